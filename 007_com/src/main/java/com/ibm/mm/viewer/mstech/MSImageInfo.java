/*
 * Linked list node holding one image's size, bit depth, total image count and Image.
 */
package com.ibm.mm.viewer.mstech;

import java.awt.Image;

public class MSImageInfo
{
public int m_nWidth;
public int m_nHeight	;
public int m_nBitsPerPixel;
public int m_nTotalImages;
public Image m_Image = null;

public MSImageInfo pNext;
public MSImageInfo()
{
	pNext = null;
	m_Image = null;
}
}
