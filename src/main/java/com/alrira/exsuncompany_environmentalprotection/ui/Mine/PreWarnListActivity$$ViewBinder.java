/*
 * Copies six views of the pre-warning list screen into the activity's fields when bind runs, and
 * sets those same fields back to null when unbind runs. Each field is looked up by its resource id
 * through the Finder and then cast to the field's declared type; the quoted field name only serves
 * as the description in the error raised when a view is missing.
 */
package com.alrira.exsuncompany_environmentalprotection.ui.Mine;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alrira.exsuncompany_environmentalprotection.R;

public class PreWarnListActivity$$ViewBinder<T extends PreWarnListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    // One scratch variable is reused for every lookup; only the typed fields keep the result.
    View view;
    // findRequiredView fails instead of returning null, so a layout lacking any of these ids stops
    // binding at that lookup.
    view = finder.findRequiredView(source, R.id.title_left_text, "field 'titleLeftText'");
    target.titleLeftText = finder.castView(view, R.id.title_left_text, "field 'titleLeftText'");
    view = finder.findRequiredView(source, R.id.title_center_text, "field 'titleCenterText'");
    target.titleCenterText = finder.castView(view, R.id.title_center_text, "field 'titleCenterText'");
    view = finder.findRequiredView(source, R.id.title_right_text, "field 'titleRightText'");
    target.titleRightText = finder.castView(view, R.id.title_right_text, "field 'titleRightText'");
    view = finder.findRequiredView(source, R.id.push_msg_list, "field 'pushMsgList'");
    target.pushMsgList = finder.castView(view, R.id.push_msg_list, "field 'pushMsgList'");
    view = finder.findRequiredView(source, R.id.no_message, "field 'noMessage'");
    target.noMessage = finder.castView(view, R.id.no_message, "field 'noMessage'");
    view = finder.findRequiredView(source, R.id.swipe_layout, "field 'swipeLayout'");
    target.swipeLayout = finder.castView(view, R.id.swipe_layout, "field 'swipeLayout'");
  }

  @Override
  public void unbind(T target) {
    // Releases exactly the six fields assigned in bind, so a field added there needs a matching
    // line here.
    target.titleLeftText = null;
    target.titleCenterText = null;
    target.titleRightText = null;
    target.pushMsgList = null;
    target.noMessage = null;
    target.swipeLayout = null;
  }
}
