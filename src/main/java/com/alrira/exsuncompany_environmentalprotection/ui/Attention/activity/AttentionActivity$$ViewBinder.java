/*
 * Binds the six widgets of an AttentionActivity to its fields and later releases them. bind finds
 * each view by resource id in the given source through the Finder, then casts it to the field's
 * type. The quoted field description travels with each lookup and cast. unbind sets the same six
 * fields to null so the activity no longer holds those views.
 */
package com.alrira.exsuncompany_environmentalprotection.ui.Attention.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alrira.exsuncompany_environmentalprotection.R;

public class AttentionActivity$$ViewBinder<T extends com.alrira.exsuncompany_environmentalprotection.ui.Attention.activity.AttentionActivity>
 implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup uses findRequiredView, so a layout missing any of these ids makes binding fail at
   * that view rather than leave the field null.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_back_iv, "field 'titleBackIv'");
    target.titleBackIv = finder.castView(view, R.id.title_back_iv, "field 'titleBackIv'");
    view = finder.findRequiredView(source, R.id.title_center_text, "field 'titleCenterText'");
    target.titleCenterText = finder.castView(view, R.id.title_center_text, "field 'titleCenterText'");
    view = finder.findRequiredView(source, R.id.add_attention, "field 'addAttention'");
    target.addAttention = finder.castView(view, R.id.add_attention, "field 'addAttention'");
    view = finder.findRequiredView(source, R.id.edit_attention, "field 'editAttention'");
    target.editAttention = finder.castView(view, R.id.edit_attention, "field 'editAttention'");
    view = finder.findRequiredView(source, R.id.attention_recycler, "field 'attentionRecycler'");
    target.attentionRecycler = finder.castView(view, R.id.attention_recycler, "field 'attentionRecycler'");
    view = finder.findRequiredView(source, R.id.right_image, "field 'rightImage'");
    target.rightImage = finder.castView(view, R.id.right_image, "field 'rightImage'");
  }

  /**
   * This must clear the same fields bind sets; a field added to bind and left out here stays
   * referenced after unbinding.
   */
  @Override public void unbind(T target) {
    target.titleBackIv = null;
    target.titleCenterText = null;
    target.addAttention = null;
    target.editAttention = null;
    target.attentionRecycler = null;
    target.rightImage = null;
  }
}
