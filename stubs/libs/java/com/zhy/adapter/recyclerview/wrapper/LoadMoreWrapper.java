package com.zhy.adapter.recyclerview.wrapper;

import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.zhy.adapter.recyclerview.base.ViewHolder;

/**
 * Replacement for the com.zhy base-rvadapter library, which no registry serves: shows the wrapped
 * adapter's rows plus one last row from the load-more layout. When that row is bound, the
 * listener is asked for more, once for each row count of the wrapped adapter (so a listener that
 * finds nothing more and only calls notifyDataSetChanged is not asked again), and from a posted
 * message, because a notify call made while RecyclerView lays out its rows throws.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class LoadMoreWrapper extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int ITEM_TYPE_LOAD_MORE = Integer.MAX_VALUE - 2;

    private final RecyclerView.Adapter mInnerAdapter;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private int mLoadMoreLayoutId;
    private OnLoadMoreListener mOnLoadMoreListener;
    /**
     * Row count of the wrapped adapter when more was last asked for; -1 before that.
     */
    private int mRequestedCount = -1;

    public LoadMoreWrapper(RecyclerView.Adapter adapter) {
        mInnerAdapter = adapter;
    }

    public void setLoadMoreView(int layoutId) {
        mLoadMoreLayoutId = layoutId;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mOnLoadMoreListener = listener;
    }

    private boolean isLoadMoreRow(int position) {
        return mLoadMoreLayoutId != 0 && position == mInnerAdapter.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        return isLoadMoreRow(position) ? ITEM_TYPE_LOAD_MORE : mInnerAdapter.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == ITEM_TYPE_LOAD_MORE) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(mLoadMoreLayoutId, parent, false));
        }
        return mInnerAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (!isLoadMoreRow(position)) {
            mInnerAdapter.onBindViewHolder(holder, position);
            return;
        }
        int count = mInnerAdapter.getItemCount();
        if (mOnLoadMoreListener != null && count != mRequestedCount) {
            mRequestedCount = count;
            final OnLoadMoreListener listener = mOnLoadMoreListener;
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onLoadMoreRequested();
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mInnerAdapter.getItemCount() + (mLoadMoreLayoutId != 0 ? 1 : 0);
    }

    public interface OnLoadMoreListener {
        void onLoadMoreRequested();
    }
}
