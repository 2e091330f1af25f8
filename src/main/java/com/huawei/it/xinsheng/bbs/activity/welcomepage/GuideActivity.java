/*
 * Runs a two-page image guide with a row of indicator dots and a focus dot that slides as the
 * pager scrolls. initContent finds the views and registers a one-shot layout listener that
 * measures the spacing between dots. initLayout builds one page and one dot for each image, then
 * attaches the adapter and the page listener. The skip button, the start button and swipe-finish
 * all go through leaveGuide, which reads the "fromWhere" extra to decide whether to open
 * MainActivity.
 */
package com.huawei.it.xinsheng.bbs.activity.welcomepage;

import android.view.ViewTreeObserver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.bbs.activity.MainActivity;
import com.huawei.it.xinsheng.main.base.BaseActivity;
import com.huawei.it.xinsheng.lib.publics.publics.manager.hwa.HwaTracker;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BaseActivity implements View.OnClickListener {
    private ViewPager viewPager;
    /**
     * The last index, guideImages.length - 1 (here 1), is what enables swipe-forward and shows the
     * start button.
     */
    private final int[] guideImages = new int[]{R.drawable.h01, R.drawable.h04};
    private ImageButton jumpButton;
    private TextView beginButton;
    LinearLayout pointContainer;
    ImageView pointFocus;
    /**
     * This is the pixel distance between adjacent dots. It stays 0 until GuideLayoutListener runs,
     * and stays 0 with fewer than two dots, so until then the focus dot does not move.
     */
    int pointStep;
    private List<ImageView> pages;
    private GuidePagerAdapter pagerAdapter;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.guide_activity);
        super.onCreate(savedInstanceState);
    }

    private Bitmap decodeBitmap(final Context context, final int resId) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // RGB_565 uses 2 bytes per pixel with no alpha channel, half the memory of the default
        // ARGB_8888, which suits these full-screen images.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        options.inPurgeable = true;
        options.inInputShareable = true;
        InputStream is = context.getResources().openRawResource(resId);
        try {
            // The finally block closes the stream whether decoding succeeds or throws, and any
            // failure to close is ignored.
            return BitmapFactory.decodeStream(is, null, options);
        } finally {
            try {
                is.close();
            } catch (IOException ignored) {
            }
        }
    }

    @Override
    public boolean isSwipeBackEnabled() {
        // Swipe-back is allowed only on the first page, and only when the intent carries fromWhere
        // 0. A missing extra reads as -1, which disables it.
        return this.viewPager != null && this.viewPager.getCurrentItem() == 0
                && this.getIntent() != null && this.getIntent().getIntExtra("fromWhere", -1) == 0;
    }

    @Override
    public boolean isSwipeForwardEnabled() {
        // Swipe-forward is allowed only on the last page, and finishing that way goes through
        // leaveGuide.
        return this.viewPager != null && this.viewPager.getCurrentItem() == this.guideImages.length - 1;
    }

    @Override
    protected void onBeforeSwipeFinish() {
        this.leaveGuide();
    }

    private void leaveGuide() {
        // With fromWhere 0 the guide just finishes. Any other value, including the missing-extra
        // default -1, starts MainActivity before finishing.
        if (getIntent().getIntExtra("fromWhere", -1) == 0) {
            this.finish();
        } else {
            Intent intent = new Intent();
            intent.setClass(this, MainActivity.class);
            this.startActivity(intent);
            this.finish();
        }
    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.jump_to_mainpager:
                this.leaveGuide();
                break;
            case R.id.begin_to_visite:
                this.leaveGuide();
                break;
        }
    }

    @Override
    protected void initContent(final Bundle savedInstanceState) {
        this.jumpButton = (ImageButton) this.findViewById(R.id.jump_to_mainpager);
        this.beginButton = (TextView) this.findViewById(R.id.begin_to_visite);
        this.viewPager = (ViewPager) this.findViewById(R.id.guide_viewpager);
        this.pointFocus = (ImageView) this.findViewById(R.id.guide_iv_pointfocus);
        // The dots do not have positions until layout, so the step is measured in this listener
        // rather than here.
        this.pointFocus.getViewTreeObserver().addOnGlobalLayoutListener(new GuideLayoutListener(this));
    }

    @Override
    protected void initLayout() {
        this.pointContainer = (LinearLayout) this.findViewById(R.id.guide_point_container);
        this.pages = new ArrayList<ImageView>();
        // Each pass adds exactly one page and one dot, which keeps dot i aligned with page i for
        // the focus-dot arithmetic.
        for (int i = 0; i < this.guideImages.length; ++i) {
            ImageView image = new ImageView(this);
            image.setImageBitmap(this.decodeBitmap(this, this.guideImages[i]));
            image.setScaleType(ImageView.ScaleType.FIT_XY);
            this.pages.add(image);
            image = new ImageView(this);
            image.setImageResource(R.drawable.xinsheng_new_guide_nav);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            if (i != 0) {
                // Every dot after the first gets a 10-pixel gap, so pointStep equals the dot width
                // plus 10.
                params.leftMargin = 10;
            }
            this.pointContainer.addView(image, params);
        }
        this.pagerAdapter = new GuidePagerAdapter();
        this.viewPager.setAdapter(this.pagerAdapter);
        this.viewPager.setOnPageChangeListener(new PageChangeListener());
    }

    @Override
    protected void initListeners() {
        this.beginButton.setOnClickListener(this);
        this.jumpButton.setOnClickListener(this);
    }

    @Override
    protected void initViewsExtra() {
        super.initViewsExtra();
        HwaTracker.getInstance().onPageShow(R.id.guide_p_tok, new String[0]);
    }

    private class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {
            // Adding 0.5f before the int cast rounds to the nearest pixel. For example, with
            // pointStep 30, position 0 and offset 0.5, the value is 15 + 0 + 0.5 = 15.5, which
            // becomes 15. The cast below requires the focus dot's parent to be a RelativeLayout.
            int leftMargin = (int) (GuideActivity.this.pointStep * positionOffset + GuideActivity.this.pointStep * position + 0.5f);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) GuideActivity.this.pointFocus.getLayoutParams();
            layoutParams.leftMargin = leftMargin;
            GuideActivity.this.pointFocus.setLayoutParams(layoutParams);
        }

        @Override
        public void onPageSelected(final int position) {
            // With two pages, page 0 shows only the skip button and page 1 shows only the start
            // button.
            GuideActivity.this.beginButton.setVisibility(position == GuideActivity.this.guideImages.length - 1 ? View.VISIBLE : View.GONE);
            GuideActivity.this.jumpButton.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        }

        @Override
        public void onPageScrollStateChanged(final int state) {
        }
    }

    private class GuidePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // Returns 0 until initLayout has built the page list.
            return GuideActivity.this.pages != null ? GuideActivity.this.pages.size() : 0;
        }

        @Override
        public boolean isViewFromObject(final View view, final Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(final ViewGroup container, final int position) {
            // The adapter reuses the views built in initLayout. destroyItem detaches each one so
            // it can be added to the container again later.
            ImageView image = GuideActivity.this.pages.get(position);
            container.addView(image);
            return image;
        }

        @Override
        public void destroyItem(final ViewGroup container, final int position, final Object object) {
            container.removeView((View) object);
        }

    }


    /** Once the dots are laid out, the focus dot's step is the distance between two dots. */
    class GuideLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
        /**
         * The argument is unused; the listener reads the outer activity's fields directly.
         */
        GuideLayoutListener(GuideActivity activity) {
        }

        @Override
        public void onGlobalLayout() {
            // The listener removes itself first so the measurement runs only once. The step is
            // taken as the difference between the left edges of the first two dots.
            pointFocus.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            if (pointContainer.getChildCount() > 1) {
                pointStep = pointContainer.getChildAt(1).getLeft() - pointContainer.getChildAt(0).getLeft();
            }
        }
    }
}
