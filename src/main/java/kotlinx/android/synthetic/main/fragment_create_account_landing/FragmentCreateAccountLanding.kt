/*
 * Exposes views of the create-account landing layout as Fragment properties, each looked up again
 * on every read through requireView, so reading one before the fragment's view exists or after it
 * is destroyed throws IllegalStateException.
 */
package kotlinx.android.synthetic.main.fragment_create_account_landing

import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.google.android.material.appbar.MaterialToolbar
import com.weldaza.mpowerfitnessstudio.R

/** The views of layout fragment_create_account_landing that callers name, under their ids. */
val Fragment.appToolbar: MaterialToolbar get() = requireView().findViewById(R.id.appToolbar)

/**
 * Nothing is cached, so every access repeats the findViewById search from the root view.
 */
val Fragment.continueWithEmailButton: Button get() = requireView().findViewById(R.id.continueWithEmailButton)

val Fragment.continueWithAppleButton: Button get() = requireView().findViewById(R.id.continueWithAppleButton)

val Fragment.continueWithGoogleButton: Button get() = requireView().findViewById(R.id.continueWithGoogleButton)

val Fragment.continueWithFacebookButton: Button get() = requireView().findViewById(R.id.continueWithFacebookButton)

val Fragment.signInLink: TextView get() = requireView().findViewById(R.id.signInLink)
