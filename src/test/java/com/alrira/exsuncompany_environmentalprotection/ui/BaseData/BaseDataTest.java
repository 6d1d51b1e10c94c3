/*
 * Checks the base-data screen: the six totals for the city today, a picked day, pull-to-refresh,
 * and a picked district. Expected values are built from the server's getbasedata answer in the
 * same "number+unit " format as shown(). That lets the whole screen be compared as one string. The
 * city's totals must stay cached under "base_data" even after a district is loaded. The district
 * is passed on to the ranking screens in hex. Every test logs in first and stores the token in a
 * field for expected().
 */
package com.alrira.exsuncompany_environmentalprotection.ui.BaseData;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.GridView;
import android.widget.TextView;

import com.alrira.exsuncompany_environmentalprotection.AppTest;
import com.alrira.exsuncompany_environmentalprotection.R;
import com.alrira.exsuncompany_environmentalprotection.base.mvpframe.rx.ACache;
import com.alrira.exsuncompany_environmentalprotection.entity.responseBean.BaseData;
import com.alrira.exsuncompany_environmentalprotection.ui.Mine.PreWarnAreaActivity;
import com.alrira.exsuncompany_environmentalprotection.ui.Statistic.RankingActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class BaseDataTest extends AppTest {

    /**
     * The order of these six views must match the order of the fields in expected() and cached(),
     * because the strings are compared whole.
     */
    private static final int[] FIGURES = {R.id._approved_site_nums, R.id._approved_unload_nums,
            R.id._approved_car_nums, R.id.working_sites, R.id.working_unloads, R.id.working_cars};
    /**
     * Today's date in the yyyy-MM-dd form the date picker text shows.
     */
    private static final String TODAY = new SimpleDateFormat("yyyy-MM-dd").format(new Date());

    /**
     * Set at the start of each test; expected() sends it with every server call.
     */
    private String token;

    /** The city's totals of today as the server gives them, cached under "base_data". */
    @Test
    public void showsCityTotalsOfTodayAndCachesThem() throws Exception {
        token = logIn(PHONE);
        Activity screen = open();
        assertEquals(TODAY, text(screen, R.id.time_picker));
        assertEquals(expected("0", TODAY), shown(screen));
        assertEquals(expected("0", TODAY), cached(screen));
    }

    /** A day picked in the date dialog is loaded and shown; pull refresh reloads that day. */
    @Test
    public void pickedDayIsLoadedAndKeptByPullRefresh() throws Exception {
        token = logIn(PHONE);
        Activity screen = open();
        // Opens the date dialog that pickInDialog answers below.
        screen.findViewById(R.id.time_picker).performClick();
        // a day of March 2017 whose totals differ from today's
        int day = 1;
        // Steps through March 2017 from the 1st until a day's totals differ from today's. For
        // example, if 2017-03-01 matches today, 2017-03-02 is tried next, so the change on screen
        // can be observed.
        while (expected("0", String.format("2017-03-%02d", day)).equals(expected("0", TODAY))) {
            day++;
        }
        String date = String.format("2017-03-%02d", day);
        String picked = expected("0", date);
        pickInDialog(2017, 3, day);
        assertEquals(date, text(screen, R.id.time_picker));
        await("the day's totals", () -> shown(screen).equals(picked));

        SwipeRefreshLayout srl = screen.findViewById(R.id.base_srl);
        ((TextView) screen.findViewById(R.id.working_sites)).setText("");
        // The private mListener field is read through reflection so onRefresh can be called
        // directly, as a pull gesture would.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(srl)).onRefresh();
        // The swipe must report refreshing as soon as onRefresh starts the reload.
        assertTrue(srl.isRefreshing());
        await("the refresh", () -> !srl.isRefreshing());
        assertEquals(picked, shown(screen));
    }

    /**
     * A district picked in PreWarnAreaActivity is loaded (the city stays cached), and the
     * ranking jumps carry it as hex; leaving the picker without a pick changes nothing.
     */
    @Test
    public void pickedDistrictIsLoadedAndPassedToRankings() throws Exception {
        token = logIn(PHONE);
        BaseDataActivity screen = open();
        // Position -1 leaves the picker without a pick: the area text stays on the city and no
        // reload starts.
        pick(screen, -1);
        assertEquals("武汉市", text(screen, R.id.current_area));
        assertFalse("no reload", ((SwipeRefreshLayout) screen.findViewById(R.id.base_srl)).isRefreshing());

        pick(screen, 10);
        assertEquals("蔡甸区", text(screen, R.id.current_area));
        // Grid position 10 corresponds to districtId 10 at the server.
        String district = expected("10", TODAY);
        await("the district's totals", () -> shown(screen).equals(district));
        // The cache still holds district "0" (the city), not the district just loaded.
        assertEquals(expected("0", TODAY), cached(screen));

        int[] jumps = {R.id.jump_to_work_site, R.id.jump_to_work_unload, R.id.jump_to_work_car};
        // Page types for the site, unload and vehicle jumps, in the same order as jumps.
        int[] pages = {6, 8, 1};
        for (int i = 0; i < 3; i++) {
            screen.findViewById(jumps[i]).performClick();
            Intent intent = shadowOf(screen).getNextStartedActivity();
            assertEquals(RankingActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(pages[i], intent.getIntExtra("page_type", 0));
            // District 10 goes into the extra as two lower-case hex digits: 10 = 0x0a, giving
            // "0a".
            assertEquals("0a", intent.getStringExtra("u_region"));
            assertEquals(1, intent.getIntExtra("u_date_type", 0));
            assertEquals("蔡甸区", intent.getStringExtra("rank_district_name"));
        }
    }

    /** Opens the district picker from the screen, taps the district at that position (none if < 0) and confirms. */
    private void pick(BaseDataActivity screen, int position) {
        screen.findViewById(R.id.current_area).performClick();
        Intent started = shadowOf(screen).getNextStartedActivity();
        assertEquals(PreWarnAreaActivity.class.getName(), started.getComponent().getClassName());
        // The screen must accept a cancelled result without reloading before the real result
        // arrives below.
        shadowOf(screen).receiveResult(started, Activity.RESULT_CANCELED, null); // back before the picker set a result
        Activity picker = Robolectric.buildActivity(PreWarnAreaActivity.class, started).setup().get();
        if (position >= 0) {
            GridView grid = picker.findViewById(R.id.all_areas);
            // The item is clicked with both the position and the id set to the district's
            // position.
            grid.performItemClick(null, position, position);
            picker.findViewById(R.id.title_right_text).performClick();
        } else {
            picker.findViewById(R.id.title_left_text).performClick();
        }
        // The picker must finish both after a confirmed pick and after the left-title back button.
        assertTrue(picker.isFinishing());
        shadowOf(screen).receiveResult(started, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /**
     * Builds the screen and returns only once its first load has stopped the swipe refreshing.
     */
    private BaseDataActivity open() {
        BaseDataActivity screen = Robolectric.buildActivity(BaseDataActivity.class).setup().get();
        SwipeRefreshLayout srl = screen.findViewById(R.id.base_srl);
        await("the totals", () -> !srl.isRefreshing());
        return screen;
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Joins the six figures, each followed by a space; e.g. texts "5个", "2个" and so on give "5个 2个
     * … ".
     */
    private static String shown(Activity screen) {
        StringBuilder b = new StringBuilder();
        for (int id : FIGURES) {
            b.append(text(screen, id)).append(' ');
        }
        return b.toString();
    }

    /**
     * Each JsonElement's text form is followed by the unit the screen uses (个 for sites and
     * unloads, 辆 for vehicles), giving the same string as shown().
     */
    private String expected(String district, String day) throws Exception {
        JsonObject d = call("api/target/getbasedata?districtId=" + district + "&time=" + day, token).getAsJsonObject("Data");
        return d.get("TotalSites") + "个 " + d.get("TotalUnloads") + "个 " + d.get("TotalVehicles") + "辆 "
                + d.get("CubeSites") + "个 " + d.get("CubeUnloads") + "个 " + d.get("RunVehicles") + "辆 ";
    }

    /**
     * Builds the same string from the DataBean cached under "base_data", so the cache can be
     * compared with the server's answer.
     */
    private static String cached(Activity screen) {
        BaseData.DataBean d = (BaseData.DataBean) ACache.get(screen).getAsObject("base_data");
        return d.getTotalSites() + "个 " + d.getTotalUnloads() + "个 " + d.getTotalVehicles() + "辆 "
                + d.getCubeSites() + "个 " + d.getCubeUnloads() + "个 " + d.getRunVehicles() + "辆 ";
    }
}
