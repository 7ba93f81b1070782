package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;

import static standin.backend.Routes.Form.BARE;
import static standin.backend.Routes.Form.BOTH;
import static standin.backend.Routes.Form.WRAP;

/**
 * Brands and companies (with share links), file upload, the housekeep job list with its filters
 * and butler contacts, job fairs (detail, sign-up, switch, cancel, fair resume), feedback and
 * the action/view/behaviour logs.
 */
final class MiscArea {

    private MiscArea() {
    }

    static void register(Routes r, Store st) {
        r.open("POST /api/common/organizations", BOTH, q -> {
            Integer city = q.io("city_id");
            Integer type = q.io("type_id");
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject b : st.brands) {
                JsonArray cities = J.a(b, "city_ids");
                if ((city == null || city == 0 || cities.size() == 0 || J.containsInt(cities, city))
                        && (type == null || type == 0 || J.i(b, "type_id", -1) == type)) {
                    list.add(b);
                }
            }
            JsonArray out = new JsonArray();
            for (JsonObject b : J.page(list, q.page(), HomeArea.PAGE)) {
                out.add(brandInfo(st, b, city));
            }
            return out;
        });

        r.open("POST /api/common/organization", BOTH, q -> brandInfo(st,
                brand(st, q.io("id") != null ? q.need("id") : storeBrand(st, q.need("store_id"))), q.io("city_id")));

        r.open("POST /api/common/organization/url", BOTH, q -> {
            JsonObject b = brand(st, q.need("organization_id"));
            return J.obj("organization_url", st.url("share_base_url", "brand/" + J.i(b, "id", 0) + "?city_id=" + q.i("city_id", 0)));
        });

        r.open("POST /persistence/common/shareurl", WRAP, q -> {
            int id = q.need("id");
            String path = q.s("path") == null ? "brandlist" : q.s("path");
            String title, sub, image;
            if ("brandlist".equals(path)) {
                JsonObject b = brand(st, id);
                title = J.s(b, "name", "");
                sub = J.s(b, "slogan", "");
                image = J.s(b, "logo", "");
            } else {
                JsonObject j = st.jobOr404(id);
                title = J.s(j, "title", "");
                sub = J.s(j, "sub_title", "");
                image = J.s(st.enterprise(J.i(j, "enterprise_id", -1)), "avatar", "");
            }
            return J.obj("title", title, "subTitle", sub, "imageKey", image, "url", st.url("share_base_url", path + "/" + id),
                    "miniPath", "pages/" + path + "/index?id=" + id, "miniImageKey", image);
        });

        r.open("POST /api/b/profile", BARE, q -> {
            JsonObject e = st.enterprise(q.need("id"));
            if (e == null) {
                throw ApiError.notFound("企业不存在");
            }
            JsonObject rating = st.rating("enterprise_id", J.i(e, "id", 0), e);
            JsonArray addrs = new JsonArray();
            for (JsonElement a : J.a(e, "addresses")) {
                addrs.add(J.obj("name", a.getAsString()));
            }
            return J.obj("name", J.s(e, "name", ""), "avatar", J.s(e, "avatar", ""), "verification_id", J.i(e, "verification_id", 0),
                    "industry_id", J.i(e, "industry_id", 0), "property_id", J.i(e, "property_id", 0),
                    "introduction", J.s(e, "introduction", ""), "star", J.d(rating, "star", 0), "env", J.i(rating, "env", 0),
                    "eff", J.i(rating, "eff", 0), "desp", J.i(rating, "desp", 0),
                    "extra", J.obj("enterprise_addresses", addrs, "instance_data", J.obj("level", J.i(e, "level", 1)),
                            "count_evaluate", J.i(rating, "count", 0)));
        });

        r.user("POST /persistence/storage/put", WRAP, q -> {
            Req.Part file = null;
            for (Req.Part p : q.parts()) {
                if (file == null && (p.filename != null || "file".equals(p.name))) {
                    file = p;
                }
            }
            if (file == null || file.data.length == 0) {
                throw ApiError.bad("没有上传文件");
            }
            String ext = "";
            if (file.filename != null && file.filename.lastIndexOf('.') >= 0) {
                ext = file.filename.substring(file.filename.lastIndexOf('.')).toLowerCase();
            }
            String key = "standin/" + q.me().id + "/" + UUID.randomUUID().toString().replace("-", "") + ext;
            st.files.put(key, file.data);
            st.fileTypes.put(key, file.contentType == null ? "application/octet-stream" : file.contentType);
            q.message = "ok";
            return J.obj("key", key);
        });

