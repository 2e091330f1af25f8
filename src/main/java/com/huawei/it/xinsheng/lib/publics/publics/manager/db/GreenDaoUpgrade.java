/*
 * Wraps two database-upgrade strategies around MigrationHelper, each taking the SQLiteDatabase and
 * the old and new schema versions. saveDataUpgrade hands the versions straight to
 * MigrationHelper.migrate. throwDataUpgrade calls MigrationHelper.dropAndCreate with eighteen
 * entity bean classes. Both catch every Exception and only write its message to the debug log. The
 * caller therefore gets no signal that an upgrade failed, and the schema may be left partly
 * changed.
 */
package com.huawei.it.xinsheng.lib.publics.publics.manager.db;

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

import z.td.component.utils.Logger2;

public class GreenDaoUpgrade {

    public void saveDataUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        try {
            // No entity list is passed here, so which tables MigrationHelper.migrate touches is
            // decided inside MigrationHelper, not by this class.
            MigrationHelper.migrate(db, oldVersion, newVersion);
        } catch (Exception e) {
            Logger2.debug("---Exception---" + e.getMessage());
        }
    }

    public void throwDataUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        try {
            // The eighteen classes passed here are exactly the ones imported above. A new entity
            // has to be added both to the imports and to this list, or dropAndCreate is never told
            // about it.
            MigrationHelper.dropAndCreate(db, oldVersion, newVersion,
                    BreakPointsDownload.class,
                    BreakPointsUpload.class,
                    ChatHistory.class,
                    CircleHistory.class,
                    DownAttach.class,
                    Draft.class,

                    ForumClass.class,
                    ForumClassHead.class,
                    ForumHistory.class,
                    ModuleSetting.class,

                    Nick.class,
                    PaperHistory.class,
                    SearchHistory.class,
                    UploadAttach.class,

                    VideoHistory.class,
                    Emoticon.class,
                    EmoticonPkg.class,
                    Mark.class);
        } catch (Exception e) {
            Logger2.debug("---Exception---" + e.getMessage());
        }
    }

}
