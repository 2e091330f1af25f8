// Stand-in for ShareSDK's WeChat (friends) platform (cn.sharesdk.wechat.friends.Wechat), which no registry serves: the platform's
// name, by which the share menu tells the platforms apart.
package cn.sharesdk.wechat.friends;

public final class Wechat {
    public static final String NAME = "Wechat";

    private Wechat() {
    }
}
