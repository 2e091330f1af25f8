package com.huawei.it.xinsheng.lib.publics.widget.carddetail.interfaces;

import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePartDefinition;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * What a card model reports back: a failed request, the raw answer, and the parts parsed from it.
 */
public interface ICardRequestResponse {
    void onError(String message);

    void onRequestFinish(JSONObject jsonObject) throws JSONException;

    void onParseFinish(List<BasePartDefinition> partDefinitions);

    /** The card has nothing to show. */
    void onEmpty();

    /** One more part to add to the list. */
    void onResponse(BasePartDefinition basePartDefinition);
}
