package com.SyriTro.hzs.ui.activity.lives.network;

import com.SyriTro.hzs.ui.activity.lives.bean.CommentPageBean;
import com.SyriTro.hzs.ui.activity.lives.bean.CreateOrderBean;
import com.SyriTro.hzs.ui.activity.lives.bean.HttpResult;
import com.SyriTro.hzs.ui.activity.lives.bean.LiveChannelBean;
import com.SyriTro.hzs.ui.activity.lives.bean.LiveDetailModel;
import com.SyriTro.hzs.ui.activity.lives.bean.LiveIndexBean;
import com.SyriTro.hzs.ui.activity.lives.bean.LiveModel;
import com.SyriTro.hzs.ui.activity.lives.bean.MyDingYueModel;
import com.SyriTro.hzs.ui.activity.lives.bean.MyDistributeBean;
import com.SyriTro.hzs.ui.activity.lives.bean.MyOrderModel;
import com.SyriTro.hzs.ui.activity.lives.bean.NewsBean;
import com.SyriTro.hzs.ui.activity.lives.bean.RecordResultBean;
import com.SyriTro.hzs.ui.activity.lives.bean.Risgter;
import com.SyriTro.hzs.ui.activity.lives.bean.ShopModel;
import com.SyriTro.hzs.ui.activity.lives.bean.SubscribeModel;
import com.SyriTro.hzs.ui.activity.lives.bean.VIPModel;
import com.SyriTro.hzs.ui.activity.lives.bean.VipInfoBean;
import com.SyriTro.hzs.ui.activity.lives.bean.WXPreOrderBean;
import com.SyriTro.hzs.ui.activity.lives.bean.WithdrawResultBean;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;

/**
 * The lives API. device is the Android id; page numbers start at 1.
 */
public interface ApiService {

    // ---- orders and payment
    @FormUrlEncoded
    @POST("api/liveBuy")
    Observable<HttpResult<CreateOrderBean>> liveBuy(@Field("id") String id);

    @FormUrlEncoded
    @POST("api/projectBuy")
    Observable<HttpResult<CreateOrderBean>> projectBuy(@Field("id") String id, @Field("type") int type);

    @FormUrlEncoded
    @POST("api/vipcreat")
    Observable<HttpResult<Risgter>> vipcreat(@Field("device") String device, @Field("type") int type);

    /** orderType: 1 goods, 2 VIP, 3 live, 5 project video. */
    @FormUrlEncoded
    @POST("api/wxpaymentvip")
    Observable<HttpResult<WXPreOrderBean>> wxpaymentvip(@Field("device") String device, @Field("order_sn") String orderSn,
                                                        @Field("type") int orderType);

    /** data.key is the Base64 of the Alipay order string. */
    @FormUrlEncoded
    @POST("api/alipayaymentvip")
    Observable<HttpResult<Risgter>> alipayaymentvip(@Field("device") String device, @Field("pay_type") int payType,
                                                    @Field("order_sn") String orderSn, @Field("type") int orderType);

    /** status 100: all goods orders. */
    @FormUrlEncoded
    @POST("api/myOrderList")
    Observable<HttpResult<MyOrderModel>> myOrderList(@Field("device") String device, @Field("page") int page,
                                                     @Field("status") int status);

    /** type: cancel, complete (goods received) or delete. */
    @FormUrlEncoded
    @POST("api/cancleOrder")
    Observable<HttpResult<Object>> cancleOrder(@Field("id") String id, @Field("type") String type, @Field("device") String device);

    @FormUrlEncoded
    @POST("api/shop/index")
    Observable<HttpResult<ShopModel>> shopHome(@Field("device") String device);

    // ---- user, VIP, income and withdrawal
    @FormUrlEncoded
    @POST("api/getUserInfo")
    Observable<HttpResult<Risgter>> getUserInfo(@Field("device") String device);

    @FormUrlEncoded
    @POST("api/vipDetailNew")
    Observable<HttpResult<VipInfoBean>> vipDetailNew(@Field("device") String device);

    /** The caller's paid VIP orders (RecordActivity), paged. */
    @FormUrlEncoded
    @POST("api/vipRecord")
    Observable<HttpResult<VIPModel>> vipRecord(@Field("page") int page);

    @FormUrlEncoded
    @POST("api/mine/distribute")
    Observable<HttpResult<MyDistributeBean>> myDistribute(@Field("device") String device);

