/*
 * A plain holder of public view references for one list row, with no behavior of its own; callers
 * assign and read each field directly.
 */
package app.mine.holder;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.widget.roundview.RoundView;

public class ListItemViews {
    public LinearLayout container;
    public TextView title;
    public TextView badge;
    public ImageView icon;
    public TextView subtitle;
    public RoundView avatar;
    public CheckBox checkBox;
    public View leftView;
    public View rightView;
    public View bottomView;
}
