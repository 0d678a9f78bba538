package com.ibm.mm.sdk.common;

import java.io.Serializable;

/**
 * Holds information about a particular media stream file.
 * <p>
 * <b>Class&#58;</b>DKMediaStreamInfoDL
 * <br><b>Supporting Interface&#58;</b>dkMediaStreamInfo
 * <p>
 * This class provides methods to get and set the values of the attributes that
 * describe a media stream object.
 */
public class DKMediaStreamInfoDL implements dkMediaStreamInfo, Serializable
{
    /**
     * Get external name.
     * @return External name.
     */
    public String getName() throws Exception
    {
        // Nothing here throws, though the signature declares Exception.
        return _extName;
    }

    /**
     * Set external name.
     * @param name external name.
     */
    public void setName(String name) throws Exception
    {
        _extName = name;
    }

    /**
     * Object constructor.
     */
	public DKMediaStreamInfoDL()
	{
		// The external name defaults to the class name. Every other field takes its declared
		// initial value, so a new object reports isSetForLogon() false and carries the stream
		// defaults declared below.
		_extName = "DKMediaStreamInfoDL";
	}
	
	/**
	 * Object constructor given another object of same type.
	 * @param other existing DKMediaStreamInfoDL object.
	 */
	public DKMediaStreamInfoDL(DKMediaStreamInfoDL other)
	{
		// A null argument throws NullPointerException here. Every field except the media state and
		// timestamp is copied; those two keep their initial values of 0 and null.
		_extName = other._extName;
		_fullFileName = other._fullFileName;
		_objectOption = other._objectOption;
		_hostName = other._hostName;
		_userId = other._userId;
		_passWord = other._passWord;
		_copyRate = other._copyRate;
		_invalidCommands = other._invalidCommands;
		_mediaDurSeconds = other._mediaDurSeconds;
		_mediaDurFrames  = other._mediaDurFrames;
		_mediaFrameRate = other._mediaFrameRate;
		_mediaBitRate = other._mediaBitRate;
		_numberOfUsers = other._numberOfUsers;
		_assetGroupName = other._assetGroupName;
		_mediaType = other._mediaType;
		_mediaResolution = other._mediaResolution;
		_mediaStandard = other._mediaStandard;
		_mediaFormat = other._mediaFormat;
		_mediaClassId = other._mediaClassId;
	}
	
	/**
	 * Copies the contents of an existing object to the current object.
	 * The external name is not copied.
	 * @param other existing DKMediaStreamInfoDL object.
	 */
	public void copyData(DKMediaStreamInfoDL other)
	{
		// Null and self are ignored, so the call does nothing rather than failing. The external
		// name, media state and timestamp keep this object's values.
		if ( (other != null) && (this != other) )
		{
			// Strings are immutable and setters only reassign fields, so a later change on either
			// object does not show through on the other.
			_fullFileName = other._fullFileName;
			_objectOption = other._objectOption;
			_hostName = other._hostName;
			_userId = other._userId;
			_passWord = other._passWord;
			_copyRate = other._copyRate;
			_invalidCommands = other._invalidCommands;
			_mediaDurSeconds = other._mediaDurSeconds;
			_mediaDurFrames  = other._mediaDurFrames;
			_mediaFrameRate = other._mediaFrameRate;
			_mediaBitRate = other._mediaBitRate;
			_numberOfUsers = other._numberOfUsers;
			_assetGroupName = other._assetGroupName;
			_mediaType = other._mediaType;
			_mediaResolution = other._mediaResolution;
			_mediaStandard = other._mediaStandard;
			_mediaFormat = other._mediaFormat;
			_mediaClassId = other._mediaClassId;
		}
	}

	/**
	 * Sets the fully qualified media file name.
	 * @param fileName fully qualified file name.
	 */
	public void setMediaFullFileName(String fileName)
	{
		_fullFileName = fileName;
	}

	/**
	 * Obtains the fully qualified media file name.
	 * @return mediaFullFileName
	 */
	public String getMediaFullFileName()
	{
		return _fullFileName;
	}

	/**
	 * Sets the object option.
	 * @param  anImportOption Import option
	 */
	public void setMediaObjectOption(int anImportOption)
	{
		_objectOption = anImportOption;
	}

