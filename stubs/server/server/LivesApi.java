// Server stand-in: the endpoints of this area (see StandInServer): the lives API that the second
// client (ui.activity.lives.network.ApiService) calls. Paths are named after its methods.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.function.Predicate;

import static server.StandInServer.answer;
import static server.StandInServer.filter;
import static server.StandInServer.mine;
import static server.StandInServer.money;
import static server.StandInServer.now;
import static server.StandInServer.row;
import static server.StandInServer.str;
import static server.StandInServer.toggle;

final class LivesApi {
    private static final int SIZE = 10;

    static void register(StandInServer s) {
        // ---- lives, channels (publishers) and the hot page
        s.route("/api/liveIndex", c -> {
            JsonObject o = new JsonObject();
            o.add("slider", s.table("live_sliders").deepCopy());
            o.add("channel", channels(s));
            return o;
        });
        s.route("/api/channel", c -> channels(s));
        s.route("/api/channelLive", c -> {
            String channel = c.param("channel_id", "0");
            int type = c.intParam("type", 0);
            return StandInServer.page(lives(s, c, l -> ("0".equals(channel) || channel.equals(str(l, "publisher_id")))
                    && (type == 0 || l.get("status").getAsInt() == type)), c.intParam("page", 1), SIZE);
        });
        s.route("/api/liveList", c -> {
            int type = c.intParam("type", 0);
            return StandInServer.page(lives(s, c, l -> l.get("status").getAsInt() <= type), c.intParam("page", 1), SIZE);
        });
        s.route("/api/myCollect", c -> {
            JsonObject user = c.requireUser();
            String type = c.param("type", "1");
            return StandInServer.page(lives(s, c, l -> mine(s, "live_collections", user, r -> type.equals(str(r, "type"))
                    && str(l, "id").equals(str(r, "link_id"))) != null), c.intParam("page", 1), SIZE);
        });
        s.route("/api/watchRecord", c -> {
            JsonObject user = c.requireUser();
            int type = c.intParam("type", 0);
            return StandInServer.page(lives(s, c, l -> (type == 0 || l.get("status").getAsInt() == type)
                    && mine(s, "watch_records", user, r -> str(l, "id").equals(str(r, "live_id"))) != null), c.intParam("page", 1), SIZE);
        });
        s.route("/api/publisherInfo", c -> {
            JsonObject p = s.need("publishers", c.required("id", "请选择频道"), 404, "频道不存在");
            JsonObject o = p.deepCopy();
            o.addProperty("is_subscribe", c.user != null && subscription(s, c.user, str(p, "id")) != null ? 1 : 0);
            return o;
        });
        s.route("/api/addSubscribe", c -> {
            JsonObject user = c.requireUser();
            JsonObject p = s.need("publishers", c.required("publisher_id", "请选择频道"), 404, "频道不存在");
            synchronized (s) {
                int fans = Integer.parseInt(str(p, "fans"));
                boolean on = toggle(s, "subscriptions", user, r -> str(p, "id").equals(str(r, "publisher_id")),
                        r -> r.addProperty("publisher_id", str(p, "id"))) == 1;
                p.addProperty("fans", String.valueOf(on ? fans + 1 : Math.max(0, fans - 1)));
                return answer(on ? "已订阅" : "已取消订阅", null);
            }
        });
        s.route("/api/addCollect", c -> {
            JsonObject user = c.requireUser();
            String type = c.param("type", "1");
            String id = c.required("id", "请选择直播");
            s.need("lives", id, 404, "直播不存在");
            int on = toggle(s, "live_collections", user, r -> type.equals(str(r, "type")) && id.equals(str(r, "link_id")), r -> {
                r.addProperty("type", Integer.parseInt(type));
                r.addProperty("link_id", id);
            });
            return answer(on == 1 ? "已收藏" : "已取消", null);
        });

        // ---- comments of a live
        s.route("/api/liveCommentPage", c -> {
            String live = c.required("id", "请选择直播");
            return comments(s, r -> live.equals(str(r, "live_id")) && "0".equals(str(r, "parent")), c.intParam("page", 1));
        });
        s.route("/api/replyList", c -> {
            String parent = c.required("id", "请选择评论");
            return comments(s, r -> parent.equals(str(r, "parent")), c.intParam("page", 1));
        });
        s.route("/api/comment/commit", c -> {
            JsonObject user = c.requireUser();
            JsonObject live = s.need("lives", c.required("id", "请选择直播"), 404, "直播不存在");
            int type = c.intParam("type", 0);
            String comment = type == 1 ? c.param("comment", "") : c.required("comment", "请输入评论内容");
            String img = type == 1 ? c.required("img", "请选择图片") : "";
            String parent = c.param("parent", "0");
            if (!"0".equals(parent)) {
                JsonObject p = s.find("live_comments", parent);
                if (p == null || !str(live, "id").equals(str(p, "live_id"))) throw new StandInServer.ApiError(404, "评论不存在");
            }
            JsonObject row = row(s);
            row.addProperty("live_id", str(live, "id"));
            row.addProperty("parent", parent);
            row.addProperty("user_id", str(user, "id"));
            row.addProperty("type", type);
            row.addProperty("comment", comment);
            row.addProperty("img", img);
            row.addProperty("create_at", System.currentTimeMillis() / 1000);
            row.addProperty("hot", 0);
            row.addProperty("zan", 0);
            synchronized (s) {
                s.table("live_comments").add(row);
            }
            return answer("评论成功", null);
        });
        s.route("/api/commentFavor", c -> {
            JsonObject user = c.requireUser();
            JsonObject comment = s.need("live_comments", c.required("id", "请选择评论"), 404, "评论不存在");
            synchronized (s) {
                int count = comment.get("zan").getAsInt();
                int on = toggle(s, "live_comment_zans", user, r -> str(comment, "id").equals(str(r, "comment_id")),
                        r -> r.addProperty("comment_id", str(comment, "id")));
                comment.addProperty("zan", on == 1 ? count + 1 : Math.max(0, count - 1));
                return answer(on == 1 ? "点赞成功" : "已取消点赞", on);
            }
        });

        // ---- orders and payment (order type 1 goods, 2 VIP, 3 live, 5 project video)
        s.route("/api/liveBuy", c -> {
            JsonObject user = c.requireUser();
            JsonObject live = s.need("lives", c.required("id", "请选择直播"), 404, "直播不存在");
            if (bought(s, user, str(live, "id"), 3)) throw new StandInServer.ApiError(400, "您已购买该直播");
            return createOrder(s, user, live, 3);
        });
        s.route("/api/projectBuy", c -> {
            JsonObject user = c.requireUser();
            JsonObject project = s.need("projects", c.required("id", "请选择项目"), 404, "项目不存在");
            if (bought(s, user, str(project, "id"), 5)) throw new StandInServer.ApiError(400, "您已购买该视频");
            return createOrder(s, user, project, 5);
        });
        s.route("/api/vipcreat", c -> {
            JsonObject user = c.requireUser();
            JsonObject vip = s.table("vip_config").get(0).getAsJsonObject().deepCopy();
            vip.addProperty("individual_cost", str(vip, "annual_fee"));
            vip.addProperty("title", "年度会员");
            return createOrder(s, user, vip, 2);
        });
        s.route("/api/wxpaymentvip", c -> {
            JsonObject order = unpaid(s, c);
            return OrderApi.wechat(str(order, "order_sn"), str(order, "total_price"), true);
        });
        s.route("/api/alipayaymentvip", c -> {
            JsonObject order = unpaid(s, c);
            JsonObject o = new JsonObject();
            o.addProperty("key", OrderApi.alipay(str(order, "order_sn"), str(order, "total_price")));
            o.addProperty("order_sn", str(order, "order_sn"));
            return o;
        });
        s.route("/api/myOrderList", c -> {
            JsonObject user = c.requireUser();
            int status = c.intParam("status", 100);
            JsonArray rows = filter(s, "shop_orders", r -> mine(user, r) && (status == 100 || r.get("status").getAsInt() == status));
            return StandInServer.page(rows, c.intParam("page", 1), SIZE);
        });
        s.route("/api/cancleOrder", c -> {
            JsonObject user = c.requireUser();
            String type = c.required("type", "操作有误");
            synchronized (s) {
                JsonObject order = s.owned("shop_orders", c.required("id", "请选择订单"), user, "订单不存在");
                int status = order.get("status").getAsInt();
                if ("cancel".equals(type) && status == 0) {
                    s.table("shop_orders").remove(order);
                    return answer("订单已取消", null);
                } else if ("complete".equals(type) && status == 2) {
                    order.addProperty("status", 3);
                    return answer("已确认收货", null);
                } else if ("delete".equals(type) && status == 3) {
                    s.table("shop_orders").remove(order);
                    return answer("订单已删除", null);
                }
                throw new StandInServer.ApiError(400, "订单当前状态不能进行该操作");
            }
        });

        // ---- the user, VIP, income and withdrawal (amounts on the user's row)
        s.route("/api/getUserInfo", c -> {
            JsonObject user = c.requireUser();
            JsonObject o = new JsonObject();
            o.addProperty("id", str(user, "id"));
            o.addProperty("avatar", str(user, "avatar"));
            o.addProperty("nickname", str(user, "nickname"));
            o.addProperty("invatation", str(user, "invitation"));
            o.addProperty("percent", str(user, "percent"));
            o.addProperty("is_vip", str(user, "is_vip"));
            o.addProperty("vip_end", str(user, "vip_end"));
            o.addProperty("distribution_level", user.get("distribution_level").getAsInt());
            return o;
        });
        s.route("/api/vipDetailNew", c -> {
            JsonObject user = c.requireUser();
            JsonObject vip = s.table("vip_config").get(0).getAsJsonObject();
            JsonObject o = new JsonObject();
            o.addProperty("nickname", str(user, "nickname"));
            o.addProperty("avatar", str(user, "avatar"));
            o.addProperty("vip_end", user.get("vip_end").getAsLong());
            o.addProperty("annual_fee", str(vip, "annual_fee"));
            o.addProperty("url", str(vip, "url"));
            return o;
        });
        s.route("/api/mine/distribute", c -> {
            JsonObject user = c.requireUser();
            JsonObject o = new JsonObject();
            synchronized (s) {
                o.addProperty("total_money", money(user.get("total_income").getAsDouble()));
                o.addProperty("left_money", money(user.get("balance").getAsDouble()));
                o.addProperty("take_money", money(user.get("taken").getAsDouble()));
            }
            IncomeApi.figures(s, user, o);
            return o;
        });
        s.route("/api/myIncome", c -> {
            JsonObject user = c.requireUser();
            return StandInServer.page(filter(s, "income_records", r -> mine(user, r)), c.intParam("page", 1), SIZE);
        });
        s.route("/api/withdraw", c -> {
            JsonObject user = c.requireUser();
            int type = c.intParam("type", 0);
            return StandInServer.page(filter(s, "withdrawals", r -> mine(user, r) && r.get("status").getAsInt() == type), c.intParam("page", 1), SIZE);
        });
        s.route("/api/mine/takeMoney", c -> {
            JsonObject user = c.requireUser();
            String openid = c.required("openid", "请先授权微信");
            double amount;
            try {
                amount = Double.parseDouble(c.required("money", "请输入提现金额"));
            } catch (NumberFormatException e) {
                throw new StandInServer.ApiError(400, "请输入正确的金额");
            }
            if (amount <= 0) throw new StandInServer.ApiError(400, "请输入正确的金额");
            synchronized (s) {
                double balance = user.get("balance").getAsDouble();
                if (amount > balance) throw new StandInServer.ApiError(400, "可提现余额不足");
                user.addProperty("balance", balance - amount);
                user.addProperty("taken", user.get("taken").getAsDouble() + amount);
                JsonObject row = row(s);
                row.addProperty("user_id", str(user, "id"));
                row.addProperty("status", 0);
                row.addProperty("cash", money(amount));
                row.addProperty("openid", openid);
                row.addProperty("create_at", now());
                row.addProperty("update_at", "");
                s.table("withdrawals").add(row);
            }
            return answer("提现申请已提交", null);
        });
    }

