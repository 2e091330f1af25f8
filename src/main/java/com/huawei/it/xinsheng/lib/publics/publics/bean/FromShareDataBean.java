/*
 * Carries shared content as a MIME type string and a list of uri strings, and turns those uris
 * into file paths through queries on the given Activity. isImgType and isVideoType classify the
 * content by the prefix of the type.
 */
package com.huawei.it.xinsheng.lib.publics.publics.bean;

import android.app.Activity;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import com.huawei.it.xinsheng.news.bean.BaseBean;

public class FromShareDataBean extends BaseBean implements Serializable {


	private static final long serialVersionUID = -1597544809181104080L;
	public String dataType;
	public List<String> uriList = new ArrayList<String>();

	// content:// uris are resolved to their data column, file:// uris are stripped of the scheme
	public List<String> getFilePathList(Activity activity){
		List<String> filePathList = new ArrayList<>();
		String file;
		Cursor cursor=null;
		isImgType();
		for(String uri:uriList) {
			if(uri.startsWith("content://")) {
				cursor = activity.managedQuery(Uri.parse(uri),
						new String[]{MediaStore.Images.Media.DATA}, null, null, null);
				// A uri whose query returns no cursor or no rows is skipped, so the returned list
				// can be shorter than uriList and its indexes need not match.
				if (cursor == null || !cursor.moveToFirst()) {
					continue;
				}
				int file_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
				// getColumnIndex returns -1 when the column is absent, and that uri is skipped as
				// well.
				if (file_index < 0) {
					continue;
				}
				file = cursor.getString(file_index);
				filePathList.add(file);
			}else if(uri.startsWith("file://")) {
				file=uri.substring("file://".length());
				filePathList.add(file);
			}
		}
		return filePathList;
	}
	
	public boolean isImgType() {
		// "image/jpeg" counts as an image; a null or empty type is neither image nor video.
		return !TextUtils.isEmpty(dataType) && dataType.startsWith("image/");
	}

	public boolean isVideoType() {
		return !TextUtils.isEmpty(dataType) && dataType.startsWith("video/");
	}
}
