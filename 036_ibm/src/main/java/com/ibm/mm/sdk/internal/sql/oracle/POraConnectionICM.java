/*
 * Wraps an Oracle JDBC connection and hands out temporary CLOB and BLOB objects from
 * per-connection lists so callers avoid creating a new database LOB each time. getClob and getBlob
 * take from the ready lists; when one is empty, fetchLobs calls the ICMCREATETEMPLOBS procedure
 * for four CLOBs and four BLOBs. LOBs handed back through freeTemporary go either straight to a
 * ready list or to a free list, and trimTemporaryLobs sends four of each free kind through
 * ICMTRIMTEMPLOBS and adds the results to the ready lists. For a connection built around an
 * existing native connection, the four lists live in a static map keyed by a session number from
 * ICMGETSEQUENCE, are taken out on first LOB use and put back by close. createCallByName must have
 * set callSpec before any LOB fetch, since every procedure lookup goes through it.
 */
package com.ibm.mm.sdk.internal.sql.oracle;

import com.ibm.mm.sdk.internal.PLogAccessorICM;
import com.ibm.mm.sdk.internal.sql.PBlobICM;
import com.ibm.mm.sdk.internal.sql.PCallSpecICM;
import com.ibm.mm.sdk.internal.sql.PClobICM;
import com.ibm.mm.sdk.internal.sql.PConnectionICM;
import com.ibm.mm.sdk.logtool.dkLog;

import java.sql.Blob;
import java.sql.CallableStatement;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Properties;

import oracle.jdbc.OracleDriver;

@SuppressWarnings("unchecked")
public class POraConnectionICM extends PConnectionICM
{
      /**
       * Logger named after this class; every debug message below is built only when
       * isEnabled_debug() returns true.
       */
      protected dkLog logger = new PLogAccessorICM(POraConnectionICM.class.getName()).getLogger();

      /**
       * Driver class name used by loadDriver; setDefaultDriver replaces it only after the new
       * class has been instantiated and registered.
       */
      private static String defaultDriverString = "oracle.jdbc.OracleDriver";
      /**
       * Single driver instance shared by all connections, created lazily and written only while
       * holding the class lock.
       */
      private static Driver driver;

      /**
       * Result sets registered through addCursor; commit closes each of them before committing.
       */
      private ArrayList cursorList = new ArrayList();

      /**
       * Bundle of one session's four LOB lists, stored in poolsList between connections;
       * lastAccessTimestamp is set by close and read by cleanPools to age entries out.
       */
      private class Pools
      {
        long lastAccessTimestamp;
     	LinkedList clobList;
        LinkedList blobList;
        LinkedList clobFreeList;
        LinkedList blobFreeList;
      }
      /**
       * Shared by every instance and keyed by session number; each access here is made inside
       * synchronized(poolsList).
       */
      private static HashMap poolsList = new HashMap();
      private Integer sessionID;
      private Pools pools;
      private boolean isConnPool;

      /**
       * Prepared on the first trim and reused afterwards; close releases it.
       */
      private CallableStatement trimStmt;
      /**
       * Prepared in fetchLobs and closed and set to null at the end of every fetchLobs call, so it
       * is normally null between calls.
       */
      private CallableStatement lobStmt;
      /**
       * Set by createCallByName and read by populatePools, fetchLobs and trimTemporaryLobs to find
       * the Oracle call strings.
       */
      private PCallSpecICM callSpec;
      /**
       * Ready LOBs handed out by getClob and getBlob; the free lists hold returned LOBs waiting to
       * be trimmed.
       */
      private LinkedList clobList;
      private LinkedList blobList;
      private LinkedList clobFreeList;
      private LinkedList blobFreeList;

      /**
       * Stored-pool count below which cleanPools does nothing; it doubles each time a sweep finds
       * nothing old enough to drop.
       */
      private static int maxPoolCount = 100;
      /**
       * 48 * 60 * 60 * 1000 = 172,800,000 ms; stored pools idle longer than this become eligible
       * for removal.
       */
      private static long maxDuration = 48*60*60*1000;      //Time is in milliseconds , 48 hours


      public int getDataBaseType()
      {
        return 2;
      }

      public static String getDefaultDriver()
      {
          return defaultDriverString;
      }

