package com.ibm.mm.sdk.rm;

import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageICM;
import com.ibm.mm.sdk.common.DKNVPair;
import com.ibm.mm.sdk.common.DKSequentialCollection;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.internal.PSMSUtil;
import com.ibm.mm.sdk.logtool.DKLogMessageInserts;

import java.io.ByteArrayInputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

/**
 * The DKRMVolumeDefSMS class implements the Resource Manager volume definition. 
 */
public class DKRMVolumeDefSMS extends DKRMEntityDefSMS 
{
	private XMLReader _parser = null ;
	private String _xmlRequest = "";
	private String _xmlResponse = "";
	private String _returnMsg = "";
	private DefaultHandler  _dh = new XMLContentHandler();
	
	private String _storageClassName = "";
	private short _attributes = 0;
	private int _threshold	= 100;

	private String _mediaType = "";
	private String _serverName = "";
	private int _buckets = 100;
	private String _mountPoint = "";
	private String _path = "";
	private String _status = "U";
	private long _size = 0;
	private long _freespace = 0;
	private String _offlineLocation = "";

	private Vector _vecOldStorageGroupNames = null;
	private Vector _vecNewStorageGroupNames = null;

	//separate storage group and storage class with a token when stored
	//as key in HashTable
	private static final String TOKEN = "<<^^>>";

	private Hashtable _htOldStorageGroupStorageClassPairs = null;
	private Hashtable _htNewStorageGroupStorageClassPairs = null;
	
	private static final String copyright =
		"\n\n" +
		"Licensed Materials - Property of Example Corp\n" +
		"Example Content Manager Enterprise Edition V8  (program number 0000-A00)\n" +
		"(C) Copyright Example Corp. All Rights Reserved.\n" +
		"US Government Users Restricted Rights - Use, duplication or\n" +
		"disclosure restricted by Schedule Contract with Example Corp.\n\n";
	

	/**
     * Constructs an empty DKRMVolumeDefSMS object.
     */
    public DKRMVolumeDefSMS() throws DKException, Exception
    {
        super();		
		// Each instance owns a parser bound to its own handler, so parse state is not shared
		// between instances.
		_parser = PSMSUtil.initParser(_dh);
    }


	/**
     * Constructs a DKRMVolumeDefSMS object with the specified store.
     *
	 * @param  store	Store object to associate with the constructed object.
     */
	public DKRMVolumeDefSMS(dkRMStore store) throws DKException, Exception
	{
		super();
		setRMStore(store);
		_parser = PSMSUtil.initParser(_dh);
	}


	/**
	 * Constructs a DKRMVolumeDefSMS object with the specified name.
	 *
	 * @param  entityName	Name of the resource to associate with the constructed object.
	 */
	public DKRMVolumeDefSMS(String entityName) throws DKException, Exception
	{
		super();
		setName(entityName);
		_parser = PSMSUtil.initParser(_dh);
	}


    /**
     * Sets the name of the storage class assigned to the volume.
     *
     * @param  storageClassName The String containing the name.
     */
	public void setStorageClassName(String storageClassName)
	{
		_storageClassName = storageClassName;
	}
 
 
    /**
     * Gets the name of the storage class associated with the object.
     *
     * @return The name of the storage class associated with the object.
     */
	public String getStorageClassName()
	{
		return _storageClassName;
	}


	/**
     * Sets the attributes.
     */
 	public void setAttributes(short attributes)
	{
		_attributes = attributes;
	}

	/**
     * Gets the attributes.
     */
	public short getAttributes()
	{
		return _attributes;
	}

 
    /**
     * Sets the threshold. Values outside 1-100 are ignored.
     */
    public void setThreshold(int threshold)
    {
		if (threshold >= 1 && threshold <= 100)
	    	_threshold = threshold;
	}
 

    /**
     * Gets the threshold.
     *
     * @return The threshold.
     */
	public int getThreshold()
	{
		return _threshold;
	}


	/**
     * Sets the media type. A null or empty value is ignored; an unknown value is rejected.
     * @param   mediaType The String containing the media type.
     */
	public void setMediaType( String mediaType) throws DKException, Exception
	{
		if (mediaType == null || mediaType.length() <= 0)
			return;
		// Values compare case-insensitively and are stored with the caller's case.
		if(mediaType.equalsIgnoreCase("LOCAL") ||
				 mediaType.equalsIgnoreCase("LOCAL") ||
				 mediaType.equalsIgnoreCase("LOCAL") ||
				 mediaType.equalsIgnoreCase("LOCAL") ||
				 mediaType.equalsIgnoreCase("VC") ||
				 mediaType.equalsIgnoreCase("MA") ||
				 mediaType.equalsIgnoreCase("TSM"))
			_mediaType = mediaType;
		else
		{
			DKLogMessageInserts inserts = new DKLogMessageInserts();
			inserts.insert(mediaType);			
			// Message 5167 carries the rejected value as its insert.
			throw new DKUsageError(DKMessageICM.getMessage(5167), 5167, inserts);
		}
	}


