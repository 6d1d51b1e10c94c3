/*
 * Binds seven view fields of MoreOnePreWarnAreaActivity to views in its layout and releases them
 * again. bind looks up each view by resource id in the given source, casts it to the field's
 * declared type and stores it on the target. unbind sets the same seven fields back to null, so
 * the target no longer holds the views.
 */
package com.alrira.exsuncompany_environmentalprotection.ui.Mine;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alrira.exsuncompany_environmentalprotection.R;
import com.alrira.exsuncompany_environmentalprotection.widget.MyGridView;

public class MoreOnePreWarnAreaActivity$$ViewBinder<T extends com.alrira.exsuncompany_environmentalprotection.ui.Mine.MoreOnePreWarnAreaActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from source, and the quoted field text names
    // the field in that failure; castView then converts to the field's type, so a layout view of
    // the wrong type fails here rather than at first use.
    view = finder.findRequiredView(source, R.id.title_left_text, "field 'titleLeftText'");
    target.titleLeftText = finder.castView(view, R.id.title_left_text, "field 'titleLeftText'");
    view = finder.findRequiredView(source, R.id.title_center_text, "field 'titleCenterText'");
    target.titleCenterText = finder.castView(view, R.id.title_center_text, "field 'titleCenterText'");
    view = finder.findRequiredView(source, R.id.title_right_text, "field 'titleRightText'");
    target.titleRightText = finder.castView(view, R.id.title_right_text, "field 'titleRightText'");
    view = finder.findRequiredView(source, R.id.current_select, "field 'currentSelect'");
    target.currentSelect = finder.castView(view, R.id.current_select, "field 'currentSelect'");
    view = finder.findRequiredView(source, R.id.current_city, "field 'currentCity'");
    target.currentCity = finder.castView(view, R.id.current_city, "field 'currentCity'");
    view = finder.findRequiredView(source, R.id.all_areas, "field 'allAreas'");
    target.allAreas = finder.castView(view, R.id.all_areas, "field 'allAreas'");
    // allAreas and selectedAreas are both MyGridView fields, so the views with these ids must be
    // of that type for the cast to succeed.
    view = finder.findRequiredView(source, R.id.selected_areas, "field 'selectedAreas'");
    target.selectedAreas = finder.castView(view, R.id.selected_areas, "field 'selectedAreas'");
  }

  @Override
  public void unbind(T target) {
    // After unbind every bound field is null, so any handler that touches a view after this point
    // would throw a NullPointerException.
    target.titleLeftText = null;
    target.titleCenterText = null;
    target.titleRightText = null;
    target.currentSelect = null;
    target.currentCity = null;
    target.allAreas = null;
    target.selectedAreas = null;
  }
}
