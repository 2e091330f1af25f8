package app.feature.mine.base.ui.page.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.huawei.it.xinsheng.app.mine.bean.ForbidRecordBean;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseFragment;

import app.utils.ResourceUtils;

/**
 * Admin: one ban record: who, what kind, for how many days, until when, and why.
 */
public class ForbidDetailFragment extends AppBaseFragment {

    public static ForbidDetailFragment newInstance(ForbidRecordBean record) {
        ForbidDetailFragment fragment = new ForbidDetailFragment();
        Bundle args = new Bundle();
        args.putSerializable("ForbidRecordBean", record);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View initContentView(Bundle savedInstanceState) {
        TextView text = new TextView(mContext);
        int pad = ResourceUtils.dpToPx(16.0F);
        text.setPadding(pad, pad, pad, pad);
        ForbidRecordBean record = getArgumentValues("ForbidRecordBean", null);
        if (record != null) {
            text.setText(record.getUname() + "\n" + record.getTypeTitle() + "\n" + record.getEstopDay() + "\n"
                    + record.getCreateDate() + " - " + record.getEndTime() + "\n" + record.getDesc());
        }
        return text;
    }
}
