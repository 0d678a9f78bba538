package com.ibm.mm.sdk.rm;

import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessageICM;

/**
 * Use a DKRMTimeSMS object to specify time values for the
 * resource manager.
 */
public class DKRMTimeSMS
{
    /**
     * A default-constructed object holds 0 hours and 0 minutes.
     */
    private int _hours = 0;
    private int _minutes = 0;
    public DKRMTimeSMS()
    {
    } // End of constructor

    /*
       Constructor for the DKRMTimeSMS object.

       @param hours Hours.
       @param minutes Minutes.
       @exception DKException If SMS-related error is encountered.
       @exception Exception If general Java error is encountered.
    */
    public DKRMTimeSMS(int hours, int minutes)
        throws DKException, Exception
    {
        setTime(hours, minutes);
    }

    /*
       Constructor for the DKRMTimeSMS object.

       @param minutes Minutes.
    */
    public DKRMTimeSMS(int minutes)
    {
        // No range check is made here. Java integer division truncates toward zero: 135 gives 2
        // hours and 15 minutes, 1500 gives 25 hours, and -75 gives -1 hours and -15 minutes.
        this._hours = minutes / 60;
        this._minutes = minutes - this._hours * 60;
    } // End of constructor
    /*
       Set the time.

       @param hours Hours.
       @param minutes Minutes.
       @exception DKException If SMS-related error is encountered.
       @exception Exception If general Java error is encountered.
    */
    public void setTime(int hours, int minutes)
        throws DKException, Exception
    {
        // 24 is accepted only as 24:00. For example, 24:30 fails here with error 5176 before
        // anything is stored.
        if ((hours == 24) && (minutes != 0))
            throw new DKException(DKMessageICM.getMessage(5176), 5176);
        // Hours are stored before minutes are checked, so setTime(5, 75) leaves the hours at 5 and
        // then throws error 5176.
        setHours(hours);
        setMinutes(minutes);
    } // End of setTime

    /*
       Set the hours.

       @param hours Hours.
       @exception DKException If SMS-related error is encountered.
       @exception Exception If general Java error is encountered.
    */
    private void setHours(int hours)
        throws DKException, Exception
    {
        // Accepts 0 to 24. The rule that 24 allows only 0 minutes is checked in setTime, not here.
        if ((hours < 0) || (hours > 24))
        {
            throw new DKException(DKMessageICM.getMessage(5176), 5176);
        }
        _hours = hours;
    } // End of setHours

    /*
       Get the hours.

       @return The hours value.
    */
    public int  getHours()
    {
        return _hours;
    } // End of getHours

    /*
       Set minutes.

       @param minutes Minutes.
       @exception DKException If SMS-related error is encountered.
       @exception Exception If general Java error is encountered.
    */
    private void setMinutes(int minutes)
        throws DKException, Exception
    {
        if ((minutes < 0) || (minutes > 59))
        {
            throw new DKException(DKMessageICM.getMessage(5176), 5176);
        }
        _minutes = minutes;
    } // End of setMinutes

    /*
       Get the minute value.

       @return The minute value.
    */
    public int  getMinutes()
    {
        return _minutes;
    } // End of getMinutes
} // End of DKRMTimeSMS class
