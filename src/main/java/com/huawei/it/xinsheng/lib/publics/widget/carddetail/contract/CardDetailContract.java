/*
 * Declares the view and presenter roles of the card-detail screen as two nested interfaces, with
 * no logic of its own. View covers list updates, scrolling, progress and tip display, title and
 * reply count, and the vote and PK button states. Presenter covers loading and refreshing pages,
 * ordering, menus, replies, font size and lifecycle callbacks. Each side is typed against the
 * other through the BaseView and BasePresenter parents.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.contract;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.huawei.it.xinsheng.lib.publics.widget.carddetail.CardDetailAdapter;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.RequestCardParameter;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePresenter;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseView;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.HistoreyDatabean;

public class CardDetailContract {
    /**
     * Parameterising BaseView with Presenter ties every View implementation to this contract's
     * presenter type.
     */
    public interface View extends BaseView<Presenter> {
        void addData(BasePartDefinition partDefinition);

        void showEndTip();

        void showLoadPreView();

        void showRequestProgress();

        HistoreyDatabean getFirstVisibleItemIndex();


        void notifyDataSetChanged();

        void requestNotifyDataSetChangedPre();

        void quickScrollViewTop();

        void scrollToEnd();

        void scrollViewToCid(int scrollViewItem);

        void onCommentSucces();

        void scrollViewCid();

        CardDetailAdapter getCardAdapter();


        void hideRequestProgress();

        boolean isDestory();

        void setEnableLoardMore(boolean enable);

        void setEnableRefresh(boolean enable);

        void setRefresh(boolean refresh);

        void showToast(String message);

        void scrollOffset(int dp);

        void clearData();

        int getFirstVisiblePosition();

        void initViewAfterReq(RequestCardParameter param);

        void goToTop();

        void goToBottom();

        void showTip(String info);

        void showProgress();

        /**
         * The two setTitle overloads differ only in the second parameter: an int size or a String
         * watermark.
         */
        void setTitle(String title, int size);

        void setTitle(String title, String watermark);

        int getPositionz();

        void quickScrollViewBottom();

        void setReplyCount(String total);

        void scrollToPosotion(int dp,int offset);

        Context getContext();

        void showEmptyView();

        void hideEndView();

        void showLoadMoreView();

        void setReplyButtonState(boolean enable);

        void showCommentDialog();

        /**
         * Three separate setters, one per vote-button state, instead of a single state parameter.
         */
        void setBtnVoteInit();
        void setBtnVoteFinish();
        void setBtnVoted();

        void setPkButtonValue(String pkYes,String pkNo);

        void showWatermark();
    }

    /**
     * BasePresenter is extended without a type argument, unlike BaseView above.
     */
    public interface Presenter extends BasePresenter{
        /**
         * android.view.View is fully qualified because the nested View interface shadows the
         * simple name inside this class. The same applies to goToList and handleJoinView.
         */
        void showMoreMenu(Activity activity, android.view.View button);

        void recycler();

        /**
         * The parameter order differs from Activity.onActivityResult: the Activity comes first and
         * the request code last.
         */
        void onActivityResult(Activity activity, Intent data, int requestCode);

        void setType(String topicType, String syncType);

        void spikChapter(String chapter);

        void changeOrder(int order, boolean initLoad);

        void loadDatas(boolean initLoad);

        void refreshDatas(boolean initLoad);

        void refreshPreDatas();

        void loadMoreDatas(boolean initLoad);

        void refreshMoreDatas(boolean initLoad);

        void viewOnlyAuthor(Intent intent);

        void goToTop();

        void goToBottom();

        void goToList(android.view.View view);

        void addLoadPreView();

        void addLoadMoreView();

        void changeCardOrder(String orderBy, boolean b);

        void refreshDatasAll();

        String getTopicType();

        void viewSetPatrol(boolean viewPatrol);

        void scrollViewCid();

        void skipToComment();

        void creaseFontSize(Activity activity);

        void decreaseFontSize(Activity activity);

        String getSyncType();

        /**
         * The Runnable is handed over together with the PK choice. What runs it, and when, is left
         * to the implementation.
         */
        void choosePk(String pk, Runnable runnable);

        void reqLastData();

        void startReply(Activity activity, Fragment fragment);

        void handleJoinView(android.view.View container, TextView btnVoteNomoneyVoused, android.view.View btnVote);

        void loadPreData(boolean initLoad);

        void submit();

        void onDestroy();

        void onPause();

        void onResume();

        void showPicMenu(Context context, String attachmentPath);
    }
}
