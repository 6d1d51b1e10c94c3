package com.alrira.exsuncompany_environmentalprotection.widget.badgeview;

/**
 * <p>描述：角标控件实现的接口</p>
 */
public interface IBadgeViewImpl {
    /**
     * Each setter returns IBadgeView so calls can be chained.
     */
    IBadgeView setBadgeColor(int backgroundColor);//set the background color

    IBadgeView setBadgeCount(int badgeCount);//method for setting the num

    IBadgeView setBadgeShown(boolean isShow);//method for setting whether display badge around your object
}
