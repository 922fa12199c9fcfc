// Server stand-in: the endpoints of this area (see StandInServer): course orders (create, priced from
// the course and a coupon; detail; my orders), their Alipay and WeChat payment requests (built here for
// LivesApi's orders too; no request marks an order paid), coupons (mine, the claim centre, claiming)
// and the VIP purchase records. Course orders live in the table "course_orders" that CourseApi reads
// for the bought state; coupons in data/orders.json: tickets (what can be claimed) and user_tickets
// (claimed ones).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import static server.StandInServer.mine;
import static server.StandInServer.money;
import static server.StandInServer.row;
import static server.StandInServer.rows;
import static server.StandInServer.str;
import static server.StandInServer.url;

final class OrderApi {
    static final int PAGE = 10;

    static void register(StandInServer s) {
        s.route("/api/order/course/create", c -> {
            JsonObject user = c.requireUser();
            String link = c.required("link_id", "请选择课程");
            if (c.intParam("order_type", 2) != 2) throw new StandInServer.ApiError(400, "订单类型有误");
            int give = c.intParam("is_give", 0) == 1 ? 1 : 0;
            JsonObject course = CourseApi.course(s, link);
            if (course.get("alone_type").getAsInt() == 0) throw new StandInServer.ApiError(400, "免费课程，无需购买");
            if (give == 0 && CourseApi.bought(s, user, link)) throw new StandInServer.ApiError(400, "您已购买过该课程");
            String couponId = c.param("coupon_id", null);
            double price = price(s, user, Double.parseDouble(str(course, "alone_price")), couponId);
            synchronized (s) {
                for (JsonObject o : rows(s, "course_orders")) {
                    if (mine(user, o) && link.equals(str(o, "link_id")) && give == c(o, "is_give") && c(o, "status") == 0) {
                        // The order already exists: the app reads its number from msg.
                        if (couponId != null) o.addProperty("coupon_id", couponId);
                        if (couponId != null || !o.has("price")) o.addProperty("price", money(price));
                        JsonObject sn = new JsonObject();
                        sn.addProperty("order_sn", str(o, "order_sn"));
                        JsonObject msg = new JsonObject();
                        msg.add("order_sn", sn);
                        throw new StandInServer.ApiError(201, msg.toString());
                    }
                }
                JsonObject o = row(s);
                o.addProperty("order_sn", "C" + new SimpleDateFormat("yyyyMMdd", Locale.ROOT).format(new Date()) + str(o, "id"));
                o.addProperty("user_id", str(user, "id"));
                o.addProperty("link_id", link);
                o.addProperty("order_type", 2);
                o.addProperty("is_give", give);
                o.addProperty("status", 0);
                o.addProperty("price", money(price));
                if (couponId != null) o.addProperty("coupon_id", couponId);
                o.addProperty("create_at", now());
                s.table("course_orders").add(o);
                JsonObject r = new JsonObject();
                r.addProperty("order_sn", str(o, "order_sn"));
                return r;
            }
        });
        s.route("/api/order/course/confirm", c -> {
            JsonObject o = order(s, c);
            JsonObject course = CourseApi.course(s, str(o, "link_id"));
            JsonObject r = o.deepCopy();
            r.addProperty("member_id", str(o, "user_id"));
            r.addProperty("price", price(o, course));
            r.addProperty("give_time", yearLater(str(o, "create_at")));
            JsonObject p = new JsonObject();
            for (String k : new String[]{"id", "title", "speaker_name", "content"}) p.addProperty(k, str(course, k));
            p.addProperty("type_id", course.get("type_id").getAsInt());
            p.addProperty("cover", url(s, str(course, "cover")));
            r.add("productInfo", p);
            JsonObject receiver = str(o, "receiver_id").isEmpty() ? null : s.find("users", str(o, "receiver_id"));
            if (receiver != null) {
                JsonObject m = new JsonObject();
                m.addProperty("avatar", str(receiver, "avatar"));
                m.addProperty("nickname", str(receiver, "nickname"));
                r.add("memberInfo", m);
            }
            return r;
        });
        s.route("/api/alipay/payment", c -> {
            JsonObject o = unpaid(s, c, 2);
            JsonObject r = new JsonObject();
            r.addProperty("key", alipay(str(o, "order_sn"), str(o, "price")));
            return r;
        });
        s.route("/api/wechat/payment", c -> {
            JsonObject o = unpaid(s, c, 1);
            return wechat(str(o, "order_sn"), str(o, "price"), false);
        });
        s.route("/api/order/course/member", c -> {
            JsonObject user = c.requireUser();
            boolean gifts = "1".equals(c.param("is_give", null));
            JsonArray list = new JsonArray();
            List<JsonObject> all = rows(s, "course_orders");
            for (int i = all.size() - 1; i >= 0; i--) {
                JsonObject o = all.get(i);
                if (!mine(user, o) || (gifts && c(o, "is_give") != 1)) continue;
                JsonObject course = s.find("courses", str(o, "link_id"));
                if (course == null) continue;
                JsonObject r = new JsonObject();
                for (String k : new String[]{"id", "order_sn", "link_id", "create_at"}) r.addProperty(k, str(o, k));
                r.addProperty("title", str(course, "title"));
                r.addProperty("speaker_name", str(course, "speaker_name"));
                r.addProperty("index_cover", url(s, str(course, "cover")));
                r.addProperty("type_id", course.get("type_id").getAsInt());
                r.addProperty("price", price(o, course));
                r.addProperty("is_give", c(o, "is_give"));
                r.addProperty("status", c(o, "status") == 0 ? "待支付" : "已完成");
                list.add(r);
            }
            return StandInServer.page(list, c.intParam("page", 1), PAGE);
        });

        // ---- coupons
        s.route("/api/ticket/list", c -> {
            JsonObject user = c.requireUser();
            JsonArray list = new JsonArray();
            List<JsonObject> all = rows(s, "user_tickets");
            for (int i = all.size() - 1; i >= 0; i--) {
                JsonObject u = all.get(i);
                JsonObject t = s.find("tickets", str(u, "ticket_id"));
                if (!mine(user, u) || t == null) continue;
                JsonObject r = new JsonObject();
                r.addProperty("id", str(u, "id"));
                r.addProperty("type", t.get("type").getAsInt());
                for (String k : new String[]{"title", "price", "threshold", "end_time"}) r.addProperty(k, str(t, k));
                r.addProperty("receive_status", c(u, "receive_status") == 1 ? 1 : expired(t) ? 2 : 0);
                list.add(r);
            }
            return StandInServer.page(list, c.intParam("page", 1), PAGE);
        });
        s.route("/api/ticket/active", c -> {
            JsonArray list = new JsonArray();
            for (JsonObject t : rows(s, "tickets")) {
                JsonObject r = new JsonObject();
                r.addProperty("id", str(t, "id"));
                r.addProperty("type", t.get("type").getAsInt());
                for (String k : new String[]{"title", "price", "threshold", "end_time"}) r.addProperty(k, str(t, k));
                r.addProperty("status", expired(t) ? 2 : 1);
                r.addProperty("progress", c(t, "taken") * 100 / c(t, "total"));
                list.add(r);
            }
            return list;
        });
        s.route("/api/ticket/receive", c -> {
            JsonObject user = c.requireUser();
            synchronized (s) {
                JsonObject t = s.need("tickets", c.required("ticket_id", "请选择优惠券"), 404, "优惠券不存在");
                if (expired(t)) throw new StandInServer.ApiError(400, "优惠券已过期");
                if (c(t, "taken") >= c(t, "total")) throw new StandInServer.ApiError(400, "优惠券已领完");
                for (JsonObject u : rows(s, "user_tickets")) {
                    if (mine(user, u) && str(t, "id").equals(str(u, "ticket_id"))) throw new StandInServer.ApiError(400, "您已领取过该优惠券");
                }
                JsonObject u = row(s);
                u.addProperty("user_id", str(user, "id"));
                u.addProperty("ticket_id", str(t, "id"));
                u.addProperty("receive_status", 0);
                s.table("user_tickets").add(u);
                t.addProperty("taken", c(t, "taken") + 1);
            }
            return null;
        });

        // ---- VIP purchase records: the caller's paid VIP orders (order type 2 of the lives API)
        s.route("/api/vipRecord", c -> {
            JsonObject user = c.requireUser();
            JsonArray list = new JsonArray();
            for (JsonObject o : rows(s, "lives_orders")) {
                if (!mine(user, o) || c(o, "order_type") != 2 || c(o, "status") != 1) continue;
                JsonObject r = new JsonObject();
                r.addProperty("order_sn", str(o, "order_sn"));
                r.addProperty("price", str(o, "total_price"));
                r.addProperty("time", str(o, "pay_at"));
                r.addProperty("end_at", str(o, "vip_end_at"));
                list.add(r);
            }
            return StandInServer.page(list, c.intParam("page", 1), PAGE);
        });
    }

