/*
 * Shows a three-column thumbnail grid and finishes with the picked picture's position as its
 * result. In mode 1 it reads a list from the shared temp store in which null slots stand for
 * pictures not yet fetched. deleteNull packs that list into datas for the adapter. Pulling at a
 * null end asks the server for 19 earlier or 18 later pictures, which are written into the slots
 * before onrefresh repacks datas and resets the pull modes. In mode 2 it only lists the pictures
 * passed in the intent.
 */
package com.huawei.it.xinsheng.lib.publics.widget.picturebrowser;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseActivity;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppPublicsManager;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.Parsers;
import com.huawei.it.xinsheng.lib.publics.widget.picturebrowser.adapter.SkeletonizePictureAdapter;
import com.huawei.it.xinsheng.lib.publics.widget.picturebrowser.adapter.SkeletonizePictureAdapter_Photo;
import com.huawei.it.xinsheng.lib.publics.widget.picturebrowser.bean.LargeImageObject;
import com.huawei.it.xinsheng.lib.publics.widget.picturebrowser.bean.LargeImageResultObject;
import com.huawei.it.xinsheng.lib.publics.widget.picturebrowser.request.PictureRequest;
import com.huawei.it.xinsheng.lib.widget.pulltorefresh.PullToRefreshBase;
import com.huawei.it.xinsheng.lib.widget.pulltorefresh.PullToRefreshGridView;

import java.util.ArrayList;

import org.json.JSONObject;

import app.utils.AppHelper;
import app.utils.NetworkUtils;

import app.component.protocol.publics.callback.impl.HttpResponseCallback;

import z.td.component.utils.Logger2;

/**
 * 高清图片界面
 */
