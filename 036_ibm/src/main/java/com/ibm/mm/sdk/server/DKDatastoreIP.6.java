package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKAttrDefIP;
import com.ibm.mm.sdk.common.DKCQExpr;
import com.ibm.mm.sdk.common.DKConstantIP;
import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKDDOBase;
import com.ibm.mm.sdk.common.DKDatastoreDefIP;
import com.ibm.mm.sdk.common.DKDatastoreError;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKLogonFailure;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageIP;
import com.ibm.mm.sdk.common.DKMessageIdIP;
import com.ibm.mm.sdk.common.DKPid;
import com.ibm.mm.sdk.common.DKQExpr;
import com.ibm.mm.sdk.common.DKQSubExpr;
import com.ibm.mm.sdk.common.DKQTerm;
import com.ibm.mm.sdk.common.DKStorageManageInfoIP;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.dkAttrDef;
import com.ibm.mm.sdk.common.dkAttrMapping;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDataObject;
import com.ibm.mm.sdk.common.dkDatastoreIntIP;
import com.ibm.mm.sdk.common.dkEntityDef;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.common.dkResultSetCursor;
import com.ibm.mm.sdk.common.dkSchemaMapping;
import com.ibm.mm.sdk.internal.PConnectParmsIP;
import com.ibm.mm.sdk.internal.PKeyIntCollection;
import com.ibm.mm.sdk.internal.PKeyStringCollection;
import com.ibm.mm.sdk.internal.PParseSeparatedString;
import com.ibm.mm.sdk.internal.PParseTokenString;
import com.ibm.mm.sdk.internal.PResultRecordIP;
import java.util.Hashtable;
import java.util.Vector;

