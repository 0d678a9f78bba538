/*
 * Turns the repositories, document fields and categories held behind a datastore into definition
 * objects and name lists. Each method looks up live state from the datastore by handle key on
 * every call: "DES_REPOSITORIES" gives an array of repositories, and "DES_APPINFO" gives an
 * application object whose category vector holds database vectors. The repository methods walk
 * that array, and listEntityAttrs turns one repository's document fields into field definitions
 * with a mapped type code. The category methods search the nested vectors by exact, case-sensitive
 * name. Many of the name-list methods return null rather than an empty array when nothing matches.
 */
package com.ibm.mm.sdk.server;

import com.ibm.bts.es.cliSrv.EsAppId;
import com.ibm.bts.es.cliSrv.EsCateg;
import com.ibm.bts.es.cliSrv.EsDatabase;
import com.ibm.bts.es.srv.broker.icsBroker;
import com.ibm.bts.es.srv.broker.icsProperty;
import com.ibm.bts.es.srv.broker.icsQuerySession;
import com.ibm.bts.es.srv.broker.icsRepository;
import com.ibm.mm.sdk.common.DKConstantDES;
import com.ibm.mm.sdk.common.DKDatabaseDefDES;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKFieldDefDES;
import com.ibm.mm.sdk.common.DKMessageIdDES;
import com.ibm.mm.sdk.common.DKSequentialCollection;
import com.ibm.mm.sdk.common.dkAbstractEntityDef;
import com.ibm.mm.sdk.common.dkAttrDef;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.common.dkEntityDef;
import com.ibm.mm.sdk.internal.PDatastoreDefExtDES;

import java.util.Vector;

