package com.ibm.mm.beans.gui;

import com.ibm.mm.beans.CMBConnection;
import com.ibm.mm.beans.CMBConnectionReplyEvent;
import com.ibm.mm.beans.CMBConnectionReplyListener;
import com.ibm.mm.beans.CMBSchemaManagement;
import com.ibm.mm.beans.CMBSearchTemplate;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.LayoutManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.net.URL;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/** 
 * The CMBSearchTemplateList is a bean used to display a list of search 
 * templates. If there is a selected search template, the name of that selected 
 * search template will be highlighted or displayed. Search templates are used 
 * to build search queries.<br><br>
 * 
 * Binding a search template list to a connection will automatically create the 
 * search template list. To visually state which search template is selected, 
 * highlight the corresponding search template list.<br><br>
 * 
 * Search template lists can be used with CMBSearchMB and CMBSearchTemplateRef 
 * beans. The CMBSearchMB bean retrieves information from the search template 
 * list to determine which search template is selected. The CMBSearchTemplateRef 
 * bean retrieves additional information of the actual search template 
 * referenced. Do not bind the search template list to a CMBSearchReference bean
 * because these beans cannot be linked together.<br><br>
 * 
 * Linking the CMBSearchTemplateList to CMBSearchMB:<br><br>
 * When the CMBSearchTemplateList is bound to a CMBConnection, the 
 * CMBSearchTemplateList automatically lists the available search templates for 
 * the object server. CMBSearchMB will use the CMBConnection to get more details
 * of the search template such as its search fields and associated search index.
 * The result of a search query from the CMBSearchMB bean is a list of 
 * document IDs. These document IDs can then be linked to a 
 * CMBDocumentReference or CMBDocumentList to view the documents.<br><br>
 * 
 * Linking the CMBSearchTemplateList to CMBSearchTemplateRef:<br><br>
 * The CMBSearchTemplateRef is displayed without a search template 
 * list. But without the search template list, you must manually set the 
 * CMBSearchTemplateRef to reference the correct search template. Users are 
 * unable to dynamically change which search template the reference references. 
 * To learn more about associating the search template list to the search 
 * template reference, see the CMBSearchTemplateRef class.<br><br>
 * 
 * The search template list can be displayed as a simple JList, a JList with 
 * images, or a drop down list (JComboBox). The search template list can display 
 * the name of the search template or an image. If the search template list is 
 * displaying images, the image can be changed for selected and unselected items.
 * To change the font of the search template list, change the 
 * CMBSearchTemplateList bean properties. Note that the font is only supported 
 * for names of search templates (not for images).<br><br>
 * 
 * The search templates are sorted using the collation strength 
 * characteristic. The collation strength can be one of four different values. 
 * When sorting these search templates, the sorting result can vary depending on
 * which collation strength is used.<br><br>
 * 
 */

public class CMBSearchTemplateList extends JPanel
{
	private static final String copyright =
	"Licensed Materials - Property of IBM\n" +
	"IBM DB2 Content Manager Enterprise Edition V8 (program number 5724-B19)\n" +
	"(c ) Copyright IBM Corp.  1998, 2004.  All Rights Reserved.\n" +
	"US Government Users Restricted Rights -\n" +
	"Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
	"Contract with IBM Corporation\n";	

	private transient ResourceBundle resourceBundle = PUtilities.getResourceBundle(Locale.getDefault());
	PStringListModel stringListModel1 = new PStringListModel();
	JScrollPane JScrollPane1 = new SearchTemplateScrollPane();
	JList JList1 = new JList();
	JList JList2 = new JList();
	JComboBox JComboBox1 = new JComboBox();
	/**
	 * Field initialisers run in text order, so this renderer is built while selectedImage and
	 * unselectedImage are still null and both baselines are 0. The constructor passes the real
	 * values through the setters at its end.
	 */
	PSearchTemplateListCellRenderer listCellRenderer = new PSearchTemplateListCellRenderer(getSelectedImage(), getUnselectedImage(), getXBaseline(), getYBaseline());
	URL defaultSelectedImage = PUtilities.getResource("CMBSearchTemplateListDefaultSelected.gif");
	URL defaultUnselectedImage = PUtilities.getResource("CMBSearchTemplateListDefaultUnselected.gif");
	private CMBConnectionReplyListener connectionReplyListener;
	
	/**
	 * This is read once at construction and picks the default images and x baseline.
	 */
	private boolean ltr = PUtilities.isLeftToRight();
	
	/** 
	* Get the constant value specifying the style of the search template list 
	* as a simple list that only displays the names of the search templates.<br>
	* 
	*/

	public static int SIMPLE = 0;

	/** 
	* Get the constant value specifying the style of the search template list 
	* as a drop down list that displays the names of the search templates.<br>
	* 
	*/

	public static int DROP_DOWN = 1;

	/** 
	* Get the constant value specifying the style of the search template list 
	* as a JList that displays an image with the name of the search templates.
	* This is the default.<br>
	* 
	*/

	public static int IMAGE = 2;	
	
