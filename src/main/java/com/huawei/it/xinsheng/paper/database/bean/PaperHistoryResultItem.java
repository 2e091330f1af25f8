/*
 * Pairs one reading-history row with a selection flag so that a list can mark entries as checked.
 * The constructor unboxes its Boolean argument, so passing null throws a NullPointerException
 * instead of defaulting to unchecked.
 */
package com.huawei.it.xinsheng.paper.database.bean;

import com.huawei.it.xinsheng.app.paper.database.bean.PaperHistoryResult;
public class PaperHistoryResultItem {
    private PaperHistoryResult result;
    /**
     * 用来标记是否选中
     */
    private boolean checkedStatus;

    public PaperHistoryResultItem(PaperHistoryResult result, Boolean checkedStatus) {
        this.result = result;
        this.checkedStatus = checkedStatus;
    }

    public PaperHistoryResult getResult() {
        return result;
    }

    public void setResult(PaperHistoryResult result) {
        this.result = result;
    }

    public boolean isCheckedStatus() {
        return checkedStatus;
    }

    public void setCheckedStatus(boolean checkedStatus) {
        this.checkedStatus = checkedStatus;
    }
}
