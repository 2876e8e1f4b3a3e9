/*
 * Serializable holder of a streak step number, open so subclasses can override it.
 */
package com.tordelio.system.db.streak

import java.io.Serializable

open class StepDto(
    open var streakStep: Int
) : Serializable
