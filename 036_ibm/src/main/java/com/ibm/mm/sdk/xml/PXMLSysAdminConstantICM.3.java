package com.ibm.mm.sdk.xml;

/*
 * Constant data: dependency keys and dynamic xml load tables
 */
public class PXMLSysAdminConstantICM
{
	/**
	 * Being null, this equals the literal null that the privilege table passes in the same slot,
	 * so the entries with either form mean the same. Giving this constant a non-null value would
	 * change every entry that names it, but not the privilege entries that pass null directly.
	 */
	public static final String NO_DEPENDENCY = null;

	
	// *****************************
	// ********* dependency ********
	// *****************************
	public static final String DEPEND_PRIVILEGE_SET_PRIVILEGE = (new StringBuffer().append(String.valueOf(504)).append(String.valueOf(502))).toString();
	/**
	 * Each dependency key is two three-digit numbers joined as text, not added: 503 and 502 give
	 * "503502", not 1005, and the key above gives "504502". The first number matches the tag
	 * prefix of the table whose entry carries the key ("503privilege" here). The second matches
	 * the prefix of the table it points to ("502" tags in privilegeDynamicTable). Renumbering a
	 * table's tags without changing the matching key here would leave the two out of step.
	 */
	public static final String DEPEND_PRIVILEGE_GROUP_PRIVILEGE = (new StringBuffer().append(String.valueOf(503)).append(String.valueOf(502))).toString();
	/**
	 * Gives "504501": the privilege set ("504") entry "504adminDomain" carries it, and "501" is
	 * the prefix of the admin domain tags. It is the only key whose second half is "501".
	 */
	public static final String DEPEND_PRIVILEGE_SET_ADMINDOMAIN = (new StringBuffer().append(String.valueOf(504)).append(String.valueOf(501))).toString();
	/**
	 * Gives "519511", carried by "519displayName" in the link type table. The second half, "511",
	 * is the same in all three language keys. Only the first half tells the link type, MIME type
	 * and semantic type display names apart.
	 */
	public static final String DEPEND_LINKTYPE_LANGUAGE = (new StringBuffer().append(String.valueOf(519)).append(String.valueOf(511))).toString();
	/**
	 * Gives "520511", carried by "520displayName" in the MIME type table. It differs from the link
	 * type key only in its first three digits, so the two prefixes have to stay distinct for the
	 * keys to differ.
	 */
	public static final String DEPEND_MIMETYPE_LANGUAGE = (new StringBuffer().append(String.valueOf(520)).append(String.valueOf(511))).toString();
	/**
	 * Gives "521511", carried by "521displayName" in the semantic type table. Like the other two
	 * language keys, the entry that carries it uses getLanguageCodes and setLanguageCodes on
	 * PXMLSAObjectLanguageCodeICM rather than on the semantic type class itself.
	 */
	public static final String DEPEND_SEMANTICTYPE_LANGUAGE = (new StringBuffer().append(String.valueOf(521)).append(String.valueOf(511))).toString();

	// lazily resolved parameter classes, filled in through class$
	static Class class$java$lang$String;
	/**
	 * These fields have no initializer, so they start as null. The first table entry that needs a
	 * type fills the field through the ternary, and every later entry reuses the stored Class. The
	 * String field above is filled by the first setName entry and shared by all the string
	 * setters. This one is the single parameter type of setAdminDomains and of every
	 * setLanguageCodes entry.
	 */
	static Class class$com$ibm$mm$sdk$common$dkCollection;
	/**
	 * Parameter type of setPrivileges in both the privilege set and the privilege group tables.
	 * Whichever table initializer runs first fills it. Both tables declare the setter as taking
	 * this one element type rather than a collection, even though both entries are marked as
	 * arrays.
	 */
	static Class class$com$ibm$mm$sdk$common$DKPrivilegeICM;
	/**
	 * Used only by the setMimeTypeFlag entry, the one setter here whose parameter is not a String
	 * or a collection. That entry is also the only one using 13 as its last argument, where the
	 * others use 1 or 1024, so the two choices are best changed together.
	 */
	static Class class$java$lang$Integer;
	
	// ------------------------------
	// dynamic xml load table
	// ------------------------------
	
