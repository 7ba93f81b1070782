package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static standin.backend.Routes.Form.BARE;

/**
 * Evaluations (rate a finished sign-up, change, delete, lists per user/enterprise/brand) and
 * messages: system and registration message logs with unread counts, the customer-service chat,
 * business notices and the consultations the user started.
 */
final class MessageArea {

    private MessageArea() {
    }

    static void register(Routes r, Store st) {
        r.user("POST /api/c/sign-up/evaluate/insert", BARE, q -> {
            User u = q.me();
            JsonObject s = st.ownSignUp(u, q.need("sign_up_id"));
            int state = st.isEvaluate(s);
            if (state == 2) {
                throw ApiError.bad("您已评价过该职位");
            }
            if (state == 0) {
                throw ApiError.bad("完成工作后才能评价");
            }
            JsonObject job = st.jobOr404(J.i(s, "job_id", 0));
            JsonObject e = J.obj("id", st.nextId(), "user_id", u.id, "sign_up_id", J.i(s, "id", 0), "job_id", J.i(job, "id", 0),
                    "enterprise_id", J.i(job, "enterprise_id", 0), "organization_id", J.i(job, "organization_id", 0),
                    "create_at", st.now());
            scores(q.obj(), e);
            st.evaluations.add(e);
            return "ok";
        });

        r.user("POST /api/c/sign-up/evaluate/update", BARE, q -> {
            JsonObject e = own(st, q.me(), q.need("evaluate_id"));
            scores(q.obj(), e);
            e.addProperty("update_at", st.now());
            return "ok";
        });

        r.user("POST /api/c/sign-up/evaluate/delete", BARE, q -> {
            st.evaluations.remove(own(st, q.me(), q.need("evaluate_id")));
            return "ok";
        });

        r.user("POST /api/c/my/evaluates", BARE, q -> {
            User u = q.me();
            List<JsonObject> mine = new ArrayList<>();
            for (JsonObject e : st.evaluations) {
                if (J.i(e, "user_id", -1) == u.id) {
                    mine.add(0, e);
                }
            }
            JsonArray out = new JsonArray();
            for (JsonObject e : J.page(mine, q.page(), HomeArea.PAGE)) {
                JsonObject job = st.job(J.i(e, "job_id", -1));
                JsonObject ent = st.enterprise(J.i(e, "enterprise_id", -1));
                JsonObject o = J.pick(e, "id", "star", "eff", "env", "desp", "content", "create_at");
                o.addProperty("is_hidden", J.i(e, "hidden", 0));
                o.addProperty("is_evaluate", 1);
                o.add("extra", J.obj("enterprise", J.obj("id", J.i(ent, "id", 0), "name", J.s(ent, "name", ""), "avatar", J.s(ent, "avatar", "")),
                        "job", J.obj("title", J.s(job, "title", ""), "start_at", J.l(job, "start_at", 0), "end_at", J.l(job, "end_at", 0),
                                "gender_id", J.i(job, "gender_id", 3), "is_long", J.i(job, "job_date_type", 1) == 2 ? 1 : 0,
                                "sub_type_id_v2", J.i(job, "sub_type_id_v2", 0))));
                out.add(o);
            }
            return out;
        });

        r.open("POST /api/c/enterprise/evaluates", BARE, q -> publicEvaluations(st, "enterprise_id", q.need("enterprise_id"), q.page()));

        r.open("POST /api/c/organization/evaluates", BARE, q -> {
            Integer org = q.io("organization_id");
            return org != null && org != 0 ? publicEvaluations(st, "organization_id", org, q.page())
                    : publicEvaluations(st, "enterprise_id", q.need("enterprise_id"), q.page());
        });

        r.user("POST /api/c/messagelogs", BARE, q -> {
            User u = q.me();
            List<Integer> types = J.ints(q.obj(), "types");
            long cursor = q.l("message_id", -1);
            boolean older = "down".equals(q.s("direction")) && cursor > 0;
            List<JsonObject> all = messages(st, u, types);
            List<JsonObject> page = new ArrayList<>();
            for (JsonObject m : all) {
                long id = J.l(m, "id", 0);
                if (cursor <= 0 || (older ? id < cursor : id > cursor)) {
                    page.add(m);
                }
                if (page.size() == HomeArea.PAGE) {
                    break;
                }
            }
            JsonArray out = new JsonArray();
            for (JsonObject m : page) {
                int type = J.i(m, "type", 1);
                u.readUpTo.put(type, Math.max(u.readUpTo.getOrDefault(type, 0L), J.l(m, "id", 0)));
                out.add(J.pick(m, "id", "time", "view", "content", "parameters"));
            }
            return out;
        });

        r.user("POST /api/c/messagelogcount", BARE, q -> {
            User u = q.me();
            List<Integer> types = J.ints(q.obj(), "types");
            if (types.isEmpty()) {
                types = java.util.Arrays.asList(1, 2);
            }
            JsonArray out = new JsonArray();
            for (int type : types) {
                List<JsonObject> list = messages(st, u, java.util.Collections.singletonList(type));
                long read = u.readUpTo.getOrDefault(type, 0L);
                int unread = 0;
                for (JsonObject m : list) {
                    unread += J.l(m, "id", 0) > read ? 1 : 0;
                }
                JsonObject last = list.isEmpty() ? null : list.get(0);
                JsonObject content = J.o(last, "content");
                out.add(J.obj("type", type, "unread", unread,
                        "content", content == null ? "" : J.s(content, "alert", J.s(content, "text", "")),
                        "time", last == null ? 0 : J.l(last, "time", 0)));
            }
            return out;
        });

        r.user("POST /api/c/messages", BARE, q -> {
            List<JsonObject> newest = new ArrayList<>(q.me().kefu);
            java.util.Collections.reverse(newest);
            JsonArray out = new JsonArray();
            for (JsonObject m : J.page(newest, q.page(), HomeArea.PAGE)) {
                JsonObject o = J.pick(m, "id", "content", "from_type_id");
                o.addProperty("create_at", String.valueOf(J.l(m, "create_at", 0)));
                out.add(o);
            }
            return out;
        });

        r.user("POST /api/c/message/create", BARE, q -> {
            User u = q.me();
            if (q.i("to_id", -1) != J.i(st.meta, "admin_id_xiaokui", 0)) {
                throw ApiError.bad("接收方不存在");
            }
            String content = q.needText("content");
            boolean first = u.kefu.stream().noneMatch(m -> J.i(m, "from_type_id", 0) == 1);
            u.kefu.add(J.obj("id", st.nextId(), "content", content, "create_at", st.now(), "from_type_id", 2));
            String auto = J.s(st.settings, "kefu_auto_reply");
            if (first && auto != null && !auto.isEmpty()) {
                u.kefu.add(J.obj("id", st.nextId(), "content", auto, "create_at", st.now(), "from_type_id", 1));
            }
            return "ok";
        });

        r.user("POST /api/c/notifications/b", BARE, q -> {
            List<Integer> results = J.ints(q.obj(), "results");
            List<JsonObject> list = new ArrayList<>();
            for (int i = q.me().notices.size() - 1; i >= 0; i--) {
                JsonObject n = q.me().notices.get(i);
                if (results.isEmpty() || results.contains(J.i(n, "result", 0))) {
                    list.add(n);
                }
            }
            return J.toArray(J.page(list, q.page(), HomeArea.PAGE));
        });

        r.user("POST /api/c/notifications/b/handle", BARE, q -> {
            JsonObject n = Store.byId(q.me().notices, "id", q.need("id"));
            if (n == null) {
                throw ApiError.notFound("通知不存在");
            }
            Integer result = J.io(n, "result");
            if (result == null) {
                throw ApiError.bad("该通知无需处理");
            }
            if (result == 2) {
                throw ApiError.bad("该通知已处理");
            }
            n.addProperty("result", q.need("result"));
            n.addProperty("update_at", st.now());
            return "ok";
        });

        r.user("POST /api/c/commented/jobs", BARE, q -> {
            User u = q.me();
            Map<Integer, JsonObject> byJob = new LinkedHashMap<>();
            for (JsonObject c : st.comments) {
                if (J.i(c, "user_id", -1) != u.id) {
                    continue;
                }
                int jobId = J.i(c, "job_id", 0);
                JsonObject job = st.job(jobId);
                JsonObject e = st.enterprise(J.i(job, "enterprise_id", -1));
                JsonObject row = byJob.computeIfAbsent(jobId, k -> J.obj("id", k, "title", J.s(job, "title", ""),
                        "unread_comment_count", 0, "extra", J.obj("enterprise_avatar", J.s(e, "avatar", ""))));
                row.addProperty("unread_comment_count", J.i(row, "unread_comment_count", 0) + J.i(c, "unread", 0));
                JsonObject last = J.o(J.o(row, "extra"), "last_job_comment");
                JsonArray follows = J.a(c, "follows");
                String text = follows.size() > 0 ? J.s(follows.get(follows.size() - 1).getAsJsonObject(), "content") : J.s(c, "content");
                if (last == null || J.l(c, "update_at", 0) >= J.l(last, "update_at", 0)) {
                    J.o(row, "extra").add("last_job_comment", J.obj("content", text, "update_at", J.l(c, "update_at", 0)));
                }
            }
            List<JsonObject> rows = new ArrayList<>(byJob.values());
            rows.sort(Comparator.comparingLong(o -> -J.l(J.o(J.o(o, "extra"), "last_job_comment"), "update_at", 0)));
            return J.toArray(J.page(rows, q.page(), HomeArea.PAGE));
        });
    }

