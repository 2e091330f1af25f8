/*
 * Lists the notifications in which the user was mentioned, plugging into the shared push-message
 * screen with its own title, row layout, category key "system_at", row binding and tap handling.
 * Each row shows the sender's face, name and time. It also shows the source title with its first
 * bracketed part in orange, and a description read from the JSON held in the source's content.
 * Tapping the row or its title text parses that same JSON to choose a detail screen and pass it
 * ids. Tapping the face opens the sender's space.
 */
package com.huawei.it.xinsheng.news.activity.pushmsg;

import com.huawei.it.xinsheng.news.activity.FriendSpaceActivity;
import android.content.Intent;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.bbs.adapter.base.ViewHolder;
import com.huawei.it.xinsheng.bbs.activity.answer.AnswerDetailActivity;
import com.huawei.it.xinsheng.bbs.activity.module.CardDetailActivity;
import com.huawei.it.xinsheng.circle.activity.CirleDetailActivity;
import com.huawei.it.xinsheng.main.manager.image.loader.ImageLoader;
import com.huawei.it.xinsheng.lib.publics.publics.manager.hwa.HwaTracker;
import com.huawei.it.xinsheng.news.util.ToastUtil;
import com.huawei.it.xinsheng.news.activity.pushmsg.bean.PushMsgBean;
import com.huawei.it.xinsheng.lib.publics.widget.cardview.SelectableTextView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>Description: @我的消息</p>
 */
public class AtMeActivity extends BasePushMsgActivity{

    @Override
    protected String getPageTitle() {
        return "@我的";
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.push_msg_system_at_list_item_layout;
    }

    @Override
    protected void bindItem(ViewHolder viewHolder, PushMsgBean item) {
        ImageView faceImage = (ImageView) viewHolder.getView(R.id.system_item_iv);
        ImageLoader.getInstance().loadImage(this, faceImage, item.faceurl);
        // A new listener is made on every bind, so a recycled row always opens the sender of the
        // item it currently shows.
        viewHolder.getView(R.id.system_item_iv).setOnClickListener(new AtMeFaceClickListener(this, item));
        TextView tv = (TextView) viewHolder.getView(R.id.push_msg_title_tv);
        tv.setText(item.maskName);
        TextView tvTime = (TextView) viewHolder.getView(R.id.push_msg_time_tv);
        tvTime.setText(item.cTime);
        TextView tvContent = (TextView) viewHolder.getView(R.id.push_msg_content_tv);
        String text = item.source.sourceTitle;
        // Only the first "[" and the first "]" count. For "Re [Tech]", start is 3 and end is 8 + 1
        // = 9, so the exclusive end still covers the bracket and "[Tech]" turns orange.
        int start = text.indexOf("[");
        int end = text.indexOf("]") + 1;
        // No "[" gives start -1, no "]" gives end 0, and "]" before "[" gives end <= start (for
        // "a]b[", start 3 and end 2); each of these shows the title uncolored.
        if (start < 0 || end <= start) {
            tvContent.setText(text);
        } else {
            SpannableString spText = new SpannableString(text);
            spText.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.push_msg_orange_color)), start, end, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvContent.setText(spText);
        }
        // The title text forwards to onItemClick, so it opens the same screen as a tap on the row.
        tvContent.setOnClickListener(new AtMeContentClickListener(this, item));
        SelectableTextView tvInfo = (SelectableTextView) viewHolder.getView(R.id.push_msg_desc_tv);
        String content = item.source.content;
        // The description is also cleared when content is empty, so a recycled row never keeps the
        // previous item's text.
        if(!TextUtils.isEmpty(content)) {
            JSONObject json = null;

            try {
                json = new JSONObject(content);
            } catch (JSONException e) {
                e.printStackTrace();
                // Malformed JSON falls back to an empty object, so optString returns "" and the
                // description is blanked instead of the bind failing.
                json = new JSONObject();
            }
            String desc = json.optString("content", "");
            tvInfo.setTextAtFaceUrl(desc);
        } else {
            tvInfo.setTextAtFaceUrl("");
        }
    }

    @Override
    protected String getMsgCategory() {
        return "system_at";
    }

    /**
     * The position is not used; this runs both for row taps and for title taps, which pass -1.
     * With a null source nothing opens.
     */
    @Override
    protected void onItemClick(View view, int position, PushMsgBean item) {
        Intent intent = new Intent();
        try {
            if (item.source != null) {
                // If parsing throws, the catch below shows the "数据异常" toast and startActivity is
                // never reached.
                JSONObject json = new JSONObject(item.source.content);
                // Sign "89" is tested before the circle check, so an item that matches both opens
                // AnswerDetailActivity.
                if(ToastUtil.isEqual(item.source.sign, "89")) {
                    intent.setClass(AtMeActivity.this, AnswerDetailActivity.class);
                    intent.putExtra("card_tid", json.optString("tid", ""));
                    intent.putExtra("fid", item.source.fid);
                }else if(item.source.isCircleCard()) {
                    intent.setClass(AtMeActivity.this, CirleDetailActivity.class);
                    // The circle screen gets its name, id and thread id from the JSON, while the
                    // fid always comes from the source fields.
                    intent.putExtra("circle_name", json.optString("group_name"));
                    intent.putExtra("circle_id", json.optString("gid"));
                    intent.putExtra("card_tid", json.optString("tid"));
                }else {
                    intent.setClass(AtMeActivity.this, CardDetailActivity.class);
                    intent.putExtra("fid", item.source.fid);
                    intent.putExtra("card_tid", json.optString("tid", ""));
                }
                startActivity(intent);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            ToastUtil.showToast((CharSequence) "数据异常");
        }
    }

    @Override
    protected void initViewsExtra() {
        super.initViewsExtra();
        // The page view is recorded after the base class has set up its views.
        HwaTracker.getInstance().onPageShow(R.id.atme_um_tok);
    }

    /** The sender's face opens the sender's space. */
    static class AtMeFaceClickListener implements View.OnClickListener {
        private final AtMeActivity activity;
        private final PushMsgBean item;

        AtMeFaceClickListener(AtMeActivity activity, PushMsgBean item) {
            this.activity = activity;
            this.item = item;
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(activity, FriendSpaceActivity.class);
            intent.putExtra("maskId", item.maskId);
            intent.putExtra("maskName", item.maskName);
            activity.startActivity(intent);
        }
    }

    /** The notice's text opens what it is about, as a tap on its row does. */
    static class AtMeContentClickListener implements View.OnClickListener {
        private final AtMeActivity activity;
        private final PushMsgBean item;

        AtMeContentClickListener(AtMeActivity activity, PushMsgBean item) {
            this.activity = activity;
            this.item = item;
        }

        @Override
        public void onClick(View v) {
            // Position -1 marks a tap that is not tied to a list position.
            activity.onItemClick(v, -1, item);
        }
    }
}
