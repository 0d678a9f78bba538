/*
 * Decides whether a resource manager component, the migrator or the replicator, is inside its
 * configured run window. inCycle loads the active RMCNTL row into a start time (an HHMM string)
 * and a duration in minutes for each weekday. It picks one day's pair with setScheduleInfo and
 * turns it into absolute start and end milliseconds. It checks today's window first and then
 * yesterday's, so a window that crosses midnight still counts. The helpers pass results through
 * shared fields (the selected day's values, the last computed begin and end times, one date
 * formatter), so each step relies on the fields the previous step set.
 */
package com.ibm.mm.icmrm.process;

import com.ibm.mm.icmrm.ICMRMConstant;
import com.ibm.mm.icmrm.ICMRMDBManager;
import com.ibm.mm.icmrm.util.ICMRMCategory;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

class RMSchedule implements ICMRMConstant {
	static final String copyright =
		"Licensed Materials-Property of Acme \n"
			+ "Acme Content Manager for Multiplatforms V8.1  (program number 5724-B19) \n"
			+ "(c ) Copyright Acme Ltd. 1994, 2002. All Rights Reserved. \n"
			+ "US Government Users Restricted Rights - \n"
			+ "Use, duplication or disclosure restricted by GSA ADP Schedule \n"
			+ "Contract with Acme Ltd.\n";
	private static final ICMRMCategory log =
		(ICMRMCategory) ICMRMCategory.getInstance(RMSchedule.class.getName());
		
	private ICMRMDBManager dbMgr = null;
	Date currentDate = null;
	SimpleDateFormat sdf = new SimpleDateFormat();
	/**
	 * Connection, statement and result set are held only for the length of one getScheduleInfo
	 * call, which closes them in its finally block.
	 */
	Connection con = null;
	Statement stmt = null;
	ResultSet rs = null;
	/**
	 * Set by inCycle, and chooses which column set getScheduleInfo copies; any name other than
	 * MIGRATOR or REPLICATOR (case ignored) leaves the day fields unchanged.
	 */
	String RMComponent = "";
	
	/**
	 * Start time as an HHMM string and run length in minutes for each weekday of the selected
	 * component; empty and 0 remain until a row has been read.
	 */
	String ctl_CompStartMon = "";
	int ctl_CompMonMins = 0;
	String ctl_CompStartTue = "";
	int ctl_CompTuesMins = 0;
	String ctl_CompStartWed = "";
	int ctl_CompWedMins = 0;
	String ctl_CompStartThurs = "";
	int ctl_CompThursMins = 0;
	String ctl_CompStartFri = "";
	int ctl_CompFriMins = 0;
	String ctl_CompStartSat = "";
	int ctl_CompSatMins = 0;
	String ctl_CompStartSun = "";
	int ctl_CompSunMins = 0;

	int yesterday = 0;
	int nextday = 0;
	
	/**
	 * Start and length of whichever day setScheduleInfo selected last.
	 */
	String cycStartHrs = "";
	int cycTimeMin = 0;

	/**
	 * Written by getTimeToCycleStart; inCycle reads endTimeMillis right after that call.
	 */
	long curTimeMillis = 0L;
	long beginTimeMillis = 0L;
	long endTimeMillis = 0L;
	long timeUntilCycStart = 0L;

	/**
	 * Created once at construction and never reset, so getToday and the yesterday and next-day
	 * helpers report the weekday on which this object was built.
	 */
	GregorianCalendar today = new GregorianCalendar();
	
	public RMSchedule(ICMRMDBManager dbMgr) {
		this.dbMgr = dbMgr;

		log.trace("RMSchedule: Initializing and setting up data");

	}