	private CMBConnection connection = null;
	private CMBSearchTemplate selectedTemplate = null;
	private int style = SIMPLE;
	private URL selectedImage;
	private URL unselectedImage;
	private int xBaseline = 0;
	private int yBaseline = 0;
	/**
	 * The valid range is 0 to 3. It is used when refresh sorts the names.
	 */
	private int collationStrength = 1;
	/**
	 * -1 means nothing is selected.
	 */
	private int selectedTemplateIndex = -1;
	FontMetrics fontMetrics;

	/** 
	* CMBSearchTemplateList Constructor. The CMBSearchTemplateList is initialized 
	* with a default style of IMAGE. By default the template list uses the 
	* CMBSearchTemplateListDefault[Un]Selected.gif for its images.<br><br>
	* 
	*/

	public CMBSearchTemplateList()
	{		
		// Right-to-left layouts use the second image set. This must come before the setters below
		// so that null image arguments also fall back to these variants.
		if (!ltr)
		{
			defaultSelectedImage = PUtilities.getResource("CMBSearchTemplateListDefaultSelected2.gif");
			defaultUnselectedImage = PUtilities.getResource("CMBSearchTemplateListDefaultUnselected2.gif");
		}

		setSelectedImage(defaultSelectedImage);
		setUnselectedImage(defaultUnselectedImage);
		// This goes to super because this class's setLayout does nothing. A plain setLayout call
		// here would leave the panel without its BorderLayout.
		super.setLayout(new BorderLayout(0,0));
		// The size is set before the setBounds calls below, which read it, so each view starts at
		// 200 by 230.
		setSize(200,230);
		
		JScrollPane1.setAutoscrolls(true);
		JScrollPane1.setOpaque(true);		
		add("Center", JScrollPane1);
		// All three views share stringListModel1, so filling it once updates every style.
		JList1.setModel(stringListModel1);
		JScrollPane1.getViewport().add(JList1);
		JList1.setBackground(new JPanel().getBackground());
		JList1.setBounds(0, 0, getWidth(), getHeight());
		// Only JList1 draws images. JList2 keeps the default renderer and shows names only.
		JList1.setCellRenderer(listCellRenderer);
		JList2.setBounds(0, 0, getWidth(), getHeight());
		JList2.setModel(stringListModel1);
		JComboBox1.setBounds(0, 0, getWidth(), getHeight());
		JComboBox1.setModel(stringListModel1);
		JComboBox1.setEnabled(true);
		JComboBox1.setLightWeightPopupEnabled(true);

		ListSelectionEvents listSelectionEvents = new ListSelectionEvents();
		JList1.addListSelectionListener(listSelectionEvents);
		JList2.addListSelectionListener(listSelectionEvents);

		ItemEvents itemEvents = new ItemEvents();
		JComboBox1.addItemListener(itemEvents);

		ActionEvents actionEvents = new ActionEvents();
		JComboBox1.addActionListener(actionEvents);
		
		MouseEvents mouseEvents = new MouseEvents();
		addMouseListener(mouseEvents);
		JList1.addMouseListener(mouseEvents);
		JList2.addMouseListener(mouseEvents);
		JComboBox1.addMouseListener(mouseEvents);

		KeyEvents keyEvents = new KeyEvents();
		addKeyListener(keyEvents);
		JList1.addKeyListener(keyEvents);
		JList2.addKeyListener(keyEvents);
		JComboBox1.addKeyListener(keyEvents);

		// The style field starts as SIMPLE, so this call gets past the early return in setStyle.
		// JList1 is already in the viewport and is simply installed again.
		setStyle(IMAGE);
		if (ltr)
			setXBaseline(30);
		else
			setXBaseline(10);
		setYBaseline(18);
	}

	/** 
	* Gets the CMBConnection from which search template information is retrieved.<br><br>
	* 
	* @return The CMBConnection used in the search template list.<br>
	* 
	*/

	public CMBConnection getConnection()
	{
		return connection;
	}		

	/** 
	* Sets the CMBConnection which will be used to get search template 
	* information. When the CMBConnection is connected to the object server, the
	* search template list will update and refresh the search template names or 
	* images.<br><br>
	* Whenever the CMBConnection fires a CMBConnectionReplyEvent, the search 
	* template list will refresh the list of search templates. For the search 
	* template list to properly refresh itself, make sure the object server is 
	* on.<br><br>
	* 
	* @param connection The CMBConnection used in the search template list.<br>
	* 
	*/

	public void setConnection(CMBConnection connection)
	{
		// The old connection is detached first so its replies stop refreshing this list.
		if (this.connection != null)
		{
			this.connection.removeCMBConnectionReplyListener(connectionReplyListener);
		}

		this.connection = connection;
		if (this.connection != null)
		{
			// One listener instance is created and reused, so the removal above always matches
			// what was added.
			if (connectionReplyListener == null)
			{
				connectionReplyListener = new CMBConnectionReplyListener()
				{
					public void onCMBConnectionReply(CMBConnectionReplyEvent ev)
					{
						CMBSearchTemplateList.this.refresh();
					}
				};
			}
			
			this.connection.addCMBConnectionReplyListener(connectionReplyListener);
		}
		// This also runs with a null connection, which empties the list.
		refresh();
	}

