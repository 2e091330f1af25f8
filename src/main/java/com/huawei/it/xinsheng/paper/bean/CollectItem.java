package com.huawei.it.xinsheng.paper.bean;

import com.huawei.it.xinsheng.app.mine.bean.SingleCollectResult;

/**
 * A collected article as the older collection screen names its parts: the current
 * SingleCollectResult (which the collection adapter shows), its category, collection id and
 * selection under those names.
 */
public class CollectItem extends SingleCollectResult {
    public String getCateId() {
        return getCartId();
    }

    public void setCateId(String cateId) {
        setCartId(cateId);
    }

    public String getId() {
        return getCollectionId();
    }

    public void setId(String id) {
        setCollectionId(id);
    }

    public boolean isSelected() {
        return isChecked();
    }

    public void setSelected(boolean selected) {
        setChecked(selected);
    }

    public void toggleSelected() {
        toggleChecked();
    }
}
