/*
 * Holds at most one cached embedded ad material in a lazily created, synchronized singleton;
 * cacheAd starts as null.
 */
package com.daltedex.readerad.util

import com.mobutils.android.mediation.api.IEmbeddedMaterial
import kotlin.LazyThreadSafetyMode

open class FullAdCacheManager{

   var cacheAd: IEmbeddedMaterial? = null

   companion object {

       val instance: FullAdCacheManager by lazy (LazyThreadSafetyMode.SYNCHRONIZED){
           FullAdCacheManager()
       }
   }
}
