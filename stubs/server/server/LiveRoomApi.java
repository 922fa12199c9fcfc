// Server stand-in: the live-room endpoints that the hzs LiveImpl (lvy/model/impl/LiveImpl.kt) calls
// (/api/live/*, /api/publisher/*, /api/comment/list), on the lives and publishers of lives.json and
// the "publisher_kinds" table of liverooms.json (which publisher is a roadshow centre, type 1, and
// which lives are online teaching, type 2).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.function.Predicate;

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
            JsonArray list = new JsonArray();
            for (JsonElement e : s.table("live_comments")) {
                JsonObject r = e.getAsJsonObject();
                if (live.equals(str(r, "live_id")) && "0".equals(str(r, "parent"))) list.add(r.deepCopy());
            }
            JsonObject o = new JsonObject();
            o.add("list", list);
            return o;
        });
    }

    /** Lives that pass which, each with member_num (its watchers) beside pv. */
    private static JsonArray lives(StandInServer s, Predicate<JsonObject> which) {
        JsonArray out = new JsonArray();
        synchronized (s) {
            for (JsonElement e : s.table("lives")) {
                JsonObject l = e.getAsJsonObject();
                if (!which.test(l)) continue;
                JsonObject r = l.deepCopy();
                r.addProperty("member_num", str(l, "pv"));
                out.add(r);
            }
        }
        return out;
    }

    private static boolean contains(JsonArray rows, String id) {
        for (JsonElement e : rows) if (id.equals(str(e.getAsJsonObject(), "id"))) return true;
        return false;
    }

    private static int status(JsonObject l) {
        return l.has("status") ? l.get("status").getAsInt() : 0;
    }

    private static String str(JsonObject o, String key) {
        return o == null || !o.has(key) || o.get(key).isJsonNull() ? "" : o.get(key).getAsString();
    }
}
