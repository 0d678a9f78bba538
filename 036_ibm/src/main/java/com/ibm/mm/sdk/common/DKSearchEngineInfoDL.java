package com.ibm.mm.sdk.common;

import java.io.Serializable;

/**
 *  DKSearchEngineInfoDL holds the information passed to a search engine:
 *  the engine name, the index to search, engine specific information and
 *  related index, server and state values.
 */

public class DKSearchEngineInfoDL implements dkSearchEngineInfo, Serializable 
{
    /**
     * Generic constructor
     */
    public DKSearchEngineInfoDL()
    {
    }
    
    /**
     * Copy constructor. The index name and extension name are not copied.
     * 
     * @param srcSearchEngineInfoDL - The object to copy
     */
    public DKSearchEngineInfoDL (DKSearchEngineInfoDL srcSearchEngineInfoDL)
    {
       // All fields except _indexName and _extName are copied. The copy gets "" for the index name
       // and the default extension name. A null source throws NullPointerException.
       _searchEngine = srcSearchEngineInfoDL._searchEngine;
       _searchIndex = srcSearchEngineInfoDL._searchIndex;
       _searchInfo = srcSearchEngineInfoDL._searchInfo;
       _callExtSrch = srcSearchEngineInfoDL._callExtSrch;
       _srchIndexOption = srcSearchEngineInfoDL._srchIndexOption;
       _searchState     = srcSearchEngineInfoDL._searchState;
       _searchClassId   = srcSearchEngineInfoDL._searchClassId;
       _searchTimestamp = srcSearchEngineInfoDL._searchTimestamp;
       _textIndex       = srcSearchEngineInfoDL._textIndex;
       _dataBase        = srcSearchEngineInfoDL._dataBase;
       _catalog         = srcSearchEngineInfoDL._catalog;
       _serverName = srcSearchEngineInfoDL._serverName;
    }
    
    /**
     * Return the extension name
     * 
     * @return The name of this object
     */
    public String getName() throws Exception
    {
        return _extName;
    }


    /**
     * Set the extension name
     * 
     * @param name - The name of this
     */
    public void setName(String name) throws Exception
    {
        _extName = name;
    }
    
   /**
    * Set the search engine name.
    *
    * @param eng The name of the search engine.
    */
   public void setSearchEngine( String eng )
   {
      _searchEngine = eng;
   }
   
   /**
    * Returns the search engine name that has been set.
    * 
    * @return The name of the search engine, or null if not set.
    */
   public String getSearchEngine()
   {
      return _searchEngine;
   }
   
   /**
    * Set the search index for the search engine to use.
    * 
    * @param idx The index to be searched.
    */
   public void setSearchIndex( String idx )
   {
      _searchIndex = idx;
   }
   
   /**
    * Return the search index specification associated with this SearchEngine.
    * 
    * @return The SearchIndex set with setSearchIndex(). Returns null if it is not set.
    */
   public String getSearchIndex()
   {
       return _searchIndex;
   }
   
   /**
    * Set the search engine specific information.
    *
    * @param info - Information required by the specific search engine
    */
   public void setSearchInfo( String info )
   {
      _searchInfo = info;
   }
   
   /**
    * Return the search information associated with this engine.
    * 
    * @return info - Search information set with setSearchInfo. If 
    *             not set, return null.
    */
   public String getSearchInfo()
   {
       return _searchInfo;
   }
   
   /**
    *  Set the name of the index to be used for this search.
    *  
    * @param name The Search Index name
    */
   public void setIndexName( String name )
   {
       _indexName = name;
   }
   
   /**
    * Get the search index name.
    * 
    * @return name - The search index name
    */
   public String getIndexName()
   {
       return _indexName;
   }
   
   /**
    * Set the name of the server where the search index resides.
    * 
    * @param name - The search index server name
    */
   public void setServerName( String name )
   {
       _serverName = name;
   }
   
   /**
    * Get the name of the search server.
    * 
    * @return The search index server name
   */
   public String getServerName()
   {
       return _serverName;
   }
   
   /**
    * Set whether external search engines should be called.
    * The default value is true. 
    * 
    * @param callExtSrch boolean
    */
   public void setWakeUpService( boolean callExtSrch )
   {
      _callExtSrch = callExtSrch;
   }
   
   /**
    * Returns whether external search engines will be called.
    * 
    * @return true if external search engines will be called. The default is true.
    */
   public boolean getWakeUpService()
   {
        return _callExtSrch;
   }
   
   /**
    *   Tests if the specified object is the same as this object.
    *
    *    @param dkSE The object with a specification to compare against.
    *
    * @return true is they match, false otherwise.
    */
   public boolean equals( DKSearchEngineInfoDL dkSE )
   {
      // The index name, server name, text index, database, catalog, index option and wake-up flag
      // take no part in the match.
      boolean result = false;
      if( this == dkSE )
      {
         result = true;
      }
      else if( dkSE != null )
      {
         // A null dkSE does not match. Fields that are null match only null.
         result = java.util.Objects.equals( this._searchEngine, dkSE._searchEngine ) &&
                  java.util.Objects.equals( this._searchIndex, dkSE._searchIndex ) &&
                  java.util.Objects.equals( this._searchInfo, dkSE._searchInfo )   &&
                  this._searchClassId == dkSE._searchClassId    &&
                  this._searchState   == dkSE._searchState      &&
                  java.util.Objects.equals( this._searchTimestamp, dkSE._searchTimestamp );
      }
      return result;
   }
   
