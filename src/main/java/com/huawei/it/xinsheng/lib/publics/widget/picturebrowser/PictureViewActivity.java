/*
 * Shows a set of pictures full screen in a swipeable pager, with a page counter, original-image
 * loading, sharing, saving and an options dialog for the current picture. getData reads the launch
 * extras written by the skip methods. initViewData then either fetches the list from the server
 * into mPicFromWebBean or uses the JSON a caller stored in preferences. requestDatas calls
 * handleLargeInfo, which parses that data, lays the loaded batch into a picSum-long mDataList and
 * binds a new ImagePagerAdapter through setContent. mDataList, position and the current page
 * fragment are shared by the page listener, the adapter and the click handlers, and the list also
 * travels to SkeletonizePictureActivity through AppPublicsManager temp data and back in
 * onActivityResult.
 */
package com.huawei.it.xinsheng.lib.publics.widget.picturebrowser;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.huawei.hae.mcloud.bundle.log.XLog;
import com.huawei.it.xinsheng.lib.publics.app.publics.ConfigInfoManager;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseActivity;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppPublicsManager;
import com.huawei.it.xinsheng.lib.publics.publics.base.ScreenManager;
import com.huawei.it.xinsheng.lib.publics.publics.base.dialog.simple.SingleDialog;
import com.huawei.it.xinsheng.lib.publics.publics.config.UrlManager;
import com.huawei.it.xinsheng.lib.publics.publics.manager.share.bean.ShareData;
import com.huawei.it.xinsheng.lib.publics.publics.manager.share.dialog.ShareDialog;
import com.huawei.it.xinsheng.lib.publics.publics.manager.share.interfacez.ShareType;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.ActivitySkipUtils;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.Parsers;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.StatusBarUtil;
import com.huawei.it.xinsheng.lib.publics.request.Requester;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.AttachUtil;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardAttachBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.PicFromWebBean;
import com.huawei.it.xinsheng.lib.publics.widget.picselect.GalleryHelper;
import com.huawei.it.xinsheng.lib.publics.widget.picselect.imagepager.PicViewPager;
import com.huawei.it.xinsheng.lib.publics.widget.picturebrowser.bean.LargeImageObject;
import com.huawei.it.xinsheng.lib.publics.widget.picturebrowser.bean.LargeImageResultObject;
import com.huawei.it.xinsheng.lib.publics.widget.picturebrowser.fragment.OnImageSlideRefresher;
import com.huawei.it.xinsheng.lib.publics.widget.picturebrowser.fragment.PicViewFragment;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import crypto.HashUtils;

import org.json.JSONException;
import org.json.JSONObject;

import http.MediaTypes;

import app.utils.ClipboardUtils;
import app.utils.ImageUtils2;
import app.utils.JsonUtils;
import app.utils.NetworkUtils;
import app.utils.Resolution;
import app.utils.ResourceUtils;
import com.huawei.it.xinsheng.lib.publics.publics.config.SpUtils;
import toast.ToastUtils;

import app.component.protocol.publics.callback.impl.HttpResponseCallback;
import z.td.component.utils.Logger2;

/**
 * ShowDialogListener is handed to the primary page fragment in setPrimaryItem; show, showDialog
 * and setAlpha are the overridden callbacks of the two listener interfaces.
 */
