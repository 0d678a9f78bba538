/*
 * Declares a flat table of named int codes, partly sorted under banner comments for workflow,
 * query language, LDAP, link, migration service, replica, text search, Windows socket and Windows
 * file errors, with many unlabelled runs for repository administration between them. Every member
 * is an interface field and so implicitly public, static and final, initialised from a literal,
 * which makes each one a compile-time constant that other classes copy into their own bytecode.
 * Nothing here maps a code to text, orders the codes, or checks that values are distinct, and 5357
 * is in fact bound to two names. Values here run from 3601 to 7183, but source order is not
 * numeric order, so a new value has to be checked against the whole list and not just its
 * neighbours.
 */
package com.ibm.mm.sdk.common;

/**
 * Because this interface extends DKMessageId, a class that implements it can name both these
 * constants and the inherited ones without qualification. A field declared here with the same name
 * as one in DKMessageId would hide the inherited field rather than clash with it. The explicit
 * public static final on each member repeats what the language already implies for interface
 * fields.
 */
public interface DKMessageIdICM extends DKMessageId {

  /**
   * Lowest value declared in this interface. Callers compiled against it hold the literal 3601
   * rather than a reference to the field, so changing any value here only reaches other classes
   * once they are recompiled.
   */
  public static final int DK_ICM_MSG_MSGID_NOT_FOUND = 3601;

  public static final int DK_ICM_MSG_RC_ATTRDEF_INUSE = 3602;

  public static final int DK_ICM_MSG_RC_BUILD_ATTR_VALUE_LIST_ERROR = 3603;

  public static final int DK_ICM_MSG_RC_COMPILEACL_ERROR = 3604;

  public static final int DK_ICM_MSG_RC_DATASTREAM_BUILD_ERROR = 3605;

  public static final int DK_ICM_MSG_RC_DATASTREAM_PARSE_ERROR = 3606;

  /**
   * The three DLL codes take 3607, 3608 and 3609 in a row, inside an unbroken run that climbs by
   * one per line from 3601 up to 3659.
   */
  public static final int DK_ICM_MSG_RC_DLL_LOAD_ERROR = 3607;

  public static final int DK_ICM_MSG_RC_DLL_NOT_READY = 3608;

  public static final int DK_ICM_MSG_RC_DLL_UNEXPECTED_ERROR = 3609;

  public static final int DK_ICM_MSG_RC_DUPLICATE_ATTRDEF = 3610;

  public static final int DK_ICM_MSG_RC_DUPLICATE_NLSKEYWORDDEF = 3611;

  public static final int DK_ICM_MSG_RC_GET_PROC_ADDRESS_ERROR = 3612;

  public static final int DK_ICM_MSG_RC_RECURSIVE_LINK_DETECTED = 3613;

  public static final int DK_ICM_MSG_RC_UNEXPECTED_AUTO_FOLDER_ERROR = 3614;

  public static final int DK_ICM_MSG_RC_UNEXPECTED_CACHE_ERROR = 3615;

  public static final int DK_ICM_MSG_RC_UNEXPECTED_SQL_ERROR = 3616;

  /**
   * The ATTR codes from here to 3619 continue the same run, so inserting a new code in the middle
   * would mean renumbering every later constant and recompiling every caller that holds the old
   * literals.
   */
  public static final int DK_ICM_MSG_RC_ATTRIBUTE_VALUE_REQUIRED = 3617;

  public static final int DK_ICM_MSG_RC_ATTR_PAIR_NOT_FOUND = 3618;

  public static final int DK_ICM_MSG_RC_ATTR_PAIRS_COUNT_ERROR = 3619;

  public static final int DK_ICM_MSG_RC_ICMROOT_VAR_NOT_FOUND = 3620;

  public static final int DK_ICM_MSG_RC_ICMSYSCONTROL_ACCESS_ERROR = 3621;

  public static final int DK_ICM_MSG_RC_GET_DB_NAME_ERROR = 3622;

  public static final int DK_ICM_MSG_RC_MAKE_DIR_ERROR = 3623;

  /**
   * The ITEM_* codes fill 3624 through 3633 without a gap. Their order follows the source lines,
   * not the alphabet: ITEM_CHECKEDOUT_BYOTHER comes before ITEM_DELETE_ERROR, for example.
   */
  public static final int DK_ICM_MSG_RC_ITEM_CHECKEDOUT_BYOTHER = 3624;

  public static final int DK_ICM_MSG_RC_ITEM_DELETE_ERROR = 3625;

  public static final int DK_ICM_MSG_RC_ITEM_ID_NOT_FOUND = 3626;

  public static final int DK_ICM_MSG_RC_ITEM_INSERT_ERROR = 3627;

  public static final int DK_ICM_MSG_RC_ITEM_MULTIPLE_PARENTS = 3628;

  public static final int DK_ICM_MSG_RC_ITEM_NOT_CHECKEDOUT = 3629;

  public static final int DK_ICM_MSG_RC_ITEM_PARENT_CHECKEDOUT = 3630;

  public static final int DK_ICM_MSG_RC_ITEM_PARENT_NOT_FOUND = 3631;

  public static final int DK_ICM_MSG_RC_ITEM_SELECT_ERROR = 3632;

  public static final int DK_ICM_MSG_RC_ITEM_UPDATE_ERROR = 3633;

  /**
   * The RC_INVALID_* codes start here at 3634 and stay consecutive up to RC_INVALID_RMNAME at
   * 3659.
   */
  public static final int DK_ICM_MSG_RC_INVALID_ACLCODE = 3634;

  public static final int DK_ICM_MSG_RC_INVALID_ACCESSMOD_DLL_NAME = 3635;

  public static final int DK_ICM_MSG_RC_INVALID_ACTION = 3636;

  public static final int DK_ICM_MSG_RC_INVALID_ATTRIBUTETYPE = 3637;

  public static final int DK_ICM_MSG_RC_INVALID_ATTRIBUTE_ID = 3638;

  public static final int DK_ICM_MSG_RC_INVALID_BLOB_ATTRDEF = 3639;

  public static final int DK_ICM_MSG_RC_INVALID_CHAR_ATTRDEF = 3640;

  public static final int DK_ICM_MSG_RC_INVALID_CLOB_ATTRDEF = 3641;

  public static final int DK_ICM_MSG_RC_INVALID_COMP_TYPE_ID = 3642;

  public static final int DK_ICM_MSG_RC_INVALID_COUNT = 3643;

  public static final int DK_ICM_MSG_RC_INVALID_DBCLOB_ATTRDEF = 3644;

  public static final int DK_ICM_MSG_RC_INVALID_DECIMAL_ATTRDEF = 3645;

  public static final int DK_ICM_MSG_RC_INVALID_DEFAULT_VALUE = 3646;

  public static final int DK_ICM_MSG_RC_INVALID_DFLTITEMACL = 3647;

  public static final int DK_ICM_MSG_RC_INVALID_DFLTOWNER = 3648;

  public static final int DK_ICM_MSG_RC_INVALID_GRANT_PRIVSET = 3649;

  public static final int DK_ICM_MSG_RC_INVALID_GROUPUSERID = 3650;

  public static final int DK_ICM_MSG_RC_INVALID_INDEX_TO_PARENT = 3651;

  public static final int DK_ICM_MSG_RC_INVALID_INDICATOR = 3652;

  public static final int DK_ICM_MSG_RC_INVALID_ITEMID = 3653;

  public static final int DK_ICM_MSG_RC_INVALID_ITEM_TYPE_ID = 3654;

  public static final int DK_ICM_MSG_RC_INVALID_LINK_TYPE_CODE = 3655;

  public static final int DK_ICM_MSG_RC_INVALID_NEWUSERID = 3656;

  public static final int DK_ICM_MSG_RC_INVALID_PARAMETER = 3657;

  public static final int DK_ICM_MSG_RC_INVALID_PARENT_COMP_TYPE_ID = 3658;

  public static final int DK_ICM_MSG_RC_INVALID_RMNAME = 3659;

  /**
   * The run skips from 3659 straight to 3665 here. No constant in this interface takes 3660 to
   * 3664, but DKMessageId should be checked before any of those numbers is reused.
   */
  public static final int DK_ICM_MSG_RC_INVALID_VARCHAR_ATTRDEF = 3665;

  public static final int DK_ICM_MSG_RC_INVALID_GROUPNAME = 3666;

  public static final int DK_ICM_MSG_RC_INVALID_COLLNAME = 3667;

  public static final int DK_ICM_MSG_RC_INVALID_ASSIGN_ATTR_VALUE = 3668;

  public static final int DK_ICM_MSG_RC_INVALID_ACLDESCRIPTION = 3669;

  public static final int DK_ICM_MSG_RC_INVALID_ACLNAME = 3670;

  public static final int DK_ICM_MSG_RC_INVALID_LANGUAGECODE = 3671;

  public static final int DK_ICM_MSG_RC_INVALID_SYSTEM_ATTRIBUTE = 3672;

  /**
   * The RC_PRIV_*_ERROR codes run without a gap from 3673 to 3695, one step per line. For this run
   * the next value is found from its highest number, 3695, not from where a name would sort
   * alphabetically.
   */
  public static final int DK_ICM_MSG_RC_PRIV_SETSYSATTR_ERROR = 3673;

  public static final int DK_ICM_MSG_RC_PRIV_CHECKOUTITEM_ERROR = 3674;

  public static final int DK_ICM_MSG_RC_PRIV_DEFATTR_ERROR = 3675;

  public static final int DK_ICM_MSG_RC_PRIV_DEFUSERGRP_ERROR = 3676;

  public static final int DK_ICM_MSG_RC_PRIV_DEFUSER_ERROR = 3677;

  public static final int DK_ICM_MSG_RC_PRIV_DELETEITEM_ERROR = 3678;

  public static final int DK_ICM_MSG_RC_PRIV_GETATTR_ERROR = 3679;

  public static final int DK_ICM_MSG_RC_PRIV_ITEMTYPE_ERROR = 3680;

  public static final int DK_ICM_MSG_RC_PRIV_ITEM_ERROR = 3681;

  public static final int DK_ICM_MSG_RC_PRIV_LINKITEM_ERROR = 3682;

  public static final int DK_ICM_MSG_RC_PRIV_QUERYGRPUSER_ERROR = 3683;

  public static final int DK_ICM_MSG_RC_PRIV_QUERYITEM_ERROR = 3684;

  public static final int DK_ICM_MSG_RC_PRIV_QUERYUSERGRP_ERROR = 3685;

  public static final int DK_ICM_MSG_RC_PRIV_QUERYUSERINGRP_ERROR = 3686;

  public static final int DK_ICM_MSG_RC_PRIV_QUERYUSER_ERROR = 3687;

  public static final int DK_ICM_MSG_RC_PRIV_GENERAL_ERROR = 3688;

  public static final int DK_ICM_MSG_RC_PRIV_GET_ITEM_ERROR = 3689;

  public static final int DK_ICM_MSG_RC_PRIV_QUERYCONTENTCLASS_ERROR = 3690;

  public static final int DK_ICM_MSG_RC_PRIV_SETACL_ERROR = 3691;

  public static final int DK_ICM_MSG_RC_PRIV_QUERYACL_ERROR = 3692;

  public static final int DK_ICM_MSG_RC_PRIV_UPDATE_ITEM_ERROR = 3693;

  public static final int DK_ICM_MSG_RC_PRIV_SELECT_ERROR = 3694;

  public static final int DK_ICM_MSG_RC_PRIV_CHECKIN_OVERWRITE_ERROR = 3695;

  /**
   * The RC_COMPONENT_* codes take 3696 to 3703 and follow straight on from the privilege run.
   */
  public static final int DK_ICM_MSG_RC_COMPONENT_CARDINALITY_ERROR = 3696;

  public static final int DK_ICM_MSG_RC_COMPONENT_ATTRS_NOT_FOUND = 3697;

  public static final int DK_ICM_MSG_RC_COMPONENT_INSERT_ERROR = 3698;

  public static final int DK_ICM_MSG_RC_COMPONENT_SEQUENCE_ERROR = 3699;

  public static final int DK_ICM_MSG_RC_COMPONENT_VIEW_NAME_NOT_FOUND = 3700;

  public static final int DK_ICM_MSG_RC_COMPONENT_TABLE_HAS_ROWS = 3701;

  public static final int DK_ICM_MSG_RC_COMPONENT_UPDATE_ERROR = 3702;

  public static final int DK_ICM_MSG_RC_COMPONENT_HAS_CHILD = 3703;

  /**
   * The RC_COMPTYPE_* codes occupy 3704 to 3712. The prefix alone does not locate a code: later
   * COMPTYPE names appear at 3892, 3962 and 4011.
   */
  public static final int DK_ICM_MSG_RC_COMPTYPE_ATTRIBUTE_ERROR = 3704;

  public static final int DK_ICM_MSG_RC_COMPTYPE_BUILD_ERROR = 3705;

  public static final int DK_ICM_MSG_RC_COMPTYPE_CREATE_INDEX_ERROR = 3706;

  public static final int DK_ICM_MSG_RC_COMPTYPE_CREATE_TABLE_ERROR = 3707;

  public static final int DK_ICM_MSG_RC_COMPTYPE_CREATE_VIEW_ERROR = 3708;

  public static final int DK_ICM_MSG_RC_COMPTYPE_PREP_ERROR = 3709;

  public static final int DK_ICM_MSG_RC_COMPTYPE_BIND_ERROR = 3710;

  public static final int DK_ICM_MSG_RC_COMPTYPE_COMPILE_ERROR = 3711;

  public static final int DK_ICM_MSG_RC_COMPTYPE_LINK_ERROR = 3712;

  /**
   * The RC_ITEMTYPE_* codes run from 3713 to 3722. RC_ITEMTYPE_NOT_FOUND at 3721 and
   * ITEMTYPE_NOT_EXIST at 3886 are separate numbers, so a comparison against one never matches the
   * other.
   */
  public static final int DK_ICM_MSG_RC_ITEMTYPE_DELETE_ERROR = 3713;

  public static final int DK_ICM_MSG_RC_ITEMTYPE_DUPLICATE_NAME = 3714;

  public static final int DK_ICM_MSG_RC_ITEMTYPE_INSERT_ERROR = 3715;

  public static final int DK_ICM_MSG_RC_ITEMTYPE_KEYWORDDELETE_ERROR = 3716;

  public static final int DK_ICM_MSG_RC_ITEMTYPE_KEYWORDINSERT_ERROR = 3717;

