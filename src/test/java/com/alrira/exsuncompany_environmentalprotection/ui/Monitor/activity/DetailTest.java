/*
 * Tests the detail pager DetailListActivity and the single DetailActivity for user PHONE.
 * logInFirst logs in before each test and keeps the token for direct server calls. Each test reads
 * its expected values from the server (api/Target/Detail, GetAlarmTips and Attention/GetList),
 * opens the pager with MarkerObject targets the way the map does, and compares labels, the chart
 * WebView's last loaded asset URL and the intents started by taps. sent and followed compare
 * targets through MonitorMapTest.key.
 */
package com.alrira.exsuncompany_environmentalprotection.ui.Monitor.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.alrira.exsuncompany_environmentalprotection.AppTest;
import com.alrira.exsuncompany_environmentalprotection.R;
import com.alrira.exsuncompany_environmentalprotection.entity.responseBean.MarkerObject;
import com.alrira.exsuncompany_environmentalprotection.ui.Statistic.RankingActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.alrira.exsuncompany_environmentalprotection.ui.Monitor.activity.MonitorMapTest.key;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DetailTest extends AppTest {

    /**
     * The token is set before every test and is also part of the chart URLs checked below.
     */
    private String token;

    @Before
    public void logInFirst() throws IOException {
        token = logIn(PHONE);
    }

    private static MarkerObject target(int target, int id) {
        MarkerObject o = new MarkerObject();
        o.setTarget(target);
        o.setTargetId(id);
        return o;
    }

    /** Opens the detail pages for the targets, as the map's marker tap does. */
    private static DetailListActivity open(MarkerObject... targets) {
        // The targets go in as an ArrayList so the extra is Serializable; the pager shows one page
        // per element.
        Intent intent = new Intent().putExtra(DetailListActivity.BUNDLE, new ArrayList<>(Arrays.asList(targets)));
        return Robolectric.buildActivity(DetailListActivity.class, intent).setup().get();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(Activity a, int id) {
        // The activity's text is read through its decor view, which holds all of its views,
        // including the title bar and the pager's fragments.
        return text(a.getWindow().getDecorView(), id);
    }

    /** The screen the activity started last and the target ("target:id") sent to it. */
    private static String sent(Activity from, String extra) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        Object o = intent.getSerializableExtra(extra);
        // Detail screens get a list and the warning list gets a single MarkerObject, so only the
        // first element of a list is keyed. The short class name is package-relative, for example
        // ".ui.Mine.PreWarnListActivity".
        return intent.getComponent().getShortClassName() + " " + key(o instanceof List ? ((List<?>) o).get(0) : o);
    }

    /** An unload point's page shows the server's figures, its control point's PM, its chart page and links. */
    @Test
    public void detailPageShowsTargetFigures() throws IOException {
        JsonObject d = call("api/Target/Detail?target=4&targetId=201", token).getAsJsonObject("Data");
        JsonObject cp = d.getAsJsonObject("ControlPoint");
        DetailListActivity a = open(target(4, 201));
        // The name appearing shows that the page has applied the detail response.
        await("the unload point's name", () -> text(a, R.id.tv_point).equals(d.get("Name").getAsString()));
        // Six labels against six server values. For example, CarflowRank 3 would show as "排名第3 >",
        // and the PM row joins the control point's name and PM25.
        assertEquals(Arrays.asList(a.getString(R.string.unload_detail), d.get("Carflow") + "次", "排名第" + d.get("CarflowRank")
                        + " >", "消纳量" + d.get("Cube"), d.get("VehicleCount") + "", cp.get("Name").getAsString() + cp.get("PM25")),
                Arrays.asList(text(a, R.id.title_center_text), text(a, R.id.num_vehicle_flow), text(a, R.id.tv_ranking),
                        text(a, R.id.tv_unearthed) + text(a, R.id.tv_unearthed_num), text(a, R.id.tv_vehicle_num),
                        text(a, R.id.textview_pm) + text(a, R.id.tv_pm2)));
        // An unload point (target 4) loads the simple chart asset with uEchartPage=0.
        assertEquals("file:///android_asset/echarts_simple_chart.html?uTarget=4&oToken=" + token
                + "&uTargetID=201&uEchartPage=0", shadowOf((WebView) a.findViewById(R.id.webview)).getLastLoadedUrl());
        a.findViewById(R.id.tv_ranking).performClick();
        Intent ranking = shadowOf(a).getNextStartedActivity();
        // The ranking link opens RankingActivity with page_type 7 and the unload-point type
        // string.
        assertEquals(RankingActivity.class.getName() + " 7 消纳点车次数", ranking.getComponent().getClassName() + " "
                + ranking.getIntExtra("page_type", 0) + " " + ranking.getStringExtra("type"));
        a.findViewById(R.id.linear_ly_pm).performClick();
        // The PM block opens details for the control point, keyed by the control point's Id field.
        assertEquals(".ui.Monitor.activity.DetailListActivity " + key(cp, "Id"), sent(a, DetailListActivity.BUNDLE));
    }

    /** A target with an alarm today shows the tip, and the tip opens that target's warnings. */
    @Test
    public void alarmTipOpensWarnings() throws IOException {
        JsonArray alarms = call("api/User/GetAlarmTips", token).getAsJsonArray("Data");
        // The test needs at least one alarm for this user today.
        assertTrue("the day has alarms", alarms.size() > 0);
        JsonObject alarm = alarms.get(0).getAsJsonObject();
        MarkerObject t = target(alarm.get("Target").getAsInt(), alarm.get("TargetId").getAsInt());
        JsonObject tip = call("api/Target/Detail?target=" + t.getTarget() + "&targetId=" + t.getTargetId(), token)
                .getAsJsonObject("Data").getAsJsonObject("AlarmTip");
        DetailListActivity a = open(t);
        View shown = a.findViewById(R.id.today_prewarn);
        await("the alarm tip", () -> shown.getVisibility() == View.VISIBLE);
        // The tip is the alarm's create time followed by the value sentence built from the same
        // JSON fields.
        assertEquals(tip.get("CreateTime").getAsString() + "车流量值为" + tip.get("AlarmValue")
                + "，超出了您设置的预警值" + tip.get("SettingValue"), text(a, R.id.today_prewarn));
        shown.performClick();
        // The tip passes the same target under pre_bundle to the warning list.
        assertEquals(".ui.Mine.PreWarnListActivity " + key(t), sent(a, "pre_bundle"));
    }

    private boolean followed(MarkerObject t) throws IOException {
        for (JsonElement e : call("api/Attention/GetList", token).getAsJsonArray("Data")) {
            // Attention entries carry the target id under TargetId, so that field is keyed and
            // compared with the target's key.
            if (key(e.getAsJsonObject(), "TargetId").equals(key(t))) return true;
        }
        return false;
    }

    /**
     * The follow button shows the server's state and toggles it there, both ways (ending as it began);
     * in between, the single detail screen opened with the target shows the changed state.
     */
    @Test
    public void followToggle() throws IOException {
        MarkerObject t = target(4, 201);
        boolean was = followed(t);
        DetailListActivity a = open(t);
        TextView button = a.findViewById(R.id.title_right_text);
        // The test waits for both the button and the name so the button text reflects the loaded
        // server state.
        await("the follow state", () -> button.getVisibility() == View.VISIBLE && !text(a, R.id.tv_point).isEmpty());
        for (boolean now : new boolean[]{!was, was}) {
            // Before each tap, the button still shows the opposite of the state the tap should
            // reach.
            assertEquals(now ? "未关注" : "已关注", button.getText().toString());
            button.performClick();
            await("the button after the tap", () -> button.getText().toString().equals(now ? "已关注" : "未关注"));
            assertEquals(now, followed(t));
            // The single screen is checked only after the first round, while the state differs
            // from where it began.
            if (now == was) continue;
            DetailActivity single = Robolectric.buildActivity(DetailActivity.class,
                    new Intent().putExtra(DetailActivity.FROM_WHERE, t)).setup().get();
            TextView shown = single.findViewById(R.id.title_right_text);
            await("the single screen's follow state", () -> shown.getVisibility() == View.VISIBLE);
            assertEquals(now ? "已关注" : "未关注", shown.getText().toString());
        }
    }

    /** One page per target; each page, once shown, loads its own figures, chart page and title. */
    @Test
    public void pagerLoadsEachTargetsChart() {
        DetailListActivity a = open(target(1, 1), target(3, 101), target(5, 301));
        // Each target type loads a different chart asset. Type 1 uses echarts.html, type 3 the
        // simple chart at page 1, and type 5 the simple_all page.
        String[] urls = {"echarts.html?uTarget=1&oToken=" + token + "&uTargetID=1",
                "echarts_simple_chart.html?uTarget=3&oToken=" + token + "&uTargetID=101&uEchartPage=1",
                "echarts_simple_all.html?uTarget=5&oToken=" + token + "&uTargetID=301"};
        int[] titles = {R.string.country_detail, R.string.site_detail, R.string.line_detail};
        for (int i = 0; i < 3; i++) {
            ((ViewPager) a.findViewById(R.id.detail_viewpager)).setCurrentItem(i);
            // A page's fragment is found by the tag FragmentPagerAdapter gives it,
            // "android:switcher:" plus the pager id and the position.
            View page = a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.detail_viewpager + ":" + i).getView();
            // The page is checked only after its name appears, which shows it has loaded its own
            // figures.
            await("page " + i, () -> !text(page, R.id.tv_point).isEmpty());
            assertEquals("file:///android_asset/" + urls[i], shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
            // The activity title follows the current page, one title string per target type.
            assertEquals(a.getString(titles[i]), text(a, R.id.title_center_text));
        }
    }
}
