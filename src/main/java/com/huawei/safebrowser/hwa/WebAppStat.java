package com.huawei.safebrowser.hwa;

/**
 * A page-load event (start and finish time, url, status, gateway) of the safe browser.
 */
public class WebAppStat extends Stat {
}
