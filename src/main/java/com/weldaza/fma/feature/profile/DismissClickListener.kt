package com.weldaza.fma.feature.profile

import android.content.DialogInterface

/** Dialog click listener that dismisses the dialog. */
internal object DismissClickListener : DialogInterface.OnClickListener {
  /**
   * Ignores which, so every button, including negative and neutral, only closes the dialog.
   */
  override fun onClick(dialog: DialogInterface, which: Int) {
    dialog.dismiss()
  }
}
