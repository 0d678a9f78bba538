package com.ibm.mm.sdk.xml;

import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.rm.DKRMConfigDefSMS;
import com.ibm.mm.sdk.rm.DKRMScheduleSMS;

/**
 *
 * <code>PXMLSysAdminConstantICM</code> contains constant tables used by the
 * XML system administration of resource managers.
 *
 */
 public class PXMLSysAdminConstantICM
 {

    /**
	 * Marks a table entry that has no dependency.
	 */
	public static final String NO_DEPENDENCY = null;



	/**
	 * This constant represents table for resources managers configuration.
	 * It describes static and dynamic information needed to get any resources
	 * managers attributes. It can be used for getting this information for
	 * specified resource manager attribute.
	 */

    public static final PXMLSysAdminTable rmConfigurationTable[] =
	{
         new PXMLSysAdminTable("593RMConfig",
                                NO_DEPENDENCY,
                                true, "",
                               new PXMLSysAdminDynamicLoad(
                                   	null,
                                    null,
                                    null,
                                    "RMConfig",
                                    true,
                                    (short) 1),

                                null
           														),

		new PXMLSysAdminTable("593name",
												  NO_DEPENDENCY,
												  true, "",
												  new PXMLSysAdminDynamicLoad(
												  "getName",
												  null,
											      "com.ibm.mm.sdk.rm.DKRMConfigDefSMS",
											    "name",
											      false,
											      (short) 1),

												  new PXMLSysAdminDynamicLoad(
												  "setName",
												  new Class[]{String.class},
												  "com.ibm.mm.sdk.rm.DKRMConfigDefSMS",
												  null,
												  false,
												  (short) 1)
												),


		new PXMLSysAdminTable("593description",
												  NO_DEPENDENCY,
												  true, "",
												  new PXMLSysAdminDynamicLoad(
												  "getDescription",
											      null,
											      "com.ibm.mm.sdk.rm.DKRMConfigDefSMS",
											      "description",
                                        		  false,
											      (short) 1),

												  new PXMLSysAdminDynamicLoad(
												  "setDescription",
												  new Class[]{String.class},
												  "com.ibm.mm.sdk.rm.DKRMConfigDefSMS",
												  null,
												  false,
												  (short) 1)
												),


		new PXMLSysAdminTable("593activationEnabled",
												  NO_DEPENDENCY,
												  true, "",
												  new PXMLSysAdminDynamicLoad(
												  "isActivationEnabled",
												  null,
												  "com.ibm.mm.sdk.rm.DKRMConfigDefSMS",
												  "activationEnabled",
												  false,
												  (short) 12),

												  new PXMLSysAdminDynamicLoad(
												  "setActivation",
												  new Class[]{boolean.class},
												  "com.ibm.mm.sdk.rm.DKRMConfigDefSMS",
												  null,
												  false,
												  (short) 12)
												),

		new PXMLSysAdminTable("593libTimeOut",
												  NO_DEPENDENCY,
												  true, "",
												  new PXMLSysAdminDynamicLoad(
												  "getLibTimeout",
												  null,
												  "com.ibm.mm.sdk.rm.DKRMConfigDefSMS",
												  "libTimeOut",
												  false,
												  (short) 13),

												 new PXMLSysAdminDynamicLoad(
												  "setLibTimeout",
												  new Class[]{int.class},
												  "com.ibm.mm.sdk.rm.DKRMConfigDefSMS",
												  null,
												  false,
												  (short) 13)
												),

		new PXMLSysAdminTable("593clientTimeOut",
												  NO_DEPENDENCY,
												  true, "",
												  new PXMLSysAdminDynamicLoad(
												  "getClientTimeout",
												  null,
												  "com.ibm.mm.sdk.rm.DKRMConfigDefSMS",
												  "clientTimeOut",
												  false,
												  (short) 13),

												 new PXMLSysAdminDynamicLoad(
												  "setClientTimeout",
												  new Class[]{int.class},
												  "com.ibm.mm.sdk.rm.DKRMConfigDefSMS",
												  null,
												  false,
												  (short) 13)
												),

		new PXMLSysAdminTable("593purgerTimeOut",
												  NO_DEPENDENCY,
												  true, "",
												  new PXMLSysAdminDynamicLoad(
												  "getPurgerTimeout",
												  null,
												  "com.ibm.mm.sdk.rm.DKRMConfigDefSMS",
												  "purgerTimeOut",
												  false,
												  (short) 13),

												 new PXMLSysAdminDynamicLoad(
												  "setPurgerTimeout",
												  new Class[]{int.class},
												  "com.ibm.mm.sdk.rm.DKRMConfigDefSMS",
												  null,
												  false,
												  (short) 13)
												),

		new PXMLSysAdminTable("593purgerFrequencyHours",
												  NO_DEPENDENCY,
												  true,"",
												  new PXMLSysAdminDynamicLoad(
												  "getPurgerFrequencyHours",
												  null,
												  "com.ibm.mm.sdk.rm.DKRMConfigDefSMS",
												  "purgerFrequencyHours",
												  false,
												  (short) 13),

												 new PXMLSysAdminDynamicLoad(
												  "setPurgerFrequency",
												  new Class[]{int.class, int.class},
												  "com.ibm.mm.sdk.rm.DKRMConfigDefSMS",
												  null,
												  false,
												  (short) 13)

											  ),


		new PXMLSysAdminTable("593purgerFrequencyMinutes",
												  NO_DEPENDENCY,
												  true, "",
												  new PXMLSysAdminDynamicLoad(
												  "getPurgerFrequencyMinutes",
												  null,
												  "com.ibm.mm.sdk.rm.DKRMConfigDefSMS",
												  "purgerFrequencyMinutes",
												  false,
												  (short) 13),

												 new PXMLSysAdminDynamicLoad(
												  "setPurgerFrequency",
												  new Class[]{int.class, int.class},
												  "com.ibm.mm.sdk.rm.DKRMConfigDefSMS",
												  null,
												  false,
												  (short) 13)
												),

		new PXMLSysAdminTable("593migratorFrequencyHours",
												  NO_DEPENDENCY, //Not required
												  true, "",
												  new PXMLSysAdminDynamicLoad(
												  "getMigratorFrequencyHours",
												  null,
												  "com.ibm.mm.sdk.rm.DKRMConfigDefSMS",
												  "migratorFrequencyHours",
												  false,
												  (short) 13),

												 new PXMLSysAdminDynamicLoad(
												  "setMigratorFrequency",
												  new Class[]{int.class, int.class},
												  "com.ibm.mm.sdk.rm.DKRMConfigDefSMS",
												  null,
												  false,
												  (short) 13)
												),


		new PXMLSysAdminTable ("593migratorFrequencyMinutes",
												  NO_DEPENDENCY, //Not required
												  true, "",
												  new PXMLSysAdminDynamicLoad(
												  "getMigratorFrequencyMinutes",
												  null,
												  "com.ibm.mm.sdk.rm.DKRMConfigDefSMS",
												  "migratorFrequencyMinutes",
												  false,
												  (short) 13),

												 new PXMLSysAdminDynamicLoad(
												  "setMigratorFrequency",
												  new Class[]{int.class, int.class},
												  "com.ibm.mm.sdk.rm.DKRMConfigDefSMS",
												  null,
												  false,
												  (short) 13)

												),


		new PXMLSysAdminTable("593thresholdFrequencyHours",
												  NO_DEPENDENCY, //Not required
												  true, "",
												  new PXMLSysAdminDynamicLoad(
												  "getThresholdFrequencyHours",
												  null,
												  "com.ibm.mm.sdk.rm.DKRMConfigDefSMS",
												  "thresholdFrequencyHours",
												  false,
												  (short) 13),

												 new PXMLSysAdminDynamicLoad(
												  "setThresholdFrequency",
												  new Class[]{int.class, int.class},
												  "com.ibm.mm.sdk.rm.DKRMConfigDefSMS",
												  null,
												  false,
												  (short) 13)
												),


		new PXMLSysAdminTable("593thresholdFrequencyMinutes",
												  NO_DEPENDENCY, // not required
												  true, "",
												  new PXMLSysAdminDynamicLoad(
												  "getThresholdFrequencyMinutes",
												  null,
												  "com.ibm.mm.sdk.rm.DKRMConfigDefSMS",
												  "thresholdFrequencyMinutes",
												  false,
												  (short) 13),

												 new PXMLSysAdminDynamicLoad(
												  "setThresholdFrequency",
												  new Class[]{int.class, int.class},
												  "com.ibm.mm.sdk.rm.DKRMConfigDefSMS",
												  null,
												  false,
												  (short) 13)
												),


		new PXMLSysAdminTable("593stagerFrequencyHours",
												  NO_DEPENDENCY, //Not required
												  true, "",
												  new PXMLSysAdminDynamicLoad(
												  "getStagerFrequencyHours",
												  null,
												  "com.ibm.mm.sdk.rm.DKRMConfigDefSMS",
												  "stagerFrequencyHours",
												  false,
												  (short) 13 ),

												 new PXMLSysAdminDynamicLoad(
												 "setStagerFrequency",
												 new Class[]{int.class, int.class},
												 "com.ibm.mm.sdk.rm.DKRMConfigDefSMS",
												 null,
												 false,
												 (short) 13)
											   ),


		new PXMLSysAdminTable("593stagerFrequencyMinutes",
												  NO_DEPENDENCY,
												  true, "",
												  new PXMLSysAdminDynamicLoad(
 						                         "getStagerFrequencyMinutes",
												  null,
												  "com.ibm.mm.sdk.rm.DKRMConfigDefSMS",
												  "stagerFrequencyMinutes",
												  false,
												  (short) 13 ),

												 new PXMLSysAdminDynamicLoad(
												  "setStagerFrequency",
												  new Class[]{int.class, int.class},
												  "com.ibm.mm.sdk.rm.DKRMConfigDefSMS",
												  null,
												  false,
												  (short) 13 )

												),



		new PXMLSysAdminTable("593replicatorFrequencyHours",
												  NO_DEPENDENCY, //Not required
												  true, "",
												  new PXMLSysAdminDynamicLoad(
												  "getReplicatorFrequencyHours",
												  null,
												  "com.ibm.mm.sdk.rm.DKRMConfigDefSMS",
												  "replicatorFrequencyHours",
												  false,
												  (short) 13),

												 new PXMLSysAdminDynamicLoad(
												  "setReplicatorFrequency",
												  new Class[]{int.class, int.class},
												  "com.ibm.mm.sdk.rm.DKRMConfigDefSMS",
												  null,
												  false,
												  (short) 13)
												),


		new PXMLSysAdminTable("593replicatorFrequencyMinutes",
												  NO_DEPENDENCY, //Not required
												  true, "",
												  new PXMLSysAdminDynamicLoad(
												  "getReplicatorFrequencyMinutes",
												  null,
												  "com.ibm.mm.sdk.rm.DKRMConfigDefSMS",
												  "replicatorFrequencyMinutes",
												  false,
												  (short) 13),

												 new PXMLSysAdminDynamicLoad(
												  "setReplicatorFrequency",
												  new Class[]{int.class, int.class},
												  "com.ibm.mm.sdk.rm.DKRMConfigDefSMS",
												  null,
												  false,
												  (short) 13)
												),


		new PXMLSysAdminTable("593purgerBatchesSize",
												  NO_DEPENDENCY, //Not required
												  true, "",
												  new PXMLSysAdminDynamicLoad(
												  "getPurgerBatchSize",
												  null,
												  "com.ibm.mm.sdk.rm.DKRMConfigDefSMS",
												  "purgerBatchesSize",
												  false,
												  (short) 13),

												 new PXMLSysAdminDynamicLoad(
												  "setPurgerBatchSize",
												  new Class[]{int.class},
												  "com.ibm.mm.sdk.rm.DKRMConfigDefSMS",
												  null,
												  false,
												  (short) 13 )

												),


		new PXMLSysAdminTable("593stagerBatchesSize",
												  NO_DEPENDENCY,//Not required
												  true, "",
												  new PXMLSysAdminDynamicLoad(
												  "getStagerBatchSize",
												  null,
												  "com.ibm.mm.sdk.rm.DKRMConfigDefSMS",
												  "stagerBatchesSize",
												  false,
												  (short) 13),

												 new PXMLSysAdminDynamicLoad(
												  "setStagerBatchSize",
												  new Class[]{int.class},
												  "com.ibm.mm.sdk.rm.DKRMConfigDefSMS",
												  null,
												  false,
												  (short) 13)
												),


		new PXMLSysAdminTable("593migratorBatchesSize",
												  NO_DEPENDENCY, //Not required
												  true, "",
												  new PXMLSysAdminDynamicLoad(
												  "getMigratorBatchSize",
												  null,
												  "com.ibm.mm.sdk.rm.DKRMConfigDefSMS",
												  "migratorBatchesSize",
												  false,
												  (short) 13),

												 new PXMLSysAdminDynamicLoad(
												 "setMigratorBatchSize",
												 new Class[]{int.class},
												 "com.ibm.mm.sdk.rm.DKRMConfigDefSMS",
												 null,
												 false,
												 (short) 13)

												),


		new PXMLSysAdminTable("593isMigratorEveryday",
												  NO_DEPENDENCY, //Not required
												  true, "",
												  new PXMLSysAdminDynamicLoad(
												  "isMigratorInEverydaySchedule",
												  null,
												  "com.ibm.mm.sdk.rm.DKRMConfigDefSMS",
												  "isMigratorEveryday",
												  false,
												  (short) 12 ),

												 new PXMLSysAdminDynamicLoad(
												 "setMigratorDailyEnabled",
												 new Class[]{boolean.class},
												 "com.ibm.mm.sdk.xml.PXMLResourceMgrElementTransformerICM",
												 null,
												 false,
												 (short) 12)
												),



		new PXMLSysAdminTable("593migratorEverydayStartHours",
												  NO_DEPENDENCY, //Not required
												  true,"",
												  new PXMLSysAdminDynamicLoad(
												  "getMigratorEverydayStartHours",
												  new Class[]{DKRMConfigDefSMS.class},
											      "com.ibm.mm.sdk.xml.PXMLResourceMgrElementTransformerICM",
											      "migratorEverydayStartHours",
                                        		  false,
												  (short) 13),

											  	 new PXMLSysAdminDynamicLoad(
												 "setMigratorEverydaySchedule",
												 new Class[]{DKRMScheduleSMS.class},
											   	 "com.ibm.mm.sdk.rm.DKRMConfigDefSMS",
											   	 null,
											   	 false,
											   	 (short) 13)
												),


		new PXMLSysAdminTable("593migratorEverydayStartMinutes",
						 							NO_DEPENDENCY,  //Not required
						 							true,"",
						 							new PXMLSysAdminDynamicLoad(
						 							"getMigratorEverydayStartMinutes",
						 							new Class[]{DKRMConfigDefSMS.class},
											   		"com.ibm.mm.sdk.xml.PXMLResourceMgrElementTransformerICM",
											   	 	"migratorEverydayStartMinutes",
											   	 	false,
											   	 	(short) 13),

												  	new PXMLSysAdminDynamicLoad(
												  	"setMigratorEveryday",
												  	new Class[]{DKRMScheduleSMS.class},
											   	 	"com.ibm.mm.sdk.rm.DKRMConfigDefSMS",
											   	 	null,
											   	 	false,
											   	 	(short) 13)
      												),



		new PXMLSysAdminTable("593migratorEverydayDurationHours",
						 								  NO_DEPENDENCY, //Not required
						 								  true, "",
						 								  new PXMLSysAdminDynamicLoad(
						 								  "getMigratorEverydayDurationHours",
						 								  new Class[]{DKRMConfigDefSMS.class},
														  "com.ibm.mm.sdk.xml.PXMLResourceMgrElementTransformerICM",
														  "migratorEverydayDurationHours",
														  false,
														  (short) 13),

												  new PXMLSysAdminDynamicLoad(
												  "setMigratorEveryday",
												  new Class[]{DKRMScheduleSMS.class},
												  "com.ibm.mm.sdk.rm.DKRMConfigDefSMS",
												  null,
												  false,
												  (short) 13)
												),


		new PXMLSysAdminTable("593migratorEverydayDurationMinutes",
						 								  NO_DEPENDENCY, //Not required
						 								  true,"",
						 								  new PXMLSysAdminDynamicLoad(
						 								  "getMigratorEverydayDurationMinutes",
						 								  new Class[]{DKRMConfigDefSMS.class},
														  "com.ibm.mm.sdk.xml.PXMLResourceMgrElementTransformerICM",
														  "migratorEverydayDurationMinutes",
														  false,
														  (short) 13),

												  new PXMLSysAdminDynamicLoad(
												  "setMigratorEverydaySchedule",
												  new Class[]{DKRMScheduleSMS.class},
												  "com.ibm.mm.sdk.rm.DKRMConfigDefSMS",
												  null,
												  false,
												  (short) 13)
												),



		new PXMLSysAdminTable("593isReplicatorEveryday",
		 											   NO_DEPENDENCY, //Not required
		 											   true, "",
		 											   new PXMLSysAdminDynamicLoad(
													   "isReplicatorInEverydaySchedule",
													   null,
													   "com.ibm.mm.sdk.rm.DKRMConfigDefSMS",
													   "isReplicatorEveryday",
													   false,
													   (short) 12),

												 new PXMLSysAdminDynamicLoad(
												 "setReplicatorDailyEnabled",
												 new Class[]{boolean.class},
												 "com.ibm.mm.sdk.xml.PXMLResourceMgrElementTransformerICM",
												 null,
												 false,
												 (short) 12)
												),

  		new PXMLSysAdminTable("593replicatorEverydayStartHours",
		 											  NO_DEPENDENCY, //Not required
		 											  true, "",
		 											  new PXMLSysAdminDynamicLoad(
		 											  "getReplicatorEverydayStartHours",
		 											  new Class[]{DKRMConfigDefSMS.class},
													  "com.ibm.mm.sdk.xml.PXMLResourceMgrElementTransformerICM",
													  "replicatorEverydayStartHours",
													  false,
													  (short) 13),

												  new PXMLSysAdminDynamicLoad(
												  "setReplicatorEveryday",
												  new Class[]{int.class, int.class, int.class, int.class, int.class},
												  "com.ibm.mm.sdk.xml.PXMLResourceMgrElementTransformerICM",
												  null,
												  false,
												  (short) 13)
												),


		new PXMLSysAdminTable("593replicatorEverydayStartMinutes",
		 											 NO_DEPENDENCY, //Not required
		 											 true, "",
		 											 new PXMLSysAdminDynamicLoad(
		 											 "getReplicatorEverydayStartMinutes",
		 											 new Class[]{DKRMConfigDefSMS.class},
												  	 "com.ibm.mm.sdk.xml.PXMLResourceMgrElementTransformerICM",
												  	 "replicatorEverydayStartMinutes",
												  	 false,
												  	 (short) 13),

												 new PXMLSysAdminDynamicLoad(
												 "setReplicatorEveryday",
												 new Class[]{int.class, int.class, int.class, int.class, int.class},
												 "com.ibm.mm.sdk.xml.PXMLResourceMgrElementTransformerICM",
												 null,
												 false,
												 (short) 13)
												),


  		new PXMLSysAdminTable("593replicatorEverydayDurationHours",
		 											  NO_DEPENDENCY, //Not required
		 											  true, "",
		 											  new PXMLSysAdminDynamicLoad(
		 											  "getReplicatorEverydayDurationHours",
		 											  new Class[]{DKRMConfigDefSMS.class},
													  "com.ibm.mm.sdk.xml.PXMLResourceMgrElementTransformerICM",
													  "replicatorEverydayDurationHours",
													  false,
													  (short) 13),

												  new PXMLSysAdminDynamicLoad(
												  "setReplicatorEveryday",
												  new Class[]{int.class, int.class, int.class, int.class, int.class},
												  "com.ibm.mm.sdk.xml.PXMLResourceMgrElementTransformerICM",
												  null,
												  false,
												  (short) 13)
												),


		new PXMLSysAdminTable("593replicatorEverydayDurationMinutes",
		 			   						      NO_DEPENDENCY, //Not required
		 			   						      true, "",
		 			   						      new PXMLSysAdminDynamicLoad(
		 			   						      "getReplicatorEverydayDurationMinutes",
		 			   						      new Class[]{DKRMConfigDefSMS.class},
			            					  	  "com.ibm.mm.sdk.xml.PXMLResourceMgrElementTransformerICM",
			            					  	  "replicatorEverydayDurationMinutes",
			            					  	  false,
			            					  	  (short) 13),

			            					  new PXMLSysAdminDynamicLoad(
			            					  "setReplicatorEveryday",
									  		  new Class[]{int.class, int.class, int.class, int.class, int.class},
                                              "com.ibm.mm.sdk.xml.PXMLResourceMgrElementTransformerICM",
									 		  null,
								     		  false,
									 		  (short) 13 )
				 						   ),


		new PXMLSysAdminTable("593migratorSchedule",
							 NO_DEPENDENCY, //Not required
							 true, "",
							 new PXMLSysAdminDynamicLoad(
							 "listMigratorWeeklySchedule",
							 null,
							 "com.ibm.mm.sdk.rm.DKRMConfigDefSMS",
							 "migratorSchedule",
							 false,
							 (short) 1024),

							 new PXMLSysAdminDynamicLoad(
							 "setMigratorWeeklySchedule",
							 new Class[]{dkCollection.class},
							 "com.ibm.mm.sdk.rm.DKRMConfigDefSMS",
							 null,
							 false,
							 (short) 1024)

				),


		new PXMLSysAdminTable("593replicatorSchedule",
							NO_DEPENDENCY,
							true, "",
							new PXMLSysAdminDynamicLoad(
							"listReplicatorWeeklySchedule",
							null,
							"com.ibm.mm.sdk.rm.DKRMConfigDefSMS",
							"replicatorSchedule",
							false,
							(short) 1024),

							new PXMLSysAdminDynamicLoad(
							"setReplicatorWeeklySchedule",
							new Class[]{dkCollection.class},

							"com.ibm.mm.sdk.rm.DKRMConfigDefSMS",
							null,
							false,
							(short) 1024)
							)
	};

 }
