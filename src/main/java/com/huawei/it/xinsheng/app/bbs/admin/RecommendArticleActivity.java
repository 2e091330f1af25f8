/*
 * Lets a user fill in and submit a recommendation of a forum or circle post to a chosen channel,
 * column and node, or cancel an existing one, with RecommendPresenter doing the requests and
 * answering through the RecommendView callbacks. initViewData prefills the form from the intent's
 * SkipAdminRecommendParam and asks the presenter for data. Picking a node runs selectChannel,
 * which stores that node's image size, length rules, categories and required sections, then shows
 * or hides sections and rebuilds the extension fields. The submit button validates, uploads any
 * chosen picture on a worker thread, and submitRecommend then assembles the request from the
 * shared fields.
 */
package com.huawei.it.xinsheng.app.bbs.admin;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.it.xinsheng.app.bbs.R;
import com.huawei.it.xinsheng.lib.publics.bbs.bean.SkipAdminRecommendParam;
import com.huawei.it.xinsheng.lib.publics.bbs.bean.param.RecommendToChannelParam;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseActivity;
import com.huawei.it.xinsheng.lib.publics.publics.config.DiskLogUtils;
import com.huawei.it.xinsheng.lib.publics.publics.config.UrlManager;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.UploadFileUtil;
import com.huawei.it.xinsheng.lib.publics.widget.cardview.HandleResult;
import com.huawei.it.xinsheng.lib.publics.widget.face.ExpressionManager;
import com.huawei.it.xinsheng.lib.publics.widget.picselect.GalleryHelper;
import com.huawei.it.xinsheng.lib.publics.widget.picselect.PhotoBean;
import com.huawei.it.xinsheng.lib.publics.widget.picselect.XSFileGetter;
import com.huawei.it.xinsheng.lib.publics.widget.picturebrowser.SourcePictureViewActivity;
import com.huawei.it.xinsheng.lib.publics.widget.progressedittext.ProgressEdittext;
import com.huawei.it.xinsheng.lib.publics.widget.wheelview.DataPickerDialog;
import com.huawei.it.xinsheng.lib.publics.widget.dialog.ProgressDialog;
import com.huawei.it.xinsheng.lib.publics.widget.wheelview.adapters.DataWheelAdapter;
import com.huawei.it.xinsheng.lib.publics.widget.wheelview.data.Type;
import com.huawei.it.xinsheng.lib.publics.widget.wheelview.listener.OnDataSetListener;
import com.huawei.it.xinsheng.lib.publics.widget.wheelview.listener.OnUpdateChangeListener;
import com.huawei.it.xinsheng.lib.widget.switchbutton.SlipButton;

import module.forum.feature.bbs.board.admin.recommend.RecommendPresenter;
import module.forum.feature.bbs.board.admin.recommend.RecommendView;

import image.load.ImageLoadListener;
import com.huawei.it.xinsheng.main.manager.image.loader.ImageLoader;
import toast.ToastUtils;
import app.utils.UriUtils;
import app.utils.ImageUtils2;
import z.td.component.utils.Logger2;
import app.utils.ResourceUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as its own click listener for the goto, cancel, picture and category rows, and as the
 * text watcher for the title, the summary and every extension value field, so any edit in them
 * refreshes all length tips.
 */