	// ****************************************
	// ********* PRIVILEGE SET tags ***********
	// ****************************************
	public static final PXMLSysAdminTable[] privilegeSetsDynamicTable = {
	new PXMLSysAdminTable("504privilegeSets",
				  NO_DEPENDENCY,
				  true,
							  "",
							  new PXMLSysAdminDynamicLoad(null,		//getmethod
														  null,		//paramtypes
														  null,		//objclassname
														  "privilegeSets",	//sysadmintable key
														  true,		//is array
														  (short) 1),
							  null),
	
	new PXMLSysAdminTable("504name",
			      NO_DEPENDENCY,
			      true,
						  "",
						  new PXMLSysAdminDynamicLoad("getName",	//getmethod
													  null,		//paramtypes
													  "com.ibm.mm.sdk.common.DKPrivilegeSetICM",	//objclassname
													  "name",	//sysadmintable key
													  false,	//is array
													  (short) 1),
						  new PXMLSysAdminDynamicLoad("setName",
													  new Class[]{class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String},
													  "com.ibm.mm.sdk.common.DKPrivilegeSetICM",	//objclassname
													  null,
													  false,
													  (short) 1)),
	
	new PXMLSysAdminTable("504description",
			      NO_DEPENDENCY,
			      true,
						  "",
						  new PXMLSysAdminDynamicLoad("getDescription",
													  null,
													  "com.ibm.mm.sdk.common.DKPrivilegeSetICM",
													  "description",
													  false,
													  (short) 1),
						  new PXMLSysAdminDynamicLoad("setDescription",
													  new Class[]{class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String},
													  "com.ibm.mm.sdk.common.DKPrivilegeSetICM",
													  null,
													  false,
													  (short) 1)),
	
	new PXMLSysAdminTable("504adminDomain",
			      DEPEND_PRIVILEGE_SET_ADMINDOMAIN,
			      true,
						  "",
						  new PXMLSysAdminDynamicLoad("getAdminDomains",
													  null,
													  "com.ibm.mm.sdk.common.DKPrivilegeSetICM",
													  "adminDomain",
													  true,
													  (short) 1024),
						  new PXMLSysAdminDynamicLoad("setAdminDomains",
													  new Class[]{class$com$ibm$mm$sdk$common$dkCollection == null ? (class$com$ibm$mm$sdk$common$dkCollection = class$("com.ibm.mm.sdk.common.dkCollection")) : class$com$ibm$mm$sdk$common$dkCollection},
													  "com.ibm.mm.sdk.common.DKPrivilegeSetICM",
													  null,
													  true,
													  (short) 1024)),
	
	new PXMLSysAdminTable("504privilege",
			      DEPEND_PRIVILEGE_SET_PRIVILEGE,
			      true,
						  "",
						  new PXMLSysAdminDynamicLoad("getPrivileges",
													  null,
													  "com.ibm.mm.sdk.common.DKPrivilegeSetICM",
													  "privilege",
													  true,
													  (short) 1024),
						  new PXMLSysAdminDynamicLoad("setPrivileges",
													  new Class[]{class$com$ibm$mm$sdk$common$DKPrivilegeICM == null ? (class$com$ibm$mm$sdk$common$DKPrivilegeICM = class$("com.ibm.mm.sdk.common.DKPrivilegeICM")) : class$com$ibm$mm$sdk$common$DKPrivilegeICM},
													  "com.ibm.mm.sdk.common.DKPrivilegeSetICM",
													  null,
													  true,
													  (short) 1024))
	};
	
	
	// ************************************************
	// ********* PRIVILEGE GROUP tags *****************
	// ************************************************
	public static final PXMLSysAdminTable[] privilegeGroupsDynamicTable = {
		new PXMLSysAdminTable("503privilegeGroup",
		              NO_DEPENDENCY,
		              true,
							  "",
							  new PXMLSysAdminDynamicLoad(null,
														  null,
														  null,
														  "privilegeGroup",
														  true,
														  (short) 1),
							  null),
		
		new PXMLSysAdminTable("503name",
		              NO_DEPENDENCY,
		              true,
							  "",
							  new PXMLSysAdminDynamicLoad("getName",
														  null,
														  "com.ibm.mm.sdk.common.DKPrivilegeGroupICM",
														  "name",
														  false,
														  (short) 1),
							  new PXMLSysAdminDynamicLoad("setName",
														  new Class[]{class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String},
														  "com.ibm.mm.sdk.common.DKPrivilegeGroupICM",
														  null,
														  false,
														  (short) 1)),
		
		new PXMLSysAdminTable("503description",
		              NO_DEPENDENCY,
		              true,
							  "",
							  new PXMLSysAdminDynamicLoad("getDescription",
														  null,
														  "com.ibm.mm.sdk.common.DKPrivilegeGroupICM",
														  "description",
														  false,
														  (short) 1),
							  new PXMLSysAdminDynamicLoad("setDescription",
														  new Class[]{class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String},
														  "com.ibm.mm.sdk.common.DKPrivilegeGroupICM",
														  null,
														  false,
														  (short) 1)),
		
		new PXMLSysAdminTable("503privilege",
		              DEPEND_PRIVILEGE_GROUP_PRIVILEGE,
		              true,
							  "",
							  new PXMLSysAdminDynamicLoad("getPrivileges",
														  null,
														  "com.ibm.mm.sdk.common.DKPrivilegeGroupICM",
														  "privilege",
														  true,
														  (short) 1024),
							  new PXMLSysAdminDynamicLoad("setPrivileges",
														  new Class[]{class$com$ibm$mm$sdk$common$DKPrivilegeICM == null ? (class$com$ibm$mm$sdk$common$DKPrivilegeICM = class$("com.ibm.mm.sdk.common.DKPrivilegeICM")) : class$com$ibm$mm$sdk$common$DKPrivilegeICM},
														  "com.ibm.mm.sdk.common.DKPrivilegeGroupICM",
														  null,
														  true,
														  (short) 1024))
	};
	
