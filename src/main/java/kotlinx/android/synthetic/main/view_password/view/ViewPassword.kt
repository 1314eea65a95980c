package kotlinx.android.synthetic.main.view_password.view

import android.view.View
import com.google.android.material.textfield.TextInputEditText
import com.weldaza.mpowerfitnessstudio.R

/** The views of layout view_password that callers name, under their ids. */
val View.password: TextInputEditText get() = findViewById(R.id.password)

val View.passwordConfirm: TextInputEditText get() = findViewById(R.id.passwordConfirm)
