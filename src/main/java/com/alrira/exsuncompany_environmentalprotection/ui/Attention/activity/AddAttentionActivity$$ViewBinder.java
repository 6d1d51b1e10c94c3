/*
 * Binds the screen's views into the activity's fields by view id and clears them again. bind looks
 * up each required view in the source and casts it to the declared field type. unbind sets every
 * one of those fields back to null. Between the two calls the fields point at live views; after
 * unbind they must not be used.
 */
package com.alrira.exsuncompany_environmentalprotection.ui.Attention.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alrira.exsuncompany_environmentalprotection.R;

public class AddAttentionActivity$$ViewBinder<T extends com.alrira.exsuncompany_environmentalprotection.ui.Attention.activity.AddAttentionActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field takes two steps in the same order: findRequiredView looks the id up in source, then
   * castView converts the result to the field's type. The quoted description names the field, so a
   * missing view or a wrong type reports which field failed. Each field is assigned only after
   * both steps succeed. A new field must be added here and in unbind.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_left_text, "field 'titleLeftText'");
    target.titleLeftText = finder.castView(view, R.id.title_left_text, "field 'titleLeftText'");
    view = finder.findRequiredView(source, R.id.title_center_text, "field 'titleCenterText'");
    target.titleCenterText = finder.castView(view, R.id.title_center_text, "field 'titleCenterText'");
    view = finder.findRequiredView(source, R.id.title_right_text, "field 'titleRightText'");
    target.titleRightText = finder.castView(view, R.id.title_right_text, "field 'titleRightText'");
    view = finder.findRequiredView(source, R.id.control_list, "field 'controlList'");
    target.controlList = finder.castView(view, R.id.control_list, "field 'controlList'");
    view = finder.findRequiredView(source, R.id.city_list, "field 'cityList'");
    target.cityList = finder.castView(view, R.id.city_list, "field 'cityList'");
    view = finder.findRequiredView(source, R.id.site_list, "field 'siteList'");
    target.siteList = finder.castView(view, R.id.site_list, "field 'siteList'");
    view = finder.findRequiredView(source, R.id.unload_list, "field 'unloadList'");
    target.unloadList = finder.castView(view, R.id.unload_list, "field 'unloadList'");
    view = finder.findRequiredView(source, R.id.line_list, "field 'lineList'");
    target.lineList = finder.castView(view, R.id.line_list, "field 'lineList'");
    view = finder.findRequiredView(source, R.id.radio_group, "field 'radioGroup'");
    target.radioGroup = finder.castView(view, R.id.radio_group, "field 'radioGroup'");
    view = finder.findRequiredView(source, R.id.search_attention, "field 'searchAttention'");
    target.searchAttention = finder.castView(view, R.id.search_attention, "field 'searchAttention'");
    view = finder.findRequiredView(source, R.id.search_text, "field 'searchText'");
    target.searchText = finder.castView(view, R.id.search_text, "field 'searchText'");
    view = finder.findRequiredView(source, R.id.recycler_list, "field 'recyclerList'");
    target.recyclerList = finder.castView(view, R.id.recycler_list, "field 'recyclerList'");
    view = finder.findRequiredView(source, R.id.swipe_layout, "field 'swipeLayout'");
    target.swipeLayout = finder.castView(view, R.id.swipe_layout, "field 'swipeLayout'");
  }

  /**
   * Nulls all thirteen fields that bind assigns, so the activity keeps no views after unbinding.
   * It must stay in step with bind.
   */
  @Override
  public void unbind(T target) {
    target.titleLeftText = null;
    target.titleCenterText = null;
    target.titleRightText = null;
    target.controlList = null;
    target.cityList = null;
    target.siteList = null;
    target.unloadList = null;
    target.lineList = null;
    target.radioGroup = null;
    target.searchAttention = null;
    target.searchText = null;
    target.recyclerList = null;
    target.swipeLayout = null;
  }
}