public class DKDatastoreIP extends dkAbstractDatastore
                           implements dkDatastoreIntIP,
                                      DKConstantIP,
                                      DKMessageIdIP {

    private boolean                 _connected;

    private PDatastoreImpIP         _IPServer = new PDatastoreImpIP();
    private DKStorageManageInfoIP   _SMS          = null;
    private String                  _ApplId       = null;
    private String                  _TermId       = null;
    private String                  _FAFSite      = "";
    private PConnectParmsIP         _conStruct    = null;
    private String                  _OverlayCollect = null;
    /**
     * 1 by default; IODMCNTL=OPTICAL sets 2 and SHELF sets 4.
     */
    private int                     _StorageOptionControl = 1;

    private String                  _natObjectType;
    private dkCollection            _mapping;
    private DKDatastoreDefIP        _dsDef;
    private PKeyIntCollection       _optionList;
    private PKeyStringCollection    _cursorList;
    private PKeyStringCollection    _extensionList;
    private PKeyStringCollection    _callbackList;
    /**
     * 2 by default; DELDOCCONTROL=BOTH sets 1.
     */
    private int                     _docDelControl = 2;
    /**
     * An empty table means no schema mapping is applied to fetched objects.
     */
    private Hashtable               _smap         = new Hashtable();
    private boolean                 _destroy      = false;

    public void destroy() throws DKException, Exception {
        if (logger.isEnabled_trace_entry_exit()) {
           logger.trace_entry_exit("+ DKDatastoreIP::destroy() " + this);
        }
        // The _destroy flag makes repeated calls, including the one from finalize, do nothing.
        // After this every reference field is null, so other methods on this object would fail.
        if (!_destroy) {
            if (isConnected()) {
                disconnect();
            }
            _IPServer     = null;
            _SMS          = null;
            _conStruct    = null;
            _mapping      = null;
            _dsDef        = null;
            _optionList   = null;
            _cursorList   = null;
            _extensionList= null;
            _callbackList = null;
            _smap         = null;
            _destroy      = true;
        }
        if (logger.isEnabled_trace_entry_exit()) {
           logger.trace_entry_exit("- DKDatastoreIP::destroy() " + this);
        }
    }

    protected void finalize() throws Throwable {
        destroy();
        super.finalize();
    } //end finalize

    /**
     * Type 0 adds the cursor; any other type removes it. Synchronized so that counting the list
     * and adding to it happen as one step.
     */
    protected synchronized String addRemoveCursor(dkResultSetCursor rsCursor,
                                                  int               type)
                                                  throws DKException, Exception {
        String id = null;
        int    index = 0;

        int count = 0;
        DKResultSetCursorIP cur = (DKResultSetCursorIP)rsCursor;

        if (type == 0) {
            count = _cursorList.numberOfElements();
            // The new id is one past the current size, so with 2 cursors listed the new one gets
            // "3". Removal looks a cursor up by its cursorName().
            id = new Integer(++count).toString();
            _cursorList.add(id, cur);
        } else {  // remove from list
            id = cur.cursorName();
            index = _cursorList.locateElementWithKey(id);
            _cursorList.remove(index);
        }
        return id;
    }

    private DKCQExpr translate(DKCQExpr cqExpr) throws DKException, Exception {
       // Expressions that do not ask for translation are passed through unchanged. A null result
       // means nothing in the query could be translated.
       if (!cqExpr.isTranslation())
          return cqExpr;

       DKQExpr qexpr = (DKQExpr)_translateQExpr(cqExpr.getQueryExpr());
       if (qexpr == null)
          return null;

       DKCQExpr cqxpr = new DKCQExpr(qexpr);
       cqxpr.setQLType(cqExpr.getQLType());
       return cqxpr;
    }

    private DKQExpr _translateQExpr(DKQExpr qExpr) throws DKException,
                                                          Exception {
       if (qExpr == null)
          return null;

       DKQExpr qexpr = null;
       DKQExpr left = null;
       DKQExpr right = null;

       // only sub-expressions that ask for translation are translated
       DKQExpr origLeft = qExpr.left();
       if ((origLeft != null) && (origLeft.isTranslation()))
          left = _translateQExpr(origLeft);

       DKQExpr origRight = qExpr.right();
       if ((origRight != null) && (origRight.isTranslation()))
          right = _translateQExpr(origRight);

       short opcode = qExpr.opCode();

       // leaf expression: translate each sub-query through its mapping
       if (origLeft == null && origRight == null)
       {
          short intoQLType = qExpr.getQLType();
          qexpr = new DKQExpr();
          qexpr.setQLType(intoQLType);
          qexpr.setOptionList(qExpr.getOptionList());
          qexpr.setParameterList(qExpr.getParameterList());
          qexpr.setDatastoreName(qExpr.getDatastoreName());
          qexpr.setDatastoreType(qExpr.getDatastoreType());
          qexpr.setAssociatedMapping(qExpr.getAssociatedMapping());

          switch(intoQLType)
          {
          case 3:
             String entityName, mappingName;
             dkSchemaMapping map;
             DKQSubExpr subExpr = null;
             DKQSubExpr subExpr2 = null;
             int count = qExpr.subQueryCount();

             for (int i=0; i<count; ++i)
             {
                subExpr = qExpr.getSubQuery(i);
                mappingName = subExpr.getMappingName();
                map = getMapping(mappingName);
                if (map == null)
                   throw new DKUsageError(DKMessage.getMessage(476)+mappingName,476);
                // The sub-query must name the same entity the mapping was built for. Only folder,
                // folders and document entities can be queried natively.
                if (!(subExpr.getEntityName().equalsIgnoreCase(map.getMappedEntityName())))
                   throw new DKUsageError(DKMessage.getMessage(477)+mappingName,477);
                subExpr2 = new DKQSubExpr();

                entityName = map.getEntityName();
                if (!((entityName.equals(DK_IP_FOLD)) ||
                     (entityName.equals(DK_IP_FOLDS)) ||
                     (entityName.equals(DK_IP_DOC))) )
                   throw new DKUsageError(DKMessage.getMessage(478)+entityName,478);

                subExpr2.setEntityName(entityName);
                subExpr2.setMappingName(subExpr.getMappingName());

                // translate the DisplayList
                String strArray[] = subExpr.getDisplayList();
                if (strArray!=null)
                {
                   Vector vector = new Vector();
                   dkAttrMapping amap = null;
                   String[] mapToAttrNames = null;
                   // Each mapped name may expand to several native names. Names with no mapping
                   // are silently dropped, so the result can be an empty array.
                   for (String str : strArray)
                   {
                      amap = map.getAttrMappingByMappedName(str);
                      if (amap != null)
                      {
                         mapToAttrNames = amap.listMapToAttrNames();
                         for (String attrName : mapToAttrNames)
                         {
                            vector.addElement(attrName);
                         }
                      }
                   }
                   String[] outputArray = new String[vector.size()];
                   vector.copyInto(outputArray);
                   subExpr2.setDisplayList(outputArray);
                }  // end of displaylist

                // translate the QTerm
                DKQTerm qTerm = subExpr.getQueryTerm();
                subExpr2.setQueryTerm(_translateQTerm(qTerm, map));

                //  Set the option and parameter list
                subExpr2.setOptionList(subExpr.getOptionList());
                subExpr2.setParameterList(subExpr.getParameterList());

                //  Save this query
                qexpr.addSubQuery(subExpr2);
             } // end of subQuery for-loop

             break;
          // Only query language type 3 can be translated; every other type throws 341.
          default:
             throw new DKUsageError(DKMessage.getMessage(341)+
                   getClass().getName()+".translate(TEXT/IMAGE query) ",341);
          }
          // end of switch statement

          return qexpr;
       }  // end of leaf expression

       // Reaching here with exactly one child, or with neither child translatable, throws 303.
       if (origLeft != null && origRight != null)
       {
          if (left != null && right != null)
          {
             // build the new query expression
             qexpr = new DKQExpr(left, opcode, right);
             qexpr.setQLType(qExpr.getQLType());
             return qexpr;

          } else if (left == null && right != null) {  // only right exists??

             // When only one side translated, just opcode 7 keeps that side as the whole result;
             // any other opcode drops the expression by returning null.
             if (opcode != 7)
                return null;
             else
                return right;
          } else if (left != null && right == null) {  // only left exists??

             if (opcode != 7)
                return null;
             else
                return left;
          }
          // neither side could be translated
          throw new DKUsageError(DKMessage.getMessage(303),303);
       }   // end of exists left and right

       // only one side of the expression is present
       throw new DKUsageError(DKMessage.getMessage(303),303);
    }    // end of method

    private DKQTerm _translateQTerm(DKQTerm qTerm, dkSchemaMapping map)
                                    throws DKException {

        if (qTerm == null)
           return null;

        DKQTerm left = null;
        DKQTerm right = null;
        DKQTerm subterm = qTerm.getLeft();

        if (subterm != null)
           left = _translateQTerm(subterm,map);

        subterm = qTerm.getRight();
        if (subterm != null)
           right = _translateQTerm(subterm,map);

        short opcode = qTerm.getOpCode();

        if (left == null && right == null)
        {
           DKQTerm term = new DKQTerm();
           String name = qTerm.getName();

           // A leaf whose name has no mapping yields null, which lets a parent under opcode 7 drop
           // just that branch.
           dkAttrMapping amap = map.getAttrMappingByMappedName(name);
           if (amap == null)
            return null;

           int convMethod = amap.checkConversion();
           switch (convMethod)
           {
           // Only conversion method 0 is handled: the term is cloned and renamed to the native
           // attribute. Every other method throws 341.
           case 0:
              term = (DKQTerm)qTerm.clone();
              term.setName(amap.getMapToAttrName());
              break;

           default:
              throw new DKUsageError(DKMessage.getMessage(341)+
                    getClass().getName()+".translate(with conversion) ",341);
           } //end switch

           return term;
        } else if (left == null && right != null) {  // only right exists??
           // A lone right term under opcode 8 stays wrapped as a one-sided term, and under opcode
           // 7 it replaces the whole term. Any other one-sided result falls through to null, which
           // the parent treats as untranslated.
           if (opcode == 8) {
             return new DKQTerm(null, (short) 8, right);
           }
           if (opcode == 7)
             return right;
        } else if ((left != null) && (right == null)) {  // only left exists??
           if (opcode == 7)
             return left;
        } else if ((left != null) && (right != null)) {
           return new DKQTerm(left, opcode, right);
        }

        return null;
    }

    private void _verifyObject(dkDataObject o) throws DKException, Exception {

       if (!_connected)
          throw new DKDatastoreError(DKMessage.getMessage(310),310);

       if (o == null)
          throw new DKUsageError(DKMessage.getMessage(385),385);

       // Only protocols 5 and 1 are accepted.
       short dataProto = o.protocol();

       if (dataProto != 5 &&
           dataProto != 1)
         throw new DKUsageError(DKMessage.getMessage(386),386);

       boolean changed = false;
       DKPid pid = ((DKDDOBase)o).getPidObject();
       String dsType = pid.getDatastoreType();
       // An empty datastore type or name in the pid is filled with this datastore's value. A
       // non-empty value that differs throws 387 or 388. The pid is written back only when
       // something was filled in.
       if (dsType.equals(""))
       {
          pid.setDatastoreType(datastoreType());
          changed = true;
       }
       else
       {
          if (!dsType.equals(datastoreType()))
            throw new DKUsageError(DKMessage.getMessage(387),387);
       }

       String dsName = pid.getDatastoreName();
       if (dsName.equals(""))
       {
          pid.setDatastoreName(datastoreName());
          changed = true;
       }
       else
       {
          if (!dsName.equals(datastoreName()))
            throw new DKUsageError(DKMessage.getMessage(388),388);
       }

       if (changed)
          ((DKDDOBase)o).setPidObject(pid);
    }

    private int logon(String aId,
                      String uId,
                      String pwd,
                      String newPwd,
                      String cStr, 
                      PResultRecordIP resRec) throws DKException {

       int rc=0;
       String strIP = null;

       int index = 0;
       String tok_name = "";
       String tok_value = "";
       String np = "";
       int count = 0;
   
       PParseSeparatedString pss = null;
       PParseTokenString ptk = null;
       String uid="";
       String upwd="";

       if (cStr != null)
       {
          if (cStr.length() != 0)
          {
             // Only the storage option is reset before parsing. The application id, terminal id,
             // site, overlays and connection parameters keep their values from an earlier logon
             // when this string omits them. A null or empty string leaves _conStruct as it was, so
             // a first logon without one fails on FAFIP.
             _StorageOptionControl = 1;
             pss = new PParseSeparatedString(cStr, ';');
             count = pss.numberOfStrings();
             _conStruct = new PConnectParmsIP();

             // Tokens are counted from 1, not 0. Quotes inside names and values become spaces and
             // are trimmed away. Names match without regard to case, and unknown names are
             // ignored.
             for (index=1;index<=count;++index)
             {
                  ptk = pss.tokenString(index);
                  tok_name = ptk.name();
                  tok_value = ptk.value();
                  tok_name = tok_name.replace('"',' ');
                  tok_name = tok_name.trim();
                  tok_value = tok_value.replace('"',' ');
                  tok_value = tok_value.trim();
                  if (tok_name.equalsIgnoreCase("FAFIP"))
                     _conStruct.szFafIP = tok_value;
                  else if (tok_name.equalsIgnoreCase("IODMIP"))
                     _conStruct.szIodmIP = tok_value;
                  else if (tok_name.equalsIgnoreCase("FAFPROT"))
                     _conStruct.FafProtocol = Integer.parseInt(tok_value);
                  else if (tok_name.equalsIgnoreCase("IODMPROT"))
                     _conStruct.IodmProtocol = Integer.parseInt(tok_value);
                  else if (tok_name.equalsIgnoreCase("FAFPORT"))
                     _conStruct.usFafIpPort = (short)Integer.parseInt(tok_value);
                  else if (tok_name.equalsIgnoreCase("IODMPORT"))
                     _conStruct.usIodmIpPort = (short)Integer.parseInt(tok_value);
                  else if (tok_name.equalsIgnoreCase("APPL"))
                     _ApplId = tok_value;
                  else if (tok_name.equalsIgnoreCase("FAFSITE"))
                     _FAFSite = tok_value.toUpperCase();
                  else if (tok_name.equalsIgnoreCase("TERMID"))
                     _TermId = tok_value;
                  else if (tok_name.equalsIgnoreCase("OVERLAYS"))
                  {
                     _OverlayCollect = tok_value.toUpperCase();
                  }
                  else if (tok_name.equalsIgnoreCase("IODMCNTL"))
                  {
                     tok_value = tok_value.toUpperCase();
                     if (tok_value.equalsIgnoreCase("OPTICAL"))
                        _StorageOptionControl = 2;
                     else if (tok_value.equalsIgnoreCase("SHELF"))
                        _StorageOptionControl = 4;
                     else
                        _StorageOptionControl = 1;
                  }
                  else if (tok_name.equalsIgnoreCase("NPWD"))
                  {
                     np = tok_value;
                  }
                  else if (tok_name.equalsIgnoreCase("DELDOCCONTROL"))
                  {
                     tok_value = tok_value.toUpperCase();
                     if(tok_value.equalsIgnoreCase("BOTH"))
                        _docDelControl = 1;
                     else
                        _docDelControl = 2;
                  }
                  else if (tok_name.equalsIgnoreCase("TRACE"))
                  {
                      tok_value = tok_value.toUpperCase();
                      if (tok_value.equalsIgnoreCase("ON"))
                      {
                          // TRACE=ON is accepted but has no effect
                      }
                  }
             }
          }
       }

       // APPL, FAFIP and IODMIP must all be present. Each missing one gets its own 1603 error that
       // names the key.
       if (_ApplId == null || _ApplId.length() == 0)
       {
          strIP = DKMessageIP.getMessage(1603);
          strIP += " [APPL]";
          throw new DKDatastoreError(strIP,1603);
       }
       if (_conStruct == null || _conStruct.szFafIP == null || _conStruct.szFafIP.length() == 0)
       {
          strIP = DKMessageIP.getMessage(1603);
          strIP += " [FAFIP]";
          throw new DKDatastoreError(strIP,1603);
       }
       if (_conStruct.szIodmIP == null || _conStruct.szIodmIP.length() == 0)
       {
          strIP = DKMessageIP.getMessage(1603);
          strIP += " [IODMIP]";
          throw new DKDatastoreError(strIP,1603);
       }

       if (np == null)
          np = "";
       if (uId == null)
          uId = "";
       if (pwd == null)
          pwd = "";
       // The terminal id defaults to the raw user id and is uppercased later along with the
       // credentials.
       if (_TermId == null)
         _TermId = uId;
       // Limits are checked after uppercasing: user id, password and new password may each hold at
       // most 8 characters. A non-empty newPwd argument overrides any NPWD token.
       uid = uId.toUpperCase();
       if (uid.length() > 8)
          throw new DKLogonFailure(DKMessage.getMessage(465),465);

       upwd = pwd.toUpperCase();
       if(upwd.length()>8)
          throw new DKLogonFailure(DKMessage.getMessage(464),464);
       if(newPwd != null && !newPwd.equals(""))
          np = newPwd;
       np = np.toUpperCase();
       if(np.length()>8)
          throw new DKUsageError(DKMessage.getMessage(464),464);
       _TermId = _TermId.toUpperCase();

       rc = _IPServer.FafSessionConnect(_ApplId, uid, upwd, np, _TermId,
                                     uid, upwd, np, _conStruct, resRec);

       return rc;
    }

    private void logoff(PResultRecordIP resRec){
       _IPServer.FafSessionDisconnect(null, resRec);
    }

    private void addAttrs(DKDDO newOb, dkEntityDef edef, 
                 dkCollection nameLstC, dkCollection mappedNameLstC,
                 boolean bExternal) 
                 throws DKException, Exception {

       dkCollection attrs = edef.listAttrs();
       String attrName = "";
       String pname = "";
       dkAttrDef adef = null;
       dkIterator iter = null;
       dkIterator iter2 = null;  // used only when mappedNameLstC is given
       boolean addNew = false;
       short dataId = 0;

       dkAttrMapping amap = null;

       // Three modes exist. With mappedNameLstC, only the requested names that match an attribute
       // or mapping are added, and names that match nothing are skipped. Without it, every
       // attribute or mapping in the source collection is added.
       if (mappedNameLstC != null)
       {
          iter = mappedNameLstC.createIterator();
          if (nameLstC == null)
          {
             iter2 = attrs.createIterator();
          }
          else
          {
             iter2 = nameLstC.createIterator();
          }
          if (iter2 == null)
             throw new DKUsageError(DKMessage.getMessage(326),326);
       }
       else if (nameLstC == null)
       {
             iter = attrs.createIterator();
       }
       else
       {
             iter = nameLstC.createIterator();
       }

       if (iter == null)
          throw new DKUsageError(DKMessage.getMessage(326),326);

       while (iter.more())
       {
          addNew = false;
          if (mappedNameLstC != null)
          {
             String aName = (String)iter.next();
             boolean found = false;
             // The inner iterator is reset for each requested name, so the whole source is
             // searched again every time.
             iter2.reset();
             while (iter2.more()) // search the collection for the attr name
             {
                if (nameLstC == null)
                {
                   adef = (DKAttrDefIP)iter2.next();
                   attrName = adef.getName();
                }
                else
                {
                   amap = (dkAttrMapping)iter2.next();
                   adef = amap.getMapToAttr();
                   // bExternal picks the mapped (external) name; otherwise the native attribute
                   // name is used.
                   if (bExternal)
                      attrName = amap.getMappedAttrName();
                   else
                      attrName = adef.getName();
                }
                if (aName.equals(attrName))
                {
                   found = true;
                   break;
                }
             }  // end of while loop ... iter2
             if (found)
             {
                dataId = newOb.dataId(attrName);
                if (dataId == 0)    // the data attr does not exist yet, need to be added
                {
                    dataId = newOb.addData(attrName);
                    addNew = true;
                }
             }
          }
          else  // mappedNameLstC is null
          {
              if (nameLstC == null)
              {
                 adef = (DKAttrDefIP)iter.next();
                 dataId = newOb.dataId(adef.getName());
                 if (dataId == 0)    // the data attr does not exist yet, need to be added
                 {
                    dataId = newOb.addData(adef.getName());
                    addNew = true;
                 }
              }
              else
              {
                 amap = (dkAttrMapping)iter.next();
                 adef = amap.getMapToAttr();
                 if (bExternal)
                    attrName = amap.getMappedAttrName();
                 else
                    attrName = adef.getName();
                 dataId = newOb.dataId(attrName);
                 if (dataId == 0)    // the data attr does not exist yet, need to be added
                 {
                    dataId = newOb.addData(attrName);
                    addNew = true;
                 }
              }
          }
          // Properties are attached only to data items created here. Items already on the object
          // keep their existing properties.
          if (addNew)
          {
             newOb.addDataProperty(dataId, "type", new Short(adef.getType()));
             newOb.addDataProperty(dataId, "size", new Integer(adef.getSize()));
             newOb.addDataProperty(dataId, "nullable", new Boolean(adef.isNullable()));
             // The access right is 2 for a read-only attribute and 6 for an updatable one.
             int aright = 2;
             if (adef.isUpdatable())
                aright = 6;
             newOb.addDataProperty(dataId, "access-right", new Integer(aright));
          }
       }   // while (iter.more())

       pname = "item-type";
       // The item type is set only if absent, and entity type 3 is recorded as 2.
       if (newOb.propertyId(pname) == 0)
       {
          short entityType = edef.getType();
          if (entityType == 3)
          {
             entityType = 2;    // for IP datastore
          }
          newOb.addProperty(pname, new Short(entityType));
       }
   }  // end of add Attrs

   private void untranslateDDO(DKDDO ddo, 
                              String entityName, dkCollection mappingCol)
                               throws DKException, Exception
   {
      if (mappingCol != null)
      {
         String dataName=null, attrName=null;
         dkAttrMapping amap = null;
         dkIterator mapIter = null;
         short ii;
         // Data ids run from 1 to dataCount. The first mapping whose native name matches renames
         // the item, and names with no match are left as they are.
         short datacount = ddo.dataCount();
         for (ii=1; ii<=datacount; ++ii)
         {
            mapIter = mappingCol.createIterator();
            attrName=null;
            dataName = ddo.getDataName(ii);
            while (mapIter.more())
            {
               amap = (dkAttrMapping)mapIter.next();
               if (dataName.equals(amap.getMapToAttrName()))
               {
                  attrName = amap.getMappedAttrName();
                  break;
               }
            }  // end of while
            if (attrName != null)
               ddo.setDataName(ii, attrName);
         }  // end of for loop
      }
      if (entityName != null)
         ddo.setObjectType(entityName);
   }

    private void _getMappingInfo(DKDDO newOb) throws DKException, Exception{

        String etName = "";
        boolean needMapping = false;
        int mCount = _smap.size();

        int index=0;
        String mapName = "";
        dkSchemaMapping schemaMap = null;

        etName = newOb.getObjectType();
        _natObjectType = etName;

        // Mapping applies only when schema mappings are registered and the object type contains
        // ';'. Such a type must resolve to a mapping, or 476 is thrown. Otherwise _mapping keeps
        // whatever an earlier call left in it.
        if (mCount == 0)
           needMapping = false;
        else
           needMapping = true;

        if (needMapping)
        {
            if (!(etName.equals("")))
            {
               index = etName.indexOf(String.valueOf(';'));
               if (index < 0)
                  needMapping = false;
               else
               {

                  schemaMap = getMapping(etName);
                  if (schemaMap == null)
                  {
                     mapName = new StringBuffer().append(DKMessage.getMessage(476)).append(etName).toString();
                     throw new DKUsageError(mapName,476);
                  }
                  _natObjectType = schemaMap.getEntityName();
                  _mapping = schemaMap.listAttrMappings();
               }
            }
            else
              needMapping = false;
        } //end if

   } //end _getMappingInfo
}
