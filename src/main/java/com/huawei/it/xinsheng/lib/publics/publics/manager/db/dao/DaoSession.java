/*
 * Builds one greenDAO session over a SQLite database that owns a DAO for each of eighteen entity
 * types, from drafts and nicknames to download and upload records, emoticons and marks. The
 * constructor takes a shared map from DAO class to template DaoConfig and clones each template, so
 * this session gets its own identity scope. It then builds each DAO on its clone with this session
 * as owner, and registers it under its entity class so the base session can route generic calls by
 * entity type. clear() empties all of those per-session caches, and the getters hand out the same
 * DAO instances for the life of the session.
 */
package com.huawei.it.xinsheng.lib.publics.publics.manager.db.dao;

import android.database.sqlite.SQLiteDatabase;

import com.huawei.it.xinsheng.lib.publics.publics.manager.db.bean.BreakPointsDownload;
import com.huawei.it.xinsheng.lib.publics.publics.manager.db.bean.BreakPointsUpload;
import com.huawei.it.xinsheng.lib.publics.publics.manager.db.bean.ChatHistory;
import com.huawei.it.xinsheng.lib.publics.publics.manager.db.bean.CircleHistory;
import com.huawei.it.xinsheng.lib.publics.publics.manager.db.bean.DownAttach;
import com.huawei.it.xinsheng.lib.publics.publics.manager.db.bean.Draft;
import com.huawei.it.xinsheng.lib.publics.publics.manager.db.bean.Emoticon;
import com.huawei.it.xinsheng.lib.publics.publics.manager.db.bean.EmoticonPkg;
import com.huawei.it.xinsheng.lib.publics.publics.manager.db.bean.ForumClass;
import com.huawei.it.xinsheng.lib.publics.publics.manager.db.bean.ForumClassHead;
import com.huawei.it.xinsheng.lib.publics.publics.manager.db.bean.ForumHistory;
import com.huawei.it.xinsheng.lib.publics.publics.manager.db.bean.Mark;
import com.huawei.it.xinsheng.lib.publics.publics.manager.db.bean.ModuleSetting;
import com.huawei.it.xinsheng.lib.publics.publics.manager.db.bean.Nick;
import com.huawei.it.xinsheng.lib.publics.publics.manager.db.bean.PaperHistory;
import com.huawei.it.xinsheng.lib.publics.publics.manager.db.bean.SearchHistory;
import com.huawei.it.xinsheng.lib.publics.publics.manager.db.bean.UploadAttach;
import com.huawei.it.xinsheng.lib.publics.publics.manager.db.bean.VideoHistory;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;

import java.util.Map;

