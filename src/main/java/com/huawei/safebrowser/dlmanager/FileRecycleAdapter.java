package com.huawei.safebrowser.dlmanager;

import android.app.AlertDialog;
import android.content.Context;
import android.text.format.Formatter;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.safebrowser.R;
import com.huawei.safebrowser.api.BrowserSDK;

import java.util.List;

/**
 * The downloads list: each row shows the file name, its progress and its state. A tap pauses a
 * running download, resumes a paused or failed one, and opens a finished one; a long press asks
 * to delete it.
 */
public class FileRecycleAdapter extends RecyclerView.Adapter<FileRecycleAdapter.Holder> {
    private static final int PAUSED = 0;
    private static final int RUNNING = 1;
    private static final int FAILED = -1;

    private final Context context;
    private final List<DownloadFileInfo> files;

    public FileRecycleAdapter(Context context, List<DownloadFileInfo> files) {
        this.context = context;
        this.files = files;
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView name;
        final ProgressBar progress;
        final TextView state;

        Holder(LinearLayout row, TextView name, ProgressBar progress, TextView state) {
            super(row);
            this.name = name;
            this.progress = progress;
            this.state = state;
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        float density = context.getResources().getDisplayMetrics().density;
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.VERTICAL);
        row.setPadding((int) (16 * density), (int) (10 * density), (int) (16 * density), (int) (10 * density));
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView name = new TextView(context);
        name.setTextColor(context.getResources().getColor(R.color.browser_color_FF343745));
        name.setSingleLine(true);
        ProgressBar progress = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progress.setMax(100);
        TextView state = new TextView(context);
        state.setTextColor(context.getResources().getColor(R.color.browser_color_FF666666));
        state.setGravity(Gravity.END);
        row.addView(name);
        row.addView(progress);
        row.addView(state);
        return new Holder(row, name, progress, state);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final DownloadFileInfo info = files.get(position);
        holder.name.setText(info.getFileName());
        long size = info.getFileSize();
        int percent = size > 0 ? (int) (info.getCompleteSize() * 100 / size) : 0;
        holder.progress.setProgress(percent);
        String sizes = Formatter.formatFileSize(context, info.getCompleteSize())
                + (size > 0 ? " / " + Formatter.formatFileSize(context, size) : "");
        switch (info.getStatus()) {
            case RUNNING:
                holder.state.setText(context.getString(R.string.browser_downloading_toast) + " " + sizes);
                break;
            case PAUSED:
                holder.state.setText(sizes);
                break;
            case FAILED:
                holder.state.setText(context.getString(R.string.browser_download_failed));
                break;
            default:
                holder.progress.setProgress(100);
                holder.state.setText(context.getString(R.string.browser_download_open) + " " + sizes);
                break;
        }
        holder.itemView.setOnClickListener(v -> {
            switch (info.getStatus()) {
                case RUNNING:
                    DownloadManager.sendDownloadPause(info);
                    break;
                case PAUSED:
                case FAILED:
                    DownloadManager.sendDownloadStart(info);
                    break;
                default:
                    BrowserSDK.MDMApi().openFile(context, info.getFilePath());
                    break;
            }
        });
        holder.itemView.setOnLongClickListener(v -> {
            new AlertDialog.Builder(context)
                    .setMessage(R.string.browser_sure_delete)
                    .setNegativeButton(R.string.browser_dialog_cancel, null)
                    .setPositiveButton(R.string.browser_dialog_confirm, (dialog, which) -> DownloadManager.sendDownloadDelete(info))
                    .show();
            return true;
        });
    }

    @Override
    public int getItemCount() {
        return files.size();
    }

    private int indexOf(long id) {
        for (int i = 0; i < files.size(); i++) {
            if (files.get(i).getId() == id) {
                return i;
            }
        }
        return -1;
    }

    private void update(long id, int status, long completeSize, long fileSize) {
        int index = indexOf(id);
        if (index < 0) {
            return;
        }
        DownloadFileInfo info = files.get(index);
        info.setStatus(status);
        if (completeSize >= 0) {
            info.setCompleteSize(completeSize);
        }
        if (fileSize > 0) {
            info.setFileSize(fileSize);
        }
        notifyItemChanged(index);
    }

    public void startDownload(long id, long fileSize) {
        update(id, RUNNING, -1, fileSize);
    }

    public void updateProgress(long id, long finished) {
        update(id, RUNNING, finished, -1);
    }

    /** A finished download, of fileSize bytes. */
    public void finishDownload(long id, long fileSize) {
        update(id, 2, fileSize, fileSize);
    }

    public void pauseDownload(long id) {
        update(id, PAUSED, -1, -1);
    }

    public void errorDownload(long id) {
        update(id, FAILED, -1, -1);
    }

    public void deleteDownload(long id) {
        int index = indexOf(id);
        if (index >= 0) {
            files.remove(index);
            notifyItemRemoved(index);
            notifyDataSetChanged();
        }
    }
}
