/*
 * Drives the mall activities under Robolectric against StandIn, logged in as user 2 unless a test
 * changes that. `open` builds an activity to a running state, `follow` taps a view and opens
 * whatever activity that tap started, and `idle` drains the main looper after each click.
 * `StandIn.await` waits until asynchronous responses have rendered. Several tests read StandIn's
 * JSON tables to compute expected counts or to check what an action wrote. One test inserts its
 * own order row first.
 */
package com.SyriTro.hzs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.SyriTro.hzs.lvy.ui.activity.SearchOrderAct;
import com.SyriTro.hzs.ui.activity.lives.LiveMainActivity;
import com.SyriTro.hzs.ui.activity.lives.activity.GoodsDetailActivity;
import com.SyriTro.hzs.ui.activity.lives.activity.LogisticsActivity;
import com.SyriTro.hzs.ui.activity.lives.activity.MineActivity;
import com.SyriTro.hzs.ui.activity.lives.activity.MyOrderActivity;
import com.SyriTro.hzs.ui.activity.lives.activity.OrderDetailActivity;
import com.SyriTro.hzs.ui.activity.lives.activity.ShenQingRefundActivity;
import com.SyriTro.hzs.ui.activity.lives.activity.ShopCartActivity;
import com.SyriTro.hzs.ui.activity.lives.activity.SuerOrderActivity;
import com.SyriTro.hzs.ui.activity.lives.activity.ToolsListActivity;
import com.SyriTro.hzs.ui.activity.lives.bean.MyOrderItem;
import com.SyriTro.hzs.ui.activity.lives.util.SHPUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The mall screens against the server stand-in: shop lists, goods detail and spec, cart, order, my orders. */
@RunWith(RobolectricTestRunner.class)
public class MallTest {

    @Before
    public void setUp() {
        StandIn.start();
        // Tests that need another user, or no user, override this login.
        StandIn.loginAs("2");
    }

    private static <T extends Activity> T open(Class<T> cls, Intent intent) {
        // `setup()` takes the activity through create, start and resume to visible, so views are
        // inflated and first requests have been sent.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private static Intent intent(Class<?> cls) {
        return new Intent(RuntimeEnvironment.getApplication(), cls);
    }

    private static String text(View root, int id) {
        // Fails with a ClassCastException if the id is not a TextView.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static int count(View list) {
        RecyclerView.Adapter<?> a = ((RecyclerView) list).getAdapter();
        // Returns 0 while no adapter is set, so `await` conditions can poll a list before its data
        // arrives.
        return a == null ? 0 : a.getItemCount();
    }

    /** ButterKnife takes one click per frame. */
    private static void idle() {
        // Runs the tasks posted to the main looper, so a click's started activity, toast or dialog
        // exists before the next assertion.
        ShadowLooper.idleMainLooper();
    }

    /**
     * Scans `shop_orders` row by row and returns null when no `order_sn` matches.
     */
    private static JsonObject order(String sn) {
        for (JsonElement e : StandIn.start().table("shop_orders")) {
            if (sn.equals(e.getAsJsonObject().get("order_sn").getAsString())) return e.getAsJsonObject();
        }
        return null;
    }