	/**
     * Sets the media type without validation. This method is used internally.
     */
	private void setMediaTypeInternal( String mediaType)
	{
		_mediaType = mediaType;
	}


    /**
     * Gets the media type.
     *
     * @return The media type.
     */
	public String getMediaType()
	{
		return _mediaType;
	}

	/**
     * Sets the server name.
     */
	public void setServerName( String serverName)
	{
		_serverName = serverName;
	}

	/**
     * Gets the server name.
     */
	public String getServerName()
	{
		return _serverName;
	}


	/**
     * Sets the number of buckets defined for this volume. Values outside 1-32767 are ignored.
     */
	public void setBuckets(int buckets)
	{
		if (buckets >= 1 && buckets <= 32767)
			_buckets = buckets;
	}

 
 	/**
     * Gets the number of buckets defined for this volume.
     */
	public int getBuckets()
	{
		return _buckets;
	}
 

	/**
     * Sets the mount point for the file system.
     */
	public void setMountPoint( String mountPoint)
	{
		_mountPoint = mountPoint;
	}
 

 	/**
     * Gets the mount point for this volume.
     */
	public String getMountPoint()
	{
		return _mountPoint;
	}


	/**
     * Sets the path for the file system.
     */
	public void setPath( String path)
	{
		_path = path;
	}
 

 	/**
     * Gets the path for this volume.
     */
	public String getPath()
	{
		return _path;
	}


	/**
     * Sets the status of the volume.
     * @param status Status code 0-4, stored as U, O, A, F or X. Other values are ignored.
     */
	public void setStatus(int status)
	{
		switch (status)
		{
			case 0: _status = "U";
				break;
			case 1: _status = "O";
				break;
			case 2: _status = "A";
				break;
			case 3: _status = "F";
				break;
			case 4: _status = "X";
				break;
		}
	}
 

 	/**
     * Gets the status of the volume.
	 *
     * @return Status code 0-4, or -1 if the stored status is unknown.
     */
	public int getStatus()
	{
		int status = -1;
		if (_status.equalsIgnoreCase("U"))
			status = 0;
		else if (_status.equalsIgnoreCase("O"))
			status = 1;
		else if (_status.equalsIgnoreCase("A"))
			status = 2;
		else if (_status.equalsIgnoreCase("F"))
			status = 3;
		else if (_status.equalsIgnoreCase("X"))
			status = 4;

		return status;
	}


	/**
     * Sets the status letter of the volume. This method is used internally.
     */
	private void setVolumeStatus(String status)
	{
		_status = status;
	}
 

 	/**
     * Gets the status letter of the volume. This method is used internally.
     */
	private String getVolumeStatus()
	{
		return _status;
	}


	/**
     * Sets the volume size.
     */
	public void setSize(long size)
	{
		_size = size;
	}
 

 	/**
     * Gets the volume size.
     */
	public long getSize()
	{
		return _size;
	}


	/**
	 * Sets the amount of free space in a volume.
	 */
	public void setFreespace(long freespace)
	{
		_freespace = freespace;
	}
 

 	/**
     * Gets the amount of free space in a volume.
     */
	public long getFreespace()
	{
		return _freespace;
	}


	/**
     * Sets the offline location.
     */
	public void setOfflineLocation( String offlineLocation)
	{
		_offlineLocation = offlineLocation;
	}
 

 	/**
     * Gets the offline location.
     */
	public String getOfflineLocation()
	{
		return _offlineLocation;
	}



	/**
     * Sets the names of the storage groups associated with this volume. Duplicates are dropped.
     * @param storageGroupNames The storage group names.
     */
 	public void setAssociatedStorageGroupNames(String[] storageGroupNames)
	{
		Vector vector = new Vector();
		if (storageGroupNames != null && storageGroupNames.length > 0)
		{
			int numberOfStorageGroups = storageGroupNames.length;
			if (numberOfStorageGroups > 0)
			{
				for (int i = 0; i < numberOfStorageGroups; i++) 
				{
					// Duplicates are found with equals, so names that differ only in case are both
					// kept.
					if (!vector.contains(storageGroupNames[i]))
						vector.addElement(storageGroupNames[i]);
				}
			}
		}

		// Only the new list is replaced, and the old list stays as the baseline that update()
		// compares against. A null or empty array gives an empty list, so the next update with
		// status 2 or 3 removes every old association.
		_vecNewStorageGroupNames = vector;
	} 



