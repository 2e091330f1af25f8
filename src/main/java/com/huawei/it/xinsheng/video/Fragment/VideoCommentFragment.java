/*
 * Shows the comment list for the video played by a VideoPlay host, in one of two modes chosen by
 * mVideoType: 0 loads comments page by page by pageNum and rowCount, and 1 loads live comments,
 * first looking up a channel id if none is known. Lifecycle order matters: onCreate reads userId
 * and creates the handler, onCreateView reads the mode from the intent, and onActivityCreated
 * builds views, listeners and adapter and starts the first load. Network queries run on worker
 * threads started from MyHandler or the scroll listener, write the shared fields m_comments,
 * pageNum and isLoadDataFinish, then post a message back so the list and footer are updated on the
 * handler's thread.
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
import android.widget.AbsListView;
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
import com.huawei.it.xinsheng.video.adapter.VideoCommentAdapter;
import com.huawei.it.xinsheng.video.adapter.VideoLiveCommentAdapter;
import com.huawei.it.xinsheng.lib.publics.video.bean.VideoCommentObj;
import com.huawei.it.xinsheng.lib.publics.video.bean.VideoCorrelationObj;
import com.huawei.it.xinsheng.video.http.obj.VideoCorrelationCommentResult;
import com.huawei.it.xinsheng.video.http.obj.VideoLiveCommentResult;
import com.huawei.it.xinsheng.video.http.obj.VideoLiveCorrelationResult;
import com.huawei.it.xinsheng.bbs.activity.xinshengApp;

import java.util.Date;

/**
 * videoplay comes from the one-argument constructor, or from the host activity in onCreate, and
 * every lifecycle method below dereferences it.
 */
@SuppressLint("ValidFragment")
public class VideoCommentFragment extends Fragment
{
    private static String TAG = "VideoCommentFragment";
    
    /**
     * Fixed arguments passed to every paged comment query, both the first page in VIDHP_INIT and
     * later pages in loadMoreData.
     */
    private static final String CHINESE = "zh_CN";
    private static final String VOD_COMMENT = "1";
    private static final String ALL_COMMENT = "3";
    
    private VideoPlay videoplay;
    private PullToRefreshListview mPullDownView;
    private MyHandler vdHandle;
    
    /**
     * Shared by both modes: VIDHP_INIT and VIDHP_INITLIVE replace it wholesale, while loadMoreData
     * appends to its list in place, which the current adapter already holds.
     */
    private VideoCommentObj m_comments = new VideoCommentObj();
    /**
     * Only read to pick the first live channel's id when live_infoId is empty.
     */
    private VideoCorrelationObj m_liveList = new VideoCorrelationObj();
    
    /**
     * infoId is the query id for mode 0 and live_infoId for mode 1; an empty live_infoId makes
     * VIDHP_INITLIVE look up a channel first.
     */
    private String infoId = "";
    private String userId = "";
    private String live_infoId = "";
    
    private BaseAdapter adapter;
    private TextView video_foot_more;
    private ProgressBar video_foot_progress;
    private LinearLayout loadMoreView;
    /**
     * Set true when a further page comes back empty; the scroll listener then stops loading until
     * a pull refresh resets it to false.
     */
    private boolean isLoadDataFinish = false;
    /**
     * Number of the last page fetched: starts at 1, loadMoreData increments it before each
     * request, and refresh or an empty page resets it to 1.
     */
    private int pageNum = 1;
    /**
     * Page size kept as a string for the query and parsed to 10 for the size comparisons in the
     * scroll listener and updateUIView.
     */
    private String rowCount = "10";
    /**
     * Stops a second loadMoreData from starting while one is pending: loadMoreData clears it and
     * VIDHP_MORE_DISVIEW sets it again.
     */
    private boolean ifScroll = true;
    
    /**
     * Root view; onCreateView inflates it, so initViews and initLiveViews only inflate their own
     * copy if it is still null.
     */
    private View v = null;
    /**
     * Stays -1 until onCreateView or refreshData sets it; with any value other than 0 or 1,
     * onActivityCreated builds no views and loads nothing.
     */
    private int mVideoType = -1;
    

