package common.core.base.util;

import z.td.component.utils.Logger2;

/** Logs a named value that a screen received, under the screen's tag. */
public abstract class LogHelper {

    public static void write(String tag, String name, String value) {
        Logger2.debug(tag, name + ": " + value);
    }
}
