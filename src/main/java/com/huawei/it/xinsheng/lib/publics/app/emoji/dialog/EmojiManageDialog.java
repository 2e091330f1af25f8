/*
 * Full-screen dialog that lists downloaded emoji packages, each with an icon, a name and a delete
 * button. The list is taken from EmojiCache.getDownloadedPackages() once in the constructor, and
 * the adapter reads that field for its count and binding. Removing a package goes through a
 * confirmation dialog, then a server remove request, then a local step that updates EmojiCache,
 * refreshes the list and sends the EMOJI_PACKAGE_UPDATED broadcast. The download dialog redraws
 * its own list when this one is dismissed.
 */
package com.huawei.it.xinsheng.lib.publics.app.emoji.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.app.emoji.manager.EmojiCache;
import com.huawei.it.xinsheng.lib.publics.publics.base.dialog.FullScreenDialog;
import com.huawei.it.xinsheng.lib.publics.publics.base.dialog.simple.QueryDialog;
import com.huawei.it.xinsheng.lib.publics.publics.manager.db.bean.EmoticonPkg;
import com.huawei.it.xinsheng.lib.publics.request.module.EmojiRequestHelper;

import com.huawei.it.xinsheng.main.manager.image.loader.ImageLoader;
import toast.ToastUtils;
import app.component.protocol.publics.callback.impl.HttpResponseCallback;

import java.util.List;

import org.json.JSONObject;

import z.td.component.constant.Broadcast;

/**
 * 管理表情
 */
public class EmojiManageDialog extends FullScreenDialog implements View.OnClickListener {
    private RecyclerView packageContainer;
    private ImageView tvClose;
    /**
     * Captured at construction, before onCreate; the adapter reads only this field and does not
     * query the cache again.
     */
    private List<EmoticonPkg> packages;
    private PackageAdapter mPackageAdapter;


    public EmojiManageDialog(Context context) {
        super(context, R.style.MyBackDialog);
        packages = EmojiCache.getDownloadedPackages();

    }


    /**
     * A span count of 1 makes the grid a single-column list; packageContainer must already be
     * found by initView.
     */
    public void initData() {
        mPackageAdapter = new PackageAdapter();
        packageContainer.setLayoutManager(new GridLayoutManager(getContext(), 1));
        packageContainer.setAdapter(mPackageAdapter);
    }

    public void initView() {
        tvClose = findViewById(R.id.tv_close);
        packageContainer = findViewById(R.id.emoji_list);

    }

    public void initViewListener() {
        tvClose.setOnClickListener(this);

    }


    @Override
    public void onClick(View v) {
        if (R.id.tv_close == v.getId()) {
            this.dismiss();
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.emoji_manage);
        // The order matters: views must exist before listeners are attached, and the container
        // must be found before initData sets its adapter.
        initView();
        initViewListener();
        initData();
    }


    public class PackageAdapter extends RecyclerView.Adapter<PackageViewHolder> {


        @Override
        public int getItemCount() {
            return packages.size();
        }

        @Override
        public PackageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = inflate(R.layout.emoji_manage_item);
            return new PackageViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(PackageViewHolder holder, int position) {
            holder.setValue(packages.get(position));

        }
    }


    public class PackageViewHolder extends RecyclerView.ViewHolder {
        private View itemView;
        private ImageView icon;
        private TextView name;
        private TextView delete;


        public PackageViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            icon = itemView.findViewById(R.id.icon);
            name = itemView.findViewById(R.id.name);
            delete = itemView.findViewById(R.id.delete);
        }


        /**
         * Local half of removal: it drops the package from the cache's downloads, redraws the list
         * and broadcasts the change. It runs after the server call succeeds, or after an error
         * whose message matches the parameter check below.
         */
        private void delete(EmoticonPkg emoticonPkg) {
            EmojiCache.deleteDownloadPackage(emoticonPkg);
            packageContainer.removeView(itemView);
            mPackageAdapter.notifyDataSetChanged();
            Broadcast.EMOJI_PACKAGE_UPDATED.send();
        }

        /**
         * Shows loading while the server removes the package by pack id. Both the success path and
         * the error path end the loading state.
         */
        private void requestDelete(EmoticonPkg emoticonPkg) {
            startLoading();
            EmojiRequestHelper.Companion.removeEmojiPkgRequest(emoticonPkg.getPackId()).execute(new HttpResponseCallback<JSONObject>() {
                @Override
                public void onResponseClass(JSONObject result) {
                    super.onResponseClass(result);
                    delete(emoticonPkg);
                    endLoading();
                }


                @Override
                public void onErrorResponse(int code, String msg) {
                    super.onErrorResponse(code, msg);
                    endLoading();
                    // 特殊处理：参数错误时仍按删除成功处理
                    if (msg.contains("参数")) {
                        delete(emoticonPkg);
                    } else {
                        ToastUtils.showToast(msg);
                    }
                }
            });
        }

        /**
         * Rebinds the name and icon and replaces the delete listener on each bind, so the
         * confirmation always targets the package now shown in this row.
         */
        public void setValue(EmoticonPkg emoticonPkg) {
            this.name.setText(emoticonPkg.getName());
            ImageLoader.getInstance().loadImage(getContext(), icon, emoticonPkg.getUrl());
            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only onConfirm is handled; declining the query leaves the package untouched.
                    QueryDialog.Companion.show(getContext(), R.string.confirm_to_remove_sticker, new QueryDialog.OnQueryListener() {
                        @Override
                        public void onConfirm() {
                            requestDelete(emoticonPkg);
                        }
                    });
                }
            });
        }


    }


}
