/*
 * Shows MessageResult entries as rows with HTML content, a time and a checkbox that appears only
 * when mode is nonzero. getView converts the HTML and replaces every URL link with a JayceSpan,
 * whose tap goes through LinkUtils.isFromXinsheng: 0 opens card details, 1 plays video and
 * anything else opens a web view. changeData and changeMode swap the list or the mode and redraw.
 * A dis_mode of "1" gives rows a night background and text colour.
 */
package com.huawei.it.xinsheng.bbs.adapter;

import android.content.Context;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.bbs.bean.MessageResult;
import com.huawei.it.xinsheng.util.LinkUtils;

import java.util.ArrayList;

public class MessageAdapter extends BaseAdapter {
	private ArrayList<MessageResult> msgs;
	private Context context;
	private LayoutInflater inflater;
	/**
	 * 0 hides every checkbox; any other value shows them, each ticked from its message's
	 * isChecked.
	 */
	private int mode = 0;
	private String dis_mode = "0";

	public MessageAdapter(Context context, ArrayList<MessageResult> msgs,
			String dis_mode) {
		super();
		this.context = context;
		this.msgs = msgs;
		this.dis_mode = dis_mode;
		this.inflater = LayoutInflater.from(this.context);
	}
	public void changeData(ArrayList<MessageResult> msgs) {
		this.msgs = msgs;
		this.notifyDataSetChanged();
	}
	public void changeMode(int mode) {
		this.mode = mode;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// msgs must be non-null, since the constructor and changeData store it unchecked.
		return msgs.size();
	}

	/**
	 * 获取指定位置的数据
	 */
	@Override
	public Object getItem(int position) {
		return msgs.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The item's hashCode serves as its id, so the id follows the message rather than its
		// position.
		return msgs.get(position).hashCode();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh;
		if (convertView == null) {
			vh = new ViewHolder();
			convertView = inflater.inflate(R.layout.message_layout, null);
			vh.msgSelectedMark = (CheckBox) convertView.findViewById(R.id.msg_selectedMark);
			vh.msgContent = (TextView) convertView.findViewById(R.id.msg_content);
			vh.msgTime = (TextView) convertView.findViewById(R.id.msg_time);
			vh.msgCount = (TextView) convertView.findViewById(R.id.msg_reply_count);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		MessageResult msg = msgs.get(position);
		if(mode == 0) {
			vh.msgSelectedMark.setVisibility(View.GONE);
		} else {
			vh.msgSelectedMark.setVisibility(View.VISIBLE);
			vh.msgSelectedMark.setChecked(msg.isChecked());
		}
		Spanned sp = Html.fromHtml(msg.getMessageContent());
		// Relies on Html.fromHtml returning an object that also implements Spannable.
		Spannable s_sp = (Spannable) sp;
		int len = s_sp.length();
		URLSpan[] spans = s_sp.getSpans(0, len, URLSpan.class);
		// The copy keeps the text but clearSpans removes all HTML formatting; only the links are
		// put back, as JayceSpan over the same ranges.
		SpannableStringBuilder style = new SpannableStringBuilder(s_sp);
		style.clearSpans();
		for (URLSpan span : spans) {
			JayceSpan myspan = new JayceSpan(span.getURL());
			style.setSpan(myspan, s_sp.getSpanStart(span),
					s_sp.getSpanEnd(span), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		vh.msgContent.setText(style);
		// LinkMovementMethod is what lets taps reach the ClickableSpans.
		vh.msgContent.setMovementMethod(LinkMovementMethod.getInstance());
		vh.msgContent.setFocusable(false);
		vh.msgContent.setClickable(false);
		vh.msgTime.setText(msg.getMessageTime());

		// Only "1" changes the background and text colour here.
		if (dis_mode.equals("1")) {
			convertView
					.setBackgroundResource(R.drawable.night_listview_selector);
			vh.msgContent.setTextColor(context.getResources().getColor(
					R.color.night_dark_black));
		}
		return convertView;
	}

	/**
	 * A ClickableSpan that keeps the link's URL and chooses the screen it opens.
	 */
	private class JayceSpan extends ClickableSpan {
		private String m_span;

		JayceSpan(String o) {
			m_span = o;
		}

		@Override
		public void onClick(View widget) {

			int result = LinkUtils.isFromXinsheng(m_span, context);
			switch (result) {
			case 0:
				LinkUtils.openCardDetails(context, m_span);
				break;
			case 1:
				LinkUtils.openVideoPlay(context, m_span);
				break;
			default:
				LinkUtils.openWebView(context, m_span);
				break;
			}
		}

		@Override
		public void updateDrawState(TextPaint ds) {
			// Links are drawn in the subline colour without an underline.
			ds.setColor(context.getResources().getColor(R.color.subline_color));
			ds.setUnderlineText(false);
		}

	}

	static class ViewHolder {
		CheckBox msgSelectedMark;
		TextView msgContent;
		TextView msgTime;
		TextView msgCount;
	}
}
