/*
 * Receives an auth response intent, both at creation and when a new intent reaches an existing
 * instance, and passes it to LarkUtils.handleIntent. On success it broadcasts the account and
 * cookie extras locally under the action "WLEntryActivity_success" and finishes. On failure it
 * shows the message as a long toast and stays open. Touch, create, pause and resume are also
 * reported to UemTracker.
 */
package com.huawei.it.xinsheng.wlapi

import android.content.Intent
import android.os.Bundle
import android.view.MotionEvent
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.huawei.hae.mcloud.bundle.base.util.DeviceUtils
import com.huawei.his.uem.sdk.UemTracker
import com.huawei.it.xinsheng.stub.LarkUtils
import androidx.localbroadcastmanager.content.LocalBroadcastManager

class WLEntryActivity : AppCompatActivity() {

    private fun handleIntent(intent: Intent?) {
        // These extras are read before processing so the success callback can forward them; each
        // is null if the intent or extra is absent.
        val account = intent?.getStringExtra("_wlapi_sendauth_resp_account")
        val cookie = intent?.getStringExtra("_wlapi_sendauth_resp_cookie")
        // The device id is set before LarkUtils runs, whether or not that processing later
        // succeeds.
        DeviceUtils.setDeviceId(this, intent?.getStringExtra("_wlapi_sendauth_resp_uuid"))
        LarkUtils.handleIntent(intent, object : LarkUtils.LarkListener {
            override fun onFail(code: Int, msg: String?) {
                Toast.makeText(this@WLEntryActivity, msg, Toast.LENGTH_LONG).show()
            }

            override fun onSucceed() {
                val wlIntent = Intent("WLEntryActivity_success")
                wlIntent.putExtra("username", account)
                wlIntent.putExtra("cookie", cookie)
                LocalBroadcastManager.getInstance(this@WLEntryActivity).sendBroadcast(wlIntent)
                finish()
            }
        })
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        UemTracker.onEventTouch(this, ev)
        return super.dispatchTouchEvent(ev)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        UemTracker.onCreate(this)
        super.onCreate(savedInstanceState)
        handleIntent(intent)
    }

    /**
     * When an existing instance is reused, onCreate does not run again, so the new intent is
     * handled here.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleIntent(intent)
    }

    override fun onPause() {
        UemTracker.onPause(this)
        super.onPause()
    }

    override fun onResume() {
        UemTracker.trackPageView(this as Any, "")
        super.onResume()
    }
}