      public static void setDefaultDriver(String defaultDriver) throws ClassNotFoundException, IllegalAccessException,
                                                                       SQLException, InstantiationException
      {
          // A null, empty or unchanged name returns without loading anything.
          if ( (defaultDriver == null) || (defaultDriver.length() == 0) ||
               (defaultDriver.equals(defaultDriverString)) )
          {
              return;
          }

          synchronized(POraConnectionICM.class)
          {
            // If the class cannot be loaded or instantiated, the exception propagates before the
            // name is updated, so the old name stays in effect.
            driver = (Driver)Class.forName(defaultDriver).newInstance();
            DriverManager.registerDriver(driver);

            defaultDriverString = defaultDriver;
          }
      }

      private static void loadDriver() throws SQLException
      {
          synchronized(POraConnectionICM.class)
          {
              // Only the first call per driver creates and registers an instance; later calls just
              // return.
              if (driver == null)
              {
                  try
                  {
                      driver = (Driver)Class.forName(defaultDriverString).newInstance();
                  }
                  catch (Exception e)
                  {
                      // Any failure to load the configured class falls back to a directly
                      // constructed OracleDriver.
                      driver = new OracleDriver();
                  }
                  DriverManager.registerDriver(driver);
              }
          }
      }

      public static Driver getDriver() throws SQLException
      {
          loadDriver();
          return driver;
      }

      /**
       * Opens a fresh connection; its lists start empty rather than null, so fetchLobs never calls
       * populatePools for it.
       */
      public POraConnectionICM(String url, Properties info) throws SQLException
      {
        super(false);

        loadDriver();
        this.conn = DriverManager.getConnection(url, info);

        this.clobList = new LinkedList();
        this.blobList = new LinkedList();
        this.clobFreeList = new LinkedList();
        this.blobFreeList = new LinkedList();

        this.isConnPool = false;
      }

      /**
       * Wraps a connection obtained elsewhere; the LOB lists stay null until the first fetchLobs,
       * which restores them through populatePools.
       */
      public POraConnectionICM(Connection nativeConn)
      {
          super(false);

          this.conn = nativeConn;

          this.isConnPool = true;
      }

      /**
       * Stores callSpec for later LOB procedure lookups and returns null when no Oracle call
       * string exists for the name.
       */
      public CallableStatement createCallByName(String name, PCallSpecICM callSpec) throws SQLException
      {
          POraCallableStatementICM callStmt = null;

          this.callSpec = callSpec;
          PCallSpecICM.CallSpec spec = callSpec.getCallString(PCallSpecICM.ORACLE, name);
          if(spec != null) {
        	  callStmt = new POraCallableStatementICM(this, name, spec);
          }
          return callStmt;
      }

      Connection getNativeConnection()
      {
          return this.conn;
      }

	public CallableStatement prepareCall(String sql) throws SQLException {
		return conn.prepareCall(sql);
	}

	public CallableStatement prepareCall(String sql, int resultSetType,
			int resultSetConcurrency) throws SQLException {
		return conn.prepareCall(sql, resultSetType, resultSetConcurrency);
	}

      /**
       * The LOB pools must be handed back to poolsList before the native connection is closed.
       */
      public void close() throws SQLException
      {
        super.close();

           if (trimStmt != null)
             trimStmt.close();
           if (lobStmt != null)
             lobStmt.close();

           if (isConnPool && pools != null)
           {
              // Timestamp for cleanPools: this entry becomes removable 48 hours after this close.
              pools.lastAccessTimestamp = System.currentTimeMillis();
              synchronized(poolsList)
              {
                 // Cleaning runs before the put; the current session's entry is absent from the
                 // map at this point because populatePools removed it.
                 cleanPools();
                 poolsList.put(sessionID,pools);
              }
          }
          this.conn.close();
      }

      public void addCursor(ResultSet cursor)
      {
          cursorList.add(cursor);
      }

      public void removeCursor(ResultSet cursor)
      {
          cursorList.remove(cursor);
      }

      public void commit() throws java.sql.SQLException
      {
          if (cursorList.size() > 0)
          {
              ResultSet rs;
              int count = cursorList.size();
              for (int i=0; i<count; i++)
              {
                  rs = (ResultSet)cursorList.get(i);
                  rs.close();
              }
          }
          super.commit();
      }

