package dalsafen.client;

/**
 * This class provides text index mapping data for the classification query
 * popup dialog. The index is mapped to a server supported text index and a
 * native attribute from the mapping container engine associated with that
 * text index.
 *
 */
public class FeCQTextIndexMap extends FeTextIndexMap {

  private final static String copyright = 
      "IBM Enterprise Information Portal for Multiplatforms V6.1 (program number 5648-D03)\n" +
      "(c) Copyright IBM Corp. 1998, 1999.\n" +
      "Licensed Materials - Property of IBM\n" +
      "All Rights Reserved.\n" +
      "US Government Users Restricted Rights -\n" +
      "Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
      "Contract with IBM Corporation";
  
  private String _fedEntity;
  private String _assocSrv;
  private String _nativeEntity;
  
  /**
   * Instantiates an instance of FeCQTextIndexMap.
   *
   * @param name  The name of the text index on the client.
   * @param type  The type of the text index on the client.
   * @param fedEntity  The name of the text index on the server.
   * @param assocSrv  The server the text index resides on.
   * @param nativeEntity  The name of the native text index.
   */
  public FeCQTextIndexMap(String name, String type, String fedEntity,
                          String assocSrv, String nativeEntity)
  {
    super(name, type);
    _fedEntity = fedEntity;
    _assocSrv = assocSrv;
    _nativeEntity = nativeEntity;
  }
  
  /** 
   * This gets the name of the text index in the server.
   * @return The server text index name.
   */
  public String getFedEntity()
  {
    return _fedEntity;
  }
  
  /** 
   * This gets the name of the associated server.
   * @return The associated server name.
   */
  public String getAssocServer()
  {
    return _assocSrv;
  }
  
  /** 
   * This gets the name of the native text index.
   * @return The native text index name.
   */
  public String getNativeEntity()
  {
    return _nativeEntity;
  }
  
  /**
   * This gets the map name in a format that is easily parseable.
   * @return The map name.
   */
  public String getMapName()
  {
    // Fields are joined with ";", e.g. base "idx" with "F", "S", "N" gives "idx;F;S;N". A value
    // containing ";" makes the result ambiguous to split.
    StringBuffer mapName = new StringBuffer(super.getMapName());
    mapName.append(";");
    mapName.append(_fedEntity);
    mapName.append(";");
    mapName.append(_assocSrv);
    mapName.append(";");
    mapName.append(_nativeEntity);
    return mapName.toString();
  }
  
  /**
   * This returns the map name.
   */
  public String toString()
  {
    return getMapName();
  }
  
  /**
   * This compares the map names for equivalency.
   */
  public boolean equals(Object obj)
  {
    // Compares string forms, so any object whose toString matches counts as equal. A null argument
    // throws NullPointerException.
    return (this.toString().equals(obj.toString()));
  }
}
