package com.ibm.mm.beans;

import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKNVPair;
import com.ibm.mm.sdk.common.DKPredefinedValues;
import com.ibm.mm.sdk.common.DKSearchCriteria;

import java.io.Serializable;
import java.util.Vector;

/**
 * @serial exclude
 */

public class CMBSTCriterion implements Serializable
{
	/**
	 *	Field CMB_CRIT_TYPE_PARAMETRIC
	 */
	public static final int CMB_CRIT_TYPE_PARAMETRIC		= 1;

	/**
	 *	Field CMB_CRIT_TYPE_TEXT
	 */
	public static final int CMB_CRIT_TYPE_TEXT				= 2;

		/**
		 *	Constructor CMBSTCriterion
		 */
		public CMBSTCriterion()
		{
			// Each bean made this way owns a new, empty search criteria object, and its exception
			// support reports with this bean as the source.
			super();
			errSupport = new CMBExceptionSupport(this);
			_stCrit = new DKSearchCriteria();
		}

	/**
	 * The given criteria object is stored as is, so changes through this bean show up in every
	 * other holder of that object. A null argument is not checked, and every accessor below would
	 * then throw NullPointerException.
	 */
	CMBSTCriterion(
		DKSearchCriteria stCrit)
		{
			super();
			errSupport = new CMBExceptionSupport(this);
			_stCrit = stCrit;
		}

		/**
		 *	Returns the name of the search criterion.
		 *
		 *	@return java.lang.String
		 */
		public String getName()
		{
			return(_stCrit.getName());
		}

		/**
		 *	Set the name of the search criterion.
		 *
		 *	@param name  Name of the search criterion.
		 */
		public void setName(
		String name)
		{
			_stCrit.setName(name);
		}

		/**
		 *	The method get the name of the attribute.
		 *
		 *	@return java.lang.String
		 */
		public String getAttrName()
		{
			return(_stCrit.getAttrName());
		}

		/**
		 *	The method set the name of the attribute.
		 *
		 *	@param attrName java.lang.String
		 */
		public void setAttrName(
		String attrName)
		{
			_stCrit.setAttrName(attrName);
		}

		/**
		 *	This is a property that gets the type of the attribute.
		 *
		 *	@return short
		 */
		public short getAttrType()
		{
			return(_stCrit.getDataType());
		}

		/**
		 *	This is a property that sets the type of the attribute.
		 *
		 *	@param attrType short
		 */
		public void setAttrType(
		short attrType)
		{
			_stCrit.setDataType(attrType);
		}

		/**
		 *	The method gets the entity name.
		 *
		 *	@return java.lang.String
		 */
		public String getEntityName()
		{
			return(_stCrit.getEntityName());
		}

		/**
 		 *	The method gets the type of the search template criterion object.
  	 *
		 *	@return int
		 */
		public int getType()
		{
			// Only the underlying codes 1 and 2 are told apart; any other code reports as
			// parametric.
			switch(_stCrit.getType())
			{
				case 1:	// parametric search
				return(CMB_CRIT_TYPE_PARAMETRIC);

		    case 2:	// text search
				return(CMB_CRIT_TYPE_TEXT);

				default:
				return(CMB_CRIT_TYPE_PARAMETRIC);
			}	// switch
		}

		/**
		 *	The method sets the type of the search template criterion
		 *	object.
		 *
 		 *	@param type int
		 */
		public void setType(
		int type)
		{
			// Only the two CMB_CRIT_TYPE constants are mapped; any other value leaves the
			// underlying type as it was, with no error.
			switch(type)
			{
				case	CMB_CRIT_TYPE_PARAMETRIC:
				_stCrit.setType((short) 1);
				break;
				case	CMB_CRIT_TYPE_TEXT:
				_stCrit.setType((short) 2);
				break;
			}	// switch
		}

		/**
		 *	The method gets the display name of the search
		 *	template criterion object.
		 *
 		 *	@return java.lang.String
		 */
		public String getDisplayName()
		{
			return(_stCrit.getDisplayName());
		}

		/**
		 *	The method set the display name of the search
		 *	template criterion object.
		 *
 		 *	@param stCritDisplayName java.lang.String
		 */
		public void setDisplayName(
		String stCritDisplayName)
		{
			try
			{
				_stCrit.setDisplayName(stCritDisplayName);
			}
			catch (DKException e)
			{
				// The failure goes to the exception listeners instead of the caller, so this
				// setter never throws a checked exception.
				errSupport.fireCMBException(e);
			}
		}

