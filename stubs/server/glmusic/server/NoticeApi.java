// Part of the server stand-in: the paths of one group of jobs.
package glmusic.server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * System notices (table notices): the signed-in user's list, newest first, and their read state.
 * The other groups insert the rows when someone lauds, comments, gives a gift or follows.
 */
class NoticeApi {

    static void register(Server server) {
        server.route("Notice/index", NoticeApi::index);
        server.route("Notice/isRead", NoticeApi::isRead);
    }

    /** Page "p" ("page" a page) of the user's notices, newest first, with the sender's name and avatar. */
    private static Object index(Server.Request req) {
        Map<String, Object> user = req.user();
        if (user == null) {
            return Server.answer(1, "请先登录");
        }
        Store store = req.server.store;
        List<Map<String, Object>> rows = Store.newest(store.findAll("notices", "uid", user.get("id")));
        List<Map<String, Object>> data = new ArrayList<>();
        for (Map<String, Object> row : Store.page(rows, req, 15)) {
            Map<String, Object> notice = Store.pick(row, "id", "feed_id", "type", "title", "content", "created_at", "is_read");
            Map<String, Object> from = store.user(row.get("from_uid"));
            notice.put("username", from.get("username"));
            notice.put("avatar", from.get("avatar"));
            data.add(notice);
        }
        return Server.ok(data);
    }

    /** Marks one of the user's notices read. */
    private static Object isRead(Server.Request req) {
        Map<String, Object> user = req.user();
        if (user == null) {
            return Server.answer(1, "请先登录");
        }
        Map<String, Object> notice = req.server.store.find("notices", "id", req.get("id"));
        if (notice == null || !String.valueOf(user.get("id")).equals(String.valueOf(notice.get("uid")))) {
            return Server.answer(1, "通知不存在");
        }
        notice.put("is_read", "1");
        return Server.answer(0, "success");
    }
}
