package com.ibm.servlets.common;

/**
 * One named parameter of a servlet request: its current value, the value it was created with,
 * and whether it is locked. The name is kept upper case, as ServletBase looks parameters up.
 */
public class ServletParameterObject
{
   private String  name;
   private String  value;
   private String  initValue;
   private boolean locked;

   public ServletParameterObject(String name, String value, boolean locked)
   {
      this.name = name.toUpperCase();
      this.value = value;
      this.initValue = value;
      this.locked = locked;
   }

   public String getName()
   {
      return name;
   }

   public String getValue()
   {
      return value;
   }

   public void setValue(String value)
   {
      this.value = value;
   }

   public String getInitValue()
   {
      return initValue;
   }

   public boolean getLocked()
   {
      return locked;
   }

   public void setLocked(boolean locked)
   {
      this.locked = locked;
   }
}
