package com.ibm.mm.sdk.common.infomining.impl;

import com.ibm.mm.sdk.common.infomining.DKIKFNoSuchCategoryException;

import java.sql.Timestamp;
import java.util.Stack;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * This class implements the DKIKFTaxonomy interface
 * and represents taxonomies in the InfoMining(r) Service.
 * 
 * <p>
 * The <b>timestamp</b> property is set when the taxonomy
 * is initialized.  Its value can
 * be used to determine if changes have been made to the server-side
 * taxonomy since the time the client-side taxonomy was retrieved.
 * </p>
 * 
 * 
 */
public class DKIKFTaxonomy
    extends com.ibm.mm.sdk.common.infomining.DKIKFTaxonomy
{

    /**
     * Root stays null until init is called, so every lookup before init fails with a
     * NullPointerException.
     */
    private com.ibm.mm.sdk.common.infomining.DKIKFCategory root;
    private char separator = '/';
    private Timestamp timestamp;

    // SCCS version strings
    private static final String sccsid = "com/ibm/mm/sdk/common/infomining/impl/DKIKFTaxonomy.java, ikf_serviceapi, ikf3, IkfR3Fp1-7 1.4 02/08/05 18:06:58 @(#)";
    private static final String copyright = "Licensed Materials - Property of IBM\n"
            + "IBM Enterprise Information Portal  for Multiplatforms V8.1(program number 5724-B43)\n"
            + "(c) Copyright IBM Corp. 1998, 2002.  All Rights Reserved.\n"
            + "US Government Users Restricted Rights -\n"
            + "Use, duplication or disclosure restricted by GSA ADP Schedule\n"
            + "Contract with IBM Corporation\n";


    // PUBLIC CONSTRUCTOR

    public DKIKFTaxonomy()
    {
    }



    // ADDITIONAL NON-INTERFACE METHODS

    public void init(
        com.ibm.mm.sdk.common.infomining.DKIKFCategory root,
        Timestamp timestamp)
    {
        // This is the only place the timestamp is set, so it reflects the moment this client-side
        // tree was supplied.
        this.root = root;
        this.timestamp = timestamp;
    }

    // DKIKFTaxonomy INTERFACE METHODS

    public com.ibm.mm.sdk.common.infomining.DKIKFCategory getRootCategory()
    {
        return root;
    }


    /**
     * Categories come in pre-order, root first, each parent before its children.
     */
    public com.ibm.mm.sdk.common.infomining.DKIKFCategory[] getCategories()
    {
        Vector vec = new Vector();
        addCategoriesToVector(root, vec);
        return (com.ibm.mm.sdk.common.infomining.DKIKFCategory[]) vec
            .toArray(new com.ibm.mm.sdk.common.infomining.DKIKFCategory[0]);
    }


    public com.ibm.mm.sdk.common.infomining.DKIKFCategory 
        getCategory(String categoryPathString)
        throws DKIKFNoSuchCategoryException
    {
        // The path is split on the current separator.
        return getCategory(buildPathArray(categoryPathString));
    }


    /**
     * The first element must equal the root's name. An empty array fails with an
     * ArrayIndexOutOfBoundsException before any search.
     */
    public com.ibm.mm.sdk.common.infomining.DKIKFCategory
        getCategory(String[] categoryPathArray)
        throws DKIKFNoSuchCategoryException
    {
        // the path has to start with the root category
        if (!root.getName().equals(categoryPathArray[0]))
            throw new DKIKFNoSuchCategoryException(
                9009,
                buildPathString(categoryPathArray));

        // there is at least a root node in the path, so continue from there
        com.ibm.mm.sdk.common.infomining.DKIKFCategory category = findCategory(
            root,
            categoryPathArray,
            1);

        if (category == null)
            throw new DKIKFNoSuchCategoryException(
                9009,
                buildPathString(categoryPathArray));

        return category;
    }


    /**
     * A category from this taxonomy is returned as is. One from another taxonomy is matched by
     * internal ID, and this taxonomy's own instance is returned.
     */
    public com.ibm.mm.sdk.common.infomining.DKIKFCategory
        getCategory(com.ibm.mm.sdk.common.infomining.DKIKFCategory category)
        throws DKIKFNoSuchCategoryException
    {
        // the category already belongs to this taxonomy
        if (((DKIKFTaxonomy) category.getTaxonomy()) == this)
            return category;

        com.ibm.mm.sdk.common.infomining.DKIKFCategory 
            searchResult =
                findCategory(root, ((DKIKFCategory) category).getInternalID());

        if (searchResult == null)
            throw new DKIKFNoSuchCategoryException(
                9009,
                category.getName());

        return searchResult;
    }


    public boolean categoryExists(String categoryPathString)
    {
        return categoryExists(buildPathArray(categoryPathString));
    }


    public boolean categoryExists(String[] categoryPathArray)
    {
        // the path has to start with the root category
        if (!root.getName().equals(categoryPathArray[0]))
            return false;
        if (findCategory(root, categoryPathArray, 1) == null)
            return false;
        return true;
    }


    /**
     * Unlike getCategory, this always searches by internal ID, even for a category of this
     * taxonomy.
     */
    public boolean categoryExists(
        com.ibm.mm.sdk.common.infomining.DKIKFCategory category)
    {
        if (findCategory(root, ((DKIKFCategory) category).getInternalID())
            == null)
            return false;
        return true;
    }


    /**
     * The separator is used both to split path strings and to join them in error messages, so
     * changing it changes how later path strings are read.
     */
    public void setSeparator(char separator)
    {
        this.separator = separator;
    }


    public char getSeparator()
    {
        return separator;
    }


    public Timestamp getTimestamp()
    {
        return timestamp;
    }


    
    
    
    
    // PRIVATE METHODS

    private void addCategoriesToVector(
        com.ibm.mm.sdk.common.infomining.DKIKFCategory category,
        Vector vec)
    {

        vec.add(category);

        com.ibm.mm.sdk.common.infomining.DKIKFCategory [] children =
            category.getChildren();

        for (int i = 0; i < children.length; i++)
            addCategoriesToVector(children[i], vec);
    }


    // note that the String array contains the full path including the
    // root node, so the search starts at the given index
    private com.ibm.mm.sdk.common.infomining.DKIKFCategory
        findCategory(
            com.ibm.mm.sdk.common.infomining.DKIKFCategory startCategory,
            String[] categoryPathArray,
            int merkerIndex)
    {
        // found the category
        if (merkerIndex == categoryPathArray.length)
            return startCategory;

        // Only the first child with a matching name is followed, with no backtracking. Under
        // duplicate sibling names, paths below the later siblings are never found.
        com.ibm.mm.sdk.common.infomining.DKIKFCategory[] children =
            startCategory.getChildren();
        
        // else try the next level
        for (int i = 0; i < children.length; i++)
            if (children[i].getName().equals(categoryPathArray[merkerIndex]))
                return findCategory(
                    children[i],
                    categoryPathArray,
                    merkerIndex + 1);

        // if nothing was found, return null
        return null;
    }


    /**
     * Depth-first search by internal ID. Each child is compared before it is pushed, and the first
     * match found is returned.
     */
    private com.ibm.mm.sdk.common.infomining.DKIKFCategory
        findCategory(
            com.ibm.mm.sdk.common.infomining.DKIKFCategory startCategory, 
            String pathID)
    {

        // base case - the start category is it
        if (((DKIKFCategory) startCategory).getInternalID().equals(pathID))
            return startCategory;

        // stack-based traversal of the subtree
        Stack stack = new Stack();
        stack.push(startCategory);

        while (!stack.empty())
        {
            com.ibm.mm.sdk.common.infomining.DKIKFCategory[] children =
                ((com.ibm.mm.sdk.common.infomining.DKIKFCategory) stack.pop())
                    .getChildren();
            
                for (int i = 0; i < children.length; i++)
                {
                    if (((DKIKFCategory) children[i])
                        .getInternalID()
                        .equals(pathID))
                        return children[i];
                    else
                        stack.push(children[i]);
                }
        }
        
        // if nothing was found, return null
        return null;
    }


    private String buildPathString(String[] categoryPathArray)
    {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < categoryPathArray.length; i++)
        {
            sb.append(categoryPathArray[i]);
            if (i < categoryPathArray.length - 1)
                sb.append(separator);
        }
        return sb.toString();
    }


    private String[] buildPathArray(String categoryPathString)
    {
        char[] cArray = { separator };
        // StringTokenizer skips empty tokens, so "/Root//A/" yields {"Root", "A"}. An empty string
        // yields an empty array.
        StringTokenizer st =
            new StringTokenizer(categoryPathString, new String(cArray));

        String[] stringArray = new String[st.countTokens()];

        for (int i = 0; i < stringArray.length; i++)
            stringArray[i] = st.nextToken();

        return stringArray;
    }
}
