/*
 * Runs the lives ApiService against StandIn and checks what each endpoint returns. Most tests log
 * in as a user id, send a request through `api()` and read the unwrapped payload with `ok`. Error
 * and toggle cases use `call` and check the message. `call` subscribes the way the screens do,
 * records the `HttpResultCall` callbacks into a `Reply`, and blocks in `StandIn.await` until an
 * outcome is recorded. Tests that change server state (subscriptions, collections, comments,
 * orders, withdrawals) check the change with a second request.
 */
package com.SyriTro.hzs;

import android.util.Base64;

import com.SyriTro.hzs.ui.activity.lives.bean.CommentPageBean;
import com.SyriTro.hzs.ui.activity.lives.bean.CreateOrderBean;
import com.SyriTro.hzs.ui.activity.lives.bean.HttpResult;
import com.SyriTro.hzs.ui.activity.lives.bean.LiveBean;
import com.SyriTro.hzs.ui.activity.lives.bean.LiveIndexBean;
import com.SyriTro.hzs.ui.activity.lives.bean.LiveModel;
import com.SyriTro.hzs.ui.activity.lives.bean.MyDistributeBean;
import com.SyriTro.hzs.ui.activity.lives.bean.MyOrderModel;
import com.SyriTro.hzs.ui.activity.lives.bean.Risgter;
import com.SyriTro.hzs.ui.activity.lives.bean.ShopModel;
import com.SyriTro.hzs.ui.activity.lives.bean.SubscribeModel;
import com.SyriTro.hzs.ui.activity.lives.bean.VipInfoBean;
import com.SyriTro.hzs.ui.activity.lives.bean.WXPreOrderBean;
import com.SyriTro.hzs.ui.activity.lives.bean.WithdrawResultBean;
import com.SyriTro.hzs.ui.activity.lives.network.ApiService;
import com.SyriTro.hzs.ui.activity.lives.network.HttpResultCall;
import com.SyriTro.hzs.ui.activity.lives.network.HttpUtil;
import com.SyriTro.hzs.ui.activity.lives.util.SHPUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The lives API client against the server stand-in, one test per family of methods. */
@RunWith(RobolectricTestRunner.class)
public class LivesApiTest {
    /**
     * Device argument for every endpoint that takes one; no test varies it.
     */
    private static final String DEVICE = "device";

    /** What reached the HttpResultCall. */
    static final class Reply<T> {
        T data;
        String msg;
        /**
         * Stays null until a callback runs, so `await` can tell "no answer yet" apart from any
         * code; `onResponse` receives no code, so success is recorded as 200.
         */
        Integer code;
        /**
         * Separates a stream that has finished from one that has delivered data but not yet called
         * `onCompleted`.
         */
        boolean completed;
    }

    @Before
    public void setUp() {
        // Every test starts StandIn before it sends any request.
        StandIn.start();
    }

    private static ApiService api() {
        // Obtains the ApiService through `HttpUtil.getInstance` with a null argument; tests call
        // this for each request instead of keeping one.
        return HttpUtil.getInstance(null).sendRequest();
    }

