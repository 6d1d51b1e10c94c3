package com.alrira.exsuncompany_environmentalprotection.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alrira.exsuncompany_environmentalprotection.R;
import com.alrira.exsuncompany_environmentalprotection.app.AppApplication;
import com.alrira.exsuncompany_environmentalprotection.base.mvpframe.rx.ACache;
import com.yuyh.library.utils.FragmentUtils;

/**
 * <p>描述：一些常用的获取手机信息的工具类</p>
 * 主要有：<br>
 * 1.删除已经显示出来的Fragment<br>
 * 2.为TextView添加图片<br>
 * 3.获取App版本名称<br>
 * 4.获取应用内存使用率<br>
 * 5.获取缓存信息<br>
 */
public class MyAppUtil {
    /**
     * 删除两个已经显示出来的Fragment，并且展示一个新的Fragment
     * @param fm FragmentManager
     * @param from1 Fragment
     * @param from2 Fragment
     * @param to Fragment
     * @param params RelativeLayout.LayoutParams
     * @param frameLayout FrameLayout
     */
    public static void removeAndShow(FragmentManager fm, Fragment from1, Fragment from2, Fragment to, RelativeLayout.LayoutParams params, FrameLayout frameLayout) {
        // Only a fragment that is both added and currently visible is removed. A hidden but
        // attached fragment stays in the manager.
        if (from1.isAdded()&&from1.isVisible()) {
            FragmentUtils.removeFragment(from1);
        }
        if (from2.isAdded()&&from2.isVisible()) {
            FragmentUtils.removeFragment(from2);
        }

        // 添加并显示
        if (!to.isAdded()) {
            // The frame is resized only when the target is newly added, so
            // showing an already added fragment leaves the layout unchanged.
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            frameLayout.setLayoutParams(params);
            // The container id is always R.id.frame_layout. The frameLayout argument only receives
            // the layout params.
            FragmentUtils.addFragment(fm, to, R.id.frame_layout);
        }
    }


    /**
     * 为TextView的上下左右添加图片
     * @param textView TextView
     * @param mContext Context
     * @param drawableId int
     * @param side int
     * @param pad int
     */
    public static TextView setTextDrawable(TextView textView, Context mContext, int drawableId, int side, int pad) {
        Drawable drawable = ContextCompat.getDrawable(mContext, drawableId);
        //必须设置图片大小，否则不显示
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        // The value of side selects the side: 1 left, 2 top, 3 right, 4 bottom. Any other value
        // attaches no drawable, but the padding is still applied.
        if (side == 1) {
            //设置图片在文字的左边
            textView.setCompoundDrawables(drawable, null, null, null);//画在左边
        } else if (side == 2) {
            //设置图片在文字的上边
            textView.setCompoundDrawables(null, drawable, null, null);//画在上边
        } else if (side == 3) {
            //设置图片在文字的右边
            textView.setCompoundDrawables(null, null, drawable, null);//画在右边
        } else if (side == 4) {
            //设置图片在文字的下边
            textView.setCompoundDrawables(null, null, null, drawable);//画在下边
        }

        textView.setCompoundDrawablePadding(pad);
        return textView;
    }

    /**
     * 获取版本名称
     * @return 版本名称
     */
    public static String getAppVersionName() {
        // 包名
        String pkName = AppApplication.getAppContext().getPackageName();
        String versionName = null;
        // If the lookup throws, the stack trace is printed and null is returned.
        try {
            versionName = AppApplication.getAppContext().getPackageManager()
                    .getPackageInfo(pkName, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * 获取应用内存使用率（已用内存占最大可用内存的百分比）
     */
    public static String useSize() {
        Runtime tRuntime = Runtime.getRuntime();
        // Both values are in KB. Subtraction binds tighter than the shift, so used memory is
        // (total - free) >> 10. For example, max 256 MB gives 262144 and used 64 MB gives 65536,
        // so 100*65536/262144 = "25%". Integer division truncates the result.
        long max = tRuntime.maxMemory() >> 10;
        long used = tRuntime.totalMemory() - tRuntime.freeMemory() >> 10;
        return  100*used/max+"%";
    }

    /**
     * 获取缓存对象
     */
    public static Object getCacheObject(ACache aCache, String key) {
        // The key is passed straight through, and whatever ACache holds for it is returned.
        return aCache.getAsObject(key);
    }
}
