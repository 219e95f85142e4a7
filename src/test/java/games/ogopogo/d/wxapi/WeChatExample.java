/*
 * Plays WeChat's side with the real SDK. loginResult and payResult serialise a response into a
 * bundle. send adds WeChat's marks and dispatches the bundle through MMessageActV2, then takes
 * back the intent Robolectric recorded. start resolves that intent through the manifest and runs
 * the activity's lifecycle. Calls must go send, then start, because Robolectric only records
 * started activities and never launches them.
 */
package games.ogopogo.d.wxapi;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * Example: does the WeChat app's part, which is not served here. It sends a login result and a pay
 * result with the real SDK, as WeChat does, and starts the entry activity that the manifest
 * declares for each; the console shows what reached Unity. Run: mvn test -Dtest=WeChatExample
 */
@RunWith(RobolectricTestRunner.class)
public class WeChatExample {

    /**
     * Sends a bundle, filled by a response's or request's toBundle, to the named entry activity
     * with the marks WeChat adds, and returns the intent that WeChat starts.
     */
    static Intent send(String entryActivity, Bundle bundle) {
        Application app = RuntimeEnvironment.getApplication();
        // This key is set before send, which puts this bundle into the intent it starts.
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        // For an app package p, WXEntryActivity becomes p.wxapi.WXEntryActivity, which start then
        // resolves through the manifest.
        args.targetClassName = app.getPackageName() + ".wxapi." + entryActivity;
        args.bundle = bundle;
        args.content = "weixin";
        MMessageActV2.send(app, args);
        // Robolectric records startActivity instead of launching it, and this call takes that
        // recorded intent.
        return shadowOf(app).getNextStartedActivity();
    }

    /** Starts the activity that the manifest declares for the intent, as Android does. */
    static ActivityController<? extends Activity> start(Intent intent) throws ClassNotFoundException {
        // Resolving through the package manager means a missing or wrong manifest entry fails here
        // rather than being bypassed.
        ActivityInfo info = RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(intent, 0).activityInfo;
        // setup runs create through resume, so whatever the activity does with the intent in those
        // steps has happened by return.
        return Robolectric.buildActivity(Class.forName(info.name).asSubclass(Activity.class), intent)
                .setup();
    }

    /** A login result as WeChat returns it, every field filled. */
    static Bundle loginResult() {
        // Every field is set so the tests can check that each one reaches Unity.
        SendAuth.Resp login = new SendAuth.Resp();
        login.code = "081aBc";
        login.state = "login";
        login.lang = "zh_CN";
        login.country = "CN";
        login.authResult = true;
        login.url = "https://open.weixin.qq.com/auth";
        login.errCode = 0;
        login.errStr = "ok";
        login.openId = "o6_bmjrPTlm6";
        login.transaction = "t1";
        Bundle bundle = new Bundle();
        login.toBundle(bundle);
        return bundle;
    }

    static Bundle payResult(int errCode) {
        // Only errCode is set, so the other PayResp fields keep their defaults.
        PayResp pay = new PayResp();
        pay.errCode = errCode;
        Bundle bundle = new Bundle();
        pay.toBundle(bundle);
        return bundle;
    }

    @Test
    public void sendLoginAndPayResults() throws Exception {
        // Logs go to the console so the UnityPlayer lines are visible when run.
        ShadowLog.stream = System.out;
        start(send("WXEntryActivity", loginResult()));
        start(send("WXPayEntryActivity", payResult(0)));
    }
}
