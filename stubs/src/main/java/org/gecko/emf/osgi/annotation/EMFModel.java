/*
 * Stand-in for the EMF-OSGi API type of the same name, written from the callers in this project.
 */
package org.gecko.emf.osgi.annotation;

/**
 * Names the EMF model a component configures.
 */
public @interface EMFModel {

	String emf_model_name();

	String emf_model_nsURI();

	String emf_model_version();
}
