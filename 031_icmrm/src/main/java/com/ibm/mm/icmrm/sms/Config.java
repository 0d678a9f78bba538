/*
 * Holds one row of the RMCNTL configuration table as string fields and turns those fields into SQL
 * text that creates, deletes, lists or updates that row. A caller fills the fields through the
 * setters and then calls one of the four package-private process methods with an ICMRMDBManager.
 * Each of these methods runs checkValues first, then appends one fragment per field in a fixed
 * column order, and finally hands the text to createEntity or listConfig. Create needs almost
 * every field, delete and query use the non-null fields as equality filters, and update writes
 * them as SET items keyed by name. When active is Y on create or update, every row is first set to
 * N, before the new value is written.
 */
package com.ibm.mm.icmrm.sms;

import com.ibm.mm.icmrm.ICMRMDBManager;
import com.ibm.mm.icmrm.resources.RMResources;
import com.ibm.mm.icmrm.util.ICMRMCategory;
import com.ibm.mm.icmrm.util.XMLencoder;

import java.sql.SQLException;

/**
 * <p>
 * This class represents the attributes of a Resource Manager configuration,
 * stored as a row of the RMCNTL table.
 *
 */

public class Config {

    static final String copyright = "Licensed Materials-Property of Example Corp \nExample Corp Content Manager for Multiplatforms V8.1  (program number 5724-B19) \n(c ) Copyright Example Corp 1994, 2002. All Rights Reserved. \nUS Government Users Restricted Rights - \nUse, duplication or disclosure restricted by GSA ADP Schedule \nContract with Example Corp\n";
    /**
     * Logger shared by all instances and looked up by this class's name. Each process method
     * writes a trace entry through it before it does any other work.
     */
    private static final ICMRMCategory log = (ICMRMCategory) ICMRMCategory.getInstance(Config.class.getName());
    private  static RMResources logResources = null;

    /** The configuration name */
    private String name = null;
    /** Is this configuration active? */
    private String active = null;
    /** A description of this configuration */
    private String description = null;
    /** The library timeout */
    private String lib_timeout = null;
    /** The client timeout */
    private String client_timeout = null;
    /** The purger timeout */
    private String purger_timeout = null;
    /** The mount timeout */
    private String mount_timeout = null;
    /** The purger cycle */
    private String purger_cycle = null;
    /** The migrator cycle */
    private String migrator_cycle = null;
    /** The threshold migrator cycle */
    private String migrator_thresh_cycle = null;
    /** The stager cycle */
    private String stager_cycle = null;
    /** The migration purging batch size */
    private String purger_batch_size = null;
    /** The staging batch size */
    private String stager_batch_size = null;
    /** The migration batch size */
    private String migrator_batch_size = null;
    /**
     * The start time of the Monday migration window
     */
    private String mig_start_monday = null;
    /**
     * The number of minutes of the Monday migration window
     */
    private String mig_mon_minutes = null;
    /**
     * The start time of the Tuesday migration window
     */
    private String mig_start_tuesday = null;
    /**
     * The number of minutes of the Tuesday migration window
     */
    private String mig_tue_minutes = null;
    /**
     * The start time of the Wednesday migration window
     */
    private String mig_start_wednesday = null;
    /**
     * The number of minutes of the Wednesday migration window
     */
    private String mig_wed_minutes = null;
    /**
     * The start time of the Thursday migration window
     */
    private String mig_start_thursday = null;
    /**
     * The number of minutes of the Thursday migration window
     */
    private String mig_thu_minutes = null;
    /**
     * The start time of the Friday migration window
     */
    private String mig_start_friday = null;
    /**
     * The number of minutes of the Friday migration window
     */
    private String mig_fri_minutes = null;
    /**
     * The start time of the Saturday migration window
     */
    private String mig_start_saturday = null;
    /**
     * The number of minutes for the Saturday migration window
     */
    private String mig_sat_minutes = null;
    /**
     * The start time of the Sunday migration window
     */
    private String mig_start_sunday = null;
    /**
     * The number of minutes of the Sunday migration window
     */
    private String mig_sun_minutes = null;
    /** The replication cycle */
    private String replicate_cycle = null;
    /** The replication batch size */
    private String replicate_batch_size = null;
    /**
     * The start time of the Monday replication window
     */
    private String rep_start_monday = null;
    /**
     * The number of minutes of the Monday replication window
     */
    private String rep_mon_minutes = null;
    /**
     * The start time of the Tuesday replication window
     */
    private String rep_start_tuesday = null;
    /**
     * The number of minutes for the Tuesday replication window from the starting time
     */
    private String rep_tue_minutes = null;
    /**
     * The start time of the Wednesday replication window
     */
    private String rep_start_wednesday = null;
    /**
     * The number of minutes for the Wednesday replication window from the starting time
     */
    private String rep_wed_minutes = null;
    /**
     * The start time of the Thursday replication window
     */
    private String rep_start_thursday = null;
    /**
     * The number of minutes for the Thursday replication window from the starting time
     */
    private String rep_thu_minutes = null;
    /**
     * The start time of the Friday replication window
     */
    private String rep_start_friday = null;
    /**
     * The number of minutes of the Friday replication window
     */
    private String rep_fri_minutes = null;
    /**
     * The start time of the Saturday replication window
     */
    private String rep_start_saturday = null;
    /**
     * The number of minutes of the Saturday replication window
     */
    private String rep_sat_minutes = null;
    /**
     * The start time of the Sunday replication window
     */
    private String rep_start_sunday = null;
    /**
     * The number of minutes of the Sunday replication window
     */
    private String rep_sun_minutes = null;

    /**
     * constructor
     */
    public Config() {
	logResources = new RMResources();
    }

    /**
     * @return configuration name
     */
    public String getName() {
	// Returns the key stored in CTL_CONFIGID. processCreate, processDelete and processUpdate throw
	// SMSException with SMS_MISSINGNAME when it is null, while processQuery just leaves it out of
	// the filter.
	return name;
    }

    /**
     * @param name configuration name
     */
    public void setName(String name) {
        // Nothing is checked here. The value passes through XMLencoder.escape each time it goes
        // into a statement and through XMLencoder.encode in toString, and checkValues does not
        // look at it.
        this.name = name;
    }

    /**
     * @return active indicator
     */
    public String getActive() {
	return active;
    }

    /**
     * @param active configuration is active
     */
    public void setActive(String active) {
        // Stored as given, with its case kept. Only a case-insensitive Y triggers the
        // deactivate-all step in create and update, and an N on update adds a condition that the
        // row is not already active. checkValues rejects any apostrophe, because the value is
        // written between single quotes with no escaping.
        this.active = active;
    }

    /**
     * @return description
     */
    public String getDescription() {
	return description;
    }

    /**
     * @param description
     */
    public void setDescription(String description) {
        // Required by processCreate and matched against CTL_DESCRIPTION in delete and query. Like
        // the name, it goes through XMLencoder.escape and is not part of the apostrophe check in
        // checkValues.
        this.description = description;
    }

    /**
     * @return lib-timeout
     */
    public String getLib_timeout() {
	return lib_timeout;
    }

    /**
     * @param lib_timeout
     */
    public void setLib_timeout(String lib_timeout) {
        // Maps to CTL_LIBTIMEOUT and is written into SQL without quotes, so checkValues must be
        // able to parse it as a BigDecimal. processCreate throws SMS_MISSINGCFGLIBTO when it is
        // null.
        this.lib_timeout = lib_timeout;
    }

    /**
     * @return client-timeout
     */
    public String getClient_timeout() {
	return client_timeout;
    }

    /**
     * @param client_timeout
     */
    public void setClient_timeout(String client_timeout) {
        // Maps to CTL_CLIENTTIMEOUT and must be numeric text. It is required on create, acts as an
        // equality filter for delete and query, and is a SET item for update.
        this.client_timeout = client_timeout;
    }

    /**
     * @return purger_timeout
     */
    public String getPurger_timeout() {
	return purger_timeout;
    }

    /**
     * @param purger_timeout
     */
    public void setPurger_timeout(String purger_timeout) {
        // Maps to CTL_PURGERTIMEOUT and must be numeric text. processCreate needs it and reports
        // its absence with SMS_MISSINGCFGPUTO.
        this.purger_timeout = purger_timeout;
    }

    /**
     * @return mount_timeout
     */
    public String getMount_timeout() {
	return mount_timeout;
    }

    /**
     * @param mount_timeout
     */
    public void setMount_timeout(String mount_timeout) {
        // Maps to CTL_MOUNTTIMEOUT. It is one of the two fields processCreate does not require,
        // and 60000 is written in its place when it is null. Any value that is given must still
        // parse as a number.
        this.mount_timeout = mount_timeout;
    }

    /**
     * @return purger_cycle
     */
    public String getPurger_cycle() {
	return purger_cycle;
    }

    /**
     * @param purger_cycle
     */
    public void setPurger_cycle(String purger_cycle) {
        // Maps to CTL_PURGERCYCLE. It is numeric text and required on create
        // (SMS_MISSINGCFGPUCYCLE).
        this.purger_cycle = purger_cycle;
    }

    /**
     * @return migrator_cycle
     */
    public String getMigrator_cycle() {
	return migrator_cycle;
    }

    /**
     * @param migrator_cycle
     */
    public void setMigrator_cycle(String migrator_cycle) {
        // Maps to CTL_MIGRATORCYCLE. It is numeric text and required on create
        // (SMS_MISSINGCFGMICYCLE).
        this.migrator_cycle = migrator_cycle;
    }