public class PDatastoreDefImpDES implements PDatastoreDefExtDES,
                                            DKConstantDES,
                                            DKMessageIdDES
{

   /**
    * Source of every handle used below; set once by the constructor and cleared in finalize, so
    * nothing here is cached between calls.
    */
   private dkDatastore _ds;
   private String _extName;

   public PDatastoreDefImpDES (dkDatastore aDatastore)
   {
      _ds = aDatastore;
      // The extension name defaults to the class name until setName replaces it.
      _extName = "PDatastoreDefImpDES";
   }


   public String getName() throws Exception
   {
        return _extName;
   }

   public void setName(String aName) throws Exception
   {
        _extName = aName;
   }

   public dkCollection listEntities() throws DKException, Exception
   {
      int rc = 0;
      dkCollection odvSeqColl = null;
      int dbIndex = 0;
      odvSeqColl = new DKSequentialCollection();
      dkAbstractEntityDef dbDef = null;
      icsBroker broker = (icsBroker) _ds.handle("DES_BROKER").handle();
      icsQuerySession odvQuerySession = (icsQuerySession) _ds.handle("DES_SESSION").handle();
      // Get the list of repository objects
      icsRepository[] dbInfoList = (icsRepository[]) _ds.handle("DES_REPOSITORIES").handle();

      int numDbs = dbInfoList.length;
      // With no repositories the result is the empty collection, not null, unlike listEntityNames
      // and listEntityAttrNames.
      if (numDbs == 0)
      {
         System.out.println("Configuration Database is empty");
         return odvSeqColl;
      }
      else
         System.out.println("Number of databases = " + numDbs);
      DKDatabaseDefDES db = null;
      // Builds one DKDatabaseDefDES per repository, in array order, copying its name, display name
      // and display-name language.
      for (int i = 0; i < dbInfoList.length; i++)
      {
         db = new DKDatabaseDefDES(_ds);

         db.setName(dbInfoList[i].getName());
         db.setDisplayName(dbInfoList[i].getDisplayName());
         db.setLanguage(dbInfoList[i].getDisplayNameLanguage());
         odvSeqColl.addElement(db);
      }
      return odvSeqColl;
   }

   public String[] listEntityNames() throws DKException, Exception
   {
      int rc = 0;
      String[] odvStrArr = null;
      int dbIndex = 0;
      icsBroker broker = (icsBroker) _ds.handle("DES_BROKER").handle();
      icsQuerySession odvQuerySession = (icsQuerySession) _ds.handle("DES_SESSION").handle();

      // Get the list of repository objects

      icsRepository[] dbInfoList = (icsRepository[]) _ds.handle("DES_REPOSITORIES").handle();
      int numDbs = dbInfoList.length;
      // Here an empty repository list yields null rather than a zero-length array, so callers must
      // check for null.
      if (numDbs == 0)
      {
         System.out.println("Configuration Database is empty");
         return odvStrArr;
      }
      // The array is sized to the repository count, so index i holds the name of repository i.
      odvStrArr = new String[numDbs];
      for (int i = 0; i < numDbs; i++) {
         odvStrArr[i] = dbInfoList[i].getName();
      }
      return odvStrArr;
   }

   public dkCollection listEntityAttrs(String aDatabaseName) throws DKException, Exception
   {
      dkCollection odvSeqColl = null;
      int rc = 0;
      int pkvExpectedNumber = 0;
      int attrIndx = 0;
      String odvPiList[] = null;
      odvSeqColl = new DKSequentialCollection();
      icsBroker broker = (icsBroker) _ds.handle("DES_BROKER").handle();
      icsQuerySession odvQuerySession = (icsQuerySession) _ds.handle("DES_SESSION").handle();
      icsRepository dbInfo = null;
      String[] dbs = new String[0];
      // Get the list of repository objects
      icsRepository[] dbInfoList = (icsRepository[]) _ds.handle("DES_REPOSITORIES").handle();

      int numDbs = dbInfoList.length;
      if (numDbs == 0)
      {
         System.out.println("Configuration Database is empty");
         return odvSeqColl;
      }
      // This single definition, named only from the argument, becomes the parent entity of every
      // field built below.
      dkAbstractEntityDef dbDef = new DKDatabaseDefDES(_ds);
      ((DKDatabaseDefDES)dbDef).setName(aDatabaseName);
      //get dbinfo for the database requested from the list above
      for (int i = 0; i < numDbs; i++)
      {
         if (dbInfoList[i].getName().equals(aDatabaseName))
         {
            dbInfo = dbInfoList[i];
            break;
         }
      }
      // An unknown database name yields the empty collection, the same result as a repository with
      // no fields.
      if (dbInfo == null) //if there is no database
         return odvSeqColl;

      int attrCount = dbInfo.getDocFieldCount();
      // Fields are read by index from 0 to getDocFieldCount() - 1, so the collection keeps the
      // repository's field order.
      for (int i = 0; i < attrCount; i++)
      {
         icsProperty attr = dbInfo.getDocFieldProperty(i);

         DKFieldDefDES dkFieldDef = new DKFieldDefDES(_ds);

         dkFieldDef.setName(attr.getName());
         dkFieldDef.setEntity(dbDef);
         dkFieldDef.setEntityName(aDatabaseName);
         dkFieldDef.setQueryable(attr.isSearchable());
         dkFieldDef.setDisplayName(attr.getDisplayName());
         dkFieldDef.setHelpText(attr.getHelpText());
         dkFieldDef.setLanguage(attr.getLanguage());
         dkFieldDef.setNumVals(attr.getValueCount());
         // map the broker's schema code to the attribute type code
         short s = 0;
         // Schema codes 2, 6, 7, 8 and 9 map to types 1, 18, 3, 5 and 7; for example schema 7 sets
         // type 3, and any other schema falls to type 0.
         switch (attr.getSchema())
         {
            case 2:
               s = 1;
               break;
            case 6:
               s = 18;
               break;
            case 7:
               s = 3;
               break;
            case 8:
               s = 5;
               break;
            case 9:
               s = 7;
               break;
            default:
               s = 0;
               break;
         }
         dkFieldDef.setType(s);

         odvSeqColl.addElement(dkFieldDef);
      }

      return odvSeqColl;
   }

   public String[] listEntityAttrNames(String aDatabaseName)
                throws DKException, Exception
   {
      String[] odvStrArr = null;
      int rc = 0; // return code numeric
      int pkvExpectedNumber = 0;  // expected number of attributes
      int attrIndx = 0;  // attribute index
      String odvPiList[] = null;
      icsBroker broker = (icsBroker) _ds.handle("DES_BROKER").handle();
      icsQuerySession odvQuerySession = (icsQuerySession) _ds.handle("DES_SESSION").handle();
      icsRepository dbInfo = null;
      String[] dbs = new String[0];
      // Get the list of repository objects
      icsRepository[] dbInfoList = (icsRepository[]) _ds.handle("DES_REPOSITORIES").handle();
      int numDbs = dbInfoList.length;
      if (numDbs == 0)
      {
         System.out.println("Configuration Database is empty");
         return odvStrArr;
      }
      //get dbinfo for the database requested from the list above
      for (int i = 0; i < numDbs; i++)
      {
         if (dbInfoList[i].getName().equals(aDatabaseName))
         {
            dbInfo = dbInfoList[i];
            break;
         }
      }
      // A missing database gives null here, and so does a database with no fields below, so the
      // caller cannot tell the two apart.
      if (dbInfo == null) //if there is no database
         return odvStrArr;
      int attrCount = dbInfo.getDocFieldCount();
      if (attrCount == 0 ) {
         System.out.println("No attributes found");
         return odvStrArr;
      }
      // One name per field index, in the same order as listEntityAttrs.
      odvStrArr = new String[attrCount];
      for (int i = 0; i < attrCount; i++) {
         icsProperty attr = dbInfo.getDocFieldProperty(i);
         odvStrArr[i] = attr.getName();
      }
      return odvStrArr;
   }

   /**
    * These entity and attribute methods have no effect: lookups and lists return null and the add
    * and delete calls leave all state as it was.
    */
   public dkEntityDef getEntity(String aName) throws DKException, Exception {
      return null;
   }
   public void add(dkEntityDef attr) throws DKException, Exception {
   }
   public void del(dkEntityDef entity) throws DKException, Exception {
   }
   public dkCollection listAttrs() throws DKException, Exception {
      return null;
   }
   public String[] listAttrNames() throws DKException, Exception {
      return null;
   }
   public void addAttr(dkAttrDef attr) throws DKException, Exception{
   }
   public void delAttr(dkAttrDef attr) throws DKException, Exception {
   }
   /**
    * Drops the datastore reference before the superclass finalizer runs.
    */
   protected void finalize() throws Throwable 
   {
       _ds = null;
	   super.finalize();
   }

   public String[] listEntityCategoryNames() throws DKException, Exception {
       
       try
       {       
           String[] CatNames1 = null;

           // The application object's _categs vector holds EsCateg entries, each with its own _dbs
           // vector of EsDatabase entries.
           EsAppId app = (EsAppId) _ds.handle("DES_APPINFO").handle();

           Vector CatNames = new Vector();
           Vector cats = ((EsAppId)app)._categs;
           for (int i = 0; i < cats.size(); i++)
           {
               EsCateg cat = (EsCateg) cats.elementAt(i);
               String Nam = cat.getName ();
               CatNames.addElement(Nam);           
           }
           // An array is only built when at least one category exists; otherwise CatNames1 stays
           // null and null is returned.
           if (CatNames.size() > 0)
           {
               CatNames1 = new String[CatNames.size()];
               for (int i = 0; i < CatNames.size(); i++)
               {
                   CatNames1[i] = (String) CatNames.elementAt(i);
               }
           }
           if (CatNames1 != null)
           {
               return CatNames1;
           }
           else
           {
               return null;
           }
       }
       catch (NullPointerException nulEr)
       {
       }
       // A NullPointerException anywhere in the walk, such as from a null application handle or a
       // null category list, is swallowed and becomes a null result.
       return null;
   }

   public String[] listEntityNamesByCategory(String Cat) throws DKException, Exception
   {
       try
       {
           String[] StrArr = null;

           Vector StrVec = new Vector();
           EsAppId app = (EsAppId) _ds.handle("DES_APPINFO").handle();
           Vector Cats = ((EsAppId)app)._categs;
           for (int i = 0; i < Cats.size(); i++)
           {
               EsCateg tempCat = (EsCateg) Cats.elementAt(i);
               // Only the first category whose name equals Cat exactly is used; the break below
               // stops the search there.
               if ((tempCat.getName()).equals(Cat))
               {
                   Vector Dbs = ((EsCateg)tempCat)._dbs;
                   for (int j = 0; j < Dbs.size(); j++)
                   {
                       EsDatabase tempDb = (EsDatabase) Dbs.elementAt(j);
                       String DbName = tempDb.getName();
                       StrVec.addElement(DbName);
                   }
                   break;
               }
           }
           // Null results cover three cases alike: no such category, a category with no databases,
           // or a NullPointerException caught below.
           if (StrVec.size() > 0)
           {
               StrArr = new String[StrVec.size()];
               for (int k = 0; k < StrVec.size(); k++)
               {
                   StrArr[k] = (String) StrVec.elementAt(k);
               }
           }
           if (StrArr != null)
               return StrArr;
           else
               return null;
       }
       catch (NullPointerException nulEr)
       {
       }
       return null;
   }

   public String[] listEntityNamesByCategoryAndType(String Cat, String Typ) throws DKException, Exception
   {
       String[] StrArr = null;
       Vector StrVec = new Vector();
       try
       {
           EsAppId app = (EsAppId) _ds.handle("DES_APPINFO").handle();
           Vector Cats = ((EsAppId)app)._categs;
           for (int i = 0; i < Cats.size(); i++)
           {
               EsCateg tempCat = (EsCateg) Cats.elementAt(i);
               if ((tempCat.getName()).equals(Cat))
               {
                   Vector Dbs = ((EsCateg)tempCat)._dbs;
                   for (int j = 0; j < Dbs.size(); j++)
                   {
                       EsDatabase tempDb = (EsDatabase) Dbs.elementAt(j);
                       // Keeps only databases whose link name equals Typ exactly; a category with
                       // no match returns null.
                       if ((tempDb.getLinkName()).equals(Typ))
                       {
                           String DbName = tempDb.getName();
                           StrVec.addElement(DbName);
                       }
                   }
                   break;
               }
           }
           if (StrVec.size() > 0)
           {
               StrArr = new String[StrVec.size()];
               for (int k = 0; k < StrVec.size(); k++)
               {
                   StrArr[k] = (String) StrVec.elementAt(k);
               }
           }
           if (StrArr != null)
               return StrArr;
           else
               return null;
       }
       catch (NullPointerException nulEr)
       {
       }
       return null;
   }

   public String getEntitySourceType(String EntName) throws DKException, Exception
   {

       // These two lookups sit outside the try, so a NullPointerException from a null application
       // handle or category list propagates here instead of becoming null.
       EsAppId app = (EsAppId) _ds.handle("DES_APPINFO").handle();

       Vector AllCats = ((EsAppId)app)._categs;
       try
       {
           // Scans every category in order and returns the link name of the first database named
           // EntName, so a name listed under two categories resolves to the earlier one.
           for (int i = 0; i < AllCats.size(); i++)
           {
               EsCateg c = (EsCateg)(AllCats.elementAt(i));
               Vector AllDbs = (Vector)(c._dbs);
               for (int j = 0; j < AllDbs.size(); j++)
               {
                   EsDatabase oneDb = (EsDatabase)(AllDbs.elementAt(j));
                   String name = oneDb.getName();
                   if (name.equals(EntName))
                   {
                       String linkNam = oneDb.getLinkName();
                       return linkNam;
                   }
               }
           }
       }
       catch (NullPointerException nulEr)
       {
       }

       return null;
   }

   public String[] listFileSystemEntities() throws DKException, Exception{

         // Delegates with a fixed category name; returns null when no category has exactly that
         // name.
         return listEntityNamesByCategory("File System Sources");
   }

}