    private static JsonArray channels(StandInServer s) {
        JsonArray out = new JsonArray();
        for (JsonElement e : s.table("publishers")) {
            JsonObject p = e.getAsJsonObject();
            JsonObject o = new JsonObject();
            o.addProperty("id", str(p, "id"));
            o.addProperty("name", str(p, "name"));
            o.addProperty("cover", str(p, "cover"));
            o.addProperty("avatar", str(p, "avatar"));
            o.addProperty("pv", str(p, "pv"));
            o.addProperty("isLive", filter(s, "lives", l -> str(p, "id").equals(str(l, "publisher_id"))
                    && l.get("status").getAsInt() == 1).size() > 0 ? 1 : 0);
            out.add(o);
        }
        return out;
    }

    /** The lives that match, with is_buy for the logged-in user. */
    private static JsonArray lives(StandInServer s, Call c, Predicate<JsonObject> which) {
        JsonArray out = new JsonArray();
        for (JsonElement e : filter(s, "lives", which)) {
            JsonObject l = e.getAsJsonObject();
            l.addProperty("is_buy", c.user != null && bought(s, c.user, str(l, "id"), 3) ? 1 : 0);
            out.add(l);
        }
        return out;
    }

    /** A page of comments, newest first, with the writer's name and the first two replies. */
    private static JsonObject comments(StandInServer s, Predicate<JsonObject> which, int page) {
        JsonArray rows = filter(s, "live_comments", which);
        JsonArray newest = new JsonArray();
        for (int i = rows.size() - 1; i >= 0; i--) newest.add(rows.get(i));
        JsonObject result = StandInServer.page(newest, page, SIZE);
        for (JsonElement e : result.getAsJsonArray("list")) {
            JsonObject o = e.getAsJsonObject();
            writer(s, o);
            JsonArray replies = filter(s, "live_comments", r -> str(o, "id").equals(str(r, "parent")));
            JsonArray reply = new JsonArray();
            for (int i = 0; i < Math.min(2, replies.size()); i++) reply.add(writer(s, replies.get(i).getAsJsonObject()));
            o.addProperty("total", replies.size());
            o.add("reply", reply);
        }
        return result;
    }

