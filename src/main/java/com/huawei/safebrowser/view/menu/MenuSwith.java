package com.huawei.safebrowser.view.menu;

import java.util.HashMap;
import java.util.Map;

/**
 * Which menu items the browser offers, for all pages or for one domain. Every item is on unless
 * the host sets a switch for the domain.
 */
public class MenuSwith {
    private static final Map<String, MenuSwith> DOMAIN_SWITCHES = new HashMap<>();
    private static final MenuSwith DEFAULT = new MenuSwith();

    public boolean share_enable = true;
    public boolean share_im_enable = true;
    public boolean share_wechat_enable = true;
    public boolean share_friendCircle_enable = true;
    public boolean download_manager_enable = true;
    public boolean history_enable = true;
    public boolean setting_enable = true;
    public boolean favorit_enable = true;
    public boolean system_browser_enable = true;
    public boolean refresh_enable = true;
    public boolean auto_clear_cookie_enable = true;

    public static MenuSwith getDefaultMenuSwitch() {
        return DEFAULT;
    }

    public static synchronized MenuSwith getMenuSwitchStatus(String domain) {
        MenuSwith swith = domain == null ? null : DOMAIN_SWITCHES.get(domain);
        return swith != null ? swith : DEFAULT;
    }

    public static synchronized void setMenuSwitchStatus(String domain, MenuSwith swith) {
        DOMAIN_SWITCHES.put(domain, swith);
    }
}
