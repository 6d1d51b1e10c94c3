/*
 * Extends ViewPager and overrides hover interception: a down action records the start point and
 * clears the drag flag, a move action returns false while that flag is set, and every other path
 * returns the superclass result.
 */
package com.alrira.exsuncompany_environmentalprotection.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * <p>描述：自定义ViewPager</p>
 * 1.滑动屏幕切换界面<br>
 */
public class MyViewPager extends ViewPager {

    private float startY;
    private float startX;
    private final int mTouchSlop;
    private boolean mIsVpDragger;


    public MyViewPager(Context context) {
        // Passes null attributes so both constructors read the touch slop the same way.
        this(context, null);
    }

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The scaled touch slop is the distance in pixels a pointer can move before the system
        // treats it as a drag.
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

    }

    @Override
    public boolean onInterceptHoverEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startY = event.getY();
                startX = event.getX();
                mIsVpDragger = false;
                break;
            case MotionEvent.ACTION_UP:
                break;
            case MotionEvent.ACTION_MOVE:
                if (mIsVpDragger) {
                    return false;
                }

                float endY = event.getY();
                float endX = event.getX();
                float distanceX = Math.abs(endX - startX);
                float distanceY = Math.abs(endY - startY);
                break;
            default:
                break;
        }
        return super.onInterceptHoverEvent(event);
    }

}
