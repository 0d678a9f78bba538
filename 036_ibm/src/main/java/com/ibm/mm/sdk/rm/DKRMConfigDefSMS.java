/*
 * Holds one configuration (activation flag, description, three timeouts, five cycles, three batch
 * sizes and seven-day migrator and replicator schedules) and exchanges it with a store as XML.
 * add, retrieve, update and del each go through request, which builds an order document with
 * genXMLRequest, sends it through the store, and parses the reply with this instance's SAX parser
 * and the nested XMLContentHandler. The handler turns each config element of the reply into a new
 * DKRMConfigDefSMS, and retrieve copies the first one's values into this object. Each weekly
 * schedule lives in an eight-slot array indexed by day constant, beside an everyday schedule that
 * is kept in step whenever all seven days match. Timeouts are scaled by 1000 on the wire, and
 * cycles and durations travel as total minutes.
 */
package com.ibm.mm.sdk.rm;

import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageICM;
import com.ibm.mm.sdk.common.DKSequentialCollection;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.internal.PSMSUtil;
import com.ibm.mm.sdk.logtool.DKLogMessageInserts;

import java.io.ByteArrayInputStream;
import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

public class DKRMConfigDefSMS extends DKRMEntityDefSMS {

    /**
     * Each instance owns its parser, built in init around the handler held in _dh;
     * parseXMLResponse reads results back from that same handler after each parse, so a parse and
     * the reads that follow it belong together.
     */
    private XMLReader _parser = null;
    /**
     * Last order document built by request; kept so the identical text can be resent after a logon
     * retry.
     */
    private String _xmlRequest = "";
    /**
     * Raw text of the latest reply, replaced by the retry's reply before that one is parsed.
     */
    private String _xmlResponse = "";
    private String _returnMsg = "";

    // using inline Content Handler
    private DefaultHandler _dh = new XMLContentHandler();

    // entity general attributes
    private boolean _bActivated = false;
    /**
     * Sent through DKRMStoreSMS.encode in create and update orders, and set from the description
     * element when a reply is parsed.
     */
    private String _description = "";
    /**
     * Timeouts are kept in the unit the setters receive; genXMLRequest multiplies each by 1000 and
     * the handler divides the reply value by 1000, so the default 600 goes out as 600000. Integer
     * division drops any remainder, so 1500 read back becomes 1.
     */
    private int _libTimeout = 600;
    private int _clientTimeout = 600;
    private int _purgerTimeout = 600;
    private int _mountTimeout = 600;

    // entity scheduling information
    private static final int DAILY = 0;
    /**
     * Day constants index the weekly arrays: MON through SUN are slots 1 to 7, DAILY (0) is only
     * passed as the day of the everyday schedules, and ALL_DAYS (8) is the array length, so slot 0
     * of each weekly array stays null.
     */
    private static final int MON = 1;
    private static final int TUE = 2;
    private static final int WED = 3;
    private static final int THU = 4;
    private static final int FRI = 5;
    private static final int SAT = 6;
    private static final int SUN = 7;
    private static final int ALL_DAYS = 8;

    private static final int START_HOUR = 0;
    private static final int START_MINUTE = 1;
    private static final int DURATION_HOUR = 2;
    private static final int DURATION_MINUTE = 3;
    private static final int ALL_TIME = 4;
    /**
     * Per-day schedules; every loop in this class runs MON..SUN and init fills all seven slots, so
     * later code calls methods on them without null checks.
     */
    private DKRMScheduleSMS[] _migWeeklySchedule = null;
    private DKRMScheduleSMS[] _repWeeklySchedule = null;
    /**
     * Everyday schedules; setters, parses and retrieve update them in place through
     * setTimeSchedule and never replace the objects after init, so a reference handed out by an
     * everyday getter stays attached to this configuration.
     */
    private DKRMScheduleSMS _migDailySchedule = null;
    private DKRMScheduleSMS _repDailySchedule = null;
    /**
     * True when all seven weekly slots share one time schedule; set by the everyday setters,
     * recomputed after weekly changes, and it decides which path the list methods take.
     */
    private boolean _dailyMig = false;
    private boolean _dailyRep = false;

    // entity cycles
    private DKRMTimeSMS _purgerFrequency = null;
    /**
     * Cycles are sent as total minutes, hours*60+minutes. The object-valued setters store whatever
     * reference they get, while the hour/minute getters and genXMLRequest call methods on it, so
     * these must stay non-null.
     */
    private DKRMTimeSMS _migratorFrequency = null;
    private DKRMTimeSMS _thresholdFrequency = null;
    private DKRMTimeSMS _stagerFrequency = null;
    private DKRMTimeSMS _replicatorFrequency = null;

    // enable/disable daemons
    private boolean _purgerEnabled = false;
    /**
     * The enable flags live only in this object: genXMLRequest writes no element for them, the
     * handler reads none, and retrieve does not copy them.
     */
    private boolean _migratorEnabled = false;

    // other system parameters
    private int _purgerBatchSize = 50;
    /**
     * Batch sizes go out and come back as plain integers with no scaling; each defaults to 50.
     */
    private int _stagerBatchSize = 50;
    private int _migratorBatchSize = 50;

    private static final String copyright =
            "\n\n" +
                    "Licensed Materials - Property of IBM\n" +
                    "IBM DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n" +
                    "(C) Copyright IBM Corp. 1998, 2004. All Rights Reserved.\n" +
                    "US Government Users Restricted Rights - Use, duplication or\n" +
                    "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n" +
                    "\n\n";

    /**
     * Every constructor ends in init, so each instance gets default schedules, default cycles and
     * its own parser; the reply handler uses this no-argument form to build one object per config
     * element.
     */
    public DKRMConfigDefSMS() throws DKException, Exception {
        init();
    }

    /**
     *  Instantiate a DKRMConfigDefSMS object that uses the given store.
     *
     *  @param iRMStore A dkRMStore object.
     *  @exception DKException
     **/
    public DKRMConfigDefSMS(dkRMStore iRMStore)
            throws DKException, Exception {
        // The store is what request casts to DKRMStoreSMS to send orders and to log on again, and
        // listObjs hands it to each parsed object.
        setRMStore(iRMStore);
        init();
    }

    /**
     *  Instantiate a DKRMConfigDefSMS object to support execution.
     *
     *  @param name The name of configuration.
     *  @exception DKException
     **/
    public DKRMConfigDefSMS(String name)
            throws DKException, Exception {
        // Only the name is set here; request refuses create, update and delete orders while the
        // name is null or empty, but a query can go out without one.
        setName(name);
        init();
    }

    // create SAX2 parser
    private void initParser() throws DKException, Exception {
        // Exceptions from PSMSUtil.initParser are rethrown unchanged; since init calls this, a
        // failure here makes every constructor fail.
        try {
            _parser = PSMSUtil.initParser(_dh);
        }
        catch (DKException dke) {
            throw dke;
        }
        catch (Exception e) {
            throw e;
        }
    }

