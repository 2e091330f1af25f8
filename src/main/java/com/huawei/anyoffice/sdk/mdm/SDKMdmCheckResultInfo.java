/*
 * Builds one device-check result: a numeric check id, a policy bit mask and a message localized
 * from the default locale. The constructor picks the message from a row of descriptionTable. For
 * id 11 the constructor leaves the description null, because that table has ten rows (indexes 0 to
 * 9), and refreshDescription then sets it from a row of descriptionTableLocation.
 * getViolationPolicy tests single bits of the mask.
 */
package com.huawei.anyoffice.sdk.mdm;

import com.huawei.anyoffice.sdk.log.Log;

import java.util.Locale;

public class SDKMdmCheckResultInfo {
	public final static int CONTROL_POLICY_WARN = 1;
	public final static int CONTROL_POLICY_FORBID_LOGIN = 2;
	public final static int CONTROL_POLICY_FORBID_WIFI = 3;
	public final static int CONTROL_POLICY_LOCK_SCREEN = 7;
	public final static int CONTROL_POLICY_CLAENALLDATA = 8;
	
	
	private int id; // index into descriptionTable; 11 uses descriptionTableLocation
	private String description;
	/**
	 * Bit mask that getViolationPolicy tests one bit at a time.
	 */
	private int policy;
	
	//描述信息
	private static final String descriptionTable[][] = {
			{"Your device has obtained root privileges and may carry risks.",
				"您的设备已获得Root权限，存在安全风险",
				"您的設備已獲得Root權限，存在安全風險",
				"Cihazınız root yetkilerine sahiptir ve risk taşıyor olabilir."},
			
			{"You have installed the blacklisted apps.",
				"您的设备存在不合规的应用",
				"您的設備存在不合規的應用",
				"Kara listeye alınan uygulamaları yüklediniz."},
			
			{"You do not install the necessary apps, please download in the app store",
				"您没有安装必备应用，请到应用商店中下载",
				"您沒有安裝必備應用，請到應用商店中下載",
				"Gerekli uygulamaları yüklenmemiş, lütfen uygulama mağazasında indirin."},
			
			{"The SIM card is changed.",
				"您的设备SIM卡电话号码有更改",
				"您的設備SIM卡電話號碼有更改",
				"SIM kart değiştirildi."},
			
			{"The OS version is lower than required",
				"该设备的系统版本号过低",
				"該設備的系統版本號過低",
				"OS sürümü gerekli olandan daha düşük."},
			
			{"The currently connected Wi-Fi network does not meet the requirements.",
				"当前连接的Wi-Fi不符合要求",
				"當前連接的Wi-Fi不符合要求",
				"Wi-Fi ağı gereksinimleri karşılamıyor."},
			
			{"The application has not activated the device manager",
				"已取消激活应用的设备管理员身份",
				"已取消激活應用的設備管理員身份",
				"Uygulama cihaz yöneticisini etkinleştirmedi."},
			
			{"The USB debugging function is still enabled. Please choose \"System Settings -> Developer Options\" to disable it.",
				"当前设备未关闭USB调试功能，请在“系统设置-->开发人员选项”页面关闭USB调试功能。",
				"當前設備未關閉USB調試功能，請在“系統設置-->開發人員選項”頁面關閉USB調試功能。",
				"USB hata ayıklama işlevi hala etkin durumdadır. Devre dışı bırakmak için lütfen \"Sistem Ayarları -> Geliştirici Seçenekleri \" seçeneğini seçin."},
			
			{"The screen lock password does not meet requirements. Please choose \"System Settings -> Security\" to set another password.",
				"当前设备锁屏密码不符合要求，请在“系统设置-->安全”页面根据引导设置一个符合要求的密码。",
				"當前設備鎖屏密碼不符合要求，請在“系統設置-->安全”頁面根據引導設置壹個符合要求的密碼。",
				"Ekran kilidi şifresi gereksinimleri karşılamıyor. Başka bir şifre belirlemek için lütfen \"Sistem Ayarları -> Güvenlik \" seçeneğini seçin."},
			
			{"The phone encryption function is disabled or does not exist. Please choose \"System Settings -> Security\" to check and enable it.",
				"当前设备未开启或不具备手机加密功能，请在“系统设置-->安全”页面检查并启用该功能。",
				"當前設備未開啟或不具備手機加密功能，請在“系統設置-->安全”頁面檢查並啟用該功能。",
				"Telefon şifreleme işlevi devre dışı bırakılmıştır veya mevcut değildir. Bunu kontrol etmek ve etkinleştirmek için \"Sistem Ayarları -> Güvenlik \" seçeneğini seçin."}
			};
	
