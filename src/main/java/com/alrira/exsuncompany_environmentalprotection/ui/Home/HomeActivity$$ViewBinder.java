/*
 * Wires HomeActivity's five home-screen views to its fields by id in bind and clears them in
 * unbind. Each field is looked up in source and cast to its declared type before assignment, and
 * unbind nulls the same five fields again.
 */
package com.alrira.exsuncompany_environmentalprotection.ui.Home;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alrira.exsuncompany_environmentalprotection.R;
import com.alrira.exsuncompany_environmentalprotection.widget.badgeview.BadgeTextView;

public class HomeActivity$$ViewBinder<T extends HomeActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each pair looks the view up by id, fails with the quoted field text if it is absent,
        // then casts it to the field's type; attention receives a BadgeTextView the same way.
        view = finder.findRequiredView(source, R.id.monitoring, "field 'monitoring'");
        target.monitoring = finder.castView(view, R.id.monitoring, "field 'monitoring'");
        view = finder.findRequiredView(source, R.id.statistics, "field 'statistics'");
        target.statistics = finder.castView(view, R.id.statistics, "field 'statistics'");
        view = finder.findRequiredView(source, R.id.attention, "field 'attention'");
        target.attention = finder.castView(view, R.id.attention, "field 'attention'");
        view = finder.findRequiredView(source, R.id.mine, "field 'mine'");
        target.mine = finder.castView(view, R.id.mine, "field 'mine'");
        view = finder.findRequiredView(source, R.id.bases_data, "field 'basesData'");
        target.basesData = finder.castView(view, R.id.bases_data, "field 'basesData'");
    }

    @Override
    public void unbind(T target) {
        // Nulling these drops the activity's references to the views once unbound.
        target.monitoring = null;
        target.statistics = null;
        target.attention = null;
        target.mine = null;
        target.basesData = null;
    }
}
