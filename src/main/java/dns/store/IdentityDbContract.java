package dns.store;

import android.provider.BaseColumns;

/**
 * Database contract of the identity store. It creates two tables:
 * 1. DNS_LOOKUP_RESULT_TABLE - Keyed by domain, holds a serialized dns lookup result
 * 2. SERVICE_DETAILS_TABLE - Caches the service discovery details per domain
 **/
public abstract class IdentityDbContract {

    protected static final int maxTableSize = 10000;
    public static String dbName = "IdentityStore";
    public static int dbVersion = 1;

    public static String[] createStatements = {"CREATE TABLE DNS_LOOKUP_RESULT_TABLE (_id INTEGER PRIMARY KEY AUTOINCREMENT, column_name_domain TEXT, validity_time TEXT, dns_lookup_result BLOB, UNIQUE (column_name_domain) ON CONFLICT REPLACE);",
            "CREATE TABLE SERVICE_DETAILS_TABLE (_id INTEGER PRIMARY KEY AUTOINCREMENT, column_name_domain_source TEXT, column_name_domain_source_type TEXT, validity_time TEXT, service_details BLOB, UNIQUE (column_name_domain_source) ON CONFLICT REPLACE);"};

    public static abstract class DbColumns implements BaseColumns {
    }

    public static abstract class ServiceDetailsColumns extends DbColumns {
        /**
         * The Columns that the table SERVICE_DETAILS_TABLE contains
         */
        protected static final String TABLE_NAME = "SERVICE_DETAILS_TABLE";
        protected static final String COLUMN_NAME_DOMAIN = "column_name_domain_source";
        /**
         * The type of the domain.
         */
        protected static final String COLUMN_NAME_DOMAIN_TYPE = "column_name_domain_source_type";
        /**
         * The date until which the cached entry is valid.
         */
        protected static final String COLUMN_NAME_VALIDITY = "validity_time";
        /**
         * The serialized service discovery details
         */
        protected static final String COLUMN_EXTRACTED_SERVICE_DETAILS = "service_details";

        /**
         * String array of all the columns use in the SQL Select query
         */
        public static final String[] projection = {ServiceDetailsColumns._ID,
                ServiceDetailsColumns.COLUMN_NAME_DOMAIN,
                ServiceDetailsColumns.COLUMN_NAME_DOMAIN_TYPE,
                ServiceDetailsColumns.COLUMN_NAME_VALIDITY,
                ServiceDetailsColumns.COLUMN_EXTRACTED_SERVICE_DETAILS,
        };
    }
}
