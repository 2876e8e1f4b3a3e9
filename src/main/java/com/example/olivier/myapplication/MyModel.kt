package com.example.olivier.myapplication

import android.os.Parcel
import android.os.Parcelable
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = MyModel.TABLE_NAME)
data class MyModel @JvmOverloads constructor(@ColumnInfo(name = MyModel.Fields.VALUE) var value : String = "",
                   @ColumnInfo(name = MyModel.Fields.TYPE) var type: MyModel.Type = Type.NONE) : Parcelable{

    /**
     * Reads must follow writeToParcel's order: value, type, then id.
     */
    constructor(source: Parcel) : this(
            source.readString(),
            Type.valueOf(source.readString())
    ) {
        // id is read after the primary constructor runs because it is not a constructor parameter;
        // writeValue and readValue keep a null id null.
        id = source.readValue(Long::class.java.classLoader) as Long?
    }

    /**
     * A null id lets Room generate the key when the row is inserted.
     */
    @PrimaryKey(autoGenerate = true) var id : Long? = null


    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(value)
        // The enum is stored by name, so renaming a Type constant makes Type.valueOf fail on
        // parcels written under the old name.
        writeString(type.name)
        writeValue(id)
    }

    override fun describeContents() = 0

    object Fields {
        const val ID = "id"
        const val VALUE = "value"
        const val TYPE = "type"
    }

    enum class Type {
        NONE,
        STANDARD,
        OTHER
    }

    companion object {
        const val TABLE_NAME = "exemple_model"

        @JvmField
        val CREATOR: Parcelable.Creator<MyModel> = object : Parcelable.Creator<MyModel> {
            override fun createFromParcel(source: Parcel): MyModel = MyModel(source)
            override fun newArray(size: Int): Array<MyModel?> = arrayOfNulls(size)
        }
    }
}
