package base.circle.module.activity.detail.apply.listener;

import com.huawei.it.xinsheng.app.circle.bean.ActivityDetailsResult;

/** What a sign-up form's fields report as they are filled in: text, a single choice, a tick. */
public interface FormFieldListener {
    void onTextChanged(String customStr, ActivityDetailsResult.TypeBean bean);

    void onRadioSelected(String customStr, ActivityDetailsResult.TypeBean bean);

    void onCheckChanged(String customStr, ActivityDetailsResult.TypeBean bean, boolean isChecked);
}
