package com.ibm.mm.sdk.xml;

/**
 * Holds static mapping tables, one row per XML element. Each row gives a prefixed key, a
 * dependency, a flag and a default text. It then gives a load that names the getter, its parameter
 * types, its class and the element name, and a second load that names the setter used to write the
 * value back.
 */
public class PXMLSysAdminConstantICM {
	
	/**
	 * Passed as the second argument of every row in these tables. Because its value is null, no
	 * row in this file names another entry it depends on.
	 */
	public static final String NO_DEPENDENCY = null;
	
	//Classes
    static Class class$java$lang$String = null;                    
    /**
     * Both Class fields start null and are filled in by the first table row that needs them; every
     * later row finds them set and reuses the same Class object. They must stay declared above the
     * tables, because static initializers run in textual order and the table rows read these
     * fields.
     */
    static Class class$com$ibm$mm$sdk$rm$DKRMScheduleSMS = null;           
    
	/**
	 * Row 0 is the enclosing element: it has no getter, no parameter types, no target class, and
	 * no second load. Each following row reads a value with a static getter on
	 * PXMLResourceMgrElementTransformerICM, which takes a DKRMScheduleSMS argument. It writes the
	 * value back with a setter on DKRMScheduleSMS itself. The hour and minute rows for start time
	 * both name setStartTime(int, int), and both duration rows name setDuration(int, int). Each
	 * pair therefore feeds one two-argument setter, so neither row of a pair can be changed alone.
	 * Every key here begins with 607, the same prefix as row 0.
	 */
	public static final PXMLSysAdminTable[] rmMigratorWeekLyScheduleTable = new PXMLSysAdminTable[] {
	     new PXMLSysAdminTable("607migratorSchedule", NO_DEPENDENCY, 
	   		  true, "", 
	   		  new PXMLSysAdminDynamicLoad(null, null, 
	   				  null, "migratorSchedule", 
	   				  true, (short) 1), 
	   				  null)
	   ,
	   new PXMLSysAdminTable("607migratorStartDay", NO_DEPENDENCY, true, "",
	   		  new PXMLSysAdminDynamicLoad(
	   				  "getWeeklyScheduleDay", 
	   				  new Class[]{class$com$ibm$mm$sdk$rm$DKRMScheduleSMS = (class$com$ibm$mm$sdk$rm$DKRMScheduleSMS == null) ? class$("com.ibm.mm.sdk.rm.DKRMScheduleSMS") : class$com$ibm$mm$sdk$rm$DKRMScheduleSMS}, "com.ibm.mm.sdk.xml.PXMLResourceMgrElementTransformerICM", "migratorStartDay", false, 
	   				  (short) 13), 
	   				  new PXMLSysAdminDynamicLoad(
	   				  "setDay", 
	   				  new Class[]{int.class}, 
	   				  "com.ibm.mm.sdk.rm.DKRMScheduleSMS", 
	   				  null, false, 
	   				  (short) 13)),
	   new PXMLSysAdminTable("607migratorStartTimeHour", NO_DEPENDENCY, true, "",
	   		  new PXMLSysAdminDynamicLoad(
	   				  "getWeeklyScheduleStartHours", 
	   				  new Class[]{class$com$ibm$mm$sdk$rm$DKRMScheduleSMS = (class$com$ibm$mm$sdk$rm$DKRMScheduleSMS == null) ? class$("com.ibm.mm.sdk.rm.DKRMScheduleSMS") : class$com$ibm$mm$sdk$rm$DKRMScheduleSMS}, "com.ibm.mm.sdk.xml.PXMLResourceMgrElementTransformerICM", "migratorStartTimeHour", false, 
	   				  (short) 13), 
	   				  new PXMLSysAdminDynamicLoad(
	   				  "setStartTime", 
	   				  new Class[]{int.class,int.class}, 
	   				  "com.ibm.mm.sdk.rm.DKRMScheduleSMS", 
	   				  null, false, 
	   				  (short) 13)),
	   new PXMLSysAdminTable("607migratorStartTimeMinute", NO_DEPENDENCY, true, "",
	   		  new PXMLSysAdminDynamicLoad(
	   				  "getWeeklyScheduleStartMinutes", 
	   				  new Class[]{class$com$ibm$mm$sdk$rm$DKRMScheduleSMS = (class$com$ibm$mm$sdk$rm$DKRMScheduleSMS == null) ? class$("com.ibm.mm.sdk.rm.DKRMScheduleSMS") : class$com$ibm$mm$sdk$rm$DKRMScheduleSMS}, "com.ibm.mm.sdk.xml.PXMLResourceMgrElementTransformerICM", "migratorStartTimeMinute", false, 
	   				  (short) 13), 
	   				  new PXMLSysAdminDynamicLoad(
	   				  "setStartTime", 
	   				  new Class[]{int.class,int.class}, 
	   				  "com.ibm.mm.sdk.rm.DKRMScheduleSMS", 
	   				  null, 
	   				  false, 
	   				  (short) 13)),
	   new PXMLSysAdminTable("607migratorDurationTimeHour", NO_DEPENDENCY, 
	   		  true, "", 
	   		  new PXMLSysAdminDynamicLoad(
	   				  "getWeeklyScheduleDurationHours", 
	   				  new Class[]{class$com$ibm$mm$sdk$rm$DKRMScheduleSMS = (class$com$ibm$mm$sdk$rm$DKRMScheduleSMS == null) ? class$("com.ibm.mm.sdk.rm.DKRMScheduleSMS") : class$com$ibm$mm$sdk$rm$DKRMScheduleSMS}, "com.ibm.mm.sdk.xml.PXMLResourceMgrElementTransformerICM", "migratorDurationTimeHour", 
	   				  false, (short) 13), 
	   				  new PXMLSysAdminDynamicLoad("setDuration", 
	   						  new Class[]{int.class, int.class}, 
	   						  "com.ibm.mm.sdk.rm.DKRMScheduleSMS", 
	   						  null, 
	   						  false, 
	   						  (short) 13)),
	   new PXMLSysAdminTable("607migratorDurationTimeMinute", NO_DEPENDENCY, 
	   		  true, "", 
	   		  new PXMLSysAdminDynamicLoad("getWeeklyScheduleDurationMinutes", 
	   				  new Class[]{class$com$ibm$mm$sdk$rm$DKRMScheduleSMS = (class$com$ibm$mm$sdk$rm$DKRMScheduleSMS == null) ? class$("com.ibm.mm.sdk.rm.DKRMScheduleSMS") : class$com$ibm$mm$sdk$rm$DKRMScheduleSMS}, "com.ibm.mm.sdk.xml.PXMLResourceMgrElementTransformerICM", "migratorDurationTimeMinute", 
	   				  false, (short) 13), 
	   				  new PXMLSysAdminDynamicLoad("setDuration", 
	   						  new Class[]{int.class, int.class}, 
	   						  "com.ibm.mm.sdk.rm.DKRMScheduleSMS", 
	   						  null, 
	   						  false, 
	   						  (short) 13))

	   };
   
