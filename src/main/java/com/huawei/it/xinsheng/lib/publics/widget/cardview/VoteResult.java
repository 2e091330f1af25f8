/*
 * Holds one vote's data: its selection limit max (1 for single choice, more for multiple), the
 * total count sum used to scale the result bars, and its options. The has_vote string drives
 * isVoted ("1") and isVoteEnable ("0" and not a visitor). setVoted switches the flag to voted,
 * which turns isVoteEnable off.
 */
package com.huawei.it.xinsheng.lib.publics.widget.cardview;

import android.content.Context;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.config.UserInfo;

import java.util.List;

import app.utils.ResourceUtils;

import com.huawei.it.xinsheng.news.bean.BaseBean;

public class VoteResult extends BaseBean {
	public String vote_id="";
	public String has_vote="";
	public int max=0;//单选1，其余多选
	public int sum=0;
	public String title=ResourceUtils.getString(R.string.vote);
	public List<VoteResult.Options> opts;
	
	public static class Options extends BaseBean{
		public String id;
		public String name;
		public int index;//选项序号
		public String percent;
		public int num;
		public boolean isSelect;
		/**
		 * The color that VoteItemHolder uses to fill this option's result bar.
		 */
		public int bgcolor;
	}
	/**
	 * 是否是多选
	 */
	public boolean isMulSelect(){
		return max>1;
	}
	/**
	 * 是否已经投过票
	 */
	public boolean isVoted(){
		return "1".equals(has_vote);
	}
	/**
	 * 是否有效投票
	 */
	public boolean isVoteEnable(Context context){
		return "0".equals(has_vote)&&!UserInfo.isVisitor();
	}
	public void setVoted(){
		has_vote="1";
	}
}
