/*
 * Hosts a PhotoFragment image browser. It is fed either by a ready list from the intent (type 0)
 * or by server requests for a thread id (type 1). Server replies go to applyResult. A "middle"
 * load allocates imageList with one null slot per image in the total; each batch, including later
 * "before" and "after" loads requested through loadImage, is written into those slots from a
 * computed offset. imageOffset and imageFound are state shared between getImagePosition and
 * applyResult. initContentView must create the fragment before initViewData and initViewListener
 * use it.
 */
package com.huawei.it.xinsheng.app.mine.utils.newphotot;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;

import androidx.fragment.app.FragmentTransaction;

import com.huawei.it.xinsheng.app.mine.R;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseActivity;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.Parsers;
import com.huawei.it.xinsheng.lib.publics.widget.picturebrowser.bean.LargeImageObject;
import com.huawei.it.xinsheng.lib.publics.widget.picturebrowser.bean.LargeImageResultObject;

import client.module.feature.common.base.support.photo.browser.PhotoFragment;
import client.module.feature.common.base.support.photo.browser.PhotoLoadListener;
import client.module.feature.common.base.support.request.PhotoRequests;

import app.component.protocol.publics.callback.impl.HttpResponseCallback;

import java.util.ArrayList;

import org.json.JSONObject;

public class PhotoActivity extends AppBaseActivity implements PhotoLoadListener {
	public PhotoFragment fragment;
	public String tid;
	public int imageOffset;
	public boolean imageFound=false;
	public ArrayList<LargeImageObject> imageList;

	@Override
	public int getContentLayoutId() {
		return R.layout.photoactivity_layout;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Requested before super.onCreate so the no-title feature is set before any content is
		// added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
	}

	/**
	 * Returns the index of imageId in the list and sets imageFound when a match exists; with no
	 * match it returns the list size. An empty id returns 0 and leaves imageFound untouched, and
	 * nothing here resets imageFound to false.
	 */
	public final int getImagePosition(ArrayList<LargeImageObject> largeImageInfos, String imageId) {
		if (TextUtils.isEmpty(imageId)) {
			return 0;
		}
		int i = 0;
		for (LargeImageObject largeImageObject : largeImageInfos) {
			if (imageId.equals(largeImageObject.getImageId())) {
				imageFound=true;
				break;
			}
			i++;
		}
		return i;
	}

	@Override
	public void initContentView(Bundle savedInstanceState) {
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		fragment = new PhotoFragment();
		// commitAllowingStateLoss lets the commit go through even if the activity state has
		// already been saved.
		transaction.add(R.id.photot_activity_fl, fragment, "mphototfragment");
		transaction.commitAllowingStateLoss();

	}

	@Override
	public void initViewData() {
		Intent intent = getIntent();
		// A missing type yields -1, which sets the fragment type and then does nothing else.
		int type = intent.getIntExtra("type", -1);
		fragment.setType(type);
		switch (type) {
		case 0:
			int position = intent.getIntExtra("position", 0);
			ArrayList<LargeImageObject> imageList = (ArrayList<LargeImageObject>) intent.getSerializableExtra("photoResult");
			if (imageList != null) {
				fragment.setImageList(imageList, position);
				fragment.refreshImages();
			}
			break;
		case 1:
			tid = intent.getStringExtra("tid");
			String imageId = intent.getStringExtra("imageId");
			// The first server load is always "middle", which builds the slot list the later
			// "before"/"after" loads fill.
			requestImages(tid, imageId, "middle", "30");
			break;
		default:
			break;
		}
	}

	@Override
	public void initViewListener() {
		fragment.setPhotoLoadListener(this);
	}

	@Override
	public void loadImage(String imageId, String type) {
		requestImages(tid, imageId, type, "18");
	}

	public final void requestImages(String tid, String imageId, final String type, String end) {
		PhotoRequests.requestLargeImages(PhotoActivity.this, tid, imageId, type, end, new HttpResponseCallback<JSONObject>() {
			@Override
			public void onResponseClass(JSONObject response) {
				super.onResponseClass(response);
				dispatchResult(PhotoActivity.this, response, type, imageId);
			}

			@Override
			public void onErrorResponse(int errorcode, String msg) {

				super.onErrorResponse(errorcode, msg);
			}
		});
	}

	public static void dispatchResult(PhotoActivity activity, JSONObject json, String type, String imageId) {
		activity.applyResult(json, type, imageId);
	}

	/**
	 * 应用结果
	 */
	public final void applyResult(JSONObject response, String type, String imageId) {
		// Replies arriving after destruction are dropped, since onDestroy clears imageList.
		if (isPerformOnDestroy()) {
			return;
		}
		LargeImageResultObject result = Parsers.getLargeImageResultObject(response);
		if (result == null) {
			return;
		}
		switch (type) {
		case "before":
			// Example: currentIndex 20 with imageId at position 4 in the batch gives offset 20 - 4
			// - 1 = 15, so the batch fills slots 15 onward and imageId lands in slot 19.
			imageOffset = result.getCurrentIndex() - getImagePosition(result.getLargeImageInfos(), imageId) - 1;
			break;
		case "after":
			// Example: currentIndex 20 means the batch is written starting at slot 20.
			imageOffset = result.getCurrentIndex();
			break;

		case "middle":
			imageList=new ArrayList<>();
			for(int i=0; i<result.getSum();i++){
				imageList.add(null);
			}
			int currentIndex = result.getCurrentIndex();
			int positionCount = getImagePosition(result.getLargeImageInfos(), imageId);
			// With no match, positionCount becomes currentIndex - 1, so the offset below is 0 and
			// the batch fills from the first slot.
			if(!imageFound){
				positionCount = currentIndex-1;
				imageFound=false;
			}
			imageOffset = currentIndex - positionCount -1;
			break;	
		}
		
		// A negative offset skips the whole batch. Writing past the last slot throws, the
		// exception is swallowed, and the surplus entries are dropped.
		for(LargeImageObject obj : result.getLargeImageInfos()){
			if(imageOffset >= 0){
				try {
					imageList.set(imageOffset, obj);
					imageOffset++;
				} catch (Exception e) {
				}
			}
		}
				
		fragment.setImageResult(result, imageList);
		fragment.refreshImages();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (imageList != null) {
			imageList = null;
		}
	};

}
