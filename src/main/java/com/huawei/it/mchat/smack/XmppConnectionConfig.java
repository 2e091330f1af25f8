/*
 * Maps a chosen environment to a server host and a list of ports taken from a built-in table, and
 * lets a system property override each entry. One shared instance stores the result in its public
 * host and ports fields. setEnv overwrites those fields and the getters return them. Until setEnv
 * runs with a non-null environment, host is null and ports is empty.
 */
package com.huawei.it.mchat.smack;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * XMPP连接配置类.
 */
public class XmppConnectionConfig {

    /**
     * xmpp 连接配置
     */
    private static Properties configProps = new Properties();
    static {
        // Keys follow the pattern <env>_host and <env>_port; port values are comma-separated and
        // the first is the primary port.
        configProps.put("dev_host", "203.0.113.10");

        configProps.put("sit_host", "sit-server.example");
        configProps.put("uat_host", "uat-server.example");
        configProps.put("performance_host", "perf-server.example");
        configProps.put("production_host", "prod-server.example");
        configProps.put("production_uk_host", "prod-overseas-server.example");
        configProps.put("haepubdev1_host", "pub-uat-server.example");
        
        configProps.put("dev_port", "15222,8080");

        configProps.put("sit_port", "8080,5222,80");
        configProps.put("uat_port", "8080,5222,80");
        configProps.put("performance_port", "8080,5222,80");
        configProps.put("production_port", "8080,5222,80");
        configProps.put("production_uk_port", "8080,5222,80");
        configProps.put("haepubdev1_port", "8080,5222");
    }

    /**
     * server address
     */
    public String host;

    /** regular ports */
    public List<Integer> ports = new ArrayList<Integer>();

    /**
     * Created eagerly when the class loads, so getInstance returns this same object each time.
     */
    private static XmppConnectionConfig xmppConnectionConfig = new XmppConnectionConfig();

    private XmppConnectionConfig() {
    }

    public static synchronized XmppConnectionConfig getInstance() {
        if (xmppConnectionConfig == null) {
            xmppConnectionConfig = new XmppConnectionConfig();
        }
        return xmppConnectionConfig;
    }

    /**
     * 设置连接环境，默认开发环境.
     * 
     * @param env environments.
     */
    public void setEnv(XmppConnectionEnv env) {
        // A null environment leaves the earlier host and ports unchanged.
        if (env != null) {
            // The setting mchat.<key> (a system property) takes a key's place, e.g. for a chat server on this machine.
            Properties props = new Properties();
            for (String key : configProps.stringPropertyNames()) {
                // For example, setting the system property mchat.dev_host replaces dev_host, and
                // unset keys keep the table value; each call reads the properties again, so later
                // overrides take effect.
                props.setProperty(key, System.getProperty("mchat." + key, configProps.getProperty(key)));
            }
            String portStr = null;
            //mChat 生产环境
            if (env == XmppConnectionEnv.prod) {
                host = props.getProperty("production_host");
                portStr = props.getProperty("production_port");
            } 
            //mChat 海外生产环境
            else if(env == XmppConnectionEnv.prod_uk){
                host = props.getProperty("production_uk_host");
                portStr = props.getProperty("production_uk_port");
            }
            //mChat 测试环境SIT
            else if (env == XmppConnectionEnv.sit) {
                host = props.getProperty("sit_host");
                portStr = props.getProperty("sit_port");
            }
            //mChat 测试环境UAT
            else if (env == XmppConnectionEnv.uat) {
                host = props.getProperty("uat_host");
                portStr = props.getProperty("uat_port");
            }
            //mChat 性能环境
            else if(env == XmppConnectionEnv.performance){
                host = props.getProperty("performance_host");
                portStr = props.getProperty("performance_port");
            }
            //mChat haepubdev1 环境
            else if(env == XmppConnectionEnv.haepubdev1){
                host = props.getProperty("haepubdev1_host");
                portStr = props.getProperty("haepubdev1_port");
            }
            //mChat 开发环境
            else {
                host = props.getProperty("dev_host");
                portStr = props.getProperty("dev_port");
            }
            // For example, "8080,5222,80" becomes [8080, 5222, 80]; a blank or non-numeric item
            // makes Integer.valueOf throw NumberFormatException after the host was already
            // changed.
            String[] pors_arr = portStr.split(",");
            // The list is refilled in place, so a list returned earlier by getIMServerPorts sees
            // the new ports.
            ports.clear();
            for (String string : pors_arr) {
                ports.add(Integer.valueOf(string));
            }
        }
    }

    public String getIMServerHost() {
        return host;
    }

    public List<Integer> getIMServerPorts() {
        return ports;
    }
}
