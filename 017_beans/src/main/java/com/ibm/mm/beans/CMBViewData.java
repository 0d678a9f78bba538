package com.ibm.mm.beans;

import com.ibm.mm.sdk.common.DKBlobOD;
import com.ibm.mm.sdk.common.DKViewDataDefOD;
import com.ibm.mm.sdk.common.dkXDO;

import java.awt.Color;
import java.io.Serializable;

/**
 * This class manages the content and data of a view (currently annotations are
 * the only supported view data.)
 * </p>
 * This class is not thread-safe.
 *
 */
public class CMBViewData implements Serializable
{
    // //////////////////////////////////////////////////////////////////////////
    // Constants
    // //////////////////////////////////////////////////////////////////////////
    /*
     * CMB view data for image intensity of the overlay normal
     */
    public static final char CMB_VIEWDATA_IMAGE_INTENSITY_NORMAL = 'M';

    /*
     * CMB view data for image intensity of the overlay light
     */
    public static final char CMB_VIEWDATA_IMAGE_INTENSITY_LIGHT = 'L';

    /*
     * CMB view data for image intensity of the overlay none
     */
    public static final char CMB_VIEWDATA_IMAGE_INTENSITY_NONE = 'N';

    /*
     * CMB view data for text fidelity of the overlay
     */
    public static final char CMB_VIEWDATA_TEXT_FIDELITY_LINE = 'L';

    /*
     * CMB view data for text fidelity of the overlay
     */
    public static final char CMB_VIEWDATA_TEXT_FIDELITY_WORD = 'W';

    /*
     * CMB view data for text fidelity of the overlay
     */
    public static final char CMB_VIEWDATA_TEXT_FIDELITY_CHAR = 'C';

    /*
     * CMB view data for text fidelity of the overlay
     */
    public static final char CMB_VIEWDATA_TEXT_FIDELITY_DRAFT = 'D';

    /*
     * CMB view data for text fidelity of the overlay
     */
    public static final char CMB_VIEWDATA_TEXT_FIDELITY_240 = '2';

    /*
     * CMB view data for view colors of the overlay
     */
    public static final char CMB_VIEWDATA_COLOR_WHITE = 'W';

    /*
     * CMB view data for view colors of the overlay
     */
    public static final char CMB_VIEWDATA_COLOR_BLACK = 'B';

    /*
     * CMB view data for view colors of the overlay
     */
    public static final char CMB_VIEWDATA_COLOR_RED = 'R';

    /*
     * CMB view data for view colors of the overlay
     */
    public static final char CMB_VIEWDATA_COLOR_BLUE = 'L';

    /*
     * CMB view data for view colors of the overlay
     */
    public static final char CMB_VIEWDATA_COLOR_GREEN = 'G';

    /*
     * CMB view data for view colors of the overlay
     */
    public static final char CMB_VIEWDATA_COLOR_YELLOW = 'Y';

    /*
     * CMB view data for view colors of the overlay
     */
    public static final char CMB_VIEWDATA_COLOR_MAGENTA = 'M';

    /*
     * CMB view data for view colors of the overlay
     */
    public static final char CMB_VIEWDATA_COLOR_CYAN = 'C';

    /*
     * CMB view data for view colors of the overlay
     */
    public static final char CMB_VIEWDATA_COLOR_GREY = '0';

    /*
     * CMB view data for view colors of the overlay
     */
    public static final char CMB_VIEWDATA_COLOR_GREEN_BAR = 'X';

    /*
     * CMB view data for view colors of the overlay
     */
    public static final char CMB_VIEWDATA_COLOR_DEFAULT = 'D';

    /*
     * CMB view data for view colors of the overlay
     */
    public static final char CMB_VIEWDATA_COLOR_NONE = 'N';

    // //////////////////////////////////////////////////////////////////////////
    // Copyright
    // //////////////////////////////////////////////////////////////////////////
    private static final String __copyright = "Example Corp Confidential\nOCO Source Materials\n\nExample Archive Suite V8  (program number 5724-B19)\n(c ) Copyright Example Corp. 1998,2004.\n\nThe source code for this program is not published or otherwise divested of its trade secrets, \nirrespective of what has been deposited with the U.S. Copyright Office.\n";

