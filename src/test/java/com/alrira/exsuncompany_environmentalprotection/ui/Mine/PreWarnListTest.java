/*
 * Tests the alarm list screen PreWarnListActivity against the server's api/User/GetAlarmTips. Each
 * test logs in as AlertedTest's user, and most first save low thresholds with AlertedTest.save so
 * the server has alarms to report. The list's rows are then compared with the JSON from the same
 * endpoint. A row's read state lives in AppApplication's preferences, keyed by the alarm's name
 * plus create time. Red dots are read through reflection on BadgeTextView's private badgeShown
 * field. open returns only once the swipe layout stops refreshing, so every assertion sees a
 * finished load.
 */
package com.alrira.exsuncompany_environmentalprotection.ui.Mine;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alrira.exsuncompany_environmentalprotection.AppTest;
import com.alrira.exsuncompany_environmentalprotection.R;
import com.alrira.exsuncompany_environmentalprotection.app.AppApplication;
import com.alrira.exsuncompany_environmentalprotection.entity.responseBean.MarkerObject;
import com.alrira.exsuncompany_environmentalprotection.ui.Monitor.activity.DetailListActivity;
import com.alrira.exsuncompany_environmentalprotection.widget.badgeview.BadgeTextView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PreWarnListTest extends AppTest {

    /**
     * Empty target and targetId ask for every alarm; oneTargetsAlarmsOnly fills both to ask for
     * one target's alarms.
     */
    private static final String ALL = "api/User/GetAlarmTips?target=&targetId=";

    /** The latest alarms as the server lists them, each with a red dot until its row opens details. */
    @Test
    public void latestAlarmsShowDotsUntilOpened() throws Exception {
        String token = logIn(AlertedTest.PHONE3);
        // These thresholds and the all-day range "0:0-23:59" are what the tests rely on for the
        // server to report alarms.
        AlertedTest.save(40, 25, 12, 15, 12, "0", "0:0-23:59");
        JsonArray alarms = call(ALL, token).getAsJsonArray("Data");
        // Two rows are needed because opening the first must clear its dot while the second keeps
        // its own.
        assertTrue(alarms.size() > 1);
        PreWarnListActivity screen = open(new Intent(RuntimeEnvironment.getApplication(), PreWarnListActivity.class));
        RecyclerView list = screen.findViewById(R.id.push_msg_list);
        assertEquals(alarms.size(), list.getAdapter().getItemCount());
        JsonObject first = alarms.get(0).getAsJsonObject();
        View row = row(list, 0);
        assertEquals(first.get("Name").getAsString(), text(row, R.id.text_name));
        assertEquals(first.get("CreateTime").getAsString(), text(row, R.id.time_prewarn));
        // AlarmValue and SettingValue are joined as Gson elements, so they appear as their JSON
        // text.
        assertEquals("车次数值为" + first.get("AlarmValue") + "，超出了您设置的预警值" + first.get("SettingValue"),
                text(row, R.id.text_prewarn));
        assertTrue(dot(row) && dot(row(list, 1)));

        row.performClick();
        // The row starts details for a result, passing a list of MarkerObject under "bundle" whose
        // first entry is the alarm's target.
        ShadowActivity.IntentForResult opened = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(DetailListActivity.class.getName(), opened.intent.getComponent().getClassName());
        MarkerObject marker = ((List<MarkerObject>) opened.intent.getSerializableExtra("bundle")).get(0);
        assertEquals(first.get("Target").getAsInt(), marker.getTarget());
        assertEquals(first.get("TargetId").getAsInt(), marker.getTargetId());
        // Even a cancel with null data clears the opened row's dot, and only that row's.
        shadowOf(screen).receiveResult(opened.intent, Activity.RESULT_CANCELED, null);
        assertFalse(dot(row(list, 0)));
        assertTrue(dot(row(list, 1)));
        // The preference defaults to true for an alarm never opened. After opening, get(name +
        // createTime, true) returns false.
        assertFalse(AppApplication.getPref().get(first.get("Name").getAsString() + first.get("CreateTime").getAsString(), true));
    }

    /** Started with a target (pre_bundle) the list holds that target's alarms only, without dots or details. */
    @Test
    public void oneTargetsAlarmsOnly() throws Exception {
        String token = logIn(AlertedTest.PHONE3);
        AlertedTest.save(40, 25, 12, 15, 12, "0", "0:0-23:59");
        JsonArray alarms = call(ALL, token).getAsJsonArray("Data");
        JsonObject first = alarms.get(0).getAsJsonObject();
        MarkerObject marker = new MarkerObject();
        marker.setTarget(first.get("Target").getAsInt());
        marker.setTargetId(first.get("TargetId").getAsInt());
        JsonArray own = call("api/User/GetAlarmTips?target=" + marker.getTarget() + "&targetId=" + marker.getTargetId(), token)
                .getAsJsonArray("Data");
        // The filtered list must be strictly shorter, or the assertions below could not tell
        // filtering happened.
        assertTrue(own.size() < alarms.size());

        PreWarnListActivity screen = open(new Intent(RuntimeEnvironment.getApplication(), PreWarnListActivity.class)
                .putExtra(PreWarnListActivity.BUNDLE, marker));
        RecyclerView list = screen.findViewById(R.id.push_msg_list);
        assertEquals(own.size(), list.getAdapter().getItemCount());
        for (String name : rows(list, R.id.text_name)) {
            assertEquals(first.get("Name").getAsString(), name);
        }
        // Row 0 is taken straight from the list because the rows call above has already laid it
        // out.
        View row = list.getChildAt(0);
        assertFalse(dot(row));
        row.performClick();
        // With a target given, a row tap starts no activity at all.
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    /** A return from details that comes before the (re)created screen's first load leaves the rows to that load. */
    @Test
    public void returnBeforeTheFirstLoad() throws Exception {
        logIn(AlertedTest.PHONE3);
        ActivityController<PreWarnListActivity> controller = Robolectric.buildActivity(PreWarnListActivity.class).create();
        PreWarnListActivity screen = controller.get();
        // The result arrives after create but before start and resume, that is, before the
        // screen's first load.
        screen.onActivityResult(PreWarnListActivity.REQUEST_CODE, Activity.RESULT_CANCELED, null);
        controller.start().resume().visible();
        SwipeRefreshLayout srl = screen.findViewById(R.id.swipe_layout);
        await("the alarms", () -> !srl.isRefreshing());
        // The later first load still fills the list, so the early result did not block it.
        assertTrue(((RecyclerView) screen.findViewById(R.id.push_msg_list)).getAdapter() != null);
    }

    /** Pull refresh reloads the list; with no alarms left it shows the no-message text. */
    @Test
    public void pullRefreshReloads() throws Exception {
        logIn(AlertedTest.PHONE3);
        AlertedTest.save(40, 25, 12, 15, 12, "0", "0:0-23:59");
        PreWarnListActivity screen = open(new Intent(RuntimeEnvironment.getApplication(), PreWarnListActivity.class));
        RecyclerView list = screen.findViewById(R.id.push_msg_list);
        assertTrue(list.getAdapter().getItemCount() > 0);
        // Thresholds of 10000 leave the server no alarm to report for this user.
        AlertedTest.save(10000, 10000, 10000, 10000, 10000, "0", "0:0-23:59");
        SwipeRefreshLayout srl = screen.findViewById(R.id.swipe_layout);
        // SwipeRefreshLayout keeps its listener in the private field mListener. Calling onRefresh
        // directly does what a pull does, without a touch gesture.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(srl)).onRefresh();
        await("the refresh", () -> !srl.isRefreshing());
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(View.GONE, list.getVisibility());
        // An empty result hides the list and shows the no-message view instead.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.no_message).getVisibility());
    }

    private static PreWarnListActivity open(Intent intent) {
        PreWarnListActivity screen = Robolectric.buildActivity(PreWarnListActivity.class, intent).setup().get();
        SwipeRefreshLayout srl = screen.findViewById(R.id.swipe_layout);
        await("the alarms", () -> !srl.isRefreshing());
        return screen;
    }

    /** The row shown at that position, the list laid out. */
    private static View row(RecyclerView list, int position) {
        // The names returned are dropped; only the layout the call brings about is needed before
        // getChildAt.
        rows(list, R.id.text_name);
        return list.getChildAt(position);
    }

    /** Whether the row's time shows its red dot. */
    private static boolean dot(View row) throws Exception {
        // badgeShown is private, so reflection is the only way to read whether the dot is drawn.
        Field shown = BadgeTextView.class.getDeclaredField("badgeShown");
        shown.setAccessible(true);
        return shown.getBoolean(row.findViewById(R.id.time_prewarn));
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
