/*
 * Shows a swipeable full-screen gallery of the photos passed in the intent, one PictureFragment
 * per page, with a page counter, a label giving the original's size, and buttons to skeletonize,
 * download or share the shown photo. initData fills photoResults and currentPosition from the
 * intent and fills in blank download URLs and sizes. The view hooks then bind the layout, attach
 * the adapter and jump to the start page. PageChangeListener keeps currentPosition, the counter
 * and the size label in step with the shown page, and the click handlers act on the photo at
 * viewPager's current item. Sharing and downloading a photo are allowed only when its status is
 * "1".
 */
package com.huawei.it.xinsheng.circle.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.bbs.activity.module.SkeletonizePictureActivity;
import com.huawei.it.xinsheng.bbs.util.SourcePictureUtil;
import com.huawei.it.xinsheng.circle.activity.fragment.PictureFragment;
import com.huawei.it.xinsheng.lib.publics.widget.picturebrowser.bean.PhotoResult;
import com.huawei.it.xinsheng.main.base.BaseActivity;
import com.huawei.it.xinsheng.lib.publics.publics.manager.share.bean.XinshengShareDataModel;
import com.huawei.it.xinsheng.main.util.StorageUtil;
import com.huawei.it.xinsheng.lib.publics.publics.manager.hwa.HwaTracker;
import com.huawei.it.xinsheng.main.manager.image.loader.ImageLoader;
import com.huawei.it.xinsheng.main.share.ShareDataProvider;
import com.huawei.it.xinsheng.main.widget.ShareMenuDialog;
import com.huawei.it.xinsheng.news.bean.ChatMsgBean;
import com.huawei.it.xinsheng.news.util.ToastUtil;
import com.huawei.it.xinsheng.ui.PicViewPager;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class PhotoPagerActivity extends BaseActivity implements View.OnClickListener, ShareDataProvider {
    /**
     * Prefix of the source label; the size of the current photo follows it in parentheses.
     */
    String originalLabel = "看原图";

    /**
     * Pixel size of the default display, rewritten by every initData; being static, the values are
     * shared by all instances of this activity.
     */
    public static int screenHeight;
    public static int screenWidth;
    private ImageButton skeletonizeButton, downloadButton, commentButton, shareButton;
    private TextView totalNumView;
    TextView sourceTextView;
    private LinearLayout bottomTools;
    private View topTools;
    PicViewPager viewPager;
    TextView currentIndexView;

    /**
     * Index of the shown photo: it starts from the "position" extra (default 0), and
     * PageChangeListener then updates it on every page change.
     */
    int currentPosition;
    private WindowManager windowManager;
    ArrayList<PhotoResult> photoResults = new ArrayList<>();
    private PhotoPagerAdapter pagerAdapter;
    private ViewPager.OnPageChangeListener pageChangeListener = new PageChangeListener(this);
    SourcePictureUtil sourcePictureUtil;
    /**
     * Either "0" or "1", written by updateOverlay and applied to the share dialog each time it is
     * shown.
     */
    private String nightModeFlag = "0";
    /**
     * Built on the first share tap, then kept and reused for later taps.
     */
    private ShareMenuDialog shareDialog = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Intent data is loaded before super.onCreate, so any hook run during it sees the real
        // photo list and start position rather than the empty field defaults.
        initData();
        super.onCreate(savedInstanceState);
        // Listeners are wired only when there are photos; with an empty list, initData has already
        // called finish.
        if (photoResults.size() > 0) {
            setupListeners();
        }
        sourcePictureUtil = new SourcePictureUtil(this);
    }

    private void setupListeners() {
        skeletonizeButton.setOnClickListener(this);
        downloadButton.setOnClickListener(this);
        commentButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        viewPager.setOnPageChangeListener(pageChangeListener);
        // Setting a listener does not report the page already shown, so it is called by hand to
        // set the counter and size label for the start page.
        pageChangeListener.onPageSelected(currentPosition);
    }

    private void initData() {
        Intent intent = getIntent();
        currentPosition = intent.getIntExtra("position", 0);
        photoResults = (ArrayList<PhotoResult>) intent.getSerializableExtra("photoResult");
        if (photoResults.size() == 0) {
            ToastUtil.showToast("没有可显示的图片");
            PhotoPagerActivity.this.finish();
        }
        getSharedPreferences("com.huawei.user", Context.MODE_APPEND);
        windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
        // A blank download URL falls back to the HD URL, and a blank size becomes "0", which later
        // shows the unknown-size text instead of a formatted size.
        for (PhotoResult result : photoResults) {
            if (TextUtils.isEmpty(result.getDownload())) {
                result.setDownload(result.getHdPhotoUrl());
            }
            if (TextUtils.isEmpty(result.getSize())) {
                result.setSize("0");
            }
        }
    }

    @Override
    protected void updateOverlay(boolean flag) {
        // A true flag stores "0" and a false flag stores "1".
        nightModeFlag = flag ? "0" : "1";
    }

    private void showShareDialog() {
        if (shareDialog == null) {
            shareDialog = new ShareMenuDialog(PhotoPagerActivity.this, R.style.ShareMenuDialog);
            shareDialog.setCancelable(true);
            shareDialog.setCanceledOnTouchOutside(true);
            shareDialog.setShareDataProvider(PhotoPagerActivity.this);
            shareDialog.setPageId(R.id.picture_p_tok);
        }
        shareDialog.show();
        // The mode is set after every show, so a reused dialog picks up a mode change made since
        // it was first built.
        shareDialog.setNightMode(nightModeFlag);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        // Passes the whole photo list with type 2 under request code 158; onActivityResult handles
        // the page it sends back.
        case R.id.pic_view_go_skeletionize:// 看骨图
            if ((photoResults != null) && (photoResults.size() > 0)) {
                Intent intent = new Intent(this, SkeletonizePictureActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("Result", photoResults);
                intent.putExtras(bundle);
                intent.putExtra("type", 2);
                startActivityForResult(intent, 158);
            }
            break;
        case R.id.pic_view_share:// 分享
            if (photoResults == null)
                return;
            // Only status "1" allows sharing; any other status, or none, shows the no-permission
            // toast instead.
            if ("1".equals(photoResults.get(viewPager.getCurrentItem()).getStatus())) {
                showShareDialog();
                HwaTracker.getInstance().onEvent(R.id.picture_p_tok, R.string.share_eve,
                        photoResults.get(viewPager.getCurrentItem()).getPhotoId());
            } else {
                ToastUtil.showToast("您没有分享此照片的权限");
            }
            break;
        case R.id.pic_view_download:// 下载
            if (photoResults == null)
                return;
            // currentPosition follows viewPager's current item through PageChangeListener, so the
            // status checked here belongs to the photo that the lines below download.
            if ("1".equals(photoResults.get(currentPosition).getStatus())) {
                if (this.checkStorageAvailable()) {
                    // URL chain: download URL, then HD URL, then low-definition URL, with the
                    // first non-blank one used.
                    String downUrl = photoResults.get(viewPager.getCurrentItem()).getDownload();
                    if (TextUtils.isEmpty(downUrl)) {
                        downUrl = photoResults.get(viewPager.getCurrentItem()).getHdPhotoUrl();
                    }
                    if (TextUtils.isEmpty(downUrl)) {
                        downUrl = photoResults.get(viewPager.getCurrentItem()).getLdPhotoUrl();
                    }
                    // The file name is the text after the last slash, e.g. "a/b/c.jpg" gives
                    // "c.jpg"; with no slash, lastIndexOf returns -1 and the whole URL is used.
                    String imgUrl = downUrl.substring(downUrl.lastIndexOf("/") + 1);
                    ImageLoader.getInstance().downloadImage(this, downUrl, imgUrl);
                    HwaTracker.getInstance().onEvent(R.id.picture_p_tok, R.string.download_eve, photoResults.get(viewPager.getCurrentItem()).getPhotoId());
                }
            } else {
                ToastUtil.showToast("您没有下载此照片的权限");
            }
            break;
        }
    }

    /**
     * Checks the mount first and the free space second; the first failure shows its toast and
     * returns false.
     */
    private boolean checkStorageAvailable() {
        boolean isAvailable = false;
        if (!StorageUtil.isSdcardMounted()) {
            ToastUtil.showToastRes(R.string.sdcard_not_mounted);
        } else if (!StorageUtil.hasEnoughSpace()) {
            ToastUtil.showToastRes(R.string.sd_space_not_enough);
        } else {
            isAvailable = true;
        }
        return isAvailable;
    }

    /**
     * Pages over photoResults; its count follows the list's size.
     */
    private class PhotoPagerAdapter extends FragmentStatePagerAdapter {

        public PhotoPagerAdapter(FragmentManager fm) {
            super(fm);

        }

        @Override
        public int getCount() {
            return photoResults.size();
        }

        @Override
        public Fragment getItem(int position) {
            // Each page is built from the photo's HD URL and status; the state adapter may drop
            // off-screen pages and rebuild them here later.
            return PictureFragment.newInstance(photoResults.get(position).getHdPhotoUrl(), photoResults.get(position).getStatus());
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Any exception from the parent's removal is swallowed, so the fragment is still
            // recycled after it.
            try {
                super.destroyItem(container, position, object);
            } catch (Exception e) {
            }
            if(object instanceof PictureFragment){
                ((PictureFragment)object).recycle();
            }
            
        }

    }

	@Override
	public XinshengShareDataModel getShareData() {
		// Both values come from the photo at viewPager's current item; a blank photo name falls
		// back to the generic share-image string.
		String shareImgUrl = photoResults.get(viewPager.getCurrentItem()).getHdPhotoUrl();
		String summaryStr = photoResults.get(viewPager.getCurrentItem()).getPhotoName();
		if (TextUtils.isEmpty(summaryStr)) {
            summaryStr = getString(R.string.xinsheng_share_image);
        }
		XinshengShareDataModel shareData = new XinshengShareDataModel();
        shareData.setShareImgUrl(shareImgUrl);
        shareData.setShareSummary(summaryStr);
        shareData.setShareTitle(getString(R.string.xinsheng_share_image));
        // The same HD URL serves as the image, the web link and both URLs of the XsShare model,
        // which is passed on as its toString text.
        shareData.setShareWebUrl(shareImgUrl);
        ChatMsgBean.XsShare model = new ChatMsgBean.XsShare();
        model.title = "图片分享";
        model.content = "图片分享";
        model.xsShareType = "image";
        model.url = shareImgUrl;
        model.imageUrl = shareImgUrl;
        shareData.setShareXsData(model.toString());
        return shareData;
	}

	public int getShareType() {
		return 21;
	}

    @Override
    protected int getTitleBarLayout() {
        return 0;
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected void initLayout() {
        // The counter is one-based: with five photos and position 0 it shows "1" and "/5".
        currentIndexView.setText((currentPosition + 1) + "");
        totalNumView.setText("/" + photoResults.size());
        topTools.setVisibility(View.VISIBLE);
        bottomTools.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initListeners() {
        pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // The jump is made without animation and before setupListeners attaches the page listener,
        // which is why setupListeners reports the start page by hand.
        viewPager.setCurrentItem(currentPosition, false);
        if (photoResults.size() > 0) {
            HwaTracker.getInstance().onEvent(R.id.picture_p_tok, R.string.click_eve, photoResults.get(currentPosition).getPhotoId());
        }
        // The click opens the shown photo's original through sourcePictureUtil.
        sourceTextView.setOnClickListener(new SourceClickListener(this));
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        this.setContentView(R.layout.picture_view);
        skeletonizeButton = (ImageButton) findViewById(R.id.pic_view_go_skeletionize);
        viewPager = (PicViewPager) findViewById(R.id.pic_view_viewpager);
        downloadButton = (ImageButton) findViewById(R.id.pic_view_download);
        commentButton = (ImageButton) findViewById(R.id.pic_view_conment);
        shareButton = (ImageButton) findViewById(R.id.pic_view_share);
        currentIndexView = (TextView) findViewById(R.id.pic_view_current_index);
        totalNumView = (TextView) findViewById(R.id.pic_view_total_num);
        bottomTools = (LinearLayout) findViewById(R.id.pic_view_bottom_tools);
        topTools = findViewById(R.id.pic_view_top_tools);
        sourceTextView = (TextView) findViewById(R.id.pic_src_tv);
        commentButton.setVisibility(View.GONE);
        int fileSize = 0;
        // The size is read only when the start position lies inside the list; otherwise fileSize
        // stays 0 and the label shows the unknown-size text.
        if (currentPosition < photoResults.size()) {
            fileSize = Integer.parseInt(photoResults.get(currentPosition).getSize());
        }
        String sizeString = "未知";
        if (fileSize != 0) {
            sizeString = formatFileSize(fileSize);
        }
        sourceTextView.setText(originalLabel + "(" + sizeString + ")");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles only the reply to the skeletonize request (158) and only when the result code is
        // 157; a "position" of -1 means no page was picked.
        if (requestCode == 158 && resultCode == 157) {
            int item = data.getIntExtra("position", -1);
            if (item != -1) {
                viewPager.setCurrentItem(item, false);
                HwaTracker.getInstance().onEvent(R.id.ensemble_pp_tok, R.string.click_eve, photoResults.get(item).getPhotoId());
            }
        }
    }

    /**
     * Divides by 1024 per unit and keeps two decimals, e.g. 500 gives "500.00B", 1536 gives
     * "1.50K" and 3145728 gives "3.00M"; sizes of 1073741824 bytes or more fall through every
     * branch and return an empty string.
     */
    private String formatFileSize(long fileSize) {
        DecimalFormat df = new DecimalFormat("#.00");
        String fileSizeString = "";
        if (fileSize < 1024) {
            fileSizeString = df.format((double) fileSize) + "B";
        } else if (fileSize < 1048576) {
            fileSizeString = df.format((double) fileSize / 1024) + "K";
        } else if (fileSize < 1073741824) {
            fileSizeString = df.format((double) fileSize / 1048576) + "M";
        }
        return fileSizeString;
    }

    @Override
    protected void initViewsExtra() {
        super.initViewsExtra();
        HwaTracker.getInstance().onPageShow(R.id.picture_p_tok);
    }
    /** The page shown: its number, and the original's size on the source label. */
    static class PageChangeListener implements ViewPager.OnPageChangeListener {
        private final PhotoPagerActivity activity;

        PageChangeListener(PhotoPagerActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // The tracked index is updated first, so the download handler's status check matches
            // the newly shown page.
            activity.currentPosition = position;
            activity.currentIndexView.setText(String.valueOf(position + 1));
            // A size of 0, which initData stores for a blank size, selects the fallback text
            // instead of a formatted size.
            int size = ToastUtil.toInt(activity.photoResults.get(position).getSize());
            activity.sourceTextView.setText(activity.originalLabel + "("
                    + (size == 0 ? "\u672a\u77e5" : activity.formatFileSize(size)) + ")");
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }

    /** The source label: the photo shown, in its original. */
    static class SourceClickListener implements View.OnClickListener {
        private final PhotoPagerActivity activity;

        SourceClickListener(PhotoPagerActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            // Uses the photo's download URL, which initData has already filled with the HD URL
            // when it was blank.
            PhotoResult photo = activity.photoResults.get(activity.viewPager.getCurrentItem());
            activity.sourcePictureUtil.openPictureView(photo.getDownload(), photo.getStatus());
        }
    }
}