	/** 
	* Gets the selected search template. <br><br>
	* 
	* @return The selected search template.<br>
	* 
	*/

	public CMBSearchTemplate getSelectedTemplate()
	{
		return selectedTemplate;
	}

	/** 
	* Sets the selected search template. <br><br>
	* 
	* @param selectedTemplate The search template set as the selected one.<br>
	* 
	*/

	public void setSelectedTemplate(CMBSearchTemplate selectedTemplate)
	{		
		// Templates are compared by reference. Passing the same object again fires nothing, while
		// a different object with the same name fires a new event. Clearing a selected template
		// fires the event with null.
		if (selectedTemplate != this.selectedTemplate)
		{
			this.selectedTemplate = selectedTemplate;
			
			fireTemplateSelectedEvent(this.selectedTemplate);
		}		

		if (selectedTemplate != null)
		{
			// Only JList1 is moved here. A name not in the model gives index -1, which clears
			// JList1's selection.
			if (!selectedTemplate.getName().equals(stringListModel1.getSelectedItem()))
				JList1.setSelectedIndex(getTemplateIndex(selectedTemplate.getName()));
			// This stays -1 when the name is not among the current items.
			selectedTemplateIndex = stringListModel1.getItemIndex(selectedTemplate.getName());
		}
		else 
		{
			JList1.setSelectedIndex(-1);
			// Swapping to a new model removes the selection and updates the display.
			String[] itemList = stringListModel1.getItems();
			stringListModel1 = new PStringListModel();
			stringListModel1.setItems(itemList);
			JList1.setModel(stringListModel1);  // deselect item
			// All three views get the new model so they keep sharing one item list. The names are
			// copied across, so only the selection is lost.
			JList2.setModel(stringListModel1);
			JComboBox1.setModel(stringListModel1);
			selectedTemplateIndex = -1;
		}
	}

	/** 
	* Gets the style of the search template list. The list can be displayed as a 
	* simple list of names, a list with an image selecting or unselecting a 
	* search template name, or as a drop down list.<br><br>
	* 
	* @return The search template name list style.<br>
	* 
	*/

	public int getStyle()
	{
		return style;
	}

	/** 
	* Sets the style the search template list as a simple list of names, a list 
	* with an image selecting or unselecting a search template name, or as a drop
	* down list. The default style is set to IMAGE.<br><br>
	* 
	* @param style The search template name list style called value.<br>
	* 
	*/

	public void setStyle(int style)
	{
		if (this.style == style)
			return;				
		
		// The old view is removed using the current this.style before the new one is installed.
		// The style is assigned last so these checks still see the old value.
		if (this.style == DROP_DOWN)
		{
			remove(JComboBox1);
			add("Center", JScrollPane1);
		}
		else if (this.style == SIMPLE)
		{
			JScrollPane1.getViewport().remove(JList2);
		}
		else if (this.style == IMAGE)
		{
			JScrollPane1.getViewport().remove(JList1);
		}

		if (style == SIMPLE)
		{
			JScrollPane1.getViewport().add(JList2);
		}
		else if (style == IMAGE)
		{
			JScrollPane1.getViewport().add(JList1);
		}
		else if (style == DROP_DOWN)
		{			
			// In DROP_DOWN the combo box replaces the scroll pane in the panel and sits at the top
			// instead of filling the centre.
			remove(JScrollPane1);
			add("North", JComboBox1);			
		}
		else
			throw new IllegalArgumentException(Integer.toString(style));				
			
		this.style = style;
	}

	/** 
	* Gets the URL of the selected image.<br><br>
	* 
	* @return The image used when a search template is selected.<br>
	* 
	*/

	public URL getSelectedImage()
	{
		return selectedImage;
	}

	/** 
	* Sets the URL of the image used when the search template is selected. The 
	* default image is CMBSearchTemplateListDefaultSelected.gif.<br><br> 
	*  
	* @param selectedImage The image used when the search template list is selected.<br> 
	*  
	*/

	public void setSelectedImage(URL selectedImage)
	{
		// Null restores the default chosen in the constructor for the current layout direction.
		if (selectedImage == null)
			this.selectedImage = defaultSelectedImage;
		else
			this.selectedImage = selectedImage;
		listCellRenderer.setSelectedImage(this.selectedImage);
		invalidate();
		repaint();
	}

	/** 
	* Gets the URL used when the search template is unselected.<br><br>
	* 
	* @return The image used when the search template is unselected.<br>
	* 
	*/

	public URL getUnselectedImage()
	{
		return unselectedImage;
	}

	/** 
	* Sets the image used when the search template is unselected. The default 
	* image is CMBSearchTemplateListDefaultUnselected.gif.<br><br>
	* 
	* @param unselectedImage The image used when the search template is 
	*  unselected.<br>
	* 
	*/

