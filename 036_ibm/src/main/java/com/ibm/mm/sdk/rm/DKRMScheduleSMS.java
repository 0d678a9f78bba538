package com.ibm.mm.sdk.rm;

import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessageICM;

/**
 * Contains information to edit a schedule object.
 */

public class DKRMScheduleSMS {
	/**
	 * day of the week
	 */
	private int _day = 0;
	/**
	 * starting time of the schedule
	 */
	private DKRMTimeSMS _startTime = null;
	/**
	 * duration time of the schedule
	 */
	private DKRMTimeSMS _durationTime = null;

	/**
	 * Default constructor.
	 */
	public DKRMScheduleSMS() throws DKException, Exception {
		// Without init the time objects stay null, and every time getter and setter throws
		// NullPointerException.
		init();
	}

	/**
	 * Creates a schedule object, given the specified day of the week, starting time, and duration.
	 *
	 * @param day valid day of the week
	 * @param startHours starting hour for this schedule
	 * @param startMinutes starting minute for this schedule
	 * @param durationHours hours of the duration for this schedule
	 * @param durationMinutes minutes of the duration for this schedule
	 */
	public DKRMScheduleSMS(int day,
		                   int startHours, int startMinutes,
		                   int durationHours, int durationMinutes) throws DKException, Exception {
		// init must run first, because the setters below change the time objects it creates rather
		// than replacing them.
		init();
		// The duration is checked before the other fields. Every invalid part throws the same code
		// 5176, so the code does not say which part failed.
		if (!checkDuration(durationHours, durationMinutes)) throw new DKException(DKMessageICM.getMessage(5176), 5176);
		setDay(day);
		setStartTime(startHours, startMinutes);
		setDuration(durationHours, durationMinutes);
	}

	/**
	 * Creates a schedule object with the specified day of the week, taking the starting time
	 * and duration from the specified schedule.
	 *
	 * @param day valid day of the week
	 * @param schedule schedule object providing the starting time and duration
	 */
	public DKRMScheduleSMS(int day, DKRMScheduleSMS schedule) throws DKException, Exception {
		// Hours and minutes are copied, not time objects, so the new schedule shares nothing with
		// the given one; only the day differs.
		this(day,
			 schedule.getStartHours(), schedule.getStartMinutes(),
			 schedule.getDurationHours(), schedule.getDurationMinutes());
	}

	/**
	 * Initializes the schedule time and duration of this object.
	 * The default time is midnight and the default duration is 24 hours.
	 *
	 * @exception DKException forwards {@link com.ibm.mm.sdk.common.DKException}.
	 */
	private void init() throws DKException, Exception {
		_startTime = new DKRMTimeSMS(0, 0);
		_durationTime = new DKRMTimeSMS(24, 0);
	}

	/**
	 * Indicates whether the specified schedule times are the same. 
	 * Only starting time and duration are being compared in this case.
	 *
	 * @param sc specifies the schedule to compare with this schedule object
	 * @return <code>true</code> if the specified schedule and this schedule are the same;<br>
	 * <code>false</code> otherwise.
	 */
	public boolean isTimeScheduleSame(DKRMScheduleSMS sc) {
		boolean isSame = false;
		// The day is not compared, so schedules on different days can still match.
		if (isStartTimeSame(sc) && isDurationSame(sc)) isSame = true;
		return isSame;
	}

	/**
	 * Indicates whether the specified schedule starting times are the same, given the specified schedule object.
	 *
	 * @param sc specifies the schedule object to compare with this schedule object
	 * @return <code>true</code> if the specified schedule and this schedule have 
	 * the same starting time;<br><code>false</code> otherwise.
	 */
	public boolean isStartTimeSame(DKRMScheduleSMS sc) {
		boolean isSame = false;
		// sc must not be null, or NullPointerException is thrown.
		if (_startTime.getHours() == sc.getStartHours() && _startTime.getMinutes() == sc.getStartMinutes()) isSame = true;
		return isSame;
	}

	/**
	 * Indicates whether the specified schedule durations are the same.
	 *
	 * @param sc specifies a schedule object to compare with this schedule object
	 * @return <code>true</code> if the specified schedule and this schedule have the 
	 * same duration;<br><code>false</code> otherwise.
	 */
	public boolean isDurationSame(DKRMScheduleSMS sc) {
		boolean isSame = false;
		if (_durationTime.getHours() == sc.getDurationHours() && _durationTime.getMinutes() == sc.getDurationMinutes()) isSame = true;
		return isSame;
	}

	/**
	 * Sets the time and duration from the specified schedule.
	 *
	 * @param sc specifies the schedule object to set for this schedule object
	 * @exception DKException forwards {@link com.ibm.mm.sdk.common.DKException}. The error codes
	 * are as follows:
	 * <ul>
	 * <li>5176: the specified duration time is invalid.
	 * </ul> 
	 */
	public void setTimeSchedule(DKRMScheduleSMS sc) throws DKException, Exception {
		// Both parts are checked before either changes: the duration here, the start time inside
		// setStartTime before its setTime call. Values are copied, so later changes to sc do not
		// affect this schedule.
		if (!checkDuration(sc.getDurationHours(), sc.getDurationMinutes())) throw new DKException(DKMessageICM.getMessage(5176), 5176);
		setStartTime(sc.getStartTime());
		setDuration(sc.getDuration());
	}

