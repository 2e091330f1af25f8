package com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list;

import android.content.Context;
import android.view.View;

import z.td.component.bean.zinterface.base.BaseBeanAble;
import z.td.component.holder.base.BaseHolder;

/**
 * Wraps any holder as a list row: its root view is the inner holder's root, and each refresh
 * passes the item's getHolderData to that holder. The item also carries an int type, which this
 * holder never reads. createIListHoderable builds the plain implementation that stores a type and
 * a data object unchanged.
 */
public class ListHolder extends BaseHolder<ListHolder.IListHolderable> {

    private final BaseHolder mHolder;

    public ListHolder(Context mContext, BaseHolder customHolder) {
        super(mContext);
        this.mHolder = customHolder;
    }

    @Override
    public View initView() {
        // The inner holder's view is reused as-is, so this holder adds no layout of its own.
        return mHolder.getRootView();
    }

    @Override
    public void refreshView() {
        Object holderDatas = getData().getHolderData();
        // The payload goes through untyped; it must suit whatever data type the inner holder
        // expects.
        mHolder.setData(holderDatas);
    }

    public BaseHolder getInnerHolder() {
        return mHolder;
    }

    public interface IListHolderable extends BaseBeanAble{
        Object getHolderData();

        int getHolderType();
    }

    public static class SimpleIListHolderable implements ListHolder.IListHolderable{
        private static final long serialVersionUID = -4033706328474715879L;
        private final Object data;
        private final int type;
        public SimpleIListHolderable(int type, Object data) {
            this.type = type;
            this.data = data;
        }

        @Override
        public Object getHolderData() {
            return data;
        }

        @Override
        public int getHolderType() {
            return type;
        }
    }
    public static IListHolderable createIListHoderable(int type, Object data){
        return new SimpleIListHolderable(type, data);
    }
}