public class SkeletonizePictureActivity extends AppBaseActivity implements AdapterView.OnItemClickListener,
		PullToRefreshBase.OnRefreshListener2<GridView> {
	/**
	 * Edges of the loaded range: the before request anchors on the left id and the after request
	 * on the right id, and each response moves its edge outward.
	 */
	private String currentLeftImageId;
	private String currentRightImageId;
	private ImageView pic_view_go_back;
	/**
	 * List indexed by slot, where null means not yet loaded; responses fill slots in place, and a
	 * click stores the list back in the temp store.
	 */
	private ArrayList<LargeImageObject> mDataList = new ArrayList<LargeImageObject>();
	private PullToRefreshGridView listView;
	private TextView mTv_picNum;
	/**
	 * The non-null entries of mDataList in order; the adapter shows this list and grid positions
	 * index into it.
	 */
	private ArrayList<LargeImageObject> datas = new ArrayList<LargeImageObject>();
	private SkeletonizePictureAdapter skeletonizePictureAdapter;
	/**
	 * Pictures from the latest response; onrefresh uses its size to pick the scroll target after a
	 * pull up.
	 */
	private ArrayList<LargeImageObject> infos;
	private String tid;
	/**
	 * Sent with every page request: 1 when the "which" extra is "circle", otherwise 0.
	 */
	private int type;
	/**
	 * Launch mode from the "type" extra: 1 for the paged list, 2 for a plain list from "Result";
	 * any other value shows nothing.
	 */
	private int types;

	@Override
	public boolean isShowActionBar() {
		return false;
	}

	@Override
	public int getContentLayoutId() {
		return R.layout.skeletonize_picture;
	}

	@Override
	public void initContentView(Bundle bundle) {
		listView = (PullToRefreshGridView) findViewById(R.id.pull_refresh_lv_memer);
		mTv_picNum = (TextView) findViewById(R.id.tv_piv_num);
		listView.getRefreshableView().setNumColumns(3);
		// Pulling stays off unless initViewData finds a null slot at an end of the list.
		listView.setMode(PullToRefreshBase.Mode.DISABLED);
		pic_view_go_back = (ImageView) findViewById(R.id.pic_view_go_back);
	}

	@Override
	public void initViewData() {
		Intent intent = getIntent();
		types = intent.getIntExtra("type", -1);
		if (types == 1) {
			mDataList = (ArrayList<LargeImageObject>) AppPublicsManager.get()
					.getTempData("temp_large_picture_object");
			String imageId = intent.getStringExtra("imageId");
			String which = intent.getStringExtra("which");
			tid = intent.getStringExtra("tid");
			final int picSum = intent.getIntExtra("picSum", -1);
			currentLeftImageId = intent.getStringExtra("currentLeftImageId");
			currentRightImageId = intent.getStringExtra("currentRightImageId");
			// datas must be filled before the imageId lookup and the adapter below, since both
			// read it.
			deleteNull(mDataList);
			final int positionForDatas = getPositionForDatas(imageId);
			skeletonizePictureAdapter = new SkeletonizePictureAdapter(this, datas);
			listView.setAdapter(skeletonizePictureAdapter);
			if (positionForDatas != -1) {
				// Selects the opened picture's cell after a 50 ms delay; this is skipped when
				// imageId is not among the loaded pictures.
				listView.postDelayed(new Runnable() {
					public void run() {
						listView.getRefreshableView().setSelection(positionForDatas);
					}
				}, 50);
			}
			mTv_picNum.setText(getString(R.string.x_number_of_picture, picSum));
			if (which != null && "circle".equals(which)) {
				this.type = 1;
			} else {
				this.type = 0;
			}
			// A null first slot allows pulling down for earlier pictures and a null last slot
			// allows pulling up for later ones; with neither, the mode stays DISABLED.
			if (isListViewModeBoth(mDataList)) {
				listView.setMode(PullToRefreshBase.Mode.BOTH);
			} else if (isListViewModeFromEnd(mDataList)) {
				listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
			} else if (isListViewModeFromStart(mDataList)) {
				listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
			}
		} else if (types == 2) {
			ArrayList serializableExtra = (ArrayList) intent.getSerializableExtra("Result");
			listView.setAdapter(new SkeletonizePictureAdapter_Photo(this, serializableExtra));
			mTv_picNum.setText(getString(R.string.x_number_of_picture, serializableExtra.size()));
		}
	}

	@Override
	public void initViewListener() {
		listView.setOnItemClickListener(this);
		listView.setOnRefreshListener(this);
		pic_view_go_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Logger2.info(TAG, "View onClick: pic_view_go_back");
				finish();
			}
		});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent();
		Logger2.info(TAG, "onItemClick types:" + types);
		if (types == 1) {
			// getPosition returns a count that starts at 1, so subtracting 1 gives the clicked
			// picture's slot in mDataList.
			intent.putExtra("position", getPosition(position) - 1);
			intent.putExtra("currentLeftImageId", currentLeftImageId);
			intent.putExtra("currentRightImageId", currentRightImageId);
			// Refreshes may have filled more slots, so the list is stored again for the caller to
			// read.
			AppPublicsManager.get().addTempData("temp_large_picture_object", mDataList);
			setResult(RESULT_OK, intent);
		} else if (types == 2) {
			intent.putExtra("position", position);
			setResult(RESULT_OK, intent);
		}
		finish();
	}

	/**
	 * Counts slots up to and including the one holding the clicked picture. With mDataList [null,
	 * A, B] and B at grid position 1, i reaches 3; when nothing matches, the result is the list
	 * size.
	 */
	private int getPosition(int position) {
		int i = 0;
		for (LargeImageObject info : mDataList) {
			i++;
			if (info != null && info.getImageId().equals(datas.get(position).getImageId())) {
				break;
			}
		}
		return i;
	}

	/**
	 * Grid index of the picture with this id, or -1 when no loaded picture has it.
	 */
	private int getPositionForDatas(String id) {
		for (int i = 0; i < datas.size(); i++) {
			if (datas.get(i).getImageId().equals(id)) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Replaces datas with the non-null entries of infos. A null list leaves datas
	 * unchanged.
	 */
	private void deleteNull(ArrayList<LargeImageObject> infos) {
		if (infos != null) {
			datas.clear();
			for (LargeImageObject info : infos) {
				if (info != null) {
					datas.add(info);
				}
			}
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
		requestData(0);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
		requestData(1);
	}

	/**
	 * Pull down (0) loads 19 pictures before the left edge and pull up (1) loads 18 after the
	 * right edge. The request returns before its response arrives, so the notify below runs first,
	 * and onrefresh updates the adapter again once the data is in.
	 */
	public void requestData(int whichRefresh) {
		switch (whichRefresh) {
		case 0:
			requestDatas(0, 19);

			break;
		case 1:
			requestDatas(1, 18);
			break;
		}
		skeletonizePictureAdapter.notifyDataSetChanged();
	}

	private void requestDatas(int whichRefresh, int count) {
		switch (whichRefresh) {
		case 0:
			reqTopicImagesBefore(count);
			break;
		case 1:
			reqTopicImagesAfter(count);
			break;
		}
	}

	/**
	 * Runs after a response has been written into mDataList. The mode is worked out again here, so
	 * an end with no null slot left stops offering a pull, and the list falls back to DISABLED
	 * when neither end has one.
	 */
	private void onrefresh() {
		listView.onRefreshComplete();
		if (isListViewModeBoth(mDataList)) {
			listView.setMode(PullToRefreshBase.Mode.BOTH);
		} else if (isListViewModeFromEnd(mDataList)) {
			listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		} else if (isListViewModeFromStart(mDataList)) {
			listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		} else {
			listView.setMode(PullToRefreshBase.Mode.DISABLED);
		}
		deleteNull(mDataList);
		skeletonizePictureAdapter.changeData(datas);
		// After a pull up the grid selects datas.size() - infos.size() - 9: with 40 pictures shown
		// and 18 new ones, that is index 13. In PULL_FROM_START mode only the adapter is notified.
		switch (listView.getCurrentMode()) {
		case PULL_FROM_START:
			skeletonizePictureAdapter.notifyDataSetChanged();
			break;
		case PULL_FROM_END:
			AppHelper.postDelayed2(new Runnable() {
				@Override
				public void run() {
					listView.getRefreshableView().setSelection(datas.size() - infos.size() - 9);
				}
			}, 50L);
			break;
		default:
			break;
		}
	}

	/**
	 * These three checks read only the first and last slots, so they expect a non-empty list. Null
	 * at both ends gives both directions; a null at one end gives that direction.
	 */
	private boolean isListViewModeBoth(ArrayList<LargeImageObject> infos) {
		return listView != null && infos.get(infos.size() - 1) == null && infos.get(0) == null;
	}

	private boolean isListViewModeFromEnd(ArrayList<LargeImageObject> infos) {
		return infos != null && infos.get(infos.size() - 1) == null && infos.get(0) != null;
	}

	private boolean isListViewModeFromStart(ArrayList<LargeImageObject> infos) {
		return infos != null && infos.get(0) == null && infos.get(infos.size() - 1) != null;
	}

	/**
	 * Index of imageId in infos, or infos.size() when it is absent.
	 */
	private int getImagePosition(ArrayList<LargeImageObject> infos, String imageId) {
		int i = 0;
		for (LargeImageObject info : infos) {
			if (imageId.equals(info.getImageId())) {
				break;
			}
			i++;
		}
		return i;
	}

	/**
	 * Requests only when a network is available. Without one, and on an error, an unparsable
	 * response or an empty page, it just ends the refresh so the spinner stops.
	 */
	private void reqTopicImagesBefore(int count) {
		if (NetworkUtils.isNetworkAvailable(this)) {
			PictureRequest.reqTopicImages(this, currentLeftImageId, tid, "before", String.valueOf(count), type,
					new HttpResponseCallback<JSONObject>() {
				@Override
				public void onResponseClass(JSONObject jsonObject) {
					super.onResponseClass(jsonObject);
					if (isPerformOnDestroy()) {
						return;
					}
					LargeImageResultObject largeImageResultObject = Parsers.getLargeImageResultObject(jsonObject);
					if (largeImageResultObject == null) {
						listView.onRefreshComplete();
						return;
					}
					final int currentIndex = largeImageResultObject.getCurrentIndex();
					infos = largeImageResultObject.getLargeImageInfos();
					if (infos == null || infos.isEmpty()) {
						listView.onRefreshComplete();
						return;
					}
					// The first picture goes to slot currentIndex - imagePosition - 1. With
					// currentIndex 20 and the old left id at infos index 19, writing starts at
					// slot 0 and puts that id back at slot 19.
					int imagePosition = getImagePosition(infos, currentLeftImageId);
					// The earliest picture just received becomes the anchor for the next pull
					// down.
					currentLeftImageId = infos.get(0).getImageId();
					int i = currentIndex - imagePosition - 1;
					for (LargeImageObject info : infos) {
						// set only replaces existing slots, so an out-of-range index is logged; i
						// advances only after a successful set, so the next picture tries the same
						// slot.
						try {
							mDataList.set(i, info);
							i++;
						} catch (Exception e) {
							Logger2.error(TAG, "reqTopicImagesBefore exception:" + e.getMessage());
						}
					}
					onrefresh();
				}

				/** 请求错误，返回错误码以及错误信息 */
				@Override
				public void onErrorResponse(int errorCode, String msg) {
					super.onErrorResponse(errorCode, msg);
					listView.onRefreshComplete();
				}
			});
		} else {
			listView.onRefreshComplete();
		}
	}

	private void reqTopicImagesAfter(int count) {
		if (NetworkUtils.isNetworkAvailable(this)) {
			PictureRequest.reqTopicImages(this, currentRightImageId, tid, "after", String.valueOf(count), type,
					new HttpResponseCallback<JSONObject>() {
				@Override
				public void onResponseClass(JSONObject jsonObject) {
					super.onResponseClass(jsonObject);
					if (isPerformOnDestroy()) {
						return;
					}
					LargeImageResultObject largeImageResultObject = Parsers.getLargeImageResultObject(jsonObject);
					if (largeImageResultObject == null) {
						listView.onRefreshComplete();
						return;
					}
					infos = largeImageResultObject.getLargeImageInfos();
					if (infos == null || infos.isEmpty()) {
						listView.onRefreshComplete();
						return;
					}
					// The last picture received becomes the right edge. Writing starts at slot
					// currentIndex and moves up one slot per picture, logging out-of-range slots
					// as the before request does.
					currentRightImageId = infos.get(infos.size() - 1).getImageId();
					int currentIndex = largeImageResultObject.getCurrentIndex();
					for (LargeImageObject info : infos) {
						try {
							mDataList.set(currentIndex, info);
							currentIndex++;
						} catch (Exception e) {
							Logger2.error(TAG, "---reqTopicImagesAfter Exception---" + e.getMessage());
						}
					}
					onrefresh();
				}

				/** 请求错误，返回错误码以及错误信息 */
				@Override
				public void onErrorResponse(int errorCode, String msg) {
					super.onErrorResponse(errorCode, msg);
					listView.onRefreshComplete();
				}
			});
		} else {
			listView.onRefreshComplete();
		}
	}
}
