/*
 * Receives the events of a download keyed by URL: start, cancel, completion with the saved file,
 * and error.
 */
package image.load;

import java.io.File;

public interface DownloadListener2 {

    void onDownLoadStart(String url);

    void onDownLoadCancel(String url);

    void onDownLoadComplete(String url, File file);

    void onDownLoadError(String url, Throwable e);

}
