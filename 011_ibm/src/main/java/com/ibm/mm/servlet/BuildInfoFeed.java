/*
 * Serves an Atom feed of builds found in a build share directory tree, each tagged with a BVT
 * status and link parsed from report file names in a second directory. doGet first clears the
 * shared instance state, fills the BVT map, then fills the entry list either by walking the build
 * tree or by copying the BVT entries, and finally concatenates the entries into XML text. Because
 * the list, map and feed text are instance fields shared by every request, doGet is synchronized
 * so one request's fill and output do not interleave with another's.
 */
package com.ibm.mm.servlet;

import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Servlet implementation class BuildInfoFeed
 */
public class BuildInfoFeed extends HttpServlet
{
	private static final long serialVersionUID = -5491057383845927462L;
	private final String DEFAULT_BUILD_STREAM_DIR = "\\\\buildshare.example\\share\\projects\\m\\mashupmaker\\MashupMaker";
	private final String DEFAULT_BVT_DIR = "\\\\buildshare.example\\share\\projects\\m\\mashupmaker\\BVTs";
	
	/**
	 * Entries in the order they are written into the feed; rebuilt on every request.
	 */
	private ArrayList<BuildEntry> _buildEntries;
	
	/**
	 * Maps a build id (the report name before " [") to its BVT entry; build directories are looked
	 * up by their exact name.
	 */
	private HashMap<String,BuildEntry> _bvtMap;
	
	/**
	 * Default-locale date-time format used for the file and directory modification times.
	 */
	private DateFormat df;
	
	private String hardCodedFeedStart;
	private String hardCodedFeedEnd;
	
	/**
	 * Holds the most recently generated feed text.
	 */
	private String buildFeed;

	public BuildInfoFeed()
	{
		super();
		_buildEntries = new ArrayList<BuildEntry>();
		_bvtMap = new HashMap<String,BuildEntry>();
		df = DateFormat.getDateTimeInstance();	
		
		hardCodedFeedStart = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n"+
		"<feed xmlns=\"http://www.w3.org/2005/Atom\">\n" +
		"    <id>http://localhost:8080/iwidgets/buildInfoFeed</id>\n" +
		"    <title>Lotus Mashups Builds</title>\n";
		
		hardCodedFeedEnd = "</feed>\n";
		
		buildFeed = "";
	}
	

	/**
	 * Null or empty stream and type mean no filter. A null service, or any value other than "bvt",
	 * takes the same path as "build".
	 */
	protected synchronized void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException
	{
		// Reset per request, so nothing from an earlier request reaches this feed.
		buildFeed = "";
		_buildEntries = new ArrayList<BuildEntry>();
		_bvtMap = new HashMap<String,BuildEntry>();
		
		String stream = "";
		String type = "";
		String service = "";
		
		
		// get input values from request.
		stream = request.getParameter("stream");
		type = request.getParameter("type");
		service = request.getParameter("service");
		
		
		// get builds...
		if ("build".equalsIgnoreCase(service))
		{
			// populateBvt must run first: populateBuildInfo reads the BVT map for each build's
			// status and link.
			populateBvt(stream, type);
			populateBuildInfo(stream, type);
		}
		else if ("bvt".equalsIgnoreCase(service))
		{
			populateBvt(stream, type);
			// Here the feed lists the BVT reports themselves instead of build directories.
			populateBvtBuilds();
		}
		else
		{
			populateBvt(stream,type);
			populateBuildInfo(stream,type);
		}
		
		// setup the response section
		response.setContentType("application/atom+xml");
		String returnFeed = constructFeed(service, stream, type);
		PrintWriter out = response.getWriter();
		out.print(returnFeed);
		// The writer is closed after the single print, which completes the response.
		out.close();
		return;
	}

