package com.huawei.it.xinsheng.app.mine.draft;

import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseFragment;

/**
 * Base of the draft lists. Mode 0 opens a draft on tap; mode 1 is selection, where taps check
 * drafts for deletion.
 */
public abstract class MineDraftFragment extends AppBaseFragment {

    private int mode;

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public abstract void toggleMode();
}
