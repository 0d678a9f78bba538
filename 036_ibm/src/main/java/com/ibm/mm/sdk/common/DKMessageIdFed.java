/*
 * Declares integer message identifiers for federated support as a constant-only interface
 * extending DKMessageId, so code that implements it or names it can use these codes alongside
 * whatever DKMessageId declares. Every field is implicitly public, static and final, so each code
 * is a compile-time constant that referencing classes copy into their own class files; a changed
 * value reaches a caller only after that caller is recompiled. The codes climb from 2401 to 2703,
 * almost always one step apart, and no two fields in this interface share a value. Nothing here
 * holds state or runs code; the interface only gives names to numbers.
 */
package com.ibm.mm.sdk.common;

/**
 * This interface is used to define the DKMessage identifiers for federated support messages.
 */
public interface DKMessageIdFed extends DKMessageId
{
  /**
   * Like every field in an interface, this string is implicitly public and static as well as
   * final, so any class implementing the interface inherits it as a constant. Because it is a
   * compile-time constant, referencing code may inline its text rather than read it at run time.
   */
  static final String copyright =
            "Sample Content Integrator V0.0\n(c) Example Corp. All Rights Reserved.";

    /**
     * First code of the block and the lowest value in the interface. From here each following
     * constant adds one, so this constant plus 203 gives 2604 for the user-group listing error.
     * The rule breaks only where the sequence skips values further down. A new code should take a
     * value not already used here, so that comparisons by number stay unambiguous.
     */
    final static int DK_FED_MSG_MSGID_NOT_FOUND        = 2401;
    
