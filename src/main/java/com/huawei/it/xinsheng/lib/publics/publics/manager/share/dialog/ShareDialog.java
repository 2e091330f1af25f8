/*
 * Bottom dialog that offers share channels in a grid and dispatches the chosen one. initDialogView
 * inflates the layout and finds the grid and confirm button. initDialogData builds the channel
 * list and adapter, attaching the adapter only if the grid already exists. registerListener then
 * wires the clicks. Choosing Obrevo either sends an image file through the system share chooser,
 * first downloading and saving it to the media store when only a URL is known, or builds a
 * ShareMessage for WelinkShareManager. Other channels pass an install check and go to
 * ShareUtils.share. Every item click ends by dismissing the dialog.
 */
package com.huawei.it.xinsheng.lib.publics.publics.manager.share.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.app.publics.ConfigInfoManager;
import com.huawei.it.xinsheng.lib.publics.publics.base.ScreenManager;
import com.huawei.it.xinsheng.lib.publics.publics.config.DiskLogUtils;
import com.huawei.it.xinsheng.lib.publics.publics.dialog.XSAbstractDialog;
import com.huawei.it.xinsheng.lib.publics.publics.manager.sensors.SensorsHelper;
import com.huawei.it.xinsheng.lib.publics.publics.manager.share.ShareMode;
import com.huawei.it.xinsheng.lib.publics.publics.manager.share.ShareUtils;
import com.huawei.it.xinsheng.lib.publics.publics.manager.share.adapter.ShareAdapter;
import com.huawei.it.xinsheng.lib.publics.publics.manager.share.bean.ShareData;
import com.huawei.it.xinsheng.lib.publics.publics.manager.share.interfacez.ShareType;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.XsPage;
import com.huawei.works.share.modelmsg.AppType;

import image.load.ImageLoadListener;

import java.util.ArrayList;

import app.utils.AndroidUtils;
import app.utils.ResourceUtils;
import app.utils.UriUtils;

import sharemodel.ShareContent;
import sharemodel.ShareMessage;
import sharemodel.ShareSource;

import shareapi.WelinkShareManager;

import com.huawei.it.xinsheng.main.manager.image.loader.ImageLoader;
import toast.ToastUtils;
import z.td.component.utils.Logger2;

/**
 * 分享弹窗 --分享渠道选择
 */
public class ShareDialog extends XSAbstractDialog implements AdapterView.OnItemClickListener, View.OnClickListener {

    /**
     * Uses the runtime class, so subclasses log under their own name.
     */
    private final String TAG = getClass().getSimpleName();

    /**
     * Callback through which loadImage hands back a local file path, despite the parameter name.
     */
    public interface OnShareListener {

        void onShare(String url);

    }

    private View main;

    private Context mContext;

    /**
     * Used only to build the adapter. The four-argument constructor lets it differ from mContext.
     */
    private Context hookContext;

    private ShareData shareData;

    /**
     * Its order must match the adapter's, because onItemClick maps grid positions straight into
     * this list.
     */
    private ArrayList<ShareMode> listShareMode = null;

    private GridView mShareGridView;

    private TextView btnConfirm = null;

    private ShareAdapter adapter = null;

    private AppType appType = AppType.PRODUCTION;

    private boolean obrevoOnly; // 是否仅支持welink分享

    /**
     * Both contexts start as the same object. obrevoOnly stays false.
     */
    public ShareDialog(Context context, ShareData shareData) {
        super(context, R.style.ShareMenuDialog);
        this.mContext = context;
        hookContext = context;
        this.shareData = shareData;
    }

    public ShareDialog(Context context, boolean obrevoOnly, ShareData shareData) {
        this(context, shareData);
        this.obrevoOnly = obrevoOnly;
        // shareData must be non-null here. A paper-list URL switches the caller's own ShareData to
        // PAPER, because the object is mutated, not copied.
        String url = shareData.getShareWebUrl();
        if (!TextUtils.isEmpty(url) && XsPage.PAPER_LIST.match(url)) {
            shareData.setShareType(ShareType.PAPER);
        }
    }

    /**
     * obrevoOnly stays false here, so all three channels are listed.
     */
    public ShareDialog(Context context, int style, ShareData shareData) {
        // Calls super(context) without the ShareMenuDialog style that the first two constructors
        // pass.
        super(context);
        this.mContext = context;
        hookContext = context;
        this.shareData = shareData;
    }

    public ShareDialog(Activity activity, Context context, int style, ShareData shareData) {
        // The activity becomes mContext, which is used for toasts, image loading and starting
        // activities. The separate context only inflates grid cells.
        this(activity, style, shareData);
        hookContext = context;
    }

