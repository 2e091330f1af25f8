/*
 * Lets the user choose up to five photos and a target album, shows them as a row of thumbnails,
 * and queues them for upload. The chosen photos live in the shared PhotoSelection singleton, which
 * the picker screens also use; every rebuild of the row reads from it. onActivityResult merges
 * results from the album picker, gallery and publish screens back into the fields and the row.
 * Upload needs a network, at least one photo and a visible album box; each photo is then queued
 * with its thumbnail cell. onDestroy releases the queue and the selection.
 */
package com.huawei.it.xinsheng.main.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.XinshengApp;
import com.huawei.it.xinsheng.bbs.http.model.ImageUploadQueue;
import com.huawei.it.xinsheng.bbs.http.model.base.BaseImagerQueueUpload;
import com.huawei.it.xinsheng.lib.publics.cirle.bean.CirclePopedomsResult;
import com.huawei.it.xinsheng.main.base.BaseActivity;
import com.huawei.it.xinsheng.main.circle.activity.CircleImageListActivityTwo;
import com.huawei.it.xinsheng.main.circle.activity.CircleSelectAlbumActivity;
import com.huawei.it.xinsheng.main.gallery.PhotoBean;
import com.huawei.it.xinsheng.main.gallery.PhotoSelection;
import com.huawei.it.xinsheng.main.manager.image.loader.ImageLoader;
import com.huawei.it.xinsheng.main.post.FileIconHelper;
import com.huawei.it.xinsheng.main.util.NetworkUtils2;
import com.huawei.it.xinsheng.news.util.ToastUtil;
import com.huawei.it.xinsheng.ui.UploadProgressDialog;
import com.huawei.it.xinsheng.xscomponent.utility.CResoure;

import java.io.File;
import java.util.ArrayList;

/**
 * 发表图片。
 */
public class CircleUploadPictureActivity extends BaseActivity implements View.OnClickListener {
    public static final String TAG = CircleUploadPictureActivity.class.getName();
    
    /**
     * Request code whose result makes onActivityResult rebuild the thumbnails from PhotoSelection;
     * the album picker instead uses the literal 2 in both onClick and onActivityResult.
     */
    private final static int REQUEST_GALLERY = 1;
    /**
     * Request code whose result carries an "imagePaths" list that replaces the whole selection
     * through setSelectedPhotos.
     */
    final static int REQUEST_PUBLISH = 3;
    private Context context;
    /**
     * Row holding one RelativeLayout cell per selected photo, in selection order, with addPicView
     * last when present; uploadPhotos pairs child i with photo i, so this order must hold.
     */
    LinearLayout selectImageLayout = null;
    /**
     * Add-photo button, removed and re-appended by addPhotoView so it stays after the last
     * thumbnail while fewer than five photos are selected.
     */
    ImageView addPicView = null;
    /**
     * 是否夜间
     */
    private String nightMode;
    /** 选择相册*/
    private LinearLayout selectAlbumLayout = null;
    /** 上传到（点击选择相册）*/
    private LinearLayout uptoLayout = null;
    /** 相册ID*/
    private String albumId;
    /** 相册封面*/
    private String albumCover ;
    /** 所属圈子ID*/
    private String groupId;
    /** 所属圈子的名字*/
    private String groupName;
    /** 相册名*/
    private String albumName;
    /** 相册封面ImageView*/
    private ImageView albumLogoView = null;
    /** 相册名TextView*/
    private TextView albumNameView = null;
    /**
     * Visible only when hideFlag equals "1"; set both in initContent and after an album result.
     */
    private ImageView guestFlagView = null;
    /** 专辑标题取自(从相册选择中传值回来)*/
    private String albumTitle ;
    /** 是否对外隐藏*/
    private String hideFlag ;
    
    private ArrayList<CirclePopedomsResult> popedoms;
    /** 个人资源 */
    private long personalSpace = 0;
    private File tempFile = null;
    /**
     * Created on the first upload and reused after that; null until then, which onDestroy checks.
     */
    private ImageUploadQueue uploadQueue;
    /**
     * Receives message 2 from uploadPhotos once every photo has been queued.
     */
    public Handler handler = new PhotoUploadHandler(this);
    private XinshengApp app;
    
