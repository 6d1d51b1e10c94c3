/*
 * Fills the fourteen view fields of a RankingActivity from its inflated layout, and clears them
 * again. bind looks up each view by its R.id through the ButterKnife finder, casts it to the
 * field's declared type and assigns it to the target. unbind sets the same fields back to null.
 * The fields and the ids they read must stay in step with the @Bind annotations in
 * RankingActivity.
 */
package com.alrira.exsuncompany_environmentalprotection.ui.Statistic;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alrira.exsuncompany_environmentalprotection.R;
import com.alrira.exsuncompany_environmentalprotection.widget.MyGridView;

/**
 * The type parameter lets this binder serve RankingActivity or any subclass, since it touches only
 * fields that RankingActivity declares.
 */
public class RankingActivity$$ViewBinder<T extends RankingActivity> implements ButterKnife.ViewBinder<T> {

    /**
     * Each lookup and cast passes a description string naming the field. ButterKnife puts that
     * string in the exception it throws when the view is absent from source or has the wrong type,
     * so binding stops at the first id that fails.
     */
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.title_left_text, "field 'titleLeftText'");
        // castView turns the found View into the field's type. For example, title_back_iv must be
        // a LinearLayout and the two grids must be MyGridView instances.
        target.titleLeftText = finder.castView(view, R.id.title_left_text, "field 'titleLeftText'");
        view = finder.findRequiredView(source, R.id.title_back_iv, "field 'titleBackIv'");
        target.titleBackIv = finder.castView(view, R.id.title_back_iv, "field 'titleBackIv'");
        view = finder.findRequiredView(source, R.id.title_center_text, "field 'titleCenterText'");
        target.titleCenterText = finder.castView(view, R.id.title_center_text, "field 'titleCenterText'");
        view = finder.findRequiredView(source, R.id.title_right_text, "field 'titleRightText'");
        target.titleRightText = finder.castView(view, R.id.title_right_text, "field 'titleRightText'");
        view = finder.findRequiredView(source, R.id.ranking_webview, "field 'rankingWebview'");
        target.rankingWebview = finder.castView(view, R.id.ranking_webview, "field 'rankingWebview'");
        view = finder.findRequiredView(source, R.id.title_root, "field 'titleRoot'");
        target.titleRoot = finder.castView(view, R.id.title_root, "field 'titleRoot'");
        view = finder.findRequiredView(source, R.id.separate_line, "field 'separateLine'");
        // separateLine is declared as a plain View, so the found view is assigned without a cast.
        target.separateLine = view;
        view = finder.findRequiredView(source, R.id.ranking_frame, "field 'rankingFrame'");
        target.rankingFrame = finder.castView(view, R.id.ranking_frame, "field 'rankingFrame'");
        view = finder.findRequiredView(source, R.id.current_select, "field 'currentSelect'");
        target.currentSelect = finder.castView(view, R.id.current_select, "field 'currentSelect'");
        view = finder.findRequiredView(source, R.id.area_confirm, "field 'areaConfirm'");
        target.areaConfirm = finder.castView(view, R.id.area_confirm, "field 'areaConfirm'");
        view = finder.findRequiredView(source, R.id.current_city, "field 'currentCity'");
        target.currentCity = finder.castView(view, R.id.current_city, "field 'currentCity'");
        view = finder.findRequiredView(source, R.id.all_areas, "field 'allAreas'");
        target.allAreas = finder.castView(view, R.id.all_areas, "field 'allAreas'");
        view = finder.findRequiredView(source, R.id.selected_areas, "field 'selectedAreas'");
        target.selectedAreas = finder.castView(view, R.id.selected_areas, "field 'selectedAreas'");
        view = finder.findRequiredView(source, R.id.select_area, "field 'selectArea'");
        target.selectArea = finder.castView(view, R.id.select_area, "field 'selectArea'");
    }

    /**
     * Dropping the references lets the views be released with the layout. Any field read after
     * unbind yields null.
     */
    @Override
    public void unbind(T target) {
        target.titleLeftText = null;
        target.titleBackIv = null;
        target.titleCenterText = null;
        target.titleRightText = null;
        target.rankingWebview = null;
        target.titleRoot = null;
        target.separateLine = null;
        target.rankingFrame = null;
        target.currentSelect = null;
        target.areaConfirm = null;
        target.currentCity = null;
        target.allAreas = null;
        target.selectedAreas = null;
        target.selectArea = null;
    }

}
