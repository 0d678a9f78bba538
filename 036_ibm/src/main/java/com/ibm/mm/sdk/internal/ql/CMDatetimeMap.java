package com.ibm.mm.sdk.internal.ql;

import com.ibm.mm.sdk.common.DKDate;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKTime;
import com.ibm.mm.sdk.common.DKTimestamp;
import com.ibm.mm.sdk.internal.PLogAccessorICM;
import com.ibm.mm.sdk.logtool.dkLog;

import java.util.Vector;

/**
 * Maps string literals and the CM-DATE, CM-TIME and CM-TIMESTAMP functions to date, time and
 * timestamp types; subclasses supply the concrete mapping for each function.
 */
abstract class CMDatetimeMap {
    public final static short UNKNOWN = -3;
    // this is set to NOT_SET if there are no parameters
    public final static short NOT_SET = -2;
    public final static short STRING_LITERAL = -1;
    private final static String CM_DATE_FUNC = "CM-DATE";
    private final static String CM_TIME_FUNC = "CM-TIME";
    private final static String CM_TIMESTAMP_FUNC = "CM-TIMESTAMP";

    private static dkLog logger = new PLogAccessorICM("CMDatetimeMap").getLogger();
    
	CMDatetimeMap(PQueryEngineICM qe) {
		m_qe = qe;
	}
	
    /**
     * Used to map CM-DATE, CM-TIME, and CM-TIMESTAMP to an actual
     * function. If function expr is null, no mapping will occur.
     */
	BasicExpression mapFunction(FunctionInvocation expr) throws Exception {        
		if (null == expr)
			return null;
		// Names are compared exactly here, whereas isCMDatetimeFunc upper-cases them first; any
		// other name goes to internalError.
		if (expr.functionName.equals(CM_DATE_FUNC))
			return mapCM_DATE(expr);
		else if (expr.functionName.equals(CM_TIME_FUNC))
			return mapCM_TIME(expr);
		else if (expr.functionName.equals(CM_TIMESTAMP_FUNC))
			return mapCM_TIMESTAMP(expr);
		
		// should never get here
		PQueryUtil.internalError();
		
		return null;        
	}
	
	abstract BasicExpression mapCM_DATE(FunctionInvocation f) throws Exception;
	abstract BasicExpression mapCM_TIME(FunctionInvocation f) throws Exception;
	abstract BasicExpression mapCM_TIMESTAMP(FunctionInvocation f) throws Exception;
	
    /**
     * Determine if the specified function is one of the following:
     * CM-DATE, CM-TIME, CM-TIMESTAMP
     */
    static boolean isCMDatetimeFunc(String funcName) {
        boolean isCMFunc = false;
        
        if (null == funcName)
        	return isCMFunc;
        
        // The check ignores case, so "cm-date" and "CM-Date" both count.
        String upperName = funcName.toUpperCase();
        if (upperName.equals(CM_DATE_FUNC) || 
        	upperName.equals(CM_TIME_FUNC) ||
        	upperName.equals(CM_TIMESTAMP_FUNC) )
        	isCMFunc = true;
        
        return isCMFunc;
    }

	/**
	 * Used to create a function invocation with the literal passed in.
	 * @param literal the date, time or timestamp literal
	 * @param type must be either CMDate, CMTime, or CMTimestamp type
	 * @return FunctionInvocation
	 */
	static FunctionInvocation createCMFunc (Literal literal , short type) throws DKException{
		String funcName = null;
		
		// Type codes 7, 8 and 9 select CM-DATE, CM-TIME and CM-TIMESTAMP, the same codes that
		// autoMapLiterals assigns.
		switch (type){
		case 7:
			funcName = CM_DATE_FUNC;
			break;
		case 8:
			funcName = CM_TIME_FUNC;
			break;
		case 9:
			funcName = CM_TIMESTAMP_FUNC;
			break;
		default:
			PQueryUtil.internalError();
		}
		
	    Vector expressions = new Vector(1);
	    literal.markMappingComplete();
		expressions.add(literal);
		// The generated list and call carry positions 0 and 0, so errors raised on them point at
		// no source text.
		ExpressionList args = new ExpressionList(expressions, 0, 0);
		return new FunctionInvocation(funcName, args, 0, 0);
	}
	
