/*
 * Connects each view field of MonitorActivity to the view with the matching id in its layout
 * through ButterKnife's Finder, and releases those references again. bind looks every id up in
 * source, fails if the id is absent, casts the view to the field's declared type and stores it on
 * target; unbind sets the same fields back to null. The ids, field names and types here line up
 * one to one with the @Bind annotations in MonitorActivity. A view added or retyped there
 * therefore needs a matching pair of lines in bind and a null assignment in unbind.
 */
package com.alrira.exsuncompany_environmentalprotection.ui.Monitor.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.amap.api.maps.MapView;
import com.alrira.exsuncompany_environmentalprotection.R;

/**
 * T is bounded by MonitorActivity, so bind can write the activity's package-private view fields
 * directly. That field access works only while this class sits in the same package as the
 * activity.
 */
public class MonitorActivity$$ViewBinder<T extends MonitorActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, because each found view is needed only until its field
    // has been assigned.
    View view;
    // findRequiredView throws when source holds no view with this id, and the description string
    // names the field in that error. If a layout lacks the map view, binding stops here and none
    // of the later fields is set.
    view = finder.findRequiredView(source, R.id.map, "field 'map'");
    // castView casts to the type of the receiving field, here MapView. A view of another type
    // under this id fails with the same field description rather than with a bare cast error.
    target.map = finder.castView(view, R.id.map, "field 'map'");
    // citySelect is a TextView both here and in the activity. If the layout's view type changes,
    // the mismatch shows up only at runtime, through castView.
    view = finder.findRequiredView(source, R.id.city_icon, "field 'citySelect'");
    target.citySelect = finder.castView(view, R.id.city_icon, "field 'citySelect'");
    view = finder.findRequiredView(source, R.id.pull_down, "field 'pullDown'");
    target.pullDown = finder.castView(view, R.id.pull_down, "field 'pullDown'");
    view = finder.findRequiredView(source, R.id.objectone, "field 'objectOne'");
    target.objectOne = finder.castView(view, R.id.objectone, "field 'objectOne'");
    view = finder.findRequiredView(source, R.id.objecttwo, "field 'objectTwo'");
    target.objectTwo = finder.castView(view, R.id.objecttwo, "field 'objectTwo'");
    view = finder.findRequiredView(source, R.id.objectthree, "field 'objectThree'");
    target.objectThree = finder.castView(view, R.id.objectthree, "field 'objectThree'");
    view = finder.findRequiredView(source, R.id.frame_layout, "field 'frameLayout'");
    target.frameLayout = finder.castView(view, R.id.frame_layout, "field 'frameLayout'");
    view = finder.findRequiredView(source, R.id.second_linear, "field 'secondLinear'");
    target.secondLinear = finder.castView(view, R.id.second_linear, "field 'secondLinear'");
    // SeparateLines is declared as a plain View, so the found view is assigned without castView.
    view = finder.findRequiredView(source, R.id.Separate_lines, "field 'SeparateLines'");
    target.SeparateLines = view;
    view = finder.findRequiredView(source, R.id.back2home, "field 'back2home'");
    target.back2home = finder.castView(view, R.id.back2home, "field 'back2home'");
    view = finder.findRequiredView(source, R.id.title_right_text, "field 'titleRightText'");
    target.titleRightText = finder.castView(view, R.id.title_right_text, "field 'titleRightText'");
    view = finder.findRequiredView(source, R.id.title_right_iv, "field 'titleRightIv'");
    target.titleRightIv = finder.castView(view, R.id.title_right_iv, "field 'titleRightIv'");
    view = finder.findRequiredView(source, R.id.title_center_text, "field 'titleCenterText'");
    target.titleCenterText = finder.castView(view, R.id.title_center_text, "field 'titleCenterText'");
    view = finder.findRequiredView(source, R.id.location, "field 'location'");
    target.location = finder.castView(view, R.id.location, "field 'location'");
    view = finder.findRequiredView(source, R.id.monitor_refresh, "field 'monitorRefresh'");
    target.monitorRefresh = finder.castView(view, R.id.monitor_refresh, "field 'monitorRefresh'");
    view = finder.findRequiredView(source, R.id.one_km, "field 'oneKm'");
    target.oneKm = finder.castView(view, R.id.one_km, "field 'oneKm'");
    view = finder.findRequiredView(source, R.id.three_km, "field 'threeKm'");
    target.threeKm = finder.castView(view, R.id.three_km, "field 'threeKm'");
    view = finder.findRequiredView(source, R.id.image1, "field 'image1'");
    target.image1 = finder.castView(view, R.id.image1, "field 'image1'");
    view = finder.findRequiredView(source, R.id.image2, "field 'image2'");
    target.image2 = finder.castView(view, R.id.image2, "field 'image2'");
    view = finder.findRequiredView(source, R.id.linear_pulldown, "field 'linearPulldown'");
    target.linearPulldown = finder.castView(view, R.id.linear_pulldown, "field 'linearPulldown'");
    view = finder.findRequiredView(source, R.id.search_monitor, "field 'searchMonitor'");
    target.searchMonitor = finder.castView(view, R.id.search_monitor, "field 'searchMonitor'");
    view = finder.findRequiredView(source, R.id.objectfour, "field 'objectfour'");
    target.objectfour = finder.castView(view, R.id.objectfour, "field 'objectfour'");
    view = finder.findRequiredView(source, R.id.objectfive, "field 'objectfive'");
    target.objectfive = finder.castView(view, R.id.objectfive, "field 'objectfive'");
    view = finder.findRequiredView(source, R.id.first_color, "field 'firstColor'");
    target.firstColor = finder.castView(view, R.id.first_color, "field 'firstColor'");
    view = finder.findRequiredView(source, R.id.second_color, "field 'secondColor'");
    target.secondColor = finder.castView(view, R.id.second_color, "field 'secondColor'");
    view = finder.findRequiredView(source, R.id.third_color, "field 'thirdColor'");
    target.thirdColor = finder.castView(view, R.id.third_color, "field 'thirdColor'");
    view = finder.findRequiredView(source, R.id.fourth_color, "field 'fourthColor'");
    target.fourthColor = finder.castView(view, R.id.fourth_color, "field 'fourthColor'");
    view = finder.findRequiredView(source, R.id.fifth_color, "field 'fifthColor'");
    target.fifthColor = finder.castView(view, R.id.fifth_color, "field 'fifthColor'");
    view = finder.findRequiredView(source, R.id.sixth_color, "field 'sixthColor'");
    target.sixthColor = finder.castView(view, R.id.sixth_color, "field 'sixthColor'");
    view = finder.findRequiredView(source, R.id.first_color1, "field 'firstColor1'");
    target.firstColor1 = finder.castView(view, R.id.first_color1, "field 'firstColor1'");
    view = finder.findRequiredView(source, R.id.second_color1, "field 'secondColor1'");
    target.secondColor1 = finder.castView(view, R.id.second_color1, "field 'secondColor1'");
    view = finder.findRequiredView(source, R.id.third_color1, "field 'thirdColor1'");
    target.thirdColor1 = finder.castView(view, R.id.third_color1, "field 'thirdColor1'");
    view = finder.findRequiredView(source, R.id.fourth_color1, "field 'fourthColor1'");
    target.fourthColor1 = finder.castView(view, R.id.fourth_color1, "field 'fourthColor1'");
    view = finder.findRequiredView(source, R.id.fifth_color1, "field 'fifthColor1'");
    target.fifthColor1 = finder.castView(view, R.id.fifth_color1, "field 'fifthColor1'");
    view = finder.findRequiredView(source, R.id.sixth_color1, "field 'sixthColor1'");
    target.sixthColor1 = finder.castView(view, R.id.sixth_color1, "field 'sixthColor1'");
    // No lookup depends on an earlier one, so the pairs can be reordered freely. Each pair only
    // has to keep its id, field name and description in agreement.
    view = finder.findRequiredView(source, R.id.marquee_text, "field 'marqueeText'");
    target.marqueeText = finder.castView(view, R.id.marquee_text, "field 'marqueeText'");
  }

  /**
   * Drops every reference that bind took, so the activity no longer holds the views. Only the
   * fields are touched; the views themselves are left unchanged.
   */
  @Override
  public void unbind(T target) {
    target.map = null;
    target.citySelect = null;
    target.pullDown = null;
    target.objectOne = null;
    target.objectTwo = null;
    target.objectThree = null;
    target.frameLayout = null;
    target.secondLinear = null;
    target.SeparateLines = null;
    target.back2home = null;
    target.titleRightText = null;
    target.titleRightIv = null;
    target.titleCenterText = null;
    target.location = null;
    target.monitorRefresh = null;
    target.oneKm = null;
    target.threeKm = null;
    target.image1 = null;
    target.image2 = null;
    target.linearPulldown = null;
    target.searchMonitor = null;
    target.objectfour = null;
    target.objectfive = null;
    target.firstColor = null;
    target.secondColor = null;
    target.thirdColor = null;
    target.fourthColor = null;
    target.fifthColor = null;
    target.sixthColor = null;
    target.firstColor1 = null;
    target.secondColor1 = null;
    target.thirdColor1 = null;
    target.fourthColor1 = null;
    target.fifthColor1 = null;
    target.sixthColor1 = null;
    target.marqueeText = null;
  }
}
