/*
 * Declares the numeric ids for federated-layer messages as int constants on an interface that
 * extends DKMessageId, so any implementing class can use them unqualified. The ids form one block,
 * starting at 2401 and generally rising by one in declaration order, with related operations in
 * runs that follow repeated patterns. Every field in an interface is implicitly public, static and
 * final, and each initializer here is a literal, so each id is a compile-time constant. Java
 * copies such constants into the class files of code that reads them, so changing a value takes
 * effect only after every user is recompiled.
 */
package com.ibm.mm.sdk.common;

/**
 * Enumeration of federated error message ids.
 */

public interface DKMessageIdFed extends DKMessageId 
{
	/**
	 * As an interface field it is implicitly public static final, so every implementing class
	 * inherits this string constant along with the message ids.
	 */
	static final String copyright =
					    "Examplesoft Enterprise Information Portal for Multiplatforms V8.1 \n"
					  + "(program number 5724-B43)\n"
					  + "(C) Copyright Examplesoft 1998, 2002\n"
	                  + "Licensed Materials - Property of Examplesoft\n"
	                  + "All Rights Reserved\n"
	                  + "US Government Users Restricted Rights -\n"
	                  + "Use, duplication or disclosure restricted by GSA ADP Schedule\n"
                      + "Contract with Examplesoft";

 
    /**
	 * Message not found.
    */ 		
	public static final int DK_FED_MSG_MSGID_NOT_FOUND = 2401;
	
	/**
	 * These start the run that climbs by one from the 2401 above; the general access, duplicate,
	 * credential and server failures come first, before any entity-specific id.
	 */
	public static final int DK_FED_MSG_ACCESS_VIOLATION = 2402;
	public static final int DK_FED_MSG_DUPLICATE_ENTRY = 2403;
	public static final int DK_FED_MSG_USER_NOTEXIST = 2404;
	public static final int DK_FED_MSG_PASSWORD_NOTMATCHED = 2405;
	public static final int DK_FED_MSG_SERVER_NOTEXIST = 2406;
	public static final int DK_FED_MSG_INVALID_USERID_PASSWD = 2407;
	public static final int DK_FED_MSG_SM_NOTEXIST = 2408;
	public static final int DK_FED_MSG_SM_ALREADYEXIST = 2409;

	/**
	 * The SM-prefixed ids 2408 through 2413 are distinct from the unprefixed entity and attribute
	 * ids that follow. Code that tests for one of them will not match the other, even where the
	 * rest of the name is the same.
	 */
	public static final int DK_FED_MSG_SM_DS_NOTEXIST = 2410;
	public static final int DK_FED_MSG_SM_ENTITY_NOTEXIST = 2411;
	public static final int DK_FED_MSG_SM_NATIVEENTITY_NOTEXIST = 2412;
	public static final int DK_FED_MSG_SM_ATTRIBUTE_NOTEXIST = 2413;
	public static final int DK_FED_MSG_SERVERTYPE_NOTEXIST = 2414;