    // //////////////////////////////////////////////////////////////////////////
    // Constructors
    // //////////////////////////////////////////////////////////////////////////
    /**
     * Constructs a CMBViewData.
     *
     */
    public CMBViewData()
    {
        // Starts with an empty name. All view settings live in the DKViewDataDefOD, not in this
        // class.
        super();
        _viewData = new DKViewDataDefOD("");
    }

    /**
     * Constructs a CMBViewData object.
     *
     * @param name
     *            The <code>String</code> representing a particular type of
     *            annotation.
     */
    public CMBViewData(String name)
    {
        super();
        _viewData = new DKViewDataDefOD(name);
    }

    /**
     * Constructs a CMBViewData object.
     *
     * @param viewData
     *            The <code>DKViewDataDefOD</code> containing the current view
     *            information for the annotation.
     */
    CMBViewData(DKViewDataDefOD viewData)
    {
        super();
        // Holds the caller's definition by reference. Changes made through either object are
        // visible to both.
        _viewData = viewData;
    }

    /**
     * Retrieves the name of the annotation.
     *
     * @return name The <code>String</code> representing a particular type of
     *         annotation.
     */
    public String getName()
    {
        // The accessors below delegate to _viewData. _viewData is transient, so on a deserialized
        // instance it is null and they throw NullPointerException.
        return _viewData.getName();
    }

    /**
     * Sets the name of the annotation.
     *
     * @param name
     *            The <code>String</code> representing a particular type of
     *            annotation.
     */
    public void setName(String name)
    {
        _viewData.setName(name);
    }

    /**
     * Indicates if a view of an annotation is public, private, or system.
     *
     * @return isPublic <code>boolean</code> indicating if the view of the
     *         annotation is public, private, or system.
     */
    public boolean isViewPublic()
    {
        return _viewData.isPublic();
    }

    /**
     * Sets the annotation as public, private, or system.
     *
     * @param publicValue
     *            <code>boolean</code> indicating if the view of the annotation
     *            is public, private, or system.
     */
    public void setViewPublic(boolean publicValue)
    {
        _viewData.setPublic(publicValue);
    }

    /**
     * Retrieves the zoom percentage of the annotation.
     *
     * @return zoom The zoom percentage of the annotation.
     */
    public int getZoomPercentage()
    {
        return _viewData.getZoom();
    }

    /**
     * Sets the zoom percentage of the annotation.
     *
     * @param zoom
     *            The zoom percentage of the annotation.
     */
    public void setZoomPercentage(int zoom)
    {
        _viewData.setZoom(zoom);
    }

    /**
     * Retrieves the copy group the annotation belongs to in the document being
     * viewed.
     *
     * @return copyGroup The copy group of the annotation in the document being
     *         viewed.
     */
    public int getCopyGroup()
    {
        return _viewData.getCopyGroup();
    }

    /**
     * Sets the copy group defined to the annotation when it is displayed on a
     * particular document part.
     *
     * @param copyGroup
     *            The copy group of the annotation in the document being viewed.
     */
    public void setCopyGroup(int copyGroup)
    {
        _viewData.setCopyGroup(copyGroup);
    }

    /**
     * Retrieves the image contrast for the overlay of the annotation.
     *
     * @return value The image contrast for the overlay of the annotation.
     */
    public int getContrast()
    {
        return _viewData.getContrast();
    }

    /**
     * Sets the image contrast for the overlay of the annotation.
     *
     * @param value
     *            The image contrast for the overlay of the annotation.
     */
    public void setContrast(int value)
    {
        _viewData.setContrast(value);
    }

    /**
     * Retrieves the brightness for the overlay of the annotation.
     *
     * @return value The brightness for the overlay of the annotation.
     */
    public int getBrightness()
    {
        return _viewData.getBrightness();
    }

    /**
     * Sets the image brightness for the overlay of the annotation.
     *
     * @param value
     *            The brightness for the overlay of the annotation.
     */
    public void setBrightness(int value)
    {
        _viewData.setBrightness(value);
    }

    /**
     * Retrieves the amount of neutral shades (grey) for the overlay of the
     * annotation.
     *
     * @return value The amount of neutral shades (grey) for the overlay of the
     *         annotation.
     */
    public char getGrayscale()
    {
        return _viewData.getGrayscale();
    }

