/*
 * One row of a post's detail list: its data, page, position and type, a view type for the adapter,
 * and a flag that lets preparation run only once.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.base;

public abstract class BasePartDefinition<T> {
    /**
     * 第几页
     */
    public int page;
    /**
     * 位置
     */
    public int index;
    /**
     * 类型
     */
    public int type;
    /**
     * 数据
     */
    public T data;
    /**
     * 是否初始化
     */
    protected boolean isPrepared;

    public BasePartDefinition(T data) {
        this.data = data;
    }


    public abstract int getViewType();


    public abstract boolean isPrepared();

    /**
     * 准备加载
     */
    public abstract void prepared();


}
