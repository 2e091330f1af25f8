/*
 * Previews a local video before upload. It shows a thumbnail, the file size and the upload limit,
 * and offers cancel, confirm and play. The video URL, a title text and a size string are read from
 * the launching intent in onCreate, before super.onCreate. initLayout then fills the views from
 * those values. Confirm enforces the size limit, then hands only the video URL to the info
 * activity and closes this screen. Play tries an external player. Each exit path logs its own
 * tracking event.
 */
package com.huawei.it.xinsheng.video.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.bbs.activity.writecard.picbrowser.ImageManager2;
import com.huawei.it.xinsheng.main.base.BaseActivity;
import com.huawei.it.xinsheng.lib.publics.video.util.FileService;
import com.huawei.it.xinsheng.lib.publics.publics.manager.hwa.HwaTracker;
import com.huawei.it.xinsheng.main.util.AppConfig;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.XsFileUtils;
import com.huawei.it.xinsheng.main.util.Logger;
import com.huawei.it.xinsheng.news.util.ToastUtil;

/**
 * 上传视频预览界面
 * <br/>
 */
public class UploadVideoProviewActivity extends BaseActivity implements OnClickListener {

    private Button menuLeftButton;
    private ViewGroup bottomLayout;
    private Button menuRightButton;
    /**
     * Used only as the title text when non-empty.
     */
    private String downloadUrl;
    private ImageManager2 imageLoader;
    private String uploadUrl = "";
    private ImageView thumbImage;
    private ViewGroup rootLayout;
    private ViewGroup previewLayout;
    /**
     * Target thumbnail size in pixels, passed to the image loader.
     */
    private int thumbWidth = 230;
    private int thumbHeight = 135;
    private ImageButton playButton;
    private String downloadSize;
    private TextView sizeText;
    private TextView maxSizeText;
    /**
     * Parsed from downloadSize in initLayout. It stays 0 when the extra is missing or not a
     * number.
     */
    private Long fileSize = 0L;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        HwaTracker.getInstance().onPageShow(R.id.proview_vu_tok);
        Intent intent = getIntent();
        // Extras are read before super.onCreate, so they are set before any later step uses them.
        uploadUrl = intent.getStringExtra("com.huawei.xinsheng.intent.extra.EXTRA_UPLOAD_VIDEO_URL");
        downloadUrl = intent.getStringExtra("com.huawei.xinsheng.intent.extra.EXTRA_DOWNLOAD_VIDEO_URL");
        downloadSize = intent.getStringExtra("com.huawei.xinsheng.intent.extra.EXTRA_DOWNLOAD_VIDEO_SIZE");
        imageLoader = ImageManager2.from(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initContent(Bundle savedInstance) {
        setContentView(R.layout.upload_video_proview_activity);
        bindViews();
    }

    /**
     * 初始化界面控件
     */
    private void bindViews() {
        rootLayout = (ViewGroup) findViewById(R.id.root);
        previewLayout = (ViewGroup) findViewById(R.id.fl_proview);
        thumbImage = (ImageView) findViewById(R.id.thumb_image);
        playButton = (ImageButton) findViewById(R.id.imbtn_play_top);
        bottomLayout = (ViewGroup) findViewById(R.id.rly_bottom);
        menuLeftButton = (Button) findViewById(R.id.btn_menu_left);
        menuRightButton = (Button) findViewById(R.id.btn_menu_Right);
        sizeText = (TextView) findViewById(R.id.tv_size);
        maxSizeText = (TextView) findViewById(R.id.tv_max_size);
    }

    @Override
    protected void initLayout() {
        loadThumbnail();
        try {
            // Long.parseLong throws NumberFormatException for a null or non-numeric string. In
            // that case both size labels are hidden. For "1048576", the formatter receives
            // 1048576.0.
            fileSize = Long.parseLong(downloadSize);
			sizeText.setText(XsFileUtils.fotmatFileSize(fileSize.longValue() * 1.0));
			// The label text is followed by the formatted AppConfig.MAX_UPLOAD_SIZE. Multiplying
			// by 1.0 passes a double to the formatter.
			String text = "\u6700\u5927\u5141\u8bb8\u4e0a\u4f20  "
					+ XsFileUtils.fotmatFileSize(AppConfig.MAX_UPLOAD_SIZE.longValue() * 1.0);

			maxSizeText.setText(text);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            sizeText.setVisibility(View.GONE);
            maxSizeText.setVisibility(View.GONE);
        }
    }

    /**
     * 加载视频缩略图
     */
    private void loadThumbnail() {
        // The last argument and the placeholder drawable are passed unchanged to ImageManager2.
        imageLoader.displayVideoImage(thumbImage, uploadUrl, thumbWidth, thumbHeight, R.drawable.forum_loading_default, 1);
    }

    @Override
    protected void initListeners() {
        menuLeftButton.setOnClickListener(this);
        menuRightButton.setOnClickListener(this);
        playButton.setOnClickListener(this);
    }

    @Override
    protected void applyTitleBarTheme(boolean isDayMode) {
        super.applyTitleBarTheme(isDayMode);
        // A non-empty downloadUrl becomes the title. Otherwise the default preview title string is
        // used.
        if (!TextUtils.isEmpty(downloadUrl)) {
            super.setTitleText(downloadUrl);
        } else {
            super.setTitleText(getResources().getString(R.string.upload_video_proview));
        }
        // Routes the title bar's left button into onClick.
        super.setLeftClickListener(this);
        if (!isDayMode) {
            leftButton.setBackgroundResource(skinManager.getSkinDrawableId("title_button_back_night_selector"));
            titleView.setTextColor(getResources().getColor(skinManager.getSkinTextId("night_dark_black")));
            getCustomTitleView().findViewById(R.id.rly_title_bar).setBackgroundResource(skinManager.getSkinDrawableId("header_bg_night"));
        } else {
            leftButton.setBackgroundResource(skinManager.getSkinDrawableId("title_button_back_selector"));
            titleView.setTextColor(getResources().getColor(skinManager.getSkinTextId("title_center_color")));
            getCustomTitleView().findViewById(R.id.rly_title_bar).setBackgroundResource(skinManager.getSkinDrawableId("header_bg"));
        }
    }

    @Override
    protected void updateOverlay(boolean isDayMode) {
        super.updateOverlay(isDayMode);
        // Only night mode restyles the screen. Day mode sets nothing here, so the layout's own
        // styling stays.
        if (!isDayMode) {
            rootLayout.setBackgroundResource(R.color.night);
            previewLayout.setBackgroundResource(R.color.night);
            bottomLayout.setBackgroundResource(R.color.mine_bg_night);
            menuLeftButton.setBackgroundResource(R.drawable.xinsheng_new_select_exit1);
            menuLeftButton.setTextColor(getResources().getColor(R.color.night_dark_black));
            menuRightButton.setBackgroundResource(R.drawable.xinsheng_new_night_red_show_list_bg);
            menuRightButton.setTextColor(getResources().getColor(R.color.night_dark_black));
            sizeText.setBackgroundResource(R.color.mine_bg_night);
            sizeText.setTextColor(getResources().getColor(R.color.night_dark_black));
            maxSizeText.setBackgroundResource(R.color.mine_bg_night);
            maxSizeText.setTextColor(getResources().getColor(R.color.night_dark_black));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_left:
                finish();
                HwaTracker.getInstance().onEvent(R.id.proview_vu_tok, R.string.cfinish_eve, "1");
                break;
            case R.id.btn_menu_left:
                finish();
                HwaTracker.getInstance().onEvent(R.id.proview_vu_tok, R.string.ccancel_eve, "1");
                break;
            case R.id.btn_menu_Right:
                // Strict greater-than comparison on unboxed values. A size exactly equal to the
                // limit is allowed, and so is a size left at 0 after a failed parse.
                if (fileSize > AppConfig.MAX_UPLOAD_SIZE) {
					ToastUtil.showToast((CharSequence) getResources().getString(R.string.upload_limit_warn));
                } else {
                    // Only the upload URL is forwarded. finish() then removes this preview from
                    // the back stack.
                    Intent intent = new Intent(UploadVideoProviewActivity.this, UploadVideoInfoActivity.class);
                    intent.putExtra("com.huawei.xinsheng.intent.extra.EXTRA_UPLOAD_VIDEO_URL", uploadUrl);
                    startActivity(intent);
                    finish();
                    HwaTracker.getInstance().onEvent(R.id.proview_vu_tok, R.string.cconfirm_eve, "1");
                }
                break;
            case R.id.imbtn_play_top: {
                HwaTracker.getInstance().onEvent(R.id.proview_vu_tok, R.string.cplayer_eve, "1");
                Intent openIntent = FileService.getVideoIntent(uploadUrl);
                // startActivity throws when no installed app can handle the intent. The exception
                // is logged and a toast is shown instead of crashing.
                try {
                    startActivity(openIntent);
                } catch (Exception e) {
                    Logger.error("UploadVideoProviewActivity", e.toString());
					ToastUtil.showToastById(R.string.open_no_support);
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    protected void onBeforeSwipeFinish() {
        super.onBeforeSwipeFinish();
        HwaTracker.getInstance().onEvent(R.id.proview_vu_tok, R.string.sfinish_eve, "1");
    }

    @Override
    protected void onBackPressedAfter() {
        // Back-key finishes log the same event as the title back button.
        super.onBackPressedAfter();
        HwaTracker.getInstance().onEvent(R.id.proview_vu_tok, R.string.cfinish_eve, "1");
    }

}
