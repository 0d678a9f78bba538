package com.ibm.mm.sdk.common;

import java.io.Serializable;

/**
 * Annotation position on a document: part, page and x/y. The extension name is reset to
 * "DKAnnotationV4" by every constructor and changes only through setName.
 */
public class DKAnnotationV4 implements dkAnnotationExt, Serializable {

    //////////////////
    // Public Methods
    //////////////////

    /**
     * <code>DKAnnotationV4</code> constructor that creates an annotation
     * instance with default values.
     */
    public DKAnnotationV4() {
        // Field initializers give part 0, page 1 and x = y = 1.
        _extName = "DKAnnotationV4";
    }

    /**
     * <code>DKAnnotationV4</code> constructor that creates an annotation
     * instance with specific values.
     * 
     * @param part The part number of the document to be annotated.
     * @param pageNumber The page number where the annotation appears.
     * @param x The x value of the annotation.
     * @param y The y value of the annotation.
     */
    public DKAnnotationV4(int part, int pageNumber, short x, short y) {
        _extName = "DKAnnotationV4";
        _ulPart = part;
        _ulPageNumber = pageNumber;
        _usX = x;
        _usY = y;
        _extName = "DKAnnotationV4";
    }

    /**
     * <code>DKAnnotationV4</code> constructor that copies the values of
     * another annotation.
     * 
     * @param src The <code>DKAnnotationV4</code> to copy.
     */
    public DKAnnotationV4(DKAnnotationV4 src) {
        // src must not be null; its name is not copied, so a renamed source still yields
        // "DKAnnotationV4".
        _ulPart = src._ulPart;
        _extName = "DKAnnotationV4";
        _ulPageNumber = src._ulPageNumber;
        _usX = src._usX;
        _usY = src._usY;

    }

    public String getName() throws Exception {
        return _extName;
    }

    public void setName(String name) throws Exception {
        _extName = name;
    }

    /**
     * Copies all of the field values from the source annotation to the	
     * current version of the annotation.
     * 
     * @param src The <code>DKAnnotationV4</code> to copy.
     */
    public void copyData(DKAnnotationV4 src) {
        // A null source or a self-copy leaves this object unchanged. The extension name is never
        // copied.
        if (src != null)
            if (this != src) {
                _ulPart = src._ulPart;
                _ulPageNumber = src._ulPageNumber;
                _usX = src._usX;
                _usY = src._usY;

            }
    }

    /**
     * Sets the page number for the annotation.
     * 
     * @param pageNumber The new page number where the annotation resides.
     */
    public void setPageNumber(int pageNumber) {
        _ulPageNumber = pageNumber;
    }

    /**
     * Returns the page number for the annotation.
     * 
     * @return The page number that was set for the annotation.
     */
    public int getPageNumber() {
        return _ulPageNumber;
    }

    /**
     * Sets the X coordinate for the annotation
     * 
     * @param x The value of the new X coordinate for the annotation.
     */
    public void setX(short x) {
        _usX = x;
    }

    /**
     * Returns the X coordinate for the annotation.
     * 
     * @return The value of the X coordinate for the annotation.
     */
    public short getX() {
        return _usX;
    }

    /**
     * Sets the Y coordinate for the annotation.
     * 
     * @param y The value of the new Y coordinate for the annotation.
     */
    public void setY(short y) {
        _usY = y;
    }

    /**
     * Returns the Y coordinate for the annotation.
     * 
     * @return The value of the Y coordinate for the annotation.
     */
    public short getY() {
        return _usY;
    }

    /**
     * Sets the part number of the document to be annotated.
     * 
     * @param part The part number of the document to be annotated.
     */
    public void setPart(int part) {
        _ulPart = part;
    }

    /**
     * Returns the part number of the document to be annotated.
     * 
     * @return The part number of the document to be annotated.
     */
    public int getPart() {
        return _ulPart;
    }

    /**
     * Compares an annotation with another annotation by part, page number and
     * coordinates.
     * 
     * @param obj The annotation to compare to the current annotation.
     * 
     * @return <code>true</code> if part, page number and coordinates are
     *         equal, <code>false</code> otherwise.
     */
    public boolean equals(DKAnnotationV4 obj) {
        // This overloads Object.equals rather than overriding it, so equals(Object) and hash-based
        // collections keep identity semantics. A null obj throws NullPointerException.
        if (this != obj)
            return ((_ulPart == obj._ulPart) && (_ulPageNumber == obj._ulPageNumber)
                    && (_usX == obj._usX) && (_usY == obj._usY));
        return true;
    }

    ///////////////////
    // Private Data 
    ///////////////////
    private int _ulPart = 0;
    /**
     * Pages default to 1 while the part defaults to 0.
     */
    private int _ulPageNumber = 1;
    private short _usX = 1;
    private short _usY = 1;
    /**
     * Compared by neither equals nor copyData.
     */
    private String _extName;
}
