/*
 * Shows one product and its similar products, and links to an offer for that product. Navigation
 * flags from the args decide which toolbar buttons appear and whether actions pop back or push a
 * new screen. Each value of the activity-scoped selectedProduct calls updateUI, which fills the
 * header, tags and match percentage, re-observes user data and asks the presenter for offers.
 * onGetOffersForProduct shows the offer button. savedProduct keeps the screen on its first product
 * across resumes. onResume loads user data and onPause clears it, so the two calls always come in
 * pairs.
 */
package com.tordelio.modules.home.deals.product

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.ablanco.zoomy.Zoomy
import com.tordelio.R
import com.tordelio.modules.base.NavigationFragment
import com.tordelio.modules.home.deals.offer.OfferProductsAdapter
import com.tordelio.modules.home.deals.tags.TagAdapter
import com.tordelio.modules.tools.observeOnce
import com.tordelio.modules.tools.toPrettyPercentage
import com.tordelio.modules.viewmodels.OfferViewModel
import com.tordelio.modules.viewmodels.ProductViewModel
import com.tordelio.modules.viewmodels.UserViewModel
import com.tordelio.system.TordeLioManagers
import com.tordelio.system.db.offers.OfferDto
import com.tordelio.system.db.products.ProductDto
import com.tordelio.system.managers.FirebaseManager
import com.bumptech.glide.Glide
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import kotlinx.android.synthetic.main.fragment_product_detail.view.*

class ProductDetailFragment : NavigationFragment(), ProductDetailPresenter.View {

    // region Private vars

    private var navFromOffer = false
    // These flags are copied from the navigation args in onCreateView, before any listener that
    // reads them is set.
    private var navFromSearch = false
    private var navFromScan = false
    private var navFromLiked = false
    // endregion

    // region Public vars

    val moreLikeThisAdapter = OfferProductsAdapter { productDto: ProductDto ->
        goToProductDetails(productDto)
    }

    // Set on every updateUI call and passed to the screen-view event in onResume, where it may
    // still be null.
    var product: ProductDto? = null
    // Once set, later selections do not replace the shown product; only opening an offer clears
    // it.
    var savedProduct: ProductDto? = null
    // Only the first similar-products result is applied; later likedProducts emissions leave the
    // list as it is.
    var savedSimilarProducts: List<ProductDto>? = null

    // Recomputed on each likedProducts emission and read by the like button's click listener.
    internal var isFavorite = false

    override var presenter = ProductDetailPresenter(this)

    // endregion

    // region AAC ViewModels
    private val userViewModel: UserViewModel by activityViewModels()
    private val offerViewModel: OfferViewModel by activityViewModels()
    private val productViewModel: ProductViewModel by activityViewModels()
    // endregion

    // region Navigation args
    private val args: ProductDetailFragmentArgs by navArgs()
    // endregion

    // Fragment Lifecycle

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        navFromOffer = args.fromOffer
        navFromSearch = args.fromSearch
        navFromScan = args.fromScan
        navFromLiked = args.fromLiked

        val view = inflater.inflate(R.layout.fragment_product_detail, container, false)
        // Toolbar
        val appbar = view.product_detail_appbar
        // Toolbar Back
        appbar.toolbar_back.setOnClickListener {
            activity?.onBackPressed()
        }
        // Toolbar Search
        if (navFromLiked) {
            // Opened from the liked list, the screen has no search action; onViewCreated hides
            // scan the same way.
            appbar.deals_appbar_search_button.visibility = View.GONE
        } else {
            appbar.deals_appbar_search_button.setOnClickListener {
                // When the screen was reached from search, this returns to that search screen
                // instead of pushing another one.
                if (navFromSearch) {
                    findNavController().popBackStack()
                } else {
                    val action = ProductDetailFragmentDirections.actionProductDetailFragmentToSearchFragment()
                    findNavController().navigate(action)
                }
            }
        }

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Toolbar Scan
        val appbar = view.product_detail_appbar
        if (navFromLiked) {
            appbar.deals_appbar_scan_button.visibility = View.GONE
        } else {
            appbar.deals_appbar_scan_button.setOnClickListener {
                // Navigation to the scanner happens only in onRequestPermissionsResult, after the
                // permission is granted.
                requestCameraPermissions()
            }
        }

