// Stand-in for hani.momanii.supernova_emoji_library.Helper.EmojiconEditText (the emoji library
// isn't served): a plain EditText; emoji are ordinary text here.
package hani.momanii.supernova_emoji_library.Helper;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class EmojiconEditText extends EditText {

    public EmojiconEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
