/*
 * Drives a spreadsheet library reached only through reflection: it finds a class loader that can
 * see the library, holds one workbook object, and converts input bytes into a requested output
 * format. The static loader is found on first construction and shared by all instances; a
 * ClassNotFoundException in the constructor or in the open, count, save and load methods clears
 * it, so those calls return -24 and the next construction searches again. In convert,
 * loadFromBytes opens the bytes to read their detected format and puts the prior workbook back,
 * openWorkbook opens them again and keeps the result, and saveAs maps the caller's format code to
 * a save type and writes it. Failures come back as negative codes rather than exceptions.
 */
package Snow;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.lang.reflect.Method;
import java.util.StringTokenizer;

final class CellsLicenseBridge extends LicenseLoader {

    /**
     * Passed as the third argument to createLoaderForLibrary when findLoader first tries to locate
     * the library jar.
     */
    private String MINIMUM_JDK = "Minimum-JDK";

    /**
     * Library save and file-format type codes; several names share a value, and mapSaveResult
     * groups them by value into the codes returned to callers.
     */
    private static final int TYPE_TWO_A = 2, TYPE_TWO_B = 2, TYPE_FOUR = 4, TYPE_TEN = 10, TYPE_ELEVEN = 11, TYPE_THIRTEEN = 13, TYPE_TWELVE = 12, TYPE_ONE_A = 1, TYPE_ONE_B = 1, TYPE_THREE = 3, TYPE_EIGHT = 8, TYPE_FIFTEEN = 15, TYPE_ZERO = 0;

    /**
     * Class and method names resolved by reflection through asposeLoader at each call, so this
     * class compiles and loads without the library present.
     */
    private static final String WORKBOOK_CLASS = "com.aspose.cells.Workbook", OPEN_METHOD = "open", SAVE_METHOD = "save", GET_WORKSHEETS = "getWorksheets", GET_FILE_FORMAT_TYPE = "getFileFormatType", GET_SAVE_OPTIONS = "getSaveOptions", WORKSHEETS_CLASS = "com.aspose.cells.Worksheets", GET_SHEET = "getSheet", SIZE = "size", WORKSHEET_CLASS = "com.aspose.cells.Worksheet", IS_VERY_HIDDEN = "isVeryHidden", IS_VISIBLE = "isVisible", CELLS_HELPER_CLASS = "com.aspose.cells.CellsHelper", GET_RELEASE_VERSION = "getReleaseVersion", SAVE_OPTIONS_CLASS = "com.aspose.cells.SaveOptions", SET_ONE_PAGE_PER_SHEET = "setOnePagePerSheet";

    /**
     * Shared by every instance; null means the library classes could not be loaded, which the
     * reflective methods report as -24.
     */
    private static ClassLoader asposeLoader;

    /**
     * Current library workbook; set by openWorkbook and read by countVisibleSheets and
     * saveWorkbook, which return -2 while it is null.
     */
    private Object workbook;

    /**
     * Lazily cached Class objects, filled on first use by the ternaries at each call site through
     * loadClassByName and reused afterwards.
     */
    static Class integerClass;
    static Class booleanClass;
    static Class inputStreamClass;
    static Class classAnchorClass;
    static Class stringClass;

    CellsLicenseBridge() {
        licenseClassName = "com.aspose.cells.License";
        licenseMethodName = "setLicense";
        if (null == asposeLoader)
            asposeLoader = findLoader();
        try {
            licenseClass = asposeLoader.loadClass(licenseClassName);
        } catch (ClassNotFoundException e) {
            // Clearing the loader makes later open, count, save and load calls return -24 instead
            // of using a loader that cannot see the library.
            asposeLoader = null;
        } catch (Exception e) {
            // Any other failure leaves the loader cached but licenseClass unset.
            return;
        }
    }

    /**
     * Creates a fresh workbook with the no-argument constructor, then invokes open with the single
     * parameter type inputClass, which must match a declared overload exactly because getMethod
     * matches parameter types exactly. The field is replaced before open runs, so after a failed
     * open it holds the new instance; loadFromBytes puts the previous one back for that reason.
     * Returns 0 on success, -2 for null arguments, -24 without a loader and -38 otherwise.
     */
    int openWorkbook(Object input, Class inputClass) {
        if (null == input)
            return -2;
        if (null == inputClass)
            return -2;
        if (null == asposeLoader)
            return -24;
        try {
            workbook = asposeLoader.loadClass(WORKBOOK_CLASS)
                    .getConstructor(null).newInstance(null);
            if (null == workbook)
                return -38;
            Object[] args = new Object[1];
            args[0] = input;
            Class[] paramTypes = new Class[1];
            paramTypes[0] = inputClass;
            asposeLoader.loadClass(WORKBOOK_CLASS).getMethod(OPEN_METHOD,
                    paramTypes).invoke(workbook, args);
        } catch (ClassNotFoundException e) {
            asposeLoader = null;
            return -24;
        } catch (Exception e) {
            return -38;
        }
        return 0;
    }

