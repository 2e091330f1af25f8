package obrevo.api;

import android.content.Context;

/**
 * <p>工厂类，负责WLApi实例创建，请使用此类创造WLApi实例</p>
 */
public abstract class WLApiFactory {

    /**
     * 创建WLApi实例
     * @param context 应用上下文
     * @param appId 应用id
     * @param appSecret 应用密钥
     * @param env 环境，取值1~3，超出范围时取1
     * @return WLApi接口实例
     */
    public static WLApi create(Context context, String appId, String appSecret, int env) {
        return createWithSignatureCheck(context, appId, appSecret, env, false);
    }

    /**
     * 创建WLApi实例
     * @param context 应用上下文
     * @param appId 应用id
     * @param appSecret 应用密钥
     * @param env 环境，取值1~3，超出范围时取1
     * @param checkSignature 验证签名
     * @return WLApi接口实例
     */
    public static WLApi createWithSignatureCheck(Context context, String appId, String appSecret, int env, boolean checkSignature) {
        if(env < 1 || env > 3) {
            env = 1;
        }
        return new WLApiImpl(context, appId, appSecret, env, checkSignature);
    }
}