	// ************************************************
	// ********* ADMIN DOMAIN tags ********************
	// ************************************************
	public static final PXMLSysAdminTable[] adminDomainDynamicTable = {
		new PXMLSysAdminTable("501adminDomain",
		              NO_DEPENDENCY,
		              true,
							  "",
							  new PXMLSysAdminDynamicLoad(null,
														  null,
														  null,
														  "adminDomain",
														  true,
														  (short) 1),
							  null),
						  
		new PXMLSysAdminTable("501name",
		              NO_DEPENDENCY,
		              true,
							  "",
							  new PXMLSysAdminDynamicLoad("getName",
														  null,
														  "com.ibm.mm.sdk.common.DKAdminDomainDefICM",
														  "name",
														  false,
														  (short) 1),
							  new PXMLSysAdminDynamicLoad("setName",
														  new Class[]{class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String},
														  "com.ibm.mm.sdk.common.DKAdminDomainDefICM",
														  null,
														  false,
														  (short) 1)),
						  
		new PXMLSysAdminTable("501description",
		              NO_DEPENDENCY,
		              true,
							  "",
							  new PXMLSysAdminDynamicLoad("getDescription",
														  null,
														  "com.ibm.mm.sdk.common.DKAdminDomainDefICM",
														  "description",
														  false,
														  (short) 1),
							  new PXMLSysAdminDynamicLoad("setDescription",
														  new Class[]{class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String},
														  "com.ibm.mm.sdk.common.DKAdminDomainDefICM",
														  null,
														  false,
														  (short) 1))
	};

	// ************************************************
	// ********* PRIVILEGE tags ***********************
	// ********* --- DATA TAGS ---
	// ************************************************
	public static final PXMLSysAdminTable[] privilegeDynamicTable = {
		new PXMLSysAdminTable("502privilegeDef",
		              null,
		              true,
							  "",
							  new PXMLSysAdminDynamicLoad(null,
														  null,
														  null,
														  "privilegeDef",
														  true,
														  (short) 1),
							  null),
		
		new PXMLSysAdminTable("502name",
		              null,
		              true,
							  "",
							  new PXMLSysAdminDynamicLoad("getName",
														  null,
														  "com.ibm.mm.sdk.common.DKPrivilegeICM",
														  "name",
														  false,
														  (short) 1),
							  new PXMLSysAdminDynamicLoad("setName",
														  new Class[]{class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String},
														  "com.ibm.mm.sdk.common.DKPrivilegeICM",
														  null,
														  false,
														  (short) 1)),
		
		new PXMLSysAdminTable("502description",
		              null,
		              true,
							  "",
							  new PXMLSysAdminDynamicLoad("getDescription",
														  null,
														  "com.ibm.mm.sdk.common.DKPrivilegeICM",
														  "description",
														  false,
														  (short) 1),
							  new PXMLSysAdminDynamicLoad("setDescription",
														  new Class[]{class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String},
														  "com.ibm.mm.sdk.common.DKPrivilegeICM",
														  null,
														  false,
														  (short) 1))
	};