   /**
    * Matches rmMigratorWeekLyScheduleTable row for row, with the same getters, setters, parameter
    * types and short codes. Only the 608 key prefix and the element names differ. A change to one
    * schedule table's methods or signatures belongs in all three.
    */
   public static final PXMLSysAdminTable[] rmReplicatorWeekLyScheduleTable = new PXMLSysAdminTable[] {
  	     new PXMLSysAdminTable("608replicatorSchedule", NO_DEPENDENCY, 
  	   		  true, "", 
  	   		  new PXMLSysAdminDynamicLoad(
  	   				  null, 
  	   				  null, 
  	   				  null, 
  	   				  "replicatorSchedule", 
  	   				  true, 
  	   				  (short) 1), 
  	   				  null)
  	   ,
  	   new PXMLSysAdminTable("608replicatorStartDay", NO_DEPENDENCY, true, "",
  	   		  new PXMLSysAdminDynamicLoad(
  	   				  "getWeeklyScheduleDay", 
  	   				  new Class[]{class$com$ibm$mm$sdk$rm$DKRMScheduleSMS = (class$com$ibm$mm$sdk$rm$DKRMScheduleSMS == null) ? class$("com.ibm.mm.sdk.rm.DKRMScheduleSMS") : class$com$ibm$mm$sdk$rm$DKRMScheduleSMS}, "com.ibm.mm.sdk.xml.PXMLResourceMgrElementTransformerICM", "replicatorStartDay", false, 
  	   				  (short) 13), 
  	   				  new PXMLSysAdminDynamicLoad(
  	   				  "setDay", 
  	   				  new Class[]{int.class}, 
  	   				  "com.ibm.mm.sdk.rm.DKRMScheduleSMS", 
  	   				  null, false, 
  	   				  (short) 13)),
  	   new PXMLSysAdminTable("608replicatorStartTimeHour", NO_DEPENDENCY, true, "",
  	   		  new PXMLSysAdminDynamicLoad(
  	   				  "getWeeklyScheduleStartHours", 
  	   				  new Class[]{class$com$ibm$mm$sdk$rm$DKRMScheduleSMS = (class$com$ibm$mm$sdk$rm$DKRMScheduleSMS == null) ? class$("com.ibm.mm.sdk.rm.DKRMScheduleSMS") : class$com$ibm$mm$sdk$rm$DKRMScheduleSMS}, "com.ibm.mm.sdk.xml.PXMLResourceMgrElementTransformerICM", "replicatorStartTimeHour", false, 
  	   				  (short) 13), 
  	   				  new PXMLSysAdminDynamicLoad(
  	   				  "setStartTime", 
  	   				  new Class[]{int.class,int.class}, 
  	   				  "com.ibm.mm.sdk.rm.DKRMScheduleSMS", 
  	   				  null, false, 
  	   				  (short) 13)),
  	   new PXMLSysAdminTable("608replicatorStartTimeMinute", NO_DEPENDENCY, true, "",
  	   		  new PXMLSysAdminDynamicLoad(
  	   				  "getWeeklyScheduleStartMinutes", 
  	   				  new Class[]{class$com$ibm$mm$sdk$rm$DKRMScheduleSMS = (class$com$ibm$mm$sdk$rm$DKRMScheduleSMS == null) ? class$("com.ibm.mm.sdk.rm.DKRMScheduleSMS") : class$com$ibm$mm$sdk$rm$DKRMScheduleSMS}, "com.ibm.mm.sdk.xml.PXMLResourceMgrElementTransformerICM", "replicatorStartTimeMinute", false, 
  	   				  (short) 13), 
  	   				  new PXMLSysAdminDynamicLoad(
  	   				  "setStartTime", 
  	   				  new Class[]{int.class,int.class}, 
  	   				  "com.ibm.mm.sdk.rm.DKRMScheduleSMS", 
  	   				  null, 
  	   				  false, 
  	   				  (short) 13)),
  	   new PXMLSysAdminTable("608replicatorDurationTimeHour", NO_DEPENDENCY, 
  	   		  true, "", 
  	   		  new PXMLSysAdminDynamicLoad(
  	   				  "getWeeklyScheduleDurationHours", 
  	   				  new Class[]{class$com$ibm$mm$sdk$rm$DKRMScheduleSMS = (class$com$ibm$mm$sdk$rm$DKRMScheduleSMS == null) ? class$("com.ibm.mm.sdk.rm.DKRMScheduleSMS") : class$com$ibm$mm$sdk$rm$DKRMScheduleSMS}, "com.ibm.mm.sdk.xml.PXMLResourceMgrElementTransformerICM", "replicatorDurationTimeHour", 
  	   				  false, (short) 13), 
  	   				  new PXMLSysAdminDynamicLoad("setDuration", 
  	   						  new Class[]{int.class, int.class}, "com.ibm.mm.sdk.rm.DKRMScheduleSMS", 
  	   						  null, false, 
  	   						  (short) 13)),
  	   new PXMLSysAdminTable("608replicatorDurationTimeMinute", NO_DEPENDENCY, 
  	   		  true, "", 
  	   		  new PXMLSysAdminDynamicLoad("getWeeklyScheduleDurationMinutes", 
  	   				  new Class[]{class$com$ibm$mm$sdk$rm$DKRMScheduleSMS = (class$com$ibm$mm$sdk$rm$DKRMScheduleSMS == null) ? class$("com.ibm.mm.sdk.rm.DKRMScheduleSMS") : class$com$ibm$mm$sdk$rm$DKRMScheduleSMS}, "com.ibm.mm.sdk.xml.PXMLResourceMgrElementTransformerICM", "replicatorDurationTimeMinute", 
  	   				  false, (short) 13), 
  	   				  new PXMLSysAdminDynamicLoad("setDuration", 
  	   						  new Class[]{int.class, int.class}, 
  	   						  "com.ibm.mm.sdk.rm.DKRMScheduleSMS", 
  	   						  null, 
  	   						  false, 
  	   						  (short) 13))

  	   };
   
