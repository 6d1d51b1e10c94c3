/*
 * Robolectric tests for the three panels over the monitoring map: area selection, layer and
 * map-type configuration, and place search. Each test starts through MonitorMapTest.prepare and
 * openMap and reuses that class's helpers to read the map. Results are checked on the drawn map,
 * in the preferences and ACache entries the panels write, and against server ranking data. tap and
 * searchRows reach panel contents through adapters and child views rather than through the panels'
 * own code.
 */
package com.alrira.exsuncompany_environmentalprotection.ui.Monitor.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.alrira.exsuncompany_environmentalprotection.AppTest;
import com.alrira.exsuncompany_environmentalprotection.R;
import com.alrira.exsuncompany_environmentalprotection.app.AppApplication;
import com.alrira.exsuncompany_environmentalprotection.base.mvpframe.rx.ACache;
import com.alrira.exsuncompany_environmentalprotection.utils.PrefsUtils;
import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.LatLng;
import com.google.gson.JsonElement;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static com.alrira.exsuncompany_environmentalprotection.ui.Monitor.activity.MonitorMapTest.map;
import static com.alrira.exsuncompany_environmentalprotection.ui.Monitor.activity.MonitorMapTest.openMap;
import static com.alrira.exsuncompany_environmentalprotection.ui.Monitor.activity.MonitorMapTest.text;
import static com.alrira.exsuncompany_environmentalprotection.ui.Monitor.activity.MonitorMapTest.visibleTargets;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class MonitorPanelsTest extends AppTest {

    /**
     * Login token from prepare, used for the ranking calls that build the expected targets.
     */
    private String token;

    @Before
    public void logInAndLocate() throws IOException {
        token = MonitorMapTest.prepare();
    }

    /** Taps the cell of an area grid that shows the given name (if any); returns the chosen areas after it. */
    private static List<Object> tap(MonitorActivity a, int id, String name) {
        AdapterView<?> grid = a.findViewById(id);
        // Every cell whose text equals name is clicked; a name matching nothing taps nothing,
        // which lets a call with "" only read the chosen list. Cells are fresh views from getView
        // with no view to reuse.
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            View cell = grid.getAdapter().getView(i, null, grid);
            if (((TextView) cell.findViewById(R.id.text_view)).getText().toString().equals(name)) grid.performItemClick(cell, i, i);
        }
        List<Object> chosen = new ArrayList<>();
        // Whatever grid was tapped, the return value is always read from the chosen-areas grid.
        grid = a.findViewById(R.id.selected_areas);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) chosen.add(grid.getAdapter().getItem(i));
        return chosen;
    }

    /**
     * The area panel's rules (one area stays, the city gives way to a district, none twice, reset), then
     * 江岸区 and 武昌区 confirmed: the choice is stored and the map redrawn with their targets only.
     */
    @Test
    public void areaSelectionReloadsMap() throws IOException {
        MonitorActivity a = openMap();
        // The city icon opens the area panel.
        a.findViewById(R.id.city_icon).performClick();
        int all = R.id.all_areas, chosen = R.id.selected_areas;
        // Tapping the only chosen entry, the city, keeps it and shows the need-one-area toast.
        assertEquals(Collections.singletonList("武汉市"), tap(a, chosen, "武汉市"));
        assertEquals(a.getString(R.string._need_one_area_atleast), ShadowToast.getTextOfLatestToast());
        // Choosing a district replaces the city rather than adding to it.
        assertEquals(Collections.singletonList("汉阳区"), tap(a, all, "汉阳区"));
        tap(a, all, "江岸区");
        // Tapping an already chosen district leaves the list unchanged and shows the no-repeat
        // toast.
        assertEquals(Arrays.asList("汉阳区", "江岸区"), tap(a, all, "汉阳区"));
        assertEquals(a.getString(R.string._no_repeat_select), ShadowToast.getTextOfLatestToast());
        // Tapping a chosen district in the chosen grid removes it.
        assertEquals(Collections.singletonList("江岸区"), tap(a, chosen, "汉阳区"));
        // Resets the choice back to the city.
        a.findViewById(R.id.current_city).performClick();
        assertEquals(Collections.singletonList("武汉市"), tap(a, chosen, ""));
        tap(a, all, "江岸区");
        tap(a, all, "武昌区");
        AMap map = map(a);
        // Removing the heat map overlay makes its return mark the end of the reload after confirm.
        map.getTileOverlays().get(0).remove();
        a.findViewById(R.id.area_confirm).performClick();
        // The server's national points, city points, sites and unload points of the two districts.
        List<String> expected = new ArrayList<>();
        // Ranking page types 3, 11, 5 and 7, the same types RankingTest ties to the state-control,
        // city, site and unload entries, with region 1,5 for the two districts.
        for (int pageType : new int[]{3, 11, 5, 7}) {
            for (JsonElement e : call("api/Statistic/Ranking?pageType=" + pageType + "&region=1,5&pageSize=0", token).getAsJsonArray("Data")) {
                expected.add(MonitorMapTest.key(e.getAsJsonObject(), "TargetId"));
            }
        }
        expected.sort(null);
        await("the two districts' targets", () -> !map.getTileOverlays().isEmpty() && visibleTargets(map).equals(expected));
        // With several areas chosen the icon shows the first name followed by "...".
        assertEquals("江岸区...", text(a, R.id.city_icon));
        assertEquals(View.GONE, a.findViewById(R.id.frame_layout).getVisibility());
        // DISTRICT_ID and "area" keep only the last chosen district, 5 and 武昌区, while ACache keeps
        // both ids and names in order.
        assertEquals("5", AppApplication.getPref().get(MonitorActivity.DISTRICT_ID, ""));
        assertEquals("武昌区", AppApplication.getPref().get("area", ""));
        assertEquals(Arrays.asList(1, 5), ACache.get(a).getAsObject("district_ids"));
        assertEquals(Arrays.asList("江岸区", "武昌区"), ACache.get(a).getAsObject("district_names"));
    }

    /** The layer switches and map type act on the map at once, are stored, and a new map starts with them. */
    @Test
    public void layersAndMapType() {
        MonitorActivity a = openMap();
        assertEquals(AMap.MAP_TYPE_NORMAL, map(a).getMapType());
        a.findViewById(R.id.linear_pulldown).performClick();
        // Each control is clicked once from its starting state: five target layers turned off,
        // road condition and heat map on, satellite chosen.
        for (int id : new int[]{R.id.switch_ccpoint, R.id.switch_ctpoint, R.id.switch_spoint, R.id.switch_cppoints,
                R.id.switch_line, R.id.switch_roadcondition, R.id.switch_hear_chart, R.id.satellite_map}) {
            a.findViewById(id).performClick();
        }
        PrefsUtils pref = AppApplication.getPref();
        for (String off : new String[]{"country_switch", "city_switch", "site_switch", "unload_switch", "line_switch"}) {
            // The default true makes a missing key fail as well as a stored true.
            assertFalse(off, pref.get(off, true));
        }
        assertTrue(pref.get("road_condition_switch", false) && pref.get("heat_map", false));
        assertEquals("satellite", pref.get("map_type", ""));
        assertEquals(AMap.MAP_TYPE_SATELLITE, map(a).getMapType());
        // All five object views are gone once their layers are switched off.
        for (int id : new int[]{R.id.objectone, R.id.objectfour, R.id.objecttwo, R.id.objectthree, R.id.objectfive}) {
            assertEquals(View.GONE, a.findViewById(id).getVisibility());
        }
        a.findViewById(R.id.config_confirm).performClick();
        assertEquals(View.GONE, a.findViewById(R.id.frame_layout).getVisibility());
        // A new activity must start from the stored switches and map type.
        MonitorActivity reopened = openMap();
        // The changed map and the new one must look the same: traffic and heat map on, no visible
        // targets, hidden circles, zero-width lines.
        for (MonitorActivity m : new MonitorActivity[]{a, reopened}) {
            AMap shown = map(m);
            assertTrue(shown.isTrafficEnabled() && shown.getTileOverlays().get(0).isVisible());
            assertEquals(Collections.emptyList(), visibleTargets(shown));
            for (Circle c : shown.getCircles()) {
                assertFalse(c.isVisible());
                assertEquals(m.getResources().getColor(R.color.normal_circle_color), c.getFillColor());
            }
            // Hidden lines stay on the map with width zero rather than being removed.
            shown.getPolylines().forEach(p -> assertEquals(0, p.getWidth(), 0));
        }
        assertEquals(AMap.MAP_TYPE_SATELLITE, map(reopened).getMapType());
        reopened.findViewById(R.id.linear_pulldown).performClick();
        TextView satellite = reopened.findViewById(R.id.satellite_map);
        // The reopened panel marks the stored map type by colouring its option green.
        assertEquals(reopened.getResources().getColor(R.color.green), satellite.getCurrentTextColor());
    }

    /** The search rows shown (put into rows) and their texts. */
    private static List<String> searchRows(RecyclerView list, List<TextView> rows) {
        // The caller's list is cleared and refilled on every call so the await lambda and later
        // clicks see the current row views.
        rows.clear();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView row = list.getChildAt(i).findViewById(R.id.text_view);
            // Children without a text_view are skipped.
            if (row != null) rows.add(row);
        }
        return rows.stream().map(r -> r.getText().toString()).collect(java.util.stream.Collectors.toList());
    }

    /**
     * Typing a name lists the matching places (input tips, then POI rows), a second name its own; tapping
     * one moves the map there. The map opened before this one keeps its own search panel.
     */
    @Test
    public void placeSearchMovesCamera() {
        // The first map opens its own search panel; the second map is then checked to get a
        // working panel of its own.
        openMap().findViewById(R.id.search_monitor).performClick();
        MonitorActivity a = openMap();
        a.findViewById(R.id.search_monitor).performClick();
        RecyclerView list = a.findViewById(R.id.search_recyclerview);
        List<TextView> rows = new ArrayList<>();
        ((EditText) a.findViewById(R.id.search_text)).setText("汉口");
        // The name yields one input tip and one POI row with the same text.
        await("the first name's rows", () -> Arrays.asList("汉口站", "汉口站").equals(searchRows(list, rows)));
        ((EditText) a.findViewById(R.id.search_text)).setText("武汉");
        List<String> expected = new ArrayList<>(Arrays.asList("武汉站", "武汉长江大桥", "武汉大学", "武汉天河国际机场"));
        // Four input tips followed by the same four as POI rows, eight rows in all.
        expected.addAll(new ArrayList<>(expected));
        await("input tips and POI rows", () -> expected.equals(searchRows(list, rows)));
        // Index 2 is 武汉大学 among the input tips.
        rows.get(2).performClick();
        // 武汉大学 in the place list.
        await("the camera at the place", () -> new LatLng(30.536216, 114.364243).equals(map(a).getCameraPosition().target));
        // A chosen place is shown at zoom 17.
        assertEquals(17, map(a).getCameraPosition().zoom, 0);
        assertEquals(View.GONE, a.findViewById(R.id.frame_layout).getVisibility());
    }
}
