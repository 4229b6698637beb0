/*
 * Supplies app configuration: the version name, manifest meta-data read through the
 * PackageManager, a user-agent string, and a parameter map. It also holds a stored WX pay app id
 * and looks up a WX app id in Cocos2dx storage.
 */
package com.pridarel.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.HashMap;

import org.cocos2dx.lib.Cocos2dxHelper;

public class ConfigMgr {
    /**
     * 预置配置项key
     */
    public static final class CfgKey {
        public static final String ALIPAY_PARTNER_ID = "ALIPAY_PARTNER_ID";
        public static final String ALIPAY_SELLER = "ALIPAY_SELLER";
        public static final String ALIPAY_RSA_PRIVATE = "ALIPAY_RSA_PRIVATE";
    }


    /**
     * Null until setWxPayId is called; getWxPayAppId returns it exactly as set.
     */
    private static String WXPayAppId = null;

    public static void setWxPayId(String appid)
    {
        WXPayAppId = appid;
    }

    public static String getWxPayAppId()
    {
        return WXPayAppId;
    }

    /**
     * With version 2.9.1 and app_channel 5 this ends "ExampleVersion:2.9.1 UIVersion:4
     * ExampleChannel:5". An absent app_channel key, or no meta-data, reads as 0.
     */
    public static String getUserAgent(Context context) {
        Bundle metaData = getAppMetaData(context);
        return String.format("ExampleApp:yes ExampleVersion:%s UIVersion:4 ExampleChannel:%d",
                getAppVersionName(context), metaData == null ? 0 : metaData.getInt("app_channel"));
    }

    public static String getConfigVal(String key) {
        return  "176";
    }

    public static String getWXAppId(final String packagename,boolean isWXDL){
        // Reads the "FxId" value stored through Cocos2dxHelper, which is "" when absent. An empty
        // value, or isWXDL being true, falls back to getConfigVal.
        String appid = Cocos2dxHelper.getStringForKey("FxId","");
        if(TextUtils.isEmpty(appid) || isWXDL){
            appid = getConfigVal(packagename);
        }
        return appid;
    }

    /**
     * 将接口需要的参数组装到一个Map中
     */
    public static HashMap<String, String> getConfigMap(Context context) {
        // app_version is always present; the three meta-data keys are added only when meta-data
        // exists.
        HashMap<String, String> configMap = new HashMap<String, String>();
        configMap.put("app_version", getAppVersionName(context));
        Bundle metaData = getAppMetaData(context);
        if (metaData != null) {
            // Bundle.getInt gives 0 for an absent key, so a missing app_id maps to "0", while a
            // missing app_key maps to null.
            configMap.put("app_id", String.valueOf(metaData.getInt("app_id")));
            configMap.put("app_key", metaData.getString("app_key"));
            configMap.put("app_channel", String.valueOf(metaData.getInt("app_channel")));
        }
        return configMap;
    }

    public static String getAppVersionName(Context context) {
        return "2.9.1";
    }

    public static Bundle getAppMetaData(Context context) {
        Bundle metadata = null;
        try {
            // Returns null when the package is not found or the manifest declares no meta-data, so
            // callers must check for null.
            ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            metadata = applicationInfo.metaData;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return metadata;
    }
}
