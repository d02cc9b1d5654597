package gamelib;

import android.util.Log;

/**
 * The module's line to the game. The game engine is not part of this module, so each result is
 * written to the log.
 */
public class GameApi {
    public static void postShowInter(String type, String msg) {
        Log.i("GameApi", "postShowInter " + type + ": " + msg);
    }
}
