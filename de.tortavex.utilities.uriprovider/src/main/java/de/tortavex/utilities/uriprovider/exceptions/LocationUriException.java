package de.tortavex.utilities.uriprovider.exceptions;

/**
 * Unchecked, thrown when a provider's properties or its location cannot be used.
 */
public class LocationUriException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public LocationUriException(String message) {
		super(message);
	}

	public LocationUriException(String message, Throwable cause) {
		super(message, cause);
	}
}
