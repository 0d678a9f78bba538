/*
 * Wraps a document library that is reached only through reflection, loading its classes from a
 * class loader kept in a static field shared by all instances. Construction finds that loader and
 * the license class; openAndAcceptRevisions or convert then opens a document into the instance
 * field document, and saveDocument writes it out through convertFormat or convert. Saving
 * therefore needs a prior successful open on the same instance. Results are integers, zero or a
 * positive format code on success and negative on failure. A ClassNotFoundException caught in the
 * open, save or format methods clears the shared loader, so later calls return -24.
 */
package Snow;

import java.io.ByteArrayInputStream;
import java.io.File;

public final class docxHelper extends LicenseLoader
{
  private static final int FORMAT_DOCX = 1;
  private static final int FORMAT_DOC = 2;
  private static final int FORMAT_3 = 3;
  private static final int FORMAT_5 = 5;
  private static final int FORMAT_NONE = 0;
  
  /**
   * Same value as FORMAT_DOCX, so when toInternalFormat returns this for 86, saveDocument accepts
   * it on its FORMAT_DOCX path.
   */
  private static final int FORMAT_DOCX_ALT = 1;
  private static final int FORMAT_6 = 6;
  private static final int FORMAT_8 = 8;
  private static final int FORMAT_PDF = 15;
  
  private static final String DOCUMENT_CLASS = "com.aspose.words.Document";
  private static final String METHOD_SAVE = "save";
  private static final String METHOD_SAVE_TO_PDF = "saveToPdf";
  private static final String METHOD_GET_PAGE_COUNT = "getPageCount";
  
  private static final String METHOD_ACCEPT_ALL_REVISIONS = "acceptAllRevisions";  
  private static final String METHOD_GET_ORIGINAL_LOAD_FORMAT = "getOriginalLoadFormat";
  
  private static final String FILE_CORRUPTED_EXCEPTION = "com.aspose.words.FileCorruptedException";
  
  private static final String PDF_OPTIONS_CLASS = "com.aspose.words.PdfOptions";
  
  /**
   * Static and lazily built, so every instance shares one loader; null means the library is
   * unavailable and most methods then return -24.
   */
  private static ClassLoader asposeLoader;
  
  private Object document;
  
  /**
   * Lazily filled caches of Class objects, filled through loadClassLiteral on first use.
   */
  static Class integerClass;
  static Class stringClass;
  static Class inputStreamClass;
  static Class snowbndClass;
  
  
  /**
   * The loader is built only while the shared field is null; if the license class cannot be found,
   * the field is reset to null, so the next construction searches again.
   */
  docxHelper()
  {
    licenseClassName = "com.aspose.words.License";
    licenseMethodName = "setLicense";
    if (null == asposeLoader)
    {
      asposeLoader = createLoader();
    }
    try {
      licenseClass = asposeLoader.loadClass(licenseClassName);
    }
    catch (ClassNotFoundException ex)
    {
      asposeLoader = null;
    }
    catch (Exception ex)
    {
    }
  }
  
  int openAndAcceptRevisions(Object input,
          Class inputClass)
  {
    if (null == input)
      return -2;
    if (null == inputClass)
      return -2;
    if (null == asposeLoader)
      return -24;
    Object[] args;
    Class[] types;
    try
    {
      args = new Object[1];
      args[0] = input;
      
      types = new Class[1];
      types[0] = inputClass;
      
      // A Document is built through the constructor whose single parameter type is inputClass; the
      // field is replaced before revisions are accepted, so a failure in the next call still
      // leaves the new document set.
      document = asposeLoader.loadClass(DOCUMENT_CLASS).getConstructor(types).newInstance(args);
      if (null == document)
        return -38;
      
      asposeLoader.loadClass(DOCUMENT_CLASS).getMethod(METHOD_ACCEPT_ALL_REVISIONS, null).invoke(document, null);
      return 0;
    }
    catch (ClassNotFoundException ex)
    {
      asposeLoader = null;
      return -24;
    }
    catch (Exception ex)
    {
      // Reflection wraps library exceptions, so the real failure is the cause; its toString begins
      // with its class name, which lets a corrupted-file error be told apart and return -3.
      Throwable cause = ex.getCause();
      if (null != cause)
      {
        if (cause.toString().startsWith(FILE_CORRUPTED_EXCEPTION, 0))
          return -3;
      }
      return -38;
    }
  }
  
  int getPageCount()
  {
    if (null == asposeLoader)
      return -24;
    
    if (null == document)
      return -2;
    
    // The check also demands the PDF classes, so a library without them cannot report a page count
    // and gets -33.
    if (!hasRequiredMethods())
      return -33;
    
    try
    {
      Object pageCount = asposeLoader.loadClass(DOCUMENT_CLASS).getMethod(METHOD_GET_PAGE_COUNT, null).invoke(document, null);
      // Only an exact Integer result is accepted; any other type returns -11 rather than being
      // converted.
      if (!pageCount.getClass().equals((integerClass == null) ? (integerClass = loadClassLiteral("java.lang.Integer")) : integerClass))
        return -11;
      return Integer.parseInt(pageCount.toString());
    }
    catch (Exception ex)
    {
      return -38;
    }
  }
  
