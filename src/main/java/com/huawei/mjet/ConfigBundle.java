package com.huawei.mjet;

import android.os.IBinder;

import com.huawei.hae.mcloud.bundle.log.LogTools;
import com.huawei.hae.mcloud.rt.mbus.access.Callback;
import com.huawei.hae.mcloud.rt.mbus.access.MBusAccess;
import com.huawei.hae.mcloud.rt.mbus.access.ParcelableContext;

/**
 * 暴露给其他bundle调用的服务
 */
public interface ConfigBundle {	
	/**
	 * Proxy sends its own copy of this string in mServicesAlias, so changing only one puts the two
	 * out of step.
	 */
	static final String SERVICES_ALISA = "ConfigBundle";
	interface ResultCallback {
        void callResult(String result, boolean success, Object object);
    }
	/**
	 * 暴露setValue sync方法给其他bundle调用
	 * 
	 * @param scope:String, valueKey:String, valueText:String,  boolean; 
	 */
	public boolean setValue(String scope , String valueKey , String valueText)  ;
	/**
	 * 暴露setValue async方法给其他bundle调用
	 * 
	 * @param callback 回调函数
	 * @param scope:String, valueKey:String, valueText:String,  boolean; 
	 */
	public void setValueAsync(Callback<Boolean> callback, String scope , String valueKey , String valueText) ;
	/**
	 * 暴露setValueForJS sync方法给其他bundle调用
	 * 
	 * @param scope:String, valueKey:String, valueText:String, mviewcode:IBinder, context:ParcelableContext, boolean; 
	 */
	public boolean setValueForJS(String scope , String valueKey , String valueText , IBinder mviewcode , ParcelableContext context)  ;
	/**
	 * 暴露setValueForJS async方法给其他bundle调用
	 * 
	 * @param callback 回调函数
	 * @param scope:String, valueKey:String, valueText:String, mviewcode:IBinder, context:ParcelableContext, boolean; 
	 */
	public void setValueForJSAsync(Callback<Boolean> callback, String scope , String valueKey , String valueText , IBinder mviewcode , ParcelableContext context) ;
	/**
	 * 暴露getValue sync方法给其他bundle调用
	 * 
	 * @param scope:String, valueKey:String, String; 
	 */
	public String getValue(String scope , String valueKey)  ;
	/**
	 * 暴露getValue async方法给其他bundle调用
	 * 
	 * @param callback 回调函数
	 * @param scope:String, valueKey:String, String; 
	 */
	public void getValueAsync(Callback<String> callback, String scope , String valueKey) ;
	/**
	 * 暴露getValueByDefault sync方法给其他bundle调用
	 * 
	 * @param scope:String, valueKey:String, defaultValue:String, String; 
	 */
	public String getValueByDefault(String scope , String valueKey , String defaultValue)  ;
	/**
	 * 暴露getValueByDefault async方法给其他bundle调用
	 * 
	 * @param callback 回调函数
	 * @param scope:String, valueKey:String, defaultValue:String, String; 
	 */
	public void getValueByDefaultAsync(Callback<String> callback, String scope , String valueKey , String defaultValue) ;
	/**
	 * 暴露getValueForJS sync方法给其他bundle调用
	 * 
	 * @param scope:String, valueKey:String, mviewcode:IBinder, context:ParcelableContext, String; 
	 */
	public String getValueForJS(String scope , String valueKey , IBinder mviewcode , ParcelableContext context)  ;
	/**
	 * 暴露getValueForJS async方法给其他bundle调用
	 * 
	 * @param callback 回调函数
	 * @param scope:String, valueKey:String, mviewcode:IBinder, context:ParcelableContext, String; 
	 */
	public void getValueForJSAsync(Callback<String> callback, String scope , String valueKey , IBinder mviewcode , ParcelableContext context) ;
	/**
	 * 暴露getValueByDefaultForJS sync方法给其他bundle调用
	 * 
	 * @param scope:String, valueKey:String, defaultValue:String, mviewcode:IBinder, context:ParcelableContext, String; 
	 */
	public String getValueByDefaultForJS(String scope , String valueKey , String defaultValue , IBinder mviewcode , ParcelableContext context)  ;
	/**
	 * 暴露getValueByDefaultForJS async方法给其他bundle调用
	 * 
	 * @param callback 回调函数
	 * @param scope:String, valueKey:String, defaultValue:String, mviewcode:IBinder, context:ParcelableContext, String; 
	 */
	public void getValueByDefaultForJSAsync(Callback<String> callback, String scope , String valueKey , String defaultValue , IBinder mviewcode , ParcelableContext context) ;
	/**
	 * 暴露setPublicValue sync方法给其他bundle调用
	 * 
	 * @param valueKey:String, valueText:String,  boolean; 
	 */
	public boolean setPublicValue(String valueKey , String valueText)  ;
	/**
	 * 暴露setPublicValue async方法给其他bundle调用
	 * 
	 * @param callback 回调函数
	 * @param valueKey:String, valueText:String,  boolean; 
	 */
	public void setPublicValueAsync(Callback<Boolean> callback, String valueKey , String valueText) ;
	/**
	 * 暴露setPublicValueForJS sync方法给其他bundle调用
	 * 
	 * @param valueKey:String, valueText:String, mviewcode:IBinder, context:ParcelableContext, boolean; 
	 */
	public boolean setPublicValueForJS(String valueKey , String valueText , IBinder mviewcode , ParcelableContext context)  ;
	/**
	 * 暴露setPublicValueForJS async方法给其他bundle调用
	 * 
	 * @param callback 回调函数
	 * @param valueKey:String, valueText:String, mviewcode:IBinder, context:ParcelableContext, boolean; 
	 */
	public void setPublicValueForJSAsync(Callback<Boolean> callback, String valueKey , String valueText , IBinder mviewcode , ParcelableContext context) ;
	/**
	 * 暴露getPublicValue sync方法给其他bundle调用
	 * 
	 * @param valueKey:String, String; 
	 */
	public String getPublicValue(String valueKey)  ;
	/**
	 * 暴露getPublicValue async方法给其他bundle调用
	 * 
	 * @param callback 回调函数
	 * @param valueKey:String, String; 
	 */
	public void getPublicValueAsync(Callback<String> callback, String valueKey) ;
	/**
	 * 暴露getPublicValueByDefault sync方法给其他bundle调用
	 * 
	 * @param valueKey:String, defaultValue:String, String; 
	 */
	public String getPublicValueByDefault(String valueKey , String defaultValue)  ;
	/**
	 * 暴露getPublicValueByDefault async方法给其他bundle调用
	 * 
	 * @param callback 回调函数
	 * @param valueKey:String, defaultValue:String, String; 
	 */
	public void getPublicValueByDefaultAsync(Callback<String> callback, String valueKey , String defaultValue) ;
	/**
	 * 暴露getPublicValueForJS sync方法给其他bundle调用
	 * 
	 * @param valueKey:String, mviewcode:IBinder, context:ParcelableContext, String; 
	 */
	public String getPublicValueForJS(String valueKey , IBinder mviewcode , ParcelableContext context)  ;
	/**
	 * 暴露getPublicValueForJS async方法给其他bundle调用
	 * 
	 * @param callback 回调函数
	 * @param valueKey:String, mviewcode:IBinder, context:ParcelableContext, String; 
	 */
	public void getPublicValueForJSAsync(Callback<String> callback, String valueKey , IBinder mviewcode , ParcelableContext context) ;
	/**
	 * 暴露getPublicValueByDefaultForJS sync方法给其他bundle调用
	 * 
	 * @param valueKey:String, defaultValue:String, mviewcode:IBinder, context:ParcelableContext, String; 
	 */
	public String getPublicValueByDefaultForJS(String valueKey , String defaultValue , IBinder mviewcode , ParcelableContext context)  ;
	/**
	 * 暴露getPublicValueByDefaultForJS async方法给其他bundle调用
	 * 
	 * @param callback 回调函数
	 * @param valueKey:String, defaultValue:String, mviewcode:IBinder, context:ParcelableContext, String; 
	 */
	public void getPublicValueByDefaultForJSAsync(Callback<String> callback, String valueKey , String defaultValue , IBinder mviewcode , ParcelableContext context) ;
	/**
	 * Every method forwards to MBusAccess with the alias and a method-name string, passing
	 * arguments by position in declared order. Sync methods log failures and return false or null.
	 * Async methods catch nothing and deliver the outcome through the bus Callback.
	 */
	public static class Proxy implements ConfigBundle  {		
		/**
		 * Created once, when the class loads. It holds only a final string, so one shared instance
		 * serves every caller.
		 */
		private static final Proxy sProxy = new Proxy();
		private final String mServicesAlias = "ConfigBundle";
		