   /**
    * Checks whether the search engine, search index and search info have been set.
    * 
    * @return true if all three values are set, false otherwise.
    */
   public boolean isSet()
   {
       boolean result = false;
       // Only null counts as unset; empty strings count as set.
       if (_searchEngine != null && _searchIndex != null && _searchInfo != null)
       {
           result = true;
       }
       return result;
   }
   
   /**
    * Set the index option used for this search.
    * 
    * @param srchIndexOption int
    * @see com.ibm.mm.sdk.common.DKConstantDL
    */
   public void setSearchIndexOption( int srchIndexOption )
   {
      _srchIndexOption = srchIndexOption;
   }
   
   /**
    *  Returns the index option used for this search.
    *  
    * @return The search index option
    */
   public int getSearchIndexOption( )
   {      
      return _srchIndexOption;
   }
   
   /**
    * Returns the search state.
    */
   public short getSearchState( )
   {      
      return _searchState;
   }
    
   /**
    * Return the searchClassId from this information object.
    * 
    * @return the searchClassId
    */
    public short getSearchClassId( )
    {      
        return _searchClassId;
    }
    
    /**
     * Set the searchClassId of this information object.
     * 
     * @param 	classId 	java.lang.short	
     */
    public void setSearchClassId ( short classId )
    {      
       _searchClassId = classId;
    }
    
    /**
     * Return the text index name from this information object.
     * 
     * @return the text index name
     */
     public String getTextIndex( )
     {      
         return _textIndex;
     }
     
     /**
      * Return the database name from this information object.
      * 
      * @return the database name
      */
     public String getDataBase ()
     {      
         return _dataBase;
     }
     
     /**
      * Return the catalog name from this information object.
      * 
      * @return the catalog name
      */
     public String getCatalog ()
     {      
        return _catalog;
     }

     /**
     * Returns the timestamp from this information object.
     *
     * @return the search timestamp
     */
     public String getSearchTimestamp( )
     {      
          return _searchTimestamp;
     }
    
     // Splits "server - textIndex" into the server name and text index
     private void parseIndexForSM (String index) 
     {
         // Splits at the first '-' and trims both parts. For example, "srv - idx" gives server
         // "srv" and text index "idx". Any later '-' stays in the text index. If there is no '-',
         // both fields are left unchanged.
         int offset = index.indexOf("-");
         if ( offset != -1 )
         {
             _serverName = index.substring(0, offset).trim();
             _textIndex = index.substring(offset+1).trim();
         }
         return;
     }
    
    
     // Splits "database - catalog - server" into the database, catalog and server name
     private void parseIndexForQBIC (String index) 
     {
         // Splits at two '-' and trims each part. For example, "db - cat - srv" gives database
         // "db", catalog "cat" and server "srv". If there is no '-', all three fields are left
         // unchanged.
         int offset = index.indexOf("-");
         if ( offset != -1 )
         {
             _dataBase = index.substring(0, offset).trim();
             String tmpStr = index.substring(offset+1).trim();
             // Once a first '-' is found, the rest of the string must hold a second '-' for the
             // catalog and server to be split out.
             offset = tmpStr.indexOf("-");
             _catalog = tmpStr.substring(0, offset ).trim();
             _serverName = tmpStr.substring(offset+1).trim();
         }
         return;
     }
    
    /**
     * Copy data from one DKSearchEngineInfoDL's attributes to another
     */
     public void copyData( DKSearchEngineInfoDL source )
     {
         // A null source or the object itself is ignored. _callExtSrch, _indexName and _extName
         // keep this object's own values.
         if ( source != null && this != source )
         {
             _searchEngine = source._searchEngine;
             _searchIndex = source._searchIndex;
             _searchInfo = source._searchInfo;
             
             _srchIndexOption = source._srchIndexOption;
             _searchState = source._searchState;       
             _searchClassId = source._searchClassId;     
             _searchTimestamp = source._searchTimestamp; 
             _textIndex = source._textIndex;         
             _dataBase = source._dataBase;          
             _catalog = source._catalog;          
             _serverName = source._serverName;
         }
         
     }

   /**
    * These three start as null, so isSet is false until all three are assigned.
    */
   private String _searchEngine = null; 
   private String _searchIndex =  null; 
   private String _searchInfo = null;
   /**
    * External search engines are called by default.
    */
   private boolean _callExtSrch = true;
   
   private int _srchIndexOption = 0;
   private short _searchState = 0;
   private short _searchClassId = 0;
   private String  _searchTimestamp = ""; 
   private String  _textIndex = "";     
   private String  _dataBase = "";      
   private String  _catalog = "";       
   private String  _serverName = "";    
   private String _indexName = "";
   private String _extName = "DKSearchEngineInfoDL";
   
   private static final String copyright = 
     "\n\nLicensed Materials - Property of Sample Vendor\n" 
   + "Sample Content Manager Enterprise Edition V8  (program number 5724-B19)\n" 
   + "(C) Copyright Sample Vendor 1998, 2004. All Rights Reserved.\n" 
   + "US Government Users Restricted Rights - Use, duplication or\n" 
   + "disclosure restricted by GSA ADP Schedule Contract with Sample Vendor.\n\n";
}
