package com.huawei.it.xinsheng.lib.publics.widget.carddetail.contract;


import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePresenter;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseView;

/**
 * Moderator audit of attachments and pictures: delete, pass or reject one, or all of a floor.
 */
public class AdminVerifyAttachContract {

    public interface View extends BaseView<BasePresenter> {
        void deleteSuccess();

        void verifySuccess(String auditLog, String status);

        void showProgress();

        void hideProgress();

        void showTip(String msg);
    }

    public interface TextImagePresenter extends BasePresenter {
        void singleHandle(String tid, String pid, String status, String attachId);
    }

    public interface AttachPresenter extends TextImagePresenter {
        void deleteHandle(String tid, String pid, String attachId);
    }

    public interface BatchAttachPresenter extends BasePresenter {
        void batchHandle(String tid, String pid, String status);
    }
}
