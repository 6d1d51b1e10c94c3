/*
 * Wires the activity's thirteen layout views into its fields and releases them again. bind looks
 * up each view by resource id in the given source and casts it to the field's declared type.
 * unbind sets the same thirteen fields to null. So bind must run before the activity touches any
 * of these fields, and after unbind every one of them reads as null.
 */
package com.alrira.exsuncompany_environmentalprotection.ui.Monitor.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alrira.exsuncompany_environmentalprotection.R;

public class MonitorListActivity$$ViewBinder<T extends  MonitorListActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * findRequiredView fails instead of returning null when the id is not in the source layout,
     * and the quoted field text only names the field in that failure message. castView likewise
     * fails if the found view is not of the field's type; for example, control_list must be a
     * RadioButton because controlList is declared as one.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup, and each field is assigned right after its own
        // lookup, so pairs can be reordered or removed without affecting the others.
        View view;
        view = finder.findRequiredView(source, R.id.title_left_text, "field 'titleLeftText'");
        target.titleLeftText = finder.castView(view, R.id.title_left_text, "field 'titleLeftText'");
        view = finder.findRequiredView(source, R.id.title_center_text, "field 'titleCenterText'");
        target.titleCenterText = finder.castView(view, R.id.title_center_text, "field 'titleCenterText'");
        view = finder.findRequiredView(source, R.id.control_list, "field 'controlList'");
        target.controlList = finder.castView(view, R.id.control_list, "field 'controlList'");
        view = finder.findRequiredView(source, R.id.city_list, "field 'cityList'");
        target.cityList = finder.castView(view, R.id.city_list, "field 'cityList'");
        view = finder.findRequiredView(source, R.id.line_list, "field 'lineList'");
        target.lineList = finder.castView(view, R.id.line_list, "field 'lineList'");
        view = finder.findRequiredView(source, R.id.site_list, "field 'siteList'");
        target.siteList = finder.castView(view, R.id.site_list, "field 'siteList'");
        view = finder.findRequiredView(source, R.id.unload_list, "field 'unloadList'");
        target.unloadList = finder.castView(view, R.id.unload_list, "field 'unloadList'");
        view = finder.findRequiredView(source, R.id.area_list, "field 'areaList'");
        target.areaList = finder.castView(view, R.id.area_list, "field 'areaList'");
        view = finder.findRequiredView(source, R.id.edit_list, "field 'editList'");
        target.editList = finder.castView(view, R.id.edit_list, "field 'editList'");
        view = finder.findRequiredView(source, R.id.search_list, "field 'searchList'");
        target.searchList = finder.castView(view, R.id.search_list, "field 'searchList'");
        view = finder.findRequiredView(source, R.id.recycler_list, "field 'recyclerList'");
        target.recyclerList = finder.castView(view, R.id.recycler_list, "field 'recyclerList'");
        view = finder.findRequiredView(source, R.id.radio_group, "field 'radioGroup'");
        target.radioGroup = finder.castView(view, R.id.radio_group, "field 'radioGroup'");
        view = finder.findRequiredView(source, R.id.right_image, "field 'rightImage'");
        target.rightImage = finder.castView(view, R.id.right_image, "field 'rightImage'");
    }

    /**
     * Drops every reference set in bind so the target no longer holds its views; a field read
     * after this returns null, not a stale view.
     */
    @Override
    public void unbind(T target) {
        target.titleLeftText = null;
        target.titleCenterText = null;
        target.controlList = null;
        target.cityList = null;
        target.lineList = null;
        target.siteList = null;
        target.unloadList = null;
        target.areaList = null;
        target.editList = null;
        target.searchList = null;
        target.recyclerList = null;
        target.radioGroup = null;
        target.rightImage = null;
    }
}
