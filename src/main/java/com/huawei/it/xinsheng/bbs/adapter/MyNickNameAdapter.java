/*
 * Binds the user's account list to rows showing avatar, name, score, a selected tick, optional
 * section headers and, on the first row, a button that toggles between real name and account name.
 * getView stores the first row's mask id, toggle state, progress bar and name view in fields. The
 * shared click listener reads those fields to start a background request. The handler reads them
 * again when the result arrives, then updates the first item, the nickListDao cache and the row.
 * Avatar taps open the picture dialog and keep the tapped ImageView for the caller to read back.
 */
package com.huawei.it.xinsheng.bbs.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.bbs.bean.TNickListResult;
import com.huawei.it.xinsheng.bbs.http.data.HttpRequestServiceClient;
import com.huawei.it.xinsheng.bbs.interfaces.PicPickListener;
import com.huawei.it.xinsheng.db.TNickListAdapter;
import com.huawei.it.xinsheng.ui.PicPickDialog;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;

public class MyNickNameAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Replaced wholesale by changeData; the header and toggle logic look for the real-name account
	 * only at index 0.
	 */
	private ArrayList<TNickListResult> data = new ArrayList<TNickListResult>();
	private LayoutInflater inflater;
	private PicPickDialog dialog;
	private TNickListAdapter nickListDao;
	private DisplayImageOptions options;// 界面显示相关参数
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private String dis_mode;
	private ImageView picIsClicked;
	SharedPreferences sp;
	/**
	 * Count of public accounts, which fixes where the nickname header falls: at position 1 +
	 * publishUserNum.
	 */
	private int publishUserNum;
	
	/**
	 * Swaps in a new list and public-account count, then redraws; the list is kept by reference,
	 * so later outside edits to it appear on the next redraw.
	 */
	public void changeData(ArrayList<TNickListResult> newData, int num){
		data = newData;
		publishUserNum = num;
		notifyDataSetChanged();
	}
	
	public ImageView getPicIsClicked() {
		return picIsClicked;
	}
	public void setPicIsClicked(ImageView picIsClicked) {
		this.picIsClicked = picIsClicked;
	}

	/**
	 * dis_mode must be non-null, because getView calls equals on it; the picture dialog is built
	 * once here and reused for every avatar tap.
	 */
	public MyNickNameAdapter(Context context,
			ArrayList<TNickListResult> data, PicPickListener picPick, String dis_mode, int publishUserNum, TNickListAdapter nickListDao) {
		this.context = context;
		this.data = data;
		this.dis_mode = dis_mode;
		this.inflater = LayoutInflater.from(this.context);
		this.nickListDao = nickListDao;
		sp = context.getSharedPreferences("com.huawei.user", Context.MODE_APPEND);
		this.publishUserNum = publishUserNum;

		// Avatars fall back to the default image when the URL is empty or loading fails, show a
		// loading image meanwhile, are cached in memory and on disk, and are drawn with a corner
		// radius of 10.
		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.forum_loading_default)
				.showImageOnFail(R.drawable.forum_loading_default)
				.showImageOnLoading(R.drawable.loading).cacheInMemory(true)
				.cacheOnDisc(true).displayer(new RoundedBitmapDisplayer(10))
				.build();

		dialog = new PicPickDialog(this.context, picPick, dis_mode);
	}

	public int getCount() {
		return data.size();
	}

	public Object getItem(int position) {
		return data.get(position);
	}

	/**
	 * The id comes from the item's hashCode, not its position.
	 */
	public long getItemId(int position) {
		return data.get(position).hashCode();
	}

	/**
	 * State captured from row 0 while binding and read later by the click listener and the
	 * handler; a toggle tap can happen only after row 0 is bound, since only that row shows the
	 * button.
	 */
	private String maskId;
	private int status;
	private ProgressBar switchingBar;
	private Button switchTrueName;
	private TextView trueNickName;
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// Rows are recycled: a view is inflated and its children cached in a ViewHolder tag only
		// when none is handed in.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(
					R.layout.my_nick_name_collection_item, null);
			viewHolder.nickNamePic = (ImageView) convertView
					.findViewById(R.id.item_imageView);
			viewHolder.tvName = (TextView) convertView
					.findViewById(R.id.item_nickname);
			viewHolder.trueNameMark = (ImageView)convertView.findViewById(R.id.nick_item_truename_mark);
			viewHolder.classSubline = convertView.findViewById(R.id.my_nickname_subline_1);
			viewHolder.tvSorcer = (TextView) convertView
					.findViewById(R.id.item_sorcer);
			viewHolder.selectedMark = (CheckBox) convertView
					.findViewById(R.id.item_selected);
			viewHolder.nickClassHead =(LinearLayout) convertView.findViewById(R.id.nick_class_head);
			viewHolder.nickClassName = (TextView) convertView.findViewById(R.id.nick_class_name);
			viewHolder.switchTrueNameWrapper = (FrameLayout) convertView.findViewById(R.id.switch_true_name_wrapper);
			viewHolder.btnSwitchTrueName = (Button) convertView.findViewById(R.id.switch_true_name);
			viewHolder.switching = (ProgressBar)convertView.findViewById(R.id.switch_true_name_pro);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Night colours are applied on every bind when dis_mode is "1"; day colours are never
		// restored, which holds up because dis_mode is fixed for the adapter's lifetime.
		if (dis_mode.equals("1")) {
			convertView
					.setBackgroundResource(R.drawable.night_listview_selector);
			viewHolder.nickClassHead.setBackgroundResource(R.color.night);
			viewHolder.classSubline.setBackgroundResource(R.drawable.night_listview_item_subline_bg_color);
			viewHolder.nickClassName.setTextColor(context.getResources().getColor(R.color.night_dark_black));
			viewHolder.tvName.setTextColor(context.getResources()
					.getColor(R.color.night_dark_black));
			viewHolder.tvSorcer.setTextColor(context.getResources().getColor(
					R.color.night_ldark_black));
			convertView.findViewById(R.id.my_nickname_subline)
					.setBackgroundResource(R.drawable.night_listview_item_subline_bg_color);
		} 
		// Header choice by position, with publishUserNum = 2: row 0 gets the real-name header if
		// flagged real name, row 1 the public header if flagged public, and row 3 (1 + 2) the
		// nickname header. Every other row hides the header, which also clears it on recycled
		// views.
		TNickListResult map = data.get(position);

		/*
		 * 标注类别：实名 公共 昵称
		 */
		if("1".equals(map.getIsTrueName()) && position==0){//实名
			viewHolder.nickClassHead.setVisibility(View.VISIBLE);
			viewHolder.nickClassName.setText("实名帐号");
		} else if(position==1 && "1".equals(map.getIsPubUser())){//公共
			viewHolder.nickClassHead.setVisibility(View.VISIBLE);
			viewHolder.nickClassName.setText("公共帐号");
			Log.i("henry", "公共帐号数目："+publishUserNum);
		} else if(position==(1+publishUserNum)){//昵称
			viewHolder.nickClassHead.setVisibility(View.VISIBLE);
			viewHolder.nickClassName.setText("昵称");
		} else {//不标注
			viewHolder.nickClassHead.setVisibility(View.GONE);
		}
		
		/*
		 * 进行显示实名与显示帐号的处理
		 */
		if(position==0 && !"".equals(map.getSwitchMaskBtn())){	//position0有按钮的时候
			// status 1 means the account name is shown now and 0 means the real name is shown; the
			// same value is sent with the request and decides how the handler updates the row.
			if("".equals(map.getTrueName())){
				status = 1;	//当前为显示帐号，按钮显示为显示实名
			}else{
				status = 0;	//当前显示为实名，按钮显示为显示帐号
			}
			maskId = map.getMaskId();
			// These references point into whichever view holds row 0 at bind time; the handler
			// writes to them after the request returns.
			switchingBar = viewHolder.switching;
			trueNickName = viewHolder.tvName;
			viewHolder.switchTrueNameWrapper.setVisibility(View.VISIBLE);
			
			if(status == 1){
				viewHolder.btnSwitchTrueName.setText("显示实名");
			}else{
				viewHolder.btnSwitchTrueName.setText("显示帐号");
			}
			viewHolder.btnSwitchTrueName.setOnClickListener(listener);	//触发实名切换的监听
		}else{
			// Hidden on every other row, so a recycled view that once held row 0 loses the button.
			viewHolder.switchTrueNameWrapper.setVisibility(View.GONE);
		}
		
		viewHolder.nickNamePic.setTag(position);
		imageLoader.displayImage(map.getFaceurl(), viewHolder.nickNamePic,
				options);// 加载头像
		// A non-empty true name shows the switch value as the name with the authentication badge.
		// Otherwise the trimmed mask name shows, with the public badge only when isPubUser is "1".
		if (!"".equals(map.getTrueName())) {
			viewHolder.tvName.setText(map.getSwitchMaskBtn());
			viewHolder.trueNameMark.setImageResource(R.drawable.authentication);
        	viewHolder.trueNameMark.setVisibility(View.VISIBLE);
		} else {
            viewHolder.tvName.setText(map.getMaskName().toString().trim());
            if (map.getIsPubUser().equals("1")) {
    			viewHolder.trueNameMark.setImageResource(R.drawable.authentication_publish);
            	viewHolder.trueNameMark.setVisibility(View.VISIBLE);
            } else {
    			viewHolder.trueNameMark.setVisibility(View.GONE);
            }
		}
		viewHolder.tvSorcer.setText(context.getResources().getString(R.string.nickname_sorcers)
				+ map.getCredit_score().toString().trim());

		// getStatus must hold an integer string, because parseInt throws otherwise; 1 ticks the
		// box and any other number clears it, which also resets recycled rows.
		if (Integer.parseInt(map.getStatus()) == 1) {// 如果状态为1，则显示打勾图标
			viewHolder.selectedMark.setChecked(true);
		} else {
			viewHolder.selectedMark.setChecked(false);
		}
		viewHolder.nickNamePic.setOnClickListener(listener);
		return convertView;
	}
	
	/**
	 * Runs on the looper of the thread that created the adapter, so the worker thread's result can
	 * touch views. arg1 carries the request result: 0 restores the button and shows a failure
	 * toast, 1 applies the switch locally, and any other value changes nothing, leaving the
	 * progress bar showing.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			Log.i("henry", "帐号切换被执行");
			switch (msg.arg1) {
			case 0:
				switchingBar.setVisibility(View.GONE);
				switchTrueName.setVisibility(View.VISIBLE);
				Toast.makeText(context, "切换失败", Toast.LENGTH_SHORT).show();
				break;
			case 1:
				switchingBar.setVisibility(View.GONE);
				switchTrueName.setVisibility(View.VISIBLE);
				
		/*
		 * 该段代码有弊端：不是取服务器反馈回的信息
		 */
				if(status == 0){
					// status 0 clears the true name and writes an empty one to the cache;
					// otherwise the switch value becomes the true name on screen and in the cache.
					// notifyDataSetChanged then rebinds row 0, which recomputes status from the
					// new true name, so the next tap goes the other way.
					data.get(0).setTrueName("");
					trueNickName.setText(data.get(0).getMaskName());
					nickListDao.updateTrueName(maskId, "");
				}else{
					data.get(0).setTrueName(data.get(0).getSwitchMaskBtn());
					trueNickName.setText(data.get(0).getSwitchMaskBtn());
					trueNickName.setCompoundDrawables(null, null, context.getResources().getDrawable(R.drawable.authentication), null);
					nickListDao.updateTrueName(maskId, data.get(0).getSwitchMaskBtn());
				}
				notifyDataSetChanged();
				break;
			default:
				break;
			}
		}
	};
	
	/**
	 * One listener serves both the avatar and the toggle button, telling them apart by view id.
	 */
	private View.OnClickListener listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {// 产生点击响应的事件
			switch (v.getId()) {
			case R.id.item_imageView: {// 当点击的是头像时，产生PicPickDialog事件
				dialog.show();
				// The tapped avatar is kept so the caller can fetch it through getPicIsClicked.
				picIsClicked = (ImageView) v;
				break;
			}
			case R.id.switch_true_name:{
				switchTrueName = (Button) v;
				// INVISIBLE keeps the button's space in the layout while the progress bar shows.
				switchTrueName.setVisibility(View.INVISIBLE);
				switchingBar.setVisibility(View.VISIBLE);
				// The request runs off the UI thread, with uid defaulting to -1 and userType to 1
				// when missing from preferences. The result goes to the handler instead of
				// touching views here.
				new Thread(){
					public void run() {
						int result = HttpRequestServiceClient.requestChangeTrueName(context, sp.getInt("uid", -1), sp.getInt("userType", 1), status, maskId);
						Message msg = Message.obtain();
						msg.arg1 = result;
						msg.arg2 = status;
						handler.sendMessage(msg);
					};
				}.start();
				break;
			}
			}
		}
	};

	/**
	 * Child views of one row, cached as the row's tag so recycling skips findViewById.
	 */
	class ViewHolder {
		ImageView nickNamePic;
		TextView tvName;
		TextView tvSorcer;
		CheckBox selectedMark;
		ImageView trueNameMark;
		LinearLayout nickClassHead;
		TextView nickClassName;
		View classSubline;
		FrameLayout switchTrueNameWrapper;
		Button btnSwitchTrueName;
		ProgressBar switching;
	}
}