    /**
     * Used when the framework recreates the fragment; onCreate then takes videoplay from
     * getActivity().
     */
    public VideoCommentFragment()
    {
        super();
    }


    public VideoCommentFragment(VideoPlay videoplay)
    {
        super();
        this.videoplay = videoplay;
    }


    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // With no VideoPlay passed in, the host activity must be a VideoPlay, or the cast throws
        // ClassCastException.
        if (videoplay == null)
        {
            videoplay = (VideoPlay) getActivity();
        }
        // userId is an empty string when no "cell" entry is stored, and it is sent with every
        // comment query.
        userId = videoplay.getSharedPreferences("com.huawei.user", 32768).getString("cell", "");
        // Created on the thread running onCreate, so its messages are handled there, and worker
        // threads hand their results back through it.
        vdHandle = new MyHandler();
        Log.i(TAG, "onCreate the userId="+userId);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        if(mVideoType == 0)
        {
            // The intent must carry extras with an "id" string; the same id key serves both modes.
            infoId = videoplay.getIntent().getExtras().getString("id");
            initViews();
            setListeners();
            setAdapter();
            // Fetches only when the list is empty, so comments kept in m_comments from an earlier
            // load are shown without a new request.
            if(m_comments.getResultList().size() == 0)
            {
                isLoadDataFinish = false;
                vdHandle.initviewdata();
            }
        }else if(mVideoType == 1){
            live_infoId = videoplay.getIntent().getExtras().getString("id");
            initLiveViews();
            setListeners();
            setLiveAdapter();
            if(m_comments.getResultList().size() == 0)
            {
                isLoadDataFinish = false;
                Log.i(TAG, "videoplay1");
                vdHandle.initLiveData();
            }
        }
        Log.i(TAG, "onActivityCreated");
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Must be called only after onActivityCreated, since it uses mPullDownView, which is set
     * there; pageNum goes back to 1 so the reload starts from the first page.
     */
    public void refreshData(int videoType,String info_id)
    {
        Log.i(TAG, "refreshData");
        mVideoType = videoType;
        vdHandle = new MyHandler();
        // Any type other than 0, not just 1, stores the id as a live channel id.
        if(mVideoType == 0){
            infoId = info_id;
            pageNum = 1;
        }else{
            live_infoId = info_id;
            pageNum = 1;
        }
        mPullDownView.clickRefresh();
        Log.i(TAG, "refreshData");
    }
    
    private void setAdapter()
    {
        if (m_comments == null || videoplay == null)
        {
            return;
        }
        // The adapter wraps the list object returned by m_comments at this moment. VIDHP_INIT and
        // VIDHP_INITLIVE replace m_comments with a new object, so after them the adapter has to be
        // rebuilt here; a notify alone would keep showing the old list.
        adapter = new VideoCommentAdapter(videoplay, m_comments.getResultList(),videoplay.getDisMode());
        adapter.notifyDataSetChanged();
        // If the views were never built, initViews makes them from the current root view before
        // the adapter is attached.
        if (mPullDownView == null)
        {
            initViews();
        }
        mPullDownView.setAdapter(adapter);
    }
    
    
    /**
     * Same as setAdapter but with the live comment adapter; the same rebuild rule applies after
     * m_comments is replaced.
     */
    private void setLiveAdapter()
    {
        if (m_comments == null || videoplay == null)
        {
            return;
        }
        adapter = new VideoLiveCommentAdapter(videoplay, m_comments.getResultList(),videoplay.getDisMode());
        adapter.notifyDataSetChanged();
        if (mPullDownView == null)
        {
            initLiveViews();
        }
        mPullDownView.setAdapter(adapter);
    }

