/*
 * Unlike Unity's, no game object receives messages.
 */
package com.unity3d.player;

import android.util.Log;

/**
 * Stand-in for the Unity engine's UnityPlayer, which is not rebuilt here. It only logs what the
 * game would be sent, so a run shows, and a test can read, what reached Unity.
 */
public class UnityPlayer {
    private static final String TAG = "UnityPlayer";

    public static void UnitySendMessage(String gameObject, String methodName, String message) {
        Log.i(TAG, gameObject + " " + methodName + " " + message);
    }
}
