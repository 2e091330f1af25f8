/*
 * Shows a paged, pull-to-refresh feed of DynamicBean items loaded by
 * ChannelUpdateHelper.requestAboutMe for the nick that the local nick table holds with status 1.
 * The items are kept in the shared list actions: ListCallback fills it, ActionListAdapter binds it
 * to rows, and CommentCallback appends new comments to it. Tapping a row's reply icon or its
 * content goes through ItemClickListener. That listener records currentPosition before it opens
 * the reply popup or starts a detail screen chosen by the item's type. CommentCallback later uses
 * currentPosition to find the same bean, and the row's views by tag, so currentPosition must stay
 * on the tapped row until the post returns.
 */
package com.huawei.it.xinsheng.dynamic;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.widget.pulltorefresh.PullToRefreshBase;
import com.huawei.it.xinsheng.lib.widget.pulltorefresh.PullToRefreshListView;
import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.bbs.activity.module.CardDetailActivity;
import com.huawei.it.xinsheng.bbs.bean.TNickListResult;
import com.huawei.it.xinsheng.circle.activity.CirleDetailActivity;
import com.huawei.it.xinsheng.circle.newcircle.activity.CircleContentActivity;
import com.huawei.it.xinsheng.dynamic.bean.DynamicBean;
import com.huawei.it.xinsheng.dynamic.ui.CommentsListView;
import com.huawei.it.xinsheng.main.base.BaseActivity;
import com.huawei.it.xinsheng.main.circle.activity.CircleImageListActivityTwo;
import com.huawei.it.xinsheng.main.db.TNickListAdapter;
import com.huawei.it.xinsheng.main.http.HttpParams;
import com.huawei.it.xinsheng.main.manager.image.loader.ImageLoader;
import com.huawei.it.xinsheng.main.manager.text.ContentHandleManager;
import com.huawei.it.xinsheng.main.helper.ChannelUpdateHelper;
import com.huawei.it.xinsheng.main.request.PostSender;
import com.huawei.it.xinsheng.main.util.TimeUtil;
import com.huawei.it.xinsheng.news.activity.FriendSpacePhotosActivity;
import com.huawei.it.xinsheng.news.activity.FriendSpaceSignActivity;
import com.huawei.it.xinsheng.news.util.ToastUtil;
import com.huawei.it.xinsheng.ui.ReplyInputPopup;
import com.huawei.it.xinsheng.ui.ThumbnailLinearLayout;
import com.huawei.it.xinsheng.ui.UploadProgressDialog;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import z.td.component.protocol.net.callback.base.ProtocolCallback;