      public PBlobICM createTemporaryBlob(boolean FlagCommitClosure) throws SQLException
      {
          return new POraBlobICM(this, FlagCommitClosure);
      }

      public PClobICM createTemporaryClob(boolean FlagCommitClosure) throws SQLException
      {
          return new POraClobICM(this, FlagCommitClosure);
      }

      /**
       * reset true queues the BLOB for trimming through the procedure; false returns it directly
       * to the ready list for reuse.
       */
      void freeTemporary(Blob blob, boolean reset)
      {
          if (reset)
          {
              blobFreeList.addLast(blob);
              if (logger.isEnabled_debug())
                   logger.debug("POraConnectionICM::freeTemporary(blob,used):(" + blob + "," + reset + ")");
          }
          else
              blobList.addLast(blob);

          if (logger.isEnabled_debug())
            logger.debug("POraConnectionICM::freeTemporary(blob,..):(" + blob + ")");
      }

      /**
       * Same routing as the BLOB overload, for the CLOB lists.
       */
      void freeTemporary(Clob clob, boolean reset)
      {
          if (reset)
          {
              clobFreeList.addLast(clob);
              if (logger.isEnabled_debug())
                logger.debug("POraConnectionICM::freeTemporary(blob,used):(" + clob + "," + reset + ")");
          }
          else
              clobList.addLast(clob);

          if (logger.isEnabled_debug())
            logger.debug("POraConnectionICM::freeTemporary(blob,used):(" + clob  + ")");



      }

      /**
       * Gets the session number from out parameter 1 of ICMGETSEQUENCE, then takes any stored
       * Pools for it out of the shared map so it is used by only this connection until close puts
       * it back.
       */
      private void populatePools() throws SQLException
      {
    	PCallSpecICM.CallSpec spec = callSpec.getCallString(PCallSpecICM.ORACLE, "ICMGETSEQUENCE");

        CallableStatement callStm = getNativeConnection().prepareCall(spec.getCallString());
        callStm.registerOutParameter(1, Types.INTEGER);
        callStm.execute();
        this.sessionID= new Integer(callStm.getInt(1));
        callStm.close();

        this.pools=null;

        synchronized(poolsList)
        {
           this.pools =(Pools)(poolsList.remove(sessionID));
           if (logger.isEnabled_debug())
           {
                logger.debug("POraConnectionICM::populatePools(): removed sessionId"+sessionID+" from poolList");
                logger.debug("POraConnectionICM::populatePools(): pools objectId="+pools);
           }
        }

       // Reusing the stored lists keeps the LOBs created by an earlier connection with the same
       // session number.
       if (pools != null)
       {
           this.clobList = pools.clobList;
           this.blobList =pools.blobList;
           this.clobFreeList = pools.clobFreeList;
           this.blobFreeList = pools.blobFreeList;
       }
       else
       {
           this.clobList = new LinkedList();
           this.blobList = new LinkedList();
           this.clobFreeList = new LinkedList();
           this.blobFreeList = new LinkedList();

           // A new Pools shares the very list objects this connection uses, so close stores
           // whatever they hold at that time.
           pools = new Pools();
           pools.clobList = this.clobList;
           pools.blobList = this.blobList;
           pools.clobFreeList = this.clobFreeList;
           pools.blobFreeList = this.blobFreeList;

           if (logger.isEnabled_debug())
           {
                logger.debug("POraConnectionICM::populatePools(): pools objectId="+pools);
                logger.debug("POraConnectionICM::populatePools(): pools.cloblist objectId="+pools.clobList);
                logger.debug("POraConnectionICM::populatePools(): pools.bloblist objectId="+pools.blobList);
                logger.debug("POraConnectionICM::populatePools(): pools.clobfreelist objectId="+pools.clobFreeList);
                logger.debug("POraConnectionICM::populatePools(): pools.blobfreelist objectId="+pools.blobFreeList);
           }
      }

      }


