/*
 * Robolectric tests for the ranking pages that the statistics screen opens in a WebView. Each test
 * reaches RankingActivity by clicking a StatisticActivity entry and checks the URL last loaded,
 * which carries the token, the page type and the region. The area overlay and the JavaScript
 * bridge change that URL: the overlay by picked areas, the bridge by a refreshed token.
 */
package com.alrira.exsuncompany_environmentalprotection.ui.Statistic;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import com.alrira.exsuncompany_environmentalprotection.AppTest;
import com.alrira.exsuncompany_environmentalprotection.R;
import com.alrira.exsuncompany_environmentalprotection.app.AppApplication;
import com.alrira.exsuncompany_environmentalprotection.entity.responseBean.MarkerObject;
import com.alrira.exsuncompany_environmentalprotection.ui.Monitor.activity.DetailListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.IOException;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

public class RankingTest extends AppTest {

    /**
     * List page with page size 10; CHART serves page types 13 and up.
     */
    private static final String PAGE = "file:///android_asset/ranking.html?uPgSize=10&oToken=";
    private static final String CHART = "file:///android_asset/ranking_echarts.html?oToken=";

    /** Each statistics entry opens its ranking page under its own title with its page type. */
    @Test
    public void entriesOpenTheirRankingPages() throws IOException {
        String token = logIn(PHONE);
        StatisticActivity s = Robolectric.buildActivity(StatisticActivity.class).setup().get();
        // Pairs of entry view id and the page type it must send; type 10 is not among them.
        int[][] entries = {{R.id.area_traffic_flow, 1}, {R.id.area_unearthed, 2}, {R.id.state_control_traffic_flow, 3},
                {R.id.state_control_point_unearthed, 4}, {R.id.site_traffic, 5}, {R.id.site_unearthed, 6},
                {R.id.consumption_of_traffic, 7}, {R.id.consumption_of_unearthed, 8}, {R.id.line_traffic_flow, 9},
                {R.id.city_traffic_flow, 11}, {R.id.city_point_unearthed, 12}, {R.id.site_work_level, 13},
                {R.id.car_work_level, 14}};
        for (int[] e : entries) {
            ViewGroup row = s.findViewById(e[0]);
            row.performClick();
            Activity r = next(s);
            // Every entry starts on region 0, the chart page for types 13 and 14, the list page
            // otherwise.
            String url = e[1] >= 13 ? CHART + token + "&uPageType=" + e[1] + "&uRegion=0"
                    : PAGE + token + "&uPageType=" + e[1] + "&uRegion=0";
            assertEquals(url, url(r));
            // The page title is the text of the entry row's first child.
            assertEquals(((TextView) row.getChildAt(0)).getText().toString(), text(r, R.id.title_center_text));
            // Types 1 and 2 hide the area button; all other types show it.
            assertEquals(e[1] <= 2 ? View.GONE : View.VISIBLE, r.findViewById(R.id.title_right_text).getVisibility());
        }
    }

    /** The area overlay picks many areas and reloads with their ids as joined 3-digit hex; with 911 it picks one. */
    @Test
    public void areaOverlayPicksManyOrOne() throws IOException {
        String token = logIn(PHONE);
        RankingActivity r = open(R.id.state_control_traffic_flow);
        r.findViewById(R.id.title_right_text).performClick();
        assertEquals(View.VISIBLE, r.findViewById(R.id.ranking_frame).getVisibility());
        pick(r, "江岸区");
        pick(r, "洪山区");
        pick(r, "新洲区");
        r.findViewById(R.id.area_confirm).performClick();
        assertEquals(View.GONE, r.findViewById(R.id.ranking_frame).getVisibility());
        assertEquals("江岸区...", text(r, R.id.title_right_text));
        // Region ids joined as 3-digit hex: 江岸区 1 gives "001", 洪山区 7 gives "007", 新洲区 13 gives
        // "00d".
        assertEquals(PAGE + token + "&uPageType=3&uRegion=00100700d", url(r));
        r.findViewById(R.id.title_right_text).performClick();
        // Back with the overlay open closes the overlay instead of finishing the activity.
        r.findViewById(R.id.title_back_iv).performClick();
        assertEquals(View.GONE, r.findViewById(R.id.ranking_frame).getVisibility());
        assertFalse(r.isFinishing());

        RankingActivity one = open(R.id.site_work_level);
        // On the work-level page the chosen-areas grid is hidden and only one area is kept.
        assertEquals(View.GONE, one.findViewById(R.id.selected_areas).getVisibility());
        pick(one, "江岸区");
        pick(one, "洪山区");
        // A second pick replaces the first.
        assertEquals("洪山区", text(one, R.id.select_area));
        one.findViewById(R.id.area_confirm).performClick();
        assertEquals("洪山区", text(one, R.id.title_right_text));
        // A single area is sent as its plain id, 7, without padding.
        assertEquals(CHART + token + "&uPageType=13&uRegion=7", url(one));
        // Choosing the current city sends region 0 again.
        one.findViewById(R.id.current_city).performClick();
        one.findViewById(R.id.area_confirm).performClick();
        assertEquals(CHART + token + "&uPageType=13&uRegion=0", url(one));
    }

