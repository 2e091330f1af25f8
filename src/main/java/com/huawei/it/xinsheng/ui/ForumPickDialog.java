package com.huawei.it.xinsheng.ui;

import android.content.Context;
import android.os.Bundle;

import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.lib.widget.view.WheelView;
import com.huawei.it.xinsheng.bbs.interfaces.PriorityListener;
import com.huawei.it.xinsheng.bbs.listener.ForumSelectListener;
import com.huawei.it.xinsheng.lib.publics.bbs.bean.TClassResult;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * The composers' forum and class picker: the WheelDialog's two wheels, opened on the current
 * forum and class, handing the chosen indexes to a ForumSelectListener (theme mode 1 is night).
 */
public class ForumPickDialog extends WheelDialog {
    private final List<ArrayList<TClassResult>> classInfos;

    private final String currentClassName;

    public ForumPickDialog(Context context, int theme, final ForumSelectListener listener,
        List<NameValuePair> forumInfos, List<ArrayList<TClassResult>> classInfos, NameValuePair currentForumInfo,
        String currentClassName, int themeMode) {
        super(context, theme, new PriorityListener() {
            @Override
            public void updateActivityUI(Bundle data) {
                // the forum picker's choice (WhereSelectDialog's place choice is fromwhere 1)
                data.putInt("fromwhere", 0);
                listener.onForumSelected(data);
            }
        }, forumInfos, classInfos, currentForumInfo, String.valueOf(themeMode));
        this.classInfos = classInfos;
        this.currentClassName = currentClassName;
    }

    @Override
    protected void onCreate(Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);
        WheelView forums = (WheelView) findViewById(R.id.forums);
        WheelView classes = (WheelView) findViewById(R.id.classes);
        List<TClassResult> list = classInfos.get(forums.getCurrentItem());
        if (list != null && currentClassName != null) {
            for (int i = 0; i < list.size(); i++) {
                if (currentClassName.equals(list.get(i).getTclassName())) {
                    classes.setCurrentItem(i);
                    break;
                }
            }
        }
    }
}
