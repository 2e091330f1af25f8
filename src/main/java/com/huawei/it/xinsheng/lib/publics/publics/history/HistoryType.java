/*
 * Keeps an in-memory record of which content ids the current user has viewed, grouped by content
 * kind, and mirrors it to a local history table through THistoryistAdapter. init fills each kind's
 * id set from stored rows. setBrowser writes a new view to both the table and the set, while
 * delete and clear drop entries. The isBrowser family answers "already viewed" checks for list
 * items: it works out an id from the item's URL or fields and looks it up in one or more sets. All
 * kinds share one static map from kind value to id set.
 */
package com.huawei.it.xinsheng.lib.publics.publics.history;

import android.text.TextUtils;

import com.huawei.hae.mcloud.bundle.log.MLog;
import com.huawei.it.xinsheng.lib.publics.bbs.bean.AdvForumResult;
import com.huawei.it.xinsheng.lib.publics.publics.config.NickInfo;
import com.huawei.it.xinsheng.lib.publics.publics.config.UserInfo;
import com.huawei.it.xinsheng.lib.publics.publics.manager.olddb.THistoryistAdapter;
import com.huawei.it.xinsheng.lib.publics.publics.router.XsUri;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.SqlUtils;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.PersonalResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import z.td.component.bean.zinterface.base.BaseBeanAble;
import z.td.component.utils.Logger2;

/**
 * The number of each constant is its key into the shared map and, as a string, the type value
 * passed to the history table queries.
 */
public enum HistoryType {
    FORUM(0),
    CIRCLE(2),
    PAPER(3),
    OTHER(4),
    VIDEO(5),
    FORUM_CIRCLE(6);

    /**
     * Static, so the sets persist across constants and calls until clear runs; getHistories
     * creates each set lazily on first use.
     */
    private static Map<Integer, Set<String>> histories = new HashMap<>();

    public int value;
    /**
     * Cached user id; getUid fetches it again from UserInfo while it is empty, "0" or "null".
     */
    private static String uid = "";

    /**
     * Returns the live set for this kind and stores a new empty one the first time, so callers
     * that add or remove change the shared map directly.
     */
    private Set<String> getHistories() {
        Set<String> ids = histories.get(value);
        if (ids == null) {
            ids = new HashSet<>();
            histories.put(value, ids);
        }
        return ids;
    }

    /**
     * The id to check is the URL's id, else its tid, else result.id when the URL is empty or
     * yields neither; for example, a URL with no id but a tid uses the tid. circleSync then makes
     * the decision.
     */
    public static boolean isBrowser(AdvForumResult result) {
        String id = "";
        if (!TextUtils.isEmpty(result.url)) {
            XsUri uri = new XsUri(result.url);
            if (!TextUtils.isEmpty(uri.getId())) {
                id = uri.getId();
            }
            if (TextUtils.isEmpty(id)) {
                id = uri.getTid();
            }
        }
        if (TextUtils.isEmpty(id)) {
            id = result.id;
        }
        return circleSync(result, id);
    }

    /**
     * Scans text split on #, & and ? for the first pair whose key is newsInfo, infoId, id or tid,
     * and returns its value. For newsInfo only the part before the first comma is kept, so
     * "a#newsInfo=12,3" gives "12". If no pair matches, the whole input is returned.
     */
    private static String getId(String id) {
        String[] ret;
        String[] items = id.split("[#&?]");
        for (String item : items) {
            ret = item.split("=");
            if (ret.length >= 2) {
                if (ret[0].equals("newsInfo")) {
                    ret = ret[1].split(",");
                    if (ret.length > 0) {
                        return ret[0];
                    }
                }
                if (ret[0].equals("infoId")) {
                    return ret[1];
                }
                if (ret[0].equals("id")) {
                    return ret[1];
                }
                if (ret[0].equals("tid")) {
                    return ret[1];
                }
            }
        }
        return id;
    }

    HistoryType(int value) {
        this.value = value;
    }

    private void add(String id) {
        Set<String> set = getHistories();
        set.add(id);
    }

    /**
     * Items with sync type "2" are checked only against the OTHER, FORUM and CIRCLE sets.
     * Otherwise the kind comes from the item's type string, which must not be null because parse
     * switches on it. An empty id is handled by whenIdEmpty through the URL instead.
     */
    private static boolean circleSync(AdvForumResult result, String id) {
        if ("2".equals(result.sync_type)) {
            return isBrowserCard(id);
        }
        HistoryType resultType = HistoryType.parse(result.getType());
        if (TextUtils.isEmpty(id)) {
            return whenIdEmpty(result, resultType);
        }
        return isBrowsed(result, resultType, id);
    }