	/**
	 * Existence and not-set checks for entities, attributes, ST and SC come in pairs. ALREADYEXIST
	 * ids sit at 2415 to 2418 and the matching NOTSET ids at 2421 to 2424.
	 */
	public static final int DK_FED_MSG_ENTITY_ALREADYEXIST = 2415;
	public static final int DK_FED_MSG_ATTR_ALREADYEXIST = 2416;
	public static final int DK_FED_MSG_ST_ALREADYEXIST = 2417;
	public static final int DK_FED_MSG_SC_ALREADYEXIST = 2418;
	public static final int DK_FED_MSG_ENTITY_NOTEXIST = 2419;
	public static final int DK_FED_MSG_ATTR_NOTEXIST = 2420;
	public static final int DK_FED_MSG_ENTITY_NOTSET = 2421;
	public static final int DK_FED_MSG_ATTR_NOTSET = 2422;
	public static final int DK_FED_MSG_SC_NOTSET = 2423;
	public static final int DK_FED_MSG_ST_NOTSET = 2424;
	public static final int DK_FED_MSG_ATTRINVENTORY_NOTEXIST = 2425;
	public static final int DK_FED_MSG_TEXTINVENTORY_NOTEXIST = 2426;
	/**
	 * These underscore-free ids, 2427 to 2430, have later look-alikes: SERVER_ALREADY_EXIST is
	 * 2537, USER_ALREADY_EXIST is 2613 and USERGROUP_ALREADY_EXIST is 2614. Because the values
	 * differ, a check against one spelling never matches a message raised with the other.
	 */
	public static final int DK_FED_MSG_SERVER_ALREADYEXIST = 2427;
	public static final int DK_FED_MSG_USER_ALREADYEXIST = 2428;
	public static final int DK_FED_MSG_USERGROUP_ALREADYEXIST = 2429;
	public static final int DK_FED_MSG_USERGROUP_NOTEXIST = 2430;
	public static final int DK_FED_MSG_ENTRY_NOTEXIST = 2431;
	public static final int DK_FED_MSG_SM_ASSOCENTITY_NOTEXIST = 2432;
	public static final int DK_FED_MSG_SM_ASSOCNATIVEENTITY_NOTEXIST = 2433;
	/**
	 * 2434 to 2441 are single-purpose ids with no shared pattern, covering server associations,
	 * query operators and text-search settings.
	 */
	public static final int DK_FED_MSG_SVRTYPE_UNKNOWN = 2434;
	public static final int DK_FED_MSG_SMERROR_NOASSOCSERVER = 2435;
	public static final int DK_FED_MSG_INVASSOCSERVER = 2436;
	public static final int DK_FED_MSG_MIXED_LOGOP_NOTSUPP = 2437;
	public static final int DK_FED_MSG_ST_NOTSET_PROPERLY = 2438;
	public static final int DK_FED_MSG_SCVALUE_NOTSET = 2439;
	public static final int DK_FED_MSG_ONLYONE_TEXTSC_ALLOWED = 2440;
	public static final int DK_FED_MSG_USER_DELETE_NOTALLOWED = 2441;
	/**
	 * Workflow operations each get their own FAILED id. The group ends at 2452 with a
	 * NOT_RETRIEVED id that stands apart from the RETRIEVE_FAILED id at 2451.
	 */
	public static final int DK_FED_MSG_WORKFLOW_IMPORT_FAILED = 2442;
	public static final int DK_FED_MSG_WORKFLOW_EXPORT_FAILED = 2443;
	public static final int DK_FED_MSG_WORKFLOW_START_FAILED = 2444;
	public static final int DK_FED_MSG_WORKFLOW_TERMINATE_FAILED = 2445;
	public static final int DK_FED_MSG_WORKFLOW_SUSPEND_FAILED = 2446;
	public static final int DK_FED_MSG_WORKFLOW_RESUME_FAILED = 2447;
	public static final int DK_FED_MSG_WORKFLOW_CREATE_FAILED = 2448;
	public static final int DK_FED_MSG_WORKFLOW_UPDATE_FAILED = 2449;
	public static final int DK_FED_MSG_WORKFLOW_DELETE_FAILED = 2450;
	public static final int DK_FED_MSG_WORKFLOW_RETRIEVE_FAILED = 2451;
	public static final int DK_FED_MSG_WORKFLOW_NOT_RETRIEVED = 2452;
    	
	/**
	 * Worklists follow the workflow pattern: create, update, delete and retrieve failures, then
	 * NOT_RETRIEVED, at 2453 to 2457.
	 */
	public static final int DK_FED_MSG_WORKLIST_CREATE_FAILED = 2453;
	public static final int DK_FED_MSG_WORKLIST_UPDATE_FAILED = 2454;
	public static final int DK_FED_MSG_WORKLIST_DELETE_FAILED = 2455;
	public static final int DK_FED_MSG_WORKLIST_RETRIEVE_FAILED = 2456;
	public static final int DK_FED_MSG_WORKLIST_NOT_RETRIEVED = 2457;

	/**
	 * Work-item ids cover state and ownership operations, from start through cancel. The group
	 * ends the same way, with RETRIEVE_FAILED at 2464 and NOT_RETRIEVED at 2465.
	 */
	public static final int DK_FED_MSG_WORKITEM_START_FAILED = 2458;
	public static final int DK_FED_MSG_WORKITEM_FINISH_FAILED = 2459;
	public static final int DK_FED_MSG_WORKITEM_CHECKIN_FAILED = 2460;
	public static final int DK_FED_MSG_WORKITEM_CHECKOUT_FAILED = 2461;
	public static final int DK_FED_MSG_WORKITEM_TRANSFER_FAILED = 2462;
	public static final int DK_FED_MSG_WORKITEM_CANCEL_FAILED = 2463;
	public static final int DK_FED_MSG_WORKITEM_RETRIEVE_FAILED = 2464;
	public static final int DK_FED_MSG_WORKITEM_NOT_RETRIEVED = 2465;