		/**
		 * Private, so asInterface is the only way to reach an instance.
		 */
		private Proxy() {
		}
		
		/**
		 * Always returns the same instance.
		 */
		public static Proxy asInterface() {
                        return sProxy;
                }
		/**
		 * 暴露setValue sync方法给其他bundle调用
		 * 
		 * @param scope:String, valueKey:String, valueText:String,  boolean; 
		 */
		@Override
		public boolean  setValue(String scope , String valueKey , String valueText) {
			try {
			    MBusAccess access = MBusAccess.getInstance();
				// The name string, not the Java method name, selects the service method. Renaming
				// either side alone breaks the link, and the argument order must match the
				// service's parameter order.
				return (Boolean) access.callServiceSync(mServicesAlias, "setValue",scope , valueKey , valueText);
			} catch(Exception e) {				
				// Any exception lands here, including a null or non-Boolean reply, since the cast
				// and unboxing throw.
				LogTools.getInstance().e(this.getClass().getSimpleName(), e.getMessage(), e);
			}
			// False therefore covers both a refused write and a failed call; callers cannot tell
			// them apart.
			return false;		
		}
		
		/**
		 * 暴露setValue async方法给其他bundle调用
		 * 
		 * @param callback 回调函数
		 * @param scope:String, valueKey:String, valueText:String,  boolean; 
		 */
		@Override
		public void  setValueAsync(Callback<Boolean> callback, String scope , String valueKey , String valueText) {
			MBusAccess access = MBusAccess.getInstance(); 
			// Unlike setValue, nothing is caught here. Exceptions from the bus reach the caller,
			// and the result arrives only through callback.
			access.callService(mServicesAlias, "setValue", callback, scope , valueKey , valueText);
	
		}
		
