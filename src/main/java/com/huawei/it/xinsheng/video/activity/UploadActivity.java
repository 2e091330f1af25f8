/*
 * Collects a video's title, introduction, category, label and agreement to the upload protocol,
 * then hands the upload to UploadService. onCreate reads the day/night mode first, because the
 * layout, both progress dialogs and the title bar all depend on it. It then starts a background
 * fetch through TagListHandler that fills the parallel name and child lists. The wheel dialogs
 * read those lists, and updateActivityUI writes the picks back into the current* fields. After the
 * service starts, checkDataSucceed or checkDataFail settles the shown "checking" dialog, either
 * moving on to UploadVideoActivity or stopping the service.
 */
package com.huawei.it.xinsheng.video.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.bbs.bean.TNickListResult;
import com.huawei.it.xinsheng.lib.publics.publics.bean.UploadTrackResult;
import com.huawei.it.xinsheng.bbs.interfaces.PriorityListener;
import com.huawei.it.xinsheng.db.TNickListAdapter;
import com.huawei.it.xinsheng.ui.UploadProgressDialog;
import com.huawei.it.xinsheng.util.MyLog;
import com.huawei.it.xinsheng.util.SystemUtils;
import com.huawei.it.xinsheng.lib.publics.video.bean.TagListLabelObj;
import com.huawei.it.xinsheng.video.bean.VideoLabel;
import com.huawei.it.xinsheng.video.bean.VideoLabelObj;
import com.huawei.it.xinsheng.lib.publics.video.bean.VideoTagList;
import com.huawei.it.xinsheng.video.broadcast.UploadCheckBroadcastReceiver;
import com.huawei.it.xinsheng.video.http.obj.VideoLabelResultSearch;
import com.huawei.it.xinsheng.video.http.obj.VideoTagListResult;
import com.huawei.it.xinsheng.video.ui.CategoryWheelDialog;
import com.huawei.it.xinsheng.video.ui.LableWheelDialog;
import com.huawei.it.xinsheng.video.upload.UploadService;
import com.huawei.it.xinsheng.video.util.VideoUtils;
import com.huawei.it.xinsheng.XinshengApp;
import com.huawei.it.xinsheng.bbs.activity.xinshengApp;
import com.huawei.it.xinsheng.xscomponent.widget.actionbarsherlock.app.SherlockActivity;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class UploadActivity extends SherlockActivity implements View.OnClickListener,PriorityListener{

	private static final String TAG ="UploadActivity";
	  //分类数据combo一览
    private ArrayList<VideoTagList> lstVideoTag=null;
    //标签数据combo一览
    private ArrayList<VideoLabel> lstVideoLabel=null;	
    
    //标题
    private EditText upload_title;
    //简介
    private EditText upload_introduction;
    //剩余字数
    private TextView tvw_hint_count;
    //分类一级
    private TextView tvw_category_pater;
    //分类二级
    private TextView tvw_category_child;
    //标签一级
    private TextView tvw_label_pater;
    //标签二级
    private TextView tvw_label_child;
    
    //分类的向右箭头
    private ImageView ivw_category_right;
    //标签的向右箭头
    private ImageView ivw_label_right;
    //勾选框
    private CheckBox cb_protocol;
    //计算简介剩余内容的长度
    private int currentContentLength=300;  
	
    //标题
    private TextView tv_title;
    private Button btn_left;
    private Button btn_right,btn_right_two;
    private ImageView img_title_state;
    
   /**
    * Loading dialog for the tag and label fetch. It is shown on VIDHP_INIT and dismissed on
    * DATA_LOADED or NETWORK_ERROR.
    */
   UploadProgressDialog upd;

    
    //标签的每行容器
    private LinearLayout lly_label;
    //协议的每行容器
    private LinearLayout lly_protocol;
    //协议条目
    private ImageView img_protocol;
    
    //上拉列表容器
    private RelativeLayout rlt_category;
    //协议
    private TextView protocol_text;
    private Button btn_upload;  
    
    /**
     * Created during field initialisation on the thread that builds the activity, so the worker
     * threads' sendEmptyMessage calls run handleMessage on that thread's looper.
     */
    private TagListHandler  handler = new TagListHandler();     
    /**
     * Progress dialog for the upload check, shown after UploadService is started and dismissed by
     * checkDataFail or the CHECK_UPLOAD_FILE thread.
     */
    private UploadProgressDialog dialog=null;   
    
	  //分类的两级数据
	private ArrayList<NameValuePair> category_infos;
	/**
	 * Index-aligned with category_infos: entry i holds the children of the parent at
	 * category_infos position i, because both are appended in the same loop.
	 */
	private ArrayList<ArrayList<TagListLabelObj>> lstCategorys;    //分类的第二级菜单 
	
	//标签的两级数据
	private ArrayList<NameValuePair> label_infos;
	/**
	 * Index-aligned with label_infos in the same way, built by one loop that skips the same
	 * entries for both.
	 */
	private ArrayList<ArrayList<VideoLabelObj>> lstLabels;       //标签的第二级菜单
	/**
	 * "1" selects the night layout, night dialogs and the dimming overlay. Any other value,
	 * including the default "0", means day mode.
	 */
	private String dis_mode;
	
	/**
	 * Current selections from updateActivityUI. They stay null until a matching pick succeeds, and
	 * a later pick that fails its bounds checks leaves the previous value in place.
	 */
	NameValuePair currentCategoryPater;  
	TagListLabelObj currentCategoryChild;
	NameValuePair currentLabelPater;
	VideoLabelObj  currentLabelChild;
	
	UploadCheckBroadcastReceiver uploadCheckBroadcastReceiver;
	
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		// Must run first: it sets dis_mode and the content view, which setSupportActionBar and
		// initViews then read through dis_mode.equals and findViewById.
		estimateDayOrNight();
		XinshengApp.getInstance().addActivityToStack(this);
		
		setSupportActionBar();
		// Read before the fetch starts because the label query in the worker thread passes userId.
		userId = getSharedPreferences("com.huawei.user", Context.MODE_APPEND)
		.getString("cell", "");
		category_infos =new ArrayList<NameValuePair>();
		lstCategorys = new ArrayList<ArrayList<TagListLabelObj>>();
		label_infos = new ArrayList<NameValuePair>();
		lstLabels = new ArrayList<ArrayList<VideoLabelObj>>();
		
		initViews();
		setListener();
		// Only the fetch thread assigns these lists, so a freshly created activity always starts
		// the fetch here.
		if(lstVideoTag==null||lstVideoLabel==null){
			handler.initviewdata();
		}
		registerUploadCheckBroadcast();
	}
	
	/**
	 * Replaces the action bar with the inflated title_bar view, keeping only the back button and
	 * the title visible.
	 */
	private void setSupportActionBar(){
		getSupportActionBar().setDisplayShowCustomEnabled(true);
		getSupportActionBar().setDisplayShowHomeEnabled(false);
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		View view=getLayoutInflater().inflate(R.layout.title_bar, null);
		// The night background applies only to this custom title view. The page itself gets its
		// night look from the layout chosen in estimateDayOrNight.
		if(dis_mode.equals("1")){
			//头部背景
			SystemUtils.setBuildSDKBackground(view.findViewById(R.id.rly_title_bar), getResources().getDrawable(R.drawable.header_bg_night));
		}
		btn_left=(Button) view.findViewById(R.id.btn_left);
		btn_left.setBackgroundResource(R.drawable.title_button_back_selector);
		tv_title = (TextView)view.findViewById(R.id.tvw_title);
		tv_title.setText(R.string.upload);
		
		img_title_state=(ImageView) view.findViewById(R.id.ivw_title_state);
		img_title_state.setVisibility(View.GONE);
		btn_right=(Button) view.findViewById(R.id.btn_right);
		btn_right.setVisibility(View.GONE);
		btn_right_two=(Button) view.findViewById(R.id.btn_right_two);
		btn_right_two.setVisibility(View.GONE);
		getSupportActionBar().setCustomView(view);	
	}
	private void initViews(){
		btn_upload=(Button) findViewById(R.id.btn_upload);
		//放置标题的编辑框
		upload_title = (EditText) findViewById(R.id.upload_title);
		//放置简介的编辑框
		upload_introduction= (EditText) findViewById(R.id.upload_introduction);
		tvw_hint_count = (TextView) findViewById(R.id.tvw_hint_count);
		tvw_category_pater= (TextView) findViewById(R.id.tvw_category_pater);
		tvw_category_child= (TextView) findViewById(R.id.tvw_category_child);
		
		tvw_label_pater= (TextView) findViewById(R.id.tvw_label_pater);
		tvw_label_child= (TextView) findViewById(R.id.tvw_label_child);
		
		ivw_category_right = (ImageView) findViewById(R.id.ivw_category_right);
		ivw_label_right = (ImageView) findViewById(R.id.ivw_label_right);
		
		cb_protocol=(CheckBox) findViewById(R.id.cb_upload_protocol);
		rlt_category=(RelativeLayout) findViewById(R.id.rlt_category);
		lly_label = (LinearLayout) findViewById(R.id.lly_label);
		// Uses the same dis_mode rule as upd, but this dialog carries the "upload check" loading
		// text.
		if(dis_mode.equals("1")){
			dialog=UploadProgressDialog.createNightDialog(this);
		}
		else{
			dialog=UploadProgressDialog.createDialog(this);
		}
		dialog.setCanceledOnTouchOutside(false);
		dialog.setLoadingText(getResources().getString(R.string.file_upload_check_loading));
		img_protocol=(ImageView) findViewById(R.id.img_protocol);
		protocol_text=(TextView) findViewById(R.id.protocol_text);
		lly_protocol=(LinearLayout) findViewById(R.id.lly_protocol);
	}

	private void registerUploadCheckBroadcast(){
		// The null guard makes a repeat call register nothing more. unregisterUploadBroadcast
		// nulls the field, so a later call here can register again.
		if(uploadCheckBroadcastReceiver==null){
			uploadCheckBroadcastReceiver=new UploadCheckBroadcastReceiver(this);
			IntentFilter filter= new IntentFilter("com.huwei.it.xinsheng.video.broadcast.UploadCheckBroadcastReceiver");
			this.registerReceiver(uploadCheckBroadcastReceiver,filter);
		}
	}
	private void unregisterUploadBroadcast(){
		if(uploadCheckBroadcastReceiver!=null){
			this.unregisterReceiver(uploadCheckBroadcastReceiver);
			uploadCheckBroadcastReceiver=null;
		}
	}
	/**
	 * Every clickable view shares one listener, and onClick dispatches on the view id.
	 */
	private void setListener(){
		btn_upload.setOnClickListener(this);
		rlt_category.setOnClickListener(this);
		lly_label.setOnClickListener(this);
		btn_left.setOnClickListener(this);
		img_protocol.setOnClickListener(this);
		protocol_text.setOnClickListener(this);
		lly_protocol.setOnClickListener(this);
	  //注册监听器.通过此监听器动态的显示余量
		upload_introduction.addTextChangedListener(new IntroductionWatcher());		
	}

	public void onClick(View v) {
		switch(v.getId()){
			// The category row opens the label wheel, fed by label_infos and lstLabels. Its result
			// comes back through updateActivityUI with index_type 2, which fills the category text
			// views.
			case R.id.rlt_category:
				new LableWheelDialog(this, R.style.MyDialogStyle, UploadActivity.this
						,label_infos,lstLabels, currentLabelPater,dis_mode).show();
				break;
			// The label row opens the category wheel over category_infos and lstCategorys. Its
			// result returns with index_type 1 and fills the label text views.
			case R.id.lly_label:
				 new CategoryWheelDialog( this, R.style.MyDialogStyle,UploadActivity.this
						,category_infos,lstCategorys,currentCategoryPater,dis_mode ).show();
				break;
			// Tapping the protocol text toggles the checkbox, which checkTextContent requires to
			// be checked.
			case R.id.protocol_text:
					if(cb_protocol.isChecked()){
						 cb_protocol.setChecked(false);
					}else{
						cb_protocol.setChecked(true);
					}
				break;
			// Both the container and the icon open the protocol page, and the checkbox state is
			// left unchanged.
			case R.id.lly_protocol:
			case R.id.img_protocol:
			{
		         Intent intent =new Intent(this,UploadProtocolActivity.class);
		         startActivity(intent);
				break;
			}
			// Nothing is sent unless checkTextContent passes. Its category-text test holds only
			// after updateActivityUI has assigned currentLabelChild, which is read below.
			case R.id.btn_upload:
				if ( checkTextContent()) {
					String title = upload_title.getText().toString();
					String introduction = upload_introduction.getText().toString();
					// The video path and thumbnail path come from extras of the intent that
					// started this activity.
					Intent intent = getIntent();
					String path=intent.getStringExtra("com.huawei.xinsheng.intent.extra.EXTRA_UPLOAD_VIDEO_URL");
					String thumbPath=intent.getStringExtra("com.huawei.xinsheng.intent.extra.EXTRA_DOWNLOAD_VIDEO_URL");
					Intent uploadIntent = new Intent(getApplicationContext(), UploadService.class);
					UploadTrackResult o=new UploadTrackResult();
					SharedPreferences setting=getSharedPreferences("com.huawei.user",Context.MODE_APPEND);
					o.setUid(setting.getString("cell", ""));
					// The database is opened and closed around a single read of the row with
					// status 1. The returned object is used only after close.
					TNickListAdapter nickListDao=new TNickListAdapter(UploadActivity.this);
					nickListDao.open();
					TNickListResult nicklists=nickListDao.getDataByStatus(1);
					nickListDao.close();
					o.setImgUrl(nicklists.getFaceurl());
					o.setNickName(nicklists.getMaskName());
					o.setNickId(nicklists.getMaskId());
					o.setClientpath(path);
					// File.length() returns 0 for a path that does not exist, so the size is sent
					// as "0" rather than failing here.
					o.setSize(String.valueOf(new java.io.File(path).length()));
					// The category id comes from the label-wheel pick, while the label id comes
					// from the category-wheel pick, which is optional and skipped when nothing was
					// chosen.
					o.setCategoryId(currentLabelChild.getId());
					if(currentCategoryChild!=null){
						o.setLabelid(currentCategoryChild.getLableId());
					}
					o.setTitle(title);
					o.setPic(thumbPath);
					o.setIntroduction(introduction);
					uploadIntent.putExtra("com.huawei.xinsheng.intent.extra.EXTRA_UPLOAD_RESULT",o);
					startService(uploadIntent);
					// Shown after startService. Only checkDataFail or the CHECK_UPLOAD_FILE path
					// closes it, and it cannot be dismissed by touching outside it.
					dialog.show();
				} 
				break;
			case R.id.btn_left:
				onBackPressed();
				break;
			default:
				break;
		}
	 }
	 /**
	  * Checks run in order and only the first failure is toasted. For example, a title of "  "
	  * trims to "" and gives the title error, even if the other fields are also empty.
	  */
	 private boolean checkTextContent() {
		boolean isReady = false;
		String title = upload_title.getText().toString().trim();
		String introduction = upload_introduction.getText().toString().trim();
		String category= tvw_category_pater.getText().toString().trim();
		
		if (title == null||title.equals("")) {
			toastInfo( getResources().getString(R.string.upload_errorinfo_title));
		} else if (introduction == null||introduction.equals("")) {
			toastInfo( getResources().getString(R.string.upload_errorinfo_introduction));
		}else if (category == null||category.equals("")) {
			toastInfo( getResources().getString(R.string.upload_errorinfo_category));
		}else if (!cb_protocol.isChecked()){
			toastInfo( getResources().getString(R.string.upload_errorinfo_protocol));
		}
		 else {
			isReady = true;
		}
		return isReady;
	}
	 
	 private void toastInfo(String info) {
		Toast.makeText(this, info, Toast.LENGTH_SHORT).show();
	 }
	 

	 private String userId="";
	/**
	 * Runs all fetch and post-check work. Message codes are passed in from its own methods and
	 * from the worker threads it starts.
	 */
	@SuppressLint("HandlerLeak")
	class TagListHandler extends Handler {
		private final int VIDHP_INIT = 0;
        private final int VIDHP_DISVIEW =1;
		private final int NETWORK_ERROR = 2;
		private final int CHECK_UPLOAD_FILE = 3;
		private final int DATA_LOADED=4;
		
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Shows the loading dialog on the handler thread, then does the network queries on a
			// new thread. That thread appends into the activity's shared lists and reports back
			// with DATA_LOADED or NETWORK_ERROR.
			case VIDHP_INIT:
				upd.show();
				new Thread() {
					@Override
					public void run() {
						if (SystemUtils.isNetworkAvailable(UploadActivity.this)) {
							VideoTagListResult tagListResult=new  VideoTagListResult();
							lstVideoTag =tagListResult.getTagListResult(UploadActivity.this, "doQueryTagListInterface", getResources().getString(R.string.language));
							VideoLabelResultSearch labelResult=new  VideoLabelResultSearch();
							lstVideoLabel =labelResult.getVideoLabelObj(UploadActivity.this, "doQueryLevel", -1,userId);
							//分类的级联操作
							
							if (lstVideoTag != null) {
								// Each parent becomes a pair of (lable id, name), and its tag list
								// is stored at the same index in lstCategorys.
								for (VideoTagList o : lstVideoTag) {
									NameValuePair nvp = new BasicNameValuePair(o.getLableId(), o.getName());
									category_infos.add(nvp);
									lstCategorys.add(o.getTags());
								}
							}
							//标签的级联操作
							if(lstVideoLabel!=null){
								int size= lstVideoLabel.size();
								VideoLabel o;
								for(int i=0;i<size;i++){
									o=lstVideoLabel.get(i);
									// Entries with id "000000" or "999999" get no row in either
									// list, so wheel indices count only the kept entries. The
									// first test is written so a null id cannot fail, but the
									// second calls equals on the id directly.
									if("000000".equals(o.getId()) || o.getId().equals("999999")){
										//全部或者undifined不显示
										continue;
									}
									NameValuePair nvp= new BasicNameValuePair(o.getId(), o.getName());
									label_infos.add(nvp);
									lstLabels.add(o.getResultList());
								}
							}
							// DATA_LOADED is posted whether or not the label list came back
							// non-null. It is the message that closes the loading dialog after
							// a fetch.
							sendEmptyMessage(DATA_LOADED);
						}
						//没有网络连接
						else {
							sendEmptyMessage(NETWORK_ERROR);
						}
					}
				}.start();
				break;
			// The fetch thread posts this without filling any list, so the wheel dialogs open with
			// empty data.
			case NETWORK_ERROR:
				if (upd.isShowing()) {
					upd.dismiss();
				}
				toastInfo(getResources().getString(R.string.no_connection_prompt));
				break;
			// The one-second wait runs on its own thread so the handler's thread is not blocked.
			// After it, this activity is replaced by UploadVideoActivity.
			case CHECK_UPLOAD_FILE:
				new Thread() {
					@Override
					public void run() {
						try {
							sleep(1000);
						} catch (InterruptedException e) {
							MyLog.e(TAG, e.toString());
						}
						dialog.dismiss();
						Intent intent=new Intent(UploadActivity.this, UploadVideoActivity.class);
				        startActivity(intent);
				        finish();
					}
				}.start();
				break;
			// Ends a successful fetch. The lists were filled before this message was posted.
			case DATA_LOADED:
				if(upd.isShowing()) upd.dismiss();
				break;
			default:
				break;
			}
		}
		/**
		 * Entry point for the fetch. It only posts VIDHP_INIT, so the dialog and thread start on
		 * the handler's thread.
		 */
		public void initviewdata() {
			sendEmptyMessage(VIDHP_INIT);
		}
		public void checkUpload(){
			sendEmptyMessage(CHECK_UPLOAD_FILE);
		}
	}
	/**
	 * Keeps currentContentLength at 300 minus the introduction length. For example, 12 characters
	 * gives 288, shown between the two remain-text strings.
	 */
	private class IntroductionWatcher implements TextWatcher{

		/**
		 * Android calls this between beforeTextChanged and afterTextChanged, so the value shown by
		 * afterTextChanged is already up to date.
		 */
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			currentContentLength=300-upload_introduction.getText().length();
		}

		/**
		 * Runs before the count is recomputed, so it shows the value from the previous edit, which
		 * is 300 on the first keystroke.
		 */
		public void beforeTextChanged(CharSequence s, int start, int count,int after) {
			Resources re=UploadActivity.this.getResources();
			tvw_hint_count.setText(re.getString(R.string.content_remain_part_1)+
					currentContentLength+re.getString(R.string.content_remain_part_2));	
		}
		public void afterTextChanged(Editable s) {
			Resources re=UploadActivity.this.getResources();
			tvw_hint_count.setText(re.getString(R.string.content_remain_part_1)+
				currentContentLength+re.getString(R.string.content_remain_part_2));
		}
		}
	/**
	 * Reports a passed upload check. It defers to the handler, which waits one second and then
	 * leaves for UploadVideoActivity.
	 */
	public void checkDataSucceed() {
		handler.checkUpload();
	}
	/**
	 * Reports a failed check: it closes the check dialog, stops UploadService only if it is still
	 * running, and shows a long toast.
	 */
	public void checkDataFail() {
		if(dialog!=null)  dialog.dismiss();
		if(VideoUtils.isMyServiceRunning(UploadActivity.this, UploadService.class.getName())){
			Intent uploadIntent = new Intent(getApplicationContext(), UploadService.class);
			stopService(uploadIntent);
		}
		Toast.makeText(UploadActivity.this, getString(R.string.file_upload_check_fail), Toast.LENGTH_LONG).show();
	}
	/**
	 * Receives a wheel dialog's choice. Bundle.getInt returns 0 for a missing key, so a Bundle
	 * without index_type matches neither branch and changes nothing.
	 */
	public void updateActivityUI(Bundle dialogData) {
		int index_forums=dialogData.getInt("index_pater");
		int index_classes=dialogData.getInt("index_child");
		int index_type=dialogData.getInt("index_type");
		
		String forumName;
		String className;
		// Type 1 clears and then fills the label text views from the category lists. The views
		// stay blank unless both indices are in range.
		if(index_type==1){
			//分类
			this.tvw_label_pater.setText("");
			this.ivw_label_right.setVisibility(View.GONE);
			this.tvw_label_child.setText("");
			
			// Each size() > index test guards the get that follows. For example, index_pater 1
			// with only one parent leaves currentCategoryPater unchanged.
			if(category_infos!=null&&category_infos.size()>index_forums){
				currentCategoryPater= category_infos.get(index_forums);
				if(lstCategorys!=null&&lstCategorys.size()>index_forums){
					ArrayList<TagListLabelObj> lstTag=lstCategorys.get(index_forums);
					if(lstTag!=null&&lstTag.size()>index_classes){
						currentCategoryChild=lstTag.get(index_classes);
						 forumName =currentCategoryPater.getValue();
						 className=currentCategoryChild.getName();
						this.tvw_label_pater.setText(forumName);
						this.ivw_label_right.setVisibility(View.VISIBLE);
						this.tvw_label_child.setText(className);
					}
				}
			}
		}
		else if(index_type==2){
			//标签
			this.tvw_category_pater.setText("");
			this.ivw_category_right.setVisibility(View.GONE);
			this.tvw_category_child.setText("");
			// Type 2 works from label_infos and lstLabels. With index_pater 1 and index_child 0,
			// it picks the second kept label parent and its first child.
			if(label_infos!=null&&label_infos.size()>index_forums){
				currentLabelPater= label_infos.get(index_forums);
				if(lstLabels!=null&&lstLabels.size()>index_forums){
					ArrayList<VideoLabelObj> lstVideo=lstLabels.get(index_forums);
					if(lstVideo!=null&&lstVideo.size()>index_classes){
						// The category text views are filled only right after this assignment,
						// which is what checkTextContent relies on before the upload reads
						// currentLabelChild.
						currentLabelChild=lstVideo.get(index_classes);
						 forumName =currentLabelPater.getValue();
						 className=currentLabelChild.getName();
						this.tvw_category_pater.setText(forumName);
						this.ivw_category_right.setVisibility(View.VISIBLE);
						this.tvw_category_child.setText(className);
					}
				}
			}
		}
	}
	/**
	 * Unregisters the receiver and removes the night overlay before the window goes away. Any
	 * exception from removeView, for example when the view was never added, is ignored.
	 */
	@Override
	protected void onDestroy() {
		unregisterUploadBroadcast();
		if (mNightView != null) {
			try {
				mWindowManager.removeView(mNightView);
			} catch (Exception e) {
			}
		}
		super.onDestroy();
	}  
	
	 // define the view add to the window
		private View mNightView = null;
		/**
		 * Obtained in estimateDayOrNight before night() uses it, and used again in onDestroy.
		 */
		private WindowManager mWindowManager;
		
	/**
	 * Reads dis_mode from the "com.huawei.setting" preferences, defaulting to "0". It then sets
	 * the day or night layout and builds upd to match.
	 */
	private void estimateDayOrNight(){
		dis_mode = UploadActivity.this.getSharedPreferences("com.huawei.setting",Context.MODE_APPEND)			
				.getString("dis_mode", "0");
		mWindowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		if("1".equals(dis_mode)){
			setContentView(R.layout.layout_upload_night);
			night();
		}else{
			setContentView(R.layout.layout_upload);
		}
		if(dis_mode.equals("1")){
			upd=UploadProgressDialog.createNightDialog(this);
		}
		else{
			upd=UploadProgressDialog.createDialog(this);
		}
		upd.setCanceledOnTouchOutside(false);
		// setLoadingText's return value is cast back and kept as upd.
		upd= (UploadProgressDialog) upd.setLoadingText(getResources().getString(R.string.infos_loading));
	}
	
	/**
	 * Adds a full-window translucent view over the activity to darken it in night mode.
	 */
	public void night() {
		// FLAG_NOT_FOCUSABLE and FLAG_NOT_TOUCHABLE let input pass through the overlay to the form
		// underneath.
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.TYPE_APPLICATION,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
						| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
				PixelFormat.TRANSLUCENT);
		lp.gravity = Gravity.BOTTOM;
		lp.y = 10;
		// The overlay view is created once and reused if night() runs again. Its 0x55000000 fill
		// is black with 0x55 alpha.
		if (mNightView == null) {
			mNightView = new TextView(this);
			mNightView.setBackgroundColor(0x55000000);
		}
		// A failed addView is ignored, which leaves the page without the dimming overlay.
		try {
			mWindowManager.addView(mNightView, lp);
		} catch (Exception e) {
		}
	}
	
}
