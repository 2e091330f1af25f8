/*
 * Full-screen pager for previewing a list of photos, where the user marks each one as selected and
 * as original size and then returns the selected ones. The photo list arrives in the imagePaths
 * extra with a starting position, and both are replaced from saved state when present. The pager
 * shows one page per photo path. Page changes copy the current photo's flags into the two check
 * boxes, and check-box changes write back to the photo under the pager's current item. The done
 * button returns the filtered list under the same imagePaths key with RESULT_OK; the left button
 * closes without setting a result.
 */
package com.huawei.it.xinsheng.bbs.activity.writecard;

import android.content.Intent;
import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.lib.publics.widget.picselect.imagepager.ImagePagerAdapter;
import com.huawei.it.xinsheng.main.base.BaseActivity;
import com.huawei.it.xinsheng.main.gallery.PhotoBean;
import com.huawei.it.xinsheng.lib.publics.publics.manager.hwa.HwaTracker;
import com.huawei.it.xinsheng.lib.publics.widget.picselect.imagepager.PicViewPager;
import com.huawei.it.xinsheng.xscomponent.utility.CResoure;

import java.util.ArrayList;

public class ImagePagerActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {

	private PicViewPager pager;
	/**
	 * Starting page, from the position extra; a saved pager item replaces it after a restart.
	 */
	int position;
	/**
	 * Shared list whose isSelect and isOriginal flags are edited in place and sent back on finish.
	 */
	ArrayList<PhotoBean> photos;
	private ImagePagerAdapter pagerAdapter;
	private CheckBox originalCheckBox;
	private CheckBox selectCheckBox;
	private String themeFlag;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		photos = (ArrayList<PhotoBean>) bundle.getSerializable("imagePaths");
		// A saved list wins over the extra, so flags changed before a restart are kept.
		if (savedInstanceState != null && savedInstanceState.containsKey(STATE_PHOTOS)) {
			photos = (ArrayList<PhotoBean>) savedInstanceState.getSerializable(STATE_PHOTOS);
		}
		position = bundle.getInt("position");
		// Only negative values are clamped. position must still be below photos.size(), because
		// showCurrentPhotoInfo calls photos.get(position).
		if (position < 0) {
			position = 0;
		}
		super.onCreate(savedInstanceState);
		themeFlag = isNightMode() ? "0" : "1";
		setContentView(R.layout.imagepager_layout);
		
		new ArrayList<String>();
		this.setSwipeBackEnabled(false);
		if (savedInstanceState != null) {
			position = savedInstanceState.getInt(STATE_POSITION);
		}

		pager = (PicViewPager) findViewById(R.id.pager);

		// The pager's adapter shows the current version's photo beans: one per photo, by its path.
		ArrayList<com.huawei.it.xinsheng.lib.publics.widget.picselect.PhotoBean> pages =
				new ArrayList<com.huawei.it.xinsheng.lib.publics.widget.picselect.PhotoBean>();
		for (PhotoBean photo : photos) {
			pages.add(new com.huawei.it.xinsheng.lib.publics.widget.picselect.PhotoBean(photo.path));
		}
		pagerAdapter = new ImagePagerAdapter(pages, ImagePagerActivity.this, themeFlag);
		pager.setAdapter(pagerAdapter);
		// setupListeners later installs another page listener on the pager.
		pager.setOnPageChangeListener(this);
		pager.setCurrentItem(position);

		originalCheckBox = (CheckBox) findViewById(R.id.original_cb);
		selectCheckBox = (CheckBox) findViewById(R.id.select_cb);

		// Runs before setupListeners, so setting the check boxes here does not yet fire the
		// write-back listeners.
		showCurrentPhotoInfo();