		/**
		 *	The method gets the display width of the search
		 *	template criterion object, in characters.
		 *
 		 *	@return short
		 */
		public short getDisplayWidth()
		{
			return(_stCrit.getDisplayWidth());
		}

		/**
		 *	The method sets the display width of the search
		 *	template criterion object, in characters.
		 *
 		 *	@param stCritDisplayWidth short
		 */
		public void setDisplayWidth(
		short stCritDisplayWidth)
		{
			_stCrit.setDisplayWidth(stCritDisplayWidth);
		}

		/**
		 *	The method returns the name of the search template object.
		 *
 		 *	@return java.lang.String
		 */
		public String getTemplateName()
		{
			// The template name lives only in this bean, not in the wrapped criteria. It starts as
			// an empty string, even when the package constructor wraps an existing object.
			return(_stName);
		}

		/**
		 *	The method sets the name of the search template object.
		 *
 		 *	@param searchTemplateName java.lang.String
		 */
		public void setTemplateName(
		String searchTemplateName)
		{
			_stName = searchTemplateName;
		}

		/**
		 *	The method returns the default values of the search
		 *	criterion object.
		 *
 		 *	@return java.lang.String[]
		 */
		public String[] getDefaultValue()
		{
			// Text criteria keep their defaults in the value list, so which array comes back
			// depends on the type.
			int type = getType();

			if (type == CMB_CRIT_TYPE_PARAMETRIC)
			{
				return(_stCrit.getDefaultValues());
			}
			else if (type == CMB_CRIT_TYPE_TEXT)
			{
				return(_stCrit.getValues());
			}

			return(new String[0]);
		}

		/**
		 *	The method returns the default value of the search template criterion object.
		 *	@return java.lang.String
		 *	@param index  Index of element to be returned.
		 *	@exception ArrayIndexOutOfBoundsException  An array index out of bound exception is thrown if the index is larger than the size of the array.
		 */
		public String getDefaultValue(
		int index) throws ArrayIndexOutOfBoundsException
		{
			// Unlike getDefaultValue(), this always reads the default values, even for a text
			// criterion. Indexes below zero or past the end throw with the offending index.
			String array[] = _stCrit.getDefaultValues();

			if (index >= 0 && index < array.length)
				return(array[index]);
			else
				throw new ArrayIndexOutOfBoundsException(index);
		}

		/**
		 *	The method set the default values of the search
		 *	criterion object.
		 *
 		 *	@param stCritDefaultValue java.lang.String[]
		 */
		public void setDefaultValue(
		String stCritDefaultValue[])
		{
			try
			{
				_stCrit.setDefaultValues(stCritDefaultValue);
			}
			catch (Exception e)
			{
				errSupport.fireCMBException(e);
			}
		}

		/**
		 *	The method returns the predefined values of the search
		 *	template criterion object.
		 *	@return java.lang.String[]
		 */
		public  String[] getPredefinedValues()
		{
			try
			{
				// The cache is cleared first, so if the lookup fails or finds no blocks it stays
				// null and the indexed getter tries again.
				_predefValues = null;
				Vector blocks = _stCrit.getPredefinedValuesI();
				if (blocks.size() == 0)
				{
					return(new String[0]);
				}
				// Only the first block is read, and only the pair names are taken. For example,
				// pairs (A, x) and (B, y) give {"A", "B"}.
				DKPredefinedValues pdValues = (DKPredefinedValues) blocks.elementAt(0);
				Vector nvPairs = pdValues.getValuePairsI();
				_predefValues = new String[nvPairs.size()];
				for (int i = 0; i < nvPairs.size(); i ++)
				{
					DKNVPair nvPair = (DKNVPair) nvPairs.elementAt(i);
					_predefValues[i] = nvPair.getName();
				}
				// The caller gets a copy, so editing the returned array does not change the cache
				// used by getPredefinedValues(int).
				String[] tmpValues = new String[_predefValues.length];
				System.arraycopy(_predefValues,0,tmpValues,0,_predefValues.length);
				return tmpValues;
			}
			catch (Exception e)
			{
				// Any failure goes to the exception listeners and gives an empty array rather
				// than an exception.
				errSupport.fireCMBException(e);
				return(new String[0]);
			}
		}

