/*
 * Registers the routes for a user's own data. Handlers read the caller through q.me(), or q.user
 * where a guest is allowed, and change in place the JsonObject trees held on User: resume,
 * intention, mvpState, mvpProfile and housekeep. The /persistence routes read and write camelCase
 * keys, so copyId, parseDate and month map them onto the snake_case resume that the /api routes
 * use. withIds gives listed addresses new ids from Store.nextId. An MVP application moves the
 * review state from none or refused to in review.
 */
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.Locale;

import static standin.backend.Routes.Form.BARE;
import static standin.backend.Routes.Form.WRAP;

/**
 * The user's own data: resume (both save forms), schools, ID authentication, job intention, MVP
 * profile and review state, and the housekeep profile with its addresses.
 */
final class ResumeArea {

    /** Resume keys the app may change through /api/c/resume/update. */
    static final String[] EDITABLE = {"name", "avatar", "gender_id", "birthday", "city_id", "region_id", "height", "weight",
            "figure_id", "education_id", "english_level_id", "evaluation", "experience", "experiences", "photos",
            "health_certificate", "nation_id", "native_place"};

    /** Texts of the resume the app clears by sending them as null (left out of its JSON). */
    static final String[] CLEARED_WHEN_LEFT_OUT = {"evaluation", "experience"};

    /** Life photos a resume holds at most. */
    static final int MAX_PHOTOS = 4;

    /** MVP review states (new_status_id of the MVP state): never applied, waiting, passed, refused. */
    static final int MVP_NONE = 0;
    static final int MVP_IN_REVIEW = 1;
    /** 115: the state the my-jobs tab (WorkFragment.showStatus) takes for a programme member. */
    static final int MVP_PASSED = 115;
    static final int MVP_REFUSED = 3;

    private ResumeArea() {
    }

