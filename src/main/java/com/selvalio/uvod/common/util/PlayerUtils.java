package com.selvalio.uvod.common.util;

import android.content.Context;

public class PlayerUtils {
    /**
     * The name of the player chosen by the "player-name" option: 1 is the platform player, any other
     * value the ijk player.
     */
    public static String getPlayerName(Context context, int player) {
        return player == 1 ? "AndroidMediaPlayer" : "IjkMediaPlayer";
    }
}
