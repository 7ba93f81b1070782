/*
 * Keeps the whole backend state in memory and derives the values the endpoints answer with. load
 * clears user data and copies each seed list, passing jobs, messages and fairs through addJob,
 * addBroadcast and prepareFair so missing ids and times get defaults, then builds seeded users and
 * stores a generated 64-pixel PNG for each string naming a .png or .jpg file. Record ids come from
 * one shared counter, user ids from a second one, and times are Unix seconds in the system zone.
 * setStatus drives a sign-up's side effects in one place: a log entry, a message to the user,
 * credit changes, and on reaching PAID a single salary payment guarded by the "paid" flag.
 */
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import javax.imageio.ImageIO;

/**
 * All data of the stand-in backend, in memory: the seed (meta lists, cities, enterprises, brands,
 * jobs with their addresses, banners, messages, ...) and what users change. Callers hold the
 * store's monitor (the router does so for every request; StandInServer for its test methods).
 */
final class Store {

    /** Sign-up statuses that no longer hold a place (cancelled, not accepted, deleted). */
    static final List<Integer> INACTIVE = Arrays.asList(2, 3, 12);
    /**
     * The app's numbers: WORKING is on the job from the first punch (the app offers to resign);
     * PAID is finished and paid, as finishing pays.
     */
    static final int APPLIED = 1, CANCELLED = 2, REJECTED = 3, ACCEPTED = 4, PAID = 7, DELETED = 12,
            LEAVING = 13, WORKING = 17;

    final Random random = new SecureRandom();

    JsonObject meta = new JsonObject();
    JsonObject settings = new JsonObject();
    List<JsonObject> cities = new ArrayList<>();
    List<JsonObject> enterprises = new ArrayList<>();
    List<JsonObject> brands = new ArrayList<>();
    List<JsonObject> jobs = new ArrayList<>();
    List<JsonObject> banners = new ArrayList<>();
    List<JsonObject> homeImages = new ArrayList<>();
    List<JsonObject> resources = new ArrayList<>();
    List<JsonObject> profiles = new ArrayList<>();
    List<JsonObject> portraits = new ArrayList<>();
    List<JsonObject> broadcasts = new ArrayList<>();
    List<JsonObject> universities = new ArrayList<>();
    List<JsonObject> fairs = new ArrayList<>();
    List<JsonObject> housekeepFilters = new ArrayList<>();
    List<JsonObject> butlers = new ArrayList<>();

    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, User> sessions = new HashMap<>();
    /** phone -> {code, at} of the last SMS code sent. */
    final Map<String, JsonObject> sms = new HashMap<>();
    final List<JsonObject> signUps = new ArrayList<>();
    final List<JsonObject> evaluations = new ArrayList<>();
    final List<JsonObject> comments = new ArrayList<>();
    final List<JsonObject> punches = new ArrayList<>();
    final List<JsonObject> complaints = new ArrayList<>();
    final List<JsonObject> feedbacks = new ArrayList<>();
    final List<JsonObject> actionLogs = new ArrayList<>();
    final Map<String, byte[]> files = new LinkedHashMap<>();
    final Map<String, String> fileTypes = new HashMap<>();

    String forceUpdateUrl;
    String forceUpdateMessage = "发现新版本，请更新后使用";
    private int seq = 100000;
    private int userSeq = 1000;

    int nextId() {
        return ++seq;
    }

    long now() {
        return System.currentTimeMillis() / 1000L;
    }

    /** Unix seconds of local midnight, days from today. */
    long dayStart(int offsetDays) {
        return LocalDate.now().plusDays(offsetDays).atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
    }

    static LocalDate day(long seconds) {
        return java.time.Instant.ofEpochSecond(seconds).atZone(ZoneId.systemDefault()).toLocalDate();
    }

    // ---------------------------------------------------------------- seed

