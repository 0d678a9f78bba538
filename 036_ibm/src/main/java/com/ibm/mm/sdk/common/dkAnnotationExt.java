package com.ibm.mm.sdk.common;

/**
	This interface is used to support extended storage 
	for annotation items. It stores content element related
	information like page number and position of an annotation.
*/
public interface dkAnnotationExt extends dkExtension 
{
    /**
    Sets the page number on which this annotation will be displayed.
    for a one page diagram or image, this value should be set to "1".
    @param num The 1 based page number on which this annotation will be displayed 
    */
    public void setPageNumber (int num);
    /**
    gets the page number on which this annotation will be displayed.
    @return The 1 based page number on which this annotation will be displayed.
    */
    public int getPageNumber ();
    /**
    sets the x coordinate  of this annotation	
    @param x the x position in the coordinate system where 0,0 is the top left corner of the document
    */
    public void setX (short x);
    /**
    gets the x coordinate  of this annotation	
    @return the x position in the coordinate system where 0,0 is the top left corner of the document
    */
    public short getX ();
    /**
    sets the y coordinate  of this annotation.
    @param y the y position in the coordinate system where 0,0 is the top left corner of the document
    */
    public void setY (short y);
    /**
    gets the y coordinate of this annotation.
    @return the y position in the coordinate system where 0,0 is the top left corner of the document
    */
    public short getY ();
}
