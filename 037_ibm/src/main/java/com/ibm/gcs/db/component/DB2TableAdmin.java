/*
 * A command-line tool that reads database connection settings, initializes ConnectionManager, and
 * then creates, drops or recreates the crawl tables. run walks the arguments with the shared
 * static offset: the first must be -props, readProps takes the next four, and getFunction
 * dispatches on the one after. The no-argument create and drop methods give each table its own
 * transaction, and they log table-exists or table-missing errors instead of failing. Settings live
 * in static fields, so one configuration is held per JVM.
 */
package com.ibm.gcs.db.component;

import com.ibm.gcs.db.util.ConnectionManager;
import com.ibm.gcs.db.util.Transaction;
import com.ibm.gcs.db.util.TransactionException;
import com.ibm.gcs.util.Logger;
import com.ibm.gcs.util.LoggerTree;

/*
 * Tool to create and drop DB2 tables for DDKpool.  
 */

public class DB2TableAdmin
{
    /**
     * All state and operations are static; an instance carries nothing.
     */
    public DB2TableAdmin()
    {}

    /**
     * Filled by readProps and read back through the static getters.
     */
    static String driver = null;
    static String dbname = null;
    static String user = null;
    static String password = null;
    /**
     * Shared argument cursor advanced by run and readProps; run starts from its current value,
     * which is 0 only on first use.
     */
    static int offset = 0;
    static String function = null;


    /**
     * For "-props d db u p -createtables", offset moves to 1 after reading -props, readProps
     * returns 5, and getFunction handles args[5]. Any error prints a stack trace and the usage
     * text, then exits with -1.
     */
    public static void run(String[] args) throws Exception
    {

	try 
	   {

	       // Without arguments there is nothing to parse, so it exits before reading args[0].
	       if (args.length == 0)
		  {
		      printUsage();
		      System.exit(-1);
		  }
	       String sPropsFrom = args[offset++].trim();
			  
	       System.out.println("Reading db properties...");//  $NON-NLS-1$
	       if (sPropsFrom.equals("-props"))//  $NON-NLS-1$
		   offset = readProps(args,offset);
	       
	       else 
		  {
		      System.out.println("*****");//  $NON-NLS-1$
		      System.out.println("ERROR:  Unknown source for DB properties: "+//  $NON-NLS-1$
					 sPropsFrom);
		      printUsage();		      
		      System.exit(-1);
		  }
	       // The password is masked in the echo.
	       System.out.println("\nRead db properties:  "+//  $NON-NLS-1$
				  "\n     driver = "+ driver+//  $NON-NLS-1$
				  "\n     dbname = "+ dbname+//  $NON-NLS-1$
				  "\n     user = "+ user+//  $NON-NLS-1$
				  "\n     password = "+ "********"+"\n");//  $NON-NLS-1$ //  $NON-NLS-2$

	       // Must run before getFunction, because every table operation opens a Transaction on
	       // this connection setup.
	       ConnectionManager.initialize( driver, dbname, user, password );
	       
	       if (args.length > offset)
		  getFunction(args,offset);
	       
	       else
		  {
		      System.out.println("*****");//  $NON-NLS-1$
		      System.out.println("ERROR:  No function specified.");//  $NON-NLS-1$
		      printUsage();		      
		      System.exit(-1);
		  }
	   }
       catch ( java.lang.Throwable t )
	   {
	       t.printStackTrace();
	       System.out.println("*****");//  $NON-NLS-1$
	       System.out.println("Process failed.  "+//  $NON-NLS-1$
				  "\nReason:  "+//  $NON-NLS-1$
				  t.getMessage());
	       printUsage();
	       System.exit(-1);
	   }
    }

    /** 
     * createTables() Creates the URL crawl table.
     */
    protected static void createTables( Transaction t) throws TransactionException
    {
	UrlCrawlTableDef.createTable( t );
	if ( logger.info) logger.info( "db.component.DB2TableAdmin.CREATED_TABLE" );//  $NON-NLS-1$
    }
    /**
     * An exception is ignored when either its error code is -601 or its SQL state is X0Y32; any
     * other TransactionException is rethrown after logging nothing.
     */
    public static void createTables( ) throws TransactionException
    {
	try
	   {
	       Transaction t  = new Transaction();
	       createTables(t);
	       t.commit();
	   }
	  catch (TransactionException e)
	      {
		  if ( e.getSQLException().getErrorCode() != -601 && !"X0Y32".equals(e.getSQLException().getSQLState()) ) // -- TABLE_EXISTS_ERROR
		      throw e;
		  else if ( logger.info) logger.info( "db.component.DB2TableAdmin.TABLE_EXISTS" );//  $NON-NLS-1$
	      }
    }