		/**
		 * 暴露setValueForJS sync方法给其他bundle调用
		 * 
		 * @param scope:String, valueKey:String, valueText:String, mviewcode:IBinder, context:ParcelableContext, boolean; 
		 */
		@Override
		public boolean  setValueForJS(String scope , String valueKey , String valueText , IBinder mviewcode , ParcelableContext context) {
			try {
			    MBusAccess access = MBusAccess.getInstance();
				// The binder and context travel as the last two arguments, after the three value
				// fields.
				return (Boolean) access.callServiceSync(mServicesAlias, "setValueForJS",scope , valueKey , valueText , mviewcode , context);
			} catch(Exception e) {				
				LogTools.getInstance().e(this.getClass().getSimpleName(), e.getMessage(), e);
			}
			// As with setValue, a failed call and a refused write both end as false.
			return false;		
		}
		
		/**
		 * 暴露setValueForJS async方法给其他bundle调用
		 * 
		 * @param callback 回调函数
		 * @param scope:String, valueKey:String, valueText:String, mviewcode:IBinder, context:ParcelableContext, boolean; 
		 */
		@Override
		public void  setValueForJSAsync(Callback<Boolean> callback, String scope , String valueKey , String valueText , IBinder mviewcode , ParcelableContext context) {
			MBusAccess access = MBusAccess.getInstance(); 
			// The binder and context go in the same positions as in the sync variant.
			access.callService(mServicesAlias, "setValueForJS", callback, scope , valueKey , valueText , mviewcode , context);
	
		}
		
		/**
		 * 暴露getValue sync方法给其他bundle调用
		 * 
		 * @param scope:String, valueKey:String, String; 
		 */
		@Override
		public String  getValue(String scope , String valueKey) {
			try {
			    MBusAccess access = MBusAccess.getInstance();
				// A null reply passes through unchanged. A non-String reply throws
				// ClassCastException and ends in the catch below.
				return (String) access.callServiceSync(mServicesAlias, "getValue",scope , valueKey);
			} catch(Exception e) {				
				LogTools.getInstance().e(this.getClass().getSimpleName(), e.getMessage(), e);
			}
			// Null stands for both a missing value and a failed call.
			return null;		
		}
		
