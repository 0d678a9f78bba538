package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKCQExpr;
import com.ibm.mm.sdk.common.DKConstantOD;
import com.ibm.mm.sdk.common.DKDDOBase;
import com.ibm.mm.sdk.common.DKDatastoreError;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageIdOD;
import com.ibm.mm.sdk.common.DKNVPair;
import com.ibm.mm.sdk.common.DKQExpr;
import com.ibm.mm.sdk.common.DKQSubExpr;
import com.ibm.mm.sdk.common.DKQTerm;
import com.ibm.mm.sdk.common.DKSQLQuery;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.dkAttrMapping;
import com.ibm.mm.sdk.common.dkDataObject;
import com.ibm.mm.sdk.common.dkDatastoreIntOD;
import com.ibm.mm.sdk.common.dkQuery;
import com.ibm.mm.sdk.common.dkSchemaMapping;
import com.ibm.mm.sdk.internal.PUtilOD;
import java.util.Vector;

/**
 * Datastore that builds SQL queries, translates mapped query expressions to native names and
 * stores typed index values into data objects; adding and deleting objects is rejected.
 */
public class DKDatastoreOD
    extends dkAbstractDatastore
    implements dkDatastoreIntOD, DKConstantOD, DKMessageIdOD
{
    /**
     * _fldSchema is consulted when _entityType is 1, _agSchema otherwise.
     */
    private PAppGrpSchemaOD _agSchema;
    private PFolderSchemaOD _fldSchema;
	private int _entityType = 0;  // 1 selects folders, otherwise application groups

    // Translates a query expression written against schema mappings into one
    // written against the native entities and attributes.
    private DKQExpr _translateQExpr(DKQExpr qe)
        throws DKException, Exception
    {
        if (PUtilOD.traceOn) PUtilOD.traceEntry("server.DKDatastoreOD.translate(qe)...qe="+qe);
        if (qe == null) {
            if (PUtilOD.traceOn) PUtilOD.traceExit("(A)server.DKDatastoreOD.translate(qe)..return null");
            return null;
        }
        DKQExpr tleft = null;
        DKQExpr left = qe.left();
        // A child not marked as a translation is never translated, so below it counts as a missing
        // side and is kept only under opCode 7.
        if (left != null && left.isTranslation()) {
            tleft = _translateQExpr(left);
        }
        DKQExpr tright = null;
        DKQExpr right = qe.right();
        if (right != null && right.isTranslation()) {
            tright = _translateQExpr(right);
        }
        short opCode = qe.opCode();
        // A leaf expression carries the subqueries; it is rebuilt with the same options,
        // parameters and datastore name and type, but with native entity and attribute names.
        if (left == null && right == null) {
            short qlType = qe.getQLType();
            DKQExpr te = new DKQExpr();
            te.setQLType(qlType);
            te.setOptionList(qe.getOptionList());
            te.setParameterList(qe.getParameterList());
            te.setDatastoreName(qe.getDatastoreName());
            te.setDatastoreType(qe.getDatastoreType());
            // Only query language type 3 is translated; any other leaf type is rejected with
            // message 341.
            switch (qlType) {
            case 3:
                {
                    int subQueryCount = qe.subQueryCount();
                    for (int i = 0; i < subQueryCount; i++) {
                        DKQSubExpr subQuery = qe.getSubQuery(i);
                        String mappingName = subQuery.getMappingName();
                        dkSchemaMapping mapping = getMapping(mappingName);
                        if (mapping == null) {
                            if (PUtilOD.traceOn) PUtilOD.traceln("  DK_CM_MSG_SM_NOTFOUND exception for =>"+mappingName+"<=");
                            throw new DKUsageError(DKMessage.getMessage(476) + mappingName, 476);
                        }
                        // The subquery must target the entity the mapping was built for; the names
                        // are compared ignoring case.
                        if (!subQuery.getEntityName().equalsIgnoreCase(mapping.getMappedEntityName())) {
                            if (PUtilOD.traceOn) PUtilOD.traceln("  DK_CM_MSG_SM_INCONSISTENT exception for =>"+mappingName+"<=");
                            throw new DKUsageError(DKMessage.getMessage(477) + mappingName, 477);
                        }
                        DKQSubExpr tsub = new DKQSubExpr();
                        String entityName = mapping.getEntityName();
                        long entityId;
                        if (_entityType == 1) {
                            entityId = _fldSchema.fldID(entityName);
                        } else {
                            entityId = _agSchema.agID(entityName);
                        }
                        // An id of 0 from the schema lookup means the native entity is not in the
                        // schema selected by _entityType.
                        if (entityId == 0L) {
                            if (PUtilOD.traceOn) PUtilOD.traceln("  DK_CM_MSG_SM_ERR_ENTITYNOTFOUND exception for =>"+entityName+"<=");
                            throw new DKUsageError(DKMessage.getMessage(478) + entityName, 478);
                        }
                        tsub.setEntityName(entityName);
                        tsub.setMappingName(subQuery.getMappingName());
                        String[] displayList = subQuery.getDisplayList();
                        // When the subquery has no display list, none is set on the translated
                        // subquery.
                        if (displayList != null) {
                            // each mapped display attribute may map to several native attributes
                            Vector attrNames = new Vector();
                            for (String mappedName : displayList) {
                                dkAttrMapping attrMapping = mapping.getAttrMappingByMappedName(mappedName);
                                // Display names without an attribute mapping are skipped without
                                // error, so the translated list can be shorter or even empty,
                                // while one mapped name can expand into several native names.
                                if (attrMapping != null) {
                                    String[] mapToNames = attrMapping.listMapToAttrNames();
                                    for (String mapToName : mapToNames) {
                                        attrNames.addElement(mapToName);
                                    }
                                }
                            }
                            String[] tdisplayList = new String[attrNames.size()];
                            attrNames.copyInto(tdisplayList);
                            tsub.setDisplayList(tdisplayList);
                        }
                        tsub.setQueryTerm(_translateQTerm(subQuery.getQueryTerm(), mapping));
                        tsub.setOptionList(subQuery.getOptionList());
                        tsub.setParameterList(subQuery.getParameterList());
                        te.addSubQuery(tsub);
                    }
                    if (PUtilOD.traceOn) PUtilOD.traceExit("(B)server.DKDatastoreOD.translate(qe)..te="+te);
                    return te;
                }
            default:
                if (PUtilOD.traceOn) PUtilOD.traceln("  Exception: unsupported query type: "+qlType);
                throw new DKUsageError(DKMessage.getMessage(341) + getClass().getName() + ".translate(IMAGE query) ", 341);
            }
        }
        // Both children present; a node with exactly one child falls through to the usage error at
        // the end.
        if (left != null && right != null) {
            if (tleft != null && tright != null) {
                // The QL type of the source node is carried over so the rebuilt tree reports the
                // same query language.
                DKQExpr te = new DKQExpr(tleft, opCode, tright);
                te.setQLType(qe.getQLType());
                if (PUtilOD.traceOn) PUtilOD.traceExit("(C)server.DKDatastoreOD.translate(qe)..te="+te);
                return te;
            }
            // with opCode 7 an untranslated side is dropped and the other side is kept
            if (tleft == null && tright != null) {
                if (opCode == 7) {
                    if (PUtilOD.traceOn) PUtilOD.traceExit("(D)server.DKDatastoreOD.translate(qe)..rre="+tright);
                    return tright;
                }
            } else {
                // Reached when both sides are untranslated or only the left one is; both
                // untranslated is a usage error, while a lone left side survives only under opCode
                // 7.
                if (tleft == null || tright != null) {
                    if (PUtilOD.traceOn) PUtilOD.traceln("  DK_CM_MSG_INVPARM exception(2)");
                    throw new DKUsageError(DKMessage.getMessage(303), 303);
                }
                if (opCode == 7) {
                    if (PUtilOD.traceOn) PUtilOD.traceExit("(E)server.DKDatastoreOD.translate(qe)..rle="+tleft);
                    return tleft;
                }
            }
            // Only one side translated under an operator other than 7, so the whole node is
            // dropped and the caller receives null.
            if (PUtilOD.traceOn) PUtilOD.traceExit("(F)server.DKDatastoreOD.translate(qe)..return null");
            return null;
        }
        if (PUtilOD.traceOn) PUtilOD.traceln("  DK_CM_MSG_INVPARM exception(1): either le or re is null but not both null");
        throw new DKUsageError(DKMessage.getMessage(303), 303);
    }

    // Translates a query term from mapped attribute names to native attribute names.
    private DKQTerm _translateQTerm(DKQTerm qt, dkSchemaMapping sm)
        throws DKException
    {
        if (PUtilOD.traceOn) PUtilOD.traceEntry("server.DKDatastoreOD._translateQTerm(qt,sm)..");
        if (PUtilOD.traceOn) PUtilOD.traceln("  qt="+qt+", sm="+sm);
        if (qt == null) {
            if (PUtilOD.traceOn) PUtilOD.traceExit("(A)server.DKDatastoreOD._translateQTerm(qt,sm)..return null");
            return null;
        }
        DKQTerm tleft = null;
        DKQTerm tright = null;
        DKQTerm left = qt.getLeft();
        if (left != null) {
            tleft = _translateQTerm(left, sm);
            if (PUtilOD.traceOn) PUtilOD.traceln("  left="+left+", tleft="+tleft);
        }
        DKQTerm right = qt.getRight();
        if (right != null) {
            tright = _translateQTerm(right, sm);
            if (PUtilOD.traceOn) PUtilOD.traceln("  right="+right+", tright="+tright);
        }
        short opCode = qt.getOpCode();
        // A leaf, or an inner node whose children both translated to null; either way the node's
        // own name is looked up in the mapping.
        if (tleft == null && tright == null) {
            dkAttrMapping attrMapping = sm.getAttrMappingByMappedName(qt.getName());
            // A term naming an attribute the mapping does not know translates to null, which
            // removes it from the tree instead of failing.
            if (attrMapping == null) {
                if (PUtilOD.traceOn) PUtilOD.traceExit("(B)server.DKDatastoreOD._translateQTerm(qt,sm)..return null");
                return null;
            }
            // Only mappings without conversion (0) can be translated; any conversion is rejected
            // with message 341.
            short conv = attrMapping.checkConversion();
            switch (conv) {
            case 0:
                {
                    if (PUtilOD.traceOn) PUtilOD.traceExit("dkAttrMapping.NO_CONVERSION: conv="+conv);
                    // The clone gets the native name, so the caller's term keeps its mapped name.
                    DKQTerm tmain = (DKQTerm) qt.clone();
                    tmain.setName(attrMapping.getMapToAttrName());
                    if (PUtilOD.traceOn) PUtilOD.traceExit("(C)server.DKDatastoreOD._translateQTerm(qt,sm)..tmain="+tmain);
                    return tmain;
                }
            default:
                if (PUtilOD.traceOn) PUtilOD.traceExit("not supported: conv="+conv);
                throw new DKUsageError(DKMessage.getMessage(341) + getClass().getName() + ".translate(with conversion) ", 341);
            }
        }
        // opCode 8 keeps its operand on the right only, so it is rebuilt with an empty left side.
        if (tleft == null && tright != null && opCode == 8) {
            DKQTerm ret = new DKQTerm(null, (short) 8, tright);
            if (PUtilOD.traceOn) PUtilOD.traceExit("(D)server.DKDatastoreOD._translateQTerm(qt,sm)..ret="+ret);
            return ret;
        }
        if (tleft != null && tright != null) {
            DKQTerm ret = new DKQTerm(tleft, opCode, tright);
            if (PUtilOD.traceOn) PUtilOD.traceExit("(E)server.DKDatastoreOD._translateQTerm(qt,sm)..ret="+ret);
            return ret;
        }
        // with opCode 7 an untranslated side is dropped and the other side is kept
        if (tleft == null && tright != null) {
            if (opCode == 7) {
                if (PUtilOD.traceOn) PUtilOD.traceExit("(F)server.DKDatastoreOD._translateQTerm(qt,sm)..tright="+tright);
                return tright;
            }
        } else if (tleft != null && tright == null && opCode == 7) {
            if (PUtilOD.traceOn) PUtilOD.traceExit("(G)server.DKDatastoreOD._translateQTerm(qt,sm)..tleft="+tleft);
            return tleft;
        }
        // One side dropped under an operator other than 7 or 8, so this node is dropped too; the
        // null travels up and can empty the parent as well.
        if (PUtilOD.traceOn) PUtilOD.traceExit("(H)server.DKDatastoreOD._translateQTerm(qt,sm)..return null");
        return null;
    }

    public dkQuery createQuery(String query_string, short query_language, DKNVPair[] options)
        throws DKException, Exception
    {
        dkQuery queryprepared = null;

        // Only query language 4 is accepted; the options are not read and the string is passed to
        // the SQL query as given.
        if (query_string == null || query_language != 4)
            throw new DKUsageError(DKMessage.getMessage(303), 303);

        queryprepared = new DKSQLQuery(this, query_string);
        return queryprepared;
    }

    public dkQuery createQuery(DKCQExpr qe)
        throws DKException, Exception
    {
        dkQuery queryprepared = null;
        String sql;
        
        // toSQL returning null is treated like a missing expression and raises message 303.
        if (qe == null || (sql=qe.toSQL()) == null)
            throw new DKUsageError(DKMessage.getMessage(303), 303);
        queryprepared = new DKSQLQuery(this, sql);
        return queryprepared;
    }

    public void addObject(dkDataObject ddo)
        throws DKException, Exception
    {
        // Every call throws message 341; objects cannot be added through this datastore.
        throw new DKDatastoreError(DKMessage.getMessage(341), 341);
    }

    public void deleteObject(dkDataObject ddo)
        throws DKException, Exception
    {
        // Every call throws message 341; objects cannot be deleted through this datastore.
        throw new DKDatastoreError(DKMessage.getMessage(341), 341);
    }

    public void setDateData(dkDataObject ddo, short index, String val,
                            int yyyy, int mm, int dd)
        throws DKException, Exception
    {
        if (PUtilOD.traceOn) PUtilOD.traceEntry("==server.DKDatastoreOD.setDateData(ddo,index,val,yyyy,mm,dd)...");
        if (PUtilOD.traceOn) PUtilOD.traceln("  ddo="+ddo+", index="+index+", val="+val);
        if (PUtilOD.traceOn) PUtilOD.traceln("  yyyy="+yyyy+", mm="+mm+", dd="+dd);
        // ddo must be a DKDDOBase, otherwise the cast throws ClassCastException.
        DKDDOBase ddo_base = (DKDDOBase) ddo;
        String dataproperty_name_type = null;
        short dataproperty_id = 0;
        Short prop_type2 = null;
        Short prop_type = null;
        // Option 58 must hold an Integer; the values 0 and 1 select the two typing schemes handled
        // below.
        int typeConv  = ((Integer)getOption(58)).intValue();
        if (PUtilOD.traceOn) PUtilOD.traceln("typeConv="+typeConv);

        //for empty indexes, still create a dataproperty in order to keep
        //track of the index type that is expected by the client
        if (val != null) {
            if (val.equals("")) {
                if (typeConv == 0) {
                    prop_type = new Short((short) 1);
                } else if (typeConv == 1) {
                    prop_type = new Short((short) 7);
                }
                dataproperty_name_type = "type";
                // A property id of 0 means this index has no type property yet, so one is added;
                // otherwise the existing one is overwritten.
                dataproperty_id = ddo_base.dataPropertyId(index, dataproperty_name_type);
                if (dataproperty_id == 0) {
                    ddo_base.addDataProperty(index, dataproperty_name_type, prop_type);
                } else {
                    ddo_base.setDataProperty(index, dataproperty_id, prop_type);
                }
                // Empty input is stored as null data, with only the type property recording what
                // was expected.
                ddo_base.setData(index, (java.lang.Object)null);
            } else {
                if (typeConv == 0) {
                    prop_type2 = new Short((short) 1);
                    dataproperty_name_type = "type";
                    dataproperty_id = ddo_base.dataPropertyId(index, dataproperty_name_type);
                    if (dataproperty_id == 0) {
                        ddo_base.addDataProperty(index, dataproperty_name_type, prop_type2);
                    } else {
                        ddo_base.setDataProperty(index, dataproperty_id, prop_type2);
                    }
                    ddo_base.setData(index, val);
                } else if (typeConv == 1) {  
                    prop_type2 = new Short((short) 7);
                    dataproperty_name_type = "type";
                    dataproperty_id = ddo_base.dataPropertyId(index, dataproperty_name_type);
                    if (dataproperty_id == 0) {
                        ddo_base.addDataProperty(index, dataproperty_name_type, prop_type2);
                    } else {
                        ddo_base.setDataProperty(index, dataproperty_id, prop_type2);
                    }
                    ddo_base.setData(index, val);
                }
            }
        }			
        if (PUtilOD.traceOn) PUtilOD.traceExit("==server.DKDatastoreOD.setDateData(ddo,index,val,yyyy,mm,dd)...");
    }

    public void setStringData(dkDataObject ddo, short index,
                              String val, short attrtype_native)
        throws DKException, Exception
    {
        if (PUtilOD.traceOn) PUtilOD.traceEntry("==server.DKDatastoreOD.setStringData(ddo,index,val,attrtype_native)...");
        if (PUtilOD.traceOn) PUtilOD.traceln("  ddo="+ddo+", index="+index+", val=>"+val+"<=");
        if (PUtilOD.traceOn) PUtilOD.traceln("  attrtype_native="+attrtype_native);
        DKDDOBase ddo_base = (DKDDOBase) ddo;
        String dataproperty_name_type = null;
        short dataproperty_id = 0;
        Short prop_type  = null;
        int attrtype;
        int typeConv = ((Integer)getOption(58)).intValue();
        if (PUtilOD.traceOn) PUtilOD.traceln("  typeConv="+typeConv);

        // native types are given as character codes: 'B', 'D', 'I', 'N'
        switch (attrtype_native) {
        case 66:
            attrtype = 14;
            break;
        case 68:
            attrtype = 6;
            break;
        case 73:
            attrtype = 4;
            break;
        case 78:
            attrtype = 3;
            break;
        default:
            attrtype = 1;
        }
        if (PUtilOD.traceOn) PUtilOD.traceln("  attrtype="+attrtype);
        //for empty indexes, still create a dataproperty in order to keep
        //track of the index type that is expected by the client
        if (val != null) {
            if (val.equals("")) {
                if (typeConv == 0) {
                    prop_type = new Short((short) 1);
                } else if (typeConv == 1) {
                    // With typeConv 1 even an empty value records the type matching the native
                    // attribute, e.g. 'D' gives attrtype 6 and type 6.
                    switch (attrtype) {
                    case 0:
                        throw new DKUsageError(DKMessage.getMessage(396), 0);
                    case 1:
                    case 2:
                        prop_type = new Short((short) 1);
                        break;
                    case 3:
                        prop_type = new Short((short) 3);
                        break;
                    case 4:
                    // attrtype 14, from 'B', is recorded as type 4 here as well, matching the
                    // non-empty branch.
                    case 14:
                        prop_type = new Short((short) 4);
                        break;
                    case 5:
                        prop_type = new Short((short) 5);
                        break;
                    case 6:
                        prop_type = new Short((short) 6);
                        break;
                    case 10:
                        prop_type = new Short((short) 10);
                        break;

                    default:
                        throw new DKUsageError(DKMessage.getMessage(396), attrtype);
                    }
                }
                dataproperty_name_type = "type";
                dataproperty_id = ddo_base.dataPropertyId(index, dataproperty_name_type);
                if (dataproperty_id == 0) {
                    ddo_base.addDataProperty(index, dataproperty_name_type, prop_type);
                } else {
                    ddo_base.setDataProperty(index, dataproperty_id, prop_type);
                }
                ddo_base.setData(index, (java.lang.Object)null);
            } else {
                // With typeConv 0 every native type is recorded as type 1, whatever
                // attrtype_native was.
                if (typeConv == 0) {
                    prop_type = new Short((short) 1);
                    dataproperty_name_type = "type";
                    dataproperty_id = ddo_base.dataPropertyId(index, dataproperty_name_type);
                    if (dataproperty_id == 0) {
                        ddo_base.addDataProperty(index, dataproperty_name_type, prop_type);
                    } else {
                        ddo_base.setDataProperty(index, dataproperty_id, prop_type);
                    } 
                } else if (typeConv == 1) {
                    switch (attrtype) {
                    case 0:
                        throw new DKUsageError(DKMessage.getMessage(396), 0);

                    case 1:
                    case 2:
                        prop_type = new Short((short) 1);
                        dataproperty_name_type = "type";
                        dataproperty_id = ddo_base.dataPropertyId(index, dataproperty_name_type);
                        if (dataproperty_id == 0) {
                            ddo_base.addDataProperty(index, dataproperty_name_type, prop_type );
                        } else {
                            ddo_base.setDataProperty(index, dataproperty_id,  prop_type);  
                        }
                        ddo_base.setData(index, val);
                        break;
                    case 3:
                        prop_type = new Short((short) 3);
                        dataproperty_name_type = "type";
                        dataproperty_id = ddo_base.dataPropertyId(index, dataproperty_name_type);
                        if (dataproperty_id == 0) {
                            ddo_base.addDataProperty(index, dataproperty_name_type, prop_type);
                        } else {
                            ddo_base.setDataProperty(index, dataproperty_id, prop_type);
                        }
                        // Parsed as a Short, so non-numeric text or a number outside
                        // -32768..32767, such as "40000", throws NumberFormatException.
                        ddo_base.setData(index, new Short(val));
                        break;
                    case 4:
                        prop_type = new Short((short) 4);
                        dataproperty_name_type = "type";
                        dataproperty_id = ddo_base.dataPropertyId(index, dataproperty_name_type);
                        if (dataproperty_id == 0) {
                            ddo_base.addDataProperty(index, dataproperty_name_type, prop_type);
                        } else {
                            ddo_base.setDataProperty(index, dataproperty_id, prop_type);
                        }
                        // Parsed as an Integer, so text outside the int range or with a fraction,
                        // such as "3.5", throws NumberFormatException.
                        ddo_base.setData(index, new Integer(val));
                        break;
                    case 5:
                        prop_type = new Short((short) 5);
                        dataproperty_name_type = "type";
                        dataproperty_id = ddo_base.dataPropertyId(index, dataproperty_name_type);
                        if (dataproperty_id == 0) {
                            ddo_base.addDataProperty(index, dataproperty_name_type, prop_type);
                        } else {
                            ddo_base.setDataProperty(index, dataproperty_id, prop_type);
                        }
                        ddo_base.setData(index, val);
                        break;    
                    case 6:
                        prop_type = new Short((short) 6);
                        dataproperty_name_type = "type";
                        dataproperty_id = ddo_base.dataPropertyId(index, dataproperty_name_type);
                        if (dataproperty_id == 0) {
                            ddo_base.addDataProperty(index, dataproperty_name_type, prop_type); 
                        } else {
                            ddo_base.setDataProperty(index, dataproperty_id, prop_type); 
                        }
                        ddo_base.setData(index, val);
                        break;
                    case 10:
                        prop_type = new Short((short) 10);
                        dataproperty_name_type = "type";
                        dataproperty_id = ddo_base.dataPropertyId(index, dataproperty_name_type);
                        if (dataproperty_id == 0) {
                            ddo_base.addDataProperty(index, dataproperty_name_type,  prop_type );
                        } else {
                            ddo_base.setDataProperty(index, dataproperty_id, prop_type);
                        }
                        ddo_base.setData(index, val);
                        break;
                    // 'B' values are stored as Long yet carry type 4, the same type recorded for
                    // 'I'.
                    case 14:
                        prop_type = new Short((short) 4);
                        dataproperty_name_type = "type";
                        dataproperty_id = ddo_base.dataPropertyId(index, dataproperty_name_type);
                        if (dataproperty_id == 0) {
                            ddo_base.addDataProperty(index, dataproperty_name_type, prop_type);
                        } else {
                            ddo_base.setDataProperty(index, dataproperty_id, prop_type);
                        }
                        // Parsed as a Long, so "12.5" or non-numeric text throws
                        // NumberFormatException after the type property has already been written.
                        ddo_base.setData(index, new Long(val));
                        break;

                    default:
                        throw new DKUsageError(DKMessage.getMessage(396), attrtype);
                    }
               }
            }
        } 
        if (PUtilOD.traceOn) PUtilOD.traceExit("==server.DKDatastoreOD.setStringData(ddo,index,val,attrtype_native)...");
    }
}