    /**
     * Sets the amount of neutral shades (grey) for the overlay of the
     * annotation.
     *
     * @param value
     *            The amount of neutral shades (grey) for the overlay of the
     *            annotation.
     */
    public void setGrayscale(char value)
    {
        _viewData.setGrayscale(value);
    }

    /**
     * Retrieves the background color for the overlay of the annotation.
     *
     * @return color The <code>Java.awt.Color</code> value for the background
     *         color for the overlay of the annotation.
     */
    public Color getBackgroundColor()
    {
        // Any code without a mapped Color comes back as Color.white. That includes 'D' (default)
        // and 'N' (none).
        return _colorCodeToColorObject(_viewData.getBackgroundColor());
    }

    /**
     * Sets the background color for the overlay of the annotation.
     *
     * @param color
     *            The <code>Java.awt.Color</code> value for the background color
     *            for the overlay of the annotation.
     */
    public void setBackgroundColor(Color color)
    {
        // Matching is by value against the Color constants, so new Color(255, 0, 0) maps to 'R'.
        // Any other color is stored as 'D' and then read back as Color.white.
        char colorCode = _colorObjectToColorCode(color);
        _viewData.setBackgroundColor(colorCode);
    }

    /**
     * Retrieves the color for selected text or portions of an image for the
     * overlay of the annotation.
     *
     * @return color The <code>Java.awt.Color</code> value for the color for
     *         selected text or portions of an image for the overlay of the
     *         annotation.
     */
    public Color getSelectedAreaColor()
    {
        return _colorCodeToColorObject(_viewData.getSelectedAreaColor());
    }

    /**
     * Sets the color for selected text or portions of an image for the overlay
     * of the annotation.
     *
     * @param color
     *            The <code>Java.awt.Color</code> value for the color for
     *            selected text or portions of an image for the overlay of the
     *            annotation.
     */
    public void setSelectedAreadColor(Color color)
    {
        char colorCode = _colorObjectToColorCode(color);
        _viewData.setSelectedAreaColor(colorCode);
    }

    /**
     * Retrieves the image color for the overlay of an annotation.
     *
     * @return color The <code>Java.awt.Color</code> value for the image color
     *         for the overlay of the annotation.
     */
    public Color getImageColor()
    {
        return _colorCodeToColorObject(_viewData.getImageColor());
    }

    /**
     * Sets the image color for the overlay of an annotation.
     *
     * @param color
     *            The <code>Java.awt.Color</code> value for the image color for
     *            the overlay of the annotation.
     */
    public void setImageColor(Color color)
    {
        char colorCode = _colorObjectToColorCode(color);
        _viewData.setImageColor(colorCode);
    }

    /**
     * Retrieves the image intensity for the overlay of an annotation to the
     * background of a document being annotated.
     *
     * @return intensity The image intensity for the overlay of the annotation.
     */
    public char getImageIntensity()
    {
        return _viewData.getImageIntensity();
    }

    /**
     * Sets the image intensity for the overlay of an annotation to the
     * background of a document being annotated.
     *
     * @param intensity
     *            The image intensity for the overlay of the annotation.
     */
    public void setImageIntensity(char intensity)
    {
        // Expected values are the CMB_VIEWDATA_IMAGE_INTENSITY_* codes 'M', 'L' and 'N'. They are
        // passed through unchecked.
        _viewData.setImageIntensity(intensity);
    }

    /**
     * Retrieves the fidelity or spacing for text overlays of an annotation.
     *
     * @return value The fidelity or spacing for text overlays of the
     *         annotation.
     */
    public char getTextFidelity()
    {
        return _viewData.getTextFidelity();
    }

    /**
     * Sets the fidelity or spacing for text overlays of an annotation.
     *
     * @param value
     *            The text fidelity to set for the overlay of the annotation.
     */
    public void setTextFidelity(char value)
    {
        // Expected values are the CMB_VIEWDATA_TEXT_FIDELITY_* codes. A code only has meaning
        // within its own field: 'L' is LINE here, LIGHT for intensity and BLUE for colors.
        _viewData.setTextFidelity(value);
    }

    /**
     * Sets the flag indicating that the top lines of the annotation will not
     * scroll.
     *
     * @param value
     *            <code>boolean</code> value indicating that the top lines of
     *            the annotation will not scroll.
     */
    public void setLockHeaderRows(boolean value)
    {
        _viewData.setLockHeaderRows(value);
    }

