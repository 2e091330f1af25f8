/*
 * Keeps one process-wide set of forum data read lazily from local tables: board blocks, head
 * classes, permissions, post classes, and a parent/child tree built from the head classes. Each
 * getter loads its list on first use and keeps it until clearAll (or clearBoardBlocks for boards)
 * drops it. ByteArrayCallback calls clearAll after a successful PostSender request. Board lookups
 * by fid or by visible position feed buildFragment, and the fids "-1" and "-2" stand for built-in
 * boards that are absent from the tables. isPermitted and createPostIntent turn permission names
 * into yes/no answers and into posting intents.
 */
package com.huawei.it.xinsheng.main.manager;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.XinshengApp;
import com.huawei.it.xinsheng.bbs.activity.writecard.BBSQuizeActivity;
import com.huawei.it.xinsheng.bbs.activity.writecard.BBSSendPostActivity;
import com.huawei.it.xinsheng.bbs.activity.writecard.BBSVoteActivity;
import com.huawei.it.xinsheng.app.bbs.fragment.BbsFragment;
import com.huawei.it.xinsheng.bbs.fragment.BoardFragment;
import com.huawei.it.xinsheng.bbs.fragment.ForumFragment;
import com.huawei.it.xinsheng.bbs.fragment.HotFragment;
import com.huawei.it.xinsheng.bbs.bean.CurForumClassResult;
import com.huawei.it.xinsheng.lib.publics.bbs.bean.ForumHeadClassResult;
import com.huawei.it.xinsheng.bbs.bean.ForumPermission;
import com.huawei.it.xinsheng.lib.publics.publics.config.TBoardBlockResult;
import com.huawei.it.xinsheng.lib.publics.bbs.bean.TClassResult;
import com.huawei.it.xinsheng.circle.activity.HRServiceActivity;
import com.huawei.it.xinsheng.main.bean.ParameterBean;
import com.huawei.it.xinsheng.main.db.TClassAdapter;
import com.huawei.it.xinsheng.main.db.TForumClassAdapter;
import com.huawei.it.xinsheng.main.db.TSettingModuleAdapter;
import com.huawei.it.xinsheng.lib.publics.publics.manager.hwa.HwaTracker;
import com.huawei.it.xinsheng.main.request.PostSender;
import com.huawei.it.xinsheng.news.util.ToastUtil;
import com.huawei.it.xinsheng.xscomponent.widget.popupwindow.BaseThemeResult;
import z.td.component.protocol.net.callback.base.ProtocolCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 该类用于管理 模块的配置、权限以及发帖类型，可通过 {@link #clearAll()} 清除缓存的数据
 */

public final class BbsInfoManager {

    private static BbsInfoManager instance;

    private List<TBoardBlockResult> boardBlocks;
    private List<ForumHeadClassResult> headClasses;
    private List<ForumPermission> forums;
    private List<TClassResult> classes;
    private List<CurForumClassResult> curForumClasses;

    // 应用级 Context
    private Context appContext = XinshengApp.getInstance();

    private BbsInfoManager() {
    }

    /**
     * Double-checked creation: the outer check skips the lock once the instance exists, and the
     * inner one stops two threads that both saw null from each creating one.
     */
    public static BbsInfoManager getInstance() {
        if (instance == null) {
            synchronized (BbsInfoManager.class) {
                if (instance == null) {
                    instance = new BbsInfoManager();
                }
            }
        }

        return instance;
    }


    /**
     * The caller's callback is wrapped in ByteArrayCallback, so on success every cached list is
     * dropped before the caller is told.
     */
    public void requestBytes(Context context, ProtocolCallback<byte[]> callback) {
        PostSender.send(context, new ByteArrayCallback(this, callback, byte[].class, context));
    }

    /**
     * 获取模块所在公司的 所有模块信息
     *
     * @param context 上下文
     * @return 模块信息
     */
    public List<TBoardBlockResult> getBoardBlocks(Context context) {
        // The context is used only on the first load, and later calls return the cached list
        // whatever context they pass. A query that returns null is not cached, so the table is
        // read again next time.
        if (boardBlocks == null) {
            TSettingModuleAdapter adapter = new TSettingModuleAdapter(context);
            adapter.open();
            boardBlocks = adapter.queryAll();
            adapter.close();
        }
        return boardBlocks;
    }

    /**
     * 获取模块所在公司的 所有头信息
     *
     * @param context 上下文
     * @return 标签信息
     */
    public List<ForumHeadClassResult> getHeadClasses(Context context) {
        // Uses the same table adapter as getForums but a different query, and the two lists are
        // cached separately.
        if (headClasses == null) {
            TForumClassAdapter adapter = new TForumClassAdapter(context);
            adapter.open();
            headClasses = adapter.queryHeads();
            adapter.close();
        }
        return headClasses;
    }

    /**
     * 获取模块所在公司的 所有权限
     *
     * @param context 上下文
     * @return 权限
     */
    public List<ForumPermission> getForums(Context context) {
        if (forums == null) {
            TForumClassAdapter adapter = new TForumClassAdapter(context);
            adapter.open();
            forums = adapter.queryPermissions();
            adapter.close();
        }
        return forums;
    }

    /**
     * 获取模块所在公司的 所有发帖类别
     *
     * @param context 上下文
     * @return 标签
     */
    public List<TClassResult> getClasses(Context context) {
        if (classes == null) {
            TClassAdapter adapter = new TClassAdapter(context);
            adapter.open();
            classes = adapter.queryAll();
            adapter.close();
        }
        return classes;
    }

    /**
     * 获取 模块所在公司的标签
     *
     * @param context 上下文
     * @return 标签
     */
    public List<CurForumClassResult> getCurForumClasses(Context context) {
        if (curForumClasses == null) {
            // The tree is cached apart from headClasses, so it keeps its old contents until it is
            // cleared too; clearAll drops both.
            curForumClasses = buildCurForumClasses(getHeadClasses(context));
        }
        return curForumClasses;
    }

    public void clearBoardBlocks() {
        if (boardBlocks != null) {
            // The list is emptied before the reference is dropped, so a caller still holding a
            // list returned by getBoardBlocks now sees it empty.
            boardBlocks.clear();
            boardBlocks = null;
        }
    }

    /**
     * Each list is emptied in place as well as dropped, so lists the getters handed out earlier
     * also become empty.
     */
    public void clearAll() {
        if (boardBlocks != null) {
            boardBlocks.clear();
            boardBlocks = null;
        }
        if (forums != null) {
            forums.clear();
            forums = null;
        }
        if (headClasses != null) {
            headClasses.clear();
            headClasses = null;
        }
        if (classes != null) {
            classes.clear();
            classes = null;
        }
        if (curForumClasses != null) {
            curForumClasses.clear();
            curForumClasses = null;
        }
    }

    /**
     * 查找当前的模块
     *
     * @param fid 模块fid
     * @return 标签
     */
    public CurForumClassResult findForumClass(String fid) {
        // Looks the fid up only among top-level classes, not their children. With no match,
        // including a null fid, a new empty CurForumClassResult is returned rather than null.
        for (CurForumClassResult result : getCurForumClasses(appContext)) {
            if (result.getResult().getFid().equals(fid)) {
                return result;
            }
        }
        return new CurForumClassResult();
    }

    /**
     * 获取该模块的发帖类别
     *
     * @param fid 模块fid
     * @return 发帖类别
     */
    public List<TClassResult> getClassesByFid(String fid) {
        List<TClassResult> fidClasses = new ArrayList<TClassResult>();
        // Always returns a new list, which is empty when no class has this fid.
        for (TClassResult result : getClasses(appContext)) {
            if (result.getFid().equals(fid)) {
                fidClasses.add(result);
            }
        }
        return fidClasses;
    }

    public List<BaseThemeResult> toThemes(List<TClassResult> tclasses) {
        List<BaseThemeResult> themes = new ArrayList<BaseThemeResult>();
        // A null input gives an empty list. Any other input, even an empty one, yields the "全部"
        // entry first with id "0" marked current, then one entry per class in order; e.g. two
        // classes give three themes.
        if (tclasses != null) {
            // add 全部 theme
            BaseThemeResult themeAll = new BaseThemeResult();
            themeAll.setCurrentTheme(true);
            themeAll.setThemeId("0");
            themeAll.setThemeName("全部");
            themes.add(themeAll);

            for (TClassResult tclass : tclasses) {
                BaseThemeResult theme = new BaseThemeResult();
                theme.setCurrentTheme(false);
                theme.setThemeId(tclass.getTclass());
                theme.setThemeName(tclass.getTclassName());
                themes.add(theme);
            }
        }

        return themes;
    }

    public boolean isPermitted(String fid, String name) {
        if (getForums(appContext) == null || TextUtils.isEmpty(name) || TextUtils.isEmpty(fid))
            return false;
        // The built-in boards "-1" and "-2" allow every non-empty permission name without looking
        // at the table.
        if (fid.equals("-1") || fid.equals("-2"))
            return true;
        for (ForumPermission forum : getForums(appContext)) {
            // Only a forum with a matching fid is checked, and only the value "1" grants. A name
            // outside the five handled ones lets the loop go on, so the method ends with false.
            if (fid.equals(forum.getFid())) {
                if (name.equals("allow_post")) {
                    if (forum.getAllowPost().equals("1"))
                        return true;
                    return false;
                } else if (name.equals("allow_read")) {
                    if (forum.getAllowRead().equals("1"))
                        return true;
                    return false;
                } else if (name.equals("allow_read_image")) {
                    if (forum.getAllowReadImage().equals("1"))
                        return true;
                    return false;
                } else if (name.equals("allow_post_question")) {
                    if (forum.getAllowPostQuestion().equals("1"))
                        return true;
                    return false;
                } else if (name.equals("allow_post_vote")) {
                    if (forum.getAllowPostVote().equals("1"))
                        return true;
                    return false;
                }
            }
        }
        return false;
    }

    /**
     * 通过序号来创建 {@link BbsFragment}
     *
     * @param position 序号
     * @return {@link BbsFragment}
     */
    public BbsFragment createFragmentAt(int position) {
        // findBoardAt returns null past the hot slot, and buildFragment then fails on getFid, so
        // position must be below getBoardCount(). The module-setting label at the end of
        // getBoardNames has no board behind it.
        return buildFragment(null, findBoardAt(position));
    }

    /**
     * 通过 模块 的 fid 创建 {@link BbsFragment}
     *
     * @param fid 模块 fid
     * @return {@link BbsFragment}
     */
    public BbsFragment createFragment(String fid, boolean hasFromHotspot) {
        // An fid that is neither built-in nor in the board table gives a null board, and
        // buildFragment then fails; hasBoard checks this first. The flag goes into the same
        // arguments Bundle that buildFragment created.
        BbsFragment fragment = buildFragment(null, findBoard(fid));
        fragment.getArguments().putBoolean("hasFromHotspot", hasFromHotspot);
        return fragment;
    }

    /**
     * 判断是否存在该模块
     *
     * @param fid fid
     * @return 是否存在
     */
    public boolean hasBoard(String fid) {
        // True for "-1" and "-2" whatever the table holds, because findBoard builds those boards
        // itself.
        return findBoard(fid) != null;
    }

    /**
     * 获得可见模块总数
     *
     * @return 模块总数
     */
    public int getBoardCount() {
        // Counts the visible boards plus the 24-hour hot entry that getVisibleBoards appends.
        return getVisibleBoards().size();
    }

    /**
     * 获得模块名称
     *
     * @return 模块名称
     */
    public String[] getBoardNames() {
        List<TBoardBlockResult> visibleBoards = getVisibleBoards();
        // One slot more than the visible list, for the module-setting label at the end; e.g. two
        // visible boards give [A, B, hot, setting], length 4.
        String[] names = new String[visibleBoards.size() + 1];

        int index = 0;
        for (TBoardBlockResult board : visibleBoards) {
            names[index++] = board.getfName();
        }

        names[names.length - 1] = ToastUtil.getString(R.string.module_modulesetting);
        return names;
    }

    /**
     * 获得可见的模块板块
     */
    private List<TBoardBlockResult> getVisibleBoards() {
        List<TBoardBlockResult> result = new ArrayList<TBoardBlockResult>();
        for (TBoardBlockResult board : getBoardBlocks(appContext)) {
            // nState 0 marks a board as visible. The hot entry with fid "-2" is appended after the
            // visible boards, matching the slot that findBoardAt gives one past the last visible
            // board.
            if (board.getnState() == 0) {
                result.add(board);
            }
        }

        TBoardBlockResult hot = new TBoardBlockResult();
        hot.setFid("-2");
        hot.setfName(ToastUtil.getString(R.string.module_publish_24hot));
        result.add(hot);

        return result;

    }

    /**
     * 查找模块
     *
     * @param fid 模块ID
     */
    private TBoardBlockResult findBoard(String fid) {
        TBoardBlockResult boardBlock ;
        // A switch on a null fid throws NullPointerException. "-2" and "-1" get fresh boards named
        // from string resources; any other fid is searched in the table and stays null when
        // missing.
        switch (fid) {
            case "-2":
                boardBlock = new TBoardBlockResult();
                boardBlock.setFid("-2");
                boardBlock.setfName(ToastUtil.getString(R.string.module_publish_24hot));
                break;
            case "-1":
                boardBlock = new TBoardBlockResult();
                boardBlock.setFid("-1");
                boardBlock.setfName(ToastUtil.getString(R.string.module_main_bbs));
                break;
            default:
                boardBlock = null;
                for (TBoardBlockResult board : getBoardBlocks(appContext)) {
                    if (board.getFid().equals(fid)) {
                        boardBlock = board;
                        break;
                    }
                }
        }

        return boardBlock;
    }

    /**
     * 查找模块
     *
     * @param position 序号
     */
    private TBoardBlockResult findBoardAt(int position) {
        // Starts at -1 so the first visible board makes it 0. It grows only on visible boards, so
        // for any position of 0 or more the first match is a visible board.
        int visiblePosition = -1;

        TBoardBlockResult boardBlock = null;
        for (TBoardBlockResult board : getBoardBlocks(appContext)) {
            if (board.getnState() == 0) {
                visiblePosition++;
            }

            if (visiblePosition == position) {
                boardBlock = board;
                break;
            }
        }

        // 最后一个是24小时热点
        if (visiblePosition + 1 == position) {
            boardBlock = new TBoardBlockResult();
            boardBlock.setFid("-2");
            boardBlock.setfName(ToastUtil.getString(R.string.module_publish_24hot));
        }
        return boardBlock;
    }

    /**
     * 构建 {@link BbsFragment }
     *
     * @param parent     父类
     * @param boardBlock 模块信息
     * @return {@link BbsFragment }
     */
    private BbsFragment buildFragment(Fragment parent, TBoardBlockResult boardBlock) {
        BbsFragment fragment;
        // fid "-1" gives ForumFragment, "-2" gives HotFragment and any other fid gives
        // BoardFragment. The board itself travels in a BbsParameter under KEY_BOARDBLOCK_INFO,
        // stored in the arguments under "parameterBean".
        String fid = boardBlock.getFid();
        if (fid.equals("-1")) {
            fragment = new ForumFragment();
        }else if (fid.equals("-2")) {
            fragment = new HotFragment();
        } else {
            fragment = new BoardFragment();
        }

        BbsParameter parameter = new BbsParameter();
        parameter.putSerializable(BbsParameter.KEY_BOARDBLOCK_INFO, boardBlock);
        Bundle args = new Bundle();
        args.putSerializable("parameterBean", parameter);
        fragment.setArguments(args);
        return fragment;
    }

    private List<CurForumClassResult> buildCurForumClasses(List<ForumHeadClassResult> forumHeadClasses) {
        // The first pass keeps the entries with parent_id 0 as roots, in input order.
        List<CurForumClassResult> topLevelForums = new ArrayList<CurForumClassResult>();
        for (ForumHeadClassResult result : forumHeadClasses) {
            if (result.getParent_id() == 0) {
                CurForumClassResult curForumClass = new CurForumClassResult();
                curForumClass.setResult(result);
                topLevelForums.add(curForumClass);
            }
        }

        for (CurForumClassResult result : topLevelForums) {
            List<ForumHeadClassResult> subForums = new ArrayList<ForumHeadClassResult>();
            for (ForumHeadClassResult forumHead : forumHeadClasses) {
                if (forumHead.getParent_id() == 0) {
                    continue;
                }
                // Children are matched by turning parent_id into a string and comparing it with
                // the root's fid; e.g. parent_id 12 joins the root whose fid is "12". Only one
                // level is linked, so an entry whose parent is itself a child is attached to no
                // root.
                if (result.getResult().getFid().equals("" + forumHead.getParent_id())) {
                    subForums.add(forumHead);
                }
            }

            // A root with no children is left without setListForumHeadClassResult being called.
            if (!subForums.isEmpty()) {
                result.setListForumHeadClassResult(subForums);
            }
        }

        return topLevelForums;
    }


    public static Intent createPostIntent(Context context, String permission, String fid, String classId, int tpId) {
        Intent intent;

        // A null permission throws here. The serve_forum case is compared against the localized
        // resource text rather than a fixed key, and anything unmatched falls to the normal post
        // screen. Each branch logs one tracker event with its post type and the fid before the
        // intent is built.
        if (permission.equals("allow_post_question")) {
            HwaTracker.getInstance().onEvent(tpId, R.string.cpost_eve, R.string.ttype_answer, new String[]{ToastUtil.getString(R.string.module_f_tag), fid});
            intent = new Intent(context, BBSQuizeActivity.class);
        } else if (permission.equals(context.getString(R.string.serve_forum))) {
            HwaTracker.getInstance().onEvent(tpId, R.string.cpost_eve, R.string.ttype_server, new String[]{ToastUtil.getString(R.string.module_f_tag), fid});
            intent = new Intent(context, HRServiceActivity.class);

        } else if (permission.equals("allow_post_vote")) {
            HwaTracker.getInstance().onEvent(tpId, R.string.cpost_eve, R.string.ttype_vote, new String[]{ToastUtil.getString(R.string.module_f_tag), fid});
            intent = new Intent(context, BBSVoteActivity.class);

        } else {
            HwaTracker.getInstance().onEvent(tpId, R.string.cpost_eve, R.string.ttype_normal, new String[]{ToastUtil.getString(R.string.module_f_tag), fid});
            intent = new Intent(context, BBSSendPostActivity.class);
        }

        // The built-in fids "-1" and "-2" are not real boards, so no fid extra is sent for them,
        // and an empty classId adds no tClass. Example: ("allow_post_vote", "-2", "", id) gives a
        // BBSVoteActivity intent with no extras.
        if (fid != null && (fid.equals("-1") || fid.equals("-2"))) {
            fid = null;
        }

        if (!TextUtils.isEmpty(fid)) {
            intent.putExtra("fid", fid);
        }
        if (!TextUtils.isEmpty(classId)) {
            intent.putExtra("tClass", classId);
        }
        return intent;
    }

    public static class BbsParameter extends ParameterBean {
        public static final String KEY_BOARDBLOCK_INFO = "f_boardblock_info";

        /**
         * A fixed value keeps serialized BbsParameter instances readable as long as this number
         * stays the same.
         */
        private static final long serialVersionUID = 8233972578252759220L;
    }

    /**
     * The forum classes' answer (its bytes): the lists kept here are dropped, so that they are read
     * again from the local tables, and the answer goes on to the caller's callback.
     */
    static class ByteArrayCallback extends ProtocolCallback<byte[]> {
        private final BbsInfoManager manager;
        private final ProtocolCallback<byte[]> callback;

        ByteArrayCallback(BbsInfoManager manager, ProtocolCallback<byte[]> callback, Class<byte[]> clz,
                          Context context) {
            super(clz);
            this.context = context;
            this.manager = manager;
            this.callback = callback;
        }

        @Override
        public void onSuccess(byte[] result) {
            // Clearing comes before forwarding, so a callback that reads the getters gets lists
            // loaded fresh from the tables.
            manager.clearAll();
            if (callback != null) {
                callback.onSuccess(result);
            }
        }

        @Override
        public void onFailure(int code, String errMsg) {
            // A failure leaves the cached lists as they were, and a null callback is ignored on
            // both paths.
            if (callback != null) {
                callback.onFailure(code, errMsg);
            }
        }
    }
}
