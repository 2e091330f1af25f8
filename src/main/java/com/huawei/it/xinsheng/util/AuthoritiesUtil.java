/*
 * Returns fixed permission values: getValueByname always yields false, and getAuthorities builds
 * the same PostOrReplyAuthorities for every fid.
 */
package com.huawei.it.xinsheng.util;

import com.huawei.it.xinsheng.bbs.bean.PostOrReplyAuthorities;

public class AuthoritiesUtil 
{
	public static Boolean getValueByname(String fid, String name)
	{		
		return false;
	}
	
	public static PostOrReplyAuthorities getAuthorities(String fid)
	{
		// 固定的默认权限，与 fid 无关
		PostOrReplyAuthorities mAuthorities = new PostOrReplyAuthorities("2048", "2", "jpg,png,doc,docx,rar,zip,mp4,xls,xlsx,pdf,flv,txt,ppt,pptx", "100", "1", "1");
		
		return mAuthorities;
	}
	
}
