/*
 * Holds one menu entry: a display name, an icon resource id and a text colour, with -1 as the
 * default for both ints; toString renders all three fields for logging.
 */
package com.huawei.it.xinsheng.paper.bean;

public class MenuOptionBean {

	//菜单名称
	public String name = "";
	
	//菜单图标
	public int drawable = -1;
	
	//菜单文字颜色
	public int color = -1;
	
	public MenuOptionBean(String name,int drawable,int color){
		this.name = name;
		this.drawable = drawable;
		this.color = color;
	}
	
	
	@Override
	public String toString() {
		StringBuilder str = new StringBuilder("[MenuOptionBean]");
		
		str.append(", {name:");str.append(name);
		str.append(", drawable:");str.append(drawable);
		str.append(",color:");str.append(color);str.append("}");
		
		return str.toString();
	}	
}