	/**
	 * Notification ids lead with a type-validation id at 2466 and then repeat the
	 * operation-failure plus NOT_RETRIEVED ending, up to 2470.
	 */
	public static final int DK_FED_MSG_WORKFLOW_NOTIFICATION_INVALID_TYPE = 2466;			
	public static final int DK_FED_MSG_WORKFLOW_NOTIFICATION_TRANSFER_FAILED = 2467;
	public static final int DK_FED_MSG_WORKFLOW_NOTIFICATION_CANCEL_FAILED = 2468;
	public static final int DK_FED_MSG_WORKFLOW_NOTIFICATION_RETRIEVE_FAILED = 2469;
	public static final int DK_FED_MSG_WORKFLOW_NOTIFICATION_NOT_RETRIEVED = 2470;

	/**
	 * Container and template ids continue the same retrieve-failed or not-retrieved pairing: 2472
	 * with 2473, and 2474 with 2475.
	 */
	public static final int DK_FED_MSG_WORKFLOW_CONTAINER_UPDATE_FAILED = 2471;
	public static final int DK_FED_MSG_WORKFLOW_CONTAINER_RETRIEVE_FAILED = 2472;
	public static final int DK_FED_MSG_WORKFLOW_CONTAINER_NOT_RETRIEVED = 2473;

	public static final int DK_FED_MSG_WORKFLOW_TEMPLATE_RETRIEVE_FAILED = 2474;
	public static final int DK_FED_MSG_WORKFLOW_TEMPLATE_NOT_RETRIEVED = 2475;

	public static final int DK_FED_MSG_WORKFLOW_INCORRECT_STATE = 2476;

	/**
	 * The IKF ids split into lookup failures, 2477 and 2478, and one stop failure per server kind,
	 * 2479 to 2482.
	 */
	public static final int DK_FED_MSG_IKF_CONFIGURATION_NOT_FOUND = 2477;
	public static final int DK_FED_MSG_IKF_INSTANCE_NOT_FOUND = 2478;

	public static final int DK_FED_MSG_IKF_STOP_CATALOG_SERVER_FAILED = 2479;
	public static final int DK_FED_MSG_IKF_STOP_OBHAND_SERVER_FAILED = 2480;
	public static final int DK_FED_MSG_IKF_STOP_LOGTRACE_SERVER_FAILED = 2481;
	public static final int DK_FED_MSG_IKF_STOP_SEARCH_SERVER_FAILED = 2482;


	/**
	 * 2483 to 2489 mirror, for workflow users, roles and coordinators, the not-exist and
	 * already-exist checks used earlier for federated users.
	 */
	public static final int DK_FED_MSG_WORKFLOW_ACCESS_VIOLATION = 2483;
	public static final int DK_FED_MSG_WORKFLOW_USER_NOT_EXIST = 2484;

	public static final int DK_FED_MSG_WORKFLOW_USER_ALREADY_EXIST = 2485;
	public static final int DK_FED_MSG_WORKFLOW_ROLE_NOT_EXIST = 2486;
	public static final int DK_FED_MSG_WORKFLOW_ROLE_ALREADY_EXIST = 2487;
	public static final int DK_FED_MSG_COORDINATOR_NOT_EXIST = 2488;
	public static final int DK_FED_MSG_COORDINATOR_ALREADY_EXIST = 2489;

