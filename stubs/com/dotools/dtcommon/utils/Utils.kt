// Stand-in for the maker's common library (dtcommon), which no registry serves: opens the mail app.
package com.dotools.dtcommon.utils

import android.content.Context
import android.content.Intent
import android.net.Uri

object Utils {
    fun sendEmail(context: Context, address: String, subject: String) {
        val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:$address"))
        intent.putExtra(Intent.EXTRA_SUBJECT, subject)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