    /**
     * Only the two WEIXIN modes need the package check. It shows a failure toast itself when the
     * package is missing. Every other mode passes.
     */
    private boolean canShare(ShareMode mode) {
        if (mode == ShareMode.SHARE_WEIXIN_MOMENTS || mode == ShareMode.SHARE_WEIXIN) {
            if (AndroidUtils.isAppInstalled(mContext, "com.tencent.mm")) {
                return true;
            } else {
                ToastUtils.showToast(ResourceUtils.getString(R.string.share_failed_weixin));
                return false;
            }
        }
        return true;
    }

    /**
     * Removes CR and LF characters so text fields become single-line. Null becomes "", for example
     * "a\r\nb" becomes "ab".
     */
    private String filter(String str) {
        if (str != null) {
            str = str.replace("\r", "");
            str = str.replace("\n", "");
            return str;
        }
        return "";
    }

    /**
     * Asynchronous. The listener fires only after the image is saved to the media store and its
     * file path is found. Load errors and missing results show a toast, and exceptions thrown
     * while starting the load are only logged.
     */
    private void loadImage(String imageUrl, final OnShareListener onShareListener) {
        try {
            ImageLoader.getInstance().loadImage(mContext, imageUrl, new ImageLoadListener() {
                @Override
                public void onLoadStart(String url, Drawable placeholder) {
                }

                @Override
                public void onLoadComplete(String url, Drawable image, Bitmap bitmap) {
                    // 动图无位图时取首帧
                    Bitmap bt = bitmap;
                    // Animated images can arrive without a bitmap, so the first GIF frame stands
                    // in.
                    if (image instanceof GifDrawable && bitmap == null) {
                        bt = ((GifDrawable) image).getFirstFrame();
                    }
                    final Bitmap img = bt;

                    // 写入相册后查询本地路径
                    String insertedUri = MediaStore.Images.Media.insertImage(
                            mContext.getContentResolver(), img, "", "");
                    // insertImage returns null when saving fails. Querying with a null URI would
                    // then fail.
                    if (insertedUri == null) {
                        ToastUtils.showToast("分享数据出现了一些小问题，请稍候再试试。");
                        return;
                    }
                    Uri uri = Uri.parse(insertedUri);
                    // The DATA column holds the file path, which shareImageToObrevo needs to build
                    // its Uri.
                    Cursor cursor = MediaStore.Images.Media.query(mContext.getContentResolver(), uri, new String[] {
                            MediaStore.Images.Media.DATA}
                    );
                    if (cursor != null && cursor.moveToFirst()) {
                        String localpath = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                        // The cursor is closed before the callback so it is not held open while
                        // sharing starts.
                        cursor.close();
                        onShareListener.onShare(localpath);
                    } else {
                        if (cursor != null) {
                            cursor.close();
                        }
                        ToastUtils.showToast("分享数据出现了一些小问题，请稍候再试试。");
                    }

                }

                @Override
                public void onLoadCancel(String url, Drawable placeholder) {
                }

                @Override
                public void onLoadError(String url, Drawable error, Throwable e) {
                    ToastUtils.showToast("分享数据出现了一些小问题，请稍候再试试。");
                }
            });
        } catch (Exception e) {
            DiskLogUtils.write(TAG, "Exception:" + e);
        }
    }

    private void shareImageToObrevo(String imgPath) {
        Uri uri = UriUtils.fromFilePath(imgPath);
        Intent it = new Intent();
        it.setAction(Intent.ACTION_SEND);
        it.putExtra(Intent.EXTRA_STREAM, uri);
        it.setType("image/*");
        mContext.startActivity(Intent.createChooser(it, "分享到"));
    }

    private void shareObrevo(View v) {
        // Nothing is tracked or sent when the package is missing.
        if (!AndroidUtils.isAppInstalled(mContext, "com.huawei.works")) {
            ToastUtils.showToast(R.string.share_failed_obrevo);
            return;
        }
        SensorsHelper.Companion.trackAppClick(v, mContext.getString(R.string.xinsheng_share_to) + mContext.getString(R.string.xinsheng_share_obrevo));
        if (shareData.getShareType() == ShareType.IMAGE) {
            // 有本地图片路径时直接分享，否则先下载网络图片
            if (!TextUtils.isEmpty(shareData.getShareImgPath())) {
                shareImageToObrevo(shareData.getShareImgPath());
            } else {
                loadImage(shareData.getShareImgUrl(), new OnShareListener() {
                    @Override
                    public void onShare(String localpath) {
                        shareImageToObrevo(localpath);
                    }
                });
            }
        } else {
            try {
                String url = filter(shareData.getShareWebUrl());
                ShareContent content = new ShareContent();
                content.title = filter(shareData.getShareTitle());
                // Falls back to the configured default icon when no image URL is set.
                if (!TextUtils.isEmpty(shareData.getShareImgUrl())) {
                    content.imageUrl = shareData.getShareImgUrl();
                } else {
                    content.imageUrl = ConfigInfoManager.Companion.getDefaultShareIconUrl();
                }
                String summary = shareData.getShareSummary();
                // Example: a 200-character summary is cut to its first 150 UTF-16 units, and
                // filter then removes line breaks, so the result can be shorter than 150.
                if (!TextUtils.isEmpty(summary) && summary.length() > 150) {
                    summary = summary.substring(0, 150);
                }
                content.summary = filter(summary);
                content.url = url;
                // Fixed values that describe the message as image-and-text content from this app.
                content.type = "image-txt";
                content.source = "xinsheng";
                content.flag = "1";
                ShareSource source = new ShareSource("心声社区");
                ShareMessage shareMessage = new ShareMessage(content);
                // The text uses the raw title, not the filtered one, so line breaks in the title
                // survive here.
                shareMessage.setText(shareData.getShareTitle() + " " + url);
                shareMessage.setLink(url);
                shareMessage.setDomain("obrevo.im");
                // A false result shows the Obrevo failure toast. Exceptions are only logged.
                boolean result = WelinkShareManager.getInstance(mContext).share(shareMessage, appType);

                if (!result) {
                    ToastUtils.showToast(R.string.share_failed_obrevo);
                }
            } catch (Exception e) {
                DiskLogUtils.write(TAG, "Exception:" + e);
            }
        }
    }

