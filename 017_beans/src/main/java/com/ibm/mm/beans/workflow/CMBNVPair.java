package com.ibm.mm.beans.workflow;

import java.io.Serializable;

/**
 * A name and its value, such as a user-defined attribute or a container data field of document
 * routing.
 */
public class CMBNVPair implements Serializable
{
    public String getName()
    {
        return name;
    }

    public void setName(String newName)
    {
        name = newName;
    }

    public Object getValue()
    {
        return value;
    }

    public void setValue(Object newValue)
    {
        value = newValue;
    }

    private String name;
    private Object value;
}
