/*
 * List adapter for a file chooser where each item is either a selectable file row or a section
 * separator, decided by its divider flag. getView inflates one layout that holds both forms and
 * shows one while hiding the other, so a recycled row can switch form on any bind.
 */
package app.list;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.it.xinsheng.app.mine.R;
import com.huawei.it.xinsheng.app.mine.bean.FileBean;

import java.util.List;

import app.utils.ResourceUtils;

/**
 * 文件选择器
 */
public class FileSelectAdapter extends BaseAdapter {

    public Context context;
    public List files;

    public FileSelectAdapter(Context context, List files) {
        this.context = context;
        this.files = files;
    }

    @Override
    public int getCount() {
        return files.size();
    }


    @Override
    public Object getItem(int position) {
        return files.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Position doubles as the id, so ids change if the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        FileViewHolder holder;

        // A new row is inflated and its child views cached in a holder; a recycled row reuses that
        // holder from its tag.
        if (convertView == null) {
            convertView = ResourceUtils.inflate(context, R.layout.item_file_select);

            holder = new FileViewHolder();
            holder.container = (LinearLayout) convertView
                    .findViewById(R.id.ll_file);
            holder.developerContainer = (LinearLayout) convertView
                    .findViewById(R.id.ll_developer);
            holder.nameText = (TextView) convertView
                    .findViewById(R.id.tv_file_name);
            holder.selectIcon = (ImageView) convertView
                    .findViewById(R.id.iv_file_select);
            holder.divider = convertView.findViewById(R.id.line);

            convertView.setTag(holder);
        } else {
            holder = (FileViewHolder) convertView.getTag();
        }

        if (!((FileBean) files.get(position)).isDividers()) {
            //如果不是分割线
            holder.container.setVisibility(View.VISIBLE);
            holder.developerContainer.setVisibility(View.GONE);

            // Colours are reset on each bind because the same row view may have shown a separator
            // before.
            holder.nameText.setTextColor(ResourceUtils.getColor(R.color.common_title));
            holder.divider.setBackgroundColor(ResourceUtils.getColor(R.color.gray_line));

            //文件名称
            holder.nameText.setText(((FileBean) files.get(position)).getName());
            //选中图标
            int isVisible = ((FileBean) files.get(position)).isSelected() ? View.VISIBLE : View.GONE;
            // The tick icon shows only when the item is marked selected.
            holder.selectIcon.setVisibility(isVisible);

            // The last row hides its bottom line: with five items, position 4 gets GONE and
            // positions 0 to 3 keep it.
            int isLine = position == files.size() - 1 ? View.GONE : View.VISIBLE;
            holder.divider.setVisibility(isLine);

        } else {
            // 否则是分类分割线
            holder.container.setVisibility(View.GONE);
            holder.developerContainer.setVisibility(View.VISIBLE);
            holder.developerContainer.setBackgroundColor(ResourceUtils.getColor(R.color.card_title_bg));
            // Separator rows never show the bottom line.
            holder.divider.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * 文件视图保持者
     */
    public class FileViewHolder {
        public LinearLayout container;
        public LinearLayout developerContainer;
        public TextView nameText;
        public ImageView selectIcon;
        public View divider;
    }
}
