/*
 * Robolectric tests that hand WXEntryActivity intents built with the real WeChat SDK, then read
 * the lines the UnityPlayer stub logged to see what JSON reached Unity and whether the activity
 * finished. A login result must reach Unity with every field and close the activity. A request
 * from WeChat must close it without sending anything. An intent lacking WeChat's marks must leave
 * it open and silent. The two helpers here are shared with WXPayEntryActivityTest.
 */
package games.ogopogo.d.wxapi;

import static games.ogopogo.d.wxapi.WeChatExample.loginResult;
import static games.ogopogo.d.wxapi.WeChatExample.send;
import static games.ogopogo.d.wxapi.WeChatExample.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

    /** What the Unity stand-in logged, one line a message: object, method and JSON. */
    static List<ShadowLog.LogItem> sentToUnity() {
        return ShadowLog.getLogsForTag("UnityPlayer");
    }

    /** The JSON of the one WechatResponse that reached Unity's NativeCaller. */
    static JsonElement wechatResponse() {
        // Requiring exactly one line makes a missing or extra message fail here, rather than
        // passing on the first line.
        assertEquals(1, sentToUnity().size());
        String prefix = "NativeCaller WechatResponse ";
        String line = sentToUnity().get(0).msg;
        // The logged line is the failure message, so a mismatch shows what was actually sent.
        assertTrue(line, line.startsWith(prefix));
        // Comparing parsed JSON ignores key order and spacing, because Gson objects compare by
        // their members.
        return JsonParser.parseString(line.substring(prefix.length()));
    }

    @Test
    public void loginResultReachesUnityWithAllFields() throws Exception {
        // isFinishing is true only if the activity called finish during setup.
        boolean finished = start(send("WXEntryActivity", loginResult())).get().isFinishing();

        // parseString is lenient, which is why unquoted keys and single quotes are accepted in the
        // expected JSON.
        assertEquals(JsonParser.parseString("{respType:1, errCode:0, errStr:'ok',"
                + " openId:'o6_bmjrPTlm6', transaction:'t1', code:'081aBc', state:'login',"
                + " lang:'zh_CN', country:'CN', authResult:true,"
                + " url:'https://open.weixin.qq.com/auth'}"), wechatResponse());
        assertTrue(finished);
    }

    @Test
    public void requestFromWeChatClosesWithoutReachingUnity() throws Exception {
        ShowMessageFromWX.Req show = new ShowMessageFromWX.Req();
        show.message = new WXMediaMessage(new WXTextObject("hello"));
        Bundle bundle = new Bundle();
        // The request is serialised with the SDK's own toBundle, so the activity receives the keys
        // WeChat would send.
        show.toBundle(bundle);

        boolean finished = start(send("WXEntryActivity", bundle)).get().isFinishing();

        assertTrue(finished);
        assertTrue(sentToUnity().isEmpty());
    }

    @Test
    public void intentNotFromWeChatIsIgnored() throws Exception {
        // The intent names the activity and carries a command type but none of the marks that send
        // adds.
        Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(),
                WXEntryActivity.class.getName()).putExtra("_wxapi_command_type", 1);

        boolean finished = start(intent).get().isFinishing();

        assertFalse(finished);
        assertTrue(sentToUnity().isEmpty());
    }
}
