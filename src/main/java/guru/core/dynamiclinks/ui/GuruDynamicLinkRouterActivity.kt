package guru.core.dynamiclinks.ui

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import qk.Logger

/**
 * Main deeplink intent route
 */
class GuruDynamicLinkRouterActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Logger.log("MainRouterActivity onCreate")
        // Copy of the launching intent's extras, data and action; it stays empty if there is no
        // launching intent.
        val deeplinkIntent = Intent()
        if (intent != null) {
            if (intent.extras != null) {
                val extra = intent.extras!!
                deeplinkIntent.putExtras(extra)
            }
            deeplinkIntent.data = intent.data
            deeplinkIntent.action = intent.action
        }
    }

}
