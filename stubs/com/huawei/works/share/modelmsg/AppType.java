/* Stand-in for the WeLink share SDK (not served by any registry): called members only. Which WeLink build a share goes to. */
package com.huawei.works.share.modelmsg;

public enum AppType {
    PRODUCTION("com.huawei.works");

    private final String packageName;

    AppType(String packageName) {
        this.packageName = packageName;
    }

    /** The package of the WeLink app of this build. */
    public String getPackageName() {
        return packageName;
    }
}
