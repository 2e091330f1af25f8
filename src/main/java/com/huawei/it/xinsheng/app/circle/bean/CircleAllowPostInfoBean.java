/*
 * Response bean describing what the user may do when posting in a circle: a list of permission
 * results plus the mask (alias) to post under. MaskBean's toNick converts the mask into a Nick,
 * copying its id and name and using faceurl as the avatar URL.
 */
package com.huawei.it.xinsheng.app.circle.bean;

import com.huawei.it.xinsheng.lib.publics.cirle.bean.CirclePopedomsResult;
import com.huawei.it.xinsheng.lib.publics.publics.manager.db.bean.Nick;

import java.util.ArrayList;

import com.huawei.it.xinsheng.news.bean.BaseBean;

public class CircleAllowPostInfoBean extends BaseBean {
	public ArrayList<CirclePopedomsResult> popedoms;
	public MaskBean mask;

	public static class MaskBean extends BaseBean {
		private String faceurl;
		private String maskId;
		private String maskName;

		public String getFaceurl() {
			return faceurl;
		}

		public String getMaskId() {
			return maskId;
		}

		public String getMaskName() {
			return maskName;
		}

		public void setFaceurl( String faceurl ) {
			this.faceurl = faceurl;
		}

		public void setMaskId( String maskId ) {
			this.maskId = maskId;
		}

		public void setMaskName( String maskName ) {
			this.maskName = maskName;
		}

		/**
		 * Builds a new Nick on each call. Null fields are passed through unchanged.
		 */
		public Nick toNick() {
			Nick nick = new Nick();
			nick.setMaskId( maskId );
			nick.setMaskName( maskName );
			nick.setAvatarUrl( faceurl );
			return nick;
		}
	}
}
