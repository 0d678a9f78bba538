package com.ibm.mm.widgets.internal.catalog;

import com.ibm.mashups.MetaData;
import com.ibm.mashups.ObjectID;
import com.ibm.mashups.catalog.CatalogEntryNode;
import com.ibm.mashups.exceptions.CannotModifyPropertyException;
import com.ibm.mm.widgets.internal.WidgetExtension;
import com.ibm.mm.widgets.registry.IWidgetInfo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A CatalogEntryNode backed by a widget registry extension.
 */
public class WidgetCatalogEntryNode implements CatalogEntryNode, IWidgetInfo
{
  private static final String COPYRIGHT = "Licensed Materials - Property of Acme, , (C) 5724-U69 Copyright Acme Corp. 2008, 2010 - All Rights reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Corp.";
  private final WidgetExtension widget;
  private  Map<Locale,String> shortDescriptions = new HashMap<Locale,String>();
  /**
   * Widget Catalog Entries are created from a Widget Registry Extension.
   */
  public WidgetCatalogEntryNode(WidgetExtension extension)
  {
    widget = extension;
  }
  
  /* (non-Javadoc)
   * @see com.ibm.mashups.catalog.CatalogNode#getContentURL()
   */
  public String getContentURL()
  {
    return null;
  }

  /* (non-Javadoc)
   * @see com.ibm.mashups.catalog.CatalogNode#getDefinitionURL()
   */
  public String getDefinitionURL()
  {
    // The definition, icon, preview, thumbnail and help URLs all go through resolveUrl, so
    // relative paths come back prefixed with the context root. A null stays null.
    return WidgetCatalogInitializer.resolveUrl(widget.getDefinitionUrl());
  }

  /* (non-Javadoc)
   * @see com.ibm.mashups.catalog.CatalogNode#getIconURL()
   */
  public String getIconURL()
  {
    return WidgetCatalogInitializer.resolveUrl(widget.getIconURL());
  }

  /* (non-Javadoc)
   * @see com.ibm.mashups.catalog.CatalogNode#getPreviewURL()
   */
  public String getPreviewURL() {
    return WidgetCatalogInitializer.resolveUrl(widget.getPreviewURL());
  };
  
  public String getPreviewTnURL() {
    return WidgetCatalogInitializer.resolveUrl(widget.getPreviewTnURL());
  };
  
  public String getHelpURL() {
    return WidgetCatalogInitializer.resolveUrl(widget.getHelpURL());
  };
  
  public ObjectID getObjectID()
  {
    // The unique name serves as both identifier and unique name; WidgetObjectIDImpl.equals
    // matches on the identifier.
    return new WidgetObjectIDImpl(widget.getUniqueName(),widget.getUniqueName());
  }

  /* (non-Javadoc)
   * @see com.ibm.mashups.catalog.GuidedActivityNode#getDescription(java.util.Locale)
   */
  public String getDescription(Locale paramLocale)
  {
    return widget.getDescription(paramLocale);
  }

  /* (non-Javadoc)
   * @see com.ibm.mashups.catalog.GuidedActivityNode#getLocales()
   */
  public Collection<Locale> getLocales()
  {
    return widget.getLocales();
  }

  /* (non-Javadoc)
   * @see com.ibm.mashups.catalog.GuidedActivityNode#getTitle(java.util.Locale)
   */
  public String getTitle(Locale paramLocale)
  {
    return widget.getTitle(paramLocale);
  }
  /*
   * (non-Javadoc)
   * @see com.ibm.mashups.catalog.GuidedActivityNode#getCreated()
   */
  public Date getCreated()
  {
    return null;
  }

  /*
   * (non-Javadoc)
   * @see com.ibm.mashups.catalog.GuidedActivityNode#getLastModified()
   */
  public Date getLastModified()
  {
    return null;
  }
  
  /**
   * Builds a JSON-like array with one item per widget param. For example, {a=1} gives
   * [{"itemName":"a","itemValue":"1"}], and no params give "[]".
   */
  public String getWidgetParam(){
    StringBuilder param = new StringBuilder("[");
    boolean first = true;
    for(String key: widget.getParams().keySet()){
      // Each value only has its $resolveUrl(...) wrapper removed. The path inside is not passed to
      // WidgetCatalogInitializer.resolveUrl.
      String value = resolveParam(widget.getParams().get(key));
      param.append((first ? "" :","));
      param.append("{\"itemName\":\"" + escapeJson(key) + "\",\"itemValue\":\"" + escapeJson(value) + "\"}");
      first = false;
    }
    param.append("]");
    return param.toString();
  }
  
  // escapes backslashes and double quotes so the value fits inside a quoted string
  private static String escapeJson(String s){
    if(s == null){
      return null;
    }
    return s.replace("\\", "\\\\").replace("\"", "\\\"");
  }
  