    /**
     * @return migrator_thresh_cycle
     */
    public String getMigrator_Threshold_cycle() {
	// Reads the migrator_thresh_cycle field, which maps to CTL_MIGTHRESHCYCLE. The accessor pair
	// is spelled Threshold, while the field and its XML tag use thresh.
	return migrator_thresh_cycle;
    }

    /**
     * @param migrator_thresh_cycle
     */
    public void setMigrator_Threshold_cycle(String migrator_thresh_cycle) {
        // Numeric text. processCreate throws SMS_MISSINGCFGTHCYCLE when it is null.
        this.migrator_thresh_cycle = migrator_thresh_cycle;
    }

    /**
     * @return stager_cycle
     */
    public String getStager_cycle() {
	return stager_cycle;
    }

    /**
     * @param stager_cycle
     */
    public void setStager_cycle(String stager_cycle) {
        // Maps to CTL_STAGERCYCLE. It is numeric text and required on create.
        this.stager_cycle = stager_cycle;
    }

    /**
     * @param purger_batch_size the batch size for purging
     */
    public void setPurger_batch_size(String purger_batch_size) {
        // Maps to CTL_PURGERBATCHSIZE and is required on create. Only whether it parses is
        // checked, so a value such as 2.5 or -1 reaches the statement unchanged.
        this.purger_batch_size = purger_batch_size;
    }

    /**
     * @return purger_batch_size
     */
    public String getPurger_batch_size() {
	return purger_batch_size;
    }

    /**
     * @return stager_batch_size
     */
    public String getStager_batch_size() {
	return stager_batch_size;
    }

    /**
     * @param stager_batch_size the batch size for staging
     */
    public void setStager_batch_size(String stager_batch_size) {
        // Maps to CTL_STAGEBATCHSIZE. It is numeric text and required on create
        // (SMS_MISSINGCFGSTBATCHSZ).
        this.stager_batch_size = stager_batch_size;
    }

    /**
     * @return migrator_batch_size
     */
    public String getMigrator_batch_size() {
	return migrator_batch_size;
    }

    /**
     * @param  migrator_batch_size
     */
    public void setMigrator_batch_size(String migrator_batch_size) {
        // Maps to CTL_MIGRABATCHSIZE. It is numeric text and required on create
        // (SMS_MISSINGCFGMIBATCHSZ).
        this.migrator_batch_size = migrator_batch_size;
    }


    /**
     * @return mig_start_monday
     */
    public String getMig_start_monday() {
	return mig_start_monday;
    }

    /**
     * @param mig_start_monday
     */
    public void setMig_start_monday(String mig_start_monday) {
        // Maps to CTL_MIGSTARTMON and is written between single quotes, so checkValues rejects any
        // apostrophe. This class does no other format check on the start time.
        this.mig_start_monday = mig_start_monday;
    }



    /**
     * @return mig_mon_minutes
     */
    public String getMig_mon_minutes() {
	return mig_mon_minutes;
    }

    /**
     * @param mig_mon_minutes
     */
    public void setMig_mon_minutes(String mig_mon_minutes) {
        // Maps to CTL_MIGMONMINS. It is numeric text written without quotes and required on
        // create.
        this.mig_mon_minutes = mig_mon_minutes;
    }

    /**
     * @return mig_start_tuesday
     */
    public String getMig_start_tuesday() {
	return mig_start_tuesday;
    }

    /**
     * @param mig_start_tuesday
     */
    public void setMig_start_tuesday(String mig_start_tuesday) {
        // Maps to CTL_MIGSTARTTUE. It is quoted text with apostrophes rejected, and it is required
        // on create.
        this.mig_start_tuesday = mig_start_tuesday;
    }



    /**
     * @return mig_tue_minutes
     */
    public String getMig_tue_minutes() {
	return mig_tue_minutes;
    }

    /**
     * @param mig_tue_minutes
     */
    public void setMig_tue_minutes(String mig_tue_minutes) {
        // Maps to CTL_MIGTUESMINS. It is numeric text and required on create.
        this.mig_tue_minutes = mig_tue_minutes;
    }

    /**
     * @return mig_start_wednesday
     */
    public String getMig_start_wednesday() {
	return mig_start_wednesday;
    }

    /**
     * @param mig_start_wednesday
     */
    public void setMig_start_wednesday(String mig_start_wednesday) {
        // Maps to CTL_MIGSTARTWED. It is quoted text with apostrophes rejected, and it is required
        // on create.
        this.mig_start_wednesday = mig_start_wednesday;
    }



    /**
     * @return mig_wed_minutes
     */
    public String getMig_wed_minutes() {
	return mig_wed_minutes;
    }

    /**
     * @param mig_wed_minutes
     */
    public void setMig_wed_minutes(String mig_wed_minutes) {
        // Maps to CTL_MIGWEDMINS. It is numeric text and required on create.
        this.mig_wed_minutes = mig_wed_minutes;
    }

    /**
     * @return mig_start_thursday
     */
    public String getMig_start_thursday() {
	return mig_start_thursday;
    }

    /**
     * @param mig_start_thursday
     */
    public void setMig_start_thursday(String mig_start_thursday) {
        // Maps to CTL_MIGSTARTTHURS. It is quoted text with apostrophes rejected, and it is
        // required on create.
        this.mig_start_thursday = mig_start_thursday;
    }



    /**
     * @return mig_thu_minutes
     */
    public String getMig_thu_minutes() {
	return mig_thu_minutes;
    }

    /**
     * @param mig_thu_minutes
     */
    public void setMig_thu_minutes(String mig_thu_minutes) {
        // Maps to CTL_MIGTHURSMINS. It is numeric text and required on create.
        this.mig_thu_minutes = mig_thu_minutes;
    }

    /**
     * @return mig_start_friday
     */
    public String getMig_start_friday() {
	return mig_start_friday;
    }

    /**
     * @param mig_start_friday
     */
    public void setMig_start_friday(String mig_start_friday) {
        // Maps to CTL_MIGSTARTFRI. It is quoted text with apostrophes rejected, and it is required
        // on create.
        this.mig_start_friday = mig_start_friday;
    }



    /**
     * @return mig_fri_minutes
     */
    public String getMig_fri_minutes() {
	return mig_fri_minutes;
    }

    /**
     * @param mig_fri_minutes
     */
    public void setMig_fri_minutes(String mig_fri_minutes) {
        // Maps to CTL_MIGFRIMINS. It is numeric text and required on create.
        this.mig_fri_minutes = mig_fri_minutes;
    }

    /**
     * @return mig_start_saturday
     */
    public String getMig_start_saturday() {
	return mig_start_saturday;
    }

    /**
     * @param mig_start_saturday
     */
    public void setMig_start_saturday(String mig_start_saturday) {
        // Maps to CTL_MIGSTARTSAT. It is quoted text with apostrophes rejected, and it is required
        // on create.
        this.mig_start_saturday = mig_start_saturday;
    }



    /**
     * @return mig_sat_minutes
     */
    public String getMig_sat_minutes() {
	return mig_sat_minutes;
    }

    /**
     * @param mig_sat_minutes
     */
    public void setMig_sat_minutes(String mig_sat_minutes) {
        // Maps to CTL_MIGSATMINS. It is numeric text and required on create.
        this.mig_sat_minutes = mig_sat_minutes;
    }

    /**
     * @return mig_start_sunday
     */
    public String getMig_start_sunday() {
	return mig_start_sunday;
    }

    /**
     * @param mig_start_sunday
     */
    public void setMig_start_sunday(String mig_start_sunday) {
        // Maps to CTL_MIGSTARTSUN. It is quoted text with apostrophes rejected, and it is required
        // on create.
        this.mig_start_sunday = mig_start_sunday;
    }



    /**
     * @return mig_sun_minutes
     */
    public String getMig_sun_minutes() {
	return mig_sun_minutes;
    }

    /**
     * @param mig_sun_minutes
     */
    public void setMig_sun_minutes(String mig_sun_minutes) {
        // Maps to CTL_MIGSUNMINS. It is the last migration value in the INSERT, and the
        // replication values follow it.
        this.mig_sun_minutes = mig_sun_minutes;
    }

    /**
     * @return replicate_cycle
     */
    public String getReplicate_cycle() {
	return replicate_cycle;
    }

    /**
     * @param replicate_cycle
     */
    public void setReplicate_cycle(String replicate_cycle) {
        // Maps to CTL_REPLICATECYCLE. It is numeric text, and processCreate throws
        // SMS_MISSINGCFGRECYCLE when it is null.
        this.replicate_cycle = replicate_cycle;
    }

    /**
     * @return replicate_batch_size
     */
    public String getReplicate_batch_size() {
	return replicate_batch_size;
    }

    /**
     * @param  replicate_batch_size
     */
    public void setReplicate_batch_size(String replicate_batch_size) {
        // Maps to CTL_REPBATCHSZE. It is the second field processCreate does not require, and 10
        // is written in its place when it is null.
        this.replicate_batch_size = replicate_batch_size;
    }



    /**
     * @return rep_start_monday
     */
    public String getRep_start_monday() {
	return rep_start_monday;
    }

    /**
     * @param rep_start_monday
     */
    public void setRep_start_monday(String rep_start_monday) {
        // Maps to CTL_REPSTARTMON. It is quoted text with apostrophes rejected, and it is required
        // on create.
        this.rep_start_monday = rep_start_monday;
    }



    /**
     * @return rep_mon_minutes
     */
    public String getRep_mon_minutes() {
	return rep_mon_minutes;
    }

    /**
     * @param rep_mon_minutes
     */
    public void setRep_mon_minutes(String rep_mon_minutes) {
        // Maps to CTL_REPMONMINS. It is numeric text and required on create.
        this.rep_mon_minutes = rep_mon_minutes;
    }

