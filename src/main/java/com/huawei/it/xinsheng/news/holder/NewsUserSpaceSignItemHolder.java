/*
 * Binds one signature entry in a user's space: avatar, poster name, rich signature text and
 * formatted time. The day or night layout is chosen by the theme when the view is first made.
 * updateViews fills the views found there on each setData, so getView must be called first.
 */
package com.huawei.it.xinsheng.news.holder;

import com.huawei.it.xinsheng.lib.publics.publics.manager.text.IXsSpanOnclick;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.main.manager.image.loader.ImageLoader;
import com.huawei.it.xinsheng.news.util.ToastUtil;
import com.huawei.it.xinsheng.news.bean.SpaceSignBean.SpaceSignResult;
import com.huawei.it.xinsheng.news.holder.base.BaseHolder;
import com.huawei.it.w3m.widget.comment.common.imageview.CircleImageView;
import com.huawei.it.xinsheng.lib.publics.widget.cardview.SelectableTextView;

public class  NewsUserSpaceSignItemHolder extends BaseHolder<SpaceSignResult>{
	
	    private CircleImageView avatar;
	    private TextView titleView;
	    private SelectableTextView contentView;
	    private TextView timeView;

	    public NewsUserSpaceSignItemHolder(Context context){
	    	super(context);
	    }

		@Override
		protected void updateViews() {

			final SpaceSignResult data = getData();

			// 头像
			ImageLoader.getInstance().loadImage(context, avatar, data.faceurl);

			// 标题
			titleView.setText(data.maskName);

			// 签名信息内容
			contentView.setTextAtFaceUrl(data.content);

			// 设置签名时间
			timeView.setText(ToastUtil.formatTime(data.cTime));
			
			// A new handler is made on each bind; it keeps no reference to the holder.
			contentView.replaceXsClickSpan(new SignContentHandler(this));

		}

		@Override
		protected View createView() {
			// The theme is read only when the view is made, and a later theme change does not swap
			// this layout. That is why the list holders compare getDayMode before reusing a
			// holder.
			View view = View.inflate(context, isDayMode() ? R.layout.my_news_friend_userspace_sign_item_old
					: R.layout.my_news_friend_userspace_sign_item_night, null);

			avatar = (CircleImageView) view
					.findViewById(R.id.iv_news_list_view_item_image);
			titleView = (TextView) view
					.findViewById(R.id.tv_news_list_view_item_title);
			contentView = (SelectableTextView)view
					.findViewById(R.id.tv_news_content);
			timeView = (TextView) view
					.findViewById(R.id.tv_news_list_view_item_time);
			return view;
		}

    /** A link in the text opens itself (its span skips to the page); the row asks nothing more of it. */
    static class SignContentHandler implements IXsSpanOnclick {
        SignContentHandler(NewsUserSpaceSignItemHolder holder) {
        }

        @Override
        public void onclick(int type, String data) {
        }
    }
}
