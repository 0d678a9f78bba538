// Stands in for the workflow engine's content-operations interface, which the engine calls on its content connectors.
package filenet.contentops;

import filenet.vw.api.VWAttachment;

public interface IContentOperations
{
    VWAttachment createFolder(VWAttachment parent, String newFolderLib, String[] props) throws Exception;

    Boolean[] getMultiBooleanProperty(VWAttachment attach, String propName) throws Exception;

    VWAttachment getObjectProperty(VWAttachment attach, String propName) throws Exception;

    VWAttachment getObjFromPath(String propName, String path, String dsName) throws Exception;

    void delete(VWAttachment attachment) throws Exception;

    void deleteMany(VWAttachment[] objArray) throws Exception;

    void fileMany(VWAttachment obj, VWAttachment[] objArray) throws Exception;

    String[] getContent(VWAttachment obj) throws Exception;

    void setMultiDoubleProperty(VWAttachment attach, String propName, Double[] value) throws Exception;

    void setMultiIntegerProperty(VWAttachment attach, String propName, Integer[] value) throws Exception;

    void setMultiStringProperty(VWAttachment attach, String propName, String[] value) throws Exception;

    void setObjectProperty(VWAttachment attach, String propName, VWAttachment value) throws Exception;
}
