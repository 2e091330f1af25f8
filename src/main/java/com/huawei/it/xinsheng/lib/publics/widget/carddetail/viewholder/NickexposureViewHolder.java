/*
 * Shows a card that lists mask names and a button that switches between viewing all speakers and
 * viewing only one. onBind joins the names into the label, and getNickString also builds a maskId
 * list that ends in a comma. onClick reads the current mode from AppPublicsManager temp data, asks
 * the presenter for the opposite mode with that list, and stores the author's uid under
 * "view_Speaks_Uid". prepare registers a receiver that swaps in a new NickList, and unBind
 * unregisters it. The isCommentDetail flag picks which temp-data key holds the mode.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.viewholder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayout;
import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppPublicsManager;
import com.huawei.it.xinsheng.lib.publics.publics.config.FontMode;
import com.huawei.it.xinsheng.lib.publics.publics.config.ModeInfo;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseCardViewHolder;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePresenter;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseView;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.NickexposureBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.contract.NickexposureContract;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.NickexposurePartDefinition;

import java.util.ArrayList;
import java.util.List;

import app.utils.ResourceUtils;

import z.td.component.constant.Broadcast;

/**
 * 昵称曝光
 *
 */
public class NickexposureViewHolder extends BaseCardViewHolder<NickexposurePartDefinition> implements View.OnClickListener, NickexposureContract.View {

    /**
     * Set through setPresenter. onClick dereferences it, so setPresenter must run before the
     * button can be clicked.
     */
    private NickexposureContract.Presenter mPresenter;
    /**
     * Bound card data. Both onClick and the receiver read it, so onBind must run before either of
     * them fires.
     */
    private NickexposureBean data;
    /**
     * Created in prepare and set back to null in unBind.
     */
    private BroadcastReceiver broadcastReceiver;
    /**
     * Cleared on each bind and rebuilt by getNickString when the list is non-empty. Each maskId is followed by a
     * comma, for example "11,12,". onClick passes the string to the presenter with that trailing
     * comma.
     */
    private StringBuilder maskIdString;

