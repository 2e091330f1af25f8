/*
 * Shows the details of either a recorded video (type 0) or a live channel (type 1) inside the
 * VideoPlay activity, and hands the playback URLs to that activity. onCreateView picks the layout
 * from the intent's video_type, and onActivityCreated finds the views and starts loading through
 * MyHandler. MyHandler runs each network request on a background thread, and those threads only
 * post message codes, so the results are applied on the handler's thread. A recorded video goes
 * INIT → INITDETAIL (or INFO_ERROR); a live channel goes INITLIVE → INITLIVEDETAIL → URL
 * conversion → LIVE_URL, and code 500 reports that there is no connection. m_detail is the state
 * that the threads and the view-filling methods share.
 */
package com.huawei.it.xinsheng.video.Fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.it.xinsheng.R;
import android.util.Log;
import com.huawei.it.xinsheng.util.SystemUtils;
import com.huawei.it.xinsheng.video.activity.VideoPlay;
import com.huawei.it.xinsheng.lib.publics.video.bean.VideoCorrelationObj;
import com.huawei.it.xinsheng.video.bean.VideoDetailResult;
import com.huawei.it.xinsheng.video.bean.VideoUrlResult;
import com.huawei.it.xinsheng.video.http.obj.VideoDetailLiveparam;
import com.huawei.it.xinsheng.video.http.obj.VideoDetailParamSearch;
import com.huawei.it.xinsheng.video.http.obj.VideoLiveCorrelationResult;
import com.huawei.it.xinsheng.video.http.obj.VideoUrlParam;
import com.huawei.it.xinsheng.video.util.VideoUtils;
import com.huawei.it.xinsheng.bbs.activity.xinshengApp;

/**
 * The ValidFragment lint check is silenced because of the constructor that takes the activity; the
 * no-argument constructor is still kept for the system to use.
 */
@SuppressLint("ValidFragment")
public class VideoDetailFragment extends Fragment {

    private static final String ENGLISH = "en_US";
    private static final String CHINESE = "zh_CN";
    String url = "http://video.example/cn/public/mov_bbb.mp4";
    private static String TAG = "VideoDetailFragment";

    /**
     * Holds the recorded-video result or the live-channel result, depending on mVideoType. A
     * background thread writes it and handler messages read it.
     */
    private VideoDetailResult m_detail = null;
    /**
     * Only filled when no live channel id was supplied; the chanId of its first entry then becomes
     * live_infoId.
     */
    private VideoCorrelationObj m_liveList = null;

    private TextView video_detail_title;
    private TextView video_detail_author;
    private TextView video_detail_comment_num;
    private TextView video_detail_sendTime;
    private TextView video_detail_grade;
    private TextView video_detail_duratime;
    private TextView video_detail_total;
    private TextView video_detail_playTimes;
    private TextView video_detail_grade_person;
    private TextView video_detail_desc;

    /**
     * Recorded-video id, taken from the intent's "id" extra or from refreshData.
     */
    private String infoId = "";
    private String userId = "";

    /**
     * An empty value makes VIDHP_INITLIVE look up the channel list and use the first channel.
     */
    private String live_infoId = "";
    /**
     * Number of live channels requested in that list lookup.
     */
    private String rowCount = "10";


    private TextView live_title;
    private TextView live_startTime;
    private TextView live_endTime;
    private TextView live_desc;

    /**
     * Root view, set by onCreateView; initViews inflates the recorded layout itself only while it
     * is still null.
     */
    private View v = null;
    /**
     * Stays -1 until onCreateView reads the intent; 0 means recorded and 1 means live, and any
     * other value makes onActivityCreated load nothing.
     */
    private int mVideoType = -1;
    private String title = "";
    private String smallId = "";
    /**
     * Replaced by the detail's definition once a recorded video loads.
     */
    private String definition = "1";
    /**
     * Source address sent to the URL conversion request; set by initLiveDetail.
     */
    private String btvUrl = "";
    private String live_url = "";

