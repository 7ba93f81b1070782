/*
 * Stands in for the app's backend server (the "uni" service host of CommonServer.BASE_URL), which
 * cannot be had: a small HTTP server on 127.0.0.1 (the JDK's com.sun.net.httpserver and Gson) that
 * implements every endpoint the app calls (see the endpoint catalogue of the project) with
 * in-memory behaviour, seeded from standin/seed.json. Point the app's base URL setting at
 * baseUrl() (host only, e.g. http://127.0.0.1:8080).
 */
package standin.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The stand-in backend. Tests start it in-process on a free port ({@code start(0)}), set the app's
 * base URL to {@link #baseUrl()}, and use the methods below to read SMS codes, seed their own data
 * and play the employer's side (accept a sign-up, pay, answer a consultation, ...).
 * Run it alone with {@code java standin.backend.StandInServer [port] [seed.json]} (port 8080 by default).
 */
public final class StandInServer {

    /** The class-path resource the server seeds itself from. */
    public static final String SEED_RESOURCE = "/standin/seed.json";

    private final Store store = new Store();
    private final Routes routes = new Routes(store);
    private HttpServer http;
    private ExecutorService pool;

    private StandInServer() {
        AuthArea.register(routes, store);
        HomeArea.register(routes, store);
        JobArea.register(routes, store);
        SignUpArea.register(routes, store);
        ResumeArea.register(routes, store);
        WalletArea.register(routes, store);
        MessageArea.register(routes, store);
        MiscArea.register(routes, store);
    }

    /** Starts the server on 127.0.0.1 with the shipped seed; port 0 picks a free port. */
    public static StandInServer start(int port) throws IOException {
        return start(port, defaultSeed());
    }

    /** Starts the server on 127.0.0.1 seeded from the given JSON text (same keys as seed.json). */
    public static StandInServer start(int port, String seedJson) throws IOException {
        StandInServer s = new StandInServer();
        s.loadSeed(seedJson);
        s.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        s.pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stand-in-backend");
            t.setDaemon(true);
            return t;
        });
        s.http.setExecutor(s.pool);
        s.http.createContext("/", s.routes);
        s.http.start();
        return s;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The base URL for the app: host only, no trailing slash (e.g. "http://127.0.0.1:8080"). */
    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        if (http != null) {
            http.stop(0);
            http = null;
        }
        if (pool != null) {
            pool.shutdownNow();
            pool = null;
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        String seed = args.length > 1 ? new String(Files.readAllBytes(Paths.get(args[1])), StandardCharsets.UTF_8) : defaultSeed();
        StandInServer s = start(port, seed);
        Runtime.getRuntime().addShutdownHook(new Thread(s::stop));
        System.out.println("[stand-in backend] " + s.routes.size() + " endpoints on " + s.baseUrl());
        // the HTTP dispatcher thread keeps the process alive until it is killed
    }

    /** The shipped seed: the class-path resource, else the file in the source tree. */
    public static String defaultSeed() throws IOException {
        try (InputStream in = StandInServer.class.getResourceAsStream(SEED_RESOURCE)) {
            if (in != null) {
                return new String(Req.readAll(in), StandardCharsets.UTF_8);
            }
        }
        for (Path p : new Path[]{Paths.get("stubs/backend/resources/standin/seed.json"), Paths.get("resources/standin/seed.json")}) {
            if (Files.exists(p)) {
                return new String(Files.readAllBytes(p), StandardCharsets.UTF_8);
            }
        }
        throw new IOException("seed not found: " + SEED_RESOURCE);
    }

    // ------------------------------------------------------------------ test API

    /** Replaces all data (seed and user state) with the given seed JSON. */
    public void loadSeed(String seedJson) {
        synchronized (store) {
            store.load(J.parse(seedJson).getAsJsonObject());
        }
    }

    /** The last SMS code sent to the phone and not yet used, or null. */
    public String lastSmsCode(String phone) {
        synchronized (store) {
            JsonObject s = store.sms.get(phone);
            return s == null ? null : J.s(s, "code");
        }
    }

    /** Logs a phone in (creating the account) as a fast log-in would, and returns the session token. */
    public String login(String phone) {
        synchronized (store) {
            return store.startSession(store.user(phone, true));
        }
    }

    /** Merges fields into a user's resume (e.g. {"name":..,"gender_id":1,"birthday":..} to allow sign-ups). */
    public void updateResume(String phone, String json) {
        synchronized (store) {
            J.merge(user(phone).resume, obj(json));
        }
    }

    public void addCity(String json) {
        synchronized (store) {
            JsonObject c = obj(json);
            store.cities.removeIf(o -> J.i(o, "id", -1) == J.i(c, "id", -2));
            store.cities.add(c);
        }
    }

    public int addEnterprise(String json) {
        return addTo(store.enterprises, obj(json), "id");
    }

    public int addBrand(String json) {
        return addTo(store.brands, obj(json), "id");
    }

    /** Adds a job in seed form (see seed.json "jobs"); returns its id. Address ids are filled in. */
    public int addJob(String json) {
        synchronized (store) {
            return J.i(store.addJob(obj(json)), "id", 0);
        }
    }

    /** The job as stored (seed form, with ids filled in), as JSON text. */
    public String job(int id) {
        synchronized (store) {
            return J.write(store.jobOr404(id));
        }
    }

    public int addBanner(String json) {
        return addTo(store.banners, obj(json), "id");
    }

    /** Adds a home image entry (see seed.json "home_images"). */
    public void addHomeImage(String json) {
        synchronized (store) {
            store.homeImages.add(obj(json));
        }
    }

    /** Adds a job fair (see seed.json "fairs"); returns its fair_id. */
    public int addFair(String json) {
        synchronized (store) {
            return addTo(store.fairs, store.prepareFair(obj(json)), "fair_id");
        }
    }

    /** Adds a message log for everybody ({type 1 system / 2 registration, content{alert,text,url,job_id}, ...}). */
    public long addMessage(String json) {
        synchronized (store) {
            return J.l(store.addBroadcast(obj(json)), "id", 0);
        }
    }

    /** Adds a message log for one user. */
    public long addUserMessage(String phone, String json) {
        synchronized (store) {
            JsonObject m = obj(json);
            m.addProperty("id", store.nextId());
            if (!J.has(m, "time")) {
                m.addProperty("time", store.now());
            }
            J.objectOf(m, "content");
            J.objectOf(m, "parameters");
            user(phone).messages.add(m);
            return J.l(m, "id", 0);
        }
    }

    /** A business notice to a user about a job, waiting to be handled (result 1); returns its id. */
    public int addNotice(String phone, int jobId, String content) {
        return addNotice(phone, jobId, content, 1);
    }

    /** A business notice with the given result: null for information only, 1 to handle, 2 handled. */
    public int addNotice(String phone, int jobId, String content, Integer result) {
        synchronized (store) {
            JsonObject j = store.jobOr404(jobId);
            int id = store.nextId();
            user(phone).notices.add(J.obj("id", id, "content", content, "result", result, "update_at", store.now(),
                    "extra", J.obj("job_id", jobId, "job_title", J.s(j, "title"))));
            return id;
        }
    }

    /** A customer-service answer in the user's support chat. */
    public void addServiceReply(String phone, String content) {
        synchronized (store) {
            user(phone).kefu.add(J.obj("id", store.nextId(), "content", content, "create_at", store.now(), "from_type_id", 1));
        }
    }

    /** The employer answers a consultation: adds a follow-up and marks it unread for its author. */
    public void replyComment(int commentId, String content) {
        synchronized (store) {
            JsonObject c = Store.byId(store.comments, "id", commentId);
            if (c == null) {
                throw new IllegalArgumentException("no comment " + commentId);
            }
            J.arrayOf(c, "follows").add(J.obj("content", content));
            c.addProperty("unread", J.i(c, "unread", 0) + 1);
            c.addProperty("update_at", store.now());
        }
    }

    /** The user's sign-ups as JSON ({id, job_id, job_address_id, status, logs, ...}), newest first. */
    public String signUps(String phone) {
        synchronized (store) {
            return J.write(J.toArray(store.signUpsOf(user(phone))));
        }
    }

    /** The employer's side of a sign-up: 4 accept, 3 not hired, 17 on the job, 7 finished and paid (pays the salary into the wallet), ... */
    public void setSignUpStatus(int signUpId, int status) {
        synchronized (store) {
            JsonObject s = store.signUp(signUpId);
            if (s == null) {
                throw new IllegalArgumentException("no sign-up " + signUpId);
            }
            store.setStatus(s, status);
        }
    }

    /** Puts money into a user's wallet (a movement with the remarks). */
    public void addWalletIncome(String phone, double amount, String remarks) {
        synchronized (store) {
            store.walletMove(user(phone), amount, remarks, 2);
        }
    }

    /** Reviews the ID authentication: 3 approved, 4 rejected (with the reason). */
    public void setIdentityStatus(String phone, int status, String failReason) {
        synchronized (store) {
            JsonObject res = user(phone).resume;
            res.addProperty("identity_card_status_id", status);
            res.addProperty("identity_fail_reason", failReason);
        }
    }

    /**
     * Runs the action while the server holds its answers back, as a slow network does (a request
     * made meanwhile is answered once the action has returned).
     */
    public void withAnswersHeld(Runnable action) {
        synchronized (store) {
            action.run();
        }
    }

    /** Decides on the user's MVP membership: passed makes the user a programme member (checkmvp "Y"). */
    public void reviewMvp(String phone, boolean passed) {
        synchronized (store) {
            user(phone).mvpState.addProperty("new_status_id", passed ? ResumeArea.MVP_PASSED : ResumeArea.MVP_REFUSED);
        }
    }

    /** Sets the result of the user's job-fair sign-up: 1 signed up, 2 interview passed, 3 failed. */
    public void setFairStatus(String phone, int status) {
        synchronized (store) {
            JsonObject fs = user(phone).fairSignup;
            if (fs == null) {
                throw new IllegalArgumentException(phone + " has no fair sign-up");
            }
            fs.addProperty("status", status);
        }
    }

    /** With a URL, raw-body replies carry the forced-update code 600 pointing at it; null turns it off. */
    public void setForceUpdate(String url) {
        synchronized (store) {
            store.forceUpdateUrl = url;
        }
    }

    /** A user's server-side state as JSON: resume, wallet, cards, collections, messages, ... */
    public String user(String phone, String part) {
        synchronized (store) {
            User u = user(phone);
            JsonObject all = J.obj("id", u.id, "phone", u.phone, "resume", u.resume, "mvp_profile", u.mvpProfile,
                    "intention", u.intention, "housekeep", u.housekeep, "fair_signup", u.fairSignup, "fair_resume", u.fairResume,
                    "collections", new ArrayList<>(u.collections.keySet()), "search_logs", J.toArray(u.searchLogs),
                    "wallet", u.wallet, "wallet_passwd_set", u.walletPasswd != null, "cards", J.toArray(u.cards),
                    "wallet_logs", J.toArray(u.walletLogs), "credit_logs", J.toArray(u.creditLogs), "kefu", J.toArray(u.kefu),
                    "notices", J.toArray(u.notices), "messages", J.toArray(u.messages), "device_bound", u.deviceBound);
            JsonElement e = part == null ? all : all.get(part);
            return e == null ? "null" : J.write(e);
        }
    }

    /** The bytes of an uploaded file by its key, or null. */
    public byte[] uploadedFile(String key) {
        synchronized (store) {
            return store.files.get(key);
        }
    }

    /** Feedback, complaints, consultations, evaluations or action logs as JSON ("feedbacks", "complaints", ...). */
    public String records(String kind) {
        synchronized (store) {
            List<JsonObject> list;
            switch (kind) {
                case "feedbacks": list = store.feedbacks; break;
                case "complaints": list = store.complaints; break;
                case "comments": list = store.comments; break;
                case "evaluations": list = store.evaluations; break;
                case "punches": list = store.punches; break;
                case "logs": list = store.actionLogs; break;
                default: throw new IllegalArgumentException(kind);
            }
            return J.write(J.toArray(list));
        }
    }

    /** Served requests, oldest first, as "METHOD /path status". */
    public List<String> requests() {
        return routes.requestLog();
    }

    public void clearRequests() {
        routes.clearLog();
    }

    /** The implemented endpoints as "METHOD /path". */
    public List<String> endpoints() {
        return Routes.sorted(routes.specs());
    }

    private User user(String phone) {
        User u = store.user(phone, false);
        if (u == null) {
            throw new IllegalArgumentException("no user " + phone);
        }
        return u;
    }

    private int addTo(List<JsonObject> list, JsonObject o, String key) {
        synchronized (store) {
            if (!J.has(o, key)) {
                o.addProperty(key, store.nextId());
            }
            list.removeIf(x -> J.i(x, key, -1) == J.i(o, key, -2));
            list.add(o);
            return J.i(o, key, 0);
        }
    }

    private static JsonObject obj(String json) {
        JsonElement e = J.parse(json);
        if (!e.isJsonObject()) {
            throw new IllegalArgumentException("not a JSON object: " + json);
        }
        return e.getAsJsonObject();
    }
}
