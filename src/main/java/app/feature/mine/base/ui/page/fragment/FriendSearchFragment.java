package app.feature.mine.base.ui.page.fragment;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.it.xinsheng.app.mine.R;
import com.huawei.it.xinsheng.app.mine.bean.FriendBean;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseFragment;
import com.huawei.it.xinsheng.lib.publics.publics.config.UrlManager;
import com.huawei.it.xinsheng.lib.publics.request.Requester;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import app.component.protocol.publics.callback.impl.HttpResponseCallback;
import app.module.feature.business.base.mine.holder.FriendInviteHolder;
import z.td.component.holder.base.BaseHolder;
import z.td.component.holder.base.HolderAdapter;

/**
 * Searching the masks by name (xsperson fuzzy query) to invite them to topic tid; each result
 * is a FriendInviteHolder row.
 */
public class FriendSearchFragment extends AppBaseFragment {

    private final List<FriendBean> results = new ArrayList<>();
    private HolderAdapter adapter;

    public static FriendSearchFragment newInstance(String tid, String allowInvite, String type) {
        FriendSearchFragment fragment = new FriendSearchFragment();
        Bundle args = new Bundle();
        args.putString("TID", tid);
        args.putString("allow_invite", allowInvite);
        args.putString("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View initContentView(Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(mContext);
        layout.setOrientation(LinearLayout.VERTICAL);
        final EditText input = new EditText(mContext);
        input.setSingleLine(true);
        input.setHint(R.string.search);
        input.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        input.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                search(input.getText().toString().trim());
                return true;
            }
        });
        ListView list = new ListView(mContext);
        final String tid = getArgumentValues("TID", "");
        final String allowInvite = getArgumentValues("allow_invite", "");
        final String type = getArgumentValues("type", "");
        adapter = new HolderAdapter(mContext, results) {
            @Override
            public BaseHolder getHolder(int position) {
                return new FriendInviteHolder(mContext, tid, allowInvite, type);
            }
        };
        list.setAdapter(adapter);
        layout.addView(input);
        layout.addView(list);
        return layout;
    }

    private void search(String name) {
        if (name.isEmpty()) {
            return;
        }
        Requester.reqJson(mContext, UrlManager.getMasksList(name), new HttpResponseCallback<JSONObject>() {
            @Override
            public void onResponseClass(JSONObject json) {
                super.onResponseClass(json);
                JSONArray array = json.optJSONArray("result");
                results.clear();
                for (int i = 0; array != null && i < array.length(); i++) {
                    JSONObject item = array.optJSONObject(i);
                    FriendBean friend = new FriendBean();
                    friend.setMaskId(item.optString("maskId"));
                    friend.setMaskName(item.optString("maskName"));
                    friend.setFaceurl(item.optString("faceurl"));
                    results.add(friend);
                }
                adapter.notifyDataSetChanged();
            }
        });
    }
}