    /**
     * A Handler built without a Looper argument binds to the creating thread, here the main thread
     * from onCreate, so handleMessage can touch views.
     */
    private MyHandler vdHandle;

    /**
     * Conversion type sent with every doConversionURL request.
     */
    private String converType = "TS";

    private TextView tvw_loading;
    private LinearLayout lly_detail;
    private ScrollView scl_detail;

    private VideoPlay videoplay;
    private String gqUrl = "";
    private String bqUrl = "";
    private String defaultUrl = "";
    /**
     * Written by the thread in requestLiveUrl and read when VIDHP_LIVE_URL is handled.
     */
    private VideoUrlResult videoUrl;

    public VideoDetailFragment() {
    }

    /**
     * Keeps the activity so that onCreate does not need getActivity.
     */
    public VideoDetailFragment(VideoPlay videoplay) {
        this.videoplay = videoplay;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        vdHandle = new MyHandler();
        // After the no-argument constructor, the host activity is cast to VideoPlay, so a host of
        // any other type throws ClassCastException here.
        if (videoplay == null) {
            videoplay = (VideoPlay) getActivity();
        }
        // Supplies the user id sent with every request; it is empty when the preference is not
        // set. Needs videoplay, taken from the host activity when the no-argument constructor was used.
        userId = videoplay.getSharedPreferences("com.huawei.user",
                32768).getString(
                "cell", "");
        Log.i(TAG, "onCreate the userId=" + userId);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // onCreateView has already run by now and set mVideoType from the intent.
        if (mVideoType == 0) {
            infoId = videoplay.getIntent().getExtras()
                    .getString("id");
            initViews();
            initDetail();
            Log.i(TAG, "onActivityCreated");
            // A non-null m_detail means the data is already loaded, for example when the view is
            // rebuilt, so it is only shown again and not fetched twice.
            if (m_detail == null) {
                vdHandle.initviewdata();
            } else {
                showInformation();
            }
        } else if (mVideoType == 1) {
            live_infoId = videoplay.getIntent().getExtras()
                    .getString("id");
            initLiveViews();
            initLiveDetail();
            // Unlike the recorded branch, there is no else: cached live data is not shown again by
            // a separate call.
            if (m_detail == null) {
                Log.i(TAG, "videoplay1");
                vdHandle.initLiveData();
            }
        }

        // Night display mode is "1". The title whose colour changes depends on which layout is
        // shown.
        if ("1".equals(videoplay.getDisMode())) {
            v.setBackgroundResource(R.color.night);
            if (mVideoType == 1) {
                live_title.setTextColor(getActivity().getResources().getColor(
                        R.color.night_dark_black));
            } else {
                video_detail_title.setTextColor(getActivity().getResources()
                        .getColor(R.color.night_dark_black));
            }
        }

        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Switches to another video or channel without recreating the fragment; any type other than 0
     * is treated as live. It finds no views, so the views found in onActivityCreated must match
     * the new type. A new handler replaces vdHandle, on whichever thread calls this.
     */
    public void refreshData(int videoType, String info_id) {

        mVideoType = videoType;
        vdHandle = new MyHandler();
        if (mVideoType == 0) {
            infoId = info_id;
            vdHandle.initviewdata();
        } else {
            live_infoId = info_id;
            vdHandle.initLiveData();
        }
    }

    private void initViews() {
        if (v == null) {
            v = LayoutInflater.from(videoplay).inflate(
                    R.layout.video_detail, null);
        }
        video_detail_title = (TextView) v.findViewById(R.id.video_title);
        video_detail_author = (TextView) v.findViewById(R.id.author);
        video_detail_comment_num = (TextView) v.findViewById(R.id.comment);
        video_detail_sendTime = (TextView) v.findViewById(R.id.sendtime);
        video_detail_grade = (TextView) v.findViewById(R.id.grade);
        video_detail_duratime = (TextView) v.findViewById(R.id.duratime);
        video_detail_total = (TextView) v.findViewById(R.id.total);
        video_detail_playTimes = (TextView) v.findViewById(R.id.playtimes);
        video_detail_grade_person = (TextView) v.findViewById(R.id.grade_person);
        video_detail_desc = (TextView) v.findViewById(R.id.explain);
        tvw_loading = (TextView) v.findViewById(R.id.tvw_loading);
        lly_detail = (LinearLayout) v.findViewById(R.id.lly_detail);
        scl_detail = (ScrollView) v.findViewById(R.id.scl_detail);
    }

    /**
     * Unlike initViews, this has no null check: v must already hold the live layout from
     * onCreateView.
     */
    private void initLiveViews() {
        live_title = (TextView) v.findViewById(R.id.live_title);
        live_startTime = (TextView) v.findViewById(R.id.live_starttime);
        live_endTime = (TextView) v.findViewById(R.id.live_endtime);
        live_desc = (TextView) v.findViewById(R.id.live_explain);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // videoplay is normally set by then, because onCreate runs before onCreateView.
        if (videoplay != null) {
            mVideoType = videoplay.getIntent().getExtras().getInt("video_type");
        }
        // With a type other than 0 or 1, v stays null and the fragment shows no view.
        if (mVideoType == 0) {
            v = inflater.inflate(R.layout.video_detail, null);
        } else if (mVideoType == 1) {

            v = inflater.inflate(R.layout.video_live_detail, null);
        }
        return v;
    }

    /**
     * Turns message codes into steps. Background threads post codes to it, and the step then runs
     * on the thread the handler was bound to. Code 500 is written as a literal and means there is
     * no network.
     */
    class MyHandler extends Handler {
        private final int VIDHP_INIT = 0;
        private final int VIDHP_INFO_ERROR = 10;
        private final int VIDHP_INITDETAIL = 3;
        private final int VIDHP_INITLIVE = 4;
        private final int VIDHP_INITLIVEDETAIL = 5;
        private final int VIDHP_LIVE_URL = 6;
        private final int VIDHP_LIVE_DATE_ERROR = 7;

        @Override
        public void handleMessage(Message msg) {
            String url = "file://storage/emulated/0/xinsheng/download/video/" +
                    "6D89BBEC2F2BECA1F2AF41C3BD77E8E9/a810b231-6b6a-4b3f-af65-db7c0de6c7bb.mp4";
            switch (msg.what) {

                case VIDHP_INIT:
                    // The network request runs off the main thread. The result goes into m_detail
                    // before the follow-up message, which reads it, is posted.
                    new Thread() {
                        @Override
                        public void run() {
                            if (SystemUtils
                                    .isNetworkConnected(videoplay)) {
                                VideoDetailParamSearch vDetailParamSearch = new VideoDetailParamSearch();
                                // Sends the user id, the Chinese locale and infoId with the app's
                                // video key.
                                m_detail = vDetailParamSearch
                                        .getVideoDetailResult("doQueryVideoDetail",
                                                xinshengApp.m_content.getVideoKey(), userId,
                                                CHINESE, infoId, "1");
                                if (m_detail == null) {
                                    sendEmptyMessage(VIDHP_INFO_ERROR);
                                } else {
                                    sendEmptyMessage(VIDHP_INITDETAIL);
                                }
                            } else {
                                // no network connection
                                sendEmptyMessage(500);
                            }
                        }

                    }.start();
                    break;
                // A null recorded result shows a toast and closes the whole player activity.
                case VIDHP_INFO_ERROR:
                    toastInfo("Get Info Error!");
                    videoplay.finish();
                    break;

                case VIDHP_INITDETAIL:
                    // Code 1 fills the views and starts playback. Code 3 shows a toast with the
                    // description and then closes the activity. Any other code, for example 2,
                    // only shows the toast.
                    if (m_detail.getCode() == 1) {
                        initDetail();
                        showInformation();
                        Log.i(TAG, "the defaultUrl=" + defaultUrl);
                        Log.i(TAG, "the url=" + url);
                        // defaultUrl and title fill each of the three URL/title slots, followed by
                        // the thumbnail id and the introduction.
                        videoplay.bindVideoInfo(mVideoType, definition, defaultUrl, title, defaultUrl,
                                title, defaultUrl, title, smallId, m_detail.getIntroduction(), "", "1",
                                false, false);
                    } else {
                        toastInfo(m_detail.getDesc());
                        if (m_detail.getCode() == 3) {
                            videoplay.finish();
                        }
                    }
                    break;

                case VIDHP_INITLIVE:
                    new Thread() {
                        @Override
                        public void run() {
                            if (SystemUtils
                                    .isNetworkConnected(videoplay)) {
                                // An id that is null or empty makes the code pick the first
                                // channel of up to rowCount live channels.
                                if (live_infoId == null || live_infoId.equals("")) {
                                    VideoLiveCorrelationResult vCorrelation = new VideoLiveCorrelationResult();
                                    m_liveList = vCorrelation
                                            .getVideocorrelationResult("doQueryLiveListInterface",
                                                    xinshengApp.m_content.getVideoKey(),
                                                    userId, CHINESE,
                                                    rowCount);
                                    if (m_liveList != null
                                            && m_liveList.getResultList() != null
                                            && m_liveList.getResultList().size() != 0) {
                                        live_infoId = m_liveList.getResultList().get(0).getChanId();
                                    }
                                    Log.i(TAG, live_infoId);
                                }
                                // On this path VIDHP_LIVE_DATE_ERROR is posted after one second
                                // rather than at once; that message shows a toast and closes the
                                // activity.
                                if (VideoUtils.isN(live_infoId)) {
                                    sendEmptyMessageDelayed(VIDHP_LIVE_DATE_ERROR, 1000);
                                } else {
                                    VideoDetailLiveparam vDetailParamSearch = new VideoDetailLiveparam();
                                    Log.i(TAG, "live_infoId1" + live_infoId);
                                    m_detail = vDetailParamSearch
                                            .getVideoDetailResult("doQueryLiveDetail",
                                                    xinshengApp.m_content.getVideoKey(), userId,
                                                    CHINESE,
                                                    live_infoId);
                                    // Posted even when m_detail is null. initLiveDetail then does
                                    // nothing and btvUrl keeps its earlier value.
                                    sendEmptyMessage(VIDHP_INITLIVEDETAIL);
                                }
                            } else {
                                // no network connection
                                sendEmptyMessage(500);
                            }
                        }

                    }.start();
                    break;

                // initLiveDetail must run first, because it sets the btvUrl that requestLiveUrl
                // sends.
                case VIDHP_INITLIVEDETAIL:
                    initLiveDetail();
                    requestLiveUrl();

                    break;

                // A null conversion result keeps the earlier live_url, which is empty on the first
                // load, and that value is still passed to bindLiveInfo.
                case VIDHP_LIVE_URL:
                    if (videoUrl != null) {
                        live_url = videoUrl.getConverUrl();
                    }
                    Log.i(TAG, "the live_url=" + live_url);
                    videoplay.bindLiveInfo(mVideoType,
                            live_url, live_infoId, title);
                    break;

                case VIDHP_LIVE_DATE_ERROR:
                    toastInfo(videoplay.getResources().getString(
                            R.string.video_get_video_data));
                    videoplay.finish();
                    break;
                // Unlike the error codes, this only hides the loading text and shows a toast; the
                // activity stays open.
                case 500:
                    hideLoading();
                    toastInfo(getResources().getString(
                            R.string.no_connection_prompt));
                    break;

                default:
                    break;
            }
        }

        /**
         * Without a network nothing is posted, so bindLiveInfo is not called for this request.
         */
        private void requestLiveUrl() {
            new Thread() {
                @Override
                public void run() {
                    if (SystemUtils.isNetworkConnected(videoplay)) {
                        VideoUrlParam videoParam = new VideoUrlParam();
                        videoUrl = videoParam.getVideoUrlResult("doConversionURL", xinshengApp.m_content.getVideoKey(),
                                converType, btvUrl, userId);

                        // Posts through the vdHandle field, which refreshData may have replaced
                        // since this thread started.
                        vdHandle.requesLive();
                    }
                }
            }.start();

        }


        /**
         * Only posts the code, so the work starts on the handler's thread and not inside the
         * caller.
         */
        public void initviewdata() {
            sendEmptyMessage(VIDHP_INIT);
        }

        public void initLiveData() {
            sendEmptyMessage(VIDHP_INITLIVE);
        }

        /**
         * Uses the activity as the context, so the toast needs videoplay to be set.
         */
        private void toastInfo(String message) {
            Toast.makeText(videoplay, message, Toast.LENGTH_LONG).show();

        }

        private void requesLive() {

            sendEmptyMessage(VIDHP_LIVE_URL);
        }
    }

    /**
     * Does nothing while m_detail is null, as it is before the first fetch. Besides filling the
     * views, it caches the title, definition and URLs used for playback.
     */
    private void initDetail() {
        if (m_detail != null) {
            video_detail_title.setText(m_detail.getTitle());
            video_detail_author.setText(m_detail.getAuthor());
            video_detail_comment_num.setText(m_detail.getCmtNum());
            String issueDate = VideoUtils.subTime(m_detail.getIssueDate());
            video_detail_sendTime.setText(issueDate);
            video_detail_grade.setText(m_detail.getGrade());
            video_detail_duratime.setText(m_detail.getLongTime());
            video_detail_total.setText(m_detail.getSumGrade());
            video_detail_playTimes.setText(m_detail.getWatchNum());
            video_detail_grade_person.setText(m_detail.getGradePnumber());
            video_detail_desc.setText(m_detail.getIntroduction());
            if (m_detail != null) {
                title = m_detail.getTitle();
                definition = m_detail.getDefinition();
                smallId = m_detail.getSmallImgId();
                bqUrl = m_detail.getBqUrl();
                gqUrl = m_detail.getGqUrl();
                defaultUrl = m_detail.getDefaultUrl();

            }
        }
    }

    /**
     * Does nothing while m_detail is null. Otherwise it fills the live views and caches the btvUrl
     * that requestLiveUrl uses.
     */
    private void initLiveDetail() {
        if (m_detail != null) {
            live_title.setText(m_detail.getLiveTitle());
            live_startTime.setText(m_detail.getDirectTimeStart());
            live_endTime.setText(m_detail.getDirectTimeEnd());
            live_desc.setText(m_detail.getDescription());
            if (m_detail != null) {
                btvUrl = m_detail.getBtvUrl();
                Log.i(TAG, "the btvUrl=" + btvUrl);
            }
        }
    }

    /**
     * Replaces the loading text with the detail layout and scrolls back to the top. tvw_loading
     * and lly_detail have no null checks, so initViews must have run first.
     */
    private void showInformation() {
        tvw_loading.setVisibility(View.GONE);
        lly_detail.setVisibility(View.VISIBLE);
        if (scl_detail != null) {
            scl_detail.smoothScrollTo(0, 0);
        }
    }

    /**
     * The null check matters because code 500 can also arrive in live mode, where tvw_loading is
     * never found.
     */
    public void hideLoading() {
        if (tvw_loading != null) {
            tvw_loading.setVisibility(View.GONE);
        }
    }

    /** A comment was posted from the player: one more in the detail's comment count. */
    public void onCommentPosted() {
        increment(video_detail_comment_num);
    }

    /** The user praised the video: one more in the detail's count of people who graded it. */
    public void onPraised() {
        increment(video_detail_grade_person);
    }

    /**
     * Adds one to the number shown in the view; for example, " 12 " becomes "13". Text that is
     * empty or not a number becomes "1". A null view, such as one never found in live mode, is
     * left alone.
     */
    private static void increment(TextView view) {
        if (view != null) {
            try {
                view.setText(String.valueOf(Integer.parseInt(view.getText().toString().trim()) + 1));
            } catch (NumberFormatException e) {
                view.setText("1");
            }
        }
    }
}
