/*
 * List adapter that turns attachment records into rows showing name, size, a type icon and, in
 * mode 1, a selection checkbox. The row list, the selection holder and the mode are shared state
 * read on every getView call, and getCheckedItems walks the same list and selection by index. Each
 * row flows getView, then setFileIcon, then setDefaultIcon for extensions the first tier did not
 * match. Only an mp4 extension reaches bindVideo, which adds a thumbnail and download progress
 * built from the ratio, percentText and sizeText helpers.
 */
package app.list;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.huawei.it.xinsheng.app.mine.R;
import com.huawei.it.xinsheng.lib.publics.publics.bean.TAttachResult;
import com.huawei.it.xinsheng.lib.publics.publics.bean.base.CheckBean;
import com.huawei.it.xinsheng.lib.publics.video.util.UnitFormatUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Locale;

import com.huawei.it.xinsheng.main.manager.image.loader.ImageLoader;
import app.utils.ResourceUtils;

import z.td.component.utils.Logger2;

/**
 * 附件列表适配器
 */
public class AttachmentAdapter extends BaseAdapter {

    public final String tag = getClass().getSimpleName();

    /**
     * 上下文
     */
    public Context context;

    /**
     * 保存的数据实体
     */
    public ArrayList items;

    /**
     * 格式化小数
     */
    public DecimalFormat format;

    /**
     * 选中的实体
     */
    public CheckBean checkBean;

    /**
     * 当前模式
     */
    public int mode = 0;

    /**
     * Keeps the given list and selection holder by reference, so changes made to them elsewhere
     * show up the next time rows are bound.
     */
    public AttachmentAdapter(ArrayList items, Context context, CheckBean bean) {
        this.items = items;
        this.context = context;
        this.format = new DecimalFormat("###.00");
        this.checkBean = bean;
    }

    /**
     * 设置当前模式
     */
    public void setMode(int mode) {
        // Only stores the value and sends no change notification, so visible rows update on the
        // next redraw. Mode 0 hides checkboxes, mode 1 shows them, and any other value leaves a
        // recycled row's checkbox as it was.
        this.mode = mode;
    }

    /**
     * 比例计算，大于1为1，下载大小/总大小
     */
    private double ratio(double dlLen, double toLen) {
        // Returns 1 when the first argument is not above the second, otherwise second divided by
        // first. With total 200 and downloaded 50, ratio(200, 50) gives 0.25; once downloaded
        // reaches 200 it gives 1. The zero branch is reached only when the first value is zero yet
        // above the second, so only for a negative second value.
        if (dlLen <= toLen) {
            return 1;
        } else {
            if (Double.compare(0, dlLen) != 0) {
                return toLen / dlLen;
            } else {
                return 0;
            }
        }
    }

    /**
     * 计算比率
     */
    private String percentText(double dlLen, double totalLen, int multiple) {
        // A zero first argument yields "0.0%" from concatenating a double. Otherwise the ratio
        // times multiple is truncated, not rounded: 0.256 times 100 is 25.6, shown as "25%".
        if (Double.compare(0, dlLen) == 0) {
            return dlLen + "%";
        } else {
            return (int) (ratio(dlLen, totalLen) * multiple) + "%";
        }
    }

    /**
     * 计算大小
     */
    private String sizeText(double dlLen, double totalLen) {
        // Called with total then downloaded: once downloaded reaches the total only the total is
        // shown, and while it is smaller the text is "downloaded/total", both as readable sizes.
        if (Double.compare(0, dlLen) == 0) {
            return "0KB/0KB";
        }
        if (dlLen <= totalLen) {
            return UnitFormatUtils.readableFileSize(dlLen);
        } else {
            return UnitFormatUtils.readableFileSize(totalLen) + "/" + UnitFormatUtils.readableFileSize(dlLen);
        }
    }