    /** Taps the view and opens the screen that it starts. */
    private static Activity follow(Activity from, View tapped) throws ClassNotFoundException {
        tapped.performClick(); idle();
        // Null when the tap started nothing, which then fails at `getComponent`.
        Intent next = shadowOf(from).getNextStartedActivity();
        // Resolves the target class by name and opens it with the same intent, so the new screen
        // receives the extras the tap put there.
        return open(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
    }

    private static void search(Activity act, String key) {
        ((TextView) act.findViewById(R.id.edt_search)).setText(key);
        // Types the key into `edt_search` and then taps `tv_search`.
        act.findViewById(R.id.tv_search).performClick(); idle();
    }

    @Test
    public void myGoodsOrdersSearchFindsTheUsersOrders() throws ClassNotFoundException {
        // 我的 → 我的订单 → 实物订单 → search, logged out first
        SHPUtils.saveParame(RuntimeEnvironment.getApplication(), "token", "");
        LiveMainActivity main = Robolectric.buildActivity(LiveMainActivity.class).setup().get();
        // `clickText` looks for the tab by its label inside `ll_tabs`; the assertion fails if no
        // tab was clicked.
        assertTrue(StandIn.clickText(main.findViewById(R.id.ll_tabs), "我的"));
        Intent mine = shadowOf(main).getNextStartedActivity();
        MineActivity mineScreen = open(MineActivity.class, mine);
        // `ll_my_order` opens an orders screen first, and its `tv_right` leads on to
        // `MyOrderActivity`.
        Activity courseOrders = follow(mineScreen, mineScreen.findViewById(R.id.ll_my_order));
        Activity goodsOrders = follow(courseOrders, courseOrders.findViewById(R.id.tv_right));
        assertEquals(MyOrderActivity.class, goodsOrders.getClass());
        Activity act = follow(goodsOrders, goodsOrders.findViewById(R.id.iv_search));
        assertEquals(SearchOrderAct.class, act.getClass());
        search(act, "创业手册");
        // Without a token the search is refused with a login toast.
        StandIn.await(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));

        // The login happens without reopening the screen; the repeated search must now return
        // results.
        StandIn.loginAs("2");
        search(act, "创业手册");
        StandIn.await(() -> act.findViewById(R.id.recyclerView) != null);
        RecyclerView rv = act.findViewById(R.id.recyclerView);
        // Other tests may order as this user too: every order of the user's with the goods is found.
        int orders = 0;
        for (JsonElement e : StandIn.start().table("shop_orders")) {
            // A row counts when it belongs to user 2 and its JSON text contains the goods name
            // anywhere, including its product list.
            if ("2".equals(e.getAsJsonObject().get("user_id").getAsString()) && e.toString().contains("创业手册")) orders++;
        }
        // Copied into an effectively final local so the lambda can read it.
        int expected = orders;
        StandIn.await(() -> count(rv) == expected);
        // Searching by one order number narrows the list to exactly one row, and tapping that row
        // opens the order detail.
        search(act, "SO20261201001");
        StandIn.await(() -> count(rv) == 1);
        assertEquals(OrderDetailActivity.class.getName(), StandIn.clickRow(act, rv, 0).getComponent().getClassName());
    }

    @Test
    public void shopTabShowsCategoriesAndRecommendedGoodsAndOpensACategory() {
        // `tabIndex` 4 opens the main screen straight on the shop tab.
        LiveMainActivity main = Robolectric.buildActivity(LiveMainActivity.class, new Intent().putExtra("tabIndex", 4)).setup().get();
        RecyclerView categories = main.findViewById(R.id.rv_category);
        // The expected count comes from the category table's size, so the assertion follows the
        // data.
        StandIn.await(() -> categories.getAdapter() != null && categories.getAdapter().getItemCount() == StandIn.start().table("product_categories").size());
        int recommended = 0;
        // Counts the products whose `recommend` is 1; that count must equal the size of the
        // recommended list.
        for (JsonElement e : StandIn.start().table("products")) recommended += e.getAsJsonObject().get("recommend").getAsInt() == 1 ? 1 : 0;
        assertEquals(recommended, ((RecyclerView) main.findViewById(R.id.rv_remtj)).getAdapter().getItemCount());
        // Measure and layout create the view holders; without them
        // `findViewHolderForAdapterPosition` returns null.
        categories.measure(0, 0);
        categories.layout(0, 0, 1080, 1920);
        categories.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent list = shadowOf(main).getNextStartedActivity();
        assertEquals(ToolsListActivity.class.getName(), list.getComponent().getClassName());
        // The tapped category's id reaches `ToolsListActivity` as the string extra "id".
        assertEquals(StandIn.start().table("product_categories").get(0).getAsJsonObject().get("id").getAsString(), list.getStringExtra("id"));
    }

    @Test
    public void categoryListShowsItsGoodsAndOpensOne() {
        ToolsListActivity a = open(ToolsListActivity.class, intent(ToolsListActivity.class).putExtra("id", "1").putExtra("title", "路演工具"));
        View list = a.findViewById(R.id.recycle);
        // Category 1 holds two goods.
        StandIn.await(() -> count(list) == 2);
        assertEquals("路演工具", text(a.getWindow().getDecorView(), R.id.tv_title));
        list.measure(0, 0);
        // Layout is needed before `getChildAt(0)` returns a row.
        list.layout(0, 0, 1080, 1920);
        ((RecyclerView) list).getChildAt(0).performClick(); idle();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(GoodsDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("id"));
        // 查看全部: every category
        ToolsListActivity all = open(ToolsListActivity.class, intent(ToolsListActivity.class).putExtra("id", "0").putExtra("title", "全部"));
        // Category "0" lists all three goods.
        StandIn.await(() -> count(all.findViewById(R.id.recycle)) == 3);
    }

