package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import static standin.backend.Routes.Form.BARE;
import static standin.backend.Routes.Form.BOTH;
import static standin.backend.Routes.Form.WRAP;

/**
 * One job: detail (general and MVP form), the user's state for it, contacts, addresses, nearest
 * subway, consultations (comments), QR url, statistics, complaints and collections.
 */
final class JobArea {

    private JobArea() {
    }

    static void register(Routes r, Store st) {
        r.open("POST /api/c/job", BOTH, q -> {
            JsonObject j = st.jobOr404(q.need("id"));
            j.addProperty("views", J.i(j, "views", 0) + 1);
            return details(st, j);
        });

        r.open("GET /persistence/c/mvpJob/{job_id}", WRAP, q -> {
            JsonObject j = st.jobOr404(Integer.parseInt(q.params.get("job_id")));
            return mvpDetail(st, j, q.user);
        });

        r.open("POST /api/c/job/enquiry", BOTH, q -> {
            JsonObject j = st.jobOr404(q.need("job_id"));
            int jobId = J.i(j, "id", 0);
            User u = q.user;
            JsonObject s = st.latestSignUp(u, jobId);
            JsonObject out = J.obj("is_out", HomeArea.listed(st, j) ? 0 : 1,
                    "collected", u != null && u.collections.containsKey(jobId));
            out.add("insurance_info", u == null ? null : insuranceOf(u, jobId));
            out.add("sign_up", s == null ? null : J.obj("id", J.i(s, "id", 0), "job_address_id", J.i(s, "job_address_id", 0),
                    "sign_up_status_id", J.i(s, "status", 0), "update_at", J.l(s, "update_at", 0)));
            return out;
        });

        r.open("POST /api/c/job/contacts", BOTH, q -> {
            JsonObject j = st.jobOr404(q.need("job_id"));
            JsonObject s = st.latestSignUp(q.user, J.i(j, "id", 0));
            boolean signedUp = s != null && Store.active(s);
            JsonArray out = new JsonArray();
            for (JsonObject c : J.objects(j, "contacts")) {
                JsonObject o = J.pick(c, "id", "contact_type_id", "value", "hidden");
                if (J.i(c, "hidden", 0) == 1 && !signedUp) {
                    o.addProperty("value", "报名后可见");
                }
                out.add(o);
            }
            return out;
        });

        r.open("POST /api/c/job/addresses/byorder/experiment", BOTH, q -> {
            JsonObject j = st.jobOr404(q.need("job_id"));
            return addresses(st, j, q.io("city_id"), J.dout(q.obj(), "latitude"), J.dout(q.obj(), "longitude"));
        });

        r.open("POST /api/c/job/addresses", BARE, q -> {
            JsonObject j = st.jobOr404(q.need("job_id"));
            return addresses(st, j, q.io("city_id"), null, null);
        });

        r.open("POST /api/c/job/address/subway", BOTH, q -> {
            Double lat = J.dout(q.obj(), "latitude");
            Double lng = J.dout(q.obj(), "longitude");
            if (lat == null || lng == null) {
                throw ApiError.bad("缺少经纬度");
            }
            JsonObject best = null;
            double bestD = Double.MAX_VALUE;
            for (JsonObject s : J.objects(st.settings, "subways")) {
                double d = Store.distance(lat, lng, J.d(s, "latitude", 0), J.d(s, "longitude", 0));
                if (d < bestD) {
                    bestD = d;
                    best = s;
                }
            }
            String remark = best == null || bestD > 3000 ? "附近暂无地铁站"
                    : "距" + J.s(best, "name") + "约" + (long) bestD + "米";
            return J.obj("remark", remark);
        });

        r.open("POST /api/c/job/comments", BOTH, q -> {
            int jobId = J.i(st.jobOr404(q.need("job_id")), "id", 0);
            List<JsonObject> list = new ArrayList<>();
            for (int i = st.comments.size() - 1; i >= 0; i--) {
                JsonObject c = st.comments.get(i);
                if (J.i(c, "job_id", -1) == jobId) {
                    list.add(c);
                    if (q.user != null && J.i(c, "user_id", -1) == q.user.id) {
                        c.addProperty("unread", 0);
                    }
                }
            }
            JsonArray out = new JsonArray();
            for (JsonObject c : J.page(list, q.page(), HomeArea.PAGE)) {
                out.add(J.pick(c, "id", "content", "create_at", "update_at", "owner", "follows"));
            }
            return out;
        });

        r.user("POST /api/c/job/comment/create", BARE, q -> {
            JsonObject j = st.jobOr404(q.need("job_id"));
            String content = q.needText("content");
            User u = q.me();
            JsonObject c = J.obj("id", st.nextId(), "job_id", J.i(j, "id", 0), "user_id", u.id, "content", content,
                    "create_at", st.now(), "update_at", st.now(), "unread", 0,
                    "owner", J.obj("id", u.id, "name", displayName(u), "avatar", J.s(u.resume, "avatar", ""), "type_id", 1),
                    "follows", J.arr());
            st.comments.add(c);
            return J.pick(c, "id", "content", "create_at", "owner", "follows");
        });

        r.open("POST /persistence/c/jobcomment/query/gettotal", WRAP, q -> {
            int jobId = q.need("jobId");
            long n = st.comments.stream().filter(c -> J.i(c, "job_id", -1) == jobId).count();
            return String.valueOf(n);
        });

        r.open("POST /api/common/job/url", BARE, q -> {
            JsonObject j = st.jobOr404(q.need("job_id"));
            return J.obj("job_url", st.url("job_base_url", String.valueOf(J.i(j, "id", 0))));
        });

        r.open("POST /api/common/job/statistics", BARE, q -> {
            JsonObject j = st.jobOr404(q.need("job_id"));
            j.addProperty("views", J.i(j, "views", 0) + 1);
            return "ok";
        });

        r.user("POST /api/c/job/complaint", BARE, q -> {
            JsonObject j = st.jobOr404(q.need("job_id"));
            String content = q.needText("content");
            if (content.length() < 15) {
                throw ApiError.bad("投诉内容不少于15个字");
            }
            st.complaints.add(J.obj("id", st.nextId(), "user_id", q.me().id, "job_id", J.i(j, "id", 0),
                    "template_id", q.i("template_id", 0), "content", content, "create_at", st.now()));
            return "ok";
        });

        r.user("POST /api/c/job/collect", BOTH, q -> {
            JsonObject j = st.jobOr404(q.need("job_id"));
            q.me().collections.remove(J.i(j, "id", 0));
            q.me().collections.put(J.i(j, "id", 0), st.now());
            return "ok";
        });

        r.user("POST /api/c/job/collection/delete", BOTH, q -> {
            q.me().collections.remove(q.need("job_id"));
            return "ok";
        });

        r.user("POST /api/c/job/collections", BOTH, q -> {
            List<JsonObject> list = new ArrayList<>();
            for (Map.Entry<Integer, Long> e : q.me().collections.entrySet()) {
                JsonObject j = st.job(e.getKey());
                if (j != null) {
                    list.add(0, j);
                }
            }
            JsonArray out = new JsonArray();
            for (JsonObject j : J.page(list, q.page(), HomeArea.PAGE)) {
                out.add(HomeArea.jobsBean(st, j, J.dout(q.obj(), "latitude"), J.dout(q.obj(), "longitude"), null));
            }
            return out;
        });
    }

