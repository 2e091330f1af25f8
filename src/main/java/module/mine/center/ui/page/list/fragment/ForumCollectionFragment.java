package module.mine.center.ui.page.list.fragment;

import com.huawei.it.xinsheng.lib.publics.publics.base.JsonListFragment;
import com.huawei.it.xinsheng.lib.publics.publics.config.UrlManager;
import com.huawei.it.xinsheng.lib.publics.request.Requester;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.ThreadParams;

import org.json.JSONObject;

import app.component.protocol.publics.callback.impl.HttpResponseCallback;

/**
 * The user's collected forum posts (php space/collectionList, type "forum"). A tap opens the post;
 * in edit mode it removes the post from the collection instead.
 */
public class ForumCollectionFragment extends JsonListFragment {

    private boolean editMode;

    protected String collectionType() {
        return "forum";
    }

    @Override
    protected String listUrl() {
        return UrlManager.phpUrlMobile("space", "collectionList", "type", collectionType());
    }

    @Override
    protected String rowText(JSONObject item) {
        return item.optString("title");
    }

    @Override
    protected void onItemClick(JSONObject item) {
        if (!editMode) {
            ThreadParams.open(getActivity(), item.optString("url"));
            return;
        }
        Requester.reqJson(mContext, UrlManager.phpUrlMobile("space", "delCollection", "collectionId",
                item.optString("collectionId")), new HttpResponseCallback<JSONObject>() {
            @Override
            public void onResponseClass(JSONObject json) {
                super.onResponseClass(json);
                reload();
            }
        });
    }

    public void toggleEditMode() {
        editMode = !editMode;
    }

    public boolean isListEmpty() {
        return items.isEmpty();
    }

    /** A tab leaves edit mode when it is shown again. */
    public void onTabSelected() {
        editMode = false;
    }

    public void refreshData() {
        reload();
    }
}
