// Stand-in for the app's HTTP server, which cannot be had here: the seed data (envserver/seed.json) and
// everything computed from it - half-hour carflow and volume, working state, alarms, day totals, rankings.
package envserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

final class Model {

    /** One target of the seed: 1 national / 2 city control point, 3 site, 4 unload point, 5 line. */
    static final class Target {
        int Target, Id, District, Control, Flow, From, To, Load;
        String Name, Address;
        Double Lat, Lng;
        Integer PM25, PM10, AQI;
        List<double[]> Points;
    }

    static final class Truck {
        String Plate;
        int District, Site, Unload, Line;
        double Lat, Lng;
        boolean Online;
    }

    static final class User {
        String Phone, Name;
    }

    static final class Seed {
        List<User> Users;
        JsonObject Static, Warning;
        List<Target> Targets;
        List<Truck> Trucks;
    }

    /** A half hour of today where a target's carflow passed the user's threshold for its kind. */
    static final class Alarm {
        Target target;
        LocalDate day;
        int slot, value, setting;
    }

    static final int SLOTS = 48;
    private static final String[] MAX_KEYS = {"", "CountryPointMax", "CityPointMax", "SiteMax", "UnloadMax", "LineMax"};

    final Seed seed;

    Model() {
        try (Reader in = new InputStreamReader(Model.class.getResourceAsStream("/envserver/seed.json"), StandardCharsets.UTF_8)) {
            seed = new Gson().fromJson(in, Seed.class);
        } catch (Exception e) {
            throw new IllegalStateException("envserver/seed.json not readable", e);
        }
    }

    User user(String phone) {
        for (User u : seed.Users) if (u.Phone.equals(phone)) return u;
        return null;
    }

    Target find(int kind, int id) {
        for (Target t : seed.Targets) if (t.Target == kind && t.Id == id) return t;
        return null;
    }

    /** Targets of the given kinds (null = all) in the given districts (null = whole city). */
    List<Target> targets(Set<Integer> kinds, Set<Integer> districts) {
        List<Target> list = new ArrayList<>();
        for (Target t : seed.Targets) {
            if ((kinds == null || kinds.contains(t.Target)) && (districts == null || districts.contains(t.District))) list.add(t);
        }
        return list;
    }

    /** The sites, unload points and lines that belong to a control point. */
    List<Target> members(Target cp) {
        List<Target> list = new ArrayList<>();
        if (cp.Target <= 2) for (Target t : seed.Targets) if (t.Target >= 3 && t.Control == cp.Id) list.add(t);
        return list;
    }

    Target controlPoint(Target t) {
        for (Target c : seed.Targets) if (c.Target <= 2 && c.Id == t.Control) return c;
        return null;
    }

    /**
     * Trips in one half hour of a day: the target's Flow within its working hours, varied by a hash of
     * target, day and slot (no trip in about one slot in six). A control point counts its members' trips.
     */
    int carflow(Target t, LocalDate day, int slot) {
        if (t.Target <= 2) {
            int sum = 0;
            for (Target m : members(t)) sum += carflow(m, day, slot);
            return sum;
        }
        int hour = slot / 2;
        boolean on = t.From <= t.To ? hour >= t.From && hour < t.To : hour >= t.From || hour < t.To;
        long key = t.Target * 100000L + t.Id;
        // A site rests about one day in five.
        if (!on || t.Flow <= 0 || t.Target == 3 && mix(key, day.toEpochDay(), SLOTS) % 5 == 0) return 0;
        int h = mix(key, day.toEpochDay(), slot);
        return h % 6 == 0 ? 0 : t.Flow / 2 + h % (t.Flow + 1);
    }

    /** Cubic metres in one half hour: trips times the load per trip. */
    int cube(Target t, LocalDate day, int slot) {
        if (t.Target <= 2) {
            int sum = 0;
            for (Target m : members(t)) sum += cube(m, day, slot);
            return sum;
        }
        return carflow(t, day, slot) * t.Load;
    }

    static int slotOf(LocalDateTime now) {
        return now.getHour() * 2 + now.getMinute() / 30;
    }

    /** Slots of a day that have begun at now: all for a past day, none for a future one. */
    static int slotsSoFar(LocalDate day, LocalDateTime now) {
        LocalDate today = now.toLocalDate();
        return day.isBefore(today) ? SLOTS : day.isAfter(today) ? 0 : slotOf(now) + 1;
    }

    int totalCarflow(Target t, LocalDate day, LocalDateTime now) {
        int sum = 0;
        for (int s = 0, n = slotsSoFar(day, now); s < n; s++) sum += carflow(t, day, s);
        return sum;
    }

    int totalCube(Target t, LocalDate day, LocalDateTime now) {
        int sum = 0;
        for (int s = 0, n = slotsSoFar(day, now); s < n; s++) sum += cube(t, day, s);
        return sum;
    }

    boolean worked(Target t, LocalDate day, LocalDateTime now) {
        return t != null && totalCarflow(t, day, now) > 0;
    }

