/*
 * Holds a date and time as a short year and five byte fields, and orders two instances by packing
 * each into one long. compare returns ISEQUAL, ISNEWER or ISOLDER from this object's point of
 * view. toString treats years -1 and 0 as the plus and minus infinite markers and prints every
 * other year as numbers.
 */
package com.ibm.mm.icmrm.tivoli;

public final class
    DMAeJAdsm_dsmDate {
    static final
    String copyright =
	"Licensed Materials-Property of IBM \n" +
	"IBM Content Manager for Multiplatforms V8.1  (program number 5724-B19) \n" +
	"(c ) Copyright IBM Corp. 1994, 2002. All Rights Reserved. \n" +
	"US Government Users Restricted Rights - \n" +
	"Use, duplication or disclosure restricted by GSA ADP Schedule \n" +
	"Contract with IBM Corporation\n";
    /**
     * Results of compare. ISNEWER means this date packs to a larger value than the argument.
     */
    final static int ISEQUAL    = 0;
    final static int ISNEWER    = 1;
    final static int ISOLDER    = 2;
 
    private short
	year;   
    private byte
	month;     
    private byte
	day;             
    private byte 
	hour;            
    private byte      
	minute;          
    private byte      
	second;          

    public  void
	set_year( short s) 
    {
	year = s;
    }
   
    public  void
	set_month( byte s) 
    {
	month = s;
    }

    public  void
	set_day( byte s) 
    {
	day = s;
    }

    public  void
	set_hour( byte s) 
    {
	hour = s;
    }
   
    public  void 
	set_minute( byte s) 
    {
	minute = s;
    }

    public  void
	set_second( byte s) 
    {
	second = s;
    }

    public  short
	get_year() 
    {
	return( year );
    }
   
    public  byte
	get_month() 
    {
	return( month );
    }

    public  byte                          
	get_day() 
    {
	return( day );
    }

    public  byte
	get_hour() 
    {
	return( hour );
    }
   
    public  byte
	get_minute() 
    {
	return( minute );
    }

    public  byte
	get_second() 
    {
	return( second );
    } 
   
    // Packs the date fields into one long for ordering
    public  long 
	toLong( DMAeJAdsm_dsmDate d )
    {
	// Each field gets its own byte-aligned slot, so comparing the longs compares year first, then
	// month, day, hour, minute and second. Masking the year with 0xFFFF makes -1 pack as 65535,
	// above every year from 0 to 65534, while 0 packs lowest, so the two markers sort at opposite
	// ends. For example, year 5 and month 2 with all else 0 give (5 << 40) + (2 << 32). The method
	// reads only its argument, not this.
	return
	    (((long) (d.year & 0xFFFF) << 40) + ((long) d.month << 32) + ((long) d.day << 24)
	     + ((long) d.hour << 16) + ((long) d.minute << 8) + d.second);
    }

    public  int                       
	compare( DMAeJAdsm_dsmDate d) 
    {
	// Both sides go through the same packing, so identical fields give ISEQUAL.
	long this_ = toLong(this);
	long that_ = toLong(d);
	return
	    this_ == that_ ?
	    ISEQUAL: this_ > that_ ?
	    ISNEWER: ISOLDER;
    }

    public  String
	toString()
    {
	String result;		
	// Year -1 and year 0 print as fixed names, and the other five fields are ignored for them.
	switch(year) {
	case -1 :
	    result = new String("DATE_PLUS_INFINITE");
	    break;
	case 0 : 
	    result = new String("DATE_MINUS_INFINITE");
	    break;
	default :
	    // Other years print without zero padding. For example, year 7, month 1, day 2, hour 3,
	    // minute 4, second 5 gives "7/1/2   3:4:5".
	    result =   
		new String(new StringBuffer()
	                   .append(year).append("/")
			   .append(month).append("/")
			   .append(day).append("   ")
			   .append(hour).append(":")
			   .append(minute).append(":")
			   .append(second)
			   .toString());
	}
	return result;
    }
    
    public void 
	set(short  year_ ,
	    byte  month_ ,
	    byte  day_ ,
	    byte  hour_ ,
	    byte  minute_ ,
	    byte  second_) 
    {
	set_year(year_);
	set_month(month_);
	set_day(day_);
	set_hour(hour_);
	set_minute(minute_);
	set_second(second_);
    }
    
    public
	DMAeJAdsm_dsmDate(short  year_ ,
		      byte  month_ ,
		      byte   day_ ,
		      byte   hour_ ,
		      byte   minute_ ,
		      byte   second_) {
	super();

	set(year_,month_,day_,hour_,minute_,second_);
    }

   
    /**
     * Sets only the year and leaves every other field 0; with year -1 or 0 this builds one of the
     * markers that toString prints by name.
     */
    public
	DMAeJAdsm_dsmDate(short  year) {
	super();
	set(year,
	    (byte)0,
	    (byte)0,
	    (byte)0,
	    (byte)0,
	    (byte)0);
    }
   
} // End of class dsmDate
