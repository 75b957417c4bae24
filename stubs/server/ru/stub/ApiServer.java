// Stands in for the salon-booking API server, which can't be had: serves every Constants.API path from salon-data.json.
package ru.stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeSet;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import ru.ixtero.RestRepository;

public class ApiServer {

    static final int HORIZON = 63;
    static final int STEP = 30;
    private static final Map<String, String> CODES = new ConcurrentHashMap<>();
    private static final Pattern ID = Pattern.compile("/(\\d+)");
    private static ApiServer shared;

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Random random = new Random();
    private final List<JsonObject> appointments = new ArrayList<>();
    private final Map<String, JsonObject> users = new LinkedHashMap<>();
    private final Map<String, byte[]> photos = new HashMap<>();
    private HttpServer server;
    private int port;
    private String url;
    private JsonObject data;
    private int nextId;

    static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** Starts the one server of this JVM (again on its port after stop()) and points the app at it. */
    public static synchronized ApiServer startShared() {
        if (shared == null) shared = new ApiServer();
        if (shared.server == null) shared.start();
        System.setProperty(RestRepository.SERVER_PROPERTY, shared.url);
        return shared;
    }

    /** The last code sent to this phone by register_by_phone, or null. */
    public static String lastCode(String phone) {
        return CODES.get(norm(phone));
    }

