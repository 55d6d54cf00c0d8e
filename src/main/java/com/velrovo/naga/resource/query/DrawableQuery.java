/*
 * Resolves drawable resource ids by name through TypeQuery's getIdentifier lookup.
 */
package com.velrovo.naga.resource.query;

public class DrawableQuery extends TypeQuery {
    public DrawableQuery() {
        super("drawable");
    }
}
