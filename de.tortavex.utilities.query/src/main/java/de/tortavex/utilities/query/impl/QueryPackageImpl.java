/*
 * Builds and holds the Ecore metamodel of the query package: a Query class with a contained
 * condition and id, name, description and active features, a QueryCondition class with an id, and
 * the LogicalOperator and ISNOT enums. init() obtains one instance and runs createPackageContents
 * to create the bare classifiers and features. It then runs initializePackageContents to name and
 * type them, freezes the package and stores it in the global registry. The getters only read the
 * fields and feature lists filled by createPackageContents, so they work only after it has run.
 */
package de.tortavex.utilities.query.impl;

import de.tortavex.utilities.query.ISNOT;
import de.tortavex.utilities.query.LogicalOperator;
import de.tortavex.utilities.query.Query;
import de.tortavex.utilities.query.QueryCondition;
import de.tortavex.utilities.query.QueryFactory;
import de.tortavex.utilities.query.QueryPackage;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EEnum;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.impl.EPackageImpl;

public class QueryPackageImpl extends EPackageImpl implements QueryPackage {

    /**
     * Null until createPackageContents runs, so the Query getters throw NullPointerException if
     * called earlier.
     */
    private EClass queryEClass = null;

    private EClass queryConditionEClass = null;

    private EEnum logicalOperatorEEnum = null;

    private EEnum isnotEEnum = null;

    private QueryPackageImpl() {
        super("http://data-in-motion.biz/query/1.0", QueryFactory.eINSTANCE);
    }

    /**
     * Static, so once set, every later init() call reads the global registry instead of building
     * again.
     */
    private static boolean isInited = false;

    public static QueryPackage init() {
        if (isInited)
            return (QueryPackage) EPackage.Registry.INSTANCE.getEPackage("http://data-in-motion.biz/query/1.0");

        // An existing QueryPackageImpl under the URI is reused; any other entry, or none, leads to
        // a fresh instance.
        QueryPackageImpl theQueryPackage = (QueryPackageImpl) (EPackage.Registry.INSTANCE
                .get("http://data-in-motion.biz/query/1.0") instanceof QueryPackageImpl
                        ? EPackage.Registry.INSTANCE.get("http://data-in-motion.biz/query/1.0")
                        : new QueryPackageImpl());

        // Set before the contents are built, so a nested init() call during building returns the
        // current registry entry rather than starting a second build.
        isInited = true;

        // Features must exist before initialization looks them up by index, and freezing comes
        // last, once the model is complete.
        theQueryPackage.createPackageContents();
        theQueryPackage.initializePackageContents();
        theQueryPackage.freeze();

        EPackage.Registry.INSTANCE.put("http://data-in-motion.biz/query/1.0", theQueryPackage);
        return theQueryPackage;
    }

    @Override
    public EClass getQuery() {
        return queryEClass;
    }

    @Override
    public EReference getQuery_Condition() {
        // The index is the creation position in createPackageContents: condition 0, id 1, name 2,
        // description 3, active 4. Reordering the create calls would make these casts pick the
        // wrong feature or fail.
        return (EReference) queryEClass.getEStructuralFeatures().get(0);
    }

    @Override
    public EAttribute getQuery_Id() {
        return (EAttribute) queryEClass.getEStructuralFeatures().get(1);
    }

    @Override
    public EAttribute getQuery_Name() {
        return (EAttribute) queryEClass.getEStructuralFeatures().get(2);
    }

    @Override
    public EAttribute getQuery_Description() {
        return (EAttribute) queryEClass.getEStructuralFeatures().get(3);
    }

    @Override
    public EAttribute getQuery_Active() {
        return (EAttribute) queryEClass.getEStructuralFeatures().get(4);
    }

    @Override
    public EClass getQueryCondition() {
        return queryConditionEClass;
    }

    @Override
    public EAttribute getQueryCondition_Id() {
        return (EAttribute) queryConditionEClass.getEStructuralFeatures().get(0);
    }

    @Override
    public EEnum getLogicalOperator() {
        return logicalOperatorEEnum;
    }

    @Override
    public EEnum getISNOT() {
        return isnotEEnum;
    }

    @Override
    public QueryFactory getQueryFactory() {
        return (QueryFactory) getEFactoryInstance();
    }

    private boolean isCreated = false;

    /**
     * The guard turns repeat calls into no-ops, so each classifier and feature is created once.
     */
    public void createPackageContents() {
        if (isCreated)
            return;
        isCreated = true;

        // Classifier ids 0 to 3 go to Query, QueryCondition, LogicalOperator and ISNOT, in that
        // order.
        queryEClass = createEClass(0);
        createEReference(queryEClass, 0);
        createEAttribute(queryEClass, 1);
        createEAttribute(queryEClass, 2);
        createEAttribute(queryEClass, 3);
        createEAttribute(queryEClass, 4);

        queryConditionEClass = createEClass(1);
        createEAttribute(queryConditionEClass, 0);

        logicalOperatorEEnum = createEEnum(2);
        isnotEEnum = createEEnum(3);
    }

    private boolean isInitialized = false;

    public void initializePackageContents() {
        if (isInitialized)
            return;
        isInitialized = true;

        setName("query");
        setNsPrefix("query");
        setNsURI("http://data-in-motion.biz/query/1.0");

        initEClass(queryEClass, Query.class, "Query", !IS_ABSTRACT, !IS_INTERFACE,
                IS_GENERATED_INSTANCE_CLASS);
        // An optional single-valued containment (bounds 0 to 1), so a Query owns at most one
        // QueryCondition.
        initEReference(getQuery_Condition(), getQueryCondition(), null, "condition", null, 0, 1,
                Query.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES,
                !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
        // IS_ID makes id the object identifier of a Query; QueryCondition's id below is flagged
        // the same way.
        initEAttribute(getQuery_Id(), ecorePackage.getEString(), "id", null, 0, 1, Query.class,
                !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, IS_ID, IS_UNIQUE, !IS_DERIVED,
                IS_ORDERED);
        initEAttribute(getQuery_Name(), ecorePackage.getEString(), "name", null, 0, 1, Query.class,
                !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED,
                IS_ORDERED);
        initEAttribute(getQuery_Description(), ecorePackage.getEString(), "description", null, 0, 1,
                Query.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE,
                !IS_DERIVED, IS_ORDERED);
        initEAttribute(getQuery_Active(), ecorePackage.getEBoolean(), "active", null, 0, 1, Query.class,
                !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED,
                IS_ORDERED);

        initEClass(queryConditionEClass, QueryCondition.class, "QueryCondition", !IS_ABSTRACT, !IS_INTERFACE,
                IS_GENERATED_INSTANCE_CLASS);
        initEAttribute(getQueryCondition_Id(), ecorePackage.getEString(), "id", null, 0, 1,
                QueryCondition.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, IS_ID,
                IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

        initEEnum(logicalOperatorEEnum, LogicalOperator.class, "LogicalOperator");
        addEEnumLiteral(logicalOperatorEEnum, LogicalOperator.AND);
        addEEnumLiteral(logicalOperatorEEnum, LogicalOperator.OR);

        initEEnum(isnotEEnum, ISNOT.class, "ISNOT");
        addEEnumLiteral(isnotEEnum, ISNOT.IS);
        addEEnumLiteral(isnotEEnum, ISNOT.NOT);

        createResource("http://data-in-motion.biz/query/1.0");
    }
}