	// ************************************************
	// ********* LINK TYPE tags ***********************
	// ************************************************
	public static final PXMLSysAdminTable[] linkTypeDynamicTable = {
		new PXMLSysAdminTable("519linkType",
		              NO_DEPENDENCY,
		              true,
							  "",
							  new PXMLSysAdminDynamicLoad(null,
														  null,
														  null,
														  "linkType",
														  true,
														  (short) 1),
							  null),
		
		new PXMLSysAdminTable("519name",
		              NO_DEPENDENCY,
		              true,
							  "",
							  new PXMLSysAdminDynamicLoad("getName",
														  null,
														  "com.ibm.mm.sdk.common.DKLinkTypeDefICM",
														  "name",
														  false,
														  (short) 1),
							  new PXMLSysAdminDynamicLoad("setName",
														  new Class[]{class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String},
														  "com.ibm.mm.sdk.common.DKLinkTypeDefICM",
														  null,
														  false,
														  (short) 1)),
		
		new PXMLSysAdminTable("519displayName",
		              DEPEND_LINKTYPE_LANGUAGE,
		              true,
							  "",
							  new PXMLSysAdminDynamicLoad("getLanguageCodes",
														  null,
														  "com.ibm.mm.sdk.xml.PXMLSAObjectLanguageCodeICM",
														  "displayName",
														  false,
														  (short) 1024),
							  new PXMLSysAdminDynamicLoad("setLanguageCodes",
														  new Class[]{class$com$ibm$mm$sdk$common$dkCollection == null ? (class$com$ibm$mm$sdk$common$dkCollection = class$("com.ibm.mm.sdk.common.dkCollection")) : class$com$ibm$mm$sdk$common$dkCollection},
														  "com.ibm.mm.sdk.xml.PXMLSAObjectLanguageCodeICM",
														  null,
														  false,
														  (short) 1024))
	};
	
	// ************************************************
	// ********* LANGUAGE INFO of LINK DISPLAY NAME ***
	// ************************************************
	public static final PXMLSysAdminTable[] languageInfoOfLinkTypeDynamicTable = {
		new PXMLSysAdminTable("560displayName",
		              NO_DEPENDENCY,
		              true,
							  "",
							  new PXMLSysAdminDynamicLoad(null,
														  null,
														  null,
														  "displayName",
														  true,
														  (short) 1),
							  new PXMLSysAdminDynamicLoad(null,
														  null,
														  null,
														  "displayName",
														  true,
														  (short) 1)),
		
		new PXMLSysAdminTable("560languageCode",
		              NO_DEPENDENCY,
		              true,
							  "",
							  new PXMLSysAdminDynamicLoad("toString",
														  null,
														  "java.lang.String",
														  "languageCode",
														  false,
														  (short) 1),
							  new PXMLSysAdminDynamicLoad("toString",
														  null,
														  "java.lang.String",
														  "languageCode",
														  false,
														  (short) 1)),
		
		new PXMLSysAdminTable("560translatedDisplayName",
		              NO_DEPENDENCY,
		              true,
							  "",
							  new PXMLSysAdminDynamicLoad("toString",
														  null,
														  "java.lang.String",
														  "translatedDisplayName",
														  false,
														  (short) 1),
							  new PXMLSysAdminDynamicLoad("toString",
														  null,
														  "java.lang.String",
														  "translatedDisplayName",
														  false,
														  (short) 1))
	};

