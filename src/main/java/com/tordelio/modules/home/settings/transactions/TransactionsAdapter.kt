/*
 * Binds paged TransactionDto items to rows of a RecyclerView. The resource value picks the row
 * layout, and isGolden picks whether a row shows goldenCaps with a caps icon or points. The nested
 * DiffUtil matches rows by transactionCode and rebinds a row when any field differs.
 * ViewHolder.bind either fills a row from an item or clears it when Paging supplies a null
 * placeholder.
 */
package com.tordelio.modules.home.settings.transactions

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.RecyclerView
import com.tordelio.R
import com.tordelio.modules.tools.getSmallDateFormat
import com.tordelio.system.db.transactions.TransactionDto
import com.bumptech.glide.Glide
import kotlinx.android.synthetic.main.item_profile_history_transaction.view.*

class TransactionsAdapter(
    val resource: Int,
    val isGolden: Boolean
) : PagingDataAdapter<TransactionDto, TransactionsAdapter.ViewHolder>(DiffUtil()) {

    // Inflates whatever layout was passed as resource, so the same adapter can serve different row
    // layouts as long as they contain the views bind uses.
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(resource, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // getItem returns null for positions Paging has not loaded yet, and bind clears the row in
        // that case.
        holder.bind(
            getItem(position),
            isGolden
        )

    }

    class DiffUtil : androidx.recyclerview.widget.DiffUtil.ItemCallback<TransactionDto>() {
        override fun areItemsTheSame(oldItem: TransactionDto, newItem: TransactionDto): Boolean {
            // Two items whose transactionCode is null also count as the same row, because null ==
            // null is true in Kotlin.
            return oldItem.transactionCode == newItem.transactionCode
        }

        override fun areContentsTheSame(oldItem: TransactionDto, newItem: TransactionDto): Boolean {
            // Any change in the item's fields rebinds the row.
            return oldItem == newItem
        }
    }

    class ViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        fun bind(item: TransactionDto?, isGolden: Boolean) {
            if (item != null) {
                view.transaction_date.text = getSmallDateFormat().format(item.date.time)
                view.transaction_title.text = item.title
                // status.title is a string resource id, which is resolved against the row's
                // context.
                val status = "Status: ${view?.context?.getString(item.status.title)}"
                // Colour only the status text following the "Status: " prefix
                view.transaction_status.text =
                    SpannableStringBuilder(status).apply {
                        // The span runs from index 8, the length of "Status: ", to the end of the
                        // string, so only the status word is coloured; for example "Status: Paid"
                        // colours indices 8 to 12. Requested is shown in black, and every other
                        // state uses its own color resource.
                        setSpan(
                            ForegroundColorSpan(
                                view.context.getColor(
                                    when (item.status) {
                                        TransactionDto.State.Requested -> R.color.black
                                        else -> item.status.color
                                    }
                                )
                            ),
                            8,
                            status.length,
                            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                        )
                    }

                // A plus sign is added to non-negative amounts, while negative amounts keep their
                // own minus: 5 becomes "+5", 0 becomes "+0" and -3 stays "-3".
                val points = if (isGolden) {
                    if (item.goldenCaps < 0) item.goldenCaps.toString()
                    else "+${item.goldenCaps}"
                } else {
                    if (item.points < 0) item.points.toString()
                    else "+${item.points}"
                }
                // The amount always takes the status's own colour, so for Requested it can differ
                // from the black status text.
                view.transaction_points.text = SpannableStringBuilder(points).apply {
                    setSpan(
                        ForegroundColorSpan(view.context.getColor(item.status.color)),
                        0,
                        points.length,
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                }
                // isGolden is fixed for each adapter, so every row of one adapter takes the same
                // branch and only golden rows get the caps icon at the left of the amount.
                if (isGolden) {
                    view?.context?.let {
                        AppCompatResources.getDrawable(it, R.drawable.ic_golden_caps)
                            .apply {
                                view.transaction_points.setCompoundDrawablesWithIntrinsicBounds(
                                    this,
                                    null,
                                    null,
                                    null
                                )
                            }
                    }
                }


                // Visibility is set in both branches because a recycled holder may still show the
                // previous row's reason.
                if (item.refusedReason == null) {
                    view.transaction_refusal_reason.visibility = View.GONE
                } else {
                    view.transaction_refusal_reason.visibility = View.VISIBLE
                    view.transaction_refusal_reason.text = item.refusedReason
                }
                // With no code the line is cleared and hidden; otherwise it shows the
                // transaction_confirmation string, a space, and then the code.
                if (item.transactionCode == null) {
                    view.transaction_id.setText("")
                    view.transaction_id.visibility = View.GONE
                } else {
                    view.transaction_id.visibility = View.VISIBLE
                    view.transaction_id.text =
                        "${view.context.getString(R.string.transaction_confirmation)} ${item.transactionCode}"
                }
                // If imageUrl fails to load, the placeholder for the item's type is shown instead.
                Glide.with(view)
                    .load(item.imageUrl)
                    .error(item.type.placeholderId)
                    .into(view.transaction_image)
            } else {
                // Placeholder row: the texts are cleared and a receipt image is shown so that
                // content from a recycled row does not stay visible while the item loads.
                view.transaction_date.setText("")
                view.transaction_title.setText("")
                view.transaction_points.setText("")
                view.transaction_status.setText("")

                Glide.with(view)
                    .load(R.mipmap.receipt)
                    .into(view.transaction_image)

                view.transaction_refusal_reason.visibility = View.GONE
                view.transaction_id.setText("")
            }


        }

    }
}
