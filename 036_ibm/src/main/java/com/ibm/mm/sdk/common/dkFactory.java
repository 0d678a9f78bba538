package com.ibm.mm.sdk.common;

/**
 * The internal extension point to create different objects from a service.
 */
public interface dkFactory
{
    public String type();
    /**
     * Options arrive as DKNVPair arrays. The three-argument overload addresses the object by
     * location and volume instead of one name.
     */
    public Object createObject(String name,DKNVPair options[]) throws DKException,Exception;
    public Object createObject(String location,String volume,DKNVPair options[]) throws DKException,Exception;    
    public void setObject(Object o,DKNVPair options[]) throws DKException,Exception;
    public void recycleObject(Object o) throws DKException;
}
