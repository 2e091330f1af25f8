// Stand-in for ShareSDK's WeChat Moments platform (cn.sharesdk.wechat.moments.WechatMoments), which no registry serves: the platform's
// name, by which the share menu tells the platforms apart.
package cn.sharesdk.wechat.moments;

public final class WechatMoments {
    public static final String NAME = "WechatMoments";

    private WechatMoments() {
    }
}
