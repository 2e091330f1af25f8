package com.huawei.it.xinsheng.bbs.activity.module;

import app.component.protocol.publics.callback.impl.HttpResponseCallback;
import org.json.JSONObject;
import com.huawei.it.xinsheng.lib.publics.widget.picturebrowser.bean.LargeImageResultObject;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.Parsers;
import android.content.DialogInterface;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.XinshengApp;
import com.huawei.it.xinsheng.lib.publics.widget.picturebrowser.bean.LargeImageObject;
import com.huawei.it.xinsheng.bbs.activity.fragement.PicViewFragment;
import com.huawei.it.xinsheng.bbs.util.SourcePictureUtil;
import com.huawei.it.xinsheng.main.base.BaseActivity;
import com.huawei.it.xinsheng.lib.publics.publics.manager.share.bean.XinshengShareDataModel;
import com.huawei.it.xinsheng.main.share.ShareDataProvider;
import com.huawei.it.xinsheng.main.util.Logger;
import com.huawei.it.xinsheng.main.util.LoginUtils;
import com.huawei.it.xinsheng.main.util.NetworkUtils2;
import com.huawei.it.xinsheng.main.util.StorageUtil;
import com.huawei.it.xinsheng.main.helper.ChannelUpdateHelper;
import com.huawei.it.xinsheng.lib.publics.publics.manager.hwa.HwaTracker;
import com.huawei.it.xinsheng.main.manager.image.loader.ImageLoader;
import com.huawei.it.xinsheng.main.widget.ShareMenuDialog;
import com.huawei.it.xinsheng.news.util.ToastUtil;
import com.huawei.it.xinsheng.news.bean.ChatMsgBean;
import com.huawei.it.xinsheng.ui.PicViewPager;
import com.huawei.it.xinsheng.ui.UploadProgressDialog;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**********************************************************************************
 * 类名称：PictureViewActivity
 * 类描述：论坛大图浏览页面
 **********************************************************************************/
public class PictureViewActivity extends BaseActivity implements View.OnClickListener,ShareDataProvider {
    /** 底部缩放按钮*/
    private ImageButton skeletonButton, downloadButton, shareButton;
    /**
     * 加载进度条
     */
    private UploadProgressDialog progressDialog;
    /**顶部工具栏*/
    private RelativeLayout topToolsLayout;
    /** 图片封装类*/
    private PictureFragmentAdapter adapter;
    /** 图片ID*/
    String currentImageId = "";
    /**  当前显示页*/
    int pageNumber;
    /** 滑动和缩放总页数 */
    int picSum = 0;
    private boolean isFirstLoad = true;
    /** 拖动起始页 */
    int previousIndex;
    /**
     * 拖动结束页
     */
    int currentPosition;

    /**
     * 论坛用户id
     */
    private String userId = "0";
    /** 图片集 */
    ArrayList<LargeImageObject> images;

    /**
     * Set by loadImages and cleared only by finishPreload. While set, getItem starts no further
     * preload request.
     */
    boolean loading = false;
    ArrayList<LargeImageObject> pendingImages;
    /**
     * 左边第一张图片id
     */
    String leftImageId;
    /**
     * 右边最后一张图片id
     */
    String rightImageId;
    /**
     * 帖子id
     */
    private String topicId;
    /**
     * 跳转来源，图片类型（帖子或圈子）
     */
    private String pictureType;
    /**
     * 不同的接口路径
     */
    private String apiPath = "";
    /**
     * 不同的接口语句
     */
    private String apiAction = "";
    /**
     * 接口模式：圈子为1，其他为0
     */
    private int apiMode = 0;
    /** 滑动布局*/
    private PicViewPager viewPager;