    static void register(Routes r, Store st) {
        r.user("POST /api/c/resume", BARE, q -> {
            // 0 = the caller's own resume; other people's resumes are not served to this app
            int id = q.i("resume_id", 0);
            if (id != 0 && id != q.me().id) {
                throw ApiError.notFound("简历不存在");
            }
            return resume(q.me());
        });

        r.user("POST /api/c/resume/update", BARE, q -> {
            User u = q.me();
            JsonObject req = q.obj();
            if (J.has(req, "name") && J.s(req, "name").trim().isEmpty()) {
                throw ApiError.bad("姓名不能为空");
            }
            if (J.a(req, "photos").size() > MAX_PHOTOS) {
                throw ApiError.bad("最多上传" + MAX_PHOTOS + "张生活照");
            }
            J.merge(u.resume, req, EDITABLE);
            // The app sends its whole resume and clears these texts by leaving them out (null).
            for (String k : CLEARED_WHEN_LEFT_OUT) {
                if (!J.has(req, k)) {
                    u.resume.remove(k);
                }
            }
            JsonObject edu = J.o(J.o(req, "extra"), "resumeEducation");
            if (edu != null) {
                J.objectOf(u.resume, "extra").add("resumeEducation", J.copy(edu));
            }
            return "ok";
        });

        r.user("POST /persistence/c/resume/update", WRAP, q -> {
            User u = q.me();
            JsonObject req = q.obj();
            String name = J.s(req, "name");
            if (name == null || name.trim().isEmpty()) {
                throw ApiError.bad("姓名不能为空");
            }
            JsonObject res = u.resume;
            res.addProperty("name", name.trim());
            copyId(req, "avatar", res, "avatar");
            copyId(req, "cityId", res, "city_id");
            copyId(req, "regionId", res, "region_id");
            copyId(req, "height", res, "height");
            copyId(req, "weight", res, "weight");
            copyId(req, "educationId", res, "education_id");
            copyId(req, "englishLevelId", res, "english_level_id");
            copyId(req, "figureId", res, "figure_id");
            copyId(req, "genderId", res, "gender_id");
            if (J.i(req, "hasHealthCertificate", -1) >= 0) {
                res.addProperty("has_health_certificate", J.i(req, "hasHealthCertificate", 0));
            }
            if (J.i(req, "yearEnrollment", 0) > 0) {
                JsonObject extra = J.objectOf(res, "extra");
                JsonObject edu = J.o(extra, "resumeEducation") == null ? new JsonObject() : J.o(extra, "resumeEducation");
                edu.addProperty("entrance_year", J.i(req, "yearEnrollment", 0));
                extra.add("resumeEducation", edu);
            }
            Long birthday = parseDate(J.s(req, "birthday"));
            if (birthday != null) {
                res.addProperty("birthday", birthday);
            }
            if (J.has(req, "experiences")) {
                JsonArray exps = new JsonArray();
                for (JsonObject e : J.objects(req, "experiences")) {
                    exps.add(J.obj("job_type_id", J.i(e, "jobTypeId", 0), "job_type_name", J.s(e, "jobTypeName", ""),
                            "sub_type_id", J.i(e, "subJobTypeId", 0), "sub_type_name", J.s(e, "subJobTypeName", ""),
                            "duration_id", J.i(e, "durationId", 0), "duration_name", J.s(e, "durationName", "")));
                }
                res.add("experiences", exps);
            }
            q.message = "保存成功";
            return J.obj("code", 0, "message", "保存成功", "data", J.obj("resumeId", String.valueOf(u.id)));
        });

        r.open("GET /persistence/c/resume/userprofile/flexible", WRAP, q -> {
            User u = q.user;
            if (u == null) {
                return J.obj("isFilled", false, "resumeId", 0, "userProfile", J.obj("experinces", J.arr()));
            }
            JsonObject res = u.resume;
            JsonObject edu = J.o(J.o(res, "extra"), "resumeEducation");
            JsonArray exps = new JsonArray();
            for (JsonObject e : J.objects(res, "experiences")) {
                exps.add(J.obj("jobTypeName", J.s(e, "job_type_name", ""), "subJobTypeName", J.s(e, "sub_type_name", ""),
                        "jobTypeId", J.i(e, "job_type_id", 0), "subJobTypeId", J.i(e, "sub_type_id", 0),
                        "durationId", J.i(e, "duration_id", 0), "durationName", J.s(e, "duration_name", "")));
            }
            JsonObject p = J.obj("name", J.s(res, "name", ""), "genderId", J.i(res, "gender_id", 0),
                    "regionId", J.i(res, "region_id", 0), "cityId", J.i(res, "city_id", 0),
                    "birthday", J.has(res, "birthday") ? month(J.l(res, "birthday", 0)) : "",
                    "height", J.s(res, "height", ""), "weight", J.s(res, "weight", ""), "educationId", J.i(res, "education_id", 0),
                    "yearEnrollment", J.i(edu, "entrance_year", 0), "figureId", J.i(res, "figure_id", 0),
                    "englishLevelId", J.i(res, "english_level_id", 0), "hasHealthCertificate", J.i(res, "has_health_certificate", -1),
                    "avatar", J.s(res, "avatar", ""), "experinces", exps);
            return J.obj("isFilled", filled(res), "resumeId", u.id, "userProfile", p);
        });

        r.open("POST /api/c/resume/universities", BARE, q -> {
            String kw = q.s("keyword") == null ? "" : q.s("keyword").trim().toLowerCase(Locale.ROOT);
            JsonArray out = new JsonArray();
            for (JsonObject un : st.universities) {
                if (J.s(un, "name", "").toLowerCase(Locale.ROOT).contains(kw)) {
                    out.add(J.pick(un, "id", "name"));
                }
            }
            return out;
        });

        r.open("POST /api/c/resume/university/departments", BARE, q -> {
            JsonObject un = Store.byId(st.universities, "id", q.need("uid"));
            if (un == null) {
                throw ApiError.notFound("学校不存在");
            }
            return J.a(un, "departments");
        });

        r.user("GET /api/c/mvp/resume", BARE, q -> q.me().mvpState);

        r.user("POST /api/c/mvp/resume/status/update", BARE, q -> {
            JsonObject state = q.me().mvpState;
            state.addProperty("new_status_id", q.need("status_id"));
            state.add("reason", J.obj("reason_id", q.i("reason_id", 0), "reason_content", q.s("reason_content")));
            return "ok";
        });

        r.user("POST /api/c/resume/identity/update", BARE, q -> {
            String number = q.needText("identity_card_number").trim();
            String name = q.needText("identity_card_name").trim();
            // 15 digits (first generation) or 17 digits and a check digit or X (second generation)
            if (!number.matches("\\d{15}|\\d{17}[\\dXx]")) {
                throw ApiError.bad("身份证号格式不正确");
            }
            JsonObject res = q.me().resume;
            if (J.i(res, "identity_card_status_id", 1) == 3) {
                throw ApiError.bad("您已通过实名认证");
            }
            // front, back and hand-held: three pictures uploaded through persistence/storage/put
            JsonArray cards = J.a(q.obj(), "identity_cards");
            if (cards.size() != 3) {
                throw ApiError.bad("请上传身份证照片");
            }
            for (JsonElement card : cards) {
                if (card.isJsonNull() || !st.files.containsKey(card.getAsString())) {
                    throw ApiError.bad("请上传身份证照片");
                }
            }
            res.addProperty("identity_card_number", number.toUpperCase(Locale.ROOT));
            res.addProperty("identity_card_name", name);
            res.add("identity_cards", cards.deepCopy());
            res.addProperty("identity_card_status_id", 2);
            res.remove("identity_fail_reason");
            return "ok";
        });

        r.user("POST /api/c/resume/intention", BARE, q -> q.me().intention);

        r.user("POST /api/c/resume/intention/update", BARE, q -> {
            JsonObject req = q.obj();
            JsonObject in = q.me().intention;
            JsonArray types = new JsonArray();
            for (int t : J.ints(req, "types")) {
                types.add(J.obj("job_type_id", t));
            }
            in.add("types", types);
            if (J.has(req, "free")) {
                in.add("free", J.pick(J.o(req, "free"), "morning", "afternoon", "evening"));
            }
            in.add("regions", J.tree(J.ints(req, "regions")));
            in.add("addresses", withIds(st, J.a(req, "addresses"), "id"));
            in.addProperty("city_id", J.i(req, "city_id", 0));
            return "ok";
        });

        r.user("GET /api/c/mvp/profile", BARE, q -> mvpProfile(q.me()));

        r.user("POST /api/c/mvp/profile", WRAP, q -> J.write(mvpProfile(q.me())));

        r.user("POST /api/c/mvp/profile/complete", BARE, q -> {
            User u = q.me();
            JsonObject req = q.obj();
            JsonObject profile = J.o(req, "profile");
            String name = profile == null ? null : J.s(profile, "name");
            boolean apply = J.i(req, "is_mvp", 0) == 1;
            // is_mvp 1 is the programme application (the profile wizard); without it the call
            // only edits the job intention, which keeps the stored profile when none is given.
            if (apply && (name == null || name.trim().isEmpty())) {
                throw ApiError.bad("请填写姓名");
            }
            if (apply && (J.a(req, "plan_addresses").size() == 0 || J.a(req, "plan_times").size() == 0)) {
                throw ApiError.bad("请完善常用位置和工作时段");
            }
            JsonObject p = J.copy(mvpProfile(u));
            if (name != null && !name.trim().isEmpty()) {
                p.add("profile", J.pick(profile, "name", "avatar", "birthday", "gender_id"));
                J.merge(u.resume, profile, "name", "avatar", "birthday", "gender_id");
            }
            for (String k : new String[]{"types_v2", "experiences", "plan_times"}) {
                if (J.has(req, k)) {
                    p.add(k, req.get(k).deepCopy());
                }
            }
            for (String k : new String[]{"plan_addresses", "addresses"}) {
                if (J.has(req, k)) {
                    p.add(k, withIds(st, J.a(req, k), "id"));
                }
            }
            u.mvpProfile = p;
            // An application (again after a refusal) waits for the review.
            int status = J.i(u.mvpState, "new_status_id", 0);
            if (apply && (status == MVP_NONE || status == MVP_REFUSED)) {
                u.mvpState.addProperty("new_status_id", MVP_IN_REVIEW);
            }
            return "ok";
        });

        r.user("GET /persistence/c/mvp/intention", WRAP, q -> {
            User u = q.me();
            return J.obj("id", u.id, "sex", J.i(u.resume, "gender_id", 0), "birthday", J.l(u.resume, "birthday", 0));
        });

        r.user("GET /persistence/c/resume/userprofile/rigid", WRAP, q -> {
            User u = q.me();
            JsonObject p = u.housekeep != null ? J.copy(u.housekeep) : J.obj("addresses", J.arr(), "times", J.arr());
            // The app compares identity, sex and birthday as numbers: one not given yet reads 0.
            for (String k : new String[]{"identityId", "genderId", "birthday"}) {
                if (!J.has(p, k)) {
                    p.addProperty(k, 0);
                }
            }
            return J.obj("isFilled", u.housekeep != null, "userProfile", p);
        });

        r.user("POST /persistence/c/resume/userprofile/save", WRAP, q -> {
            User u = q.me();
            JsonObject p = J.o(q.obj(), "briefUserProfile");
            if (p == null) {
                throw ApiError.bad("缺少参数 briefUserProfile");
            }
            JsonObject saved = J.pick(p, "commuterTime", "genderId", "identityId", "birthday", "times");
            JsonArray addresses = withIds(st, J.a(p, "addresses"), "id");
            boolean hasDefault = false;
            for (JsonObject a : J.objects(addresses)) {
                hasDefault |= J.i(a, "isDefault", 0) == 1;
            }
            if (!hasDefault && addresses.size() > 0) {
                addresses.get(0).getAsJsonObject().addProperty("isDefault", 1);
            }
            saved.add("addresses", addresses);
            J.arrayOf(saved, "times");
            u.housekeep = saved;
            return J.obj();
        });

        r.user("POST /persistence/c/resume/userprofile/defaultAddress/update", WRAP, q -> {
            User u = q.me();
            int id = q.need("addressId");
            if (u.housekeep == null || Store.byId(J.objects(u.housekeep, "addresses"), "id", id) == null) {
                throw ApiError.notFound("地址不存在");
            }
            for (JsonObject a : J.objects(u.housekeep, "addresses")) {
                a.addProperty("isDefault", J.i(a, "id", -1) == id ? 1 : 0);
            }
            return J.obj();
        });
    }

