/*
 * Shows one recommended advertisement in a centered dialog. The bean passed to the constructor
 * supplies the title, a scrollable description, a link and a JSON array of image URLs. onCreate
 * parses that array once and picks a layout by the bean's image type: types "2" and "4" go through
 * processSmallImage to fill up to three small image views, type "3" shows only the first URL in
 * one large view, and any other type hides both image areas. Confirm opens the bean's url through
 * XsPage and closes the dialog, while cancel only closes it.
 */
package com.huawei.it.xinsheng.lib.publics.app.appadv;

import android.content.Context;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.app.appadv.bean.RecomAdvBean;
import com.huawei.it.xinsheng.lib.publics.publics.base.dialog.CenterDialog;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.XsPage;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.XsViewUtil;

import com.huawei.it.xinsheng.main.manager.image.loader.ImageLoader;
import z.td.component.utils.Logger2;
import app.utils.ResourceUtils;

import org.json.JSONArray;
import org.json.JSONException;

public class RecomAdvDialog extends CenterDialog {

    /**
     * Read in onCreate and again when confirm is tapped, so it must not be null; its image type
     * must not be null either, because a switch on a null String throws.
     */
    private final RecomAdvBean result;
    /**
     * Row holding the three small image views; it is shown only when processSmallImage receives at
     * least one URL.
     */
    private View ll_3img;
    private Context context;
    private ImageView bigimg;
    private ImageView mImageView1;
    private ImageView mImageView2;
    private ImageView mImageView3;

    /**
     * Only stores the bean and context; views are looked up later in onCreate, so nothing here
     * touches the layout.
     */
    public RecomAdvDialog(Context context, int theme, RecomAdvBean result) {
        super(context, theme);
        this.result = result;
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recomadv_dialog_layout);

        TextView tv_content = (TextView) findViewById(R.id.clear_cache_content);
        TextView tv_title = (TextView) findViewById(R.id.clear_cache_title);

        Button confirm = (Button) findViewById(R.id.clear_cache_confirm);
        Button cancel = (Button) findViewById(R.id.clear_cache_cancel);

        ll_3img = findViewById(R.id.ll_3img);
        bigimg = (ImageView) findViewById(R.id.image_forum);
        mImageView1 = (ImageView) findViewById(R.id.image_forum1);
        mImageView2 = (ImageView) findViewById(R.id.image_forum2);
        mImageView3 = (ImageView) findViewById(R.id.image_forum3);

        // Stays null when img_url is not valid JSON. The error is only logged, and every branch
        // that reads the array checks for null, so bad input just hides the images.
        JSONArray imgArray = null;
        try {
            imgArray = new JSONArray(result.img_url);
        } catch (JSONException e) {
            Logger2.error("---Exception---" + e.getMessage());
        }
        switch (result.getImageType()) {
            case "2":
            case "4": {
                processSmallImage(imgArray);
                break;
            }
            case "3": {
                ll_3img.setVisibility(View.GONE);
                if (imgArray != null && imgArray.length() > 0) {
                    bigimg.setVisibility(View.VISIBLE);
                    // In this mode only the first URL is used and any further entries are ignored.
                    XsViewUtil.setTopViewBigPictureSize(context, bigimg);
                    ImageLoader.getInstance().loadImage(context, bigimg, imgArray.optString(0));
                } else {
                    bigimg.setVisibility(View.GONE);
                }
                break;
            }

            default: {
                ll_3img.setVisibility(View.GONE);
                bigimg.setVisibility(View.GONE);
                break;
            }
        }
        tv_title.setText(result.name);
        tv_content.setText(result.targetDesc);
        //设置滚滚动条
        tv_content.setMovementMethod(ScrollingMovementMethod.getInstance());
        // Text taller than 230dp scrolls inside the view, and short text still takes at least
        // 136dp.
        tv_content.setMaxHeight(ResourceUtils.dpToPx(230.0F));
        tv_content.setMinHeight(ResourceUtils.dpToPx(136.0F));

        confirm.setText(R.string.look);
        cancel.setText(R.string.ignore);

        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens result.url with the dialog's context, then closes the dialog.
                XsPage.Companion.skip(context, result.url);
                RecomAdvDialog.this.dismiss();
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RecomAdvDialog.this.dismiss();
            }
        });
    }

    /**
     * All three slots are made INVISIBLE first, so they keep their space, and then each URL in
     * order shows and loads one slot. For example, two URLs fill slots 1 and 2 and leave slot 3 as
     * an empty gap, and entries past index 2 match no case and have no effect. A null or empty
     * array hides the whole row.
     */
    private void processSmallImage(JSONArray imgArray) {
        if (imgArray != null && imgArray.length() > 0) {
            ll_3img.setVisibility(View.VISIBLE);
            // The large view is hidden so that only the row of small images shows.
            bigimg.setVisibility(View.GONE);
            mImageView1.setVisibility(View.INVISIBLE);
            mImageView2.setVisibility(View.INVISIBLE);
            mImageView3.setVisibility(View.INVISIBLE);
            for (int i = 0; i < imgArray.length(); i++) {
                switch (i) {
                    case 0: {
                        mImageView1.setVisibility(View.VISIBLE);
                        ImageLoader.getInstance().loadImage(context, mImageView1, imgArray.optString(i));
                        break;
                    }
                    case 1: {
                        mImageView2.setVisibility(View.VISIBLE);
                        ImageLoader.getInstance().loadImage(context, mImageView2, imgArray.optString(i));
                        break;
                    }
                    case 2: {
                        mImageView3.setVisibility(View.VISIBLE);
                        ImageLoader.getInstance().loadImage(context, mImageView3, imgArray.optString(i));
                        break;
                    }
                }
            }
        } else {
            ll_3img.setVisibility(View.GONE);
        }
    }

    /**
     * Adds no behavior beyond CenterDialog.show.
     */
    @Override
    public void show() {
        super.show();
    }
}
