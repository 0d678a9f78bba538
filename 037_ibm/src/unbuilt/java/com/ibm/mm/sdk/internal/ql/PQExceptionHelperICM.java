package com.ibm.mm.sdk.internal.ql;

import com.ibm.mm.sdk.common.DKMessageICM;
import com.ibm.mm.sdk.common.DKQueryException;
import com.ibm.mm.sdk.logtool.DKLogMessageInserts;

/**
 * Every constructor throws DKQueryException with the text from DKMessageICM for errorCode, so no
 * instance is ever created. Callers write "new PQExceptionHelperICM(...)" as a throw statement.
 */
public class  PQExceptionHelperICM
{
  /* constructor #1: only message code */
  public PQExceptionHelperICM(int errorCode) throws DKQueryException
  { 
    throw new DKQueryException(errorCode, DKMessageICM.getMessage(errorCode));
  }
  
  /* constructor #2: message code and inserts
   */
  public PQExceptionHelperICM(int errorCode, DKLogMessageInserts inserts) throws DKQueryException
  {  
    throw new DKQueryException(errorCode, inserts, DKMessageICM.getMessage(errorCode));
  }
  
  /* constructor #3: message code and offset
   */
  public PQExceptionHelperICM(int errorCode, int offset) throws DKQueryException
  {
    throw new DKQueryException(errorCode, offset, DKMessageICM.getMessage(errorCode));
  }   
  
  /* constructor #4: message code, offset, and inserts
   */
  public PQExceptionHelperICM(int errorCode, int pos, DKLogMessageInserts inserts) throws DKQueryException
  { 
    throw new DKQueryException(errorCode, pos, inserts, DKMessageICM.getMessage(errorCode));
  }
  
  /* constructor #5: code string, message code, left, and right
   */
  public PQExceptionHelperICM(String eTwoCodes, int errorCode, int left, int right) throws DKQueryException
  {  
    throw new DKQueryException(eTwoCodes, errorCode, left, right, DKMessageICM.getMessage(errorCode));
  }
   
  /* constructor #6: code string, message code, inserts, left, and right
   */
  public PQExceptionHelperICM(String eTwoCodes, int errorCode, DKLogMessageInserts inserts, int left, int right) throws DKQueryException
  { 
    throw new DKQueryException(eTwoCodes, errorCode, inserts, left, right, DKMessageICM.getMessage(errorCode));
  }
  
  /* constructor #7: message code, inserts, left, right
   */
  public PQExceptionHelperICM(int errorCode, DKLogMessageInserts inserts, int left, int right) throws DKQueryException
  {  
    throw new DKQueryException(errorCode, inserts, left, right, DKMessageICM.getMessage(errorCode));
  }
    
  /* constructor #8: message code, left, and right
   */
  public PQExceptionHelperICM(int errorCode, int left, int right) throws DKQueryException
  {  
    // left and right are the source span of the offending part of the query.
    throw new DKQueryException(errorCode, left, right, DKMessageICM.getMessage(errorCode));
  }  
}
