package com.ibm.mm.viewer;


import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.KeyboardFocusManager;
import java.awt.Stroke;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Hashtable;

import javax.accessibility.Accessible;
import javax.accessibility.AccessibleContext;
import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.BorderFactory;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;
import javax.swing.UIManager;
import javax.swing.border.Border;

/** 
 * The handler for the viewer toolbar.
 **/
public class CMBViewerToolbar extends JToolBar
  implements PropertyChangeListener, CMBViewerConstants
{
   private static final String copyright =
      "Licensed Materials - Property of IBM\n" +
      "\u00A9 Copyright IBM Corp.  1998, 2006.  All Rights Reserved.\n" +
      "US Government Users Restricted Rights -\n" +
      "Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
      "Contract with IBM Corporation\n";

   /**
    * Keyed by action command. Only components whose action has a non-null command are recorded
    * here, so others cannot be looked up or removed by id.
    */
   private Hashtable actionComponents;
   // <action-id, component>
   private Hashtable actions;                         // <action-id, action>
   protected CMBGenericDocViewer viewer = null;       // the associated viewer

   private String position = BorderLayout.NORTH;     // where tool bar is located
   private int order;                                // order on tool bar line

  /**
   * Constructor for the toolbar.
   *
   * @param CMBGenericDocViewer The viewer instance.
   **/
   public CMBViewerToolbar(CMBGenericDocViewer v)
   {
      super();
      viewer = v;
      actionComponents = new Hashtable();
      actions = new Hashtable();
      setFloatable(true);
      setRollover(true);

      // Specify traversal keys
      overrideFocusHandling();
      // Request double buffering
      setDoubleBuffered(true);
   }

  /**
   * Sets the position of the toolbar.
   *
   * @param String The position value. (BorderLayout.NORTH, etc.)
   **/
   void setPosition(String s)
   {
      position = s;
   }

  /**
   * Gets the position of the toolbar.
   *
   * @return String The position value. (BorderLayout.NORTH, etc.)
   **/
   String getPosition()
   {
      return position;
   }

  /**
   * Sets the order of the toolbar.
   *
   * @param int The order value
   **/
   void setOrder(int i)
   {
      order = i;
   }

  /**
   * Gets the order of the toolbar.
   *
   * @return int The order value
   **/
   int getOrder()
   {
      return order;
   }

  /**
   * Support for tab navigation: tab moves the focus past the last component
   * of the toolbar, shift-tab moves it before the first one.
   *
   **/
   private void overrideFocusHandling()
   {
      // Clear the default traversal keys so tabbing is handled by the actions below.
      setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS,new HashSet());
      // Emptying both traversal key sets stops the focus manager from consuming Tab, so the key
      // reaches the input map bindings below.
      setFocusTraversalKeys(KeyboardFocusManager.BACKWARD_TRAVERSAL_KEYS,new HashSet());

      // Build a map of the components we want to cover
      final InputMap toolbarMap = getInputMap(WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
      ActionMap toolbarActions = getActionMap();
      AbstractAction forwardFocusAction = new AbstractAction("tab") {
            public void actionPerformed(ActionEvent e)
            {
               // Transferring from the last child moves focus out of the toolbar in one step
               // instead of through each button. At least one component must be present, or
               // getComponent(-1) throws.
               getComponent(getComponentCount()-1).transferFocus();
            }
         };
      toolbarMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_TAB,0),"tab"); // tab
      // Ctrl+Tab is bound to the same action so it also leaves the toolbar.
      toolbarMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_TAB,InputEvent.CTRL_DOWN_MASK),"tab"); 
      toolbarActions.put("tab",forwardFocusAction);

      AbstractAction backwardFocusAction = new AbstractAction("backtab") {
            public void actionPerformed(ActionEvent e)
            {
               // Transferring backward from the first child moves focus to whatever precedes the
               // toolbar.
               getComponent(0).transferFocusBackward();
            }
         };
      toolbarMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_TAB,InputEvent.SHIFT_DOWN_MASK),"backtab");
      toolbarMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_TAB,InputEvent.SHIFT_DOWN_MASK | InputEvent.CTRL_DOWN_MASK),"backtab"); //BACK_TAB
      toolbarActions.put("backtab",backwardFocusAction);
   }

   /**
    * PButton which wraps a JButton and if the name of the button is null the
    * name will use the ShortDescription of the Action
    */
   class PButton extends JButton implements Accessible {
      /**
       * Initialize the button with the specified action as it's Action.
       */
      public PButton(Action a) {
        super(a);
      }

      /**
       * Overriding AccessibleContext to support having a null name at construction time.
       */
      public AccessibleContext getAccessibleContext() {
         // Created lazily and then reused. Its name and description are read from the action on
         // each call, so later changes to the action's descriptions are picked up.
         if (accessibleContext == null) {
            accessibleContext = new AccessiblePButton();
         }
         return accessibleContext;
      }
      
      /**
       * Simple class overrides getAccessibleName and getAccessibleDescription to return the
       * ShortDescription and LongDescription from the Action.
       */
      protected class AccessiblePButton extends AccessibleJButton {
        /**
         * Empty constructor that really does nothing :)
         */
         protected AccessiblePButton() { super(); }
         
        /**
         * @return the ShortDescription from the associated Action
         */
         public String getAccessibleName() {
            if(PButton.this.getAction() != null) {
              // The cast assumes SHORT_DESCRIPTION holds a String or null.
              return (String)PButton.this.getAction().getValue(CMBViewerAction.SHORT_DESCRIPTION);
            } else {
              return super.getAccessibleName();
            }
         }
        /**
         * @return the LongDescription from the associated Action
         */
         public String getAccessibleDescription(){
            if(PButton.this.getAction() != null) {
              return (String)PButton.this.getAction().getValue(CMBViewerAction.LONG_DESCRIPTION);
            } else {
              return super.getAccessibleDescription();
            }
         }
      };
   }

   /**
    * Create a  PButton that acts as a wrapper around the specified action.  If you
    * wish to override the button, simple call addActionComponent with your
    * button.
    *
    * @param Action The action to be triggered by this component.
    **/
   public void addActionComponent(Action a) {
     addActionComponent(a,new PButton(a));
   }

   /**
    * This will use the specified button to wrap the specified action.
    *
    * @param AbstractButton A button that will be used to trigger the action.
    */
   void addActionComponent(AbstractButton b) {
     addActionComponent(b.getAction(),b);
   }

  /**
   * Add a custom component that has an associated action.
   *
   * @param Action The action for this component.
   * @param JComponent The component for this action.
   **/
   public void addActionComponent(Action a, JComponent c)
   {
      // The component is added even when the action has no command, but it is then not tracked in
      // the maps.
      add(c);
      String s = (String)a.getValue(Action.ACTION_COMMAND_KEY);

      if (c instanceof AbstractButton) {
        // Buttons are made icon-only, with text cleared and margin zeroed, so the short
        // description below becomes the only readable name.
        setIcons((AbstractButton)c);
      }

      if (c instanceof AbstractButton) {
        ((AbstractButton)c).setActionCommand(s);
      }

      // Because visible text is removed, the accessible name is set from the action's short
      // description.
      c.getAccessibleContext().setAccessibleName((String)a.getValue(CMBViewerAction.SHORT_DESCRIPTION));

      if (s!= null) {
         actions.put(s,a);
         actionComponents.put(s,c);
      }
      // Allow all components to have a border that when gaining focus it
      // actually draws a focus border if the look and feel doesn't already
      c.setBorder(new FocusDrawingBorder(c.getBorder()));
   }

   /**
    * This class is a composite border which wraps an existing border and handles
    * drawing a selected rectangle if the component's look and feel doesn't
    * already provide this.  If the underlying border is null then the toolbar
    * rollover border, or else an empty border, will be used for all calculations.
    */
   private class FocusDrawingBorder implements Border {
     Border originalBorder;

     public FocusDrawingBorder(Border b) {
        // With no border, the toolbar rollover border is used, or a 3-pixel empty border if the
        // look and feel has none. originalBorder is therefore set in every case.
        if(b == null) {
          Border rolloverBorder = UIManager.getBorder("ToolBar.rolloverBorder");
          if (null == rolloverBorder) {
            rolloverBorder = BorderFactory.createEmptyBorder(3,3,3,3);
          }
          originalBorder = rolloverBorder;
        } else {
          originalBorder = b;
        }
     }

      /**
       * This will calculate the border insets from the original border.  If none
       * is specified a set of empty insets will be returned.
       */
      public Insets getBorderInsets(Component c) {
        if(originalBorder == null) {
          return new Insets(0,0,0,0);
        }
        return originalBorder.getBorderInsets(c);
      }

      public boolean isBorderOpaque() {
        return originalBorder.isBorderOpaque();
      }

      public void paintBorder(Component c, Graphics g, int x, int y, int w, int h) {
        // The wrapped border is painted only for buttons. Other components get only the focus
        // rectangle.
        if(originalBorder != null && c instanceof AbstractButton) {
          originalBorder.paintBorder(c,g,x,y,w,h);
        }

        // Draw a dotted focus rectangle only when in WindowsLookAndFeel.
        if (UIManager.getLookAndFeel().getClass().getName().equals("com.sun.java.swing.plaf.windows.WindowsLookAndFeel")) {
           if(c.hasFocus()) {
              Graphics2D g2 = (Graphics2D) g;
              Color oldColor = g2.getColor();
              g2.setColor(UIManager.getColor("Button.focus"));
              Stroke oldStroke = g2.getStroke();
              // The 1,1 dash pattern alternates one pixel drawn and one pixel skipped, giving a
              // dotted line.
              g2.setStroke(new BasicStroke(1.0f,BasicStroke.CAP_BUTT,BasicStroke.JOIN_MITER,10.0f,new float[] { 1.0f, 1.0f},0.0f));
              // Inset one pixel from each edge. For a 24x24 button it covers pixels 1..22, leaving
              // a one-pixel margin.
              g2.drawRect(1,1,c.getWidth() - 3,c.getHeight() - 3);
              // Color and stroke are restored because the Graphics object is shared with the rest
              // of the painting.
              g2.setColor(oldColor);
              g2.setStroke(oldStroke);
           }
        }
      }
   }

  /**
   * Private method for preparing the action components to show icons only.
   *
   * @param AbstractButton The icon component.
   **/
   private void setIcons(AbstractButton c)
   {
      c.setMargin(new Insets(0,0,0,0));
      c.setText("");
   }

  /**
   * Remove an action component from the toolbar.
   *
   * @param String The action command for the component to remove.
   **/
   public void removeActionComponent(String s)
   {
      Component c = (Component)actionComponents.remove(s);
      actions.remove(s);
      remove(c);
   }

  /**
   * Get an action component by action ID.
   *
   * @param String The action ID.
   * @return Component The component.
   **/
   public Component getComponent(String id)
   {
      return (Component)actionComponents.get(id);
   }

  /**
   * Get an action by action ID.
   *
   * @param String The action ID.
   * @return Action The action.
   **/
   public Action getAction(String id)
   {
      return (Action)actions.get(id);
   }

  /**
   * Get all the component instances.
   *
   * @return Component[] The components.
   **/
   public Component[] getComponents()
   {
      // Returns every child, including components that are not tracked by action id.
      return super.getComponents();
   }

  /**
   * Get all the action instances.
   *
   * @return Action[] The actions.
   **/
   public Action[] getActions()
   {
      // The order follows the Hashtable, not the order of the buttons on the toolbar.
      return (Action[]) actions.values().toArray(new Action[actions.size()]);
   }

  /**
   * Dispose of the toolbar object.
   **/
   void dispose()
   {
      // Dispose each of the actions
      for (Enumeration e = actions.elements(); e.hasMoreElements();)
      {
         // Every registered action must be a CMBViewerAction, or this cast throws
         // ClassCastException.
         CMBViewerAction action = (CMBViewerAction)e.nextElement();
         action.dispose();
         action = null;
      }

      actions.clear();
      actionComponents.clear();

      // After dispose the maps are null, so any later add, get or remove by id throws
      // NullPointerException.
      actions = null;
      actionComponents = null;
   }

  /**
   * Implementation of the PropertyChangeListener interface to receive property
   * name changes from the coupled component.
   *
   * @param PropertyChangeEvent The property change event.
   **/
   public void propertyChange(PropertyChangeEvent evt)
   {
      String cmd = null;
      Object source = evt.getSource();
      // A command is found only when the source is an AbstractAction. Otherwise cmd stays null.
      if (source instanceof AbstractAction)
	      cmd = (String)((AbstractAction)source).getValue(Action.ACTION_COMMAND_KEY);
      if (evt.getPropertyName().equals("Name"))
      {
	      // A name change on the action resets the button text, so it is cleared again to keep
	      // icon buttons icon-only. The component registered under cmd must be an AbstractButton.
	      AbstractButton c = (AbstractButton)getComponent(cmd);
	      if (c.getIcon() != null)
	         c.setText("");
      }
   }
}
