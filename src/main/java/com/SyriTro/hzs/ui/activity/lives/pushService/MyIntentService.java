/*
 * Receives callbacks from the push SDK, and turns each pass-through message's JSON payload into
 * app behaviour chosen by its "type" field. Depending on the type, a message is forwarded as a
 * local broadcast, shown as a system notification that opens a matching screen, and saved through
 * DBHelper. Every parsed type except 7 (coupons) also raises MyApplication.msgCount and posts a
 * MessageRemindEvent on RxBus, so unread badges can update. The client id the SDK assigns is
 * stored in preferences under "clientid". Every notification goes through notification(), which
 * respects the user's notification setting and reuses one channel and one notification id.
 */
package com.SyriTro.hzs.ui.activity.lives.pushService;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.SyriTro.hzs.R;
import com.SyriTro.hzs.app.MyApplication;
import com.SyriTro.hzs.db.DBHelper;
import com.SyriTro.hzs.lvy.ui.activity.MyCouponAct;
import com.SyriTro.hzs.ui.activity.lives.activity.MessageDetailActivity;
import com.SyriTro.hzs.ui.activity.lives.activity.WebActivity;
import com.SyriTro.hzs.ui.activity.lives.bean.MessageRemindEvent;
import com.SyriTro.hzs.ui.activity.lives.util.RxBus;
import com.SyriTro.hzs.ui.activity.lives.util.SHPUtils;
import com.SyriTro.hzs.utils.Utils;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.PushManager;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;

import org.json.JSONObject;

/**
 * 继承 GTIntentService 接收来自个推的消息<br>
 * onReceiveMessageData 处理透传消息<br>
 * onReceiveClientId 接收 cid <br>
 * onReceiveOnlineState cid 离线上线通知 <br>
 * onReceiveCommandResult 各种事件处理回执 <br>
 */
public class MyIntentService extends GTIntentService {
    /**
     * Tag shared by every log call in this service.
     */
    private String TAG = "PUSH_LOG";

    public MyIntentService() {

    }

    @Override
    public void onReceiveServicePid(Context context, int pid) {
        Log.e(TAG, "onReceiveServicePid -> pid = " + pid);
    }

    /**
     * Sends the SDK feedback receipt before the payload is read, so the receipt goes out even when
     * the payload is null or malformed.
     */
    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        Log.e(TAG, "onReceiveClientId -> clientid = " + msg.toString());
        String appid = msg.getAppid();
        String taskid = msg.getTaskId();
        String messageid = msg.getMessageId();
        byte[] payload = msg.getPayload();
        String pkg = msg.getPkgName();
        String cid = msg.getClientId();

        // 第三方回执调用接口
        boolean result = PushManager.getInstance().sendFeedbackMessage(context, taskid, messageid, 90001);
        Log.d(TAG, "call sendFeedbackMessage = " + (result ? "success" : "failed"));

        Log.d(TAG, "onReceiveMessageData -> " + "appid = " + appid + "\ntaskid = " + taskid + "\nmessageid = " + messageid + "\npkg = " + pkg
                + "\ncid = " + cid);

