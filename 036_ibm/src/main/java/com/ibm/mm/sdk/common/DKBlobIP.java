/*
 * Models a binary large object held in an "IP" datastore. The content and its local state live in
 * a PLobDataIP, and descriptive attributes such as content class, MIME type, timestamps, page
 * count, description and storage data live in a PApiParmIP. Datastore operations go to a PLobExtIP
 * taken from the datastore's "PLobImpIP" extension. The three helpers are created lazily:
 * initIPParm and initLobData make empty objects on demand, and initImp also fetches the extension
 * and fills in the FAF site before any add, retrieve, update or delete. Content reads and edits
 * first call prime, which retrieves the content when it is not set locally. A static open handler
 * and synchronous flag are copied into each lobData when that lobData is created.
 */
package com.ibm.mm.sdk.common;

import com.ibm.mm.sdk.internal.PApiParmIP;
import com.ibm.mm.sdk.internal.PLobDataIP;
import com.ibm.mm.sdk.internal.PLobExtIP;

import java.io.Serializable;

public class DKBlobIP extends dkBlob implements DKConstant, DKConstantIP, DKMessageIdIP,
        Serializable
{

    /**
     * Transient, so it is not serialized; after deserialization it is null again, and initImp
     * looks it up from the datastore on the next datastore call.
     */
    private transient PLobExtIP _IPLob;
    protected PLobDataIP        lobData;
    protected PApiParmIP        ipParm;
    /**
     * Class-wide defaults written by setClassOpenHandler and read whenever a lobData is created,
     * either by the content constructor or by initLobData; a lobData that already exists keeps its
     * own handler.
     */
    private static String       classOpenHandler     = "";
    private static boolean      classSynchronousFlag = true;
    /**
     * Stays -1 until setRank is called; getRank is the only other method in this class that reads
     * it.
     */
    private int                 _rank                = -1;

    /*************************************************************************************************
     * BASIC METHODS
     *************************************************************************************************/

     public DKBlobIP(dkDatastore ds) throws DKUsageError,Exception
    {
        datastore = ds;

        // Only datastores whose type string is "IP" are accepted; any other type fails with
        // DKUsageError 342 before any field except datastore is set.
        if (!ds.datastoreType().equals("IP"))
          {
            throw new DKUsageError(DKMessage.getMessage(342),342);
          }

        pidP = new DKPidXDOIP();
        pidP.setObjectType("DKBlobIP");

        // All helpers start out null and are created on first use by initIPParm, initLobData or
        // initImp.
        ipParm= null;
        _IPLob= null;
        lobData= null;
    }
 
    public DKBlobIP(dkDatastore ds, byte[] content) throws DKException, Exception
    {
        datastore=ds;

        if (!ds.datastoreType().equals("IP"))
         {
           throw new DKUsageError(DKMessage.getMessage(342),342);
         }

        // Unlike the first constructor, lobData is built here at once, with the same lob type and
        // class-wide open handler that initLobData would use.
        lobData = new PLobDataIP();
        lobData.setLobType(1);
        lobData.setContentV(content);
        lobData.setInstanceOpenHandlerV(classOpenHandler,classSynchronousFlag);

        pidP = new DKPidXDOIP();
        pidP.setObjectType("DKBlobIP");
        
        ipParm = null;
        _IPLob= null;
     }


    /**
     * Copies the pid, ipParm and lobData through their own copy constructors and shares the
     * datastore. _IPLob is not copied, so the copy looks up its own extension on first use. _rank
     * is not copied and stays -1, and the datastore type is not checked again.
     */
    public DKBlobIP(DKBlobIP obj)  throws DKException
    {
        pidP = new DKPidXDOIP((DKPidXDOIP)obj.pidP);
        datastore = obj.datastore;
        if (obj.ipParm != null)
          ipParm = new PApiParmIP(obj.ipParm);
    	else
    	  ipParm = null;

        if (obj.lobData != null)
          lobData = new PLobDataIP(obj.lobData);
        else
          lobData = null;

    }

    public String getObjectType()
    {
        return "DKBlobIP";
    }

    /*************************************************************************************************
     * METHODS FROM dkXDOBase
     *************************************************************************************************/

     public void deletingValue()
    {
        // With no lobData there is nothing to mark, so the call does nothing.
        if( lobData != null )
                lobData.deletingValueV();
    }

     public boolean isContentChanged()
    {
        if( lobData == null )
           return false;
       else
           return lobData.isContentChanged();

    }

     public boolean isSet()
    {
       if( lobData == null )
            return false;
        else
            return lobData.isSet();

    }

     /**
      * A blob whose lobData was never created counts as null, whereas isSet reports false for the
      * same state.
      */
     public boolean isNull()
    {

    	if( lobData == null )
           return true;
        else
           return lobData.isNullV();

    }

     public void setNull()
    {
        if( lobData!=null )
          lobData.setNullV();

    }

     /**
      * Takes a dkXDOBase, so it overloads rather than overrides Object.equals. A null or
      * non-DKBlobIP argument throws DKXDOError 343 instead of returning false. After the pid
      * strings match, ipParm and lobData must each be null on both sides or equal on both sides.
      * For example, two blobs with the same pid, one holding retrieved content and one with no
      * lobData yet, compare unequal.
      */
     public boolean equals(dkXDOBase other) throws DKException
    {
        if( this == other )
           return true;

        if ( other instanceof DKBlobIP && getObjectType().equals(((DKBlobIP)other).getObjectType()) )
        {
          if ( !pidP.pidString().equals(((DKBlobIP)other).pidP.pidString()) )
            return false;

          if ( ((ipParm == null)&&(((DKBlobIP)other).ipParm != null))
	     || ((ipParm != null)&&(((DKBlobIP)other).ipParm == null)) )
	    return false;

          if ( ((lobData == null)&&(((DKBlobIP)other).lobData != null))
	    || ((lobData != null)&&(((DKBlobIP)other).lobData == null)) )
	    return false;


          if ( ((ipParm != null)&&(((DKBlobIP)other).ipParm != null)) &&
	  	 (!ipParm.equals(((DKBlobIP)other).ipParm)) )
	     return false;

          if ( ((lobData != null)&&(((DKBlobIP)other).lobData != null)) &&
	  	 (!lobData.equals(((DKBlobIP)other).lobData)) )
	     return false;

           return true;
        }
        else
        {
        	throw new  DKXDOError(DKMessage.getMessage(343),343);
        }

    }

     /**
      * Negates equals, so a non-DKBlobIP argument throws here too.
      */
     public boolean notEqual(dkXDOBase other) throws DKException
    {
        return !equals(other);
    }


    /*************************************************************************************************
     * METHODS FROM dkXDO
     *************************************************************************************************/

     public DKPid getPid()
    {
    	// Creates an empty pid when none exists, whereas getPidObject returns the field as it is,
    	// which may be null.
    	if( pidP == null )
    	 {
    		pidP=new DKPidXDOIP();
    	 }
        	
        return pidP;
    }

     /**
      * Any DKException from setPidObject, including the one raised for a null pid, is rethrown as
      * DKUsageError 303.
      */
     public void setPid(DKPid dkPid) throws DKUsageError
    {
        try
        {
          setPidObject(dkPid);
        }
        catch (DKException ex)
        {
           throw new DKUsageError(DKMessage.getMessage(303),303);
         }
     }

     public DKPid getPidObject()
    {
        return pidP;
    }

     public void setPidObject(DKPid dkPid) throws DKException
    {

        if(dkPid != null)
        {
             // Keeps the caller's pid object itself, not a copy, so the object type set on the
             // next line also changes the caller's pid.
             pidP =(DKPidXDO)dkPid;
             pidP.setObjectType("DKBlobIP");

	     // The id string and affiliated type are read and written before any datastore call, so
	     // ipParm must exist here.
	     initIPParm();
      	     String idStr = pidP.getIdString(2);
	     	
       	     int id = 0;
             // An empty id string leaves id at 0, which selects affiliated type 128. A non-numeric
             // string makes the Integer constructor throw NumberFormatException.
             if (idStr.length() != 0)
                   id = (new Integer(idStr)).intValue();
	        

          // If the Pid already set with the Enhanced index/annotation pid
           // We set the affiliated type here
           if (id == -32720)
                   ipParm.setAffiliatedType(8);
	   else
		   ipParm.setAffiliatedType(128);
        }
        else
      	{
            throw new DKUsageError(DKMessage.getMessage(303),303);
	}

    }

     /**
      * initImp ensures the extension, ipParm and lobData all exist, then passes this object's own
      * pid, parameters and data to the extension.
      */
     public void add() throws DKException,Exception
    {
         initImp();
         _IPLob.add((DKPidXDOIP)pidP,ipParm,lobData);
        
    }
 
     /**
      * Same as add() but also passes contentName to the extension.
      */
     public void add(String contentName) throws DKException,Exception
    {
      initImp();
      _IPLob.add(contentName,(DKPidXDOIP)pidP,ipParm,lobData);
      
    }
        
     /**
      * Used by prime and by the comparison and copy methods to load content that is not yet set.
      */
     public void retrieve() throws DKException, Exception
    {
        initImp();

        _IPLob.retrieve((DKPidXDOIP)pidP,ipParm,lobData);
    }
 
     public void retrieve(String contentName) throws DKException, Exception
    {
        initImp();
        _IPLob.retrieve(contentName,(DKPidXDOIP)pidP,ipParm,lobData);
    }


     public void update(String contentName) throws DKException, Exception
    {
         initImp();
         _IPLob.update(contentName,(DKPidXDOIP)pidP,ipParm,lobData);
         
    }

     public void update() throws DKException, Exception
    {
        initImp();
        _IPLob.update((DKPidXDOIP)pidP,ipParm,lobData);
        
    }

     /**
      * Defaults loadPart to true. The second initImp call inside del(boolean) finds the helpers
      * already created.
      */
     public void del() throws DKException,Exception
    {
        initImp();
        del(true);
    }

     public void del(boolean loadPart) throws DKException,Exception
    {
        initImp();

        _IPLob.del(loadPart,(DKPidXDOIP)pidP,ipParm,lobData);
        
    }

     /**
      * The types must match, or DKXDOError 351 is thrown. The source is retrieved from its
      * datastore first if its content is not set, and only then does this blob take the source's
      * lobData content.
      */
     public void copyData(dkXDO fromData) throws DKException, Exception
    {
        if (getObjectType().equals(fromData.getObjectType()) == false)
        {
     	   throw new DKXDOError(DKMessage.getMessage(351),351);
        }

        initLobData();
        ((DKBlobIP)fromData).initLobData();

        if (((DKBlobIP)fromData).lobData.isSet()==false)
          ((DKBlobIP)fromData).retrieve();

        lobData.setContentV(((DKBlobIP)fromData).lobData);
        
    }

     /**
      * Both sides are loaded before comparing: this one through prime, the other through retrieve
      * when its content is unset, so comparing may involve datastore calls. A type mismatch raises
      * DKXDOError 343.
      */
     public boolean compareData(dkXDO other) throws DKException, Exception
    {
        if (getObjectType().equals(other.getObjectType()) == false)
        {
      		throw new DKXDOError(DKMessage.getMessage(343),343);
        }
 
        initLobData();
        ((DKBlobIP) other).initLobData();

        prime();

        if (((DKBlobIP) other).lobData.isSet() == false)
           ((DKBlobIP) other).retrieve();

        return lobData.compareData(((DKBlobIP) other).lobData);
       
    }

    /*************************************************************************************************
     * METHODS FROM dkBlob
     *************************************************************************************************/

     public void setContent(byte[] bytes)
    {
        initLobData();
        lobData.setContentV(bytes);
    }

     /**
      * The first read retrieves from the datastore when no content is set locally.
      */
     public byte[] getContent() throws DKException,Exception
    {
        prime();
        return lobData.getContentV();
    }

     public void getContentToClientFile(String path, int libr)
            throws DKException,Exception
    {
        prime();
        lobData.strToFile(path,libr);
    }

     public void setContentFromClientFile(String path) throws DKException
    {
        initLobData();
        lobData.setContentFromClientFileV(path);
    }
 
     /**
      * Loads both blobs when unset, then merges other's content into this blob's lobData and
      * returns this same object. A type mismatch raises DKXDOError 355.
      */
     public dkBlob concatReplace(dkBlob other) throws DKException,Exception
    {
        if (getObjectType().equals(other.getObjectType()) == false)
        {
           	throw new DKXDOError(DKMessage.getMessage(355),355);
        }

        initLobData();
        ((DKBlobIP)other).initLobData();

        prime();

        if (((DKBlobIP)other).lobData.isSet()==false)
           ((DKBlobIP)other).retrieve();

        lobData.concatReplace(((DKBlobIP)other).lobData);
        return this;
    }

     /**
      * Loads this blob when unset, then applies the bytes to the existing lobData and returns
      * this.
      */
     public dkBlob concatReplace(byte[] bytes) throws DKException,Exception
    {
        prime();
        lobData.concatReplace(bytes);
        return this;
    }

     /**
      * Does not call prime, so it reports only the locally held content and returns 0 when lobData
      * was never created.
      */
     public int length()
    {
        if( lobData != null )
          return lobData.lengthV();
        else
          return 0;
    }

     public int indexOf(String str, int offset) throws DKException,Exception
    {
        prime();
        return lobData.indexOfV(str,offset);
    }

     /**
      * Casts without a type check, so a non-DKBlobIP argument throws ClassCastException. The other
      * content is decoded with the platform default charset and searched for as a string.
      */
     public int indexOf(dkBlob obj, int offset) throws DKException,Exception
    {
        byte[] contentV = ((DKBlobIP)obj).getContent();

        String temp = new String(contentV);
        return indexOf(temp,offset);
    }

     /**
      * Loads content when unset, then takes the range from lobData.
      */
     public String subString(int start, int end) throws DKException,Exception
    {
        prime();
        return lobData.subStringV(start,end);
    }

     /**
      * Edits this blob in place and returns this.
      */
     public dkBlob remove(int start, int end) throws DKException,Exception
    {
        prime();
        lobData.removeV(start,end);
        return this;
    }

     public dkBlob insert(String str, int offset) throws DKException,Exception
    {
        prime();
        lobData.insertV(str,offset);
       return this;
    }

     /**
      * Checks the type first (DKXDOError 357), then converts the bytes to a String the same way
      * indexOf does and inserts that string.
      */
     public dkBlob insert(dkBlob obj, int offset) throws DKException,Exception
    {
        if (getObjectType().equals(obj.getObjectType()) == false)
        {
           	throw new DKXDOError(DKMessage.getMessage(357),357);
        }

        byte[] contentV = ((DKBlobIP)obj).getContent();

        String temp = new String(contentV);

        return insert(temp,offset);
    }

     public void open() throws DKException,Exception
    {
        // Opens with an empty argument string.
        open("");
    }

     /**
      * Content is loaded before lobData opens it, so a blob never retrieved is fetched first.
      */
     public void open(String args) throws DKException,Exception
    {
        prime();
        lobData.openV(args);
    }

     public void setInstanceOpenHandler(String handler, boolean synchronousFlag)
    {
        initLobData();
        lobData.setInstanceOpenHandlerV(handler,synchronousFlag);
    }

     /**
      * Changes the static defaults for every lobData created afterwards, in any instance, and
      * applies them at once to this instance; other existing instances keep their handlers.
      */
     public void setClassOpenHandler(String handler, boolean synchronousFlag)
    {
        classOpenHandler = handler;
        classSynchronousFlag = synchronousFlag;
        setInstanceOpenHandler(handler,synchronousFlag);
    }

     public String getOpenHandler()
    {
        initLobData();
        return lobData.getOpenHandlerV();
    }

     public boolean isOpenSynchronous()
    {
        initLobData();
        return lobData.isOpenSynchronousV();

    }


    /**
     * Reads only the local ipParm and makes no datastore call.
     */
    public int getContentClass() throws DKException, Exception
    {
       initIPParm();

        return ipParm.getContentClass();
    }
	 
     public void setContentClass(int content_class) throws DKException,Exception
    {
       initIPParm();

       ipParm.setContentClass(content_class);
    }

     public int getAffiliatedType()
    {
       initIPParm();

       return ipParm.getAffiliatedType();
    }

      public void setAffiliatedType(int affi_type)
    {
     initIPParm();

       ipParm.setAffiliatedType(affi_type);
    }

     /**
      * Works on a copy made by the copy constructor and returns that copy; this object's fields
      * are not reassigned.
      */
     public DKBlobIP concatenate(DKBlobIP obj)
            throws DKException,Exception
    {
        DKBlobIP result;

        result = new DKBlobIP(this);
        result.concatReplace(obj);
        return result;
    }

     public DKBlobIP concatenate(byte[] bytes)
            throws DKException,Exception
    {
        DKBlobIP result;

        result = new DKBlobIP(this);
        result.concatReplace(bytes);
        return result;
    }

    /**
     * Builds a temporary blob from bytes on obj's datastore and makes it the receiver, so the
     * bytes blob is the base and obj is the argument of concatReplace.
     */
    DKBlobIP concatenate(byte[] bytes,DKBlobIP obj)
            throws DKException, Exception
    {
        DKBlobIP tempObj = new DKBlobIP(obj.datastore, bytes);
        return tempObj.concatenate(obj);
    }

    public void setRank(int rank) {
        _rank = rank;
    }

    public int getRank() {
        return _rank;
    }

     public String getMimeType() throws DKException,Exception
    {
        return mimeType();
    }

     /**
      * Returns the MIME type already held in ipParm when it is non-empty. Otherwise content class
      * 0 stores and returns the generic type, so the next call returns at the first check. Any
      * other class asks the extension, and this method does not store that answer in ipParm.
      */
     public String mimeType() throws DKException,Exception
    {
       String mime ;

        initImp();
        mime = ipParm.getMimeType();
        if (mime.equals("") == false)
              return mime;

        // Unknown content class falls back to a generic binary type
        if (ipParm.getContentClass() == 0)
        {
            mime = "application/octet-stream";
            ipParm.setMimeType(mime);
            return mime;
        }

        mime = _IPLob.mimeType(ipParm);
        return mime;
    }

     /**
      * Asks the extension; setCreatedTimestamp only writes the local ipParm.
      */
     public String getCreatedTimestamp() throws DKException,Exception
    {
        initImp();

        return _IPLob.getCreatedTimestamp((DKPidXDOIP)pidP,ipParm,lobData);
    }

     public void setCreatedTimestamp(String timestamp)
    {
        initIPParm();

        ipParm.setCreatedTimestamp(timestamp);
    }

     /**
      * Asks the extension; setUpdatedTimestamp only writes the local ipParm.
      */
     public String getUpdatedTimestamp() throws DKException,Exception
    {
        initImp();

        return _IPLob.getUpdatedTimestamp((DKPidXDOIP)pidP,ipParm,lobData);
    }

     public void setUpdatedTimestamp(String timestamp)
    {
        initIPParm();

        ipParm.setUpdatedTimestamp(timestamp);
    }

     public int size() throws DKException,Exception
    {
        return getSize();
    }

     /**
      * Asks the extension, unlike length, which reads local content; setSize only writes the local
      * lobData.
      */
     public int getSize() throws DKException,Exception
    {
        initImp();

        return _IPLob.getSize((DKPidXDOIP)pidP,ipParm,lobData);
    }

     public void setSize(int size)
    {
        initLobData();

        lobData.setSize(size);
    }

     /**
      * Only two names are recognised. The annotation name is silently ignored, and the storage
      * name requires a DKStorageManageInfoIP, else ClassCastException. Any other name raises
      * DKUsageError 303.
      */
     public void setExtension(String extName, dkExtension theExt)
            throws DKException,Exception
    {
        if (extName.equals("dkAnnotationExt"))
            return;

        if (extName.equals("DKStorageManageInfoIP"))
          {
            initIPParm();
            ipParm.setStorageManageData((DKStorageManageInfoIP)theExt);
            return;
          }

	  throw new DKUsageError(DKMessage.getMessage(303),303);

    }

     public void addExtension(String extName, dkExtension theExt)
            throws DKException,Exception
    {
        setExtension(extName,theExt);
    }

     /**
      * The annotation name yields null, the storage name yields the data from ipParm, and any
      * other name raises DKUsageError 303.
      */
     public dkExtension getExtension(String extName)
            throws DKException,Exception
    {
        if (extName.equals("dkAnnotationExt"))
            return null;

        if (extName.equals("DKStorageManageInfoIP"))
          {
            initIPParm();
            return ipParm.getStorageManageData();
          }

	  throw new DKUsageError(DKMessage.getMessage(303),303);

    }

     /**
      * Does not create ipParm; if it was never created there is no storage data to remove.
      */
     public void removeExtension(String extName)
            throws DKException
    {
        if (extName.equals("dkAnnotationExt"))
            return;

        if (extName.equals("DKStorageManageInfoIP"))
          {
            if(ipParm!=null)
            	ipParm.delStorageManageData();
            return;
          }

	  throw new DKUsageError(DKMessage.getMessage(303),303);

    }

     public void setPageCount(int pageCount)
    {
        initIPParm();
        ipParm.setNumPages(pageCount);
    }

     public int getPageCount()
    {
        initIPParm();
        return ipParm.getNumPages();
    }

     public void setDescription(String desc)
    {
        initIPParm();
        ipParm.setDescription(desc);

    }

     public String getDescription()
    {
        initIPParm();

       return ipParm.getDescription();
    }

     public DKDDO  getDDO()
    {
        initIPParm();
        return ipParm.getDDO();
    }

     public void  setDDO(DKDDO ddo)
    {
        initIPParm();
        ipParm.setDDO(ddo);
    }

     /**
      * Private, used by initImp to fill in the site from the extension.
      */
     private void setFAFSite(String site)
    {
       initIPParm();
       ipParm.setFAFSite(site);
    }

     private String getFAFSite()
    {
       initIPParm();
       return ipParm.getFAFSite();
    }

     public void setIsAnnotated(boolean isAnno)
    {
       initIPParm();
       ipParm.setIsAnnotated(isAnno);
    }

     public boolean isAnnotated()
    {
      initIPParm();

      return ipParm.isAnnotated();
    }

     /**
      * Produces a blob on the same datastore with a cloned pid but no content. setPidObject
      * recomputes the affiliated type into a fresh ipParm. Any failure, including DKUsageError, is
      * wrapped into a new DKUsageError carrying the exception's text.
      */
     public dkXDO cloneSkeleton() throws DKUsageError,Exception
    {
        DKBlobIP o = null;
        try
        {
           o = new DKBlobIP(datastore);
           o.setPidObject((DKPid)pidP.clone());
        }
        catch(Exception ex)
        {
            throw new DKUsageError(ex.toString());
        }
        return o;
    }

    /*************************************************************************************************
     * PRIVATE METHODS
     *************************************************************************************************/

    private void initImp() throws DKException, Exception
    {
        // The extension must be looked up first because the default FAF site comes from it. It is
        // looked up at most once per instance, or once again after deserialization.
        if(_IPLob== null)
            _IPLob = (PLobExtIP)datastore.getExtension("PLobImpIP");

        initIPParm();

        // Only a null or empty site is replaced, so a site already set is kept.
        if(getFAFSite()==null||getFAFSite().equals(""))
            setFAFSite(_IPLob.getFAFSite());

        initLobData();
    }

    private void initIPParm()
    {
        if(ipParm==null)
           ipParm= new PApiParmIP();
           
    }

    /**
     * Uses the same lob type and class-wide open handler as the content constructor.
     */
    private void initLobData()
    {
        if(lobData==null)
        {
           lobData= new PLobDataIP();
           lobData.setLobType(1);
           lobData.setInstanceOpenHandlerV(classOpenHandler,classSynchronousFlag);
        }
    }

    // Loads the content from the datastore if it has not been set yet
    private void prime() throws DKException,Exception
    {
        initLobData();
        // Content set locally, for example through the content constructor or setContent, is used
        // as it is without a retrieve.
        if(!lobData.isSet())
            retrieve();
    }

}