	/**
	 * Packet, diagram, action, action list and worklist each get a run of ids in the same order:
	 * ITEMID, COMPID, NAME_NOT_SET, NOT_EXIST, ALREADY_EXIST, ADD_FAILED. Packet alone adds
	 * CONTENT_NOT_EXIST, so its run is seven long and its ADD_FAILED is base+6, giving 2496. From
	 * diagram on, each run is six long, so ADD_FAILED is base+5. For example, action starts at
	 * 2503, so its ADD_FAILED is 2508.
	 */
	public static final int DK_FED_MSG_WORKFLOW_PACKET_ITEMID_NOT_EXIST = 2490;
	public static final int DK_FED_MSG_WORKFLOW_PACKET_COMPID_NOT_EXIST = 2491;
	public static final int DK_FED_MSG_WORKFLOW_PACKET_NAME_NOT_SET = 2492;
	public static final int DK_FED_MSG_WORKFLOW_PACKET_NOT_EXIST = 2493;
	public static final int DK_FED_MSG_WORKFLOW_PACKET_ALREADY_EXIST = 2494;
	public static final int DK_FED_MSG_WORKFLOW_PACKET_CONTENT_NOT_EXIST = 2495;
	public static final int DK_FED_MSG_WORKFLOW_PACKET_ADD_FAILED = 2496;
	public static final int DK_FED_MSG_WORKFLOW_DIAGRAM_ITEMID_NOT_EXIST = 2497;
	public static final int DK_FED_MSG_WORKFLOW_DIAGRAM_COMPID_NOT_EXIST = 2498;
	public static final int DK_FED_MSG_WORKFLOW_DIAGRAM_NAME_NOT_SET = 2499;
	public static final int DK_FED_MSG_WORKFLOW_DIAGRAM_NOT_EXIST = 2500;
	public static final int DK_FED_MSG_WORKFLOW_DIAGRAM_ALREADY_EXIST = 2501;
	public static final int DK_FED_MSG_WORKFLOW_DIAGRAM_ADD_FAILED = 2502;
	public static final int DK_FED_MSG_WORKFLOW_ACTION_ITEMID_NOT_EXIST = 2503;
	public static final int DK_FED_MSG_WORKFLOW_ACTION_COMPID_NOT_EXIST = 2504;
	public static final int DK_FED_MSG_WORKFLOW_ACTION_NAME_NOT_SET = 2505;
	public static final int DK_FED_MSG_WORKFLOW_ACTION_NOT_EXIST = 2506;
	public static final int DK_FED_MSG_WORKFLOW_ACTION_ALREADY_EXIST = 2507;
	public static final int DK_FED_MSG_WORKFLOW_ACTION_ADD_FAILED = 2508;
	public static final int DK_FED_MSG_WORKFLOW_ACTIONLIST_ITEMID_NOT_EXIST = 2509;
	public static final int DK_FED_MSG_WORKFLOW_ACTIONLIST_COMPID_NOT_EXIST = 2510;
	public static final int DK_FED_MSG_WORKFLOW_ACTIONLIST_NAME_NOT_SET = 2511;
	public static final int DK_FED_MSG_WORKFLOW_ACTIONLIST_NOT_EXIST = 2512;
	public static final int DK_FED_MSG_WORKFLOW_ACTIONLIST_ALREADY_EXIST = 2513;
	public static final int DK_FED_MSG_WORKFLOW_ACTIONLIST_ADD_FAILED = 2514;
	public static final int DK_FED_MSG_WORKFLOW_WORKLIST_ITEMID_NOT_EXIST = 2515;
	public static final int DK_FED_MSG_WORKFLOW_WORKLIST_COMPID_NOT_EXIST = 2516;
	public static final int DK_FED_MSG_WORKFLOW_WORKLIST_NAME_NOT_SET = 2517;
	public static final int DK_FED_MSG_WORKFLOW_WORKLIST_NOT_EXIST = 2518;
	public static final int DK_FED_MSG_WORKFLOW_WORKLIST_ALREADY_EXIST = 2519;
	public static final int DK_FED_MSG_WORKFLOW_WORKLIST_ADD_FAILED = 2520;
	/**
	 * Service availability and connection, diagram check-out state, and item lookup each get
	 * single ids from 2521 onward.
	 */
	public static final int DK_FED_MSG_WORKFLOW_SERVICE_NOT_AVAILABLE = 2521;
	public static final int DK_FED_MSG_WORKFLOW_SERVICE_NOT_CONNECTED = 2522;
	public static final int DK_FED_MSG_WORKFLOW_DIAGRAM_ALREADY_CHECKEDOUT = 2523;
	public static final int DK_FED_MSG_WORKFLOW_DIAGRAM_NOT_CHECKEDOUT = 2524;
	public static final int DK_FED_MSG_WORKFLOW_ITEMID_NOT_EXIST = 2525;
	public static final int DK_FED_MSG_WORKFLOW_ITEM_NOT_EXIST = 2526;
	public static final int DK_FED_MSG_WORKFLOW_NLS_WORD_ALREADY_EXIST = 2527;
	public static final int DK_FED_MSG_WORKFLOW_NLS_WORD_NOT_EXIST = 2528;
	/**
	 * 2529 to 2535 report objects in use or invalid input. FEDATTR and ACL in-use ids block
	 * removal of something still referenced.
	 */
	public static final int DK_FED_MSG_WORKFLOW_ACTION_IN_USE = 2529;
	public static final int DK_FED_MSG_WF_COORDINATOR_IS_NULL = 2530;
	public static final int DK_FED_MSG_WORKFLOW_ACTION_ICON_TOO_BIG = 2531;
	public static final int DK_FED_MSG_WORKFLOW_INVALID_ITEMID = 2532;
	public static final int DK_FED_MSG_WORKFLOW_ITEM_UNLOCK_FAILED = 2533;
	public static final int DK_FED_MSG_FEDATTR_IS_IN_USE = 2534;
	public static final int DK_FED_MSG_ACL_IS_IN_USE = 2535;
	/**
	 * SERVER_NOT_EXIST 2536 and SERVER_ALREADY_EXIST 2537 are separate values from SERVER_NOTEXIST
	 * 2406 and SERVER_ALREADYEXIST 2427.
	 */
	public static final int DK_FED_MSG_SERVER_NOT_EXIST = 2536;
	public static final int DK_FED_MSG_SERVER_ALREADY_EXIST = 2537;
	public static final int DK_FED_MSG_DB_FORMAT_NOT_VALID = 2538;
	public static final int DK_FED_MSG_USRGRP_NAME_ALREADY_EXIST = 2539;
	public static final int DK_FED_MSG_USR_NAME_ALREADY_EXIST = 2540;
	public static final int DK_FED_MSG_WPS_USER_MAPPING_ALREADY_EXIST = 2541;
	public static final int DK_FED_MSG_WPS_USER_MAPPING_NOT_EXIST = 2542;
	public static final int DK_FED_MSG_PRIV_IN_USE = 2543;
	/**
	 * Privilege-side failures come in runs of four in the order ADD, DELETE, UPDATE, RETRIEVE,
	 * with a stride of four per kind: PRIV from 2544, PRIVSET from 2548, PRIVGROUP from 2552, ACL
	 * from 2556 and ACL_RULE from 2560. For example, PRIVGROUP_UPDATE_FAILED is 2552+2, which is
	 * 2554.
	 */
	public static final int DK_FED_MSG_PRIV_ADD_FAILED = 2544;
	public static final int DK_FED_MSG_PRIV_DELETE_FAILED = 2545;
	public static final int DK_FED_MSG_PRIV_UPDATE_FAILED = 2546;
	public static final int DK_FED_MSG_PRIV_RETRIEVE_FAILED = 2547;
	public static final int DK_FED_MSG_PRIVSET_ADD_FAILED = 2548;
	public static final int DK_FED_MSG_PRIVSET_DELETE_FAILED = 2549;
	public static final int DK_FED_MSG_PRIVSET_UPDATE_FAILED = 2550;
	public static final int DK_FED_MSG_PRIVSET_RETRIEVE_FAILED = 2551;
	public static final int DK_FED_MSG_PRIVGROUP_ADD_FAILED = 2552;
	public static final int DK_FED_MSG_PRIVGROUP_DELETE_FAILED = 2553;
	public static final int DK_FED_MSG_PRIVGROUP_UPDATE_FAILED = 2554;
	public static final int DK_FED_MSG_PRIVGROUP_RETRIEVE_FAILED = 2555;
	public static final int DK_FED_MSG_ACL_ADD_FAILED = 2556;
	public static final int DK_FED_MSG_ACL_DELETE_FAILED = 2557;
	public static final int DK_FED_MSG_ACL_UPDATE_FAILED = 2558;
	public static final int DK_FED_MSG_ACL_RETRIEVE_FAILED = 2559;
	public static final int DK_FED_MSG_ACL_RULE_ADD_FAILED = 2560;
	public static final int DK_FED_MSG_ACL_RULE_DELETE_FAILED = 2561;
	public static final int DK_FED_MSG_ACL_RULE_UPDATE_FAILED = 2562;
	public static final int DK_FED_MSG_ACL_RULE_RETRIEVE_FAILED = 2563;
	/**
	 * Membership ids pair ALREADY_EXIST with NOT_EXIST for a privilege inside a set, 2564 and
	 * 2565, and inside a group, 2566 and 2567.
	 */
	public static final int DK_FED_MSG_PRIV_ALREADY_EXIST_IN_PRIVSET = 2564;
	public static final int DK_FED_MSG_PRIV_NOT_EXIST_IN_PRIVSET = 2565;
	public static final int DK_FED_MSG_PRIV_ALREADY_EXIST_IN_PRIVGROUP = 2566;
	public static final int DK_FED_MSG_PRIV_NOT_EXIST_IN_PRIVGROUP = 2567;
	/**
	 * LIST_*_ERROR ids, 2568 to 2572, report failures to enumerate a whole kind, unlike the
	 * per-object RETRIEVE_FAILED ids above.
	 */
	public static final int DK_FED_MSG_LIST_PRIV_ERROR = 2568;
	public static final int DK_FED_MSG_LIST_PRIVSET_ERROR = 2569;
	public static final int DK_FED_MSG_LIST_PRIVGROUP_ERROR = 2570;
	public static final int DK_FED_MSG_LIST_ACL_ERROR = 2571;
	public static final int DK_FED_MSG_LIST_NLS_ERROR = 2572;
	public static final int DK_FED_MSG_ACL_USERGROUP_NAME_IS_NULL = 2573;
	/**
	 * System-defined objects get a DELETE id followed by an UPDATE id for each kind: ACL, PRIV,
	 * PRIVSET, PRIVGROUP, covering 2574 to 2581.
	 */
	public static final int DK_FED_MSG_SYSTEM_DEFINED_ACL_CAN_NOT_BE_DELETED = 2574;
	public static final int DK_FED_MSG_SYSTEM_DEFINED_ACL_CAN_NOT_BE_UPDATED = 2575;
	public static final int DK_FED_MSG_SYSTEM_DEFINED_PRIV_CAN_NOT_BE_DELETED = 2576;
	public static final int DK_FED_MSG_SYSTEM_DEFINED_PRIV_CAN_NOT_BE_UPDATED = 2577;
	public static final int DK_FED_MSG_SYSTEM_DEFINED_PRIVSET_CAN_NOT_BE_DELETED = 2578;
	public static final int DK_FED_MSG_SYSTEM_DEFINED_PRIVSET_CAN_NOT_BE_UPDATED = 2579;
	public static final int DK_FED_MSG_SYSTEM_DEFINED_PRIVGROUP_CAN_NOT_BE_DELETED = 2580;
	public static final int DK_FED_MSG_SYSTEM_DEFINED_PRIVGROUP_CAN_NOT_BE_UPDATED = 2581;
	/**
	 * Three runs of four use the same kind order, PRIV, PRIVSET, PRIVGROUP, ACL: ID_NOT_EXIST from
	 * 2582, NOT_EXIST from 2586 and ALREADY_EXIST from 2590. For example, ACL is offset 3, so
	 * ACL_ALREADY_EXIST is 2590+3, which is 2593.
	 */
	public static final int DK_FED_MSG_PRIV_ID_NOT_EXIST = 2582;
	public static final int DK_FED_MSG_PRIVSET_ID_NOT_EXIST = 2583;
	public static final int DK_FED_MSG_PRIVGROUP_ID_NOT_EXIST = 2584;
	public static final int DK_FED_MSG_ACL_ID_NOT_EXIST = 2585;
	public static final int DK_FED_MSG_PRIV_NOT_EXIST = 2586;
	public static final int DK_FED_MSG_PRIVSET_NOT_EXIST = 2587;
	public static final int DK_FED_MSG_PRIVGROUP_NOT_EXIST = 2588;
	public static final int DK_FED_MSG_ACL_NOT_EXIST = 2589;
	public static final int DK_FED_MSG_PRIV_ALREADY_EXIST = 2590;
	public static final int DK_FED_MSG_PRIVSET_ALREADY_EXIST = 2591;
	public static final int DK_FED_MSG_PRIVGROUP_ALREADY_EXIST = 2592;
	public static final int DK_FED_MSG_ACL_ALREADY_EXIST = 2593;
	public static final int DK_FED_MSG_ACL_RULE_ALREADY_EXIST = 2594;
	public static final int DK_FED_MSG_ACL_USRGRP_EXIST = 2595;
	public static final int DK_FED_MSG_ACL_USRGRP_NOT_EXIST = 2596;
	/**
	 * User-group failures run DELETE, UPDATE, RETRIEVE, ADD, which is a different order from the
	 * privilege runs. Look up each value by name rather than by offset.
	 */
	public static final int DK_FED_MSG_USERGROUP_DELETE_FAILED = 2597;
	public static final int DK_FED_MSG_USERGROUP_UPDATE_FAILED = 2598;
	public static final int DK_FED_MSG_USERGROUP_RETRIEVE_FAILED = 2599;
	public static final int DK_FED_MSG_USERGROUP_ADD_FAILED = 2600;
	public static final int DK_FED_MSG_USER_ALREADY_EXIST_IN_GROUP = 2601;
	public static final int DK_FED_MSG_USER_NOT_EXIST_IN_GROUP = 2602;
	public static final int DK_FED_MSG_LIST_USERS_ERROR = 2603;
	public static final int DK_FED_MSG_LIST_USERGROUPS_ERROR = 2604;
	public static final int DK_FED_MSG_INVALID_USERID = 2605;
	public static final int DK_FED_MSG_INVALID_GROUPID = 2606;
	
