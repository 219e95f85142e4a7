/*
 * Serializes an object to JSON with Gson and delivers it to the Unity scene object NativeCaller as
 * a call of the named method.
 */
package games.ogopogo.d;

import com.google.gson.Gson;
import com.unity3d.player.UnityPlayer;

public class UnityCaller {
    private static final String TAG = "UnityCaller";
    private static final String CALL_NAME = "NativeCaller";

    private static Gson gson = new Gson();
    private static String callResponse;
    private static volatile boolean responseDirty;


    /**
     * The response object's public fields become the JSON message body.
     */
    public static void call(String method, Object response) {
        UnityPlayer.UnitySendMessage(CALL_NAME, method, gson.toJson(response));
    }


}