    /**
     * Counts sheets whose isVisible is true and isVeryHidden is false; sheets answering (true,
     * false), (false, false) and (true, true) give 1. Each reflective result is checked for null
     * and exact class, and any mismatch aborts the whole count with -38 rather than skipping the
     * sheet.
     */
    int countVisibleSheets() {
        if (null == asposeLoader)
            return -24;
        if (null == workbook)
            return -2;
        try {
            Object worksheets = asposeLoader.loadClass(WORKBOOK_CLASS)
                    .getMethod(GET_WORKSHEETS, null).invoke(workbook, null);
            if (null == worksheets)
                return -38;
            if (!worksheets.getClass().getName().equals(WORKSHEETS_CLASS))
                return -38;
            Object sizeResult = asposeLoader.loadClass(WORKSHEETS_CLASS)
                    .getMethod(SIZE, null).invoke(worksheets, null);
            if (null == sizeResult)
                return -38;
            if (sizeResult.getClass() != (integerClass == null ? (integerClass = loadClassByName("java.lang.Integer")) : integerClass))
                return -38;
            int sheetCount = ((Integer) sizeResult).intValue();
            // The three Method lookups run once before the loop rather than per sheet; getSheet is
            // looked up with primitive int, and invoke unboxes the Integer argument.
            Class[] paramTypes = new Class[1];
            paramTypes[0] = int.class;
            Method getSheetMethod = asposeLoader.loadClass(WORKSHEETS_CLASS).getMethod(GET_SHEET,
                    paramTypes);
            Method isVisibleMethod = asposeLoader.loadClass(WORKSHEET_CLASS)
                    .getMethod(IS_VISIBLE, null);
            Method isVeryHiddenMethod = asposeLoader.loadClass(
                    WORKSHEET_CLASS).getMethod(IS_VERY_HIDDEN,
                    null);
            int count = 0;
            for (int index = 0; index < sheetCount; index++) {
                Object[] args = new Object[1];
                args[0] = new Integer(index);
                Object sheet = getSheetMethod.invoke(worksheets, args);
                if (null == sheet)
                    return -38;
                if (!sheet.getClass().getName().equals(WORKSHEET_CLASS))
                    return -38;
                Object visibleResult = isVisibleMethod.invoke(sheet, null);
                if (null == visibleResult)
                    return -38;
                if (visibleResult.getClass() != (booleanClass == null ? (booleanClass = loadClassByName("java.lang.Boolean")) : booleanClass))
                    return -38;
                Object veryHiddenResult = isVeryHiddenMethod.invoke(sheet,
                        null);
                if (null == veryHiddenResult)
                    return -38;
                if (veryHiddenResult.getClass() != (booleanClass == null ? (booleanClass = loadClassByName("java.lang.Boolean")) : booleanClass))
                    return -38;
                if (((Boolean) visibleResult).booleanValue() == true && ((Boolean) veryHiddenResult).booleanValue() == false)
                    count++;
            }
            return count;
        } catch (ClassNotFoundException e) {
            asposeLoader = null;
            return -24;
        } catch (Exception e) {
            return -38;
        }
    }

    /**
     * Returns the save format actually used, which differs from saveFormat when 15 drops to 4
     * because isRecentRelease is false or setting the option fails. Checks run in order, so a call
     * with no output, no loader and no workbook reports -4 first.
     */
    private int saveWorkbook(Object output, Class outputClass, int saveFormat) {
        if (null == output || null == outputClass)
            return -4;
        if (null == asposeLoader)
            return -24;
        if (null == workbook)
            return -2;
        if (saveFormat == TYPE_FIFTEEN)
            if (false == isRecentRelease())
                saveFormat = TYPE_FOUR;
        // One page per sheet needs a newer release; otherwise fall back to format 4
        if (saveFormat == TYPE_FIFTEEN)
            try {
                Object saveOptions = asposeLoader.loadClass(WORKBOOK_CLASS)
                        .getMethod(GET_SAVE_OPTIONS, null).invoke(workbook,
                                null);
                Object[] args = new Object[1];
                args[0] = new Boolean(true);
                Class[] paramTypes = new Class[1];
                paramTypes[0] = boolean.class;
                asposeLoader.loadClass(SAVE_OPTIONS_CLASS).getMethod(
                        SET_ONE_PAGE_PER_SHEET, paramTypes).invoke(saveOptions,
                        args);
            } catch (Exception e) {
                // A failure here does not abort the save; it goes on in format 4, the same as an
                // older release.
                saveFormat = TYPE_FOUR;
            }
        Object[] args = new Object[2];
        args[0] = output;
        args[1] = new Integer(saveFormat);
        Class[] paramTypes = new Class[2];
        paramTypes[0] = outputClass;
        paramTypes[1] = int.class;
        try {
            asposeLoader.loadClass(WORKBOOK_CLASS).getMethod(SAVE_METHOD,
                    paramTypes).invoke(workbook, args);
        } catch (ClassNotFoundException e) {
            asposeLoader = null;
            return -24;
        } catch (Exception e) {
            return -38;
        }
        return saveFormat;
    }

