/*
 * Binds a single line of text whose colour switches between a normal and a selected colour
 * resource. The bean supplies the text, both colour ids and the selected flag, then gets a final
 * zsetText call with the TextView so it can change anything the holder set.
 * ISimpleListLineTextbean holds those values in fields and adds no extra styling.
 */
package com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;

import app.utils.ResourceUtils;

import com.huawei.it.xinsheng.news.bean.BaseBean;
import z.td.component.bean.zinterface.base.BaseBeanAble;
import z.td.component.holder.base.BaseHolder;

public class ListLineTextHolder extends BaseHolder<ListLineTextHolder.IListLineTextable> {

    public static interface IListLineTextable extends BaseBeanAble {

        /**
         * Called last in refreshView, after the text and colour are set; this holder does not read
         * its boolean result.
         */
        boolean zsetText(Context context, IListLineTextable bean, TextView tv_linetext_text);

        String zgetTextStr();

        int zgetTextTextColorId();

        int zgetTextSelectColorId();

        boolean zgetTextIsSelect();
    }

    private TextView tv_linetext_text;

    public ListLineTextHolder(Context context) {
        super(context);
    }

    @Override
    public View initView() {
        View view = inflateByLayoutId(R.layout.common_list_linetext);

        tv_linetext_text = (TextView) view.findViewById(R.id.tv_linetext_text);

        return view;
    }

    @Override
    public void refreshView() {
        ListLineTextHolder.IListLineTextable bean = getData();

        tv_linetext_text.setText(bean.zgetTextStr());

        // Both ids go to ResourceUtils.getColor, so they must be colour resource ids.
        if (bean.zgetTextIsSelect()) {
            tv_linetext_text.setTextColor(ResourceUtils.getColor(bean.zgetTextSelectColorId()));
        } else {
            tv_linetext_text.setTextColor(ResourceUtils.getColor(bean.zgetTextTextColorId()));
        }


        // Runs after the default text and colour are applied, so any change the bean makes here is
        // what gets shown.
        bean.zsetText(mContext, bean, tv_linetext_text);
    }


    public static class ISimpleListLineTextbean extends BaseBean implements IListLineTextable {

        public int selectTextColorId;
        public int textColorId;
        public boolean isSelect;
        public String str;

        /**
         * isSelect picks which of the two colours refreshView applies; the public fields can be
         * changed later, before a refresh.
         */
        public ISimpleListLineTextbean(String str, int textColorId, int selectTextColorId, boolean isSelect) {
            this.str = str;
            this.textColorId = textColorId;
            this.selectTextColorId = selectTextColorId;
            this.isSelect = isSelect;
        }

        /**
         * Leaves the TextView as the holder set it.
         */
        @Override
        public boolean zsetText(Context context, IListLineTextable bean, TextView tv_linetext_text) {
            return false;
        }

        @Override
        public String zgetTextStr() {
            return str;
        }

        @Override
        public int zgetTextTextColorId() {
            return textColorId;
        }

        @Override
        public int zgetTextSelectColorId() {
            return selectTextColorId;
        }

        @Override
        public boolean zgetTextIsSelect() {
            return isSelect;
        }
    }

}
