package com.huawei.it.xinsheng.lib.publics.bbs.bl;

import com.huawei.it.xinsheng.lib.publics.app.cache.BbsCache;
import com.huawei.it.xinsheng.lib.publics.bbs.bean.BbsSectionBean;
import com.huawei.it.xinsheng.lib.publics.bbs.bean.BbsTypeBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Which kinds of thread may be posted in a section and type.
 */
public final class BbsThreadUtils {

    private BbsThreadUtils() {
    }

    /**
     * A service-window section offers its service types (transfer, rent, marriage, car share,
     * lost and found), one per sub-type it has. Any other section offers a plain thread, and a
     * poll or a video thread where the section and type allow them. The list is never empty.
     */
    public static List<BbsThreadType> getThreadTypes(String fid, String typeId) {
        List<BbsThreadType> types = new ArrayList<>();
        BbsSectionBean section = BbsCache.getPost().getSectionById(fid);
        if (section != null && section.isServiceWindow()) {
            BbsThreadType[] services = {BbsThreadType.TRANSFER, BbsThreadType.RENT, BbsThreadType.MARRIAGE,
                    BbsThreadType.CAR_SHARE, BbsThreadType.LOST_FOUND};
            int count = section.getSubClass().size();
            for (BbsThreadType type : services) {
                if (type.getPos() < count) {
                    types.add(type);
                }
            }
        } else {
            BbsTypeBean type = section == null ? null : section.getTypeById(typeId);
            types.add(BbsThreadType.NORMAL);
            if (BbsAuthority.POST_POLL.isAllowable(section, type)) {
                types.add(BbsThreadType.POLL);
            }
            if (BbsAuthority.POST_VIDEO.isAllowable(section, type)) {
                types.add(BbsThreadType.VIDEO);
            }
        }
        if (types.isEmpty()) {
            types.add(BbsThreadType.NORMAL);
        }
        return types;
    }
}
