package com.huawei.it.xinsheng.news.bean;

import java.util.List;

@SuppressWarnings("serial")
public class SpacePhotosPicListBean extends BaseBean{

	public SpacePhotosPicListResult result;
	
	public static class SpacePhotosPicListResult extends BaseBean{
		public List<SpacePhotosPicListData> data;
	}
	
	public static class SpacePhotosPicListData extends BaseBean{
		/**
		 * Upper-case ID here, unlike id in SpacePhotosListData.
		 */
		public String ID;//ID 照片 id, 
		public String status;// status 1/2 ,
		public String name;// name 名称, 
		public String imgsrc;//imgsrc 在线资源地址, 
		public String imgsrcL;//imgsrcL 微云离线地址 
		public String size;//资源大小
		public String cTime;//创建时间
	}
	
}
