package com.huawei.it.xinsheng.app.video.holder;

import android.content.Context;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.huawei.it.xinsheng.app.video.R;

import z.td.component.utils.Logger2;

import com.huawei.it.xinsheng.news.bean.BaseBean;
import z.td.component.holder.base.BaseHolder;

/**
 * One labelled slider row that edits a single danmaku setting. refreshView sizes the slider from
 * the adapter and places it at zdataIndex; dragging updates zdataIndex and the value text live,
 * and releasing the slider broadcasts the data and saves its index through VideoBarrageSetHolder.
 * BarrageSetData pairs a type key, a label, the current index and the adapter that turns the index
 * into text and a real value.
 */
public class VideoBarrageSetItemHolder extends BaseHolder<VideoBarrageSetItemHolder.BarrageSetData>
        implements SeekBar.OnSeekBarChangeListener{

    public interface IBarrageDataAdapter<T> {
        /**
         * 根据进度条返回数据描述
         */
        String getDataDescByProgress(int i);

        /**
         * 根据数据进度条返回真数据
         */
        T getDataByProgress(int i);

        /**
         * 返回数据大小
         */
        int getDataSize();
    }
    /**
     * Equality and hash use only type, so entries with the same key are equal whatever their
     * index. equals calls this.type.equals, so type must be non-null when comparing against
     * another BarrageSetData.
     */
    public static class BarrageSetData<T> extends BaseBean {
        private IBarrageDataAdapter<T> iBarrageDataAdapter;
        public String type;
        public String desc;
        /**
         * Slider position rather than the setting value; getRealValue converts it.
         */
        public int zdataIndex;

        /**
         * @param type             关键字
         * @param desc             描述
         * @param zdataIndex       数据位置
         * @param iBarrageDataAdapter 转化接口
         */
        public BarrageSetData(String type, String desc,
                              int zdataIndex, IBarrageDataAdapter<T> iBarrageDataAdapter) {
            this.type = type;
            this.desc = desc;
            this.zdataIndex = zdataIndex;
            this.iBarrageDataAdapter = iBarrageDataAdapter;
        }


        public T getRealValue() {
            // The adapter does the conversion, e.g. a speed entry at index 3 returns about 1.0.
            return iBarrageDataAdapter.getDataByProgress(zdataIndex);
        }

        @Override
        public String toString() {
            return "BarrageSetData{" +
                    "iBarrageDataAdapter=" + iBarrageDataAdapter +
                    ", type='" + type + '\'' +
                    ", desc='" + desc + '\'' +
                    ", zdataIndex=" + zdataIndex +
                    ", realValue=" + getRealValue() +
                    '}';
        }

        @Override
        public boolean equals(Object obj) {
            if (obj != null && obj instanceof BarrageSetData) {
                return this.type.equals(((BarrageSetData) obj).type);
            }
            return super.equals(obj);
        }

        @Override
        public int hashCode() {
            return type != null ? type.hashCode() : 0;
        }
    }

    /**
     * Both mappings between stored index and slider progress are identity, so index and progress
     * are the same number.
     */
    private static int getProgressData(int value) {
        return value;
    }

    private static int getRealData(int value) {
        return value;
    }

    private SeekBar sb_video_barrageset_seek;
    private TextView tv_video_barrageset_desc;
    private TextView tv_video_barrageset_values;

    public VideoBarrageSetItemHolder(Context context) {
        super(context);
    }

    @Override
    public void initListener() {
        super.initListener();
        sb_video_barrageset_seek.setOnSeekBarChangeListener(this);
    }

    @Override
    public View initView() {
        View itemView = inflateByLayoutId(R.layout.popup_video_barrage_setitem);
        sb_video_barrageset_seek = (SeekBar) itemView.findViewById(R.id.sb_video_barrageset_seek);
        tv_video_barrageset_desc = (TextView) itemView.findViewById(R.id.tv_video_barrageset_desc);
        tv_video_barrageset_values = (TextView) itemView.findViewById(R.id.tv_video_barrageset_values);
        return itemView;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        BarrageSetData data = (BarrageSetData) getData();
        // Progress is read back from the seek bar; only user moves change zdataIndex, while
        // programmatic setProgress only refreshes the text.
        progress = getRealData(seekBar.getProgress());
        if (fromUser)
            data.zdataIndex = progress;
        tv_video_barrageset_values.setText(data.iBarrageDataAdapter.getDataDescByProgress(progress));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        BarrageSetData data = (BarrageSetData) getData();
        Logger2.debug(data.toString());
        VideoBarrageSetHolder.sendBroadcast(mContext, data);
        VideoBarrageSetHolder.writeBarrageSetData(data);
    }

    @Override
    public void refreshView() {
        BarrageSetData data = (BarrageSetData) getData();
        tv_video_barrageset_desc.setText(data.desc);
        // Max is set before progress so a saved index is not clamped by an older, smaller maximum.
        sb_video_barrageset_seek.setMax(getProgressData(data.iBarrageDataAdapter.getDataSize()));
        sb_video_barrageset_seek.setProgress(getProgressData(data.zdataIndex));
        // Sets the value text directly, since setProgress may not call the listener when the
        // progress is unchanged.
        tv_video_barrageset_values.setText(data.iBarrageDataAdapter.getDataDescByProgress(data.zdataIndex));
    }
}
