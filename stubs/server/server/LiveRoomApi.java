// Server stand-in: the live-room endpoints that the hzs LiveImpl (lvy/model/impl/LiveImpl.kt) calls
// (/api/live/*, /api/publisher/*, /api/comment/list), on the lives and publishers of lives.json and
// the "publisher_kinds" table of liverooms.json (which publisher is a roadshow centre, type 1, and
// which lives are online teaching, type 2); the live rooms' own fields ("live_rooms", by live id) and
// the sign-ups ("live_signups").
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.function.Predicate;

import static server.StandInServer.answer;
import static server.StandInServer.filter;
import static server.StandInServer.mine;
import static server.StandInServer.row;
import static server.StandInServer.str;

final class LiveRoomApi {
    private static final int SIZE = 10;

    static void register(StandInServer s) {
        s.route("/api/live/liveNow", c -> StandInServer.page(lives(s, l -> status(l) == 1), c.intParam("page", 1), SIZE));
        s.route("/api/live/recommend", c -> {
            JsonObject o = new JsonObject();
            o.add("list", lives(s, l -> status(l) < 2));
            return o;
        });
        s.route("/api/publisher/list", c -> {
            String type = c.required("type", "请选择类型");
            JsonArray out = new JsonArray();
            for (JsonElement e : s.table("publisher_kinds")) {
                JsonObject k = e.getAsJsonObject();
                if (!type.equals(str(k, "type"))) continue;
                JsonObject src = "1".equals(type) ? s.find("publishers", str(k, "link_id")) : s.find("lives", str(k, "link_id"));
                if (src == null) continue;
                JsonObject r = new JsonObject();
                r.addProperty("id", str(src, "id"));
                r.addProperty("title", "1".equals(type) ? str(src, "name") : str(src, "title"));
                r.addProperty("cover", str(src, "cover"));
                out.add(r);
            }
            return out;
        });
        s.route("/api/publisher/moreList", c -> {
            String type = c.required("type", "请选择类型");
            JsonArray list = new JsonArray();
            for (JsonElement e : s.table("publisher_kinds")) {
                JsonObject k = e.getAsJsonObject();
                if (!type.equals(str(k, "type"))) continue;
                JsonObject p = "1".equals(type) ? s.find("publishers", str(k, "link_id"))
                        : s.find("publishers", str(s.find("lives", str(k, "link_id")), "publisher_id"));
                if (p == null || contains(list, str(p, "id"))) continue;
                JsonObject r = new JsonObject();
                r.addProperty("id", str(p, "id"));
                r.addProperty("name", str(p, "name"));
                r.addProperty("avatar", str(p, "avatar"));
                list.add(r);
            }
            JsonObject o = new JsonObject();
            o.add("list", list);
            return o;
        });
        s.route("/api/publisher/liveList", c -> {
            String publisher = c.required("publisher_id", "请选择频道");
            int limit = c.intParam("limit", SIZE);
            return StandInServer.page(lives(s, l -> publisher.equals(str(l, "publisher_id"))), c.intParam("page", 1), limit > 0 ? limit : SIZE);
        });
        s.route("/api/comment/list", c -> {
            String live = c.required("id", "请选择直播");
            JsonObject o = new JsonObject();
            o.add("list", filter(s, "live_comments", r -> live.equals(str(r, "live_id")) && "0".equals(str(r, "parent"))));
            return o;
        });

        // ---- the live room, the replay and the trailer screens (ApiService.liveDetail), sign-up, my subscriptions
        s.route("/api/liveDetail", c -> {
            JsonObject live = s.need("lives", c.required("id", "请选择直播"), 404, "直播不存在");
            JsonObject o;
            synchronized (s) {
                live.addProperty("pv", live.get("pv").getAsInt() + 1);
                o = live.deepCopy();
                JsonObject room = s.find("live_rooms", str(live, "id"));
                if (room != null) for (String k : room.keySet()) if (!"id".equals(k)) o.add(k, room.get(k).deepCopy());
                JsonObject p = s.find("publishers", str(live, "publisher_id"));
                o.addProperty("publisher_name", str(p, "name"));
                o.addProperty("publisher_avatar", str(p, "avatar"));
                o.addProperty("publisher_fans", str(p, "fans"));
                JsonObject user = c.user;
                o.addProperty("is_buy", user != null && LivesApi.bought(s, user, str(live, "id"), 3) ? 1 : 0);
                o.addProperty("is_collection", user != null && mine(s, "live_collections", user, r -> "1".equals(str(r, "type"))
                        && str(live, "id").equals(str(r, "link_id"))) != null ? 1 : 0);
                o.addProperty("is_subscribe", user != null && LivesApi.subscription(s, user, str(live, "publisher_id")) != null ? 1 : 0);
                o.addProperty("is_sign", user != null && mine(s, "live_signups", user, r -> str(live, "id").equals(str(r, "live_id"))) != null ? 1 : 0);
                if (user != null && mine(s, "watch_records", user, r -> str(live, "id").equals(str(r, "live_id"))) == null) {
                    JsonObject w = row(s);
                    w.addProperty("user_id", str(user, "id"));
                    w.addProperty("live_id", str(live, "id"));
                    s.table("watch_records").add(w);
                }
                // the recommended tab: the publisher's other lives
                JsonArray recommend = new JsonArray();
                for (JsonElement e : s.table("lives")) {
                    JsonObject l = e.getAsJsonObject();
                    if (str(l, "id").equals(str(live, "id")) || !str(l, "publisher_id").equals(str(live, "publisher_id"))) continue;
                    JsonObject r = new JsonObject();
                    r.addProperty("name", str(l, "title"));
                    r.addProperty("info", str(l, "info"));
                    r.addProperty("cover", str(l, "cover"));
                    r.addProperty("type", 2);
                    r.addProperty("url", str(l, "id"));
                    recommend.add(r);
                }
                o.add("recommend", recommend);
            }
            return o;
        });
        s.route("/api/signUp", c -> {
            JsonObject user = c.requireUser();
            JsonObject live = s.need("lives", c.required("id", "请选择直播"), 404, "直播不存在");
            String name = c.required("name", "请输入姓名");
            String phone = c.required("phone", "请输入手机号");
            if (!phone.matches("1\\d{10}")) throw new StandInServer.ApiError(400, "请输入正确的手机号");
            if (status(live) != 0) throw new StandInServer.ApiError(400, "报名已结束");
            synchronized (s) {
                if (mine(s, "live_signups", user, r -> str(live, "id").equals(str(r, "live_id"))) != null) {
                    throw new StandInServer.ApiError(400, "您已报名");
                }
                JsonObject row = row(s);
                row.addProperty("user_id", str(user, "id"));
                row.addProperty("live_id", str(live, "id"));
                row.addProperty("name", name);
                row.addProperty("phone", phone);
                row.addProperty("company", c.param("company", ""));
                s.table("live_signups").add(row);
                String follow = str(live, "follow_num");
                live.addProperty("follow_num", String.valueOf((follow.isEmpty() ? 0 : Integer.parseInt(follow)) + 1));
            }
            return answer("报名成功", null);
        });
        s.route("/api/mySubscribe", c -> {
            JsonObject user = c.requireUser();
            JsonArray list = new JsonArray();
            synchronized (s) {
                for (JsonElement e : s.table("subscriptions")) {
                    JsonObject r = e.getAsJsonObject();
                    if (!str(user, "id").equals(str(r, "user_id"))) continue;
                    JsonObject p = s.find("publishers", str(r, "publisher_id"));
                    if (p == null) continue;
                    JsonObject o = p.deepCopy();
                    o.addProperty("is_subscribe", 1);
                    list.add(o);
                }
            }
            return StandInServer.page(list, c.intParam("page", 1), SIZE);
        });
    }

    /** Lives that pass which, each with member_num (its watchers) beside pv. */
    private static JsonArray lives(StandInServer s, Predicate<JsonObject> which) {
        JsonArray out = filter(s, "lives", which);
        for (JsonElement e : out) e.getAsJsonObject().addProperty("member_num", str(e.getAsJsonObject(), "pv"));
        return out;
    }

    private static boolean contains(JsonArray rows, String id) {
        for (JsonElement e : rows) if (id.equals(str(e.getAsJsonObject(), "id"))) return true;
        return false;
    }

    private static int status(JsonObject l) {
        return l.has("status") ? l.get("status").getAsInt() : 0;
    }
}
