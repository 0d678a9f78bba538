// Stand-in for the process server's configuration messages (com.ibm.bpm.config.resources): each method gives its message id
// and text.
package com.ibm.bpm.config.resources;

/**
 * Each method returns a fixed message id and English text, with any argument concatenated in as
 * given (null prints as null). No localisation or message formatting is applied.
 */
public class Message {
    public static String CWMCB0056E_app_couldNotSetBindingInfo() {
        return "CWMCB0056E: The binding information of the application could not be set.";
    }

    public static String CWMCB0058E_appMgmt_couldNotObtainAppInfo(String appName) {
        return "CWMCB0058E: The information of application " + appName + " could not be obtained.";
    }

    public static String CWMCB0084E_app_couldNotVerifyInstall(String appName) {
        return "CWMCB0084E: Could not verify whether application " + appName + " is installed.";
    }

    public static String CWMCB0087E_webModules_couldNotSetTargetMapping() {
        return "CWMCB0087E: The target mapping of the modules could not be set.";
    }

    public static String CWMCB0088E_webModules_couldNotMapVirtualHost() {
        return "CWMCB0088E: The web modules could not be mapped to the virtual host.";
    }

    public static String CWMCB0089E_webModules_contextRootNotSet() {
        return "CWMCB0089E: The context root of the web modules could not be set.";
    }

    public static String CWMCB0090E_webModules_envEntryNotSet() {
        return "CWMCB0090E: The environment entry of the web module could not be set.";
    }

    public static String CWMCB0091E_appMgmt_couldNotCreateTempEar(String path) {
        return "CWMCB0091E: The temporary EAR file " + path + " could not be created.";
    }

    public static String CWMCB0092E_appMgmt_couldNotDeleteTempEar(String path) {
        return "CWMCB0092E: The temporary EAR file " + path + " could not be deleted.";
    }

    public static String CWMCB0094E_appMgmt_couldNotGetAppDeploymentController() {
        return "CWMCB0094E: The application deployment controller could not be obtained.";
    }

    public static String CWMCB0098E_appMgmt_couldNotGetProxy() {
        return "CWMCB0098E: The application management proxy could not be obtained.";
    }

    public static String CWMCB0201E_appMgmt_couldNotDetermineAppVersion(String file) {
        return "CWMCB0201E: The version of " + file + " could not be determined.";
    }

    public static String CWMCB0203E_appMgmt_couldNotUpdateApp(String appName) {
        return "CWMCB0203E: Application " + appName + " could not be updated.";
    }
}
