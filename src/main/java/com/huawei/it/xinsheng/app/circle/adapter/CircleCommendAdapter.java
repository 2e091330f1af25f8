/*
 * Supplies list rows for recommended circles: each CircleMoreResult in the backing list becomes
 * one inflated row showing its name, member count, topic count and logo. The list can be replaced
 * with setItems, extended with appendItems or emptied with clearItems, and each of these calls
 * notifyDataSetChanged so the attached view redraws. getView reuses recycled rows through the
 * inner ViewHolder, which is stored as the row's tag when the row is first inflated.
 */
package com.huawei.it.xinsheng.app.circle.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.it.xinsheng.app.circle.R;
import com.huawei.it.xinsheng.app.circle.bean.CircleMoreResult;

import com.huawei.it.xinsheng.main.manager.image.loader.ImageLoader;
import app.utils.ResourceUtils;

import java.util.ArrayList;

/**
 * 推荐的成员
 */
public class CircleCommendAdapter extends BaseAdapter {
    public final Context context;// 上下文对象
    /**
     * May become null through setItems(null); getCount, getItem and getItemId each check for that,
     * and appendItems recreates an empty list before adding.
     */
    public ArrayList<CircleMoreResult> items = new ArrayList<>();// 推荐的成员

    public CircleCommendAdapter(Context context) {
        this.context = context;
    }

    public CircleCommendAdapter(Context context, ArrayList<CircleMoreResult> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * @Name: clearItems
     * @Description: 清除推荐的内容
     * @Params: void
     * @Return: void
     */
    public void clearItems() {
        // Clears the list object in place, so a list handed in through the constructor or setItems
        // is emptied for its caller too.
        if (null != items) {
            items.clear();
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return null == items ? 0 : items.size();
    }

    @Override
    public CircleMoreResult getItem(int position) {
        if (null != items) {
            return items.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The id is the item's hashCode, so two equal items give the same id; a null list gives 0.
        return null != items ? items.get(position).hashCode() : 0;
    }

    public void appendItems(ArrayList<CircleMoreResult> items) {
        // Null or empty input changes nothing and triggers no redraw.
        if (!(null == items || items.isEmpty())) {
            if (null == this.items) {
                this.items = new ArrayList<>();
            }
            this.items.addAll(items);
            notifyDataSetChanged();
        }
    }

    public void setItems(ArrayList<CircleMoreResult> items) {
        // Keeps the caller's list itself, not a copy, so later changes the caller makes show up at
        // the next redraw.
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        String memberStr = ResourceUtils.getString(R.string.member);

        String topicStr = ResourceUtils.getString(R.string.topic);
        ViewHolder holder;
        // A recycled row already carries its holder as its tag, so the child views are looked up
        // only once per inflated row.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = ResourceUtils.inflate(context, R.layout.circle_commendadapter_2);
            holder.setPic((ImageView) convertView.findViewById(R.id.commend_pic));
            holder.setTitle((TextView) convertView.findViewById(R.id.commend_title));
            holder.setNum((TextView) convertView.findViewById(R.id.circle_num));
            holder.setTopic((TextView) convertView.findViewById(R.id.circle_topic));
            holder.setLine1((View) convertView.findViewById(R.id.line1));
            // line2 has no setter in ViewHolder, so the field is assigned directly.
            holder.line2 = convertView.findViewById(R.id.line2);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Background, title style and divider colours are set again on every bind so a recycled
        // row looks the same as a newly inflated one.
        convertView.setBackgroundResource(R.color.white);

        holder.getTitle().setTextAppearance(context, R.style.CircleTitleStyle);
        holder.getLine1().setBackgroundResource(R.color.list_subline_color);
        holder.line2.setBackgroundResource(R.color.list_subline_color);
        // Even positions show line1 and odd ones hide it: positions 0 and 2 show it, while 1 and 3
        // do not.
        if (position % 2 == 0) {
            holder.getLine1().setVisibility(View.VISIBLE);
        } else {
            holder.getLine1().setVisibility(View.GONE);
        }
        CircleMoreResult bean = getItem(position);
        holder.getTitle().setText(bean.getName());
        // Counts are appended straight to the localized labels with no separator, e.g. the member
        // label followed by "25".
        holder.getNum().setText(memberStr + bean.getMembers());
        holder.getTopic().setText(topicStr + bean.getTopicNum());
        String logo = bean.getLogo();
        // A null or empty logo shows the bundled add_pic_icon instead of starting an image load.
        if (null == logo || logo.isEmpty()) {
            holder.getPic().setImageResource(R.drawable.add_pic_icon);
        } else {
            ImageLoader.getInstance().loadImage(context, holder.getPic(), logo);
        }
        return convertView;
    }

    /**
     * Holds a row's child views; each setter stores the view and also returns it.
     */
    public class ViewHolder {
        private ImageView pic;
        private TextView title;
        private TextView num;
        private TextView topic;
        private View line1;
        private View line2;

        public ImageView getPic() {
            return pic;
        }

        public ImageView setPic(ImageView pic) {
            this.pic = pic;
            return pic;
        }

        public TextView getTitle() {
            return title;
        }

        public TextView setTitle(TextView title) {
            this.title = title;
            return title;
        }

        public TextView getNum() {
            return num;
        }

        public TextView setNum(TextView num) {
            this.num = num;
            return num;
        }

        public TextView getTopic() {
            return topic;
        }

        public TextView setTopic(TextView topic) {
            this.topic = topic;
            return topic;
        }

        public View getLine1() {
            return line1;
        }

        public View setLine1(View line1) {
            this.line1 = line1;
            return line1;
        }

    }
}