import de.greenrobot.dao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session copies of the template configs. Each carries the identity scope, the cache of
     * loaded entities that its DAO uses and that clear() empties, and each pairs one to one with a
     * DAO field below.
     */
    private final DaoConfig draftDaoConfig;
    private final DaoConfig nickDaoConfig;
    private final DaoConfig forumClassHeadDaoConfig;
    private final DaoConfig forumClassDaoConfig;
    private final DaoConfig moduleSettingDaoConfig;
    private final DaoConfig forumHistoryDaoConfig;
    private final DaoConfig paperHistoryDaoConfig;
    private final DaoConfig circleHistoryDaoConfig;
    private final DaoConfig videoHistoryDaoConfig;
    private final DaoConfig downAttachDaoConfig;
    private final DaoConfig searchHistoryDaoConfig;
    private final DaoConfig breakPointsDownloadDaoConfig;
    private final DaoConfig breakPointsUploadDaoConfig;
    private final DaoConfig uploadAttachDaoConfig;
    private final DaoConfig chatHistoryDaoConfig;
    private final DaoConfig emoticonDaoConfig;
    private final DaoConfig emoticonPkgDaoConfig;
    private final DaoConfig markDaoConfig;

    /**
     * One DAO per entity type, built once in the constructor and returned by the matching getter.
     * Each receives this session; DownAttachDao, for one, passes it on to the entities it
     * attaches.
     */
    private final DraftDao draftDao;
    private final NickDao nickDao;
    private final ForumClassHeadDao forumClassHeadDao;
    private final ForumClassDao forumClassDao;
    private final ModuleSettingDao moduleSettingDao;
    private final ForumHistoryDao forumHistoryDao;
    private final PaperHistoryDao paperHistoryDao;
    private final CircleHistoryDao circleHistoryDao;
    private final VideoHistoryDao videoHistoryDao;
    private final DownAttachDao downAttachDao;
    private final SearchHistoryDao searchHistoryDao;
    private final BreakPointsDownloadDao breakPointsDownloadDao;
    private final BreakPointsUploadDao breakPointsUploadDao;
    private final UploadAttachDao uploadAttachDao;
    private final ChatHistoryDao chatHistoryDao;
    private final EmoticonDao emoticonDao;
    private final EmoticonPkgDao emoticonPkgDao;
    private final MarkDao markDao;

    /**
     * The map must hold an entry for each of the eighteen DAO classes used below. A missing key
     * makes get return null, and the clone call then throws a NullPointerException that aborts
     * construction. The type decides what kind of identity scope each cloned config gets, and
     * super(db) binds the session to the given database.
     */
    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);

        // Cloning before initIdentityScope keeps the scope on this session's copy. The shared
        // template in the map stays untouched, so two sessions built from the same map do not
        // share cached entities.
        draftDaoConfig = daoConfigMap.get(DraftDao.class).clone();
        draftDaoConfig.initIdentityScope(type);

        nickDaoConfig = daoConfigMap.get(NickDao.class).clone();
        nickDaoConfig.initIdentityScope(type);

        forumClassHeadDaoConfig = daoConfigMap.get(ForumClassHeadDao.class).clone();
        forumClassHeadDaoConfig.initIdentityScope(type);

        forumClassDaoConfig = daoConfigMap.get(ForumClassDao.class).clone();
        forumClassDaoConfig.initIdentityScope(type);

        moduleSettingDaoConfig = daoConfigMap.get(ModuleSettingDao.class).clone();
        moduleSettingDaoConfig.initIdentityScope(type);

        forumHistoryDaoConfig = daoConfigMap.get(ForumHistoryDao.class).clone();
        forumHistoryDaoConfig.initIdentityScope(type);

        paperHistoryDaoConfig = daoConfigMap.get(PaperHistoryDao.class).clone();
        paperHistoryDaoConfig.initIdentityScope(type);

        circleHistoryDaoConfig = daoConfigMap.get(CircleHistoryDao.class).clone();
        circleHistoryDaoConfig.initIdentityScope(type);

        videoHistoryDaoConfig = daoConfigMap.get(VideoHistoryDao.class).clone();
        videoHistoryDaoConfig.initIdentityScope(type);

        downAttachDaoConfig = daoConfigMap.get(DownAttachDao.class).clone();
        downAttachDaoConfig.initIdentityScope(type);

        searchHistoryDaoConfig = daoConfigMap.get(SearchHistoryDao.class).clone();
        searchHistoryDaoConfig.initIdentityScope(type);

        breakPointsDownloadDaoConfig = daoConfigMap.get(BreakPointsDownloadDao.class).clone();
        breakPointsDownloadDaoConfig.initIdentityScope(type);

        breakPointsUploadDaoConfig = daoConfigMap.get(BreakPointsUploadDao.class).clone();
        breakPointsUploadDaoConfig.initIdentityScope(type);

        uploadAttachDaoConfig = daoConfigMap.get(UploadAttachDao.class).clone();
        uploadAttachDaoConfig.initIdentityScope(type);

        chatHistoryDaoConfig = daoConfigMap.get(ChatHistoryDao.class).clone();
        chatHistoryDaoConfig.initIdentityScope(type);

        emoticonDaoConfig = daoConfigMap.get(EmoticonDao.class).clone();
        emoticonDaoConfig.initIdentityScope(type);

        emoticonPkgDaoConfig = daoConfigMap.get(EmoticonPkgDao.class).clone();
        emoticonPkgDaoConfig.initIdentityScope(type);

        markDaoConfig = daoConfigMap.get(MarkDao.class).clone();
        // Mark is the last of the eighteen entity types. Adding a type means adding, in step, a
        // config field, a clone and scope pair here, a DAO field and its construction, a
        // registerDao call, a clear line and a getter.
        markDaoConfig.initIdentityScope(type);

        // DAOs are created only after every config is cloned and scoped, because each DAO takes
        // its config at construction. Passing this gives each DAO a reference back to the session
        // that owns it.
        draftDao = new DraftDao(draftDaoConfig, this);
        nickDao = new NickDao(nickDaoConfig, this);
        forumClassHeadDao = new ForumClassHeadDao(forumClassHeadDaoConfig, this);
        forumClassDao = new ForumClassDao(forumClassDaoConfig, this);

        moduleSettingDao = new ModuleSettingDao(moduleSettingDaoConfig, this);
        forumHistoryDao = new ForumHistoryDao(forumHistoryDaoConfig, this);
        paperHistoryDao = new PaperHistoryDao(paperHistoryDaoConfig, this);
        circleHistoryDao = new CircleHistoryDao(circleHistoryDaoConfig, this);

        videoHistoryDao = new VideoHistoryDao(videoHistoryDaoConfig, this);
        downAttachDao = new DownAttachDao(downAttachDaoConfig, this);
        searchHistoryDao = new SearchHistoryDao(searchHistoryDaoConfig, this);
        breakPointsDownloadDao = new BreakPointsDownloadDao(breakPointsDownloadDaoConfig, this);
        breakPointsUploadDao = new BreakPointsUploadDao(breakPointsUploadDaoConfig, this);
        uploadAttachDao = new UploadAttachDao(uploadAttachDaoConfig, this);
        chatHistoryDao = new ChatHistoryDao(chatHistoryDaoConfig, this);
        emoticonDao = new EmoticonDao(emoticonDaoConfig, this);
        emoticonPkgDao = new EmoticonPkgDao(emoticonPkgDaoConfig, this);
        markDao = new MarkDao(markDaoConfig, this);

        // Registration maps each entity class to its DAO in the base session. Without it, the base
        // class's generic entity operations given, say, a Draft object would find no DAO to handle
        // it.
        registerDao(Draft.class, draftDao);
        registerDao(Nick.class, nickDao);
        registerDao(ForumClassHead.class, forumClassHeadDao);
        registerDao(ForumClass.class, forumClassDao);
        registerDao(ModuleSetting.class, moduleSettingDao);
        registerDao(ForumHistory.class, forumHistoryDao);
        registerDao(PaperHistory.class, paperHistoryDao);
        registerDao(CircleHistory.class, circleHistoryDao);
        registerDao(VideoHistory.class, videoHistoryDao);
        registerDao(DownAttach.class, downAttachDao);
        registerDao(SearchHistory.class, searchHistoryDao);
        registerDao(BreakPointsDownload.class, breakPointsDownloadDao);
        registerDao(BreakPointsUpload.class, breakPointsUploadDao);
        registerDao(UploadAttach.class, uploadAttachDao);
        registerDao(ChatHistory.class, chatHistoryDao);
        registerDao(Emoticon.class, emoticonDao);
        registerDao(EmoticonPkg.class, emoticonPkgDao);
        registerDao(Mark.class, markDao);
    }

    /**
     * Empties the identity scope of all eighteen configs, so later loads read from the database
     * instead of returning cached instances. Rows already stored in SQLite are not touched.
     */
    public void clear() {
        draftDaoConfig.getIdentityScope().clear();
        nickDaoConfig.getIdentityScope().clear();
        forumClassHeadDaoConfig.getIdentityScope().clear();
        forumClassDaoConfig.getIdentityScope().clear();

        moduleSettingDaoConfig.getIdentityScope().clear();
        forumHistoryDaoConfig.getIdentityScope().clear();
        paperHistoryDaoConfig.getIdentityScope().clear();
        circleHistoryDaoConfig.getIdentityScope().clear();

        videoHistoryDaoConfig.getIdentityScope().clear();
        downAttachDaoConfig.getIdentityScope().clear();
        searchHistoryDaoConfig.getIdentityScope().clear();
        breakPointsDownloadDaoConfig.getIdentityScope().clear();
        breakPointsUploadDaoConfig.getIdentityScope().clear();
        uploadAttachDaoConfig.getIdentityScope().clear();
        chatHistoryDaoConfig.getIdentityScope().clear();
        emoticonDaoConfig.getIdentityScope().clear();
        emoticonPkgDaoConfig.getIdentityScope().clear();
        markDaoConfig.getIdentityScope().clear();
    }

    /**
     * Each getter returns the instance built in the constructor. Repeated calls on one session
     * therefore yield the same DAO and the same identity scope.
     */
    public BreakPointsDownloadDao getBreakPointsDownloadDao() {
        return breakPointsDownloadDao;
    }

    public BreakPointsUploadDao getBreakPointsUploadDao() {
        return breakPointsUploadDao;
    }

    public ChatHistoryDao getChatHistoryDao() {
        return chatHistoryDao;
    }

    public CircleHistoryDao getCircleHistoryDao() {
        return circleHistoryDao;
    }

    public DownAttachDao getDownAttachDao() {
        return downAttachDao;
    }

    public DraftDao getDraftDao() {
        return draftDao;
    }

    public EmoticonDao getEmoticonDao() {
        return emoticonDao;
    }

    public EmoticonPkgDao getEmoticonPkgDao() {
        return emoticonPkgDao;
    }

    public ForumClassDao getForumClassDao() {
        return forumClassDao;
    }

    public ForumClassHeadDao getForumClassHeadDao() {
        return forumClassHeadDao;
    }

    public ForumHistoryDao getForumHistoryDao() {
        return forumHistoryDao;
    }

    public MarkDao getMarkDao() {
        return markDao;
    }

    public ModuleSettingDao getModuleSettingDao() {
        return moduleSettingDao;
    }

    public NickDao getNickDao() {
        return nickDao;
    }

    public PaperHistoryDao getPaperHistoryDao() {
        return paperHistoryDao;
    }

    public SearchHistoryDao getSearchHistoryDao() {
        return searchHistoryDao;
    }

    public UploadAttachDao getUploadAttachDao() {
        return uploadAttachDao;
    }

    public VideoHistoryDao getVideoHistoryDao() {
        return videoHistoryDao;
    }

}
