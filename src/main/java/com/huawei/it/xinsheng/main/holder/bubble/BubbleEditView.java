package com.huawei.it.xinsheng.main.holder.bubble;

import android.view.View;
import android.widget.EditText;

/** An input of addresses shown as bubbles (EmailBubbleHolder); the factory makes and styles its parts. */
public final class BubbleEditView {
    private BubbleEditView() {
    }

    /** Makes an address's bubble and the input field, and styles a bubble as selected or not. */
    public interface BubbleViewFactory {
        View createBubbleView(String contact);

        void applySelectedStyle(View selectedView);

        void applyNormalStyle(View notSelectedView);

        EditText createInputField();
    }
}