  private boolean hasRequiredMethods()
  {
    if (null == asposeLoader)
      return false;
    
    try
    {
      // Only the single-String overload of saveToPdf is checked here; saveDocument later looks up
      // a four-argument overload, and if that lookup fails the caller sees -38.
      asposeLoader.loadClass(DOCUMENT_CLASS).getMethod(METHOD_GET_PAGE_COUNT, null);
      asposeLoader.loadClass(PDF_OPTIONS_CLASS);
      Class[] types = new Class[1];
      types[0] = (stringClass == null) ? (stringClass = loadClassLiteral("java.lang.String")) : stringClass;
      asposeLoader.loadClass(DOCUMENT_CLASS).getMethod(METHOD_SAVE_TO_PDF, types);
      
      return true;
    }
    catch (SecurityException ex)
    {
      return false;
    }
    catch (NoSuchMethodException ex)
    {
      return false;
    }
    catch (ClassNotFoundException ex)
    {
      return false;
    }
  }
  
  private int saveDocument(Object output,
          Class outputClass,
          int format)
  {
    if (null == output || null == outputClass)
      return -4;
    // Only 1 and 15 pass; any other internal format, such as 6 or 8 from toInternalFormat, returns
    // -7 here.
    if (FORMAT_DOCX != format
            && FORMAT_PDF != format)
      return -7;
    
    // When PdfGuard.isPdfDisabled() is true, a PDF request falls back to format 1, unless
    // doc.isStubbed() is also true, which gives -33.
    if (FORMAT_PDF == format
            && PdfGuard.isPdfDisabled())
    {
      if (doc.isStubbed())
      {
        return -33;
      }
      format = FORMAT_DOCX;
    }
    // When doc.isStubbed() is true, format 1 is turned into a PDF save, and it fails with -33 when
    // PDF output is disabled or the PDF methods are missing.
    if (FORMAT_DOCX == format && doc.isStubbed())
    {
      if (PdfGuard.isPdfDisabled()
              || !hasRequiredMethods())
        return -33;
      format = FORMAT_PDF;
    }
    if (null == asposeLoader)
      return -24;
    if (null == document)
      return -2;
    if (FORMAT_PDF == format)
    {
      // Without PDF support the document is saved in the plain format instead
      if (!hasRequiredMethods())
      {
        format = FORMAT_DOCX;
      }
      else if (!PdfGuard.isPdfDisabled())
      {
        // Pages are saved from index 0 with the page count as the second argument; a negative
        // count from getPageCount is passed straight back.
        int pages = getPageCount();
        if (0 > pages)
        {
          return pages;
        }
        
        Object[] args = new Object[4];
        args[0] = new Integer(0);
        args[1] = new Integer(pages);
        args[2] = output;
        // No PDF options are given, but the parameter type must still be the options class for
        // getMethod to find the overload.
        args[3] = null;
        
        Class[] types = new Class[args.length];
        types[0] = int.class;
        types[1] = int.class;
        types[2] = outputClass;
        try
        {
          types[3] = asposeLoader.loadClass(PDF_OPTIONS_CLASS);
        }
        catch (ClassNotFoundException ex)
        {
          asposeLoader = null;
          return -24;
        }
        try
        {
          asposeLoader.loadClass(DOCUMENT_CLASS).getMethod(METHOD_SAVE_TO_PDF, types).invoke(document, args);
          return 0;
        }
        catch (ClassNotFoundException ex)
        {
          asposeLoader = null;
          return -24;
        }
        catch (Exception ex)
        {
          return -38;
        }
      }
      else
      {
        format = FORMAT_DOCX;
      }
    }
    
    if (FORMAT_DOCX == format)
    {
      Object[] args = new Object[2];
      args[0] = output;
      args[1] = new Integer(format);
      
      Class[] types = new Class[2];
      types[0] = outputClass;
      types[1] = int.class;
      try
      {
        asposeLoader.loadClass(DOCUMENT_CLASS).getMethod(METHOD_SAVE, types).invoke(document, args);
        // Returns the format value itself, 1, while the PDF branch returns 0; convertFormat relies
        // on this difference to choose its result.
        return format;
      }
      catch (ClassNotFoundException ex)
      {
        asposeLoader = null;
        return -24;
      }
      catch (Exception ex)
      {
        return -38;
      }
    }
    return -7;
  }
  
  int convertFormat(Object output,
          Class outputClass,
          int format)
  {
    // Example: 86 maps to 1, saveDocument returns 1 and toFileFormatCode(1) gives 86; for 59 the
    // PDF save returns 0, toFileFormatCode(0) gives -7, which is not positive, so 0 is returned.
    int internalFormat = toInternalFormat(format);
    if (0 != internalFormat)
    {
      int saveResult = saveDocument(output, outputClass, internalFormat);
      if (0 > saveResult)
        return saveResult;
      int code = toFileFormatCode(saveResult);
      if (0 < code)
        return code;
      return 0;
    }
    return -7;
  }
  
