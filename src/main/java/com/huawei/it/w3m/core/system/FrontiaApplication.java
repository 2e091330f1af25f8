/*
 * Application subclass that publishes itself as a static singleton, lets Zelda adjust its
 * Resources, and routes activity starts. System actions are dropped, explicit intents are offered
 * to the plugin launcher, and the rest go to the framework. It also keeps a list of activities
 * that callers add and remove.
 */
package com.huawei.it.w3m.core.system;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;

import com.huawei.we.base.IApplication;
import com.huawei.welink.zelda.wrapper.component.activity.PluginActivityLauncher;
import com.huawei.zelda.host.Zelda;

import java.util.LinkedList;
import java.util.List;

public class FrontiaApplication extends Application implements IApplication
{
    public static FrontiaApplication instance;
    
    public boolean pluginLaunched = false;
    
    public Intent pendingIntent = null;
    
    private List<Activity> activityStack;
    
    public static FrontiaApplication getInstance(){
        return instance;
    }
    
    public FrontiaApplication()
    {
        super();
        activityStack = new LinkedList<Activity>();
    }
    
    @Override
    protected void attachBaseContext(Context base)
    {
        super.attachBaseContext(base);
        
        if(instance == null){
            // Only the first attach sets instance, so getInstance() returns null before then.
            instance = this;
        }
    }

    @Override
    public void onCreate()
    {
        super.onCreate();
        
    }
    
    @Override
    public Resources getResources()
    {
        Resources resources = super.getResources();  
        try  
        {  
            // Any Exception from Zelda is ignored, and the same Resources object is returned
            // either way.
            Zelda.modifyPluginResource(resources);  
        }  
        catch(Exception e)  
        {  
        }  
        return resources;  
    }
    
    @Override
    public void startActivity(Intent intent)
    {
        // Passes null options so both overloads take the same routing.
        startActivity(intent, null);
    }
    
    @Override
    public void startActivity(Intent intent, Bundle options)
    {
        // System actions are not started; other intents go to the plugin launcher first, then to the host
        if (!SystemUtils.isSystemAction(intent)
                && (intent.getComponent() == null
                || !PluginActivityLauncher.startActivity(this, intent.getComponent().getPackageName(), intent)))
        {
            // Reached for implicit intents and for explicit ones the plugin launcher declined; a
            // null intent never gets here because isSystemAction(null) is true.
            super.startActivity(intent, options);
        }
    }

    @Override
    public void addActivityToStack(Activity activity)
    {
        activityStack.add(activity);
    }

    @Override
    public void removeActivityFromStack(Activity activity)
    {
        // Removes the first occurrence by equals; an activity not in the list leaves it unchanged.
        activityStack.remove(activity);
    }

}
