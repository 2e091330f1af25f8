/*
 * Shows a bottom dialog listing Nick entries, reports the tapped entry to a listener and then
 * dismisses itself. The list, the current nick id and two counts come from the constructors and
 * are handed to the adapter only when onCreate builds the views, so setNickList has to run before
 * the dialog is created. The close icon also dismisses, but it reports position 0 with a null
 * Nick. After layout, the list scrolls to the entry whose mask id matches the current nick id.
 */
package com.huawei.it.xinsheng.lib.publics.publics.base.dialog.simple;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.huawei.hae.mcloud.bundle.log.XLog;
import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.base.dialog.BottomDialog;
import com.huawei.it.xinsheng.lib.publics.publics.base.dialog.DialogNewNickListAdapter;
import com.huawei.it.xinsheng.lib.publics.publics.manager.db.bean.Nick;

import java.util.ArrayList;
import java.util.List;

public class NewNickListDialog extends BottomDialog {
    private final String TAG = getClass().getSimpleName();

    private Context mContext;

    private ListView mListView;
    private DialogNewNickListAdapter mAdapter;
    private ImageView ivClose;

    private int mSelectPos = -1;
    private OnSelectListener mOnSelectListener;

    private List<Nick> nickList;
    // 当前马甲号
    private String curNickId = "";
    /**
     * publishUserNum and realNum are only forwarded to the adapter. They stay 0 when a shorter
     * constructor is used.
     */
    private int publishUserNum = 0;
    private int realNum = 0;

    public NewNickListDialog(Context context) {
        super(context);
        this.mContext = context;
        nickList = new ArrayList<>();
    }

    public NewNickListDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.mContext = context;
        nickList = new ArrayList<>();
    }

    /**
     * Keeps the caller's list reference as given. It must not be null, because countPosition and
     * the item click handler call methods on it.
     */
    public NewNickListDialog(Context context, List<Nick> list) {
        super(context);
        this.mContext = context;
        nickList = list;
    }

    public NewNickListDialog(Context context, List<Nick> list,
                             String curNickId, int publishUserNum, int realNum) {
        super(context);
        this.mContext = context;
        nickList = list;
        this.curNickId = curNickId;
        this.publishUserNum = publishUserNum;
        this.realNum = realNum;
    }

    /**
     * Returns the index of the first Nick whose mask id equals curNickId, or 0 when none matches.
     * For example, mask ids [a, b, c] with curNickId "b" give 1, and an empty list gives 0.
     */
    private int countPosition() {
        for (int i = 0; i < nickList.size(); i++) {
            if (nickList.get(i).getMaskId().equals(curNickId)) {
                return i;
            }
        }
        return 0;
    }

    private void initViews() {
        ivClose = findViewById(R.id.iv_close);
        mListView = findViewById(R.id.nickNameCollection);
        mAdapter = new DialogNewNickListAdapter(mContext, nickList, curNickId, publishUserNum, 0, realNum);
        mListView.setDivider(null);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mOnSelectListener != null) {
                    // Indexing nickList by the row position works because the adapter was built on
                    // this same list.
                    mOnSelectListener.onSelect(position, nickList.get(position));
                }
                NewNickListDialog.this.dismiss();
            }
        });
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                XLog.i(TAG, "View onClick: close");
                if (mOnSelectListener != null) {
                    // A close is reported as position 0 with a null Nick, so listeners must check
                    // for null to tell it apart from a pick of the first row.
                    mOnSelectListener.onSelect(0, null);
                }
                NewNickListDialog.this.dismiss();
            }
        });
        // Posting delays the scroll until the ListView has been laid out, since onCreate runs
        // before any rows are measured.
        mListView.post(new Runnable() {
            @Override
            public void run() {
                mListView.smoothScrollToPosition(countPosition());
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_new_nicklist_layout);
        initViews();
    }

    /**
     * Only replaces the field. An adapter already built in onCreate keeps the old list.
     */
    public void setNickList(List<Nick> list) {
        nickList = list;
    }

    public void setOnSelectListener(OnSelectListener listener) {
        mOnSelectListener = listener;
    }

    public interface OnSelectListener {
        void onSelect(int position, Nick nick);
    }

}
