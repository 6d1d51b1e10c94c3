package com.zhy.adapter.abslistview;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

/**
 * Replacement for the com.zhy base-adapter library, which no registry serves: the holder of one
 * ListView/GridView row, kept in the row view's tag; child views are looked up once and cached.
 */
public class ViewHolder {

    final View mConvertView;
    private final SparseArray<View> mViews = new SparseArray<View>();

    ViewHolder(View convertView) {
        mConvertView = convertView;
        convertView.setTag(this);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return (T) view;
    }

    public void setText(int viewId, String text) {
        TextView textView = getView(viewId);
        textView.setText(text);
    }
}
