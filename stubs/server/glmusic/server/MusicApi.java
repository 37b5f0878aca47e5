// Part of the server stand-in: the paths of one group of jobs.
package glmusic.server;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

/**
 * Music: banners, song lists (by tag, catalogue, mood, K-songs, search), catalogues, singers and
 * their songs, works and choruses, song detail, official MVs (like, listen), the UGC list and its
 * upload signature. Lists are paged by "p" (from 1) and "page" (size); an empty page is answered
 * with code 1, which the lists take as "no more".
 */
class MusicApi {

    private static final String[] SONG = {"id", "title", "singer_name", "poster", "filesize", "sing_num", "song_tag", "song_url"};

    static void register(Server server) {
        Store store = server.store;
        server.route("Adv/index", req -> {
            List<Object> banners = new ArrayList<>();
            for (Map<String, Object> row : store.findAll("banners", "position_id", req.get("position_id"))) {
                banners.add(Store.pick(row, "image", "type", "oid", "web_url"));
            }
            return Server.ok(banners);
        });
        server.route("Song/getSongsByTag", req -> songs(req, store, s -> String.valueOf(s.get("tag_id")).equals(req.get("tag_id"))));
        server.route("Song/getSongByCatalog", req -> songs(req, store,
                s -> Arrays.asList(String.valueOf(s.get("catalog_ids")).split(",")).contains(req.get("catalog_id"))));
        server.route("Song/getSongByMood", req -> songs(req, store, s -> String.valueOf(s.get("mood_id")).equals(req.get("mood_id"))));
        server.route("Ksong/index", req -> songs(req, store, s -> "1".equals(s.get("is_ksong"))));
        server.route("Song/index", req -> {
            String word = req.get("word") == null ? "" : req.get("word").trim();
            if (word.isEmpty()) {
                return Server.answer(1, "请输入歌名或歌手");
            }
            return songs(req, store, s -> String.valueOf(s.get("title")).contains(word)
                    || String.valueOf(s.get("singer_name")).contains(word));
        });
        server.route("Song/details", req -> {
            Map<String, Object> song = store.find("songs", "id", req.get("id"));
            if (song == null) {
                return Server.answer(1, "歌曲不存在");
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("details", Store.pick(song, "id", "title", "poster", "song_tag", "filesize", "sing_num",
                    "accompany_url", "song_url", "krc_url"));
            return Server.ok(data);
        });
        server.route("Song/mood", req -> {
            List<Object> moods = new ArrayList<>();
            for (Map<String, Object> row : store.table("moods")) {
                moods.add(Store.pick(row, "id", "name"));
            }
            return Server.ok(moods);
        });
        server.route("Catalog/index", req -> {
            Map<Object, Map<String, Object>> sections = new LinkedHashMap<>();
            for (Map<String, Object> row : store.table("catalogs")) {
                Map<String, Object> section = sections.get(row.get("type_id"));
                if (section == null) {
                    section = new LinkedHashMap<>();
                    section.put("type_id", Store.number(row, "type_id"));
                    section.put("type_name", row.get("type_name"));
                    section.put("is_img", Store.number(row, "is_img"));
                    section.put("catalog", new ArrayList<>());
                    sections.put(row.get("type_id"), section);
                }
                ((List<Object>) section.get("catalog")).add(Store.pick(row, "id", "image", "title"));
            }
            return Server.ok(new ArrayList<>(sections.values()));
        });
        server.route("Singer/tags", req -> {
            List<Object> heat = new ArrayList<>();
            for (Map<String, Object> row : store.findAll("singers", "heat", "1")) {
                if (heat.size() < 10) {
                    heat.add(Store.pick(row, "id", "name", "avatar"));
                }
            }
            Map<Object, List<Object>> groups = new LinkedHashMap<>();
            for (Map<String, Object> row : store.table("singer_tags")) {
                groups.computeIfAbsent(row.get("group"), g -> new ArrayList<>()).add(Store.pick(row, "id", "name"));
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("heat_singers", heat);
            data.put("tags", new ArrayList<>(groups.values()));
            return Server.ok(data);
        });
        server.route("Singer/getSingerByTag", req -> {
            List<Object> singers = new ArrayList<>();
            for (Map<String, Object> row : store.findAll("singers", "tag_id", req.get("tag_id"))) {
                singers.add(Store.pick(row, "id", "name", "avatar"));
            }
            return page(req, singers);
        });
        server.route("Singer/index", req -> singer(req, store));
        server.route("Video/index", req -> {
            Map<String, Object> user = req.user();
            List<Object> videos = new ArrayList<>();
            for (Map<String, Object> row : store.table("videos")) {
                Map<String, Object> video = Store.pick(row, "id", "title", "intro", "cover", "video_url", "click", "like");
                video.put("is_like", user == null || store.find("video_likes", "uid", user.get("id"), "video_id", row.get("id")) == null ? 0 : 1);
                videos.add(video);
            }
            return page(req, videos);
        });
        server.route("Video/like", req -> {
            Map<String, Object> user = req.user();
            Map<String, Object> video = store.find("videos", "id", req.get("id"));
            if (user == null || video == null) {
                return Server.answer(1, user == null ? "请先登录" : "视频不存在");
            }
            synchronized (store) {
                int isLike = store.toggle("video_likes", user.get("id"), "video_id", video.get("id")) ? 1 : 0;
                video.put("like", String.valueOf(Store.number(video, "like") + (isLike == 1 ? 1 : -1)));
                Map<String, Object> answer = Server.answer(0, "success");
                answer.put("like", Store.number(video, "like"));
                answer.put("is_like", isLike);
                return answer;
            }
        });
        server.route("Video/listen", req -> {
            Map<String, Object> video = store.find("videos", "id", req.get("id"));
            if (video == null) {
                return Server.answer(1, "视频不存在");
            }
            synchronized (store) {
                video.put("click", String.valueOf(Store.number(video, "click") + 1));
            }
            Map<String, Object> answer = Server.answer(0, "success");
            answer.put("count", Store.number(video, "click"));
            return answer;
        });
        server.route("get_ugc_list", req -> {
            List<Map<String, Object>> feeds = newest(store.table("feeds"));
            int index = req.getInt("index", 0);
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> feed : feeds.subList(Math.min(index, feeds.size()), Math.min(index + req.getInt("count", 20), feeds.size()))) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("file_id", feed.get("id"));
                item.put("userid", feed.get("uid"));
                item.put("nickname", store.user(feed.get("uid")).get("username"));
                item.put("title", feed.get("content"));
                item.put("frontcover", feed.get("cover"));
                item.put("play_url", feed.get("work_url"));
                list.add(item);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("total", feeds.size());
            data.put("list", list);
            return Server.ok(data);
        });
        // The upload signature names the time it is given and until when it holds; the stand-in
        // holds no secret, so it is not signed with one.
        server.route("Video/signature", req -> {
            long now = System.currentTimeMillis() / 1000;
            String original = "currentTimeStamp=" + now + "&expireTime=" + (now + 86400) + "&random=" + (int) (Math.random() * 1e9);
            byte[] signed = original.getBytes(StandardCharsets.UTF_8);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("signature", Base64.getEncoder().encodeToString(signed));
            return Server.ok(data);
        });
    }

    /** A page of the songs that pass the filter, with the fields the song lists read. */
    private static Object songs(Server.Request req, Store store, Predicate<Map<String, Object>> filter) {
        List<Object> songs = new ArrayList<>();
        for (Map<String, Object> row : new ArrayList<>(store.table("songs"))) {
            if (filter.test(row)) {
                Map<String, Object> song = Store.pick(row, SONG);
                song.put("song_id", row.get("id"));
                songs.add(song);
            }
        }
        return page(req, songs);
    }

    /** Page "p" of "page" rows (15 unless given); code 1 when it is empty. */
    private static Object page(Server.Request req, List<Object> rows) {
        List<Object> page = Store.page(rows, req, 15);
        return !page.isEmpty() ? Server.ok(page) : Server.answer(1, req.getInt("p", 1) == 1 ? "暂无数据" : "没有更多数据了");
    }

    /**
     * A singer with a page of the list its type asks for: "3" songs, "1" solo works, "2" choruses
     * that others can join (works are feeds of the singer's songs, newest first).
     */
    private static Object singer(Server.Request req, Store store) {
        Map<String, Object> singer = store.find("singers", "id", req.get("id"));
        if (singer == null) {
            return Server.answer(1, "歌手不存在");
        }
        Set<Object> songIds = new LinkedHashSet<>();
        List<Object> songs = new ArrayList<>();
        for (Map<String, Object> row : store.findAll("songs", "singer_id", singer.get("id"))) {
            songIds.add(row.get("id"));
            songs.add(Store.pick(row, SONG));
        }
        List<Map<String, Object>> works = new ArrayList<>();
        for (Map<String, Object> feed : newest(store.table("feeds"))) {
            if (songIds.contains(feed.get("song_id"))) {
                works.add(feed);
            }
        }
        String type = String.valueOf(req.get("type"));
        List<Object> list = new ArrayList<>();
        if ("3".equals(type)) {
            list = songs;
        } else {
            for (Map<String, Object> feed : works) {
                if (type.equals(feed.get("type")) && ("1".equals(type) || "0".equals(feed.get("chorus_feed_id")))) {
                    list.add(work(store, feed, req.user()));
                }
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("singer_name", singer.get("name"));
        data.put("singer_avatar", singer.get("avatar"));
        data.put("singer_cover", singer.get("cover"));
        data.put("song_count", String.valueOf(songs.size()));
        data.put("work_count", String.valueOf(works.size()));
        data.put("list", Store.page(list, req, 15));
        return Server.ok(data);
    }

    /** A feed as the singer's works and chorus lists show it, with its counts for the user. */
    private static Map<String, Object> work(Store store, Map<String, Object> feed, Map<String, Object> me) {
        Map<String, Object> user = store.user(feed.get("uid"));
        Map<String, Object> work = Store.pick(feed, "id", "uid", "cover", "content", "plays_num");
        work.put("username", user.get("username"));
        work.put("avatar", user.get("avatar"));
        work.put("song_title", store.song(feed).get("title"));
        work.put("tran_time", String.valueOf(feed.get("created_at")).substring(0, 10));
        work.put("is_lauds", me == null || store.find("lauds", "uid", me.get("id"), "feed_id", feed.get("id")) == null ? 0 : 1);
        store.counts(work, feed);
        store.givers(work, feed);
        Store.coordinates(work, user);
        return work;
    }

    /** The feeds newest first by created_at alone: feeds of the same second stay in the order stored. */
    private static List<Map<String, Object>> newest(List<Map<String, Object>> feeds) {
        List<Map<String, Object>> sorted = new ArrayList<>(feeds);
        sorted.sort(Comparator.comparing((Map<String, Object> f) -> String.valueOf(f.get("created_at"))).reversed());
        return sorted;
    }
}
