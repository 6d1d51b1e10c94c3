/*
 * Extends TextView by painting a badge over its text in onDraw. Each of the three setters stores
 * its value and calls invalidate, so the next draw shows the change, and returns the view so calls
 * can be chained.
 */
package com.alrira.exsuncompany_environmentalprotection.widget.badgeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * <p>描述：带角标的TextView</p>
 * While shown, the badge sits at the top-right corner: a small dot when the count is 0 or less
 * (e.g. -1), else a circle holding the count. It starts hidden.
 */
public class BadgeTextView extends TextView implements IBadgeViewImpl, IBadgeView {

    private final Paint badgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint countPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int badgeCount = -1;
    private boolean badgeShown;

    public BadgeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        badgePaint.setColor(Color.RED);
        countPaint.setColor(Color.WHITE);
        countPaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    public IBadgeView setBadgeColor(int backgroundColor) {
        badgePaint.setColor(backgroundColor);
        invalidate();
        return this;
    }

    @Override
    public IBadgeView setBadgeCount(int badgeCount) {
        this.badgeCount = badgeCount;
        invalidate();
        return this;
    }

    @Override
    public IBadgeView setBadgeShown(boolean isShow) {
        badgeShown = isShow;
        invalidate();
        return this;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!badgeShown) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        // Radii are in dp scaled by density: at density 2, a dot has a radius of 8 px and a count
        // circle 16 px.
        float radius = (badgeCount <= 0 ? 4 : 8) * density;
        // Adding the scroll offsets keeps the badge at the visible top-right corner even when the
        // text content is scrolled.
        float cx = getScrollX() + getWidth() - radius;
        float cy = getScrollY() + radius;
        canvas.drawCircle(cx, cy, radius, badgePaint);
        if (badgeCount > 0) {
            countPaint.setTextSize(10 * density);
            // Subtracting half of ascent plus descent centres the digits on cy. Because ascent is
            // negative, ascent -20 and descent 5 move the baseline down by 7.5.
            canvas.drawText(String.valueOf(badgeCount), cx, cy - (countPaint.ascent() + countPaint.descent()) / 2, countPaint);
        }
    }
}