  public static final int DK_ICM_MSG_RC_ITEMTYPE_KEYWORDNAME_ERROR = 3718;

  public static final int DK_ICM_MSG_RC_ITEMTYPE_KEYWORDUPDATE_ERROR = 3719;

  public static final int DK_ICM_MSG_RC_ITEMTYPE_NOT_EMPTY = 3720;

  public static final int DK_ICM_MSG_RC_ITEMTYPE_NOT_FOUND = 3721;

  public static final int DK_ICM_MSG_RC_ITEMTYPE_UPDATE_ERROR = 3722;

  /**
   * From 3723 on, most names drop the RC_ infix used above. The infix is only part of the name and
   * has no bearing on the value, as RC_ALLOC_ERROR at 3743 shows among the names without it.
   */
  public static final int DK_ICM_MSG_USERID_NOTEXIST = 3723;

  public static final int DK_ICM_MSG_USERID_ALREADYEXIST = 3724;

  public static final int DK_ICM_MSG_USERGROUPID_ALREADYEXIST = 3725;

  public static final int DK_ICM_MSG_USERGROUPID_NOTEXIST = 3726;

  public static final int DK_ICM_MSG_USER_DELETE_NOTALLOWED = 3727;

  public static final int DK_ICM_MSG_INVALID_COMPONENT_ID = 3728;

  public static final int DK_ICM_MSG_ATTR_NOT_EXIST = 3729;

  public static final int DK_ICM_MSG_ATTR_CREATION_ERROR = 3730;

  public static final int DK_ICM_MSG_ITEMTYPE_CREATION_ERROR = 3731;

  public static final int DK_ICM_MSG_ITEM_CREATION_ERROR = 3732;

  public static final int DK_ICM_MSG_DELETEOBJERROR = 3733;

  /**
   * ADD_USER_ERROR (3734) through DELETE_USER_FROMGRP_ERROR (3741) are distinct from
   * USER_ADD_FAILED (3824) and USER_UPDATE_FAILED (3804). Code that tests for one of these codes
   * must list each number it cares about.
   */
  public static final int DK_ICM_MSG_ADD_USER_ERROR = 3734;

  public static final int DK_ICM_MSG_UPDATE_USER_ERROR = 3735;

  public static final int DK_ICM_MSG_DELETE_USER_ERROR = 3736;

  public static final int DK_ICM_MSG_ADD_USERGRP_ERROR = 3737;

  public static final int DK_ICM_MSG_UPDATE_USERGRP_ERROR = 3738;

  public static final int DK_ICM_MSG_DELETE_USERGRP_ERROR = 3739;

  public static final int DK_ICM_MSG_ADD_USER_TOGRP_ERROR = 3740;

  public static final int DK_ICM_MSG_DELETE_USER_FROMGRP_ERROR = 3741;

  public static final int DK_ICM_MSG_GETENTITY_ERROR = 3742;

  public static final int DK_ICM_MSG_RC_ALLOC_ERROR = 3743;

  /**
   * The PRIV, PRIVSET, PRIVGROUP and ACL codes from 3744 to 3759 form four blocks of four, each in
   * the order add, delete, update, retrieve. The value is base + 4 × block + step; PRIVGROUP is
   * block 2 and update is step 2, so 3744 + 8 + 2 = 3754, which matches PRIVGROUP_UPDATE_FAILED
   * below.
   */
  public static final int DK_ICM_MSG_PRIV_ADD_FAILED = 3744;

  public static final int DK_ICM_MSG_PRIV_DELETE_FAILED = 3745;

  public static final int DK_ICM_MSG_PRIV_UPDATE_FAILED = 3746;

  public static final int DK_ICM_MSG_PRIV_RETRIEVE_FAILED = 3747;

  public static final int DK_ICM_MSG_PRIVSET_ADD_FAILED = 3748;

  public static final int DK_ICM_MSG_PRIVSET_DELETE_FAILED = 3749;

  public static final int DK_ICM_MSG_PRIVSET_UPDATE_FAILED = 3750;

  public static final int DK_ICM_MSG_PRIVSET_RETRIEVE_FAILED = 3751;

  public static final int DK_ICM_MSG_PRIVGROUP_ADD_FAILED = 3752;

  public static final int DK_ICM_MSG_PRIVGROUP_DELETE_FAILED = 3753;

  public static final int DK_ICM_MSG_PRIVGROUP_UPDATE_FAILED = 3754;

  public static final int DK_ICM_MSG_PRIVGROUP_RETRIEVE_FAILED = 3755;

  public static final int DK_ICM_MSG_ACL_ADD_FAILED = 3756;

  public static final int DK_ICM_MSG_ACL_DELETE_FAILED = 3757;

  public static final int DK_ICM_MSG_ACL_UPDATE_FAILED = 3758;

  public static final int DK_ICM_MSG_ACL_RETRIEVE_FAILED = 3759;

  /**
   * ACL_RULE continues the same add, delete, update, retrieve order as a fifth block, 3760 to
   * 3763. ACL_RULE_ALREADY_EXIST sits apart at 3794.
   */
  public static final int DK_ICM_MSG_ACL_RULE_ADD_FAILED = 3760;

  public static final int DK_ICM_MSG_ACL_RULE_DELETE_FAILED = 3761;

  public static final int DK_ICM_MSG_ACL_RULE_UPDATE_FAILED = 3762;

  public static final int DK_ICM_MSG_ACL_RULE_RETRIEVE_FAILED = 3763;

  /**
   * In-set and in-group membership codes pair already-exists with not-exists: 3764/3765 for
   * PRIVSET and 3766/3767 for PRIVGROUP.
   */
  public static final int DK_ICM_MSG_PRIV_ALREADY_EXIST_IN_PRIVSET = 3764;

  public static final int DK_ICM_MSG_PRIV_NOT_EXIST_IN_PRIVSET = 3765;

  public static final int DK_ICM_MSG_PRIV_ALREADY_EXIST_IN_PRIVGROUP = 3766;

  public static final int DK_ICM_MSG_PRIV_NOT_EXIST_IN_PRIVGROUP = 3767;

  /**
   * The LIST_*_ERROR codes fill 3768 to 3772. LIST_ATTRGROUP_ERROR (3801), LIST_USERS_ERROR (3811)
   * and LIST_ATTR_ERROR (3827) are declared further down.
   */
  public static final int DK_ICM_MSG_LIST_PRIV_ERROR = 3768;

  public static final int DK_ICM_MSG_LIST_PRIVSET_ERROR = 3769;

  public static final int DK_ICM_MSG_LIST_PRIVGROUP_ERROR = 3770;

  public static final int DK_ICM_MSG_LIST_ACL_ERROR = 3771;

  public static final int DK_ICM_MSG_LIST_NLS_ERROR = 3772;

  public static final int DK_ICM_MSG_ACL_USERGROUP_NAME_IS_NULL = 3773;

  /**
   * From 3774 to 3781 the system-defined codes come in delete/update pairs for ACL, PRIV, PRIVSET
   * and PRIVGROUP, so within this run every delete value is even and its update value is the next
   * odd number. The parity does not carry over to later pairs: the USER delete code is 3813, which
   * is odd.
   */
  public static final int DK_ICM_MSG_SYSTEM_DEFINED_ACL_CAN_NOT_BE_DELETED = 3774;

  public static final int DK_ICM_MSG_SYSTEM_DEFINED_ACL_CAN_NOT_BE_UPDATED = 3775;

  public static final int DK_ICM_MSG_SYSTEM_DEFINED_PRIV_CAN_NOT_BE_DELETED = 3776;

  public static final int DK_ICM_MSG_SYSTEM_DEFINED_PRIV_CAN_NOT_BE_UPDATED = 3777;

  public static final int DK_ICM_MSG_SYSTEM_DEFINED_PRIVSET_CAN_NOT_BE_DELETED = 3778;

  public static final int DK_ICM_MSG_SYSTEM_DEFINED_PRIVSET_CAN_NOT_BE_UPDATED = 3779;

  public static final int DK_ICM_MSG_SYSTEM_DEFINED_PRIVGROUP_CAN_NOT_BE_DELETED = 3780;

  public static final int DK_ICM_MSG_SYSTEM_DEFINED_PRIVGROUP_CAN_NOT_BE_UPDATED = 3781;

  /**
   * The ID_NOT_EXIST, NOT_EXIST and ALREADY_EXIST codes each cover PRIV, PRIVSET, PRIVGROUP and
   * ACL in that order, in blocks four apart. For example, PRIVSET_NOT_EXIST is 3783 + 4 = 3787.
   */
  public static final int DK_ICM_MSG_PRIV_ID_NOT_EXIST = 3782;

  public static final int DK_ICM_MSG_PRIVSET_ID_NOT_EXIST = 3783;

  public static final int DK_ICM_MSG_PRIVGROUP_ID_NOT_EXIST = 3784;

  public static final int DK_ICM_MSG_ACL_ID_NOT_EXIST = 3785;

  public static final int DK_ICM_MSG_PRIV_NOT_EXIST = 3786;

  public static final int DK_ICM_MSG_PRIVSET_NOT_EXIST = 3787;

  public static final int DK_ICM_MSG_PRIVGROUP_NOT_EXIST = 3788;

  public static final int DK_ICM_MSG_ACL_NOT_EXIST = 3789;

  public static final int DK_ICM_MSG_PRIV_ALREADY_EXIST = 3790;

  public static final int DK_ICM_MSG_PRIVSET_ALREADY_EXIST = 3791;

  public static final int DK_ICM_MSG_PRIVGROUP_ALREADY_EXIST = 3792;

  public static final int DK_ICM_MSG_ACL_ALREADY_EXIST = 3793;

  public static final int DK_ICM_MSG_ACL_RULE_ALREADY_EXIST = 3794;

  /**
   * PRIV_IN_USE is 3795, while PRIVSET_IN_USE is declared much later at 3997. The two names are
   * not numerically adjacent.
   */
  public static final int DK_ICM_MSG_PRIV_IN_USE = 3795;

  /**
   * The ATTRGROUP membership, existence, delete and list codes fill 3796 to 3801 without a gap.
   */
  public static final int DK_ICM_MSG_ATTR_EXIST_IN_ATTRGROUP = 3796;

  public static final int DK_ICM_MSG_ATTR_NOT_EXIST_IN_ATTRGROUP = 3797;

  public static final int DK_ICM_MSG_ATTRGROUP_NOT_EXIST = 3798;

  public static final int DK_ICM_MSG_ATTRGROUP_ALREADY_EXIST = 3799;

  /**
   * SYSTEM_DEFINED_ATTRGROUP_CAN_NOT_BE_DELETE (3800) and
   * SYSTEM_DEFINED_ATTRGROUP_CAN_NOT_BE_DELETED (3882) have nearly the same name but different
   * values, so a switch or comparison on one does not catch the other.
   */
  public static final int DK_ICM_MSG_SYSTEM_DEFINED_ATTRGROUP_CAN_NOT_BE_DELETE = 3800;

  public static final int DK_ICM_MSG_LIST_ATTRGROUP_ERROR = 3801;

  /**
   * The ACL_USRGRP pair takes 3802 for exists and 3803 for not-exists, the same
   * exists-then-not-exists order as the membership pairs at 3764.
   */
  public static final int DK_ICM_MSG_ACL_USRGRP_EXIST = 3802;

  public static final int DK_ICM_MSG_ACL_USRGRP_NOT_EXIST = 3803;

  /**
   * The USER and USERGROUP codes continue without a gap from 3804 to 3826. Their numbers bear no
   * relation to the earlier USERID_* and *_USER_ERROR codes at 3723–3741.
   */
  public static final int DK_ICM_MSG_USER_UPDATE_FAILED = 3804;

  public static final int DK_ICM_MSG_USERGROUP_ADD_FAILED = 3805;

  public static final int DK_ICM_MSG_USERGROUP_DELETE_FAILED = 3806;

  public static final int DK_ICM_MSG_USERGROUP_UPDATE_FAILED = 3807;

  public static final int DK_ICM_MSG_USERGROUP_RETRIEVE_FAILED = 3808;

  public static final int DK_ICM_MSG_USER_ALREADY_EXIST_IN_GROUP = 3809;

  public static final int DK_ICM_MSG_USER_NOT_EXIST_IN_GROUP = 3810;

  public static final int DK_ICM_MSG_LIST_USERS_ERROR = 3811;

  public static final int DK_ICM_MSG_LIST_USERGROUP_ERROR = 3812;

  /**
   * The system-defined user pairs run delete then update: USER 3813/3814 and USERGROUP 3815/3816.
   * Here the delete values are odd, unlike the ACL and PRIV run that starts at 3774.
   */
  public static final int DK_ICM_MSG_SYSTEM_DEFINED_USER_CAN_NOT_BE_DELETED = 3813;

  public static final int DK_ICM_MSG_SYSTEM_DEFINED_USER_CAN_NOT_BE_UPDATED = 3814;

  public static final int DK_ICM_MSG_SYSTEM_DEFINED_USERGROUP_CAN_NOT_BE_DELETED = 3815;

  public static final int DK_ICM_MSG_SYSTEM_DEFINED_USERGROUP_CAN_NOT_BE_UPDATED = 3816;

  /**
   * These follow the same three-kinds pattern as the block at 3782 but for two subjects, so each
   * kind is 2 apart. For example, USERGROUP_ALREADY_EXIST is 3818 + 2 + 2 = 3822.
   */
  public static final int DK_ICM_MSG_USER_ID_NOT_EXIST = 3817;

  public static final int DK_ICM_MSG_USERGROUP_ID_NOT_EXIST = 3818;

  public static final int DK_ICM_MSG_USER_NOT_EXIST = 3819;

  public static final int DK_ICM_MSG_USERGROUP_NOT_EXIST = 3820;

  public static final int DK_ICM_MSG_USER_ALREADY_EXIST = 3821;

  public static final int DK_ICM_MSG_USERGROUP_ALREADY_EXIST = 3822;

  public static final int DK_ICM_MSG_USER_IN_USE = 3823;

  public static final int DK_ICM_MSG_USER_ADD_FAILED = 3824;

  public static final int DK_ICM_MSG_USER_DELETE_FAILED = 3825;

  public static final int DK_ICM_MSG_USER_RETRIEVE_FAILED = 3826;

  /**
   * LIST_ATTR_ERROR (3827) sits between the user codes and the NLS codes rather than next to the
   * other LIST_* codes at 3768.
   */
  public static final int DK_ICM_MSG_LIST_ATTR_ERROR = 3827;

