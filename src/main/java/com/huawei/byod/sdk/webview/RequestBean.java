package com.huawei.byod.sdk.webview;

/**
 * One page visit of the secure web view, for the usage report (XMLManage writes it as XML).
 */
public class RequestBean {
    private String user_code;
    private String app_name;
    private String machine_type;
    private String machine_version;
    private String action_time;
    private String finish_time;
    private String url;
    private String ip_address;
    private int action_net;

    public String getUser_code() {
        return user_code;
    }

    public void setUser_code(String user_code) {
        this.user_code = user_code;
    }

    public String getApp_name() {
        return app_name;
    }

    public void setApp_name(String app_name) {
        this.app_name = app_name;
    }

    public String getMachine_type() {
        return machine_type;
    }

    public void setMachine_type(String machine_type) {
        this.machine_type = machine_type;
    }

    public String getMachine_version() {
        return machine_version;
    }

    public void setMachine_version(String machine_version) {
        this.machine_version = machine_version;
    }

    public String getAction_time() {
        return action_time;
    }

    public void setAction_time(String action_time) {
        this.action_time = action_time;
    }

    public String getFinish_time() {
        return finish_time;
    }

    public void setFinish_time(String finish_time) {
        this.finish_time = finish_time;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getIp_address() {
        return ip_address;
    }

    public void setIp_address(String ip_address) {
        this.ip_address = ip_address;
    }

    public int getAction_net() {
        return action_net;
    }

    public void setAction_net(int action_net) {
        this.action_net = action_net;
    }
}
