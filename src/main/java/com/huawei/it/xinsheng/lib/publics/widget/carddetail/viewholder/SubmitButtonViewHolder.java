/*
 * Card holder for a submit button that takes its label, text color and background from an
 * ISubmitButton. When the data allows voting, a tap is forwarded to
 * CardDetailContract.Presenter.submit. The holder also serves as the contract's View, returning
 * itself from getView. It handles toasts, the loading state, its context, its adapter and its
 * adapter position, and leaves the list-scrolling and list-data callbacks empty. The presenter has
 * to be set through setPresenter before a tap on a votable button, because onClick calls it with
 * no null check.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.viewholder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.IntegralManager;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.CardDetailAdapter;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.RequestCardParameter;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseCardViewHolder;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseView;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.HistoreyDatabean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.contract.CardDetailContract;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.interfaces.ISubmitButton;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.SubmitButtonPartDefinition;

public class SubmitButtonViewHolder extends BaseCardViewHolder<SubmitButtonPartDefinition> implements CardDetailContract.View, View.OnClickListener {
    private ISubmitButton mData;
    private CardDetailContract.Presenter mPresenter;

    public SubmitButtonViewHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.item_card_submit_button);
    }

    @Override
    public void prepare() {
        // Sets the click listener once per prepare instead of per bind; onClick reads whatever
        // data was bound last.
        setOnClickListener(R.id.btn_submit, this);
    }

    @Override
    public void onBind(SubmitButtonPartDefinition data) {
        // The bound ISubmitButton is stored because onClick needs it later to check isCanVote.
        mData = data.data;
        setText(R.id.btn_submit, mData.getBtnValue());
        setTextColor(R.id.btn_submit, mData.getTextColor());
        setBackgroundDrawable(R.id.btn_submit, mData.getBackgroundDrawable());
    }

    @Override
    public BaseView getView() {
        return this;
    }

    @Override
    public void setPresenter(CardDetailContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public void showToast(String msg) {
        // Both message callbacks show the same toast through IntegralManager.
        IntegralManager.toast(msg);

    }

    @Override
    public void showTip(String msg) {
        IntegralManager.toast(msg);
    }

    @Override
    public void showProgress() {
        // Presenter requests drive the holder's own startLoading and endLoading.
        startLoading();
    }

    @Override
    public void hideRequestProgress() {
        endLoading();
    }

    @Override
    public void showWatermark() {

    }

    @Override
    public void onClick(View v) {
        // A tap on a button that cannot vote does nothing, so the presenter is not called.
        if (mData.isCanVote()) {
            this.mPresenter.submit();
        }
    }

    @Override
    public void setReplyCount(String comment) {

    }

    @Override
    public void setPkButtonValue(String vote1, String vote2) {

    }

    @Override
    public void scrollToEnd() {

    }

    @Override
    public void quickScrollViewBottom() {

    }

    @Override
    public void quickScrollViewTop() {

    }

    @Override
    public void scrollOffset(int offset) {

    }

    @Override
    public void goToTop() {

    }

    @Override
    public void goToBottom() {

    }

    @Override
    public void setRefresh(boolean refresh) {

    }

    @Override
    public void showLoadPreView() {

    }

    @Override
    public void showLoadMoreView() {

    }

    @Override
    public void initViewAfterReq(RequestCardParameter requestCardParameter) {

    }

    @Override
    public void showEndTip() {

    }

    @Override
    public void requestNotifyDataSetChangedPre() {

    }

    @Override
    public void setEnableRefresh(boolean canLoad) {

    }

    @Override
    public void setEnableLoardMore(boolean canLoad) {

    }

    @Override
    public void scrollViewToCid(int cid) {

    }

    @Override
    public void scrollViewCid() {

    }

    @Override
    public HistoreyDatabean getFirstVisibleItemIndex() {
        return null;
    }

    @Override
    public void scrollToPosotion(int position, int offset) {

    }

    @Override
    public void showRequestProgress() {

    }

    @Override
    public boolean isDestory() {
        return false;
    }

    @Override
    public void onCommentSucces() {

    }

    @Override
    public void setReplyButtonState(boolean draftBoo) {

    }

    @Override
    public int getFirstVisiblePosition() {
        return 0;
    }

    @Override
    public void setTitle(String title, int number) {

    }

    @Override
    public void setTitle(String title, String subTitle) {

    }

    @Override
    public void showCommentDialog() {

    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public CardDetailAdapter getCardAdapter() {
        return eCardDetailAdapter;
    }

    @Override
    public void notifyDataSetChanged() {

    }

    @Override
    public void addData(BasePartDefinition basePartDefinition) {

    }

    @Override
    public void setBtnVoteInit() {

    }

    @Override
    public void setBtnVoted() {

    }

    @Override
    public void setBtnVoteFinish() {

    }

    @Override
    public void showEmptyView() {

    }

    @Override
    public void hideEndView() {

    }

    @Override
    public void clearData() {

    }

    @Override
    public int getPositionz() {
        // Gives the presenter this holder's current adapter position.
        return getAdapterPosition();
    }
}