  /**
   * The NLS_LANGUAGE codes run add, update, delete, list, retrieve from 3828 to 3832. This order
   * differs from the add, delete, update, retrieve order of the privilege blocks, so no one offset
   * rule covers both.
   */
  public static final int DK_ICM_MSG_NLS_LANGUAGE_ADD_FAILED = 3828;

  public static final int DK_ICM_MSG_NLS_LANGUAGE_UPDATE_FAILED = 3829;

  public static final int DK_ICM_MSG_NLS_LANGUAGE_DELETE_FAILED = 3830;

  public static final int DK_ICM_MSG_NLS_LANGUAGE_LIST_FAILED = 3831;

  public static final int DK_ICM_MSG_NLS_LANGUAGE_RETRIEVE_FAILED = 3832;

  public static final int DK_ICM_MSG_NOT_A_SUPPORTED_NLS_LANGUAGE = 3833;

  /**
   * The NLS_KEYWORD codes use the language order without the retrieve step, 3834 to 3837.
   * NOT_A_SUPPORTED_NLS_LANGUAGE at 3833 separates the two groups.
   */
  public static final int DK_ICM_MSG_NLS_KEYWORD_ADD_FAILED = 3834;

  public static final int DK_ICM_MSG_NLS_KEYWORD_UPDATE_FAILED = 3835;

  public static final int DK_ICM_MSG_NLS_KEYWORD_DELETE_FAILED = 3836;

  public static final int DK_ICM_MSG_NLS_KEYWORD_LIST_FAILED = 3837;

  public static final int DK_ICM_MSG_DEFAULT_LANGUAGE_LIST_FAILED = 3838;

  /**
   * The entity membership codes fill 3839 to 3842, first both already-exist codes (ATTR,
   * ATTRGROUP) and then both not-exist codes.
   */
  public static final int DK_ICM_MSG_ATTR_ALREADY_EXIST_IN_ENTITY = 3839;

  public static final int DK_ICM_MSG_ATTRGROUP_ALREADY_EXIST_IN_ENTITY = 3840;

  public static final int DK_ICM_MSG_ATTR_NOT_EXIST_IN_ENTITY = 3841;

  public static final int DK_ICM_MSG_ATTRGROUP_NOT_EXIST_IN_ENTITY = 3842;

  /**
   * Sub-entity, parent-match, link-type-name, collection and DDO codes continue one per value from
   * 3843 to 3849.
   */
  public static final int DK_ICM_MSG_SUB_ENTITY_ALREADY_EXIST = 3843;

  public static final int DK_ICM_MSG_SUB_ENTITY_NOT_EXIST = 3844;

  public static final int DK_ICM_MSG_PARENT_COMPONENT_NOT_MATCH = 3845;

  public static final int DK_ICM_MSG_VALID_LINKTYPENAME_NOT_FOUND = 3846;

  public static final int DK_ICM_MSG_COLLECTION_HAD_NO_VALID_ELEMENTS = 3847;

  public static final int DK_ICM_MSG_DDO_NOT_OF_TYPE_RESOURCE = 3848;

  public static final int DK_ICM_MSG_LINK_NOT_VALID_WITH_DDO_ITEMTYPE = 3849;

  /**
   * No constant in this interface takes 3850. INVALID_LINK_DIRECTION resumes the sequence at 3851.
   */
  public static final int DK_ICM_MSG_INVALID_LINK_DIRECTION = 3851;

  public static final int DK_ICM_MSG_NO_LINKCOLLECTION = 3852;

  public static final int DK_ICM_MSG_RETRIEVELINKS_FAILED = 3853;

  /**
   * INTERNAL_ERROR (3854) sits in the middle of the link codes, between RETRIEVELINKS_FAILED
   * (3853) and LINKUNLINK_FAILED (3855).
   */
  public static final int DK_ICM_MSG_INTERNAL_ERROR = 3854;

  public static final int DK_ICM_MSG_LINKUNLINK_FAILED = 3855;

  public static final int DK_ICM_MSG_PID_NOT_SET = 3856;

  /**
   * KEYWORD codes take 3857 to 3861. Here the system-defined pair comes first (delete 3857, update
   * 3858), ahead of the existence and in-use codes.
   */
  public static final int DK_ICM_MSG_SYSTEM_DEFINED_KEYWORD_CAN_NOT_BE_DELETED = 3857;

  public static final int DK_ICM_MSG_SYSTEM_DEFINED_KEYWORD_CAN_NOT_BE_UPDATED = 3858;

  public static final int DK_ICM_MSG_KEYWORD_NOT_EXIST = 3859;

  public static final int DK_ICM_MSG_KEYWORD_ALREADY_EXIST = 3860;

  public static final int DK_ICM_MSG_KEYWORD_IN_USE = 3861;

  /**
   * LINKTYPE and SEMANTICTYPE share one layout from 3862 to 3873: add/delete/update for each type,
   * then a system-defined delete/update pair for each type, then an ID_NOT_EXIST code for each
   * type.
   */
  public static final int DK_ICM_MSG_LINKTYPE_ADD_FAILED = 3862;

  public static final int DK_ICM_MSG_LINKTYPE_DELETE_FAILED = 3863;

  public static final int DK_ICM_MSG_LINKTYPE_UPDATE_FAILED = 3864;

  public static final int DK_ICM_MSG_SEMANTICTYPE_ADD_FAILED = 3865;

  public static final int DK_ICM_MSG_SEMANTICTYPE_DELETE_FAILED = 3866;

  public static final int DK_ICM_MSG_SEMANTICTYPE_UPDATE_FAILED = 3867;

  public static final int DK_ICM_MSG_SYSTEM_DEFINED_LINKTYPE_CAN_NOT_BE_DELETED = 3868;

  public static final int DK_ICM_MSG_SYSTEM_DEFINED_LINKTYPE_CAN_NOT_BE_UPDATED = 3869;

  public static final int DK_ICM_MSG_SYSTEM_DEFINED_SEMANTICTYPE_CAN_NOT_BE_DELETED = 3870;

  public static final int DK_ICM_MSG_SYSTEM_DEFINED_SEMANTICTYPE_CAN_NOT_BE_UPDATED = 3871;

  public static final int DK_ICM_MSG_LINKTYPE_ID_NOT_EXIST = 3872;

  public static final int DK_ICM_MSG_SEMANTICTYPE_ID_NOT_EXIST = 3873;

  /**
   * ATTR and ATTRGROUP repeat the LINKTYPE/SEMANTICTYPE layout exactly 12 higher. For example,
   * ATTR_UPDATE_FAILED is LINKTYPE_UPDATE_FAILED 3864 + 12 = 3876, and ATTRGROUP_ID_NOT_EXIST is
   * 3873 + 12 = 3885.
   */
  public static final int DK_ICM_MSG_ATTR_ADD_FAILED = 3874;

  public static final int DK_ICM_MSG_ATTR_DELETE_FAILED = 3875;

  public static final int DK_ICM_MSG_ATTR_UPDATE_FAILED = 3876;

  public static final int DK_ICM_MSG_ATTRGROUP_ADD_FAILED = 3877;

  public static final int DK_ICM_MSG_ATTRGROUP_DELETE_FAILED = 3878;

  public static final int DK_ICM_MSG_ATTRGROUP_UPDATE_FAILED = 3879;

  public static final int DK_ICM_MSG_SYSTEM_DEFINED_ATTR_CAN_NOT_BE_DELETED = 3880;

  public static final int DK_ICM_MSG_SYSTEM_DEFINED_ATTR_CAN_NOT_BE_UPDATED = 3881;

  public static final int DK_ICM_MSG_SYSTEM_DEFINED_ATTRGROUP_CAN_NOT_BE_DELETED = 3882;

  public static final int DK_ICM_MSG_SYSTEM_DEFINED_ATTRGROUP_CAN_NOT_BE_UPDATED = 3883;

  public static final int DK_ICM_MSG_ATTR_ID_NOT_EXIST = 3884;

  public static final int DK_ICM_MSG_ATTRGROUP_ID_NOT_EXIST = 3885;

  /**
   * ITEMTYPE (3886–3891) and COMPTYPE (3892–3896) are laid out differently: only ITEMTYPE has a
   * NOT_EXIST code up front, and both ID_NOT_EXIST codes come last at 3897 and 3898. 3899 is not
   * assigned here.
   */
  public static final int DK_ICM_MSG_ITEMTYPE_NOT_EXIST = 3886;

  public static final int DK_ICM_MSG_ITEMTYPE_ADD_FAILED = 3887;

  public static final int DK_ICM_MSG_ITEMTYPE_DELETE_FAILED = 3888;

  public static final int DK_ICM_MSG_ITEMTYPE_UPDATE_FAILED = 3889;

  public static final int DK_ICM_MSG_SYSTEM_DEFINED_ITEMTYPE_CAN_NOT_BE_DELETED = 3890;

  public static final int DK_ICM_MSG_SYSTEM_DEFINED_ITEMTYPE_CAN_NOT_BE_UPDATED = 3891;

  public static final int DK_ICM_MSG_COMPTYPE_ADD_FAILED = 3892;

  public static final int DK_ICM_MSG_COMPTYPE_DELETE_FAILED = 3893;

  public static final int DK_ICM_MSG_COMPTYPE_UPDATE_FAILED = 3894;

  public static final int DK_ICM_MSG_SYSTEM_DEFINED_COMPTYPE_CAN_NOT_BE_DELETED = 3895;

  public static final int DK_ICM_MSG_SYSTEM_DEFINED_COMPTYPE_CAN_NOT_BE_UPDATED = 3896;

  public static final int DK_ICM_MSG_ITEMTYPE_ID_NOT_EXIST = 3897;

  public static final int DK_ICM_MSG_COMPTYPE_ID_NOT_EXIST = 3898;

  /**
   * RM codes fill 3900 to 3907 in the order already-exists, not-exists, in-use, add, update, list,
   * retrieve, delete. The SMS_COLL codes below use the same order 10 higher; for example,
   * SMS_COLL_LIST_FAILED is 3905 + 10 = 3915. 3908 and 3909 are not assigned here.
   */
  public static final int DK_ICM_MSG_RM_ALREADY_EXIST = 3900;

  public static final int DK_ICM_MSG_RM_NOT_EXIST = 3901;

  public static final int DK_ICM_MSG_RM_IN_USE = 3902;

  public static final int DK_ICM_MSG_RM_ADD_FAILED = 3903;

  public static final int DK_ICM_MSG_RM_UPDATE_FAILED = 3904;

  public static final int DK_ICM_MSG_RM_LIST_FAILED = 3905;

  public static final int DK_ICM_MSG_RM_RETRIEVE_FAILED = 3906;

  public static final int DK_ICM_MSG_RM_DELETE_FAILED = 3907;

  public static final int DK_ICM_MSG_SMS_COLL_ALREADY_EXIST = 3910;

  public static final int DK_ICM_MSG_SMS_COLL_NOT_EXIST = 3911;

  public static final int DK_ICM_MSG_SMS_COLL_IN_USE = 3912;

  public static final int DK_ICM_MSG_SMS_COLL_ADD_FAILED = 3913;

  public static final int DK_ICM_MSG_SMS_COLL_UPDATE_FAILED = 3914;

  public static final int DK_ICM_MSG_SMS_COLL_LIST_FAILED = 3915;

  public static final int DK_ICM_MSG_SMS_COLL_RETRIEVE_FAILED = 3916;

  public static final int DK_ICM_MSG_SMS_COLL_DELETE_FAILED = 3917;

  /**
   * The cache-related codes are split up: 3918 (cache off), 3923 (object not found in cache) and
   * 3924 (cache empty), with control-parameter and root-component codes in between.
   */
  public static final int DK_ICM_MSG_CANNOT_USE_GET_METHOD_WHEN_CACHE_IS_OFF = 3918;

  public static final int DK_ICM_MSG_LIST_CTRL_PARM_ERROR = 3919;

  public static final int DK_ICM_MSG_UPDATE_CTRL_PARM_FAILED = 3920;

  /**
   * SHOULD_BE_ROOT_COMPONENT (3921) and CAN_NOT_BE_ROOT_COMPONENT (3922) are adjacent. The view
   * variant SHOULD_BE_ROOT_COMPONENT_VIEW is declared later at 3970.
   */
  public static final int DK_ICM_MSG_SHOULD_BE_ROOT_COMPONENT = 3921;

  public static final int DK_ICM_MSG_CAN_NOT_BE_ROOT_COMPONENT = 3922;

  public static final int DK_ICM_MSG_CANNOT_FIND_OBJECT_FROM_CACHE = 3923;

  public static final int DK_ICM_MSG_CANNOT_USE_GET_METHOD_WHEN_CACHE_IS_EMPTY = 3924;

  /**
   * The XDO_CLASSIFICATION codes use the layout add, delete, update, system-defined delete,
   * system-defined update, ID_NOT_EXIST, from 3925 to 3930. The EVENT_TYPE codes reuse this layout
   * at 3986.
   */
  public static final int DK_ICM_MSG_XDO_CLASSIFICATION_ADD_FAILED = 3925;

  public static final int DK_ICM_MSG_XDO_CLASSIFICATION_DELETE_FAILED = 3926;

  public static final int DK_ICM_MSG_XDO_CLASSIFICATION_UPDATE_FAILED = 3927;

  public static final int DK_ICM_MSG_SYSTEM_DEFINED_XDO_CLASSIFICATION_CAN_NOT_BE_DELETED = 3928;

  public static final int DK_ICM_MSG_SYSTEM_DEFINED_XDO_CLASSIFICATION_CAN_NOT_BE_UPDATED = 3929;

  public static final int DK_ICM_MSG_XDO_CLASSIFICATION_ID_NOT_EXIST = 3930;

  /**
   * The component type index add (3931) and delete (3932) codes are separate from
   * LIST_COMPONENT_TYPE_INDEX_ERROR (3981) and COMPONENT_TYPE_INDEX_NOT_EXIST_IN_COMPONENT (3985).
   */
  public static final int DK_ICM_MSG_COMPONENT_TYPE_INDEX_ADD_FAILED = 3931;

  public static final int DK_ICM_MSG_COMPONENT_TYPE_INDEX_DELETE_FAILED = 3932;

  /**
   * The autolink and cyclic-link codes take 3933 to 3935. FAILED_IN_PARSING_UPDATED_AUTOLINKS is
   * declared much later at 5257.
   */
  public static final int DK_ICM_MSG_RC_SOURCE_NOT_AUTOLINK_ENABLED = 3933;

