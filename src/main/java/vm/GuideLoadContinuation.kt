package vm

import app.webel.util.ProfileRepository
import es.zalvivo.webel.domain.platform.guide.guideStep.GuideStepActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Loads the share link for the listing named in data, then hands it to onLink on the main thread;
 * without a link only the loading is hidden.
 */
class GuideLoadContinuation(
    val activity: GuideStepActivity,
    val data: HashMap<String, Any>,
    val onLink: (String) -> Unit,
    val completion: Any?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val result = ProfileRepository.fetchShareLink(activity, data.mapValues { it.value.toString() }, true)
        withContext(Dispatchers.Main) {
            val link = result.data as String?
            if (link != null) onLink(link) else activity.setLoadingOnUi(false)
        }
    }
}
