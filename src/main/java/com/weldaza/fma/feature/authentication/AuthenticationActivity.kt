package com.weldaza.fma.feature.authentication

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.fragment.NavHostFragment
import com.weldaza.mpowerfitnessstudio.R

/**
 * Hosts the sign-in and account screens (graph authentication_options_nav), starting at sign-in or at account creation
 * as its [AuthenticationActivityArgs] say; it finishes once the user is signed in.
 */
class AuthenticationActivity : AppCompatActivity() {

    enum class StartMode { LOGIN, CREATE_ACCOUNT }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_authentication)
        val host = supportFragmentManager.findFragmentById(R.id.authenticationHostFragment) as NavHostFragment
        val graph = host.navController.navInflater.inflate(R.xml.authentication_options_nav)
        val mode = intent.extras?.let { AuthenticationActivityArgs.fromBundle(it).launchMode } ?: StartMode.LOGIN
        graph.startDestination = if (mode == StartMode.CREATE_ACCOUNT) R.id.createAccountLandingFragment else R.id.loginFragment
        host.navController.setGraph(graph, null)
    }

    /** Ends the screens once the user is signed in. */
    fun onSignedIn() {
        setResult(RESULT_OK)
        finish()
    }
}
