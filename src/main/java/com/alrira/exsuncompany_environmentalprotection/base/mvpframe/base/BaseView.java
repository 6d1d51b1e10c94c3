package com.alrira.exsuncompany_environmentalprotection.base.mvpframe.base;

/**
 * <p>描述：View 层的基类接口</p>
 * 对于经常使用的关于UI的方法可以定义到这里；目前没有。
 */
public interface BaseView {
}
