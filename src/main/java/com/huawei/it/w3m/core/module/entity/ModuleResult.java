/*
 * Holds a module update response: a version, an id and a list of modules, each with its own list
 * of features. getBundle compares bundle ids exactly. removeBundle, containsBundle and
 * containsFeature build a probe Module and rely on Module.equals, which ignores case. Feature
 * matching inside a module is exact and case-sensitive.
 */
package com.huawei.it.w3m.core.module.entity;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

/**
 * 模块升级内容
 * 
 */
public class ModuleResult implements Serializable{
    private String version;

    private String id;

    /**
     * May be null or empty; each lookup below checks for that before using the list.
     */
    private List<Module> modules;

    public String getVersion(){
        return version;
    }

    public void setVersion(String version){
        this.version = version;
    }

    public String getId(){
        return id;
    }

    public void setId(String id){
        this.id = id;
    }


    public List<Module> getModule(){
        return modules;
    }

    public void setModule(List<Module> modules){
        this.modules = modules;
    }

    /**
     * 查找bundle
     *
     * @param bundleId
     * @return
     */
    public Module getBundle(String bundleId){
        // A null or empty id, or no modules, gives null. Ids are compared with String.equals, so
        // "Mail" does not find a module with id "mail", although containsBundle("Mail") reports
        // it.
        if(TextUtils.isEmpty(bundleId) ||  modules == null || modules.size() == 0){
            return null;
        }
        for(Module bundle : modules){
            if(bundleId.equals(bundle.getId())){
                return bundle;
            }
        }
        return null;
    }

    /**
     * 移除一个bundle
     *
     * @param bundleId
     */
    public void removeBundle(String bundleId){
        if(modules != null){
            // List.remove drops only the first case-insensitive match; a null bundleId matches
            // nothing and leaves the list unchanged.
            modules.remove(new Module(bundleId));
        }
    }

    /**
     * 是否包含某个bundle
     *
     * @param bundleId
     * @return
     */
    public boolean containsBundle(String bundleId){
        return modules != null && modules.contains(new Module(bundleId));
    }

    /**
     * 是否某个bundle包含某个feature
     *
     * @param bundleId
     * @return
     */
    public boolean containsFeature(String bundleId, String featureId){
        if(modules == null || modules.size() == 0){
            return false;
        }
        // indexOf uses the same case-insensitive equals and returns the first match, so
        // containsFeature("MAIL", "inbox") checks the features of the module with id "mail".
        int index = modules.indexOf(new Module(bundleId));
        if(index < 0){
            return false;
        }
        return modules.get(index).containsFeature(featureId);
    }

    public static class Module implements Serializable{

        /**
         * 0-显示</br>
         * 1-隐藏</br>
         */
        public static final int HIDDEN_SHOW = 0;
        public static final int HIDDEN_HIDE = 1;

        /**
         * 0-不显示</br>
         * 1-显示</br>
         */
        public static final int TAB_DISABLE = 0;
        public static final int TAB_ENABLE = 1;

        private String id;
        private List<Feature> features;
        private String customCnName;
        private String customEnName;
        private String customUrl;
        private int customEnabled;

        public Module(){}

        public Module(String id){
            this.id = id;
        }

        public String getId(){
            return id;
        }

        public void setId(String id){
            this.id = id;
        }

        public List<Feature> getFeature(){
            return features;
        }

        public void setFeature(List<Feature> features){
            this.features = features;
        }

        public int getCustomEnabled() {
            return customEnabled;
        }

        public void setCustomEnabled(int customEnabled) {
            this.customEnabled = customEnabled;
        }

        public String getCustomUrl() {
            return customUrl;
        }

        public void setCustomUrl(String customUrl) {
            this.customUrl = customUrl;
        }

        public String getCustomEnName() {
            return customEnName;
        }

        public void setCustomEnName(String customEnName) {
            this.customEnName = customEnName;
        }

        public String getCustomCnName() {
            return customCnName;
        }

        public void setCustomCnName(String customCnName) {
            this.customCnName = customCnName;
        }

        public boolean containsFeature(String featureId){
            // Features compare by exact featureName, so "Inbox" does not match "inbox"; a null or
            // empty list gives false.
            return features != null && features.size() != 0 && features.contains(new Feature(featureId));
        }

        @Override
        public boolean equals(Object o){
            if(o == null || !(o instanceof Module)){
                // For null or a non-Module, Object.equals holds only for the same instance, so the
                // result is false.
                return super.equals(o);
            }

            // A Module whose id is null equals no Module, not even itself.
            return id != null && id.equalsIgnoreCase(((Module)o).id);
        }
    }

    public static class Feature implements Serializable{
        private String featureName;

        public Feature(String featureId){
            this.featureName = featureId;
        }

        public String getFeatureName(){
            return featureName;
        }

        /**
         * Sets featureName, the only value that equality and hashing use.
         */
        public void setId(String id){
            this.featureName = id;
        }

        @Override
        public boolean equals(Object o){
            if(this == o)
                return true;
            if(o == null || getClass() != o.getClass())
                return false;

            Feature feature = (Feature)o;

            return featureName != null ? featureName.equals(feature.featureName) : feature.featureName == null;

        }

        @Override
        public int hashCode(){
            // Follows featureName so it agrees with equals; a null name hashes to 0.
            return featureName != null ? featureName.hashCode() : 0;
        }
    }

}
