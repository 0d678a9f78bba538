/*
 * Floatable toolbar of icon-only buttons for viewer actions, indexed by each action's NAME in two
 * tables: one maps to the Action, one to the button built for it. addActionComponent and
 * removeActionComponent keep the two tables in step. propertyChange copies an action's isSelected
 * change onto its button.
 */
package com.ibm.mm.viewer;

import java.awt.Component;
import java.awt.Insets;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Hashtable;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JToolBar;

public class CMBViewerToolbar extends JToolBar implements
    PropertyChangeListener, CMBViewerConstants{
	private static final String copyright = "Licensed Materials - Property of Contoso\n"
    	+ "Contoso Enterprise Information Portal  for Multiplatforms V8.1 (program number 5724-B43)\n"
    	+ "(c ) Copyright Contoso Corp. 1998, 2002.  All Rights Reserved.\n"
    	+ "US Government Users Restricted Rights -\n"
    	+ "Use, duplication or disclosure restricted by GSA ADP Schedule\n"
    	+ "Contract with Contoso Corporation\n";

    /**
     * NAME must be non-null, since Hashtable rejects null keys.
     */
    private Hashtable actionComponents;

    private Hashtable actions;

	protected CMBGenericDocViewer viewer=null;

    public CMBViewerToolbar(CMBGenericDocViewer viewer) {
        super();
		this.viewer=viewer;
        actionComponents = new Hashtable();
        actions = new Hashtable();
        setFloatable(true);
    }

    /**
     * A second action with the same NAME replaces both table entries, but the earlier button stays
     * on the toolbar and can no longer be found by name.
     */
    public void addActionComponent(Action toolbarAction) {
        String actionCommand;
        JButton button;

        button = add(toolbarAction);
        actionCommand = (String)toolbarAction.getValue(AbstractAction.NAME);

        setIcons(button);

        button.setActionCommand(actionCommand);
        // The accessible name comes from SHORT_DESCRIPTION, which CMBViewerAction's named
        // constructors fill in, so the button keeps a label after its text is cleared.
        button.getAccessibleContext().setAccessibleName((String)toolbarAction
            .getValue(Action.SHORT_DESCRIPTION));
        button.getAccessibleContext().setAccessibleDescription(
            (String)toolbarAction.getValue(Action.LONG_DESCRIPTION));
     
        actions.put(actionCommand, toolbarAction);

        actionComponents.put(actionCommand, button);
    }

	/*
	 * Prepare the JButton for an icon-only rollover look.
	 */
	private void setIcons(JButton button){
        // Zero margin and an empty border let the icon alone set the button's size.
        button.setMargin(new Insets(0, 0, 0, 0));
		button.setBorder(BorderFactory.createEmptyBorder());
        button.setRolloverEnabled(true);
        button.setText("");
	}

    public void removeActionComponent(String actionCommand) {
        Component menuComp;

        // The entry leaves both tables before the button leaves the toolbar.
        menuComp = (Component)actionComponents.remove(actionCommand);

        actions.remove(actionCommand);

        remove(menuComp);
    }

    public Component getComponent(String actionCommand) {
        return (Component)actionComponents.get(actionCommand);
    }

    public Action getAction(String actionCommand) {
        return (Action)actions.get(actionCommand);
    }

    /**
     * Returns every child, not only buttons added through addActionComponent.
     */
    public Component[] getComponents() {
        return super.getComponents();
    }

    public Action[] getActions() {
        // The order follows the Hashtable and is unspecified.
        return (Action[])actions.values().toArray(new Action[0]);
    }

    public void propertyChange(PropertyChangeEvent evt) {
        Object obs;
        Object newState;
        boolean newBoolState;
        AbstractAction action;
        String actionCommand;

        obs = evt.getSource();

        actionCommand = null;

        // Events from other sources leave actionCommand null, and for isSelected the Hashtable
        // lookup below then throws NullPointerException.
        if (obs instanceof AbstractAction) {
            action = (AbstractAction)obs;

            actionCommand = (String)action.getValue(AbstractAction.NAME);
        }

        /*
         * Setting the selection state of the toolbar button
         */
        if (evt.getPropertyName().equals("isSelected")) {
            // The new value must be a Boolean and the action must have been added here, or the
            // cast or the button lookup fails.
            newState = evt.getNewValue();
            newBoolState = ((Boolean)newState).booleanValue();

            ((AbstractButton)getComponent(actionCommand))
                .setSelected(newBoolState);
        }
    }

}
