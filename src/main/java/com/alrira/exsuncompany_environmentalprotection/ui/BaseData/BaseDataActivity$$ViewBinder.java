/*
 * Connects BaseDataActivity's view fields to the views of its inflated layout, and clears them
 * again. bind looks up each view in source by its R.id through the finder, casts it to the field's
 * declared type and writes it straight into the target's package-visible field. unbind sets the
 * same twenty fields back to null. bind must run after the layout exists and before the activity
 * uses any field; after unbind, any access to a field throws NullPointerException.
 */
package com.alrira.exsuncompany_environmentalprotection.ui.BaseData;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alrira.exsuncompany_environmentalprotection.R;

/**
 * The type parameter T lets one binder serve BaseDataActivity and any subclass, since only fields
 * declared there are touched.
 */
public class BaseDataActivity$$ViewBinder<T extends BaseDataActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local variable is reused for every lookup, and each value only matters until the cast
    // that follows it.
    View view;
    // findRequiredView treats every id as mandatory, and a missing view fails with the quoted
    // description naming the field. Adding or renaming an id in the layout must therefore be
    // matched here and in the activity's @Bind annotations.
    view = finder.findRequiredView(source, R.id.title_left_text, "field 'titleLeftText'");
    // castView does an unchecked generic cast to the field's type, so a layout view of another
    // class fails when it is assigned.
    target.titleLeftText = finder.castView(view, R.id.title_left_text, "field 'titleLeftText'");
    view = finder.findRequiredView(source, R.id.title_center_text, "field 'titleCenterText'");
    target.titleCenterText = finder.castView(view, R.id.title_center_text, "field 'titleCenterText'");
    view = finder.findRequiredView(source, R.id.right_image, "field 'rightImage'");
    target.rightImage = finder.castView(view, R.id.right_image, "field 'rightImage'");
    view = finder.findRequiredView(source, R.id.current_area, "field 'currentArea'");
    target.currentArea = finder.castView(view, R.id.current_area, "field 'currentArea'");
    view = finder.findRequiredView(source, R.id.current_time, "field 'currentTime'");
    target.currentTime = finder.castView(view, R.id.current_time, "field 'currentTime'");
    // Ids with a leading underscore map to fields that start with a capital letter; both are used
    // exactly as declared.
    view = finder.findRequiredView(source, R.id._approved_site_nums, "field 'ApprovedSiteNums'");
    target.ApprovedSiteNums = finder.castView(view, R.id._approved_site_nums, "field 'ApprovedSiteNums'");
    view = finder.findRequiredView(source, R.id._approved_unload_nums, "field 'ApprovedUnloadNums'");
    target.ApprovedUnloadNums = finder.castView(view, R.id._approved_unload_nums, "field 'ApprovedUnloadNums'");
    view = finder.findRequiredView(source, R.id._approved_car_nums, "field 'ApprovedCarNums'");
    target.ApprovedCarNums = finder.castView(view, R.id._approved_car_nums, "field 'ApprovedCarNums'");
    view = finder.findRequiredView(source, R.id.time_picker, "field 'timePicker'");
    target.timePicker = finder.castView(view, R.id.time_picker, "field 'timePicker'");
    view = finder.findRequiredView(source, R.id.image_view1, "field 'imageView1'");
    target.imageView1 = finder.castView(view, R.id.image_view1, "field 'imageView1'");
    view = finder.findRequiredView(source, R.id.working_sites, "field 'workingSites'");
    target.workingSites = finder.castView(view, R.id.working_sites, "field 'workingSites'");
    view = finder.findRequiredView(source, R.id.jump_to_work_site, "field 'jumpToWorkSite'");
    target.jumpToWorkSite = finder.castView(view, R.id.jump_to_work_site, "field 'jumpToWorkSite'");
    view = finder.findRequiredView(source, R.id.image_view2, "field 'imageView2'");
    target.imageView2 = finder.castView(view, R.id.image_view2, "field 'imageView2'");
    view = finder.findRequiredView(source, R.id.working_unloads, "field 'workingUnloads'");
    target.workingUnloads = finder.castView(view, R.id.working_unloads, "field 'workingUnloads'");
    view = finder.findRequiredView(source, R.id.jump_to_work_unload, "field 'jumpToWorkUnload'");
    target.jumpToWorkUnload = finder.castView(view, R.id.jump_to_work_unload, "field 'jumpToWorkUnload'");
    view = finder.findRequiredView(source, R.id.image_view3, "field 'imageView3'");
    target.imageView3 = finder.castView(view, R.id.image_view3, "field 'imageView3'");
    view = finder.findRequiredView(source, R.id.working_cars, "field 'workingCars'");
    target.workingCars = finder.castView(view, R.id.working_cars, "field 'workingCars'");
    view = finder.findRequiredView(source, R.id.jump_to_work_car, "field 'jumpToWorkCar'");
    target.jumpToWorkCar = finder.castView(view, R.id.jump_to_work_car, "field 'jumpToWorkCar'");
    view = finder.findRequiredView(source, R.id.linear_layout, "field 'linearLayout'");
    target.linearLayout = finder.castView(view, R.id.linear_layout, "field 'linearLayout'");
    // base_srl is the SwipeRefreshLayout that drives the activity's spinner and pull-to-refresh.
    view = finder.findRequiredView(source, R.id.base_srl, "field 'baseSrl'");
    target.baseSrl = finder.castView(view, R.id.base_srl, "field 'baseSrl'");
  }

  @Override
  public void unbind(T target) {
    // Mirrors bind field for field; a field added to bind without a matching null here would keep
    // its view reachable after unbind.
    target.titleLeftText = null;
    target.titleCenterText = null;
    target.rightImage = null;
    target.currentArea = null;
    target.currentTime = null;
    target.ApprovedSiteNums = null;
    target.ApprovedUnloadNums = null;
    target.ApprovedCarNums = null;
    target.timePicker = null;
    target.imageView1 = null;
    target.workingSites = null;
    target.jumpToWorkSite = null;
    target.imageView2 = null;
    target.workingUnloads = null;
    target.jumpToWorkUnload = null;
    target.imageView3 = null;
    target.workingCars = null;
    target.jumpToWorkCar = null;
    target.linearLayout = null;
    target.baseSrl = null;
  }
}
