/*
 * Draws a stamp annotation: a text label inside a bordered, filled box whose size comes from the
 * measured bounds of the text. draw and drawOutline measure the text with a TextLayout and, while
 * measureBox is set by construction, setFont or setStampText, resize the draw rectangle once.
 * Property editing goes through handlePropertyChange, whose six event codes copy each property
 * among this stamp, a Swing component and class-wide static defaults; updateValues applies one
 * code to every component registered in the static compTable. The panels, defaults and component
 * table are static, so they are shared by all stamps, and defaults saved from one stamp shape
 * stamps built later.
 */
package com.ibm.mm.viewer.annotation;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Stroke;
import java.awt.font.FontRenderContext;
import java.awt.font.TextLayout;
import java.awt.geom.Rectangle2D;
import java.awt.geom.RectangularShape;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class CMBStampAnnotation extends CMBPageAnnotation
{
	/** The copyright notice for this file */
	private static final String copyright =
		"Licensed Materials - Property of Sample Vendor" + "\n" +
		"Sample Vendor Enterprise Information Portal "+
		" for Multiplatforms V8.1 (program number 5724-B43)" + "\n" +
		"(c ) Copyright Sample Vendor Corp. 1998, 2002."+
		"  All Rights Reserved." + "\n" +
		"US Government Users Restricted Rights -" + "\n" +
		"Use, duplication or disclosure restricted by GSA ADP "+
		"Schedule" + "\n" +
		"Contract with Sample Vendor Corporation" + "\n";

 
	/**
	 * Shared by every stamp and built once, from the propList of whichever instance first asks for
	 * it; getPropertiesPanel re-points it at the current stamp with setAnnotation.
	 */
	private static CMBPropertiesPanel annotationPropertiesPanel = null;	
	private static PStampSelectPanel stampSelectPanel = null;
	/**
	 * Pairs of entries: a message key followed by a value of the kind that property holds. It is
	 * filled only on the call that builds the shared panel.
	 */
	private Vector propList = new Vector();
	/**
	 * Maps a property key to its editing component for all stamps; addPropertyComponent fills it,
	 * and a second component for the same key replaces the first.
	 */
	private static Hashtable compTable = new Hashtable();

	/**
	 * Becomes true on the first event of code 106. From then on init copies the defaults into new
	 * stamps (104) instead of copying the new stamp's values into the defaults (103).
	 */
	private static boolean isDefaultSet = false;
	
	/**
	 * Class-wide defaults: codes 104 and 105 read them, and codes 103 and 106 write them.
	 */
	static Color defaultBorderColor = Color.red;
	static Color defaultFillColor = Color.green;
	static int defaultBorderWidth = 3;
	static int defaultAngle  = 0;
	static boolean defaultVWD = false;
	static boolean defaultTransparent = true;
	static boolean defaultRotate = false;
	static String defaultText = PAnnotationUtilities.getMessage("Annotation.stamp");
	static Font defaultFont = new Font("Arial Unicode MS", Font.PLAIN, 16);
	
	private boolean isDummyStamp = false;	

	/**
	 * Field initializers read defaultText when the stamp is built, so a default changed later does
	 * not alter existing stamps.
	 */
	private String stampString 	= defaultText;
	private Font stampFont = defaultFont;
	private int angle = defaultAngle;
	/**
	 * When true, the next draw or drawOutline resizes the draw rectangle to fit the text and then
	 * clears this flag.
	 */
	boolean measureBox = true;
		
	public CMBStampAnnotation()
	{
		super();
		init();
	}

	public CMBStampAnnotation(Rectangle r)
	{
		super(r);
		init();
	}

	public CMBStampAnnotation(Rectangle r, int pageNumber)
	{
		super(r, pageNumber);
		init();
	}
	
	public void init()
	{
		// With an empty compTable, updateValues returns at once, so until components are
		// registered neither defaults nor stamp values are copied.
		type = 8;		
		
		stampFont = defaultFont;	
		
		if (isDefaultSet)
			updateValues(104);
		else
			updateValues(103);
	}

	public void setFont(Font f)
	{
		// Setting the flag makes the next paint re-measure the box for the new font.
		measureBox = true;
		stampFont = f;
	}
	
	public Font getFont()
	{
		return stampFont;
	}
	
	void setDummyStamp( boolean b )
	{
		isDummyStamp = b;
	}

	boolean getDummyStamp()
	{
		return isDummyStamp;
	}
	

	public void draw(Graphics2D g)
	{
		FontRenderContext frc = g.getFontRenderContext();
		TextLayout layout = new TextLayout(stampString, stampFont, frc);
		Rectangle2D bounds = layout.getBounds();

		// Width adds 10 pixels of padding to the text bounds; height adds the descent plus 10.
		int w = (int)bounds.getWidth() + 10;
		int h = (int)bounds.getHeight() + (int)layout.getDescent() + 10;

		// The box is resized only on the first paint after construction, setFont or setStampText, and before the
		// allowedToDraw check, so even a stamp that is not painted gets its size. For 80x12 text
		// bounds with a descent of 3, the box becomes 90 by 25.
		if (measureBox)
		{
			resizeDrawRect(w, h);
			measureBox = false;
		}


		if (!allowedToDraw)
		{
			return;
		}
		
		// During a drag with visibility turned off, only the outline is painted and the text is
		// not laid out.
		if (isInMotion && !isVisibleWhileDragging)
		{
				drawOutline(g);
				return;
		}
		
		// The caller's color, stroke and paint are saved. The stroke is restored right after the
		// border is drawn, and paint and color are restored before super.draw.
		Color oldColor = g.getColor();		
			
		Rectangle drawRect = getDrawRect();
		Stroke s = g.getStroke();

		Paint old = g.getPaint();
		
		Rectangle fillRect = getFillRect();

		// The border is stroked on drawRect with the border stroke, then fillRect is filled with
		// the original stroke back in place.
		g.setColor(getBorderColor());
		g.setStroke(getBorderStroke());
		
		RectangularShape r2d = new Rectangle2D.Float(drawRect.x, drawRect.y, drawRect.width, drawRect.height);
		g.draw(r2d);

		g.setPaint(getFillColor());
		g.setStroke(s);

		r2d.setFrame(fillRect.x, fillRect.y, fillRect.width, fillRect.height);
		g.fill(r2d);
		
		g.setColor(getBorderColor());

		int rotation = getRotation();
						
		double radians = (getRotationInRadians(rotation));
		
		// Baseline coordinates are computed per case. For the unrotated case with drawRect
		// (100,50,90,25), bounds 80x12 and descent 3: baseX = 100 + (45 - 40) = 105 and baseY = 50
		// + 6 + 12 - 1 = 67.
		int baseX = 0;
		int baseY = 0;

		// The Graphics is later rotated about drawRect's top-left corner, so these offsets are in
		// rotated coordinates. Turns 1 and 3 measure the text direction along drawRect.height, and
		// turns that put the box behind the pivot use negative offsets. A rotation outside 0..3
		// leaves the baseline at 0,0.
		if (getRotateWithImage())
		{
			// rotation is given in quarter turns (0..3)
			switch(rotation)
			{
				case 0: 
				{
					baseX = drawRect.x + (drawRect.width/2 - (int)bounds.getWidth()/2);
					baseY = drawRect.y + ((int)bounds.getHeight()/2) + (drawRect.height/2) - ((int)layout.getDescent()/2);
					break;		
				}	

				case 1: 
				{	
					baseX = drawRect.x + (drawRect.height/2 - (int)bounds.getWidth()/2);
					baseY = drawRect.y - (drawRect.width/2 - (((int)bounds.getHeight() - (int)layout.getDescent())/2));
					break;		
				}

				case 2: 
				{	
					baseX = drawRect.x - drawRect.width + (drawRect.width/2 - (int)bounds.getWidth()/2);
					baseY = drawRect.y - (drawRect.height/2 - (((int)bounds.getHeight() - (int)layout.getDescent())/2));
					break;		
				}

				case 3: 
				{	
					baseX = drawRect.x - drawRect.height + (drawRect.height/2 - (int)bounds.getWidth()/2);
					baseY = drawRect.y + (drawRect.width/2) + (((int)bounds.getHeight() - (int)layout.getDescent())/2);

					break;		
				}	
			}		

			// The rotation is undone after the text is drawn, so the border, fill and super.draw
			// all run unrotated.
			g.rotate(radians, drawRect.x, drawRect.y);	
		} 	
		else
		{
			baseX = drawRect.x + (drawRect.width/2 - (int)bounds.getWidth()/2);	
			baseY = drawRect.y + ((int)bounds.getHeight()/2) + (drawRect.height/2) - ((int)layout.getDescent()/2);
		}

		layout.draw(g, baseX, baseY);
	
		if (getRotateWithImage())
		{
			g.rotate(-radians, drawRect.x, drawRect.y);	
		}
		
		g.setPaint(old);	
		g.setColor(oldColor);

		// The superclass draws after the Graphics state is restored.
		super.draw(g);
		
	}


	public void drawOutline(Graphics2D g2d)
	{
		Color oldColor = g2d.getColor();
		
		FontRenderContext frc = g2d.getFontRenderContext();
		TextLayout layout = new TextLayout(stampString, stampFont, frc);
		Rectangle2D bounds = layout.getBounds();

		int w = (int)bounds.getWidth() + 10;
		// Height padding here is 5, not 10 as in draw. Whichever of the two methods runs first
		// while measureBox is set fixes the box size.
		int h = (int)bounds.getHeight() + (int)layout.getDescent() + 5;

		if (measureBox)
		{
			resizeDrawRect(w, h);
			measureBox = false;
		}

		
		Rectangle drawRect = getDrawRect();
		Stroke s = g2d.getStroke();

		// The outline is drawn in black with the outline stroke; the caller's stroke and color are
		// put back before super.drawOutline.
		g2d.setColor(Color.black);
		g2d.setStroke(getOutlineStroke());

		Rectangle2D r2d = new Rectangle2D.Float(drawRect.x, drawRect.y, drawRect.width, drawRect.height);
		g2d.draw(r2d);
		
		g2d.setStroke(s);	
		g2d.setColor(oldColor);
		
		super.drawOutline(g2d);
	}
	
	public void growBy(int dx, int dy)
	{
		//not implemented
	}

	/**
	 * A stamp has no resize handles, so a black frame around the draw rectangle is drawn in their
	 * place.
	 */
	protected void drawHandles(Graphics2D g2d)
	{
		Color oldColor = g2d.getColor();
		g2d.setColor(Color.black);
		
		Rectangle r2d = getDrawRect();
		g2d.draw(r2d);
		
		g2d.setColor(oldColor);
	}

	/**
	 * Because this returns false, no point ever counts as a handle hit for a stamp.
	 */
	public boolean pointInHandle(Point pt)
	{
		//no handles
		return false;
	}

	public String getStampText()
	{
		return stampString;
	}

	public void setStampText(String text)
	{
		measureBox = true;
		stampString = text;
	}

	/**
	 * Unlike text and font changes, this does not set measureBox. draw takes its rotation from
	 * getRotation, not from this value.
	 */
	public void setStampAngle(int angle)
	{
		this.angle = angle;
	}

	public int getStampAngle()
	{
		return angle;
	}
	
	/**
	 * Only the first call builds the panel; later calls, even on other stamps, return the same
	 * shared panel.
	 */
	public CMBPropertiesPanel getAnnotationPropertiesPanel()
	{
		if (annotationPropertiesPanel == null)
		{
			
			propList.addElement("Annotation.stampText"); propList.addElement(new String());
			propList.addElement("Annotation.borderTextColor"); propList.addElement(Color.white);
			propList.addElement("Annotation.borderWidth"); propList.addElement(new Integer(0));
			propList.addElement("Annotation.stampAngle"); propList.addElement(new Integer(0));
			propList.addElement("Annotation.fillColor"); propList.addElement(Color.white);
			propList.addElement("Annotation.font"); propList.addElement(new Font(null));
			propList.addElement("Annotation.rotateWithImage"); propList.addElement(new Boolean(true));
			propList.addElement("Annotation.visibleWhileDragging"); propList.addElement(new Boolean(true));
			propList.addElement("Annotation.transparent"); propList.addElement(new Boolean(true));
		
			
			annotationPropertiesPanel =  new CMBPropertiesPanel(this, propList);
		}

		return annotationPropertiesPanel;
	}
	
	/**
	 * Builds the shared panel if needed and binds it to this stamp. A dummy stamp also gets the
	 * shared stamp-selection panel, placed before or after the properties panel in a new JPanel
	 * depending on text direction.
	 */
	public javax.swing.JPanel getPropertiesPanel()
	{  	
		if (annotationPropertiesPanel == null)
			this.getAnnotationPropertiesPanel();

		annotationPropertiesPanel.setAnnotation(this);

		if (isDummyStamp)
		{
			if (stampSelectPanel == null)
			{
				stampSelectPanel = new PStampSelectPanel(this);
			}
			
			addAnnotationPropertiesListener(stampSelectPanel);
			stampSelectPanel.setDummyStamp(this);

			JPanel stampPanel = new JPanel();
				if (PAnnotationUtilities.isLeftToRight())
				{
									stampPanel.add(stampSelectPanel);
									stampPanel.add(annotationPropertiesPanel.getPanel());
				}
				else
				{
									stampPanel.add(annotationPropertiesPanel.getPanel());
									stampPanel.add(stampSelectPanel);
				}

				return stampPanel;
		}
		
		return annotationPropertiesPanel.getPanel();
	}



	/*
	 * Event codes: 101 component to annotation, 102 annotation to component,
	 * 103 annotation to default, 104 default to annotation,
	 * 105 default to component, 106 component to default.
	 */
	public void handlePropertyChange(String property, JComponent c, int eventType)
	{
		// The flag is set before dispatch and whatever the property is, so every later init loads
		// the defaults.
		if (eventType == 106)
			isDefaultSet = true;

		// Every property branch follows the same six-code pattern, and an unknown property or code
		// does nothing. Colors travel in the component's background and the font in the
		// component's font. The other properties need a PNumericField, JTextField or JCheckBox,
		// and any other component type throws ClassCastException.
		if (property.equals("Annotation.borderTextColor"))
		{

			switch(eventType)
			{
				case 101:
				{
					setBorderColor(c.getBackground());
				   	break;
				}
				
				case 102:
				{
					c.setBackground((getBorderColor()));
				   	break;
				}
				
				case 103:
				{
					defaultBorderColor = getBorderColor();
				   	break;
				}

				case 104:
				{
					setBorderColor(defaultBorderColor);
				   	break;
				}

				case 105:
				{
					c.setBackground(defaultBorderColor);
				   	break;
				}

				case 106:
				{
					defaultBorderColor = c.getBackground();
				   	break;
				}
			}
		}
		else if (property.equals("Annotation.borderWidth"))
		{
			switch(eventType)
			{
				case 101:
				{
					// The numeric field's integer value becomes the border width.
					setBorderWidth(((PNumericField)c).getValue());
			  		break;
				}
				
				case 102:
				{
					((PNumericField)c).setValue(getBorderWidth());
				   	break;					
				}
					
				case 103:
				{
					defaultBorderWidth = getBorderWidth();
				   	break;
				}

				case 104:
				{
					setBorderWidth(defaultBorderWidth);
				   	break;
				}

				case 105:
				{
					((PNumericField)c).setValue(defaultBorderWidth);
				   	break;
				}

				case 106:
				{
					defaultBorderWidth = ((PNumericField)c).getValue();
				   	break;
				}
			}
		}
		else if(property.equals("Annotation.stampAngle"))
		{
			switch(eventType)
			{
				case 101:
				{
					setStampAngle(((PNumericField)c).getValue());
			  		break;
				}
				
				case 102:
				{
					((PNumericField)c).setValue(getStampAngle());
				   	break;					
				}
					
				case 103:
				{
					defaultAngle = getStampAngle();
				   	break;
				}

				case 104:
				{
					setStampAngle(defaultAngle);
				   	break;
				}

				case 105:
				{
					((PNumericField)c).setValue(defaultAngle);
				   	break;
				}

				case 106:
				{
					defaultAngle = ((PNumericField)c).getValue();
				   	break;
				}
			}
		}
		else if (property.equals("Annotation.stampText"))
		{
			switch(eventType)
			{
				case 101:
				{
					// This goes through setStampText so that measureBox is set and the box is
					// resized on the next paint.
					setStampText(((JTextField)c).getText());
			  		break;
				}
				
				case 102:
				{
					((JTextField)c).setText(getStampText());
				   	break;					
				}
					
				case 103:
				{
					defaultText = getStampText();
				   	break;
				}

				case 104:
				{
					setStampText(defaultText);
				   	break;
				}

				case 105:
				{
					((JTextField)c).setText(defaultText);
				   	break;
				}

				case 106:
				{
					defaultText = ((JTextField)c).getText();
				   	break;
				}
			}
		}
		else if (property.equals("Annotation.fillColor"))
		{
			switch(eventType)
			{
				case 101:
				{
					setFillColor(c.getBackground());
				   	break;
				}
				
				case 102:
				{
					c.setBackground((getFillColor()));
				   	break;
				}
				
				case 103:
				{
					defaultFillColor = getFillColor();
				   	break;
				}

				case 104:
				{
					setFillColor(defaultFillColor);
				   	break;
				}

				case 105:
				{
					c.setBackground(defaultFillColor);
				   	break;
				}

				case 106:
				{
					defaultFillColor = c.getBackground();
				   	break;
				}
			}
		}
		else if (property.equals("Annotation.rotateWithImage"))
		{
			switch(eventType)
			{
				case 101:
				{
					setRotateWithImage(((JCheckBox)c).isSelected());
			  		break;
				}
				
				case 102:
				{
					((JCheckBox)c).setSelected(getRotateWithImage());
				   	break;					
				}
					
				case 103:
				{
					defaultRotate = getRotateWithImage();
				   	break;
				}

				case 104:
				{
					setRotateWithImage(defaultRotate);
				   	break;
				}

				case 105:
				{
					((JCheckBox)c).setSelected(defaultRotate);
				   	break;
				}

				case 106:
				{
					defaultRotate = ((JCheckBox)c).isSelected();
				   	break;
				}
			}
		}		
		else if (property.equals("Annotation.visibleWhileDragging"))
		{
			switch(eventType)
			{
				case 101:
				{
					setVisibleWhileDragging(((JCheckBox)c).isSelected());
			  		break;
				}
				
				case 102:
				{
					((JCheckBox)c).setSelected(getVisibleWhileDragging());
				   	break;					
				}
					
				case 103:
				{
					defaultVWD = getVisibleWhileDragging();
				   	break;
				}

				case 104:
				{
					setVisibleWhileDragging(defaultVWD);
				   	break;
				}

				case 105:
				{
					((JCheckBox)c).setSelected(defaultVWD);
				   	break;
				}

				case 106:
				{
					defaultVWD = ((JCheckBox)c).isSelected();
				   	break;
				}
			}			
		}
		else if (property.equals("Annotation.transparent"))
		{
			switch(eventType)
			{
				case 101:
				{
					setTransparent(((JCheckBox)c).isSelected());
			  		break;
				}
				
				case 102:
				{
					((JCheckBox)c).setSelected(getTransparent());
				   	break;					
				}
					
				case 103:
				{
					defaultTransparent = getTransparent();
				   	break;
				}

				case 104:
				{
					setTransparent(defaultTransparent);
				   	break;
				}

				case 105:
				{
					((JCheckBox)c).setSelected(defaultTransparent);
				   	break;
				}

				case 106:
				{
					defaultTransparent = ((JCheckBox)c).isSelected();
				   	break;
				}
			}			
		}
		else if (property.equals("Annotation.font"))
		{
			switch(eventType)
			{
				case 101:
				{
					// This goes through setFont so the box is re-measured; code 104 below does the
					// same.
					setFont(c.getFont());
			  		break;
				}
				
				case 102:
				{
					c.setFont(getFont());
				   	break;					
				}
					
				case 103:
				{
					defaultFont = getFont();
				   	break;
				}

				case 104:
				{
					setFont(defaultFont);
				   	break;
				}

				case 105:
				{
					c.setFont(defaultFont);
				   	break;
				}

				case 106:
				{
					defaultFont = c.getFont();
				   	break;
				}
			}
		}

	}

	/**
	 * Fires the will-change event, applies eventType to each registered property/component pair in
	 * Hashtable key order, which is unspecified, then fires the change event. With an empty table
	 * neither event fires.
	 */
	public void updateValues(int eventType)
	{
		if (compTable.isEmpty())
			return;

		Enumeration it = compTable.keys();
		firePropertiesWillChangeEvent();

		while(it.hasMoreElements())
		{
			String property = (String)it.nextElement();
			handlePropertyChange(property, (JComponent)compTable.get(property), eventType);
		}

		firePropertiesChangeEvent();
	}


	/**
	 * The table is static, so a component registered through one stamp is used by updateValues on
	 * every stamp.
	 */
	public void addPropertyComponent(String property, JComponent c)
	{
		compTable.put(property, c);
	}

	public void dispose()
	{
		// After dispose the text is null, and draw would throw when it builds a TextLayout, so
		// this must be the last call on the stamp.
		stampString = null;
		stampFont = null;

		
		super.dispose();		
	}

	public Object clone()
	{
		CMBStampAnnotation a = (CMBStampAnnotation)super.clone();
		// The clone gets its own Font built from name, style and size alone; other font attributes
		// are not carried over. The immutable text string is shared.
		a.stampFont = new Font(stampFont.getName(), stampFont.getStyle(), stampFont.getSize());

		return a;
	}

	public String toString()
	{
		// Builds a one-line summary of name, page, text, font, rectangle and colors.
		return new String( 
			"[Annotation:" + getName() + 
			" ,page:" + getPageNumber() + 
			" ,stamp text:" + getStampText() + 
			" ,font:" + getFont() + 
			" ,drawRect:" + getDrawRect() + 
			" ,fillColor:" + getFillColor() + 
			" ,borderColor:" + getBorderColor() + "]"
			);			
	}
	
}
