/*
 * Maps activity option kinds to the text codes "text", "radio" and "checkbox" and to icon
 * resources. parse and toString are inverses for these three codes, so parse(x.toString()) returns
 * x.
 */
package com.huawei.it.xinsheng.app.circle.config;

import com.huawei.it.xinsheng.app.circle.R;

/**
 * 活动选项类型  文本 or 单选 or 多选
 */

public enum OptionType {

	TEXT, SINGLE, MULTIPLE;

	/**
	 * Any unknown or null code falls back to TEXT, so bad input never yields null. For example,
	 * parse("select") returns TEXT.
	 */
	public static OptionType parse( String type ) {
		if ( "text".equals( type ) ) {
			return TEXT;
		}

		if ( "radio".equals( type ) ) {
			return SINGLE;
		}

		if ( "checkbox".equals( type ) ) {
			return MULTIPLE;
		}

		return TEXT;
	}

	@Override
	public String toString() {
		switch ( this ) {
			case TEXT:
				return "text";

			case SINGLE:
				return "radio";

			case MULTIPLE:
				return "checkbox";

			default:
				break;
		}
		return "text";
	}

	public int getDrawableId() {
		switch ( this ) {
			case TEXT:
				return R.drawable.icon_activity_text;

			case SINGLE:
				return R.drawable.icon_activity_single;

			case MULTIPLE:
				return R.drawable.icon_activity_multiple;

			default:
				break;
		}
		return 0;
	}

	/**
	 * Returns a new array on every call, in the fixed order TEXT, SINGLE, MULTIPLE.
	 */
	public static OptionType[] getAllTypes() {
		OptionType[] types = new OptionType[] { OptionType.TEXT, OptionType.SINGLE, OptionType.MULTIPLE };
		return types;
	}
}
