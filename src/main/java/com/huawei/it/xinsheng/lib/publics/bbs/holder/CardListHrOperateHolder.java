/*
 * Shows the top, end and resend actions for a card in a list. refreshView checks three
 * BbsAuthority permissions against the card's fid and class id, colours all three labels gray when
 * the card is locked and orange otherwise, and shows buttons only to admins of that fid.
 * handleAdmin then chooses by expiry: expired cards may offer top and end, and open cards may
 * offer resend. A click on an unlocked card opens a QueryDialog, and confirming sends the matching
 * CardRequest; a successful resend opens the thread from the returned tid and url.
 */
package com.huawei.it.xinsheng.lib.publics.bbs.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.app.publics.ConfigInfoManager;
import com.huawei.it.xinsheng.lib.publics.bbs.bl.BbsAuthority;
import com.huawei.it.xinsheng.lib.publics.publics.base.dialog.simple.QueryDialog;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.ThreadParams;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.interfaces.ICardResendListener;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.model.CardRequest;

import app.utils.ResourceUtils;

import z.td.component.bean.zinterface.base.BaseBeanAble;
import z.td.component.holder.base.BaseHolder;
import z.td.component.utils.Logger2;

public class CardListHrOperateHolder extends BaseHolder<CardListHrOperateHolder.ICardListHrOperateAble> implements View.OnClickListener {

    private final String TAG = getClass().getSimpleName();

    //置顶
    private TextView card_top;
    //结束
    private TextView card_end;
    //重发
    private TextView card_resend;


    public CardListHrOperateHolder(Context context) {
        super(context);
    }

    @Override
    public View initView() {
        View view = inflateByLayoutId(R.layout.holder_hrlist_operate);
        card_top = view.findViewById(R.id.card_top);
        card_end = view.findViewById(R.id.card_end);
        card_resend = view.findViewById(R.id.card_resend);
        return view;
    }

    @Override
    public void initListener() {
        super.initListener();
        card_top.setOnClickListener(this);
        card_end.setOnClickListener(this);
        card_resend.setOnClickListener(this);
    }

    @Override
    public void refreshView() {
        ICardListHrOperateAble holderAble = getData();

        // All three permissions are checked each refresh, but they only matter when the admin
        // branch below runs.
        boolean canEnd = BbsAuthority.CLOSE_OVERDUE.isAllowable(holderAble.getCardFromFid(), holderAble.getCardTclassId());
        boolean canTop = BbsAuthority.SUPPORT.isAllowable(holderAble.getCardFromFid(), holderAble.getCardTclassId());
        boolean canResend = BbsAuthority.RESEND.isAllowable(holderAble.getCardFromFid(), holderAble.getCardTclassId());

        //已锁定
        boolean isLock = "1".equals(holderAble.isLock());
        // Locked status is only the exact string "1"; any other value, including null, counts as
        // unlocked.
        if (isLock) {
            card_top.setTextColor(ResourceUtils.getColor(R.color.gray));
            card_end.setTextColor(ResourceUtils.getColor(R.color.gray));
            card_resend.setTextColor(ResourceUtils.getColor(R.color.gray));
        } else {
            card_top.setTextColor(ResourceUtils.getColor(R.color.new_orange));
            card_end.setTextColor(ResourceUtils.getColor(R.color.new_orange));
            card_resend.setTextColor(ResourceUtils.getColor(R.color.new_orange));
        }

        // Non-admins see no actions at all, whatever their permissions.
        if (ConfigInfoManager.Companion.isAdmin(holderAble.getCardFromFid())) {
            handleAdmin(holderAble,canEnd,canTop,canResend);
        } else {
            card_top.setVisibility(View.GONE);
            card_end.setVisibility(View.GONE);
            card_resend.setVisibility(View.GONE);
        }
    }
    /**
     * Chooses which buttons are visible. For example, with isExpire true, canTop true and canEnd
     * false, only top is shown; with isExpire false, only resend can appear, and only if canResend
     * is true.
     */
    private void handleAdmin(ICardListHrOperateAble holderAble,boolean canEnd,boolean canTop,boolean canResend){
        //是否已截止
        boolean isExpire = "1".equals(holderAble.getCardExpireStatus());

        if (isExpire) {
            //截止状态
            card_top.setVisibility((canTop) ? View.VISIBLE : View.GONE);
            card_end.setVisibility((canEnd) ? View.VISIBLE : View.GONE);
            card_resend.setVisibility(View.GONE);
        } else {
            card_top.setVisibility(View.GONE);
            card_end.setVisibility(View.GONE);
            //重发设置权限
            card_resend.setVisibility((canResend) ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Type 1 is top, 2 is end and 3 is resend; any other value shows an empty prompt, and
     * confirming does nothing.
     */
    private void showDialog(final int type) {
        String textValue = "";
        switch (type) {
            case 1:
                textValue = ResourceUtils.getString(R.string.is_card_top);
                break;
            case 2:
                textValue = ResourceUtils.getString(R.string.is_card_end);
                break;
            case 3:
                textValue = ResourceUtils.getString(R.string.is_card_resend);
                break;
        }
        QueryDialog.Companion.show(mContext, textValue, new QueryDialog.OnQueryListener() {
            @Override
            public void onConfirm() {
                // getData() is read when confirm is pressed, so the tid comes from the data bound
                // at that moment.
                if (1 == type) {
                    CardRequest.setCardTop(mContext,getData().getCardTid());
                } else if (2 == type) {
                    CardRequest.setCardEnd(mContext,getData().getCardTid(),null);
                } else if (3 == type) {
                    CardRequest.setCardResend(mContext,getData().getCardTid(),new ICardResendListener() {
                        @Override
                        public void callBack(String tid,String url) {
                            // After a resend, opens the thread using the tid and the url
                            // returned by the request.
                            new ThreadParams(tid)
                                    .setUrl(url)
                                    .open(mContext);
                        }
                    });
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        String operate = "";
        // Locked cards ignore clicks entirely, with no dialog and no log line.
        if ("1".equals(getData().isLock())) return;
        if (R.id.card_top == view.getId()) {
            showDialog(1);
            operate = "card_top";
        } else if (R.id.card_end == view.getId()) {
            showDialog(2);
            operate = "card_end";
        } else if (R.id.card_resend == view.getId()) {
            showDialog(3);
            operate = "card_resend";
        }
        // Logs an empty operation name if the clicked view is none of the three buttons.
        Logger2.verbose(TAG, "View onClick: " + operate);
    }

    public interface ICardListHrOperateAble extends BaseBeanAble {
        String getCardFromFid();

        String getCardTclassId();

        String getCardTid();

        String isLock();

        String getCardExpireStatus();   //截止状态
    }

}
