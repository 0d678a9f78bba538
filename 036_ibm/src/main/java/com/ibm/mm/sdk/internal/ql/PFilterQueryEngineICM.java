/*
 * Decides whether a component type view has a filter and, if it does, turns the view's stored
 * filter into a comparison node that can be added to a query. The outer engine keeps the query
 * engine and datastore definition given at construction. isFilteringNecessary reads the view's
 * filter flag unless the query engine treats the id as a system component, and
 * verifyThatViewIsFiltered raises an error when that answer is false. getFilter runs that check,
 * then reads the filter attribute, operator and compare value into a PFilterICM, whose getXqpe
 * builds an equality between an attribute step and a typed literal. Errors are raised by
 * constructing PQExceptionHelperICM, whose constructors always throw.
 */
package com.ibm.mm.sdk.internal.ql;

import com.ibm.mm.sdk.common.DKAttrDefICM;
import com.ibm.mm.sdk.common.DKComponentTypeViewDefICM;
import com.ibm.mm.sdk.common.DKDatastoreDefICM;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKQueryException;
import com.ibm.mm.sdk.internal.PLogAccessorICM;
import com.ibm.mm.sdk.logtool.dkLog;
import com.ibm.mm.sdk.server.DKDatastoreICM;

import java.util.Vector;

/**
 * Engine used to handle filtered component type views in the query execution.
 *
 */
final class PFilterQueryEngineICM
{
	/**
	 * Used for the system-component test and for listing and remapping component ids; set once in
	 * the constructor.
	 */
	private PQueryEngineICM _queryEngine         = null;
	/**
	 * Source of view definitions and of attribute ids looked up by name.
	 */
	private DKDatastoreDefICM _dsDef             = null;

	private dkLog logger = null;



	private static final String copyright =
		"\n\nLicensed Materials - Property of Acme Software\n" +
		"Acme Software DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n" +
		"(C) Copyright Acme Software 1998, 2004. All Rights Reserved.\n" +
		"US Government Users Restricted Rights - Use, duplication or\n" +
		"disclosure restricted by GSA ADP Schedule Contract with Acme Software.\n\n";



	PFilterQueryEngineICM( PQueryEngineICM queryEngine, DKDatastoreDefICM datastoreDef )
	{
		// The logger is bound to this definition's datastore, so datastoreDef must be non-null and
		// getDatastore must return a DKDatastoreICM, or the cast fails.
		PLogAccessorICM plogger = new PLogAccessorICM( (DKDatastoreICM)datastoreDef.getDatastore(), "PFilterQueryEngineICM" );
		logger = plogger.getLogger();

		if( logger.isEnabled_trace() )
		{
			logger.trace( " + PFilterQueryEngineICM.PFilterQueryEngineICM(-) " );
			logger.trace( "parm queryEngine: " + queryEngine );
			logger.trace( "parm datastoreDef: " + datastoreDef );
		}


		_queryEngine = queryEngine;
		_dsDef = datastoreDef;

		logger.trace( " - PFilterQueryEngineICM.PFilterQueryEngineICM(-) " );
	}



	/**
	 * Returns true only when the query engine does not treat the id as a system component and the
	 * view definition reports a filter set; system components return false with no view lookup.
	 */
	boolean isFilteringNecessary( int compTypeViewId ) throws DKQueryException, DKException, Exception
	{
		if( logger.isEnabled_trace() )
		{
			logger.trace( " + PFilterQueryEngineICM.isFilteringNecessary(compTypeViewId)" );
			logger.trace( "parm compTypeViewId: " + compTypeViewId );
		}



		// Reject component type view IDs that are not valid input here.
		if( compTypeViewId == -209
			|| compTypeViewId == -210 ||
			compTypeViewId == -211 ||
			compTypeViewId == -214 ||
			compTypeViewId == -216 ||
			compTypeViewId == -301 ||
			compTypeViewId == -302 ||
			compTypeViewId == -303 ||
			compTypeViewId == -304 )
		{
			String message = "Invalid input component type view ID = " + compTypeViewId;
			logger.error( message );

			// Constructing the helper throws a DKQueryException with code 5002, so none of these
			// ids reaches the view lookup below.
			new PQExceptionHelperICM( 5002 );
		}



		boolean isFiltered = false;

		// If it is some known SYS component type view, do not do the check.
		if( !_queryEngine.isSysComp(compTypeViewId) )
		{
			DKComponentTypeViewDefICM compTypeView = (DKComponentTypeViewDefICM) _dsDef.retrieveComponentTypeView( compTypeViewId );
			if( compTypeView == null )
			{
				String message = "Cannot retrieve the view for compTypeViewId = " + compTypeViewId;
				logger.error( message );

				// The helper throws here, so isFilterSet is never called on a null view.
				new PQExceptionHelperICM( 5002 );
			}

			isFiltered = compTypeView.isFilterSet();
		}



		if( logger.isEnabled_debug() )
			logger.debug( "return isFiltered?: " + isFiltered );

		logger.trace( " - PFilterQueryEngineICM.isFilteringNecessary(compTypeViewId)" );
		return isFiltered;
	}			// isFilteringNecessary()



