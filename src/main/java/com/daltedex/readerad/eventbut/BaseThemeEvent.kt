/*
 * Base for theme events. It carries a nullable, reassignable main color and is an EventBase<Int>.
 */
package com.daltedex.readerad.eventbut

import com.daltedex.readerad.eventbut.event.EventBase

open class BaseThemeEvent(var mainColor: Int?) : EventBase<Int>()