    // initialize DKRMConfigDefSMS object
    private void init() throws DKException, Exception {

        // Arrays get ALL_DAYS slots so day constants can index them directly; slot DAILY (0) is
        // never filled.
        _migWeeklySchedule = new DKRMScheduleSMS[ALL_DAYS];
        _repWeeklySchedule = new DKRMScheduleSMS[ALL_DAYS];

        // Default everyday schedules built from the fixed values shown; the loop below gives each
        // weekday slot a schedule made from these.
        _migDailySchedule = new DKRMScheduleSMS(DAILY, 0, 0, 23, 59);

        _repDailySchedule = new DKRMScheduleSMS(DAILY, 23, 59, 24, 0);

        // Default cycles as (hours, minutes), the same order the int setters use: purger 1 hour,
        // so 60 in an order; migrator 30 minutes; threshold and stager 15; replicator 1.
        _purgerFrequency = new DKRMTimeSMS(1, 0);
        _migratorFrequency = new DKRMTimeSMS(0, 30);
        _thresholdFrequency = new DKRMTimeSMS(0, 15);
        _stagerFrequency = new DKRMTimeSMS(0, 15);
        _replicatorFrequency = new DKRMTimeSMS(0, 1);

        // Parser creation comes after the defaults; if it throws, the constructor fails and no
        // object is returned.
        initParser();

        // initialize the every day migrator and replicator schedule
        for (int i = MON; i <= SUN; i++) {
            _migWeeklySchedule[i] = new DKRMScheduleSMS(i, _migDailySchedule);
            _repWeeklySchedule[i] = new DKRMScheduleSMS(i, _repDailySchedule);
        }
    }

    // enable activation
    public void enableActivation() {
        // Turns activation on only; clearing it is done by the private setActivation, which the
        // reply handler calls, or by retrieve copying a fetched value.
        if (_bActivated == false)
            _bActivated = true;
    }

    // is activation enabled
    public boolean isActivationEnabled() {
        return (_bActivated);
    }

    // set activation
    private void setActivation(boolean bActivate) {
        // Private, but the nested handler can call it on the objects it builds, because a nested
        // class shares access to the enclosing class's private members.
        _bActivated = bActivate;
    }

    // set the description of this configuration
    public void setDescription(String desc) {
        _description = desc;
    }

    // get the description of this configuration
    public String getDescription() {
        return (_description);
    }

    // set library server timeout
    public void setLibTimeout(int libTimeout) {
        _libTimeout = libTimeout;
    }

    // get library server timeout
    public int getLibTimeout() {
        return (_libTimeout);
    }

    // set client server timeout
    public void setClientTimeout(int clientTimeout) {
        _clientTimeout = clientTimeout;
    }

    // get client server timeout
    public int getClientTimeout() {
        return (_clientTimeout);
    }

    // set purger timeout
    public void setPurgerTimeout(int purgerTimeout) {
        _purgerTimeout = purgerTimeout;
    }

    // get purger timeout
    public int getPurgerTimeout() {
        return (_purgerTimeout);
    }

    // enable purger
    public void enablePurger(boolean bEnablePurger) {
        _purgerEnabled = bEnablePurger;
    }

    // is purger enabled
    public boolean isPurgerEnabled() {
        return (_purgerEnabled);
    }

    // enable migrator
    public void enableMigrator(boolean bEnableMigrator) {
        _migratorEnabled = bEnableMigrator;
    }

    // is migrator enabled
    public boolean isMigratorEnabled() {
        return (_migratorEnabled);
    }

    // set the purger cycle
    public void setPurgerFrequency(DKRMTimeSMS rmTime) {
        // Stores the reference itself, so changes later made through that object show up here; the
        // argument must be non-null because the hour/minute getters and genXMLRequest call methods
        // on it.
        _purgerFrequency = rmTime;
    }

    // set the purger cycle in hours and minutes
    public void setPurgerFrequency(int hours, int minutes)
            throws DKException, Exception {
        // This overload and its siblings below build a fresh DKRMTimeSMS from hours and minutes;
        // genXMLRequest later sends hours*60+minutes, so (2, 15) goes out as 135.
        _purgerFrequency = new DKRMTimeSMS(hours, minutes);
    }

    // get the purger cycle
    public DKRMTimeSMS getPurgerFrequency() {
        return (_purgerFrequency);
    }

    // get the number of hours in the purger frequency
    public int getPurgerFrequencyHours() {
        return (_purgerFrequency.getHours());
    }

    // get the number of minutes in the purger frequency
    public int getPurgerFrequencyMinutes() {
        return (_purgerFrequency.getMinutes());
    }

    // set the migrator frequency
    public void setMigratorFrequency(DKRMTimeSMS rmTime) {
        _migratorFrequency = rmTime;
    }

    // set the migrator frequency in hours and minutes
    public void setMigratorFrequency(int hours, int minutes)
            throws DKException, Exception {
        _migratorFrequency = new DKRMTimeSMS(hours, minutes);
    }

    // get the migrator frequency
    public DKRMTimeSMS getMigratorFrequency() {
        return (_migratorFrequency);
    }

    // get the number of hours in the migrator frequency
    public int getMigratorFrequencyHours() {
        return (_migratorFrequency.getHours());
    }

    // get the number of minutes in the migrator frequency
    public int getMigratorFrequencyMinutes() {
        return (_migratorFrequency.getMinutes());
    }

    // set the migrator threshold check frequency
    public void setThresholdFrequency(DKRMTimeSMS rmTime) {
        _thresholdFrequency = rmTime;
    }

    // set the migrator threshold check frequency in hours and minutes
    public void setThresholdFrequency(int hours, int minutes)
            throws DKException, Exception {
        _thresholdFrequency = new DKRMTimeSMS(hours, minutes);
    }

    // get the migrator threshold check frequency
    public DKRMTimeSMS getThresholdFrequency() {
        return (_thresholdFrequency);
    }

    // get the number of hours in the migrator threshold check frequency
    public int getThresholdFrequencyHours() {
        return (_thresholdFrequency.getHours());
    }

    // get the number of minutes in the migrator threshold check frequency
    public int getThresholdFrequencyMinutes() {
        return (_thresholdFrequency.getMinutes());
    }

    // set the stager frequency
    public void setStagerFrequency(DKRMTimeSMS rmTime) {
        _stagerFrequency = rmTime;
    }

    // set the stager frequency in hours and minutes
    public void setStagerFrequency(int hours, int minutes)
            throws DKException, Exception {
        _stagerFrequency = new DKRMTimeSMS(hours, minutes);
    }

    // get the stager frequency
    public DKRMTimeSMS getStagerFrequency() {
        return (_stagerFrequency);
    }

    // get the number of hours in the stager frequency
    public int getStagerFrequencyHours() {
        return (_stagerFrequency.getHours());
    }

    // get the number of minutes in the stager frequency
    public int getStagerFrequencyMinutes() {
        return (_stagerFrequency.getMinutes());
    }

    // set the replicator frequency
    public void setReplicatorFrequency(DKRMTimeSMS rmTime) {
        _replicatorFrequency = rmTime;
    }

    // set the replicator frequency in hours and minutes
    public void setReplicatorFrequency(int hours, int minutes)
            throws DKException, Exception {
        _replicatorFrequency = new DKRMTimeSMS(hours, minutes);
    }

    // get the replicator frequency
    public DKRMTimeSMS getReplicatorFrequency() {
        return (_replicatorFrequency);
    }

    // get the number of hours in the replicator frequency
    public int getReplicatorFrequencyHours() {
        return (_replicatorFrequency.getHours());
    }

    // get the number of minutes in the replicator frequency
    public int getReplicatorFrequencyMinutes() {
        return (_replicatorFrequency.getMinutes());
    }

    // set the purger batch size
    public void setPurgerBatchSize(int purgerBatchSize) {
        _purgerBatchSize = purgerBatchSize;
    }

    // get the purger batch size
    public int getPurgerBatchSize() {
        return (_purgerBatchSize);
    }

    // set the stager batch size
    public void setStagerBatchSize(int stagerBatchSize) {
        _stagerBatchSize = stagerBatchSize;
    }

