/*
 * Holds eight password rules that the constructor reads once through UMParas.getPara under
 * passwordpolicy.* keys. Each value is parsed into a wrapper type, and missing or unparsable text
 * leaves the field null, so callers must handle null. The lockout interval and the maximum
 * password age are stored in seconds. The setters store values as given without conversion, and
 * toString lists the current values.
 */
package com.huawei.it.support.usermanage.util;

public class PasswordPolicy {
	private Long disable_Time_Interval;

	private Integer max_Login_Failures;
	private Integer minimum_Password_Length;
	private Integer max_Password_Age;
	private Integer minimum_Password_Alphas;
	private Integer minimum_Password_NonAlphas;
	private Integer max_Password_Repeated_Characters;
	private Boolean password_Spaces_Allowed;

	public PasswordPolicy() {
		this.max_Login_Failures = parseInteger(UMParas.getPara("passwordpolicy.Max_Login_Failures"));

		this.disable_Time_Interval = parseLong(UMParas.getPara("passwordpolicy.Disable_Time_Interval"));
		if (disable_Time_Interval != null) {
			//换算成秒数
			int d=disable_Time_Interval.intValue()*60*60;
			disable_Time_Interval=new Long(d);
		}

		this.minimum_Password_Length = parseInteger(UMParas.getPara("passwordpolicy.Minimum_Password_Length"));
		
		this.max_Password_Age = parseInteger(UMParas.getPara("passwordpolicy.Max_Password_Age"));
		if (max_Password_Age != null) {
			//换算成秒数
			int s=max_Password_Age.intValue()*24*60*60;
			max_Password_Age=new Integer(s);
		}

		this.minimum_Password_Alphas = parseInteger(UMParas.getPara("passwordpolicy.Minimum_Password_Alphas"));

		this.minimum_Password_NonAlphas = parseInteger(UMParas.getPara("passwordpolicy.Minimum_Password_NonAlphas"));

		this.max_Password_Repeated_Characters = parseInteger(UMParas.getPara("passwordpolicy.Max_Password_Repeated_Characters"));

		this.password_Spaces_Allowed = parseBoolean(UMParas.getPara("passwordpolicy.Password_Spaces_Allowed"));
	}


	public Long getDisable_Time_Interval() {
		return disable_Time_Interval;
	}
	public Integer getMax_Login_Failures() {
		return max_Login_Failures;
	}
	public Integer getMax_Password_Age() {
		return max_Password_Age;
	}

	public Integer getMax_Password_Repeated_Characters() {
		return max_Password_Repeated_Characters;
	}
	public Integer getMinimum_Password_Alphas() {
		return minimum_Password_Alphas;
	}
	public Integer getMinimum_Password_Length() {
		return minimum_Password_Length;
	}

	public Integer getMinimum_Password_NonAlphas() {
		return minimum_Password_NonAlphas;
	}
	public Boolean getPassword_Spaces_Allowed() {
		return password_Spaces_Allowed;
	}
	/**
	 * new Boolean(String) gives true only for "true" in any letter case and false for anything
	 * else, null included, so this never returns null.
	 */
	public Boolean parseBoolean(String boolean1) {
		try {
			return new Boolean(boolean1);
		} catch (Exception e) {
			return null;
		}
	}
	/**
	 * Null, blank, space-padded or non-numeric text makes the constructor throw
	 * NumberFormatException, which becomes null here; parseLong behaves the same way.
	 */
	public Integer parseInteger(String integer) {
		try {
			return new Integer(integer);
		} catch (Exception e) {
			return null;
		}
	}
	public Long parseLong(String lon) {
		try {
			return new Long(lon);
		} catch (Exception e) {
			return null;
		}
	}
	/**
	 * Stores the value as given; unlike the constructor, it does not convert to seconds.
	 */
	public void setDisable_Time_Interval(Long disable_Time_Interval) {
		this.disable_Time_Interval = disable_Time_Interval;
	}
	public void setMax_Login_Failures(Integer max_Login_Failures) {
		this.max_Login_Failures = max_Login_Failures;
	}
	/**
	 * Stored as given, while the values the constructor builds are in seconds.
	 */
	public void setMax_Password_Age(Integer max_Password_Age) {
		this.max_Password_Age = max_Password_Age;
	}
	public void setMax_Password_Repeated_Characters(Integer max_Password_Repeated_Characters) {
		this.max_Password_Repeated_Characters = max_Password_Repeated_Characters;
	}
	public void setMinimum_Password_Alphas(Integer minimum_Password_Alphas) {
		this.minimum_Password_Alphas = minimum_Password_Alphas;
	}
	public void setMinimum_Password_Length(Integer minimum_Password_Length) {
		this.minimum_Password_Length = minimum_Password_Length;
	}
	public void setMinimum_Password_NonAlphas(Integer minimum_Password_NonAlphas) {
		this.minimum_Password_NonAlphas = minimum_Password_NonAlphas;
	}
	public void setPassword_Spaces_Allowed(Boolean password_Spaces_Allowed) {
		this.password_Spaces_Allowed = password_Spaces_Allowed;
	}
	/**
	 * The header has no line break, so the first entry follows it on the same line. Null fields
	 * print as "null", and the two converted values appear in seconds.
	 */
	public String toString() {
		StringBuffer buffer=new StringBuffer();
		buffer.append("PasswordPolicy's value:");
		buffer.append("Max_Login_Failures:").append(max_Login_Failures).append("\n");
		buffer.append("Disable_Time_Interval:").append(disable_Time_Interval).append("\n");
		buffer.append("Minimum_Password_Length:").append(minimum_Password_Length).append("\n");
		buffer.append("Max_Password_Age:").append(max_Password_Age).append("\n");
		buffer.append("Minimum_Password_Alphas:").append(minimum_Password_Alphas).append("\n");
		buffer.append("Minimum_Password_Non-Alphas:").append(minimum_Password_NonAlphas).append("\n");
		buffer.append("Max_Password_Repeated_Characters:").append(max_Password_Repeated_Characters).append("\n");
		buffer.append("Password_Spaces_Allowed:").append(password_Spaces_Allowed).append("\n");
		
		return buffer.toString();
	}

}
