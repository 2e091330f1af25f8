/*
 * Collects a written reason for deleting a message board entry and posts it to the server. launch
 * puts the board id in the intent, initViewData reads it back into messageBoardId, and the confirm
 * button's click sends a JSON body with the trimmed reason and that id. A response with status
 * 47000 leaves the screen open and shows the server's message; any other response broadcasts
 * DELETE_MESSAGE, shows a confirmation and closes the screen.
 */
package com.huawei.it.xinsheng.app.news;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseActivity;

import org.json.JSONException;
import org.json.JSONObject;

import api.NewsApi;
import toast.ToastUtils;
import app.utils.ResourceUtils;

import z.td.component.constant.Broadcast;
import app.component.protocol.publics.callback.impl.HttpResponseCallback;

public class ApplyDeleteActivity extends AppBaseActivity {
    public TextView tvWordNumber;
    public EditText inputEditText;
    public String messageBoardId;

    /**
     * The extra key must match the one read in initViewData.
     */
    public static void launch(Context from, String messageBoardId) {
        Intent intent = new Intent(from, ApplyDeleteActivity.class);
        intent.putExtra("messageBoardId", messageBoardId);
        from.startActivity(intent);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.layout_activity_apply_delete;
    }

    @Override
    public void initActionBarView(boolean day) {
        super.initActionBarView(day);
        listenBackBtn(null);
        setBackBtnBg(R.drawable.icon_back_btn);
        showDivider(false);
        setLeftTextColor(R.color.black);
        setLeftTextSize(ResourceUtils.dpToPx(18f));
        setLeftTvSingleLine();
        //设置后退按钮大小
        setBackBtnWidthAndHeight(ResourceUtils.dpToPx(24f), ResourceUtils.dpToPx(24f));
        //设置后退按钮margin
        setBackBtnMargin(ResourceUtils.dpToPx(16f), 0, 0, 0);
        showLeftTv(true);
        setLeftText(R.string.str_apply_deletion);
    }

    @Override
    public void initContentView(Bundle savedInstanceState) {
        tvWordNumber = findViewById(R.id.tv_word_number);
        inputEditText = findViewById(R.id.et_input);
        // The counter is first filled from whatever text the field already holds, so with an empty
        // field it reads 0 against 500 before any typing.
        tvWordNumber.setText(ResourceUtils.getFormattedString(R.string.str_word_number_tip,
                inputEditText.getText().toString().length(), 500));
    }

    @Override
    public void initViewData() {
        messageBoardId = getIntent().getStringExtra("messageBoardId");
        inputEditText.requestFocus();
    }

    @Override
    public void initViewListener() {
        super.initViewListener();
        inputEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The tip is reformatted with the new length after every edit, so 12 typed
                // characters give 12 and 500.
                tvWordNumber.setText(ResourceUtils.getFormattedString(R.string.str_word_number_tip,
                        s.length(), 500));
            }
        });
        findViewById(R.id.tv_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The reason is trimmed, so a whitespace-only entry is sent as an empty string; if
                // building the JSON fails, no request is made.
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject();
                    jsonObject.put("reason", inputEditText.getText().toString().trim());
                    jsonObject.put("messageBoardId", messageBoardId);
                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                }
                NewsApi.post(mContext, jsonObject.toString(), new HttpResponseCallback<JSONObject>() {
                    @Override
                    public void onResponseClass(JSONObject response) {
                        super.onResponseClass(response);
                        //报错返回47000的处理
                        if (response.optString("status", "").equals("47000")) {
                            ToastUtils.showToast(response.optString("message"), Gravity.BOTTOM);
                        } else {
                            Broadcast.DELETE_MESSAGE.send();
                            ToastUtils.showToast(getString(R.string.str_apply_delete_tip), Gravity.BOTTOM);
                            finish();
                        }
                    }

                    @Override
                    public void onErrorResponse(int statusCode, String errorStr) {
                        super.onErrorResponse(statusCode, errorStr);
                        // Transport or server errors only toast the failure text with errorStr
                        // appended, and the activity stays open with its input intact for another
                        // attempt.
                        ToastUtils.showToast(ResourceUtils.getString(R.string.news_space_commen_faild) + errorStr, Gravity.BOTTOM);
                    }
                });
            }
        });
    }
}
