// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator), not served here: a tab bar frame whose title views follow the selected page.
package net.lucode.hackware.magicindicator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class MagicIndicator extends FrameLayout {

    public MagicIndicator(Context context) {
        super(context);
    }

    public MagicIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Marks the title at position selected in the navigator (the first child) and clears the others.
     */
    public void onPageSelected(int position) {
        if (getChildCount() > 0 && getChildAt(0) instanceof ViewGroup) {
            ViewGroup navigator = (ViewGroup) getChildAt(0);
            for (int i = 0; i < navigator.getChildCount(); i++) {
                navigator.getChildAt(i).setSelected(i == position);
            }
        }
    }
}
