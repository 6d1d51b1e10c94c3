/*
 * Finds the four views that DetailListActivity declares with @Bind, by id in the source, and
 * assigns them to the target, each cast to its field's type; unbind sets the same four fields to
 * null. A missing id, or a view of another type, makes bind fail with the quoted field name in the
 * error.
 */
package com.alrira.exsuncompany_environmentalprotection.ui.Monitor.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alrira.exsuncompany_environmentalprotection.R;

public class DetailListActivity$$ViewBinder<T extends DetailListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_left_text, "field 'titleLeftText'");
    target.titleLeftText = finder.castView(view, R.id.title_left_text, "field 'titleLeftText'");
    view = finder.findRequiredView(source, R.id.title_center_text, "field 'titleCenterText'");
    target.titleCenterText = finder.castView(view, R.id.title_center_text, "field 'titleCenterText'");
    // detail_viewpager must be a ViewPager, since that is the type of the target's field.
    view = finder.findRequiredView(source, R.id.detail_viewpager, "field 'detailViewpager'");
    target.detailViewpager = finder.castView(view, R.id.detail_viewpager, "field 'detailViewpager'");
    view = finder.findRequiredView(source, R.id.title_right_text, "field 'titleRightText'");
    target.titleRightText = finder.castView(view, R.id.title_right_text, "field 'titleRightText'");
  }

  @Override
  public void unbind(T target) {
    target.titleLeftText = null;
    target.titleCenterText = null;
    target.detailViewpager = null;
    target.titleRightText = null;
  }
}
