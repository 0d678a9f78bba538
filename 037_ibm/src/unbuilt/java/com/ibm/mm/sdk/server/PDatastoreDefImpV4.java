/*
 * Exposes the index classes of a datastore's schema as entity and attribute definitions. Each
 * query method fetches the current schema from the DKDatastoreV4 again, stores it in _schema, and
 * raises a usage error with message 391 when there is none. listEntityAttrs and
 * listEntityAttrNames also raise message 426 when the named class is not in the schema. Entities
 * are built as DKIndexClassDefV4 and attributes as DKAttrDefV4 from the class and attribute info
 * structures of the matching schema class.
 */
package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKAttrDefV4;
import com.ibm.mm.sdk.common.DKConstantV4;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKIndexClassDefV4;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageIdV4;
import com.ibm.mm.sdk.common.DKSequentialCollection;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.dkAbstractAttrDef;
import com.ibm.mm.sdk.common.dkAbstractEntityDef;
import com.ibm.mm.sdk.common.dkAttrDef;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.common.dkEntityDef;
import com.ibm.mm.sdk.internal.PAttrInfoStructV4;
import com.ibm.mm.sdk.internal.PClassAttrStructV4;
import com.ibm.mm.sdk.internal.PClassInfoStructV4;
import com.ibm.mm.sdk.internal.PDatastoreDefExtV4;

public class PDatastoreDefImpV4 implements PDatastoreDefExtV4, DKConstantV4, DKMessageIdV4
{
   private dkDatastore _ds = null;
   /**
    * Schema given to the constructor; each query method overwrites it with the datastore's current
    * schema before use.
    */
   private PIndexClassSchemaV4 _schema = null;
   private String _extName = null;

/**
 * PDatastoreDefImpV4 constructor.
 *
 * @param ds the starting DKDatastoreV4
 * @param schema is a PIndexClassSchemaV4
 */
   public PDatastoreDefImpV4(dkDatastore ds, PIndexClassSchemaV4 schema)
   {
      _ds = ds;
      _schema = schema;
      _extName = "PDatastoreDefImpV4";
   }

/**
 * PDatastoreDefImpV4 finalize.
 */
   protected void finalize() throws java.lang.Throwable
   {
      _ds = null;
      _schema = null;
      super.finalize();
   }

   public String getName() throws java.lang.Exception
   {
      return _extName;
   }

   public void setName(String name) throws java.lang.Exception
   {
      _extName = name;
   }

   public dkEntityDef getEntity(String name) throws DKException, java.lang.Exception
   {
      return null;
   }

   public dkCollection listEntities() throws DKException, java.lang.Exception
   {
      PIndexClassDefV4 schClass = null;
      dkAbstractEntityDef entity = null;
      dkCollection collection = null;

      // Casts the datastore to DKDatastoreV4, so another datastore type fails here with a
      // ClassCastException.
      _schema = (PIndexClassSchemaV4)((DKDatastoreV4)_ds).getSchema();

      if (_schema == null)
          throw new DKUsageError(DKMessage.getMessage(391), 391);

      collection = new DKSequentialCollection();

      for (short i = 0; i < _schema.size(); i++)
      {
           schClass = (PIndexClassDefV4)_schema.elementAt(i);

           // only class entries become entities
           if ( schClass.type() == 1 )
           {
                // Each entity gets only the name and description of its schema class; no
                // attributes are attached here.
                entity = new DKIndexClassDefV4(_ds);
                entity.setName(schClass.name());
                entity.setDescription(schClass.description());

                collection.addElement(entity);
           }
        }

        return collection;
   }

   public String[] listEntityNames() throws DKException, java.lang.Exception
   {
      _schema = (PIndexClassSchemaV4)((DKDatastoreV4)_ds).getSchema();

      if (_schema == null)
          throw new DKUsageError(DKMessage.getMessage(391),
                                 391);

      String [] array = null;

      // Unlike listEntities, this array holds the name of every schema entry, not only those of
      // type 1, so its length can differ from the size of that collection.
      array = new String [_schema.size()];

      for (short i = 0; i < _schema.size(); i ++)
           array[i] = ((PIndexClassDefV4)_schema.elementAt(i)).name();

      return array;
   }

