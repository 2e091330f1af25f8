/*
 * Lets the user edit the server IP and port and a stored screen-size value. onCreate fills the
 * screen-size field from the private "SETTING" preferences, seeding 42 on first run, and initData
 * fills IP and port from UvmosManager. The OK button saves IP and port through UvmosManager,
 * starts its socket client with them and closes the screen; the screen-size button only writes the
 * preference.
 */
package com.huawei.uvmos.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.huawei.uvmos.client.R;
import com.huawei.uvmos.manage.UvmosManager;

/**
 * Setting activity
 */
public class SettingActivity extends Activity implements View.OnClickListener {
    private static final String TAG = "SettingActivity";
    private EditText ip_et;
    private EditText port_et;
    private EditText screen_size_et;
    private Button ok_btn;
    private Button screen_size_btn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting);
        ip_et = (EditText) findViewById(R.id.ip_et);
        port_et = (EditText) findViewById(R.id.port_et);
        screen_size_et = (EditText) findViewById(R.id.screen_size_et);
        // The screen-size button in onClick rewrites this same preferences file and these same
        // keys, so both paths must keep the names in step.
        SharedPreferences sp = getApplicationContext().getSharedPreferences("SETTING", MODE_PRIVATE);
        int screenSize = 0;
        boolean isSet = sp.getBoolean("is_set_screen_size", false);
        // On first launch the flag is absent, so the default 42 is stored and flagged; commit
        // writes synchronously, so a later read in this process sees it.
        if (!isSet) {
            SharedPreferences.Editor editor = sp.edit();
            editor.putBoolean("is_set_screen_size", true);
            editor.putInt("screen_size", 42);
            editor.commit();
            screenSize = 42;
        } else {
            // After the first launch the stored value wins; the fallback 42 only matters if the
            // flag exists without the size.
            screenSize = sp.getInt("screen_size", 42);
        }
        Log.e(TAG, "screenSize==" + screenSize);
        screen_size_et.setText(screenSize + "");
        ok_btn = (Button) findViewById(R.id.ok_btn);
        ok_btn.setOnClickListener(this);
        screen_size_btn = (Button) findViewById(R.id.screen_size_btn);
        screen_size_btn.setOnClickListener(this);
        initData();
    }

    /**
     * IP and port come from UvmosManager, not from this file's preferences, so they live wherever
     * saveUvMOSIpPort stores them.
     */
    private void initData() {
        UvmosManager uvmosManager = UvmosManager.getInstance();
        String ip = uvmosManager.getUvMOSIP(SettingActivity.this);
        int port = uvmosManager.getUvMOSPort(SettingActivity.this);
        ip_et.setText(ip);
        port_et.setText(port + "");
        Log.e(TAG, "initData(), get ip&port from SP:   ip==" + ip + "----port==" + port);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ok_btn) {
            try {
                String ip = ip_et.getText().toString();
                // An empty or non-numeric port throws NumberFormatException here, before anything
                // is saved, so the screen stays open with a toast.
                int port = Integer.parseInt(port_et.getText().toString());
                Log.e(TAG, "save ip&port to SP!   ip==" + ip + "---port==" + port);
                // Saving comes before connecting, so if connectSocket throws, the new IP and port
                // are already stored although the screen stays open.
                UvmosManager.getInstance().saveUvMOSIpPort(SettingActivity.this, ip, port);
                connectSocket(ip, port);
                finish();
            } catch (NumberFormatException e) {
                Toast.makeText(SettingActivity.this, "请输入合法端口号.", Toast.LENGTH_SHORT).show();
                Log.e(TAG, "port is illeagle!");
                e.printStackTrace();
            } catch (Exception e) {
                Toast.makeText(SettingActivity.this, "连接服务器失败，请检查网络.", Toast.LENGTH_SHORT).show();
                Log.e(TAG, "IP is illeagle!");
                e.printStackTrace();
            }
        } else if (v.getId() == R.id.screen_size_btn) {
            try {
                SharedPreferences sp = getApplicationContext().getSharedPreferences("SETTING", MODE_PRIVATE);
                SharedPreferences.Editor editor = sp.edit();
                editor.putBoolean("is_set_screen_size", true);
                // Parsing happens while the edit is being built, so bad input throws before commit
                // and the stored size stays unchanged.
                editor.putInt("screen_size", Integer.parseInt(screen_size_et.getText().toString()));
                editor.commit();
                Toast.makeText(getApplicationContext(), "Set screenSize success.", Toast.LENGTH_SHORT).show();
            } catch (NumberFormatException e) {
                Toast.makeText(getApplicationContext(), "Please input int value.", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void connectSocket(String ip, int port) {
        UvmosManager uvmosManager = UvmosManager.getInstance();
        uvmosManager.initSocketClient(SettingActivity.this, ip, port);
    }
}
