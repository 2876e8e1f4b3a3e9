/*
 * Shows the detail screen of one offer. When the offer selected in the shared OfferViewModel
 * emits, it fills the reward terms, the points and reward card, the eligible products, the image,
 * the sold-out state and the add-to-cart button. The navigation arguments read in onCreateView
 * decide whether the scan and search buttons appear. They also decide whether adding the offer
 * shows a dialog or moves to the redeem screen. Every view model is activity-scoped, so selection,
 * cart and user data are shared with other screens. The user, liked-product and cart observers are
 * registered again on each emission of the selected offer. onResume triggers the loads these
 * observers consume.
 */
package com.tordelio.modules.home.deals.offer

import android.Manifest
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.ablanco.zoomy.Zoomy
import com.tordelio.R
import com.tordelio.modules.base.NavigationFragment
import com.tordelio.modules.tools.ISOtoPretty
import com.tordelio.modules.tools.ISOtoTime
import com.tordelio.modules.tools.goToUrl
import com.tordelio.modules.tools.createAlertDialog
import com.tordelio.modules.tools.showSnackBar
import com.tordelio.modules.tools.toPrettyPercentage
import com.tordelio.modules.viewmodels.CartViewModel
import com.tordelio.modules.viewmodels.OfferViewModel
import com.tordelio.modules.viewmodels.ProductViewModel
import com.tordelio.modules.viewmodels.RewardsViewModel
import com.tordelio.modules.viewmodels.UserViewModel
import com.tordelio.system.TordeLioManagers
import com.tordelio.system.db.offers.OfferDto
import com.tordelio.system.db.products.ProductDto
import com.tordelio.system.db.rewards.RewardDto
import com.tordelio.system.managers.FirebaseManager
import com.bumptech.glide.Glide
import kotlinx.android.synthetic.main.fragment_offer_detail.*
import kotlinx.android.synthetic.main.fragment_offer_detail.view.*

class OfferDetailFragment : NavigationFragment() {

    // Navigation arguments, copied into the flags below in onCreateView.
    private val args: OfferDetailFragmentArgs by navArgs()

    // activityViewModels gives the same instances as other fragments of the host activity, so the
    // cart and the selected offer persist across screens.
    private val userViewModel: UserViewModel by activityViewModels()
    private val productViewModel: ProductViewModel by activityViewModels()
    private val offerViewModel: OfferViewModel by activityViewModels()
    private val cartViewModel: CartViewModel by activityViewModels()
    private val rewardViewModel: RewardsViewModel by activityViewModels()

    private var navFromProduct = false
    private var navFromLiked = false
    // When true, the add button adds the offer and navigates to the redeem screen, and product
    // clicks are ignored.
    internal var navFromRedeem = false
    // Set by the liked-products observer and passed to likeProduct when the like button is tapped.
    internal var isFavorite = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val rootView = inflater.inflate(R.layout.fragment_offer_detail, container, false)

        navFromProduct = args.fromProduct
        navFromLiked = args.fromLiked
        navFromRedeem = args.fromRedeem

        // Back is delegated to the activity, so it follows whatever back handling the activity
        // has.
        rootView.offer_detail_appbar.toolbar_back.setOnClickListener {
            activity?.onBackPressed()
        }