    // get the stager batch size
    public int getStagerBatchSize() {
        return (_stagerBatchSize);
    }

    // set the migrator batch size
    public void setMigratorBatchSize(int migratorBatchSize) {
        _migratorBatchSize = migratorBatchSize;
    }

    // get the migrator batch size
    public int getMigratorBatchSize() {
        return (_migratorBatchSize);
    }

    // check if every day scheduling is turned on for Migrator
    public boolean isMigratorInEverydaySchedule() {
        // Reports the stored flag only and does not recompute it, so it is false right after init.
        return (_dailyMig);
    }

    // check if every day scheduling is turned on for Replicator
    public boolean isReplicatorInEverydaySchedule() {
        return (_dailyRep);
    }

    // set every day schedule for Migrator
    public void setMigratorEverydaySchedule(DKRMScheduleSMS rmSchedule)
            throws DKException, Exception {
        // A null argument is ignored and leaves the flag unchanged. Otherwise the everyday
        // schedule takes the given times first and each weekday slot is then set from it, so all
        // seven end up equal and the flag can be set without rechecking.
        if (rmSchedule != null) {
            _migDailySchedule.setTimeSchedule(rmSchedule);
            for (int i = MON; i <= SUN; i++) {
                _migWeeklySchedule[i].setTimeSchedule(_migDailySchedule);
            }
            _dailyMig = true;
        }
    }

