package com.tordelio.modules.tools

import android.content.Intent
import android.util.SparseArray
import androidx.core.util.set
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.navigation.NavController
import androidx.navigation.NavDirections
import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.tordelio.modules.base.NavigationFragment

/**
 * One back stack per tab, after the multiple back stacks pattern of the Navigation library's samples:
 * one NavHostFragment per graph in the container, the selected tab's one attached and the others
 * detached. The bottom menu item ids are the graph ids. The selected tab's NavController is published.
 */
fun BottomNavigationView.setupWithNavController(
    navGraphIds: List<Int>,
    fragmentManager: FragmentManager,
    containerId: Int,
    intent: Intent
): LiveData<NavController> {
    val graphIdToTagMap = SparseArray<String>()
    val selectedNavController = MutableLiveData<NavController>()
    var firstFragmentGraphId = 0

    navGraphIds.forEachIndexed { index, navGraphId ->
        val fragmentTag = getFragmentTag(index)
        val navHostFragment = obtainNavHostFragment(fragmentManager, fragmentTag, navGraphId, containerId)
        val graphId = navHostFragment.navController.graph.id
        if (index == 0) firstFragmentGraphId = graphId
        graphIdToTagMap[graphId] = fragmentTag

        if (this.selectedItemId == graphId) {
            selectedNavController.value = navHostFragment.navController
            fragmentManager.beginTransaction()
                .attach(navHostFragment)
                .apply { if (index == 0) setPrimaryNavigationFragment(navHostFragment) }
                .commitNow()
        } else {
            fragmentManager.beginTransaction().detach(navHostFragment).commitNow()
        }
    }

    var selectedItemTag = graphIdToTagMap[this.selectedItemId]
    val firstFragmentTag = graphIdToTagMap[firstFragmentGraphId]
    var isOnFirstFragment = selectedItemTag == firstFragmentTag

    setOnNavigationItemSelectedListener { item ->
        if (fragmentManager.isStateSaved) {
            false
        } else {
            val newlySelectedItemTag = graphIdToTagMap[item.itemId]
            if (selectedItemTag != newlySelectedItemTag) {
                // The first tab stays at the bottom of the activity's back stack: every other tab is one
                // transaction on top of it, so Back from another tab's start returns to the first tab.
                fragmentManager.popBackStack(firstFragmentTag, FragmentManager.POP_BACK_STACK_INCLUSIVE)
                val selectedFragment = fragmentManager.findFragmentByTag(newlySelectedItemTag) as NavHostFragment

                if (firstFragmentTag != newlySelectedItemTag) {
                    fragmentManager.beginTransaction()
                        .attach(selectedFragment)
                        .setPrimaryNavigationFragment(selectedFragment)
                        .detach(fragmentManager.findFragmentByTag(firstFragmentTag)!!)
                        .addToBackStack(firstFragmentTag)
                        .setReorderingAllowed(true)
                        .commit()
                }
                selectedItemTag = newlySelectedItemTag
                isOnFirstFragment = selectedItemTag == firstFragmentTag
                selectedNavController.value = selectedFragment.navController
                true
            } else {
                false
            }
        }
    }

    // Reselecting a tab pops it back to its start destination
    setOnNavigationItemReselectedListener { item ->
        val selectedFragment = fragmentManager.findFragmentByTag(graphIdToTagMap[item.itemId]) as NavHostFragment
        val navController = selectedFragment.navController
        navController.popBackStack(navController.graph.startDestination, false)
    }

    // Deep links of the intent open the tab whose graph matches them
    navGraphIds.forEachIndexed { index, navGraphId ->
        val navHostFragment = obtainNavHostFragment(fragmentManager, getFragmentTag(index), navGraphId, containerId)
        if (navHostFragment.navController.handleDeepLink(intent) &&
            selectedItemId != navHostFragment.navController.graph.id) {
            this.selectedItemId = navHostFragment.navController.graph.id
        }
    }

    fragmentManager.addOnBackStackChangedListener {
        if (!isOnFirstFragment && !fragmentManager.isOnBackStack(firstFragmentTag)) {
            this.selectedItemId = firstFragmentGraphId
        }
        // A controller left without a destination goes back to its start destination
        selectedNavController.value?.let { controller ->
            if (controller.currentDestination == null) {
                controller.navigate(controller.graph.id)
            }
        }
    }
    return selectedNavController
}

