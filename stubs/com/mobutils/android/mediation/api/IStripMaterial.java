// Stand-in for the mobutils ad mediation SDK: a material that renders itself (express/template ad).
package com.mobutils.android.mediation.api;

public interface IStripMaterial extends IEmbeddedMaterial {
}