public class AboutMeActionActivity extends BaseActivity implements View.OnClickListener,
    PullToRefreshBase.OnRefreshListener2<ListView> {
    private ActionListAdapter adapter;
    /**
     * Feed items in display order, shared by the adapter, ListCallback and CommentCallback. The id
     * of the last element is the paging cursor that requestList sends.
     */
    ArrayList<DynamicBean> actions = new ArrayList<DynamicBean>();

    private PullToRefreshListView listView;

    /**
     * The page size sent with every request, and also the threshold for turning pull-up off: a
     * response with fewer items than this is treated as the last page.
     */
    private int pageSize = 20;

    private ReplyInputPopup replyPopup;
    private TNickListAdapter nickListAdapter;

    private TNickListResult nickListResult;

    private View contentView;
    /**
     * Holds "1" for night and anything else, "0" by default, for day. Row inflation and
     * createProgressDialog compare it with "1" to choose the night layout or dialog.
     */
    private String themeMode = "0";
    /**
     * Index into actions of the row the user last tapped. ItemClickListener sets it; the send
     * methods and CommentCallback read it to pick the bean and locate its views.
     */
    int currentPosition;
    UploadProgressDialog progressDialog = null;

    /**
     * Passed as the first argument to each build*Params call and copied into the draft comment's
     * content on success.
     */
    String currentUserId;

    /**
     * themeMode, the nick and the reply popup are set before super.onCreate. getView,
     * createProgressDialog and requestList read them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        themeMode = ToastUtil.getThemeMode(this.getApplicationContext());
        nickListAdapter = new TNickListAdapter(this);
        nickListAdapter.open();
        // The nick with status 1 supplies the mask id for every list request. Its mask id, name
        // and face are also copied into each locally added comment draft.
        nickListResult = nickListAdapter.findNickByStatus(1);
        nickListAdapter.close();
        replyPopup = new ReplyInputPopup(AboutMeActionActivity.this, replyListener);
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void initLayout() {

    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        // Inflated without a parent and kept in a field, because the theme methods recolour its
        // background and the reply popup is anchored to it.
        contentView = LayoutInflater.from(this).inflate(R.layout.topic_fragment_layout_circle, null);
        listView = (PullToRefreshListView) this.contentView.findViewById(R.id.pull_refresh_lv);
        // BOTH lets the user pull down to reload from the start or pull up for the next page;
        // ListCallback narrows this to PULL_FROM_START once a short page arrives.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        this.setContentView(contentView);
        listView.setOnRefreshListener(this);

        adapter = new ActionListAdapter();
        listView.setAdapter(adapter);
        // Builds the progress dialog for the current themeMode.
        this.createProgressDialog();
        this.listView.setOverScrollEnable(false);
        // First load: actions is still empty here, so the request goes out with an empty cursor.
        requestList();
    }

    @Override
    protected void applyTitleBarTheme(boolean isDay) {
        // The title views are looked up again on every theme change rather than cached.
        TextView title = (TextView) getCustomTitleView().findViewById(R.id.tvw_title);
        Button leftBtn = (Button) getCustomTitleView().findViewById(R.id.btn_left);
        Button rightBtn = (Button) getCustomTitleView().findViewById(R.id.btn_right);
        Button rightTwoBtn = (Button) getCustomTitleView().findViewById(R.id.btn_right_two);
        ImageView title_iamge = (ImageView) getCustomTitleView().findViewById(R.id.ivw_title_state);
        title_iamge.setVisibility(View.GONE);
        rightBtn.setVisibility(View.GONE);
        rightTwoBtn.setVisibility(View.GONE);
        title.setText(getResources().getString(R.string.action_about_me));

        if (!isDay) {
            title.setTextColor(getResources().getColor(R.color.night_dark_black));
            leftBtn.setBackgroundResource(R.drawable.title_button_back_night_selector);

            getCustomTitleView().findViewById(R.id.rly_title_bar).setBackgroundResource(
                R.drawable.header_bg_night);
        } else {
            leftBtn.setBackgroundResource(R.drawable.title_button_back_selector);

        }

        leftBtn.setOnClickListener(this);
        rightTwoBtn.setOnClickListener(this);

    }

    @Override
    protected void updateOverlay(boolean isDay) {
        // Updating themeMode affects rows inflated from now on and dialogs created later;
        // notifyDataSetChanged rebinds the visible rows.
        themeMode = (isDay) ? "0" : "1";
        if (!isDay) {
            applyNightBackground();
        } else {
            applyDayBackground();

        }
    }

    private void applyDayBackground() {
        contentView.setBackgroundResource(R.color.white);
        adapter.notifyDataSetChanged();
    }

    private void applyNightBackground() {
        contentView.setBackgroundResource(R.color.night);
        adapter.notifyDataSetChanged();
    }

    private class ActionListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return actions.size();
        }

        @Override
        public Object getItem(int position) {
            return actions.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row id is the bean's hashCode, not its position in actions.
            return actions.get(position).hashCode();
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup p) {
            // 恢复试图组件
            ViewHolder vh;
            // A new row is inflated only when no recycled view is offered. A recycled view keeps
            // the layout it was inflated with and reuses its ViewHolder through the view tag.
            if (convertView == null) {

                vh = new ViewHolder();
                if ("1".equals(themeMode)) {
                    convertView =
                        LayoutInflater.from(AboutMeActionActivity.this).inflate(
                            R.layout.action_home_page_item_layout_night, null);
                } else {
                    convertView =
                        LayoutInflater.from(AboutMeActionActivity.this).inflate(
                            R.layout.action_home_page_item_layout, null);
                }
                vh.face = (ImageView) convertView.findViewById(R.id.act_home_face);
                vh.nick = (TextView) convertView.findViewById(R.id.act_home_nick);
                vh.time = (TextView) convertView.findViewById(R.id.act_home_time);
                vh.action = (TextView) convertView.findViewById(R.id.act_home_action);
                vh.content = (TextView) convertView.findViewById(R.id.act_home_content);
                vh.thumbnails =
                    (ThumbnailLinearLayout) convertView.findViewById(R.id.act_home_thumbnails);
                vh.replay = (ImageView) convertView.findViewById(R.id.act_home_replay);
                vh.comments = (CommentsListView) convertView.findViewById(R.id.comments);
                vh.subline = (View) convertView.findViewById(R.id.subline);
                convertView.setTag(vh);

            } else {
                vh = (ViewHolder) convertView.getTag();
            }

            // The tag is reset on every bind because recycled rows move between positions.
            // CommentCallback finds the comments view with findViewWithTag("firstFloor" +
            // currentPosition); position 3, for example, gives "firstFloor3".
            vh.comments.setTag("firstFloor" + position);
            // 设置数据
            final DynamicBean bean = actions.get(position);
            vh.nick.setText(bean.getNick());
            vh.time.setText(TimeUtil.formatTime(bean.getTime()));
            vh.action.setText(bean.getAction());
            vh.content.setText(ContentHandleManager.buildSpannable(AboutMeActionActivity.this, bean.getContent()));
            vh.thumbnails.setThumbnails(bean.getThumbnails());
            ImageLoader.getInstance().loadImage(AboutMeActionActivity.this, vh.face, bean.getFaceUrl(),
                R.anim.mjet_dialog_spiner_processing, R.drawable.forum_loading_fail, 10L);

            // TextUtils.isEmpty treats null and "" alike, so content that is absent or blank hides
            // the text view entirely.
            if (TextUtils.isEmpty(bean.getContent())) {
                vh.content.setVisibility(View.GONE);
            } else {
                vh.content.setVisibility(View.VISIBLE);
            }

            // The separator and comment list are shown together, only when the bean has at least
            // one comment; a null list and an empty list both hide them.
            if (null != bean.getComments() && bean.getComments().size() > 0) {
                vh.subline.setVisibility(View.VISIBLE);
                vh.comments.setVisibility(View.VISIBLE);
                vh.comments.setComments(bean.getComments(), bean.getType());
            } else {
                vh.subline.setVisibility(View.GONE);
                vh.comments.setVisibility(View.GONE);
            }

            // Only forum, circle topic, commentable and space mood items show the reply icon; the
            // other types still bind the listener but the icon stays hidden.
            if (bean.getType().equals(ActionType.FORUM) || bean.getType().equals(ActionType.CIRCLE_TOPIC)
                || bean.getType().equals(ActionType.COMMENTABLE) || bean.getType().equals(ActionType.SPACE_MOOD)) {
                vh.replay.setVisibility(View.VISIBLE);
            } else {
                vh.replay.setVisibility(View.GONE);
            }

            // A fresh listener per bind captures this row's bean and position, so a recycled view
            // never acts on the item it showed earlier.
            ItemClickListener listener = new ItemClickListener(bean, position);
            vh.replay.setOnClickListener(listener);
            vh.content.setOnClickListener(listener);
            return convertView;
        }
    }

    private class ViewHolder {
        ImageView face;
        TextView nick;
        TextView time;
        TextView action;
        TextView content;
        ThumbnailLinearLayout thumbnails;
        ImageView replay;
        CommentsListView comments;
        View subline;

    }

    private class ItemClickListener implements View.OnClickListener {
        private DynamicBean item;
        private int position;

        public ItemClickListener(DynamicBean item, int position) {
            this.item = item;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            if (item != null) {
                // Recorded before acting so that a reply sent from the popup, and the
                // CommentCallback that follows, target this row.
                currentPosition = position;
                String actionType = item.getType();
                Intent intent = new Intent();
                switch (v.getId()) {
                // 点击回复
                    case R.id.act_home_replay:
                        // The popup is shown at the bottom of contentView and given the row
                        // position; the reply itself reaches replyListener.
                        replyPopup
                            .show(AboutMeActionActivity.this.contentView, Gravity.BOTTOM, 0, 0,
                            position, "");
                        break;
                // 点击内容
                    case R.id.act_home_content:
                        // 论坛
                        if (actionType.equals(ActionType.FORUM)) {
                            intent.setClass(AboutMeActionActivity.this, CardDetailActivity.class);
                            intent.putExtra("fid", item.getFid());
                            intent.putExtra("card_tid", item.getTid());
                            startActivity(intent);
                        }
                        // 圈空间
                        else if (actionType.equals(ActionType.CIRCLE_SPACE)) {

                            // Circle spaces open through CircleContentActivity.start instead of
                            // the shared intent.
                            CircleContentActivity.start(
                                AboutMeActionActivity.this,
                                item.getGroupId(),
                                item.getGroupName()
                                );

                        }
                        // 圈相片
                        else if (actionType.equals(ActionType.CIRCLE_PHOTO)) {
                            intent
                                .setClass(
                                AboutMeActionActivity.this,
                                CircleImageListActivityTwo.class
                                );
                            intent.putExtra("gid", item.getGroupId());
                            intent.putExtra("gName", item.getGroupName());
                            intent.putExtra("albumId", item.getAlbumId());

                            startActivity(intent);
                        }
                        // 圈子话题
                        else if (actionType.equals(ActionType.CIRCLE_TOPIC)) {

                            intent.setClass(AboutMeActionActivity.this, CirleDetailActivity.class);
                            intent.putExtra("circle_id", item.getGroupId());
                            intent.putExtra("card_tid", item.getTid());
                            intent.putExtra("circle_name", item.getGroupName());
                            startActivity(intent);
                        }
                        // 空间相片
                        else if (actionType.equals(ActionType.SPACE_PHOTO)) {
                            intent.setClass(
                                AboutMeActionActivity.this,
                                FriendSpacePhotosActivity.class
                                );
                            intent.putExtra("maskId", item.getMaskId());
                            intent.putExtra("albumid", item.getAlbumId());
                            startActivity(intent);
                        }

                        // 空间心情
                        else if (actionType.equals(ActionType.SPACE_MOOD)) {
                            intent.setClass(AboutMeActionActivity.this, FriendSpaceSignActivity.class);
                            intent.putExtra("maskId", item.getMaskId());
                            startActivity(intent);

                        }

                        break;
                }
            }

        }

    }

    /**
     * Title bar clicks: the back button finishes the activity, and btn_right starts another
     * instance of this activity. btn_right is hidden in applyTitleBarTheme.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_left:
                this.finish();
                break;
            case R.id.btn_right:
                startActivity(new Intent(this, AboutMeActionActivity.class));
                break;
        }

    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // The list is cleared and redrawn before the request, so the empty cursor makes the server
        // return the first page and the old rows disappear at once.
        actions.clear();
        adapter.notifyDataSetChanged();
        requestList();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Pull-up keeps the current items, and requestList sends the last item's id so the server
        // continues after it.
        requestList();

    }

    /**
     * 异步加载列表
     * 
     */
    private void requestList() {
        ListCallback listCallback = new ListCallback();
        // The cursor is "" when the list is empty, otherwise the id of the last item. With 20
        // items loaded, for example, it is actions.get(19).getId().
        ChannelUpdateHelper
            .requestAboutMe(
                this,
                nickListResult.getMaskId(),
                actions.size() <= 0 ? "" : actions.get(actions.size() - 1).getId(),
                pageSize,
                listCallback
                );
    }

    // ===================发评论 开始============================//
    private class CommentCallback extends ProtocolCallback {
        @Override
        public void onSuccess(Object resultBean) {
            // The result object is cast to JSONObject, so the comment, reply and like responses
            // are all expected to arrive as JSON objects.
            onCommentSuccess((JSONObject) resultBean);
        }

        public void onCommentSuccess(JSONObject content) {
            super.onSuccess(content);

            // Either view may be missing when the row has scrolled out of sight; in that case only
            // the data in actions is updated.
            CommentsListView commentsListView =
                (CommentsListView) listView.findViewWithTag("firstFloor" + currentPosition);
            TextView comment_count =
                (TextView) listView.findViewWithTag("replay_count" + currentPosition);
            DynamicBean.CommentDraft drafttemp = new DynamicBean.CommentDraft();
            try {
                // The new comment's pid is read from "pid" for forum items, and from result.id for
                // space items. When no branch matches, or the JSON read throws, pid keeps its
                // default and the draft is still added.
                if (actions.get(currentPosition).getModule().equals("forum")) {
                    drafttemp.pid = content.getString("pid");
                } else if (actions.get(currentPosition).getFid().equals("forum")) {
                    drafttemp.pid = content.getString("pid");
                } else if (actions.get(currentPosition).getModule().equals("space")) {
                    drafttemp.pid = content.getJSONObject("result").getString("id");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            drafttemp.content = currentUserId;
            drafttemp.maskId = nickListResult.getMaskId();
            drafttemp.maskName = nickListResult.getMaskName();
            drafttemp.face = nickListResult.getFaceurl();
            // A local id from the current time in milliseconds, because the server response above
            // is not used for it.
            drafttemp.id = String.valueOf(System.currentTimeMillis());
            // The draft is appended to the bean and the count is bumped, so a later rebind of the
            // row shows the new comment even if its view is not on screen now.
            actions.get(currentPosition).getComments().add(drafttemp);

            actions.get(currentPosition).setCommentCount(actions.get(currentPosition).getCommentCount() + 1);
            if (commentsListView != null) {
                commentsListView.setComments(actions.get(currentPosition).getComments(), actions
                    .get(currentPosition).getType());
                if (comment_count != null) {
                    // The count label is updated only when a view tagged "replay_count" plus the
                    // row index is found in the list.
                    comment_count.setText(actions.get(currentPosition).getCommentCount() + "条评论");
                }

            }

        }

        @Override
        public void onFailure(int result, String errMsg) {
            super.onFailure(result, errMsg);
            // The refresh indicator is reset on failure too, and the server's message is shown as
            // a toast.
            listView.onRefreshComplete();
            ToastUtil.showToast((CharSequence) errMsg);
        }
    }

    /**
     * sendComment takes the mask id and name from the nickListResult field. sendReply and sendLike
     * take them from the nickbean passed in. All three use the row at currentPosition and report
     * to a CommentCallback.
     */
    private void sendComment(TNickListResult nickbean) {
        CommentCallback commentCallback = new CommentCallback();
        PostSender.postComment(
this,
            HttpParams.buildCommentParams(
                currentUserId,
                actions.get(currentPosition).getTid(),
                nickListResult.getMaskId(),
                nickListResult.getMaskName(),
                this
                ),
            commentCallback
            );
    }

    void sendReply(TNickListResult nickbean) {
        CommentCallback commentCallback = new CommentCallback();
        ChannelUpdateHelper.postReply(
this,
            HttpParams.buildReplyParams(
                currentUserId,
                actions.get(currentPosition).getTid(),
                this,
                nickbean.getMaskId(),
                nickbean.getMaskName()
                ),
            commentCallback
            );
    }

    private void sendLike(TNickListResult nickbean) {
        CommentCallback commentCallback = new CommentCallback();
        ChannelUpdateHelper.postLike(
this,
            HttpParams.buildLikeParams(
                currentUserId,
                actions.get(currentPosition).getModule(),
                actions.get(currentPosition).getType(),
                actions.get(currentPosition).getTid(),
                nickbean.getMaskId(),
                nickbean.getMaskName()
                ),
            commentCallback
            );
    }

    /**
     * As a field initializer this runs during construction, before onCreate hands it to the
     * ReplyInputPopup constructor.
     */
    private ReplyInputPopup.OnReplyListener replyListener = new ReplyListenerImpl(AboutMeActionActivity.this);

    /**
     * The night or day dialog is chosen by themeMode at call time, so it must run after onCreate
     * has read the theme; tapping outside does not dismiss it.
     */
    private void createProgressDialog() {
        if ("1".equals(themeMode)) {
            progressDialog = UploadProgressDialog.createNightDialog(this);
        } else {
            progressDialog = UploadProgressDialog.createDialog(this);
        }

        progressDialog.setLoadingText("发送中...");
        progressDialog.setCanceledOnTouchOutside(false);
    }

    // ===================发评论 结束============================//
    private class ListCallback extends ProtocolCallback {
        @Override
        public void onSuccess(Object resultBean) {
            onListLoaded((JSONObject) resultBean);
        }

        public void onListLoaded(JSONObject content) {
            // The base callback handles the result first; the parsed items are then merged
            // according to the direction of the pull that triggered the load.
            super.onSuccess(content);

            ArrayList<DynamicBean> items = SendResultCallback.parseActions(content);
            SendResultCallback.parseSummary(content);

            // PULL_FROM_START inserts at index 0, and after a pull-down clear the list is empty,
            // so this is simply the fresh first page. PULL_FROM_END appends the next page. Any
            // other mode leaves actions unchanged.
            switch (listView.getCurrentMode()) {
                case PULL_FROM_START:
                    actions.addAll(0, items);
                    break;
                case PULL_FROM_END:
                    actions.addAll(items);
                    break;
                default:
                    break;

            }
            listView.onRefreshComplete();
            // A short page means no more data: with pageSize 20, a response of 7 items leaves only
            // pull-down, while a full 20 keeps both directions.
            if (items.size() < pageSize) {
                listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            } else {
                listView.setMode(PullToRefreshBase.Mode.BOTH);
            }

            // Notified only after the list and mode changes, so the adapter redraws once with the
            // merged data.
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onFailure(int result, String errMsg) {
            super.onFailure(result, errMsg);
            listView.onRefreshComplete();
            ToastUtil.showToast((CharSequence) errMsg);
        }
    }

}
