package com.ibm.mm.sdk.common;

/**
 * <b> Class: </b> IBM Enterprise Content Common API Message Identification Class.
 *
 * <b> Abstract: </b> <p>
 * Class defining message IDs for IBM Enterprise Content Common API.
 * </p>
 */
public interface DKMessageId {

  /** Automation error */
  public static final int DX_CM_MSG_AUTOMATIONERROR = 298;
  
  /** No values specified */
  public static final int DX_CM_MSG_NOVALUESPECIFIED = 299;
  
  // Errors from here on
  /** Message Id not found */
  public static final int DK_CM_MSG_MSGID_NOT_FOUND               = 300;

  /** Error in loading library */
  public static final int DK_CM_MSG_LIBLOADERROR                  = 301;
  /** Error in library unloading */
  public static final int DK_CM_MSG_LIBUNLOADERROR                = 302;
  /** Invalid parameter/membership of list value */
  public static final int DK_CM_MSG_INVPARM                       = 303;
  /** Cursor error */
  public static final int DK_CM_MSG_CURSORINV                     = 304;
  /** Collection full error */
  public static final int DK_CM_MSG_COLFULL                       = 305;
  /** The data object needs to be a member of exactly one collection  */
  public static final int DK_CM_MSG_NOTUNIQUE                     = 306;

  /** Connect error */
  public static final int DK_CM_MSG_CONNECTERROR                  = 307;
  /** Disconnect error */
  public static final int DK_CM_MSG_DISCONNECTERROR               = 308;
  /** Connect in use error */
  public static final int DK_CM_MSG_CONNECTINUSE                  = 309;
  /** Connect not found error */
  public static final int DK_CM_MSG_CONNECTNOTFOUND               = 310;
  /** Argument not set */
  public static final int DK_CM_MSG_OPTIONNOTSET                  = 311;
  /** Unknown argument */
  public static final int DK_CM_MSG_UNKWNOPTION                   = 312;
  /** Unknown argument type */
  public static final int DK_CM_MSG_BADOPTTYPE                    = 313;
  /** Unsuitable argument value */
  public static final int DK_CM_MSG_BADOPTVALUE                   = 314;
  /** Error on opening index */
  public static final int DK_CM_MSG_OPENINDEXERROR                = 315;
  /** Error on search */
  public static final int DK_CM_MSG_SRCHERROR                     = 316;
  /** Error on rank */
  public static final int DK_CM_MSG_RANKERROR                     = 317;
  /** Error on ResultList create */
  public static final int DK_CM_MSG_CREATERLERROR                 = 318;
  /** Error on ResultList sort */
  public static final int DK_CM_MSG_SORTRLERROR                   = 319;
  /** Error on ResultList list */
  public static final int DK_CM_MSG_LISTRLERROR                   = 320;
  /** Error on ResultList get */
  public static final int DK_CM_MSG_GETRLERROR                    = 321;
  /** Error on index class list */
  public static final int DK_CM_MSG_LISTCLASSERROR                = 322;
  /** Error on list of servers */
  public static final int DK_CM_MSG_LISTSRVERROR                  = 323;
  /** Error on item info */
  public static final int DK_CM_MSG_GETITEMINFOERROR              = 324;
  /** Error on open attribute */
  public static final int DK_CM_MSG_OPENITEMATTRERROR             = 325;
  /** Error on read attribute */
  public static final int DK_CM_MSG_READATTRERROR                 = 326;
  /** Error on close attribute */
  public static final int DK_CM_MSG_CLOSEATTRERROR                = 327;
  /** Error on GetItemAffTOC/LST */
  public static final int DK_CM_MSG_GETITEMAFFTOCERROR            = 328;
  /** Error on table of contents */
  public static final int DK_CM_MSG_GETTOCERROR                   = 329;
  /** Error on close table of contents */
  public static final int DK_CM_MSG_CLOSETOCERROR                 = 330;
  /** No query found */
  public static final int DK_CM_MSG_NOQRYFOUND                    = 331;

  /** Error on create Index Group */
  public static final int DK_CM_MSG_CREATEINDEXGROUPERROR         = 332;
  /** Error on delete Index Group */
  public static final int DK_CM_MSG_DELETEINDEXGROUPERROR         = 333;
  /** Error on close index */
  public static final int DK_CM_MSG_CLOSEINDEXERROR               = 334;
  /** Error on add query */
  public static final int DK_CM_MSG_ADDQRYERROR                   = 335;

  /** DataObject:Cursor error */
  public static final int DK_CM_MSG_DACURSORINV                   = 336;
  /** DataObject:Position error */
  public static final int DK_CM_MSG_DAPOSITIONINV                 = 337;
  /** DataObject:Predicate error */
  public static final int DK_CM_MSG_DAPREDICATEINV                = 338;
  /** DataObject:Error in Data Object */
  public static final int DK_CM_MSG_DATAOBJINV                    = 339;
  /** DataObject:Not updatable error */
  public static final int DK_CM_MSG_DACURSORNOTUPDATABLE          = 340;

  /** Datastore not implemented */
  public static final int DK_CM_MSG_NOTIMP                        = 341;
  /** Invalid Datastore error */
  public static final int DK_CM_MSG_INVDATASTORE                  = 342;

