/*
 * Builds and launches dial, SMS and email intents. The phone methods insert the number into a
 * string-resource template, parse the result as a URI and pass it to call or text, which check
 * telephony support before launching. Email goes through a chooser built around a mailto intent.
 * Every launch goes through launchIntent, which does nothing when no activity can handle the
 * intent, so callers get no feedback on failure.
 */
package talvanor.com.llfoundation.utils

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.telephony.TelephonyManager

import talvanor.com.llfoundation.R

object CallUtils {

    fun sendEmail(context: Context, sendTo: String) {
        // The chooser wraps the ACTION_SENDTO intent, so the user picks a mail app and the dialog
        // title comes from a string resource.
        val intent = Intent.createChooser(mail(sendTo), context.getString(R.string.send_email))
        launchIntent(context, intent)
    }

    fun textPhoneNumber(context: Context, phoneNumber: String) {
        val string = context.getString(R.string.smsNumber)
        // String.format uses the default locale, and the template must hold one placeholder for
        // the number.
        val result = String.format(string, phoneNumber)
        text(context, result)
    }

    fun callPhoneNumber(context: Context, phoneNumber: String) {
        val string = context.getString(R.string.serviceNumber)
        val result = String.format(string, phoneNumber)
        call(context, result)
    }

    fun callPhoneNumberWithExtension(context: Context, phoneNumber: String, phoneExtension: String) {
        val string = context.getString(R.string.serviceNumberWithExtension)
        // The template needs two placeholders, filled in order with the number and then the
        // extension.
        val result = String.format(string, phoneNumber, phoneExtension)
        call(context, result)
    }

    private fun call(context: Context, phoneNumber: String) {
        // On devices without telephony this returns silently.
        if (isTelephonyEnabled(context)) {
            // ACTION_DIAL opens the dialer with the number filled in but does not place the call,
            // so no CALL_PHONE permission is needed.
            val intent = Intent(Intent.ACTION_DIAL)
            intent.data = Uri.parse(phoneNumber)
            launchIntent(context, intent)
        }
    }

    private fun text(context: Context, phoneNumber: String) {
        if (isTelephonyEnabled(context)) {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse(phoneNumber)
            launchIntent(context, intent)
        }
    }

    private fun isTelephonyEnabled(context: Context): Boolean {
        val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        // Both checks must pass: a radio phone type other than NONE and the telephony system
        // feature.
        return telephonyManager.phoneType != TelephonyManager.PHONE_TYPE_NONE && context.packageManager.hasSystemFeature(PackageManager.FEATURE_TELEPHONY)
    }

    private fun launchIntent(context: Context, intentToLaunch: Intent) {
        // A null result means no app can handle the intent, and skipping startActivity then avoids
        // an ActivityNotFoundException.
        if (intentToLaunch.resolveActivity(context.packageManager) != null) {
            // No FLAG_ACTIVITY_NEW_TASK is added, so the context is expected to be an Activity.
            context.startActivity(intentToLaunch)
        }
    }

    private fun mail(vararg recipients: String): Intent {
        val intent = Intent(Intent.ACTION_SENDTO)
        // Joins the recipients as "mailto:a,b," and drops the trailing character
        val recepientsString: String = recipients
                .fold("mailto:") { previous, recepient -> kotlin.String.format("%s%s,", previous, recepient) }
                .let { it.subSequence(0, it.length - 1) }
                .toString()

        // With no recipients the fold yields "mailto:", and dropping its last character leaves
        // "mailto".
        intent.data = Uri.parse(recepientsString)
        return intent
    }
}