      /**
       * Called only with poolsList locked. Example: with a threshold of 100 and 100 stored
       * entries, entries idle over 48 hours are removed; if none are, the threshold becomes 200
       * and the map keeps growing.
       */
      private void cleanPools( )
      {
          if (poolsList.size() < maxPoolCount)
            return;

          ArrayList keysToBeRemoved = new ArrayList();

          long currSys= System.currentTimeMillis();
          Iterator keys   = poolsList.keySet().iterator();

          while (keys.hasNext())
          {
             Object key = keys.next();
             Pools lob = (Pools) poolsList.get(key);

             if ((currSys - lob.lastAccessTimestamp) > maxDuration)
             {
                keysToBeRemoved.add(key);
                if (logger.isEnabled_debug())
                {
                   logger.debug("POraConnectionICM::cleanPools():lobs removed from pool-> key :" +key + "  value:" + poolsList.get(key));
                }
             }
          }

          if (keysToBeRemoved.size() > 0)
          {
             // Keys are removed after the iteration ends, since removing from the HashMap while
             // iterating its key set would make the iterator throw
             // ConcurrentModificationException.
             Iterator remove = keysToBeRemoved.iterator();

             while (remove.hasNext())
                poolsList.remove(remove.next());
          }
          else
          {
             maxPoolCount = (2*maxPoolCount);
          }
      }

      /**
       * Refills the ready lists, first by trimming free LOBs and then, if either ready list is
       * still empty, by calling ICMCREATETEMPLOBS.
       */
      private void fetchLobs() throws SQLException
      {
        // Wrapped connections load their pools on the first fetch, which is the moment clobList is
        // still null.
        if ((clobList == null) && (isConnPool))
            populatePools();

        PCallSpecICM.CallSpec spec = callSpec.getCallString(PCallSpecICM.ORACLE, "ICMCREATETEMPLOBS");

        if (lobStmt == null)
        {
            lobStmt = getNativeConnection().prepareCall(spec.getCallString());
        }

        // Trimming runs before the empty check, so reclaimed free LOBs can make the procedure call
        // unnecessary.
        trimTemporaryLobs();

        // Out parameters 1–4 are CLOBs and 5–8 are BLOBs; one call adds four of each kind.
        if ((clobList.size() == 0) || (blobList.size() == 0 ))
        {
             int low = 1;
             lobStmt.registerOutParameter(low++, java.sql.Types.CLOB);
             lobStmt.registerOutParameter(low++, java.sql.Types.CLOB);
             lobStmt.registerOutParameter(low++, java.sql.Types.CLOB);
             lobStmt.registerOutParameter(low++, java.sql.Types.CLOB);
             lobStmt.registerOutParameter(low++, java.sql.Types.BLOB);
             lobStmt.registerOutParameter(low++, java.sql.Types.BLOB);
             lobStmt.registerOutParameter(low++, java.sql.Types.BLOB);
             lobStmt.registerOutParameter(low++, java.sql.Types.BLOB);

             lobStmt.execute();

             low = 1;
             for(int repeat=1; repeat<=4; repeat++)
             {
               // Parameter low and parameter low + 4 pair the n-th CLOB with the n-th BLOB, e.g. 1
               // with 5 and 4 with 8.
               Clob c = (Clob) lobStmt.getObject(low);
               Blob b = (Blob) lobStmt.getObject(low+4);
               clobList.add(c);
               blobList.add(b);
               low++;
               if (logger.isEnabled_debug())
               {

                if (clobList!= null)
                {
                  logger.debug("POraConnectionICM::fetchLobs(cloblistcurrentsize,objectId)"+ clobList.size() +"," + clobList + ")");
                }
                else
                {
                  logger.debug("POraConnectionICM::fetchLobs-> cloblist is NULL");
                }
                logger.debug("POraConnectionICM::fetchLobs()...adding to clob-pool  "+ c + ")");

                if (clobList!= null)
                {
                  logger.debug("POraConnectionICM::fetchLobs(currentsize,objectId)"+ blobList.size() +"," + blobList + ")");
                }
                else
                {
                  logger.debug("POraConnectionICM::fetchLobs-> bloblist is NULL");
                }
                logger.debug("POraConnectionICM::fetchLobs()...adding to blob-pool  "+ b + ")");
               }

             }

        }

        // The statement is closed and set to null on every call, so the next fetch prepares it
        // again; a close failure is only logged.
        try
        {
           if (lobStmt != null)
           {
             lobStmt.close();
             lobStmt=null;
           }
        }
        catch(SQLException se)
        {
           if (logger.isEnabled_debug())
            logger.debug(se.toString());
        }
      }

