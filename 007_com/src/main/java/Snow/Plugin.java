package Snow;

import java.io.FileNotFoundException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Hashtable;
import java.util.Vector;

public class Plugin{

		/** base names of loaded classes*/
	private static Hashtable loaded = new Hashtable();
		/** base names whose loading was started but did not complete*/
	private static Hashtable attempted = new Hashtable();
		/** maps base names to class names*/
	private static volatile Hashtable classNames = null;
		/** loaders*/
	private static ClassLoader loader = (null == Plugin.classAnchorClass ? (Plugin.classAnchorClass = classForName("Snow.Snowbnd")) : Plugin.classAnchorClass).getClassLoader(),
			systemLoader = ClassLoader.getSystemClassLoader();
		/** marker*/
	private static Object marker = new Object();


		/** the resolved filter class*/
	private Class filterClass;
		/** object on which to call methods*/
	private Object filterInstance;




	/**
	 * Loads the class at once; throws if an earlier attempt for this base name failed.
	 */
	Plugin(String basename) throws Exception{loadFilter(basename);}




/**
 * Looks the method up by the exact runtime classes of the arguments. A method declared with
 * primitive or supertype parameters will not match, and a null element in args throws
 * NullPointerException. Null or empty args select a no-argument method.
 */
private Object invoke(String methodName, Object[] args, Class returnClass) throws Exception{
	if (null == filterClass) throw new ClassNotFoundException("null class resolution");
	if (null == methodName || 0 == methodName.length()) throw new NoSuchMethodError("null method name");
	try{
			// get a list of the parameter types
		Class [] argTypes = null;
		if (null != args && 0 < args.length){
			argTypes = new Class[args.length];
			for (int i = 0; i < argTypes.length;i++) argTypes[i] = args[i].getClass();
		}
			// the desired method
		Method m = filterClass.getMethod(methodName, argTypes);
			// is it static?
		int methodModifiers = m.getModifiers();
		Object retVal = null;
		if (Modifier.isStatic(methodModifiers)){
			retVal = m.invoke(null, args);
		}
		else{
			if (null == filterInstance) throw new InstantiationException("did not instantiate an object when required for class ["+filterClass.getName()+"]");
			retVal = m.invoke(filterInstance, args);
		}
			// type of return value
		if (null == returnClass){
			// With no expected type, only a null result is accepted.
			if (null == retVal) return retVal;
			// The "-5" message is what callFilterCode turns into its return code.
			Exception exc = new Exception(Integer.toString(-5));
			exc.initCause(new Throwable("method returned "+retVal.getClass().getName()+" when \"null\" was expected"));
			throw exc;
		}
		if (null == retVal){
			Exception exc = new Exception(Integer.toString(-5));
			exc.initCause(new Throwable("method returned \"null\" when \""+returnClass.getName()+"\"was expected"));
			throw exc;
		}
		// Exact class equality: a subclass of returnClass is rejected too.
		if (!retVal.getClass().equals(returnClass)){
			Exception exc = new Exception(Integer.toString(-5));
			exc.initCause(new Throwable("method returned "+retVal.getClass().getName()+"\" when \""+returnClass.getName()+"\"was expected"));
			throw exc;
		}
		return retVal;
	}
	catch (NoSuchMethodException exc){
		throw exc;
	}
	catch (Exception exc){
		throw exc;
	}
}




void loadFilter(String basename)throws Exception{
	// The name map is built on the first load, not at class initialization.
	if (null == classNames) initClassNames();
	if (null == basename) throw new ClassNotFoundException("will not find a class for \"null\"");
	// The marker is removed only on success, so a base name that failed once is never tried again
	// in this JVM.
	synchronized (attempted){
	if (attempted.containsKey(basename)) throw new ClassNotFoundException("already tried to load ["+basename+"]");
	String packageName = basename;
	boolean tryAgain = false;
	try{
		attempted.put(basename, marker); // record try to load
		packageName = (String)(Plugin.classNames.get(basename)); // use mapped class name, if known
		// Unmapped names get the Snow package prefix; on failure the error names the base name,
		// not the prefixed class.
		if (null == packageName){packageName = "Snow."+basename; tryAgain = true;} // otherwise look in the Snow package
		try{
			// Passing true runs the class's static initializers as part of loading.
			filterClass = Class.forName(packageName, true, loader); // try the loader of Snow.Snowbnd first
		}
		catch (ClassNotFoundException exc){
			filterClass = Class.forName(packageName, true, systemLoader); // then try system loader
		}
		// Marked loaded before instantiation, so a failing constructor still leaves it loaded.
		loaded.put(basename, marker);
		attempted.remove(basename);
	}
	catch (ClassNotFoundException exc){
		if (tryAgain) throw new ClassNotFoundException("could not find a class for \""+basename+"\"");
		throw exc;
	}
	catch (Exception exc){throw exc;}
	}
	if (null == filterClass) throw new ClassNotFoundException("mFilterClass is null for ["+basename+"]");
		// without a usable constructor the instance stays unset; static methods can still be called
	try{ filterInstance = filterClass.newInstance();}
	catch (java.lang.InstantiationException exInst){}
	catch (Exception exc){throw exc;}
}




