/*
 * Hosts the store list in a vertical RecyclerView. newInstance builds the MapListAdapter with the
 * click listener, and onViewCreated attaches it to the list. setItems then forwards stores and
 * offers to that adapter.
 */
package com.tordelio.modules.home.locate

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tordelio.R
import com.tordelio.system.db.offers.OfferDto
import com.tordelio.system.db.stores.StoreDto

class MapListFragment: Fragment() {
    /**
     * Assigned only in newInstance. When it is null, the list gets no adapter and setItems does
     * nothing.
     */
    private var adapter: MapListAdapter? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_map_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The layout manager is set before the adapter, giving a vertical, linear list.
        requireView().findViewById<RecyclerView>(R.id.map_list_items).layoutManager = LinearLayoutManager(this.context)
        requireView().findViewById<RecyclerView>(R.id.map_list_items).adapter =
            adapter
    }

    fun setItems(items: List<StoreDto>, offers: List<OfferDto>) {
        adapter?.setItems(items, offers)
    }

    companion object {
        @JvmStatic
        fun newInstance(listener: (StoreDto) -> Unit) =
            MapListFragment().also {
                // The adapter starts empty and gets rows only through setItems.
                it.adapter = MapListAdapter(listener, ArrayList(), R.layout.item_map_list)
            }
    }
}
