/*
 * Turns a file or a Reader into a TRLXmlParseTree by running a new Xerces DOMParser on each call
 * and wrapping the Document it builds. The file and reader overloads pass through _parse, which
 * builds a SAX InputSource, into __parse, which sets parser features, parses and wraps the result,
 * so failures reach callers as ParsingException. Parse(Parsable) instead passes this parser to the
 * parsable's parseMe. createEmptyParseTree wraps a new empty document of the class Xerces is set
 * to create, and main prints such an empty document.
 */
package com.ibm.gcs.parsetools.trlxml;

import com.ibm.gcs.parsetools.FileParsable;
import com.ibm.gcs.parsetools.FileParserModel;
import com.ibm.gcs.parsetools.Parsable;
import com.ibm.gcs.parsetools.ParseTreeModel;
import com.ibm.gcs.parsetools.ParsingException;
import com.ibm.gcs.parsetools.ReaderParsable;
import com.ibm.gcs.parsetools.ReaderParserModel;
import com.ibm.gcs.util.Logger;
import com.ibm.gcs.util.LoggerTree;
import com.ibm.rdf.DOMWriter;

import java.io.PrintWriter;

import org.apache.xerces.parsers.DOMParser;
import org.w3c.dom.Document;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
* Internally uses the Xerces parser.
*/
public class TRLXmlParser implements FileParserModel, ReaderParserModel
{
   public ParseTreeModel Parse(Parsable parsable) throws ParsingException
   {
     // Passes this parser to the parsable, which decides how parsing proceeds.
     return parsable.parseMe(this);
   }

   public ParseTreeModel Parse(FileParsable parsable) throws ParsingException
   {
     // A new DOMParser on each call means no parser state carries over from one parse to the next.
     return _parse(new DOMParser(), parsable);
   }

   public ParseTreeModel Parse(ReaderParsable parsable) throws ParsingException
   {
     return _parse(new DOMParser(), parsable);
   }

   public ParseTreeModel Parse(FileParsable parsable, boolean validating, boolean namespacAware, Document dtd) throws ParsingException
   {
     try
     {
        return _parse(new DOMParser(), parsable);
     }
     catch (ParsingException pe)
     {
        if (logger.debug) logger.debug(pe);
        // A ParsingException is rethrown unchanged after debug logging; any other exception is
        // wrapped so callers see only ParsingException.
        throw pe;
     }
     catch (Exception e)
     {
        if (logger.debug) logger.debug(e);
        throw new ParsingException(e);
     }
   }

   public ParseTreeModel Parse(ReaderParsable parsable, boolean validating, boolean namespacAware, Document dtd) throws ParsingException
   {
     try
     {
        return _parse(new DOMParser(), parsable);
     }
     catch (ParsingException pe)
     {
        if (logger.debug) logger.debug(pe);
         throw pe;
     }
     catch (Exception e)
     {
        if (logger.debug) logger.debug(e);
         throw new ParsingException(e);
     }
   }

  public ParseTreeModel createEmptyParseTree()
  {
     TRLXmlParseTree e_xmlTree = null;
     Document e_xmlDoc = null;
     String className = null;

     try
     {
        DOMParser n_dummyParser = new DOMParser();
        // A throwaway parser is created only to read which Document implementation class Xerces
        // builds.
        className = (String) n_dummyParser.getProperty( "http://apache.org/xml/properties/dom/document-class-name" );
     }
     catch( SAXException se )
     {
         if (logger.debug) logger.debug(se);
         if (logger.error) logger.error(se.getMessage());
         return null;
     }

     try
     {
       // Needs a public no-arg constructor; any reflective failure, including a null class name,
       // is caught and logged, leaving e_xmlDoc null.
       Class cls = Class.forName(className);
       Object obj = cls.newInstance();
       e_xmlDoc = (Document)obj;
     }
     catch (Exception e)
     {
       if (logger.debug) logger.debug(e);
       if (logger.error) logger.error(e.getMessage());
     }

     // On any failure above the method returns null instead of a tree.
     if (e_xmlDoc != null)
        e_xmlTree = new TRLXmlParseTree( e_xmlDoc );

     return e_xmlTree;
  }

