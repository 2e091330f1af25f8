/*
 * Shows attachment file paths in a grid: each cell has an icon picked from the file extension, the
 * file name and a delete button. setData keeps the caller's list itself rather than a copy, hides
 * the grid when the list is empty and installs a new adapter. A delete click removes that path
 * from the same list, rebuilds the grid through setData and then calls the delete listener, so the
 * caller's list reflects every deletion.
 */
package com.huawei.it.xinsheng.lib.publics.widget.cardview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.bbs.view.FileContainer;
import com.huawei.it.xinsheng.lib.publics.widget.picselect.XSFileGetter;

import java.util.List;

import app.utils.ResourceUtils;

import z.td.component.utils.Logger2;

public class AttachContainer extends GridView {
    private final String TAG = getClass().getSimpleName();
    private FileContainer.OnDeleteListener mOnDeleteListener;
    private List<String> items;

    public AttachContainer(Context context) {
        super(context);

    }

    public AttachContainer(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public AttachContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Returns the text after the last dot, e.g. "/sdcard/doc/report.pdf" gives "pdf"; with no dot,
     * lastIndexOf is -1 and the whole path comes back.
     */
    private String getExtName(String path) {
        int last = path.lastIndexOf(".");
        return path.substring(last + 1);
    }

    /**
     * Returns the text after the last slash, e.g. "/sdcard/doc/report.pdf" gives "report.pdf"; a
     * path with no slash is returned unchanged.
     */
    private String getFileName(String path) {
        int last = path.lastIndexOf("/");
        return path.substring(last + 1);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // expand to show every item inside scrolling parents
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        // MeasureSpec keeps its size in the low 30 bits, so Integer.MAX_VALUE >> 2 is the largest
        // size it can carry; with AT_MOST the grid takes its full content height instead of
        // scrolling inside itself.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setData(List<String> data) {
        items = data;
        // Creating a new adapter on each call is how a deletion refreshes the grid.
        setVisibility(data.size() == 0 ? GONE : VISIBLE);
        AttachAdapter adapter = new AttachAdapter();
        setAdapter(adapter);
    }

    public void setOnDeleteListener(FileContainer.OnDeleteListener onDeleteListener) {
        mOnDeleteListener = onDeleteListener;
    }

    public class AttachAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public String getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = ResourceUtils.inflate(getContext(), R.layout.layout_attachment_wrapper);
                holder = new ViewHolder();
                holder.attachmentName = convertView.findViewById(R.id.attach_tv1);
                holder.icon = convertView.findViewById(R.id.file_icon);
                holder.delete = convertView.findViewById(R.id.delete);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Read on every bind, and the delete listener is replaced each time, so a recycled
            // cell's button always acts on the path that cell currently shows.
            final String path = items.get(position);
            XSFileGetter.setIcon(getExtName(path), holder.icon);
            holder.attachmentName.setText(getFileName(path));
            holder.delete.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Logger2.debug(TAG, "View onClick: delete");
                    items.remove(path);
                    setData(items);
                    mOnDeleteListener.onDelete();
                }
            });
            return convertView;
        }

        public class ViewHolder {
            TextView attachmentName;
            ImageView icon;
            ImageView delete;
        }
    }
}