      /**
       * Needs at least four entries in both free lists; it removes the first four of each and
       * binds them to parameters that are both input and output, CLOB i at position i and BLOB i
       * at position i + 4.
       */
      private void trimTemporaryLobs() throws SQLException
      {
          //Trimming is performed only on collections with at least 4 elements
          if ((clobFreeList.size() >= 4) && (blobFreeList.size() >= 4))
          {
              if (logger.isEnabled_debug())
              {
                  if (clobFreeList!= null)
                  {
                    logger.debug("POraConnectionICM::trimTemporaryLobs():clobFreeList(currentsize,objectId)"+ clobFreeList.size() +"," + clobFreeList + ")");
                  }
                  else
                  {
                    logger.debug("POraConnectionICM::trimTemporaryLobs():clobFreeList is NULL");
                  }

                  if (blobFreeList!= null)
                  {
                    logger.debug("POraConnectionICM::trimTemporaryLobs():blobFreeList(currentsize,objectId)"+blobFreeList.size() +"," + blobFreeList + ")");
                  }
                  else
                  {
                    logger.debug("POraConnectionICM::trimTemporaryLobs():blobFreeList is NULL");
                  }
              }
               if (trimStmt == null)
                 {
                   PCallSpecICM.CallSpec spec = callSpec.getCallString(PCallSpecICM.ORACLE, "ICMTRIMTEMPLOBS");
                   trimStmt = getNativeConnection().prepareCall(spec.getCallString());
                 }

               Clob c;
               Blob b;
               for(int i=1; i<=4; i++)
               {
                   c = (Clob) clobFreeList.removeFirst();
                   b = (Blob) blobFreeList.removeFirst();
                   trimStmt.setObject(i, c);
                   trimStmt.setObject(i+4, b);
                   trimStmt.registerOutParameter(i, Types.CLOB);
                   trimStmt.registerOutParameter(i+4, Types.BLOB);
               }

               // If execute fails, the error is logged, the out values are not read, and nothing
               // is added to the ready lists.
               boolean reclaim = true;
               try
               {
                 trimStmt.execute();
               }
               catch(SQLException se)
               {
                  if (logger.isEnabled_debug())
                  logger.debug(se.toString());
                  reclaim = false;
               }
               if (reclaim)
               {
                  for(int i=1; i<=4; i++)
                  {
                    // XXX  do not close clob/blob objects
                     // after stuffing them into their free stacks
                    c = (Clob) trimStmt.getObject(i);
                    if (logger.isEnabled_debug())
                    {
                     logger.debug("POraConnectionICM::trimTemporaryLobs():if(reclaim=true)clobs-reclaimed(" + i + ")" +"(c)"+ c + ")");
                    }
                    b = (Blob) trimStmt.getObject(i+4);
                    if (logger.isEnabled_debug())
                    {
                     logger.debug("POraConnectionICM::trimTemporaryLobs():if(reclaim=true)blobs-reclaimed(" + i + ")" +"(c)"+ b + ")");
                    }
                    // XXX recycling clob/blob object
                    clobList.add(c);
                    blobList.add(b);
                  }
               }
          }
      }

      // XXX Associated methods with POraBlobICM/POraClobICM objects

      Blob getBlob() throws SQLException
      {
          // XXX if list of free clob/blob obj's is empty,
          // call fetchLobs() to refill it
          if (( blobList == null ) || (blobList.size() == 0))
          {
              // Besides creating LOBs, this also loads a wrapped connection's stored pools on
              // first use, which is why a null list is accepted here.
              fetchLobs();
          }

          // Takes the oldest ready BLOB, so LOBs are reused in the order they were added.
          Blob b1 =(Blob) this.blobList.removeFirst();

          if (logger.isEnabled_debug())
            logger.debug("POraConnectionICM::getBlob()->(b1):(" + b1 + ")");

          return b1;
       }


      Clob getClob() throws SQLException
      {

          // XXX if list of free clob/blob obj's is empty,
          // call fetchLobs() to refill it
          if (( clobList == null ) || (clobList.size() == 0))
          {
              // Same refill path as getBlob; one fetch adds four CLOBs and four BLOBs together.
              fetchLobs();
          }
          Clob c1 = (Clob)clobList.removeFirst();

          if (logger.isEnabled_debug())
            logger.debug("POraConnectionICM::getClob()->(c1):(" + c1 + ")");

          return c1;
       }
  }
