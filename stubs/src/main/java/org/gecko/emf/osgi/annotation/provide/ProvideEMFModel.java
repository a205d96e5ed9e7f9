/*
 * Stand-in for the EMF-OSGi API type of the same name, written from the callers in this project.
 */
package org.gecko.emf.osgi.annotation.provide;

/**
 * Marks a class as the provider of an EMF model.
 */
public @interface ProvideEMFModel {

	String name();

	String nsURI();

	String version();
}
