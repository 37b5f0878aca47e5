// Part of the server stand-in: the account paths (sign in, SMS codes, register, passwords, phone,
// WeChat sign-in and binding, feedback).
package glmusic.server;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ThreadLocalRandom;

/**
 * Users live in the users table. No SMS can be sent here: each code issued is printed on the
 * console and kept in the captchas table (phone, code, checked) until it is used.
 */
class AccountApi {

    static void register(Server server) {
        final Store store = server.store;
        server.route("user/login", req -> {
            Map<String, Object> user = store.find("users", "phone", req.get("phone"));
            if (user == null) {
                return Server.answer(1, "该手机号未注册");
            }
            if (!String.valueOf(user.get("password")).equals(req.get("password"))) {
                return Server.answer(1, "密码错误");
            }
            return signedIn(store, user, "登录成功");
        });
        server.route("User/getCaptcha", req -> {
            String phone = req.get("phone");
            boolean known = store.find("users", "phone", phone) != null;
            // type 1 register, 2 forget password, 3 new phone, 4 bind WeChat (either)
            String type = String.valueOf(req.get("type"));
            if (known && (type.equals("1") || type.equals("3"))) {
                return Server.answer(1, "该手机号已注册");
            }
            if (!known && type.equals("2")) {
                return Server.answer(1, "该手机号未注册");
            }
            String code = String.valueOf(ThreadLocalRandom.current().nextInt(100000, 1000000));
            synchronized (store) {
                store.table("captchas").removeAll(store.findAll("captchas", "phone", phone));
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("phone", phone);
                row.put("code", code);
                row.put("checked", "0");
                store.insert("captchas", row);
            }
            System.out.println("SMS code for " + phone + ": " + code);
            return Server.answer(0, "验证码已发送");
        });
        server.route("User/checkCaptcha", req -> {
            Map<String, Object> row = captcha(store, req.get("phone"), req.get("captcha"));
            if (row == null) {
                return Server.answer(1, "验证码错误");
            }
            row.put("checked", "1");
            return Server.answer(0, "验证成功");
        });
        server.route("User/register", req -> {
            String phone = req.get("phone");
            if (store.find("users", "phone", phone) != null) {
                return Server.answer(1, "该手机号已注册");
            }
            if (!checked(store, phone)) {
                return Server.answer(1, "请先验证手机号");
            }
            Map<String, Object> user = newUser(phone, req.get("password"), req.get("username"), "", "", "");
            return signedIn(store, store.insert("users", user), "注册成功");
        });
        server.route("User/passwordEdit", req -> {
            Map<String, Object> user = store.find("users", "phone", req.get("phone"));
            if (user == null) {
                return Server.answer(1, "该手机号未注册");
            }
            if (!use(store, req.get("phone"), req.get("captcha"))) {
                return Server.answer(1, "验证码错误");
            }
            user.put("password", req.get("password"));
            return Server.answer(0, "密码修改成功");
        });
        server.route("User/passwordEditByOid", req -> {
            Map<String, Object> user = req.user();
            if (user == null) {
                return Server.answer(1, "请先登录");
            }
            if (!String.valueOf(user.get("password")).equals(req.get("old_password"))) {
                return Server.answer(1, "原密码错误");
            }
            user.put("password", req.get("password"));
            return Server.answer(0, "密码修改成功");
        });
        server.route("User/replacePhone", req -> {
            Map<String, Object> user = req.user();
            String phone = req.get("phone");
            if (user == null) {
                return Server.answer(1, "请先登录");
            }
            if (store.find("users", "phone", phone) != null) {
                return Server.answer(1, "该手机号已注册");
            }
            if (!use(store, phone, req.get("captcha"))) {
                return Server.answer(1, "验证码错误");
            }
            user.put("phone", phone);
            Map<String, Object> answer = userInfo(store, user, req.get("token"));
            answer.put("msg", "手机号修改成功");
            return answer;
        });
        // A WeChat account is made at its first sign-in; it signs in once it has a phone.
        server.route("User/wxLogin", req -> {
            Map<String, Object> user = wxUser(store, req);
            if (String.valueOf(user.get("phone")).isEmpty()) {
                return Server.answer(1, "请绑定手机号");
            }
            return signedIn(store, user, "登录成功");
        });
        // Binds a checked phone: code 0 gives the WeChat account that phone, code 1 binds the
        // WeChat account to the phone's existing account instead, code 2 refuses.
        server.route("User/wxRegister", req -> {
            String phone = req.get("phone");
            if (!checked(store, phone)) {
                return Server.answer(2, "请先验证手机号");
            }
            Map<String, Object> user = wxUser(store, req);
            Map<String, Object> owner = store.find("users", "phone", phone);
            if (owner != null) {
                store.table("users").remove(user);
                owner.put("open_id", req.get("open_id"));
                Map<String, Object> answer = signedIn(store, owner, "绑定成功");
                answer.put("code", 1);
                return answer;
            }
            user.put("phone", phone);
            user.put("password", req.get("password"));
            return signedIn(store, user, "注册成功");
        });
        server.route("feedback/add", req -> {
            Map<String, Object> user = req.user();
            if (user == null) {
                return Server.answer(1, "请先登录");
            }
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("uid", user.get("id"));
            row.put("content", req.get("content"));
            row.put("contact", req.get("contact") == null ? "" : req.get("contact"));
            row.put("created_at", Store.now());
            store.insert("feedbacks", row);
            return Server.answer(0, "提交成功，感谢您的反馈");
        });
    }

