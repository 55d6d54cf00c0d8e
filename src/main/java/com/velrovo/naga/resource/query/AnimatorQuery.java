/*
 * Resolves animator resource ids by name through TypeQuery's getIdentifier lookup.
 */
package com.velrovo.naga.resource.query;

public class AnimatorQuery extends TypeQuery {
    public AnimatorQuery() {
        super("animator");
    }
}