    /**
     * Opens the album image list for the current group and album; the album name comes from
     * albumTitle, which only the album picker result sets, and popedom and isjoin are fixed
     * values.
     */
    final void openImageList() {
        Intent i = new Intent(CircleUploadPictureActivity.this, CircleImageListActivityTwo.class);
        i.putExtra("gid", groupId);
        i.putExtra("gName", groupName);
        i.putExtra("albumname", albumTitle);
        i.putExtra("albumcover", albumCover);
        i.putExtra("albumId", albumId);
        i.putExtra("isjoin", true);
        i.putExtra("hide", hideFlag);
        i.putExtra("popedom", "1");
        startActivity(i);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	// nightMode is "0" when isNightMode() is true and "1" otherwise; initContent and
    	// updateOverlay use the same coding.
    	app = XinshengApp.getInstance();
    	nightMode = isNightMode() ? "0" : "1";
        Intent intent = getIntent();
        albumId = intent.getStringExtra("albumId");
        
        groupId = intent.getStringExtra("gid");
        groupName = intent.getStringExtra("gName");
        albumName = intent.getStringExtra("albumname");
        albumCover = intent.getStringExtra("albumcover");
        popedoms = (ArrayList<CirclePopedomsResult>)intent.getSerializableExtra("listPopedom");
        hideFlag = intent.getStringExtra("hide");
        intent.getIntExtra("max_checked_num", -1);
        // Defaults to -1 when the extra is missing, so getRemainingSpace then starts below zero.
        personalSpace = intent.getLongExtra("personal_space", -1);

        // Kept for the ImageLoader and DisplayMetrics calls made later from this class.
        this.context = this;
        
        // Called only after every extra above has been read into the fields.
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getTitleBarLayout() {
        return CResoure.getLayoutId(getBaseContext(), "title_bar");
    }

    @Override
    protected boolean hasTitleBar() {
        return true;
    }
    @Override
    protected void applyTitleBarTheme(boolean isNightMode) {
 	   super.applyTitleBarTheme(isNightMode);
        setTitleText("传照片");
        setLeftClickListener(null);
        // The right-two button acts as the upload button: onClick sends btn_right_two to
        // uploadPhotos.
        setRightTwoClickListener(this);
        // Wrap content so the text label fits instead of the button's fixed width.
        rightTwoButton.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
        rightTwoButton.setBackgroundResource(R.color.transparent);
        rightTwoButton.setText("上传");
        rightTwoButton.setTextColor(getResources().getColor(R.color.front_focus_color));
    	rightTwoButton.setTextSize(18);
    	if (isNightMode) {
    		rightTwoButton.setTextColor(getResources().getColor(skinManager.getSkinTextId("front_focus_color")));
    	}else{
    		rightTwoButton.setTextColor(getResources().getColor(skinManager.getSkinTextId("front_night_focus_color")));
    	}
    }

    @Override
    protected void initLayout() {

    }

    @Override
    protected void initListeners() {
        // Both views come from initContent, so they must already be looked up here; onClick also
        // handles the title bar buttons.
        uptoLayout.setOnClickListener(this);
        addPicView.setOnClickListener(this);
    }

    @Override
    protected void updateOverlay(boolean isNightMode) {
        super.updateOverlay(isNightMode);
        // Only the field changes here; the dialog and layout picked in initContent from the old
        // value stay as they are.
        nightMode = isNightMode ? "0" : "1";
    }
    
    /**
     * Built in initContent according to nightMode; touching outside does not cancel it.
     */
    UploadProgressDialog uploadDialog;

	private View rootView;
    @Override
    protected void initContent(Bundle savedInstanceState) {
		// When nightMode is "1", the night variants of both the dialog and the layout are chosen.
		if ("1".equals(nightMode)) {
			uploadDialog = UploadProgressDialog.createNightDialog(this);
		} else {
			uploadDialog = UploadProgressDialog.createDialog(this);
		}
		uploadDialog.setCanceledOnTouchOutside(false);
		uploadDialog.setLoadingText(getResources().getString(R.string.uploading_pic));
        if ("1".equals(nightMode)) {
        	rootView = LayoutInflater.from(this).inflate(R.layout.circle_photo_upload_night, null);
        } else {
        	rootView = LayoutInflater.from(this).inflate(R.layout.circle_photo_upload, null);
        }
        setContentView(rootView);

        selectImageLayout = (LinearLayout)rootView.findViewById(R.id.select_img);
        // Looked up through the activity rather than rootView; after setContentView both reach the
        // same tree.
        addPicView = (ImageView) findViewById(R.id.add_pic);
        uptoLayout = (LinearLayout)rootView.findViewById(R.id.upto);
        selectAlbumLayout = (LinearLayout)rootView.findViewById(R.id.upto_select_ablum);
        albumLogoView = (ImageView)rootView.findViewById(R.id.ablum_logo);
    	albumNameView = (TextView)rootView.findViewById(R.id.ablum_name);
    	guestFlagView = (ImageView) rootView.findViewById(R.id.ablum_guest_flag_iv);
    	
    	// The album box is shown only when all three extras are present; otherwise it stays hidden
    	// and uploadPhotos refuses until an album is picked.
    	if (albumId != null && albumName != null && albumCover != null) {
    		selectAlbumLayout.setVisibility(View.VISIBLE);
    		albumLogoView.setScaleType(ImageView.ScaleType.CENTER_CROP);
    		ImageLoader.getInstance().loadImage(context, albumLogoView, albumCover);
            albumNameView.setText(albumName);
    	}else{
    		selectAlbumLayout.setVisibility(View.GONE);
    	}
    	
        // Photos already in the shared selection are redrawn as thumbnails; with none, only the
        // add button is sized and placed.
        if (PhotoSelection.getInstance().getCount() > 0) {
        	for (PhotoBean bean : PhotoSelection.getInstance().getPhotos()) {
        		addPhotoView(bean.path);
        	}
        } else {
        	DisplayMetrics dm = context.getResources().getDisplayMetrics();
            int widthPixels = dm.widthPixels;
            int heightPixels= dm.heightPixels;
            int screenPixels = widthPixels < heightPixels ? widthPixels : heightPixels;
            // Each cell is a fifth of the shorter screen side after 20dp is taken off each edge.
            // For example, 1080 px at density 3 gives (1080 - 60 - 60) / 5 = 192 px.
            int width = (int) ((screenPixels - 20 * dm.density - 20 * dm.density) / 5.0f);
        	LinearLayout.LayoutParams imgLp = new LinearLayout.LayoutParams(width,
                    width);
            imgLp.leftMargin = (int) (5 * dm.density);
        	// findViewById on the row finds the button when it is already a child, so it is not
        	// added a second time.
        	if (selectImageLayout.findViewById(R.id.add_pic) == null) {
                addPicView.setLayoutParams(imgLp);
                addPicView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                selectImageLayout.addView(addPicView);
        	}
        }
        
        // Needs the "hide" extra to be present, since equals is called on it directly.
        if (hideFlag.equals("1")) {
        	guestFlagView.setVisibility(View.VISIBLE);
        } else {
        	guestFlagView.setVisibility(View.GONE);
        }
    }

    /**
     * Appends one thumbnail cell: the add button is taken out first and put back at the end, so it
     * stays last. The cell is a square of the same width as in initContent, holding the image and
     * a delete icon at its top right. The path is stored as a tag on the image view and passed to
     * the delete listener.
     */
    private void addPhotoView(String path) {
    	selectImageLayout.removeView(addPicView);
    	DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int widthPixels = dm.widthPixels;
        int heightPixels= dm.heightPixels;
        int screenPixels = widthPixels < heightPixels ? widthPixels : heightPixels;
        int width = (int) ((screenPixels - 20 * dm.density - 20 * dm.density) / 5.0f);
    	RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, width);

    	ImageView imageView = new ImageView(this);
    	imageView.setLayoutParams(params);
    	imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
    	imageView.setTag(R.id.CircleUploadPictureActivity_img_id, path);
    	
    	RelativeLayout parent = new RelativeLayout(this);
    	parent.addView(imageView);
    	
    	ImageView deleteImageView = new ImageView(this);
    	deleteImageView.setImageResource(R.drawable.photo_select_delete_icon);
		// The delete icon is a third of the thumbnail side; a 192 px cell gives a 64 px icon.
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(imageView.getLayoutParams().width / 3,
				imageView.getLayoutParams().width / 3);
		lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
    	parent.addView(deleteImageView, lp);
    	
        LinearLayout.LayoutParams imgLp = new LinearLayout.LayoutParams(imageView.getLayoutParams().width,
                imageView.getLayoutParams().height);
        imgLp.rightMargin = (int) (5 * dm.density);
        selectImageLayout.addView(parent, imgLp);
        
        // The listener gets both the path and the whole cell, so it can act on the selection entry
        // and on the view.
        deleteImageView.setOnClickListener(new PhotoDeleteListener(this, path, parent));
        
        ImageLoader.getInstance().loadImage(context, imageView, "file://" + path);
        // The count is for the whole selection, not the cells added so far. With five photos the
        // button is never re-added; with fewer, it ends up after the last cell.
        if ((PhotoSelection.getInstance().getCount() < 5) && (selectImageLayout.findViewById(R.id.add_pic) == null)) {
    		addPicView.setLayoutParams(params);
    		addPicView.setScaleType(ImageView.ScaleType.CENTER_CROP);
    		selectImageLayout.addView(addPicView);
        }
        
        imageView.setOnClickListener(new PhotoPreviewListener(this));
    }
   
