// Stand-in for hani.momanii.supernova_emoji_library.Actions.EmojIconActions (the emoji library
// isn't served): the emoji button opens a popup row of a few emoji; a tap puts one into the field
// at the cursor. The keyboard listener hears the keyboard open and close from the root view's size.
package hani.momanii.supernova_emoji_library.Actions;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import hani.momanii.supernova_emoji_library.Helper.EmojiconEditText;

public class EmojIconActions {

    private static final String[] EMOJI = {"😀", "😂", "😍", "😘", "😉", "😢", "👍", "❤"};

    private final View rootView;
    private final ImageView emojiButton;
    private final PopupWindow popup;
    private KeyboardListener keyboardListener;
    private boolean keyboardOpen;

    public EmojIconActions(Context context, final View rootView, final EmojiconEditText editText, ImageView emojiButton,
                           String iconPressedColor, String tabsColor, String backgroundColor) {
        this.rootView = rootView;
        this.emojiButton = emojiButton;
        LinearLayout row = new LinearLayout(context);
        row.setBackgroundColor(Color.parseColor(backgroundColor));
        for (final String emoji : EMOJI) {
            TextView emojiView = new TextView(context);
            emojiView.setText(emoji);
            emojiView.setTextSize(28);
            emojiView.setPadding(16, 16, 16, 16);
            emojiView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    editText.getText().replace(Math.max(editText.getSelectionStart(), 0),
                            Math.max(editText.getSelectionEnd(), 0), emoji);
                }
            });
            row.addView(emojiView);
        }
        popup = new PopupWindow(row, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect visible = new Rect();
                rootView.getWindowVisibleDisplayFrame(visible);
                int height = rootView.getRootView().getHeight();
                boolean open = height - visible.bottom > height / 4;
                if (keyboardListener != null && open != keyboardOpen) {
                    keyboardOpen = open;
                    if (open) {
                        keyboardListener.onKeyboardOpen();
                    } else {
                        keyboardListener.onKeyboardClose();
                    }
                }
            }
        });
    }

    public void ShowEmojIcon() {
        emojiButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popup.isShowing()) {
                    popup.dismiss();
                } else {
                    popup.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
                }
            }
        });
    }

    public void closeEmojIcon() {
        popup.dismiss();
    }

    public void setKeyboardListener(KeyboardListener listener) {
        this.keyboardListener = listener;
    }

    public interface KeyboardListener {
        void onKeyboardOpen();

        void onKeyboardClose();
    }
}
