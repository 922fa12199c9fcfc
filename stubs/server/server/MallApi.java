// Server stand-in: the endpoints of this area (see StandInServer): the mall of the hzs client (MallImpl:
// shop home, goods list, detail, reviews) and the cart and goods-order calls of the mall screens. Goods
// orders go into the lives table "shop_orders", which the lives client lists, pays and cancels (LivesApi).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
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
import static server.StandInServer.rows;
import static server.StandInServer.str;

final class MallApi {
    private static final int SIZE = 10;

    static void register(StandInServer s) {
        // ---- shop home, goods list, detail and reviews
        s.route("/api/shop/index", c -> {
            JsonObject o = new JsonObject();
            o.add("slider", s.table("product_sliders").deepCopy());
            o.add("recommend", filter(s, "products", p -> p.get("recommend").getAsInt() == 1));
            o.add("category", s.table("product_categories").deepCopy());
            o.add("list", filter(s, "products", p -> true));
            return o;
        });
        s.route("/api/product/list", c -> {
            String cate = c.param("category_id", "0");
            JsonArray rows = filter(s, "products", p -> "0".equals(cate) || cate.equals(str(p, "category_id")));
            if (c.intParam("type", 0) == 2) rows = HomeApi.sorted(rows, "sale_num"); // type 2: by sales, most sold first
            return StandInServer.page(rows, c.intParam("page", 1), c.intParam("limit", SIZE));
        });
        s.route("/api/product/detail", c -> {
            JsonObject o = new JsonObject();
            o.add("detail", product(s, c.required("product_id", "商品不存在")).deepCopy());
            o.addProperty("is_collection", 0);
            return o;
        });
        s.route("/api/product/reviews", c -> {
            String id = c.required("product_id", "商品不存在");
            return StandInServer.page(filter(s, "product_reviews", r -> id.equals(str(r, "product_id"))), c.intParam("page", 1), SIZE);
        });

        // ---- the cart (rows joined with their goods)
        s.route("/api/cart/list", c -> {
            JsonObject user = c.requireUser();
            JsonArray list = new JsonArray();
            synchronized (s) {
                for (JsonObject r : rows(s, "carts", r -> mine(user, r))) list.add(cartRow(s, r));
            }
            JsonObject o = new JsonObject();
            o.add("list", list);
            o.addProperty("next", 0);
            o.addProperty("is_vip", str(user, "is_vip").equals("1") ? 1 : 0);
            return o;
        });
        s.route("/api/cart/add", c -> {
            JsonObject user = c.requireUser();
            JsonObject p = product(s, c.required("product_id", "商品不存在"));
            int num = c.intParam("num", 1);
            String spec = c.param("spec", "");
            synchronized (s) {
                JsonObject row = mine(s, "carts", user, r -> str(p, "id").equals(str(r, "product_id")) && spec.equals(str(r, "spec")));
                int total = num + (row == null ? 0 : row.get("num").getAsInt());
                checkStock(p, total);
                if (row == null) {
                    row = row(s);
                    row.addProperty("user_id", str(user, "id"));
                    row.addProperty("product_id", str(p, "id"));
                    row.addProperty("spec", spec);
                    row.addProperty("is_check", 1);
                    s.table("carts").add(row);
                }
                row.addProperty("num", total);
            }
            return answer("已加入购物车", null);
        });
        s.route("/api/cart/change", c -> {
            JsonObject user = c.requireUser();
            synchronized (s) {
                JsonObject row = s.owned("carts", c.required("id", "请选择商品"), user, "购物车中没有该商品");
                int num = c.intParam("num", 0);
                checkStock(product(s, str(row, "product_id")), num);
                row.addProperty("num", num);
                return cartRow(s, row);
            }
        });
        s.route("/api/cart/check", c -> {
            JsonObject user = c.requireUser();
            String id = c.required("id", "请选择商品");
            int check = c.intParam("is_check", 1) == 1 ? 1 : 0;
            synchronized (s) {
                for (JsonObject r : rows(s, "carts", r -> mine(user, r) && ("all".equals(id) || id.equals(str(r, "id"))))) {
                    r.addProperty("is_check", check);
                }
            }
            return answer(check == 1 ? "已选中" : "已取消选中", null);
        });
        s.route("/api/cart/delete", c -> {
            JsonObject user = c.requireUser();
            String ids = "," + c.required("ids", "请选择要删除的商品") + ",";
            synchronized (s) {
                removeIf(s.table("carts"), e -> mine(user, e.getAsJsonObject())
                        && ids.contains("," + str(e.getAsJsonObject(), "id") + ","));
            }
            return answer("删除成功", null);
        });

        // ---- confirming and creating a goods order: from the checked cart rows, or one goods (buy now)
        s.route("/api/order/confirm", c -> confirm(s, c, c.requireUser()));
        s.route("/api/order/create", c -> {
            JsonObject user = c.requireUser();
            JsonObject address = s.find("addresses", c.required("address_id", "请选择收货地址"));
            if (address == null || !str(user, "id").equals(str(address, "user_id"))) {
                throw new StandInServer.ApiError(400, "请选择收货地址");
            }
            int payType = c.intParam("pay_type", 0);
            if (payType != 1 && payType != 2) throw new StandInServer.ApiError(400, "请选择支付方式");
            synchronized (s) {
                JsonObject o = confirm(s, c, user);
                JsonObject order = row(s);
                String sn = "SO" + new SimpleDateFormat("yyyyMMddHHmmss", Locale.ROOT).format(new Date()) + order.get("id").getAsString();
                order.addProperty("user_id", str(user, "id"));
                order.addProperty("order_sn", sn);
                order.addProperty("status", 0);
                order.addProperty("service", 0);
                order.addProperty("is_notice", 0);
                order.addProperty("pay_type", payType);
                order.addProperty("total", String.valueOf(o.get("product_count").getAsInt()));
                order.addProperty("product_count", o.get("product_count").getAsInt());
                order.addProperty("total_price", str(o, "total_price"));
                order.addProperty("freight", Double.parseDouble(str(o, "freight")));
                order.addProperty("end_time", "");
                order.addProperty("create_at", now());
                order.addProperty("name", str(address, "name"));
                order.addProperty("phone", str(address, "phone"));
                order.addProperty("address", str(address, "address") + str(address, "info"));
                order.addProperty("remark", c.param("remark", ""));
                order.addProperty("express_sn", "");
                order.addProperty("express_name", "");
                order.addProperty("is_review", 0);
                order.add("product_list", o.get("goodsList"));
                String invoice = c.param("invoice", "");
                if (invoice.isEmpty()) {
                    order.add("invoice", JsonNull.INSTANCE);
                } else {
                    JsonObject inv = new JsonObject();
                    inv.addProperty("status", 0);
                    inv.addProperty("title_type", invoice.equals("个人") ? 1 : 2);
                    inv.addProperty("company", invoice);
                    inv.addProperty("company_id", c.param("invoice_no", ""));
                    order.add("invoice", inv);
                }
                s.table("shop_orders").add(order);
                String carts = c.param("cart_ids", "");
                if (!carts.isEmpty()) {
                    String ids = "," + carts + ",";
                    removeIf(s.table("carts"), e -> mine(user, e.getAsJsonObject())
                            && ids.contains("," + str(e.getAsJsonObject(), "id") + ","));
                }
                JsonObject out = new JsonObject();
                out.addProperty("id", str(order, "id"));
                out.addProperty("order_sn", sn);
                out.addProperty("price", str(order, "total_price"));
                return out;
            }
        });

        // ---- an order's detail, logistics and refund request
        s.route("/api/order/detail", c -> {
            JsonObject o = new JsonObject();
            o.add("detail", order(s, c).deepCopy());
            return o;
        });
        s.route("/api/order/logistics", c -> {
            JsonObject order = order(s, c);
            int status = order.get("status").getAsInt();
            if (status < 2) throw new StandInServer.ApiError(400, "商家还未发货");
            if (str(order, "express_sn").isEmpty()) throw new StandInServer.ApiError(400, "暂无物流信息");
            JsonObject o = new JsonObject();
            o.addProperty("status", status == 2 ? "运输中" : "已签收");
            o.addProperty("express_name", str(order, "express_name"));
            o.addProperty("express_sn", str(order, "express_sn"));
            o.addProperty("phone", str(order, "express_phone"));
            o.addProperty("cover", "");
            o.add("list", order.has("express_list") ? order.get("express_list").deepCopy() : new JsonArray());
            return o;
        });
        s.route("/api/order/refund", c -> {
            JsonObject order = order(s, c);
            String reason = c.required("reason", "请填写退款原因");
            synchronized (s) {
                if (order.get("status").getAsInt() != 3 || order.get("service").getAsInt() != 0) {
                    throw new StandInServer.ApiError(400, "该订单不能申请退款");
                }
                order.addProperty("service", 1);
                order.addProperty("refund_reason", reason);
            }
            return answer("退款申请已提交", null);
        });
    }

