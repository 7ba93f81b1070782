package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static standin.backend.Routes.Form.BARE;
import static standin.backend.Routes.Form.BOTH;
import static standin.backend.Routes.Form.WRAP;
import static standin.backend.Store.ACCEPTED;
import static standin.backend.Store.APPLIED;
import static standin.backend.Store.CANCELLED;
import static standin.backend.Store.DELETED;
import static standin.backend.Store.LEAVING;
import static standin.backend.Store.PAID;
import static standin.backend.Store.WORKING;

/**
 * Sign-ups and "my jobs": sign up, re-apply/cancel/delete, change address, status history and
 * progress, enrolled ids, my (MVP) job lists, leave, remove, pay reminder, insurance, the MVP
 * recommendation list and check-in (punch card).
 */
final class SignUpArea {

    private SignUpArea() {
    }

    static void register(Routes r, Store st) {
        r.user("GET /api/c/sign-up/available", BARE, q ->
                J.obj("max_sign_up", maxSignUps(st), "count_sign_up", pending(st, q.me())));

        r.user("POST /api/c/sign-up", BOTH, q -> {
            User u = q.me();
            JsonObject req = q.obj();
            int addressId = J.i(req, "job_address_id", 0);
            int jobId = J.i(req, "job_id", 0);
            JsonObject[] pair = addressId != 0 ? st.address(addressId) : null;
            if (addressId != 0 && pair == null) {
                throw ApiError.notFound("工作地点不存在");
            }
            JsonObject job = pair != null ? pair[1] : st.jobOr404(jobId);
            if (jobId != 0 && jobId != J.i(job, "id", 0)) {
                throw ApiError.bad("工作地点与职位不符");
            }
            if (pair == null) {
                List<JsonObject> as = J.objects(job, "addresses");
                if (as.size() > 1) {
                    throw ApiError.bad("请选择工作地点");
                }
                addressId = as.isEmpty() ? 0 : J.i(as.get(0), "id", 0);
            }
            JsonObject old = st.latestSignUp(u, J.i(job, "id", 0));
            if (old != null && Store.active(old)) {
                throw ApiError.bad("您已报名该职位");
            }
            checkCanApply(st, u, job, addressId, req);
            JsonObject s = J.obj("id", st.nextId(), "user_id", u.id, "job_id", J.i(job, "id", 0), "job_address_id", addressId,
                    "job_time_ids", J.a(req, "job_time_ids"), "requirements", J.a(req, "requirements"),
                    "create_at", st.now(), "remind_pay", 0, "logs", J.arr());
            st.signUps.add(s);
            st.setStatus(s, APPLIED);
            if (J.b(job, "auto_accept")) {
                st.setStatus(s, ACCEPTED);
            }
            return "ok";
        });

        r.user("POST /api/c/mvp/insurance/create", BARE, q -> {
            User u = q.me();
            JsonObject j = st.jobOr404(q.need("job_id"));
            String name = q.needText("name");
            String idCard = q.needText("id_card");
            if (!idCard.matches("\\d{17}[\\dXx]|\\d{15}")) {
                throw ApiError.bad("身份证号格式不正确");
            }
            u.insurances.removeIf(i -> J.i(i, "job_id", -1) == J.i(j, "id", 0));
            u.insurances.add(J.obj("job_id", J.i(j, "id", 0), "name", name, "id_card", idCard,
                    "id_card_v2", idCard.substring(0, 4) + "**********" + idCard.substring(14),
                    "phone", q.s("phone") == null ? u.phone : q.s("phone")));
            return "ok";
        });

        r.user("POST /api/c/sign-up/update", BARE, q -> {
            User u = q.me();
            JsonObject req = q.obj();
            int status = q.need("sign_up_status_id");
            int sid = J.i(req, "sign_up_id", 0);
            JsonObject s = sid != 0 ? st.ownSignUp(u, sid) : st.latestSignUp(u, J.i(req, "job_id", 0));
            if (s == null) {
                throw ApiError.notFound("报名记录不存在");
            }
            int now = J.i(s, "status", 0);
            JsonObject job = st.jobOr404(J.i(s, "job_id", 0));
            if (status == APPLIED) {
                if (Store.active(s)) {
                    throw ApiError.bad("您已报名该职位");
                }
                int addressId = J.i(req, "job_address_id", 0) != 0 ? J.i(req, "job_address_id", 0) : J.i(s, "job_address_id", 0);
                if (!belongs(job, addressId)) {
                    throw ApiError.bad("工作地点与职位不符");
                }
                checkCanApply(st, u, job, addressId, req);
                s.addProperty("job_address_id", addressId);
                if (J.has(req, "requirements")) {
                    s.add("requirements", req.get("requirements"));
                }
                st.setStatus(s, APPLIED);
                if (J.b(job, "auto_accept")) {
                    st.setStatus(s, ACCEPTED);
                }
            } else if (status == CANCELLED) {
                if (now != APPLIED && now != ACCEPTED) {
                    throw ApiError.bad("当前状态不能取消报名");
                }
                s.addProperty("reason", J.s(req, "reason", ""));
                st.setStatus(s, CANCELLED);
            } else if (status == DELETED) {
                if (now == APPLIED || now == ACCEPTED || now == WORKING) {
                    throw ApiError.bad("进行中的报名不能删除");
                }
                st.setStatus(s, DELETED);
            } else {
                throw ApiError.bad("不支持的操作");
            }
            return "ok";
        });

        r.user("POST /api/c/sign-up/change-address", BARE, q -> {
            JsonObject s = st.ownSignUp(q.me(), q.need("sign_up_id"));
            int addressId = q.need("job_address_id");
            JsonObject job = st.jobOr404(J.i(s, "job_id", 0));
            if (!belongs(job, addressId)) {
                throw ApiError.bad("工作地点与职位不符");
            }
            int now = J.i(s, "status", 0);
            if (now != APPLIED && now != ACCEPTED) {
                throw ApiError.bad("当前状态不能修改地址");
            }
            s.addProperty("job_address_id", addressId);
            s.addProperty("update_at", st.now());
            return "ok";
        });

        r.user("POST /api/c/sign-up/logs", BARE, q -> J.a(st.ownSignUp(q.me(), q.need("sign_up_id")), "logs"));

        r.user("POST /api/c/sign-up/progress", BARE, q -> {
            int status = q.need("sign_up_status_id");
            List<Integer> ladder = new ArrayList<>(Arrays.asList(APPLIED, ACCEPTED, WORKING, PAID));
            if (!ladder.contains(status)) {
                ladder = Arrays.asList(APPLIED, status);
            }
            JsonArray out = new JsonArray();
            int reached = ladder.indexOf(status);
            for (int i = 0; i < ladder.size(); i++) {
                int id = ladder.get(i);
                // the step as the app reads it: 1 passed, 2 refused (cancelled, not hired), 3 not reached
                int step = i > reached ? 3 : i == reached && Store.INACTIVE.contains(id) ? 2 : 1;
                out.add(J.obj("id", step, "name", st.name("sign_up_statuses", id)));
            }
            return out;
        });

        r.open("POST /persistence/c/sign-up/jobids", WRAP, q -> {
            JsonArray out = new JsonArray();
            if (q.user != null) {
                int mvp = q.i("isMvp", 0);
                for (JsonObject s : st.signUpsOf(q.user)) {
                    JsonObject j = st.job(J.i(s, "job_id", -1));
                    if (j != null && Store.active(s) && J.i(j, "is_mvp", 0) == mvp && !J.containsInt(out, J.i(j, "id", 0))) {
                        out.add(J.i(j, "id", 0));
                    }
                }
            }
            return out;
        });

        r.user("POST /api/c/sign-up/jobs", BOTH, q -> myJobs(st, q, false));
        r.user("POST /api/c/mvp/sign-up/jobs", BARE, q -> myJobs(st, q, true));

        r.user("POST /api/c/mvp/sign-up/apply/leave", BARE, q -> {
            JsonObject s = st.ownSignUp(q.me(), q.need("sign_up_id"));
            int now = J.i(s, "status", 0);
            if (now != ACCEPTED && now != WORKING) {
                throw ApiError.bad("当前状态不能申请离职");
            }
            s.add("leave", J.obj("reason_id", q.i("reason_id", 0), "remark", q.s("remark"), "create_at", st.now()));
            st.setStatus(s, LEAVING);
            return "ok";
        });

        r.user("POST /api/c/mvp/job/remove", BARE, q -> {
            int addressId = q.need("job_address_id");
            for (JsonObject s : st.signUpsOf(q.me())) {
                if (J.i(s, "job_address_id", -1) == addressId) {
                    st.setStatus(s, DELETED);
                    return "ok";
                }
            }
            throw ApiError.notFound("报名记录不存在");
        });

        r.user("POST /api/c/mvp/remind-pay", BARE, q -> {
            JsonObject s = st.ownSignUp(q.me(), q.need("sign_up_id"));
            int now = J.i(s, "status", 0);
            if (now != WORKING && now != PAID && now != LEAVING) {
                throw ApiError.bad("当前状态不能提醒结算");
            }
            s.addProperty("remind_pay", 1);
            return "ok";
        });

        r.user("POST /api/c/mvp/job/list", BARE, q -> mvpRecommend(st, q));

        r.user("POST /api/c/mvp/punch-card/list", BARE, q -> {
            User u = q.me();
            int jobId = q.i("job_id", 0);
            int addressId = q.i("job_address_id", 0);
            long date = q.l("date", 0);
            List<JsonObject> list = new ArrayList<>();
            for (int i = st.punches.size() - 1; i >= 0; i--) {
                JsonObject p = st.punches.get(i);
                if (J.i(p, "user_id", -1) == u.id && (jobId == 0 || J.i(p, "job_id", -1) == jobId)
                        && (addressId == 0 || J.i(p, "job_address_id", -1) == addressId)
                        && (date <= 0 || Store.day(J.l(p, "create_at", 0)).equals(Store.day(date)))) {
                    list.add(p);
                }
            }
            JsonArray out = new JsonArray();
            for (JsonObject p : J.page(list, q.page(), HomeArea.PAGE)) {
                out.add(signListBean(p));
            }
            return out;
        });

        r.user("POST /api/c/mvp/punch-card", BARE, q -> {
            User u = q.me();
            int type = q.need("punch_type");
            if (type != 1 && type != 2) {
                throw ApiError.bad("打卡类型错误");
            }
            JsonObject s = workingSignUp(st, u, q.i("job_id", 0), q.i("job_address_id", 0));
            LocalDate today = Store.day(st.now());
            boolean in = false, out = false;
            for (JsonObject p : st.punches) {
                if (J.i(p, "sign_up_id", -1) == J.i(s, "id", 0) && Store.day(J.l(p, "create_at", 0)).equals(today)) {
                    in |= J.i(p, "punch_type", 0) == 1;
                    out |= J.i(p, "punch_type", 0) == 2;
                }
            }
            if (type == 1 && in) {
                throw ApiError.bad("今天已签到");
            }
            if (type == 2 && !in) {
                throw ApiError.bad("请先签到");
            }
            if (type == 2 && out) {
                throw ApiError.bad("今天已签退");
            }
            JsonObject p = J.obj("id", st.nextId(), "user_id", u.id, "sign_up_id", J.i(s, "id", 0), "job_id", J.i(s, "job_id", 0),
                    "job_address_id", J.i(s, "job_address_id", 0), "punch_type", type, "address", q.s("address"),
                    "latitude", J.d(q.obj(), "latitude", 0), "longitude", J.d(q.obj(), "longitude", 0), "create_at", st.now());
            st.punches.add(p);
            if (J.i(s, "status", 0) == ACCEPTED) {
                st.setStatus(s, WORKING);
            }
            return signListBean(p);
        });

        r.user("POST /api/c/mvp/punch-card/date-list", BARE, q -> {
            User u = q.me();
            int jobId = q.i("job_id", 0);
            int addressId = q.i("job_address_id", 0);
            Map<LocalDate, JsonObject> firstOfDay = new LinkedHashMap<>();
            for (JsonObject p : st.punches) {
                if (J.i(p, "user_id", -1) == u.id && (jobId == 0 || J.i(p, "job_id", -1) == jobId)
                        && (addressId == 0 || J.i(p, "job_address_id", -1) == addressId)) {
                    firstOfDay.putIfAbsent(Store.day(J.l(p, "create_at", 0)), p);
                }
            }
            JsonArray out = new JsonArray();
            for (JsonObject p : firstOfDay.values()) {
                out.add(signListBean(p));
            }
            return out;
        });
    }

