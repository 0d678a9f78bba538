package com.ibm.mashups.model;

import com.ibm.mashups.exceptions.ModelException;
import com.ibm.mashups.fragment.FragmentNode;

/**
 * The markup fragment of a page.
 */
public interface FragmentModel {

    public FragmentNode getRoot() throws ModelException;
}
