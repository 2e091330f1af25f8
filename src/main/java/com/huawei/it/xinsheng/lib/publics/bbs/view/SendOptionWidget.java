/*
 * Post-option row for choosing a forum section and a thread category, plus a separate card-type
 * row. Taps on either row are only forwarded to a CallBack. Results come back in through
 * setSection, setType and setCardType, and the popup setters flip the arrows. The chosen section
 * and type are held as IdNameBean and copied into a DraftResult by saveTo.
 */
package com.huawei.it.xinsheng.lib.publics.bbs.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.bbs.bean.IdNameBean;
import com.huawei.it.xinsheng.lib.publics.mine.bean.DraftResult;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.XsViewUtil;

import app.utils.ResourceUtils;

import z.td.component.utils.Logger2;

/**
 * 论坛发送选项控件，包括板块选择和分类选择
 */
public class SendOptionWidget extends LinearLayout implements View.OnClickListener {
    private final String TAG = getClass().getSimpleName();
    private TextView mCardType;
    private ImageView mCardTypeArrow;
    private View mDivider;
    private TextView mSectionTv;
    private TextView mTypeTv;
    private View mSelectCardType;
    private ImageView mSectionArrow;
    private View mSendTo;
    /**
     * section and type stay null until setSection and setType are called. Every getter and saveTo
     * dereference them, so they must be set first.
     */
    private IdNameBean section;
    private IdNameBean type;
    private CallBack mCallBack;

    public SendOptionWidget(Context context) {
        super(context);
        initView(context);
    }

    public SendOptionWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SendOptionWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private String getTypeId() {
        return type.id;
    }

    private void initView(Context context) {
        ResourceUtils.inflate(context, R.layout.send_option, this);
        mSendTo = findViewById(R.id.send_to);
        mSendTo.setOnClickListener(this);
        mSectionTv = (TextView) findViewById(R.id.tv_type);
        mTypeTv = (TextView) findViewById(R.id.tv_class);
        mDivider = findViewById(R.id.divider);
        mSectionArrow = (ImageView) findViewById(R.id.section_arrow);
        mSelectCardType = findViewById(R.id.select_card_type);
        mSelectCardType.setOnClickListener(this);
        mCardType = (TextView) findViewById(R.id.card_type);
        mCardTypeArrow = (ImageView) findViewById(R.id.card_type_arrow);
    }

    public String getSectionId() {
        return section.id;
    }

    public String getSectionName() {
        return section.name;
    }

    public View getThreadTypeView(){
        return mSelectCardType;
    }

    public String getTypeName() {
        return type.name;
    }

    public void hideCardType(){
        mSelectCardType.setVisibility(View.GONE);
    }

    /**
     * setCallBack must have been called before either row can be tapped.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.send_to) {
            // Only the section row is guarded against rapid repeat taps.
            if (XsViewUtil.isFastDoubleClick()) return;
            mCallBack.onSinkChanged();
            Logger2.debug(TAG, "View onClick: send_to");
        } else if (v.getId() == R.id.select_card_type) {
            mCallBack.onCardTypeChanged();
            Logger2.debug(TAG, "View onClick: select_card_type");
        }
    }

    /**
     * Copies the section id and name and the type id and name into the draft; both setSection and
     * setType must have run.
     */
    public void saveTo(DraftResult value) {
        value.setFid(getSectionId());
        value.setTclass(getTypeId());
        value.setBoardName(getSectionName());
        value.setTclassName(getTypeName());
    }

    public void setCallBack(CallBack callBack) {
        this.mCallBack = callBack;
    }

    public void setCardType(String typeName) {
        mCardType.setText(typeName);
    }

    public void setCardTypePopup(boolean isPopup) {
        mCardTypeArrow.setImageResource(isPopup ? R.drawable.icon_arrow_up : R.drawable.icon_arrow_down);
    }

    public void setNoSection() {
        mSendTo.setVisibility(View.GONE);
    }

    /**
     * Hides the divider and blanks the type label, but the type field keeps its previous bean, so
     * getTypeId still returns the old type until setType is called.
     */
    public void setSection(IdNameBean section) {
        this.section = section;
        mDivider.setVisibility(View.GONE);
        mSectionTv.setText(getSectionName());
        // An empty hint keeps any placeholder from showing with the section name.
        mSectionTv.setHint("");
        mTypeTv.setText("");
    }

    public void setSectionPopup(boolean isPopup) {
        mSectionArrow.setImageResource(isPopup ? R.drawable.icon_arrow_up : R.drawable.icon_arrow_down);
    }

    /**
     * The divider appears only when both names are non-empty; it is hidden only in setSection.
     */
    public void setType(IdNameBean type) {
        this.type = type;
        if (!TextUtils.isEmpty(getSectionName()) && !TextUtils.isEmpty(getTypeName())) {
            mDivider.setVisibility(View.VISIBLE);
        }
        mTypeTv.setText(getTypeName());
    }

    public interface CallBack {
        void onCardTypeChanged();

        void onSinkChanged();
    }
}
