/*
 * Tests the monitor list MonitorListActivity and the multi-district picker MoreOneAreaActivity for
 * user 13800000002. The list is driven through its tabs (national points first, then sites and
 * control points), the name search and the follow toggle, with follows checked against
 * api/Attention/GetList. A row tap must start DetailListActivity. The picker is tested both
 * through the list's result path and on its own, including what it stores in ACache. pick finds a
 * district by its shown name and items reads each grid cell's rendered text, so tests do not rely
 * on grid positions.
 */
package com.alrira.exsuncompany_environmentalprotection.ui.Monitor;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.alrira.exsuncompany_environmentalprotection.AppTest;
import com.alrira.exsuncompany_environmentalprotection.R;
import com.alrira.exsuncompany_environmentalprotection.app.AppApplication;
import com.alrira.exsuncompany_environmentalprotection.base.mvpframe.rx.ACache;
import com.alrira.exsuncompany_environmentalprotection.entity.responseBean.MarkerObject;
import com.alrira.exsuncompany_environmentalprotection.ui.Mine.MoreOneAreaActivity;
import com.alrira.exsuncompany_environmentalprotection.ui.Monitor.activity.DetailListActivity;
import com.alrira.exsuncompany_environmentalprotection.ui.Monitor.activity.MonitorListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MonitorListTest extends AppTest {

    /** Tabs and name filter show the server's targets; a row is followed and unfollowed at the server; a row opens details. */
    @Test
    public void listFiltersFollowsAndOpensDetails() throws IOException {
        String token = logIn("13800000002");
        AppApplication.getPref().put("lat", "30.56026164846333");
        // These stored coordinates are what the nearest-first order and the distance text are
        // worked out from.
        AppApplication.getPref().put("long", "114.29845734868167");
        MonitorListActivity a = Robolectric.buildActivity(MonitorListActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.recycler_list);
        await("national points", () -> rows(list, R.id.text_title).size() == 3);
        // nearest first
        assertEquals(Arrays.asList("武昌监测站", "江岸监测站", "汉阳监测站"), rows(list, R.id.text_title));
        assertTrue(rows(list, R.id.distance).get(0).startsWith("(距你"));
        a.findViewById(R.id.site_list).performClick();
        // The site tab lists 8 rows against the 3 national points.
        assertEquals(8, rows(list, R.id.text_title).size());
        a.findViewById(R.id.control_list).performClick();
        ((TextView) a.findViewById(R.id.edit_list)).setText("武昌");
        a.findViewById(R.id.search_list).performClick();
        // On the control tab, the search text 武昌 leaves one row.
        assertEquals(Arrays.asList("武昌监测站"), rows(list, R.id.text_title));

        boolean was = follows(token);
        // Two rounds, first to the opposite of the starting state and then back, so the server
        // ends as it began.
        for (boolean now : new boolean[]{!was, was}) {
            list.getChildAt(0).findViewById(R.id.text_view).performClick();
            await("follow state at the server", () -> follows(token) == now);
            // Each round waits for both the server and the row's text, since the request and the
            // row update are asynchronous.
            await("row follow text", () -> rows(list, R.id.text_view).get(0).equals(now ? "已关注" : "未关注"));
        }

        list.getChildAt(0).performClick();
        ShadowActivity.IntentForResult detail = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(DetailListActivity.class.getName(), detail.intent.getComponent().getClassName());
        MarkerObject m = ((List<MarkerObject>) detail.intent.getSerializableExtra("bundle")).get(0);
        assertEquals(1, m.getTarget());
        // Target 1, id 2 is the searched row, the same pair that follows() looks for.
        assertEquals(2, m.getTargetId());
        shadowOf(a).receiveResult(detail.intent, Activity.RESULT_CANCELED, null); // back before the page set a result
        // A cancel from details leaves the row's follow text matching the restored server state.
        assertEquals("已关注".equals(rows(list, R.id.text_view).get(0)), was);
    }

    /** The district picker started from the list hands back its choice; the list reloads for those districts. */
    @Test
    public void districtPickerResultReloadsList() throws IOException {
        logIn("13800000002");
        MonitorListActivity a = Robolectric.buildActivity(MonitorListActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.recycler_list);
        await("national points", () -> rows(list, R.id.text_title).size() == 3);
        a.findViewById(R.id.area_list).performClick();
        ShadowActivity.IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
        // The picker receives the list's current area label, the whole city, as prewarn_area.
        assertEquals("武汉市", started.intent.getStringExtra("prewarn_area"));
        MoreOneAreaActivity picker = Robolectric.buildActivity(MoreOneAreaActivity.class, started.intent).setup().get();
        pick(picker, "武昌区");
        pick(picker, "洪山区");
        picker.findViewById(R.id.title_right_text).performClick();
        // Confirming finishes the picker; its result is handed back to the list by hand.
        assertTrue(picker.isFinishing());
        shadowOf(a).receiveResult(started.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // Only one national point lies in the two picked districts. The label shows the first pick
        // plus "...".
        await("武昌 only", () -> rows(list, R.id.text_title).equals(Arrays.asList("武昌监测站")));
        assertEquals("武昌区...", ((TextView) a.findViewById(R.id.area_list)).getText().toString());
        a.findViewById(R.id.site_list).performClick();
        // On the site tab, the same two districts give one site each.
        assertEquals(Arrays.asList("武昌积玉桥工地", "洪山光谷工地"), rows(list, R.id.text_title));
    }

    /** The picker keeps at least one area, refuses repeats, lets the first pick replace the city. */
    @Test
    public void pickerKeepsOneAreaAndRefusesRepeats() {
        // This picker is built with no intent, so it starts from its default single entry.
        MoreOneAreaActivity p = Robolectric.buildActivity(MoreOneAreaActivity.class).setup().get();
        GridView selected = p.findViewById(R.id.selected_areas);
        selected.performItemClick(null, 0, 0);
        // Removing the sole entry is refused with the keep-one toast.
        assertEquals("至少要保留一个区域", ShadowToast.getTextOfLatestToast());
        // The toast record is reset so the null check below sees only later toasts.
        ShadowToast.reset();
        pick(p, "江岸区");
        pick(p, "江岸区");
        assertEquals(Arrays.asList("江岸区"), items(selected));
        // The first pick replaced the default entry, and repeating the only pick raised no toast.
        assertNull(ShadowToast.getTextOfLatestToast());
        pick(p, "江汉区");
        pick(p, "江岸区");
        assertEquals("该区域已选择，请勿重复选择", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("江岸区", "江汉区"), items(selected));
        // This removes 江岸区, leaving 江汉区 as the only choice.
        selected.performItemClick(null, 0, 0);
        p.findViewById(R.id.title_right_text).performClick();
        // Confirming stores the chosen ids and names in ACache under these two keys, here [2] and
        // [江汉区].
        assertEquals(Arrays.asList(2), ACache.get(p).getAsObject("more_one_district_ids"));
        assertEquals(Arrays.asList("江汉区"), ACache.get(p).getAsObject("more_one_district_names"));
    }

    private static void pick(MoreOneAreaActivity p, String name) {
        GridView all = p.findViewById(R.id.all_areas);
        all.performItemClick(null, items(all).indexOf(name), 0);
    }

    private static List<String> items(GridView grid) {
        ListAdapter adapter = grid.getAdapter();
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            // getView with no recycled view renders a fresh cell, whose shown text is the district
            // name.
            texts.add(((TextView) adapter.getView(i, null, grid)).getText().toString());
        }
        return texts;
    }

    /** Whether the server lists 武昌监测站 (1:2) among the user's follows. */
    private static boolean follows(String token) {
        try {
            // The JSON text is matched as a substring. The trailing comma keeps TargetId 2 from
            // matching ids such as 21.
            return call("api/Attention/GetList", token).get("Data").toString().contains("\"Target\":1,\"TargetId\":2,");
        } catch (IOException e) {
            // A failed request fails the test as an AssertionError instead of surfacing as an
            // IOException.
            throw new AssertionError(e);
        }
    }
}
