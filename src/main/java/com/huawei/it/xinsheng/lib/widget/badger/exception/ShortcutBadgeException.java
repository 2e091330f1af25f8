/*
 * Checked exception that carries a message and, optionally, the exception that caused it.
 */
package com.huawei.it.xinsheng.lib.widget.badger.exception;

public class ShortcutBadgeException extends Exception {
    private static final long serialVersionUID = 2672147389411713535L;

    public ShortcutBadgeException(String message) {
        super(message);
    }

    public ShortcutBadgeException(String message, Exception e) {
        super(message, e);
    }
}
