package de.tortavex.utilities.uriprovider;

public interface LocationUriProvider {
	
	public static final String SCHEME_EWS = "ews";
	public static final String SCHEME_TMP = "tmp";
	public static final String SCHEME_FILE = "file";

	/**
	 * Property keys. The provider classes declare their own constants with the same strings, so
	 * changing a value here does not change theirs.
	 */
	public static final String ID = "id";
	public static final String SCHEME = "scheme";
	public static final String BASE_LOCATION = "location";
	public static final String PATH = "path";
	public static final String CONTEXT = "context";
	public static final String PROJECT = "project";
	/**
	 * FILE is a property key and SCHEME_FILE is a scheme value; both hold "file".
	 */
	public static final String FILE = "file";
	public static final String DISPOSE = "dispose";
	
	/**
	 * Returns the id part of the definition.
	 * @return the id of this provider
	 */
	public String getId();
	
	/**
	 * Returns a base location uri depending from the underlying provider logic. 
	 * @return the location uri
	 */
	public String getLocationUri();
}
