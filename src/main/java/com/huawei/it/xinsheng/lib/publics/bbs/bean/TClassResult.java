/*
 * Holds one t_class record (id, fid, class code, class name, time and template) in a non-static
 * inner holder. It can be built from a JSON object and rendered as one log string of its key
 * fields.
 */
package com.huawei.it.xinsheng.lib.publics.bbs.bean;

import java.io.Serializable;

import org.json.JSONObject;

import com.huawei.it.xinsheng.news.bean.BaseBean;

/**
 * @description 封装成t_class的信息
 *
 */
public class TClassResult implements Serializable {

	private static final long serialVersionUID = 210779041416244266L;

	private Inner inner = new Inner();

	public class Inner extends BaseBean implements Serializable {

		private int id;

		/**
		 * fid
		 */
		private String fid;
		private String tclass;
		private String tclassName;
		private String cTime, template;
	}

	public int getId() {
		return inner.id;
	}

	public void setId(int id) {
		inner.id = id;
	}

	public String getFid() {
		return inner.fid;
	}

	public void setFid(String fid) {
		inner.fid = fid;
	}

	public String getTclass() {
		return inner.tclass;
	}

	public void setTclass(String tclass) {
		inner.tclass = tclass;
	}

	public String getTclassName() {
		return inner.tclassName;
	}

	public void setTclassName(String tclassName) {
		inner.tclassName = tclassName;
	}

	public String getcTime() {
		return inner.cTime;
	}

	public void setcTime(String cTime) {
		inner.cTime = cTime;
	}

	public String getTemplate() {
		return inner.template;
	}

	public void setTemplate(String template) {
		inner.template = template;
	}

	/**
	 * JSON "id" is stored as tclass, not as id, and "name" as tclassName. optString yields "" for
	 * absent keys, and the other fields keep their defaults (id 0, the rest null). For example,
	 * {"id":"7","name":"News"} gives tclass "7", tclassName "News" and id 0.
	 */
	public static TClassResult valueOf(JSONObject jsonObject) {
		TClassResult tResult = new TClassResult();
		tResult.setTclass(jsonObject.optString("id"));
		tResult.setTclassName(jsonObject.optString("name"));

		return tResult;
	}

	/**
	 * id is converted with String.valueOf to fill its %s slot, and any null field prints as
	 * "null".
	 */
	public String logData(){
		String result = String.format("1"
				+ "getTclassName:%s,"
				+ "getFid:%s,"
				+ "getTclass:%s,"
				+ "getId:%s",
				inner.tclassName,
				inner.fid,
				inner.tclass,
				String.valueOf(inner.id));

		return result;
	}

}
