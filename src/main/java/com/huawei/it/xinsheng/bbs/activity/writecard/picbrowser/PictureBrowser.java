/*
 * Lets the user pick pictures from the DCIM folders of the device's storage volumes and returns
 * their paths to the calling activity. onCreate reads the remaining slot count and byte budget
 * from the intent, chooses the day or night layout, builds the title bar and grid, and starts a
 * background scan that fills the shared list of PictureInfo entries. Each grid tap toggles one
 * entry, and updateData then rebuilds selectedPics, the submit button text and the estimated
 * remaining space from that list. Submitting sends the selected paths back as the imagePaths extra
 * with RESULT_OK.
 */
package com.huawei.it.xinsheng.bbs.activity.writecard.picbrowser;

import com.huawei.it.xinsheng.bbs.activity.writecard.picbrowser.PictureInfo;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.PixelFormat;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.storage.StorageManager;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.bbs.adapter.PicBrowserAdapter;
import com.huawei.it.xinsheng.util.BitmapUtil;
import android.util.Log;
import com.huawei.it.xinsheng.util.MyLog;
import com.huawei.it.xinsheng.util.SystemUtils;
import com.huawei.it.xinsheng.xscomponent.widget.actionbarsherlock.app.SherlockActivity;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PictureBrowser extends SherlockActivity implements OnClickListener,
	OnItemClickListener {
	private static final String TAG = "PictureBrowser";
	private String cameraDir = "/DCIM/";

	/**
	 * Shared with the adapter by reference: onPostExecute refills this same instance and then
	 * notifies, so it has to be changed in place rather than replaced.
	 */
	private List<PictureInfo> list = new ArrayList<PictureInfo>();
	private GridView gv;
	private PicBrowserAdapter ad;
	private Button btn;
	private Button btn_back;
	private ProgressBar progressBar;
	private TextView tv;
	/**
	 * Byte budget passed in by the caller, or -1 when the extra is missing.
	 */
	private long remainerSpace = 0;	
	/**
	 * remainerSpace minus what the current selection is charged for; recomputed by updateData and
	 * checked by onItemClick.
	 */
	private long expectedRemainerSpace = 0;
	/**
	 * Number of further pictures allowed. It defaults to -1 when absent, and then onItemClick
	 * refuses every new pick, because any selection size is >= -1.
	 */
	private int remainerNum = 0;
	private String dis_mode;
	/**
	 * Selected entries in grid order, rebuilt from scratch on each updateData.
	 */
	List<PictureInfo> selectedPics = new ArrayList<PictureInfo>();
	private View mNightView = null;//夜间模式显示视图
	private WindowManager mWindowManager;//夜间模式窗口管理类
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run first: it sets the content view that initViews searches, and it assigns
		// dis_mode, which setSupportActionBar dereferences.
		estimateDayOrNight();
		Intent i = getIntent();
		remainerNum = i.getIntExtra("selectedPicsNum", -1);
		remainerSpace = i.getLongExtra("selectedPicsSize", -1);
		Log.i("henry", "remainerSpace" + remainerSpace);
		setSupportActionBar();
		initViews();
		// initAdapter needs gv from initViews and calls updateData, which writes into btn and tv,
		// so these steps must stay in this order.
		initAdapter();
		initDatas();
		setListener();
		// Integer division turns bytes into whole megabytes, e.g. 3,500,000 bytes shows as 3M.
		// This overwrites the label that updateData set during initAdapter.
		tv.setText(getResources().getString(R.string.remainerSpace_part1)+remainerSpace/1024/1024+"M");
	}
	
	/**
	 * Replaces the action bar with the inflated title_bar layout. Only the title and the left
	 * button stay visible, and the left button acts as cancel through onClick.
	 */
	private void setSupportActionBar() {
		getSupportActionBar().setDisplayShowCustomEnabled(true);
		getSupportActionBar().setDisplayShowHomeEnabled(false);
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		View v = getLayoutInflater().inflate(R.layout.title_bar, null);
		if (dis_mode.equals("1")) {
			SystemUtils.setBuildSDKBackground(v.findViewById(R.id.rly_title_bar),
					getResources().getDrawable(R.drawable.header_bg_night));
		}
		btn_back = (Button) v.findViewById(R.id.btn_left);
		TextView tvw_title = (TextView) v.findViewById(R.id.tvw_title);
		v.findViewById(R.id.btn_right_two).setVisibility(View.GONE);
		v.findViewById(R.id.btn_right).setVisibility(View.GONE);
		v.findViewById(R.id.ivw_title_state).setVisibility(View.GONE);
		tvw_title.setText(getResources().getString(R.string.titlebarname));
		btn_back.setBackgroundResource(R.drawable.title_button_cancel_selector);
		btn_back.setOnClickListener(this);		
		getSupportActionBar().setCustomView(v);
	}

	private void initViews() {
		progressBar = (ProgressBar) findViewById(R.id.progressbar);
		progressBar.setVisibility(View.GONE);
		gv = (GridView) findViewById(R.id.picsFromSDcard);
		tv = (TextView) findViewById(R.id.remainderSpace);
		btn = (Button) findViewById(R.id.submitPics);
		
	}

	private void setListener() {
		btn.setOnClickListener(this);
		gv.setOnItemClickListener(this);
	}

	/**
	 * Copies the paths in the order of the given list; for selectedPics that is grid order.
	 */
	private String[] changeListToStrings(List<PictureInfo> list) {
		String[] imagePaths;
		imagePaths = new String[list.size()];
		int i = 0;
		for (PictureInfo pi : list) {
			imagePaths[i] = pi.getimagePath();
			Log.i("henry", "pic path from gallery" + pi.getimagePath());
			i++;
		}
		return imagePaths;
	}

	private void initAdapter() {
		// The first call creates the adapter over the shared list; later calls only refresh it.
		if (ad == null) {
			ad = new PicBrowserAdapter(list, this);
			gv.setAdapter(ad);
		} else {
			ad.notifyDataSetChanged();
		}
		updateData();
	}

	/**
	 * Recomputes the selection, the submit button's count and the remaining-space label from the
	 * selected flags stored in list.
	 */
	private void updateData() {
		selectedPics.clear();
		for (PictureInfo pi : list) {
			if (pi.isSelected()) {
				selectedPics.add(pi);
			}
		}
		expectedRemainerSpace = remainerSpace;
		File f;
		for (PictureInfo pi : selectedPics) {
			f = new File(pi.getimagePath());
			// Each picture is charged at most 512000 bytes. Example: a budget of 2,000,000 with
			// files of 800,000 and 100,000 gives 2,000,000 - 512,000 - 100,000 = 1,388,000, which
			// shows as 1 after the two divisions by 1024.
			expectedRemainerSpace -=	f.length() > 512000L ? 512000L : f.length();
		}
		Resources re = getResources();
		btn.setText(re.getString(R.string.submitPics_part1) + selectedPics.size()
				+ re.getString(R.string.submitPics_part2));
		tv.setText(re.getString(R.string.remainerSpace_part1)+expectedRemainerSpace/1024/1024+"\uFF2D");
		
	}

	private void initDatas() {
		// Scans storage off the main thread. The progress bar is shown before the scan and hidden
		// when the paths arrive.
		new AsyncTask<Void, Void, ArrayList<String>>() {
			protected void onPreExecute() {
				progressBar.setVisibility(View.VISIBLE);
				Log.i("henry", "prepare data step 1");
				super.onPreExecute();
			}
			@Override
			protected ArrayList<String> doInBackground(Void... params) {
				ArrayList<String> tmpList = new ArrayList<String>();
				// Holds every volume's DCIM subfolders; listAllfile then scans each one a single
				// level deep.
				ArrayList<String> listDirlocal = listAlldir(new File(cameraDir));
				ArrayList<String> listDiranjuke = new ArrayList<String>();
				listDiranjuke.addAll(listDirlocal);
				Log.i("henry", "prepare data step 2");
				for (int i = 0; i < listDiranjuke.size(); i++) {
					listAllfile(new File(listDiranjuke.get(i)), tmpList);
				}
				return tmpList;
			}
			protected void onPostExecute(ArrayList<String> tmpList) {
				Log.i("henry", "prepare data step 3");
				// Skips the update if the activity is already finishing, since its views are being
				// torn down.
				if (PictureBrowser.this != null
						&& !PictureBrowser.this.isFinishing()) {
					progressBar.setVisibility(View.GONE);
					// Refilling in place keeps the adapter's reference valid; every entry starts
					// unselected.
					list.clear();
					for (String path : tmpList) {
						list.add(new PictureInfo(path, false));
					}
					Collections.sort(list, new PictureInfo.PictureInfoComparator());
					ad.notifyDataSetChanged();
				}
			}
		}.execute();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.submitPics:
			Intent intent = new Intent();
			// selectedPics is current here because every toggle calls updateData.
			String[] imagePaths = changeListToStrings(selectedPics);
			intent.putExtra("imagePaths", imagePaths);
			setResult(RESULT_OK, intent);
			finish();
			break;
		case R.id.btn_left:
			// Finishes without setResult, so the caller receives the default cancelled result.
			this.finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Only new picks are limited; tapping a selected picture always deselects it. The count
		// check runs first, so a full selection reports attachment_full even when space is also
		// short.
		if (selectedPics.size() >= remainerNum && !list.get(position).isSelected()) {
			Toast.makeText(this, getResources().getString(R.string.attachment_full), Toast.LENGTH_LONG).show();
		} else if(expectedRemainerSpace <= 512000L && !list.get(position).isSelected()){
			Toast.makeText(this, getResources().getString(R.string.remainerspace_less), Toast.LENGTH_LONG).show();
		} else {
			Log.i("henry", "clicked path:" + list.get(position).getimagePath());
			list.get(position).setSelected(!list.get(position).isSelected());
			// Finds the checkbox tagged with this position and updates it directly, without
			// refreshing the whole grid.
			CheckBox cb = (CheckBox) gv.findViewWithTag(position);
			cb.setChecked(list.get(position).isSelected());
			updateData();
		}
	}

	/**
	 * Returns the non-hidden immediate subdirectories of DCIM on each storage volume. The volume
	 * list comes from StorageManager.getVolumePaths through reflection. If that method does not
	 * exist, the code falls back to the DCIM folder of external storage. The other reflection
	 * failures return an empty list.
	 */
	private ArrayList<String> listAlldir(File nowDir) {
		File[] files;
		
		ArrayList<String> listDir = new ArrayList<String>();
		StorageManager sm = (StorageManager) this.getSystemService(STORAGE_SERVICE);
		Class[] paramClasses = {};
		Method getVolumePathsMethod;
		try {
			getVolumePathsMethod = sm.getClass().getMethod("getVolumePaths",
					paramClasses);
			getVolumePathsMethod.setAccessible(true);
			Object[] params = {};
			String[] romsPath = (String[]) getVolumePathsMethod.invoke(sm,
					params);
			Log.i("henry", "rom num:" + romsPath.length);
			for (String path : romsPath) {
				Log.i("test", path);
				File tmp = new File(new File(path) + "/DCIM/");
				Log.i("test", tmp.getPath());
				Log.i("test", tmp.isDirectory() + "");
				if (tmp.isDirectory()) {
					files = tmp.listFiles();
					for (int i = 0; files != null && i < files.length; i++) {
						// Names starting with a dot are skipped as hidden.
						if (!files[i].getName().substring(0, 1).equals(".") ) {
							if(new File(files[i].getPath()).isDirectory()){
								listDir.add(files[i].getPath());							
							}
						}
					}
				}
			}
			return listDir;
		} catch (IllegalArgumentException e) {
			MyLog.i(TAG, e.toString());
		} catch (IllegalAccessException e) {
			MyLog.i(TAG, e.toString());
		} catch (InvocationTargetException e) {
			MyLog.i(TAG, e.toString());
		} catch (NoSuchMethodException e) {
			MyLog.i(TAG, e.toString());
			// 无法获取存储卷列表时，退回到外部存储的 DCIM 目录
			File tmp = new File(Environment.getExternalStorageDirectory()
					+ "/DCIM/");
			Log.i(TAG, tmp.getPath());
			Log.i(TAG, tmp.isDirectory() + "");
			if (tmp.isDirectory()) {
				files = tmp.listFiles();
				for (int i = 0; files != null && i < files.length; i++) {
					if (!files[i].getName().substring(0, 1).equals(".") ) {
						if(new File(files[i].getPath()).isDirectory()){
							listDir.add(files[i].getPath());							
						}
					}
				}
			}
		
		}
		return listDir;
	}

	/**
	 * Adds only the direct children that BitmapUtil.isPicture accepts, without descending into
	 * subfolders. It appends into tmpList and returns it, so a missing folder leaves the list
	 * unchanged.
	 */
	private ArrayList<String> listAllfile(File baseFile, ArrayList<String> tmpList) {
		if (baseFile != null && baseFile.exists()) {
		
			File[] file = baseFile.listFiles();
			for (int i = 0; file != null && i < file.length; i++) {
				File f = file[i];
				String path = f.getPath();
				if (BitmapUtil.isPicture(path)) {
					tmpList.add(path);
				}
			}
			return tmpList;
		} else {
			return tmpList;
		}
	}
	
	/**
	 * Reads dis_mode from the settings preferences, defaulting to "0" for day, and loads the
	 * matching layout. Night mode also adds the dimming overlay.
	 */
	private void estimateDayOrNight(){
		SharedPreferences sharePrefer = getSharedPreferences("com.huawei.setting",
			Context.MODE_APPEND );
	    dis_mode=sharePrefer.getString("dis_mode", "0");
		mWindowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		if ("1".equals(dis_mode)) {
			setContentView(R.layout.picture_browser_layout_night);
			night();
		}else{
			setContentView(R.layout.picture_browser_layout);
		}
	}
	
	/**
	 * Adds a full-screen window tinted 0x55000000 over the activity so the page looks darker.
	 * Failures from addView are ignored.
	 */
	public void night() {
		// 半透明遮罩层，不获取焦点也不拦截触摸事件
		WindowManager.LayoutParams params = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.TYPE_APPLICATION,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE|
				WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
				PixelFormat.TRANSLUCENT);
		params.gravity = Gravity.BOTTOM;
		params.y = 10;
		// A view created earlier is reused if night runs again.
		if (mNightView == null) {
			mNightView = new TextView(this);
			mNightView.setBackgroundColor(0x55000000);
		}
		try {
			mWindowManager.addView(mNightView, params);
		} catch (Exception e) {

		}
	}

	@Override
	protected void onDestroy() {
		// Removes the overlay window before the activity is destroyed; removal errors are ignored.
		if (mNightView != null) {
			try {
				mWindowManager.removeView(mNightView);
			} catch (Exception e) {

			}
		}
		super.onDestroy();
	}
	
}
