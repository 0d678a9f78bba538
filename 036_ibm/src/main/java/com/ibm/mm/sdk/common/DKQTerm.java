package com.ibm.mm.sdk.common;

import java.io.Serializable;

/**
 * Defines  a query term item to build certain queries.
 */
public class DKQTerm implements Serializable, Cloneable
{
   /* initialize instance variables */
   private short  _opCode = -1;
   private String _attrName = null;
   private String[] _attrValues = null;
   private DKQTerm _left = null;
   private DKQTerm _right = null;
   /**
    * When set, toString prints only this text with any options and ignores name, operator, values
    * and subterms. toSQL then returns an empty string.
    */
   private String _stringTerm = null;
   private DKNVPair[] _options = null;
   private static String sq = "\'";
   private static String sq2 = "\'\'";
   private static String dq = "\"";

   public DKQTerm()
   {
   }

   /**
    * Creates a DKQTerm object with specified search criteria. In the search criteria, any
    * metadata can be specified; it is not limited to attribute names.
    *
    * @param searchCriteria  A search condition used to receive the same string
    * returned from the toString() method.  
    */
   public DKQTerm(String searchCriteria)
   {
      _stringTerm = searchCriteria;
   }

   /**
    * Creates a DKQTerm object with specified search criteria. In the search criteria, any
    * metadata can be specified; it is not limited to attribute names.
    *
    * @param searchCriteria  A search condition used to receive the same string
    * returned from the toString() method.
    * @param options  Search options
    */
   public DKQTerm(String searchCriteria, DKNVPair options[])
   {
      // options must be non-null, since its length is read before anything is stored. The array is
      // copied, but the DKNVPair elements stay shared with the caller.
      int optArraySize = options.length;
      _stringTerm = searchCriteria;

      // copy the array so later changes to the caller's array do not affect this term
      _options = new DKNVPair[optArraySize];
      for (int j = 0; j < optArraySize; j++)
      {
         _options[j] = options[j];
      }
   }

   /**   
    * Creates a DKQTerm object with a single value. It does not support the
    * AND (6), OR (7), NOT (8), BETWEEN (10) and NOT BETWEEN (15) operators.
    *
    * @param name The name of the attribute to query against
    * @param op The operator indicating what relation to check between the name and value
    * @param value The value for the right side of the name and value relation
    *
    */
   public DKQTerm(String name, short op, String value)
   {
      // Logical and range operators are rejected because they need subterms or two values and have
      // their own constructors.
      if ((op != 6) && (op != 7)
         && (op != 8) && (op != 10)
         && (op != 15))
      {
         _attrName = name;
         _opCode = op;
         _attrValues = new String[1];
         _attrValues[0] = value;
      }
      else
      {
         throw new IllegalArgumentException(DKMessage.getMessage(572)
                                          + DKOpCode.toString(op));
      }
   }

   /**
    * Creates a DKQTerm object with multiple values. It supports only the
    * IN (11), NOT IN (12), BETWEEN (10) and NOT BETWEEN (15) operators; any other
    * operator causes an IllegalArgumentException. IN and NOT IN need at least one
    * value, BETWEEN and NOT BETWEEN exactly two.
    *
    * @param name The name of the attribute to query against
    * @param op The operator indicating what relation to check between the name and value
    * @param values The array of values for the right side of the name and value relation
    *
    */
   public DKQTerm(String name, short op, String[] values)
   {
      // Only list and range operators take an array. Every other operator must use the
      // single-value constructor.
      if ((op != 11) && (op != 10)
         && (op != 12) && (op != 15))
      {
         throw new IllegalArgumentException(DKMessage.getMessage(572)
                                          + DKOpCode.toString(op));
      }

      // values must be non-null, since its length is read here.
      int numVals = values.length;

      // IN and NOT IN need at least one value, so an empty array is rejected.
      if (((op == 11) || (op == 12)) && (numVals < 1))
      {
         throw new IllegalArgumentException(DKMessage.getMessage(573)
                                          + DKOpCode.toString(op));
      }

      // BETWEEN and NOT BETWEEN need exactly two values because toString and toSQL read indexes 0
      // and 1.
      if (((op == 10) || (op == 15)) && (numVals != 2))
      {
         throw new IllegalArgumentException(DKMessage.getMessage(573)
                                          + DKOpCode.toString(op));
      }

      else
      {
         _attrName = name;
         _opCode = op;
         _attrValues = new String[numVals];
         for (int i = 0; i < numVals; i++)
         {
            _attrValues[i] = values[i];
         }
      }
   }

