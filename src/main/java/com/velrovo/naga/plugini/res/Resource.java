package com.velrovo.naga.plugini.res;

/**
 * The app's resources as a plugin sees them: one query for each resource type.
 */
public interface Resource {
    Query animator();

    Query color();

    Query dimen();

    Query drawable();

    Query id();

    Query layout();

    Query string();
}
