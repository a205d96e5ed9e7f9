package de.tortavex.utilities.uriprovider;

/**
 * Manages location URI providers from outside. Every operation names its target by servicePid,
 * which the javadocs require to be known when the service is marked as provider.
 */
public interface LocationUriConfigurer {
	
	/**
	 * A service can provide a directory equals to the base mechanism from DS Uri locations.<br>
	 * Therefore it must provide at least one variable defined by {@link LocationUriProvider}.<br>
	 * The appropriate constants for the services interface are available too:
	 * <ul>
	 * <li>{@link LocationUriProvider#SCHEME}</li>
	 * <li>{@link LocationUriProvider#BASE_LOCATION}</li>
	 * <li>{@link LocationUriProvider#PATH}</li>
	 * </ul>
	 * To identify the service at least a service PID must be available.<br>
	 * The service PID must be known while marking the service as provider...
	 * @param servicePid
	 * @param scheme
	 * @param location
	 * @param path
	 * @param context
	 */
	public void createLocationUri(String servicePid, String scheme,
			String location, String path, String context);
	
	/**
	 * A service can provide a directory equals to the base mechanism from DS Uri locations.<br>
	 * Therefore it must provide at least one variable defined by {@link LocationUriProvider}.<br>
	 * The appropriate constants for the services interface are available too:
	 * <ul>
	 * <li>{@link LocationUriProvider#SCHEME}</li>
	 * <li>{@link LocationUriProvider#BASE_LOCATION}</li>
	 * <li>{@link LocationUriProvider#PATH}</li>
	 * </ul>
	 * To identify the service at least a service PID must be available.<br>
	 * The service PID must be known while marking the service as provider...
	 * @param servicePid
	 * @param scheme
	 * @param location
	 * @param path
	 * @param context
	 */
	public void updateLocationUri(String servicePid, String scheme,
			String location, String path, String context);
	
	/**
	 * A service can provide a directory equals to the base mechanism from DS Uri locations.<br>
	 * Therefore it must provide at least one variable defined by {@link LocationUriProvider}.<br>
	 * The appropriate constants for the services interface are available too:
	 * <ul>
	 * <li>{@link LocationUriProvider#SCHEME}</li>
	 * <li>{@link LocationUriProvider#BASE_LOCATION}</li>
	 * <li>{@link LocationUriProvider#PATH}</li>
	 * <li>{@link LocationUriProvider#CONTEXT}</li>
	 * </ul>
	 * A boolean determines the dispose of a configured uriProvider.
	 * To identify the service at least a service PID must be available.<br>
	 * The service PID must be known while marking the service as provider...
	 * @param servicePid
	 * @param scheme 
	 * @param location 
	 * @param path 
	 * @param context 
	 * @param dispose
	 */
	public void updateLocationUri(String servicePid, String scheme,
			String location, String path, String context, boolean dispose);
	
	/**
	 * Takes only the PID, so the PID alone must single out the provider to remove.
	 */
	public void deleteLocationUri(String servicePid);
	
	
}
