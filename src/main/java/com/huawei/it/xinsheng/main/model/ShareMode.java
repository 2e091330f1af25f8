/*
 * Lists the share targets, each with a string resource for its label and a drawable resource for
 * its icon, read through getStringValue and getImageValue. getName maps six of the ten targets to
 * their ShareSDK platform names. SHARE_XSCHAT, SHARE_GROUP_FRIEND, SHARE_TENCENT_WEIBO and
 * SHARE_ESPACE get null, so any caller that passes the name to ShareSDK must handle those four
 * some other way.
 */
package com.huawei.it.xinsheng.main.model;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.system.email.Email;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.huawei.it.xinsheng.R;

public enum ShareMode {
	SHARE_WEIXIN(R.string.xinsheng_share_weixin, R.drawable.xinsheng_new_share_weixin), // 微信联系人
	/**
	 * This uses the same icon as SHARE_GROUP_FRIEND.
	 */
	SHARE_WEIXIN_MOMENTS(R.string.xinsheng_share_weixin_moments, R.drawable.xinsheng_new_share_friend_group), // 朋友圈
	SHARE_TENCENT_QQ(R.string.xinsheng_share_tencent_qq, R.drawable.xinsheng_new_share_terncent), // 腾讯QQ
	/**
	 * This uses the same icon as SHARE_TENCENT_WEIBO.
	 */
	SHARE_TENCENT_QQ_ZONE(R.string.xinsheng_share_tencent_qq_zone, R.drawable.xinsheng_new_share_qq_zone), //	腾讯空间
	SHARE_XINLAN_WEIBO(R.string.xinsheng_share_xinlan_weibo, R.drawable.xinsheng_new_share_sinlan_weibo),
	SHARE_MAIL(R.string.xinsheng_share_mail, R.drawable.xinsheng_new_share_hw_email), //  邮件
	SHARE_XSCHAT(R.string.xinsheng_share_xschat, R.drawable.xinsheng_new_share_hw_xschat),
	SHARE_GROUP_FRIEND(R.string.xinsheng_share_group_friend, R.drawable.xinsheng_new_share_friend_group),
	SHARE_TENCENT_WEIBO(R.string.xinsheng_share_tencent_weibo, R.drawable.xinsheng_new_share_qq_zone),
	SHARE_ESPACE(R.string.xinsheng_share_espace, R.drawable.xinsheng_share_espace_icon);
	
	private int stringRes;
	private int imageRes;
	ShareMode(int stringValue, int imageValue){
		this.stringRes = stringValue;
		this.imageRes = imageValue;
	}
	
	public int getStringValue(){
		return this.stringRes;
	}
	public int getImageValue(){
		return this.imageRes;
	}
	
	/**
	 * Each branch compares this constant by identity and returns that platform class's NAME
	 * constant. The four targets with no branch fall through to null.
	 */
	public String getName(){
		String name = null;
		if(this == SHARE_WEIXIN){
			name = Wechat.NAME;
		} else if (this == SHARE_WEIXIN_MOMENTS){
			name = WechatMoments.NAME;
		} else if (this == SHARE_TENCENT_QQ){
			name = QQ.NAME;
		} else if (this == SHARE_TENCENT_QQ_ZONE){
			name =  QZone.NAME;
		} else if (this == SHARE_XINLAN_WEIBO){
			name = SinaWeibo.NAME;
		} else if (this == SHARE_MAIL){
			name = Email.NAME;
		}
		return name;
	}
}