    /**
     * createTables() Creates the URL crawl table, and the links table if requested.
     */
    public static void createTables( boolean createLinkTable  ) throws TransactionException
    {
	try
	   {
	       Transaction t  = new Transaction();
	       UrlCrawlTableDef.createTable( t );
		t.commit();
	       }
	  catch (TransactionException e)
	      {
		  if ( e.getSQLException().getErrorCode() != -601 && !"X0Y32".equals(e.getSQLException().getSQLState()) ) // -- TABLE_EXISTS_ERROR
		      throw e;
		  else if (logger.info) logger.info( "db.component.DB2TableAdmin.TABLE_EXISTS" );//  $NON-NLS-1$
	      }
	// Uses a separate transaction, with the same table-exists handling as above.
	if ( createLinkTable )
	    try 
	       {
		   Transaction t;
		   t = new Transaction();
		   LinksTableDef.createTable( t );
		   t.commit();
	       }
	  
	  catch (TransactionException e)
	      {
		  if ( e.getSQLException().getErrorCode() != -601 && !"X0Y32".equals(e.getSQLException().getSQLState()) ) // -- TABLE_EXISTS_ERROR
		      throw e;
		  else if (logger.info) logger.info( "db.component.DB2TableAdmin.TABLE_EXISTS" );//  $NON-NLS-1$
	      }
    }





    /**
     * dropTables() Drops the URL crawl table; without a transaction, drops the links table too.
     */
    public static void dropTables( Transaction t ) throws TransactionException
    {
	UrlCrawlTableDef.dropTable( t );
	if ( logger.info) logger.info( "db.component.DB2TableAdmin.TABLE_DROPPED" );//  $NON-NLS-1$
    }
    /**
     * Drops the links table first and then the crawl table, each in its own committed transaction.
     * An error code of -204 or a SQL state of 42Y55 is logged as a missing table; anything else is
     * rethrown.
     */
    public static void dropTables( ) throws TransactionException
    {

	try
	   {
	       Transaction t = new Transaction();
	       LinksTableDef.dropTable( t );
		t.commit();
	   }
	catch (TransactionException e)
	      {
		   if ( e.getSQLException().getErrorCode() != -204 && !"42Y55".equals(e.getSQLException().getSQLState()) ) // -- TABLE_DOES_NOT_EXIST_ERROR
		       throw e;
		   else if (logger.info) logger.info( "db.component.DB2TableAdmin.NO_LINK_TABLE" );//  $NON-NLS-1$
	      }
	try
	    {
	       Transaction t = new Transaction();
	       UrlCrawlTableDef.dropTable( t );
	       t.commit();
	   }
	catch (TransactionException e)
	      {
		  if ( e.getSQLException().getErrorCode() != -204 && !"42Y55".equals(e.getSQLException().getSQLState()) ) // -- TABLE_DOES_NOT_EXIST_ERROR
		      throw e;
		  else if (logger.info) logger.info( "db.component.DB2TableAdmin.NO_CRAWL_TABLE" );//  $NON-NLS-1$
	      }
    }

    

    /** 
     * deleteTables() Drops, then creates the tables.
     */
    protected static void deleteTables( Transaction t ) throws TransactionException
    {
	dropTables(t);
	createTables(t);
    }
    /**
     * Drops both tables but recreates only the crawl table, since the no-argument createTables
     * creates nothing else.
     */
    public static void deleteTables( ) throws TransactionException
    {
	dropTables();
	createTables();
    }

    /**
     * Null until readProps has run.
     */
    public static String getDriver()
    {
	return driver;
    }
    public static String getDBname()
    {
	return dbname;
    }
    public static String getUser()
    {
	return user;
    }
    public static String getPassword()
    {
	return password;
    }



