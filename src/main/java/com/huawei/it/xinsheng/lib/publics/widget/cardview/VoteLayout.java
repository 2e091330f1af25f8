/*
 * Shows a vote card and collects the user's choices. initVoteData fills the header (status, time
 * range, participant count) and inflates one block per VoteResult, each holding a no-scroll list
 * of option rows drawn by VoteItemHolder. The rows write the user's picks straight into the shared
 * VoteResult.Options.isSelect flags. The vote button's onClick reads those same flags, validates
 * them with isVerfy and passes the selected ids and names to the OnVoteListener. The caller then
 * invokes updateUI; on success it calls setVoted on the card data and rebuilds all views through
 * initVoteData.
 */
package com.huawei.it.xinsheng.lib.publics.widget.cardview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.base.ScreenManager;
import com.huawei.it.xinsheng.lib.publics.publics.config.ModeInfo;
import com.huawei.it.xinsheng.lib.publics.publics.config.ParseUtils;

import java.util.ArrayList;
import java.util.List;

import toast.ToastUtils;
import app.utils.ResourceUtils;

import z.td.component.holder.ZNoscrollListViewHolder;
import z.td.component.holder.base.BaseHolder;

public class VoteLayout extends RelativeLayout implements View.OnClickListener {
	private Context cxt;
	/**
	 * Stays null until initVoteData receives a non-null result; isVerfy and onClick read it
	 * without a check, so initVoteData must run before the button is used.
	 */
	private CardDetailVoteResult cardDetailVoteResult=null;
	private LinearLayout ll_vote_list;
	private OnVoteListener oOnVoteListener;
	/**
	 * Set by initVoteData to "0" for day and "1" for night; it is empty before that.
	 */
	private String dis_mode="";
	private TextView tvw_vote_info=null;
	private TextView tvw_vote_time=null;
	private TextView tvw_vote_desc=null;
	private TextView tvw_vote_count=null;
	
	private Button btn_vote = null;
	