    static int maxSignUps(Store st) {
        return J.i(st.settings, "max_sign_up", 5);
    }

    static int pending(Store st, User u) {
        int n = 0;
        for (JsonObject s : st.signUpsOf(u)) {
            n += J.i(s, "status", 0) == APPLIED ? 1 : 0;
        }
        return n;
    }

    static boolean belongs(JsonObject job, int addressId) {
        for (JsonObject a : J.objects(job, "addresses")) {
            if (J.i(a, "id", -1) == addressId) {
                return true;
            }
        }
        return addressId == 0 && J.objects(job, "addresses").isEmpty();
    }

    /** The checks of a new application: job open, resume complete (HTTP 412), quota, requirements, place, times, insurance. */
    static void checkCanApply(Store st, User u, JsonObject job, int addressId, JsonObject req) {
        if (!HomeArea.listed(st, job)) {
            throw ApiError.bad("该职位已停止招聘");
        }
        if (!J.has(u.resume, "name") || !J.has(u.resume, "gender_id") || !J.has(u.resume, "birthday")) {
            throw ApiError.status(412, "请先完善简历");
        }
        if (pending(st, u) >= maxSignUps(st)) {
            throw ApiError.bad("同时报名的职位已达上限");
        }
        for (JsonObject rq : J.objects(req, "requirements")) {
            if (J.i(rq, "value_id", 1) == 2) {
                throw ApiError.bad("您不符合该职位的要求");
            }
        }
        int[] c = st.counts(job, addressId);
        if (c[0] > 0 && c[2] >= c[0]) {
            throw ApiError.bad("该工作地点已招满");
        }
        for (int t : J.ints(req, "job_time_ids")) {
            if (Store.byId(J.objects(job, "job_times"), "id", t) == null) {
                throw ApiError.bad("工作时段不存在");
            }
        }
        // insurance_type 2: the job must be insured (the app buys the insurance before signing up).
        if (J.i(job, "insurance_type", 0) == 2 && JobArea.insuranceOf(u, J.i(job, "id", 0)) == null) {
            throw ApiError.bad("请先填写保险信息");
        }
    }