	public void setUnselectedImage(URL unselectedImage)
	{
		// Null restores the default chosen in the constructor for the current layout direction.
		if (unselectedImage == null)
			this.unselectedImage = defaultUnselectedImage;
		else
			this.unselectedImage = unselectedImage;
		listCellRenderer.setUnselectedImage(this.unselectedImage);
		invalidate();
		repaint();
	}

	/** 
	* Gets the x baseline of the image position for selected and unselected 
	* templates.<br><br>
	* 
	* @return The x baseline of the image position.<br>
	* 
	*/

	public int getXBaseline()
	{
		return xBaseline;
	}

	/** 
	* Sets the x baseline of the image position for selected and unselected 
	* templates. The default is x = 30, y = 18 for left-to-right languages. x = 
	* 10 and y =18 for right-to-left languages. <br><br>
	* 
	* @param xBaseline The x baseline of position.<br>
	* 
	*/

	public void setXBaseline(int xBaseline)
	{
		this.xBaseline = xBaseline;
		listCellRenderer.setXBaseline(xBaseline);
	}

	/** 
	* Gets the y baseline of the label position for selected and unselected 
	* templates.<br><br>
	* 
	* @return The y baseline of the label position.<br>
	* 
	*/

	public int getYBaseline()
	{
		return yBaseline;
	}

	/** 
	* Sets the y baseline of the label position for selected and unselected 
	* templates. The default is x = 30, y = 18 for left-to-right languages. x = 
	* 10 and y = 18 for right-to-left languages. <br><br>
	* 
	* @param yBaseline The y baseline of the label position.<br>
	* 
	*/

	public void setYBaseline(int yBaseline)
	{
		this.yBaseline = yBaseline;
		listCellRenderer.setYBaseline(yBaseline);
	}

	/** 
	* Gets the index of the selected search template. Applications can use this 
	* method to determine the index of the selected search template.<br><br>
	* 
	* @return The index of the selected search template in the list.<br>
	* 
	*/

	public int getSelectedTemplateIndex()
	{
		return selectedTemplateIndex;
	}

	/** 
	* Selects a default search template. Applications can use this method to 
	* select a default search template from the list. The search index number 
	* must be a value greater than or equal to -1 (which clears the selection), 
	* up to one less than the number of search templates being displayed in the 
	* list.<br><br>
	* 
	* @param index The index of the search template to select.<br>
	* 
	*/

	public void setSelectedTemplateIndex(int index)
	{
		int templatesCount = 0;
		// Null items count as zero templates, so only -1 is then accepted.
		if (stringListModel1.getItems() != null)
			templatesCount = stringListModel1.getItems().length;

		// The valid range is -1 to count - 1. With 3 templates, -1, 0, 1 and 2 pass and 3 throws.
		if ((index >= -1) && (index < templatesCount))
		{
			// The shown view fires an event which calls setSelectedTemplate()
			if (style == SIMPLE)
				JList2.setSelectedIndex(index);
			else if (style == DROP_DOWN)
				JComboBox1.setSelectedIndex(index);
			else
				JList1.setSelectedIndex(index);
			// For -1 the selection is also cleared directly, so it is reset whichever style is
			// shown.
			if (index == -1)
				setSelectedTemplate(null);
		}
		else
		{
			throw new ArrayIndexOutOfBoundsException(index);
		}
	}

	/** 
	* Gets the collation strength of the search template list. The sort order 
	* of the search template names depends on the collation strength used.<br><br>
	* 
	* @return The collation strength.<br>
	* 
	*/

	public int getCollationStrength()
	{
		return collationStrength;
	}

	/** 
	* Sets the collation strength to be value 0-3, defaulted to a value of 1. The 
	* sort order of the search template names depends on which collation strength 
	* is used. The collation strengths are defined as:<br><br>
	* 
	* 0) Primary ordering.<br><br>
	* 
	* 1) Numbers will come first, followed by uppercase or lowercase, then non-
	* linguistic symbols create secondary differences.<br><br>
	* 
	* 2) Compares for differences in non-linguistic symbols (i.e.:@#$%), base 
	* characters (i.e: a,A,-,etc), then uppercase or lowercase letters create 
	* levels of differences.<br><br>
	* 
	* 3) Refer to Collation strength = 2, a tertiary ordering would follow that 
	* includes diacritics and other base letter differences.<br><br>
	* 
	* @param collationStrength The collation strength (0-3).<br>
	* 
	*/

	public void setCollationStrength(int collationStrength)
	{
		if ((collationStrength < 0) || (collationStrength > 3))
			throw new IllegalArgumentException(Integer.toString(collationStrength));	
		// The strength is only stored. The names are re-sorted with it at the next refresh.
		this.collationStrength = collationStrength;
	}

	/** 
	* Implements setBackground() and updates the display when the background 
	* color is changed in the search template list. <br><br>
	* 
	* @param color The background color of the bean.<br>
	* 
	*/

	public void setBackground(Color color)
	{
		super.setBackground(color);        
		PUtilities.setBackground(this, color);
		// The null checks are needed because JPanel's constructor installs look-and-feel colours
		// and fonts through these overrides before this class's fields are assigned.
		if (listCellRenderer != null) 
			listCellRenderer.setBackground(color);
		if (JList2 != null)
			JList2.setBackground(color);
		if (JComboBox1 != null)
			JComboBox1.setBackground(color);
	}

