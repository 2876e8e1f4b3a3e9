/*
 * Lets a view hold a reference to its presenter of type T.
 */
package com.tordelio.modules.base

interface BaseView<T> {
  var presenter : T
}
