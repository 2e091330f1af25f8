/*
 * Caches service discovery details per domain in a SQLite table, with an expiry time on each row.
 * storeDiscoveryDetails turns the details' ttl into an expiry string, serializes the details with
 * Java object serialization and inserts them. Before inserting, it purges expired rows if the
 * table already holds maxTableSize rows or more. getServiceDiscoveryDetails reads a row back only
 * while the current clock is before its stored expiry, and deletes rows that are expired or
 * unreadable. All work goes through the one writable database opened in the constructor, and the
 * store, lookup, domain delete and close methods synchronize on this instance.
 */
package dns.store;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.microsoft.rightsmanagement.communication.dns.Domain;
import com.microsoft.rightsmanagement.exceptions.ProtectionException;
import com.microsoft.rightsmanagement.flows.ServiceDiscoveryDetails;

import app.settings.ClockSource;
import app.settings.DateParser;
import app.settings.ProtectionContext;
import app.discovery.DiscoveryStore;
import app.logging.LogUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Cache of service discovery details per domain, backed by an Android SQLite database.
 */
public class IdentityStore extends SQLiteOpenHelper implements DiscoveryStore {
    /**
     * Tag used for logging and as exception source.
     */
    private final String LogTag = "IdentityStore";
    public ProtectionContext context;
    public SQLiteDatabase database;

    public IdentityStore(ProtectionContext context) {
        super(context.getContext(), IdentityDbContract.dbName, null, IdentityDbContract.dbVersion);
        this.context = context;
        // Opening the writable database here makes SQLiteOpenHelper run onCreate on first use, so
        // the tables exist before any other method touches database.
        this.database = this.getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        /** Creates the tables in the database */
        LogUtil.verbose(LogTag, "onCreate called Identity store. Creating database");
        // Runs every statement from the contract, so both tables are created even though this
        // class reads and writes only SERVICE_DETAILS_TABLE.
        for (String statement : IdentityDbContract.createStatements) {
            LogUtil.verbose(LogTag, "onCreate called Identity store. Creating database");
            db.execSQL(statement);
        }
    }