		/**
		 * 暴露getValue async方法给其他bundle调用
		 * 
		 * @param callback 回调函数
		 * @param scope:String, valueKey:String, String; 
		 */
		@Override
		public void  getValueAsync(Callback<String> callback, String scope , String valueKey) {
			MBusAccess access = MBusAccess.getInstance(); 
			access.callService(mServicesAlias, "getValue", callback, scope , valueKey);
	
		}
		
		/**
		 * 暴露getValueByDefault sync方法给其他bundle调用
		 * 
		 * @param scope:String, valueKey:String, defaultValue:String, String; 
		 */
		@Override
		public String  getValueByDefault(String scope , String valueKey , String defaultValue) {
			try {
			    MBusAccess access = MBusAccess.getInstance();
				// defaultValue is only forwarded as the third argument; the proxy never
				// substitutes it itself.
				return (String) access.callServiceSync(mServicesAlias, "getValueByDefault",scope , valueKey , defaultValue);
			} catch(Exception e) {				
				LogTools.getInstance().e(this.getClass().getSimpleName(), e.getMessage(), e);
			}
			// On failure this returns null, not defaultValue, so callers still need a null check.
			return null;		
		}
		
		/**
		 * 暴露getValueByDefault async方法给其他bundle调用
		 * 
		 * @param callback 回调函数
		 * @param scope:String, valueKey:String, defaultValue:String, String; 
		 */
		@Override
		public void  getValueByDefaultAsync(Callback<String> callback, String scope , String valueKey , String defaultValue) {
			MBusAccess access = MBusAccess.getInstance(); 
			// The outcome, whether the stored value or the default, comes only through callback;
			// exceptions propagate.
			access.callService(mServicesAlias, "getValueByDefault", callback, scope , valueKey , defaultValue);
	
		}
		
		/**
		 * 暴露getValueForJS sync方法给其他bundle调用
		 * 
		 * @param scope:String, valueKey:String, mviewcode:IBinder, context:ParcelableContext, String; 
		 */
		@Override
		public String  getValueForJS(String scope , String valueKey , IBinder mviewcode , ParcelableContext context) {
			try {
			    MBusAccess access = MBusAccess.getInstance();
				// Four arguments in order: scope, key, binder, context. There is no value text on
				// reads.
				return (String) access.callServiceSync(mServicesAlias, "getValueForJS",scope , valueKey , mviewcode , context);
			} catch(Exception e) {				
				LogTools.getInstance().e(this.getClass().getSimpleName(), e.getMessage(), e);
			}
			// Null here may mean no value or a failed call.
			return null;		
		}
		
		/**
		 * 暴露getValueForJS async方法给其他bundle调用
		 * 
		 * @param callback 回调函数
		 * @param scope:String, valueKey:String, mviewcode:IBinder, context:ParcelableContext, String; 
		 */
		@Override
		public void  getValueForJSAsync(Callback<String> callback, String scope , String valueKey , IBinder mviewcode , ParcelableContext context) {
			MBusAccess access = MBusAccess.getInstance(); 
			access.callService(mServicesAlias, "getValueForJS", callback, scope , valueKey , mviewcode , context);
	
		}
		
		/**
		 * 暴露getValueByDefaultForJS sync方法给其他bundle调用
		 * 
		 * @param scope:String, valueKey:String, defaultValue:String, mviewcode:IBinder, context:ParcelableContext, String; 
		 */
		@Override
		public String  getValueByDefaultForJS(String scope , String valueKey , String defaultValue , IBinder mviewcode , ParcelableContext context) {
			try {
			    MBusAccess access = MBusAccess.getInstance();
				// Five arguments in order: scope, key, default, binder, context.
				return (String) access.callServiceSync(mServicesAlias, "getValueByDefaultForJS",scope , valueKey , defaultValue , mviewcode , context);
			} catch(Exception e) {				
				LogTools.getInstance().e(this.getClass().getSimpleName(), e.getMessage(), e);
			}
			// A failure yields null even though a default was supplied.
			return null;		
		}
		
