package com.huawei.it.xinsheng.lib.publics.widget.carddetail.interfaces;

/**
 * A row that expands or collapses a long reply, with the label of its button.
 */
public interface IReplyContentFexiable {
    boolean isExpandle();

    String getButtonValue();
}
