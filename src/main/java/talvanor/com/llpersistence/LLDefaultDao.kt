/*
 * Generic data-access contract for type R; only the update methods carry Room's @Update
 * annotation.
 */
package talvanor.com.llpersistence

import androidx.room.Update

interface LLDefaultDao<R> {

    fun insert(element:R):Long?

    fun insert(vararg element:R): List<Long>?

    fun delete(element:R)

    @Update
    fun update(element:R):Int

    @Update
    fun update(vararg element:R):Int

}
