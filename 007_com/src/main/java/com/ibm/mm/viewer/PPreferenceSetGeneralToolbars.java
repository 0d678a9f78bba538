/*
 * Builds a preference page with one row per viewer toolbar, each row holding a show check box and
 * a position combo. getToolbars takes a snapshot of the viewer's toolbars into myToolbars, keyed
 * by toolbar name. createPropertyDescrs turns each snapshot entry into a show descriptor that
 * carries its position descriptor as a sibling, and the inner view lays each pair out side by
 * side. Because the set of toolbars can change, updateView rebuilds both the descriptors and the
 * view, then puts the new view back into the old slot in its parent, using the button flags that
 * createView saved.
 */
package com.ibm.mm.viewer;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JToolBar;
import javax.swing.border.TitledBorder;

class PPreferenceSetGeneralToolbars extends PPreferenceSet
{
    private final static String copyright = "Licensed Materials - Property of Example Vendor\n" +
			                                "\251 Copyright Example Vendor.  1998, 2006.  All Rights Reserved.\n" +
			                                "US Government Users Restricted Rights -\n" +
			                                "Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
			                                "Contract with Example Vendor\n";

    /**
     * Flags from the most recent createView call, reused by updateView when it rebuilds the view;
     * the value stays 0 until createView runs.
     */
    private long savedButtonFlags = 0;

    /**
     * One toolbar together with its lookup key and its label; keyName is the key used in
     * myToolbars and in property names.
     */
    class MyToolbar
    {
        CMBViewerToolbar toolbar = null;
        String displayName = null;
        String keyName = null;
    }

    /**
     * Keyed by toolbar key name and replaced wholesale by getToolbars; Hashtable iteration order
     * is unspecified, so the order of rows need not follow getAllToolbars.
     */
    private Hashtable myToolbars = new Hashtable();

    PPreferenceSetGeneralToolbars (String inDisplayName,
                                   String inDisplayNameKey,
                                   CMBGenericDocViewer inViewer)
    {
        super(inDisplayName, inDisplayNameKey, inViewer);
    }

    @Override
    void createView(long inButtonFlags)
    {
        CMBPreferenceSetView newView = new PPreferenceSetToolbarsView (this, inButtonFlags);
        setComponent(newView);
        // because we'll re-create the view when toolbar sets can change, hang onto the button flags
        savedButtonFlags = inButtonFlags;
    }

    @Override
    void updateView()
    {
        CMBPreferenceSetView component = getComponent();
        // If the view has not yet been added to a container, nothing is rebuilt and the current
        // descriptors stay as they are.
        if (component.getParent() != null)
        {
            Container parent = component.getParent();
            Component compList[] = parent.getComponents();
            // The old view's slot is found before it is removed, so the replacement can take the
            // same position; if no slot is found, -1 makes the replacement go to the end.
            int index = -1;
            for (int i = 0; i < compList.length; i++)
            {
                if (compList[i].equals(component))
                    index = i;
            }
            parent.remove(component);
            // Descriptors must be rebuilt before createView, because the new view reads
            // getPropertyDescrs while it builds its panel.
            createPropertyDescrs();
            createView(savedButtonFlags);
            if (index != -1)
                parent.add(getComponent(), index);
            else
                parent.add(getComponent());
            // Re-lays out the container so the swapped-in view is sized and shown.
            parent.validate();
        }
    }

    void getToolbars()
    {
        // A fresh table on each call means toolbars no longer in the viewer drop out; two toolbars
        // with the same key name leave only the later one.
        myToolbars = new Hashtable();

        JToolBar[] tbArray = viewer.getAllToolbars();
        for (int i = 0; i < tbArray.length; i++)
        {
            MyToolbar mine = new MyToolbar();
            mine.keyName = viewer.getToolBarName(tbArray[i]);
            mine.displayName = tbArray[i].getName();
            // Falls back to the key when the toolbar component has no name.
            if (mine.displayName == null)
                mine.displayName = mine.keyName;
            // The cast requires every toolbar returned for a key to be a CMBViewerToolbar; its
            // getPosition supplies the combo's starting value.
            mine.toolbar = (CMBViewerToolbar) viewer.getToolBar(mine.keyName);
            myToolbars.put(mine.keyName, mine);
        }
    }