   /**
    * Third copy of the weekly schedule mapping, with 609 keys and element names that lack the
    * migrator or replicator prefix. The getters are the same getWeeklySchedule* methods with a
    * DKRMScheduleSMS argument. The hour and minute rows again share the setStartTime and
    * setDuration setters, each taking two int arguments.
    */
   public static final PXMLSysAdminTable[] rmScheduleTable = new PXMLSysAdminTable[] {
 	     new PXMLSysAdminTable("609scheduleDefs", NO_DEPENDENCY, 
 	   		  true, "", 
 	   		  new PXMLSysAdminDynamicLoad(
 	   				  null, 
 	   				  null, 
 	   				  null, 
 	   				  "scheduleDefs", 
 	   				  true, 
 	   				  (short) 1), 
 	   				  null)
 	   ,
 	   new PXMLSysAdminTable("609day", NO_DEPENDENCY, true, "",
 	   		  new PXMLSysAdminDynamicLoad(
 	   				  "getWeeklyScheduleDay", 
 	   				  new Class[]{class$com$ibm$mm$sdk$rm$DKRMScheduleSMS = (class$com$ibm$mm$sdk$rm$DKRMScheduleSMS == null) ? class$("com.ibm.mm.sdk.rm.DKRMScheduleSMS") : class$com$ibm$mm$sdk$rm$DKRMScheduleSMS}, "com.ibm.mm.sdk.xml.PXMLResourceMgrElementTransformerICM", "day", false, 
 	   				  (short) 13), 
 	   				  new PXMLSysAdminDynamicLoad(
 	   				  "setDay", 
 	   				  new Class[]{int.class}, 
 	   				  "com.ibm.mm.sdk.rm.DKRMScheduleSMS", 
 	   				  null, false, 
 	   				  (short) 13)),
 	   new PXMLSysAdminTable("609startHours", NO_DEPENDENCY, true, "",
 	   		  new PXMLSysAdminDynamicLoad(
 	   				  "getWeeklyScheduleStartHours", 
 	   				  new Class[]{class$com$ibm$mm$sdk$rm$DKRMScheduleSMS = (class$com$ibm$mm$sdk$rm$DKRMScheduleSMS == null) ? class$("com.ibm.mm.sdk.rm.DKRMScheduleSMS") : class$com$ibm$mm$sdk$rm$DKRMScheduleSMS}, "com.ibm.mm.sdk.xml.PXMLResourceMgrElementTransformerICM", "startHours", false, 
 	   				  (short) 13), 
 	   				  new PXMLSysAdminDynamicLoad(
 	   				  "setStartTime", 
 	   				  new Class[]{int.class,int.class}, 
 	   				  "com.ibm.mm.sdk.rm.DKRMScheduleSMS", 
 	   				  null, false, 
 	   				  (short) 13)),
 	   new PXMLSysAdminTable("609startMinutes", NO_DEPENDENCY, true, "",
 	   		  new PXMLSysAdminDynamicLoad(
 	   				  "getWeeklyScheduleStartMinutes", 
 	   				  new Class[]{class$com$ibm$mm$sdk$rm$DKRMScheduleSMS = (class$com$ibm$mm$sdk$rm$DKRMScheduleSMS == null) ? class$("com.ibm.mm.sdk.rm.DKRMScheduleSMS") : class$com$ibm$mm$sdk$rm$DKRMScheduleSMS}, "com.ibm.mm.sdk.xml.PXMLResourceMgrElementTransformerICM", "startMinutes", false, 
 	   				  (short) 13), 
 	   				  new PXMLSysAdminDynamicLoad(
 	   				  "setStartTime", 
 	   				  new Class[]{int.class,int.class}, 
 	   				  "com.ibm.mm.sdk.rm.DKRMScheduleSMS", 
 	   				  null, 
 	   				  false, 
 	   				  (short) 13)),
 	   new PXMLSysAdminTable("609durationHours", NO_DEPENDENCY, 
 	   		  true, "", 
 	   		  new PXMLSysAdminDynamicLoad(
 	   				  "getWeeklyScheduleDurationHours", 
 	   				  new Class[]{class$com$ibm$mm$sdk$rm$DKRMScheduleSMS = (class$com$ibm$mm$sdk$rm$DKRMScheduleSMS == null) ? class$("com.ibm.mm.sdk.rm.DKRMScheduleSMS") : class$com$ibm$mm$sdk$rm$DKRMScheduleSMS}, "com.ibm.mm.sdk.xml.PXMLResourceMgrElementTransformerICM", "durationHours", 
 	   				  false, (short) 13), 
 	   				  new PXMLSysAdminDynamicLoad("setDuration", 
 	   						  new Class[]{int.class, int.class}, 
 	   						  "com.ibm.mm.sdk.rm.DKRMScheduleSMS", 
 	   						  null, 
 	   						  false, 
 	   						  (short) 13)),
 	   new PXMLSysAdminTable("609durationMinutes", NO_DEPENDENCY, 
 	   		  true, "", 
 	   		  new PXMLSysAdminDynamicLoad("getWeeklyScheduleDurationMinutes", 
 	   				  new Class[]{class$com$ibm$mm$sdk$rm$DKRMScheduleSMS = (class$com$ibm$mm$sdk$rm$DKRMScheduleSMS == null) ? class$("com.ibm.mm.sdk.rm.DKRMScheduleSMS") : class$com$ibm$mm$sdk$rm$DKRMScheduleSMS}, "com.ibm.mm.sdk.xml.PXMLResourceMgrElementTransformerICM", "durationMinutes", 
 	   				  false, (short) 13), 
 	   				  new PXMLSysAdminDynamicLoad("setDuration", 
 	   						  new Class[]{int.class, int.class}, 
 	   						  "com.ibm.mm.sdk.rm.DKRMScheduleSMS", 
 	   						  null, 
 	   						  false, 
 	   						  (short) 13))
 	   					  		};   

