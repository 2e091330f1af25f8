/*
 * A frame-layout control that shows the download state of one emoticon package and lets the user
 * start or stop that download. setValue binds a package, reads its emoticon list from EmojiCache
 * and picks one of three states: downloaded, downloading (with progress restored from the files
 * already on disk) or not downloaded. While a package is bound, the widget registers itself with
 * EmojiDownloader as a progress listener keyed by package id, so onProgress drives the progress
 * bar, and window attach and detach add and remove that registration. setValue must run before the
 * widget is detached or clicked, because those paths read the bound package's id.
 */
package com.huawei.it.xinsheng.lib.publics.app.emoji.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.app.emoji.manager.EmojiCache;
import com.huawei.it.xinsheng.lib.publics.app.emoji.manager.EmojiDownloader;
import com.huawei.it.xinsheng.lib.publics.publics.config.DiskLogUtils;
import com.huawei.it.xinsheng.lib.publics.publics.config.FilePath;
import com.huawei.it.xinsheng.lib.publics.publics.manager.db.bean.Emoticon;
import com.huawei.it.xinsheng.lib.publics.publics.manager.db.bean.EmoticonPkg;
import com.huawei.it.xinsheng.lib.publics.request.module.EmojiRequestHelper;

import toast.ToastUtils;
import app.component.protocol.publics.callback.impl.HttpResponseCallback;
import app.utils.ResourceUtils;
import app.utils.JsonUtils;

