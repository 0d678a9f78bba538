package com.ibm.mm.sdk.server.infomining.model;

import com.ibm.mm.sdk.common.infomining.DKIKFQueryParserException;

import java.io.StringReader;

import java_cup.runtime.Scanner;
import java_cup.runtime.Symbol;
import java_cup.runtime.lr_parser;

//*******************************************************************************
// This class parses a boolean extended query, using java_cup, builds a query
// object and embeds this object into the query tree.
// The lexical analysis is done by the analyser class IkfQueryLexer.
//*******************************************************************************

public class IkfQueryParser extends lr_parser {

   private String ivQueryString;
   private static final String sccsid = "com/ibm/mm/sdk/server/infomining/model/QueryParser.cup, ikf_query, ikf3, IkfR3Fp1-7  1.9 02/01/31 16:24:11 @(#)";
   private static final String copyright =
      "Licensed Materials - Property of IBM\n"
    + "IBM Enterprise Information Portal  for Multiplatforms V8.1"
    + "(program number 5724-B43)\n"
    + "(c) Copyright IBM Corp. 1998, 2002.  All Rights Reserved.\n"
    + "US Government Users Restricted Rights -\n"
    + "Use, duplication or disclosure restricted by GSA ADP Schedule\n"
    + "Contract with IBM Corporation\n";

/** default constructor */
  public IkfQueryParser() {
    super();
  }

/** constructor with existing scanner */
  public IkfQueryParser(Scanner s) {
    super(s);
  }


  protected static final short _production_table[][] =
     unpackFromStrings(new String[] {
    ""});
  public short[][] production_table() {return _production_table;}


  protected static final short _action_table[][] =
     unpackFromStrings(new String[] {
    ""});

  public short[][] action_table() {return _action_table;}


  protected static final short _reduce_table[][] =
     unpackFromStrings(new String[] {
    ""});

  public short[][] reduce_table() {return _reduce_table;}


  protected CUP$IkfQueryParser$actions action_obj;

  protected void init_actions()
    {
      action_obj = new CUP$IkfQueryParser$actions(this);
    }
  public Symbol do_action(
    int                        CUP$IkfQueryParser$act_num,
    lr_parser CUP$IkfQueryParser$parser,
    java.util.Stack            CUP$IkfQueryParser$stack,
    int                        CUP$IkfQueryParser$top)
    throws java.lang.Exception
    {
      return action_obj.CUP$IkfQueryParser$do_action(CUP$IkfQueryParser$act_num, CUP$IkfQueryParser$parser, CUP$IkfQueryParser$stack, CUP$IkfQueryParser$top);
    }

  public int start_state() {return 0;}
  public int start_production() {return 1;}

  public int EOF_sym() {return 0;}

  public int error_sym() {return 1;}

   /**
    * This method parses the given query string, builds the query tree and returns it.
    * @param aQueryString String representing the boolean extended query.
    * @return The object representing this query.
    */
   public IkfQueryTree doParse ( String aQueryString ) throws DKIKFQueryParserException {

      ivQueryString = aQueryString;

      //******************************************************************************
      // Initialise the scanner to use the passed query string.
      //******************************************************************************
      setScanner( new IkfQueryLexer( new StringReader( ivQueryString ) ) );

      try {

      //******************************************************************************
      // Parse the query string using the embedded lexical analyser.
      //******************************************************************************
      Symbol parsedObject = parse();

      //******************************************************************************
      // Build a query tree object from this expression tree.
      //******************************************************************************
      IkfQueryTreeNode rootNode = (IkfQueryTreeNode) parsedObject.value;
      IkfQueryTree     newQueryTree = new IkfQueryTree();
      newQueryTree.setRootNode( rootNode );

      //******************************************************************************
      // Return the query tree.
      //******************************************************************************
      return newQueryTree;

      }
      catch ( Exception ex ) {

      throw new DKIKFQueryParserException();

      }
   }
}
