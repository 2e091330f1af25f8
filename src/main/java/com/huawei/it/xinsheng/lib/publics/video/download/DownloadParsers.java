/*
 * Turns JSON responses into result objects. getVideoDetailResult reads code, desc and isCollection
 * from the top level and then, only when code is 1, walks the result array and copies each item's
 * fields into the same builder. getVideoUrlResult takes converUrl only when code is 1. Missing
 * keys fall back to the defaults written beside each read.
 */
package com.huawei.it.xinsheng.lib.publics.video.download;

import com.huawei.it.xinsheng.lib.publics.publics.manager.exception.ExceptionUtil;

import z.td.component.utils.Logger2;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 视频解析
 */
public class DownloadParsers {

	public static VideoDetailResult getVideoDetailResult(JSONObject object) {
		VideoDetailResult result = null;
		try {
			// optInt gives 0 when code is absent or not a number, so such a response skips the
			// item loop.
			int code = object.optInt("code");
			VideoDetailResult.Builder builder = new VideoDetailResult.Builder();
			// result is assigned here, before the array is read, so if the loop throws the caller
			// still gets code, desc and isCollection.
			result = builder
					.setCode(code)
					.setDesc(object.optString("desc"))
					.setIsCollection(object.optString("isCollection", "0"))
					.builder();
			if (1 == code) {
				// If the result key is missing, optJSONArray returns null and resArray.length()
				// throws; the catch below absorbs that and the result assigned earlier is
				// returned.
				JSONArray resArray = object.optJSONArray("result");
				for (int i = 0; i < resArray.length(); i++) {
					JSONObject item = resArray.optJSONObject(i);
					// conId is split on commas for setConIds: "a,b" gives ["a","b"], and the empty
					// default gives a one-element array holding an empty string.
					String conId = item.optString("conId", "");
					builder.setInfoId(item.optString("infoId", ""))
							.setIntroduction(item.optString("introduction", ""))
							.setGrade(item.optString("grade", ""))
							.setDefinition(item.optString("definition", ""))
							.setIssueDate(item.optString("issueDate", ""))
							.setSumGrade(item.optString("sumGrade", ""))
							.setCmtNum(item.optString("cmtNum", ""))
							.setCqUrl(item.optString("cqUrl", ""))
							.setWatchNum(item.optString("watchNum", ""))
							.setGradePnumber(item.optString("gradePnumber", ""))
							.setBqUrl(item.optString("bqUrl", ""))
							.setTitle(item.optString("title", ""))
							.setAuthor(item.optString("author", ""))
							.setPreImg(item.optString("preImg", ""))
							.setSmallImgId(item.optString("smallImgId", ""))
							.setConIds(conId.split(","))
							.setGqUrl(item.optString("gqUrl", ""))
							.setLongTime(item.optString("longTime", ""))
							.setDefaultUrl(item.optString("defaultUrl", ""))
							.setUserId(item.optString("userId", ""))
							.setEmployeeNo(item.optString("employeeNo"))
							.setIsShare(item.optString("isShare", "1"))
							.setIsOpen(item.optString("isOpen", "1"))
							.setIsDown(item.optString("isDown", "1"))
							.setModuleId(item.optString("moduleId", "-100"))
							.setCateId(item.optString("cateId", "-100"))
							.setPosId(item.optString("posId", "-100"))
							.setDeptId(item.optString("deptId", "-100"))
							.builder();
				}
			}
		} catch (Exception e) {
			// When object itself is null the exception comes at the first read, before result is
			// assigned, so null is returned.
			ExceptionUtil.handle(e);
		}
		return result;
	}

	public static VideoUrlResult getVideoUrlResult(JSONObject object) {
		// Created up front, so this method never returns null, even when code is not 1 or reading
		// fails; converUrl is then simply left unset.
		VideoUrlResult result = new VideoUrlResult();
		try {
			int code = object.optInt("code");
			if (1 == code) {
				result.setConverUrl(object.optString("converUrl", ""));
			}
		} catch (Exception e) {
			Logger2.debug("---Exception---" + e.getMessage());
		}
		return result;
	}

}