   /**
    * Creates a DKQTerm object by groups, joining two terms with a logical
    * operator. Only AND (6), OR (7) and NOT (8) are accepted; a NOT term
    * must not have a left side.
    *
    * @param left  The left side of the relation
    * @param opCode The operator indicating what relation to check between left and right
    * @param right The right side of the relation
    */
   public DKQTerm(DKQTerm left, short opCode, DKQTerm right)
   {
      if ((opCode == 6)
        || (opCode == 7)
        || (opCode == 8))
      {
         // NOT is unary, so it may not have a left side.
         if (opCode == 8 && left != null)
         {
            throw new IllegalArgumentException(DKMessage.getMessage(571)
                                             + DKOpCode.toString(opCode));
         }
         _left = left;
         _opCode = opCode;
         _right = right;
      }
      else
      {
         throw new IllegalArgumentException(DKMessage.getMessage(571)
                                          + DKOpCode.toString(opCode));
      }

   }

   /**
    * Returns the query summary indicating the operator to be checked.
    *
    * @return operator
    */
   public short getOpCode()
   {
      return _opCode;
   }

   /**
    * Sets the query summary indicating the operator to be checked.
    *
    * @param opCode operator
    *
    */
   public void setOpCode(short opCode)
   {
      _opCode = opCode;
   }

   /**
    * Returns the left side of a query summary relation
    *
    * @return the left side of an intermediate node which is a recursive DKQTerm
    * object. if this is a leaf node, a null is returned.
    */
   public DKQTerm getLeft()
   {
      return _left;
   }

   /**
    * Sets the left side of a query summary relation
    *
    * @param leftqt The DKQTerm object of left side of relation
    */
   public void setLeft(DKQTerm leftqt)
   {
      _left = leftqt;
   }

   /**
    * Returns the right side of a query summary relation
    *
    * @return The right side of an intermediate node which is a recursive DKQTerm
    * object. If this is a leaf node, a null is returned.
    */
   public DKQTerm getRight()
   {
      return _right;
   }

   /**
    * Sets the right side of a query summary relation
    *
    * @param rightqt The DKQTerm object of the right side of relation.
    */
   public void setRight(DKQTerm rightqt)
   {
      _right = rightqt;
   }

   /**
    * Generates a new DKQTerm object with current object as left side and
    * calling method parameter as right side using the AND operator.
    * A query summary like (this and comesAfter) is built.
    *
    * @param comesAfter Right side of relation
    *
    * @return The new DKQTerm object
    */
   public DKQTerm and(DKQTerm comesAfter)
   {
      return new DKQTerm(this, (short) 6, comesAfter);
   }

   /**
    * Generates a new DKQTerm object with current object as left side and
    * calling method parameter as right side using the OR operator.
    * A query summary like (this OR comesAfter) is built.
    *
    * @param comesAfter Right side of relation
    *
    * @return The new DKQTerm object
    */
   public DKQTerm or(DKQTerm comesAfter)
   {
      return new DKQTerm(this, (short) 7, comesAfter);
   }

   /**
    * Generates a DKQTerm object with (NOT this) using the NOT operator.
    * A NOT statement can only have a right_leaf member, no left_leaf member.
    *
    * @return The new DKQTerm object
    */
   public DKQTerm not()
   {
      return new DKQTerm(null, (short) 8, this);
   }

   /**
    * Returns an indication of whether or not this is a NOT qualified DKQTerm object.
    *
    * @return a boolean which is true if this is qualified by a Not operator,
    * and false otherwise.
    */
   public boolean isNotTerm()
   {
      // Also requires no left side, so a NOT node that later gets one through setLeft is not
      // reported as a NOT term.
      return _opCode == 8 && _left == null;
   }

   /**
    * Returns an indication of this if object is a leaf DKQTerm object.
    * A leaf DKQTerm object does not have any left or right child.
    *
    * @return a boolean which is true if this is a leaf node, and false
    * otherwise.
    */
   public boolean isLeaf()
   {
      return _left == null && _right == null;
   }

   /**
    * Returns the search criteria.
    *
    * @return The search criteria.
    */
   public String getStringTerm()
   {
      return _stringTerm;
   }

   /**
    * Sets the search criteria. In the search criteria, any metadata can
    * be specified, not limited to attribute names.
    *
    * @param searchCriteria The search criteria
    */
   public void setStringTerm(String searchCriteria)
   {
      _stringTerm = searchCriteria;
   }

   /**
    * Returns the query summary indicating the attribute name.
    *
    * @return Attribute name
    */
   public String getName()
   {
      return _attrName;
   }

