package com.ibm.gcs.parsetools.trlxml;

import com.ibm.gcs.parsetools.DefaultFileParsable;
import com.ibm.gcs.parsetools.DefaultReaderParsable;
import com.ibm.gcs.parsetools.DefaultUnparser;
import com.ibm.gcs.parsetools.DefaultWriterUnparseInto;
import com.ibm.gcs.parsetools.Parsable;
import com.ibm.gcs.parsetools.ParseTreeModel;
import com.ibm.gcs.parsetools.Unparsable;
import com.ibm.gcs.parsetools.UnparseInto;

import java.io.Reader;
import java.io.Writer;

/**
* Container class for parser and transformer.
*/
public class TRLXmlProcessor
{
   public TRLXmlProcessor()
   {
   }

   /**
   * Returns a new TRLXml parser.
   */
   public static com.ibm.gcs.parsetools.ParserModel getParser()
   {
        // Each parse creates its own DOMParser, so a parser instance carries no state from one
        // document to the next.
        return new TRLXmlParser();
   }

  /**
  * Returns a new default unparser.
  */

  public static com.ibm.gcs.parsetools.UnparserModel getUnparser()
  {
     return new DefaultUnparser();

   }
   
   /**
   * No transformer is provided; returns null.
   */
   public static com.ibm.gcs.parsetools.TransformerModel getTransformer()
   {
        // Callers must handle null.
        return null;
   }
   
   /**
   * Specialized static method to return a parsable for the given file name.
   */
   public static Parsable createParsable(String fileName)
   {
      // The file is not opened until parsing, so a missing file only appears then, as a
      // ParsingException.
      return new DefaultFileParsable(fileName);
   }

   /**
   * Specialized static method to return a parsable for the given reader.
   */
   public static Parsable createParsable(Reader reader)
   {
      return new DefaultReaderParsable(reader);
   }

   /**
   * Returns the given tree as an Unparsable, or null if it is not one.
   */
   public static Unparsable createUnparsable(ParseTreeModel tree)
   {
      // Any tree that does not implement Unparsable gives null. TRLXmlParseTree does implement it.
      if (tree instanceof Unparsable) return (Unparsable) tree;
      return null;
   }

   /**
   * Specialized static method to return an unparse target for the given writer.
   */
   public static UnparseInto createUnparseInto(Writer writer)
   {
      return new DefaultWriterUnparseInto(writer);
   }

   private static final String copyright =
  "Licensed Materials - Property of Acme\n"
  +"Acme Enterprise Information Portal  for Multiplatforms V8.1  (program number 5724-B43)\n"
  +"(c ) Copyright Acme Inc. 1998,2002.  All Rights Reserved.\n"
  +"US Government Users Restricted Rights -\n"
  +"Use, duplication or disclosure restricted by GSA ADP Schedule\n"
  +"Contract with Acme Incorporated";
}
