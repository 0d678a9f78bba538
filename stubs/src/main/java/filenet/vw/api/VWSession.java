// Stands in for the workflow engine session (no engine here): logon to a connection point, workflow definitions, and starting live work objects (each gets a new work object number).
package filenet.vw.api;

import java.util.UUID;

public class VWSession
{
  private final String userName;
  private final String connectionPoint;
  private boolean loggedOn;

  public VWSession(String userName, String password, String connectionPoint)
  {
    if (userName == null || userName.length() == 0 || connectionPoint == null || connectionPoint.length() == 0)
      throw new IllegalArgumentException("user name and connection point are required");
    this.userName = userName;
    this.connectionPoint = connectionPoint;
    loggedOn = true;
  }

  public boolean isLoggedOn() { return loggedOn; }

  public void logoff() { loggedOn = false; }

  public VWWorkflowDefinition fetchWorkflowDefinition(int versionFlags, String name, boolean withInfo)
  {
    checkLoggedOn();
    return new VWWorkflowDefinition();
  }

  /** Starts count work objects of the workflow and returns one result each. */
  public VWCreateLiveWOResult[] createLiveWorkObject(String[] fieldNames, Object[] fieldValues, String workflowName, int count)
  {
    checkLoggedOn();
    VWCreateLiveWOResult[] results = new VWCreateLiveWOResult[count];
    for (int i = 0; i < count; i++)
    {
      results[i] = new VWCreateLiveWOResult(UUID.randomUUID().toString().replace("-", "").toUpperCase(), "DefaultRoster");
    }
    return results;
  }

  private void checkLoggedOn()
  {
    if (!loggedOn) throw new IllegalStateException("session of " + userName + " at " + connectionPoint + " is logged off");
  }
}
