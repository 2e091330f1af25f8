/*
 * Holds a single converUrl string with a getter and setter; it is null until set.
 */
package com.huawei.it.xinsheng.video.bean;

public class VideoUrlResult {
   private String converUrl;

public String getConverUrl() {
	return converUrl;
}

public void setConverUrl(String converUrl) {
	this.converUrl = converUrl;
}
   
}