   /**
    * Sets the query summary indicating the attribute name.
    *
    * @param name Attribute name
    *
    */
   public void setName(String name)
   {
      _attrName = name;
   }

   /**
    * Returns the value part of the query which is the right side of the
    * relation portion. For example if the query relationship looks like
    * (name = 1) the method would return the string "1".
    *
    * @return  Values
    */
   public String getValue()
   {
      if (_attrValues == null)
      {
         return null;
      }
      // Only the first value is returned, so a multi-value term hides the rest here.
      return _attrValues[0];
   }

   /**
    * Sets the value part of the query which is the right side of the relation portion.
    *
    * @param value string representing the value you are checking for named value equality.
    */
   public void setValue(String value)
   {
      // Replaces any list or range values with one value but leaves the operator unchanged. Keep
      // them consistent, because BETWEEN rendering reads two values.
      _attrValues = new String[1];
      _attrValues[0] = value;
   }

   /**
    * Returns the multi values of the DKQTerm object as the entire right side of the expression
    *
    * @return  Multi values
    */
   public String[] getValues()
   {
      // Returns the internal array itself, so changes made through it alter this term.
      return _attrValues;
   }

   /**
    * Sets the multi values of the right side of the relation
    *
    * @param values String array
    *
    * @exception IllegalArgumentException thrown when the input parameter is null
    * or holds fewer than two values
    */
   public void setValues(String[] values)
   {
      if (values == null)
      {
         throw new IllegalArgumentException(DKMessage.getMessage(575));
      }
      int numVals = values.length;
      // At least two values are required, so a one-value IN list can only be built through the
      // constructor.
      if (numVals < 2)
      {
         throw new IllegalArgumentException(DKMessage.getMessage(576));
      }
      else
      {
         _attrValues = new String[numVals];
         for (int i = 0; i < numVals; i++)
         {
            _attrValues[i] = values[i];
         }
      }
   }

   /**
    * Indicates if the object is qualified with multiple values as the right side of the relation.
    *
    * @return  boolean which is true if the DKQTerm is qualified with multiple values
    * which are the entire right side of the expression
    */
   public boolean hasMultiValues()
   {
      // A one-value IN list counts as single-valued.
      return _attrValues != null && _attrValues.length > 1;
   }

   /**
    * Returns the options being used for the given query
    *
    * @return  The options of this query
    */
   public DKNVPair[] getOptions()
   {
      return _options;
   }

   /**
    * Sets the options to use for the given query
    *
    * @param options The options to use for the given query
    */
   public void setOptions(DKNVPair options[])
   {
      if (options == null)
      {
         _options = null;
      }
      else
      {
         int length = options.length;
         _options = new DKNVPair[length];
         for (int i = 0; i < length; i++)
         {
            _options[i] = options[i];
         }
      }
   }

   /**
    * Returns the string representation of this DKQTerm object.
    *
    * @return A representation of the entire DKQTerm object as a string
    */
   public String toString()
   {
      StringBuffer buf = new StringBuffer();
      if (_stringTerm != null)
      {
         // Options go inside the parentheses between "$ " markers. One option a=1 with criteria x
         // gives "($ a=1$ x)". Each option value must be non-null because its toString() is
         // called.
         buf.append('(');
         // there may be options
         if (_options != null)
         {
            int optionSize = _options.length;
            buf.append("$ ");

            for (int k = 0; k < optionSize; k++)
            {
               if (k > 0)
               {
                  buf.append(',');
               }

               buf.append(_options[k].getName());
               buf.append('=');
               buf.append(_options[k].getValue().toString());
            }

            buf.append("$ ");
         }

         buf.append(_stringTerm);
         buf.append(')');
      }
      else
      {
         // Group node: the left subterm in parentheses, then the operator, then the right subterm
         // in parentheses. NOT nodes print no name before the operator.
         if (_left != null)
         {
            buf.append('(').append(_left.toString()).append(')');
         }
         else if (_opCode == 8)
         {
            // a NOT term has no attribute name
         }
         else
         if (_attrName != null)
         {
            buf.append(_attrName);
         }

         buf.append(DKOpCode.toString(_opCode));

         if (_right != null)
         {
            buf.append('(').append(_right.toString()).append(')');
         }
         else
         {
            // Range values are separated by a space here, while toSQL joins them with " AND ".
            // Both read exactly two values, so the value array must match the operator.
            if ((_opCode == 10) || (_opCode == 15))
            {
               buf.append(_attrValues[0]);
               buf.append(' ');
               buf.append(_attrValues[1]);
            }
            else if ((_opCode == 11) || (_opCode == 12))
            {
               // List values are printed comma-separated in parentheses, so {"1","2"} gives
               // "(1,2)".
               int numVals = _attrValues.length;
               buf.append('(');
               for (int i = 0; i < numVals; i++)
               {
                  if (i > 0)
                  {
                     buf.append(',');
                  }
                  buf.append(_attrValues[i]);
               }
               buf.append(')');
            }
            else
            {
               buf.append(_attrValues[0]);
            }
         }
      }
      return buf.toString();
   }

