/*
 * Stand-in for part of the app-monitoring library behind com.huawei.anime.Anime (io.qivaz.anime and
 * its helpers under com.huawei.anime.a/b, named as the library names them), which no registry serves.
 * It keeps the settings it is given and reports activity starts and stops to the action callback.
 */
package com.huawei.anime.b;

import android.app.Application;

public class k {
    public final Application application;

    public k(Application application) {
        this.application = application;
    }
}
