/*
 * Shows pictures in a three-column pull-to-refresh grid for one of two sources picked by the
 * intent's "type" extra: 1 for topic or circle pictures that can page more from the server, 2 for
 * discussion-group photos passed in the intent and shown once. For type 1, imageList may carry a
 * null at its start or end meaning more pictures exist before or after; displayList is imageList
 * without nulls and feeds the adapter, while the markers decide which pulls are allowed. Pulling
 * down or up asks for pictures before leftImageId or after rightImageId; the callbacks splice the
 * answer into imageList, move the markers and anchor ids, and onLoadFinished resets the mode and
 * redraws. Tapping a picture hands its position back to the caller as the result and closes the
 * grid.
 */
package com.huawei.it.xinsheng.bbs.activity.module;

import com.huawei.it.xinsheng.lib.publics.widget.picturebrowser.adapter.SkeletonizePictureAdapter;
import com.huawei.it.xinsheng.lib.publics.widget.picturebrowser.adapter.SkeletonizePictureAdapter_Photo;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.widget.pulltorefresh.PullToRefreshBase;
import com.huawei.it.xinsheng.lib.widget.pulltorefresh.PullToRefreshGridView;
import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.XinshengApp;
import com.huawei.it.xinsheng.lib.publics.widget.picturebrowser.bean.LargeImageObject;
import com.huawei.it.xinsheng.lib.publics.widget.picturebrowser.bean.PhotoResult;
import com.huawei.it.xinsheng.main.base.BaseActivity;
import com.huawei.it.xinsheng.lib.publics.publics.manager.hwa.HwaTracker;
import com.huawei.it.xinsheng.main.helper.ChannelUpdateHelper;
import com.huawei.it.xinsheng.main.util.NetworkUtils2;
import com.huawei.it.xinsheng.news.util.ToastUtil;

import java.util.ArrayList;

import org.json.JSONObject;

import app.component.protocol.publics.callback.impl.HttpResponseCallback;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.Parsers;
import com.huawei.it.xinsheng.lib.publics.widget.picturebrowser.bean.LargeImageResultObject;

/**
 * 页面名称:图片网格显示,支持上拉下拉请求
 *
 */
