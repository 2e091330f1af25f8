/*
 * Carries one HTTP call's outcome as a HashMap under the keys "code", "result" and "jsonResult".
 * Typed getters and setters wrap those keys so callers need not know them, and the class also
 * implements Parcelable for passing between Android components.
 */
package com.huawei.it.xinsheng.xscomponent.request.http.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;

import org.json.JSONObject;

public class XSHttpResult extends HashMap<String, Object> implements Parcelable {

	private static final long serialVersionUID = 1L;
	
	public void setResponseCode(int code) {
		super.put("code", Integer.valueOf(code));
	}
	
	/**
	 * Unboxes the stored Integer, so setResponseCode must have run first; a missing "code" entry
	 * throws NullPointerException.
	 */
	public int getResponseCode() {
		return (Integer)super.get("code");
	}
	
	public void setResponseResult(Object obj) {
		super.put("result", obj);
	}
	
	public Object getResponseResult() {
		return super.get("result");
	}
	
	public void setResponseJSONResult(JSONObject json) {
		super.put("jsonResult", json);
	}
	
	/**
	 * If anything else was put under "jsonResult" through the plain map methods, this cast throws
	 * ClassCastException.
	 */
	public JSONObject getResponseJSONResult() {
		return (JSONObject)super.get("jsonResult");
	}
	
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		
	}

	public static final Parcelable.Creator<XSHttpResult> CREATOR = new Parcelable.Creator<XSHttpResult>() {
        public XSHttpResult createFromParcel(Parcel in) {
            return new XSHttpResult(in);
        }

        public XSHttpResult[] newArray(int size) {
            return new XSHttpResult[size];
        }
    };
    
    private XSHttpResult(Parcel in) {
    	
    }

    public XSHttpResult() {
		super();
	}
    
}