	/**
	 * Parses each report name; for "A-0.1 [full] (7)-pass.html" the stream is "0" (text between
	 * the first '-' and first '.') mapped to "current", type "full", number "7", status "pass",
	 * and id "A-0.1". Only "0" and "ogs" map to stream names; other values become "", which any
	 * non-empty stream filter rejects.
	 */
	private void populateBvt(String stream, String type)
	{
		// Need to populate the BVT information
		File bvtRoot = new File(DEFAULT_BVT_DIR);
		File[] bvtFiles = getFiles(bvtRoot);
		// listFiles returns null when the directory is missing or unreadable; an empty array makes
		// the feed empty instead.
		if (bvtFiles == null)
			bvtFiles = new File[0];
		
		ArrayList<File> bvtHtmlFiles = new ArrayList<File>();
		for(int i = 0; i < bvtFiles.length; i++)
		{
			File bvtFile = bvtFiles[i];
			
			// Looking for files such ending in .html
			if(bvtFile.getName().toLowerCase().endsWith(".html"))
				bvtHtmlFiles.add(bvtFile);
		}
		
		// Now we need to parse each of the file names and create a BuildEntry object and add it to the map

		String myBuildId = "";
		
		for(int i = 0; i < bvtHtmlFiles.size(); i++)
		{
			File bvtfile = bvtHtmlFiles.get(i);
			String bvtFileName = bvtHtmlFiles.get(i).getName();
			
			// Names lacking any delimiter the substrings below rely on are skipped.
			if(bvtFileName.indexOf('[')== -1 || bvtFileName.indexOf(']')== -1  || bvtFileName.indexOf('.')== -1 || bvtFileName.indexOf('(')== -1 || bvtFileName.indexOf(')')== -1 || bvtFileName.indexOf(".html")== -1)
				continue;

			String bvtStream = bvtFileName.substring(bvtFileName.indexOf('-')+1, bvtFileName.indexOf('.'));
			if(bvtStream.equalsIgnoreCase("0"))
				bvtStream = "current";
			else if(bvtStream.equalsIgnoreCase("ogs"))
				bvtStream = "ogsls";
			else
				bvtStream = "";

			if(stream != null && !stream.isEmpty() && !bvtStream.equalsIgnoreCase(stream))
				continue;

			String bvtType = bvtFileName.substring(bvtFileName.indexOf('[')+1, bvtFileName.indexOf(']'));
			

			if(type != null && !type.isEmpty() && !bvtType.equalsIgnoreCase(type))
				continue;
		
			String bvtBuildNumber = bvtFileName.substring(bvtFileName.indexOf('(')+1, bvtFileName.indexOf(')'));
			String bvtStatus = bvtFileName.substring(bvtFileName.lastIndexOf('-')+1, bvtFileName.lastIndexOf(".html"));
			// Stops one character before the last '[', dropping the separating space, so the id
			// matches a build directory name.
			String bvtId = bvtFileName.substring(0,bvtFileName.lastIndexOf('[')-1);
			String bvtLink = "https://buildshare.example/projects/m/mashupmaker/BVTs/" + bvtFileName;
			myBuildId = bvtId;
			BuildEntry bvtInfo = new BuildEntry(myBuildId);
			bvtInfo.set_buildStream(bvtStream);
			bvtInfo.set_buildType(bvtType);
			bvtInfo.set_buildDate(parseDate(myBuildId));
			// The report file's modification time serves as this entry's timestamp.
			bvtInfo.set_buildTimestamp(df.format(new Date(bvtfile.lastModified())));
			bvtInfo.set_buildNumber(bvtBuildNumber);
			bvtInfo.set_bvtStatus(bvtStatus);
			bvtInfo.set_bvtLink(bvtLink);
			
			// A later report with the same id replaces the earlier one.
			getBvtMap().put(myBuildId, bvtInfo);
			
		}
		
	}
	
	/**
	 * Order follows HashMap iteration, so the "bvt" feed has no defined entry order.
	 */
	private void populateBvtBuilds()
	{
		for (BuildEntry buildEntry : getBvtMap().values()) {
			_buildEntries.add(buildEntry);
		}
	}
	
	/**
	 * Each subdirectory of the root is one stream; with a stream filter only the first
	 * case-insensitive name match is walked.
	 */
	private void populateBuildInfo(String stream, String type)
	{
		File rootDir = new File(DEFAULT_BUILD_STREAM_DIR);
		File[] streams = getDirs(rootDir);
		if (streams == null)
			streams = new File[0];
		for (int i = 0; i < streams.length; i++)
		{
			File streamDir = streams[i];
			if (stream != null && !stream.isEmpty())
			{
				if (streamDir.getName().equalsIgnoreCase(stream))
				{
					populateBuildEntries(streamDir, type);
					break;
				}
			}
			else
				populateBuildEntries(streamDir, type);
		}
	}
	
	/**
	 * Looks for a subdirectory named exactly "builds" (case-sensitive); each of its subdirectories
	 * is one build type, filtered like the stream.
	 */
	private void populateBuildEntries(File streamDir, String type) {
		File[] streamDirs = getDirs(streamDir); 				
		File buildRoot = null;
		for (int i = 0; i < streamDirs.length; i++)
		{
			File dir = streamDirs[i];
			if (dir.getName().equals("builds"))
			{
				buildRoot = dir;
				break;
			}
		}
		if (buildRoot != null)
		{
			File[] buildDirs = getDirs(buildRoot);
			for (int i = 0; i < buildDirs.length; i++)
			{
				File typeDir = buildDirs[i];
				if (type != null && !type.isEmpty())
				{
					if (typeDir.getName().equalsIgnoreCase(type))
					{
						setupBuildEntries(streamDir, typeDir);
						break;
					}
				}
				else
					setupBuildEntries(streamDir, typeDir);
			}
		}
	}

