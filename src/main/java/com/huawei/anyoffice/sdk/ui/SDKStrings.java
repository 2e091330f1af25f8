package com.huawei.anyoffice.sdk.ui;

/**
 * The SDK's texts, in the language set with switchLanguage (SDKContext.setLanguageType):
 * simplified and traditional Chinese show the Chinese text, English and Turkish the English one.
 */
public class SDKStrings {
    public enum LanguageType {
        LANGUAGE_TYPE_ZH_HANS,
        LANGUAGE_TYPE_ZH_HANT,
        LANGUAGE_TYPE_EN,
        LANGUAGE_TYPE_TR
    }

    private static final SDKStrings INSTANCE = new SDKStrings();
    private static volatile boolean chinese = true;

    public static SDKStrings getInstance() {
        return INSTANCE;
    }

    public static void switchLanguage(LanguageType languageType) {
        chinese = languageType == LanguageType.LANGUAGE_TYPE_ZH_HANS || languageType == LanguageType.LANGUAGE_TYPE_ZH_HANT;
    }

    private static String text(String zh, String en) {
        return chinese ? zh : en;
    }

    public String get_anyoffice_common_confirm() {
        return text("确定", "OK");
    }

    public String get_anyoffice_compress_password() {
        return text("请输入解压密码", "Enter the password of the archive");
    }

    public String get_anyoffice_compress_passworderror() {
        return text("密码错误", "Wrong password");
    }

    public String get_anyoffice_doc_null_info() {
        return text("文件不存在", "The file does not exist");
    }

    public String get_anyoffice_doc_open_failed() {
        return text("文件打开失败", "The file could not be opened");
    }

    public String get_anyoffice_doc_supply_info() {
        return text("暂不支持打开此类文件", "This type of file can not be opened");
    }

    public String get_anyoffice_msg_installer_bindfailed() {
        return text("安装服务连接失败", "Could not connect to the installer");
    }

    public String get_anyoffice_msg_openfile_failed() {
        return text("打开文件失败", "Failed to open the file");
    }

    public String get_anyoffice_sdk_raropen() {
        return text("正在打开压缩文件...", "Opening the archive...");
    }

    public String get_anyoffice_webapp_file_chooser() {
        return text("选择文件", "Choose a file");
    }

    public String get_anyoffice_webapp_loading_info() {
        return text("正在加载...", "Loading...");
    }

    public String get_anyoffie_dialog_nomal_cancel() {
        return text("取消", "Cancel");
    }

    public String get_anyoffie_dialog_nomal_ok() {
        return text("确定", "OK");
    }

    public String get_download_file() {
        return text("是否下载文件？", "Download the file?");
    }

    public String get_download_open() {
        return text("打开", "Open");
    }

    public String get_not_support_encrypt_zip() {
        return text("不支持加密的压缩文件", "Encrypted archives are not supported");
    }

    /**
     * The same text as get_anyoffice_doc_supply_info, under the name the RMS screen calls.
     */
    public String getAnyofficeDocSupplyInfo() {
        return get_anyoffice_doc_supply_info();
    }
}
