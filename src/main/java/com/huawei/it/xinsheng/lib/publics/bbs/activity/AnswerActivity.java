/*
 * Hosts a compose screen made of a title bar and one content fragment that the subclass supplies.
 * initContentView installs the fragment through replaceFragment, which also stores it in the
 * fragment field. The title bar's right button and the back key then pass control to that fragment
 * according to its runtime type, so the fragment decides whether to submit, confirm or leave.
 * Closing the screen always uses a slide-down exit animation.
 */
package com.huawei.it.xinsheng.lib.publics.bbs.activity;

import android.os.Bundle;
import android.view.WindowManager;

import androidx.fragment.app.FragmentTransaction;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.bbs.fragment.SubmitFragment;
import com.huawei.it.xinsheng.lib.publics.bbs.newPost.fragment.ThreadFragmentNew;
import com.huawei.it.xinsheng.lib.publics.bbs.view.BBSTitleBar;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseActivity;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseFragment;

/**
 * Base for full-screen compose screens. Subclasses supply the title, the right-button text and the
 * content fragment. Send and back go to that fragment when it is a SubmitFragment, ThreadFragmentNew
 * or ThreadFragment.
 */
public abstract class AnswerActivity extends AppBaseActivity {
    protected BBSTitleBar mTitleBar;
    protected AppBaseFragment fragment;

    public abstract String getRightText();

    public abstract String getAnswerTitle();

    public abstract AppBaseFragment getFragment();

    /**
     * Dereferences mTitleBar, so it is only valid after initContentView has assigned it.
     */
    public void setSendBtnEnabled(boolean enabled) {
        mTitleBar.setRightEnabled(enabled);
    }

    @Override
    public void onCreatePre(Bundle savedInstanceState) {
        super.onCreatePre(savedInstanceState);
        setTheme(R.style.DayTheme);

        // SOFT_INPUT_STATE_VISIBLE asks for the soft keyboard to be shown when the window gets
        // focus, so typing can start at once.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_answer;
    }

    @Override
    public boolean isShowActionBar() {
        return false;
    }

    @Override
    public void initContentView(Bundle savedInstanceState) {
        setIsFinishLeft(false);
        mTitleBar = findViewById(R.id.title_bar);
        // replaceFragment records the fragment in the field that the right button and the back
        // handling later test with instanceof.
        replaceFragment(getFragment());
    }

    @Override
    public void initViewData() {
        setTitle(getAnswerTitle());
        mTitleBar.setTitle(getAnswerTitle());
        mTitleBar.setRight(getRightText());
    }

    @Override
    public void initViewListener() {
        mTitleBar.setCallBack(new BBSTitleBar.CallBack() {
            @Override
            public void onClickLeft() {
                onBackPressed();
            }

            @Override
            public void onClickRight() {
                // Taps within two seconds of the last accepted tap are dropped, which guards
                // against a double submission.
                if (isFastClick()) {
                    return;
                }
                // Only the three editor fragment types react, so any other fragment ignores the
                // send button.
                if (fragment instanceof SubmitFragment) {
                    ((SubmitFragment) fragment).onConfirm();
                } else if (fragment instanceof ThreadFragmentNew) {
                    ((ThreadFragmentNew) fragment).post();
                } else if (fragment instanceof ThreadFragment) {
                    ((ThreadFragment) fragment).post();
                }
            }
        });
    }

    private long lastTimeMillis;

    /**
     * Measures from the last accepted click, not the last click. With clicks at t, t+1500 and
     * t+2100 ms, the second is rejected without updating lastTimeMillis, so the third passes.
     * lastTimeMillis starts at 0, so the first click always passes.
     */
    private boolean isFastClick() {
        long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis - lastTimeMillis <= 2000) {
            return true;
        }
        lastTimeMillis = currentTimeMillis;
        return false;
    }

    @Override
    public void onBackPressed() {
        // The editor fragments decide whether to close. Back finishes the activity directly only
        // when the fragment is none of these types.
        if (fragment instanceof SubmitFragment) {
            ((SubmitFragment) fragment).onBack();
        } else if (fragment instanceof ThreadFragmentNew) {
            ((ThreadFragmentNew) fragment).handleBackEvent();
        } else if (fragment instanceof ThreadFragment) {
            ((ThreadFragment) fragment).handleBackEvent();
        } else {
            finish();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // There is no enter animation for the screen underneath, and this screen slides down as it
        // exits.
        overridePendingTransition(0, z.td.R.anim.slide_out_down);
    }

    public void replaceFragment(AppBaseFragment fragment) {
        this.fragment = fragment;
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.fragment_container, fragment);
        // commitAllowingStateLoss lets the swap happen even after instance state has been saved,
        // at the cost of the transaction not being restored.
        fragmentTransaction.commitAllowingStateLoss();
    }
}
