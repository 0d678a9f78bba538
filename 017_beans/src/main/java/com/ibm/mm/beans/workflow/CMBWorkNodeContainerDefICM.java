package com.ibm.mm.beans.workflow;

import java.io.Serializable;

/**
 *  CMBWorkNodeContainerDefICM describes a container variable of a work node.
 *  
 */
public class CMBWorkNodeContainerDefICM implements Serializable
{

    //=================================================================
    // public methods
    //=================================================================

    /**
     * Sets the type of the variable
     * @param newValue Valid value for the type of variable field
     *        CMB_ICM_DR_WNV_TYPE_CHARACTER = 0;
     *        CMB_ICM_DR_WNV_TYPE_INTEGER   = 1;
     *        CMB_ICM_DR_WNV_TYPE_TIMESTAMP = 2;
     */
    protected void setVariableType( int newValue )
    {
        // All setters in this class are protected, so only this package or subclasses fill a
        // definition. To client code it is read-only. The type is not checked against 0 to 2.
        type = newValue;
    }


    /**
     * Gets the type of the variable
     */
    public int getVariableType()
    {
        return type;
    }


    /**
     * Gets the value of the show user value
     */
    public boolean getShowToUser()
    {
        return this.showToUser;
    }


    /**
     * Sets the value of the show to user value
     */
    protected void setShowToUser( boolean value )
    {
        showToUser = value;
    }


    /**
     * Gets the value of readonly attribute
     */
    public boolean getReadOnly()
    {
        return this.readOnly;
    }


    /**
     * Sets the value of readonly attribute
     */
    protected void setReadOnly( boolean value )
    {
        readOnly = value;
    }


    /**
     * Sets the value for the container variable
     */
    protected void setVariableValue( String newValue )
    {
        value = newValue;
    }


    /**
     * Gets the value of container variable
     */
    public String getVariableValue()
    {
        return this.value;
    }


    /**
     * Gets the prompt
     */
    public String getVariablePrompt()
    {
        return this.prompt;
    }


    /**
     * Sets the prompt
     */
    protected void setVariablePrompt( String newValue )
    {
        prompt = newValue;
    }


    /**
     * Gets the required value
     */
    public boolean getRequired()
    {
        return this.required;
    }


    /**
     * Sets the required value
     */
    protected void setRequired( boolean newValue )
    {
        required = newValue;
    }


    /**
     * Gets the name for the container variable
     */
    public String getVariableName()
    {
        return this.name;
    }


    /**
     * Sets the name for the container variable
     */
    protected void setVariableName( String newValue )
    {
        name = newValue;
    }


    /**
     * Gets the length for the container variable
     */
    public int getVariableLength()
    {
        return this.length;
    }


    /**
     * Sets the length for the container variable
     */
    protected void setVariableLength( int newValue )
    {
        length = newValue;
    }


    //*************************************************
    // Private Variables
    //*************************************************
    private String name = "";
    /**
     * The string fields default to "" rather than null. Their getters return a non-null value
     * unless a setter stored null.
     */
    private String prompt = "";
    private String value = "";
    /**
     * The default type of 0 is CMB_ICM_DR_WNV_TYPE_CHARACTER, and the default length is 0.
     */
    private int type = 0;
    private int length = 0;
    private boolean required = false;
    private boolean showToUser = false;
    private boolean readOnly = false;
}