	/**
	 * Reads the active RMCNTL configuration and copies the seven day pairs for RMComponent, using
	 * the dbMgr argument rather than the field. Failures inside the try are only logged; a close
	 * in finally can still throw, and disconnect runs only when this call opened the connection.
	 */
	public void getScheduleInfo(ICMRMDBManager dbMgr) throws Exception {
		log.trace("RMSchedule: getScheduleInfo");
		boolean releaseCon = false;
		try {
			//create connection
			con = null;
			if (con == null) {
				log.debug("RMSchedule: Connecting to database");
				con = dbMgr.connectRM();
				releaseCon = true;
			}

			if (con != null) {

				log.debug("RMSchedule: Connected to database");
				stmt = con.createStatement();

				String rmcntlsql =
					" SELECT CTL_PURGERCYCLE, CTL_MIGRATORCYCLE, CTL_STAGERCYCLE, "
						+ "CTL_STAGEBATCHSIZE, CTL_MIGRABATCHSIZE, CTL_MIGSTARTMON, CTL_MIGMONMINS, "
						+ "CTL_MIGSTARTTUE, CTL_MIGTUESMINS, "
						+ "CTL_MIGSTARTWED, CTL_MIGWEDMINS, "
						+ "CTL_MIGSTARTTHURS, CTL_MIGTHURSMINS, CTL_MIGSTARTFRI, CTL_MIGFRIMINS, "
						+ "CTL_MIGSTARTSAT, CTL_MIGSATMINS, CTL_MIGSTARTSUN, CTL_MIGSUNMINS, "
						+ "CTL_REPSTARTMON, CTL_REPMONMINS, CTL_REPSTARTTUE, CTL_REPTUESMINS, "
						+ "CTL_REPSTARTWED, CTL_REPWEDMINS, CTL_REPSTARTTHURS, CTL_REPTHURSMINS, "
						+ "CTL_REPSTARTFRI, CTL_REPFRIMINS, CTL_REPSTARTSAT, CTL_REPSATMINS, "
						+ "CTL_REPSTARTSUN, CTL_REPSUNMINS  "
						+ "FROM RMCNTL    WHERE((CTL_CONFIGACTIVE='Y'))";

				//Execute the Query and get the data 
				log.debug("RMSchedule: rmcntlsql = " + rmcntlsql);

				rs = stmt.executeQuery(rmcntlsql);

				// Only the first row is used; when there is no row, every day field keeps its
				// earlier value.
				if (rs.next()) {

					if (RMComponent.equalsIgnoreCase("MIGRATOR")) {
						ctl_CompStartMon = rs.getString("CTL_MIGSTARTMON");
						ctl_CompMonMins = rs.getInt("CTL_MIGMONMINS");
						ctl_CompStartTue = rs.getString("CTL_MIGSTARTTUE");
						ctl_CompTuesMins = rs.getInt("CTL_MIGTUESMINS");
						ctl_CompStartWed = rs.getString("CTL_MIGSTARTWED");
						ctl_CompWedMins = rs.getInt("CTL_MIGWEDMINS");
						ctl_CompStartThurs = rs.getString("CTL_MIGSTARTTHURS");
						ctl_CompThursMins = rs.getInt("CTL_MIGTHURSMINS");
						ctl_CompStartFri = rs.getString("CTL_MIGSTARTFRI");
						ctl_CompFriMins = rs.getInt("CTL_MIGFRIMINS");
						ctl_CompStartSat = rs.getString("CTL_MIGSTARTSAT");
						ctl_CompSatMins = rs.getInt("CTL_MIGSATMINS");
						ctl_CompStartSun = rs.getString("CTL_MIGSTARTSUN");
						ctl_CompSunMins = rs.getInt("CTL_MIGSUNMINS");

					} else if (RMComponent.equalsIgnoreCase("REPLICATOR")) {
						ctl_CompStartMon = rs.getString("CTL_REPSTARTMON");
						ctl_CompMonMins = rs.getInt("CTL_REPMONMINS");
						ctl_CompStartTue = rs.getString("CTL_REPSTARTTUE");
						ctl_CompTuesMins = rs.getInt("CTL_REPTUESMINS");
						ctl_CompStartWed = rs.getString("CTL_REPSTARTWED");
						ctl_CompWedMins = rs.getInt("CTL_REPWEDMINS");
						ctl_CompStartThurs = rs.getString("CTL_REPSTARTTHURS");
						ctl_CompThursMins = rs.getInt("CTL_REPTHURSMINS");
						ctl_CompStartFri = rs.getString("CTL_REPSTARTFRI");
						ctl_CompFriMins = rs.getInt("CTL_REPFRIMINS");
						ctl_CompStartSat = rs.getString("CTL_REPSTARTSAT");
						ctl_CompSatMins = rs.getInt("CTL_REPSATMINS");
						ctl_CompStartSun = rs.getString("CTL_REPSTARTSUN");
						ctl_CompSunMins = rs.getInt("CTL_REPSUNMINS");
					}


					log.debug(
						"RMSchedule: CompStartMon = "
							+ ctl_CompStartMon
							+ " CompMonMins = "
							+ ctl_CompMonMins
							+ " CompStartTue = "
							+ ctl_CompStartTue
							+ " CompTuesMins = "
							+ ctl_CompTuesMins
							+ " CompStartWed = "
							+ ctl_CompStartWed
							+ " CompStartThurs = "
							+ ctl_CompStartThurs
							+ " CompWedMins = "
							+ ctl_CompWedMins
							+ " CompThursMins = "
							+ ctl_CompThursMins
							+ " CompStartFri = "
							+ ctl_CompStartFri
							+ " CompFriMins = "
							+ ctl_CompFriMins
							+ " CompStartSat = "
							+ ctl_CompStartSat
							+ " CompSatMins = "
							+ ctl_CompSatMins
							+ " CompStartSun = "
							+ ctl_CompStartSun
							+ " CompSunMins = "
							+ ctl_CompSunMins);
				} //end if
				else {
					log.trace("RMSchedule: ERROR No Data available in RMCNTL");
				}
			} //end if
			else {
				log.trace("RMSchedule: ERROR No Connection available to process request");
			}
		} //end try
		catch (Exception ex) {
			log.trace("RMSchedule: ERROR in getScheduleInfo()" + ex);
		} finally {
			if (rs != null) {
				rs.close();
			}
			if (stmt != null) {
				stmt.close();
			}
			if (releaseCon) {
				dbMgr.disconnect();
			}
		} //end finally
	} //end getScheduleInfo	


