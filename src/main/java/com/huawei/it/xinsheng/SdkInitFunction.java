/*
 * RxJava mapping step that sets up the SDK: apply builds an IDeskSDKContextOption from the
 * captured context and AppConfigs, runs initMDM, then initWithoutLogin, then calls init on the web
 * app twice, logs the MDM result code and emits a fixed string. Instances come only from the
 * static of factory.
 */
package com.huawei.it.xinsheng;

import android.content.Context;

import com.huawei.anyoffice.sdk.log.Log;
import com.huawei.byod.sdk.IDeskSDKContextOption;
import com.huawei.idesk.sdk.IDeskService;
import com.huawei.it.xinsheng.stub.AppConfigs;

import io.reactivex.functions.Function;

final class SdkInitFunction implements Function {

    private final Context context;

    private SdkInitFunction(Context context) {
        this.context = context;
    }

    public static Function of(Context context) {
        return new SdkInitFunction(context);
    }

    @Override
    public Object apply(Object o) throws Exception {
        // A non-String item fails here with ClassCastException, which the stream reports as an
        // error.
        String sdkInitParams = (String) o;// 模拟获取sdk 的初始化参数

        IDeskSDKContextOption option = new IDeskSDKContextOption();
        option.setContext(context);
        option.setGateWay(AppConfigs.getGateway(context));//设置网关
        option.setWorkPath(AppConfigs.getWorkPath(context));//设置sdk工作路径
        // The result code is only logged below; the later steps run whatever it is.
        int code =IDeskService.iDeskVpnApi(context).initMDM(option);

        IDeskService.iDeskVpnApi(context).initWithoutLogin(null, null, AppConfigs.getGateway(context), AppConfigs.getWorkPath(context), false);
        IDeskService.getIWebApp(context).init("test_svn");
        IDeskService.getIWebApp(context).init("");
        Log.v("initMDM", "initMDM : " + code);
        return "2";// 模拟生成sdk 的初始化结果
    }
}