    /** Message logs of the types (all when empty) for the user: broadcasts and personal ones, newest first. */
    static List<JsonObject> messages(Store st, User u, List<Integer> types) {
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject m : st.broadcasts) {
            if (types.isEmpty() || types.contains(J.i(m, "type", 1))) {
                all.add(m);
            }
        }
        for (JsonObject m : u.messages) {
            if (types.isEmpty() || types.contains(J.i(m, "type", 2))) {
                all.add(m);
            }
        }
        all.sort(Comparator.comparingLong(m -> -J.l(m, "id", 0)));
        return all;
    }

    private static void scores(JsonObject req, JsonObject e) {
        for (String k : new String[]{"star", "env", "eff", "desp"}) {
            if (J.has(req, k)) {
                int v = J.i(req, k, 0);
                if (v < 1 || v > 10) {
                    throw ApiError.bad("评分须在1到5星之间");
                }
                e.addProperty(k, v);
            } else if (!J.has(e, k)) {
                throw ApiError.bad("请为每一项打分");
            }
        }
        if (J.has(req, "content")) {
            e.addProperty("content", J.s(req, "content"));
        }
        e.addProperty("hidden", J.i(req, "hidden", J.i(e, "hidden", 0)));
    }

    private static JsonObject own(Store st, User u, int id) {
        JsonObject e = Store.byId(st.evaluations, "id", id);
        if (e == null || J.i(e, "user_id", -1) != u.id) {
            throw ApiError.notFound("评价不存在");
        }
        return e;
    }

    /**
     * EnterpriseListBean rows of the evaluations with key=id, newest first; anonymous ones (hidden 2,
     * as the rating screen sends it: 1 named, 2 anonymous) without the author's name and avatar.
     */
    static JsonArray publicEvaluations(Store st, String key, int id, int page) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject e : st.evaluations) {
            if (J.i(e, key, -1) == id) {
                list.add(0, e);
            }
        }
        JsonArray out = new JsonArray();
        for (JsonObject e : J.page(list, page, HomeArea.PAGE)) {
            User u = st.userById(J.i(e, "user_id", -1));
            JsonObject job = st.job(J.i(e, "job_id", -1));
            boolean hidden = J.i(e, "hidden", 0) == 2 || u == null;
            out.add(J.obj("content", J.s(e, "content", ""), "create_at", J.l(e, "create_at", 0), "star", J.d(e, "star", 0),
                    "extra", J.obj("resume_name", hidden ? "匿名用户" : JobArea.displayName(u),
                            "resume_avatar", hidden ? "" : J.s(u.resume, "avatar", ""),
                            "sub_type_id_v2", J.i(job, "sub_type_id_v2", 0), "job_title", J.s(job, "title", ""))));
        }
        return out;
    }
}
