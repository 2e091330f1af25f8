/*
 * A LinearLayout that draws its children in reverse index order, so earlier children are painted
 * over later ones where they overlap.
 */
package com.huawei.it.xinsheng.app.more.subapp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 可倒置其子view的绘制顺序
 */
public class InverterLinearLayout extends LinearLayout
{
    public InverterLinearLayout(Context context)
    {
        super(context);

        //设置倒置子view绘制的方法生效
        setChildrenDrawingOrderEnabled(true);
    }

    public InverterLinearLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        //设置倒置子view绘制的方法生效
        setChildrenDrawingOrderEnabled(true);
    }

    public InverterLinearLayout(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);

        //设置倒置子view绘制的方法生效
        setChildrenDrawingOrderEnabled(true);
    }

    /**
     * With three children, drawing passes 0, 1, 2 map to children 2, 1, 0, so child 0 is drawn
     * last and ends up on top.
     */
    @Override
    public int getChildDrawingOrder(int childCount, int i)
    {
        //因为该方法原来的逻辑是 i原来多少，i就是几，所以会按照从下到上绘制view。那么我们把i变为倒置后的数，
        //因为是倒序,如果childCount是100,i就变为99，依次递减来达到倒置的效果
        return childCount - i - 1;
    }
}