    /** Goods, amounts and freight of an order to be: cart_ids, or product_id + num + spec. */
    private static JsonObject confirm(StandInServer s, Call c, JsonObject user) {
        JsonArray goods = new JsonArray();
        double total = 0;
        double freight = 0;
        int count = 0;
        synchronized (s) {
            String carts = c.param("cart_ids", "");
            if (!carts.isEmpty()) {
                String ids = "," + carts + ",";
                for (JsonObject r : rows(s, "carts", r -> mine(user, r) && ids.contains("," + str(r, "id") + ","))) goods.add(cartRow(s, r));
            } else {
                JsonObject p = product(s, c.required("product_id", "请选择商品"));
                JsonObject g = goods(p);
                g.addProperty("num", c.intParam("num", 1));
                g.addProperty("spec", c.param("spec", ""));
                goods.add(g);
            }
            if (goods.size() == 0) throw new StandInServer.ApiError(400, "请选择商品");
            for (JsonElement e : goods) {
                JsonObject g = e.getAsJsonObject();
                JsonObject p = product(s, str(g, "product_id"));
                int num = g.get("num").getAsInt();
                checkStock(p, num);
                total += Double.parseDouble(str(p, "price")) * num;
                freight = Math.max(freight, Double.parseDouble(str(p, "freight")));
                count += num;
            }
        }
        JsonObject o = new JsonObject();
        o.add("goodsList", goods);
        o.addProperty("totalNum", count);
        o.addProperty("product_count", count);
        o.addProperty("totalPrice", money(total));
        o.addProperty("freight", money(freight));
        o.addProperty("total_price", money(total + freight));
        return o;
    }

