/*
 * Builds a split-style button: an inner button shows the currently chosen tool, and clicking the
 * outer button opens a popup menu of all tools. Picking a menu item makes that tool the inner
 * button's action. setTools must run before the menu is opened, because both the popup and the
 * enabled-state listener loop over the tools array. The outer button is enabled while any tool is
 * enabled, and one shared mouse listener lights the rollover on both buttons together.
 */
package com.ibm.mm.viewer;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.net.URL;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

class PDropDownButton extends JButton
{

    /**
     * Placed inside this button at the leading edge; its action is the chosen tool, so clicking it
     * runs that tool directly.
     */
    private JButton selectedToolButton;
    private Action[] tools;
    /**
     * Used only to find a class loader for loading the arrow icon.
     */
    private CMBGenericDocViewer gdv;
    
    public PDropDownButton(CMBGenericDocViewer gdv)
    {
        this.gdv = gdv;
        setLayout(new BorderLayout(0, 0));

        // The icon is set after setAction, because setAction copies properties from the action,
        // which has no icon, and would clear an icon set earlier.
        setAction(new DropDownAction());
        setIcon(loadIcon("DropDown.gif"));
        
        selectedToolButton = new JButton();
        this.add(selectedToolButton, BorderLayout.BEFORE_LINE_BEGINS);
        
        // One listener on both buttons, so hovering over either one highlights both.
        DropDownMouseListener listener = new DropDownMouseListener();
        this.addMouseListener(listener);
        selectedToolButton.addMouseListener(listener);
        
    }
    
    /**
     * An empty array fails at tools[0]. Each call adds a new listener to every tool, so calling it
     * twice registers twice. The enabled state is only recomputed once a tool fires a property
     * change.
     */
    public void setTools(Action[] tools)
    {
        this.tools = tools;

        ToolPropertyChangeListener listener = new ToolPropertyChangeListener();
        
        for(int i=0; i<tools.length; i++)
        {
            tools[i].addPropertyChangeListener(listener);
        }

        selectedToolButton.setAction(tools[0]);       
    }
    
    public JButton getSelectedToolButton()
    {
        return selectedToolButton;
    }
    
    private ImageIcon loadIcon(String filename)
    {
        // The image is looked up under the viewer package's images folder through the viewer's
        // class loader; if it is not found, null is returned and the button has no icon.
        URL url = gdv.getClass().getClassLoader()
            .getResource("com/ibm/mm/viewer/images/" + filename);
        if (url != null)
            return new ImageIcon(url);
        else
            return null;
    } 
     
    private class ToolPropertyChangeListener implements PropertyChangeListener
    {
        /**
         * Any property change on any tool, not only a change to enabled, triggers a rescan of all
         * tools; for example, one enabled tool out of three keeps the button enabled.
         */
        public void propertyChange(PropertyChangeEvent event) 
        {
            // Update the state of the drop down button to reflect state of tools
            // If any one tool is active, the drop down button must remain active.
            for (int i=0; i<tools.length; i++)
            {
                if (tools[i].isEnabled())
                {
                    // Update the state of the drop down button
                    PDropDownButton.this.setEnabled(true);
                    return;
                }                
            }
            
            // We only reach here if none of the tools are active, therefore 
            // set the drop down button to be inactive.
            PDropDownButton.this.setEnabled(false);
            
            return;
        }
    }
    
    private class DropDownMouseListener implements MouseListener
    {

        public void mouseClicked(MouseEvent event) 
        {
        }

        public void mouseEntered(MouseEvent event) 
        {
            selectedToolButton.getModel().setRollover(true);
            PDropDownButton.this.getModel().setRollover(true);
        }

        public void mouseExited(MouseEvent event) 
        {
            selectedToolButton.getModel().setRollover(false);
            PDropDownButton.this.getModel().setRollover(false);
        }

        public void mousePressed(MouseEvent event) 
        {
        }

        public void mouseReleased(MouseEvent event) 
        {
        }
    }
    
    private class DropDownAction extends AbstractAction
    {

        /**
         * A new popup is built on every click, so menu items reflect the tools' current state,
         * including the check state of toggles.
         */
        public void actionPerformed(ActionEvent e) 
        {
            JPopupMenu popup = new JPopupMenu();
            popup.setLightWeightPopupEnabled(false);

            for(int i=0; i<tools.length; i++)
            {
                JMenuItem menuItem;
                
                // If the action is a toggle action, add a checkbox menu item            
                Boolean b = (Boolean) tools[i].getValue("toggle");
                // Tools whose "toggle" value is true get a check box item; such tools must be
                // CMBViewerAction instances, because the next line casts them to read isSelected.
                if (b != null && b.booleanValue())
                {
                    menuItem = new JCheckBoxMenuItem(tools[i]);
                    ((JCheckBoxMenuItem)menuItem).setSelected(((
                        CMBViewerAction)tools[i]).isSelected());
                }
                else
                {
                    menuItem = new JMenuItem(tools[i]);
                }
                popup.add(menuItem);
                // The item runs its tool through the action and also, through this listener, makes
                // the tool the one shown on the inner button.
                menuItem.addActionListener(new ToolActionListener());
            }

            // The popup opens just below the inner button, aligned with its left edge.
            popup.show(selectedToolButton, 0, 
            		selectedToolButton.getHeight());
        }     
    }
    
    private class ToolActionListener implements ActionListener
    {
        public void actionPerformed(ActionEvent event)
        {
            JMenuItem source = (JMenuItem)event.getSource();
            // After the action is swapped, the label is set to null so the inner button shows only
            // the tool's icon and no text.
            selectedToolButton.setAction(source.getAction());
            selectedToolButton.setLabel(null);
        }
    }
    
}
