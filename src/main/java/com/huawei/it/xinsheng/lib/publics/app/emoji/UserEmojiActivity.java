/*
 * Shows the user's own emojis in a five-column grid and lets them add, delete or reorder them. An
 * add goes through the gallery result with request code 1, then EmojiCropActivity, whose RESULT_OK
 * comes back under REQUEST_CODE_ADD_EMOJI_SUCCESS and refreshes the grid. The right-hand action
 * bar text toggles edit mode, where the adapter shares selectedEmoticonList and the bottom bar
 * offers delete and move-to-front through EmojiProcessor. The title, bottom bar colours and
 * adapter mode are all recomputed from edit_mode and the two lists after every change. Any change
 * sets data_changed, so onDestroy broadcasts EMOJI_USER_CHANGED once on exit.
 */
package com.huawei.it.xinsheng.lib.publics.app.emoji;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.app.emoji.adapter.RecyclerAdapter;
import com.huawei.it.xinsheng.lib.publics.app.emoji.manager.EmojiProcessor;
import com.huawei.it.xinsheng.lib.publics.app.emoji.view.DividerDecoration;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseActivity;
import com.huawei.it.xinsheng.lib.publics.publics.base.dialog.simple.QueryDialog;
import com.huawei.it.xinsheng.lib.publics.publics.manager.db.bean.Emoticon;
import com.huawei.it.xinsheng.lib.publics.widget.picselect.GalleryHelper;

import app.utils.ResourceUtils;
import toast.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import z.td.component.constant.Broadcast;
import z.td.component.utils.Logger2;

public class UserEmojiActivity extends AppBaseActivity {
    /**
     * Request code passed when starting EmojiCropActivity; on RESULT_OK it triggers a refresh.
     */
    public static final int REQUEST_CODE_ADD_EMOJI_SUCCESS = 51;
    private View bottom_view;
    private TextView delete_tv, move_to_front_tv;

    private BroadcastReceiver mReceiver;
    private List<Emoticon> emoticonList;
    private RecyclerAdapter adapter;

    /**
     * Switches the right-hand text, the bottom bar and the adapter between browsing and selecting.
     */
    private Boolean edit_mode = false;
    /**
     * Once set it is never cleared, so a single change in this session is enough for onDestroy to
     * broadcast.
     */
    private Boolean data_changed = false;

    /**
     * Handed to the adapter with the list; its size drives the edit-mode title and the bottom bar
     * colours.
     */
    private List<Emoticon> selectedEmoticonList = new ArrayList<>();

    /**
     * Used by both the toolbar back button and the system back key. In edit mode it only leaves
     * edit mode, clearing every item's selected flag and resetting the views; otherwise it
     * finishes.
     */
    private void back() {
        selectedEmoticonList.clear();
        if (edit_mode) {
            edit_mode = false;
            for (Emoticon emoticon : emoticonList) {
                emoticon.setSelected(false);
            }
            setRightText(R.string.emoji_reorganize);
            bottom_view.setVisibility(View.GONE);
            adapter.setEditMode(edit_mode);
            adapter.notifyDataSetChanged();
            updateTitleTv();
            updateBottomView();
        } else {
            finish();
        }
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.user_define_emoticon_activity_layout;
    }

