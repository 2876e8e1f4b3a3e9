package com.tordelio.modules

import androidx.fragment.app.Fragment
import com.tordelio.R

/**
 * Start destination of the splash graph: shows the splash while SplashActivity waits for the
 * remote config and the stored login, then navigates with SplashFragmentDirections' actions.
 */
class SplashFragment : Fragment(R.layout.fragment_splash)
