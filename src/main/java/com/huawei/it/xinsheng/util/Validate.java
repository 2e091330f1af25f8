/*
 * Checks whole strings against fixed regular expressions for ID card, mobile, bank card, date,
 * time and plate formats, and strips whitespace from text; the methods share no state and can be
 * called in any order.
 */
package com.huawei.it.xinsheng.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 校验工具类
 */
public class Validate {

	/**
	 * 校验身份证
	 */
	public static boolean validateIDCardNo(String cardNo) {
		boolean isV = false;
		// String.matches needs the whole string to fit, so 15 digits pass, and so do 17 digits
		// followed by a digit or uppercase X, but a lowercase x fails.
		if (cardNo.matches("^(\\d{15})$|^(\\d{17}([0-9]|X))$")) {
			isV = true;
		}
		return isV;
	}

	/**
	 * 校验手机号码
	 */
	public static boolean validatePhoneNumber(String phoneNo) {
		boolean isV = false;
		// Accepts 11 digits where the first is 1 and the second is 3, 5, 8 or 4.
		if (phoneNo.matches("^(1[3584]\\d{9})$")) {
			isV = true;
		}
		return isV;
	}

	/**
	 * 校验银行卡号
	 */
	public static boolean validateBankNumber(String number) {
		boolean isV = false;
		if (number.matches("[0-9]{16}")) {
			isV = true;
		}
		return isV;

	}

	/**
	 * 校验时间
	 */
	public static boolean validateTime(String date) {
		boolean vali = false;
		// Checks the format only: the year is 2000–2099, the month is 01–12 and the day is 01–31.
		if (date.matches("[2][0][0-9]{2}\\-([0][1-9]|[1][0-2])\\-([0][1-9]|[1-2][0-9]|[3][0-1])")) {
			vali = true;
		}
		return vali;
	}

	/**
	* 验证时间格式
	*/
	public static boolean validateTimeone(String date) {
		boolean vali = false;
		// Accepts 24-hour HH:mm, so "23:59" passes and "24:00" fails.
		if (date.matches("(([01]\\d)|(2[0-3])):[0-5]\\d")) {
			vali = true;
		}
		return vali;
	}

	/**
	 * 验证车牌号码
	 */
	public static boolean validateLicensePlateNo(String plateNo) {
		boolean vali = false;
		// Accepts one CJK character, then an uppercase letter, then exactly five letters or
		// digits.
		if (plateNo.matches("[\u4e00-\u9fa5][A-Z][A-Za-z0-9]{5}")) {

			vali = true;
		}
		return vali;
	}
	/**
    * 去除空格
    */
    public  static String replaceBlank(String text) {
         String dest = ""; 
         if (text!=null) {	
                        // Removes every whitespace character from the text, while null input
                        // returns dest unchanged.
                        Pattern p = Pattern.compile("\\s*|\t|\r|\n");	
                        Matcher m = p.matcher(text);	
                        dest = m.replaceAll("");	
       } 	
       return dest; 
    }
}
