/*
 * Resolves id resource ids by name through TypeQuery's getIdentifier lookup.
 */
package com.velrovo.naga.resource.query;

public class IdQuery extends TypeQuery {
    public IdQuery() {
        super("id");
    }
}
