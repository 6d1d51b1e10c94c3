package com.zhy.adapter.abslistview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * Replacement for the com.zhy base-adapter library, which no registry serves: a ListView/GridView
 * adapter that shows each item of the given list (read live, so changes show after
 * notifyDataSetChanged) in a row inflated from one layout, filled by convert.
 */
public abstract class CommonAdapter<T> extends BaseAdapter {

    private final LayoutInflater mInflater;
    private final int mLayoutId;
    private final List<T> mDatas;

    public CommonAdapter(Context context, int layoutId, List<T> datas) {
        mInflater = LayoutInflater.from(context);
        mLayoutId = layoutId;
        mDatas = datas;
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public T getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = convertView == null
                ? new ViewHolder(mInflater.inflate(mLayoutId, parent, false))
                : (ViewHolder) convertView.getTag();
        convert(holder, getItem(position), position);
        return holder.mConvertView;
    }

    /**
     * Fills one row.
     */
    protected abstract void convert(ViewHolder holder, T item, int position);
}
