/*
 * Unpacks the jar it is launched from, found through the java.class.path property, into a target
 * directory. main parses dash options into static flags, ensures the target directory exists and
 * calls extractZipFile. extractZipFile streams each entry to writeFileFromZip, which builds the
 * path and restores the entry's modification time. It skips the manifest and, unless -a is given,
 * the extractor's own class files. The static fields are shared state: main sets them and the
 * extraction methods read them, so main must run first.
 */
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * The program extracts packaged jar/zip.
 */
public class FPUnzip
{
	/**
	 * Process exit codes handed to System.exit when an option or the jar location is wrong.
	 */
	static final int INVALID_OPTION		= 901;
	static final int MISSING_OPTION		= 902;
	static final int MISSING_DASH_F		= 903;
	static final int MISSING_ZIPFILE	= 904;
	static final int INVALID_TMPDIR 	= 905;
	static final int MISSING_TMPDIR 	= 906;

	static boolean argAll = false;
	static boolean argVerbose = false;
	static boolean argTemp = false;
	static boolean argSave = true;
	static boolean fixpack = false;

	static String zipFile = null;
	static String tmpDir = null;

	public FPUnzip()
	{
		super();
	}

	public static void main(String argv[])
	{
		// Begin setting arguments and file names.
		String opts = null;
		int i=0;
		// Letters can be combined, and 'd' takes the next argument. With "-vd out x", 'v' is read,
		// then 'd' takes "out" and i becomes 2. Scanning stops at "x" because it has no dash, and
		// any remaining arguments are ignored.
		while(i < argv.length && argv[i].charAt(0) == '-')
		{
			opts = argv[i++].substring(1);

			// Process the options.
			for(int j=0; j < opts.length(); j++)
			{
				char opt = opts.charAt(j);
				switch(opt)
				{
				case 'a':
					// This turns on full extraction of the zip. (all)
					argAll = true;
					break;
				case 'd':
					// This turns on the specification of a location
					// that all files should be exracted to.
					argTemp = true;
					if(i < argv.length)
						tmpDir = argv[i++];
					else
					{
						System.out.println("Option \"-d\" is missing temp dir.");
						System.exit(MISSING_TMPDIR);
					}
					break;
				case 'r':
					// This turns on removing the temp dir
					// after expanding a fixpack. (remove)
					argSave = false;
					break;
				case 'v':
					// This turns on verbose messaging. (verbose)
					argVerbose = true;
					break;
				default:
					System.out.println("Option \"-" + opt + "\" not recognized.");
					System.exit(INVALID_OPTION);
					break;
				}
			}
		}

		// When started with "java -jar", the class path is just the jar, so isFile distinguishes
		// that from a directory class path.
		zipFile = System.getProperties().getProperty("java.class.path");
		if(new File(zipFile).isFile() == false)
		{
			System.out.println("Cannot be executed outside the jar file.");
			System.exit(MISSING_OPTION);
		}

		log("defaulting jar: " + zipFile);

		if(!argTemp)
		{
			// The current directory is used when -d is absent, and writeFileFromZip then keeps
			// entry names relative.
			tmpDir = ".";
			log("defaulting tmp: " + tmpDir);
			argTemp = true;
		}

		// Create the tmpdir
		// Does tmpDir exist???
		File tmpFile = new File(tmpDir);
		if(!tmpFile.isDirectory())
		{
			log("Creating temp dir \""+tmpDir+"\".");
			if(!tmpFile.mkdirs())
			{
				System.out.println("Cannot create temp dir \""+tmpDir+"\".");
				System.exit(INVALID_TMPDIR);
			}
			log("Creating temp dir done.");
		}

		// extract the zip file
		extractZipFile();

		// for a fixpack, remove the temp dir unless it should be kept
		if(argSave == false && fixpack == true)
			rmDir(tmpDir);
	}

	/**
	 * Refuses null, empty and ".", so the current directory is never removed through this entry
	 * point.
	 */
	public static void rmDir()
	{
		if(tmpDir != null && tmpDir.length() > 0 && !tmpDir.equals("."))
			rmDir(tmpDir);
	}

	/**
	 * Goes depth first and deletes children before the directory itself, because File.delete only
	 * removes empty directories.
	 */
	public static void rmDir(String dirName)
	{
		String files[];
		String path;
		File fd;
		File d = new File(dirName);
		if(d.isDirectory())
		{
			files = d.list();
			for(int i=0; i < files.length; i++)
			{
				path = dirName + File.separator + files[i];
				fd = new File(path);
				if(fd.isDirectory())
					rmDir(path);
				else
					fd.delete();
			}
			d.delete();
		}
	}