    @Override
    void createPropertyDescrs()
    {
        getToolbars();

        Enumeration iter = myToolbars.elements();

        Vector tempVec = new Vector();
        
        while (iter.hasMoreElements())
        {
            MyToolbar mine = (MyToolbar) iter.nextElement();
            String showPropertyName  = "preference." + mine.keyName + ".show";
            String positionPropertyName  = "preference." + mine.keyName + ".position";
            String showDisplayName = showPropertyName;
            String positionDisplayName = positionPropertyName;
            PPropertyDescriptor d1 = null;
            PPropertyDescriptor d2 = null;

            // A message lookup that returns its own key (ignoring case) counts as not found, and
            // the label then comes from getConfigPropertyOrMessage. For a toolbar keyed "main",
            // the key tried is "preference.main.show".
            if (PViewerUtilities.getMessage(showDisplayName).equalsIgnoreCase(showDisplayName)) {
                    showDisplayName = viewer.getConfigPropertyOrMessage(showDisplayName);
            }
            if (PViewerUtilities.getMessage(positionDisplayName).equalsIgnoreCase(positionDisplayName)) {
                    positionDisplayName = viewer.getConfigPropertyOrMessage(positionDisplayName);
            }
            // The property name is the key plus ".show", for example "main.show", and the initial
            // value is the toolbar's current visibility.
            d1 = new PPropertyDescriptor(mine.keyName + ".show",
                    showDisplayName, Boolean.class, new Object[] { new Boolean(viewer.isToolbarVisible(mine.keyName)) });

            Object p1Values[] = new Object[] {new PPropertyDescriptor.Tuple("north", TOP),
                                              new PPropertyDescriptor.Tuple("south", BOTTOM),
                                              new PPropertyDescriptor.Tuple("west", LEFT),
                                              new PPropertyDescriptor.Tuple("east", RIGHT)};
            Object p1Value = mine.toolbar.getPosition();
            d2 = new PPropertyDescriptor(mine.keyName + ".position",
                    positionDisplayName, JComboBox.class, new Object[] { p1Values, p1Value });
            // Only d1 goes into the array; d2 is reachable only through the sibling link, so each
            // array entry stands for a row of two controls, and the view relies on that link being
            // set.
            d1.setSibling(d2);
            tempVec.add(d1);
        }
        // With no toolbars this yields an empty array, and the view then shows an empty titled
        // panel.
        propertyDescrs = (PPropertyDescriptor[]) tempVec.toArray(new PPropertyDescriptor[0]);
    }

    /**
     * Reads the outer set's descriptors, so it must be created after createPropertyDescrs has
     * filled them.
     */
    class PPreferenceSetToolbarsView extends CMBPreferenceSetView
    {
        public PPreferenceSetToolbarsView(CMBPreferenceSet inPreferenceSet,
                                          long inButtonFlags)
        {
            super(inPreferenceSet, inButtonFlags);
            JPanel panel = makePanel();
            setCenterPanel(panel);
        }

        private JPanel makePanel()
        {
            JPanel panel = null;

            JPanel n = new JPanel();
            n.setLayout (new FlowLayout(FlowLayout.LEADING));

            JPanel p = new JPanel();
            p.setLayout(new BorderLayout());
            p.setBorder(new TitledBorder(PViewerUtilities.getMessage(PPreferenceSetGeneralToolbars.this.getDisplayName())));

            JPanel tmp = new JPanel();
            // A single column with as many rows as there are toolbars.
            tmp.setLayout(new GridLayout(0,1));
            
            for (int i=0; i < PPreferenceSetGeneralToolbars.this.getPropertyDescrs().length; i++)
            {
                PPropertyDescriptor d1 = PPreferenceSetGeneralToolbars.this.getPropertyDescrs()[i];
                PPropertyDescriptor d2 = d1.getSibling();

                JPanel sibPanel = new JPanel();
                sibPanel.setLayout (new BorderLayout());
                JComponent temp;
                // The check box panel sits at the start of the row; temp is then reused to hold
                // the position panel.
                sibPanel.add ((temp = d1.getPanel()), BorderLayout.BEFORE_LINE_BEGINS);
                // make the titled panel the accessible parent of the check boxes
                Component list[] = temp.getComponents();
                for (int ii = 0; ii < list.length; ii++)
                {
                    if (list[ii] instanceof JCheckBox)
                        list[ii].getAccessibleContext().setAccessibleParent(p);
                }

                JPanel sibPanel2 = new JPanel();
                sibPanel2.setLayout (new FlowLayout(FlowLayout.LEADING));
                sibPanel2.add (temp = d2.getPanel());

                Component list2[] = temp.getComponents();
                for (int ii = 0; ii < list2.length; ii++)
                {
                    // The combo also takes d1's display name as its accessible name, so assistive
                    // tools announce the toolbar's show label for the position control.
                    if (list2[ii] instanceof JComboBox)
                    {
                        list2[ii].getAccessibleContext().setAccessibleParent(p);
                        list2[ii].getAccessibleContext().setAccessibleName(PViewerUtilities.getMessage(d1.getDisplayName()));
                    }
                }
                
                sibPanel.add (sibPanel2, BorderLayout.AFTER_LINE_ENDS);
                tmp.add(sibPanel);
            }
            
            // More than four rows go into a scroll pane whose viewport keeps its preferred width
            // but is fixed at 25 * 5 = 125 pixels high; for example, six toolbars scroll, while
            // four are shown directly.
            if (PPreferenceSetGeneralToolbars.this.getPropertyDescrs().length > 4) {
                JScrollPane sp = new JScrollPane(tmp);
                // Keeps the scroll bar out of keyboard focus traversal.
                sp.getVerticalScrollBar().setFocusable(false);
                Dimension dim = sp.getViewport().getPreferredSize();
                sp.getViewport().setPreferredSize(new Dimension(dim.width, 25 * 5));
                p.add(sp, BorderLayout.CENTER);
            } else {
                p.add(tmp, BorderLayout.CENTER);
            }
            // The FlowLayout LEADING wrapper keeps the titled panel at its preferred size at the
            // leading edge instead of stretching it.
            n.add(p);
            panel = n;
            return panel;
        }
    }
}
