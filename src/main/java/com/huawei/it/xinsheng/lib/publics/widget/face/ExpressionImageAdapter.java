/*
 * Feeds a grid of emoticon cells from a list of Expression entries, one cell per entry in list
 * order. Each cell shows the entry's drawable, except for two reserved drawable ids: -1 shows the
 * delete icon and -2 shows a plain white fill.
 */
package com.huawei.it.xinsheng.lib.publics.widget.face;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.huawei.it.xinsheng.lib.publics.R;

import java.util.List;

import app.utils.ResourceUtils;

public class ExpressionImageAdapter extends BaseAdapter {
    Context context;
    List<Expression> expressionList;


    public ExpressionImageAdapter(Context context, List<Expression> reslut, boolean isdel, int width) {
        this.context = context;
        // The list is held by reference, so changes made to it later show up once the adapter is
        // notified.
        this.expressionList = reslut;

    }
    public ExpressionImageAdapter(Context context, List<Expression> reslut, boolean isdel) {
        this.context = context;
        this.expressionList = reslut;

    }
    @Override
    public int getCount() {
        return expressionList.size();
    }

    @Override
    public Object getItem(int position) {
        return expressionList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        Expression expression = expressionList.get(position);
        // A cell is inflated only when no recycled view is offered. Recycled cells carry their
        // ViewHolder in the tag, so the image view is looked up once per cell.
        if (convertView == null) {
            convertView = ResourceUtils.inflate(context, R.layout.xinsheng_expression_list_item);
            holder = new ViewHolder();
            holder.iv_id = (ImageView) convertView.findViewById(R.id.iv_id);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Every branch sets the image, so a recycled cell never keeps the previous entry's
        // picture.
        if (expression.getDrawableId() == -1) {
            holder.iv_id.setImageResource(R.drawable.icon_emoji_delete);
        }else if (expression.getDrawableId() == -2){
            holder.iv_id.setImageResource(R.color.white);
        }else {
            holder.iv_id.setImageResource(expression.getDrawableId());
        }
        return convertView;
    }

    public class ViewHolder {
        ImageView iv_id;
    }
}
