import java.util.StringTokenizer;

/**
 * Holds a dotted build level as four string parts: version, release, modification and fixpack. The
 * parts are set directly or parsed from a dotted string. canInstallOnTopOf compares two levels,
 * and toString joins the parts back into the dotted form.
 */
public class FPInstallIdentifier 
{
    private String _versionId = "";
    private String _releaseId = "";
    private String _modificationId = "";
    private String _fixpackId = "";
    
    public FPInstallIdentifier(String versionId, String releaseId, 
            String modificationId, String fixpackId)
    {
        _versionId = versionId;
        _releaseId = releaseId;
        _modificationId = modificationId;
        _fixpackId = fixpackId;
    }
    
    /**
     * Parts missing from the string stay "", and any tokens past the fourth are ignored.
     * StringTokenizer skips empty tokens, so "5..1" gives version "5" and release "1".
     */
    public FPInstallIdentifier(String buildLevel)
    {
        StringTokenizer token = 
            new StringTokenizer(buildLevel, ".");
        
        if (token.hasMoreTokens() == true) 
            _versionId = token.nextToken();
        if (token.hasMoreTokens() == true) 
            _releaseId = token.nextToken();
        if (token.hasMoreTokens() == true) 
            _modificationId = token.nextToken();
        if (token.hasMoreTokens() == true) 
            _fixpackId = token.nextToken();
    }

    public String getVersionId() {
        return _versionId;
    }

    public void setVersionId(String id) {
        _versionId = id;
    }

    public String getReleaseId() {
        return _releaseId;
    }

    public void setReleaseId(String id) {
        _releaseId = id;
    }

    public String getModificationId() {
        return _modificationId;
    }
    
    public void setModificationId(String id) {
        _modificationId = id;
    }
    
    public String getFixpackId() {
        return _fixpackId;
    }
    
    public void setFixpackId(String fixpackId) {
        _fixpackId = fixpackId;
    }
    
    public String getVersionReleaseId()
    {
        return _versionId + "." + _releaseId;
    }
    
    /**
     * Only the parts present in the string are overwritten; for example, "6" changes the version
     * and keeps the old release.
     */
    public void setVersionReleaseId(String versionReleaseId)
    {
        StringTokenizer token = 
            new StringTokenizer(versionReleaseId, ".");
        
        if (token.hasMoreTokens() == true) 
            _versionId = token.nextToken();
        if (token.hasMoreTokens() == true) 
            _releaseId = token.nextToken();
    }

    /** Returns true if this identifier has the same version, release and
     * modification as the "prevBldLvl" parameter and a higher fixpack id.
     */
    public boolean canInstallOnTopOf(FPInstallIdentifier prevBldLvl) 
    {
        boolean bRC = false;
        
        if (getVersionId().equals(prevBldLvl.getVersionId()) && 
            getReleaseId().equals(prevBldLvl.getReleaseId()) && 
            getModificationId().equals(prevBldLvl.getModificationId()) && 
            getFixpackId().length() > 0 && (prevBldLvl.getFixpackId().length() == 0 ||
            Integer.parseInt(getFixpackId()) > Integer.parseInt(prevBldLvl.getFixpackId())))
            bRC = true;
            
        return bRC;
    }

    /**
     * An empty part still gets its dot, so a level parsed from "5.1.0" prints as "5.1.0.".
     */
    public String toString()
    {
        return _versionId + "." + _releaseId + "." + _modificationId + "." + 
               _fixpackId;
    } 
    
    
}
