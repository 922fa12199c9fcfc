// Server stand-in: the endpoints of this area (see StandInServer): my collections of courses,
// projects and goods (the lvy client's mine_collection; lives are LivesApi's myCollect), read from the
// "collections" rows that /api/collection/create writes and the other areas' tables, and the push
// messages of data/messages.json handed to the push stand-in (table push_messages), and the top news
// of TopNewFragment's tabs (table top_news, newest last).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.igexin.sdk.PushManager;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;

import static server.StandInServer.mine;
import static server.StandInServer.str;
import static server.StandInServer.url;

final class MessageApi {
    static final int COURSE = 5, PROJECT = 2, GOODS = 3;

    static void register(StandInServer s) {
        s.route("/api/mine_collection", call -> {
            JsonObject user = call.requireUser();
            int type = call.intParam("type", COURSE);
            JsonArray list = new JsonArray();
            JsonArray rows = s.table("collections");
            for (int i = rows.size() - 1; i >= 0; i--) {
                JsonObject c = rows.get(i).getAsJsonObject();
                if (!mine(user, c) || !str(c, "type").equals(String.valueOf(type))) continue;
                JsonObject row = row(s, type, str(c, "link_id"));
                if (row != null) list.add(row);
            }
            return list;
        });
        s.route("/api/topNews", call -> {
            String type = call.param("type", "1");
            JsonArray rows = new JsonArray();
            JsonArray all = s.table("top_news");
            for (int i = all.size() - 1; i >= 0; i--) {
                JsonObject n = all.get(i).getAsJsonObject();
                if (type.equals(str(n, "type_id"))) rows.add(n);
            }
            return StandInServer.page(rows, call.intParam("page", 1), 10);
        });
        s.route("/api/push/send", call -> {
            JsonObject m = s.need("push_messages", call.required("id", "请选择消息"), 404, "消息不存在");
            JsonObject data = m.getAsJsonObject("data").deepCopy();
            data.addProperty("create_at", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            JsonObject payload = new JsonObject();
            payload.addProperty("type", m.get("type").getAsInt());
            payload.add("data", data);
            if (!PushManager.deliver(null, payload.toString().getBytes(StandardCharsets.UTF_8))) {
                throw new StandInServer.ApiError(404, "没有接收推送的客户端");
            }
            return 1;
        });
    }

    /** The collected thing as its list shows it, or null when it is gone. */
    private static JsonObject row(StandInServer s, int type, String id) {
        if (type == COURSE) {
            JsonObject c = s.find("courses", id);
            if (c == null) return null;
            JsonObject o = CourseApi.listRow(s, c);
            o.addProperty("index_title", "共" + str(c, "all_stage") + "期");
            return o;
        }
        if (type == PROJECT) {
            JsonObject p = s.find("projects", id);
            if (p == null) return null;
            JsonObject o = ProjectApi.listRow(s, p);
            o.remove("status");
            o.addProperty("is_collection", 1);
            return o;
        }
        if (type == GOODS) {
            JsonObject g = s.find("products", id);
            if (g == null) return null;
            JsonObject o = new JsonObject();
            for (String k : new String[]{"id", "name", "price", "vip_price", "local_price"}) o.addProperty(k, str(g, k));
            o.addProperty("cover", url(s, str(g, "cover")));
            o.addProperty("pay_num", g.has("sale_num") ? g.get("sale_num").getAsInt() : 0);
            return o;
        }
        return null;
    }
}
