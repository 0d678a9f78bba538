// Stands in for the workflow engine's result of starting one work object: success, work object number, roster.
package filenet.vw.api;

public class VWCreateLiveWOResult
{
  private final String workObjectNumber;
  private final String rosterName;

  VWCreateLiveWOResult(String workObjectNumber, String rosterName)
  {
    this.workObjectNumber = workObjectNumber;
    this.rosterName = rosterName;
  }

  public boolean success() { return workObjectNumber != null; }
  public String getWorkObjectNumber() { return workObjectNumber; }
  public String getRosterName() { return rosterName; }
}