    /**
     * The answer the app reads as UserInfo: code 0, the token and the user's profile with the
     * counts of follows, fans, works, choruses and collections.
     */
    static Map<String, Object> userInfo(Store store, Map<String, Object> user, String token) {
        String id = String.valueOf(user.get("id"));
        String phone = String.valueOf(user.get("phone"));
        Map<String, Object> bean = new LinkedHashMap<>();
        for (String field : new String[]{"id", "username", "avatar", "birthday", "description", "level", "coins"}) {
            bean.put(field, user.get(field) == null ? "" : String.valueOf(user.get(field)));
        }
        bean.put("sex", sex(user));
        bean.put("hiddenPhone", phone.length() == 11 ? phone.substring(0, 3) + "****" + phone.substring(7) : "");
        bean.put("follows_num", String.valueOf(store.findAll("relations", "uid", id).size()));
        bean.put("fans_num", String.valueOf(store.findAll("relations", "to_uid", id).size()));
        int works = 0;
        int choruses = 0;
        for (Map<String, Object> feed : store.findAll("feeds", "uid", id)) {
            works++;
            if ("2".equals(String.valueOf(feed.get("type")))) {
                choruses++;
            }
        }
        bean.put("work_count", String.valueOf(works));
        bean.put("chorus_count", String.valueOf(choruses));
        bean.put("collection_count", String.valueOf(store.findAll("collections", "uid", id).size()));
        Map<String, Object> answer = Server.answer(0, "success");
        answer.put("token", token);
        answer.put("user", bean);
        return answer;
    }

    /** The sex as the app shows it and compares it with "男". */
    static String sex(Map<String, Object> user) {
        String sex = String.valueOf(user.get("sex"));
        return sex.equals("1") ? "男" : sex.equals("0") || sex.equals("2") ? "女" : "";
    }

    private static Map<String, Object> signedIn(Store store, Map<String, Object> user, String msg) {
        Map<String, Object> answer = userInfo(store, user, store.signIn(user));
        answer.put("msg", msg);
        return answer;
    }

    private static Map<String, Object> newUser(String phone, String password, String username, String avatar,
                                               String sex, String openId) {
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("phone", phone);
        user.put("password", password);
        user.put("username", username);
        user.put("avatar", avatar);
        user.put("sex", sex);
        // The profile screens read a year from the birthday; a new account starts with today's.
        user.put("birthday", new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date()));
        user.put("description", "");
        user.put("level", "1");
        user.put("coins", "0");
        user.put("open_id", openId);
        user.put("latitude", "");
        user.put("longitude", "");
        return user;
    }

    /** The account of the request's WeChat open_id, made from its profile when there is none. */
    private static Map<String, Object> wxUser(Store store, Server.Request req) {
        synchronized (store) {
            String openId = req.get("open_id");
            Map<String, Object> user = store.find("users", "open_id", openId);
            return user != null ? user : store.insert("users",
                    newUser("", "", req.get("username"), req.get("avatar"), req.get("sex"), openId));
        }
    }

    /** The code issued to the phone, when it is the given one. */
    private static Map<String, Object> captcha(Store store, String phone, String code) {
        Map<String, Object> row = store.find("captchas", "phone", phone);
        return row != null && String.valueOf(row.get("code")).equals(code) ? row : null;
    }

    /** Whether the phone's code was checked; a checked code is used up. */
    private static boolean checked(Store store, String phone) {
        Map<String, Object> row = store.find("captchas", "phone", phone);
        return row != null && "1".equals(row.get("checked")) && store.table("captchas").remove(row);
    }

    /** Whether the code is the one issued to the phone; it is used up. */
    private static boolean use(Store store, String phone, String code) {
        Map<String, Object> row = captcha(store, phone, code);
        return row != null && store.table("captchas").remove(row);
    }
}
