/*
 * Resolves color resource ids by name through TypeQuery's getIdentifier lookup.
 */
package com.velrovo.naga.resource.query;

public class ColorQuery extends TypeQuery {
    public ColorQuery() {
        super("color");
    }
}