    /**
     * Maps the caller's code to a save type, saves, then maps the type used back. Example: 95 maps
     * to 10 and mapSaveResult(10) returns 95; 79 maps to 15, and if saved as 15 mapSaveResult
     * gives -7, not positive, so 0 is returned, while a fallback to 4 returns 84. Unknown codes
     * return -7 without touching the workbook.
     */
    int saveAs(Object output, Class outputClass, int format) {
        int formatType = mapFormatToType(format);
        if (formatType != TYPE_ZERO) {
            int saveResult = saveWorkbook(output, outputClass, formatType);
            if (0 > saveResult)
                return saveResult;
            int mappedResult = mapSaveResult(saveResult);
            if (0 < mappedResult)
                return mappedResult;
            return 0;
        } else
            return -7;
    }

    /**
     * Opens the bytes only to read the detected file format type, then puts the previous workbook
     * back on every path, so the caller's open workbook is unchanged. The type goes through
     * mapSaveResult, so type 8 yields 82 and an unlisted type yields -7.
     */
    int loadFromBytes(byte[] bytes) {
        if (null == bytes)
            return -2;
        if (null == asposeLoader)
            return -24;
        Object previousWorkbook = workbook;
        try {
            int result = openWorkbook(new ByteArrayInputStream(bytes),
                    (inputStreamClass == null ? (inputStreamClass = loadClassByName("java.io.InputStream"))
                            : inputStreamClass));
            if (0 > result) {
                workbook = previousWorkbook;
                return result;
            }
            Object fileFormatType = asposeLoader.loadClass(WORKBOOK_CLASS)
                    .getMethod(GET_FILE_FORMAT_TYPE, null).invoke(workbook,
                            null);
            workbook = previousWorkbook;
            // A null result from getFileFormatType throws here and is reported as -38 by the catch
            // below.
            if (fileFormatType.getClass() != (integerClass == null ? (integerClass = loadClassByName("java.lang.Integer")) : integerClass))
                return -38;
            return mapSaveResult(((Integer) fileFormatType).intValue());
        } catch (ClassNotFoundException e) {
            asposeLoader = null;
            workbook = previousWorkbook;
            return -24;
        } catch (Exception e) {
            workbook = previousWorkbook;
            return -38;
        }
    }

    /**
     * Codes 79, 92, 59 and 88 all request type 15, 95 requests 10 and 84 requests 1; anything else
     * gives 0, which saveAs treats as unsupported.
     */
    private int mapFormatToType(int format) {
        switch (format) {
        case 79:
            return TYPE_FIFTEEN;
        case 92:
            return TYPE_FIFTEEN;
        case 95:
            return TYPE_TEN;
        case 84:
            return TYPE_ONE_A;
        case 59:
            return TYPE_FIFTEEN;
        case 88:
            return TYPE_FIFTEEN;
        default:
            return TYPE_ZERO;
        }
    }

    /**
     * Groups types by value: 1 to 4 give 84, 8 gives 82, 10 to 13 give 95; every other value,
     * including 0 and 15, gives -7.
     */
    private int mapSaveResult(int type) {
        if (TYPE_TWO_A == type || TYPE_TWO_B == type || TYPE_FOUR == type
                || TYPE_ONE_A == type || TYPE_ONE_B == type
                || TYPE_THREE == type)
            return 84;
        if (TYPE_EIGHT == type)
            return 82;
        if (TYPE_TEN == type || TYPE_ELEVEN == type || TYPE_THIRTEEN == type
                || TYPE_TWELVE == type)
            return 95;
        return -7;
    }

