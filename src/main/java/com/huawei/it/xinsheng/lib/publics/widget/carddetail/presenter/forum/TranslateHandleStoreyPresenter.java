/*
 * Presenter for a storey's translation controls. It hands the storey's translate bean to
 * BetterTranslateActivity, and when the Chinese text is hidden it strips translation rows from the
 * adapter list it shares with its view. The constructor registers itself with the view before
 * storing the bean, and the list change ends with notifyDataSetChanged.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.presenter.forum;

import android.content.Context;

import com.huawei.it.xinsheng.lib.publics.widget.carddetail.BetterTranslateActivity;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseView;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardTranslateHandleBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.contract.TranslateHandleContract;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.FooterPartDefinition;

import java.util.List;

/**
 * 译文操作
 * 
 */
public class TranslateHandleStoreyPresenter implements TranslateHandleContract.Presenter {
    public TranslateHandleContract.View mView;
    public CardTranslateHandleBean mDataBean;
    
    public TranslateHandleStoreyPresenter(TranslateHandleContract.View view, CardTranslateHandleBean dataBean) {
        setView(view);
        this.mDataBean = dataBean;
    }
    
    @Override
    public void start() {
        
    }

    @Override
    public void betterTranslate(Context context) {
        BetterTranslateActivity.skip(context, mDataBean);
    }

    @Override
    public void showChinese() {
        
    }

    @Override
    public void hideChinese() {
        // A negative position stops the method before the list or any footer is touched.
        int positionZ = mView.getPositionZ();
        if (positionZ < 0) {
            return;
        }
        int count = 0;
        List<BasePartDefinition> list = mView.getAdatpter().getData();
        int size = list.size();
        boolean isGo = false;
        // Each removal bumps count, so size - count always equals the current list size, and
        // positionZ only moves on when an item is kept or a footer is passed. A type 1 item or the
        // end of the list stops the walk.
        while (positionZ < size - count) {
            BasePartDefinition partDefinition = list.get(positionZ);
            if (partDefinition.getViewType() == 1) {
                break;
            }
            // view type 3 is the storey footer
            if (partDefinition.getViewType() == 3) {
                FooterPartDefinition pd = (FooterPartDefinition) partDefinition;
                // Clearing the footer's flag records that the storey now shows no Chinese, before
                // the walk goes past it.
                pd.data.setShowChinese(false);
                positionZ++;
                isGo = true;
                continue;
            }
            // Before the first footer, every item at positionZ is removed, including the one at
            // positionZ itself; after it, only types 16 and 17 go. For example, [A, 3, 6, 16, 1]
            // from positionZ 0 becomes [3, 6, 1]: A is removed, the footer is passed, 6 is kept,
            // 16 is removed and 1 stops the loop.
            if (!isGo) {
                list.remove(positionZ);
            } else {
                if (partDefinition.getViewType() == 16 ||
                        partDefinition.getViewType() == 17) {
                    list.remove(positionZ);
                } else {
                    positionZ++;
                    continue;
                }
            }
            count++;
        }
        
        mView.getAdatpter().notifyDataSetChanged();
    }

    @Override
    public void setView(BaseView view) {
        this.mView = (TranslateHandleContract.View) view;
        mView.setPresenter(this);
    }

}
