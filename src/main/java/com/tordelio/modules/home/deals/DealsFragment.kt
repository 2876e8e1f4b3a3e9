/*
 * Builds the deals home screen: an auto-scrolling ad carousel, a fixed banner, a row of available
 * offers, nearby stores and recommended products, each filled by observing view models shared with
 * the activity. onViewCreated attaches adapters and observers, onResume then asks the view models
 * to load, and onPause cancels the carousel job and calls clear() on them, so the sections refill
 * each time the screen comes back. Taps on ads, list items and toolbar buttons first select the
 * item in its shared view model and then navigate, so the detail screen reads that selection.
 * Location and camera permission requests use request codes 99 and 123, and both are handled in
 * onRequestPermissionsResult.
 */
package com.tordelio.modules.home.deals

import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager.widget.ViewPager

import com.tordelio.R
import com.tordelio.modules.base.NavigationFragment
import com.tordelio.modules.home.MainActivity
import com.tordelio.modules.home.rewards.RewardsFragmentDirections
import com.tordelio.modules.tools.autoScrollItem
import com.tordelio.modules.tools.goToUrl
import com.tordelio.modules.tools.locationPermissionsEnabled
import com.tordelio.modules.tools.observeOnce
import com.tordelio.modules.tools.scrollToBeginning
import com.tordelio.modules.tools.setSafeOnClickListener
import com.tordelio.modules.tools.showSnackBar
import com.tordelio.modules.viewmodels.AdvertisementViewModel
import com.tordelio.modules.viewmodels.CartViewModel
import com.tordelio.modules.viewmodels.OfferViewModel
import com.tordelio.modules.viewmodels.ProductViewModel
import com.tordelio.modules.viewmodels.RemoteConfigViewModel
import com.tordelio.modules.viewmodels.RewardsViewModel
import com.tordelio.modules.viewmodels.StoreViewModel
import com.tordelio.modules.viewmodels.UserViewModel
import com.tordelio.system.TordeLioManagers
import com.tordelio.system.db.AnalyticsData
import com.tordelio.system.db.advertisements.AdvertisementDto
import com.tordelio.system.db.advertisements.AdvertisementModel.AdType
import com.tordelio.system.db.offers.OfferDto
import com.tordelio.system.db.products.ProductDto
import com.tordelio.system.db.stores.StoreDto
import com.tordelio.system.managers.FirebaseManager
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.google.android.material.snackbar.Snackbar

import kotlinx.android.synthetic.main.fragment_deals.*
import kotlinx.android.synthetic.main.fragment_deals.view.*
import kotlinx.coroutines.Job

/**
 * Acts as the carousel's ad click listener and as its page change listener. The page change
 * callbacks drive both the wrap-around looping and the auto-scroll.
 */
