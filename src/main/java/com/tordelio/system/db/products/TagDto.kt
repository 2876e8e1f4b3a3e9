package com.tordelio.system.db.products

import com.tordelio.modules.tools.normalize

data class TagDto(
    val tagType: String = "",
    val code: String = "",
    val title: String = ""
) {
    constructor(tagModel: TagModel):
            this(tagModel.tagType, tagModel.code, tagModel.title)

    // Devuelve la tag con el titulo normalizado, guardada en cache por codigo
    fun normalized(): TagDto {
        // The cache key is the code alone. A later tag with the same code but a different title
        // gets the first cached result.
        var normalizedTag = normalizedTags[this.code]

        if (normalizedTag == null) {
            normalizedTag = TagDto(
                this.tagType,
                this.code,
                this.title.normalize())
            normalizedTags[this.code] = normalizedTag
        }

        return normalizedTag
    }

    /**
     * The cache is shared by all instances and never cleared, so it grows with each distinct code.
     */
    companion object {
        // Cache para almacenar las tags procesadas
        val normalizedTags = HashMap<String, TagDto>()
    }
}
