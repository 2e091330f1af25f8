/*
 * Binds one message in a user's space: avatar, name, time and text, plus a nested non-scrolling
 * list of its comments, with each comment's replies placed right after it. On each bind the
 * comment tree is flattened into one list. Each entry is tagged as a top-level comment or a reply
 * and given the name, id and comment id of the comment it answers. That same list feeds both the
 * nested rows and their click listener, so a row's position picks the matching entry. Taps on the
 * text or the comment button call showInputBar with 1 and the message; taps on comment rows call
 * it with 2 and the entry. The context must be a FriendSpaceMessageActivity, or the cast fails.
 */
package com.huawei.it.xinsheng.news.holder;

import android.widget.AdapterView;
import com.huawei.it.xinsheng.lib.publics.publics.manager.text.IXsSpanOnclick;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.main.manager.image.loader.ImageLoader;
import com.huawei.it.xinsheng.news.util.ToastUtil;
import com.huawei.it.xinsheng.news.activity.FriendSpaceMessageActivity;
import com.huawei.it.xinsheng.news.bean.SpaceMessageBean;
import com.huawei.it.xinsheng.news.bean.SpaceMessageBean.SpaceMessageCommentList;
import com.huawei.it.xinsheng.news.bean.SpaceMessageBean.SpaceMessageResult;
import com.huawei.it.xinsheng.news.holder.base.BaseHolder;
import com.huawei.it.xinsheng.news.holder.base.NoScrollListViewHolder;
import com.huawei.it.w3m.widget.comment.common.imageview.CircleImageView;
import com.huawei.it.xinsheng.lib.publics.widget.cardview.SelectableTextView;

import java.util.ArrayList;
import java.util.List;

