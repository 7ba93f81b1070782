package standin.backend;

import com.google.gson.JsonObject;

import java.util.Iterator;
import java.util.Map;

import static standin.backend.Routes.Form.WRAP;

/**
 * Log-in and session: SMS codes (random, printed to the server log), fast log-in by phone + code,
 * password log-in/set/reset/change, log-out, and the push-device binding.
 */
final class AuthArea {

    private AuthArea() {
    }

    static void register(Routes r, Store st) {
        r.open("POST /sso/api/auth/verificationCode", WRAP, q -> {
            String phone = phone(st, q.s("phoneNumber"));
            st.issueSms(phone);
            q.message = "验证码已发送";
            return "ok";
        });

        r.open("POST /sso/api/auth/fastLogin", WRAP, q -> {
            String phone = phone(st, q.s("phoneNumber"));
            if (!st.checkSms(phone, q.s("checkCode"))) {
                throw ApiError.bad("验证码错误");
            }
            boolean isNew = st.user(phone, false) == null;
            User u = st.user(phone, true);
            q.message = "登录成功";
            return loginModel(u, st.startSession(u), isNew);
        });

        r.open("POST /sso/api/auth/login", WRAP, q -> {
            String phone = phone(st, q.s("phoneNumber") != null ? q.s("phoneNumber") : q.s("phone"));
            User u = st.user(phone, false);
            if (u == null || u.password == null || !u.password.equals(q.s("password"))) {
                throw ApiError.bad("手机号或密码错误");
            }
            q.message = "登录成功";
            return loginModel(u, st.startSession(u), false);
        });

        r.user("POST /sso/api/auth/setPassword", WRAP, q -> {
            String pw = q.needText("password");
            if (pw.length() < 6) {
                throw ApiError.bad("密码至少6位");
            }
            q.me().password = pw;
            q.message = "密码设置成功";
            return J.obj("token", st.startSession(q.me()));
        });

        r.open("POST /sso/api/auth/info/reset", WRAP, q -> {
            String phone = phone(st, q.s("phoneNumber"));
            String pw = q.needText("password");
            if (!st.checkSms(phone, q.s("checkCode"))) {
                throw ApiError.bad("验证码错误");
            }
            if (pw.length() < 6) {
                throw ApiError.bad("密码至少6位");
            }
            st.user(phone, true).password = pw;
            q.message = "密码重置成功";
            return "ok";
        });

        r.user("POST /sso/api/auth/info/update", WRAP, q -> {
            User u = q.me();
            if (u.password != null && !u.password.equals(q.s("oldPassword"))) {
                throw ApiError.bad("原密码错误");
            }
            String pw = q.needText("newPassword");
            if (pw.length() < 6) {
                throw ApiError.bad("密码至少6位");
            }
            u.password = pw;
            dropSessions(st, u);
            q.message = "密码修改成功";
            return J.obj("token", st.startSession(u));
        });

        r.open("GET /sso/api/auth/logout", WRAP, q -> {
            if (q.token != null) {
                st.sessions.remove(q.token);
            }
            q.message = "已退出登录";
            return "ok";
        });

        r.user("POST /persistence/c/device/operate/binding", WRAP, q -> {
            q.me().deviceBound = true;
            return "ok";
        });
    }

    /** A phone number as the app's regex_phone (meta) wants it; a 400 otherwise. */
    static String phone(Store st, String phone) {
        String regex = J.s(st.meta, "regex_phone", "^1\\d{10}$");
        if (phone == null || !phone.trim().matches(regex)) {
            throw ApiError.bad("请输入正确的手机号");
        }
        return phone.trim();
    }

    static JsonObject loginModel(User u, String token, boolean isNew) {
        return J.obj("token", token, "phone", u.phone, "id", u.id, "isHavePassword", u.password != null,
                "isNewUser", isNew, "extra", J.obj("accountServices",
                        J.arr(J.obj("id", 1, "name", "c", "extra", J.obj("statusId", 1)))));
    }

    static void dropSessions(Store st, User u) {
        for (Iterator<Map.Entry<String, User>> it = st.sessions.entrySet().iterator(); it.hasNext(); ) {
            if (it.next().getValue() == u) {
                it.remove();
            }
        }
    }
}
