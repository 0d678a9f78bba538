package com.ibm.mm.sdk.common;

import com.ibm.mm.sdk.internal.PDSAdminFed;
import com.ibm.mm.sdk.internal.PWFMgmtFed;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.PDKLogUtil;

import java.util.Enumeration;

/**
 * Serializable, but the datastore and extension fields are transient, so a deserialized instance
 * has both null and needs setDatastore before any datastore call; the cache Vectors and their
 * flags are not transient and travel with the object.
 */
public class DKWorkFlowMgmtFed implements dkWorkFlowMgmt, java.io.Serializable {

    /**
     * Set by the constructors and setDatastore; adminOnly and isCached read it, so while it is
     * null they throw NullPointerException, and with it every add method and every cache-aware
     * method.
     */
    private transient dkDatastore _ds = null;
    /**
     * Extension that carries out the workflow operations; it is looked up only when null, so it
     * stays bound to the datastore it came from until setDatastore is given a different datastore.
     */
    private transient PWFMgmtFed _wfMgmt = null;

    /**
     * Defaults to true, so trace output goes to System.out and the error log until
     * setTraceEnabled(false) is called.
     */
    private boolean          _traceEnabled = true;
    
    // Cache's
    private java.util.Vector _actionVector        = new java.util.Vector();
    /**
     * Object caches, one per kind; entries are the very objects passed to add or update or
     * returned by the extension's list calls, matched by name, by activity name for events, or by
     * the three-part key for collection points.
     */
    private java.util.Vector _actionListVector    = new java.util.Vector();
    private java.util.Vector _diagramVector       = new java.util.Vector();
    private java.util.Vector _workListVector      = new java.util.Vector();
    private java.util.Vector _eventVector         = new java.util.Vector();
    private java.util.Vector _collPointVector     = new java.util.Vector();
    /**
     * Each flag says its object cache holds a full list loaded by a list call; while a flag is
     * false the cache contents are ignored by lookups and are never patched by add, update or
     * delete.
     */
    private boolean          _isActionVectorRetrieved       = false;
    private boolean          _isActionListVectorRetrieved   = false;
    private boolean          _isDiagramVectorRetrieved      = false;
    private boolean          _isWorkListVectorRetrieved     = false;
    private boolean          _isEventVectorRetrieved        = false;
    private boolean          _isCollPointVectorRetrieved    = false;

    /**
     * Name caches are filled by the name-list methods independently of the object caches, so a
     * kind can have its names cached while its objects are not, or the reverse.
     */
    private java.util.Vector _actionNameVector        = new java.util.Vector();
    private java.util.Vector _actionListNameVector    = new java.util.Vector();
    private java.util.Vector _diagramNameVector       = new java.util.Vector();
    private java.util.Vector _workListNameVector      = new java.util.Vector();
    private java.util.Vector _eventActivityNameVector = new java.util.Vector();
    /**
     * Same meaning as the object-cache flags; setDatastore with a different datastore resets all
     * of these together with the object-cache flags.
     */
    private boolean          _isActionNameVectorRetrieved        = false;
    private boolean          _isActionListNameVectorRetrieved    = false;
    private boolean          _isDiagramNameVectorRetrieved       = false;
    private boolean          _isWorkListNameVectorRetrieved      = false;
    private boolean          _isEventActivityNameVectorRetrieved = false;

    /**
     * Walks from the datastore to its definition, its admin object and its user management; the
     * result is discarded, so the call matters only for what it does or throws, and a throw stops
     * the add methods that call this first before they reach the extension.
     */
    public void adminOnly() throws DKException, Exception {
    	_ds.datastoreDef().datastoreAdmin().userManagement();
    }

    /**
     * Delegates to the one-argument constructor with the datastore alone.
     */
    DKWorkFlowMgmtFed(
    	  dkDatastore ds,
	      PDSAdminFed dsAdmin,
	      int aliasSourceOpt 
          ) throws DKException, Exception {
    	this(ds);
    }
    	
