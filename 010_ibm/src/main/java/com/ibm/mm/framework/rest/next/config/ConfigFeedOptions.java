package com.ibm.mm.framework.rest.next.config;

import com.ibm.content.operations.registry.api.Context;
import com.ibm.mm.framework.rest.next.config.exception.ConfigRESTMalformedUrlException;
import com.ibm.mm.framework.rest.next.utils.Utils;

import java.net.URI;
import java.util.Map;

public class ConfigFeedOptions {

  private final boolean allPropertySets;
  private final boolean propertySet;
  private final boolean singleProperty;
  private final String propertySetID;
  private final String propertyKey;
  private final String mimeType;
  private final boolean isFullRep;
  private final Map<String, String[]> params;

  
  /**
   * Parses the feed id into one of three request kinds. With no parts, all three flags stay false
   * and both IDs stay "*".
   */
  public ConfigFeedOptions(URI feedId, String mediaType, URI overrideFeedId, Map<String, String[]> params,
      Context ctx) throws ConfigRESTMalformedUrlException {
    boolean tmpAllPropertySets = false;
    boolean tmpPropertySet = false;
    boolean tmpSingleProperty = false;
    String tmpPropertySetID = "*";
    String tmpPropertyKey = "*";
    String tmpMimeType = "application/atom+xml";
    boolean tmpIsFullRep = true;

    this.params = params;
        
    String urlpart = feedId.getSchemeSpecificPart();
    String[] parts = Utils.getUriParts(urlpart);
    
    if (parts != null) {
      //the request consists of a single part of the form /propertySetID/propertyKey
      if(parts.length != 1){
          throw new ConfigRESTMalformedUrlException();
      }
      
      String part0 = parts[0];
      
      //all property sets
      if("/*".equals(part0)){
        tmpAllPropertySets = true;
        tmpPropertySet = false;
        tmpSingleProperty = false;
        tmpIsFullRep = false;
      //else, all property sets are not requested, find what is requested
      }else{
        //check if the ID part of the URL is not valid
        //   /propertySetID/key
        if (!part0.startsWith("/")){
          throw new ConfigRESTMalformedUrlException();
        }
        
        // lastIndexOf lets the set ID contain slashes: "/a/b/c" gives set "a/b" and key "c". For
        // "/a" the separator is at 0, so it is rejected.
        int propertySetIDSeparator = part0.lastIndexOf("/");
        
        //check if ID part otherwise malformed
        if(propertySetIDSeparator <= 0){
          throw new ConfigRESTMalformedUrlException();          
        }
        
        // A trailing slash, as in "/a/", leaves an empty key, which counts as a single property.
        tmpPropertyKey = part0.substring(propertySetIDSeparator + 1);
        
        //key = *, all properties of a property set
        if("*".equals(tmpPropertyKey)){
          tmpAllPropertySets = false;
          tmpPropertySet = true;
          tmpSingleProperty = false;
          tmpIsFullRep = true;
        
        //key != *, single property within a property set
        }else{
          tmpAllPropertySets = false;
          tmpPropertySet = false;
          tmpSingleProperty = true;
          tmpIsFullRep = true;
        }
        
        tmpPropertySetID = part0.substring(1, propertySetIDSeparator);

      }
      
    }
    
    
    if(params != null){
      for(String key : params.keySet()){
        //mime-type specified
        if("mime-type".equals(key)){
          // Only the first value of a parameter is read.
          tmpMimeType = params.get("mime-type")[0];
        //rep specified
        }else if(tmpAllPropertySets && "rep".equals(key)){
          // rep is ignored unless all property sets were requested. Any value other than "true",
          // in any case, gives false.
          tmpIsFullRep = Boolean.parseBoolean(params.get("rep")[0]);
        }
      }
    }

    // Each field is assigned exactly once. The params map is kept as given, not copied.
    this.allPropertySets = tmpAllPropertySets;
    this.propertySet = tmpPropertySet;
    this.singleProperty = tmpSingleProperty;
    this.propertySetID = tmpPropertySetID;
    this.propertyKey = tmpPropertyKey;
    this.mimeType = tmpMimeType;
    this.isFullRep = tmpIsFullRep;
  }

  /**
   * @return true only if every property set is being requested
   */
  public boolean isAllPropertySets() {
    return allPropertySets;
  }

  /**
   * @return true only if every property in the specified property set is being requested
   */
  public boolean isPropertySet() {
    return propertySet;
  }

  /**
   * @return true only if a single property within the specified property set is being requested
   */
  public boolean isSingleProperty() {
    return singleProperty;
  }

  /**
   * @return the property set for this feed
   */
  public String getPropertySetID() {
    return propertySetID;
  }

  /**
   * @return the property key for this feed
   */
  public String getPropertyKey() {
    return propertyKey;
  }

  /**
   * @return the mime-type for this feed
   */
  public String getMimeType() {
    return mimeType;
  }

  public boolean isFullRep() {
    return isFullRep;
  }

  public Map<String, String[]> getParams() {
    return params;
  }
  
}