	public static void log(String msg)
	{
		if(argVerbose)
			System.out.println(msg);
	}

	public static void extractZipFile()
	{
		log("inside extractZipFile(): "+ zipFile);

		ZipEntry entry = null;
		FileInputStream fis = null;
		BufferedInputStream bis = null;
		ZipInputStream zis = null;

		File f = new File(zipFile);
		if(f.exists())
		{
			try
			{
				fis = new FileInputStream(f);
				bis = new BufferedInputStream(fis);
				zis = new ZipInputStream(bis);

				// getNextEntry positions zis at the entry's data, which writeFileFromZip reads
				// until the entry ends.
				while((entry = zis.getNextEntry()) != null)
				{
					String entryName = entry.getName();
					// This time is later applied to the written file with setLastModified.
					long lstmod = entry.getTime();
					long sz = entry.getSize();

					// Skip the MANIFEST
					if(entryName.endsWith("MANIFEST.MF"))
                	    continue;

					// To prevent self extraction
					if(!argAll &&
                	  ((!fixpack && entryName.equals("FPUnzip.class")) || (
					  fixpack && entryName.startsWith("FP") && entryName.endsWith(".class") && entryName.indexOf(File.separator) <0)))
                	    continue;

					// Entries ending in '/' are directory markers. Directories are created on
					// demand from each file's own path instead.
					if(entryName.endsWith("/"))
						log("skipping dir: "+ entryName);
					else
					{
						log("filename: " + entryName);
						writeFileFromZip(entryName, lstmod, zis);
					}
				}

			}
			catch(Exception e)
			{
				// Any exception ends the loop, so later entries are not extracted, and main still
				// continues.
				e.printStackTrace();
			}
			finally
			{
				try { if(zis != null) zis.close(); } catch(Exception e) {}
				try { if(bis != null) bis.close(); } catch(Exception e) {}
				try { if(fis != null) fis.close(); } catch(Exception e) {}
			}
		}
	}

	public static void writeFileFromZip(String entryName, long lstmod, ZipInputStream zis) throws Exception
	{
		int numBytesRead = 0;
		byte buffer[] = null;
		String fname = null;

		// With tmpDir "/opt/x" and entry "lib/a.jar", the path becomes "/opt/x/lib/a.jar".
		if(argTemp && !tmpDir.equals("."))
			entryName = tmpDir + File.separator + entryName;
		fname = washSlashes(entryName);

		// Make sure the dir in the filename exists
		int dirIndex = fname.lastIndexOf(File.separator);
		// In that example, the parent "/opt/x/lib" is created if missing. Names with no separator,
		// or only a leading one, skip this step.
		if(dirIndex > 0)
		{
			String dirName = fname.substring(0, dirIndex);
			File dirFile = new File(dirName);
			if(!dirFile.isDirectory() &&
			   !dirFile.mkdirs())
			{
				System.out.println("Cannot create directory: "+dirName);
				// The entry's data stays unread, and the next getNextEntry call moves past it.
				return;
			}
		}

		FileOutputStream fos = new FileOutputStream(fname);
		try
		{
			BufferedOutputStream bos = new BufferedOutputStream(fos);

			buffer = new byte[32];
			// read returns -1 at the end of the current entry, not the whole archive, which ends
			// the loop for this file only.
			while((numBytesRead = zis.read(buffer,0,buffer.length)) > 0)
				bos.write(buffer, 0, numBytesRead);

			// Closing bos flushes the buffer into fos. The finally block still closes fos if the
			// copy throws first.
			bos.close();
		}
		finally
		{
			fos.close();
		}
		(new File(fname)).setLastModified(lstmod);
	}

	// Replace the foreign slash in file names with the platform's
	// separator: '\' on Unix, '/' on Windows.
	public static String washSlashes(String str)
	{
		int slash = (int) '\\';
		if(System.getProperties().getProperty("os.name").startsWith("Window") == true)
			slash = (int) '/';

		// A name with no foreign slash is returned unchanged. On Unix, "lib\a.jar" becomes
		// "lib/a.jar".
		if(str.indexOf(slash) < 0)
			return str;
		StringBuffer sb = new StringBuffer();
		for(int i = 0; i < str.length(); i++)
			if(str.charAt(i) == slash)
				sb.append(File.separator);
			else
				sb.append(str.charAt(i));
		return sb.toString();
	}
}
