// Stand-in for the process server's application management listener (com.ibm.bpm.config.util.jmx): waits for the notification
// that ends an operation on one application.
package com.ibm.bpm.config.util.jmx;

import java.util.concurrent.CountDownLatch;

import javax.management.Notification;
import javax.management.NotificationListener;

import com.ibm.websphere.management.AdminServiceFactory;
import com.ibm.websphere.management.application.AppManagement;
import com.ibm.websphere.management.application.AppManagementProxy;

public class AppManagementNotificationListener implements NotificationListener {
    private final String appName;
    private final CountDownLatch done = new CountDownLatch(1);
    private AppManagementProxy registeredWith;

    public AppManagementNotificationListener(String appName, boolean install) {
        this.appName = appName;
    }

    public AppManagementNotificationListener(boolean install, String earPath, String appName) {
        this.appName = appName;
    }

    /** Registers with the server's application management; false where there is no admin service to reach it. */
    public boolean registerWithAppMgmtMBean() {
        if (AdminServiceFactory.getAdminService() == null) {
            return false;
        }
        registeredWith = (AppManagementProxy) AppManagementProxy.getJMXProxyForServer();
        registeredWith.addNotificationListener(this);
        return true;
    }

    public void handleNotification(Notification notification, Object handback) {
        if (AppManagement.NOTIFICATION_DONE.equals(notification.getType()) && appName.equals(notification.getUserData())) {
            done.countDown();
        }
    }

    public void waitAppMgmtToFinish() {
        try {
            done.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } finally {
            if (registeredWith != null) {
                registeredWith.removeNotificationListener(this);
            }
        }
    }
}
