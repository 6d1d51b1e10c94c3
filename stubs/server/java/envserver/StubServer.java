// Stand-in for the app's HTTP server, which cannot be had here: answers every ApiService call and the
// web pages' two calls (Statistic/Ranking, Target/Today) on 127.0.0.1 from envserver/seed.json and its
// own state (SMS codes, tokens, follows, warning settings). The SMS stand-in writes each code to the log.
package envserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import envserver.Model.Alarm;
import envserver.Model.Target;
import envserver.Model.Truck;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Serves JSON over the JDK HttpServer. handle answers CORS preflights with 204, collapses and
 * trims slashes from the path and lowercases it, then looks it up first in open, whose routes need
 * no token, and then in routes. Those routes need the last access_token header to name a session
 * issued less than tokenLifetime ago; without one they answer RetCode 1002, and with an expired
 * one RetCode 4. Each JSON answer is a RetCode/RetMsg/Data envelope: an unknown path gives HTTP
 * 404 and a RuntimeException in a route gives 500. Logging in takes two calls in order.
 * getphonecode stores a six-digit code and writes it to log, where lastSms finds it. getphonelogin
 * then removes that code, so it works only once, and issues a token that getrefreshtoken swaps for
 * a new one. Follows and warning settings are kept in memory per phone. setTimeOfDay can pin
 * now(), which makes Model's half-hour results repeatable.
 */
public final class StubServer {

    private interface Route {
        Object answer(Request r);
    }

    /** One call: its query parameters, its JSON body (or null) and the caller's phone once authorised. */
    private static final class Request {
        final Map<String, String> query = new HashMap<>();
        JsonObject body;
        String phone;

        String q(String key) {
            return query.get(key);
        }
    }

    private static final class Session {
        final String phone;
        final long issued = System.currentTimeMillis();

        Session(String phone) {
            this.phone = phone;
        }
    }

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final String SMS = "SMS to ";

    private final Model model = new Model();
    private final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Route> routes = new HashMap<>();
    private final Map<String, Route> open = new HashMap<>();
    private final Map<String, String> codes = new ConcurrentHashMap<>();
    private final Map<String, Session> tokens = new ConcurrentHashMap<>();
    private final Map<String, CopyOnWriteArrayList<String>> follows = new ConcurrentHashMap<>();
    private final Map<String, JsonObject> warnings = new ConcurrentHashMap<>();
    private final List<String> log = Collections.synchronizedList(new ArrayList<>());
    private volatile long tokenLifetime = 2 * 60 * 60 * 1000L;
    /** How long after issue a token can still be swapped for a new one; later the refresh answers 4. */
    private volatile long refreshLifetime = Long.MAX_VALUE;
    private volatile LocalTime timeOfDay;
    private HttpServer server;
    private ExecutorService pool;

    private StubServer() {
        open.put("api/static/const", r -> ok(model.seed.Static));
        open.put("api/login/getphonecode", this::phoneCode);
        open.put("api/login/getphonelogin", this::phoneLogin);
        open.put("api/login/getrefreshtoken", this::refreshToken);
        routes.put("api/user/getwarning", r -> ok(warning(r.phone)));
        routes.put("api/user/setwarning", this::setWarning);
        routes.put("api/attention/getlist", this::followList);
        routes.put("api/attention/add", r -> follow(r, true));
        routes.put("api/attention/cancel", r -> follow(r, false));
        routes.put("api/vehicle/getonlinepoints", this::onlinePoints);
        routes.put("api/target/list", this::targetList);
        routes.put("api/target/query", this::targetQuery);
        routes.put("api/target/detail", this::targetDetail);
        routes.put("api/target/getworkfencelist", this::workFences);
        routes.put("api/target/getlinecarflow", this::lineCarflow);
        routes.put("api/target/getbasedata", this::baseData);
        routes.put("api/user/getalarmtips", this::alarmTips);
        routes.put("api/statistic/ranking", this::ranking);
        routes.put("api/target/today", this::today);
    }

