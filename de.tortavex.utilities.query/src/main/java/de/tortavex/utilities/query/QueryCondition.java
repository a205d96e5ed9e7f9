/*
 * Model interface for a query condition, whose only feature is an id.
 */
package de.tortavex.utilities.query;

import org.eclipse.emf.ecore.EObject;

public interface QueryCondition extends EObject {

    String getId();

    void setId(String value);
}
