/*
 * Binds a header row of avatar, author name and description, each shown only when its text is
 * non-empty. refreshView tracks whether any of the three had content and hides the whole header
 * row when none did. ISimpleListCommentBean is a ready-made bean that supplies its time field as
 * the description.
 */
package com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;

import com.huawei.it.xinsheng.main.manager.image.loader.ImageLoader;

import com.huawei.it.xinsheng.news.bean.BaseBean;
import z.td.component.bean.zinterface.base.BaseBeanAble;
import z.td.component.holder.base.BaseHolder;

public class ListFaceNickDescItemHolder extends BaseHolder<ListFaceNickDescItemHolder.IListFaceNickDescable> {

    public ListFaceNickDescItemHolder(Context context) {
        super(context);
    }

    private ImageView riv_face;
    private TextView tv_author;
    private TextView tv_desc;
    private View ll_list_head;

    @Override
    public View initView() {

        View view = inflate(R.layout.common_facenickdesc);
        view.findViewById(R.id.ll_list_line);

        ll_list_head = view.findViewById(R.id.ll_list_head);
        riv_face = (ImageView) view.findViewById(R.id.riv_face);
        tv_author = (TextView) view.findViewById(R.id.tv_author);
        tv_desc = (TextView) view.findViewById(R.id.tv_desc);

        return view;
    }

    @Override
    public void refreshView() {

        ListFaceNickDescItemHolder.IListFaceNickDescable bean = getData();
        // Stays true only if all three values are null or empty by TextUtils.isEmpty; any one
        // present turns it false.
        boolean isEmpty = true;
        if (!TextUtils.isEmpty(bean.zgetFaceurl())) {
            isEmpty = false;
            riv_face.setVisibility(View.VISIBLE);
            // The face string is passed to ImageLoader as the image URL.
            ImageLoader.getInstance().loadImage(mContext, riv_face, bean.zgetFaceurl());
        } else {
            // GONE removes the avatar's space from the row.
            riv_face.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(bean.zgetAuthorName())) {
            isEmpty = false;
            tv_author.setVisibility(View.VISIBLE);
            tv_author.setText(bean.zgetAuthorName());
        } else {
            tv_author.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(bean.zgetDesc())) {
            isEmpty = false;
            tv_desc.setVisibility(View.VISIBLE);
            tv_desc.setText(bean.zgetDesc());
        } else {
            tv_desc.setVisibility(View.GONE);
        }
        // For example, a bean with only a time set still shows the header with just the
        // description, while one with all three empty hides the header.
        ll_list_head.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
    }

    public static interface IListFaceNickDescable extends BaseBeanAble {
        String zgetFaceurl();

        String zgetAuthorName();

        String zgetDesc();
    }

    /**
     * The time field is returned as the description, so the header shows the comment time under
     * the author entry.
     */
    public static class ISimpleListCommentBean extends BaseBean implements IListFaceNickDescable {

        public String faceUrl;
        public String authorName;
        public String time;

        @Override
        public String zgetFaceurl() {
            return faceUrl;
        }

        @Override
        public String zgetAuthorName() {
            return authorName;
        }

        @Override
        public String zgetDesc() {
            return time;
        }
    }
}
