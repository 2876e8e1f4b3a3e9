/*
 * Holds one process-wide gift action, set directly or parsed from a URI path by init. The url
 * property throws if it is read before init runs.
 */
package com.tordelio.system.managers

import android.net.Uri
import kotlin.text.capitalize

object ChristmasGiftsManager {

    enum class Action {
        Raffle,
        Promo,
        Offer,
        Points
    }

    private var action :Action? = null
    lateinit var url :Uri

    fun getAction(): Action? {
        return action
    }

    fun setAction(action: Action?) {
        this.action = action
    }

    fun init(uri: Uri):ChristmasGiftsManager{
        url=uri
        this.url.path?.let {
            // For example, "/raffle" becomes "Raffle". A path that matches no constant makes
            // valueOf throw.
            var slug = this.url.path!!.replace("/","")
            slug = slug.capitalize()
            action = Action.valueOf(slug)
        }
        return this
    }
}