public class SkeletonizePictureActivity extends BaseActivity implements
        AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2<GridView> {
    /**
     * Set in initContent with three columns and pulls disabled until initLayout picks a mode.
     */
    PullToRefreshGridView pullRefreshGridView;
    private int pictureType;// 图片类型 1 话题或圈子 2 讨论组
    /**
     * Type 1 list from XinshengApp, handed back on a tap; null at index 0 or at the last index
     * marks pictures still to load on that side.
     */
    ArrayList<LargeImageObject> imageList = new ArrayList<LargeImageObject>();
    ArrayList<LargeImageObject> images;
    ArrayList<LargeImageObject> displayList = new ArrayList<LargeImageObject>();// imageList去除空项后的显示列表
    /**
     * Built only for type 1; type 2 uses its own adapter.
     */
    private SkeletonizePictureAdapter pictureAdapter;
    private String selectedImageId;
    /**
     * Type 2 photos from the intent's "Result" extra.
     */
    private ArrayList<PhotoResult> photoResults;
    private int sourceType;// 图片所属页面的源头类型 0 话题 1 圈子
    /**
     * Path and action are the same for both sources; only sourceType tells circle from topic.
     */
    private String requestPath;
    private String requestAct;
    private String source;
    /**
     * Used only in the count text; -1 when the extra is missing.
     */
    private int picSum;
    private String topicId;
    private TextView countView;
    /**
     * Ids of the first and last loaded picture, the anchors for before and after requests; the
     * callbacks move them and a tap returns them.
     */
    String leftImageId;
    String rightImageId;
    /**
     * Set by indexOfImageId on a match and never reset.
     */
    private boolean found = false;
    private ImageView backButton;

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    /**
     * Reads the intent once and fills the grid for the chosen type; any other type leaves the grid
     * empty with pulls disabled.
     */
    @Override
    protected void initLayout() {
        Intent intent = getIntent();
        pictureType = intent.getIntExtra("type", -1);
        switch (pictureType) {
            case 1:// 话题或圈子图片
                imageList = XinshengApp.getInstance().getLargeImageObjects();
                selectedImageId = intent.getStringExtra("imageId");
                source = intent.getStringExtra("which");
                topicId = intent.getStringExtra("tid");
                picSum = intent.getIntExtra("picSum", -1);
                leftImageId = intent.getStringExtra("currentLeftImageId");//后台根据这个获取此imageId之前的图片
                rightImageId = intent.getStringExtra("currentRightImageId");//后台根据这个获取此imageId之后的图片
                updateDisplayList(imageList);
                // -1 when the chosen picture isn't among the shown ones, and then no scroll is
                // scheduled.
                int selectedIndex = indexOfDisplayedId(selectedImageId);
                pictureAdapter = new SkeletonizePictureAdapter(this, displayList);
                pullRefreshGridView.setAdapter(pictureAdapter);
                if (selectedIndex != -1) {
                    // Posted 50 ms later instead of run now, so the selection applies to the grid
                    // after the new adapter is set.
                    pullRefreshGridView.postDelayed(
                            new ScrollToPositionTask(this, selectedIndex), 50);
                }
                countView.setText(picSum + " 张照片");
                if (source != null && "circle".equals(source)) {
                    requestPath = "index.php?app=mobile&mod=attach";
                    requestAct = "&act=topicImages";
                    sourceType = 1;
                } else {
                    requestPath = "index.php?app=mobile&mod=attach";
                    requestAct = "&act=topicImages";
                    sourceType = 0;
                }
                // The list must not be empty here. Example: [null, a, b, null] allows both pulls,
                // [a, b, null] only pull up, [null, a, b] only pull down, and with no marker the
                // grid keeps the DISABLED mode from initContent.
                if (imageList != null
                        && imageList.get(imageList.size() - 1) == null
                        && imageList.get(0) == null) {
                    pullRefreshGridView.setMode(PullToRefreshBase.Mode.BOTH);
                } else if (imageList != null
                        && imageList.get(imageList.size() - 1) == null
                        && imageList.get(0) != null) {
                    pullRefreshGridView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                } else if (imageList != null
                        && imageList.get(0) == null
                        && imageList.get(imageList.size() - 1) != null) {
                    pullRefreshGridView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                }
                break;
            case 2:// 讨论组图片
                // Discussion-group photos get no paging: the mode stays DISABLED and the count is
                // the list size.
                photoResults = (ArrayList<PhotoResult>) intent
                        .getSerializableExtra("Result");
                SkeletonizePictureAdapter_Photo adapter = new SkeletonizePictureAdapter_Photo(this,
                        photoResults);
                pullRefreshGridView.setAdapter(adapter);
                countView.setText(photoResults.size() + " 张照片");
                break;
            default:
                break;
        }
    }

    @Override
    protected void initListeners() {
        pullRefreshGridView.setOnItemClickListener(this);
        pullRefreshGridView.setOnRefreshListener(this);
        backButton.setOnClickListener(new BackButtonListener(this));
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        setContentView(R.layout.skeletonize_picture);
        pullRefreshGridView = (PullToRefreshGridView) findViewById(R.id.pull_refresh_lv_memer);
        countView = (TextView) findViewById(R.id.tv_piv_num);
        GridView actualListView = pullRefreshGridView.getRefreshableView();
        actualListView.setNumColumns(3);
        pullRefreshGridView.setMode(PullToRefreshBase.Mode.DISABLED);
        backButton = (ImageView) findViewById(R.id.pic_view_go_back);
    }

    /**
     * Type 1 returns an index into the full imageList, markers included, with result 177; type 2
     * returns the raw grid position with result 157.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        Intent intent = new Intent();
        switch (pictureType) {
            case 1:
                // Example: imageList [null, a, b], tapping b at grid position 1 counts 1 (null), 2
                // (a), 3 (b), so 3 - 1 = 2 is b's index in imageList.
                int oldPosition = getOriginalPosition(position);
                intent.putExtra("position", oldPosition-1);
                intent.putExtra("currentLeftImageId", leftImageId);
                intent.putExtra("currentRightImageId", rightImageId);
                // The list and both anchors go back with the result, so the pictures loaded here
                // are kept by the caller.
                XinshengApp.getInstance().setLargeImageObjects(imageList);
                setResult(177, intent);
                break;
            case 2:
                intent.putExtra("position", position);
                setResult(157, intent);
                break;
            default:
                break;
        }
        finish();
    }

    /**
     * 根据图片在显示列表中位置获取在原始列表中的位置（从1开始计数）
     *
     * @param position
     * @return
     */
    private int getOriginalPosition(int position) {
        int originalPosition = 0;
        for (LargeImageObject item : imageList) {
            originalPosition++;
            if (item != null && item.getImageId().equals(displayList.get(position).getImageId())) {
                break;
            }
        }
        return originalPosition;
    }

    /**
     * Reports the page view to HwaTracker under a view id, with no extra arguments.
     */
    @Override
    protected void initViewsExtra() {
        super.initViewsExtra();
        HwaTracker.getInstance().onPageShow(R.id.ensemble_pp_tok, new String[0]);
    }

    /**
     * 请求图片
     *
     * @param action 0before 1after
     * @param num    请求的数量
     */
    private void loadPictures(int action, int num) {
        switch (action) {
            case 0:
                if (NetworkUtils2.isNetworkAvailable(this)) {
                    ChannelUpdateHelper.loadTopicImages(this, leftImageId, topicId, "before", String.valueOf(num), requestPath, requestAct, sourceType, new BeforeLoadCallback(this));
                } else {
                    pullRefreshGridView.onRefreshComplete();
                }
                break;
            case 1:
                if (NetworkUtils2.isNetworkAvailable(this)) {
                    ChannelUpdateHelper.loadTopicImages(this, rightImageId, topicId, "after", String.valueOf(num), requestPath, requestAct, sourceType, new AfterLoadCallback(this));
                } else {
                    pullRefreshGridView.onRefreshComplete();
                }
                break;
            default:
                break;
        }
    }

    // 刷新完成后更新刷新模式和显示列表
    final void onLoadFinished() {
        pullRefreshGridView.onRefreshComplete();
        switch (pullRefreshGridView.getCurrentMode()) {
            default:
                // Same marker rules as initLayout, except that with no marker left the pulls are
                // now turned off.
                if (imageList != null
                        && imageList.get(imageList.size() - 1) == null && imageList.get(0) == null) {
                    pullRefreshGridView.setMode(PullToRefreshBase.Mode.BOTH);
                } else if (imageList != null
                        && imageList.get(imageList.size() - 1) == null && imageList.get(0) != null) {
                    pullRefreshGridView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                } else if (imageList != null
                        && imageList.get(0) == null && imageList.get(imageList.size() - 1) != null) {
                    pullRefreshGridView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                } else {
                    pullRefreshGridView.setMode(PullToRefreshBase.Mode.DISABLED);
                }
                // displayList is refilled in place and passed again to the adapter through
                // changeData.
                updateDisplayList(imageList);
                pictureAdapter.changeData(displayList);
                // Reads getCurrentMode after the new mode is set: PULL_FROM_START redraws now,
                // PULL_FROM_END posts RefreshRunnable 50 ms later, and any other value adds no
                // redraw here.
                switch (pullRefreshGridView.getCurrentMode()) {
                    case PULL_FROM_START:
                        pictureAdapter.notifyDataSetChanged();
                        break;
                    case PULL_FROM_END:
                        ToastUtil.runDelayed(new RefreshRunnable(this), 50);
                        break;
                }
                break;
        }
    }

    @Override
    public void onPullDownToRefresh(
            PullToRefreshBase<GridView> refreshView) {
        requestPictures(0);
    }

    @Override
    public void onPullUpToRefresh(
            PullToRefreshBase<GridView> refreshView) {
        requestPictures(1);
    }

    /**
     * 请求图片
     *
     * @param action 0 下拉请求更早的图片 1 上拉请求更多的图片
     */
    public void requestPictures(int action) {
        switch (action) {
            case 0:// 0是请求更早的图片 before
                loadPictures(0, 19);
                break;
            case 1:// 1是请求更多的图片 after
                loadPictures(1, 18);
                break;
            default:
                break;
        }
        pictureAdapter.notifyDataSetChanged();
    }

    /**
     * 根据一个图片Id获取其在列表中的位置
     *
     * @param images
     * @param selectedImageId
     * @return 位置
     */
    private int indexOfImageId(ArrayList<LargeImageObject> images,
                               String selectedImageId) {
        int selectedPosition = 0;
        for (LargeImageObject item : images) {
            if (selectedImageId.equals(item.getImageId())) {
                found = true;
                break;
            }
            selectedPosition++;
        }
        return selectedPosition;
    }

    /**
     * 将有效图片列表复制到显示列表中
     *
     * @param images
     */
    private void updateDisplayList(ArrayList<LargeImageObject> images) {
        if (displayList != null) {
            displayList.clear();
            for (LargeImageObject item : images) {
                if (item != null) {
                    displayList.add(item);
                }
            }
        }
    }

    /**
     * 根据图片Id获取其在显示列表中的位置
     *
     * @param selectedImageId
     * @return 位置
     */
    private int indexOfDisplayedId(String selectedImageId) {
        int selectedPosition = -1;
        for (int i = 0; i < displayList.size(); i++) {
            if (displayList.get(i).getImageId().equals(selectedImageId)) {
                selectedPosition = i;
                break;
            }
        }
        return selectedPosition;
    }

    /** Scrolls the grid to the chosen picture. */
    class ScrollToPositionTask implements Runnable {
        private final int position;

        ScrollToPositionTask(SkeletonizePictureActivity activity, int position) {
            this.position = position;
        }

        @Override
        public void run() {
            // Moves the grid's selection to the given display position.
            pullRefreshGridView.getRefreshableView().setSelection(position);
        }
    }

    /** The back button closes the grid. */
    class BackButtonListener implements View.OnClickListener {
        BackButtonListener(SkeletonizePictureActivity activity) {
        }

        @Override
        public void onClick(View v) {
            finish();
        }
    }

    /**
     * The pictures before the first one shown take the place of the leading null marker; the
     * marker stays in front while the answer says more come before them.
     */
    class BeforeLoadCallback extends HttpResponseCallback<JSONObject> {
        BeforeLoadCallback(SkeletonizePictureActivity activity) {
        }

        /**
         * Empty or unparsable answers leave imageList as it was; onLoadFinished runs in every
         * case.
         */
        @Override
        public void onResponseClass(JSONObject jsonObject) {
            super.onResponseClass(jsonObject);
            LargeImageResultObject result = Parsers.getLargeImageResultObject(jsonObject);
            ArrayList<LargeImageObject> infos = result == null ? null : result.getLargeImageInfos();
            if (infos != null && !infos.isEmpty()) {
                // The leading marker is removed before the new pictures go in front, so it never
                // ends up between them.
                if (!imageList.isEmpty() && imageList.get(0) == null) {
                    imageList.remove(0);
                }
                imageList.addAll(0, infos);
                leftImageId = infos.get(0).getImageId();
                // Re-adds the marker while pictures remain before the first one. Example: current
                // index 25 with 19 received gives 6 > 0, so it stays; index 19 with 19 received
                // gives 0, and pull-down is turned off.
                if (result.getCurrentIndex() - infos.size() > 0) {
                    imageList.add(0, null);
                }
            }
            onLoadFinished();
        }

        /**
         * Failures still end the refresh and recompute the mode.
         */
        @Override
        public void onErrorResponse(int errorCode, String msg) {
            super.onErrorResponse(errorCode, msg);
            onLoadFinished();
        }
    }

    /**
     * The pictures after the last one shown take the place of the trailing null marker; the
     * marker stays at the end while the topic has more.
     */
    class AfterLoadCallback extends HttpResponseCallback<JSONObject> {
        AfterLoadCallback(SkeletonizePictureActivity activity) {
        }

        @Override
        public void onResponseClass(JSONObject jsonObject) {
            super.onResponseClass(jsonObject);
            LargeImageResultObject result = Parsers.getLargeImageResultObject(jsonObject);
            ArrayList<LargeImageObject> infos = result == null ? null : result.getLargeImageInfos();
            if (infos != null && !infos.isEmpty()) {
                // The trailing marker is removed before appending so it stays last.
                if (!imageList.isEmpty() && imageList.get(imageList.size() - 1) == null) {
                    imageList.remove(imageList.size() - 1);
                }
                imageList.addAll(infos);
                rightImageId = infos.get(infos.size() - 1).getImageId();
                // Example: current index 10 with 18 received and sum 40 gives 28 < 40, so the
                // marker is put back; with sum 28 it isn't, and pull-up is turned off.
                if (result.getCurrentIndex() + infos.size() < result.getSum()) {
                    imageList.add(null);
                }
            }
            onLoadFinished();
        }

        /**
         * Failures still end the refresh and recompute the mode.
         */
        @Override
        public void onErrorResponse(int errorCode, String msg) {
            super.onErrorResponse(errorCode, msg);
            onLoadFinished();
        }
    }

    /** After more pictures at the end, the grid is redrawn once they are in place. */
    class RefreshRunnable implements Runnable {
        RefreshRunnable(SkeletonizePictureActivity activity) {
        }

        @Override
        public void run() {
            // Redraws the grid from the refilled displayList.
            pictureAdapter.notifyDataSetChanged();
        }
    }
}
