package com.huawei.mjet.datastorage.db.exception;

/**
 * Thrown by MPDbManager when a database operation fails.
 */
public class DbException extends Exception {
    private static final long serialVersionUID = 1L;

    public DbException(String message) {
        super(message);
    }

    public DbException(Throwable cause) {
        super(cause);
    }
}
