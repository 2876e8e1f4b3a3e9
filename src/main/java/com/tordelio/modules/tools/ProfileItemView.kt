/*
 * A profile row that inflates its own layout and sets its title, chevron and icon from XML
 * attributes when it is built. The title and value setters write straight to child TextViews, so
 * they work only after init has inflated the layout. The value text is drawn at reduced opacity.
 */
package com.tordelio.modules.tools

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.tordelio.R

class ProfileItemView(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs) {

    companion object {
        const val VALUE_TEXT_ALPHA = 0.6F
    }

    var value: String = ""
        set(value) {
            findViewById<TextView>(R.id.profile_item_value).text = value
            field = value
        }

    var title: String = ""
        set(value) {
            findViewById<TextView>(R.id.profile_item_title).text = value
            field = value
        }

    init {
        // Attaching to this view puts the layout's children under the row, which the findViewById
        // calls below rely on.
        LayoutInflater.from(context).inflate(R.layout.view_profile_item, this, true)
        val a = context.obtainStyledAttributes(attrs, R.styleable.ProfileItemView)
        title = a.getString(R.styleable.ProfileItemView_profile_item_title) ?: ""
        // The chevron defaults to visible. INVISIBLE, unlike GONE, keeps its space in the layout.
        if (a.getBoolean(R.styleable.ProfileItemView_profile_item_chevron_visible, true)) {
            findViewById<ImageView>(R.id.profile_item_chevron).visibility = View.VISIBLE
        } else {
            findViewById<ImageView>(R.id.profile_item_chevron).visibility = View.INVISIBLE
        }
        val iconId = a.getResourceId(R.styleable.ProfileItemView_profile_item_icon, -1)
        // -1 means no icon attribute was set, so the icon is GONE and takes no space.
        if (iconId == -1) {
            findViewById<ImageView>(R.id.profile_item_icon).visibility = View.GONE
        } else {
            findViewById<ImageView>(R.id.profile_item_icon).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.profile_item_icon).setImageResource(iconId)
        }
        findViewById<TextView>(R.id.profile_item_value).alpha = VALUE_TEXT_ALPHA
        // Recycled only after every attribute has been read.
        a.recycle()
    }
}