/**
 * Cross-tab navigation: selects the tab whose graph holds the action (as a global action or on its start
 * destination) and runs it there, from the start destination when the tab stands elsewhere.
 */
fun navigate(
    bottomNavigationView: BottomNavigationView,
    navGraphIds: List<Int>,
    fragmentManager: FragmentManager,
    containerId: Int,
    action: NavDirections
) {
    val navHostFragment = selectTabFor(bottomNavigationView, action, navGraphIds, fragmentManager, containerId) ?: return
    navigateFromTab(navHostFragment.navController, action)
}

/**
 * Same as navigate, for links that arrive while the app starts: when the tab's start screen has no view yet,
 * the navigation waits for it (NavigationFragment's deep-link action, run once).
 */
fun deepLinkNavigate(
    bottomNavigationView: BottomNavigationView,
    navGraphIds: List<Int>,
    fragmentManager: FragmentManager,
    containerId: Int,
    action: NavDirections
) {
    val navHostFragment = selectTabFor(bottomNavigationView, action, navGraphIds, fragmentManager, containerId) ?: return
    val startFragment = navHostFragment.childFragmentManager.primaryNavigationFragment as? NavigationFragment
    if (startFragment == null || startFragment.view != null) {
        navigateFromTab(navHostFragment.navController, action)
    } else {
        startFragment.setDeepLinkAction {
            startFragment.setDeepLinkAction {}
            navigateFromTab(navHostFragment.navController, action)
        }
    }
}

/** Selects the tab whose graph holds the action, with the switch committed, so that tab navigates attached. */
private fun selectTabFor(
    bottomNavigationView: BottomNavigationView,
    action: NavDirections,
    navGraphIds: List<Int>,
    fragmentManager: FragmentManager,
    containerId: Int
): NavHostFragment? {
    val navHostFragment = findTabFor(action, navGraphIds, fragmentManager, containerId) ?: return null
    bottomNavigationView.selectedItemId = navHostFragment.navController.graph.id
    fragmentManager.executePendingTransactions()
    return navHostFragment
}

private fun findTabFor(
    action: NavDirections,
    navGraphIds: List<Int>,
    fragmentManager: FragmentManager,
    containerId: Int
): NavHostFragment? {
    navGraphIds.forEachIndexed { index, navGraphId ->
        val navHostFragment = obtainNavHostFragment(fragmentManager, getFragmentTag(index), navGraphId, containerId)
        val graph = navHostFragment.navController.graph
        if (graph.getAction(action.actionId) != null ||
            graph.findNode(graph.startDestination)?.getAction(action.actionId) != null) {
            return navHostFragment
        }
    }
    return null
}

private fun navigateFromTab(navController: NavController, action: NavDirections) {
    if (navController.currentDestination?.getAction(action.actionId) == null) {
        navController.popBackStack(navController.graph.startDestination, false)
    }
    navController.navigate(action)
}

private fun obtainNavHostFragment(
    fragmentManager: FragmentManager,
    fragmentTag: String,
    navGraphId: Int,
    containerId: Int
): NavHostFragment {
    val existingFragment = fragmentManager.findFragmentByTag(fragmentTag) as NavHostFragment?
    existingFragment?.let { return it }

    val navHostFragment = NavHostFragment.create(navGraphId)
    fragmentManager.beginTransaction()
        .add(containerId, navHostFragment, fragmentTag)
        .commitNow()
    return navHostFragment
}

private fun FragmentManager.isOnBackStack(backStackName: String): Boolean {
    for (index in 0 until backStackEntryCount) {
        if (getBackStackEntryAt(index).name == backStackName) return true
    }
    return false
}

private fun getFragmentTag(index: Int) = "bottomNavigation#$index"