	public VoteLayout(Context context) {
		super(context);
		this.cxt = context;
		initLayout();
	}
	public VoteLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.cxt = context;
		initLayout();		
	}
	public VoteLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.cxt = context;
		initLayout();
	}
	/**
	 * 选中项的id
	 */
	private String getVoteOptsIds(List<VoteResult.Options> options){
		// Joins the selected ids with commas, then cuts at the last comma to drop the trailing
		// one: ids 3 and 7 become "3,7," and then "3,7". With nothing selected no comma exists, so
		// the result is "".
		StringBuilder sBuilder=new StringBuilder();
		for(VoteResult.Options opt:options){
			if(opt.isSelect)
				sBuilder.append(opt.id).append(",");
		}
		int index=sBuilder.toString().lastIndexOf(",");
		if(index==-1)return "";
		return sBuilder.toString().substring(0,index);
	}
	/**
	 * 选中项的name
	 */
	private String getVoteOptsNames(List<VoteResult.Options> options){
		// Same joining as getVoteOptsIds, but over option names, so the two strings list the same
		// options in the same order.
		StringBuilder sBuilder=new StringBuilder();
		for(VoteResult.Options opt:options){
			if(opt.isSelect)
				sBuilder.append(opt.name).append(",");
		}
		int index=sBuilder.toString().lastIndexOf(",");
		if(index==-1)return "";
		return sBuilder.toString().substring(0,index);
	}
	private void initLayout() {
		ResourceUtils.inflate(cxt, R.layout.vote_view,this);
		tvw_vote_info=(TextView) findViewById(R.id.tvw_vote_info);
		tvw_vote_time=(TextView) findViewById(R.id.tvw_vote_time);
		tvw_vote_desc=(TextView) findViewById(R.id.tvw_vote_desc);
		tvw_vote_count=(TextView) findViewById(R.id.tvw_vote_count);
		ll_vote_list=(LinearLayout) findViewById(R.id.ll_vote_list);
		btn_vote=(Button) findViewById(R.id.btn_vote);
		
		// The layout's only button sends clicks to onClick, which submits the vote.
		btn_vote.setOnClickListener(this);
	}
	/**
	 * Checks only the votes still enabled for this user; votes already cast are skipped. A vote
	 * fails when none of its options is selected, or when more than max are selected (max 2 with 3
	 * picked shows a toast naming 2). The method returns false at the first failing vote, so later
	 * votes are not checked and show no toast.
	 */
	private boolean isVerfy(){
		for(VoteResult vote:cardDetailVoteResult.vote_data){
			if(!vote.isVoteEnable(cxt))continue;//已经投过票的不需要了
			int s=0;
			for(VoteResult.Options opt:vote.opts){
				if(opt.isSelect)
					s++;
			}
			if(s==0){//全部未选中
				ToastUtils.showToast(R.string.vote_single_select_info);
			}
			if(s>vote.max){
				ToastUtils.showToast(TextUtils.concat(ResourceUtils.getString(R.string.vote_mul_select_info),""+vote.max,ResourceUtils.getString(R.string.per_select)).toString());
			}
			if(s==0||s>vote.max)
				return false;
		}
		return true;
	}
	/**
	 * Must run before the status branch in initVoteData, because status 1 then turns desc, time
	 * and count orange; in the other order the orange would be overwritten.
	 */
	private void setDismodeNightColor(){
		if(dis_mode.equals("1")){//夜间
			if(tvw_vote_info!=null)
				tvw_vote_info.setTextColor(ResourceUtils.getColor(R.color.night_dark_black));
			if(tvw_vote_time!=null)
				tvw_vote_time.setTextColor(ResourceUtils.getColor(R.color.night_ldark_black));
			if(tvw_vote_count!=null)
				tvw_vote_count.setTextColor(ResourceUtils.getColor(R.color.night_ldark_black));
			if(tvw_vote_desc!=null)
				tvw_vote_desc.setTextColor(ResourceUtils.getColor(R.color.night_ldark_black));
		}else{
			if(tvw_vote_info!=null)
				tvw_vote_info.setTextColor(ResourceUtils.getColor(R.color.fdark_black));
			if(tvw_vote_time!=null)
				tvw_vote_time.setTextColor(ResourceUtils.getColor(R.color.fdark_black));
			if(tvw_vote_count!=null)
				tvw_vote_count.setTextColor(ResourceUtils.getColor(R.color.fdark_black));
			if(tvw_vote_desc!=null)
				tvw_vote_desc.setTextColor(ResourceUtils.getColor(R.color.fdark_black));
		}
	}
	private void setViewUIData(){
		cardDetailVoteResult.setVoted();
		initVoteData(cardDetailVoteResult);
	}
	 public void initVoteData(CardDetailVoteResult cardDetailVoteResult){
	    	// A null argument is ignored, and the previously shown data stays in place.
	    	if(cardDetailVoteResult==null)return;
	    	this.cardDetailVoteResult=cardDetailVoteResult;
	    	this.dis_mode=ModeInfo.isDay()?"0":"1";//日-->0   夜-->1
	    	// Status 3 shows finished, 2 shows already voted and 1 shows voting in orange; any
	    	// other value also shows finished.
	    	int status=ParseUtils.parseInt(cardDetailVoteResult.status);
	    	
	    	/**设置主题背景颜色*/
    		setDismodeNightColor();
    		/**投票是否有效**/
    		btn_vote.setVisibility(!cardDetailVoteResult.isVoteEnable(cxt)?View.GONE:View.VISIBLE);
    		/**投票 状态**/
    		if(status==3){
    			tvw_vote_desc.setText(getResources().getString(R.string.vote_finish));
    		}else if(status==2){
    			tvw_vote_desc.setText(getResources().getString(R.string.already_vote));
    		}else if(status == 1){
    			tvw_vote_desc.setText(getResources().getString(R.string.voting));
    			tvw_vote_desc.setTextColor(ResourceUtils.getColor(R.color.xs_orange));
    			tvw_vote_time.setTextColor(ResourceUtils.getColor(R.color.xs_orange));
    			tvw_vote_count.setTextColor(ResourceUtils.getColor(R.color.xs_orange));
    		}else{
    			tvw_vote_desc.setText(getResources().getString(R.string.vote_finish));
    		}
    		/**投票时间**/
    		tvw_vote_time.setText(TextUtils.concat(ResourceUtils.getString(R.string.limit_time),cardDetailVoteResult.start," -- ",cardDetailVoteResult.end));
    		/**参与人数**/
    		tvw_vote_count.setText(TextUtils.concat(""+cardDetailVoteResult.men,getContext().getString(R.string.per_person)));
    		
    		// Needed because initVoteData runs again after a successful vote; without clearing,
    		// every vote block would be added a second time.
    		ll_vote_list.removeAllViews();
			for(VoteResult vote:cardDetailVoteResult.vote_data){
				View vv=ResourceUtils.inflate(cxt, R.layout.vote_view_item);
				TextView tvw_vote_title=(TextView) vv.findViewById(R.id.tvw_vote_title);
				TextView tvw_vote_type=(TextView) vv.findViewById(R.id.tvw_vote_type);
				FrameLayout fl_contain=(FrameLayout) vv.findViewById(R.id.fl_contain);
				
				// The type line picks the multi-select label when max is above 1, then appends max
				// and a suffix: max 3 gives multi label + "3" + suffix.
				tvw_vote_title.setText(vote.title);
				/**单选 多选**/
				tvw_vote_type.setText(TextUtils.concat(ResourceUtils.getString(vote.max>1?R.string.mul_select_info:R.string.single_select_info),""+vote.max,ResourceUtils.getString(R.string.per_select)));
				
				// The holder gets the same VoteResult and card objects, so the rows change the
				// Options instances that onClick later reads.
				VoteItemListViewHolder voteItemListViewHolder=new VoteItemListViewHolder(cxt,vote,this.cardDetailVoteResult);
				fl_contain.addView(voteItemListViewHolder.getRootView());
				/**投票选项**/
				voteItemListViewHolder.setData(vote.opts);
				ll_vote_list.addView(vv);
			}
    }
	 @Override
	 public void onClick(View v) {
		 // Validation comes before the listener check, so the user still sees the selection toasts
		 // even when no listener is set.
		 if(!isVerfy())return;
		 if(oOnVoteListener==null)return;
		 List<VotePostData> votePostDatas=new ArrayList<VotePostData>();
		 for(VoteResult vote:cardDetailVoteResult.vote_data){
			 // Votes the user can no longer cast are left out, so the list holds one entry per
			 // vote that is still open.
			 if(!vote.isVoteEnable(cxt))continue;
			 		VotePostData item=new VotePostData();
					item.vote_id=vote.vote_id;
					item.opts=getVoteOptsNames(vote.opts);
					item.opts_ids=getVoteOptsIds(vote.opts);
					votePostDatas.add(item);
		 }
			oOnVoteListener.startVote(votePostDatas);
	 }
	public void setOnVoteListener(OnVoteListener onVoteListener){
		this.oOnVoteListener=onVoteListener;
	}
	public void updateUI(String msg){
		// Nothing happens without a listener. Any state other than 0 or -1 shows no message and
		// changes nothing.
		if(oOnVoteListener!=null){
			// 0: vote succeeded, -1: vote failed; other states show nothing
			switch(oOnVoteListener.getVoteState()){
			case 0:
				ToastUtils.showToast(msg);
				setViewUIData();
				break;
			case -1:
				ToastUtils.showToast(msg);
				break;
			}
		}
	}
	/**
	 * Creates one VoteItemHolder per row; each row gets this list holder so a single-select row
	 * can trigger a full redraw.
	 */
	public static class VoteItemListViewHolder extends ZNoscrollListViewHolder<VoteResult.Options>{
		
		public VoteResult voteResult;
		public CardDetailVoteResult cardDetailVoteResult;
		
		public VoteItemListViewHolder(Context context,VoteResult voteResult,CardDetailVoteResult cardDetailVoteResult) {
			super(context);
			this.cardDetailVoteResult=cardDetailVoteResult;
			this.voteResult=voteResult;
		}

		@Override
		public BaseHolder<VoteResult.Options> getHolder(int position) {
			return new VoteItemHolder(mContext,this,this.voteResult,this.cardDetailVoteResult);
		}
		
	}
	
	/**
	 * Draws one option row: a check control, the count/percent text and a bar sized by the
	 * option's share of the votes. The day/night mode is read once, in initView.
	 */
	public static class VoteItemHolder extends BaseHolder<VoteResult.Options> implements CompoundButton.OnCheckedChangeListener{
		public RadioButton radioButton;
		public CheckBox checkBox;
		public TextView tvw_desc;
		public View view;
		public VoteResult.Options data;
		public boolean isDay;
		public VoteItemListViewHolder voteItemListViewHolder;
		public VoteResult voteResult;
		public CardDetailVoteResult cardDetailVoteResult;

		public VoteItemHolder(Context context,VoteItemListViewHolder voteItemListViewHolder,VoteResult voteResult,CardDetailVoteResult cardDetailVoteResult) {
			super(context);
			this.voteItemListViewHolder=voteItemListViewHolder;
			this.cardDetailVoteResult=cardDetailVoteResult;
			this.voteResult=voteResult;
		}
		@Override
		public View initView() {
			View v=ResourceUtils.inflate(mContext, R.layout.item_vote_view);
			checkBox=(CheckBox) v.findViewById(R.id.checkBox);
			radioButton=(RadioButton) v.findViewById(R.id.radioButton);
			tvw_desc=(TextView) v.findViewById(R.id.tvw_per_desc);
			view=v.findViewById(R.id.progressBar);
			isDay=ModeInfo.isDay();
			return v;
		}
		@SuppressWarnings("deprecation")
		@Override
		public void refreshView() {
			data=getData();
			CompoundButton cb_ctl=null;
			// A checkbox is used when max is above 1 and a radio button otherwise; the unused
			// control is hidden.
			if(voteResult.isMulSelect()){
				cb_ctl=checkBox;
				radioButton.setVisibility(View.GONE);
				checkBox.setVisibility(View.VISIBLE);
			}else{
				cb_ctl=radioButton;
				radioButton.setVisibility(View.VISIBLE);
				checkBox.setVisibility(View.GONE);
			}
			
			// The row is interactive only while this vote is still open for the user and the card
			// is not expired. The listener is detached while the stored isSelect is restored, so
			// rebinding the row does not fire onCheckedChanged and change the data. The tag
			// carries the Options object to the callback.
			if(voteResult.isVoteEnable(mContext)&&!cardDetailVoteResult.isVoteExpired()){
				cb_ctl.setOnCheckedChangeListener(null);
				cb_ctl.setChecked(data.isSelect);
				cb_ctl.setTag(data);
				cb_ctl.setOnCheckedChangeListener(this);
				cb_ctl.setClickable(true);
				cb_ctl.setButtonDrawable(voteResult.isMulSelect()?R.drawable.vote_mul_box__selector:R.drawable.vote_single_box_selector);
				cb_ctl.setPadding(ResourceUtils.dpToPx(6), 0, 0, 0);
			}else{
				// In the read-only state the control is unchecked, unclickable and has a
				// transparent drawable, so the row shows only the text and the result bar.
				cb_ctl.setOnCheckedChangeListener(null);
				cb_ctl.setChecked(false);
				cb_ctl.setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));
				cb_ctl.setPadding(0, 0, 0, 0);
				cb_ctl.setClickable(false);
			}
			// The label has the form "index、name", and the text beside it the form "num/percent".
			cb_ctl.setText(new StringBuilder().append(data.index).append("、").append(data.name));
			if(!isDay)
				cb_ctl.setTextColor(ResourceUtils.getColor(R.color.night_dark_black));
			tvw_desc.setText(new StringBuilder().append(data.num).append("/").append(data.percent));
			view.setBackgroundColor(data.bgcolor);
			ViewGroup.LayoutParams lp=view.getLayoutParams();
			try{
				// The bar gets up to three fifths of the screen width, scaled by num/sum. With a
				// width of 1080, num 30 and sum 120: 1080*3/5 = 648, times 0.25 gives 162 px.
				lp.width = (int) (ScreenManager.getWidth(mContext)*3/5*(data.num*1.0f/voteResult.sum));
			}catch(Exception e){
				lp.width=0;
			}
			// A width of 0 (for example when num is 0) becomes 3 dp, so a short stub of the bar
			// still shows.
			if(lp.width==0)
				lp.width=ResourceUtils.dpToPx(3);
			view.setLayoutParams(lp);
		}
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			VoteResult.Options opt=(VoteResult.Options) buttonView.getTag();
			if(voteResult.isMulSelect()){
				// Counts the options already selected. Below max, the new check is accepted. At
				// the limit (max 2 with 2 chosen) the check is undone with the listener detached,
				// so undoing it does not call this method again, and a toast names the limit.
				if(isChecked){
					int s=0;
					for(VoteResult.Options option:voteResult.opts){
						if(option.isSelect)
							s++;
					}
					if(s<voteResult.max){
						opt.isSelect=isChecked;
					}else{
						buttonView.setOnCheckedChangeListener(null);
						buttonView.setChecked(false);
						buttonView.setOnCheckedChangeListener(this);
						opt.isSelect=false;
						
						ToastUtils.showToast(mContext.getString(R.string.most_select_num, voteResult.max));								
					}
				}else{
					opt.isSelect=isChecked;
				}
			}else{
				// Each row has its own RadioButton and no RadioGroup joins them. So all flags are
				// cleared, the chosen one is set, and the list is redrawn so the other rows
				// uncheck.
				for(VoteResult.Options option:voteResult.opts)
					option.isSelect=false;
				opt.isSelect=isChecked;
				voteItemListViewHolder.notifyDataSetChanged();
			}
		}
		
	}
}