	/**
	 * Each subdirectory of a type directory is one build; its name is the id used for the date,
	 * number and BVT lookup.
	 */
	private void setupBuildEntries(File streamDir, File typeDir) {
		File[] buildDirs = getDirs(typeDir); 
		
		// Sort builds in increasing order.
		Arrays.sort(buildDirs);
		
		for (int i = 0; i < buildDirs.length; i++)
		{
			File bDir = buildDirs[i];
			String tmpStr = bDir.getName();
			String myBuildId = tmpStr;
			BuildEntry buildInfo = new BuildEntry(myBuildId);
			buildInfo.set_buildStream(streamDir.getName());
			buildInfo.set_buildType(typeDir.getName());
			buildInfo.set_buildDate(parseDate(myBuildId));
			buildInfo.set_buildTimestamp(df.format(new Date(bDir.lastModified())));
			buildInfo.set_buildNumber(parseBuildNumber(myBuildId));
			buildInfo.set_bvtStatus(getBvtStatus(myBuildId));
			buildInfo.set_bvtLink(getBvtLink(myBuildId));
			_buildEntries.add(buildInfo);
			
		}
	}
	
	/**
	 * Returns "" when the BVT map has no entry under exactly this id; the key comparison is
	 * case-sensitive.
	 */
	private String getBvtLink(String buildName) {
		
		String link = "";
		
		String tmpStr = buildName;
		String myBuildId = tmpStr;
		
		// look up bvt link
		if( getBvtMap().containsKey(myBuildId) ) {
			BuildEntry bvtInfo = getBvtMap().get(myBuildId);
			link = bvtInfo.get_bvtLink();
		}

		return link;
	}

	/**
	 * Returns "" when no report matched this build id; an entry found here may still carry a null
	 * status.
	 */
	private String getBvtStatus(String buildName) {
		
		String status = "";
		
		String tmpStr = buildName;
		String myBuildId = tmpStr;
		
		// look up bvt status
		if( getBvtMap().containsKey(myBuildId) ) {
			BuildEntry bvtInfo = getBvtMap().get(myBuildId);
			status = bvtInfo.get_bvtStatus();
		}
		
		return status;
	}
	
	private HashMap<String, BuildEntry> getBvtMap() {
		return _bvtMap;
	}

	/**
	 * Returns the text between the last '(' and the last ')': "b1 (7)" gives "7". If the name does
	 * not contain both, in that order, the result is "".
	 */
	private String parseBuildNumber(String buildId) {
		String number = "";
		String name = buildId;
		// Lowercased before extraction, so the returned number is lowercase too.
		name = name.toLowerCase();
		if (name.lastIndexOf('(') != -1 && name.lastIndexOf(')') > name.lastIndexOf('('))
			number = name.substring(name.lastIndexOf('(')+1,name.lastIndexOf(')'));
		
		return number;
	}

	/**
	 * Ids of 13 characters or fewer, or without '(', give "". Longer ones must hold yyyyMMdd, one
	 * character, then HHmm between the first space and the character before '('. The seconds come
	 * from the current clock.
	 */
	private String parseDate(String buildId)
	{
		String buildName = buildId;
		String buildDate = "";
		
		if (buildName.length() > 13 && buildName.indexOf('(') != -1)
		{
			// timeStr runs from the first space to the character before '('; positions 0-3 are the
			// year, 4-5 month, 6-7 day, 9-10 hour and 11-12 minutes, and position 8 is skipped.
			String timeStr = buildName.substring(buildName.indexOf(' ')+1, buildName.indexOf('(')-1);
			// parsing the date and time, first year, month, day, then hour, minutes
			String year = timeStr.substring(0,4);
			String month = timeStr.substring(4,6);
			String day = timeStr.substring(6,8);
			String hour = timeStr.substring(9,11);
			String mins = timeStr.substring(11,13);
			
			Date date = new Date();
			// The deprecated Date setters count years from 1900 and months from zero, hence the
			// offsets.
			date.setYear(new Integer(year).intValue() - 1900);
			date.setMonth(new Integer(month).intValue() - 1);
			date.setDate(new Integer(day).intValue());
			date.setHours(new Integer(hour).intValue());
			date.setMinutes(new Integer(mins).intValue());
			
			// Date.toString formats in the default time zone.
			buildDate = date.toString();
		}
		return buildDate;
	}

	/**
	 * Returns null when the path is not a readable directory; callers that need an array check for
	 * that.
	 */
	private File[] getDirs(File directory)
	{
		File[] dirs = directory.listFiles
		( 
			new FileFilter() 
			{
				public boolean accept(File file) 
				{
					return file.isDirectory();
				}
			}
		);
		return dirs;
	}
	