  public static final int DK_ICM_MSG_RC_CYCLIC_LINK_ERROR = 3934;

  public static final int DK_ICM_MSG_AUTOLINK_ERROR = 3935;

  public static final int DK_ICM_MSG_ACCESS_VIOLATION = 3936;

  public static final int DK_ICM_MSG_NON_RESOURCE_ITEM_TYPE_CANNOT_BE_TEXT_SEARCHABLE = 3937;

  /**
   * These two QL_ codes (3938, 3939) sit far from the other QL_ names in the 5000 and 7000 ranges,
   * so the prefix does not say which range a code is in.
   */
  public static final int DK_ICM_MSG_QL_NOT_CHILD_OF_PARENT = 3938;

  public static final int DK_ICM_MSG_QL_NOT_ROOT = 3939;

  /**
   * The constant carries only the number 3940. Nothing in this interface checks or enforces a
   * length of 15.
   */
  public static final int DK_ICM_MSG_NAME_LENGTH_CANNOT_EXCEED_15_CHARACTERS = 3940;

  public static final int DK_ICM_MSG_NEED_SET_SEQUENCE_NUMBER = 3941;

  public static final int DK_ICM_MSG_LIST_XDO_CLASSIFICATION_ERROR = 3942;

  /**
   * The INGEST_* codes take 3943 to 3948. FILENAME_NOT_SET (3946) breaks into the middle of them
   * without the INGEST_ prefix.
   */
  public static final int DK_ICM_MSG_INGEST_HOSTNAME_NOT_SET = 3943;

  public static final int DK_ICM_MSG_INGEST_USERID_NOT_SET = 3944;

  public static final int DK_ICM_MSG_INGEST_PASSWORD_NOT_SET = 3945;

  public static final int DK_ICM_MSG_FILENAME_NOT_SET = 3946;

  public static final int DK_ICM_MSG_INGEST_PORT_NOT_SET = 3947;

  public static final int DK_ICM_MSG_INGEST_UNKNOWN_PROTOCOL = 3948;

  /**
   * The foreign-key codes skip 3950: the source-attribute pair is 3949 and 3951, and 3952 to 3954
   * follow.
   */
  public static final int DK_ICM_MSG_SRC_ATTR_ALREADY_EXIST_IN_FOREIGN_KEY = 3949;

  public static final int DK_ICM_MSG_SRC_ATTR_NOT_EXIST_IN_FOREIGN_KEY = 3951;

  public static final int DK_ICM_MSG_TGT_ATTR_NOT_EXIST_IN_FOREIGN_KEY = 3952;

  public static final int DK_ICM_MSG_FOREIGN_KEY_NOT_EXIST_IN_ENTITY = 3953;

  public static final int DK_ICM_MSG_FOREIGN_KEY_ALREADY_EXIST_IN_ENTITY = 3954;

  /**
   * ITEMTYPE_VIEW (3955–3961) and COMPTYPE_VIEW (3962–3968) share a seven-code layout: not-exists,
   * add, delete, update, system-defined delete, system-defined update, ID_NOT_EXIST. Each
   * COMPTYPE_VIEW code is the ITEMTYPE_VIEW code + 7; for example, update is 3958 + 7 = 3965.
   */
  public static final int DK_ICM_MSG_ITEMTYPE_VIEW_NOT_EXIST = 3955;

  public static final int DK_ICM_MSG_ITEMTYPE_VIEW_ADD_FAILED = 3956;

  public static final int DK_ICM_MSG_ITEMTYPE_VIEW_DELETE_FAILED = 3957;

  public static final int DK_ICM_MSG_ITEMTYPE_VIEW_UPDATE_FAILED = 3958;

  public static final int DK_ICM_MSG_SYSTEM_DEFINED_ITEMTYPE_VIEW_CAN_NOT_BE_DELETED = 3959;

  public static final int DK_ICM_MSG_SYSTEM_DEFINED_ITEMTYPE_VIEW_CAN_NOT_BE_UPDATED = 3960;

  public static final int DK_ICM_MSG_ITEMTYPE_VIEW_ID_NOT_EXIST = 3961;

  public static final int DK_ICM_MSG_COMPTYPE_VIEW_NOT_EXIST = 3962;

  public static final int DK_ICM_MSG_COMPTYPE_VIEW_ADD_FAILED = 3963;

  public static final int DK_ICM_MSG_COMPTYPE_VIEW_DELETE_FAILED = 3964;

  public static final int DK_ICM_MSG_COMPTYPE_VIEW_UPDATE_FAILED = 3965;

  public static final int DK_ICM_MSG_SYSTEM_DEFINED_COMPTYPE_VIEW_CAN_NOT_BE_DELETED = 3966;

  public static final int DK_ICM_MSG_SYSTEM_DEFINED_COMPTYPE_VIEW_CAN_NOT_BE_UPDATED = 3967;

  public static final int DK_ICM_MSG_COMPTYPE_VIEW_ID_NOT_EXIST = 3968;

  /**
   * COMPTYPE_VIEW_BUILD_ERROR (3969) extends only the COMPTYPE_VIEW block and has no ITEMTYPE_VIEW
   * counterpart.
   */
  public static final int DK_ICM_MSG_COMPTYPE_VIEW_BUILD_ERROR = 3969;

  public static final int DK_ICM_MSG_SHOULD_BE_ROOT_COMPONENT_VIEW = 3970;

  /**
   * Validation codes for defined length, delete-restrict, null unique keys, ICMPID and link
   * validation continue one per value from 3971 to 3975.
   */
  public static final int DK_ICM_MSG_DEFINED_LENGTH_IS_INVALID = 3971;

  public static final int DK_ICM_MSG_DELRESTRICT_VIOLATION = 3972;

  public static final int DK_ICM_MSG_UNIQUE_KEY_NOT_ALLOW_NULL_VALUES = 3973;

  public static final int DK_ICM_MSG_INVALID_ICMPID = 3974;

  public static final int DK_ICM_MSG_SOME_LINKS_FAILED_VALIDATION = 3975;

  /**
   * CONTENTLENGTH_NOT_SET (3976) and REQUIREDPARM_NOT_SET (3977) are followed by a jump to 3980.
   * 3978 and 3979 are not assigned here.
   */
  public static final int DK_ICM_MSG_CONTENTLENGTH_NOT_SET = 3976;

  public static final int DK_ICM_MSG_REQUIREDPARM_NOT_SET = 3977;

  public static final int DK_ICM_MSG_INVALID_RM_RESPONSE = 3980;

  public static final int DK_ICM_MSG_LIST_COMPONENT_TYPE_INDEX_ERROR = 3981;

  /**
   * The three DKLink codes cover the source, target and link-item DDO at 3982, 3983 and 3984.
   */
  public static final int DK_ICM_MSG_SOURCE_DDO_IN_DKLINK_NOT_ALREADY_ADDED_OR_RETRIEVED = 3982;

  public static final int DK_ICM_MSG_TARGET_DDO_IN_DKLINK_NOT_ALREADY_ADDED_OR_RETRIEVED = 3983;

  public static final int DK_ICM_MSG_LINKITEM_DDO_IN_DKLINK_NOT_ALREADY_ADDED_OR_RETRIEVED = 3984;

  public static final int DK_ICM_MSG_COMPONENT_TYPE_INDEX_NOT_EXIST_IN_COMPONENT = 3985;

  /**
   * EVENT_TYPE repeats the XDO_CLASSIFICATION layout 61 higher. For example,
   * EVENT_TYPE_UPDATE_FAILED is 3927 + 61 = 3988, and EVENT_TYPE_ID_NOT_EXIST is 3930 + 61 = 3991.
   */
  public static final int DK_ICM_MSG_EVENT_TYPE_ADD_FAILED = 3986;

  public static final int DK_ICM_MSG_EVENT_TYPE_DELETE_FAILED = 3987;

  public static final int DK_ICM_MSG_EVENT_TYPE_UPDATE_FAILED = 3988;

  public static final int DK_ICM_MSG_SYSTEM_DEFINED_EVENT_TYPE_CAN_NOT_BE_DELETED = 3989;

  public static final int DK_ICM_MSG_SYSTEM_DEFINED_EVENT_TYPE_CAN_NOT_BE_UPDATED = 3990;

  public static final int DK_ICM_MSG_EVENT_TYPE_ID_NOT_EXIST = 3991;

  /**
   * The numeric-bound codes split short and int limits into separate values: 3992 and 3993 for
   * exceeding the maximum, 3994 and 3995 for going below the minimum, and 3996 for a maximum lower
   * than the minimum.
   */
  public static final int DK_ICM_MSG_EXCEED_MAXIMUM_SHORT_VALUE = 3992;

  public static final int DK_ICM_MSG_EXCEED_MAXIMUM_INT_VALUE = 3993;

  public static final int DK_ICM_MSG_LOWER_MINIMUM_SHORT_VALUE = 3994;

  public static final int DK_ICM_MSG_LOWER_MINIMUM_INT_VALUE = 3995;

  public static final int DK_ICM_MSG_MAXIMUM_VALUE_CANNOT_LESS_THAN_MINIMUM_VALUE = 3996;

  public static final int DK_ICM_MSG_PRIVSET_IN_USE = 3997;

  /**
   * The MIME type codes run list, add, update, delete from 3998 to 4001. Unlike most blocks above,
   * list comes first and update comes before delete.
   */
  public static final int DK_ICM_MSG_LIST_MIMETYPES_ERROR = 3998;

  public static final int DK_ICM_MSG_ADD_MIMETYPE_ERROR = 3999;

  public static final int DK_ICM_MSG_UPDATE_MIMETYPE_ERROR = 4000;

  public static final int DK_ICM_MSG_DELETE_MIMETYPE_ERROR = 4001;
  /**
   * The event codes 4002 to 4004 are written without blank lines between them. Spacing has no
   * effect on the values.
   */
  public static final int DK_ICM_MSG_RC_INVALID_EVENTCODE = 4002;
  public static final int DK_ICM_MSG_WRITE_EVENT_FAILED = 4003;
  public static final int DK_ICM_MSG_LIST_EVENT_FAILED = 4004;

  /**
   * ITEMTYPEREL uses the MIME order (list, add, update, delete) 7 higher. For example,
   * ITEMTYPEREL_DELETE_FAILED is 4001 + 7 = 4008.
   */
  public static final int DK_ICM_MSG_LIST_ITEMTYPEREL_FAILED = 4005;
  public static final int DK_ICM_MSG_ITEMTYPEREL_ADD_FAILED = 4006;
  public static final int DK_ICM_MSG_ITEMTYPEREL_UPDATE_FAILED = 4007;
  public static final int DK_ICM_MSG_ITEMTYPEREL_DELETE_FAILED = 4008;

  /**
   * The attribute-group, existence, reference and relation codes continue one per value from 4009
   * to 4017.
   */
  public static final int DK_ICM_MSG_ATTRGROUP_DESCRIPTION_ARE_REQUIRED = 4009;

  public static final int DK_ICM_MSG_ATTR_ALREADY_EXIST = 4010;

  public static final int DK_ICM_MSG_COMPTYPE_ALREADY_EXIST = 4011;

  public static final int DK_ICM_MSG_ITEMTYPE_ALREADY_EXIST = 4012;

  /**
   * NOT_EXIST (4013) has no subject in its name and is a different value from the subject-specific
   * not-exist codes such as ATTR_NOT_EXIST (3729) or ITEMTYPE_NOT_EXIST (3886).
   */
  public static final int DK_ICM_MSG_NOT_EXIST = 4013;

  public static final int DK_ICM_MSG_NEED_BE_REFERENCE_ATTRGROUP = 4014;

  public static final int DK_ICM_MSG_TOTAL_PLACE_SHOULD_BE_LARGER = 4015;

  public static final int DK_ICM_MSG_ITEMTYPE_RELATION_NOT_EXIST_IN_ENTITY = 4016;

  public static final int DK_ICM_MSG_ITEMTYPE_RELATION_ALREADY_EXIST_IN_ENTITY = 4017;

  /**
   * COMPID_NOT_SET (4018) and COMPTYPEID_NOT_SET (4019) stand apart from NEED_SET_COMPTYPE_ID at
   * 4152.
   */
  public static final int DK_ICM_MSG_COMPID_NOT_SET = 4018;

  public static final int DK_ICM_MSG_COMPTYPEID_NOT_SET = 4019;

  /**
   * The move-related codes start here and run through 4031. Source and destination checks
   * (4020–4022) come before the item-type and resource checks (4023–4031).
   */
  public static final int DK_ICM_MSG_SOURCE_OR_DEST_NOT_BASE_TYPE = 4020;

  public static final int DK_ICM_MSG_SOURCE_OR_DEST_NOT_ROOT_COMP = 4021;

  public static final int DK_ICM_MSG_NO_ATTR_TO_MOVE = 4022;