  /** Different object type error */
  public static final int DK_CM_MSG_COMPDIFFOBJTYPE               = 343;
  /** Progid not found error */
  public static final int DK_CM_MSG_NOPID                         = 344;
  /** Progid set to Null error */
  public static final int DK_CM_MSG_SETPIDNULL                    = 345;
  /** Downloadparameter set to null error */
  public static final int DK_CM_MSG_SETDLPARMNULL                 = 346;
  /** Downloadparameter not found error */
  public static final int DK_CM_MSG_NODLPARM                      = 347;
  /** Different object type error */
  public static final int DK_CM_MSG_ASGNDIFFOBJTYPE               = 348;
  /** Delete object error */
  public static final int DK_CM_MSG_DELOBJERROR                   = 349;
  /** Object not set error */
  public static final int DK_CM_MSG_OBJNOTSET                     = 350;
  /** Setting different object type error */
  public static final int DK_CM_MSG_SETDIFFOBJTYPE                = 351;


  /** Open file error */
  public static final int DK_CM_MSG_OPENFILERROR                  = 352;
  /** Close file error */
  public static final int DK_CM_MSG_CLOSEFILERROR                 = 353;
  /** Length of file error */
  public static final int DK_CM_MSG_FILELENGTHERROR               = 354;
  /** Concatenating different object type error */
  public static final int DK_CM_MSG_CONCATDIFFOBJTYPE             = 355;
  /** Indexing different object type error */
  public static final int DK_CM_MSG_INDEXDIFFOBJTYPE              = 356;
  /** Inserting different object type error */
  public static final int DK_CM_MSG_INSERTDIFFOBJTYPE             = 357;

  /** Opening file to read error */
  public static final int DK_CM_MSG_OPENFILEREAD                  = 358;
  /** Opening file to overwrite error */
  public static final int DK_CM_MSG_OPENFILEOVERWRITE             = 359;
  /** Opening file to write error */
  public static final int DK_CM_MSG_OPENFILEWRITE                 = 360;
  /** Opening file to append error */
  public static final int DK_CM_MSG_OPENFILEAPPEND                = 361;
  /** Reading length doesn't match error */
  public static final int DK_CM_MSG_LENGTHNOTMATCH                = 362;
  /** Invalid file option error */
  public static final int DK_CM_MSG_INVFILEOPTION                 = 363;

  /** Object handle set to NULL error */
  public static final int DK_CM_MSG_OBJHANDLENOTSET               = 364;
  /** AttributeData not set error */
  public static final int DK_CM_MSG_ATDATANOTSET                  = 365;
  /** Search not set error */
  public static final int DK_CM_MSG_SRCHNOTSET                    = 366;
  /** Add object error */
  public static final int DK_CM_MSG_ADDOBJERROR                   = 367;
  /** Get object error */
  public static final int DK_CM_MSG_GETOBJERROR                   = 368;
  /** Update object error */
  public static final int DK_CM_MSG_UPDATEOBJERROR                = 369;
  /** File not exist error */
  public static final int DK_CM_MSG_FILENOTEXIST                  = 370;
  /** Problem closing Desktop Simulation error */
  public static final int DK_CM_MSG_SIMLIBCLOSERR                 = 371;
  /** Object not changed error */
  public static final int DK_CM_MSG_OBJNOTCHANGED                 = 372;
  /** Not all available data read error */
  public static final int DK_CM_MSG_READNOTCOMPLETE               = 373;
  /** File name memory allocation error */
  public static final int DK_CM_MSG_MEMFORFILENAME                = 374;

  /** No index class defined error */
  public static final int DK_CM_MSG_NOINDEXCLASSDEFINED           = 375;
  /** Data item not found error */
  public static final int DK_CM_MSG_DATAITEMNOTFOUND              = 376;
  /** Property not found error */
  public static final int DK_CM_MSG_PROPERTYNOTFOUND              = 377;
  /** Data name already exists error */
  public static final int DK_CM_MSG_DATANAMEALREXIST              = 378;
  /** Property name already exists error */
  public static final int DK_CM_MSG_PROPNAMEALREXIST              = 379;
  /** Data item property not found error */
  public static final int DK_CM_MSG_DIPROPNOTFOUND                = 380;
  /** Some property values not set error */
  public static final int DK_CM_MSG_SOMEPROPNOTSET                = 381;
  /** Invalid iterator error */
  public static final int DK_CM_MSG_INVITERATOR                   = 382;
  /** Invalid position error */
  public static final int DK_CM_MSG_INVPOSITION                   = 383;
  /** Catalog error */
  public static final int DK_CM_MSG_CATALOGERROR                  = 384;
  /** Null data object error */
  public static final int DK_CM_MSG_NULLDATAOBJECT                = 385;
  /** Protocol not supported error */
  public static final int DK_CM_MSG_PROTOCOLNOTSUPP               = 386;
  /** Data store types don't match error */
  public static final int DK_CM_MSG_DSTYPEINCONSIST               = 387;
  /** Data store name not set in query error */
  public static final int DK_CM_MSG_DSNAMEINCONSIST               = 388;
  /** Object type not set in query error */
  public static final int DK_CM_MSG_OBJTYPENOTSET                 = 389;
  /** Item id not set in query error */
  public static final int DK_CM_MSG_ITEMIDNOTSET                  = 390;