    /** A truck works on a day when the target it serves first (its site, else unload point, else line) did. */
    boolean worked(Truck v, LocalDate day, LocalDateTime now) {
        Target t = v.Site != 0 ? find(3, v.Site) : v.Unload != 0 ? find(4, v.Unload) : find(5, v.Line);
        return worked(t, day, now);
    }

    /** Trucks serving a target: a site's, an unload point's or a line's own, a control point's members'. */
    List<Truck> trucks(Target t) {
        List<Truck> list = new ArrayList<>();
        List<Target> ms = t.Target <= 2 ? members(t) : List.of(t);
        for (Truck v : seed.Trucks) {
            for (Target m : ms) {
                int id = m.Target == 3 ? v.Site : m.Target == 4 ? v.Unload : v.Line;
                if (id == m.Id) {
                    list.add(v);
                    break;
                }
            }
        }
        return list;
    }

    List<Truck> trucks(Set<Integer> districts) {
        List<Truck> list = new ArrayList<>();
        for (Truck v : seed.Trucks) if (districts == null || districts.contains(v.District)) list.add(v);
        return list;
    }

    /**
     * Today's alarms under the given warning settings, for one target or (only == null) all, newest
     * first. A kind counts when its threshold is above 0; only slots started by now, in the settings'
     * districts and TimeRange.
     */
    List<Alarm> alarms(JsonObject warn, Target only, LocalDateTime now) {
        Set<Integer> districts = ids(str(warn.get("DistrictIds")));
        int[] range = timeRange(str(warn.get("TimeRange")));
        LocalDate day = now.toLocalDate();
        List<Alarm> list = new ArrayList<>();
        for (Target t : only != null ? List.of(only) : seed.Targets) {
            JsonElement e = warn.get(MAX_KEYS[t.Target]);
            int max = e == null || e.isJsonNull() ? 0 : e.getAsInt();
            if (max <= 0 || districts != null && !districts.contains(t.District)) continue;
            for (int s = 0; s <= slotOf(now); s++) {
                int minute = s * 30;
                boolean in = range[0] == range[1] || (range[0] < range[1]
                        ? minute >= range[0] && minute <= range[1] : minute >= range[0] || minute <= range[1]);
                int v = in ? carflow(t, day, s) : 0;
                if (v > max) {
                    Alarm a = new Alarm();
                    a.target = t;
                    a.day = day;
                    a.slot = s;
                    a.value = v;
                    a.setting = max;
                    list.add(a);
                }
            }
        }
        list.sort(Comparator.comparingInt((Alarm a) -> -a.slot).thenComparingInt(a -> a.target.Target).thenComparingInt(a -> a.target.Id));
        return list;
    }

    /** Districts named in a ranking or base-data page, keyed by id, for the given ids (null = all). */
    Map<Integer, String> districts(Set<Integer> ids) {
        Map<Integer, String> map = new LinkedHashMap<>();
        for (JsonElement e : seed.Static.getAsJsonArray("Districts")) {
            int id = Integer.parseInt(e.getAsJsonObject().get("Id").getAsString());
            if (id != 0 && (ids == null || ids.contains(id))) map.put(id, e.getAsJsonObject().get("Name").getAsString());
        }
        return map;
    }

    /** Metres from a point to a target (the nearest point of a line); haversine. */
    static double distance(Target t, double lat, double lng) {
        double best = t.Lat != null ? haversine(lat, lng, t.Lat, t.Lng) : Double.MAX_VALUE;
        if (t.Points != null) for (double[] p : t.Points) best = Math.min(best, haversine(lat, lng, p[0], p[1]));
        return best;
    }

    static double haversine(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(a));
    }

    /**
     * District ids from "[1, 2]", "1, 2", "3" or a JSON array's text; null (whole city) when empty or
     * when 0 is among them.
     */
    static Set<Integer> ids(String text) {
        Set<Integer> set = new TreeSet<>();
        if (text != null) for (String part : text.split("[^0-9]+")) if (!part.isEmpty()) set.add(Integer.parseInt(part));
        return set.isEmpty() || set.contains(0) ? null : set;
    }

    static String str(JsonElement e) {
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** "H:m-H:m" as minutes of the day; equal ends (or an unreadable range) mean the whole day. */
    static int[] timeRange(String text) {
        try {
            String[] ends = text.split("-");
            String[] a = ends[0].trim().split(":"), b = ends[1].trim().split(":");
            return new int[]{Integer.parseInt(a[0]) * 60 + Integer.parseInt(a[1]), Integer.parseInt(b[0]) * 60 + Integer.parseInt(b[1])};
        } catch (RuntimeException e) {
            return new int[]{0, 0};
        }
    }

    private static int mix(long a, long b, long c) {
        long x = a * 0x9E3779B97F4A7C15L ^ b * 0xC2B2AE3D27D4EB4FL ^ c * 0x165667B19E3779F9L;
        x ^= x >>> 33;
        x *= 0xff51afd7ed558ccdL;
        x ^= x >>> 33;
        return (int) (x >>> 1 & 0x7fffffff);
    }
}
