/*
 * Lets the user pick the device origin text shown for their mask, or set a custom one. After
 * layout, the header is filled from the active nickname record and the option list is built.
 * Tapping row 0 opens a text input whose result is uploaded through DeviceOriginModel; tapping any
 * other row applies that option locally. Each choice is kept in SpUtils under the mask id, with a
 * flag saying whether it is the saved custom model. The server reply comes back in
 * onMessageResponse, which puts the new model into the list and updates the local nickname record.
 */
package com.huawei.it.xinsheng.app.mine.setting;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.it.xinsheng.app.mine.R;
import com.huawei.it.xinsheng.app.mine.activity.InputTextActivity;
import com.huawei.it.xinsheng.app.mine.http.model.DeviceOriginModel;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseActivity;
import com.huawei.it.xinsheng.lib.publics.publics.config.NickInfo;
import com.huawei.it.xinsheng.lib.publics.publics.config.UserInfo;
import com.huawei.it.xinsheng.lib.publics.publics.manager.db.DBService;
import com.huawei.it.xinsheng.lib.publics.publics.manager.db.bean.Nick;
import com.huawei.it.xinsheng.lib.publics.publics.manager.db.dao.NickDao;
import com.huawei.it.xinsheng.lib.publics.video.model.BussMessageResponse;

import java.util.ArrayList;
import java.util.List;

