/*
 * Builds and sends a form that recommends a forum or circle post to a target channel node. The
 * post's title, link, summary, counts and category arrive as string extras from start, and
 * initLayout fills the form and asks ArticlePresenter for the recommendation options, which return
 * through onSourcesLoaded and onChannelsLoaded. Choosing a channel, column and node in
 * ChannelPickerDialog copies that node's rules into fieldsSize, channelNecessarily, the image size
 * and categoryList. applyFieldVisibility then shows or hides the summary, picture and category
 * sections and refreshes the length tips. On submit the form is checked in a fixed order, a local
 * picture is uploaded on a background thread, and submit then hands every value to the presenter
 * on the UI thread.
 */
package com.huawei.it.xinsheng.bbs.view.impl;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import image.load.ImageLoadListener;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.UploadFileUtil;
import android.view.MotionEvent;
import android.graphics.drawable.Drawable;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.bbs.activity.module.SourcePictureViewActivity;
import com.huawei.it.xinsheng.bbs.bean.AdminRecommenExtendFields;
import com.huawei.it.xinsheng.app.bbs.admin.AdminRecommendChannel;
import com.huawei.it.xinsheng.bbs.bean.AdminRecommendChannelCate;
import com.huawei.it.xinsheng.app.bbs.admin.AdminRecommendChannelColumn;
import com.huawei.it.xinsheng.bbs.bean.AdminRecommendChannelFieldsSize;
import com.huawei.it.xinsheng.bbs.bean.AdminRecommendChannelNecessarily;
import com.huawei.it.xinsheng.app.bbs.admin.AdminRecommendChannelNode;
import com.huawei.it.xinsheng.app.bbs.admin.AdminRecommendSource;
import com.huawei.it.xinsheng.bbs.bean.PictureResult;
import com.huawei.it.xinsheng.bbs.http.HttpUrlBuilder;
import com.huawei.it.xinsheng.bbs.presenter.impl.ArticlePresenter;
import com.huawei.it.xinsheng.bbs.view.RecommendArticleView;
import com.huawei.it.xinsheng.main.base.BaseActivity;
import com.huawei.it.xinsheng.main.util.AppConfig;
import com.huawei.it.xinsheng.main.gallery.PhotoBean;
import com.huawei.it.xinsheng.main.gallery.PhotoSelection;
import com.huawei.it.xinsheng.main.http.HttpParams;
import com.huawei.it.xinsheng.main.manager.image.loader.ImageLoader;
import com.huawei.it.xinsheng.main.manager.text.ContentHandleManager;
import com.huawei.it.xinsheng.main.post.FileIconHelper;
import com.huawei.it.xinsheng.main.ui.ProgressEdittext;
import com.huawei.it.xinsheng.news.util.ToastUtil;
import com.huawei.it.xinsheng.ui.SlipButton;
import com.huawei.it.xinsheng.ui.UploadProgressDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the TextWatcher for the title, summary and extended-field boxes, so any edit refreshes
 * every length tip. Acts as the click listener for the picker rows, and as the view that receives
 * the presenter's callbacks.
 */
