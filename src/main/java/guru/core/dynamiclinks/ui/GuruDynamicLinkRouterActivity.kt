/*
 * Trampoline activity that copies an incoming link's extras, data and action into a new intent,
 * sends it to the app's launcher activity and then closes itself.
 */
package guru.core.dynamiclinks.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log

/**
 * Main deeplink intent route
 */
class GuruDynamicLinkRouterActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.i("GuruDynamicLinks", "MainRouterActivity onCreate")
        val deeplinkIntent = Intent()
        if (intent != null) {
            if (intent.extras != null) {
                val extra = intent.extras!!
                deeplinkIntent.putExtras(extra)
            }
            deeplinkIntent.data = intent.data
            deeplinkIntent.action = intent.action
        }
        // The app's launcher activity takes the link: brought to front if it runs, else started.
        deeplinkIntent.component = packageManager.getLaunchIntentForPackage(packageName)?.component
        // With CLEAR_TOP and SINGLE_TOP, a running launcher instance is reused and gets the link
        // through onNewIntent instead of being recreated.
        deeplinkIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        startActivity(deeplinkIntent)
        finish()
    }

}