  /** No connection available error */
  public static final int DK_CM_MSG_NOCONNECTION                  = 391;
  /** Index out of bounds error */
  public static final int DK_CM_MSG_INDEXOUTBOUND                 = 392;

  /** Error freeing memory error */
  public static final int DK_CM_MSG_ERRFREEMEMORY                 = 393;
  /** Error using Desktop Simulation Library error */
  public static final int DK_CM_MSG_ERRINSIMLIB                   = 394;

  /** Error in datastore API */
  public static final int DK_CM_MSG_ERRINDSAPI                    = 394;
  /** DataType undefined */
  public static final int DK_CM_MSG_DATATYPEUNDEF                 = 395;
  /** DataType not supported */
  public static final int DK_CM_MSG_DATATYPEUNSUP                 = 396;
  /** Invalid date */
  public static final int DK_CM_MSG_INVDATE                       = 397;
  /** ItemId is not blank error */
  public static final int DK_CM_MSG_ITEMIDNOTBLANK                = 398;
  /** ItemType unknown */
  public static final int DK_CM_MSG_ITEMTYPEUNKNOWN               = 399;
  /** Invalid DKConstantIDs.DK_CM_xxx type */
  public static final int DK_CM_MSG_INVOBJTYPE                    = 400;

  /** Problem Disconnecting a Datastore in a Transaction error */
  public static final int DK_CM_MSG_INVDISCONNECTINTRANS          = 401;
  /** Problem Transaction error */
  public static final int DK_CM_MSG_TRANSACTIONERROR              = 402;
  /** Problem Commit error */
  public static final int DK_CM_MSG_COMMITERROR                   = 403;
  /** Problem RollBack error */
  public static final int DK_CM_MSG_ROLLBACKERROR                 = 404;

  /** Invalid Query missing Parenthesis error */
  public static final int DK_CM_MSG_INVQRYMISSINGPAREN            = 405;
  /** No options in between () error */
  public static final int DK_CM_MSG_INVQRYMISSINGKEYWORD          = 406;
  /** Invalid query option error */
  public static final int DK_CM_MSG_INVQRYNOOPTIONFOUND           = 407;
  /** Invalid query value error */
  public static final int DK_CM_MSG_INVQRYINVVALUE                = 408;
  /** Invalid index class error */
  public static final int DK_CM_MSG_INVQRYINVINDEXCLASS           = 409;
  /** Invalid attribute error */
  public static final int DK_CM_MSG_INVQRYINVATTR                 = 410;

  /** List search index error */
  public static final int DK_CM_MSG_LISTSRCHINDEXERROR            = 411;

  /** Trying to disconnect without doing a StartTransaction error */
  public static final int DK_CM_MSG_NOSTARTTRANSACTDONE           = 412;
  /** Trying to startTransaction, but a Transaction is known error */
  public static final int DK_CM_MSG_TRANSACTALREADYSTARTED        = 413;

  /** Wakeup server error */
  public static final int DK_CM_MSG_WAKEUPSRVERROR                = 414;

  /** Try to delete a checked out item error */
  public static final int DK_CM_MSG_DELFAILSCHKOUT                = 415;

  /** No sort field found error */
  public static final int DK_CM_MSG_NOSORTFCN                     = 416;

  /** No folder specified */
  public static final int DK_CM_MSG_INVFOLDER                     = 417;
  /** DKConstantIDs.DK_CM_xxx type could not be converted into system property */
  public static final int DK_CM_MSG_INVTYPECONV                   = 418;

  /** Member name not found in the folder */
  public static final int DK_CM_MSG_MEMBERNOTFOUND                = 419;
  /** This document is invalid */
  public static final int DK_CM_MSG_INVPARTS                      = 420;
  /** Object is not checked out */
  public static final int DK_CM_MSG_ITEMNOTCHECKEDOUT             = 421;
  /** Object does not associate dataStore */
  public static final int DK_CM_MSG_DDONOTASSOCDS                 = 422;
  /** The part does not exist in the part list */
  public static final int DK_CM_MSG_PARTNOTEXIST                  = 423;
  /** The part Id is not set */
  public static final int DK_CM_MSG_PARTIDNOTSET                  = 424;

  /** Error getting Snapshot */
  public static final int DK_CM_MSG_GETITEMSNAPSHOTERROR          = 425;

  /** Invalid index class */
  public static final int DK_CM_MSG_INDEXCLASSNOTFOUND            = 426;

  /** Malloc error */
  public static final int DK_CM_MSG_MALLOCERROR                   = 427;

  /** getProcAddr error */
  public static final int DK_CM_MSG_LIBGETPROCADDRERROR  			    = 428;

  /** delete ResultList error */
  public static final int DK_CM_MSG_DELETERERROR						    = 429;
  /** delete Result Viewer error */
  public static final int DK_CM_MSG_DELETERVERROR						  = 430;
  /** cluster Result Viewer error */
  public static final int DK_CM_MSG_CLUSTERRVERROR					  = 431;

  /**
   * get sim doc error
   **/
  public static final int DK_CM_MSG_GETSIMDOCERROR                = 432;

  /**
   * add indexclass attr error
   **/
  public static final int DK_CM_MSG_ADDATTRERROR                 = 433;

