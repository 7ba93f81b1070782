package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import static standin.backend.Routes.Form.BARE;

/**
 * Wallet and credit: balance with the payout cards, card add/default/delete, movements, the
 * withdrawal password (set with an SMS code), withdrawals (which lower the balance and show up in
 * the movements) and the credit history.
 */
final class WalletArea {

    private WalletArea() {
    }

    static void register(Routes r, Store st) {
        r.user("GET /api/c/wallet", BARE, q -> {
            User u = q.me();
            JsonArray cards = new JsonArray();
            for (JsonObject c : u.cards) {
                cards.add(c);
            }
            return J.obj("value", u.wallet, "update_at", u.walletUpdateAt,
                    "extra", J.obj("passwd_empty", u.walletPasswd == null, "wallet_cards", cards));
        });

        r.user("POST /api/c/wallet-card/create", BARE, q -> {
            User u = q.me();
            int type = q.need("card_type_id");
            if (Store.byId(J.objects(st.meta, "wallet_card_types"), "id", type) == null) {
                throw ApiError.bad("不支持的账户类型");
            }
            String number = q.needText("card_number");
            String owner = q.needText("card_owner");
            for (JsonObject c : u.cards) {
                if (number.equals(J.s(c, "card_number")) && J.i(c, "card_type_id", 0) == type) {
                    throw ApiError.bad("该账户已添加");
                }
            }
            JsonObject card = J.obj("id", st.nextId(), "card_type_id", type, "card_number", number, "card_owner", owner,
                    "update_at", st.now(), "default_id", u.cards.isEmpty() ? 2 : 1);
            u.cards.add(card);
            return card;
        });

        r.user("POST /api/c/wallet-card/default", BARE, q -> {
            User u = q.me();
            JsonObject card = card(u, q.need("id"));
            for (JsonObject c : u.cards) {
                c.addProperty("default_id", c == card ? 2 : 1);
            }
            return "ok";
        });

        r.user("POST /api/c/wallet-card/delete", BARE, q -> {
            User u = q.me();
            JsonObject card = card(u, q.need("id"));
            u.cards.remove(card);
            if (J.i(card, "default_id", 1) == 2 && !u.cards.isEmpty()) {
                u.cards.get(0).addProperty("default_id", 2);
            }
            return "ok";
        });

        r.user("POST /api/c/wallet/logs", BARE, q -> J.toArray(J.page(q.me().walletLogs, q.page(), HomeArea.PAGE)));

        r.user("POST /api/auth/verification-code", BARE, q -> {
            User u = q.me();
            String phone = AuthArea.phone(st, q.s("phone"));
            if (!phone.equals(u.phone)) {
                throw ApiError.bad("请使用绑定的手机号");
            }
            st.issueSms(phone);
            return "ok";
        });

        r.user("POST /api/c/wallet/passwd/update", BARE, q -> {
            User u = q.me();
            String phone = q.s("phone") == null ? u.phone : q.s("phone");
            if (!phone.equals(u.phone)) {
                throw ApiError.bad("请使用绑定的手机号");
            }
            if (!st.checkSms(u.phone, q.s("verification_code"))) {
                throw ApiError.bad("验证码错误");
            }
            String pw = q.needText("passwd");
            if (!pw.matches("\\d{6}")) {
                throw ApiError.bad("提现密码须为6位数字");
            }
            u.walletPasswd = pw;
            return "ok";
        });

        r.user("POST /api/c/wallet/cash", BARE, q -> {
            User u = q.me();
            if (u.walletPasswd == null) {
                throw ApiError.bad("请先设置提现密码");
            }
            if (!u.walletPasswd.equals(q.s("passwd"))) {
                throw ApiError.bad("提现密码错误");
            }
            double amount = Math.abs(J.d(q.obj(), "value", 0));
            if (amount <= 0) {
                throw ApiError.bad("金额不能为0");
            }
            if (amount > u.wallet) {
                throw ApiError.bad("余额不足");
            }
            JsonObject card = card(u, q.need("wallet_card_id"));
            String number = J.s(card, "card_number", "");
            String tail = number.length() > 4 ? number.substring(number.length() - 4) : number;
            String remarks = q.s("remarks") != null ? q.s("remarks")
                    : "提现到" + st.name("wallet_card_types", J.i(card, "card_type_id", 0)) + "（尾号" + tail + "）";
            st.walletMove(u, -amount, remarks, 1);
            return J.obj("title", "提现申请已提交", "message", "预计1-3个工作日到账");
        });

        r.user("POST /api/c/credit/logs", BARE, q -> J.toArray(J.page(q.me().creditLogs, q.page(), HomeArea.PAGE)));
    }

    static JsonObject card(User u, int id) {
        JsonObject c = Store.byId(u.cards, "id", id);
        if (c == null) {
            throw ApiError.notFound("账户不存在");
        }
        return c;
    }
}
