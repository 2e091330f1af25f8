/*
 * Bottom dialog listing strings. Tapping a row reports its position and text and then dismisses;
 * the cancel and close controls only dismiss. The close icon also works as a drag handle: dragging
 * it down scrolls the window's decor view by negative amounts, so the content slides down.
 * Releasing past an eighth of the window height dismisses the dialog; otherwise it snaps back.
 */
package com.huawei.it.xinsheng.lib.publics.publics.base.dialog.simple;

import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.base.dialog.BottomDialog;
import com.huawei.it.xinsheng.lib.publics.publics.base.dialog.CustomArrayAdapter;

import java.util.ArrayList;
import java.util.List;

import z.td.component.utils.Logger2;

public class SpaceDialog extends BottomDialog {
    private final String TAG = getClass().getSimpleName();

    private ImageView ivClose;
    private ListView mListView;
    private TextView tvCancel;
    private CustomArrayAdapter mArrayAdapter;

    private Context mContext;
    /**
     * The list is handed to the adapter in onCreate, so setItems only has an effect if it is
     * called before the dialog is created.
     */
    private List<String> mItemList;
    private OnSelectListener mOnSelectListener;

    public SpaceDialog(Context context) {
        super(context);
        this.mContext = context;
        mItemList = new ArrayList<>();
    }

    public SpaceDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.mContext = context;
        mItemList = new ArrayList<>();
    }

    public SpaceDialog(Context context, List<String> list) {
        super(context);
        this.mContext = context;
        mItemList = list;
    }

    /**
     * startY is reset after each applied downward step, so moveY holds the movement since the last
     * event, not the total drag.
     */
    private float startY;
    private float moveY = 0;

    private void initViews() {
        mListView = findViewById(R.id.items);
        mArrayAdapter = new CustomArrayAdapter(mContext, mItemList);
        mListView.setDivider(null);
        mListView.setAdapter(mArrayAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mOnSelectListener != null) {
                    mOnSelectListener.onSelect(position, mArrayAdapter.getItem(position));
                }
                SpaceDialog.this.dismiss();
            }
        });

        tvCancel = (TextView) findViewById(R.id.cancel);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger2.debug(TAG, "View onClick: confirm");
                SpaceDialog.this.dismiss();
            }
        });

        ivClose = (ImageView) findViewById(R.id.iv_close);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger2.debug(TAG, "View onClick: reply");
                SpaceDialog.this.dismiss();
            }
        });
        // Scrolling the decor view moves the whole dialog content, not just the list.
        View decorView = getWindow().getDecorView();
        // dragging the close icon down slides the dialog; far enough dismisses it
        ivClose.setOnTouchListener((v, event) -> {
            // Masking with ACTION_MASK compares the action code without the pointer index bits.
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    startY = event.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    // For example, if the finger moves from y=100 to y=130, moveY is 30, the view
                    // scrolls by -30 (scrollY becomes -30) and startY becomes 130. Upward moves
                    // are not applied.
                    moveY = event.getY() - startY;
                    if (moveY > 0) {
                        decorView.scrollBy(0, -(int) moveY);
                        startY = event.getY();
                    }

                    // This clamp keeps the dialog from sliding above its resting position.
                    if (decorView.getScrollY() > 0) {
                        decorView.scrollTo(0, 0);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    // With a decor height of 800, the threshold is -800/8 = -100. A scrollY of
                    // -120 whose last move was downward dismisses the dialog; if the last move was
                    // upward, it does not.
                    if (decorView.getScrollY() < -decorView.getHeight() / 8 && moveY > 0) {
                        dismiss();
                    }
                    // The scroll is reset in both cases, so a dialog that stays open returns to
                    // its resting place.
                    decorView.scrollTo(0, 0);
                    break;
            }
            return true;
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_space_single);
        initViews();
    }

    /**
     * Only replaces the field. The adapter built in onCreate keeps the earlier list.
     */
    public void setItems(List<String> list) {
        mItemList = list;
    }

    public void setOnSelectListener(OnSelectListener listener) {
        mOnSelectListener = listener;
    }

    public interface OnSelectListener {
        void onSelect(int position, String text);
    }

}
