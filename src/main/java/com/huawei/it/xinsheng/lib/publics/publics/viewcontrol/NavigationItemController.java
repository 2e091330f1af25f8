package com.huawei.it.xinsheng.lib.publics.publics.viewcontrol;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;

/**
 * A settings row: key on the left, value on the right, an arrow when the row opens something.
 */
public class NavigationItemController extends ViewController<NavigationItemController.INavigationItem> {

    private TextView tvKey;
    private TextView tvValue;
    private View ivArrow;
    private View.OnClickListener onClickListener;

    public interface INavigationItem {
        String getKey();

        String getValue();

        boolean isShowArrow();
    }

    public NavigationItemController(Context context) {
        super(context);
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Override
    public int resLayoutId() {
        return R.layout.controller_navigation_item;
    }

    @Override
    public void onCreatedView(View view) {
        tvKey = (TextView) findViewById(R.id.tv_key);
        tvValue = (TextView) findViewById(R.id.tv_value);
        ivArrow = findViewById(R.id.iv_arrow);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != onClickListener) {
                    onClickListener.onClick(v);
                }
            }
        });
    }

    @Override
    public void onBindView(INavigationItem data) {
        tvKey.setText(data.getKey());
        tvValue.setText(data.getValue());
        ivArrow.setVisibility(data.isShowArrow() ? View.VISIBLE : View.GONE);
    }
}
