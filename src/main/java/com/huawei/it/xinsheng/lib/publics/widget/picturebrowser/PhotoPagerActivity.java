/*
 * Shows a list of photos passed in the launching Intent as a swipeable full-screen pager, one
 * CirclePicViewFragment per photo, with a "current / total" counter. getData fills the list and
 * start index before super.onCreate, and setListener wires the pager afterwards. Page changes
 * update position, which later actions use to pick the photo. Fragments call back into this
 * activity to fade the background, toggle the counter and open an options dialog. That dialog
 * offers share, save, copy URL and add-as-emoji. Save and share only proceed when the photo's
 * status is "1".
 */
package com.huawei.it.xinsheng.lib.publics.widget.picturebrowser;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.app.publics.ConfigInfoManager;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseActivity;
import com.huawei.it.xinsheng.lib.publics.publics.base.dialog.simple.SingleDialog;
import com.huawei.it.xinsheng.lib.publics.publics.manager.share.bean.ShareData;
import com.huawei.it.xinsheng.lib.publics.publics.manager.share.dialog.ShareDialog;
import com.huawei.it.xinsheng.lib.publics.publics.manager.share.interfacez.ShareType;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.ActivitySkipUtils;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.AttachUtil;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardAttachBean;
import com.huawei.it.xinsheng.lib.publics.widget.picselect.imagepager.PicViewPager;
import com.huawei.it.xinsheng.lib.publics.widget.picturebrowser.bean.PhotoResult;
import com.huawei.it.xinsheng.lib.publics.widget.picturebrowser.fragment.CirclePicViewFragment;
import com.huawei.it.xinsheng.lib.publics.widget.picturebrowser.fragment.OnImageSlideRefresher;

import toast.ToastUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import app.utils.ClipboardUtils;
import app.utils.ResourceUtils;
import app.utils.SdCardUtils;
import z.td.component.utils.Logger2;