   public dkCollection listEntityAttrs(String name) throws DKException, java.lang.Exception
   {
      dkAbstractAttrDef attr = null;
      dkAbstractEntityDef entity = null;
      PIndexClassDefV4 targetClass = null;

      PAttrInfoStructV4 _pAttrInfo[] = null;
      PClassInfoStructV4 _pClassInfo = null;
      PClassAttrStructV4 _pClassAttr[] = null;
      dkCollection collection = null;

      int attrSize = 0;
      int attrPrecision = 0;
      int attrScale = 0;
      int attrStringType = 0;

      _schema = (PIndexClassSchemaV4)((DKDatastoreV4)_ds).getSchema();

      if (_schema == null)
          throw new DKUsageError(DKMessage.getMessage(391), 391);

      // Looks the class up by name in the freshly fetched schema; a missing class gives message
      // 426.
      if ((targetClass = _schema.classDef(name)) == null)
          throw new DKUsageError(DKMessage.getMessage(426), 426);

      _pAttrInfo = targetClass.getAttrInfo();
      _pClassInfo = targetClass.getClassInfo();
      // The class info's attribute count drives the loop, and entry i of the attribute info array
      // and of the class attribute array are read together, so both arrays need at least that many
      // entries.
      _pClassAttr = _pClassInfo.pClassAttrStruct;

      collection = new DKSequentialCollection();

      entity = new DKIndexClassDefV4(_ds);
      entity.setName(name);

      for (short i = 0; i < _pClassInfo.usNbrAttrIds; i ++)
      {
           // Reset for each attribute so values from the previous one do not carry over to types
           // that set nothing.
           attrSize = 0;
           attrPrecision = 0;
           attrScale = 0;
           attrStringType = 0;

           // Size follows the attribute type: 1 and 2 use lMax and keep the string type flags; 3
           // and 4 get fixed sizes 6 and 11; 6 takes precision from lMax and scale from lMin, with
           // size precision plus 2 (precision 10 gives 12); 7 to 9 use lMax; any other type keeps
           // size 0.
           switch ( _pAttrInfo[i].usAttrType )
           {
                   case 1 :
                   case 2 :
                        attrSize = _pAttrInfo[i].lMax;
                        attrStringType = _pAttrInfo[i].fTypeFlags;
                        break;

                   case 3 :
                        attrSize = 6;
                        break;

                   case 4 :
                        attrSize = 11;
                        break;

                   case 6 :
                        attrPrecision = _pAttrInfo[i].lMax; // lMax = precision
                        attrScale = (int)_pAttrInfo[i].lMin; // lMin = scale
                        attrSize = attrPrecision + 2;
                        attrStringType = _pAttrInfo[i].fTypeFlags;
                        break;

                   case 7 :
                   case 8 :
                   case 9 :
                        attrSize = _pAttrInfo[i].lMax; // lMax = length in bytes
                        break;

                   default : break;
           }

           attr = new DKAttrDefV4(_ds);
           attr.setName(_pAttrInfo[i].szAttributeName);
           attr.setEntity(entity);
           attr.setType(_pAttrInfo[i].usAttrType);
           attr.setSize(attrSize);
           attr.setId(_pClassAttr[i].usAttrId);
           // Nullable is the inverse of the required-field flag on the matching class attribute
           // entry.
           attr.setNullable(! _pClassAttr[i].fAttrRequiredField);

           attr.setPrecision(attrPrecision);
           attr.setScale(attrScale);
           attr.setStringType(attrStringType);
           // Min and max are copied as stored for every type, even where they were already read as
           // scale and precision.
           attr.setMin(_pAttrInfo[i].lMin);
           attr.setMax(_pAttrInfo[i].lMax);

           collection.addElement(attr);
      }

      return collection;
   }

   public String[] listEntityAttrNames(String name) throws DKException, java.lang.Exception
   {
      PIndexClassDefV4 targetClass = null;

      PAttrInfoStructV4 _pAttrInfo[] = null;
      PClassInfoStructV4 _pClassInfo = null;
      PClassAttrStructV4 _pClassAttr[] = null;

      _schema = (PIndexClassSchemaV4)((DKDatastoreV4)_ds).getSchema();

      if (_schema == null)
          throw new DKUsageError(DKMessage.getMessage(391), 391);

      if ((targetClass = _schema.classDef(name)) == null)
          throw new DKUsageError(DKMessage.getMessage(426), 426);

      _pAttrInfo = targetClass.getAttrInfo();
      _pClassInfo = targetClass.getClassInfo();
      _pClassAttr = _pClassInfo.pClassAttrStruct;

      String [] array = null;

      // Sized by the class's attribute count, the same bound that listEntityAttrs loops over.
      array = new String [_pClassInfo.usNbrAttrIds];

      for (short i = 0; i < _pClassInfo.usNbrAttrIds; i ++)
           array[i] = _pAttrInfo[i].szAttributeName;

      return array;
   }

   public void add(dkEntityDef pdef) throws DKException, java.lang.Exception
   {

   }

   public void del(dkEntityDef pdef) throws DKException, java.lang.Exception
   {

   }

   public void del(String name) throws DKException, java.lang.Exception
   {

   }

   public dkCollection listAttrs() throws DKException, java.lang.Exception
   {
      return null;
   }

   public String[] listAttrNames() throws DKException, java.lang.Exception
   {
      return null;
   }

   public void addAttr(dkAttrDef pdef) throws DKException, java.lang.Exception
   {

   }

   public void delAttr(dkAttrDef pdef) throws DKException, java.lang.Exception
   {

   }
}