    /** Replaces all data with the given seed (see seed.json for its keys). */
    void load(JsonObject seed) {
        users.clear();
        sessions.clear();
        sms.clear();
        signUps.clear();
        evaluations.clear();
        comments.clear();
        punches.clear();
        complaints.clear();
        feedbacks.clear();
        actionLogs.clear();
        files.clear();
        fileTypes.clear();
        forceUpdateUrl = null;
        meta = J.copy(J.o(seed, "meta"));
        if (meta == null) {
            meta = new JsonObject();
        }
        settings = J.o(seed, "settings") == null ? new JsonObject() : J.copy(J.o(seed, "settings"));
        cities = copies(seed, "cities");
        enterprises = copies(seed, "enterprises");
        brands = copies(seed, "brands");
        jobs = new ArrayList<>();
        for (JsonObject j : J.objects(seed, "jobs")) {
            addJob(J.copy(j));
        }
        banners = copies(seed, "banners");
        homeImages = copies(seed, "home_images");
        resources = copies(seed, "resources");
        profiles = copies(seed, "profiles");
        portraits = copies(seed, "portraits");
        broadcasts = new ArrayList<>();
        for (JsonObject m : J.objects(seed, "messages")) {
            addBroadcast(J.copy(m));
        }
        universities = copies(seed, "universities");
        fairs = copies(seed, "fairs");
        for (JsonObject f : fairs) {
            prepareFair(f);
        }
        housekeepFilters = copies(seed, "housekeep_filters");
        butlers = copies(seed, "butlers");
        for (JsonObject u : J.objects(seed, "users")) {
            User user = user(J.s(u, "phone"), true);
            J.merge(user.resume, J.o(u, "resume"));
            user.wallet = J.d(u, "wallet", 0);
            user.walletPasswd = J.s(u, "wallet_passwd");
            user.password = J.s(u, "password");
            for (JsonObject log : J.objects(u, "wallet_logs")) {
                JsonObject l = J.copy(log);
                l.addProperty("id", nextId());
                if (!J.has(l, "update_at")) {
                    l.addProperty("update_at", now() - 86400L * J.i(l, "days_ago", 1));
                }
                l.remove("days_ago");
                user.walletLogs.add(0, l);
            }
        }
        seedPictures(seed);
    }

    /** Each picture key the seed names is a stored file: a solid square in a colour of its own. */
    private void seedPictures(JsonElement e) {
        if (e.isJsonObject()) {
            e.getAsJsonObject().entrySet().forEach(m -> seedPictures(m.getValue()));
        } else if (e.isJsonArray()) {
            e.getAsJsonArray().forEach(this::seedPictures);
        } else if (e.isJsonPrimitive() && e.getAsString().matches("[\\w/.-]+\\.(png|jpg)")) {
            BufferedImage picture = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
            Graphics g = picture.getGraphics();
            g.setColor(new Color(e.getAsString().hashCode() & 0xffffff));
            g.fillRect(0, 0, 64, 64);
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            try {
                ImageIO.write(picture, "png", png);
            } catch (IOException x) {
                throw new UncheckedIOException(x);
            }
            files.put(e.getAsString(), png.toByteArray());
            fileTypes.put(e.getAsString(), "image/png");
        }
    }