public class NewsUserSpaceMessageItemOuterHolder extends
               BaseHolder<SpaceMessageResult> implements View.OnClickListener {

       private CircleImageView avatar;
       private TextView nameView;
       private TextView timeView;
       private SelectableTextView contentView;
       private FrameLayout commentContainer;
       private ImageButton commentButton;
       /**
        * Replaced by a new holder on every bind, and so it also gets a new adapter every time.
        */
       private NoScrollListViewHolder<SpaceMessageCommentList> commentListHolder;

       public NewsUserSpaceMessageItemOuterHolder(Context context) {
              super(context);
       }

       @Override
       protected void updateViews() {

              SpaceMessageResult data = getData();
            
    	   ImageLoader.getInstance().loadImage(context, this.avatar, data.faceurl);
              this.nameView.setText(data.maskName);
              this.timeView.setText(ToastUtil.formatTime(data.cTime));
              this.contentView.setTextAtFaceUrl(data.content);
              this.contentView.replaceXsClickSpan(new OuterContentHandler(this));
              
              // A new list holder is made for each bind. Its ListViewHolder constructor inflates
              // the list, and its adapter starts as null, so the setData call below builds a new
              // adapter for this message's rows.
              this.commentListHolder = new CommentListHolder(this,context);
              // Removes the list from the previous bind before adding the new one, so the
              // container holds a single list.
              commentContainer.removeAllViews();
              commentContainer.addView(commentListHolder.getView());
              
              // Flatten comments and their replies into one list
              List<SpaceMessageCommentList> tmpList = new ArrayList<SpaceMessageCommentList>();
              // Example: comment C1 with replies R1 and R2, then comment C2 with no replies, gives
              // [C1, R1, R2, C2]. C1 and C2 point at themselves, and R1 and R2 point at C1. The
              // beans in data.commentList are changed in place.
              for(SpaceMessageCommentList comment: data.commentList){
            	  comment.__commen_type = SpaceMessageBean.COMMEN_TYPE_NORMAL;
            	  comment.__replay_maskName = comment.maskName;
            	  comment.__replay_maskId = comment.maskId;
            	  comment.__replay_commentId = comment.commentId;
            	  tmpList.add(comment);
            	  // A null or empty reply list adds nothing after its comment.
            	  if(comment.replyList != null && comment.replyList.size()>0){
            		  for(SpaceMessageCommentList child: comment.replyList){
            			  // Replies take the parent comment's name and ids, not their own. So the
            			  // inner row reads "reply poster  @  parent poster", and an answer to a
            			  // reply is addressed to the thread's top comment.
            			  child.__commen_type = SpaceMessageBean.COMMEN_TYPE_COMMEN;
            			  child.__replay_maskName = comment.maskName;
                    	  child.__replay_maskId = comment.maskId;
                    	  child.__replay_commentId = comment.commentId;
              			  tmpList.add(child);
              		  }
            	  }
              }
              
              // The listener keeps the very list that is passed to setData. In the example above,
              // position 2 hands R2 to showInputBar with 2.
              commentListHolder.getListView().setOnItemClickListener(new CommentItemClickListener(this,tmpList));
              // setData calls updateViews on the list holder, which builds its adapter from
              // tmpList.
              commentListHolder.setData(tmpList);

       }

       @Override
       protected View createView() {
              final View view = View.inflate(context, isDayMode() ? R.layout.my_news_friend_userspace_message_litem
                   : R.layout.my_news_friend_userspace_message_litem_night, null);

              this.avatar = (CircleImageView) view
                           .findViewById(R.id.iv_news_icon);
              this.nameView = (TextView) view.findViewById(R.id.tv_news_name);
              this.timeView = (TextView) view.findViewById(R.id.tv_news_time);
              this.contentView = (SelectableTextView) view.findViewById(R.id.tv_news_content);
              this.commentContainer = (FrameLayout) view.findViewById(R.id.fl_contain);
              this.commentButton = (ImageButton) view.findViewById(R.id.ibt_commen);
              return view;

       }

       @Override
       protected void onBindFinished() {
              // Runs after updateViews in every setData, so both listeners exist once a row has
              // been bound; this holder handles both views itself.
              this.commentButton.setOnClickListener(this);
              this.contentView.setOnClickListener(this);
       }

      @Override
      public void onClick(View v) {
             
             switch (v.getId()) {
             // Both the message text and the comment button reply to the message itself, passing
             // the bound SpaceMessageResult.
             case R.id.tv_news_content:
             case R.id.ibt_commen:
                  ((FriendSpaceMessageActivity) context).showInputBar(1, getData());
                  
                    break;
             default:
                    
                    break;
             }
      }

    /** A link in the text opens itself (its span skips to the page); the row asks nothing more of it. */
    static class OuterContentHandler implements IXsSpanOnclick {
        OuterContentHandler(NewsUserSpaceMessageItemOuterHolder holder) {
        }

        @Override
        public void onclick(int type, String data) {
        }
    }

    /** The message's comments and their replies, one row each. */
    static class CommentListHolder extends NoScrollListViewHolder<SpaceMessageCommentList> {
        /**
         * Every row uses the inner holder, so the class check in isSameHolder always matches and
         * only the day or night mode decides reuse.
         */
        CommentListHolder(NewsUserSpaceMessageItemOuterHolder holder, Context context) {
            super(context);
        }

        @Override
        protected BaseHolder getItemHolder(int position) {
            return new NewsUserSpaceMessageItemInnerHolder(context);
        }
    }

    /** A tap on a comment opens the input bar to reply to it. */
    static class CommentItemClickListener implements AdapterView.OnItemClickListener {
        private final NewsUserSpaceMessageItemOuterHolder holder;
        private final List<SpaceMessageCommentList> comments;

        CommentItemClickListener(NewsUserSpaceMessageItemOuterHolder holder, List<SpaceMessageCommentList> comments) {
            this.holder = holder;
            this.comments = comments;
        }

        /**
         * position indexes the flattened list directly, since the nested rows are built from that
         * same list.
         */
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            ((FriendSpaceMessageActivity) holder.context).showInputBar(2, comments.get(position));
        }
    }
}