        // A null payload is only logged: nothing is counted, stored or shown.
        if (payload == null) {
            Log.e(TAG, "receiver payload = null");
        } else {
            try {
                // Decodes the bytes with the platform default charset before parsing them as JSON.
                String message = new String(payload);
                Utils.json(message);
                // A malformed payload throws here, before msgCount is touched, so it changes no
                // state.
                JSONObject jsonObject = new JSONObject(message);
                // optInt gives 0 when "type" is absent or not numeric. Such a message still passes
                // the check below and raises the unread count, yet matches no case in the switch.
                int type = jsonObject.optInt("type");
                //优惠券消息不计入未读消息
                if (type != 7) {
                    // The count rises before the switch, so type 4 and unknown types are counted
                    // too, even though they are neither shown nor stored.
                    MyApplication.msgCount++;
                    RxBus.getInstance().post(new MessageRemindEvent(1));
                }
                switch (type) {
                    case 1:  //1 聊天消息, 本地广播转发
                        // Chat messages are neither notified nor stored. Listeners registered for
                        // the action "chat" receive the raw JSON text under "data".
                        Intent intent1 = new Intent();
                        intent1.setAction("chat");
                        intent1.putExtra("data", message);
                        LocalBroadcastManager.getInstance(this).sendBroadcast(intent1);
                        break;
                    case 2: //2 订单消息
                        notification(context, "您有新的消息", "您有一条订单消息，敬请查收", toDetail(type));
                        insert(jsonObject);
                        break;
                    case 3: //3 开播提醒
                        notification(context, "您有新的消息", "您预约的直播即将开始，敬请关注", toDetail(type));
                        insert(jsonObject);
                        break;
                    case 4:  //4 不处理
                        break;
                    case 5: //5 系统消息  //通过一个链接
                        // The row is inserted first, so its returned id can be passed to
                        // WebActivity as the "id" extra.
                        long id = insert(jsonObject);
                        // optJSONObject returns null when "data" is missing or is not an object.
                        // The empty fallback then yields empty strings for title and url.
                        JSONObject jo = jsonObject.optJSONObject("data") != null ? jsonObject.optJSONObject("data") : new JSONObject();
                        String title = jo.optString("title");
                        String url = jo.optString("url");
                        Intent intent = new Intent(getApplicationContext(), WebActivity.class);
                        intent.putExtra("title", title);
                        intent.putExtra("url", url);
                        intent.putExtra("id", id);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        notification(context, "您有新的消息", title, intent);
                        break;
                    case 6:  //6 评论消息, msgType 为 2 时显示消息内容
                        //通过类型跳转
                        JSONObject jxx = jsonObject.optJSONObject("data") != null ? jsonObject.optJSONObject("data") : new JSONObject();
                        // msgType defaults to 1. Only an explicit 2 puts the server's "content" in
                        // the notification; any other value uses the fixed reply text.
                        int msgType=jxx.optInt("msgType",1);
                        if (msgType==2){
                            notification(context, "您有新的消息", jxx.optString("content"), toDetail(type));
                        }else
                            notification(context, "您有新的消息", "您有一条评论回复消息，敬请查看", toDetail(type));
                        insert(jsonObject);
                        break;
                    case 7:  //7 优惠券
                        JSONObject jo1 = jsonObject.optJSONObject("data") != null ? jsonObject.optJSONObject("data") : new JSONObject();
                        // The coupon notification takes its title and text from the payload's
                        // "data" object. Missing fields become empty strings.
                        notification(context, jo1.optString("title"),
                                jo1.optString("content"),
                                new Intent(getApplicationContext(), MyCouponAct.class));
                        insert(jsonObject);
                        break;
                }

            } catch (Exception e) {
                // Any exception, such as a JSONException from bad JSON, is printed and the message
                // is dropped.
                e.printStackTrace();
            }


        }

    }

    /**
     * Stores the type together with "data" as a string: a nested object is serialised, and a
     * missing key becomes "{}". It returns the long that DBHelper.insert gives back.
     */
    private long insert(JSONObject jsonObject) {
        int type = jsonObject.optInt("type");
        String data = jsonObject.optString("data", "{}");
        return DBHelper.with(this).insert(type, data);
    }


    /**
     * Every non-web, non-coupon notification opens MessageDetailActivity with the type as an
     * extra. NEW_TASK is set because the activity is started outside an activity context.
     */
    private Intent toDetail(int type) {
        Intent intent = new Intent(getApplicationContext(), MessageDetailActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("type",type);
        return intent;
    }

    @Override
    public void onReceiveClientId(Context context, String clientid) {
        Log.e(TAG, "onReceiveClientId -> clientid = " + clientid);
        // Stores the id so other code can read it back under the key "clientid".
        SHPUtils.saveParame(context, "clientid", clientid);
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean online) {
        Log.e(TAG, "onReceiveOnlineState -> online = " + online);

    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {
        Log.e(TAG, "onReceiveClientId -> clientid = " + cmdMessage.toString());

    }

    @Override
    public void onNotificationMessageArrived(Context context, GTNotificationMessage msg) {

    }

    @Override
    public void onNotificationMessageClicked(Context context, GTNotificationMessage msg) {

        Log.e(TAG, "onNotificationMessageClicked -> gtNotificationMessage = " + msg.toString());

    }

    /**
     * When SHPUtils.notify is false, nothing is shown. Callers still insert the message into the
     * database afterwards.
     */
    public void notification(Context context, String title, String content, Intent intent) {
        if (!SHPUtils.notify(this))
            return;
        // Request code 0 with FLAG_UPDATE_CURRENT means a later notification aimed at the same
        // activity replaces the extras of the earlier PendingIntent.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        // Channels exist only from Android O. Creating the channel again with the same id on each
        // call is allowed by the platform.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelId = "1111111";
            String channelName = "getui";
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel channel = new NotificationChannel(channelId, channelName, importance);
            channel.enableLights(false);
            channel.enableVibration(true);
            channel.setVibrationPattern(new long[]{100, 200, 300});
            channel.setBypassDnd(true);
            manager.createNotificationChannel(channel);
        }

        // The channel id here must match the one created above, or the notification is not shown
        // on O and later.
        builder.setContentTitle(title)
                .setContentText(content)
                .setContentIntent(pendingIntent)
                .setTicker(title)
                .setWhen(System.currentTimeMillis())
                .setPriority(Notification.PRIORITY_DEFAULT)
                .setOngoing(false)
                .setDefaults(Notification.DEFAULT_VIBRATE)
                .setChannelId("1111111")
                .setSmallIcon(R.drawable.luyan_logo);
        //获取构建好的Notification
        Notification mNotification = builder.build();
        // Assigning flags overwrites whatever flags build() set, leaving only auto-cancel on tap.
        // Because the id passed to notify is always 2, each new notification replaces the one
        // before it.
        mNotification.flags = Notification.FLAG_AUTO_CANCEL;
        //发送通知
        manager.notify(2, mNotification);

    }

    /**
     * Wraps data in a Bundle under "bundle" and addresses it to NotificationReceiver.
     * FLAG_CANCEL_CURRENT cancels any matching earlier PendingIntent before the new one is
     * created.
     */
    public PendingIntent getDefaultIntent(Context context, String data) {
        Intent intent = new Intent(context, NotificationReceiver.class);
        Bundle bundle = new Bundle();
        bundle.putString("data", data);
        intent.putExtra("bundle", bundle);
        return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);

    }
}