    protected void openGallery(int requestType) {
        // Hands over the current selection and -1L to the picker.
        FileIconHelper.pickPhoto(this, requestType, -1L, PhotoSelection.getInstance().getPhotos());
    }

    @Override
    public void onClick(View v) {
    	Intent i = null;
        switch (v.getId()) {
	        case R.id.btn_left:
	            onBackPressed();
	            break;
	        case R.id.btn_right_two:
	            uploadPhotos();
	            break;
	        case R.id.add_pic:
	            // The picker gets the five-photo cap and the space left after the photos already
	            // chosen.
	            FileIconHelper.pickPhotos(this, 5, getRemainingSpace());
	            break;
	        case R.id.upto:
	            i = new Intent(this,CircleSelectAlbumActivity.class);
	            i.putExtra("albumId", albumId);
	            i.putExtra("gid", groupId);
	            // Request code 2 is matched by the first case in onActivityResult.
	            startActivityForResult(i, 2);
	            break;
	        default:
	            break;
        }

    }
    
    /**
     * Subtracts each selected file from personalSpace, a file over 500KB as 500KB. For example,
     * 1000000 with a 300-byte file and a 600KB file gives 1000000 - 300 - 512000 = 487700. The
     * result can go below zero. A path with no file behind it has length 0 and subtracts nothing.
     */
    private long getRemainingSpace() {
    	long size =  personalSpace;
    	for (String path : PhotoSelection.getInstance().getPaths()) {
    		File file = new File(path);
    		// 超过500KB的文件按500KB计
    		if (file.length() > 500 * 1024) {
    			size -= 500 * 1024;
    		} else {
    			size -= file.length();
    		}
    	}
    	return size; 
    }
    
