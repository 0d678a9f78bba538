/*
 * Holds one set of view-data display settings as plain fields, filled either by the full
 * constructor or by the name-only constructor plus setters, with each getter returning the stored
 * value unchanged. Apart from the display-order slots, no value is range-checked or related to
 * another. The display orders live in a fixed 30-slot int array written one index at a time
 * through setLDFieldDisplayOrders, whose accepted indexes depend on the stored count field.
 */
package com.ibm.mm.sdk.common;

import java.io.Serializable;

/**
 * All public member variables, constructors and methods are Object Discovery
 * mode specific.
 */
public class DKViewDataDefOD
    implements dkExtension, DKConstantOD, DKMessageId, Serializable
{

    private String _name;
    private boolean _isPublic;
    /**
     * These int settings accept any int, negatives included, from both the constructor and the
     * setters.
     */
    private int     _usZoom;
    private int     _usCopyGroup;
    private int     _usContrast;
    private int     _usBrightness;
    /**
     * Char settings are stored exactly as passed; nothing here checks them against a set of
     * allowed codes.
     */
    private char    _cGrayscale;
    private char    _cBackgroundColor;
    private char    _cHeadingColor;
    private char    _cSelectedAreaColor;
    private char    _cImageColor;
    private char    _cImageIntensity;
    private char    _cTextFidelity;
    private char    _cOverstrike;
    private boolean _isLockHeaderRows;
    private int     _usNumLockedFields;
    /**
     * Bounds setLDFieldDisplayOrders but is not tied to the array length: with the default count 0
     * only index 0 is accepted, and with a count of 40, index 30 is still rejected by the 30-slot
     * array.
     */
    private int     _usNumLDFieldDisplayOrders;

     /**
      * The display-order array is still allocated by its field initializer, so all 30 slots read 0
      * until written.
      */
     public DKViewDataDefOD( String name) {
        _name = name;
    }


    /**
     * Copies each argument straight into its field; the display-order slots are not filled here,
     * only their count.
     */
    public DKViewDataDefOD (String name, 
                            boolean isPublic,
                            int zoom,
                            int copyGroup,
                            int contrast,
                            int brightness,
                            char grayscale,
                            char backgroundColor,
                            char headingColor,
                            char selectedAreaColor,
                            char imageColor,
                            char imageIntensity,
                            char textFidelity,
                            char overstrike,
                            boolean isLockHeaderRows,
                            int numLockedFields,
                            int numLDFieldDisplayOrders
    ) {
        _name = name;
        _isPublic = isPublic;
        _usZoom = zoom;
        _usCopyGroup = copyGroup;
        _usContrast = contrast;
        _usBrightness = brightness;
        _cGrayscale = grayscale;
        _cBackgroundColor = backgroundColor;
        _cHeadingColor = headingColor;
        _cSelectedAreaColor = selectedAreaColor;
        _cImageColor = imageColor;
        _cImageIntensity = imageIntensity;
        _cTextFidelity = textFidelity;
        _cOverstrike = overstrike;
        _isLockHeaderRows = isLockHeaderRows;
        _usNumLockedFields = numLockedFields;
        // Setting the count neither resizes nor clears the array; it only changes which indexes
        // later writes may use.
        _usNumLDFieldDisplayOrders = numLDFieldDisplayOrders;
    }

    public void setName(String name) {
        _name=name;
    }

    public String getName() {
        return _name;
    }

    public void setPublic(boolean isPublic) {
        _isPublic=isPublic;
    }

    public boolean isPublic() {
        return _isPublic;
    }

    public void setZoom(int zoom) {
        _usZoom=zoom;
    }

    public int getZoom() {
        return _usZoom;
    }

    public void setCopyGroup(int copyGroup) {
        _usCopyGroup=copyGroup;
    }

    public int getCopyGroup() {
        return _usCopyGroup;
    }

    public void setContrast(int contrast) {
        _usContrast=contrast;
    }

    public int getContrast() {
        return _usContrast;
    }

    public void setBrightness(int brightness) {
        _usBrightness=brightness;
    }

    public int getBrightness() {
        return _usBrightness;
    }

    public void setGrayscale(char grayscale) {
        _cGrayscale=grayscale;
    }

    public char getGrayscale() {
        return _cGrayscale;
    }

    public void setBackgroundColor(char backgroundColor) {
        _cBackgroundColor=backgroundColor;
    }

    public char getBackgroundColor() {
        return _cBackgroundColor;
    }

    public void setHeadingColor(char headingColor) {
        _cHeadingColor=headingColor;
    }

    public char getHeadingColor() {
        return _cHeadingColor;
    }

    public void setSelectedAreaColor(char selectedAreaColor) {
        _cSelectedAreaColor=selectedAreaColor;
    }

    public char getSelectedAreaColor() {
        return _cSelectedAreaColor;
    }

    public void setImageColor(char imageColor) {
        _cImageColor=imageColor;
    }

    public char getImageColor() {
        return _cImageColor;
    }

    public void setImageIntensity(char imageIntensity) {
        _cImageIntensity=imageIntensity;
    }

    public char getImageIntensity() {
        return _cImageIntensity;
    }

    public void setTextFidelity(char textFidelity) {
        _cTextFidelity=textFidelity;
    }

    public char getTextFidelity() {
        return _cTextFidelity;
    }

    public void setLockHeaderRows(boolean isLockHeaderRows) {
        _isLockHeaderRows=isLockHeaderRows;
    }

    public boolean isLockHeaderRows() {
        return _isLockHeaderRows;
    }

    public void setNumLockedFields(int numLockedFields) {
        _usNumLockedFields=numLockedFields;
    }

    public int getNumLockedFields() {
        return _usNumLockedFields;
    }

    /**
     * Lowering the count keeps values already written in higher slots; it only narrows which
     * indexes setLDFieldDisplayOrders accepts afterwards.
     */
    public void setNumLDFieldDisplayOrders(int numFieldDisplayOrders) {
        _usNumLDFieldDisplayOrders=numFieldDisplayOrders;
    }

    public int getNumLDFieldDisplayOrders() {
        return _usNumLDFieldDisplayOrders;
    }

    /**
     * Returns the backing array itself, not a copy, so writes made through it change this object;
     * its length is 30 whatever the count says.
     */
    public int[] getLDFieldDisplayOrders() {
        return LDFieldDisplayOrders;
    }

    public boolean setLDFieldDisplayOrders(int index, int order) {
        // An index above the stored count, or past the end of the 30-slot array, is rejected with
        // false, so an index equal to the count is accepted if it fits. A negative index throws
        // ArrayIndexOutOfBoundsException instead of returning false.
        if (index > _usNumLDFieldDisplayOrders || index >= LDFieldDisplayOrders.length){
            return false;
        }else{
            LDFieldDisplayOrders[index] = order;
            return true;
        }
    }
    
    /**
     * Fixed at 30 slots and zero-filled when created; the initializer runs before either
     * constructor body, and the array is serialized along with the other fields.
     */
    private int[] LDFieldDisplayOrders = new int[30];

   
	// *************************************************************************
    //***   C L A S S   M E M B E R   F I E L D S   &   M E T H O D S         ***
    // *************************************************************************
    /**
     * The copyright statement.
     */
    private static final String    copyright =
        "\n\nLicensed Materials - Property of IBM\n"
        + "IBM DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n"
        + "(C) Copyright IBM Corp. 1998, 2004. All Rights Reserved.\n"
        + "US Government Users Restricted Rights - Use, duplication or\n"
        + "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";


}