    /**
     * @return rep_start_tuesday
     */
    public String getRep_start_tuesday() {
	return rep_start_tuesday;
    }

    /**
     * @param rep_start_tuesday
     */
    public void setRep_start_tuesday(String rep_start_tuesday) {
        // Maps to CTL_REPSTARTTUE. It is quoted text with apostrophes rejected, and it is required
        // on create.
        this.rep_start_tuesday = rep_start_tuesday;
    }



    /**
     * @return rep_tue_minutes
     */
    public String getRep_tue_minutes() {
	return rep_tue_minutes;
    }

    /**
     * @param rep_tue_minutes
     */
    public void setRep_tue_minutes(String rep_tue_minutes) {
        // Maps to CTL_REPTUESMINS. It is numeric text and required on create.
        this.rep_tue_minutes = rep_tue_minutes;
    }

    /**
     * @return rep_start_wednesday
     */
    public String getRep_start_wednesday() {
	return rep_start_wednesday;
    }

    /**
     * @param rep_start_wednesday
     */
    public void setRep_start_wednesday(String rep_start_wednesday) {
        // Maps to CTL_REPSTARTWED. It is quoted text with apostrophes rejected, and it is required
        // on create.
        this.rep_start_wednesday = rep_start_wednesday;
    }



    /**
     * @return rep_wed_minutes
     */
    public String getRep_wed_minutes() {
	return rep_wed_minutes;
    }

    /**
     * @param rep_wed_minutes
     */
    public void setRep_wed_minutes(String rep_wed_minutes) {
        // Maps to CTL_REPWEDMINS. It is numeric text and required on create.
        this.rep_wed_minutes = rep_wed_minutes;
    }

    /**
     * @return rep_start_thursday
     */
    public String getRep_start_thursday() {
	return rep_start_thursday;
    }

    /**
     * @param rep_start_thursday
     */
    public void setRep_start_thursday(String rep_start_thursday) {
        // Maps to CTL_REPSTARTTHURS. It is quoted text with apostrophes rejected, and it is
        // required on create.
        this.rep_start_thursday = rep_start_thursday;
    }



    /**
     * @return rep_thu_minutes
     */
    public String getRep_thu_minutes() {
	return rep_thu_minutes;
    }

    /**
     * @param rep_thu_minutes
     */
    public void setRep_thu_minutes(String rep_thu_minutes) {
        // Maps to CTL_REPTHURSMINS. It is numeric text and required on create.
        this.rep_thu_minutes = rep_thu_minutes;
    }

    /**
     * @return rep_start_friday
     */
    public String getRep_start_friday() {
	return rep_start_friday;
    }

    /**
     * @param rep_start_friday
     */
    public void setRep_start_friday(String rep_start_friday) {
        // Maps to CTL_REPSTARTFRI. It is quoted text with apostrophes rejected, and it is required
        // on create.
        this.rep_start_friday = rep_start_friday;
    }



    /**
     * @return rep_fri_minutes
     */
    public String getRep_fri_minutes() {
	return rep_fri_minutes;
    }

    /**
     * @param rep_fri_minutes
     */
    public void setRep_fri_minutes(String rep_fri_minutes) {
        // Maps to CTL_REPFRIMINS. It is numeric text and required on create.
        this.rep_fri_minutes = rep_fri_minutes;
    }

    /**
     * @return rep_start_saturday
     */
    public String getRep_start_saturday() {
	return rep_start_saturday;
    }

    /**
     * @param rep_start_saturday
     */
    public void setRep_start_saturday(String rep_start_saturday) {
        // Maps to CTL_REPSTARTSAT. It is quoted text with apostrophes rejected, and it is required
        // on create.
        this.rep_start_saturday = rep_start_saturday;
    }



    /**
     * @return rep_sat_minutes
     */
    public String getRep_sat_minutes() {
	return rep_sat_minutes;
    }

    /**
     * @param rep_sat_minutes
     */
    public void setRep_sat_minutes(String rep_sat_minutes) {
        // Maps to CTL_REPSATMINS. It is numeric text and required on create.
        this.rep_sat_minutes = rep_sat_minutes;
    }

    /**
     * @return rep_start_sunday
     */
    public String getRep_start_sunday() {
	return rep_start_sunday;
    }

    /**
     * @param rep_start_sunday
     */
    public void setRep_start_sunday(String rep_start_sunday) {
        // Maps to CTL_REPSTARTSUN. It is quoted text with apostrophes rejected, and it is required
        // on create.
        this.rep_start_sunday = rep_start_sunday;
    }



    /**
     * @return rep_sun_minutes
     */
    public String getRep_sun_minutes() {
	return rep_sun_minutes;
    }

    /**
     * @param rep_sun_minutes
     */
    public void setRep_sun_minutes(String rep_sun_minutes) {
        // Maps to CTL_REPSUNMINS. It is the last INSERT value and is closed with a parenthesis. In
        // processUpdate it is the last SET item and is followed by a space rather than a comma.
        this.rep_sun_minutes = rep_sun_minutes;
    }