		/**
		 * 暴露getValueByDefaultForJS async方法给其他bundle调用
		 * 
		 * @param callback 回调函数
		 * @param scope:String, valueKey:String, defaultValue:String, mviewcode:IBinder, context:ParcelableContext, String; 
		 */
		@Override
		public void  getValueByDefaultForJSAsync(Callback<String> callback, String scope , String valueKey , String defaultValue , IBinder mviewcode , ParcelableContext context) {
			MBusAccess access = MBusAccess.getInstance(); 
			// Same five-argument order as the sync variant; the callback is the third argument to
			// callService.
			access.callService(mServicesAlias, "getValueByDefaultForJS", callback, scope , valueKey , defaultValue , mviewcode , context);
	
		}
		
		/**
		 * 暴露setPublicValue sync方法给其他bundle调用
		 * 
		 * @param valueKey:String, valueText:String,  boolean; 
		 */
		@Override
		public boolean  setPublicValue(String valueKey , String valueText) {
			try {
			    MBusAccess access = MBusAccess.getInstance();
				// Public values take no scope; only the key and text are sent.
				return (Boolean) access.callServiceSync(mServicesAlias, "setPublicValue",valueKey , valueText);
			} catch(Exception e) {				
				LogTools.getInstance().e(this.getClass().getSimpleName(), e.getMessage(), e);
			}
			// As in setValue, false covers both a refused write and a failed call.
			return false;		
		}
		
		/**
		 * 暴露setPublicValue async方法给其他bundle调用
		 * 
		 * @param callback 回调函数
		 * @param valueKey:String, valueText:String,  boolean; 
		 */
		@Override
		public void  setPublicValueAsync(Callback<Boolean> callback, String valueKey , String valueText) {
			MBusAccess access = MBusAccess.getInstance(); 
			// Exceptions from getInstance or callService are not caught and reach the caller.
			access.callService(mServicesAlias, "setPublicValue", callback, valueKey , valueText);
	
		}
		
		/**
		 * 暴露setPublicValueForJS sync方法给其他bundle调用
		 * 
		 * @param valueKey:String, valueText:String, mviewcode:IBinder, context:ParcelableContext, boolean; 
		 */
		@Override
		public boolean  setPublicValueForJS(String valueKey , String valueText , IBinder mviewcode , ParcelableContext context) {
			try {
			    MBusAccess access = MBusAccess.getInstance();
				// The key and text come first, then the binder and context. There is no scope.
				return (Boolean) access.callServiceSync(mServicesAlias, "setPublicValueForJS",valueKey , valueText , mviewcode , context);
			} catch(Exception e) {				
				LogTools.getInstance().e(this.getClass().getSimpleName(), e.getMessage(), e);
			}
			// Any exception, including a null reply that fails unboxing, ends as false.
			return false;		
		}
		
		/**
		 * 暴露setPublicValueForJS async方法给其他bundle调用
		 * 
		 * @param callback 回调函数
		 * @param valueKey:String, valueText:String, mviewcode:IBinder, context:ParcelableContext, boolean; 
		 */
		@Override
		public void  setPublicValueForJSAsync(Callback<Boolean> callback, String valueKey , String valueText , IBinder mviewcode , ParcelableContext context) {
			MBusAccess access = MBusAccess.getInstance(); 
			// The argument order must stay in step with setPublicValueForJS.
			access.callService(mServicesAlias, "setPublicValueForJS", callback, valueKey , valueText , mviewcode , context);
	
		}
		
		/**
		 * 暴露getPublicValue sync方法给其他bundle调用
		 * 
		 * @param valueKey:String, String; 
		 */
		@Override
		public String  getPublicValue(String valueKey) {
			try {
			    MBusAccess access = MBusAccess.getInstance();
				// Only the key is sent; the reply is cast to String.
				return (String) access.callServiceSync(mServicesAlias, "getPublicValue",valueKey);
			} catch(Exception e) {				
				LogTools.getInstance().e(this.getClass().getSimpleName(), e.getMessage(), e);
			}
			// Null covers both an absent value and a failed call.
			return null;		
		}
		
		/**
		 * 暴露getPublicValue async方法给其他bundle调用
		 * 
		 * @param callback 回调函数
		 * @param valueKey:String, String; 
		 */
		@Override
		public void  getPublicValueAsync(Callback<String> callback, String valueKey) {
			MBusAccess access = MBusAccess.getInstance(); 
			// The outcome arrives only through callback; nothing is logged here.
			access.callService(mServicesAlias, "getPublicValue", callback, valueKey);
	
		}
		
