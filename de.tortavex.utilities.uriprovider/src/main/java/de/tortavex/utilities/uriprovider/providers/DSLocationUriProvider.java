package de.tortavex.utilities.uriprovider.providers;

import de.tortavex.utilities.uriprovider.LocationUriProvider;
import de.tortavex.utilities.uriprovider.exceptions.LocationUriException;

import java.util.Map;

import org.osgi.service.component.annotations.Activate;
import org.osgi.service.component.annotations.Component;
import org.osgi.service.component.annotations.ConfigurationPolicy;
import org.osgi.service.component.annotations.Modified;

@Component(service = LocationUriProvider.class, configurationPolicy = ConfigurationPolicy.REQUIRE)
public class DSLocationUriProvider implements LocationUriProvider {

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
			
			// An id set by configuration, or one built by an earlier call, is returned as is; a
			// later modified that changes only the parts does not alter it.
			return id;			
		}
		
		// override id with default
		id = null;
		
		// combine id from variables
		if (null != context) {
			
			id = context;
		}		
		
		if (null != scheme) {
			
			// With no context the id is still null here, so scheme and location add nothing and
			// the method returns null.
			id = (null != id) ? id + "." + scheme : null;
		}		
		
		if (null != location) {
			
			// colons of the location are not kept in the id
			String locationWithoutColons = location;
			
			if (location.contains(":")) {
				
				// Example: context app, scheme ews and location srv:9000 give app.ews.srv9000.
				locationWithoutColons = location.replace(":", "");
			}
			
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
	
	@Activate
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
		
		// The thrown exception makes DS leave the component unactivated, while fields set above
		// keep their values; keys mapped to null still count toward the four.
		throw new LocationUriException("At least one property is missing for the DSLocationUriProvider");
	}

	@Modified
	public void modified(Map<String, String> properties) {
		
		// Absent or null entries leave the field as it was, so an update cannot remove a part.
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
