/*
 * ButterKnife view binder for AlertedActivity. bind finds each of the twenty views that carry
 * @Bind by its resource id through the Finder and stores it in the matching field of the target;
 * unbind sets the same twenty fields back to null. The text passed with each id names the field,
 * and ButterKnife uses it when a required view is missing or has the wrong type. The ids and types
 * here must stay in step with the @Bind fields in AlertedActivity.
 */
package com.alrira.exsuncompany_environmentalprotection.ui.Mine;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alrira.exsuncompany_environmentalprotection.R;

/**
 * T is bounded by AlertedActivity so the binder can write its fields directly, which works because
 * those fields have no access modifier and both classes share a package.
 */
public class AlertedActivity$$ViewBinder<T extends AlertedActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // source is the object the Finder searches for views. view is reused for every lookup and only
    // carries the view just found to the next assignment.
    View view;
    view = finder.findRequiredView(source, R.id.title_left_text, "field 'titleLeftText'");
    // castView returns the found View as the field's declared type, here TextView, with the same
    // id and field text for reporting a mismatch.
    target.titleLeftText = finder.castView(view, R.id.title_left_text, "field 'titleLeftText'");
    view = finder.findRequiredView(source, R.id.title_back_iv, "field 'titleBackIv'");
    target.titleBackIv = finder.castView(view, R.id.title_back_iv, "field 'titleBackIv'");
    view = finder.findRequiredView(source, R.id.title_center_text, "field 'titleCenterText'");
    target.titleCenterText = finder.castView(view, R.id.title_center_text, "field 'titleCenterText'");
    view = finder.findRequiredView(source, R.id.title_right_text, "field 'titleRightText'");
    target.titleRightText = finder.castView(view, R.id.title_right_text, "field 'titleRightText'");
    view = finder.findRequiredView(source, R.id.separate_line, "field 'separateLine'");
    // separateLine is declared as a plain View, so it is stored without castView.
    target.separateLine = view;
    view = finder.findRequiredView(source, R.id.title_root, "field 'titleRoot'");
    target.titleRoot = finder.castView(view, R.id.title_root, "field 'titleRoot'");
    // The form views follow: the two time labels, the confirm Button, the area label, then each
    // threshold EditText followed by its CheckBox.
    view = finder.findRequiredView(source, R.id.start_time, "field 'startTime'");
    target.startTime = finder.castView(view, R.id.start_time, "field 'startTime'");
    view = finder.findRequiredView(source, R.id.confirm, "field 'confirm'");
    target.confirm = finder.castView(view, R.id.confirm, "field 'confirm'");
    view = finder.findRequiredView(source, R.id.end_time, "field 'endTime'");
    target.endTime = finder.castView(view, R.id.end_time, "field 'endTime'");
    view = finder.findRequiredView(source, R.id.area_prewarn, "field 'areaPrewarn'");
    target.areaPrewarn = finder.castView(view, R.id.area_prewarn, "field 'areaPrewarn'");
    view = finder.findRequiredView(source, R.id.country_prevalue, "field 'countryPrevalue'");
    target.countryPrevalue = finder.castView(view, R.id.country_prevalue, "field 'countryPrevalue'");
    view = finder.findRequiredView(source, R.id.check_country, "field 'checkCountry'");
    target.checkCountry = finder.castView(view, R.id.check_country, "field 'checkCountry'");
    view = finder.findRequiredView(source, R.id.city_prevalue, "field 'cityPrevalue'");
    target.cityPrevalue = finder.castView(view, R.id.city_prevalue, "field 'cityPrevalue'");
    view = finder.findRequiredView(source, R.id.check_city, "field 'checkCity'");
    target.checkCity = finder.castView(view, R.id.check_city, "field 'checkCity'");
    view = finder.findRequiredView(source, R.id.site_prevalue, "field 'sitePrevalue'");
    target.sitePrevalue = finder.castView(view, R.id.site_prevalue, "field 'sitePrevalue'");
    view = finder.findRequiredView(source, R.id.check_site, "field 'checkSite'");
    target.checkSite = finder.castView(view, R.id.check_site, "field 'checkSite'");
    view = finder.findRequiredView(source, R.id.unload_prevalue, "field 'unloadPrevalue'");
    target.unloadPrevalue = finder.castView(view, R.id.unload_prevalue, "field 'unloadPrevalue'");
    view = finder.findRequiredView(source, R.id.check_unload, "field 'checkUnload'");
    target.checkUnload = finder.castView(view, R.id.check_unload, "field 'checkUnload'");
    view = finder.findRequiredView(source, R.id.line_prevalue, "field 'linePrevalue'");
    target.linePrevalue = finder.castView(view, R.id.line_prevalue, "field 'linePrevalue'");
    view = finder.findRequiredView(source, R.id.check_line, "field 'checkLine'");
    target.checkLine = finder.castView(view, R.id.check_line, "field 'checkLine'");
  }

  /**
   * Clears the fields that bind set, in the same order, so the activity keeps no view references.
   * Any later read of them in AlertedActivity gets null.
   */
  @Override
  public void unbind(T target) {
    target.titleLeftText = null;
    target.titleBackIv = null;
    target.titleCenterText = null;
    target.titleRightText = null;
    target.separateLine = null;
    target.titleRoot = null;
    target.startTime = null;
    target.confirm = null;
    target.endTime = null;
    target.areaPrewarn = null;
    target.countryPrevalue = null;
    target.checkCountry = null;
    target.cityPrevalue = null;
    target.checkCity = null;
    target.sitePrevalue = null;
    target.checkSite = null;
    target.unloadPrevalue = null;
    target.checkUnload = null;
    target.linePrevalue = null;
    target.checkLine = null;
  }
}