		/**
		 * 暴露getPublicValueByDefault sync方法给其他bundle调用
		 * 
		 * @param valueKey:String, defaultValue:String, String; 
		 */
		@Override
		public String  getPublicValueByDefault(String valueKey , String defaultValue) {
			try {
			    MBusAccess access = MBusAccess.getInstance();
				// defaultValue is handed to the service; the proxy applies no default of its own.
				return (String) access.callServiceSync(mServicesAlias, "getPublicValueByDefault",valueKey , defaultValue);
			} catch(Exception e) {				
				LogTools.getInstance().e(this.getClass().getSimpleName(), e.getMessage(), e);
			}
			// Returns null on failure, even though a default was passed.
			return null;		
		}
		
		/**
		 * 暴露getPublicValueByDefault async方法给其他bundle调用
		 * 
		 * @param callback 回调函数
		 * @param valueKey:String, defaultValue:String, String; 
		 */
		@Override
		public void  getPublicValueByDefaultAsync(Callback<String> callback, String valueKey , String defaultValue) {
			MBusAccess access = MBusAccess.getInstance(); 
			// The default is forwarded as the second argument, after the key.
			access.callService(mServicesAlias, "getPublicValueByDefault", callback, valueKey , defaultValue);
	
		}
		
		/**
		 * 暴露getPublicValueForJS sync方法给其他bundle调用
		 * 
		 * @param valueKey:String, mviewcode:IBinder, context:ParcelableContext, String; 
		 */
		@Override
		public String  getPublicValueForJS(String valueKey , IBinder mviewcode , ParcelableContext context) {
			try {
			    MBusAccess access = MBusAccess.getInstance();
				// The key comes first, then the binder and context.
				return (String) access.callServiceSync(mServicesAlias, "getPublicValueForJS",valueKey , mviewcode , context);
			} catch(Exception e) {				
				LogTools.getInstance().e(this.getClass().getSimpleName(), e.getMessage(), e);
			}
			// Null here is ambiguous in the same way as in getPublicValue.
			return null;		
		}
		
		/**
		 * 暴露getPublicValueForJS async方法给其他bundle调用
		 * 
		 * @param callback 回调函数
		 * @param valueKey:String, mviewcode:IBinder, context:ParcelableContext, String; 
		 */
		@Override
		public void  getPublicValueForJSAsync(Callback<String> callback, String valueKey , IBinder mviewcode , ParcelableContext context) {
			MBusAccess access = MBusAccess.getInstance(); 
			// Exceptions propagate; the result arrives through callback.
			access.callService(mServicesAlias, "getPublicValueForJS", callback, valueKey , mviewcode , context);
	
		}
		
		/**
		 * 暴露getPublicValueByDefaultForJS sync方法给其他bundle调用
		 * 
		 * @param valueKey:String, defaultValue:String, mviewcode:IBinder, context:ParcelableContext, String; 
		 */
		@Override
		public String  getPublicValueByDefaultForJS(String valueKey , String defaultValue , IBinder mviewcode , ParcelableContext context) {
			try {
			    MBusAccess access = MBusAccess.getInstance();
				// Four arguments in order: key, default, binder, context.
				return (String) access.callServiceSync(mServicesAlias, "getPublicValueByDefaultForJS",valueKey , defaultValue , mviewcode , context);
			} catch(Exception e) {				
				LogTools.getInstance().e(this.getClass().getSimpleName(), e.getMessage(), e);
			}
			// A failed call gives null, never defaultValue.
			return null;		
		}
		
		/**
		 * 暴露getPublicValueByDefaultForJS async方法给其他bundle调用
		 * 
		 * @param callback 回调函数
		 * @param valueKey:String, defaultValue:String, mviewcode:IBinder, context:ParcelableContext, String; 
		 */
		@Override
		public void  getPublicValueByDefaultForJSAsync(Callback<String> callback, String valueKey , String defaultValue , IBinder mviewcode , ParcelableContext context) {
			MBusAccess access = MBusAccess.getInstance(); 
			// Same argument order as the sync variant, with the callback third in callService.
			access.callService(mServicesAlias, "getPublicValueByDefaultForJS", callback, valueKey , defaultValue , mviewcode , context);
	
		}
		
	}
}
