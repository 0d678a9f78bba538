/*
 * Supplies the Library Server dependency table and the prerequisite filter that the
 * PXMLDependencyFinder subclass hands out through its two protected methods. The table is one
 * static array built once at class load: each row is keyed by an integer object type and lists
 * dependent object types, most paired with a class and a method name given as a string, some with
 * an extra Integer or boolean argument. Data-model rows use the DM row and entry classes and
 * system-administration rows use the SA ones. isPartOfPrereq maps an object type to one of four
 * scope bits and reports whether the caller's flags include that bit.
 */
package com.ibm.mm.sdk.xml;

import com.ibm.mm.sdk.common.DKDatastoreDefICM;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKItemTypeViewDefICM;
import com.ibm.mm.sdk.common.DKXMLException;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.dkLog;

/**
 The dependency finder for the ICM Library Server 
 object repository. 
 */
public class PXMLLSDependencyFinderICM extends PXMLDependencyFinder
{
	/**
	 Logger for the dependency finder.
	 */
	private static dkLog logger = 
		DKLogAccessor.getInstance(PXMLLSDependencyFinderICM.class.getName());    
	
	/**
	 The table with the dependency information on Library Server
	 object types.
	 */
	private static final PXMLDependencyTableRow[] dependencyTab = 
	{
		// data model objects
		new PXMLDMDependencyTableRowICM(
			534,
			new PXMLDMDependentObjectICM[]
			{
				new PXMLDMDependentObjectICM(505,
					DKItemTypeViewDefICM.class,
					"getAclName",
					null),
				new PXMLDMDependentObjectICM(510,
					DKItemTypeViewDefICM.class,
					"getAclName",
					null), 
				new PXMLDMDependentObjectICM(531,
					DKItemTypeViewDefICM.class,
					"listAttrNames",
					null),
				new PXMLDMDependentObjectICM(532,
					DKItemTypeViewDefICM.class,
					"listAttrGroupNames",
					new Integer(104)),
				new PXMLDMDependentObjectICM(533,
					DKItemTypeViewDefICM.class,
					"listAttrGroupNames",
					new Integer(99)),
				new PXMLDMDependentObjectICM(522,
					DKItemTypeViewDefICM.class,
					"getXDOClassName",
					null),
				new PXMLDMDependentObjectICM(545,
					DKItemTypeViewDefICM.class,
					"getProcessName",
					null),
				// utility functions for component type dependencies:
				new PXMLDMDependentObjectICM(534,
					PXMLCompTypeDependencyFinderUtilICM.class,
					"listFKItemNames",
					null,
					true),
				new PXMLDMDependentObjectICM(534,
					PXMLCompTypeDependencyFinderUtilICM.class,
					"listAutoLinkTargetItemTypes",
					null,
					true),
				new PXMLDMDependentObjectICM(590,
					PXMLCompTypeDependencyFinderUtilICM.class,
					"getResourceMgr",
					null,
					true),
				new PXMLDMDependentObjectICM(534,
					PXMLCompTypeDependencyFinderUtilICM.class,
					"getBaseItemName",
					null,
					true),
				new PXMLDMDependentObjectICM(534,
					PXMLCompTypeDependencyFinderUtilICM.class,
					"listPartItemNames",
					null,
					true)
			},
			PXMLItemTypeDependencyFinderUtilICM.class,
			"getChildObjects",
			549),
			
		new PXMLDMDependencyTableRowICM(
			549,
			new PXMLDMDependentObjectICM[]
			{
				new PXMLDMDependentObjectICM(531,
					DKItemTypeViewDefICM.class,
					"listAttrNames",
					null),
				new PXMLDMDependentObjectICM(534,
					PXMLCompTypeDependencyFinderUtilICM.class,
					"listFKItemNames",
					null,
					true)
			},
			PXMLComponentTypeDependencyFinderUtilICM.class,
			"getChildObjects",
			549),
			
		new PXMLDMDependencyTableRowICM(
			531,
			new PXMLDMDependentObjectICM[]
			{
				new PXMLDMDependentObjectICM(511,
					PXMLSAObjectLanguageCodeICM.class,
					"getLanguageCodeNames",
					null,
					true)
			}
		),
		new PXMLDMDependencyTableRowICM(
			533,
			new PXMLDMDependentObjectICM[]
			{
				new PXMLDMDependentObjectICM(511,
					PXMLSAObjectLanguageCodeICM.class,
					"getLanguageCodeNames",
					null,
					true)
			}
		),
		new PXMLDMDependencyTableRowICM(
			532,
			new PXMLDMDependentObjectICM[]
			{
				new PXMLDMDependentObjectICM(531,
					PXMLAttrGroupDependencyFinderUtilICM.class,
					"listAttrNames",
					null,
					true),
				new PXMLDMDependentObjectICM(511,
					PXMLSAObjectLanguageCodeICM.class,
					"getLanguageCodeNames",
					null,
					true)
			}
		),
		// SA object repository definitions:
		// --
		// users
		new PXMLSADependencyTableRowICM(
			506,
			new PXMLSADependentObjectICM[]
			{
				new PXMLSADependentObjectICM(507,
					PXMLAuthenticationDependencyFinderUtilICM.class,
					"extractUserGroups",
					null),
				new PXMLSADependentObjectICM(508,
					PXMLAuthenticationDependencyFinderUtilICM.class,
					"extractUserGroups",
					null),
				new PXMLSADependentObjectICM(501),
				new PXMLSADependentObjectICM(505),
				new PXMLSADependentObjectICM(510,
					PXMLAuthenticationDependencyFinderUtilICM.class,
					"extractACLDataForUser",
					null),
				new PXMLSADependentObjectICM(504),
				new PXMLSADependentObjectICM(555),
				new PXMLSADependentObjectICM(590)
			}
		),
		// user groups
		new PXMLSADependencyTableRowICM(
			507,
			new PXMLSADependentObjectICM[]
			{
				new PXMLSADependentObjectICM(501),
				new PXMLSADependentObjectICM(506,
					PXMLAuthenticationDependencyFinderUtilICM.class,
					"extractUsers",
					null)
			}
		),
		new PXMLSADependencyTableRowICM(
			503,
			new PXMLSADependentObjectICM[]
			{
				new PXMLSADependentObjectICM(502,
					PXMLAuthorizationDependencyFinderUtilICM.class,
					"extractPrivilegesInGroup",
					null)
			}
		),
		new PXMLSADependencyTableRowICM(
			504,
			new PXMLSADependentObjectICM[]
			{
				new PXMLSADependentObjectICM(502,
					PXMLAuthorizationDependencyFinderUtilICM.class,
					"extractPrivilegesInSet",
					null),
				new PXMLSADependentObjectICM(501,
					PXMLAuthorizationDependencyFinderUtilICM.class,
					"extractAdminDomainsInPS",
					null)
			}
		),
		// ACLs
		new PXMLSADependencyTableRowICM(
			505,
			new PXMLSADependentObjectICM[]
			{
				new PXMLSADependentObjectICM(506,
					PXMLAuthorizationDependencyFinderUtilICM.class,
					"extractUsersInACL",
					null),
				new PXMLSADependentObjectICM(507,
					PXMLAuthorizationDependencyFinderUtilICM.class,
					"extractGroupsInACL",
					null),
				new PXMLSADependentObjectICM(508,
					PXMLAuthorizationDependencyFinderUtilICM.class,
					"extractGroupsInACL",
					null),
				new PXMLSADependentObjectICM(504,
					PXMLAuthorizationDependencyFinderUtilICM.class,
					"extractPrivSetsInACL",
					null),
				new PXMLSADependentObjectICM(501,
					PXMLAuthorizationDependencyFinderUtilICM.class,
					"extractAdminDomainsInACL",
					null)
			}
		),
		// no dependencies, but a row is needed to register the type
		new PXMLSADependencyTableRowICM(
			501, null
		),
		// document routing definitions
		new PXMLSADependencyTableRowICM(
			537,
			new PXMLSADependentObjectICM[]
			{
				new PXMLSADependentObjectICM(536),
				new PXMLSADependentObjectICM(534,
					PXMLDocRoutingDependencyFinderUtilICM.class,
					"extractRequiredItemTypeNames",
					null),
				new PXMLSADependentObjectICM(534,
					PXMLDocRoutingDependencyFinderUtilICM.class,
					"extractFolderItemTypeNames",
					null),
				new PXMLSADependentObjectICM(505,
					PXMLDocRoutingDependencyFinderUtilICM.class,
					"extractACLName",
					null),
				new PXMLSADependentObjectICM(510,
					PXMLDocRoutingDependencyFinderUtilICM.class,
					"extractACLName",
					null)
			}
		),
		new PXMLSADependencyTableRowICM(
			538,
			new PXMLSADependentObjectICM[]
			{
				new PXMLSADependentObjectICM(536),
				new PXMLSADependentObjectICM(505,
					PXMLDocRoutingDependencyFinderUtilICM.class,
					"extractACLName",
					null),
				new PXMLSADependentObjectICM(510,
					PXMLDocRoutingDependencyFinderUtilICM.class,
					"extractACLName",
					null)
			}
		),
		new PXMLSADependencyTableRowICM(
			539,
			new PXMLSADependentObjectICM[]
			{	
				new PXMLSADependentObjectICM(536),
				new PXMLSADependentObjectICM(534,
					PXMLDocRoutingDependencyFinderUtilICM.class,
					"extractRequiredItemTypeNames",
					null),
				new PXMLSADependentObjectICM(534,
					PXMLDocRoutingDependencyFinderUtilICM.class,
					"extractFolderItemTypeNames",
					null),
				new PXMLSADependentObjectICM(505,
					PXMLDocRoutingDependencyFinderUtilICM.class,
					"extractACLName",
					null),
				new PXMLSADependentObjectICM(510,
					PXMLDocRoutingDependencyFinderUtilICM.class,
					"extractACLName",
					null)
			}
		),
		new PXMLSADependencyTableRowICM(
			540,
			new PXMLSADependentObjectICM[]
			{	
				new PXMLSADependentObjectICM(505,
					PXMLDocRoutingDependencyFinderUtilICM.class,
					"extractACLName",
					null),
				new PXMLSADependentObjectICM(510,
					PXMLDocRoutingDependencyFinderUtilICM.class,
					"extractACLName",
					null)
			}
		),
		new PXMLSADependencyTableRowICM(
			541,
			new PXMLSADependentObjectICM[]
			{	
				new PXMLSADependentObjectICM(505,
					PXMLDocRoutingDependencyFinderUtilICM.class,
					"extractACLName",
					null),
				new PXMLSADependentObjectICM(510,
					PXMLDocRoutingDependencyFinderUtilICM.class,
					"extractACLName",
					null)
			}
		),
		new PXMLSADependencyTableRowICM(
			542,
			new PXMLSADependentObjectICM[]
			{	
				new PXMLSADependentObjectICM(505,
					PXMLDocRoutingDependencyFinderUtilICM.class,
					"extractACLName",
					null),
				new PXMLSADependentObjectICM(510,
					PXMLDocRoutingDependencyFinderUtilICM.class,
					"extractACLName",
					null)
			}
		),
		new PXMLSADependencyTableRowICM(
			544,
			new PXMLSADependentObjectICM[]
			{
				new PXMLSADependentObjectICM(505,
					PXMLDocRoutingDependencyFinderUtilICM.class,
					"extractACLName",
					null),
				new PXMLSADependentObjectICM(510,
					PXMLDocRoutingDependencyFinderUtilICM.class,
					"extractACLName",
					null)
			}
		),
		new PXMLSADependencyTableRowICM(
			543,
			new PXMLSADependentObjectICM[]
			{
				new PXMLSADependentObjectICM(505,
					PXMLDocRoutingDependencyFinderUtilICM.class,
					"extractACLName",
					null),
				new PXMLSADependentObjectICM(510,
					PXMLDocRoutingDependencyFinderUtilICM.class,
					"extractACLName",
					null)
			}
		),
		// document routing processes
		new PXMLSADependencyTableRowICM(
			545,
			new PXMLSADependentObjectICM[]
			{
				new PXMLSADependentObjectICM(505),
				new PXMLSADependentObjectICM(510,
					PXMLDocRoutingDependencyFinderUtilICM.class,
					"getProcessACLName",
					null),
				new PXMLSADependentObjectICM(537,
					PXMLDocRoutingDependencyFinderUtilICM.class,
					"extractFromWorkNodesInProcess",
					null)
			}
		),
		// document routing worklists
		new PXMLSADependencyTableRowICM(
			546,
			new PXMLSADependentObjectICM[]
			{
				new PXMLSADependentObjectICM(537),
				new PXMLSADependentObjectICM(505),
				new PXMLSADependentObjectICM(510,
					PXMLDocRoutingDependencyFinderUtilICM.class,
					"getWorkListACLName",
					null)
			}
		),
		new PXMLSADependencyTableRowICM(
			536,
			new PXMLSADependentObjectICM[]
			{
				new PXMLSADependentObjectICM(535,
					PXMLDocRoutingDependencyFinderUtilICM.class,
					"extractActions",
					null)
			}
		),
		new PXMLSADependencyTableRowICM(
			522,
			new PXMLSADependentObjectICM[]
			{
				new PXMLSADependentObjectICM(532)
			}
		),
		new PXMLSADependencyTableRowICM(
			558,
			new PXMLSADependentObjectICM[]
			{
				new PXMLSADependentObjectICM(501,
					PXMLResourceMgrDependencyFinderUtilICM.class,
					"extractLSCollAdminDomainName",
					null)
			}
		),
		new PXMLSADependencyTableRowICM(
			519,
			new PXMLSADependentObjectICM[]
			{
				new PXMLSADependentObjectICM(511,
					PXMLSAObjectLanguageCodeICM.class,
					"getLanguageCodeNames",
					null)
			}
		),
		new PXMLSADependencyTableRowICM(
			521,
			new PXMLSADependentObjectICM[]
			{
				new PXMLSADependentObjectICM(511,
					PXMLSAObjectLanguageCodeICM.class,
					"getLanguageCodeNames",
					null)
			}
		),		
		new PXMLSADependencyTableRowICM(
			520,
			new PXMLSADependentObjectICM[]
			{
				new PXMLSADependentObjectICM(511,
					PXMLSAObjectLanguageCodeICM.class,
					"getLanguageCodeNames",
					null)
			}
		),
		new PXMLSADependencyTableRowICM(
			512,
			new PXMLSADependentObjectICM[]
			{
				new PXMLSADependentObjectICM(511,
					PXMLSAObjectLanguageCodeICM.class,
					"getLanguageCodeNames",
					null)
			}
		)
	};
	
