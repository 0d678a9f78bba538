package com.ibm.mm.sdk.common;

/**
 Defines a minimal interface for cancelling a query.
*/
public interface pQueryCancelObject {
   /**
    * Requests that the search operation be cancelled.
    @return void
   */
    public void cancelQuery() throws DKException;

   /**
    * Returns whether the query has been cancelled.
    * @return boolean
   */
     public boolean isCanceled();
}
