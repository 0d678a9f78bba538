/*
 * Holds one stamp's look (border and fill colours, border width, angle, font and text), starting
 * from the CMBStampAnnotation defaults, and copies it to or from a stamp annotation. Both copy
 * methods do nothing when given null.
 */
package com.ibm.mm.viewer.annotation;

import java.awt.Color;
import java.awt.Font;

class StampObject
{
	Color borderColor = CMBStampAnnotation.defaultBorderColor;
	Color fillColor = CMBStampAnnotation.defaultFillColor;
	int borderWidth = CMBStampAnnotation.defaultBorderWidth;
	int stampAngle = CMBStampAnnotation.defaultAngle;
	Font stampFont = CMBStampAnnotation.defaultFont;
	String stampText = CMBStampAnnotation.defaultText;

	public StampObject()
	{
	}

	void updateValuesFromAnnotation(CMBStampAnnotation stampAnn)
	{
		if (stampAnn == null)
		{
			return;
		}
		this.borderColor = stampAnn.getBorderColor();
		this.fillColor = stampAnn.getFillColor();
		this.borderWidth = stampAnn.getBorderWidth();
		this.stampAngle = stampAnn.getStampAngle();
		this.stampFont = stampAnn.getFont();
		this.stampText = stampAnn.getStampText();
	}

	void updateAnnotation(CMBStampAnnotation stampAnn)
	{
		if (stampAnn == null)
		{
			return;
		}
		stampAnn.setBorderColor(borderColor);
		stampAnn.setFillColor(fillColor);
		stampAnn.setBorderWidth(borderWidth);
		stampAnn.setStampAngle(stampAngle);
		stampAnn.setFont(stampFont);
		stampAnn.setStampText(stampText);
		// Called once, after all six setters, so the annotation receives the complete set.
		stampAnn.updateValues(102);
	}

	String getText()
	{
		// The list renderer shows this text for each entry.
		return stampText;
	}

	void setText(String atext)
	{
		stampText = atext;
	}
}
