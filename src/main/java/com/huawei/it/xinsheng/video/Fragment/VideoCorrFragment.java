/*
 * Shows a pull-to-refresh list of related videos (video_type 0) or live channels (video_type 1)
 * under the VideoPlay activity, and lets the user jump to one of them. onCreateView reads the type
 * and inflates the layout; onActivityCreated then builds the list, footer, listeners and adapter,
 * and asks the inner handler to load data if the list is still empty. The handler starts a worker
 * thread that fetches the list into m_related, then posts a display message back to itself, where
 * the adapter is rebuilt and the footer updated. Pull-to-refresh repeats that load, and tapping an
 * item restarts VideoPlay with the chosen item.
 */
package com.huawei.it.xinsheng.video.Fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.ui.PullToRefreshListview;
import android.util.Log;
import com.huawei.it.xinsheng.util.SystemUtils;
import com.huawei.it.xinsheng.video.activity.VideoPlay;
import com.huawei.it.xinsheng.video.adapter.VideoCorrelaAdapter;
import com.huawei.it.xinsheng.video.adapter.VideoLiveCorrelaAdapter;
import com.huawei.it.xinsheng.lib.publics.video.bean.VideoCorrelationObj;
import com.huawei.it.xinsheng.video.http.obj.VideoCorrelationResult;
import com.huawei.it.xinsheng.video.http.obj.VideoLiveCorrelationResult;
import com.huawei.it.xinsheng.bbs.activity.xinshengApp;

import java.util.Date;

/**
 * The lint suppression covers the argument constructor below; when the system re-creates the
 * fragment, only the no-argument constructor runs, so videoplay is then null until onCreate.
 */
@SuppressLint("ValidFragment")
public class VideoCorrFragment extends Fragment {

	private static String TAG = "VideoCorrFragment";

	private MyHandler vdHandle;

	private VideoPlay videoplay;

	private LinearLayout loadMoreView;

	private PullToRefreshListview mPullDownView;
	private TextView video_foot_more;
	private ProgressBar video_foot_progress;

	/**
	 * Starts as an empty result, so the first onActivityCreated triggers a load; a loaded list
	 * survives view re-creation and is not fetched again.
	 */
	private VideoCorrelationObj m_related = new VideoCorrelationObj();

	private String infoId = "";

	private String userId = "";

	private String live_infoId = "";

	/**
	 * Set only after a display pass with the network up; initViews and initLiveViews read it to
	 * restore the all-loaded footer.
	 */
	private boolean isLoadDataFinish = false;

	/**
	 * The page size sent with every fetch; each refresh requests this many rows once.
	 */
	private String rowCount = "20";
	private View v = null;

	/**
	 * Stays -1 until onCreateView reads the intent; any value other than 0 or 1 leaves
	 * onActivityCreated with only the super call.
	 */
	private int mVideoType = -1;

	private BaseAdapter adapter = null;

	/**
	 * Index of the highlighted live item, handed to the live adapter and forwarded in the intent
	 * when a live item is tapped.
	 */
	private int light_index = 0;
	private static final String CHINESE = "zh_CN";

	public VideoCorrFragment() {
	}

	/**
	 * Every lifecycle method dereferences videoplay; when the no-argument constructor is used,
	 * onCreate takes it from the host activity.
	 */
	public VideoCorrFragment(VideoPlay videoplay) {
		this.videoplay = videoplay;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// The no-argument Handler binds to the looper of the thread running onCreate, so messages
		// sent from worker threads are handled on that thread, where views can be touched.
		vdHandle = new MyHandler();

		if (videoplay == null) {
			videoplay = (VideoPlay) getActivity();
		}

		// An absent "cell" entry gives an empty user id, which is still sent with each fetch.
		userId = videoplay.getSharedPreferences("com.huawei.user",
				Context.MODE_APPEND).getString("cell", "");

		Log.i(TAG, "onCreate the userId=" + userId);

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		if (mVideoType == 0) {
			infoId = videoplay.getIntent().getExtras().getString("id");
			initViews();
			setListeners();
			setAdapter();

			// m_related is kept across view re-creation, so this check skips reloading when items
			// are already present.
			if (m_related.getResultList().size() == 0) {
				isLoadDataFinish = false;
				vdHandle.initviewdata();
			}

		} else if (mVideoType == 1) {

			try {
				// A missing key gives 0, and null extras throw and are caught, so light_index
				// keeps its previous value.
				light_index = videoplay.getIntent().getExtras()
						.getInt("light_index");
			} catch (Exception e) {
				e.printStackTrace();
			}

			initLiveViews();
			setListeners();
			setLiveAdapter();

			if (m_related.getResultList().size() == 0) {
				isLoadDataFinish = false;
				Log.i(TAG, "videoplay1");
				vdHandle.initLiveData();
			}
		} else {
			super.onActivityCreated(savedInstanceState);
			return;
		}

		// Night styling is applied only after the type branches, because both branches are needed
		// to create mPullDownView first.
		if ("1".equals(videoplay.getDisMode())) {

			v.setBackgroundResource(R.color.night);
			mPullDownView
					.setDivider(getActivity()
							.getResources()
							.getDrawable(
									R.drawable.night_listview_item_subline_bg_color));
		}

		super.onActivityCreated(savedInstanceState);
	}

