/*
 * Shows a full-screen dialog for defining one new enrollment item of the OptionType given at
 * construction. For TEXT it shows a name field, a guide field and a data-type picker; for
 * RADIO_BUTTON or CHECKBOX it shows the name field and a list of SubOptionItemView choice rows
 * that can grow. onCreate runs title bar, views, data and listeners in that order, and each later
 * step uses views found by an earlier one. Finish checks the input, calls OnFinishListener with
 * either the name and choices or the name, guide, check type and derived OptionType, then hides
 * the keyboard and closes.
 */
package com.huawei.it.xinsheng.lib.publics.bbs.newPost.postViews.activityView;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.base.dialog.FullScreenDialog;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.XsViewUtil;

import toast.ToastUtils;
import app.utils.SoftKeyboardUtil;
import z.td.component.utils.Logger2;

import java.util.ArrayList;
import java.util.List;

public class AddItemDialog extends FullScreenDialog {

    private final String TAG = getClass().getSimpleName();

    private TextView tvTitle, tvFinish;

    /**
     * Label above the name field; initData sets its text by item type.
     */
    public TextView tvOptionName;
    /**
     * 输入框
     */
    public EditText etEnrollOption;

    public LinearLayout llEnrollGuide;

    public EditText etEnrollGuide;
    private LinearLayout llDataType;
    private TextView tvSelectType;
    /**
     * Looked up only for choice types; for TEXT it stays null and is never used.
     */
    public LinearLayout llOptionContainer;
    public LinearLayout llAdd;
    /**
     * Fixed at construction and chooses between the text and choice layouts in initView, initData
     * and initListener.
     */
    private OptionType optionType;
    private int dataCheckType; //0为字符串1为数字2为日期
    public OnFinishListener mOnFinishListener;
    /**
     * Created on first use and reused, so a reopened picker keeps its listener.
     */
    private DataTypeDialog dataTypeDialog;

    public AddItemDialog(Context context, OptionType optionType, OnFinishListener onFinishListener) {
        super(context, R.style.MyBackDialog);
        this.optionType = optionType;
        this.mOnFinishListener = onFinishListener;
    }