	static boolean isValidDatetimeFormat(String literal, short type) {
		boolean isValid = true;
    	
		if (logger.isEnabled_trace_entry_exit())
			logger.trace_entry_exit(" + CMDatetimeMap.isValidDatetimeFormat");
		
		logger.debug("date-time str = " + literal);
		
		// Validity depends only on whether the DK parser throws IllegalArgumentException; any
		// other exception propagates to the caller.
		try {
	        switch (type) {
	        case 7:
			        DKDate date = (DKDate)DKDate.valueOf(literal);
	                break;
	        case 8:
	        	// Type 8 also accepts a full timestamp string. If the time parse fails, the
	        	// timestamp parse is tried, and only a failure there marks the string invalid.
	        	try {
			        DKTime time = (DKTime)DKTime.valueOf(literal);
	        	} catch (IllegalArgumentException e) {
			        DKTimestamp timestamp = (DKTimestamp)DKTimestamp.valueOf(literal);
	        	}
	                break;
	        case 9:
		        DKTimestamp timestamp = (DKTimestamp)DKTimestamp.valueOf(literal);
	                break;
	        default:
	        	// Any other type code is reported invalid rather than raising an error.
	        	isValid = false;
	        }
		}
		catch (IllegalArgumentException iae) {
			isValid = false;
		}
	                
		if (logger.isEnabled_trace_entry_exit())
			logger.trace_entry_exit(" - CMDatetimeMap.isValidDatetimeFormat");
        
		return isValid;
	}
	
	/**
     * For literals: expected type can depend on the format of the literal.
     * For parameter markers: expected type can only be known once 
     * we know the data type of the item they will be compared with.
     * Hence: we must discover all the parameter markers and
     * map them to the same type if possible. If there are both
     * date and some other type of markers: must not do anything.
     * If all are datetime types but not the same: must not do anything.
     */

    // assumes that the references attributes have already been mapped. 
	short getType(Object rhs) throws Exception {
		// Returns STRING_LITERAL when literals can be found under rhs. Otherwise it returns the
		// attribute type shared by every referenced attribute, or NOT_SET when the types differ or
		// no attribute is referenced.
		short type = NOT_SET;
	    // can map string literals
	    if (this.isObjLiteral(rhs))
	        return STRING_LITERAL;
	    
	    Vector attrArray = TreeWalker.getAttrIds(rhs);
	    int size = 0;
	    int literalCount = 0;
	    int attrId = 0;
	    Literal[] literals = null;
	    
	    if (null != attrArray)
	        size = attrArray.size();
	    
	    // iterate the referenced attributes and identify their types
	    for (int i=0; i<size; i++) {
            attrId = ((Integer)attrArray.get(i)).intValue();
	        short currType = m_qe.getAttrType(attrId);
	        
	        if (NOT_SET == type)
	            // VALIDATION: this is the first type
	            type = currType;
	        else {
				// VALIDATION: if this is not the same as the last type
				// then something is invalid and we must not do anything.
	            if (currType != type)
	                return NOT_SET;
			}
	    }
	    
	    return type;
	}

    protected boolean isObjLiteral(Object obj) {
        if (null == getLiterals(obj))
            return false;
        
        return true;
    }

