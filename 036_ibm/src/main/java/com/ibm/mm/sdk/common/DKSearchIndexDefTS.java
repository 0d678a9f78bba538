package com.ibm.mm.sdk.common;

import com.ibm.mm.sdk.internal.PDatastoreDefExtTS;
import com.ibm.mm.sdk.internal.PKeyIntCollection;

import java.io.Serializable;

/**
 * Definition of a text search index: its type, features, CCSIDs, library
 * settings, data and work areas, title, description and document models.
 */
public class DKSearchIndexDefTS extends dkAbstractEntityDef 
                                implements DKConstantDL, DKMessageIdDL, Serializable
{
    /**
     * Constructs a dkSearchIndexDefTS
     */
    public DKSearchIndexDefTS()
    {
        // Both constructors set the same defaults, so a new default must be added to both.
        // _indexType and _indexProperty are initialised where they are declared.
        _indexFeature = 0;
        _indexCCSID = 0;
        _libClientSrv = "";
        _libServerSrv = "";
        _libId = "";
        _indexDataArea = "";
        _indexWorkArea = "";
        _indexTitle = "";
        _indexTitleCCSID = 0;
        _indexDesc = "";
        _indexDescCCSID = 0 ;
        _docModelList = new PKeyIntCollection();
        _textSearchable = true;
    }

    /**
     * Constructs a dkSearchIndexDefTS
     * @param ds - current datastore
     */
    public DKSearchIndexDefTS( dkDatastore ds )
    {
        super( ds );
        _indexFeature = 0;
        _indexCCSID = 0;
        _libClientSrv = "";
        _libServerSrv = "";
        _libId = "";
        _indexDataArea = "";
        _indexWorkArea = "";
        _indexTitle = "";
        _indexTitleCCSID = 0;
        _indexDesc = "";
        _indexDescCCSID = 0 ;
        _docModelList = new PKeyIntCollection();
        _textSearchable = true;
    }

    /**
     * Adds this search index through the datastore's definition extension.
     *
     * @exception DKException
     * @exception Exception
     */
    public void add()
        throws DKException, Exception
    {
        // Relies on _ds holding a datastore whose extension registered under this name is a
        // PDatastoreDefExtTS. Otherwise the cast fails.
        PDatastoreDefExtTS ds = (PDatastoreDefExtTS)_ds.getExtension("PDatastoreDefImpTS");
        ds.add( this );
    }

    /**
     * Deletes this search index through the datastore's definition extension.
     * 
     * @exception DKException
     * @exception Exception
     */
    public void del()
        throws DKException, Exception
    {
        // Uses the same extension lookup as add, with the same requirement on _ds.
        PDatastoreDefExtTS ds = (PDatastoreDefExtTS)_ds.getExtension("PDatastoreDefImpTS");
        ds.del( this );
    }
    
    /** 
     * Return the search index type, taken from getType().
     * 
     * @return The search index type
     * @see DKConstantDL
     */
    public int getIndexType()
    {
        // The cached value is refreshed from getType on every call, so a type set directly with
        // setType wins over an earlier setIndexType.
        _indexType = getType( );
        return _indexType; 
    }
    
    /** 
     * Set the search index type. The type is also set with setType().
     * 
     * @param indexType The search index type
     * @see com.ibm.mm.sdk.common.DKConstantDL
     */
    public void setIndexType( int indexType)
    {
        // setType takes a short. For example, 40000 is passed to setType as -25536, while
        // _indexType keeps 40000 only until the next getIndexType overwrites it.
        _indexType = indexType; 
        setType( (short)indexType );
    }
    
    /** 
     * Returns search index feature type
     * 
     * @return The search index feature
     * @see com.ibm.mm.sdk.common.DKConstantDL
     */
    public int getIndexFeature()
    {
        return _indexFeature; 
    }
    
    /** 
     *  Set search index feature type
     * 
     * @param indexFeature The search index feature
     */
    public void setIndexFeature( int indexFeature)
    {
        _indexFeature = indexFeature; 
    }

    /** 
     * Returns the search index property type
     * 
     * @return The search index property
     */
    public int getIndexProperty()
    {
        return _indexProperty; 
    }
    
    /** 
     * Sets the seach index property type
     * 
     * @param indexProperty The search index property
     */
    public void setIndexProperty( int indexProperty )
    {
        _indexProperty = indexProperty; 
    }
    
    /** 
     * Returns search index CCSID
     * 
     * @return The search index CCSID
     */
    public int getIndexCCSID()
    {
        return _indexCCSID; 
    }
    
    /** 
     * Set the index CCSID
     * 
     * @param indexCCSID The search index CCSID
     */
    public void setIndexCCSID( int indexCCSID )
    {
        _indexCCSID = indexCCSID; 
    }
    
    /** 
     * Returns the library ID
     * 
     * @return The search index library ID
     */
    public String getLibraryId()
    {
        return _libId; 
    }
    
    /** 
     * Set the library ID
     * 
     * @param libraryId The search index library ID
     */
    public void setLibraryId( String libraryId )
    {
        _libId = libraryId; 
    }
    
    /** 
     * Returns the client library services
     * 
     * @return The client library services
     */
    public String getLibraryClientServices()
    {
        return _libClientSrv; 
    }
    
    /** 
     * Set the library client services
     * 
     * @param libraryClientServices The client library services
     */
    public void setLibraryClientServices( String libraryClientServices )
    {
        _libClientSrv = libraryClientServices; 
    }
    
    /** 
     * Returns the library server services
     * 
     * @return The library server services
     */
    public String getLibraryServerServices()
    {
        return _libServerSrv; 
    }
    
    /** 
     * Sets the library server services
     * 
     * @param libraryServerServices The library server services
     */
    public void setLibraryServerServices( String libraryServerServices )
    {
        _libServerSrv = libraryServerServices; 
    }
    
    /** 
     * Returns the index data area
     * 
     * @return The index data area
     */
    public String getIndexDataArea()
    {
        return _indexDataArea; 
    }
    
    /** 
     * Set the index data area.
     * 
     * @param indexDataArea The index data area
     */
    public void setIndexDataArea( String indexDataArea )
    {
        _indexDataArea = indexDataArea; 
    }
    
    /** 
     * Returns the index work area.
     * 
     * @return The index work area
     */
    public String getIndexWorkArea()
    {
        return _indexWorkArea; 
    }
    
    /** 
     * Set the index work area.
     * 
     * @param indexWorkArea The index work area
     */
    public void setIndexWorkArea( String indexWorkArea )
    {
        _indexWorkArea = indexWorkArea; 
    }
    
    /** 
     *  Returns the index title CCSID
     * 
     * @return The index title CCSID
     */
    public int getIndexTitleCCSID()
    {
        return _indexTitleCCSID; 
    }
    
    /** 
     *  Set the index title CCSID
     * 
     * @param indexTitleCCSID The index title CCSID
     */
    public void setIndexTitleCCSID( int indexTitleCCSID )
    {
        _indexTitleCCSID = indexTitleCCSID; 
    }
    
    /** 
     *  Returns the title for this search index
     * 
     * @return The search index title
     */
    public String getIndexTitle()
    {
        return _indexTitle; 
    }
    
    /** 
     * Set the title for the search index.
     * 
     * @param indexTitle The search index title
     */
    public void setIndexTitle( String indexTitle )
    {
        _indexTitle = indexTitle; 
    }
    
    /** 
     * Returns index description CCSID
     * 
     * @return The search index description CCSID
     */
    public int getIndexDescriptionCCSID()
    {
        return _indexDescCCSID; 
    }
    
    /** 
     * Set index description CCSID
     * 
     * @param indexDescCCSID The search index description CCSID
     */
    public void setIndexDescriptionCCSID( int indexDescCCSID )
    {
        _indexDescCCSID = indexDescCCSID; 
    }

    /** 
     * Returns description of the index.
     * 
     * @return The search index description
     */
    public String getIndexDescription()
    {
        return _indexDesc; 
    }
    
    /** 
     * Sets the description of the index.
     * 
     * @param indexDesc The search index description
     */
    public void setIndexDescription( String indexDesc )
    {
        _indexDesc = indexDesc; 
    }

    /**
     * Return the number of DocModels.
     *
     * @return The count of elements.
     */
    public int numberOfDocModels()
    {
        return _docModelList.numberOfElements();
    }

    /**
     * Return the DocModelTS with the given id.
     *
     * @param id The id of the DocModelTS to return.
     * @return The DocModelTS with the given id, or null if the id is out of range.
     * @exception DKException DKUsageError.
     */
    public DKDocModelTS getDocModel( int id )
        throws DKException
    {
        // Valid ids run from 1 to N, matching the keys addDocModel assigns. Any other id returns
        // null rather than throwing.
        int N = numberOfDocModels();
        int offset = 0;

        DKDocModelTS docModelDS = null;

        if ( id > 0 && id <= N )
        {
            // A located offset of 0 is treated as a lookup failure and raises DKUsageError.
            if (  (offset = _docModelList.locateElementWithKey(id)) == 0 )
                throw new DKUsageError( DKMessage.getMessage( 303 ), 303 );

            docModelDS = (DKDocModelTS)_docModelList.elementAt(offset);
        }

        return docModelDS;
    }

    /**
     * Add a DKDocModelTS to the list.
     *
     * @param docModelDS The document model to add.
     */
    public void addDocModel( DKDocModelTS docModelDS )
    {   
        // The key is the count plus one, so models get keys 1, 2, 3 and so on in the order added.
        // No duplicate check is made.
        int key = numberOfDocModels();
        key++;
                             
        _docModelList.add (key, docModelDS);
    }

    protected void finalize()
    {
        // Drops the datastore reference held by the base class when this object is finalized.
        _ds = null;
    }

    private   int _indexType = 0; 
    private   int  _indexFeature;
    private   int _indexProperty = 0; 
    private   int _indexCCSID;
    private   String _libClientSrv ;
    private   String _libServerSrv ;
    private   String _libId ;
    private   String _indexDataArea ;
    private   String _indexWorkArea ;
    private   String _indexTitle ;
    private   int _indexTitleCCSID ;
    private   String _indexDesc ;
    private   int _indexDescCCSID ;
    private   PKeyIntCollection _docModelList;
    private static final String copyright = 
      "\n\nLicensed Materials - Property of Sample Vendor\n" 
    + "Sample Content Manager Enterprise Edition V8  (program number 5724-B19)\n" 
    + "(C) Copyright Sample Vendor 1998, 2004. All Rights Reserved.\n" 
    + "US Government Users Restricted Rights - Use, duplication or\n" 
    + "disclosure restricted by GSA ADP Schedule Contract with Sample Vendor.\n\n"; 
}
