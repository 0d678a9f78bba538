package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKAlreadyExistException;
import com.ibm.mm.sdk.common.DKAttrDefICM;
import com.ibm.mm.sdk.common.DKAttrGroupDefICM;
import com.ibm.mm.sdk.common.DKComponentTypeDefICM;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKForeignKeyDefICM;
import com.ibm.mm.sdk.common.DKItemTypeDefICM;
import com.ibm.mm.sdk.common.DKMessageICM;
import com.ibm.mm.sdk.common.DKNotExistException;
import com.ibm.mm.sdk.common.DKSizeOutOfBoundsException;
import com.ibm.mm.sdk.common.DKTextIndexDefICM;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.dkAbstractAttrGroupDef;
import com.ibm.mm.sdk.internal.PConnectHandleICM;
import com.ibm.mm.sdk.internal.PSpParmICM;
import com.ibm.mm.sdk.logtool.PDKLogUtil;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.util.Vector;

public class PItemTypeDefImpICM
{
   // action: 1 = create, 2 = update, 3 = delete
   private int defineComponentType(DKComponentTypeDefICM compTypeDef, short action) throws DKAlreadyExistException,DKSizeOutOfBoundsException,DKException, Exception
  {
    if( logger.isEnabled_debug() )
      logger.debug("+ PItemTypeDefImpICM::defineComponentType");

    Vector attributes = null;
    Vector attrGroups = null;
    Vector foreignKeys = null;
    int unsupportNum = 0;
    int sequenceWarning = 0;
    boolean fkModified = false;    //foreign key is modified
    //create a vector to hold removed foreign key
    Vector removedFK = new Vector();
    //create a vector to hold modified or new foreign key
    Vector defineFK = new Vector();
    int fkNumber = 0;           //the total # of foreignKeys

    //retrieve all attributes/attr groups internally
    if (action == 1 || action ==
      3)
    {
      attributes = compTypeDef.getAttrs(90);
      attrGroups = compTypeDef.getAttrGroups(95);
      foreignKeys = compTypeDef.getForeignKeys();
      if (foreignKeys != null)
        fkNumber = foreignKeys.size();
    }

    //when calling "update", get "modified" attrs/attrgroups
    if (action == 2)
    {
      attributes = getModifiedAttrs(compTypeDef);
      attrGroups = getModifiedAttrGroups(compTypeDef);

      //verify whether foreign key is modified or not
      fkModified = isForeignKeyModified(compTypeDef, removedFK, defineFK);
      // On update, the foreign key count is the number of defined keys plus removed keys. If
      // nothing changed, it is reset to 0 before parameter 20 is set.
      fkNumber = defineFK.size() + removedFK.size();

      // Attributes and groups that a changed foreign key refers to are added even when they were
      // not modified themselves. This lets their foreign key parameters be sent. Entries are
      // matched by member name or group name, so no entry is sent twice.
      if (fkModified)
      {
        //put found attributes to attribute vector
        int attrassicns = 0;
        Vector attrassic = getAttrAssociatedWithModifiedForeignKeys(defineFK, removedFK, compTypeDef);
        int attrs = 0;
        if (attrassic != null)
          attrassicns = attrassic.size();
        boolean alreadyinattr = false;
        for (int i = 0; i < attrassicns; i++)
        {
          DKAttrDefICM attrDefTmp = (DKAttrDefICM) (attrassic.
            elementAt(i));
          String attrMemberName = attrDefTmp.getAttrGroupMemberName();
          //verify this attr is already in attributes
          alreadyinattr = false;
          for (int k = 0; k < attributes.size(); k++)
          {
            DKAttrDefICM attrDefTmp1 = (DKAttrDefICM) (attributes.
              elementAt(k));
            if (attrDefTmp1.getAttrGroupMemberName().equals(
              attrMemberName))
              alreadyinattr = true;
          }
          if (alreadyinattr == false)
          {
            //not found, add this new attribute to attribute vector
            attributes.addElement(attrDefTmp);
          }
        }

        //put found attrgroup to attrgroup vector
        Vector attrgroup = getAttrGroupAssociatedWithModifiedForeignKeys(defineFK, removedFK,
          compTypeDef);
        int attrgroups = 0;
        if (attrgroup != null)
          attrgroups = attrgroup.size();
        boolean alreadyinattrgroup = false;
        for (int i = 0; i < attrgroups; i++)
        {
          dkAbstractAttrGroupDef attrGroupDefTmp = (DKAttrGroupDefICM)
            attrgroup.elementAt(i);
          String attrGroupTmpName = attrGroupDefTmp.getName();
          //verify this attrgroup is already in attrgroups
          alreadyinattrgroup = false;
          for (int k = 0; k < attrGroups.size(); k++)
          {
            DKAttrGroupDefICM attrGroupDefTmp1 = (
              DKAttrGroupDefICM) (attrGroups.elementAt(k));
            if (attrGroupDefTmp1.getName().equals(attrGroupTmpName))
              alreadyinattrgroup = true;
          }
          if (alreadyinattrgroup == false)
          {
            //not found, add this new attribute group to attribute group vector
            attrGroups.addElement(attrGroupDefTmp);
          }
        }

      }

    }

    short aaction = action;

    // determine if the name is valid for definition
    String name = compTypeDef.getName();
    // Each nonzero result from isValidName maps to its own usage error, so new codes need a
    // matching branch.
    int namecheck = _defCache.isValidName(name);
    if( namecheck == 1 )
      throw new DKUsageError( DKMessageICM.getMessage(4150),
                              4150 );
    if( namecheck == 2 )
      throw new DKUsageError( DKMessageICM.getMessage(3940),
			      3940 );
    if( namecheck == 3 )
      throw new DKUsageError( DKMessageICM.getMessage(4153),
			      4153 );
    String desc = compTypeDef.getDescription();
    // An empty or missing description is replaced by the name, both in the definition and in the
    // value sent.
    if (desc == null || (desc != null && desc.length() == 0))
    {
      compTypeDef.setDescription( name );
      desc = name;
    }

    int itemtypeid = compTypeDef.getItemTypeId();
    int parentid = compTypeDef.getParentId();
    short mincardinality = compTypeDef.getCardinalityMin();
    short maxcardinality = compTypeDef.getCardinalityMax();
    short deltype = compTypeDef.getDeleteRule();
    short classtype = compTypeDef.getComponentTypeClass();

    short refDeleteRule = 0;

    int fktype = 0;

    int comptypeid = compTypeDef.getComponentTypeId();
    int ctid = 0;
    int temp_cnt = 0;

    // insert comptypedef entry
    String spname = "ICMDEFINECOMPTYPE";
    String rc_string = new String("");
    CallableStatement cstmt = null;
    int outputid = 0;

    // check input parms
    if (logger.isEnabled_trace())
    {
      logger.trace("  PItemTypeDefImpICM: compType name = " + name
        + ", desc = " + desc + ", ID = " + comptypeid + "; parent ID = "
				   + parentid + "; itemType ID = " + itemtypeid);
    }

    // determine attributes and attrgroups modified
    if (aaction == 1
      || aaction == 2)
    {
      // if root component, the text search attributes must be also contained
      // in the list, even though the attribute was not changed by user
      if (aaction == 2
        && compTypeDef.isRoot()
        && compTypeDef.isTextSearchable())
      {
        // Root text search attributes are re-sent on update only when they differ from those of
        // the definition returned by getItemTypeDS. Classification 2 item types are excluded.
        DKItemTypeDefICM itdef = (DKItemTypeDefICM) getItemTypeDS();

        DKAttrDefICM srcAttr = ((DKItemTypeDefICM)compTypeDef).getTextSearchAttr();
        DKAttrDefICM dstAttr = itdef.getTextSearchAttr();
        if (!areAttrsEqual(srcAttr, dstAttr) && (((DKItemTypeDefICM)compTypeDef).getClassification()!=2))
        {
          srcAttr.setGroupId(4);
          if (attributes == null)
            attributes = new Vector();
          attributes.addElement(srcAttr);
        }
      }

      // child components and classification 2 item types: on update, reference
      // components follow the text search setting of their parent
      if (compTypeDef.getParentId() != 0 ||
          ((DKItemTypeDefICM)compTypeDef).getClassification()==2 )
      {
        if (aaction == 2 &&
            compTypeDef.getParentId()!=0 &&
            compTypeDef.getComponentTypeClass() == 2)
        {
            DKItemTypeDefICM itdef = (DKItemTypeDefICM)getItemTypeDS();
            DKItemTypeDefICM itp = (DKItemTypeDefICM)compTypeDef.getParent();
            // A reference component (class 2) under a parent follows the parent's text search
            // setting. If only the parent is text searchable, a blank text search attribute is
            // added. If only this type is, the update fails with 5110. If both are and the
            // attributes differ, the parent's attribute is sent.
            if (!itdef.isTextSearchable() &&
                itp!=null && itp.isTextSearchable())
            {
                // create a blank to add
                DKAttrDefICM dstAttr = new DKAttrDefICM(_ds);
                dstAttr.setGroupMemberId(20);
                dstAttr.setTextSearchable( true );
                dstAttr.setSequenceNo((short)1);
                dstAttr.setGroupId(7);
                dstAttr.setAttrFlag((short)23);
                if (attributes == null)
                    attributes = new Vector();
                attributes.addElement(dstAttr);
            }

            else if (itdef.isTextSearchable() && itp!=null && !itp.isTextSearchable())
                throw new DKException(DKMessageICM.getMessage(5110),5110);

            //alter existing attribute
            if (itdef.isTextSearchable() && itp!=null && itp.isTextSearchable()){
                DKItemTypeDefICM itdef1 = (DKItemTypeDefICM)getItemTypeDS();
                DKAttrDefICM dstAttr = itdef1.getTextSearchAttr();
                if (itp!=null)
                {
                    DKAttrDefICM srcAttr = itp.getTextSearchAttr();
                    if (!areAttrsEqual(srcAttr, dstAttr) && srcAttr!=null)
                    {
                        srcAttr.setGroupId(7);
                        if (attributes == null)
                            attributes = new Vector();
                        attributes.addElement(srcAttr);
                    }
                }
            }
        }
      }

      else if (aaction == 1
        && ((DKItemTypeDefICM)compTypeDef).isTextSearchable())
      {
        DKAttrDefICM srcAttr = ((DKItemTypeDefICM)compTypeDef).getTextSearchAttr();
        if (attributes == null)
          attributes = new Vector();
        attributes.addElement(srcAttr);
      }
    }

    cstmt = null;
    String execString = "";
    //prepare SP_ command
    int agcnt_tmp = 0;
    int attributescnt_tmp = 0;

    if (attributes != null)
      attributescnt_tmp = attributes.size();

    if (attrGroups != null)
    {
      agcnt_tmp = attrGroups.size();
    }

    // determine if we need to retrieve the comptype ID from the definition cache
    if( action == 1 )
    {
      // A create always sends ID 0, whatever ID the definition holds. The procedure returns the
      // new ID.
      comptypeid = 0;
    }
    else if( action == 3 ||
             action == 2 )
    {
      // A negative ID is resolved by name from the definition cache. A lookup that is still
      // negative means the type does not exist.
      if( comptypeid < 0 )
      {
        comptypeid = _defCache.retrieveID((short) 5, name);
        if (comptypeid < 0) //not inside cache
        {
          //did not find it in the db either
          throw new DKNotExistException(
            DKMessageICM.getMessage(3898),
            3898);
        }
      }

      // built-in component types cannot be deleted
      if( comptypeid < 1000 && action == 3 )
      {
        throw new DKException(
                DKMessageICM.getMessage(3895), 3895 );
      }
    }

    // the last parameter is for returning the compobjtype ID to the user.
    String same = "Call " + spname + "(?,?,?,?,?,?,?,?,?, "
                  + "?,?,?,?,?,?,?,?,?,?," + "?,?,?,?,?,?,?)";

    try
    {
      // start txn
      _txMan.startImplicitTx();

      // prepare statement
      _con = (Connection)_ds.handle("ICM").handle();
      cstmt = _con.prepareCall(same);

      //store ComponentTypedef into sp_parameters and execute
      PSpParmICM spparameters = new PSpParmICM(cstmt, _icmHandle, true);
      // attributescnt is one running sequence counter shared by plain attributes and group
      // members, starting at 1. It also decides sequencing mode. If the first counted entry has a
      // nonzero sequence number, every later entry must have one too, or 3941 is thrown. If the
      // first has none, numbers are assigned from the counter and any later explicit numbers are
      // ignored. For example, three plain attributes with sequence 0 get 1, 2 and 3.
      short attributescnt = 1;
      boolean has_sequence = false;

      // process all attributes
      for (int seq = 0; seq < attributescnt_tmp; seq++)
      {
        DKAttrDefICM attr = (DKAttrDefICM) (attributes.elementAt(seq));
        int groupmemid = attr.getGroupMemberId();
        String attrMemben = attr.getAttrGroupMemberName();

        // determine sequences
        short seq_num = attr.getSequenceNo();
        // skip attributes without a sequence number on update
        if( aaction == 2 &&
            seq_num == 0 )
        {
          temp_cnt++;
          continue;
        }

        if( seq_num != 0 &&
            attributescnt == 1 )
        {
          has_sequence = true;
        }

        if (groupmemid < 0)
        {
          groupmemid = _defCache.retrieveID((short) 1, attrMemben);

          if (groupmemid == -1)
          {
            //member name does not exist
            rc_string = DKMessageICM.getMessage(3729);
            // The statement is closed before throwing. The catch block closes it again, and
            // closing an already closed JDBC statement has no effect.
            cstmt.close();
            throw new DKNotExistException(rc_string, 3729);
          }
        }

        // member id: this is required
        spparameters.store((short) 16, groupmemid);

        // group id: 0 when not assigned
        if (attr.getGroupId() <= 0)
          spparameters.store((short) 36, 0);
        else
          spparameters.store((short) 36,  attr.getGroupId());

        // explicit sequence numbers, or the running count when none are given
        if( has_sequence && seq_num != 0 )
        {
          spparameters.store((short) 94, seq_num );
        }
        if( !has_sequence )
        {
          spparameters.store( (short) 94, attributescnt );
        }
        if( has_sequence && seq_num == 0 )
        {
          rc_string = DKMessageICM.getMessage(3941);
          cstmt.close();
          throw new DKUsageError(rc_string,
                                 3941);
        }

        // attribute flags
        // populate for text search attr
        if( attr.getGroupMemberId() == 20 &&
            attr.isTextSearchable() )
        {
            // do not allow unique attributes on nullable keys
            if (attr.isUnique() && attr.isNullable())
            {
                rc_string = DKMessageICM.getMessage(3973);
                cstmt.close();

                throw new DKUsageError(rc_string, 3973 );
            }

            // For a class 2 component, a text search attribute with flag 3 keeps 3. Every other
            // text search attribute is sent with 23. Parameter 17 is stored again below from the
            // representative flag.
            long attrFlag = attr.getAttrFlag();
            if ( compTypeDef.getComponentTypeClass() == 2 &&
                 attrFlag==3L )
                spparameters.store((short) 17,(short)3);
            else
                spparameters.store((short) 17,(short)23);
        }
        else
        {
            // do not allow unique attributes on nullable keys
            if (attr.isUnique() && attr.isNullable())
            {
                rc_string = DKMessageICM.getMessage(3973);
                cstmt.close();

                throw new DKUsageError(rc_string, 3973 );
            }

            spparameters.store((short) 17, attr.getAttrFlag());
        }

        // defaults, min, max values
        spparameters.store((short) 30,
                           attr.getDefaultType());

        spparameters.store((short) 34, attr.getMin());
        spparameters.store((short) 35, attr.getMax());

        String dval = attr.getDefaultValue();
        if (dval != null)
          spparameters.store((short) 31, dval);
        else
          spparameters.store((short) 31, "");

        // is this a key ( only one representative mem_id per group)
        if( attr.isRepresentative() == true )
          spparameters.store((short) 17, (short) 1);
        else
          spparameters.store((short) 17, (short) 0);

        // store text indexer information
        DKTextIndexDefICM tidef = attr.getTextIndexDef();
        // A missing text index definition is replaced by a default one, so every index parameter
        // is stored for every attribute.
        if( tidef == null )
          tidef = new DKTextIndexDefICM();

        // text index information
        spparameters.store((short) 21,
                           tidef.getIndexCCSID());
        spparameters.store((short) 65,
                           tidef.getModelCCSID());
        spparameters.store((short) 64,
                           tidef.getMinChanges());
        spparameters.store((short) 29,
                           tidef.getCommitCount());
        spparameters.store((short) 57,
                           tidef.getIndexLangCode());
        spparameters.store((short) 46,
                           tidef.getFormat());
        spparameters.store((short) 103,
                           tidef.getUpdateFrequency());
        spparameters.store((short) 48,
                           tidef.getIndexDir());
        spparameters.store((short) 108, tidef.getWorkingDir());
        spparameters.store((short) 67,
                           tidef.getModelName());
        spparameters.store((short) 66,
                           tidef.getModelFile());
        spparameters.store((short) 101,
                           tidef.getUDFName());
        spparameters.store((short) 102,
                           tidef.getUDFSchema());

        // Only the first foreign key that matches this member is stored. On create all keys are
        // searched; on update only the defined keys are. Group members are matched as
        // "group.member".
        boolean attrhasfk = false;
        if (action == 1)
        {
          for (int fnum = 0; fnum < fkNumber; fnum++)
          {
            // when there's at least one fk defined to the attr, store fk to sp and update flags
            DKForeignKeyDefICM fkDef = (DKForeignKeyDefICM) (foreignKeys.
              elementAt(fnum));
            attrhasfk = _storeFKtoSpParm(fkDef, attrMemben, spparameters);
            if (attrhasfk)
            {
              break;
            }
          }
        }
        else if (action == 2)
        {
          //check if we have "modified" foreign key to set
          for (int fnum = 0; fnum < defineFK.size(); fnum++)
          {
            DKForeignKeyDefICM fkDef = (DKForeignKeyDefICM) (defineFK.
              elementAt(fnum));
            attrhasfk = _storeFKtoSpParm(fkDef, attrMemben, spparameters);
            if (attrhasfk)
            {
              break;
            }
          }
        }
        // With no matching key, the key parameters are filled with empty or -1 values. Parameters
        // 16 and 36 are stored again here with -1.
        if (!attrhasfk)
        {
          // initialize the FK parameters since we didnt find an fk for this attr/group
          spparameters.store((short) 133,
                             (short) 0);
          spparameters.store((short) 130, "");
          spparameters.store((short) 135, (short) 0);
          spparameters.store((short) 16, -1);
          spparameters.store((short) 36, -1);
          spparameters.store((short) 28, "");
        }

        // populate reference delete rule
        spparameters.store((short) 131, refDeleteRule );

        // text search attributes do not advance the sequence counter
        if( attr.getGroupMemberId() != 20 )
          attributescnt++;
      }

      // process all attribute groups
      int aCtmp = 0;
      for (int gcnt = 0; gcnt < agcnt_tmp; gcnt++)
      {
        DKAttrGroupDefICM attrGroup = (DKAttrGroupDefICM) (attrGroups.
          elementAt(gcnt));
        int groupId = attrGroup.getID();
        String groupName = attrGroup.getName();
        // specify the group name/id
        if (groupId < 0)
        {
          groupId = _defCache.retrieveID( (short) 6, groupName );

          if (groupId == -1)
          {
            //attrgroup id does not exist
            rc_string = DKMessageICM.getMessage(3798);
            // No close here; the catch block closes the statement.
            throw new DKNotExistException(rc_string, 3798);
          }
        }

        Vector attributes1 = attrGroup.getAttrs(106);
        int attributescnt_temp = 0;
        if (attributes1 != null)
          attributescnt_temp = attributes1.size();

        for (int seq = 0; seq < attributescnt_temp; seq++)
        {
          DKAttrDefICM attr = (DKAttrDefICM) (attributes1.elementAt(seq));
          int groupmemid = attr.getGroupMemberId();
          String attrMemben = attr.getAttrGroupMemberName();
          // determine sequences
          short seq_num = attr.getSequenceNo();
          // has_sequence can change here only while the counter is still 1. That means no counted
          // plain attribute came before this member.
          if( attributescnt == 1 )
          {
            if( seq_num != 0 )
            {
              has_sequence = true;
            }
          }

          if (groupmemid < 0)
          {
            groupmemid = _defCache.retrieveID((short) 1, attrMemben);

            if (groupmemid == -1)
            {
              //member name does not exist
              rc_string = DKMessageICM.getMessage(3729);
              throw new DKNotExistException(rc_string, 3729);
            }
          }

          spparameters.store((short) 16, groupmemid);
          spparameters.store((short) 36,  groupId);

          // sequences
          if( has_sequence && seq_num != 0 )
          {
            spparameters.store((short) 94, seq_num );
          }
          else if( !has_sequence )
          {
            spparameters.store( (short) 94, attributescnt );
          }
          else if( has_sequence && seq_num == 0 )
          {
            rc_string = DKMessageICM.getMessage(3941);

            cstmt.close();
            throw new DKUsageError( rc_string,
                                    3941);
          }
          // attribute flags
          if( groupmemid == 20 &&        // text search member
              attr.isTextSearchable() )
          {
              spparameters.store((short) 17,(short)23);
          }
          else
          {
              spparameters.store((short) 17, attr.getAttrFlag());
          }

          // defaults, min, max values
          spparameters.store((short) 30,
                             attr.getDefaultType());
          spparameters.store((short) 34, attr.getMin());
          spparameters.store((short) 35, attr.getMax());

          String dval = attr.getDefaultValue();
          if (dval != null)
            spparameters.store((short) 31, dval);
          else
            spparameters.store((short) 31, "");

          // is this a key ( only one representative mem_id per group)
          if( attr.isRepresentative() == true )
            spparameters.store((short) 17, (short) 1);
          else
            spparameters.store((short) 17, (short) 0);

          // store text indexer information
          DKTextIndexDefICM tidef = attr.getTextIndexDef();
          if( tidef == null )
            tidef = new DKTextIndexDefICM();

          spparameters.store((short) 21,
                             tidef.getIndexCCSID());
          spparameters.store((short) 65,
                              tidef.getModelCCSID());
          spparameters.store((short) 64,
                              tidef.getMinChanges());
          spparameters.store((short) 29,
                              tidef.getCommitCount());
          spparameters.store((short) 57,
                             tidef.getIndexLangCode());
          spparameters.store((short) 46,
                             tidef.getFormat());
          spparameters.store((short) 103,
                             tidef.getUpdateFrequency());
          spparameters.store((short) 48,
                             tidef.getIndexDir());
          spparameters.store((short) 108, tidef.getWorkingDir() );
          spparameters.store((short) 67,
                             tidef.getModelName());
          spparameters.store((short) 66,
                             tidef.getModelFile());
          spparameters.store((short) 101,
                             tidef.getUDFName());
          spparameters.store((short) 102,
                             tidef.getUDFSchema());

          boolean attrhasfk = false;
          if (action == 1)
          {
            for (int fnum = 0; fnum < fkNumber; fnum++)
            {
              // when there's at least one fk defined to the attr, store fk to sp and update flags
              DKForeignKeyDefICM fkDef = (DKForeignKeyDefICM) (
                foreignKeys.elementAt(fnum));
              attrhasfk = _storeFKtoSpParm(fkDef,
                                         groupName + "." + attrMemben,
                                         spparameters);
              if (attrhasfk)
                break;
            }
          }
          else if (action == 2)
          {
            //check if we have "modified" foreign key to set
            for (int fnum = 0; fnum < defineFK.size(); fnum++)
            {
              DKForeignKeyDefICM fkDef = (DKForeignKeyDefICM) (defineFK.
                elementAt(fnum));
              attrhasfk = _storeFKtoSpParm(fkDef,
                                         groupName + "." + attrMemben,
                                         spparameters);
              if (attrhasfk)
              {
                break;
              }
            }
          }
          if (!attrhasfk)
          {
            // initialize the FK parameters since we didnt find an fk for this attr/group
            spparameters.store((short) 133,
                               (short) 0);
            spparameters.store((short) 130, "");
            spparameters.store((short) 135, (short) 0);
            spparameters.store((short) 16, -1);
            spparameters.store((short) 36, -1);
            spparameters.store((short) 28, "");
          }

          // reference attribute groups carry their delete rule
          if(  attrGroup.isReferenceAttributeGroup() &&
               groupmemid == 120 )
              refDeleteRule = attrGroup.getRefDeleteRule();

          // populate reference delete rule
          spparameters.store((short) 131, refDeleteRule );

          aCtmp++;
          attributescnt++;
        }
      }

      // attribute count: group members plus plain attributes, minus the skipped ones
      short attrCnt = (short) (aCtmp + attributescnt_tmp - temp_cnt );

      // process all foreign key info
      PSpParmICM fkLBUspParm = new PSpParmICM(cstmt, _icmHandle, true);
      {
        if (aaction == 1)
        {
          // for each foreign key, set them to the LOBspParm
          for (int fnum = 0; fnum < fkNumber; fnum++)
          {
            DKForeignKeyDefICM fkDef = (DKForeignKeyDefICM) (foreignKeys.
              elementAt(fnum));
            //mark as defined foreign key
            fkLBUspParm.store((short) 134, (short)1);

            //get entire foreign key information from here
            storeFKtoSpParm(fkDef, fkLBUspParm);
          }
        }
        else if (aaction == 2)
        {
          if (fkModified)
          {
            for (int fnum = 0; fnum < removedFK.size(); fnum++)
            {
              DKForeignKeyDefICM fkDef = (DKForeignKeyDefICM) (removedFK.
                elementAt(fnum));
              //mark as removed foreign key
              fkLBUspParm.store((short) 134, (short)2);

              //get entire foreign key information from here
              storeFKtoSpParm(fkDef, fkLBUspParm);
            }
            for (int fnum = 0; fnum < defineFK.size(); fnum++)
            {
              DKForeignKeyDefICM fkDef = (DKForeignKeyDefICM) (defineFK.
                elementAt(fnum));
              //mark as defined foreign key
              fkLBUspParm.store((short) 134, (short)1);

              //get entire foreign key information from here
              storeFKtoSpParm(fkDef, fkLBUspParm);
            }
          }
          else
          {
            fkNumber = 0;
          }
        }
      }

      // build my statement cal and set all parms
      cstmt.registerOutParameter(26, java.sql.Types.INTEGER);     //object type ID

      cstmt.setShort(10, aaction);
      cstmt.setString(11, _icmHandle.languageCode());
      cstmt.setString(12, name);
      cstmt.setString(13, desc);

      // setting Parent/ItemType
      cstmt.setInt(14, itemtypeid);
      cstmt.setInt(15, parentid);

      cstmt.setShort(16, mincardinality);
      cstmt.setShort(17, maxcardinality);
      cstmt.setShort(18, deltype);
      cstmt.setShort(19, classtype);

      // set the number of foreign keys in the set
      cstmt.setShort(20, (short) fkNumber);
      // The foreign key parameter set is sent from position 21 and the attribute parameter set
      // from position 24.
      fkLBUspParm.setLobParameters(21);           // Set LOBs here

      // attributes
      cstmt.setShort(23, attrCnt);

      // attribute and attribute group parameters
      spparameters.setLobParameters(24);        // Set LOBs here

      // set the comptype ID as an input parm
      cstmt.setInt(26, comptypeid);

      // execute the statement
      _ds.callSP(spparameters);

      int retcode = spparameters.returnCode();
      int sqlCode = spparameters.extReturnCode();
      int reason = spparameters.reasonCode();

      outputid = cstmt.getInt(26);

      if (logger.isEnabled_trace())
      {
        logger.trace("PItemTypeDefImpICM: -> action = " + aaction
          + ", compType ID = " + outputid);
      }

      // error handling
      if (retcode != 0)
      {
        String sqlstate = spparameters.getState();
        switch (retcode)
        {
          case 7010:
          case 7027:
            throw new DKAlreadyExistException(DKMessageICM.getMessage(4011, retcode), 4011, sqlstate, retcode);
          // SQL code -803 is reported as an existing definition.
          case 7015:
            if (sqlCode == -803)
              throw new DKAlreadyExistException(DKMessageICM.getMessage(4011,retcode), 4011, sqlstate, retcode);
            // otherwise reported like 7300
          case 7300:
            throw new DKUsageError(DKMessageICM.getMessage(3704, retcode), 3704, sqlstate, retcode);
          case 7302:
            throw new DKUsageError(DKMessageICM.getMessage(3706, retcode), 3706, sqlstate, retcode);
          case 7303:
            throw new DKUsageError(DKMessageICM.getMessage(3707, retcode), 3707, sqlstate, retcode);
          case 7304:
            throw new DKUsageError(DKMessageICM.getMessage(3708, retcode), 3708, sqlstate, retcode);
          case 7305:
            throw new DKUsageError(DKMessageICM.getMessage(3709, retcode), 3709, sqlstate, retcode);
          case 7307:
            throw new DKUsageError(DKMessageICM.getMessage(3711, retcode), 3711, sqlstate, retcode);
          default:
            // Unmapped return codes are reported per action. A create with SQL code -670 becomes a
            // size error 5195. A delete with return code 7968 and reason 8001 becomes 5258. An
            // update always becomes 3894.
            if( aaction == 1 )
            {
              if( sqlCode == -670 )
                throw new DKSizeOutOfBoundsException(DKMessageICM.getMessage(5195,
                                         retcode),
                                         5195,
                                         sqlstate,
                                         retcode);
              else
                throw new DKUsageError(
                  dkAbstractItemCRUDICM.getErrorMessageICM(retcode),
                  dkAbstractItemCRUDICM.getErrorMessageIdICM(retcode),
                  sqlstate, retcode);
            }
            if( aaction == 3 )
            {
              if( retcode == 7968 && reason == 8001 )
                throw new DKException(DKMessageICM.getMessage(5258, retcode),
                               5258,
                               sqlstate, retcode);
              else
                throw new DKException(DKMessageICM.getMessage(3893, retcode),
                               3893, sqlstate, retcode);
            }
            if( aaction == 2 )
              throw new DKException(DKMessageICM.getMessage(3894, retcode),
                3894, sqlstate, retcode);
            break;
        }
      }
      else   // complete the transaction
      {
        // The statement is closed and the transaction committed only when the return code is 0.
        cstmt.close();
        commitImplicitTransaction();
      }
    }
    catch (Exception e)
    {
      // Any failure rolls back the implicit transaction. DKException instances are rethrown
      // unchanged. Anything else is logged and replaced by a DKException carrying only its
      // message.
      try
      {
        if( cstmt != null )
          cstmt.close();
      }
      catch (Exception ee)
      {}

      rollbackImplicitTransaction();
      if (e instanceof DKException)
        throw e;
      else
      {
        logger.error(PDKLogUtil.format_msg_exception(e));
        throw new DKException(e.getMessage());
      }
    }

    if (aaction == 1)
      compTypeDef.setComponentTypeId(outputid);

    // if CompTypeDef keyword cache enabled, add or delete from the cache
    if( _defCache.isCompTypeDefKeywordCached() )
    {
      if( aaction == 1 )
      {
        _defCache.addToKeywordCache((short) 5, outputid, name);
      }
      else if( aaction == 3 )
      {
        _defCache.removeFromKeywordCache((short) 5, outputid, name);
      }
    }

    if( logger.isEnabled_debug() )
      logger.debug("- PItemTypeDefImpICM::defineComponentType");

    return outputid;
  }

  private DKDatastoreICM _ds = null;
  private PDatastoreDefCacheICM _defCache = null;
  private PTxManagerICM _txMan = null;
  private PConnectHandleICM _icmHandle = null;
  private Connection _con = null;
}