    /**
     * Create the configuration with the appropriate parameters. Only
     * one configuration may be active at a time.
     * It is a 1-1 relationship to the table
     *
     * @param db database manager object
     * @return empty string
     * @exception SQLException
     * @exception SMSException
     * @see <code>ICMRMDBManager</code>
     */
    String processCreate(ICMRMDBManager db)
      throws SQLException, SMSException {

	log.trace("Enter Config processCreate");
	// Validation runs before any statement is built or sent. A quote in a quoted field or
	// non-numeric text in a numeric field therefore fails here, before the deactivate-all UPDATE
	// below can run.
	checkValues();
	int rc;

	// construct the INSERT statement

	String insertStmt = null;
	// Despite its name, this buffer holds the whole INSERT. VALUES has no column list, so the 44
	// values must be appended in the table's own column order: name, active, description, four
	// timeouts, four cycles, three batch sizes, fourteen migration window values, replicate cycle,
	// replicate batch size and fourteen replication window values.
	StringBuffer where = new StringBuffer();

	// The name goes into the first value slot, escaped and single-quoted. For example, name cfg1
	// starts the text as INSERT INTO RMCNTL VALUES('cfg1',
	if (name != null)
	  where.append("INSERT INTO RMCNTL VALUES('").append(XMLencoder.escape(name)).append("',");
	else {
	    // A missing key stops the create before anything is written to the database.
	    throw new SMSException((String)RMResources.getString("SMS_MISSINGNAME"));
        }

	// now check for attributes that are NOT NULL
	// only one configuration may be active

	if (active != null) {
	  // if new configuration is active deactivate other configurations
	  String setDeactivate = null;
	  // Separate buffer for the deactivate statement, so the INSERT text built in the other buffer
	  // is left untouched.
	  StringBuffer buff = new StringBuffer();
	  // Compared without regard to case, so y and Y both clear the active flag on every existing
	  // row. The new row's active value is still written exactly as given, for example 'y'.
	  if (active.equalsIgnoreCase("Y")) {
	    buff.append("UPDATE RMCNTL SET CTL_CONFIGACTIVE='N'");
	    setDeactivate = buff.toString();
	    // Runs as its own statement through createEntity, ahead of the INSERT. The returned count
	    // is the number of rows changed.
	    rc = db.createEntity(setDeactivate);
	    // Only a negative count counts as failure here. An empty table gives a count of 0, and the
	    // create goes ahead.
	    if (rc < 0) {
		throw new SMSException((String)RMResources.getString("SMS_DEACTIVATECONFIG"));
            }
        }
    where.append("'").append(active).append("',");
	} else {
	    // Active has no default. A null value throws even though the description and all fields
	    // after it are never examined.
	    throw new SMSException((String)RMResources.getString("SMS_MISSINGCFGACTIVE"));
        }

	// The description is escaped and quoted like the name. Unlike the fields in checkValues, it is
	// not checked for apostrophes.
	if (description != null) {
	    where.append("'").append(XMLencoder.escape(description)).append("',");
        } else {
	    throw new SMSException((String)RMResources.getString("SMS_MISSINGCFGDESC"));
        }

	// Numeric fields are appended without quotes, exactly as the caller supplied them. checkValues
	// has already confirmed that each one parses, but the untrimmed text is what goes into the
	// SQL.
	if (lib_timeout != null) {
	  where.append(lib_timeout).append(",");
        } else {
	    throw new SMSException((String)RMResources.getString("SMS_MISSINGCFGLIBTO"));
        }

	// Same pattern as above: a value followed by a comma, or SMSException with a message key
	// specific to this field.
	if (client_timeout != null) {
	  where.append(client_timeout).append(",");
        } else {
	    throw new SMSException((String)RMResources.getString("SMS_MISSINGCFGCLTO"));
        }

	// The purger timeout has no default, unlike the mount timeout that follows.
	if (purger_timeout != null) {
	  where.append(purger_timeout).append(",");
        } else {
	    throw new SMSException((String)RMResources.getString("SMS_MISSINGCFGPUTO"));
        }

	// the mount timeout falls back to a default
	if (mount_timeout != null) {
	  where.append(mount_timeout).append(",");
        } else {
	    where.append("60000").append(",");
        }

	// The four cycle values come next, in the order purger, migrator, threshold migrator and
	// stager.
	if (purger_cycle != null) {
	  where.append(purger_cycle).append(",");
        } else {
	    throw new SMSException((String)RMResources.getString("SMS_MISSINGCFGPUCYCLE"));
        }

	// The migrator cycle is the second of the four cycle slots.
	if (migrator_cycle != null) {
	  where.append(migrator_cycle).append(",");
        } else {
	    throw new SMSException((String)RMResources.getString("SMS_MISSINGCFGMICYCLE"));
        }

	// The threshold migrator cycle is the third cycle slot.
	if (migrator_thresh_cycle != null) {
	  where.append(migrator_thresh_cycle).append(",");
        } else {
	    throw new SMSException((String)RMResources.getString("SMS_MISSINGCFGTHCYCLE"));
        }

	// The stager cycle is the fourth cycle slot.
	if (stager_cycle != null) {
	  where.append(stager_cycle).append(",");
        } else {
	    throw new SMSException((String)RMResources.getString("SMS_MISSINGCFGSTCYCLE"));
        }

	// The three batch sizes follow, in the order purger, stager and migrator.
	if (purger_batch_size != null) {
	  where.append(purger_batch_size).append(",");
        } else {
	    throw new SMSException((String)RMResources.getString("SMS_MISSINGCFGPUBATCHSZ"));
        }

        // The stager batch size is the second batch slot.
        if (stager_batch_size != null) {
	  where.append(stager_batch_size).append(",");
        } else {
	    throw new SMSException((String)RMResources.getString("SMS_MISSINGCFGSTBATCHSZ"));
        }

	// The migrator batch size is the third batch slot, and the last value before the migration
	// window.
	if (migrator_batch_size != null) {
	  where.append(migrator_batch_size).append(",");
        } else {
	    throw new SMSException((String)RMResources.getString("SMS_MISSINGCFGMIBATCHSZ"));
        }

	// now need to check on the migration window data

	if (mig_start_monday != null) {
	  where.append("'").append(mig_start_monday).append("',");
        } else {
	    // Each day contributes a quoted start value followed by a minute count without quotes,
	    // from Monday through Sunday.
	    throw new SMSException((String)RMResources.getString("SMS_MISSINGCFGMIMON"));
        }

	// The minute count for Monday goes directly after its start time.
	if (mig_mon_minutes != null) {
	  where.append(mig_mon_minutes).append(",");
        } else {
	    throw new SMSException((String)RMResources.getString("SMS_MISSINGCFGMIMONMIN"));
        }

	// Tuesday's start time, checked the same way as Monday's.
	if (mig_start_tuesday != null) {
	  where.append("'").append(mig_start_tuesday).append("',");
        } else {
	    throw new SMSException((String)RMResources.getString("SMS_MISSINGCFGMITUE"));
        }

	// Tuesday's minute count.
	if (mig_tue_minutes != null) {
	  where.append(mig_tue_minutes).append(",");
        } else {
	    throw new SMSException((String)RMResources.getString("SMS_MISSINGCFGMITUEMIN"));
        }

	// Wednesday's start time.
	if (mig_start_wednesday != null) {
	  where.append("'").append(mig_start_wednesday).append("',");
        } else {
	    throw new SMSException((String)RMResources.getString("SMS_MISSINGCFGMIWED"));
        }

	// Wednesday's minute count.
	if (mig_wed_minutes != null) {
	  where.append(mig_wed_minutes).append(",");
        } else {
	    throw new SMSException((String)RMResources.getString("SMS_MISSINGCFGMIWEDMIN"));
        }

	// Thursday's start time.
	if (mig_start_thursday != null) {
	  where.append("'").append(mig_start_thursday).append("',");
        } else {
	    throw new SMSException((String)RMResources.getString("SMS_MISSINGCFGMITHU"));
        }

	// Thursday's minute count.
	if (mig_thu_minutes != null) {
	  where.append(mig_thu_minutes).append(",");
        } else {
	    throw new SMSException((String)RMResources.getString("SMS_MISSINGCFGMITHUMIN"));
        }

	// Friday's start time.
	if (mig_start_friday != null) {
	  where.append("'").append(mig_start_friday).append("',");
        } else {
	    throw new SMSException((String)RMResources.getString("SMS_MISSINGCFGMIFRI"));
        }

	// Friday's minute count.
	if (mig_fri_minutes != null) {
	  where.append(mig_fri_minutes).append(",");
        } else {
	    throw new SMSException((String)RMResources.getString("SMS_MISSINGCFGMIFRIMIN"));
        }

	// Saturday's start time.
	if (mig_start_saturday != null) {
	  where.append("'").append(mig_start_saturday).append("',");
        } else {
	    throw new SMSException((String)RMResources.getString("SMS_MISSINGCFGMISAT"));
        }

	// Saturday's minute count.
	if (mig_sat_minutes != null) {
	  where.append(mig_sat_minutes).append(",");
        } else {
	    throw new SMSException((String)RMResources.getString("SMS_MISSINGCFGMISATMIN"));
        }

	// Sunday's start time.
	if (mig_start_sunday != null) {
	  where.append("'").append(mig_start_sunday).append("',");
        } else {
	    throw new SMSException((String)RMResources.getString("SMS_MISSINGCFGMISUN"));
        }

	// Sunday's minute count, which closes the fourteen migration values.
	if (mig_sun_minutes != null) {
	  where.append(mig_sun_minutes).append(",");
        } else {
	    throw new SMSException((String)RMResources.getString("SMS_MISSINGCFGMISUNMIN"));
        }

	// now need to check on the replication window data

	if (replicate_cycle != null) {
	  where.append(replicate_cycle).append(",");
        } else {
	    // The replication section starts with its cycle and then its batch size, which defaults to
	    // 10, before the seven daily pairs.
	    throw new SMSException((String)RMResources.getString("SMS_MISSINGCFGRECYCLE"));
        }

	// the replication batch size falls back to a default
	if (replicate_batch_size != null) {
	  where.append(replicate_batch_size).append(",");
        } else {
	    where.append("10").append(",");
        }

	// The replication window follows the same quoted-start and minute-count pairing as the
	// migration window.
	if (rep_start_monday != null) {
	  where.append("'").append(rep_start_monday).append("',");
        } else {
	    throw new SMSException((String)RMResources.getString("SMS_MISSINGCFGREMON"));
        }

	// Monday's replication minute count.
	if (rep_mon_minutes != null) {
	  where.append(rep_mon_minutes).append(",");
        } else {
	    throw new SMSException((String)RMResources.getString("SMS_MISSINGCFGREMONMIN"));
        }

	// Tuesday's replication start time.
	if (rep_start_tuesday != null) {
	  where.append("'").append(rep_start_tuesday).append("',");
        } else {
	    throw new SMSException((String)RMResources.getString("SMS_MISSINGCFGRETUE"));
        }

	// Tuesday's replication minute count.
	if (rep_tue_minutes != null) {
	  where.append(rep_tue_minutes).append(",");
        } else {
	    throw new SMSException((String)RMResources.getString("SMS_MISSINGCFGRETUEMIN"));
        }

	// Wednesday's replication start time.
	if (rep_start_wednesday != null) {
	  where.append("'").append(rep_start_wednesday).append("',");
        } else {
	    throw new SMSException((String)RMResources.getString("SMS_MISSINGCFGREWED"));
        }

	// Wednesday's replication minute count.
	if (rep_wed_minutes != null) {
	  where.append(rep_wed_minutes).append(",");
        } else {
	    throw new SMSException((String)RMResources.getString("SMS_MISSINGCFGREWEDMIN"));
        }

	// Thursday's replication start time.
	if (rep_start_thursday != null) {
	  where.append("'").append(rep_start_thursday).append("',");
        } else {
	    throw new SMSException((String)RMResources.getString("SMS_MISSINGCFGRETHU"));
        }

	// Thursday's replication minute count.
	if (rep_thu_minutes != null) {
	  where.append(rep_thu_minutes).append(",");
        } else {
	    throw new SMSException((String)RMResources.getString("SMS_MISSINGCFGRETHUMIN"));
        }

	// Friday's replication start time.
	if (rep_start_friday != null) {
	  where.append("'").append(rep_start_friday).append("',");
        } else {
	    throw new SMSException((String)RMResources.getString("SMS_MISSINGCFGREFRI"));
        }

	// Friday's replication minute count.
	if (rep_fri_minutes != null) {
	  where.append(rep_fri_minutes).append(",");
        } else {
	    throw new SMSException((String)RMResources.getString("SMS_MISSINGCFGREFRIMIN"));
        }

	// Saturday's replication start time.
	if (rep_start_saturday != null) {
	  where.append("'").append(rep_start_saturday).append("',");
        } else {
	    throw new SMSException((String)RMResources.getString("SMS_MISSINGCFGRESAT"));
        }

	// Saturday's replication minute count.
	if (rep_sat_minutes != null) {
	  where.append(rep_sat_minutes).append(",");
        } else {
	    throw new SMSException((String)RMResources.getString("SMS_MISSINGCFGRESATMIN"));
        }

	// Sunday's replication start time.
	if (rep_start_sunday != null) {
	  where.append("'").append(rep_start_sunday).append("',");
        } else {
	    throw new SMSException((String)RMResources.getString("SMS_MISSINGCFGRESUN"));
        }

	// The last value appends a closing parenthesis instead of a comma, so the VALUES list is
	// complete only when every earlier branch has appended its value.
	if (rep_sun_minutes != null) {
	  where.append(rep_sun_minutes).append(")");
        } else {
	    throw new SMSException((String)RMResources.getString("SMS_MISSINGCFGRESUNMIN"));
        }

	insertStmt = where.toString();

	// The finished INSERT is sent through the same createEntity call that ran the deactivate step.
	rc = db.createEntity(insertStmt);

	// Exactly one inserted row counts as success. Any other count becomes an SQLException that
	// carries the configuration name.
	if (rc != 1) {
	    throw new SQLException(new StringBuffer().append("create config ").append(name).append(" failed").toString());

	}
	// Returns an empty string on success. Failures come back only as exceptions.
	return "";
    }  // end processCreate

