/*
 * Builds a panel of selectable line items and quality items from an IVideoUseQualityable, and
 * hides the panel after a delay. bind must run first: it copies the line index, quality index,
 * quality name and audio-only flag from the source, builds both rows, wires the audio switch and
 * schedules the hide. A click on an item or on the switch marks the choice, writes it back through
 * zsetLineIndex, zsetQualityIndex or setOnlyAudio, and reports it to the QualityChangeListener.
 * The click then reschedules the hide at 200 ms. The fields lineIndex, qualityIndex, qualityName
 * and onlyAudio are the panel's copy of the selection, and every handler reads and updates them.
 */
package com.huawei.it.xinsheng.app.video.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.it.xinsheng.app.video.R;
import com.huawei.it.xinsheng.lib.publics.publics.base.ScreenManager;
import com.huawei.it.xinsheng.lib.publics.video.player.interfaces.bean.IVideoUseQualityable;
import com.huawei.it.xinsheng.lib.widget.switchbutton.SlipButton;

import app.utils.ResourceUtils;
import app.listener.OnChangeListener;

import java.util.List;

public class LineQualitySwitchView extends LinearLayout {
    public LinearLayout lineContainer;
    public LinearLayout qualityContainer;
    public SlipButton onlyAudioSwitch;
    public TextView lineLabel;
    public TextView audioLabel;

    public boolean hideAudioControls;
    public IVideoUseQualityable<?> qualityable;
    public QualityChangeListener qualityChangeListener;

    public int lineIndex;
    public int qualityIndex;
    public String qualityName;
    public boolean onlyAudio;
    public int itemMargin;
    public Context context;

    public LineQualitySwitchView(Context context) {
        super(context);
        this.context = context;
        findViews();
    }

