package kotlinx.android.synthetic.main.fragment_login

import android.widget.Button
import androidx.fragment.app.Fragment
import com.weldaza.mpowerfitnessstudio.R

/** The views of layout fragment_login that callers name, under their ids. */
val Fragment.continueWithAppleButton: Button get() = requireView().findViewById(R.id.continueWithAppleButton)

val Fragment.continueWithGoogleButton: Button get() = requireView().findViewById(R.id.continueWithGoogleButton)

val Fragment.continueWithFacebookButton: Button get() = requireView().findViewById(R.id.continueWithFacebookButton)