    /**
     * Delete the configuration from the RMCNTL table. Only one row
     * is expected to be deleted; the key (name) is required.
     *
     * @param db database manager object
     * @return empty string
     * @exception SQLException
     * @exception SMSException
     * @see <code>ICMRMDBManager</code>
     */
    String processDelete(ICMRMDBManager db)
      throws SQLException, SMSException {

	log.trace("Enter Config processDelete");
	// Same validation gate as create. Values that will only be used as filters must still pass the
	// quote and number checks.
	checkValues();
	int rc;

	// construct the DELETE statement

	String insertStmt = null;
	// Collects the DELETE statement. Every non-null field adds an AND condition, so all supplied
	// values must match the stored row exactly.
	StringBuffer where = new StringBuffer();

	// The name is the required key and starts the WHERE clause. With name cfg1 and lib_timeout 30,
	// the final text is DELETE FROM RMCNTL WHERE CTL_CONFIGID ='cfg1' AND CTL_LIBTIMEOUT = 30
	// followed by a space.
	if (name != null)
	  where.append("DELETE FROM RMCNTL WHERE CTL_CONFIGID ='").append(XMLencoder.escape(name)).append("' ");
	else {
	    // Without a name nothing is sent, so this method cannot delete rows by other attributes
	    // alone.
	    throw new SMSException((String)RMResources.getString("SMS_MISSINGNAME"));
        }

	// now check for attributes that CAN be null

	if (active != null) {
	  where.append("AND CTL_CONFIGACTIVE ='").append(active).append("' ");
        }

	// The description filter is escaped the same way as on create, so text that was stored escaped
	// compares equal.
	if (description != null) {
	  where.append("AND CTL_DESCRIPTION ='").append(XMLencoder.escape(description)).append("' ");
        }

	// Numeric filters are compared with = and no quotes. Each condition ends in a space so that
	// the next AND stays separated.
	if (lib_timeout != null) {
	  where.append("AND CTL_LIBTIMEOUT = ").append(lib_timeout).append(" ");
        }


	// The client timeout filter.
	if (client_timeout != null) {
	  where.append("AND CTL_CLIENTTIMEOUT = ").append(client_timeout).append(" ");
        }


	// The purger timeout filter.
	if (purger_timeout != null) {
	  where.append("AND CTL_PURGERTIMEOUT = ").append(purger_timeout).append(" ");
        }


	// No default applies here. A null mount timeout adds no condition at all, rather than matching
	// 60000.
	if (mount_timeout != null) {
	  where.append("AND CTL_MOUNTTIMEOUT = ").append(mount_timeout).append(" ");
        }

	// The purger cycle filter.
	if (purger_cycle != null) {
	  where.append("AND CTL_PURGERCYCLE = ").append(purger_cycle).append(" ");
        }

	// The migrator cycle filter.
	if (migrator_cycle != null) {
	  where.append("AND CTL_MIGRATORCYCLE = ").append(migrator_cycle).append(" ");
        }

	// The threshold cycle filter, on CTL_MIGTHRESHCYCLE.
	if (migrator_thresh_cycle != null) {
	  where.append("AND CTL_MIGTHRESHCYCLE = ").append(migrator_thresh_cycle).append(" ");
        }

	// The stager cycle filter.
	if (stager_cycle != null) {
	  where.append("AND CTL_STAGERCYCLE = ").append(stager_cycle).append(" ");
        }

	// The purger batch size filter.
	if (purger_batch_size != null) {
	  where.append("AND CTL_PURGERBATCHSIZE = ").append(purger_batch_size).append(" ");
        }

        // The stager batch size filter, on CTL_STAGEBATCHSIZE.
        if (stager_batch_size != null) {
	  where.append("AND CTL_STAGEBATCHSIZE = ").append(stager_batch_size).append(" ");
        }

	// The migrator batch size filter, on CTL_MIGRABATCHSIZE.
	if (migrator_batch_size != null) {
	  where.append("AND CTL_MIGRABATCHSIZE = ").append(migrator_batch_size).append(" ");
        }

	// now need to check on the migration window data

	if (mig_start_monday != null) {
	  where.append("AND CTL_MIGSTARTMON ='").append(mig_start_monday).append("' ");
        }

	// The migration minute filters are compared as numbers, while the start filters between them
	// are compared as quoted text.
	if (mig_mon_minutes != null) {
	  where.append("AND CTL_MIGMONMINS = ").append(mig_mon_minutes).append(" ");
        }

	// Tuesday's migration start filter.
	if (mig_start_tuesday != null) {
	  where.append("AND CTL_MIGSTARTTUE ='").append(mig_start_tuesday).append("' ");
        }

	// Tuesday's migration minute filter.
	if (mig_tue_minutes != null) {
	  where.append("AND CTL_MIGTUESMINS = ").append(mig_tue_minutes).append(" ");
        }

	// Wednesday's migration start filter.
	if (mig_start_wednesday != null) {
	  where.append("AND CTL_MIGSTARTWED ='").append(mig_start_wednesday).append("' ");
        }

	// Wednesday's migration minute filter.
	if (mig_wed_minutes != null) {
	  where.append("AND CTL_MIGWEDMINS = ").append(mig_wed_minutes).append(" ");
        }

	// Thursday's migration start filter.
	if (mig_start_thursday != null) {
	  where.append("AND CTL_MIGSTARTTHURS ='").append(mig_start_thursday).append("' ");
        }

	// Thursday's migration minute filter.
	if (mig_thu_minutes != null) {
	  where.append("AND CTL_MIGTHURSMINS = ").append(mig_thu_minutes).append(" ");
        }

	// Friday's migration start filter.
	if (mig_start_friday != null) {
	  where.append("AND CTL_MIGSTARTFRI ='").append(mig_start_friday).append("' ");
        }

	// Friday's migration minute filter.
	if (mig_fri_minutes != null) {
	  where.append("AND CTL_MIGFRIMINS = ").append(mig_fri_minutes).append(" ");
        }

	// Saturday's migration start filter.
	if (mig_start_saturday != null) {
	  where.append("AND CTL_MIGSTARTSAT ='").append(mig_start_saturday).append("' ");
        }

	// Saturday's migration minute filter.
	if (mig_sat_minutes != null) {
	  where.append("AND CTL_MIGSATMINS = ").append(mig_sat_minutes).append(" ");
        }

	// Sunday's migration start filter.
	if (mig_start_sunday != null) {
	  where.append("AND CTL_MIGSTARTSUN ='").append(mig_start_sunday).append("' ");
        }

	// Sunday's migration minute filter.
	if (mig_sun_minutes != null) {
	  where.append("AND CTL_MIGSUNMINS = ").append(mig_sun_minutes).append(" ");
        }

	// now need to check on the replication window data

	if (replicate_cycle != null) {
	  where.append("AND CTL_REPLICATECYCLE = ").append(replicate_cycle).append(" ");
        }

	// As with the mount timeout, the default of 10 used on create is not applied to this filter.
	if (replicate_batch_size != null) {
	  where.append("AND CTL_REPBATCHSZE = ").append(replicate_batch_size).append(" ");
        }

	// The replication window filters follow the same quoted-start and numeric-minutes pattern.
	if (rep_start_monday != null) {
	  where.append("AND CTL_REPSTARTMON ='").append(rep_start_monday).append("' ");
        }

	// Monday's replication minute filter.
	if (rep_mon_minutes != null) {
	  where.append("AND CTL_REPMONMINS = ").append(rep_mon_minutes).append(" ");
        }

	// Tuesday's replication start filter.
	if (rep_start_tuesday != null) {
	  where.append("AND CTL_REPSTARTTUE ='").append(rep_start_tuesday).append("' ");
        }

	// Tuesday's replication minute filter.
	if (rep_tue_minutes != null) {
	  where.append("AND CTL_REPTUESMINS = ").append(rep_tue_minutes).append(" ");
        }

	// Wednesday's replication start filter.
	if (rep_start_wednesday != null) {
	  where.append("AND CTL_REPSTARTWED ='").append(rep_start_wednesday).append("' ");
        }

	// Wednesday's replication minute filter.
	if (rep_wed_minutes != null) {
	  where.append("AND CTL_REPWEDMINS = ").append(rep_wed_minutes).append(" ");
        }

	// Thursday's replication start filter.
	if (rep_start_thursday != null) {
	  where.append("AND CTL_REPSTARTTHURS ='").append(rep_start_thursday).append("' ");
        }

	// Thursday's replication minute filter.
	if (rep_thu_minutes != null) {
	  where.append("AND CTL_REPTHURSMINS = ").append(rep_thu_minutes).append(" ");
        }

	// Friday's replication start filter.
	if (rep_start_friday != null) {
	  where.append("AND CTL_REPSTARTFRI ='").append(rep_start_friday).append("' ");
        }

	// Friday's replication minute filter.
	if (rep_fri_minutes != null) {
	  where.append("AND CTL_REPFRIMINS = ").append(rep_fri_minutes).append(" ");
        }

	// Saturday's replication start filter.
	if (rep_start_saturday != null) {
	  where.append("AND CTL_REPSTARTSAT ='").append(rep_start_saturday).append("' ");
        }

	// Saturday's replication minute filter.
	if (rep_sat_minutes != null) {
	  where.append("AND CTL_REPSATMINS = ").append(rep_sat_minutes).append(" ");
        }

	// Sunday's replication start filter.
	if (rep_start_sunday != null) {
	  where.append("AND CTL_REPSTARTSUN ='").append(rep_start_sunday).append("' ");
        }

	// Sunday's replication minute filter.
	if (rep_sun_minutes != null) {
	  where.append("AND CTL_REPSUNMINS = ").append(rep_sun_minutes).append(" ");
        }

	insertStmt = where.toString();

	// The DELETE runs through createEntity, and its row count is checked the same way as the
	// insert's.
	rc = db.createEntity(insertStmt);
	// Exactly one row must go. A count of 0, for example when an extra filter does not match the
	// stored value, raises SQLException with the name.
	if (rc != 1) {
	    throw new SQLException(new StringBuffer().append("delete config ").append(name).append(" failed").toString());

	}
	// Returns an empty string when exactly one row was deleted.
	return "";
    }

