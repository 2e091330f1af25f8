/*
 * Contract for a control UI that binds to a player, joins a parent view and is shown or hidden.
 */
package com.huawei.works.live.video;

import android.view.ViewGroup;

public interface VideoController {

    void bindPlayer(VideoPlay playerControl);

    void attachToParent(ViewGroup parent);

    void setShowing(boolean status);
}