    /**
     * The blank line above does not break the numbering, which resumes at 2402. Because these are
     * plain ints and not an enum, the compiler will not catch a reused value. A maintainer adding
     * a constant must check by hand that its number is free within this interface.
     */
    final static int DK_FED_MSG_ACCESS_VIOLATION       = 2402;
    final static int DK_FED_MSG_DUPLICATE_ENTRY        = 2403;
    final static int DK_FED_MSG_USER_NOTEXIST          = 2404;
    final static int DK_FED_MSG_PASSWORD_NOTMATCHED    = 2405;
    final static int DK_FED_MSG_SERVER_NOTEXIST        = 2406;
    final static int DK_FED_MSG_INVALID_USERID_PASSWD  = 2407;
    final static int DK_FED_MSG_SM_NOTEXIST            = 2408;
    final static int DK_FED_MSG_SM_ALREADYEXIST        = 2409;
    final static int DK_FED_MSG_SM_DS_NOTEXIST         = 2410;
    final static int DK_FED_MSG_SM_ENTITY_NOTEXIST     = 2411;
    /**
     * Kept as a separate code from the entity case just above: 2411 and 2412 differ by one, so
     * code comparing against either must use the exact constant.
     */
    final static int DK_FED_MSG_SM_NATIVEENTITY_NOTEXIST = 2412;
    final static int DK_FED_MSG_SM_ATTRIBUTE_NOTEXIST  = 2413;
    final static int DK_FED_MSG_SERVERTYPE_NOTEXIST    = 2414;
    final static int DK_FED_MSG_ENTITY_ALREADYEXIST    = 2415;
    final static int DK_FED_MSG_ATTR_ALREADYEXIST      = 2416;
    final static int DK_FED_MSG_ST_ALREADYEXIST        = 2417;
    final static int DK_FED_MSG_SC_ALREADYEXIST        = 2418;
    final static int DK_FED_MSG_ENTITY_NOTEXIST        = 2419;
    final static int DK_FED_MSG_ATTR_NOTEXIST          = 2420;
    final static int DK_FED_MSG_ENTITY_NOTSET          = 2421;
    final static int DK_FED_MSG_ATTR_NOTSET            = 2422;
    final static int DK_FED_MSG_SC_NOTSET              = 2423;
    final static int DK_FED_MSG_ST_NOTSET              = 2424;
    final static int DK_FED_MSG_ATTRINVENTORY_NOTEXIST = 2425;
    /**
     * Alignment of the values in this block varies from line to line, but only the number after
     * the equals sign matters. Spacing has no effect on the constant.
     */
    final static int DK_FED_MSG_TEXTINVENTORY_NOTEXIST        = 2426;
    /**
     * Holds 2427, which differs from DK_FED_MSG_SERVER_ALREADY_EXIST (2537), declared later with
     * an underscore in its name. The two names are separate constants with separate values. Code
     * that tests for one will not match the other, so callers must use the exact spelling they
     * need.
     */
    final static int DK_FED_MSG_SERVER_ALREADYEXIST    = 2427;
    final static int DK_FED_MSG_USER_ALREADYEXIST      = 2428;
    /**
     * Holds 2429, while the similarly named DK_FED_MSG_USERGROUP_ALREADY_EXIST holds 2614.
     * Likewise DK_FED_MSG_USERGROUP_NOTEXIST (2430) and DK_FED_MSG_USERGROUP_NOT_EXIST (2612) are
     * distinct values. A switch can list both constants of such a pair only because their values
     * differ.
     */
    final static int DK_FED_MSG_USERGROUP_ALREADYEXIST = 2429;
    final static int DK_FED_MSG_USERGROUP_NOTEXIST     = 2430;
    final static int DK_FED_MSG_ENTRY_NOTEXIST         = 2431;
    final static int DK_FED_MSG_SM_ASSOCENTITY_NOTEXIST  = 2432;
    final static int DK_FED_MSG_SM_ASSOCNATIVEENTITY_NOTEXIST = 2433;
    final static int DK_FED_MSG_SVRTYPE_UNKNOWN          = 2434;
    final static int DK_FED_MSG_SMERROR_NOASSOCSERVER    = 2435;
    final static int DK_FED_MSG_INVASSOCSERVER           = 2436;
    final static int DK_FED_MSG_MIXED_LOGOP_NOTSUPP      = 2437;
    final static int DK_FED_MSG_ST_NOTSET_PROPERLY       = 2438;
    final static int DK_FED_MSG_SCVALUE_NOTSET           = 2439;
    final static int DK_FED_MSG_ONLYONE_TEXTSC_ALLOWED   = 2440;
    final static int DK_FED_MSG_USER_DELETE_NOTALLOWED   = 2441;
    /**
     * Opens a run of workflow codes from 2442 to 2457. Each operation has its own FAILED constant,
     * so a caller can tell which step failed by value alone: 2442 plus 5 lands on 2447 for the
     * resume case.
     */
    final static int DK_FED_MSG_WORKFLOW_IMPORT_FAILED   = 2442;
    final static int DK_FED_MSG_WORKFLOW_EXPORT_FAILED   = 2443;
    final static int DK_FED_MSG_WORKFLOW_START_FAILED    = 2444;
    final static int DK_FED_MSG_WORKFLOW_TERMINATE_FAILED = 2445;
    final static int DK_FED_MSG_WORKFLOW_SUSPEND_FAILED  = 2446;
    final static int DK_FED_MSG_WORKFLOW_RESUME_FAILED   = 2447;
    final static int DK_FED_MSG_WORKFLOW_CREATE_FAILED   = 2448;
    final static int DK_FED_MSG_WORKFLOW_UPDATE_FAILED   = 2449;    
    final static int DK_FED_MSG_WORKFLOW_DELETE_FAILED   = 2450;
    final static int DK_FED_MSG_WORKFLOW_RETRIEVE_FAILED = 2451;
    final static int DK_FED_MSG_WORKFLOW_NOT_RETRIEVED   = 2452;
    final static int DK_FED_MSG_WORKLIST_CREATE_FAILED   = 2453;
    final static int DK_FED_MSG_WORKLIST_UPDATE_FAILED   = 2454;    
    final static int DK_FED_MSG_WORKLIST_DELETE_FAILED   = 2455;
    final static int DK_FED_MSG_WORKLIST_RETRIEVE_FAILED = 2456;
    final static int DK_FED_MSG_WORKLIST_NOT_RETRIEVED   = 2457;
    /**
     * Work-item codes continue the same numbering without a gap, from 2458 through 2465. A
     * retrieve that fails and an item that was not retrieved carry different codes, 2464 and 2465.
     */
    final static int DK_FED_MSG_WORKITEM_START_FAILED    = 2458;
    final static int DK_FED_MSG_WORKITEM_FINISH_FAILED   = 2459;
    final static int DK_FED_MSG_WORKITEM_CHECKIN_FAILED  = 2460;
    final static int DK_FED_MSG_WORKITEM_CHECKOUT_FAILED = 2461;
    final static int DK_FED_MSG_WORKITEM_TRANSFER_FAILED = 2462;
    final static int DK_FED_MSG_WORKITEM_CANCEL_FAILED   = 2463;
    final static int DK_FED_MSG_WORKITEM_RETRIEVE_FAILED   = 2464;
    final static int DK_FED_MSG_WORKITEM_NOT_RETRIEVED   = 2465;
    final static int DK_FED_MSG_WORKFLOW_NOTIFICATION_INVALID_TYPE = 2466;
    final static int DK_FED_MSG_WORKFLOW_NOTIFICATION_TRANSFER_FAILED = 2467;
    final static int DK_FED_MSG_WORKFLOW_NOTIFICATION_CANCEL_FAILED = 2468;
    final static int DK_FED_MSG_WORKFLOW_NOTIFICATION_RETRIEVE_FAILED = 2469;
    final static int DK_FED_MSG_WORKFLOW_NOTIFICATION_NOT_RETRIEVED = 2470;
    final static int DK_FED_MSG_WORKFLOW_CONTAINER_UPDATE_FAILED = 2471;
    final static int DK_FED_MSG_WORKFLOW_CONTAINER_RETRIEVE_FAILED = 2472;
    final static int DK_FED_MSG_WORKFLOW_CONTAINER_NOT_RETRIEVED = 2473;
    final static int DK_FED_MSG_WORKFLOW_TEMPLATE_RETRIEVE_FAILED = 2474;
    final static int DK_FED_MSG_WORKFLOW_TEMPLATE_NOT_RETRIEVED = 2475;
    final static int DK_FED_MSG_WORKFLOW_INCORRECT_STATE = 2476;
    /**
     * IKF codes occupy 2477 to 2482. The four STOP constants differ only in the server part of
     * their names, so each stop failure is distinguishable by its value.
     */
    final static int DK_FED_MSG_IKF_CONFIGURATION_NOT_FOUND = 2477;
    final static int DK_FED_MSG_IKF_INSTANCE_NOT_FOUND = 2478;
    final static int DK_FED_MSG_IKF_STOP_CATALOG_SERVER_FAILED = 2479;
    final static int DK_FED_MSG_IKF_STOP_OBHAND_SERVER_FAILED = 2480;
    final static int DK_FED_MSG_IKF_STOP_LOGTRACE_SERVER_FAILED = 2481;
    final static int DK_FED_MSG_IKF_STOP_SEARCH_SERVER_FAILED = 2482;
    /**
     * This workflow access code is 2483, distinct from the general DK_FED_MSG_ACCESS_VIOLATION
     * (2402). Tests written against one do not catch the other.
     */
    final static int DK_FED_MSG_WORKFLOW_ACCESS_VIOLATION   = 2483;
    final static int DK_FED_MSG_WORKFLOW_USER_NOT_EXIST   = 2484;
    final static int DK_FED_MSG_WORKFLOW_USER_ALREADY_EXIST   = 2485;
    final static int DK_FED_MSG_WORKFLOW_ROLE_NOT_EXIST   = 2486;
    final static int DK_FED_MSG_WORKFLOW_ROLE_ALREADY_EXIST   = 2487;
    final static int DK_FED_MSG_COORDINATOR_NOT_EXIST   = 2488;
    final static int DK_FED_MSG_COORDINATOR_ALREADY_EXIST   = 2489;
    /**
     * From here the packet, diagram, action, action-list and work-list families each take six
     * consecutive values, in the same order: ITEMID, COMPID, NAME_NOT_SET, NOT_EXIST,
     * ALREADY_EXIST, ADD_FAILED. For example, packets start at 2490, so ADD_FAILED is 2490 plus 5,
     * giving 2496. Diagrams then start at 2497.
     */
    final static int DK_FED_MSG_WORKFLOW_PACKET_ITEMID_NOT_EXIST   = 2490;
    final static int DK_FED_MSG_WORKFLOW_PACKET_COMPID_NOT_EXIST   = 2491;
    final static int DK_FED_MSG_WORKFLOW_PACKET_NAME_NOT_SET   = 2492;
    final static int DK_FED_MSG_WORKFLOW_PACKET_NOT_EXIST   = 2493;
    final static int DK_FED_MSG_WORKFLOW_PACKET_ALREADY_EXIST   = 2494;
    final static int DK_FED_MSG_WORKFLOW_PACKET_CONTENT_NOT_EXIST   = 2495;
    final static int DK_FED_MSG_WORKFLOW_PACKET_ADD_FAILED   = 2496;
    final static int DK_FED_MSG_WORKFLOW_DIAGRAM_ITEMID_NOT_EXIST   = 2497;
    final static int DK_FED_MSG_WORKFLOW_DIAGRAM_COMPID_NOT_EXIST   = 2498;
    final static int DK_FED_MSG_WORKFLOW_DIAGRAM_NAME_NOT_SET   = 2499;
    final static int DK_FED_MSG_WORKFLOW_DIAGRAM_NOT_EXIST   = 2500;
    final static int DK_FED_MSG_WORKFLOW_DIAGRAM_ALREADY_EXIST   = 2501;
    final static int DK_FED_MSG_WORKFLOW_DIAGRAM_ADD_FAILED   = 2502;
    final static int DK_FED_MSG_WORKFLOW_ACTION_ITEMID_NOT_EXIST   = 2503;
    final static int DK_FED_MSG_WORKFLOW_ACTION_COMPID_NOT_EXIST   = 2504;
    final static int DK_FED_MSG_WORKFLOW_ACTION_NAME_NOT_SET   = 2505;
    final static int DK_FED_MSG_WORKFLOW_ACTION_NOT_EXIST   = 2506;
    final static int DK_FED_MSG_WORKFLOW_ACTION_ALREADY_EXIST   = 2507;
    final static int DK_FED_MSG_WORKFLOW_ACTION_ADD_FAILED   = 2508;
    final static int DK_FED_MSG_WORKFLOW_ACTIONLIST_ITEMID_NOT_EXIST   = 2509;
    final static int DK_FED_MSG_WORKFLOW_ACTIONLIST_COMPID_NOT_EXIST   = 2510;
    final static int DK_FED_MSG_WORKFLOW_ACTIONLIST_NAME_NOT_SET   = 2511;
    final static int DK_FED_MSG_WORKFLOW_ACTIONLIST_NOT_EXIST   = 2512;
    final static int DK_FED_MSG_WORKFLOW_ACTIONLIST_ALREADY_EXIST   = 2513;
    final static int DK_FED_MSG_WORKFLOW_ACTIONLIST_ADD_FAILED   = 2514;
    final static int DK_FED_MSG_WORKFLOW_WORKLIST_ITEMID_NOT_EXIST   = 2515;
    final static int DK_FED_MSG_WORKFLOW_WORKLIST_COMPID_NOT_EXIST   = 2516;
    final static int DK_FED_MSG_WORKFLOW_WORKLIST_NAME_NOT_SET   = 2517;
    final static int DK_FED_MSG_WORKFLOW_WORKLIST_NOT_EXIST   = 2518;
    final static int DK_FED_MSG_WORKFLOW_WORKLIST_ALREADY_EXIST   = 2519;
    final static int DK_FED_MSG_WORKFLOW_WORKLIST_ADD_FAILED   = 2520;
    final static int DK_FED_MSG_WORKFLOW_SERVICE_NOT_AVAILABLE   = 2521;
    final static int DK_FED_MSG_WORKFLOW_SERVICE_NOT_CONNECTED   = 2522;
    final static int DK_FED_MSG_WORKFLOW_DIAGRAM_ALREADY_CHECKEDOUT   = 2523;
    final static int DK_FED_MSG_WORKFLOW_DIAGRAM_NOT_CHECKEDOUT   = 2524;
    final static int DK_FED_MSG_WORKFLOW_ITEMID_NOT_EXIST   = 2525;
    final static int DK_FED_MSG_WORKFLOW_ITEM_NOT_EXIST   = 2526;
    final static int DK_FED_MSG_WORKFLOW_NLS_WORD_ALREADY_EXIST   = 2527;
    final static int DK_FED_MSG_WORKFLOW_NLS_WORD_NOT_EXIST   = 2528;
    final static int DK_FED_MSG_WORKFLOW_ACTION_IN_USE = 2529;
    final static int DK_FED_MSG_WF_COORDINATOR_IS_NULL = 2530;
    final static int DK_FED_MSG_WORKFLOW_ACTION_ICON_TOO_BIG = 2531;
    final static int DK_FED_MSG_WORKFLOW_INVALID_ITEMID = 2532;
    final static int DK_FED_MSG_WORKFLOW_ITEM_UNLOCK_FAILED = 2533;
    final static int DK_FED_MSG_FEDATTR_IS_IN_USE = 2534;
    final static int DK_FED_MSG_ACL_IS_IN_USE = 2535;
    /**
     * Holds 2536, separate from DK_FED_MSG_SERVER_NOTEXIST (2406) near the top. Both names stay
     * valid constants with different numbers, so neither can stand in for the other in a
     * comparison.
     */
    final static int DK_FED_MSG_SERVER_NOT_EXIST   = 2536;
    final static int DK_FED_MSG_SERVER_ALREADY_EXIST   = 2537;
    final static int DK_FED_MSG_DB_FORMAT_NOT_VALID   = 2538;
    final static int DK_FED_MSG_USRGRP_NAME_ALREADY_EXIST   = 2539;
    final static int DK_FED_MSG_USR_NAME_ALREADY_EXIST   = 2540;
    final static int DK_FED_MSG_WPS_USER_MAPPING_ALREADY_EXIST   = 2541;
    final static int DK_FED_MSG_WPS_USER_MAPPING_NOT_EXIST   = 2542;
    /**
     * Privilege, privilege-set, privilege-group and ACL codes follow. The ADD, DELETE, UPDATE and
     * RETRIEVE failures come in that fixed order, four consecutive values per kind. Privilege
     * sets, for example, run from 2548 (add) to 2551 (retrieve).
     */
    final static int DK_FED_MSG_PRIV_IN_USE   = 2543;
    final static int DK_FED_MSG_PRIV_ADD_FAILED   = 2544;
    final static int DK_FED_MSG_PRIV_DELETE_FAILED   = 2545;
    final static int DK_FED_MSG_PRIV_UPDATE_FAILED   = 2546;
    final static int DK_FED_MSG_PRIV_RETRIEVE_FAILED   = 2547;
    final static int DK_FED_MSG_PRIVSET_ADD_FAILED   = 2548;
    final static int DK_FED_MSG_PRIVSET_DELETE_FAILED   = 2549;
    final static int DK_FED_MSG_PRIVSET_UPDATE_FAILED   = 2550;
    final static int DK_FED_MSG_PRIVSET_RETRIEVE_FAILED   = 2551;
    final static int DK_FED_MSG_PRIVGROUP_ADD_FAILED   = 2552;
    final static int DK_FED_MSG_PRIVGROUP_DELETE_FAILED   = 2553;
    final static int DK_FED_MSG_PRIVGROUP_UPDATE_FAILED   = 2554;
    final static int DK_FED_MSG_PRIVGROUP_RETRIEVE_FAILED   = 2555;
    final static int DK_FED_MSG_ACL_ADD_FAILED   = 2556;
    final static int DK_FED_MSG_ACL_DELETE_FAILED   = 2557;
    final static int DK_FED_MSG_ACL_UPDATE_FAILED   = 2558;
    final static int DK_FED_MSG_ACL_RETRIEVE_FAILED   = 2559;
    final static int DK_FED_MSG_ACL_RULE_ADD_FAILED   = 2560;
    final static int DK_FED_MSG_ACL_RULE_DELETE_FAILED   = 2561;
    final static int DK_FED_MSG_ACL_RULE_UPDATE_FAILED   = 2562;
    final static int DK_FED_MSG_ACL_RULE_RETRIEVE_FAILED   = 2563;
    final static int DK_FED_MSG_PRIV_ALREADY_EXIST_IN_PRIVSET = 2564;
    final static int DK_FED_MSG_PRIV_NOT_EXIST_IN_PRIVSET = 2565;
    final static int DK_FED_MSG_PRIV_ALREADY_EXIST_IN_PRIVGROUP = 2566;
    final static int DK_FED_MSG_PRIV_NOT_EXIST_IN_PRIVGROUP = 2567;
    final static int DK_FED_MSG_LIST_PRIV_ERROR = 2568;
    final static int DK_FED_MSG_LIST_PRIVSET_ERROR = 2569;
    final static int DK_FED_MSG_LIST_PRIVGROUP_ERROR = 2570;
    final static int DK_FED_MSG_LIST_ACL_ERROR = 2571;
    final static int DK_FED_MSG_LIST_NLS_ERROR = 2572;
    final static int DK_FED_MSG_ACL_USERGROUP_NAME_IS_NULL = 2573;
    /**
     * System-defined protections come in DELETED/UPDATED pairs, two values per kind: ACL
     * 2574/2575, privilege 2576/2577, privilege set 2578/2579, privilege group 2580/2581.
     */
    final static int DK_FED_MSG_SYSTEM_DEFINED_ACL_CAN_NOT_BE_DELETED = 2574;
    final static int DK_FED_MSG_SYSTEM_DEFINED_ACL_CAN_NOT_BE_UPDATED = 2575;
    final static int DK_FED_MSG_SYSTEM_DEFINED_PRIV_CAN_NOT_BE_DELETED = 2576;
    final static int DK_FED_MSG_SYSTEM_DEFINED_PRIV_CAN_NOT_BE_UPDATED = 2577;
    final static int DK_FED_MSG_SYSTEM_DEFINED_PRIVSET_CAN_NOT_BE_DELETED = 2578;
    final static int DK_FED_MSG_SYSTEM_DEFINED_PRIVSET_CAN_NOT_BE_UPDATED = 2579;
    final static int DK_FED_MSG_SYSTEM_DEFINED_PRIVGROUP_CAN_NOT_BE_DELETED = 2580;
    final static int DK_FED_MSG_SYSTEM_DEFINED_PRIVGROUP_CAN_NOT_BE_UPDATED = 2581;
    /**
     * ID_NOT_EXIST, NOT_EXIST and ALREADY_EXIST each come as a block of four, in the order
     * privilege, set, group, ACL. Adding 4 moves between blocks for the same kind: privilege 2582,
     * then 2586, then 2590.
     */
    final static int DK_FED_MSG_PRIV_ID_NOT_EXIST = 2582;
    final static int DK_FED_MSG_PRIVSET_ID_NOT_EXIST = 2583;
    final static int DK_FED_MSG_PRIVGROUP_ID_NOT_EXIST = 2584;
    final static int DK_FED_MSG_ACL_ID_NOT_EXIST = 2585;
    final static int DK_FED_MSG_PRIV_NOT_EXIST = 2586;
    final static int DK_FED_MSG_PRIVSET_NOT_EXIST = 2587;
    final static int DK_FED_MSG_PRIVGROUP_NOT_EXIST = 2588;
    final static int DK_FED_MSG_ACL_NOT_EXIST = 2589;
    final static int DK_FED_MSG_PRIV_ALREADY_EXIST = 2590;
    final static int DK_FED_MSG_PRIVSET_ALREADY_EXIST = 2591;
    final static int DK_FED_MSG_PRIVGROUP_ALREADY_EXIST = 2592;
    final static int DK_FED_MSG_ACL_ALREADY_EXIST = 2593;
    final static int DK_FED_MSG_ACL_RULE_ALREADY_EXIST = 2594;
    final static int DK_FED_MSG_ACL_USRGRP_EXIST = 2595;
    final static int DK_FED_MSG_ACL_USRGRP_NOT_EXIST = 2596;
    final static int DK_FED_MSG_USERGROUP_DELETE_FAILED = 2597;
    final static int DK_FED_MSG_USERGROUP_UPDATE_FAILED = 2598;
    final static int DK_FED_MSG_USERGROUP_RETRIEVE_FAILED = 2599;
    final static int DK_FED_MSG_USERGROUP_ADD_FAILED = 2600;
    final static int DK_FED_MSG_USER_ALREADY_EXIST_IN_GROUP = 2601;
    final static int DK_FED_MSG_USER_NOT_EXIST_IN_GROUP = 2602;
    final static int DK_FED_MSG_LIST_USERS_ERROR = 2603;
    final static int DK_FED_MSG_LIST_USERGROUPS_ERROR = 2604;
    final static int DK_FED_MSG_INVALID_USERID = 2605;
    final static int DK_FED_MSG_INVALID_GROUPID = 2606;
    /**
     * Numbering jumps from 2606 to 2609 here, so 2607 and 2608 are not used by any constant in
     * this interface. A code placed in that gap must still be checked against DKMessageId, which
     * this interface inherits from.
     */
    final static int DK_FED_MSG_USER_ID_NOT_EXIST = 2609;
    final static int DK_FED_MSG_USERGROUP_ID_NOT_EXIST = 2610;
    final static int DK_FED_MSG_USER_NOT_EXIST = 2611;
    final static int DK_FED_MSG_USERGROUP_NOT_EXIST = 2612;
    final static int DK_FED_MSG_USER_ALREADY_EXIST = 2613;
    final static int DK_FED_MSG_USERGROUP_ALREADY_EXIST = 2614;
    /**
     * A second skip: 2615 is not used in this interface, and user add failure resumes at 2616. The
     * four user failures here run add, delete, retrieve, update, which is not the order used for
     * user groups at 2597 to 2600.
     */
    final static int DK_FED_MSG_USER_ADD_FAILED = 2616;
    final static int DK_FED_MSG_USER_DELETE_FAILED = 2617;
    final static int DK_FED_MSG_USER_RETRIEVE_FAILED = 2618;
    final static int DK_FED_MSG_USER_UPDATE_FAILED = 2619;
    /**
     * Workflow event codes run 2620 to 2627, and collection-point codes 2628 to 2635. Each family
     * has its own list error plus add, delete, update and retrieve failures.
     */
    final static int DK_FED_MSG_WORKFLOW_EVENT_ACTIVITY_NAME_NOT_SET = 2620;
    final static int DK_FED_MSG_WORKFLOW_EVENT_NOT_EXIST = 2621;
    final static int DK_FED_MSG_WORKFLOW_EVENT_ALREADY_EXIST = 2622;
    final static int DK_FED_MSG_WORKFLOW_EVENT_ADD_FAILED = 2623;
    final static int DK_FED_MSG_WORKFLOW_EVENT_DELETE_FAILED = 2624;
    final static int DK_FED_MSG_WORKFLOW_EVENT_UPDATE_FAILED = 2625;
    final static int DK_FED_MSG_WORKFLOW_EVENT_RETRIEVE_FAILED = 2626;
    final static int DK_FED_MSG_WORKFLOW_LIST_EVENT_ERROR = 2627;
    final static int DK_FED_MSG_WORKFLOW_LIST_COLLECTION_POINT_ERROR = 2628;
    final static int DK_FED_MSG_WORKFLOW_COLLECTION_POINT_PROCESS_ID_NOT_SET = 2629;
    final static int DK_FED_MSG_WORKFLOW_COLLECTION_POINT_NOT_EXIST = 2630;
    final static int DK_FED_MSG_WORKFLOW_COLLECTION_POINT_ALREADY_EXIST = 2631;
    final static int DK_FED_MSG_WORKFLOW_COLLECTION_POINT_ADD_FAILED = 2632;
    final static int DK_FED_MSG_WORKFLOW_COLLECTION_POINT_DELETE_FAILED = 2633;
    final static int DK_FED_MSG_WORKFLOW_COLLECTION_POINT_UPDATE_FAILED = 2634;
    final static int DK_FED_MSG_WORKFLOW_COLLECTION_POINT_RETRIEVE_FAILED = 2635;
    final static int DK_FED_MSG_WORKFLOW_LIST_ACTIONLIST_ERROR = 2636;
    final static int DK_FED_MSG_WORKFLOW_ACTION_ALREADY_EXIST_IN_ACTIONLIST = 2637;
    final static int DK_FED_MSG_WORKFLOW_ACTION_NOT_EXIST_IN_ACTIONLIST = 2638;
    final static int DK_FED_MSG_WORKFLOW_ACTIONLIST_DELETE_FAILED = 2639;
    final static int DK_FED_MSG_WORKFLOW_ACTIONLIST_UPDATE_FAILED = 2640;
    final static int DK_FED_MSG_WORKFLOW_ACTIONLIST_RETRIEVE_FAILED = 2641;
    final static int DK_FED_MSG_WORKFLOW_LIST_ACTION_ERROR = 2642;
    final static int DK_FED_MSG_WORKFLOW_ACTION_DELETE_FAILED = 2643;
    final static int DK_FED_MSG_WORKFLOW_ACTION_UPDATE_FAILED = 2644;
    final static int DK_FED_MSG_WORKFLOW_ACTION_RETRIEVE_FAILED = 2645;
    final static int DK_FED_MSG_WORKFLOW_LIST_DIAGRAM_ERROR = 2646;
    final static int DK_FED_MSG_WORKFLOW_DIAGRAM_DELETE_FAILED = 2647;
    final static int DK_FED_MSG_WORKFLOW_DIAGRAM_UPDATE_FAILED = 2648;
    final static int DK_FED_MSG_WORKFLOW_DIAGRAM_RETRIEVE_FAILED = 2649;
    final static int DK_FED_MSG_WORKFLOW_LIST_WORKLIST_ERROR = 2650;
    final static int DK_FED_MSG_WORKFLOW_WORKLIST_DELETE_FAILED = 2651;
    final static int DK_FED_MSG_WORKFLOW_WORKLIST_UPDATE_FAILED = 2652;
    final static int DK_FED_MSG_WORKFLOW_WORKLIST_RETRIEVE_FAILED = 2653;
    /**
     * From here the codes cover domains, in-use checks and system-defined users and groups. These
     * are single codes rather than regular families, so their values cannot be worked out from a
     * pattern and must be read from each line.
     */
    final static int DK_FED_MSG_COMPILED_ACL_LIST_ERROR = 2654;
    final static int DK_FED_MSG_DOMAIN_NOT_EXIST = 2655;
    final static int DK_FED_MSG_ADD_DOMAIN_PRIVSET_FAILED = 2656;
    final static int DK_FED_MSG_REMOVE_DOMAIN_PRIVSET_FAILED = 2657;
    final static int DK_FED_MSG_ADD_DOMAIN_ACL_FAILED = 2658;
    final static int DK_FED_MSG_REMOVE_DOMAIN_ACL_FAILED = 2659;
    final static int DK_FED_MSG_USER_IN_USE = 2660;
    final static int DK_FED_MSG_USERGROUP_IN_USE = 2661;
    final static int DK_FED_MSG_SYSTEM_DEFINED_USERGROUP_CAN_NOT_BE_DELETED = 2662;
    final static int DK_FED_MSG_SYSTEM_DEFINED_USERGROUP_CAN_NOT_BE_UPDATED = 2663;
    final static int DK_FED_MSG_SYSTEM_DEFINED_USER_CAN_NOT_BE_DELETED = 2664;
    final static int DK_FED_MSG_SYSTEM_DEFINED_USER_CAN_NOT_BE_UPDATED = 2665;
    final static int DK_FED_MSG_OBJECTTYPE_MUST_BE_THREE_PART_NAME = 2666;
    final static int DK_FED_MSG_NO_MAPPING_FOUND = 2667;
    final static int DK_FED_MSG_INVALID_INSTANCEOF_OBJECT = 2668;
    final static int DK_FED_MSG_PRIV_NAME_NULL = 2669;
    final static int DK_FED_MSG_DELETE_FAIL_ADMIN_DOMAIN_NOT_EMPTY = 2670;
    final static int DK_FED_MSG_USERNAME_NOT_SPECIFIED = 2671;
    /**
     * Unlike most names nearby, this one does not end in FAILED, ERROR, NOT_EXIST or
     * ALREADY_EXIST. It is still only an int in the same numbering.
     */
    final static int DK_FED_MSG_PROMPT_USERID_AND_PASSWORD_FOR_SERVER = 2672;
    final static int DK_FED_MSG_NON_SUPER_USER_WITH_SUPER_PRIVSET = 2673;
    final static int DK_FED_MSG_WORKFLOW_CONTAINER_NOT_EXIST = 2674;
    final static int DK_FED_MSG_PASSWORD_CHANGE_MANUAL = 2675;
    final static int DK_FED_MSG_WORKFLOW_ADD_GROUP_ERROR = 2676;
    final static int DK_FED_MSG_PART_NUM_NOT_SET = 2677; 
    /**
     * Folder codes run 2678 to 2690. The NEED_PRIVILEGE constants take consecutive values from
     * 2679 to 2687, one per folder operation named.
     */
    final static int DK_FED_MSG_SECURITY_CHECK_FAIL_FOR_FED_FOLDER = 2678;
    final static int DK_FED_MSG_NEED_PRIVILEGE_TO_RETRIEVE_FOLDER = 2679;
    final static int DK_FED_MSG_NEED_PRIVILEGE_TO_ADD_FOLDER = 2680;
    final static int DK_FED_MSG_NEED_PRIVILEGE_TO_ADD_FOLDER_CONTENT = 2681;
    final static int DK_FED_MSG_NEED_PRIVILEGE_TO_ADD_PARTS_TO_FOLDER = 2682;
    final static int DK_FED_MSG_NEED_PRIVILEGE_TO_REMOVE_FOLDER = 2683;
    final static int DK_FED_MSG_NEED_PRIVILEGE_TO_REMOVE_FOLDER_CONTENT = 2684;
    final static int DK_FED_MSG_NEED_PRIVILEGE_TO_REMOVE_PARTS_FROM_FOLDER = 2685;
    final static int DK_FED_MSG_NEED_PRIVILEGE_TO_UPDATE_PARTS_IN_FOLDER = 2686;
    final static int DK_FED_MSG_NEED_PRIVILEGE_TO_UPDATE_FOLDER = 2687;
    final static int DK_FED_MSG_FOLDER_NOT_EXIST = 2688;
    final static int DK_FED_MSG_FEDFOLDER_CREATE_ERROR = 2689;
    final static int DK_FED_MSG_FOLDER_ATTRB_MODIFY_NOT_ALLOW = 2690;
    final static int DK_FED_MSG_CONFIGURATION_ERROR = 2691;
    /**
     * The prefix changes to DKMSG_XML_DM here, but the values continue the same numbering from
     * 2692 to 2701. Code that recognizes this interface's codes by name prefix would miss these,
     * while a numeric range check covers them.
     */
    final static int DKMSG_XML_DM_IMP_FEDENTITY_NO_NESTED_ELEM = 2692;
    final static int DKMSG_XML_DM_IMP_FEDENTITY_PROPERTY_NOT_UPDATABLE = 2693;
    final static int DKMSG_XML_DM_INVALID_ATTRIBUTETYPE = 2694;
    final static int DKMSG_XML_DM_IMP_FEDENTITY_ATTR_NO_DEFAULT_VALUE = 2695;
    final static int DKMSG_XML_DM_IMP_FEDENTITY_INVALID_ENTITYTYPE_VALUE = 2696;
    final static int DKMSG_XML_DM_IMP_FEDENTITY_FEDATTR_NOT_EXIST = 2697;
    final static int DKMSG_XML_DM_IMP_FEDENTITY_NATATTR_NOT_EXIST = 2698;
    final static int DKMSG_XML_DM_IMP_FEDENTITY_ATTRMAP_NOT_COMPAT = 2699;
    final static int DKMSG_XML_DM_IMP_FEDENTITY_NO_ADD_DEL_ATTR = 2700;
    final static int DKMSG_XML_DM_IMP_FEDENTITY_ATTRGRP_NOT_ALLOWED = 2701;
    /**
     * Last and highest code in the interface. The next free value above the current range is 2704,
     * although the gaps at 2607, 2608 and 2615 are also unused in this interface.
     */
    final static int DK_FED_MSG_USERACL_UPDATE_FAILED   = 2702;
    final static int DK_FED_MSG_USERACL_RETRIEVE_FAILED = 2703;

}
