/*
 * Typed shortcuts to the views of fragment_categories for any Fragment. Each property runs
 * requireView().findViewById on every read, so it throws IllegalStateException before the
 * fragment's view exists or after it is destroyed. Every read repeats the lookup, so code that
 * reads one often can keep it in a local.
 */
package kotlinx.android.synthetic.main.fragment_categories

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.weldaza.mpowerfitnessstudio.R

/** The views of layout fragment_categories, under their ids. */
val Fragment.appToolbar: Toolbar get() = requireView().findViewById(R.id.appToolbar)
/**
 * Both state views come from the same layout, and nothing here decides which one is visible.
 */
val Fragment.loggedOutState: View get() = requireView().findViewById(R.id.loggedOutState)
val Fragment.loggedInState: View get() = requireView().findViewById(R.id.loggedInState)
val Fragment.header: TextView get() = requireView().findViewById(R.id.header)
val Fragment.signIn: Button get() = requireView().findViewById(R.id.signIn)
val Fragment.createAccount: Button get() = requireView().findViewById(R.id.createAccount)
val Fragment.swipeContainer: SwipeRefreshLayout get() = requireView().findViewById(R.id.swipeContainer)
val Fragment.categoryList: RecyclerView get() = requireView().findViewById(R.id.categoryList)
/**
 * This view and the three empty_ views below are searched for in the whole fragment view, so their
 * ids must be unique within it to find the intended views.
 */
val Fragment.emptyLayout: View get() = requireView().findViewById(R.id.emptyLayout)
val Fragment.empty_icon: ImageView get() = requireView().findViewById(R.id.empty_icon)
val Fragment.empty_header: TextView get() = requireView().findViewById(R.id.empty_header)
val Fragment.empty_subheader: TextView get() = requireView().findViewById(R.id.empty_subheader)