	/**
	 Constructs the Library Server dependency finder.
	 */
	public PXMLLSDependencyFinderICM(dkDatastore ds,
		PXMLSysAdminCommonUtilICM sysAdminCommonUtil) throws DKXMLException, DKException
	{
		// Builds the datastore definition from the same ds that goes to the superclass, so both
		// refer to one connection; each finder gets its own DKDatastoreDefICM, and any DKException
		// from building it propagates out of this constructor.
		super(ds, new DKDatastoreDefICM(ds), sysAdminCommonUtil);
	}
	
	/**
	 Returns the dependency table.
	 @return The dependency table, as an array of 
	          PXMLDependencyTableRow objects.
	 */
	protected PXMLDependencyTableRow[] getDependencyTab()
		throws DKXMLException
	{
		// Returns the shared static array itself, not a copy, so every instance sees the same rows
		// and any change a caller makes to an element is visible to all finders.
		return dependencyTab;
	}
	
	/**
	 * Returns true only when objectType belongs to one of four groups and recursiveFlags has that
	 * group's bit set; any other combination returns false. For example, 534 with flags 0x180
	 * gives 0x180 & 0x80 = 0x80, so the result is true, while 534 with flags 0x100 gives 0x100 &
	 * 0x80 = 0, so it breaks out and returns false.
	 */
	protected boolean isPartOfPrereq(int objectType, int recursiveFlags) 
		throws DKXMLException 
	{
		// each group of object types is a prerequisite only if
		// the matching scope flag is set
		switch (objectType)
		{ 
			// The first group is gated by bit 0x100; the list skips some codes in its range, such
			// as 509, 513 to 518 and 523 to 524, and those reach the default case.
			case 501:
			case 502:
			case 503:
			case 504:
			case 505:
			case 506:
			case 507:
			case 508:
			case 510:
			case 511:
			case 512:
			case 519:
			case 520:
			case 521:
			case 522:
			case 525:
			case 526:
			case 527:
			case 530:
			case 558:
			case 590:
			{
				// Flags may carry several bits at once, and each group tests only its own bit, so
				// 0x100 | 0x400 admits both this group and the 535 group.
				if ((recursiveFlags & 0x100) != 0)
				{
					return true;
				}
			}
			// Without this break, a type in this group whose bit is clear would fall through and
			// be tested against the 0x80 bit of the next group.
			break;
		
			// These four types are the keys of the first five table rows, leaving out 549, and are
			// gated by bit 0x80.
			case 531:
			case 532:
			case 533:
			case 534:
			{
				// With flags 0x80, type 531 returns true here, even though 531 itself has a row
				// that depends on type 511 from the 0x100 group.
				if ((recursiveFlags & 0x80) != 0)
				{
					return true;
				}
			}
			// Stops a clear 0x80 bit from falling into the 0x400 test below.
			break;
			
			// Only 535, 536, 537, 545 and 546 are gated by 0x400; the table rows for 538 to 544
			// have no case here, so those types always return false.
			case 535:
			case 536:
			case 537:
			case 545:
			case 546:
			{
				// Worked case: 545 with flags 0x400 returns true; with flags 0x200 it breaks and
				// returns false.
				if ((recursiveFlags & 0x400) != 0)
				{
					return true;
				}
			}
			// Keeps a clear 0x400 bit from falling into the 0x200 group.
			break;
			
			// None of the codes 594 to 606 appear as a row key or as a dependent type in the table
			// above, yet with bit 0x200 set this method reports them as prerequisites.
			case 594:
			case 595:
			case 596:
			case 597:
			case 598:
			case 599:
			case 600:
			case 601:
			case 602:
			case 603:
			case 604:
			case 605:
			case 606:
			{
				// A flags value of 0 fails every bit test, so no type is ever a prerequisite when
				// no scope bit is set.
				if ((recursiveFlags & 0x200) != 0)
				{
					return true;
				}
			}
			// Ends the last group so the switch exits to the final return.
			break;

			// Any code not listed, including 549, 509 and 538 to 544, lands here and returns false
			// whatever the flags.
			default:
			break;
		}
		// Reached both for unknown types and for known types whose group bit is clear.
		return false;
	}
}
