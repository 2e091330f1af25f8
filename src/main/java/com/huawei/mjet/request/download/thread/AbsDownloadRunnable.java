package com.huawei.mjet.request.download.thread;

import com.huawei.mjet.request.thread.MPBaseThread;

/**
 * Download task base that can carry one bound downloader object of any type.
 */
public abstract class AbsDownloadRunnable extends MPBaseThread {
	/**
	 * bindDownloader
	 */
    private Object bindDownloader = null;

    /**
     * 绑定要下载的Downloader
     * @param downloader Object
     */
    public void bindDownloader(Object downloader){
        this.bindDownloader = downloader;
    }
    
    /**
     * 获取绑定的Downloader
     * @return Object bindDownloader
     */
    public Object getBindDownloader(){
        return this.bindDownloader;
    }
    
    /**
     * get request url.
     * @param oldUrl old url
     * @return String requestUrl
     */
    public String getRequestUrl(String oldUrl) {
        // By default the URL is returned unchanged. MPDownloadRunnable calls this only for POST
        // requests.
        return oldUrl;
    }
}