   private void initClassNames(){

// Keys include both extensions with a leading dot and bare format names; several keys share one
// class, e.g. ".jp2" and "j2k".
Hashtable classNames = new Hashtable();

classNames.put(".bmp", "Snow.az");
classNames.put(".cal", "Snow.bb");
classNames.put(".dcm", "Snow.bo");
classNames.put(".dcx", "Snow.te");
classNames.put(".doc", "Snow.doc");
classNames.put(".docx", "Snow.oo");
classNames.put(".eps", "Snow.bt");
classNames.put(".fnt", "Snow.js");
classNames.put(".gif", "Snow.bw");
classNames.put(".htm", "Snow.td");
classNames.put(".ica", "Snow.ci");
classNames.put(".imt", "Snow.ch");
classNames.put(".j2k", "Snow.j2k");
classNames.put(".jb2", "Snow.jbig2");
classNames.put(".jbg", "Snow.jh");
classNames.put(".jbig", "Snow.jb");
classNames.put(".jed", "Snow.co");
classNames.put(".jp2", "Snow.j2k");
classNames.put(".jpg", "Snow.cs");
classNames.put(".mca", "Snow.dj");
classNames.put(".msg", "Snow.sa");
classNames.put(".ooxml", "Snow.oo");
classNames.put(".pcl", "Snow.pa");
classNames.put(".pcx", "Snow.te");
classNames.put(".pdf", "Snow.do");
classNames.put(".png", "Snow.ez");
classNames.put(".ppt", "Snow.kd");
classNames.put(".rtf", "Snow.rtf");
classNames.put(".tga", "Snow.tp");
classNames.put(".tif", "Snow.gn");
classNames.put(".txt", "Snow.ascii");
classNames.put(".wmf", "Snow.we");
classNames.put(".xls", "Snow.wc");
classNames.put(".xlsx", "Snow.oo");
classNames.put("aes", "Snow.AES.aes");
classNames.put("ascii", "Snow.ascii");
classNames.put("bmp", "Snow.az");
classNames.put("bmp_save", "Snow.ba");
classNames.put("cal_save", "Snow.bc");
classNames.put("cals", "Snow.bb");
classNames.put("DecompAbic", "Snow.bj");
classNames.put("dicom", "Snow.bo");
classNames.put("doc", "Snow.doc");
classNames.put("docx", "Snow.oo");
classNames.put("eps", "Snow.bt");
classNames.put("eps_save", "Snow.bv");
classNames.put("excel", "Snow.wc");
classNames.put("filenet", "Snow.js");
classNames.put("gif", "Snow.bw");
classNames.put("gif_save.", "Snow.ca");
classNames.put("html", "Snow.td");
classNames.put("ica_save", "Snow.cb");
classNames.put("imnet", "Snow.ch");
classNames.put("ioca", "Snow.ci");
classNames.put("itext", "Snow.itext");
classNames.put("j2k", "Snow.j2k");
classNames.put("j2k_save", "Snow.j2k_save");
classNames.put("jbg_save.java", "Snow.jbg_save.java");
classNames.put("jbig", "Snow.jb");
classNames.put("jbig2", "Snow.jbig2");
classNames.put("jedmics", "Snow.co");
classNames.put("jpeg", "Snow.cs");
classNames.put("jpg", "Snow.cs");
classNames.put("jpeg_save", "Snow.da");
classNames.put("jpg_save", "Snow.da");
classNames.put("lzw_save", "Snow.de");
classNames.put("modca", "Snow.dj");
classNames.put("msg", "Snow.sa");
classNames.put("ooxml", "Snow.oo");
classNames.put("pcl", "Snow.pa");
classNames.put("pcl_save", "Snow.dn");
classNames.put("pcx", "Snow.te");
classNames.put("pdf", "Snow.do");
classNames.put("pdf_save", "Snow.et");
classNames.put("png", "Snow.ez");
classNames.put("png_save", "Snow.ff");
classNames.put("ppt", "Snow.kd");
classNames.put("rtf", "Snow.rtf");
classNames.put("sha256", "Snow.SHA2.sha256");
classNames.put("targa", "Snow.tp");
classNames.put("tif", "Snow.gn");
classNames.put("tif_save", "Snow.gu");
classNames.put("tiff_save", "Snow.gu");
classNames.put("tiff", "Snow.gn");
classNames.put("tiff_jbg", "Snow.jh");
classNames.put("tsearch", "Snow.tsearch");
classNames.put("wmf", "Snow.we");
classNames.put("xls", "Snow.wc");
classNames.put("xlsx", "Snow.oo");
Plugin.classNames = classNames;

   }



