/*
 * Shows a full-screen dialog whose close button dismisses it, and starts loading the commission
 * once its view exists. The load runs in a coroutine on the IO dispatcher and returns to the main
 * thread, where it replaces the stored commission. The view's lifetime bounds both the job and the
 * binding, and onDestroyView releases them.
 */
package ui.webel

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import es.zalvivo.webel.models.internal.WebelCommission
import app.bindings.ModalWebelCommissionBinding
import app.ui.dialogs.BaseFullscreenDialog
import app.dimens.setOnSafeClickListener
import api.sync.ListingApi.fetchCommission
import app.changelog.FillMode
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CommissionFragment: BaseFullscreenDialog() {
    
    /**
     * Non-null only between onCreateView and onDestroyView; onViewCreated returns early if it is
     * null.
     */
    private var binding: ModalWebelCommissionBinding? = null
    private var commission = WebelCommission()
    private var loadJob: Job? = null
    
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ModalWebelCommissionBinding.inflate(inflater, container, false)
        // Falls back to a blank View from the context, so a View is returned even without a
        // binding.
        return binding?.root ?: View(requireContext())
    }
    
    override fun onDestroyView() {
        super.onDestroyView()
        // The scope is built ad hoc, not from the fragment lifecycle, so this cancel is what stops
        // the load once the view is gone.
        loadJob?.cancel()
        loadJob = null
        binding = null
    }
    
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val binding = this.binding ?: return
        
        binding.wbtnClose.setOnSafeClickListener { dismiss() }
        
        val ctx = context ?: return

        showMessage(true, FillMode.NORMAL_FILL)
        
        // Load the commission in the background and apply it on the main thread
        loadJob = CoroutineScope(Dispatchers.IO).launch {
            val result = fetchCommission(ctx, true)
            withContext(Dispatchers.Main) {
                (result.data as WebelCommission?)?.let { commission = it }
            }
        }
    }
}
