/*
 * Shows the user's followed targets in a list fetched from the server, lets the user open one in a
 * detail screen, add new ones, or remove one while in edit mode. getData(ApiService) picks between
 * loading the list and resending a cancel that did not go through; the private getData sends the
 * request and handles its reply codes, building a fresh adapter on each successful load. Edit mode
 * lives in isEdit and reaches the adapter through setIsDelete, which redraws every row. The list
 * reloads on the refresh image, on return from the detail or add screens, and on restart when
 * attention_flag is set.
 */
package com.alrira.exsuncompany_environmentalprotection.ui.Attention.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.alrira.exsuncompany_environmentalprotection.R;
import com.alrira.exsuncompany_environmentalprotection.base.BaseActivity;
import com.alrira.exsuncompany_environmentalprotection.base.mvpframe.rx.RxSchedulers;
import com.alrira.exsuncompany_environmentalprotection.entity.responseBean.AttentionCancelData;
import com.alrira.exsuncompany_environmentalprotection.entity.responseBean.AttentionListData;
import com.alrira.exsuncompany_environmentalprotection.entity.responseBean.MarkerObject;
import com.alrira.exsuncompany_environmentalprotection.network.api.ApiService;
import com.alrira.exsuncompany_environmentalprotection.ui.Login.activity.LoginActivity;
import com.alrira.exsuncompany_environmentalprotection.ui.Monitor.activity.DetailListActivity;
import com.alrira.exsuncompany_environmentalprotection.widget.interfaces.NoDoubleClickListener;
import com.alrira.exsuncompany_environmentalprotection.widget.interfaces.RxSubscriber;
import com.yuyh.library.utils.log.LogUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * desc:我关注的目标List页面
 * 思路：每次进入都会去请求网络
 *      列表的点击的时候会传List，这个List(有序，和这个界面一致)
 */
public class AttentionActivity extends BaseActivity {

    /**
     * Request codes for startActivityForResult; onActivityResult tells the two returning screens
     * apart by them.
     */
    private static final int REQUEST_CODE_DETAIL = 0;
    private static final int REQUEST_CODE_ADD_ATTENTION = 1;
    @Bind(R.id.title_back_iv)
    LinearLayout titleBackIv;
    @Bind(R.id.title_center_text)
    TextView titleCenterText;
    @Bind(R.id.add_attention)
    TextView addAttention;
    @Bind(R.id.edit_attention)
    TextView editAttention;
    @Bind(R.id.attention_recycler)
    RecyclerView attentionRecycler;
    /**是否是编辑状态*/
    private Boolean isEdit = false;
    /**
     * A new instance replaces this on every successful list load; it is null before the first
     * success and after onDestroy.
     */
    private AttentionAdapter attentionAdapter;
    /**
     * Rows from the last successful load; the row click builds its target list from it and the
     * delete click removes from it by adapter position.
     */
    private List<AttentionListData.DataBean> data;
    @Bind(R.id.right_image)
    ImageView rightImage;
    /**
     * Selectors for the private getData only; they share values with the request codes above but
     * are never passed to startActivityForResult.
     */
    private static final int GET_ATTENTION_LIST = 0;
    private static final int CANCEL_ATTENTION = 1;
    /**
     * Target of the last cancel started from a delete area, kept in a field so getData(apiService)
     * can resend it while CANCEL_NUM is above zero.
     */
    private MarkerObject markerObject;
    /**
     * Count how often the list request or the cancel request came back with retCode 4; CANCEL_NUM
     * also counts failed cancels and goes back to 0 when a cancel succeeds.
     */
    private int GET_NUM = 0;
    private int CANCEL_NUM = 0;
    /**
     * Set by the row click listener to the position the row was bound at.
     */
    private int mPosition;