	/**
	 * Day numbers follow Calendar.DAY_OF_WEEK, 1 for Sunday through 7 for Saturday; any other
	 * number logs and leaves cycStartHrs and cycTimeMin as they were.
	 */
	public void setScheduleInfo(int today) {
		int day = today;
		log.trace("RMSchedule: Setting ScheduleInfo for Day# " + today + " " + getStringDay(day));
			if (day == 1) {
				cycStartHrs = ctl_CompStartSun;
				cycTimeMin = ctl_CompSunMins;
			} else if (day == 2) {
				cycStartHrs = ctl_CompStartMon;
				cycTimeMin = ctl_CompMonMins;
			} else if (day == 3) {
				cycStartHrs = ctl_CompStartTue;
				cycTimeMin = ctl_CompTuesMins;
			} else if (day == 4) {
				cycStartHrs = ctl_CompStartWed;
				cycTimeMin = ctl_CompWedMins;
			} else if (day == 5) {
				cycStartHrs = ctl_CompStartThurs;
				cycTimeMin = ctl_CompThursMins;
			} else if (day == 6) {
				cycStartHrs = ctl_CompStartFri;
				cycTimeMin = ctl_CompFriMins;
			} else if (day == 7) {
				cycStartHrs = ctl_CompStartSat;
				cycTimeMin = ctl_CompSatMins;
			} else {
				log.trace("RMSchedule: setScheduleInfo Problem occured");
			}
	} //end setScheduleInfo

	public int getToday() {
		return today.get(Calendar.DAY_OF_WEEK);
	} //end getToday

	public String getStringDay(int today) {
		String returnDay = "";
		if (today == 1) {
			returnDay = "SUNDAY";
		} else if (today == 2) {
			returnDay = "MONDAY";
		} else if (today == 3) {
			returnDay = "TUESDAY";
		} else if (today == 4) {
			returnDay = "WEDNESDAY";
		} else if (today == 5) {
			returnDay = "THURSDAY";
		} else if (today == 6) {
			returnDay = "FRIDAY";
		} else if (today == 7) {
			returnDay = "SATURDAY";
		}
		return returnDay;
	} //end getStringDay

