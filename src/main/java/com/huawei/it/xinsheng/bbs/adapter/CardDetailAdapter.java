/*
 * Shows one discussion thread as a list: the opening post, when the result has one, and then the
 * replies. Each row gets its author, time, floor label, rendered body, image thumbnails and
 * attachment rows through a recycled ViewHolder. The constructor reads the thread result, forum
 * permissions, font size and day/night mode from the hosting screen. Every click handler in a row
 * points back to this adapter's onClick, which uses the view id and the view's tag to pick the
 * action. Ding, collection and voting each run their network call on a new thread and post the
 * result back through a Handler, which then updates views cached from the master row.
 */
package com.huawei.it.xinsheng.bbs.adapter;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.ArrowKeyMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.bbs.activity.MainActivity;
import com.huawei.it.xinsheng.bbs.activity.module.CardDetailActivity;
import com.huawei.it.xinsheng.bbs.activity.module.PictureViewActivity;
import com.huawei.it.xinsheng.bbs.bean.AddCollectionResultObject;
import com.huawei.it.xinsheng.lib.publics.bbs.bean.AttachResult;
import com.huawei.it.xinsheng.bbs.bean.CardDetailResultObject;
import com.huawei.it.xinsheng.bbs.bean.CardDetailTopic;
import com.huawei.it.xinsheng.bbs.bean.ClickGoodResultObject;
import com.huawei.it.xinsheng.lib.publics.publics.bean.TAttachResult;
import com.huawei.it.xinsheng.bbs.bean.VoteItem;
import com.huawei.it.xinsheng.bbs.bean.VoteResultObject;
import com.huawei.it.xinsheng.bbs.http.obj.CardDetailResultSearch;
import com.huawei.it.xinsheng.bbs.http.obj.ClickGoodResultSearch;
import com.huawei.it.xinsheng.bbs.http.obj.CollectionResultSearch;
import com.huawei.it.xinsheng.bbs.interfaces.OnVoteListener;
import com.huawei.it.xinsheng.db.TForumClassAdapter;
import com.huawei.it.xinsheng.download.DownloadAccessoryService;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.FileUtils;
import com.huawei.it.xinsheng.ui.ChatEmotion;
import com.huawei.it.xinsheng.lib.publics.widget.cardview.SelectableTextView;
import com.huawei.it.xinsheng.ui.VoteLayout;
import com.huawei.it.xinsheng.util.MyLog;
import com.huawei.it.xinsheng.util.SystemUtils;
import com.huawei.it.xinsheng.util.Values;
import com.huawei.it.xinsheng.bbs.activity.xinshengApp;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@SuppressLint("UseSparseArrays")
public class CardDetailAdapter extends BaseAdapter implements
		OnClickListener, OnVoteListener {
	private LayoutInflater inflater = null;
	/**
	 * Rows in display order: the master topic at index 0 when it has a non-empty mask id, then
	 * every reply. The list stays null when the screen has no result, so getCount reports 0.
	 */
	private ArrayList<CardDetailTopic> listCardDetailTopics = null;
	private CardDetailActivity act;
	/**
	 * Thread-level data: title, counts, ding total, lock flag and vote info. The master row and
	 * the click handlers read it.
	 */
	private CardDetailResultObject resultObj = null;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();

	/**
	 * Master topic from the result. A non-empty mask id decides both whether it joins the list and
	 * whether row 0 is drawn as the master floor.
	 */
	private CardDetailTopic mFTopic = null;
	/**
	 * Views from the most recently bound master floor. They are cached here so the Handler can
	 * update the ding and collection labels after a network reply arrives.
	 */
	private TextView tvw_good = null;
	private TextView tvw_good_num = null;
	private TextView tvw_colletion = null;
	private TextView tvw_ding_num = null;
	/**
	 * Instance fetched from the application object. It supplies user uid, key and type for
	 * requests and the context for the vote progress dialog.
	 */
	private MainActivity activity = null;
	/**
	 * The mask id and tid are sent with ding and collection requests. The tid also goes to the
	 * picture viewer.
	 */
	private String maskId = "";
	private String tid = "";
	private TForumClassAdapter forumClassAdapter;
	private SharedPreferences sp;
	//根据系统设置可读图片
	private boolean read_image;
	//根据系统设置可读
	private boolean read_attach;

	/**
	 * Matches bracketed video tags whose fields are separated by four colons and which end in a
	 * numeric videoId field. getView collects every match and rewrites it as an img tag.
	 */
	private static String pattern = "\\[video::::http://[\\w]+\\.corp\\.example/video/[^::::]+::::videoId=[0-9]+::::\\]";
	private static Pattern videoPattern = Pattern.compile(pattern);
	/**
	 * Body text size in sp. initContentSize sets it from the saved font choice, and getView
	 * applies it to every row.
	 */
	private  float front_size = 16.0f;
	/**
	 * "0" inflates the day row layout and any other value the night one. showDialog picks its
	 * night layout only for "1".
	 */
	private  String dis_mode = "0";

	/**
	 * Screen width in pixels. imageWidth is two sevenths of it, so a 1080 pixel screen gives 2160
	 * / 7 = 308 pixel square thumbnails.
	 */
	private int iPenixWidth;
	private int imageWidth;

	/**
	 * Holds the child views of one inflated row. It is stored as the row's tag so recycled rows
	 * skip the findViewById lookups.
	 */
	static final class ViewHolder {
		public ImageView ivw_persion_head;
		public TextView tvw_card_title;
		public TextView tvw_person_name;
		public ImageView trueNameMark;
		public TextView tvw_card_time;
		public SelectableTextView tvw_card_content;
		public LinearLayout lly_tip_grade;
		public PopupWindow pWindow;
		public TableLayout tly_image_show;
		public ImageView ivw_one;
		public ImageView ivw_two;
		public ImageView ivw_three;
		public ImageView ivw_four;
		public ImageView ivw_fifth;

		public View v_accessory_one;
		public View v_accessory_two;
		public View v_accessory_three;
		public View v_accessory_four;
		public View v_accessory_fifth;

		public TextView tvw_lookat_author;
		public TextView tvw_click_adduction;

		public TextView tvw_floot;
		public LinearLayout lly_title_layout;
		public TextView tvw_master_card_time;
		public LinearLayout lly_click_good;
		public TextView tvw_click_colletion;
		public TextView tvw_ding_num;
		public TextView tvw_click_good;
		public TextView tvw_good_num;
		public TextView tvw_msg_info;
		public VoteLayout vote_layout;
	}

	/**
	 * Vote block of the last master row bound with a vote. The vote callbacks and getListVoteItem
	 * go through it, and it stays null when the thread has no vote.
	 */
	private VoteLayout layout = null;
	/**
	 * A value of 0 is treated as a guest: collection is refused with a toast and the post body
	 * cannot be long-pressed.
	 */
	private int userType = 0;
	/**
	 * Written by the vote worker thread. It is true once a vote request returned a result,
	 * whatever its code, and false if the call threw.
	 */
	private boolean bVote = false;

	/**
	 * Order matters here. resultObj must be read before handleCardDetailObject builds the rows,
	 * and the image and attach permissions come from the forum settings for the screen's forum id.
	 * The two image option sets differ only in placeholder and the rounded-corner displayer used
	 * for avatars.
	 */
	public CardDetailAdapter(CardDetailActivity activity, TForumClassAdapter forumClassAdapter, String mode,int userType) {
		this.act = activity;
		this.forumClassAdapter = forumClassAdapter;
		this.userType = userType;
		read_image = forumClassAdapter.getAuthorByName(act.getForumId(), "allow_read_image");
		read_attach = forumClassAdapter.getAuthorByName(act.getForumId(), "allow_read_attach");
		this.resultObj = act.getM_obj();
		this.inflater = act.getLayoutInflater();
		this.tid = act.getTopicNameOrTid();
		this.maskId = act.getMaskId();
		this.activity = xinshengApp.getInstance_2().getinstance();
		this.dis_mode = mode;
		this.sp = inflater.getContext().getSharedPreferences("com.huawei.setting",
				Context.MODE_APPEND);
		//头像默认要求图片是圆角矩形，故这里单独给头像设置圆角矩形格式
		mHeadOptions = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.icon_head)
		.showImageForEmptyUri(R.drawable.icon_head)
		.showImageOnFail(R.drawable.icon_head)
		.cacheOnDisc(true)
		.displayer(new RoundedBitmapDisplayer(10))  //设置成圆角图片
		.cacheInMemory(true)
		.cacheOnDisc(true)
		.build();
		// Thumbnail options: a loading placeholder for loading, empty and failed states, cached in
		// memory and on disk.
		optionsImage = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.forum_loading_default)
		.showImageForEmptyUri(R.drawable.forum_loading_default)
		.showImageOnFail(R.drawable.forum_loading_default)
		.cacheInMemory(true)
		.cacheOnDisc(true)
		.build();
		// Shown by startVote and dismissed by updateVote once a result arrives. Touches outside
		// cannot cancel it.
		voteDialog = new ProgressDialog(activity);
		voteDialog.setMessage(activity.getResources().getString(
				R.string.waiting_vote));
		voteDialog.setCanceledOnTouchOutside(false);
		initPenixWidth();
		handleCardDetailObject();
		initContentSize();
	}

	/**
	 * Re-reads the saved font choice into front_size. Rows already on screen keep their old size
	 * until they are bound again.
	 */
	public void resetFrontSize() {
		initContentSize();
	}

	private void initContentSize() {

		// Saved values 0, 1 and 2 select the small, middle and large dimension, and a missing key
		// counts as 1. complexToFloat returns the raw dimension number without converting it to
		// pixels, which is why getView applies it with the sp unit.
		int frontType = sp.getInt("front_size", 1);

		Resources res = inflater.getContext().getResources();
		TypedValue outValue = new TypedValue();

		switch (frontType) {
		case 0:
			res.getValue(R.dimen.menu_front_small_size, outValue, true);
			this.front_size = TypedValue.complexToFloat(outValue.data);
			break;
		case 1:
			res.getValue(R.dimen.menu_front_middle_size, outValue, true);
			this.front_size = TypedValue.complexToFloat(outValue.data);
			break;
		case 2:
			res.getValue(R.dimen.menu_front_large_size, outValue, true);
			this.front_size = TypedValue.complexToFloat(outValue.data);
			break;
		// Any value other than 0 to 2 falls back to the middle size.
		default:
			res.getValue(R.dimen.menu_front_middle_size, outValue, true);
			this.front_size = TypedValue.complexToFloat(outValue.data);
			break;

		}
	}

	private void initPenixWidth() {
		WindowManager manager = (WindowManager) inflater.getContext()
				.getSystemService(Context.WINDOW_SERVICE);

		iPenixWidth = manager.getDefaultDisplay().getWidth();
		// Integer math on the screen width. For example 720 * 2 / 7 = 205 after truncation.
		imageWidth = (iPenixWidth * 2) / 7;
	}

	/**
	 * Builds the row list from the screen's result. With a null result the list stays null and the
	 * adapter shows nothing.
	 */
	private void handleCardDetailObject() {
		if (resultObj != null) {
			this.listCardDetailTopics = new ArrayList<CardDetailTopic>();
			this.mFTopic = resultObj.getTopic();
			// The same mask-id test is repeated in getView, so row 0 is styled as master exactly
			// when the master topic was added here.
			if (this.mFTopic != null && !"".equals(this.mFTopic.getMaskId())) {
				listCardDetailTopics.add(resultObj.getTopic());
			}
			this.listCardDetailTopics.addAll(resultObj.getListCardDetailTopics());
		}

	}

	@Override
	public int getCount() {
		return this.listCardDetailTopics == null ? 0 : this.listCardDetailTopics
				.size();
	}

	@Override
	public Object getItem(int position) {
		return this.listCardDetailTopics.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Looks up every child view of a freshly inflated row once. getView runs it only on inflation,
	 * never on recycled rows.
	 */
	private void initViewComment(View convertView, ViewHolder viewHolder) {
		viewHolder.lly_title_layout = (LinearLayout) convertView
				.findViewById(R.id.lly_title_layout);
		viewHolder.ivw_persion_head = (ImageView) convertView
				.findViewById(R.id.ivw_persion_head);
		viewHolder.tvw_card_title = (TextView) convertView
				.findViewById(R.id.tvw_card_title);
		viewHolder.tvw_msg_info = (TextView) convertView
				.findViewById(R.id.tvw_msg_info);
		viewHolder.tvw_ding_num = (TextView) convertView
				.findViewById(R.id.tvw_ding_num);
		viewHolder.tvw_master_card_time = (TextView) convertView
				.findViewById(R.id.tvw_master_card_time);
		viewHolder.lly_tip_grade = (LinearLayout) convertView
				.findViewById(R.id.lly_tip_grade);
		viewHolder.tvw_person_name = (TextView) convertView
				.findViewById(R.id.tvw_person_name);
		viewHolder.trueNameMark = (ImageView) convertView.findViewById(R.id.tvm_mark);
		viewHolder.tvw_card_time = (TextView) convertView
				.findViewById(R.id.tvw_card_time);
		viewHolder.tvw_floot = (TextView) convertView
				.findViewById(R.id.tvw_floot_desc);
		viewHolder.tvw_card_content = (SelectableTextView)convertView.findViewById(R.id.tvw_card_content);
		
		viewHolder.vote_layout = (VoteLayout) convertView
				.findViewById(R.id.vote_layout);
		viewHolder.tvw_lookat_author = (TextView) convertView
				.findViewById(R.id.tvw_lookat_author);
		viewHolder.tvw_click_colletion = (TextView) convertView
				.findViewById(R.id.tvw_click_colletion);
		viewHolder.lly_click_good = (LinearLayout) convertView
				.findViewById(R.id.lly_click_good);
		viewHolder.tvw_click_good = (TextView) convertView
				.findViewById(R.id.tvw_click_good);
		viewHolder.tvw_good_num = (TextView) convertView
				.findViewById(R.id.tvw_good_num);
		viewHolder.tvw_click_adduction = (TextView) convertView
				.findViewById(R.id.tvw_click_adduction);

		viewHolder.ivw_one = (ImageView) convertView.findViewById(R.id.ivw_one);
		viewHolder.ivw_two = (ImageView) convertView.findViewById(R.id.ivw_two);
		viewHolder.ivw_three = (ImageView) convertView
				.findViewById(R.id.ivw_three);
		viewHolder.ivw_four = (ImageView) convertView.findViewById(R.id.ivw_four);
		viewHolder.ivw_fifth = (ImageView) convertView
				.findViewById(R.id.ivw_fifth);

		viewHolder.v_accessory_one = (View) convertView
				.findViewById(R.id.item_accessory1);
		viewHolder.v_accessory_two = (View) convertView
				.findViewById(R.id.item_accessory2);
		viewHolder.v_accessory_three = (View) convertView
				.findViewById(R.id.item_accessory3);
		viewHolder.v_accessory_four = (View) convertView
				.findViewById(R.id.item_accessory4);
		viewHolder.v_accessory_fifth = (View) convertView
				.findViewById(R.id.item_accessory5);
	}
	/**
	 * Rows are recycled between the master and reply rows, so every optional part is hidden here
	 * before binding. Without this, a reply could keep the title, vote block, thumbnails or
	 * attachments of the row that used the view before. Clearing the drawables stops an old
	 * thumbnail from showing while the new one loads.
	 */
	private void initViewGone(ViewHolder viewHolder){
		viewHolder.ivw_one.setVisibility(View.GONE);
		viewHolder.ivw_two.setVisibility(View.GONE);
		viewHolder.ivw_three.setVisibility(View.GONE);
		viewHolder.ivw_four.setVisibility(View.GONE);
		viewHolder.ivw_fifth.setVisibility(View.GONE);
		viewHolder.ivw_one.setImageDrawable(null);
		viewHolder.ivw_two.setImageDrawable(null);
		viewHolder.ivw_three.setImageDrawable(null);
		viewHolder.ivw_four.setImageDrawable(null);
		viewHolder.ivw_fifth.setImageDrawable(null);
		
		viewHolder.v_accessory_one.setVisibility(View.GONE);
		viewHolder.v_accessory_two.setVisibility(View.GONE);
		viewHolder.v_accessory_three.setVisibility(View.GONE);
		viewHolder.v_accessory_four.setVisibility(View.GONE);
		viewHolder.v_accessory_fifth.setVisibility(View.GONE);
		
		viewHolder.lly_title_layout.setVisibility(View.GONE);
		viewHolder.tvw_master_card_time.setVisibility(View.GONE);
		viewHolder.lly_click_good.setVisibility(View.GONE);
		viewHolder.tvw_click_colletion.setVisibility(View.GONE);
		viewHolder.vote_layout.setVisibility(View.GONE);
	}

	/**
	 * Applies regex replacement pairs in array order, so each pair sees the output of the ones
	 * before it. Every element must be a String array holding the pattern at 0 and the replacement
	 * at 1. For example, pairs {"a","b"} then {"b","c"} turn "ab" into "bb" and then "cc".
	 * Replacement strings follow Matcher rules, so $ and backslash are special.
	 */
	public static String replace(String sourceString, Object[] object) {
		String temp = sourceString;
		for (int i = 0; i < object.length; i++) {
			String[] result = (String[]) object[i];
			Pattern pattern = Pattern.compile(result[0]);
			Matcher matcher = pattern.matcher(temp);
			temp = matcher.replaceAll(result[1]);
		}
		return temp;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// With no row list nothing is inflated and the incoming convertView is returned as given.
		if (listCardDetailTopics != null) {
			if (convertView == null) {
				// The layout is chosen only at inflation. A recycled view keeps the day or night
				// layout it was first inflated with.
				if(dis_mode.equals("0")){
					convertView = inflater.inflate(R.layout.item_card_detail,
							null);
				}else{
					convertView = inflater.inflate(R.layout.night_item_card_detail,
							null);
				}
				viewHolder = new ViewHolder();
				initViewComment(convertView, viewHolder);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			//防止view复用混乱
			initViewGone(viewHolder);
			// Reply-row defaults for name color and floor badge. The master branch below overrides
			// them.
			if(dis_mode.equals("0")){
				viewHolder.tvw_person_name.setTextColor(act.getResources().getColor(
					R.color.floor_other_name_bg));
			}else{
				viewHolder.tvw_person_name.setTextColor(act.getResources().getColor(
						R.color.card_reply_tip_bg));
			}

			viewHolder.tvw_floot.setBackgroundResource(R.drawable.icon_floor_other);
			viewHolder.tvw_floot.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);

			CardDetailTopic oDetail = listCardDetailTopics.get(position);
			
			viewHolder.tvw_card_time.setText(oDetail.getcTime());
			// Master-row path: shows the title block, collection button and larger master badge,
			// and wires ding and collection clicks. These listeners are attached only on this
			// path.
			if (position == 0 && this.mFTopic != null
					&& !"".equals(this.mFTopic.getMaskId())) {
				viewHolder.lly_title_layout.setVisibility(View.VISIBLE);
				viewHolder.tvw_click_colletion.setVisibility(View.VISIBLE);
				viewHolder.tvw_floot
						.setBackgroundResource(R.drawable.icon_floor_master);
				viewHolder.tvw_floot.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
				viewHolder.tvw_person_name.setTextColor(act.getResources().getColor(
						R.color.floor_master_name_bg));
				String isVoteNum = resultObj.getIsVote();

				// Only the value "100" shows the vote block. The adapter then becomes its
				// listener, so vote submissions come back through startVote.
				if (isVoteNum != null && isVoteNum.equals("100")) {
					viewHolder.vote_layout.setVisibility(View.VISIBLE);
					viewHolder.vote_layout.setListVoteItem(act.getListVoteItem());
					viewHolder.vote_layout.initVoteData(resultObj.getVote(),activity.getUserType(),dis_mode);
					layout = viewHolder.vote_layout;
					layout.setOnVoteListener(this);
				}

				int replyCount = 0;
				try {
					replyCount = Integer.valueOf(resultObj.getCount());
				} catch (NumberFormatException e) {
					MyLog.i("CardDetailAdapter", e.toString());
				}
				if (replyCount > 0) {
					replyCount -= 1;
				}

				viewHolder.tvw_card_title.setText(resultObj.getTitle());

				String lookforword_desc = act.getResources().getString(
						R.string.lookforword_desc);
				String reply_desc = act.getResources().getString(
						R.string.reply_desc);
				String split_desc = act.getResources().getString(
						R.string.split_desc);

				// Info line in the form view-count label, view count, separator, reply label,
				// reply count.
				StringBuilder bulider = new StringBuilder(lookforword_desc);
				bulider.append(resultObj.getViewCount()).append(split_desc)
						.append(reply_desc).append(resultObj.getReplycount());
				viewHolder.tvw_msg_info.setText(bulider.toString());

				viewHolder.tvw_ding_num.setText(resultObj.getDing());
				viewHolder.tvw_ding_num
						.setCompoundDrawablePadding(6);
				// Cached so the screen can reach the ding count view through getDingTextView.
				tvw_ding_num = viewHolder.tvw_ding_num;

				viewHolder.tvw_master_card_time.setVisibility(View.VISIBLE);
				viewHolder.tvw_master_card_time.setText(oDetail.getcTime());

				// The master row shows its time in the separate master time view, so the normal
				// time field is blanked.
				viewHolder.tvw_card_time.setText("");
				viewHolder.tvw_click_colletion.setOnClickListener(this);
				viewHolder.tvw_click_good.setOnClickListener(this);
			} 
			// A real name gets the authentication mark. Otherwise the trimmed mask name is shown,
			// with the publisher badge only when isPubUser is "1". Both branches set the mark's
			// visibility, because initViewGone does not reset it.
			if (oDetail.getTrueName() != null
					&& !"".equals(oDetail.getTrueName())) {
				viewHolder.tvw_person_name.setText(oDetail.getTrueName());
				viewHolder.trueNameMark.setImageResource(R.drawable.authentication);
				viewHolder.trueNameMark.setVisibility(View.VISIBLE);
			} else {
				viewHolder.tvw_person_name.setText(oDetail.getMaskName().toString().trim());
				// 发布人
				if ("1".equals(oDetail.getIsPubUser())) {
					viewHolder.trueNameMark.setImageResource(R.drawable.authentication_publish);
					viewHolder.trueNameMark.setVisibility(View.VISIBLE);
				} else {
					viewHolder.trueNameMark.setVisibility(View.GONE);
				}
			}
			viewHolder.tvw_card_content
					.setTextSize(TypedValue.COMPLEX_UNIT_SP, front_size);
			viewHolder.tvw_card_content.setFocusable(true);
			String card_content = "";
			card_content = oDetail.getContent();
			
			// All matches are collected first and replaced afterwards, so the rewriting does not
			// change the string the matcher is scanning. For a matched tag
			// "[video::::U::::videoId=7::::]", where U is the matched URL, the result is "<img
			// src='U::::videoId=7'/>".
			ArrayList<String> listVideo = new ArrayList<String>();
			Matcher m = videoPattern.matcher(card_content);
            while(m.find()){  
                listVideo.add(m.group());  
            }  
            for(String urlVideo : listVideo){
        	    String content = urlVideo.replace("[video::::", "<img src='").replace("::::]", "'/>");
        	    card_content = card_content.replace(urlVideo, content);
        	    Log.i("urlVideo::",urlVideo);
        	    Log.i("content::",content);
            }

			// CRLF line breaks become <br/> tags, matching the img rewrite above, before
			// ChatEmotion turns the text into spans.
			card_content = card_content.replace("\r\n", "<br/>");
			
			viewHolder.tvw_card_content.setSpanText(ChatEmotion.getSpanableString(act, card_content,
					viewHolder.tvw_card_content));
			// Arrow-key movement keeps the text selectable by cursor.
			viewHolder.tvw_card_content
					.setMovementMethod(ArrowKeyMovementMethod.getInstance());

			
			// The SpannableStringBuilder copy keeps the existing spans. Each URL range therefore
			// ends up carrying both its URLSpan and a JayceSpan with the same URL, and the copy
			// replaces the view's text.
			CharSequence text = viewHolder.tvw_card_content.getText();  
	        if (text instanceof Spannable) {  
	            int end = text.length();  
	            Spannable sp = (Spannable) viewHolder.tvw_card_content.getText();  
	            URLSpan[] spans = sp.getSpans(0, end, URLSpan.class);  
	            SpannableStringBuilder style = new SpannableStringBuilder(text); 
	            for (URLSpan span : spans) {  
	            	Log.i("jordan", "url:"+span.getURL());
	                JayceSpan mySpan = new JayceSpan(span.getURL());
	                style.setSpan(mySpan, sp.getSpanStart(span), sp.getSpanEnd(span), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);   
	            }  
	            viewHolder.tvw_card_content.setSpanText(style);  
	        }  

			// Guests cannot long-press the body. Any other user type can.
			if (userType == 0){
		        viewHolder.tvw_card_content.setLongClickable(false);
			}else {
				viewHolder.tvw_card_content.setLongClickable(true);
			}
			// The quote button carries its own topic, so onClickAdduction knows which floor is
			// being quoted.
			viewHolder.tvw_click_adduction.setTag(oDetail);
			drawFloorImage(viewHolder, oDetail);

			// A credit score that is missing or not a number draws the grade for 0.
			long score = 0;
			try {
				score = Long.valueOf(oDetail.getCredit_score());
			} catch (NumberFormatException e) {
				MyLog.i("CardDetailAdapter", e.toString());
			}
			SystemUtils.drawCreatScroreImage(viewHolder.lly_tip_grade, score);

			viewHolder.tvw_click_adduction.setOnClickListener(this);

			viewHolder.tvw_lookat_author.setOnClickListener(this);
			// Post id tag used by the author-only filter in onClick.
			viewHolder.tvw_lookat_author.setTag(oDetail.getPid());
			String sDetailType = "";
			// Page mode 4 is the author-only view, so the button offers to show everything again.
			// In any other mode it offers to filter by author.
			if (act.getPageMode() == 4) {
				sDetailType = act.getResources().getString(R.string.lookfoward_all);
			} else {
				sDetailType = act.getResources().getString(
						R.string.lookfoward_author);
			}
			viewHolder.tvw_lookat_author.setText(sDetailType);

			// Sorts attachments into two lists. Status "1" with a usable thumbnail goes to images.
			// Status "0", status "1" without a thumbnail, and every other status go to the
			// attachment rows. Null entries and null statuses are skipped.
			ArrayList<AttachResult> attach_list = oDetail.getListAttach();

			ArrayList<AttachResult> listImageLink = new ArrayList<AttachResult>();
			ArrayList<AttachResult> listAccessoryLink = new ArrayList<AttachResult>();
			for (int i = 0; i < attach_list.size(); i++) {
				AttachResult result = attach_list.get(i);
				if (result != null) {
					String state = null;
					if (result.getStatus() != null) {
						state = result.getStatus();
					} else
						continue;
					if ("0".equals(state)) {
						listAccessoryLink.add((attach_list.get(i)));
					} else if ("1".equals(state)) {
						// A thumbnail URL that is empty or the text "null" in any case counts as
						// missing.
						if (!result.getThumb_url().equals("")
								&& !result.getThumb_url().equalsIgnoreCase(
										"null")) {
							listImageLink.add(result);
						} else {
							listAccessoryLink.add((attach_list.get(i)));
						}
					} else {
						listAccessoryLink.add((attach_list.get(i)));
					}
				}
			}

			// The avatar is loaded whatever the image settings are. Only thumbnails and
			// attachments below are gated.
			imageLoader.displayImage(oDetail.getFaceurl(),
					viewHolder.ivw_persion_head, mHeadOptions,animateFirstListener);

			// Thumbnails need both the device image-loading setting and the forum's read-image
			// permission. Attachment rows need only the read-attach permission.
			if (SystemUtils.isLoadingImage(act) && read_image) {
				onShowBreviaryImage(listImageLink, viewHolder);
			}
			//附件可读
			if (read_attach) {
				onShowAccessory(listAccessoryLink, viewHolder);
			}
		}
		return convertView;
	}
	public TextView getDingTextView(){
		return tvw_ding_num;
	}
	public TextView getCollectionView(){
		return tvw_colletion;
	}

	private DisplayImageOptions mHeadOptions;
	private DisplayImageOptions optionsImage;
	private ProgressDialog voteDialog = null;

	/**
	 * Each thumbnail gets the full list of download URLs, so the viewer can page through every
	 * image of this floor. Indexes past the fifth slot are skipped by showImageLayout.
	 */
	private void onShowBreviaryImage(ArrayList<AttachResult> listAttachLink,
			ViewHolder viewHolder) {
		ArrayList<String> listImageLink = getListImageLink(listAttachLink);
		if (listImageLink != null && listImageLink.size() > 0) {
			for (int i = 0; i < listAttachLink.size(); i++) {
				AttachResult result = listAttachLink.get(i);
				showImageLayout(result, i, viewHolder, listImageLink);
			}
		}
	}

	/**
	 * Maps index 0 to 4 onto the five slots and leaves any other index with no view. The slot is
	 * sized to an imageWidth square. The tag's position matches the index into lstImageLink
	 * because both come from the same attachment list order.
	 */
	private void showImageLayout(AttachResult result, int index,
			ViewHolder viewHolder, ArrayList<String> listImageLink) {
		ImageView image = null;
		switch (index) {
		case 0:
			image = viewHolder.ivw_one;
			break;
		case 1:
			image = viewHolder.ivw_two;
			break;
		case 2:
			image = viewHolder.ivw_three;
			break;
		case 3:
			image = viewHolder.ivw_four;
			break;
		case 4:
			image = viewHolder.ivw_fifth;
			break;
		default:
			break;
		}
		if (image != null) {
			String thumb_url = result.getThumb_url();
			CLinkImage oCLinkImage = new CLinkImage();
			oCLinkImage.lstImageLink = listImageLink;
			oCLinkImage.ImageId = result.getAttachId();
			image.setVisibility(View.VISIBLE);
			image.getLayoutParams().width = imageWidth;
			image.getLayoutParams().height = imageWidth;
			imageLoader.displayImage(thumb_url, image, optionsImage,
					animateFirstListener);
			oCLinkImage.position = index;
			image.setTag(oCLinkImage);
			image.setOnClickListener(this);
		}
	}

	/**
	 * Download URLs come back in attachment order, which keeps each thumbnail index aligned with
	 * the viewer's list. A null or empty input gives an empty list.
	 */
	private ArrayList<String> getListImageLink(
			ArrayList<AttachResult> listAttachLink) {
		ArrayList<String> listImageLink = new ArrayList<String>();
		if (listAttachLink == null || listAttachLink.size() == 0) {
			return listImageLink;
		}
		for (AttachResult result : listAttachLink) {
			String download_url = result.getDownload();
			listImageLink.add(download_url);
		}

		return listImageLink;
	}

	/**
	 * Picks an icon for each attachment from the shared map by type key, falling back to the
	 * "accessory" icon. The first five attachments fill the five rows. Any further ones are only
	 * logged and stay hidden.
	 */
	private void onShowAccessory(ArrayList<AttachResult> listAccessoryLink,
			ViewHolder viewHolder) {
		if (listAccessoryLink != null && listAccessoryLink.size() > 0) {
			for (int i = 0; i < listAccessoryLink.size(); i++) {
				AttachResult result = (AttachResult) listAccessoryLink.get(i);
				String sType = getAccessorySign(result);

				HashMap<String, Integer> mapSign = Values
						.getSignAccessoryImage();

				int sign = mapSign.get("accessory");
				if (mapSign.containsKey(sType)) {
					sign = mapSign.get(sType);
				}
				View accView = null;
				if (i == 0) {
					accView = viewHolder.v_accessory_one;
				} else if (i == 1) {
					accView = viewHolder.v_accessory_two;
				} else if (i == 2) {
					accView = viewHolder.v_accessory_three;
				} else if (i == 3) {
					accView = viewHolder.v_accessory_four;
				} else if (i == 4) {
					accView = viewHolder.v_accessory_fifth;
				} else {
					String info = act.getResources().getString(
							R.string.show_auditing_error);
					MyLog.i("CardDetailAdapter", "onShowAccessory:pic more than fifth:"+info);
				}
				if (accView != null) {
					accView.setTag(result);
					accView.setOnClickListener(this);
					showAccessorySign(accView, sign, result);
				}
			}
		}
	}

	/**
	 * Classifies by substring, and the first match in this order wins. For example, "mp4" and
	 * "3gp" give video, "mp3" gives mp3, "jpeg" gives pic, "xlsx" gives xls, "docx" gives word and
	 * "pptx" gives ppt. A known extension with no match gives "accessory", while a null result or
	 * null extension gives "". The caller's map lookup then decides the icon.
	 */
	private String getAccessorySign(AttachResult result) {
		String s = "";
		if (result != null) {
			if (result.getExtension() != null) {
				String sType = result.getExtension().toLowerCase();

				return sType.contains("m4a") || sType.contains("mp4")
						|| sType.contains("mid") || sType.contains("xmf")
						|| sType.contains("ogg") || sType.contains("wav")
						|| sType.contains("3gp") ? "video" : (sType
						.contains("mp3") ? "mp3"
						: (sType.contains("jpg") || sType.contains("gif")
								|| sType.contains("png")
								|| sType.contains("jpeg") || sType
									.contains("bmp")) ? "pic" : (sType
									.contains("apk") ? "apk"
									: (sType.contains("rar") || sType
											.contains("zip")) ? "rar" : ((sType
											.contains("ppt")) ?  "ppt"
											: (sType.contains("html") ? "html"
													: ((sType.contains("xls")
															|| sType
																	.contains("xlsx")) ? "xls"
															: ((sType
																	.contains("doc")) ? "word"
																	: ((sType
																			.contains("pdf")) ? "pdf"
																			: ((sType
																					.contains("chm")) ? "chm"
																					: "accessory"))))))));

			}
		}
		return s;
	}

	/**
	 * Status "0" marks the attachment as still under review, which shows the auditing note. The
	 * row is made visible only here, after its name and icon are set.
	 */
	private void showAccessorySign(View v, int sign, AttachResult result) {
		if (v != null && result != null) {
			boolean isAuditing = "0".equals(result.getStatus());
			String fileName = result.getName();
			showAccessoryFile(v, sign, fileName);
			showAccessoryisAuditing(v, isAuditing);
			v.setVisibility(View.VISIBLE);

		}
	}

	private void showAccessoryisAuditing(View v, boolean isAuditing) {
		if (v != null) {
			TextView textViewInfo = (TextView) v
					.findViewById(R.id.tvw_auditing_info);
			if (isAuditing) {
				textViewInfo.setVisibility(View.VISIBLE);
			} else {
				textViewInfo.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Draws the type icon left of the name. A null or empty file name falls back to the
	 * unknown-file string.
	 */
	private void showAccessoryFile(View v, int sign, String fileName) {
		String name = "";
		if (act != null) {
			name = act.getResources().getString(R.string.known_file);
		}
		if (v != null) {
			TextView textView = (TextView) v.findViewById(R.id.tvw_accessory);
			textView.setCompoundDrawablesWithIntrinsicBounds(sign, 0, 0, 0);

			name = (fileName == null || "".equals(fileName)) ? name : fileName;

			textView.setText(name);
		}
	}

	/**
	 * An empty floor string leaves the badge text untouched. Floor "0" is labelled master and
	 * caches the ding and collection views. Any other floor n is shown as n + 1, so "3" becomes
	 * "4" followed by the other-floor text.
	 */
	private void drawFloorImage(ViewHolder viewHolder, CardDetailTopic oDetail) {
		String sFloor = oDetail.getFollor();
		StringBuilder builder = null;
		if (!"".equals(sFloor)) {
			int nFloorCount = Integer.valueOf(oDetail.getFollor());
			builder = new StringBuilder();
			if (nFloorCount == 0) {
				builder.append(act.getResources()
						.getString(R.string.floor_master));
				tvw_good = viewHolder.tvw_click_good;
				tvw_good_num = viewHolder.tvw_good_num;
				tvw_colletion = viewHolder.tvw_click_colletion;
				int signId = R.drawable.icon_collection;

				// Collect flag "1" on the screen's card shows the collected icon and text. Any
				// other value shows the uncollected state.
				if (act.getCard().getCollectFlag().equals("1")) {
					signId = R.drawable.icon_collection;
				} else {
					signId = R.drawable.icon_uncollection;
				}

				if (tvw_colletion != null) {
					tvw_colletion.setCompoundDrawablesWithIntrinsicBounds(signId, 0, 0, 0);

					if (act.getCard().getCollectFlag().equals("1")) {
						tvw_colletion.setText(activity.getResources().getString(R.string.str_already_collection));
					} else {
						tvw_colletion.setText(activity.getResources().getString(R.string.str_collection));
					}
				}

				int nDingNum = 0;
				try {
					nDingNum = Integer.valueOf(resultObj.getDing());
				} catch (NumberFormatException e) {
					MyLog.i("CardDetailAdapter", e.toString());
				}
				// The ding count appears in parentheses only when above 0, for example "7" gives
				// "(7)". The tag always keeps the number, so the Handler can add one after a
				// successful ding.
				if (nDingNum > 0) {
					StringBuilder oBuilder = new StringBuilder();
					oBuilder.append("(").append(nDingNum).append(")");
					tvw_good_num.setText(oBuilder.toString());
				}
				tvw_good_num.setTag(nDingNum);
			} else {
				builder.append(nFloorCount + 1).append(
						act.getResources().getString(R.string.floor_other));
			}

			viewHolder.tvw_floot.setText(builder.toString());
		}
	}

	/**
	 * One listener is shared by every row. The row-specific data comes from each view's tag, set
	 * during binding.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tvw_lookat_author:
			int nDetailType = act.getPageMode();
			// Toggles the filter. From author-only mode 4 it goes to mode 3 and reloads from the
			// first page. Otherwise it enters mode 4 and asks the screen for posts by the tagged
			// post id.
			if (nDetailType == 4) {
				act.setPageMode(3);
				act.resetToFirstPage();
			} else {
				act.setPageMode(4);
				Object obj = v.getTag();
				if (obj != null && obj instanceof String) {
					String pid = (String) obj;
					act.showAuthorOnly(pid);
				}
			}
			break;
		case R.id.ivw_one:
		case R.id.ivw_two:
		case R.id.ivw_three:
		case R.id.ivw_four:
		case R.id.ivw_fifth:
			startBigImageShow(v.getTag());
			break;
		case R.id.item_accessory1:
		case R.id.item_accessory2:
		case R.id.item_accessory3:
		case R.id.item_accessory4:
		case R.id.item_accessory5:
			downLoadAccessory(v.getTag());
			break;
		case R.id.tvw_click_colletion:
			// Guests get a warning toast, and no collection request is sent.
			if (this.userType == 0){
				Toast.makeText(act, act.getResources().getString(R.string.guest_collection_warn), Toast.LENGTH_SHORT).show();
				break;
			}
			onClickCollection();
			break;
		case R.id.tvw_click_good:
			onClickDing();
			break;
		case R.id.tvw_click_adduction:
			// A locked thread ("1") refuses quoting with a toast.
			if ("1".equals(resultObj.getIslock())) {
				Toast.makeText(act,act.getResources().getString(R.string.theme_is_lock_info), Toast.LENGTH_SHORT).show();
			} else {
				onClickAdduction(v.getTag());
			}
			
			break;
		default:
			break;
		}
	}

	/**
	 * Quoting needs the forum's allow_reply permission. The quote is the topic's content, and text
	 * longer than 100 characters is cut to its first 99 characters plus "...". A tag that is not a
	 * topic passes three empty strings to the screen.
	 */
	private void onClickAdduction(Object tag) {
		if(act != null) {
			boolean canAddCard = this.forumClassAdapter.getAuthorByName(act.getForumId(), "allow_reply");
			if (!canAddCard) {
				String warnInfo = act.getResources()
						.getString(R.string.employee_adduction_authority);
				Toast.makeText(act, warnInfo, Toast.LENGTH_SHORT).show();
			} else {
				StringBuilder builder = null;
				String sAdduction = "";
				String sAuthor = "";
				String sTime = "";
				if (tag != null && tag instanceof CardDetailTopic) {
					CardDetailTopic oTopic = (CardDetailTopic) tag;
					String content = oTopic.getContent();
					builder = new StringBuilder();
					if (content.length() > 100) {
						builder.append(content.substring(0, 99)).append("...");
					} else {
						builder.append(content);
					}
					sAdduction = builder.toString();
					sAuthor = oTopic.getMaskName();
					sTime =  oTopic.getcTime();
				}
				act.applyAdduction(sAdduction,sAuthor,sTime);
			}
		}
	}

	private void downLoadAccessory(Object tag) {
		downLoadAccessory(act, dis_mode, tag);
	}

	/** The same for a floor's attachment of the thread screen act (CardListAdapter), in mode dis_mode. */
	static void downLoadAccessory(CardDetailActivity act, String dis_mode, Object tag) {
		// Attachments under review ("0") cannot be downloaded. Otherwise the screen looks up a
		// local record by download URL. No record, or a record whose file is gone, leads to the
		// download confirmation. An existing file is opened through an intent, and a failure to
		// start one shows the unsupported-file toast.
		if (tag != null && tag instanceof AttachResult) {
			AttachResult oResult = (AttachResult) tag;
			boolean isAuditing = "0".equals(oResult.getStatus());
			if (isAuditing) {
				String info = act.getResources().getString(
						R.string.auditing_download_warn);
				Toast.makeText(act, info, Toast.LENGTH_SHORT).show();
			} else {
				String downloadUrl = oResult.getDownload();
				TAttachResult result = act.queryAttachResult(downloadUrl);
				if (result == null) {
					showDialog(act, dis_mode, oResult);
				} else {
					String sDownLoad = result.getPath();
					File file = new File(sDownLoad);
					if (!file.exists()) {
						showDialog(act, dis_mode, oResult);
					} else {
						try {
							Intent intent = FileUtils
									.openFile(result.getPath());
							act.startActivity(intent);
						} catch (Exception e) {
							MyLog.i("CardDetailAdapter", "startDownload:open file error:"+e.toString());
							Toast.makeText(act, act.getResources().getString(R.string.open_no_support),
									Toast.LENGTH_SHORT).show();
						}
					}
				}
			}
		}
	}

	/**
	 * Reuses a confirmation dialog layout, with the night variant only for mode "1". Confirm
	 * dismisses the dialog before starting the download, and cancel only dismisses it.
	 */
	private static void showDialog(final CardDetailActivity act, String dis_mode, final AttachResult result) {
		final Dialog dialog = new Dialog(act, R.style.setting_dialog_style);
		if ("1".equals(dis_mode))
			dialog.setContentView(R.layout.clear_cache_dialog_layout_night);
		else
			dialog.setContentView(R.layout.clear_cache_dialog_layout);
		TextView clearTip = (TextView) dialog
				.findViewById(R.id.clear_cache_content);
		clearTip.setText(act.getResources().getString(
				R.string.download_attach_dialog_content));
		Button confirmBt = (Button) dialog.findViewById(R.id.clear_cache_confirm);
		confirmBt.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				startDownload(act, result);
			}
		});
		Button cancelBt = (Button) dialog.findViewById(R.id.clear_cache_cancel);
		cancelBt.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	/**
	 * Passes the attachment and the current user to the download service through intent extras.
	 * The service does the actual transfer.
	 */
	private static void startDownload(CardDetailActivity act, AttachResult oResult) {
		Intent intent = new Intent(act, DownloadAccessoryService.class);
		intent.putExtra("attachid", oResult.getAttachId());
		intent.putExtra("downloadpath", oResult.getDownload());
		intent.putExtra("extension", oResult.getExtension());
		intent.putExtra("size", oResult.getSize());
		intent.putExtra("mask_id", act.getMaskId());
		intent.putExtra("uid", act.getCurrentUid());
		act.startService(intent);
	}

	/**
	 * Opens the picture viewer on the tapped thumbnail with its floor's full URL list, the thread
	 * title and the tid. Tags that are not a CLinkImage are ignored.
	 */
	private void startBigImageShow(Object tag) {
		if (tag != null && tag instanceof CLinkImage) {
			CLinkImage linkImage = (CLinkImage) tag;
			Intent intent = new Intent(act, PictureViewActivity.class);
			intent.putStringArrayListExtra("data", linkImage.lstImageLink);
			intent.putExtra("currentPosition", linkImage.position);
			intent.putExtra("dis_mode", dis_mode);
			intent.putExtra("title", resultObj.getTitle());
			intent.putExtra("imageId", linkImage.ImageId);
			intent.putExtra("tid", tid);
			act.startActivity(intent);
		}
	}

	/**
	 * Tag for each thumbnail. showImageLayout fills lstImageLink, position and ImageId.
	 */
	static class CLinkImage {
		public ArrayList<String> lstImageLink = new ArrayList<String>();
		public int position = 0;
		public String title = "";
		public String ImageId = "";
		public String tid = "";
	}

	/**
	 * Created with no Looper, so it runs on the thread that constructs the adapter. START_
	 * messages start a worker thread for the network call, and the result comes back here as a
	 * SUCCESS_ message. A failed ding call posts ERROR_DING (ding_fail text), a failed collection
	 * call ERROR_COLLECTION (collection_fail text).
	 */
	@SuppressLint("HandlerLeak")
	private class CDetailHandler extends Handler {
		/**
		 * Message codes: start codes trigger a worker thread, success codes carry the parsed
		 * result in msg.obj, and negative codes are failures.
		 */
		public static final int START_DING = 0;
		public static final int SUCCESS_DING = 1;
		public static final int START_COLLECTION = 2;
		public static final int SUCCESS_COLLECTION = 3;
		public static final int ERROR_DING = -1;
		public static final int ERROR_COLLECTION = -3;

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case ERROR_DING: {
				String errInfo = act.getResources().getString(R.string.ding_fail);
				Toast.makeText(inflater.getContext(), errInfo,
						Toast.LENGTH_SHORT).show();
				break;
			}
			case ERROR_COLLECTION:
				Toast.makeText(inflater.getContext(), act.getResources().getString(R.string.collection_fail),
						Toast.LENGTH_SHORT).show();
				break;
			case START_DING:
				new Thread(new Runnable() {

					@Override
					public void run() {
						try {
							ClickGoodResultSearch resultSearch = new ClickGoodResultSearch();
							ClickGoodResultObject obj = resultSearch
									.getClickGoodResultObject(
											inflater.getContext(),
											activity.getUserUid(),
											activity.getUserKey(),
											activity.getUserType(), tid, maskId);
							// mHandler is the one CDetailHandler instance, so this message is
							// delivered back to this same handler.
							Message message = mHandler.obtainMessage(
									CDetailHandler.SUCCESS_DING, obj);
							sendMessage(message);

						} catch (Exception e) {
							CDetailHandler.this
									.sendEmptyMessage(CDetailHandler.ERROR_DING);
							MyLog.i("CardDetailAdapter", e.toString());
						}

					}
				}).start();

				break;
			case SUCCESS_DING:
				ClickGoodResultObject oClickGoodResult = (ClickGoodResultObject) msg.obj;
				// Code 1 is a new ding, 0 means already dinged and 1000 a login timeout. Any other
				// code shows nothing. On success the count is the tag plus one, so a tag of 7
				// shows "(8)" and stores 8. The toast is skipped if no master row has cached the
				// views.
				int code = oClickGoodResult.getCode();
				String sInfo = "";
				if (code == 1) {
					sInfo = act.getResources().getString(R.string.ding_success);
					if (CardDetailAdapter.this.tvw_good != null
							&& CardDetailAdapter.this.tvw_good_num != null) {
						int count = 0;
						StringBuilder builder = new StringBuilder();
						try {
							count = Integer.valueOf(
									tvw_good_num.getTag().toString()).intValue() + 1;
						} catch (NumberFormatException e) {
							e.printStackTrace();
							MyLog.i("CardDetailAdapter", e.toString());
						}

						builder.append("(").append(count).append(")");
						tvw_good_num.setText(builder.toString());
						tvw_good_num.setTag(count);

						CardDetailAdapter.this.tvw_good.setText(act
								.getResources().getString(R.string.already_ding));
						Toast.makeText(inflater.getContext(), sInfo,
								Toast.LENGTH_SHORT).show();
					}
				} else if (code == 0) {
					sInfo = act.getResources().getString(
							R.string.already_ding);
					CardDetailAdapter.this.tvw_good.setText(sInfo);
					Toast.makeText(inflater.getContext(), sInfo,
							Toast.LENGTH_SHORT).show();
				}else if(code == 1000)
				{
				    sInfo = act.getResources().getString(
                            R.string.login_timeout);
					Toast.makeText(inflater.getContext(), sInfo,
                            Toast.LENGTH_SHORT).show();
				}

				break;
			case START_COLLECTION:
				new Thread(new Runnable() {

					@Override
					public void run() {
						try {
							CollectionResultSearch resultSearch = new CollectionResultSearch();
							AddCollectionResultObject obj = resultSearch
									.getADDCollectionResultObject(
											inflater.getContext(),
											activity.getUserUid(),
											activity.getUserKey(),
											activity.getUserType(), tid, maskId);
							CDetailHandler.this
									.obtainMessage(SUCCESS_COLLECTION, obj)
									.sendToTarget();

						} catch (Exception e) {
							MyLog.i("CardDetailAdapter", e.toString());
							CDetailHandler.this
									.sendEmptyMessage(CDetailHandler.ERROR_COLLECTION);

						}

					}
				}).start();
				break;
			case SUCCESS_COLLECTION:
				// A null result is ignored. Code 1 stores the returned have-collection value as
				// the card's collect flag. 1 shows the collected icon, text and success toast, and
				// any other value shows the uncollected state with the cancel message.
				AddCollectionResultObject obj = (AddCollectionResultObject) msg.obj;
				if (obj != null) {
					int code_flag = obj.getCode();
					String sInfoC = "";
					if (code_flag == 1) {
						int sign = obj.getHaveCollection();
						act.getCard().setCollectFlag("" + sign);
						int infoId = R.string.collection_success;
						if (sign == 1) {
							infoId = R.string.collection_success;
						} else {
							infoId = R.string.collection_cancel;
						}
						sInfoC = act.getResources().getString(infoId);
						if (CardDetailAdapter.this.tvw_colletion != null) {
							Toast.makeText(inflater.getContext(), sInfoC,
									Toast.LENGTH_SHORT).show();

							if (sign == 1) {
								CardDetailAdapter.this.tvw_colletion.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_collection, 0, 0, 0);
								CardDetailAdapter.this.tvw_colletion.setText(activity.getResources().getString(R.string.str_already_collection));
							} else {
								CardDetailAdapter.this.tvw_colletion.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_uncollection, 0, 0, 0);
								CardDetailAdapter.this.tvw_colletion.setText(activity.getResources().getString(R.string.str_collection));
							}
						}
					} else if (code_flag == 0) {
						sInfoC = act.getResources().getString(
								R.string.collection_fail);
						Toast.makeText(inflater.getContext(), sInfoC,
								Toast.LENGTH_SHORT).show();
					}
					else if(code_flag == 1000)
					{
	                    sInfoC = act.getResources().getString(
	                            R.string.login_timeout);
						Toast.makeText(inflater.getContext(), sInfoC,
			                            Toast.LENGTH_SHORT).show();
					}
				}
				break;
			default:
				break;
			}

			super.handleMessage(msg);
		}

		/**
		 * Posts START_DING to itself, so the worker thread is started from handleMessage on this
		 * handler's thread.
		 */
		public void startDing() {
			sendEmptyMessage(CDetailHandler.START_DING);
		}

		/**
		 * Same path as startDing, for the collection request.
		 */
		public void startCollection() {
			sendEmptyMessage(CDetailHandler.START_COLLECTION);
		}
	}

	private CDetailHandler mHandler = new CDetailHandler();

	private void onClickDing() {
		mHandler.startDing();
	}

	private void onClickCollection() {
		mHandler.startCollection();
	}

	/**
	 * Returns an empty list when no vote block has been bound.
	 */
	public ArrayList<VoteItem> getListVoteItem() {
		return layout == null ? new ArrayList<VoteItem>() : layout
				.getListVoteItem();
	}

	public void setListVoteItem(ArrayList<VoteItem> listVoteItem) {
		if (layout != null)
			layout.setListVoteItem(listVoteItem);
	}

	/**
	 * Called by the vote block. It shows the progress dialog, packs the arguments and hands them
	 * to the vote handler, which runs the request off this thread.
	 */
	@Override
	public void startVote(String vote_id, String opts, String opts_ids) {
		voteDialog.show();
		VoteData data = new VoteData();
		data.vote_id = vote_id;
		data.opts = opts;
		data.opts_ids = opts_ids;
		mVoteHandler.startVote(data);
	}

	/**
	 * Reflects the last vote request: true once it returned, false after an exception.
	 */
	@Override
	public boolean isVoted() {
		return bVote;
	}

	/**
	 * Dismisses the progress dialog and passes the server message to the vote block. Nothing
	 * happens when no vote block is bound, so the dialog is then left showing.
	 */
	@Override
	public void updateVote(String desc) {
		if (layout != null) {
			voteDialog.dismiss();
			layout.updateUI(desc);
		}
	}

	/**
	 * -1 at start, after a non-1 code or after an exception. 0 after a code-1 vote.
	 */
	@Override
	public int getVoteState() {
		return nVoteState;
	}

	/**
	 * Fades an image in over 500 ms only the first time its URI is displayed. The list is static,
	 * so the first-display record is shared by every adapter instance. It grows by one entry per
	 * new URI and is wrapped as synchronized because of that sharing.
	 */
	private static class AnimateFirstDisplayListener extends
			SimpleImageLoadingListener {

		static final List<String> displayedImages = Collections
				.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view,
				Bitmap loadedImage) {
			// A null bitmap is neither animated nor recorded, so the URI can still fade in on a
			// later successful load.
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				boolean firstDisplay = !displayedImages.contains(imageUri);
				if (firstDisplay) {
					FadeInBitmapDisplayer.animate(imageView, 500);
					displayedImages.add(imageUri);
				}
			}
		}
	}

	/**
	 * Arguments of one vote request, passed from startVote to the worker thread in msg.obj.
	 */
	private class VoteData {
		public String vote_id = "";
		public String opts = "";
		public String opts_ids = "";
	}

	private int nVoteState = -1;

	/**
	 * START_VOTE runs the request on a new thread and posts SUCCESS_VOTE or FAIL_VOTE with the
	 * server's description. An exception posts the vote_exception text instead. Both outcomes end
	 * in updateVote on this handler's thread.
	 */
	private class VoteHandler extends Handler {
		private final int START_VOTE = 0;
		private final int SUCCESS_VOTE = 1;
		private final int FAIL_VOTE = 2;

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case START_VOTE:
				final VoteData data = (VoteData) msg.obj;
				new Thread(new Runnable() {

					@Override
					public void run() {
						try {
							CardDetailResultSearch cardDetailResultSearch = new CardDetailResultSearch();
							VoteResultObject obj = cardDetailResultSearch
									.getVoteCardDetailResultObj(
											act,
											activity.getUserUid(),
											activity.getUserKey(),
											activity.getUserType(),
											data.vote_id, data.opts,
											data.opts_ids);
							// Set before the code is checked, so a refused vote still counts as
							// voted.
							bVote = true;
							int code = obj.getCode();
							if (code == 1) {
								nVoteState = 0;
								mVoteHandler.obtainMessage(SUCCESS_VOTE,
										obj.getDesc()).sendToTarget();
							} else {
								nVoteState = -1;
								mVoteHandler.obtainMessage(FAIL_VOTE,
										obj.getDesc()).sendToTarget();
							}
						} catch (Exception e) {
							bVote = false;
							nVoteState = -1;
							mVoteHandler.obtainMessage(
									FAIL_VOTE,
									act.getResources().getString(
											R.string.vote_exception))
									.sendToTarget();
						}
					}
				}).start();
				break;
			case SUCCESS_VOTE:
			case FAIL_VOTE:
				String desc = "";
				// A null description updates the vote block with an empty string.
				if (msg.obj != null) {
					desc = (String) msg.obj;
				}
				updateVote(desc);
				break;
			default:
				break;
			}
		}

		/**
		 * Posts START_VOTE through mVoteHandler, the single VoteHandler instance, so handleMessage
		 * above receives it.
		 */
		public void startVote(VoteData data) {
			mVoteHandler.obtainMessage(START_VOTE, data).sendToTarget();
		}
	}

	private VoteHandler mVoteHandler = new VoteHandler();

	// Link span whose click does nothing, so URLs in the content are not opened
	private class JayceSpan  extends ClickableSpan {

			/**
			 * URL of the URLSpan this span was laid over, kept when the span is built in getView.
			 */
			private String mSpan;
	        JayceSpan(String span){  
	            mSpan = span;  
	        }  

			@Override
			public void onClick(View widget) {
			}
			
		}
}
