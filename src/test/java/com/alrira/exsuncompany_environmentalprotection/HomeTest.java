/*
 * Checks the home screen under Robolectric. The first test clicks each menu entry, reads the
 * activity that click started and matches it to the screen at the same index, then sends the back
 * key twice. The second test puts a phone number in prefs and a location in a system property
 * before building the screen, grants the location permissions, and waits for the fix to reach
 * prefs and ACache. It then reads the registered push account back by reflection and compares it
 * with the phone's upper-case hex MD5.
 */
package com.alrira.exsuncompany_environmentalprotection;

import android.content.pm.PackageManager;
import android.view.KeyEvent;

import com.alrira.exsuncompany_environmentalprotection.app.AppApplication;
import com.alrira.exsuncompany_environmentalprotection.base.mvpframe.rx.ACache;
import com.alrira.exsuncompany_environmentalprotection.entity.requestBean.ReqTarget;
import com.alrira.exsuncompany_environmentalprotection.ui.Attention.activity.AttentionActivity;
import com.alrira.exsuncompany_environmentalprotection.ui.BaseData.BaseDataActivity;
import com.alrira.exsuncompany_environmentalprotection.ui.Home.HomeActivity;
import com.alrira.exsuncompany_environmentalprotection.ui.Mine.MineActivity;
import com.alrira.exsuncompany_environmentalprotection.ui.Monitor.activity.MonitorActivity;
import com.alrira.exsuncompany_environmentalprotection.ui.Statistic.StatisticActivity;
import com.tencent.android.tpush.XGPushManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeTest extends AppTest {

    /** The five menu entries open their screens; back once warns, back twice exits. */
    @Test
    public void menuOpensScreensAndBackTwiceExits() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // entries and screens are parallel arrays: entry i must start screen i, so reordering one
        // array without the other breaks the loop's assertion.
        int[] entries = {R.id.monitoring, R.id.statistics, R.id.attention, R.id.bases_data, R.id.mine};
        Class<?>[] screens = {MonitorActivity.class, StatisticActivity.class, AttentionActivity.class,
                BaseDataActivity.class, MineActivity.class};
        for (int i = 0; i < entries.length; i++) {
            home.findViewById(entries[i]).performClick();
            // getNextStartedActivity removes the intent from the shadow's queue, so each pass
            // checks only the activity started by its own click.
            assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
        // The same ACTION_DOWN event is sent twice: the first press only shows the warning toast
        // and leaves the activity running, and the second finishes it.
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        home.dispatchKeyEvent(back);
        assertFalse(home.isFinishing());
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        home.dispatchKeyEvent(back);
        assertTrue(home.isFinishing());
    }

    /**
     * Home asks for the location permissions; once they are granted the fix is stored as
     * "lat"/"long" and cache "latlng", and push is registered under the phone's MD5.
     */
    @Test
    public void storesLocationAfterPermissionsAndRegistersPush() throws Exception {
        // The phone must be in prefs before the activity is built, because the account checked at
        // the end is the MD5 of this value.
        AppApplication.getPref().put("phone", PHONE);
        // The property gives the fix as "lat,lng", so "30.58,114.27" must come out as lat 30.58
        // and long 114.27; the finally block clears it again.
        System.setProperty("amap.location", "30.58,114.27");
        try {
            HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
            ShadowActivity.PermissionsRequest request = shadowOf(home).getLastRequestedPermission();
            assertTrue(Arrays.asList(request.requestedPermissions).contains(android.Manifest.permission.ACCESS_FINE_LOCATION));
            // Both steps are needed: the shadow grant makes later permission checks pass, and the
            // explicit onRequestPermissionsResult call with every entry PERMISSION_GRANTED drives
            // the activity's own callback.
            shadowOf(home.getApplication()).grantPermissions(request.requestedPermissions);
            int[] granted = new int[request.requestedPermissions.length];
            Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
            home.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
            // The fix arrives asynchronously, so the assertions wait until "lat" is no longer
            // empty.
            await("the location", () -> !AppApplication.getPref().get("lat", "").isEmpty());
            assertEquals("30.58", AppApplication.getPref().get("lat", ""));
            assertEquals("114.27", AppApplication.getPref().get("long", ""));
            ReqTarget.LocationBean cached = (ReqTarget.LocationBean) ACache.get(home).getAsObject("latlng");
            // A delta of 0 demands the exact double 114.27 that was parsed from the property.
            assertEquals(114.27, cached.getLng(), 0);
        } finally {
            System.clearProperty("amap.location");
        }
        // The push stand-in keeps the registered account (no other way to read it back).
        Field account = XGPushManager.class.getDeclaredField("account");
        account.setAccessible(true);
        // BigInteger with signum 1 treats the digest as positive, and %032X pads it to 32
        // upper-case hex digits, so a digest whose first byte is 0x0F prints "0F…" instead of
        // losing the leading zero.
        String md5 = String.format("%032X", new BigInteger(1,
                MessageDigest.getInstance("MD5").digest(PHONE.getBytes(StandardCharsets.UTF_8))));
        assertEquals(md5, account.get(null));
    }
}