    @Override
    public int getCount() {
        // Assumes the list is non-null.
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // Guards only the upper bound; a negative position still reaches the list and throws.
        if (position >= items.size()) {
            return null;
        }
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the record's hashCode, so records with equal hashes share an id.
        return ((TAttachResult)items.get(position)).hashCode();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // 持有布局，达到优化的目的
        AttachmentViewHolder holder;

        View view = convertView;

        if ( view == null) {

            holder = new AttachmentViewHolder();
            view = ResourceUtils.inflate(context, R.layout.down_load_manager_item);

            // 初始化视图
            bindViews(holder, view);

            view.setTag(holder);
        } else {
            holder = (AttachmentViewHolder) view.getTag();
        }

        //下载信息实体
        TAttachResult result = (TAttachResult) items.get(position);

        // 根据模式显示选择框
        if (mode == 0) {
            holder.checkBox.setVisibility(View.GONE);
        } else if (mode == 1) {
            holder.checkBox.setVisibility(View.VISIBLE);
            holder.checkBox.setChecked(checkBean.isChecked(position));
        }

        // 默认隐藏下载进度信息
        holder.progressLayout.setVisibility(View.GONE);
        holder.pauseIcon.setVisibility(View.GONE);
        holder.backgroundView.setVisibility(View.GONE);
        holder.typeIcon.setImageDrawable(null);

        String extension = result.getExtension();
        String fileName = result.getName();

        // Uses contains, not endsWith: "report" with extension pdf becomes "report.pdf", while
        // "report.pdf" is shown unchanged.
        if (fileName.contains("." + extension)) {
            holder.fileName.setText(fileName);
        } else {
            holder.fileName.setText(fileName + "." + extension);
        }

        // 文件大小
        Double size = Double.parseDouble(result.getSize());
        // The size string is parsed without a guard, so a non-numeric value throws from getView; a
        // negative value is clamped to zero before display.
        if(size < 0){
            size = 0.0;
        }

        // 设置图标
        setFileIcon(holder, result, size, extension);

        return view;
    }

    /**
     * 获取保存的数据
     */
    public ArrayList getItems() {
        return items;
    }

    /**
     * 修改保存的数据
     */
    public void setItems(ArrayList items) {
        this.items = items;
    }

    /**
     * 获取选中的数据
     */
    public ArrayList getCheckedItems() {
        // 临时保存列表
        ArrayList tempList = new ArrayList<>();
        // Selection is looked up by index, so the holder's positions must match the current order
        // of the list; a new list is returned and the source list is left as is.
        for (int i = 0; i < items.size(); i++) {
            if (checkBean.isChecked(i)) {
                tempList.add((TAttachResult) items.get(i));
            }
        }
        return tempList;
    }

    /**
     * 设置文件图标
     */
    private void setFileIcon(AttachmentViewHolder holder, TAttachResult result, Double size, String extension) {

        // The plain total size is written first; bindVideo may overwrite it with progress text for
        // an mp4 row that is not finished.
        holder.fileSize.setText(UnitFormatUtils.readableFileSize(size));

        // Extensions are matched by substring in this order and the first hit wins: "docx" takes
        // the word icon and "xlsx" the spreadsheet icon. Anything unmatched falls through to
        // setDefaultIcon.
        if (extension.toLowerCase(Locale.getDefault()).contains("doc")) {
            holder.iconView.setImageResource(R.drawable.pic_word);
        } else if (isImageFile(extension)) {
            holder.iconView.setImageResource(R.drawable.pic_pic);
        } else if (extension.toLowerCase(Locale.getDefault()).contains("pdf")) {
            holder.iconView.setImageResource(R.drawable.pic_pdf);
        } else if (extension.toLowerCase(Locale.getDefault()).contains("mp3")) {
            holder.iconView.setImageResource(R.drawable.pic_mp3);
        } else if (extension.toLowerCase(Locale.getDefault()).contains("html")) {
            holder.iconView.setImageResource(R.drawable.pic_html);
        } else if (extension.toLowerCase(Locale.getDefault()).contains("xls")) {
            holder.iconView.setImageResource(R.drawable.pic_excel);
        } else if (extension.toLowerCase(Locale.getDefault()).contains("chm")) {
            holder.iconView.setImageResource(R.drawable.pic_chm);
        } else if (extension.toLowerCase(Locale.getDefault()).contains("apk")) {
            holder.iconView.setImageResource(R.drawable.pic_apk);
        } else {
            setDefaultIcon(holder, result, size, extension);
        }

    }

