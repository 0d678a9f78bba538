package com.ibm.mm.sdk.common;

import java.io.Serializable;

/**
 * Collection that can be queried through evaluate(). _ds is transient, so after deserialization it
 * is null until setDatastore is called.
 */
public abstract class dkQueryableCollection extends DKSequentialCollection
	implements dkQueryEvaluator, Serializable	
{
	/**
	 * Constructor. Constructs an empty collection.
	 */	
	public dkQueryableCollection(dkDatastore ds)
	{ 
		super(); 
		this._ds = ds; 
	} 

	/**
	 *  Default constructor.
	 */	
	public dkQueryableCollection()
	{ 
		super(); 
	} 

	/**
	 * Constructor to create a new collection using another collection.
	 * @param c Source collection.
	 */
	public dkQueryableCollection( dkQueryableCollection c )
		                            throws DKUsageError
	{
		super( c );
		// The copy shares the source's datastore reference rather than a separate instance.
		_ds = c._ds;
	}

	/**
	 * Evaluate the expression {@code qExpr} with optional evaluator 
	 * parameters {@code ps}. The expression language and available evaluator 
	 * parameters are unique to the object dependant subclass implementation.
	 * @param qExpr The expression to be evaluated.
	 * @param options Evaluation options.
	 * @param ps Evaluation parameters.
	 * @return the result of the expression evaluation.
     * @exception DKException
     * @exception Exception
	 */
	public abstract Object evaluate( String qExpr, short options, DKNVPair ps[] )
										throws DKException, Exception;

	/**
	 * Gets the dkDatastore associated with this dkQueryableCollection
	 * @return ds
	 */
	public dkDatastore datastore()
	{
		// Same result as getDatastore(); both read _ds directly.
		return _ds;
	}
	
	/**
   * Gets the dkDatastore associated with this dkQueryableCollection.
   * @return ds
   */
	public dkDatastore getDatastore()
	{
		return _ds;
	}

	/**
   * Sets the dkDatastore associated with this dkQueryableCollection.
   * @param ds
   */
	public void setDatastore( dkDatastore ds )
	{
    _ds = ds;
	}  

	// The reference to the dkDatastore object.
  protected transient dkDatastore _ds = null;    
}
