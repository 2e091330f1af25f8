/*
 * Simpler keyboard bar without mentions. It uses its own layout and face icons, and it switches
 * the face icon to a keyboard while the emoji panel is open. Nicknames are shown inline as
 * NickLabelViews in nickContainer rather than in a dialog, and picking one sets it on the bar and
 * closes the list.
 */
package com.huawei.it.xinsheng.lib.publics.widget.bottom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.huawei.hae.mcloud.bundle.log.XLog;
import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.app.publics.ConfigInfoManager;
import com.huawei.it.xinsheng.lib.publics.publics.base.ScreenManager;
import com.huawei.it.xinsheng.lib.publics.publics.config.SettingInfo;
import com.huawei.it.xinsheng.lib.publics.publics.manager.db.bean.Nick;

public class XsKeyBoardView extends BaseKeyBoardView {
    private LinearLayout editSendLayout;

    public XsKeyBoardView(Context context) {
        this(context, null);
    }

    public XsKeyBoardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XsKeyBoardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initCustomView();
    }

    private void initCustomView() {
        editSendLayout = root.findViewById(R.id.edit_send_layout);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.xinsheng_facekeyboard_layout;
    }


    @Override
    public int getIconFaceResId() {
        if (mShowDownloadEmoticonIcon && SettingInfo.hasEmojiUpdated() && ConfigInfoManager.Companion.isOpenSysEmoji()) {
            return R.drawable.icon_face_updated;
        }
        return R.drawable.icon_face;
    }


    @Override
    public void onClickFace() {
        mMotionIV.setImageResource(R.drawable.icon_keyboard);
        customFace.showFuncView(-1);
        customFace.setVisibility(View.VISIBLE);
    }


    /**
     * Rebuilds the labels each time the list opens, clearing the old ones first, so repeated calls
     * do not stack duplicates.
     */
    @Override
    public void showNickLayout() {
        nickView.setPopup(true);
        nickWrapper.setVisibility(View.VISIBLE);
        nickContainer.removeAllViews();
        for (final Nick nick : nickList) {
            // When realComment is set, only ORGANIZATION and REALNAME nicknames are listed.
            if (realComment && !nick.getMaskType().equals("ORGANIZATION") && !nick.getMaskType().equals("REALNAME")) {
                continue;
            }
            final NickLabelView nickLabelView = new NickLabelView(getContext());
            nickLabelView.setValue(nick);
            nickLabelView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A pick sets the nickname on the bar and closes the list.
                    XLog.i(TAG, "View onClick: nickLabelView");
                    nickView.setValue(nick);
                    setNick(nick);
                    hideNickLayout();
                }
            });
            nickContainer.addView(nickLabelView);
            // The margins are set after addView, which supplies the container's default layout
            // params. The cast requires them to support margins. Example: at a density of 3, the
            // top and right margins are 15 px.
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) nickLabelView.getLayoutParams();
            marginLayoutParams.topMargin = marginLayoutParams.rightMargin = (int) (ScreenManager.getDensity(getContext()) * 5);
        }
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) nickWrapper.getLayoutParams();
        // With more than 20 nicknames the wrapper is fixed at 200 dp; otherwise its height is left
        // as it was.
        if (nickList.size() > 20)
            layoutParams.height = (int) (ScreenManager.getDensity(getContext()) * 200);
        nickWrapper.setLayoutParams(layoutParams);
    }


    @Override
    public void setInnerEdit() {
        // Shows the inner send row, then hooks the editor to the base edit listener and the emoji
        // panel.
        editSendLayout.setVisibility(View.VISIBLE);
        setEditListener(editText);
        customFace.setEditText(editText);
    }


}
