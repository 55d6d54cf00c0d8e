package com.velrovo.naga.resource.query;

import android.content.Context;

import com.velrovo.naga.plugini.res.Query;

/**
 * A query of one resource type in the app's own package.
 */
abstract class TypeQuery implements Query {
    private final String type;

    TypeQuery(String type) {
        this.type = type;
    }

    @Override
    public int query(Context context, String name) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
