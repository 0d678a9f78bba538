package com.ibm.stlsa.common;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JToolBar;

/**

 * Generic Toolbar class.

 */



public class SajCmnToolbarUI extends JToolBar implements SajCmnErrorConstants
{
  private static final String copyright = "Example Vendor Enterprise Information Portal for Multiplatforms V6.1  (program number 5648-D03)\n(c ) Copyright Example Vendor 1998, 1999.\nExample Vendor Content Manager for Multiplatforms V6.1  (program number 5648-D04)\n(c ) Copyright Example Vendor 1994, 1999.\n\nLicensed Materials - Property of Example Vendor\nAll Rights Reserved.\nUS Government Users Restricted Rights -\nUse, duplication or disclosure restricted by GSA ADP Schedule\nContract with Example Vendor";
  SajCmnFrameUI _frame;

  public static String IBM_Copyright()
  {
    return "Example Vendor Enterprise Information Portal for Multiplatforms V6.1  (program number 5648-D03)\n(c ) Copyright Example Vendor 1998, 1999.\nExample Vendor Content Manager for Multiplatforms V6.1  (program number 5648-D04)\n(c ) Copyright Example Vendor 1994, 1999.\n\nLicensed Materials - Property of Example Vendor\nAll Rights Reserved.\nUS Government Users Restricted Rights -\nUse, duplication or disclosure restricted by GSA ADP Schedule\nContract with Example Vendor";
  }

  public SajCmnToolbarUI(SajCmnFrameUI frame)
  {
    super();
    _frame = frame;
  }  

  /**
   * Method to add buttons to the toolbar.  The toolbar must be set for the bean.
   *
   * @param imgIcon - image array used to draw button images.  If null is set, null is returned and no buttons added to toolbar.
   * @param tips - tool tip array used to display button tool tip.
   * @param actions - action listener array.  If null is set, null is returned and no buttons added to toolbar.
   */ 
  
  public Component[] addButtonsToToolbar(Image[] imgIcon, String[] tips, ActionListener[] actions) throws SajCmnToolbarUIException
  {
    Component[] buttons = null;
    String string = null;

    // Returns null before anything is added. tips must not be null, but its elements may be.
    if (imgIcon == null || actions == null)
    {
      return buttons;
    }
    if (imgIcon.length != tips.length || imgIcon.length != actions.length || 
        tips.length != actions.length)
    {
      throw new SajCmnToolbarUIException(TOOLBAR_BUTTON_ARRAYS_NOT_EQUAL[0],TOOLBAR_BUTTON_ARRAYS_NOT_EQUAL[1]);
    }

    buttons = new Component[imgIcon.length];
    //iterate through the image array, check image size for MAX 25x25
    
    for(int i = 0; i < imgIcon.length; i++)
    {
      ImageIcon icon = new ImageIcon(imgIcon[i]);
      // The limit is 25 pixels in either direction.
      if (icon.getIconHeight() > 25 || icon.getIconWidth() > 25)
      {
        for (int j = 0; j < i; j++)
          remove(buttons[j]);
        string = IMAGE_TOO_LARGE[1] + " Index: " + i;
        throw new SajCmnToolbarUIException(IMAGE_TOO_LARGE[0],string);
      }

      JButton button = new JButton(icon); 
      if (tips[i] != null)
        button.setToolTipText(tips[i]);
      button.addActionListener(actions[i]);
      // A zero margin keeps each button tight around its icon.
      button.setMargin(new Insets(0,0,0,0));
      add(button);

      buttons[i] = button;
    } 
    if (!isVisible())
      setVisible(true);
    // The toolbar is laid out before the top panel so the widths read below include the new
    // buttons.
    doLayout();
    _frame.getTopPanel().doLayout();   

    int topPanelWidth = _computeTopPanelWidth();
    Dimension frameSize = _frame.getFrameSize();
    // The frame grows only when it is narrower than the panel plus 20 pixels. It then grows by
    // four times the difference: a 700-pixel panel in a 650-pixel frame gives 650 + 4 × 50 = 850.
    if (frameSize.width < topPanelWidth+20)
    {
      int offset = Math.abs(topPanelWidth - frameSize.width);
      _frame.setFrameSize(new Dimension(frameSize.width+(offset*4), frameSize.height));
    }

    // The frame's resize listeners are notified. The toolbar, not the frame, is the event source.
    _frame.getFrameRef().dispatchEvent(new ComponentEvent(this,ComponentEvent.COMPONENT_RESIZED));
    return buttons;
  }

