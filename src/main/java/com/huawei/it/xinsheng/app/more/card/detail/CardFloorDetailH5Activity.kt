/*
 * Shows a card floor detail screen by choosing between two fragment and presenter stacks based on
 * the card's type. On a fresh start it requests the card type from the server. It then builds
 * either a PK floor fragment or a normal floor fragment, each with a FloorDetailCardView,
 * FloorRequester and FloorPresenter as a delegate, and adds it under the tag "f_content". When the
 * activity is recreated and that tagged fragment still exists, it skips the request and rebuilds
 * the same wiring on the restored fragment. One CardFloorParams7DataBean, read from saved state or
 * the intent and written back on save, is shared by every requester and presenter.
 */
package com.huawei.it.xinsheng.app.more.card.detail

import android.os.Bundle

import com.huawei.it.xinsheng.app.more.R
import com.huawei.it.xinsheng.app.more.card.data.CardFloorParams7DataBean
import com.huawei.it.xinsheng.app.more.card.data.CardTypeBean
import com.huawei.it.xinsheng.app.more.card.data.requester.CommonRequester
import com.huawei.it.xinsheng.app.more.card.detail.floor.FloorDetailCardView
import com.huawei.it.xinsheng.app.more.card.detail.floor.FloorPresenter
import com.huawei.it.xinsheng.app.more.card.detail.floor.FloorRequester
import com.huawei.it.xinsheng.app.more.card.detail.normalfloor.NormalFloorDetailH5Fragment
import com.huawei.it.xinsheng.app.more.card.detail.normalfloor.NormalFloorPresenter
import com.huawei.it.xinsheng.app.more.card.detail.normalfloor.NormalFloorRequester
import com.huawei.it.xinsheng.app.more.card.detail.pkfloor.PkFloorDetailH5Fragment
import com.huawei.it.xinsheng.app.more.card.detail.pkfloor.PkFloorPresenter
import com.huawei.it.xinsheng.app.more.card.detail.pkfloor.PkFloorRequester
import com.huawei.it.xinsheng.app.more.card.widget.InjectionHelper

import app.component.protocol.publics.callback.impl.HttpResponseCallback

/**
 * Detail activity that hosts one floor fragment and wires its presenters according to the card
 * type.
 */