    @Override
    public void initDialogData() {

        // Rebuilt on each call. Obrevo always comes first, so position 0 is that channel in both
        // modes.
        listShareMode = new ArrayList<>();
        if (obrevoOnly) { // 仅welink
            listShareMode.add(ShareMode.SHARE_OBREVO);
        } else {
            listShareMode.add(ShareMode.SHARE_OBREVO);
            listShareMode.add(ShareMode.SHARE_WEIXIN);
            listShareMode.add(ShareMode.SHARE_WEIXIN_MOMENTS);
        }

        adapter = new ShareAdapter(hookContext, listShareMode);

        // If the grid has not been found yet, the adapter exists but is not attached.
        if (mShareGridView != null) {
            mShareGridView.setAdapter(adapter);
        }
    }

    @Override
    public void initDialogSizeAndLocation() {
        ScreenManager.setBottom(this);
    }

    @Override
    public void initDialogView() {

        main = inflate(R.layout.dialog_xinsheng_share);
        setContentView(main);

        mShareGridView = (GridView) super.findViewById(R.id.share_grid_view);
        // A transparent selector hides the pressed highlight on grid cells.
        mShareGridView.setSelector(R.color.transparent);

        btnConfirm = (TextView) super.findViewById(R.id.share_confirm);
        // Must come after main and btnConfirm are assigned, because setDisMode dereferences both.
        setDisMode();
    }

    @Override
    public void onClick(View v) {
        // The confirm button only closes the dialog.
        Logger2.debug(TAG, "View onClick: ");
        dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets back and outside touches cancel the dialog.
        setCancelable(true);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        ShareMode mode = listShareMode.get(position);
        Logger2.debug(TAG, "onItemClick mode:" + mode);
        // Obrevo skips canShare and runs its own install check inside shareObrevo.
        if (mode == ShareMode.SHARE_OBREVO && shareData != null) {
            shareObrevo(view);
        } else if (shareData != null) {
            // A missing package closes the dialog after canShare has shown its toast.
            if (!canShare(mode)) {
                dismiss();
                return;
            }
            SensorsHelper.Companion.trackAppClick(view, mContext.getString(R.string.xinsheng_share_to) + mContext.getString(mode.getStringValue()));
            String url = shareData.getShareWebUrl();
            shareData.setShareWebUrl(url);
            ShareUtils.share(mContext, mode, shareData);
        } else {
            // Reached only when shareData is null, which blocks every channel.
            Logger2.info("ShareFactory", "数据为空 。。。mShareListener=null");
            ToastUtils.showToast(mContext.getString(R.string.that_dont_share));
        }
        // Runs after every branch except the early return above, which dismisses on its own.
        dismiss();
    }

    @Override
    public void registerListener() {
        // Null checks keep this harmless if it is called before initDialogView.
        if (mShareGridView != null) {
            mShareGridView.setOnItemClickListener(this);
        }
        if (btnConfirm != null) {
            btnConfirm.setOnClickListener(this);
        }
    }

    /**
     * Applies a white background and black button text. Refreshing an existing adapter rebinds the
     * cells, and each bind sets the label color again. When called from initDialogView before
     * initDialogData, the adapter is still null and no refresh happens.
     */
    public void setDisMode() {
        main.setBackgroundResource(R.color.white);
        btnConfirm.setBackgroundResource(R.drawable.xinsheng_new_video_item_corner);
        btnConfirm.setTextColor(ResourceUtils.getColor(R.color.black));
        if (null != adapter) {
            adapter.notifyDataSetChanged();
        }
    }
}