  /**
   * Method to add buttons with pressed and disabled icons to the toolbar,
   * The toolbar must be set for the bean.
   *
   * @param imgIcon - image array used to draw button images.  If null is set, null is returned and no buttons added to toolbar.
   * @param pressedImg - image array used to draw button images when a button is pressed.
   * @param disabledImg - image array used to draw button images when a button is disabled.
   * @param tips - tool tip array used to display button tool tip.
   * @param actions - action listener array.  If null is set, null is returned and no buttons added to toolbar.
   */


  public Component[] addButtonsToToolbar(Image[] imgIcon, Image[] rolloverImg, Image[] pressedImg, Image[] disabledImg, String[] tips, ActionListener[] actions) throws SajCmnToolbarUIException
  {
    // As the form below, with a rollover icon on each button.
    Component[] buttons = addButtonsToToolbar(imgIcon, pressedImg, disabledImg, tips, actions);
    for (int i = 0; buttons != null && i < buttons.length; i++)
      ((JButton)buttons[i]).setRolloverIcon(new ImageIcon(rolloverImg[i]));
    return buttons;
  }

  public Component[] addButtonsToToolbar(Image[] imgIcon, Image[] pressedImg, Image[] disabledImg, String[] tips, ActionListener[] actions) throws SajCmnToolbarUIException
  {
    Component[] buttons = null;
    String string = null;

    // pressedImg and disabledImg are not length-checked. They need at least as many elements as
    // imgIcon.
    if (imgIcon == null || actions == null)
    {
      return buttons;
    }
    if (imgIcon.length != tips.length || imgIcon.length != actions.length ||
        tips.length != actions.length)
    {
      throw new SajCmnToolbarUIException(TOOLBAR_BUTTON_ARRAYS_NOT_EQUAL[0],TOOLBAR_BUTTON_ARRAYS_NOT_EQUAL[1]);
    }

    buttons = new Component[imgIcon.length];
    //iterate through the image array, check image size for MAX 25x25

    for(int i = 0; i < imgIcon.length; i++)
    {
      ImageIcon icon = new ImageIcon(imgIcon[i]);
      ImageIcon pressedicon = new ImageIcon(pressedImg[i]);
      ImageIcon disabledicon = new ImageIcon(disabledImg[i]);

      if (icon.getIconHeight() > 25 || icon.getIconWidth() > 25)
      {
        string = IMAGE_TOO_LARGE[1] + " Index: " + i;
        throw new SajCmnToolbarUIException(IMAGE_TOO_LARGE[0],string);
      }

      JButton button = new JButton(icon);
      if (tips[i] != null)
        button.setToolTipText(tips[i]);
      button.setPressedIcon(pressedicon);
      button.setDisabledIcon(disabledicon);

      button.addActionListener(actions[i]);
      button.setMargin(new Insets(0,0,0,0));
      add(button);

      buttons[i] = button;
    }
    if (!isVisible())
      setVisible(true);
    doLayout();
    _frame.getTopPanel().doLayout();

    int topPanelWidth = _computeTopPanelWidth();
    Dimension frameSize = _frame.getFrameSize();
    if (frameSize.width < topPanelWidth+20)
    {
      int offset = Math.abs(topPanelWidth - frameSize.width);
      _frame.setFrameSize(new Dimension(frameSize.width+(offset*4), frameSize.height));
    }

    _frame.getFrameRef().dispatchEvent(new ComponentEvent(this,ComponentEvent.COMPONENT_RESIZED));
    return buttons;
  }


  /**
   * Sums the current widths of the four top-panel parts. Components not yet laid out count as 0.
   */
  private int _computeTopPanelWidth()
  {
    Dimension d1 = this.getSize();
    Dimension d2 = _frame.getViewToolBar().getSize();
    Dimension d3 = _frame.getFindButton().getSize();
    Dimension d4 = _frame.getFindComboBox().getSize();
    return (d1.width + d2.width + d3.width + d4.width);
  }

  public void addSeparatorToToolbar()
  {
    addSeparator();
    doLayout();
    _frame.getTopPanel().doLayout();
  }

  /**
   * Removing buttons lays out again but never shrinks the frame.
   */
  public void removeButtonFromToolbar(Component button)
  {
    remove(button);
    doLayout();
    _frame.getTopPanel().doLayout();
  }

  public void removeAllButtonsFromToolbar()
  {
    removeAll();
    doLayout();
    _frame.getTopPanel().doLayout();
  }

  public void setToolbarButtonEnabled(Component button, boolean value)
  {
    button.setEnabled(value);
  }
}