	/** 
	* Implements setForeground() and updates the display when the foreground 
	* color is changed in the search template list. <br><br>
	* 
	* @param color The foreground color of the bean.<br>
	* 
	*/

	public void setForeground(Color color)
	{
		super.setForeground(color);
		if (listCellRenderer != null) 
			listCellRenderer.setForeground(color);
		if (JList2 != null)
			JList2.setForeground(color);
		if (JComboBox1 != null)
			JComboBox1.setForeground(color);
	}

	/** 
	* Implements setFont() and updates the display when the font is changed in 
	* the search template list. <br><br>
	* 
	* @param f The font of the bean.<br>
	* 
	*/

	public void setFont(Font f)
	{
		// A null font is ignored. A non-null one also refreshes the metrics used by
		// getPreferredSize.
		if (f != null)
		{
			super.setFont(f);
			PUtilities.setFont(this, f);
			if (listCellRenderer != null) 
				listCellRenderer.setFont(f);
			if (JList2 != null)
				JList2.setFont(f);
			if (JComboBox1 != null)
				JComboBox1.setFont(f);
			fontMetrics = getToolkit().getFontMetrics(f);
		}	
	}

	/** 
	* Implements setCursor() and updates the display when the cursor is changed 
	* in the search template list. <br><br>
	* 
	* @param cursor The cursor of the bean.<br>
	* 
	*/

	public void setCursor(Cursor cursor)
	{
		// A null cursor throws NullPointerException here. An unchanged cursor is not passed on to
		// the children.
		if (cursor.equals(getCursor()))
			return;

		super.setCursor(cursor);
		PUtilities.setCursor(this, cursor);
	}

	/** 
	* Implements setOpaque() and updates the display when the opaqueness is 
	* changed in the search template list. <br><br>
	* 
	* @param opaque The opaqueness of the bean.<br>
	* 
	*/

	public void setOpaque(boolean opaque)
	{
		if (opaque == isOpaque())
			return;

		super.setOpaque(opaque);        
		PUtilities.setOpaque(this, opaque);
	}

	/** 
	* Implements setToolTipText() and updates the display when the search 
	* template list tool tip text is changed in the search template list. <br>
	* <br>
	*  
	* @param text The search template list tool tip text of the bean.<br>
	*  
	*/

	public void setToolTipText(String text)
	{
		// Null text clears the tool tip. Unchanged text is not passed on to the children.
		if (text == null ? getToolTipText() == null : text.equals(getToolTipText()))
			return;

		super.setToolTipText(text);
		PUtilities.setToolTipText(this, text);
	}	

	/** 
	* Implements setEnabled() and updates the display when the state is changed 
	* in the search template list. <br><br>
	* 
	* @param state The state of the bean.<br>
	* 
	*/

	public void setEnabled(boolean state)
	{
		if (state == isEnabled())
			return;

		super.setEnabled(state);
		PUtilities.setEnabled(this, state);
	}

	/** 
	* Get the preferred size of the search template list. The getPreferredSize() 
	* method is implemented to return a dimension that allows the search template
	* list to display names of search templates at its full length. <br><br>
	* 
	* @return The preferred size of the search template list.<br>
	* 
	*/

	public Dimension getPreferredSize()
	{
		Dimension size = null;
		try
		{
			int maxStringWidth = 20;
			int scrollBarWidth = 0;

			// The metrics are normally cached by setFont. Until setFont has run with a non-null
			// font, they are taken from the current font.
			if (fontMetrics == null)
				fontMetrics = getToolkit().getFontMetrics(getFont());
			 
			String[] templateNames = stringListModel1.getItems();
			for (int index=0; index<templateNames.length; index++)
			{
				if (templateNames[index] != null)
				{
					int stringWidth = fontMetrics.stringWidth(templateNames[index]);
					maxStringWidth = Math.max(maxStringWidth, stringWidth);
				}
			}

			// For example, left-to-right with xBaseline 30 and a widest name of 150 px gives 30 +
			// 150 + 20 = 200. Right-to-left with xBaseline 10 adds another 20, which also gives
			// 200. Names narrower than 20 px count as 20.
			maxStringWidth = xBaseline + maxStringWidth + 20;
			if (!ltr)
				maxStringWidth = maxStringWidth + 20;

			// The scroll bar width is added only while the bar is showing.
			if (JScrollPane1.getVerticalScrollBar().isShowing())
				maxStringWidth = maxStringWidth + JScrollPane1.getVerticalScrollBar().getPreferredSize().width;

			// Only the height comes from the layout. The width is the computed one.
			size = super.getPreferredSize();
			size = new Dimension(maxStringWidth, size.height);
		}
		catch(Exception e)
		{
			// Any failure, such as getItems returning null, falls back to the panel's own
			// preferred size.
			size = super.getPreferredSize();
		}

		return size;
	}