    private static List<JsonObject> copies(JsonObject seed, String key) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : J.objects(seed, key)) {
            out.add(J.copy(o));
        }
        return out;
    }

    /**
     * Adds a job in seed form. Missing parts get defaults: id, times from start_day/end_day
     * (days from today), refresh_at, address ids and job time ids.
     */
    JsonObject addJob(JsonObject j) {
        if (!J.has(j, "id")) {
            j.addProperty("id", nextId());
        }
        if (!J.has(j, "start_at")) {
            j.addProperty("start_at", dayStart(J.i(j, "start_day", 0)));
        }
        if (!J.has(j, "end_at")) {
            j.addProperty("end_at", dayStart(J.i(j, "end_day", 30)) + 86399);
        }
        if (!J.has(j, "job_dates") && J.has(j, "job_days")) {
            JsonArray dates = new JsonArray();
            for (int offset : J.ints(j, "job_days")) {
                dates.add(dayStart(offset));
            }
            j.add("job_dates", dates);
        }
        if (!J.has(j, "refresh_at")) {
            j.addProperty("refresh_at", now() - 3600L * (jobs.size() + 1));
        }
        if (!J.has(j, "job_status_id")) {
            j.addProperty("job_status_id", 1);
        }
        if (!J.has(j, "batch_id")) {
            j.addProperty("batch_id", String.valueOf(J.i(j, "id", 0)));
        }
        for (JsonObject a : J.objects(j, "addresses")) {
            if (!J.has(a, "id")) {
                a.addProperty("id", nextId());
            }
            if (!J.has(a, "city_id")) {
                a.addProperty("city_id", J.i(j, "city_id", 0));
            }
        }
        for (JsonObject t : J.objects(j, "job_times")) {
            if (!J.has(t, "id")) {
                t.addProperty("id", nextId());
            }
        }
        J.arrayOf(j, "addresses");
        jobs.removeIf(o -> J.i(o, "id", -1) == J.i(j, "id", -2));
        jobs.add(j);
        return j;
    }

    /** Fills a fair's interview_time from interview_day (days from today, 10:00) when missing. */
    JsonObject prepareFair(JsonObject f) {
        if (!J.has(f, "interview_time")) {
            f.addProperty("interview_time", dayStart(J.i(f, "interview_day", 7)) + 10 * 3600);
        }
        J.arrayOf(f, "jobs");
        return f;
    }

    /** Adds a broadcast message log ({type 1 system / 2 registration, content{...}, ...}). */
    JsonObject addBroadcast(JsonObject m) {
        m.addProperty("id", J.has(m, "id") ? J.l(m, "id", 0) : nextId());
        if (!J.has(m, "time")) {
            m.addProperty("time", now() - 60L * J.i(m, "minutes_ago", 0));
        }
        m.remove("minutes_ago");
        J.objectOf(m, "content");
        J.objectOf(m, "parameters");
        broadcasts.add(m);
        return m;
    }

    // ---------------------------------------------------------------- look-ups

    static JsonObject byId(List<JsonObject> list, String key, int id) {
        for (JsonObject o : list) {
            if (J.i(o, key, Integer.MIN_VALUE) == id) {
                return o;
            }
        }
        return null;
    }

    JsonObject job(int id) {
        return byId(jobs, "id", id);
    }

    JsonObject jobOr404(int id) {
        JsonObject j = job(id);
        if (j == null) {
            throw ApiError.notFound("职位不存在");
        }
        return j;
    }

    /** The address with that id, with its job under "job" of the returned pair {address, job}. */
    JsonObject[] address(int addressId) {
        for (JsonObject j : jobs) {
            for (JsonObject a : J.objects(j, "addresses")) {
                if (J.i(a, "id", -1) == addressId) {
                    return new JsonObject[]{a, j};
                }
            }
        }
        return null;
    }

    JsonObject enterprise(int id) {
        return byId(enterprises, "id", id);
    }

    JsonObject brand(int id) {
        return byId(brands, "id", id);
    }

    JsonObject city(int id) {
        return byId(cities, "id", id);
    }

    /** The name of an id in a meta list such as "salary_units"; "" when unknown. */
    String name(String metaList, int id) {
        JsonObject o = byId(J.objects(meta, metaList), "id", id);
        return o == null ? "" : J.s(o, "name", "");
    }

    /** The name of a job type (job_types_v2) or one of its sub types. */
    String typeName(int id) {
        for (JsonObject t : J.objects(meta, "job_types_v2")) {
            if (J.i(t, "id", -1) == id) {
                return J.s(t, "name", "");
            }
            for (JsonObject s : J.objects(t, "sub_types")) {
                if (J.i(s, "id", -1) == id) {
                    return J.s(s, "name", "");
                }
            }
        }
        return "";
    }

    String regionName(int regionId) {
        for (JsonObject c : cities) {
            for (JsonObject r : J.objects(J.o(c, "extra"), "regions")) {
                if (J.i(r, "id", -1) == regionId) {
                    return J.s(r, "name", "");
                }
            }
        }
        return "";
    }

    // ---------------------------------------------------------------- users and sessions

    User user(String phone, boolean create) {
        User u = users.get(phone);
        if (u == null && create) {
            u = new User(++userSeq, phone);
            u.resume = J.obj("id", u.id, "phone", phone, "identity_card_status_id", 1,
                    "credit", J.i(settings, "initial_credit", 100), "credit_refresh_at", now(),
                    "experiences", J.arr(), "photos", J.arr(), "health_certificate", J.arr(), "identity_cards", J.arr(),
                    "extra", J.obj("completions", J.arr()));
            u.intention = J.obj("types", J.arr(), "free", J.obj("morning", 0, "afternoon", 0, "evening", 0), "addresses", J.arr());
            u.mvpState = J.obj("new_status_id", 0, "milestone", J.obj("title", "", "url", "", "image_key", "", "first_signup", true));
            u.walletUpdateAt = now();
            users.put(phone, u);
        }
        return u;
    }

    User userById(int id) {
        for (User u : users.values()) {
            if (u.id == id) {
                return u;
            }
        }
        return null;
    }

    String startSession(User u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, u);
        return token;
    }

    User sessionUser(String token) {
        return token == null ? null : sessions.get(token);
    }

    /** Issues a new random 6-digit code for the phone and prints it to the server log. */
    String issueSms(String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        sms.put(phone, J.obj("code", code, "at", now()));
        System.out.println("[stand-in backend] SMS code for " + phone + ": " + code);
        return code;
    }

    /** Checks (and uses up) the SMS code of a phone; codes live 10 minutes. */
    boolean checkSms(String phone, String code) {
        JsonObject s = phone == null ? null : sms.get(phone);
        if (s == null || code == null || !code.trim().equals(J.s(s, "code")) || now() - J.l(s, "at", 0) > 600) {
            return false;
        }
        sms.remove(phone);
        return true;
    }

    // ---------------------------------------------------------------- sign-ups

    JsonObject signUp(int id) {
        return byId(signUps, "id", id);
    }

    /** A sign-up of this user, or a 404. */
    JsonObject ownSignUp(User u, int id) {
        JsonObject s = signUp(id);
        if (s == null || J.i(s, "user_id", -1) != u.id || J.i(s, "status", 0) == DELETED) {
            throw ApiError.notFound("报名记录不存在");
        }
        return s;
    }

    List<JsonObject> signUpsOf(User u) {
        List<JsonObject> out = new ArrayList<>();
        for (int i = signUps.size() - 1; i >= 0; i--) {
            JsonObject s = signUps.get(i);
            if (J.i(s, "user_id", -1) == u.id && J.i(s, "status", 0) != DELETED) {
                out.add(s);
            }
        }
        return out;
    }

    /** The user's latest sign-up for a job (any status but deleted), or null. */
    JsonObject latestSignUp(User u, int jobId) {
        if (u == null) {
            return null;
        }
        for (JsonObject s : signUpsOf(u)) {
            if (J.i(s, "job_id", -1) == jobId) {
                return s;
            }
        }
        return null;
    }

    static boolean active(JsonObject signUp) {
        return !INACTIVE.contains(J.i(signUp, "status", 0));
    }

    /** Moves a sign-up to a status: log entry, update time, a registration message to its user. */
    void setStatus(JsonObject s, int status) {
        int before = J.i(s, "status", 0);
        s.addProperty("status", status);
        s.addProperty("update_at", now());
        J.arrayOf(s, "logs").add(J.obj("create_at", now(), "sign_up_status_id", status));
        User u = userById(J.i(s, "user_id", -1));
        JsonObject job = job(J.i(s, "job_id", -1));
        if (u != null && job != null && status != DELETED) {
            String statusName = name("sign_up_statuses", status);
            JsonObject m = J.obj("id", nextId(), "type", 2, "time", now(), "view", 12,
                    "content", J.obj("alert", "报名状态更新", "text", "您报名的「" + J.s(job, "title") + "」状态变为：" + statusName,
                            "url", "", "job_id", J.i(job, "id", 0)),
                    "parameters", J.obj("job_id", J.i(job, "id", 0), "city_id", J.i(job, "city_id", 0), "url", ""));
            u.messages.add(m);
        }
        if (u != null && job != null && before == ACCEPTED && status == CANCELLED) {
            creditMove(u, -J.i(settings, "cancel_credit_penalty", 2), "取消已录用的职位：" + J.s(job, "title"));
        } else if (u != null && job != null && before != PAID && status == PAID) {
            creditMove(u, 1, "完成工作：" + J.s(job, "title"));
        }
        if (status == PAID && u != null && job != null && !J.b(s, "paid")) {
            s.addProperty("paid", true);
            double amount = J.d(job, "salary", 0);
            walletMove(u, amount, "兼职工资：" + J.s(job, "title"), 2);
        }
    }

    /** Changes the wallet balance and writes a wallet log (value signed). */
    JsonObject walletMove(User u, double amount, String remarks, Integer status) {
        u.wallet = Math.round((u.wallet + amount) * 100) / 100.0;
        u.walletUpdateAt = now();
        JsonObject log = J.obj("id", nextId(), "value", (amount > 0 ? "+" : "") + fmt(amount), "remarks", remarks,
                "update_at", now(), "status", status);
        u.walletLogs.add(0, log);
        return log;
    }

    /** Changes the credit score of the resume and writes a credit log. */
    void creditMove(User u, int value, String remarks) {
        u.resume.addProperty("credit", J.i(u.resume, "credit", 100) + value);
        u.resume.addProperty("credit_refresh_at", now());
        u.creditLogs.add(0, J.obj("id", nextId(), "remarks", remarks, "value", value, "update_at", now()));
    }

    static String fmt(double v) {
        return v == Math.rint(v) ? String.valueOf((long) v) : String.format("%.2f", v);
    }

    /** need, sign_up, accept and interview counts of a job, or of one of its addresses. */
    int[] counts(JsonObject job, Integer addressId) {
        int need = 0;
        for (JsonObject a : J.objects(job, "addresses")) {
            if (addressId == null || J.i(a, "id", -1) == addressId) {
                need += J.i(a, "need", 0);
            }
        }
        if (need == 0 && addressId == null) {
            need = J.i(job, "need", 0);
        }
        int signUp = 0, accept = 0, interview = 0;
        for (JsonObject s : signUps) {
            if (J.i(s, "job_id", -1) != J.i(job, "id", -2) || (addressId != null && J.i(s, "job_address_id", -1) != addressId)) {
                continue;
            }
            int st = J.i(s, "status", 0);
            if (active(s)) {
                signUp++;
            }
            if (st == ACCEPTED || st == WORKING || st == PAID || st == LEAVING) {
                accept++;
            }
            if (J.b(s, "interview")) {
                interview++;
            }
        }
        return new int[]{need, signUp, accept, interview};
    }

    /** The statuses whose sign-ups may be rated: meta job_categories[4], else a fixed list. */
    List<Integer> ratable() {
        JsonArray cats = J.a(meta, "job_categories");
        if (cats.size() > 4 && cats.get(4).isJsonArray()) {
            List<Integer> out = new ArrayList<>();
            for (JsonElement e : cats.get(4).getAsJsonArray()) {
                out.add(e.getAsInt());
            }
            return out;
        }
        return Arrays.asList(PAID);
    }

    JsonObject evaluationOf(int signUpId) {
        return byId(evaluations, "sign_up_id", signUpId);
    }

    /** is_evaluate of a sign-up: 2 rated, 1 may be rated, 0 not (yet). */
    int isEvaluate(JsonObject s) {
        if (evaluationOf(J.i(s, "id", -1)) != null) {
            return 2;
        }
        return ratable().contains(J.i(s, "status", 0)) ? 1 : 0;
    }

    /** Average star/env/eff/desp of evaluations matching key=id (enterprise_id / organization_id), else base's. */
    JsonObject rating(String key, int id, JsonObject base) {
        double star = 0, env = 0, eff = 0, desp = 0;
        int n = 0;
        for (JsonObject e : evaluations) {
            if (J.i(e, key, -1) == id) {
                star += J.d(e, "star", 0);
                env += J.d(e, "env", 0);
                eff += J.d(e, "eff", 0);
                desp += J.d(e, "desp", 0);
                n++;
            }
        }
        if (n == 0) {
            return J.obj("star", J.d(base, "star", 0), "env", J.i(base, "env", 0), "eff", J.i(base, "eff", 0),
                    "desp", J.i(base, "desp", 0), "count", 0);
        }
        return J.obj("star", Math.round(star / n * 10) / 10.0, "env", (int) Math.round(env / n),
                "eff", (int) Math.round(eff / n), "desp", (int) Math.round(desp / n), "count", n);
    }

    /** Distance in metres between two points (haversine). */
    static double distance(double lat1, double lng1, double lat2, double lng2) {
        double r = 6371000;
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return Math.round(r * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a)));
    }

    /** A seed URL setting joined with a tail, e.g. share_base_url + "brandlist/3". */
    String url(String setting, String tail) {
        String base = J.s(settings, setting, "https://m.example.com/");
        return base + (base.endsWith("/") ? "" : "/") + tail;
    }
}
