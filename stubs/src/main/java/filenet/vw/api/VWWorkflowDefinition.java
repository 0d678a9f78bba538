// Stands in for the workflow engine's workflow definition: this stand-in's definitions name no main attachment.
package filenet.vw.api;

public class VWWorkflowDefinition
{
  public String getMainAttachmentName() { return null; }
}