  /**
   * delete indexclass attr error
   **/
  public static final int DK_CM_MSG_DELETEATTRERROR              = 434;

  /**
   * update indexclass attr error
   **/
  public static final int DK_CM_MSG_UPDATEATTRERROR              = 435;

  /**
   * add indexclass error
   **/
  public static final int DK_CM_MSG_ADDINDXCLASSERROR            = 436;

  /**
   * attribute not found error
   **/
  public static final int DK_CM_MSG_ATTRIBUTENOTFOUND            = 437;
  /**
   * delete indexclass error
   **/
  public static final int DK_CM_MSG_DELINDEXCLASSERROR           = 438;
  /**
   * attr name or id not set error
   **/
  public static final int DK_CM_MSG_ATTRNAMEIDNOTSET            = 439;

  /**
   * update indexclass error
   **/
  public static final int DK_CM_MSG_UPDATEINDEXERROR             = 440;

  /**
   * object already deleted error
   **/
  public static final int DK_CM_MSG_OBJALREADYDELETED            = 441;
  /**
   * fail to create remote object
   **/
  public static final int DK_CM_MSG_REMOTECREATIONERROR          = 442;

  /**
   * Itemid not found error
   **/
  public static final int DK_CM_MSG_ITEMIDNOTFOUND               = 443;

  /**
   * Part id already exists error
   **/
  public static final int DK_CM_MSG_PARTIDALREXIST               = 444;

  /**
   * Get item type from server error
   **/
  public static final int DK_CM_MSG_GETITEMTYPEERROR             = 445;
  
  /**
   * Clear index error.
   **/
  public static final int DK_CM_MSG_CLEARINDEXERROR              = 446;
  
  /**
   * Create index error.
   **/
  public static final int DK_CM_MSG_CREATEINDEXERROR             = 447;
  
  /**
   * Delete index error.
   **/
  public static final int DK_CM_MSG_DELETEINDEXERROR             = 448;
  
  /**
   * Get index info error.
   **/
  public static final int DK_CM_MSG_GETINDEXINFOERROR            = 449;
  
  /**
   * Get index functions state error.
   **/
  public static final int DK_CM_MSG_GETINDEXFUNCSTATERROR        = 450;
  
  /** 
   * Failed to invoke the search engine API.
   **/
  public static final int DK_CM_MSG_INVOKESRCHENGINEERROR        = 451;
  
  /**
   * Set index functions state error.
   **/
  public static final int DK_CM_MSG_SETINDEXFUNCSTATERROR        = 452;
  
  /**
   * Options @SRCHS&ENGINE and @SRCHS&USER need to be supplied before logging on.
   **/
  public static final int DK_CM_MSG_MEDIANOTSETFORLOGON          = 453;
  
  /**
   * Some option must be set when using a file object to logon.
   **/
  public static final int DK_CM_MSG_MEDIANOTSETFILEOBJOPT        = 454;
  
  /**
   * User data must be set before creating the memory mapped file.
   **/
  public static final int DK_CM_MSG_MEDIANOTSETUSERDATA          = 455;
  
  /** 
   * Cannot update media objects. Instead, the key string must be set to reference the settings.
   **/
  public static final int DK_CM_MSG_CANNOTUPDATEMEDIAOBJ         = 456;
	
	/**
	 * Needed object has a null pointer
	 */
	public static final int DK_CM_MSG_ANYHASNULLPTR		          = 457;

