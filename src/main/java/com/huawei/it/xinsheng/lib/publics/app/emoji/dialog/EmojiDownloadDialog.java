/*
 * Full-screen dialog that lists every emoji package held in EmojiCache's all-packages list. Each
 * row shows an icon, a name and an EmojiDownloadWidget. onCreate binds the views and shows any
 * packages already cached, then always asks the server for the full list; the response overwrites
 * the cache and rebuilds the adapter. The adapter keeps no list of its own and reads EmojiCache on
 * every count and bind, so the cache is the state shared by the request callbacks, the rows and
 * the manage dialog. Tapping a row makes sure that package's emoticons are cached, fetching them
 * first if needed, and then opens EmojiDetailDialog.
 */
package com.huawei.it.xinsheng.lib.publics.app.emoji.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.app.emoji.manager.EmojiCache;
import com.huawei.it.xinsheng.lib.publics.app.emoji.view.EmojiDownloadWidget;
import com.huawei.it.xinsheng.lib.publics.publics.base.dialog.FullScreenDialog;
import com.huawei.it.xinsheng.lib.publics.publics.config.DiskLogUtils;
import com.huawei.it.xinsheng.lib.publics.publics.manager.db.bean.Emoticon;
import com.huawei.it.xinsheng.lib.publics.publics.manager.db.bean.EmoticonPkg;
import com.huawei.it.xinsheng.lib.publics.request.module.EmojiRequestHelper;

import app.component.protocol.publics.callback.impl.HttpResponseCallback;
import app.utils.JsonUtils;
import com.huawei.it.xinsheng.main.manager.image.loader.ImageLoader;
import toast.ToastUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 表情包下载
 */
public class EmojiDownloadDialog extends FullScreenDialog implements View.OnClickListener {
    private RecyclerView packageContainer;
    private ImageView tvClose;
    private TextView ivSetting;
    /**
     * Stays null until initData first runs, which is why the manage dialog's dismiss listener
     * checks it before notifying.
     */
    private PackageAdapter mPackageAdapter;


    public EmojiDownloadDialog(Context context) {
        super(context, R.style.MyBackDialog);
    }


    /**
     * Builds a fresh adapter on each call and attaches it, so calling it again after the cache
     * changes rebinds the whole list. A span count of 1 makes the grid a single-column list. It
     * needs initView to have run so packageContainer is set.
     */
    public void initData() {
        mPackageAdapter = new PackageAdapter();
        packageContainer.setLayoutManager(new GridLayoutManager(getContext(), 1));
        packageContainer.setAdapter(mPackageAdapter);
    }

    /**
     * Must run after setContentView, because findViewById searches the inflated content.
     */
    public void initView() {
        tvClose = findViewById(R.id.tv_close);
        ivSetting = findViewById(R.id.iv_setting);
        packageContainer = findViewById(R.id.emoji_list);
    }

    public void initViewListener() {
        tvClose.setOnClickListener(this);
        ivSetting.setOnClickListener(this);
    }


    /**
     * Fetches all packages from the server. On success the "result" array is parsed into
     * EmoticonPkg objects, stored as the cache's full list, and initData rebinds the list to it. A
     * JSON error is only written to the disk log, so the cache and the visible list stay as they
     * were.
     */
    public void loadEmojiPkgs() {
        EmojiRequestHelper.Companion.allEmojiPkgsRequest().execute(new HttpResponseCallback<JSONObject>() {
            @Override
            public void onResponseClass(JSONObject results) {
                super.onResponseClass(results);
                try {
                    JSONArray jsonArray = results.getJSONArray("result");
                    EmojiCache.setAllPackages(JsonUtils.parseArray(jsonArray.toString(), EmoticonPkg.class));
                    initData();
                } catch (JSONException e) {
                    DiskLogUtils.write(e);
                }
            }


            @Override
            public void onRequestAfter() {
                super.onRequestAfter();
            }


            @Override
            public void onRequestPre() {
                super.onRequestPre();
            }
        });
    }


