/*
 * Builds the danmaku settings panel as five slider rows: maximum count, speed, transparency, font
 * size and shadow. Each row is described by a BarrageSetData whose adapter maps a slider index to
 * display text and to the real value. Before a row is shown, the saved index is read from SpUtils
 * under "video.barrageset." plus the type key, with the built-in default as fallback. The static
 * factories, read/write helpers and sendBroadcast are also used by the row holder, which saves and
 * broadcasts when a drag ends.
 */
package com.huawei.it.xinsheng.app.video.holder;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.huawei.it.xinsheng.app.video.R;

import java.util.ArrayList;
import java.util.List;

import com.huawei.it.xinsheng.lib.publics.publics.config.SpUtils;
import app.utils.ResourceUtils;

import z.td.component.constant.Broadcast;
import z.td.component.holder.base.BoxBaseHolder;

public class VideoBarrageSetHolder extends BoxBaseHolder {

    /**
     * Action of the intent sent by sendBroadcast whenever a setting slider is released.
     */
    public static final String ACTION_RECIEVER_BARRAGE_SETTING = "action_video_barrage_setting";
    public static final String ACTION_RECIEVER_BARRAGE_SWITCH = "action_video_barrage_switch";//开关操作


    /**
     * Type keys are used both as the stored-preference key suffix and as the equality key of
     * BarrageSetData.
     */
    public static final String TYPE_RECIEVER_BARRAGE_NUMBER_SETTING = "barrage_number";//最大显示数量
    public static final String TYPE_RECIEVER_BARRAGE_SPEED_SETTING = "barrage_speed";//弹幕移动速度
    public static final String TYPE_RECIEVER_BARRAGE_TRANSPARENT_SETTING = "barrage_transparent";//弹幕透明度
    public static final String TYPE_RECIEVER_BARRAGE_FONTSIZE_SETTING = "barrage_fontsize";//弹幕大小
    public static final String TYPE_RECIEVER_BARRAGE_SHADOW_SETTING = "barrage_shadow";//弹幕阴影


    private LinearLayout ll_contain;

    public VideoBarrageSetHolder(Context context) {
        super(context);
    }

    @Override
    public View initView() {
        View itemView = inflateByLayoutId(R.layout.popup_video_barrage_set);
        ll_contain = (LinearLayout) itemView.findViewById(R.id.ll_contain);
        return itemView;
    }

    @Override
    public void refreshView() {
        super.refreshView();
        // Old rows are removed so each refresh rebuilds exactly five.
        ll_contain.removeAllViews();

        List<VideoBarrageSetItemHolder.BarrageSetData> datas = new ArrayList<>();
        datas.add(cBarrageNumberData());
        datas.add(cBarrageSpeedData());
        datas.add(cBarrageTransparentData());
        datas.add(cBarrageFontsizeData());
        datas.add(cBarrageShadowData());
        for (VideoBarrageSetItemHolder.BarrageSetData<Object> data : datas) {
            // Replaces the factory default index with the saved one, if any, before the row
            // renders it.
            readBarrageSetData(data);
            VideoBarrageSetItemHolder holder = new VideoBarrageSetItemHolder(mContext);
            ll_contain.addView(holder.getRootView(), createLayoutParams());
            holder.setData(data);
        }

    }

    private LinearLayout.LayoutParams createLayoutParams() {
        // Height 0 with weight 1 splits the panel's height equally among the rows.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 0);
        params.weight = 1;
        return params;
    }

    /**
     * Default index 79 and size 79 give a slider range of 0 to 79. Index i means i+1 items, e.g.
     * index 9 shows "10" and yields 10, while the top index 79 shows the unlimited label and
     * yields 0.
     */
    public static VideoBarrageSetItemHolder.BarrageSetData<Integer> cBarrageNumberData() {
        VideoBarrageSetItemHolder.BarrageSetData<Integer> barrageSetData = new VideoBarrageSetItemHolder.BarrageSetData<>(
                TYPE_RECIEVER_BARRAGE_NUMBER_SETTING,
                ResourceUtils.getString(R.string.vidoe_barrage_max_number),
                79,
                new VideoBarrageSetItemHolder.IBarrageDataAdapter<Integer>() {
                    @Override
                    public String getDataDescByProgress(int i) {
                        return i == 79 ? ResourceUtils.getString(R.string.video_barrage_unit_unlimited) : (i + 1) + "";
                    }

                    @Override
                    public Integer getDataByProgress(int i) {
                        return i == 79 ? 0 : i + 1;
                    }

                    @Override
                    public int getDataSize() {
                        return 79;
                    }
                }
        );
        return barrageSetData;
    }