        view.product_detail_more_like_this.adapter = moreLikeThisAdapter

        // Fires for the current value and each later selection, so updateUI may run many times on
        // one view.
        productViewModel.selectedProduct.observe(viewLifecycleOwner, Observer {
            updateUI(it, view)
        })

    }

    private fun updateUI(selectedProduct: ProductDto, view: View) {
        // Example: the first emission A sets savedProduct to A, and a later emission B still shows
        // A. A new instance of this fragment starts with null, so it shows B.
        product = savedProduct ?: selectedProduct
        savedProduct = product

        // Removing first keeps repeated updateUI calls from stacking observers. This removes every
        // observer this owner has on myUser.
        userViewModel.myUser.removeObservers(viewLifecycleOwner)
        userViewModel.myUser.observe(viewLifecycleOwner, Observer { user ->
            view.product_detail_appbar.toolbar_title.text = user?.rewardPointConfirmed?.toString() ?: "0"
        })

        userViewModel.userGoldenCaps.removeObservers(viewLifecycleOwner)
        userViewModel.userGoldenCaps.observe(viewLifecycleOwner, Observer { caps ->
            view.product_detail_appbar.golden_caps_title.text = caps.confirmed.toString()
        })

        // A new layout manager and adapter are attached on each call, which resets the tag list.
        with(FlexboxLayoutManager(context)) {
            flexDirection = FlexDirection.ROW
            flexWrap = FlexWrap.WRAP
            view.product_detail_tags_list.layoutManager = this
        }

        val tagsListAdapter = TagAdapter(R.layout.item_product_detail_tag)
        view.product_detail_tags_list.adapter = tagsListAdapter

        product?.let { product ->
            presenter.getOffersForProduct(product)

            Glide.with(this).load(product.imageUrl).error(R.mipmap.placeholder_beer).into(view.product_detail_header)

            // Stays hidden until onGetOffersForProduct finds an offer.
            setOfferButtonVisibility(View.INVISIBLE)

            view.product_detail_title.text = product.name
            view.product_detail_subtitle.text = product.brandName
            tagsListAdapter.submitList(product.tags.map { it.title })

            userViewModel.likedProducts.removeObservers(viewLifecycleOwner)
            // Liked state, percentage, the like listener and the similar-products request are all
            // rebuilt on each emission of the liked list.
            userViewModel.likedProducts.observe(viewLifecycleOwner, Observer { products ->
                moreLikeThisAdapter.likedProducts = products
                moreLikeThisAdapter.notifyDataSetChanged()

                // Matched by id only, so a liked entry with the same id counts even if it is a
                // different object.
                isFavorite = products.any { it.id == product.id }
                product.isLiked = isFavorite

                if (isFavorite) {
                    view.product_detail_like_button.setColorFilter(resources.getColor(R.color.dark_green))
                    // A liked product always shows 100 and ignores its recommendationPercent.
                    view.product_detail_percentage_text.text = (100).toString()
                    view.product_detail_percent.visibility = View.VISIBLE
                    view.product_detail_match.visibility = View.VISIBLE

                } else {
                    view.product_detail_like_button.setColorFilter(resources.getColor(R.color.white))
                    val percentage = product.recommendationPercent.toPrettyPercentage()
                    // Example: a recommendationPercent that formats to 0.0 or below shows the
                    // non-applicable text, and 12.5 fills the match template.
                    view.product_detail_percentage_text.text = if (percentage <= 0.0f) {
                        getString(R.string.non_applicable)
                    } else {
                        getString(R.string.offer_product_match_value, percentage)
                    }
                    view.product_detail_percent.visibility = View.VISIBLE
                    view.product_detail_match.visibility = View.VISIBLE
                }

                view.product_detail_like_button.setOnClickListener {
                    product.isLiked = isFavorite
                    // Passes the state from before the click. The button colour changes only when
                    // likedProducts emits again.
                    userViewModel.likeProduct(product.id, isFavorite)
                }

                // observeOnce takes one result per request, so each likedProducts emission makes a
                // new request with the current liked list.
                productViewModel.getSimilarProducts(product, products).observeOnce(viewLifecycleOwner, Observer { similarProducts ->



                    if(savedSimilarProducts == null){
                        moreLikeThisAdapter.submitList(similarProducts)
                        savedSimilarProducts = similarProducts

                        if (similarProducts.isEmpty()) {
                            view.product_detail_more_like_this.visibility = View.GONE
                            view.product_detail_more_title.visibility = View.GONE
                        } else {
                            view.product_detail_more_like_this.visibility = View.VISIBLE
                            view.product_detail_more_title.visibility = View.VISIBLE
                        }
                    }

                })
            })
        }

        Zoomy.Builder(activity)
            .target(view.product_detail_header)
            .enableImmersiveMode(false)
            .register()
    }


    // endregion

    // region Presenter callbacks
    override fun onGetOffersForProduct(offers: List<OfferDto>) {
        if (offers.isEmpty()) {
            setOfferButtonVisibility(View.INVISIBLE)
        } else {
            // Only the first offer is used; the later else branch can run only if that first
            // element is null.
            val offerToShow = offers.firstOrNull()
            if (offerToShow != null) {
                setOfferButtonVisibility(View.VISIBLE)
                requireView().product_detail_points_text?.foreground = null
                requireView().product_detail_points_text?.setOnClickListener {
                    offerViewModel.selectOffer(offerToShow)
                    TordeLioManagers.firebaseManager.gotoEntityEvent(Companion, offerToShow)
                    // Cleared so that onResume does not reselect this product after returning from
                    // the offer, and the next selection is shown.
                    savedProduct = null

                    // Opened from an offer, this goes back to it instead of stacking a second
                    // offer screen.
                    if (navFromOffer) {
                        findNavController().popBackStack()
                    } else {
                        val action = ProductDetailFragmentDirections.actionToOfferDetailFragment(
                                fromProduct = true
                        )
                        findNavController().navigate(action)
                    }

                }
            } else {
                setOfferButtonVisibility(View.INVISIBLE)
            }
        }
    }

    private fun setOfferButtonVisibility(visibility: Int) {
        // The safe call leaves visibility unchanged when the view has no such child.
        requireView().product_detail_points_text?.visibility = visibility
    }
    // endregion

    override fun onResume() {
        super.onResume()
        TordeLioManagers.firebaseManager.screenViewEvent(Companion, product)
        // Puts this screen's product back into the shared view model, because another detail
        // screen may have changed the selection.
        savedProduct?.let { selectedProduct ->
            productViewModel.selectProduct(selectedProduct)
        }
        userViewModel.load()
        userViewModel.fetchFavoriteProducts()
    }

    override fun onPause() {
        // Pairs with load() in onResume.
        userViewModel.clear()
        super.onPause()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // 123 matches the code used in requestCameraPermissions. A denial or an empty result does
        // nothing.
        if (requestCode == 123 && grantResults.isNotEmpty()) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Opened from the scanner, this returns to it instead of opening a new one.
                if (navFromScan) {
                    findNavController().popBackStack()
                } else {
                    findNavController().navigate(R.id.action_productDetailFragment_to_scannerFragment)
                }
            }
        }
    }

    private fun requestCameraPermissions() {
        requestPermissions(arrayOf(Manifest.permission.CAMERA), 123)
    }

    private fun goToProductDetails(productDto: ProductDto) {
        // The product is selected before navigating so the new instance's observer receives it.
        // The fromLiked flag is passed on so the new screen hides the same buttons.
        productViewModel.selectProduct(productDto)
        TordeLioManagers.firebaseManager.gotoEntityEvent(Companion, productDto)
        val action = ProductDetailFragmentDirections.actionProductDetailFragmentSelf(
                fromLiked = navFromLiked
        )
        findNavController().navigate(action)
    }

    // The companion is the AnalyticView handed to the analytics events, so they carry this
    // screen's name.
    companion object : FirebaseManager.AnalyticView {
        override val screenName: String = "PRODUCT_DETAIL"
    }

}
