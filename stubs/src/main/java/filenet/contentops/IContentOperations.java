// Stands in for the workflow engine's content-operations interface, which the engine calls on its content connectors.
package filenet.contentops;

public interface IContentOperations
{
}