	/**
	 * Wraps Sunday (1) back to Saturday (7) and also stores the result in the yesterday field.
	 */
	public int getYesterday() {
		yesterday = getToday() - 1;
		yesterday = (yesterday == 0) ? 7 : yesterday;

		return yesterday;
	} //end getYesterday

	/**
	 * Wraps Saturday (7) forward to Sunday (1).
	 */
	public int getNextday() {
		nextday = getToday() + 1;
		nextday = (nextday == 8) ? 1 : nextday;

		return nextday;

	} //end getNextday

	/**
	 * The argument is in minutes; for example, 5 gives the current time plus 300000 ms.
	 */
	public long getEndTimeMillis(long concurrency) {
		return (System.currentTimeMillis() + (concurrency * 60000));
	}

	public Date getCurrentDate() {
		currentDate = new Date();
		return currentDate;
	}

	/**
	 * These three methods reapply a pattern on the one shared formatter before each format, so
	 * what it produces depends on the latest call; formatting uses the formatter's default time
	 * zone.
	 */
	public String getHour(Date hour) {
		sdf.applyPattern("HH");
		return (sdf.format(hour));
	}

	public String getMin(Date hour) {
		sdf.applyPattern("mm");
		return (sdf.format(hour));
	}
	
	public String getSec(Date hour) {
		sdf.applyPattern("ss");
		return (sdf.format(hour));
	}

	/**
	 * Turns an HHMM string into the absolute milliseconds of that clock time on today or on
	 * yesterday. It returns 0 when dayFlag is 0, when the trimmed string is not four characters
	 * long, or when dayFlag is neither today nor yesterday; non-digit characters throw
	 * NumberFormatException to the caller.
	 */
	public long getStartTimeMillis(String in_StartHrMins, int dayFlag) {
		long start = 0L;
		long startT = 0L; 
		
		int curHr = 0,
			curMin = 0,
			curSec = 0;
			
		int startHr = 0, startMin = 0;
		
		int hrInt = 0;
		int minInt = 0;
		int secInt = 0;
		
		currentDate = getCurrentDate();
		
		if (dayFlag == 0) {
			log.debug("RMSchedule: ERROR The start time is not in the desired XXXX format");
			return 0;
		} 
		
		else if (in_StartHrMins.trim().length() != 4) {
			log.debug("RMSchedule: ERROR The start time is not in the desired XXXX format");
			return 0;
		}
		
		else 
		{
			startHr = Integer.parseInt(in_StartHrMins.substring(0,2));
        	startMin = Integer.parseInt(in_StartHrMins.substring(2,4));
        	curHr = Integer.parseInt(getHour(currentDate));
        	curMin = Integer.parseInt(getMin(currentDate));
        	curSec = Integer.parseInt(getSec(currentDate));

			// Example: at 14:30:20, a start of "0900" gives -5 hours, -30 minutes and -20 seconds,
			// so start lands at 09:00:00 today, keeping the current millisecond part.
			hrInt = startHr - curHr;
			minInt = startMin - curMin;
			secInt = 00 - curSec;
		
			start = (System.currentTimeMillis()+(hrInt * 3600000)+(minInt * 60000)+(secInt * 1000));
				
			if (dayFlag == getYesterday())
			{
				// One day earlier; if a clock change lies in between, the hour at startT differs
				// from the requested one, for example 21 instead of 22, and the difference (here
				// one hour) is added back.
				startT = (start - (24 * 3600000));
				Date dtT = new Date(startT);
				String strT = getHour(dtT);
	
				// correct the hour if the day shift crossed a clock change
				if (strT.equals(in_StartHrMins.substring(0,2))) {
					return startT;
				}
				else 
				{
					hrInt = Integer.parseInt(in_StartHrMins.substring(0,2)) - Integer.parseInt(strT);
					start = startT + (hrInt * 3600000);
					return start;
				}
			} //end if yesterday
 			else if (dayFlag == getToday())
 			{
				return start;
 			}
 			else {
				log.debug("RMSchedule: ERROR Incorrect parameters passed to method getStartTimeMillis");
				return 0;
 			}
		} //end else 
		
	} //end getStartTimeMillis

