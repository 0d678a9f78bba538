package com.ibm.mm.sdk.internal.ql;

import java.util.Vector;

class SortSpecList {

	SortSpecList(Vector arg1, int left, int right)
	{
		sortSpecs = arg1;
		this.left = left;
		this.right = right;
	}

	void addSortSpec(SortSpec spec, int left, int right)
	{
		// Only the first spec added moves the left edge, while every addition stretches the right
		// edge to cover it.
		if (sortSpecs.size() == 0) this.left = left;
		this.right = right;
		sortSpecs.addElement(spec);
	}



	int left()
	{
		return left;
	}

	int right()
	{
		return right;
	}



	Vector  sortSpecs;					// vector of SortSpec objects

    int left, right;			// the left/right position of the sortspeclist within the query string

}
