/*
 * Base for view models that run coroutines on the Default dispatcher and leave the load step to
 * subclasses.
 */
package com.tordelio.modules.base

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlin.coroutines.CoroutineContext

abstract class BaseViewModel : ViewModel(), CoroutineScope {
  /**
   * As in BasePresenter, this getter builds a fresh Job on each access.
   */
  override val coroutineContext: CoroutineContext
    get() = Dispatchers.Default + Job()

  abstract fun load()
}
