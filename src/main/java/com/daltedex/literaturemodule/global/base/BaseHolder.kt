/*
 * Gives RecyclerView view holders a base whose bind overloads and lifecycle hooks all default to
 * doing nothing.
 */
package com.daltedex.literaturemodule.global.base

import android.view.View

import androidx.recyclerview.widget.RecyclerView

/**
 * Because T appears only as a parameter, in T lets a holder for a supertype be used wherever a
 * holder for a subtype is expected.
 */
open class BaseHolder<in T>(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val TAG = javaClass.simpleName
    open fun bind(data: T){}
    open fun bind(data: T, position: Any){}
    open fun bind(data: T, position: Any, viewType: Any){}
    open fun bind(data: T, position: Any, viewType: Any,isSelected: Any){}
    open fun onViewRecycled(){}
    open fun onViewAttachedToWindow() {}
    open fun onDetachedFromRecyclerView() {}
}