public class RecommendArticleActivity extends BaseActivity implements TextWatcher,
        View.OnClickListener, RecommendArticleView {
    /**
     * The attach type read from the intent. It goes into the upload URL and picks the initial
     * source label, and initLayout calls equals on it, so it must not be null.
     */
    private String type;
    /**
     * Post id, passed on when picking one of the post's own pictures.
     */
    private String tid;
    /**
     * Forwarded unchanged to submitRecommend, like replyCount below.
     */
    private String viewCount;
    private String replyCount;
    /**
     * Filled by onSourcesLoaded. The source label's text is matched back into it by value to find
     * the key that gets sent.
     */
    List<AdminRecommendSource> sourceList;
    /**
     * Rebuilt for each chosen node in ChannelPickerDialog.apply. It is null when the node has no
     * categories, and then fillCategory and showCategoryPicker do nothing and no category link is
     * sent.
     */
    List<AdminRecommendChannelCate> categoryList;
    /**
     * Null until onChannelsLoaded runs. While it is null, showChannelPicker requests the options
     * again instead of opening a dialog.
     */
    List<AdminRecommendChannel> channelList;
    /**
    * 目标栏目路径缓存
    */
    String channelId, channelColumnId, channelNodeId;
    /**
     * 展示样式控制对象
     */
    protected AdminRecommendChannelFieldsSize fieldsSize;
    /**
     * Holds parallel lists (name, key, size) read by position i in the same order as the rows in
     * extendFieldViews.
     */
    protected AdminRecommenExtendFields extendFields;
    /**
     * 推荐频道设置(目标)
     */
    AdminRecommendChannelNecessarily channelNecessarily;
    /**
     * 当前选中的图片来源
     * 0（默认值):本地 1：已有图片选择 2:剪裁
     */
    private int pictureSource;
    /**
     * 当前选择的图片路径(不是来源)
     */
    String picturePath;
    /**
     * Address of a picture picked from the post's own images. It is loaded into the preview, and
     * its bitmap is then saved on the device so that picturePath becomes a local file for upload.
     */
    private String pictureUrl;
    /**
     * 展示样式控制所用的变量
     */
    private String title;
    /**
     * The post link. It is shown read-only and sent as it is.
     */
    private String url;
    /**
     * Kept exactly as received, so trimSummary always cuts from the full text rather than from a
     * summary already cut for an earlier node.
     */
    private String originalDesc;
    /**
     * Starts as the intent's category. fillCategory replaces it with the list's matching name, or
     * with "***" when the list has no match.
     */
    private String categoryName;
    private String categoryLink;

    /**
     * Both %s slots receive the same width:height string built in applyFieldVisibility.
     */
    private String imageSizeTipFormat = "图片宽高%s,若图片比例不是%s显示不美观,请使用图片剪裁重新剪裁";
    /**
     * Used for a single-number rule (a minimum). The first slot is the rule and the second is the
     * current length.
     */
    private String titleLengthTipFormat = "至少%s个字符以上,已经输入%s个字符";
    /**
     * Used for a "min-max" rule. setTipText chooses this format whenever the rule contains "-".
     */
    private String descLengthTipFormat = "在%s个字符之间,已经输入%s个字符";
    /**
     * Shown in the target row until a node is chosen. showChannelPicker compares against it to
     * decide whether the row holds a path it can parse.
     */
    private final String placeholderText = "***-***-***";

    /**
     * Set from the chosen node's image size. If a later node defines no size, the previous values
     * stay. They feed the size tip and the crop dimensions.
     */
    int imageWidth;
    int imageHeight;
    private UploadProgressDialog uploadProgressDialog;
    private ArticlePresenter presenter;
    /**** 内容控好对象 开始 ****/
    private TextView urlTextView;
    private EditText titleEditText;
    private EditText targetDescEditText;
    private ProgressEdittext remarkEditText;
    private LinearLayout extendFieldContainer;
    // key是扩展字段名称,value是SparseArray,
    // 里面放的是EditText,key==0;TextView(tip),key==1
    private LinkedHashMap<String, SparseArray<View>> extendFieldViews;
    /**
     * Its visibility decides whether the picture is validated in validateInput and uploaded on
     * submit.
     */
    View pictureLayout;
    /**
     * While this is visible the summary is validated and sent; while it is hidden an empty summary
     * is sent.
     */
    private View targetDescLayout;
    private ProgressEdittext pictureEditText;
    ImageView pictureImageView;
    private TextView imageSizeTipTextView;
    private TextView titleLengthTipTextView;
    private TextView descLengthTipTextView;
    /**
     * Holds "channel-column-node" text, which showChannelPicker splits on "-" to preselect the
     * current choice.
     */
    TextView gotoTextView;
    /**
     * Its text is the source value; submit and showSourcePicker look it up in sourceList.
     */
    TextView sourceTextView;
    /**
     * Its visibility decides whether a category is required and sent.
     */
    private View categoryLayout;
    TextView categoryTextView;
    private ImageButton cropPictureButton;
    /**
     * Both switches start on in initLayout and are sent as "1" or "0".
     */
    private SlipButton topSlipButton;
    private SlipButton guestSlipButton;
    /**** 内容控好对象 结束 ****/
    private String cropPicturePath;

    /**
     * The PhotoSelection singleton is cleared first, so a selection left from another screen
     * cannot feed the fallback in onActivityResult.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PhotoSelection.getInstance().clear();
    }

    @Override
    protected void updateOverlay(boolean setResult) {
    }

    /**
     * Every value travels as a string extra under the same key that initLayout reads. title may be
     * null, because initLayout replaces a null title with "".
     */
    public static void start(Activity context, String type, String tid, String title,
                             String url, String viewCount, String replyCount, String desc,
                             String category, String cateLink) {
        Intent intent = new Intent(context, RecommendArticleActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        intent.putExtra("type", type);
        intent.putExtra("tid", tid);
        intent.putExtra("viewCount", viewCount);
        intent.putExtra("replyCount", replyCount);
        intent.putExtra("desc", desc);
        intent.putExtra("category", category);
        intent.putExtra("cateLink", cateLink);
        context.startActivity(intent);
    }


    /**
     * 根据字段列表控制表单各部分的显示
     *
     * @param fields 需要显示的字段
     */
    private void applyFieldVisibility(List<String> fields) {
        if (fields == null) {
            fields = new ArrayList<>();
        }
        if (fields.contains("desc")) {
            // The summary is cut to the node's maximum before the section appears.
            trimSummary();
            targetDescLayout.setVisibility(View.VISIBLE);
        } else {
            targetDescLayout.setVisibility(View.GONE);
        }
        if (fields.contains("image")) {
            // The required star is hidden only when the node marks the picture with "0". With no
            // necessity data it stays shown, which matches validateInput requiring a picture in
            // that case.
            if (channelNecessarily != null && "0".equals(channelNecessarily.img_neces)) {
                pictureEditText.setStarVisible(false);
            } else {
                pictureEditText.setStarVisible(true);
            }

            // Relayout and redraw so the changed star shows at once.
            pictureEditText.requestLayout();
            pictureEditText.invalidate();
            // For a 640 by 360 node this gives "640:360", which fills both slots of the tip.
            String btnImageSizeStr = imageWidth + ":" + imageHeight;
            imageSizeTipTextView.setText(String.format(imageSizeTipFormat, btnImageSizeStr, btnImageSizeStr));
            pictureLayout.setVisibility(View.VISIBLE);
        } else {
            pictureLayout.setVisibility(View.GONE);
        }
        if (fields.contains("category")) {
            fillCategory();
            categoryLayout.setVisibility(View.VISIBLE);
        } else {
            categoryLayout.setVisibility(View.GONE);
        }
        refreshLengthTips();
    }

    /**
     * 切换显示模式时,如果摘要被切换进来,检测字数控制.大则裁切
     */
    private void trimSummary() {
        // A node without size rules leaves the summary as it is. This dereferences originalDesc
        // without a check, so it must be non-null whenever the node limits the summary.
        if (fieldsSize != null && !TextUtils.isEmpty(fieldsSize.desc)) {
            // A rule of "20-120" gives a count of 120 and a rule of "50" gives 50. With an
            // 80-character original the count then drops to 80, so the whole text is kept. Any
            // text the user typed in the box is replaced by this cut of the original.
            int count = fieldsSize.desc.contains("-") ?
                    Integer.parseInt(fieldsSize.desc.split("-")[1])
                        : Integer.parseInt(fieldsSize.desc);
            count = Math.min(count, originalDesc.length());
            String _txt = originalDesc.substring(0, count);
            targetDescEditText.setText(_txt);
        }
    }

    /**
     * 根据分类名称回填分类视图,找不到时显示占位符
     */
    private void fillCategory() {
        if (categoryList != null) {
            // The lookup goes through an AdminRecommendChannelCate built from the name alone, so
            // whether it matches depends on that class's equals.
            int index = categoryList.indexOf(new AdminRecommendChannelCate(categoryName));
            if (index < 0) {
                // The "***" placeholder marks an unmatched category, and validateInput rejects it
                // while the section is visible.
                categoryTextView.setText("***");
                categoryName = "***";
            } else {
                String name = categoryList.get(index).name;
                categoryTextView.setText(name);
                categoryName = name;
            }
        }
    }

    /**
     * 刷新标题、摘要及扩展字段的字数提示
     */
    private void refreshLengthTips() {
        // With no size rules, the title and summary tips keep their current state and text.
        if (fieldsSize != null) {
            if (!TextUtils.isEmpty(fieldsSize.title)) {
                titleLengthTipTextView.setVisibility(View.VISIBLE);
            } else {
                titleLengthTipTextView.setVisibility(View.GONE);
            }
            // The tip shows the raw length, while checkLength trims before measuring, so leading
            // and trailing spaces count here but not at validation.
            setTipText(titleLengthTipTextView, fieldsSize.title, titleEditText.getText().toString());
            if (!TextUtils.isEmpty(fieldsSize.desc)) {
                descLengthTipTextView.setVisibility(View.VISIBLE);
            } else {
                descLengthTipTextView.setVisibility(View.GONE);
            }
            setTipText(descLengthTipTextView, fieldsSize.desc, targetDescEditText.getText().toString());
        }
        // A LinkedHashMap iterates in insertion order, which follows extendFields.name, so
        // position i lines up with extendFields.size.
        if (extendFieldViews.keySet().size() > 0) {
            int i = 0;
            for (SparseArray<View> view : extendFieldViews.values()) {
                // Index 0 holds the value box and index 1 its tip, as stored by buildExtendFields.
                EditText editText = (EditText) view.get(0);
                TextView tip = (TextView) view.get(1);
                String size = extendFields.size.get(i);
                if (!TextUtils.isEmpty(size)) {
                    tip.setVisibility(View.VISIBLE);
                } else {
                    tip.setVisibility(View.GONE);
                }
                setTipText(tip, size, editText.getText().toString());
                i++;
            }
        }
    }

    /**
     * The rule string picks the format. For "10-50" with 12 characters typed, the range format
     * gets "10-50" and 12. For "5" with 3 typed, the minimum format gets "5" and 3. An empty rule
     * clears the tip.
     */
    private void setTipText(TextView tip, String box, String text) {
        if (!TextUtils.isEmpty(box)) {
            String format = box.contains("-") ? descLengthTipFormat : titleLengthTipFormat;
            tip.setText(String.format(format, box, text.length()));
        } else {
            tip.setText("");
        }
    }

    @Override
    protected void applyTitleBarTheme(boolean isNightTheme) {
        super.applyTitleBarTheme(isNightTheme);
        setLeftClickListener((View.OnClickListener) null);
        setTitleText("推荐内容");
        rightThreeButton.setText("提交");
        // The right title-bar button becomes the submit action.
        setRightThreeClickListener(new SubmitClickListener(this));
    }

    /**
     * Runs on the upload thread and parses the server reply. The outcome is posted to the UI
     * thread because both submit and the failure path touch views.
     */
    private void handleUploadResponse(String result) {
        try {
            JSONObject resultObject = new JSONObject(result);
            // Success requires "code" to read as "1". A missing code defaults to "0" and counts as
            // failure, as does a response that is not JSON.
            boolean isOK = resultObject.optString("code", "0").equals("1");
            if (isOK) {
                // A success without an attachId still submits, with an empty id.
                final String attachCode = resultObject.optString("attachId", "");
                runOnUiThread(new UploadSuccessRunnable(this, attachCode));
            } else {
                runOnUiThread(new UploadFailRunnable(this));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            runOnUiThread(new UploadFailRunnable(this));
        }

    }

    /**
     * Builds the query tail: "&attach_type=" plus the type, then the shared parameters.
     * HttpUrlBuilder joins it with the server address, module path and upload action. It is called
     * from the upload thread.
     */
    final String buildUploadUrl() {
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("&attach_type=" + type);
        stringBuffer.append(HttpParams.getCommonParams(this));
        String url = HttpUrlBuilder.buildUrl(AppConfig.SERVER_URL,
                "index.php?app=mobile&mod=attach", "&act=uploadAttach",
                stringBuffer.toString());
        return url;
    }

    /**
     * 提交推荐文章
     *
     * @param attachId 上传附件标签
     */
    private void submit(String attachId) {
        String picture;
        if (!TextUtils.isEmpty(picturePath)) {
            // For "/sdcard/DCIM/a.jpg" and id "123", pos moves past the last slash and picture
            // becomes "123|a.jpg". A path ending in "/" or an empty path sends the id alone, which
            // is "" when nothing was uploaded.
            int pos = picturePath.lastIndexOf("/");
            if (++pos < picturePath.length()) {
                picture = attachId + "|" + picturePath.substring(pos);
            } else {
                picture = attachId;
            }
        } else {
            picture = attachId;
        }

        String jsonExtends = "";
        // Each extended value is stored under the key at the same position, for example
        // {"author":"text"}. If one put throws, only that field is left out, and the rest are
        // still sent.
        if (extendFieldViews.keySet().size() > 0) {
            JSONObject extendObject = new JSONObject();
            int i = 0;
            for (SparseArray<View> views : extendFieldViews.values()) {
                EditText view = (EditText) views.get(0);
                String key = extendFields.key.get(i);
                try {
                    extendObject.put(key, view.getText().toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                i++;
            }
            jsonExtends = extendObject.toString();
        }

        String desc;
        // A hidden summary section sends an empty summary, even if its box still holds text.
        if (targetDescLayout.getVisibility() == View.VISIBLE) {
            desc = targetDescEditText.getText().toString();
        } else {
            desc = "";
        }
        // The shown source value is turned back into the key that the server expects.
        int index = sourceList.indexOf(new AdminRecommendSource("", sourceTextView.getText().toString()));
        String source = sourceList.get(index).getKey();
        String categoryName;
        // A hidden category section sends an empty name. The link is then looked up by name and
        // stays "" when nothing matches.
        if (categoryLayout.getVisibility() == View.VISIBLE) {
            categoryName = categoryTextView.getText().toString();
        } else {
            categoryName = "";
        }
        String categoryLink = "";
        if (categoryList != null) {
            index = categoryList.indexOf(new AdminRecommendChannelCate(categoryName));
            if (index >= 0) {
                categoryLink = categoryList.get(index).link;
            }
        }
        // The switches are sent as "1" when on and "0" when off.
        String top = topSlipButton.isChecked() ? "1" : "0";
        String guest = guestSlipButton.isChecked() ? "1" : "0";
        String remark = remarkEditText.getText().toString();
        presenter.submitRecommend(this, titleEditText.getText().toString(), url, desc, source,
                picture, categoryName, categoryLink, guest, channelId, channelColumnId,
                channelNodeId, "0", viewCount, replyCount, top, remark,
                jsonExtends);
    }

    /**
     * Checks run in this order: channel, summary, picture, category, title length, summary length,
     * then each extended field. The first failure shows a toast and returns false. A picture is
     * required only when its section is visible, no picturePath is set, and the node either has no
     * necessity data or marks it "1".
     */
    final boolean validateInput() {
        if (TextUtils.isEmpty(channelId)) {
            ToastUtil.showToast((CharSequence) "请选择频道");
        } else if (targetDescLayout.getVisibility() == View.VISIBLE && TextUtils.isEmpty(targetDescEditText.getText().toString())) {
            ToastUtil.showToast((CharSequence) "请输入摘要");

        } else if (pictureLayout.getVisibility() == View.VISIBLE && TextUtils.isEmpty(picturePath)
                && (channelNecessarily == null || "1".equals(channelNecessarily.img_neces))) {
            ToastUtil.showToast((CharSequence) "请选择图片");
        } else if (categoryLayout.getVisibility() == View.VISIBLE &&
                (TextUtils.isEmpty(categoryTextView.getText().toString())
                        || "***".equals(categoryTextView.getText().toString()))) {
            ToastUtil.showToast((CharSequence) "请选择分类");
        } else {
            // Title and summary lengths are checked only when the chosen node has size rules.
            if (fieldsSize != null) {
                boolean isOk = checkLength(titleEditText, fieldsSize.title, "标题");
                if (!isOk) {
                    return isOk;
                }
                isOk = checkLength(targetDescEditText, fieldsSize.desc, "摘要");
                if (!isOk) {
                    return isOk;
                }
            }
            // 验证扩展字段
            if (extendFieldViews.keySet().size() > 0) {
                int i = 0;
                for (SparseArray<View> views : extendFieldViews.values()) {
                    EditText view = (EditText) views.get(0);
                    // The field's own name labels the toast, and its rule comes from the same
                    // position in extendFields.size.
                    boolean isOk = checkLength(view, extendFields.size.get(i), extendFields.name.get(i));
                    if (!isOk) {
                        return isOk;
                    }
                    i++;
                }
            }
            return true;
        }
        return false;
    }

    /**
     * 验证数据
     *
     * @param editText 被校验视图
     * @param min_max     最大值,最小值,至少n个字符(可以没有那么长!!),介于min和max之间
     * @param type 标题,摘要 或 别的
     * @return boolean
     */
    private boolean checkLength(EditText editText, String min_max, String type) {
        if (!TextUtils.isEmpty(min_max)) {
            String label = editText.getText().toString().trim();
            if (!min_max.contains("-")) {
                int min = Integer.parseInt(min_max);
                if (label.length() < min) {
                    ToastUtil.showToast((CharSequence) (type + "不能少于" + min_max + "字符"));
                    return false;
                }
            } else {
                String[] counts = min_max.split("-");
                int min = Integer.parseInt(counts[0]);
                int max = Integer.parseInt(counts[1]);
                if (label.length() < min || label.length() > max) {
                    ToastUtil.showToast((CharSequence) (type + "长度必须在" + min_max + "字符之间"));
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Binds every view used later. initLayout, the listeners and the tip refreshes all read these
     * fields.
     */
    @Override
    protected void initContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_recommend_article_layout_old);
        targetDescLayout = findViewById(R.id.recommend_target_desc_ll);
        pictureLayout = findViewById(R.id.recommend_picture_ll);
        categoryLayout = findViewById(R.id.recommend_category_ll);
        titleEditText = (EditText) findViewById(R.id.recommend_title_et);
        urlTextView = (TextView) findViewById(R.id.recommend_url_tv);
        targetDescEditText = (EditText) findViewById(R.id.recommend_target_desc_et);
        categoryTextView = (TextView) findViewById(R.id.recommend_category_et);
        cropPictureButton = (ImageButton) findViewById(R.id.recommend_crop_picture_btn);
        pictureImageView = (ImageView) findViewById(R.id.recommend_picture_iv);
        pictureEditText = (ProgressEdittext) findViewById(R.id.recommend_picture_pet);
        sourceTextView = (TextView) findViewById(R.id.recommend_source_tv);
        gotoTextView = (TextView) findViewById(R.id.recommend_goto_tv);
        imageSizeTipTextView = (TextView) findViewById(R.id.recommend_imagesize_tip_tv);
        titleLengthTipTextView = (TextView) findViewById(R.id.recommend_title_length_tip_tv);
        descLengthTipTextView = (TextView) findViewById(R.id.recommend_desc_length_tip_tv);
        topSlipButton = (SlipButton) findViewById(R.id.recommend_top_sb);
        guestSlipButton = (SlipButton) findViewById(R.id.recommend_guest_sb);
        remarkEditText = (ProgressEdittext) findViewById(R.id.recommend_remark_et);
        extendFieldContainer = (LinearLayout) findViewById(R.id.recommend_extend_field_container_ll);
        uploadProgressDialog = ToastUtil.createUploadDialog(this, 0);
    }

    /**
     * Must create extendFieldViews before refreshLengthTips runs at its end, because that method
     * and every text change read the map.
     */
    @Override
    protected void initLayout() {
        presenter = new ArticlePresenter(this);
        // 控制器初始化完成，开始加载数据
        extendFieldViews = new LinkedHashMap<>();
        topSlipButton.setCheckedQuiet(true);
        guestSlipButton.setCheckedQuiet(true);

        // 初始化参数
        type = getIntent().getStringExtra("type");
        tid = getIntent().getStringExtra("tid");
        viewCount = getIntent().getStringExtra("viewCount");
        replyCount = getIntent().getStringExtra("replyCount");
        originalDesc = getIntent().getStringExtra("desc");
        categoryName = getIntent().getStringExtra("category");
        categoryLink = getIntent().getStringExtra("cateLink");
        // The summary is shown as a spannable built from the original text, with the cursor placed
        // at the end of the original's length.
        targetDescEditText.setText(ContentHandleManager.buildSpannable(this, originalDesc));
        targetDescEditText.setSelection(TextUtils.isEmpty(originalDesc) ? 0 : originalDesc.length());
        categoryTextView.setText(categoryName);

        title = getIntent().getStringExtra("title");
        if (title == null) {
            title = "";
        }
        url = getIntent().getStringExtra("url");

        titleEditText.setText(title);
        titleEditText.setSelection(title.length());
        urlTextView.setText(url);
        // Only "froum" and "circle" set a label. Any other type leaves it empty, so
        // onSourcesLoaded fills in the first loaded source.
        if (type.equals("froum")) {
            sourceTextView.setText("论坛");
        } else if (type.equals("circle")) {
            sourceTextView.setText("圈子");
        }

        // 目标频道
        presenter.loadRecommendOptions(this);
        
        gotoTextView.setText(placeholderText);
        // Sets the tips' first state before any node rules exist.
        refreshLengthTips();
    }

    @Override
    protected void initListeners() {
        // These four click targets are dispatched by id in onClick.
        findViewById(R.id.recommend_source_ll).setOnClickListener(this);
        findViewById(R.id.recommend_goto_ll).setOnClickListener(this);
        pictureImageView.setOnClickListener(this);
        categoryLayout.setOnClickListener(this);
        titleEditText.addTextChangedListener(this);
        targetDescEditText.addTextChangedListener(this);
        // Lets the summary box keep its own scroll gestures.
        targetDescEditText.setOnTouchListener(new DescTouchListener(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.recommend_goto_ll:
                showChannelPicker();
                break;
            case R.id.recommend_source_ll:
                showSourcePicker();
                break;
            case R.id.recommend_picture_iv:
                showPicturePreview();
                break;
            case R.id.recommend_category_ll:
                showCategoryPicker();
                break;
            default:
                break;
        }
    }

    /**
     * Preselects the category shown now. If it is not found, the index is -1 and the dialog opens
     * with no row checked.
     */
    private void showCategoryPicker() {
        if (categoryList != null) {
            int index = categoryList.indexOf(new AdminRecommendChannelCate(categoryTextView.getText().toString()));
            CategoryPickerDialog pickerDialog = new CategoryPickerDialog(this, this,
                    categoryList.size());
            pickerDialog.setSelectedIndex(index);
            pickerDialog.show();
        }
    }

    private void showPicturePreview() {
        if (!TextUtils.isEmpty(picturePath)) {
            SourcePictureViewActivity.start(this, picturePath, "1");
        }
    }

    /**
     * Preselects the current source in the same way. sourceList must already be loaded.
     */
    private void showSourcePicker() {
        int index = sourceList.indexOf(new AdminRecommendSource("", sourceTextView.getText().toString()));
        SourcePickerDialog pickerDialog = new SourcePickerDialog(this, this, sourceList.size());
        pickerDialog.setSelectedIndex(index);
        pickerDialog.show();
    }

    /**
     * With no channel list, it only requests the options again, and the user must tap once more.
     * Otherwise a path such as "News-Tech-Daily" is split into three names, whose positions become
     * the channel, column and node preselected in the dialog. The placeholder text leaves all
     * three at 0.
     */
    private void showChannelPicker() {
        int index = 0, group = 0, child = 0;
        ChannelPickerDialog pickerDialog;
        if (channelList == null) {
            presenter.loadRecommendOptions(this);
        } else {
            String channelPath = gotoTextView.getText().toString();
            if (!placeholderText.equals(channelPath)) {
                String[] pathArray = channelPath.split("-");
                group = channelList.indexOf(new AdminRecommendChannel(pathArray[0]));
                child = channelList.get(group).getColumn().indexOf(new AdminRecommendChannelColumn(pathArray[1]));
                index = channelList.get(group).getColumn().get(child).getNode().indexOf(new AdminRecommendChannelNode(pathArray[2]));
            }
            pickerDialog = new ChannelPickerDialog(this, this, channelList.size());
            pickerDialog.setChannelIndex(group).setColumnIndex(child).setNodeIndex(index);
            pickerDialog.show();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    /**
     * Any edit in a watched box recomputes every tip, not just that box's tip.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        refreshLengthTips();
    }

    /**
     * 构建扩展字段视图
     */
    protected void buildExtendFields() {
        extendFieldContainer.removeAllViews();
        extendFieldViews.clear();
        LayoutInflater inflater = LayoutInflater.from(this);
        if (extendFields != null && extendFields.name.size() > 0) {
            String name = extendFields.name.get(0);
            if (TextUtils.isEmpty(name)) {
                return;
            }

            for (int i = 0; i < extendFields.name.size(); i++) {
                View fieldView = inflater.inflate(R.layout.recommend_article_extend_layout,
                        extendFieldContainer, false);
                name = extendFields.name.get(i);
                SparseArray<View> extendView = new SparseArray<>(2);
                // The key box only displays the field name as a hint with the required star.
                ProgressEdittext label = (ProgressEdittext) fieldView.findViewById(R.id.recommend_extend_key_et);
                label.setHint(name);
                label.setStarVisible(true);
                label.resetStar();
                ProgressEdittext editText = (ProgressEdittext) fieldView.findViewById(R.id.recommend_extend_value_et);
                // Value edits go through the same watcher as title and summary.
                editText.addTextChangedListener(this);
                extendView.put(0, editText);
                TextView tip = (TextView) fieldView.findViewById(R.id.recommend_extend_length_tip_tv);
                extendView.put(1, tip);
                extendFieldViews.put(name, extendView);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                extendFieldContainer.addView(fieldView, layoutParams);
            }
            refreshLengthTips();
        }
    }

    public void clickViewLocalPicture(View view) {
        // The shared selection is emptied before the gallery opens, so the result holds only the
        // new pick.
        PhotoSelection.getInstance().clear();
        FileIconHelper.pickPhotos(RecommendArticleActivity.this, 1, 0L);
    }

    public void clickViewOwnPicture(View view) {
        // Opens the chooser for the post's own pictures.
        RecommendSelectPictureActivity.start(this, type, tid);
    }

    /**
     * Starts a crop of the current picture to the node's width and height. For 400 by 400 the
     * first bound passed is 401; for 640 by 360 it is 640. The returned output path is kept so
     * that the request-code-2 result can adopt it.
     */
    public void clickViewCropPicture(View view) {
        if (!TextUtils.isEmpty(picturePath)) {
            Uri uri = Uri.fromFile(new File(picturePath));
            int max = imageWidth == imageHeight ? imageWidth + 1 : imageWidth;
            cropPicturePath = FileIconHelper.startPhotoZoom(this, uri, max, imageHeight, imageWidth, imageHeight);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Three results are handled. Code 1 is a gallery pick. Code 2 is a finished crop. Code 256 is
     * the address of one of the post's pictures. Each records pictureSource as the field comment
     * describes.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //本地选择图片
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            ArrayList<PhotoBean> mSelectedBmp = (ArrayList<PhotoBean>) data.getSerializableExtra("imagePaths");
            // An empty result list falls back to the singleton's selected photos, if it has a
            // selected index.
            if (mSelectedBmp != null && mSelectedBmp.size() == 0) {
                if (PhotoSelection.getInstance().getSelectedIndex() >= 0) {
                    mSelectedBmp.addAll(0, PhotoSelection.getInstance().getSelectedPhotos());
                }
            }
            if (mSelectedBmp != null && mSelectedBmp.size() > 0) {
                // Only the first chosen photo is used. The shared selection is then cleared and
                // the crop button appears.
                picturePath = mSelectedBmp.get(0).path;
                PhotoSelection.getInstance().clear();
                ImageLoader.getInstance().loadImage(this, pictureImageView, picturePath);
                cropPictureButton.setVisibility(View.VISIBLE);
                pictureSource = 0;
            }
        } else if (resultCode == Activity.RESULT_OK && requestCode == 2) {
            pictureSource = 2;
            // Adopts the path reserved when the crop started.
            picturePath = cropPicturePath;
            ImageLoader.getInstance().loadImage(this, pictureImageView, picturePath);
        } else if (resultCode == Activity.RESULT_OK && requestCode == 256) {
            pictureUrl = data.getStringExtra("url");
            // Loaded twice: once for the preview, and once through PictureLoadCallback, which
            // saves the bitmap so that upload has a local file.
            ImageLoader.getInstance().loadImage(this, pictureImageView, pictureUrl);
            ImageLoader.getInstance().loadImage(this, pictureUrl, new PictureLoadCallback(this));
            cropPictureButton.setVisibility(View.VISIBLE);
            pictureSource = 1;
        }
    }

    /**
     * Inserts the bitmap into MediaStore and reads back the file path from the DATA column of the
     * new row. It returns null for a null bitmap or when the query yields no row.
     */
    public String saveBitmapToPath(Bitmap bitmap) {
        String pathString = null;
        if (bitmap != null) {
            String url = MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, "", "");
            Cursor cursor = MediaStore.Images.Media.query(getContentResolver(), Uri.parse(url),
                    new String[]{MediaStore.Images.Media.DATA});
            if (cursor.moveToFirst()) {
                pathString = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
            }
            cursor.close();
        }
        return pathString;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the shared photo selection that was cleared in onCreate.
        PhotoSelection.getInstance().release();
    }

    /**
     * The isShowing guards make repeated show and hide calls harmless.
     */
    @Override
    public void showLoading() {
        if (!uploadProgressDialog.isShowing()) {
            uploadProgressDialog.show();
        }
    }

    @Override
    public void hideLoading() {
        if (uploadProgressDialog.isShowing()) {
            uploadProgressDialog.dismiss();
        }
    }

    @Override
    public void showResultError(PictureResult<?> result) {
        hideLoading();
        ToastUtil.showToast((CharSequence) result.message);
    }

    @Override
    public void onSourcesLoaded(List<AdminRecommendSource> list) {
        hideLoading();
        sourceList = list;
        if (TextUtils.isEmpty(sourceTextView.getText().toString())) {
            sourceTextView.setText(list.get(0).getValue());
        }
    }

    @Override
    public void onChannelsLoaded(List<AdminRecommendChannel> list) {
        channelList = list;
    }

    @Override
    public void onSubmitFailed(PictureResult<?> result) {
        ToastUtil.showToast((CharSequence) result.message);
        finish();
    }

    /**
     * The title bar's submit: a checked form first sends its local picture (its attachment id then
     * goes with the recommendation), else the recommendation goes at once.
     */
    class SubmitClickListener implements View.OnClickListener {
        SubmitClickListener(RecommendArticleActivity activity) {
        }

        @Override
        public void onClick(View v) {
            if (!validateInput()) {
                return;
            }
            showLoading();
            // Uploads only when there is a picture and its section is not GONE. Otherwise the
            // recommendation goes out with an empty attachment id.
            if (!TextUtils.isEmpty(picturePath) && pictureLayout.getVisibility() != View.GONE) {
                // The path is captured before the thread starts, so a later change to picturePath
                // does not affect this upload.
                final String path = picturePath;
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        handleUploadResponse(UploadFileUtil.uploadFile(RecommendArticleActivity.this,
                                buildUploadUrl(), path));
                    }
                }).start();
            } else {
                submit("");
            }
        }
    }

    /** The picture is on the server: the recommendation goes with its attachment id. */
    class UploadSuccessRunnable implements Runnable {
        private final String attachId;

        UploadSuccessRunnable(RecommendArticleActivity activity, String attachId) {
            this.attachId = attachId;
        }

        @Override
        public void run() {
            // Runs on the UI thread and sends the recommendation with the uploaded attachment id.
            submit(attachId);
        }
    }

    /** The picture could not be sent: the form stays for another try. */
    class UploadFailRunnable implements Runnable {
        UploadFailRunnable(RecommendArticleActivity activity) {
        }

        @Override
        public void run() {
            hideLoading();
            ToastUtil.showToast((CharSequence) "图片上传失败");
        }
    }

    /** The summary box scrolls inside the page: the page does not take its drags. */
    class DescTouchListener implements View.OnTouchListener {
        DescTouchListener(RecommendArticleActivity activity) {
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // The parent is told to leave touches alone for every action except ACTION_UP, which
            // hands scrolling back once the finger lifts. Returning false lets the EditText still
            // handle the touch itself.
            v.getParent().requestDisallowInterceptTouchEvent(
                    (event.getAction() & MotionEvent.ACTION_MASK) != MotionEvent.ACTION_UP);
            return false;
        }
    }

    /** A picture chosen from the topic is saved on the device, to be sent as a local one. */
    class PictureLoadCallback implements ImageLoadListener {
        PictureLoadCallback(RecommendArticleActivity activity) {
        }

        @Override
        public void onLoadStart(String url, Drawable placeDrawable) {
        }

        @Override
        public void onLoadCancel(String url, Drawable target) {
        }

        @Override
        public void onLoadComplete(String url, Drawable drawable, Bitmap bitmap) {
            // picturePath changes only when saving produced a path. A failed save keeps the
            // earlier picture, or none.
            String path = saveBitmapToPath(bitmap);
            if (!TextUtils.isEmpty(path)) {
                picturePath = path;
            }
        }

        @Override
        public void onLoadError(String url, Drawable drawable, Throwable e) {
        }
    }

    /** A one-column list of choices, the current one checked; a tap applies it and closes. */
    abstract static class ListPickerDialog implements DialogInterface.OnClickListener {
        private final Context context;
        private final int count;
        /**
         * -1 means no row is checked when the dialog opens.
         */
        private int selectedIndex = -1;

        ListPickerDialog(Context context, int count) {
            this.context = context;
            this.count = count;
        }

        void setSelectedIndex(int index) {
            selectedIndex = index;
        }

        abstract String nameAt(int index);

        abstract void apply(int index);

        /**
         * Names are read from the outer lists when the dialog is shown, so count must not exceed
         * the list's current size.
         */
        void show() {
            String[] names = new String[count];
            for (int i = 0; i < count; i++) {
                names[i] = nameAt(i);
            }
            new AlertDialog.Builder(context).setSingleChoiceItems(names, selectedIndex, this).show();
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // Closes the dialog first, then applies the tapped row.
            dialog.dismiss();
            apply(which);
        }
    }

    /** The categories of the chosen channel column. */
    class CategoryPickerDialog extends ListPickerDialog {
        CategoryPickerDialog(Context context, RecommendArticleActivity activity, int count) {
            super(context, count);
        }

        @Override
        String nameAt(int index) {
            return categoryList.get(index).name;
        }

        @Override
        void apply(int index) {
            // Stores both the name and the link, and submit later looks the link up again by name.
            categoryName = categoryList.get(index).name;
            categoryLink = categoryList.get(index).link;
            categoryTextView.setText(categoryName);
        }
    }

    /** The sources a recommendation can name. */
    class SourcePickerDialog extends ListPickerDialog {
        SourcePickerDialog(Context context, RecommendArticleActivity activity, int count) {
            super(context, count);
        }

        @Override
        String nameAt(int index) {
            return sourceList.get(index).getValue();
        }

        @Override
        void apply(int index) {
            // Only the label changes; submit turns it back into a key.
            sourceTextView.setText(sourceList.get(index).getValue());
        }
    }

    /**
     * The target: a channel, then one of its columns, then one of the column's nodes. The node's
     * rules (required fields, picture size, length limits, categories) then shape the form.
     */
    class ChannelPickerDialog {
        private final Context context;
        private int channelIndex, columnIndex, nodeIndex;

        ChannelPickerDialog(Context context, RecommendArticleActivity activity, int count) {
            this.context = context;
        }

        ChannelPickerDialog setChannelIndex(int index) {
            channelIndex = index;
            return this;
        }

        ChannelPickerDialog setColumnIndex(int index) {
            columnIndex = index;
            return this;
        }

        ChannelPickerDialog setNodeIndex(int index) {
            nodeIndex = index;
            return this;
        }

        /**
         * Opens three dialogs in a chain: channel, then column, then node. Picking a different
         * channel resets the column and node to 0. Picking the same one keeps the earlier choices
         * preselected.
         */
        void show() {
            String[] names = new String[channelList.size()];
            for (int i = 0; i < names.length; i++) {
                names[i] = channelList.get(i).getName();
            }
            new AlertDialog.Builder(context).setSingleChoiceItems(names, channelIndex,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            if (which != channelIndex) {
                                channelIndex = which;
                                columnIndex = 0;
                                nodeIndex = 0;
                            }
                            showColumns();
                        }
                    }).show();
        }

        private void showColumns() {
            final AdminRecommendChannel channel = channelList.get(channelIndex);
            String[] names = new String[channel.getColumnSize(0)];
            for (int i = 0; i < names.length; i++) {
                names[i] = channel.getSecondName(i);
            }
            new AlertDialog.Builder(context).setSingleChoiceItems(names, columnIndex,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            if (which != columnIndex) {
                                // A new column resets the node to 0; the same column keeps the
                                // current node.
                                columnIndex = which;
                                nodeIndex = 0;
                            }
                            showNodes(channel);
                        }
                    }).show();
        }

        private void showNodes(final AdminRecommendChannel channel) {
            // The node list is taken from the column chosen just before.
            String[] names = new String[channel.getNodeSize(columnIndex)];
            for (int i = 0; i < names.length; i++) {
                names[i] = channel.getThreeName(columnIndex, i);
            }
            new AlertDialog.Builder(context).setSingleChoiceItems(names, nodeIndex,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // Stores the node and applies the full selection to the form.
                            nodeIndex = which;
                            apply(channel);
                        }
                    }).show();
        }

        /**
         * Copies the three ids and writes the "channel-column-node" path that showChannelPicker
         * parses later. It converts the node's rules into the form's own bean types and ends by
         * re-laying out the form.
         */
        private void apply(AdminRecommendChannel channel) {
            int column = columnIndex, node = nodeIndex;
            channelId = channel.getId();
            channelColumnId = channel.getColumnId(column);
            channelNodeId = channel.getNodeId(column, node);
            gotoTextView.setText(channel.getName() + "-" + channel.getSecondName(column) + "-"
                    + channel.getThreeName(column, node));
            com.huawei.it.xinsheng.app.bbs.admin.AdminRecommendChannelNecessarily necessarily =
                    channel.getNecessarily(column, node);
            // Reset first, so a node without necessity data does not inherit the previous node's
            // setting, and the picture counts as required.
            channelNecessarily = null;
            if (necessarily != null) {
                channelNecessarily = new AdminRecommendChannelNecessarily();
                channelNecessarily.img_neces = necessarily.getImg_neces();
            }
            com.huawei.it.xinsheng.app.bbs.admin.AdminRecommendChannelFieldsSize size = channel.getFileSize(column, node);
            // Cleared for the same reason, so the previous node's length rules do not linger.
            fieldsSize = null;
            if (size != null) {
                fieldsSize = new AdminRecommendChannelFieldsSize();
                fieldsSize.title = size.getTitle();
                fieldsSize.desc = size.getDesc();
                fieldsSize.category = size.getCategory();
                fieldsSize.cateLink = size.getCateLink();
            }
            com.huawei.it.xinsheng.app.bbs.admin.AdminRecommendChannelMustField.ImageSize image =
                    channel.getImageSize(column, node);
            // The size is replaced only when the node defines one.
            if (image != null) {
                imageWidth = image.width;
                imageHeight = image.height;
            }
            List<com.huawei.it.xinsheng.app.bbs.admin.AdminRecommendChannelCate> cates = channel.getCateList(column, node);
            categoryList = null;
            if (cates != null) {
                // Each category keeps its name, id and link, which are the values the pickers and
                // submit read.
                categoryList = new ArrayList<AdminRecommendChannelCate>();
                for (com.huawei.it.xinsheng.app.bbs.admin.AdminRecommendChannelCate cate : cates) {
                    AdminRecommendChannelCate old = new AdminRecommendChannelCate(cate.getName());
                    old.id = cate.getId();
                    old.link = cate.getLink();
                    categoryList.add(old);
                }
            }
            // Runs last, so trimming, the image tip and the category lookup all see this node's
            // rules.
            applyFieldVisibility(channel.getNecessityData(column, node));
        }
    }
}
