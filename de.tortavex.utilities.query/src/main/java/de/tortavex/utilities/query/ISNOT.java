package de.tortavex.utilities.query;

import org.eclipse.emf.common.util.Enumerator;

/**
 * Literal values follow the declaration order; name and literal are the constant's name.
 */
public enum ISNOT implements Enumerator {
    IS, NOT;

    @Override
    public int getValue() {
        return ordinal();
    }

    @Override
    public String getName() {
        return name();
    }

    @Override
    public String getLiteral() {
        return name();
    }
}