        // When opened from liked items or redeem, scan and search are hidden and never wired.
        if(navFromLiked || navFromRedeem) {
            rootView.offer_detail_appbar.deals_appbar_scan_button.visibility = View.GONE
            rootView.offer_detail_appbar.deals_appbar_search_button.visibility = View.GONE
        }else{
            rootView.offer_detail_appbar.deals_appbar_scan_button.setOnClickListener {
                // Scanning first asks for the camera permission; the scanner is opened only from
                // onRequestPermissionsResult.
                requestCameraPermissions()
            }


            rootView.offer_detail_appbar.deals_appbar_search_button.setOnClickListener {
                findNavController().navigate(R.id.action_offerDetailFragment_to_searchFragment)
            }
        }

        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // All rendering happens inside this observer, so a new selected offer re-renders every
        // section.
        offerViewModel.selectedOffer.observe(viewLifecycleOwner, { offerDto ->
            // fill reward layout
            offerDto.formatName?.let { offer_size.text = it }

            // A limitedQuantity of 0 means no per-customer limit, so the empty-limit text is shown
            // instead of the number.
            offer_limit.text = if (offerDto.limitedQuantity != 0) getString(
                R.string.offer_detail_limit_value,
                offerDto.limitedQuantity
            ) else getString(
                R.string.offer_detail_limit_value_empty
            )

            val rewardLayout = reward_layout

            // The start and end dates are each formatted twice, as a date and as a time, giving
            // the four format arguments in that order.
            rewardLayout.offer_detail_buy_date.text =
                getString(R.string.offer_detail_buy_time,
                    offerDto.couponStartDate.ISOtoPretty(),
                    offerDto.couponStartDate.ISOtoTime(),
                    offerDto.couponEndDate.ISOtoPretty(),
                    offerDto.couponEndDate.ISOtoTime()
                )

            // A blank bannerName is taken to mean the offer applies in all stores.
            rewardLayout.offer_detail_buy_location.text = if (offerDto.bannerName.isNullOrBlank()) {
                getString(R.string.offer_detail_buy_location_all)
            } else {
                getString(R.string.offer_detail_buy_location_certain_stores)
            }

            // The conditions text, its divider and its plus icon are shown or hidden together,
            // keyed on the description.
            if (offerDto.description.isNullOrBlank()) {
                rewardLayout.offer_detail_other_conditions.visibility = View.GONE
                rewardLayout.div_other_conditions.visibility = View.GONE
                rewardLayout.offer_plus_icon.visibility = View.GONE
            } else {
                rewardLayout.offer_detail_other_conditions.visibility = View.VISIBLE
                rewardLayout.div_other_conditions.visibility = View.VISIBLE
                rewardLayout.offer_plus_icon.visibility = View.VISIBLE
                rewardLayout.offer_detail_other_conditions.text = offerDto.description ?: ""
            }

            // Logs the screen view with the companion's screen name and the offer.
            TordeLioManagers.firebaseManager.screenViewEvent(Companion, offerDto)

            userViewModel.userGoldenCaps.observe(viewLifecycleOwner,{
                offer_detail_appbar.golden_caps_title.text = it.confirmed.toString()
            })

            userViewModel.myUser.observe(viewLifecycleOwner,{ user ->

                offer_detail_appbar.toolbar_title.text = user?.rewardPointConfirmed?.toString() ?: "0"

                // Without this, each myUser emission would stack another favoriteReward observer,
                // and the reward card would be filled several times per change.
                rewardViewModel.favoriteReward.removeObservers(viewLifecycleOwner)
                rewardViewModel.favoriteReward.observe(viewLifecycleOwner,{ reward ->

                    val offerReward = offer_reward_view
                    // A golden-caps reward hides the reward card, but the fields below are still
                    // filled.
                    if (reward!!.rewardType == RewardDto.REWARD_TYPE.GoldenCaps) {
                        offerReward.visibility = View.GONE
                    } else {
                        offerReward.visibility = View.VISIBLE
                    }
                    offerReward.item_reward_title.text = reward.name
                    offerReward.item_reward_description.text = reward.description
                    reward_layout.legal_title.setOnClickListener {
                        val uri = getString(R.string.terms_condition_url)
                        goToUrl(uri)
                    }
                    Glide.with(view)
                        .load(Uri.parse(reward.thumbnailImageUrl))
                        .into(offerReward.item_reward_image)

                    val rewardPointValue = reward.rewardPointValue
                    // Despite its name, this holds the user's confirmed points, or 0 when there is
                    // no user.
                    val pendingPoints = user?.rewardPointConfirmed ?: 0
                    // The offer's value, defaulting to 0, is shown as the points this offer would
                    // add.
                    offerReward.reward_user_pending_points.text = getString(R.string.add_offer_points, offerDto.value ?: 0)
                    offerReward.item_reward_points.text = rewardPointValue.toString()
                    offerReward.reward_user_current_points.text = pendingPoints.toString()
                    points_layout.points_value.text = getString(R.string.offer_points, offerDto.value ?: 0)

                    val pb = view.offer_reward_view?.item_reward_progress
                    // The progress bar gets the reward's cost, the user's points and the offer
                    // value in that order, for example 500, 300 and 50.
                    pb?.setItems(rewardPointValue, pendingPoints, offerDto.value ?: 0)

                })
            })

            // fill products layout
            val recyclerView = eligible_products_recyclerview

            // The same adapter is reattached on each emission; its list is replaced by submitList
            // below.
            recyclerView.adapter = offerProductsAdapter

            // An offer with no product ids shows the all-products layout, with the plural title
            // for a count of 0.
            if (offerDto.products.isEmpty()) {
                recyclerView.visibility = View.GONE
                eligible_products_title.text =
                    resources.getQuantityText(R.plurals.offer_eligible_products, 0)
                all_products_layout.visibility = View.VISIBLE
            } else {
                all_products_layout.visibility = View.GONE
                productViewModel.loadNeededProducts(offerDto.products).observe(
                    viewLifecycleOwner,
                    { products ->
                        recyclerView.visibility = View.VISIBLE
                        // Only a single eligible product gets the middle bar with its match
                        // percentage and like button.
                        if (products.size == 1) {
                            offer_detail_middle_bar.visibility = View.VISIBLE
                            val barProduct = products.first()
                            val percentage =
                                barProduct.recommendationPercent.toPrettyPercentage()
                            userViewModel.likedProducts.observe(viewLifecycleOwner, { productList ->
                                offerProductsAdapter.likedProducts = productList
                                offerProductsAdapter.notifyDataSetChanged()
                                // Liked status is matched by product id, both for the bar product
                                // and for each listed product.
                                isFavorite = productList.any { it.id == barProduct.id }

                                products.forEach {
                                    it.isLiked = productList.any { prod -> prod.id == it.id }
                                }

                                // A liked product is shown as a 100% match with a green heart.
                                // Otherwise the recommendation percentage is used, for example 0
                                // gives the not-applicable text.
                                if (isFavorite) {
                                    offer_detail_like_button.setColorFilter(
                                        resources.getColor(
                                            R.color.dark_green
                                        )
                                    )
                                    setMatchView(100f)
                                } else {
                                    offer_detail_like_button.setColorFilter(resources.getColor(R.color.white))
                                    setMatchView(percentage)
                                }

                                offer_detail_like_button.setOnClickListener {
                                    // The listener reads isFavorite at click time, so it sends the
                                    // latest liked state.
                                    userViewModel.likeProduct(barProduct.id, isFavorite)
                                }
                            })
                        } else {
                            offer_detail_middle_bar.visibility = View.GONE
                        }

                        // The title uses plural resources, so 1 and 3 products pick different
                        // wordings.
                        eligible_products_title.text =
                            resources.getQuantityText(R.plurals.offer_eligible_products,
                                products.size)
                        offerProductsAdapter.submitList(products)
                    })
            }


            // fill left layout
            Glide.with(this)
                .load(offerDto.imageUrl)
                .error(R.mipmap.placeholder_beer)
                .into(offer_detail_image)

            // Registers pinch-to-zoom on the offer image without entering immersive mode.
            Zoomy.Builder(activity)
                .target(offer_detail_image)
                .enableImmersiveMode(false)
                .register()

            offer_detail_title.text = offerDto.name
            offer_detail_subtitle.text = offerDto.bannerName

            // check if the offer is sold out
            if (offerDto.remainingQuantity == 0) {
                // A remainingQuantity of 0 marks the offer sold out: a grey background, a sold-out
                // badge and a disabled add button.
                offer_sold_outlayout.background = view.context.getDrawable(R.color.disabled_tile)
                offer_sold_out.visibility = View.VISIBLE
                offer_detail_add_button.isEnabled = false
            } else {
                offer_sold_outlayout.background = null
                offer_sold_out.visibility = View.GONE
                offer_detail_add_button.isEnabled = true
            }

            // Liberty offers cannot be added here, so the button is hidden whatever its enabled
            // state.
            if (offerDto.isLiberty) {
                offer_detail_add_button.visibility = View.GONE
            }

            cartViewModel.cart.observe(viewLifecycleOwner, { cart ->
                val cartOffer = cart.firstOrNull {
                    // An offer in the cart must match both the id and the coupon type.
                    it.offerDetailDto?.id == offerDto.id && it.offerDetailDto?.couponType == offerDto.couponType
                }

                if (cartOffer != null) {
                    // Stays enabled only while stock remains and the cart is below a non-zero
                    // limit. With a limit of 2 and 2 in the cart it disables; with a limit of 0
                    // there is no cap.
                    offer_detail_add_button.isEnabled = offerDto.remainingQuantity != 0 &&
                        !(cartOffer.offerDetailDto!!.limitedQuantity != 0 && cartOffer.cartQuantity >= cartOffer.offerDetailDto!!.limitedQuantity)
                }

                // The listener is replaced on each cart emission, so it always captures the
                // current offer.
                offer_detail_add_button.setOnClickListener {
                    if (!navFromRedeem) {
                        addOfferToCart(offerDto)
                        createAlertDialog(
                            getString(R.string.offer_add_cart_dialog_title),
                            getString(R.string.offer_add_cart_dialog_body),
                            getString(R.string.offer_add_cart_dialog_positive)
                        )
                    } else {
                        // Flags the pending redeem before adding, so that the redeem screen sees
                        // it after the navigation.
                        cartViewModel.isRedeemPending = true
                        addOfferToCart(offerDto)
                        val action =
                            OfferDetailFragmentDirections.actionOfferDetailFragmentToRedeemOffersFragment()
                        findNavController().navigate(action)
                    }
                }
            })

        })

    }

    // The button is disabled right away; the next cart emission recomputes its state from quantity
    // and limit.
    internal fun addOfferToCart(selectedOffer: OfferDto) {
        cartViewModel.addOfferToCart(selectedOffer)
        offer_detail_add_button.isEnabled = false
        showSnackBar(R.string.offer_added, -1)
    }

    // A percentage at or below 0 shows the not-applicable text; otherwise the value is formatted
    // into the match string. The percent and match views are always made visible.
    internal fun setMatchView(percentage: Float) {
        offer_detail_percentage_value.text =
            if (percentage <= 0f) getString(R.string.non_applicable) else getString(
                R.string.offer_product_match_value,
                percentage
            )
        offer_detail_percent.visibility = View.VISIBLE
        offer_detail_match.visibility = View.VISIBLE
    }

    // Created with the fragment and reused across emissions; product taps go to
    // goToProductDetails.
    private val offerProductsAdapter: OfferProductsAdapter =
        OfferProductsAdapter(::goToProductDetails)

    private fun goToProductDetails(product: ProductDto) {
        // Product taps do nothing in the redeem flow.
        if (!navFromRedeem) {
            productViewModel.selectProduct(product)
            TordeLioManagers.firebaseManager.gotoEntityEvent(Companion, product)
            // TODO change this ugly conditional to properly fill nav flow
            if (navFromProduct) {
                // When opened from a product screen, popping returns there instead of stacking
                // another product detail.
                findNavController().popBackStack()
            } else {
                val action =
                    OfferDetailFragmentDirections.actionToProductDetailFragment(true)
                findNavController().navigate(action)
            }
        }
    }

    private fun requestCameraPermissions() {
        // Request code 123 must match the check in onRequestPermissionsResult.
        requestPermissions(arrayOf(Manifest.permission.CAMERA), 123)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // The scanner opens only when the camera is granted; a denial or an empty result, such as
        // a cancelled dialog, does nothing.
        if (requestCode == 123 && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            findNavController().navigate(R.id.action_offerDetailFragment_to_scannerFragment)
        }
    }

    override fun onResume() {
        super.onResume()
        // Refreshes the user, liked products and favorite reward each time the screen returns,
        // feeding the observers above.
        userViewModel.load()
        userViewModel.fetchFavoriteProducts()
        rewardViewModel.fetchFavoriteReward()
    }

    override fun onPause() {
        // The user data is cleared before the superclass pause runs.
        userViewModel.clear()
        super.onPause()
    }

    // The companion is passed as the analytics view in the screen-view and navigation events,
    // supplying the screen name.
    companion object : FirebaseManager.AnalyticView {
        override val screenName: String
            get() = "OFFER_DETAIL"
    }
}