	/**
	 * Obtains an Object option
	 * @return  Import option
	 */
	public int getMediaObjectOption()
	{
		return _objectOption;
	}

	/**
	 * Sets the user name.
	 * @param userId User ID
	 */
	public void setMediaUserId(String userId)
	{
		_userId = userId;
	}

	/**
	 * Obtains the User Name.
	 * @return User ID
	 */
	public String getMediaUserId()
	{
		return _userId;
	}

	/**
	 * Sets the user password.
	 * @param password User's password
	 */
	public void setMediaPassword(String password)
	{
		_passWord = password;
	}

	/**
	 * Obtains the User password.
	 * @return User's password
	 */
	public String getMediaPassword()
	{
		return _passWord;
	}

	/**
	 * Sets the host name.
	 * @param hostName host name of the asset.
	 */
	public void setMediaHostName(String hostName)
	{
		_hostName = hostName;

	}

	/**
	 * Obtains the host name.
	 * @return host name of the asset.
	 */
	public String getMediaHostName()
	{
		return _hostName;
	}
	
	/**
	 * Sets the copy rate.
	 * @param  copyRate Copy Rate
	 */
	public void setMediaCopyRate(int copyRate)
	{
		_copyRate = copyRate;
	}

	/**
	 * Obtains the copy rate.
	 * @return Copy Rate
	 */
	public int getMediaCopyRate()
	{
		return _copyRate;
	}

	/**
	 * Sets the number of invalid commands.
     * @param  invalidCommands the number of invalid commands
	 */
	public void setMediaInvalidCommands(int invalidCommands)
	{
		_invalidCommands = invalidCommands;
	}

	/**
	 * Obtain the number of invalid commands.
	 * @return the number of invalid commands
	 */
	public int getMediaInvalidCommands()
	{
		return _invalidCommands;
	}

	/**
	 * Sets the duration in seconds.
	 * @param  sec Second
	 */
	public void setMediaDurSeconds(int sec)
	{
		// Seconds and frames are stored separately; nothing here converts one into the other using
		// the frame rate.
		_mediaDurSeconds = sec;
	}

	/**
	 * Obtains the duration seconds.
	 * @return Second
	 */
	public int getMediaDurSeconds()
	{
		return _mediaDurSeconds;
	}

	/**
	 * Sets the duration in frames.
	 * @param  frames Number of frames
	 */
	public void setMediaDurFrames(int frames)
	{
		_mediaDurFrames = frames;
	}

	/**
	 * Return the duration frames.
	 * @return  Number of frames
	 */
	public int getMediaDurFrames()
	{
		return _mediaDurFrames;
	}

	/**
	 * Sets the media frame rate.
	 * @param  rate Number of frames
	 */

	public void setMediaFrameRate(int rate)
	{
		_mediaFrameRate = rate;
	}

	/**
	 * Obtains the media frame rate.
	 * @return  Number of frames
	 */
	public int getMediaFrameRate()
	{
		return _mediaFrameRate;
	}

	/**
	 * Sets the bit rate.
	 * @param  rate Number of bits
	 */
	public void setMediaBitRate(int rate)
	{
		_mediaBitRate = rate;
	}

	/**
	 * Obtains the bit rate.
	 * @return Number of bits
	 */
	public int getMediaBitRate()
	{
		return _mediaBitRate;
	}

	/**
	 * Sets the number of users.
	 * @param  number Number of users
	 */
	public void setMediaNumberOfUsers(int number)
	{
		_numberOfUsers = number;
	}

	/**
	 * Obtains the number of users.
	 * @return Number of users
	 */
	public int getMediaNumberOfUsers()
	{
		return _numberOfUsers;
	}

	/**
	 * Sets the asset group name.
	 * @param  groupName Group Name
	 */
	public void setMediaAssetGroup(String groupName)
	{
		_assetGroupName = groupName;
	}

	/**
	 * Obtains the asset group name.
	 * @return Group Name
	 */
	public String getMediaAssetGroup()
	{
		return _assetGroupName;
	}

	/**
	 * Sets the stream media type.
	 * @param  mediaType Type of the stream
	 */
	public void setMediaType(String mediaType)
	{
		_mediaType = mediaType;
	}

	/**
	 * Obtains the type of stream.
	 * @return Type of the stream
	 */
	public String getMediaType()
	{
		return _mediaType;
	}

