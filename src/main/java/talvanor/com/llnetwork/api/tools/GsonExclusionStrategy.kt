package talvanor.com.llnetwork.api.tools

import com.google.gson.ExclusionStrategy
import com.google.gson.FieldAttributes

/**
 * GsonExclusionStrategy to provide skiping fields annotated with GsonExclude
 */

class GsonExclusionStrategy  : ExclusionStrategy {

    /**
     * @param f field attributes
     * @return true, if field has getting annotation
     */
    override fun shouldSkipField(f: FieldAttributes?): Boolean {
        // A null field or null annotation list finds no match, so the field is kept.
        val getting = f?.annotations?.find { it is GsonExclude }
        return getting != null
    }

    /**
     * Whole classes are never skipped; only annotated fields are.
     */
    override fun shouldSkipClass(clazz: Class<*>?): Boolean = false

}
