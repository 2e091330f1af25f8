/*
 * Lists the kinds of forum thread, maps their wire names to constants, gives each a localized
 * label and creates the editor fragment that composes it. Service-window kinds carry a group
 * number in pos (0 transfer, 1 rent, 2 marriage, 3 car share, 4 lost and found). Some groups come
 * as a base kind plus sides, such as buy and sell. parse reads the wire name, parseName rebuilds a
 * kind from a saved label and side, and getFragment picks the editor, preset to the side where
 * there is one.
 */
package com.huawei.it.xinsheng.lib.publics.bbs.bl;

import android.text.TextUtils;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.bbs.fragment.BBSSendPostFragment;
import com.huawei.it.xinsheng.lib.publics.bbs.fragment.BBSVoteFragment;
import com.huawei.it.xinsheng.lib.publics.bbs.fragment.BaseBBSSendPostFragment;
import com.huawei.it.xinsheng.lib.publics.bbs.fragment.hr.CarShareFragment;
import com.huawei.it.xinsheng.lib.publics.bbs.fragment.hr.LostFoundFragment;
import com.huawei.it.xinsheng.lib.publics.bbs.fragment.hr.MarriageFragment;
import com.huawei.it.xinsheng.lib.publics.bbs.fragment.hr.RentFragment;
import com.huawei.it.xinsheng.lib.publics.bbs.fragment.hr.TransferFragment;

import app.utils.ResourceUtils;

public enum BbsThreadType {

    /**
     * These three use the one-argument constructor, so pos stays 0, the same as the transfer
     * group; use isServiceWindow rather than pos to tell them apart.
     */
    NORMAL("normal"),//普通
    POLL("poll"),//投票
    VIDEO("video"),//视频

    TRANSFER("transfer", 0),//物品转让
    TRANSFER_SELL("transfer_sell", 0),//我要卖
    TRANSFER_BUY("transfer_buy", 0),//我要买

    RENT("rent", 1),//租房信息
    HOUSE_LEASE("house_lease", 1),//我要租房
    HOUSE_RENT("house_rent", 1),//我要出租

    MARRIAGE("marriage", 2),//相亲交友

    CAR_SHARE("car_share", 3),//拼车信息

    LOST_FOUND("lost_found", 4),//失物招领
    GOOD_FOUND("good_found", 4),//寻物
    GOOD_CLAIM("good_claim", 4);//认领

    private String type;
    private int pos;

    BbsThreadType(String type) {
        this.type = type;
    }

    BbsThreadType(String type, int pos) {
        this.type = type;
        this.pos = pos;
    }

    /**
     * Null, empty and unknown names all give NORMAL, and matching is exact and case-sensitive.
     * Example: "house_rent" gives HOUSE_RENT with pos 1.
     */
    public static BbsThreadType parse(String type) {
        if (TextUtils.isEmpty(type)) {
            return NORMAL;
        }
        switch (type) {
            case "transfer_buy":
                return BbsThreadType.TRANSFER_BUY;
            case "transfer_sell":
                return BbsThreadType.TRANSFER_SELL;
            case "transfer":
                return BbsThreadType.TRANSFER;
            case "car_share":
                return BbsThreadType.CAR_SHARE;
            case "lost_found":
                return BbsThreadType.LOST_FOUND;
            case "good_found":
                return BbsThreadType.GOOD_FOUND;
            case "good_claim":
                return BbsThreadType.GOOD_CLAIM;
            case "house_lease":
                return BbsThreadType.HOUSE_LEASE;
            case "house_rent":
                return BbsThreadType.HOUSE_RENT;
            case "rent":
                return BbsThreadType.RENT;
            case "poll":
                return BbsThreadType.POLL;
            case "video":
                return BbsThreadType.VIDEO;
            case "marriage":
                return BbsThreadType.MARRIAGE;
            default:
                return BbsThreadType.NORMAL;
        }

    }

    public int getPos() {
        return pos;
    }

    public String getType() {
        return type;
    }

