/*
 * Shows a full-screen dialog that collects a reason text and a ban length for one user, whose name
 * and avatar it displays. The ban length comes from a one-column wheel picker whose position
 * indexes two parallel lists, one of labels and one of day strings. Submitting passes the typed
 * text and the chosen day string to the caller's SubmitListener, then closes the dialog. The
 * dialog has to be built with an Activity context, because the picker is shown against it.
 */
package com.huawei.it.xinsheng.lib.publics.widget.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.base.dialog.FullScreenDialog;
import com.huawei.it.xinsheng.lib.publics.widget.wheelview.DataPickerDialog;
import com.huawei.it.xinsheng.lib.publics.widget.wheelview.adapters.DataWheelAdapter;
import com.huawei.it.xinsheng.lib.publics.widget.wheelview.data.Type;
import com.huawei.it.xinsheng.lib.publics.widget.wheelview.listener.OnDataSetListener;
import com.huawei.it.xinsheng.lib.publics.widget.wheelview.listener.OnUpdateChangeListener;

import com.huawei.it.xinsheng.main.manager.image.loader.ImageLoader;
import toast.ToastUtils;
import app.utils.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

public class ForbidSettingDialog extends FullScreenDialog {
    private View rootView;
    private TextView mInput;
    private ImageView mHeadimg;
    private TextView mForbidRangeText;
    private Context mContext;
    private SubmitListener mSubmitListener;
    private String userName;
    private DataPickerDialog mForbidRangeDialog;
    private String faceUrl;
    private String mDay;
    /**
     * Entry i of dateRangeList is the label for entry i of daysList, so both lists must keep the
     * same length and order; the last label, forever, is paired with "-1".
     */
    private List<String> dateRangeList = new ArrayList<>();
    private List<String> daysList = new ArrayList<>();


    public ForbidSettingDialog(Context context, SubmitListener submitListener, String userName,
            String faceUrl) {
        super(context, R.style.MyBackDialog);
        mContext = context;
        mSubmitListener = submitListener;
        this.userName = userName;
        this.faceUrl = faceUrl;

        //当有日期选择时，需要增加到List当中，mDay根据 position 来获取
        dateRangeList.add(ResourceUtils.getString(R.string.day7));
        dateRangeList.add(ResourceUtils.getString(R.string.day30));
        dateRangeList.add(ResourceUtils.getString(R.string.day90));
        dateRangeList.add(ResourceUtils.getString(R.string.day180));
        dateRangeList.add(ResourceUtils.getString(R.string.day360));
        dateRangeList.add(ResourceUtils.getString(R.string.forever));

        // These strings are passed unchanged as the time argument of onSubmit.
        daysList.add("7");
        daysList.add("30");
        daysList.add("90");
        daysList.add("180");
        daysList.add("360");
        daysList.add("-1");

        // The default is the first entry, "7", which matches the wheel's start position 0, so
        // submitting without opening the picker still sends a valid value.
        mDay = daysList.get(0);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView has to run before initView, because every findViewById there looks up
        // views in this content.
        rootView = inflate(R.layout.forbid_setting_layout);
        setContentView(rootView);
        initView();
        initCategoryDialog();
    }

    private DataWheelAdapter createCategoryFirstWheelAdapter() {
        DataWheelAdapter adapter = new DataWheelAdapter(getContext()) {

            @Override
            public int getItemsCount() {
                return dateRangeList.size();
            }

            // Returning 0 makes the wheel open on the first label every time, not on the previous
            // choice.
            @Override
            public int getCurrentShowPosition() {
                return 0;
            }

            @Override
            public CharSequence getItemText(int index) {
                return dateRangeList.get(index);
            }
        };
        return adapter;
    }

    private void initCategoryDialog() {
        mForbidRangeDialog = new DataPickerDialog.Builder()
                .setCyclic(false)
                .setType(Type.COLUMN_ONE)
                .setTitleStringId(" ")
                .setUpdateChangeListener(0, new OnUpdateChangeListener() {
                    @Override
                    public DataWheelAdapter onUpdateData(int... firstDataIndex) {
                        return createCategoryFirstWheelAdapter();
                    }
                })
                .setCallBack(new OnDataSetListener() {
                    // The position indexes both lists; for example, position 2 shows the day90
                    // label and sets mDay to "90".
                    @Override
                    public void onDateSet(DataPickerDialog DataPicker, int position,
                            int one, int two, int three, int four) {
                        mForbidRangeText.setText(dateRangeList.get(position));
                        mDay = daysList.get(position);
                    }
                }).build();
    }

    private void initView() {
        ImageView ivBack = findViewById(R.id.iv_back);
        TextView submit = findViewById(R.id.submit);
        mInput = findViewById(R.id.inputText);
        mHeadimg = findViewById(R.id.head_img);
        ImageLoader.getInstance().loadImage(mContext, mHeadimg, faceUrl,
                R.drawable.default_loadimg_bg, R.drawable.default_loadimg_bg);
        LinearLayout mForbidRangeLayout = findViewById(R.id.forbid_range_layout);
        mForbidRangeText = findViewById(R.id.forbid_range_text);
        TextView userNameTV = findViewById(R.id.userName);
        userNameTV.setText(userName);

        ivBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // With no listener set, the submit button only dismisses and skips the input
                // check.
                if (mSubmitListener != null) {
                    String words = mInput.getText().toString();
                    // Only the exact empty string is rejected, so whitespace-only text is
                    // accepted; returning here keeps the dialog open after the toast.
                    if (words.equals("")) {
                        ToastUtils.showToast(
                                ResourceUtils.getString(R.string.input_forbid_reason));
                        return;
                    } else {
                        mSubmitListener
                                .onSubmit(words, mDay);
                    }
                }
                dismiss();
            }
        });
        mForbidRangeLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The cast requires the constructor's context to be an Activity; any other context
                // throws ClassCastException on this click.
                mForbidRangeDialog.show((Activity) mContext, "category");
            }
        });
    }

    /**
     * time receives one of the daysList strings.
     */
    public interface SubmitListener {
        void onSubmit(String words, String time);
    }
}