	private void setAdapter() {
		if (m_related != null) {
			// Rebuilt on every display pass because the worker assigns a new m_related object
			// instead of filling the old list.
			adapter = new VideoCorrelaAdapter(videoplay,
					m_related.getResultList(), videoplay.getDisMode());
			adapter.notifyDataSetChanged();
			mPullDownView.setAdapter(adapter);
		}
	}

	private void setLiveAdapter() {
		if (m_related != null) {

			adapter = new VideoLiveCorrelaAdapter(videoplay,
					m_related.getResultList(), light_index, videoplay.getDisMode());

			adapter.notifyDataSetChanged();
			mPullDownView.setAdapter(adapter);
		}
	}

	private void initViews() {
		if (v == null) {
			v = LayoutInflater.from(videoplay).inflate(R.layout.video_comment,
					null);
		}

		// A fresh footer is inflated and added on each call, and the footer views are re-bound to
		// it.
		mPullDownView = (PullToRefreshListview) v.findViewById(R.id.listview);

		loadMoreView = (LinearLayout) videoplay.getLayoutInflater().inflate(
				R.layout.listview_footer, null);

		loadMoreView.setClickable(false);
		loadMoreView.setLongClickable(false);

		video_foot_more = (TextView) loadMoreView
				.findViewById(R.id.listview_foot_more);
		video_foot_progress = (ProgressBar) loadMoreView
				.findViewById(R.id.listview_foot_progress);

		mPullDownView.addFooterView(loadMoreView);

		// When views are rebuilt after a completed load, the footer shows all-loaded instead of a
		// spinner.
		if (isLoadDataFinish) {
			video_foot_progress.setVisibility(View.GONE);
			video_foot_more.setText(R.string.all_loaded);
		}

	}

	private void initLiveViews() {

		// Unlike initViews, this reuses v exactly as onCreateView set it.
		mPullDownView = (PullToRefreshListview) v.findViewById(R.id.listview);

		loadMoreView = (LinearLayout) videoplay.getLayoutInflater().inflate(
				R.layout.listview_footer, null);

		loadMoreView.setClickable(false);
		loadMoreView.setLongClickable(false);

		video_foot_more = (TextView) loadMoreView
				.findViewById(R.id.listview_foot_more);
		video_foot_progress = (ProgressBar) loadMoreView
				.findViewById(R.id.listview_foot_progress);

		mPullDownView.addFooterView(loadMoreView);

		if (isLoadDataFinish) {
			video_foot_progress.setVisibility(View.GONE);
			video_foot_more.setText(R.string.all_loaded);
		}

		View live_view = videoplay.getLayoutInflater().inflate(
				R.layout.video_live_correlation_item, null);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Reads the type before onActivityCreated, which branches on it.
		mVideoType = videoplay.getIntent().getExtras().getInt("video_type");

		v = inflater.inflate(R.layout.video_comment, null);

		return v;
	}

	@SuppressLint("HandlerLeak")
	class MyHandler extends Handler {
		private final int VIDHP_INIT = 0;

		private final int VIDHP_DISVIEW = 1;

		private final int VIDHP_MORE_DISVIEW = 2;

		private final int VIDHP_INFO_ERROR = 10;

		private final int VIDHP_INITDETAIL = 3;

		private final int VIDHP_INITLIVE = 4;

		private final int VIDHP_INITLIVEDETAIL = 5;

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case VIDHP_INIT:

				// The fetch runs off the handler's thread; the result reaches the UI only via the
				// VIDHP_DISVIEW message sent by disview.
				new Thread() {
					public void run() {

						if (SystemUtils.isNetworkConnected(videoplay)) {
							VideoCorrelationResult vCorrelation = new VideoCorrelationResult();

							m_related = vCorrelation.getCorrelationList(
									"doRalateListInterface",
									xinshengApp.m_content.getVideoKey(),
									userId, CHINESE, rowCount, infoId);

							disview();
						} else {
							// Without a connection, the no-network toast is queued and a display
							// pass still runs, so the refresh indicator is cleared.
							sendEmptyMessage(500);
							disview();
						}
					};
				}.start();

				break;
			case VIDHP_INITLIVE:

				new Thread() {
					public void run() {

						if (SystemUtils.isNetworkConnected(videoplay)) {
							VideoLiveCorrelationResult vCorrelation = new VideoLiveCorrelationResult();

							m_related = vCorrelation
									.getVideocorrelationResult(
											"doQueryLiveListInterface",
											xinshengApp.m_content.getVideoKey(),
											userId, CHINESE, rowCount);

							disview();
						} else {
							sendEmptyMessage(500);
							disview();
						}

					};
				}.start();

