package com.huawei.it.xinsheng.news.activity;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.huawei.it.xinsheng.AppServer;
import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.lib.publics.app.login.AutoLoginManager;
import com.huawei.it.xinsheng.lib.publics.publics.config.NickInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The older "my QR code" screen shows the user's name and a code that others scan to find the user's mask. */
@RunWith(RobolectricTestRunner.class)
public class MyQrCodeTest {

    @Test
    public void theCodeNamesTheUsersMask() throws Exception {
        AppServer.start().signIn("alice", "alice-pw");
        // the login's user data keeps the mask in use (the code is the mask's)
        AutoLoginManager.reqUserInfo("", RuntimeEnvironment.getApplication());
        AppServer.await(() -> "20001".equals(NickInfo.getMaskId()), 10000);
        MyQrCodeActivity screen = Robolectric.buildActivity(MyQrCodeActivity.class).setup().get();
        AppServer.await(() -> screen.qrCodeView.getDrawable() != null, 10000);
        assertEquals("Alice", ((TextView) screen.findViewById(R.id.tv_news_title_name)).getText().toString());

        Bitmap code = ((BitmapDrawable) screen.qrCodeView.getDrawable()).getBitmap();
        int[] pixels = new int[code.getWidth() * code.getHeight()];
        code.getPixels(pixels, 0, code.getWidth(), 0, 0, code.getWidth(), code.getHeight());
        String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(code.getWidth(), code.getHeight(), pixels)))).getText();
        assertEquals(MyQrCodeActivity.QR_URL_PREFIX + "20001", text);
    }
}