    /**
     * Stores the datastore and fetches the extension by the name "PWFMgmtFed"; a null ds throws
     * NullPointerException and an extension of another type throws ClassCastException.
     */
    DKWorkFlowMgmtFed(
    	  dkDatastore ds)
     throws DKException, Exception {
        _ds = ds;
        try {
            if (_wfMgmt == null)
                _wfMgmt = (PWFMgmtFed) ds.getExtension("PWFMgmtFed");
        } catch (DKException dkEx) {
            throw dkEx;
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * Any positive value makes isCached return 0, which turns off every cache read and cache
     * patch; zero or a negative value leaves the datastore option in control.
     */
    private int _sysAdminCacheFlag = 0;

    /**
     * Changing the flag leaves the cache Vectors and their retrieved flags as they are.
     */
    public void setAdminCache(int flag) {

    	_sysAdminCacheFlag = flag;
    }

    /**
     * Get datastore.
     */
    public dkDatastore getDatastore() {
        return _ds;
    }

    /**
     * Set datastore.
     */
    public void setDatastore(dkDatastore ds) throws DKException, Exception {
    	
        // A different datastore drops the extension and marks every cache unfilled; the Vectors
        // keep their old entries, but lookups ignore them while the flags are false and each list
        // call clears its Vector before refilling it.
        if (ds != _ds) {
            _wfMgmt = null;
            _isActionVectorRetrieved = _isActionListVectorRetrieved = _isDiagramVectorRetrieved = false;
            _isWorkListVectorRetrieved = _isEventVectorRetrieved = _isCollPointVectorRetrieved = false;
            _isActionNameVectorRetrieved = _isActionListNameVectorRetrieved = _isDiagramNameVectorRetrieved = false;
            _isWorkListNameVectorRetrieved = _isEventActivityNameVectorRetrieved = false;
        }
        // Passing the same datastore instance keeps the extension and all caches as they are.
        _ds = ds;
        try {
            // Runs after a datastore change, and otherwise only when the extension was never
            // obtained; a ds of null reaches getExtension and throws NullPointerException.
            if (_wfMgmt == null) {
                _wfMgmt = (PWFMgmtFed) ds.getExtension("PWFMgmtFed");
            }
        } catch (DKException dkEx) {
            throw dkEx;
        } catch (Exception e) {
            throw e;
        }
    }
    
    /**
	  * Add the specified DKWorkFlowDiagramFed to the datastore.
	  */
	 public void add(DKWorkFlowDiagramFed diagram) throws DKException, Exception {
	   	
	    // Called before the try, so an exception from the admin check reaches the caller unwrapped
	    // and nothing is sent to the extension.
	    adminOnly();	
	    
	 	try {	  		
	 	    // The extension returns the new ID, which is written onto the caller's diagram before
	 	    // caching, so the cached entry is the caller's own instance with its ID set.
	 	    diagram.setID(_wfMgmt.addWorkFlowDiagram(diagram));
	 	    
	        //update caches and exit
	    	if (isCached() != 0) { 
	    	    // Only caches already filled by a list call are patched; an unfilled cache stays
	    	    // as it is and the next list call fetches the full set, new diagram included.
	    	    if(_isDiagramVectorRetrieved || _isDiagramNameVectorRetrieved) { 
		            boolean foundFlag = false;
		            boolean foundFlagName = false;
		            String diagName = diagram.getName();

		            // The diagram is appended only if no cached diagram has the same name; e.g. a
		            // cache holding X and Y gains Z but not a second Y.
		            if (_isDiagramVectorRetrieved) {	
		        	    //First check to see if already in cache, if not add to cache. (it should not be here.)
		            	for (int i=0, length=_diagramVector.size(); i < length; ++i) {
		            		DKWorkFlowDiagramFed d = (DKWorkFlowDiagramFed)_diagramVector.elementAt(i);
		            		if(d.getName().equals(diagName)) {
		            			foundFlag = true;
		            		    break;
		            		} 		            	
		            	}
		            	  
		            	// Appending keeps the existing order, so the new diagram is last in the
		            	// next cached list.
		            	if (foundFlag == false) 
		            		_diagramVector.addElement(diagram);
		            }

		            // Checked independently of the object cache with the same rule: the name is
		            // appended only when absent, so a name cache holding [X, Y] becomes [X, Y, Z].
		            if (_isDiagramNameVectorRetrieved) {
		        	   
		            	for (int i=0, length=_diagramNameVector.size(); i < length; ++i) {
		            		String d = (String)_diagramNameVector.elementAt(i);
		            		if(d.equals(diagName)) {
		            		    foundFlagName = true;
		            		    break;
		            		} 		            	
		            	  }  	
		            	  if (foundFlagName == false)  
		            		 _diagramNameVector.addElement(diagName); 
		            }  	   
	    	       }
	    	}
	  	} catch (DKException e) {
	  	    throw e;
	  	} catch (Exception e) {	  		
	  		// Reached only for exceptions other than DKException, which pass through above; the
	  		// cause is traced, logged and replaced by a DKException whose text is the code's
	  		// message, the diagram name and the cause message, e.g. "<message>: D1 - timeout".
	  		_traceMsg("add", e);  	
	  		String msg = DKMessageFed.getMessage(2502)
	  		             +": "+ diagram.getName() +" - "+ e.getMessage();
	  	    DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
	  	    throw new DKException(msg, 2502);
	  	}

 	 }
	
	 /**
	  * Update the specified DKWorkFlowDiagramFed in the datastore.
	  */
	 public void update(DKWorkFlowDiagramFed diagram) throws DKException, Exception {

	 	try {
	 		// Both values are read before the extension call so the cache patch below matches on
	 		// the state the caller passed in.
	 		long diagID = diagram.getID();
	 		String diagName =  diagram.getName();
	 		 	
		 	// A diagram with ID -1 and a null or empty name gives usage error 303 before anything
		 	// is sent; an ID other than -1, or a non-empty name, is enough to proceed.
		 	if ((diagID == -1L) && ((diagName == null) || (diagName.length() == 0)))
			     throw new DKUsageError(DKMessage.getMessage(303), 303);

	 		// The datastore is updated first and the caches are patched only after it succeeds, so
	 		// a failed update leaves them as they were.
	 		_wfMgmt.updateWorkFlowDiagram(diagram);
	 		
	    	if (isCached() != 0) { 
	    	    
	    		if(_isDiagramVectorRetrieved || _isDiagramNameVectorRetrieved) { 
	    	        
		            boolean foundFlag = false;
		            boolean foundFlagName = false;
		            DKWorkFlowDiagramFed d1 = null;
		            
		            if (_isDiagramVectorRetrieved) {			        
		            	for(int i=0, length=_diagramVector.size(); i<length; ++i) {
		            		d1 = (DKWorkFlowDiagramFed)_diagramVector.elementAt(i);
		            		// A cached entry matches on the same ID or the same name; the first
		            		// match is removed and the updated diagram appended, so cache [A, B,
		            		// C] with B updated becomes [A, C, B]. When nothing matches, nothing
		            		// is added.
		            		if(diagID == d1.getID() || diagName.equals(d1.getName())) {
		            			_diagramVector.removeElementAt(i);
		            			_diagramVector.addElement(diagram);
		            		    break;
		            		} 		            	
		            	  }
		             }

		            if (_isDiagramNameVectorRetrieved) {
		            	_isDiagramNameVectorRetrieved = false;
		            	for (int i=0, length=_diagramNameVector.size(); i < length; ++i) {
		            		String d = (String)_diagramNameVector.elementAt(i);
		            		if(d.equals(diagName)) {
		            		    foundFlagName = true;
		            		    break;
		            		} 		            	
		            	  }  	
		            	  if (foundFlagName == false)  
		            		 _diagramNameVector.addElement(diagName); 
		            }  	    
	    	     }
	    	}
	    	
	 	} catch (DKException e) {
	 	    throw e;
	 	} catch (Exception e) {	  		
	 		_traceMsg("updateDiagram", e);
	 		String msg = DKMessageFed.getMessage(2648)
	 			+": "+ diagram.getName() +" - "+ e.getMessage();
	 		DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
	 	    throw new DKException(msg, 2648);
	 	}
	 }
	
	 /**
	  * Retrieve a workflow diagram from the datastore.
	  */
	 public DKWorkFlowDiagramFed retrieveWorkFlowDiagram(
		         String diagramName)
	 		throws DKException, Exception {
		     try {
		    	 // Goes straight to the extension; the caches are neither read nor filled, so a
		    	 // cached copy and the returned diagram are separate objects.
		    	 return _wfMgmt.retrieveWorkFlowDiagram(diagramName);
		     } catch (DKException e) {
		 	    throw e;		  		
		     } catch (Exception e) {	  		
		 	    _traceMsg("retrieveDiagram", e);
		  		String msg = DKMessageFed.getMessage(2649)
			  		+": "+ diagramName +" - "+ e.getMessage();
		  	    DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
		  	    throw new DKException(msg, 2649);
		  	}
	 }

	 /**
	  * Delete the specified DKWorkFlowDiagramFed from the datastore.
	  */
	 public void delWorkFlowDiagram(String diagramName)
		    throws DKException, Exception {

	 	try {
	 		// The extension deletes first; only after it succeeds are the caches patched, so a
	 		// failed delete keeps the diagram cached.
	 		_wfMgmt.delWorkFlowDiagram(diagramName);

	    	if (isCached() != 0) { 
	    		if(_isDiagramVectorRetrieved || _isDiagramNameVectorRetrieved) { 
		            boolean foundFlag = false;
		            DKWorkFlowDiagramFed d1 = null;
		            // Removes only the first cached diagram whose name equals diagramName; the
		            // comparison is exact and case-sensitive.
		            if (_isDiagramVectorRetrieved) {			        
		            	for(int i=0, length=_diagramVector.size(); i<length; ++i) {
		            		d1 = (DKWorkFlowDiagramFed)_diagramVector.elementAt(i);
		            		if(d1.getName().equals(diagramName)) {
		            			_diagramVector.removeElementAt(i);
		            		    break;
		            		} 		            	
		                }
		            }

		            // A name absent from the name cache leaves it unchanged; no error is raised
		            // for a name that was not cached.
		            if (_isDiagramNameVectorRetrieved) {		        
		            	for(int i=0, length=_diagramNameVector.size(); i<length; ++i) {
		            		String d = (String)_diagramNameVector.elementAt(i);
		            		if(d.equals(diagramName)) {
		            			_diagramNameVector.removeElementAt(i);
		            		    break;
		            		} 		            	
		            	  }  		            
		              }
	    	         }
	    		
	    	}
	 	} catch (DKException e) {
	 	    throw e;
	 	} catch (Exception e) {	  		
	 		_traceMsg("delDiagram", e);
	 		String msg = DKMessageFed.getMessage(2647)
	 			+": "+ diagramName +" - "+ e.getMessage();	    	    
	 		DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
	 	    throw new DKException(msg, 2647);
	 	}
	 }
	
	 /**
	  * Delete the specified DKWorkFlowDiagramFed from the datastore.
	  */
	 public void del(DKWorkFlowDiagramFed diagram) throws DKException, Exception {
	  // Deletes by the diagram's name only, whatever ID it carries.
	  String diagramName = diagram.getName(); 
	  delWorkFlowDiagram(diagramName); 
	 }
	 
    /**
	  * Get a DKWorkFlowDiagramFed from the cache. If no such DKWorkFlowDiagramFed object exists, return null.  
	  * This method is used in conjunction with object caching and is completely 
	  * implemented in the client.  
	  */
	 public DKWorkFlowDiagramFed getWorkFlowDiagram(String displayName) 
	 	throws DKException, Exception {
	     
		 // Answers from the object cache alone: null when caching is off or listWorkFlowDiagrams
		 // has not yet filled the cache, even if the diagram exists in the datastore.
		 if(isCached() == 0 || 
				 _isDiagramVectorRetrieved == false) return null;


		 for(int i=0, length=_diagramVector.size(); i<length; ++i) {
			 DKWorkFlowDiagramFed d = (DKWorkFlowDiagramFed)_diagramVector.elementAt(i);
			 // Returns the first cached diagram with exactly this name; the cached instance itself
			 // is returned, so changes made to it are seen by later lookups and list calls.
			 if(d.getName().equals(displayName)) {		 
			 	return d;		     
			 } 		            	
		 }		  
			
        return null;
	 }
	
	  /**
	  * Get an array of the workflow diagram names.
	  */
	 public String[] listWorkFlowDiagramNames()
	 	throws DKException, Exception {
	    	    
	     // Three paths: with caching off the extension's array is returned as it is; on the first
	     // cached call the array is also copied into the name cache; later calls build a new array
	     // from the cache without contacting the datastore.
	     String[] diagsNames = null;

	   	 if(isCached() == 0) {
	   		diagsNames = _wfMgmt.listWorkFlowDiagramNames();
	   		return diagsNames;
	  	 }

	     // Filling the cache here and setting the flag below makes later calls skip the extension
	     // until setDatastore marks the cache unfilled.
	     if(_isDiagramNameVectorRetrieved == false) {
	   		 diagsNames = _wfMgmt.listWorkFlowDiagramNames();
	   		 //populate the cache with object names
	   		 _diagramNameVector.clear();
	   		 for(int i=0, length=diagsNames.length; i<length; ++i) {		   	     
	   			_diagramNameVector.addElement(diagsNames[i]);	   		
	   			 }	        
	   		 _isDiagramNameVectorRetrieved = true;
	   	
	   		 // The array returned on this first call is the extension's own array; the cache holds
	   		 // its own references, so a caller changing the array does not change the cache.
	   		 return diagsNames;
	   	 }
		  
	     // Builds a fresh array in cache order, e.g. cached names [P, Q] give a new two-element
	     // array {P, Q}; each call returns a new array holding the same String objects.
	     if(_isDiagramNameVectorRetrieved == true) {
	    	 int i = 0;
	   	     Enumeration enumeration = _diagramNameVector.elements();
	   	     diagsNames = new String[_diagramNameVector.size()];		    	  	    
	   	     while(enumeration.hasMoreElements()){
	   	    	String diagsName = (String)enumeration.nextElement();
	   	        diagsNames[i++] = diagsName;
	   	       }
	   	   }
	   	
	     return diagsNames;
    }
	 
	 	 /**
	  * Get a dkCollection of DKWorkFlowDiagramFed objects.
	  */
	 public dkCollection listWorkFlowDiagrams()
	    	throws DKException, Exception {

	    // Mirrors listWorkFlowDiagramNames for whole diagram objects: caching off returns the
	    // extension's collection; the first cached call fills the object cache from it; later
	    // calls serve the cache.
	    dkCollection diags = null; 

		if(isCached() == 0) {
			diags = _wfMgmt.listWorkFlowDiagrams();
			return diags;
		}

	    // The collection from the extension is iterated once to fill the cache and is then itself
	    // returned to the caller.
	    if(_isDiagramVectorRetrieved == false) {
			 diags = _wfMgmt.listWorkFlowDiagrams();
			 //populate the cache with diagram objects
			 dkIterator diagItor = diags.createIterator();
			 _diagramVector.clear();
			 while(diagItor.more()) {		   	     
				 DKWorkFlowDiagramFed diag = (DKWorkFlowDiagramFed)diagItor.next();
				 _diagramVector.addElement(diag);
			   	 
			   }	        
			 _isDiagramVectorRetrieved = true;
		 
			 // From here on, the cache and the datastore stay in step only through this class's
			 // add, update and delete calls; changes made elsewhere are not seen until the cache
			 // is marked unfilled.
			 return diags;
		}
	   
		 
	    if(_isDiagramVectorRetrieved == true) {		   	 
	   	     Enumeration enumeration = _diagramVector.elements();
	   	     // Later calls wrap the cached diagrams in a new DKSequentialCollection, so adding to
	   	     // or removing from the returned collection leaves the cache unchanged while the
	   	     // diagram objects themselves are shared.
	   	     diags = new DKSequentialCollection();
	   	     while(enumeration.hasMoreElements()){		   	    	 
	   	    	DKWorkFlowDiagramFed diag = (DKWorkFlowDiagramFed)enumeration.nextElement();       
	   	    	diags.addElement(diag);
	   	       }
	   	  }
	    
		   
	    return diags;
	 }	 
	 
	 /**
		  * Add the specified DKWorkFlowActionFed to the datastore.
		  */
		 public void add(DKWorkFlowActionFed action) throws DKException, Exception {

		 	// Same order as the diagram add: admin check outside the try, then the extension call,
		 	// then cache patching.
		 	adminOnly();	
		 	try {
		 	    // The ID from the extension is set on the action, which lets a later update match
		 	    // the cached entry by ID as well as by name.
		 	    action.setID(_wfMgmt.addWorkFlowAction(action));
		 	    
		        //update caches and exit
		    	if (isCached() != 0) { 
		    	    // The action name is the key for both caches; an action already cached under
		    	    // the same name is not added again.
		    	    if(_isActionVectorRetrieved || _isActionNameVectorRetrieved) { 
			            boolean foundFlag = false;
			            boolean foundFlagName = false;
			            String actionName = action.getName();

			            // Appends the action object itself, so the caller's instance becomes the
			            // cached one and later changes to it show up in cached lists.
			            if (_isActionVectorRetrieved) {	
			        	    //First check to see if already in cache, if not add to cache. (it should not be here.)
			            	for (int i=0, length=_actionVector.size(); i < length; ++i) {
			            		DKWorkFlowActionFed a = (DKWorkFlowActionFed)_actionVector.elementAt(i);
			            		if(a.getName().equals(actionName)) {
			            			foundFlag = true;
			            		    break;
			            		} 		            	
			            	}
			            	  
			            	if (foundFlag == false) 
			            		_actionVector.addElement(action);
			            }

			            if (_isActionNameVectorRetrieved) {
			        	   
			            	for (int i=0, length=_actionNameVector.size(); i < length; ++i) {
			            		String actName = (String)_actionNameVector.elementAt(i);
			            		if(actName.equals(actionName)) {
			            		    foundFlagName = true;
			            		    break;
			            		} 		            	
			            	  }  	
			            	  if (foundFlagName == false)  
			            		 _actionNameVector.addElement(actionName); 
			            }  	   
		    	       }
		    	}
		  	} catch (DKException e) {
		  	    throw e;
		  	} catch (Exception e) {	  		
		  		_traceMsg("add", e);  	
		  		// The wrapped error carries this method's own code and names the action, e.g. an
		  		// action Approve failing with "denied" yields "<message>: Approve - denied".
		  		String msg = DKMessageFed.getMessage(2508)
		  		             +": "+ action.getName() +" - "+ e.getMessage();
		  	    DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
		  	    throw new DKException(msg, 2508);
		  	}

	 	 }
		
		 /**
		  * Update the specified DKWorkFlowActionFed in the datastore.
		  */
		 public void update(DKWorkFlowActionFed action) throws DKException, Exception {

		 	try {
		 		long actionID = action.getID();
		 		String actionName =  action.getName();
		 		 	
			 	// An action whose ID is still -1 must carry a non-empty name, else usage error
			 	// 303; e.g. ID -1 with name "" fails, while ID 12 with name Approve proceeds.
			 	if ((actionID == -1L) && ((actionName == null) || (actionName.length() == 0)))
				     throw new DKUsageError(DKMessage.getMessage(303), 303);

		 		// Only a successful extension update leads to cache changes; an exception skips
		 		// the patching below.
		 		_wfMgmt.updateWorkFlowAction(action);
		 		
		    	if (isCached() != 0) { 
		    	    
		    		if(_isActionVectorRetrieved || _isActionNameVectorRetrieved) { 
		    	        
			            boolean foundFlag = false;
			            boolean foundFlagName = false;
			            DKWorkFlowActionFed a1 = null;
			            
			            if (_isActionVectorRetrieved) {			        
			            	for(int i=0, length=_actionVector.size(); i<length; ++i) {
			            		a1 = (DKWorkFlowActionFed)_actionVector.elementAt(i);
			            		// Matching by ID or name lets an action found by either key be
			            		// replaced; the replacement goes to the end of the cache, so cache
			            		// order follows update order.
			            		if(actionID == a1.getID() || actionName.equals(a1.getName())) {
			            			_actionVector.removeElementAt(i);
			            			_actionVector.addElement(action);
			            		    break;
			            		} 		            	
			            	  }
			             }

			            // The name cache keeps its filled flag; the action name is appended only
			            // when it is not already cached.
			            if (_isActionNameVectorRetrieved) {
			            	for (int i=0, length=_actionNameVector.size(); i < length; ++i) {
			            		String a = (String)_actionNameVector.elementAt(i);
			            		if(a.equals(actionName)) {
			            		    foundFlagName = true;
			            		    break;
			            		} 		            	
			            	  }  	
			            	  if (foundFlagName == false)  
			            		 _actionNameVector.addElement(actionName); 
			            }  	    
		    	     }
		    	}
		    	
		 	} catch (DKException e) {
		 	    throw e;
		 	} catch (Exception e) {	  		
		 		_traceMsg("updateAction", e);
		 		String msg = DKMessageFed.getMessage(2644)
		 			+": "+ action.getName() +" - "+ e.getMessage();
		 		DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
		 	    throw new DKException(msg, 2644);
		 	}
		 }
		
		 /**
		  * Retrieve a workflow action from the datastore.
		  */
		 public DKWorkFlowActionFed retrieveWorkFlowAction(
			         String actionName)
		 		throws DKException, Exception {
			     try {
			    	 // Fetches from the datastore on each call without touching the caches; non-DK
			    	 // failures are wrapped with the action name in the message.
			    	 return _wfMgmt.retrieveWorkFlowAction(actionName);
			     } catch (DKException e) {
			 	    throw e;		  		
			     } catch (Exception e) {	  		
			 	    _traceMsg("retrieveAction", e);
			  		String msg = DKMessageFed.getMessage(2645)
				  		+": "+ actionName +" - "+ e.getMessage();
				  	DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
				  	throw new DKException(msg, 2645);
			  	}
		 }

		 /**
		  * Delete the specified DKWorkFlowActionFed from the datastore.
		  */
		 public void delWorkFlowAction(String actionName)
			    throws DKException, Exception {

		 	try {
		 		// The datastore delete runs first, so the caches are changed only when the action
		 		// is really gone.
		 		_wfMgmt.delWorkFlowAction(actionName);

		    	if (isCached() != 0) { 
		    		if(_isActionVectorRetrieved || _isActionNameVectorRetrieved) { 
			            boolean foundFlag = false;
			            if (_isActionVectorRetrieved) {			        
			            	for(int i=0, length=_actionVector.size(); i<length; ++i) {
			            		DKWorkFlowActionFed a1 = (DKWorkFlowActionFed)_actionVector.elementAt(i);
			            		// Only the first exact name match is removed; e.g. deleting
			            		// approve leaves a cached Approve in place.
			            		if(a1.getName().equals(actionName)) {
			            			_actionVector.removeElementAt(i);
			            		    break;
			            		} 		            	
			                }
			            }

			            // The name cache is patched on its own flag, so it is updated even when
			            // the object cache was never filled.
			            if (_isActionNameVectorRetrieved) {		        
			            	for(int i=0, length=_actionNameVector.size(); i<length; ++i) {
			            		String a = (String)_actionNameVector.elementAt(i);
			            		if(a.equals(actionName)) {
			            			_actionNameVector.removeElementAt(i);
			            		    break;
			            		} 		            	
			            	  }  		            
			              }
		    	         }
		    		
		    	}
		 	} catch (DKException e) {
		 	    throw e;
		 	} catch (Exception e) {	  		
		 		_traceMsg("delAction", e);
		 		String msg = DKMessageFed.getMessage(2643)
		 			+": "+ actionName +" - "+ e.getMessage();	    	    
		 	    DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
		 	    throw new DKException(msg, 2643);
		 	}
		 }
		
		 /**
		  * Delete the specified DKWorkFlowActionFed from the datastore.
		  */
		 public void del(DKWorkFlowActionFed action) throws DKException, Exception {
		   // Forwards to the name-based delete, so the action's ID plays no part.
		   String actionName = action.getName(); 
		   delWorkFlowAction(actionName); 
		 }
		 
	    /**
		  * Get a DKWorkFlowActionFed from the cache. If no such DKWorkFlowActionFed object exists, return null.  
		  * This method is used in conjunction with object caching and is completely 
		  * implemented in the client.  
		  */
		 public DKWorkFlowActionFed getWorkFlowAction(String displayName) 
		 	throws DKException, Exception {
		     
			 // Returns null unless caching is on and listWorkFlowActions has filled the object
			 // cache; the datastore is never queried here.
			 if(isCached() == 0 || 
					 _isActionVectorRetrieved == false) return null;


			 for(int i=0, length=_actionVector.size(); i<length; ++i) {
				 DKWorkFlowActionFed a = (DKWorkFlowActionFed)_actionVector.elementAt(i);
				 // The first cached action with this exact name wins; the cached instance is
				 // returned, not a copy.
				 if(a.getName().equals(displayName)) {		 
				 	return a;		     
				 } 		            	
			 }		  
				
	        return null;
		 }
		  /**
		  * Get an array of the workflow action names.
		  */
		 public String[] listWorkFlowActionNames()
		 	throws DKException, Exception {
		    	    
		     String[] actionNames = null;

		   	 // With caching off, every call goes to the extension and its array is handed back
		   	 // unchanged.
		   	 if(isCached() == 0) {
		   		actionNames = _wfMgmt.listWorkFlowActionNames();
		   		return actionNames;
		  	 }

		     // First cached call: the name cache is cleared, filled from the extension's array and
		     // marked filled; that same array is returned.
		     if(_isActionNameVectorRetrieved == false) {
		    	 actionNames = _wfMgmt.listWorkFlowActionNames();
		   		 //populate the cache with object names
		   		_actionNameVector.clear();
		   		 for(int i=0, length=actionNames.length; i<length; ++i) {		   	     
		   			_actionNameVector.addElement(actionNames[i]);	   		
		   			 }	        
		   		_isActionNameVectorRetrieved = true;
		   	
		   		 return actionNames;
		   	 }
			  
		     // Later calls copy the cached names into a new array, so its length follows adds and
		     // deletes made through this class, e.g. three cached names plus one add give four
		     // entries.
		     if(_isActionNameVectorRetrieved == true) {
		    	 int i = 0;
		   	     Enumeration enumeration = _actionNameVector.elements();
		   	     actionNames = new String[_actionNameVector.size()];		    	  	    
		   	     while(enumeration.hasMoreElements()){
		   	    	String actName = (String)enumeration.nextElement();
		   	        actionNames[i++] = actName;
		   	       }
		   	   }
		   	
		     return actionNames;
	    }
		 
		 	 /**
		  * Get a dkCollection of DKWorkFlowActionFed objects.
		  */
		 public dkCollection listWorkFlowActions()
		    	throws DKException, Exception {

		    // Same three paths as the action-name listing, but for action objects taken from the
		    // extension's collection.
		    dkCollection actions = null; 

			if(isCached() == 0) {
				actions = _wfMgmt.listWorkFlowActions();
				return actions;
			}

		    // The extension collection is walked with its iterator to fill the cache and then
		    // returned unchanged to the caller.
		    if(_isActionVectorRetrieved == false) {
		    	actions = _wfMgmt.listWorkFlowActions();
				 //populate the cache with action objects
				 dkIterator actionItor = actions.createIterator();
				 _actionVector.clear();
				 while(actionItor.more()) {		   	     
					 DKWorkFlowActionFed action = (DKWorkFlowActionFed)actionItor.next();
					 _actionVector.addElement(action);
				   	 
				   }	        
				 _isActionVectorRetrieved = true;
			 
				 // From now on, listWorkFlowActions and getWorkFlowAction answer from the cache
				 // until setDatastore marks it unfilled.
				 return actions;
			}
		   
			 
		    if(_isActionVectorRetrieved == true) {		   	 
		   	     Enumeration enumeration = _actionVector.elements();
		   	     // A new collection is built on each cached call; removing from it does not touch
		   	     // the cache, but the action objects are shared.
		   	     actions = new DKSequentialCollection();
		   	     while(enumeration.hasMoreElements()){		   	    	 
		   	    	DKWorkFlowActionFed action = (DKWorkFlowActionFed)enumeration.nextElement();       
		   	    	actions.addElement(action);
		   	       }
		   	  }
		    
			   
		    return actions;
		 }
		 
		 /**
		  * Add the specified DKWorkFlowActionListFed to the datastore.
		  */
		 public void add(DKWorkFlowActionListFed actionList) throws DKException, Exception {

		 	// The admin check throws before the try, so its exceptions are neither traced nor
		 	// wrapped.
		 	adminOnly();	
		 	
		 	try {
		 	    // The returned ID is written onto the action list before it can be cached.
		 	    actionList.setID(_wfMgmt.addWorkFlowActionList(actionList));
		 	   
		        //update caches and exit
		    	if (isCached() != 0) { 
		    	    if(_isActionListVectorRetrieved || _isActionListNameVectorRetrieved) { 
			            boolean foundFlag = false;
			            boolean foundFlagName = false;
			            String actListName = actionList.getName();

			            // Appended only if no cached action list has the same name; a second add
			            // under an existing name leaves the cache as it was.
			            if (_isActionListVectorRetrieved) {	
			        	    //First check to see if already in cache, if not add to cache. (it should not be here.)
			            	for (int i=0, length=_actionListVector.size(); i < length; ++i) {
			            		DKWorkFlowActionListFed a = (DKWorkFlowActionListFed)_actionListVector.elementAt(i);
			            		if(a.getName().equals(actListName)) {
			            			foundFlag = true;
			            		    break;
			            		} 		            	
			            	}
			            	  
			            	if (foundFlag == false) 
			            		_actionListVector.addElement(actionList);
			            }

			            if (_isActionListNameVectorRetrieved) {
			        	   
			            	for (int i=0, length=_actionListNameVector.size(); i < length; ++i) {
			            		String actName = (String)_actionListNameVector.elementAt(i);
			            		if(actName.equals(actListName)) {
			            		    foundFlagName = true;
			            		    break;
			            		} 		            	
			            	  }  	
			            	  if (foundFlagName == false)  
			            		 _actionListNameVector.addElement(actListName); 
			            }  	   
		    	       }
		    	}
		  	} catch (DKException e) {
		  	    throw e;
		  	} catch (Exception e) {	  		
		  		_traceMsg("add", e);  	
		  		// Non-DK failures become a DKException naming the action list, with the cause
		  		// message appended after " - ".
		  		String msg = DKMessageFed.getMessage(2514)
		  		             +": "+ actionList.getName() +" - "+ e.getMessage();
		  		DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e)); 
		  	    throw new DKException(msg, 2514);
		  	}

	 	 }
		