	/**
	 * Serves as a precondition check: it returns normally only for views that isFilteringNecessary
	 * reports as filtered, and throws code 5002 for every other view, system components included.
	 */
	void verifyThatViewIsFiltered( int compTypeViewId ) throws DKQueryException, DKException, Exception
	{
		if( logger.isEnabled_trace() )
		{
			logger.trace( " + PFilterQueryEngineICM.verifyThatViewIsFiltered(compTypeViewId)" );
			logger.trace( "parm compTypeViewId: " + compTypeViewId );
		}



		if( !isFilteringNecessary(compTypeViewId) )
		{
			String message = "Component type view with ID = " + compTypeViewId + " is NOT filtered, but is expected to be filtered.";
			logger.error( message );

			new PQExceptionHelperICM( 5002 );
		}


		logger.trace( " - PFilterQueryEngineICM.verifyThatViewIsFiltered(compTypeViewId)" );
	}



	/**
	 * Builds the filter in a fixed order: check that the view is filtered, fetch it again, read
	 * the filter attribute's name, id, operator, compare value and type, then map the type and the
	 * operator. For example, a filter attribute with type 10 and operator 1 yields
	 * FILTER_ATTR_TYPE_DOUBLE with operator "=".
	 */
	PFilterICM getFilter( int compTypeViewId ) throws DKException, Exception
	{
		if( logger.isEnabled_trace() )
		{
			logger.trace( " + PFilterQueryEngineICM.getFilter(compTypeViewId)" );
			logger.trace( "parm compTypeViewId: " + compTypeViewId );
		}



		// Dont bother actually retrieving filter info about this view if we know it is not filtered
		verifyThatViewIsFiltered( compTypeViewId );



		// The view is fetched a second time; verifyThatViewIsFiltered has already thrown if this
		// lookup yields null, so it is not checked again.
		DKComponentTypeViewDefICM compTypeView = (DKComponentTypeViewDefICM) _dsDef.retrieveComponentTypeView( compTypeViewId );

		String filterAttrName = compTypeView.getFilterAttrName();
		if( logger.isEnabled_debug() )
			logger.debug( "filterAttrName: " + filterAttrName );

		// The definition comes from the view, while the attribute id below comes from the
		// datastore definition under the same name.
		DKAttrDefICM filterAttrDef = (DKAttrDefICM) (compTypeView.retrieveAttr( filterAttrName ));
		if( filterAttrDef == null )
		{
			String message = "Cannot retrieve the attribute definition for filterAttr with name " + filterAttrName;
			logger.error( message );

			// Throws, so getViewOperator below never runs on a null definition.
			new PQExceptionHelperICM( 5002 );
		}
		int filterAttrId = _dsDef.getAttrIdByName( filterAttrName );

		short filterCompareOperator = filterAttrDef.getViewOperator();

		String filterCompareValue = filterAttrDef.getViewCompareValue();

		// Map the type of the filter attribute to the restricted kinds of types we can use for filtering.
		short cmAttrType = filterAttrDef.getType();
		int filterAttrType = 0;		// dummy init to quiet the compiler
		// Any type code not listed here or in the next branch falls to FILTER_ATTR_TYPE_LONG, so
		// that attribute's compare value must later parse as a long in getXqpe.
		if( (cmAttrType == 2)
			|| (cmAttrType == 2)
			|| (cmAttrType == 1)
			|| (cmAttrType == 1)
			|| (cmAttrType == 19)
			|| (cmAttrType == 25)
			|| (cmAttrType == 7)
			|| (cmAttrType == 9)
			|| (cmAttrType == 8) )
		{
			filterAttrType = PFilterICM.FILTER_ATTR_TYPE_STRING;
		}
		else if( (cmAttrType == 10)
				 || (cmAttrType == 6) )
		{
			filterAttrType = PFilterICM.FILTER_ATTR_TYPE_DOUBLE;
		}
		else
		{
			filterAttrType = PFilterICM.FILTER_ATTR_TYPE_LONG;
		}



		// Right now, just handle equals filtering.
		String filterCompareOperatorForXqpe = null;
		// Only operator code 1 is accepted and mapped to "="; every other code throws 5002, so
		// each filter built here carries "=".
		if( filterCompareOperator == 1 )
			filterCompareOperatorForXqpe = "=";
		else
		{
			String message = "Currently unsupported filterCompareOperator = " + filterCompareOperator;
			logger.error( message );

			new PQExceptionHelperICM( 5002 );
		}



		PFilterICM filter = new PFilterICM( compTypeViewId,
											filterAttrName,
											filterAttrId,
											filterAttrType,
											filterCompareOperator,
											filterCompareOperatorForXqpe,
											filterCompareValue,
											cmAttrType );

		logger.trace( " - PFilterQueryEngineICM.getFilter(compTypeViewId)" );
		return filter;
	}			// getFilter()



