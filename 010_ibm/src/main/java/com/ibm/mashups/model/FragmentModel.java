package com.ibm.mashups.model;

import com.ibm.mashups.exceptions.ObjectNotFoundException;
import com.ibm.mashups.fragment.FragmentNode;

/**
 * The markup fragment of a page.
 */
public interface FragmentModel {

    public FragmentNode getRoot() throws ObjectNotFoundException;
}
