// Stand-in for the application server's application management proxies (com.ibm.websphere.management.application): the local
// and the server's proxy are one store of this JVM, which keeps each application's deployment tasks in memory.
package com.ibm.websphere.management.application;

import java.io.File;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.management.Notification;
import javax.management.NotificationListener;

import com.ibm.websphere.management.application.client.AppDeploymentController;
import com.ibm.websphere.management.application.client.AppDeploymentException;
import com.ibm.websphere.management.exception.AdminException;

public class AppManagementProxy implements AppManagement {
    private static final AppManagementProxy INSTANCE = new AppManagementProxy();

    private final Map<String, Vector> applications = new LinkedHashMap<String, Vector>();
    private final List<NotificationListener> listeners = new ArrayList<NotificationListener>();
    private long sequence;

    /**
     * workspaceID is ignored by every method of this stub, so a change is seen at once, without
     * the save to the configuration that the server needs.
     */
    public static AppManagement getJMXProxyForServer() {
        return INSTANCE;
    }

    public static AppManagement getLocalProxy() {
        return INSTANCE;
    }

    /** Registers a listener for the end of each operation, as the server's MBean does. */
    public synchronized void addNotificationListener(NotificationListener listener) {
        listeners.add(listener);
    }

    public synchronized void removeNotificationListener(NotificationListener listener) {
        listeners.remove(listener);
    }

    public synchronized boolean checkIfAppExists(String appName, Hashtable prefs, String workspaceID) {
        return applications.containsKey(appName);
    }

    public synchronized Vector getApplicationInfo(String appName, Hashtable prefs, String workspaceID) throws AdminException {
        Vector tasks = applications.get(appName);
        if (tasks == null) {
            throw new AdminException("Application " + appName + " is not installed");
        }
        return tasks;
    }

    public synchronized void setApplicationInfo(String appName, Hashtable prefs, String workspaceID, Vector tasks) throws AdminException {
        getApplicationInfo(appName, prefs, workspaceID);
        applications.put(appName, tasks);
    }

    public synchronized Vector listApplications(Hashtable prefs, String workspaceID) {
        return new Vector(applications.keySet());
    }

    /**
     * operation is ignored, so every call installs or replaces the whole application, where the
     * server adds, updates or deletes the module or file that the operation names.
     */
    public void updateApplication(String appName, String contentURI, Object content, String operation, Hashtable prefs,
        String workspaceID) throws AdminException {
        update(appName, contentURI, content, prefs);
        List<NotificationListener> toTell;
        synchronized (this) {
            toTell = new ArrayList<NotificationListener>(listeners);
        }
        // Listeners are told on the caller's thread before this method returns, whereas the server
        // runs the update in the background and sends the notification later.
        for (NotificationListener listener : toTell) {
            listener.handleNotification(done(appName), null);
        }
    }

    public void updateApplicationLocal(String appName, String contentURI, Object content, String operation, Hashtable prefs,
        NotificationListener listener, String workspaceID) throws AdminException {
        update(appName, contentURI, content, prefs);
        listener.handleNotification(done(appName), null);
    }

    /** Installs or replaces the application from the EAR given as content URI or content, with the tasks saved in prefs if any. */
    private void update(String appName, String contentURI, Object content, Hashtable prefs) throws AdminException {
        String ear = contentURI != null ? contentURI : (String) content;
        Vector tasks = prefs == null ? null : (Vector) prefs.get(AppDeploymentController.TASKS);
        if (tasks == null) {
            if (ear == null || !new File(ear).isFile()) {
                throw new AdminException("No archive for application " + appName + ": " + ear);
            }
            Hashtable options = new Hashtable();
            options.put("appname", appName);
            try {
                tasks = AppManagementFactory.readArchive(ear, options).getTasks();
            } catch (AppDeploymentException e) {
                throw new AdminException(e, e.getMessage());
            }
        }
        synchronized (this) {
            applications.put(appName, tasks);
        }
    }

    private synchronized Notification done(String appName) {
        Notification notification = new Notification(NOTIFICATION_DONE, this, ++sequence, "update of " + appName + " completed");
        notification.setUserData(appName);
        return notification;
    }
}
