package com.alrira.exsuncompany_environmentalprotection.widget.badgeview;

/**
 * <p>描述：角标控件</p>
 * What the IBadgeViewImpl setters return, so further setters can be chained on it.
 */
public interface IBadgeView extends IBadgeViewImpl {
}