	/**
	 * Numbering jumps from 2606 to 2609, and no constant in this interface takes 2607 or 2608.
	 */
	public static final int DK_FED_MSG_USER_ID_NOT_EXIST = 2609;
	public static final int DK_FED_MSG_USERGROUP_ID_NOT_EXIST = 2610;
	public static final int DK_FED_MSG_USER_NOT_EXIST = 2611;
	public static final int DK_FED_MSG_USERGROUP_NOT_EXIST = 2612;
	public static final int DK_FED_MSG_USER_ALREADY_EXIST = 2613;
	public static final int DK_FED_MSG_USERGROUP_ALREADY_EXIST = 2614;
	/**
	 * 2615 is skipped between 2614 and 2616. The user failures here run ADD, DELETE, RETRIEVE,
	 * UPDATE, which is yet another order.
	 */
	public static final int DK_FED_MSG_USER_ADD_FAILED = 2616;
	public static final int DK_FED_MSG_USER_DELETE_FAILED = 2617;
	public static final int DK_FED_MSG_USER_RETRIEVE_FAILED = 2618;
	public static final int DK_FED_MSG_USER_UPDATE_FAILED = 2619;
	/**
	 * Workflow event ids open with a name-not-set check at 2620, then the existence pair and four
	 * operation failures, ending with a list error at 2627.
	 */
	public static final int DK_FED_MSG_WORKFLOW_EVENT_ACTIVITY_NAME_NOT_SET = 2620;
	public static final int DK_FED_MSG_WORKFLOW_EVENT_NOT_EXIST = 2621;
	public static final int DK_FED_MSG_WORKFLOW_EVENT_ALREADY_EXIST = 2622;
	public static final int DK_FED_MSG_WORKFLOW_EVENT_ADD_FAILED = 2623;
	public static final int DK_FED_MSG_WORKFLOW_EVENT_DELETE_FAILED = 2624;
	public static final int DK_FED_MSG_WORKFLOW_EVENT_UPDATE_FAILED = 2625;
	public static final int DK_FED_MSG_WORKFLOW_EVENT_RETRIEVE_FAILED = 2626;
	public static final int DK_FED_MSG_WORKFLOW_LIST_EVENT_ERROR = 2627;
	/**
	 * Collection points follow the event layout after a list error at 2628. A process-id-not-set
	 * check is followed by NOT_EXIST, ALREADY_EXIST and then ADD, DELETE, UPDATE and RETRIEVE
	 * failures, up to 2635.
	 */
	public static final int DK_FED_MSG_WORKFLOW_LIST_COLLECTION_POINT_ERROR = 2628;
	public static final int DK_FED_MSG_WORKFLOW_COLLECTION_POINT_PROCESS_ID_NOT_SET = 2629;
	public static final int DK_FED_MSG_WORKFLOW_COLLECTION_POINT_NOT_EXIST = 2630;
	public static final int DK_FED_MSG_WORKFLOW_COLLECTION_POINT_ALREADY_EXIST = 2631;
	public static final int DK_FED_MSG_WORKFLOW_COLLECTION_POINT_ADD_FAILED = 2632;
	public static final int DK_FED_MSG_WORKFLOW_COLLECTION_POINT_DELETE_FAILED = 2633;
	public static final int DK_FED_MSG_WORKFLOW_COLLECTION_POINT_UPDATE_FAILED = 2634;
	public static final int DK_FED_MSG_WORKFLOW_COLLECTION_POINT_RETRIEVE_FAILED = 2635;
	