    @FormUrlEncoded
    @POST("api/myIncome")
    Observable<HttpResult<RecordResultBean>> myIncome(@Field("page") int page);

    /** type: the withdrawal status, 0 under review, 1 done. */
    @FormUrlEncoded
    @POST("api/withdraw")
    Observable<HttpResult<WithdrawResultBean>> withdraw(@Field("page") int page, @Field("type") int type);

    @FormUrlEncoded
    @POST("api/mine/takeMoney")
    Observable<HttpResult<Object>> takeMoney(@Field("money") String money, @Field("openid") String openid);

    // ---- lives, channels and publishers
    @FormUrlEncoded
    @POST("api/liveIndex")
    Observable<HttpResult<LiveIndexBean>> liveIndex(@Field("device") String device);

    @FormUrlEncoded
    @POST("api/channel")
    Observable<HttpResult<List<LiveChannelBean>>> channel(@Field("device") String device);

    /** type 0: every live of the channel, else those with that status (0 trailer, 1 live, 2 replay). */
    @FormUrlEncoded
    @POST("api/channelLive")
    Observable<HttpResult<LiveModel>> channelLive(@Field("channel_id") int channelId, @Field("page") int page,
                                                  @Field("type") int type);

    /** type: the highest status of the lives listed (2: trailers, lives and replays). */
    @FormUrlEncoded
    @POST("api/liveList")
    Observable<HttpResult<LiveModel>> liveList(@Field("device") String device, @Field("page") int page, @Field("type") int type);

    /** The top news of a tab (TopNewFragment): type 1 today, 2 roadshows, 3 projects. */
    @FormUrlEncoded
    @POST("api/topNews")
    Observable<HttpResult<NewsBean>> topNews(@Field("type") int type, @Field("page") int page);

    @FormUrlEncoded
    @POST("api/myCollect")
    Observable<HttpResult<LiveModel>> myCollect(@Field("device") String device, @Field("page") int page, @Field("type") int type);

    @FormUrlEncoded
    @POST("api/watchRecord")
    Observable<HttpResult<LiveModel>> watchRecord(@Field("page") int page, @Field("type") int type);

    @FormUrlEncoded
    @POST("api/publisherInfo")
    Observable<HttpResult<SubscribeModel>> publisherInfo(@Field("id") String id);

    /** Subscribes or unsubscribes; msg "已订阅" when now subscribed. */
    @FormUrlEncoded
    @POST("api/addSubscribe")
    Observable<HttpResult<Object>> addSubscribe(@Field("publisher_id") String publisherId, @Field("device") String device);

    /** Collects or uncollects; msg "已收藏" or "已取消". */
    @FormUrlEncoded
    @POST("api/addCollect")
    Observable<HttpResult<Object>> addCollect(@Field("type") int type, @Field("id") String id, @Field("device") String device);

    /** A live's detail for the live room, the replay and the trailer screens. */
    @FormUrlEncoded
    @POST("api/liveDetail")
    Observable<HttpResult<LiveDetailModel>> liveDetail(@Field("id") String id, @Field("device") String device);

    @FormUrlEncoded
    @POST("api/signUp")
    Observable<HttpResult<Object>> signUp(@Field("id") String id, @Field("name") String name, @Field("phone") String phone,
                                          @Field("company") String company);

    @FormUrlEncoded
    @POST("api/mySubscribe")
    Observable<HttpResult<MyDingYueModel>> mySubscribe(@Field("device") String device, @Field("page") int page);

    // ---- comments of a live
    @FormUrlEncoded
    @POST("api/liveCommentPage")
    Observable<HttpResult<CommentPageBean>> liveCommentPage(@Field("id") String liveId, @Field("page") int page);

    @FormUrlEncoded
    @POST("api/replyList")
    Observable<HttpResult<CommentPageBean>> replyList(@Field("id") String commentId, @Field("page") int page);

    /** type 0 text, 1 picture; parent "0" for a comment, else the comment replied to. */
    @FormUrlEncoded
    @POST("api/comment/commit")
    Observable<HttpResult<Object>> sendComment(@Field("id") String liveId, @Field("parent") String parent,
                                               @Field("comment") String comment, @Field("img") String img, @Field("type") int type);

    /** data 1: now liked, 0: like taken back. */
    @FormUrlEncoded
    @POST("api/commentFavor")
    Observable<HttpResult<Integer>> commentFavor(@Field("id") String commentId);
}