class CardFloorDetailH5Activity : CardDetailH5Activity() {
    /**
     * Built in onCreatePre, so it must exist before initViewData or onSaveInstanceState touch it.
     */
    private lateinit var mCardFloorParams7DataBean: CardFloorParams7DataBean
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Writes the bean into the saved state so that onCreatePre can rebuild it from
        // savedInstanceState on recreation.
        mCardFloorParams7DataBean.put2Bundle(outState)
    }

    override fun initViewData() {
        // The restored fragment is reused only when the recycle flag is set and the manager still
        // holds "f_content". Otherwise the card type is fetched again and a new fragment is added.
        if (isRecycle && supportFragmentManager.findFragmentByTag("f_content") != null) {
            doInitViewDataOnRecycleX()
        } else {
            doInitViewDataNet()
        }
    }

    override fun onCreatePre(savedInstanceState: Bundle?) {
        super.onCreatePre(savedInstanceState)

        // Puts sGid into the intent extras, so both valueOf below and the argument injection later
        // see it.
        intent.putExtra("gid", sGid)

        // Saved state takes priority over the intent. With no saved state, the intent must carry
        // extras or the non-null assertion throws.
        mCardFloorParams7DataBean = CardFloorParams7DataBean()
            .valueOf(savedInstanceState ?: intent.extras!!)

        // Sets gid from sGid whatever the source, overriding any value read from a restored
        // bundle.
        mCardFloorParams7DataBean.mCardParams7DataBean.gid = sGid
    }

    /**
     * Requests the card type for the bean's tid, then builds and adds the matching fragment,
     * showing loading and error states along the way.
     */
    private fun doInitViewDataNet() {
        CommonRequester.reqCardTypeData(mContext, mCardFloorParams7DataBean.mCardParams7DataBean.tid,
            object : HttpResponseCallback<CardTypeBean>() {
                override fun onErrorResponse(code: Int, msg: String) {
                    super.onErrorResponse(code, msg)
                    mZShowView.setStateError(msg)
                }

                override fun onRequestPre() {
                    super.onRequestPre()
                    mZShowView.setStateLoading(true)
                }

                override fun onResponseClass(response: CardTypeBean) {
                    // Drops the response if the activity is already being destroyed, so no
                    // fragment is built for a dead host.
                    if (isPerformOnDestroy()) return

                    // Stored on the shared bean before the fragment is built; the recycle path
                    // later reads the type from this bean.
                    mCardFloorParams7DataBean.mCardParams7DataBean.cardTypeBean = response
                    super.onResponseClass(response)

                    val ft = supportFragmentManager.beginTransaction()
                    // A PK card gets the PK fragment and presenter, and any other card gets the
                    // normal pair. Both wrap an identical delegate floor stack.
                    val generalFragment : GeneralCardDetailH5Fragment<*> = if (response.isPkCard()) {
                        val detailH5Fragment = PkFloorDetailH5Fragment()

                        val delegateCardView = FloorDetailCardView(detailH5Fragment)
                        val delegateCardRequester = FloorRequester(mContext, mCardFloorParams7DataBean)
                        val delegateCardPresenter = FloorPresenter(mContext, delegateCardRequester,
                            delegateCardView, mCardFloorParams7DataBean)
                        // Links the delegate view and presenter in both directions, then hands the
                        // view to the fragment.
                        delegateCardView.mCardPresenter = delegateCardPresenter
                        detailH5Fragment.mDelegateCardView = delegateCardView

                        // The PK requester and presenter receive the delegate requester and
                        // presenter, layering PK behaviour over the shared floor logic.
                        detailH5Fragment.mCardPresenter = (PkFloorPresenter(mContext,
                            PkFloorRequester(mContext, mCardFloorParams7DataBean, delegateCardRequester),
                            detailH5Fragment,
                            mCardFloorParams7DataBean,
                            delegateCardPresenter))

                        detailH5Fragment
                    } else {
                        val detailH5Fragment = NormalFloorDetailH5Fragment()

                        val delegateCardView = FloorDetailCardView(detailH5Fragment)
                        val delegateCardRequester = FloorRequester(mContext, mCardFloorParams7DataBean)
                        val delegateCardPresenter = FloorPresenter(mContext, delegateCardRequester,
                            delegateCardView, mCardFloorParams7DataBean)
                        delegateCardView.mCardPresenter = delegateCardPresenter
                        detailH5Fragment.mDelegateCardView = delegateCardView

                        detailH5Fragment.mCardPresenter = (NormalFloorPresenter(mContext,
                            NormalFloorRequester(mContext, mCardFloorParams7DataBean, delegateCardRequester),
                            detailH5Fragment,
                            mCardFloorParams7DataBean,
                            delegateCardPresenter))

                        detailH5Fragment
                    }

                    // Copies the intent extras, including the gid added in onCreatePre, into the
                    // fragment.
                    InjectionHelper.InjectionArg(generalFragment, intent.extras!!)
                    // This tag must match the lookups in initViewData and
                    // doInitViewDataOnRecycleX.
                    ft.add(R.id.fl_contain, generalFragment, "f_content")

                    // A second destroy check, because the activity may be torn down while the
                    // fragment is being built. The commit tolerates an already saved state.
                    if (!isPerformOnDestroy()) {
                        ft.commitAllowingStateLoss()
                    }
                }
            })
    }

    // Reattaches presenters to the fragment restored by the fragment manager
    private fun doInitViewDataOnRecycleX() {
        // With no stored type, a default CardTypeBean decides the branch. The restored fragment
        // must be of the class that branch casts to, or the cast throws.
        val typeBean = mCardFloorParams7DataBean.mCardParams7DataBean.cardTypeBean ?: CardTypeBean("", "1", "0")
        if (typeBean.isPkCard()) {
            val detailH5Fragment = supportFragmentManager.findFragmentByTag("f_content") as PkFloorDetailH5Fragment
            // The fragment manager does not restore the presenter fields set by this activity, so
            // they are rebuilt exactly as in doInitViewDataNet.
            val delegateCardView = FloorDetailCardView(detailH5Fragment)
            val delegateCardRequester = FloorRequester(mContext, mCardFloorParams7DataBean)
            val delegateCardPresenter = FloorPresenter(mContext, delegateCardRequester,
                delegateCardView, mCardFloorParams7DataBean)
            delegateCardView.mCardPresenter = delegateCardPresenter
            detailH5Fragment.mDelegateCardView = delegateCardView

            detailH5Fragment.mCardPresenter = (PkFloorPresenter(mContext,
                PkFloorRequester(mContext, mCardFloorParams7DataBean, delegateCardRequester),
                detailH5Fragment,
                mCardFloorParams7DataBean,
                delegateCardPresenter))
        } else {
            val detailH5Fragment = supportFragmentManager.findFragmentByTag("f_content") as NormalFloorDetailH5Fragment

            val delegateCardView = FloorDetailCardView(detailH5Fragment)
            val delegateCardRequester = FloorRequester(mContext, mCardFloorParams7DataBean)
            val delegateCardPresenter = FloorPresenter(mContext, delegateCardRequester,
                delegateCardView, mCardFloorParams7DataBean)
            delegateCardView.mCardPresenter = delegateCardPresenter
            detailH5Fragment.mDelegateCardView = delegateCardView

            detailH5Fragment.mCardPresenter = (NormalFloorPresenter(mContext,
                NormalFloorRequester(mContext, mCardFloorParams7DataBean, delegateCardRequester),
                detailH5Fragment,
                mCardFloorParams7DataBean,
                delegateCardPresenter))
        }
    }

}
