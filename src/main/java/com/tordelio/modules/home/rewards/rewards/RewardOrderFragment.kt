/*
 * Shows the order screen for one selected reward: the user's balance, the reward's cost and the
 * balance left after ordering, and, depending on the reward, a name and shipping address section
 * and an email section. onViewCreated nests three LiveData observers: golden caps, then the
 * current user, then the selected reward. Each inner observer is removed and registered again when
 * the outer one fires, so the innermost block always runs with the latest caps, user and reward
 * together. The name, address and email completion flags are changed by text watchers, by the
 * same-address checkbox and by the reward's requirements, and updateSubmitButtonState turns them
 * into the order button's enabled state. On submit the name and address come either from the
 * profile or from the typed fields, the order result is observed, and the screen either leaves
 * after a delay or restores the button so the user can try again.
 */
package com.tordelio.modules.home.rewards.rewards

import android.os.Bundle
import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.tordelio.R
import com.tordelio.modules.base.NavigationFragment
import com.tordelio.modules.home.MainActivity
import com.tordelio.modules.tools.EmptyTextWatcher
import com.tordelio.modules.tools.OnTextChanged
import com.tordelio.modules.tools.ProfileItemView
import com.tordelio.modules.tools.goToUrl
import com.tordelio.modules.tools.isEmailValid
import com.tordelio.modules.tools.observeOnce
import com.tordelio.modules.tools.showSnackBar
import com.tordelio.modules.viewmodels.RewardsViewModel
import com.tordelio.modules.viewmodels.UserViewModel
import com.tordelio.system.db.rewards.OrderRewardAddressDto
import com.tordelio.system.db.rewards.RewardDto
import com.tordelio.system.db.user.UserDto
import com.bumptech.glide.Glide
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class RewardOrderFragment : NavigationFragment() {

    /**
     * The three completion flags are ANDed by updateSubmitButtonState. isEmailComplete starts true
     * so that a reward which needs no email never blocks the button.
     */
    var isNameComplete = false
    var isAddressComplete = false
    var isEmailComplete = true

    var firstName: String? = null
    var lastName: String? = null
    /**
     * Default province code sent when an address is required and the same-address box is
     * unchecked. The province text field only drives validation and never writes here; only the
     * profile copy made on submit replaces this value.
     */
    var provinceCode: String? = "CP11"
    var city: String? = null
    var address: String? = null
    var postalCode: String? = null

    var emailAddress: String? = null

    /**
     * Guards that keep the email and shipping watchers from being added again each time an
     * observer re-fires, since every emission of caps, user or reward reruns the setup code below.
     */
    private var emailWatcherAttached = false
    private var shippingWatchersAttached = false

    /**
     * Both view models are scoped to the activity, so values such as selectedReward are read here
     * but set by other screens that share the activity.
     */
    val userViewModel: UserViewModel by activityViewModels()
    private val rewardsViewModel: RewardsViewModel by activityViewModels()
    /**
     * comesFromReward decides where the screen navigates after a successful order.
     */
    private val args: RewardOrderFragmentArgs by navArgs()

    companion object{
        // Time in milliseconds (3 seconds) that the success state stays on screen before
        // navigating away.
        const val LEAVE_SCREEN_DELAY = 3000L
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        val view = inflater.inflate(R.layout.fragment_reward_order, container, false)


        // set custom elements on the appbar
        view.findViewById<View>(R.id.reward_order_appbar)
            .findViewById<TextView>(R.id.toolbar_cancel)
            .apply {
                // The cancel action is shown while the screen is idle. It is hidden during a
                // submission and shown again if the order fails.
                visibility = View.VISIBLE
            }

        // listener for cancel button
        view.findViewById<View>(R.id.reward_order_appbar)
            .findViewById<TextView>(R.id.toolbar_cancel)
            .setOnClickListener {
                // Pops only this screen and returns to whatever screen opened it.
                findNavController().popBackStack()
            }

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A fragment kept on the back stack can get a new view, whose inputs have no watchers yet,
        // so both guards must start false again for each view.
        emailWatcherAttached = false
        shippingWatchersAttached = false

        userViewModel.userGoldenCaps.observe(viewLifecycleOwner) { caps ->
            // get current user
            userViewModel.myUser.removeObservers(viewLifecycleOwner)
            userViewModel.myUser.observe(viewLifecycleOwner) { myUser ->

                //update UI
                view.findViewById<View>(R.id.reward_order_appbar)
                    .findViewById<TextView>(R.id.golden_caps_title).text = caps.confirmed.toString()
                requireView().findViewById<ProfileItemView>(R.id.order_reward_profile_name)
                    .value = myUser.displayName

                // The name row opens the edit-name screen. Because the observers are tied to the
                // view lifecycle, the row is filled again when the user returns.
                requireView().findViewById<ProfileItemView>(R.id.order_reward_profile_name)
                    .setOnClickListener {
                        val action =
                            RewardOrderFragmentDirections.actionRewardOrderFragmentToEditNameFragment2()
                        findNavController().navigate(action)
                    }

                requireView().findViewById<ProfileItemView>(R.id.order_reward_profile_address)
                    .value = myUser.address ?: ""
                requireView().findViewById<ProfileItemView>(R.id.order_reward_profile_address)
                    .setOnClickListener {
                        val action =
                            RewardOrderFragmentDirections.actionRewardOrderFragmentToEditAddressFragment2()
                        findNavController().navigate(action)
                    }

                val emailView = requireView().findViewById<TextInputEditText>(R.id.order_reward_email_input)

                // The email watcher is added only once per view. The flag survives later user
                // emissions that reach this block again.
                if (!emailWatcherAttached) {
                    emailView
                        .addTextChangedListener(
                            TextWatcher(
                                requireView().findViewById(
                                    R.id.order_reward_email_input
                                )
                            )
                        )
                    emailWatcherAttached = true
                }

                // setText fires the email watcher, so emailAddress and isEmailComplete are
                // recomputed from the profile email right away. An empty or invalid profile email
                // marks the field incomplete until the reward block checks whether email is
                // needed.
                requireView().findViewById<TextInputEditText>(R.id.order_reward_email_input)
                    .setText(myUser.email)

                // Confirmed points and confirmed golden caps are the two balances a reward can be
                // paid with. Missing caps count as 0.
                val userCurrentPoints = myUser.rewardPointConfirmed
                val userCurrentGoldenCaps = caps?.confirmed ?: 0

                // The same remove-then-observe step is used so that only one reward observer
                // exists, bound to the current user and caps.
                rewardsViewModel.selectedReward.removeObservers(viewLifecycleOwner)
                rewardsViewModel.selectedReward.observe(viewLifecycleOwner) { reward ->
                    reward ?: return@observe

                    // Golden-cap rewards swap the labels and style for the cap balance. For
                    // example, 120 caps and a reward costing 50 show 120, -50 and 70. The
                    // subtraction is not clamped, so 30 caps against 50 shows -20.
                    if (reward.rewardType == RewardDto.REWARD_TYPE.GoldenCaps) {
                        requireView().findViewById<TextView>(R.id.order_reward_user_points_title)
                            .text = getString(R.string.reward_info_my_golden_caps)

                        requireView().findViewById<TextView>(R.id.order_reward_needed_points_title)
                            .text = getString(R.string.reward_info_golden_caps_title)

                        requireView().findViewById<TextView>(R.id.order_reward_remaining_points_title)
                            .text = getString(R.string.reward_info_golden_caps_balance)

                        requireView().findViewById<TextView>(R.id.order_reward_needed_points_value)
                            .setTextAppearance(R.style.BodyStrongGold)

                        // update points counts
                        requireView().findViewById<TextView>(R.id.order_reward_user_points_value)
                            .apply {
                                text = userCurrentGoldenCaps.toString()
                            }

                        requireView().findViewById<TextView>(R.id.order_reward_needed_points_value)
                            .apply {
                                text = "-" + reward.rewardGoldenCapsValue.toString()
                            }

                        requireView().findViewById<TextView>(R.id.order_reward_remaining_points_value)
                            .apply {
                                text =
                                    (userCurrentGoldenCaps - reward.rewardGoldenCapsValue).toString()
                            }
                    } else {
                        // update points counts

                        requireView().findViewById<TextView>(R.id.order_reward_user_points_value)
                            .apply {
                                text = userCurrentPoints.toString()
                            }

                        requireView().findViewById<TextView>(R.id.order_reward_needed_points_value)
                            .apply {
                                text = "-" + reward.rewardPointValue.toString()
                            }

                        requireView().findViewById<TextView>(R.id.order_reward_remaining_points_value)
                            .apply {
                                // Point rewards use the same layout. For example, 800 points and a
                                // reward costing 500 show 800, -500 and 300.
                                text = (userCurrentPoints - reward.rewardPointValue).toString()
                            }
                    }

                    // The toolbar title always shows reward points, whatever the reward type; the
                    // caps count goes in the separate golden caps title.
                    view.findViewById<View>(R.id.reward_order_appbar)
                        .findViewById<TextView>(R.id.toolbar_title).apply {
                            text = userCurrentPoints.toString()
                        }

                    // Glide ties the load to this fragment's lifecycle and shows the launcher icon
                    // if the thumbnail fails to load.
                    Glide.with(this)
                        .load(reward.thumbnailImageUrl)
                        .error(R.drawable.ic_launcher)
                        .into(requireView().findViewById<ImageView>(R.id.reward_order_image))

                    requireView().findViewById<TextView>(R.id.order_reward_title)
                        .apply {
                            text = reward.name
                        }

                    requireView().findViewById<TextView>(R.id.order_reward_legal)
                        .apply {
                            // Opens the reward's own legal URL. When the reward has none, it falls
                            // back to the general terms URL resource.
                            setOnClickListener {
                                goToUrl(
                                    this@RewardOrderFragment,
                                    reward.legalConditionsUrl ?: getString(R.string.terms_condition_url)
                                )
                            }
                        }

                    // When an address is required this starts false. onCheckChange, called at the
                    // end of the address block, then sets it from either the profile or the typed
                    // first and last name.
                    isNameComplete = if (reward.isAddressRequired) {
                        false
                    } else {
                        myUser.hasCompleteName()
                    }

                    // "ADD" is shown in place of the name when the profile name is incomplete.
                    requireView().findViewById<ProfileItemView>(R.id.order_reward_profile_name)
                        .value = if (myUser.hasCompleteName()) myUser.displayName else "ADD"


                    // Address completeness depends on the checkbox. When checked, the profile
                    // address is used; otherwise the four shipping inputs must all be non-blank.
                    // Rewards without an address count as complete.
                    if (reward.isAddressRequired) {
                        isAddressComplete = if (requireView().findViewById<CheckBox>(R.id.order_reward_same_address_radio).isChecked) {
                            myUser.hasCompleteShippingAddress()
                        } else {
                            shippingAddressComplete()
                        }

                    } else {
                        isAddressComplete = true
                    }

                    requireView().findViewById<ProfileItemView>(R.id.order_reward_profile_address)
                        .value = (
                            if (myUser.hasCompleteShippingAddress()) myUser.address
                                ?: "" else "ADD"
                        )

                    // Both groups are hidden or shown on every reward emission, so switching
                    // rewards never leaves a stale section visible.
                    setShippingAddressGroupVisibility(reward)
                    setShippingInfoGroupVisibility(reward)

                    // The same-address option can only be ticked when the profile holds a complete
                    // shipping address.
                    requireView().findViewById<CheckBox>(R.id.order_reward_same_address_radio)
                        .isEnabled = myUser.hasCompleteShippingAddress()

                    // setOnCheckedChangeListener replaces the earlier listener, so the checkbox
                    // always works with the myUser of the latest emission.
                    requireView().findViewById<CheckBox>(R.id.order_reward_same_address_radio)
                        .setOnCheckedChangeListener { buttonView, isChecked ->
                            onCheckChange(isChecked, myUser)
                        }

                    if (reward.isAddressRequired) {
                        // The watchers read fragment fields and view state rather than captured
                        // values, so attaching them once per view is enough even when the user or
                        // reward changes later.
                        if (!shippingWatchersAttached) {
                        // One listener instance is shared by the street, city, province and postal
                        // inputs. Any edit in those fields recomputes address completeness and the
                        // button state.
                        val addressInputListener = EmptyTextWatcher {
                            // shipping address is in different layout so custom check is needed
                            isAddressComplete = shippingAddressComplete()
                            updateSubmitButtonState()
                        }

                        val nameInputListener = EmptyTextWatcher {
                            // shipping name is in different layout so custom check is needed
                            isNameComplete = shippingNameComplete()
                            updateSubmitButtonState()
                        }

                        requireView().findViewById<TextInputEditText>(R.id.edit_street_input)
                            .addTextChangedListener(addressInputListener)

                        // Each OnTextChanged copies the typed text into the field that the submit
                        // step sends when the same-address box is unchecked.
                        requireView().findViewById<TextInputEditText>(R.id.edit_street_input)
                            .addTextChangedListener(OnTextChanged {
                                address = it
                            })
                        requireView().findViewById<TextInputEditText>(R.id.edit_city_input)
                            .addTextChangedListener(addressInputListener)
                        requireView().findViewById<TextInputEditText>(R.id.edit_city_input)
                            .addTextChangedListener(OnTextChanged {
                                city = it
                            })
                        // The province input only takes part in the completeness check; it has no
                        // OnTextChanged copy into provinceCode.
                        requireView().findViewById<TextInputEditText>(R.id.edit_province_input)
                            .addTextChangedListener(addressInputListener)
                        requireView().findViewById<TextInputEditText>(R.id.edit_postal_input)
                            .addTextChangedListener(addressInputListener)

                        requireView().findViewById<TextInputEditText>(R.id.edit_postal_input)
                            .addTextChangedListener(OnTextChanged {
                                postalCode = it
                            })

                        requireView().findViewById<TextInputEditText>(R.id.order_reward_edit_first_name_input)
                            .addTextChangedListener(nameInputListener)
                        requireView().findViewById<TextInputEditText>(R.id.order_reward_edit_first_name_input)
                            .addTextChangedListener(OnTextChanged {
                                firstName = it
                            })
                        requireView().findViewById<TextInputEditText>(R.id.order_reward_edit_last_name_input)
                            .addTextChangedListener(nameInputListener)
                        requireView().findViewById<TextInputEditText>(R.id.order_reward_edit_last_name_input)
                            .addTextChangedListener(OnTextChanged {
                                lastName = it
                            })
                        shippingWatchersAttached = true
                        }

                        // Prefills the province input with the profile's province name. Since the
                        // watchers are already attached, this also reruns the address check.
                        requireView().findViewById<TextInputEditText>(R.id.edit_province_input)
                            .setText(myUser.countryProvinceName ?: "")

                        // apply the current state of the same address checkbox
                        onCheckChange(requireView().findViewById<CheckBox>(R.id.order_reward_same_address_radio).isChecked, myUser)
                    }

                    // When the reward needs no email, any address picked up from the profile is
                    // dropped and the hidden field is marked complete, so it cannot block
                    // ordering.
                    if (reward.isEmailAddressRequired) {} else {
                        emailAddress = null
                        isEmailComplete = true
                    }

                    // Runs after every flag update in this pass, so the button reflects the final
                    // state for this reward and user.
                    updateSubmitButtonState()

                    // The click listener is set again on each reward emission. It captures that
                    // emission's reward and myUser, so a submit always uses the latest values.
                    requireView().findViewById<Button>(R.id.order_reward_button)
                        .setOnClickListener {
                            // disable cancel button
                            view.findViewById<View>(R.id.reward_order_appbar)
                                .findViewById<TextView>(R.id.toolbar_cancel)
                                .apply {
                                    visibility = View.GONE
                                }
                            // Order reward

                            // change button state and show spinner
                            requireView().findViewById<ProgressBar>(R.id.order_reward_progress).apply {
                                visibility = View.VISIBLE
                            }
                            // The button text is cleared so the spinner shows in its place. The
                            // button is disabled so a second tap cannot send another order while
                            // the request runs.
                            requireView().findViewById<Button>(R.id.order_reward_button).apply {
                                text = ""
                                isEnabled = false
                            }

                            // check if there needs to be made address changes
                            if (requireView().findViewById<CheckBox>(R.id.order_reward_same_address_radio).isChecked) {
                                // With the same-address box ticked, the profile values replace
                                // anything typed. The province comes from the profile's code, not
                                // its display name.
                                firstName = myUser.firstName
                                lastName = myUser.lastName
                                address = myUser.address
                                provinceCode = myUser.countryProvinceCode
                                city = myUser.city
                                postalCode = myUser.postalCode

                            }

                            // Null fields become empty strings in the address object. Rewards
                            // without an address requirement send null, while the names and email
                            // are passed in either case.
                            val shippingAddress: OrderRewardAddressDto?

                            if (reward.isAddressRequired) {
                                shippingAddress = OrderRewardAddressDto(
                                    provinceCode ?: "",
                                    city ?: "",
                                    address ?: "",
                                    postalCode ?: ""
                                )
                            } else {
                                shippingAddress = null
                            }

                            // orderReward returns a LiveData that is handed to observeOnce with
                            // this fragment. The callback gets a nullable Boolean, and only true
                            // counts as success.
                            observeOnce(
                                rewardsViewModel.orderReward(
                                    reward,
                                    firstName,
                                    lastName,
                                    shippingAddress,
                                    emailAddress
                                ), this
                            ) { isSuccessful ->
                                requireView().findViewById<ProgressBar>(R.id.order_reward_progress).apply {
                                    visibility = View.GONE
                                }

                                // Swaps in the success look, or restores the confirm text and
                                // normal background after a failure.
                                setOrderButtonStyle(isSuccessful == true)

                                // if the request was successful, return to default screen
                                if (isSuccessful == true) {
                                    // After a success the screen waits LEAVE_SCREEN_DELAY on a
                                    // background dispatcher in the view's lifecycle scope, then
                                    // navigates on the main thread.
                                    viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Default) {
                                        // The delay runs in the view's lifecycle scope. If the
                                        // view is destroyed within the 3 seconds, the coroutine is
                                        // cancelled and no navigation happens.
                                        delay(LEAVE_SCREEN_DELAY)
                                        withContext(Dispatchers.Main) {
                                            // When opened from the rewards flow, the back stack is
                                            // popped up to and including rewardsFragment, and the
                                            // activity then switches to the deals section. The as?
                                            // cast skips that switch when the host is not a
                                            // MainActivity. Otherwise only this screen is popped.
                                            if (args.comesFromReward) {
                                                findNavController().popBackStack(
                                                    R.id.rewardsFragment,
                                                    true
                                                )
                                                (activity as? MainActivity)?.navigateTo(R.id.deals_nav)
                                            } else {
                                                findNavController().popBackStack()
                                            }
                                        }
                                    }
                                } else {
                                    // returns back button
                                    showSnackBar(
                                        this,
                                        R.string.error_reward_order,
                                        Snackbar.LENGTH_SHORT
                                    )

                                    // The button becomes tappable again for a retry; its text was
                                    // already restored by setOrderButtonStyle(false).
                                    requireView().findViewById<Button>(R.id.order_reward_button)
                                        .apply {
                                            isEnabled = true
                                        }

                                    // set custom elements on the appbar
                                    view.findViewById<View>(R.id.reward_order_appbar)
                                        .findViewById<TextView>(R.id.toolbar_cancel)
                                        .apply {
                                            visibility = View.VISIBLE
                                        }
                                }
                            }
                        }
                }
            }
        }
    }

    /**
     * Checked means ship to the profile address: the manual form and its subtitle are hidden, and
     * both flags come from the profile. Unchecked shows the form, and the flags come from what is
     * typed there. Either way the button state is refreshed.
     */
    private fun onCheckChange(
        isChecked: Boolean,
        myUser: UserDto
    ) {
        if (isChecked) {
            requireView().findViewById<LinearLayout>(R.id.order_reward_shipping_address_layout)
                .apply {
                    visibility = View.GONE
                }
            requireView().findViewById<TextView>(R.id.order_reward_address_subtitle)
                .apply {
                    visibility = View.GONE
                }

            isAddressComplete = myUser.hasCompleteShippingAddress()
            isNameComplete = myUser.hasCompleteName()

        } else {
            requireView().findViewById<LinearLayout>(R.id.order_reward_shipping_address_layout)
                .apply {
                    visibility = View.VISIBLE
                }
            requireView().findViewById<TextView>(R.id.order_reward_address_subtitle)
                .apply {
                    visibility = View.VISIBLE
                }
            isAddressComplete = shippingAddressComplete()
            isNameComplete = shippingNameComplete()
        }
        updateSubmitButtonState()
    }

    /**
     * A reward with isAddressRequired false hides the title, checkbox, subtitle and form together.
     * A true value shows all four, and onCheckChange then hides the form again if the box is
     * ticked.
     */
    private fun setShippingAddressGroupVisibility(reward: RewardDto) {
        // if it doesn't need an address, the entire address area is hidden
        // if it needs an address, the user has to either use their previous address or enter a new address
        val visibility = if (reward.isAddressRequired) View.VISIBLE else View.GONE

        // set visibility
        requireView().findViewById<TextView>(R.id.order_reward_shipping_address_title)
            .apply {
                this.visibility = visibility
            }

        requireView().findViewById<CheckBox>(R.id.order_reward_same_address_radio)
            .apply {
                this.visibility = visibility
            }

        requireView().findViewById<TextView>(R.id.order_reward_address_subtitle)
            .apply {
                this.visibility = visibility
            }

        requireView().findViewById<LinearLayout>(R.id.order_reward_shipping_address_layout)
            .apply {
                this.visibility = visibility
            }
    }

    /**
     * Shows or hides the email title, description and input together. Whether the email counts as
     * complete is handled separately in the reward block and the email watcher.
     */
    private fun setShippingInfoGroupVisibility(reward: RewardDto) {
        // the email section is shown only if the reward needs an email address
        val visibility = if (reward.isEmailAddressRequired) View.VISIBLE else View.GONE

        // set visibility
        requireView().findViewById<TextView>(R.id.order_reward_shipping_info_title)
            .apply {
                this.visibility = visibility
            }
        requireView().findViewById<TextView>(R.id.order_reward_shipping_info_desc)
            .apply {
                this.visibility = visibility
            }
        requireView().findViewById<TextInputLayout>(R.id.order_reward_email_input_layout)
            .apply {
                this.visibility = visibility
            }
    }

    /**
     * Success adds a checkmark on the left, success text and the success background. Failure
     * clears the drawables and restores the confirm text and normal background.
     */
    private fun setOrderButtonStyle(isSuccessful: Boolean) {
        val button = requireView().findViewById<Button>(R.id.order_reward_button)

        if (isSuccessful == true) {
            button.setCompoundDrawablesWithIntrinsicBounds(button.resources.getDrawable(R.drawable.ic_checkmark), null, null, null)
            button.text = getString(R.string.order_reward_success)
            button.setBackgroundResource(R.drawable.background_button_success)
        } else {
            button.setCompoundDrawables(null, null, null, null)
            button.text = getString(R.string.order_reward_confirm)
            button.setBackgroundResource(R.drawable.login_button_bg_selector)
        }
    }

    // verifies each input cycle if any mandatory fields (name/address/email) are incomplete
    // they can be incomplete due to missing data in profile information,
    // or due to missing input in the shipping address section of the page if the user wants to use a different address
    // after each change, this check is performed and the submit button is disabled if any sections are incomplete
    private fun updateSubmitButtonState() {
        // All three flags must be true. For example, a valid email with a missing street keeps the
        // button disabled.
        requireView().findViewById<Button>(R.id.order_reward_button)
            .isEnabled = isNameComplete && isAddressComplete && isEmailComplete
    }

    // the shipping address is considered complete if all elements below are not blank
    private fun shippingAddressComplete(): Boolean {
        // Uses isNullOrBlank, so a field holding only spaces counts as missing. All four inputs
        // must pass.
        return requireView().findViewById<TextInputEditText>(R.id.edit_street_input).text.isNullOrBlank() == false
                && requireView().findViewById<TextInputEditText>(R.id.edit_city_input).text.isNullOrBlank() == false
                && requireView().findViewById<TextInputEditText>(R.id.edit_province_input).text.isNullOrBlank() == false
                && requireView().findViewById<TextInputEditText>(R.id.edit_postal_input).text.isNullOrBlank() == false
    }

    // the shipping name is considered complete if both elements below are not blank
    private fun shippingNameComplete(): Boolean {
        // Both first and last name must hold a non-blank character.
        return requireView().findViewById<TextInputEditText>(R.id.order_reward_edit_first_name_input).text.isNullOrBlank() == false
                && requireView().findViewById<TextInputEditText>(R.id.order_reward_edit_last_name_input).text.isNullOrBlank() == false
    }


    // Custom TextWatcher that validates the email input when text changes
    inner class TextWatcher(val view: EditText) : android.text.TextWatcher {

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        /**
         * emailAddress takes the raw text even when it is invalid; only isEmailComplete gates
         * ordering. The check reads the email input directly. Empty text, or text that fails
         * isEmailValid, sets the error message and error background; valid text restores the
         * normal rounded background.
         */
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            emailAddress = s?.toString()

            isEmailComplete =
                (requireView().findViewById<TextInputEditText>(R.id.order_reward_email_input).text.isNullOrEmpty() == false
                        &&
                        isEmailValid(
                            requireView().findViewById<TextInputEditText>(R.id.order_reward_email_input).text.toString()
                        ))

            if (isEmailComplete) {
                // show regular textbox if email is complete
                view.setBackgroundResource(R.drawable.ripple_textbox_round)
            } else {
                // show custom error input message using the xml shape
                view.setError(getString(R.string.input_error_required))
                view.setBackgroundResource(R.drawable.input_error_background)
            }
            // update if the submit button can be enabled
            updateSubmitButtonState()
        }

        override fun afterTextChanged(s: Editable?) {}
    }

}
