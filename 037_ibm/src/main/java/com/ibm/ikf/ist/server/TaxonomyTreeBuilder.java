package com.ibm.ikf.ist.server;

import com.ibm.mm.sdk.common.infomining.DKIKFCategory;
import com.ibm.mm.sdk.common.infomining.DKIKFTaxonomy;

import java.text.Collator;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Vector;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Utility class for building a tree that represents the structure of a taxonomy.
 */
class TaxonomyTreeBuilder {
    private static final String sccsid =
        "com/ibm/ikf/ist/server/TaxonomyTreeBuilder.java, ikf_ist, ikf3, IkfR3Fp1-7 1.9 02/10/14 17:24:09 @(#)";
    private static final String copyright =
        "Licensed Materials - Property of IBM\n" +
        "IBM Enterprise Information Portal  for Multiplatforms V8.1" +
        "(program number 5724-B43)\n" +
        "(c) Copyright IBM Corp. 1998, 2002.  All Rights Reserved.\n" +
        "US Government Users Restricted Rights -\n" +
        "Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
        "Contract with IBM Corporation\n";

    /**
     * Builds a <code>DefaultMutableTreeNode</code> that represents the structure of a 
     * taxonomy. 
     *
     * @param taxonomy the taxonomy for which a <code>DefaultMutableTreeNode</code>
     *                 has to be build.
     * @param session the ISTSession object that contains user-dependent information.
     * @return a <code>DefaultMutableTreeNode</code> that represents the structure of a
     *         taxonomy.
     */
    static DefaultMutableTreeNode buildTree(DKIKFTaxonomy taxonomy, ISTSession session) {
        // Siblings are collated with the client's locale, so their order follows the client's
        // language rather than the server's.
        Collator col = Collator.getInstance(session.getClientBundleLocale());
        CategoryComparator catComparator = new CategoryComparator(col);

        // Each node's user object is the category name, not the category, so the tree carries
        // names only.
        DefaultMutableTreeNode root = buildTreeDepthFirst(taxonomy.getRootCategory(), catComparator);
        return root;
    }

    /**
     * Returns the paths of all categories of a taxonomy in depth-first order,
     * siblings sorted by name.
     */
    static String[] buildTreeAcc(DKIKFTaxonomy taxonomy, ISTSession session) {

        Collator col = Collator.getInstance(session.getClientBundleLocale());
        CategoryComparator catComparator = new CategoryComparator(col);
        
        // Paths come out in preorder: a category, then each child's whole subtree, with siblings
        // in collation order. A root with children "beta" and "Alpha" yields the root path, then
        // Alpha's subtree, then beta's.
        Vector data = buildAccTreeDepthFirst(taxonomy.getRootCategory(), new Vector(), catComparator);
        return (String [])data.toArray(new String[0]);

    }

    /**
     * This method adds a category to a parent node and does the 
     * same recursively for all sub-categories of the category.
     */
    private static DefaultMutableTreeNode buildTreeDepthFirst(DKIKFCategory topCategory, CategoryComparator catComparator) {
        DefaultMutableTreeNode topNode = new DefaultMutableTreeNode(topCategory.getName());
        DKIKFCategory[] subCategories = topCategory.getChildren();
        subCategories = sortCategoriesByName(subCategories, catComparator);
        for (int i = 0; i < subCategories.length; ++i) {
            topNode.add(buildTreeDepthFirst(subCategories[i], catComparator));
        }
        return topNode;
    }

    /**
     * This method adds the path of a category to the given vector and does the 
     * same recursively for all sub-categories of the category.
     */
    private static Vector buildAccTreeDepthFirst(
            DKIKFCategory topCategory, 
            Vector tempData, 
            CategoryComparator catComparator) {

        tempData.add(topCategory.getPathAsString());
        DKIKFCategory[] subCategories = topCategory.getChildren();
        subCategories = sortCategoriesByName(subCategories, catComparator);
        for (int i = 0; i < subCategories.length; ++i) {
            // One vector is threaded through the whole recursion and returned. Reassigning it
            // keeps that single accumulator.
            tempData = 
                buildAccTreeDepthFirst(subCategories[i], tempData, catComparator);
        }
        return tempData;
    }

    /**
     * Returns a sorted array of categories.
     */
    private static DKIKFCategory[] sortCategoriesByName(DKIKFCategory[] unsortedCats, CategoryComparator comparator) {
        // Sorts the array returned by getChildren in place and hands back that same array.
        Arrays.sort(unsortedCats, comparator);
        return unsortedCats;
    }

    private static class CategoryComparator implements Comparator {
        private final Collator m_col;

        CategoryComparator(Collator col) {
            m_col = col;
            // setStrength changes the collator passed in. buildTree and buildTreeAcc each obtain
            // their own instance from Collator.getInstance. TERTIARY keeps names that differ only
            // in case or accents distinct.
            m_col.setStrength(Collator.TERTIARY);
        }

        public int compare(Object cat1, Object cat2) {
            return m_col.compare(((DKIKFCategory) cat1).getName(), ((DKIKFCategory) cat2).getName());
        }
    }
}
