/*
 * Lays out a row or column of short text labels, each with an optional 20dp icon in front, from
 * the list returned by ISimpleInfoWapperable.getSimpleInfoDatas. refreshView reuses the TextViews
 * already in the root LinearLayout by index, creates any that are missing, then removes extras, so
 * the child count ends equal to the list size. A null or empty list hides the whole root instead.
 * Orientation is applied to the root only in initView. Calling setOrientation later changes only
 * the margins of labels created afterwards.
 */
package com.huawei.it.xinsheng.lib.publics.widget.commonhodler;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;

import java.util.ArrayList;
import java.util.List;

import app.utils.ResourceUtils;

import com.huawei.it.xinsheng.news.bean.BaseBean;
import z.td.component.holder.base.BaseHolder;
import z.td.component.utils.Logger2;

public class SimpleInfoHodler extends BaseHolder<ISimpleInfoWapperable> {
    private LinearLayout rootView;
    /**
     * 0 is LinearLayout.HORIZONTAL and 1 is VERTICAL. In vertical mode each new label gets a 3dp
     * top margin.
     */
    private int orientation = 0;

    public SimpleInfoHodler(Context context) {
        super(context);
    }

    public SimpleInfoHodler(Context context, int orientation) {
        super(context);
        this.orientation = orientation;
    }


    private void setTheme(Context context, TextView textView) {
        textView.setTextAppearance(context, R.style.common_secondarytext);
    }

    @Override
    public View initView() {
        rootView = (LinearLayout) inflate(R.layout.common_xs_emptylayout_linearlayout);
        // The shared layout holds the card video views too: the row starts with none of them.
        rootView.removeAllViews();
        rootView.setOrientation(orientation);
        return rootView;
    }

    @Override
    public void refreshView() {
        // The timestamps only feed the timing logs and have no effect on the layout.
        long timeStamp = System.currentTimeMillis();
        List<SimpleInfobean> list = getData().getSimpleInfoDatas();
        if(list==null||list.isEmpty()){
            rootView.setVisibility(View.GONE);
        }else {
            rootView.setVisibility(View.VISIBLE);
            long timeStamp1 = System.currentTimeMillis();
            Logger2.info("SimpleInfoHodler refresh time  rootView.setVisibility: "+rootView.getVisibility()+"  "+(timeStamp1-timeStamp));
            timeStamp = timeStamp1;
            int listCount =list.size() ;
            for (int i = 0; i < listCount ; i++) {
                // The cast relies on every child being a TextView. That holds because initView
                // empties the root and only this loop adds children.
                TextView child = (TextView) rootView.getChildAt(i);
                if (child == null) {
                    child = new TextView(mContext);
                    ViewGroup.MarginLayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    if (orientation == 0) {
                        params.setMargins(0, 0, 0, 0);
                    } else {
                        params.setMargins(0, ResourceUtils.dpToPx(3), 0, 0);
                    }

                    child.setGravity(Gravity.CENTER_VERTICAL);
                    child.setIncludeFontPadding(false);//减少空白空间
                    child.setCompoundDrawablePadding((int) ResourceUtils.getDimension(R.dimen.common_xsinfo_textpadding));
                    child.setMaxLines(1);
                    child.setEllipsize(TextUtils.TruncateAt.END);
                    setTheme(mContext, child);
                    rootView.addView(child, params);
                }
                timeStamp1 = System.currentTimeMillis();
                Logger2.info("SimpleInfoHodler refresh time  find childeview: "+(timeStamp1-timeStamp));
                timeStamp = timeStamp1;
                SimpleInfobean set = list.get(i);
                child.setText(set.showStr);
                // A drawableId of 0 means no icon. Clearing it explicitly matters because a reused
                // label may still show an earlier item's icon.
                if(set.drawableId==0) {
                    child.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
                    timeStamp1 = System.currentTimeMillis();
                    Logger2.info("SimpleInfoHodler refresh time  setCompoundDrawablesWithIntrinsicBounds null: "+(timeStamp1-timeStamp));
                    timeStamp = timeStamp1;
                }else {
                    Drawable drawable = ResourceUtils.getDrawable(set.drawableId);
                    // setCompoundDrawables uses the bounds as given, so every icon is drawn as a
                    // 20dp square whatever its own size.
                    drawable.setBounds(0, 0, ResourceUtils.dpToPx(20), ResourceUtils.dpToPx(20));
                    child.setCompoundDrawables(drawable, null, null, null);
                    timeStamp1 = System.currentTimeMillis();
                    Logger2.info("SimpleInfoHodler refresh time  setCompoundDrawablesWithIntrinsicBounds: "+(timeStamp1-timeStamp));
                    timeStamp = timeStamp1;
                }
            }
            // 从末尾删除多余的子View，避免下标移动导致漏删
            for (int i = rootView.getChildCount() - 1; i >= listCount; i--) {
                rootView.removeView(rootView.getChildAt(i));
            }
            Logger2.info("SimpleInfoHodler refresh time  removeView: "+(System.currentTimeMillis()-timeStamp));
        }

    }

    public SimpleInfoHodler setOrientation(int orientation) {
        this.orientation = orientation;
        return this;
    }

    public static class SimpleInfobean extends BaseBean {

        public int drawableId;
        public String showStr;

        public SimpleInfobean(int drawableId, String showStr) {
            this.drawableId = drawableId;
            this.showStr = showStr;

        }

        /**
         * Takes alternating pairs of an int resource id and a String, e.g. createList(0, "a", id,
         * "b") gives two beans, the first with no icon. The array must have even length and these
         * types.
         */
        public static List<SimpleInfobean> createList(Object... array) {
            // The capacity is half the array length because each bean uses two entries.
            List<SimpleInfobean> beans = new ArrayList<>(array.length / 2);
            for (int i = 0; i < array.length; ) {
                beans.add(new SimpleInfobean((int) array[i], (String) array[i + 1]));
                i = i + 2;
            }
            return beans;
        }
    }
}
