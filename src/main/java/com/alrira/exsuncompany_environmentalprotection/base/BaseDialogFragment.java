package com.alrira.exsuncompany_environmentalprotection.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alrira.exsuncompany_environmentalprotection.network.api.Api;
import com.alrira.exsuncompany_environmentalprotection.network.api.ApiService;
import com.alrira.exsuncompany_environmentalprotection.network.api.HostType;

/**
 * <p>描述：面板和分页 Fragment 的基类</p>
 * Added with a container id (a panel in frame_layout, or a ViewPager page), so it shows no dialog
 * window. After bindLayout is inflated: initData(getArguments()), initView, initPresenter,
 * initListener, doBusiness(mActivity). getView(int) and setViewState work on the host activity's
 * views. Every click arrives in onWidgetClick.
 */
public abstract class BaseDialogFragment extends DialogFragment implements View.OnClickListener {

    /**
     * The host activity, set in onAttach.
     */
    public BaseActivity mActivity;
    protected ApiService apiService;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (BaseActivity) context;
        apiService = Api.getDefault(HostType.BASE_URL);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(bindLayout(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData(getArguments());
        initView(savedInstanceState, view);
        initPresenter();
        initListener();
        doBusiness(mActivity);
    }

    public abstract int bindLayout();

    /**
     * Receives the fragment arguments, or null.
     */
    public abstract void initData(Bundle bundle);

    /**
     * @param view the inflated root of bindLayout()
     */
    public abstract void initView(Bundle savedInstanceState, View view);

    protected abstract void initPresenter();

    protected abstract void initListener();

    public abstract void doBusiness(Context mContext);

    public abstract void onWidgetClick(View view);

    /**
     * Loads the page's data. Called again on the UI thread after getRefreshToken.
     */
    protected void getData(ApiService apiService) {
    }

    @Override
    public void onClick(View view) {
        onWidgetClick(view);
    }

    /**
     * A view of the host activity (not of this fragment's layout).
     */
    public View getView(int id) {
        return mActivity.findViewById(id);
    }

    /**
     * Sets the visibility of a view of the host activity.
     */
    public void setViewState(int id, int visibility) {
        getView(id).setVisibility(visibility);
    }

    /**
     * As BaseActivity.getRefreshToken, but retries this fragment's getData.
     */
    public void getRefreshToken() {
        mActivity.refreshTokenThen(new Runnable() {
            @Override
            public void run() {
                getData(apiService);
            }
        });
    }

    public void startActivity(Class<?> cls) {
        mActivity.startActivity(cls);
    }

    public void startActivity(Class<?> cls, Bundle bundle) {
        mActivity.startActivity(cls, bundle);
    }
}
