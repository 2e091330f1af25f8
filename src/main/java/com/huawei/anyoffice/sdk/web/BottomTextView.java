package com.huawei.anyoffice.sdk.web;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The text size chooser of the web app container's bottom bar: small, normal, large and larger
 * text (as web view text zoom in percent). The choice is kept and told to the callback.
 */
public class BottomTextView extends LinearLayout {
    private static final String PREFS = "anyoffice_web_text";
    private static final String KEY_ZOOM = "textZoom";
    private static final int[] ZOOMS = {85, 100, 115, 130};
    private SDKWebViewCallback callback;

    public interface SDKWebViewCallback {
        void onWebTextSizeInit(int textSize);

        void onItemClick(ItemObject item);
    }

    /**
     * One size of the chooser.
     */
    public static class ItemObject {
        private final int textZoom;

        public ItemObject(int textZoom) {
            this.textZoom = textZoom;
        }

        public int getTextZoom() {
            return textZoom;
        }
    }

    public BottomTextView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        float density = context.getResources().getDisplayMetrics().density;
        for (int i = 0; i < ZOOMS.length; i++) {
            final int zoom = ZOOMS[i];
            TextView item = new TextView(context);
            item.setText("A");
            item.setTextSize(12 + 3 * i);
            item.setTextColor(Color.rgb(52, 55, 69));
            item.setPadding((int) (16 * density), (int) (8 * density), (int) (16 * density), (int) (8 * density));
            item.setOnClickListener(v -> choose(zoom));
            addView(item);
        }
    }

    public void setSDKWebViewCallback(SDKWebViewCallback callback) {
        this.callback = callback;
    }

    private SharedPreferences prefs() {
        return getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * Tells the callback the kept size (100 at first).
     */
    public void initWebTextZoom() {
        if (callback != null) {
            callback.onWebTextSizeInit(prefs().getInt(KEY_ZOOM, 100));
        }
    }

    private void choose(int zoom) {
        prefs().edit().putInt(KEY_ZOOM, zoom).apply();
        if (callback != null) {
            callback.onItemClick(new ItemObject(zoom));
        }
    }
}
