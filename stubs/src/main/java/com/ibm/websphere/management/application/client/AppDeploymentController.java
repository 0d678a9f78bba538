// Stand-in for the application server's deployment controller (com.ibm.websphere.management.application.client): the tasks and
// options of one archive being deployed.
package com.ibm.websphere.management.application.client;

import java.util.Hashtable;
import java.util.Vector;

public class AppDeploymentController {
    /** Key of the saved results under which the edited tasks go on to the application management. */
    public static final String TASKS = "appdeployment.tasks";

    private final Vector<AppDeploymentTask> tasks;
    private Hashtable appOptions;
    private Hashtable savedResults;

    public AppDeploymentController(Vector<AppDeploymentTask> tasks, Hashtable appOptions) {
        this.tasks = tasks;
        this.appOptions = appOptions;
    }

    public AppDeploymentTask getTaskByName(String name) throws AppDeploymentException {
        for (AppDeploymentTask task : tasks) {
            if (task.getName().equals(name)) {
                return task;
            }
        }
        return null;
    }

    public Vector<AppDeploymentTask> getTasks() {
        return tasks;
    }

    public Hashtable getAppOptions() {
        return appOptions;
    }

    public void setAppOptions(Hashtable appOptions) {
        this.appOptions = appOptions;
    }

    /** Ends the editing: the options and the tasks become the saved results. */
    public void saveAndClose() throws AppDeploymentException {
        savedResults = new Hashtable(appOptions);
        savedResults.put(TASKS, tasks);
    }

    public Hashtable getAppDeploymentSavedResults() {
        return savedResults;
    }
}