    public synchronized String start() {
        try {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        port = server.getAddress().getPort();
        url = "http://127.0.0.1:" + port;
        server.createContext("/", this::handle);
        server.start();
        reset();
        return url;
    }

    public synchronized void stop() {
        if (server != null) server.stop(0);
        server = null;
    }

    public String url() {
        return url;
    }

    /** The loaded data (salons, masters, phones, albums...), which a test may change. */
    public synchronized JsonObject data() {
        return data;
    }

    /** Reloads the data and forgets bookings, users, codes and uploads made since. */
    public synchronized void reset() {
        try (InputStream in = ApiServer.class.getResourceAsStream("/salon-data.json")) {
            data = new JsonParser().parse(new String(read(in), StandardCharsets.UTF_8).replace("{server}", url)).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        appointments.clear();
        users.clear();
        photos.clear();
        CODES.clear();
        nextId = 1;
        for (JsonElement e : arr("users")) {
            JsonObject u = e.getAsJsonObject().deepCopy();
            u.addProperty("id", users.size() + 1);
            users.put(u.get("phone").getAsString(), u);
        }
        for (JsonElement e : arr("appointments")) {
            JsonObject a = e.getAsJsonObject();
            JsonObject m = master(a.get("salon").getAsInt(), a.get("master").getAsInt());
            store(a, m, LocalDate.now().plusDays(a.get("day").getAsInt()), minutesOf(a.get("time").getAsString()),
                    duration(m, ids(a.getAsJsonArray("services"))));
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        int status = 200;
        String type = "application/json; charset=utf-8";
        byte[] out;
        try {
            Object r;
            synchronized (this) {
                r = route(ex);
            }
            if (r instanceof byte[]) {
                out = (byte[]) r;
                type = isPng(out) ? "image/png" : "image/jpeg";
            } else {
                out = gson.toJson((JsonElement) r).getBytes(StandardCharsets.UTF_8);
            }
        } catch (RuntimeException e) {
            status = e instanceof Fail ? ((Fail) e).code : 400;
            JsonObject o = new JsonObject();
            o.addProperty("message", e instanceof Fail ? e.getMessage() : e.toString());
            out = gson.toJson(o).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length);
        ex.getResponseBody().write(out);
        ex.close();
    }

    private Object route(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String body = new String(read(ex.getRequestBody()), StandardCharsets.UTF_8);
        Map<String, String> q = params(ex.getRequestURI().getRawQuery());
        Headers h = ex.getRequestHeaders();
        if (path.startsWith("/img/")) return png(path.substring(5, path.length() - 4));
        if (path.startsWith("/photos/")) {
            byte[] b = photos.get(path.substring(8));
            if (b == null) throw new Fail(404, msg("not_found"));
            return b;
        }
        Matcher id = ID.matcher(path);
        int n = id.find() ? Integer.parseInt(id.group(1)) : 0;
        String key = ex.getRequestMethod() + " " + path.replaceAll("/\\d+", "/#").replaceAll("/$", "");
        switch (key) {
            case "GET /v1/salons": return arr("salons");
            case "GET /v1/salons/#/services": return services(n, q);
            case "GET /v1/salons/#/masters": return masters(n, q);
            case "GET /v1/getslots/#": return slots(n, q);
            case "POST /v1/appointments": return book(parse(body));
            case "DELETE /v1/appointments/#": return delete(auth(h), n);
            case "POST /v1/register_by_phone": return register(parse(body), h.getFirst("X-Device-ID"));
            case "POST /v1/activate_device_code": return activate(parse(body), h.getFirst("X-Device-ID"));
            case "GET /v1/get_nearest": return nearest(q.get("lat"), q.get("lon"));
            case "GET /v1/user_info": return userInfo(auth(h));
            case "GET /v1/appointments_access": return history(auth(h));
            case "POST /v1/edit_user": return editUser(auth(h), parse(body));
            case "POST /v1/upload_user_photo": return upload(auth(h), params(body).get("photo"));
            case "GET /v1/mobile_albums": return arr("albums");
            case "GET /v1/config": {
                JsonObject o = new JsonObject();
                o.add("phones", arr("phones"));
                return o;
            }
            default: throw new Fail(404, msg("not_found"));
        }
    }

    // catalogue (dont_show_ima given) or flat list of the services the salon's masters (or one master) do
    private JsonElement services(int salonId, Map<String, String> q) {
        salon(salonId);
        Set<Long> ids = ids(q.get("servicesids"));
        List<JsonObject> ms = q.get("master") == null ? masters(salonId)
                : Collections.singletonList(master(salonId, Integer.parseInt(q.get("master"))));
        boolean catalogue = q.containsKey("dont_show_ima");
        boolean hide = catalogue && !"0".equals(q.get("dont_show_ima"));
        JsonArray flat = new JsonArray();
        JsonArray types = new JsonArray();
        for (JsonElement t : arr("catalogue")) {
            JsonObject type = t.getAsJsonObject().deepCopy();
            JsonArray subs = new JsonArray();
            for (JsonElement s : type.getAsJsonArray("services_sub_type")) {
                JsonObject sub = s.getAsJsonObject();
                JsonArray list = new JsonArray();
                for (JsonElement e : sub.getAsJsonArray("services")) {
                    JsonObject sv = e.getAsJsonObject();
                    if (ids != null && !ids.contains(sv.get("id").getAsLong())) continue;
                    for (JsonObject m : ms) {
                        if (offers(m, sv)) {
                            list.add(sv);
                            flat.add(sv);
                            break;
                        }
                    }
                }
                if (list.size() > 0 && !(hide && sub.get("dont_show_ima").getAsInt() != 0)) {
                    sub.add("services", list);
                    subs.add(sub);
                }
            }
            if (subs.size() > 0) {
                type.add("services_sub_type", subs);
                types.add(type);
            }
        }
        return catalogue ? types : flat;
    }

    // workingdays: a number of days from today, or one date yyyy-MM-dd the span reaches; the screen keeps that day's masters
    private JsonElement masters(int salonId, Map<String, String> q) {
        salon(salonId);
        Set<Long> ids = ids(q.get("services"));
        String wd = q.get("workingdays");
        String one = q.get("master");
        LocalDate date = wd != null && !wd.matches("\\d+") ? LocalDate.parse(wd) : null;
        int span = wd == null ? HORIZON : date == null ? Integer.parseInt(wd)
                : Math.max(HORIZON, (int) ChronoUnit.DAYS.between(LocalDate.now(), date) + 1);
        JsonArray out = new JsonArray();
        for (JsonObject m : masters(salonId)) {
            if (one != null && !one.equals(m.get("id").getAsString())) continue;
            if (ids != null && !offersAll(m, ids)) continue;
            List<String> days = workingDays(m, span);
            if (days.isEmpty()) continue;
            out.add(masterOut(m, days));
        }
        return out;
    }

    // per date: every start in working hours, and the starts where the services' length fits free
    private JsonElement slots(int salonId, Map<String, String> q) {
        salon(salonId);
        Set<Long> ids = ids(q.get("services"));
        String one = q.get("master");
        List<JsonObject> ms = new ArrayList<>();
        for (JsonObject m : masters(salonId)) {
            if (one != null ? one.equals(m.get("id").getAsString()) : ids == null || offersAll(m, ids)) ms.add(m);
        }
        List<LocalDate> dates = new ArrayList<>();
        if (q.get("date") != null) dates.add(LocalDate.parse(q.get("date")));
        else for (int i = 0; i < HORIZON; i++) dates.add(LocalDate.now().plusDays(i));
        JsonArray out = new JsonArray();
        for (LocalDate date : dates) {
            TreeSet<String> all = new TreeSet<>();
            TreeSet<String> free = new TreeSet<>();
            for (JsonObject m : ms) {
                if (!works(m, date)) continue;
                int[] h = hours(m);
                int dur = duration(m, ids);
                for (int t = h[0]; t < h[1]; t += STEP) {
                    all.add(hhmm(t, ""));
                    if (isFree(m, date, t, dur, h)) free.add(hhmm(t, ""));
                }
            }
            if (q.get("date") == null && all.isEmpty()) continue;
            JsonObject s = new JsonObject();
            s.addProperty("date", date.toString());
            s.add("schedule", gson.toJsonTree(all));
            s.add("schedule_allow_order", gson.toJsonTree(free));
            s.addProperty("slots_amount", free.size());
            out.add(s);
        }
        return out;
    }

    // date "yyyy-MM-dd HHmm"; takes the slot and echoes the booking with its master
    private JsonElement book(JsonObject a) {
        JsonObject m = master(a.get("salon").getAsInt(), a.getAsJsonObject("master").get("id").getAsInt());
        String[] dt = a.get("date").getAsString().split(" ");
        LocalDate date = LocalDate.parse(dt[0]);
        int t = minutesOf(dt[1]);
        int[] h = hours(m);
        int dur = duration(m, ids(a.getAsJsonArray("services")));
        if (!works(m, date) || t < h[0] || (t - h[0]) % STEP != 0 || !isFree(m, date, t, dur, h)) {
            throw new Fail(409, msg("slot_taken"));
        }
        store(a, m, date, t, dur);
        a.add("master", masterOut(m, workingDays(m, HORIZON)));
        return a;
    }

    private JsonElement delete(JsonObject user, int id) {
        for (JsonObject a : appointments) {
            if (a.get("id").getAsInt() == id && owns(user, a)) {
                appointments.remove(a);
                JsonObject o = new JsonObject();
                o.addProperty("message", msg("appointment_deleted"));
                return o;
            }
        }
        throw new Fail(404, msg("not_found"));
    }

    // sign-up (with name) registers a new phone; any registered phone gets a code
    private JsonElement register(JsonObject r, String device) {
        String phone = norm(r.has("phone") ? r.get("phone").getAsString() : device);
        JsonObject u = users.get(phone);
        JsonObject m = new JsonObject();
        if (u == null && (!r.has("name") || r.get("name").getAsString().trim().isEmpty())) {
            m.addProperty("message", msg("user_not_found"));
            m.addProperty("type", "error");
        } else {
            m.addProperty("message", msg("user_registered"));
            m.addProperty("type", msg(u == null ? "new_user" : "new_device"));
            if (u == null) {
                u = new JsonObject();
                u.addProperty("id", users.size() + 1);
                u.addProperty("phone", phone);
                u.add("name", r.get("name"));
                u.add("email", r.get("email"));
                u.addProperty("bonuses", 0);
                users.put(phone, u);
            }
            String code = String.format(Locale.ROOT, "%04d", random.nextInt(10000));
            CODES.put(phone, code);
            // No message reaches the phone here. The code is only printed and kept in CODES for
            // lastCode(), and reset() clears it.
            System.out.println("[ApiServer] SMS code for " + phone + ": " + code);
        }
        return rpc("message", m);
    }

    private JsonElement activate(JsonObject r, String device) {
        String phone = norm(r.has("phone") ? r.get("phone").getAsString() : device);
        JsonObject u = users.get(phone);
        if (u == null || !r.has("code") || !r.get("code").getAsString().equals(CODES.get(phone))) {
            JsonObject e = new JsonObject();
            e.addProperty("code", 403);
            e.addProperty("id", 1);
            e.addProperty("message", msg("wrong_code"));
            return rpc("error", e);
        }
        CODES.remove(phone);
        String key = UUID.randomUUID().toString();
        u.addProperty("user_key", key);
        JsonObject m = new JsonObject();
        m.addProperty("message", msg("device_activated"));
        m.addProperty("X-USER-KEY", key);
        return rpc("message", m);
    }

    private JsonElement nearest(String lat, String lon) {
        boolean located = lat != null && lon != null;
        JsonObject town = null;
        double best = Double.MAX_VALUE;
        for (JsonElement e : arr("towns")) {
            JsonObject t = e.getAsJsonObject();
            double d = !located ? Double.MAX_VALUE : distance(Double.parseDouble(lat), Double.parseDouble(lon),
                    t.get("town_latitude").getAsDouble(), t.get("town_longitude").getAsDouble());
            if (!located ? t.get("town_id").getAsString().equals(data.get("default_town").getAsString()) : d < best) {
                best = d;
                town = t;
            }
        }
        double la = !located ? town.get("town_latitude").getAsDouble() : Double.parseDouble(lat);
        double lo = !located ? town.get("town_longitude").getAsDouble() : Double.parseDouble(lon);
        List<JsonObject> places = new ArrayList<>();
        for (JsonElement e : arr("salons")) {
            JsonObject s = e.getAsJsonObject();
            if (!s.get("city_name").getAsString().equalsIgnoreCase(town.get("town_name").getAsString())) continue;
            JsonObject p = new JsonObject();
            p.add("place_id", s.get("id"));
            p.add("place_name", s.get("title"));
            p.add("place_longitude", s.get("lon"));
            p.add("place_latitude", s.get("lat"));
            p.addProperty("distance", Math.round(distance(la, lo, s.get("lat").getAsDouble(), s.get("lon").getAsDouble())));
            places.add(p);
        }
        places.sort((a, b) -> Integer.compare(a.get("distance").getAsInt(), b.get("distance").getAsInt()));
        JsonObject o = new JsonObject();
        o.add("town", town);
        o.add("places", gson.toJsonTree(places));
        return o;
    }

    private JsonElement userInfo(JsonObject u) {
        JsonObject o = new JsonObject();
        o.add("name", u.get("name"));
        o.add("email", u.get("email"));
        o.add("phone", u.get("phone"));
        o.add("photo", u.get("photo"));
        JsonObject b = new JsonObject();
        b.add("bonuses", u.get("bonuses"));
        o.add("bonuses_info", b);
        o.add("user_key", u.get("user_key"));
        return o;
    }

    private JsonElement editUser(JsonObject u, JsonObject r) {
        for (String f : new String[]{"name", "email", "phone"}) {
            if (r.has(f)) u.add(f, r.get(f));
        }
        return userInfo(u);
    }

    private JsonElement upload(JsonObject u, String base64) {
        if (base64 == null) throw new Fail(400, "photo");
        byte[] b = Base64.getMimeDecoder().decode(base64);
        String name = "user-" + u.get("id").getAsString() + "-" + (photos.size() + 1) + (isPng(b) ? ".png" : ".jpg");
        photos.put(name, b);
        u.addProperty("photo", url + "/photos/" + name);
        JsonObject o = new JsonObject();
        o.add("url", u.get("photo"));
        o.addProperty("message", msg("photo_uploaded"));
        return o;
    }

    // the user's bookings, newest first, as ServiceHistory
    private JsonElement history(JsonObject u) {
        JsonArray out = new JsonArray();
        for (int i = appointments.size() - 1; i >= 0; i--) {
            JsonObject a = appointments.get(i);
            if (!owns(u, a)) continue;
            JsonObject s = salon(a.get("salon").getAsInt());
            JsonObject m = master(a.get("salon").getAsInt(), a.get("master").getAsInt());
            JsonObject o = new JsonObject();
            for (String f : new String[]{"id", "salon", "sex", "name", "phone", "email", "comment", "services"}) o.add(f, a.get(f));
            int t = a.get("start").getAsInt();
            o.addProperty("date", a.get("day").getAsString() + " " + hhmm(t, ":") + ":00");
            o.addProperty("date_to", a.get("day").getAsString() + " " + hhmm(t + a.get("minutes").getAsInt(), ":") + ":00");
            o.add("user_id", u.get("id"));
            o.addProperty("status", 1);
            JsonObject p = new JsonObject();
            p.add("name", s.get("title"));
            p.add("address", s.get("address"));
            p.add("phone", s.getAsJsonObject("mobileapp").get("telefon"));
            p.add("metro", s.getAsJsonArray("metro_names").get(0));
            p.add("picture", s.get("picture"));
            o.add("place", p);
            JsonObject mo = new JsonObject();
            mo.add("id", m.get("id"));
            mo.add("name", m.get("name"));
            o.add("master", mo);
            JsonArray names = new JsonArray();
            for (JsonElement e : a.getAsJsonArray("services")) names.add(service(e.getAsLong()).get("title"));
            o.add("services_names", names);
            out.add(o);
        }
        return out;
    }

    private void store(JsonObject a, JsonObject m, LocalDate date, int start, int minutes) {
        JsonObject s = new JsonObject();
        s.addProperty("id", nextId++);
        s.add("salon", a.get("salon"));
        s.add("master", m.get("id"));
        s.add("services", a.get("services"));
        s.addProperty("day", date.toString());
        s.addProperty("start", start);
        s.addProperty("minutes", minutes);
        s.addProperty("sex", a.has("sex") ? a.get("sex").getAsString() : "M");
        s.addProperty("phone", norm(a.get("phone").getAsString()));
        for (String f : new String[]{"name", "email", "comment", "choose_sms_notification"}) {
            if (a.has(f)) s.add(f, a.get(f));
        }
        appointments.add(s);
    }

    private JsonObject masterOut(JsonObject m, List<String> days) {
        JsonObject o = m.deepCopy();
        o.remove("salon");
        o.remove("days");
        o.remove("hours");
        JsonArray ids = new JsonArray();
        for (JsonObject sv : allServices()) {
            if (offers(m, sv)) ids.add(sv.get("id"));
        }
        o.add("services", ids);
        o.add("working_days", gson.toJsonTree(days));
        return o;
    }

    private List<String> workingDays(JsonObject m, int span) {
        List<String> days = new ArrayList<>();
        for (int i = 0; i < span; i++) {
            LocalDate d = LocalDate.now().plusDays(i);
            if (works(m, d)) days.add(d.toString());
        }
        return days;
    }

    private boolean works(JsonObject m, LocalDate d) {
        for (JsonElement e : m.getAsJsonArray("days")) {
            if (e.getAsInt() == d.getDayOfWeek().getValue()) return true;
        }
        return false;
    }

    private boolean isFree(JsonObject m, LocalDate date, int t, int dur, int[] h) {
        if (t + dur > h[1]) return false;
        for (JsonObject a : appointments) {
            if (a.get("master").getAsInt() != m.get("id").getAsInt() || !a.get("day").getAsString().equals(date.toString())) continue;
            int s = a.get("start").getAsInt();
            if (t < s + a.get("minutes").getAsInt() && s < t + dur) return false;
        }
        return true;
    }

    private int[] hours(JsonObject m) {
        String[] h = m.get("hours").getAsString().split("-");
        return new int[]{minutesOf(h[0]), minutesOf(h[1])};
    }

    // the services' minutes for the master's type (their own minutes when the type has none)
    private int duration(JsonObject m, Set<Long> ids) {
        if (ids == null) return STEP;
        int sum = 0;
        for (Long id : ids) {
            JsonObject sv = service(id);
            int min = sv.get("minutes").getAsInt();
            for (JsonElement e : sv.getAsJsonArray("minutes_types")) {
                if (e.getAsJsonObject().get("type_id").getAsInt() == m.get("type_id").getAsInt()) {
                    min = e.getAsJsonObject().get("type_minutes").getAsInt();
                }
            }
            sum += min;
        }
        return sum;
    }

    private boolean offers(JsonObject m, JsonObject sv) {
        for (JsonElement e : sv.getAsJsonArray("prices")) {
            if (e.getAsJsonObject().get("type_id").getAsInt() == m.get("type_id").getAsInt()) return true;
        }
        return false;
    }

    private boolean offersAll(JsonObject m, Set<Long> ids) {
        for (Long id : ids) {
            JsonObject sv = findService(id);
            if (sv == null || !offers(m, sv)) return false;
        }
        return true;
    }

    private List<JsonObject> allServices() {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement t : arr("catalogue")) {
            for (JsonElement s : t.getAsJsonObject().getAsJsonArray("services_sub_type")) {
                for (JsonElement e : s.getAsJsonObject().getAsJsonArray("services")) list.add(e.getAsJsonObject());
            }
        }
        return list;
    }

    private JsonObject findService(long id) {
        for (JsonObject sv : allServices()) {
            if (sv.get("id").getAsLong() == id) return sv;
        }
        return null;
    }

    private JsonObject service(long id) {
        JsonObject sv = findService(id);
        if (sv == null) throw new Fail(404, msg("not_found"));
        return sv;
    }

    private JsonObject salon(int id) {
        for (JsonElement e : arr("salons")) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) return e.getAsJsonObject();
        }
        throw new Fail(404, msg("not_found"));
    }