	// ************************************************
	// ************ MIME TYPE tags ********************
	// ************************************************
	public static final PXMLSysAdminTable[] mimeTypeDynamicTable = {
		new PXMLSysAdminTable("520mimeType",
		              NO_DEPENDENCY,
		              true,
							  "",
							  new PXMLSysAdminDynamicLoad(null,
														  null,
														  null,
														  "mimeType",
														  true,
														  (short) 1),
							  null),
		
		new PXMLSysAdminTable("520name",
		              NO_DEPENDENCY,
		              true,
							  "",
							  new PXMLSysAdminDynamicLoad("getName",
														  null,
														  "com.ibm.mm.sdk.common.DKMimeTypeDefICM",
														  "name",
														  false,
														  (short) 1),
							  new PXMLSysAdminDynamicLoad("setName",
														  new Class[]{class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String},
														  "com.ibm.mm.sdk.common.DKMimeTypeDefICM",
														  null,
														  false,
														  (short) 1)),
		
		new PXMLSysAdminTable("520mimeTypeValue",
		              NO_DEPENDENCY,
		              true,
							  "",
							  new PXMLSysAdminDynamicLoad("getMimeType",
														  null,
														  "com.ibm.mm.sdk.common.DKMimeTypeDefICM",
														  "mimeTypeValue",
														  false,
														  (short) 1),
							  new PXMLSysAdminDynamicLoad("setMimeType",
														  new Class[]{class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String},
														  "com.ibm.mm.sdk.common.DKMimeTypeDefICM",
														  null,
														  false,
														  (short) 1)),
		
		new PXMLSysAdminTable("520suffixes",
		              NO_DEPENDENCY,
		              true,
							  "",
							  new PXMLSysAdminDynamicLoad("getSuffixes",
														  null,
														  "com.ibm.mm.sdk.common.DKMimeTypeDefICM",
														  "suffixes",
														  false,
														  (short) 1),
							  new PXMLSysAdminDynamicLoad("setSuffixes",
														  new Class[]{class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String},
														  "com.ibm.mm.sdk.common.DKMimeTypeDefICM",
														  null,
														  false,
														  (short) 1)),
		
		new PXMLSysAdminTable("520mimeTypeFlag",
		              NO_DEPENDENCY,
		              true,
							  "",
							  new PXMLSysAdminDynamicLoad("getMimeTypeFlag",
														  null,
														  "com.ibm.mm.sdk.common.DKMimeTypeDefICM",
														  "mimeTypeFlag",
														  false,
														  (short) 13),
							  new PXMLSysAdminDynamicLoad("setMimeTypeFlag",
														  new Class[]{class$java$lang$Integer == null ? (class$java$lang$Integer = class$("java.lang.Integer")) : class$java$lang$Integer},
														  "com.ibm.mm.sdk.common.DKMimeTypeDefICM",
														  null,
														  false,
														  (short) 13)),
		
		new PXMLSysAdminTable("520applicationName",
		              NO_DEPENDENCY,
		              true,
							  "",
							  new PXMLSysAdminDynamicLoad("getApplicationName",
														  null,
														  "com.ibm.mm.sdk.common.DKMimeTypeDefICM",
														  "applicationName",
														  false,
														  (short) 1),
							  new PXMLSysAdminDynamicLoad("setApplicationName",
														  new Class[]{class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String},
														  "com.ibm.mm.sdk.common.DKMimeTypeDefICM",
														  null,
														  false,
														  (short) 1)),
		
		new PXMLSysAdminTable("520applicationFlag",
		              NO_DEPENDENCY,
		              true,
							  "",
							  new PXMLSysAdminDynamicLoad("getApplicationFlags",
														  null,
														  "com.ibm.mm.sdk.common.DKMimeTypeDefICM",
														  "applicationFlag",
														  false,
														  (short) 1),
							  new PXMLSysAdminDynamicLoad("setApplicationFlags",
														  new Class[]{class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String},
														  "com.ibm.mm.sdk.common.DKMimeTypeDefICM",
														  null,
														  false,
														  (short) 1)),
		
		new PXMLSysAdminTable("520displayName",
		              DEPEND_MIMETYPE_LANGUAGE,
		              true,
							  "",
							  new PXMLSysAdminDynamicLoad("getLanguageCodes",
														  null,
														  "com.ibm.mm.sdk.xml.PXMLSAObjectLanguageCodeICM",
														  "displayName",
														  false,
														  (short) 1024),
							  new PXMLSysAdminDynamicLoad("setLanguageCodes",
														  new Class[]{class$com$ibm$mm$sdk$common$dkCollection == null ? (class$com$ibm$mm$sdk$common$dkCollection = class$("com.ibm.mm.sdk.common.dkCollection")) : class$com$ibm$mm$sdk$common$dkCollection},
														  "com.ibm.mm.sdk.xml.PXMLSAObjectLanguageCodeICM",
														  null,
														  false,
														  (short) 1024))
	};
		
