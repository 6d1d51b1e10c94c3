/*
 * A plain WebView subclass with the two constructors needed to create it in code or inflate it
 * from XML.
 */
package com.alrira.exsuncompany_environmentalprotection.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * <p>描述：详情页的图表WebView</p>
 */
public class MyWebView extends WebView {

    public MyWebView(Context context) {
        super(context);
    }

    public MyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
