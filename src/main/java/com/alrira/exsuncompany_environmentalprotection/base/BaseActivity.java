package com.alrira.exsuncompany_environmentalprotection.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.alrira.exsuncompany_environmentalprotection.R;
import com.alrira.exsuncompany_environmentalprotection.app.AppApplication;
import com.alrira.exsuncompany_environmentalprotection.base.mvpframe.base.BaseModel;
import com.alrira.exsuncompany_environmentalprotection.base.mvpframe.base.BasePresenter;
import com.alrira.exsuncompany_environmentalprotection.base.mvpframe.rx.ACache;
import com.alrira.exsuncompany_environmentalprotection.entity.responseBean.RefreshTokenData;
import com.alrira.exsuncompany_environmentalprotection.network.api.Api;
import com.alrira.exsuncompany_environmentalprotection.network.api.ApiService;
import com.alrira.exsuncompany_environmentalprotection.network.api.HostType;
import com.alrira.exsuncompany_environmentalprotection.ui.Login.activity.LoginActivity;
import com.alrira.exsuncompany_environmentalprotection.utils.PrefsUtils;
import com.alrira.exsuncompany_environmentalprotection.utils.ToastUtils;
import com.amap.api.maps.CoordinateConverter;
import com.amap.api.maps.model.LatLng;
import com.google.gson.JsonParseException;
import com.yuyh.library.utils.AppManager;
import com.yuyh.library.utils.data.safe.MD5;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import butterknife.ButterKnife;
import rx.Subscription;

/**
 * <p>描述：所有界面的基类</p>
 * onCreate sets the layout, binds the views, passes the intent extras to initData (null when the
 * screen was started without any), creates P and M from the generic arguments when a subclass
 * gives them, and then runs setStatusBar, setStartAnim, initMap, initPresenter, initView,
 * initListener and doBusiness in that order. getData is never called from here: it is the retry
 * hook that runs after getRefreshToken. Every click arrives in onWidgetClick.
 */
