/*
 * Checks the follows screen and the add-follow screen against the server's follow list. Follows
 * are seeded with direct POSTs, as another device would send them. The tests then compare the rows
 * shown with what the server lists, through both UI changes and server reads. Opened screens are
 * built from the intents the first screen started. Their results are fed back with receiveResult,
 * which drives the first screen's reload. Edit mode, the cancel handle, search filtering, the
 * category tab, the distance text with and without a location, and the district picker are each
 * checked.
 */
package com.alrira.exsuncompany_environmentalprotection.ui.Attention;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.alrira.exsuncompany_environmentalprotection.AppTest;
import com.alrira.exsuncompany_environmentalprotection.R;
import com.alrira.exsuncompany_environmentalprotection.app.AppApplication;
import com.alrira.exsuncompany_environmentalprotection.entity.responseBean.MarkerObject;
import com.alrira.exsuncompany_environmentalprotection.ui.Attention.activity.AddAttentionActivity;
import com.alrira.exsuncompany_environmentalprotection.ui.Attention.activity.AttentionActivity;
import com.alrira.exsuncompany_environmentalprotection.ui.Mine.MoreOneAreaActivity;
import com.alrira.exsuncompany_environmentalprotection.ui.Monitor.activity.DetailListActivity;
import com.google.gson.JsonElement;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AttentionTest extends AppTest {

    /** The follows come from the server; a row opens details; edit mode cancels a row at the server; refresh shows new follows. */
    @Test
    public void listsCancelsAndRefreshesFollows() throws IOException {
        // All tests here use the same account, 13800000002, and seed their follows for it.
        String token = logIn("13800000002");
        // Seeds two follows: target 1 with id 1, and target 3 with id 101.
        post("api/Attention/Add", token, 1, 1);
        post("api/Attention/Add", token, 3, 101);
        // The server's list order is the order the rows are expected to show.
        List<String> names = followNames(token);
        AttentionActivity a = Robolectric.buildActivity(AttentionActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.attention_recycler);
        await("the follows", () -> rows(list, R.id.title_center).equals(names));

        // The row's index in the list doubles as the child index and as the index into the markers
        // passed to the detail screen.
        int site = names.indexOf("江岸二七滨江工地");
        list.getChildAt(site).performClick();
        // The detail screen is started for a result, and its intent carries the clicked position
        // and the whole marker list.
        ShadowActivity.IntentForResult detail = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(DetailListActivity.class.getName(), detail.intent.getComponent().getClassName());
        assertEquals(site, detail.intent.getIntExtra("position", -1));
        // The marker at the clicked index must be the seeded target 3 / 101.
        MarkerObject m = ((List<MarkerObject>) detail.intent.getSerializableExtra("bundle")).get(site);
        assertEquals(101, m.getTargetId());
        shadowOf(a).receiveResult(detail.intent, Activity.RESULT_CANCELED, null); // back before the page set a result
        // The reload after the cancelled result shows a dialog; waiting until it is gone means the
        // list has been reloaded.
        await("the reload", () -> !ShadowDialog.getLatestDialog().isShowing());

        // Entering edit mode changes the button's text, which is what the assertion checks.
        a.findViewById(R.id.edit_attention).performClick();
        assertEquals("完成", ((TextView) a.findViewById(R.id.edit_attention)).getText().toString());
        // The result is discarded; the call is made only for what it does to the list before
        // getChildAt reads its children.
        rows(list, R.id.title_center);
        list.getChildAt(site).findViewById(R.id.linear_right).performClick();
        // This check runs before the server answers, so the row must be removed locally as soon as
        // it is clicked.
        assertFalse(rows(list, R.id.title_center).contains("江岸二七滨江工地"));
        await("the cancel answered", () -> "已取消关注".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(followNames(token).contains("江岸二七滨江工地"));

        // Re-adding the follow directly at the server means only the refresh button can bring it
        // back into the list.
        post("api/Attention/Add", token, 3, 101);
        a.findViewById(R.id.right_image).performClick();
        await("the refreshed list", () -> rows(list, R.id.title_center).contains("江岸二七滨江工地"));
        a.findViewById(R.id.edit_attention).performClick();
        assertEquals("编辑关注", ((TextView) a.findViewById(R.id.edit_attention)).getText().toString());
        rows(list, R.id.title_center);
        // When edit mode is left, every row's cancel handle is GONE; the first row is checked.
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.linear_right).getVisibility());
    }

    /** A cancel answered with an expired token is sent again after the token refresh. */
    @Test
    public void cancelIsResentAfterTokenRefresh() throws IOException {
        // Seeds a follow for target 2, id 12.
        post("api/Attention/Add", logIn("13800000002"), 2, 12);
        AttentionActivity a = Robolectric.buildActivity(AttentionActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.attention_recycler);
        await("the follows", () -> rows(list, R.id.title_center).contains("洪山监测点"));
        a.findViewById(R.id.edit_attention).performClick();
        int row = rows(list, R.id.title_center).indexOf("洪山监测点");
        // Tokens are expired only after the list has loaded, so the cancel request is the one that
        // meets the expired answer.
        server().setTokenLifetimeMillis(-1);
        list.getChildAt(row).findViewById(R.id.linear_right).performClick();
        // The dialog closes once the expired answer is handled; only then does the lifetime return
        // to two hours, so the resent cancel succeeds.
        await("the expired answer", () -> !ShadowDialog.getLatestDialog().isShowing());
        server().setTokenLifetimeMillis(2 * 60 * 60 * 1000L);
        await("the cancel answered", () -> "已取消关注".equals(ShadowToast.getTextOfLatestToast()));
        // The server is asked with the refreshed token from prefs, because the old one is no
        // longer valid.
        assertFalse(followNames(AppApplication.getPref().get("token", "")).contains("洪山监测点"));
        assertFalse(rows(list, R.id.title_center).contains("洪山监测点"));
    }

    /** From the follows screen, find a target by category and name near the user, unfollow, follow and unfollow it; the follows screen reloads on return. */
    @Test
    public void addsAndCancelsFollowsNearTheUser() throws IOException {
        String token = logIn("13800000002");
        post("api/Attention/Add", token, 4, 201);
        // Putting a location in prefs lets the rows show a distance ("(距你…") instead of the
        // location-failed text.
        AppApplication.getPref().put("lat", "30.56026164846333");
        AppApplication.getPref().put("long", "114.29845734868167");
        AttentionActivity follows = Robolectric.buildActivity(AttentionActivity.class).setup().get();
        RecyclerView followed = follows.findViewById(R.id.attention_recycler);
        await("the follow listed", () -> rows(followed, R.id.title_center).contains("洪山青菱消纳场"));
        follows.findViewById(R.id.add_attention).performClick();
        ShadowActivity.IntentForResult started = shadowOf(follows).getNextStartedActivityForResult();
        // Built from the intent the follows screen started, so its result can be handed back to
        // that screen at the end.
        AddAttentionActivity a = Robolectric.buildActivity(AddAttentionActivity.class, started.intent).setup().get();
        RecyclerView list = a.findViewById(R.id.recycler_list);
        // The first category lists three targets; the unload_list tab lists four.
        await("national points", () -> rows(list, R.id.text_title).size() == 3);
        assertTrue(rows(list, R.id.distance).get(0).startsWith("(距你"));
        a.findViewById(R.id.unload_list).performClick();
        assertEquals(4, rows(list, R.id.text_title).size());
        ((TextView) a.findViewById(R.id.search_attention)).setText("青菱");
        assertEquals(Arrays.asList("洪山青菱消纳场"), rows(list, R.id.text_title));

        // The target starts out followed because it was seeded, so three taps give: unfollowed,
        // followed, unfollowed. Each step waits for both the server state and the row text.
        for (boolean now : new boolean[]{false, true, false}) {
            list.getChildAt(0).findViewById(R.id.text_view).performClick();
            await("the follow state at the server", () -> followNames(token).contains("洪山青菱消纳场") == now);
            await("the row's follow state", () -> rows(list, R.id.text_view).equals(Arrays.asList(now ? "已关注" : "未关注")));
        }
        ((TextView) a.findViewById(R.id.search_attention)).setText("");
        assertEquals(0, rows(list, R.id.text_title).size());
        a.findViewById(R.id.title_left_text).performClick();
        // The add screen's result is passed back by hand; the follows screen's reload must drop
        // the unfollowed target.
        shadowOf(follows).receiveResult(started.intent, shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
        await("the cancel seen on return", () -> !rows(followed, R.id.title_center).contains("洪山青菱消纳场"));
    }

    /** Without a location fix the rows say so; the district picker's choice reloads the targets of those districts. */
    @Test
    public void districtPickerReloadsWithoutLocation() throws IOException {
        // No location is put in prefs here, so the first row must show the location-failed text.
        logIn("13800000002");
        AddAttentionActivity a = Robolectric.buildActivity(AddAttentionActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.recycler_list);
        await("national points", () -> rows(list, R.id.text_title).size() == 3);
        assertEquals("定位失败，无法计算距离", rows(list, R.id.distance).get(0));
        a.findViewById(R.id.unload_list).performClick();
        a.findViewById(R.id.title_right_text).performClick();
        ShadowActivity.IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
        MoreOneAreaActivity picker = Robolectric.buildActivity(MoreOneAreaActivity.class, started.intent).setup().get();
        GridView all = picker.findViewById(R.id.all_areas);
        // Item position 11 with id 0 is clicked without a view, as a tap on that grid cell.
        all.performItemClick(null, 11, 0); // 黄陂区
        picker.findViewById(R.id.title_right_text).performClick();
        // The picker's result goes back to the add screen, which then loads the targets of the
        // picked district.
        shadowOf(a).receiveResult(started.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        await("黄陂 unload points", () -> rows(list, R.id.text_title).equals(Arrays.asList("黄陂天河消纳场")));
        assertEquals("黄陂区", ((TextView) a.findViewById(R.id.title_right_text)).getText().toString());
    }

    /**
     * Reads the follow names from the server. An IOException is rethrown as AssertionError so the
     * helper fits in lambdas and still fails the test.
     */
    private static List<String> followNames(String token) {
        List<String> names = new ArrayList<>();
        try {
            for (JsonElement e : call("api/Attention/GetList", token).getAsJsonArray("Data")) {
                names.add(e.getAsJsonObject().get("Name").getAsString());
            }
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        return names;
    }

    /** Follows or cancels a target at the server, as another device of the same user would. */
    private static void post(String path, String token, int target, int id) throws IOException {
        // Opening the connection alone sends nothing; the output stream write and the
        // getInputStream call below perform the request.
        HttpURLConnection c = (HttpURLConnection) new URL(server().baseUrl() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        // The token travels in the "access_token" request header.
        c.setRequestProperty("access_token", token);
        // The body is JSON built by concatenation, e.g. target 3 and id 101 give
        // {"Target":3,"TargetId":101}.
        c.getOutputStream().write(("{\"Target\":" + target + ",\"TargetId\":" + id + "}").getBytes(StandardCharsets.UTF_8));
        // getInputStream waits for the response and throws IOException on an HTTP error status, so
        // a refused POST fails the test; the stream is closed at once.
        c.getInputStream().close();
    }
}