  /**
   * The reluctant ".*?" stops at the first ")" after each $resolveUrl(, so each occurrence is
   * matched on its own.
   */
  private static final Pattern resolveUrlPattern = Pattern.compile("\\$resolveUrl\\(.*?\\)");
  private static final int resolveUrlLen = "$resolveUrl(".length();
  private static final int endParenLen = ")".length();
  
  // replaces every "$resolveUrl(x)" in the value by x
  private String resolveParam(String value){
    try {
      Matcher matcher = resolveUrlPattern.matcher(value);
      StringBuilder parseResult = new StringBuilder();
      int end = 0;
      while (matcher.find()) {
          parseResult.append(value.substring(end, matcher.start()));
          // Keeps the text between the prefix and the closing paren. For example,
          // "$resolveUrl(img/a.png)" gives "img/a.png".
          parseResult.append(value.substring(matcher.start() + resolveUrlLen, matcher.end() - endParenLen));
          end = matcher.end();
      }
      
      // An end of 0 means nothing matched, so the value is copied unchanged.
      if(end == 0){
        parseResult.append(value);
      }else if(end < value.length()){
        parseResult.append(value.substring(end, value.length()));
      }
      return parseResult.toString();
    } catch (Throwable e) {
      e.printStackTrace();
    }
    // This is reached only after a failure, such as a null value. The input is then returned as
    // is, so a null is appended as "null" in getWidgetParam.
    return value;
  }

  @Override
  public MetaData getMetaData() {
    return new MetaData(){
      
      // Maps a metadata key onto a getter of this node by upper-casing its first code point. For
      // example, "widgetParam" calls getWidgetParam().
      public String getValue(String key){
          StringBuilder property = new StringBuilder();
        int firstCp = key.codePointAt(0);
        if(!Character.isUpperCase(firstCp)){
          property.appendCodePoint(Character.toUpperCase(firstCp)).append(key.substring(1));
          key = property.toString();
        }
        try {
          // A missing getter, a failing getter or a non-String return all end in the catch and
          // yield "".
          return (String)WidgetCatalogEntryNode.this.getClass().getMethod("get" + key).invoke(WidgetCatalogEntryNode.this);
      } catch (Exception e) {
          return "";
      }
      }

      

      // Only widgetParam is advertised, although getValue resolves any key that matches a String
      // getter.
      public Collection<String> getNames() {
        List<String> names = new ArrayList<String>();
        names.add("widgetParam");
        return names;
      }
      
    };
    
  }

  /* (non-Javadoc)
   * @see com.ibm.mm.widgets.IWidgetInfo#getProviderId()
   */
  public String getProviderId()
  {
    return widget.getProviderId();
  }

  /* (non-Javadoc)
   * @see com.ibm.mm.widgets.IWidgetInfo#getWidgetUniqueName()
     */
  public String getWidgetUniqueName()
  {
    return widget.getUniqueName();
  }
  
  /* (non-Javadoc)
   * @see com.ibm.mm.widgets.IWidgetInfo#getWidgetId()
   */
  public String getWidgetId()
  {
    return widget.getIdentifier();
  }

  /* (non-Javadoc)
   * @see com.ibm.mm.widgets.IWidgetInfo#getCategoryId()
   */
  public String getCategoryId()
  {
    return widget.getCategory();
  }

  /* (non-Javadoc)
   * @see com.ibm.mm.widgets.IWidgetInfo#getWidgetNode()
   */
  public CatalogEntryNode getWidgetNode()
  {
    return this;
  }
  /**
   * @return true, if this catalog entry cannot be modified. Always false.
   */
  public boolean getReadOnly()
  {
    // Entries report themselves as modifiable.
    return false;
  }
  /**
   * @return a copy of the shortDescriptions
   */
    public Map<Locale,String> getShortDescriptions()
    {
      //dont expose the widget internals
      return new HashMap<Locale,String>(shortDescriptions);
    }
    /**
     * @param paramLocale
     * @param paramString
     * @throws CannotModifyPropertyException
     */
    public void setShortDescription(Locale paramLocale, String paramString) throws CannotModifyPropertyException
    {
      if(shortDescriptions.containsKey(paramLocale)){
        shortDescriptions.remove(paramLocale);
      }
      shortDescriptions.put(paramLocale, paramString);
    }
    /**
     * @param paramLocale
     */
    public void removeShortDescription(Locale paramLocale){
      if(shortDescriptions.containsKey(paramLocale)){
        shortDescriptions.remove(paramLocale);
      }
    }
    
    public void removeAllShortDescriptions(){
      // A fresh map replaces the old one. Copies already handed out by getShortDescriptions keep
      // their contents.
      shortDescriptions = new HashMap<Locale,String>();
    }

    /**
     * @param paramLocale
     * @return String
     *       A string containing the short description for this node or <code>null</code> if one does
     *         not exist for the specified locale.
     */
    public String getShortDescription(Locale paramLocale)
    {
      //This is not implemented because there are no short descriptions yet
      return null;
    }
    

}
