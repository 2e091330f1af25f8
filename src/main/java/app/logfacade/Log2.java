/*
 * Holds one shared LogBackend, an AndroidLogBackend created when the class loads.
 */
package app.logfacade;

public abstract class Log2 {

    public static final LogBackend instance = new AndroidLogBackend();

    public static LogBackend getInstance(){
        return instance;
    }

}
