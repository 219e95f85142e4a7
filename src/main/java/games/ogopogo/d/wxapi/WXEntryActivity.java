/*
 * Receives WeChat SDK callbacks in an Android activity. The intent that starts or re-enters the
 * activity goes to IWXAPI.handleIntent, which calls back onReq or onResp on this same activity. A
 * response is copied into a WeixinResponse, with the authorization fields set only for SendAuth
 * responses. It is then sent to Unity as the WechatResponse message. Both callbacks end by
 * finishing the activity, so it shows no screen of its own.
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

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private static String TAG = "MicroMsg.WXEntryActivity";

    private IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Log.d(TAG, "[WXEntryActivity.onCreate]");

        // The API object is kept in a field because onNewIntent reuses it for later intents, so
        // onCreate must run before any of them.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        try {
            Intent intent = getIntent();
            // The SDK dispatches to onReq or onResp here; if it throws, the error is only logged
            // and onCreate itself never calls finish.
            api.handleIntent(intent, this);

            Log.d(TAG, "[WXEntryActivity.onCreate] handleIntent over");
        } catch (Exception e) {
            Log.e(TAG, "[WXEntryActivity.onCreate] failed to handle intent");
            e.printStackTrace();
        }
    }

    @Override
    protected void onNewIntent(Intent intent){
        super.onNewIntent(intent);
        // setIntent keeps getIntent pointing at the newest intent, which is then handled exactly
        // like the first one.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        Log.i(TAG, "[WXEntryActivity.onReq] type=" + req.getType());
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

        // Every request type reaches this finish, including unknown types that only get logged.
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        Log.i(TAG, "[WXEntryActivity.onResp] respType=" + resp.getType() + ", errCode=" + resp.errCode);

        WeixinResponse response = new WeixinResponse();

        // Only an authorization response is cast to SendAuth.Resp; for any other type, code,
        // state, url, lang and country stay null and authResult stays false.
        if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {

            SendAuth.Resp auth = (SendAuth.Resp) resp;

            response.code = auth.code;
            response.state = auth.state;
            response.authResult = auth.authResult;
            response.url = auth.url;
            response.lang = auth.lang;
            response.country = auth.country;
        }


        // These shared fields are copied for every response type, after the authorization-only
        // ones.
        response.respType = resp.getType();
        response.errCode = resp.errCode;
        response.errStr = resp.errStr;
        response.openId = resp.openId;
        response.transaction = resp.transaction;

        // UnityCaller turns the response into JSON and sends it to the Unity method WechatResponse
        // before the activity closes.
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