    /**
     * 移动速度
     */
    public static VideoBarrageSetItemHolder.BarrageSetData<Float> cBarrageSpeedData() {
        // Default index 3 with size 6 gives a range of 0 to 6. Index i shows i+4 seconds and
        // yields 0.7+0.1i, so the default shows 7 and yields about 1.0, and index 6 shows 10 and
        // about 1.3.
        return new VideoBarrageSetItemHolder.BarrageSetData<>(
                TYPE_RECIEVER_BARRAGE_SPEED_SETTING,
                ResourceUtils.getString(R.string.video_barrage_speed),
                3,
                new VideoBarrageSetItemHolder.IBarrageDataAdapter<Float>() {
                    @Override
                    public String getDataDescByProgress(int i) {
                        return (i + 4) + ResourceUtils.getString(R.string.video_barrage_unit_sec);
                    }

                    @Override
                    public Float getDataByProgress(int i) {
                        return 0.7f + i * 0.1f;
                    }

                    @Override
                    public int getDataSize() {
                        return 6;
                    }
                }
        );
    }

    /**
     * 透明度
     */
    public static VideoBarrageSetItemHolder.BarrageSetData<Float> cBarrageTransparentData() {
        // Default index 100 with size 100 gives a range of 0 to 100. Index i shows "i%" and yields
        // i×0.01, so the default is fully opaque at 1.0.
        return new VideoBarrageSetItemHolder.BarrageSetData<>(
                TYPE_RECIEVER_BARRAGE_TRANSPARENT_SETTING,
                ResourceUtils.getString(R.string.video_barrage_transparent),
                100,
                new VideoBarrageSetItemHolder.IBarrageDataAdapter<Float>() {
                    @Override
                    public String getDataDescByProgress(int i) {
                        return i + "%";
                    }

                    @Override
                    public Float getDataByProgress(int i) {
                        return (float) i * 0.01f;
                    }

                    @Override
                    public int getDataSize() {
                        return 100;
                    }
                }
        );
    }

    /**
     * 字体大小
     */
    public static VideoBarrageSetItemHolder.BarrageSetData<Float> cBarrageFontsizeData() {
        // Default index 5 with size 15 gives a range of 0 to 15. Index i yields 0.5+0.1i, so the
        // default yields 1.0 and index 15 yields 2.0.
        return new VideoBarrageSetItemHolder.BarrageSetData<>(
                TYPE_RECIEVER_BARRAGE_FONTSIZE_SETTING,
                ResourceUtils.getString(R.string.video_barrage_font_size),
                5,
                new VideoBarrageSetItemHolder.IBarrageDataAdapter<Float>() {
                    @Override
                    public String getDataDescByProgress(int i) {
                        // Multiplying by 1000, truncating to int and dividing again keeps at most
                        // three decimals, hiding float noise in the label.
                        return (int) ((0.5f + i * 0.1f) * 1000) * 1.0 / 1000 + ResourceUtils.getString(R.string.video_barrage_unit_double);
                    }

                    @Override
                    public Float getDataByProgress(int i) {
                        return 0.5f + i * 0.1f;
                    }

                    @Override
                    public int getDataSize() {
                        return 15;
                    }
                }
        );
    }

    /**
     * 阴影大小
     */
    public static VideoBarrageSetItemHolder.BarrageSetData<Float> cBarrageShadowData() {
        // Default index 0 with size 15 gives a range of 0 to 15. Index i yields 2.8+0.1i, so 2.8
        // at the default and 4.3 at the top; the label is trimmed to three decimals the same way
        // as font size.
        return new VideoBarrageSetItemHolder.BarrageSetData<>(
                TYPE_RECIEVER_BARRAGE_SHADOW_SETTING,
                ResourceUtils.getString(R.string.video_barrage_shadow),
                0,
                new VideoBarrageSetItemHolder.IBarrageDataAdapter<Float>() {
                    @Override
                    public String getDataDescByProgress(int i) {
                        return (int) ((2.8f + i * 0.1f) * 1000) * 1.0 / 1000 + " px";
                    }

                    @Override
                    public Float getDataByProgress(int i) {
                        return 2.8f + i * 0.1f;
                    }

                    @Override
                    public int getDataSize() {
                        return 15;
                    }
                }
        );
    }

    /**
     * Only the slider index is stored, never the real value, so changing an adapter's mapping
     * changes what a saved index means.
     */
    public static void writeBarrageSetData(VideoBarrageSetItemHolder.BarrageSetData data) {
        SpUtils.putInt("com.huawei.setting", "video.barrageset." + data.type, data.zdataIndex);
    }

    public static VideoBarrageSetItemHolder.BarrageSetData readBarrageSetData(VideoBarrageSetItemHolder.BarrageSetData data) {
        // The object's current index is the fallback when nothing is saved; the same object is
        // updated and returned.
        data.zdataIndex = SpUtils.getInt("com.huawei.setting", "video.barrageset." + data.type, data.zdataIndex);
        return data;
    }

    public static void sendBroadcast(Context context, VideoBarrageSetItemHolder.BarrageSetData data) {
        Intent intent = new Intent(ACTION_RECIEVER_BARRAGE_SETTING);
        // Receivers get the whole BarrageSetData under "zdata" and can read its index or type.
        intent.putExtra("zdata", data);
        Broadcast.send2(intent);
    }


}
