/*
 * Same checks for WXPayEntryActivity. A pay result sent with WeChat's marks must reach Unity as
 * respType, errCode and authResult only, and the activity must finish. An instance first started
 * without those marks must stay open. It must then forward a pay result that arrives through
 * newIntent, and finish.
 */
package games.ogopogo.d.wxapi;

import static games.ogopogo.d.wxapi.WeChatExample.payResult;
import static games.ogopogo.d.wxapi.WeChatExample.send;
import static games.ogopogo.d.wxapi.WeChatExample.start;
import static games.ogopogo.d.wxapi.WXEntryActivityTest.sentToUnity;
import static games.ogopogo.d.wxapi.WXEntryActivityTest.wechatResponse;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class WXPayEntryActivityTest {

    @Test
    public void payResultReachesUnityWithoutAuthFields() throws Exception {
        boolean finished = start(send("WXPayEntryActivity", payResult(-2))).get().isFinishing();

        // PayResp had only errCode set, so no auth fields appear, and -2 passes through unchanged.
        assertEquals(JsonParser.parseString("{respType:5, errCode:-2, authResult:false}"),
                wechatResponse());
        assertTrue(finished);
    }

    @Test
    public void resultIntoOpenActivityIsForwarded() throws Exception {
        Intent notFromWeChat = new Intent().setClassName(RuntimeEnvironment.getApplication(),
                WXPayEntryActivity.class.getName());
        // The controller is kept so that the same instance, not a new one, receives the next
        // intent.
        ActivityController<? extends Activity> open = start(notFromWeChat);
        assertTrue(sentToUnity().isEmpty());

        // newIntent delivers the intent to the running instance's onNewIntent.
        open.newIntent(send("WXPayEntryActivity", payResult(0)));

        assertEquals(JsonParser.parseString("{respType:5, errCode:0, authResult:false}"),
                wechatResponse());
        assertTrue(open.get().isFinishing());
    }
}