	/**
     * Gets the names of the storage groups associated with this volume.
     *
     * @return The String array containing names of the storage groups.
     */
	public String[] listAssociatedStorageGroupNames()
	{
		// Returns an empty array, never null, when no names are set.
		String[] names = new String[0];

		if (_vecNewStorageGroupNames != null && _vecNewStorageGroupNames.size() > 0)
		{
			int iSize = _vecNewStorageGroupNames.size();	
			names = new String[iSize];
			for (int i = 0; i < iSize; i++) 
			{
				names[i] = (String)_vecNewStorageGroupNames.elementAt(i);
			}
		}

		return names;
	}

 

	/**
     * Adds a storage group name to the list of names maintained by the object.
     */
	private void addAssociatedStorageGroupName(String storageGroupName)
	{
		if (_vecOldStorageGroupNames == null)
			_vecOldStorageGroupNames = new Vector();
		
		if (!_vecOldStorageGroupNames.contains(storageGroupName)) 
		{
			_vecOldStorageGroupNames.addElement(storageGroupName);
			// The new list becomes the same Vector as the old one, so later additions here change
			// both.
			_vecNewStorageGroupNames = _vecOldStorageGroupNames;
		}
	} 

 

	/**
     * Sets the list of names maintained by the object. This method is used internally.
     */
	private void setAssociatedStorageGroupNames(Vector vector)
	{
		_vecOldStorageGroupNames = vector;
		// Both fields share the Vector passed in.
		_vecNewStorageGroupNames = _vecOldStorageGroupNames;

	}


	/**
     * Gets the list of names maintained by the object. This method is used internally.
     */
	private Vector getAssociatedStorageGroupNames()
	{
		return _vecOldStorageGroupNames;
	}


	/**
     * Adds this volume to the resource manager.
     */
	public void add() throws DKException, Exception
	{
		int status = getStatus();
		//unformatted, offline or formatting volumes get no storage groups
		if (status == 0 ||
			status == 1 ||
			status == 4)
				_vecNewStorageGroupNames = null;
 
		request("create-entity");		
		
		// Records what was created so that a later update() diffs against it.
		_vecOldStorageGroupNames = _vecNewStorageGroupNames;
	}


    /**
     * Retrieves this volume from the resource manager and sets the returned values to the object.
     */
	public void retrieve() throws DKException, Exception
	{
		dkCollection objs = request("query-entity");
		if (objs != null && objs.cardinality() > 0)
		{
			dkIterator iterator = objs.createIterator();
			if (iterator.more())
			{
				// Only the first returned volume is copied. When nothing is returned, this object
				// keeps its current values.
				DKRMVolumeDefSMS obj = (DKRMVolumeDefSMS) iterator.next();
				setName(obj.getName());
				_storageClassName = obj.getStorageClassName();
				_attributes = obj.getAttributes();
				_mediaType = obj.getMediaType();
				_serverName = obj.getServerName();
				_buckets = obj.getBuckets();
				_mountPoint = obj.getMountPoint();
				_path = obj.getPath();
				_threshold = obj.getThreshold();
				// The letter is copied directly rather than through setStatus, so it is kept
				// exactly as the server gave it.
				_status = obj.getVolumeStatus();
				_size = obj.getSize();
				_freespace = obj.getFreespace();
				_offlineLocation = obj.getOfflineLocation();
				_vecOldStorageGroupNames = obj.getAssociatedStorageGroupNames();
				// Both fields now point to one Vector. setAssociatedStorageGroupNames(String[])
				// replaces the new list instead of editing it, which is what lets update() see a
				// difference.
				_vecNewStorageGroupNames = _vecOldStorageGroupNames;
				_htOldStorageGroupStorageClassPairs = obj.getStorageGroupStorageClassPairs(_storageClassName, _vecOldStorageGroupNames);
			}
		}
	}