    /**
     * Request configuration(s) from the RMCNTL table.
     *
     * @param db database manager object
     * @return the configuration list returned by the database manager
     * @exception SQLException
     * @exception SMSException
     * @see <code>ICMRMDBManager</code>
     */
    String processQuery(ICMRMDBManager db)
		throws SQLException, SMSException {

	log.trace("Enter Config processQuery");
	// Even a pure lookup is validated first, so a malformed filter value raises SMSException
	// instead of reaching listConfig.
	checkValues();

        // Only a condition fragment is built here, with each item starting with AND. If every
        // field is null the fragment is an empty string, and it is passed on as is.
        StringBuffer where = new StringBuffer();

	// Unlike the other three methods, the name is optional here. It is only one more equality
	// filter, escaped the same way as elsewhere.
	if (name != null) {
	    where.append("AND CTL_CONFIGID ='").append(XMLencoder.escape(name)).append("' ");
    }

	// The active filter is compared as written. Since no case is folded here, y and Y are
	// different filter values.
	if (active != null) {
	    where.append("AND CTL_CONFIGACTIVE ='").append(active).append("' ");
    }

	// The description filter, escaped the same way as on create and delete.
	if (description != null) {
	    where.append("AND CTL_DESCRIPTION ='").append(XMLencoder.escape(description)).append("' ");
    }

	// The numeric filters below use the same column names and = comparisons as processDelete.
	if (lib_timeout != null) {
	  where.append("AND CTL_LIBTIMEOUT = ").append(lib_timeout).append(" ");
    }


	// The client timeout filter.
	if (client_timeout != null) {
	  where.append("AND CTL_CLIENTTIMEOUT = ").append(client_timeout).append(" ");
    }


	// The purger timeout filter.
	if (purger_timeout != null) {
	  where.append("AND CTL_PURGERTIMEOUT = ").append(purger_timeout).append(" ");
    }


	// The mount timeout filter, with no default applied.
	if (mount_timeout != null) {
	  where.append("AND CTL_MOUNTTIMEOUT = ").append(mount_timeout).append(" ");
    }

	// The purger cycle filter.
	if (purger_cycle != null) {
	  where.append("AND CTL_PURGERCYCLE = ").append(purger_cycle).append(" ");
    }

	// The migrator cycle filter.
	if (migrator_cycle != null) {
	  where.append("AND CTL_MIGRATORCYCLE = ").append(migrator_cycle).append(" ");
    }

	// The threshold cycle filter.
	if (migrator_thresh_cycle != null) {
	  where.append("AND CTL_MIGTHRESHCYCLE = ").append(migrator_thresh_cycle).append(" ");
    }

	// The stager cycle filter.
	if (stager_cycle != null) {
	  where.append("AND CTL_STAGERCYCLE = ").append(stager_cycle).append(" ");
    }

	// The purger batch size filter.
	if (purger_batch_size != null) {
	  where.append("AND CTL_PURGERBATCHSIZE = ").append(purger_batch_size).append(" ");
    }

	// The stager batch size filter.
	if (stager_batch_size != null) {
	  where.append("AND CTL_STAGEBATCHSIZE = ").append(stager_batch_size).append(" ");
    }

	// The migrator batch size filter.
	if (migrator_batch_size != null) {
	  where.append("AND CTL_MIGRABATCHSIZE = ").append(migrator_batch_size).append(" ");
    }

	// now need to check on the migration window data

	if (mig_start_monday != null) {
	  where.append("AND CTL_MIGSTARTMON ='").append(mig_start_monday).append("' ");
    }

	// Monday's migration minute filter.
	if (mig_mon_minutes != null) {
	  where.append("AND CTL_MIGMONMINS = ").append(mig_mon_minutes).append(" ");
    }

	// Tuesday's migration start filter.
	if (mig_start_tuesday != null) {
	  where.append("AND CTL_MIGSTARTTUE ='").append(mig_start_tuesday).append("' ");
    }

	// Tuesday's migration minute filter.
	if (mig_tue_minutes != null) {
	  where.append("AND CTL_MIGTUESMINS = ").append(mig_tue_minutes).append(" ");
    }

	// Wednesday's migration start filter.
	if (mig_start_wednesday != null) {
	  where.append("AND CTL_MIGSTARTWED ='").append(mig_start_wednesday).append("' ");
    }

	// Wednesday's migration minute filter.
	if (mig_wed_minutes != null) {
	  where.append("AND CTL_MIGWEDMINS = ").append(mig_wed_minutes).append(" ");
    }

	// Thursday's migration start filter.
	if (mig_start_thursday != null) {
	  where.append("AND CTL_MIGSTARTTHURS ='").append(mig_start_thursday).append("' ");
    }

	// Thursday's migration minute filter.
	if (mig_thu_minutes != null) {
	  where.append("AND CTL_MIGTHURSMINS = ").append(mig_thu_minutes).append(" ");
    }

	// Friday's migration start filter.
	if (mig_start_friday != null) {
	  where.append("AND CTL_MIGSTARTFRI ='").append(mig_start_friday).append("' ");
    }

	// Friday's migration minute filter.
	if (mig_fri_minutes != null) {
	  where.append("AND CTL_MIGFRIMINS = ").append(mig_fri_minutes).append(" ");
    }

	// Saturday's migration start filter.
	if (mig_start_saturday != null) {
	  where.append("AND CTL_MIGSTARTSAT ='").append(mig_start_saturday).append("' ");
    }

	// Saturday's migration minute filter.
	if (mig_sat_minutes != null) {
	  where.append("AND CTL_MIGSATMINS = ").append(mig_sat_minutes).append(" ");
    }

	// Sunday's migration start filter.
	if (mig_start_sunday != null) {
	  where.append("AND CTL_MIGSTARTSUN ='").append(mig_start_sunday).append("' ");
    }

	// Sunday's migration minute filter.
	if (mig_sun_minutes != null) {
	  where.append("AND CTL_MIGSUNMINS = ").append(mig_sun_minutes).append(" ");
    }

	// now need to check on the replication window data

	if (replicate_cycle != null) {
	  where.append("AND CTL_REPLICATECYCLE = ").append(replicate_cycle).append(" ");
    }

	// The replication batch size filter, with no default applied.
	if (replicate_batch_size != null) {
	  where.append("AND CTL_REPBATCHSZE = ").append(replicate_batch_size).append(" ");
    }

	// Monday's replication start filter.
	if (rep_start_monday != null) {
	  where.append("AND CTL_REPSTARTMON ='").append(rep_start_monday).append("' ");
    }

	// Monday's replication minute filter.
	if (rep_mon_minutes != null) {
	  where.append("AND CTL_REPMONMINS = ").append(rep_mon_minutes).append(" ");
    }

	// Tuesday's replication start filter.
	if (rep_start_tuesday != null) {
	  where.append("AND CTL_REPSTARTTUE ='").append(rep_start_tuesday).append("' ");
    }

	// Tuesday's replication minute filter.
	if (rep_tue_minutes != null) {
	  where.append("AND CTL_REPTUESMINS = ").append(rep_tue_minutes).append(" ");
    }

	// Wednesday's replication start filter.
	if (rep_start_wednesday != null) {
	  where.append("AND CTL_REPSTARTWED ='").append(rep_start_wednesday).append("' ");
    }

	// Wednesday's replication minute filter.
	if (rep_wed_minutes != null) {
	  where.append("AND CTL_REPWEDMINS = ").append(rep_wed_minutes).append(" ");
    }

	// Thursday's replication start filter.
	if (rep_start_thursday != null) {
	  where.append("AND CTL_REPSTARTTHURS ='").append(rep_start_thursday).append("' ");
    }

	// Thursday's replication minute filter.
	if (rep_thu_minutes != null) {
	  where.append("AND CTL_REPTHURSMINS = ").append(rep_thu_minutes).append(" ");
    }

	// Friday's replication start filter.
	if (rep_start_friday != null) {
	  where.append("AND CTL_REPSTARTFRI ='").append(rep_start_friday).append("' ");
    }

	// Friday's replication minute filter.
	if (rep_fri_minutes != null) {
	  where.append("AND CTL_REPFRIMINS = ").append(rep_fri_minutes).append(" ");
    }

	// Saturday's replication start filter.
	if (rep_start_saturday != null) {
	  where.append("AND CTL_REPSTARTSAT ='").append(rep_start_saturday).append("' ");
    }

	// Saturday's replication minute filter.
	if (rep_sat_minutes != null) {
	  where.append("AND CTL_REPSATMINS = ").append(rep_sat_minutes).append(" ");
    }

	// Sunday's replication start filter.
	if (rep_start_sunday != null) {
	  where.append("AND CTL_REPSTARTSUN ='").append(rep_start_sunday).append("' ");
    }

	// Sunday's replication minute filter, the last condition passed to listConfig.
	if (rep_sun_minutes != null) {
	  where.append("AND CTL_REPSUNMINS = ").append(rep_sun_minutes).append(" ");
    }

	// query the database
	return db.listConfig((where.toString()));
    }