        // a stored file at the picture address the app builds from its key (the query, its size, is not applied)
        r.open("GET /files/*", BARE, q -> {
            byte[] data = st.files.get(q.params.get("*").substring(1));
            if (data == null) {
                throw ApiError.notFound("没有这个文件");
            }
            return data;
        });

        r.open("GET /persistence/c/mvp/job/filters", WRAP, q -> J.toArray(st.housekeepFilters));

        r.open("POST /persistence/c/mvp/job/list", WRAP, q -> housekeepList(st, q.obj()));

        r.open("POST /persistence/c/butler/query/getlist", WRAP, q -> {
            int city = q.i("cityId", 0);
            Integer only = q.io("regionId");
            JsonObject c = st.city(city);
            JsonArray out = new JsonArray();
            for (JsonObject region : J.objects(J.o(c, "extra"), "regions")) {
                int rid = J.i(region, "id", 0);
                if (only != null && only != 0 && only != rid) {
                    continue;
                }
                JsonArray helpers = new JsonArray();
                for (JsonObject b : st.butlers) {
                    if (J.containsInt(J.a(b, "butlerRegions"), rid)) {
                        helpers.add(J.pick(b, "id", "avatar", "wechatNickname", "wechatNum", "butlerRegions"));
                    }
                }
                if (helpers.size() > 0) {
                    out.add(J.obj("regionName", J.s(region, "name"), "helpers", helpers));
                }
            }
            return out;
        });

        r.open("POST /api/c/fair/detail/new", BARE, q -> fairDetail(st, fair(st, q.need("fair_id")), q.user));

        r.user("POST /api/c/mvp/job/fair/signup", BARE, q -> {
            User u = q.me();
            JsonObject f = fair(st, q.need("fair_id"));
            String name = q.needText("name");
            if (J.i(f, "fair_status", 1) == 2) {
                throw ApiError.bad("此招聘会已截止报名");
            }
            JsonObject fs = u.fairSignup;
            if (fs != null && J.i(fs, "status", 0) != 3) {
                throw ApiError.bad(J.i(fs, "fair_id", -1) == J.i(f, "fair_id", 0) ? "您已报名该招聘会" : "您已报名其他招聘会");
            }
            u.fairSignup = J.obj("fair_id", J.i(f, "fair_id", 0), "name", name, "status", 1, "create_at", st.now());
            return "ok";
        });

        r.user("POST /api/c/fair/update/signup", BARE, q -> {
            User u = q.me();
            JsonObject f = fair(st, q.need("fair_id"));
            JsonObject fs = u.fairSignup;
            int other = otherFair(u, f);
            if (J.i(f, "fair_status", 1) == 2) {
                throw ApiError.bad("此招聘会已截止报名");
            }
            if (fs == null || (other != 1 && other != 4)) {
                throw ApiError.bad("当前不能更换招聘会");
            }
            fs.addProperty("fair_id", J.i(f, "fair_id", 0));
            fs.addProperty("status", 1);
            fs.addProperty("create_at", st.now());
            return "ok";
        });

        r.user("GET /api/c/fair/cancel/signup", BARE, q -> {
            User u = q.me();
            if (u.fairSignup == null || J.i(u.fairSignup, "status", 0) != 1) {
                throw ApiError.bad("没有可取消的报名");
            }
            u.fairSignup = null;
            return "ok";
        });

        r.user("GET /api/c/fair/resume/profile", BARE, q -> fairResume(st, q.me()));

        r.user("POST /api/c/mvp/job/fair/resume/update", BARE, q -> {
            User u = q.me();
            JsonObject fr = fairResume(st, u);
            JsonObject req = q.obj();
            J.merge(fr, req, "profile", "student", "worker", "other", "addresses", "plan_times", "experience");
            if (J.has(req, "experiences")) {
                fr.add("experience", req.get("experiences").deepCopy());
            }
            JsonObject p = J.o(fr, "profile");
            if (p != null && J.has(p, "name")) {
                J.merge(u.resume, p, "name", "gender_id", "height", "weight", "figure_id", "avatar");
            }
            u.fairResume = fr;
            return "ok";
        });

        r.user("POST /api/c/feedback", BARE, q -> {
            String content = q.needText("content");
            st.feedbacks.add(J.obj("id", st.nextId(), "user_id", q.me().id, "content", content,
                    "image", J.a(q.obj(), "image"), "create_at", st.now()));
            return "ok";
        });

        r.open("POST /api/common/user/action/log", BARE, q -> log(st, "action", q));
        r.open("POST /api/common/user/view/log", BARE, q -> log(st, "view", q));