  /** Datastore not set */
  public static final int DK_CM_MSG_DATASTORE_NOT_SET            = 458;
  /** Datastore extension not supported */
  public static final int DK_CM_MSG_DSEXTNOTSUPPORTED            = 459;
  /** Not implemented */
  public static final int DK_CM_MSG_MS_NOTIMP                    = 460;
  /** Does not exist */
  public static final int DK_CM_MSG_MS_NOTEXIST                  = 461;
  /** User id needed */
  public static final int DK_CM_MSG_NEEDUSERID                   = 462;
  /** Password needed */
  public static final int DK_CM_MSG_NEEDPASSWORD                 = 463;
  /** Invalid password */
  public static final int DK_CM_MSG_INVPASSWORD                  = 464;
  /** User id not found */
  public static final int DK_CM_MSG_USERIDNOTFOUND               = 465;
  /** Wrong password */
  public static final int DK_CM_MSG_WRONGPASSWORD                = 466;
  /** Invalid schema name */
  public static final int DK_CM_MSG_INVSCHEMANAME                = 467;
  /** Invalid query expression */
  public static final int DK_CM_MSG_INVQUERYEXPR                 = 468;
  /** Invalid logical operator in query expression */
  public static final int DK_CM_MSG_INVQUERYEXPR_LOGOP           = 469;
  /** Entity not found */
  public static final int DK_CM_MSG_ENTITY_NOTFOUND              = 470;
  /** Query type not supported */
  public static final int DK_CM_MSG_QUERYTYPE_NOTSUPP            = 471;
  /** Item id not set */
  public static final int DK_CM_MSG_ITEMID_NOTSET                = 472;
  /** Object type not set */
  public static final int DK_CM_MSG_OBJTYPE_NOTSET               = 473;
  /** Datastore name not set */
  public static final int DK_CM_MSG_DSNAME_NOTSET                = 474;
  /** Invalid datastore type */
  public static final int DK_CM_MSG_INVDSTYPE                    = 475;
  /** Schema mapping not found */
  public static final int DK_CM_MSG_SM_NOTFOUND                  = 476;
  /** Schema mapping inconsistent */
  public static final int DK_CM_MSG_SM_INCONSISTENT              = 477;
  /** Schema mapping entity not found */
  public static final int DK_CM_MSG_SM_ERR_ENTITYNOTFOUND        = 478;
  /** Object type not found */
  public static final int DK_CM_MSG_OBJTYPE_NOTFOUND             = 479;
  /** Null query expression */
  public static final int DK_CM_MSG_NULL_QEXPR                   = 480;
  /** Display attribute not found */
  public static final int DK_CM_MSG_DISPLAY_ATTR_NOTFOUND        = 481;
  /** Function not supported */
  public static final int DK_CM_MSG_FUNCTION_NOTSUPP             = 482;
  /** Prompt for user id and password */
  public static final int DK_CM_MSG_PROMPT_USERID_PW             = 483;
  /** Query execution error */
  public static final int DK_CM_MSG_QUERY_EXEC_ERROR             = 484;
  /** Part already exists */
  public static final int DK_CM_MSG_PARTALREXIST                 = 485;
  /** File name not set */
  public static final int DK_CM_MSG_FILENAME_NOTSET              = 486;
  /** Pid not set */
  public static final int DK_CM_MSG_PIDNOTSET                    = 487;
  /** Primary keys undefined */
  public static final int DK_CM_MSG_PRIMARYKEYS_UNDEFINED        = 488;
  /** Primary keys not set */
  public static final int DK_CM_MSG_PRIMARYKEYS_NOTSET           = 489;
  /** Table columns undefined */
  public static final int DK_CM_MSG_TABLECOLUMNS_UNDEFINED       = 490;
  /** Data object not found */
  public static final int DK_CM_MSG_DATAOBJECT_NOTFOUND          = 491;
  /** Mime type undefined */
  public static final int DK_CM_MSG_MIMETYPE_UNDEFINED           = 492;
  /** Content type undefined */
  public static final int DK_CM_MSG_CONTENTTYPE_UNDEFINED        = 493;
  /** Content id not found */
  public static final int DK_CM_MSG_CONTENTID_NOTFOUND           = 494;

  /** Mime type to application mapping errors */
  public static final int DK_CM_MSG_MIME2APP_NOT_EXIST           = 501;
  /**
   * This group runs from 501 to 508 under the mapping comment on its first entry. Values 495 to
   * 500 are not assigned, so the numbers jump from DK_CM_MSG_CONTENTID_NOTFOUND at 494 straight to
   * 501.
   */
  public static final int DK_CM_MSG_MIME2APP_ADD_FAILED          = 502;
  public static final int DK_CM_MSG_MIME2APP_REMOVE_FAILED       = 503;
  public static final int DK_CM_MSG_MIME2APP_UPDATE_FAILED       = 504;
  public static final int DK_CM_MSG_MIME2APP_RETRIEVE_FAILED     = 505;
  public static final int DK_CM_MSG_MIME2APP_RETRIEVEALL_FAILED  = 506;
  /**
   * The already-exists code sits at 507, between the failure codes. The group is therefore not
   * ordered by kind of error, so look codes up by name, not by position.
   */
  public static final int DK_CM_MSG_MIME2APP_ALREADY_EXIST       = 507;
  /**
   * Values 509 and 510 are not assigned. The next group starts at 511.
   */
  public static final int DK_CM_MSG_MIME2APP_REMOVEALL_FAILED    = 508;

  /** Content class to mime type mapping errors */
  public static final int DK_CM_MSG_CC2MIME_NOT_EXIST            = 511;
  /**
   * This group has the same layout as the mime type to application group, shifted by ten. Each
   * entry here is its counterpart there plus 10; for example, ADD_FAILED is 502 there and 512
   * here, and REMOVEALL_FAILED is 508 there and 518 here.
   */
  public static final int DK_CM_MSG_CC2MIME_ADD_FAILED           = 512;
  public static final int DK_CM_MSG_CC2MIME_REMOVE_FAILED        = 513;
  public static final int DK_CM_MSG_CC2MIME_UPDATE_FAILED        = 514;
  public static final int DK_CM_MSG_CC2MIME_RETRIEVE_FAILED      = 515;
  public static final int DK_CM_MSG_CC2MIME_RETRIEVEALL_FAILED   = 516;
  public static final int DK_CM_MSG_CC2MIME_ALREADY_EXIST        = 517;
  /**
   * Values 519 and 520 are not assigned. The privilege set codes start at 521.
   */
  public static final int DK_CM_MSG_CC2MIME_REMOVEALL_FAILED     = 518;

