package com.ibm.mm.admin.client.eip;

/**
  *  The class is designed to hold the search related model info of a search
  *  template field.  
  *
  */
public class FeSearchTemplateInfoModel
{
   private static final String copyright = 
      "IBM Enterprise Information Portal for Multiplatforms V7.1 (program number 5648-D03)\n" +
      "(c) Copyright IBM Corp. 1998, 1999, 2000.\n" +
      "Licensed Materials - Property of IBM\n" +
      "All Rights Reserved.\n" +
      "US Government Users Restricted Rights -\n" +
      "Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
      "Contract with IBM Corporation";
   
   /**
    * Every value, including position and width, is stored as given, with no parsing, trimming or
    * checks. Each stays null until its setter is called.
    */
   String templateDesc;
   String fieldName;
   String dataType;
   String defaultFieldValue;
   String defaultOperator;
   /**
    * Kept as one delimited string; splitting it into single operators is left to callers.
    */
   String operators;
   /**
    * The documented form for no values is a blank string. The setter still stores whatever it
    * receives, including null.
    */
   String predefinedValues;
   String searchType;
   /**
    * Entity and attribute are set independently, and nothing here checks that both are present.
    */
   String fedEntity;
   String fedAttribute;
   String columnTitle;
   /**
    * Position and width are text, so ordering or sizing by them needs conversion. A non-numeric
    * value is accepted unchanged.
    */
   String columnPosition;
   String columnWidth;
      
   /**
     *  This method is used to set the Template Description.  
     *
     *  @param  templateDesc  a string representing the Template Description
     */
   public void setTemplateDescription(String templateDesc)
   {
      this.templateDesc = templateDesc;
   }
  
   /**
     *  This method is used to retrieve the Template Description.  
     *
     *  @return  a string representing the Template Description
     */
     
   public String getTemplateDescription()
   {
      return templateDesc;
   }
   
   /**
     *  This method is used to set the Field Name of the query field.
     *  
     *  @param  fieldName  the Field Name of the query field
     */
   public void setFieldName(String fieldName)
   {
      this.fieldName = fieldName;
   } 
   
   /**
     *  This method is used to retrieve the Field Name of the query field.
     *  
     *  @return  the Field Name of the query field
     */
   public String getFieldName()
   {
      return fieldName;
   } 
      
   /**
     *  This method is used to set the Data Type of the field.  This value can be obtained
     *  from the search template.
     *
     *  @param  dataType  a string representing the Data Type of the field
     */
   public void setDataType(String dataType)
   {
      this.dataType = dataType;
   }
    
   /**
     *  This method is used to retrieve the Data Type of the field.  This value can be obtained
     *  from the search template.
     *
     *  @return  a string representing the Data Type of the field
     */
   public String getDataType()
   {
      return dataType;
   }
   
   /**
     *  This method is used to set the default value to appear for the query field.  This value can be obtained
     *  from the search template.
     *
     *  @param defaultFieldValue  a string representing the default value for the query field
     */
   public void setDefaultFieldValue(String defaultFieldValue)
   {
      this.defaultFieldValue = defaultFieldValue;
   }
   
   /**
     *  This method is used to retrieve the default value to appear for the query field.  This value can be obtained
     *  from the search template.
     *
     *  @return   a string representing the default value for the query field
     */
   public String getDefaultFieldValue()
   {
      return defaultFieldValue;
   }
      
   /**
     *  This method is used to set the default operator value of the query field.  This value can be obtained
     *  from the search template.
     *
     *  @param  defaultOperator  a string representing the default operator value for the fied
     */
   public void setDefaultOperator(String defaultOperator)
   {
      this.defaultOperator = defaultOperator;
   }
 
   /**
     *  This method is used to retrieve the default operator value of the query field.  This value can be obtained
     *  from the search template.
     *
     *  @return  a string representing the default operator value for the field
     */
   public String getDefaultOperator()
   {
      return defaultOperator;
   } 
      
   /**
     *  This method is used to set the valid operators (comman seperated list) for the field
     *  This value can be obtained from the search template.
     *
     *  @param  operators  a string representing a seperated list of valid operators for the field
     */
   public void setOperators(String operators)
   {
      this.operators = operators;
   }
 