    /** The course price less the caller's coupon, by the coupon's threshold rules. */
    private static double price(StandInServer s, JsonObject user, double price, String couponId) {
        if (couponId == null) return price;
        JsonObject u = s.find("user_tickets", couponId);
        JsonObject t = u == null ? null : s.find("tickets", str(u, "ticket_id"));
        if (t == null || !mine(user, u) || c(u, "receive_status") != 0 || expired(t)) throw new StandInServer.ApiError(400, "优惠券不可用");
        double amount = Double.parseDouble(str(t, "price"));
        double threshold = str(t, "threshold").trim().isEmpty() ? 0 : Double.parseDouble(str(t, "threshold"));
        int type = t.get("type").getAsInt();
        if (price < threshold) throw new StandInServer.ApiError(400, type == 1 ? "优惠券不符合满减金额" : type == 2 ? "优惠券不符合使用标准" : "优惠券不符合抵扣标准");
        double left = type == 2 ? price * amount / 10 : price - amount;
        return Math.max(0, Math.round(left * 100) / 100.0);
    }

    /** The order's price, or the course's for an order made without one. */
    private static String price(JsonObject o, JsonObject course) {
        return o.has("price") ? str(o, "price") : str(course, "alone_price");
    }

    /** The caller's course order named by order_sn. */
    private static JsonObject order(StandInServer s, Call c) {
        JsonObject user = c.requireUser();
        String sn = c.required("order_sn", "订单不存在");
        for (JsonObject o : rows(s, "course_orders")) {
            if (sn.equals(str(o, "order_sn")) && mine(user, o)) return o;
        }
        throw new StandInServer.ApiError(404, "订单不存在");
    }

