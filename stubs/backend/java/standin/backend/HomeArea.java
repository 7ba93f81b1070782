package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import static standin.backend.Routes.Form.BARE;
import static standin.backend.Routes.Form.BOTH;
import static standin.backend.Routes.Form.WRAP;

/**
 * Start-up and home content: meta, cities, banners, home images, ad resources, grid profiles, home
 * tabs; job lists (filter, search, sort, page), pinned jobs, fast jobs and the search history.
 */
final class HomeArea {

    static final int PAGE = 20;

    private HomeArea() {
    }

    static void register(Routes r, Store st) {
        r.open("GET /api/common/meta", BARE, q -> st.meta);

        r.open("POST /api/common/cities", WRAP, q -> {
            Integer province = q.io("province_id");
            JsonArray out = new JsonArray();
            for (JsonObject c : st.cities) {
                if (province == null || J.i(c, "province_id", -1) == province) {
                    JsonObject extra = J.o(c, "extra");
                    out.add(J.obj("id", J.i(c, "id", 0), "name", J.s(c, "name"),
                            "extra", J.obj("regions", extra == null ? J.arr() : J.a(extra, "regions"))));
                }
            }
            return out;
        });

        r.open("POST /api/c/event/byid", WRAP, q -> {
            int city = q.i("cityId", 0);
            JsonArray out = new JsonArray();
            for (JsonObject b : st.banners) {
                if (inCity(b, city)) {
                    JsonObject o = J.pick(b, "id", "view", "image", "parameters", "share");
                    J.objectOf(o, "parameters");
                    out.add(o);
                }
            }
            return out;
        });

        r.open("POST /api/c/advertcs", WRAP, q -> {
            long now = st.now();
            JsonArray ads = new JsonArray();
            for (JsonObject a : J.objects(st.meta, "adverts")) {
                if (J.l(a, "start_at", 0) <= now && J.l(a, "end_at", Long.MAX_VALUE) >= now) {
                    ads.add(a);
                }
            }
            return J.obj("city_id", q.i("cityId", 0), "adverts", ads);
        });

        r.open("GET /persistence/c/banners", WRAP, q -> {
            int city = q.i("cityId", 0);
            JsonArray home = new JsonArray();
            JsonArray all = new JsonArray();
            for (JsonObject h : st.homeImages) {
                if (inCity(h, city)) {
                    JsonObject o = J.pick(h, "eventId", "type", "image", "name", "typeIds", "storeType", "action", "salary");
                    ("allType".equals(J.s(h, "place")) ? all : home).add(o);
                }
            }
            return J.obj("homePage", home, "allType", all);
        });

        r.open("GET /persistence/c/mvp/{cityId}/resources", WRAP, q -> {
            int city = Integer.parseInt(q.params.get("cityId"));
            JsonArray out = new JsonArray();
            for (JsonObject res : st.resources) {
                if (inCity(res, city)) {
                    out.add(resource(res));
                }
            }
            return out;
        });

        r.open("GET /persistence/c/mvp/{cityId}/resource/{type}", WRAP, q -> {
            int city = Integer.parseInt(q.params.get("cityId"));
            int type = Integer.parseInt(q.params.get("type"));
            for (JsonObject res : st.resources) {
                if (inCity(res, city) && J.i(res, "type", -1) == type) {
                    return resource(res);
                }
            }
            throw ApiError.notFound("暂无资源");
        });

        r.open("GET /persistence/c/holiday/jobs/profile", WRAP, q -> {
            JsonArray out = new JsonArray();
            for (JsonObject p : st.profiles) {
                JsonObject o = J.pick(p, "id", "subject", "title", "icon", "image", "action", "view", "parameters");
                JsonObject params = J.objectOf(o, "parameters");
                o.add("parameter", J.obj("id", J.i(params, "id", 0), "title", J.s(params, "title"),
                        "url", J.s(params, "url"), "view", J.i(p, "view", 0)));
                out.add(o);
            }
            return out;
        });

        r.open("GET /api/common/job/profiles", BARE, q -> {
            JsonArray out = new JsonArray();
            for (JsonObject p : st.profiles) {
                JsonObject o = J.pick(p, "subject", "title", "icon", "image", "action", "view");
                // RouteBean keeps parameters as JSON text
                o.addProperty("parameters", J.write(J.has(p, "parameters") ? p.get("parameters") : new JsonObject()));
                out.add(o);
            }
            return out;
        });

        r.open("POST /persistence/c/mvp/job/mvpportraits", WRAP, q -> {
            int city = q.i("cityId", 0);
            JsonArray out = new JsonArray();
            for (JsonObject p : st.portraits) {
                if (inCity(p, city)) {
                    out.add(J.pick(p, "mvpPortraitType", "mvpPortraitName"));
                }
            }
            return out;
        });

        r.open("GET /persistence/c/resume/userprofile/checkmvp", WRAP, q ->
                J.obj("isMvp", q.user != null && J.i(q.user.mvpState, "new_status_id", 0) == ResumeArea.MVP_PASSED ? "Y" : "N"));

        r.open("POST /api/c/experiment/jobs", BOTH, q -> {
            JsonObject req = q.obj();
            String search = J.s(req, "search");
            if (search != null && !search.trim().isEmpty() && q.user != null) {
                addSearchLog(st, q.user, search.trim());
            }
            List<JsonObject> found = filter(st, req);
            JsonArray out = new JsonArray();
            for (JsonObject j : J.page(found, q.page(), PAGE)) {
                out.add(jobsBean(st, j, J.dout(req, "latitude"), J.dout(req, "longitude"), J.io(req, "city_id")));
            }
            return out;
        });

        r.open("POST /api/c/experiment/stick/jobs", BOTH, q -> {
            Integer city = q.io("city_id");
            JsonArray out = new JsonArray();
            for (JsonObject j : st.jobs) {
                if (J.b(j, "stick") && listed(st, j) && (city == null || inCityOfJob(j, city))) {
                    out.add(jobsBean(st, j, null, null, city));
                }
            }
            return out;
        });

        // persistence{action}: the fast-jobs path is whatever "action" the home images carry
        r.open("GET /persistence/*", WRAP, q -> {
            String action = q.params.get("*");
            boolean known = false;
            for (JsonObject h : st.homeImages) {
                known |= action.equals(J.s(h, "action"));
            }
            if (!known) {
                throw ApiError.notFound("not found");
            }
            return fastJobs(st, q.obj());
        });

        r.open("GET /api/c/search/logs", WRAP, q -> {
            JsonArray out = new JsonArray();
            if (q.user != null) {
                for (JsonObject l : q.user.searchLogs) {
                    out.add(J.pick(l, "id", "content"));
                }
            }
            return out;
        });

        r.user("POST /api/c/search/log/delete", BARE, q -> {
            List<JsonObject> logs = q.me().searchLogs;
            int id = q.i("id", -1);
            // the app sends the chip's position rather than an id: accept either
            if (!logs.removeIf(l -> J.i(l, "id", -2) == id) && id >= 0 && id < logs.size()) {
                logs.remove(id);
            }
            return "ok";
        });

        r.user("GET /api/c/search/log/clear", BARE, q -> {
            q.me().searchLogs.clear();
            return "ok";
        });
    }