	/** 
	* Implements updateUI() and updates the look and feel of the lists and the 
	* drop down list in the search template list. <br><br>
	* 
	*/

	public void updateUI()
	{
		super.updateUI();
		// JPanel's constructor calls updateUI before these fields are assigned, hence the null
		// checks.
		if (JList1 != null) JList1.updateUI();
		if (JList2 != null) JList2.updateUI();
		if (JComboBox1 != null) JComboBox1.updateUI();
		invalidate();
	}

	/** 
	* setLayout() is implemented to do nothing. The layout is set once in the 
	* class constructor.<br><br>
	**/
	
	public void setLayout(LayoutManager mgr) 
	{}

	public void refresh()
	{
		// With no connection or a closed one, the list is emptied and any selection cleared. If a
		// template was selected, listeners receive null.
		if ((connection == null) || (!connection.isConnected()))
		{
			stringListModel1.setItems(new String[0]);
			setSelectedTemplate(null);
			return;
		}

		try
		{		
			CMBSchemaManagement sch = connection.getSchemaManagement();
			try
			{
				// preserve settings if it can.
				String selectedTemplateName = null;
				// The name is taken before the model is replaced because the selection is restored
				// by name afterwards.
				if (selectedTemplate != null)
					selectedTemplateName = selectedTemplate.getName();				

				String[] allItems = sch.getSearchTemplateName();
				// Sorting works on a separate array, so the array returned by
				// getSearchTemplateName keeps its original order.
				String[] itemsCopy = new String[allItems.length];
				
				for (int i = 0; i < allItems.length; ++i)
					itemsCopy[i] = new String(allItems[i]);

				// sort the list before setting it into the model.
				PUtilities.sort(itemsCopy, getCollationStrength());
				// The names go into a new model, which the deselection puts in the lists: the
				// lists' deselection events empty no model that is filled afterwards.
				stringListModel1 = new PStringListModel();
				stringListModel1.setItems(itemsCopy);
				setSelectedTemplate(null);

				// re-select the item if we can
				if (selectedTemplateName != null)
				{
					// If the template is gone, -1 clears the selection and listeners receive null.
					int index = getTemplateIndex(selectedTemplateName);
					if (index >= 0)
						setSelectedTemplateIndex(index);
					else
						setSelectedTemplateIndex(-1);
				}
			}
			catch (Exception e)
			{
				PUtilities.displayException(this, "SearchTemplateList.unexpectedError", e);
				stringListModel1.setItems(new String[0]);
			}
		}
		catch (NullPointerException ne)
		{
			stringListModel1.setItems(new String[0]);
			ne.printStackTrace();
		} 				
	}

	/** 
	* Gets the index of the search template with the given name. <br><br>
	*  
	* @param templateName The name of the search template.<br>
	* @return The index of the search template or -1 if no match found. 
	* <br>
	*  
	*/

	public int getTemplateIndex(String templateName)
	{
		return stringListModel1.getItemIndex(templateName);
	}


	// events

	private Vector TemplateSelectedListeners = new Vector();

	/** 
	* Adds a CMBTemplateSelectedListener. A CMBTemplateSelectedEvent is fired by 
	* the CMBSearchTemplateList when a template has been selected.<br><br>
	* 
	* @param listener The CMBTemplateSelectedListener to add.<br>
	* 
	*/

	public void addTemplateSelectedListener(CMBTemplateSelectedListener listener)
	{
		// Only this add method ignores duplicates. The popup, action and help add methods accept
		// the same listener twice, and it is then called twice. Each remove drops one occurrence.
		if (!TemplateSelectedListeners.contains(listener))
			TemplateSelectedListeners.addElement(listener);
	}

	/** 
	* Removes a CMBTemplateSelectedListener. A CMBTemplateSelectedEvent is 
	* fired by the CMBSearchTemplateList when a template has been selected.<br><br> 
	*  
	* @param listener The CMBTemplateSelectedListener to remove.<br> 
	*  
	*/

	public void removeTemplateSelectedListener(CMBTemplateSelectedListener listener)
	{
		TemplateSelectedListeners.removeElement(listener);
	}

	/** 
	* Fires a CMBTemplateSelectedEvent. CMBTemplateSelectedEvent is thrown when 
	* a template is selected. 
	*/

	private void fireTemplateSelectedEvent(CMBSearchTemplate selectedTemplate)
	{
		CMBTemplateSelectedEvent TemplateSelected = new CMBTemplateSelectedEvent(this, selectedTemplate);
		for (int i = 0; i < TemplateSelectedListeners.size(); ++i)
			((CMBTemplateSelectedListener) TemplateSelectedListeners.elementAt(i)).onTemplateSelected(TemplateSelected);
	}	
	
	private Vector TemplatePopupListeners = new Vector();

	/** 
	* Adds a CMBTemplatePopupListener. A CMBTemplatePopupEvent is fired by the 
	* CMBSearchTemplateList when the popup trigger occurs.<br><br>
	* 
	* @param listener The CMBTemplatePopupListener to add.<br>
	* 
	*/

