package com.huawei.it.xinsheng.video.ui;

import android.content.Context;

import com.huawei.it.xinsheng.bbs.listener.ForumSelectListener;
import com.huawei.it.xinsheng.lib.publics.video.bean.TagListLabelObj;

import org.apache.http.NameValuePair;

import java.util.ArrayList;

/** The upload form's label picker: as the category picker, over the label groups (index_type 1). */
public class LabelDialog extends CategoryDialog {
    public LabelDialog(Context context, int theme, ForumSelectListener listener, ArrayList<NameValuePair> parents,
        ArrayList<ArrayList<TagListLabelObj>> children, NameValuePair selected, boolean dayMode) {
        super(context, theme, listener, parents, children, selected, dayMode, 1);
    }

    @Override
    String childName(Object child) {
        return ((TagListLabelObj) child).getName();
    }
}