public abstract class BaseActivity<P extends BasePresenter, M extends BaseModel> extends FragmentActivity
        implements View.OnClickListener {

    /**
     * A second isFastClick within this many milliseconds counts as too fast.
     */
    private static final int MIN_CLICK_DELAY_TIME = 1000;

    public PrefsUtils mPref;
    public ACache cache;
    public ToastUtils toastUtils;
    /**
     * The one running request of this screen; unsubscribe() drops it.
     */
    public Subscription subscription;

    protected ApiService apiService;
    protected Context mContext;
    protected P mPresenter;
    protected M mModel;
    /**
     * The stored token as read in onCreate; getRefreshToken replaces it.
     */
    protected String token;

    private ProgressDialog loadingDialog;
    private long lastClickTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getAppManager().addActivity(this);
        mContext = this;
        mPref = AppApplication.getPref();
        cache = ACache.get(this);
        toastUtils = new ToastUtils(this);
        apiService = Api.getDefault(HostType.BASE_URL);
        token = mPref.get("token", "");
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        initData(getIntent().getExtras());
        mPresenter = newTypeArgument(0);
        mModel = newTypeArgument(1);
        setStatusBar();
        setStartAnim();
        initMap(savedInstanceState);
        initPresenter();
        initView();
        initListener();
        doBusiness(this);
    }

    /**
     * Instance of the i-th type argument of the generic superclass, or null for a raw subclass.
     */
    @SuppressWarnings("unchecked")
    private <T> T newTypeArgument(int i) {
        Type type = getClass().getGenericSuperclass();
        if (!(type instanceof ParameterizedType)) {
            return null;
        }
        try {
            return ((Class<T>) ((ParameterizedType) type).getActualTypeArguments()[i]).newInstance();
        } catch (InstantiationException | IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    public abstract int getLayoutId();

    /**
     * Receives the intent extras, or null.
     */
    public abstract void initData(Bundle bundle);

    protected abstract void initPresenter();

    public abstract void initView();

    protected abstract void initListener();

    public abstract void doBusiness(Context mContext);

    public abstract void onWidgetClick(View view);

    public void setStatusBar() {
    }

    public void setStartAnim() {
    }

    public void setFinishAnim() {
    }

    /**
     * Gets the real savedInstanceState, after the views are bound.
     */
    protected void initMap(Bundle savedInstanceState) {
    }

    /**
     * Loads the screen's data. Called again on the UI thread after getRefreshToken.
     */
    protected void getData(ApiService apiService) {
    }

    /**
     * Called by judgeRetCode for RetCode 0.
     */
    protected void getSuccess() {
    }

    /**
     * int[] hideSoftByEditViewIds(); 如果有输入框，点击非输入区域需要隐藏软键盘，那么需要重写该方法
     * @return 将界面中所有输入框的id返回即可 (null: the keyboard is left alone)
     */
    public int[] hideSoftByEditViewIds() {
        return null;
    }

    @Override
    public void onClick(View view) {
        onWidgetClick(view);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int[] ids = hideSoftByEditViewIds();
        if (ids != null && ev.getAction() == MotionEvent.ACTION_DOWN && !isTouchInside(ids, ev)) {
            View focus = getCurrentFocus();
            if (focus != null) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    private boolean isTouchInside(int[] ids, MotionEvent ev) {
        int[] location = new int[2];
        for (int id : ids) {
            View view = findViewById(id);
            if (view == null) {
                continue;
            }
            view.getLocationOnScreen(location);
            if (ev.getRawX() >= location[0] && ev.getRawX() < location[0] + view.getWidth()
                    && ev.getRawY() >= location[1] && ev.getRawY() < location[1] + view.getHeight()) {
                return true;
            }
        }
        return false;
    }

    public void startActivity(Class<?> cls) {
        startActivity(cls, null);
    }

    /**
     * The bundle becomes the intent extras, which the new screen gets in initData.
     */
    public void startActivity(Class<?> cls, Bundle bundle) {
        startActivity(newIntent(cls, bundle));
    }

    public void startActivityForResult(Class<?> cls, int requestCode) {
        startActivityForResult(cls, null, requestCode);
    }

    public void startActivityForResult(Class<?> cls, Bundle bundle, int requestCode) {
        startActivityForResult(newIntent(cls, bundle), requestCode);
    }

    private Intent newIntent(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        return intent;
    }

    /**
     * 0 calls getSuccess, 4 refreshes the token (and then getData runs again), 1002 opens login.
     * Other codes do nothing.
     */
    public void judgeRetCode(int retCode) {
        switch (retCode) {
            case 0:
                getSuccess();
                break;
            case 4:
                getRefreshToken();
                break;
            case 1002:
                toastUtils.showToast(R.string.no_login);
                startActivity(LoginActivity.class);
                break;
            default:
                break;
        }
    }

    /**
     * Refreshes the token, then runs getData(apiService) on the UI thread.
     */
    public void getRefreshToken() {
        refreshTokenThen(new Runnable() {
            @Override
            public void run() {
                getData(apiService);
            }
        });
    }

    /**
     * Fetches a new token on a background thread, stores it, then runs retry on the UI thread.
     * If the request fails (IOException, no body, or a body that is not JSON) nothing is retried.
     * Shared with BaseDialogFragment.
     */
    void refreshTokenThen(final Runnable retry) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    storeNewToken();
                } catch (IOException | JsonParseException e) {
                    e.printStackTrace();
                    return;
                }
                runOnUiThread(retry);
            }
        }).start();
    }

    /**
     * Calls GetRefreshToken synchronously with the sign of Api.TokenInterceptor: the upper-case
     * MD5 of "k=<key>&t=<stored token>&ts=<seconds>". The new token goes to mPref and the field.
     */
    private void storeNewToken() throws IOException {
        String oldToken = mPref.get("token", "");
        long timeStamp = System.currentTimeMillis() / 1000L;
        String sign = MD5.md5ToString("k=YOUR_SIGN_KEY&t=" + oldToken + "&ts=" + timeStamp).toUpperCase();
        RefreshTokenData body = apiService.getToken(oldToken, timeStamp, sign).execute().body();
        if (body == null) {
            throw new IOException("GetRefreshToken answered without a body");
        }
        token = body.getData();
        mPref.put("token", token);
    }

    /**
     * True when called again within MIN_CLICK_DELAY_TIME of the last accepted click. Only
     * accepted clicks move the timer.
     */
    public boolean isFastClick() {
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastClickTime < MIN_CLICK_DELAY_TIME) {
            return true;
        }
        lastClickTime = currentTime;
        return false;
    }

    /**
     * Converts a coordinate of the given type to map coordinates. The same input always gives
     * the same output; safe on worker threads.
     */
    public LatLng convert(LatLng sourceLatLng, CoordinateConverter.CoordType coordType) {
        CoordinateConverter converter = new CoordinateConverter(mContext);
        converter.from(coordType);
        converter.coord(sourceLatLng);
        return converter.convert();
    }

    /**
     * Shows the loading dialog with this message, reusing one dialog per screen.
     */
    public void showDialog(Context context, String msg) {
        if (isFinishing()) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(context);
            loadingDialog.setCanceledOnTouchOutside(false);
        }
        loadingDialog.setMessage(msg);
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void dismissDialog(Context context) {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public void unsubscribe() {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    @Override
    public void finish() {
        super.finish();
        setFinishAnim();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dismissDialog(this);
        unsubscribe();
        if (mPresenter != null) {
            mPresenter.mRxManager.clear();
        }
        ButterKnife.unbind(this);
        AppManager.getAppManager().removeActivity(this);
    }
}