	/**
	 * Action list, action, diagram and worklist each get a list error plus DELETE, UPDATE and
	 * RETRIEVE failures here. Their ADD_FAILED ids sit in the earlier runs from 2496 to 2520, not
	 * alongside these.
	 */
	public static final int DK_FED_MSG_WORKFLOW_LIST_ACTIONLIST_ERROR = 2636;
	public static final int DK_FED_MSG_WORKFLOW_ACTION_ALREADY_EXIST_IN_ACTIONLIST = 2637;
	public static final int DK_FED_MSG_WORKFLOW_ACTION_NOT_EXIST_IN_ACTIONLIST = 2638;
	public static final int DK_FED_MSG_WORKFLOW_ACTIONLIST_DELETE_FAILED = 2639;
	public static final int DK_FED_MSG_WORKFLOW_ACTIONLIST_UPDATE_FAILED = 2640;
	public static final int DK_FED_MSG_WORKFLOW_ACTIONLIST_RETRIEVE_FAILED = 2641;
	public static final int DK_FED_MSG_WORKFLOW_LIST_ACTION_ERROR = 2642;
	public static final int DK_FED_MSG_WORKFLOW_ACTION_DELETE_FAILED = 2643;
	public static final int DK_FED_MSG_WORKFLOW_ACTION_UPDATE_FAILED = 2644;
	public static final int DK_FED_MSG_WORKFLOW_ACTION_RETRIEVE_FAILED = 2645;
	public static final int DK_FED_MSG_WORKFLOW_LIST_DIAGRAM_ERROR = 2646;
	public static final int DK_FED_MSG_WORKFLOW_DIAGRAM_DELETE_FAILED = 2647;
	public static final int DK_FED_MSG_WORKFLOW_DIAGRAM_UPDATE_FAILED = 2648;
	public static final int DK_FED_MSG_WORKFLOW_DIAGRAM_RETRIEVE_FAILED = 2649;
	public static final int DK_FED_MSG_WORKFLOW_LIST_WORKLIST_ERROR = 2650;
	public static final int DK_FED_MSG_WORKFLOW_WORKLIST_DELETE_FAILED = 2651;
	public static final int DK_FED_MSG_WORKFLOW_WORKLIST_UPDATE_FAILED = 2652;
	public static final int DK_FED_MSG_WORKFLOW_WORKLIST_RETRIEVE_FAILED = 2653;
	/**
	 * The compiled-ACL list error, 2654, stands alone between the workflow runs and the domain
	 * ids.
	 */
	public static final int DK_FED_MSG_COMPILED_ACL_LIST_ERROR = 2654;
	
