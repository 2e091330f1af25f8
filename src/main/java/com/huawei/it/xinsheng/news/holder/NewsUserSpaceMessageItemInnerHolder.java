/*
 * Binds one row of a message's flattened comment list: the poster's avatar, name and formatted
 * time, and the text, which for a reply starts with the poster's name and the name it answers. The
 * outer message holder sets the reply fields before these rows are bound. createView must run
 * (through getView) before setData, because updateViews writes into the views that createView
 * finds. This row hides its own comment button and divider line.
 */
package com.huawei.it.xinsheng.news.holder;

import com.huawei.it.xinsheng.lib.publics.publics.manager.text.IXsSpanOnclick;
import android.content.Context;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.main.manager.image.loader.ImageLoader;
import com.huawei.it.xinsheng.news.util.ToastUtil;
import com.huawei.it.xinsheng.news.bean.SpaceMessageBean;
import com.huawei.it.xinsheng.news.bean.SpaceMessageBean.SpaceMessageCommentList;
import com.huawei.it.xinsheng.news.holder.base.BaseHolder;
import com.huawei.it.w3m.widget.comment.common.imageview.CircleImageView;
import com.huawei.it.xinsheng.lib.publics.widget.cardview.SelectableTextView;

public class NewsUserSpaceMessageItemInnerHolder extends
               BaseHolder<SpaceMessageCommentList> {

       private CircleImageView avatar;
       private TextView nameView;
       private TextView timeView;
       private SelectableTextView contentView;
       private ImageButton commentButton;

       public NewsUserSpaceMessageItemInnerHolder(Context context) {
              super(context);
       }

       @Override
       protected void updateViews() {

              SpaceMessageCommentList data = getData();
            
    	   ImageLoader.getInstance().loadImage(context, this.avatar, data.faceurl);
              this.nameView.setText(data.maskName);
              this.timeView.setText(ToastUtil.formatTime(data.cTime));
              String content = null;
              // A reply, marked by the outer holder, reads for example maskName "A",
              // __replay_maskName "B", content "hi" as "A  @  B :  hi"; a top-level comment shows
              // its content alone.
              if(data.__commen_type == SpaceMessageBean.COMMEN_TYPE_COMMEN){
            	  content = data.maskName+"  @  "+data.__replay_maskName+" :  "+data.content;
              }else{
            	  content = data.content;
              }
              this.contentView.setTextAtFaceUrl(content);
              this.contentView.replaceXsClickSpan(new CommentContentHandler(this));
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
              this.commentButton = (ImageButton) view.findViewById(R.id.ibt_commen);
              // Hidden on every row, because comment rows in this list are answered through the
              // nested list's item click listener, not through a button on each row.
              commentButton.setVisibility(View.GONE);
              view.findViewById(R.id.view_line).setVisibility(View.GONE);
              return view;

       }

    /** A link in the text opens itself (its span skips to the page); the row asks nothing more of it. */
    static class CommentContentHandler implements IXsSpanOnclick {
        /**
         * The holder argument is not kept, so the handler holds no state.
         */
        CommentContentHandler(NewsUserSpaceMessageItemInnerHolder holder) {
        }

        @Override
        public void onclick(int type, String data) {
        }
    }
}
