package com.velrovo.naga.plugini.res;

import android.content.Context;

/**
 * Looks up the id of a resource of one type by the name a plugin gives; 0 when the app has none.
 */
public interface Query {
    int query(Context context, String name);
}
