/*
 * Handles the translation controls under a comment: betterTranslate opens BetterTranslateActivity
 * with the data bean, and showChinese does nothing. hideChinese removes the translated parts
 * starting at the view's own position, then refreshes the adapter.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.presenter.forum;

import android.content.Context;

import com.huawei.it.xinsheng.lib.publics.widget.carddetail.BetterTranslateActivity;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseView;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardTranslateHandleBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.contract.TranslateHandleContract;

import java.util.List;

public class TranslateHandleCommentPresenter implements TranslateHandleContract.Presenter {

    public TranslateHandleContract.View mView;

    public CardTranslateHandleBean mDataBean;

    public TranslateHandleCommentPresenter(TranslateHandleContract.View view , CardTranslateHandleBean dataBean) {
        setView(view);
        mDataBean = dataBean;
    }

    @Override
    public void start() {

    }

    @Override
    public void setView(BaseView view){
        // The cast fails for a view that is not a TranslateHandleContract.View; otherwise the
        // presenter registers itself on that view.
        mView = (TranslateHandleContract.View) view;
        mView.setPresenter(this);
    }

    @Override
    public void betterTranslate(Context context) {
        BetterTranslateActivity.skip(context,mDataBean);
    }

    @Override
    public void showChinese() {
        //本地翻译没有处理
    }

    @Override
    public void hideChinese() {
        int mPositionZ = mView.getPositionZ();
        List<BasePartDefinition> basePartDefinitions = mView.getAdatpter().getData();
        // Removes consecutive parts of view type 16 or 17 at the fixed index mPositionZ. It stops
        // at the first part of another type or at the end of the list. Example: with types 16, 17,
        // 1 from mPositionZ on, only the type 1 part remains there.
        for (int removeCount = 0, size = basePartDefinitions.size(); mPositionZ < size - removeCount; removeCount++) {
            if (basePartDefinitions.get(mPositionZ).getViewType() == 16){
                basePartDefinitions.remove(mPositionZ);
            }else if (basePartDefinitions.get(mPositionZ).getViewType() == 17){
                basePartDefinitions.remove(mPositionZ);
            }else {
                //剩余下一个话题
                break;
            }

        }
        mView.getAdatpter().notifyDataSetChanged();
    }
}
