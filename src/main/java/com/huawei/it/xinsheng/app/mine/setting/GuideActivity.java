/*
 * Runs a full-screen guide of four images in a ViewPager, with a row of indicator dots and a focus
 * dot that slides over them. initContentView finds the views and schedules a one-time measurement
 * of the dot spacing. initViewData builds the page images, dots and adapter. The page listener
 * moves the focus dot and toggles the skip and begin buttons. Both buttons end the guide: with
 * fromWhere 0 the activity just finishes; otherwise it opens the app home first.
 */
package com.huawei.it.xinsheng.app.mine.setting;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.huawei.it.xinsheng.app.mine.R;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseActivity;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.ActivitySkipUtils;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.StatusBarUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 引导页
 */
public class GuideActivity extends AppBaseActivity implements View.OnClickListener {
    public ImageButton jumpButton;
    public TextView beginButton;
    public ViewPager viewPager;
    public LinearLayout pointContainer;
    /**
     * Pixel distance between the left edges of two neighbouring dots. It stays zero until the
     * first layout pass measures it.
     */
    public int pointOffset;
    /**
     * Holds the full-page guide images, one per guideImages entry, and backs the adapter; the dots
     * exist only as children of pointContainer.
     */
    public List<ImageView> pointViews;
    public ImageView pointFocusView;

    /**
     * 设置图片数组
     */
    public final int[] guideImages = new int[]{R.drawable.h01, R.drawable.h02, R.drawable.h03, R.drawable.h04};

    @Override
    public int getContentLayoutId() {
        return R.layout.guide_activity;
    }

    @Override
    public void gestureFinishActivity() {

    }

    @Override
    public boolean isShowActionBar() {
        return false;
    }

    @Override
    public boolean initSysStatusBar(boolean showActiobBar) {
        StatusBarUtil.setTranslucentFullScreen(mContext, true);
        return true;
    }

    @Override
    public void initContentView(Bundle savedInstanceState) {
        setIsFinishLeft(getIntent().getIntExtra("fromWhere", -1) == 0);
        jumpButton = findViewById(R.id.jump_to_mainpager);
        beginButton = findViewById(R.id.begin_to_visite);
        viewPager = findViewById(R.id.guide_viewpager);
        pointFocusView = findViewById(R.id.guide_iv_pointfocus);
        // The listener runs after layout. By then initViewData must have filled pointContainer
        // with at least two dots, or getChildAt(1) returns null.
        pointFocusView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onGlobalLayout() {
                // Each dot is WRAP_CONTENT, and every dot after the first has a 10px left margin.
                // With 20px-wide dots the offset is 20 + 10 = 30.
                pointOffset = pointContainer.getChildAt(1).getLeft()
                        - pointContainer.getChildAt(0).getLeft();
                // Removed after the first call, so the spacing is measured only once.
                pointFocusView.getViewTreeObserver()
                        .removeOnGlobalLayoutListener(this);
            }
        });
    }

    @Override
    public void initViewData() {

        // Assigned here, yet the layout listener registered in initContentView reads it. That
        // depends on this method running before the first layout pass.
        pointContainer = (LinearLayout) findViewById(R.id.guide_point_container);
        pointViews = new ArrayList<ImageView>();
        for (int i = 0; i < guideImages.length; i++) {
            ImageView imageView = new ImageView(this);
            imageView.setImageBitmap(decodeGuideBitmap(this, guideImages[i]));
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            pointViews.add(imageView);

            ImageView point = new ImageView(this);
            point.setImageResource(R.drawable.xinsheng_new_guide_nav);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // The first dot gets no margin, so the row starts flush. The 10 is raw pixels, not dp.
            if (i != 0) {
                params.leftMargin = 10;
            }
            pointContainer.addView(point, params);
        }

        GuidePagerAdapter adapter = new GuidePagerAdapter();
        viewPager.setAdapter(adapter);
        viewPager.setOnPageChangeListener(new GuidePageChangeListener());
    }

    @Override
    public void initViewListener() {
        beginButton.setOnClickListener(this);
        jumpButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.jump_to_mainpager) {
            finishGuide();
        } else if (id == R.id.begin_to_visite) {
            finishGuide();
        }
    }

    public final void finishGuide() {
        // When the extra is missing the default -1 applies, which takes the home path.
        int fromWhere = getIntent().getIntExtra("fromWhere", -1);
        if (fromWhere == 0) {
            finish();
        } else {
            // Opening home and then finishing keeps the guide out of the back stack.
            ActivitySkipUtils.appHomeSkip(this);
            finish();
        }
    }

    /**
     * 以 RGB_565 解码引导图资源，减少内存占用
     */
    public final Bitmap decodeGuideBitmap(Context context, int drawableId) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        options.inPurgeable = true;
        options.inInputShareable = true;
        // The stream is closed in finally even if decoding throws; any failure to close is
        // ignored.
        InputStream is = context.getResources().openRawResource(drawableId);
        try {
            return BitmapFactory.decodeStream(is, null, options);
        } finally {
            try {
                is.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * @类描述：滑动效果监听器
     */
    public class GuidePageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Adding 0.5 before the int cast rounds to the nearest pixel. With pointOffset 30,
            // position 1 and positionOffset 0.5: 15 + 30 + 0.5 = 45.5, which becomes 45.
            int leftMargin = (int) (pointOffset * positionOffset + position
                    * pointOffset + 0.5f);
            // The cast requires the focus dot's parent to be a RelativeLayout.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) pointFocusView
                    .getLayoutParams();
            layoutParams.leftMargin = leftMargin;
            pointFocusView.setLayoutParams(layoutParams);

        }

        @Override
        public void onPageSelected(int position) {
            // Begin shows only on the last page (index 3) and skip only on the first page, so the
            // middle pages show neither.
            beginButton.setVisibility(position == guideImages.length - 1 ? View.VISIBLE
                    : View.GONE);
            jumpButton.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        }
    }


    public class GuidePagerAdapter extends PagerAdapter {

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            // Returns 0 before initViewData has built the list.
            return pointViews != null ? pointViews.size() : 0;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The same ImageView is reused for a position; destroyItem removes it from the
            // container so it can be added again later.
            ImageView imageView = pointViews.get(position);
            container.addView(imageView);
            return imageView;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

    }


}