	/**
	 * Sets the resolution of the media data.
	 * @param resolution Resolution of the stream
	 */
	public void setMediaResolution(String resolution)
	{
		_mediaResolution = resolution;
	}

	/**
	 * Obtains the resolution of the data.
	 * @return Resolution of the stream
	 */
	public String getMediaResolution()
	{
		return _mediaResolution;
	}

	/**
	 * Sets the stream standard.
	 * @param  standard Standard value of the stream
	 */
	public void setMediaStandard(String standard)
	{
		_mediaStandard = standard;
	}

	/**
	 * Obtains the standard value of the stream.
	 * @return Standard value of the stream
	 */
	public String getMediaStandard()
	{
		return _mediaStandard;
	}

	/**
	 * Sets the stream format.
	 * @param format Format value of the stream
	 */
	public void setMediaFormat(String format)
	{
		_mediaFormat = format;
	}

	/**
	 * Obtains the format of the stream.
	 * @return Format value of the stream
	 */
	public String getMediaFormat()
	{
		return _mediaFormat;
	}

	/**
	 * Sets the state of the asset.
	 * @param state Current state of the asset
	 */
	public void setMediaState(int state)
	{
		_mediaState = state;
	}

	/**
	 * Obtains the state value of an asset.
	 * @return current state of the asset
	 */
	public int getMediaState()
	{
		return _mediaState;
	}

	/**
	 * Sets the time stamp on the stream object.
	 * @param timeStamp Time stamp on the stream object
	 */
	public void setMediaTimestamp(String timeStamp)
	{
		_mediaTimestamp = timeStamp;
	}

	/**
	 * Obtains the time stamp on the stream object.
	 * @return Time stamp on the stream object
	 */
	public String getMediaTimestamp()
	{
		return _mediaTimestamp;
	}

	/**
	 * Obtains the Media Management Class ID.
	 * @return Media Management Class ID.
	 */
	public short getMediaClassId()
	{
		// There is no setter. The class ID changes only through the copy constructor or
		// copyData(), so on a new object it is 0.
		return _mediaClassId;
	}

    /**
    * Checks the necessary arguments to logon.
    * @return indicates whether the logon information is complete.
    */
    public boolean isSetForLogon()
    {
		// Only the empty string counts as unset, so a null host, user ID or password passes this
		// check. The defaults are empty, so a fresh object reports false until all three are set.
		boolean isSet = !"".equals(_hostName) && !"".equals(_userId) && !"".equals(_passWord);
		return isSet;
    }

    /**
    * Always reports the object as set.
    * @return always true
    */
    public boolean isSet()
    {
		// Unlike isSetForLogon(), this checks no field.
		return true;
    }

	/**
	 * The logon fields start empty rather than null, so isSetForLogon() reports false on a fresh
	 * object.
	 */
	private String  _fullFileName = "";
	private String  _hostName = "";
	private String  _userId = "";
	private String  _passWord = "";
	private String  _assetGroupName = "AG";
	private String  _mediaType = "MPEG1";
	private String  _mediaResolution = "SIF";
	private String  _mediaStandard = "NTSC";
	private String  _mediaFormat = "SYSTEM";
	/**
	 * With no initializer the timestamp is null until setMediaTimestamp() is called, and neither
	 * copy path fills it in.
	 */
	private String  _mediaTimestamp;

	/**
	 * The option and copy rate are stored as given; no range is checked here or in their setters.
	 */
	private int _objectOption = 0;
	private int _copyRate = 0;

	private int _invalidCommands = 0;
	private int _mediaDurSeconds = 0;
	private int _mediaDurFrames = 0;
	private int _mediaFrameRate = 0;
	private int _mediaBitRate = 0;
	/**
	 * One user is the default, unlike the other counts, which start at 0.
	 */
	private int _numberOfUsers = 1;
	private int _mediaState = 0;
	private short _mediaClassId = 0;

    // external name of the DKMediaStreamInfoDL object
    private String _extName;

		private static final String copyright =
	"\n\nLicensed Materials - Property of Example Vendor\n" +
	"Example Vendor DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n" +
	"(C) Copyright Example Vendor 1998, 2004. All Rights Reserved.\n" +
	"US Government Users Restricted Rights - Use, duplication or\n" +
	"disclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n\n";

}