        r.open("POST /api/userBehaviors/recordObjectBehaviors", WRAP, q -> {
            JsonElement body = q.json();
            if (!body.isJsonArray()) {
                throw ApiError.bad("请求格式错误");
            }
            for (JsonElement e : body.getAsJsonArray()) {
                if (e.isJsonObject()) {
                    JsonObject o = J.copy(e.getAsJsonObject());
                    o.addProperty("kind", "behavior");
                    st.actionLogs.add(o);
                }
            }
            return J.obj();
        });

        // The app package the forced update points at (UpdateService downloads it): a zip holding
        // the release note of the version in settings "latest_version".
        r.open("GET /download/{file}", BARE, q -> {
            String file = q.params.get("file");
            if (file == null || !file.endsWith(".apk")) {
                throw ApiError.notFound("文件不存在");
            }
            return releasePackage(J.s(st.settings, "latest_version", "3.8.9"), file);
        });
    }

    static byte[] releasePackage(String version, String file) throws java.io.IOException {
        java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
        try (java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(bytes)) {
            zip.putNextEntry(new java.util.zip.ZipEntry("release.json"));
            zip.write(J.write(J.obj("file", file, "version", version)).getBytes(java.nio.charset.StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return bytes.toByteArray();
    }

    private static Object log(Store st, String kind, Req q) {
        JsonObject o = J.copy(q.obj());
        o.addProperty("kind", kind);
        o.addProperty("create_at", st.now());
        st.actionLogs.add(o);
        while (st.actionLogs.size() > 1000) {
            st.actionLogs.remove(0);
        }
        return "ok";
    }

    static JsonObject brand(Store st, int id) {
        JsonObject b = st.brand(id);
        if (b == null) {
            throw ApiError.notFound("品牌不存在");
        }
        return b;
    }

    /** The brand (organization) of a store: that of a job at the store, else 0. */
    static int storeBrand(Store st, int storeId) {
        for (JsonObject j : st.jobs) {
            if (J.i(j, "store_id", -1) == storeId) {
                return J.i(j, "organization_id", 0);
            }
        }
        return 0;
    }

    /** BrandInfoResponse; sum_job counts its open jobs (in the city when given). */
    static JsonObject brandInfo(Store st, JsonObject b, Integer city) {
        int id = J.i(b, "id", 0);
        int jobs = 0;
        for (JsonObject j : st.jobs) {
            if (J.i(j, "organization_id", -1) == id && HomeArea.listed(st, j) && (city == null || city == 0 || HomeArea.inCityOfJob(j, city))) {
                jobs++;
            }
        }
        JsonObject rating = st.rating("organization_id", id, b);
        JsonObject out = J.pick(b, "id", "name", "logo", "image", "images", "slogan", "introduction");
        J.arrayOf(out, "images");
        out.addProperty("sum_job", jobs);
        out.add("extra", J.obj("labels", J.a(b, "labels"), "star", J.d(rating, "star", 0), "env", J.i(rating, "env", 0),
                "eff", J.i(rating, "eff", 0), "desp", J.i(rating, "desp", 0), "evaluate_size", J.i(rating, "count", 0)));
        return out;
    }

    static JsonObject fair(Store st, int id) {
        JsonObject f = Store.byId(st.fairs, "fair_id", id);
        if (f == null) {
            throw ApiError.notFound("招聘会不存在");
        }
        return f;
    }

    /** signup_other_fair: 0 none, 1 signed up for another fair, 2 under review, 3 another fair not over, 4 may sign up again. */
    static int otherFair(User u, JsonObject f) {
        JsonObject fs = u == null ? null : u.fairSignup;
        if (fs == null) {
            return 0;
        }
        int status = J.i(fs, "status", 0);
        if (J.i(fs, "fair_id", -1) == J.i(f, "fair_id", 0)) {
            return status == 3 ? 4 : 0;
        }
        if (J.b(fs, "reviewing")) {
            return 2;
        }
        return status == 1 ? 1 : status == 2 ? 3 : 0;
    }

    static JsonObject fairDetail(Store st, JsonObject f, User u) {
        int id = J.i(f, "fair_id", 0);
        int count = 0;
        JsonArray avatars = new JsonArray();
        for (User other : st.users.values()) {
            if (other.fairSignup != null && J.i(other.fairSignup, "fair_id", -1) == id) {
                count++;
                String avatar = J.s(other.resume, "avatar");
                if (avatar != null && avatars.size() < 8) {
                    avatars.add(avatar);
                }
            }
        }
        JsonObject out = J.pick(f, "fair_id", "title", "image", "back_image", "introduction", "interview_time", "address",
                "remark", "phone", "jobs", "fair_status");
        J.arrayOf(out, "jobs");
        out.addProperty("signup_count", count + J.i(f, "signup_base", 0));
        out.add("avatars", avatars);
        boolean mine = u != null && u.fairSignup != null && J.i(u.fairSignup, "fair_id", -1) == id;
        out.addProperty("user_status", mine ? J.i(u.fairSignup, "status", 0) : 0);
        out.addProperty("signup_other_fair", otherFair(u, f));
        return out;
    }

    static JsonObject fairResume(Store st, User u) {
        if (u.fairResume != null) {
            return u.fairResume;
        }
        JsonObject res = u.resume;
        JsonObject edu = J.o(J.o(res, "extra"), "resumeEducation");
        return J.obj("profile", J.obj("avatar", J.s(res, "avatar", ""), "name", J.s(res, "name", ""), "gender_id", J.i(res, "gender_id", 0),
                        "birthday", J.l(res, "birthday", 0), "height", J.i(res, "height", 0), "weight", J.i(res, "weight", 0),
                        "city_id", J.i(res, "city_id", 0), "province_id", J.i(st.city(J.i(res, "city_id", 0)), "province_id", 0),
                        "nation_id", J.i(res, "nation_id", 0), "native_place", J.s(res, "native_place", ""),
                        "figure_id", J.i(res, "figure_id", 0), "figure_name", st.name("figures", J.i(res, "figure_id", 0))),
                "student", J.obj("university_id", J.i(edu, "university_id", 0), "university_name", J.s(edu, "university_name", ""),
                        "department_name", J.s(edu, "department_name", ""), "degree_id", J.i(res, "education_id", 0),
                        "degree_name", st.name("resume_educations", J.i(res, "education_id", 0)),
                        "grade", J.obj("grade_id", 0, "grade_name", "")),
                "worker", J.obj("degree_id", J.i(res, "education_id", 0), "degree_name", st.name("resume_educations", J.i(res, "education_id", 0)),
                        "service", 0, "service_name", "", "social_insurance", 0, "social_insurance_name", ""),
                "other", J.obj("english_level", J.i(res, "english_level_id", 0), "english_level_name", st.name("english_levels", J.i(res, "english_level_id", 0)),
                        "health_certificate", J.a(res, "health_certificate").size() > 0 ? 1 : 2,
                        "health_certificate_name", st.name("health_certificates", J.a(res, "health_certificate").size() > 0 ? 1 : 2)),
                "experience", J.a(res, "experiences"), "addresses", J.arr(), "plan_times", J.arr());
    }

    /** Metres a housekeeper covers per minute of accepted commute (about 20 km/h in town). */
    static final int COMMUTE_METRES_PER_MINUTE = 333;

    /**
     * The housekeep list, matched to the housekeeper's profile as the request carries it: jobs the
     * housekeeper cannot take are left out (sex, age from the birthday, work hours outside every
     * available time, nearest place beyond the accepted commute from the chosen address); of the
     * rest, jobs in the chosen region and of the chosen types come under "high", the others under
     * "low". 10 a page.
     */
    static JsonObject housekeepList(Store st, JsonObject req) {
        Integer region = J.io(req, "regionId");
        List<Integer> types = J.ints(req, "types");
        int gender = J.i(req, "gender", 0);
        Double lat = J.dout(req, "latitude");
        Double lng = J.dout(req, "longitude");
        if (lat != null && lng != null && lat == 0 && lng == 0) {
            lat = null;
            lng = null;
        }
        int travel = J.i(req, "travelTime", 0);
        Integer age = age(st, J.l(req, "birthday", 0));
        List<JsonObject> times = J.objects(req, "times");
        int hkType = J.i(st.settings, "housekeep_type_id", 3);
        List<JsonObject[]> rows = new ArrayList<>();
        for (JsonObject j : st.jobs) {
            if (J.i(j, "type_id_v2", -1) != hkType || !HomeArea.listed(st, j)) {
                continue;
            }
            if (gender != 0 && J.i(j, "gender_id", 3) != 3 && J.i(j, "gender_id", 3) != gender) {
                continue;
            }
            if (age != null && (age < J.i(j, "age_min", 0) || age > J.i(j, "age_max", 200))) {
                continue;
            }
            if (!fitsTimes(J.objects(j, "job_times"), times)) {
                continue;
            }
            double dist = lat == null || lng == null ? -1 : HomeArea.nearest(j, lat, lng, null)[0];
            if (travel > 0 && dist >= 0 && dist > (double) travel * COMMUTE_METRES_PER_MINUTE) {
                continue;
            }
            boolean regionOk = region == null || region == 0;
            for (JsonObject a : J.objects(j, "addresses")) {
                regionOk |= region != null && J.i(a, "region_id", -1) == region;
            }
            boolean typeOk = types.isEmpty() || types.contains(J.i(j, "sub_type_id_v2", -1));
            int rate = 1 + (regionOk ? 1 : 0) + (typeOk ? 1 : 0);
            rows.add(new JsonObject[]{j, J.obj("rate", rate, "d", dist, "high", regionOk && typeOk)});
        }
        int filter = J.i(req, "filter", 3);
        Comparator<JsonObject[]> high = Comparator.comparing(x -> !J.b(x[1], "high"));
        if (filter == 1) {
            rows.sort(high.thenComparingLong(x -> -J.l(x[0], "refresh_at", 0)));
        } else if (filter == 2) {
            rows.sort(high.thenComparingDouble(x -> J.d(x[1], "d", 0)));
        } else {
            rows.sort(high.thenComparingInt(x -> -J.i(x[1], "rate", 0)).thenComparingLong(x -> -J.l(x[0], "refresh_at", 0)));
        }
        JsonArray hi = new JsonArray();
        JsonArray lo = new JsonArray();
        for (JsonObject[] x : J.page(rows, J.i(req, "page", 0), 10)) {
            JsonObject j = x[0];
            JsonObject e = st.enterprise(J.i(j, "enterprise_id", -1));
            JsonObject a = HomeArea.minAddress(j, lat, lng, null);
            StringBuilder time = new StringBuilder();
            for (JsonObject t : J.objects(j, "job_times")) {
                time.append(time.length() == 0 ? "" : "，").append(JobArea.hhmm(J.l(t, "start_at", 0))).append("-").append(JobArea.hhmm(J.l(t, "end_at", 0)));
            }
            double d = J.d(x[1], "d", -1);
            int rate = J.i(x[1], "rate", 1);
            JsonObject item = J.obj("id", J.i(j, "id", 0), "title", J.s(j, "title"), "type", st.typeName(J.i(j, "sub_type_id_v2", 0)),
                    "salary", Store.fmt(J.d(j, "salary", 0)), "salaryUnit", st.name("salary_units", J.i(j, "salary_unit_id", 0)),
                    "salaryPeriod", st.name("salary_periods", J.i(j, "salary_period_id", 0)),
                    "workTime", time.length() == 0 ? "时间灵活" : time.toString(), "address", J.s(a, "name", ""),
                    "distance", d < 0 ? "" : d < 1000 ? (long) d + "m" : String.format("%.1fkm", d / 1000),
                    "rate", "匹配度" + (40 + rate * 20) + "%", "rateDesc", rate,
                    "reason", rate == 3 ? "区域和工种都符合你的要求" : rate == 2 ? "部分符合你的要求" : "附近的家政工作",
                    "enterpriseName", J.s(e, "name", ""), "enterpriseAvatar", J.s(e, "avatar", ""),
                    "enterpriseVerificationId", J.i(e, "verification_id", 0));
            (J.b(x[1], "high") ? hi : lo).add(item);
        }
        return J.obj("high", hi, "low", lo);
    }
    /** Whole years from a birthday in Unix seconds (0 = unknown) to today. */
    static Integer age(Store st, long birthday) {
        if (birthday <= 0) {
            return null;
        }
        return java.time.Period.between(Store.day(birthday), Store.day(st.now())).getYears();
    }

    /**
     * True when every work period of the job (seconds of the day) lies inside one of the
     * housekeeper's available times that has at least one day; a job without set hours, or a
     * request without times, always fits.
     */
    static boolean fitsTimes(List<JsonObject> jobTimes, List<JsonObject> times) {
        if (jobTimes.isEmpty() || times.isEmpty()) {
            return true;
        }
        for (JsonObject t : jobTimes) {
            long start = J.l(t, "start_at", 0);
            long end = J.l(t, "end_at", 0);
            boolean fits = false;
            for (JsonObject free : times) {
                fits |= !J.ints(free, "daysCanWork").isEmpty()
                        && J.l(free, "beginSecondOfDay", 0) <= start && end <= J.l(free, "endSecondOfDay", 0);
            }
            if (!fits) {
                return false;
            }
        }
        return true;
    }
}
