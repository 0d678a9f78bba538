package com.ibm.mashups.fragment;

import com.ibm.mashups.Identifiable;

/**
 * A node of a page's fragment model; the root of a page that has markup is a {@link FragmentNode}.
 */
public interface BaseNode extends Identifiable {
}