  /** Privilege set errors */
  public static final int DK_CM_MSG_PRIVSET_NOT_EXIST            = 521;
  /**
   * Unlike the two mapping groups, this group puts ALREADY_EXIST second, at 522, so the plus-ten
   * pattern between the mapping groups does not carry over to it.
   */
  public static final int DK_CM_MSG_PRIVSET_ALREADY_EXIST        = 522;
  public static final int DK_CM_MSG_PRIVSET_ADD_FAILED           = 523;
  public static final int DK_CM_MSG_PRIVSET_REMOVE_FAILED        = 524;
  public static final int DK_CM_MSG_PRIVSET_UPDATE_FAILED        = 525;
  /**
   * The privilege set group has no retrieve-all or remove-all code. The number after this one,
   * 527, is the separately documented not-authorized code.
   */
  public static final int DK_CM_MSG_PRIVSET_RETRIEVE_FAILED      = 526;
  /** Privilege not authorized */
  public static final int DK_CM_MSG_PRIV_NOT_AUTHORIZED          = 527;

  /** Access control list errors */
  public static final int DK_CM_MSG_ACL_NOT_EXIST                = 531;
  /**
   * The first six access control list codes, 531 to 536, follow the privilege set layout, each ten
   * above the PRIVSET code with the same suffix. For example, ADD_FAILED is 523 there and 533
   * here.
   */
  public static final int DK_CM_MSG_ACL_ALREADY_EXIST            = 532;
  public static final int DK_CM_MSG_ACL_ADD_FAILED               = 533;
  public static final int DK_CM_MSG_ACL_REMOVE_FAILED            = 534;
  public static final int DK_CM_MSG_ACL_UPDATE_FAILED            = 535;
  public static final int DK_CM_MSG_ACL_RETRIEVE_FAILED          = 536;
  /**
   * These two codes, 537 and 538, extend the access control list group beyond the privilege set
   * layout. Value 539 is not assigned, and 540 starts the XML and registration codes.
   */
  public static final int DK_CM_MSG_ACL_USRGRP_EXIST             = 537;
  public static final int DK_CM_MSG_ACL_USRGRP_NOT_EXIST         = 538;

  /** XML attribute not found */
  public static final int DK_CM_MSG_XML_ATTR_NOTFOUND            = 540;
  /** Object already registered */
  public static final int DK_CM_MSG_OBJECTALREADYREGISTERED      = 541;
  /** Object not registered */
  public static final int DK_CM_MSG_OBJECTNOTREGISTERED          = 542;
  /** Name cannot be null */
  public static final int DK_CM_MSG_NAME_CANNOT_BE_NULL          = 543;
  /** Unlock failed */
  public static final int DK_CM_MSG_UNLOCK_FAILED                = 544;
  /** Check in failed */
  public static final int DK_CM_MSG_CHECK_IN_FAILED              = 545;
  /** Check out failed */
  public static final int DK_CM_MSG_CHECK_OUT_FAILED             = 546;
  /** Checked out by a different id */
  public static final int DK_CM_MSG_CHECK_OUT_BY_DIFF_ID         = 547;
  /** Not checked out */
  public static final int DK_CM_MSG_NOT_CHECK_OUT                = 548;
  /** XML attribute value invalid */
  public static final int DK_CM_MSG_XML_ATTR_VALUE_INVALID       = 549;
  /** XML path does not exist */
  public static final int DK_CM_MSG_XML_PATH_NOT_EXIST           = 550;
  /** XML parser error */
  public static final int DK_CM_MSG_XML_PARSER_ERROR             = 551;

