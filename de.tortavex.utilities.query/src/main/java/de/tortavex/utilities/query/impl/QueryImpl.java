/*
 * Implements the query through EMF reflection, not generated fields: every getter casts what eGet
 * returns for the feature from QueryPackage, and every setter hands the value to eSet. Because no
 * feature is static, all values, including the contained condition, sit in the object's dynamic
 * settings, and notifications and containment come from EMF's base class.
 */
package de.tortavex.utilities.query.impl;

import de.tortavex.utilities.query.Query;
import de.tortavex.utilities.query.QueryCondition;
import de.tortavex.utilities.query.QueryPackage;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.MinimalEObjectImpl;

/**
 * Reflective feature delegation: no static features, every value is kept through eGet/eSet.
 */
public class QueryImpl extends MinimalEObjectImpl.Container implements Query {

    @Override
    protected EClass eStaticClass() {
        return QueryPackage.eINSTANCE.getQuery();
    }

    @Override
    protected int eStaticFeatureCount() {
        // Zero static features sends every feature ID to the dynamic settings.
        return 0;
    }

    @Override
    public QueryCondition getCondition() {
        // The true argument lets eGet resolve a proxy before returning the condition.
        return (QueryCondition) eGet(QueryPackage.eINSTANCE.getQuery_Condition(), true);
    }

    @Override
    public void setCondition(QueryCondition value) {
        // As the round-trip test checks, after this call the condition's eContainer is this query.
        eSet(QueryPackage.eINSTANCE.getQuery_Condition(), value);
    }

    @Override
    public String getId() {
        return (String) eGet(QueryPackage.eINSTANCE.getQuery_Id(), true);
    }

    @Override
    public void setId(String value) {
        eSet(QueryPackage.eINSTANCE.getQuery_Id(), value);
    }

    @Override
    public String getName() {
        return (String) eGet(QueryPackage.eINSTANCE.getQuery_Name(), true);
    }

    @Override
    public void setName(String value) {
        eSet(QueryPackage.eINSTANCE.getQuery_Name(), value);
    }

    @Override
    public String getDescription() {
        return (String) eGet(QueryPackage.eINSTANCE.getQuery_Description(), true);
    }

    @Override
    public void setDescription(String value) {
        eSet(QueryPackage.eINSTANCE.getQuery_Description(), value);
    }

    @Override
    public boolean isActive() {
        // The flag comes back boxed from eGet and is unboxed by the cast.
        return (Boolean) eGet(QueryPackage.eINSTANCE.getQuery_Active(), true);
    }

    @Override
    public void setActive(boolean value) {
        // The boolean is autoboxed, as eSet takes an Object.
        eSet(QueryPackage.eINSTANCE.getQuery_Active(), value);
    }
}