    /**
     * 绑定视频文件
     */
    private void bindVideo(AttachmentViewHolder holder, TAttachResult result, Double size) {
        // 下载大小
        double dlSize;

        try {
            // An unparsable download size is logged and treated as zero instead of failing the
            // row.
            dlSize = Double.parseDouble(result.getDownloadsize());
        } catch (NumberFormatException e) {
            Logger2.error(tag, "handleMp4 exception:" + Log.getStackTraceString(e));
            dlSize = 0;
        }

        holder.typeIcon.setImageResource(R.drawable.vedio_icon);
        // Loads the record's picture into the icon view, passing the video drawable for both
        // fallback arguments.
        ImageLoader.getImageDao().loadImage(context, holder.iconView, result.getPic(),
                R.drawable.pic_video, R.drawable.pic_video);

        // State 0 shows the progress block; state 1 adds nothing and keeps the plain size; every
        // other state shows the pause icon with the size text.
        if (result.getState() == 0) {
            // 如果下载中
            holder.progressLayout.setVisibility(View.VISIBLE);
            holder.pauseIcon.setVisibility(View.GONE);
            holder.backgroundView.setVisibility(View.VISIBLE);
            // 计算百分比与大小
            holder.fileSize.setText(sizeText(size, dlSize));
            // Example: total 200 and downloaded 50 give ratio 0.25, so a bar with max 100 is set
            // to 25 and the label reads "25%".
            holder.progressBar.setProgress((int) (ratio(size, dlSize) * holder.progressBar.getMax()));
            holder.progressText.setText(percentText(size, dlSize, 100));

        } else if (result.getState() != 1) {
            // 非下载完成的
            holder.progressLayout.setVisibility(View.GONE);
            holder.pauseIcon.setVisibility(View.VISIBLE);
            holder.backgroundView.setVisibility(View.VISIBLE);
            holder.fileSize.setText(sizeText(size, dlSize));
        }
    }

    /**
     * 设置默认图标
     */
    private void setDefaultIcon(AttachmentViewHolder holder, TAttachResult result, Double size, String extension) {
        // Second tier of extension checks, reached only when setFileIcon matched nothing; mp4 is
        // tested before the other video types, so it alone gets download state.
        if (extension.toLowerCase(Locale.getDefault()).contains("rar")
                || extension.toLowerCase(Locale.getDefault()).contains("zip")) {
            holder.iconView.setImageResource(R.drawable.pic_rar);
        } else if (extension.toLowerCase(Locale.getDefault()).contains("ppt")) {
            holder.iconView.setImageResource(R.drawable.pic_ppt);
        } else if (extension.toLowerCase(Locale.getDefault()).contains("mp4")) {
            bindVideo(holder, result, size);
        } else if (extension.toLowerCase(Locale.getDefault()).contains("rmvb") || extension.toLowerCase(Locale.getDefault()).contains("flv")
                || extension.toLowerCase(Locale.getDefault()).contains("avi")) {
            holder.iconView.setImageResource(R.drawable.pic_video);
        } else {
            holder.iconView.setImageResource(R.drawable.pic_default_attchment);
        }
    }

    /**
     * 绑定视图
     */
    private void bindViews(AttachmentViewHolder holder, View view) {
        holder.checkBox = (CheckBox) view.findViewById(R.id.selectedMark);
        holder.fileName = (TextView) view.findViewById(R.id.fileName);
        holder.fileSize = (TextView) view.findViewById(R.id.file_Size);
        holder.iconView = (ImageView) view.findViewById(R.id.img_content_mark);
        holder.progressLayout = (FrameLayout) view.findViewById(R.id.flt_progress);
        holder.progressBar = (ProgressBar) view.findViewById(R.id.pbr_download);
        holder.progressText = (TextView) view.findViewById(R.id.tvw_progress);
        holder.backgroundView = (ImageView) view.findViewById(R.id.ivw_background);
        holder.typeIcon = (ImageView) view.findViewById(R.id.type_icon);
        holder.pauseIcon = (ImageView) view.findViewById(R.id.ivw_pause);
    }

    /**
     * 判断是否为图片文件
     */
    private boolean isImageFile(String fileType) {
        // Lower-cases with the default locale and matches by substring, so any extension
        // containing one of these four strings counts as an image.
        String lowerType = fileType.toLowerCase(Locale.getDefault());
        return lowerType.contains("png")
                || lowerType.contains("jpg")
                || lowerType.contains("bmp")
                || lowerType.contains("gif");
    }

    /**
     * One per inflated row, stored as the row's tag so recycled rows skip the view lookups.
     */
    public static class AttachmentViewHolder {
        public TextView fileName;
        public TextView fileSize;
        public ImageView iconView;
        public FrameLayout progressLayout;
        public ProgressBar progressBar;
        public TextView progressText;
        public ImageView backgroundView;
        public ImageView typeIcon;
        public ImageView pauseIcon;
        public CheckBox checkBox;
    }

}