    public static void clear() {
        histories.clear();
    }

    /**
     * Prefers the id, then the tid, then the uuid parsed from the URL. Only when the URL is empty
     * or gives none of these does it fall back to the field for this kind; FORUM, CIRCLE and
     * FORUM_CIRCLE use the tid. The result can be null or empty: initData skips both, and
     * setBrowser stops on null.
     */
    public String getId(PersonalResult result) {
        String id = "";
        if (!TextUtils.isEmpty(result.getUrl())) {
            XsUri uri = new XsUri(result.getUrl());
            if (!TextUtils.isEmpty(uri.getId())) {
                id = uri.getId();
            } else if (!TextUtils.isEmpty(uri.getTid())) {
                id = uri.getTid();
            } else if (!TextUtils.isEmpty(uri.getUuid())) {
                id = uri.getUuid();
            }
            if (!TextUtils.isEmpty(id)) {
                return id;
            }
        }
        switch (this) {
            case PAPER:
                return String.valueOf(result.getPaperInfoId());
            case VIDEO:
                return result.getVideoId();
            case OTHER:
                return result.getOtherId();
            case FORUM:
            case CIRCLE:
            default:
                return result.getTid();
        }
    }

    /**
     * Returns the part before the first dot of the first path segment whose second dot-separated
     * piece is "html", so "a/b/topic.html" gives "topic". Returns an empty string when no segment
     * matches.
     */
    private static String getSpecialDomain(String url) {
        String[] items = url.split("/");
        String[] ret;
        for (String item : items) {
            ret = item.split("\\.");
            if (ret.length < 2) {
                continue;
            }
            if (ret[1].equals("html")) {
                return ret[0];
            }
        }
        return "";
    }

    private static String getUid() {
        if (TextUtils.isEmpty(uid) || "0".equals(uid) || "null".equals(uid)) {
            uid = UserInfo.getUserId();
        }
        return uid;
    }

    /**
     * Loads every kind's ids from the table for the current user id and mask id. It only adds, so
     * existing set entries stay unless clear runs first.
     */
    public static void init() {
        HistoryType[] types = HistoryType.values();
        for (HistoryType type : types) {
            type.initData();
        }
    }

    /**
     * A null list from the adapter leaves the set untouched. Each row's id comes from
     * getId(PersonalResult), and rows without one are skipped.
     */
    private void initData() {
        ArrayList<PersonalResult> results = THistoryistAdapter.getHistories(String.valueOf(value), getUid(), NickInfo.getMaskId());
        if (results == null) {
            return;
        }
        Set<String> ids = getHistories();
        for (PersonalResult result : results) {
            String id = getId(result);
            if (id == null || id.isEmpty()) {
                continue;
            }
            String dest = id;
            ids.add(dest);
        }
    }

    /**
     * For types other than "other" and "subject": FORUM and CIRCLE items count as viewed when
     * either the derived id or result.tid is in any card set, and other kinds when the id is in
     * this kind's set or the tid is in a card set. "other" and "subject" items are matched by
     * their full URL instead. Any miss gets a final check of result.tid in the OTHER set.
     */
    private static boolean isBrowsed(final AdvForumResult result, final HistoryType resultType, String id) {
        boolean ret;
        if (!"other".equals(result.getType()) && !"subject".equals(result.getType())) {
            ret = true;
            if (FORUM == resultType || CIRCLE == resultType) {
                if (!isBrowserCard(id) && !isBrowserCard(result.tid)) {
                    ret = false;
                }
            } else if (!resultType.isBrowser(id) && !isBrowserCard(result.tid)) {
                ret = false;
            }
        } else {
            ret = resultType.isBrowser(result.getUrl());
        }
        if (!ret) {
            ret = HistoryType.parse("other").isBrowser(result.tid);
        }
        return ret;
    }

    /**
     * True when the id is in the OTHER, FORUM or CIRCLE set, checked in that order and stopping at
     * the first hit.
     */
    public static boolean isBrowserCard(String id) {
        return HistoryType.OTHER.isBrowser(id)
                || HistoryType.FORUM.isBrowser(id)
                || HistoryType.CIRCLE.isBrowser(id);
    }

    public static boolean isBrowser(BaseBeanAble result) {
        return false;
    }

    /**
     * The id is passed through SqlUtils.escape before the lookup, the same way setBrowser escapes
     * ids before adding them.
     */
    public boolean isBrowser(String id) {
        id = SqlUtils.escape(id);
        Set<String> set = getHistories();
        boolean ret = set.contains(id);
        Logger2.debug("HistoryType isBrowser: " + ret, this + " : " + id);
        return ret;
    }

