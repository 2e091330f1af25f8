/*
 * Shows one emoticon package full screen: its name, a download widget and a four-column grid of
 * its emoticons. Images come from local paths once the package is downloaded and from URLs before
 * that. The grid's touch listener gives a long-press preview: a press records each visible cell's
 * bounds, after 600 ms a popup appears for the cell under the finger, and dragging then moves the
 * popup from cell to cell until the finger lifts. Showing and hiding the popup go through a
 * Handler as queued messages.
 */
package com.huawei.it.xinsheng.lib.publics.app.emoji.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.app.emoji.manager.EmojiCache;
import com.huawei.it.xinsheng.lib.publics.app.emoji.view.EmojiDownloadWidget;
import com.huawei.it.xinsheng.lib.publics.publics.base.ScreenManager;
import com.huawei.it.xinsheng.lib.publics.publics.base.dialog.FullScreenDialog;
import com.huawei.it.xinsheng.lib.publics.publics.manager.db.bean.Emoticon;
import com.huawei.it.xinsheng.lib.publics.publics.manager.db.bean.EmoticonPkg;

import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.request.target.SimpleTarget;

import com.huawei.it.xinsheng.main.manager.image.loader.ImageLoader;
import z.td.component.utils.Logger2;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EmojiDetailDialog extends FullScreenDialog implements View.OnClickListener {

    private ImageView tvClose;
    private TextView tvTitle;
    private TextView tvName;
    private TextView tvSummary;

    private GridView emojiContainer;
    private EmojiDownloadWidget download;

    private EmoticonPkg pkg;
    /**
     * Loaded once in the constructor from EmojiCache; the adapter and the touch code read it but
     * do not change it.
     */
    private List<Emoticon> emoticons;

    /**
     * Side of each square cell: the screen width minus five margins, split four ways. With a 60 px
     * margin on a 1080 px screen this gives (1080 - 300) / 4 = 195 px.
     */
    private int emojiWidth;
    private int margin;
    /**
     * Maps each visible cell's bounds to its child index in the grid, which is not its adapter
     * position; rebuilt on every press.
     */
    private Map<Rect, Integer> rectMap;
    /**
     * Child index the finger was over at the last handled event. A drag shows a new preview only
     * when this differs from the current cell.
     */
    private int curPos = -1;
    private OnEmojiTouchListener mOnEmojiTouchListener;

    public EmojiDetailDialog(Context context, EmoticonPkg pkg) {
        super(context, R.style.MyBackDialog);
        this.pkg = pkg;
        emoticons = EmojiCache.getEmotions(pkg.getPackId());
        // 20dp converted to pixels, used both as grid spacing and as the side margins.
        this.margin = (int) (10 * 2 * ScreenManager.getDensity(getContext()));
        // Five gaps make up the width: the left margin, three gaps between the four columns and
        // the right margin.
        this.emojiWidth = (ScreenManager.getWidth(getContext()) - margin * 5) / 4;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.emoji_detail);
        // Views must be found before the listeners and data that use them are attached.
        initView();
        initViewListener();
        initData();
    }

    private void initData() {
        tvTitle.setText(pkg.getName());
        tvName.setText(pkg.getName());
        tvSummary.setText("");
        download.setValue(pkg);
        emojiContainer.setAdapter(new EmojiAdapter());
        mOnEmojiTouchListener = new OnEmojiTouchListener();
        emojiContainer.setOnTouchListener(mOnEmojiTouchListener);
    }

    /**
     * Only the child views currently laid out are mapped, so the map covers just the visible cells
     * and goes stale after scrolling; onTouch rebuilds it on each press.
     */
    private void initRectMap() {
        int childCount = emojiContainer.getChildCount();
        rectMap = new HashMap<>(childCount);
        for (int i = 0; i < childCount; i++) {
            View childAt = emojiContainer.getChildAt(i);
            Rect rect = new Rect(childAt.getLeft(), childAt.getTop(), childAt.getRight(), childAt.getBottom());
            rectMap.put(rect, i);
        }
    }

    private void initView() {
        tvTitle = findViewById(R.id.title);
        tvName = findViewById(R.id.name);
        tvSummary = findViewById(R.id.summary);
        tvClose = findViewById(R.id.tv_close);
        download = findViewById(R.id.download);
        emojiContainer = findViewById(R.id.emoji_list);
        emojiContainer.setHorizontalSpacing(margin);
        emojiContainer.setVerticalSpacing(margin);

        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) emojiContainer.getLayoutParams();
        // The side margins equal the spacing, so the layout matches the five equal gaps used to
        // compute emojiWidth.
        layoutParams.leftMargin = layoutParams.rightMargin = margin;
        emojiContainer.setLayoutParams(layoutParams);
    }

    private void initViewListener() {
        tvClose.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (R.id.tv_close == v.getId()) {
            dismiss();
        }
    }


    public class EmojiAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return emoticons.size();
        }

        @Override
        public Object getItem(int position) {
            return emoticons.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = inflate(R.layout.emoji_detail_item);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Runs for both new and recycled views, so each view shows the emoticon at this
            // position.
            holder.setValue(emoticons.get(position));
            return convertView;
        }

        public class ViewHolder {

            private ImageView icon;
            private Emoticon emoticon;

            public ViewHolder(View view) {
                this.icon = view.findViewById(R.id.icon);

                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) icon.getLayoutParams();
                // Makes each cell a square with sides of emojiWidth.
                layoutParams.height = layoutParams.width = EmojiDetailDialog.this.emojiWidth;
                this.icon.setLayoutParams(layoutParams);
            }

            private void setValue(Emoticon emoticon) {
                this.emoticon = emoticon;
                // A recycled cell drops the previous emoticon's image until its own arrives.
                icon.setImageDrawable(null);
                // Downloaded packages load from the stored path, and all others from the remote
                // URL.
                String url = EmojiCache.isDownloaded(pkg.getPackId()) ? emoticon.getPath() : emoticon.getUrl();
                ImageLoader.getInstance().downloadTarget(getContext(), url, new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> glideAnimation) {
                        // A null bitmap, or one for an emoticon this cell no longer shows, leaves the icon
                        // unchanged.
                        if (resource != null && ViewHolder.this.emoticon == emoticon)
                            icon.setImageBitmap(resource);
                    }
                });
            }
        }
    }


    public class OnEmojiTouchListener implements View.OnTouchListener {

        private static final int SHOW = 1;
        private static final int HIDE = 2;

        /**
         * Current preview; any old one is dismissed before a new one is created.
         */
        private EmojiPreviewPopupWindow previewPopupWindow;

        /**
         * Where and when the press began, used to tell a drag from a hold.
         */
        private double x0, y0;
        private long startTime;
        /**
         * Cleared when an early drag cancels the preview, so sliding onto other cells shows
         * nothing until the next press.
         */
        private boolean canShow;

        private EmojiHandler emojiHandler = new EmojiHandler();

        public class EmojiHandler extends Handler {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case SHOW:
                        show(msg.arg1);
                        break;
                    case HIDE:
                        dismiss();
                        break;
                }
            }
        }

        /**
         * position is a grid child index from rectMap, and the preview takes the emoticon held in
         * that child's ViewHolder, so a view must still sit at that index when the message runs.
         */
        private void show(int position) {
            dismiss();
            View view = emojiContainer.getChildAt(position);
            Emoticon e = ((EmojiAdapter.ViewHolder) view.getTag()).emoticon;
            previewPopupWindow = new EmojiPreviewPopupWindow(getContext(), pkg, e, emojiWidth, margin);
            previewPopupWindow.show(view);
        }

        private void dismiss() {
            if (previewPopupWindow != null) {
                previewPopupWindow.dismiss();
            }
        }


        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Each press resets canShow and remaps the visible cells before the position lookup
            // below.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                canShow = true;
                initRectMap();
            }

            // A lift or cancel removes any pending delayed show and queues a hide.
            if (MotionEvent.ACTION_UP == event.getAction()
                    || MotionEvent.ACTION_CANCEL == event.getAction()) {
                curPos = -1;
                emojiHandler.removeMessages(SHOW);
                emojiHandler.sendEmptyMessage(HIDE);
            }

            // This is -1 when the touch is outside every mapped cell, and in that case nothing
            // below changes.
            int position = getPosition(event);
            if (position >= 0) {//如果上次记录位置和这次位置不相等，才需要更新页面
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    x0 = event.getX();
                    y0 = event.getY();
                    startTime = System.currentTimeMillis();
                    Message msg = emojiHandler.obtainMessage(SHOW, position, 0);
                    // The 600 ms delay is what makes this a long press; a lift or an early drag
                    // before then removes the message.
                    emojiHandler.sendMessageDelayed(msg, 600);
                } else if (MotionEvent.ACTION_MOVE == event.getAction()) {//如果滑动大与5dp，取消长按弹出操作
                    long endTime = System.currentTimeMillis();
                    double distanceMove = distance(event.getX(), event.getY());
                    // A drag cancels only within the first second. At density 3, moving more than
                    // 15 px within 1000 ms of the press hides the preview and returns false; after
                    // that, entering a new cell shows its preview.
                    if (endTime - startTime < 1000 && distanceMove > 5 * ScreenManager.getDensity(getContext())) {
                        emojiHandler.removeMessages(SHOW);
                        emojiHandler.sendEmptyMessage(HIDE);
                        canShow = false;
                        return false;
                    } else if (curPos != position && canShow) {
                        // Shows the new cell's preview at once, without the long-press delay.
                        Message msg = emojiHandler.obtainMessage(SHOW, position, 0);
                        emojiHandler.sendMessage(msg);
                    }
                }

                curPos = position;
            }
            return true;
        }

        /**
         * Straight-line distance from the press point (x0, y0).
         */
        private double distance(double x1, double y1) {
            return Math.sqrt((x0 - x1) * (x0 - x1) + (y0 - y1) * (y0 - y1));
        }

        /**
         * Returns the index of a mapped cell containing the point, or -1 if none does; the grid's
         * cells are spaced apart, so at most one rect matches.
         */
        private int getPosition(MotionEvent event) {
            for (Rect rect : rectMap.keySet()) {
                if (rect.contains((int) event.getX(), (int) event.getY())) {
                    return rectMap.get(rect);
                }
            }
            return -1;
        }

        /**
         * Writes the action name to the debug log, and for moves also the milliseconds since the
         * press.
         */
        private void log(MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    Logger2.debug("emoji", "ACTION_DOWN ");
                    break;
                case MotionEvent.ACTION_MOVE:
                    Logger2.debug("emoji", "ACTION_MOVE " + (System.currentTimeMillis() - startTime));
                    break;
                case MotionEvent.ACTION_UP:
                    Logger2.debug("emoji", "ACTION_UP ");
                    break;
            }
        }

    }


}
