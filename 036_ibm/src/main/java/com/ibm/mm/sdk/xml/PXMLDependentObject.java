package com.ibm.mm.sdk.xml;

/**
 This class defines the dependent objects 
 */
public class PXMLDependentObject {
    /**
     This field is used to indicate the object type
    */        
    private int _objectType = -1;
    
    /**
     * This object type is looked up in the dependency table and checked by isPartOfPrereq.
     */
    public PXMLDependentObject(int objectType){
        _objectType = objectType;
    }
    
    /**
     Returns the object type of this dependent object.
     */
    public int getObjectType(){
        return _objectType;
    }
}
