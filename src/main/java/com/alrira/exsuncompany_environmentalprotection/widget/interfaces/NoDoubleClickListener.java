/*
 * Click listener that passes a click to onNoDoubleClick only when more than 500 ms have passed
 * since the last click it passed on.
 */
package com.alrira.exsuncompany_environmentalprotection.widget.interfaces;

import android.view.View;

/**
 * <p>描述：防止点击过快，返回界面返回两次等问题</p>
 */
public abstract class NoDoubleClickListener implements View.OnClickListener {
    private long lastClickTime = 0;
    public static final int MIN_CLICK_DELAY_TIME = 500;

    @Override
    public void onClick(View v) {
        long currentTime = System.currentTimeMillis();
        // A click at exactly 500 ms is dropped, and a starting value of 0 lets the first click
        // through.
        if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime;
            onNoDoubleClick(v);
        }
    }

    protected abstract void onNoDoubleClick(View v);
}
