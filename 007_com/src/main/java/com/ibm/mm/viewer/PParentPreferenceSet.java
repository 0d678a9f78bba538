package com.ibm.mm.viewer;

import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JPanel;

/**
 * This class is a CMBPreferenceSet to use as a grouping for two or more CMBPreferenceSets
 * It is essentially a factory that bundles child preferences together into one panel
 */
class PParentPreferenceSet extends CMBPreferenceSet {
	
	// Variables === === === === === === === === === === === === === === === === === === === === === === === === === === === === ===
	
	private static final String copyright =
		"Licensed Materials - Property of Sample\n" +
		"\u00a9 Copyright Sample Corp.  1998, 2006.  All Rights Reserved.\n" +
		"US Government Users Restricted Rights -\n" + 
		"Use, duplication or disclosure restricted by GSA ADP Schedule\n" + 
		"Contract with Sample Corporation\n";

	/**
	 * Children are kept in insertion order, and every action is forwarded in that order.
	 */
	private Vector childPreferenceSets = new Vector();

	// Implementation === === === === === === === === === === === === === === === === === === === === === === === === === === === ===

	PParentPreferenceSet(String name, CMBGenericDocViewer viewer) {
		// The name is used as both constructor arguments.
		super(name, name);
		this.viewer = viewer;
	}

	/** Factory for a panel to display the contents of this pref set
	 *@param panelIndicesMask Long integer with bit indices set for each of the desired panels
	 */
	void createView(long panelIndicesMask){
		// The mask is passed unchanged to the view.
		setComponent(new PParentPreferenceSetView(this,panelIndicesMask));
	}

	/** Adds a child preference set */
	void addChildPreferenceSet(CMBPreferenceSet childSet){
		childPreferenceSets.add(childSet);
	}

	// Callbacks - Actions === === === === === === === === === === === === === === === === === === === === === === === === === === === ===


	/** Invokes applyAction on each child */
	public void applyAction(){
		Enumeration enumeration = childPreferenceSets.elements();
		while(enumeration.hasMoreElements())
			((CMBPreferenceSet)enumeration.nextElement()).applyAction();
	}

	/** Invokes restoreDefaultsAction on each child */
	public void restoreDefaultsAction(){
		Enumeration enumeration = childPreferenceSets.elements();
		while(enumeration.hasMoreElements())
			((CMBPreferenceSet)enumeration.nextElement()).restoreDefaultsAction();
	}

	/** Invokes exportAction on each child, returning a properties that's the union of childrens' properties */
	public Properties exportAction(){
		// Children returning null are skipped. When two children export the same key, the later
		// child's value wins.
		Properties preferenceProperties = new Properties();
		Enumeration enumeration1 = childPreferenceSets.elements();
		while(enumeration1.hasMoreElements()){
			Properties childProperties = ((CMBPreferenceSet)enumeration1.nextElement()).exportAction();
			if(childProperties != null){
				for(Enumeration enumeration2 = childProperties.propertyNames(); enumeration2.hasMoreElements();){
						String propertyName = (String)enumeration2.nextElement();
						preferenceProperties.setProperty(propertyName,childProperties.getProperty(propertyName));				
				}
			}
		}
		return preferenceProperties;
	}

	/** Invokes importAction on each child */
	public void importAction(Properties properties){
		Enumeration enumeration = childPreferenceSets.elements();
		// Every child receives the same full Properties object.
		while(enumeration.hasMoreElements())
			((CMBPreferenceSet)enumeration.nextElement()).importAction(properties);
	}

	/** Calls update view on each child */
	void updateView(){
		Enumeration enumeration = childPreferenceSets.elements();
		while(enumeration.hasMoreElements()){
			((CMBPreferenceSet)enumeration.nextElement()).updateView();
		}
	}

	// Display === === === === === === === === === === === === === === === === === === === === === === === === === === === === ===

	public String toString(){
		// The display name is used as a message key, not shown directly.
		return PViewerUtilities.getMessage(getDisplayName());
	}

	// Inner classes === === === === === === === === === === === === === === === === === === === === === === === === === === === ===

	/**
	 *Get the customized CMBPreferenceSetView
	 */
	class PParentPreferenceSetView extends CMBPreferenceSetView{
		public PParentPreferenceSetView(CMBPreferenceSet preferenceSet, long panelIndicesMask){
			super(preferenceSet,panelIndicesMask);
			// The panel is built once, here. Children added after createView do not appear in it.
			setCenterPanel(makePanel());
		}

		private JPanel makePanel(){
			JPanel jPanel = new JPanel();
		    Box box = new Box(BoxLayout.Y_AXIS);
			Enumeration enumeration = childPreferenceSets.elements();
			while(enumeration.hasMoreElements()){
				CMBPreferenceSet preferenceSet = (CMBPreferenceSet)enumeration.nextElement();
				// Each child's component must already exist when this view is built. Vertical glue
				// follows every child.
				box.add(preferenceSet.getComponent());
		    	box.add(Box.createVerticalGlue());
			}
			jPanel.add(box);
			return jPanel;
		}
	}
}
