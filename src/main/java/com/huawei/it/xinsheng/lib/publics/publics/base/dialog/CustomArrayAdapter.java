package com.huawei.it.xinsheng.lib.publics.publics.base.dialog;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/** The rows of a list dialog: one line of text each. */
public class CustomArrayAdapter extends ArrayAdapter<String> {

    public CustomArrayAdapter(Context context, List<String> items) {
        super(context, android.R.layout.simple_list_item_1, items);
    }
}
