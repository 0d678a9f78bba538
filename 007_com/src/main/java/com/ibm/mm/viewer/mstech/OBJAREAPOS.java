package com.ibm.mm.viewer.mstech;

/**
 * All fields are public with defaults set at declaration, so a new instance carries these values
 * until they are overwritten.
 */
public class OBJAREAPOS
{
    public int nOAPosID = 23;

    /**
     * Object origin on X axis.
     */
    public int nXoaOset = 0;

    /**
     * Object origin on Y axis.
     */
    public int nYoaOset = 0;

    /**
     * Object X-axis orientation.
     */
    public int nXoaOrent = 0;

    /**
     * Object Y-axis orientation.
     */
    public int nYoaOrent = 11520;

    /**
     * Object Boundary X origin.
     */
    public int nOBPXoaOset = 0;

    /**
     * Object Boundary Y origin.
     */
    public int nOBPYoaOset = 0;

    /**
     * Object Boundary X-axis orientation.
     */
    public int nOBPXoaOrent = 0;

    /**
     * Object Boundary Y-axis orientation.
     */
    public int nOBPYoaOrent = 11520;

    /**
     * Reference coordinate system.
     */
    public int nRefCSys = 1;
}