    public NickexposureViewHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.item_card_nick_exposure);
    }

    @Override
    public void onBind(NickexposurePartDefinition partDefinition) {
        data = partDefinition.data;
        // Reset on every bind so that a card with an empty list does not keep the previous card's
        // ids. getNickString builds it again when the list is non-empty.
        maskIdString = new StringBuilder();
        FlexboxLayout gridView = (FlexboxLayout) retrieveView(R.id.fbl_nick_exposure);


        gridView.setFlexWrap(FlexWrap.WRAP);
        // A null or empty list clears the label, so a recycled view shows no stale names. Names
        // "A" and "B" give the card_avatar string followed by "A,B".
        if (data.NickList != null && !data.NickList.isEmpty())
            setText(R.id.nick_exposure, ResourceUtils.getString(R.string.card_avatar) + getNickString(partDefinition.data.NickList));
        else
            setText(R.id.nick_exposure, "");
        // Comment-detail cards read "view_comment_Speaks_Uid" and other cards read
        // "view_Speaks_only". The value is unboxed by the cast, so the key must hold a Boolean.
        boolean aBoolean;
        if (data.isCommentDetail) {
            aBoolean = (boolean) AppPublicsManager.get().getTempData("view_comment_Speaks_Uid");
        } else {
            aBoolean = (boolean) AppPublicsManager.get().getTempData("view_Speaks_only");
        }
        setText(aBoolean);
        setVisible(R.id.all_speaks, true);
        // A host card gets zero left, top and right margins. Other cards are indented by
        // card_normal_image_size, and inside a staggered grid they get a further 10dp on the left
        // and 10dp on the right.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) convertView.getLayoutParams();
        if (data.extra.isHost()) {
            layoutParams.leftMargin = 0;
            layoutParams.topMargin = 0;
            layoutParams.rightMargin = 0;
        } else {
            layoutParams.leftMargin = (int) ResourceUtils.getDimension(R.dimen.card_normal_image_size);
            // StaggeredGridLayoutManager.LayoutParams extends MarginLayoutParams, so the earlier
            // cast also holds for it.
            if (convertView.getLayoutParams() instanceof StaggeredGridLayoutManager.LayoutParams) {
                layoutParams.leftMargin = (int) (ResourceUtils.getDimension(R.dimen.card_normal_image_size) + ResourceUtils.dpToPx(10));
                layoutParams.rightMargin = ResourceUtils.dpToPx(10);
            }
        }
        setNickDayOrNight();

    }

    /**
     * Appends each name and each maskId followed by a comma, then trims the last comma from the
     * names only. Names "A","B" with ids 11,12 return "A,B" and leave maskIdString as "11,12,". On
     * an empty list substring(0, -1) throws, and the catch returns "".
     */
    private String getNickString(List<NickexposureBean.NickData> NickList) {

        StringBuilder lableString = new StringBuilder();
        maskIdString = new StringBuilder();
        for (NickexposureBean.NickData nickData : NickList) {
            lableString.append(nickData.maskName + ",");
            maskIdString.append(nickData.maskId + ",");
        }
        try {
            return lableString.substring(0, lableString.length() - 1);
        } catch (Exception e) {
            return lableString.toString();
        }
    }

    @Override
    public void prepare() {
        setOnClickListener(R.id.all_speaks, this);
        setTextSize(R.id.all_speaks, FontMode.getFontMode().getTextFontSize());
        setTextSize(R.id.nick_exposure, FontMode.getFontMode().getTextFontSize());
        // Replaces NickList only when an item's maskId equals this card's own maskId. The label is
        // not redrawn here; it changes on the next onBind. The cast needs the sender to put an
        // ArrayList.
        broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                ArrayList<NickexposureBean.NickData> datas = (ArrayList<NickexposureBean.NickData>) intent.getSerializableExtra("nickDatas");
                if (datas != null && !datas.isEmpty()) {
                    for (NickexposureBean.NickData nickData : datas) {
                        if (!TextUtils.isEmpty(nickData.maskId) && nickData.maskId.equals(data.extra.getMaskId())) {
                            NickexposureViewHolder.this.data.NickList = datas;
                            break;
                        }
                    }
                }
            }
        };
        Broadcast.registerReceiver(broadcastReceiver, "NickxposureUpdateBroadcast");
    }

    @Override
    public void unBind() {
        super.unBind();
        // The null check lets unBind run twice, or before prepare, without error.
        if (broadcastReceiver != null) {
            Broadcast.unregisterReceiver(broadcastReceiver);
            broadcastReceiver = null;
        }
    }

    @Override
    public void onClick(View v) {
        // Passes the negated current mode, so the presenter requests the other mode, together with
        // the comma-terminated maskIds. Both branches store the author's uid under the same key.
        boolean aBoolean;
        if (data.isCommentDetail) {
            aBoolean = (boolean) AppPublicsManager.get().getTempData("view_comment_Speaks_Uid");
            mPresenter.allSpeaks_Comment(!aBoolean, maskIdString.toString());
            AppPublicsManager.get().addTempData("view_Speaks_Uid", data.extra.getUid());
        } else {
            aBoolean = (boolean) AppPublicsManager.get().getTempData("view_Speaks_only");
            mPresenter.allSpeaks(!aBoolean, maskIdString.toString());
            AppPublicsManager.get().addTempData("view_Speaks_Uid", data.extra.getUid());
        }
    }

    /**
     * true shows the speaks string and false shows all_speaks.
     */
    private void setText(boolean isSpeak) {
        if (isSpeak) {
            setText(R.id.all_speaks, ResourceUtils.getString(R.string.speaks));
        } else {
            setText(R.id.all_speaks, ResourceUtils.getString(R.string.all_speaks));
        }
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
        mPresenter = (NickexposureContract.Presenter) presenter;
    }

    @Override
    public BaseView getView() {
        return this;
    }

    /**
     * A null list sends nothing. An empty list is still sent, and the receiver ignores it.
     */
    public static void sendNickxposureUpdateBroadcast(Context context, ArrayList<NickexposureBean.NickData> NickList) {
        if (NickList != null)
            Broadcast.UPDATE_NICK.send(new Intent().putExtra("nickDatas", NickList));
    }

    /**
     * Picks the blue background in day mode and the dark night colour otherwise.
     */
    private void setNickDayOrNight() {
        setBackgroundRes(R.id.fbl_nick_exposure, ModeInfo.isDay() ? R.color.nick_exposure_background_blue : R.color.white_dark_night);
    }
}
