/*
 * Presents one datastore interface to applications and forwards nearly every call to one of two
 * delegates that is chosen once, at construction: a server-side implementation loaded by
 * reflection, or a client-side one built directly. The constructor stores the chosen delegate in
 * _server or _client, and it never changes afterwards; each forwarding method tests _server for
 * null and otherwise uses _client. On the way back, query results, listed definitions, created
 * queries and retrieved objects are re-bound to this wrapper through setDatastore, so they name
 * the wrapper rather than the delegate as their datastore. The wrapper itself holds only a lazily
 * built datastore definition, a name-keyed list of extensions and a destroy flag. It also makes
 * deep copies of data objects, rebuilding their blob parts against this datastore.
 */
package com.ibm.mm.sdk.cs;

import com.ibm.mm.sdk.common.DKAnnotationOD;
import com.ibm.mm.sdk.common.DKBlobOD;
import com.ibm.mm.sdk.common.DKCQExpr;
import com.ibm.mm.sdk.common.DKConstantOD;
import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKDatastoreDefOD;
import com.ibm.mm.sdk.common.DKDate;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKFixedViewDataOD;
import com.ibm.mm.sdk.common.DKHandle;
import com.ibm.mm.sdk.common.DKMessageId;
import com.ibm.mm.sdk.common.DKNVPair;
import com.ibm.mm.sdk.common.DKParts;
import com.ibm.mm.sdk.common.DKPidXDOOD;
import com.ibm.mm.sdk.common.DKSequentialCollection;
import com.ibm.mm.sdk.common.DKTime;
import com.ibm.mm.sdk.common.DKTimestamp;
import com.ibm.mm.sdk.common.DKViewDataDefOD;
import com.ibm.mm.sdk.common.DKViewDataOD;
import com.ibm.mm.sdk.common.dkAttrDef;
import com.ibm.mm.sdk.common.dkCallback;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDataObject;
import com.ibm.mm.sdk.common.dkDataObjectBase;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.common.dkDatastoreDef;
import com.ibm.mm.sdk.common.dkDatastoreIntOD;
import com.ibm.mm.sdk.common.dkEntityDef;
import com.ibm.mm.sdk.common.dkExtension;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.common.dkQuery;
import com.ibm.mm.sdk.common.dkResultSetCursor;
import com.ibm.mm.sdk.common.dkSchemaMapping;
import com.ibm.mm.sdk.common.dkSearchTemplate;
import com.ibm.mm.sdk.common.dkServerDef;
import com.ibm.mm.sdk.common.dkXDO;
import com.ibm.mm.sdk.internal.PKeyStringCollection;
import com.ibm.mm.sdk.internal.PParseSeparatedString;
import com.ibm.mm.sdk.internal.PUtilOD;

import java.io.File;

/**
 * DKDatastoreOD is the ODSearch datastore seen by applications. Depending on
 * the configured topology, every call is delegated either to a local
 * server-side datastore or to a remote client-side datastore.
 *
 * <p>Data objects (DKDDO) returned by the delegate are attached to this
 * datastore before they are handed back to the caller.
 */


