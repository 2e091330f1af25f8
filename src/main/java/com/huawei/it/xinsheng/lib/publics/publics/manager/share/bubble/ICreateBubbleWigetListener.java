package com.huawei.it.xinsheng.lib.publics.publics.manager.share.bubble;

import android.view.View;
import android.widget.EditText;

/**
 * Makes the views of a bubble input: a bubble for each entered text, the input itself, and the
 * look of a bubble when it is selected (touch mode) or not.
 */
public interface ICreateBubbleWigetListener {

    View createBubble(String text);

    EditText createEditText();

    void onSetBubbleanNormalMode(View view);

    void onSetBubbleanTouchMode(View view);
}