		 /**
		  * Update the specified DKWorkFlowActionListFed in the datastore.
		  */
		 public void update(DKWorkFlowActionListFed actionList) throws DKException, Exception {

		 	try {
		 		long actionListID = actionList.getID();
		 		String actionListName =  actionList.getName();
		 		 	
			 	// Usage error 303 when the ID is -1 and the name is null or empty, checked before
			 	// the extension is called.
			 	if ((actionListID == -1L) && ((actionListName == null) || (actionListName.length() == 0)))
				     throw new DKUsageError(DKMessage.getMessage(303), 303);

		 		// The value returned by the extension's update is written back as the action
		 		// list's ID, so the cached replacement carries it; the cache match below still
		 		// uses the ID read before this call.
		 		actionList.setID(_wfMgmt.updateWorkFlowActionList(actionList));
		 		
		    	if (isCached() != 0) { 
		    	    
		    		if(_isActionListVectorRetrieved || _isActionListNameVectorRetrieved) { 
		    	        
			            boolean foundFlag = false;
			            boolean foundFlagName = false;
			            DKWorkFlowActionListFed a1 = null;
			            
			            if (_isActionListVectorRetrieved) {			        
			            	for(int i=0, length=_actionListVector.size(); i<length; ++i) {
			            		a1 = (DKWorkFlowActionListFed)_actionListVector.elementAt(i);
			            		// The first entry with the old ID or the same name is removed and
			            		// the updated object appended at the end; no match leaves the
			            		// cache unchanged.
			            		if(actionListID == a1.getID() || actionListName.equals(a1.getName())) {
			            			_actionListVector.removeElementAt(i);
			            			_actionListVector.addElement(actionList);
			            		    break;
			            		} 		            	
			            	  }
			             }

			            // The name is appended only if absent; the name cache keeps its filled
			            // flag.
			            if (_isActionListNameVectorRetrieved) {
			            	for (int i=0, length=_actionListNameVector.size(); i < length; ++i) {
			            		String a = (String)_actionListNameVector.elementAt(i);
			            		if(a.equals(actionListName)) {
			            		    foundFlagName = true;
			            		    break;
			            		} 		            	
			            	  }  	
			            	  if (foundFlagName == false)  
			            		 _actionListNameVector.addElement(actionListName); 
			            }  	    
		    	     }
		    	}
		    	
		 	} catch (DKException e) {
		 	    throw e;
		 	} catch (Exception e) {	  		
		 		_traceMsg("updateActionList", e);
		 		String msg = DKMessageFed.getMessage(2640)
		 			+": "+ actionList.getName() +" - "+ e.getMessage();
		 		DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
		 	    throw new DKException(msg, 2640);
		 	}
		 }
		
