// Stand-in for ShareSDK's QQ Zone platform (cn.sharesdk.tencent.qzone.QZone), which no registry serves: the platform's
// name, by which the share menu tells the platforms apart.
package cn.sharesdk.tencent.qzone;

public final class QZone {
    public static final String NAME = "QZone";

    private QZone() {
    }
}
