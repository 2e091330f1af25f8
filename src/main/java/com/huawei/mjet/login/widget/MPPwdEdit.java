/*
 * Password field that holds either text the user types or an RSA cipher set by code. A cipher is
 * shown as a row of "*" marks of a given length. After code fills the field, a shared TextWatcher
 * treats the first user edit as a fresh start: it drops the cipher and keeps only the characters
 * just typed. getString returns the cipher or the typed text depending on which mode is active.
 */
package com.huawei.mjet.login.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

public class MPPwdEdit extends EditText {
    public static final String PASSWORD_MARK = "*";

    public MPPwdEdit(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Selects which value getString returns; rsaCipher and passwordLength only matter while this
     * is true.
     */
    private boolean isRSAPassword = false;
    private String rsaCipher;
    private int passwordLength = 0;
    /**
     * True after typing or clearing, false once code has filled the field through fillPassword or
     * setRSAPassword.
     */
    private boolean passwordVisible = true;

    private void clearPassword() {
        // The watcher is removed before setText("") so the clearing write does not fire it again
        // and recurse.
        if(rsaChangeTW != null) {
            this.removeTextChangedListener(rsaChangeTW);
        }
        this.isRSAPassword = false;
        this.setText("");
        this.rsaCipher = "";
        this.passwordVisible = true;
    }

    private void fillPasswordMark() {
        // With passwordLength 6 this writes "******". In plain mode, or with a length of 0, the
        // current text is left as it is.
        if(isRSAPassword
                && this.passwordLength > 0) {
            StringBuilder sb = new StringBuilder(this.passwordLength);
            for (int i = this.passwordLength; i > 0; i--) {
                sb.append(PASSWORD_MARK);
            }
            this.setText(sb.toString());
        }
    }

    public void fillPassword(String password) {
        this.passwordVisible = false;
        // The text is set before the watcher is attached, so this write is not taken as a user
        // edit.
        this.setText(password);
        setTextChangedListener();
    }

    public String getString() {
        // The result is trimmed, so leading or trailing spaces typed by the user are dropped.
        return (this.isRSAPassword ? this.rsaCipher : super.getText().toString()).trim();
    }

    public boolean isPasswordVisible() {
        return passwordVisible;
    }

    public boolean isRSAPassword() {
        return this.isRSAPassword;
    }

    public void setRSAPassword(String rsaCipher, int passwordLength) {
        this.rsaCipher = rsaCipher;
        this.isRSAPassword = true;
        this.passwordLength = passwordLength;
        this.passwordVisible = false;
        // The watcher is detached before the marks are written so filling them does not clear the
        // cipher; it is attached again afterwards.
        if(rsaChangeTW != null) {
            this.removeTextChangedListener(rsaChangeTW);
        }
        fillPasswordMark();
        setTextChangedListener();
    }

    private TextWatcher rsaChangeTW;

    private void setTextChangedListener() {
        // The watcher is created once and reused, so removeTextChangedListener can later find the
        // same instance.
        if(rsaChangeTW == null) {
            rsaChangeTW = new TextWatcher(){
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    clearPassword();
                    // Example: after "******" is shown, typing "a" gives start 6 and count 1, so
                    // the field is cleared and set to "a" with the cursor at 1. A deletion has
                    // count 0 and leaves the field empty.
                    if (count >= 1) {
                        setText(s.subSequence(start, start + count));
                        setSelection(count);
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                }

            };
        }
        addTextChangedListener(rsaChangeTW);
    }
}