	/**
	 * Domain ids give add and remove failures for privilege sets, 2656 and 2657, and for ACLs,
	 * 2658 and 2659, after a not-exist check.
	 */
	public static final int DK_FED_MSG_DOMAIN_NOT_EXIST = 2655;
	public static final int DK_FED_MSG_ADD_DOMAIN_PRIVSET_FAILED = 2656;
	public static final int DK_FED_MSG_REMOVE_DOMAIN_PRIVSET_FAILED = 2657;
	public static final int DK_FED_MSG_ADD_DOMAIN_ACL_FAILED = 2658;
	public static final int DK_FED_MSG_REMOVE_DOMAIN_ACL_FAILED = 2659;
	/**
	 * User and group in-use ids precede the system-defined user and group pairs, which keep the
	 * DELETE-then-UPDATE order used for ACLs and privileges.
	 */
	public static final int DK_FED_MSG_USER_IN_USE = 2660;
	public static final int DK_FED_MSG_USERGROUP_IN_USE = 2661;
	public static final int DK_FED_MSG_SYSTEM_DEFINED_USERGROUP_CAN_NOT_BE_DELETED = 2662;
	public static final int DK_FED_MSG_SYSTEM_DEFINED_USERGROUP_CAN_NOT_BE_UPDATED = 2663;
	public static final int DK_FED_MSG_SYSTEM_DEFINED_USER_CAN_NOT_BE_DELETED = 2664;
	public static final int DK_FED_MSG_SYSTEM_DEFINED_USER_CAN_NOT_BE_UPDATED = 2665;
	/**
	 * 2666 to 2670 are standalone validation and mapping ids. 2670 reports a delete that fails
	 * because an admin domain is not empty.
	 */
	public static final int DK_FED_MSG_OBJECTTYPE_MUST_BE_THREE_PART_NAME = 2666;
	public static final int DK_FED_MSG_NO_MAPPING_FOUND = 2667;
	public static final int DK_FED_MSG_INVALID_INSTANCEOF_OBJECT = 2668;
	public static final int DK_FED_MSG_PRIV_NAME_NULL = 2669;
	public static final int DK_FED_MSG_DELETE_FAIL_ADMIN_DOMAIN_NOT_EMPTY = 2670;
	
	/**
	 * The final run, 2671 to 2676, mixes sign-in prompts and checks with workflow ids. 2676 is the
	 * highest value declared in this interface.
	 */
	public static final int DK_FED_MSG_USERNAME_NOT_SPECIFIED = 2671;						
	public static final int DK_FED_MSG_PROMPT_USERID_AND_PASSWORD_FOR_SERVER = 2672;		
	public static final int DK_FED_MSG_NON_SUPER_USER_WITH_SUPER_PRIVSET = 2673;			
	public static final int DK_FED_MSG_WORKFLOW_CONTAINER_NOT_EXIST = 2674;				
	public static final int DK_FED_MSG_PASSWORD_CHANGE_MANUAL = 2675;	
	public static final int DK_FED_MSG_WORKFLOW_ADD_GROUP_ERROR = 2676;
}
