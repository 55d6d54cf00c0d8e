/*
 * Resolves string resource ids by name through TypeQuery's getIdentifier lookup.
 */
package com.velrovo.naga.resource.query;

public class StringQuery extends TypeQuery {
    public StringQuery() {
        super("string");
    }
}
