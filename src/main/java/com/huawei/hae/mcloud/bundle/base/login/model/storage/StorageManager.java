/*
 * Process-wide singleton that keeps one User per group in memory and hands persistence to Storage
 * objects obtained from StorageFactory. An empty or null group is cached under defaultGroup and
 * served by the default storage; named groups each get their own. The Login passed to setLogin
 * decides which group saveLogin and saveUser write to, so setLogin must come first, and for
 * saveUser also setUser for that group.
 */
package com.huawei.hae.mcloud.bundle.base.login.model.storage;

import com.huawei.hae.lark.mdm.ArmStorage;
import com.huawei.hae.mcloud.bundle.base.login.Login;
import com.huawei.hae.mcloud.bundle.base.login.model.User;
import com.huawei.hae.mcloud.bundle.base.util.AppUtils;
import com.huawei.hae.mcloud.bundle.base.util.StringUtils;
import com.huawei.hae.mcloud.bundle.log.MLog;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class StorageManager {

    private Login login;
    private Map<String, User> users = new ConcurrentHashMap<>();

    private static final StorageManager INSTANCE = new StorageManager();

    private StorageManager(){
    }

    public static StorageManager getInstance(){
        return INSTANCE;
    }

    /**
     * Null when no Login is set, which routes saves to the default storage.
     */
    private String getStorageGroup(){
        return login == null ? null : login.getGroup();
    }

    private static final String DEFAULT_GROUP = "defaultGroup";
    
    /**
     * Drops the cache entry and the backing storage data for the given group, and also forgets the
     * current login whichever group was cleared.
     */
    public void clear(String group){
        if(StringUtils.isEmpty(group)){
            users.remove(DEFAULT_GROUP);
        }else {
            users.remove(group);
        }
        login = null;
        StorageFactory.createStorage(group).clear();
    }

    public Login getLogin(String group){
        return StorageFactory.createStorage(group).getLogin();
    }

    /**
     * Serves from the cache, else loads from storage and caches the result; a null load is not
     * cached, so later calls retry the storage.
     */
    public User getUser(String group){
        User user = null;
        if(StringUtils.isEmpty(group)){
            user = users.get(DEFAULT_GROUP);
        }else{
            user = users.get(group);
        }
        if(user == null){
            user = StorageFactory.createStorage(group).getUser();
            if(user != null){
                if(StringUtils.isEmpty(group)){
                    users.put(DEFAULT_GROUP, user);
                }else{
                    users.put(group, user);
                }
            }
        }
        return user;
    }

    public void saveLogin(String dynamicPubKey){
        StorageFactory.createStorage(getStorageGroup()).saveLogin(this.login, dynamicPubKey);
    }

    public void saveUser(){
        String group = getStorageGroup();
        // Only the cache key is defaulted; the raw group is still passed to the factory below,
        // which maps an empty group to the default storage itself.
        if(StringUtils.isEmpty(group)){
            group = DEFAULT_GROUP;
        }
        // Null when setUser was not called for this group, and that null is what gets handed to
        // the storage.
        User user = users.get(group);
        StorageFactory.createStorage(getStorageGroup()).saveUser(user);
    }

    public void setLogin(Login login){
        this.login = login;
    }

    public void setUser(User user, String group){
        if(StringUtils.isEmpty(group)) {
            group = DEFAULT_GROUP;
        }
        users.put(group, user);
    }

    public static class StorageFactory {

        private static Map<String, Storage> storages = new ConcurrentHashMap<>();

        private static final String DEFAULT_STORAGE = "default";
        /**
         * Creates each storage once per key and reuses it afterwards; a null group and an empty
         * group share the default entry.
         */
        public static Storage createStorage(String storageGroup){
            Storage storage;
            if(StringUtils.isEmpty(storageGroup)){
                storage = storages.get(DEFAULT_STORAGE);
                if(storage == null) {
                    if (AppUtils.isArmCPU()) {
                        storage = getStorageForArmCPU();
                    } else {
                        storage = new X86Storage();
                        MLog.p("Login", "use X86Storage");
                    }
                    storages.put(DEFAULT_STORAGE, storage);
                }
            }else{
                storage = storages.get(storageGroup);
                if(storage == null) {
                    // Named groups get the group-aware storage regardless of CPU type.
                    storage = new X86StorageSupportGroup(storageGroup);
                    storages.put(storageGroup, storage);
                    MLog.p("Login", "use X86StorageSupportGroup");
                }
            }
            return storage;
        }

        private static Storage getStorageForArmCPU(){
            Storage storage;
            try{
                storage = ArmStorage.class.newInstance();
                MLog.p("Login", "use ArmStorage");
            }catch (Exception | LinkageError e){
                MLog.p("Login", "you does not compile lark-mdm.jar");
                storage = new X86Storage();
                MLog.p("Login", "use X86Storage");
            }
            return storage;
        }

    }
}