    /**
     * Tries sources in order and returns the first loader found: createLoaderForLibrary with the
     * jar name, loaderFromClassPath with the split class path, loaderFromLibraryPath with the
     * split library path, then the loader of Snow.Snowbnd if it can load the license class.
     * Otherwise it falls back to the system class loader, and the constructor detects an unusable
     * loader through ClassNotFoundException.
     */
    private ClassLoader findLoader() {
        String jarName = "Aspose.Cells.jar";
        ClassLoader loader;
        loader = createLoaderForLibrary(jarName, "Aspose.Cells for Java", MINIMUM_JDK);
        if (null != loader)
            return loader;
        String classPath = System.getProperty("java.class.path");
        if (null != classPath) {
            loader = loaderFromClassPath(jarName, classPath
                    .split(File.pathSeparator));
            if (null != loader)
                return loader;
        }
        String libraryPath = System.getProperty("java.library.path");
        if (null != libraryPath) {
            loader = loaderFromLibraryPath(jarName, libraryPath
                    .split(File.pathSeparator));
            if (null != loader)
                return loader;
        }
        try {
            final ClassLoader classLoader = (classAnchorClass == null ? (classAnchorClass = loadClassByName("Snow.Snowbnd"))
                    : classAnchorClass).getClassLoader();
            if (null != classLoader) {
                // Loading the license class is a probe: if this loader cannot see the library, the
                // exception skips to the system loader fallback.
                classLoader.loadClass(licenseClassName);
                return classLoader;
            }
        } catch (ClassNotFoundException e) {
        } catch (Exception e) {
        }
        return ClassLoader.getSystemClassLoader();
    }

    // True when the loaded release version is at least 2.3.1
    private static boolean isRecentRelease() {
        // Compares dot-separated components left to right, deciding at the first component that
        // differs; running out of components before a decision counts as older. Examples: 3 and
        // 2.4 pass, 2.3 fails because the patch is missing, 2.3.1 and 2.3.5 pass, 2.2.9 fails.
        final String majorVersion = "2";
        final String minorVersion = "3";
        final String patchVersion = "1";
        // Any failure, including a missing method or a non-String result, reads as not recent,
        // which makes saveWorkbook use format 4.
        if (null == asposeLoader)
            return false;
        try {
            Object version = asposeLoader
                    .loadClass(CELLS_HELPER_CLASS)
                    .getMethod(GET_RELEASE_VERSION, null).invoke(null, null);
            if (null == version)
                return false;
            if (version.getClass() != (stringClass == null ? (stringClass = loadClassByName("java.lang.String"))
                    : stringClass))
                return false;
            StringTokenizer tokenizer = new StringTokenizer((String) version,
                    ".");
            if (!tokenizer.hasMoreTokens())
                return false;
            String major = tokenizer.nextToken();
            if (0 < compareComponent(major, majorVersion))
                return true;
            else if (0 > compareComponent(major, majorVersion))
                return false;
            if (!tokenizer.hasMoreTokens())
                return false;
            String minor = tokenizer.nextToken();
            if (0 < compareComponent(minor, minorVersion))
                return true;
            else if (0 > compareComponent(minor, minorVersion))
                return false;
            if (!tokenizer.hasMoreTokens())
                return false;
            else if (0 > compareComponent(tokenizer.nextToken(), patchVersion))
                return false;
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    // Compares version components numerically when both are numbers, otherwise as text.
    private static int compareComponent(String a, String b) {
        // Example: 10 against 2 compares numerically and gives 1, while 2a against 2 is not a
        // number and falls back to compareToIgnoreCase, where the untrimmed text is compared.
        try {
            int x = Integer.parseInt(a.trim());
            int y = Integer.parseInt(b.trim());
            return x < y ? -1 : (x > y ? 1 : 0);
        } catch (NumberFormatException e) {
            return a.compareToIgnoreCase(b);
        }
    }

    /**
     * Turns the checked ClassNotFoundException into NoClassDefFoundError; being an Error, it
     * passes through the callers' catch (Exception) blocks. Used for JDK classes and, in
     * findLoader, for Snow.Snowbnd.
     */
    static Class loadClassByName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    // Opens the workbook from the bytes and saves it to out in the given format.
    int convert(byte[] input, java.io.ByteArrayOutputStream out, int format) {
        // A negative result here, such as -7 for a detected type outside mapSaveResult's groups,
        // stops before any save.
        int result = loadFromBytes(input);
        if (0 > result)
            return result;
        // The bytes are opened a second time because loadFromBytes puts the previous workbook
        // back; this open is the one saveAs writes out.
        result = openWorkbook(new ByteArrayInputStream(input),
                (inputStreamClass == null ? (inputStreamClass = loadClassByName("java.io.InputStream"))
                        : inputStreamClass));
        if (0 > result)
            return result;
        // Passing OutputStream as the parameter type selects the save overload taking an
        // OutputStream and an int.
        return saveAs(out, java.io.OutputStream.class, format);
    }
}
