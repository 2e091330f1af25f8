/*
 * Lists downloaded files in an adapter and runs a multi-select mode for deleting them. getView
 * reuses row views through a tagged ViewHolder, and loadItem picks a type icon before load binds
 * the name, size, date and selection state. The adapter and its owning CommonFileActivity call
 * each other: the activity calls the OnCheckedListener methods to enter selection mode, select or
 * clear all, and delete, while the adapter reports the selected and remaining counts back and
 * forwards long clicks. The flag field and selectItemCount are shared state that load reads on
 * every bind to decide how each row's check icon looks.
 */
package com.huawei.safebrowser.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.safebrowser.R;
import com.huawei.safebrowser.activity.CommonFileActivity;
import com.huawei.safebrowser.activity.OnCheckedListener;
import com.huawei.safebrowser.activity.onLongClickListen;
import com.huawei.safebrowser.api.BrowserSDK;
import com.huawei.safebrowser.dlmanager.DBManager;
import com.huawei.safebrowser.dlmanager.DownloadFileInfo;
import com.huawei.safebrowser.dlmanager.DownloadManager;
import com.huawei.safebrowser.log.Log;
import com.huawei.safebrowser.utils.DateUtil;
import com.huawei.safebrowser.utils.MimeTypeUtil;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.ArrayList;
import java.util.List;

public class CommonFileAdapter extends BaseAdapter implements OnCheckedListener {
    private static  final String TAG = "CommonFileAdapter";
    private List<DownloadFileInfo> data = new ArrayList<>();
    private int resource;
    private Context context;
    private onLongClickListen onLongClickListen;
    /**
     * Mode read by load and the click handlers: -1 is normal browsing, where rows open files; 1 is
     * selection mode, set by enterSelectionMode and reset to -1 by allCheckCancel.
     */
    private int flag = -1;
    /**
     * Number of rows the user has checked; load compares it with data.size() to choose between the
     * all-checked, none-checked and per-item icons.
     */
    private int selectItemCount = 0;
    private CommonFileActivity activity;

    /**
     * Caches row views; load looks every view up again on each bind and stores it here.
     */
    public class ViewHolder {
        ImageView commonFileTypeImg;
        RelativeLayout commonItem;
        TextView commonDownloadNameTv;
        LinearLayout commonFileDetailLy;
        TextView commonFileSizeTv;
        TextView commonFileDownloadTimeTv;
        ImageView selectImg;
        View splitLine;
    }

    public CommonFileAdapter(Context context, List<DownloadFileInfo> data, int resource) {
        this.context = context;
        // The context must be a CommonFileActivity or the cast throws ClassCastException; the same
        // activity receives count updates and long clicks.
        activity = (CommonFileActivity) this.context;
        this.data = data;
        this.resource = resource;
        this.onLongClickListen = activity;
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return data == null ? null : data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        ViewHolder holder;
        // A fresh row gets a new holder stored under the browser_common_holder tag; a recycled row
        // reuses the holder from that tag.
        if (view == null) {
            holder = new ViewHolder();
            view = View.inflate(context, resource, null);
            view.setTag(R.id.browser_common_holder, holder);
        } else {
            holder = (ViewHolder) view.getTag(R.id.browser_common_holder);
        }
        DownloadFileInfo item = (DownloadFileInfo) getItem(position);
        loadItem(item, view, position, holder);
        return view;
    }

    @Override
    public void allCheck() {
        // Every item's checked flag is set here, so rows that are never redrawn are selected too.
        setAllChecked(true);
        // The count equals the list size, so isAllCheck is true on the next bind and every row
        // draws the selected icon; the activity title gets the new total.
        selectItemCount = data.size();
        activity.onTitleCountChangedListener(selectItemCount);
        this.notifyDataSetChanged();
    }

    @Override
    public void allCheckCancel() {
        setAllChecked(false);
        // Leaves selection mode: with flag back at -1, the next bind hides every check icon and
        // clears each item's flag.
        flag = -1;
        this.notifyDataSetChanged();
    }

    @Override
    public void notAllCheck() {
        setAllChecked(false);
        selectItemCount = 0;
        activity.onTitleCountChangedListener(selectItemCount);
        this.notifyDataSetChanged();
    }

    private void setAllChecked(boolean checked) {
        for (DownloadFileInfo info : data) {
            info.setChecked(checked);
        }
    }

    @Override
    public int getSelectItemCount() {
        return selectItemCount;
    }