    private static JsonObject writer(StandInServer s, JsonObject comment) {
        JsonObject u = s.find("users", str(comment, "user_id"));
        comment.addProperty("nickname", u == null ? "" : str(u, "nickname"));
        comment.addProperty("avatar", u == null ? "" : str(u, "avatar"));
        comment.addProperty("is_vip", u == null ? 0 : u.get("is_vip").getAsInt());
        return comment;
    }

    /** Creates an unpaid order priced from item's individual_cost. */
    private static JsonObject createOrder(StandInServer s, JsonObject user, JsonObject item, int type) {
        double price;
        try {
            price = Double.parseDouble(str(item, "individual_cost"));
        } catch (NumberFormatException e) {
            price = 0;
        }
        if (price <= 0) throw new StandInServer.ApiError(400, "该内容免费，无需购买");
        JsonObject order = row(s);
        order.addProperty("order_sn", "LV" + new SimpleDateFormat("yyyyMMdd", Locale.ROOT).format(new Date()) + order.get("id").getAsString());
        order.addProperty("user_id", str(user, "id"));
        order.addProperty("order_type", type);
        order.addProperty("link_id", str(item, "id"));
        order.addProperty("title", str(item, "title"));
        order.addProperty("total_price", money(price));
        order.addProperty("status", 0);
        order.addProperty("create_at", now());
        synchronized (s) {
            s.table("lives_orders").add(order);
        }
        JsonObject o = new JsonObject();
        o.addProperty("order_sn", str(order, "order_sn"));
        o.addProperty("price", money(price));
        return o;
    }

    /** The caller's unpaid order named by order_sn and type. */
    private static JsonObject unpaid(StandInServer s, Call c) {
        JsonObject user = c.requireUser();
        String sn = c.required("order_sn", "订单不存在");
        int type = c.intParam("type", 0);
        JsonObject order = type == 1
                ? mine(s, "shop_orders", user, r -> sn.equals(str(r, "order_sn")))
                : mine(s, "lives_orders", user, r -> sn.equals(str(r, "order_sn")) && r.get("order_type").getAsInt() == type);
        if (order == null) throw new StandInServer.ApiError(404, "订单不存在");
        if (order.get("status").getAsInt() != 0) throw new StandInServer.ApiError(400, "订单已支付");
        return order;
    }

    static boolean bought(StandInServer s, JsonObject user, String id, int type) {
        return mine(s, "lives_orders", user, r -> id.equals(str(r, "link_id")) && r.get("order_type").getAsInt() == type
                && r.get("status").getAsInt() == 1) != null;
    }

    static JsonObject subscription(StandInServer s, JsonObject user, String publisher) {
        return mine(s, "subscriptions", user, r -> publisher.equals(str(r, "publisher_id")));
    }
}