    /** Subscribes as the screens do (io, then the main thread) and waits for the envelope. */
    private static <T> Reply<T> call(Observable<HttpResult<T>> request) {
        Reply<T> r = new Reply<>();
        // Uses the screens' scheduling, with work on io and callbacks on the main thread, so the
        // callbacks run as they do in the app.
        request.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpResultCall<HttpResult<T>, T>() {
                    @Override
                    public void onResponse(T data, String msg) {
                        r.data = data;
                        r.msg = msg;
                        r.code = 200;
                    }

                    @Override
                    public void onErr(String msg, int code) {
                        // The base `onErr` still runs; `aNonOkEnvelopeReachesOnErrWithItsMessage`
                        // asserts that a toast carrying the message appears afterwards.
                        super.onErr(msg, code);
                        r.msg = msg;
                        r.code = code;
                    }

                    @Override
                    public void onCompleted() {
                        r.completed = true;
                    }
                });
        // On success this waits for `onCompleted` as well, so data and completion have both
        // landed; any other code stops the wait at once. Example: code 200 with completed false
        // keeps waiting, while code 400 returns immediately.
        StandIn.await(() -> r.code != null && (r.completed || r.code != 200));
        return r;
    }

    private static <T> T ok(Observable<HttpResult<T>> request) {
        Reply<T> r = call(request);
        // The server message is the assertion message, so a failed call reports why it failed.
        assertEquals(r.msg, 200, (int) r.code);
        return r.data;
    }

    private static List<String> ids(LiveModel m) {
        List<String> ids = new ArrayList<>();
        // Ids become strings so a whole page can be compared with a literal such as "[1, 2]".
        for (LiveBean b : m.list) ids.add(String.valueOf(b.id));
        return ids;
    }

    @Test
    public void livesChannelsAndTheHotPage() {
        LiveIndexBean index = ok(api().liveIndex(DEVICE));
        assertEquals(2, index.getSlider().size());
        assertEquals(3, index.getChannel().size());
        assertEquals(1, index.getChannel().get(0).getIsLive());
        assertEquals(0, index.getChannel().get(1).getIsLive());
        assertEquals("创业课堂", ok(api().channel(DEVICE)).get(1).getName());

        LiveModel channel = ok(api().channelLive(1, 1, 0));
        assertEquals("[1, 2]", ids(channel).toString());
        assertEquals(0, channel.next);
        assertEquals("[3]", ids(ok(api().channelLive(2, 1, 2))).toString());
        // Channel 0 yields four lives, more than channel 1 (two) or channel 2 (one).
        assertEquals(4, ok(api().channelLive(0, 1, 0)).list.size());
        assertEquals("[1, 2, 3, 4]", ids(ok(api().liveList(DEVICE, 1, 2))).toString());
        // The second page with the same page size is empty, so the first page held all four lives.
        assertEquals(0, ok(api().liveList(DEVICE, 2, 2)).list.size());

        // `watchRecord` answers for the logged-in user, so a login must come first.
        StandIn.loginAs("2");
        assertEquals("[1, 2]", ids(ok(api().watchRecord(1, 0))).toString());
    }

    @Test
    public void subscribingToAPublisherTogglesAndCountsFans() {
        StandIn.loginAs("3");
        SubscribeModel before = ok(api().publisherInfo("3"));
        assertEquals(0, before.is_subscribe);
        assertEquals("0", before.fans);

        // `addSubscribe` toggles: the same call subscribes and then unsubscribes. Only its message
        // and the fans count, a string that goes from "0" to "1", show which happened.
        assertEquals("已订阅", call(api().addSubscribe("3", DEVICE)).msg);
        SubscribeModel after = ok(api().publisherInfo("3"));
        assertEquals(1, after.is_subscribe);
        assertEquals("1", after.fans);

        assertEquals("已取消订阅", call(api().addSubscribe("3", DEVICE)).msg);
        assertEquals(0, ok(api().publisherInfo("3")).is_subscribe);
    }

    @Test
    public void collectingALiveShowsInMyCollection() {
        StandIn.loginAs("3");
        // `addCollect` toggles in the same way, and `myCollect` reflects each state.
        assertEquals("已收藏", call(api().addCollect(1, "4", DEVICE)).msg);
        assertEquals("[4]", ids(ok(api().myCollect(DEVICE, 1, 1))).toString());
        assertEquals("已取消", call(api().addCollect(1, "4", DEVICE)).msg);
        assertEquals(0, ok(api().myCollect(DEVICE, 1, 1)).list.size());
    }

    @Test
    public void commentsRepliesAndLikes() {
        StandIn.loginAs("3");
        CommentPageBean page = ok(api().liveCommentPage("2", 1));
        // Comment 3 comes before comment 1 on this page. Comment 1 carries one nested reply, and
        // `getTotal` counts it.
        assertEquals("3", page.getList().get(0).getId());
        assertEquals("1", page.getList().get(1).getId());
        assertEquals("王五", page.getList().get(1).getNickname());
        assertEquals(1, page.getList().get(1).getTotal());
        assertEquals("李四", page.getList().get(1).getReply().get(0).getNickname());

        // A comment with parent "1" is a reply, so `replyList("1")` grows from one entry to two,
        // with the new one first.
        assertEquals("评论成功", call(api().sendComment("2", "1", "我也想看回放", "", 0)).msg);
        CommentPageBean replies = ok(api().replyList("1", 1));
        assertEquals(2, replies.getList().size());
        assertEquals("我也想看回放", replies.getList().get(0).getComment());

        // `commentFavor` toggles. The first call returns 1 and raises the like count to 1; the
        // second call returns 0.
        Reply<Integer> like = call(api().commentFavor("3"));
        assertEquals("点赞成功", like.msg);
        assertEquals(1, (int) like.data);
        assertEquals(1, ok(api().liveCommentPage("2", 1)).getList().get(0).getZan());
        assertEquals(0, (int) ok(api().commentFavor("3")));
    }

    @Test
    public void aNonOkEnvelopeReachesOnErrWithItsMessage() {
        StandIn.loginAs("3");
        Reply<Object> r = call(api().sendComment("2", "0", "", "", 0));
        // An empty comment is refused with code 400 and a message, and that message reaches
        // `onErr`.
        assertEquals(400, (int) r.code);
        assertEquals("请输入评论内容", r.msg);
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());

        // With the token emptied, `getUserInfo` answers 405 and `data` stays null.
        SHPUtils.saveParame(RuntimeEnvironment.getApplication(), "token", "");
        Reply<Risgter> anonymous = call(api().getUserInfo(DEVICE));
        assertEquals(405, (int) anonymous.code);
        assertNull(anonymous.data);
    }

    @Test
    public void buyingALiveOrVipMakesAPricedOrderToPay() {
        StandIn.loginAs("3");
        // `order_sn` from this purchase feeds both payment calls below.
        CreateOrderBean order = ok(api().liveBuy("1"));
        assertEquals("9.90", order.price);

        // The last argument must match the kind of order: 3 works for this live order and 2 works
        // for the VIP order below. The live order's number sent with 2 is refused.
        WXPreOrderBean wx = ok(api().wxpaymentvip(DEVICE, order.order_sn, 3));
        assertEquals("wx" + order.order_sn, wx.prepayid);
        assertEquals("Sign=WXPay", wx.packageValue);
        // The Alipay key is Base64; the decoded text must contain both the order number and the
        // price.
        String alipay = new String(Base64.decode(ok(api().alipayaymentvip(DEVICE, 1, order.order_sn, 3)).key, Base64.DEFAULT));
        assertTrue(alipay, alipay.contains(order.order_sn) && alipay.contains("9.90"));
        assertEquals("订单不存在", call(api().wxpaymentvip(DEVICE, order.order_sn, 2)).msg);

        // Live 2 is free, so buying it is refused with a message instead of an order.
        assertEquals("该内容免费，无需购买", call(api().liveBuy("2")).msg);
        Risgter vip = ok(api().vipcreat(DEVICE, 1));
        assertEquals("365.00", vip.price);
        assertTrue(ok(api().alipayaymentvip(DEVICE, 1, vip.order_sn, 2)).key.length() > 0);
    }

    @Test
    public void goodsOrdersAndTheShopHome() {
        ShopModel shop = ok(api().shopHome(DEVICE));
        assertEquals(3, shop.category.size());
        assertEquals("路演翻页笔", shop.recommend.get(0).name);
        assertEquals(1, shop.slider.get(0).link_type);

        StandIn.loginAs("2");
        // Status 100 lists all three of this user's orders, while status 2 narrows the list to
        // one.
        assertEquals(3, ok(api().myOrderList(DEVICE, 1, 100)).list.size());
        MyOrderModel toReceive = ok(api().myOrderList(DEVICE, 1, 2));
        assertEquals("SO20261202001", toReceive.list.get(0).order_sn);
        assertEquals("创业手册", toReceive.list.get(0).product_list.get(0).name);

        // Cancelling is refused in the order's current state, but confirming receipt succeeds and
        // moves it from the status-2 list to the status-3 list.
        assertEquals("订单当前状态不能进行该操作", call(api().cancleOrder("2", "cancel", DEVICE)).msg);
        assertEquals("已确认收货", call(api().cancleOrder("2", "complete", DEVICE)).msg);
        assertEquals(0, ok(api().myOrderList(DEVICE, 1, 2)).list.size());
        assertEquals(2, ok(api().myOrderList(DEVICE, 1, 3)).list.size());
    }

    @Test
    public void userVipAndIncome() {
        StandIn.loginAs("2");
        Risgter user = ok(api().getUserInfo(DEVICE));
        assertEquals("李四", user.nickname);
        assertEquals("D4E5F6", user.invatation);
        assertEquals(10, user.percent);
        assertEquals("1", user.is_vip);
        assertEquals(1, user.distribution_level);

        // `vipDetailNew` reports the annual fee and `vip_end` for this VIP user.
        VipInfoBean vip = ok(api().vipDetailNew(DEVICE));
        assertEquals("365.00", vip.annual_fee);
        assertEquals(1893427200, vip.vip_end);

        assertEquals("年度会员", ok(api().myIncome(1)).getList().get(1).getProductName());
        assertEquals(2, ok(api().withdraw(1, 1)).getList().size());
    }

    @Test
    public void withdrawingMovesTheBalance() {
        StandIn.loginAs("3");
        MyDistributeBean before = ok(api().myDistribute(DEVICE));
        assertEquals("50.00", before.getLeft_money());

        // A withdrawal above the 50.00 balance is refused. Withdrawing 20 leaves 30.00, records
        // 20.00 taken, and adds one pending entry of 20.00.
        assertEquals("可提现余额不足", call(api().takeMoney("100", "openid-3")).msg);
        assertEquals("提现申请已提交", call(api().takeMoney("20", "openid-3")).msg);
        MyDistributeBean after = ok(api().myDistribute(DEVICE));
        assertEquals("30.00", after.getLeft_money());
        assertEquals("20.00", after.getTake_money());
        WithdrawResultBean pending = ok(api().withdraw(1, 0));
        assertEquals(1, pending.getList().size());
        assertEquals("20.00", pending.getList().get(0).getCash());
    }
}