    @Override
    public void deleteList() {
        DBManager dbManager = new DBManager(context);
        // Walks from the end so that removing index i never shifts an entry not yet visited; with
        // 5 rows and rows 1 and 3 checked, index 3 is removed first and row 1 keeps its index.
        for (int i = data.size() - 1; i >= 0; i--) {
            if (data.get(i).isChecked()) {
                long fileId = data.get(i).getId();
                dbManager.deleteDownloadFile(fileId);
                DownloadManager.deleteDownload(data.get(i));
                data.remove(i);
                // Each deleted id is sent on a local "dlmanager" broadcast after its database row,
                // download record and list entry are gone.
                sendFreshBroadcast(fileId);
            }
        }
        Log.i(TAG, "delete file success");
        // Reports the remaining row count, not the deleted count, to the activity.
        activity.onCountChangedListener(data.size());
        this.notifyDataSetChanged();
    }

    @Override
    public void enterSelectionMode() {
        // The count starts at zero, so allCheckNot holds and each row draws the unselected icon
        // until the user taps one.
        flag = 1;
        selectItemCount = 0;
        this.notifyDataSetChanged();
    }

    private void load(final DownloadFileInfo item, View view, int res, final int position, final ViewHolder viewHolder) {
        viewHolder.selectImg = (ImageView) view.findViewById(R.id.select_img);
        // The row's position is stored on the check icon as an Integer tag.
        viewHolder.selectImg.setTag(Integer.valueOf(position));
        viewHolder.commonItem = (RelativeLayout) view.findViewById(R.id.common_item);
        viewHolder.commonFileTypeImg = (ImageView) view.findViewById(R.id.common_file_type_img);
        viewHolder.commonDownloadNameTv = (TextView) view.findViewById(R.id.common_download_name_tv);
        viewHolder.commonFileDetailLy = (LinearLayout) view.findViewById(R.id.common_file_detail_ly);
        viewHolder.commonFileSizeTv = (TextView) view.findViewById(R.id.common_file_size_tv);
        viewHolder.commonFileDownloadTimeTv = (TextView) view.findViewById(R.id.common_file_download_time_tv);
        viewHolder.splitLine = view.findViewById(R.id.split_line);

        viewHolder.commonDownloadNameTv.setText(item.getFileName());
        viewHolder.commonFileTypeImg.setBackgroundResource(res);
        loadFileDate(item, view, viewHolder);
        viewHolder.commonFileSizeTv.setText(calculateFileSize(item.getFileSize()));
        viewHolder.splitLine.setVisibility(View.VISIBLE);
        // 设置最后一个分割线不显示
        if (position == getCount() - 1) {
            viewHolder.splitLine.setVisibility(View.GONE);
        }
        // Normal mode hides the icon and clears the checked flag, so items are not left checked
        // after selection mode ends. In selection mode the count decides the icon: with 3 rows, a
        // count of 3 forces all checked, 0 forces all unchecked, and 1 or 2 shows each item's own
        // flag.
        if (flag == -1) {
            viewHolder.selectImg.setVisibility(View.GONE);
            item.setChecked(false);
        } else if (isAllCheck()) {
            viewHolder.selectImg.setVisibility(View.VISIBLE);
            viewHolder.selectImg.setBackgroundResource(R.mipmap.browser_select_ok);
            item.setChecked(true);
        } else if (allCheckNot()) {
            viewHolder.selectImg.setVisibility(View.VISIBLE);
            viewHolder.selectImg.setBackgroundResource(R.mipmap.browser_select_cancel);
            item.setChecked(false);
        } else if (selectItemCount < data.size() && selectItemCount > 0) {
            viewHolder.selectImg.setVisibility(View.VISIBLE);
            if (item.isChecked()) {
                viewHolder.selectImg.setBackgroundResource(R.mipmap.browser_select_ok);
            } else {
                viewHolder.selectImg.setBackgroundResource(R.mipmap.browser_select_cancel);
            }
        }
        viewHolder.commonItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // In selection mode a tap toggles the item's flag and icon on this row directly
                // and moves the count by one, then pushes the count to the activity title without
                // rebinding the list.
                if (flag == 1) {
                    if (!item.isChecked()) {
                        viewHolder.selectImg.setBackgroundResource(R.mipmap.browser_select_ok);
                        if (selectItemCount >= 0 && selectItemCount <= data.size() ) {
                            selectItemCount++;
                        }
                        activity.onTitleCountChangedListener(selectItemCount);
                        item.setChecked(true);
                    } else {
                        viewHolder.selectImg.setBackgroundResource(R.mipmap.browser_select_cancel);
                        if (selectItemCount >= 0 && selectItemCount <= data.size() ) {
                            selectItemCount--;
                        }
                        activity.onTitleCountChangedListener(selectItemCount);
                        item.setChecked(false);
                    }
                }
                // In normal mode a tap opens the file path through the MDM API instead.
                if (flag == -1) {
                    BrowserSDK.MDMApi().openFile(activity, item.getFilePath());
                }
            }
        });
        viewHolder.commonItem.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // A long press reaches the activity only in normal mode; returning true consumes
                // the event in both modes, so a click does not also fire.
                if (flag == -1) {
                    onLongClickListen.longClickItem();
                }
                return true;
            }
        });
    }

    private boolean allCheckNot() {
        return selectItemCount == 0;
    }

    private boolean isAllCheck() {
        return selectItemCount == data.size() && selectItemCount != 0;
    }

    private void loadFileDate(DownloadFileInfo item, View view, final ViewHolder viewHolder) {
        viewHolder.commonFileDownloadTimeTv.setText(DateUtil.getTime(item.getDate()));
    }

    /**
     * Sends through LocalBroadcastManager, so only receivers registered in this app's process for
     * the "dlmanager" action get the deleted id under "delete_file_id".
     */
    private void sendFreshBroadcast(long fileId) {
        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(context);
        Intent intent = new Intent();
        intent.setAction("dlmanager");
        intent.putExtra("delete_file_id", fileId);
        broadcastManager.sendBroadcast(intent);
    }

    private void loadItem(DownloadFileInfo item, View view, int position, ViewHolder viewHolder) {
        // A null item returns early, leaving a recycled row showing whatever it last held.
        if (item == null) {
            return;
        }
        String mimeType = item.getMimeType();
        // Icon codes 1 to 14 map to type drawables; code 0 and any other value use the
        // unknown-file icon.
        int icon = MimeTypeUtil.getFileIcon(mimeType, item.getFileName());
        switch (icon) {
            case 0:
                load(item, view, R.drawable.common_unknown_file_fill, position, viewHolder);
                break;
            case 1:
                load(item, view, R.drawable.common_txt_fill, position, viewHolder);
                break;
            case 2:
                load(item, view, R.drawable.common_word_fill, position, viewHolder);
                break;
            case 3:
                load(item, view, R.drawable.common_excel_fill, position, viewHolder);
                break;
            case 4:
                load(item, view, R.drawable.common_ppt_fill, position, viewHolder);
                break;
            case 5:
                load(item, view, R.drawable.common_photo_fill, position, viewHolder);
                break;
            case 6:
                load(item, view, R.drawable.common_pdf_fill, position, viewHolder);
                break;
            case 7:
                load(item, view, R.drawable.common_zip_fill, position, viewHolder);
                break;
            case 8:
                load(item, view, R.drawable.common_log_fill, position, viewHolder);
                break;
            case 9:
                load(item, view, R.drawable.common_apk_fill, position, viewHolder);
                break;
            case 10:
                load(item, view, R.drawable.common_ipa_fill, position, viewHolder);
                break;
            case 11:
                load(item, view, R.drawable.common_dmg_fill, position, viewHolder);
                break;
            case 12:
                load(item, view, R.drawable.common_code_fill, position, viewHolder);
                break;
            case 13:
                load(item, view, R.drawable.common_video_fill, position, viewHolder);
                break;
            case 14:
                load(item, view, R.drawable.common_music_fill, position, viewHolder);
                break;
            default:
                load(item, view, R.drawable.common_unknown_file_fill, position, viewHolder);
                break;
        }
    }

    private String calculateFileSize(long size) {
        // value starts as the size in whole KB. Sizes below 1024 bytes print as they are, e.g. 512
        // gives 512B; exact multiples print whole units, e.g. 2048 gives 2KB; others print two
        // decimals, e.g. 1536 gives 1.50KB.
        long value = (size / 1024);
        if (size < 1024) {
            return size + "B";
        } else if (value < 1024) {
            if (size % 1024 == 0) {
                return value + "KB";
            } else {
                return String.format("%.2f", (float) size/1024) + "KB";
            }
        } else if ((value /= 1024) < 1024) {
            if ((size / 1024) % 1024 == 0) {
                return value + "MB";
            } else {
                return String.format("%.2f", (float) size/1024/1024) + "MB";
            }
        } else {
            // value holds whole MB here, so the GB case prints a whole number only when the MB
            // count is a multiple of 1024; 1610612736 bytes (1536 MB) gives 1.50GB. String.format
            // uses the default locale, which can change the decimal separator.
            if (value % 1024 == 0) {
                return value / 1024 + "GB";
            } else {
                return String.format("%.2f", (float) size/1024/1024/1024) + "GB";
            }
        }
    }
}