		setupListeners();
		HwaTracker.getInstance().onEvent(R.id.preview_um_tok, new String[0]);
	}

	private void setupListeners() {
		pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// Copies the new page's flags and size into the check boxes and updates the title;
				// e.g. page index 2 of 5 shows "3/5".
				PhotoBean bean = photos.get(position);
				originalCheckBox.setChecked(bean.isOriginal);
				selectCheckBox.setChecked(bean.isSelect);
				originalCheckBox.setText(" 原图(" + bean.getImageSize() + "kb)");
				setTitleText((position + 1) + "/" + photos.size());
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});

		originalCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Writes go to the photo under the pager's current item, not to the position
				// field, which page changes do not update.
				int currentPos = pager.getCurrentItem();
				PhotoBean bean = photos.get(currentPos);
				bean.isOriginal = isChecked;
			}
		});

		selectCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				int currentPos = pager.getCurrentItem();
				PhotoBean bean = photos.get(currentPos);
				bean.isSelect = isChecked;
				// The done button is clickable only while at least one photo is selected;
				// countSelected returns text, so it is parsed back to an int here.
				rightThreeButton.setClickable(Integer.parseInt(countSelected()) != 0);
				rightThreeButton.setText("完成(" + countSelected() + "/" + photos.size() + ")");
			}
		});
	}

	/**
	 * Counts photos whose isSelect flag is set and returns the count as text for the button label.
	 */
	protected String countSelected() {
		int count = 0;
		for (PhotoBean pb : photos) {
			if (pb.isSelect) {
				count++;
			}
		}
		return String.valueOf(count);
	}

	/**
	 * 显示当前图片的信息。
	 */
	protected void showCurrentPhotoInfo() {
		// Uses the position field, so it reflects the starting page.
		setTitleText((position + 1) + "/" + photos.size());
		PhotoBean bean = photos.get(position);
		originalCheckBox.setChecked(bean.isOriginal);
		selectCheckBox.setChecked(bean.isSelect);
		originalCheckBox.setText(" 原图(" + bean.getImageSize() + "kb)");
	}
    
	@Override
	protected void applyTitleBarTheme(boolean isNightMode) {
		super.applyTitleBarTheme(isNightMode);
		setLeftClickListener(this);
		setRightThreeClickListener(this);
		rightThreeButton.setBackgroundResource(R.drawable.backgroud_round_white);
		rightThreeButton.setTextColor(this.getResources().getColor(R.color.orange));
		// Shows the selected count over the total, e.g. "完成(2/5)".
		rightThreeButton.setText("完成(" + countSelected() + "/" + photos.size() + ")");
	}

    @Override
    protected int getTitleBarLayout() {
        // The title bar layout is looked up by resource name at runtime.
        return CResoure.getLayoutId(getBaseContext(), "title_bar");
    }
  
    @Override
    protected void updateOverlay(boolean isNightMode) {
    	super.updateOverlay(isNightMode);
    	if(isNightMode){
    		rightTwoButton.setBackgroundResource(skinManager.getSkinDrawableId("title_button_delete_selector"));
    	}else {
    		rightTwoButton.setBackgroundResource(skinManager.getSkinDrawableId("title_button_delete_night_selector"));
    	}
    }
    
    @Override
    protected void onBeforeSwipeFinish(){
    }

	private static final String STATE_POSITION = "STATE_POSITION";
	private static final String STATE_PHOTOS = "STATE_PHOTOS";

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saves the pager's current item and the whole photo list with its flags, which onCreate
		// reads back.
		outState.putInt(STATE_POSITION, pager.getCurrentItem());
		outState.putSerializable(STATE_PHOTOS, photos);
	}

	@Override
	protected void initContent(Bundle savedInstanceState) {

	}

	@Override
	protected void initLayout() {

	}

	@Override
	protected void initListeners() {

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key calls onBackKey and still gets the default handling from super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			onBackKey();
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 返回键点击事件
	 */
	private void onBackKey() {
	}

	@Override
	protected boolean hasTitleBar() {
		return true;
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageSelected(int position) {
		// Shows the page number out of the adapter's count; swipe-back is allowed only on the
		// first page.
		titleView.setText((position + 1) + "/" + pagerAdapter.getCount());
		if (position == 0) {
			this.setSwipeBackEnabled(true);
		} else {
			this.setSwipeBackEnabled(false);
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_left:
			// Closes without setting a result.
			finish();
			break;
		case R.id.btn_right_three:
			returnSelectedPhotos();
			break;
		default:
			break;
		}
	}

	/**
	 * 去除不被选中的图片，并返回选中图片的数据源。
	 */
	private void returnSelectedPhotos() {
		// Walks from the end so each removal only shifts items already visited; e.g. flags [true,
		// false, true] remove index 1 and return two photos.
		for (int i = photos.size() - 1; i > -1; i--) {
			PhotoBean bean = photos.get(i);
			if (!bean.isSelect) {
				photos.remove(bean);
			}
		}
		Intent intent = new Intent();
		// The filtered list goes back under the same imagePaths key it arrived in.
		intent.putExtra("imagePaths", photos);
		setResult(RESULT_OK, intent);
		finish();
	}
}
