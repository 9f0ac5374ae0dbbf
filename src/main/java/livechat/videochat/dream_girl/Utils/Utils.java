/*
 * Loads Poppins typefaces from the app's assets and applies a given typeface to lists of TextView,
 * Button or EditText widgets. Each getFont method creates a Typeface from a path under the assets'
 * font folder. Each setFontStyle method loops over its list and sets the given typeface on every
 * view, so a caller normally loads a font once and passes it to one or more setters.
 */
package livechat.videochat.dream_girl.Utils;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;

public class Utils {
    public static Typeface getFontNormal(Context context) {
        // The path is relative to the assets root, and the file has to ship in that folder under
        // exactly this name.
        Typeface font = Typeface.createFromAsset(context.getAssets(), "font/Poppins-Regular.ttf");
        return font;
    }

    public static Typeface getFontSemiBold(Context context) {
        Typeface font = Typeface.createFromAsset(context.getAssets(), "font/Poppins-SemiBold.ttf");
        return font;
    }

    public static Typeface getFontBold(Context context) {
        Typeface font = Typeface.createFromAsset(context.getAssets(), "font/Poppins-Bold.ttf");
        return font;
    }

    public static Typeface getFontMedium(Context context) {
        Typeface font = Typeface.createFromAsset(context.getAssets(), "font/Poppins-Medium.ttf");
        return font;
    }



    /**
     * Applies the same font to each view in list order; an empty list changes nothing, and a null
     * element throws NullPointerException when it is reached.
     */
    public static void setFontStyleTV(ArrayList<TextView> tvarray, Typeface font) {
        for (int i = 0; i < tvarray.size(); i++) {
            tvarray.get(i).setTypeface(font);
        }
    }

    /**
     * Button and EditText both extend TextView, so this loop and the next one do the same work as
     * the TextView version.
     */
    public static void setFontStyleButtontv(ArrayList<Button> etarray, Typeface font) {
        for (int i = 0; i < etarray.size(); i++) {
            etarray.get(i).setTypeface(font);
        }
    }

    public static void setFontStyleEdittextv(ArrayList<EditText> etarray, Typeface font) {
        for (int i = 0; i < etarray.size(); i++) {
            etarray.get(i).setTypeface(font);
        }
    }


    /**
     * This and the next two methods have the same body as setFontStyleTV; the style each one
     * produces depends only on the typeface the caller passes in.
     */
    public static void setFontStyleSBTV(ArrayList<TextView> tvarray, Typeface font) {
        for (int i = 0; i < tvarray.size(); i++) {
            tvarray.get(i).setTypeface(font);
        }
    }

    public static void setFontStyleBTV(ArrayList<TextView> tvarray, Typeface font) {
        for (int i = 0; i < tvarray.size(); i++) {
            tvarray.get(i).setTypeface(font);
        }
    }
    public static void setFontStyleMTV(ArrayList<TextView> tvarray, Typeface font) {
        for (int i = 0; i < tvarray.size(); i++) {
            tvarray.get(i).setTypeface(font);
        }
    }
}