    /**
     * Clears every cell, including the add button; the addPhotoView calls put the button back at
     * the end while fewer than five photos are selected.
     */
    private void refreshPhotoViews() {
    	selectImageLayout.removeAllViews();
    	for (PhotoBean bean : PhotoSelection.getInstance().getPhotos()) {
    		addPhotoView(bean.path);
    	}
    }
    
    /**
     * Replaces the shared selection with the given list and redraws the row from it.
     */
    protected void setSelectedPhotos(ArrayList<PhotoBean> photos) {
    	PhotoSelection.getInstance().clear();
    	PhotoSelection.getInstance().setPhotos(photos);
    	selectImageLayout.removeAllViews();
    	for (PhotoBean bean : PhotoSelection.getInstance().getPhotos()) {
    		addPhotoView(bean.path);
    	}
    	// When the list is empty no addPhotoView call runs, so this puts the add button back on
    	// its own.
    	if ((PhotoSelection.getInstance().getCount() < 5) && (selectImageLayout.findViewById(R.id.add_pic) == null)) {
    		selectImageLayout.addView(addPicView);
    	}
    }
    
    
    @SuppressWarnings("unchecked")
    @Override
	protected void onActivityResult(int requestCode,
    		int resultCode,
    		Intent intent) {
    	super.onActivityResult(requestCode, resultCode, intent);
    	// Results that are cancelled or failed leave every field and view unchanged; the cases
    	// below read the returned intent.
    	if (resultCode != RESULT_OK){
    		return;
    	}
    	switch(requestCode) {
    	// Album picker result: the new album replaces all album fields, and making
    	// selectAlbumLayout visible is what lets uploadPhotos proceed. The cover comes back under
    	// "coverUrl", not "albumcover".
    	case 2:
    		albumId = intent.getStringExtra("albumId");
    		albumCover = intent.getStringExtra("coverUrl");
    		albumTitle = intent.getStringExtra("albumname");
    		hideFlag = intent.getStringExtra("hide");
    		selectAlbumLayout.setVisibility(View.VISIBLE);
    		albumLogoView.setScaleType(ImageView.ScaleType.CENTER_CROP);
    		popedoms = (ArrayList<CirclePopedomsResult>)intent.getSerializableExtra("listPopedom");
			ImageLoader.getInstance().loadImage(context, albumLogoView, albumCover);
            albumNameView.setText(albumTitle);

    		if ("1".equals(hideFlag)) {
    			guestFlagView.setVisibility(View.VISIBLE);
    		} else {
    			guestFlagView.setVisibility(View.GONE);
    		}
    		break;
    	case REQUEST_GALLERY:
    		refreshPhotoViews();
    		break;
    	case REQUEST_PUBLISH:
    		setSelectedPhotos((ArrayList<PhotoBean>) intent.getSerializableExtra("imagePaths"));
    		break;
        default:
            break;
    	}
    }
    
