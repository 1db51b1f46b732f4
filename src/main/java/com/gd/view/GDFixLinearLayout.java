/*
 * Scales padding once in the constructor, and width and height once in the first setLayoutParams,
 * by the shared GDFixView scale. That scale is 1 until GDFixView.init runs.
 */
package com.gd.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * A LinearLayout whose size and padding are given in design pixels and scaled to the screen.
 */
public class GDFixLinearLayout extends LinearLayout {

    private boolean fixed;

    public GDFixLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        GDFixView fix = GDFixView.getInstance();
        setPadding(fix.fix(getPaddingLeft()), fix.fix(getPaddingTop()), fix.fix(getPaddingRight()), fix.fix(getPaddingBottom()));
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        // fixed stops a second call from scaling the sizes again.
        if (!fixed) {
            fixed = true;
            GDFixView fix = GDFixView.getInstance();
            // Only positive sizes are scaled, so MATCH_PARENT, WRAP_CONTENT and 0 pass unchanged;
            // with a scale of 1.5, a width of 200 becomes 300.
            if (params.width > 0) {
                params.width = fix.fix(params.width);
            }
            if (params.height > 0) {
                params.height = fix.fix(params.height);
            }
        }
        super.setLayoutParams(params);
    }
}
