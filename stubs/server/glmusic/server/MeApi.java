// Part of the server stand-in: the paths of one group of jobs.
package glmusic.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The "me" jobs: the user's profile, coins, collections, works, follows and fans, visitors, other
 * users' details and works, and the version check.
 */
class MeApi {

    static void register(Server server) {
        final Store store = server.store;
        server.route("User/info", req -> {
            Map<String, Object> user = req.user();
            return user == null ? Server.answer(1, "请先登录") : AccountApi.userInfo(store, user, req.get("token"));
        });
        server.route("User/patch", req -> {
            Map<String, Object> user = req.user();
            if (user == null) {
                return Server.answer(1, "请先登录");
            }
            if (empty(req.get("username"))) {
                return Server.answer(1, "昵称不能为空");
            }
            synchronized (store) {
                if (!empty(req.get("avatar"))) {
                    user.put("avatar", req.get("avatar"));
                }
                user.put("username", req.get("username"));
                user.put("sex", "1".equals(req.get("sex")) ? "1" : "0");
                user.put("birthday", req.get("birthday"));
                user.put("description", req.get("description"));
            }
            Map<String, Object> answer = AccountApi.userInfo(store, user, req.get("token"));
            answer.put("msg", "修改成功");
            return answer;
        });
        server.route("Coin/record", req -> {
            Map<String, Object> user = req.user();
            if (user == null) {
                return Server.answer(1, "请先登录");
            }
            List<Map<String, Object>> bill = new ArrayList<>();
            for (Map<String, Object> row : Store.newest(store.findAll("coin_records", "uid", user.get("id")))) {
                bill.add(Store.pick(row, "title", "created_at", "amount"));
            }
            Map<String, Object> answer = Server.ok(Store.page(bill, req, 15));
            answer.put("coins", Store.number(user, "coins"));
            return answer;
        });
        server.route("Coin/coinsList", req -> Server.ok(store.table("recharge")));
        server.route("pay/coins", req -> {
            Map<String, Object> user = req.user();
            if (user == null) {
                return Server.answer(1, "请先登录");
            }
            Map<String, Object> choice = null;
            for (Map<String, Object> row : store.table("recharge")) {
                if (String.valueOf(row.get("coins")).equals(req.get("coins"))) {
                    choice = row;
                }
            }
            if (choice == null) {
                return Server.answer(1, "充值金额有误");
            }
            // An order waits unpaid until the payment service reports it paid, which never happens here.
            Map<String, Object> order = new LinkedHashMap<>();
            order.put("uid", user.get("id"));
            order.put("coins", String.valueOf(choice.get("coins")));
            order.put("price", String.valueOf(choice.get("price")));
            order.put("status", "0");
            order.put("created_at", Store.now());
            store.insert("orders", order);
            // WeChat Pay expects "sign" to be a digest of the other fields made with the
            // merchant's key, and "prepayid" to be issued by WeChat; here the sign is only the
            // order map's hash code in hex and the prepay id is "wx" plus the order id. The WeChat
            // client therefore cannot complete a payment with these values, so the order is never
            // paid.
            Map<String, Object> pay = new LinkedHashMap<>();
            pay.put("appid", "wx0000000000000000");
            pay.put("partnerid", "1000000000");
            pay.put("prepayid", "wx" + order.get("id"));
            pay.put("package", "Sign=WXPay");
            pay.put("noncestr", Long.toHexString(System.nanoTime()));
            pay.put("timestamp", System.currentTimeMillis() / 1000);
            pay.put("sign", Integer.toHexString(order.hashCode()));
            return Server.ok(pay);
        });
        server.route("Collection/index", req -> {
            Map<String, Object> user = req.user();
            if (user == null) {
                return Server.answer(1, "请先登录");
            }
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> collection : Store.newest(store.findAll("collections", "uid", user.get("id")))) {
                Map<String, Object> feed = store.find("feeds", "id", collection.get("feed_id"));
                if (feed != null) {
                    Map<String, Object> row = work(store, feed);
                    Map<String, Object> author = store.user(feed.get("uid"));
                    row.put("feed_id", feed.get("id"));
                    row.put("user_avatar", author.get("avatar"));
                    row.put("username", author.get("username"));
                    // The song's own fields, for the list of collected songs.
                    row.putAll(Store.pick(store.song(feed), "id", "title", "singer_name", "poster", "filesize", "song_url"));
                    list.add(row);
                }
            }
            return Server.ok(Store.page(list, req, 15));
        });
        server.route("Feed/me", req -> {
            Map<String, Object> user = req.user();
            if (user == null) {
                return Server.answer(1, "请先登录");
            }
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> feed : Store.newest(store.findAll("feeds", "uid", user.get("id")))) {
                list.add(work(store, feed));
            }
            return Server.ok(Store.page(list, req, 15));
        });
        server.route("Urelation/getListByUid", req -> {
            Map<String, Object> me = req.user();
            Map<String, Object> owner = store.find("users", "id", req.get("uid"));
            if (me == null || owner == null) {
                return Server.answer(1, me == null ? "请先登录" : "用户不存在");
            }
            boolean fans = "2".equals(req.get("type"));
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> relation : Store.newest(store.findAll("relations", fans ? "to_uid" : "uid", owner.get("id")))) {
                Map<String, Object> other = store.find("users", "id", relation.get(fans ? "uid" : "to_uid"));
                if (other == null) {
                    continue;
                }
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("uid", other.get("id"));
                row.put("username", other.get("username"));
                row.put("avatar", other.get("avatar"));
                row.put("intro", other.get("description") == null ? "" : other.get("description"));
                // The song card shows the user's latest work.
                List<Map<String, Object>> works = Store.newest(store.findAll("feeds", "uid", other.get("id")));
                Map<String, Object> work = works.isEmpty() ? new LinkedHashMap<>() : work(store, works.get(0));
                row.put("feed_id", work.get("id"));
                row.putAll(Store.pick(work, "cover", "song_title", "plays_num", "lauds_num", "comments_num", "coins_num"));
                Store.coordinates(row, other);
                // The list's owner's counts: the screen titles its tabs with them.
                row.put("follows_num", String.valueOf(store.findAll("relations", "uid", owner.get("id")).size()));
                row.put("fans_num", String.valueOf(store.findAll("relations", "to_uid", owner.get("id")).size()));
                row.put("is_relation", store.find("relations", "uid", me.get("id"), "to_uid", other.get("id")) == null ? 0 : 1);
                list.add(row);
            }
            List<Map<String, Object>> rows = Store.page(list, req, 15);
            // The screen reads the tab counts from the first row: an empty page is answered as refused.
            return rows.isEmpty() ? Server.answer(1, "暂无数据") : Server.ok(rows);
        });
        server.route("Notice/visit", req -> {
            Map<String, Object> user = req.user();
            if (user == null) {
                return Server.answer(1, "请先登录");
            }
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> visit : Store.page(Store.newest(store.findAll("visits", "uid", user.get("id"))), req, 15)) {
                Map<String, Object> visitor = store.find("users", "id", visit.get("visitor_uid"));
                if (visitor != null) {
                    Map<String, Object> row = Store.pick(visit, "created_at", "is_read");
                    row.put("uid", visitor.get("id"));
                    row.put("avatar", visitor.get("avatar"));
                    row.put("username", visitor.get("username"));
                    list.add(row);
                }
                // Once listed, a visit counts as seen.
                visit.put("is_read", "1");
            }
            return Server.ok(list);
        });
        server.route("User/details", req -> {
            Map<String, Object> me = req.user();
            Map<String, Object> user = store.find("users", "id", req.get("uid"));
            if (me == null || user == null) {
                return Server.answer(1, me == null ? "请先登录" : "用户不存在");
            }
            if (!me.get("id").equals(user.get("id"))) {
                visit(store, user.get("id"), me.get("id"));
            }
            Map<String, Object> detail = Store.pick(user, "username", "avatar", "birthday", "description");
            detail.put("sex", AccountApi.sex(user));
            detail.put("fans_num", String.valueOf(store.findAll("relations", "to_uid", user.get("id")).size()));
            detail.put("follows_num", String.valueOf(store.findAll("relations", "uid", user.get("id")).size()));
            detail.put("is_relation", store.find("relations", "uid", me.get("id"), "to_uid", user.get("id")) == null ? 0 : 1);
            Map<String, Object> answer = Server.answer(0, "success");
            answer.put("user", detail);
            return answer;
        });
        server.route("User/workList", req -> {
            String type = "2".equals(req.get("type")) ? "2" : "1";
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> feed : Store.newest(store.findAll("feeds", "uid", req.get("uid")))) {
                if (!type.equals(feed.get("type"))) {
                    continue;
                }
                Map<String, Object> row = work(store, feed);
                row.put("user_avatar", store.avatar(feed));
                // A work sung with another's chorus shows that singer's avatar beside its own.
                Map<String, Object> chorus = store.find("feeds", "id", feed.get("chorus_feed_id"));
                row.put("chorus_avatar", chorus == null ? null : store.avatar(chorus));
                row.putAll(Store.pick(store.song(feed), "title", "accompany_url", "krc_url"));
                row.putAll(Store.pick(feed, "work_url", "is_red"));
                list.add(row);
            }
            return Server.ok(Store.page(list, req, 15));
        });
        server.route("index/version", req -> {
            Map<String, Object> version = store.table("versions").get(0);
            Map<String, Object> answer = Server.answer(0, String.valueOf(version.get("msg")));
            answer.put("versionCode", Store.number(version, "versionCode"));
            answer.put("url", version.get("url"));
            answer.put("log", version.get("log"));
            return answer;
        });
    }

    /** A work as the lists show it: its text, song title, time and counts. */
    private static Map<String, Object> work(Store store, Map<String, Object> feed) {
        Map<String, Object> row = Store.pick(feed, "id", "cover", "content", "plays_num");
        row.put("song_title", store.song(feed).get("title"));
        row.put("tran_time", feed.get("created_at"));
        store.counts(row, feed);
        return row;
    }

    /** Keeps one visit a visitor, moved to now and unread again. */
    private static void visit(Store store, Object uid, Object visitorUid) {
        synchronized (store) {
            Map<String, Object> visit = store.find("visits", "uid", uid, "visitor_uid", visitorUid);
            if (visit == null) {
                visit = new LinkedHashMap<>();
                visit.put("uid", uid);
                visit.put("visitor_uid", visitorUid);
                store.insert("visits", visit);
            }
            visit.put("created_at", Store.now());
            visit.put("is_read", "0");
        }
    }

    private static boolean empty(String value) {
        return value == null || value.isEmpty();
    }
}