    /**
     * Updates this volume on the resource manager, and sets the new values.
     */
	public void update() throws DKException, Exception
	{
		int status = getStatus();		
		// Status 1 or 4 keeps the old groups and drops any names set since. Status 0 sets the new
		// list to null, so every old association counts as stale.
		if (status == 1 ||
			status == 4)
				_vecNewStorageGroupNames = _vecOldStorageGroupNames;
		else if (status == 0)
			_vecNewStorageGroupNames = null;
		
		DKRMStorageGroupVolumeDefSMS groupVolumeObj = new DKRMStorageGroupVolumeDefSMS(getRMStore());		
		//remove the stale names
		Vector vecStale = PSMSUtil.inFirstNotInSecond(_vecOldStorageGroupNames, _vecNewStorageGroupNames);
		if (vecStale != null && vecStale.size() > 0)
		{
			int maxSize = vecStale.size();
			for (int i=0; i <maxSize; i++)	
			{
				groupVolumeObj.addAssociatedEntity((String)vecStale.elementAt(i), getName());				
			}
		
			//remove storage group volume associations
			groupVolumeObj.delAssociations();					
		}
		
		request("update-entity");

		// Empties the stale entries so that addAssociations below sends only the new names.
		groupVolumeObj.clear();			
		//add the new names to stg.group volume
		Vector vecNew = PSMSUtil.inFirstNotInSecond(_vecNewStorageGroupNames,_vecOldStorageGroupNames);
		if (vecNew != null && vecNew.size() > 0)
		{
			int maxSize = vecNew.size();
			for (int i=0; i <maxSize; i++)
			{
				groupVolumeObj.addAssociatedEntity((String)vecNew.elementAt(i), getName());
			}
		
			//add stg.group volume associations			
			groupVolumeObj.addAssociations(); 
		}	
				
		// The next update diffs against what was just sent.
		_vecOldStorageGroupNames = _vecNewStorageGroupNames;
	}


    /**
     * Removes this volume from the resource manager.
     */
	public void del() throws DKException, Exception
	{
		// Refreshes the group list from the server so that the delete request carries every
		// current association, not only those set locally.
		retrieve();
		//the request also carries the storage group associations to remove
		request("delete-entity");

		// When both fields share one Vector, this clears it for both.
		if (_vecOldStorageGroupNames != null)
			_vecOldStorageGroupNames.removeAllElements();	

		if (_vecNewStorageGroupNames != null)
			_vecNewStorageGroupNames.removeAllElements();	
	}
 
 
	
	/**
     * Work on storage group / class pairs.
     */
	private void handleStorageGroupStorageClassAssociatedEntities(String order, Vector associatedStorageGroups)
		throws DKException, Exception
	{
		// A null list does nothing. Orders other than create-entity and delete-entity build the
		// association object but send nothing.
		if (associatedStorageGroups == null)
			return;

		DKRMStorageGroupStorageClassDefSMS obj = new DKRMStorageGroupStorageClassDefSMS(getRMStore());
		//Associated parent and child
		for (int i = 0; i < associatedStorageGroups.size(); i++)
			obj.addAssociatedEntity((String)associatedStorageGroups.elementAt(i), _storageClassName);
		
		if (order.equalsIgnoreCase("create-entity"))
			obj.addAssociations();
		else if (order.equalsIgnoreCase("delete-entity"))
			obj.delAssociations();
	}


	/**
     * Build Storage group  / class pairs. catenate them with separator
     */
	private Hashtable getStorageGroupStorageClassPairs(String storageClassName, Vector vecGroups)
		throws DKException, Exception
	{
		Hashtable hTablePairs = new Hashtable();
		if (vecGroups != null)
		{
			for (int i = 0; i < vecGroups.size(); i++)
			{
				String storageGroupName = (String)vecGroups.elementAt(i);
				// Example: group SG1 and class SC1 give the key "SG1<<^^>>SC1". The token keeps
				// pairs such as ("A", "BC") and ("AB", "C") from producing the same key. A group
				// listed twice yields one entry.
				StringBuffer key = new StringBuffer().append(storageGroupName).append(TOKEN).append(storageClassName);
				hTablePairs.put(key.toString(), new DKNVPair(storageGroupName, storageClassName));
			}
		}

		return hTablePairs;
	}
 



