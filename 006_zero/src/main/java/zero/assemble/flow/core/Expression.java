package zero.assemble.flow.core;

import java.io.Serializable;
import java.util.Collection;

/**
 * {@code Expression} is used to represent the condition/expression in the process flow modelling.
 */

public interface Expression extends Serializable {

	static final String COPYRIGHT =
		"Licensed Materials - Property of Example Corp. - All Rights reserved.";

	/**
	 * evaluate this expression
	 * 
	 * @param resolver the current {@code VariableResolver} used to resolve the variable during the evaluation.
	 * @return the result of this expression
	 */

	<T> T eval(VariableResolver resolver);
	
	/**
	 * get the expression string.
	 */
	
	String getExpression();
	
	
	/**
	 * get all the data dependencies if any
	 */
	
	Collection<String> getDataDependencies();
}