		 /**
		  * Retrieve a workflow action list from the datastore.
		  */
		 public DKWorkFlowActionListFed retrieveWorkFlowActionList(
			         String actionListName)
		 		throws DKException, Exception {
			     try {
			    	 // Read straight from the datastore; the caches are neither consulted nor
			    	 // updated.
			    	 return _wfMgmt.retrieveWorkFlowActionList(actionListName);
			     } catch (DKException e) {
			 	    throw e;		  		
			     } catch (Exception e) {	  		
			 	    _traceMsg("retrieveActionList", e);
			  		String msg = DKMessageFed.getMessage(2641)
				  		+": "+ actionListName +" - "+ e.getMessage();
				  	DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
				  	throw new DKException(msg, 2641);
			  	}
		 }

		 /**
		  * Delete the specified DKWorkFlowActionListFed from the datastore.
		  */
		 public void delWorkFlowActionList(String actionListName)
			    throws DKException, Exception {

		 	try {
		 		// Deletes in the datastore before touching the caches, so an exception leaves both
		 		// caches unchanged.
		 		_wfMgmt.delWorkFlowActionList(actionListName);
		    
		    	if (isCached() != 0) { 
		    		if(_isActionListVectorRetrieved || _isActionListNameVectorRetrieved) { 
			            boolean foundFlag = false;
			            if (_isActionListVectorRetrieved) {			        
			            	for(int i=0, length=_actionListVector.size(); i<length; ++i) {
			            		DKWorkFlowActionListFed a1 = (DKWorkFlowActionListFed)_actionListVector.elementAt(i);
			            		if(a1.getName().equals(actionListName)) {
			            			_actionListVector.removeElementAt(i);
			            		    break;
			            		} 		            	
			                }
			            }

			            // Removes the first equal name from the name cache; an absent name leaves
			            // it unchanged.
			            if (_isActionListNameVectorRetrieved) {		        
			            	for(int i=0, length=_actionListNameVector.size(); i<length; ++i) {
			            		String a = (String)_actionListNameVector.elementAt(i);
			            		if(a.equals(actionListName)) {
			            			_actionListNameVector.removeElementAt(i);
			            		    break;
			            		} 		            	
			            	  }  		            
			              }
		    	         }
		    		
		    	}
		 	} catch (DKException e) {
		 	    throw e;
		 	} catch (Exception e) {	  		
		 		_traceMsg("delActionList", e);
		 		String msg = DKMessageFed.getMessage(2639)
		 			+": "+ actionListName +" - "+ e.getMessage();	 
		 		DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
		 	    throw new DKException(msg, 2639);
		 	}
		 }
		
		 /**
		  * Delete the specified DKWorkFlowActionListFed from the datastore.
		  */
		 public void del(DKWorkFlowActionListFed actionList) throws DKException, Exception {
		   // Deletes by name alone; the object's ID is not used.
		   String actionListName = actionList.getName(); 
		   delWorkFlowActionList(actionListName); 
		 }
		 
