/*
 * Looks up sixteen views of a StatisticActivity by resource ID through ButterKnife's Finder and
 * stores each in the matching field of the target. It clears those same fields again on unbind.
 * bind fills every field that StatisticActivity's listeners and title code later dereference, and
 * unbind reverses it field for field.
 */
package com.alrira.exsuncompany_environmentalprotection.ui.Statistic;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alrira.exsuncompany_environmentalprotection.R;

/**
 * The type bound lets one binder serve StatisticActivity or any subclass, and it writes straight
 * into the activity's non-private fields.
 */
public class StatisticActivity$$ViewBinder<T extends com.alrira.exsuncompany_environmentalprotection.ui.Statistic.StatisticActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local view is reused. For each field it is first found by ID under source, then cast to
    // that field's declared type. The quoted string names the field in ButterKnife's error if the
    // ID is missing or the view has another type.
    View view;
    view = finder.findRequiredView(source, R.id.title_back_iv, "field 'titleBackIv'");
    target.titleBackIv = finder.castView(view, R.id.title_back_iv, "field 'titleBackIv'");
    view = finder.findRequiredView(source, R.id.title_center_text, "field 'titleCenterText'");
    target.titleCenterText = finder.castView(view, R.id.title_center_text, "field 'titleCenterText'");
    view = finder.findRequiredView(source, R.id.area_traffic_flow, "field 'areaTrafficFlow'");
    target.areaTrafficFlow = finder.castView(view, R.id.area_traffic_flow, "field 'areaTrafficFlow'");
    view = finder.findRequiredView(source, R.id.area_unearthed, "field 'areaUnearthed'");
    target.areaUnearthed = finder.castView(view, R.id.area_unearthed, "field 'areaUnearthed'");
    view = finder.findRequiredView(source, R.id.state_control_traffic_flow, "field 'stateControlTrafficFlow'");
    target.stateControlTrafficFlow = finder.castView(view, R.id.state_control_traffic_flow, "field 'stateControlTrafficFlow'");
    view = finder.findRequiredView(source, R.id.state_control_point_unearthed, "field 'stateControlPointUnearthed'");
    target.stateControlPointUnearthed = finder.castView(view, R.id.state_control_point_unearthed, "field 'stateControlPointUnearthed'");
    view = finder.findRequiredView(source, R.id.site_traffic, "field 'siteTraffic'");
    target.siteTraffic = finder.castView(view, R.id.site_traffic, "field 'siteTraffic'");
    view = finder.findRequiredView(source, R.id.site_unearthed, "field 'siteUnearthed'");
    target.siteUnearthed = finder.castView(view, R.id.site_unearthed, "field 'siteUnearthed'");
    view = finder.findRequiredView(source, R.id.consumption_of_traffic, "field 'consumptionOfTraffic'");
    target.consumptionOfTraffic = finder.castView(view, R.id.consumption_of_traffic, "field 'consumptionOfTraffic'");
    view = finder.findRequiredView(source, R.id.consumption_of_unearthed, "field 'consumptionOfUnearthed'");
    target.consumptionOfUnearthed = finder.castView(view, R.id.consumption_of_unearthed, "field 'consumptionOfUnearthed'");
    // scrollStatic is cast to ScrollView and titleCenterText to TextView; every other field here
    // is a LinearLayout, so changing a view's class in the layout must match its field type.
    view = finder.findRequiredView(source, R.id.scroll_static, "field 'scrollStatic'");
    target.scrollStatic = finder.castView(view, R.id.scroll_static, "field 'scrollStatic'");
    view = finder.findRequiredView(source, R.id.line_traffic_flow, "field 'lineTrafficFlow'");
    target.lineTrafficFlow = finder.castView(view, R.id.line_traffic_flow, "field 'lineTrafficFlow'");
    view = finder.findRequiredView(source, R.id.city_traffic_flow, "field 'cityTrafficFlow'");
    target.cityTrafficFlow = finder.castView(view, R.id.city_traffic_flow, "field 'cityTrafficFlow'");
    view = finder.findRequiredView(source, R.id.city_point_unearthed, "field 'cityPointUnearthed'");
    target.cityPointUnearthed = finder.castView(view, R.id.city_point_unearthed, "field 'cityPointUnearthed'");
    view = finder.findRequiredView(source, R.id.site_work_level, "field 'siteWorkLevel'");
    target.siteWorkLevel = finder.castView(view, R.id.site_work_level, "field 'siteWorkLevel'");
    view = finder.findRequiredView(source, R.id.car_work_level, "field 'carWorkLevel'");
    target.carWorkLevel = finder.castView(view, R.id.car_work_level, "field 'carWorkLevel'");
  }

  /**
   * Nulls exactly the sixteen fields set in bind, so the activity holds no view references after
   * unbinding; a field added to bind needs a matching line here.
   */
  @Override
  public void unbind(T target) {
    target.titleBackIv = null;
    target.titleCenterText = null;
    target.areaTrafficFlow = null;
    target.areaUnearthed = null;
    target.stateControlTrafficFlow = null;
    target.stateControlPointUnearthed = null;
    target.siteTraffic = null;
    target.siteUnearthed = null;
    target.consumptionOfTraffic = null;
    target.consumptionOfUnearthed = null;
    target.scrollStatic = null;
    target.lineTrafficFlow = null;
    target.cityTrafficFlow = null;
    target.cityPointUnearthed = null;
    target.siteWorkLevel = null;
    target.carWorkLevel = null;
  }
}
