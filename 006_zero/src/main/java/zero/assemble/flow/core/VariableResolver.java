package zero.assemble.flow.core;

import java.io.Serializable;
import java.util.Map;

/**
 * {@code VariableResolver} is resolver used to resolve the variable got from
 * the evaluation of an {@code Expression} used in the core of the process flow modelling
 * 
 * @see {@code Expression} 
 */

public interface VariableResolver extends Serializable {

	static final String COPYRIGHT =
		"Licensed Materials - Property of Example Corp. - All Rights reserved.";

	/**
	 * get variable object of the specified name
	 * 
	 * @param name the variable name
	 * @return the value of a variable, it may be null is no value associated.
	 */
	
	<T> T getVariable(String name);

	/**
	 * set varriable with the specified name and value
	 * 
	 * @param name the variable name
	 * @param value the variable value
	 */
	
	void setVariable(String name, Object value);
	

	/**
	 * unset the variable by name.
	 * 
	 * @param name the variable name.
	 */
	
	void unsetVariable(String name);
	
	/**
	 * check if variable specified name is existed already.
	 * 
	 * @param name the variable name
	 * @return true if the variable already in the current context, otherwise not.
	 */
	
	boolean hasVariable(String name);
	
	/**
	 * get all the variables of the current context.
	 * 
	 * @return a collection of the variables in current context
	 */
	
	Map<String, Object> getVariables();
}