    /**
     * Builds the whole message first and prints it in one call to standard out.
     */
    static public void printUsage()
    {
	StringBuffer msg = new StringBuffer( "*****\nUsage:  " );//  $NON-NLS-1$
	msg.append("\n");//  $NON-NLS-1$

	msg.append("java com.ibm.gcs.db.component.CreateDB2Tables ");//  $NON-NLS-1$
	msg.append("-props <driver> <dbname> <user> <password>");//  $NON-NLS-1$ 
	msg.append("\n");//  $NON-NLS-1$
	msg.append("<function>");//  $NON-NLS-1$ 
	msg.append("\n\n");//  $NON-NLS-1$

	msg.append("Properties:  ");//  $NON-NLS-1$
	msg.append("\n");//  $NON-NLS-1$
	msg.append("   The DB2 properties (driver, dbname, user, password) must be specified ");//  $NON-NLS-1$
	msg.append("\n");//  $NON-NLS-1$
	msg.append("   using command line arguments.");//  $NON-NLS-1$
	msg.append("\n");//  $NON-NLS-1$
	msg.append("   -props Reads properties from the command-line.");//  $NON-NLS-1$
	msg.append("\n");//  $NON-NLS-1$
	msg.append("\n");//  $NON-NLS-1$

	msg.append("Functions:  ");//  $NON-NLS-1$
	msg.append("\n");//  $NON-NLS-1$ 
	msg.append("    -createtables  Creates the set of tables.");//  $NON-NLS-1$ 
	msg.append("\n");//  $NON-NLS-1$ 
	msg.append("    -deletetables  Drops then creates new set of tables.");//  $NON-NLS-1$ 
	msg.append("\n");//  $NON-NLS-1$ 
	msg.append("    -droptables    Drops all DB tables. ");//  $NON-NLS-1$ 
	msg.append("\n");//  $NON-NLS-1$ 

	System.out.println(msg.toString());
    }

  
    /**
     * Needs four values after offset. For example, offset 1 with six arguments passes because 6 >=
     * 5, and it returns 5. With fewer values it prints an error and exits with -1.
     */
    public static int readProps( String[] args, int offset )
    {
	if (args.length >= offset + 4)
	   {
	       driver = args[offset++];
	       dbname = args[offset++];
	       user = args[offset++];
	       password = args[offset++];

	   }
	else  
	   {
	       System.out.println("*****");//  $NON-NLS-1$
	       System.out.println("ERROR:  -props, One or more properties not specified.");//  $NON-NLS-1$
	       printUsage();
	       System.exit(-1);
	   }
	return offset;
	      
    }
	
    /**
     * -noop only confirms that argument parsing and connection setup succeeded. An unknown
     * function exits with -1, while a failure inside a function exits with 1.
     */
    public static void getFunction( String[] args, int offset )
    {
	try 
	   {
	       function = args[offset].trim();
	       if (function.equals("-createtables"))//  $NON-NLS-1$
		   createTables();
	       
	       else if (function.equals("-droptables"))//  $NON-NLS-1$
		   dropTables();
	       
	       else if (function.equals("-deletetables"))//  $NON-NLS-1$
		   deleteTables();
	       
	       else if ( function.equals("-noop"))
		   noOp();
	       else 
		  {
		      System.out.println("*****");//  $NON-NLS-1$
		      System.out.println("ERROR:  Unknown function: "+function);//  $NON-NLS-1$
		      printUsage();	
		      System.exit(-1);
		  }
	   }
       catch ( java.lang.Throwable t )
	   {
	       t.printStackTrace();
	       System.out.println("*****");//  $NON-NLS-1$
	       System.out.println("Process failed.  "+//  $NON-NLS-1$
				  "\nReason:  "+//  $NON-NLS-1$
				  t.getMessage());
	       printUsage();
	       System.exit(1);
	   }
    }
    
    public static void noOp(){} 

    /**
     * Exits with 0 only when run returns normally; every failure path has already exited.
     */
    public static void main( String[] args ) throws Exception
    {
	run(args);
	System.exit(0);
    }

       /**
        * Receives the created, exists, dropped and missing-table messages.
        */
       private final static Logger logger = LoggerTree.getLogger("gcs.db.component"); //  $NON-NLS-1$
  private final static String copyright =
           "Licensed Materials - Property of Acme\n" +//  $NON-NLS-1$
           "Acme Enterprise Information Portal  for Multiplatforms V8.1  (program number 5724-B43)\n"+//  $NON-NLS-1$
           "(c ) Copyright Acme Corp. 1998,2002.  All Rights Reserved.\n" +//  $NON-NLS-1$
           "US Government Users Restricted Rights -\n"+//  $NON-NLS-1$
           "Use, duplication or disclosure restricted by GSA ADP Schedule\n"+//  $NON-NLS-1$ 
           "Contract with Acme Corporation";//  $NON-NLS-1$
}