    private static Dialog specDialog(GoodsDetailActivity a, int button) {
        // Taps the buy or add-to-cart button and takes the dialog it showed.
        a.findViewById(button).performClick(); idle();
        Dialog d = ShadowDialog.getLatestDialog();
        assertNotNull(d);
        // Stops waiting once the attribute list has child views or has no items. Goods without
        // specs therefore do not hang, and `count` also reports 0 while no adapter is set.
        StandIn.await(() -> ((ViewGroup) d.findViewById(R.id.rv_attr)).getChildCount() > 0 || count(d.findViewById(R.id.rv_attr)) == 0);
        return d;
    }

    @Test
    public void goodsDetailChoosesEverySpecWithinStockThenBuys() {
        GoodsDetailActivity a = open(GoodsDetailActivity.class, intent(GoodsDetailActivity.class).putExtra("id", "1"));
        StandIn.await(() -> text(a.findViewById(android.R.id.content), R.id.tv_goods_name).equals("路演翻页笔"));
        assertEquals("￥59.00", text(a.findViewById(android.R.id.content), R.id.tv_goods_price));
        Dialog d = specDialog(a, R.id.tv_buy);
        View confirm = d.findViewById(R.id.btn_confirm);
        assertTrue(confirm.isEnabled()); // the first value of each row is chosen
        // Eight taps on plus ask for more than the stock, so the shown number stops at the cap.
        for (int i = 0; i < 8; i++) {
            d.findViewById(R.id.tv_plus).performClick();
            idle();
        }
        assertEquals("5", text(d.findViewById(R.id.rl_root), R.id.tv_number)); // stock 5
        ViewGroup firstRow = (ViewGroup) ((ViewGroup) d.findViewById(R.id.rv_attr)).getChildAt(0).findViewById(R.id.attr_view);
        firstRow.getChildAt(0).performClick(); idle(); // un-choose 黑色
        // With one row left without a choice, confirm is disabled; picking another value in that
        // row enables it again.
        assertFalse(confirm.isEnabled());
        firstRow.getChildAt(1).performClick(); idle(); // 银色
        assertTrue(confirm.isEnabled());
        confirm.performClick(); idle();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(SuerOrderActivity.class.getName(), next.getComponent().getClassName());
        // The capped quantity of 5 travels to the order screen as "num".
        assertEquals(5, next.getIntExtra("num", 0));
        // The spec values may arrive in either order, so both joins are accepted.
        assertTrue(next.getStringExtra("spec").matches("银色,标准版|标准版,银色"));
    }

    @Test
    public void goodsDetailIsRecreatedWithItsPages() {
        ActivityController<GoodsDetailActivity> c = Robolectric.buildActivity(GoodsDetailActivity.class,
                intent(GoodsDetailActivity.class).putExtra("id", "1")).setup();
        StandIn.await(() -> text(c.get().findViewById(android.R.id.content), R.id.tv_goods_name).equals("路演翻页笔"));
        // After recreation the goods name must load again.
        c.recreate();
        StandIn.await(() -> text(c.get().findViewById(android.R.id.content), R.id.tv_goods_name).equals("路演翻页笔"));
    }