    /**
     * Checks are made in order: network, then at least one photo, then a chosen album, shown by a
     * visible album box. The first failure shows a toast and returns before anything is queued.
     */
    private void uploadPhotos() {
    	if (!NetworkUtils2.isNetworkAvailable(this)){
    		ToastUtil.showToast(R.string.no_connection_prompt);
    		return;
    	}
    	if (PhotoSelection.getInstance().getCount() == 0){
    		ToastUtil.showToast((CharSequence) "请选择图片");
    		return;
    	}
    	if (selectAlbumLayout.getVisibility() != View.VISIBLE){
    		ToastUtil.showToast(R.string.circle_select_album);
    		return;
    	}
    	
    	if (uploadQueue == null) {
    		uploadQueue = new ImageUploadQueue(1, BaseImagerQueueUpload.Type.FIFO);
    	}
    	// The delay is 5 * 1024 when the app flag is set and 500 otherwise. The flag is cleared at
    	// the end of this method, so later uploads use 500 until something sets it again.
    	uploadQueue.setLoadDelay(app.getLoaded() ? 5 * 1024 : 500);
    	((ImageUploadQueue) ((ImageUploadQueue) uploadQueue.setActivity(this))
    			   .setCount(PhotoSelection.getInstance().getCount()))
    			   .setContainer(selectImageLayout);
    	
    	// Child i of the row is the cell for photo i, because cells are appended in selection
    	// order. The add button, if present, sits after them and is never reached, since the loop
    	// stops at the photo count.
    	for (int i = 0; i < PhotoSelection.getInstance().getCount(); i++) {
    		PhotoBean bean = (PhotoBean) PhotoSelection.getInstance().getPhotos().get(i);
    		uploadQueue.loadImage(bean.path, selectImageLayout.getChildAt(i), 
    				albumId, groupId, bean.isOriginal, bean.isAttachFile);
    	}
    	
    	handler.sendEmptyMessage(2);
    	app.setLoaded(false);
    }
    
	@Override
	protected void onDestroy() {
		// The queue is null if no upload was ever started.
		if (uploadQueue != null) {
			uploadQueue.release();
		}
		PhotoSelection.getInstance().release();
		super.onDestroy();
	}
}