	    /**
		  * Get a DKWorkFlowActionListFed from the cache. If no such DKWorkFlowActionListFed object exists, return null.  
		  * This method is used in conjunction with object caching and is completely 
		  * implemented in the client.  
		  */
		 public DKWorkFlowActionListFed getWorkFlowActionList(String displayName) 
		 	throws DKException, Exception {
		     
			 // Cache-only lookup: null when caching is off, the object cache is unfilled, or no
			 // cached action list has this exact name.
			 if(isCached() == 0 || 
					 _isActionListVectorRetrieved == false) return null;


			 for(int i=0, length=_actionListVector.size(); i<length; ++i) {
				 DKWorkFlowActionListFed a = (DKWorkFlowActionListFed)_actionListVector.elementAt(i);
				 if(a.getName().equals(displayName)) {		 
				 	return a;		     
				 } 		            	
			 }		  
				
	        return null;
		 }
		  /**
		  * Get an array of the workflow action list names.
		  */
		 public String[] listWorkFlowActionListNames()
		 	throws DKException, Exception {
		    	    
		     String[] actionListNames = null;

		   	 // Caching off means the extension's array is returned directly on every call.
		   	 if(isCached() == 0) {
		   		actionListNames = _wfMgmt.listWorkFlowActionListNames();
		   		return actionListNames;
		  	 }

		     // First cached call clears the name cache, copies the extension's names into it in
		     // order and marks it filled.
		     if(_isActionListNameVectorRetrieved == false) {
		    	 actionListNames = _wfMgmt.listWorkFlowActionListNames();
		   		 //populate the cache with object names
		   		_actionListNameVector.clear();
		   		 for(int i=0, length=actionListNames.length; i<length; ++i) {		   	     
		   			_actionListNameVector.addElement(actionListNames[i]);	   		
		   			 }	        
		   		_isActionListNameVectorRetrieved = true;
		   	
		   		 return actionListNames;
		   	 }
			  
		     // Later calls return a new array filled from the cache in cache order.
		     if(_isActionListNameVectorRetrieved == true) {
		    	 int i = 0;
		   	     Enumeration enumeration = _actionListNameVector.elements();
		   	     actionListNames = new String[_actionListNameVector.size()];		    	  	    
		   	     while(enumeration.hasMoreElements()){
		   	    	String actName = (String)enumeration.nextElement();
		   	        actionListNames[i++] = actName;
		   	       }
		   	   }
		   	
		     return actionListNames;
	    }
		 
		 	 /**
		  * Get a dkCollection of DKWorkFlowActionListFed objects.
		  */
		 public dkCollection listWorkFlowActionLists()
		    	throws DKException, Exception {

		    // Same pattern as listWorkFlowActions: direct when caching is off, cache fill on the
		    // first cached call, cache copy afterwards.
		    dkCollection actionLists = null; 

			if(isCached() == 0) {
				actionLists = _wfMgmt.listWorkFlowActionLists();
				return actionLists;
			}

		    // The cache is cleared and refilled from the extension's collection, then the flag is
		    // set so later calls skip the datastore.
		    if(_isActionListVectorRetrieved == false) {
		    	actionLists = _wfMgmt.listWorkFlowActionLists();
				 //populate the cache with action list objects
				 dkIterator actionItor = actionLists.createIterator();
				 _actionListVector.clear();
				 while(actionItor.more()) {		   	     
					 DKWorkFlowActionListFed action = (DKWorkFlowActionListFed)actionItor.next();
					 _actionListVector.addElement(action);
				   	 
				   }	        
				 _isActionListVectorRetrieved = true;
			 
				 return actionLists;
			}
		   
			 
		    if(_isActionListVectorRetrieved == true) {		   	 
		   	     Enumeration enumeration = _actionListVector.elements();
		   	     // The returned collection is new on each cached call, but its elements are the
		   	     // cached action list objects.
		   	     actionLists = new DKSequentialCollection();
		   	     while(enumeration.hasMoreElements()){		   	    	 
		   	    	DKWorkFlowActionListFed action = (DKWorkFlowActionListFed)enumeration.nextElement();       
		   	    	actionLists.addElement(action);
		   	       }
		   	  }
		    
			   
		    return actionLists;
		 }
		 
		 /**
		  * Not implemented; always returns null.
		  */
		 public String[] listWorkFlowActionNames(String wfObjectName)
    		throws DKException, Exception {
		
			 return null;
	     } 	

		 
		 /**
		  * Add the specified DKWorkListAdminFed to the datastore.
		  */
		 public void add(DKWorkListAdminFed worklist) throws DKException, Exception {

		 	// Admin check first and outside the try, so a refused caller reaches neither the
		 	// extension nor the caches.
		 	adminOnly();	
		 	try {
		 	    // The new ID from the extension is set on the worklist before it is cached.
		 	    worklist.setID(_wfMgmt.addWorkList(worklist));
		 	    
		        //update caches and exit
		    	if (isCached() != 0) { 
		    	    if(_isWorkListVectorRetrieved || _isWorkListNameVectorRetrieved) { 
			            boolean foundFlag = false;
			            boolean foundFlagName = false;
			            String workListName = worklist.getName();

			            // The worklist is appended only if no cached worklist has the same name.
			            if (_isWorkListVectorRetrieved) {	
			        	    //First check to see if already in cache, if not add to cache. (it should not be here.)
			            	for (int i=0, length=_workListVector.size(); i < length; ++i) {
			            		DKWorkListAdminFed wl = (DKWorkListAdminFed)_workListVector.elementAt(i);
			            		if(wl.getName().equals(workListName)) {
			            			foundFlag = true;
			            		    break;
			            		} 		            	
			            	}
			            	  
			            	if (foundFlag == false) 
			            		_workListVector.addElement(worklist);
			            }

			            if (_isWorkListNameVectorRetrieved) {
			        	   
			            	for (int i=0, length=_workListNameVector.size(); i < length; ++i) {
			            		String wlName = (String)_workListNameVector.elementAt(i);
			            		if(wlName.equals(workListName)) {
			            		    foundFlagName = true;
			            		    break;
			            		} 		            	
			            	  }  	
			            	  if (foundFlagName == false)  
			            		 _workListNameVector.addElement(workListName); 
			            }  	   
		    	       }
		    	}
		  	} catch (DKException e) {
		  	    throw e;
		  	} catch (Exception e) {	  		
		  		_traceMsg("add", e);  	
		  		// The wrapped DKException names the worklist and appends the cause message after "
		  		// - ".
		  		String msg = DKMessageFed.getMessage(2520)
		  		             +": "+ worklist.getName() +" - "+ e.getMessage();
		  	    DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
		  	    throw new DKException(msg, 2520);
		  	}

	 	 }
		
		 /**
		  * Update the specified DKWorkListAdminFed in the datastore.
		  */
		 public void update(DKWorkListAdminFed worklist) throws DKException, Exception {

		 	try {
		 		long worklistID = worklist.getID();
		 		String worklistName =  worklist.getName();
		 		 	
			 	// ID -1 together with a null or empty name gives usage error 303; either a real ID
			 	// or a name lets the update proceed.
			 	if ((worklistID == -1L) && ((worklistName == null) || (worklistName.length() == 0)))
				     throw new DKUsageError(DKMessage.getMessage(303), 303);

		 		// The datastore update comes first, so the caches are patched only after it
		 		// succeeds.
		 		_wfMgmt.updateWorkList(worklist);
		 		
		    	if (isCached() != 0) { 
		    	    
		    		if(_isWorkListVectorRetrieved || _isWorkListNameVectorRetrieved) { 
		    	        
			            boolean foundFlag = false;
			            boolean foundFlagName = false;
			            DKWorkListAdminFed wl1 = null;
			            
			            if (_isWorkListVectorRetrieved) {			        
			            	for(int i=0, length=_workListVector.size(); i<length; ++i) {
			            		wl1 = (DKWorkListAdminFed)_workListVector.elementAt(i);
			            		// Replaces the first cached worklist matching by ID or name and
			            		// moves it to the end of the cache.
			            		if(worklistID == wl1.getID() || worklistName.equals(wl1.getName())) {
			            			_workListVector.removeElementAt(i);
			            			_workListVector.addElement(worklist);
			            		    break;
			            		} 		            	
			            	  }
			             }

			            // The name cache gains the worklist name only if it is not already
			            // present.
			            if (_isWorkListNameVectorRetrieved) {
			            	for (int i=0, length=_workListNameVector.size(); i < length; ++i) {
			            		String wl = (String)_workListNameVector.elementAt(i);
			            		if(wl.equals(worklistName)) {
			            		    foundFlagName = true;
			            		    break;
			            		} 		            	
			            	  }  	
			            	  if (foundFlagName == false)  
			            		 _workListNameVector.addElement(worklistName); 
			            }  	    
		    	     }
		    	}
		    	
		 	} catch (DKException e) {
		 	    throw e;
		 	} catch (Exception e) {	  		
		 		_traceMsg("updateWorkList", e);
		 		String msg = DKMessageFed.getMessage(2652)
		 			+": "+ worklist.getName() +" - "+ e.getMessage();
                DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
		 	    throw new DKException(msg, 2652);
		 	}
		 }
		
		 /**
		  * Retrieve a worklist from the datastore.
		  */
		 public DKWorkListAdminFed retrieveWorkList(
			         String workListName)
		 		throws DKException, Exception {
			     try {
			    	 // Straight from the datastore; cached worklists are not consulted or
			    	 // refreshed.
			    	 return _wfMgmt.retrieveWorkList(workListName);
			     } catch (DKException e) {
			 	    throw e;		  		
			     } catch (Exception e) {	  		
			 	    _traceMsg("retrieveWorkList", e);
			  		String msg = DKMessageFed.getMessage(2653)
				  		+": "+ workListName +" - "+ e.getMessage();
				  	DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
				  	throw new DKException(msg, 2653);
			  	}
		 }

 	 /**
	  * Get a DKWorkListAdminFed from the Datastore cache. If no such object exists, return null.  
	  * This method is used in conjunction with object caching and is completely 
	  * implemented in the client.  
	  */
 	 public DKWorkListAdminFed getWorkList(String displayName) 
	 	throws DKException, Exception {
	     
		 // Null when caching is off or listWorkLists has not yet filled the object cache;
		 // otherwise the first cached worklist whose name equals displayName, or null.
		 if(isCached() == 0 ||
				 _isWorkListVectorRetrieved == false) return null;


		 for(int i=0, length=_workListVector.size(); i<length; ++i) {
			 DKWorkListAdminFed wl = (DKWorkListAdminFed)_workListVector.elementAt(i);
			 if(wl.getName().equals(displayName)) {		 
			 	return wl;		     
			 } 		            	
		 }		  
			
        return null;
	 }