  /**
   * Each of the move restriction codes from 4023 to 4031 is a separate value with no offset
   * pattern among them.
   */
  public static final int DK_ICM_MSG_SOURCE_ITEMTYPE_SHOULD_BE_DOCUMENT_MODEL = 4023;
  public static final int DK_ICM_MSG_TARGET_ITEMTYPE_SHOULD_BE_PART_TYPE = 4024;
  public static final int DK_ICM_MSG_TARGET_ITEMTYPE_SHOULD_BE_SYSTEM_DEFINED = 4025;
  public static final int DK_ICM_MSG_CANT_MOVE_DIFF_CLASSIFICATION = 4026;
  public static final int DK_ICM_MSG_CANT_MOVE_VERSIONED_RESITEM = 4027;
  public static final int DK_ICM_MSG_CANT_MOVE_DIFF_RESTYPE = 4028;
  public static final int DK_ICM_MSG_MUST_HAVE_ONLY1_RESATTRGRP_IN_LOB = 4029;
  public static final int DK_ICM_MSG_CANT_MOVE_RESOURCE_ITEM_YET = 4030;
  public static final int DK_ICM_MSG_CANT_MOVE_SAME_TYPE = 4031;
  /**
   * The 254 exists only in the name of this code. It is the last code before the jump to 4050, and
   * 4033 to 4049 are not assigned here.
   */
  public static final int DK_ICM_MSG_DESCRIPTION_LENGTH_CANNOT_EXCEED_254_CHARACTERS = 4032;


/******************************************
 * Workflow related error messages IDs
 ******************************************/
  public static final int DK_ICM_MSG_CAN_NOT_START_A_PROCESS = 4050;
  /**
   * The workflow action codes continue from 4050 (on the line above) to 4059 and all share the
   * CAN_NOT_ prefix.
   */
  public static final int DK_ICM_MSG_CAN_NOT_END_A_PROCESS = 4051;
  public static final int DK_ICM_MSG_CAN_NOT_CONTINUE_A_PROCESS = 4052;
  public static final int DK_ICM_MSG_CAN_NOT_UPDATE_A_WORKPACKAGE = 4053;
  public static final int DK_ICM_MSG_CAN_NOT_SUSPEND_A_PROCESS = 4054;
  public static final int DK_ICM_MSG_CAN_NOT_RESUME_A_PROCESS = 4055;
  public static final int DK_ICM_MSG_CAN_NOT_GET_WORK = 4056;
  public static final int DK_ICM_MSG_CAN_NOT_GET_WORKLIST = 4057;
  public static final int DK_ICM_MSG_CAN_NOT_GET_ITEM_ROUTING = 4058;
  public static final int DK_ICM_MSG_CAN_NOT_SET_RESUME_LIST = 4059;
  /**
   * The workflow codes jump to 4100 here and then run without a gap to 4111. 4060 to 4099 are not
   * assigned in this interface.
   */
  public static final int DK_ICM_MSG_PROCESS_NAME_NOT_FOUND = 4100;
  public static final int DK_ICM_MSG_START_WORKNODE_NOT_FOUND = 4101;
  public static final int DK_ICM_MSG_WORKNODE_NOT_FOUND = 4102;
  public static final int DK_ICM_MSG_WORKPACKAGE_NOT_FOUND = 4103;
  public static final int DK_ICM_MSG_UPDATE_WORKNODE_ERROR = 4104;
  public static final int DK_ICM_MSG_SET_RESUMETIME_FAILED = 4105;
  public static final int DK_ICM_MSG_INVALID_ACTION_CODE = 4106;
  public static final int DK_ICM_MSG_INVALID_MENU_OR_WORKNODE = 4107;
  public static final int DK_ICM_MSG_SUSPEND_CHECKIN_ERROR = 4108;
  public static final int DK_ICM_MSG_DOCITEMID_NOT_FOUND = 4109;
  public static final int DK_ICM_MSG_DOCITEMTYPEID_NOT_FOUND = 4110;
  public static final int DK_ICM_MSG_WORKLIST_NOT_FOUND = 4111;

  /**
   * The resume, priority and suspend codes take 4112 to 4116. The blank line before them does not
   * mark a change in numbering.
   */
  public static final int DK_ICM_MSG_NO_MATCH_LAST_CHANGED_TIME = 4112;
  public static final int DK_ICM_MSG_RESUMELIST_CLEANUP_FAILED = 4113;
  public static final int DK_ICM_MSG_RESUME_ITEM_FAILED = 4114;
  public static final int DK_ICM_MSG_CHANGEPRIORITY_FAILED = 4115;
  public static final int DK_ICM_MSG_SUSPEND_ITEM_FAILED = 4116;

  /**
   * The route and process validation codes run without a gap from 4117 to 4135, one per value.
   */
  public static final int DK_ICM_MSG_CP_SELF_LOOP_ERROR = 4117;
  public static final int DK_ICM_MSG_SUSBYITEM_REQUIRES_FOLDER = 4118;
  public static final int DK_ICM_MSG_SOURCE_DEST_SAME = 4119;
  public static final int DK_ICM_MSG_DUPLICATE_ROUTE_LIST_ENTRY = 4120;
  public static final int DK_ICM_MSG_DISCONNECT_ROUTE_LIST_ENTRY = 4121;
  public static final int DK_ICM_MSG_TWO_START_NODES = 4122;
  public static final int DK_ICM_MSG_EMPTY_ROUTING_TABLE = 4123;
  public static final int DK_ICM_MSG_NO_END_NODE = 4124;
  public static final int DK_ICM_MSG_DUPLICATE_SELECTION_NAME = 4125;
  public static final int DK_ICM_MSG_NODE_NAME_EMPTY = 4126;
  public static final int DK_ICM_MSG_SELECTION_NAME_EMPTY = 4127;
  public static final int DK_ICM_MSG_TWO_BRANCHES_OUT_FROM_COLL_POINT = 4128;
  public static final int DK_ICM_MSG_DANGLING_NODE = 4129;
  public static final int DK_ICM_MSG_SELF_LOOPING_FOR_COLL_POINT = 4130;
  public static final int DK_ICM_MSG_NO_INTERMEDIATE_NODE = 4131;
  public static final int DK_ICM_MSG_RESERVED_WORD = 4132;
  public static final int DK_ICM_MSG_PROCESS_IN_USE = 4133;
  public static final int DK_ICM_MSG_WORKNODE_IN_USE = 4134;
  /**
   * EMPTY_WORK_LIST (4135) is the last consecutive workflow code. The naming codes resume at 4150.
   */
  public static final int DK_ICM_MSG_EMPTY_WORK_LIST = 4135;

  /**
   * The name and identifier rule codes take 4150 to 4154. 4136 to 4149 are not assigned here.
   */
  public static final int DK_ICM_MSG_INVALID_CHARACTER_IN_NAME = 4150;
  public static final int DK_ICM_MSG_NEED_SET_ITEMTYPE_ID = 4151;
  public static final int DK_ICM_MSG_NEED_SET_COMPTYPE_ID = 4152;
  public static final int DK_ICM_MSG_IDENTIFIER_SHOULD_BEGIN_WITH_A_LETTER = 4153;
  public static final int DK_ICM_MSG_NEED_SET_PRECISION_FOR_DECIMAL = 4154;


  /**
   * The reserved-name and view codes start at 4160 and run to 4165. 4155 to 4159 are not assigned
   * here.
   */
  public static final int DK_ICM_MSG_COMPTYPE_SHOULD_BE_UNIQUE_IN_ITEMTYPE_VIEW = 4160;
  public static final int DK_ICM_MSG_CAN_NOT_USE_SYSTEM_RESERVED_COMPTYPE = 4161;
  public static final int DK_ICM_MSG_CAN_NOT_USE_SYSTEM_RESERVED_ATTRIBUTE = 4162;
  public static final int DK_ICM_MSG_CAN_NOT_DELETE_BASE_VIEW = 4163;
  public static final int DK_ICM_MSG_NEED_DEFINE_ICMROOT_VARIABLE = 4164;
  public static final int DK_ICM_MSG_PART_ITEMTYPE_CANT_HAVE_CHILD_COMP = 4165;

  /**
   * DOMAIN_NOT_EXIST is 4169. 4166 to 4168 are not assigned here.
   */
  public static final int DK_ICM_MSG_DOMAIN_NOT_EXIST = 4169;

  /**
   * The domain codes come in add/remove pairs, first for PRIVSET (4170/4171) and then for ACL
   * (4172/4173).
   */
  public static final int DK_ICM_MSG_ADD_DOMAIN_PRIVSET_FAILED = 4170;
  public static final int DK_ICM_MSG_REMOVE_DOMAIN_PRIVSET_FAILED = 4171;
  public static final int DK_ICM_MSG_ADD_DOMAIN_ACL_FAILED = 4172;
  public static final int DK_ICM_MSG_REMOVE_DOMAIN_ACL_FAILED = 4173;

