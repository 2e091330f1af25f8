/*
 * Holds the converted video URL filled by getVideoUrlResult, passing it through VOUtil.get both
 * when stored and when read.
 */
package com.huawei.it.xinsheng.lib.publics.video.download;

import com.huawei.it.xinsheng.lib.publics.publics.xsutils.VOUtil;

public class VideoUrlResult {
	private String converUrl;

	public String getConverUrl() {
		return VOUtil.get(converUrl);
	}

	public void setConverUrl(String converUrl) {
		this.converUrl = VOUtil.get(converUrl);
	}
}