    /**
     * Indicates that the top lines of the annotation will not scroll.
     *
     * @return boolean <code>boolean</code> value indicating whether or not the
     *         top lines of the annotation will not scroll.
     */
    public boolean isLockHeaderRows()
    {
        return _viewData.isLockHeaderRows();
    }

    /**
     * Sets the number of lines at the top of a document being annotated that
     * will not scroll.
     *
     * @param value
     *            The number of lines at the top of a document being annotated
     *            that will not scroll.
     */
    public void setNumLockedFields(int value)
    {
        _viewData.setNumLockedFields(value);
    }

    /**
     * Retrieves the number of lines at the top of a document being annotated
     * that will not scroll.
     *
     * @return value The number of lines at the top of a document being
     *         annotated that will not scroll.
     */
    public int getNumLockedFields()
    {
        return _viewData.getNumLockedFields();
    }

    /**
     * Sets the number of Library Item fields displayed with annotation.
     *
     * @param numFields
     *            The number of Library Item fields displayed with annotation.
     */
    public void setNumLDFieldDisplayOrders(int numFields)
    {
        _viewData.setNumLDFieldDisplayOrders(numFields);
    }

    /**
     * Retrieves the number of Library Item fields set for display with the
     * annotation.
     *
     * @return The number of Library Item fields set for display with the
     *         annotation.
     */
    public int getNumLDFieldDisplayOrders()
    {
        return _viewData.getNumLDFieldDisplayOrders();
    }

    /**
     * Retrieves the size of the array that contains the order of Library Item
     * fields that should be displayed.
     *
     * @return The size of the array that contains the order of Library Item
     *         fields that should be display.
     */
    public int getLDFieldArraySize()
    {
        // Returns the configured count, the same value as getNumLDFieldDisplayOrders, not the
        // length of the array.
        return _viewData.getNumLDFieldDisplayOrders();
    }

    /**
     * Retrieves the array that contains the order of Library Item fields that
     * should be displayed.
     *
     * @return The order of Library Item fields that should be display.
     */
    public int[] getLDFieldDisplayOrders()
    {
        return _viewData.getLDFieldDisplayOrders();
    }

    /**
     * Retrieves the <code>CMBViewData</code> content as a byte array.
     *
     * @return The <code>CMBViewData</code> content as a byte array.
     */
    public byte[] getByteArrayData()
    {
        // If a DKBlobOD is attached, its content replaces _data on every call. Blob content
        // therefore wins over any bytes given to setByteArrayData.
        byte[] rc = null;

        try
        {
            if ((_xdoObj != null) && (_xdoObj instanceof DKBlobOD))
            {
                _data = ((DKBlobOD)_xdoObj).getContent();
            }
        }
        catch (Exception error)
        {
            // Any failure reading the blob is passed on to the caller.
            throw new RuntimeException(error);
        }

        // Returns a copy, so callers cannot alter the stored bytes.
        rc = new byte[_data.length];

        if (_data.length > 0)
        {
            System.arraycopy(_data, 0, rc, 0, _data.length);
        }

        return rc;
    }

    /**
     * Sets the <code>CMBViewData</code> content as a byte array.
     *
     * @param data The <code>byte[]</code> to set.
     */
    public void setByteArrayData(byte[] data)
    {
        // A null or empty argument is ignored and the previous bytes stay. The input is copied, so
        // later edits to the caller's array have no effect.
        if ((data != null) && (data.length > 0))
        {
            _data = new byte[data.length];
            System.arraycopy(data, 0, _data, 0, data.length);
        }
    }

    /**
     * Sets the <code>dkXDO</code> to this <code>CMBViewData</code>.
     *
     * @param xdo The <code>dkXDO</code> to set.
     */
    void setXDO(dkXDO xdo)
    {
        // Kept by reference. Not serialized, because the field is transient.
        _xdoObj = xdo;
    }

    /**
     * Retrieves the <code>dkXDO</code> to this <code>CMBViewData</code>.
     *
     */
    dkXDO getXDO()
    {
        return _xdoObj;
    }

