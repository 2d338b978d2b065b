package it.belnodex.lib;

import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/*
 * Applies asset fonts to every TextView in a view hierarchy, using the bold
 * font for views whose current typeface is bold.
 */
public class LayoutTypeface {
    public static void adjustViewGroupTypeface(ViewGroup viewGroup, String typeface, String boldTypeface) {
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            if (viewGroup.getChildAt(i) instanceof ViewGroup) {
                adjustViewGroupTypeface((ViewGroup)viewGroup.getChildAt(i), typeface, boldTypeface);
            } else {
                adjustViewTypeface(viewGroup.getChildAt(i), typeface, boldTypeface);
            }
        }
    }
    
    public static void adjustViewTypeface(View view, String typeface, String boldTypeface) {
        if (view instanceof TextView) {
            TextView textView = (TextView)view;
			// A null typeface counts as NORMAL, so it gets the regular font. Only exactly BOLD
			// gets the bold font; BOLD_ITALIC gets the regular one.
			int style = Typeface.NORMAL;
			if (textView.getTypeface() != null) {
				style = textView.getTypeface().getStyle();
			}
            if (style == Typeface.BOLD) {
                textView.setTypeface(Typeface.createFromAsset(view.getContext().getAssets(), boldTypeface));
            } else {
                textView.setTypeface(Typeface.createFromAsset(view.getContext().getAssets(), typeface));
			}
        }
    }
}
