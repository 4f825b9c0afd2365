/*
 * Shows a static maintenance screen and, while it exists, listens for the in-process
 * BROADCAST_MANAGER_IS_IN_MAINTENANCE broadcast. In onCreate it checks that each expected child
 * view of the layout is present and sets the layout as content. It then registers a
 * DispatchingReceiver with LocalBroadcastManager, and onDestroy unregisters that same instance
 * before the base class tears down. exitActivity is overridden to send the user to the home
 * screen.
 */
package es.zalvivo.webel.domain.support.appInMaintenance

import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.viewbinding.ViewBindings
import es.zalvivo.webel.R
import es.zalvivo.webel.core.bases.activities.BaseActivity
import es.zalvivo.webel.models.internal.bases.BaseDataModel
import maintenance.AppInMaintenanceModel
import app.broadcast.receivers.DispatchingReceiver

class AppInMaintenanceActivity : BaseActivity<AppInMaintenanceModel>() {
    private var model: AppInMaintenanceModel = AppInMaintenanceModel()
    /**
     * Created and registered in onCreate and unregistered in onDestroy; the same instance must
     * reach both calls for the unregistration to match the registration.
     */
    private lateinit var broadcastReceiver: DispatchingReceiver

    override fun getBaseModel(): BaseDataModel = model

    override fun restoreBaseModel(model: BaseDataModel) {
        this.model = model as AppInMaintenanceModel
    }

    /**
     * Sends an ACTION_MAIN/CATEGORY_HOME intent, which brings up the device's home screen; this
     * override does not call finish, so the activity stays in its task.
     */
    override fun exitActivity() {
        val homeIntent = Intent()
            .apply {
                action = Intent.ACTION_MAIN
                addCategory(Intent.CATEGORY_HOME)
            }
        startActivity(homeIntent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        initActivity(savedInstanceState, true)
        val rootView = layoutInflater.inflate(R.layout.activity_app_in_maintenance, null)
        // These views are looked up only to fail fast if any is missing; none are kept, because
        // nothing in this class changes them after inflation.
        ViewBindings.findChildViewById<Guideline>(rootView, R.id.guideline439)
            ?: throw missingViewException(rootView, R.id.guideline439)
        ViewBindings.findChildViewById<Guideline>(rootView, R.id.guideline440)
            ?: throw missingViewException(rootView, R.id.guideline440)
        ViewBindings.findChildViewById<Guideline>(rootView, R.id.guideline441)
            ?: throw missingViewException(rootView, R.id.guideline441)
        ViewBindings.findChildViewById<ImageView>(rootView, R.id.imageView8)
            ?: throw missingViewException(rootView, R.id.imageView8)
        ViewBindings.findChildViewById<TextView>(rootView, R.id.textView288)
            ?: throw missingViewException(rootView, R.id.textView288)
        ViewBindings.findChildViewById<TextView>(rootView, R.id.textView89)
            ?: throw missingViewException(rootView, R.id.textView89)
        setContentView(rootView as ConstraintLayout)

        broadcastReceiver = DispatchingReceiver(this, 20)
        val filter = IntentFilter()
        // Only broadcasts with this action reach the receiver, and LocalBroadcastManager delivers
        // only broadcasts sent within this app's process.
        filter.addAction("BROADCAST_MANAGER_IS_IN_MAINTENANCE")
        val bManager = LocalBroadcastManager.getInstance(this)
        bManager.registerReceiver(broadcastReceiver, filter)
    }

    override fun onDestroy() {
        val bManager = LocalBroadcastManager.getInstance(this)
        // Pairs with the registration in onCreate; without it the manager would keep holding the
        // receiver after the activity is gone.
        bManager.unregisterReceiver(broadcastReceiver)
        super.onDestroy()
    }

    // Thrown when the inflated layout lacks a required child view
    private fun missingViewException(view: View, id: Int): NullPointerException =
        NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
}