    @Override
    public void initActionBarView(boolean blueStyle) {
        super.initActionBarView(blueStyle);
        setTitleTextColor(blueStyle);

        listenBackBtn(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger2.info(TAG, "View onClick: listenBackBtn");
                back();
            }
        });

        showRightTv(true);
        setRightText(R.string.emoji_reorganize);
        listenRightTv(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger2.info(TAG, "View onClick: listenRightTv");
                // With no emojis the toggle does nothing, so edit mode cannot be entered on an
                // empty grid.
                if (emoticonList.size() > 0) {
                    selectedEmoticonList.clear();
                    edit_mode = !edit_mode;
                    // Runs after edit_mode flips, so the title shows the selected count when
                    // entering edit mode and the total count when leaving it.
                    updateTitleTv();
                    updateBottomView();
                    if (edit_mode) {
                        for (Emoticon emoticon : emoticonList) {
                            emoticon.setSelected(false);
                        }
                        setRightText(R.string.emoji_complete);
                        bottom_view.setVisibility(View.VISIBLE);
                    } else {
                        setRightText(R.string.emoji_reorganize);
                        bottom_view.setVisibility(View.GONE);
                    }
                    adapter.setEditMode(edit_mode);
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void initContentView(Bundle savedInstanceState) {
        initViews();
        initRecyclerView();
        initBroadcastReceiver();
    }

    private void initViews() {
        bottom_view = findViewById(R.id.bottom_view);
        delete_tv = findViewById(R.id.delete_tv);
        delete_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger2.info(TAG, "View onClick: delete_tv");
                // Without a selection the tap is ignored; with one, deletion waits for the user to
                // confirm.
                if (selectedEmoticonList.size() > 0) {
                    QueryDialog.Companion.show(UserEmojiActivity.this, R.string.confirm_to_delete_emoji, new QueryDialog.OnQueryListener() {
                        @Override
                        public void onConfirm() {
                            deleteEmoticons();
                        }
                    });
                }
            }
        });
        move_to_front_tv = findViewById(R.id.move_to_front_tv);
        move_to_front_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger2.info(TAG, "View onClick: move_to_front_tv");
                move2FrontEmojis();
            }
        });
    }

    private void initRecyclerView() {
        RecyclerView recyclerView = findViewById(R.id.recyclerview);
        // Later refreshes reread this same list and call notifyDataSetChanged instead of fetching
        // again.
        emoticonList = EmojiProcessor.getUserEmotions();
        adapter = new RecyclerAdapter(UserEmojiActivity.this, emoticonList, selectedEmoticonList);
        adapter.setOnItemClickListener(new RecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(boolean isEditMode) {
                Logger2.info(TAG, "onItemClick:" + isEditMode);
                updateTitleTv();
                updateBottomView();
            }
        });

        DividerDecoration itemDecoration = new DividerDecoration();
        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.setLayoutManager(new GridLayoutManager(UserEmojiActivity.this, 5, GridLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        updateTitleTv();
    }

    private void initBroadcastReceiver() {
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // A missing extra defaults to 0, so only a broadcast that explicitly carries -1
                // redraws the grid.
                int packId = intent.getIntExtra("PackId", 0);
                // -1 marks the user's own emoji pack
                if (packId == -1) {
                    adapter.notifyDataSetChanged();
                }
            }
        };
        Broadcast.EMOJI_DOWNLOAD_FINISH.registerReceiver(mReceiver);
    }


    private void updateTitleTv() {
        if (edit_mode) {
            // Example: in edit mode with 3 selected, emoji_selected is formatted with 3; otherwise
            // emoji_my_added gets the total count.
            setTitle(ResourceUtils.getFormattedString(R.string.emoji_selected, selectedEmoticonList.size()));
        } else {
            setTitle(ResourceUtils.getFormattedString(R.string.emoji_my_added, emoticonList.size()));
        }
    }

    private void updateBottomView() {
        if (selectedEmoticonList.size() == 0) {
            // With nothing selected both actions use a 0x66 alpha prefix (about 40% opacity) to
            // look disabled; they are still clickable.
            delete_tv.setTextColor(Color.parseColor("#66ff0000"));
            move_to_front_tv.setTextColor(Color.parseColor("#66333333"));
        } else {
            delete_tv.setTextColor(Color.parseColor("#ff0000"));
            move_to_front_tv.setTextColor(Color.parseColor("#333333"));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Resolves the returned content URI to a file path and opens the preview with
                // origin "file".
                case 1:
                    Uri path = GalleryHelper.getPath(UserEmojiActivity.this, data.getData());
                    Intent intent = new Intent(mContext, EmojiCropActivity.class);
                    intent.putExtra("url", getPathFromUrl(path));
                    intent.putExtra("from", "file");
                    mContext.startActivityForResult(intent, REQUEST_CODE_ADD_EMOJI_SUCCESS);
                    break;
                case REQUEST_CODE_ADD_EMOJI_SUCCESS:
                    // The grid and title are refreshed, and the flag makes onDestroy announce the
                    // change.
                    data_changed = true;
                    adapter.notifyDataSetChanged();
                    updateTitleTv();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        back();
    }

    /**
     * Reads the MediaStore DATA column for the URI and falls back to the URI's own path when no
     * value is found. A leading "/root" is then removed, so "/root/storage/a.png" becomes
     * "/storage/a.png" via substring(5).
     */
    private String getPathFromUrl(Uri contentUri) {
        String[] proj = {MediaStore.Images.Media.DATA};
        String path = null;
        Cursor cursor = getContentResolver().query(contentUri, proj, null, null, null);
        if (cursor != null) {
            cursor.moveToFirst();
            int column_index = cursor.getColumnIndex(proj[0]);
            if (column_index >= 0) {
                path = cursor.getString(column_index);
            }
            cursor.close();
        }
        if (path == null) {
            path = contentUri.getPath();
        }

        if (path.startsWith("/root")) {
            path = path.substring(5);
        }
        return path;
    }

    @Override
    public void onDestroy() {
        // Broadcast before unregistering and before super.onDestroy, so listeners learn of edits
        // made on this screen.
        if (data_changed) {
            Broadcast.EMOJI_USER_CHANGED.send();
        }
        if (mReceiver != null) {
            Broadcast.unregisterReceiver(mReceiver);
            mReceiver = null;
        }
        super.onDestroy();
    }

    /**
     * Asks EmojiProcessor to delete the current selection, then shows its message whatever the
     * outcome.
     */
    private void deleteEmoticons() {
        EmojiProcessor.getInstance(mContext).deleteEmoticons(selectedEmoticonList, new EmojiProcessor.ProcessorCallBack() {
            @Override
            public void onStart() {
                startLoading();
            }

            @Override
            public void onFinish(int state, String error_remind) {
                endLoading();
                if (state == 0) {
                    // If nothing is left after a successful delete, edit mode is exited, because
                    // there is nothing left to select.
                    if (emoticonList.size() == 0) {
                        setRightText(R.string.emoji_reorganize);
                        bottom_view.setVisibility(View.GONE);
                        edit_mode = false;
                        adapter.setEditMode(edit_mode);
                    }
                    // Cleared only on success, so a failed delete keeps the selection for another
                    // try.
                    selectedEmoticonList.clear();
                    adapter.notifyDataSetChanged();
                    updateTitleTv();
                    updateBottomView();
                    data_changed = true;
                    ToastUtils.showToast(error_remind);
                } else {
                    ToastUtils.showToast(error_remind);
                }
            }
        });
    }

    private void move2FrontEmojis() {
        // Nothing to reorder, so no processor call and no loading indicator.
        if (selectedEmoticonList.size() == 0) {
            return;
        }
        EmojiProcessor.getInstance(mContext).move2FrontEmojis(selectedEmoticonList, new EmojiProcessor.ProcessorCallBack() {
            @Override
            public void onStart() {
                startLoading();
            }

            @Override
            public void onFinish(int state, String error_remind) {
                endLoading();
                for (Emoticon emoticon : emoticonList) {
                    emoticon.setSelected(false);
                }
                selectedEmoticonList.clear();
                adapter.notifyDataSetChanged();
                data_changed = true;

                updateTitleTv();
                updateBottomView();
            }
        });
    }
}