	/**
     * Work on storage group / class pairs.
     */
	private void handleStorageGroupStorageClassPairs(Hashtable htOldPairs, Hashtable htNewPairs)
		throws DKException, Exception
	{
		Hashtable htOldPairsStale = htOldPairs;
		Hashtable htNewPairsStale = htNewPairs;

		//drop the pairs present in both tables
		if (htOldPairsStale.size() > 0 && htNewPairsStale.size() > 0)
		{
			Enumeration keys = htOldPairsStale.keys();
			while(keys.hasMoreElements())
			{
				String key = (String)keys.nextElement();
				if (htNewPairsStale.containsKey(key))
				{
					htOldPairsStale.remove(key);
					htNewPairsStale.remove(key);
				}
			}
		}
		
		DKRMStorageGroupStorageClassDefSMS obj = getSGSCObj(htOldPairsStale);
		if (obj != null)
		{
			obj.addAssociations();
			obj = null;
		}
		obj = getSGSCObj(htNewPairsStale);
		if (obj != null)
		{
			obj.delAssociations();
			obj = null;
		}		
	}


	/**
     * Builds an association object from the storage group / class pairs, or null if there are none.
     */
	private DKRMStorageGroupStorageClassDefSMS getSGSCObj(Hashtable htPairs)
		throws DKException, Exception
	{
		DKRMStorageGroupStorageClassDefSMS obj = null;
		// Returns null for an empty table, so callers send no request. Each pair's name becomes
		// the parent and its value the child.
		if (htPairs.size() > 0)
		{
			obj = new DKRMStorageGroupStorageClassDefSMS(getRMStore());
			Enumeration keys = htPairs.keys();
			while(keys.hasMoreElements())
			{
				DKNVPair nvPair = (DKNVPair)htPairs.get((String)keys.nextElement());
				//Associated parent and childs
				obj.addAssociatedEntity(nvPair.getName(), (String)nvPair.getValue());
			}
		}

		return obj;
	}


	/**
     * Sends the XML source to the resource manager server and parses the response XML.
     *
     * @param  order  Specifies add, update, delete, or retrieve.
     * @return Collection of DKRMVolumeDefSMS objects.
     */
	private dkCollection request(String order) throws DKException, Exception
	{
		// Only orders that change the server need a volume name. A query may go out with an empty
		// name, and genXMLRequest then leaves out the name tags.
		if (order.equalsIgnoreCase("create-entity") || 
				order.equalsIgnoreCase("update-entity") ||
					order.equalsIgnoreCase("delete-entity"))
		{
			String volumeName = getName();
			if (volumeName == null || volumeName.length() <= 0)
				throw new DKException(DKMessageICM.getMessage(5175), 5175);
		}

		_xmlRequest = genXMLRequest(order);

		//send to server
		if (order.equalsIgnoreCase("query-file-system"))
			_xmlResponse = ((DKRMStoreSMS)getRMStore()).send("query-entity", _xmlRequest);
		else
			_xmlResponse = ((DKRMStoreSMS)getRMStore()).send(order, _xmlRequest);
 
		//on error 5165 log on again and resend once
		try
		{
			return parseXMLResponse(_xmlResponse);
		}
		catch(DKException e)
		{
			if (e.getErrorId() == 5165)
			{
				((DKRMStoreSMS)getRMStore()).relogon();
				if (order.equalsIgnoreCase("query-file-system"))
					_xmlResponse = ((DKRMStoreSMS)getRMStore()).send("query-entity", _xmlRequest);
				else
					_xmlResponse = ((DKRMStoreSMS)getRMStore()).send(order, _xmlRequest);

				return parseXMLResponse(_xmlResponse);

			} 
			else 
			{ 
				throw e;
			} 
		}
	}