	/**
	 * Takes the query engine's component list for the arguments true and -2, then rewrites that
	 * same vector in place from view ids to component type ids before returning it.
	 */
	Vector getRootFilterCompTypeIds() throws DKQueryException, DKException, Exception
	{
		logger.trace( " + PFilterQueryEngineICM.getRootFilterCompTypeIds()" );


		Vector candidateFilterCompTypeIds = _queryEngine.getAllComponents( true, -2 );
		_queryEngine.remapCompTypeViewIdsToCompTypeIds( candidateFilterCompTypeIds );

		logger.trace( " - PFilterQueryEngineICM.getRootFilterCompTypeIds()" );
		return candidateFilterCompTypeIds;
	}			// getRootFilterCompTypeIds()



	/**
	 * Same pattern as getRootFilterCompTypeIds, but it starts from the query engine's list of
	 * components with references, called with false and -2.
	 */
	Vector getBackwardRefTraversalFilterCompTypeIds() throws DKQueryException, DKException, Exception
	{
		logger.trace( " + PFilterQueryEngineICM.getBackwardRefTraversalFilterCompTypeIds()" );


		Vector candidateFilterCompTypeIds =
			_queryEngine.getAllComponentsWithReferences( false, -2 );

		_queryEngine.remapCompTypeViewIdsToCompTypeIds( candidateFilterCompTypeIds );

		logger.trace( " - PFilterQueryEngineICM.getBackwardRefTraversalFilterCompTypeIds()" );
		return candidateFilterCompTypeIds;
	}			// getBackwardRefTraversalFilterCompTypeIds()





	/**
	 * Holds one view's filter after construction; getXqpe turns it into an "attribute operator
	 * literal" comparison at a given source position.
	 */
	static final class PFilterICM
	{
		// Enums for the types which we can filter on.
		static final int FILTER_ATTR_TYPE_STRING = -1;
		static final int FILTER_ATTR_TYPE_DOUBLE = -2;
		static final int FILTER_ATTR_TYPE_LONG   = -3;


		private dkLog logger = null;


		private int _compTypeViewId            = 0;
		private String _filterAttrName         = null;
		private int _filterAttrId              = 0;
		private int _filterAttrType            = 0;
		private short _filterCompareOperator   = 0;
		private String _filterCompareOperatorForXqpe = null;
		private String _filterCompareValue     = null;
		/**
		 * The attribute's own type code is kept next to _filterAttrType because
		 * needDatetimeMapping decides on it.
		 */
		private final short _cmAttrType;



		PFilterICM( int compTypeViewId,
					String filterAttrName,
					int filterAttrId,
					int filterAttrType,
					short filterCompareOperator,
					String filterCompareOperatorForXqpe,
					String filterCompareValue,
					short cmAttrType )
		{
			// Unlike the outer class, this logger is obtained without a datastore.
			PLogAccessorICM plogger = new PLogAccessorICM( "PFilterICM" );
			logger = plogger.getLogger();

			if( logger.isEnabled_trace() )
			{
				logger.trace( " + PFilterICM.PFilterICM(-)" );
				logger.trace( "parm compTypeViewId: " + compTypeViewId );
				logger.trace( "parm filterAttrName: " + "<<" + filterAttrName + ">>" );
				logger.trace( "parm filterAttrId: " + filterAttrId );
				logger.trace( "parm filterAttrType: " + filterAttrType );
				logger.trace( "parm filterCompareOperator: " + filterCompareOperator );
				logger.trace( "parm filterCompareOperatorForXqpe: " + "<<" + filterCompareOperatorForXqpe + ">>" );
				logger.trace( "parm filterCompareValue: " + "<<" + filterCompareValue + ">>" );
				logger.trace( "parm cmAttrType: " + "<<" + cmAttrType + ">>" );
			}


			_compTypeViewId = compTypeViewId;
			_filterAttrName = filterAttrName;
			_filterAttrId = filterAttrId;
			_filterAttrType = filterAttrType;

			_filterCompareOperator = filterCompareOperator;
			_filterCompareOperatorForXqpe = filterCompareOperatorForXqpe;
			_filterCompareValue = filterCompareValue;

			_cmAttrType = cmAttrType;

			logger.trace( " - PFilterICM.PFilterICM(-)" );
		}


