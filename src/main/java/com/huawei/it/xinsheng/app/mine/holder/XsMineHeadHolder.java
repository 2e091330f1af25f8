/*
 * Fills the profile header with the current mask's avatar, name and points, or with a visitor face
 * and a login prompt when the user is a visitor. refreshView reads NickInfo and UserInfo directly,
 * and onResume calls it again so returning to the page redraws the header. Clicks route to login,
 * to the optional ModifyFaceListener, or to NickListActivity for signed-in users.
 */
package com.huawei.it.xinsheng.app.mine.holder;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.his.uem.sdk.UemTracker;
import com.huawei.it.xinsheng.app.mine.R;
import com.huawei.it.xinsheng.app.mine.setting.NickListActivity;
import com.huawei.it.xinsheng.lib.publics.publics.config.NickInfo;
import com.huawei.it.xinsheng.lib.publics.publics.config.UserInfo;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.ActivitySkipUtils;
import com.huawei.it.xinsheng.lib.publics.widget.roundview.RoundView;

import app.utils.ResourceUtils;

import com.huawei.it.xinsheng.main.manager.image.loader.ImageLoader;

import z.td.component.holder.base.BoxBaseHolder;
import z.td.component.utils.Logger2;

public class XsMineHeadHolder extends BoxBaseHolder implements View.OnClickListener {
    public RoundView maskFace;
    public TextView maskName;
    public TextView visitorLogin;
    public TextView maskPoints;
    public ImageView modifyFace;
    public View headView;
    public final String tag=getClass().getSimpleName();
    public ModifyFaceListener listener;

    public XsMineHeadHolder(Context context){
        super(context);
    }

    @Override
    public View initView() {
        View view=inflateByLayoutId(R.layout.holder_xsmine_head);
        maskFace = (RoundView) view.findViewById(R.id.rv_xsmine_maskface);
        // Type 1 is set only here, and refreshView switches it to 0 in both branches.
        maskFace.setType(1);
        maskName = (TextView) view.findViewById(R.id.tv_xsmine_maskname);
        maskPoints = (TextView) view.findViewById(R.id.tv_xsmine_maskpoints);
        visitorLogin = (TextView) view.findViewById(R.id.tv_xsmine_visitor_login);
        modifyFace = (ImageView) view.findViewById(R.id.modify_face);
        headView = view.findViewById(R.id.head_view);
        return view;
    }

    public void setModifyFaceListener(ModifyFaceListener listener) {
        this.listener = listener;
    }
    @Override
    public void initListener() {
        super.initListener();
        visitorLogin.setOnClickListener(this);
        modifyFace.setOnClickListener(this);
        maskFace.setOnClickListener(this);
    }

    @Override
    public void refreshView(){
        if (!UserInfo.isVisitor()) {
            maskFace.setType(0);
            // The avatar image is loaded only when a current nick exists and its avatar status is
            // null or "AVAILABLE"; otherwise the default face is shown.
            if (NickInfo.getCurNick() != null && (null == NickInfo.getCurNick().getAvatarStatus() || "AVAILABLE".equals( NickInfo.getCurNick().getAvatarStatus()))) {
                ImageLoader.getInstance().loadImage(mContext, maskFace, NickInfo.getMaskIcon(), R.drawable.icon_common_userface_default,
                        R.drawable.icon_common_userface_default);
            } else {
                maskFace.setImageResource(R.drawable.icon_common_userface_default);
            }
            maskName.setText(NickInfo.getMaskName());
            // Organization masks show only the credit score through score2. All others show both
            // the credit and the friendly score.
            if (NickInfo.getCurNick() != null && "ORGANIZATION".equals(NickInfo.getCurNick().getMaskType())) {
                maskPoints.setText(ResourceUtils.getFormattedString(R.string.score2, NickInfo.getMaskCreditScore("0")));
            } else {
                maskPoints.setText(ResourceUtils.getFormattedString(R.string.str_mine_userpoints, NickInfo.getMaskCreditScore("0"), NickInfo.getMaskFriendlyScore()));
            }
            maskName.setVisibility(View.VISIBLE);
            maskPoints.setVisibility(View.VISIBLE);
            visitorLogin.setVisibility(View.GONE);
            modifyFace.setVisibility(View.VISIBLE);
        } else {
            // Visitor state: the visitor face and the login prompt are shown, while the name,
            // points and modify icon are hidden.
            maskFace.setType(0);
            maskFace.setImageResource(R.drawable.icon_common_face_visitor);
            maskName.setVisibility(View.GONE);
            maskPoints.setVisibility(View.GONE);
            visitorLogin.setVisibility(View.VISIBLE);
            modifyFace.setVisibility(View.GONE);
        }
        // Background, points icon and name color are applied in both states.
        headView.setBackgroundResource(R.color.common_line_height_8dp);
        maskPoints.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_mine_userpoints_day, 0,  0, 0);
        maskName.setTextColor(mContext.getResources().getColor(R.color.white_night));
    }

    @Override
    public void onClick(View v) {
        UemTracker.trackEvent(v);
        int id = v.getId();
        if (id == R.id.tv_xsmine_visitor_login) {
            Logger2.info(tag,"View onClick: tv_xsmine_visitor_login");
            ActivitySkipUtils.customerLoginSkipVisitor(mContext);
        } else if (id == R.id.modify_face) {
            Logger2.info(tag,"View onClick: modify_face");
            // Without a registered listener the modify-face click does nothing.
            if(null != listener){
                listener.modifyFaceMenuListener();
            }
        } else if (id == R.id.rv_xsmine_maskface) {
            Logger2.info(tag,"View onClick: rv_xsmine_maskface");
            // For visitors the avatar click is ignored; otherwise it opens the nick list.
            if(!UserInfo.isVisitor()){
                Intent intent = new Intent(mContext, NickListActivity.class);
                mContext.startActivity(intent);
            }
        }
    }

    /**
     * onPause delegates to the base class's performRefresh, while onResume redraws straight from
     * the current user info.
     */
    public void onPause(){
        performRefresh();
    }
    public void onResume(){
        refreshView();
    }

    /**
     * Callback the page registers to handle taps on the modify-face icon.
     */
    public interface ModifyFaceListener{
        void modifyFaceMenuListener();
    }
}