    /**
     * On a version change the existing tables and rows are left as they are; only the two version
     * numbers are logged.
     */
    @Override
    public synchronized void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        /**
         * Data upgrade is not supported; only the versions are logged.
         */
        LogUtil.verboseValues(LogTag, "onUpgrade called old version:", oldVersion, " new version:", newVersion);
    }

    @Override
    public synchronized void storeDiscoveryDetails(Domain domain, ServiceDiscoveryDetails details)
            throws ProtectionException {
        /**
         * Insert the result into the table unless the table is full
         */
        boolean full = evictIfFull(IdentityDbContract.ServiceDetailsColumns.TABLE_NAME, IdentityDbContract.maxTableSize);
        // When the table is at capacity and no expired row could be removed, the details are
        // dropped with only a log entry, and no exception reaches the caller.
        if (full) {
            LogUtil.verbose(LogTag, "Failed inserting dns client result into persistent storage table is full");
        } else {
            /**
             * If there is an entry then we will replace the old one
             */
            String dateValueLocal = computeExpiry(details.getTtl());
            byte[] blob = serialize(details);
            ContentValues values = new ContentValues();
            // The domain column has a UNIQUE ... ON CONFLICT REPLACE constraint, so storing the
            // same original input again replaces the earlier row instead of adding a second one.
            values.put(IdentityDbContract.ServiceDetailsColumns.COLUMN_NAME_DOMAIN, domain.getOriginalInput());
            values.put(IdentityDbContract.ServiceDetailsColumns.COLUMN_NAME_DOMAIN_TYPE, domain.getDomainType().toString());
            values.put(IdentityDbContract.ServiceDetailsColumns.COLUMN_NAME_VALIDITY, dateValueLocal);
            values.put(IdentityDbContract.ServiceDetailsColumns.COLUMN_EXTRACTED_SERVICE_DETAILS, blob);
            // SQLiteDatabase.insert returns -1 on error, which is turned into a
            // ProtectionException for the caller.
            if (database.insert(IdentityDbContract.ServiceDetailsColumns.TABLE_NAME, null, values) < 0) {
                throw new ProtectionException(LogTag, "Failed inserting dns client result into persistent storage");
            }
        }

    }

    /**
     * Serialize the blob object which is of type serializable
     */
    public final byte[] serialize(Object input) throws ProtectionException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            // Closing the object stream flushes its buffered data into out, so toByteArray is read
            // only after the close to get the complete stream.
            ObjectOutputStream objectStream = new ObjectOutputStream(out);
            objectStream.writeObject(input);
            objectStream.close();
            return out.toByteArray();
        } catch (IOException e) {
            throw new ProtectionException(LogTag, "Failed serializing Blb", e);
        }
    }

    /**
     * Return the deserialized object which is expected to be of type serializable
     */
    public final Object deserialize(byte[] bytes) throws ProtectionException {
        ByteArrayInputStream in = new ByteArrayInputStream(bytes);
        try {
            // Any failure, including an unknown class or bytes that are not a serialized object,
            // is wrapped in ProtectionException, which the lookup treats as a corrupt row.
            ObjectInputStream objectStream = new ObjectInputStream(in);
            Object res = objectStream.readObject();
            objectStream.close();
            return res;
        } catch (Exception e) {
            throw new ProtectionException(LogTag, "Failed deserializing blob", e);
        }
    }

    /**
     * Compute expiry time given the ttl time in seconds
     */
    public final String computeExpiry(long ttl) {
        String dateValue;
        /**
         * Default to 30 days when no ttl is given
         */
        if (ttl <= 0) {
            // A ttl of zero or below becomes 2592000 seconds, that is 30 × 86400, or 30 days.
            ttl = 2592000L;
        }
        // The fixed-width, zero-padded UTC pattern makes these strings sort in time order, which
        // evictIfFull relies on when it compares them with < in SQL.
        SimpleDateFormat format2 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
        format2.setTimeZone(TimeZone.getTimeZone("UTC"));
        // Example: a ttl of 300 adds 300 × 1000 = 300000 ms to the current clock reading before
        // formatting.
        long date = ClockSource.getInstance(context).currentTimeMillis() + ttl * 1000;
        dateValue = format2.format(new Date(date));
        return dateValue;
    }

    /**
     * The store is full so we are going to remove the stale entries from the storage. If we still
     * see that the storage is full then we log this information
     */
    public final boolean evictIfFull(String table, long currentSize) {
        boolean isFull = false;
        long dbSize = DatabaseUtils.queryNumEntries(database, table);
        // Nothing is deleted while the row count is below the limit; with maxTableSize 10000, a
        // table of 9999 rows returns false at once.
        if (dbSize >= currentSize) {
            /**
             * This removes all entries whose validity time has passed
             */

            LogUtil.verbose(LogTag, "Attempting to remove invalid entries");
            SimpleDateFormat format2 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
            format2.setTimeZone(TimeZone.getTimeZone("UTC"));
            long timeInMillis = ClockSource.getInstance(context).currentTimeMillis();
            // The column name comes from ServiceDetailsColumns, but both contract tables define
            // validity_time, so this filter works for either table name.
            int numEntriesRemoved = database.delete(table, IdentityDbContract.ServiceDetailsColumns.COLUMN_NAME_VALIDITY + " < ?",
                    new String[]{format2.format(new Date(timeInMillis))});
            LogUtil.verboseValues(LogTag, "Deleted ", numEntriesRemoved);
            // Removing even one row counts as room: 10000 rows with 3 expired deletes 3 and
            // returns false, so the insert goes ahead.
            if (numEntriesRemoved <= 0) {
                LogUtil.verboseValues(LogTag, "Table ", table, " is full");
                isFull = true;
            }
        }
        return isFull;
    }

    @Override
    public synchronized void close() {
        LogUtil.verbose(LogTag, "Closing identity store");
        // The database is closed before the helper's own close; after this, the other methods of
        // this instance can no longer use database.
        if (database.isOpen()) {
            database.close();
        }
        super.close();
    }

    public final void deleteByColumn(String table, String columnToCheck, String value) {
        // Deletes every row whose column equals value; through deleteDomainEntry this removes at
        // most one row, because the domain column is unique.
        database.delete(table, columnToCheck + " = ?", new String[]{value});
    }

    @Override
    public synchronized ServiceDiscoveryDetails getServiceDiscoveryDetails(Domain domain) {
        ServiceDiscoveryDetails result = null;
        Cursor cursor = database.query(IdentityDbContract.ServiceDetailsColumns.TABLE_NAME, IdentityDbContract.ServiceDetailsColumns.projection, IdentityDbContract.ServiceDetailsColumns.COLUMN_NAME_DOMAIN + " = ?", new String[]{domain.getOriginalInput()}, null, null, null);
        try {
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    // Indices 3 and 4 follow the projection order (_ID, domain, domain type,
                    // validity, details), so a change to projection must change them too.
                    String dateFromDB = cursor.getString(3);
                    Date d = DateParser.parse(dateFromDB);
                    long timeInServerMillis = d.getTime();
                    long timeInMillis = ClockSource.getInstance(context).currentTimeMillis();
                    // An entry is valid only while now is strictly before the stored expiry; at or
                    // after it, the row is deleted and null is returned.
                    if (timeInMillis < timeInServerMillis) {
                        byte[] blob = cursor.getBlob(4);
                        result = (ServiceDiscoveryDetails) deserialize(blob);
                    } else {
                        deleteDomainEntry(domain);
                    }
                }
            }
        } catch (ProtectionException e) {
            // An unreadable row is removed so later lookups miss cleanly and the details can be
            // stored again.
            LogUtil.errorValues(LogTag, "Dns client result database is corrupt", e);
            deleteDomainEntry(domain);
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        // Null means no row, an expired row, or an unreadable row that was just removed.
        return result;
    }

    public synchronized void deleteDomainEntry(Domain domain) {
        deleteByColumn(IdentityDbContract.ServiceDetailsColumns.TABLE_NAME, IdentityDbContract.ServiceDetailsColumns.COLUMN_NAME_DOMAIN, domain.getOriginalInput());
    }
}
