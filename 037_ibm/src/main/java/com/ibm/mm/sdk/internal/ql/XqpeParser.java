package com.ibm.mm.sdk.internal.ql;

import com.ibm.mm.sdk.common.DKQueryException;
import com.ibm.mm.sdk.logtool.DKLogMessageInserts;

import java.util.Stack;

import java_cup.runtime.Scanner;
import java_cup.runtime.Symbol;
import java_cup.runtime.lr_parser;

public class XqpeParser extends lr_parser {

  /** Default constructor. */
  public XqpeParser() {super();}

  /** Constructor which sets the default scanner. */
  public XqpeParser(Scanner s) {super(s);}

  /** Production table. */
  protected static final short _production_table[][] = 
    unpackFromStrings(new String[] {
      ""}
);

  /** Access to production table. */
  public short[][] production_table() {return _production_table;}

  /** Parse-action table. */
  protected static final short[][] _action_table = 
    unpackFromStrings(new String[] {
      ""}
);

  /** Access to parse-action table. */
  public short[][] action_table() {return _action_table;}

  /** &lt;reduce_goto&gt; table. */
  protected static final short[][] _reduce_table = 
    unpackFromStrings(new String[] {
      ""}
);

  /** Access to &lt;reduce_goto&gt; table. */
  public short[][] reduce_table() {return _reduce_table;}

    protected CUP$XqpeParser$actions action_obj;
 PQueryEngineICM queryEngine; 

  /** Initialize the action object. */
  protected void init_actions() 
    {
      action_obj = new CUP$XqpeParser$actions(this);
    }

  /** Invoke a user supplied parse action. */
  public Symbol do_action(
    int                        act_num,
    lr_parser                 parser,
    Stack                      stack,
    int                        top)
    throws Exception
  {
    return action_obj.CUP$XqpeParser$do_action(act_num, parser, stack, top);
  }

  /** Indicates start state. */
  public int start_state() {return 0;}
  /** Indicates start production. */
  public int start_production() {return 0;}

  /** EOF Symbol index. */
  public int EOF_sym() {return 0;}

  /** error Symbol index. */
  public int error_sym() {return 1;}



        XqpeParser( XqpeScanner scanner, PQueryEngineICM queryEngine )
        {
                this(scanner);
                this.queryEngine = queryEngine;
        }

        public void report_error(String message, Object info)
        {
        }

        public void report_fatal_error(Object info) throws DKQueryException
        {
                DKLogMessageInserts inserts = new DKLogMessageInserts();

                if (info instanceof Symbol) {
                        Symbol symbol = (Symbol)info;
                        inserts.insert( new StringBuffer().append("").append(
                                ((XqpeScanner)getScanner()).yytext() ).
                                append("").append( symbol.left ).append("").
                                append( symbol.right ).append("").toString() );
                        // invalid query syntax
                        done_parsing();
                        new PQExceptionHelperICM( 5020,
                                inserts, symbol.left, symbol.right );
                } else {
                        inserts.insert( new StringBuffer().append("").append(info).toString() );
                        // invalid query syntax
                        done_parsing();
                        new PQExceptionHelperICM( 5020, inserts );
                }
        }

        public void syntax_error(Symbol unused_symbol)
        {
        }

        public void unrecovered_syntax_error(Symbol cur_token) throws DKQueryException
        {
                report_fatal_error(cur_token);
        }
}
