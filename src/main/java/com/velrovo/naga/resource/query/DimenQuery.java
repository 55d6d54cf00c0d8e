/*
 * Resolves dimen resource ids by name through TypeQuery's getIdentifier lookup.
 */
package com.velrovo.naga.resource.query;

public class DimenQuery extends TypeQuery {
    public DimenQuery() {
        super("dimen");
    }
}
