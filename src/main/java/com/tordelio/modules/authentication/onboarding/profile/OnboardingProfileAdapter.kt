/*
 * Shows a scrollable onboarding list: a sex-choice row first, then products, then a footer row.
 * load() builds the list by wrapping the products in one-element header and footer lists, so every
 * adapter position matches a list index. getItemViewType picks the row type from the position
 * alone, and onBindViewHolder fills the product rows from that list. A product tap hands the
 * holder and item to onItemClickListener, and a sex tap goes to onSexClickListener. selectedItems,
 * selectedSex, fromLiked and disableSexSelector are read while binding, so set them before load()
 * or before a rebind.
 */
package com.tordelio.modules.authentication.onboarding.profile

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.tordelio.R
import com.tordelio.system.db.products.ProductDto
import com.tordelio.system.db.user.SEX
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy

class OnboardingProfileAdapter(
    val onItemClickListener: (ProductViewHolder, ProductDto) -> Unit,
    val onSexClickListener: (SEX) -> Unit
) : ListAdapter<ProductDto, RecyclerView.ViewHolder>(ProductDiffUtil()) {
    /**
     * Placeholder at index 0 for the sex row; its contents are never bound, it only shifts the
     * products to start at position 1.
     */
    private val header = arrayListOf(ProductDto())
    private val footer = arrayListOf(ProductDto())

    /**
     * Shown only once selectedSex is non-null; otherwise load() submits just the header and
     * footer.
     */
    var initialProducts: ArrayList<ProductDto> = arrayListOf()
    /**
     * Read by ProductViewHolder.bind, matching on id, to pick the selected background; this
     * adapter never adds to or removes from it.
     */
    var selectedItems: ArrayList<ProductDto> = arrayListOf()
    /**
     * If set before the sex row binds, the matching button's click handler runs during bind, which
     * also calls onSexClickListener.
     */
    var selectedSex: SEX? = null

    var fromLiked = false
    var isLoading = true

    var disableSexSelector = false

    fun load() {
        // With selectedSex null the list has two items: position 0 is the sex row and position 1
        // the footer; with three products it has five items, and positions 1 to 3 are products.
        submitList(if (selectedSex != null) header + initialProducts + footer else header + footer)
        isLoading = false
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val inflater: LayoutInflater = LayoutInflater.from(parent.context)
        // viewType is an ordinal from getItemViewType, so values() turns it back into the enum.
        return when (VIEW_TYPE.values()[viewType]) {
            VIEW_TYPE.PRODUCT_VIEW -> {
                val view: View = inflater.inflate(R.layout.item_beer_circle, parent, false)
                ProductViewHolder(view)
            }
            VIEW_TYPE.SEX_VIEW -> {
                val view: View = inflater.inflate(R.layout.view_onboarding_sex, parent, false)
                SexChoiceHolder(view)
            }
            VIEW_TYPE.FOOTER_VIEW -> {
                val view: View = inflater.inflate(R.layout.view_beer_footer, parent, false)
                FooterViewHolder(view)
            }
        }
    }

    /**
     * The row type comes from the position, not the item, so the header and footer lists must each
     * stay exactly one element long.
     */
    override fun getItemViewType(position: Int): Int {
        return when {
            position == 0 -> VIEW_TYPE.SEX_VIEW.ordinal
            position == (itemCount - 1) -> VIEW_TYPE.FOOTER_VIEW.ordinal
            else -> VIEW_TYPE.PRODUCT_VIEW.ordinal
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is ProductViewHolder -> {
                // getItem works with the raw position because the header fills index 0 of the
                // submitted list.
                val item = getItem(position)
                holder.bind(item)
            }
            is SexChoiceHolder -> {
                holder.bind()
            }
        }
    }

    inner class ProductViewHolder(val view: View) : RecyclerView.ViewHolder(view) {

        /**
         * View state only: set from selectedItems on bind and flipped by toggleSelection, never
         * written back to selectedItems.
         */
        var isSelected: Boolean = false

        fun bind(item: ProductDto) {
            view.findViewById<RelativeLayout>(R.id.beer_selected)
                .setBackgroundResource(R.drawable.view_circle)
            val mBeerName = view.findViewById<TextView>(R.id.beer_selection_title)

            mBeerName.text = item.name

            // Matches by id, so a different instance of the same product still counts as selected.
            val select = selectedItems.firstOrNull {
                it.id == item.id
            }
            isSelected = select != null

            // DiskCacheStrategy.NONE keeps the image out of Glide's disk cache; if loading fails,
            // the placeholder is shown.
            Glide
                .with(view)
                .load(item.imageUrl)
                .error(R.mipmap.placeholder_beer)
                .centerCrop()
                .circleCrop()
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(view.findViewById(R.id.beer_selection_image))

            // Set on every bind so a recycled holder reports its current item; the holder is
            // passed on so the caller can call toggleSelection.
            view.setOnClickListener {
                onItemClickListener(this, item)
            }

            if (isSelected) {
                view.findViewById<RelativeLayout>(R.id.beer_selected)
                    .setBackgroundResource(R.drawable.view_circle_selected)
            } else {
                view.findViewById<RelativeLayout>(R.id.beer_selected)
                    .setBackgroundResource(R.drawable.view_circle)
            }
        }

        /**
         * Changes only the background; unless the caller also updates selectedItems, the next bind
         * restores the state that selectedItems gives.
         */
        fun toggleSelection() {
            isSelected = !isSelected

            if (isSelected) {
                view.findViewById<RelativeLayout>(R.id.beer_selected)
                    .setBackgroundResource(R.drawable.view_circle_selected)
            } else {
                view.findViewById<RelativeLayout>(R.id.beer_selected)
                    .setBackgroundResource(R.drawable.view_circle)
            }
        }
    }

    inner class FooterViewHolder(val view: View) : RecyclerView.ViewHolder(view)

    inner class SexChoiceHolder(val view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Filled in bind so a click can reset every button's background before marking the tapped
         * one.
         */
        private val sexRadioButtons = ArrayList<ImageView>()

        fun bind() {
            // Disabled buttons ignore taps; the 0.5 alpha greys out both the icons and their
            // labels.
            if (disableSexSelector) {
                view.findViewById<ImageView>(R.id.onboarding_female).isEnabled = false
                view.findViewById<ImageView>(R.id.onboarding_female).alpha = 0.5f
                view.findViewById<TextView>(R.id.onboarding_female_title).alpha = 0.5f
                view.findViewById<ImageView>(R.id.onboarding_male).isEnabled = false
                view.findViewById<ImageView>(R.id.onboarding_male).alpha = 0.5f
                view.findViewById<TextView>(R.id.onboarding_male_title).alpha = 0.5f
                view.findViewById<ImageView>(R.id.onboarding_rather_not).isEnabled = false
                view.findViewById<ImageView>(R.id.onboarding_rather_not).alpha = 0.5f
                view.findViewById<TextView>(R.id.onboarding_rather_not_say_title).alpha = 0.5f
            }

            // Hides the titles and all three choice buttons, leaving the rest of the row's layout.
            if (fromLiked) {
                view.findViewById<TextView>(R.id.onboarding_beer_subtitle).visibility = View.GONE
                view.findViewById<TextView>(R.id.onboarding_rather_not_say_title).visibility = View.GONE
                view.findViewById<TextView>(R.id.onboarding_male_title).visibility = View.GONE
                view.findViewById<TextView>(R.id.onboarding_female_title).visibility = View.GONE
                view.findViewById<TextView>(R.id.onboarding_profile_title).visibility = View.GONE
                view.findViewById<TextView>(R.id.onboarding_profile_subtitle).visibility = View.GONE
                view.findViewById<ImageView>(R.id.onboarding_female).visibility = View.GONE
                view.findViewById<ImageView>(R.id.onboarding_male).visibility = View.GONE
                view.findViewById<ImageView>(R.id.onboarding_rather_not).visibility = View.GONE
            }


            // All three buttons are added before any listener is set, so a click fired during
            // setup already resets every button.
            sexRadioButtons.add(view.findViewById(R.id.onboarding_female))
            sexRadioButtons.add(view.findViewById(R.id.onboarding_male))
            sexRadioButtons.add(view.findViewById(R.id.onboarding_rather_not))

            setupSexRadioButtonListeners(view.findViewById(R.id.onboarding_female), SEX.Female)
            setupSexRadioButtonListeners(view.findViewById(R.id.onboarding_male), SEX.Male)
            setupSexRadioButtonListeners(view.findViewById(R.id.onboarding_rather_not), SEX.NotSpecified)
        }

        private fun setupSexRadioButtonListeners(imageView: ImageView, sex: SEX) {
            // Clears all backgrounds, marks this button, reveals the title layout and then reports
            // the chosen sex.
            imageView.setOnClickListener {
                for (rb in sexRadioButtons) {
                    rb.setBackgroundResource(R.drawable.view_circle)
                }

                imageView.setBackgroundResource(R.drawable.view_circle_selected)
                val layout = view.findViewById<LinearLayout>(R.id.onboarding_beer_title)
                layout.visibility = View.VISIBLE
                onSexClickListener(sex)
            }

            // Restores an earlier choice on rebind by running the click handler, which calls
            // onSexClickListener again.
            if (selectedSex != null && sex == selectedSex) {
                imageView.callOnClick()
            }
        }
    }

    /**
     * The ordinals are the view type integers, so getItemViewType and onCreateViewHolder must both
     * go through this enum.
     */
    enum class VIEW_TYPE {
        SEX_VIEW,
        FOOTER_VIEW,
        PRODUCT_VIEW
    }

    class ProductDiffUtil : DiffUtil.ItemCallback<ProductDto>() {
        override fun areItemsTheSame(
            oldItem: ProductDto,
            newItem: ProductDto
        ): Boolean {
            // Rows are matched by id, so DiffUtil can move a row rather than rebind it.
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(
            oldItem: ProductDto,
            newItem: ProductDto
        ): Boolean {
            // Only the name is compared, so a change to another field such as imageUrl does not
            // rebind an existing row.
            return oldItem.name == newItem.name
        }
    }
}
