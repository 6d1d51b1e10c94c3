/*
 * A SwipeRefreshLayout subclass that adds no behaviour; its two constructors let it be built in
 * code or inflated from a layout with attributes.
 */
package com.alrira.exsuncompany_environmentalprotection.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

/**
 * <p>描述：下拉刷新布局</p>
 */
public class YxSwipeRefreshLayout extends SwipeRefreshLayout {

    public YxSwipeRefreshLayout(Context context) {
        super(context);
    }

    public YxSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