public class PictureViewActivity extends AppBaseActivity implements View.OnClickListener, ShowDialogListener,
        OnImageSlideRefresher {
    /**
     * Preferences file and key under which an H5 caller stores the PicFromWebBean JSON; getData
     * reads them only when the list is not requested from the server.
     */
    public final static String SP_NAME_PICTURE_VIEW = "PictureViewActivity";
    public final static String SP_KEY_PIC_FROM_WEB_BEAN = "PicFromWebBean";
    /**
     * Raw image list data; handleLargeInfo parses it again on every rebuild, so it must be set
     * before requestDatas runs.
     */
    public PicFromWebBean mPicFromWebBean;
    /**
     * Request code for SkeletonizePictureActivity; onActivityResult acts only on this code
     * together with RESULT_OK.
     */
    public static final int REQUEST_CODE_SWITCH = 178;
    /**
     * Keys written by the skip methods. They are separate from the camel-case keys "imageId" and
     * "type": IMAGE_ID feeds the server request, while "imageId" feeds the position lookup inside
     * the loaded batch.
     */
    private static final String IS_REQUEST_DATA_LIST = "is_request_data_list";
    private static final String IMAGE_ID = "image_id";
    private static final String POST_ID = "post_id";
    private static final String IS_HIDE = "is_hide";
    private static final String IS_SHARE_ABLE = "is_share_able";
    private static final String SHARE_URL = "share_url";
    /**
     * True while a rebuild is under way; getItem skips its look-ahead while it is set, and the
     * two-argument handleLargeImgInfo and updateUI clear it.
     */
    private boolean isRequestData;
    private View rootView;
    private PicViewPager vp;
    private String which; // 进入图片浏览界面的来源
    /**
     * Zero-based index of the selected page; lastPosition holds the one before it so
     * estimateDirection can compare them.
     */
    private int position;

    @Deprecated
    private String hide;
    private String isLock;
    private ImageButton skeletionize;
    private TextView currentIndex; // 表示第几页
    private TextView totalNum; // 图集中图片总数
    private ImageButton download;
    private ImageButton share;
    private PicViewFragment mPicViewFragment;

    /**
     * Once built it holds exactly picSum slots; slots whose images are not in the loaded batch
     * stay null and show an empty page.
     */
    private ArrayList<LargeImageObject> mDataList;
    /**
     * Receives the previous list's entries each time mDataList is rebuilt.
     */
    private ArrayList<LargeImageObject> mDataList2;
    /**
     * Image ids of the first and last entries of the last loaded batch, sent to
     * SkeletonizePictureActivity and taken back from its result.
     */
    private String currentLeftImageId;
    private String currentRightImageId;
    private int lastPosition;
    private String no_copy = "0";
    private String postId;
    private String shareUrl = "";
    private TextView pic_src_tv;
    /**
     * Localized source-picture label that prefixes the size text in pic_src_tv.
     */
    private String STRING;
    /**
     * Image the viewer opens on, from the "imageId" extra; getImagePosition looks it up inside the
     * loaded batch.
     */
    private String currentImageId = "";
    private ImagePagerAdapter picPagerAdapter;
    /**
     * Total image count from the server result, and the adapter's page count.
     */
    private int picSum = 0;
    /**
     * One-based index of the opening image from the result; the pager starts at firstPosition - 1.
     */
    private int firstPosition;
    @Deprecated
    private boolean isNoCopy = false;
    /**
     * Passed to every PicViewFragment the adapter creates.
     */
    private boolean isInitScale = true;
    private ShareData shareData;
    /**
     * Set true by getImagePosition when the id is found in the batch; once true it stays true for
     * the activity's life.
     */
    private boolean isGet = false;
    private String sourceUrl;
    /**
     * recLen is the 0..100 progress shown while the original image is opened, and isOpen blocks a
     * second start while run is pending.
     */
    private int recLen = 0;
    private boolean isOpen = false;
    /**
     * Bound to the looper of the thread that constructs the activity; run is posted on it.
     */
    private Handler handler = new Handler();
    private Runnable run;
    private String imageId;
    /**
     * True for the skip overloads that fetch the list from the server; false means the list comes
     * from the stored PicFromWebBean.
     */
    private boolean isRequestDataList;
    /**
     * isHide and isShareAble decide which options showDialog offers; absent extras give false and
     * true.
     */
    private boolean isHide;
    private boolean isShareAble;

    /**
     * 监听页面的滑动
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int selectedPosition) {
            // lastPosition keeps the previous page so estimateDirection can tell a forward move
            // from a backward one.
            lastPosition = position;
            position = selectedPosition;
            // The counter is one-based: page 0 displays 1.
            currentIndex.setText(String.valueOf(selectedPosition + 1));
            LargeImageObject largeImageObject = mDataList.get(position);
            if (View.GONE == pic_src_tv.getVisibility()) {
                pic_src_tv.setVisibility(View.VISIBLE);
            }
            // For a null, not yet loaded slot the label is made visible but keeps its previous
            // text.
            if (null != largeImageObject) {
                int size = mDataList.get(position).getSize();
                // A size of 0 hides the label instead of showing a size.
                if (0 != size) {
                    pic_src_tv.setText(STRING + "(" + formetFileSize(size) + ")");
                } else {
                    pic_src_tv.setVisibility(View.GONE);
                }
            }
            // Switching page cancels a pending original-image countdown and resets it, so the next
            // page starts again from 0 percent.
            handler.removeCallbacks(run);
            isOpen = false;
            recLen = 0;
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }
    };

    @Override
    public int getContentLayoutId() {
        return com.huawei.it.xinsheng.lib.publics.R.layout.bbs_picture_view;
    }

    @Override
    public void initContentView(Bundle savedInstanceState) {
        // rootView is the view whose background setAlpha tints.
        rootView = getContentView();
        skeletionize = (ImageButton) findViewById(com.huawei.it.xinsheng.lib.publics.R.id.pic_view_go_skeletionize);
        vp = (PicViewPager) findViewById(com.huawei.it.xinsheng.lib.publics.R.id.pic_view_viewpager);
        download = (ImageButton) findViewById(com.huawei.it.xinsheng.lib.publics.R.id.pic_view_download);
        share = (ImageButton) findViewById(com.huawei.it.xinsheng.lib.publics.R.id.pic_view_share);
        currentIndex = (TextView) findViewById(com.huawei.it.xinsheng.lib.publics.R.id.pic_view_current_index);
        totalNum = (TextView) findViewById(com.huawei.it.xinsheng.lib.publics.R.id.pic_view_total_num);
        pic_src_tv = (TextView) findViewById(com.huawei.it.xinsheng.lib.publics.R.id.pic_src_tv);

        applyStatus();
        // The action controls and the source label all start invisible.
        skeletionize.setVisibility(View.INVISIBLE);
        pic_src_tv.setVisibility(View.INVISIBLE);
        // 首先设置按钮不可见
        download.setVisibility(View.INVISIBLE);
        share.setVisibility(View.INVISIBLE);
    }

    @Override
    public boolean isPaddingLR() {
        // Left and right padding is turned off on fold and tablet screens; other screens keep the
        // base class's choice.
        if (ScreenManager.isFoldGL() || ScreenManager.isPad(this)) {
            return false;
        }
        return super.isPaddingLR();
    }

    @Override
    public boolean isShowActionBar() {
        return false;
    }

    @Override
    public void setAlpha(float alpha) {
        // Clamps alpha to 0..1, then puts 255 * alpha into the top byte of an ARGB colour by
        // multiplying by 2^24, giving black at that opacity. Example: 0.5 gives 127 * 16777216 =
        // 0x7F000000; 1.0 gives 255 * 2^24, which wraps to the int 0xFF000000, opaque black.
        if (alpha < 0) {
            alpha = 0.0f;
        } else if (alpha > 1.0f) {
            alpha = 1.0f;
        }
        // 设置透明度
        int i = ((int) (255 * alpha)) * 16777216;
        rootView.setBackgroundColor(i);
    }

    @Override
    @SuppressLint({
            "InlinedApi", "NewApi"
    })
    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    public void onClick(View v) {
        // viewName only feeds the log line; an unknown id logs an empty name.
        String viewName = "";
        int id = v.getId();
        if (id == com.huawei.it.xinsheng.lib.publics.R.id.pic_view_share) { // 分享
            // Only a missing list stops sharing; the share request itself uses postId and
            // shareUrl, not the list.
            if (null == mDataList) {
                return;
            }
            share(shareUrl);
            viewName = "pic_view_share";
        } else if (id == com.huawei.it.xinsheng.lib.publics.R.id.pic_view_download) { // 下载
            // 保存图片到SD卡
            clickDownload();
            viewName = "pic_view_download";
        } else if (id == com.huawei.it.xinsheng.lib.publics.R.id.pic_view_go_skeletionize) {
            clickSkeletionize();
            viewName = "pic_view_go_skeletionize";
        } else if (id == com.huawei.it.xinsheng.lib.publics.R.id.pic_src_tv) {
            openPicSrc();
            viewName = "pic_src_tv";
        }
        Logger2.info(TAG, "View onClick: " + viewName);
    }

    /**
     * 打开原图
     */
    private void openPicSrc() {
        // Needs a loaded entry at the current page, and a missing download URL shows a toast. The
        // first tap starts run after 1 s; run then counts to 100 percent in 10 ms steps before
        // handing sourceUrl to the current fragment, and further taps are ignored while isOpen is
        // true.
        if (mDataList != null && mDataList.size() > 0 && null != mDataList.get(vp.getCurrentItem())) {
            sourceUrl = mDataList.get(vp.getCurrentItem()).getDownload();
            if (TextUtils.isEmpty(sourceUrl)) {
                ToastUtils.showToast(toString(com.huawei.it.xinsheng.lib.publics.R.string.no_source_picture));
                return;
            }
            if (!isOpen) {
                isOpen = true;
                handler.postDelayed(run, 1000);
            }
        }
    }

    private void clickDownload() {
        if (null == mDataList) {
            return;
        }
        // Stops silently when GalleryHelper.checkSDCard fails, and shows a toast when offline.
        if (!GalleryHelper.checkSDCard()) {
            return;
        }
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.showToast(com.huawei.it.xinsheng.lib.publics.R.string.error_network);
            return;
        }

        // Any error from loadImage, such as an index past the list or a null slot for an unloaded
        // page, is logged rather than thrown.
        try {
            loadImage();
        } catch (IndexOutOfBoundsException e) {
            Logger2.error(TAG, "exception:onclick download IndexOutOfBoundsException:" + e.getMessage());
        } catch (Exception e) {
            Logger2.error(TAG, "exception:onclick download Exception:" + e.getMessage());
        }
    }

    private void clickSkeletionize() {
        if (mDataList != null && mDataList.size() > 0 && null != mDataList.get(vp.getCurrentItem())) {
            // The list goes through AppPublicsManager temp data rather than the intent;
            // onActivityResult reads it back under the same key and onDestroy removes it.
            AppPublicsManager.get().addTempData("temp_large_picture_object", mDataList);
            Intent intent = new Intent(this, SkeletonizePictureActivity.class);
            Bundle bundle = new Bundle();
            intent.putExtras(bundle);
            intent.putExtra("type", 1);
            intent.putExtra("imageId", mDataList.get(position).getImageId());
            intent.putExtra("which", which);
            intent.putExtra("tid", postId);
            intent.putExtra("picSum", picSum);
            intent.putExtra("currentLeftImageId", currentLeftImageId);
            intent.putExtra("currentRightImageId", currentRightImageId);
            startActivityForResult(intent, REQUEST_CODE_SWITCH);
        }
    }

    /**
     * Returns 2 when the last page change moved forward and 3 otherwise, including when position
     * did not change; getItem uses these codes to pick the look-ahead direction.
     */
    private int estimateDirection() {
        return position - lastPosition > 0 ? 2 : 3;
    }

    /**
     * Scales bytes in steps of 1024 and formats with two decimals. Examples: 512 gives 512.00B,
     * 1536 gives 1.50K, 3145728 gives 3.00M. Sizes of 1073741824 or more return an empty string.
     */
    private String formetFileSize(long fileS) {
        DecimalFormat df = new DecimalFormat("#.00");
        String fileSizeString = "";
        if (fileS < 1024) {
            fileSizeString = df.format((double) fileS) + "B";
        } else if (fileS < 1048576) {
            fileSizeString = df.format((double) fileS / 1024) + "K";
        } else if (fileS < 1073741824) {
            fileSizeString = df.format((double) fileS / 1048576) + "M";
        }
        return fileSizeString;
    }

    /**
     * Takes the hide, lock and no-copy flags from the result only where it gives a non-empty
     * value; otherwise the values from the intent stay.
     */
    private void handleLargeImgInfo(LargeImageResultObject largeImageResultObject) {
        this.hide = TextUtils.isEmpty(largeImageResultObject.getHide()) ? this.hide : largeImageResultObject.getHide();
        this.isLock = TextUtils.isEmpty(largeImageResultObject.isLock()) ? this.isLock : largeImageResultObject.isLock();
        this.no_copy = TextUtils.isEmpty(largeImageResultObject.getNo_copy()) ? this.no_copy : largeImageResultObject
                .getNo_copy();
        applyStatus();
    }

    /**
     * Each call starts from picSum null slots and fills them only from the current batch, then
     * binds a fresh adapter through setContent; the previous list's entries are first appended to
     * mDataList2.
     */
    private void handleLargeImgInfo(LargeImageResultObject largeImageResultObject,
                                    ArrayList<LargeImageObject> largeImageInfos) {
        mDataList2.addAll(mDataList);
        picSum = largeImageResultObject.getSum();
        firstPosition = largeImageResultObject.getCurrentIndex();
        mDataList = new ArrayList<>(picSum);
        for (int i = 0; i < picSum; i++) {
            mDataList.add(null);
        }
        int imagePosition = getImagePosition(largeImageInfos, currentImageId);
        // While isGet is false, the batch is taken to start at the list's first slot by treating
        // the opening image as found at firstPosition - 1.
        if (!isGet) {
            imagePosition = firstPosition - 1;
            isGet = false;
        }
        // The batch is non-empty here, because handleLargeInfo returns on an empty list.
        currentLeftImageId = largeImageInfos.get(0).getImageId();
        currentRightImageId = largeImageInfos.get(largeImageInfos.size() - 1).getImageId();
        String currentRightImageIndex = largeImageInfos.get(largeImageInfos.size() - 1).getImageIndex();
        // slot is the list index that receives the first entry of the batch, chosen so the entry at
        // imagePosition lands at firstPosition - 1. Example: firstPosition 5 and the image found
        // at batch index 2 give slot = 2, so batch[0] goes to slot 2 and batch[2] to slot 4. If the
        // image was not found, imagePosition is firstPosition - 1 and slot is 0.
        int slot = firstPosition - imagePosition - 1;
        for (LargeImageObject largeImageObject : largeImageInfos) {
            // A negative starting slot places no entry at all, because the skip never advances
            // slot.
            if (slot < 0) {
                continue;
            }
            // An entry whose slot is at or past picSum throws, is logged and is not placed. slot is
            // not advanced then, so the remaining entries are dropped as well.
            try {
                mDataList.set(slot, largeImageObject);
                slot++;
            } catch (Exception e) {
                Logger2.error(TAG, "handleLargeImgInfo exception:" + e.getMessage());
            }
        }
        // Every rebuild replaces the adapter and moves the pager back to firstPosition - 1.
        setContent();
        isRequestData = false;
    }

    /**
     * Linear search by id. An empty id returns 0 without touching isGet, and an id that is not in
     * the batch returns the batch size.
     */
    private int getImagePosition(ArrayList<LargeImageObject> largeImageInfos, String imageId) {
        if (TextUtils.isEmpty(imageId)) {
            return 0;
        }
        int index = 0;
        for (LargeImageObject largeImageObject : largeImageInfos) {
            if (imageId.equals(largeImageObject.getImageId())) {
                isGet = true;
                break;
            }
            index++;
        }
        return index;
    }

    private void handleLargeInfo() {
        // Does nothing once the activity is being destroyed.
        if (isPerformOnDestroy()) {
            return;
        }
        // Each call parses the same mPicFromWebBean again; a null result or an empty batch returns
        // before any rebuild and leaves isRequestData as it was.
        LargeImageResultObject largeImageResultObject2 = Parsers.getLargeImageResultObject2(mPicFromWebBean);
        if (null == largeImageResultObject2) {
            return;
        }
        handleLargeImgInfo(largeImageResultObject2);
        ArrayList<LargeImageObject> largeImgInfo = largeImageResultObject2.getLargeImageInfos();
        if (null == largeImgInfo || largeImgInfo.isEmpty()) {
            return;
        }
        handleLargeImgInfo(largeImageResultObject2, largeImgInfo);
    }

    /**
     * Reads all launch extras into fields and is called from onCreate before super.onCreate. With
     * isRequestDataList false it loads the JSON a caller saved in preferences; an empty value
     * leaves mPicFromWebBean null.
     */
    private void getData() {
        STRING = toString(com.huawei.it.xinsheng.lib.publics.R.string.source_picture);
        Intent intent = getIntent();
        currentImageId = intent.getStringExtra("imageId");
        which = intent.getStringExtra("type");
        isLock = intent.getStringExtra("isLock");
        hide = intent.getStringExtra("hide");
        shareData = (ShareData) intent.getSerializableExtra("ShareData");
        isNoCopy = intent.getBooleanExtra("isNoCopy", false);
        isInitScale = intent.getBooleanExtra("isInitScale", true);
        isRequestDataList = intent.getBooleanExtra(IS_REQUEST_DATA_LIST, false);
        imageId = intent.getStringExtra(IMAGE_ID);
        postId = intent.getStringExtra(POST_ID);
        isHide = intent.getBooleanExtra(IS_HIDE, false);
        isShareAble = intent.getBooleanExtra(IS_SHARE_ABLE, true);
        isHide = intent.getBooleanExtra(IS_HIDE, false);
        shareUrl = intent.getStringExtra(SHARE_URL);
        if (!isRequestDataList) {
            String sharePreference = SpUtils.getString(SP_NAME_PICTURE_VIEW, SP_KEY_PIC_FROM_WEB_BEAN, "");
            if (!TextUtils.isEmpty(sharePreference)) {
                mPicFromWebBean = JsonUtils.parseObject(sharePreference, PicFromWebBean.class);
            }
        }
        // type becomes 1 only for the "circle" source; any other value, including null, gives 0.
        if ("circle".equals(which)) {
            type = 1;
        } else {
            type = 0;
        }
    }

    private int type = 0;

    /**
     * Opens the viewer for a post by ids with the list fetched from the server. The "imageId" and
     * "type" extras are not written, so the batch is placed by the server's current index alone,
     * and pages start with isInitScale false.
     */
    public static void skip(Context context, String imageId, String postId, boolean isHide, boolean isNoCopy, boolean
            isShareAble, String share_url) {
        Intent intent = new Intent(context, PictureViewActivity.class);
        intent.putExtra(IMAGE_ID, imageId);
        intent.putExtra(POST_ID, postId);
        intent.putExtra(IS_HIDE, isHide);
        intent.putExtra(IS_SHARE_ABLE, isShareAble);
        intent.putExtra(SHARE_URL, share_url);
        intent.putExtra(IS_REQUEST_DATA_LIST, true);
        intent.putExtra("isNoCopy", isNoCopy);
        intent.putExtra("isInitScale", false);
        context.startActivity(intent);
    }

    /**
     * From a picture of a native card: the post's pictures are fetched from the server, starting
     * at imageId. type is where it comes from ("forum" or "circle"); hide, isLock and isShare are
     * the card's "1"/"0" flags; shareData is what the share button sends.
     */
    public static void skip(Context context, String imageId, String postId, String type, String hide, String isLock,
        String isShare, ShareData shareData) {
        Intent intent = new Intent(context, PictureViewActivity.class);
        intent.putExtra("imageId", imageId);
        intent.putExtra("type", type);
        intent.putExtra("hide", hide);
        intent.putExtra("isLock", isLock);
        intent.putExtra("ShareData", shareData);
        intent.putExtra(IMAGE_ID, imageId);
        intent.putExtra(POST_ID, postId);
        // The "1"/"0" strings are also stored as booleans under IS_HIDE and IS_SHARE_ABLE, which
        // showDialog reads; any value other than "1" counts as false.
        intent.putExtra(IS_HIDE, "1".equals(hide));
        intent.putExtra(IS_SHARE_ABLE, "1".equals(isShare));
        // Without ShareData, SHARE_URL is null, and share then relies on the server's shareUrl
        // alone.
        intent.putExtra(SHARE_URL, shareData == null ? null : shareData.getShareWebUrl());
        intent.putExtra(IS_REQUEST_DATA_LIST, true);
        intent.putExtra("isInitScale", false);
        context.startActivity(intent);
    }

    public static void skip(Context context, String imageId, String postId, String type, String hide, String isLock,
        String isShare) {
        // Same as the native-card skip without ShareData.
        skip(context, imageId, postId, type, hide, isLock, isShare, null);
    }

    /**
     * From a picture of an H5 page: the pictures are those the page stored under
     * SP_KEY_PIC_FROM_WEB_BEAN just before.
     */
    public static void skip(Context context, String imageId, String postId, String type, ShareData shareData,
        boolean isNoCopy, boolean isInitScale) {
        // No IS_REQUEST_DATA_LIST extra is written, so getData reads the stored bean; isShareAble
        // then defaults to true and isHide to false.
        Intent intent = new Intent(context, PictureViewActivity.class);
        intent.putExtra("imageId", imageId);
        intent.putExtra("type", type);
        intent.putExtra("ShareData", shareData);
        intent.putExtra(POST_ID, postId);
        intent.putExtra("isNoCopy", isNoCopy);
        intent.putExtra("isInitScale", isInitScale);
        context.startActivity(intent);
    }

    public static void skip(Context context, String imageId, String postId, String type, ShareData shareData) {
        // Defaults: copying allowed and isInitScale true.
        skip(context, imageId, postId, type, shareData, false, true);
    }

    private void applyStatus() {
    }

    private void requestDataList(String imageId, String postId) {
        // Posts imageId and postId as a JSON body; a JSONException while building it logs and
        // returns before any loading dialog appears.
        String url = UrlManager.getDetailPageImageList();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("imageId", imageId);
            jsonObject.put("postId", postId);
        } catch (JSONException e) {
            XLog.e(TAG, "requestDataList: " + e.getMessage());
            return;
        }
        // A back key press on the loading dialog finishes the activity; returning false leaves the
        // key to the dialog's own handling.
        startLoading().setOnKeyListener((dialog, keyCode, event) -> {
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                finish();
            }
            return false;
        });
        Requester.reqJson(this, url, MediaTypes.JSON, jsonObject.toString(), new HttpResponseCallback<JSONObject>() {
            @Override
            public void onResponseClass(JSONObject result) {
                // A null result does nothing and leaves the loading dialog up. On success the
                // "data" object becomes mPicFromWebBean, and requestDatas rebuilds the list, whose
                // setContent closes the loading dialog.
                if (null != result) {
                    try {
                        JSONObject data = result.getJSONObject("data");
                        mPicFromWebBean = JsonUtils.parseObject(data.toString(), PicFromWebBean.class);
                    } catch (JSONException e) {
                        endLoading();
                        ToastUtils.showToast(com.huawei.it.xinsheng.lib.publics.R.string.image_list_get_failure);
                        return;
                    }
                    requestDatas(0, 0);
                }
            }

            @Override
            public void onErrorResponse(int errorCode, String errorString) {
                endLoading();
                ToastUtils.showToast(errorString);
                XLog.e(TAG, "Get error while getting image list in PictureViewActivity, " +
                        "code: " + errorCode + "; message: " + errorString);
            }
        });
    }

    /**
     * Marks a rebuild as in progress and rebuilds at once from mPicFromWebBean; no new server
     * request is made.
     */
    private void requestDatas(int main, int side) {
        isRequestData = true;
        handleLargeInfo();
    }

    private void requestShareObj(String postId, HttpResponseCallback<JSONObject> callback) {
        Requester.reqJson(this, UrlManager.getPostShareInfo(postId), callback);
    }

    private void updateUI() {
        // Swaps the adapter's data in place and clears the in-progress flag.
        picPagerAdapter.changeData(mDataList);
        isRequestData = false;
    }

    @Override
    public void initViewData() {
        // Both lists start empty. An offline launch shows a toast and closes at once; a
        // server-backed launch fetches first, otherwise the stored bean is used right away.
        mDataList = new ArrayList<>(1);
        mDataList2 = new ArrayList<>(1);
        if (NetworkUtils.isNetworkAvailable(this)) {
            if (isRequestDataList) {
                requestDataList(imageId, postId);
            } else {
                requestDatas(1, 30);
            }
        } else {
            Toast.makeText(PictureViewActivity.this, toString(com.huawei.it.xinsheng.lib.publics.R.string
                            .no_connection_prompt),
                    Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    public void initViewListener() {
        skeletionize.setOnClickListener(this);
        download.setOnClickListener(this);
        share.setOnClickListener(this);
        pic_src_tv.setOnClickListener(this);
        // pageChangeListener keeps position and the labels in step with the pager.
        vp.setOnPageChangeListener(pageChangeListener);
    }

    private void setContent() {
        // Order: the labels first, then a new adapter positioned at the opening page, then the
        // loading dialog is closed.
        setViewsContent();
        setAdapter();
        endLoading();
    }

    private void setAdapter() {
        picPagerAdapter = new ImagePagerAdapter(getSupportFragmentManager(), mDataList);
        vp.setAdapter(picPagerAdapter);
        try {
            // firstPosition is one-based; any failure while moving the pager is rethrown as
            // IllegalArgumentException.
            vp.setCurrentItem(firstPosition - 1, false);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * 设置文本的显示
     */
    private void setViewsContent() {
        // Shows the opening index and the total: firstPosition 5 and picSum 20 display 5 and /20.
        // The size label is filled only when the opening slot is in range and loaded.
        currentIndex.setText("" + firstPosition);
        totalNum.setText("/" + picSum);

        if (firstPosition - 1 >= 0 && firstPosition - 1 < mDataList.size()) {
            LargeImageObject largeImageObject = mDataList.get(firstPosition - 1);
            if (null != largeImageObject) {
                int size = mDataList.get(firstPosition - 1).getSize();
                if (0 != size) {
                    pic_src_tv.setText(STRING + "(" + formetFileSize(size) + ")");
                } else {
                    pic_src_tv.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * 显示分享
     */
    private void share(String shareInfoUrl) {
        // Fetches the title, digest, image and link for postId. An empty image URL falls back to
        // the configured default icon and an empty link to shareInfoUrl; a response without "data"
        // shows nothing.
        requestShareObj(postId, new HttpResponseCallback<JSONObject>() {
            @Override
            public void onResponseClass(JSONObject jsonObject) {
                if (jsonObject != null && jsonObject.optJSONObject("data") != null) {
                    JSONObject data = jsonObject.optJSONObject("data");
                    String title = data.optString("title");
                    String digest = data.optString("digest");
                    String imgUrl = data.optString("imgUrl");
                    String shareUrl = data.optString("shareUrl");
                    if (com.huawei.it.xinsheng.lib.publics.publics.config.TextUtils.isNullOrEmpty(imgUrl)) {
                        imgUrl = ConfigInfoManager.Companion.getDefaultShareIconUrl();
                    }
                    if (com.huawei.it.xinsheng.lib.publics.publics.config.TextUtils.isNullOrEmpty(shareUrl)) {
                        shareUrl = shareInfoUrl;
                    }
                    ShareData shareData = generateShareData(ShareType.FORUM, postId, title, digest, shareUrl, imgUrl);
                    new ShareDialog(PictureViewActivity.this, com.huawei.it.xinsheng.lib.publics.R.id.picture_p_tok,
                            shareData).show();
                }
            }

            @Override
            public void onErrorResponse(int errorCode, String errorString) {
                ToastUtils.showToast(com.huawei.it.xinsheng.lib.publics.R.string.image_list_get_failure);
                XLog.e(TAG, "Get error while getting share object in PictureViewActivity, " +
                        "code: " + errorCode + "; message: " + errorString);
            }
        });
    }

    private ShareData generateShareData(ShareType shareType, String shareInfoId, String shareTitle,
                                        String shareSummary, String shareUrl, String iconUrl) {
        // Collapses mention markup in the summary to the bare name: "hi
        // [at::::maskName=abc::::maskId=7::::]" becomes "hi abc". The icon URL is requested at the
        // 240p size.
        Pattern pattern = Pattern.compile("\\[at::::maskName=(\\S+)::::maskId=\\d+::::]");
        Matcher matcher = pattern.matcher(shareSummary);
        shareSummary = matcher.replaceAll("$1");
        final ShareData shareData = shareType.create(shareTitle, shareUrl, ImageUtils2.buildResizedUrl(iconUrl, Resolution.LOW_240P));
        shareData.setShareInfoId(shareInfoId);
        shareData.setShareSummary(shareSummary);
        return shareData;
    }

    @Override
    public boolean initSysStatusBar(boolean isLightColor) {
        // Sets a black status bar for the dark viewer.
        StatusBarUtil.setColor(mContext, ResourceUtils.getColor(com.huawei.it.xinsheng.lib.publics.R.color.black),
                false);
        StatusBarUtil.setWindowMode(this, 3);
        return true;
    }

    @Override
    public void initDayOrNight(boolean isNight) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // getData runs before super.onCreate, so the intent fields are filled before the base
        // class's creation steps.
        getData();
        super.onCreate(savedInstanceState);
        // run is one progress step. It raises recLen by 1 and posts itself again every 10 ms until
        // 100, then loads sourceUrl into the current fragment, resets the counter and isOpen,
        // shows the completion text and hides the label 1 s later.
        run = new Runnable() {
            public void run() {
                recLen++;
                pic_src_tv.setText(recLen + "%");
                if (100 != recLen) {
                    handler.postDelayed(this, 10);
                } else {
                    mPicViewFragment.largerImage(sourceUrl);
                    recLen = 0;
                    isOpen = false;
                    pic_src_tv.setText(PictureViewActivity.this.toString(com.huawei.it.xinsheng.lib.publics.R.string.str_filter_complete));
                    pic_src_tv.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            pic_src_tv.setVisibility(View.GONE);
                        }
                    }, 1000);
                }
            }
        };
    }

    @Override
    public boolean onCreatePanelMenu(int featureId, Menu menu) {
        return super.onCreatePanelMenu(featureId, menu);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_SWITCH && resultCode == RESULT_OK) {
            // position -1 means there is no page to jump to; the list read back from temp data
            // replaces the adapter's data either way.
            int position = data.getIntExtra("position", -1);
            currentLeftImageId = data.getStringExtra("currentLeftImageId");
            currentRightImageId = data.getStringExtra("currentRightImageId");
            mDataList = (ArrayList<LargeImageObject>) AppPublicsManager.get().getTempData("temp_large_picture_object");
            picPagerAdapter.changeData(mDataList);
            if (position != -1) {
                vp.setCurrentItem(position, false);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing run stops a countdown from firing after destruction, and the shared temp list
        // is dropped here.
        handler.removeCallbacks(run);
        AppPublicsManager.get().removeTempData("temp_large_picture_object");
        if (null != mDataList) {
            mDataList = null;
        }
    }

    @Override
    public void show(int state) {
        // Only the index and total follow state; the other controls are set invisible whatever
        // state is.
        skeletionize.setVisibility(View.INVISIBLE);
        currentIndex.setVisibility(state);
        totalNum.setVisibility(state);
        pic_src_tv.setVisibility(View.INVISIBLE);
        download.setVisibility(View.INVISIBLE);
        share.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showDialog() {
        // Locked pictures get no dialog. Otherwise share is offered when isShareAble is true; save
        // and copy URL when copying is allowed and the picture is not hidden; add-to-emoji when
        // copying is allowed and user emoji is on. Example: isShareAble false, isHide false,
        // isNoCopy true and emoji off give an empty list, which showSingleDialog drops.
        if ("1".equals(isLock)) {
            return;
        }
        if (!isShareAble) {
            if (isHide) {
                return;
            }
        }
        List<Integer> list = new ArrayList<Integer>();
        if (isShareAble) {
            list.add(com.huawei.it.xinsheng.lib.publics.R.string.xinsheng_share_image);
        }
        if (!isNoCopy && !isHide) {
            list.add(com.huawei.it.xinsheng.lib.publics.R.string.xinsheng_save_image);
            list.add(com.huawei.it.xinsheng.lib.publics.R.string.emoji_copy_url);
        }
        if (!isNoCopy && ConfigInfoManager.Companion.isOpenUserEmoji()) {
            list.add(com.huawei.it.xinsheng.lib.publics.R.string.emoji_add_my_added);
        }
        showSingleDialog(list);
    }

    private void showSingleDialog(List<Integer> list) {
        // Items are matched by their displayed text rather than by index, because the option list
        // changes with the flags.
        int[] stringIds = new int[list.size()];
        for (int i = 0; i < list.size(); i++) {
            stringIds[i] = list.get(i);
        }
        if (stringIds.length == 0) {
            return;
        }
        new SingleDialog(this).setOptions(stringIds).setOnSelectListener(new SingleDialog.OnSelectListener() {
            @Override
            public void onSelect(int who, String item) {
                if (PictureViewActivity.this.toString(com.huawei.it.xinsheng.lib.publics.R.string.xinsheng_share_image).equals(item)) {
                    share(shareUrl);
                } else if (PictureViewActivity.this.toString(com.huawei.it.xinsheng.lib.publics.R.string.xinsheng_save_image).equals(item)) {
                    loadImage();
                } else if (PictureViewActivity.this.toString(com.huawei.it.xinsheng.lib.publics.R.string.emoji_copy_url).equals(item)) {
                    // 复制图片地址
                    copyImage();
                } else if (PictureViewActivity.this.toString(com.huawei.it.xinsheng.lib.publics.R.string.emoji_add_my_added).equals(item)) {
                    // 添加到我的表情
                    addEmoji();
                }
            }
        }).show();
    }

    private void copyImage() {
        // Copies the current page's download URL.
        String text = mDataList.get(vp.getCurrentItem()).getDownload();
        ClipboardUtils.copyText(this, text);
        ToastUtils.showToast(toString(com.huawei.it.xinsheng.lib.publics.R.string.emoji_copied));
    }

    private void addEmoji() {
        String download = mDataList.get(vp.getCurrentItem()).getDownload();
        // Opens emoji cropping on the current picture's download URL, marked as a network source.
        ActivitySkipUtils.emojiCropSkip(this, download, "net");
    }


    /**
     * 文件下载
     */
    private void loadImage() {
        // Downloads the current page's image. The file name hashes the last URL segment plus the
        // current time, so repeated saves get distinct names: ".../a.png" with no image type gives
        // hash("a.png" + millis) + ".jpg".
        LargeImageObject largeImageObject = mDataList.get(vp.getCurrentItem());
        String down_ = largeImageObject.getImageUrl();
        String type = largeImageObject.getImageType();
        if (TextUtils.isEmpty(type)) {
            type = "jpg";
        }
        String getFileName = HashUtils.hash(down_.substring(down_.lastIndexOf("/") + 1) + System
                .currentTimeMillis()) + "." + type;
        CardAttachBean bean = new CardAttachBean();
        bean.attachId = largeImageObject.getImageId();
        bean.download = largeImageObject.getDownload();
        bean.extension = type;
        bean.name = getFileName;
        bean.size = String.valueOf(largeImageObject.getSize());
        bean.url = largeImageObject.getImageUrl();
        // The hide, share and lock flags travel with the bean to the download service.
        bean.hide = hide;
        bean.is_share = String.valueOf(isShareAble);
        bean.isLock = isLock;
        bean.follor = "1";
        AttachUtil.downloadByService(PictureViewActivity.this, down_, bean, false);
    }

    /**
     * The page count is picSum, so data must hold picSum slots, which the rebuild provides.
     */
    public class ImagePagerAdapter extends FragmentStatePagerAdapter {
        private ArrayList<LargeImageObject> data;

        public ImagePagerAdapter(FragmentManager fm, ArrayList<LargeImageObject> data) {
            super(fm);
            this.data = data;
        }

        public void changeData(ArrayList<LargeImageObject> data) {
            this.data = data;
            notifyDataSetChanged();
        }

        @Override
        public Fragment getItem(int position) {
            // A download URL containing "thumb_file" counts as a thumbnail, so the page loads
            // imageUrl instead; a null slot gets an empty URL and Resolution.ZERO.
            LargeImageObject largeImageObject = data.get(position);
            String url = "";
            if (null != largeImageObject) {
                if (!TextUtils.isEmpty(largeImageObject.getDownload()) && largeImageObject.getDownload().contains
                        ("thumb_file")) {
                    url = largeImageObject.getImageUrl();
                } else {
                    url = largeImageObject.getDownload();
                }
            }
            // Look-ahead: a forward move checks the slot 10 pages ahead (clamped to the last
            // slot), a backward move the slot 10 pages behind (clamped to 0). If that slot is
            // still null, a rebuild is triggered. Example: position 4 moving forward in 20 slots
            // checks slot 14.
            if (!isRequestData && data.size() > 0) {
                int direction = estimateDirection();
                switch (direction) {
                    case 2:
                        int end = Math.min(position + 10, data.size() - 1);
                        if (data.get(end) == null) {
                            requestDatas(direction, 18);
                        }
                        break;
                    case 3:
                        int start = Math.max(position - 10, 0);
                        if (data.get(start) == null) {
                            requestDatas(direction, 18);
                        }
                        break;
                }
            }
            Resolution resolution = null == largeImageObject ? Resolution.ZERO : new Resolution(largeImageObject.getWidth(),
                    largeImageObject.getHeight());
            return PicViewFragment.newInstance(url, isInitScale, resolution);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes every notifyDataSetChanged recreate all pages, so a new list
            // from changeData reaches pages already shown.
            return POSITION_NONE;
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            // The primary page fragment is remembered for run's largerImage call; locked pictures
            // get no dialog listener.
            mPicViewFragment = (PicViewFragment) object;
            if (!"1".equals(isLock)) {
                mPicViewFragment.setShowDialogListener(PictureViewActivity.this);
            }
            super.setPrimaryItem(container, position, object);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Failures while removing a page are logged instead of thrown.
            try {
                super.destroyItem(container, position, object);
            } catch (Exception e) {
                Logger2.error(TAG, "destroyItem exception:" + e.getMessage());
            }
        }

        @Override
        public int getCount() {
            return picSum;
        }
    }

}
