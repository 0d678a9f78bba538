package com.ibm.mm.sdk.server.infomining.model;

/**
 * An instance of this class is used in a one-to-one relationship with an
 * instance of the parser. The class contains the actions associated with the
 * grammar rules; the parser's tables hold no rules, so there is none here.
 */
class CUP$IkfQueryParser$actions {

	/**
	 * The constructor creates an actions object related to a
	 * specific instance of the parser.
	 *
	 * @param  parser the parser object that the constructed object is related to
	 */
	CUP$IkfQueryParser$actions(IkfQueryParser parser) {
	}

	/**
	 * The method does the action associated with the grammar rule specified by
	 * the production number <code>production_num</code>.
	 *
	 * @param  production_num the action (grammar rule) number
	 * @param  lrParser lr_parser instance
	 * @param  stack symbol stack
	 * @param  top index of the top of the symbol stack
	 * @return the symbol produced by the reduction
	 */
	public final java_cup.runtime.Symbol CUP$IkfQueryParser$do_action(
	int production_num,
	java_cup.runtime.lr_parser lrParser,
	java.util.Stack stack,
	int top) throws java.lang.Exception {
		switch (production_num)	{
			default:
				throw new Exception("Invalid action number found in internal parse table");
		}
	}
}