    /** The user's sign-up that may punch: accepted or working, on that job/address. */
    static JsonObject workingSignUp(Store st, User u, int jobId, int addressId) {
        for (JsonObject s : st.signUpsOf(u)) {
            if ((jobId == 0 || J.i(s, "job_id", -1) == jobId) && (addressId == 0 || J.i(s, "job_address_id", -1) == addressId)) {
                int status = J.i(s, "status", 0);
                if (status == ACCEPTED || status == WORKING) {
                    return s;
                }
            }
        }
        throw ApiError.bad("您还未被录用，不能打卡");
    }

    static JsonObject signListBean(JsonObject p) {
        return J.pick(p, "id", "address", "create_at", "latitude", "longitude", "punch_type");
    }

    static JsonArray myJobs(Store st, Req q, boolean mvp) {
        User u = q.me();
        JsonObject req = q.obj();
        List<Integer> statuses = J.ints(req, "sign_up_statuses");
        boolean toRate = J.i(req, "is_not_evaluate", 0) == 1;
        Integer evaluated = J.io(req, "evaluate_statu_id");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject s : st.signUpsOf(u)) {
            JsonObject job = st.job(J.i(s, "job_id", -1));
            if (job == null || (!statuses.isEmpty() && !statuses.contains(J.i(s, "status", 0)))) {
                continue;
            }
            boolean jobIsMvp = J.i(job, "is_mvp", 0) == 1;
            // the to-rate list (is_not_evaluate=1) of the general endpoint covers both kinds of job
            if (toRate ? st.isEvaluate(s) != 1 || (mvp && !jobIsMvp) : jobIsMvp != mvp) {
                continue;
            }
            if (evaluated != null && st.isEvaluate(s) != evaluated) {
                continue;
            }
            list.add(s);
        }
        JsonArray out = new JsonArray();
        for (JsonObject s : J.page(list, q.page(), HomeArea.PAGE)) {
            out.add(work(st, s));
        }
        return out;
    }

    /** A "my job" row (MyWorkResponse / MyMvpWorkBean). */
    static JsonObject work(Store st, JsonObject s) {
        JsonObject j = st.job(J.i(s, "job_id", -1));
        JsonObject e = st.enterprise(J.i(j, "enterprise_id", -1));
        JsonObject[] pair = st.address(J.i(s, "job_address_id", -1));
        JsonObject a = pair == null ? new JsonObject() : pair[0];
        int sid = J.i(s, "id", 0);
        int days = 0;
        List<LocalDate> seen = new ArrayList<>();
        for (JsonObject p : st.punches) {
            if (J.i(p, "sign_up_id", -1) == sid && J.i(p, "punch_type", 0) == 1) {
                LocalDate d = Store.day(J.l(p, "create_at", 0));
                if (!seen.contains(d)) {
                    seen.add(d);
                    days++;
                }
            }
        }
        int isEvaluate = st.isEvaluate(s);
        JsonObject out = J.pick(j, "id", "title", "salary", "salary_unit_id", "salary_period_id", "gender_id", "start_at",
                "end_at", "sub_type_id_v2", "type_id", "type_id_v2", "refreshed", "refresh_at", "job_status_id");
        out.add("extra", J.obj("enterprise_name", J.s(e, "name", ""), "enterprise_avatar", J.s(e, "avatar", ""),
                "enterprise_verification_id", J.i(e, "verification_id", 0), "enterprise_level_id", J.i(e, "level", 1),
                "sign_up_id", sid, "sign_up_status_id", J.i(s, "status", 0),
                "evaluate", isEvaluate == 2 ? 2 : 1, "is_evaluate", isEvaluate,
                "job_date_type", J.i(j, "job_date_type", 1), "remind_pay", J.i(s, "remind_pay", 0),
                "working_days", days, "is_punchcard", J.i(j, "is_punchcard", J.i(j, "is_mvp", 0)), "batch_id", J.s(j, "batch_id"),
                "sign_up_job_address", J.pick(a, "id", "name", "longitude", "latitude", "city_id", "region_id")));
        return out;
    }

    /** MVP jobs for one of the user's planned addresses (MvpWorkBean), best match first. */
    static JsonArray mvpRecommend(Store st, Req q) {
        User u = q.me();
        JsonObject req = q.obj();
        int planId = J.i(req, "plan_address_id", 0);
        JsonObject plan = null;
        for (JsonObject p : J.objects(u.mvpProfile, "plan_addresses")) {
            if (plan == null || J.i(p, "id", -1) == planId) {
                plan = p;
            }
        }
        List<Integer> types = J.ints(req, "types");
        if (types.isEmpty() && u.mvpProfile != null) {
            types = J.ints(u.mvpProfile, "types_v2");
        }
        List<JsonObject[]> rows = new ArrayList<>();
        for (JsonObject j : st.jobs) {
            if (J.i(j, "is_mvp", 0) != 1 || !HomeArea.listed(st, j)) {
                continue;
            }
            boolean typeMatch = types.contains(J.i(j, "sub_type_id_v2", -1)) || types.contains(J.i(j, "type_id_v2", -1));
            if (!J.ints(req, "types").isEmpty() && !typeMatch) {
                continue;
            }
            double dist = plan == null ? 0 : HomeArea.nearest(j, J.d(plan, "latitude", 0), J.d(plan, "longitude", 0), null)[0];
            double score = Math.max(0, 100 - Math.min(60, dist / 200)) - (typeMatch || types.isEmpty() ? 0 : 20);
            rows.add(new JsonObject[]{j, J.obj("d", dist, "s", Math.round(score * 10) / 10.0)});
        }
        String order = J.s(req, "order_by", "");
        if ("distance".equals(order)) {
            rows.sort(Comparator.comparingDouble(x -> J.d(x[1], "d", 0)));
        } else if ("salary".equals(order)) {
            rows.sort(Comparator.comparingDouble(x -> -J.d(x[0], "salary", 0)));
        } else {
            rows.sort(Comparator.comparingDouble(x -> -J.d(x[1], "s", 0)));
        }
        JsonArray out = new JsonArray();
        for (JsonObject[] x : J.page(rows, q.page(), HomeArea.PAGE)) {
            JsonObject j = x[0];
            JsonObject e = st.enterprise(J.i(j, "enterprise_id", -1));
            JsonObject s = st.latestSignUp(u, J.i(j, "id", 0));
            int[] c = st.counts(j, null);
            JsonObject o = J.pick(j, "id", "refresh_at", "refreshed", "title", "type_id", "salary", "salary_unit_id",
                    "salary_period_id", "gender_id", "start_at", "end_at", "city_id", "type_id_v2", "sub_type_id_v2", "job_date_type");
            o.addProperty("need", c[0]);
            o.addProperty("sign_up", c[1]);
            o.addProperty("accept", c[2]);
            o.addProperty("interview", c[3]);
            o.addProperty("stick_id", J.b(j, "stick") ? 1 : 0);
            o.addProperty("sign_up_id", s != null && Store.active(s) ? J.i(s, "id", 0) : 0);
            o.addProperty("matching_score", J.d(x[1], "s", 0));
            o.add("extra", J.obj("enterprise_name", J.s(e, "name", ""), "enterprise_verification_id", J.i(e, "verification_id", 0),
                    "enterprise_level_id", J.i(e, "level", 1), "enterprise_avatar", J.s(e, "avatar", ""),
                    "travel_time", (int) Math.ceil(J.d(x[1], "d", 0) / 250)));
            out.add(o);
        }
        return out;
    }
}
