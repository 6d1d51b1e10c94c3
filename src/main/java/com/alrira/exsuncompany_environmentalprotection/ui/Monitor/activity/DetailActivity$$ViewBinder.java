/*
 * Looks up each of the eighteen views that DetailActivity declares with @Bind, by resource id in
 * the given source, and stores it in the matching field of the target; unbind sets those same
 * eighteen fields back to null. Each field is filled in two steps: a required lookup that fails if
 * the id is absent, then a cast to the field's declared type. Both methods list the same fields,
 * so no view reference is left behind after unbind.
 */
package com.alrira.exsuncompany_environmentalprotection.ui.Monitor.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alrira.exsuncompany_environmentalprotection.R;

/**
 * The bound T extends DetailActivity lets each castView call infer the type of the field it is
 * assigned to. One generic cast therefore serves the TextView, LinearLayout, RelativeLayout and
 * WebView fields alike.
 */
public class DetailActivity$$ViewBinder<T extends DetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    // A single scratch variable is reused for every lookup; its value matters only between a
    // findRequiredView call and the castView that follows it.
    View view;
    // The quoted text is only a label. It names the field in the error raised when the view cannot
    // be found or has the wrong type, so the layout must contain every id listed here.
    view = finder.findRequiredView(source, R.id.num_vehicle_flow, "field 'numVehicleFlow'");
    target.numVehicleFlow = finder.castView(view, R.id.num_vehicle_flow, "field 'numVehicleFlow'");
    view = finder.findRequiredView(source, R.id.tv_ranking, "field 'tvRanking'");
    target.tvRanking = finder.castView(view, R.id.tv_ranking, "field 'tvRanking'");
    view = finder.findRequiredView(source, R.id.tv_point, "field 'tvPoint'");
    target.tvPoint = finder.castView(view, R.id.tv_point, "field 'tvPoint'");
    view = finder.findRequiredView(source, R.id.tv_point_address, "field 'tvPointAddress'");
    target.tvPointAddress = finder.castView(view, R.id.tv_point_address, "field 'tvPointAddress'");
    view = finder.findRequiredView(source, R.id.tv_vehicle_num, "field 'tvVehicleNum'");
    target.tvVehicleNum = finder.castView(view, R.id.tv_vehicle_num, "field 'tvVehicleNum'");
    view = finder.findRequiredView(source, R.id.tv_pm2, "field 'tvPm2'");
    target.tvPm2 = finder.castView(view, R.id.tv_pm2, "field 'tvPm2'");
    view = finder.findRequiredView(source, R.id.tv_pm10, "field 'tvPm10'");
    target.tvPm10 = finder.castView(view, R.id.tv_pm10, "field 'tvPm10'");
    view = finder.findRequiredView(source, R.id.tv_concentration, "field 'tvConcentration'");
    target.tvConcentration = finder.castView(view, R.id.tv_concentration, "field 'tvConcentration'");
    view = finder.findRequiredView(source, R.id.tv_unearthed_num, "field 'tvUnearthedNum'");
    target.tvUnearthedNum = finder.castView(view, R.id.tv_unearthed_num, "field 'tvUnearthedNum'");
    view = finder.findRequiredView(source, R.id.tv_start_num, "field 'tvStartNum'");
    target.tvStartNum = finder.castView(view, R.id.tv_start_num, "field 'tvStartNum'");
    view = finder.findRequiredView(source, R.id.tv_unearthed_vehicle_num, "field 'tvUnearthedVehicleNum'");
    target.tvUnearthedVehicleNum = finder.castView(view, R.id.tv_unearthed_vehicle_num, "field 'tvUnearthedVehicleNum'");
    view = finder.findRequiredView(source, R.id.tv_absorptive_num, "field 'tvAbsorptiveNum'");
    target.tvAbsorptiveNum = finder.castView(view, R.id.tv_absorptive_num, "field 'tvAbsorptiveNum'");
    view = finder.findRequiredView(source, R.id.title_left_text, "field 'titleLeftText'");
    target.titleLeftText = finder.castView(view, R.id.title_left_text, "field 'titleLeftText'");
    // titleBackIv is declared as a LinearLayout in DetailActivity, so the view with id
    // title_back_iv has to be a LinearLayout or this cast fails.
    view = finder.findRequiredView(source, R.id.title_back_iv, "field 'titleBackIv'");
    target.titleBackIv = finder.castView(view, R.id.title_back_iv, "field 'titleBackIv'");
    view = finder.findRequiredView(source, R.id.title_center_text, "field 'titleCenterText'");
    target.titleCenterText = finder.castView(view, R.id.title_center_text, "field 'titleCenterText'");
    view = finder.findRequiredView(source, R.id.title_right_text, "field 'titleRightText'");
    target.titleRightText = finder.castView(view, R.id.title_right_text, "field 'titleRightText'");
    view = finder.findRequiredView(source, R.id.webview, "field 'webview'");
    target.webview = finder.castView(view, R.id.webview, "field 'webview'");
    view = finder.findRequiredView(source, R.id.layout_float, "field 'layoutFloat'");
    target.layoutFloat = finder.castView(view, R.id.layout_float, "field 'layoutFloat'");
  }

  /**
   * After this runs, any use of these fields in the target throws a NullPointerException until
   * bind runs again.
   */
  @Override
  public void unbind(T target) {
    target.numVehicleFlow = null;
    target.tvRanking = null;
    target.tvPoint = null;
    target.tvPointAddress = null;
    target.tvVehicleNum = null;
    target.tvPm2 = null;
    target.tvPm10 = null;
    target.tvConcentration = null;
    target.tvUnearthedNum = null;
    target.tvStartNum = null;
    target.tvUnearthedVehicleNum = null;
    target.tvAbsorptiveNum = null;
    target.titleLeftText = null;
    target.titleBackIv = null;
    target.titleCenterText = null;
    target.titleRightText = null;
    target.webview = null;
    target.layoutFloat = null;
  }
}