    public LineQualitySwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        findViews();
    }

    /**
     * Wraps one inflated item and stores itself as the view's tag, so deselectChildren can get it
     * back from any child of a container.
     */
    public class QualityItem{
        public View itemView;
        public TextView qualityText;

        public QualityItem(Context context) {
            itemView = ResourceUtils.inflate(context, R.layout.video_quality_item);
            qualityText = itemView.findViewById(R.id.quality_item);
            itemView.setTag(this);
        }

        public void setChecked(boolean checked){
            if (checked){
                qualityText.setTextColor(Color.parseColor("#ff8833"));
                itemView.setBackgroundResource(R.drawable.bg_round_rect);
            }else {
                qualityText.setTextColor(Color.WHITE);
                itemView.setBackgroundResource(R.color.transparent);
            }
        }

        public void setText(String text){
            qualityText.setText(text);
        }
    }

    /**
     * The listener is removed before the state is set, so any callback that setChangeState might
     * make finds no handler and nothing is reported.
     */
    public final void setupOnlyAudioSwitch() {
        onlyAudioSwitch.setOnChangedListener(null);
        onlyAudioSwitch.setChangeState(onlyAudio);
        onlyAudioSwitch.setOnChangedListener(new OnChangeListener() {
            @Override
            public void onChanged(boolean checkState) {
                // onlyAudio is toggled from its own value, and checkState is not read.
                onlyAudio = !onlyAudio;
                qualityable.setOnlyAudio(onlyAudio);
                qualityChangeListener.onQualityChanged(qualityIndex, qualityName, onlyAudio);
                postHideDelayed(200);
            }
        });
    }

    public final void postHideDelayed(int time){
        // Earlier pending messages are removed first, so only the latest delay applies. Example:
        // bind() queues 5000 ms, a click queues 200 ms, and the panel hides at 200 ms.
        hideHandler.removeMessages(1);
        hideHandler.sendEmptyMessageDelayed(1, time);
    }

    public HideHandler hideHandler = new HideHandler();

    /**
     * Created on the thread that constructs the view, so message 1 is handled on that thread's
     * looper. INVISIBLE keeps the panel's layout space.
     */
    public class HideHandler extends Handler{
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 1:
                    setVisibility(View.INVISIBLE);
                    break;
            }
        }
    }

    public final void populateLines() {
        // The audio label and switch are hidden when hideAudioControls is true, and stay visible
        // when it is false.
        if (hideAudioControls) {
            audioLabel.setVisibility(View.GONE);
            onlyAudioSwitch.setVisibility(View.GONE);
        }
        // Converts 20 density units to pixels, so density 3.0 gives 60 px. populateQualities
        // reuses this margin, so it must be set before that method runs.
        itemMargin = (int) (ScreenManager.getDensity(context) * 20);
        List<String> lines = qualityable.zgetLineList();
        lineContainer.removeAllViews();
        // With a null list, or fewer than two lines, there is nothing to switch between, so the
        // label and the row are hidden. For example, a single-line source shows only the quality
        // row.
        if (lines == null || lines.size() < 2) {
            lineLabel.setVisibility(View.GONE);
            lineContainer.setVisibility(View.GONE);
        }else {
            for (int line =0 ; line<lines.size();line++){
                String name = lines.get(line);
                final QualityItem item = new QualityItem(context);
                item.setChecked(line == lineIndex);
                item.setText(name);
                lineContainer.addView(item.itemView);
                // These are the params that addView assigned, so the margin can only be changed
                // after the item is added.
                LinearLayout.LayoutParams lp = (LayoutParams) item.itemView.getLayoutParams();
                lp.rightMargin = itemMargin;
                final int finalLine = line;
                item.itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deselectChildren(lineContainer);
                        item.setChecked(true);
                        lineIndex = finalLine;
                        // The current quality index is sent after the new line index and then read
                        // back, so qualityIndex holds whatever index the source keeps for the new
                        // line. The name is then looked up in the quality list as it stands after
                        // the switch.
                        qualityable.zsetLineIndex(finalLine);
                        qualityable.zsetQualityIndex(qualityIndex);
                        qualityIndex = qualityable.zgetQualityIndex();
                        qualityName = qualityable.zgetQualityList().get(qualityIndex).name;
                        qualityChangeListener.onQualityChanged(qualityIndex, qualityName, onlyAudio);
                        postHideDelayed(200);
                    }
                });
            }
        }
        // The quality row is built for the current lineIndex even when the line row is hidden.
        populateQualities(lineIndex, qualityable.zgetQualityList());
    }

    public final void findViews() {
        ResourceUtils.inflate(context, R.layout.line_quality_switch, this);
        lineLabel = (TextView) findViewById(R.id.tv_line);
        audioLabel = (TextView) findViewById(R.id.tv_audio);
        lineContainer = (LinearLayout) findViewById(R.id.video_line_container);
        qualityContainer = (LinearLayout) findViewById(R.id.video_quality_container);
        onlyAudioSwitch = (SlipButton) findViewById(R.id.video_only_audio);
    }

    /**
     * Rebuilds the quality row. The item at the position equal to the field qualityIndex starts
     * out checked. Click handlers keep this qualities list and use it to look up the chosen name.
     */
    public final void populateQualities(final int lineIndex, final List<? extends IVideoUseQualityable.QualityBean<?>> qualities) {
        qualityContainer.removeAllViews();
        for (int index = 0; index < qualities.size(); index++) {
            final IVideoUseQualityable.QualityBean quality = qualities.get(index);
            final QualityItem item = new QualityItem(context);
            item.setChecked(index == qualityIndex);
            item.setText(quality.name);
            qualityContainer.addView(item.itemView);
            LinearLayout.LayoutParams lp = (LayoutParams) item.itemView.getLayoutParams();
            lp.rightMargin = itemMargin;
            final int finalIndex = index;
            item.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    deselectChildren(qualityContainer);
                    item.setChecked(true);
                    // Commits the current line index to qualityable, together with the chosen
                    // quality.
                    qualityable.zsetLineIndex(LineQualitySwitchView.this.lineIndex);
                    // The field is set and passed in one expression, so the name lookup and the
                    // listener below see the new index. For example, clicking the third item sets
                    // qualityIndex to 2.
                    qualityable.zsetQualityIndex(LineQualitySwitchView.this.qualityIndex = finalIndex);
                    qualityable.setOnlyAudio(onlyAudio);
                    qualityName = qualities.get(LineQualitySwitchView.this.qualityIndex).name;
                    qualityChangeListener.onQualityChanged(finalIndex, qualityName, onlyAudio);
                    postHideDelayed(200);
                }
            });
        }
    }

    /**
     * Every child must carry a QualityItem tag, as the QualityItem constructor sets it, or the
     * cast fails.
     */
    public final void deselectChildren(LinearLayout container) {
        for (int index = 0; index < container.getChildCount(); index++) {
            ((QualityItem) container.getChildAt(index).getTag()).setChecked(false);
        }
    }

    /**
     * Must run before any method that uses qualityable. The source's quality index must be a valid
     * position in zgetQualityList, or get fails.
     */
    public void bind(IVideoUseQualityable<?> quality, boolean hideAudioControls, QualityChangeListener qualityChangeListener) {
        this.qualityable = quality;
        this.qualityChangeListener = qualityChangeListener;
        lineIndex = qualityable.zgetLineIndex();
        qualityIndex = qualityable.zgetQualityIndex();
        qualityName = qualityable.zgetQualityList().get(qualityIndex).name;
        onlyAudio = qualityable.isOnlyAudio();
        // Set before populateLines, which reads this flag to decide whether the audio controls are
        // shown.
        this.hideAudioControls = hideAudioControls;
        populateLines();
        setupOnlyAudioSwitch();
        postHideDelayed(2000+3000);
    }

    /**
     * Receives the quality index, its name and the audio-only flag after each change made in the
     * panel. Line switches report the quality index that was read back from the source.
     */
    public interface QualityChangeListener{
        void onQualityChanged(int qualityIndex, String qualityName, boolean onlyAudio);
    }
}
