/*
 * Base for the forum pager's pages: subclasses supply the type and section ids, and the broadcast
 * hook does nothing unless overridden.
 */
package com.huawei.it.xinsheng.app.bbs.fragment;

import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseFragment;

public abstract class BbsContentFragment extends AppBaseFragment {
    public abstract String getTypeId();
    public abstract String getSectionId();
    public void performSendChangePostParameterBroadcast() {
    }

}
