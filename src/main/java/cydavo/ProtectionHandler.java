package cydavo;

import android.content.Intent;
import android.os.Handler;
import android.webkit.WebView;

import java.io.InputStream;
import java.io.OutputStream;

public interface ProtectionHandler {
    void protectStream(InputStream inStream, OutputStream outStream, WebView webView, Handler handler, ProtectionCallback callback);

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