    /**
     * Update the configuration table, only non-null attributes are updated.
     * The name is required otherwise an exception is thrown.
     *
     * @param db database manager object
     * @return empty string
     * @exception SQLException database exception
     * @exception SMSException manager exception
     * @see <code>ICMRMDBManager</code>
     */
    String processUpdate(ICMRMDBManager db)
		throws SQLException, SMSException {

	log.trace("Enter Config processUpdate");
	// Validation comes before the deactivate-all step, as it does in processCreate.
	checkValues();
	int rc;

	// construct the UPDATE statement
	String insertStmt = null;

	// Collects UPDATE RMCNTL SET followed by one assignment per non-null field, each ending in a
	// comma, and then the WHERE clause keyed by name.
	StringBuffer where = new StringBuffer();

	// The key is required because it forms the WHERE clause. Without it the method throws before
	// anything is sent.
	if (name != null) {
        where.append("UPDATE RMCNTL SET ");
	}
	else {
	    // The same message key as the missing-name cases in create and delete.
	    throw new SMSException((String)RMResources.getString("SMS_MISSINGNAME"));
    }

	// now check for attributes that can be null

	if (active != null) {
		// if the configuration becomes active deactivate all configurations first
		if (active.equalsIgnoreCase("Y")) {
			// Clears the active flag on every row, including the one being updated, before the SET
			// below writes the new value.
			String upd_deactivate = "UPDATE RMCNTL SET CTL_CONFIGACTIVE='N'";
			// Sent on its own, ahead of the main UPDATE.
			rc = db.createEntity(upd_deactivate);
			// Here, unlike in processCreate, a count of 0 is also treated as failure, so the step
			// passes only if at least one row was changed.
			if (rc < 1) {
				// This step reports its failure with SMS_DEACTIVATECONFIGUPD rather than the
				// create message.
				throw new SMSException((String)RMResources.getString("SMS_DEACTIVATECONFIGUPD"));
       		}
		}
        where.append(" CTL_CONFIGACTIVE ='").append(active).append("',");
	}

	// Each non-null field becomes an assignment such as CTL_DESCRIPTION ='text', and null fields
	// keep their stored values.
	if (description != null) {
		where.append(" CTL_DESCRIPTION ='").append(XMLencoder.escape(description)).append("',");
	}

	// Numeric assignments are written without quotes, using the validated but untrimmed text.
	if (lib_timeout != null) {
		where.append(" CTL_LIBTIMEOUT = ").append(lib_timeout).append(",");
	}

	// The client timeout assignment.
	if (client_timeout != null) {
		where.append(" CTL_CLIENTTIMEOUT = ").append(client_timeout).append(",");
	}

	// The purger timeout assignment.
	if (purger_timeout != null) {
		where.append(" CTL_PURGERTIMEOUT = ").append(purger_timeout).append(",");
	}

	// No default applies here: a null mount timeout leaves the column as it is.
	if (mount_timeout != null) {
		where.append(" CTL_MOUNTTIMEOUT = ").append(mount_timeout).append(",");
	}

	// The purger cycle assignment.
	if (purger_cycle != null) {
		where.append(" CTL_PURGERCYCLE = ").append(purger_cycle).append(",");
	}

	// The migrator cycle assignment.
	if (migrator_cycle != null) {
		where.append(" CTL_MIGRATORCYCLE = ").append(migrator_cycle).append(",");
	}

	// The threshold cycle assignment.
	if (migrator_thresh_cycle != null) {
		where.append(" CTL_MIGTHRESHCYCLE = ").append(migrator_thresh_cycle).append(",");
	}

	// The stager cycle assignment.
	if (stager_cycle != null) {
		where.append(" CTL_STAGERCYCLE = ").append(stager_cycle).append(",");
	}

	// The purger batch size assignment.
	if (purger_batch_size != null) {
	    where.append(" CTL_PURGERBATCHSIZE = ").append(purger_batch_size).append(",");
	}

	// The stager batch size assignment.
	if (stager_batch_size != null) {
	    where.append(" CTL_STAGEBATCHSIZE = ").append(stager_batch_size).append(",");
	}

	// The migrator batch size assignment.
	if (migrator_batch_size != null) {
	    where.append(" CTL_MIGRABATCHSIZE = ").append(migrator_batch_size).append(",");
	}

//	 now need to check on the migration window data

	if (mig_start_monday != null) {
	    where.append(" CTL_MIGSTARTMON ='").append(mig_start_monday).append("',");
	}

	// Monday's migration minutes assignment.
	if (mig_mon_minutes != null) {
	    where.append(" CTL_MIGMONMINS = ").append(mig_mon_minutes).append(",");
	}

	// Tuesday's migration start assignment.
	if (mig_start_tuesday != null) {
	    where.append(" CTL_MIGSTARTTUE ='").append(mig_start_tuesday).append("',");
	}

	// Tuesday's migration minutes assignment.
	if (mig_tue_minutes != null) {
	    where.append(" CTL_MIGTUESMINS = ").append(mig_tue_minutes).append(",");
	}

	// Wednesday's migration start assignment.
	if (mig_start_wednesday != null) {
	    where.append(" CTL_MIGSTARTWED ='").append(mig_start_wednesday).append("',");
	}

	// Wednesday's migration minutes assignment.
	if (mig_wed_minutes != null) {
	    where.append(" CTL_MIGWEDMINS = ").append(mig_wed_minutes).append(",");
	}

	// Thursday's migration start assignment.
	if (mig_start_thursday != null) {
	    where.append(" CTL_MIGSTARTTHURS ='").append(mig_start_thursday).append("',");
	}

	// Thursday's migration minutes assignment.
	if (mig_thu_minutes != null) {
	    where.append(" CTL_MIGTHURSMINS = ").append(mig_thu_minutes).append(",");
	}

	// Friday's migration start assignment.
	if (mig_start_friday != null) {
	    where.append(" CTL_MIGSTARTFRI ='").append(mig_start_friday).append("',");
	}

	// Friday's migration minutes assignment.
	if (mig_fri_minutes != null) {
	    where.append(" CTL_MIGFRIMINS = ").append(mig_fri_minutes).append(",");
	}

	// Saturday's migration start assignment.
	if (mig_start_saturday != null) {
	    where.append(" CTL_MIGSTARTSAT ='").append(mig_start_saturday).append("',");
	}

	// Saturday's migration minutes assignment.
	if (mig_sat_minutes != null) {
	    where.append(" CTL_MIGSATMINS = ").append(mig_sat_minutes).append(",");
	}

	// Sunday's migration start assignment.
	if (mig_start_sunday != null) {
	    where.append(" CTL_MIGSTARTSUN ='").append(mig_start_sunday).append("',");
	}

	// Sunday's migration minutes assignment.
	if (mig_sun_minutes != null) {
	    where.append(" CTL_MIGSUNMINS = ").append(mig_sun_minutes).append(",");
	}

//	 now need to check on the replication window data

	if (replicate_cycle != null) {
	    where.append(" CTL_REPLICATECYCLE = ").append(replicate_cycle).append(",");
	}

	// The replication batch size assignment, with no default applied on update.
	if (replicate_batch_size != null) {
	    where.append(" CTL_REPBATCHSZE = ").append(replicate_batch_size).append(",");
	}

	// Monday's replication start assignment.
	if (rep_start_monday != null) {
	    where.append(" CTL_REPSTARTMON ='").append(rep_start_monday).append("',");
	}

	// Monday's replication minutes assignment.
	if (rep_mon_minutes != null) {
	    where.append(" CTL_REPMONMINS = ").append(rep_mon_minutes).append(",");
	}

	// Tuesday's replication start assignment.
	if (rep_start_tuesday != null) {
	    where.append(" CTL_REPSTARTTUE ='").append(rep_start_tuesday).append("',");
	}

	// Tuesday's replication minutes assignment.
	if (rep_tue_minutes != null) {
	    where.append(" CTL_REPTUESMINS = ").append(rep_tue_minutes).append(",");
	}

	// Wednesday's replication start assignment.
	if (rep_start_wednesday != null) {
	    where.append(" CTL_REPSTARTWED ='").append(rep_start_wednesday).append("',");
	}

	// Wednesday's replication minutes assignment.
	if (rep_wed_minutes != null) {
	    where.append(" CTL_REPWEDMINS = ").append(rep_wed_minutes).append(",");
	}

	// Thursday's replication start assignment.
	if (rep_start_thursday != null) {
	    where.append(" CTL_REPSTARTTHURS ='").append(rep_start_thursday).append("',");
	}

	// Thursday's replication minutes assignment.
	if (rep_thu_minutes != null) {
	    where.append(" CTL_REPTHURSMINS = ").append(rep_thu_minutes).append(",");
	}

	// Friday's replication start assignment.
	if (rep_start_friday != null) {
	    where.append(" CTL_REPSTARTFRI ='").append(rep_start_friday).append("',");
	}

	// Friday's replication minutes assignment.
	if (rep_fri_minutes != null) {
	    where.append(" CTL_REPFRIMINS = ").append(rep_fri_minutes).append(",");
	}

	// Saturday's replication start assignment.
	if (rep_start_saturday != null) {
	    where.append(" CTL_REPSTARTSAT ='").append(rep_start_saturday).append("',");
	}

	// Saturday's replication minutes assignment.
	if (rep_sat_minutes != null) {
	    where.append(" CTL_REPSATMINS = ").append(rep_sat_minutes).append(",");
	}

	// Sunday's replication start assignment.
	if (rep_start_sunday != null) {
	    where.append(" CTL_REPSTARTSUN ='").append(rep_start_sunday).append("',");
	}

	// Ends in a space instead of a comma, so when it is the last item the comma trim below finds
	// nothing to change.
	if (rep_sun_minutes != null) {
	    where.append(" CTL_REPSUNMINS = ").append(rep_sun_minutes).append(" ");
	}

	// Turns the final comma into a space before WHERE is appended. With active N and lib_timeout
	// 30, the text SET  CTL_CONFIGACTIVE ='N', CTL_LIBTIMEOUT = 30, becomes SET  CTL_CONFIGACTIVE
	// ='N', CTL_LIBTIMEOUT = 30 WHERE CTL_CONFIGID ='cfg1'.
	if (name != null) {
		// drop the trailing comma of the SET list
		if (where.charAt(where.length()-1) == ',') {
		    where.setCharAt((where.length()-1), ' ');
        }

	    where.append("WHERE CTL_CONFIGID ='").append(XMLencoder.escape(name)).append("'");

    	// Extra condition when the update sets active to N. The row is matched only if its stored
    	// flag, uppercased by UCASE, is not Y.
    	if (active != null) {
          // Because of this check an active configuration is not turned off through update. The
          // row does not match, the count is 0, and the SQLException below is raised.
          if (active.equalsIgnoreCase("N")) {
            where.append(" AND UCASE(CTL_CONFIGACTIVE) <> 'Y'");
          }
    	}

        // The assembled statement is sent as a single createEntity call.
        insertStmt = where.toString();

	    rc = db.createEntity(insertStmt);

	    // Exactly one updated row counts as success. A name that does not exist also gives a count
	    // of 0 and fails here.
	    if (rc != 1) {
		    throw new SQLException(new StringBuffer().append("update config ").append(name).append(" failed").toString());
	    }
    }
	else {
	    throw new SMSException((String)RMResources.getString("SMS_MISSINGNAME"));
    }

	// Returns an empty string once the single row has been updated.
	return "";
    }
    /**
     * Verify that quoted attributes hold no quote character and that
     * numeric attributes hold numbers.
     */
    private void checkValues() throws SMSException {
	// Fifteen fields are written between single quotes: active and the fourteen window start
	// times. One apostrophe in any of them would end the SQL literal early, so each is rejected.
	// Name and description are absent here because they go through XMLencoder.escape instead.
	String[] quoted = { active, mig_start_monday, mig_start_tuesday, mig_start_wednesday,
	    mig_start_thursday, mig_start_friday, mig_start_saturday, mig_start_sunday,
	    rep_start_monday, rep_start_tuesday, rep_start_wednesday, rep_start_thursday,
	    rep_start_friday, rep_start_saturday, rep_start_sunday };
	// Twenty-seven fields are written without quotes: the four timeouts, four cycles, three batch
	// sizes, fourteen window minute counts, and the replication cycle and batch size.
	String[] numeric = { lib_timeout, client_timeout, purger_timeout, mount_timeout,
	    purger_cycle, migrator_cycle, migrator_thresh_cycle, stager_cycle,
	    purger_batch_size, stager_batch_size, migrator_batch_size,
	    mig_mon_minutes, mig_tue_minutes, mig_wed_minutes, mig_thu_minutes,
	    mig_fri_minutes, mig_sat_minutes, mig_sun_minutes,
	    replicate_cycle, replicate_batch_size,
	    rep_mon_minutes, rep_tue_minutes, rep_wed_minutes, rep_thu_minutes,
	    rep_fri_minutes, rep_sat_minutes, rep_sun_minutes };
	// Null entries are skipped, so fields left unset pass and each caller decides whether null is
	// allowed.
	for (int i = 0; i < quoted.length; i++) {
	    if (quoted[i] != null && quoted[i].indexOf('\'') >= 0) {
		// Both checks throw the same fixed message, so the message does not say which field
		// failed.
		throw new SMSException("invalid configuration attribute value");
	    }
	}
	// Each non-null numeric entry is parsed once, only to validate it, and the parsed value is
	// thrown away.
	for (int i = 0; i < numeric.length; i++) {
	    if (numeric[i] != null) {
		try {
		    // Parsing a trimmed copy as BigDecimal accepts input such as 60000, -5, 1.5 or 1E3, so
		    // no range or integer check is made. An input such as 12ab or an empty string throws
		    // NumberFormatException.
		    new java.math.BigDecimal(numeric[i].trim());
		} catch (NumberFormatException e) {
		    // The parse failure is turned into an SMSException, so callers only ever see
		    // SMSException for bad input from this method.
		    throw new SMSException("invalid configuration attribute value");
		}
	    }
	}
    }