		/**
		 *	The method returns one predefined value, loading the values first if needed.
		 *	@return java.lang.String
		 *	@param index  Index of the element to be returned.
		 */
	   public String  getPredefinedValues(
	   int index)
			{
				// The values are loaded only when the cache is null. Once filled, the cache is not
				// refreshed here; calling getPredefinedValues() reloads it.
				if (_predefValues == null)
					getPredefinedValues();
				// A null cache, from no blocks or a failed lookup, is reported as an index out of
				// bounds.
				if (_predefValues == null || index >= _predefValues.length)
					throw new ArrayIndexOutOfBoundsException(index);
				else
					return _predefValues[index];
			}
		/**
		 *	The method gets the default operator of the search
		 *	criterion object.
		 *
 		 *	@return short
		 */
		public short getDefaultOperator()
		{
			return(_stCrit.getDefaultOperator());
		}

		/**
		 *	The method sets the default operator of the search
		 *	criterion object.
		 *
     *	@param stCritDefaultOperator short
		 */
		public void setDefaultOperator(
		short stCritDefaultOperator)
		{
			_stCrit.setDefaultOperator(stCritDefaultOperator);
		}

		/**
		 *	The method gets the valid operators of the search
		 *	criterion object.
		 *
     *	@return short[]
		 */
		public short[] getValidOperators()
		{
			return(_stCrit.getValidOperators());
		}

		/**
		 *	The method sets the valid operators of the search
		 *	criterion object.
		 *
 		 *	@param stCritValidOperators short[]
		 */
		public void setValidOperators(
		short stCritValidOperators[])
		{
			try
			{
				_stCrit.setValidOperators(stCritValidOperators);
			}
			catch (DKException e)
			{
				errSupport.fireCMBException(e);
			}
		}

		/**
		 *	The method returns the operator for the compare.
		 *
     *	@return short
     */
		public short getOperator()
		{
			return(_stCrit.getOperator());
		}

		/**
		 *	The method set the operator for the compare.
		 *
     *	@param stCritOperator short
     */
		public void setOperator(
		short stCritOperator)
		{
			_stCrit.setOperator(stCritOperator);
		}

		/**
		 *	The method returns the value of the search criteria.
		 *
     *	@return java.lang.String
     */
		public String getValue()
		{
			// Only the first value is returned; a null or an empty array both give null.
			String array[] = _stCrit.getValues();

			if (array == null)
				return(null);
			else if (array.length == 0)
				return (null);
			else
				return(array[0]);
		}

		/**
		 *	The method sets the value of the search criteria.
		 *
     *	@param stCritValue java.lang.String
     */
		public void setValue(
		String stCritValue) throws IllegalArgumentException
		{
			// Null is rejected before the criteria is touched. Any other value replaces all
			// existing values with a one-element array.
			if (stCritValue == null)
				throw new IllegalArgumentException();
			try
			{
				_stCrit.setValues(new String[] {stCritValue});
			}
			catch (Exception e)
			{
				errSupport.fireCMBException(e);
			}
		}

		/**
		 *	The method returns the values of the search criteria.
		 *
     *	@return java.lang.String[]
     */
		public String[] getValues()
		{
			return(_stCrit.getValues());
		}

		/**
		 *	The method returns the values of the search criteria.
		 *
     *	@return Java.lang.string
     *  @param index  Index of the element to be returned.
     */
		public String getValues(
		int index)
		{
			// There is no range check here: a bad index throws from the array access, and a null
			// value array throws NullPointerException.
			String array[] = _stCrit.getValues();
			return(array[index]);
		}

		/**
		 *	The method sets the values of the search criteria.
		 *
     *	@param stCritValues java.lang.String[]
     */
		public void setValues(
		String stCritValues[]) throws IllegalArgumentException
		{
			// A null or empty array is rejected at once; failures inside the criteria go to the
			// exception listeners instead.
			if (stCritValues == null || stCritValues.length == 0)
				throw new IllegalArgumentException();
			try
			{
				_stCrit.setValues(stCritValues);
			}
			catch (Exception e)
			{
				errSupport.fireCMBException(e);
			}
		}

