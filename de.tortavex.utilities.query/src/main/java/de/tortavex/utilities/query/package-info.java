/**
 * Exports the query model package to other bundles at version 1.0.0.
 */
@Version("1.0.0")
@Export
package de.tortavex.utilities.query;

import org.osgi.annotation.bundle.Export;
import org.osgi.annotation.versioning.Version;
