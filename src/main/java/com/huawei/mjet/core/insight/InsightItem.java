package com.huawei.mjet.core.insight;

import com.huawei.mjet.datastorage.db.annotation.Table;

/**
 * One recorded use of a function of the app, kept by InsightManager until InsightSyncService has
 * posted it (its getters give the posted fields).
 */
@Table(name = "InsightItem")
public class InsightItem {
    private int id;
    private String functionName;
    private long invokeTime;

    public InsightItem() {
    }

    public InsightItem(String functionName, long invokeTime) {
        this.functionName = functionName;
        this.invokeTime = invokeTime;
    }

    public int getId() {
        return id;
    }

    public String getFunctionName() {
        return functionName;
    }

    public void setFunctionName(String functionName) {
        this.functionName = functionName;
    }

    public long getInvokeTime() {
        return invokeTime;
    }

    public void setInvokeTime(long invokeTime) {
        this.invokeTime = invokeTime;
    }
}
