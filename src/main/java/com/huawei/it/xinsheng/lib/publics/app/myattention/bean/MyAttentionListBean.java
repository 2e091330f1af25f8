/*
 * Adapts MyAttentionBean to a compact list row: the line is closed, the arrow is hidden, and the
 * author line and description are not set. The info line shows the circle or subject name, or the
 * masked name for any other row.
 */
package com.huawei.it.xinsheng.lib.publics.app.myattention.bean;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

public class MyAttentionListBean extends MyAttentionBean
{
    @Override
    public boolean isCloseLine()
    {
        return true;
    }
    
    @Override
    public boolean isShowArrow()
    {
        return false;
    }
    
    @Override
    public boolean zsetAuthorName(Context context, TextView record, ImageView avatar)
    {
        return false;
    }

    @Override
    public boolean zgetInfo(Context context, TextView titleView)
    {
        // Follows the same circle and subject rules as the author line in MyAttentionBean. Other
        // rows show the masked name, and the method always returns true.
        if (isCircle() && !TextUtils.isEmpty(group_name))
        {
            String name = String.format("[%s]", group_name);
            titleView.setText(name);
            return true;
        }
        if (isSubject())
        {
            String name= String.format("#%s#", subjectName);
            titleView.setText(name);
            return true;
        }
        titleView.setText(getMaskName());
        return true;
    }

    @Override
    public boolean zsetDescStr(Context context, TextView descView)
    {
        return false;
    }
}