public class DKDatastoreOD extends dkAbstractDatastore
	implements dkDatastoreIntOD, DKConstantOD, DKMessageId
{
   static private final String copyright = "\n\nLicensed Materials - Property of Example Vendor\nExample Vendor DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n(C) Copyright Example Vendor Corp. 1998, 2004. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor Corp.\n\n";


   /*
    * Constructor(s)
    */

  /*******************************************************************************
   * DKDatastoreOD constructor 
   *                           
   ******************************************************************************/
   public DKDatastoreOD()
      throws DKException,
	     java.rmi.RemoteException,
	     java.lang.Exception	    
   {
      if (PUtilOD.traceOn)
         PUtilOD.traceEntry("**default constructor cs.DKDatastoreOD()**" + 
			    "this=" + this);
     // Both delegates start null and exactly one is assigned below; every forwarding method treats
     // a null _server as meaning the client delegate is in use.
     _server = null;
     _client = null;
     _dsdef = null;
     // The extension list is created empty here, so the extension methods can search it without a
     // null check; it stays keyed by extension name for the life of the wrapper.
     _extensionList = new PKeyStringCollection(); 

      /***************************************************************** 
       * if topology type is "OD" and local, construct DKDatastoreOD 
       * class for server. 
       *                                                               
       * if topology type is "OD" and remote, construct DKDatastoreOD  
       * class for client. 
       *                                                               
       *****************************************************************/
      if (dkUtil.topologyHost("OD") == 0)
      {
        // A topology result of 0 selects the server implementation. It is loaded by class name
        // through Class.forName, so this class has no compile-time reference to it, and a missing
        // class surfaces here as ClassNotFoundException. Any other result builds the client
        // delegate instead.
        _server = (dkDatastoreIntOD)Class.forName("com.ibm.mm.sdk.server.DKDatastoreOD").newInstance();
      }
      else
      { 
        // The client delegate is built directly with its no-argument constructor and no
        // configuration.
        _client = (new com.ibm.mm.sdk.client.DKDatastoreOD());
      }
      // The trace shows which of the two delegates was created; the other one prints as null.
      if(PUtilOD.traceOn)
      {
        PUtilOD.traceln("_server=" + _server  + ", " +
                        "_client=" + _client );
      }
      if (PUtilOD.traceOn)
         PUtilOD.traceExit("**default constructor cs.DKDatastoreOD()**");
   }


  /*******************************************************************************
   * DKDatastoreOD constructor 
   *                           
   *   configuration - connection configuration string
   *
   ******************************************************************************/
   public DKDatastoreOD(String configuration)
      throws DKException,
	     java.rmi.RemoteException,
	     java.lang.Exception	    
   {
      if (PUtilOD.traceOn)
         PUtilOD.traceEntry("**constructor cs.DKDatastoreOD(configuration=>" + 
			    configuration + "<=)**" +
                            "this=" + this );
   
     // This is the same reset as in the default constructor; here the configuration string then
     // decides which delegate is built.
     _server = null;
     _client = null;
     _dsdef = null;
     _extensionList = new PKeyStringCollection(); 
 
      Class svrObj=null;
      String dsName="";
      int new_topology = 0;

      // The configuration is split into tokens on ';'. A DSNAME token, when present, supplies the
      // datastore name that the topology lookup uses.
      PParseSeparatedString pss1 = new PParseSeparatedString(configuration, ';');
      // A position of 0 from tokenStringNumber means no DSNAME token was found; dsName then keeps
      // its initial value, and that value is what topologyHost receives.
      int i = pss1.tokenStringNumber("DSNAME");
      if (i != 0) dsName = pss1.tokenString(i).value();

      // The two-argument lookup lets the topology depend on the datastore name. The default
      // constructor asks only by datastore type.
      if (dkUtil.topologyHost("OD", dsName) == 0) {
         svrObj = (Class.forName("com.ibm.mm.sdk.server.DKDatastoreOD"));
         Class[]  CType = new Class[1];
         // The constructor signature looked up is exactly (String); a server class without a
         // public constructor of that shape makes getConstructor throw NoSuchMethodException.
         CType[0] = Class.forName("java.lang.String");

         String[] CTypeValue = new String[1];
         CTypeValue[0] = configuration;
         // The one-element String[] is accepted as newInstance's Object... parameter and becomes
         // the argument list itself, so the server constructor receives the whole configuration
         // string and not just the DSNAME value. Exceptions thrown inside that constructor arrive
         // wrapped in InvocationTargetException.
         _server = (dkDatastoreIntOD)svrObj.getConstructor(CType).newInstance(CTypeValue);
      } else {
        // The client delegate also gets the full, unparsed configuration string.
        _client = (new com.ibm.mm.sdk.client.DKDatastoreOD(configuration));
      }

      if(PUtilOD.traceOn)
      {
        PUtilOD.traceln("_server=" + _server  + ", " +
                        "_client=" + _client );
      }
      if (PUtilOD.traceOn)
         PUtilOD.traceExit("**constructor cs.DKDatastoreOD(configuration)");
   }



   /******************************************************************************
    * establishes a connection to an ODSearch data source.
    *   datastore_name - name of the datastore to which the connection is made
    *   user_name - user name for the connection
    *   authentication - authentication string for the connection
    *   connect_string - connect string 
    *****************************************************************************/

   public void connect(String datastore_name,
		String user_name,
		String authentication,
		String connect_string)
      throws DKException,
	     java.rmi.RemoteException,
	     java.lang.Exception
   {
      if (PUtilOD.traceOn)
   	PUtilOD.traceEntry("cs.DKDatastoreOD.connect()..." +
   			   "this=" + this );
      if (PUtilOD.traceOn)
        PUtilOD.traceln("  datastore_name=>" + datastore_name + "<=");
      if (PUtilOD.traceOn)
        PUtilOD.traceln("  user_name=>" + user_name + "<=");
      // The authentication value is never written to the trace; only the datastore name, user name
      // and connect string appear.
      if (PUtilOD.traceOn)
        PUtilOD.traceln("  connect_string=>" + connect_string + "<=");

      /***************************************************************** 
       * "connect to an ODSearch data source"                           
       *
       *  if local, connect() calls on server side.
       *  if remote, connect() calls on client side.
       *
       *****************************************************************/
       if (_server != null) {
          // All four arguments go to the delegate unchanged. isConnected, connection and userName
          // later ask the same delegate, so any connection state lives there and not in this
          // wrapper.
          _server.connect(datastore_name, user_name, authentication, connect_string);
       } else  {
          _client.connect(datastore_name, user_name, authentication, connect_string);
       }
   
      if (PUtilOD.traceOn)
        PUtilOD.traceExit("cs.DKDatastoreOD.connect()");
   }


   /******************************************************************************
    * disconnect con from an ODSearch data source.
    *****************************************************************************/

   public void disconnect()
      throws DKException,
	     java.rmi.RemoteException,
	     java.lang.Exception
   {
      if (PUtilOD.traceOn)
   	PUtilOD.traceEntry("cs.DKDatastoreOD.disconnect()..." +
			   "this=" + this );  

      /****************************************************************** 
       * disconnect the datastore as either local or remote.
       *******************************************************************/
      if (_server != null) {
         // Only the delegate is disconnected. The cached definition and the extension list are not
         // cleared here, so they remain attached to this wrapper after disconnecting.
         _server.disconnect();
      } else  {
         _client.disconnect();
      }

      if (PUtilOD.traceOn) PUtilOD.traceExit("cs.DKDatastoreOD.disconnect()");
   }



  /*****************************************************************************
   * Change the password of the specified user name.
   *               
   * user_name - specify the user name.
   * old_auth - specify the user name's old password.
   * new_auth - specify the user name's new password.
   *
   *****************************************************************************/
   public void changePassword(String user_name,
		String old_auth,
		String new_auth)
      throws DKException,
	     java.lang.Exception,
	     java.rmi.RemoteException
   {
       // Both the old and the new authentication strings go to the delegate unchecked; this
       // wrapper keeps no copy of either.
       if (_server != null) {
          _server.changePassword(user_name, old_auth, new_auth);
       } else  {
          _client.changePassword(user_name, old_auth, new_auth);
       }
   }



   /*****************************************************************************
    * Query the state of the datastore.
    *
    *   option - the option to query
    *
    ****************************************************************************/

   public Object getOption(int option)
      throws DKException,
	     java.rmi.RemoteException,
	     java.lang.Exception
   {
      /**************************************************************************
       * "get option" 
       *    Return attribute requested via 'option'.
       *
       **************************************************************************/
       if (_server != null) {
          // Option numbers and their values are interpreted by the delegate; this wrapper adds no
          // checking or caching.
          return _server.getOption(option);
       } else  {
          return _client.getOption(option);
       }
   }



   /*****************************************************************************
    * set the state of the datastore.
    *
    *   option - the option to set
    *   value - specifies the new object value for option.
    ****************************************************************************/

   public void setOption(int option, Object value)
      throws DKException,
	     java.rmi.RemoteException,
	     java.lang.Exception
   {
      
      /*************************************************************************
       * "set option"
       * set attribute requested via 'option'.
       *
       *************************************************************************/
       if (_server != null) {
          // The value object is handed over unchanged, so a later getOption reads it back from the
          // delegate and not from this wrapper.
          _server.setOption(option, value);
       } else  {
          _client.setOption(option, value);
       }
   }




   /******************************************************************************
    * Evaluates the expression or statement and returns the evaluation result
    *
    *   expression - specifies the expression or statement to be evaluated
    *   langtype - specifies the language type expression
    *   parms[] -  specifies parameters for expression.
    *****************************************************************************/
   public Object evaluate(String expression,
			  short langType,
			  DKNVPair parms[])
      throws DKException,
	     java.rmi.RemoteException,
	     java.lang.Exception
   {
      if (PUtilOD.traceOn)
  	PUtilOD.traceEntry("cs.DKDatastoreOD.evaluate(command, commandLangType, params[])..." +
  			    "this=" + this );

      if (PUtilOD.traceOn)
        PUtilOD.traceln("  command=>" + expression + "<=");
      if (PUtilOD.traceOn)
        PUtilOD.traceln("  commandLangType=" + langType);
      // The parameter array is printed with its default array text, not element by element.
      if (PUtilOD.traceOn)
        PUtilOD.traceln("  params[]=" + parms);

      Object h=null;
      dkCollection coll=null;
      dkIterator it=null;

      if (_server != null) {
         // The delegate's result is cast to dkCollection. A result of any other type fails here
         // with ClassCastException, and a null result fails at createIterator below.
         coll = (dkCollection)_server.evaluate(expression,langType,parms); 
      } else  {
         coll = (dkCollection)_client.evaluate(expression,langType,parms); 
      }

      // Each element is cast to DKDDO and passed to setDDO. For example, a result holding two DDOs
      // makes two setDDO calls, after which both DDOs, and the XDOs inside their collection-valued
      // data items, name this wrapper as their datastore.
      it = coll.createIterator();
      while (it.more()) {
         setDDO((DKDDO) it.next() );
      }
     
      if (PUtilOD.traceOn)
        PUtilOD.traceExit("cs.DKDatastoreOD.evaluate(command, commandLangType, params[])..." +
			   "coll=" + coll);

      // The collection returned is the delegate's own object, changed in place by the loop above;
      // no new collection is built.
      return coll;
   }

   /******************************************************************************
    * Evaluates the expression or statement and returns the evaluation result
    *
    *   qo - specifies the expression or statement to be evaluated
    *****************************************************************************/
   public Object evaluate(dkQuery qo)
      throws DKException,
	     java.rmi.RemoteException,
	     java.lang.Exception
   {
      if (PUtilOD.traceOn)
  	PUtilOD.traceEntry("cs.DKDatastoreOD.evaluate(query)..." +
  			   "query=" + qo +
  			   "..." +
  			   "this=" + this );

      Object h=null;
      dkCollection coll1=null;
      dkIterator it=null;

      if (_server != null) {
         // This uses the same cast-and-rebind steps as the string form, applied to a prepared
         // query object.
         coll1 = (dkCollection)_server.evaluate(qo); 
      } else  {
         coll1 = (dkCollection)_client.evaluate(qo); 
      }
      // Every result DDO is re-bound before the collection is returned, so the caller never sees
      // elements that still point at the delegate.
      it = coll1.createIterator();
      while (it.more()) {
         setDDO((DKDDO) it.next() );
      }
     
      if (PUtilOD.traceOn)
        PUtilOD.traceExit("cs.DKDatastoreOD.evaluate(query)..." +
			   "coll=" + coll1);

      return coll1;
   }

   /******************************************************************************
    * Evaluates the expression or statement and returns the evaluation result
    *
    *   qe - specifies the expression or statement to be evaluated
    *****************************************************************************/
   public Object evaluate(DKCQExpr qe)
      throws DKException,
	     java.rmi.RemoteException,
	     java.lang.Exception
   {
      if (PUtilOD.traceOn)
  	PUtilOD.traceEntry("cs.DKDatastoreOD.evaluate(qe)..." +
  			   "qe=" + qe +
  			   "..." +
  			   "this=" + this );

      Object h=null;
      dkCollection coll1=null;
      dkIterator it=null;

      if (_server != null) {
         // The combined-expression form also casts the result to dkCollection, so a null or
         // non-collection result fails in the same way.
         coll1 = (dkCollection)_server.evaluate(qe); 
      } else  {
         coll1 = (dkCollection)_client.evaluate(qe); 
      }
      // The rebinding loop is the same as in the other evaluate forms.
      it = coll1.createIterator();
      while (it.more()) {
         setDDO((DKDDO) it.next() );
      }
     
      if (PUtilOD.traceOn)
        PUtilOD.traceExit("cs.DKDatastoreOD.evaluate(qe)..." +
			   "coll=" + coll1);

      return coll1;
   }


   /******************************************************************************
    * Evaluates the expression or statement and returns the evaluation result
    *
    *   st - a search template
    *****************************************************************************/
   public Object evaluate(dkSearchTemplate st)
      throws DKException,
	     java.rmi.RemoteException,
	     java.lang.Exception
   {
      if (PUtilOD.traceOn)
        PUtilOD.traceEntry("cs.DKDatastoreOD.evaluate(st)..." +
  			   "st=" + st + 
			   "..." +
                           "this=" + this );
   
      // A null parameter array is passed to the two-argument form, which does the rebinding.
      // executeWithCallback(st, callbackObj) passes an empty array for the same purpose instead.
      Object ret = evaluate(st, (DKNVPair[])null);
   
      if (PUtilOD.traceOn)
        PUtilOD.traceExit("cs.DKDatastoreOD.evaluate(st)..." +
    			    "coll=" + ret); 

      return ret;
   }


   /******************************************************************************
    * Evaluates the expression or statement and returns the evaluation result
    *
    * st - specifies the search template to be executed.
    * parms[] -  specifies parameters for expression.
    *****************************************************************************/
   public Object evaluate(dkSearchTemplate st,
			  DKNVPair parms[])
      throws DKException,
	     java.rmi.RemoteException,
	     java.lang.Exception
   {
      if (PUtilOD.traceOn)
  	PUtilOD.traceEntry("cs.DKDatastoreOD.evaluate(st,params)..." +
  	    		   "this=" + this );

      if (PUtilOD.traceOn)
         PUtilOD.traceln("st=" + st +
                         ", params=" + parms);

      Object h=null;
      dkCollection coll1=null;
      dkIterator it=null;

      if (_server != null) {
         // parms is null when this is reached from the one-argument form; it is forwarded without
         // any check.
         coll1 = (dkCollection)_server.evaluate(st, parms); 
      } else  {
         coll1 = (dkCollection)_client.evaluate(st, parms); 
      }
      it = coll1.createIterator();
      while (it.more()) {
         // Each DDO from the template search is re-bound to this wrapper through setDDO.
         setDDO((DKDDO) it.next() );
      }
     
      if (PUtilOD.traceOn)
        PUtilOD.traceExit("cs.DKDatastoreOD.evaluate(st,params)..." +
			   "coll=" + coll1);

      return coll1;
   }


   /*****************************************************************************
    * Executes expression or statement and returns the result set cursor.
    *
    *   expression - specifies the expression or statement to be evaluated
    *   param[] -  specifies parameters for expression.
    *****************************************************************************/
   public dkResultSetCursor execute(String expression,
				        short langType,
				        DKNVPair parms[])
      throws DKException,
	     java.rmi.RemoteException,
	     java.lang.Exception
   {

      if (PUtilOD.traceOn) {
         PUtilOD.traceEntry("cs.DKDatastoreOD.execute(command, commandLangType, params[])..." +
      		   	    "this=" + this );
         PUtilOD.traceln("  command=>" + expression + "<="); 
         PUtilOD.traceln("  commandLangType=" + langType);
         // The parameter array is traced by reference only.
         PUtilOD.traceln("  params[]=" + parms);
      }

      dkResultSetCursor rsc = null;

      if (_server != null) {
         // The server delegate must return its own cursor class; any other result type fails this
         // cast with ClassCastException.
         com.ibm.mm.sdk.server.DKResultSetCursorOD crsc =
             (com.ibm.mm.sdk.server.DKResultSetCursorOD)
                _server.execute(expression, langType, parms); 
         // The delegate's cursor is wrapped in this package's DKResultSetCursorOD together with
         // this wrapper. Unlike evaluate, no setDDO pass runs here, because no result objects are
         // read at this point.
         rsc = new DKResultSetCursorOD(crsc, this);
      } else  {
         com.ibm.mm.sdk.client.DKResultSetCursorOD crsc =
             (com.ibm.mm.sdk.client.DKResultSetCursorOD)
                _client.execute(expression, langType, parms); 
         // The client branch reaches a different constructor overload of the same wrapper cursor,
         // chosen by the static type of the client cursor.
         rsc = new DKResultSetCursorOD(crsc, this);
      }
      
      if (PUtilOD.traceOn)
  	PUtilOD.traceExit("cs.DKDatastoreOD.execute(command, commandLangType, params[])..." +
			   "rsc=" + rsc);
      return rsc;
   }


   /*****************************************************************************
    * Executes expression or statement and returns the result set cursor.
    *
    *   st - a search template
    *   options - defines the scope of the template
    *   param[] -  specifies parameters for expression. 
    *****************************************************************************/
   public dkResultSetCursor execute(dkSearchTemplate st, DKNVPair parms[], DKNVPair options[ ])
      throws DKException,
	     java.rmi.RemoteException,
	     java.lang.Exception
   {
      if (PUtilOD.traceOn) {
        PUtilOD.traceEntry("cs.DKDatastoreOD.execute(st,params[],options[])..." +
			   "this=" + this );
        PUtilOD.traceln("  st=" + st +
			", params[]=" + parms +
			", " +
			"options[]=" + options); 
      }

      dkResultSetCursor rsc = null;
  
      if (_server != null) {
         // The server/client split is the same as in the string form; options are forwarded
         // alongside parms without any inspection.
         com.ibm.mm.sdk.server.DKResultSetCursorOD crsc =
             (com.ibm.mm.sdk.server.DKResultSetCursorOD)_server.execute(st,parms, options);
         rsc = new DKResultSetCursorOD(crsc, this);
      } else  {
         com.ibm.mm.sdk.client.DKResultSetCursorOD crsc =
             (com.ibm.mm.sdk.client.DKResultSetCursorOD)_client.execute(st,parms, options);
         // The wrapper cursor carries this datastore, just as in the server branch.
         rsc = new DKResultSetCursorOD(crsc, this);
      }
      
      if (PUtilOD.traceOn)
  	PUtilOD.traceExit("cs.DKDatastoreOD.execute(st, params[], options[])..." +
  			   "rsc=" + rsc);

      return rsc;
   }


   /*****************************************************************************
    * Executes expression or statement and returns the result set cursor.
    *
    *   qo - specifies the query to be evaluated 
    *****************************************************************************/
   public dkResultSetCursor execute(dkQuery qo)
      throws DKException,
	     java.rmi.RemoteException,
	     java.lang.Exception
   {
      if (PUtilOD.traceOn) {
        PUtilOD.traceEntry("cs.DKDatastoreOD.execute(query)..." +
		  	   "query=" + qo +
			   ".." +
			   "this=" + this );
      }

      dkResultSetCursor rsc = null;

      if (_server != null) {
         // The query object is forwarded as is; the cursor the delegate returns is wrapped exactly
         // as in the other execute forms.
         com.ibm.mm.sdk.server.DKResultSetCursorOD crsc =
             (com.ibm.mm.sdk.server.DKResultSetCursorOD)_server.execute(qo);
         rsc = new DKResultSetCursorOD(crsc, this);
      } else  {
         com.ibm.mm.sdk.client.DKResultSetCursorOD crsc =
             (com.ibm.mm.sdk.client.DKResultSetCursorOD)_client.execute(qo);
         rsc = new DKResultSetCursorOD(crsc, this);
      }
     
      if (PUtilOD.traceOn)
        PUtilOD.traceExit("cs.DKDatastoreOD.execute(query)..." +
			   "rsc=" + rsc);
      return rsc;
   }


   /*****************************************************************************
    * Executes expression or statement and returns the result set cursor.
    *
    *   qe - specifies the query to be evaluated 
    *****************************************************************************/
   public dkResultSetCursor execute(DKCQExpr qe)
      throws DKException,
	     java.rmi.RemoteException,
	     java.lang.Exception
   {
      if (PUtilOD.traceOn) {
        PUtilOD.traceEntry("cs.DKDatastoreOD.execute(qe)..." +
		  	   "qe=" + qe +
			   "..." +
			   "this=" + this );
      }
      dkResultSetCursor rsc = null;

      if (_server != null) {
         // The combined expression is forwarded and the delegate's cursor is wrapped with this
         // wrapper.
         com.ibm.mm.sdk.server.DKResultSetCursorOD crsc =
             (com.ibm.mm.sdk.server.DKResultSetCursorOD)_server.execute(qe);
         rsc = new DKResultSetCursorOD(crsc, this);
      } else  {
         com.ibm.mm.sdk.client.DKResultSetCursorOD crsc =
             (com.ibm.mm.sdk.client.DKResultSetCursorOD)_client.execute(qe);
         rsc = new DKResultSetCursorOD(crsc, this);
      }
     
      if (PUtilOD.traceOn)
        PUtilOD.traceExit("cs.DKDatastoreOD.execute(qe)..." +
			   "rsc=" + rsc);
      return rsc;
   }


   /*****************************************************************************
    * executes query and passes the results to the callback object
    *
    *   qo - specifies the query to be executed
    *   callbackObj - specifies the callback object for execute
    *                 
    *****************************************************************************/
   public void executeWithCallback(dkQuery qo,
                                   dkCallback callbackObj)
      throws DKException,
	     java.rmi.RemoteException,
	     java.lang.Exception
   {
      if (PUtilOD.traceOn) {
         PUtilOD.traceEntry("cs.DKDatastoreOD.executeWithCallback(qo,callbackObj)..." +
                            "this=" + this); 
         PUtilOD.traceln("  qo=" + qo +
                         ", callbackObj=" + callbackObj); 
         PUtilOD.traceln("  _server=" + _server); 

      }
      
      if (_server != null)
      {
        // Results go directly from the delegate to callbackObj. Unlike evaluate, no setDDO pass
        // runs here, so whatever the callback receives still comes as the delegate produced it.
        _server.executeWithCallback(qo, callbackObj);
      }
      else
      {
        _client.executeWithCallback(qo, callbackObj);
      }

      if (PUtilOD.traceOn)
  	PUtilOD.traceExit("cs.DKDatastoreOD.executeWithCallback(qo,callbackObj)...");

   }


   /*****************************************************************************
    * executes expression or statement and passes the results to the
    *             callback object
    *
    *   expression - specifies the expression or statement to be executed
    *   langtype - language type
    *   param[] - specifies parameters for expression
    *   callbackObj - specifies the callback object for execute
    *
    *****************************************************************************/

   public void executeWithCallback(String expression,
                                   short langType,
                                   DKNVPair parms[],
                                   dkCallback callbackObj)
      throws DKException,
	     java.rmi.RemoteException,
	     java.lang.Exception
   {
      if (PUtilOD.traceOn) {
         PUtilOD.traceEntry("cs.DKDatastoreOD.executeWithCallback(command,commandLangType,params[],callbackObj)..." +
     	   	"this=" + this);
         PUtilOD.traceln("  command=>" + expression + "<="); 
         PUtilOD.traceln("  commandLangType=" + langType);
         PUtilOD.traceln("  params[]=" + parms);
         PUtilOD.traceln("  _server=" + _server); 
      }

      if (_server != null)
      {
         // The string form of the callback execution is forwarded with all four arguments
         // unchanged and no rebinding.
         _server.executeWithCallback(expression, langType, parms, callbackObj);
      }
      else
      {
         _client.executeWithCallback(expression, langType, parms, callbackObj);
      }
   
      if (PUtilOD.traceOn) 
         PUtilOD.traceExit("cs.DKDatastoreOD.executeWithCallback" +
			  "(command,commandLangType,params[],callbackObj)...");

   }


   /*****************************************************************************
    * executes query and passes the results to the callback object
    *
    *   qe - specifies the query to be executed
    *   callbackObj - specifies the callback object for execute
    *                 
    *****************************************************************************/
   public void executeWithCallback(DKCQExpr qe, dkCallback callbackObj)
      throws DKException,
	     java.rmi.RemoteException,
	     java.lang.Exception
   {
      if (PUtilOD.traceOn) {
         PUtilOD.traceEntry("cs.DKDatastoreOD.executeWithCallback(qe,callbackObj)..." +
                            "this=" + this); 
         PUtilOD.traceln("  qe=" + qe +
                         ", callbackObj=" + callbackObj); 
         PUtilOD.traceln("  _server=" + _server); 

      }
      
      if (_server != null)
      {
        // The combined-expression callback form is forwarded with no rebinding, as in the other
        // callback forms.
        _server.executeWithCallback(qe, callbackObj);
      }
      else
      {
        _client.executeWithCallback(qe, callbackObj);
      }

      if (PUtilOD.traceOn)
  	PUtilOD.traceExit("cs.DKDatastoreOD.executeWithCallback(qe,callbackObj)...");
   }


   /*****************************************************************************
    * executes search template with no parameters and passes the results to
    *             the callback object
    *
    *   st - specifies the search template
    *   callbackObj - specifies the callback object for execute
    *                 
    *****************************************************************************/
   public void executeWithCallback(dkSearchTemplate st, dkCallback callbackObj)
      throws DKException,
	     java.rmi.RemoteException,
	     java.lang.Exception
   {
      if (PUtilOD.traceOn) {
         PUtilOD.traceEntry("cs.DKDatastoreOD.executeWithCallback(st,callbackObj)...");
         PUtilOD.traceln("  st=" + st +
                         ", callbackObj=" + callbackObj); 
      }

      // An empty DKNVPair array, not null, is passed to the three-argument form. evaluate(st)
      // passes null instead, so the delegate sees different parameter input in the two paths.
      executeWithCallback(st, new DKNVPair[0], callbackObj);

      if (PUtilOD.traceOn)
  	PUtilOD.traceExit("cs.DKDatastoreOD.executeWithCallback(st,callbackObj)...");
   }


   /*****************************************************************************
    * executes search template and passes the results to the callback object
    *
    *   st - specifies the search template
    *   param[] - specifies the scope of the template
    *   callbackObj - specifies the callback object for execute
    *                 
    *****************************************************************************/
   public void executeWithCallback(dkSearchTemplate st, DKNVPair parms[], dkCallback callbackObj)
      throws DKException,
	     java.rmi.RemoteException,
	     java.lang.Exception
   {
      if (PUtilOD.traceOn) {
         PUtilOD.traceEntry("cs.DKDatastoreOD.executeWithCallback(st,params,callbackObj)..." +
                            "this=" + this); 
         PUtilOD.traceln("  st=" + st +
                         ", params=" + parms +
                         ", callbackObj=" + callbackObj); 
         PUtilOD.traceln("  _server=" + _server); 

      }
      
      if (_server != null)
      {
        // parms is forwarded unchecked; it may be the empty array supplied by the two-argument
        // form above.
        _server.executeWithCallback(st, parms, callbackObj);
      }
      else
      {
        _client.executeWithCallback(st, parms, callbackObj);
      }

      if (PUtilOD.traceOn)
  	PUtilOD.traceExit("cs.DKDatastoreOD.executeWithCallback(st,params,callbackObj)...");
   }


   /*****************************************************************************
    * build query string.
    *
    * expression - specifies the expression or statement
    * langType - language type
    * parms[] - attributes
    *****************************************************************************/

   public dkQuery createQuery(String expression, short langType, DKNVPair parms[])
      throws DKException,
	     java.rmi.RemoteException,
	     java.lang.Exception
   {
      /*************************************************************************
       * "build query string". 
       * and fill the query.datastore with "this".
       *
       ************************************************************************/
      dkQuery query = null;

      if (_server != null) {
         // The delegate builds the query object from the expression, language type and parameters.
         query = _server.createQuery(expression, langType, parms);
      } else  {
         query = _client.createQuery(expression, langType, parms);
      }
      // The query is pointed at this wrapper rather than the delegate as its datastore. A null
      // query from the delegate fails here with NullPointerException.
      query.setDatastore(this);
      return query;
   }


   /*****************************************************************************
    * build query string.
    *
    * qe - specifies the combined query expression
    *****************************************************************************/

   public dkQuery createQuery(DKCQExpr qe)
      throws DKException,
	     java.rmi.RemoteException,
	     java.lang.Exception
   {
      /*************************************************************************
       * "build query string". 
       * and fill the query.datastore with "this".
       *
       ************************************************************************/
      dkQuery query = null;

      if (_server != null) {
         // The combined expression is handed to the delegate to build the query.
         query = _server.createQuery(qe);
      } else  {
         query = _client.createQuery(qe);
      }
      // The query is re-pointed at this wrapper in the same way as the string form.
      query.setDatastore(this);
      return query;
   }




   /*****************************************************************************
    * add(store) the data object in the datastore.
    ****************************************************************************/
   public void addObject(dkDataObject dataObject)
      throws DKException,
	     java.lang.Exception,
	     java.rmi.RemoteException
   {   
	   if (_server != null) {
  	     // The object is stored through the delegate. Unlike retrieveObject, it is not re-bound to
  	     // this wrapper afterwards.
  	     _server.addObject(dataObject);
	   } else  {
 	     _client.addObject(dataObject);
	   }
   }


   /*****************************************************************************
    * delete(remove) the data object from the datastore.
    ****************************************************************************/
   public void deleteObject(dkDataObject dataObject)
      throws DKException,
	     java.lang.Exception,
	     java.rmi.RemoteException
   {
      if ((_server != null)) {
         // The object is deleted through the delegate, and its datastore reference is left
         // untouched.
         _server.deleteObject(dataObject);
      } else  {
         _client.deleteObject(dataObject);
      }
   }


   /*****************************************************************************
    * retrieve the object/document and attach this datastore to it.
    *****************************************************************************/
   public void retrieveObject(dkDataObject dataObject)
      throws DKException,
	     java.lang.Exception,
	     java.rmi.RemoteException
   {
      /*************************************************************** 
       *  retrieve the runtime.
       ***************************************************************/
      if (_server != null) {
         // The delegate fills the object first; only then is it cast to DKDDO and re-bound to this
         // wrapper. A non-DKDDO argument is therefore retrieved and then fails with
         // ClassCastException.
         _server.retrieveObject(dataObject);
      } else  {
         _client.retrieveObject(dataObject);
      }

      ((DKDDO)dataObject).setDatastore( this );
   } 


   
   /*****************************************************************************
    * reflect persistent state of updated object in the datastore
    *****************************************************************************/
   public void updateObject(dkDataObject dataObject)
      throws DKException,
	     java.lang.Exception,
	     java.rmi.RemoteException
   {
        if (_server != null) {
            // The update is forwarded with no rebinding, as in addObject.
            _server.updateObject(dataObject);
         } else  {
            _client.updateObject(dataObject);
         }
   }

   /*****************************************************************************
    * commit unit-of-work 
    *****************************************************************************/
   public void commit()
      throws DKException,
	     java.lang.Exception,
	     java.rmi.RemoteException
   {
       if (_server != null) {
          // Unit-of-work state lives in the delegate. startTransaction, commit and rollback reach
          // the same delegate because the choice of delegate never changes after construction.
          _server.commit();
       } else  {
          _client.commit();
       }
   }

   /*****************************************************************************
    * rolls back changes made in a unit-of-work.
    *****************************************************************************/
   public void rollback()
      throws DKException,
	     java.lang.Exception,
	     java.rmi.RemoteException
   {
      if (_server != null) {
         // Rollback is forwarded to the same delegate that received the work and the
         // startTransaction call.
         _server.rollback();
      } else  {
         _client.rollback();
      }
   }

   /*****************************************************************************
    * return boolean indicates if datastore is connected
    *****************************************************************************/
   public boolean isConnected()
      throws java.rmi.RemoteException,
	     java.lang.Exception
   {
      // The initial false is always overwritten, because exactly one branch below runs and stores
      // the delegate's answer.
      boolean con = false;

      if (_server != null) {
         con = _server.isConnected();
      } else  {
         con = _client.isConnected();
      }
      return con;
   }


   /*****************************************************************************
    * return datastore name
    *****************************************************************************/
   public String datastoreName()
      throws java.rmi.RemoteException,
	     java.lang.Exception
   {
      if (_server != null) {
         // copyDDO also calls this method to stamp copied blob identifiers, so the delegate must
         // be able to answer whenever a copy is made.
         return _server.datastoreName();
      } else  {
         return _client.datastoreName();
      }
   }


   /*****************************************************************************
    * return datastore type
    *****************************************************************************/
   public String datastoreType()
      throws java.rmi.RemoteException,
	     java.lang.Exception
   {
      if (_server != null) {
         // copyDDO calls this too, writing the answer into every new blob pid it builds.
         return _server.datastoreType();
      } else  {
         return _client.datastoreType();
      }
   }


   /*****************************************************************************
    * Return connection handle of this dkDatastoreOD
    *****************************************************************************/
   public DKHandle connection()
      throws java.rmi.RemoteException,
	     java.lang.Exception
   {

      if (_server != null) {
         // The delegate's handle is returned directly, with no wrapping.
         return _server.connection();
      } else  {
         return _client.connection();
      }
   }


   /*****************************************************************************
    * Return the handle for the specified "indexClass".
    *****************************************************************************/
   public DKHandle handle(String indexClass)
      throws java.rmi.RemoteException,
	     java.lang.Exception
   {
      if (_server != null) {
         // The index class name is passed through without any check.
         return _server.handle(indexClass);
      } else  {
         return _client.handle(indexClass);
      }
   }


   /*****************************************************************************
    * Return the datastore user name.
    *****************************************************************************/
   public String userName()
      throws java.rmi.RemoteException,
	     java.lang.Exception
   {
      if (_server != null) {
         // The user name comes from the delegate, which holds the connection details set by
         // connect.
         return _server.userName();
      } else  {
         return _client.userName();
      }
   }



   /*****************************************************************************
    * Return a collection(dkServerDef) of the data sources, each attached to
    *  this datastore.
    *****************************************************************************/
   public dkCollection listDataSources()
      throws DKException,
	     java.rmi.RemoteException,
	     java.lang.Exception
   {

      dkCollection coll = null;

      if (_server != null) {
         coll = _server.listDataSources(); 
      } else  {
         coll = _client.listDataSources(); 
      }

      // Every element is cast to dkServerDef and re-bound to this wrapper in place; the collection
      // returned is the delegate's own object.
      dkIterator iterator = coll.createIterator();
      dkServerDef pd = null;

      while (iterator.more())
      {
	 pd = (dkServerDef)(iterator.next());
	 pd.setDatastore(this);
      }

      return coll;
   }


   /*****************************************************************************
    * return a string array of the data source names.
    *****************************************************************************/
   public String[] listDataSourceNames()
      throws DKException,
	     java.rmi.RemoteException,
	     java.lang.Exception
   {
      if (_server != null) {
         // Only names are returned, so unlike listDataSources nothing needs re-binding.
         return _server.listDataSourceNames();
      } else  {
         return _client.listDataSourceNames();
      }
   }



   /*****************************************************************************
    * JAVA: list servers
    *****************************************************************************/
   public Object listServers()
      throws DKException,
	     java.rmi.RemoteException,
	     java.lang.Exception
   {
      if (_server != null) {
         // The return type is Object, so callers must know the concrete result type the delegate
         // produces.
         return _server.listServers();
      } else  {
         return _client.listServers();
      }
   }



   /*
    * JAVA: list Schema
    */
   public Object listSchema()
      throws DKException,
	     java.rmi.RemoteException,
	     java.lang.Exception
   {
      if (_server != null) {
         // The schema listing is returned as an untyped Object straight from the delegate.
         return _server.listSchema();
      } else  {
         return _client.listSchema();
      }
   }



   /*****************************************************************************
    * JAVA: list Schema Attributes
    *****************************************************************************/
   public Object listSchemaAttributes(String dsName)
      throws DKException,
	     java.rmi.RemoteException,
	     java.lang.Exception
   {
      if (_server != null) {
         // The data source name picks the schema whose attributes are listed; it is passed through
         // unchecked.
         return _server.listSchemaAttributes(dsName);
      } else  {
         return _client.listSchemaAttributes(dsName);
      }
   }



   /*****************************************************************************
    * Return a collection of dkEntityDef definition of all of the entities
    *   defined in the datastore, each attached to this datastore.
    *****************************************************************************/
   public dkCollection listEntities()
      throws DKException,
	     java.rmi.RemoteException,
	     java.lang.Exception
   {
      if (PUtilOD.traceOn)
          PUtilOD.traceEntry("cs.DKDatastoreOD.listEntities()...");

      dkCollection coll = null;

      if (_server != null) {
         coll = _server.listEntities();
      } else  {
         coll = _client.listEntities();
      }

      // Each entity definition is cast to dkEntityDef and re-bound to this wrapper. An element of
      // another type fails with ClassCastException, and a null collection fails at createIterator.
      dkIterator iterator = coll.createIterator();
      dkEntityDef ed = null;

      while (iterator.more())
      {
	 ed = (dkEntityDef)(iterator.next());
	 ed.setDatastore(this);
      }

      if (PUtilOD.traceOn)
   	PUtilOD.traceExit("cs.DKDatastoreOD.listEntities()..." +
			   "coll=" + coll);

      return coll;
   }


   /*****************************************************************************
    * Return the entity names defined in the datastore in a string array.  
    *****************************************************************************/
   public String[] listEntityNames()
      throws DKException,
	     java.rmi.RemoteException,
	     java.lang.Exception
   {
      if (PUtilOD.traceOn)
          PUtilOD.traceEntry("cs.DKDatastoreOD.listEntityNames()...");

      String[] names = null;

      if (_server != null) {
         // Names need no rebinding and are returned exactly as the delegate gave them.
         names = _server.listEntityNames();
      } else  {
         names = _client.listEntityNames();
      }

      if (PUtilOD.traceOn)
   	PUtilOD.traceExit("cs.DKDatastoreOD.listEntityNames()..." +
			   "ret=" + names);

      return names;
   }

  /*****************************************************************************
    * Return the attribute definitions (dkAttrDef) of the specified entity.
    *
    *  entityName - entity name as defined in DDO repository.
    *
    *****************************************************************************/
   public dkCollection listEntityAttrs(String entityName)
      throws DKException,
	     java.rmi.RemoteException,
	     java.lang.Exception
   {
      if (PUtilOD.traceOn)
          PUtilOD.traceEntry("cs.DKDatastoreOD.listEntityAttrs(entityName)..." +
			     "entityName=" + entityName);

      dkCollection coll = null;

      if (_server != null) {
         coll = _server.listEntityAttrs(entityName);
      } else  {
         coll = _client.listEntityAttrs(entityName);
      }

      // Attribute definitions are cast to dkAttrDef and re-bound in place, following the same
      // pattern as listEntities.
      dkIterator iterator = coll.createIterator();
      dkAttrDef ad = null;

      while (iterator.more())
      {
	 ad = (dkAttrDef)(iterator.next());
	 ad.setDatastore(this);
      }

      if (PUtilOD.traceOn)
   	PUtilOD.traceExit("cs.DKDatastoreOD.listEntityAttrs(entityName)..." +
			   "coll=" + coll);

      return coll;
   }


  /*****************************************************************************
    * Return attribute names of the specified entity.
    *
    *  entityName - entity name as defined in DDO repository.
    *
    *****************************************************************************/
   public String[] listEntityAttrNames(String entityName)
      throws DKException,
	     java.rmi.RemoteException,
	     java.lang.Exception
   {
      if (PUtilOD.traceOn)
          PUtilOD.traceEntry("cs.DKDatastoreOD.listEntityAttrNames(entityName)..." +
			     "entityName=" + entityName);

      String[] names = null;

      if (_server != null) {
         // The attribute names for entityName come straight from the delegate.
         names = _server.listEntityAttrNames(entityName);
      } else  {
         names = _client.listEntityAttrNames(entityName);
      }

      if (PUtilOD.traceOn)
   	PUtilOD.traceExit("cs.DKDatastoreOD.listEntityAttrNames(entityName)..." +
			   "ret=" + names);

      return names;
   }

  /***********************************************************************  
   * Return a collection of searchable entity-definition objects.
   **********************************************************************/ 
   public dkCollection listSearchableEntities()
      throws DKException,
	     java.rmi.RemoteException,
	     java.lang.Exception
   {
      if (PUtilOD.traceOn)
          PUtilOD.traceEntry("cs.DKDatastoreOD.listSearchableEntities()...");


      dkCollection coll = null;

      if (_server != null) {
         coll = _server.listSearchableEntities();
      } else  {
         coll = _client.listSearchableEntities();
      }

      // Searchable entity definitions are re-bound to this wrapper before return, as in
      // listEntities.
      dkIterator iterator = coll.createIterator();
      dkEntityDef ed = null;

      while (iterator.more())
      {
	 ed = (dkEntityDef)(iterator.next());
	 ed.setDatastore(this);
      }

      if (PUtilOD.traceOn)
   	PUtilOD.traceExit("cs.DKDatastoreOD.listSearchableEntities()..." +
			   "coll=" + coll);

      return coll;
   }

  /***********************************************************************  
   * Return a string array of searchable entity names.
   **********************************************************************/ 
   public String[] listSearchableEntityNames()
      throws DKException,
	     java.rmi.RemoteException,
	     java.lang.Exception
   {
      if (PUtilOD.traceOn)
          PUtilOD.traceEntry("cs.DKDatastoreOD.listSearchableEntityNames()...");

      String[] names = null;

      if (_server != null) {
         // The searchable entity names are returned unchanged from the delegate.
         names = _server.listSearchableEntityNames();
      } else  {
         names = _client.listSearchableEntityNames();
      }

      if (PUtilOD.traceOn)
   	PUtilOD.traceExit("cs.DKDatastoreOD.listSearchableEntityNames()..." +
			   "ret=" + names);

      return names;
   }


   /*****************************************************************************
    * Return the ODSearch-specific datastore definition; it is created on
    * first use.
    ****************************************************************************/
   public dkDatastoreDef datastoreDef()
      throws DKException,
	     java.rmi.RemoteException
   {

      // The definition is built on first call from this wrapper, not from the delegate, and then
      // cached in _dsdef. disconnect does not clear it; finalize does.
      if (_dsdef == null) {
         _dsdef = (dkDatastoreDef)new DKDatastoreDefOD(this);
      }
      return _dsdef;
   }



   /*****************************************************************************
    * register a mapping of internal structure of ODSearch data source to external 
    * persistent object classes (for data access layer)
    *
    * mapobj - the mapping to register
    *****************************************************************************/
   public String registerMapping(DKNVPair mapobj)
      throws DKException,
	     java.rmi.RemoteException,
	     java.lang.Exception
   {
       if (PUtilOD.traceOn)
          PUtilOD.traceEntry("cs.DKDatastoreOD.registerMapping(sourceMap)..." +
      			    "sourceMap=" + mapobj);

       if(PUtilOD.traceOn)
         PUtilOD.traceln("  _server=" + _server);

       String rc = null;
       if (_server != null)
       {
         // The mapping name the delegate returns is passed back as is. The (A) and (B) tags in the
         // exit trace show which delegate handled the call.
         rc = _server.registerMapping(mapobj);
         if (PUtilOD.traceOn)
            PUtilOD.traceExit("(A)cs.DKDatastoreOD.registerMapping(sourceMap)..." +
			      "rc=>" + rc + "<=");
       }
       else
       {
         rc = _client.registerMapping(mapobj);
      	 if (PUtilOD.traceOn)
      	    PUtilOD.traceExit("(B)cs.DKDatastoreOD.registerMapping(sourceMap)..." +
     			      "rc=>" + rc + "<=");

       }
       return rc;
   }

   /*****************************************************************************
    * unregister a mapping name
    *****************************************************************************/
   public void unRegisterMapping(String m)
      throws DKException,
	     java.rmi.RemoteException,
	     java.lang.Exception
   {
   	if (PUtilOD.traceOn)
   	       PUtilOD.traceEntry("cs.DKDatastoreOD.unRegisterMapping(mappingName)..." +
      			         "mappingName=>" + m + "<=");
      	
        if(PUtilOD.traceOn)
         PUtilOD.traceln("  _server=" + _server);

        if (_server != null)
        {
           // The mapping is removed through the delegate; this wrapper caches no mapping data to
           // clear.
           _server.unRegisterMapping(m);
        }
        else
        {
           _client.unRegisterMapping(m);
        }
      	
      	if (PUtilOD.traceOn)
      	       PUtilOD.traceExit("cs.DKDatastoreOD.unRegisterMapping(mappingName)...");

   }


   /*****************************************************************************
    * list the mapping names in the datastore
    *****************************************************************************/
   public String[] listMappingNames()
      throws DKException,
	     java.rmi.RemoteException,
	     java.lang.Exception
   {

      if (_server != null) {
         // Mappings live entirely in the delegate; neither this method nor getMapping caches
         // anything in the wrapper.
         return _server.listMappingNames();
      } else  {
         return _client.listMappingNames();
      }
   }


   /*****************************************************************************
    * Return the dkSchemaMapping object for the specified mapping name.
    *****************************************************************************/
   public dkSchemaMapping getMapping(String m)
      throws DKException,
	     java.rmi.RemoteException,
	     java.lang.Exception
   {
      if (_server != null) {
         // The schema mapping object is returned as the delegate gives it, with no rebinding.
         return _server.getMapping(m);
      } else  {
         return _client.getMapping(m);
      }
   }






   /*****************************************************************************
    * Return the named extension; the known extensions are created and
    * registered on first request, unknown names return null.
    ****************************************************************************/
   public synchronized dkExtension getExtension( String extension_name )
      throws DKException,
	     java.rmi.RemoteException,
	     java.lang.Exception
   {
      if (PUtilOD.traceOn)
        PUtilOD.traceEntry("cs.DKDatastoreOD.getExtension(extensionName)..." +
      			    "extensionName=>" + extension_name + "<=");
   
      dkExtension ret = null;
      int i = 0;

      // locateElementWithKey returns a 1-based position and 0 when the key is absent. For example,
      // with two extensions registered, the second one's key gives 2 and an unknown key gives 0.
      i = _extensionList.locateElementWithKey(extension_name);

      if ( i != 0 )
      {
         // An extension that is already registered, whether built in or added by the caller, is
         // returned without being rebuilt.
         ret = (dkExtension)_extensionList.elementAt(i);
      }
      else if ( extension_name.equals("PDatastoreDefImpOD") )
      {
         // Each built-in name is created once, bound to this wrapper, and cached through
         // addExtension. getExtension and addExtension both lock this object, and Java's
         // re-entrant monitors let the nested call go ahead.
         PDatastoreDefImpOD pd = new PDatastoreDefImpOD( this );
         ret = pd;
         addExtension( "PDatastoreDefImpOD", pd );
      }
      else if ( extension_name.equals("PLobImpOD") )
      {
         // The LOB extension follows the same create-bind-cache steps under its own name.
         PLobImpOD pd = new PLobImpOD( this );
         ret = pd;
         addExtension( "PLobImpOD", pd );
      }
      else if ( extension_name.equals("DATASTORE_EXTENSION") )
      {
         // The datastore extension is cached under the key DATASTORE_EXTENSION, so later calls
         // with that name hit the lookup above.
         DKDatastoreExtOD pd = new DKDatastoreExtOD( this );
         ret = pd;
         addExtension( "DATASTORE_EXTENSION", pd );
      }


      // ret is still null here when the name was neither registered nor one of the three built-in
      // names; nothing is registered in that case.
      if (PUtilOD.traceOn)
   	PUtilOD.traceExit("cs.DKDatastoreOD.getExtension(extensionName)..." +
			   "ret=" + ret);
      return ret;
   }

   /*****************************************************************************
    * Add the extension under the given name, replacing any existing one.
    ****************************************************************************/
   public synchronized void addExtension( String extension_name, dkExtension ext )
      throws DKException,
	     java.rmi.RemoteException,
	     java.lang.Exception
   {
      if (PUtilOD.traceOn)
        PUtilOD.traceEntry("cs.DKDatastoreOD.addExtension(extensionName,extensionObj)...");
   
      if (PUtilOD.traceOn)
        PUtilOD.traceln("  extensionName=>" + extension_name + "<=, extensionObj=" + ext);

      int i = 0;
      // An existing key is overwritten in place through updateAt, so it keeps its position and its
      // place in listExtensionNames; a new key goes through add.
      i = _extensionList.locateElementWithKey(extension_name);

      if ( i == 0 )
         _extensionList.add( extension_name, ext );
      else
         _extensionList.updateAt(i, ext);
      
      if (PUtilOD.traceOn)
        PUtilOD.traceExit("cs.DKDatastoreOD.addExtension(extensionName,extensionObj)...");
   }

   /*****************************************************************************
    * Remove the named extension if it is registered.
    ****************************************************************************/
   public synchronized void removeExtension( String extension_name )
      throws DKException,
	     java.rmi.RemoteException,
	     java.lang.Exception
   {

      if (PUtilOD.traceOn)
        PUtilOD.traceEntry("cs.DKDatastoreOD.removeExtension(extensionName)..." +
                           "extensionName=>" + extension_name + "<=");

      int i = 0;
      i = _extensionList.locateElementWithKey(extension_name);
   
      // Removing an unknown name does nothing. Removing a built-in one means the next getExtension
      // call builds a fresh instance.
      if ( i != 0 )
         _extensionList.remove(i);

      if (PUtilOD.traceOn)
   	PUtilOD.traceExit("cs.DKDatastoreOD.removeExtension(extensionName)...");

   }

   /*****************************************************************************
    * Return the names of the registered extensions.
    ****************************************************************************/
   public synchronized String[] listExtensionNames()
      throws DKException,
	     java.rmi.RemoteException,
	     java.lang.Exception
   {
      if (PUtilOD.traceOn)
        PUtilOD.traceEntry("cs.DKDatastoreOD.listExtensionNames()...");
   
      String[] ret = null;
      int i = 0;

      // The array is sized from the current element count; an empty list gives a zero-length
      // array.
      ret = new java.lang.String[_extensionList.numberOfElements()];

      // Positions are 1-based, hence keyAt(i + 1) for array index i: with three extensions,
      // ret[0], ret[1] and ret[2] come from positions 1, 2 and 3.
      for (i = 0;_extensionList.numberOfElements() > i; i++)
         ret[i] = _extensionList.keyAt(i + 1);

      if (PUtilOD.traceOn)
   	PUtilOD.traceExit("cs.DKDatastoreOD.listExtensionNames()..." +
			   "ret=" + ret);
      return ret;
   }


  /*****************************************************************************
    * Creates an instance of the DDO of the specified objectType.
    *
    *****************************************************************************/
   public DKDDO createDDO(String objectType, int flags)
      throws DKException,
	     java.rmi.RemoteException,
	     java.lang.Exception
   {
      if (PUtilOD.traceOn) {
          PUtilOD.traceEntry("cs.DKDatastoreOD.createDDO(objectType,Flags)...");
          PUtilOD.traceln("  objectType=>" + objectType + "<=, Flags=" + flags);
          PUtilOD.traceln("  _server=" + _server);
      }

      DKDDO ddo = null;

      if (_server != null)
      {
         // The new DDO comes straight from the delegate and is not re-bound to this wrapper,
         // unlike the results of evaluate or retrieveObject.
         ddo = _server.createDDO(objectType, flags);
      }
      else
      {
         ddo = _client.createDDO(objectType, flags);
      }

      if (PUtilOD.traceOn)
        PUtilOD.traceExit("cs.DKDatastoreOD.createDDO(objectType,Flags)..." +
   			   "ddo=" + ddo);
      return ddo;
   }


   /*****************************************************************************
    * start a transaction
    *****************************************************************************/
   public void startTransaction()
      throws DKException,
	     java.rmi.RemoteException,
	     java.lang.Exception
   {
      if (_server != null)
      {
         // This starts the unit of work in the delegate that commit and rollback will later reach.
         _server.startTransaction();
      }
      else
      {
         _client.startTransaction();
      }
   }


   /*****************************************************************************
    * retrieve internal datastore object
    *****************************************************************************/
   public dkDatastore get_interiorDatastore()
   {
      // The raw delegate is exposed here. Calls made on it directly skip this wrapper's rebinding
      // of results and its extension handling.
      if (_server != null)
      {
         return _server;
      }
      else
      {
         return _client;
      }
   }


   /*****************************************************************************
    * destroy the datastore object (only once)
    *****************************************************************************/
   public void destroy()
      throws DKException,
	     java.lang.Exception,
	     java.rmi.RemoteException
   {
      // _destroy makes repeated calls harmless. It is set only after the delegate's destroy
      // returns, so if that call throws, a later call tries again.
      if (!_destroy) 
      { 
         if (_server != null) {
            _server.destroy();
         } else  {
            _client.destroy();
         }
         _destroy = true;
      }
   }



    static  {
       // This runs once when the class loads, before any constructor, so tracing is initialised
       // before any instance's first trace call.
       PUtilOD.traceInit(
          File.separator,
          File.separator,
          File.separator
          ); 
    }


   /*****************************************************************************
    * finalize the old datastore object
    *****************************************************************************/
   protected void finalize()
      throws com.ibm.mm.sdk.common.DKException,
	     java.lang.Throwable
   {
      // destroy does nothing if the application already called it. The fields are cleared
      // afterwards to drop this wrapper's references; if destroy throws, both the clearing and
      // super.finalize are skipped.
      destroy();
      _server = null;
      _client = null;
      _dsdef = null;
      _extensionList = null;
      super.finalize();

   }




   /*****************************************************************************
    * Attach this datastore to the DDO and to every XDO held in its
    * collection-valued data items.
    ****************************************************************************/
   private void setDDO(DKDDO ddo)
      throws DKException,
	     java.lang.Exception
   {
      if (PUtilOD.traceOn)
        PUtilOD.traceEntry("cs.DKDatastoreOD.setDDO(item)..." +
         		   "item=" + ddo);
   
      dkCollection coll=null;
      dkIterator it=null;
      dkDataObjectBase dob=null;
      short numDt = 0;
      short j = 1;
      Object data=null;

      // The DDO itself is re-bound first. Its data items are then scanned by 1-based position,
      // from 1 up to dataCount.
      ddo.setDatastore(this);
      numDt = ddo.dataCount();

      // For example, take a DDO with three data items where item 2 is a parts collection holding
      // two XDOs. The DDO is set once and each of those two XDOs is set once; items 1 and 3, if
      // not collections, are left as they are.
      while (j <= numDt) {
         data = ddo.getData(j);
         if (data instanceof dkCollection) {
            coll = (dkCollection)data;
            it = coll.createIterator();
            while (it.more()) {
               // Collection elements are cast to dkDataObjectBase so protocol() can be read; an
               // element of another type throws ClassCastException.
               dob = (dkDataObjectBase) it.next(); 
               // protocol 12: the element is an XDO
               if (dob.protocol() == 12) {
                  ((dkXDO)dob).setDatastore(this);
               }
            }
         }
         j++;
      }

      if (PUtilOD.traceOn)
   	PUtilOD.traceExit("cs.DKDatastoreOD.setDDO(item)...");
   }






   /*****************************************************************************
    * 
    * inddo  - old DKDDO
    * outddo - new DKDDO 
    * copy the old DKDDO into the new one
    * Note that we cannot merely make outddo=inddo because then it would just
    *   be a reference to the same object.
    *
    *****************************************************************************/
   public void copyDDO(DKDDO inddo, DKDDO outddo)
   throws DKException,
	  java.lang.Exception
   {
      if (PUtilOD.traceOn)
        PUtilOD.traceEntry("cs.DKDatastoreOD.copyDDO(inddo,outddo)...");
   
      if (PUtilOD.traceOn)
          PUtilOD.traceln("inddo=" + inddo + ", outddo=" + outddo);
   
      // p and q are aliases: values are read from q, the source, and written to p, the target.
      DKDDO p = outddo;
      DKDDO q = inddo;
      short numAtr = 0;
      short j = 1;
      short numDt = 0;
      short k = 1;
      short l = 0;
      short m = 1;
      Object data = null;
      Object dsp = null;
      Object dob = null;
      dkDataObject dsb = null;
      dkDataObject dcb = null;
      DKSequentialCollection p1 = null;
      dkIterator it = null;
      dkDataObjectBase bb = null;
      String nil = null;
      int type = 0;
      int tid = 0;
      String eid = null;
      String dataTypeAttribute = null;
      String dataType = null;
   
      // A null source leaves outddo exactly as it was, without the reset. A null outddo with a
      // non-null source fails at reset.
      if (inddo != null) {
  
         // The target must be cleared first. Data items are written by position through setData(j,
         // ...), so the target has to start with no items for position j to be the one just added
         // by addData.
         outddo.reset();
         // The target takes the source's pid object and object type; properties follow, copied by
         // 1-based position.
         outddo.setPid(q.getPidObject());
         outddo.setObjectType(q.getObjectType());
  
         numAtr = q.propertyCount();
         for (j=1; j<=numAtr; j++) {
             dob = q.getProperty(j);
             // addProperty receives the same object that getProperty returned; the property values
             // are not duplicated here.
             p.addProperty(q.getPropertyName(j), dob);
         }

         // Each data item is rebuilt in three steps, in this order: addData creates the slot under
         // the source's name, its data properties are copied, and only then is the value worked
         // out and stored with setData.
         numDt = q.dataCount();
         for (j=1; j<=numDt; j++) {
             
             // numAtr is reused here to hold the number of data properties of item j.
             numAtr = q.dataPropertyCount(j);
             
             dataType = q.getDataName(j);
             p.addData(dataType);
        
             for (k=1; k<=numAtr; k++) {
                String dataPropertyName = q.getDataPropertyName(j,k);
                dob = q.getDataProperty(j,k);
                p.addDataProperty(j, dataPropertyName, dob);
             }
             data = q.getData(j);

             if (data instanceof dkCollection) {
                // Collection values are rebuilt according to the data item name: DKParts gets a
                // new parts collection and DKViewDataOD gets a new view data collection.
                if (dataType.equals("DKParts")) {
                   // Tracking on the new parts collection is switched off while it is filled and
                   // switched back on after the loop.
                   p1 = new DKParts();
                   ((DKParts)p1).setTracking(false);
                }
                else if (dataType.equals("DKViewDataOD")) {
                   p1 = new DKViewDataOD();
                }
                it = ((dkCollection)data).createIterator();
                while (it.more()) {
                   // Each element is read through the generic data-object base so that protocol()
                   // can select the blob-copy path.
                   bb = (dkDataObjectBase)it.next();
                   // protocol 12: the element is an XDO, copied as a new blob
                   if (bb.protocol() == 12) {
                      DKBlobOD d = (DKBlobOD)bb;     
                      // The copy is a new blob bound to this wrapper. Its pid is also new:
                      // datastore type and name come from this wrapper, while object type, primary
                      // id, part id and type come from the source.
                      DKBlobOD dd = new DKBlobOD(this);
                      DKPidXDOOD ppidxdood = (DKPidXDOOD)d.getPidObject();
                      DKPidXDOOD ppidxdood1 = new DKPidXDOOD();
                      // These two calls go to the delegate, so making a copy needs a delegate that
                      // can answer them.
                      ppidxdood1.setDatastoreType(this.datastoreType());
                      ppidxdood1.setDatastoreName(this.datastoreName());
                      ppidxdood1.setObjectType(d.getObjectType());
                      ppidxdood1.setPrimaryId(ppidxdood.getPrimaryId());
                      ppidxdood1.setPartId(ppidxdood.getPartId());
                      ppidxdood1.setType(ppidxdood.getType());

                      dd.setPidObject(ppidxdood1); 

                      // Size, MIME type and entity id are copied onto the new blob; no other
                      // source fields are carried over in this branch.
                      dd.setSize(d.getSize());
                      dd.setMimeType(d.getMimeType());
                      dd.setEntityId(d.getEntityId());

                      // type 8: annotation part, type 4: view data definition part
                      if (ppidxdood.getType() == 8) {
                         // For type 8, the new blob also takes the source's annotation extension,
                         // which becomes its affiliated data with affiliated type 8.
                         DKAnnotationOD h =  (DKAnnotationOD)d.getExtension("dkAnnotationExt");
                         dd.addExtension("dkAnnotationExt", h);
                         dd.setAffiliatedType(8);
                         dd.setAffiliatedData(h);
     		      }
                      else if (ppidxdood.getType() == 4) {
                         // For type 4, only the view data definition extension is attached; no
                         // affiliated type is set.
                         DKViewDataDefOD h =  (DKViewDataDefOD)d.getExtension("DKViewDataDefOD");
                         dd.addExtension("DKViewDataDefOD", h);
                      }
                      dob = dd;
                   }
  	           // The rebuilt element is appended to the new collection, so source order is kept.
  	           p1.addElement(dob);
                }
                if (dataType.equals("DKParts")) {
                   ((DKParts)p1).setTracking(true);
                }
                // The new collection replaces the source collection as the value stored for item
                // j.
                dob = p1;
             }
             else if (data instanceof DKBlobOD) {
                // The instanceof tests run in order and the first match wins. A blob held directly
                // as a data item is rebuilt just like a collection element, but here only type 5
                // brings an extension along.
                DKBlobOD d = (DKBlobOD)data;
                DKBlobOD dd = new DKBlobOD(this);
                DKPidXDOOD ppidxdood = (DKPidXDOOD)d.getPidObject();
                DKPidXDOOD ppidxdood1 = new DKPidXDOOD();

                ppidxdood1.setDatastoreType(this.datastoreType());
                ppidxdood1.setDatastoreName(this.datastoreName());
                ppidxdood1.setObjectType(d.getObjectType());
                ppidxdood1.setPrimaryId(ppidxdood.getPrimaryId());
                ppidxdood1.setPartId(ppidxdood.getPartId());
                ppidxdood1.setType(ppidxdood.getType());

                dd.setPidObject(ppidxdood1); 

                dd.setSize(d.getSize());
                dd.setMimeType(d.getMimeType());
                dd.setEntityId(d.getEntityId());
                 
                // type 5: fixed view data part
                if (ppidxdood.getType() == 5) {
                   // Type 5 copies carry the fixed view data extension taken from the source blob.
                   DKFixedViewDataOD h =  (DKFixedViewDataOD)d.getExtension("DKFixedViewDataOD");
                   dd.addExtension("DKFixedViewDataOD", h);
    
                }

                dob = dd;
             }
             else if (data instanceof dkDataObjectBase) {
  		/***************************************************
  		 * Non XDO type: recursion call
 		 ***************************************************/
                DKDDO x = (DKDDO)data;

                // Any other data object is treated as a nested DDO and deep-copied with the
                // one-argument copyDDO. The cast to DKDDO throws ClassCastException for a data
                // object that is not a DDO.
                dob = (dkDataObjectBase)copyDDO(x); /* recursion call */
             }
             else if (data instanceof DKTime) {
                // Time, date and timestamp values are re-created by parsing their own string form,
                // so the copy holds new objects with the same text as the source.
                dob = (DKTime)DKTime.valueOf(data.toString());
             }
             else if (data instanceof DKDate) {
                dob = (DKDate)DKDate.valueOf(data.toString());
             }
             else if (data instanceof DKTimestamp) {
                dob = (DKTimestamp)DKTimestamp.valueOf(data.toString());
             }
             else dob = data;

             // Values that matched none of the tests above are stored as the same reference the
             // source returned.
             p.setData(j,dob);
         }
      }
      
      if (PUtilOD.traceOn)
         PUtilOD.traceExit("cs.DKDatastoreOD.copyDDO(inddo,outddo)...");
      
      return;   
   }


   /*****************************************************************************
    * 
    * ddo  - in DKDDO
    * Copy the incoming DKDDO into a new one
    *
    *****************************************************************************/
   public DKDDO copyDDO(DKDDO ddo)
   throws DKException,
   java.lang.Exception
   {
      if (PUtilOD.traceOn)
         PUtilOD.traceEntry("cs.DKDatastoreOD.copyDDO(ddo)...ddo=" + ddo);
      
      // The copy rules are the same as in the two-argument form, but the target here is a new
      // DKDDO, so a null source gives null instead of leaving a target unchanged.
      DKDDO q = ddo;
      DKDDO p = null;
      short j = 1;
      short k = 1;
      short l = 0;
      short m = 1;
      short numAtr = 0;
      short numDt = 0;
      Object data = null;
      Object dsp = null;
      Object dob = null;
      dkDataObject dsb = null;
      dkDataObject dcb = null;
      DKSequentialCollection p1 = null;
      dkIterator it = null;
      dkDataObjectBase bb = null;
      String nil = null;
      int type = 0;
      int tid = 0;
      String eid = null;
      String dataTypeAttribute = null;
      String dataType = null;
   
      if (ddo != null) {
  
         // The new DDO is reset before any data item is added, which keeps positions in line with
         // setData(j, ...).
         p = new DKDDO();
         p.reset();
         // The pid object and object type are carried over as in the two-argument form.
         p.setPid(q.getPidObject());
         p.setObjectType(q.getObjectType());
  
         numAtr = q.propertyCount();
         for (j=1; j<=numAtr; j++) {
            dob = q.getProperty(j);
            // Properties are added by position as the same objects the source returns.
            p.addProperty(q.getPropertyName(j), dob);
         }

         numDt = q.dataCount();

         // Data items are copied in the same three-step order: slot, then data properties, then
         // value.
         for (j=1; j<=numDt; j++) {

            numAtr = q.dataPropertyCount(j);
            dataType = q.getDataName(j);
            
            p.addData(dataType);

            for (k=1; k<=numAtr; k++) {
               String dataPropertyName = q.getDataPropertyName(j,k);
               dob = q.getDataProperty(j,k);
               p.addDataProperty(j, dataPropertyName, dob);
            }

            data = q.getData(j);
            
            if (data instanceof dkCollection) {
               // Collections are rebuilt by data item name, with parts tracking switched off while
               // the new collection is filled.
               if (dataType.equals("DKParts")) {
                  p1 = new DKParts();
                  ((DKParts)p1).setTracking(false);
               } else if (dataType.equals("DKViewDataOD")) {
                  p1 = new DKViewDataOD();
               } 
               it = ((dkCollection)data).createIterator();
               while (it.more()) {
                  bb = (dkDataObjectBase)it.next();
                  // protocol 12: the element is an XDO, copied as a new blob
                  if (bb.protocol() == 12) {
                     DKBlobOD d = (DKBlobOD)bb;     
                     // Each XDO element becomes a new blob bound to this wrapper. Its new pid is
                     // built from this datastore's type and name plus the source pid's object
                     // type, ids and type.
                     DKBlobOD dd = new DKBlobOD(this);
                     DKPidXDOOD ppidxdood = (DKPidXDOOD)d.getPidObject();
                     DKPidXDOOD ppidxdood1 = new DKPidXDOOD();

                     ppidxdood1.setDatastoreType(this.datastoreType());
                     ppidxdood1.setDatastoreName(this.datastoreName());
                     ppidxdood1.setObjectType(d.getObjectType());
                     ppidxdood1.setPrimaryId(ppidxdood.getPrimaryId());
                     ppidxdood1.setPartId(ppidxdood.getPartId());
                     ppidxdood1.setType(ppidxdood.getType());

                     dd.setPidObject(ppidxdood1); 

                     // Size, MIME type and entity id carry over to the copy.
                     dd.setSize(d.getSize());
                     dd.setMimeType(d.getMimeType());
                     dd.setEntityId(d.getEntityId());
 
                     // type 8: annotation part, type 4: view data definition part
                     if (ppidxdood.getType() == 8) {
                        // The annotation extension is reattached and also set as affiliated data,
                        // with affiliated type 8.
                        DKAnnotationOD h =  (DKAnnotationOD)d.getExtension("dkAnnotationExt");
                        dd.addExtension("dkAnnotationExt", h);
                        dd.setAffiliatedType(8);
                        dd.setAffiliatedData(h);
                     }
                     else if (ppidxdood.getType() == 4) {
                        // For type 4, only the view data definition extension is reattached.
                        DKViewDataDefOD h =  (DKViewDataDefOD)d.getExtension("DKViewDataDefOD");
                        dd.addExtension("DKViewDataDefOD", h);
                     }
                     dob = dd;
                  }
                  // The element is added to the new collection in source order.
                  p1.addElement(dob);
               }        
               if (dataType.equals("DKParts")) {
                  ((DKParts)p1).setTracking(true);
               }
               // The rebuilt collection becomes the value for item j.
               dob = p1;
            } else if (data instanceof DKBlobOD) {
               // A directly held blob gets the same pid rebuild; only type 5 brings an extension
               // along.
               DKBlobOD d = (DKBlobOD)data;
               DKBlobOD dd = new DKBlobOD(this);
               DKPidXDOOD ppidxdood = (DKPidXDOOD)d.getPidObject();
               DKPidXDOOD ppidxdood1 = new DKPidXDOOD();

               ppidxdood1.setDatastoreType(this.datastoreType());
               ppidxdood1.setDatastoreName(this.datastoreName());
               ppidxdood1.setObjectType(d.getObjectType());
               ppidxdood1.setPrimaryId(ppidxdood.getPrimaryId());
               ppidxdood1.setPartId(ppidxdood.getPartId());
               ppidxdood1.setType(ppidxdood.getType());

               dd.setPidObject(ppidxdood1); 

               dd.setSize(d.getSize());
               dd.setMimeType(d.getMimeType());
               dd.setEntityId(d.getEntityId());
               
               // type 5: fixed view data part
      	       if (ppidxdood.getType() == 5) {
                  DKFixedViewDataOD h =  (DKFixedViewDataOD)d.getExtension("DKFixedViewDataOD");
                  dd.addExtension("DKFixedViewDataOD", h);
               }

               dob = dd;
            }
            else if (data instanceof dkDataObjectBase) {
               /****************************************************
                * Non XDO type: recursion call
                ****************************************************/
               DKDDO q2 = (DKDDO)data;
               // Nested data objects recurse into this same method, so each level of nesting gets
               // its own new DDO. The recursion stops at DDOs whose data items hold no nested data
               // objects.
               dob = (dkDataObjectBase)copyDDO(q2); /* recursion call */
            }
            else if (data instanceof DKTime) {
               // Time, date and timestamp values are re-parsed from their text, as in the
               // two-argument form.
               dob = (DKTime)DKTime.valueOf(data.toString());
            }
            else if (data instanceof DKDate) {
               dob = (DKDate)DKDate.valueOf(data.toString());
            }
            else if (data instanceof DKTimestamp) {
               dob = (DKTimestamp)DKTimestamp.valueOf(data.toString());
            }
            else {
               // Anything else is shared by reference with the source.
               dob = data;
            }
                     
            // The value goes into the slot that addData created above for position j.
            p.setData(j,dob);
         }
      }
      
      if (PUtilOD.traceOn)
         PUtilOD.traceExit("cs.DKDatastoreOD.copyDDO(ddo)...p=" + p);
      
      // This returns null only when the input was null.
      return(p);
   }



   /************************************************************************ 
    * This parameter is for internal use only.
    *
    ***********************************************************************/
   private dkDatastoreIntOD _server = null;
   /**
    * The client delegate, set only when the topology lookup did not return 0; every forwarding
    * method uses it whenever _server is null.
    */
   private com.ibm.mm.sdk.client.DKDatastoreOD _client = null;
   /**
    * Cache for datastoreDef: built on first request and cleared only by finalize.
    */
   private dkDatastoreDef _dsdef;
   /**
    * Extension objects keyed by name at 1-based positions. getExtension, addExtension,
    * removeExtension and listExtensionNames all lock this wrapper before using it.
    */
   private PKeyStringCollection _extensionList;
   /**
    * Guards destroy, so once a destroy has completed, neither a later explicit call nor finalize
    * repeats it.
    */
   private boolean _destroy = false;
}
