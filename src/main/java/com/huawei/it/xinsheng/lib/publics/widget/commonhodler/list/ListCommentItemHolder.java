/*
 * Renders a comment-style row: a head with avatar, author and time, then a title, an info text, an
 * embedded SimpleInfoHodler and a divider line. initView inflates the layout, finds each part, and
 * attaches a new SimpleInfoHodler inside the fl_info_list frame. refreshView reads the
 * IListCommentItemable from getData() and sets each part's visibility from what the item supplies.
 * The title and the info are written by the item itself through zsetTitleStr and zgetInfo, whose
 * boolean results drive visibility. ISimpleListCommentBean is a field-backed implementation whose
 * getSimpleInfoDatas always returns null.
 */
package com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.ISimpleInfoWapperable;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.SimpleInfoHodler;
import com.huawei.it.xinsheng.lib.publics.widget.roundview.RoundView;

import com.huawei.it.xinsheng.main.manager.image.loader.ImageLoader;

import java.util.List;

import com.huawei.it.xinsheng.news.bean.BaseBean;
import z.td.component.bean.zinterface.base.BaseBeanAble;
import z.td.component.holder.base.BaseHolder;

public class ListCommentItemHolder extends BaseHolder<ListCommentItemHolder.IListCommentItemable>{

    private RoundView riv_face;
    private View rl_list_end;
    private TextView tv_author;
    private TextView tv_time;
    private TextView tv_list_title;
    private TextView tv_list_info;
    private View ll_list_head;
    /**
     * Child holder created once in initView and reused on every refresh; it receives the whole
     * comment item as its data.
     */
    private SimpleInfoHodler simpleInfoHodler;
    private View ll_list_line;

    /**
     * Through ISimpleInfoWapperable the item also supplies getSimpleInfoDatas, which refreshView
     * checks before it fills the child holder.
     */
    public interface IListCommentItemable extends BaseBeanAble , ISimpleInfoWapperable{

        String zgetFaceurl();

        String zgetAuthorName();

        String zgetTime();

        /**
         * Implementations write into the given TextView and return whether it has content; false
         * makes refreshView hide that view.
         */
        boolean zsetTitleStr(Context context, TextView textView);

        boolean zgetInfo(Context context, TextView textView);

        boolean isShowLine();
    }

    public ListCommentItemHolder(Context context) {
        super(context);
    }

    @Override
    public View initView() {
        View view = inflate(R.layout.common_commentlist);
        ll_list_line = view.findViewById(R.id.ll_list_line);
        ll_list_head = view.findViewById(R.id.ll_list_head);
        riv_face = view.findViewById(R.id.riv_face);
        tv_author = view.findViewById(R.id.tv_author);
        tv_time = view.findViewById(R.id.tv_time);
        tv_list_title = view.findViewById(R.id.tv_list_title);
        tv_list_info = view.findViewById(R.id.tv_list_info);
        simpleInfoHodler = new SimpleInfoHodler(mContext);
        FrameLayout fl_info_list = view.findViewById(R.id.fl_info_list);
        simpleInfoHodler.addSelf2View(fl_info_list);
        rl_list_end = view.findViewById(R.id.rl_list_end);
        return view;
    }

    @Override
    public void refreshView() {
        IListCommentItemable iListCommentItemable = getData();
        // Becomes true if any of face URL, author or time is non-empty; the whole head row is
        // hidden only when all three are empty.
        boolean hasHead = false;
        if(!TextUtils.isEmpty(iListCommentItemable.zgetFaceurl())){
            hasHead = true;
            riv_face.setVisibility(View.VISIBLE);
            riv_face.setType(0);
            ImageLoader.getInstance().loadImage(mContext, riv_face,iListCommentItemable.zgetFaceurl());
        }else{
            // The avatar stays visible with the default drawable, but this branch does not set
            // hasHead, so an empty face URL alone does not keep the head row shown.
            riv_face.setVisibility(View.VISIBLE);
            riv_face.setImageResource(R.drawable.icon_common_userface_default);
        }
        if(!TextUtils.isEmpty(iListCommentItemable.zgetAuthorName())){
            hasHead = true;
            tv_author.setVisibility(View.VISIBLE);
            tv_author.setText(iListCommentItemable.zgetAuthorName());
        }else{
            tv_author.setVisibility(View.GONE);
        }
        if(!TextUtils.isEmpty(iListCommentItemable.zgetTime())){
            hasHead = true;
            tv_time.setVisibility(View.VISIBLE);
            // Example: a time of "2 h" is shown as " • 2 h" next to the author.
            tv_time.setText(" • "+iListCommentItemable.zgetTime());
        }else{
            tv_time.setVisibility(View.GONE);
        }
        ll_list_head.setVisibility(hasHead ? View.VISIBLE : View.GONE);
        // hasD first records whether info text exists and is then reused to decide the end area.
        boolean hasD = iListCommentItemable.zgetInfo(mContext, tv_list_info);
        tv_list_info.setVisibility(hasD ? View.VISIBLE : View.GONE);
        List<SimpleInfoHodler.SimpleInfobean> simpleInfobeans = iListCommentItemable.getSimpleInfoDatas();
        // without simple info the end area is shown only when there is info text
        if(simpleInfobeans != null && !simpleInfobeans.isEmpty()){
            simpleInfoHodler.setData(iListCommentItemable);
            hasD = true;
        }
        rl_list_end.setVisibility(hasD ? View.VISIBLE : View.GONE);
        boolean hasT = iListCommentItemable.zsetTitleStr(mContext,tv_list_title);
        tv_list_title.setVisibility(hasT ? View.VISIBLE : View.GONE);
        // The divider is decided per item, so each row can turn its own line on or off.
        ll_list_line.setVisibility(iListCommentItemable.isShowLine() ? View.VISIBLE : View.GONE);
    }

    /**
     * Public fields are read directly by the interface methods; because simple info is null, the
     * end area of this bean depends only on info.
     */
    public static class ISimpleListCommentBean extends BaseBean implements IListCommentItemable{
        public String faceUrl;
        public String authorName;
        public String time;
        public String titleStr;
        public String info;
        /**
         * Defaults to false, so the divider stays hidden unless a caller sets it.
         */
        public boolean isShowLine;

        @Override
        public boolean isShowLine() {
            return isShowLine;
        }

        @Override
        public String zgetFaceurl() {
            return faceUrl;
        }

        @Override
        public List<SimpleInfoHodler.SimpleInfobean> getSimpleInfoDatas() {
            return null;
        }

        @Override
        public String zgetAuthorName() {
            return authorName;
        }

        @Override
        public String zgetTime() {
            return time;
        }

        @Override
        public boolean zsetTitleStr(Context context, TextView textView) {
            // A null or empty titleStr leaves the TextView untouched and returns false, so the
            // holder hides it.
            if (!TextUtils.isEmpty(titleStr)) {
                textView.setText(titleStr);
                return true;
            }
            return false;
        }

        @Override
        public boolean zgetInfo(Context context, TextView textView) {
            // Same rule as the title: no text written and false returned when info is null or
            // empty.
            if (!TextUtils.isEmpty(info)) {
                textView.setText(info);
                return true;
            }
            return false;
        }
    }
}