    /** The caller's unpaid course order (type 6), noted as paid by payType (1 WeChat, 2 Alipay). */
    private static JsonObject unpaid(StandInServer s, Call c, int payType) {
        if (c.intParam("type", 6) != 6) throw new StandInServer.ApiError(400, "订单类型有误");
        JsonObject o = order(s, c);
        synchronized (s) {
            if (c(o, "status") != 0) throw new StandInServer.ApiError(400, "订单已支付");
            if (!o.has("price")) o.addProperty("price", str(CourseApi.course(s, str(o, "link_id")), "alone_price"));
            o.addProperty("pay_type", payType);
        }
        return o;
    }

    /** The Alipay order string (the key the app hands to the SDK) for an order of that number and amount. */
    static String alipay(String sn, String price) {
        String info = "app_id=standin&method=alipay.trade.app.pay&biz_content={\"out_trade_no\":\"" + sn
                + "\",\"total_amount\":\"" + price + "\"}&sign=standin";
        return Base64.getEncoder().encodeToString(info.getBytes(StandardCharsets.UTF_8));
    }

    /** The WeChat pay request for an order of that number and amount ("package" only for the lives client). */
    static JsonObject wechat(String sn, String price, boolean withPackage) {
        JsonObject r = new JsonObject();
        // The appid and partnerid are fixed values, and prepayid is only the order number with a
        // prefix; with WeChat Pay the prepay id comes back from the merchant's unified-order call.
        r.addProperty("appid", "wxstandin");
        r.addProperty("partnerid", "1900000109");
        r.addProperty("prepayid", "wx" + sn);
        if (withPackage) r.addProperty("package", "Sign=WXPay");
        r.addProperty("noncestr", UUID.randomUUID().toString().replace("-", ""));
        r.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        // The sign is the hex of a Java hashCode over order number and amount, whereas WeChat Pay
        // signs with an MD5 or HMAC-SHA256 digest over the sorted request fields and the merchant
        // key.
        r.addProperty("sign", Integer.toHexString((sn + price).hashCode()).toUpperCase(Locale.ROOT));
        return r;
    }

    /** The day a year after a "yyyy-MM-dd HH:mm:ss" time (a gift's validity), or "" without one. */
    private static String yearLater(String time) {
        if (time.length() < 10) return "";
        return (Integer.parseInt(time.substring(0, 4)) + 1) + time.substring(4, 10);
    }

    private static boolean expired(JsonObject ticket) {
        return c(ticket, "status") == 2 || str(ticket, "end_time").compareTo(new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date())) < 0;
    }

    /** An int field, 0 when missing. */
    private static int c(JsonObject o, String k) {
        return str(o, k).isEmpty() ? 0 : Integer.parseInt(str(o, k));
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(Calendar.getInstance().getTime());
    }
}
