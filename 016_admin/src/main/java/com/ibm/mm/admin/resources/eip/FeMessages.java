/*
 * Supplies the administration client's English message and label text as a Java list resource
 * bundle, keyed by upper-case names. The standard ResourceBundle machinery calls getContents on
 * the first key lookup and indexes the returned pairs, so callers resolve text through getString
 * or getObject rather than reading the array. Many values are patterns with numbered placeholders
 * such as {0} and {1}, and a group of short singular and plural nouns (server, servers, search
 * template) can fill those slots. Embedded newline characters split long dialog messages across
 * lines. Locale variants follow the ResourceBundle rule of this base name plus a locale suffix in
 * the same package, and fall back to these entries for any key they lack.
 */
package com.ibm.mm.admin.resources.eip;

import java.util.ListResourceBundle;

/**
 * Locale dependent string resources
 */
public class FeMessages extends ListResourceBundle {
	/** Copyright notice */
	private final static String copyright =
		"Example Enterprise Information Portal for Multiplatforms V7.1 (program number 5648-D03)\n"
			+ "(c) Copyright Example Corp. 1998, 1999, 2000.\n"
			+ "Licensed Materials - Property of Example Corp\n"
			+ "All Rights Reserved.\n"
			+ "US Government Users Restricted Rights -\n"
			+ "Use, duplication or disclosure restricted by GSA ADP Schedule\n"
			+ "Contract with Example Corporation";

	/**
	 * Hands ListResourceBundle the raw pairs it needs. The superclass reads them once, on the
	 * first key lookup, and copies them into a hash map, so changes made to the array after that
	 * point are not seen by later lookups. Each inner array must hold a String key at index 0 and
	 * its value at index 1. A null key or value makes that first load fail with a
	 * NullPointerException, and a non-String key fails with a ClassCastException. Because the
	 * pairs go into a map, a key listed more than once resolves to whichever of its entries comes
	 * last.
	 */
	protected Object[][] getContents() {
		// Returns this instance's own array, not a copy, so any caller holding the result shares
		// it with the bundle. The field is per instance rather than static, so each bundle object
		// created for this class gets its own array, built when that object is constructed.
		return contents;
	}

