/*
 * Wraps the one DebugLevel that ConsoleLogger reads as its minimum log level.
 */
package app.logging;

import com.microsoft.rightsmanagement.logger.interfaces.DebugLevel;

public class LogLevelHolder {

    public DebugLevel level;

    public LogLevelHolder(DebugLevel level){
        this.level = level;
    }


    public DebugLevel getLevel() {
        return level;
    }
}