    /**
     * Finds the list in the root view and adds a footer whose text and spinner report loading
     * state; if paging has already finished, the footer starts in its all-loaded state.
     */
    private void initViews()
    {
        if(v == null)
        {
            v = LayoutInflater.from(videoplay).inflate(R.layout.video_comment, null);
        }
        
        mPullDownView = (PullToRefreshListview) v.findViewById(R.id.listview);
        loadMoreView= (LinearLayout) videoplay.getLayoutInflater().inflate(R.layout.listview_footer, null);
        loadMoreView.setClickable(false);
        loadMoreView.setLongClickable(false);
        video_foot_more = (TextView) loadMoreView.findViewById(R.id.listview_foot_more);
        video_foot_progress = (ProgressBar) loadMoreView.findViewById(R.id.listview_foot_progress);
        mPullDownView.addFooterView(loadMoreView);
        if (isLoadDataFinish)
        {
            video_foot_progress.setVisibility(View.GONE);
            video_foot_more.setText(R.string.all_loaded);
        }
        // Display mode "1" gives the root the night colour and makes the list transparent so that
        // colour shows through.
        if ("1".equals(videoplay.getDisMode()))
        {
            v.setBackgroundResource(R.color.night);
            mPullDownView.setBackgroundResource(R.color.transparent);			
        }
    }
    
