/*
 * Holds one image, m_FormImg, which starts null; the constructor sets nothing else.
 */
package com.ibm.mm.viewer.msannotation;

import java.awt.image.BufferedImage;

public class FORMATTRIBS
{

	BufferedImage m_FormImg=null;
	FORMATTRIBS()
	{}
}
