/*
 * Turns configuration properties into a tree of preference sets. createPreferenceTree reads a
 * comma list from "preference.elements" and hands each recognised category to createCategory.
 * createCategory reads "preference.<category>" as a list of sets merged into one parent set and
 * "preference.<category>.elements" as a list of sets that each get their own tree node, then
 * chooses the node shape from which of the two keys are present. getPreferenceSetFor maps each
 * token to a concrete set and builds its view with the given button flags; custom sets are fetched
 * from the viewer's customPreferenceSets instead.
 */
package com.ibm.mm.viewer;

import com.ibm.mm.viewer.annotation.CMBArrowAnnotation;
import com.ibm.mm.viewer.annotation.CMBCircleAnnotation;
import com.ibm.mm.viewer.annotation.CMBHighlightAnnotation;
import com.ibm.mm.viewer.annotation.CMBLineAnnotation;
import com.ibm.mm.viewer.annotation.CMBNoteAnnotation;
import com.ibm.mm.viewer.annotation.CMBPenAnnotation;
import com.ibm.mm.viewer.annotation.CMBRectAnnotation;
import com.ibm.mm.viewer.annotation.CMBStampAnnotation;
import com.ibm.mm.viewer.annotation.CMBTextAnnotation;

import java.util.Properties;
import java.util.StringTokenizer;

import javax.swing.tree.DefaultMutableTreeNode;

class PPreferenceSetsBuilder
{
    private final static String copyright = "Licensed Materials - Property of Example Vendor\n" +
			                                "\251 Copyright Example Vendor.  1998, 2006.  All Rights Reserved.\n" +
			                                "US Government Users Restricted Rights -\n" +
			                                "Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
			                                "Contract with Example Vendor\n";

    /**
     * StringTokenizer skips empty tokens, so "a,,b" yields two tokens, but it does not trim
     * spaces, so " general" would not match a category.
     */
    private static final String VIEWER_CONFIG_DELIM = ",";

    static DefaultMutableTreeNode createPreferenceTree(Properties configProperties,
                                                       CMBGenericDocViewer inViewer)
    {
        String elementList;
        // The root is returned even when no category matches, so callers get an empty tree; only a
        // null configuration returns null.
        DefaultMutableTreeNode root = new DefaultMutableTreeNode("Root");
        StringTokenizer toks;

        // check if viewer properties have been set.
        if (configProperties == null)
        {
            System.out.println(PViewerUtilities.getMessage("DocumentViewer.configPropertiesNotSet"));
            return null;
        }

        // get an enumeration of the preference elements
        elementList = configProperties.getProperty("preference.elements");

        if (elementList != null)
        {
            toks = new StringTokenizer(elementList, VIEWER_CONFIG_DELIM);
            String tok;
            while (toks.hasMoreTokens())
            {
                tok = toks.nextToken();
                // Only these three names are accepted, ignoring case; other tokens are skipped
                // without a message, and a repeated name adds its category twice.
                if (tok.equalsIgnoreCase("annotation")
                    || tok.equalsIgnoreCase("general")
                    || tok.equalsIgnoreCase("custom"))
                {
                    createCategory (root, tok, configProperties, inViewer);
                }
            }
        }
        return root;
    }

    static void createCategory(DefaultMutableTreeNode inRoot, String inCategoryName, Properties configProperties, CMBGenericDocViewer inViewer)
    {
        String title, list;

        DefaultMutableTreeNode node = null;

        // check for a possible parent element
        title = configProperties.getProperty("preference." + inCategoryName);
        // get child elements
        list = configProperties.getProperty("preference." + inCategoryName + ".elements");

        // Four cases: neither key set logs a message; only the title list gives a parent set node;
        // only the child list gives a plain title-string node with one child per token; both give
        // a parent set node that also has child nodes. For example, preference.general =
        // "ps.document,ps.printing" with no .elements key gives a single parent node merging both
        // sets.
        if (list == null) {
            if (title == null) {
                System.out.println(PViewerUtilities.getMessage("DocumentViewer.InvalidPropertyValue", new Object[]{"preference." + inCategoryName}));
            } else {
                String titleKey = "preference.set." + inCategoryName + ".title";
                PParentPreferenceSet parentElement = new PParentPreferenceSet(titleKey, inViewer);
                parentElement.viewer = inViewer;

                node = new DefaultMutableTreeNode(parentElement);
                inRoot.add(node);
                addParentElements (inCategoryName, parentElement, title, inViewer);
            }
        } else {
            if (title == null) {
                String titleKey = "preference.set." + inCategoryName + ".title";
                String titleDisplay = PViewerUtilities.getMessage(titleKey);
                // The user object here is the localized title string, not a preference set, so
                // this node carries no settings of its own.
                DefaultMutableTreeNode top = new DefaultMutableTreeNode(titleDisplay);
                inRoot.add(top);
                createCategoryWithChildren (inCategoryName, top, list, inViewer);
            } else {
                String titleKey = "preference.set." + inCategoryName + ".title";
                PParentPreferenceSet parentElement = new PParentPreferenceSet(titleKey, inViewer);
                parentElement.viewer = inViewer;

                node = new DefaultMutableTreeNode(parentElement);
                inRoot.add(node);
                addParentElements (inCategoryName, parentElement, title, inViewer);
                // In the two-key case, one list feeds the parent set and the other list hangs
                // separate nodes under the same tree node.
                createCategoryWithChildren (inCategoryName, node, list, inViewer);
            }
        }
    }