    private static void checkStock(JsonObject p, int num) {
        int stock = Integer.parseInt(str(p, "stock"));
        if (stock <= 0) throw new StandInServer.ApiError(400, "暂无库存");
        if (num < 1 || num > stock) throw new StandInServer.ApiError(400, "库存不足，最多可买" + stock + "件");
    }

    private static JsonObject product(StandInServer s, String id) {
        return s.need("products", id, 404, "商品不存在");
    }

    private static JsonObject goods(JsonObject p) {
        JsonObject g = new JsonObject();
        g.addProperty("id", str(p, "id"));
        g.addProperty("product_id", str(p, "id"));
        g.addProperty("name", str(p, "name"));
        g.addProperty("cover", str(p, "cover"));
        g.addProperty("price", str(p, "price"));
        g.addProperty("stock", str(p, "stock"));
        return g;
    }

    private static JsonObject cartRow(StandInServer s, JsonObject r) {
        JsonObject g = goods(product(s, str(r, "product_id")));
        g.addProperty("id", str(r, "id"));
        g.addProperty("spec", str(r, "spec"));
        g.addProperty("num", r.get("num").getAsInt());
        g.addProperty("is_check", r.get("is_check").getAsInt());
        return g;
    }

    private static JsonObject order(StandInServer s, Call c) {
        JsonObject user = c.requireUser();
        return s.owned("shop_orders", c.required("id", "订单不存在"), user, "订单不存在");
    }

    private static void removeIf(JsonArray rows, Predicate<JsonElement> which) {
        for (java.util.Iterator<JsonElement> it = rows.iterator(); it.hasNext(); ) {
            if (which.test(it.next())) it.remove();
        }
    }
}