   /**
     *  This method is used to retrieve the valid operators (comman seperated list) for the field
     *  This value can be obtained from the search template.
     *
     *  @return   a string representing a seperated list of valid operators for the field
     */
   public String getOperators()
   {
      // Returns null, not an empty list string, if setOperators was never called.
      return operators;
   } 
      
   /**
     *  This method is used to set the predefined values (comman seperated list) for the field
     *  This value can be obtained from the search template.  If no predefined values should 
     *  be blank.
     *
     *  @param  predefinedValues  a string representing a seperated list of valid values for the field
     *                            if no value exists, then a blank string
     */
   public void setPredefinedValues(String predefinedValues)
   {
      this.predefinedValues = predefinedValues;
   }
 
   /**
     *  This method is used to retrieve the predefined values (comman seperated list) for the field
     *  This value can be obtained from the search template.  If no predefined values should 
     *  be blank.
     *
     *  @return   a string representing a seperated list of valid values for the field, 
     *            otherwise, if no value exists, the a blank string
     */
   public String getPredefinedValues()
   {
      // Returns null rather than a blank string if setPredefinedValues was never called.
      return predefinedValues;
   } 
      
   /**
     *  This method is used to set the default search type that should occur upon folder expansion
     *  This value can be obtained from the search template.
     *
     *  @param  searchType  a string representing the default search type that should occur upon folder expansion
     */
   public void setSearchType(String searchType)
   {
      this.searchType = searchType;
   }
 
   /**
     *  This method is used to retrieve  the default search type that should occur upon folder expansion
     *  This value can be obtained from the search template.
     *
     *  @return  a string representing the default search type that should occur upon folder expansion
     */
   public String getSearchType()
   {
      return searchType;
   } 
      
   /**
     *  This method is used to set the federated entity for the search
     *  This value can be obtained from the search template.
     *
     *  @param  fedEntity  a string representing the federated entity for the search 
     */
   public void setFedEntity(String fedEntity)
   {
      this.fedEntity = fedEntity;
   }
 
   /**
     *  This method is used to retrieve  the federated entity for the search
     *  This value can be obtained from the search template.
     *
     *  @return  a string representing the federated entity for the search
     */
   public String getFedEntity()
   {
      return fedEntity;
   } 
      
   /**
     *  This method is used to set the federated attribute for the search
     *  This value can be obtained from the search template.
     *
     *  @param  fedAttribute  a string representing the federated attribute for the search
     */
   public void setFedAttribute(String fedAttribute)
   {
      this.fedAttribute = fedAttribute;
   }
 
   /**
     *  This method is used to retrieve  the federated attribute for the search
     *  This value can be obtained from the search template.
     *
     *  @return  a string representing the federated attribute for the search
     */
   public String getFedAttribute()
   {
      return fedAttribute;
   }
      
   /**
     *  This method is used to set the column title for the search
     *  This value can be obtained from the search template.
     *
     *  @param  columnTitle  a string representing the column title for the search
     */
   public void setColumnTitle(String columnTitle)
   {
      this.columnTitle = columnTitle;
   }
 
   /**
     *  This method is used to retrieve  the column title for the search
     *  This value can be obtained from the search template.
     *
     *  @return  a string representing the column title for the search
     */
   public String getColumnTitle()
   {
      return columnTitle;
   }
      
   /**
     *  This method is used to set the column position for the search
     *  This value can be obtained from the search template.
     *
     *  @param  columnPosition  a string representing the column position for the search
     */
   public void setColumnPosition(String columnPosition)
   {
      this.columnPosition = columnPosition;
   }
 
   /**
     *  This method is used to retrieve  the column position for the search
     *  This value can be obtained from the search template.
     *
     *  @return  a string representing the column position for the search
     */
   public String getColumnPosition()
   {
      // Returned as stored; callers converting it to a number must handle null and non-numeric
      // text.
      return columnPosition;
   }
      
   /**
     *  This method is used to set the column width for the search
     *  This value can be obtained from the search template.
     *
     *  @param  columnWidth  a string representing the column width for the search
     */
   public void setColumnWidth(String columnWidth)
   {
      this.columnWidth = columnWidth;
   }
 
   /**
     *  This method is used to retrieve  the column width for the search
     *  This value can be obtained from the search template.
     *
     *  @return  a string representing the column width for the search
     */
   public String getColumnWidth()
   {
      // Returned as stored; for example "120" still has to be parsed, and null comes back if the
      // width was never set.
      return columnWidth;
   }  
}
