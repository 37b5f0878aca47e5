// Part of the server stand-in: the sing paths (uploads of covers and works, publishing a work,
// chorus lists).
package glmusic.server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Works are rows of the feeds table. A chorus is a feed of type "2": one that starts a chorus has
 * chorus_feed_id "0", one that joins it has the started feed's id there. Lists are newest first.
 */
class SingApi {

    static void register(Server server) {
        final Store store = server.store;
        server.route("Upload/uploadImg", req -> {
            Map.Entry<String, byte[]> img = req.files.get("img");
            if (img == null) {
                return Server.answer(1, "请选择图片");
            }
            Map<String, Object> answer = Server.answer(0, "上传成功");
            answer.put("img_url", store.upload(img.getKey(), img.getValue()));
            return answer;
        });
        server.route("Upload/uploadFile", req -> {
            Map.Entry<String, byte[]> file = req.files.get("file");
            if (req.user() == null) {
                return Server.answer(1, "请先登录");
            }
            if (file == null) {
                return Server.answer(1, "请选择文件");
            }
            Map<String, Object> answer = Server.answer(0, "上传成功");
            answer.put("file_url", store.upload(file.getKey(), file.getValue()));
            return answer;
        });
        server.route("Feed/publication", req -> {
            Map<String, Object> user = req.user();
            if (user == null) {
                return Server.answer(1, "请先登录");
            }
            if (store.find("songs", "id", req.get("song_id")) == null) {
                return Server.answer(1, "歌曲不存在");
            }
            String chorus = req.get("chorus_feed_id") == null ? "0" : req.get("chorus_feed_id");
            if (!chorus.equals("0") && store.find("feeds", "id", chorus) == null) {
                return Server.answer(1, "合唱不存在");
            }
            Map<String, Object> feed = new LinkedHashMap<>();
            feed.put("uid", user.get("id"));
            feed.put("song_id", req.get("song_id"));
            feed.put("type", "2".equals(req.get("type")) ? "2" : "1");
            feed.put("content", req.get("content"));
            feed.put("cover", req.get("cover"));
            feed.put("work_url", req.get("work_url"));
            feed.put("chorus_feed_id", chorus);
            feed.put("is_red", req.get("is_red"));
            feed.put("banners", req.get("banners") == null ? "[]" : req.get("banners"));
            feed.put("created_at", Store.now());
            feed.put("plays_num", "0");
            store.insert("feeds", feed);
            return Server.answer(0, "发布成功");
        });
        server.route("Feed/chorusList", req -> {
            Map<String, Object> me = req.user();
            if (me == null) {
                return Server.answer(1, "请先登录");
            }
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> feed : newest(store, "chorus_feed_id", "0")) {
                if ("2".equals(feed.get("type"))) {
                    Map<String, Object> user = store.user(feed.get("uid"));
                    Map<String, Object> row = counts(store, feed, "id", "uid", "cover", "content", "plays_num");
                    row.put("avatar", user.get("avatar"));
                    row.put("username", user.get("username"));
                    row.put("song_title", store.song(feed).get("title"));
                    row.put("is_lauds", store.find("lauds", "uid", me.get("id"), "feed_id", feed.get("id")) == null ? 0 : 1);
                    Store.coordinates(row, user);
                    store.givers(row, feed);
                    rows.add(row);
                }
            }
            return Server.ok(Store.page(rows, req, 15));
        });
        server.route("Feed/getChorusById", req -> {
            if (req.user() == null) {
                return Server.answer(1, "请先登录");
            }
            Map<String, Object> chorus = store.find("feeds", "id", req.get("feed_id"));
            if (chorus == null) {
                return Server.answer(1, "合唱不存在");
            }
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> feed : newest(store, "chorus_feed_id", chorus.get("id"))) {
                Map<String, Object> row = counts(store, feed, "content", "cover", "plays_num");
                row.put("title", store.song(feed).get("title"));
                row.put("user_avatar", store.avatar(feed));
                row.put("chorus_avatar", store.avatar(chorus));
                rows.add(row);
            }
            return Server.ok(Store.page(rows, req, 15));
        });
        server.route("Feed/join", req -> {
            Map<String, Object> me = req.user();
            if (me == null) {
                return Server.answer(1, "请先登录");
            }
            boolean release = "release".equals(req.get("type"));
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> feed : newest(store, "uid", me.get("id"))) {
                boolean started = "0".equals(feed.get("chorus_feed_id"));
                if (!"2".equals(feed.get("type")) || started != release) {
                    continue;
                }
                Map<String, Object> row;
                if (release) {
                    row = Store.pick(feed, "id", "cover");
                    row.put("title", store.song(feed).get("title"));
                    row.put("send_time", feed.get("created_at"));
                    row.put("join_song_count", String.valueOf(store.findAll("feeds", "chorus_feed_id", feed.get("id")).size()));
                } else {
                    row = counts(store, feed, "cover", "plays_num");
                    row.put("title", feed.get("content"));
                    row.put("song_title", store.song(feed).get("title"));
                    row.put("user_avatar", me.get("avatar"));
                    row.put("chorus_avatar", store.avatar(store.find("feeds", "id", feed.get("chorus_feed_id"))));
                }
                rows.add(row);
            }
            return Server.ok(Store.page(rows, req, 15));
        });
    }

    /** The feeds whose field has the value, newest first: the last stored first. */
    private static List<Map<String, Object>> newest(Store store, String field, Object value) {
        List<Map<String, Object>> feeds = store.findAll("feeds", field, value);
        Collections.reverse(feeds);
        return feeds;
    }

    /** The named fields of the feed with its time and its counts of lauds, comments and coins. */
    private static Map<String, Object> counts(Store store, Map<String, Object> feed, String... fields) {
        Map<String, Object> row = Store.pick(feed, fields);
        row.put("tran_time", feed.get("created_at"));
        store.counts(row, feed);
        return row;
    }
}
