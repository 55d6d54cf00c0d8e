/* Stand-in for AndroidVideoCache's mime-type source (com.danikula.videocache.k in the app's build of it). */
package com.danikula.videocache;

public interface k {
    String getMIME();
}
