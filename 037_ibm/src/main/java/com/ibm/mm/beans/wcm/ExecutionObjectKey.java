package com.ibm.mm.beans.wcm;

/** Key holding the pid of a workflow work package. */
public class ExecutionObjectKey {
  private String workPackagePid = null;

  /**
   * ExecutionObjectKey constructor.
   * @param thePidString the work package pid
   */
  public ExecutionObjectKey(String thePidString) {
    // The pid is kept as given, with no null or format check.
    this.workPackagePid = thePidString;
  }
  String _getWorkPackagePid() {
    return this.workPackagePid;
  }
}