		 /**
		  * Delete the specified DKWorkListAdminFed from the datastore.
		  */
		 public void delWorkList(String worklistName)
			    throws DKException, Exception {

		 	try {
		 		// The datastore delete runs first; both caches lose only the first exact name
		 		// match, and only when filled.
		 		_wfMgmt.delWorkList(worklistName);

		    	if (isCached() != 0) { 
		    		if(_isWorkListVectorRetrieved || _isWorkListNameVectorRetrieved) { 
			            boolean foundFlag = false;
			            if (_isWorkListVectorRetrieved) {			        
			            	for(int i=0, length=_workListVector.size(); i<length; ++i) {
			            		DKWorkListAdminFed wl = (DKWorkListAdminFed)_workListVector.elementAt(i);
			            		if(wl.getName().equals(worklistName)) {
			            			_workListVector.removeElementAt(i);
			            		    break;
			            		} 		            	
			                }
			            }

			            if (_isWorkListNameVectorRetrieved) {		        
			            	for(int i=0, length=_workListNameVector.size(); i<length; ++i) {
			            		String wl = (String)_workListNameVector.elementAt(i);
			            		if(wl.equals(worklistName)) {
			            			_workListNameVector.removeElementAt(i);
			            		    break;
			            		} 		            	
			            	  }  		            
			              }
		    	         }	    		
		    	}
		 	} catch (DKException e) {
		 	    throw e;
		 	} catch (Exception e) {	  		
		 		_traceMsg("delWorkList", e);
		 		String msg = DKMessageFed.getMessage(2651)
		 			+": "+ worklistName +" - "+ e.getMessage();	    	    
		 	    DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
		 	    throw new DKException(msg, 2651);
		 	}
		 }
		
		 /**
		  * Delete the specified DKWorkListAdminFed from the datastore.
		  */
		 public void del(DKWorkListAdminFed worklist) throws DKException, Exception {
		   // Deletes by the worklist's name; its ID is not used.
		   String worklistName = worklist.getName(); 
		   delWorkList(worklistName); 
		 }
		 
		  /**
		  * Get an array of worklist names.
		  */
		 public String[] getWorkListNames()
		 	throws DKException, Exception {
		    	    
		     String[] worklistNames = null;

		   	 // Caching off: the extension's listWorkListNames array is returned as it is.
		   	 if(isCached() == 0) {
		   		 worklistNames = _wfMgmt.listWorkListNames();
		   		 return worklistNames;
		  	 }

		     // First cached call fills the worklist name cache from the extension and returns the
		     // extension's array.
		     if(_isWorkListNameVectorRetrieved == false) {
		    	 worklistNames = _wfMgmt.listWorkListNames();
		   		 //populate the cache with object names
		   		_workListNameVector.clear();
		   		 for(int i=0, length=worklistNames.length; i<length; ++i) {		   	     
		   			_workListNameVector.addElement(worklistNames[i]);	   		
		   			 }	        
		   		_isWorkListNameVectorRetrieved = true;
		   	
		   		 return worklistNames;
		   	 }
			  
		     // Later calls build a new array from the cache in cache order.
		     if(_isWorkListNameVectorRetrieved == true) {
		    	 int i = 0;
		   	     Enumeration enumeration = _workListNameVector.elements();
		   	     worklistNames = new String[_workListNameVector.size()];		    	  	    
		   	     while(enumeration.hasMoreElements()){
		   	    	String actName = (String)enumeration.nextElement();
		   	        worklistNames[i++] = actName;
		   	       }
		   	   }
		   	
		     return worklistNames;
	    }
		 
		 	 /**
		  * Get a dkCollection of DKWorkListAdminFed objects.
		  */
		 public dkCollection listWorkLists()
		    	throws DKException, Exception {

		    dkCollection worklists = null; 

			// Same three paths as the other object listings, using the extension's listWorkLists.
			if(isCached() == 0) {
				worklists = _wfMgmt.listWorkLists();
				return worklists;
			}

		    // The cache is cleared and refilled from the extension's collection before the flag is
		    // set.
		    if(_isWorkListVectorRetrieved == false) {
		    	worklists = _wfMgmt.listWorkLists();
				 //populate the cache with worklist objects
				 dkIterator worklistItor = worklists.createIterator();
				 _workListVector.clear();
				 while(worklistItor.more()) {		   	     
					 DKWorkListAdminFed worklist = (DKWorkListAdminFed)worklistItor.next();
					 _workListVector.addElement(worklist);
				   	 
				   }	        
				 _isWorkListVectorRetrieved = true;
			 
				 return worklists;
			}
		   
			 
		    if(_isWorkListVectorRetrieved == true) {		   	 
		   	     Enumeration enumeration = _workListVector.elements();
		   	     // A new collection wrapping the cached worklist objects is built on each cached
		   	     // call.
		   	     worklists = new DKSequentialCollection();
		   	     while(enumeration.hasMoreElements()){		   	    	 
		   	    	DKWorkListAdminFed worklist = (DKWorkListAdminFed)enumeration.nextElement();       
		   	    	worklists.addElement(worklist);
		   	       }
		   	  }
		    
			   
		    return worklists;
		 }		 
		 
		 /**
		  * Get an array of worklist names for the specified user.
		  */
		 public String[] getWorkListNames(String userId)
		 	throws DKException, Exception {
		    	    
		     String[] worklistNames = null;
		     
		     // Per-user names come from the extension on every call; this overload neither reads
		     // nor fills the worklist name cache.
		     worklistNames = _wfMgmt.getWorkListNames(userId);
		   		 
		     return worklistNames;
		 }
		 
		 /**
		  * Not supported; always throws a usage error.
		  */
		 public DKWorkPacketFed getWorkPacket(String workPacketName)
		    throws DKException, Exception {
		 	
		 	// The message is the text for code 482 followed directly by the runtime class name and
		 	// ".getWorkPacket", with no separator added.
		 	throw new DKUsageError(DKMessage.getMessage(482)
		 	    + getClass().getName() + ".getWorkPacket", 482);
	     }
		 
		 
		 /**
		  * Not supported; always throws a usage error.
		  */
		 public String[] listWorkPacketNames()
		 throws DKException, Exception {
		 	
		 	// Same usage error as getWorkPacket, with ".listWorkPacketNames" appended after the
		 	// class name.
		 	throw new DKUsageError(DKMessage.getMessage(482)
		 	    + getClass().getName() + ".listWorkPacketNames", 482);
		 } 	
		  
		 /**
		  * Not supported; always throws a usage error.
		  */
		 public dkCollection listWorkPackets()
		 throws DKException, Exception {
		 	
		 	throw new DKUsageError(DKMessage.getMessage(482)
		 	    + getClass().getName() + ".listWorkPackets", 482);
		 } 	
		 
	 
		 
		 
		 /**
		  * Add the specified DKWorkFlowEventFed to the datastore.
		  */
		 public void add(DKWorkFlowEventFed event) throws DKException, Exception {

		 	// Admin check first and outside the try, as for the other add methods.
		 	adminOnly();	
		 	
		 	try {
		 	    // Events are keyed by activity: the extension's return value becomes the activity
		 	    // ID, and the activity name is the key for both caches.
		 	    event.setActivityID(_wfMgmt.addWorkFlowEvent(event));
		 	   
		        //update caches and exit
		    	if (isCached() != 0) { 
		    	    // Patching runs only when the event object cache or the activity name cache
		    	    // has been filled by a list call.
		    	    if(_isEventVectorRetrieved || _isEventActivityNameVectorRetrieved) { 
			            boolean foundFlag = false;
			            boolean foundFlagName = false;
			            String eventActiName = event.getActivityName();

			            if (_isEventVectorRetrieved) {	
			        	    //First check to see if already in cache, if not add to cache. (it should not be here.)
			            	for (int i=0, length=_eventVector.size(); i < length; ++i) {
			            		DKWorkFlowEventFed e = (DKWorkFlowEventFed)_eventVector.elementAt(i);
			            		// An event whose activity name is already cached is not appended
			            		// again.
			            		if(e.getActivityName().equals(eventActiName)) {
			            			foundFlag = true;
			            		    break;
			            		} 		            	
			            	}
			            	  
			            	if (foundFlag == false) 
			            		_eventVector.addElement(event);
			            }

			            if (_isEventActivityNameVectorRetrieved) {
			        	   
			            	for (int i=0, length=_eventActivityNameVector.size(); i < length; ++i) {
			            		String actName = (String)_eventActivityNameVector.elementAt(i);
			            		if(actName.equals(eventActiName)) {
			            		    foundFlagName = true;
			            		    break;
			            		} 		            	
			            	  }  	
			            	  if (foundFlagName == false)  
			            		 _eventActivityNameVector.addElement(eventActiName); 
			            }  	   
		    	       }
		    	}
		  	} catch (DKException e) {
		  	    throw e;
		  	} catch (Exception e) {
                e.printStackTrace();
		  		_traceMsg("add", e);  	
		  		// The wrapped DKException names the event by its activity name and appends the
		  		// cause message.
		  		String msg = DKMessageFed.getMessage(2623)
		  		             +": "+ event.getActivityName() +" - "+ e.getMessage();
		  	    DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
		  	    throw new DKException(msg, 2623);
		  	}
	 	 }
		
		 /**
		  * Update the specified DKWorkFlowEventFed in the datastore.
		  */
		 public void update(DKWorkFlowEventFed event) throws DKException, Exception {

		 	try {
		 		long eventActivityID = event.getActivityID();
		 		String eventActivityName =  event.getActivityName();
		 		 	
			 	// An activity ID of -1 with a null or empty activity name gives usage error 303
			 	// before the extension is called.
			 	if ((eventActivityID == -1L) && ((eventActivityName == null) || (eventActivityName.length() == 0)))
				     throw new DKUsageError(DKMessage.getMessage(303), 303);

		 		// The caches are patched only after this datastore update succeeds.
		 		_wfMgmt.updateWorkFlowEvent(event);
		 		
		    	if (isCached() != 0) { 
		    	    
		    		if(_isEventVectorRetrieved || _isEventActivityNameVectorRetrieved) { 
		    	        
			            boolean foundFlag = false;
			            boolean foundFlagName = false;
			            DKWorkFlowEventFed e1 = null;
			            
			            if (_isEventVectorRetrieved) {			        
			            	for(int i=0, length=_eventVector.size(); i<length; ++i) {
			            		e1 = (DKWorkFlowEventFed)_eventVector.elementAt(i);
			            		// Replaces the first cached event whose activity ID or activity
			            		// name matches and moves it to the end; no match adds nothing.
			            		if(eventActivityID == e1.getActivityID() || eventActivityName.equals(e1.getActivityName())) {
			            			_eventVector.removeElementAt(i);
			            			_eventVector.addElement(event);
			            		    break;
			            		} 		            	
			            	  }
			             }

			            // The activity name is appended to the name cache only when absent.
			            if (_isEventActivityNameVectorRetrieved) {
			            	for (int i=0, length=_eventActivityNameVector.size(); i < length; ++i) {
			            		String a = (String)_eventActivityNameVector.elementAt(i);
			            		if(a.equals(eventActivityName)) {
			            		    foundFlagName = true;
			            		    break;
			            		} 		            	
			            	  }  	
			            	  if (foundFlagName == false)  
			            		 _eventActivityNameVector.addElement(eventActivityName); 
			            }  	    
		    	     }
		    	}
		    	
		 	} catch (DKException e) {
		 	    throw e;
		 	} catch (Exception e) {	  		
		 		_traceMsg("updateEvent", e);
		 		String msg = DKMessageFed.getMessage(2625)
		 			+": "+ event.getActivityName() +" - "+ e.getMessage();
		 		DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
		 	    throw new DKException(msg, 2625);
		 	}
		 }