    /** The page's bridge opens the tapped target's details, and swaps an expired token for a new one and reloads the tapped area. */
    @Test
    public void pageBridgeOpensDetailsAndRefreshesToken() throws Exception {
        String old = logIn(PHONE);
        RankingActivity r = open(R.id.site_traffic);
        RankingActivity.JsAndJava bridge = (RankingActivity.JsAndJava)
                shadowOf((WebView) r.findViewById(R.id.ranking_webview)).getJavascriptInterface("JsAndJava");
        // Page arguments are id then target, so this opens details for target 3 with id 101.
        bridge.startClassByJs(101, 3);
        Intent detail = shadowOf(r).getNextStartedActivity();
        assertEquals(DetailListActivity.class.getName(), detail.getComponent().getClassName());
        MarkerObject m = ((List<MarkerObject>) detail.getSerializableExtra("bundle")).get(0);
        assertEquals(3, m.getTarget());
        assertEquals(101, m.getTargetId());

        pick(r, "新洲区"); // id 13, "d" in the page's hex
        // Called on its own thread as page JavaScript would call it; join waits for the refresh to
        // end.
        Thread page = new Thread(() -> bridge.changeTokenByJs(old));
        page.start();
        page.join();
        String token = AppApplication.getPref().get("token", "");
        assertNotEquals(old, token);
        // The new token is accepted (RetCode 0) and the old one now refused with 1002.
        assertEquals(0, call("api/Attention/GetList", token).get("RetCode").getAsInt());
        assertEquals(1002, call("api/Attention/GetList", old).get("RetCode").getAsInt());
        // The reload is posted to the main thread, hence the wait.
        await("the page reloaded", () -> (PAGE + token + "&uPageType=5&uRegion=d").equals(url(r)));
        // later loads (a new area) carry the new token too
        r.findViewById(R.id.title_right_text).performClick();
        r.findViewById(R.id.area_confirm).performClick();
        // Confirming through the overlay pads the region to three digits and still uses the new
        // token.
        assertEquals(PAGE + token + "&uPageType=5&uRegion=00d", url(r));

        // a refresh the server refuses keeps the token and the page
        server().setRefreshLifetimeMillis(-1);
        try {
            Thread refused = new Thread(() -> bridge.changeTokenByJs(token));
            refused.start();
            refused.join();
        } finally {
            server().setRefreshLifetimeMillis(Long.MAX_VALUE);
        }
        // Runs any posted main-thread work so an unwanted reload would already show in the URL.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(token, AppApplication.getPref().get("token", ""));
        assertEquals(PAGE + token + "&uPageType=5&uRegion=00d", url(r));
    }

    private static RankingActivity open(int entry) {
        StatisticActivity s = Robolectric.buildActivity(StatisticActivity.class).setup().get();
        s.findViewById(entry).performClick();
        return (RankingActivity) next(s);
    }

    private static void pick(Activity a, String name) {
        GridView all = a.findViewById(R.id.all_areas);
        for (int i = 0; i < all.getAdapter().getCount(); i++) {
            // Here the grid cells are themselves TextViews, and the click passes no view.
            if (((TextView) all.getAdapter().getView(i, null, all)).getText().toString().equals(name)) {
                all.performItemClick(null, i, i);
                return;
            }
        }
        // Fails the test when the overlay does not offer the name.
        throw new AssertionError(name + " not offered");
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String url(Activity a) {
        return shadowOf((WebView) a.findViewById(R.id.ranking_webview)).getLastLoadedUrl();
    }
}