		/**
		 * Same null rule as getDirs, keeping only regular files.
		 */
		private File[] getFiles(File directory)
		{
			File[] files = directory.listFiles
			( 
				new FileFilter() 
				{ 
					public boolean accept(File file) 
					{ 
						return file.isFile(); 
					} 
				}
			);
			return files;
		}
		
		/**
		 * Writes one entry per item of _buildEntries in list order. build_status is always "pass",
		 * and each entry's id is the feed URL plus any service query, so all entries in one
		 * response share it.
		 */
		private String constructFeed(String service, String stream, String type)
		{
			String entries = "";
			String bvtLink = "";
			BuildEntry be = null;
			
			for (int i=0; i < _buildEntries.size(); i++)
			{
				be = _buildEntries.get(i);
				
				String streamBuild = be.get_buildStream();
				String typeBuild = be.get_buildType();
				String buildNumber = be.get_buildNumber();
				String bvtStatus = be.get_bvtStatus();
				String buildDate = be.get_buildDate();
				String buildId = be.get_buildId();
				String buildTimestamp = be.get_buildTimestamp();
				String bvtLinkTmp = be.get_bvtLink();
				
				// _content
				String title =  streamBuild + " stream: " +  typeBuild + " " + buildNumber;
				String _summary =  "BVT: " + bvtStatus + " -- " + title + " (" + buildDate + ")\n";
				String _bvtStatus =  bvtStatus;
				String _stream =  streamBuild;
				String _bvtBuildNumber =  buildNumber;
				String _date =  buildDate;
				String _status =  "pass";
				String _bvtLink =  bvtLinkTmp;			
				// A null, empty or "none" status clears the link, so the entry never points at a
				// report for a build without one.
				if( _bvtStatus == null || _bvtStatus.isEmpty() || _bvtStatus.equalsIgnoreCase("none"))
					_bvtLink = "";
				// The link mirrors the share layout: stream, then "builds", then type, then build
				// id.
				String _buildLink =  "https://buildshare.example/projects/m/mashupmaker/MashupMaker/" + streamBuild + "/builds/"+
					typeBuild+"/"+buildId+"/";				
				String _type = typeBuild;
				String updateTimeStamp = buildTimestamp;
				
				String feedId = "http://localhost:8080/iwidgets/buildInfoFeed";
				// service comes straight from the request and is placed in element text, so its
				// XML special characters are escaped.
				if( service != null && !service.isEmpty() )
					feedId += "?service=" + escapeXml(service);
				
				
				// entry fields
				String _content =  "<stream>" + _stream + "</stream>\n" +
					"            <build_type>" + _type + "</build_type>\n" +
					"            <build_number>" + _bvtBuildNumber + "</build_number>\n" +
					"            <build_date>" + _date + "</build_date>\n" +
					"            <build_status>" + _status + "</build_status>\n" +
					"            <build_link>" + _buildLink + "</build_link>\n" +
					"            <bvt_status>" + _bvtStatus + "</bvt_status>\n" +
					"            <bvt_link>" + _bvtLink + "</bvt_link>\n";
				String _title = title;
				String _updateTimeStamp = updateTimeStamp;
				String _feedId = feedId;				
				
				/********** entry *************/
				String entryStart =  "    <entry>\n";
				String entry_title = "        <title type=\"text\">\n" +
					"            " + _title + "\n" +
					"        </title>\n";
				String entry_summary = "        <summary type=\"text\">\n" +
					"            " + _summary +
					"        </summary>\n";
				String entry_content = "        <content type=\"xml\">\n" +
					"            " + _content +
					"        </content>\n";
				String entry_link = "        <link href=\"" + _buildLink + "\" rel=\"alternate\"/>\n";
				String entry_id = "        <id>" + _feedId + "</id>\n";
				String entry_update = "        <published>" + _updateTimeStamp + "</published>\n";
				String entryEnd = "    </entry>\n";
				entries = entries + entryStart + entry_title + entry_summary + entry_content +
				entry_link + entry_id + entry_update + entryEnd;
			}
			
			// Stored in buildFeed as well as returned.
			buildFeed = hardCodedFeedStart + entries + hardCodedFeedEnd;
			return buildFeed;
		}

		/**
		 * Replaces the five XML special characters: "a&b" becomes "a&amp;b". value must not be
		 * null.
		 */
		private static String escapeXml(String value)
		{
			// The initial capacity is only a hint; the builder grows as entities lengthen the
			// text.
			StringBuilder sb = new StringBuilder(value.length());
			for (int i = 0; i < value.length(); i++)
			{
				char c = value.charAt(i);
				switch (c)
				{
					case '&': sb.append("&amp;"); break;
					case '<': sb.append("&lt;"); break;
					case '>': sb.append("&gt;"); break;
					case '"': sb.append("&quot;"); break;
					case '\'': sb.append("&apos;"); break;
					default: sb.append(c);
				}
			}
			return sb.toString();
		}
}