    static boolean inCity(JsonObject o, int city) {
        int c = J.i(o, "city_id", 0);
        return c == 0 || city == 0 || c == city;
    }

    static JsonObject resource(JsonObject res) {
        return J.pick(res, "pic", "shareTitle", "shareDesc", "sharePic", "shareUrl", "action", "name", "width", "height", "type", "pos");
    }

    static void addSearchLog(Store st, User u, String text) {
        u.searchLogs.removeIf(l -> text.equals(J.s(l, "content")));
        u.searchLogs.add(0, J.obj("id", st.nextId(), "content", text, "create_at", st.now()));
        while (u.searchLogs.size() > 20) {
            u.searchLogs.remove(u.searchLogs.size() - 1);
        }
    }

    /** A job shows in lists while it is open (status 1) and not past its end. */
    static boolean listed(Store st, JsonObject j) {
        return J.i(j, "job_status_id", 1) == 1 && J.l(j, "end_at", Long.MAX_VALUE) >= st.now();
    }

    static boolean inCityOfJob(JsonObject j, int city) {
        if (J.i(j, "city_id", -1) == city) {
            return true;
        }
        for (JsonObject a : J.objects(j, "addresses")) {
            if (J.i(a, "city_id", -1) == city) {
                return true;
            }
        }
        return false;
    }

