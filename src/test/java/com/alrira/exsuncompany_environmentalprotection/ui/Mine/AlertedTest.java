/*
 * Tests the warning-settings form (AlertedActivity) and its district picker against the test
 * server. Each test logs in as PHONE3 and writes a known settings record with save, using the
 * app's own Api client. It then opens the form, drives its views, and checks both the screen and
 * what api/User/GetWarning returns. form() flattens a whole screen into one string, so one
 * assertion covers every row. open() builds a new activity each time, so a reopened form shows
 * what it loads again rather than an earlier instance's state.
 */
package com.alrira.exsuncompany_environmentalprotection.ui.Mine;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.alrira.exsuncompany_environmentalprotection.AppTest;
import com.alrira.exsuncompany_environmentalprotection.R;
import com.alrira.exsuncompany_environmentalprotection.entity.requestBean.ReqSetWarnBody;
import com.alrira.exsuncompany_environmentalprotection.network.api.Api;
import com.alrira.exsuncompany_environmentalprotection.network.api.HostType;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class AlertedTest extends AppTest {

    /**
     * PreWarnListTest logs in as this same user and rewrites the same settings record. Most tests
     * therefore begin with their own save, so the outcome does not depend on which test ran
     * before.
     */
    static final String PHONE3 = "13800000003";

    /** The form shows the saved thresholds (checked where set), time range and districts. */
    @Test
    public void showsSavedSettings() throws Exception {
        logIn(PHONE3);
        save(30, 0, 12, 0, 7, "2, 7", "08:00-18:00");
        // A zero threshold comes back unchecked with an empty field, so 30, 0, 12, 0, 7 reads "+30
        // - +12 - +7". With two districts, the label is the first one's name followed by "...":
        // here 江汉区, id 2.
        assertEquals("+30 - +12 - +7 08:00-18:00 江汉区...", form(open()));
        save(30, 0, 12, 0, 7, "", "08:00-18:00"); // no districts saved
        // An empty district string shows the whole-city label, as the "0" saved in other tests
        // also does.
        assertEquals("+30 - +12 - +7 08:00-18:00 武汉市", form(open()));
    }

    /**
     * The district picker keeps one district at least, refuses a repeat, lets a district
     * replace the whole city; its choice goes to the form and is saved.
     */
    @Test
    public void districtPickerRules() throws Exception {
        String token = logIn(PHONE3);
        save(30, 0, 12, 0, 7, "0", "08:00-18:00");
        AlertedActivity form = open();
        form.findViewById(R.id.area_prewarn).performClick();
        Intent started = shadowOf(form).getNextStartedActivity();
        // A cancel with null data must leave the form's area label as it was.
        shadowOf(form).receiveResult(started, Activity.RESULT_CANCELED, null); // back before the picker set a result
        assertEquals("武汉市", text(form, R.id.area_prewarn));
        // The picker is built from the intent the form sent, so it starts from the form's current
        // choice, the whole city.
        Activity picker = Robolectric.buildActivity(MoreOnePreWarnAreaActivity.class, started).setup().get();
        GridView all = picker.findViewById(R.id.all_areas);
        GridView chosen = picker.findViewById(R.id.selected_areas);
        assertEquals("[武汉市]", items(chosen));
        tap(all, 0);
        tap(all, 0);
        // The first tap replaces the city; the second tap on the same district, when it is the
        // only one chosen, adds nothing and raises no toast.
        assertEquals("[江岸区]", items(chosen));
        assertNull(ShadowToast.getLatestToast());
        tap(all, 1);
        tap(all, 0);
        // Once two districts are chosen, tapping a chosen one again gives the repeat toast and
        // leaves the list unchanged.
        assertEquals("该区域已选择，请勿重复选择", ShadowToast.getTextOfLatestToast());
        assertEquals("[江岸区, 江汉区]", items(chosen));
        tap(chosen, 0);
        tap(chosen, 0);
        // The first tap on the chosen grid removes 江岸区; the second would empty the list, so it is
        // refused with the keep-one toast.
        assertEquals("至少要保留一个区域", ShadowToast.getTextOfLatestToast());
        assertEquals("[江汉区]", items(chosen));
        // The current-city button replaces every chosen district with the whole city.
        picker.findViewById(R.id.current_city).performClick();
        assertEquals("[武汉市]", items(chosen));
        tap(all, 6);
        // Index 6 then index 1 chooses 洪山区 then 江汉区. The label shows the first name plus "...",
        // and the server later holds "7, 2" in that same tap order.
        tap(all, 1);
        picker.findViewById(R.id.title_right_text).performClick();
        // The picker's result code and intent are handed to the form by hand, just as the form
        // would receive them on return.
        shadowOf(form).receiveResult(started, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals("洪山区...", text(form, R.id.area_prewarn));
        form.findViewById(R.id.confirm).performClick();
        // The save answers asynchronously, so the server is read only after the success toast.
        await("the save", () -> "设置成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("7, 2", call("api/User/GetWarning", token).getAsJsonObject("Data").get("DistrictIds").getAsString());
    }

    /**
     * Changed thresholds and kinds, the picked time range and a district taken off in the
     * picker are saved, and reopening shows them.
     */
    @Test
    public void savedFormComesBack() throws Exception {
        String token = logIn(PHONE3);
        save(30, 0, 12, 0, 7, "7, 2", "08:00-18:00");
        AlertedActivity form = open();
        form.findViewById(R.id.check_country).performClick();
        form.findViewById(R.id.check_city).performClick();
        // Country was checked with 30 and is now unchecked. City was unchecked (0) and is now
        // checked with an empty field, which the confirm rejects with a toast.
        form.findViewById(R.id.confirm).performClick(); // city checked, its field empty
        assertEquals("预警值", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.city_prevalue)).setText("25");
        ((EditText) form.findViewById(R.id.site_prevalue)).setText("5");
        form.findViewById(R.id.start_time).performClick();
        pickInDialog(8, 30);
        // The time dialog's result is shown with two-digit hours and minutes.
        assertEquals("08:30", text(form, R.id.start_time));
        form.findViewById(R.id.end_time).performClick();
        pickInDialog(17, 45);
        form.findViewById(R.id.area_prewarn).performClick();
        Intent started = shadowOf(form).getNextStartedActivity();
        Activity picker = Robolectric.buildActivity(MoreOnePreWarnAreaActivity.class, started).setup().get();
        GridView chosen = picker.findViewById(R.id.selected_areas);
        // The saved "7, 2" reappears as 江汉区 then 洪山区, not in the saved order.
        assertEquals("[江汉区, 洪山区]", items(chosen));
        // Removing 江汉区 leaves only id 7.
        tap(chosen, 0);
        picker.findViewById(R.id.title_right_text).performClick();
        shadowOf(form).receiveResult(started, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        form.findViewById(R.id.confirm).performClick();
        await("the save", () -> "设置成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("{\"CountryPointMax\":0,\"CityPointMax\":25,\"SiteMax\":5,\"UnloadMax\":0,\"LineMax\":7,"
                        + "\"DistrictIds\":\"7\",\"TimeRange\":\"08:30-17:45\"}",
                call("api/User/GetWarning", token).get("Data").toString());
        assertEquals("- +25 +5 - +7 08:30-17:45 洪山区", form(open()));
    }

    /** A save answered with an expired token is sent again after the token refresh. */
    @Test
    public void saveIsResentAfterTokenRefresh() throws Exception {
        logIn(PHONE3);
        save(30, 0, 12, 0, 7, "0", "08:00-18:00");
        AlertedActivity form = open();
        ((EditText) form.findViewById(R.id.site_prevalue)).setText("5");
        // A negative lifetime means the save meets an expired token, as the test's Javadoc
        // describes.
        server().setTokenLifetimeMillis(-1);
        form.findViewById(R.id.confirm).performClick();
        // The first, expired answer must finish before the lifetime is restored. Otherwise the
        // retried save could not be told apart from a first-time success.
        await("the expired answer", () -> !ShadowDialog.getLatestDialog().isShowing());
        // 2 * 60 * 60 * 1000 = 7,200,000 ms, two hours, long enough for the refreshed token to
        // carry the resent save.
        server().setTokenLifetimeMillis(2 * 60 * 60 * 1000L);
        await("the save", () -> "设置成功".equals(ShadowToast.getTextOfLatestToast()));
        // Only site changed, to 5. Every other field is still what the earlier save stored.
        assertEquals("+30 - +5 - +7 08:00-18:00 武汉市", form(open()));
    }

    /** Stores these settings for the logged-in user through the app's own client. */
    static void save(int country, int city, int site, int unload, int line, String districts, String time) {
        ReqSetWarnBody body = new ReqSetWarnBody();
        body.setCountryPointMax(country);
        body.setCityPointMax(city);
        body.setSiteMax(site);
        body.setUnloadMax(unload);
        body.setLineMax(line);
        body.setDistrictId(districts);
        body.setTimeRange(time);
        // toBlocking().single() waits for the one response, so the record is stored before the
        // test goes on. A return code other than 0 fails the test here.
        assertEquals(0, Api.getDefault(HostType.BASE_URL).setWarn(body).toBlocking().single().getRetCode());
    }

    private static AlertedActivity open() {
        AlertedActivity form = Robolectric.buildActivity(AlertedActivity.class).setup().get();
        // The form is returned only after the latest dialog, shown while settings load, has
        // closed, so the fields hold loaded values.
        await("the settings", () -> !ShadowDialog.getLatestDialog().isShowing());
        return form;
    }

    /** Each threshold row as "+value" (checked) or "-value", then the time range and the area label. */
    private static String form(Activity form) {
        // Ids come in pairs of checkbox and value field, which is why the loop steps by two.
        int[] rows = {R.id.check_country, R.id.country_prevalue, R.id.check_city, R.id.city_prevalue,
                R.id.check_site, R.id.site_prevalue, R.id.check_unload, R.id.unload_prevalue, R.id.check_line, R.id.line_prevalue};
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < rows.length; i += 2) {
            // For example, a checked country row holding 30 adds "+30 ", and an unchecked city row
            // with an empty field adds "- ".
            b.append(((CheckBox) form.findViewById(rows[i])).isChecked() ? "+" : "-").append(text(form, rows[i + 1])).append(' ');
        }
        return b + text(form, R.id.start_time) + "-" + text(form, R.id.end_time) + " " + text(form, R.id.area_prewarn);
    }

    private static void tap(GridView grid, int position) {
        // A null view is passed, and the position doubles as the item id.
        grid.performItemClick(null, position, position);
    }

    private static String items(GridView grid) {
        List<Object> items = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // Items are collected as the adapter's own objects, so the string shows whatever they
            // print as, here district names.
            items.add(grid.getAdapter().getItem(i));
        }
        return items.toString();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
