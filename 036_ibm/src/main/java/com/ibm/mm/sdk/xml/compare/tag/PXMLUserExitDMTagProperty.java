package com.ibm.mm.sdk.xml.compare.tag;

 /*
 * This is the internal class used for user exit tag property
 **/
public class PXMLUserExitDMTagProperty extends PXMLDMTagProperty
{
    /**
     * Both user exit attributes are stored exactly as given to the constructor and may be null.
     */
    protected  String DLLAttr = null; // DLL name for user exit tag
    protected  String functionAttr = null; // function name for user exit tag

    /**
     * The constructor method
     **/
    public PXMLUserExitDMTagProperty(int type, boolean isMandatory, boolean isReadOnly,
        int upperLimit, boolean isMultiValues, String nameAttr, String[] enumValues,
        String DLLName, String functionName)
    {
        // The shared tag settings go to PXMLDMTagProperty. This class only adds the DLL and
        // function names.
        super(type, isMandatory, isReadOnly, upperLimit, isMultiValues, nameAttr, enumValues);
        this.DLLAttr = DLLName;
        this.functionAttr = functionName;
    }

    /**
     * Gets user exit DLL name
     *
     * @return The user exit DLL name
     */
    public String getUserExitDLLName()
    {
        return this.DLLAttr;
    }

    /**
     * Gets the function name of user exit DLL
     *
     * @return The user exit DLL function name
     */
    public String getUserExitFunctionName()
    {
        return this.functionAttr;
    }

}
