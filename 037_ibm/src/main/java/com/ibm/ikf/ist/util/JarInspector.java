package com.ibm.ikf.ist.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * A small utility class that checks the classfiles present
 * in a Jar file 
 */
public class JarInspector
{
   
   //Version control
   private final static String sccsid   = "com/ibm/ikf/ist/util/JarInspector.java, ikf_ist, ikf3, IkfR3Fp1-7 1.2 02/01/18 11:06:30 @(#)";
   
   private static final boolean DEBUG = false;
   
   /**
    * Inspects a jar file whose inputsteam is passed as a parameter.
    * If a non-null value is passed as the second parameter, only classes in
    * the jar file that match the caller--specified package are returned.
    * Non-matching classes and classes in sub-packages are not included.
    * 
    * @param aJarInStream The inputstream of the 
    *                     jar file which should be inspected
    *                       
    * @param aPackagePrefix A package prefix.
    *                       A valid String for this parameter may look like:
    *                       <ul>
    *                       <li>
    *                       com/ibm/mypackage
    *                       </ul>
    * @exception Exception All errors related to jar file inspection are represented
    *                      by an exception of this type
    * @return String[]     An array of Strings describing the Classes that
    *                      were found in the jar file. A valid String from
    *                      this array may look like:
    *                      <ul>
    *                      <li>
    *                      com.ibm.mypackage.wizard.ClassName
    *                      </ul>
    *
    */
    public static String[] inspectJar(InputStream aJarInStream,
                                      String aPackagePrefix)
                                      throws Exception
    {
      ZipInputStream      bytesIn             = null;
      ZipEntry            wizardEntry         = null;
      String              entryPath           = null;
      File                packageFilterPath   = null;
      File                wizardEntryFilePath = null;
      
      // An empty prefix is treated like null, so every top-level class in the jar is returned.
      if(aPackagePrefix != null && aPackagePrefix.length() > 0)
      {
         // Converted to platform separators so it can equal File.getParent() of the entry paths,
         // which are converted the same way.
         packageFilterPath = new File( aPackagePrefix.replace('/', File.separatorChar) );
      }
   
      Vector listOfWizards = new Vector();
   
      bytesIn     = new ZipInputStream( aJarInStream );

      // Reading stops when the stream reports nothing available or when no further entry exists.
      // Only entry names are used; entry data is never read.
      try
      {
      for (;;)
      {
        if (bytesIn.available()<=0) {
          break;
        }
        
        wizardEntry = bytesIn.getNextEntry();
        if(wizardEntry == null)
        {
           break;
        }
      
        // Zip entry names use '/'. After conversion, File and convertToClassName work with the
        // platform separator.
        entryPath = 
          wizardEntry.getName().replace('/', File.separatorChar);  
          
        wizardEntryFilePath = new File( entryPath );
        
        // Only top-level classes; inner classes contain '$'
        if( entryPath.endsWith(".class") && entryPath.indexOf("$") == -1 )
        {
           // With a filter, the parent must equal the package exactly. For prefix com/ibm/x,
           // com/ibm/x/A.class is kept, while com/ibm/x/y/B.class and root-level classes (null
           // parent) are not.
           if( packageFilterPath == null )
           {
              String wizardClassName = JarInspector.convertToClassName( entryPath );
              // add interesting classes to the list.
              listOfWizards.addElement( wizardClassName );
           }
           else if( wizardEntryFilePath.getParent() != null  &&
                    wizardEntryFilePath.getParent().equals( packageFilterPath.toString() ) )
           {
              String wizardClassName = JarInspector.convertToClassName( entryPath );
              // add interesting classes to the list.
              listOfWizards.addElement( wizardClassName );              
           }
        }
      }
      
      }
      catch(Exception e)
      {
         aJarInStream.close();
         throw e;
      }

      // No matches or an empty jar gives an empty array, not null.
      String wizardClasses[] = new String[ listOfWizards.size() ];
      for( int i = 0; i < listOfWizards.size(); i++ )
      {
         wizardClasses[i] = (String)listOfWizards.elementAt(i);
      }
      
      // The caller's stream is closed here on normal return and cannot be reused afterwards.
      if(aJarInStream != null)
      {
         aJarInStream.close();
      }
      
      return wizardClasses;
   }

   /**
    * Converts a given ClasspathEntry into a valid classname
    * 
    * @param aPathEntry   A corresponding class file path string.
    *                     A valid String for this parameter may look like:<br>
    *                     com/ibm/ikf/ist/util/JarTest.class
    *                     
    * @return A valid classname for the given classfile path.
    *         The classname for the above example would be:<br>
    *         com.ibm.ikf.ist.util.JarTest
    */
   private final static String convertToClassName( String aPathEntry )
   {
      // Expects platform separators, as produced by inspectJar. The text before the first ".class"
      // becomes the class name.
      String classname = aPathEntry.replace(File.separatorChar, '.');
      classname        = classname.substring(0, classname.indexOf(".class"));
      return classname;
   }

   /**
    * Takes a jar file path as args[0] and prints the top-level classes of the
    * com/ibm/ikf/ist/command package.
    */
   public static void main(String args[])
   {
      try
      {
         String wizardClasses[] = JarInspector.
            inspectJar(new FileInputStream(args[0]), "com/ibm/ikf/ist/command");
         System.out.println("Classes found:\n");
         for(int i=0; i < wizardClasses.length; i++)
         {
            System.out.println("\t" + wizardClasses[i] + "\n");
         }
      }
      catch(Exception e)
      {
         e.printStackTrace();
      }
   }
}