    /**
     * XML representation of this configuration.
     * @return String
     */
	public String toString()
	{
		// Builds an indented config element with one child per field, in the same order as the
		// INSERT values. Only name and description go through XMLencoder.encode, and a null field
		// is printed by StringBuffer.append as the text null.
		return new StringBuffer().append("    <config>\n")
			.append("      <name>").append(XMLencoder.encode(name)).append("</name>").append( "\n")
			.append("      <active>").append(active).append("</active>").append( "\n")
			.append("      <description>").append(XMLencoder.encode(description)).append("</description>").append( "\n")
			.append("      <lib-timeout>").append(lib_timeout).append("</lib-timeout>").append( "\n")
			.append("      <client-timeout>").append(client_timeout).append("</client-timeout>").append( "\n")
			.append("      <purger-timeout>").append(purger_timeout).append("</purger-timeout>").append( "\n")
			.append("      <mount-timeout>").append(mount_timeout).append("</mount-timeout>").append( "\n")
			.append("      <purger-cycle>").append(purger_cycle).append("</purger-cycle>").append( "\n")
			.append("      <migrator-cycle>").append(migrator_cycle).append("</migrator-cycle>").append( "\n")
			.append("      <migrator-thresh-cycle>").append(migrator_thresh_cycle).append("</migrator-thresh-cycle>").append( "\n")
			.append("      <stager-cycle>").append(stager_cycle).append("</stager-cycle>").append( "\n")
			.append("      <purger-batch-size>").append(purger_batch_size).append("</purger-batch-size>").append( "\n")
			.append("      <stager-batch-size>").append(stager_batch_size).append("</stager-batch-size>").append( "\n")
			.append("      <migrator-batch-size>").append(migrator_batch_size).append("</migrator-batch-size>").append( "\n")
			.append("      <mig-start-monday>").append(mig_start_monday).append("</mig-start-monday>").append( "\n")
			.append("      <mig-mon-minutes>").append(mig_mon_minutes).append("</mig-mon-minutes>").append( "\n")
			.append("      <mig-start-tuesday>").append(mig_start_tuesday).append("</mig-start-tuesday>").append( "\n")
			.append("      <mig-tue-minutes>").append(mig_tue_minutes).append("</mig-tue-minutes>").append( "\n")
			.append("      <mig-start-wednesday>").append(mig_start_wednesday).append("</mig-start-wednesday>").append( "\n")
			.append("      <mig-wed-minutes>").append(mig_wed_minutes).append("</mig-wed-minutes>").append( "\n")
			.append("      <mig-start-thursday>").append(mig_start_thursday).append("</mig-start-thursday>").append( "\n")
			.append("      <mig-thu-minutes>").append(mig_thu_minutes).append("</mig-thu-minutes>").append( "\n")
			.append("      <mig-start-friday>").append(mig_start_friday).append("</mig-start-friday>").append( "\n")
			.append("      <mig-fri-minutes>").append(mig_fri_minutes).append("</mig-fri-minutes>").append( "\n")
			.append("      <mig-start-saturday>").append(mig_start_saturday).append("</mig-start-saturday>").append( "\n")
			.append("      <mig-sat-minutes>").append(mig_sat_minutes).append("</mig-sat-minutes>").append( "\n")
			.append("      <mig-start-sunday>").append(mig_start_sunday).append("</mig-start-sunday>").append( "\n")
			.append("      <mig-sun-minutes>").append(mig_sun_minutes).append("</mig-sun-minutes>").append( "\n")
			.append("      <replicate-cycle>").append(replicate_cycle).append("</replicate-cycle>").append( "\n")
			.append("      <replicate-batch-size>").append(replicate_batch_size).append("</replicate-batch-size>").append( "\n")
			.append("      <rep-start-monday>").append(rep_start_monday).append("</rep-start-monday>").append( "\n")
			.append("      <rep-mon-minutes>").append(rep_mon_minutes).append("</rep-mon-minutes>").append( "\n")
			.append("      <rep-start-tuesday>").append(rep_start_tuesday).append("</rep-start-tuesday>").append( "\n")
			.append("      <rep-tue-minutes>").append(rep_tue_minutes).append("</rep-tue-minutes>").append( "\n")
			.append("      <rep-start-wednesday>").append(rep_start_wednesday).append("</rep-start-wednesday>").append( "\n")
			.append("      <rep-wed-minutes>").append(rep_wed_minutes).append("</rep-wed-minutes>").append( "\n")
			.append("      <rep-start-thursday>").append(rep_start_thursday).append("</rep-start-thursday>").append( "\n")
			.append("      <rep-thu-minutes>").append(rep_thu_minutes).append("</rep-thu-minutes>").append( "\n")
			.append("      <rep-start-friday>").append(rep_start_friday).append("</rep-start-friday>").append( "\n")
			.append("      <rep-fri-minutes>").append(rep_fri_minutes).append("</rep-fri-minutes>").append( "\n")
			.append("      <rep-start-saturday>").append(rep_start_saturday).append("</rep-start-saturday>").append( "\n")
			.append("      <rep-sat-minutes>").append(rep_sat_minutes).append("</rep-sat-minutes>").append( "\n")
			.append("      <rep-start-sunday>").append(rep_start_sunday).append("</rep-start-sunday>").append( "\n")
			.append("      <rep-sun-minutes>").append(rep_sun_minutes).append("</rep-sun-minutes>").append( "\n")
			.append("    </config>\n")
			.toString() ;

	}

}