   /**
    * Returns the SQL string representation of this DKQTerm object.
    *
    * @return A representation of the entire DKQTerm object as a string
    */
   public String toSQL()
   {
      StringBuffer buf = new StringBuffer();
      if (_stringTerm == null)
      {
         if (_left != null)
         {
            buf.append('(').append(_left.toSQL()).append(')');
         }
         else if (_opCode == 8)
         {
            // a NOT term has no attribute name
         }
         else
         if (_attrName != null)
         {
            buf.append(_attrName);
         }
         // Only the unquoted, case-exact value NULL turns operators 1 and 2 into IS NULL and IS
         // NOT NULL. The quoting helpers leave NULL unquoted so it still matches here. The
         // operator test comes first, so group nodes, whose values are null, never reach the
         // equals call.
         if (_opCode == 1 && _attrValues[0].equals("NULL"))
         {
            buf.append(" IS NULL ");
         }
         else if (_opCode == 2 && _attrValues[0].equals("NULL"))
         {
            buf.append(" IS NOT NULL ");
         }
         else
         {          
            // These operators get their SQL keywords directly. Operator 1 becomes " = " and all
            // others use DKOpCode.toString.
            if (_opCode == 9) 
            {
               buf.append(" NOT LIKE ");
            }
            else if (_opCode == 12)
            {
               buf.append(" NOT IN ");
            }
            else if (_opCode == 15)
            {
               buf.append(" NOT BETWEEN ");
            }
            else
            {
               buf.append( _opCode == 1 ? " = " : DKOpCode.toString(_opCode) ); 
            }
    
            if (_right != null)
            {
               buf.append('(').append(_right.toSQL()).append(')');
            }
            else
            {
               if ((_opCode == 10) || (_opCode == 15))
               {
                  buf.append(_attrValues[0]);
                  buf.append(" AND ");
                  buf.append(_attrValues[1]);
               }
               else if ((_opCode == 11) || (_opCode == 12))
               {
                  int numVals = _attrValues.length;
                  buf.append('(');
                  for (int i = 0; i < numVals; i++)
                  {
                     if (i > 0)
                     {
                        buf.append(',');
                     }
                     buf.append(_attrValues[i]);
                  }
                  buf.append(')');
               }
               else
               {
                  buf.append(_attrValues[0]);
               }
            }
         }
      }
      return buf.toString();
   }

   /**
    * Copies this DKQTerm object, including its values, its options array
    * and its left and right subterms.
    */
   public Object clone()
   {
      try
      {
         // super.clone copies every field, so each reference held below is then replaced with its
         // own copy.
         DKQTerm r = (DKQTerm) super.clone();

         // copy of _attrValues
         if (_attrValues != null)
         {
            r._attrValues = _attrValues.clone();
         }

         // deep copy of _left and _right objects
         if (_left != null)
         {
            // Subterms are cloned recursively, so the copy shares no nodes with this tree.
            r._left = (DKQTerm) _left.clone();
         }
         if (_right != null)
         {
            r._right = (DKQTerm) _right.clone();
         }
         if (_options != null)
         {
            int length = _options.length;
            r._options = new DKNVPair[length];
            for (int i = 0; i < length; i++)
            {
               // The options array is new, but its DKNVPair elements are shared.
               r._options[i] = _options[i];
            }
         }
         return r;
      }
      catch (CloneNotSupportedException c)
      {
         // Cannot happen, since this class implements Cloneable.
         throw new InternalError(c.toString());
      }
   }

   /**
    * Formats a string into a query part with required single quotes.
    *
    * @param str String needs to be formatted
    *
    * @return quoted string
    */
   public static String formatWithSingleQuotes(String str)
   {
      return DKQTerm._formatWithQuotes(str, sq);
   }

   /**
    * Formats a string into a query part with required double quotes.
    *
    * @param str String needs to be formatted
    *
    * @return quoted string
    */
   public static String formatWithDoubleQuotes(String str)
   {
      return DKQTerm._formatWithQuotes(str, dq);
   }