   /**
   * Principal parsing method for Reader parsables.
   */
   private ParseTreeModel _parse(DOMParser parser, ReaderParsable pbl) throws ParsingException
   {
      // The reader is wrapped as is and is not closed here.
      return __parse(parser, new org.xml.sax.InputSource(pbl.getReader()));
   }

   /**
   * Principal parsing method for File parsables.
   */
   private ParseTreeModel _parse(DOMParser parser, FileParsable pbl) throws ParsingException
   {
      try
      { 
         String fileName= pbl.getFileName();
         // Opening the file here means a missing file fails before parsing starts and is reported
         // with its own name.
         return __parse(parser, new org.xml.sax.InputSource(new java.io.FileInputStream(fileName)));
      }
      catch(java.io.FileNotFoundException fnfe)
      {
          throw new ParsingException("Config file not found: "+pbl.getFileName());
      }
      catch (java.io.IOException ioe)
      {
          if (logger.debug) logger.debug(ioe);
          throw new ParsingException("IO Exception when parsing "+pbl.getFileName());
      }
   }
   
   /**
   * Principal parsing method for all parsables.
   */
   private ParseTreeModel __parse(DOMParser parser, InputSource input) throws ParsingException
   {
      try
      {

         // Asks Xerces to keep parsing after a fatal error instead of stopping at the first one.
         parser.setFeature("http://apache.org/xml/features/continue-after-fatal-error" , true);
         // With external general and parameter entities turned off, their contents are not loaded
         // into the document.
         parser.setFeature("http://xml.org/sax/features/external-general-entities", false);
         parser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
         parser.parse(input);
         // getDocument returns the DOM built by the parse call just made.
         Document doc = parser.getDocument();
         return new TRLXmlParseTree(doc);
      }
      catch (java.io.FileNotFoundException nfe)
      {
         // Strips the platform's suffix: for "a.dtd (The system cannot find the file specified)"
         // lastIndexOf gives 6 and substring(0, 5) leaves "a.dtd", dropping the space as well.
         if ((nfe.getMessage()).endsWith("(The system cannot find the file specified)")) {

            int index = (nfe.getMessage()).lastIndexOf("(");
            throw new ParsingException("Config DTD file not found: "+(nfe.getMessage()).substring(0, index-1));

         }
         else {
            throw new ParsingException(nfe);
         }

      }
      catch (Exception e)
      {
         // Any other failure during parsing is wrapped so callers see only ParsingException.
         throw new ParsingException(e);
      }
  }

  private final static Logger logger = LoggerTree.getLogger("com.ibm.gcs.parsetools.trlxml.TRLXmlParser");
  private static final String copyright =
  "Licensed Materials - Property of Acme\n"
  +"Acme Enterprise Information Portal  for Multiplatforms V8.1  (program number 5724-B43)\n"
  +"(c ) Copyright Acme Inc. 1998,2002.  All Rights Reserved.\n"
  +"US Government Users Restricted Rights -\n"
  +"Use, duplication or disclosure restricted by GSA ADP Schedule\n"
  +"Contract with Acme Incorporated";

  public static void main(String args[])
  {
      TRLXmlParser xmlParser = new TRLXmlParser();
      PrintWriter out = new PrintWriter(System.out);
      if (args.length < 1)
      {
         System.out.println("Usage: java TRLXmlParser <file-name>");
         return;
      }

      String xmlFileName = args[0];
      try
      {
          // If createEmptyParseTree returns null, the getDocument call throws, and the catch below
          // only logs that at debug level.
          TRLXmlParseTree parseTree = (TRLXmlParseTree)xmlParser.createEmptyParseTree();
          DOMWriter writer = new DOMWriter(false);
          writer.print(parseTree.getDocument());
      }
      catch (Exception pe)
      {
          if (logger.debug) logger.debug(pe);
      }
  }
}
