/*
 * Shows the video upload protocol. The screen is titled from a string resource and has a back
 * button. The bundled HTML asset is read fully into memory and rendered with Html.fromHtml into
 * the TextView that initContentView looked up, so initViewData needs protocolView to be set
 * already.
 */
package com.huawei.it.xinsheng.app.video;

import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseActivity;

import z.td.component.utils.Logger2;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class UploadProtocolActivity extends AppBaseActivity{

    public TextView protocolView;
    @Override
    public int getContentLayoutId() {
        return R.layout.activity_layout_protocol;
    }

    @Override
    public void initActionBarView(boolean day) {
        super.initActionBarView(day);
        setTitle(getString(R.string.upload_protocol));
        listenBackBtn(null);
    }

    @Override
    public void initContentView(Bundle savedInstanceState) {
        protocolView = findViewById(R.id.tv_protocol);
    }

    @Override
    public void initViewListener() {

    }

    @Override
    public void initViewData() {
        InputStream in = null;
        ByteArrayOutputStream out = null;

        try {
            in = this.getAssets().open("VideoUploadProtocolCN.html");
            out = new ByteArrayOutputStream();
            byte[] buff = new byte[8224];
            int len;
            // Copies in chunks until read returns -1 at end of stream; len may be less than the
            // buffer size, so only that many bytes are written.
            while ((len = in.read(buff)) != -1) {
                out.write(buff, 0, len);
            }

            // ByteArrayOutputStream.toString decodes with the platform default charset.
            protocolView.setText(Html.fromHtml(out.toString()));

        } catch (IOException e) {
            // On a read failure only a debug line is logged and the view keeps whatever text it
            // had.
            Logger2.debug("---Exception---" + e.getMessage());
        } finally {
            // Each stream is closed in its own try so that a failing close on one still lets the
            // other close.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void gestureFinishActivity() {
        super.gestureFinishActivity();
    }

    @Override
    public void normalFinishActivity() {
        super.normalFinishActivity();
    }
}
