/*
 * List-item model that can carry an embedded ad and a view type, so a multi-type adapter picks
 * each item's layout through getItemType.
 */
package com.daltedex.literaturemodule.data

import android.os.Parcel
import android.os.Parcelable

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.daltedex.literaturemodule.global.NtuModelBean
import com.mobutils.android.mediation.api.IEmbeddedMaterial

open class BaseEntity() : NtuModelBean(), MultiItemEntity, Parcelable {

    var ad : IEmbeddedMaterial? = null
    var type = 0
    companion object {
        @JvmField
        val CREATOR : Parcelable.Creator<BaseEntity> = object : Parcelable.Creator<BaseEntity> {
            override fun newArray(size: Int): Array<BaseEntity?> = arrayOfNulls(size)

            override fun createFromParcel(source: Parcel): BaseEntity {
               return BaseEntity(source)
            }
        }

        @JvmField
        val TYPE_AD : Int = 1
    }

    /**
     * Reads nothing from the parcel, so a rebuilt entity has type 0 and a null ad.
     */
    constructor(source: Parcel) : this() {

    }

    override fun getItemType(): Int {
        return type
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
    }


}