    /**
     * Collects the literals under obj through parentheses, predicate-free filters and list
     * constructors, and returns null for anything else. Example: ('a', ('b', 'c')) gives three
     * literals. A list with no literal in it gives null, so isObjLiteral does not count
     * it.
     */
    protected Literal[] getLiterals(Object obj) {
        Literal[] literals = null;
        if (obj instanceof Literal) {
            literals = new Literal[1];
            literals[0] = (Literal) obj;
        } else if (obj instanceof ParenthesizedExpression) {
            literals = getLiterals(((ParenthesizedExpression)obj).expr);
        } else if (obj instanceof BasicExpressionWithPredicate) {
            if (null == ((BasicExpressionWithPredicate)obj).predicate)
                literals = getLiterals(((BasicExpressionWithPredicate)obj).basicExpression);
        } else if (obj instanceof ListConstructor) {
            if (null != ((ListConstructor)obj).content && null != ((ListConstructor)obj).content.expressions) {
                Vector expression = ((ListConstructor)obj).content.expressions;
                int arraySize = expression.size();
                int literalCount = 0;
                // Two passes: first size the flat array, then copy the nested results into it in
                // order.
                Literal[][] internalLiterals = new Literal[arraySize][];
                for (int i=0; i<arraySize; i++) {
                    internalLiterals[i] = getLiterals(expression.get(i));
                }
                
                // figure out how large we have to make the array
                for (int i=0; i<arraySize; i++)
                    if (null != internalLiterals[i])
                        literalCount += internalLiterals[i].length;
                
                if (0 == literalCount)
                    return null;
                Literal[] ret = new Literal[literalCount];
                int count = 0;
                for (int i=0; i<arraySize; i++)
                    if (null != internalLiterals[i])
                        for (int j=0; j<internalLiterals[i].length; j++)
                            ret[count++] = internalLiterals[i][j];
                return ret;
            }
        }
        
        return literals;
    }

    /**
     * String literals are mapped only when some arg is a datetime attribute and all such args
     * share one type. Example: {dateAttr, 'x', 'y'} counts one date and two strings, so both
     * literals get type 7; {dateAttr, timeAttr, 'x'} maps nothing.
     */
    void autoMapLiterals(Object[] args) throws Exception {
        if (null == args)
            return;
        int size = args.length;
        short[] types = new short[size];
        int stringCount = 0;
        int dateCount = 0;
        int timeCount = 0;
        int timestampCount = 0;
        int type = NOT_SET;

        // map the types that can be uniquely be identified
        for (int i=0; i<size; i++) {
            // getType(Object) will never return UNKNOWN
            types[i] = getType(args[i]);
            switch (types[i]) {
            case STRING_LITERAL:
                types[i] = STRING_LITERAL;
                stringCount++;
                break;
            case 7:
                types[i] = 7;
                dateCount++;
                break;
            case 8:
                types[i] = 8;
                timeCount++;
                break;
            case 9:
                types[i] = 9;
                timestampCount++;
                break;
            default:
                // Any other type, including NOT_SET from mixed attributes, neither blocks the
                // mapping nor drives it.
                types[i] = NOT_SET;
                break;
            }
        }

        // if none of them were literals, do nothing
        // if some of them were dates and others weren't, do nothing
        // if they all were date, map to date
        // if some of them were times and others weren't, do nothing
        // if they all were times, map to times
        // if some of them were timestamps and others weren't, do nothing
        // if they all were timestamps, map to timestamps
        if (0 == stringCount) {
            return;
        } else if (dateCount > 0 && 0 == timeCount && 0 == timestampCount) {
            type = 7;
        } else if (timeCount > 0 && 0 == dateCount && 0 == timestampCount) {
            type = 8;
        } else if (timestampCount > 0 && 0 == dateCount && 0 == timeCount) {
            type = 9;
        }

        if (NOT_SET == type)
            return;

        // Now map all of the string literals to the datetime type
        for (int i=0; i<size; i++) {
            if (STRING_LITERAL == types[i]) {
                markObjForTypeMapping(args[i], (short)type);
            }
        }
    }
    
    /**
     * Only called for args typed STRING_LITERAL, so getLiterals should find literals; null here is
     * treated as an internal error.
     */
    private void markObjForTypeMapping(Object obj, short type) throws DKException {
        Literal[] literals = getLiterals(obj);
        if (null != literals) {
            for (int i=0; i<literals.length; i++) {
                literals[i].mapToType(type);
            }
        } else
            PQueryUtil.internalError();
    }


	protected short getArgType (FunctionInvocation fi) throws Exception{
		return getType(getFirstArg(fi));
	}
	
	protected Object getFirstArg(FunctionInvocation fi) throws Exception { 
        // A CM datetime function must have exactly one argument; any other shape is an internal
        // error.
        if (null == fi || null == fi.arguments || null == fi.arguments.expressions || 1 != fi.arguments.expressions.size())
            PQueryUtil.internalError("function had invalid structure");
        return fi.arguments.expressions.get(0);
    }

	protected PQueryEngineICM m_qe = null;
}
