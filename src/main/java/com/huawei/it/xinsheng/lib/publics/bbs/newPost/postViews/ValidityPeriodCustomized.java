/*
 * Builds a tappable row 44dp high that shows the field name, the chosen duration, a flexible
 * spacer and an arrow icon. Tapping the row opens a duration picker dialog, which is created on
 * the first tap and reused afterwards; the selection is written into the duration label as text.
 * That label is the field's content: getContent reads it and setContent writes it directly,
 * without going through the dialog.
 */
package com.huawei.it.xinsheng.lib.publics.bbs.newPost.postViews;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.bbs.newPost.fragment.PostFragment;
import com.huawei.it.xinsheng.lib.publics.bbs.newPost.postData.PostTypeBean;
import com.huawei.it.xinsheng.lib.publics.bbs.view.vote.VoteSelectTimeDialog;

import app.utils.ResourceUtils;

import z.td.component.utils.Logger2;

public class ValidityPeriodCustomized extends BasePostView {

    /**
     * Log tag taken from the simple name of the runtime class.
     */
    private final String TAG = this.getClass().getSimpleName();
    private LinearLayout mPeriodContainer;
    /**
     * Holds the selected duration as display text, and getContent returns it as is.
     */
    private TextView durationText;
    /**
     * Null until the first tap, then kept so that later taps reopen the same dialog.
     */
    private VoteSelectTimeDialog voteSelectTimeDialog;

    public ValidityPeriodCustomized(PostFragment postFragment, PostTypeBean.FieldsDTO field) {
        super(postFragment, field);
    }

    @Override
    public View create() {
        // Fixed row height of 44dp, with 15dp side padding applied below, inside which each child
        // is centred vertically.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ResourceUtils.dpToPx(44));
        mPeriodContainer = new LinearLayout(mContext);
        mPeriodContainer.setLayoutParams(layoutParams);
        mPeriodContainer.setOrientation(LinearLayout.HORIZONTAL);
        mPeriodContainer.setPadding(ResourceUtils.dpToPx(15), 0, ResourceUtils.dpToPx(15), 0);
        TextView textView = new TextView(mContext);
        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams1.gravity = Gravity.CENTER_VERTICAL;
        textView.setLayoutParams(layoutParams1);
        textView.setText(mField.getFieldName());
        textView.setTextColor(ResourceUtils.getColor(R.color.black));
        textView.setTextSize(14);
        mPeriodContainer.addView(textView);
        durationText = new TextView(mContext);
        durationText.setTextColor(ResourceUtils.getColor(R.color.black));
        durationText.setTextSize(14);
        // Reuses the same LayoutParams object as the name label, so a change to one affects both.
        durationText.setLayoutParams(layoutParams1);
        durationText.setPadding(ResourceUtils.dpToPx(20), 0, 0, 0);
        mPeriodContainer.addView(durationText);

        TextView textEmpty = new TextView(mContext);
        // The weight-1 empty view takes the leftover width, pushing the arrow to the right edge.
        LinearLayout.LayoutParams layoutParamsEmpty = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        textEmpty.setLayoutParams(layoutParamsEmpty);
        mPeriodContainer.addView(textEmpty);
        ImageView imageView = new ImageView(mContext);
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(ResourceUtils.dpToPx(12), ResourceUtils.dpToPx(12));
        layoutParams2.gravity = Gravity.CENTER_VERTICAL;
        imageView.setLayoutParams(layoutParams2);
        imageView.setImageResource(R.drawable.icon_common_arrowhead_next_day);
        mPeriodContainer.addView(imageView);

        mPeriodContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger2.debug(TAG, "View onClick: mPeriodContainer");
                if (voteSelectTimeDialog == null) {
                    // The dialog starts from TimeDuration(1, 0, 0). Because the dialog is reused,
                    // this starting value is built only once, on the first tap.
                    VoteSelectTimeDialog.TimeDuration voteModel = new VoteSelectTimeDialog.TimeDuration(1, 0, 0);
                    voteSelectTimeDialog = new VoteSelectTimeDialog(mContext, R.style.MyBackDialog, voteModel,
                            new VoteSelectTimeDialog.OnSelectedListener() {
                                @Override
                                public void onSelected(VoteSelectTimeDialog.TimeDuration duration) {
                                    // The label shows duration.toString(), so getContent returns
                                    // whatever format TimeDuration's toString produces.
                                    durationText.setText(duration.toString());
                                }
                            });
                }
                voteSelectTimeDialog.show();
            }
        });

        return mPeriodContainer;
    }

    @Override
    public View getView() {
        return mPeriodContainer;
    }

    @Override
    public String getContent() {
        return durationText.getText().toString();
    }

    @Override
    public void setContent(String content) {
        durationText.setText(content);
    }

    @Override
    public boolean hasInput(boolean showTast) {
        // Input is judged by non-null label text rather than non-empty text, and no toast is shown
        // whatever showTast is.
        return durationText.getText() != null;
    }

    @Override
    public void onDestroy() {
    }
}
