package xs.app.impl.ui.module.circle.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.huawei.it.xinsheng.app.circle.activity.CircleContentActivity;
import com.huawei.it.xinsheng.app.circle.adapter.CircleCommendAdapter;
import com.huawei.it.xinsheng.app.circle.bean.CircleMoreCircleResultObject;
import com.huawei.it.xinsheng.app.circle.bean.CircleMoreResult;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseFragment;
import com.huawei.it.xinsheng.lib.publics.request.Requester;

import org.json.JSONObject;

import java.util.ArrayList;

import app.circle.feature.core.base.shared.url.CircleUrlBuilder;
import app.component.protocol.publics.callback.impl.HttpResponseCallback;

/**
 * The circle hall: all circles, two a row; a tap opens the circle. The argument "index" is the
 * category to show (0 all).
 */
public class CircleHallFragment extends AppBaseFragment {

    private CircleCommendAdapter adapter;
    private final ArrayList<CircleMoreResult> circles = new ArrayList<>();

    @Override
    public View initContentView(Bundle savedInstanceState) {
        GridView grid = new GridView(mContext);
        grid.setNumColumns(2);
        adapter = new CircleCommendAdapter(mContext, circles);
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CircleMoreResult circle = circles.get(position);
                CircleContentActivity.start(getActivity(), circle.getGid(), circle.getName());
            }
        });
        return grid;
    }

    @Override
    public void initViewData() {
        int category = getArguments() == null ? 0 : getArguments().getInt("index", 0);
        Requester.reqJson(mContext, CircleUrlBuilder.buildCircleListUrl(category, 1, 2, 30),
                new HttpResponseCallback<JSONObject>() {
                    @Override
                    public void onResponseClass(JSONObject json) {
                        super.onResponseClass(json);
                        circles.clear();
                        circles.addAll(CircleMoreCircleResultObject.valueOf(json).getCirMorelist());
                        adapter.setItems(circles);
                    }
                });
    }
}
