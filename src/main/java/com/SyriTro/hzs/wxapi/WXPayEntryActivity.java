/*
 * Receives WeChat's reply to a payment. handleIntent hands the intent to onReq or onResp, and
 * onResp posts pay results on RxBus before closing. An intent the API does not handle closes the
 * screen at once.
 */
package com.SyriTro.hzs.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.SyriTro.hzs.ui.activity.lives.bean.MessageEvent;
import com.SyriTro.hzs.ui.activity.lives.util.RxBus;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat's callback for a payment. The result goes to the pay screens as an RxBus MessageEvent
 * whose status is the response errCode (0 paid, -1 failed, -2 cancelled); the screen closes.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stored so that getIntent returns this newer intent, not the one that first started the
        // screen.
        setIntent(intent);
        if (!api.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only pay responses are posted, but every response, pay or not, still finishes the
        // screen.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            RxBus.getInstance().post(new MessageEvent(resp.errCode));
        }
        finish();
    }
}
