package com.huawei.it.xinsheng.lib.publics.widget.cardcommentinput;

/**
 * Told when the user types the mention character ("@") in a MentionEditText.
 */
public interface OnMentionInputListener {
    void onMentionCharacterInput();
}
