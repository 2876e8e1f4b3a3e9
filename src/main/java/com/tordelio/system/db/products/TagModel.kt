/*
 * Room table of tags keyed by code, so each code can appear in only one row. The constructor
 * taking a TagDto copies type, code and title, and TagDto has a matching constructor that takes a
 * TagModel.
 */
package com.tordelio.system.db.products

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = TagModel.TABLE_NAME)
class TagModel(
    @ColumnInfo(name = Fields.tag_type)
    val tagType: String = "",

    @PrimaryKey
    @ColumnInfo(name = Fields.code)
    val code: String = "",

    @ColumnInfo(name = Fields.title)
    val title: String = ""
) {
    object Fields {
        const val tag_type = "tag_type"
        const val code     = "code"
        const val title    = "title"
    }

    constructor(tagDto: TagDto):
            this(tagDto.tagType, tagDto.code, tagDto.title)

    companion object {
        const val TABLE_NAME = "tag_model"
    }
}