	/**
	 * Each entry pairs a key with display text. The {n} markers follow java.text.MessageFormat
	 * syntax: formatting INVALID_NUM with 1 and 100 gives "Invalid data. Enter a number between 1
	 * and 100.", and formatting CONFIRM_DEL with the SERVER_OBJS text gives "Are you sure you want
	 * to delete the selected servers?". In MessageFormat a single quote opens a quoted section, so
	 * the quoted 'Refresh' wording in SERVER_INV_REFRESH and SERVER_INV_EMPTY_DLGMSG would lose
	 * its quote marks if those entries were passed through it. Neither entry has a placeholder.
	 * Singular and plural nouns are kept as separate keys, such as USER_OBJ and USER_OBJS, so a
	 * message can take whichever form fits its count.
	 */
	private Object[][] contents = {
		{ "CONFIRM_DEL", "Are you sure you want to delete the selected {0}?" },
		{ "CONFIRM_DEL_1", "Are you sure you want to delete {0}?" },
		{
			"CONFIRM_DEL_WARNTEMP",
			  "Warning: Deleting {0} also deletes \n"
			+ "criteria from templates that use the {1}.\n"
			+ "   \nAre you sure you want to delete the {2}?" },
		{ "CONFIRM_SAVE_CRITERIA", "Save change to the current search criteria?" },
		{
			"CONFIRM_DEL_WARNPRIVSET",
			  "Warning: If there are any users associated with these\n"
			+ "{0}, they cannot log on to III\n"
			+ "until you reassign a privilege set to each user.\n"
			+ "  \nAre you sure you want to delete the selected {1}?" },
		{
			"CONFIRM_DEL_WARNPRIVSET_1",
			  "Warning: If there are any users associated with this\n"
			+ "privilege set, they cannot log on to III\n"
			+ "until you reassign a privilege set to each user.\n  "
			+ "\nAre you sure you want to delete {0}?" },
		{
			"ERROR_DEL_SYSTEM_DEFINED_PRIVSET",
			"Error: You cannot delete the system-defined privilege set:\n {0}." },
		{ "DUPLICATE", "Duplicate {0}" },
		{ "DISPLAYONLYERR", "A display-only criteria requires a display position." },
		{ "ADDED", "{0} was added." },
		{ "INVALID", "Invalid {0}." },
		{ "MODIFIED", "{0} was modified." },
		{ "REPORT_DEL", "Deleted: {0}" },
		{ "STORED", "{0} was stored." },
		{ "STORE_FAILURE", "An error occurred while attempting to store {0}." },
		{ "EXISTS", "{0} already exists." },
		{ "INTERNAL_ERR", "An internal error occurred.  See the trace file." },
		{ "NOT_FOUND", "{0} is not found." },
		{ "DELETE_NE_ERROR", "{0} does not exist. It cannot delete it." },
		{ "DELETE__ERROR", "Cannot delete {0}." },
		{ "MUST_SEL_ERROR", "You must select a {0}." },
		{ "ENABLE_USR_MAP", "Do you want to enable user mapping?" },
		{ "NEED_ENTITIES", "You must create federated entities before creating a search template." },
		{ "NEED_TEXT_SERVER", "You must have a text server with inventory before creating a text index." },
		{ "PASSWORD_NO_MATCH", "The user password and the confirm password are not the same." },
		{ "NOT_ADMIN_USER", "You must have adminstrative\n" + "authority to log on." },
		{ "ATTRIB_ALREADY_MAPPED", "This attribute is already mapped.\nIt cannot be modified or removed." },
		{ "ATTR_ADD_ENT", "Attribute {0} was added." },
		{ "CLOSE_DIALOGS", "Are you sure you want to exit?" },
		{
			"ATTRIB_MISMATCH",
			  "Mapping is invalid. Native attribute parameters cannot be more restrictive than "
			+ "federated attribute parameters." },
		{
			"REFRESH_INV",
			  "Refreshing the inventory can take awhile.  A message\n"
			+ "will be issued when the refresh is completed.\n"
			+ "Do you want to continue with the refresh?" },
		{
			"INV_COMPLETE_CHGS",
			  "The inventory was refreshed for {0}. \n"
			+ "Do you want to start the log viewer to view changes \n"
			+ "that affect existing search templates?" },
		{
			"INV_COMPLETE_NOCHGS",
			  "The inventory was refreshed for {0}. \n"
			+ "No changes were found that affect existing \n"
			+ "search templates." },
		{ "CONNECT_SUCCESS", "The connection to {0} was successful." },
		{ "CONNECT_FAILED", "The connection to {0} failed." },
		{
			"CONNECT_FAILURE",
			"An error occurred, but no message is available. Check the administration error log file." },
		{ "SERVER_LOGON_FAILED", "Logon to server {0} failed.  Enter a valid \nuser ID and password." },
		{ "SERVER_LOGON", "Logon to {0}" },
		{ "MIGRATION_LOGON", "Enter a system administration ID and password." },
		{ "USE_DEFAULT_SRV_DIALOG", "No server definition class is specified for \n" + "{0} servers.  Do you want to try \n" + "the default server definition?" },
		{ "USE_DEFAULT_SRV_DIALOG", "No server definition class is specified for \n" + "{0} servers.  Do you want to try \n" + "the default server definition?" },
		{
			"WARN_SERVER_DEL",
			  "Deleting a server also deletes the inventory for that \n"
			+ "server and all federated entity mappings that use \n"
			+ "native attributes on that server. Results from \n"
			+ "search templates can be affected. \n\n" },
		{ "INVALID_NUM", "Invalid data. Enter a number between {0} and {1}." },
		{ "INVALID_LENGTH", "Invalid length: Enter a number greater than {0}." },
		{ "OBJ_EXISTS", "A {0} with the name {1} already exists. \n" + "Enter another name." },
		{
			"NO_CONNECTOR",
			  "A Java connector class is not specified in the \n"
			+ "server type definition.  The connection cannot be made." },
		{
			"CONNECTOR_NOT_FOUND",
			"The Java connector class, {0}, \n" + "specified in the server type definition was not found." },
		{ "GUICLASS_NOT_FOUND", "The server definition class, {0}, \n" + "for {1} servers was not found." },
		{ "CONSTRUCTOR_NOT_FOUND", "The constructor required for {0} a server \n" + "was not found in the class {1}." },
		{ "CONTENTS_OF", "Contents of: {0}" },
		{ "SEL_ATTRIB_B4", "Select an attribute before pressing {0}." },
		{ "ADD", "Add" },
		{ "REMOVE", "Remove" },
		{ "MODIFY", "Modify" },
		{
			"INIT_ERROR",
			  "An error occurred while reading the initialization file.\n"
			+ "Check your installation and environment setup." },
		{
			"DB_NOT_RUNNING",
			  "An error occurred while connecting to database {0}.\n"
			+ "Make sure that the database is running and is configured correctly." },
		{ "PW_CHANGED", "Password was changed successfully." },
		{ "ENTITY_EXISTS", "The entity {0} already exists.  Enter a different name." },
		{ "FED_ENT_CREATED", "Federated entity {0} was created." },
		{ "RETRIEVE_INV", "Retrieving inventory for server {0}." },
		{ "RETRIEVING_NAT_INV", "Retrieving native inventory" },
		{ "NO_SRCH_CRITS", "You must have at least one searchable criteria." },
		{ "WORKFLOWS_NOT_FOUND", "The workflows were not found." },
		{ "CRITERIA_OBJS", "search criterias" },
		{ "CRITERIA_OBJ", "search criteria" },
		{ "CRITERIA_ORDER", "criteria order" },
		{ "DISPLAY_POSITION", "display position" },
		{ "FED_ENTITY_OBJS", "federated entities" },
		{ "FED_TEXT_ENTITY_OBJS", "federated text indexes" },
		{ "FED_TEXT_ENTITY_OBJ", "federated text index" },
		{ "SERVER_OBJ", "server" },
		{ "SERVER_OBJS", "servers" },
		{ "TEMPLATE_OBJS", "search templates" },
		{ "TEMPLATE_OBJ", "search template" },
		{ "USER_OBJS", "users" },
		{ "USER_GROUP_OBJS", "user groups" },
		{ "USER_OBJ", "user" },
		{ "USER_GROUP_OBJ", "user group" },
		{ "LOG_ENTRIES", "log entries" },
		{ "COPYING", "copying" },
		{ "CREATING", "creating" },
		{ "VIEWING", "viewing" },
		{ "PW_NOT_B_CHANGED", "Your password will not be changed." },
		{ "FED_ENTITY_OBJ", "federated entity" },
		{
			"CLOSE_SUBDIALOG",
			  "This will close associated dialogs.\n"
			+ "All work will be lost.\n"
			+ "Do you want to continue?" },
		{ "PROP_FED_ATTR", "Federated Attribute Properties - {0}" },
		{ "CLOSE_ASSOC_DLG", "Close associated dialogs before\n" + "trying to commit the changes." },
		{ "SERVER_INV_REFRESH", "\nUse the 'Refresh' option to update the server list." },
		{ "ENT_PROP", "Federated Entity Properties - {0}" },
		{ "TXT_IX_PROP", "Federated Text Index Properties - {0}" },
		{ "ENT_COPY", "Copy Federated Entity - {0}" },
		{ "TXT_IX_COPY", "Copy Federated Text Index - {0}" },
		{
			"ATTRIB_EXISTS",
			  "An attribute with this name already exists in this entity.\n"
			+ "Attribute names must be unique." },
		{ "NO_LOGS_SEL", "No log entries are selected." },
		{ "CONNECTING", "Connecting to datastore" },
		{ "FE_NOT_FOUND", "An error occurred while retrieving {0}\nfrom the database." },
		{ "ATTRIB_NO_MOD", "This attribute cannot be modified." },
		{ "ATTRIB_NO_REMOVE", "This attribute cannot be removed." },
		{ "SEL_MAPPING", "No mapping is selected for deletion." },
		{ "FED_ENT_MODIFIED", "Federated entity {0} was modified." },
		{
			"ILLEGAL_ADD_TXT_SRV",
			  "Adding an index from text server, {0},\n"
			+ "results in no available federated entity that\n"
			+ "contains mappings for all associated servers in the\n"
			+ "\"Selected servers and indexes\" table.\n"
			+ "You must create a federated entity that maps all\n"
			+ "the desired associated servers." },
		{ "TXT_IX_NOT_REMOVED", "This text index is mapped already. It cannot be removed." },
		{ "TXT_IX_MAPPED", "This native text index is mapped already." },
		{ "TXT_PICK_IX_ENT", "An item from \"Selected servers and indexes\" and a native entity must be selected." },
		{ "TXT_PICK_NIX", "Select a native text index before pressing the Add button." },
		{ "TXT_ENT_NOT_RETRIEVED", "Federated text index, {0}, cannot be retrieved." },
		{ "ACTION_OBJS", "actions" },
		{ "ACTION_OBJ", "action" },
		{ "ACTIONLIST_OBJS", "action lists" },
		{ "ACTIONLIST_OBJ", "action list" },
		{ "WORKLIST_OBJS", "work lists" },
		{ "WORKLIST_OBJ", "work list" },
		{ "WORKFLOWDEF_OBJS", "work flow definitions" },
		{ "WORKFLOWDEF_OBJ", "work flow definition" },
		{ "FILE_NOT_EXIST", "The file {0} does not exist or is an invalid image file." },
		{ "SERVER_INV_EMPTY", "The server inventory is empty." },
		{
			"SERVER_INV_EMPTY_DLGMSG",
			  "The server inventory is empty.  Please remember to run\n"
			+ "'Refresh Server Inventory' for each defined content server." },
		{ "DONE", "Done." },
		{ "ACL_OBJS", "Access Control Lists" },
		{ "ACL_OBJ", "Access Control List" },
		{ "PRIVSET_OBJS", "Privilege Sets" },
		{ "PRIVSET_OBJ", "Privilege Set" },
		{ "DELETE_TEMPLATE_FAILED", "Internal Error: Requested template is not found in the list." },
		{ "CRITERIA_UNKNOWN_STATE", "Internal Error: Criteria {0} is in an unknown state and cannot be stored or updated." },
		{ "CONFIRM_DEL_FED_ATTR", "Are you sure you want to delete this federated attribute {0}?" },
		{ "IKF_ENABLED", "Information mining service is now enabled.\n" },
		{ "IKF_DISABLED", "Information mining service is now disabled.\n" },
		{ "WF_ENABLED", "Workflow service is now enabled.\n" },
		{ "WF_DISABLED", "Workflow service is now disabled.\n" },
		{
			"RUN_MIGRATION_TO_WF",
			  "Workflow service is now enabled.\n"
			+ "Please check that you have also installed the required\n"
			+ "software components for workflow and have migrated your\n"
			+ "administration database to use workflow.\n"
			+ "Refer to the sections on installing workflow components\n"
			+ "in the Planning and Installing Enterprise Information Portal guide.\n" },
		{ "VALUE_MUST_BE_GREATER_ZERO", "Value must be 1 or greater." },
		{ "DISPOS_MUST_BE_GRT_ZERO", "Display position must be greater than 0." },
		{ "DISWIDTH_MUST_BE_GRT_ZERO", "Display width must be greater than 0." },
		{ "CRITPOS_MUST_BE_GRT_ZERO", "Criteria order must be greater than 0." },

		{ "DISPOS_NOT_SET", "Display position is not set." },
		{ "DISWIDTH_NOT_SET", "Display width is not set." },
		{ "CRITPOS_NOT_SET", "Criteria order is not set." }
	};
}