   private static String _formatWithQuotes(String str, String quote)
   {

      // case when empty string is passed in or when NULL is passed in
      // with or without quotes as delimiters 

      if (str.equals("") || str.equals("NULL") || str.equals(quote + "NULL" + quote))
      {
         // Empty string, NULL and the already quoted NULL are returned unchanged, so NULL stays a
         // keyword for toSQL. str must be non-null.
         return str;
      }

      int index = 0;
      int pos = str.indexOf(quote);
      if (pos < 0)
      {
         // No quote to escape, so the text is only wrapped: ab becomes 'ab'.
         return quote + str + quote;
      }
      StringBuffer sbuf = new StringBuffer();
      sbuf.append(quote); // starting quotes
      // Each embedded quote is doubled, so with single quotes it's becomes 'it''s'. index moves
      // past the quote just handled so the next search resumes after it.
      while (pos >= 0)
      {
         sbuf.append(str.substring(index, pos));
         sbuf.append(quote).append(quote); // each quote is doubled
         index = pos + 1;
         pos = str.indexOf(quote, index);
      }
      sbuf.append(str.substring(index));
      sbuf.append(quote); // ending quotes
      return sbuf.toString();
   }

   /**
    * Removes single quotes and unescapes the string.
    *
    * @param str String with single quotes to be removed
    *
    * @return string
    */
   public static String formatWithoutSingleQuotes(String str)
   {
      return DKQTerm._formatWithoutQuotes(str, sq);
   }

   /**
    * Removes double quotes and unescapes the string.
    *
    * @param str String with double quotes to be removed
    *
    * @return string
    */
   public static String formatWithoutDoubleQuotes(String str)
   {
      return DKQTerm._formatWithoutQuotes(str, dq);
   }

   /**
    * Removes quotes and unescapes the string.
    *
    * @param str String with quotes to be removed
    *
    * @return string
    */
   public static String _formatWithoutQuotes(String str, String quote)
   {
      // special case: if str is an empty string, return an empty string
      if (str.equals(""))
      {
         return "";
      }
      int pos = str.indexOf(quote);
      if (pos < 0)
      {
         // just return str. no quotes at all
         return str;
      }

      int index = 0;
      int lastIndex = str.length();
      StringBuffer sbuf = new StringBuffer();
      // Only an enclosed value has its outer quotes stripped, by moving index and lastIndex past
      // the first and last character. Unenclosed values are still unescaped, so a''b becomes a'b.
      if (str.startsWith(quote) && str.endsWith(quote)) // with quotes
      {
         if (lastIndex == 2) // when '' is passed in
         {
            return "";
         }
         else if (lastIndex < 2) // when ', " is passed in
         {                    
            // A lone quote both starts and ends with the quote, so it is returned unchanged.
            return str;
         }
         index++;
         lastIndex--;
      }

      String quote2 = quote+quote;
      pos = str.indexOf(quote2, index); // step over one quote
      // Each doubled quote becomes one quote. Example: 'it''s' (length 7) is scanned from index 1
      // up to 6 and gives it's. A single unpaired quote inside the text is kept as is.
      while (pos >= 0)
      {
         sbuf.append(str.substring(index, pos));
         sbuf.append(quote);
         index = pos + 2; // step over two quotes
         pos = str.indexOf(quote2, index);
      }
      // A doubled quote may overlap the closing quote, leaving index past lastIndex. For example
      // 'ab'' gives ab' with nothing left to append, and substring would throw without this check.
      if (index <= lastIndex)
      {
         sbuf.append(str.substring(index, lastIndex)); // last part of the string
      }
      return sbuf.toString();
   }
   
   /**
    * Converts the single quote formated String into double quotes format.
    *
    * @param str String in single quotes format
    *
    * @return string
    */
   public static String convertSingleQuotesFormatToDouble (String str)
   {
      // case when string is not quoted
      if ( str.equals("") || str.equals("NULL") ){
          	return str; // no conversion needed
      }	
      // case when string is "''"
      if (str . equals ("''"))
        	return "\"\"";
      // case when string is "'NULL'"
      if (str.equals("'NULL'"))
        	return "\"NULL\"";	  
      else
      {	  
                
         String unquotedStr = "";
         // The '' and 'NULL' cases above are needed because this path would unquote them to an
         // empty string and NULL, which formatWithDoubleQuotes returns without quotes. The length
         // check keeps a lone quote from counting as enclosed. Example: 'it''s' becomes "it's".
         if ((str.startsWith(sq)) && (str.endsWith(sq)) && (str.length() != 1)){
           unquotedStr  = DKQTerm.formatWithoutSingleQuotes(str);
           return DKQTerm.formatWithDoubleQuotes(unquotedStr);
         }
         else {
           // if not enclosed in "'" return str
           return str;  
         }   
      }  
   }
}
