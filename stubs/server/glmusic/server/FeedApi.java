// Part of the server stand-in: the paths of one group of jobs.
package glmusic.server;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.Gson;

/**
 * The feed: lists (follows, hot, new; discover), a feed's detail, likes, follows, collections,
 * comments, gifts and coin rewards. Gifts and rewards move coins from the sender to the author
 * and leave a gift record, coin records and a notice for the author.
 */
class FeedApi {

    /** Notice types, as the notice list shows them. */
    private static final String FOLLOW = "1", COMMENT = "2", LAUD = "3", GIFT = "4", REWARD = "5";

    /** A handler for a signed-in user. */
    private interface Action {
        Object run(Server.Request req, Map<String, Object> me) throws Exception;
    }

    static void register(Server server) {
        final Store store = server.store;
        route(server, "Feed/index", (req, me) -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> feed : sorted(store, req.get("type"))) {
                if (!"1".equals(req.get("type")) || store.find("relations", "uid", me.get("id"), "to_uid", feed.get("uid")) != null) {
                    rows.add(feedRow(store, feed, me));
                }
            }
            return page(rows, req);
        });
        route(server, "Feed/find", (req, me) -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> feed : sorted(store, req.get("type"))) {
                if (!"1".equals(req.get("type")) || "1".equals(feed.get("is_red"))) {
                    Map<String, Object> row = Store.pick(feed, "id", "cover", "plays_num");
                    row.put("title", store.song(feed).get("title"));
                    rows.add(row);
                }
            }
            return page(rows, req);
        });
        route(server, "Feed/details", (req, me) -> {
            Map<String, Object> feed = store.find("feeds", "id", req.get("feed_id"));
            if (feed == null) {
                return Server.answer(1, "作品不存在");
            }
            Map<String, Object> author = store.user(feed.get("uid"));
            Map<String, Object> song = store.song(feed);
            Map<String, Object> data = Store.pick(feed, "id", "uid", "song_id", "work_url", "created_at");
            data.put("username", author.get("username"));
            data.put("avatar", author.get("avatar"));
            data.put("title", song.get("title"));
            data.put("song_url", song.get("song_url"));
            data.put("krc_url", song.get("krc_url"));
            data.put("feed_intro", feed.get("content"));
            List<?> banner = new Gson().fromJson(String.valueOf(feed.get("banners")), List.class);
            data.put("banner", banner == null || banner.isEmpty() ? Collections.singletonList(feed.get("cover")) : banner);
            data.put("is_lauds", store.find("lauds", "uid", me.get("id"), "feed_id", feed.get("id")) == null ? 0 : 1);
            data.put("is_collection", store.find("collections", "uid", me.get("id"), "feed_id", feed.get("id")) == null ? 0 : 1);
            data.put("comments_num", String.valueOf(store.findAll("comments", "feed_id", feed.get("id")).size()));
            data.put("lauds_num", String.valueOf(store.findAll("lauds", "feed_id", feed.get("id")).size()));
            data.put("collection_num", store.findAll("collections", "feed_id", feed.get("id")).size());
            data.put("plays_num", Store.number(feed, "plays_num"));
            data.put("work_count", store.findAll("feeds", "uid", feed.get("uid")).size());
            data.put("fans_num", store.findAll("relations", "to_uid", feed.get("uid")).size());
            List<Map<String, Object>> coinList = new ArrayList<>();
            for (Map<String, Object> sender : Store.page(senders(store, feed), 1, 5)) {
                coinList.add(Store.pick(sender, "uid", "avatar", "total_amount"));
            }
            data.put("coin_list", coinList);
            return Server.ok(data);
        });
        route(server, "Laud/click", (req, me) -> {
            Map<String, Object> feed = store.find("feeds", "id", req.get("feed_id"));
            if (feed == null) {
                return Server.answer(1, "作品不存在");
            }
            boolean on = store.toggle("lauds", me.get("id"), "feed_id", feed.get("id"));
            if (on) {
                notice(store, feed.get("uid"), me, LAUD, "赞了你的作品", "", feed.get("id"));
            }
            Map<String, Object> answer = Server.answer(0, on ? "点赞成功" : "已取消点赞");
            answer.put("is_like", on ? 1 : 0);
            answer.put("count", store.findAll("lauds", "feed_id", feed.get("id")).size());
            return answer;
        });
        route(server, "Collection/click", (req, me) -> {
            Map<String, Object> feed = store.find("feeds", "id", req.get("feed_id"));
            if (feed == null) {
                return Server.answer(1, "作品不存在");
            }
            boolean on = store.toggle("collections", me.get("id"), "feed_id", feed.get("id"));
            Map<String, Object> answer = Server.answer(0, on ? "收藏成功" : "已取消收藏");
            answer.put("is_collection", on ? 1 : 0);
            answer.put("count", store.findAll("collections", "feed_id", feed.get("id")).size());
            return answer;
        });
        route(server, "Urelation/click", (req, me) -> {
            Map<String, Object> other = store.find("users", "id", req.get("to_uid"));
            if (other == null) {
                return Server.answer(1, "用户不存在");
            }
            boolean on = store.toggle("relations", me.get("id"), "to_uid", other.get("id"));
            if (on) {
                notice(store, other.get("id"), me, FOLLOW, "关注了你", "", "0");
            }
            Map<String, Object> answer = Server.answer(0, on ? "关注成功" : "已取消关注");
            answer.put("is_relation", on ? 1 : 0);
            return answer;
        });
        route(server, "Comment/index", (req, me) -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> comment : store.findAll("comments", "feed_id", req.get("feed_id"))) {
                Map<String, Object> author = store.user(comment.get("uid"));
                Map<String, Object> row = Store.pick(comment, "id", "uid", "content", "grade", "created_at");
                row.put("avatar", author.get("avatar"));
                row.put("username", author.get("username"));
                row.put("tran_time", tranTime(comment.get("created_at")));
                rows.add(0, row);
            }
            return Server.ok(Store.page(rows, req, 10));
        });
        route(server, "Comment/write", (req, me) -> {
            Map<String, Object> feed = store.find("feeds", "id", req.get("feed_id"));
            String content = req.get("content") == null ? "" : req.get("content").trim();
            if (feed == null || content.isEmpty()) {
                return Server.answer(1, feed == null ? "作品不存在" : "评论内容不能为空");
            }
            Map<String, Object> comment = new LinkedHashMap<>();
            comment.put("feed_id", feed.get("id"));
            comment.put("uid", me.get("id"));
            comment.put("content", content);
            comment.put("grade", String.valueOf((int) Float.parseFloat(req.get("grade") == null ? "0" : req.get("grade"))));
            comment.put("parent_id", req.get("parent_id") == null ? "0" : req.get("parent_id"));
            comment.put("created_at", Store.now());
            store.insert("comments", comment);
            notice(store, feed.get("uid"), me, COMMENT, "评论了你的作品", content, feed.get("id"));
            Map<String, Object> answer = Server.answer(0, "评论成功");
            answer.put("count", store.findAll("comments", "feed_id", feed.get("id")).size());
            return answer;
        });
        route(server, "Gift/index", (req, me) -> {
            List<Map<String, Object>> gifts = store.table("gifts");
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("count", gifts.size());
            data.put("coins", String.valueOf(Store.number(me, "coins")));
            data.put("gift", Store.page(gifts, req, 8));
            return Server.ok(data);
        });
        route(server, "Gift/gift", (req, me) -> {
            Map<String, Object> feed = store.find("feeds", "id", req.get("feed_id"));
            Map<String, Object> gift = store.find("gifts", "id", req.get("gift_id"));
            int num = req.getInt("count", 1);
            if (feed == null || gift == null || num < 1) {
                return Server.answer(1, "礼物不存在");
            }
            if (!pay(store, me, feed, String.valueOf(gift.get("id")), num, num * Store.number(gift, "price"))) {
                return Server.answer(2, "金币不足，请充值");
            }
            notice(store, feed.get("uid"), me, GIFT, "送给你" + num + "个" + gift.get("title"), "", feed.get("id"));
            Map<String, Object> answer = Server.answer(0, "赠送成功");
            answer.put("coins_num", store.coins(feed));
            return answer;
        });
        route(server, "Gift/coin", (req, me) -> {
            Map<String, Object> feed = store.find("feeds", "id", req.get("feed_id"));
            int coins = req.getInt("coins", 0);
            if (feed == null || coins < 1) {
                return Server.answer(1, "打赏失败");
            }
            if (!pay(store, me, feed, "", 1, coins)) {
                return Server.answer(2, "金币不足，请充值");
            }
            notice(store, feed.get("uid"), me, REWARD, "打赏了你" + coins + "金币", "", feed.get("id"));
            Map<String, Object> answer = Server.answer(0, "打赏成功");
            answer.put("coins_num", store.coins(feed));
            return answer;
        });
        route(server, "Gift/giftList", (req, me) -> {
            Map<String, Object> feed = store.find("feeds", "id", req.get("feed_id"));
            if (feed == null) {
                return Server.answer(1, "作品不存在");
            }
            List<Map<String, Object>> senders = senders(store, feed);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("cover", feed.get("cover"));
            data.put("title", store.song(feed).get("title"));
            data.put("feed_username", store.user(feed.get("uid")).get("username"));
            long gifts = 0;
            for (Map<String, Object> record : store.findAll("gift_records", "feed_id", feed.get("id"))) {
                gifts += "".equals(record.get("gift_id")) ? 0 : Store.number(record, "num");
            }
            data.put("gift_sum", gifts);
            data.put("coin_sum", store.coins(feed));
            data.put("avatar", me.get("avatar"));
            data.put("name", me.get("username"));
            data.put("ranking", 0);
            data.put("coins", "0");
            for (Map<String, Object> sender : senders) {
                if (sender.get("uid").equals(me.get("id"))) {
                    data.put("ranking", sender.get("rowsum"));
                    data.put("coins", sender.get("total_amount"));
                }
            }
            data.put("list", Store.page(senders, req, 10));
            return Server.ok(data);
        });
        route(server, "Coin/rewordConfig", (req, me) -> {
            Map<String, Object> answer = Server.ok(store.table("reward_config"));
            answer.put("count", String.valueOf(Store.number(me, "coins")));
            return answer;
        });
    }

    /** Routes the path to the action, or refuses a request without a signed-in user. */
    private static void route(Server server, String path, Action action) {
        server.route(path, req -> {
            Map<String, Object> me = req.user();
            return me == null ? Server.answer(1, "请先登录") : action.run(req, me);
        });
    }

    /** Page "p" of the rows, "page" a page; the page past the last is refused (code 1). */
    private static Object page(List<Map<String, Object>> rows, Server.Request req) {
        List<Map<String, Object>> page = Store.page(rows, req, 15);
        return page.isEmpty() ? Server.answer(1, "没有更多了") : Server.ok(page);
    }

    /** The feeds: type "2" by likes then plays, any other newest first. */
    private static List<Map<String, Object>> sorted(Store store, String type) {
        List<Map<String, Object>> feeds = Store.newest(store.table("feeds"));
        if ("2".equals(type)) {
            // A stable sort: feeds of as many likes and plays stay newest first.
            feeds.sort(Comparator.comparing((Map<String, Object> f) -> -store.findAll("lauds", "feed_id", f.get("id")).size())
                    .thenComparing(f -> -Store.number(f, "plays_num")));
        }
        return feeds;
    }

    /** One row of the feed list as the app reads it, for the user me. */
    private static Map<String, Object> feedRow(Store store, Map<String, Object> feed, Map<String, Object> me) {
        Map<String, Object> author = store.user(feed.get("uid"));
        Map<String, Object> row = Store.pick(feed, "id", "uid", "cover", "content", "work_url", "plays_num", "type", "chorus_feed_id");
        row.put("avatar", author.get("avatar"));
        row.put("user_avatar", author.get("avatar"));
        row.put("username", author.get("username"));
        row.put("title", store.song(feed).get("title"));
        row.put("song_title", store.song(feed).get("title"));
        store.counts(row, feed);
        List<Map<String, Object>> senders = senders(store, feed);
        row.put("coin_count", String.valueOf(senders.size()));
        row.put("tran_time", tranTime(feed.get("created_at")));
        Store.coordinates(row, author);
        row.put("is_relation", store.find("relations", "uid", me.get("id"), "to_uid", feed.get("uid")) == null ? 0 : 1);
        row.put("is_lauds", store.find("lauds", "uid", me.get("id"), "feed_id", feed.get("id")) == null ? 0 : 1);
        row.put("chorus_avatar", store.avatar(store.find("feeds", "id", feed.get("chorus_feed_id"))));
        List<Map<String, Object>> coinList = new ArrayList<>();
        for (Map<String, Object> sender : Store.page(senders, 1, 5)) {
            coinList.add(Store.pick(sender, "uid", "avatar"));
        }
        row.put("coin_list", coinList);
        return row;
    }

    /**
     * Who sent the feed gifts or coins, most coins first: rowsum (rank), uid, avatar, username,
     * total_amount, coins_amount (rewards), gift_amount (coins paid for gifts).
     */
    private static List<Map<String, Object>> senders(Store store, Map<String, Object> feed) {
        Map<Object, Map<String, Object>> byUser = new LinkedHashMap<>();
        for (Map<String, Object> record : store.findAll("gift_records", "feed_id", feed.get("id"))) {
            Map<String, Object> sender = byUser.get(record.get("from_uid"));
            if (sender == null) {
                sender = Store.pick(store.user(record.get("from_uid")), "avatar", "username");
                sender.put("uid", record.get("from_uid"));
                sender.put("coins_amount", 0L);
                sender.put("gift_amount", 0L);
                byUser.put(record.get("from_uid"), sender);
            }
            String kind = "".equals(record.get("gift_id")) ? "coins_amount" : "gift_amount";
            sender.put(kind, (long) sender.get(kind) + Store.number(record, "coins"));
        }
        List<Map<String, Object>> senders = new ArrayList<>(byUser.values());
        senders.sort(Comparator.comparing(s -> -((long) s.get("coins_amount") + (long) s.get("gift_amount"))));
        for (int i = 0; i < senders.size(); i++) {
            Map<String, Object> sender = senders.get(i);
            sender.put("rowsum", i + 1);
            sender.put("total_amount", String.valueOf((long) sender.get("coins_amount") + (long) sender.get("gift_amount")));
        }
        return senders;
    }

    /**
     * Moves the coins from me to the feed's author, with the records; false, changing nothing,
     * when my balance cannot pay them.
     */
    private static synchronized boolean pay(Store store, Map<String, Object> me, Map<String, Object> feed, String giftId, int num, long coins) {
        long balance = Store.number(me, "coins");
        if (balance < coins) {
            return false;
        }
        me.put("coins", String.valueOf(balance - coins));
        Map<String, Object> author = store.user(feed.get("uid"));
        author.put("coins", String.valueOf(Store.number(author, "coins") + coins));
        Map<String, Object> record = new LinkedHashMap<>();
        record.put("feed_id", feed.get("id"));
        record.put("from_uid", me.get("id"));
        record.put("to_uid", feed.get("uid"));
        record.put("gift_id", giftId);
        record.put("num", String.valueOf(num));
        record.put("coins", String.valueOf(coins));
        record.put("created_at", Store.now());
        store.insert("gift_records", record);
        coinRecord(store, me.get("id"), giftId.isEmpty() ? "打赏作品" : "赠送礼物", "-" + coins);
        coinRecord(store, feed.get("uid"), giftId.isEmpty() ? "收到打赏" : "收到礼物", String.valueOf(coins));
        return true;
    }

    private static void coinRecord(Store store, Object uid, String title, String amount) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("uid", uid);
        row.put("title", title);
        row.put("amount", amount);
        row.put("created_at", Store.now());
        store.insert("coin_records", row);
    }

    /** A notice for the receiver of something the sender did, unless both are the same user. */
    private static void notice(Store store, Object to, Map<String, Object> from, String type, String title, String content, Object feedId) {
        if (String.valueOf(to).equals(from.get("id"))) {
            return;
        }
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("uid", String.valueOf(to));
        row.put("from_uid", from.get("id"));
        row.put("type", type);
        row.put("title", from.get("username") + " " + title);
        row.put("content", content);
        row.put("feed_id", String.valueOf(feedId));
        row.put("is_read", "0");
        row.put("created_at", Store.now());
        store.insert("notices", row);
    }

    /** How long ago, as the lists show it: 刚刚, N分钟前, N小时前, N天前, or the date. */
    private static String tranTime(Object createdAt) {
        try {
            long minutes = (System.currentTimeMillis()
                    - new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(String.valueOf(createdAt)).getTime()) / 60000;
            if (minutes < 1) {
                return "刚刚";
            }
            return minutes < 60 ? minutes + "分钟前" : minutes < 1440 ? minutes / 60 + "小时前"
                    : minutes < 43200 ? minutes / 1440 + "天前" : String.valueOf(createdAt).substring(0, 10);
        } catch (ParseException e) {
            return String.valueOf(createdAt);
        }
    }
}