  // Short-form aliases with the same values as the DX_CM_MSG_ / DK_CM_MSG_ ids above
  public static final int DXMSG_AUTOMATIONERROR          = 298;
  /**
   * Each alias is its own literal, not a reference to the long-form name, so the two lists agree
   * only because they were written to agree. Changing a number on one side leaves the other side
   * at the old number. Keep every DXMSG_ or DKMSG_ entry equal to the DX_CM_MSG_ or DK_CM_MSG_
   * entry with the same suffix.
   */
  public static final int DXMSG_NOVALUESPECIFIED         = 299;
  /**
   * From here on the aliases follow the long-form ids in the same order, ascending from 300. The
   * one repeated value is 394, so any other break in the sequence marks an alias that has drifted
   * from its long form.
   */
  public static final int DKMSG_MSGID_NOT_FOUND          = 300;
  /**
   * Interface fields are implicitly public, static and final, and int constants like these are
   * copied into each class that uses them when that class is compiled. After a number changes
   * here, classes built against the old number keep it until they are rebuilt.
   */
  public static final int DKMSG_LIBLOADERROR             = 301;
  public static final int DKMSG_LIBUNLOADERROR           = 302;
  public static final int DKMSG_INVPARM                  = 303;
  public static final int DKMSG_CURSORINV                = 304;
  public static final int DKMSG_COLFULL                  = 305;
  public static final int DKMSG_NOTUNIQUE                = 306;
  public static final int DKMSG_CONNECTERROR             = 307;
  public static final int DKMSG_DISCONNECTERROR          = 308;
  public static final int DKMSG_CONNECTINUSE             = 309;
  public static final int DKMSG_CONNECTNOTFOUND          = 310;
  public static final int DKMSG_OPTIONNOTSET             = 311;
  public static final int DKMSG_UNKWNOPTION              = 312;
  public static final int DKMSG_BADOPTTYPE               = 313;
  public static final int DKMSG_BADOPTVALUE              = 314;
  public static final int DKMSG_OPENINDEXERROR           = 315;
  public static final int DKMSG_SRCHERROR                = 316;
  public static final int DKMSG_RANKERROR                = 317;
  public static final int DKMSG_CREATERLERROR            = 318;
  public static final int DKMSG_SORTRLERROR              = 319;
  public static final int DKMSG_LISTRLERROR              = 320;
  public static final int DKMSG_GETRLERROR               = 321;
  public static final int DKMSG_LISTCLASSERROR           = 322;
  public static final int DKMSG_LISTSRVERROR             = 323;
  public static final int DKMSG_GETITEMINFOERROR         = 324;
  public static final int DKMSG_OPENITEMATTRERROR        = 325;
  public static final int DKMSG_READATTRERROR            = 326;
  public static final int DKMSG_CLOSEATTRERROR           = 327;
  public static final int DKMSG_GETITEMAFFTOCERROR       = 328;
  public static final int DKMSG_GETTOCERROR              = 329;
  public static final int DKMSG_CLOSETOCERROR            = 330;
  public static final int DKMSG_NOQRYFOUND               = 331;
  public static final int DKMSG_CREATEINDEXGROUPERROR    = 332;
  public static final int DKMSG_DELETEINDEXGROUPERROR    = 333;
  public static final int DKMSG_CLOSEINDEXERROR          = 334;
  public static final int DKMSG_ADDQRYERROR              = 335;
  public static final int DKMSG_DACURSORINV              = 336;
  public static final int DKMSG_DAPOSITIONINV            = 337;
  public static final int DKMSG_DAPREDICATEINV           = 338;
  public static final int DKMSG_DATAOBJINV               = 339;
  public static final int DKMSG_DACURSORNOTUPDATABLE     = 340;
  public static final int DKMSG_NOTIMP                   = 341;
  public static final int DKMSG_INVDATASTORE             = 342;
  public static final int DKMSG_COMPDIFFOBJTYPE          = 343;
  public static final int DKMSG_NOPID                    = 344;
  public static final int DKMSG_SETPIDNULL               = 345;
  public static final int DKMSG_SETDLPARMNULL            = 346;
  public static final int DKMSG_NODLPARM                 = 347;
  public static final int DKMSG_ASGNDIFFOBJTYPE          = 348;
  public static final int DKMSG_DELOBJERROR              = 349;
  public static final int DKMSG_OBJNOTSET                = 350;
  public static final int DKMSG_SETDIFFOBJTYPE           = 351;
  public static final int DKMSG_OPENFILERROR             = 352;
  public static final int DKMSG_CLOSEFILERROR            = 353;
  public static final int DKMSG_FILELENGTHERROR          = 354;
  public static final int DKMSG_CONCATDIFFOBJTYPE        = 355;
  public static final int DKMSG_INDEXDIFFOBJTYPE         = 356;
  public static final int DKMSG_INSERTDIFFOBJTYPE        = 357;
  public static final int DKMSG_OPENFILEREAD             = 358;
  public static final int DKMSG_OPENFILEOVERWRITE        = 359;
  public static final int DKMSG_OPENFILEWRITE            = 360;
  public static final int DKMSG_OPENFILEAPPEND           = 361;
  public static final int DKMSG_LENGTHNOTMATCH           = 362;
  public static final int DKMSG_INVFILEOPTION            = 363;
  public static final int DKMSG_OBJHANDLENOTSET          = 364;
  public static final int DKMSG_ATDATANOTSET             = 365;
  public static final int DKMSG_SRCHNOTSET               = 366;
  public static final int DKMSG_ADDOBJERROR              = 367;
  public static final int DKMSG_GETOBJERROR              = 368;
  public static final int DKMSG_UPDATEOBJERROR           = 369;
  public static final int DKMSG_FILENOTEXIST             = 370;
  public static final int DKMSG_SIMLIBCLOSERR            = 371;
  public static final int DKMSG_OBJNOTCHANGED            = 372;
  public static final int DKMSG_READNOTCOMPLETE          = 373;
  public static final int DKMSG_MEMFORFILENAME           = 374;
  public static final int DKMSG_NOINDEXCLASSDEFINED      = 375;
  public static final int DKMSG_DATAITEMNOTFOUND         = 376;
  public static final int DKMSG_PROPERTYNOTFOUND         = 377;
  public static final int DKMSG_DATANAMEALREXIST         = 378;
  public static final int DKMSG_PROPNAMEALREXIST         = 379;
  public static final int DKMSG_DIPROPNOTFOUND           = 380;
  public static final int DKMSG_SOMEPROPNOTSET           = 381;
  public static final int DKMSG_INVITERATOR              = 382;
  public static final int DKMSG_INVPOSITION              = 383;
  public static final int DKMSG_CATALOGERROR             = 384;
  public static final int DKMSG_NULLDATAOBJECT           = 385;
  public static final int DKMSG_PROTOCOLNOTSUPP          = 386;
  public static final int DKMSG_DSTYPEINCONSIST          = 387;
  public static final int DKMSG_DSNAMEINCONSIST          = 388;
  public static final int DKMSG_OBJTYPENOTSET            = 389;
  public static final int DKMSG_ITEMIDNOTSET             = 390;
  public static final int DKMSG_NOCONNECTION             = 391;
  public static final int DKMSG_INDEXOUTBOUND            = 392;
  public static final int DKMSG_ERRFREEMEMORY            = 393;
  public static final int DKMSG_ERRINSIMLIB              = 394;
  /**
   * This alias takes 394, the same value as DKMSG_ERRINSIMLIB on the line above, just as
   * DK_CM_MSG_ERRINDSAPI and DK_CM_MSG_ERRINSIMLIB share it. Code holding 394 cannot tell which of
   * the two names produced it. The two names also cannot both be case labels in one switch,
   * because Java rejects duplicate case constants.
   */
  public static final int DKMSG_ERRINDSAPI               = 394;
  public static final int DKMSG_DATATYPEUNDEF            = 395;
  public static final int DKMSG_DATATYPEUNSUP            = 396;
  public static final int DKMSG_INVDATE                  = 397;
  public static final int DKMSG_ITEMIDNOTBLANK           = 398;
  public static final int DKMSG_ITEMTYPEUNKNOWN          = 399;
  public static final int DKMSG_INVOBJTYPE               = 400;
  public static final int DKMSG_INVDISCONNECTINTRANS     = 401;
  public static final int DKMSG_TRANSACTIONERROR         = 402;
  public static final int DKMSG_COMMITERROR              = 403;
  public static final int DKMSG_ROLLBACKERROR            = 404;
  public static final int DKMSG_INVQRYMISSINGPAREN       = 405;
  public static final int DKMSG_INVQRYMISSINGKEYWORD     = 406;
  public static final int DKMSG_INVQRYNOOPTIONFOUND      = 407;
  public static final int DKMSG_INVQRYINVVALUE           = 408;
  public static final int DKMSG_INVQRYINVINDEXCLASS      = 409;
  public static final int DKMSG_INVQRYINVATTR            = 410;
  public static final int DKMSG_LISTSRCHINDEXERROR       = 411;
  public static final int DKMSG_NOSTARTTRANSACTDONE      = 412;
  public static final int DKMSG_TRANSACTALREADYSTARTED   = 413;
  public static final int DKMSG_WAKEUPSRVERROR           = 414;
  public static final int DKMSG_DELFAILSCHKOUT           = 415;
  public static final int DKMSG_NOSORTFCN                = 416;
  public static final int DKMSG_INVFOLDER                = 417;
  public static final int DKMSG_INVTYPECONV              = 418;
  public static final int DKMSG_MEMBERNOTFOUND           = 419;
  public static final int DKMSG_INVPARTS                 = 420;
  public static final int DKMSG_ITEMNOTCHECKEDOUT        = 421;
  public static final int DKMSG_DDONOTASSOCDS            = 422;
  public static final int DKMSG_PARTNOTEXIST             = 423;
  public static final int DKMSG_PARTIDNOTSET             = 424;
  public static final int DKMSG_GETITEMSNAPSHOTERROR     = 425;
  public static final int DKMSG_INDEXCLASSNOTFOUND       = 426;
  public static final int DKMSG_MALLOCERROR              = 427;
  public static final int DKMSG_LIBGETPROCADDRERROR      = 428;
  public static final int DKMSG_DELETERERROR             = 429;
  public static final int DKMSG_DELETERVERROR            = 430;
  public static final int DKMSG_CLUSTERRVERROR           = 431;
  public static final int DKMSG_GETSIMDOCERROR           = 432;
  public static final int DKMSG_ADDATTRERROR             = 433;
  public static final int DKMSG_DELETEATTRERROR          = 434;
  public static final int DKMSG_UPDATEATTRERROR          = 435;
  public static final int DKMSG_ADDINDXCLASSERROR        = 436;
  public static final int DKMSG_ATTRIBUTENOTFOUND        = 437;
  public static final int DKMSG_DELINDEXCLASSERROR       = 438;
  public static final int DKMSG_ATTRNAMEIDNOTSET         = 439;
  public static final int DKMSG_UPDATEINDEXERROR         = 440;
  public static final int DKMSG_OBJALREADYDELETED        = 441;
  public static final int DKMSG_REMOTECREATIONERROR      = 442;
  public static final int DKMSG_ITEMIDNOTFOUND           = 443;
  public static final int DKMSG_PARTIDALREXIST           = 444;
  public static final int DKMSG_GETITEMTYPEERROR         = 445;
  public static final int DKMSG_CLEARINDEXERROR          = 446;
  public static final int DKMSG_CREATEINDEXERROR         = 447;
  public static final int DKMSG_DELETEINDEXERROR         = 448;
  public static final int DKMSG_GETINDEXINFOERROR        = 449;
  public static final int DKMSG_GETINDEXFUNCSTATERROR    = 450;
  public static final int DKMSG_INVOKESRCHENGINEERROR    = 451;
  public static final int DKMSG_SETINDEXFUNCSTATERROR    = 452;
  public static final int DKMSG_MEDIANOTSETFORLOGON      = 453;
  public static final int DKMSG_MEDIANOTSETFILEOBJOPT    = 454;
  public static final int DKMSG_MEDIANOTSETUSERDATA      = 455;
  public static final int DKMSG_CANNOTUPDATEMEDIAOBJ     = 456;
  /**
   * The aliases stop at 457. Ids from 458 upward, including the mapping, privilege set, access
   * control list and XML codes, exist only under their DK_CM_MSG_ names, so code using the short
   * form cannot refer to them.
   */
  public static final int DKMSG_ANYHASNULLPTR            = 457;

}