  /**
   * At 4174 this is the highest code below the 5000 range. The next value in source is 5000,
   * declared on the line above.
   */
  public static final int DK_ICM_MSG_NON_SUPER_USER_WITH_SUPER_PRIVSET = 4174;

/******************************************
 * Query Language Exception related error IDs
 ******************************************/
  public static final int DK_ICM_MSG_QL_SORTBY_SET = 5000;
  /**
   * Inside the Query Language banner, the codes run without a gap from 5000 (on the line above) to
   * QL_PARSER at 5020.
   */
  public static final int DK_ICM_MSG_QL_RESULT_COMP = 5001;
  public static final int DK_ICM_MSG_QL_INTERNAL = 5002;
  public static final int DK_ICM_MSG_QL_LOGICAL_SET = 5003;
  public static final int DK_ICM_MSG_QL_INTER_EXCEPT = 5004;
  public static final int DK_ICM_MSG_QL_SET = 5005;
  public static final int DK_ICM_MSG_QL_ONE_ARITH = 5006;
  public static final int DK_ICM_MSG_QL_NOT_ARITH = 5007;
  public static final int DK_ICM_MSG_QL_LIT_PRED = 5008;
  public static final int DK_ICM_MSG_QL_COMP_CONTEXT = 5009;
  public static final int DK_ICM_MSG_QL_ROOT_PARENT = 5010;
  public static final int DK_ICM_MSG_QL_GENERIC = 5011;
  public static final int DK_ICM_MSG_QL_CONTEXT_REQUIRED = 5012;
  public static final int DK_ICM_MSG_QL_ATTR_COMP = 5013;
  public static final int DK_ICM_MSG_QL_ATTR_DEREF = 5014;
  public static final int DK_ICM_MSG_QL_TIE_SYNTAX = 5015;
  public static final int DK_ICM_MSG_QL_STRING_LIT = 5016;
  public static final int DK_ICM_MSG_QL_PRED_ARITH = 5017;
  public static final int DK_ICM_MSG_QL_COMPARE_COMP = 5018;
  public static final int DK_ICM_MSG_QL_ATTR_WILD = 5019;
  /**
   * QL_PARSER (5020) ends this banner. The Miscellaneous banner continues at 5021 with no
   * unassigned number in between.
   */
  public static final int DK_ICM_MSG_QL_PARSER = 5020;
/**************************************************************************************
 * Miscellaneous Error messages
 **************************************************************************************/
  public static final int DK_ICM_MSG_UNSUPPORTED_HANDLE = 5021;
  /**
   * The miscellaneous codes continue from 5021 to 5026, ending with BAD_HTTP_RESPONSE.
   */
  public static final int DK_ICM_MSG_COMPILED_ACL_LIST_ERROR = 5022;
  public static final int DK_ICM_MSG_CANNOT_UPDATE_WITHOUT_A_PART = 5023;
  public static final int DK_ICM_MSG_PARSING_XMLRESPONSE_FAILED = 5024;
  public static final int DK_ICM_MSG_STORE_OBJECT_FAILED = 5025;
  public static final int DK_ICM_MSG_BAD_HTTP_RESPONSE = 5026;
/******************************************
 * LDAP protocol errors
 ******************************************/
  public static final int DK_ICM_LDAP_PROTOCOL_ERROR = 5027;
  /**
   * The LDAP codes under this banner run from 5027 (on the line above) to LDAP_OTHER at 5044.
   * Their names use DK_ICM_LDAP_ rather than DK_ICM_MSG_.
   */
  public static final int DK_ICM_LDAP_TIMELIMIT_EXCEEDED = 5028;
  public static final int DK_ICM_LDAP_SIZELIMIT_EXCEEDED = 5029;
  public static final int DK_ICM_LDAP_AUTH_NOT_SUPPORTED = 5030;
  public static final int DK_ICM_LDAP_STRONG_AUTH_REQUIRED = 5031;
  public static final int DK_ICM_LDAP_NO_SUCH_ATTRIBUTE = 5032;
  public static final int DK_ICM_LDAP_INVALID_SYNTAX = 5033;
  public static final int DK_ICM_LDAP_NO_SUCH_OBJECT = 5034;
  public static final int DK_ICM_LDAP_INVALID_DN_SYNTAX = 5035;
  public static final int DK_ICM_LDAP_INAPPROPRIATE_AUTH = 5036;
  public static final int DK_ICM_LDAP_INVALID_CREDENTIALS = 5037;
  public static final int DK_ICM_LDAP_INSUFFICIENT_ACCESS = 5038;
  public static final int DK_ICM_LDAP_BUSY = 5039;
  public static final int DK_ICM_LDAP_UNAVAILABLE = 5040;
  public static final int DK_ICM_LDAP_SERVER_DOWN = 5041;
  public static final int DK_ICM_LDAP_AUTH_UNKNOWN = 5042;
  public static final int DK_ICM_LDAP_TYPE_OR_VALUE_EXISTS = 5043;
  /**
   * LDAP_OTHER (5044) is the last code inside the LDAP banner. LDAP_UNKNOWN_HOST at 5045 is
   * declared after the closing banner but uses the same prefix.
   */
  public static final int DK_ICM_LDAP_OTHER = 5044;
/******************************************
 * End of LDAP protocol errors
 ******************************************/
  public static final int DK_ICM_LDAP_UNKNOWN_HOST = 5045;
  /**
   * The document-model and transaction codes take 5046 to 5048. 5049 is not assigned here, and the
   * next code is 5050.
   */
  public static final int DK_ICM_MSG_ICM_DOC_MODEL_UNSUPPORTED_OPTION = 5046;
  public static final int DK_ICM_MSG_ICM_DOC_MODEL_NOT_VALID_ICM_FOLDER = 5047;
  public static final int DK_ICM_MSG_NOT_ALLOWED_IN_TRANSACTION = 5048;
  /**
   * These query and ACL-binding codes (5050–5053) sit before the Query Language Exceptions banner,
   * although their numbers lead straight into it.
   */
  public static final int DK_ICM_MSG_RC_QL_SQL_ERROR = 5050;
  public static final int DK_ICM_MSG_RC_INVALID_ACLBINDING = 5051;
  public static final int DK_ICM_MSG_RC_QL_OPERAND_TYPE_MISMATCH = 5052;
  public static final int DK_ICM_MSG_RC_QL_UNEXPECTED_SERVER_ERROR = 5053;

/**************************************************************************************
 * Query Language Exceptions
 **************************************************************************************/
  public static final int DK_ICM_MSG_RC_QL_FUNCTION_PARM_ERROR = 5054;
  /**
   * The banner's codes continue one per value from 5054 (on the line above) to 5065, including
   * item, version and LS codes that do not carry a QL prefix.
   */
  public static final int DK_ICM_MSG_RC_QL_TIE_NOT_STARTED = 5055;
  public static final int DK_ICM_MSG_RC_QL_DB_NOT_ENABLED_FOR_TEXT = 5056;
  public static final int DK_ICM_MSG_RC_QL_NOT_TEXT_SEARCHABLE = 5057;
  public static final int DK_ICM_MSG_RC_REGEN_ACCESS_MODULE = 5058;
  /**
   * ITEM_ID_NOT_FOUND (5059) is a different value from RC_ITEM_ID_NOT_FOUND (3626). The two are
   * not interchangeable in a comparison.
   */
  public static final int DK_ICM_MSG_ITEM_ID_NOT_FOUND = 5059;
  public static final int DK_ICM_MSG_VERSION_ID_NOT_FOUND = 5060;
  public static final int DK_ICM_MSG_UPDATEITEM_LS_ERR = 5061;
  public static final int DK_ICM_MSG_RETRIEVEITEM_LS_ERR = 5062;
  public static final int DK_ICM_MSG_DELETEITEM_LS_ERR = 5063;
  public static final int DK_ICM_MSG_CREATETEM_LS_ERR = 5064;
  public static final int DK_ICM_MSG_DATATYPEMISMATCH_ERR = 5065;
/**************************************************************************************
 * End of Query Language Exceptions
 **************************************************************************************/
/****************************************************************************
 * WorkFlow exceptions
 ****************************************************************************/
  public static final int DK_ICM_MSG_WORKFLOW_USER_NOT_EXIST = 5100;
  /**
   * The WorkFlow banner runs from 5100 (on the line above) to 5124 with gaps: 5108–5109, 5112–5114
   * and 5116–5119 are not assigned here.
   */
  public static final int DK_ICM_MSG_WORKFLOW_USER_ALREADY_EXIST = 5101;
  public static final int DK_ICM_MSG_WORKFLOW_ROLE_NOT_EXIST = 5102;
  public static final int DK_ICM_MSG_WORKFLOW_ROLE_ALREADY_EXIST = 5103;
  public static final int DK_ICM_MSG_WORKFLOW_SERVICE_NOT_AVAILABLE = 5104;
  public static final int DK_ICM_MSG_WORKFLOW_SERVICE_NOT_CONNECTED = 5105;
  /**
   * ITEM_STATE_LOAD_PENDING (5106) and RM_CONNECTION_FAILED (5107) fall inside the WorkFlow banner
   * even though their names carry no workflow prefix.
   */
  public static final int DK_ICM_MSG_ITEM_STATE_LOAD_PENDING = 5106;
  public static final int DK_ICM_MSG_RM_CONNECTION_FAILED = 5107;
  /**
   * UPDATE_ITEM_TYPE_NOT_ALLOWED (5110) and UPDATE_ATTR_NOT_ALLOWED (5111) resume the sequence
   * after the gap at 5108.
   */
  public static final int DK_ICM_MSG_UPDATE_ITEM_TYPE_NOT_ALLOWED = 5110;
  public static final int DK_ICM_MSG_UPDATE_ATTR_NOT_ALLOWED = 5111;
  public static final int DK_ICM_MSG_NO_ATTR_DEFINED_IN_VIEW = 5115;
  public static final int DK_ICM_MSG_NOT_SUPPORT_FLOAT_DATA_TYPE = 5120;
  public static final int DK_ICM_MSG_DATA_TYPE_IS_NOT_SUPPORTED = 5121;
  public static final int DK_ICM_MSG_LIST_USERS_IN_GROUP_ERROR = 5122;
  public static final int DK_ICM_MSG_LIST_GROUPS_FOR_USER_ERROR = 5123;
  /**
   * This line is written without spaces around the equals sign. That does not change the value,
   * 5124, which is the last code in the WorkFlow banner.
   */
  public static final int DK_ICM_MSG_USERGROUP_IN_USE=5124;
/****************************************************************************
 * End of WorkFlow Exceptions
 ****************************************************************************/
  public static final int DK_ICM_MSG_ICM_INVALID_CHILD_PROJECTION = 5130;
  /**
   * ATTR_NOT_IN_COMP (5131) follows INVALID_CHILD_PROJECTION (5130). 5125 to 5129 are not assigned
   * in this interface.
   */
  public static final int DK_ICM_MSG_ATTR_NOT_IN_COMP = 5131;


/******************************************
 * Link protocol errors
 ******************************************/
public static final int DK_ICM_MSG_LINKUNLINK_FAILED_RC_INVALID_PARAMETER = 5132;
/**
 * The combined link codes run from 5132 (on the line above) to 5138. Each has its own value with
 * no arithmetic link to LINKUNLINK_FAILED (3855), RETRIEVELINKS_FAILED (3853) or the RC_ codes
 * whose names they join.
 */
public static final int DK_ICM_MSG_LINKUNLINK_FAILED_RC_UNEXPECTED_SQL_ERROR = 5133;
public static final int DK_ICM_MSG_LINKUNLINK_FAILED_RC_INVALID_LINK_TYPE_CODE = 5134;
public static final int DK_ICM_MSG_LINKUNLINK_FAILED_RC_INVALID_ACTION = 5135;
public static final int DK_ICM_MSG_RETRIEVELINKS_FAILED_RC_INVALID_PARAMETER = 5136;
public static final int DK_ICM_MSG_RETRIEVELINKS_FAILED_RC_ALLOC_ERROR = 5137;
public static final int DK_ICM_MSG_RETRIEVELINKS_FAILED_RC_UNEXPECTED_SQL_ERROR = 5138;
/**
 * The source and target checks for links take 5139 to 5145 and close the link banner. The banner's
 * codes are not indented like the rest, which has no effect on them.
 */
public static final int DK_ICM_MSG_LINK_SOURCE_NOT_ROOT = 5139;
public static final int DK_ICM_MSG_LINK_TARGET_NOT_ROOT = 5140;
public static final int DK_ICM_MSG_LINK_SOURCE_NULL = 5141;
public static final int DK_ICM_MSG_LINK_TARGET_NULL = 5142;
public static final int DK_ICM_MSG_LINK_SOURCE_EQUALS_TARGET = 5143;
public static final int DK_ICM_MSG_LINK_TYPE_NAME_NOT_SPECIFIED = 5144;
public static final int DK_ICM_MSG_LINK_SOURCE_NOT_FOLDER_FOR_DKFOLDER = 5145;
/******************************************
 * End of link protocol errors
 ******************************************/

/******************************************
 * Simple Migration Service error messages
 * 5160~5180
 ******************************************/
  public static final int DK_ICM_MSG_SMS_OPEN_CONNECTION_TO_RM_FAILED = 5160;
  /**
   * The banner gives 5160~5180, but only 5160 to 5168 and 5175 to 5180 are assigned. 5169 to 5174
   * are not used by any constant here.
   */
  public static final int DK_ICM_MSG_SMS_GET_CONNECTION_OUTPUT_STREAM_TO_RM_FAILED = 5161;
  public static final int DK_ICM_MSG_SMS_REQUEST_FAILED = 5162;
  public static final int DK_ICM_MSG_SMS_GET_RESPONSE_CODE_FAILED = 5163;
  public static final int DK_ICM_MSG_SMS_GET_RESPONSE_WITH_ERROR = 5164;
  public static final int DK_ICM_MSG_SMS_LOGON_OR_CREDENTIAL_REFRESH_REQUIRED = 5165;
  public static final int DK_ICM_MSG_SMS_INVALID_SERVER_TYPE_SPECIFIED = 5166;
  public static final int DK_ICM_MSG_SMS_INVALID_MEDIA_TYPE_SPECIFIED = 5167;
  public static final int DK_ICM_MSG_SMS_INVALID_SERVER_PROTOCOL_SPECIFIED = 5168;
  /**
   * SMS_NO_OBJECT_NAME resumes the migration codes at 5175, after the unassigned 5169–5174.
   */
  public static final int DK_ICM_MSG_SMS_NO_OBJECT_NAME = 5175;
  public static final int DK_ICM_MSG_SMS_VALUE_FOR_TIME_OR_DATE_OUT_OF_RANGE = 5176;
  public static final int DK_ICM_MSG_SMS_NO_ACCESS_DATA_SPECIFIED = 5177;
  public static final int DK_ICM_MSG_SMS_NO_RM_SPECIFIED = 5178;
  public static final int DK_ICM_MSG_SMS_NO_USERID_SPECIFIED = 5179;
  public static final int DK_ICM_MSG_SMS_NO_PASSWORD_SPECIFIED = 5180;
/******************************************
 * End of Simple Migration Service error messages
 ******************************************/

  public static final int DK_ICM_MSG_ATTRGROUP_CANNOT_BE_UPDATED = 5190;
  /**
   * The ATTRGROUP and ATTR update/delete codes take 5190 to 5193, separate from the system-defined
   * variants at 3880–3883. CANNOT_USE_GET_METHOD (5194) differs from the cache-specific codes 3918
   * and 3924.
   */
  public static final int DK_ICM_MSG_ATTRGROUP_CANNOT_BE_DELETED = 5191;
  public static final int DK_ICM_MSG_ATTR_CANNOT_BE_UPDATED = 5192;
  public static final int DK_ICM_MSG_ATTR_CANNOT_BE_DELETED = 5193;
  public static final int DK_ICM_MSG_CANNOT_USE_GET_METHOD = 5194;
  public static final int DK_ICM_MSG_EXCEED_MAXIAM_TABLE_SIZE = 5195;
  public static final int DK_ICM_MSG_ONLY_STRING_DATA_TYPE_CAN_BE_TEXT_SEARCHABLE = 5196;

/******************************************
 * TIE error messages
 ******************************************/
  public static final int DK_ICM_MSG_TIE_INDEX_DEF_ERROR = 5200;
  /**
   * The TIE codes run from 5200 (on the line above) to 5203.
   */
  public static final int DK_ICM_MSG_TIE_USERID_PW_NULL_ERROR = 5201;
  public static final int DK_ICM_MSG_TIE_USERID_PW_EXPIRED_ERROR = 5202;
  public static final int DK_ICM_MSG_TIE_USERID_PW_INVALID_ERROR = 5203;
/******************************************
 * End of TIE error messages
 ******************************************/
  public static final int DK_ICM_MSG_INVALID_COMP_TYPE_FOR_TS_UPDATE_ERROR = 5204;
  public static final int DK_ICM_MSG_TEXT_INDEX_DEF_ERROR = 5205;

/******************************************
 * Text Search errors
 * 5206-5207
 ******************************************/
  public static final int DK_ICM_MSG_DB_NOT_ENABLED_FOR_TS = 5206;
  /**
   * The spacing before the value is only layout. DB_TIE_NOT_STARTED (5207) is a separate value
   * from RC_QL_TIE_NOT_STARTED (5055).
   */
  public static final int DK_ICM_MSG_DB_TIE_NOT_STARTED            = 5207;

/******************************************
 * Replica and validation error messages
 * 5210~5249
 ******************************************/
  public static final int DK_ICM_MSG_REPLICA_ALREADY_EXIST           = 5210;
  /**
   * The banner's range 5210~5249 is fully taken: every value from 5210 (on the line above) to 5249
   * has exactly one constant, so a new code of this kind needs a number outside the banner's
   * range.
   */
  public static final int DK_ICM_MSG_REPLICA_NOT_EXIST               = 5211;
  public static final int DK_ICM_MSG_REPLICA_RETRIEVE_FAILED         = 5212;
  public static final int DK_ICM_MSG_REPLICA_ADD_FAILED              = 5213;
  public static final int DK_ICM_MSG_REPLICA_DELETE_FAILED           = 5214;
  public static final int DK_ICM_MSG_REPLICA_LIST_FAILED             = 5215;
  public static final int DK_ICM_MSG_REPLICA_IN_USE                  = 5216;
  public static final int DK_ICM_MSG_TIMESTAMP_CANNOT_BE_NULL        = 5217;
  public static final int DK_ICM_MSG_ATTR_DATA_CANNOT_BE_NULL        = 5218;
  /**
   * The ATTR_DATA_NOT_* codes give each expected data type its own value from 5219 to 5228. The
   * date, time and timestamp checks are 5224, 5225 and 5226.
   */
  public static final int DK_ICM_MSG_ATTR_DATA_NOT_INTEGER_TYPE      = 5219;
  public static final int DK_ICM_MSG_ATTR_DATA_NOT_SHORT_TYPE        = 5220;
  public static final int DK_ICM_MSG_ATTR_DATA_NOT_FLOAT_TYPE        = 5221;
  public static final int DK_ICM_MSG_ATTR_DATA_NOT_DECIMAL_TYPE      = 5222;
  public static final int DK_ICM_MSG_ATTR_DATA_NOT_DOUBLE_TYPE       = 5223;
  public static final int DK_ICM_MSG_ATTR_DATA_NOT_CORRECT_DATE_TYPE = 5224;
  public static final int DK_ICM_MSG_ATTR_DATA_NOT_CORRECT_TIME_TYPE = 5225;
  public static final int DK_ICM_MSG_ATTR_DATA_NOT_CORRECT_TIMESTAMP_TYPE = 5226;
  public static final int DK_ICM_MSG_ATTR_DATA_NOT_BINARY_TYPE       = 5227;
  public static final int DK_ICM_MSG_ATTR_DATA_NOT_STRING_TYPE       = 5228;
  public static final int DK_ICM_MSG_COMP_NOT_IN_DKCHILDCOLLECTION   = 5229;
  /**
   * CARDINALITY_EXCEEDS_LIMITS (5230) and CARDINALITY_AND_NUM_OF_COMPS_DONT_MATCH (5231) differ
   * from CHILD_CARDINALITY_OUTSIDE_MIN_MAX (5247) and from RC_COMPONENT_CARDINALITY_ERROR (3696).
   */
  public static final int DK_ICM_MSG_CARDINALITY_EXCEEDS_LIMITS      = 5230;
  public static final int DK_ICM_MSG_CARDINALITY_AND_NUM_OF_COMPS_DONT_MATCH   = 5231;
  public static final int DK_ICM_MSG_OBJECTNAME_IN_DDO_DOESNT_MATCH_ITEMTYPE = 5232;
  public static final int DK_ICM_MSG_NOT_ROOT_ENTITYNAME             = 5233;
  public static final int DK_ICM_MSG_IS_NOT_ITNAME_OR_CTNAME         = 5234;
  public static final int DK_ICM_MSG_COMPONENT_NOT_LISTED_IN_PROJ_LIST = 5235;
  public static final int DK_ICM_MSG_PROJ_LIST_CONTAINS_DIFF_COMP_PATH = 5236;
  public static final int DK_ICM_MSG_ATTRSIZE_OUT_OF_BOUNDS          = 5237;
  public static final int DK_ICM_MSG_NO_COMPID_ZERO_CARDINALITY      = 5238;
  public static final int DK_ICM_MSG_SYS_ATTRS_OR_USER_ATTRS_MUST_BE_SET = 5239;
  public static final int DK_ICM_MSG_DDO_CANNOT_BE_NULL_FOR_RETRIEVE       = 5240;
  public static final int DK_ICM_MSG_OBJECTTYPE_NOT_SET_IN_PID       = 5241;
  public static final int DK_ICM_MSG_UPDATE_CTID_MISMATCH            = 5242;
  public static final int DK_ICM_MSG_NO_PARENTDDO_REF                = 5243;
  public static final int DK_ICM_MSG_PRIV_NAME_NULL                  = 5244;
  public static final int DK_ICM_MSG_PROPERTY_ID_IS_NULL             = 5245;
  public static final int DK_ICM_MSG_ATTRGROUP_MEMBERNAME_NULL       = 5246;
  public static final int DK_ICM_MSG_CHILD_CARDINALITY_OUTSIDE_MIN_MAX = 5247;
  public static final int DK_ICM_MSG_EXTERNAL_TABLE_ALREADY_EXISTS = 5248;
  public static final int DK_ICM_MSG_COMPTYPE_ALREADY_EXISTS_CANT_SET_TABLE = 5249;

/******************************************
 * Simple Storage Management errors
 ******************************************/
  public static final int DK_ICM_MSG_INVALID_SMS_COLL                      = 5250;
  /**
   * The codes under this banner run from 5250 (on the line above) to 5262 without a gap, covering
   * more than storage; QL_TEXT_SEARCH_STRING_EMPTY and INVALID_USER_TOKEN are examples.
   */
  public static final int DK_ICM_MSG_FEATURE_NOT_SUPPORTED                 = 5251;
  public static final int DK_ICM_MSG_IO_ERROR                              = 5252;
  public static final int DK_ICM_MSG_QL_TEXT_SEARCH_STRING_EMPTY           = 5253;
  public static final int DK_ICM_MSG_DELETE_FAIL_ADMIN_DOMAIN_NOT_EMPTY    = 5254;
  public static final int DK_ICM_MSG_USERNAME_NOT_SPECIFIED                = 5255;
  public static final int DK_ICM_MSG_PLINKCRUDICM_INCONSISTENT_NUM_LINKITEMS = 5256;
  /**
   * This code alone drops the MSG_ segment, which the other codes under this banner carry. The
   * name difference has no effect on its value, 5257.
   */
  public static final int DK_ICM_FAILED_IN_PARSING_UPDATED_AUTOLINKS     = 5257;
  public static final int DK_ICM_MSG_CAN_NOT_DELETE_ITEMTYPE_WITH_ITEM_PRESENT = 5258;
  public static final int DK_ICM_MSG_DB_USER_NOT_AUTHORIZED  = 5259;
  public static final int DK_ICM_MSG_INVALID_USER_TOKEN  = 5260;
  public static final int DK_ICM_MSG_TIE_NOT_INSTALLED  = 5261;
  public static final int DK_ICM_MSG_ILLEGAL_ACTION_IN_CALLBACK_THREAD = 5262;
/******************************************
 * End of Simple Storage Management error messages
 ******************************************/

/******************************************
 * Query language errors
 * 5263~5273
 ******************************************/
  public static final int DK_ICM_MSG_QL_INVALID_QUERY_SYNTAX                   = 5263;
  /**
   * The query language codes run from 5263 (on the line above) to 5273, matching the range the
   * banner gives.
   */
  public static final int DK_ICM_MSG_QL_ERROR_PARSING_QUERY                    = 5264;
  public static final int DK_ICM_MSG_QL_EMPTY_OR_NULL_QUERY_STRING             = 5265;
  public static final int DK_ICM_MSG_QL_ESCAPE_CLAUSE_WITH_WRONG_OPERATOR      = 5266;
  public static final int DK_ICM_MSG_QL_INVALID_VALUE_FOR_ESCAPE_CLAUSE        = 5267;
  public static final int DK_ICM_MSG_QL_DKCQEXPR_IS_NULL                       = 5268;
  public static final int DK_ICM_MSG_QL_DKQTERM_TEXT_SEARCH_VALUE_IS_NULL      = 5269;
  public static final int DK_ICM_MSG_QL_INTERNAL_BACKWARD_REFERENCE            = 5270;
  public static final int DK_ICM_MSG_QL_INVALID_USAGE_BACKWARD_REFERENCE       = 5271;
  public static final int DK_ICM_MSG_QL_INTERNAL_FORWARD_REFERENCE             = 5272;
  public static final int DK_ICM_MSG_QL_INVALID_USAGE_FORWARD_REFERENCE        = 5273;
/******************************************
 * End of query language errors
 ******************************************/