    /** Starts a server on 127.0.0.1 (port 0 = a free port). */
    public static StubServer start(int port) throws IOException {
        StubServer s = new StubServer();
        s.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        s.pool = Executors.newFixedThreadPool(8);
        s.server.setExecutor(s.pool);
        s.server.createContext("/", s::handle);
        s.server.start();
        return s;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    public void setTokenLifetimeMillis(long millis) {
        tokenLifetime = millis;
    }

    public void setRefreshLifetimeMillis(long millis) {
        refreshLifetime = millis;
    }

    /** Fixes the time of day that "now" reads (the date stays today's); null = the real clock. */
    public void setTimeOfDay(LocalTime time) {
        timeOfDay = time;
    }

    private LocalDateTime now() {
        LocalTime time = timeOfDay;
        return time == null ? LocalDateTime.now() : LocalDate.now().atTime(time);
    }

    /** The SMS outbox: the last code sent to a phone, or null. */
    public String lastSms(String phone) {
        synchronized (log) {
            for (int i = log.size() - 1; i >= 0; i--) {
                String line = log.get(i);
                if (line.startsWith(SMS + phone + ":")) return line.substring(line.length() - 6);
            }
        }
        return null;
    }

    public static void main(String[] args) throws IOException {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(s.baseUrl());
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            Headers h = ex.getResponseHeaders();
            h.add("Access-Control-Allow-Origin", "*");
            h.add("Access-Control-Allow-Headers", "access_token, Content-Type");
            h.add("Access-Control-Allow-Methods", "GET, POST, OPTIONS");
            if ("OPTIONS".equalsIgnoreCase(ex.getRequestMethod())) {
                ex.sendResponseHeaders(204, -1);
                return;
            }
            String path = ex.getRequestURI().getPath().replaceAll("/+", "/").replaceAll("^/|/$", "").toLowerCase(Locale.ROOT);
            int status = 200;
            Object answer;
            try {
                answer = answer(path, ex);
                if (answer == null) {
                    status = 404;
                    answer = fail(404, "接口不存在: " + path);
                }
            } catch (RuntimeException e) {
                status = 500;
                answer = fail(500, String.valueOf(e));
            }
            byte[] bytes = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
            h.set("Content-Type", "application/json; charset=utf-8");
            ex.sendResponseHeaders(status, bytes.length);
            ex.getResponseBody().write(bytes);
        } finally {
            ex.close();
        }
    }

