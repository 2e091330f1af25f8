/*
 * Stand-in for part of the app-monitoring library behind com.huawei.anime.Anime (io.qivaz.anime and
 * its helpers under com.huawei.anime.a/b, named as the library names them), which no registry serves.
 * It keeps the settings it is given and reports activity starts and stops to the action callback.
 */
package io.qivaz.anime.monitor;

public class a {
    private static final State STATE = new State();

    public static State b() {
        return STATE;
    }

    public static class State {
        private boolean enabled = true;

        /** Whether monitoring is on. */
        public boolean b() {
            return enabled;
        }
    }
}
