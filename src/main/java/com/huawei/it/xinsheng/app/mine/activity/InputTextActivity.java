/*
 * A text-entry screen launched for a result: the caller passes a title, a tip, the old value and a
 * maximum length as extras. The action bar's confirm button checks the trimmed input and returns
 * it as "result_data" with RESULT_OK, showing a toast instead when the input is empty or equal to
 * the old value.
 */
package com.huawei.it.xinsheng.app.mine.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.huawei.it.xinsheng.app.mine.R;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseActivity;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.EditUtils;

import toast.ToastUtils;

public class InputTextActivity extends AppBaseActivity implements View.OnClickListener {

    private EditText inputView;
    private TextView tipView;
    private String oldContent;

    private Button confirmButton;

    /**
     * Copies the given extras onto the intent; requestCodes comes back to the caller with the
     * result.
     */
    public static void start(Activity activity, Bundle extras, int requestCodes) {
        Intent intent = new Intent(activity, InputTextActivity.class);
        intent.putExtras(extras);
        activity.startActivityForResult(intent, requestCodes);
    }

    @Override
    public int getContentLayoutId() {
        setTheme(R.style.DayTheme);
        return R.layout.input_text_activity_layout_day;
    }

    @Override
    public void initActionBarView(boolean day) {
        super.initActionBarView(day);
        listenBackBtn(null);
        // The confirm button is the action bar's second right button; onClick recognises it by
        // this same id.
        confirmButton = getActionBarView().findViewById(R.id.btn_right_two);
        confirmButton.setVisibility(View.VISIBLE);
        confirmButton.setBackgroundResource(R.drawable.skin13_title_button_ok_selector);
    }

    @Override
    public void initContentView(Bundle savedInstanceState) {
        tipView = findViewById(R.id.input_tip_tv);
        inputView = findViewById(R.id.input_et);
    }

    @Override
    public void initViewData() {
        if (getIntent() == null) {
            // A null intent stops setup with an error, because every field below comes from its
            // extras.
            throw new IllegalAccessError("parameter must setting");
        }
        Bundle bundle = getIntent().getExtras();
        setTitle(bundle.getString("activity_title"));
        String tipMsg = bundle.getString("input_tip_msg");
        oldContent = bundle.getString("input_old_mm");
        tipView.setText(tipMsg);

        // When no "input_max_length" extra is given, input is capped at 8.
        int maxLength = bundle.getInt("input_max_length", 8);
        EditUtils.setMaxLength(inputView, maxLength);


    }

    @Override
    public void initViewListener() {
        confirmButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_right_two) {
            // Trimming makes whitespace-only input count as empty, and the trimmed text is what
            // gets compared with oldContent and returned.
            String inputContent = inputView.getText().toString().trim();
            if (TextUtils.isEmpty(inputContent)) {
                ToastUtils.showToast(R.string.content_is_empty);
            } else if (inputContent.equals(oldContent)) {
                ToastUtils.showToast(getString(R.string.news_same_content));
            } else {
                Intent intent = new Intent();
                intent.putExtra("result_data", inputContent);
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    }
}