    private Object answer(String path, HttpExchange ex) throws IOException {
        Route route = open.containsKey(path) ? open.get(path) : routes.get(path);
        if (route == null) return null;
        Request r = new Request();
        String raw = ex.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int i = pair.indexOf('=');
                String k = i < 0 ? pair : pair.substring(0, i);
                r.query.put(URLDecoder.decode(k, StandardCharsets.UTF_8), i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
            }
        }
        String text = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
        JsonElement body = text.isEmpty() ? null : JsonParser.parseString(text);
        r.body = body != null && body.isJsonObject() ? body.getAsJsonObject() : null;
        if (open.containsKey(path)) return route.answer(r);
        // addHeader may send the header twice after a refresh: the last value is the current token.
        List<String> values = ex.getRequestHeaders().get("access_token");
        Session s = values == null || values.isEmpty() ? null : tokens.get(values.get(values.size() - 1).trim());
        if (s == null) return fail(1002, "未登录");
        if (System.currentTimeMillis() - s.issued > tokenLifetime) return fail(4, "token过期");
        r.phone = s.phone;
        return route.answer(r);
    }

    // ---------------------------------------------------------------- login and tokens

    private Object phoneCode(Request r) {
        String phone = r.q("phone");
        if (phone == null || model.user(phone) == null) return fail(1, "手机号未注册");
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(phone, code);
        String line = SMS + phone + ": 您的验证码是 " + code;
        log.add(line);
        System.out.println(line);
        return envelope(0, "验证码已发送", "验证码已发送");
    }

    private Object phoneLogin(Request r) {
        String phone = r.q("phone"), code = r.q("code");
        if (phone == null || code == null || !codes.remove(phone, code)) return fail(1, "验证码错误");
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("Token", newToken(phone));
        data.put("Name", model.user(phone).Name);
        return ok(data);
    }

    private Object refreshToken(Request r) {
        Session old = r.q("token") == null ? null : tokens.get(r.q("token"));
        if (old == null) return fail(1002, "未登录");
        if (System.currentTimeMillis() - old.issued > refreshLifetime) return fail(4, "token过期");
        if (!tokens.remove(r.q("token"), old)) return fail(1002, "未登录");
        return ok(newToken(old.phone));
    }

    private String newToken(String phone) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, new Session(phone));
        return token;
    }

    // ---------------------------------------------------------------- per user state

    private JsonObject warning(String phone) {
        return warnings.getOrDefault(phone, model.seed.Warning);
    }

    private Object setWarning(Request r) {
        JsonObject w = new JsonObject();
        for (String key : new String[]{"CountryPointMax", "CityPointMax", "SiteMax", "UnloadMax", "LineMax"}) {
            JsonElement e = r.body == null ? null : r.body.get(key);
            w.addProperty(key, e == null || e.isJsonNull() ? 0 : e.getAsInt());
        }
        w.addProperty("DistrictIds", r.body == null ? null : Model.str(r.body.get("DistrictIds")));
        w.addProperty("TimeRange", r.body == null ? null : Model.str(r.body.get("TimeRange")));
        warnings.put(r.phone, w);
        return ok(null);
    }

    private CopyOnWriteArrayList<String> followed(String phone) {
        return follows.computeIfAbsent(phone, p -> new CopyOnWriteArrayList<>());
    }

    private Object follow(Request r, boolean add) {
        Target t = r.body == null ? null : model.find(r.body.get("Target").getAsInt(), r.body.get("TargetId").getAsInt());
        if (t == null) return fail(1, "目标不存在");
        if (add) followed(r.phone).addIfAbsent(key(t));
        else followed(r.phone).remove(key(t));
        return ok(null);
    }

    private Object followList(Request r) {
        List<Object> data = new ArrayList<>();
        for (String k : followed(r.phone)) {
            String[] p = k.split(":");
            Target t = model.find(Integer.parseInt(p[0]), Integer.parseInt(p[1]));
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("Target", t.Target);
            m.put("TargetId", t.Id);
            m.put("Name", t.Name);
            m.put("Address", t.Address);
            m.put("Alarm", !alarms(r, t).isEmpty());
            data.add(m);
        }
        return ok(data);
    }

    private static String key(Target t) {
        return t.Target + ":" + t.Id;
    }

    private List<Alarm> alarms(Request r, Target only) {
        return model.alarms(warning(r.phone), only, now());
    }

    // ---------------------------------------------------------------- targets

    /** The targets a ReqTarget body asks for: its DistrictIds (0 = city), Targets and Name (contained). */
    private List<Target> requested(Request r) {
        JsonObject b = r.body == null ? new JsonObject() : r.body;
        Set<Integer> kinds = null;
        if (b.has("Targets") && b.get("Targets").isJsonArray() && b.getAsJsonArray("Targets").size() > 0) {
            kinds = new HashSet<>();
            for (JsonElement e : b.getAsJsonArray("Targets")) kinds.add(e.getAsInt());
        }
        List<Target> list = model.targets(kinds, Model.ids(Model.str(b.get("DistrictIds"))));
        String name = Model.str(b.get("Name"));
        if (name != null && !name.isEmpty()) list.removeIf(t -> !t.Name.contains(name));
        return list;
    }

    private Object targetList(Request r) {
        JsonObject loc = r.body != null && r.body.has("Location") && r.body.get("Location").isJsonObject()
                ? r.body.getAsJsonObject("Location") : null;
        List<String> mine = followed(r.phone);
        List<Map<String, Object>> data = new ArrayList<>();
        for (Target t : requested(r)) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("Id", t.Id);
            m.put("Target", t.Target);
            m.put("Name", t.Name);
            m.put("Address", t.Address);
            m.put("Distance", loc == null ? 0 : Math.round(Model.distance(t, loc.get("Lat").getAsDouble(), loc.get("Lng").getAsDouble())));
            m.put("Isfollow", mine.contains(key(t)));
            m.put("Alarm", !alarms(r, t).isEmpty());
            data.add(m);
        }
        if (loc != null) data.sort(Comparator.comparingLong(m -> (Long) m.get("Distance")));
        return ok(data);
    }

    private Object targetQuery(Request r) {
        Map<String, Object> data = new LinkedHashMap<>();
        String[] groups = {"", "CountryPoints", "CityPoints", "Sites", "Unloads", "Lines"};
        List<List<Object>> lists = new ArrayList<>();
        for (String g : groups) {
            lists.add(new ArrayList<>());
            if (!g.isEmpty()) data.put(g, lists.get(lists.size() - 1));
        }
        LocalDateTime now = now();
        for (Target t : requested(r)) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("Id", t.Id);
            m.put("Target", t.Target);
            if (t.Target == 5) {
                m.put("Carflow", model.totalCarflow(t, now.toLocalDate(), now));
                List<Object> points = new ArrayList<>();
                for (double[] p : t.Points) points.add(point(p[0], p[1]));
                m.put("Points", points);
            } else {
                m.put("Point", t.Lat == null ? null : point(t.Lat, t.Lng));
            }
            lists.get(t.Target).add(m);
        }
        List<String> plates = new ArrayList<>();
        JsonObject b = r.body == null ? new JsonObject() : r.body;
        for (Truck v : model.trucks(Model.ids(Model.str(b.get("DistrictIds"))))) if (v.Online) plates.add(v.Plate);
        data.put("Vehicles", plates);
        return ok(data);
    }

    private Object targetDetail(Request r) {
        Target t = target(r);
        if (t == null) return fail(1, "目标不存在");
        LocalDateTime now = now();
        LocalDate day = now.toLocalDate();
        int carflow = model.totalCarflow(t, day, now);
        int rank = 1;
        for (Target o : model.targets(Set.of(t.Target), null)) if (model.totalCarflow(o, day, now) > carflow) rank++;
        int working = 0, unearth = 0, unload = 0;
        for (Truck v : model.trucks(t)) {
            if (!model.worked(v, day, now)) continue;
            working++;
            if (v.Site != 0) unearth++;
            if (v.Unload != 0) unload++;
        }
        Target cp = t.Target >= 3 ? model.controlPoint(t) : null;
        Target air = cp != null ? cp : t;
        List<Alarm> alarms = alarms(r, t);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("Id", t.Id);
        m.put("Target", t.Target);
        m.put("Name", t.Name);
        m.put("Address", t.Address);
        m.put("Isfollow", followed(r.phone).contains(key(t)));
        m.put("IsAlarm", !alarms.isEmpty());
        m.put("Carflow", carflow);
        m.put("CarflowRank", rank);
        m.put("Cube", model.totalCube(t, day, now));
        m.put("VehicleCount", working);
        m.put("UnearthVehicles", unearth);
        m.put("UnloadVehicles", unload);
        m.put("SiteCount", model.members(t).stream().filter(x -> x.Target == 3).count());
        m.put("PM25", air.PM25);
        m.put("PM10", air.PM10);
        m.put("AQI", air.AQI);
        Map<String, Object> c = null;
        if (cp != null) {
            c = new LinkedHashMap<>();
            c.put("Id", cp.Id);
            c.put("Target", cp.Target);
            c.put("Name", cp.Name);
            c.put("PM25", cp.PM25);
            c.put("PM10", cp.PM10);
            c.put("AQI", cp.AQI);
        }
        m.put("ControlPoint", c);
        m.put("AlarmTip", alarms.isEmpty() ? null : alarmRow(alarms.get(0), false));
        return ok(m);
    }

    private Object workFences(Request r) {
        LocalDateTime now = now();
        List<Object> data = new ArrayList<>();
        for (Target t : model.targets(Set.of(3, 4), Model.ids(r.q("districtIds")))) {
            if (model.carflow(t, now.toLocalDate(), Model.slotOf(now)) <= 0) continue;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("Target", t.Target);
            m.put("TargetId", t.Id);
            m.put("Point", t.Lat == null ? null : point(t.Lat, t.Lng));
            data.add(m);
        }
        return ok(data);
    }

    private Object lineCarflow(Request r) {
        LocalDateTime now = now();
        List<Object> data = new ArrayList<>();
        for (Target t : model.targets(Set.of(5), Model.ids(r.q("districtIds")))) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("TargetId", t.Id);
            m.put("Carflow", model.totalCarflow(t, now.toLocalDate(), now));
            data.add(m);
        }
        return ok(data);
    }

    private Object onlinePoints(Request r) {
        List<Object> data = new ArrayList<>();
        for (Truck v : model.seed.Trucks) if (v.Online) data.add(point(v.Lat, v.Lng));
        return ok(data);
    }

    private Object baseData(Request r) {
        LocalDateTime now = now();
        String time = r.q("time");
        LocalDate day;
        try {
            day = time == null || time.isEmpty() ? now.toLocalDate() : LocalDate.parse(time.trim());
        } catch (RuntimeException e) {
            return fail(1, "日期格式错误");
        }
        Set<Integer> districts = Model.ids(r.q("districtId"));
        Map<String, Object> m = new LinkedHashMap<>();
        List<Target> sites = model.targets(Set.of(3), districts), unloads = model.targets(Set.of(4), districts);
        List<Truck> trucks = model.trucks(districts);
        m.put("TotalSites", sites.size());
        m.put("TotalUnloads", unloads.size());
        m.put("TotalVehicles", trucks.size());
        m.put("CubeSites", sites.stream().filter(t -> model.worked(t, day, now)).count());
        m.put("CubeUnloads", unloads.stream().filter(t -> model.worked(t, day, now)).count());
        m.put("RunVehicles", trucks.stream().filter(v -> model.worked(v, day, now)).count());
        return ok(m);
    }

    private Object alarmTips(Request r) {
        String kind = r.q("target"), id = r.q("targetId");
        Target only = null;
        if (kind != null && !kind.isEmpty() || id != null && !id.isEmpty()) {
            only = target(r);
            if (only == null) return fail(1, "目标不存在");
        }
        List<Object> data = new ArrayList<>();
        for (Alarm a : alarms(r, only)) {
            if (data.size() == 100) break;
            data.add(alarmRow(a, true));
        }
        return ok(data);
    }

    private static Map<String, Object> alarmRow(Alarm a, boolean withTarget) {
        Map<String, Object> m = new LinkedHashMap<>();
        if (withTarget) {
            m.put("Target", a.target.Target);
            m.put("TargetId", a.target.Id);
            m.put("Name", a.target.Name);
        }
        m.put("CreateTime", a.day.atTime(a.slot / 2, a.slot % 2 * 30).format(TIME));
        m.put("SettingValue", a.setting);
        m.put("AlarmValue", a.value);
        return m;
    }

    // ---------------------------------------------------------------- the web pages' calls

    /**
     * Today's ranking for a page type: 1/2 carflow/volume per district, 3/4 national points, 11/12 city
     * points, 5/6 sites, 7/8 unload points, 9 lines, 13/14 the share (%) of sites/trucks working today
     * per district.
     */
    private Object ranking(Request r) {
        int type;
        try {
            type = Integer.parseInt(r.q("pageType").trim());
        } catch (RuntimeException e) {
            return fail(1, "未知的排行类型");
        }
        LocalDateTime now = now();
        LocalDate day = now.toLocalDate();
        Set<Integer> region = Model.ids(r.q("region"));
        List<Map<String, Object>> rows = new ArrayList<>();
        if (type == 1 || type == 2 || type == 13 || type == 14) {
            for (Map.Entry<Integer, String> d : model.districts(region).entrySet()) {
                Set<Integer> one = Set.of(d.getKey());
                Number value;
                if (type == 1) {
                    value = model.targets(Set.of(3, 4, 5), one).stream().mapToInt(t -> model.totalCarflow(t, day, now)).sum();
                } else if (type == 2) {
                    value = model.targets(Set.of(3), one).stream().mapToInt(t -> model.totalCube(t, day, now)).sum();
                } else {
                    List<Boolean> on = new ArrayList<>();
                    if (type == 13) for (Target t : model.targets(Set.of(3), one)) on.add(model.worked(t, day, now));
                    else for (Truck v : model.trucks(one)) on.add(model.worked(v, day, now));
                    long n = on.stream().filter(w -> w).count();
                    value = on.isEmpty() ? 0.0 : Math.round(n * 1000.0 / on.size()) / 10.0;
                }
                rows.add(row(d.getValue(), value, 0, d.getKey()));
            }
        } else {
            int kind = Map.of(3, 1, 4, 1, 11, 2, 12, 2, 5, 3, 6, 3, 7, 4, 8, 4, 9, 5).getOrDefault(type, 0);
            if (kind == 0) return fail(1, "未知的排行类型");
            boolean volume = type == 4 || type == 12 || type == 6 || type == 8;
            for (Target t : model.targets(Set.of(kind), region)) {
                rows.add(row(t.Name, volume ? model.totalCube(t, day, now) : model.totalCarflow(t, day, now), t.Target, t.Id));
            }
        }
        rows.sort(Comparator.comparingDouble(m -> -((Number) m.get("Value")).doubleValue()));
        int size;
        try {
            size = Integer.parseInt(r.q("pageSize").trim());
        } catch (RuntimeException e) {
            size = 0;
        }
        if (size > 0 && rows.size() > size) rows = rows.subList(0, size);
        for (int i = 0; i < rows.size(); i++) rows.get(i).put("Rank", i + 1);
        return ok(rows);
    }

    private static Map<String, Object> row(String name, Number value, int target, int targetId) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("Rank", 0);
        m.put("Name", name);
        m.put("Value", value);
        m.put("Target", target);
        m.put("TargetId", targetId);
        return m;
    }

    /** Today's half hours of one target up to now: [{Time "HH:mm", Carflow, Cube}]. */
    private Object today(Request r) {
        Target t = target(r);
        if (t == null) return fail(1, "目标不存在");
        LocalDateTime now = now();
        List<Object> data = new ArrayList<>();
        for (int s = 0; s <= Model.slotOf(now); s++) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("Time", String.format("%02d:%02d", s / 2, s % 2 * 30));
            m.put("Carflow", model.carflow(t, now.toLocalDate(), s));
            m.put("Cube", model.cube(t, now.toLocalDate(), s));
            data.add(m);
        }
        return ok(data);
    }

    // ---------------------------------------------------------------- helpers

    /** The target named by the target and targetId query parameters, or null. */
    private Target target(Request r) {
        try {
            return model.find(Integer.parseInt(r.q("target").trim()), Integer.parseInt(r.q("targetId").trim()));
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static Map<String, Object> point(double lat, double lng) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("Lat", lat);
        m.put("Lng", lng);
        return m;
    }

    private static Map<String, Object> ok(Object data) {
        return envelope(0, "ok", data);
    }

    private static Map<String, Object> fail(int code, String msg) {
        return envelope(code, msg, null);
    }

    private static Map<String, Object> envelope(int code, String msg, Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("RetCode", code);
        m.put("RetMsg", msg);
        m.put("Data", data);
        return m;
    }
}