	/**
	  *Package-wide access to a filter method
	  *
	  *@param basename base name of the class that will be checked
	  *@param methodName the name of the method to call
	  *@param args an array with the arguments to the method
	  *@param returnClass the type expected to be returned
	  *@return the object that the method returns
	  *@exception ClassNotFoundException if the class cannot be found
	  *@exception NoSuchMethodException if the method cannot be found
	  */
static Object callFilter(String basename, String methodName, Object[] args, Class returnClass) throws Exception{
	Plugin p = new Plugin(basename);
	Object retVal =  p.invoke(methodName, args, returnClass);
	return retVal;
}
static Object callFilter(String basename, String methodName, Vector argsVector, Class returnClass) throws Exception{
		// copy arguments to array
	return callFilter(basename, methodName, argsVector.toArray(), returnClass);
}

	/**
	  *Package-wide access a method that returns an int
	  *@see #callFilter(String,String,Object[],Class)
	  */
static int callFilterCode(String basename, String methodName, Object[] args){
	try{
		// The filter method must return exactly java.lang.Integer.
		Object obj = callFilter(basename, methodName, args, integerClass == null ? (integerClass = classForName("java.lang.Integer")) : integerClass);
		if (null == obj || (integerClass == null ? (integerClass = classForName("java.lang.Integer")) : integerClass) != obj.getClass()) return -5;
		return ((Integer)obj);
	}
	catch (ClassNotFoundException exc){return -24;}
	catch (FileNotFoundException exc){return -2;}
	catch (Exception exc){
		new Snowbnd().SnowExceptions(exc);
		// Method.invoke wraps an exception thrown by the filter in InvocationTargetException, so
		// the filter's own message is found in the cause. A cause message of "-12" returns -12;
		// "12" or "-45" falls through.
		if (null != exc.getCause()){
			String causeMessage = exc.getCause().getMessage();
			if (null != causeMessage && 0 != causeMessage.length())
			try{
				int code = Integer.parseInt(causeMessage);
				if (0 > code && 44 >= Math.abs(code)) return code;
			}
			catch (Exception e){}
		}
		// This catches the "-5" raised by the return type checks in invoke.
		if (null != exc.getMessage()){
			try{
				int code = Integer.parseInt(exc.getMessage());
				if (0 > code && 44 >= Math.abs(code)) return code;
				return -38;
			}
			catch (Exception e){return -38;}
		}
	}
	// Reached only when the exception has no message.
	return -38;
}
	/**
	  *Package-wide access a method that returns an int
	  *@see #callFilter(String,String,Object[],Class)
	  */
static int callFilterCode(String basename, String methodName, Vector argsVector){return callFilterCode(basename, methodName, argsVector.toArray());}


	/**
	  *Name of the resolved filter class.
	  *@return the class name, or null if no class was resolved
	  */
String filterClassName(){
	if (null == filterClass) return null;
	return filterClass.getName();
}



	/**
	  *Check if class was loaded
	  *@param  basename base name of the class that will be checked
	  *@return true/false
	  */
private static boolean isLoaded(String basename){if (loaded.containsKey(basename)) return true; return false;}
	/**
	  *Check if already attempted to load
	  *@param  basename base name of the class that will be checked
	  *@return true/false
	  */
private static boolean isAttempted(String basename){if (attempted.containsKey(basename)) return true; return false;}



	/**
	  *Check if the class for this base name can be loaded.
	  *@param  basename base name of the class that will be checked
	  *@return true if the class is loaded or can be loaded
	  */
static boolean canLoad(String basename){
	// Null or empty names are rejected without touching the attempt records.
	if (null == basename || 0 == basename.length()) return false;
	try{
			// do we know already if we can load it?
		if (isLoaded(basename)) return true;
		// A failed earlier attempt is reported without retrying.
		if (isAttempted(basename)) return false;
		// Constructing a Plugin really loads and instantiates the class, so a true result leaves
		// it marked loaded.
		String klass = (new Plugin(basename)).filterClassName();
		if (null == klass) return false;
		return true;
	}
	catch (Exception exc){
		return false;
	}
}
	
	static Class integerClass;
	static Class classAnchorClass;

	/**
	 * Turns the checked ClassNotFoundException into an error so it can be used in field
	 * initializers.
	 */
	static Class classForName(String clazz) throws NoClassDefFoundError {
		try{
			return Class.forName(clazz);
		}
		catch (ClassNotFoundException exc){
			NoClassDefFoundError ncdfe = new NoClassDefFoundError(exc.getMessage());
			throw ncdfe;
		}
	}
}