    private List<JsonObject> masters(int salonId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : arr("masters")) {
            if (e.getAsJsonObject().get("salon").getAsInt() == salonId) list.add(e.getAsJsonObject());
        }
        return list;
    }

    private JsonObject master(int salonId, int id) {
        for (JsonObject m : masters(salonId)) {
            if (m.get("id").getAsInt() == id) return m;
        }
        throw new Fail(404, msg("not_found"));
    }

    private JsonObject auth(Headers h) {
        JsonObject u = users.get(norm(h.getFirst("X-Device-ID")));
        String key = h.getFirst("X-USER-KEY");
        if (u == null || key == null || !u.has("user_key") || !key.equals(u.get("user_key").getAsString())) {
            throw new Fail(401, msg("unauthorized"));
        }
        return u;
    }

    private boolean owns(JsonObject u, JsonObject a) {
        String p = a.get("phone").getAsString();
        return p.equals(norm(u.get("phone").getAsString())) || users.get(p) == u;
    }

    private JsonObject rpc(String field, JsonObject value) {
        JsonObject o = new JsonObject();
        o.addProperty("jsonrpc", "2.0");
        o.add(field, value);
        o.addProperty("id", 1);
        return o;
    }

    private JsonArray arr(String key) {
        return data.getAsJsonArray(key);
    }

    private String msg(String key) {
        return data.getAsJsonObject("messages").get(key).getAsString();
    }

    private JsonObject parse(String body) {
        return new JsonParser().parse(body).getAsJsonObject();
    }

    private static Set<Long> ids(String csv) {
        if (csv == null || csv.trim().isEmpty()) return null;
        Set<Long> ids = new TreeSet<>();
        for (String s : csv.split(",")) ids.add(Long.parseLong(s.trim()));
        return ids;
    }

    private static Set<Long> ids(JsonArray a) {
        Set<Long> ids = new TreeSet<>();
        for (JsonElement e : a) ids.add(e.getAsLong());
        return ids.isEmpty() ? null : ids;
    }

    // a phone as its last ten digits
    static String norm(String phone) {
        if (phone == null) return null;
        String d = phone.replaceAll("\\D", "");
        return d.length() > 10 ? d.substring(d.length() - 10) : d;
    }

    private static int minutesOf(String time) {
        String t = time.replace(":", "");
        return Integer.parseInt(t.substring(0, 2)) * 60 + Integer.parseInt(t.substring(2, 4));
    }

    private static String hhmm(int minutes, String sep) {
        return String.format(Locale.ROOT, "%02d%s%02d", minutes / 60, sep, minutes % 60);
    }

    private static double distance(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private static Map<String, String> params(String raw) throws IOException {
        Map<String, String> map = new HashMap<>();
        if (raw == null || raw.isEmpty()) return map;
        for (String pair : raw.split("&")) {
            int i = pair.indexOf('=');
            map.put(URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8"),
                    i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
        }
        return map;
    }

    // a 48x48 PNG of one colour, RRGGBB
    private static byte[] png(String hex) throws IOException {
        BufferedImage img = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
        for (int i = 0; i < 48 * 48; i++) img.setRGB(i % 48, i / 48, Integer.parseInt(hex, 16));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    private static boolean isPng(byte[] image) {
        return image.length > 1 && image[1] == 'P';
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
