package com.huawei.mjet.datastorage.db.upgrade;

import com.huawei.mjet.datastorage.MPDbManager;
import com.huawei.mjet.datastorage.db.DaoConfig;
import com.huawei.mjet.datastorage.db.exception.DbException;
import com.huawei.mjet.utility.LogTools;

import java.util.List;

/**
 * Called by MPDbManager when a database's version changes. By default each table listed in
 * MjetTables gets the columns that its class has gained; the result is reported to
 * upgradeSuccess, upgradeNeedless or upgradeFail.
 */
public abstract class AbsDbUpgrade {
    public static final String TAG = "AbsDbUpgrade";

    public abstract void upgradeSuccess();

    public abstract void upgradeNeedless();

    public abstract void upgradeFail();

    public void onUpgrade(MPDbManager db, int oldVersion, int newVersion, DaoConfig config) {
        try {
            int added = 0;
            List<MjetTables> tables = db.findAll(MjetTables.class);
            for (MjetTables table : tables) {
                try {
                    added += db.addMissingColumns(Class.forName(table.getClassName()));
                } catch (ClassNotFoundException e) {
                    LogTools.e(TAG, "no class for table " + table.getName());
                }
            }
            if (added > 0) {
                upgradeSuccess();
            } else {
                upgradeNeedless();
            }
        } catch (DbException e) {
            LogTools.e(TAG, e.getMessage(), e);
            upgradeFail();
        }
    }
}