  int getOriginalFormat(byte[] bs)
  {
    if (null == bs)
      return -2;
    if (null == asposeLoader)
      return -24;
    // The currently open document is restored on every path
    Object previousDocument = document;
    try
    {
      // This replaces the instance document, which is why the previous one is saved first and put
      // back below.
      int i = openAndAcceptRevisions(new ByteArrayInputStream(bs), (inputStreamClass == null) ? (inputStreamClass = loadClassLiteral("java.io.InputStream")) : inputStreamClass);
      if (0 > i)
      {
        document = previousDocument;
        return i;
      }
      Object format = asposeLoader.loadClass(DOCUMENT_CLASS).getMethod(METHOD_GET_ORIGINAL_LOAD_FORMAT, null).invoke(document, null);
      document = previousDocument;
      if (!format.getClass().equals((integerClass == null) ? (integerClass = loadClassLiteral("java.lang.Integer")) : integerClass))
      {
        return -7;
      }
      // Example: a library value of 2 gives 82; a value with no mapping gives -7.
      return toFileFormatCode(Integer.parseInt(format.toString()));
    }
    catch (ClassNotFoundException ex)
    {
      asposeLoader = null;
      document = previousDocument;
      return -24;
    }
    catch (Exception ex)
    {
      document = previousDocument;
      return -38;
    }
  }
  
  // Maps the caller's file type code to the library's save format, 0 if unsupported
  private int toInternalFormat(int i)
  {
    switch (i)
    {
      case 59:
      case 79:
        return FORMAT_PDF;
      case 86:
        return FORMAT_DOCX_ALT;
      case 87:
        return FORMAT_6;
      case 88:
      case 92:
        return FORMAT_PDF;
      case 93:
        return FORMAT_8;
      default:
        return FORMAT_NONE;
    }
  }
  
  // Maps the library's format value back to the caller's file type code
  private int toFileFormatCode(int i)
  {
    if (FORMAT_DOCX == i)
      return 86;
    else if (FORMAT_DOC == i)
      return 82;
    else if (FORMAT_5 == i)
      return 93;
    else if (FORMAT_3 == i)
      return 87;
    else
      return -7;
  }
  
  // Finds the Aspose.Words jar matching the running JDK
  private ClassLoader createLoader()
  {
    String prefix = "Aspose.Words.";
    String item = System.getProperty("java.version");
    String jarName;
    // Example: a version string of 1.6.0_45 selects Aspose.Words.jdk16.jar; any version not
    // starting with 1.4, 1.5 or 1.6 falls back to the jdk14 jar.
    if (item.startsWith("1.4"))
    {
      jarName = prefix + "jdk14";
    }
    else if (item.startsWith("1.5"))
    {
      jarName = prefix + "jdk15";
    }
    else if (item.startsWith("1.6"))
    {
      jarName = prefix + "jdk16";
    }
    else
    {
      jarName = prefix + "jdk14";
    }
    jarName += ".jar";
    
    // Search order is: createLoaderForLibrary, then class path entries, then library path entries,
    // then the loader of Snow.Snowbnd if it can load the license class, and finally the system
    // class loader, so a non-null loader is always returned.
    ClassLoader loader = createLoaderForLibrary(jarName, null, null);
    if (null != loader)
      return loader;
    String libraryPath = System.getProperty("java.class.path");
    if (null != libraryPath)
    {
      String[] libraryPathKeys = libraryPath.split(File.pathSeparator);
      loader = loaderFromClassPath(jarName, libraryPathKeys);
      if (null != loader)
        return loader;
    }
    libraryPath = System.getProperty("java.library.path");
    if (null != libraryPath)
    {
      String[] libraryPathKeys = libraryPath.split(File.pathSeparator);
      loader = loaderFromLibraryPath(jarName, libraryPathKeys);
      if (null != loader)
        return loader;
    }
    
    try {
      ClassLoader classLoader = ((snowbndClass == null) ? (snowbndClass = loadClassLiteral("Snow.Snowbnd")) : snowbndClass).getClassLoader();
      if (null != classLoader)
      {
        classLoader.loadClass(licenseClassName);
        return classLoader;
      }
    } catch (ClassNotFoundException ex) {
    } catch (Exception ex) {
    }
    return ClassLoader.getSystemClassLoader();
  }
  
  static Class loadClassLiteral(String className)
  {
    try
    {
      return Class.forName(className);
    }
    catch (ClassNotFoundException ex)
    {
      // A missing core class is rethrown as an Error, so callers never see a checked exception
      // from the cache lookups.
      throw new NoClassDefFoundError(ex.getMessage());
    }
  }
  
  // Opens the document from the bytes and saves it to out in the given format.
  int convert(byte[] input, java.io.ByteArrayOutputStream out, int format)
  {
    int result = openAndAcceptRevisions(new ByteArrayInputStream(input), java.io.InputStream.class);
    if (0 > result)
      return result;
    // Unlike convertFormat, the raw saveDocument result is returned, 1 for a plain save or 0 for
    // PDF, and it is not mapped back to a file type code.
    return saveDocument(out, java.io.OutputStream.class, toInternalFormat(format));
  }
}
