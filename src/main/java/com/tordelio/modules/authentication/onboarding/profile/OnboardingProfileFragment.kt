/*
 * Runs the onboarding step where the user sets a sex and picks liked products, and is reused when
 * opened from the liked screen (fromLiked). The user comes from one of two activity-scoped view
 * models depending on fromLiked, and the products come from onboardingViewModel. Product and sex
 * clicks update the adapter's selection and the shared user object. The Done and Skip actions hand
 * off to the presenter, which holds this fragment as myView so that its results come back through
 * the overridden View methods.
 */
package com.tordelio.modules.authentication.onboarding.profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tordelio.R
import com.tordelio.modules.authentication.onboarding.OnboardingActivity
import com.tordelio.modules.tools.createAlertDialog
import com.tordelio.modules.tools.showSnackBar
import com.tordelio.modules.viewmodels.OnboardingViewModel
import com.tordelio.modules.viewmodels.UserViewModel
import com.tordelio.system.TordeLioManagers
import com.tordelio.system.db.products.ProductDto
import com.tordelio.system.db.user.SEX
import com.tordelio.system.db.user.UserDto
import com.tordelio.system.managers.FirebaseManager

class OnboardingProfileFragment : Fragment(), OnboardingProfilePresenter.View {

    /**
     * The presenter receives this fragment as its view so it can call back into goToHome,
     * goToBonus, doOnProfileUpdateSuccess and doOnError.
     */
    override var presenter = OnboardingProfilePresenter(myView = this)
    private var adapter = OnboardingProfileAdapter(::onProductClicked, ::onSexClicked)
    /**
     * activityViewModels scopes both view models to the host activity, so the user and products
     * are shared with the activity's other fragments rather than owned here.
     */
    private val onboardingViewModel: OnboardingViewModel by activityViewModels()
    private val userViewModel: UserViewModel by activityViewModels()
    private val args: OnboardingProfileFragmentArgs by navArgs()
    private var myUser: UserDto? = null
    /**
     * This is copied from the navigation args in onCreateView. It picks the user source, hides
     * Skip, and decides whether a successful save pops back or leaves the activity.
     */
    private var fromLiked: Boolean = false

