package de.tortavex.utilities.uriprovider.providers;

import de.tortavex.utilities.uriprovider.LocationUriProvider;
import de.tortavex.utilities.uriprovider.exceptions.LocationUriException;

import java.util.Map;

public class ConfigurableLocationUriProvider implements LocationUriProvider {
	
	public static final String ID = "id";
	public static final String SCHEME = "scheme";
	public static final String LOCATION = "location";
	public static final String PATH = "path";
	public static final String CONTEXT = "context";
	
	private String id = null;
	private String scheme = null;
	private String location = null;
	private String path = null;
	private String context = null;
	
	/**
	 * @see LocationUriProvider#getId()
	 */
	@Override
	public String getId() {
		
		// simple precondition
		if (null != id) {
			
			return id;			
		}
		
		// override id with default
		id = null;
		
		// combine id from variables
		if (null != context) {
			
			// Only the context can start the id; with no context the id stays null, because scheme
			// and location are appended only to a non-null value.
			id = context;
		}		
		
		if (null != scheme) {
			
			id = (null != id) ? id + "." + scheme : null;
		}		
		
		if (null != location) {
			
			// colons of the location are not kept in the id
			String locationWithoutColons = location;
			
			if (location.contains(":")) {
				
				locationWithoutColons = location.replace(":", "");
			}
			
			// Example: context app, scheme file and location host:8080 give app.file.host8080;
			// without a scheme they give app.host8080.
			id = (null != id) ? id + "." + locationWithoutColons : null;
		}
		
		return id;
	}
	
	/**
	 * @see LocationUriProvider#getLocationUri()
	 */
	@Override
	public String getLocationUri() {
		
		String uri = null;
	
		if (null != scheme) {
			
			uri = scheme + "://";
		}
		
		if (null != location) {
			
			uri = (null != uri) ? uri + location + "/" : null;
		}
		
		if (null != path) {
			
			uri = (null != uri) ? uri + path + "/" : null;
		}
		
		return uri;
	}
	
	public void activate(Map<String, String> properties) {
		
		int propertyCount = 0;
		
		if (properties.containsKey(ID)) {
			
			id = properties.get(ID);
			propertyCount++;
		}
		
		if (properties.containsKey(SCHEME)) {
			
			scheme = properties.get(SCHEME);
			propertyCount++;
		}
		
		if (properties.containsKey(LOCATION)) {
			
			location = properties.get(LOCATION);
			propertyCount++;
		}
		
		if (properties.containsKey(PATH)) {
			
			path = properties.get(PATH);
			propertyCount++;
		}
		
		if (properties.containsKey(CONTEXT)) {
			
			context = properties.get(CONTEXT);
			propertyCount++;
		}
		
		// precondition for validation
		// at most one of the five properties may be missing
		if ((propertyCount >= 4) && (propertyCount <= 5)) {
			
			return;
		}
		
		// A key counts even when it maps to null, and fields already assigned above keep their
		// values when this is thrown.
		throw new LocationUriException("At least one property is missing for the DSLocationUriProvider");
	}

	public void modified(Map<String, String> properties) {
		
		// A missing or null value keeps the current part, so modified cannot clear one.
		if (null != properties.get(ID)) {
			
			id = properties.get(ID);
		}
		
		if (null != properties.get(SCHEME)) {
			
			scheme = properties.get(SCHEME);
		}
		
		if (null != properties.get(LOCATION)) {
			
			location = properties.get(LOCATION);
		}
		
		if (null != properties.get(PATH)) {
			
			path = properties.get(PATH);
		}
		
		if (null != properties.get(CONTEXT)) {
			
			context = properties.get(CONTEXT);
		}
	}
}
