package com.huawei.it.xinsheng.circle.callback;

import com.huawei.it.xinsheng.circle.bean.ApplicationDetailsResult.TypeBean;

/** What the older screens call back on DetailsView: the methods its implementers answer. */
public interface DetailsView {
    void onCheckChanged(String result, TypeBean type, boolean isChecked);

    void onInputChanged(String string, TypeBean type);

    void onTextFilled(String result, TypeBean type);
}