		 /**
		  * Looks up an event by name through the extension without consulting the caches; other
		  * exceptions are traced, logged and wrapped with code 2626 and the event name.
		  */
		 public DKWorkFlowEventFed retrieveWorkFlowEvent(
			        String eventName) throws DKException, Exception {
		     try {
		    	 return _wfMgmt.retrieveWorkFlowEvent(eventName);
		     } catch (DKException e) {
		 	    throw e;		  		
		     } catch (Exception e) {	  		
		 	    _traceMsg("retrieveEvent", e);
		  		String msg = DKMessageFed.getMessage(2626)
			  		+": "+ eventName +" - "+ e.getMessage();
			  	DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
			  	throw new DKException(msg, 2626);
		  	}  	
		 }

		 /**
		  * Get a DKWorkFlowEventFed from the datastore cache. If no such object exists, return null.  
		  * This method is used in conjunction with object caching and is completely 
		  * implemented in the client.  
		  */
		 public DKWorkFlowEventFed getWorkFlowEvent(String displayName) 
		 	throws DKException, Exception {
		     
			 // Null when caching is off or listWorkFlowEvents has not filled the event cache; the
			 // match is on activity name, not on any other event name.
			 if(isCached() == 0 ||
					_isEventVectorRetrieved == false) return null;


			 for(int i=0, length=_eventVector.size(); i<length; ++i) {
				 DKWorkFlowEventFed e = (DKWorkFlowEventFed)_eventVector.elementAt(i);
				 if(e.getActivityName().equals(displayName)) {		 
				 	return e;		     
				 } 		            	
			 }		  
				
	        return null;
		 }

		 /**
		  * Delete the specified DKWorkFlowEventFed from the datastore.
		  */
		 public void delWorkFlowEvent(String eventName)
			    throws DKException, Exception {

		 	try {
		 		// The datastore delete runs first; then the first cached event and the first
		 		// cached activity name equal to eventName are removed from whichever caches are
		 		// filled.
		 		_wfMgmt.delWorkFlowEvent(eventName);

		    	if (isCached() != 0) { 
		    		if(_isEventVectorRetrieved || _isEventActivityNameVectorRetrieved) { 
			            boolean foundFlag = false;
			            if (_isEventVectorRetrieved) {			        
			            	for(int i=0, length=_eventVector.size(); i<length; ++i) {
			            		DKWorkFlowEventFed e = (DKWorkFlowEventFed)_eventVector.elementAt(i);
			            		if(e.getActivityName().equals(eventName)) {
			            			_eventVector.removeElementAt(i);
			            		    break;
			            		} 		            	
			                }
			            }

			            if (_isEventActivityNameVectorRetrieved) {		        
			            	for(int i=0, length=_eventActivityNameVector.size(); i<length; ++i) {
			            		String a = (String)_eventActivityNameVector.elementAt(i);
			            		if(a.equals(eventName)) {
			            			_eventActivityNameVector.removeElementAt(i);
			            		    break;
			            		} 		            	
			            	  }  		            
			              }
		    	         }
		    		
		    	}
		 	} catch (DKException e) {
		 	    throw e;
		 	} catch (Exception e) {	  		
		 		_traceMsg("delEvent", e);
		 		String msg = DKMessageFed.getMessage(2624)
		 			+": "+ eventName +" - "+ e.getMessage();	    	    
		 	    DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
		 	    throw new DKException(msg, 2624);
		 	}
		 }
		
		 /**
		  * Delete the specified DKWorkFlowEventFed from the datastore.
		  */
		 public void del(DKWorkFlowEventFed event) throws DKException, Exception {
		   // Deletes by activity name, the same key the event caches and
		   // listWorkFlowEventActivityNames use.
		   String eventActiName = event.getActivityName();
		   delWorkFlowEvent(eventActiName); 
		 }

		  /**
		  * Get an array of Workflow Event Names in the datastore.
		  * an event name is the activityName of the event.  
		  */
		 public String[] listWorkFlowEventActivityNames()
		 throws DKException, Exception {
		 
		     String[] eventNames = null;

		   	 // Caching off: the extension's activity-name array is returned directly.
		   	 if(isCached() == 0) {
		   		eventNames = _wfMgmt.listWorkFlowEventActivityNames();
		   		return eventNames;
		  	 }

		     // First cached call fills the activity name cache from the extension's array, in its
		     // order, and returns that array.
		     if(_isEventActivityNameVectorRetrieved == false) {
		    	 eventNames = _wfMgmt.listWorkFlowEventActivityNames();
		   		 //populate the cache with object names
		   		_eventActivityNameVector.clear();
		   		 for(int i=0, length=eventNames.length; i<length; ++i) {		   	     
		   			_eventActivityNameVector.addElement(eventNames[i]);	   		
		   			 }	        
		   		_isEventActivityNameVectorRetrieved = true;
		   	
		   		 return eventNames;
		   	 }
			  
		     // Later calls copy the cached activity names into a new array each time.
		     if(_isEventActivityNameVectorRetrieved == true) {
		    	 int i = 0;
		   	     Enumeration enumeration = _eventActivityNameVector.elements();
		   	     eventNames = new String[_eventActivityNameVector.size()];		    	  	    
		   	     while(enumeration.hasMoreElements()){
		   	    	String actName = (String)enumeration.nextElement();
		   	        eventNames[i++] = actName;
		   	       }
		   	   }
		   	
		     return eventNames;
		 }

		 /**
		  * Get a dkCollection of DKWorkFlowEventFed objects.
		  */
		 public dkCollection listWorkFlowEvents()
		 throws DKException, Exception {
		 	
		    dkCollection events = null; 

			// Caching off: each call returns the extension's event collection.
			if(isCached() == 0) {
				events = _wfMgmt.listWorkFlowEvents();
				return events;
			}

		    // The first cached call fills the event cache from the extension's collection, marks
		    // it filled and returns that collection.
		    if(_isEventVectorRetrieved == false) {
		    	events = _wfMgmt.listWorkFlowEvents();
				 //populate the cache with event objects
				 dkIterator eventItor = events.createIterator();
				 _eventVector.clear();
				 while(eventItor.more()) {		   	     
					 DKWorkFlowEventFed event = (DKWorkFlowEventFed)eventItor.next();
					 _eventVector.addElement(event);
				   	 
				   }	        
				 _isEventVectorRetrieved = true;
			 
				 return events;
			}
		   
			 
		    // Later calls wrap the cached events in a new collection; the event objects are shared
		    // with the cache.
		    if(_isEventVectorRetrieved == true) {		   	 
		   	     Enumeration enumeration = _eventVector.elements();
		   	     events = new DKSequentialCollection();
		   	     while(enumeration.hasMoreElements()){		   	    	 
		   	    	DKWorkFlowEventFed event = (DKWorkFlowEventFed)enumeration.nextElement();       
		   	    	events.addElement(event);
		   	       }
		   	  }
		    
			   
		    return events;
		 }
		 
// CollectionPoint Methods

		 /**
		  * Add the specified DKWorkFlowCollectionPointFed to the datastore.
		  */
		 public void add(DKWorkFlowCollectionPointFed collectPoint) throws DKException, Exception {

		 	// Admin check first; its failure means the extension is never called.
		 	adminOnly();	
		 	try {
		 	    // Nothing is written back to the collection point here; collection points are told
		 	    // apart by their getProcessID, getActImplCorrID and getEventTest values together
		 	    // rather than by an ID.
		 	    _wfMgmt.addWorkFlowCollectionPoint(collectPoint);
		 	    
		        //update caches and exit
		    	if (isCached() != 0) { 
		    	    // Collection points have only an object cache, so only its flag decides
		    	    // whether patching happens.
		    	    if(_isCollPointVectorRetrieved) { 
			            boolean foundFlag = false;
			            String processID = collectPoint.getProcessID();
			            String implCorrID = collectPoint.getActImplCorrID();
			            String eventTest = collectPoint.getEventTest();
			            
			            if (_isCollPointVectorRetrieved) {	
			        	    //First check to see if already in cache, if not add to cache. (it should not be here.)
			            	for (int i=0, length=_collPointVector.size(); i < length; ++i) {
			            		DKWorkFlowCollectionPointFed cp = (DKWorkFlowCollectionPointFed)_collPointVector.elementAt(i);
			            		// A duplicate needs all three key values equal; e.g. the same
			            		// process ID and event test with a different ActImplCorrID is
			            		// appended as a new entry.
			            		if(cp.getProcessID().equals(processID) && cp.getActImplCorrID().equals(implCorrID) && 
			            				cp.getEventTest().equals(eventTest)) {
			            			foundFlag = true;
			            		    break;
			            		} 		            	
			            	}
			            	  
			            	if (foundFlag == false) 
			            		_collPointVector.addElement(collectPoint);
			            } 
	    	       }
	    	}
		  	} catch (DKException e) {
		  	    throw e;
		  	} catch (Exception e) {	  		
		  		_traceMsg("add", e);  	
		  		// The wrapped message names the collection point by its process ID only.
		  		String msg = DKMessageFed.getMessage(2632)
		  		             +": "+ collectPoint.getProcessID() +" - "+ e.getMessage();
		  	    DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
		  	    throw new DKException(msg, 2632);
		  	}

	 	 }
		
