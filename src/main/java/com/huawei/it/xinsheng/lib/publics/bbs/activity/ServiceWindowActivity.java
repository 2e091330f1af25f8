/*
 * Hosts the posting form for one service-board category, such as transfers, rentals, marriage, car
 * sharing or lost-and-found. It is started either fresh, with a category code, forum id and thread
 * class, or from a saved draft by id. onCreatePre turns whichever extras arrived into
 * bbsThreadType. The title and the form fragment handed to the parent both come from that value.
 */
package com.huawei.it.xinsheng.lib.publics.bbs.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.huawei.it.xinsheng.lib.publics.bbs.bl.BbsThreadType;
import com.huawei.it.xinsheng.lib.publics.bbs.fragment.hr.CarShareFragment;
import com.huawei.it.xinsheng.lib.publics.bbs.fragment.hr.LostFoundFragment;
import com.huawei.it.xinsheng.lib.publics.bbs.fragment.hr.MarriageFragment;
import com.huawei.it.xinsheng.lib.publics.bbs.fragment.hr.RentFragment;
import com.huawei.it.xinsheng.lib.publics.bbs.fragment.hr.TransferFragment;
import com.huawei.it.xinsheng.lib.publics.mine.bean.DraftResult;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseFragment;
import com.huawei.it.xinsheng.lib.publics.publics.manager.olddb.DraftAdapter;

public class ServiceWindowActivity extends AnswerActivity {
    /**
     * Key for the category code from BbsThreadType.getType(), read back with BbsThreadType.parse.
     */
    private static final String CARD_TYPE = "card_type";
    /**
     * Set only in onCreatePre; getAnswerTitle and getFragment both read it.
     */
    private BbsThreadType bbsThreadType;

    public static void post(BbsThreadType type, Context context, String fid, String tclass) {
        context.startActivity(getIntent(type, context, fid, tclass));
    }

    /**
     * The draft path sends only a flag and the draft id, with no fid, tclass or card type. The
     * category is rebuilt from the stored draft.
     */
    public static void post(Context context, int draftId) {
        Intent intent = new Intent(context, ServiceWindowActivity.class);
        intent.putExtra("from_draft_box", true);
        intent.putExtra("draftId", draftId);
        context.startActivity(intent);
    }

    /**
     * Shared part for new posts; the other overload adds the category code on top.
     */
    private static Intent getIntent(Context context, String fid, String tclass) {
        Intent intent = new Intent(context, ServiceWindowActivity.class);
        intent.putExtra("fid", fid);
        intent.putExtra("tclass", tclass);
        return intent;
    }

    private static Intent getIntent(BbsThreadType type, Context context, String fid, String tclass) {
        Intent intent = getIntent(context, fid, tclass);
        intent.putExtra(CARD_TYPE, type.getType());
        return intent;
    }

    @Override
    public String getAnswerTitle() {
        return bbsThreadType.toString();
    }

    @Override
    public AppBaseFragment getFragment() {
        // Plain TRANSFER and RENT leave the fragment's flag unset, while the paired variants set
        // it. For example, HOUSE_RENT passes false to setRentOut and HOUSE_LEASE passes true. Any
        // unlisted category yields null.
        switch (bbsThreadType) {
            case TRANSFER:
                return new TransferFragment();
            case TRANSFER_BUY:
                return (new TransferFragment()).setBuy(true);
            case TRANSFER_SELL:
                return (new TransferFragment()).setBuy(false);
            case RENT:
                return (new RentFragment());
            case HOUSE_RENT:
                return (new RentFragment()).setRentOut(false);
            case HOUSE_LEASE:
                return (new RentFragment()).setRentOut(true);
            case MARRIAGE:
                return new MarriageFragment();
            case CAR_SHARE:
                return new CarShareFragment();
            case LOST_FOUND:
                return new LostFoundFragment();
            case GOOD_CLAIM:
                return new LostFoundFragment().setClaim(true);
            case GOOD_FOUND:
                return new LostFoundFragment().setClaim(false);
            default:
                return null;
        }
    }

    @Override
    public void onCreatePre(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent.getBooleanExtra("from_draft_box", false)) {
            // A missing draftId reads as -1. The category comes from the draft's thread class name
            // and its ext2 field rather than a card code.
            DraftResult draftResult = DraftAdapter.getDataById(intent.getIntExtra("draftId", -1));
            bbsThreadType = BbsThreadType.parseName(draftResult.getTclassName(), draftResult.getExt2());
        } else {
            bbsThreadType = BbsThreadType.parse(intent.getStringExtra(CARD_TYPE));
        }
    }

    @Override
    public String getRightText() {
        // Fixed label for the right-hand action.
        return "发布";
    }
}