class DealsFragment: NavigationFragment(),
    AdsCarouselAdapter.AdvertisementListener,
    ViewPager.OnPageChangeListener {

    //region private members
    private var advertisementsAdapter: AdsCarouselAdapter? = null
    /**
     * Coroutine job for the carousel's pending automatic advance. It is replaced on every page
     * scroll and cancelled in onPause.
     */
    private var autoScroller: Job? = null

    /**
     * All view models come from activityViewModels, so other screens of the same activity share
     * these instances and their selections.
     */
    internal val offerViewModel: OfferViewModel by activityViewModels()
    private val storeViewModel: StoreViewModel by activityViewModels()
    /**
     * Both this field and rewardsViewModel are declared as the activity's RewardsViewModel, so
     * they resolve to the same instance.
     */
    private val rewardViewModel: RewardsViewModel by activityViewModels()
    private val advertisementsViewModel: AdvertisementViewModel by activityViewModels()
    private val rewardsViewModel: RewardsViewModel by activityViewModels()
    private val userViewModel: UserViewModel by activityViewModels()
    internal val productViewModel: ProductViewModel by activityViewModels()
    private val remoteConfigViewModel: RemoteConfigViewModel by activityViewModels()
    private val cartViewModel: CartViewModel by activityViewModels()

    /**
     * The three adapters are created once per fragment instance, not per view. They outlive view
     * recreation, which is why onDestroyView detaches their listeners and recycler views.
     */
    private var validOffersAdapter: OffersAdapter = OffersAdapter(this::goToOfferDetails)
    internal var nearbyStoresAdapter = StoreAdapter(this::goToStoreDetails)
    internal var recommendedProductsAdapter = RecommendedProductsAdapter(this::goToProductDetails)

    /**
     * Defaults to true until the remote config emits. A tap on the scratch button before that
     * still navigates.
     */
    private var scratchActive = true

    /**
     * The companion is the AnalyticView passed as Companion to every analytics call here, so
     * events carry the screen name "DEALS".
     */
    companion object: FirebaseManager.AnalyticView {

        override val screenName = "DEALS"

        const val AUTO_SCROLL_DELAY: Long = 3000
        const val SCROLL_DURATION: Long = 400
        /**
         * Request code handed to startActivityForResult when the OS location settings screen is
         * opened.
         */
        const val ACTIVATE_LOCATION_RESULT: Int = 999
        /**
         * Liked-product threshold for the recommended section: at 4 liked products it is hidden,
         * at 5 or more it is loaded.
         */
        const val MIN_FOR_RECOMMENDED = 5
    } //endregion

    //region lifecycle methods
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Uses attachToRoot false because the fragment manager adds the returned view to the
        // container itself.
        val currentView = inflater.inflate(R.layout.fragment_deals, container, false)

        // On masque la flèche "retour"
        currentView.deals_appbar.findViewById<ImageView>(R.id.toolbar_back).visibility = View.GONE

        // Par défaut le scroll est désactivé jusqu'à l'affichage des offres
        currentView.deals_scrollview.isEnabled = false

        // Scrolling stays off until the offers adapter calls the listener set in onViewCreated.
        return currentView
    }

    /**
     * Every observer uses viewLifecycleOwner, so observers registered again after a view
     * recreation replace the old ones rather than piling up on the destroyed view.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Caches the flag so the scratch button can decide synchronously at click time.
        remoteConfigViewModel.remoteConfigs.observe(viewLifecycleOwner, Observer { rc ->
            scratchActive = rc.scratchActive
        })

        // User rewards
        userViewModel.myUser.observe(viewLifecycleOwner, Observer { user ->
            view.deals_appbar.findViewById<TextView>(R.id.toolbar_title).text = if (user == null) "0" else user.rewardPointConfirmed.toString()
        })

        // User golden Caps
        userViewModel.userGoldenCaps.observe(viewLifecycleOwner, Observer { gc ->
            // FixMe Peut etre supprimez cette vue
            view.deals_appbar.findViewById<TextView>(R.id.golden_caps_title).text = gc.confirmed?.toString()
        })

        //region advertisements

        advertisementsAdapter = AdsCarouselAdapter(this)
        // Registers the fragment as page listener, which gives the looping in
        // onPageScrollStateChanged and the auto-scroll in onPageScrolled.
        view.viewPager.adapter = advertisementsAdapter
        view.viewPager.addOnPageChangeListener(this)

        // Get advertisements for carousel
        advertisementsViewModel.dealsCarouselAdvertisements.observe(viewLifecycleOwner, Observer { advertisements ->
            if (advertisements.isEmpty()) {
                // Uses INVISIBLE rather than GONE, so the pager keeps its space while the default
                // icon shows instead of it.
                view.viewPager.visibility = View.INVISIBLE
                view.advertisement_default_icon.visibility = View.VISIBLE
            } else {
                view.viewPager.visibility = View.VISIBLE
                // Position 1 is the start point, matching the loop logic that treats positions 0
                // and count-1 as wrap-around points.
                advertisementsAdapter?.submitList(advertisements)

                if (advertisementsAdapter != null) {
                    // S'il y a des pubs
                    // Initialier au 1er element de la vue
                    view.viewPager.setCurrentItem(1, true)
                    view.advertisement_default_icon.visibility = View.GONE
                    view.viewPager.setBackgroundColor(
                        resources.getColor(R.color.white)
                    )
                }

            }
            // Runs in both branches, so the spinner goes away even when there are no ads.
            view.viewpager_progress.visibility = View.GONE
        })

        // A null value hides the banner layout inside loadFixedBanner.
        advertisementsViewModel.dealsFixedAdvertisements.observe(viewLifecycleOwner, Observer { fixedAdvertisement ->
            loadFixedBanner(fixedAdvertisement)
        })
        //endregion

        //region all offers
        view.all_offers_button.setSafeOnClickListener {
            // Navigation uses generated direction classes, so the action must exist for this
            // destination in the nav graph.
            findNavController().navigate(DealsFragmentDirections.actionDealsFragmentToAllOffersFragment())
        }

        // Les offres dispos
        view.all_offers_recyclerview.let { allOffersRecyclerView ->
            val previousItemAnimator = allOffersRecyclerView.itemAnimator
            // The item animator is removed until offers arrive, so the first fill is not animated.
            // It is put back after each submit.
            allOffersRecyclerView.itemAnimator = null

            allOffersRecyclerView.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
            // The listener lambda captures this view and is cleared in onDestroyView, because the
            // adapter outlives the view.
            allOffersRecyclerView.adapter = validOffersAdapter
            validOffersAdapter.listener = {
                view.deals_scrollview.isEnabled = true
            }

            // Every emission resubmits the list and hides the spinner. An empty list just leaves
            // the row empty.
            offerViewModel.globalOffers.observe(viewLifecycleOwner, Observer { validOffers ->
                validOffersAdapter.submitList(validOffers)

                view.all_offers_progress.visibility = View.GONE
                allOffersRecyclerView.itemAnimator = previousItemAnimator
            })
        }
        //endregion

        // Click sur "Gratter"
        view.go_scratch_button.setSafeOnClickListener {
            // Reads the latest remote-config value when the button is tapped, not when the view is
            // created.
            if (scratchActive)
                findNavController().navigate(DealsFragmentDirections.actionDealsFragmentToScratchAndWinFragment())
            else
                showSnackBar(getString(R.string.error_scratch), Snackbar.LENGTH_SHORT)
        }

        //region all stores
        // click sur "Tous les magasins"
        view.all_stores_button.setSafeOnClickListener {
            // The button is hidden again on every store emission and only shown once stores are
            // displayed.
            findNavController().navigate(DealsFragmentDirections.actionDealsFragmentToAllStoresFragment())
        }

        view.nearby_stores_recyclerview.let { nearbyRecyclerView ->
            nearbyRecyclerView.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
            nearbyRecyclerView.adapter = nearbyStoresAdapter

            // Each emission decides between the store list and the geolocation prompt. Both need
            // the location permission and at least one store.
            storeViewModel.storesNearby.observe(viewLifecycleOwner, Observer { stores ->
                val geolocEnabled = locationPermissionsEnabled(requireContext())
                val nearbyStoresFound = stores.isNotEmpty()
                // The "all stores" button starts hidden on every emission and only becomes visible
                // in the success path below.
                view.all_stores_button.visibility = View.GONE

                // si la geoloc est activé & si au moins un magasin a été trouvé alors ont affiche les stores
                if (context != null && geolocEnabled && nearbyStoresFound) {
                    view.all_stores_progress.visibility = View.VISIBLE
                    view.nearby_stores_recyclerview.visibility = View.VISIBLE
                    view.default_no_geoloc_view.visibility = View.GONE

                    nearbyStoresAdapter.submitList(stores)
                    // Passes the stores together with the adapter so the offer view model can link
                    // offers to the displayed stores.
                    offerViewModel.setStoreOffers(stores, nearbyStoresAdapter)

                    if (nearbyStoresFound) {
                        view.all_stores_progress.visibility = View.GONE
                        view.all_stores_button.visibility = View.VISIBLE
                    }
                } else {
                    // sinon si la geoloc est desactivé ou si aucun magasin a été trouvé alors on masque la vue
                    view.nearby_stores_recyclerview.visibility = View.INVISIBLE
                    view.all_stores_progress.visibility = View.GONE
                    view.default_no_geoloc_view.visibility = View.VISIBLE

                    // Pour envoyer l’utilisateur vers l’écran géolocalisation depuis la vue pub du geoloc
                    requireView().map_image_layout?.setSafeOnClickListener {
                        // The event name becomes "DEALS_GOTO_MAP_NO_GEOLOC" from the companion's
                        // screenName.
                        TordeLioManagers.firebaseManager.logSpecificEvent("${screenName}_GOTO_MAP_NO_GEOLOC")
                        (activity as? MainActivity)?.navigateTo(R.id.locate_nav)
                    }

                    requireView().activate_geoloc_button.let { btn ->
                        // Modifier le texte du bouton selon si les permissions sont accordées ou non
                        btn.text = if (!geolocEnabled)
                            // No permission shows the "allow" label. A permission granted with an
                            // empty store list shows the "activate" label.
                            getString(R.string.deals_button_geoloc_allow)
                        else
                            getString(R.string.deals_button_geoloc_activate)

                        btn?.setSafeOnClickListener {
                            // Si les permissions ne sont pas accordées alors on les demande
                            // Sinon, si aucun magasin n'a été trouvé on affiche l'écran des parametres de localisation de l'os
                            if (!geolocEnabled)
                                // Requests ACCESS_FINE_LOCATION with code 99. If granted,
                                // onRequestPermissionsResult reloads the offers.
                                requestPermissions()
                            else if (stores.isEmpty()) {
                                // With the permission granted but no stores found, the OS location
                                // settings screen opens, since the device location source may be
                                // off.
                                val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                                // Result code ACTIVATE_LOCATION_RESULT (999).
                                startActivityForResult(intent, ACTIVATE_LOCATION_RESULT)
                            }
                        }
                    }
                }
            })
        }
        //endregion

        // Vider le panier lors d'une mise à jour depuis une ancienne version
        context?.let {
            // When the stored previous version code is below 239, the current versionCode is saved
            // and the cart is emptied. The stored value then gates later runs.
            if (TordeLioManagers.sharedPreferencesManager.previousVersionCode < 239) {
                // versionCode is read from the installed package info of this app.
                val currentVersion = it.packageManager.getPackageInfo(it.packageName, 0).versionCode

                TordeLioManagers.sharedPreferencesManager.previousVersionCode = currentVersion

                // Clearing happens after the stored version is updated, in the same pass.
                cartViewModel.clearCart()
            }
        }

        //region recommended products
        view.recommended_products_recyclerview.let { recommendedProductsRecyclerview ->
            recommendedProductsRecyclerview.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
            // The adapter is attached before any data arrives, so the list fills in place when it
            // is submitted.
            recommendedProductsRecyclerview.adapter = recommendedProductsAdapter

            // Liked products decide whether the recommended products are loaded at all. The
            // recommendedProducts observer is registered only inside the branch for 5 or more
            // liked products.
            observeOnce(userViewModel.likedProducts, viewLifecycleOwner, Observer { products ->
                // Si le user a moins de 5 produits liked alors masque les recommended products
                if (products.size < MIN_FOR_RECOMMENDED) {
                    // With fewer than 5 liked products the whole section is hidden, including the
                    // spinner.
                    view.recommended_products_title.visibility = View.GONE
                    recommendedProductsRecyclerview.visibility = View.GONE
                    view.recommended_products_progress.visibility = View.GONE
                } else {
                    view.recommended_products_progress.visibility = View.VISIBLE

                    // An empty API result keeps the title but swaps the list for the empty-state
                    // text.
                    productViewModel.recommendedProducts.observe(viewLifecycleOwner, Observer { recommendedProducts ->
                        // L'api renvoi une liste vide de produits
                        // Afficher le texte d'erreur
                        if (recommendedProducts.isEmpty()) {
                            view.recommended_products_title.visibility = View.VISIBLE
                            view.recommended_products_empty_text.visibility = View.VISIBLE
                            recommendedProductsRecyclerview.visibility = View.GONE
                            view.recommended_products_progress.visibility = View.GONE

                        } else {
                            // The spinner is hidden and the list scrolled to its start when the
                            // adapter reports a change, not at submit time. This listener is reset
                            // in onDestroyView.
                            recommendedProductsAdapter.onChangeListener = {
                                view.recommended_products_progress.visibility = View.GONE
                                recommendedProductsRecyclerview?.scrollToBeginning()
                            }
                            // The listener is set before submitList so the change triggered by
                            // this submit reaches it.
                            recommendedProductsAdapter.submitList(recommendedProducts)
                            view.recommended_products_empty_text.visibility = View.GONE
                            view.recommended_products_title.visibility = View.VISIBLE
                            recommendedProductsRecyclerview.visibility = View.VISIBLE
                        }
                    })
                }
            })
        }
        //endregion

        view.deals_appbar.findViewById<ImageView>(R.id.deals_appbar_scan_button).setSafeOnClickListener {
            // Asks for the camera permission with code 123. The scanner opens only from
            // onRequestPermissionsResult when it is granted.
            requestCameraPermissions()
        }

        // Get into the search
        view.deals_appbar_search_button.setSafeOnClickListener {
            // Navigates by action id rather than a generated direction.
            findNavController().navigate(R.id.action_dealsFragment_to_searchFragment)
        }
    } //endregion

    //region private methods
    private fun loadFixedBanner(fixedBanner: AdvertisementDto?) {
        // The banner shows only when there is an ad and the image view exists in the layout.
        // Otherwise the layout is hidden.
        if (fixedBanner != null && requireView().deals_fixed_banner_image != null) {
            // Glide is bound to the fragment, so the load follows the fragment's lifecycle. A
            // failed load shows the error icon, and RoundedCorners(40) rounds the corners with a
            // 40-pixel radius.
            Glide.with(this)
                .load(fixedBanner.advertisementImageUrl)
                .error(R.drawable.ic_error_outline_black_24dp)
                .transform(RoundedCorners(40))
                .into(requireView().deals_fixed_banner_image)
            requireView().deals_fixed_banner_layout?.visibility = View.VISIBLE
            requireView().deals_fixed_banner_layout.setSafeOnClickListener {
                // A banner tap takes the same path as a carousel ad tap, so the ad type decides
                // the destination.
                onAdClick(fixedBanner)
            }
        } else {
            // Also runs when a later emission is null, hiding a banner that was shown before.
            requireView().deals_fixed_banner_layout?.visibility = View.GONE
        }
    } //endregion

    //region ViewPager.OnPageChangeListener

    /**
     * Boucle du carousel : arrivé au premier ou au dernier élément, on revient à l'autre extrémité
     */
    override fun onPageScrollStateChanged(state: Int) {
        // Loops only for more than one page and only once the pager is idle. With 5 pages,
        // settling on page 0 jumps without animation to page 3, and settling on page 4 jumps to
        // page 1.
        view?.viewPager?.adapter?.let { pager ->
            if (pager.count > 1 && view?.viewPager?.currentItem == 0 && state == ViewPager.SCROLL_STATE_IDLE) {
                // No animation on the jump, so the switch between equivalent positions is not
                // visible as a scroll.
                view!!.viewPager!!.setCurrentItem(pager.count - 2, false)
            } else if (pager.count > 1 && view?.viewPager?.currentItem == pager.count - 1 && state == ViewPager.SCROLL_STATE_IDLE) {
                view!!.viewPager.setCurrentItem(1, false)
            }
        }
    }

    /**
     * Procède à un défilement automatique dans le carousel
     */
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        // Each scroll callback cancels the pending auto-scroll and starts a new one. A swipe, or
        // the automatic scroll itself, therefore restarts the countdown, using AUTO_SCROLL_DELAY
        // of 3000 ms and SCROLL_DURATION of 400 ms.
        autoScroller?.cancel()

        // Returns null when the view or pager is gone, leaving no job to cancel later.
        autoScroller = view?.viewPager?.autoScrollItem(AUTO_SCROLL_DELAY, SCROLL_DURATION)
    }

    /**
     * Page selection needs no handling. Looping relies on the idle state, not on selection.
     */
    override fun onPageSelected(position: Int) {
    } //endregion

    //region AdvertisementListener
    override fun onAdClick(ad: AdvertisementDto) {
        // The click is logged before dispatch, for every ad type, including ones that later do
        // nothing.
        TordeLioManagers.firebaseManager.clickOnEntityEvent(Companion, ad)

        // An ad without a type, or with an unlisted type, does nothing beyond the analytics event.
        ad.advertisementType?.let { adType ->
            when(adType) {
                AdType.MERCHANT -> {
                    // selectStore returns an observable result here: true navigates to the store
                    // detail, and false shows a "store not found" snackbar. A null merchantID does
                    // nothing.
                    ad.merchantID?.let { merchantID ->
                        storeViewModel.selectStore(merchantID).observe(viewLifecycleOwner, Observer { result ->
                            if (result)
                                findNavController().navigate(DealsFragmentDirections.actionDealsFragmentToStoreDetailFragment())
                            else
                                showSnackBar(getString(R.string.error_store_not_found), Snackbar.LENGTH_SHORT)
                        })
                    }
                }
                // Opens the ad URL with goToUrl. A null URL does nothing.
                AdType.URL -> {
                    ad.advertisementUrl?.let { url ->
                        goToUrl(url)
                    }
                }
                // Selects the offer by coupon id and coupon type, then navigates only if the
                // selection succeeded.
                AdType.DEALS -> {
                    ad.couponID?.let { couponID ->
                        offerViewModel.selectOffer(couponID, ad.couponType).observe(viewLifecycleOwner, Observer { result ->
                            if (result)
                                findNavController().navigate(DealsFragmentDirections.actionDealsFragmentToOfferDetailFragment())
                            else
                                showSnackBar(getString(R.string.error_offer_not_found), Snackbar.LENGTH_SHORT)
                        })
                    }
                }
                // Switches to the redeem tab through MainActivity. The cast gives null outside
                // MainActivity, so nothing happens then.
                AdType.CART -> {
                    (activity as? MainActivity)?.navigateTo(R.id.redeem_nav)
                }
                // The reward is selected synchronously, then MainActivity navigates with a
                // RewardsFragment direction, not a DealsFragment one.
                AdType.REWARD -> {
                    ad.rewardID?.let { rewardID ->
                        rewardViewModel.selectReward(rewardID)

                        // Afficher le détail du reward
                        (activity as? MainActivity)?.navigate(RewardsFragmentDirections.rewardToRewardDetailFragment())
                    }
                }
                // The streak follows the same pattern as the reward, through the rewards view
                // model.
                AdType.STREAK -> {
                    ad.streakDefinitionID?.let { streakID ->
                        rewardsViewModel.selectStreak(streakID)

                        // Afficher le détail de la streak
                        (activity as? MainActivity)?.navigate(RewardsFragmentDirections.rewardToStreakDetailFragment())
                    }
                }
                else -> {}
            }
        }
    } //endregion

    //region lifecycle
    override fun onResume() {
        // Runs after onViewCreated, so the observers are already attached when the loads below
        // publish data.
        super.onResume()
        // The remote config is refreshed on every resume, so scratchActive follows config changes
        // between visits.
        remoteConfigViewModel.fetchRemoteConfig()
        // The screen view is logged each time the fragment resumes, not once per creation.
        TordeLioManagers.firebaseManager.screenViewEvent(Companion)

        // liste des publicités
        advertisementsViewModel.load()

        // Liste des offres
        offerViewModel.load()

        // Liste des produits recommandés
        userViewModel.load()
        // userViewModel.load comes just before productViewModel.load, which feeds the recommended
        // products gated by the liked-products count.
        productViewModel.load()
    }

    /**
     * The carousel job is stopped and the data view models are told to clear while the screen is
     * not visible. onResume loads them again.
     */
    override fun onPause() {
        // Without this the coroutine could keep advancing the pager of a paused screen.
        autoScroller?.cancel()
        offerViewModel.clear()
        advertisementsViewModel.clear()
        storeViewModel.clear()
        productViewModel.clear()
        // super.onPause runs last, after the fragment's own cleanup.
        super.onPause()
    } //endregion

    //region private methods
    private fun goToOfferDetails(offerDto: OfferDto) {
        TordeLioManagers.firebaseManager.gotoEntityEvent(Companion, offerDto)
        offerViewModel.selectOffer(offerDto)
        findNavController().navigate(DealsFragmentDirections.actionDealsFragmentToOfferDetailFragment())
    }

    /**
     * Logged with the "RECOMMENDED_PRODUCT" label, because products here only come from the
     * recommended row.
     */
    private fun goToProductDetails(productDto: ProductDto) {
        TordeLioManagers.firebaseManager.gotoEntityEvent(Companion, productDto, "RECOMMENDED_PRODUCT")
        productViewModel.selectProduct(productDto)
        findNavController().navigate(DealsFragmentDirections.actionDealsFragmentToProductDetailFragment())
    }

    /**
     * hasOffer comes from the store adapter and is only used for the analytics payload.
     */
    private fun goToStoreDetails(store: StoreDto, hasOffer: Boolean) {

        TordeLioManagers.firebaseManager.gotoEntityEvent(Companion, AnalyticsData.Store(store, hasOffer))
        storeViewModel.selectStore(store)
        findNavController().navigate(DealsFragmentDirections.actionDealsFragmentToStoreDetailFragment())
    } //endregion

    //region permissions
    /**
     * Vérifier les permissions pour requêter la camera
     */
    private fun requestCameraPermissions() {
        // Code 123 is the one matched in onRequestPermissionsResult to open the scanner.
        val manifestStringCamera = android.Manifest.permission.CAMERA
        requestPermissions(arrayOf(manifestStringCamera), 123)
    }

    /**
     * Only the first grant result is checked, since each request here asks for a single
     * permission. An empty array, such as from a cancelled request, is treated as denied.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        when(requestCode) {
            // Code 99 comes from requestPermissions (location). If granted, the offers are
            // reloaded.
            99 -> {
                // Rafraichir la liste
                // Si la permission est ok
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                    // Recharger les offres
                    offerViewModel.load()
            }
            // Code 123 comes from requestCameraPermissions. If granted, the scanner opens.
            123 -> {
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    findNavController().navigate(R.id.dealsFragment_to_scannerFragment)
                }
            }
            else -> {}
        }
    }

    /**
     * Demander les permissions de localisations
     */
    internal fun requestPermissions() {
        // Also used from the geolocation prompt button. The result arrives under code 99.
        val manifestString = android.Manifest.permission.ACCESS_FINE_LOCATION
        requestPermissions(arrayOf(manifestString), 99)
    }

    //endregion

    /**
     * Destruction des ressources
     */
    override fun onDestroyView() {
        // The adapters outlive the view, and these lambdas capture the old view. Resetting them
        // keeps the adapters from referring to a destroyed view.
        validOffersAdapter.listener = null
        recommendedProductsAdapter.onChangeListener = {}

        // Detaching the adapters releases the recycler views from adapters that live on with the
        // fragment.
        view?.all_offers_recyclerview?.adapter = null
        view?.nearby_stores_recyclerview?.adapter = null
        view?.recommended_products_recyclerview?.adapter = null
        // super.onDestroyView is called after the views are released, while view is still non-null
        // for the calls above.
        super.onDestroyView()
    }
}
