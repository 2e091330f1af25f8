/*
 * Plain record of page, index, top, an invert-order flag and pid. Its accessors pass each value
 * through VOUtil.get, and toString serialises the raw fields into a JSON object string.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean;

import com.huawei.it.xinsheng.lib.publics.publics.config.DiskLogUtils;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.VOUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class HistoreyDatabean {
    private int index;
    private int page;
    private String pid;
    private int top;
    private boolean isInvertOrder;

    public int getIndex() {
        return VOUtil.get(index);
    }

    public int getPage() {
        return VOUtil.get(page);
    }

    public String getPid() {
        return VOUtil.get(pid);
    }

    public int getTop() {
        return VOUtil.get(top);
    }

    public boolean isInvertOrder() {
        return VOUtil.get(isInvertOrder);
    }

    public void setIndex(int index) {
        this.index = VOUtil.get(index);
    }

    public void setInvertOrder(boolean invertOrder) {
        isInvertOrder = VOUtil.get(invertOrder);
    }

    public void setPage(int page) {
        this.page = VOUtil.get(page);
    }

    public void setPid(String pid) {
        this.pid = VOUtil.get(pid);
    }

    public void setTop(int top) {
        this.top = VOUtil.get(top);
    }

    @Override
    public String toString() {
        // toString reads the fields directly rather than through the getters. For example, page 2
        // yields a "page":2 entry, and the flag is written under the key isInvertOrder.
        JSONObject jsonObject=new JSONObject();
        try {
            jsonObject.put("page",page);
            jsonObject.put("index",index);
            jsonObject.put("top",top);
            jsonObject.put("isInvertOrder",isInvertOrder);
            // org.json's put with a null value removes the key, so a pid that was never set is
            // left out of the output.
            jsonObject.put("pid",pid);
        } catch (JSONException e) {
           // A failing put is only logged, and the JSON built up to that point is still returned,
           // so later keys may be missing from the string.
           DiskLogUtils.write(e);
        }
        return jsonObject.toString();
    }
}
