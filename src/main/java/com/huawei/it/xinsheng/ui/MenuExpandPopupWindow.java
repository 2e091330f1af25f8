/*
 * A popup that lists rows of icon and label, sized to two fifths of the screen width. The list
 * slides in with an enter animation when shown. dismiss only starts the exit animation, whose
 * listener is a PostRunnable built on this window. The real PopupWindow dismiss is reached only
 * through dismissWithoutAnimation. The dismissing flag stops a second exit animation until the
 * window is shown again.
 */
package com.huawei.it.xinsheng.ui;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.huawei.it.xinsheng.R;

public class MenuExpandPopupWindow extends PopupWindow {

    private Context context;

    private ItemAdapter adapter;
    private int[] icons;
    private String[] labels;

    View contentView;
    ListView listView;

    private Animation enterAnimation;
    private Animation exitAnimation;

    public MenuExpandPopupWindow(Context context) {
        super(context);
        this.context = context;
        initViews(context);
        initSizeAndAnimations();
        // The order matters: exitAnimation is loaded in initSizeAndAnimations and must exist
        // before its listener is bound.
        bindAnimationListener();
    }

    private void bindAnimationListener() {
        exitAnimation.setAnimationListener(new PostRunnable(this));
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        super.showAsDropDown(anchor, xoff, yoff);
        // The list is made visible again in case it was hidden before it was shown.
        if (listView.getVisibility() != View.VISIBLE)
            listView.setVisibility(View.VISIBLE);

        listView.startAnimation(enterAnimation);
        // Cleared here so the next dismiss plays the exit animation again.
        dismissing = false;
    }
    private boolean dismissing;

    @Override
    public void dismiss() {
        // Repeated dismiss calls, such as an outside tap followed by back, start the exit
        // animation only once.
        if (!dismissing)
            listView.startAnimation(exitAnimation);
        dismissing = true;
    }

    // 跳过退出动画，直接关闭窗口
    static void dismissWithoutAnimation(MenuExpandPopupWindow window) {
        // A static, package-private way into the real dismiss, for code in this package that holds
        // the window.
        window.superDismiss();
    }

    /**
     * Wraps super.dismiss because the static method cannot call the superclass method on another
     * instance.
     */
    private void superDismiss() {
        super.dismiss();
    }

    private void initViews(Context context) {
        contentView = LayoutInflater.from(context).inflate(
                R.layout.popupwindow_expand_meun_layout,
                null);
        setContentView(contentView);
        listView = (ListView) contentView.findViewById(R.id.expand_menu_lv);

        setOutsideTouchable(true);
        setFocusable(true);
        // The popup is focusable and outside-touchable with a background set, so outside taps and
        // the back key go to the overridden dismiss.
        setBackgroundDrawable(new BitmapDrawable());
    }

    private void initSizeAndAnimations() {
        int windowWidth = context.getResources().getDisplayMetrics().widthPixels;
        // Example: a screen width of 1080 px gives a popup width of 432 px.
        setWidth(windowWidth * 2 / 5);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        enterAnimation = AnimationUtils.loadAnimation(context,
                R.anim.bbs_module_window_enter);

        exitAnimation = AnimationUtils.loadAnimation(context,
                R.anim.bbs_module_window_out);
    }

    /**
     * labels sets the row count and must not be null. icons, when given, needs an entry for each
     * label; null hides every icon. A null listener keeps any listener set earlier.
     */
    public void setItems(int[] icons, String[] labels,
            AdapterView.OnItemClickListener listener) {
        this.icons = icons;
        this.labels = labels;

        if (listener != null)
            listView.setOnItemClickListener(listener);

        // The first call attaches a new adapter. Later calls reuse it and refresh it against the
        // new arrays.
        if (adapter == null) {
            adapter = new ItemAdapter();
            listView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }

    }

    private class ItemAdapter extends BaseAdapter {

        @Override
        public Object getItem(int position) {
            return getLabel(position);
        }

        @Override
        public int getCount() {
            return labels.length;
        }

        public String getLabel(int position) {
            return labels[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows carry their ViewHolder in the tag, so the child lookups happen only
            // when a row view is first inflated.
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.popupwindow_expand_menu_item_layout,
                        null);
                holder = new ViewHolder();
                holder.icon = (ImageView) convertView.findViewById(R.id.menu_icon_iv);
                holder.label = (TextView) convertView.findViewById(R.id.menu_text_tv);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            if (icons == null)
                holder.icon.setVisibility(View.GONE);
            else {
                holder.icon.setVisibility(View.VISIBLE);
                holder.icon.setImageResource(icons[position]);
            }

            holder.label.setText(getLabel(position));
            return convertView;
        }

        private class ViewHolder {
            ImageView icon;
            TextView label;
        }

    }

}