    /**
     * Generates the XML to send to the server.
     *
     * @param  operation  Specifies add, update, delete, or retrieve.
     */
    String genXMLRequest(String operation)
	{
		String name = getName();
		String encodedName = DKRMStoreSMS.encode(name);

		StringBuffer sb = null;

		if (operation.equalsIgnoreCase("query-file-system"))
		{
			sb =  new StringBuffer("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n")
					.append(PSMSUtil.xmlBegTag("","icmrm"))
					.append(PSMSUtil.xmlTagVal("  ","order", "query-entity"))
					.append(PSMSUtil.xmlBegTag("  ","sms"));
				
		}
		else
		{
			sb =  new StringBuffer("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n")
					.append(PSMSUtil.xmlBegTag("","icmrm"))
					.append(PSMSUtil.xmlTagVal("  ","order", operation))
					.append(PSMSUtil.xmlBegTag("  ","sms"));
		}

		if (operation.equalsIgnoreCase("create-entity") ||
			operation.equalsIgnoreCase("update-entity"))
		{
			sb
				.append(PSMSUtil.xmlBegTag("    ","volume"))
				.append(PSMSUtil.xmlTagVal("      ","name", encodedName))
				.append(PSMSUtil.xmlTagVal("      ","stgclass-name", DKRMStoreSMS.encode(_storageClassName)))
				.append(PSMSUtil.xmlTagVal("      ","attributes", _attributes))
				.append(PSMSUtil.xmlTagVal("      ","media-type", DKRMStoreSMS.encode(_mediaType)))
				.append(PSMSUtil.xmlTagVal("      ","server-name", DKRMStoreSMS.encode(_serverName)))
				.append(PSMSUtil.xmlTagVal("      ","buckets", _buckets))
				.append(PSMSUtil.xmlTagVal("      ","mount-point", DKRMStoreSMS.encode(_mountPoint)))
				.append(PSMSUtil.xmlTagVal("      ","path", DKRMStoreSMS.encode(_path)))				
				.append(PSMSUtil.xmlTagVal("      ","threshold", _threshold))
				.append(PSMSUtil.xmlTagVal("      ","status", DKRMStoreSMS.encode(_status)))
				.append(PSMSUtil.xmlTagVal("      ","size", _size))				
				.append(PSMSUtil.xmlTagVal("      ","freespace", _freespace))
				.append(PSMSUtil.xmlTagVal("      ","offline-location", DKRMStoreSMS.encode(_offlineLocation)))
				.append(PSMSUtil.xmlEndTag("    ","volume"));

			// Storage group associations go into the request only on create. update() sends them
			// through separate association requests.
			if (operation.equalsIgnoreCase("create-entity"))
			sb.append(PSMSUtil.getXmlFromStorageGroupVolumeAssociations(_vecNewStorageGroupNames, name));
		}
		else if (operation.equalsIgnoreCase("delete-entity"))
		{
			// The delete request lists the associations in the old list, which del() has just
			// refreshed through retrieve().
			sb
				.append(PSMSUtil.getXmlFromStorageGroupVolumeAssociations(_vecOldStorageGroupNames, name))
				.append(PSMSUtil.xmlBegTag("    ","volume"))
				.append(PSMSUtil.xmlTagVal("      ","name", encodedName));
			// Media type is sent only when it is set.
			if (_mediaType.length() > 0)
				sb.append(PSMSUtil.xmlTagVal("      ","media-type", DKRMStoreSMS.encode(_mediaType)));
			sb.append(PSMSUtil.xmlEndTag("    ","volume"));

		}
		else if (operation.equalsIgnoreCase("query-entity"))
		{
			sb.append(PSMSUtil.xmlBegTag("    ","volume"));
			if(encodedName.length() > 0)
			sb.append(PSMSUtil.xmlTagVal("      ","name", encodedName));
			if (_mediaType.length() > 0)
				sb.append(PSMSUtil.xmlTagVal("      ","media-type", DKRMStoreSMS.encode(_mediaType)));
			sb.append(PSMSUtil.xmlEndTag("    ","volume"));

			sb.append(PSMSUtil.xmlBegTag("    ","stggroup-volume"));
			if(encodedName.length() > 0)
			sb.append(PSMSUtil.xmlTagVal("      ","volume-name", encodedName));
			sb.append(PSMSUtil.xmlEndTag("    ","stggroup-volume"));
		}
		else if (operation.equalsIgnoreCase("query-file-system"))
		{
			sb.append(PSMSUtil.xmlBegTag("    ","volume source=\"system\""));
			if(encodedName.length() > 0)
			sb.append(PSMSUtil.xmlTagVal("      ","name", encodedName));
			if (_mediaType.length() > 0)
				sb.append(PSMSUtil.xmlTagVal("      ","media-type", DKRMStoreSMS.encode(_mediaType)));
			sb.append(PSMSUtil.xmlEndTag("    ","volume"));

			sb.append(PSMSUtil.xmlBegTag("    ","stggroup-volume"));
			if(encodedName.length() > 0)
			sb.append(PSMSUtil.xmlTagVal("      ","volume-name", encodedName));
			sb.append(PSMSUtil.xmlEndTag("    ","stggroup-volume"));
		}
		else
		{
			// Any other operation yields null.
			return null;
		}			

		sb
			.append(PSMSUtil.xmlEndTag("  ","sms"))
			.append(PSMSUtil.xmlEndTag("","icmrm"));

		return sb.toString();
	}