public class RecommendArticleActivity extends AppBaseActivity implements RecommendView, View.OnClickListener,
    TextWatcher {

    /**
     * Created in initViewData; every network request goes through it, and results come back
     * through onSourcesLoaded, onChannelsLoaded, onCancelChannelsLoaded, onRecommendSuccess and
     * onRequestFailed.
     */
    public RecommendPresenter recommendPresenter;

    public ImageView pictureView;

    public EditText titleEdit;

    public EditText descEdit;

    public TextView urlTv;

    public TextView sourceTv;

    public TextView gotoTv;

    public TextView categoryTv;

    public TextView remarkTv;

    /**
     * topEdit through categoryLinkEdit below are only looked up and recoloured in this class;
     * remarkEdit's text is also sent as the remark.
     */
    public ProgressEdittext topEdit;

    public ProgressEdittext recommendEdit;

    public ProgressEdittext singleEdit;

    public ProgressEdittext titleTipEdit;

    public ProgressEdittext linkEdit;

    public ProgressEdittext recommendToEdit;

    public ProgressEdittext sourceEdit;

    public ProgressEdittext targetEdit;

    public ProgressEdittext categoryEdit;

    public ProgressEdittext categoryLinkEdit;

    public ProgressEdittext remarkEdit;

    /**
     * Filled by toggleImageLayout from imageSizeTipFormat with the node's width:height.
     */
    public TextView imageSizeTipTv;

    /**
     * Title and summary length tips, written by setLengthTip and hidden when the node gives no
     * rule for that field.
     */
    public TextView titleLengthTipTv;

    public TextView descLengthTipTv;

    /**
     * The visibility of these three sections marks whether each is in use: validateForm and
     * submitRecommend read the summary, picture and category only while their section is visible.
     */
    public View descLayout;

    public View pictureLayout;

    public View categoryLayout;

    /**
     * guestSwitch starts on, topSwitch and singleSwitch start off; toggleRecommendLayout forces
     * recommendSwitch on each time its section is shown.
     */
    public SlipButton topSwitch;

    public SlipButton guestSwitch;

    public SlipButton recommendSwitch;

    public SlipButton singleSwitch;

    /**
     * Each dialog is built on first show and then reused; its wheel adapters are rebuilt on every
     * update, so they always read the current lists and labels.
     */
    public DataPickerDialog sourceDialog;

    public DataPickerDialog categoryDialog;

    public DataPickerDialog whereDialog;

    public DataPickerDialog cancelDialog;

    /**
     * Sources from the presenter; submitRecommend maps the shown label back to a key through this
     * list, so it must be loaded before submitting.
     */
    public List<AdminRecommendSource> sources;

    /**
     * Null until onChannelsLoaded runs; showWhereDialog requests the data again instead of opening
     * while it is null.
     */
    public List<AdminRecommendChannel> channels;

    /**
     * Categories of the selected node, replaced on each selectChannel; while null, tapping the
     * category row does nothing.
     */
    public List<AdminRecommendChannelCate> cateList;

    /**
     * Places the post is currently recommended to, as returned for the cancel flow.
     */
    public List<AdminCancelRecommendChannel.Inner> cancelChannels;

    /**
     * Starts as the intent's category; the category adapters treat a label still equal to it as
     * not yet picked, and submitRecommend overwrites it with the first part of the picked label.
     */
    public String category;

    /**
     * Set only by submitRecommend when the category label has two parts; a one-part label leaves
     * it unchanged.
     */
    public String childCate;

    public LinearLayout recommendSwitchLayout;

    public LinearLayout singleSwitchLayout;

    /**
     * Holds one inflated row per extension field; rebuildExtendFields empties and refills it.
     */
    public LinearLayout extendContainer;

    /**
     * Per-node requirement data; getImg_neces "0" makes the picture optional, while "1" or a null
     * object makes checkPicture require it.
     */
    public AdminRecommendChannelNecessarily necessarily;

    /**
     * channelId, columnId and nodeId are set only by selectChannel; an empty channelId makes
     * validateForm stop with a prompt to pick a channel.
     */
    public String channelId;

    public String columnId;

    public String nodeId;

    /**
     * Target picture size of the selected node, 0 until a node supplies one and kept from the
     * previous node when the next gives none; used for cropping and the size tip.
     */
    public int imageWidth;

    public int imageHeight;

    /**
     * Target kind from the intent; "forum" and "circle" choose the source label, and the value is
     * also sent as attach_type in the upload URL.
     */
    public String type;

    /**
     * Target post id, sent with the recommendation and also used to load cancel channels and to
     * open the own-picture picker.
     */
    public String tid;

    public String url;

    public String viewCount;

    public String replyCount;

    /**
     * Local file path of the chosen picture; empty or null means no picture. Set by a gallery
     * pick, a crop result or a saved download, and cleared by selectChannel.
     */
    public String imagePath;

    /**
     * Output path handed back by startPhotoZoom; copied into imagePath only when the crop result
     * arrives.
     */
    public String cropPath;

    /**
     * Length rules of the selected node, each either a single minimum such as "10" or a range such
     * as "5-30"; null skips the title and summary tips and checks.
     */
    public AdminRecommendChannelFieldsSize fieldsSize;

    /**
     * Parallel lists getName, getSize and getKey, read by index in the same order as the entries
     * of extendViews.
     */
    public AdminRecommenExtendFields extendFields;

    // KEY -- 扩展字段名；SparseArray -- 对应View的集合
    public LinkedHashMap<String, SparseArray<View>> extendViews;

    /**
     * Shown once a picture has been picked or downloaded; clickViewCropPicture does nothing while
     * imagePath is empty.
     */
    public ImageButton cropButton;

    /**
     * Shared result flag: validateForm sets it true, and each check method only ever sets it
     * false.
     */
    public boolean valid;

    /**
     * imageSizeTipFormat takes the size string twice; the two length formats take the rule text
     * and the current text length.
     */
    public String imageSizeTipFormat;

    public String lengthTipFormat;

    public String regionLengthTipFormat;

    /**
     * Its required star is toggled by toggleImageLayout to match whether the node demands a
     * picture.
     */
    public ProgressEdittext pictureEdit;

    public ProgressEdittext cancelEdit;

    public TextView cancelTv;

    /**
     * The two picture sources: ownPictureTv opens RecommendSelectPictureActivity, localPictureTv
     * opens the gallery with request code 1.
     */
    public TextView ownPictureTv;

    public TextView localPictureTv;

    @Override
    public void onCreateAfter(Bundle savedInstanceState) {
        super.onCreateAfter(savedInstanceState);
        onAfterCreate();
    }

    @Override
    public void onCreatePre(Bundle savedInstanceState) {
        super.onCreatePre(savedInstanceState);
    }

    public final void onAfterCreate() {
    }

    @Override
    public void gestureFinishActivity() {
        super.gestureFinishActivity();
        Logger2.debug("---RecommendArticleActivity, gestureFinishActivity()");
    }

    @Override
    public void normalFinishActivity() {
        super.normalFinishActivity();
        Logger2.debug("---RecommendArticleActivity, normalFinishActivity()");
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_recommend_article_layout;
    }

    @Override
    public void initActionBarView(boolean day) {
        super.initActionBarView(day);
        listenBackBtn(this);
        listenRightBtn(this);
        listenRightBtn2(this);
        listenLeftTv(this);
        listenRightTv(this);
        listenRightBtn3(this);
        listenBackBtn(null);
        setTitle(R.string.admin_recommend_title);
        setRightBtn3Text(R.string.btn_submit);
        // Validation runs before startLoading, so an invalid form never shows the progress dialog;
        // the upload and submit failure paths call endLoading themselves.
        listenRightBtn3(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!validateForm()) {
                    return;
                }
                startLoading();
                // 图片已选且板块可填图时先上传图片
                if (!TextUtils.isEmpty(imagePath) && pictureLayout.getVisibility() != View.GONE) {
                    uploadPictureFile();
                } else {
                    // With an empty attach id, submitRecommend still appends "|" plus the file
                    // name when imagePath is set, for example when the picture section is hidden.
                    submitRecommend("");
                }
            }
        });
    }

    @Override
    public void initContentView(Bundle savedInstanceState) {
        descLayout = findViewById(R.id.recommend_target_desc_ll);
        pictureLayout = findViewById(R.id.recommend_picture_ll);
        categoryLayout = findViewById(R.id.recommend_category_ll);
        titleEdit = (EditText) findViewById(R.id.recommend_title_et);
        urlTv = (TextView) findViewById(R.id.recommend_url_tv);
        descEdit = (EditText) findViewById(R.id.recommend_target_desc_et);
        categoryTv = (TextView) findViewById(R.id.recommend_category_et);
        titleTipEdit = (ProgressEdittext) findViewById(R.id.recommend_title_ped);
        linkEdit = (ProgressEdittext) findViewById(R.id.recommend_link_ped);
        recommendToEdit = (ProgressEdittext) findViewById(R.id.recommend_recommendto_ped);
        sourceEdit = (ProgressEdittext) findViewById(R.id.recommend_source_ped);
        targetEdit = (ProgressEdittext) findViewById(R.id.recommend_target_ped);
        categoryEdit = (ProgressEdittext) findViewById(R.id.recommend_category_ped);
        categoryLinkEdit = (ProgressEdittext) findViewById(R.id.recommend_category_link_ped);
        topEdit = (ProgressEdittext) findViewById(R.id.recommend_top_ped);
        recommendEdit = (ProgressEdittext) findViewById(R.id.recommend_recommend_ped);
        singleEdit = (ProgressEdittext) findViewById(R.id.recommend_single_ped);
        cropButton = (ImageButton) findViewById(R.id.recommend_crop_picture_btn);
        pictureView = (ImageView) findViewById(R.id.recommend_picture_iv);
        pictureEdit = (ProgressEdittext) findViewById(R.id.recommend_picture_pet);
        sourceTv = (TextView) findViewById(R.id.recommend_source_tv);
        gotoTv = (TextView) findViewById(R.id.recommend_goto_tv);
        imageSizeTipTv = (TextView) findViewById(R.id.recommend_imagesize_tip_tv);
        titleLengthTipTv = (TextView) findViewById(R.id.recommend_title_length_tip_tv);
        descLengthTipTv = (TextView) findViewById(R.id.recommend_desc_length_tip_tv);
        remarkTv = (TextView) findViewById(R.id.tv_remark);
        topSwitch = (SlipButton) findViewById(R.id.recommend_top_sb);
        guestSwitch = (SlipButton) findViewById(R.id.recommend_guest_sb);
        recommendSwitch = (SlipButton) findViewById(R.id.recommend_recommend_sb);
        singleSwitch = (SlipButton) findViewById(R.id.recommend_single_sb);
        recommendSwitchLayout = findViewById(R.id.ll_recommend_recommend_sb);
        singleSwitchLayout = findViewById(R.id.ll_recommend_single_sb);
        remarkEdit = (ProgressEdittext) findViewById(R.id.recommend_remark_et);
        extendContainer = (LinearLayout) findViewById(R.id.recommend_extend_field_container_ll);
        cancelEdit = (ProgressEdittext) findViewById(R.id.recommend_cancel_ped);
        cancelTv = (TextView) findViewById(R.id.recommend_cancel_tv);
        localPictureTv = (TextView) findViewById(R.id.tv_clickViewLocalPicture);
        ownPictureTv = (TextView) findViewById(R.id.tv_clickViewOwnPicture);
        // Runs last because it recolours nearly every view looked up above.
        applyTextColors();
    }

    @Override
    public void initViewData() {
        // The formats must be loaded before refreshLengthTips at the end of this method.
        imageSizeTipFormat = getString(R.string.admin_image_size_tip);
        lengthTipFormat = getString(R.string.admin_input_length_tip);
        regionLengthTipFormat = getString(R.string.admin_input_region_length_tip);
        recommendPresenter = new RecommendPresenter(this);
        // Must exist before refreshLengthTips, which iterates it at the end of this method.
        extendViews = new LinkedHashMap<>();
        topSwitch.setChecked(false);
        guestSwitch.setChecked(true);
        singleSwitch.setChecked(false);
        // A missing extra gives a null param, and the next line then throws NullPointerException.
        SkipAdminRecommendParam param = (SkipAdminRecommendParam) getIntent().getSerializableExtra(SkipAdminRecommendParam.key);
        type = param.getType();
        tid = param.getTid();
        viewCount = param.getViewCount();
        replyCount = param.getReplyCount();
        String desc = param.getDesc();
        category = param.getCategory();
        param.getTclassName();
        param.getCateLink();
        descEdit.setText(ExpressionManager.handleFaceSpanable(this, desc));
        // Puts the cursor at the end of the summary; a null or empty summary gives position 0.
        descEdit.setSelection(TextUtils.isEmpty(desc) ? 0 : desc.length());
        categoryTv.setText(category);
        String title = param.getTitle();
        // A null title becomes "" so that setSelection(title.length()) below cannot fail.
        if (title == null) {
            title = "";
        }
        url = param.getUrl();
        titleEdit.setText(title);
        titleEdit.setSelection(title.length());
        urlTv.setText(url);
        // For any other type sourceTv stays empty, and onSourcesLoaded later fills it with the
        // first source.
        if (type.equals("forum")) {
            sourceTv.setText(getString(R.string.mine_theme_froum));
        } else if (type.equals("circle")) {
            sourceTv.setText(getString(R.string.str_common_modulename_circle));
        }
        // Results arrive later through the RecommendView callbacks, so sources and channels are
        // not usable yet when this method returns.
        recommendPresenter.loadRecommendData(this);
        // A single space is the no-channel placeholder that the channel adapters check for before
        // splitting the label.
        gotoTv.setText(" ");
        // No node is selected yet, so fieldsSize is null and extendViews is empty; the call
        // changes nothing visible at this point.
        refreshLengthTips();
    }

    @Override
    public void initViewListener() {
        findViewById(R.id.recommend_source_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSourceDialog();
            }
        });
        // These rows are dispatched by id in onClick.
        findViewById(R.id.recommend_goto_ll).setOnClickListener(this);
        findViewById(R.id.recommend_cancel_ll).setOnClickListener(this);
        pictureView.setOnClickListener(this);
        categoryLayout.setOnClickListener(this);
        // Both watchers refresh every tip on each keystroke through onTextChanged.
        titleEdit.addTextChangedListener(this);
        descEdit.addTextChangedListener(this);
        descEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // 设置 EditText 可滚动
                v.getParent().requestDisallowInterceptTouchEvent(true);
                // 如果 ScrollView 父类也设置了触摸事件，必须释放对事件的拦截
                if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                }
                // Returning false lets the EditText still handle the touch itself for caret
                // placement and scrolling.
                return false;
            }
        });
        localPictureTv.setOnClickListener(this);
        ownPictureTv.setOnClickListener(this);
    }

    /**
     * Only runs when a picture is chosen. If the target is square the first size pair is nudged by
     * one, e.g. 300x300 is passed as 301x300, while the last two arguments stay 300x300.
     */
    public void clickViewCropPicture(View view) {
        if (!TextUtils.isEmpty(imagePath)) {
            Uri uri = UriUtils.getUriForFile(new File(imagePath));
            int width = imageWidth;
            int height = imageHeight;
            if (width == height) {
                width = imageWidth + 1;
            }
            // handlePickResult copies this path into imagePath when a 512 result arrives.
            cropPath = XSFileGetter.startPhotoZoom(this, uri, width, height, imageWidth, imageHeight);
        }
    }

    @Override
    public ProgressDialog startLoading() {
        return super.startLoading();
    }

    @Override
    public void endLoading() {
        super.endLoading();
    }

    @Override
    public void onRecommendSuccess(HandleResult<?> result) {
        ToastUtils.showToast(result.msg);
        // Closes the screen after a successful request; onRequestFailed below only shows the
        // message and keeps the form.
        finish();
    }

    @Override
    public void onRequestFailed(HandleResult<?> result) {
        ToastUtils.showToast(result.msg);
    }

    @Override
    public void onSourcesLoaded(List<AdminRecommendSource> sources) {
        this.sources = sources;
        // Only fills a default when the label is still empty, so a forum or circle label set in
        // initViewData is kept.
        if (TextUtils.isEmpty(sourceTv.getText().toString())) {
            sourceTv.setText(sources.get(0).getValue());
        }
    }

    @Override
    public void onChannelsLoaded(List<AdminRecommendChannel> channels) {
        this.channels = channels;
    }

    @Override
    public void onCancelChannelsLoaded(AdminCancelRecommendChannel channels) {
        cancelChannels = channels.getResult();
        // A null or empty result shows a toast instead of the dialog.
        if (cancelChannels != null && cancelChannels.size() > 0) {
            if (cancelDialog == null) {
                initCancelDialog();
            }
            cancelDialog.show(this, "cancel");
        } else {
            ToastUtils.showToast("此帖未被推荐");
        }
    }

    /**
     * A null list is treated as empty, which hides every optional section. The toggles read
     * fieldsSize, necessarily and imageWidth/imageHeight, so selectChannel sets those first;
     * length tips are refreshed last, after the summary may have been refilled.
     */
    public final void applyNecessity(List<String> necessities) {
        if (necessities == null) {
            necessities = new ArrayList<>();
        }
        toggleDescLayout(necessities);
        toggleRecommendLayout(necessities);
        toggleSingleLayout(necessities);
        toggleImageLayout(necessities);
        toggleCategoryLayout(necessities);
        refreshLengthTips();
    }

    /**
     * Showing the summary first overwrites it with the node's default summary text when the node
     * has a summary rule, replacing what came from the intent.
     */
    public final void toggleDescLayout(List<String> necessities) {
        if (necessities.contains("desc")) {
            fillDescFromFields();
            descLayout.setVisibility(View.VISIBLE);
        } else {
            descLayout.setVisibility(View.GONE);
        }
    }

    public final void toggleRecommendLayout(List<String> necessities) {
        if (necessities.contains("isShowRecommend")) {
            recommendSwitchLayout.setVisibility(View.VISIBLE);
            recommendSwitch.setChecked(true);
        } else {
            recommendSwitchLayout.setVisibility(View.GONE);
        }
    }

    public final void toggleSingleLayout(List<String> necessities) {
        if (necessities.contains("imgArrange")) {
            singleSwitchLayout.setVisibility(View.VISIBLE);
        } else {
            singleSwitchLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The star is shown unless img_neces is "0". requestLayout and invalidate redraw the changed
     * star, and the tip repeats the size, e.g. 640 by 360 gives "640:360" in both slots.
     */
    public final void toggleImageLayout(List<String> necessities) {
        if (necessities.contains("image")) {
            if (necessarily != null && "0".equals(necessarily.getImg_neces())) {
                pictureEdit.isStar(false);
            } else {
                pictureEdit.isStar(true);
            }
            pictureEdit.requestLayout();
            pictureEdit.invalidate();
            String size = imageWidth + ":" + imageHeight;
            imageSizeTipTv.setText(String.format(imageSizeTipFormat, size, size));
            pictureLayout.setVisibility(View.VISIBLE);
        } else {
            pictureLayout.setVisibility(View.GONE);
        }
    }

    public final void toggleCategoryLayout(List<String> necessities) {
        if (necessities.contains("category")) {
            categoryLayout.setVisibility(View.VISIBLE);
        } else {
            categoryLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Wheel indices outside the loaded data only show a toast. Otherwise the node's ids, label,
     * picture size, rules, categories and requirements are stored, sections are toggled, and the
     * extension fields are rebuilt.
     */
    public final void selectChannel(final int group, final int child, final int three) {
        if (group >= channels.size()
            || child >= channels.get(group).getColumnSize(0)
            || three >= channels.get(group).getNodeSize(child)) {
            ToastUtils.showToast(getString(R.string.dont_select_null_data));
            return;
        }
        // Drops any earlier picture, so a picture chosen for a previous node is not submitted.
        imagePath = null;
        pictureView.setImageResource(R.drawable.default_img_bg);
        channelId = channels.get(group).getId() + "";
        columnId = channels.get(group).getColumnId(child);
        nodeId = channels.get(group).getNodeId(child, three) + "";
        // The label has the form channel-column-node; the channel adapters split it on "-" to
        // restore wheel positions, so a name containing "-" shifts the later parts.
        gotoTv.setText(channels.get(group).getName() + "-" + channels.get(group).getSecondName(child)
            + "-" + channels.get(group).getThreeName(child, three));
        AdminRecommendChannelMustField.ImageSize size = channels.get(group).getImageSize(child, three);
        // Without a size the previous node's width and height are kept.
        if (size != null) {
            imageWidth = size.width;
            imageHeight = size.height;
        }
        AdminRecommendChannelFieldsSize fieldsSize = channels.get(group).getFileSize(child, three);
        if (fieldsSize != null) {
            try {
                this.fieldsSize = fieldsSize;
            } catch (Exception e) {
                Logger2.error(TAG, "exception:" + e.getMessage());
            }
        } else {
            this.fieldsSize = null;
        }
        // These must be assigned before applyNecessity, whose toggles read fieldsSize and
        // necessarily.
        cateList = channels.get(group).getCateList(child, three);
        List<String> necessities = channels.get(group).getNecessityData(child, three);
        necessarily = channels.get(group).getNecessarily(child, three);
        applyNecessity(necessities);
        // Runs after applyNecessity and refreshes the tips again once the new extension rows
        // exist.
        rebuildExtendFields();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.recommend_goto_ll) {
            showWhereDialog();
        } else if (id == R.id.recommend_picture_iv) {
            previewPicture();
        } else if (id == R.id.recommend_category_ll) {
            showCategoryDialog();
        } else if (id == R.id.recommend_cancel_ll) {
            recommendPresenter.loadCancelChannels(this, tid);
        } else if (id == R.id.tv_clickViewLocalPicture) {
            // Request code 1 is routed to handlePickedImages in handlePickResult.
            GalleryHelper.openGallery(this, 1);
        } else if (id == R.id.tv_clickViewOwnPicture) {
            RecommendSelectPictureActivity.start(this, type, tid);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Every watched field triggers a full refresh of the title, summary and extension tips,
        // not only its own.
        refreshLengthTips();
    }

    /**
     * One wheel of source values; the chosen value is written to sourceTv, and submitRecommend
     * maps that label back to the source key.
     */
    public final void initSourceDialog() {
        sourceDialog = new DataPickerDialog.Builder().setCyclic(false).setTitleStringId(getString(R.string.select_source))
            .setType(Type.COLUMN_ONE).setUpdateChangeListener(0, new OnUpdateChangeListener() {
                @Override
                public DataWheelAdapter onUpdateData(int... position) {
                    return sourceAdapter();
                }
            }).setCallBack(new OnDataSetListener() {
                @Override
                public void onDateSet(DataPickerDialog dialog, int p1, int p2, int p3, int p4, int p5) {
                    sourceTv.setText(sources.get(p1).getValue());
                }
            }).build();
    }

    public final void showSourceDialog() {
        if (sourceDialog == null) {
            initSourceDialog();
        }
        sourceDialog.show(this, "source");
    }

    /**
     * Does nothing until a node has supplied cateList.
     */
    public final void showCategoryDialog() {
        if (cateList != null) {
            if (categoryDialog == null) {
                initCategoryDialog();
            }
            categoryDialog.show(this, "category");
        }
    }

    /**
     * Two wheels: the second is rebuilt from the first wheel's position. The result is
     * "Parent-Child" when the parent has children, otherwise just "Parent", and submitRecommend
     * splits it back on "-".
     */
    public final void initCategoryDialog() {
        categoryDialog = new DataPickerDialog.Builder().setCyclic(false).setTitleStringId(getString(R.string.select_category))
            .setType(Type.COLUMN_TWO).setUpdateChangeListener(0, new OnUpdateChangeListener() {
                @Override
                public DataWheelAdapter onUpdateData(int... position) {
                    return cateAdapter();
                }
            }).setUpdateChangeListener(1, new OnUpdateChangeListener() {
                @Override
                public DataWheelAdapter onUpdateData(int... position) {
                    return cateChildAdapter(position[0]);
                }
            }).setCallBack(new OnDataSetListener() {
                @Override
                public void onDateSet(DataPickerDialog dialog, int p1, int p2, int p3, int p4, int p5) {
                    if (cateList.get(p1).getCateChild() != null && cateList.get(p1).getCateChild().size() > 0) {
                        categoryTv.setText(cateList.get(p1).getName() + "-" + cateList.get(p1).getCateChild().get(p2).getName());
                    } else {
                        categoryTv.setText(cateList.get(p1).getName());
                    }
                }
            }).build();
    }

    /**
     * Three dependent wheels: columns come from the channel index, nodes from channel and column
     * indices, and the final pick goes to selectChannel.
     */
    public final void initWhereDialog() {
        whereDialog = new DataPickerDialog.Builder().setCyclic(false).setTitleStringId(getString(R.string.send_where))
            .setType(Type.COLUMN_THREE).setUpdateChangeListener(0, new OnUpdateChangeListener() {
                @Override
                public DataWheelAdapter onUpdateData(int... position) {
                    return channelAdapter();
                }
            }).setUpdateChangeListener(1, new OnUpdateChangeListener() {
                @Override
                public DataWheelAdapter onUpdateData(int... position) {
                    return channelColumnAdapter(position[0]);
                }
            }).setUpdateChangeListener(2, new OnUpdateChangeListener() {
                @Override
                public DataWheelAdapter onUpdateData(int... position) {
                    return channelNodeAdapter(position[0], position[1]);
                }
            }).setCallBack(new OnDataSetListener() {
                @Override
                public void onDateSet(DataPickerDialog dialog, int p1, int p2, int p3, int p4, int p5) {
                    selectChannel(p1, p2, p3);
                }
            }).build();
    }

    /**
     * Picking an entry sends the cancel request for its id at once, with no further confirmation.
     */
    public final void initCancelDialog() {
        cancelDialog = new DataPickerDialog.Builder().setCyclic(false).setTitleStringId(getString(R.string.cancel_where))
            .setType(Type.COLUMN_ONE).setUpdateChangeListener(0, new OnUpdateChangeListener() {
                @Override
                public DataWheelAdapter onUpdateData(int... position) {
                    return cancelChannelAdapter();
                }
            }).setCallBack(new OnDataSetListener() {
                @Override
                public void onDateSet(DataPickerDialog dialog, int p1, int p2, int p3, int p4, int p5) {
                    String id = cancelChannels.get(p1).getId();
                    recommendPresenter.cancelRecommend(RecommendArticleActivity.this, id);
                }
            }).build();
    }

    /**
     * The shown position is found by looking up an AdminRecommendSource built from the current
     * label, so it relies on that class's equals; a miss gives 0.
     */
    public final DataWheelAdapter sourceAdapter() {
        return new DataWheelAdapter(this) {
            @Override
            public int getCurrentShowPosition() {
                int index = sources.indexOf(new AdminRecommendSource("", sourceTv.getText().toString()));
                return index < 0 ? 0 : index;
            }

            @Override
            public CharSequence getItemText(int position) {
                return sources.get(position).getValue();
            }

            @Override
            public int getItemsCount() {
                return sources.size();
            }
        };
    }

    /**
     * While the label is the " " placeholder the wheel starts at row 0; otherwise the first "-"
     * part of the label is looked up through AdminRecommendChannel equality.
     */
    public final DataWheelAdapter channelAdapter() {
        return new DataWheelAdapter(RecommendArticleActivity.this) {
            @Override
            public int getCurrentShowPosition() {
                int row = 0;
                String gotoText = gotoTv.getText().toString();
                if (!" ".equals(gotoText)) {
                    String[] split = gotoText.split("-");
                    row = channels.indexOf(new AdminRecommendChannel(split[0]));
                }
                return row;
            }

            @Override
            public CharSequence getItemText(int position) {
                return channels.get(position).getName();
            }

            @Override
            public int getItemsCount() {
                return channels.size();
            }
        };
    }

    /**
     * Uses the second label part to find the current column; counts 0 items when groupIndex is
     * beyond the loaded channels.
     */
    public final DataWheelAdapter channelColumnAdapter(final int groupIndex) {
        return new DataWheelAdapter(RecommendArticleActivity.this) {
            @Override
            public int getCurrentShowPosition() {
                int row = 0;
                String gotoText = gotoTv.getText().toString();
                if (!" ".equals(gotoText)) {
                    String[] split = gotoText.split("-");
                    row = channels.get(groupIndex).getColumn().indexOf(new AdminRecommendChannelColumn(split[1]));
                }
                return row >= 0 ? row : 0;
            }

            @Override
            public CharSequence getItemText(int position) {
                return channels.get(groupIndex).getSecondName(position);
            }

            @Override
            public int getItemsCount() {
                return groupIndex < channels.size() ? channels.get(groupIndex).getColumnSize(0) : 0;
            }
        };
    }

    /**
     * Uses the third label part, and looks it up only when both indices fall inside the loaded
     * data; a miss gives row 0.
     */
    public final DataWheelAdapter channelNodeAdapter(final int groupIndex, final int columnIndex) {
        return new DataWheelAdapter(RecommendArticleActivity.this) {
            @Override
            public int getCurrentShowPosition() {
                int row = 0;
                String gotoText = gotoTv.getText().toString();
                if (!" ".equals(gotoText)) {
                    String[] split = gotoText.split("-");
                    if (groupIndex < channels.size() && columnIndex < channels.get(groupIndex).getColumnSize(0)) {
                        row = channels.get(groupIndex).getNode(columnIndex).indexOf(new AdminRecommendChannelNode(split[2]));
                    }
                }
                return row >= 0 ? row : 0;
            }

            @Override
            public CharSequence getItemText(int position) {
                return channels.get(groupIndex).getThreeName(columnIndex, position);
            }

            @Override
            public int getItemsCount() {
                return groupIndex < channels.size() && columnIndex < channels.get(groupIndex).getColumnSize(0) ?
                    channels.get(groupIndex).getNodeSize(columnIndex) : 0;
            }
        };
    }

    /**
     * Always starts at the first entry. Item text joins the non-null channel, column and node with
     * three spaces, e.g. channel "A", no column, node "C" gives "A   C".
     */
    public final DataWheelAdapter cancelChannelAdapter() {
        return new DataWheelAdapter(this) {
            @Override
            public int getCurrentShowPosition() {
                return 0;
            }

            @Override
            public CharSequence getItemText(int position) {
                AdminCancelRecommendChannel.Inner inner = cancelChannels.get(position);
                String itemText = "";
                if (inner.getChannel() != null) {
                    itemText += inner.getChannel();
                }
                if (inner.getColumn() != null) {
                    itemText += ("   " + inner.getColumn());
                }
                if (inner.getNode() != null) {
                    itemText += ("   " + inner.getNode());
                }
                return itemText;
            }

            @Override
            public int getItemsCount() {
                return cancelChannels.size();
            }
        };
    }

    /**
     * A label still equal to the intent's category gives row 0; otherwise its first "-" part is
     * looked up in cateList.
     */
    public final DataWheelAdapter cateAdapter() {
        return new DataWheelAdapter(this) {
            @Override
            public int getCurrentShowPosition() {
                int row = 0;
                String categoryText = categoryTv.getText().toString();
                if (!category.equals(categoryText)) {
                    String[] split = categoryText.split("-");
                    row = cateList.indexOf(new AdminRecommendChannelCate(split[0]));
                }
                return row;
            }

            @Override
            public CharSequence getItemText(int position) {
                return cateList.get(position).getName();
            }

            @Override
            public int getItemsCount() {
                return cateList.size();
            }
        };
    }

    /**
     * Needs a two-part label and a parent with children to find the current child; any miss gives
     * row 0.
     */
    public final DataWheelAdapter cateChildAdapter(final int index) {
        return new DataWheelAdapter(this) {
            @Override
            public int getCurrentShowPosition() {
                int row = 0;
                String categoryText = categoryTv.getText().toString();
                if (!category.equals(categoryText)) {
                    String[] split = categoryText.split("-");
                    if (cateList.get(index).getCateChild() != null && cateList.get(index).getCateChild().size() > 0
                        && 1 < split.length) {
                        row = cateList.get(index).getCateChild().indexOf(new AdminRecommendChannelColumn(split[1]));
                    }
                }
                return row >= 0 ? row : 0;
            }

            @Override
            public CharSequence getItemText(int position) {
                return cateList.get(index).getCateChild().get(position).getName();
            }

            @Override
            public int getItemsCount() {
                return index < cateList.size() ? cateList.get(index).getColumnSize(0) : 0;
            }
        };
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed result leaves the picture state untouched.
        if (resultCode != RESULT_OK) {
            return;
        }
        handlePickResult(requestCode, data);
    }

    public final void handlePickResult(int requestCode, Intent data) {
        // 1 is the gallery pick, 512 the crop result and 256 a remote picture URL in the "url"
        // extra.
        if (requestCode == 1) {
            handlePickedImages(data);
        } else if (requestCode == 512) {
            imagePath = cropPath;
            ImageLoader.getInstance().loadImage(this, pictureView, imagePath);
        } else if (requestCode == 256) {
            downloadPicture(data);
        }
    }

    public final void handlePickedImages(Intent data) {
        @SuppressWarnings("unchecked")
        ArrayList<PhotoBean> newDatas = (ArrayList<PhotoBean>) data.getSerializableExtra("imagePaths");
        if (newDatas != null && newDatas.size() > 0) {
            imagePath = newDatas.get(0).path;
            ImageLoader.getInstance().loadImage(this, pictureView, "file://" + imagePath);
            cropButton.setVisibility(View.VISIBLE);
        }
    }

    public final void showWhereDialog() {
        // Requests the data again and returns, so the user has to tap again once channels have
        // loaded.
        if (channels == null) {
            recommendPresenter.loadRecommendData(this);
            return;
        }
        if (whereDialog == null) {
            initWhereDialog();
        }
        whereDialog.show(this, "where");
    }

    public final void previewPicture() {
        if (!TextUtils.isEmpty(imagePath)) {
            SourcePictureViewActivity.skipActivityToThere(this, imagePath);
        }
    }

    /**
     * The URL is loaded twice: once straight into pictureView for display, and once with a
     * listener that saves the bitmap to the media store, whose file path becomes imagePath.
     */
    public final void downloadPicture(Intent data) {
        String url = data.getStringExtra("url");
        ImageLoader.getInstance().loadImage(this, pictureView, url);
        ImageLoader.getInstance().loadImage(this, url, new ImageLoadListener() {
            @Override
            public void onLoadComplete(String name, Drawable drawable, Bitmap bitmap) {
                String path = null;
                if (bitmap != null) {
                    path = saveBitmapToGallery(bitmap);
                } else if (drawable != null) {
                    bitmap = ImageUtils2.drawableToBitmap(drawable);
                    path = saveBitmapToGallery(bitmap);
                    if (bitmap != null) {
                        bitmap.recycle();
                    }
                }
                // On failure imagePath keeps its previous value and only a toast is shown.
                if (TextUtils.isEmpty(path)) {
                    ToastUtils.showToast(getString(R.string.picture_save_fail));
                } else {
                    imagePath = path;
                }
            }

            @Override
            public void onLoadStart(String name, Drawable drawable) {
            }

            @Override
            public void onLoadCancel(String name, Drawable drawable) {
            }

            @Override
            public void onLoadError(String name, Drawable drawable, Throwable exception) {
            }
        });
        // Shown at once, before the save completes; cropping stays a no-op until imagePath is set.
        cropButton.setVisibility(View.VISIBLE);
    }

    /**
     * Counter i pairs each extension row with extendFields.getSize() by position, relying on the
     * insertion order of the LinkedHashMap.
     */
    public final void refreshLengthTips() {
        refreshDescTip();
        if (extendViews.keySet().size() > 0) {
            Iterator<SparseArray<View>> iterator = extendViews.values().iterator();
            int i = 0;
            while (iterator.hasNext()) {
                updateExtendTip(iterator, i);
                i++;
            }
        }
    }

    public final void refreshDescTip() {
        // A null fieldsSize returns here before refreshTitleTip is reached, which is needed
        // because refreshTitleTip reads fieldsSize without a check.
        if (fieldsSize == null) {
            return;
        }
        String regionTip = fieldsSize.getDesc();
        refreshTitleTip();
        if (!TextUtils.isEmpty(regionTip)) {
            descLengthTipTv.setVisibility(View.VISIBLE);
        } else {
            descLengthTipTv.setVisibility(View.GONE);
        }
        setLengthTip(descLengthTipTv, regionTip, descEdit.getText().toString());
    }

    public final void refreshTitleTip() {
        String regionTip = fieldsSize.getTitle();
        if (!TextUtils.isEmpty(regionTip)) {
            titleLengthTipTv.setVisibility(View.VISIBLE);
        } else {
            titleLengthTipTv.setVisibility(View.GONE);
        }
        setLengthTip(titleLengthTipTv, regionTip, titleEdit.getText().toString());
    }

    /**
     * Consumes exactly one entry per call; index 0 of the SparseArray is the value EditText and
     * index 1 its tip TextView.
     */
    public final void updateExtendTip(Iterator<SparseArray<View>> iterator, int i) {
        SparseArray<View> next = iterator.next();
        EditText edit = (EditText) next.get(0);
        TextView tip = (TextView) next.get(1);
        String regionTip = extendFields.getSize().get(i);
        if (!TextUtils.isEmpty(regionTip)) {
            tip.setVisibility(View.VISIBLE);
        } else {
            tip.setVisibility(View.GONE);
        }
        setLengthTip(tip, regionTip, edit.getText().toString());
    }

    /**
     * A rule with "-" uses the range format, e.g. "5-30" and 12 typed characters gives
     * format(regionLengthTipFormat, "5-30", 12); "10" uses lengthTipFormat; an empty rule clears
     * the tip.
     */
    public final void setLengthTip(TextView tip, String regionTip, String text) {
        if (!TextUtils.isEmpty(regionTip)) {
            String format;
            if (regionTip.contains("-")) {
                format = regionLengthTipFormat;
            } else {
                format = lengthTipFormat;
            }
            tip.setText(String.format(format, regionTip, text.length()));
        } else {
            tip.setText("");
        }
    }

    /**
     * Only fills the summary when the node's desc rule is non-empty.
     */
    public final void fillDescFromFields() {
        if (fieldsSize != null && !TextUtils.isEmpty(fieldsSize.getDesc())) {
            String str = fieldsSize.getDescValue();
            descEdit.setText(str);
        }
    }

    /**
     * Checks run in order: channel, required summary, picture, category, title and summary
     * lengths, then extension fields, and stop at the first failure so only one toast appears.
     */
    public final boolean validateForm() {
        valid = true;
        if (TextUtils.isEmpty(channelId)) {
            ToastUtils.showToast(R.string.please_select_channel);
            return false;
        }
        if (descLayout.getVisibility() == View.VISIBLE && TextUtils.isEmpty(descEdit.getText().toString())) {
            ToastUtils.showToast(R.string.please_input_summary);
            return false;
        }
        checkPicture();
        if (!valid) {
            return valid;
        }
        checkCategory();
        if (!valid) {
            return valid;
        }
        checkTitleAndDesc();
        if (!valid) {
            return valid;
        }
        checkExtendFields();
        return valid;
    }

    /**
     * Clears both the container and the map before adding rows so they stay in step. Each key
     * field shows the field name as a starred hint; each value field is watched for tips.
     */
    public void rebuildExtendFields() {
        extendContainer.removeAllViews();
        extendViews.clear();
        if (!hasExtendFields()) {
            return;
        }
        int size = extendFields.getName().size();
        for (int i = 0; i < size; i++) {
            View item = ResourceUtils.inflate(this, R.layout.recommend_article_extend_layout, extendContainer, false);
            String fieldName = extendFields.getName().get(i);
            SparseArray<View> views = new SparseArray<>(2);
            ProgressEdittext key = (ProgressEdittext) item.findViewById(R.id.recommend_extend_key_et);
            key.setHint(fieldName);
            key.isStar(true);
            key.setStarParamer();
            EditText value = (ProgressEdittext) item.findViewById(R.id.recommend_extend_value_et);
            value.addTextChangedListener(this);
            views.put(0, value);
            views.put(1, (TextView) item.findViewById(R.id.recommend_extend_length_tip_tv));
            // Field names must be distinct: a repeated name replaces the earlier map entry while
            // its row stays in the container, leaving the map shorter than the name list.
            extendViews.put(fieldName, views);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            extendContainer.addView(item, params);
        }
        refreshLengthTips();
    }

    public final boolean hasExtendFields() {
        // An empty first name counts as no extension fields.
        return extendFields != null && extendFields.getName().size() > 0 && !TextUtils.isEmpty(extendFields.getName().get(0));
    }

    public final void checkPicture() {
        // A missing picture fails only while the picture section is visible and the node demands a
        // picture.
        if (pictureLayout.getVisibility() == View.VISIBLE && TextUtils.isEmpty(imagePath)) {
            if (necessarily == null || "1".equals(necessarily.getImg_neces())) {
                ToastUtils.showToast(R.string.please_select_picture);
                valid = false;
            }
        }
    }

    public final void checkCategory() {
        if (categoryLayout.getVisibility() == View.VISIBLE) {
            // An empty label or the literal "***" counts as no category picked.
            if (TextUtils.isEmpty(categoryTv.getText().toString())
                || "***".equals(categoryTv.getText().toString())) {
                ToastUtils.showToast(R.string.please_select_category);
                valid = false;
            }
        }
    }

    public final void checkTitleAndDesc() {
        // Title is checked before summary, and a title failure skips the summary check so only one
        // toast shows.
        if (fieldsSize != null) {
            if (!checkLength(titleEdit, fieldsSize.getTitle(), getString(R.string.title))) {
                valid = false;
                return;
            }
            if (!checkLength(descEdit, fieldsSize.getDesc(), getString(R.string.summary))) {
                valid = false;
            }
        }
    }

    /**
     * Text is trimmed first. "10" requires at least 10 characters, e.g. a trimmed length of 8
     * fails; "5-30" requires 5 to 30. A non-numeric rule throws NumberFormatException, which is
     * not caught here.
     */
    public final boolean checkLength(EditText edit, String regionTip, String hintTip) {
        String text;
        if (!TextUtils.isEmpty(regionTip)) {
            text = edit.getText().toString().trim();
            if (!regionTip.contains("-")) {
                int len = Integer.parseInt(regionTip);
                if (text.length() < len) {
                    ToastUtils.showToast(hintTip + getString(R.string.admin_no_less_length_tip, regionTip));
                    return false;
                }
            } else {
                String[] split = regionTip.split("-");
                int min = Integer.parseInt(split[0]);
                int max = Integer.parseInt(split[1]);
                if (text.length() < min || text.length() > max) {
                    ToastUtils.showToast(hintTip + getString(R.string.admin_length_region_tip, regionTip));
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Stops at the first field whose length rule fails, using the field name as the toast prefix.
     */
    public final void checkExtendFields() {
        if (extendViews.keySet().size() > 0) {
            int fieldIndex = 0;
            for (SparseArray<View> sparseArray : extendViews.values()) {
                EditText edit = (EditText) sparseArray.get(0);
                // fieldIndex walks the extend fields in insertion order, so it matches the name and size
                // lists by index.
                String fieldName = extendFields.getName().get(fieldIndex);
                String lengthTip = extendFields.getSize().get(fieldIndex);
                if (!checkLength(edit, lengthTip, fieldName)) {
                    valid = false;
                    return;
                }
                fieldIndex++;
            }
        }
    }

    /**
     * Runs off the UI thread and touches no views; handleUploadResult moves back to the UI thread
     * for both outcomes.
     */
    public final void uploadPictureFile() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String attachId = "";
                // Non-GIF files longer than 500 bytes are decoded, re-encoded as JPEG with 500
                // passed as the size limit, and uploaded as bytes; other files are uploaded as
                // they are.
                if (new File(imagePath).length() > 500
                    && !ImageUtils2.isGifFile(imagePath)) {
                    System.gc();
                    try {
                        byte[] bytes = ImageUtils2.compressJpegUnderKb(ImageUtils2.decodeFileForScreen(imagePath), 500);
                        attachId = UploadFileUtil.uploadFile(RecommendArticleActivity.this, buildUploadUrl(), bytes, imagePath);
                    } catch (OutOfMemoryError e) {
                        // After an OutOfMemoryError attachId stays "", so handleUploadResult's
                        // JSON parse fails and the upload-failure toast is shown.
                        Logger2.error(TAG, "exception:" + Log.getStackTraceString(e));
                    }
                } else {
                    attachId = UploadFileUtil.uploadFile(RecommendArticleActivity.this, buildUploadUrl(), imagePath);
                }
                handleUploadResult(attachId);
            }
        }).start();
    }

    public final String buildUploadUrl() {
        // The upload endpoint carries the target type as attach_type.
        return UrlManager.phpUrlMobile("attach", "uploadAttach", "attach_type", type);
    }

    /**
     * A response whose code is "1" submits with its attachId; a missing code defaults to "0",
     * which, like an unparsable response, shows the failure toast and ends loading.
     */
    public final void handleUploadResult(String result) {
        try {
            JSONObject obj = new JSONObject(result);
            String code = obj.optString("code", "0");
            if (code.equals("1")) {
                final String attachId = obj.optString("attachId", "");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        submitRecommend(attachId);
                    }
                });
            } else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showToast(R.string.upload_picture_fail);
                        endLoading();
                    }
                });
            }
        } catch (JSONException e) {
            Logger2.error(TAG, "exception:" + e.getMessage());
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.showToast(R.string.upload_picture_fail);
                    endLoading();
                }
            });
        }
    }

    public final void submitRecommend(String attachId) {
        // The " " placeholder is not empty, so before a channel is picked this passes;
        // validateForm's channelId check covers that case.
        if (TextUtils.isEmpty(gotoTv.getText())) {
            ToastUtils.showToast("请选择 推荐至");
            return;
        }
        if (!TextUtils.isEmpty(imagePath)) {
            // The file name is appended to the attach id, e.g. attach id "abc" and
            // "/sdcard/x/pic.jpg" give "abc|pic.jpg"; a path ending in "/" appends nothing.
            int index = imagePath.lastIndexOf("/") + 1;
            if (index < imagePath.length()) {
                attachId += "|" + imagePath.substring(index);
            }
        }
        String desc = "";
        if (descLayout.getVisibility() == View.VISIBLE) {
            desc = descEdit.getText().toString();
        }
        int sourcePosition = -1;
        // The label matches a source by either key or value, so both a default value and a raw key
        // resolve; no match stops with a toast and ends loading.
        for (int i = 0, iSize = sources.size(); i < iSize; i++) {
            AdminRecommendSource source = sources.get(i);
            if (sourceTv.getText().toString().equals(source.getKey())
                || sourceTv.getText().toString().equals(source.getValue())) {
                sourcePosition = i;
                break;
            }
        }
        if (sourcePosition == -1) {
            ToastUtils.showToast(getString(R.string.unknown_data));
            endLoading();
            return;
        }
        String sourceId = sources.get(sourcePosition).getKey();
        String categoryText = "";
        if (categoryLayout.getVisibility() == View.VISIBLE) {
            categoryText = categoryTv.getText().toString();
        }
        // "News-Sports" gives category "News" and childCate "Sports"; a one-part label sets
        // category only and leaves childCate as it was.
        if (!TextUtils.isEmpty(categoryText)) {
            String[] split = categoryText.split("-");
            if (split.length == 2) {
                category = split[0];
                childCate = split[1];
            } else {
                category = split[0];
            }
        }
        String cateLink = "";
        String cateChildLink = "";
        // Links come from cateList entries found through equality on name-only instances; misses
        // leave the links empty.
        if (cateList != null) {
            int cIndex = cateList.indexOf(new AdminRecommendChannelCate(category));
            if (cIndex >= 0) {
                cateLink = cateList.get(cIndex).getLink();
                if (cateList.get(cIndex).getCateChild() != null) {
                    int cccIndex = cateList.get(cIndex).getCateChild().indexOf(new AdminRecommendChannelCateChild(childCate));
                    if (cccIndex >= 0) {
                        cateChildLink = cateList.get(cIndex).getCateChild().get(cccIndex).getLink();
                    }
                }
            }
        }
        String isGuest = "";
        // Switch states are sent as "1" for on and "0" for off.
        if (guestSwitch.getChangeState()) {
            isGuest = "1";
        } else {
            isGuest = "0";
        }
        String isTop = "";
        if (!topSwitch.getChangeState()) {
            isTop = "0";
        } else {
            isTop = "1";
        }
        String remark = remarkEdit.getText().toString();
        RecommendToChannelParam param = new RecommendToChannelParam.Builder()
            .setTargetTitle(titleEdit.getText().toString())
            .setTargetId(tid)
            .setTargetLink(url)
            .setTargetDesc(desc)
            .setTargetSource(sourceId)
            .setTargetImg(attachId)
            .setCategory(category)
            .setCateLink(cateLink)
            .setChildCate(childCate)
            .setChildCateLink(cateChildLink)
            .setIsGuest(isGuest)
            .setChannelId(channelId)
            .setColumnId(columnId)
            .setNodeId(nodeId)
            .setTargetSystem("0")
            .setVisitCount(viewCount)
            .setCommentCount(replyCount)
            .setIsTop(isTop)
            .setRemark(remark)
            .setExtend(buildExtendJson(extendViews))
            .build();
        // The presenter reports back through onRecommendSuccess or onRequestFailed.
        recommendPresenter.recommendToChannel(this, param);
    }

    /**
     * Each extension value is stored under the key at the same position in extendFields.getKey(),
     * e.g. key "author" with text "Li" gives {"author":"Li"}. Switch values are added only for
     * sections that are visible.
     */
    public final String buildExtendJson(LinkedHashMap<String, SparseArray<View>> extendViews) {
        JSONObject obj = new JSONObject();
        if (extendViews.keySet().size() > 0) {
            int fieldIndex = 0;
            for (SparseArray<View> sparseArray : extendViews.values()) {
                EditText edit = (EditText) sparseArray.get(0);
                String key = extendFields.getKey().get(fieldIndex);
                try {
                    obj.put(key, edit.getText().toString());
                } catch (JSONException e) {
                    Logger2.error(TAG, "exception:" + e.getMessage());
                }
                fieldIndex++;
            }
        }
        if (recommendSwitchLayout.getVisibility() == View.VISIBLE) {
            try {
                obj.put("isShowRecommend", recommendSwitch.getChangeState() ? "1" : "0");
            } catch (JSONException e) {
                DiskLogUtils.write(e);
            }
        }
        if (singleSwitchLayout.getVisibility() == View.VISIBLE) {
            try {
                // The single switch sends "5" when on and an empty string when off.
                obj.put("imgArrange", singleSwitch.getChangeState() ? "5" : "");
            } catch (JSONException e) {
                DiskLogUtils.write(e);
            }
        }
        return obj.toString();
    }

    /**
     * Inserts the bitmap into the media store and reads back the file path from its DATA column;
     * null is returned for a null bitmap, a failed insert, a null cursor or an empty cursor.
     */
    public String saveBitmapToGallery(Bitmap bitmap) {
        String path = null;
        if (bitmap == null) {
            return path;
        }
        String url = MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, "", "");
        // 保存失败时返回 null
        if (url == null) {
            return path;
        }
        Cursor cursor = MediaStore.Images.Media.query(
            getContentResolver(), Uri.parse(url), new String[]{MediaStore.Images.Media.DATA});
        if (cursor == null) {
            return path;
        }
        if (cursor.moveToFirst()) {
            path = cursor.getString(cursor
                .getColumnIndex(MediaStore.Images.Media.DATA));
        }
        cursor.close();
        return path;
    }

    public final void applyTextColors() {
        // Text and hint share the same colour, so hints look like entered text in these fields.
        int textColor = getResources().getColor(R.color.dark_black);
        urlTv.setTextColor(textColor);
        gotoTv.setTextColor(textColor);
        categoryTv.setTextColor(textColor);
        sourceTv.setTextColor(textColor);
        titleEdit.setTextColor(textColor);
        titleEdit.setHintTextColor(textColor);
        remarkTv.setTextColor(textColor);
        remarkTv.setHintTextColor(textColor);
        remarkEdit.setTextColor(textColor);
        remarkEdit.setHintTextColor(textColor);
        titleTipEdit.setTextColor(textColor);
        titleTipEdit.setHintTextColor(textColor);
        linkEdit.setTextColor(textColor);
        linkEdit.setHintTextColor(textColor);
        recommendToEdit.setTextColor(textColor);
        recommendToEdit.setHintTextColor(textColor);
        sourceEdit.setTextColor(textColor);
        sourceEdit.setHintTextColor(textColor);
        targetEdit.setTextColor(textColor);
        targetEdit.setHintTextColor(textColor);
        categoryEdit.setTextColor(textColor);
        categoryEdit.setHintTextColor(textColor);
        categoryLinkEdit.setTextColor(textColor);
        categoryLinkEdit.setHintTextColor(textColor);
        topEdit.setTextColor(textColor);
        topEdit.setHintTextColor(textColor);
        recommendEdit.setTextColor(textColor);
        recommendEdit.setHintTextColor(textColor);
        singleEdit.setTextColor(textColor);
        singleEdit.setHintTextColor(textColor);
        cancelEdit.setTextColor(textColor);
        cancelEdit.setHintTextColor(textColor);
        cancelTv.setTextColor(textColor);
    }
}