    /**
     * Retrieves the <code>dkViewDataDefOD</code> for this <code>CMBViewData</code>.
     *
     */
    DKViewDataDefOD getViewDataDef()
    {
        return _viewData;
    }

    /**
     * Converts the color represented as a <code>Color</code> object to a
     * color code.
     *
     * @param color The <code>Color</code> object to convert.
     *
     * @return The color represented as a color code.
     */
    private char _colorObjectToColorCode(Color color)
    {
        // Anything not equal to one of these nine constants, including null, maps to
        // CMB_VIEWDATA_COLOR_DEFAULT 'D'.
        if (Color.black.equals(color))
        {
            return CMB_VIEWDATA_COLOR_BLACK;
        }
        else if (Color.white.equals(color))
        {
            return CMB_VIEWDATA_COLOR_WHITE;
        }
        else if (Color.red.equals(color))
        {
            return CMB_VIEWDATA_COLOR_RED;
        }
        else if (Color.blue.equals(color))
        {
            return CMB_VIEWDATA_COLOR_BLUE;
        }
        else if (Color.green.equals(color))
        {
            return CMB_VIEWDATA_COLOR_GREEN;
        }
        else if (Color.yellow.equals(color))
        {
            return CMB_VIEWDATA_COLOR_YELLOW;
        }
        else if (Color.magenta.equals(color))
        {
            return CMB_VIEWDATA_COLOR_MAGENTA;
        }
        else if (Color.cyan.equals(color))
        {
            return CMB_VIEWDATA_COLOR_CYAN;
        }
        else if (Color.gray.equals(color))
        {
            return CMB_VIEWDATA_COLOR_GREY;
        }

        return CMB_VIEWDATA_COLOR_DEFAULT;
    }

    /**
     * Converts the color represented as a color code to a <code>Color</code>
     * object.
     *
     * @param colorCode The color code to convert.
     *
     * @return The color represented as a <code>Color</code> object.
     */
    private Color _colorCodeToColorObject(char colorCode)
    {
        // GREEN_BAR 'X' reads back as Color.green. Writing Color.green stores 'G', so no setter
        // here produces 'X'.
        if (colorCode == CMB_VIEWDATA_COLOR_WHITE)
        {
            return Color.white;
        }
        else if (colorCode == CMB_VIEWDATA_COLOR_BLACK)
        {
            return Color.black;
        }
        else if (colorCode == CMB_VIEWDATA_COLOR_RED)
        {
            return Color.red;
        }
        else if (colorCode == CMB_VIEWDATA_COLOR_BLUE)
        {
            return Color.blue;
        }
        else if (colorCode == CMB_VIEWDATA_COLOR_GREEN)
        {
            return Color.green;
        }
        else if (colorCode == CMB_VIEWDATA_COLOR_YELLOW)
        {
            return Color.yellow;
        }
        else if (colorCode == CMB_VIEWDATA_COLOR_MAGENTA)
        {
            return Color.magenta;
        }
        else if (colorCode == CMB_VIEWDATA_COLOR_CYAN)
        {
            return Color.cyan;
        }
        else if (colorCode == CMB_VIEWDATA_COLOR_GREY)
        {
            return Color.gray;
        }
        else if (colorCode == CMB_VIEWDATA_COLOR_GREEN_BAR)
        {
            return Color.green;
        }

        return Color.white;
    }

    /**
     * Writes the view as one element: its name, whether it is public, and its content encoded.
     */
    String toXML()
    {
        CMBXMLStringBuffer xml = new CMBXMLStringBuffer();
        xml.addBeginTag("cmb:viewData", true);
        xml.addAttribute("name", getName());
        xml.addAttribute("isViewPublic", isViewPublic() ? "true" : "false");
        xml.addAttribute("data", CMBXMLServices.encodeByteData(getByteArrayData()));
        xml.closeEmptyTag();
        return xml.toString();
    }

    // //////////////////////////////////////////////////////////////////////////
    // Data
    // //////////////////////////////////////////////////////////////////////////
    private byte[] _data = new byte[0];

    /**
     * Transient: a deserialized instance has no XDO, so getByteArrayData uses only _data.
     */
    private transient dkXDO _xdoObj = null;

    /**
     * Transient: only _data survives serialization. Every view-setting accessor needs this field
     * to be non-null.
     */
    private transient DKViewDataDefOD _viewData = null;
}