	/**
     * Parses the XML from the server that's in response to the request sent earlier.
     *
     * @param  _xmlResponse  The XML that came back from the server in response.
     */
	dkCollection parseXMLResponse(String _xmlResponse)
		throws DKException, Exception
	{
		ByteArrayInputStream bais =
			new ByteArrayInputStream(_xmlResponse.getBytes("UTF-8"));
		InputSource is = new InputSource(bais);
		// Closing a ByteArrayInputStream has no effect, so the parse below still reads the bytes.
		bais.close();
		
		try
		{
			_parser.parse(is);			
		}
		catch (SAXParseException e)
		{
			throw new DKUsageError(DKMessage.getMessage(551) + e.getMessage() +
				PSMSUtil.getLocationString(e), 551);
		}

		int iReturnCode = ((XMLContentHandler)_dh).getReturnCode();
		// Code 9753 is turned into 5165, which request() answers by logging on again and
		// resending.
		if (iReturnCode == 9753)
			throw new DKException(DKMessageICM.getMessage(5165), 5165);

		// Any other non-zero code becomes 5162, with the server's message as its insert.
		if (iReturnCode != 0)
		{
			DKLogMessageInserts inserts = new DKLogMessageInserts();			
			inserts.insert(((XMLContentHandler)_dh).getReturnMsg());
			throw new DKUsageError(DKMessageICM.getMessage(5162), 5162, inserts);
		}

		return ((XMLContentHandler)_dh).listObjs(getRMStore());
	}


    /**
      * The SAX DefaultHandler used to parse the returned XML.
     */
	static class XMLContentHandler extends DefaultHandler
	{
		int returnCode = 0;
		String returnMsg = "";
		Vector vecObjs = null;
		Vector vecSGV = null;
		String element = "";
		StringBuffer sb;
		String source = "";

		String name = "";
		String stgClassName = "";
		short attributes = 0;
		String mediaType = "";
		String serverName = "";
		int buckets = 0;
		String mountPoint = "";
		String path = "";
		int watermark = 0;
		int threshold = 0;
		String status = "";
		long size = 0;
		long freespace = 0;
		String offlineLocation = "";
		String stgGroupName = "";
		String volumeName = "";

		DKRMVolumeDefSMS volumeObj = null;

		XMLContentHandler()
		{
			super();
		}		

		public void startDocument()
		throws SAXException
		{				
			vecObjs = new Vector();
			vecSGV = new Vector();
			returnCode = 0;
			returnMsg = "";
			stgGroupName = "";
			volumeName = "";
			resetVolumeFields();
		}

		private void resetVolumeFields()
		{
			source = "";
			name = "";
			stgClassName = "";
			attributes = 0;
			mediaType = "";
			serverName = "";
			buckets = 0;
			mountPoint = "";
			path = "";
			threshold = 0;
			status = "";
			size = 0;
			freespace = 0;
			offlineLocation = "";
		}

		public void startElement(String namespaceURI, String localName,
								 String qName, Attributes atts)
		throws SAXException
		{
			element = localName;
			// A fresh buffer for each element. characters() may be called several times for one
			// text node, so text is accumulated rather than assigned.
			sb = new StringBuffer(256);

			if (element.equalsIgnoreCase("volume"))
			{
				try
				{
					volumeObj = new DKRMVolumeDefSMS();
					resetVolumeFields();
					for(int i=0;i<atts.getLength();i++)
					{
						if (atts.getLocalName(i).equalsIgnoreCase("source"))
						{
							source = atts.getValue(i);
							break;
						}
					}
				}
				catch(Exception e)
				{
					throw new SAXException(e.getMessage());
				}
			}
		}

		public void characters(char[] ch, int start, int length)
		throws SAXException
		{
			sb.append(new String(ch, start, length));
		}

