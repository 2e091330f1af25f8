/*
 * After the parent's startup runs, flags the launch intent when the shortcut's requested language
 * differs from the app's current one, and copies a non-empty "zdata" extra into "shortcutData".
 */
package com.huawei.it.xinsheng.widget;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.huawei.it.xinsheng.LaunchActivity;
import com.huawei.it.xinsheng.stub.AppConfigs;

public class ShortcutLaunchActivity extends LaunchActivity {
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Intent intent = getIntent();
    if (intent != null) {
      String shortcutLang = intent.getStringExtra("lang");
      // Any value other than "en", including a missing extra, counts as Chinese, so a lang-less
      // shortcut flags a change only in an English app.
      boolean isEnglish = "en".equals(shortcutLang);
      if (AppConfigs.isEnglish != isEnglish) { //不一致，改变语言
        intent.putExtra("shortcutIntoChangLang", true);
      }

      String zdata = intent.getStringExtra("zdata");
      // An empty or absent zdata leaves shortcutData unset.
      if (!TextUtils.isEmpty(zdata)) {
        intent.putExtra("shortcutData", zdata);
      }

      Log.e("XsExternalIntentHelper", String.valueOf(zdata));
    }
    Log.e("XsExternalIntentHelper", "ShortcutLaunchActivity");
  }
}
