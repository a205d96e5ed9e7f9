package de.tortavex.utilities.emf;

/**
 * Constants for an {@link EMFUriHandler}.
 *
 */
public interface EMFUriHandlerConstants {

	/**
	 * Option key for the http method.
	 */
	public String OPTION_HTTP_METHOD = "method";

	/**
	 * Option key for the http headers.
	 */
	public String OPTION_HTTP_HEADERS = "headers";

	/**
	 * Options for a <code>POST</code> or a <code>PUT</code>.
	 * If this option is set then the options for the expected response can contain the following additional options {@link #OPTIONS_EXPECTED_RESPONSE_RESOURCE_OPTIONS}, ...
	 */
	public String OPTIONS_EXPECTED_RESPONSE_RESOURCE = "expected.response.resource";

	/**
	 * Options for the resource that is resolved by {@link #OPTIONS_EXPECTED_RESPONSE_RESOURCE}.
	 */
	public String OPTIONS_EXPECTED_RESPONSE_RESOURCE_OPTIONS = "expected.response.options";

	/**
	 * Option key for logging the response.
	 */
	public String OPTIONS_LOG_RESPONSE = "log.response";

	/**
	 * A key for auth headers. Set the user.
	 */
	public String OPTIONS_AUTH_USER = "user";
	
	/**
	 * A key for auth headers. Set the mandant.
	 */
	public String OPTIONS_AUTH_MANDANT = "mandant";
	
	/**
	 * A key for auth headers. Set the password.
	 */
	public String OPTIONS_AUTH_PASSWORD = "password";
	
}