    static void createCategoryWithChildren(String inCatName, DefaultMutableTreeNode inCategoryNode, String list, CMBGenericDocViewer inViewer)
    {
        StringTokenizer toks = new StringTokenizer(list, VIEWER_CONFIG_DELIM);
        String tok;
        DefaultMutableTreeNode node = null;
        CMBPreferenceSet pe = null;

        while (toks.hasMoreTokens()) {
            tok = toks.nextToken();
            // Sets that get their own node are built with flags 3L, the same value the parent sets
            // below are given for their views.
            pe = getPreferenceSetFor(inCatName, tok, 3L, inViewer);
            node = new DefaultMutableTreeNode(pe);
            inCategoryNode.add(node);
        }
    }

    static void addParentElements(String inCatName, PParentPreferenceSet inParentNode, String list, CMBGenericDocViewer inViewer)
    {
        StringTokenizer toks = new StringTokenizer(list, VIEWER_CONFIG_DELIM);
        String tok;
        CMBPreferenceSet pe = null;

        while (toks.hasMoreTokens())
        {
            tok = toks.nextToken();
            // Child sets embedded in a parent are built with flags 0, and the parent's own view is
            // created only after all of them are added, so it can include every child.
            pe = getPreferenceSetFor(inCatName, tok, 0, inViewer);
            inParentNode.addChildPreferenceSet(pe);
        }
        inParentNode.createView(3L);
    }

    static CMBPreferenceSet getPreferenceSetFor(String categoryName,
                                                String tok,
                                                long inButtonFlags,
                                                CMBGenericDocViewer inViewer)
    {
        CMBPreferenceSet pe = null;

        if (categoryName.equalsIgnoreCase("general"))
        {
            // This test stands outside the else-if chain below; it still works because a token
            // equal to ps.general.common fails every later test, which leaves pe set.
            if (tok.equalsIgnoreCase("ps.general.common"))
                pe = new PPreferenceSetGeneralCommon (tok, "preference.set.general.title", inViewer);
            if (tok.equalsIgnoreCase("ps.document"))
                pe = new PPreferenceSetGeneralDocument (tok, "preference.set.document.title", inViewer);
            else if (tok.equalsIgnoreCase("ps.toolbars"))
                pe = new PPreferenceSetGeneralToolbars (tok, "preference.set.toolbars.title", inViewer);
            else if (tok.equalsIgnoreCase("ps.thumbnails"))
                pe = new PPreferenceSetGeneralThumbnails (tok, "preference.set.thumbnails.title", inViewer);
            else if (tok.equalsIgnoreCase("ps.printing"))
                pe = new PPreferenceSetPrinting (tok, "preference.set.printing.title", inViewer);
            else if (tok.equalsIgnoreCase("ps.appearance.doc.indicator"))
                pe = new PPreferenceSetAppearanceDocIndicator (tok, "preference.set.appearance.doc.indicator.title", inViewer);
            // A view is created only when a set was built; an unknown token falls through with pe
            // still null.
            if (pe != null)
                ((PPreferenceSet) pe).createView(inButtonFlags);
        }
        else if (categoryName.equalsIgnoreCase("annotation"))
        {
            // Each shape token gets a PPreferenceSetAnnotation built around a new annotation
            // object of that shape, while ps.annotation.common has its own class.
            if (tok.equalsIgnoreCase("ps.arrow"))
                pe = new PPreferenceSetAnnotation (tok, "preference.item.arrow", inViewer, new CMBArrowAnnotation());
            else if (tok.equalsIgnoreCase("ps.circle"))
                pe = new PPreferenceSetAnnotation (tok, "preference.item.circle", inViewer, new CMBCircleAnnotation());
            else if (tok.equalsIgnoreCase("ps.highlight"))
                pe = new PPreferenceSetAnnotation (tok, "preference.item.highlight", inViewer, new CMBHighlightAnnotation());
            else if (tok.equalsIgnoreCase("ps.line"))
                pe = new PPreferenceSetAnnotation (tok, "preference.item.line", inViewer, new CMBLineAnnotation());
            else if (tok.equalsIgnoreCase("ps.note"))
                pe = new PPreferenceSetAnnotation (tok, "preference.item.note", inViewer, new CMBNoteAnnotation());
            else if (tok.equalsIgnoreCase("ps.pen"))
                pe = new PPreferenceSetAnnotation (tok, "preference.item.pen", inViewer, new CMBPenAnnotation());
            else if (tok.equalsIgnoreCase("ps.rectangle"))
                pe = new PPreferenceSetAnnotation (tok, "preference.item.rectangle", inViewer, new CMBRectAnnotation());
            else if (tok.equalsIgnoreCase("ps.text"))
                pe = new PPreferenceSetAnnotation (tok, "preference.item.text", inViewer, new CMBTextAnnotation());
            else if (tok.equalsIgnoreCase("ps.stamp"))
                pe = new PPreferenceSetAnnotation (tok, "preference.item.stamp", inViewer, new CMBStampAnnotation());
            else if (tok.equalsIgnoreCase("ps.annotation.common"))
                pe = new PPreferenceSetAnnotationCommon (tok, "preference.set.annotation.title", inViewer);

            if (pe != null)
                ((PPreferenceSet) pe).createView(inButtonFlags);
        }
        else if (categoryName.equalsIgnoreCase("custom"))
        {
            // Custom sets are looked up by token and returned without createView being called
            // here.
            pe = (CMBPreferenceSet) inViewer.customPreferenceSets.get(tok);
        }

        // Null for an unknown category or token; the callers shown pass the result on without
        // checking it.
        return pe;
    }

}