	//描述信息 风险位置
	private static final String descriptionTableLocation[][] = {
			{"Device not in the specified area.",
				"设备位置不在规定的区域",
				"設備位置不在規定的區域",
				"Aygıt belirtilen alanda değil."},
				
			{"Failed to obtain location information.",
				"获取位置信息失败",
				"獲取位置信息失敗",
				"Konum bilgisi alınamadı."}
			};
	
	public SDKMdmCheckResultInfo(int id, int policy) {
		this.id = id;
		this.policy = policy;
		// Ids outside 0..9 get no message here; for id 11, refreshDescription fills it in later.
		if (id >= descriptionTable.length || id < 0) {
			description = null;
		} else {
			// Columns are English, Simplified Chinese, Traditional Chinese and Turkish. A language
			// containing "zh" picks column 2 when the country contains MO, TW or HK, else column
			// 1; "tr" picks column 3; any other language falls back to column 0. Example: zh_HK
			// with id 3 gives descriptionTable[3][2]. The locale is read once here, so a later
			// locale change does not alter this message.
			if(Locale.getDefault().getLanguage().contains("zh")){
				if(Locale.getDefault().getCountry().contains("MO")||Locale.getDefault().getCountry().contains("TW")||Locale.getDefault().getCountry().contains("HK")){
					description = descriptionTable[id][2];
				} else {
					description = descriptionTable[id][1];
				}
			} else if(Locale.getDefault().getLanguage().contains("tr")){
				description = descriptionTable[id][3];
			} else {
				description = descriptionTable[id][0];
			}
		}
	}
	
	/**
	 * Only acts on id 11; type selects the row of descriptionTableLocation (0 or 1), and the same
	 * locale rules as the constructor pick the column. A type of 2 or more is logged and leaves
	 * the description unchanged.
	 */
	protected void refreshDescription(int type){
		if (id == 11)
		{
			if(type >= descriptionTableLocation.length){
				Log.e("SDK", "sdk mdm refresh desc failed type is "+type + " lenth is " + descriptionTableLocation.length);
			}else{
				if(Locale.getDefault().getLanguage().contains("zh")){
					if(Locale.getDefault().getCountry().contains("MO")||Locale.getDefault().getCountry().contains("TW")||Locale.getDefault().getCountry().contains("HK")){
						description = descriptionTableLocation[type][2];
					} else {
						description = descriptionTableLocation[type][1];
					}
				} else if(Locale.getDefault().getLanguage().contains("tr")){
					description = descriptionTableLocation[type][3];
				} else {
					description = descriptionTableLocation[type][0];
				}
			}
		}
	}
	
	public int getID() {
		return id;
	}

	/**
	 * Shift binds tighter than &, so this tests bit policyBitPosition of policy. Example: policy 6
	 * (binary 110) gives true for position 1 or 2 and false for position 0.
	 */
	public boolean getViolationPolicy(int policyBitPosition) {
		if ((1 << policyBitPosition & policy) != 0)
			return true;
		else
			return false;
	}

	/**
	 * May be null for an id with no table row, until refreshDescription sets it.
	 */
	public String getDescription() {
		return description;
	}
}
