// Stand-in for the application server's application management (com.ibm.websphere.management.application): the installed
// applications and their deployment tasks.
package com.ibm.websphere.management.application;

import java.util.Hashtable;
import java.util.Vector;

import javax.management.NotificationListener;

import com.ibm.websphere.management.exception.AdminException;

public interface AppManagement {
    /** Type of the notification sent when an operation on an application ends; its user data is the application name. */
    String NOTIFICATION_DONE = "websphere.admin.appmgmt.done";

    boolean checkIfAppExists(String appName, Hashtable prefs, String workspaceID) throws AdminException;

    Vector getApplicationInfo(String appName, Hashtable prefs, String workspaceID) throws AdminException;

    void setApplicationInfo(String appName, Hashtable prefs, String workspaceID, Vector tasks) throws AdminException;

    Vector listApplications(Hashtable prefs, String workspaceID) throws AdminException;

    void updateApplication(String appName, String contentURI, Object content, String operation, Hashtable prefs,
        String workspaceID) throws AdminException;

    void updateApplicationLocal(String appName, String contentURI, Object content, String operation, Hashtable prefs,
        NotificationListener listener, String workspaceID) throws AdminException;
}
