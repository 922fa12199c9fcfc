// Server stand-in: the endpoints of this area (see StandInServer): the home page, its advert, the
// hot-sales ranking and the searches. Courses, lives, projects and goods come from the other areas'
// tables; home.json holds the home page's sliders and adverts.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static server.StandInServer.str;

final class HomeApi {
    static final int PAGE = 6;

    static void register(StandInServer s) {
        s.route("/api/index", call -> {
            JsonObject o = new JsonObject();
            o.add("slider", s.table("home_sliders"));
            o.add("live", first(s.table("lives"), 4));
            JsonArray courses = s.table("courses");
            JsonArray column = new JsonArray();
            JsonArray vip = new JsonArray();
            for (JsonElement e : courses) {
                JsonObject c = e.getAsJsonObject();
                JsonObject row = c.deepCopy();
                int alone = c.has("alone_type") ? c.get("alone_type").getAsInt() : 0;
                row.addProperty("is_audition", alone);
                row.addProperty("is_vip_free", alone == 0 ? 1 : 0);
                row.addProperty("is_free", alone == 0 ? 1 : 0);
                if (column.size() < 4) column.add(row);
                else if (vip.size() < 4) vip.add(row);
            }
            o.add("column", column);
            o.add("column_vip", vip);
            JsonArray project = new JsonArray();
            for (JsonElement e : first(s.table("projects"), 3)) {
                JsonObject p = e.getAsJsonObject().deepCopy();
                if (!p.has("name") && p.has("title")) p.add("name", p.get("title"));
                project.add(p);
            }
            o.add("project", project);
            o.add("like", first(sorted(s.table("products"), "pay_num"), 4));
            return o;
        });
        s.route("/api/indexAd", call -> {
            for (JsonElement e : s.table("home_ads")) {
                JsonObject ad = e.getAsJsonObject();
                if (ad.has("is_upper") && ad.get("is_upper").getAsInt() == 1) return ad;
            }
            return null;
        });
        s.route("/api/shop/more_like", call -> {
            int type = call.intParam("type", 1);
            // HotSaleAdapter reads pay_num and sales, both from the goods' sale_num.
            JsonArray goods = new JsonArray();
            for (JsonElement e : s.table("products")) {
                JsonObject g = e.getAsJsonObject().deepCopy();
                g.addProperty("pay_num", (int) num(g, "sale_num"));
                g.addProperty("sales", str(g, "sale_num"));
                goods.add(g);
            }
            // 1 好评排序 (by praise), 2 销量排序 (by sales)
            JsonArray rows = sorted(goods, type == 2 ? "pay_num" : "praise");
            return StandInServer.page(rows, call.intParam("page", 1), PAGE);
        });
        s.route("/api/search/column", call -> StandInServer.page(
                match(s.table("courses"), call.param("keyword"), "title", "description", "speaker_name"),
                call.intParam("page", 1), PAGE));
        s.route("/api/search/index", call -> StandInServer.page(
                match(s.table("lives"), call.param("keyword"), "title", "info"),
                call.intParam("page", 1), PAGE));
        s.route("/api/search/product", call -> StandInServer.page(
                match(s.table("products"), call.param("keyword"), "name"),
                call.intParam("page", 1), PAGE));
        s.route("/api/search/order", call -> {
            String uid = call.requireUser().get("id").getAsString();
            String key = call.param("keyword", "");
            JsonArray rows = new JsonArray();
            for (JsonElement e : s.table("shop_orders")) {
                JsonObject order = e.getAsJsonObject();
                if (!uid.equals(order.get("user_id").getAsString())) continue;
                boolean hit = key.isEmpty() || order.get("order_sn").getAsString().contains(key);
                if (order.has("product_list") && order.get("product_list").isJsonArray()) {
                    for (JsonElement p : order.getAsJsonArray("product_list")) {
                        hit |= str(p.getAsJsonObject(), "name").contains(key);
                    }
                }
                if (hit) rows.add(order);
            }
            return StandInServer.page(rows, call.intParam("page", 1), PAGE);
        });
    }

    /** Rows with the keyword in one of the fields; a blank keyword filters nothing. */
    static JsonArray match(JsonArray rows, String keyword, String... fields) {
        String key = keyword == null || "null".equals(keyword) ? "" : keyword.trim();
        JsonArray out = new JsonArray();
        for (JsonElement e : rows) {
            JsonObject o = e.getAsJsonObject();
            boolean hit = key.isEmpty();
            for (String f : fields) hit |= str(o, f).contains(key);
            if (hit) out.add(o);
        }
        return out;
    }

    static JsonArray sorted(JsonArray rows, String field) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : rows) list.add(e.getAsJsonObject());
        list.sort((a, b) -> Double.compare(num(b, field), num(a, field)));
        JsonArray out = new JsonArray();
        for (JsonObject o : list) out.add(o);
        return out;
    }

    static JsonArray first(JsonArray rows, int n) {
        return StandInServer.page(rows, 1, n).getAsJsonArray("list");
    }

    static double num(JsonObject o, String f) {
        try {
            return Double.parseDouble(str(o, f));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