    @Override
    public void onClick(View v) {
        // Close dismisses this dialog. Settings opens the manage dialog, and when that dialog is
        // dismissed the list is redrawn so the rows reflect packages removed there.
        if (R.id.tv_close == v.getId()) {
            dismiss();
        } else if (R.id.iv_setting == v.getId()) {
            EmojiManageDialog emojiManageDialog = new EmojiManageDialog(getContext());
            emojiManageDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    if (mPackageAdapter != null) {
                        mPackageAdapter.notifyDataSetChanged();
                    }
                }
            });
            emojiManageDialog.show();
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.emoji_download);
        initView();
        initViewListener();
        // Shows cached packages before the network reply so the list is not blank while loading.
        // With an empty cache, the adapter is first attached in the success callback of
        // loadEmojiPkgs.
        if (!EmojiCache.getAllPackages().isEmpty()) {
            initData();
        }
        loadEmojiPkgs();
    }


    /**
     * Count and items come straight from EmojiCache.getAllPackages(), so any change to that list
     * must be followed by a notify or a new adapter.
     */
    public class PackageAdapter extends RecyclerView.Adapter<PackageViewHolder> {


        @Override
        public int getItemCount() {
            return EmojiCache.getAllPackages().size();
        }

        @Override
        public PackageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = inflate(R.layout.emoji_download_item);
            return new PackageViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(PackageViewHolder holder, int position) {
            holder.setValue(EmojiCache.getAllPackages().get(position));

        }
    }


    public class PackageViewHolder extends RecyclerView.ViewHolder {
        private View itemView;
        private ImageView icon;
        private TextView name;
        private EmojiDownloadWidget download;


        public PackageViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            icon = itemView.findViewById(R.id.icon);
            name = itemView.findViewById(R.id.name);
            download = itemView.findViewById(R.id.download);
        }


        /**
         * When the detail dialog closes, the row's download widget is rebound with the same
         * package so it picks up any download state changed inside the detail view.
         */
        private void showEmojiDetail(EmoticonPkg emoticonPkg) {
            EmojiDetailDialog emojiDetailDialog = new EmojiDetailDialog(getContext(), emoticonPkg);
            emojiDetailDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    download.setValue(emoticonPkg);
                }
            });
            emojiDetailDialog.show();
        }


        /**
         * Called on every bind. It replaces the row's click listener each time, so a reused holder
         * always acts on the package it currently shows.
         */
        public void setValue(EmoticonPkg emoticonPkg) {
            name.setText(emoticonPkg.getName());
            download.setValue(emoticonPkg);
            ImageLoader.getInstance().loadImage(getContext(), icon, emoticonPkg.getUrl());
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Emoticons are requested only when the cache holds none for this pack id;
                    // otherwise the detail opens straight from the cache.
                    if (EmojiCache.isEmotionPkgEmpty(emoticonPkg.getPackId())) {
                        startLoading();
                        EmojiRequestHelper.Companion.pkgEmojisRequest(emoticonPkg.getPackId()).execute(new HttpResponseCallback<JSONObject>() {
                            @Override
                            public void onResponseClass(JSONObject results) {
                                super.onResponseClass(results);
                                try {
                                    JSONArray jsonArray = results.getJSONArray("result");
                                    // Saving under the pack id lets later taps on this row take
                                    // the cached branch instead of requesting again.
                                    EmojiCache.saveEmotions(emoticonPkg.getPackId(), JsonUtils.parseArray(jsonArray.toString(), Emoticon.class));
                                    showEmojiDetail(emoticonPkg);
                                    endLoading();
                                } catch (JSONException e) {
                                    DiskLogUtils.write(e);
                                }
                            }


                            // On a server error the message is shown as a toast and loading is
                            // cleared; no detail dialog opens.
                            @Override
                            public void onErrorResponse(int code, String msg) {
                                super.onErrorResponse(code, msg);
                                ToastUtils.showToast(msg);
                                endLoading();
                            }
                        });

                    } else {
                        showEmojiDetail(emoticonPkg);
                    }

                }
            });
        }


    }


}