		 /**
		  * Update the specified DKWorkFlowCollectionPointFed in the datastore.
		  */
		 public void update(DKWorkFlowCollectionPointFed collectPoint) throws DKException, Exception {

		 	try {
		 		String processID = collectPoint.getProcessID();
		 		String implCorrID = collectPoint.getActImplCorrID();
		 		String eventTest = collectPoint.getEventTest();
		 		 	
			 	// All three key values must be non-null and non-empty, else usage error 303; there
			 	// is no ID alternative as in the other updates.
			 	if ((processID == null) || (processID.length() == 0) || (implCorrID == null) || (implCorrID.length() == 0) || 
			 			(eventTest == null) || (eventTest.length() == 0))
				     throw new DKUsageError(DKMessage.getMessage(303), 303);

		 		// The datastore update runs before the cache patch, so a failure leaves the cache
		 		// unchanged.
		 		_wfMgmt.updateWorkFlowCollectionPoint(collectPoint);
		 		
		    	if (isCached() != 0) { 
		    	    
		    		if(_isCollPointVectorRetrieved) { 
		    	        
			            boolean foundFlag = false;
			            DKWorkFlowCollectionPointFed cp1 = null;
			            
			            if (_isCollPointVectorRetrieved) {			        
			            	for(int i=0, length=_collPointVector.size(); i<length; ++i) {
			            		cp1 = (DKWorkFlowCollectionPointFed)_collPointVector.elementAt(i);
			            		// Replaces the first entry whose three key values all match and
			            		// moves it to the end of the cache; no match leaves the cache
			            		// unchanged.
			            		if(processID.equals(cp1.getProcessID()) && implCorrID.equals(cp1.getActImplCorrID()) && 
			            				eventTest.equals(cp1.getEventTest())) {
			            			_collPointVector.removeElementAt(i);
			            			_collPointVector.addElement(collectPoint);
			            		    break;
			            		} 		            	
			            	  }
			             }
		    	     }
		    	}
		 	} catch (DKException e) {
		 	    throw e;
		 	} catch (Exception e) {	  		
		 		_traceMsg("updateCollectionPoint", e);
		 		String msg = DKMessageFed.getMessage(2634)
		 			+": "+ collectPoint.getProcessID() +" - "+ e.getMessage();
                DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
		 	    throw new DKException(msg, 2634);
		 	}
		 }
		
		/**
		 * Not supported; always throws a usage error.
		 */
		public DKWorkFlowCollectionPointFed retrieveWorkFlowCollectionPoint(
			        String processID) throws DKException, Exception {
		 	
		 	// Always throws usage error 482 with the class name and
		 	// ".retrieveWorkFlowCollectionPoint" appended; collection points can be read only
		 	// through listWorkFlowCollectionPoints.
		 	throw new DKUsageError(DKMessage.getMessage(482)
		 	    + getClass().getName() + ".retrieveWorkFlowCollectionPoint", 482);
		}

		 /**
		  * Not supported; always throws a usage error.
		  */
		 public DKWorkFlowCollectionPointFed getWorkFlowCollectionPoint(String displayName) 
		 	throws DKException, Exception {
		 	
		 	throw new DKUsageError(DKMessage.getMessage(482)
			 	    + getClass().getName() + ".getWorkFlowCollectionPoint", 482);
		 }

		 /**
		  * Not supported; always throws a usage error.
		  */
		 public void delWorkFlowCollectionPoint(String processID)
			    throws DKException, Exception {

		 	// Deleting by process ID alone always throws usage error 482; del with the whole
		 	// collection point is the delete that reaches the datastore.
		 	throw new DKUsageError(DKMessage.getMessage(482)
		 		+ getClass().getName() + ".delWorkFlowCollectionPoint", 482);
		 
		 }
			
		 /**
		  * Delete the specified DKWorkFlowCollectionPointFed from the datastore.
		  */
		 public void del(DKWorkFlowCollectionPointFed collectPoint) throws DKException, Exception {
		 	
		 	try {
		 		String processID = collectPoint.getProcessID();
		 		String implCorrID = collectPoint.getActImplCorrID();
		 		String eventTest = collectPoint.getEventTest();
		 		 	
			 	// The same three-part key check as update runs before the extension is called, so
			 	// an incomplete key gives usage error 303 and deletes nothing.
			 	if ((processID == null) || (processID.length() == 0) || (implCorrID == null) || (implCorrID.length() == 0) || 
			 			(eventTest == null) || (eventTest.length() == 0))
				     throw new DKUsageError(DKMessage.getMessage(303), 303);
			 	
		 		// The datastore delete comes first; the cache is patched only after it succeeds.
		 		_wfMgmt.delWorkFlowCollectionPoint(collectPoint);
		 		
		    	if (isCached() != 0) { 
		    	    
		    		if(_isCollPointVectorRetrieved) { 
		    	        
			            boolean foundFlag = false;
			            DKWorkFlowCollectionPointFed cp1 = null;
			            
			            if (_isCollPointVectorRetrieved) {			        
			            	for(int i=0, length=_collPointVector.size(); i<length; ++i) {
			            		cp1 = (DKWorkFlowCollectionPointFed)_collPointVector.elementAt(i);
			            		// Removes only the first cached entry whose three key values all
			            		// match.
			            		if(processID.equals(cp1.getProcessID()) && implCorrID.equals(cp1.getActImplCorrID()) && 
			            				eventTest.equals(cp1.getEventTest())) {
			            			_collPointVector.removeElementAt(i);
			            		    break;
			            		} 		            	
			            	  }
			             }
		    	     }
		    	}
		 	} catch (DKException e) {
		 	    throw e;
		 	} catch (Exception e) {	  		
		 		_traceMsg("delCollectionPoint", e);
		 		// The wrapped message is the text for code 2633 alone, without the process ID or
		 		// cause message, which appear only in the trace and log.
		 		String msg = DKMessageFed.getMessage(2633);
					
		 		DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
		 	    throw new DKException(msg, 2633);
		 	}
		 
		 }
		 
		  /**
		  * Not supported; always throws a usage error.
		  */
		 public String[] listWorkFlowCollectionPointProcessIDs()
		 	throws DKException, Exception {
		 	
		 	throw new DKUsageError(DKMessage.getMessage(482)
			 	    + getClass().getName() + ".retrieveWorkFlowCollectionPoint", 482);
		 }

		 /**
		  * Get dkCollection of DKWorkFlowCollectionPointFed
		  * objects for all defined CollectionPoint objects in the datastore.
		  */
		 public dkCollection listWorkFlowCollectionPoints()
		    throws DKException, Exception {
		 	
		    dkCollection collectionPoints = null; 

			// Caching off: each call returns the extension's collection.
			if(isCached() == 0) {
				collectionPoints = _wfMgmt.listWorkFlowCollectionPoints();
				return collectionPoints;
			}

		    // First cached call clears the cache, fills it from the extension's collection, sets
		    // the flag and returns that collection.
		    if(_isCollPointVectorRetrieved == false) {
		    	collectionPoints = _wfMgmt.listWorkFlowCollectionPoints();
				 //populate the cache with collection point objects
				 dkIterator eventItor = collectionPoints.createIterator();
				 _collPointVector.clear();
				 while(eventItor.more()) {		   	     
					 DKWorkFlowCollectionPointFed collectPoint = (DKWorkFlowCollectionPointFed)eventItor.next();
					 _collPointVector.addElement(collectPoint);
				   	 
				   }	        
				 _isCollPointVectorRetrieved = true;
			 
				 return collectionPoints;
			}
		   
			 
		    // Later calls build a new collection from the cached collection points, sharing the
		    // objects with the cache.
		    if(_isCollPointVectorRetrieved == true) {		   	 
		   	     Enumeration enumeration = _collPointVector.elements();
		   	     collectionPoints = new DKSequentialCollection();
		   	     while(enumeration.hasMoreElements()){		   	    	 
		   	    	DKWorkFlowCollectionPointFed collectPoint = (DKWorkFlowCollectionPointFed)enumeration.nextElement();       
		   	    	collectionPoints.addElement(collectPoint);
		   	       }
		   	  }
		    
			   
		    return collectionPoints;

		 
		 }

		 /**
		  * Set object tracing flag.
		  */
		 public void setTraceEnabled(boolean onOff) {
		    _traceEnabled = onOff;
		 }
		    
		 /**
		  * Get object tracing flag.
		  */
		 public boolean isTraceEnabled() {
		   return _traceEnabled;
		 }
		    
		 /**
		  * Prints "method: text" to System.out when tracing is on; nothing is logged.
		  */
		 private void _traceMsg(String methName, String txtMsg) {
	      if(_traceEnabled) System.out.println(methName+": "+ txtMsg);
		 }
		    
		  /**
		   * With tracing on, prints the method name and exception message and logs the formatted
		   * exception; the callers in this class log the exception again right afterwards, so a
		   * traced failure appears twice in the log. With tracing off nothing is printed or logged
		   * here.
		   */
		  private void _traceMsg(String methName, Exception e) {
		   if(_traceEnabled) {
		     System.out.println(methName+": "+ e.getMessage());		     
		     DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
		   }
		 }	
		  
		  // Returns 1 when object caching is enabled, 0 when it is disabled or the admin cache flag is set.
		  private int isCached() throws DKException, Exception {
			  // The admin flag is checked first, so a positive flag turns caching off without
			  // reading the datastore option at all.
			  if(_sysAdminCacheFlag > 0) return 0;
			  // Reads the datastore option by its numeric key; a value that is not an Integer,
			  // null included, gives usage error 313.
			  Object useCacheObj = getDatastore().getOption(71);
			        if (!(useCacheObj instanceof Integer))
			            throw new DKUsageError(DKMessage.getMessage(313), 313);
			        // Only 0 and 1 are accepted and returned as they are; any other integer, e.g.
			        // 2, gives usage error 314, so every method that consults isCached fails with
			        // it.
			        int useCache = ((Integer) useCacheObj).intValue();
			        if ((useCache == 1) ||
			            (useCache == 0) )
			            return useCache;
			        else
			            throw new DKUsageError(DKMessage.getMessage(314), 314);
		  }		  
		  
}
