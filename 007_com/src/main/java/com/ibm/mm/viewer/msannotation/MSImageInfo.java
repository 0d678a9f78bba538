package com.ibm.mm.viewer.msannotation;

import java.awt.Image;

/**
 * <h1>MSImageInfo Class</h1>
 * <p>
 * This class provides the definition of a image info element to be used in a
 * linked list.
 * <p>
 * <p>
 * The following members are added to this class:
 * <p>
 * <ul>
 * <li>m_Image -- Java Image representing annotation</li>
 * <li>pNext -- Pointer to next image info in linked list</li>
 * <li>m_nWidth -- Width of the image</li>
 * <li>m_nHeight -- Height of the image</li>
 * <li>m_nBitsPerPixel -- Number of bits per pixel in image</li>
 * <li>m_nTotalImages -- Total number of images in this list</li>
 * </ul>
 */

public class MSImageInfo {
    public int m_nWidth;
    public int m_nHeight;
    public int m_nBitsPerPixel;
    public int m_nTotalImages;
    public Image m_Image = null;
    /**
     * Link to the next element, where null ends the list. m_nTotalImages is stored on each element
     * and is not counted from the chain.
     */
    public MSImageInfo pNext = null;
}
