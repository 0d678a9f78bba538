/*
 * Holds three generic text-index settings (update frequency, filter and content location) as
 * get/set pairs that start out null. FrequencyImpl range-checks its minute, hour and day parts and
 * folds them into one minute count. ManagerImpl hands out fresh, empty instances of both.
 */
package com.ibm.mm.sdk.common;

/**
 * Implementation class for textindexoptions.
 *
 */
class GenericTextIndexOptionsImplICM
  implements dkGenericTextIndexOptionsICM
  {  
  /**
   * Each setting stays null until its setter runs, and the getters return that null as is.
   */
  private  ContentLocation   location_ = null;
  private  Filter            filter_ = null;
  private  Frequency          frequency_ = null;
  
  public Frequency updateFrequency()
  {
    return frequency_;
  }

  public void updateFrequency(Frequency f)
  {
    frequency_ = f;
  }

  public Filter filtering()
  {
    return filter_;
  }

  public void filtering(Filter f)
  {
    filter_ = f;
  }

  public ContentLocation location()
  {
    return location_;
  }

  public void location(ContentLocation l)
  {
    location_ = l;
  }
  
  static class FrequencyImpl
    implements  Frequency
    {    
    /**
     * All parts start at zero, so a fresh frequency totals 0 minutes.
     */
    private     int   minutes_ = 0;
    private     int   hours_ = 0;
    private     int   days_ = 0;
        
    FrequencyImpl()
    {}
    
    public void minutes(int minutes) throws DKInvalidParameterException
    {
      // Both bounds are inclusive, so 60 is accepted. A rejected value throws before assignment
      // and leaves the previous value.
      if (minutes < 0 ||
          minutes > 60)
        throw new DKInvalidParameterException("out of range for minutes");
      minutes_ = minutes;
    }
    
    public int minutes()
    {
      return minutes_;
    }
        
    public void hours(int hours) throws DKInvalidParameterException
    {
      if (hours < 0 ||
          hours > 24)
        throw new DKInvalidParameterException("out of range for hours");
      hours_ = hours;
    }
        
    public int hours()
    {
      return hours_;
    }
    
    public void days(int days) throws DKInvalidParameterException
    {
      // Days have only a lower bound.
      if (days < 0 )
        throw new DKInvalidParameterException("out of range for days");
    
      days_ = days;
    }
    
    public int days()
    {
      return days_;
    }
    
    public int totalMinutes()
    {
      // Days count as 1440 minutes and hours as 60: 30 minutes, 2 hours and 1 day give 30 + 120 +
      // 1440 = 1590.
      return minutes() + (hours() * 60) + (days() * 1440);
    }
  } // class FrequencyImpl

  /**
   * Manager implementation class.
   *
   */
  static class ManagerImpl
    implements  Manager
    {
    /**
     * Default constructor.
     */
    ManagerImpl()
    {}
    
    public dkGenericTextIndexOptionsICM createOptions()
    {
      // Each call yields an independent instance with every setting null.
      GenericTextIndexOptionsImplICM option = new GenericTextIndexOptionsImplICM();
      return (dkGenericTextIndexOptionsICM)option;
    }

    public Frequency createFrequency() throws DKInvalidParameterException
    {
      return new FrequencyImpl();
    }
  } // class ManagerImpl

}
