/*
 * Resolves layout resource ids by name through TypeQuery's getIdentifier lookup.
 */
package com.velrovo.naga.resource.query;

public class LayoutQuery extends TypeQuery {
    public LayoutQuery() {
        super("layout");
    }
}