	public void addTemplatePopupListener(CMBTemplatePopupListener listener)
	{
		TemplatePopupListeners.addElement(listener);
	}

	/** 
	* Removes a CMBTemplatePopupListener. A CMBTemplatePopupEvent is fired by the 
	* CMBSearchTemplateList when the popup trigger occurs. <br><br>
	*  
	* @param listener The CMBTemplatePopupListener to remove.<br>
	*  
	*/

	public void removeTemplatePopupListener(CMBTemplatePopupListener listener)
	{
		TemplatePopupListeners.removeElement(listener);
	}

	/*
	* Fires a CMBTemplatePopupEvent. CMBTemplatePopupEvent is thrown when the 
	* popup trigger occurs.
	*/
	private void fireTemplatePopupEvent(String name, int x, int y)
	{
		CMBTemplatePopupEvent TemplatePopup = new CMBTemplatePopupEvent(this, name, x, y);
		for (int i = 0; i < TemplatePopupListeners.size(); ++i)
			((CMBTemplatePopupListener) TemplatePopupListeners.elementAt(i)).onTemplatePopup(TemplatePopup);
	}


	private Vector TemplateActionListeners = new Vector();

	/** 
	* Adds a CMBTemplateActionListener. A CMBTemplateActionEvent is fired by the 
	* CMBSearchTemplateList when a template action is performed.<br><br>
	* 
	* @param listener The CMBTemplateActionListener to add.<br>
	* 
	*/

	public void addTemplateActionListener(CMBTemplateActionListener listener)
	{
		TemplateActionListeners.addElement(listener);
	}

	/** 
	* Removes a CMBTemplateActionListener. A CMBTemplateActionEvent is fired by 
	* the CMBSearchTemplateList when a template action is performed.<br><br> 
	*  
	* @param listener The CMBTemplateActionListener to remove.<br> 
	*  
	*/

	public void removeTemplateActionListener(CMBTemplateActionListener listener)
	{
		TemplateActionListeners.removeElement(listener);
	}

	/*
	* Fires a CMBTemplateActionEvent. CMBTemplateActionEvent is thrown when a 
	* template is double-clicked, an action key is typed or the drop down list 
	* fires an action.
	*/
	private void fireTemplateActionEvent()
	{
		// No action event is fired without a selected template. Listeners receive the template's
		// name, not the object.
		if (getSelectedTemplate() == null)
			return;
		CMBTemplateActionEvent TemplateAction = new CMBTemplateActionEvent(this, getSelectedTemplate().getName());
		for (int i = 0; i < TemplateActionListeners.size(); ++i)
			((CMBTemplateActionListener) TemplateActionListeners.elementAt(i)).onTemplateAction(TemplateAction);
	}	


	private Vector HelpListeners = new Vector();

	/** 
	* Adds a CMBHelpListener. A CMBHelpEvent is thrown anytime user presses the 
	* F1 key and the search template list currently has focus.<br><br>
	* 
	* @param listener The CMBHelpListener to add.<br> 
	* 
	*/

	public void addHelpListener(CMBHelpListener listener)
	{
		HelpListeners.addElement(listener);
	}	

	/** 
	* Removes a CMBHelpListener. A CMBHelpEvent is thrown anytime user presses 
	* the F1 key and the search template list currently has focus. <br><br>
	*  
	* @param listener The CMBHelpListener to remove.<br> 
	*  
	*/

	public void removeHelpListener(CMBHelpListener listener)
	{
		HelpListeners.removeElement(listener);
	}

	/*
	* Fires the CMBHelpEvent whenever a user presses the F1 key and the search 
	* template list currently has the focus.
	*/

	private void fireHelpEvent()
	{
		CMBHelpEvent HelpEvent = new CMBHelpEvent(this);
		for (int i = 0; i < HelpListeners.size(); ++i)
			((CMBHelpListener)HelpListeners.elementAt(i)).onHelp(HelpEvent);
	}  

	// event handlers

	private class ListSelectionEvents implements ListSelectionListener
	{
		public void valueChanged(ListSelectionEvent ev)
		{			 
			Object source = ev.getSource();
			// Both lists feed this one listener. Only the list shown for the current style may
			// change the selection, so events from the hidden list are ignored.
			if ((source == JList1) && (style == IMAGE))
			{
				listSelectionChanged((JList)source);				
			}
			else if ((source == JList2) && (style == SIMPLE))
			{
				listSelectionChanged((JList)source);				
			}
		}
	}	

	private void listSelectionChanged(JList selectionList)
	{
		if (selectionList == null)
			return;

		// The list is repainted at once so the new highlight shows before the schema lookup below
		// runs on this same thread.
		selectionList.paintImmediately(selectionList.getBounds(null));

		Object item = selectionList.getSelectedValue(); 
		CMBSearchTemplate template = null;
		if (item != null)
		{				
			try
			{
				// A missing connection becomes an exception so it shows the same error as a failed
				// lookup. In either case template stays null and the selection is cleared below.
				if (connection != null)
					template = connection.getSchemaManagement().getSearchTemplate(item.toString());
				else
					throw new RuntimeException(resourceBundle.getString("SearchTemplateList.nullConnection"));
			}
			catch (Exception ex)
			{
				PUtilities.displayException(this, "SearchTemplateList.unexpectedError", ex);
			}
			setSelectedTemplate(template);
		}
		else
		{
			setSelectedTemplate(template);
		}
	}	 