    /**
     * number is the 1-based position at the moment the row is added, so the third row gets hint "选项3".
     * After a deletion, the next row can repeat a number. Rows added with isDel false cannot be
     * removed.
     */
    private void addOption(boolean isDel, int number) {
        SubOptionItemView item = new SubOptionItemView(getContext());
        // The hint shows the 1-based number passed in, for example "选项3" for the third row.
        item.setHint("选项"+number);
        if(isDel) {
            item.setOnDeleteListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Logger2.debug(TAG, "View onClick: OnDeleteListener");
                    llOptionContainer.removeView(item);
                }
            });
        }
        llOptionContainer.addView(item);
    }


    private void initTitleBar() {
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger2.debug(TAG, "View onClick: back");
                // Hides the keyboard before closing, both on back here and on finish.
                SoftKeyboardUtil.hideSoftKeyboard(getContext(), etEnrollOption);
                dismiss();
            }
        });
        tvTitle = findViewById(R.id.title);
        tvFinish = findViewById(R.id.finish);
    }

    private void showDataTypeDialog() {
        if(dataTypeDialog == null) {
            dataTypeDialog = new DataTypeDialog(getContext());
            // Only the most recent selection is kept: the label shows its name and dataCheckType
            // takes its check type.
            dataTypeDialog.setListener(new DataTypeDialog.OnSelectedListener() {
                @Override
                public void onSelected(String name, int checkType) {
                    tvSelectType.setText(name);
                    dataCheckType = checkType;
                }
            });
        }
        dataTypeDialog.show();
    }


    public int getLayoutId() {
        return R.layout.add_item;
    }

    public String getName() {
        return etEnrollOption.getText().toString();
    }

    /**
     * Blank rows are skipped, so rows "A", "" and "B" give [A, B]; the order of the container is
     * kept.
     */
    public List<String> getValues() {
        List<String> list = new ArrayList<>();
        final int childCount = llOptionContainer.getChildCount();
        for (int i = 0; i < childCount; i++) {
            SubOptionItemView view = (SubOptionItemView) llOptionContainer.getChildAt(i);
            String name = view.getName();
            if(!TextUtils.isEmpty(name))
                list.add(name);
        }
        return list;
    }

    public void initData() {
        // Types other than TEXT, RADIO_BUTTON and CHECKBOX leave the title and label as the layout
        // sets them.
        switch (optionType) {
            case TEXT:
                tvTitle.setText("文本");
                tvOptionName.setText("填写报名项");
                break;
            case RADIO_BUTTON:
                tvTitle.setText("单选项");
                tvOptionName.setText("单选问题");
                break;
            case CHECKBOX:
                tvTitle.setText("多选项");
                tvOptionName.setText("多选问题");
            default:
                break;
        }
    }

    public void initListener() {
        // llAdd is assigned only for choice types in initView, so the listener is attached only in
        // that case.
        if(optionType != OptionType.TEXT) {
            llAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Logger2.debug(TAG, "View onClick: llAdd");
                    // The new row's number is one more than the current row count, so after a
                    // deletion it can repeat an existing number.
                    addOption(true, llOptionContainer.getChildCount()+1);
                }
            });
        }
        tvFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger2.debug(TAG, "View onClick: tvFinish");
               String name = etEnrollOption.getText().toString();
               // An empty name shows a toast and keeps the dialog open; no callback runs.
               if(TextUtils.isEmpty(name)) {
                   ToastUtils.showToast(R.string.content_is_empty);
                   return;
               }
               if(optionType != OptionType.TEXT) {
                   List<String> list = getValues();
                   // Two rows with one left blank give a list of size 1, so the toast is shown and
                   // the dialog stays open.
                   if(list.size() < 2) {
                       ToastUtils.showToast(R.string.pls_enter_two_viewpoints);
                       return;
                   }
                   mOnFinishListener.onOptionFinish(name, list);
               }else {
                   String guide = String.valueOf(etEnrollGuide.getText());
                   OptionType optionType = OptionType.TEXT;
                   // The check type picks the OptionType: 1 gives NUMBER, 2 gives DATE, and 0 or
                   // any other value gives TEXT. The raw check type is passed along as well.
                   if(dataCheckType == 1) {
                       optionType = OptionType.NUMBER;
                   }else if(dataCheckType == 2) {
                       optionType  = OptionType.DATE;
                   }
                   mOnFinishListener.onTextFinish(name, guide, dataCheckType, optionType);
               }
               SoftKeyboardUtil.hideSoftKeyboard(getContext(), etEnrollOption);
               dismiss();
            }
        });
        llDataType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger2.debug(TAG, "View onClick: llDataType");
                showDataTypeDialog();
            }
        });
    }


    public void initView() {
        tvOptionName = findViewById(R.id.option_name);
        etEnrollOption = findViewById(R.id.et_enroll_option);
        llEnrollGuide = findViewById(R.id.ll_enroll_guide);
        etEnrollGuide = findViewById(R.id.et_enroll_guide);
        llDataType = findViewById(R.id.ll_data_type);
        tvSelectType = findViewById(R.id.tv_select_type);
        XsViewUtil.setBackground(etEnrollOption);
        XsViewUtil.setBackground(etEnrollGuide);
        if(optionType != OptionType.TEXT) {
            llOptionContainer = findViewById(R.id.container);
            llOptionContainer.setVisibility(View.VISIBLE);
            llDataType.setVisibility(View.GONE);
            llEnrollGuide.setVisibility(View.GONE);
            // The first two choice rows have no delete listener, so a choice item always keeps at
            // least two rows to fill in.
            addOption(false, 1);
            addOption(false, 2);
            llAdd = findViewById(R.id.add);
            llAdd.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the find calls in initTitleBar and initView.
        setContentView(getLayoutId());
        initTitleBar();
        initView();
        initData();
        initListener();
    }

    public interface OnFinishListener {
        void onOptionFinish(String name, List<String> list);
        void onTextFinish(String name, String tip, int dataCheckType, OptionType optionType);
    }

}
