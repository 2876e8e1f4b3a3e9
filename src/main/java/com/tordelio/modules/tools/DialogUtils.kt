/*
 * Builds and shows alert dialogs and snackbars from a fragment or an activity. Every
 * createAlertDialog variant ends in showAlertDialog. The variants differ in parameter names, in
 * whether cancelability can be chosen, and in whether the actions are lambdas or OnClickListener
 * objects. The JvmName annotations give the extension forms their own names in Java, because their
 * JVM signatures would match the top-level forms that take the fragment as the first argument. The
 * snackbars attach to the fragment's root view or to the activity's content view.
 */
package com.tordelio.modules.tools

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.view.View
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import com.google.android.material.snackbar.Snackbar

/**
 * With a null negative text the dialog has no negative button. A button with a null listener still
 * closes the dialog when tapped.
 */
private fun showAlertDialog(
    context: Context,
    title: String,
    message: String,
    cancelable: Boolean,
    positive: String,
    negative: String?,
    onPositive: DialogInterface.OnClickListener?,
    onNegative: DialogInterface.OnClickListener?
) {
    val builder = AlertDialog.Builder(context)
        .setTitle(title)
        .setMessage(message)
        .setCancelable(cancelable)
        .setPositiveButton(positive, onPositive)
    negative?.let { builder.setNegativeButton(it, onNegative) }
    builder.show()
}

fun createAlertDialog(
    fragment: Fragment,
    title: String,
    description: String,
    positiveTitle: String,
    negativeTitle: String,
    positiveAction: (DialogInterface, Int) -> Unit,
    negativeAction: (DialogInterface, Int) -> Unit
) = showAlertDialog(fragment.requireContext(), title, description, true, positiveTitle, negativeTitle, positiveAction, negativeAction)

/**
 * Same as the overload above, except the caller decides cancelability. With false, back and
 * outside taps are ignored and only a button closes the dialog.
 */
fun createAlertDialog(
    fragment: Fragment,
    title: String,
    message: String,
    cancelable: Boolean,
    positiveMessage: String,
    negativeMessage: String,
    positiveAction: (DialogInterface, Int) -> Unit,
    negativeAction: (DialogInterface, Int) -> Unit
) = showAlertDialog(fragment.requireContext(), title, message, cancelable, positiveMessage, negativeMessage, positiveAction, negativeAction)

/**
 * For callers that already hold OnClickListener objects; the dialog is always cancelable.
 */
fun createAlertDialog(
    context: Fragment,
    title: String,
    message: String,
    positiveText: String,
    negativeText: String,
    positiveClickListener: DialogInterface.OnClickListener,
    negativeClickListener: DialogInterface.OnClickListener
) = showAlertDialog(context.requireContext(), title, message, true, positiveText, negativeText, positiveClickListener, negativeClickListener)

/** Without a negative text only the positive button shows; without an action it just closes. */
fun Fragment.createAlertDialog(
    title: String,
    message: String,
    positiveMessage: String,
    negativeMessage: String? = null,
    positiveAction: ((DialogInterface, Int) -> Unit)? = null
) = showAlertDialog(requireContext(), title, message, true, positiveMessage, negativeMessage, positiveAction?.let { DialogInterface.OnClickListener(it) }, null)

/**
 * Extension form of the lambda overload. Its Java name differs because the JVM signature equals
 * that of the top-level version taking the fragment first.
 */
@JvmName("createAlertDialogOf")
fun Fragment.createAlertDialog(
    title: String,
    message: String,
    positiveMessage: String,
    negativeMessage: String,
    onPositive: (DialogInterface, Int) -> Unit,
    onNegative: (DialogInterface, Int) -> Unit
) = showAlertDialog(requireContext(), title, message, true, positiveMessage, negativeMessage, onPositive, onNegative)

/**
 * Snackbar walks up from the content view to find the parent it is shown in.
 */
fun showSnackBar(container: Activity, text: String, duration: Int) {
    Snackbar.make(container.findViewById<View>(android.R.id.content), text, duration).show()
}

/**
 * requireView throws IllegalStateException when the fragment has no view, so this only works
 * between onCreateView and onDestroyView.
 */
fun showSnackBar(container: Fragment, text: String, duration: Int) {
    Snackbar.make(container.requireView(), text, duration).show()
}

fun showSnackBar(container: Fragment, @StringRes text: Int, duration: Int) {
    Snackbar.make(container.requireView(), text, duration).show()
}

@JvmName("showSnackBarOf")
fun Fragment.showSnackBar(text: String, duration: Int) = showSnackBar(this, text, duration)

@JvmName("showSnackBarOf")
fun Fragment.showSnackBar(@StringRes text: Int, duration: Int) = showSnackBar(this, text, duration)

/** The caller keeps the shown snackbar to dismiss it when the connection is back. */
fun noInternetSnackbar(activity: Activity, @StringRes message: Int, duration: Int): Snackbar =
    Snackbar.make(activity.findViewById<View>(android.R.id.content), message, duration).also { it.show() }