    @Override
    protected void initPresenter() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_attention;
    }

    @Override
    public void initView() {
        titleCenterText.setText("特别关注");
        rightImage.setImageResource(R.mipmap.renovate_icon);
        //将rightImage的大小全部设为可变的
        RelativeLayout.LayoutParams layoutParams
                = (RelativeLayout.LayoutParams) rightImage.getLayoutParams();
        layoutParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        layoutParams.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
        rightImage.setLayoutParams(layoutParams);
        // The right image acts as the refresh button handled in onWidgetClick.
        rightImage.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initListener() {
        // All four ids are handled in onWidgetClick.
        titleBackIv.setOnClickListener(this);
        addAttention.setOnClickListener(this);
        editAttention.setOnClickListener(this);
        rightImage.setOnClickListener(this);
    }

    @Override
    public void initData(Bundle bundle) {
    }

    @Override
    public void doBusiness(Context mContext) {
        // The layout manager is set before the first request, so the adapter attached on success
        // can lay out rows at once.
        attentionRecycler.setLayoutManager(new LinearLayoutManager(mContext));
        this.getData(apiService);//进页面初始化
    }

    @Override
    protected void getData(ApiService apiService) {
        // A cancel that came back with retCode 4 or failed is sent again (with the markerObject
        // field) before the list is reloaded.
        if (CANCEL_NUM > 0) {
            getData(apiService, CANCEL_ATTENTION, markerObject);
        } else {
            getData(apiService, GET_ATTENTION_LIST, null);
        }
    }

    private void getData(ApiService apiService, final int requestCode, MarkerObject markerObject) {
        showDialog(mContext, getString(R.string.loading));
        if (requestCode == GET_ATTENTION_LIST) {
            subscription = apiService.getAttention()
                    .compose(RxSchedulers.<AttentionListData>io_main())
                    .subscribe(new RxSubscriber<AttentionListData>(this) {
                        @Override
                        public void onNext(AttentionListData attentionListData) {
                            // super.onNext runs first for every reply; the switch then handles
                            // only codes 0, 4 and 1002, so any other code leaves the shown list as
                            // it was.
                            super.onNext(attentionListData);
                            int retCode = attentionListData.getRetCode();
                            switch (retCode) {
                                case 0:
                                    //成功
                                    data = attentionListData.getData();
                                    // The new adapter is given the current edit state, so a reload
                                    // while editing keeps the delete areas visible.
                                    attentionAdapter = new AttentionAdapter(AttentionActivity.this.mContext, R.layout.recycler_item2, data);
                                    attentionAdapter.setIsDelete(isEdit);
                                    attentionRecycler.setAdapter(attentionAdapter);
                                    break;
                                case 4:
                                    //token过期，重新请求token
                                    GET_NUM++;
                                    getRefreshToken();
                                    break;
                                case 1002:
                                    toastUtils.showToast(R.string.no_login);
                                    // Code 1002 means no login; the user is sent to the login
                                    // screen.
                                    startActivity(LoginActivity.class);
                                    break;
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // The toast points the user to the refresh button, which calls getData
                            // again; the loading dialog is closed so the button can be reached.
                            dismissDialog(mContext);
                            toastUtils.showToast(R.string.error_please_click_refresh);
                        }
                    });
        } else if (requestCode == CANCEL_ATTENTION) {
            subscription = apiService.cancelAttention(markerObject)
                    .compose(RxSchedulers.<AttentionCancelData>io_main())
                    .subscribe(new RxSubscriber<AttentionCancelData>(this) {
                        @Override
                        public void onNext(AttentionCancelData attentionCancelData) {
                            super.onNext(attentionCancelData);
                            int retCode = attentionCancelData.getRetCode();
                            switch (retCode) {
                                case 0:
                                    //成功
                                    CANCEL_NUM = 0;
                                    toastUtils.showToast(R.string.cancel_success);
                                    break;
                                case 4:
                                    //token过期，重新请求token
                                    CANCEL_NUM++;
                                    getRefreshToken();
                                    break;
                                case 1002:
                                    toastUtils.showToast(R.string.no_login);
                                    startActivity(LoginActivity.class);
                                    break;
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // The next getData(apiService), e.g. the refresh button, sends it again.
                            CANCEL_NUM++;
                            super.onError(e);

                        }
                    });
        }
    }

    @Override
    public void onWidgetClick(View view) {
        // Each case handles one of the four views registered in initListener.
        switch (view.getId()) {
            case R.id.add_attention:
                // Adding is refused while editing; the user must finish edit mode first.
                if (isEdit) {
                    toastUtils.showToast(R.string.click_down_first);
                } else {
                    startActivityForResult(AddAttentionActivity.class, REQUEST_CODE_ADD_ATTENTION);
                }
                break;

            case R.id.edit_attention:
                //判断数据是不是没有
                if (null == data || data.size() == 0) {
                    // With no rows, edit mode can still be left, so a user who just deleted the
                    // last row can switch back; entering edit mode on an empty list is refused
                    // with a toast.
                    if(isEdit) {
                        isEdit = false;
                        editAttention.setText("编辑关注");
                        attentionAdapter.setIsDelete(isEdit);
                    }else{
                        toastUtils.showToast(R.string.no_data);
                    }
                } else {
                    // With rows present the button toggles: entering edit mode shows the finish
                    // label, leaving it restores the edit label, and the adapter redraws both
                    // times.
                    if (!isEdit) {//不是编辑状态
                        editAttention.setText("完成");
                        isEdit = true;
                        attentionAdapter.setIsDelete(isEdit);
                    } else {
                        editAttention.setText("编辑关注");
                        isEdit = false;
                        attentionAdapter.setIsDelete(isEdit);
                    }
                }
                break;

            case R.id.title_back_iv:
                finish();
                break;

            case R.id.right_image:
                // Refresh goes through the public getData, so a cancel still counted in CANCEL_NUM
                // is resent instead of loading the list.
                this.getData(apiService);
                break;
        }
    }
    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Another screen can set attention_flag to ask for a reload; it is cleared after the
        // request starts so the next restart does not reload again.
        if(mPref.get("attention_flag",false)){
            this.getData(apiService);
            mPref.put("attention_flag",false);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A missing "is_turn" extra (or no intent, as after back) gives -1. Every value except 0
        // triggers a reload.
        int is_turn = data == null ? -1 : data.getIntExtra("is_turn",-1);
        // Both codes react alike: a screen finishing with is_turn 1, or with no intent, reloads
        // the list, while is_turn 0 keeps the current one.
        switch (requestCode) {
            case REQUEST_CODE_DETAIL:
                if(is_turn != 0){
                    this.getData(apiService);
                }
                break;
            case REQUEST_CODE_ADD_ATTENTION:
                if(is_turn != 0){
                    this.getData(apiService);
                }
                break;
        }
    }

    /**
     * 关注列表Adapter
     */
    private class AttentionAdapter extends CommonAdapter<AttentionListData.DataBean> {
        /**
         * Mirrors the activity's isEdit; convert reads it for every row and the delete click
         * checks it again at click time.
         */
        private Boolean isDelete;

        public AttentionAdapter(Context context, int layoutId, List<AttentionListData.DataBean> datas) {
            super(context, layoutId, datas);
        }

        @Override
        protected void convert(ViewHolder holder, AttentionListData.DataBean bean, final int position) {
            LogUtils.e("address:"+bean.getAddress());
            final ViewHolder myHolder = holder;
            TextView desc_right = holder.getView(R.id.desc_right);
            ImageView image_right = holder.getView(R.id.image_right);
            TextView title_right = holder.getView(R.id.title_right);
            LinearLayout linear_center= holder.getView(R.id.linear_center);
            LinearLayout linear_right = holder.getView(R.id.linear_right);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) linear_center.getLayoutParams();
            // In delete mode the centre column gets weight 7 and the right column shows only the
            // delete image; otherwise the centre column gets weight 9 and the right column is
            // hidden.
            if(isDelete){
                params.weight = 7;
                linear_right.setVisibility(View.VISIBLE);
                title_right.setVisibility(View.GONE);
                desc_right.setVisibility(View.GONE);
                image_right.setVisibility(View.VISIBLE);
            }else{
                params.weight = 9;
                linear_center.setLayoutParams(params);
                linear_right.setVisibility(View.GONE);
            }
            //根据target和是否告警设置图标
            holder.setText(R.id.title_center, bean.getName());
            holder.setText(R.id.desc_center, bean.getAddress());
            int target = bean.getTarget();
            int targetId = bean.getTargetId();
            boolean isAlarm = bean.isAlarm();
            holder.getView(R.id.desc_center).setVisibility(View.VISIBLE);
            // The icon is picked by target values 1 to 5, each with an alarm image and a normal
            // image; a target outside 1 to 5 sets no image here.
            if(target == 1){
                if (isAlarm) {
                    holder.setImageResource(R.id.image, R.mipmap.monitorlist_alarmobjectone_icon);
                } else {
                    holder.setImageResource(R.id.image, R.mipmap.monitorlist_objectone_icon);
                }
            } else if(target == 3){
                if (isAlarm) {
                    holder.setImageResource(R.id.image, R.mipmap.monitorlist_alarmobjectthree_icon);
                } else {
                    holder.setImageResource(R.id.image, R.mipmap.monitorlist_objecttwo_icon);
                }
            } else if(target == 4){
                if (isAlarm) {
                    holder.setImageResource(R.id.image, R.mipmap.monitorlist_alarmobjectfour_icon);
                } else {
                    holder.setImageResource(R.id.image, R.mipmap.monitorlist_objectthree_icon);
                }
            } else if(target == 2){
                if (isAlarm) {
                    holder.setImageResource(R.id.image, R.mipmap.monitorlist_alarmobjecttwo_icon);
                } else {
                    holder.setImageResource(R.id.image, R.mipmap.monitorlist_underwayfour_big_icon);
                }
            } else if(target == 5){
                if (isAlarm) {
                    holder.setImageResource(R.id.image, R.mipmap.monitorlist_alarmobjectfive_icon);
                } else {
                    holder.setImageResource(R.id.image, R.mipmap.monitorlist_underwayfive_big_icon);
                }
            }
            //这条item的点击
            holder.setOnClickListener(R.id.item2_layout, new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    mPosition = position;
                    Bundle bundle = new Bundle();
                    // The position is read from the holder at click time, not from the bound
                    // position, because removals shift rows after binding.
                    int adapterPosition = myHolder.getAdapterPosition();
                    List<MarkerObject> listdata = new ArrayList<MarkerObject>();
                    // Each row becomes a MarkerObject holding only target and targetId, in list
                    // order, so the index passed as position points at the clicked row in the list
                    // the detail screen receives.
                    for (int i = 0, size = data.size(); i < size; i++) {
                        AttentionListData.DataBean bean = data.get(i);
                        MarkerObject markerObject = new MarkerObject();
                        markerObject.setTarget(bean.getTarget());
                        markerObject.setTargetId(bean.getTargetId());
                        listdata.add(markerObject);
                    }
                    bundle.putInt("position", adapterPosition);
                    bundle.putSerializable("bundle", (Serializable) listdata);
                    startActivityForResult(DetailListActivity.class, bundle, REQUEST_CODE_DETAIL);
                }
            });
            //这个item的删除区域的点击
            holder.setOnClickListener(R.id.linear_right, new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    // Checked again at click time because the listener stays attached to the view
                    // after delete mode is left.
                    if(isDelete){//只有编辑状态下才取消关注
                        int position = myHolder.getAdapterPosition();
                        AttentionListData.DataBean dataBean = data.get(position);
                        markerObject = new MarkerObject();
                        int target = dataBean.getTarget();
                        int targetId = dataBean.getTargetId();
                        markerObject.setTargetId(targetId);
                        markerObject.setTarget(target);
                        // The row leaves the screen before the server answers;
                        // notifyItemRangeChanged rebinds the rows after it so their positions
                        // match, e.g. removing index 2 of 5 leaves 4 rows and rebinds from index
                        // 2.
                        data.remove(position);
                        attentionAdapter.notifyItemRemoved(position);
                        attentionAdapter.notifyItemRangeChanged(position, data.size());
                        // The private getData is called directly, so this cancel is sent now
                        // whatever CANCEL_NUM holds.
                        AttentionActivity.this.getData(apiService,CANCEL_ATTENTION,markerObject);
                    }
                }
            });
        }

        /**
         * notifyDataSetChanged rebinds every row so the new mode shows at once.
         */
        public void setIsDelete(Boolean isDelete) {
            this.isDelete = isDelete;
            notifyDataSetChanged();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        attentionAdapter = null;
    }
}