    static String displayName(User u) {
        String name = J.s(u.resume, "name");
        return name == null || name.isEmpty() ? u.phone.substring(0, 3) + "****" + u.phone.substring(u.phone.length() - 4) : name;
    }

    static JsonObject insuranceOf(User u, int jobId) {
        for (JsonObject i : u.insurances) {
            if (J.i(i, "job_id", -1) == jobId) {
                return J.pick(i, "name", "id_card", "id_card_v2", "phone", "job_id");
            }
        }
        return null;
    }

    /** The job's addresses (in the city when it has some there), nearest first when a point is given. */
    static JsonArray addresses(Store st, JsonObject j, Integer city, Double lat, Double lng) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject a : J.objects(j, "addresses")) {
            if (city == null || city == 0 || J.i(a, "city_id", -1) == city) {
                list.add(a);
            }
        }
        if (list.isEmpty()) {
            list.addAll(J.objects(j, "addresses"));
        }
        boolean point = lat != null && lng != null && (lat != 0 || lng != 0);
        if (point) {
            list.sort(Comparator.comparingDouble(a -> Store.distance(lat, lng, J.d(a, "latitude", 0), J.d(a, "longitude", 0))));
        }
        JsonArray out = new JsonArray();
        for (JsonObject a : list) {
            int[] c = st.counts(j, J.i(a, "id", 0));
            out.add(J.obj("id", J.i(a, "id", 0), "name", J.s(a, "name"), "job_id", J.i(j, "id", 0),
                    "city_id", J.i(a, "city_id", 0), "region_id", J.i(a, "region_id", 0),
                    "latitude", J.d(a, "latitude", 0), "longitude", J.d(a, "longitude", 0),
                    "distance", point ? Store.distance(lat, lng, J.d(a, "latitude", 0), J.d(a, "longitude", 0)) : 0,
                    "need", c[0], "sign_up", c[1], "accept", c[2], "interview", c[3],
                    "job_status", c[0] > 0 && c[2] >= c[0] ? 2 : J.i(j, "job_status_id", 1)));
        }
        return out;
    }

    /** DetailsBean of /api/c/job. */
    static JsonObject details(Store st, JsonObject j) {
        JsonObject e = st.enterprise(J.i(j, "enterprise_id", -1));
        JsonObject rating = st.rating("enterprise_id", J.i(j, "enterprise_id", -1), e);
        int[] c = st.counts(j, null);
        JsonObject org = st.brand(J.i(j, "organization_id", -1));
        JsonObject out = J.pick(j, "id", "title", "detail", "salary", "salary_unit_id", "salary_period_id", "type_id",
                "type_id_v2", "sub_type_id_v2", "gender_id", "enterprise_id", "job_status_id", "experience_id",
                "education_id", "age_min", "age_max", "store_id", "start_at", "end_at");
        out.addProperty("need", c[0]);
        out.addProperty("sign_up", c[1]);
        out.addProperty("accept", c[2]);
        out.addProperty("interview", c[3]);
        out.add("extra", J.obj("enterprise_name", J.s(e, "name", ""), "enterprise_avatar", J.s(e, "avatar", ""),
                "enterprise_level_id", J.i(e, "level", 1), "verification_id", J.i(e, "verification_id", 0),
                "enterprise_star", J.d(rating, "star", 0),
                "requirements", J.a(j, "requirements"), "labels", J.a(j, "labels"), "job_dates", J.a(j, "job_dates"),
                "job_times", J.a(j, "job_times"), "job_time_type", J.i(j, "job_time_type", 1),
                "job_date_type", J.i(j, "job_date_type", 1), "job_date_templates", J.a(j, "job_date_templates"),
                "organization", org == null ? J.obj("id", 0, "hidden", 1, "name", "")
                        : J.obj("id", J.i(org, "id", 0), "hidden", 0, "name", J.s(org, "name")),
                "insurance_type", J.i(j, "insurance_type", 0), "batch_id", J.s(j, "batch_id"),
                "sub_title", J.s(j, "sub_title", ""), "is_mvp", J.i(j, "is_mvp", 0)));
        return out;
    }

    /** MvpDetailResponse (camelCase) of persistence/c/mvpJob/{id}. */
    static JsonObject mvpDetail(Store st, JsonObject j, User u) {
        JsonObject e = st.enterprise(J.i(j, "enterprise_id", -1));
        JsonObject rating = st.rating("enterprise_id", J.i(j, "enterprise_id", -1), e);
        int[] c = st.counts(j, null);
        int id = J.i(j, "id", 0);
        JsonArray labels = new JsonArray();
        for (JsonObject l : J.objects(j, "labels")) {
            labels.add(J.s(l, "name", ""));
        }
        JsonArray times = new JsonArray();
        StringBuilder jobTime = new StringBuilder();
        for (JsonObject t : J.objects(j, "job_times")) {
            times.add(J.obj("id", J.i(t, "id", 0), "startAt", J.l(t, "start_at", 0), "endAt", J.l(t, "end_at", 0)));
            jobTime.append(jobTime.length() == 0 ? "" : "，").append(hhmm(J.l(t, "start_at", 0))).append("-").append(hhmm(J.l(t, "end_at", 0)));
        }
        JsonObject out = J.obj("id", id, "isMvp", J.i(j, "is_mvp", 0), "typeId", J.i(j, "type_id", 0),
                "typeIdV2", J.i(j, "type_id_v2", 0), "subTypeIdV2", J.i(j, "sub_type_id_v2", 0), "storeId", J.i(j, "store_id", 0),
                "title", J.s(j, "title"), "subTitle", J.s(j, "sub_title", ""), "salary", J.d(j, "salary", 0),
                "salaryUnitId", J.i(j, "salary_unit_id", 0), "salaryPeriodId", J.i(j, "salary_period_id", 0),
                "jobDateType", J.i(j, "job_date_type", 1), "jobTimeType", J.i(j, "job_time_type", 1), "jobTime", jobTime.toString(),
                "insuranceType", J.i(j, "insurance_type", 0), "need", c[0], "accept", c[2], "signUp", c[1], "interview", c[3],
                "startAt", J.l(j, "start_at", 0), "endAt", J.l(j, "end_at", 0), "educationId", J.i(j, "education_id", 0),
                "genderId", J.i(j, "gender_id", 3), "ageMin", J.i(j, "age_min", 0), "ageMax", J.i(j, "age_max", 0),
                "isOut", HomeArea.listed(st, j) ? 0 : 1, "jobUrl", st.url("job_base_url", String.valueOf(id)),
                "collected", u != null && u.collections.containsKey(id), "jobStatusId", J.i(j, "job_status_id", 1),
                "jobLabel", J.s(j, "job_label", ""), "detail", J.s(j, "detail", ""), "enterpriseId", J.i(j, "enterprise_id", 0),
                "officer", J.s(j, "officer", ""), "batchId", J.s(j, "batch_id"),
                "extra", J.obj("name", J.s(e, "name", ""), "avatar", J.s(e, "avatar", ""),
                        "verificationId", J.i(e, "verification_id", 0), "belongToOrg", J.i(j, "organization_id", 0) != 0,
                        "levelId", J.i(e, "level", 1), "star", (int) Math.round(J.d(rating, "star", 0))),
                "requirements", J.a(j, "requirements"), "contacts", J.arr(), "labels", labels, "jobTimes", times);
        return out;
    }

    static String hhmm(long secondsOfDay) {
        return String.format("%02d:%02d", secondsOfDay / 3600 % 24, secondsOfDay / 60 % 60);
    }
}
