package module.forum.feature.social.group.circle.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.it.xinsheng.app.circle.R;
import com.huawei.it.xinsheng.app.circle.bean.CircleAdminListResult;
import com.huawei.it.xinsheng.main.manager.image.loader.ImageLoader;

import java.util.List;

import app.utils.ResourceUtils;

/**
 * A circle's admins: face and name per row. role is the viewer's role in the circle ("0" member).
 */
public class CircleAdminAdapter extends BaseAdapter {

    private final Context context;
    private final List<CircleAdminListResult> admins;
    private final String role;

    public CircleAdminAdapter(Context context, List<CircleAdminListResult> admins, String role) {
        this.context = context;
        this.admins = admins;
        this.role = role;
    }

    /** Redraws the rows in the current day or night colours. */
    public void refreshSkin() {
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return admins == null ? 0 : admins.size();
    }

    @Override
    public CircleAdminListResult getItem(int position) {
        return admins.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout row = (LinearLayout) convertView;
        if (row == null) {
            row = new LinearLayout(context);
            int pad = ResourceUtils.dpToPx(10.0F);
            row.setPadding(pad, pad, pad, pad);
            int size = ResourceUtils.dpToPx(40.0F);
            row.addView(new ImageView(context), new LinearLayout.LayoutParams(size, size));
            TextView name = new TextView(context);
            name.setPadding(pad, 0, 0, 0);
            row.addView(name);
        }
        CircleAdminListResult admin = getItem(position);
        ImageLoader.getInstance().loadImage(context, (ImageView) row.getChildAt(0), admin.getAdminFace());
        TextView name = (TextView) row.getChildAt(1);
        name.setText(admin.getAdminName());
        name.setTextColor(ResourceUtils.getColor(R.color.common_title));
        return row;
    }
}
