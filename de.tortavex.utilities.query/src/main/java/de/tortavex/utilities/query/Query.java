/*
 * Model interface for a query: a contained condition plus id, name, description and an active
 * flag, all kept as EMF features.
 */
package de.tortavex.utilities.query;

import org.eclipse.emf.ecore.EObject;

public interface Query extends EObject {

    QueryCondition getCondition();

    void setCondition(QueryCondition value);

    String getId();

    void setId(String value);

    String getName();

    void setName(String value);

    String getDescription();

    void setDescription(String value);

    boolean isActive();

    void setActive(boolean value);
}
