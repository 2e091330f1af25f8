/*
 * Forwards every call for a bundle path to the "MProxyBundleService" bundle's callProxyService
 * through a synchronous MBusAccess call. It passes the path, the method name, the caller's package
 * and the args. The bundle always reports itself connected, and connect reports 0 at once.
 */
package com.huawei.hae.mcloud.rt.mbus.access;

import android.content.Context;
import android.os.Binder;

/**
 * MBundle代理，用于通过MProxyBundle对其他进程bundle访问代理
 */
public class ProxyBundle extends BaseBundle {
    private Context mContext;
    
    public ProxyBundle(Context context, String bundleName) {
        super(bundleName);
        mContext = context;
    }
    
    @Override
    public void connect(Context context, CallbackEx<Void> callBackEx) {
        if (callBackEx != null) {
            callBackEx.callResult(0, null);
        }
    }
    
    @Override
    public boolean isConnected() {
        return true;
    }

    @Override
    public Object invoke(String method, Object... args) throws Exception {
        String callerPkg = mContext.getPackageName();
        //LoginBundle传入调用者的包名,否则传入当前包名
        if ("LoginBundle".equals(mPath)) {
            // For LoginBundle, the package of the binder caller's uid replaces this app's package;
            // if that uid owns several packages, the first one is used.
            String[] pkgArray = mContext.getPackageManager().getPackagesForUid(Binder.getCallingUid());
            if (pkgArray != null && pkgArray.length > 0) {
                callerPkg = pkgArray[0];
            }
        }
        return MBusAccess.getInstance().callServiceSync("MProxyBundleService", "callProxyService", mPath, method, callerPkg, args);
    }
    

}