    /**
     * "forum", "video", "paper" and "group" map to their own kinds, and every other string, listed
     * or not, gives OTHER. A null string throws NullPointerException from the string switch.
     * FORUM_CIRCLE is never returned.
     */
    public static HistoryType parse(String type) {
        switch (type) {
            case "forum":
                return FORUM;
            case "video":
                return VIDEO;
            case "paper":
                return PAPER;
            case "other":
                return OTHER;
            case "subject":
                return OTHER;
            case "special":
                return OTHER;
            case "newSpecial":
                return OTHER;
            case "group":
                return CIRCLE;
            case "ethics":
                return HistoryType.OTHER;
        }
        return OTHER;
    }

    /**
     * Removing an id that is not in the set leaves the set unchanged.
     */
    private void remove(String id) {
        Set<String> set = getHistories();
        set.remove(id);
    }

    public void setBrowser(PersonalResult result) {
        setBrowser(result, true);
    }

    /**
     * Nothing is recorded when the derived id is null or the mask id is empty. The result is
     * stamped with the user id, escaped id and mask id before storage. A row is inserted only when
     * none exists for this kind, user, id and mask id; at 500 or more rows of this kind, the
     * earliest is deleted first and its returned id is removed from the set. The id joins the set
     * whether or not the insert succeeds, and an existing row gets its remark updated only when
     * isCanInsert is true.
     */
    public synchronized void setBrowser(PersonalResult result, boolean isCanInsert) {
        String id = getId(result);
        if (id == null) {
            return;
        }
        id = SqlUtils.escape(id);
        Logger2.debug("HistoryType setBrowser", this + " : " + id);
        String uid = getUid();
        String maskId = NickInfo.getMaskId();
        if (TextUtils.isEmpty(maskId)) {
            return;
        }
        result.setUid(uid);
        result.setTid(id);
        result.setMaskId(maskId);
        //已经存在的，要更新
        if (0 == THistoryistAdapter.getSize(this, uid, id, maskId)) {
            //达到指定条数，要删除一条最早的
            if (THistoryistAdapter.queryCount(uid, maskId, String.valueOf(value)) >= 500) {
                remove(THistoryistAdapter.deleteEarlyRecord(this, uid, maskId));
            }
            boolean isInsert = THistoryistAdapter.insert(this, result) != -1;
            MLog.p("HistoryType", "setBrowser inserted: " + isInsert + ",pResult: " + result + ",uid: " + uid);
            add(id);
        } else if (isCanInsert) {
            boolean isUpdateRemark = THistoryistAdapter.updateRemark(this, uid, id, result) > 0;
            MLog.p("HistoryType", "setBrowser updated: " + isUpdateRemark + ",pResult: " + result + ",uid: " + uid);
        }
    }

    /**
     * For "special" or "specialtopic" items (case ignored), the item counts as viewed when any
     * OTHER id contains the page name from getSpecialDomain; for example, an id containing "topic"
     * matches URL "a/b/topic.html". Otherwise the whole URL is looked up in the item's own kind
     * set.
     */
    private static boolean whenIdEmpty(AdvForumResult result, HistoryType resultType) {
        if ("special".equalsIgnoreCase(result.getType())
                || "specialtopic".equalsIgnoreCase(result.getType())) {
            for (String str : HistoryType.OTHER.getHistories()) {
                if (!TextUtils.isEmpty(getSpecialDomain(result.getUrl())) && str.contains(getSpecialDomain(result.getUrl()))) {
                    return true;
                }
            }
        }
        return resultType.isBrowser(result.getUrl());
    }

    /**
     * The whole list goes to the adapter for deletion, but only results marked checked have their
     * tid removed from the in-memory set.
     */
    public void delete(List<PersonalResult> results) {
        THistoryistAdapter.delete(this, results);
        for (PersonalResult result : results) {
            if (result.isChecked()) {
                remove(result.getTid());
            }
        }
    }

    /**
     * Reads rows of this kind for the current user straight from the table, with keyWord as the
     * third argument; the in-memory set is neither read nor changed.
     */
    public ArrayList<PersonalResult> getHistories(String keyWord) {
        return THistoryistAdapter.getHistories(String.valueOf(value), getUid(), keyWord);
    }

    /**
     * Returns the name of the id field for this kind; the three forum-like kinds share "tid".
     */
    public String getIdName() {
        switch (this) {
            case FORUM_CIRCLE:
            case CIRCLE:
            case FORUM:
                return "tid";
            case PAPER:
                return "paperId";
            case VIDEO:
                return "videoId";
            case OTHER:
            default:
                return "otherId";
        }
    }
}