	/**
	 * The duration multiplication here and in the overload below is done in int, so durations
	 * above 35791 minutes overflow before they are widened to long.
	 */
	public long getEndTimeMillis(String in_StartHrMins, int dayFlag, int in_DurationMins) {
		
		long start = 0;
		start = getStartTimeMillis(in_StartHrMins, dayFlag);
		return (start + (in_DurationMins * 60000));

	} //end getEndTimeMillis

	public long getEndTimeMillis(long in_StartTime, int in_DurationMins) {
		
		long start = 0;
		start = in_StartTime;
		return (start + (in_DurationMins * 60000));

	} //end getEndTimeMillis

	/**
	 * Returns the positive time left before the window opens, begin minus now (zero or negative)
	 * while inside it, and 0 once it has ended. Because a window starting exactly now and a
	 * finished window both give 0, callers must also compare endTimeMillis with the current time.
	 */
	public long getTimeToCycleStart(String in_StartHrMins, int dayFlag, int in_CycTimeMins) {
		
		curTimeMillis = System.currentTimeMillis();
		beginTimeMillis = getStartTimeMillis(in_StartHrMins, dayFlag);
		endTimeMillis = getEndTimeMillis(beginTimeMillis, in_CycTimeMins);

		if (beginTimeMillis > curTimeMillis) 
		{
			return (beginTimeMillis - curTimeMillis); 
		}
		else if (beginTimeMillis <= curTimeMillis && endTimeMillis >= curTimeMillis)
		{
			return (beginTimeMillis - curTimeMillis); 
		}
		else 
			return 0;
	}

	/**
	 * Reloads the schedule for the named component on each call; a load failure is only logged,
	 * and the values loaded earlier are used.
	 */
	public boolean inCycle(String RMcomp) {
		RMComponent = RMcomp;

		try 
		{
			getScheduleInfo(dbMgr);
		} 
		catch (Exception e) 
		{
			log.trace("RMSchedule: Error in getting Connection \n" + e);
		}

		long timeInCycle = 0L;
		long curCnt = 0L;
		long cycleCount = 0L;

		// Check if today's cycle is inprogress
		setScheduleInfo(getToday());
		
		// A full day of 1440 minutes counts as always running, whatever the start time.
		if (cycTimeMin == 24 * 60) {
			log.debug("RMSchedule: Cycle runs through the day");
			return true;
		}
		
		timeUntilCycStart = getTimeToCycleStart(cycStartHrs, getToday(), cycTimeMin);
		
		// An invalid start string makes the begin time 0, so the end time is only the duration
		// after the epoch, and this test fails.
		if (timeUntilCycStart <= 0 && endTimeMillis > System.currentTimeMillis()) 
		{
			log.debug("RMSchedule: Cycle Start " + new Date(getStartTimeMillis(cycStartHrs, getToday())));
			log.debug("RMSchedule: Cycle End " + new Date(endTimeMillis));
			return true;	
			
		} else {
			// Check if yesterday's cycle is in-progress
	
			setScheduleInfo(getYesterday());
		
			// Example: a Monday window starting "2200" for 240 minutes ends at 02:00 Tuesday. At
			// 01:00 Tuesday, if Tuesday's own window has not begun, this check finds a start at
			// 22:00 Monday and an end at 02:00 Tuesday, and returns true.
			timeUntilCycStart = getTimeToCycleStart(cycStartHrs, getYesterday(), cycTimeMin);
				
			if (timeUntilCycStart <= 0 && endTimeMillis > System.currentTimeMillis()) 
			{
				log.debug(
					"RMSchedule: Cycle Start " + new Date(getStartTimeMillis(cycStartHrs, getYesterday())));
				log.debug("RMSchedule: Cycle End " + new Date(endTimeMillis));
				return true;
			} 
			else 
			{
				log.debug("RMSchedule: All checks completed. Not in cycle");
				return false;
			}
		}
	} //end inCycle

}
