/*
 * Maps an entity, given either as an instance or as its Class object, to the matching DAO of a
 * greenDAO DaoSession. create tests three types itself, then falls through a chain of private
 * helpers: getAbstractDao, getAbstractDao2, getAbstractDao3 and getAbstractDao4. Each helper tests
 * a few more types and passes unmatched input to the next. The last helper returns null, which
 * create turns into an error. The factory holds no state, so one instance can serve any session.
 */
package com.huawei.it.xinsheng.lib.publics.publics.manager.db;

import com.huawei.it.xinsheng.lib.publics.publics.manager.db.bean.BreakPointsDownload;
import com.huawei.it.xinsheng.lib.publics.publics.manager.db.bean.BreakPointsUpload;
import com.huawei.it.xinsheng.lib.publics.publics.manager.db.bean.ChatHistory;
import com.huawei.it.xinsheng.lib.publics.publics.manager.db.bean.CircleHistory;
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
import com.huawei.it.xinsheng.lib.publics.publics.manager.db.dao.DaoSession;

import de.greenrobot.dao.AbstractDao;

public class GreenDaoFactory {

    private <T> AbstractDao getAbstractDao2(DaoSession session, T t) {
        // Each test accepts an instance through instanceof, which also matches subclasses, or the
        // exact Class object through identity, which does not. For example, both
        // ForumHistory.class and a ForumHistory object yield the session's ForumHistory DAO.
        if (t instanceof ForumHistory || t == ForumHistory.class) {
            return session.getForumHistoryDao();
        }
        else if (t instanceof ModuleSetting || t == ModuleSetting.class) {
            return session.getModuleSettingDao();
        }
        else if (t instanceof Nick || t == Nick.class) {
            return session.getNickDao();
        }
        else if (t instanceof PaperHistory || t == PaperHistory.class) {
            return session.getPaperHistoryDao();
        }
        return getAbstractDao3(session, t);
    }

    private <T> AbstractDao getAbstractDao3(DaoSession session, T t) {
        if (t instanceof SearchHistory || t == SearchHistory.class) {
            return session.getSearchHistoryDao();
        }
        else if (t instanceof UploadAttach || t == UploadAttach.class) {
            return session.getUploadAttachDao();
        }
        else if (t instanceof VideoHistory || t == VideoHistory.class) {
            return session.getVideoHistoryDao();
        }
        else if (t instanceof Emoticon || t == Emoticon.class) {
            return session.getEmoticonDao();
        }
        return getAbstractDao4(session, t);
    }

    private <T> AbstractDao getAbstractDao4(DaoSession session, T t) {
        if (t instanceof EmoticonPkg || t == EmoticonPkg.class) {
            return session.getEmoticonPkgDao();
        }
        else if (t instanceof Mark || t == Mark.class) {
            return session.getMarkDao();
        }
        // End of the chain; null here means no branch matched, and create reports it.
        return null;
    }

    /**
     * First link after create's own tests, covering CircleHistory, Draft, ForumClass and
     * ForumClassHead before handing off to getAbstractDao2.
     */
    private <T> AbstractDao getAbstractDao(DaoSession session, T t) {
        if (t instanceof CircleHistory || t == CircleHistory.class) {
            return session.getCircleHistoryDao();
        }
        else if (t instanceof Draft || t == Draft.class) {
            return session.getDraftDao();
        }
        else if (t instanceof ForumClass || t == ForumClass.class) {
            return session.getForumClassDao();
        }
        else if (t instanceof ForumClassHead || t == ForumClassHead.class) {
            return session.getForumClassHeadDao();
        }
        return getAbstractDao2(session, t);
    }

    /**
     * Seventeen entity types are recognised across the chain. A new table needs its own branch
     * somewhere before the final null, otherwise every DBHelper call for it fails here.
     */
    public <T> AbstractDao create(DaoSession session, T t) {
        AbstractDao abstractDao = null;
        if (t instanceof BreakPointsDownload || t == BreakPointsDownload.class) {
            abstractDao = session.getBreakPointsDownloadDao();
        }
        else if (t instanceof BreakPointsUpload || t == BreakPointsUpload.class) {
            abstractDao = session.getBreakPointsUploadDao();
        }
        else if (t instanceof ChatHistory || t == ChatHistory.class) {
            abstractDao = session.getChatHistoryDao();
        }
        else {
            abstractDao = getAbstractDao(session, t);
        }

        if (abstractDao == null) {
            // IllegalAccessError is an Error, not an Exception, so catch (Exception) blocks in
            // callers do not stop it. The message asks for the table's DAO to be added in
            // create().
            throw new IllegalAccessError("请在DaoFactory.java create()里面生成表对应的dao");
        }
        return abstractDao;
    }
}
