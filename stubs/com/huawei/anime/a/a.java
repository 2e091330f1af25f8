/*
 * Stand-in for part of the app-monitoring library behind com.huawei.anime.Anime (io.qivaz.anime and
 * its helpers under com.huawei.anime.a/b, named as the library names them), which no registry serves.
 * It keeps the settings it is given and reports activity starts and stops to the action callback.
 */
package com.huawei.anime.a;

public class a {
    public final boolean useLocation;
    public final boolean useUid;

    public a(boolean useLocation, boolean useUid) {
        this.useLocation = useLocation;
        this.useUid = useUid;
    }
}