import z.td.component.manager.commonadapter.abslistview.CommonAdapter;
import z.td.component.manager.commonadapter.abslistview.ViewHolder;
import com.huawei.it.xinsheng.main.manager.image.loader.ImageLoader;
import toast.ToastUtils;
import kit.app.base.util.AppUtils;
import z.td.component.utils.Logger2;
import com.huawei.it.xinsheng.lib.publics.publics.config.SpUtils;
import mine.support.lib.base.biz.common.DeviceOriginUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceOriginActivity extends AppBaseActivity implements BussMessageResponse {
    public String defineText;
    
    public String androidText;
    
    public ImageView faceView;
    
    public TextView nicknameView;
    
    public TextView deviceNameView;
    
    public ListView listView;
    
    public DeviceOriginModel model;
    
    public List<String> items;
    
    public CommonAdapter<String>  adapter;
    
    /**
     * Row text that gets the check mark in convertItem, compared with equals against each row
     * string.
     */
    public String currentModel;
    
    /**
     * Custom model saved for the mask, first read from NickInfo and later replaced by the value
     * the server confirms; when non-empty it sits at row 1.
     */
    public String savedModel;
    
    public String noShowText;
    
    public Nick nick;
    
    /**
     * Set only by refreshHeader when a registered user has an active nickname; it stays null for
     * visitors or when no record is found.
     */
    public String maskId;
    
    /**
     * Text returned by the input screen; it is used as the fallback when the server reply has no
     * data field.
     */
    public String newModel;
    
    @Override
    public int getContentLayoutId() {
        // Both themes use the same layout; only the theme differs between day and night.
        if (getDayOrNight()) {
            setTheme(R.style.DayTheme);
        } else {
            setTheme(R.style.NightTheme);
        }
        
        return R.layout.mine_device_origin_activity_day;
    }
    
    @Override
    public void initActionBarView(boolean isDay) {
        super.initActionBarView(isDay);
        setTitle(getString(R.string.device_origin_title));
        listenBackBtn(null);
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 256 is the request code that showInputDialog passes, so only results from that input
        // screen start an upload.
        if (RESULT_OK == resultCode && 256 == requestCode) {
            newModel = data.getStringExtra("result_data");
            // The mask id here comes from NickInfo, not from the field that refreshHeader sets.
            model.setMaskModel(AppUtils.getRequestTag() + "", NickInfo.getMaskId(), newModel);
            
            startLoading(R.string.on_loading);
        }
    }
    
    @Override
    public void initContentView(Bundle bundle) {
        faceView = (ImageView) findViewById(R.id.device_origin_face);
        nicknameView = (TextView) findViewById(R.id.device_origin_nickname);
        deviceNameView = (TextView) findViewById(R.id.device_origin_devicename);
        listView = (ListView) findViewById(R.id.device_origin_lv);
        
    }
    
    @Override
    public void initViewData() {
        // The work is posted to run on a later pass of the main thread. refreshHeader must run
        // before initData because initData reads maskId, which refreshHeader sets.
        getWindow().getDecorView().post(new Runnable() {

            @Override
            public void run() {
                refreshHeader();
                initData();
            }
        });
    }
    
    @Override
    public void initViewListener() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                String item = items.get(position);
                // Row 0 is the custom-model entry: it opens the input screen instead of selecting
                // an option.
                if (position == 0) {
                    showInputDialog();
                } else {
                    applyModel(item, position);
                }
                
            }
        });
    }
    
    public final void showInputDialog() {
        Bundle extras = new Bundle();
        extras.putString("activity_title", getString(R.string.device_origin_define_str));
        // Custom text is limited to 8 characters, and the current saved model is passed as the old
        // value.
        extras.putInt("input_max_length", 8);
        extras.putString("input_tip_msg", getString(R.string.input_text_tip_msg));
        extras.putString("input_old_mm", savedModel);
        InputTextActivity.start(this,extras,256);
    }
    
    /**
     * Selects a device model; the last list entry hides the device origin.
     */
    public final void applyModel(String item, int postsion) {
        this.currentModel = item;
        adapter.notifyDataSetChanged();
        String mMode = item;
        // The last row is the no-show option, so the marker string is stored instead of the row
        // text and the header shows the no-show label.
        if (postsion == items.size() - 1) {
            deviceNameView.setText(noShowText);
            mMode = "[*no_show*]";
        } else {
            String prefix = getString(R.string.card_come_from);
             item = prefix + item;
            // Only the part after the prefix is colored; for example, a 2-character prefix plus a
            // 7-character item gives a span over indices 2 to 8.
            deviceNameView.setText(buildColoredText(prefix.length(),item));
        }
        // The choice is stored under the bare mask id. The companion key maskId + "self_defin"
        // holds "1" when the stored value equals the saved custom model and "0" otherwise, and
        // initData checks it first.
        SpUtils.putString("xinsheng_bbs_sp", maskId, mMode);
        
        if (mMode.equals(savedModel)) {
            SpUtils.putString("xinsheng_bbs_sp", maskId + "self_defin", "1");
        } else {
            SpUtils.putString("xinsheng_bbs_sp", maskId + "self_defin", "0");
        }
    }
    
    public final void initData() {
        model = new DeviceOriginModel(this);
        model.addMessageResponse(this);
        // Each label gets eight trailing spaces. Row texts are stored with this padding, so values
        // read back in later runs still equal the row strings.
        defineText = getString(R.string.device_origin_define_str) + "        ";
        noShowText = getString(R.string.device_origin_noshow_str) + "        ";
        
        androidText = getString(R.string.device_origin_android_str) + "        ";
        if (!TextUtils.isEmpty(maskId)) {
            savedModel = NickInfo.getMModel(maskId);
        }
        // When the flag is "1", the current choice is the saved custom model; otherwise it is the
        // plain stored value. An empty value falls back to the Android label, and the stored
        // marker maps to the no-show row.
        String selfDefined = SpUtils.getString("xinsheng_bbs_sp", maskId + "self_defin", "");
        if (!TextUtils.isEmpty(selfDefined) && selfDefined.equals("1")) {
            currentModel = NickInfo.getMModel(maskId);
        } else {
            currentModel = SpUtils.getString("xinsheng_bbs_sp", maskId, "");
        }
        if (TextUtils.isEmpty(currentModel)) {
            currentModel = androidText;
        } else {
            if (currentModel.equals("[*no_show*]")) {
                currentModel = noShowText;
            }
            
        }
        // Without a saved model the rows are: custom entry, "Android", the device model, the
        // Android label, and no-show. A non-empty saved model is inserted at index 1, which pushes
        // the rest down by one.
        items = new ArrayList<String>();
        items.add(defineText);
        items.add("Android" + "        ");
        items.add(DeviceOriginUtils.DEVICE_MODEL + "        ");
         if (!TextUtils.isEmpty(savedModel)) {
         items.add(1, savedModel);
         }
        items.add(androidText);
        items.add(noShowText);
        adapter = new CommonAdapter<String>(this, items, R.layout.mine_device_origin_lv_item) {
            @Override
            public void convert(ViewHolder holder, String item, int position) {
                convertItem(holder, item, position);
            }
        };
        listView.setAdapter(adapter);
        
    }
    
    public final void convertItem(ViewHolder holder, String item, int position) {
        
        holder.setText(R.id.device_origin_item_tv, item);
        TextView rightArrowImageview = (TextView) holder.getView(R.id.device_origin_item_tv);
        if (position == 0) {
            Drawable drawable1 = getResources().getDrawable(R.drawable.right_arrow);
            // The width is also taken from the intrinsic height, so the icon is drawn as a square.
            drawable1.setBounds(0, 0, drawable1.getIntrinsicHeight(), drawable1.getIntrinsicHeight());
            rightArrowImageview.setCompoundDrawables(null, null, drawable1, null);
            
        } else {
            if (currentModel.equals(item)) {
                Drawable drawable2 = getResources().getDrawable(R.drawable.nick_selected_press);
                drawable2.setBounds(0, 0, drawable2.getIntrinsicHeight(), drawable2.getIntrinsicHeight());
                rightArrowImageview.setCompoundDrawables(null, null, drawable2, null);
            } else {
                rightArrowImageview.setCompoundDrawables(null, null, null, null);
                
            }
        }
    }
    
    @Override
    public void onMessageResponse(String requestId, String response, int status) {
        endLoading();
        try {
            JSONObject obj = new JSONObject(response);
            // A missing code defaults to "-1"; only "1" counts as success.
            String code = obj.optString("code", "-1");
              if(code.equals("1")){
                newModel = obj.optString("data", newModel);
                // When the old saved model is in the list, row 1 is overwritten with the new one;
                // otherwise the new model is inserted at row 1.
                if (items.contains(savedModel)) {
                    items.set(1, newModel);
                } else {
                    items.add(1, newModel);
                }
                
                // Updates the first stored nickname record for this mask, so the local record
                // holds the same model as the server.
                List<Nick> nickList =
                    DBService.get().queryRaw(Nick.class, " where " + NickDao.Properties.MASK_ID.columnName + " = ? ", maskId);
                if (nickList.size() > 0) {
                    Nick nick = nickList.get(0);
                    nick.setMModel(newModel);
                    DBService.get().update(nick);
                }
                savedModel = newModel;
                // Applying at position 1 makes the new model current. Because it now equals
                // savedModel, the self-defined flag is stored as "1".
                applyModel(savedModel, 1);
                ToastUtils.showToast(R.string.device_origin_operation_success);
            } else {
                // The server's desc text is shown when present; otherwise a generic failure
                // message is shown.
                ToastUtils.showToast(obj.optString("desc",getString(R.string.device_origin_operation_fail)));
            }
        }
        catch (JSONException e) {
            Logger2.error("---Exception---" + e.getMessage());
            ToastUtils.showToast(R.string.device_origin_operation_fail);
        }
        
    }
    
    public final void refreshHeader() {
        // Uses the first nickname whose status column is "1", and only for registered users (type
        // 1). Visitors get a fixed face and the visitor label, and maskId is left unset.
        List<Nick> nickList = DBService.get().queryRaw(Nick.class, " where " + NickDao.Properties.STATUS.columnName + " = ? ", "1");
        if (UserInfo.getUserType() == 1) {
            nick = nickList.isEmpty() ? null : nickList.get(0);
            if (nick != null) {
                String faceUrl = nick.getFaceUrl();
                String nickname = nick.getMaskName();
                maskId = nick.getMaskId();
                ImageLoader.getInstance().loadImage(this, faceView, faceUrl);
                nicknameView.setText(nickname);
            } else {
                faceView.setImageResource(R.drawable.forum_loading_default);
                nicknameView.setText("");
            }
        } else {
            faceView.setImageResource(R.drawable.face_visitor);
            nicknameView.setText(getResources().getString(R.string.visitor));
        }
        
        String prefix = getString(R.string.card_come_from);
        // The origin text comes from DeviceOriginUtils for whatever maskId is at this point, which
        // is null for visitors.
        String content = prefix + DeviceOriginUtils.getDeviceOrigin(DeviceOriginActivity.this, maskId);
        Spannable spannContent = buildColoredText(prefix.length(), content);
        deviceNameView.setText(spannContent);
    }
    
    public final Spannable buildColoredText(int start, String content) {
        Spannable spannContent = new SpannableString(content);
        // With SPAN_EXCLUSIVE_EXCLUSIVE, text inserted at either edge of the span does not take
        // the color.
        spannContent.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.orange)), start, spannContent.length(),
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannContent;
    }
    
}