    /**
     * Does the same as initViews; it is the view setup used for live mode.
     */
    private void initLiveViews()
    {
        if(v == null)
        {
            v = LayoutInflater.from(videoplay).inflate(R.layout.video_comment, null);
        }
        
        mPullDownView = (PullToRefreshListview) v.findViewById(R.id.listview);
        loadMoreView= (LinearLayout) videoplay.getLayoutInflater().inflate(R.layout.listview_footer, null);
        loadMoreView.setClickable(false);
        loadMoreView.setLongClickable(false);
        video_foot_more = (TextView) loadMoreView.findViewById(R.id.listview_foot_more);
        video_foot_progress = (ProgressBar) loadMoreView.findViewById(R.id.listview_foot_progress);
        mPullDownView.addFooterView(loadMoreView);
        if (isLoadDataFinish)
        {
            video_foot_progress.setVisibility(View.GONE);
            video_foot_more.setText(R.string.all_loaded);
        }
        if ("1".equals(videoplay.getDisMode()))
        {
            v.setBackgroundResource(R.color.night);
            mPullDownView.setBackgroundResource(R.color.transparent);			
        }
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState)
    {
        if(videoplay != null)
        {
            // Bundle.getInt returns 0 when "video_type" is missing, so a missing extra selects
            // mode 0.
            mVideoType = videoplay.getIntent().getExtras().getInt("video_type");
        }
        v = inflater.inflate(R.layout.video_comment, null);
        Log.i(TAG, "onCreateView");
        return v;
    }

    
    /**
     * Must run after initViews or initLiveViews, because both listeners are attached to
     * mPullDownView.
     */
    private void setListeners()
    {
        mPullDownView.setOnRefreshListener(new PullToRefreshListview.OnRefreshListener()
        {
            public void onRefresh()
            {
                // A refresh resets paging and reloads from page 1 in the current mode; when
                // offline it only posts 500, which shows a toast.
                if (SystemUtils.isNetworkConnected(videoplay))
                {
                    isLoadDataFinish = false;
                    pageNum = 1;
                    if(mVideoType == 0){
                        vdHandle.initviewdata();
                    }else if(mVideoType == 1){
                        vdHandle.initLiveData();
                    }
                }
                else
                {
                    vdHandle.sendEmptyMessage(500);
                }
            }
        });
        
        mPullDownView.setOnScrollListener(new AbsListView.OnScrollListener()
        {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState)
            {
                // Forwarded first so the list keeps its own pull-to-refresh scroll handling.
                mPullDownView.onScrollStateChanged(view, scrollState);
                if (isLoadDataFinish)
                {
                    return;
                }
                boolean scrollEnd = false;
                try
                {
                    // scrollEnd is true only when the footer is the last visible row, meaning the
                    // user has scrolled to the bottom.
                    if (view.getPositionForView(loadMoreView) == view
                            .getLastVisiblePosition())
                        scrollEnd = true;
                }
                catch (Exception e)
                {
                    scrollEnd = false;
                    e.printStackTrace();
                }
                if(mVideoType == 0){
                    // Paging starts only once at least a full page is shown; with 7 comments, 7 >=
                    // 10 fails and no further request is made.
                    if (m_comments.getResultList().size() >= Integer.parseInt(rowCount)
                            && scrollEnd)
                    {
                        video_foot_more.setText(R.string.loading);
                        video_foot_progress.setVisibility(View.VISIBLE);
                        // The request runs off the handler's thread; dismoreview then posts back
                        // so the adapter is notified and the footer updated there.
                        new Thread()
                        {
                            public void run()
                            {
                                loadMoreData();
                                vdHandle.dismoreview();
                            }
                        }.start();
                    }
                }else if(mVideoType == 1){
                    if (m_comments.getResultList().size() >= Integer.parseInt(rowCount)
                            && scrollEnd)
                    {
                        video_foot_more.setText(R.string.loading);
                        video_foot_progress.setVisibility(View.VISIBLE);
                        // Live comments are not paged; only the footer is refreshed
                        new Thread()
                        {
                            public void run()
                            {
                                vdHandle.dismoreview();
                            }
                        }.start();
                    }
                }
                
            }
            
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                    int visibleItemCount, int totalItemCount)
            {
                mPullDownView.onScroll(view, firstVisibleItem,
                        visibleItemCount, totalItemCount);
            }
        });
    }
    
    /**
     * Runs on a worker thread and appends the next page to the list the adapter already holds.
     * Example: after the first page, pageNum becomes 2 and page 2 is requested; if it comes back
     * empty, isLoadDataFinish is set and pageNum returns to 1. When offline, pageNum and ifScroll
     * are left unchanged.
     */
    private void loadMoreData()
    {
        if (SystemUtils.isNetworkConnected(videoplay))
        {
            if(ifScroll)
            {
                ifScroll = false;
                pageNum++;
                VideoCorrelationCommentResult vCmt = new VideoCorrelationCommentResult();
                
                VideoCommentObj m_result = vCmt
                        .getVideoCommentListObj("doQueryPhoneComment",xinshengApp.m_content.getVideoKey(), CHINESE, VOD_COMMENT,ALL_COMMENT, infoId, rowCount, String.valueOf(pageNum),userId);
                if (m_result.getResultList().size() == 0)
                {
                    isLoadDataFinish = true;
                    pageNum = 1;
                }
                for (int i = 0; i < m_result.getResultList().size(); i++)
                {
                    m_comments.getResultList().add(m_result.getResultList().get(i));
                }
            }
        }
        else
        {
            vdHandle.sendEmptyMessage(500);
        }
    }
    
    
    /**
     * Dispatches the fragment's messages: 0 and 4 start background loads, 1 rebuilds the list, 2
     * finishes a page load, and 10 and 500 show toasts.
     */
    @SuppressLint("HandlerLeak")
    class MyHandler extends Handler
    {
        private final int VIDHP_INIT = 0;
        
        private final int VIDHP_DISVIEW = 1;
        
        private final int VIDHP_MORE_DISVIEW = 2;
        
        private final int VIDHP_INFO_ERROR = 10;
        
        private final int VIDHP_INITDETAIL = 3;
        
        private final int VIDHP_INITLIVE = 4;
        
        private final int VIDHP_INITLIVEDETAIL = 5;
        
        @Override
        public void handleMessage(Message msg)
        {
            switch (msg.what)
            {
                // Fetches page pageNum, replaces m_comments and posts VIDHP_DISVIEW; when offline
                // it still posts it, so the refresh indicator is closed.
                case VIDHP_INIT:
                    new Thread()
                    {
                        public void run()
                        {
                            if (SystemUtils.isNetworkConnected(videoplay))
                            {
                                VideoCorrelationCommentResult vCmt = new VideoCorrelationCommentResult();
                                m_comments = vCmt.getVideoCommentListObj("doQueryPhoneComment",xinshengApp.m_content.getVideoKey(), CHINESE, VOD_COMMENT,ALL_COMMENT, infoId, rowCount,String.valueOf(pageNum),userId);
                                MyHandler.this.disview();
                            }
                            else
                            {
                                MyHandler.this.sendEmptyMessage(500);
                                MyHandler.this.disview();
                            }
                        }
                        
                    }.start();
                    break;
                case VIDHP_INITLIVE:
                    new Thread()
                    {
                        public void run()
                        {
                            if (SystemUtils.isNetworkConnected(videoplay))
                            {
                                // With no channel id, it queries the live list with rowCount and
                                // takes the first entry's channel id; an empty or null list leaves
                                // live_infoId empty.
                                if(live_infoId == null || live_infoId.equals(""))
                                {
                                    VideoLiveCorrelationResult vCorrelation = new VideoLiveCorrelationResult();
                                    m_liveList = vCorrelation.getVideocorrelationResult("doQueryLiveListInterface",xinshengApp.m_content.getVideoKey(), userId, CHINESE, rowCount);
                                    if( m_liveList != null && m_liveList.getResultList() != null && m_liveList.getResultList().size()!= 0){
                                        live_infoId = m_liveList.getResultList().get(0).getChanId();
                                    }
                                    Log.i(TAG, live_infoId);
                                }
                                if(live_infoId != null && !live_infoId.equals(""))
                                {
                                    VideoLiveCommentResult vCmt = new VideoLiveCommentResult();
                                    // When live_infoId is still empty, m_comments keeps its previous
                                    // contents, and disview still runs so the refresh indicator is
                                    // closed.
                                    m_comments = vCmt.getVideoCommentListObj("doQueryLiveComment",xinshengApp.m_content.getVideoKey(), live_infoId, rowCount,String.valueOf(pageNum),userId);
                                }
                                MyHandler.this.disview();
                            }
                            else
                            {
                                MyHandler.this.sendEmptyMessage(500);
                                MyHandler.this.disview();
                            }
                        }
                        
                    }.start();
                    break;
                    
                case VIDHP_DISVIEW:
                    updateUIView();
                    break;
                // Allows the next page load again and shows rows that loadMoreData appended in
                // place; unlike updateUIView, it does not rebuild the adapter.
                case VIDHP_MORE_DISVIEW:
                    ifScroll = true;
                    mPullDownView.onRefreshComplete();
                    adapter.notifyDataSetChanged();
                    if (!SystemUtils.isNetworkConnected(videoplay))
                    {
                        video_foot_progress.setVisibility(View.GONE);
                        video_foot_more.setText(R.string.rerefresh);
                    }
                    else
                    {
                        if (isLoadDataFinish)
                        {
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
        
        
        /**
         * Rebuilds the adapter for the current mode, because m_comments was replaced, closes the
         * refresh with a label ending in the current time, and sets the footer. Example: with
         * pageNum 1 and 7 comments, 7 < 1*10 shows all-loaded; with exactly 10, the footer is left
         * alone.
         */
        private void updateUIView()
        {
            if(mVideoType == 0){
                setAdapter();
            }else if(mVideoType == 1){
                setLiveAdapter();
            }
            mPullDownView.onRefreshComplete(videoplay
                    .getString(R.string.pull_to_refresh_update)
                    + new Date().toLocaleString());
            if (!SystemUtils.isNetworkConnected(videoplay))
            {
                video_foot_progress.setVisibility(View.GONE);
                video_foot_more.setText(R.string.rerefresh);
            }
            else if (m_comments == null)
            {
                video_foot_progress.setVisibility(View.GONE);
                video_foot_more.setText(R.string.all_loaded);
            }
            else if (m_comments.getResultList().size() < (pageNum * Integer
                    .parseInt(rowCount)))
            {
                video_foot_progress.setVisibility(View.GONE);
                video_foot_more.setText(R.string.all_loaded);
            }
            else if (isLoadDataFinish)
            {
                video_foot_progress.setVisibility(View.GONE);
                video_foot_more.setText(R.string.all_loaded);
            }
        }
        
        /**
         * These methods only post messages; the network work for 0 and 4 starts when the message
         * is handled, and the UI work for 1 and 2 runs on the handler's thread.
         */
        public void initviewdata()
        {
            this.sendEmptyMessage(VIDHP_INIT);
        }
        
        public void initLiveData()
        {
            this.sendEmptyMessage(VIDHP_INITLIVE);
        }
        
        
        public void disview()
        {
            this.sendEmptyMessage(VIDHP_DISVIEW);		
        }
        
        public void dismoreview()
        {
            this.sendEmptyMessage(VIDHP_MORE_DISVIEW);
        }
        
        /**
         * Shows a long toast using videoplay as its context.
         */
        private void toastInfo(String message)
        {
            Toast toast = Toast
                    .makeText(videoplay, message, Toast.LENGTH_LONG);
            toast.show();
        }
    }
}
