/*
 * Stand-in for the EMF-OSGi API type of the same name, written from the callers in this project.
 */
package org.eclipselabs.emf.osgi;

import org.eclipse.emf.ecore.resource.ResourceSet;

/**
 * Service that hands out new ResourceSets prepared with the registered EMF models.
 */
public interface ResourceSetFactory {

	ResourceSet createResourceSet();
}