	// ************************************************
	// ********* LANGUAGE INFO of MIME TYPE DISPLAY NAME ***
	// ************************************************
	public static final PXMLSysAdminTable[] languageInfoOfMimeTypeDynamicTable = {
		new PXMLSysAdminTable("561displayName",
		              NO_DEPENDENCY,
		              true,
							  "",
							  new PXMLSysAdminDynamicLoad(null,
														  null,
														  null,
														  "displayName",
														  true,
														  (short) 1),
							  new PXMLSysAdminDynamicLoad(null,
														  null,
														  null,
														  "displayName",
														  true,
														  (short) 1)),
		
		new PXMLSysAdminTable("561languageCode",
		              NO_DEPENDENCY,
		              true,
							  "",
							  new PXMLSysAdminDynamicLoad("toString",
														  null,
														  "java.lang.String",
														  "languageCode",
														  false,
														  (short) 1),
							  new PXMLSysAdminDynamicLoad("toString",
														  null,
														  "java.lang.String",
														  "languageCode",
														  false,
														  (short) 1)),
		
		new PXMLSysAdminTable("561translatedDisplayName",
		              NO_DEPENDENCY,
		              true,
							  "",
							  new PXMLSysAdminDynamicLoad("toString",
														  null,
														  "java.lang.String",
														  "translatedDisplayName",
														  false,
														  (short) 1),
							  new PXMLSysAdminDynamicLoad("toString",
														  null,
														  "java.lang.String",
														  "translatedDisplayName",
														  false,
														  (short) 1))
	};
	
	// ************************************************
	// ********* SEMANTIC TYPE tags *******************
	// ************************************************
	public static final PXMLSysAdminTable[] semanticTypeDynamicTable = {
		new PXMLSysAdminTable("521semanticType",
		              NO_DEPENDENCY,
		              true,
							  "",
							  new PXMLSysAdminDynamicLoad(null,
														  null,
														  null,
														  "semanticType",
														  true,
														  (short) 1),
							  null),
		
		new PXMLSysAdminTable("521name",
		              NO_DEPENDENCY,
		              true,
							  "",
							  new PXMLSysAdminDynamicLoad("getName",
														  null,
														  "com.ibm.mm.sdk.common.DKSemanticTypeDefICM",
														  "name",
														  false,
														  (short) 1),
							  new PXMLSysAdminDynamicLoad("setName",
														  new Class[]{class$java$lang$String == null ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String},
														  "com.ibm.mm.sdk.common.DKSemanticTypeDefICM",
														  null,
														  false,
														  (short) 1)),
		
		new PXMLSysAdminTable("521displayName",
		              DEPEND_SEMANTICTYPE_LANGUAGE,
		              true,
							  "",
							  new PXMLSysAdminDynamicLoad("getLanguageCodes",
														  null,
														  "com.ibm.mm.sdk.xml.PXMLSAObjectLanguageCodeICM",
														  "displayName",
														  false,
														  (short) 1024),
							  new PXMLSysAdminDynamicLoad("setLanguageCodes",
														  new Class[]{class$com$ibm$mm$sdk$common$dkCollection == null ? (class$com$ibm$mm$sdk$common$dkCollection = class$("com.ibm.mm.sdk.common.dkCollection")) : class$com$ibm$mm$sdk$common$dkCollection},
														  "com.ibm.mm.sdk.xml.PXMLSAObjectLanguageCodeICM",
														  null,
														  false,
														  (short) 1024))
	};
	
	
}
