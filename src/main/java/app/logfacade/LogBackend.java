/*
 * Two-method contract for backends that log a tag and message and return an int.
 */
package app.logfacade;

public interface LogBackend {

    int d(String tag, String message);
    int i(String tag, String message);
}
