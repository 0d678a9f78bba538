package com.ibm.mm.sdk.common;

import java.io.Serializable;

/**
 *  DKSearchEngineInfoFed represents a search engine and the information
 *  to be passed for the engine to search against the associated index
 *  in a federated environment.
 */

 public class DKSearchEngineInfoFed implements dkSearchEngineInfo, Serializable
 {
    /**
     * Generic constructor
     */
    public DKSearchEngineInfoFed()
    {
    }
    
    /**
     * Copy constructor
     */
     
    public DKSearchEngineInfoFed( DKSearchEngineInfoFed source )
    {
       // Copies every field except _extName, which keeps this class's default. A null source
       // throws NullPointerException.
       _searchEngine = source._searchEngine;
       _searchIndex = source._searchIndex;
       _searchInfo = source._searchInfo;
       _indexName = source._indexName;
       _serverName = source._serverName;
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
     * @param name 
     */
    public void setName(String name) throws Exception
    {
        _extName = name;
    }
    
   /**
    * Set the search engine name.
    *
    * @param eng The engine being used for searching
    * @see com.ibm.mm.sdk.common.DKSearchEngineInfoDL#setSearchEngine
    */
   public void setSearchEngine( String eng )
   {
      _searchEngine = eng;
   }
   
   /**
    * Returns the search engine name that has been set.
    * 
    * @return The name of the search engine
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
    * If it has not been set, the method will return null.
    * 
    * @return info - Search information set with setSearchInfo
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
    * Get the set value for the search index name.
    * 
    * @return name - The search index name set using setIndexName()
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
    * Get the set value for the search server name.
    * 
    * @return name - The search index server name
    */
   public String getServerName()
   {
       return _serverName;
   }
   
    /**
     * Copy data from one DKSearchEngineInfoFed attribute to anthor DKSearchEngineInfoFed
     *
     * @param  source - The DKSearchEngineInfoFed object copying data from
     */
   public void copyData( DKSearchEngineInfoFed source )
   {
       // A null source or the object itself is ignored. Unlike the copy constructor, this leaves
       // _extName unchanged rather than resetting it.
       if ( source != null && this != source )
       {
            _searchEngine = source._searchEngine;
            _searchIndex = source._searchIndex;
            _searchInfo = source._searchInfo;
            _indexName = source._indexName;
            _serverName = source._serverName;
       }
   }
   
   /**
    * Engine, index and info start as null, while the index and server names start as "". A new
    * engine created by name therefore has names but no engine.
    */
   private String _searchEngine = null;
   private String _searchIndex =  null;
   private String _searchInfo = null;
   private String _indexName = "";
   private String _serverName = "";
   private String _extName = "DKSearchEngineInfoFed";
   private static final String copyright =
     "\n\nLicensed Materials - Property of Sample Vendor\n"
   + "Sample Content Manager Enterprise Edition V8  (program number 5724-B19)\n"
   + "(C) Copyright Sample Vendor 1998, 2004. All Rights Reserved.\n"
   + "US Government Users Restricted Rights - Use, duplication or\n"
   + "disclosure restricted by GSA ADP Schedule Contract with Sample Vendor.\n\n";
}
