// Stand-in for the application server's deployment task (com.ibm.websphere.management.application.client): a named table whose
// first row holds the column names.
package com.ibm.websphere.management.application.client;

import java.io.Serializable;

public class AppDeploymentTask implements Serializable {
    private static final long serialVersionUID = 1L;

    private final String name;
    private final String[] columnNames;
    private String[][] taskData;

    public AppDeploymentTask(String name, String[][] taskData) {
        this.name = name;
        this.columnNames = taskData[0];
        this.taskData = taskData;
    }

    public String getName() {
        return name;
    }

    public String[] getColumnNames() {
        return columnNames;
    }

    public String[][] getTaskData() {
        return taskData;
    }

    /** Takes new rows; each row must have one cell for each column. */
    public void setTaskData(String[][] data) throws AppDeploymentException {
        for (int row = 0; data != null && row < data.length; row++) {
            if (data[row] == null || data[row].length != columnNames.length) {
                throw new AppDeploymentException("Task " + name + ": row " + row + " does not have " + columnNames.length + " columns", null);
            }
        }
        this.taskData = data;
    }

    /** A task with no rows below the header has nothing to set. */
    public boolean isTaskEmpty() {
        return taskData == null || taskData.length < 2;
    }
}