    /**
     * Label for the original-size link; refreshPageLabels appends the formatted size in
     * parentheses, for example "(2.00K)" for a 2048-byte picture.
     */
    String originalLabel = "原图";
    TextView currentIndexView;
    private TextView totalNumView;
    TextView originalSizeView;
    /**
     * findImageIndex sets this to true only when the requested image id is found in the first
     * answer, and nothing in this class sets it back to false.
     */
    boolean hasTargetImage = false;
    /** 分享对话框*/
    private ShareMenuDialog shareDialog = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // readIntent runs before super.onCreate, so the ids and API parameters are already set
        // before any work the base class starts from onCreate.
        readIntent();
        super.onCreate(savedInstanceState);
        // sourcePictureUtil is created after super.onCreate and is used only by the
        // original-picture click.
        sourcePictureUtil = new SourcePictureUtil(this);
    }

    private SourcePictureUtil sourcePictureUtil;

    @Override
    public boolean onCreatePanelMenu(int featureId, Menu menu) {
        return super.onCreatePanelMenu(featureId, menu);
    }

    private void refreshPageLabels() {
                // The labels read "n" and "/picSum". The current slot is looked up 1-based, so
                // pageNumber must lie between 1 and images.size(). An empty (null) slot leaves the
                // size label unchanged.
                totalNumView.setText("/" + picSum);
                currentIndexView.setText(pageNumber + "");

                if (images.get(pageNumber - 1) != null) {
                    int size = images.get(pageNumber - 1).getSize();
                    // A size of 0 hides the original-picture link; any other size shows it with
                    // the formatted size.
                    if (size != 0) {
                    	originalSizeView.setVisibility(View.VISIBLE);
                    	originalSizeView.setText(originalLabel + "(" + formatSize(size) + ")");
                    } else {
                    	originalSizeView.setVisibility(View.GONE);
                    }
                    originalSizeView.setText(originalLabel + "(" + formatSize(size) + ")");
                }

    }

    private void showPictures() {
        refreshPageLabels();

            setupPager();

        dismissProgress();
    }

    private void setupPager() {
        // A fresh adapter is built over the current images list on each call, and its page count
        // is picSum rather than the list's size.
        adapter = new PictureFragmentAdapter(getSupportFragmentManager(), images);
        viewPager.setAdapter(adapter);

        //置滑动页页面
            try {
                // Jumps to the tapped picture without the slide animation, then logs a click event
                // for that picture's id.
                viewPager.setCurrentItem(pageNumber - 1, false);
            } catch (NumberFormatException e) {
                Logger.error("PictureViewActivity", e.toString());
            } catch (NullPointerException e) {
                Logger.error("PictureViewActivity", e.toString());
            }
            HwaTracker.getInstance().onEvent(R.id.picture_p_tok, R.string.click_eve, images.get(pageNumber - 1).getImageId(), new String[0]);

    }

    /**
     * 读取传入参数，判断图片类型
     */
    private void readIntent() {
        Intent i = getIntent();
        userId = LoginUtils.getUserId(this);
        currentImageId = i.getStringExtra("imageId");
        topicId = i.getStringExtra("tid");
        pictureType = i.getStringExtra("type");

        // Both branches set the same path and action, so only apiMode changes with the type.
        if (pictureType != null && "circle".equals(pictureType)) {
            apiPath = "index.php?app=mobile&mod=attach";
            apiAction = "&act=topicImages";
            apiMode = 1;
        } else {
            apiPath = "index.php?app=mobile&mod=attach";
            apiAction = "&act=topicImages";
            apiMode = 0;
        }
    }

    private int findImageIndex(ArrayList<LargeImageObject> images, String selectedImageId) {
        // Returns the index of the first picture whose id matches, the list's size when none
        // matches, or 0 when selectedImageId is empty. Example: ids a, b, c searched for "b" give
        // 1; searched for "z" they give 3.
        int selected = 0;
        if (!TextUtils.isEmpty(selectedImageId)) {
            for (LargeImageObject image : images) {
                if (selectedImageId.equals(image.getImageId())) {
                    hasTargetImage = true;
                    break;
                }
                selected++;
            }
           
        }
        return selected;
    }

    /**
     * Modes: 1 requests images "middle" around currentImageId, 2 requests "after" rightImageId, 3
     * requests "before" leftImageId. loading is set only when the network is available.
     */
    private void loadImages(int loadMode, int count) {
        // loading comes from the network check, so an offline call leaves it false and a later
        // getItem may try again. Each mode's answer or error clears it.
        loading = NetworkUtils2.isNetworkAvailable(this);
        switch (loadMode) {
            // Each mode has its own callback class: mode 1 uses SendResultCallback, mode 2 uses
            // PhotoClickListener and mode 3 uses PostRunnable.
            case 1:
                if (NetworkUtils2.isNetworkAvailable(this)) {
                    ChannelUpdateHelper.loadTopicImages(this, currentImageId, topicId, "middle", String.valueOf(count), apiPath, apiAction, apiMode, new SendResultCallback(this));
                } else {
                    Toast.makeText(this, getResources().getString(R.string.no_connection_prompt), Toast.LENGTH_SHORT).show();
                }
                break;
            case 2:
                if (NetworkUtils2.isNetworkAvailable(this)) {
                    ChannelUpdateHelper.loadTopicImages(this,rightImageId,topicId,"after", String.valueOf(count), apiPath, apiAction, apiMode, new PhotoClickListener(this));
                } else {
                    Toast.makeText(this, getResources().getString(R.string.no_connection_prompt), Toast.LENGTH_SHORT).show();
                }
                break;
            case 3:
                if (NetworkUtils2.isNetworkAvailable(this)) {
                    ChannelUpdateHelper.loadTopicImages(this, leftImageId, topicId, "before", String.valueOf(count), apiPath, apiAction, apiMode, new PostRunnable(this));
                } else {
                    Toast.makeText(this, getResources().getString(R.string.no_connection_prompt), Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    private int getLoadDirection() {
        // Returns 2 (load after) when the last page change moved right and 3 (load before)
        // otherwise. Equal indexes, as right after the first load, give 3.
        return currentPosition - previousIndex > 0 ? 2 : 3;
    }

    private void showShareDialog() {
        // The dialog is built once and reused, and the user id is set again on every show.
        if(shareDialog == null){
            shareDialog = new ShareMenuDialog(this,R.style.ShareMenuDialog);
            shareDialog.setCancelable(true);
            shareDialog.setCanceledOnTouchOutside(true);
            shareDialog.setShareDataProvider(this);
            shareDialog.setPageId(R.id.picture_p_tok);
        }
        shareDialog.show();
        shareDialog.setUserId(userId);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps the progress dialog from outliving the activity's window.
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }

        // Clears the list shared with the skeletonize screen so it no longer holds these pictures.
        XinshengApp.getInstance().setLargeImageObjects((ArrayList<LargeImageObject>) null);
        if (images != null) {
            images = null;
        }
    }

    @SuppressLint({"InlinedApi", "NewApi"})
    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pic_view_go_skeletionize:
                // Opens the skeletonize screen only when the current slot is loaded. The whole
                // list travels through XinshengApp rather than the intent; request code 178 pairs
                // with onActivityResult, which reads the list back.
                if(images!=null&&images.size()>0&&images.get(viewPager.getCurrentItem())!=null){
                    XinshengApp.getInstance().setLargeImageObjects(images);
                    Intent intent = new Intent(PictureViewActivity.this, SkeletonizePictureActivity.class);
                    intent.putExtras(new Bundle());
                    intent.putExtra("type", 1);
                    intent.putExtra("imageId", images.get(currentPosition).getImageId());
                    intent.putExtra("which", pictureType);
                    intent.putExtra("tid", topicId);
                    intent.putExtra("picSum", picSum);
                    intent.putExtra("currentLeftImageId", leftImageId);
                    intent.putExtra("currentRightImageId", rightImageId);
                    startActivityForResult(intent, 178);
                }
                break;
            case R.id.pic_view_share:
                if(images!=null&&images.size()>0&&images.get(viewPager.getCurrentItem())!=null){
                    HwaTracker.getInstance().onEvent(R.id.picture_p_tok, R.string.share_eve, images.get(viewPager.getCurrentItem()).getImageId(), new String[0]);
                    showShareDialog();
                }
                break;
            case R.id.pic_view_download:
                // checkStorage has already shown a toast when it returns false.
                if (images != null && checkStorage()) {
                    try {
                        String url = images.get(viewPager.getCurrentItem()).getDownload();
                        String fileExtension = images.get(viewPager.getCurrentItem()).getImageType();
                        if (TextUtils.isEmpty(fileExtension))
                            fileExtension = "jpg";
                        // The saved name is the hash of the URL's last path segment plus the
                        // current time in milliseconds, with the image type as extension ("jpg"
                        // when the type is empty). Repeated downloads of one picture therefore get
                        // different names, and the file goes to the public Pictures directory.
                        String fileName = url.substring(url.lastIndexOf("/") + 1);
                        fileName = crypto.HashUtils.hash(fileName + System.currentTimeMillis());
                        fileName += "." + fileExtension;
                        ImageLoader.getInstance().downloadImage(this, url, new java.io.File(android.os.Environment
                                .getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_PICTURES), fileName).getPath());
                        HwaTracker.getInstance().onEvent(R.id.picture_p_tok, R.string.download_eve, images.get(viewPager.getCurrentItem()).getImageId(), new String[0]);
                    } catch (IndexOutOfBoundsException exception) {
                        exception.printStackTrace();
                        Logger.error("PictureViewActivity", "onclick download IndexOutOfBoundsException:" + exception.toString());
                    } catch (Exception exception) {
                        exception.printStackTrace();
                        Logger.error("PictureViewActivity", "onclick download Exception:" + exception.toString());
                    }
                }
                break;
            case R.id.pic_src_tv:
                if (images != null && images.size() > 0 && images.get(viewPager.getCurrentItem()) != null) {
                    String srcURL = images.get(viewPager.getCurrentItem()).getDownload();
                    // Without a download URL only a toast appears; otherwise sourcePictureUtil
                    // opens the original and a tracking event is sent.
                    if (TextUtils.isEmpty(srcURL)) {
                        ToastUtil.showToast("没有原图");
                    } else {
                        sourcePictureUtil.openPictureView(srcURL, "1");
                        HwaTracker.getInstance().onEvent(R.id.picture_p_tok, R.string.original_eve, images.get(viewPager.getCurrentItem()).getImageId(), new String[0]);
                    }
                }
                break;
            default:
                break;
        }
    }

	private boolean checkStorage() {
		// Returns false, with a long toast, when no SD card is mounted or the card lacks space.
		// The mount check comes first, so only one toast is shown.
		boolean ret = true;
		if (!StorageUtil.isSdCardMounted()) {
			ret = false;
			Toast.makeText(this, getString(R.string.sdcard_not_mounted),
					Toast.LENGTH_LONG).show();
		} else if (!StorageUtil.hasEnoughSpace()) {
			ret = false;
			Toast.makeText(this, getString(R.string.sd_space_not_enough),
					Toast.LENGTH_LONG).show();
		}
		return ret;
	}

    /**
     * One listener instance, attached to the pager in initListeners.
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new PicturePageChangeListener(this);

    private String formatSize(long fileSize) {// 转换文件大小
        DecimalFormat df = new DecimalFormat("#.00");
        String fileSizeString = "";
        // Formats with two decimals and the unit B, K or M in steps of 1024. For example, 512
        // gives "512.00B", 2048 gives "2.00K" and 1572864 gives "1.50M". Sizes of 1073741824 and
        // above give an empty string.
        if (fileSize < 1024) {
            fileSizeString = df.format((double) fileSize) + "B";
        } else if (fileSize < 1048576) {
            fileSizeString = df.format((double) fileSize / 1024) + "K";
        } else if (fileSize < 1073741824) {
            fileSizeString = df.format((double) fileSize / 1048576) + "M";
        }
        return fileSizeString;
    }

    final void finishPreload() {
        // The adapter gets images again, and notifyDataSetChanged (with getItemPosition returning
        // POSITION_NONE) rebuilds the pages so newly filled slots show their pictures. Clearing
        // loading lets getItem start the next preload.
        adapter.setImages(images);
        loading = false;
    }

    /**
     * 实现大图滑动类
     */
    private class PictureFragmentAdapter extends FragmentStatePagerAdapter {
        /**
         * The adapter keeps its own images reference, so setImages must be called whenever the
         * activity's list is replaced or filled.
         */
        private ArrayList<LargeImageObject> images;

        public PictureFragmentAdapter(FragmentManager fm, ArrayList<LargeImageObject> images) {
            super(fm);
            this.images = images;
        }

        public void setImages(ArrayList<LargeImageObject> images) {
            this.images = images;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // The page count is the topic's total, picSum. Slots not loaded yet are null, and
            // their pages get an empty URL.
            return picSum;
        }

        @Override
        public Fragment getItem(int i) {
            String img = "";
            if (images.get(i) != null) {
                img = images.get(i).getImageUrl();
            }
            // Preloads only when no load is running and the list has slots. Example with 50 slots:
            // swiping right while building page index 15 checks slot 25, and swiping left while
            // building index 5 checks slot 0. If the checked slot is empty, 18 pictures are
            // requested in that direction.
            if (!loading && images.size() > 0) {
                int direction = getLoadDirection();
                int posPreload;
                switch (direction) {
                    case 2:
                        posPreload = Math.min(i + 10, images.size() - 1);
                        if (images.get(posPreload) == null) {
                            loadImages(direction, 18);
                        }
                        break;
                    case 3:
                        posPreload = Math.max(i - 10, 0);
                        if (images.get(posPreload) == null) {
                            loadImages(direction, 18);
                        }
                        break;
                }
            }
            return PicViewFragment.newInstance(img);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes every notifyDataSetChanged drop and rebuild the current pages
            // instead of keeping them.
            return POSITION_NONE;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Errors from the base class's removal are swallowed so the page's picture is still
            // released below.
            try{
                super.destroyItem(container, position, object);
            }catch (Exception e){

            }



            if(object instanceof PicViewFragment){
                ((PicViewFragment)object).release();

            }
        }
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected void initLayout() {
        // These are placeholder lists until the first answer, when SendResultCallback replaces
        // images with one of picSum slots. progressDialog must already exist here, since
        // initContent creates it. When offline, only a toast is shown and nothing is loaded.
        images = new ArrayList<LargeImageObject>(1);
        pendingImages = new ArrayList<LargeImageObject>(1);
        if (NetworkUtils2.isNetworkAvailable(this)) {
            progressDialog.show();
            loadImages(1, 30);
        } else {
            Toast.makeText(this, getResources().getString(R.string.no_connection_prompt), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void initListeners() {
        skeletonButton.setOnClickListener(this);
        downloadButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        originalSizeView.setOnClickListener(this);
        // The click handlers all go to onClick, which tells the views apart by id.
        viewPager.setOnPageChangeListener(pageChangeListener);
    }

    @Override
    protected void updateOverlay(boolean isRefr) {

    }

    @Override
    protected void initContent(Bundle savedInstanceState) {

        setContentView(R.layout.bbs_picture_view_old);

        skeletonButton = (ImageButton) findViewById(R.id.pic_view_go_skeletionize);//全屏缩放按钮
        viewPager = (PicViewPager) findViewById(R.id.pic_view_viewpager);
        // screenWidth is static and is taken from the display each time the content is set up.
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        imageLoader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();
        // The universal image loader is initialised with its default configuration only when it
        // has not been initialised yet.
        if (!imageLoader.isInited()) {
            imageLoader.init(com.nostra13.universalimageloader.core.ImageLoaderConfiguration.createDefault(this));
        }
        downloadButton = (ImageButton) findViewById(R.id.pic_view_download);
        shareButton = (ImageButton) findViewById(R.id.pic_view_share);
        currentIndexView = (TextView) findViewById(R.id.pic_view_current_index);
        totalNumView = (TextView) findViewById(R.id.pic_view_total_num);
        topToolsLayout = (RelativeLayout) findViewById(R.id.pic_view_top_tools);
        originalSizeView = (TextView) findViewById(R.id.pic_src_tv);
        topToolsLayout.setBackgroundColor(Color.TRANSPARENT);
        if (!ToastUtil.isDayMode(getApplicationContext())) {
            // Night mode gets the night-style dialog. setLoadingText's return value replaces the
            // reference, and tapping outside does not close the dialog.
            progressDialog = UploadProgressDialog.createNightDialog(this);
        } else {
            progressDialog = UploadProgressDialog.createDialog(this);
        }
        progressDialog = progressDialog.setLoadingText("图片信息加载中...");
        progressDialog.setCanceledOnTouchOutside(false);
    }

    @Override
    public XinshengShareDataModel getShareData() {
        XinshengShareDataModel shareModel = null;
        // Returns null when no pictures are loaded. Otherwise the current page's image URL serves
        // as the shared image, the web link and the in-app share payload's URLs.
        if(images!=null&&images.size()>0){
            String imageUrl = images.get(viewPager.getCurrentItem()).getImageUrl();
            String sourceName = getString(R.string.from_share_img_xinsheng);
            shareModel = new XinshengShareDataModel();
            shareModel.setShareImgUrl(imageUrl);
            shareModel.setShareSummary(sourceName);
            shareModel.setShareTitle(getString(R.string.xinsheng_share_image));
            shareModel.setShareWebUrl(imageUrl);
            ChatMsgBean.XsShare xsShare = new ChatMsgBean.XsShare();
            xsShare.title = "图片分享";
            xsShare.content = "图片分享";
            xsShare.xsShareType = "image";
            xsShare.url = imageUrl;
            xsShare.imageUrl = imageUrl;
            shareModel.setShareXsData(xsShare.toString());
        }
        return shareModel;
    }

    @Override
    public int getShareType() {
        return 21;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Only the skeletonize screen's result (request 178, result 177) is handled. The shared
        // list replaces images and goes to the adapter, and the edge ids follow what that screen
        // loaded. The pager then jumps without animation to the returned position unless it is -1.
        if(requestCode==178&&resultCode==177){
            int position = intent.getIntExtra("position",-1);
            leftImageId = intent.getStringExtra("currentLeftImageId");
            rightImageId = intent.getStringExtra("currentRightImageId");
            images = XinshengApp.getInstance().getLargeImageObjects();
            adapter.setImages(images);
            if(position!=-1){
                viewPager.setCurrentItem(position,false);
                if(images.get(position)!=null){
                    HwaTracker.getInstance().onEvent(R.id.picture_p_tok, R.string.click_eve, images.get(position).getImageId(), new String[0]);
                }
            }


        }
    }

    final void dismissProgress() {
        // Dismisses only a dialog that is showing, so calling this from both the success and error
        // paths is harmless.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    final void showNoImageDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage("暂无大图！");
        // The OK button dismisses the dialog and finishes the activity through
        // NoImageConfirmListener.
        builder.setPositiveButton("确定", new NoImageConfirmListener(this));
        builder.create().show();
    }

    @Override
    protected void initViewsExtra() {
        super.initViewsExtra();
        HwaTracker.getInstance().onPageShow(R.id.picture_p_tok, new String[0]);
    }

    /** The pictures of a load, or an empty list when the answer brings none. */
    static ArrayList<LargeImageObject> picturesOf(JSONObject json, LargeImageResultObject result) {
        // A null result and a null list both become a new empty list, so callers can test isEmpty
        // without null checks.
        return result == null || result.getLargeImageInfos() == null ? new ArrayList<LargeImageObject>()
                : result.getLargeImageInfos();
    }

    /** Puts the pictures into the page slots from slot on; slots outside the pages are skipped. */
    final void placePictures(ArrayList<LargeImageObject> pictures, int slot) {
        // Example: with 10 slots, three pictures placed from slot 8 fill slots 8 and 9 and the
        // third is dropped. Placed from slot -1, the first is dropped and the other two land in
        // slots 0 and 1.
        for (LargeImageObject picture : pictures) {
            if (slot >= 0 && slot < images.size()) {
                images.set(slot, picture);
            }
            slot++;
        }
    }

    /**
     * The first load, around the picture tapped: the pages are sized to the topic's picture count,
     * the answer's pictures placed so that the tapped one is page currentIndex, and the pager set
     * up there. No picture at all shows the no-picture dialog.
     */
    class SendResultCallback extends HttpResponseCallback<JSONObject> {
        SendResultCallback(PictureViewActivity activity) {
        }

        @Override
        public void onResponseClass(JSONObject json) {
            super.onResponseClass(json);
            LargeImageResultObject result = Parsers.getLargeImageResultObject(json);
            ArrayList<LargeImageObject> pictures = picturesOf(json, result);
            // loading is cleared before the empty check, so the flag is reset even when the
            // no-picture dialog ends the screen.
            loading = false;
            if (pictures.isEmpty()) {
                dismissProgress();
                showNoImageDialog();
                return;
            }
            // picSum is at least the number of pictures returned, so every picture has a slot, and
            // pageNumber is at least 1.
            picSum = Math.max(result.getSum(), pictures.size());
            pageNumber = Math.max(1, result.getCurrentIndex());
            images = new ArrayList<LargeImageObject>(picSum);
            for (int i = 0; i < picSum; i++) {
                images.add(null);
            }
            // Example: 50 pictures in all, currentIndex 20, and the tapped id at index 5 of 30
            // returned, so placing starts at slot 20 - 5 - 1 = 14 and the tapped picture lands in
            // slot 19, page 20. When the id is not found, position becomes pageNumber - 1 and
            // placing starts at slot 0.
            int position = findImageIndex(pictures, currentImageId);
            if (!hasTargetImage) {
                position = pageNumber - 1;
            }
            placePictures(pictures, pageNumber - position - 1);
            // The first and last returned ids become the edges that the later before and after
            // loads start from.
            leftImageId = pictures.get(0).getImageId();
            rightImageId = pictures.get(pictures.size() - 1).getImageId();
            // Both indexes start on the shown page, so getLoadDirection gives 3 until the first
            // swipe.
            previousIndex = pageNumber - 1;
            currentPosition = pageNumber - 1;
            // showPictures refreshes the labels, builds the pager and closes the progress dialog.
            showPictures();
        }

        @Override
        public void onErrorResponse(int code, String msg) {
            super.onErrorResponse(code, msg);
            // On failure the flag is cleared and the dialog closed, leaving the placeholder list
            // from initLayout.
            loading = false;
            dismissProgress();
        }
    }

    /** The pictures after the last one loaded: placed from the answer's currentIndex on. */
    class PhotoClickListener extends HttpResponseCallback<JSONObject> {
        PhotoClickListener(PictureViewActivity activity) {
        }

        @Override
        public void onResponseClass(JSONObject json) {
            super.onResponseClass(json);
            LargeImageResultObject result = Parsers.getLargeImageResultObject(json);
            ArrayList<LargeImageObject> pictures = picturesOf(json, result);
            // The answer's currentIndex is used directly as the first slot index. An empty answer
            // still runs finishPreload, which clears loading.
            if (!pictures.isEmpty()) {
                rightImageId = pictures.get(pictures.size() - 1).getImageId();
                placePictures(pictures, result.getCurrentIndex());
            }
            finishPreload();
        }

        @Override
        public void onErrorResponse(int code, String msg) {
            super.onErrorResponse(code, msg);
            // On failure only loading is cleared; the slot stays empty, so a later getItem can ask
            // again.
            loading = false;
        }
    }

    /**
     * The pictures before the first one loaded: placed so that the first one loaded stays at
     * page currentIndex.
     */
    class PostRunnable extends HttpResponseCallback<JSONObject> {
        PostRunnable(PictureViewActivity activity) {
        }

        @Override
        public void onResponseClass(JSONObject json) {
            super.onResponseClass(json);
            LargeImageResultObject result = Parsers.getLargeImageResultObject(json);
            ArrayList<LargeImageObject> pictures = picturesOf(json, result);
            if (!pictures.isEmpty()) {
                // position is the index of the current left edge inside the answer, or the
                // answer's size when that id is absent. Example: 18 pictures with the old left id
                // at index 17 and currentIndex 15 start at slot 15 - 17 - 1 = -3. The first three
                // are dropped, the old left picture lands again in slot 14, and the rest fill
                // slots 0 to 13.
                int position = pictures.size();
                for (int i = 0; i < pictures.size(); i++) {
                    if (pictures.get(i).getImageId() != null && pictures.get(i).getImageId().equals(leftImageId)) {
                        position = i;
                        break;
                    }
                }
                // The answer's first id becomes the new left edge for the next before load.
                leftImageId = pictures.get(0).getImageId();
                placePictures(pictures, result.getCurrentIndex() - position - 1);
            }
            finishPreload();
        }

        @Override
        public void onErrorResponse(int code, String msg) {
            super.onErrorResponse(code, msg);
            // On failure only loading is cleared, so a later getItem can ask for the same pictures
            // again.
            loading = false;
        }
    }

    /** A page change: the labels follow the page, and the direction decides the next load. */
    class PicturePageChangeListener implements ViewPager.OnPageChangeListener {
        PicturePageChangeListener(PictureViewActivity activity) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // previousIndex keeps the page just left so getLoadDirection can compare the two, and
            // pageNumber is the 1-based page the labels show.
            previousIndex = currentPosition;
            currentPosition = position;
            pageNumber = position + 1;
            refreshPageLabels();
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }

    /** The no-picture notice's OK closes the browser. */
    class NoImageConfirmListener implements DialogInterface.OnClickListener {
        NoImageConfirmListener(PictureViewActivity activity) {
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            finish();
        }
    }

    /** The screen's width, by which the pages size their placeholder. */
    public static int screenWidth;

    /** The pages' picture loader and its options (cached, a placeholder while loading). */
    public com.nostra13.universalimageloader.core.ImageLoader imageLoader;
    public final com.nostra13.universalimageloader.core.DisplayImageOptions options =
            new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.big_pic_loading).cacheInMemory(true).cacheOnDisk(true).build();

    /** A tap on a page shows or hides the tool bars. */
    public void controlToolViews() {
        // The top bar's current visibility decides the new state, and the three bottom buttons
        // follow it, so all four stay in step.
        int visibility = topToolsLayout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE;
        topToolsLayout.setVisibility(visibility);
        skeletonButton.setVisibility(visibility);
        downloadButton.setVisibility(visibility);
        shareButton.setVisibility(visibility);
    }
}
