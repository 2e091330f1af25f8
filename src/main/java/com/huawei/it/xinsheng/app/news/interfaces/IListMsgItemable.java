/*
 * Contract for a list item that supplies its content, type, author name, time, face URL and mask
 * id, and writes a title and an extent into given TextViews, each returning a boolean.
 */
package com.huawei.it.xinsheng.app.news.interfaces;

import android.content.Context;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.ISimpleInfoWapperable;

public interface IListMsgItemable extends ISimpleInfoWapperable {

	public String getContent();

	public String zgetType();

	public String zgetAuthorName();

	public boolean zsetTitleStr(Context con, TextView viewbox);

	public boolean zsetExtent(Context con, TextView viewbox);

	public String zgetTime();

	public String zgetFaceurl();

	public String zgetMaskId();

}