    @Test
    public void goodsWithoutStockIsRefused() {
        // Goods 3 has no stock.
        GoodsDetailActivity a = open(GoodsDetailActivity.class, intent(GoodsDetailActivity.class).putExtra("id", "3"));
        StandIn.await(() -> text(a.findViewById(android.R.id.content), R.id.tv_goods_name).equals("便携路演投影仪"));
        Dialog d = specDialog(a, R.id.tv_add_cart);
        assertFalse(d.findViewById(R.id.btn_confirm).isEnabled());
        // `performClick` calls the listener even on a disabled view, so this checks that the
        // handler itself refuses and shows a toast.
        d.findViewById(R.id.btn_confirm).performClick(); idle();
        assertEquals("暂无库存", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void goodsDetailNeedsLoginToBuy() {
        // With the token emptied, add to cart is refused with a login toast.
        SHPUtils.saveParame(RuntimeEnvironment.getApplication(), "token", "");
        GoodsDetailActivity a = open(GoodsDetailActivity.class, intent(GoodsDetailActivity.class).putExtra("id", "1"));
        StandIn.await(() -> text(a.findViewById(android.R.id.content), R.id.tv_goods_name).equals("路演翻页笔"));
        a.findViewById(R.id.tv_add_cart).performClick(); idle();
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cartChangesSelectsRemovesAndSettles() {
        StandIn.loginAs("1");
        GoodsDetailActivity g = open(GoodsDetailActivity.class, intent(GoodsDetailActivity.class).putExtra("id", "2"));
        StandIn.await(() -> text(g.findViewById(android.R.id.content), R.id.tv_goods_name).equals("创业手册"));
        // Confirms with the default spec choices, which adds one item to the cart.
        specDialog(g, R.id.tv_add_cart).findViewById(R.id.btn_confirm).performClick(); idle();
        StandIn.await(() -> "已加入购物车".equals(ShadowToast.getTextOfLatestToast()));

        ShopCartActivity a = open(ShopCartActivity.class, intent(ShopCartActivity.class));
        RecyclerView list = a.findViewById(R.id.rv_cart);
        // Waits for one item in the adapter and one laid-out row, so `getChildAt(0)` is valid.
        StandIn.await(() -> count(list) == 1 && list.getChildCount() == 1);
        View row = list.getChildAt(0);
        assertEquals("平装", text(row, R.id.tv_cart_spec));
        row.findViewById(R.id.tv_cart_plus).performClick(); idle();
        // Plus raises the quantity from 1 to 2 at ￥39.00 each (goods 2's price), giving ￥78.00.
        StandIn.await(() -> text(a.findViewById(R.id.tv_cart_total).getRootView(), R.id.tv_cart_total).equals("合计：￥78.00"));
        list.getChildAt(0).findViewById(R.id.cb_cart).performClick(); idle(); // un-check
        // With the only row unchecked the total is ￥0.00, and settling is refused.
        StandIn.await(() -> text(a.getWindow().getDecorView(), R.id.tv_cart_total).equals("合计：￥0.00"));
        a.findViewById(R.id.tv_settle).performClick(); idle();
        assertEquals("请选择要结算的商品", ShadowToast.getTextOfLatestToast());
        list.getChildAt(0).findViewById(R.id.cb_cart).performClick(); idle(); // check again
        StandIn.await(() -> text(a.getWindow().getDecorView(), R.id.tv_cart_total).equals("合计：￥78.00"));
        a.findViewById(R.id.tv_settle).performClick(); idle();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(SuerOrderActivity.class.getName(), next.getComponent().getClassName());
        // Settling passes the checked rows as "cart_ids".
        assertNotNull(next.getStringExtra("cart_ids"));
        list.getChildAt(0).findViewById(R.id.tv_cart_delete).performClick(); idle();
        // Deleting the only row empties the cart.
        StandIn.await(() -> count(list) == 0);
    }

    @Test
    public void confirmingCreatesAnUnpaidOrder() {
        Intent in = intent(SuerOrderActivity.class).putExtra("product_id", "1").putExtra("num", 2).putExtra("spec", "黑色,标准版");
        SuerOrderActivity a = open(SuerOrderActivity.class, in);
        View root = a.getWindow().getDecorView();
        // The expected ￥124.00 is ￥6.00 above two of goods 1 at the ￥59.00 its detail screen
        // shows.
        StandIn.await(() -> text(root, R.id.paymentmoney).equals("￥124.00") && text(root, R.id.name).equals("李四"));
        a.findViewById(R.id.shopcart_topay).performClick(); idle();
        // Paying before choosing a method is refused.
        assertEquals("请选择支付方式", ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.rl_zhifubao).performClick(); idle();
        ((TextView) a.findViewById(R.id.beizhu)).setText("工作日送达");
        a.findViewById(R.id.shopcart_topay).performClick(); idle();
        StandIn.await(() -> a.isFinishing());
        assertEquals(MyOrderActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        JsonObject made = null;
        // Finds the new order by its remark, because the test cannot know its generated order
        // number.
        for (JsonElement e : StandIn.start().table("shop_orders")) {
            if ("工作日送达".equals(e.getAsJsonObject().has("remark") ? e.getAsJsonObject().get("remark").getAsString() : "")) made = e.getAsJsonObject();
        }
        assertNotNull(made);
        assertEquals(0, made.get("status").getAsInt()); // the payment stand-in pays nothing
        // The stored total matches the amount the screen showed.
        assertEquals("124.00", made.get("total_price").getAsString());
    }

    @Test
    public void confirmingWithoutAnAddressIsRefused() {
        // User 3 has no delivery address, which the screen reports in its address field.
        StandIn.loginAs("3");
        SuerOrderActivity a = open(SuerOrderActivity.class, intent(SuerOrderActivity.class).putExtra("product_id", "2").putExtra("num", 1));
        StandIn.await(() -> text(a.getWindow().getDecorView(), R.id.paymentmoney).equals("￥39.00")
                && text(a.getWindow().getDecorView(), R.id.address).equals("请添加收货地址"));
        // A payment method is chosen, so only the address check can refuse.
        a.findViewById(R.id.rl_weixin).performClick(); idle();
        a.findViewById(R.id.shopcart_topay).performClick(); idle();
        assertEquals("请选择收货地址", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void myOrdersActOnTheirRowsAndShowDetail() {
        // an order of user 2 that is on its way
        JsonObject shippedRow = com.google.gson.JsonParser.parseString("{\"id\":\"9001\",\"user_id\":\"2\",\"order_sn\":\"SO-MALLTEST\","
                + "\"status\":2,\"service\":0,\"pay_type\":1,\"total\":\"1\",\"total_price\":\"39.00\",\"freight\":0,\"product_count\":1,"
                + "\"name\":\"李四\",\"phone\":\"13800000002\",\"address\":\"上海\",\"create_at\":\"2026-12-10\","
                + "\"express_name\":\"韵达快递\",\"express_sn\":\"YD9001\",\"express_phone\":\"95546\","
                + "\"product_list\":[{\"id\":\"2\",\"name\":\"创业手册\",\"cover\":\"\",\"price\":\"39.00\"}]}").getAsJsonObject();
        // Adds a row of user 2 with status 2 (shown as to-receive) and service 0, carrying express
        // details for the logistics screen.
        StandIn.start().table("shop_orders").add(shippedRow);
        MyOrderActivity a = open(MyOrderActivity.class, intent(MyOrderActivity.class));
        RecyclerView list = a.findViewById(R.id.recyclerview);
        StandIn.await(() -> count(list) >= 1);
        // A 20000-pixel height lays out every row, so the loop below sees the whole list.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        View shipped = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            // Each row's tag holds its `MyOrderItem`, which lets the test find the inserted order.
            if ("SO-MALLTEST".equals(((MyOrderItem) list.getChildAt(i).getTag()).order_sn)) shipped = list.getChildAt(i);
        }
        assertNotNull(shipped);
        assertEquals("待收货", text(shipped, R.id.tv_order_status));
        MyOrderItem item = (MyOrderItem) shipped.getTag();
        // `btn_two` on a shipped row opens logistics built from the row's express fields.
        shipped.findViewById(R.id.btn_two).performClick(); idle();
        LogisticsActivity logistics = open(LogisticsActivity.class, shadowOf(a).getNextStartedActivity());
        StandIn.await(() -> text(logistics.getWindow().getDecorView(), R.id.tv_logistics_info).equals("运输中\n韵达快递  YD9001\n客服电话：95546"));
        // `btn_one` on a shipped row confirms receipt and moves the order to status 3.
        shipped.findViewById(R.id.btn_one).performClick(); idle();
        StandIn.await(() -> order(item.order_sn).get("status").getAsInt() == 3);
        shipped.performClick(); idle();
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        OrderDetailActivity d = open(OrderDetailActivity.class, detail);
        StandIn.await(() -> text(d.getWindow().getDecorView(), R.id.tv_detail_info).contains(item.order_sn));
        // then a refund: the reason is required
        ShenQingRefundActivity r = open(ShenQingRefundActivity.class, intent(ShenQingRefundActivity.class).putExtra("id", item));
        r.findViewById(R.id.tv_refund_submit).performClick(); idle();
        assertEquals("请填写退款原因", ShadowToast.getTextOfLatestToast());
        ((TextView) r.findViewById(R.id.et_refund_reason)).setText("不想要了");
        r.findViewById(R.id.tv_refund_submit).performClick(); idle();
        StandIn.await(r::isFinishing);
        // A submitted refund sets the order's `service` to 1.
        assertEquals(1, order(item.order_sn).get("service").getAsInt());
    }
}
