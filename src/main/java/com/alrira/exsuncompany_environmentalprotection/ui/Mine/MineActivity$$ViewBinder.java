/*
 * Binds the views of MineActivity by resource id into its fields, and releases them again. bind
 * looks up each required view in the source through the ButterKnife finder, then casts it to the
 * type that the target field declares. A layout that lacks any of these ids makes the lookup fail,
 * and the quoted field name appears in the error. unbind nulls the same nine fields so the
 * activity keeps no view references after teardown.
 */
package com.alrira.exsuncompany_environmentalprotection.ui.Mine;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alrira.exsuncompany_environmentalprotection.R;

/**
 * The bound type may be MineActivity or a subclass, because the binder writes that class's
 * package-visible fields directly.
 */
public class MineActivity$$ViewBinder<T extends MineActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    // One holder is reused for each looked-up view before it is cast into its field.
    View view;
    // The description string names the target field and is reported if the id is absent from
    // source.
    view = finder.findRequiredView(source, R.id.title_back_iv, "field 'titleBackIv'");
    target.titleBackIv = finder.castView(view, R.id.title_back_iv, "field 'titleBackIv'");
    view = finder.findRequiredView(source, R.id.title_center_text, "field 'titleCenterText'");
    target.titleCenterText = finder.castView(view, R.id.title_center_text, "field 'titleCenterText'");
    view = finder.findRequiredView(source, R.id.exit_login, "field 'exitLogin'");
    target.exitLogin = finder.castView(view, R.id.exit_login, "field 'exitLogin'");
    view = finder.findRequiredView(source, R.id.warn_setting, "field 'warnSetting'");
    target.warnSetting = finder.castView(view, R.id.warn_setting, "field 'warnSetting'");
    view = finder.findRequiredView(source, R.id.checking, "field 'checking'");
    target.checking = finder.castView(view, R.id.checking, "field 'checking'");
    view = finder.findRequiredView(source, R.id.warn_msg, "field 'warnMsg'");
    target.warnMsg = finder.castView(view, R.id.warn_msg, "field 'warnMsg'");
    view = finder.findRequiredView(source, R.id.layout_check, "field 'layoutCheck'");
    target.layoutCheck = finder.castView(view, R.id.layout_check, "field 'layoutCheck'");
    view = finder.findRequiredView(source, R.id.current_code, "field 'currentCode'");
    target.currentCode = finder.castView(view, R.id.current_code, "field 'currentCode'");
    view = finder.findRequiredView(source, R.id.title_right_text, "field 'titleRightText'");
    target.titleRightText = finder.castView(view, R.id.title_right_text, "field 'titleRightText'");
  }

  @Override
  public void unbind(T target) {
    // Clears exactly the fields that bind assigned, so a field added to bind must also be nulled
    // here.
    target.titleBackIv = null;
    target.titleCenterText = null;
    target.exitLogin = null;
    target.warnSetting = null;
    target.checking = null;
    target.warnMsg = null;
    target.layoutCheck = null;
    target.currentCode = null;
    target.titleRightText = null;
  }
}