    /**
     * The jobs matching a JobsRequestBean, sorted as order_by asks (1 newest, 2 nearest, 3 best paid).
     * stick_ids names the pin lists the caller fetches on its own and puts first (the app always
     * sends [2], the home pins of stick/jobs): with it, pinned jobs are left out of the list.
     */
    static List<JsonObject> filter(Store st, JsonObject req) {
        Integer city = J.io(req, "city_id");
        String search = J.s(req, "search");
        String kw = search == null ? null : search.trim().toLowerCase(Locale.ROOT);
        JsonObject extra = J.o(req, "extra");
        int isMvp = J.i(extra, "is_mvp", 0);
        int portrait = J.i(extra, "mvp_portrait_type", 0);
        List<Integer> salaryLimits = J.ints(extra, "salary_limits");
        List<Integer> types = J.ints(req, "types");
        List<Integer> subTypes = J.ints(req, "sub_types_v2");
        List<Integer> regions = J.ints(req, "region_ids");
        List<Integer> genders = J.ints(req, "gender_ids");
        List<Integer> periods = J.ints(req, "period_ids");
        List<Long> dates = J.longs(req, "job_dates");
        List<Integer> stick = J.ints(req, "stick_ids");
        Integer org = J.io(req, "organization_id");
        Integer store = J.io(req, "store_id");
        Integer ent = J.io(req, "enterprise_id");
        Integer profile = J.io(req, "job_profile");
        Integer days = J.io(req, "days");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject j : st.jobs) {
            if (!listed(st, j) || (city != null && city != 0 && !inCityOfJob(j, city))) {
                continue;
            }
            if (isMvp == 1 && J.i(j, "is_mvp", 0) != 1) {
                continue;
            }
            if (portrait != 0 && J.i(j, "mvp_portrait_type", 0) != portrait) {
                continue;
            }
            if (kw != null && !kw.isEmpty() && !text(st, j).contains(kw)) {
                continue;
            }
            if (!types.isEmpty() && !types.contains(J.i(j, "type_id_v2", -1)) && !types.contains(J.i(j, "type_id", -1))) {
                continue;
            }
            if (!subTypes.isEmpty() && !subTypes.contains(J.i(j, "sub_type_id_v2", -1))) {
                continue;
            }
            if (!regions.isEmpty() && !inRegions(j, regions)) {
                continue;
            }
            if (!genders.isEmpty() && !genders.contains(J.i(j, "gender_id", 3)) && J.i(j, "gender_id", 3) != 3) {
                continue;
            }
            if (!periods.isEmpty() && !periods.contains(J.i(j, "salary_period_id", -1))) {
                continue;
            }
            if (!dates.isEmpty() && !onDates(j, dates)) {
                continue;
            }
            if ((!stick.isEmpty() && J.b(j, "stick"))
                    || (org != null && org != 0 && J.i(j, "organization_id", -1) != org)
                    || (store != null && store != 0 && J.i(j, "store_id", -1) != store)
                    || (ent != null && ent != 0 && J.i(j, "enterprise_id", -1) != ent)
                    || (profile != null && profile != 0 && !J.containsInt(J.a(j, "profile_ids"), profile))) {
                continue;
            }
            if (days != null && days > 0 && J.l(j, "start_at", 0) > st.dayStart(days)) {
                continue;
            }
            if (salaryLimits.size() >= 1 && J.d(j, "salary", 0) < salaryLimits.get(0)) {
                continue;
            }
            if (salaryLimits.size() >= 2 && salaryLimits.get(1) > 0 && J.d(j, "salary", 0) > salaryLimits.get(1)) {
                continue;
            }
            out.add(j);
        }
        sort(out, J.i(req, "order_by", 1), J.dout(req, "latitude"), J.dout(req, "longitude"));
        return out;
    }

    static void sort(List<JsonObject> jobs, int orderBy, Double lat, Double lng) {
        Comparator<JsonObject> newest = Comparator.comparingLong(j -> -J.l(j, "refresh_at", 0));
        if (orderBy == 2 && lat != null && lng != null) {
            jobs.sort(Comparator.comparingDouble((JsonObject j) -> nearest(j, lat, lng, null)[0]).thenComparing(newest));
        } else if (orderBy == 3) {
            jobs.sort(Comparator.comparingDouble((JsonObject j) -> -J.d(j, "salary", 0)).thenComparing(newest));
        } else {
            jobs.sort(newest);
        }
    }

    private static String text(Store st, JsonObject j) {
        JsonObject e = st.enterprise(J.i(j, "enterprise_id", -1));
        return (J.s(j, "title", "") + " " + J.s(j, "detail", "") + " " + J.s(e, "name", "") + " "
                + st.typeName(J.i(j, "sub_type_id_v2", -1)) + " " + st.typeName(J.i(j, "type_id_v2", -1))).toLowerCase(Locale.ROOT);
    }

    private static boolean inRegions(JsonObject j, List<Integer> regions) {
        for (JsonObject a : J.objects(j, "addresses")) {
            if (regions.contains(J.i(a, "region_id", -1))) {
                return true;
            }
        }
        return false;
    }

    /** True when the job works on one of the days: a date list job on that date, else within start..end. */
    static boolean onDates(JsonObject j, List<Long> dates) {
        JsonArray jd = J.a(j, "job_dates");
        for (long d : dates) {
            if (jd.size() > 0) {
                for (int i = 0; i < jd.size(); i++) {
                    if (Store.day(jd.get(i).getAsLong()).equals(Store.day(d))) {
                        return true;
                    }
                }
            } else if (d >= J.l(j, "start_at", 0) - 86399 && d <= J.l(j, "end_at", Long.MAX_VALUE)) {
                return true;
            }
        }
        return false;
    }

    /** {distance, index} of the job's address nearest to the point (in the city when given). */
    static double[] nearest(JsonObject j, double lat, double lng, Integer city) {
        List<JsonObject> as = J.objects(j, "addresses");
        double best = Double.MAX_VALUE;
        int idx = 0;
        for (int i = 0; i < as.size(); i++) {
            JsonObject a = as.get(i);
            if (city != null && city != 0 && J.i(a, "city_id", -1) != city) {
                continue;
            }
            double d = Store.distance(lat, lng, J.d(a, "latitude", 0), J.d(a, "longitude", 0));
            if (d < best) {
                best = d;
                idx = i;
            }
        }
        return new double[]{best, idx};
    }

    /** The address a list row shows: nearest to the point, else the first in the city, else the first. */
    static JsonObject minAddress(JsonObject j, Double lat, Double lng, Integer city) {
        List<JsonObject> as = J.objects(j, "addresses");
        if (as.isEmpty()) {
            return J.obj("id", 0, "city_id", J.i(j, "city_id", 0), "region_id", 0, "latitude", 0, "longitude", 0);
        }
        if (lat != null && lng != null && (lat != 0 || lng != 0)) {
            double[] n = nearest(j, lat, lng, city);
            if (n[0] < Double.MAX_VALUE) {
                return as.get((int) n[1]);
            }
        }
        for (JsonObject a : as) {
            if (city == null || city == 0 || J.i(a, "city_id", -1) == city) {
                return a;
            }
        }
        return as.get(0);
    }

    /** A list row (JobsBean). */
    static JsonObject jobsBean(Store st, JsonObject j, Double lat, Double lng, Integer city) {
        JsonObject e = st.enterprise(J.i(j, "enterprise_id", -1));
        JsonObject a = minAddress(j, lat, lng, city);
        int evaluations = (int) J.d(st.rating("enterprise_id", J.i(j, "enterprise_id", -1), e), "count", 0);
        JsonObject minAddr = J.pick(a, "id", "city_id", "region_id", "latitude", "longitude");
        if (lat != null && lng != null && J.has(a, "latitude")) {
            minAddr.addProperty("distance", Store.distance(lat, lng, J.d(a, "latitude", 0), J.d(a, "longitude", 0)));
        }
        return J.obj("id", J.i(j, "id", 0), "title", J.s(j, "title"), "salary", J.d(j, "salary", 0),
                "salary_unit_id", J.i(j, "salary_unit_id", 0), "salary_period_id", J.i(j, "salary_period_id", 0),
                "gender_id", J.i(j, "gender_id", 3), "sub_type_id_v2", J.i(j, "sub_type_id_v2", 0),
                "type_id_v2", J.i(j, "type_id_v2", 0),
                "start_at", J.l(j, "start_at", 0), "end_at", J.l(j, "end_at", 0),
                "refreshed", J.i(j, "refreshed", 0), "refresh_at", J.l(j, "refresh_at", 0),
                "extra", J.obj("enterprise_name", J.s(e, "name", ""), "enterprise_avatar", J.s(e, "avatar", ""),
                        "enterprise_verification_id", J.i(e, "verification_id", 0),
                        "mvp_portrait_name", portraitName(st, J.i(j, "mvp_portrait_type", 0)),
                        "mvp_portrait_type", J.i(j, "mvp_portrait_type", 0), "is_mvp", J.i(j, "is_mvp", 0),
                        "batch_id", J.s(j, "batch_id"), "job_date_type", J.i(j, "job_date_type", 1),
                        "count_evaluate", evaluations, "min_job_address", minAddr));
    }

    static String portraitName(Store st, int type) {
        JsonObject p = Store.byId(st.portraits, "mvpPortraitType", type);
        return p == null || type == 0 ? "" : J.s(p, "mvpPortraitName", "");
    }

    /** Fast jobs (FastJobsResponse, camelCase) for the query of persistence{action}. */
    static JsonArray fastJobs(Store st, JsonObject q) {
        JsonObject req = new JsonObject();
        req.add("city_id", q.get("cityId"));
        if (J.i(q, "type", 0) != 0) {
            // type 0 is the "全部" collection: every type
            req.add("types", J.arr(J.i(q, "type", 0)));
        }
        if (J.has(q, "typeIds")) {
            req.add("sub_types_v2", J.tree(J.ints(q, "typeIds")));
        }
        if (J.has(q, "jobDates")) {
            req.add("job_dates", J.tree(J.ints(q, "jobDates")));
        }
        if (J.has(q, "gender")) {
            req.add("gender_ids", J.arr(J.i(q, "gender", 3)));
        }
        if (J.has(q, "regionId")) {
            req.add("region_ids", J.arr(J.i(q, "regionId", 0)));
        }
        if (J.has(q, "salary")) {
            req.add("extra", J.obj("salary_limits", J.arr(J.i(q, "salary", 0))));
        }
        req.addProperty("order_by", J.i(q, "orderBy", 1));
        int storeType = J.i(q, "storeType", 0);
        JsonArray out = new JsonArray();
        List<JsonObject> found = filter(st, req);
        found.removeIf(j -> storeType != 0 && J.i(j, "store_type", 0) != storeType);
        for (JsonObject j : J.page(found, J.i(q, "page", 0), PAGE)) {
            JsonObject e = st.enterprise(J.i(j, "enterprise_id", -1));
            JsonObject a = minAddress(j, null, null, J.io(q, "cityId"));
            out.add(J.obj("jobId", J.i(j, "id", 0), "cityId", J.i(a, "city_id", 0), "regionId", J.i(a, "region_id", 0),
                    "title", J.s(j, "title"), "salary", Store.fmt(J.d(j, "salary", 0)) + st.name("salary_units", J.i(j, "salary_unit_id", 0)),
                    "salaryPeriod", st.name("salary_periods", J.i(j, "salary_period_id", 0)),
                    "jobType", st.typeName(J.i(j, "sub_type_id_v2", 0)),
                    "genderLimit", st.name("genders", J.i(j, "gender_id", 3)),
                    "jobDateType", J.i(j, "job_date_type", 1), "startAt", J.l(j, "start_at", 0), "endAt", J.l(j, "end_at", 0),
                    "enterpriseName", J.s(e, "name", ""), "enterpriseAvatar", J.s(e, "avatar", ""),
                    "portraitName", portraitName(st, J.i(j, "mvp_portrait_type", 0)),
                    "latitude", J.d(a, "latitude", 0), "longitude", J.d(a, "longitude", 0)));
        }
        return out;
    }
}