		/**
		 * line and column go into every node created here and into the error thrown, so failures
		 * are reported at the query position being built.
		 */
		ComparisonWithOperator getXqpe( int line, int column ) throws DKQueryException
		{
			if( logger.isEnabled_trace() )
			{
				logger.trace( " + PFilterICM.getXqpe(-)" );
				logger.trace( "parm left: " + line );
				logger.trace( "parm right: " + column );
			}


			AttributeNodeGenerator filterAttr = new AttributeNodeGenerator( _filterAttrId, false, line, column );
			// Filtering checks are turned off for this attribute node, which is itself the filter
			// condition.
			filterAttr.setCheckForFiltering( false );
			// No item test is passed to the step.

			Step left = new Step( filterAttr, null, line, column );

			// The String copy throws NullPointerException if the operator is null.
			String middle = new String( _filterCompareOperatorForXqpe );

			// Cast the right-side constant value expr to the proper type.
			Literal right = null;
			// Likewise, a filter with a null compare value fails here with NullPointerException.
			String filterCompareValueChar = new String( _filterCompareValue );
			if (logger.isEnabled_debug()) {
				logger.debug( "creating a Literal for filterCompareValueChar: " + "<<" + filterCompareValueChar + ">>" );
				logger.debug( "_filterAttrType: " + _filterAttrType );
			}
			if( _filterAttrType == FILTER_ATTR_TYPE_STRING )
			{
				String filterCompareValueString = filterCompareValueChar;
				if (logger.isEnabled_debug())
					logger.debug( "filterCompareValueString: " + filterCompareValueString );
				right = new Literal( filterCompareValueString, line, column );
			}
			else if( _filterAttrType == FILTER_ATTR_TYPE_DOUBLE )
			{
				// Parses the text, so "3.5" gives 3.5, while "abc" throws NumberFormatException,
				// which is not turned into a DKQueryException.
				Double filterCompareValueDouble = new Double( filterCompareValueChar );
				if (logger.isEnabled_debug())
					logger.debug( "filterCompareValueDouble: " + filterCompareValueDouble );
				right = new Literal( filterCompareValueDouble, line, column );
			}
			else if( _filterAttrType == FILTER_ATTR_TYPE_LONG )
			{
				// "42" gives 42, while "4.2" throws NumberFormatException.
				Long filterCompareValueLong = new Long( filterCompareValueChar );
				if (logger.isEnabled_debug())
					logger.debug( "filterCompareValueLong: " + filterCompareValueLong );
				right = new Literal( filterCompareValueLong, line, column );
			}
			else
			{
				String message = "Unknown _filterAttrType = " + _filterAttrType;
				logger.error( message );

				// Throws, so right is always non-null once the chain ends.
				new PQExceptionHelperICM( 5002, line, column );
			}

			BasicExpression rightModified = right;
			// For type codes 7, 8 and 9 the literal is wrapped with CMDatetimeMap.createCMFunc; a
			// DKException from that call is replaced by DKQueryException 5002 at the same
			// position.
			if ( needDatetimeMapping() ) {
				try {
					logger.debug( "Wrapping the filter compare value into a datetime function." );
					rightModified = CMDatetimeMap.createCMFunc(right, _cmAttrType);
				} catch ( DKException e ) {
					String message = "Error creating CM Datetime Function.";
					message += " Check the format of the filter compare value = " + filterCompareValueChar;
					message += " for CM attribute type = " + _cmAttrType;
					logger.error( message );
					new PQExceptionHelperICM( 5002, line, column );
				}
			}
			BasicExpressionWithPredicate right2 = new BasicExpressionWithPredicate( rightModified, null, line, column );
			// No predicate is used on the filter value.

			ComparisonWithOperator filterXqpe = new ComparisonWithOperator( left, middle, right2, line, column );

			logger.trace( " - PFilterICM.getXqpe(-)" );
			return filterXqpe;
		}
		
		/**
		 * True only for type codes 7, 8 and 9; getFilter maps all three to
		 * FILTER_ATTR_TYPE_STRING, so the literal being wrapped is always a string literal.
		 */
		private boolean needDatetimeMapping() {
			logger.trace( " + PFilterQueryEngineICM.needDatetimeMapping()" );
			boolean needMapping = (7 == _cmAttrType || 
								   8 == _cmAttrType ||
								   9 == _cmAttrType);

			if (logger.isEnabled_debug())
				logger.debug( "return needMapping: " + needMapping );

			logger.trace( " - PFilterQueryEngineICM.needDatetimeMapping()" );
			return needMapping;
		}
	}

}			// end class PFilterQueryEngineICM
