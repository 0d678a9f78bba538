/**
 * Holds one file's component, owner, group and permissions, and splits its source path into a bare
 * file name and a source directory. The constructors call setNameUsing to do that split. The
 * three-argument constructor leaves owner, group and permissions null. Only the target location
 * can change afterwards.
 */
public class FPFile {
	private String _component;
	private String _name;
	private String _sourceNameWithLocation;
	private String _sourceLocation;
	private String _targetLocation;
	private String _permissions;
	private String _owner;
	private String _group;

	FPFile(String component, String name, String targetLocation,
			String owner, String group, String permissions) {
		_component = component;
		setNameUsing(name);
		_targetLocation = targetLocation;
		_owner = owner;
		_group = group;
		_permissions = permissions;
	}

	FPFile(String component, String name, String targetLocation) {
		_component = component;
		setNameUsing(name);
		_targetLocation = targetLocation;
	}

	public String getName() {
		return _name;
	}

	/**
	 * The name must contain FPUtility's file separator; with "/" as separator, "/opt/x/a.jar"
	 * gives name "a.jar" and source location "/opt/x". With no separator, lastIndexOf returns -1
	 * and substring(0, -1) throws.
	 */
	public void setNameUsing(String name) {
		String fileSeparator = FPUtility.getFileSeparator();
		int separatorIndex;

		separatorIndex = name.lastIndexOf(fileSeparator);
		_name = name.substring(separatorIndex + 1);
		_sourceLocation = name.substring(0, separatorIndex);
		_sourceNameWithLocation = name;
	}

	public String getComponent() {
		return _component;
	}
	
	public String getSourceLocation() {
		return _sourceLocation;
	}
	public String getSourceNameWithLocation() {
		return _sourceNameWithLocation;
	}
	public String getTargetLocation() {
		return _targetLocation;
	}
	
	public void setTargetLocation(String location) {
		_targetLocation = location;
	}
	
	public String getPermissions() {
		return _permissions;
	}
	
	public String getOwner() {
		return _owner;
	}
	
	public String getGroup() {
		return _group;
	}

}