    companion object : FirebaseManager.AnalyticView {
        const val NAME = "OnboardingProfileFragment"
        const val MINIMUM_BEER_SELECTION_COUNT = 5
        /**
         * This must match the hardcoded 3 in SpanSizeLookup so that non-product rows span the full
         * grid width.
         */
        const val numberOfColumns = 3
        /**
         * This also builds the skip analytics event name, e.g. "ONBOARDING_PROFILE_SKIP".
         */
        override val screenName = "ONBOARDING_PROFILE"
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        fromLiked = args.fromLiked
        activity?.window?.setBackgroundDrawableResource(R.color.beige)
        (activity as? OnboardingActivity)?.displayedFragment = NAME
        return inflater.inflate(R.layout.fragment_onboarding_profile, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Only the adapter is attached here; the grid layout manager is attached further down,
        // after the click listeners.
        requireView().findViewById<RecyclerView>(R.id.onboarding_beer_recyclerview)?.adapter = adapter

        if (fromLiked) {
            userViewModel.myUser.observe(viewLifecycleOwner, Observer { newUser ->
                myUser = newUser

                // A null sex is replaced on the shared user object itself, which keeps the `!!`
                // below from throwing.
                if(newUser.sex == null) {
                    newUser.sex = SEX.NotSpecified
                }

                adapter.fromLiked = true
                onSexClicked(newUser.sex!!)
            })
        }
        else {
            onboardingViewModel.myUser.observe(viewLifecycleOwner, Observer { newUser ->

                myUser = newUser


                // A sex already chosen locks the selector and preselects it. Otherwise the
                // selection is cleared and the selector reopens, so the Done button stays disabled
                // until a sex is picked.
                if(newUser.sex != null && newUser.sex != SEX.NotSpecified) {
                    adapter.disableSexSelector = true

                    //click on the selector
                    onSexClicked(newUser.sex!!)
                }
                else {
                    adapter.selectedSex = null
                    adapter.disableSexSelector = false
                    adapter.load()
                }
            })
        }

     
        view.findViewById<TextView>(R.id.skip).setOnClickListener  {
            showAlertDialog(getString(R.string.onboarding_profile_skip), true)

        }

        view.findViewById<Button>(R.id.onboarding_done_button).setOnClickListener  {

            // The picks are copied into the user before the count check, so the user holds them
            // even when fewer than the minimum were chosen.
            myUser?.selectedOnboardingProducts = ArrayList(adapter.selectedItems)
            // With 3 picks, 3 < 5 shows the warning dialog with isSkip false. Confirming that
            // dialog still asks the presenter about the bonus with 3.
            if (adapter.selectedItems.size < MINIMUM_BEER_SELECTION_COUNT) {
                showAlertDialog(getString(R.string.onboarding_popup_message), false)
            } else {
                presenter.isEligibleForBonus(adapter.selectedItems.size)
            }
        }

        val gridLayoutManager = GridLayoutManager(context, numberOfColumns)
        gridLayoutManager.spanSizeLookup = SpanSizeLookup(adapter)
        view.findViewById<RecyclerView>(R.id.onboarding_beer_recyclerview).layoutManager = gridLayoutManager

        onboardingViewModel.onboardingProducts.observe(viewLifecycleOwner, Observer<List<ProductDto>> { products ->
            doOnGetProducts(ArrayList(products))
        })
    }

    override fun onResume() {
        super.onResume()
        // The companion object is passed as the AnalyticView, supplying screenName.
        TordeLioManagers.firebaseManager.screenViewEvent(Companion)
    }
    /**
     * Presenter Methods
     */

    //populate recyclerview
    override fun doOnGetProducts(items : ArrayList<ProductDto>) {
        adapter.initialProducts = items
        // Products already marked liked start out selected, so a returning user sees their earlier
        // picks. Set, not added: the list comes again on each delivery.
        adapter.selectedItems = ArrayList(items.filter {  beerLiked -> beerLiked.isLiked })
        adapter.notifyDataSetChanged()
        adapter.load()
        requireView().findViewById<ProgressBar>(R.id.onboarding_beer_progress)?.visibility = View.GONE
        // Done needs a sex; onSexClicked enables it again once products exist.
        requireView().findViewById<Button>(R.id.onboarding_done_button)?.isEnabled = adapter.selectedSex != null
        requireView().findViewById<TextView>(R.id.skip).visibility = if(fromLiked) View.GONE else View.VISIBLE
    }

    //display error message send by presenter
    override fun doOnError(responseCode: Int) {
        // The response code is not used; every error shows the same message.
        showSnackBar(this, R.string.error_onboarding_profile, -1)
    }

    //when sex shown is clicked on
    private fun onSexClicked(sex: SEX){
        myUser?.sex = sex
        adapter.selectedSex = sex
        adapter.load()

        requireView().findViewById<ProgressBar>(R.id.onboarding_beer_progress)?.apply {
            // The spinner appears only while products have not arrived yet. doOnGetProducts hides
            // it when they do.
            if(adapter.initialProducts.isEmpty()) {
                this.visibility = View.VISIBLE
            }
        }
        requireView().findViewById<Button>(R.id.onboarding_done_button)?.apply {
            isEnabled = !adapter.initialProducts.isEmpty()
        }
    }

    //finish directly when skipped, otherwise save the profile first
    override fun goToHome(hasSkipped: Boolean){
        if(hasSkipped) {
            doOnProfileUpdateSuccess()
        } else {
            // With no user loaded yet, a non-skip call does nothing.
            myUser?.let { presenter.setupProfile(it) }
        }
    }

    override fun doOnProfileUpdateSuccess(){
        // From the liked screen the user returns to the previous destination. Otherwise the app
        // navigates home and closes the onboarding activity.
        if (fromLiked) {
            findNavController().popBackStack()
        }
        else {
            findNavController().navigate(R.id.goToHome)
            activity?.finish()
        }
    }

    override fun goToBonus() {
        // This runs only while the fragment still has a view; the user is stored before leaving
        // the activity.
        view?.apply {
            myUser?.let {
                onboardingViewModel.insertUser(it)
            }

            findNavController().navigate(R.id.goToPostalCodeBonus)
            activity?.finish()
        }
    }

    private fun onProductClicked(view: OnboardingProfileAdapter.ProductViewHolder, item: ProductDto){
        // The holder's selection is toggled first, and its new state then drives isLiked and
        // membership in selectedItems.
        view.toggleSelection()
        if(!view.isSelected) {
            item.isLiked = false
            // The item is matched by id rather than by identity before removal.
            val newItem = adapter.selectedItems.find { product -> item.id == product.id }

            if(newItem != null) {
                adapter.selectedItems.remove(newItem)
            }
        }
        else{
            item.isLiked = true
            adapter.selectedItems.add(item)
        }
        TordeLioManagers.firebaseManager.clickOnEntityEvent(Companion, item)
    }

    //parameterized Dialog pop up
    private fun showAlertDialog(message: String, isSkip: Boolean = true) {
        createAlertDialog(
            context = this,
            title = getString(R.string.onboarding_popup_title),
            message = message,
            positiveText = getString(R.string.onboarding_popup_positive),
            negativeText = getString(R.string.onboarding_popup_negative),
            negativeClickListener = { dialog, _ ->
                dialog.dismiss()
            },
            positiveClickListener = { _, _ ->
                if (isSkip) {
                    TordeLioManagers.firebaseManager.logSpecificEvent("${screenName}_SKIP")
                    goToHome(isSkip)
                }
                else {
                    presenter.isEligibleForBonus(selectedBeerCount = adapter.selectedItems.size)
                }
            }
        )
    }

    class SpanSizeLookup(private val adapter: OnboardingProfileAdapter): GridLayoutManager.SpanSizeLookup() {
        override fun getSpanSize(position: Int): Int {
            // The item view type is used as an index into VIEW_TYPE.values(), so the adapter must
            // return enum ordinals. A product cell takes 1 of the 3 columns, and every other row
            // takes all 3.
            val viewType = OnboardingProfileAdapter.VIEW_TYPE.values()[adapter.getItemViewType(position)]
            return when (viewType) {
                OnboardingProfileAdapter.VIEW_TYPE.PRODUCT_VIEW -> 1
                else -> 3
            }
        }
    }
}
