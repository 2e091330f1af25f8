package module.news.friend.space.page.social.holder;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.it.xinsheng.app.news.R;
import com.huawei.it.xinsheng.lib.publics.publics.config.NickInfo;
import com.huawei.it.xinsheng.lib.publics.publics.config.UrlManager;
import com.huawei.it.xinsheng.lib.publics.request.Requester;
import com.huawei.it.xinsheng.news.bean.SpaceMessageBean;

import app.component.protocol.publics.callback.impl.HttpResponseCallback;
import app.utils.ResourceUtils;
import z.td.component.holder.base.BaseHolder;
import app.utils.TimeUtils;

/**
 * A message on a space's wall: its writer, time and text. The writer of one of the user's own masks may delete it (php space/delWall);
 * the listener hears of it once the server has deleted it.
 */
public class SpaceMessageItemHolder extends BaseHolder<SpaceMessageBean.SpaceMessageResult> {

    public interface OnDeleteListener {
        void onDelete();
    }

    private final OnDeleteListener listener;
    private TextView nameView;
    private TextView contentView;
    private TextView deleteView;

    public SpaceMessageItemHolder(Context context, OnDeleteListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    public View initView() {
        LinearLayout layout = new LinearLayout(mContext);
        layout.setOrientation(LinearLayout.VERTICAL);
        int pad = ResourceUtils.dpToPx(10.0F);
        layout.setPadding(pad, pad, pad, pad);
        nameView = new TextView(mContext);
        contentView = new TextView(mContext);
        deleteView = new TextView(mContext);
        deleteView.setText(R.string.delete);
        layout.addView(nameView);
        layout.addView(contentView);
        layout.addView(deleteView);
        return layout;
    }

    @Override
    public void refreshView() {
        final SpaceMessageBean.SpaceMessageResult data = getData();
        nameView.setText(data.maskName + "  " + TimeUtils.formatDateString(data.cTime));
        nameView.setTextColor(ResourceUtils.getColor(R.color.common_title));
        contentView.setText(data.content);
        deleteView.setVisibility(NickInfo.getNickList(data.maskId) ? View.VISIBLE : View.GONE);
        deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Requester.reqJson(mContext, UrlManager.phpUrlMobile("space", "delWall", "commentId", data.commentId),
                        new HttpResponseCallback<org.json.JSONObject>() {
                            @Override
                            public void onResponseClass(org.json.JSONObject result) {
                                super.onResponseClass(result);
                                listener.onDelete();
                            }
                        });
            }
        });
    }
}