    /** The resume with its completion ratios (basic data, education, photos, experience). */
    static JsonObject resume(User u) {
        JsonObject res = u.resume;
        int basic = 0;
        for (String k : new String[]{"name", "gender_id", "birthday", "city_id", "height", "weight"}) {
            basic += J.has(res, k) ? 1 : 0;
        }
        JsonArray completions = J.arr(basic / 6f, J.o(J.o(res, "extra"), "resumeEducation") != null ? 1f : 0f,
                J.a(res, "photos").size() > 0 ? 1f : 0f, J.a(res, "experiences").size() > 0 ? 1f : 0f);
        J.objectOf(res, "extra").add("completions", completions);
        return res;
    }

    static boolean filled(JsonObject res) {
        return J.has(res, "name") && J.has(res, "gender_id") && J.has(res, "birthday");
    }

    private static void copyId(JsonObject req, String from, JsonObject to, String key) {
        String v = J.s(req, from);
        if (v == null || v.trim().isEmpty() || "0".equals(v.trim())) {
            return;
        }
        Integer n = J.io(req, from);
        if (n != null && !"avatar".equals(key)) {
            to.addProperty(key, n);
        } else {
            to.addProperty(key, v.trim());
        }
    }

    /** A birthday given as "yyyy-MM", "yyyy-MM-dd" or Unix seconds/milliseconds, as Unix seconds. */
    static Long parseDate(String s) {
        if (s == null || s.trim().isEmpty()) {
            return null;
        }
        s = s.trim();
        try {
            if (s.matches("\\d+")) {
                long v = Long.parseLong(s);
                return v > 100000000000L ? v / 1000 : v;
            }
            String[] p = s.split("[-/.]");
            LocalDate d = LocalDate.of(Integer.parseInt(p[0]), p.length > 1 ? Integer.parseInt(p[1]) : 1,
                    p.length > 2 ? Integer.parseInt(p[2]) : 1);
            return d.atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
        } catch (RuntimeException e) {
            throw ApiError.bad("出生日期格式不正确");
        }
    }

    static String month(long seconds) {
        return Store.day(seconds).format(DateTimeFormatter.ofPattern("yyyy-MM"));
    }

    /** The MVP profile (InformationBean); an empty one made from the resume until completed. */
    static JsonObject mvpProfile(User u) {
        if (u.mvpProfile != null) {
            return u.mvpProfile;
        }
        return J.obj("profile", J.obj("name", J.s(u.resume, "name", ""), "avatar", J.s(u.resume, "avatar", ""),
                        "birthday", J.l(u.resume, "birthday", 0), "gender_id", J.i(u.resume, "gender_id", 0)),
                "types_v2", J.arr(), "experiences", J.arr(), "plan_addresses", J.arr(), "addresses", J.arr(), "plan_times", J.arr());
    }

    /** A copy of a list of objects where items without an id (or id 0) get a new one. */
    static JsonArray withIds(Store st, JsonArray in, String key) {
        JsonArray out = new JsonArray();
        for (JsonObject o : J.objects(in)) {
            JsonObject c = J.copy(o);
            if (J.i(c, key, 0) == 0) {
                c.addProperty(key, st.nextId());
            }
            out.add(c);
        }
        return out;
    }
}
