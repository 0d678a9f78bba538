package dalsafen.client;

/**
  * This class controls Index Mapping within the Federated Search Administrator
  *
  */
public class FeTextIndexMap implements FeConstants {

    private static final String copyright =
        "IBM Enterprise Information Portal for Multiplatforms V6.1 (program number 5648-D03)\n"+
        "(c) Copyright Acme Systems 1998, 1999.\n"+
        "Licensed Materials - Property of Acme Systems\n"+
        "All Rights Reserved.\n"+
        "US Government Users Restricted Rights -\n"+
        "Use, duplication or disclosure restricted by GSA ADP Schedule\n"+
        "Contract with Acme Systems";

    private String  _textServer;
    private String  _textIndex;
    /**
     * Starts false, and only setModified changes it.
     */
    private boolean _isModified = false;
    
    public FeTextIndexMap( String textServer, String textIndex) {
        _textServer = textServer;
        _textIndex  = textIndex;
    }

    /**
     * Return true if the map has been modified
     * @return true if map has been modified, false otherwise
     */
    public boolean isModified() {
        return( _isModified );
    }

    /**
     * Set that the map has been modified
     * @param modified if true set that it has been modified
     */
    public void setModified( boolean modified ) {
        _isModified = modified;
    }

    /**
     * Get the name of the underlying text server
     * @return name of text server
     */
    public String getTextServer() {
        return( _textServer );
    }

    /**
     * Get the name of the text index
     * @return name of text index
     */
    public String getTextIndex() {
        return( _textIndex );
    }

    /**
      * This function gets the Map Name associated with an Index Map,
      * in the format, <text server name>;<text index name>
      *
      * @returnt a string representing the mapping between the text index
      *          and the parametric server
      */
    public String getMapName() {
        StringBuffer mapName = new StringBuffer();

        // For example, server "TS1" and index "IDX" give "TS1;IDX". A null part appears as "null".
        mapName.append( _textServer ).append( ";" ).append( _textIndex );
        return( mapName.toString() );
    }

    public String toString() {
        return( getMapName() );
    }

    /**
     * Equality compares only the toString text. For example, ("A;B","C") and ("A","B;C") both give
     * "A;B;C" and so compare equal.
     */
    public boolean equals( Object other ) {
        return( toString().equals(other.toString()) );
    }

    public int hashCode() {
        return( toString().hashCode() );
    }
}
