/*
 * Carries out a moderator's delete from a patrol footer, then prunes the matching parts from the
 * card list held by the view's adapter. deleteFloor removes a post through ManagerRequest by pid,
 * and deleteFloorBuilding removes an entry through CardRequest by tid, pid and cid. Both show
 * progress first, hide it in onRequestAfter, and on success call deleteLocalStoreData. That method
 * cuts out the block around the view's position, from its header down to the next header. For a
 * floor delete it also sweeps every comment part that carries the same floor number.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.presenter.forum;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseView;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardContentBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardHeaderBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.PatrolFooterBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.contract.PatrolContract;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.model.CardRequest;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.model.ManagerRequest;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.ContentPartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.HeaderPartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.PatrolFooterPartDefinition;

import java.util.List;

import app.android.ThreadUtils;
import app.component.protocol.publics.callback.impl.HttpResponseCallback;
import app.utils.ResourceUtils;

import org.json.JSONObject;

public class PatrolHandlerPresenter implements PatrolContract.Presenter {

    private PatrolContract.View mView;

    /**
     * Source of the pid, the cid and the tid held in its extra, for both delete requests.
     */
    private PatrolFooterBean mPatrolFooterBean;

    /**
     * Registers itself as the view's presenter.
     */
    public PatrolHandlerPresenter(PatrolContract.View view, PatrolFooterBean patrolFooterBean) {
        mPatrolFooterBean = patrolFooterBean;
        mView = view;
        mView.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void setView(BaseView view){
        // The cast fails with ClassCastException for a view that is not a PatrolContract.View;
        // otherwise the presenter registers on the new view.
        mView = (PatrolContract.View) view;
        mView.setPresenter(this);
    }

    @Override
    public void deleteFloor(String reason, String remark) {
        mView.showProgress();
        // Besides the pid, reason and remark, the call passes the fixed values "setUp", 0 and "".
        ManagerRequest.requestManagerDeletePid(mView.getContext(),mPatrolFooterBean.getPid(), "setUp",0,"",reason,remark, new HttpResponseCallback<JSONObject>(){
            @Override
            public void onResponseClass(JSONObject jsonObject) {
                // The list is pruned with false, so the floor-wide sweep runs, before the success
                // tip is shown.
                super.onResponseClass(jsonObject);
                //移除本地缓存
                deleteLocalStoreData(false);
                mView.showTip(ResourceUtils.getString(R.string.card_menu_admin_delete_success));
            }

            @Override
            public void onErrorResponse(int errorCode, String msg) {
                super.onErrorResponse(errorCode, msg);
                mView.showTip(msg);
            }

            @Override
            public void onRequestAfter() {
                super.onRequestAfter();
                // Progress is hidden here rather than in the success or error handler.
                mView.hideProgress();
            }
        });
    }

    @Override
    public void deleteFloorBuilding(String reason, String remark) {
        mView.showProgress();
        // Uses the application context from ThreadUtils, not the view's context, for this request.
        CardRequest.reqDeleteFloorBuilding(ThreadUtils.getContext(), mPatrolFooterBean.extra.getTid(), mPatrolFooterBean.getPid(),mPatrolFooterBean.getCid(),reason,remark, new HttpResponseCallback<JSONObject>(){
            @Override
            public void onResponseClass(JSONObject jsonObject) {
                // true limits pruning to the block around this position, so no floor-wide sweep
                // follows.
                super.onResponseClass(jsonObject);
                //移除本地缓存
                deleteLocalStoreData(true);
                mView.showTip(ResourceUtils.getString(R.string.card_menu_admin_delete_success));
            }

            @Override
            public void onErrorResponse(int errorCode, String msg) {
                super.onErrorResponse(errorCode, msg);
                mView.showTip(msg);
            }

            @Override
            public void onRequestAfter() {
                super.onRequestAfter();
                mView.hideProgress();
            }
        });
    }


    /**
     * 删除本地数据
     * @param isDeleteFloorBuilding true 删除楼栋 false 删除楼层
     */
    private void deleteLocalStoreData(boolean isDeleteFloorBuilding){
        // datas is the adapter's live list and is changed in place.
        List<BasePartDefinition> datas = mView.getAdapater().getData();

        int viewType = 0;
        // Declared outside the loops so the forward pass starts where the backward pass stopped.
        int i;
        //删除上面楼层回复
        for (i = mView.getPositionZ() - 1; i > 0; i--) {
            // Walks back from the item just above the view's position, removing each item down to
            // and including the first header (view type 1); this loop never touches index 0.
            // Example: header at 3, content at 4, footer at position 5. Items 4 and 3 are removed,
            // i ends at 3, and the footer has slid down to index 3.
            viewType = datas.get(i).getViewType();
            datas.remove(i);
            if (viewType == 1){
                break;
            }
        }

        //删除自己
        String follor = "";
        // size is read once. Subtracting removeCount keeps the bound equal to the shrinking list
        // size, because each pass removes one item at the fixed index i.
        int size = datas.size();
        for (int removeCount = 0; i < size - removeCount; removeCount++) {
            BasePartDefinition basePartDefinition = datas.get(i);
            // The floor number of the footer in this block is kept for the sweep below.
            if (basePartDefinition instanceof PatrolFooterPartDefinition){
                follor = ((PatrolFooterBean)basePartDefinition.data).getFollor();
            }
            // Stops before the next header, which stays in the list.
            if(basePartDefinition.getViewType() == 1){
                //下一层主
                break;
            }
            datas.remove(i);
        }

        // A floor delete also removes matching comment parts elsewhere in the list, and that
        // method does the refresh.
        if (isDeleteFloorBuilding) {
            mView.getAdapater().notifyDataSetChanged();
        } else {
            deleteStoreAllFloorBuilding(datas,follor);
        }
    }

    /**
     * 删除所有楼栋回复
     */
    private void deleteStoreAllFloorBuilding(List<BasePartDefinition> datas,String follor){
        // Each match is removed by object and i is stepped back by one, so the part that slid into
        // its slot is still checked.
        for (int i = 0; i < datas.size(); i++) {
            BasePartDefinition basePartDefinition = datas.get(i);
            if (basePartDefinition instanceof HeaderPartDefinition){
                // Only parts flagged isComment "1" are candidates. Floor texts are compared after
                // stripping the 楼 character, so "12楼" matches a recorded "12".
                if ("1".equals( ((CardHeaderBean)basePartDefinition.data).isComment)){
                    if (follor.equals(((CardHeaderBean)basePartDefinition.data).follor.replace("楼",""))){
                        //顶层回复 楼和回复一致
                        datas.remove(basePartDefinition);
                        i--;
                    }
                }
            }
            if (basePartDefinition instanceof ContentPartDefinition){
                // Content parts count only when their extra is a CardHeaderBean; its flag and
                // floor are then checked.
                if (((CardContentBean)basePartDefinition.data).extra instanceof CardHeaderBean) {
                    if ("1".equals( ((CardHeaderBean)((CardContentBean)basePartDefinition.data).extra).isComment)){
                        if (follor.equals(((CardHeaderBean)((CardContentBean)basePartDefinition.data).extra).follor.replace("楼",""))){
                            //回复
                            datas.remove(basePartDefinition);
                            i--;
                        }
                    }
                }

            }

            // Footer parts go through their getters for the same two checks.
            if (basePartDefinition instanceof PatrolFooterPartDefinition){
                if ("1".equals(((PatrolFooterBean)basePartDefinition.data).getIsComment())) {
                    if (follor.equals(((PatrolFooterBean)basePartDefinition.data).getFollor().replace("楼",""))){
                        //底层回复
                        datas.remove(basePartDefinition);
                        i--;
                    }
                }
            }
        }
        mView.getAdapater().notifyDataSetChanged();
    }


}