	/**
	 * Verifies given the duration parameters.
	 * A duration of 24 hours must have zero minutes.
	 *
	 * @param durationHours hours for the duration of a schedule
	 * @param durationMinutes minutes for the duration of a schedule
	 * @return <code>true</code> if the duration is valid;<br><code>false</code> otherwise.
	 */
	private boolean checkDuration(int durationHours, int durationMinutes) {
		boolean isVerified = true;
		// Only a 24-hour duration is restricted here: 24:00 and 23:59 pass, 24:30 fails.
		if (durationHours == 24 && durationMinutes != 0) isVerified = false;
		return isVerified;
	}

	/**
	 * Sets the day of the week for this schedule object.
	 *
	 * @param day integer value from 0 to 7 specifying the day of the week to assign to this schedule object
	 * @exception DKException forwards {@link com.ibm.mm.sdk.common.DKException}. The error codes
	 * are as follows:
	 * <ul>
	 * <li>5176: the day of the week is invalid.
	 * </ul> 
	 */
	public void setDay(int day) throws DKException, Exception {
		// Eight values, 0 through 7, are accepted.
		if (day<0 || day>7) throw new DKException(DKMessageICM.getMessage(5176), 5176);
		_day = day;
	}
	/**
	 * Returns the day of the week for this schedule object.
	 *
	 * @return integer value specifying the day of the week assigned for this schedule object
	 */
	public int getDay(){ return _day; }

	/**
	 * Sets the starting time for this schedule object.
	 *
	 * @param hours starting hour for this schedule object
	 * @param minutes starting minute for this schedule object
	 * @exception DKException forwards {@link com.ibm.mm.sdk.common.DKException}. The error codes
	 * are as follows:
	 * <ul>
	 * <li>5176: the starting time is invalid.
	 * </ul>  
	 */
	public void setStartTime(int hours, int minutes) throws DKException, Exception{
		// A start time must lie within one day, 0:00 to 23:59. Both parts are checked before
		// setTime, so a rejected call leaves the old time.
		if (hours<0 ||
			hours>23) throw new DKException(DKMessageICM.getMessage(5176), 5176);
		if (minutes<0 ||
			minutes>59) throw new DKException(DKMessageICM.getMessage(5176), 5176);
		_startTime.setTime(hours, minutes);
	}

	/**
	 * Sets the start time for this schedule object, given the specified time object.
	 *
	 * @param sc time object from which to obtain the start time for this schedule object
	 * @exception DKException forwards {@link com.ibm.mm.sdk.common.DKException}.
	 */
	public void setStartTime(DKRMTimeSMS sc) throws DKException, Exception {
		// Only the hours and minutes are taken; sc itself is not kept.
		setStartTime(sc.getHours(), sc.getMinutes());
	}

	/**
	 * Returns the starting hour for this schedule object.
	 *
	 * @return integer value specifying the number of hours in this schedule object
	 */
	public int getStartHours(){ return _startTime.getHours(); }

	/**
	 * Returns the starting minutes for this schedule object.
	 *
	 * @return integer value specifying the number of minutes in this schedule object
	 */
	public int getStartMinutes(){ return _startTime.getMinutes(); }

	/**
	 * Returns the time component of this schedule object.
	 *
	 * @return <code>DKRMTimeSMS</code> object containing time information for the hours,
	 * and minutes of this schedule object
	 */
	public DKRMTimeSMS getStartTime(){ return _startTime; }

	/**
	 * Sets the duration for the schedule object.
	 *
	 * @param durationHours specifies hours to assign to the duration for this schedule object
	 * @param durationMinutes specifies minutes to assign to the duration for this schedule object
	 * @exception DKException forwards {@link com.ibm.mm.sdk.common.DKException}. The error codes
	 * are as follows:
	 * <ul>
	 * <li>5176: the duration is not valid.
	 * </ul>
	 */
	public void setDuration(int durationHours, int durationMinutes)  throws DKException, Exception {
		// A rejected duration leaves the previous one in place.
		if (!checkDuration(durationHours, durationMinutes)) throw new DKException(DKMessageICM.getMessage(5176), 5176);
		_durationTime.setTime(durationHours, durationMinutes);
	}

	/**
	 * Sets the duration information for this schedule object to the specified time object.
	 *
	 * @param sc time object that provides the duration information for this schedule object
	 * @exception DKException forwards {@link com.ibm.mm.sdk.common.DKException}.  The error codes
	 * are as follows:
	 * <ul>
	 * <li>5176: the duration is not valid.
	 * </ul>
	 */
	public void setDuration(DKRMTimeSMS sc) throws DKException, Exception {
		setDuration(sc.getHours(), sc.getMinutes());
	}

	/**
	 * Returns the duration hours for this schedule object.
	 *
	 * @return integer value specifying the hours of the duration for this schedule object
	 */
	public int getDurationHours(){ return _durationTime.getHours(); }

	/**
	 * Returns the duration minutes for this schedule object.
	 *
	 * @return integer value specifying the minutes of the duration for this schedule object
	 */
	public int getDurationMinutes(){ return _durationTime.getMinutes(); }

	/**
	 * Returns the <code>DKRMTimeSMS</code> component of this schedule object.
	 *
	 * @return <code>DKRMTimeSMS</code> object containing time information for the duration of this schedule object
	 */
	public DKRMTimeSMS getDuration(){ return _durationTime; }
}