   /**
    * Unlike the schedule tables, every getter here is an instance method on DKRMDeviceMgrDefSMS
    * with null parameter types, so it is called with no arguments. Each setter names the same
    * class and takes one String. The only exception is setEnabled, whose parameter type is
    * Boolean.TYPE, the primitive boolean, so a lookup with Boolean.class would not match it. The
    * enabled row also uses short code 12 where the others use 1, with default text "false". The
    * name row is the only one with false as its third argument, and it has default text "DEVICE".
    * The description row has default text "resource manager device manager". All other rows have
    * an empty default. Every key carries the 595 prefix of row 0.
    */
   public static final PXMLSysAdminTable[] rmDeviceMgrTable = new PXMLSysAdminTable[] {
	      new PXMLSysAdminTable("595RMDeviceMgr", NO_DEPENDENCY, 
	    		  true, "", 
	    		  new PXMLSysAdminDynamicLoad(
	    				  null, 
	    				  null, 
	    				  null, 
	    				  "RMDeviceMgr", 
	    				  true, 
	    				  (short) 1), 
	    				  null)
	    ,
	      new PXMLSysAdminTable("595name", NO_DEPENDENCY, false, "DEVICE", 
	    		  new PXMLSysAdminDynamicLoad(
	    				  "getName", 
	    				  null, 
	    				  "com.ibm.mm.sdk.rm.DKRMDeviceMgrDefSMS", 
	    				  "name", 
	    				  false, 
	    				  (short) 1), 
	    				  new PXMLSysAdminDynamicLoad("setName", 
	    						  new Class[]{class$java$lang$String = (class$java$lang$String == null) ? class$("java.lang.String") : class$java$lang$String}, "com.ibm.mm.sdk.rm.DKRMDeviceMgrDefSMS", "name", false, (short) 1)), 
	      new PXMLSysAdminTable("595description", NO_DEPENDENCY, true, "resource manager device manager", 
	    		  new PXMLSysAdminDynamicLoad(
	    				  "getDescription", 
	    				  null, 
	    				  "com.ibm.mm.sdk.rm.DKRMDeviceMgrDefSMS", 
	    				  "description", 
	    				  false, 
	    				  (short) 1), 
	    				  new PXMLSysAdminDynamicLoad("setDescription", 
	    						  new Class[]{class$java$lang$String = (class$java$lang$String == null) ? class$("java.lang.String") : class$java$lang$String}, "com.ibm.mm.sdk.rm.DKRMDeviceMgrDefSMS", "description", false, (short) 1)), 
	      new PXMLSysAdminTable("595parameters", NO_DEPENDENCY, true, "", 
	    		  new PXMLSysAdminDynamicLoad(
	    				  "getParams", 
	    				  null, 
	    				  "com.ibm.mm.sdk.rm.DKRMDeviceMgrDefSMS", 
	    				  "parameters", 
	    				  false, 
	    				  (short) 1), 
	    				  new PXMLSysAdminDynamicLoad("setParams", 
	    						  new Class[]{class$java$lang$String = (class$java$lang$String == null) ? class$("java.lang.String") : class$java$lang$String}, "com.ibm.mm.sdk.rm.DKRMDeviceMgrDefSMS", "parameters", false, (short) 1)), 
	      new PXMLSysAdminTable("595className", NO_DEPENDENCY, true, "", 
	    		  new PXMLSysAdminDynamicLoad(
	    				  "getClassName", 
	    				  null, 
	    				  "com.ibm.mm.sdk.rm.DKRMDeviceMgrDefSMS", 
	    				  "className", 
	    				  false, 
	    				  (short) 1), 
	    				  new PXMLSysAdminDynamicLoad("setClassName", 
	    						  new Class[]{class$java$lang$String = (class$java$lang$String == null) ? class$("java.lang.String") : class$java$lang$String}, "com.ibm.mm.sdk.rm.DKRMDeviceMgrDefSMS", "className", false, (short) 1)), 
	      new PXMLSysAdminTable("595enabled", NO_DEPENDENCY, true, "false", 
	    		  new PXMLSysAdminDynamicLoad(
	    				  "isEnabled", 
	    				  null, 
	    				  "com.ibm.mm.sdk.rm.DKRMDeviceMgrDefSMS", 
	    				  "enabled", 
	    				  false, 
	    				  (short) 12), 
	    				  new PXMLSysAdminDynamicLoad("setEnabled", 
	    						  new Class[]{Boolean.TYPE}, "com.ibm.mm.sdk.rm.DKRMDeviceMgrDefSMS", null, false, (short) 12))
	   					  		};   
   
}
