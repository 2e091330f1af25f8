/*
 * About screen that shows a QR code image and the installed version name, and closes on a long
 * rightward swipe. initLayout sets the image width to two thirds of the screen, computes the swipe
 * threshold and builds the GestureDetector. dispatchTouchEvent feeds every touch into that
 * detector before the views see it, and FlingGestureListener finishes the activity when the fling
 * is wide enough.
 */
package com.huawei.it.xinsheng.bbs.activity.setting;

import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.main.base.BaseActivity;
import com.huawei.it.xinsheng.main.util.AppConfig;
import com.huawei.it.xinsheng.main.util.AppInfo;
import com.huawei.it.xinsheng.main.util.Logger;

public class QrcodActivity extends BaseActivity implements View.OnClickListener {
    private GestureDetector flingFinishDetector;
    /**
     * Minimum horizontal travel in pixels for a closing fling: half the screen width, set in
     * initLayout.
     */
    private int flingThreshold;
    private ImageView qrcodImage;
    private TextView versionText;
    private int imageWidth = 0;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_left:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 手势识别到滑动时，将事件改为取消后再分发给子视图
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // When onFling has handled the gesture and closed the screen, the event is turned into a
        // cancel so child views drop any pressed state instead of taking it as a click.
        if (flingFinishDetector.onTouchEvent(ev)) {
            ev.setAction(MotionEvent.ACTION_CANCEL);
        }
        return super.dispatchTouchEvent(ev);
    }

    /** 标题栏布局 */
    @Override
    protected int getTitleBarLayout() {
        return R.layout.title_bar;
    }

    @Override
    protected boolean hasTitleBar() {
        return true;
    }

    @Override
    protected void applyTitleBarTheme(boolean isDayModel) {
        super.applyTitleBarTheme(isDayModel);
        setTitleText(getString(R.string.prcod_desc));
        setLeftClickListener(null);
    }

    @Override
    protected void initLayout() {
        String versionName = AppInfo.getVersionName(QrcodActivity.this,
                AppConfig.packageName);
        versionText.setText(getResources().getString(R.string.current_versionname) + versionName);
        // Example: on a 1080 px wide screen the fling threshold is 540 px and the image width 720
        // px.
        flingThreshold = getResources().getDisplayMetrics().widthPixels / 2;
        imageWidth = getResources().getDisplayMetrics().widthPixels * 2 / 3;
        ViewGroup.LayoutParams layoutParam = qrcodImage.getLayoutParams();
        layoutParam.width = imageWidth;
        Logger.d("AboutUsActivity", "desity:" + getResources().getDisplayMetrics().density);
        Logger.d("AboutUsActivity", "densityDpi:" + getResources().getDisplayMetrics().densityDpi);
        // dispatchTouchEvent calls this detector, so it has to exist before touches arrive.
        flingFinishDetector = new GestureDetector(getBaseContext(), new FlingGestureListener());

    }

    @Override
    protected void initListeners() {
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        setContentView(R.layout.qrcod_layout);
        qrcodImage = (ImageView) findViewById(R.id.image_qrcod);
        versionText = (TextView) findViewById(R.id.tv_version_code);
    }

    public class FlingGestureListener extends GestureDetector.SimpleOnGestureListener {

        /**
         * GestureDetector passes the down event first, so here e2 is the start and e1 the end of
         * the gesture, and x below is start minus end; the fling must also move more sideways than
         * up or down.
         */
        @Override
        public boolean onFling(MotionEvent e2, MotionEvent e1, float velocityX, float velocityY) {
            boolean result = false;

            // 水平方向滑动的距离大于垂直方向
            if (e2 != null && e1 != null && (Math.abs(e2.getX() - e1.getX()) > Math.abs(e2.getY() - e1.getY()))) {

                float x = e2.getX() - e1.getX();
                // A negative x means the finger moved right; down at 100 and up at 700 gives -600,
                // which passes a -540 threshold and closes the screen, while a leftward or shorter
                // swipe returns false.
                if (x <= -flingThreshold) {
                    // 右滑
                    QrcodActivity.this.finish();
                    overridePendingTransition(R.anim.right_push_in, R.anim.right_push_out);
                    result = true;
                }
            }
            return result;
        }
    }

}
