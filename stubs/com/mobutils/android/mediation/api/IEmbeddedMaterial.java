package com.mobutils.android.mediation.api;

/** Stand-in for the mediation SDK's embedded ad material (not served). Claimed by coins: theirs is the full one. */
public interface IEmbeddedMaterial {
}