  public static final int DK_ICM_MSG_ERROR_CREATE_DIR_FILE = 5357;
  /**
   * The attribute limit codes run from 5387 to 5390, directly after the Windows error codes that
   * end at 5386, although those are declared further down in source.
   */
  public static final int DK_ICM_MSG_NUMERIC_ATTR_VALUE_VOILATES_MAX = 5387;
  public static final int DK_ICM_MSG_NUMERIC_ATTR_VALUE_VOILATES_MIN = 5388;
  public static final int DK_ICM_MSG_STRING_ATTR_VALUE_VOILATES_MAXLEN = 5389;
  public static final int DK_ICM_MSG_STRING_ATTR_VALUE_VOILATES_MINLEN = 5390;

  /**
   * RESOURCE_CONTENT_RANGE_ERROR (5400) and RM_NOT_RESPONDING (5410) sit alone in their tens. 5391
   * to 5399 and 5401 to 5409 are not assigned here.
   */
  public static final int DK_ICM_MSG_RESOURCE_CONTENT_RANGE_ERROR = 5400;

  public static final int DK_ICM_MSG_RM_NOT_RESPONDING = 5410;

  /******************************************
   * Windows sockets errors
   ******************************************/
  public static final int    DK_ICM_MSG_WSAEINTR     =    5300;
  /**
   * The Windows socket codes run from 5300 (on the line above) to 5350 without a gap, numerically
   * below the codes declared just before them. This is a clear case where source order and numeric
   * order part ways.
   */
  public static final int    DK_ICM_MSG_WSAEBADF     =    5301;
  public static final int    DK_ICM_MSG_WSAEACCES    =    5302;
  public static final int    DK_ICM_MSG_WSAEFAULT    =    5303;
  public static final int    DK_ICM_MSG_WSAEINVAL    =    5304;
  public static final int    DK_ICM_MSG_WSAEMFILE    =    5305;
  /**
   * The alignment of the equals sign changes from line to line in this block. That is only
   * spacing; each value is still one above the previous line.
   */
  public static final int    DK_ICM_MSG_WSAEWOULDBLOCK    =   5306;
  public static final int    DK_ICM_MSG_WSAEINPROGRESS    =   5307;
  public static final int    DK_ICM_MSG_WSAEALREADY       =   5308;
  public static final int    DK_ICM_MSG_WSAENOTSOCK       =   5309;
  public static final int    DK_ICM_MSG_WSAEDESTADDRREQ   =   5310;
  public static final int    DK_ICM_MSG_WSAEMSGSIZE       =   5311;
  public static final int    DK_ICM_MSG_WSAEPROTOTYPE     =   5312;
  public static final int    DK_ICM_MSG_WSAENOPROTOOPT    =   5313;
  public static final int    DK_ICM_MSG_WSAEPROTONOSUPPORT     =  5314;
  public static final int    DK_ICM_MSG_WSAESOCKTNOSUPPORT     =  5315;
  public static final int    DK_ICM_MSG_WSAEOPNOTSUPP          =  5316;
  public static final int    DK_ICM_MSG_WSAEPFNOSUPPORT        =  5317;
  public static final int    DK_ICM_MSG_WSAEAFNOSUPPORT        =  5318;
  public static final int    DK_ICM_MSG_WSAEADDRINUSE          =  5319;
  public static final int    DK_ICM_MSG_WSAEADDRNOTAVAIL       =  5320;
  public static final int    DK_ICM_MSG_WSAENETDOWN            =  5321;
  public static final int    DK_ICM_MSG_WSAENETUNREACH         =  5322;
  public static final int    DK_ICM_MSG_WSAENETRESET        =     5323;
  public static final int    DK_ICM_MSG_WSAECONNABORTED     =     5324;
  public static final int    DK_ICM_MSG_WSAECONNRESET    =        5325;
  public static final int    DK_ICM_MSG_WSAECONNREFUSED     =     5326;
  public static final int    DK_ICM_MSG_WSAENOBUFS       =        5327;
  public static final int    DK_ICM_MSG_WSAEISCONN       =        5328;
  public static final int    DK_ICM_MSG_WSAENOTCONN      =        5329;
  public static final int    DK_ICM_MSG_WSAESHUTDOWN     =        5330;
  public static final int    DK_ICM_MSG_WSAETOOMANYREFS     =     5331;
  public static final int    DK_ICM_MSG_WSAETIMEDOUT        =     5332;
  public static final int    DK_ICM_MSG_WSAELOOP            =     5333;
  public static final int    DK_ICM_MSG_WSAENAMETOOLONG     =     5334;
  public static final int    DK_ICM_MSG_WSAEHOSTDOWN        =     5335;
  public static final int    DK_ICM_MSG_WSAEHOSTUNREACH     =     5336;
  public static final int    DK_ICM_MSG_WSAEDISCON  =     5337;
  /**
   * The WSAHOST_NOT_FOUND through WSANO_DATA codes continue the same +1 sequence, 5338 to 5341.
   */
  public static final int    DK_ICM_MSG_WSAHOST_NOT_FOUND     =  5338;
  public static final int    DK_ICM_MSG_WSATRY_AGAIN          =  5339;
  public static final int    DK_ICM_MSG_WSANO_RECOVERY        =  5340;
  public static final int    DK_ICM_MSG_WSANO_DATA            =  5341;
  public static final int    DK_ICM_MSG_WSAENOTEMPTY          =  5342;
  public static final int    DK_ICM_MSG_WSAEPROCLIM          =   5343;
  public static final int    DK_ICM_MSG_WSAEUSERS            =   5344;
  public static final int    DK_ICM_MSG_WSAEDQUOT            =   5345;
  public static final int    DK_ICM_MSG_WSAESTALE            =   5346;
  public static final int    DK_ICM_MSG_WSAEREMOTE           =   5347;
  public static final int    DK_ICM_MSG_WSASYSNOTREADY        =  5348;
  public static final int    DK_ICM_MSG_WSAVERNOTSUPPORTED    =  5349;
  /**
   * WSANOTINITIALISED (5350) closes the socket block. The Windows error block starts at 5351 on
   * the line below the banner.
   */
  public static final int    DK_ICM_MSG_WSANOTINITIALISED     =  5350;

  /******************************************
   * generic window error codes
   * as per winbase.h
   ******************************************/
  public static final int DK_ICM_MSG_ERROR_ACCESS_DENIED     =  5351;
  /**
   * The Windows error codes run from 5351 (on the line above) to 5386 without a gap, one per name,
   * in the source order of the names.
   */
  public static final int DK_ICM_MSG_ERROR_ALREADY_EXISTS      = 5352;
  public static final int DK_ICM_MSG_ERROR_BAD_DEVICE         = 5353;
  public static final int DK_ICM_MSG_ERROR_BAD_UNIT           = 5354;
  public static final int DK_ICM_MSG_ERROR_BUFFER_OVERFLOW  =   5355;
  public static final int DK_ICM_MSG_ERROR_BUSY             =   5356;
  /**
   * This value, 5357, is also bound to ERROR_CREATE_DIR_FILE declared earlier. Any comparison
   * against either name matches both, and a switch cannot use both constants as case labels
   * because Java rejects duplicate case values.
   */
  public static final int DK_ICM_MSG_ERROR_CANNOT_MAKE    =    5357;
  public static final int DK_ICM_MSG_ERROR_CANT_ACCESS_FILE =   5358;
  public static final int DK_ICM_MSG_ERROR_DIRECTORY      =    5359;
  public static final int DK_ICM_MSG_ERROR_DISK_FULL    =      5360;
  public static final int DK_ICM_MSG_ERROR_FILE_CORRUPT  =     5361;
  public static final int DK_ICM_MSG_ERROR_FILE_EXISTS  =      5362;
  public static final int DK_ICM_MSG_ERROR_FILE_INVALID   =    5363;
  public static final int DK_ICM_MSG_ERROR_FILE_NOT_FOUND  =   5364;
  public static final int DK_ICM_MSG_ERROR_FILENAME_EXCED_RANGE = 5365;
  public static final int DK_ICM_MSG_ERROR_HANDLE_DISK_FULL =  5366;
  public static final int DK_ICM_MSG_ERROR_HANDLE_EOF     =   5367;
  public static final int DK_ICM_MSG_ERROR_INVALID_DRIVE   =  5368;
  public static final int DK_ICM_MSG_ERROR_IO_DEVICE      =   5369;
  public static final int DK_ICM_MSG_ERROR_NOACCESS        =  5370;
  public static final int DK_ICM_MSG_ERROR_NOT_DOS_DISK     = 5371;
  public static final int DK_ICM_MSG_ERROR_NOT_ENOUGH_MEMORY= 5372;
  public static final int DK_ICM_MSG_ERROR_NOT_READY        = 5373;
  public static final int DK_ICM_MSG_ERROR_OPEN_FAILED      = 5374;
  public static final int DK_ICM_MSG_ERROR_OUTOFMEMORY      = 5375;
  public static final int DK_ICM_MSG_ERROR_PAGED_SYSTEM_RESOURCES  = 5376;
  public static final int DK_ICM_MSG_ERROR_PATH_NOT_FOUND        =  5377;
  public static final int DK_ICM_MSG_ERROR_READ_FAULT            =  5378;
  public static final int DK_ICM_MSG_ERROR_SEEK                  =  5379;
  public static final int DK_ICM_MSG_ERROR_SEEK_ON_DEVICE        =  5380;
  public static final int DK_ICM_MSG_ERROR_STACK_OVERFLOW        =  5381;
  public static final int DK_ICM_MSG_ERROR_SWAPERROR             =  5382;
  public static final int DK_ICM_MSG_ERROR_TOO_MANY_OPEN_FILES   =  5383;
  public static final int DK_ICM_MSG_ERROR_USER_MAPPED_FILE      = 5384;
  public static final int DK_ICM_MSG_ERROR_WRITE_FAULT         =    5385;
  /**
   * ERROR_WRITE_PROTECT (5386) ends this block. The next number, 5387, is the first of the
   * attribute limit codes declared above.
   */
  public static final int DK_ICM_MSG_ERROR_WRITE_PROTECT       =    5386;
/******************************************
 * End of generic window error codes
 ******************************************/