    @Override
    public String toString() {
        // Labels come from string resources, and RENT and HOUSE_LEASE share the same label.
        // parseName compares against these labels, so changing one changes how saved drafts are
        // read back.
        switch (this) {
            case POLL:
                return ResourceUtils.getString(R.string.poll);
            case VIDEO:
                return ResourceUtils.getString(R.string.video);
            case CAR_SHARE:
                return ResourceUtils.getString(R.string.car_share);
            case TRANSFER:
                return ResourceUtils.getString(R.string.trans_good);
            case RENT:
                return ResourceUtils.getString(R.string.house_lease);
            case HOUSE_RENT:
                return ResourceUtils.getString(R.string.house_rent);
            case MARRIAGE:
                return ResourceUtils.getString(R.string.marriage);
            case HOUSE_LEASE:
                return ResourceUtils.getString(R.string.house_lease);
            case TRANSFER_SELL:
                return ResourceUtils.getString(R.string.trans_sell);
            case TRANSFER_BUY:
                return ResourceUtils.getString(R.string.trans_buy);
            case LOST_FOUND:
                return ResourceUtils.getString(R.string.find_good);
            case GOOD_FOUND:
                return ResourceUtils.getString(R.string.good_found);
            case GOOD_CLAIM:
                return ResourceUtils.getString(R.string.good_claim);
            default:
                return ResourceUtils.getString(R.string.thread);
        }
    }

    /**
     * The type of a saved service-window draft: its type name (a label of toString) picks the
     * group, and ext2 ("buy"/"sell", "lease"/"rent", "claim"/"found") the side within it.
     * Anything unknown gives NORMAL.
     */
    public static BbsThreadType parseName(String typeName, String ext2) {
        // Only the five base kinds are compared, and the first match wins. Since RENT and
        // HOUSE_LEASE share a label, that label resolves to RENT, and ext2 then picks the side.
        BbsThreadType base = NORMAL;
        for (BbsThreadType t : new BbsThreadType[]{TRANSFER, RENT, MARRIAGE, CAR_SHARE, LOST_FOUND}) {
            if (t.toString().equals(typeName)) {
                base = t;
                break;
            }
        }
        // A null ext2 counts as no side. Example: the transfer label with "sell" gives
        // TRANSFER_SELL, and with null gives TRANSFER; MARRIAGE and CAR_SHARE ignore ext2.
        String side = ext2 == null ? "" : ext2;
        switch (base) {
            case TRANSFER:
                return "buy".equals(side) ? TRANSFER_BUY : "sell".equals(side) ? TRANSFER_SELL : TRANSFER;
            case RENT:
                return "lease".equals(side) ? HOUSE_LEASE : "rent".equals(side) ? HOUSE_RENT : RENT;
            case LOST_FOUND:
                return "claim".equals(side) ? GOOD_CLAIM : "found".equals(side) ? GOOD_FOUND : LOST_FOUND;
            default:
                return base;
        }
    }

    /**
     * Whether this is one of the service-window types (transfer, rent, marriage, car share, lost
     * and found); plain, poll and video threads are not.
     */
    public boolean isServiceWindow() {
        // Any constant added to the enum counts as a service window unless it is also excluded
        // here.
        return this != NORMAL && this != POLL && this != VIDEO;
    }

    /**
     * The editor for this type: the plain and video threads share the post editor.
     */
    public BaseBBSSendPostFragment getFragment() {
        // Returns a new fragment on every call. HOUSE_LEASE sets rentOut to true and HOUSE_RENT
        // sets it to false, while GOOD_CLAIM sets claim to true. VIDEO and NORMAL fall to the
        // default post editor.
        switch (this) {
            case POLL:
                return new BBSVoteFragment();
            case TRANSFER:
                return new TransferFragment();
            case TRANSFER_BUY:
                return new TransferFragment().setBuy(true);
            case TRANSFER_SELL:
                return new TransferFragment().setBuy(false);
            case RENT:
                return new RentFragment();
            case HOUSE_RENT:
                return new RentFragment().setRentOut(false);
            case HOUSE_LEASE:
                return new RentFragment().setRentOut(true);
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
                return new BBSSendPostFragment();
        }
    }
}
