package core.app.main.common.util;

import android.graphics.Typeface;
import android.widget.TextView;

/**
 * Gives a text the heavy serif face used for amounts.
 */
public class TextStyleUtil {

    public static void applyStyle(TextView textView) {
        textView.setTypeface(Typeface.create(Typeface.SERIF, Typeface.BOLD));
    }
}