	private class ItemEvents implements ItemListener
	{
		public void itemStateChanged(ItemEvent ev)
		{			
			if (ev.getSource() == JComboBox1)
			{
				// Only SELECTED changes are handled. The DESELECTED event JComboBox sends for the
				// previous item is ignored.
				if (ev.getStateChange() == ItemEvent.SELECTED)
				{
					if (style == DROP_DOWN)
					{
						Object item = JComboBox1.getSelectedItem(); 
						CMBSearchTemplate template = null;
						if (item != null)
						{							
							if (connection != null)
							{
								try
								{
									template = connection.getSchemaManagement().getSearchTemplate(item.toString());
								}
								catch (Exception ex)
								{
									PUtilities.displayException(CMBSearchTemplateList.this, "SearchTemplateList.unexpectedError", ex);
								}
								setSelectedTemplate(template);
							}
							else
							{
								// Unlike the list path, a missing connection here is not caught,
								// and the exception leaves the listener.
								throw new RuntimeException(resourceBundle.getString("SearchTemplateList.nullConnection"));
							}
						}
						else
						{
							setSelectedTemplate(template);
						}
					}
				}				
			}
		}
	}		

	private class ActionEvents implements ActionListener
	{
		public void actionPerformed(ActionEvent ev)
		{         
			// On a selection change JComboBox notifies item listeners before action listeners, so
			// the selected template is already updated when the action event is built.
			fireTemplateActionEvent();
		}
	}	

	private class MouseEvents extends MouseAdapter
	{
		public void mouseClicked(MouseEvent ev)
		{           
			if (ev.getClickCount() == 2)
			{
				fireTemplateActionEvent();
			}
		}		
		public void mousePressed (MouseEvent ev)
		{			
			// Popup triggers are checked on both press and release because platforms differ in
			// which of the two reports isPopupTrigger.
			if (ev.isPopupTrigger())
			{				
				JList list;
				if (style == IMAGE)
				{
					list = JList1;
					int index = list.locationToIndex(ev.getPoint());
					// The row under the pointer is selected first, so the popup event carries the
					// template that was clicked. The selection listener then updates
					// selectedTemplate before it is read below.
					if ((index > -1) && (index != stringListModel1.getSelectedIndex()))
						list.setSelectedIndex(index);
				}
				else if (style == SIMPLE)
				{
					list = JList2;
					int index = list.locationToIndex(ev.getPoint());
					if ((index > -1) && (index != stringListModel1.getSelectedIndex()))
						list.setSelectedIndex(index);
				}
				// In DROP_DOWN no row is taken from the pointer, so the popup refers to the
				// template already selected.
				CMBSearchTemplate template = getSelectedTemplate();
				if (template != null)
				{
					String templateName = template.getName();
					if (templateName != null)
						fireTemplatePopupEvent(templateName, ev.getX(), ev.getY());
				}
			}
		}
		public void mouseReleased (MouseEvent ev)
		{
			if (ev.isPopupTrigger())
			{
				JList list;
				if (style == IMAGE)
				{
					list = JList1;
					int index = list.locationToIndex(ev.getPoint());
					if ((index > -1) && (index != stringListModel1.getSelectedIndex()))
						list.setSelectedIndex(index);
				}
				else if (style == SIMPLE)
				{
					list = JList2;
					int index = list.locationToIndex(ev.getPoint());
					if ((index > -1) && (index != stringListModel1.getSelectedIndex()))
						list.setSelectedIndex(index);
				}
				CMBSearchTemplate template = getSelectedTemplate();
				if (template != null)
				{
					String templateName = template.getName();
					if (templateName != null)
						fireTemplatePopupEvent(templateName, ev.getX(), ev.getY());
				}
			}
		}		
	}		

	private class KeyEvents extends KeyAdapter
	{
		public void keyPressed (KeyEvent ev) 
		{						
			if (ev.getKeyCode() == KeyEvent.VK_F1)
			{
				fireHelpEvent();
			}
			else if (ev.isActionKey())
			{				
				fireTemplateActionEvent();
			}
		}
	}  

	/*
	* Scroll pane that, together with its viewport and scroll bars, does not 
	* take the keyboard focus.
	*/
	private class SearchTemplateScrollPane extends JScrollPane 
	{
		public SearchTemplateScrollPane() 
		{	
			shutoffFocus();
		}		

		public SearchTemplateScrollPane(JComponent jcontent)
		{
			super(jcontent);			
			shutoffFocus();
		}			

		private void shutoffFocus()
		{
			this.setFocusable(false);
			getViewport().setFocusable(false);
			getVerticalScrollBar().setFocusable(false);
			getHorizontalScrollBar().setFocusable(false);
		}
	}
}
