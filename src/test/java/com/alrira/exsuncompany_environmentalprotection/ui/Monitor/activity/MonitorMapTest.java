/*
 * Robolectric tests for the monitoring map screen that compare what the activity draws with what
 * the test server returns for the same requests. Each test logs in through prepare, opens the
 * activity with openMap, and then reads markers, circles, polylines and tile overlays straight off
 * the AMap. Map markers and server records are matched through one "target:id" key built by both
 * key overloads, so they can be compared as maps or sorted lists. prepare and the helpers are
 * static so MonitorPanelsTest reuses them against the same screen.
 */
package com.alrira.exsuncompany_environmentalprotection.ui.Monitor.activity;

import android.content.Intent;
import android.widget.TextView;

import com.alrira.exsuncompany_environmentalprotection.AppTest;
import com.alrira.exsuncompany_environmentalprotection.R;
import com.alrira.exsuncompany_environmentalprotection.app.AppApplication;
import com.alrira.exsuncompany_environmentalprotection.base.mvpframe.rx.ACache;
import com.alrira.exsuncompany_environmentalprotection.entity.responseBean.HeatMapData;
import com.alrira.exsuncompany_environmentalprotection.entity.responseBean.MarkerObject;
import com.alrira.exsuncompany_environmentalprotection.ui.Monitor.fragment.AreaSelectFragment;
import com.alrira.exsuncompany_environmentalprotection.ui.Monitor.fragment.EnVirConfigFragment;
import com.alrira.exsuncompany_environmentalprotection.ui.Monitor.fragment.SearchFragment;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MonitorMapTest extends AppTest {

    /**
     * Login token from prepare, used only for direct server calls that build the expected values.
     */
    private String token;

    @Before
    public void logInAndLocate() throws IOException {
        // Runs before every test, so each one starts with reset panel singletons, a stored
        // location and a fresh token.
        token = prepare();
    }

    /** Logs in, stores the location as the home screen does and drops the panels an earlier map kept. */
    static String prepare() throws IOException {
        SearchFragment.instance = null;
        EnVirConfigFragment.instance = null;
        AreaSelectFragment.instance = null;
        // Stored as strings; later assertions expect the own-position marker and the location
        // button to land on exactly 30.56, 114.30.
        AppApplication.getPref().put("lat", "30.56");
        AppApplication.getPref().put("long", "114.30");
        return logIn(PHONE);
    }

    /** Opens the map and waits for the end of its load chain (targets, lines, work list, heat map). */
    static MonitorActivity openMap() {
        MonitorActivity a = Robolectric.buildActivity(MonitorActivity.class).setup().get();
        // Both conditions are needed: the marquee text is set once the counts arrive, and a tile
        // overlay exists only after the heat map step that ends the chain, so waiting on one alone
        // could return mid-load.
        await("the map's counts", () -> text(a, R.id.marquee_text).startsWith("当前区域") && !map(a).getTileOverlays().isEmpty());
        return a;
    }

    static AMap map(MonitorActivity a) {
        return ((MapView) a.findViewById(R.id.map)).getMap();
    }

    static String text(MonitorActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static String key(JsonObject o, String id) {
        // Gives the same form as key(Object) so server JSON and map markers compare directly; id
        // names the field holding the id ("Id" in Query groups, "TargetId" in the work list and
        // ranking rows), e.g. Target 3 with Id 101 gives "3:101".
        return o.get("Target").getAsInt() + ":" + o.get(id).getAsInt();
    }

    static String key(Object marker) {
        // Callers pass only non-null marker objects, which must be MarkerObject or the cast
        // throws.
        return ((MarkerObject) marker).getTarget() + ":" + ((MarkerObject) marker).getTargetId();
    }

    private static LatLng latLng(JsonObject point) {
        return new LatLng(point.get("Lat").getAsDouble(), point.get("Lng").getAsDouble());
    }

    /** The targets ("target:id") whose markers are visible, sorted; a target shown twice comes twice. */
    static List<String> visibleTargets(AMap map) {
        List<String> keys = new ArrayList<>();
        // Markers without an object (the own-position marker) and hidden markers are skipped, so
        // turning every target layer off yields an empty list.
        for (Marker m : map.getMapScreenMarkers()) if (m.getObject() != null && m.isVisible()) keys.add(key(m.getObject()));
        // Natural-order sort makes the result independent of the map's marker order; duplicates
        // are kept so a target drawn twice makes the list differ from the expected one.
        keys.sort(null);
        return keys;
    }

    /** The whole city's map: each target marked where the server puts it, working ones re-marked, counts. */
    @Test
    public void mapShowsTargetsLinesAndCounts() throws IOException {
        MonitorActivity a = openMap();
        AMap map = map(a);
        JsonObject data = call("api/Target/Query", token).getAsJsonObject("Data");
        Map<String, LatLng> expected = new HashMap<>();
        for (String group : new String[]{"CountryPoints", "CityPoints", "Sites", "Unloads"}) {
            for (JsonElement e : data.getAsJsonArray(group)) {
                // If two groups held the same key, the later group's position would overwrite the
                // earlier one.
                expected.put(key(e.getAsJsonObject(), "Id"), latLng(e.getAsJsonObject().getAsJsonObject("Point")));
            }
        }
        List<String> working = new ArrayList<>();
        for (JsonElement e : call("api/Target/GetWorkFenceList?districtIds=[0]", token).getAsJsonArray("Data")) {
            working.add(key(e.getAsJsonObject(), "TargetId"));
        }
        // Indexed by target - 1, plus 2 when the target is in the work list: target 3 idle takes
        // index 2, target 3 working index 4, target 4 working index 5.
        int[] icons = {R.mipmap.monitoring_objectone_big_icon, R.mipmap.monitoring_objectfour_big_icon,
                R.mipmap.monitoring_objectotwo_big_icon, R.mipmap.monitoring_objectthree_big_icon,
                R.mipmap.monitoring_objectotwo_working, R.mipmap.monitoring_objectthree_working};
        Map<String, LatLng> shown = new HashMap<>();
        for (Marker m : map.getMapScreenMarkers()) {
            if (m.getObject() == null) {
                // The one marker with no attached object must be the own position read from the
                // stored lat and long.
                assertEquals("own position", new LatLng(30.56, 114.30), m.getPosition());
                continue;
            }
            String k = key(m.getObject());
            // put returns the previous value, so a non-null result means a second marker for the
            // same key.
            assertNull("one marker per target: " + k, shown.put(k, m.getPosition()));
            int icon = icons[((MarkerObject) m.getObject()).getTarget() - 1 + (working.contains(k) ? 2 : 0)];
            assertEquals("icon of " + k, BitmapDescriptorFactory.fromResource(icon), m.getIcons().get(0));
        }
        // Map equality checks at once that every server target is marked, none extra, and each
        // sits at the server's point.
        assertEquals(expected, shown);
        // Target kind 3 entries of the work list count as working sites and the remainder as
        // working unload points; e.g. 5 entries with 2 starting "3:" gives 2 and 3 in the text.
        long workingSites = working.stream().filter(k -> k.startsWith("3:")).count();
        assertEquals("当前区域在线车辆数" + data.getAsJsonArray("Vehicles").size() + "辆,工地数量" + data.getAsJsonArray("Sites").size()
                + "个,消纳点数" + data.getAsJsonArray("Unloads").size() + "个,今日出土工地" + workingSites + "个,今日消纳消纳点"
                + (working.size() - workingSites) + "个", text(a, R.id.marquee_text));
        // One circle is expected per country point and per city point, none for sites or unloads.
        assertEquals(data.getAsJsonArray("CountryPoints").size() + data.getAsJsonArray("CityPoints").size(), map.getCircles().size());
        List<LatLng> lines = new ArrayList<>();
        // Lines are identified only by their first point, so the check is count plus first-point
        // membership.
        for (JsonElement l : data.getAsJsonArray("Lines")) lines.add(latLng(l.getAsJsonObject().getAsJsonArray("Points").get(0).getAsJsonObject()));
        assertEquals(lines.size(), map.getPolylines().size());
        map.getPolylines().forEach(p -> assertTrue(lines.contains(p.getPoints().get(0))));
        // The colour legend from the static data's sections; the heat map starts hidden.
        assertEquals("-50 >300", text(a, R.id.first_color) + " " + text(a, R.id.sixth_color));
        assertFalse(map.getTileOverlays().get(0).isVisible());
    }

    /** 1 km / 3 km, location, a marker tap (a second at once refused), refresh drawing each target once again. */
    @Test
    public void buttonsAndMarkerTap() {
        MonitorActivity a = openMap();
        AMap map = map(a);
        // Each pair is a button id and the radius in metres every circle must then have.
        for (int[] pick : new int[][]{{R.id.one_km, 1000}, {R.id.three_km, 3000}}) {
            a.findViewById(pick[0]).performClick();
            for (Circle c : map.getCircles()) assertEquals(pick[1], c.getRadius(), 0);
        }
        // Moves the camera elsewhere first so the location button's effect can be seen.
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(31, 115), 5));
        a.findViewById(R.id.location).performClick();
        assertEquals(new LatLng(30.56, 114.30), map.getCameraPosition().target);
        assertEquals(13, map.getCameraPosition().zoom, 0);
        Marker site = map.getMapScreenMarkers().stream()
                .filter(m -> m.getObject() != null && ((MarkerObject) m.getObject()).getTarget() == 3).findFirst().get();
        // true means the activity consumed the tap.
        assertTrue(a.onMarkerClick(site));
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(DetailListActivity.class.getName(), intent.getComponent().getClassName());
        List<?> sent = (List<?>) intent.getSerializableExtra(DetailListActivity.BUNDLE);
        assertEquals(1, sent.size());
        assertEquals(key(site.getObject()), key(sent.get(0)));
        // A second tap at once is still consumed but starts nothing and shows the click_fast
        // toast.
        assertTrue(a.onMarkerClick(site));
        assertNull(shadowOf(a).getNextStartedActivity());
        assertEquals(a.getString(R.string.click_fast), ShadowToast.getTextOfLatestToast());
        List<String> before = visibleTargets(map);
        int lines = map.getPolylines().size();
        // Removing the heat map overlay makes its return a signal that the refresh chain has
        // reached its last step.
        map.getTileOverlays().get(0).remove();
        a.findViewById(R.id.monitor_refresh).performClick();
        // The polyline count must rise above the old one, so refresh adds lines without removing
        // the earlier ones; the next check then requires exactly the earlier number with non-zero
        // width, leaving the rest at width zero.
        await("the same targets drawn again", () -> map.getPolylines().size() > lines
                && !map.getTileOverlays().isEmpty() && visibleTargets(map).equals(before));
        assertEquals(lines, map.getPolylines().stream().filter(p -> p.getWidth() > 0).count());
    }

    /** Leaving the map while a heat map answer is still being made on the worker thread. */
    @Test
    public void leaveWhileHeatMapIsMade() throws IOException {
        ActivityController<MonitorActivity> c = Robolectric.buildActivity(MonitorActivity.class).setup();
        // Waits for the first heat map so the initial load chain has ended before a second answer
        // is fed in.
        await("the map's heat map", () -> !map(c.get()).getTileOverlays().isEmpty());
        // Feeds a heat map answer straight into the activity, starting work that outlives the
        // destroy below.
        c.get().getHeatMapSuccess(new Gson().fromJson(call("api/Vehicle/GetOnlinePoints", token), HeatMapData.class));
        c.pause().stop().destroy();
        // Nothing is polled here; the await only lets 500 ms pass so the worker can finish against
        // a destroyed activity, and the test passes if nothing fails in that time.
        long end = System.currentTimeMillis() + 500;
        await("the worker's answer", () -> System.currentTimeMillis() > end);
    }

    /**
     * The line colour bands: a line whose carflow is a section's value takes the band above it, one
     * under it the band below (sections cached as the launch does, placed around the line's carflow).
     */
    @Test
    public void lineColourBandEdges() throws IOException {
        JsonObject line = call("api/Target/GetLineCarflow?districtIds=[0]", token).getAsJsonArray("Data").get(0).getAsJsonObject();
        LatLng start = null;
        for (JsonElement l : call("api/Target/Query", token).getAsJsonObject("Data").getAsJsonArray("Lines")) {
            // JsonElement.equals compares JSON values, so an Id and a TargetId holding the same
            // number match.
            if (l.getAsJsonObject().get("Id").equals(line.get("TargetId"))) {
                start = latLng(l.getAsJsonObject().getAsJsonArray("Points").get(0).getAsJsonObject());
            }
        }
        int[] bands = {R.color.color_89d043, R.color.color_ffcc00, R.color.color_fd8727,
                R.color.color_fe3d42, R.color.color_ce0203, R.color.color_630202};
        int c = line.get("Carflow").getAsInt();
        for (int band = 0; band < 6; band++) {
            // below = 0: c equals the band's lower edge; below = 1: c is one under its upper edge.
            for (int below = band == 0 ? 1 : 0; below < (band == 5 ? 1 : 2); below++) {
                ArrayList<Integer> sections = new ArrayList<>();
                // Sections are c + below + (i - band + 1 - below) * 10; for band 2, below 0 gives
                // c-10, c, c+10, c+20, c+30 so c equals section 1, and below 1 gives c-19, c-9,
                // c+1, c+11, c+21 so c is one under section 2.
                for (int i = 0; i < 5; i++) sections.add(c + below + (i - band + 1 - below) * 10);
                // Written under the key the launch fills, so the map opened next reads these
                // sections instead.
                ACache.get(AppApplication.getAppContext()).put("color_class", sections);
                MonitorActivity a = openMap();
                int expected = a.getResources().getColor(bands[band]);
                // Copied into an effectively final local for the lambda.
                LatLng first = start;
                // anyMatch because the map holds several lines; the tested line is found by its
                // first point and must carry the band's colour.
                await("carflow " + c + " in " + sections + " coloured as band " + band, () -> map(a).getPolylines()
                        .stream().anyMatch(p -> p.getPoints().get(0).equals(first) && p.getColor() == expected));
            }
        }
    }
}