				break;
			case VIDHP_DISVIEW:
				// Runs on the handler's thread after a worker has replaced m_related.
				updateUIView();
				break;
			case VIDHP_MORE_DISVIEW:
				// Completes the refresh without a timestamp, unlike updateUIView.
				mPullDownView.onRefreshComplete();
				adapter.notifyDataSetChanged();
				if (!SystemUtils.isNetworkConnected(videoplay)) {
					video_foot_progress.setVisibility(View.GONE);
					video_foot_more.setText(R.string.rerefresh);
				} else {
					if (isLoadDataFinish) {
						video_foot_progress.setVisibility(View.GONE);
						video_foot_more.setText(R.string.all_loaded);
					}
				}
				break;
			case VIDHP_INFO_ERROR:
				toastInfo("Get Info Error!");
				break;
			case 500:
				toastInfo(getResources().getString(R.string.no_connection_prompt));
				break;
			default:
				break;
			}
		}

		private void updateUIView() {
			if (mVideoType == 0) {
				setAdapter();
			} else if (mVideoType == 1) {
				setLiveAdapter();
			}
			// Ends the pull-to-refresh with the update label followed by the current local time.
			mPullDownView.onRefreshComplete(videoplay
					.getString(R.string.pull_to_refresh_update)
					+ new Date().toLocaleString());

			// Connectivity is checked again here rather than taken from the fetch, so a connection
			// lost meanwhile shows the retry text instead of all-loaded.
			if (!SystemUtils.isNetworkConnected(videoplay)) {
				video_foot_progress.setVisibility(View.GONE);
				video_foot_more.setText(R.string.rerefresh);
			} else {
				isLoadDataFinish = true;
				video_foot_progress.setVisibility(View.GONE);
				video_foot_more.setText(R.string.all_loaded);
			}

		}

		public void initviewdata() {
			sendEmptyMessage(VIDHP_INIT);
		}

		public void initLiveData() {
			sendEmptyMessage(VIDHP_INITLIVE);
		}

		public void disview() {
			sendEmptyMessage(VIDHP_DISVIEW);
		}

		public void dismoreview() {
			sendEmptyMessage(VIDHP_MORE_DISVIEW);
		}

		private void toastInfo(String str) {
			Toast.makeText(videoplay, str, Toast.LENGTH_LONG).show();
		}

	}

	private void setListeners() {

		mPullDownView
				.setOnRefreshListener(new PullToRefreshListview.OnRefreshListener() {
					public void onRefresh() {
						// Do work to refresh the list here.
						if (SystemUtils.isNetworkConnected(videoplay)) {
							// Cleared before the reload so a later view rebuild does not show
							// all-loaded for a list still being fetched.
							isLoadDataFinish = false;

							if (mVideoType == 0) {
								vdHandle.initviewdata();
							} else if (mVideoType == 1) {
								vdHandle.initLiveData();
							}
						} else {
							vdHandle.sendEmptyMessage(500);
						}
					}
				});

		mPullDownView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {

				// Position 0 is ignored, and taps in the range 1 to size map to list index
				// position - 1.
				if (position == 0) {
					return;
				} else {
					// Positions past the data, such as the footer, are ignored; with 20 items, the
					// footer sits at position 21 and returns here.
					if (position > m_related.getResultList().size() || position <= 0) {
						return;
					} else {
						int index = 0;
						// Inside the checked range this always gives position - 1.
						if (m_related.getResultList().size() > position - 1) {
							index = position - 1;
						}
						// Related videos are relaunched by info id and live items by channel id
						// plus the tapped index as light_index.
						if (mVideoType == 0) {
							infoId = m_related.getResultList().get(index)
									.getInfoId();
							Intent intent = new Intent();
							intent.setClass(videoplay, VideoPlay.class);
							intent.putExtra("video_type", 0);
							intent.putExtra("id", infoId);

							videoplay.startActivity(intent);
							// Releases the player before finishing, so the new VideoPlay instance
							// does not share playback with this one.
							videoplay.releasePlayer();
							videoplay.finish();
						} else {

							// Stored so the relaunched activity highlights the tapped channel; for
							// example, tapping position 3 sends light_index 2.
							light_index = index;
							live_infoId = m_related.getResultList().get(index)
									.getChanId();
							Intent live_intent = new Intent();
							live_intent.setClass(videoplay, VideoPlay.class);
							live_intent.putExtra("video_type", 1);
							live_intent.putExtra("id", live_infoId);
							live_intent.putExtra("light_index", light_index);

							videoplay.startActivity(live_intent);
							videoplay.releasePlayer();
							videoplay.finish();
						}
					}
				}

			}

		});

	}
}