    // Get the every day schedule for Migrator
    public DKRMScheduleSMS getMigratorEverydaySchedule() {
        // When everyday scheduling is on, this hands back the live everyday object, so changes
        // through it alter this configuration; otherwise a new default schedule is returned. If
        // building that default throws, the trace is printed and the live object is returned after
        // all.
        DKRMScheduleSMS rmSchedule = _migDailySchedule;
        if (_dailyMig == false) {
            try {
                rmSchedule = new DKRMScheduleSMS();
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }
        return (rmSchedule);
    }

    // set weekly schedule for Migrator
    public void setMigratorWeeklySchedule(dkCollection dkCol)
            throws DKException, Exception {
        dkIterator dkIter = null;
        DKRMScheduleSMS migSchedule = null;
        // Each element is stored into the slot named by its own getDay, so elements may come in
        // any order, only the days present change, and a later element for a day overwrites an
        // earlier one. Days must be MON..SUN, the only filled slots.
        if (dkCol != null) {
            dkIter = dkCol.createIterator();
            while (dkIter.more()) {
                migSchedule = ((DKRMScheduleSMS) dkIter.next());
                _migWeeklySchedule[migSchedule.getDay()].setTimeSchedule(migSchedule);
            }
            // The flag is recomputed from all seven slots after merging, so a collection that
            // makes every day equal switches everyday scheduling on and one that breaks equality
            // switches it off; when on, the everyday schedule takes the last element iterated.
            _dailyMig = isMigratorEverydaySchedule();
            if (_dailyMig)
                _migDailySchedule.setTimeSchedule(migSchedule);
        }
        else {
            // A null collection is usage error 303, unlike the everyday setter, which ignores
            // null.
            throw new DKUsageError(DKMessage.getMessage(303), 303);
        }
    }

    // list weekly schedule(weekly or daily if everyday schedule is set)
    public dkCollection listMigratorWeeklySchedule()
            throws DKException, Exception {
        // With everyday scheduling on, seven new objects built from the everyday schedule are
        // returned, one per day; otherwise the stored weekday slots themselves are added in MON to
        // SUN order.
        dkCollection dkCol = new DKSequentialCollection();
        // if everyday schedule is set, then add all seven days entities
        if (_dailyMig) {
            for (int i = MON; i <= SUN; i++) {
                DKRMScheduleSMS ms = new DKRMScheduleSMS(i, _migDailySchedule);
                dkCol.addElement(ms);
            }
            return (dkCol);
        }

        for (int i = MON; i <= SUN; i++) {
            dkCol.addElement(_migWeeklySchedule[i]);
        }
        return (dkCol);
    }

    // set weekly migrator schedule
    private void setMigratorWeeklySchedule(DKRMScheduleSMS[] migSchedule)
            throws DKException, Exception {
        // Private overload used by the reply handler: slots 1..7 of the given array are applied
        // day by day and index 0 is ignored, then the flag is recomputed and, if all match, the
        // everyday schedule takes Monday's times (index 1).
        for (int i = MON; i <= SUN; i++) {
            _migWeeklySchedule[i].setTimeSchedule(migSchedule[i]);
        }
        _dailyMig = isMigratorEverydaySchedule();
        if (_dailyMig)
            _migDailySchedule.setTimeSchedule(migSchedule[1]);
    }

    // get weekly migrator schedule
    private DKRMScheduleSMS[] getMigratorWeeklySchedule() {
        // Returns the array itself, not a copy; retrieve adopts this array from the parsed object.
        return (_migWeeklySchedule);
    }

    // set weekly replicator schedule
    private void setReplicatorWeeklySchedule(DKRMScheduleSMS[] repSchedule)
            throws DKException, Exception {
        // Same steps as the migrator overload, applied to the replicator array, flag and everyday
        // schedule.
        for (int i = MON; i <= SUN; i++) {
            _repWeeklySchedule[i].setTimeSchedule(repSchedule[i]);
        }
        _dailyRep = isReplicatorEverydaySchedule();
        if (_dailyRep)
            _repDailySchedule.setTimeSchedule(repSchedule[1]);
    }

    // get weekly replicator schedule
    private DKRMScheduleSMS[] getReplicatorWeeklySchedule() {
        return (_repWeeklySchedule);
    }

    // set every day schedule for Replicator
    public void setReplicatorEverydaySchedule(DKRMScheduleSMS rmSchedule)
            throws DKException, Exception {
        // Same rule as the migrator version: null is ignored, otherwise the everyday schedule is
        // set first and then applied to each weekday slot, after which the flag is set.
        if (rmSchedule != null) {
            _repDailySchedule.setTimeSchedule(rmSchedule);
            for (int i = MON; i <= SUN; i++) {
                _repWeeklySchedule[i].setTimeSchedule(_repDailySchedule);
            }
            _dailyRep = true;
        }
    }

    // Get the every day schedule for Replicator
    public DKRMScheduleSMS getReplicatorEverydaySchedule() {
        // Same rule as getMigratorEverydaySchedule: the live object when the flag is on, a new
        // default otherwise.
        DKRMScheduleSMS rmSchedule = _repDailySchedule;
        if (_dailyRep == false) {
            try {
                rmSchedule = new DKRMScheduleSMS();
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }
        return (rmSchedule);
    }

    // set weekly schedule for Replicator
    public void setReplicatorWeeklySchedule(dkCollection dkCol)
            throws DKException, Exception {
        // Merges by each element's getDay, then recomputes _dailyRep and, when true, sets the
        // everyday schedule from the last element; a null collection raises usage error 303.
        dkIterator dkIter = null;
        DKRMScheduleSMS repSchedule = null;
        if (dkCol != null) {
            dkIter = dkCol.createIterator();
            while (dkIter.more()) {
                repSchedule = ((DKRMScheduleSMS) dkIter.next());
                _repWeeklySchedule[repSchedule.getDay()].setTimeSchedule(repSchedule);
            }
            _dailyRep = isReplicatorEverydaySchedule();
            if (_dailyRep)
                _repDailySchedule.setTimeSchedule(repSchedule);
        }
        else {
            throw new DKUsageError(DKMessage.getMessage(303), 303);
        }
    }

    // list weekly schedule(weekly or daily if everyday schedule is set)
    public dkCollection listReplicatorWeeklySchedule()
            throws DKException, Exception {
        // Same two paths as listMigratorWeeklySchedule, chosen by _dailyRep.
        dkCollection dkCol = new DKSequentialCollection();
        // if everyday schedule is set, then add all seven days entities
        if (_dailyRep) {
            for (int i = MON; i <= SUN; i++) {
                DKRMScheduleSMS ms = new DKRMScheduleSMS(i, _repDailySchedule);
                dkCol.addElement(ms);
            }
            return (dkCol);
        }

        for (int i = MON; i <= SUN; i++) {
            dkCol.addElement(_repWeeklySchedule[i]);
        }
        return (dkCol);
    }

    // check if every day scheduling is turned on for Migrator
    private boolean isMigratorEverydaySchedule() {
        // Compares TUE..SUN with Monday and stops at the first difference, so Monday is the
        // reference and seven equal days give true; the public isMigratorInEverydaySchedule
        // reports the stored flag instead of running this.
        boolean bEveryday = true;
        for (int i = TUE; i <= SUN; i++) {
            if (_migWeeklySchedule[i].isTimeScheduleSame(_migWeeklySchedule[MON]) == false) {
                bEveryday = false;
                break;
            }
        }
        return (bEveryday);
    }

    // check if every day scheduling is turned on for Replicator
    private boolean isReplicatorEverydaySchedule() {
        // Same Monday-based check for the replicator slots.
        boolean bEveryday = true;
        for (int i = TUE; i <= SUN; i++) {
            if (_repWeeklySchedule[i].isTimeScheduleSame(_repWeeklySchedule[MON]) == false) {
                bEveryday = false;
                break;
            }
        }
        return (bEveryday);
    }

    /**
     * Whole hours in a minute count, by integer division: 1439 gives 23.
     */
    private static int getHours(int totalMinutes) {
        return (totalMinutes/60);
    }

    /**
     * Minutes left after removing whole hours: hours 23 with total 1439 gives 59.
     */
    private static int getRemainedMinutes(int hours, int totalMinutes) {
        return (totalMinutes-(hours*60));
    }

    /**
     * Reverses the two above: (23, 59) gives 1439.
     */
    private static int getTotalMinutesInt(int hours, int minutes) {
        return (hours*60 + minutes);
    }

    /**
     * Decimal string of the total, used for schedule durations in orders: (1, 30) gives "90".
     */
    private static String getTotalMinutesString(int hours, int minutes) {
        return (new Integer(getTotalMinutesInt(hours, minutes)).toString());
    }

    /**
     * Same for a time object; used for the five cycles, so a stager cycle of 0 hours 15 minutes is
     * sent as "15".
     */
    private static String getTotalMinutesString(DKRMTimeSMS time) {
        return (new Integer(getTotalMinutesInt(time.getHours(), time.getMinutes())).toString());
    }

    /**
     * Builds the HHMM start time by zero-padding each part to two digits: (9, 5) gives "0905" and
     * (23, 59) gives "2359". Values of 100 or more are not trimmed and give a longer string, which
     * the reply parser would not split, since it reads only strings of exactly four characters.
     */
    private static String getHHMMFormat(int hours, int minutes) {
        String sHour = null;
        String sMinute = null;
        String sFull = null;
        if (hours==0 && minutes==0) {
            sFull = new String("0000");
        }
        else {
            if (hours < 10)
                sHour = (new StringBuffer("0").append(String.valueOf(hours))).toString();
            else
                sHour = String.valueOf(hours);

            if (minutes < 10)
                sMinute = (new StringBuffer("0").append(String.valueOf(minutes))).toString();
            else
                sMinute = String.valueOf(minutes);

            sFull = new StringBuffer(sHour).append(sMinute).toString();
        }
        return (sFull);
    }

    // add a configuration to the PSMS Server
    public void add() throws DKException, Exception {
        // Fails with error 5175 before anything is sent when the name is empty; the returned
        // collection is not used.
        request("create-entity");
    }

    // retrieve a configuration from the PSMS Server
    public void retrieve() throws DKException, Exception {
        // Sends a query with this object's name, or with no name element when it is empty, and
        // takes only the first config of the reply; a reply holding none leaves this object
        // untouched, because listObjs then returns null.
        dkCollection dkCol = null;
        dkIterator dkIter = null;
        DKRMConfigDefSMS config = null;
        dkCol = request("query-entity");
        if (dkCol != null) {
            if (dkCol.cardinality() > 0) {
                dkIter = dkCol.createIterator();
                if (dkIter.more()) {
                    config = (DKRMConfigDefSMS) dkIter.next();
                    // A nameless result blanks this object's name and copies nothing else.
                    if (config.getName() == null || config.getName().equals("")) {
                        setName("");
                    }
                    else {
                        setName(config.getName());
                        // Fields are copied one by one; cycles are rebuilt from the parsed hours
                        // and minutes rather than shared, but the weekly arrays below are adopted
                        // as they are, so this object then holds the parsed object's arrays.
                        _bActivated = config.isActivationEnabled();
                        _description = config.getDescription();
                        _libTimeout = config.getLibTimeout();
                        _clientTimeout = config.getClientTimeout();
                        _purgerTimeout = config.getPurgerTimeout();
                        _purgerFrequency = new DKRMTimeSMS(config.getPurgerFrequencyHours(),
                                                           config.getPurgerFrequencyMinutes());
                        _thresholdFrequency = new DKRMTimeSMS(config.getThresholdFrequencyHours(),
                                                              config.getThresholdFrequencyMinutes());
                        _migratorFrequency = new DKRMTimeSMS(config.getMigratorFrequencyHours(),
                                                             config.getMigratorFrequencyMinutes());
                        _stagerFrequency = new DKRMTimeSMS(config.getStagerFrequencyHours(),
                                                           config.getStagerFrequencyMinutes());
                        _replicatorFrequency = new DKRMTimeSMS(config.getReplicatorFrequencyHours(),
                                                               config.getReplicatorFrequencyMinutes());
                        _purgerBatchSize = config.getPurgerBatchSize();
                        _stagerBatchSize = config.getStagerBatchSize();
                        _migratorBatchSize = config.getMigratorBatchSize();
                        _migWeeklySchedule = config.getMigratorWeeklySchedule();
                        _repWeeklySchedule = config.getReplicatorWeeklySchedule();
                        // The flags are recomputed from the adopted arrays, and when true the
                        // everyday schedule takes Monday's (index 1) times so it matches the
                        // slots.
                        _dailyMig = config.isMigratorEverydaySchedule();
                        _dailyRep = config.isReplicatorEverydaySchedule();
                        if (_dailyMig)
                            _migDailySchedule.setTimeSchedule(_migWeeklySchedule[1]);
                        if (_dailyRep)
                            _repDailySchedule.setTimeSchedule(_repWeeklySchedule[1]);
                    }
                }
            }
        }
    }

    // update the configuration on the PSMS Server
    public void update() throws DKException, Exception {
        // Sends the full configuration as an update-entity order; like add, it needs a name.
        request("update-entity");
    }

    // delete the configuration from the PSMS Server
    public void del() throws DKException, Exception {
        // Delete orders carry only the name, which must be non-empty.
        request("delete-entity");
    }

    // generic request method, this might be called by either
    // add(), retrieve(), update(), or del() method
    private dkCollection request(String requestType)
            throws DKException, Exception {
        dkCollection dkCol = null;

        // add, update and delete need the configuration name to be set
        if (requestType.equalsIgnoreCase("create-entity")
                || requestType.equalsIgnoreCase("update-entity")
                || requestType.equalsIgnoreCase("delete-entity")) {
            // Only create, update and delete require a name; a query may be sent without one.
            String sName = getName();
            if (sName== null || sName.length() <= 0)
                throw new DKException(DKMessageICM.getMessage(5175), 5175);
        }

        // The store must be a DKRMStoreSMS or the cast fails; the request text is kept in
        // _xmlRequest for the resend below. genXMLRequest returns null for order types it does not
        // know, though only the four callers above reach here.
        _xmlRequest = genXMLRequest(requestType);
        _xmlResponse = ((DKRMStoreSMS)getRMStore()).send(requestType, _xmlRequest);
        try {
            // Parse errors and non-zero return codes come out of parseXMLResponse as exceptions;
            // only error 5165, which it raises for return code 9753, leads to a retry.
            dkCol = parseXMLResponse(_xmlResponse);
            return (dkCol);
        }
        catch (DKException dke) {
            // the logon token expired: log on again and resend once
            if (dke.getErrorId() == 5165) {
                ((DKRMStoreSMS)getRMStore()).relogon();
                // Exactly one retry: the same request text is sent again after relogon, and any
                // failure of this second parse, including another 5165, propagates to the caller.
                _xmlResponse = ((DKRMStoreSMS)getRMStore()).send(requestType, _xmlRequest);
                dkCol = parseXMLResponse(_xmlResponse);
                return (dkCol);
            }
            else {
                throw dke;
            }
        }
    }

    // generate the xml request
    String genXMLRequest(String requestType) {
        // Builds the order by string concatenation: an XML declaration, then icmrm holding an
        // order element with the request type and an sms/config block. The name passes through
        // DKRMStoreSMS.encode before it is placed in any element.
        String sOrder = requestType;
        String sName = DKRMStoreSMS.encode(getName());
        StringBuffer sb = new StringBuffer("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n");
        sb.append(PSMSUtil.xmlBegTag("", "icmrm"));
        sb.append(PSMSUtil.xmlTagVal("  ", "order", sOrder));
        sb.append(PSMSUtil.xmlBegTag("  ", "sms"));
        sb.append(PSMSUtil.xmlBegTag("    ", "config"));
        // Create and update carry every field: timeouts times 1000, cycles and durations as total
        // minutes, start times as HHMM. A Monday migrator slot starting 22:30 for 1 hour 30
        // minutes gives mig-start-monday 2230 and mig-mon-minutes 90. The handler reads back these
        // same element names, so a rename must be made on both sides.
        if (requestType.equalsIgnoreCase("create-entity") ||
                requestType.equalsIgnoreCase("update-entity")) {
            sb.append(PSMSUtil.xmlTagVal("      ", "name", sName));
            sb.append(PSMSUtil.xmlTagVal("      ", "active", _bActivated?"Y":"N"));
            sb.append(PSMSUtil.xmlTagVal("      ", "description", DKRMStoreSMS.encode(_description)));
            sb.append(PSMSUtil.xmlTagVal("      ", "lib-timeout", (_libTimeout*1000)));
            sb.append(PSMSUtil.xmlTagVal("      ", "client-timeout", (_clientTimeout*1000)));
            sb.append(PSMSUtil.xmlTagVal("      ", "purger-timeout", (_purgerTimeout*1000)));
            sb.append(PSMSUtil.xmlTagVal("      ", "purger-cycle", getTotalMinutesString(_purgerFrequency)));
            sb.append(PSMSUtil.xmlTagVal("      ", "migrator-cycle", getTotalMinutesString(_migratorFrequency)));
            sb.append(PSMSUtil.xmlTagVal("      ", "migrator-thresh-cycle", getTotalMinutesString(_thresholdFrequency)));
            sb.append(PSMSUtil.xmlTagVal("      ", "stager-cycle", getTotalMinutesString(_stagerFrequency)));
            sb.append(PSMSUtil.xmlTagVal("      ", "replicate-cycle", getTotalMinutesString(_replicatorFrequency)));
            sb.append(PSMSUtil.xmlTagVal("      ", "purger-batch-size", _purgerBatchSize));
            sb.append(PSMSUtil.xmlTagVal("      ", "stager-batch-size", _stagerBatchSize));
            sb.append(PSMSUtil.xmlTagVal("      ", "migrator-batch-size", _migratorBatchSize));
            // Weekly slots are written MON to SUN, each as a start element followed by its
            // duration element; only slots 1..7 are read, so the empty slot 0 plays no part.
            sb.append(PSMSUtil.xmlTagVal("      ", "mig-start-monday", getHHMMFormat(_migWeeklySchedule[MON].getStartHours(), _migWeeklySchedule[MON].getStartMinutes())));
            sb.append(PSMSUtil.xmlTagVal("      ", "mig-mon-minutes", getTotalMinutesString(_migWeeklySchedule[MON].getDurationHours(), _migWeeklySchedule[MON].getDurationMinutes())));
            sb.append(PSMSUtil.xmlTagVal("      ", "mig-start-tuesday", getHHMMFormat(_migWeeklySchedule[TUE].getStartHours(), _migWeeklySchedule[TUE].getStartMinutes())));
            sb.append(PSMSUtil.xmlTagVal("      ", "mig-tue-minutes", getTotalMinutesString(_migWeeklySchedule[TUE].getDurationHours(), _migWeeklySchedule[TUE].getDurationMinutes())));
            sb.append(PSMSUtil.xmlTagVal("      ", "mig-start-wednesday", getHHMMFormat(_migWeeklySchedule[WED].getStartHours(), _migWeeklySchedule[WED].getStartMinutes())));
            sb.append(PSMSUtil.xmlTagVal("      ", "mig-wed-minutes", getTotalMinutesString(_migWeeklySchedule[WED].getDurationHours(), _migWeeklySchedule[WED].getDurationMinutes())));
            sb.append(PSMSUtil.xmlTagVal("      ", "mig-start-thursday", getHHMMFormat(_migWeeklySchedule[THU].getStartHours(), _migWeeklySchedule[THU].getStartMinutes())));
            sb.append(PSMSUtil.xmlTagVal("      ", "mig-thu-minutes", getTotalMinutesString(_migWeeklySchedule[THU].getDurationHours(), _migWeeklySchedule[THU].getDurationMinutes())));
            sb.append(PSMSUtil.xmlTagVal("      ", "mig-start-friday", getHHMMFormat(_migWeeklySchedule[FRI].getStartHours(), _migWeeklySchedule[FRI].getStartMinutes())));
            sb.append(PSMSUtil.xmlTagVal("      ", "mig-fri-minutes", getTotalMinutesString(_migWeeklySchedule[FRI].getDurationHours(), _migWeeklySchedule[FRI].getDurationMinutes())));
            sb.append(PSMSUtil.xmlTagVal("      ", "mig-start-saturday", getHHMMFormat(_migWeeklySchedule[SAT].getStartHours(), _migWeeklySchedule[SAT].getStartMinutes())));
            sb.append(PSMSUtil.xmlTagVal("      ", "mig-sat-minutes", getTotalMinutesString(_migWeeklySchedule[SAT].getDurationHours(), _migWeeklySchedule[SAT].getDurationMinutes())));
            sb.append(PSMSUtil.xmlTagVal("      ", "mig-start-sunday", getHHMMFormat(_migWeeklySchedule[SUN].getStartHours(), _migWeeklySchedule[SUN].getStartMinutes())));
            sb.append(PSMSUtil.xmlTagVal("      ", "mig-sun-minutes", getTotalMinutesString(_migWeeklySchedule[SUN].getDurationHours(), _migWeeklySchedule[SUN].getDurationMinutes())));
            // Replicator slots follow the same start-then-minutes pattern as the migrator ones
            // above.
            sb.append(PSMSUtil.xmlTagVal("      ", "rep-start-monday", getHHMMFormat(_repWeeklySchedule[MON].getStartHours(), _repWeeklySchedule[MON].getStartMinutes())));
            sb.append(PSMSUtil.xmlTagVal("      ", "rep-mon-minutes", getTotalMinutesString(_repWeeklySchedule[MON].getDurationHours(), _repWeeklySchedule[MON].getDurationMinutes())));
            sb.append(PSMSUtil.xmlTagVal("      ", "rep-start-tuesday", getHHMMFormat(_repWeeklySchedule[TUE].getStartHours(), _repWeeklySchedule[TUE].getStartMinutes())));
            sb.append(PSMSUtil.xmlTagVal("      ", "rep-tue-minutes", getTotalMinutesString(_repWeeklySchedule[TUE].getDurationHours(), _repWeeklySchedule[TUE].getDurationMinutes())));
            sb.append(PSMSUtil.xmlTagVal("      ", "rep-start-wednesday", getHHMMFormat(_repWeeklySchedule[WED].getStartHours(), _repWeeklySchedule[WED].getStartMinutes())));
            sb.append(PSMSUtil.xmlTagVal("      ", "rep-wed-minutes", getTotalMinutesString(_repWeeklySchedule[WED].getDurationHours(), _repWeeklySchedule[WED].getDurationMinutes())));
            sb.append(PSMSUtil.xmlTagVal("      ", "rep-start-thursday", getHHMMFormat(_repWeeklySchedule[THU].getStartHours(), _repWeeklySchedule[THU].getStartMinutes())));
            sb.append(PSMSUtil.xmlTagVal("      ", "rep-thu-minutes", getTotalMinutesString(_repWeeklySchedule[THU].getDurationHours(), _repWeeklySchedule[THU].getDurationMinutes())));
            sb.append(PSMSUtil.xmlTagVal("      ", "rep-start-friday", getHHMMFormat(_repWeeklySchedule[FRI].getStartHours(), _repWeeklySchedule[FRI].getStartMinutes())));
            sb.append(PSMSUtil.xmlTagVal("      ", "rep-fri-minutes", getTotalMinutesString(_repWeeklySchedule[FRI].getDurationHours(), _repWeeklySchedule[FRI].getDurationMinutes())));
            sb.append(PSMSUtil.xmlTagVal("      ", "rep-start-saturday", getHHMMFormat(_repWeeklySchedule[SAT].getStartHours(), _repWeeklySchedule[SAT].getStartMinutes())));
            sb.append(PSMSUtil.xmlTagVal("      ", "rep-sat-minutes", getTotalMinutesString(_repWeeklySchedule[SAT].getDurationHours(), _repWeeklySchedule[SAT].getDurationMinutes())));
            sb.append(PSMSUtil.xmlTagVal("      ", "rep-start-sunday", getHHMMFormat(_repWeeklySchedule[SUN].getStartHours(), _repWeeklySchedule[SUN].getStartMinutes())));
            sb.append(PSMSUtil.xmlTagVal("      ", "rep-sun-minutes", getTotalMinutesString(_repWeeklySchedule[SUN].getDurationHours(), _repWeeklySchedule[SUN].getDurationMinutes())));
        }
        else if (requestType.equalsIgnoreCase("query-entity")) {
            // A query includes the name element only when the encoded name is non-empty.
            if (sName.length() > 0)
                sb.append(PSMSUtil.xmlTagVal("      ", "name", sName));
        }
        else if (requestType.equalsIgnoreCase("delete-entity")) {
            sb.append(PSMSUtil.xmlTagVal("      ", "name", sName));
        }
        else {
            // Unknown order types produce no document: the method returns null rather than a
            // partial string.
            sb = null;
        }
        if (sb != null) {
            // Closing tags are added last, in reverse nesting order.
            sb.append(PSMSUtil.xmlEndTag("    ", "config"));
            sb.append(PSMSUtil.xmlEndTag("  ", "sms"));
            sb.append(PSMSUtil.xmlEndTag("", "icmrm"));
            return (sb.toString());
        }
        else
            return null;
    }

    // parse the XML response to get list of DKRMConfigDefSMS objects;
    // the response is read as UTF-8
    dkCollection parseXMLResponse(String xmlResponse)
            throws DKException, Exception {
        dkCollection dkCol = null;
        InputSource xmlInputSource = null;
        ByteArrayInputStream xmlInputStream = null;
        int rc = 0;
        DKLogMessageInserts dkLogInsert = null;
        try {
            // The reply is turned into UTF-8 bytes so the parser reads the characters the string
            // holds; closing a ByteArrayInputStream has no effect, so the stream is still readable
            // when parse runs.
            xmlInputStream = new ByteArrayInputStream(xmlResponse.getBytes("UTF-8"));
            xmlInputSource = new InputSource(xmlInputStream);
            xmlInputStream.close();
            // The handler in _dh gathers its state during this call; its startDocument resets the
            // config list and schedule slots at the start of each parse.
            _parser.parse(xmlInputSource);
        }
        catch (SAXParseException e) {
             // Only SAX parse errors become usage error 551, with the parser message and location
             // appended; a SAXException thrown from the handler, such as one wrapping a bad
             // number, passes out unchanged.
             throw new DKUsageError(new StringBuffer(DKMessage.getMessage(551))
                     .append(e.getMessage())
                     .append(PSMSUtil.getLocationString(e)).toString(), 551);
        }
        // Return code 9753 becomes DKException 5165, which request answers with one relogon and
        // resend; any other non-zero code becomes usage error 5162 carrying the reply's return
        // message as a log insert. Zero goes on to build the result.
        rc = ((XMLContentHandler)_dh).getReturnCode();
        if (rc == 9753)
            throw new DKException(DKMessageICM.getMessage(5165), 5165);
        else if (rc != 0) {
            dkLogInsert = new DKLogMessageInserts();
            dkLogInsert.insert(((XMLContentHandler)_dh).getReturnMsg());
            throw new DKUsageError(DKMessageICM.getMessage(5162), 5162, dkLogInsert);
        }
        // Collects the parsed objects, each bound to this object's store; the result is null when
        // the reply held no config element.
        dkCol = ((XMLContentHandler)_dh).listObjs(getRMStore());
        return (dkCol);
    }

    /**
     *  Content handler that collects DKRMConfigDefSMS objects
     *  from the XML response.
     */
    static class XMLContentHandler extends DefaultHandler {

        // an integer that represents a return code
        int returnCode = 0;
        // a string that represents a return code message
        String returnMsg = "";
        // a vector of DKRMConfigDefSMS objects
        Vector vecObjs = null;

        /**
         * Name of the most recently started element; endElement uses it, not the ending tag's
         * name, to decide which field the collected text belongs to, then clears it.
         */
        String element = "";
        /**
         * Text of the current element, recreated at every start tag and extended by characters,
         * which may deliver one value in several pieces.
         */
        StringBuffer sb;
        // start to define containers for each generating DKRMConfigDefSMS object attributes
        String name = "";
        /**
         * These holders keep their values across config elements in one reply and across parses,
         * so a config element lacking a field takes the value last parsed, or the initial value if
         * none was.
         */
        String active = "";
        String description = "";
        int libTimeout, clientTimeout, purgerTimeout;
        DKRMTimeSMS purgerFrequency, migratorFrequency, thresholdFrequency, stagerFrequency, replicatorFrequency;
        int purgerBatchSize, stagerBatchSize, migratorBatchSize;
        /**
         * Handler-side weekly slots, refilled with new day-stamped schedules at each
         * startDocument; endElement hands the whole array to each config object it builds.
         */
        DKRMScheduleSMS[] migWeeklySchedule = new DKRMScheduleSMS[ALL_DAYS];
        DKRMScheduleSMS[] repWeeklySchedule = new DKRMScheduleSMS[ALL_DAYS];
        // end of defining containers
        // a DKRMConfigDefSMS object
        DKRMConfigDefSMS configObj = null;

        // callback when SAX parser starts parsing XML
        public void startDocument() throws SAXException {
            // Resets the result list and gives each of slots 1..7 a new schedule stamped with its
            // day; slot 0 stays null, matching the outer arrays. Any failure is rethrown as
            // SAXException, which ends the parse.
            int i;
            vecObjs = new Vector();
            try {
                for (i=MON; i <= SUN; i++) {
                    migWeeklySchedule[i] = new DKRMScheduleSMS();
                    migWeeklySchedule[i].setDay(i);
                    repWeeklySchedule[i] = new DKRMScheduleSMS();
                    repWeeklySchedule[i].setDay(i);
                }
            }
            catch (Exception e) {
                throw new SAXException(e.getMessage());
            }
        }

        // callback when SAX parser sees a start XML tag
        public void startElement(String namespaceURI, String lName, // local name
                                 String qName, // qualified name
                                 Attributes attrs) throws SAXException {
            // set the cur_element to this new tag
            element = lName;
            // A fresh buffer per start tag means an enclosing element collects only text after its
            // last child; that text is never used, because element is cleared at each end tag.
            sb = new StringBuffer(256);
            // Each config start tag creates a new object through the no-argument constructor,
            // which runs init and builds its own parser; the collected values are applied at the
            // matching end tag.
            if (element.equalsIgnoreCase("config")) {
                try {
                    configObj = new DKRMConfigDefSMS();
                }
                catch (Exception e) {
                    throw new SAXException(e.getMessage());
                }
            }
        }

        // callback when a non-tag string is seen by the SAX parser
        public void characters(char[] chars, int offset, int len) throws SAXException {
            // Appends rather than assigns, since SAX may split one text value across several
            // calls.
            sb.append(new String(chars, offset, len));
        }

        /**
         * Start times are expected as four digits HHMM: "0930" splits into hours 9 and minutes 30.
         * Any other length leaves both at 0, so an empty element means 00:00; non-digit text
         * throws NumberFormatException, which endElement turns into SAXException.
         */
        private void setMigScheduleStartTime(int day, String xmlStartTime)
                throws DKException, Exception {
            String sHour = "";
            String sMinute = "";
            int hours = 0;
            int minutes = 0;
            if (xmlStartTime.length() == 4) {
                sMinute = xmlStartTime.substring(2);
                sHour = xmlStartTime.substring(0,2);
                minutes = Integer.parseInt(sMinute);
                hours = Integer.parseInt(sHour);
            }
            migWeeklySchedule[day].setStartTime(hours, minutes);
        }

        /**
         * Durations arrive as total minutes and are split into hours and remainder: "90" becomes 1
         * hour 30 minutes and "1439" becomes 23 hours 59 minutes. Non-numeric text throws
         * NumberFormatException.
         */
        private void setMigScheduleDuration(int day, String xmlDuration)
                throws DKException, Exception {
            int iDuration = new Integer(xmlDuration).intValue();
            int hours = getHours(iDuration);
            migWeeklySchedule[day].setDuration(hours, getRemainedMinutes(hours, iDuration));
        }

        /**
         * Same HHMM split as the migrator version, applied to the replicator slot for that day.
         */
        private void setRepScheduleStartTime(int day, String xmlStartTime)
                throws DKException, Exception {
            String sHour = "";
            String sMinute = "";
            int hours = 0;
            int minutes = 0;
            if (xmlStartTime.length() == 4) {
                sMinute = xmlStartTime.substring(2);
                sHour = xmlStartTime.substring(0,2);
                minutes = Integer.parseInt(sMinute);
                hours = Integer.parseInt(sHour);
            }
            repWeeklySchedule[day].setStartTime(hours, minutes);
        }

        /**
         * Same minute split as the migrator version, applied to the replicator slot for that day.
         */
        private void setRepScheduleDuration(int day, String xmlDuration)
                throws DKException, Exception {
            int iDuration = new Integer(xmlDuration).intValue();
            int hours = getHours(iDuration);
            repWeeklySchedule[day].setDuration(hours, getRemainedMinutes(hours, iDuration));
        }


        // callback when SAX parser see a end XML tag
        public void endElement(String namespaceURI, String lName, // local name
                               String qName) throws SAXException {
            // Any exception in here, such as a non-numeric return code, is rethrown as
            // SAXException and ends the parse.
            try {
                // Only this test uses the ending tag's own name. When config closes, every value
                // collected so far goes to the object made at its start tag, the private
                // weekly-schedule overloads apply the handler's slot times through
                // setTimeSchedule, and the object joins the result list.
                if (lName.equalsIgnoreCase("config")) {
                    configObj.setName(name);
                    // Only the text Y, in either case, activates; any other text, including an
                    // empty one, leaves the object inactive.
                    if (active.equalsIgnoreCase("Y"))
                        configObj.setActivation(true);
                    else
                        configObj.setActivation(false);

                    configObj.setDescription(description);
                    configObj.setLibTimeout(libTimeout);
                    configObj.setClientTimeout(clientTimeout);
                    configObj.setPurgerTimeout(purgerTimeout);
                    configObj.setPurgerFrequency(purgerFrequency);
                    configObj.setMigratorFrequency(migratorFrequency);
                    configObj.setThresholdFrequency(thresholdFrequency);
                    configObj.setStagerFrequency(stagerFrequency);
                    configObj.setReplicatorFrequency(replicatorFrequency);
                    configObj.setPurgerBatchSize(purgerBatchSize);
                    configObj.setStagerBatchSize(stagerBatchSize);
                    configObj.setMigratorBatchSize(migratorBatchSize);
                    try {
                        configObj.setMigratorWeeklySchedule(migWeeklySchedule);
                        configObj.setReplicatorWeeklySchedule(repWeeklySchedule);
                    }
                    catch (Exception e) {
                        throw new SAXException(e.getMessage());
                    }
                    vecObjs.add(configObj);
                }
                else if (element.equalsIgnoreCase("returncode"))
                    returnCode = (new Integer(sb.toString())).intValue();
                else if (element.equalsIgnoreCase("returnmsg"))
                    returnMsg = sb.toString();
                else if (element.equalsIgnoreCase("name"))
                    name = sb.toString();
                else if (element.equalsIgnoreCase("active"))
                    active = sb.toString();
                else if (element.equalsIgnoreCase("description"))
                    description = sb.toString();
                else if (element.equalsIgnoreCase("lib-timeout")) {
                    // Dividing by 1000 returns to the unit the setters use: 600000 becomes 600,
                    // and 1999 becomes 1 since integer division truncates.
                    libTimeout = (new Integer(sb.toString())).intValue();
                    libTimeout = libTimeout / 1000;
                }
                else if (element.equalsIgnoreCase("client-timeout")) {
                    clientTimeout = (new Integer(sb.toString())).intValue();
                    clientTimeout = clientTimeout / 1000;
                }
                else if (element.equalsIgnoreCase("purger-timeout")) {
                    purgerTimeout = (new Integer(sb.toString())).intValue();
                    purgerTimeout = purgerTimeout / 1000;
                }
                else if (element.equalsIgnoreCase("purger-cycle")) {
                    // Cycles arrive as total minutes and go to the one-argument DKRMTimeSMS
                    // constructor, unlike the hours/minutes pair the setters use.
                    purgerFrequency = new DKRMTimeSMS((new Integer(sb.toString())).intValue());
                }
                else if (element.equalsIgnoreCase("migrator-cycle")) {
                    migratorFrequency = new DKRMTimeSMS((new Integer(sb.toString())).intValue());
                }
                else if (element.equalsIgnoreCase("migrator-thresh-cycle")) {
                    thresholdFrequency = new DKRMTimeSMS((new Integer(sb.toString())).intValue());
                }
                else if (element.equalsIgnoreCase("stager-cycle")) {
                    stagerFrequency = new DKRMTimeSMS((new Integer(sb.toString())).intValue());
                }
                else if (element.equalsIgnoreCase("replicate-cycle")) {
                    replicatorFrequency = new DKRMTimeSMS((new Integer(sb.toString())).intValue());
                }
                else if (element.equalsIgnoreCase("purger-batch-size")) {
                    // Batch sizes are stored as sent, with no scaling.
                    purgerBatchSize = (new Integer(sb.toString())).intValue();
                }
                else if (element.equalsIgnoreCase("stager-batch-size")) {
                    stagerBatchSize = (new Integer(sb.toString())).intValue();
                }
                else if (element.equalsIgnoreCase("migrator-batch-size")) {
                    migratorBatchSize = (new Integer(sb.toString())).intValue();
                }
                else if (element.equalsIgnoreCase("mig-start-monday")) {
                    // Each weekday start or minutes element writes into the matching slot of the
                    // handler's arrays; a day missing from a config element keeps whatever its
                    // slot last held in this parse.
                    setMigScheduleStartTime(MON, sb.toString());
                }
                else if (element.equalsIgnoreCase("mig-mon-minutes")) {
                    setMigScheduleDuration(MON, sb.toString());
                }
                else if (element.equalsIgnoreCase("mig-start-tuesday")) {
                    setMigScheduleStartTime(TUE, sb.toString());
                }
                else if (element.equalsIgnoreCase("mig-tue-minutes")) {
                    setMigScheduleDuration(TUE, sb.toString());
                }
                else if (element.equalsIgnoreCase("mig-start-wednesday")) {
                    setMigScheduleStartTime(WED, sb.toString());
                }
                else if (element.equalsIgnoreCase("mig-wed-minutes")) {
                    setMigScheduleDuration(WED, sb.toString());
                }
                else if (element.equalsIgnoreCase("mig-start-thursday")) {
                    setMigScheduleStartTime(THU, sb.toString());
                }
                else if (element.equalsIgnoreCase("mig-thu-minutes")) {
                    setMigScheduleDuration(THU, sb.toString());
                }
                else if (element.equalsIgnoreCase("mig-start-friday")) {
                    setMigScheduleStartTime(FRI, sb.toString());
                }
                else if (element.equalsIgnoreCase("mig-fri-minutes")) {
                    setMigScheduleDuration(FRI, sb.toString());
                }
                else if (element.equalsIgnoreCase("mig-start-saturday")) {
                    setMigScheduleStartTime(SAT, sb.toString());
                }
                else if (element.equalsIgnoreCase("mig-sat-minutes")) {
                    setMigScheduleDuration(SAT, sb.toString());
                }
                else if (element.equalsIgnoreCase("mig-start-sunday")) {
                    setMigScheduleStartTime(SUN, sb.toString());
                }
                else if (element.equalsIgnoreCase("mig-sun-minutes")) {
                    setMigScheduleDuration(SUN, sb.toString());
                }
                else if (element.equalsIgnoreCase("rep-start-monday")) {
                    // Replicator elements mirror the migrator ones above, day for day.
                    setRepScheduleStartTime(MON, sb.toString());
                }
                else if (element.equalsIgnoreCase("rep-mon-minutes")) {
                    setRepScheduleDuration(MON, sb.toString());
                }
                else if (element.equalsIgnoreCase("rep-start-tuesday")) {
                    setRepScheduleStartTime(TUE, sb.toString());
                }
                else if (element.equalsIgnoreCase("rep-tue-minutes")) {
                    setRepScheduleDuration(TUE, sb.toString());
                }
                else if (element.equalsIgnoreCase("rep-start-wednesday")) {
                    setRepScheduleStartTime(WED, sb.toString());
                }
                else if (element.equalsIgnoreCase("rep-wed-minutes")) {
                    setRepScheduleDuration(WED, sb.toString());
                }
                else if (element.equalsIgnoreCase("rep-start-thursday")) {
                    setRepScheduleStartTime(THU, sb.toString());
                }
                else if (element.equalsIgnoreCase("rep-thu-minutes")) {
                    setRepScheduleDuration(THU, sb.toString());
                }
                else if (element.equalsIgnoreCase("rep-start-friday")) {
                    setRepScheduleStartTime(FRI, sb.toString());
                }
                else if (element.equalsIgnoreCase("rep-fri-minutes")) {
                    setRepScheduleDuration(FRI, sb.toString());
                }
                else if (element.equalsIgnoreCase("rep-start-saturday")) {
                    setRepScheduleStartTime(SAT, sb.toString());
                }
                else if (element.equalsIgnoreCase("rep-sat-minutes")) {
                    setRepScheduleDuration(SAT, sb.toString());
                }
                else if (element.equalsIgnoreCase("rep-start-sunday")) {
                    setRepScheduleStartTime(SUN, sb.toString());
                }
                else if (element.equalsIgnoreCase("rep-sun-minutes")) {
                    setRepScheduleDuration(SUN, sb.toString());
                }
                // Clearing the current element keeps the end tag of an enclosing element from
                // reapplying the last child's text to that child's field.
                element = "";
            }
            catch (Exception e) {
                throw new SAXException(e.getMessage());
            }
        }

        // get the return code
        public int getReturnCode() {
            // Holds the last parsed returncode value; startDocument leaves it untouched.
            return (returnCode);
        }

        // get the return message
        public String getReturnMsg() {
            // Used by parseXMLResponse only as the log insert for error 5162.
            return (returnMsg);
        }

        // this list method returns a collection of DKRMConfigDefSMS objects
        public dkCollection listObjs(dkRMStore iRMStore)
                throws DKException, Exception {
            // Returns null, not an empty collection, when no config element was parsed; otherwise
            // each parsed object is bound to the given store, so later requests on it go through
            // that store, and is added in reply order.
            dkCollection dkCol = null;
            DKRMConfigDefSMS configObj = null;
            int i = 0;
            int vecSize = vecObjs.size();
            if (vecSize > 0) {
                dkCol = new DKSequentialCollection();
                for (i = 0; i < vecSize; i++) {
                    configObj = (DKRMConfigDefSMS) vecObjs.elementAt(i);
                    configObj.setRMStore(iRMStore);
                    dkCol.addElement(vecObjs.elementAt(i));
                }
            }
            return(dkCol);
        }
    }


}
