/*
 * Models a list of space messages, each holding a comment list. Each comment may carry its own
 * replyList of the same type, so replies can nest to any depth. The two int constants give the
 * comment-type codes used with the per-comment type field.
 */
package com.huawei.it.xinsheng.news.bean;

import java.util.List;

@SuppressWarnings("serial")
public class SpaceMessageBean extends BaseBean {

	
	public List<SpaceMessageResult> result;
	
	public static int COMMEN_TYPE_NORMAL = 0;//普通评论
	public static int COMMEN_TYPE_COMMEN = 1;//评论的评论
	public static class SpaceMessageCommentList extends BaseBean{
		public int __commen_type;
		public String actionId;  //由父级传递过来，区分属于哪一个comment
		public String __replay_commentId;  //评论的id
		public String __replay_maskId;     //评论的MaskId
		public String __replay_maskName;   //评论的名字
		public String cTime;		//评论时间
		public String commentId; 
		public String faceurl;
		public String maskId;  
		public String maskName; 
		public String replyCount;
		public String uid;
		public String content;
		/**
		 * Same type as its parent, so reply trees can nest to any depth.
		 */
		public List<SpaceMessageCommentList> replyList;
		
	}
	
	public static class SpaceMessageResult extends BaseBean{
		public String actionId;  //由父级传递过来，区分属于哪一个comment
		public String cTime;		//评论时间
		public String commentId; 
		public String faceurl;
		public String maskId;  
		public String maskName; 
		public String fuid;
		public String tuid;
		public String content;
		public List<SpaceMessageCommentList> commentList;
		
	}
}