  public static final int DK_ICM_MSG_QL_UNKNOWN_COMP_TYPE_VIEW_NAME                                   = 7087;
  /**
   * The query language codes resume at 7087 (on the line above) and run to 7141 without a gap.
   * Nothing in this interface takes 5411 to 7086.
   */
  public static final int DK_ICM_MSG_QL_INTERNAL_UNKNOWN_COMP_TYPE_VIEW_ID                            = 7088;
  public static final int DK_ICM_MSG_QL_UNKNOWN_ATTR_NAME                                             = 7089;
  public static final int DK_ICM_MSG_QL_UNKNOWN_REF_ATTR_NAME                                         = 7090;
  public static final int DK_ICM_MSG_QL_INTERNAL_UNKNOWN_REF_ATTR_ID                                  = 7091;
  public static final int DK_ICM_MSG_QL_NO_JOIN_BETWEEN_COMP_TYPE_VIEWS                               = 7092;
  public static final int DK_ICM_MSG_QL_INTERNAL_SYSTEM_COMPS_BEFORE_FORWARD_REFERENCE                = 7093;
  public static final int DK_ICM_MSG_QL_INTERNAL_LEFT_SYSTEM_COMP_AFTER_FORWARD_REFERENCE             = 7094;
  public static final int DK_ICM_MSG_QL_INTERNAL_INVALID_RIGHT_SYSTEM_COMP_AFTER_FORWARD_REFERENCE    = 7095;
  public static final int DK_ICM_MSG_QL_INVALID_ATTR_BACKWARD_REFERENCE                               = 7096;
  public static final int DK_ICM_MSG_QL_INVALID_RIGHT_SYSTEM_COMP_AFTER_BACKWARD_REFERENCE            = 7097;
  public static final int DK_ICM_MSG_QL_INTERNAL_UNKNOWN_INTERNAL_ATTR_ID                             = 7098;
  public static final int DK_ICM_MSG_QL_QUERY_COMP_NOT_ALLOWED_BEFORE_FORWARD_REFERENCE               = 7099;
  public static final int DK_ICM_MSG_QL_QUERY_COMP_NOT_ALLOWED_AFTER_FORWARD_REFERENCE                = 7100;
  public static final int DK_ICM_MSG_QL_INTERNAL_UNKNOWN_QUERY_COMP                                   = 7101;
  public static final int DK_ICM_MSG_QL_QUERY_COMP_NOT_ALLOWED_AFTER_BACKWARD_REFERENCE               = 7102;
  public static final int DK_ICM_MSG_QL_INTERNAL_ATTR_NOT_ALLOWED_WITH_BEFORE_REFERENCE_STATUS        = 7103;
  public static final int DK_ICM_MSG_QL_INTERNAL_REFERENCE_ATTR_CANNOT_BE_PID_ATTR                    = 7104;
  public static final int DK_ICM_MSG_QL_INTERNAL_UNKNOWN_PID_ATTR                                     = 7105;
  public static final int DK_ICM_MSG_QL_PARENT_FOR_ICMPARTS_MUST_BE_DOCUMENT                          = 7106;
  public static final int DK_ICM_MSG_QL_INTERNAL_DOCUMENT_MUST_HAVE_ICMPARTS_CHILD                    = 7107;
  /**
   * The DKQEXPR structure codes run from 7108 to 7114. QL_DKCQEXPR_IS_NULL at 5268 is a separate,
   * earlier value.
   */
  public static final int DK_ICM_MSG_QL_DKQEXPR_IS_NULL                                               = 7108;
  public static final int DK_ICM_MSG_QL_CHILD_EXPR_NULL                                               = 7109;
  public static final int DK_ICM_MSG_QL_INVALID_OPERATOR_BETWEEN_EXPRESSIONS                          = 7110;
  public static final int DK_ICM_MSG_QL_DKQEXPR_MUST_BE_LEAF                                          = 7111;
  public static final int DK_ICM_MSG_QL_DKQEXPR_REQUIRES_ONE_SUBEXPRESSION                            = 7112;
  public static final int DK_ICM_MSG_QL_DKQEXPR_SUBEXPRESSION_IS_NULL                                 = 7113;
  public static final int DK_ICM_MSG_QL_DKQEXPR_MUST_HAVE_ENTITY_NAME                                 = 7114;
  /**
   * The DKQTERM codes take 7115 to 7123. The NONNULL (7122) and NULL (7123) variants for both
   * children are adjacent but distinct.
   */
  public static final int DK_ICM_MSG_QL_DKQTERM_FOR_TEXT_EXPRESSION_IS_NULL                           = 7115;
  public static final int DK_ICM_MSG_QL_DKQTERM_FOR_TEXT_EXPRESSION_MUST_BE_LEAF                      = 7116;
  public static final int DK_ICM_MSG_QL_DKQTERM_ATTR_NAME_MUST_NOT_BE_NULL_IN_LEAF_TERM               = 7117;
  public static final int DK_ICM_MSG_QL_DKQTERM_ATTRIBUTE_VALUES_NOT_SPECIFIED                        = 7118;
  public static final int DK_ICM_MSG_QL_DKQTERM_INVALID_ATTR_VALUE_LIST_FOR_MULTIVALUE_OPERATOR       = 7119;
  public static final int DK_ICM_MSG_QL_DKQTERM_ATTRS_MUST_NOT_BE_NULL_IN_TERM_WITH_CHILD             = 7120;
  public static final int DK_ICM_MSG_QL_DKQTERM_CHILD_TERM_MUST_NOT_BE_NULL_FOR_OPERATOR              = 7121;
  public static final int DK_ICM_MSG_QL_DKQTERM_BOTH_CHILDREN_MUST_NOT_BE_NONNULL_IN_FOR_OPERATOR     = 7122;
  public static final int DK_ICM_MSG_QL_DKQTERM_BOTH_CHILDREN_MUST_NOT_BE_NULL_IN_FOR_OPERATOR        = 7123;
  public static final int DK_ICM_MSG_QL_INTERNAL_RESULT_COMP_TYPE_CANNOT_HAVE_BEFORE_REFERENCE_STATUS = 7124;
  public static final int DK_ICM_MSG_QL_INTERNAL_INVALID_REFERENCE_STATUS_FOR_TABLE_ALIAS             = 7125;
  public static final int DK_ICM_MSG_QL_INTERNAL_INVALID_REFERENCE_ATTR_ID_FOR_TABLE_ALIAS            = 7126;
  /**
   * The DOTDOT traversal codes (7127, 7128) come just before the root and version function codes.
   */
  public static final int DK_ICM_MSG_QL_DOTDOT_NOT_ALLOWED_AS_TARGET_FOR_FORWARD_TRAVERSAL            = 7127;
  public static final int DK_ICM_MSG_QL_DOTDOT_NOT_ALLOWED_FOLLOWING_TARGET_FOR_FORWARD_TRAVERSAL     = 7128;
  public static final int DK_ICM_MSG_QL_QUERY_COMP_TYPE_VIEW_CANNOT_BE_A_ROOT                         = 7129;
  /**
   * The version function codes take 7130 to 7133. The internal variant at 7133 is the longest name
   * in the file, which does not affect its value.
   */
  public static final int DK_ICM_MSG_QL_CURRENT_VERSION_FX_NOT_SUPPORTED                              = 7130;
  public static final int DK_ICM_MSG_QL_LATEST_VERSION_FX_SUPPORTS_ONLY_DOT                           = 7131;
  public static final int DK_ICM_MSG_QL_LATEST_VERSION_FX_SUPPORTS_ONLY_RELATIVE_CONTEXT              = 7132;
  public static final int DK_ICM_MSG_QL_INTERNAL_CURRENT_VERSION_FX_CANNOT_BE_USED_WITH_BEFORE_REFERENCE_STATUS = 7133;
  /**
   * The PROJ_ codes run from 7134 to 7141. PROJ_INVALID_PROJECTION_STRING at 7159 is declared
   * separately, further down.
   */
  public static final int DK_ICM_MSG_PROJ_INVALID_ITEMTYPE_ASSOCIATED_WITH_PROJ_LIST                  = 7134;
  public static final int DK_ICM_MSG_PROJ_RETRIEVE_OPTION_NOT_INTEGER_TYPE                            = 7135;
  public static final int DK_ICM_MSG_PROJ_ITEMTYPE_NOT_MATCH_ITEMTYPE_ASSOCIATED_WITH_PROJ_LIST      = 7136;
  public static final int DK_ICM_MSG_PROJ_PROJ_LIST_NOT_DKCOLLECTION_TYPE                             = 7137;
  public static final int DK_ICM_MSG_PROJ_RETRIEVE_OPTION_NOT_SUPPLIED                                = 7138;
  public static final int DK_ICM_MSG_PROJ_PROJ_LIST_NOT_SUPPLIED                                      = 7139;
  public static final int DK_ICM_MSG_PROJ_PROJ_LIST_OPTION_NOT_DKNVPAIR_TYPE                          = 7140;
  public static final int DK_ICM_MSG_PROJ_PARENT_COMP_NOT_IN_LS                                       = 7141;

  /**
   * The illegal escape, unterminated string and illegal character codes (7142–7144) come before
   * the function-argument code at 7145.
   */
  public static final int DK_ICM_MSG_QL_ILLEGAL_ESCAPE_SEQUENCE                                       = 7142;
  public static final int DK_ICM_MSG_QL_UNTERMINATED_STRING                                           = 7143;
  public static final int DK_ICM_MSG_QL_ILLEGAL_CHARACTER                                             = 7144;
  public static final int DK_ICM_MSG_QL_NODE_IS_INVALID_FX_ARGUMENT                                   = 7145;

  /**
   * TOO_LONG_OR_TOO_COMPLEX (7146) stands alone. 7147 to 7149 are not assigned here.
   */
  public static final int DK_ICM_MSG_QL_TOO_LONG_OR_TOO_COMPLEX                                       = 7146;

  /**
   * The affiliated type and pending-state codes run from 7150 to 7156. The copy-pending and
   * replace-pending pairs appear once for retrieve and once for replace.
   */
  public static final int DK_ICM_MSG_AFFILIATED_TYPES_ONLY_FOR_PARTS                                  = 7150;
  public static final int DK_ICM_MSG_INVALID_AFFLIATED_TYPE                                           = 7151;
  public static final int DK_ICM_MSG_RETRIEVING_OBJECT_OF_COPY_PENDING                                = 7152;
  public static final int DK_ICM_MSG_RETRIEVING_OBJECT_OF_REPLACE_PENDING                             = 7153;
  public static final int DK_ICM_MSG_CONTENT_NOT_SET                                                  = 7154;
  public static final int DK_ICM_MSG_REPLACE_OBJECT_OF_COPY_PENDING                                   = 7155;
  public static final int DK_ICM_MSG_REPLACE_OBJECT_OF_REPLACE_PENDING                                = 7156;

  /**
   * The codes from 7157 to 7160 mix unrelated subjects: DLL and function names, workflow
   * container, projection string and replace failure.
   */
  public static final int DK_ICM_MSG_MUST_HAVE_BOTH_DLL_AND_FUNC_NAMES                                = 7157;
  public static final int DK_ICM_MSG_WORKFLOW_CONTAINER_NOT_EXIST                                     = 7158;
  public static final int DK_ICM_MSG_PROJ_INVALID_PROJECTION_STRING                                   = 7159;
  public static final int DK_ICM_MSG_REPLACE_OBJECT_FAILED                                            = 7160;

/**
 * The content transfer and resource-manager codes run from 7161 to 7181 without a gap. Their lines
 * are not indented like most of the file.
 */
public static final int DK_ICM_MSG_RETRIEVED_OBJECT_FAILED                                          = 7161;
public static final int DK_ICM_MSG_STORE_PART_FAILED                                                = 7162;
public static final int DK_ICM_MSG_REPLACE_PART_FAILED                                              = 7163;
public static final int DK_ICM_MSG_RETRIEVE_PART_FAILED                                             = 7164;
public static final int DK_ICM_MSG_CATALOG_REQUEST_FAILED                                           = 7165;
public static final int DK_ICM_MSG_CHANGESMS_FAILED                                                 = 7166;
public static final int DK_ICM_MSG_QUERYSMS_FAILED                                                  = 7167;
public static final int DK_ICM_MSG_INVALID_PARTIAL_RETRIEVE_PARMS_SUPPLIED                          = 7168;
public static final int DK_ICM_MSG_FAILED_TO_RETRIEVE_FROM_LAN_CACHE                                = 7169;
public static final int DK_ICM_MSG_FAILED_TO_GET_DIRECT_CONTENT_RETRIEVE_URL                        = 7170;
public static final int DK_ICM_MSG_FAILED_TO_GET_DIRECT_CONTENT_STORE_URL                           = 7171;
public static final int DK_ICM_MSG_FAILED_TO_GET_INPUT_STREAM                                       = 7172;
public static final int DK_ICM_MSG_CONNECT_TO_RM_FAILED                                             = 7173;
public static final int DK_ICM_MSG_INVALID_SMSCOLLECTION_SUPPLIED_ON_CHANGE_SMS                     = 7174;
public static final int DK_ICM_MSG_PASSWORD_CHANGE_MANUAL                                           = 7175;
public static final int DK_ICM_MSG_NO_CHILDREN_FOUND_WITH_CHILDREN_RETRIEVE_OPTION                  = 7176;
public static final int DK_ICM_MSG_MIMETYPE_NOT_SUPPORTED_BY_ICMSERVER                              = 7177;
public static final int DK_ICM_MSG_OPEN_INSTANCE_HANDLER_NOT_SET                                    = 7178;
public static final int DK_ICM_MSG_OPEN_INSTANCE_HANDLER_CANNOT_BE_LOCATED                          = 7179;
public static final int DK_ICM_MSG_PART_CANNOT_BE_ADDED_DIRECTLY_TO_CM                              = 7180;
public static final int DK_ICM_MSG_PART_CANNOT_BE_UPDATED_DIRECTLY_TO_CM                            = 7181;
/**
 * RM_RESPONSE (7182) differs from INVALID_RM_RESPONSE (3980) and RM_NOT_RESPONDING (5410).
 */
public static final int DK_ICM_MSG_RM_RESPONSE                                                      = 7182;


/**
 * At 7183 this is the highest value in the interface. A new code placed after it would take 7184,
 * provided DKMessageId does not already use that number.
 */
public static final int DK_ICM_MSG_WORKFLOW_ADD_GROUP_ERROR                                         = 7183;


}
