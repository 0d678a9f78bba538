package com.ibm.mm.sdk.internal.ql;

class SortSpec {

	SortSpec(Expression arg1, String arg2, int left, int right)
	{
		expression = arg1;
		order = arg2;
		this.left = left;
		this.right = right;
	}

	/**
	 * Used when the query names no order; the spec then sorts ascending.
	 */
	SortSpec(Expression arg1, int left, int right)
	{
		expression = arg1;
		order = "ASCENDING";
		this.left = left;
		this.right = right;
	}



	int left()
	{
		return left;
	}

	int right()
	{
		return right;
	}



	Expression expression;				// an Expression object

	String     order;					// either 'ASCENDING' or 'DESCENDING'

    int left, right;			// the left/right position of the sortspec within the query string

}