		/**
		 *	The method set true to enable the search on this criteria.
		 *
     *	@param stCritQueryable boolean
     */
		public void setQueryable(
		boolean stCritQueryable)
		{
			_stCrit.setQueryable(stCritQueryable);
		}

		/**
		 *
     *	@return Indicates if this criteria is enabled for search or not.
     */
		public boolean isQueryable()
		{
			return(_stCrit.isQueryable());
		}

		/**
		 *	The method set true to enable the display of the item.
		 *	@param stCritDisplay boolean Indicates if the attribute is available for visualization.
		 *	@return void
		 */
		public void setDisplayable(
		boolean stCritDisplay)
		{
			_stCrit.setDisplayable(stCritDisplay);
		}

		/**
		 *	Property isDisplayable.
     *	@return boolean Indicates whether the search criterion is available for display.
		 *
		 */
		public boolean isDisplayable()
		{
			return(_stCrit.isDisplayable());
		}

		/**
		 *	The method gets the relative position of this search criterion on
                the query form. Criteria having smaller values are rendered on
                queryForm before criteria wiht larger values. Criteria with
                duplicate values render in arbitrary order. Use the
                setCriteriaPosition() property method to set this property.
		 *	@return short   Positon of this search criterion object.
		 */
		public short getCriteriaPosition()
		{
			return(_stCrit.getCriteriaPosition());
		}

		/**
		 *	The method set the relative position of this search criterion object on the query form.
		 *	@param stCritPosition  Position of this search criterion object.
			Criteria having smaller values are rendered on the query form before the criteria with larger values. Criteria with duplicated values are rendered in arbitrary order.
		 */
		public void setCriteriaPosition(
		short stCritPosition)
		{
			_stCrit.setCriteriaPosition(stCritPosition);
		}

		/**
		 *	The method returns the display position of this search criterion object.
		 *	@return short   Position of this search criterion object.
		 *	This is a property that describes relative position of this search criterion object on the query resulte.
		 * 	Criteria having smaller values are rendered on the query result before the criteria with larger values. Criteria with duplicated values are rendered in arbitrary order.
		 */
		public short getDisplayPosition()
		{
			return(_stCrit.getDisplayPosition());
		}

		/**
		 *	The method sets the display position of this search criterion object.
		 *	@param stCritDisplayPosition  Position of this search criterion object.
		 */
		public void setDisplayPosition(
		short stCritDisplayPosition)
		{
			_stCrit.setDisplayPosition(stCritDisplayPosition);
		}

		/**
		 *	The method clears the value of the search criterion object.
		 *
     *	@return void
		 */
		public void clearSearchData()
		{
			_stCrit.clearSearchData();
		}

	public String toString()
		{
			// Every value is followed by ", ", including the last, so {"a", "b"} gives "a, b, ".
			String values = new String();
			String[] stCrit = _stCrit.getValues();
			if (stCrit != null)
			{
				for (int loop = 0; loop < stCrit.length; loop++)
				{
					values += stCrit[loop] + ", ";
				}
			}

			return "com.ibm.mm.CMBSTCriterion[" +
				"search template name=" + _stName +
				"isDisplayable=" + _stCrit.isDisplayable() +
				"isQueryable=" + _stCrit.isQueryable() +
				"entity name=" + _stCrit.getEntityName() +
				"search criteria type=" + _stCrit.getType() +
				"attr name=" + _stCrit.getAttrName() +
				"attr type=" + _stCrit.getDataType() +
				"attr values=" + values +
				"]";
		}

	/**
	 * This returns the wrapped object itself, not a copy, so callers in the package share its
	 * state.
	 */
	DKSearchCriteria getCriterionImpObj()
		{
			return _stCrit;
		}

	private DKSearchCriteria _stCrit = null;
  /**
   * The cache is transient, so it is null after deserialization and the indexed getter reloads it
   * on first use.
   */
  private transient String[] _predefValues = null;
	private CMBExceptionSupport errSupport = null;

	private String _stName = "";

	private static final String copyright = "Examplecorp Confidential\nOCO Source Materials\n\nExamplecorp DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n(c ) Copyright Examplecorp Corp. 1998,2004.\n\nThe source code for this program is not published or otherwise divested of its trade secrets, \nirrespective of what has been deposited with the U.S. Copyright Office.\n";

}
