/*
 * Pages through the details of several markers. The launch bundle supplies a list of MarkerObjects
 * and a start index; initView builds one DetailFragment per marker and puts them in a ViewPager,
 * and the page-change listener sets the centre title from the selected marker's target value.
 * detailFragments and markerObjects share indexes, so page i, fragment i and marker i refer to the
 * same marker. Tapping the left title text closes the screen.
 */
package com.alrira.exsuncompany_environmentalprotection.ui.Monitor.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.alrira.exsuncompany_environmentalprotection.R;
import com.alrira.exsuncompany_environmentalprotection.base.BaseActivity;
import com.alrira.exsuncompany_environmentalprotection.entity.responseBean.MarkerObject;
import com.alrira.exsuncompany_environmentalprotection.ui.Monitor.fragment.DetailFragment;

import java.util.ArrayList;
import java.util.List;

public class DetailListActivity extends BaseActivity {

    /**
     * BUNDLE holds the serialized marker list and POSITION the page to open at.
     */
    public static final String POSITION = "position";
    public static final String ATTENTION = "attention";
    public static final String BUNDLE = "bundle";
    @Bind(R.id.title_left_text)
    TextView titleLeftText;
    @Bind(R.id.title_center_text)
    TextView titleCenterText;
    @Bind(R.id.detail_viewpager)
    ViewPager detailViewpager;
    @Bind(R.id.title_right_text)
    TextView titleRightText;
    private List<DetailFragment> detailFragments = new ArrayList<>();
    /**
     * -1 means no start page. initData overwrites it with bundle.getInt, which yields 0 when the
     * key is absent, so in that case the first page is selected.
     */
    private int position = -1;

    private List<MarkerObject> markerObjects;

    @Override
    protected void initPresenter() {

    }

    @Override
    public void initData(Bundle bundle) {
        // The unchecked cast requires the value under BUNDLE to be a List of MarkerObject. A
        // missing key leaves markerObjects null, and initView then adds no pages.
        markerObjects = (List<MarkerObject>) bundle.getSerializable(BUNDLE);
        position = bundle.getInt(POSITION);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_detail_list;
    }

    @Override
    public void setStartAnim() {
        overridePendingTransition(R.anim.translate_in, 0);
    }

    @Override
    public void initView() {
        titleCenterText.setVisibility(View.GONE);
        titleLeftText.setText("返回");
        getSupportFragmentManager().beginTransaction();
        if (markerObjects != null) {
            int size = markerObjects.size();
            for (int i = 0; i < size; i++) {
                MarkerObject markerObject = markerObjects.get(i);
                Bundle bundle = new Bundle();
                // Each fragment receives only its own marker, under the key "detail_bundle".
                bundle.putSerializable("detail_bundle", markerObject);
                DetailFragment detailFragment = DetailFragment.newInstance(bundle);
                detailFragments.add(detailFragment);
            }
            detailViewpager.setAdapter(new MyAdapter(getSupportFragmentManager()));
            // A limit equal to the page count keeps every created fragment alive, so swiping back
            // does not rebuild a page. Example: 5 markers give a limit of 5, more than the 4 other
            // pages any page can have.
            detailViewpager.setOffscreenPageLimit(detailFragments.size());
            if (position != -1) {
                // Passing false jumps straight to the page without the scroll animation.
                detailViewpager.setCurrentItem(position, false);
            }
        }
    }

    @Override
    protected void initListener() {
        titleLeftText.setOnClickListener(this);
    }

    @Override
    public void doBusiness(Context context) {
        // The centre title text is set only from this listener, and only for target values 1 to 5;
        // any other value keeps the previous text.
        detailViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Looking up the marker by page number works because the pages were built from
                // this same list, in the same order.
                MarkerObject markerObject = markerObjects.get(position);
                int target = markerObject.getTarget();
                switch (target) {
                    case 1:
                        titleCenterText.setText(getString(R.string.country_detail));
                        break;
                    case 2:
                        titleCenterText.setText(getString(R.string.city_detail));
                        break;
                    case 3:
                        titleCenterText.setText(getString(R.string.site_detail));
                        break;
                    case 4:
                        titleCenterText.setText(getString(R.string.unload_detail));
                        break;
                    case 5:
                        titleCenterText.setText(getString(R.string.line_detail));
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onWidgetClick(View view) {
        switch (view.getId()) {
            case R.id.title_left_text:
                finish();
                break;
        }
    }

    @Override
    public void setFinishAnim() {
        // Gives no animation to the screen being revealed and plays translate_out for this one.
        overridePendingTransition(0, R.anim.translate_out);
    }

    /**
     * Serves the fragments built in initView by index. FragmentPagerAdapter asks getItem only for
     * pages whose fragment the FragmentManager does not already hold.
     */
    private class MyAdapter extends FragmentPagerAdapter {
        public MyAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return detailFragments.get(position);
        }

        @Override
        public int getCount() {
            return detailFragments.size();
        }
    }
}
