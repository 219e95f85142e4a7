/*
 * Handles WeChat SDK callbacks in an Android activity in the same way as the login entry activity.
 * Each incoming intent, whether from launch or from onNewIntent, is handed to IWXAPI.handleIntent,
 * which calls back onReq or onResp here. onResp packs the result into a WeixinResponse, adding the
 * authorization fields only for SendAuth. It forwards the result to Unity as the WechatResponse
 * message. Both callbacks then finish the activity, so it closes after each delivery.
 */
package games.ogopogo.d.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import games.ogopogo.d.UnityCaller;
import games.ogopogo.d.WeixinResponse;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private static String TAG = "MicroMsg.WXPayEntryActivity";

    private IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Log.d(TAG, "[WXPayEntryActivity.onCreate]");

        // The field holds this API object so that later intents in onNewIntent can be handled
        // without creating it again.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        try {
            Intent intent = getIntent();
            // Callbacks to onReq or onResp happen inside this call; an exception is logged, and no
            // finish is called from onCreate.
            api.handleIntent(intent, this);

            Log.d(TAG, "[WXPayEntryActivity.onCreate] handleIntent over");
        } catch (Exception e) {
            Log.e(TAG, "[WXPayEntryActivity.onCreate] failed to handle intent");
            e.printStackTrace();
        }
    }

    @Override
    protected void onNewIntent(Intent intent){
        super.onNewIntent(intent);
        // Replacing the stored intent first makes getIntent return the one now being handled.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        Log.i(TAG, "[WXPayEntryActivity.onReq] type=" + req.getType());
        switch (req.getType()) {
            case ConstantsAPI.COMMAND_GETMESSAGE_FROM_WX:
                goToGetMsg();
                break;
            case ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX:
                goToShowMsg((ShowMessageFromWX.Req) req);
                break;
            default:
                break;
        }

        // Whatever the request type, the activity closes after logging it; unknown types take no
        // other action.
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        Log.i(TAG, "[WXPayEntryActivity.onResp] respType=" + resp.getType() + ", errCode=" + resp.errCode);

        WeixinResponse response = new WeixinResponse();

        // Only the authorization type is cast and read; any other response type leaves code,
        // state, url, lang and country null and authResult false.
        if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {

            SendAuth.Resp auth = (SendAuth.Resp) resp;

            response.code = auth.code;
            response.state = auth.state;
            response.authResult = auth.authResult;
            response.url = auth.url;
            response.lang = auth.lang;
            response.country = auth.country;
        }


        // Type, error code, error text, openId and transaction are copied for every response,
        // whatever its type.
        response.respType = resp.getType();
        response.errCode = resp.errCode;
        response.errStr = resp.errStr;
        response.openId = resp.openId;
        response.transaction = resp.transaction;

        // The JSON form of the response goes to the Unity method WechatResponse, which receives it
        // under the same name as from the login entry activity.
        UnityCaller.call("WechatResponse", response);

        finish();
    }

    private void goToGetMsg() {
        finish();
    }

    private void goToShowMsg(ShowMessageFromWX.Req showReq) {
        finish();
    }
}
