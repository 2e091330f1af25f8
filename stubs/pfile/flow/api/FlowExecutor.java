/*
 * Stand-in for the flow engine of the Microsoft Rights Management (RMS) SDK for Android, which no
 * registry serves: only what the app's RMS code (minotor.RmsInputStream) calls. There is no RMS
 * engine here: creating a flow fails, and the caller reports that failure to its callback.
 */
package pfile.flow.api;

import android.database.sqlite.SQLiteOpenHelper;

import minotor.FlowHandle;
import pfile.flow.ConsumeInputStream;

/** A flow made by FlowManager, configured and then run on an operation. */
public interface FlowExecutor {
    void configure(FlowStorage flowStorage, SQLiteOpenHelper sqLiteOpenHelper);

    FlowHandle execute(ConsumeInputStream operation);
}
