/*
 * Builds a watermark overlay: a vertical LinearLayout of config rows, each a horizontal row of
 * config columns of RotateTextView cells showing the configured text plus the current time, tilted
 * by the configured degrees. addWaterMarkView attaches it to the activity's android.R.id.content
 * view, and uses the fixed view id to avoid adding it twice. createWaterMarkView stores its config
 * in a static field that updateTimestamp later reads, so updateTimestamp must only be called after
 * a watermark has been created.
 */
package com.huawei.anyoffice.sdk.ui;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityGroup;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;

import com.huawei.anyoffice.sdk.SDKContext;
import com.huawei.anyoffice.sdk.log.Log;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class WaterMarkView {
    private static final int VIEW_ID_WATERMARK = 0x20161114;
    /**
     * The config of the most recently created watermark, shared with updateTimestamp to rebuild
     * cell text.
     */
    private static WatermarkConfig mWatermarkConfig;
    /**
     * Holds the watermark's look: a grid size defaulting to 3 columns by 4 rows, a transparent
     * background, text, color, size, typeface, a 325-degree rotation and an alpha override, where
     * 0 means the text color's own alpha is kept.
     */
    public static class WatermarkConfig {

        private int columns = 3;
        private int rows = 4;
        private Drawable backgrund = new ColorDrawable(0);
        private String text = "";
        private int textColor = 0x66999999;
        private int textSize = 16;
        private Typeface typeface = Typeface.DEFAULT;
        private int degrees = 325;
        private int alpha = 0x0;
        private Context context = null;
        
        /**
         * Replaces the field default text color with a pale green at alpha 50.
         */
        public WatermarkConfig(Activity context) {
            setContext(context);
            textColor = Color.argb(50, 0xC7, 0xED, 0xCC);
        }
        /**
         * Formats the current time as "yyyy-MM-dd HH:mm:ss" in the default calendar time zone; a
         * new formatter is created on each call.
         */
        public String getDateString() {
            Date curDate = new Date();
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Calendar cal = Calendar.getInstance();
            format.setTimeZone(cal.getTimeZone());
            return format.format(curDate.getTime());
        }
        public int getColumns() {
            return columns;
        }
        public void setColumns(int columnCount) {
            columns = columnCount;
        }
        public int getRows() {
            return rows;
        }
        public void setRows(int rowCount) {
            rows = rowCount;
        }
        public Drawable getBackgrund() {
            return backgrund;
        }
        public void setBackgrund(Drawable backgrund) {
            this.backgrund = backgrund;
        }
        public String getText() {
            // Empty or null text is filled once from the SDK user name after SDK init completes
            // and then kept in the field; before that, the empty text is returned.
            if ((text == null || text.equals("")) && SDKContext.getInstance().sdkInitComplete()) {
                text = SDKContext.getInstance().getUserName();
            }
            return text;
        }
        public void setText(String text) {
            this.text = text;
        }
        public int getTextColor() {
            return textColor;
        }
        public void setTextColor(int textColor) {
            this.textColor = textColor;
        }
        public int getTextSize() {
            return textSize;
        }
        public void setTextSize(int textSize) {
            this.textSize = textSize;
        }
        public int getDegrees() {
            return degrees;
        }
        public void setDegrees(int degrees) {
            this.degrees = degrees;
        }
        public int getAlpha() {
            return alpha;
        }
        public void setAlpha(int alpha) {
            Log.e("WaterMarkView", "alpha is "+alpha);
            this.alpha = alpha;
        }
        public Typeface getTypeface() {
            // A null typeface set by the caller is replaced by a normal-style default typeface on
            // read.
            if(typeface == null) {
                typeface = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL);
            }
            return typeface;
        }
        public void setTypeface(Typeface typeface) {
            this.typeface = typeface;
        }
        public Context getContext() {
            return context;
        }
        public void setContext(Context context) {
            this.context = context;
        }
    }

    /**
     * Returns null for a missing config or context, for an ActivityGroup, when the content view is
     * missing, or when a watermark is already present; otherwise returns the newly attached
     * layout. The context is cast to Activity, so it must be one.
     */
    public static LinearLayout addWaterMarkView(WatermarkConfig config) {
        if (null == config || null == config.getContext()) {
            return null;
        }
        LinearLayout ll = null;
        Activity activity = (Activity)config.getContext();
        if (activity instanceof ActivityGroup) {
            Log.e("WaterMarkView", "ActivityGroup ignore");
            return ll;
        }
        ViewGroup rootView = getContentView(activity);
        if (rootView == null || waterMarkExist(rootView)) {
            Log.e("WaterMarkView", "water mark exists " + activity.getClass().getName());
        } else {
            ll = createWaterMarkView(config);
            rootView.addView(ll);
            Log.e("WaterMarkView", "water mark not exists, create waterMark " + activity.getClass().getName());
        }
        return ll;
    }

    public static boolean waterMarkExist(ViewGroup root) { 
        return root.findViewById(VIEW_ID_WATERMARK) != null;
    }

    private static ViewGroup getContentView(Activity activity) {
        ViewGroup contentView = (ViewGroup) activity.findViewById(android.R.id.content);
        if (contentView == null) {
            Log.i("WaterMarkView", "content view is null");
        }
        return contentView;
    }

    /**
     * Walks each row and rewrites every RotateTextView with the stored config's text and a fresh
     * timestamp; every direct child of parentLayout must be a LinearLayout.
     */
    public static void updateTimestamp(LinearLayout parentLayout) {
        if (parentLayout == null) {
            return;
        }
        for(int i = 0; i < parentLayout.getChildCount(); i++) {
            LinearLayout row = (LinearLayout)parentLayout.getChildAt(i);
            for(int j = 0; j < row.getChildCount(); j++) {
                View child = row.getChildAt(j);
                if(child instanceof RotateTextView) {
                    RotateTextView childTv = (RotateTextView) child;
                    childTv.setText(mWatermarkConfig.getText() + " " + mWatermarkConfig.getDateString());
                }
            }
        }

    }

    
    /**
     * Records config as the shared config before building, then stacks config rows vertically and
     * tags the result with VIEW_ID_WATERMARK so waterMarkExist can detect it.
     */
    public static LinearLayout createWaterMarkView(WatermarkConfig config) {
        if (null == config || null == config.getContext()) {
            return null;
        }
        mWatermarkConfig = config;
        LinearLayout tv = new LinearLayout(config.getContext());
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        lp.gravity = Gravity.CENTER;
        tv.setLayoutParams(lp);
        tv.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < config.getRows(); i++) {
            LinearLayout rowView = createRowView(config);
            tv.addView(rowView);
        }
        tv.setId(VIEW_ID_WATERMARK);
        return tv;
    }

    private static LinearLayout createRowView(WatermarkConfig config) {
        LinearLayout tv = new LinearLayout(config.getContext());
        // Zero height with weight 1 makes all rows share the parent's height equally.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                0, 1);

        lp.gravity = Gravity.CENTER;
        tv.setLayoutParams(lp);
        tv.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < config.getColumns(); i++) {
            RotateTextView column = createColumnView(config);
            tv.addView(column);
        }

        return tv;
    }

    @TargetApi(16)
    private static RotateTextView createColumnView(WatermarkConfig config) {
        RotateTextView tv = new RotateTextView(config.getContext());
        // Weight 1 on a wrap_content width spreads the cells evenly across the row.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.MATCH_PARENT, 1);
        lp.gravity = Gravity.CENTER;
        tv.setLayoutParams(lp);
        
        // A null background is replaced in the config by a transparent ColorDrawable and this cell
        // gets no background set; otherwise setBackground is used on API 16 and later, and the
        // older setBackgroundDrawable below that.
        if (config.getBackgrund() == null) {
            config.setBackgrund(new ColorDrawable(0));
        } else if (Build.VERSION.SDK_INT >= 16) {    
            tv.setBackground(config.backgrund);
        } else {  
            tv.setBackgroundDrawable(config.backgrund);
        }
        tv.setGravity(Gravity.CENTER);
        tv.setText(config.getText() + " " + config.getDateString());
        
        int color = config.getTextColor();
        int alpha = config.getAlpha();
        // With alpha 0 the text color keeps its own alpha, so the constructor default ends up at
        // alpha 50; any other alpha replaces it while the RGB values stay the same.
        tv.setTextColor(Color.argb(alpha == 0 ? Color.alpha(color) : alpha, Color.red(color), Color.green(color), Color.blue(color)));
        tv.setTextSize(config.getTextSize());
        tv.setDegrees(config.getDegrees());
        tv.setTypeface(config.getTypeface());
        return tv;
    }

}