public class PhotoPagerActivity extends AppBaseActivity implements View.OnClickListener, ShowDialogListener,
    OnImageSlideRefresher {

    /**
     * Request code for the SkeletonizePictureActivity launch; onActivityResult acts only on
     * results carrying this code.
     */
    private static final int REQUEST_CODE_SWITCH = 0X9e;

    /**
     * Replaced wholesale in getData by the Intent's "photoResult" list; the adapter's page count
     * and every per-photo action index into it.
     */
    private ArrayList<PhotoResult> data = new ArrayList<PhotoResult>();

    private PicViewPager vp;

    /**
     * Index of the selected page; starts from the Intent's "position" extra and is kept in step
     * with the pager by pageChangeListener.
     */
    private int position;

    private ImageButton back;

    private ImageButton download;

    private ImageButton commment;

    private ImageButton share;

    private TextView currentIndex; // 当前index

    private TextView totalNum; // 总数

    private LinearLayout bottomTools;

    private View topTools;

    private ShareData shareData;

    private String sortID = "";

    private View rootView; // 根布局

    // 查看原图
    private TextView pic_src_tv;

    /**
     * Keeps position and the one-based counter label in sync with the pager; only page selection
     * matters here.
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int selectedPosition) {
            PhotoPagerActivity.this.position = selectedPosition;
            // The label is one-based, so page 0 shows "1".
            currentIndex.setText(position + 1 + "");
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }
    };

    /**
     * 加入我的表情 传入当前图片路径
     */
    private void addEmoji() {
        // Passes the current photo's download URL with the "net" source tag to the emoji crop
        // screen.
        ActivitySkipUtils.emojiCropSkip(this, data.get(vp.getCurrentItem()).getDownload(), "net");
    }

    /**
     * Gate for saving: returns false with a toast when storage is not mounted or lacks space, so
     * loadImage stops before queuing a download.
     */
    private boolean checkSDCard() {
        if (!SdCardUtils.isSdCardMounted()) {
            ToastUtils.showToast(R.string.sdcard_not_mounted);
            return false;
        }

        if (!SdCardUtils.hasEnoughSpace()) {
            ToastUtils.showToast(R.string.sd_space_not_enough);
            return false;
        }

        return true;
    }

    /**
     * 复制表情 传入当前图片链接
     */
    private void copyEmoji() {
        // Copies the URL text, not the image itself, then confirms with a toast.
        ClipboardUtils.copyText(this, data.get(vp.getCurrentItem()).getDownload());
        ToastUtils.showToast(ResourceUtils.getString(R.string.emoji_copied));
    }

    private void getData() {
        Intent it = getIntent();
        // Defaults to the first page when no "position" extra is given.
        position = it.getIntExtra("position", 0);
        sortID = it.getStringExtra("sortID");
        shareData = (ShareData) it.getSerializableExtra("ShareData");
        data = (ArrayList<PhotoResult>) it.getSerializableExtra("photoResult");
        // An empty list ends the activity with a toast; finish() does not return early, so the
        // normalising loop below still runs over zero items.
        if (data.size() == 0) {
            ToastUtils.showToast(getString(R.string.none_picture_show));
            finish();
        }
        for (PhotoResult photoResult : data) {
            // Backfills an empty download URL from the HD URL, so the adapter, copy and emoji
            // actions that read getDownload get a usable link.
            if (TextUtils.isEmpty(photoResult.getDownload())) {
                photoResult.setDownload(photoResult.getHdPhotoUrl());
            }
            if (TextUtils.isEmpty(photoResult.getSize())) {
                // An empty size becomes "0" so the download bean always carries a size string.
                photoResult.setSize("0");
            }
        }
    }

    private void loadImage() {
        if (data != null) {
            // Permission is read from the photo at position while the photo used is taken from the
            // pager's current item; onPageSelected keeps these equal.
            if ("1".equals(data.get(position).getStatus())) {
                if (!checkSDCard()) {
                    return;
                }
                PhotoResult photoResult = data.get(vp.getCurrentItem());
                String downloadUrl = photoResult.getDownload();
                // 图片 下载地址 优先取此字段
                if (TextUtils.isEmpty(downloadUrl)) {
                    downloadUrl = photoResult.getHdPhotoUrl();
                }
                if (TextUtils.isEmpty(downloadUrl)) {
                    downloadUrl = photoResult.getLdPhotoUrl();
                }
                CardAttachBean cardAttachBean = new CardAttachBean();
                cardAttachBean.attachId = photoResult.getPhotoId();
                cardAttachBean.download = downloadUrl;
                // Extension is whatever follows the last dot: "img/a.jpg" gives "jpg"; with no
                // dot, lastIndexOf is -1 and substring(0) returns the whole URL.
                int index = downloadUrl.lastIndexOf(".");
                cardAttachBean.extension = downloadUrl.substring(index + 1);
                cardAttachBean.name = photoResult.getPhotoName();
                cardAttachBean.size = String.valueOf(photoResult.getSize());
                cardAttachBean.url = downloadUrl;
                cardAttachBean.follor = "1";
                // Hands the built attachment bean to the download service under the chosen URL.
                AttachUtil.downloadByService(this, downloadUrl, cardAttachBean, false);
            } else {
                ToastUtils.showToast(getString(R.string.you_no_promiss_down_picture));
            }
        }
    }

    /**
     * Dereferences the buttons and pager, so it must run after initContentView has assigned them;
     * onCreate calls it after super.onCreate.
     */
    private void setListener() {
        back.setOnClickListener(this);
        download.setOnClickListener(this);
        commment.setOnClickListener(this);
        share.setOnClickListener(this);
        vp.setOnPageChangeListener(pageChangeListener);
        // Calls the listener by hand because the pager does not report the starting page, so the
        // counter shows the Intent's start index.
        pageChangeListener.onPageSelected(position);
    }

    private void showShareDialog() {
        ShareDialog shareDialog = new ShareDialog(PhotoPagerActivity.this, R.id.picture_p_tok, getShareData());
        shareDialog.show();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.picture_view;
    }

    /**
     * Prefers share data from the Intent; otherwise builds an image share of the current page's HD
     * URL, with the photo name as summary or the default share label when the name is empty.
     */
    public ShareData getShareData() {
        if (shareData != null) {
            return shareData;
        }
        String photoUrl = this.data.get(vp.getCurrentItem()).getHdPhotoUrl();
        String photoName = this.data.get(vp.getCurrentItem()).getPhotoName();
        if (TextUtils.isEmpty(photoName)) {
            photoName = getString(R.string.xinsheng_share_image);
        }
        ShareData shareData = ShareType.IMAGE.create(getString(R.string.xinsheng_share_image), photoUrl, photoUrl);
        shareData.setShareSummary(photoName);
        return shareData;
    }

    @Override
    public void initContentView(Bundle savedInstanceState) {
        // rootView is kept for setAlpha, which tints its background.
        rootView = inflate(R.layout.picture_view);
        back = (ImageButton) findViewById(R.id.pic_view_go_skeletionize);
        vp = (PicViewPager) findViewById(R.id.pic_view_viewpager);
        download = (ImageButton) findViewById(R.id.pic_view_download);
        commment = (ImageButton) findViewById(R.id.pic_view_conment);
        share = (ImageButton) findViewById(R.id.pic_view_share);
        currentIndex = (TextView) findViewById(R.id.pic_view_current_index);
        totalNum = (TextView) findViewById(R.id.pic_view_total_num);
        bottomTools = (LinearLayout) findViewById(R.id.pic_view_bottom_tools);
        topTools = findViewById(R.id.pic_view_top_tools);

        pic_src_tv = (TextView) findViewById(R.id.pic_src_tv);
        // The original-image link and all four toolbar buttons start hidden, so their click
        // handlers only fire if something shows them later.
        pic_src_tv.setVisibility(View.GONE);
        back.setVisibility(View.GONE);
        download.setVisibility(View.GONE);
        share.setVisibility(View.GONE);
        commment.setVisibility(View.GONE);
    }

    @Override
    public void initDayOrNight(boolean b) {
    }

    @Override
    public void initViewData() {
        currentIndex.setText("" + (position + 1));
        // Total is shown with a leading slash, so it reads "3/10" next to the current index.
        totalNum.setText("/" + data.size());

        // The top toolbar is hidden and the bottom bar holding the counter is shown.
        topTools.setVisibility(View.GONE);
        bottomTools.setVisibility(View.VISIBLE);
    }

    @Override
    public void initViewListener() {
        ImagePagerAdapter adapter = new ImagePagerAdapter(getSupportFragmentManager());
        vp.setAdapter(adapter);
        // The false argument jumps straight to the start page without a scroll animation.
        vp.setCurrentItem(position, false); // 设置当前显示标签
        //查看原图
        pic_src_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger2.debug(TAG, "View onClick: pic_src_tv");
                int currentIndex = vp.getCurrentItem();
                // Opens the full-size viewer with the current page's download URL.
                if (currentIndex >= 0) {
                    SourcePictureViewActivity.skipActivityToThere(PhotoPagerActivity.this,
                        data.get(currentIndex).getDownload());
                }
            }
        });
    }

    @Override
    public boolean isShowActionBar() {
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_SWITCH && resultCode == RESULT_OK) {
            // -1 marks a missing "position" extra, in which case the pager stays where it is.
            int viewPagerIndex = data.getIntExtra("position", -1);
            if (viewPagerIndex != -1) {
                vp.setCurrentItem(viewPagerIndex, false);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.pic_view_go_skeletionize) {
            Logger2.debug(TAG, "View onClick: pic_view_go_skeletionize");
            // Sends the whole list to SkeletonizePictureActivity with type 0x02; the page picked
            // there comes back through onActivityResult.
            if (data != null && data.size() > 0) {
                Intent intent = new Intent(this, SkeletonizePictureActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("Result", data);
                intent.putExtras(bundle);
                intent.putExtra("type", 0x02);
                startActivityForResult(intent, REQUEST_CODE_SWITCH);
            }
        } else if (v.getId() == R.id.pic_view_share) {
            Logger2.debug(TAG, "View onClick: pic_view_share");
            if (data != null) {
                // Sharing, like saving, is allowed only when the current photo's status is "1".
                if ("1".equals(data.get(vp.getCurrentItem()).getStatus())) {
                    showShareDialog();
                } else {
                    ToastUtils.showToast(getString(R.string.you_no_promiss_share_picture));
                }
            }
        } else if (v.getId() == R.id.pic_view_download) {
            Logger2.debug(TAG, "View onClick: pic_view_download");
            loadImage();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Reads the Intent extras before the base activity starts building the screen.
        this.getData();
        super.onCreate(savedInstanceState);
        this.setListener();
    }

    @Override
    public void setAlpha(float alpha) {
        // Clamps alpha to 0..1 before scaling to 0..255.
        if (alpha < 0) {
            alpha = 0f;
        }
        if (alpha > 1) {
            alpha = 1f;
        }
        int intAlpha = (int) (alpha * 255);

        // Multiplying by 0x1000000 moves the alpha into the colour's top byte over black RGB:
        // alpha 0.5 gives 127, which becomes 0x7F000000, a half-transparent black.
        rootView.setBackgroundColor(intAlpha * 0x1000000);
    }

    @Override
    public void show(int visibleType) {
        // Shows or hides only the counter labels, with the visibility constant supplied by the
        // caller.
        currentIndex.setVisibility(visibleType);
        totalNum.setVisibility(visibleType);
    }

    @Override
    public void showDialog() {
        // A sortID of "6" disables the options dialog entirely; a null sortID does not.
        if (sortID != null && sortID.equals("6")) {
            return;
        }
        List<Integer> resList = new ArrayList<>();
        // The share entry is offered only when share data came with the Intent.
        if (shareData != null) {
            resList.add(R.string.xinsheng_share_image);
        }
        resList.add(R.string.xinsheng_save_image);
        resList.add(R.string.emoji_copy_url);

        if (ConfigInfoManager.Companion.isOpenUserEmoji()) {
            resList.add(R.string.emoji_add_my_added);
        }

        // SingleDialog takes a plain int array, so the boxed list is copied over in the same
        // order.
        int[] resArry = new int[resList.size()];
        for (int i = 0; i < resList.size(); i++) {
            resArry[i] = resList.get(i);
        }
        SingleDialog singleDialog = new SingleDialog(this);
        WeakReference<SingleDialog> ref = new WeakReference<>(singleDialog);
        singleDialog.setOptions(resArry).setOnSelectListener(new SingleDialog.OnSelectListener() {
            @Override
            public void onSelect(int position, String msg) {
                // 分享给好友
                if (ResourceUtils.getString(R.string.xinsheng_share_image).equals(msg)) {
                    showShareDialog();
                } else if (ResourceUtils.getString(R.string.xinsheng_save_image).equals(msg)) {
                    // 保存到本地
                    loadImage();
                } else if (ResourceUtils.getString(R.string.emoji_copy_url).equals(msg)) {
                    copyEmoji();
                } else if (ResourceUtils.getString(R.string.emoji_add_my_added).equals(msg)) {
                    // 添加至我的表情
                    addEmoji();
                }
            }
        });

        singleDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Drops the reference once the dialog closes; the show call below goes through
                // ref.
                ref.clear();
            }
        });
        if (ref.get() != null) {
            ref.get().show();
        }
    }

    /**
     * Builds one fragment per photo from its download URL and status; the state-saving adapter
     * releases fragments that leave the pager's range.
     */
    public class ImagePagerAdapter extends FragmentStatePagerAdapter {
        public ImagePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            try {
                // Errors from the base removal are logged and swallowed so the fragment's image
                // can still be released below.
                super.destroyItem(container, position, object);
            } catch (Exception e) {
                Logger2.error(TAG, "destroyItem exception:" + e.getMessage());
            }
            if (object instanceof CirclePicViewFragment) {
                ((CirclePicViewFragment) object).gcImg();
            }
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Fragment getItem(int position) {
            // Relies on getData having backfilled empty download URLs from the HD URL.
            return CirclePicViewFragment.newInstance(data.get(position).getDownload(), data.get(position).getStatus());
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            ((CirclePicViewFragment) object).setShowDialogListener(PhotoPagerActivity.this);
            super.setPrimaryItem(container, position, object);
        }
    }
}
