package com.huawei.it.xinsheng.news.bean;

import java.util.List;

public class SpacePhotosListBean extends BaseBean {
	public SpacePhotosListResult result;
	
	public static class SpacePhotosListResult extends BaseBean{
		/**
		 * This is the only numeric field; size, photoCount and the rest are strings and must be
		 * parsed before any arithmetic.
		 */
		public double userRemainSize;
		
		public List<SpacePhotosListData> data;
	}
	
	public static class SpacePhotosListData extends BaseBean{
		public String id;//id 	唯一标识
		public String attachId;// attachId 	附件id
		public String size;//size 	资源大小
		public String status;//status 	状态码
		public String name;//name 	相册名称 
		public String info;//info 	资源描述 
		public String maskId;//maskId 	maskid 
		public String maskName;//	maskName 	maskName 
		public String cTime;//	cTime 	创建时间 
		public String uid;//uid 	用户唯一 id 
		public String mTime;// mTime 	相册中照片的更改时间 
		public String coverImage;//coverImage 	封面图片 
		public String coverImageGuest;//coverImageGuest 	封面图片微云基地址 
		public String coverImageId;//coverImageId 	封面图片 id 
		public String photoCount;//photoCount 	相册照片数量 
		/**
		 * A string flag, so "-1" must be compared as text.
		 */
		public String isDel;//isDel 	是否删除标识：0：未删除 , -1已删除 
		/**
		 * Defaults to "0" (visible) until a value is assigned.
		 */
		public String hide = "0";//hide 	不可见(0:可见,1:不可见) 
	}
}
