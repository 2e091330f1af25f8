package app.module.feature.business.base.mine.holder;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.it.xinsheng.app.mine.R;
import com.huawei.it.xinsheng.app.mine.bean.FriendBean;
import com.huawei.it.xinsheng.lib.publics.publics.config.UrlManager;
import com.huawei.it.xinsheng.lib.publics.request.Requester;

import org.json.JSONObject;

import app.component.protocol.publics.callback.impl.HttpResponseCallback;
import app.utils.ResourceUtils;
import z.td.component.holder.base.BaseHolder;

/**
 * A friend who may be invited to topic tid: the name, and an invite button while inviting is
 * allowed ("1") and the friend is not invited yet (php Forum/inviteUser).
 */
public class FriendInviteHolder extends BaseHolder<FriendBean> {

    private final String tid;
    private final String allowInvite;
    private final String type;
    private TextView nameView;
    private TextView inviteView;

    public FriendInviteHolder(Context context, String tid, String allowInvite, String type) {
        super(context);
        this.tid = tid;
        this.allowInvite = allowInvite;
        this.type = type;
    }

    @Override
    public View initView() {
        LinearLayout row = new LinearLayout(mContext);
        int pad = ResourceUtils.dpToPx(12.0F);
        row.setPadding(pad, pad, pad, pad);
        nameView = new TextView(mContext);
        inviteView = new TextView(mContext);
        row.addView(nameView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        row.addView(inviteView);
        return row;
    }

    @Override
    public void refreshView() {
        final FriendBean friend = getData();
        nameView.setText(friend.getMaskName());
        nameView.setTextColor(ResourceUtils.getColor(R.color.common_title));
        boolean invited = "1".equals(friend.getInvited());
        inviteView.setText(invited ? R.string.invited : R.string.invite);
        inviteView.setVisibility("1".equals(allowInvite) ? View.VISIBLE : View.GONE);
        inviteView.setOnClickListener(invited ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Requester.reqJson(mContext, UrlManager.phpUrlMobile("Forum", "inviteUser", "tid", tid,
                        "maskId", friend.getMaskId(), "type", type), new HttpResponseCallback<JSONObject>() {
                    @Override
                    public void onResponseClass(JSONObject json) {
                        super.onResponseClass(json);
                        friend.setInvited("1");
                        refreshView();
                    }
                });
            }
        });
    }
}
