package com.huawei.mjet.login.ui;

import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.huawei.mjet.activity.MPActivity;
import com.huawei.mjet.login.multiform.MPLoginManager;
import com.huawei.mjet.login.multiform.intranet.MPDealIntranetLogin;
import com.huawei.mjet.login.multiform.intranet.MPIntranetLoginManager;
import com.huawei.mjet.login.multiform.model.MPLoginSetting;
import com.huawei.mjet.utility.CR;

/**
 * The default login screen, opened when the app names no login screen of its own in
 * mjet.properties: user name, password and a login button, which log in through
 * MPIntranetLoginManager. MPHttpErrorHandler calls bindDevice and binderExchange on it when the
 * server asks for them.
 */
public class MPLoginActivity extends MPActivity {
    private EditText userNameEdit;
    private EditText passwordEdit;
    private MPLoginManager loginManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loginManager = new MPIntranetLoginManager(this, new MPDealIntranetLogin(this));
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        userNameEdit = new EditText(this);
        userNameEdit.setHint(text("mjet_login_username", "User name"));
        userNameEdit.setText(loginManager.getSavedLoginName());
        layout.addView(userNameEdit);
        passwordEdit = new EditText(this);
        passwordEdit.setHint(text("mjet_login_password", "Password"));
        passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        layout.addView(passwordEdit);
        Button loginButton = new Button(this);
        loginButton.setText(text("mjet_login_button", "Log in"));
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MPLoginSetting setting = new MPLoginSetting();
                loginManager.loginOnUIThread(getUserName(), getPassword(), setting);
            }
        });
        layout.addView(loginButton);
        setContentView(layout);
    }

    private String text(String name, String defaultText) {
        int id = CR.getStringsId(this, name);
        return id == 0 ? defaultText : getString(id);
    }

    private String getUserName() {
        return userNameEdit.getText().toString().trim();
    }

    private String getPassword() {
        return passwordEdit.getText().toString();
    }

    public void bindDevice() {
        loginManager.bindDevice(getUserName(), getPassword());
    }

    public void binderExchange() {
        loginManager.binderExchange(getUserName(), getPassword());
    }
}