		public void endElement(String namespaceURI, String localName,
							   String qName)
		throws SAXException
		{
			if (localName.equalsIgnoreCase("volume"))
			{
				// Only volumes with a non-empty name are returned.
				if (name != null && name.length() > 0)
				{
					volumeObj.setName(name);
					volumeObj.setStorageClassName(stgClassName);
					volumeObj.setAttributes(attributes);
					// Server values bypass the check that setMediaType applies.
					volumeObj.setMediaTypeInternal(mediaType);
					volumeObj.setServerName(serverName);
					volumeObj.setBuckets(buckets);
					volumeObj.setMountPoint(mountPoint);
					volumeObj.setPath(path);
					// setThreshold and setBuckets ignore out-of-range values. A missing threshold
					// or buckets tag is parsed as 0, so the volume keeps its default of 100.
					volumeObj.setThreshold(threshold);
					// The raw status letter is kept. A letter other than U, O, A, F or X survives,
					// and getStatus returns -1 for it.
					volumeObj.setVolumeStatus(status);
					volumeObj.setSize(size);
					volumeObj.setFreespace(freespace);
					volumeObj.setOfflineLocation(offlineLocation);				
					vecObjs.add(volumeObj);
				}
			}
			// Group names attach only to volumes already in vecObjs, so a stggroup-volume entry
			// counts only when it follows its volume element. Names match case-insensitively, and
			// every matching volume gets the group.
			if (localName.equalsIgnoreCase("stggroup-volume"))
			{
				int maxsize = vecObjs.size();
				for (int i = 0; i < maxsize; i++)
				{
					DKRMVolumeDefSMS obj = (DKRMVolumeDefSMS)vecObjs.elementAt(i);
					if (volumeName.equalsIgnoreCase(obj.getName()) )
					{
						obj.addAssociatedStorageGroupName(stgGroupName);
						vecObjs.removeElementAt(i);
						vecObjs.insertElementAt(obj, i);
					}
				}
				
			}
			else if (element.equalsIgnoreCase("returncode"))
			{
				// A non-numeric return code throws NumberFormatException out of the parse.
				returnCode = (new Integer(sb.toString())).intValue();
			}
			else if (element.equalsIgnoreCase("returnmsg"))
			{
				returnMsg = sb.toString();
			}
			else if (element.equalsIgnoreCase("name"))
			{
				name = sb.toString();
			}
			else if (element.equalsIgnoreCase("stgclass-name"))
			{
				stgClassName = sb.toString();
			}
			else if (element.equalsIgnoreCase("attributes"))
			{
				String attr = sb.toString();
				if (attr != null && attr.length() > 0)
					attributes= (new Short(attr)).shortValue();
			}
			else if (element.equalsIgnoreCase("media-type"))
			{
				mediaType = sb.toString();
			}
			else if (element.equalsIgnoreCase("server-name"))
			{
				serverName = sb.toString();
			}
			else if (element.equalsIgnoreCase("buckets"))
			{
				String buck = sb.toString();
				if (buck != null && buck.length() > 0)
					buckets = (new Integer(buck)).intValue();
			}
			else if (element.equalsIgnoreCase("mount-point"))
			{
				mountPoint = sb.toString();
			}
			else if (element.equalsIgnoreCase("path"))
			{
				path = sb.toString();
			}
			else if (element.equalsIgnoreCase("stggroup-name"))
			{
				stgGroupName = sb.toString();
			}
			else if (element.equalsIgnoreCase("volume-name"))
			{
				volumeName = sb.toString();
			}
			else if (element.equalsIgnoreCase("threshold"))
			{
				String thresh = sb.toString();
				if (thresh != null && thresh.length() > 0)
					threshold = (new Integer(thresh)).intValue();
			}
			else if (element.equalsIgnoreCase("status"))
			{
				status = sb.toString();
			}
			else if (element.equalsIgnoreCase("size"))
			{
				String szDisk = sb.toString();
				if (szDisk != null && szDisk.length() > 0)
					size = (new Long(szDisk)).longValue();
			}
			else if (element.equalsIgnoreCase("freespace"))
			{
				String szDisk = sb.toString();
				if (szDisk != null && szDisk.length() > 0)
					freespace = (new Long(szDisk)).longValue();
			}				
			else if (element.equalsIgnoreCase("offline-location"))
			{
				offlineLocation = sb.toString();
			}				
			
			// The leaf branches test element rather than localName. Resetting it keeps the closing
			// tag of an enclosing element such as volume from assigning the last child's text
			// again.
			element = "";
		}

		public int getReturnCode()
		{
			return returnCode;
		}

		public String getReturnMsg()
		{
			return returnMsg;
		}
		
		public dkCollection listObjs(dkRMStore store)
			throws DKException, Exception
		{
			// Returns null, not an empty collection, when no named volume was parsed. retrieve()
			// checks for this.
			dkCollection collection = null;

			int size = vecObjs.size();
			if (size > 0)
			{
				collection = new DKSequentialCollection();
				for (int i = 0; i < size; i++)
				{
					((DKRMVolumeDefSMS)vecObjs.elementAt(i)).setRMStore(store);
					collection.addElement(vecObjs.elementAt(i));
				}
			}
			
			return collection;
		}

	} // end of inner class XMLContentHandler
	

} // end of DKRMVolumeDefSMS class