import java.io.File;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EmojiDownloadWidget extends FrameLayout implements EmojiDownloader.OnProgressListener {
    private EmoticonPkg pkg;
    private TextView tvDownload;
    private ProgressBar progressBar;
    private ImageView ivStop;
    /**
     * Emoticons of the bound package; its size is the progress bar's maximum, and the list is
     * replaced when it has to be fetched from the server.
     */
    private List<Emoticon> emoticons;

    public EmojiDownloadWidget(Context context) {
        super(context);
        initView(context);
    }

    public EmojiDownloadWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public EmojiDownloadWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Shared by all three constructors: inflates the layout into this frame and caches the three
     * child views that the state methods toggle.
     */
    private void initView(Context context) {
        ResourceUtils.inflate(context, R.layout.emoji_download_widget, this);
        tvDownload = findViewById(R.id.iv_download);
        progressBar = findViewById(R.id.progress_bar);
        ivStop = findViewById(R.id.iv_stop);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The null check covers attaching before setValue has bound a package; in that case
        // setValue does its own registration.
        if (pkg != null) {
            EmojiDownloader.addOnProgressListener(pkg.getPackId(), this);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EmojiDownloader.removeOnProgressListener(pkg.getPackId(), this);
    }

    /**
     * EmojiDownloader calls this with the count of finished emoticons and the package total, and
     * each call switches to the progress view. When the two match, e.g. 12 of 12, the widget falls
     * back to the downloaded state. The emoticon argument is not read, and setValue passes null.
     */
    @Override
    public void onProgress(Emoticon emoticon, int progress, int total) {
        tvDownload.setVisibility(GONE);
        ivStop.setVisibility(VISIBLE);
        progressBar.setVisibility(VISIBLE);
        progressBar.setProgress(progress);
        if (progress == total) {
            setDownloadedState(true);
        }
    }

    public void setValue(EmoticonPkg pkg) {
        // Unregistering from the previous package first keeps a reused widget from receiving
        // progress for a package it no longer shows.
        if (this.pkg != null) {
            EmojiDownloader.removeOnProgressListener(this.pkg.getPackId(), this);
        }
        this.pkg = pkg;
        emoticons = EmojiCache.getEmotions(pkg.getPackId());
        // The maximum is the emoticon count, so progress is measured in whole emoticons.
        progressBar.setMax(emoticons.size());
        progressBar.setProgress(0);
        // Stopping cancels by package id and returns to the not-downloaded state, which registers
        // the listener again for a later restart.
        ivStop.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                EmojiDownloader.stopDownloadPkg(pkg.getPackId());
                setDownloadedState(false);
            }
        });
        if (EmojiCache.isDownloaded(pkg.getPackId())) {
            setDownloadedState(true);
        } else if (EmojiCache.isDownloading(pkg.getPackId())) {
            // The progress is rebuilt by counting the files in the package's emoji directory.
            // File.list returns null when the directory is missing or unreadable, and that counts
            // as 0. For example, 5 files against 20 emoticons shows 5 of 20.
            File file = new File(FilePath.getEmojiPath(pkg.getPackId()));
            String[] names = file.list();
            onProgress(null, names == null ? 0 : names.length, EmojiCache.getEmotions(pkg.getPackId()).size());
            ivStop.setVisibility(VISIBLE);
            EmojiDownloader.addOnProgressListener(pkg.getPackId(), this);
        } else {
            setDownloadedState(false);
        }
    }

    /**
     * Both states hide the progress bar and stop button and show the text view. The flag chooses
     * its label, colour, background and click action.
     */
    private void setDownloadedState(boolean isDownloaded) {
        tvDownload.setVisibility(VISIBLE);
        progressBar.setVisibility(GONE);
        ivStop.setVisibility(GONE);
        if (isDownloaded) {
            tvDownload.setText(R.string.download_completed);
            tvDownload.setTextColor(getContext().getResources().getColor(R.color.gray_line));
            tvDownload.setBackgroundResource(R.drawable.bg_round_reect_gray_board);
            // Removing the click listener leaves the completed label inert.
            tvDownload.setOnClickListener(null);
        } else {
            tvDownload.setText(R.string.str_common_audio_download);
            tvDownload.setTextColor(getContext().getResources().getColor(R.color.orange));
            tvDownload.setBackgroundResource(R.drawable.custom_nav_bar_item_bg_focus);
            // The listener is registered before any click, so progress from the download that the
            // click starts reaches this widget.
            EmojiDownloader.addOnProgressListener(pkg.getPackId(), this);
            tvDownload.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This request is sent with a plain callback whose result is not used; the
                    // download below starts whatever it returns.
                    EmojiRequestHelper.Companion.addEmojiPkgRequest(pkg.getPackId()).execute(new HttpResponseCallback<>());
                    // When the cache already holds the package's emoticon list, the download
                    // starts at once; otherwise the list is fetched from the server first.
                    if (!EmojiCache.isEmotionPkgEmpty(pkg.getPackId())) {
                        EmojiDownloader.downloadEmotionPkg(pkg, emoticons);
                    } else {
                        EmojiRequestHelper.Companion.pkgEmojisRequest(pkg.getPackId()).execute(new HttpResponseCallback<JSONObject>() {
                            @Override
                            public void onResponseClass(JSONObject response) {
                                super.onResponseClass(response);
                                try {
                                    // The list is expected under "result". A missing key or a
                                    // non-array value throws JSONException, which is logged, and
                                    // then no download starts.
                                    JSONArray result = response.getJSONArray("result");
                                    emoticons = JsonUtils.parseArray(result.toString(), Emoticon.class);
                                    // The progress maximum follows the fetched count, and the list
                                    // is saved to the cache so later setValue calls find it
                                    // locally.
                                    progressBar.setMax(emoticons.size());
                                    EmojiCache.saveEmotions(pkg.getPackId(), emoticons);
                                    EmojiDownloader.downloadEmotionPkg(pkg, emoticons);
                                } catch (JSONException e) {
                                    DiskLogUtils.write(e);
                                }
                            }

                            @Override
                            public void onErrorResponse(int errcode, String errMsg) {
                                super.onErrorResponse(errcode, errMsg);
                                // On a failed fetch only the server's message is shown, and the
                                // widget stays in the not-downloaded state.
                                ToastUtils.showToast(errMsg);
                            }
                        });
                    }
                }
            });
        }
    }
}
