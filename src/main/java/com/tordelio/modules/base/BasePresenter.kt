/*
 * Base contract for presenters: a coroutine scope on the Default dispatcher, plus a replaceable
 * manager of type T.
 */
package com.tordelio.modules.base

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlin.coroutines.CoroutineContext

interface BasePresenter<T> : CoroutineScope {
  /**
   * A new Job is built on every access, so each launch gets its own parent job.
   */
  override val coroutineContext: CoroutineContext
    get() = Dispatchers.Default + Job()

  var manager : T
}
