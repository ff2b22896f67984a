/*
 * TextView that estimates whether its text needs more than three lines at its current width.
 */
package com.calvitia.sports.views;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

public class EllipsizeTextView extends TextView {
    public EllipsizeTextView(Context context) {
        super(context);
    }

    public EllipsizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EllipsizeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private int getAvailableWidth() {
        // Reads getWidth(), so the result is 0 or less before layout.
        return getWidth() - getPaddingLeft() - getPaddingRight();
    }

    public boolean isOverFlowed() {
        Paint paint = getPaint();
        String text = getText().toString();
        int newlineCount = 0;
        for (int i = 0; i < text.length(); ++i) {
            if (text.charAt(i) == '\n') {
                newlineCount++;
            }
        }
        float textLength = paint.measureText(getText().toString());
        // Each newline is charged a full view width, plus the text's one-line width, and the total
        // is checked against three times the width inside padding. Width 320, available 300, one
        // newline and 500 px of text give 820, which is under 900, so the text has not overflowed.
        float totalDrawnAreaWidth = newlineCount * getWidth() + textLength;
        float totalAvailableWidth = getAvailableWidth() * 3;
        return totalDrawnAreaWidth > totalAvailableWidth;
    }
}
