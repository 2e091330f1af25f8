/*
 * Renders a card's rich-text body in a list row and folds long text to two lines behind a toggle
 * label. The constructor reads a no-copy flag from the adapter's first item. prepare wires up link
 * touches, font-size broadcasts and the toggle click. onBind resets the fold state, sets the text,
 * alignment and margins, then posts a line-count check. That check and the click runnable share
 * the two fold flags, so toggling only has effect after the posted check has run. unBind stops the
 * font listening that prepare began.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.viewholder;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.config.FontMode;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.TextViewLinkTouchListener;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.XsMdmHelper;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseCardViewHolder;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseView;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardContentBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardHeaderBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.interfaces.IHeader;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.ContentPartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.HeaderPartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.InfoPartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.face.ExpressionManager;

import z.td.component.manager.commonadapter.recyclerview.RecyclerViewHolder;
import app.utils.ResourceUtils;

import com.huawei.it.xinsheng.news.bean.BaseBean;

public class ContentViewHolder extends BaseCardViewHolder<ContentPartDefinition> implements View.OnClickListener {

    /**
     * Folded text is cut to this many lines; setLayout compares the laid-out line count against
     * it, so three lines fold and two do not.
     */
    private static final int TEXT_MAX_LINE = 2;
    private boolean COLLAPSIBLE = true;     //是否处于折叠状态

    /**
     * 初始时检测是否需要展开折叠
     */
    private boolean IS_COLLAPSIBLE;

    private boolean OLLAPSIBLE;
    private float mFontSize;
    /**
     * Re-reads the global font size on each font-change broadcast so the shown row follows the
     * setting without a rebind; it only receives between prepare and unBind.
     */
    private BroadcastReceiver mFontSizeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            mFontSize = FontMode.getFontMode().getTextFontSize();
            setTextSize(R.id.tv_content, mFontSize);
        }
    };
    //不可复制
    private String mNocopy="";

    public ContentViewHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.item_card_content);
        // The adapter's first part, whatever this row is, supplies the no-copy flag: an info part,
        // or a header whose data is a CardHeaderBean. Otherwise mNocopy stays empty, and the list
        // must not be empty.
        BasePartDefinition basePartDefinition= eCardDetailAdapter.getData().get(0);
        if(basePartDefinition instanceof InfoPartDefinition)
        {
            mNocopy=((InfoPartDefinition)basePartDefinition).data.getNocopy();
        }

        if(basePartDefinition instanceof HeaderPartDefinition)
        {
            IHeader iHeader=((HeaderPartDefinition)basePartDefinition).data;
            if(iHeader instanceof CardHeaderBean)
            {
                mNocopy=((CardHeaderBean) iHeader).extra.getNocopy();
            }
        }

    }

    @Override
    public BaseView getView() {
        return null;
    }

    @Override
    public void prepare() {
        TextView tvContent = (TextView) retrieveView(R.id.tv_content);
        tvContent.setOnTouchListener(new TextViewLinkTouchListener());
        // Paired with FontMode.unListen in unBind, so each prepare needs a matching unBind.
        FontMode.listen(mFontSizeReceiver);
        setOnClickListener(R.id.fold, this);
    }


    public RecyclerViewHolder setText(int viewId, Spannable value) {
        TextView textView = (TextView) retrieveView(viewId);
        // onBind's Spannable text goes through this overload, which hands it to ExpressionManager
        // instead of plain setText.
        ExpressionManager.setText(context, textView, value);
        return this;
    }


    @Override
    public void unBind() {
        FontMode.unListen(mFontSizeReceiver);
    }

    @Override
    public void onBind(ContentPartDefinition data) {
        // Font size is read again at bind time because broadcasts sent while the row was unbound
        // were not received.
        mFontSize = FontMode.getFontMode().getTextFontSize();
        setTextSize(R.id.tv_content, mFontSize);
        final TextView tvContent = (TextView) retrieveView(R.id.tv_content);
        final TextView tvFold = (TextView) retrieveView(R.id.fold);
        tvContent.setPadding(0, 0, 0, 0);
        // A recycled row may still carry the two-line limit and fold flags of its last item, so
        // they are reset before the new text is measured.
        tvContent.setMaxLines(Integer.MAX_VALUE);
        IS_COLLAPSIBLE = false;
        COLLAPSIBLE = true;
        tvFold.setText("展开查看全部");
        setText(R.id.tv_content, data.data.getSpannable());
        tvContent.setVisibility(View.VISIBLE);
        tvFold.setVisibility(View.GONE);
        // The line count is only known after layout, so setLayout is posted to run once the text
        // view has been measured.
        tvContent.post(new Runnable() {
            @Override
            public void run() {
                setLayout(tvContent, tvFold);
            }
        });
        //设置内容对齐
        int gravity = 0;
        // Maps textAlign 0, 1 and 2 to left, centre and right, with any other value falling back
        // to left; TOP is always added, so 1 gives CENTER_HORIZONTAL|TOP.
        switch (data.data.getTextAlign()) {
            case 0:
                gravity |= Gravity.LEFT;

                break;
            case 1:
                gravity |= Gravity.CENTER_HORIZONTAL;
                break;
            case 2:
                gravity |= Gravity.RIGHT;
                break;
            default:
                gravity |= Gravity.LEFT;
                break;
        }
        gravity |= Gravity.TOP;
        tvContent.setGravity(gravity);
        //设置行间距
        tvContent.setLineSpacing(0, 1.4f);
        // The cast requires the row's parent to give margin layout params.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) convertView.getLayoutParams();

        CardContentBean cardContentBean = data.data;
        // Host content sits flush; other content is indented, and only the one at index 0 is
        // pulled up by a negative padding_0 top margin.
        if (cardContentBean.isHost) {
            params.leftMargin = 0;
            params.topMargin = 0;
        } else {
            params.leftMargin = (int) ResourceUtils.getDimension(R.dimen.card_marging_left);

            CardContentBean cardBean = data.data;
            BaseBean extra = cardBean.extra;
            if (cardBean.getIndex() == 0) {
                params.topMargin = (int) -ResourceUtils.getDimension(R.dimen.padding_0);
            } else {
                params.topMargin = 0;
            }
        }
        setVisible(R.id.v_line, false);


        // Any nocopy value other than empty or "0" turns off text selection and, when the context
        // is an Activity, blocks screenshots of it.
        if(!"0".equals(mNocopy) && !TextUtils.isEmpty(mNocopy)){
            tvContent.setTextIsSelectable(false);
            if(context instanceof Activity){
                XsMdmHelper.disableScreenShot((Activity)context);
            }
        }
    }

    /**
     * When the text exceeds two lines and is not yet folded, shows the toggle and clamps the text;
     * IS_COLLAPSIBLE stops a second clamp. Shorter text hides the toggle and clears the flag,
     * which leaves clicks inert.
     */
    private void setLayout(TextView tvContent, TextView tvFold) {
        if (tvContent.getLineCount() > TEXT_MAX_LINE) {
            if (!IS_COLLAPSIBLE) {
                tvFold.setVisibility(View.VISIBLE);
                tvContent.setMaxLines(TEXT_MAX_LINE);
                IS_COLLAPSIBLE = true;
                OLLAPSIBLE = true;
            }
        } else {
            tvFold.setVisibility(View.GONE);
            IS_COLLAPSIBLE = false;
        }
        tvContent.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // The toggle itself runs later, posted on the row view.
        convertView.post(new InnerRunnable());
    }

    public class InnerRunnable implements Runnable {

        @Override
        public void run() {
            TextView tvContent = (TextView) retrieveView(R.id.tv_content);
            TextView tvFold = (TextView) retrieveView(R.id.fold);
            // COLLAPSIBLE true means folded, so a click expands the text and flips the flag, and
            // the next click folds it back to TEXT_MAX_LINE; text that never folded ignores
            // clicks.
            if (IS_COLLAPSIBLE && COLLAPSIBLE) {
                tvContent.setMaxLines(Integer.MAX_VALUE);
                tvFold.setText("点击收起");
                COLLAPSIBLE = false;
            } else if (IS_COLLAPSIBLE && !COLLAPSIBLE) {
                tvContent.setMaxLines(TEXT_MAX_LINE);
                tvFold.setText("展开查看全部");
                COLLAPSIBLE = true;
            }
        }
    }
}
