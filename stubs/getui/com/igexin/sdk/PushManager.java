// Stand-in for the Getui push SDK (not served for this build): only the members this project calls.
package com.igexin.sdk;

import android.content.Context;
import android.os.Process;

import com.igexin.sdk.message.GTTransmitMessage;

import java.util.UUID;

/**
 * Push on this machine: initialize(context) and registerPushIntentService(context, service)
 * make the app's service receive events. It then gets the service pid, online state and the
 * client id (Java system property "getui.clientid", else one made on first use). A message
 * handed to deliver(context, payload) (by the server stand-in or the start command) reaches
 * the service's onReceiveMessageData. Callbacks run at once on the calling thread.
 */
public class PushManager {

    private static final PushManager INSTANCE = new PushManager();
    private static final String APP_ID = "local";

    private Context context;
    private Class<? extends GTIntentService> serviceClass;
    private GTIntentService service;
    private String clientId;
    private int messageCount;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public synchronized void initialize(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        connect();
    }

    public synchronized void registerPushIntentService(Context context, Class<? extends GTIntentService> serviceClass) {
        if (this.context == null) {
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
        this.serviceClass = serviceClass;
        this.service = null;
        connect();
    }

    /**
     * The stand-in needs nothing from the manifest.
     */
    public void checkManifest(Context context) {
    }

    public synchronized String getClientid(Context context) {
        return clientId;
    }

    /**
     * Receipts of handled messages are accepted and dropped.
     */
    public boolean sendFeedbackMessage(Context context, String taskId, String messageId, int actionId) {
        return true;
    }

    /**
     * Hands a pass-through message to the registered service; false when none is registered.
     */
    public static boolean deliver(Context context, byte[] payload) {
        PushManager manager = getInstance();
        GTIntentService service;
        GTTransmitMessage message;
        Context target;
        synchronized (manager) {
            service = manager.service();
            if (service == null) {
                return false;
            }
            manager.messageCount++;
            target = context != null ? context : manager.context;
            message = new GTTransmitMessage(APP_ID, "task-" + manager.messageCount, "msg-" + manager.messageCount,
                    payload, manager.context.getPackageName(), manager.clientId);
        }
        service.onReceiveMessageData(target, message);
        return true;
    }

    private void connect() {
        if (context == null || serviceClass == null) {
            return;
        }
        GTIntentService s = service();
        if (clientId == null) {
            clientId = System.getProperty("getui.clientid", UUID.randomUUID().toString().replace("-", ""));
        }
        s.onReceiveServicePid(context, Process.myPid());
        s.onReceiveOnlineState(context, true);
        s.onReceiveClientId(context, clientId);
    }

    private GTIntentService service() {
        if (service == null && serviceClass != null && context != null) {
            try {
                service = serviceClass.newInstance();
            } catch (Exception e) {
                throw new IllegalStateException("cannot create " + serviceClass.getName(), e);
            }
            service.attach(context);
        }
        return service;
    }
}
