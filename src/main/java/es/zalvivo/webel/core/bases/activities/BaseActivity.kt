package es.zalvivo.webel.core.bases.activities

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import app.dispatch.ShowLoadingRunnable
import e.ClickListenerAdapter
import es.zalvivo.webel.R
import es.zalvivo.webel.WebelApp
import es.zalvivo.webel.components.WebelMainButton
import es.zalvivo.webel.core.singletons.BadgesSingleton
import es.zalvivo.webel.core.singletons.CategorySingleton
import es.zalvivo.webel.core.singletons.CitiesSingleton
import es.zalvivo.webel.core.singletons.FormsSingleton
import es.zalvivo.webel.core.singletons.UserSingleton
import es.zalvivo.webel.domain.platform.home.home.HomeActivity
import es.zalvivo.webel.domain.splash.SplashActivity
import es.zalvivo.webel.models.User
import es.zalvivo.webel.models.internal.Badges
import es.zalvivo.webel.models.internal.bases.BaseDataModel
import es.zalvivo.webel.models.internal.category.Category
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult as StartActivityForResultContract
import app.badges.BadgeUpdater as BadgesLogger
import app.broadcast.receivers.ApiContext
import app.changelog.FillMode
import app.changelog.LoadingFragment
import app.model.ActivityNavigator
import app.errors.CancellableTask
import app.model.AppPreferences
import app.model.HiringFunnelTracker as HiringDataLogger
import app.model.TransitionType as ScrollDirection
import app.model.getThemeColor100
import app.model.getThemeColor20
import app.model.isTopActivity
import app.model.parseJsonOrEmpty
import app.analytics.AppLogger
import app.storage.CacheStore
import app.storage.CityCache
import app.storage.FormCache
import app.dispatch.HideLoadingRunnable
import app.callbacks.ResultCallback
import app.callbacks.ScreenEvents
import app.dimens.applyTransparentStatusBar
import app.dimens.getSerializableExtraSafe
import app.dimens.getSerializableSafe
import app.dimens.gone
import app.dimens.visible
import app.ui.helpers.ActivityResultHandler
import strings.StringUtils
import z.ActionCallback
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Lint would flag an unregistered activity; this class is abstract and only its subclasses are
 * declared in the manifest.
 */
@SuppressLint("Registered")
abstract class BaseActivity<T : BaseDataModel> : ApiContext(), ResultCallback, ScreenEvents {

    var dialog: LoadingFragment? = null
    var mainButton : WebelMainButton? = null

    private val activeJobs = ArrayList<Job>()
    /** The error dialogs on screen; ErrorDialogs shows one dialog per error code at a time. */
    val errorDialogs = ArrayList<CancellableTask>()
    /**
     * Both launchers must be registered during construction, before the activity is created; the
     * second argument tells ActivityResultHandler which launcher delivered the result.
     */
    open val resultLauncher = registerForActivityResult(StartActivityForResultContract(), ActivityResultHandler(this, 0))
    open val secondResultLauncher = registerForActivityResult(StartActivityForResultContract(), ActivityResultHandler(this, 1))
    lateinit var label: String
    /**
     * The caller waiting for a launcher's result; null while nobody waits.
     */
    var continuation : Continuation<Boolean>? = null

    val pendingItems = ArrayList<Any>()

    /** Result callback; hands the event to each of the screen's event members (ScreenEvents), which do nothing by default */
    override fun onResult(result: Any?, from: String) {
        onEvent(result, from); onEventReceived(result, from); handleAction(result, from); onFlowEvent(result, from)
        handleEvent(result, from); dispatchAction(result, from); onCallbackReceived(result, from); onResultMessage(result, from)
        onFragmentResult(result, from); onFragmentMessage(result, from); onDialogResult(result, from); onError(result, from)
    }

    /**
     * Font scale is capped at 1.2 before the base context is attached, so a system font size of
     * 1.5 lays out as 1.2. Final so subclasses cannot bypass the cap.
     */
    final override fun attachBaseContext(newBase: Context?) {
        val newConfig = Configuration(newBase?.resources?.configuration)
        if (newConfig.fontScale > 1.2f) {
            newConfig.fontScale = 1.2f
        }
        applyOverrideConfiguration(newConfig)
        super.attachBaseContext(newBase)
    }

    /** Returns the data model */
    abstract fun getBaseModel() : BaseDataModel

    /** Sets the data model */
    abstract fun restoreBaseModel(baseModel: BaseDataModel)

    /**
     * Goes to the home screen when [isTopActivity] holds outside Home and Splash;
     * otherwise finishes with RESULT_CANCELED.
     */
    open fun exitActivity() {
        // Class names are compared so that Home and Splash, even as the top activity, finish
        // instead of restarting Home; a clear-task Home intent elsewhere keeps the back key from
        // closing the app.
        if (isTopActivity() && this::class.java.name != HomeActivity::class.java.name && this::class.java.name != SplashActivity::class.java.name)
            ActivityNavigator(this, newTask = true).homeIntent()
        else {
            setResult(Activity.RESULT_CANCELED)
            finish()
        }
    }

    /** Safely dismisses the loading dialog if it is currently shown */
    fun dismissDialog () {
        // A finishing or destroyed activity cannot run fragment transactions, so the dialog
        // reference is left alone then.
        if (!isFinishing && !isDestroyed) {
            if (!supportFragmentManager.isDestroyed) {
                dialog?.let {
                    // commitAllowingStateLoss lets the removal happen after onSaveInstanceState;
                    // the reference is cleared even if the commit throws.
                    try {
                        supportFragmentManager.beginTransaction()
                            .remove(it)
                            .commitAllowingStateLoss()
                    } catch (stateLoss: IllegalStateException) {
                        // Ignored: the transaction can no longer be committed
                    }
                    dialog = null
                }
            }
        }
    }

    /** Copies the current user registration and session information into the data model */
    fun updateLoggerUserInfo() {
        getBaseModel().registerSource = AppPreferences.getRegisterSource(this)
        getBaseModel().isClient = AppPreferences.isClientUser(this)
        getBaseModel().isUserLogged = AppPreferences.hasUserId(this)
        getBaseModel().appUserId = AppPreferences.getUserId(this)
        getBaseModel().colorPrimary = getThemeColor100()
        getBaseModel().colorPrimaryLight = getThemeColor20()
    }

    /**
     * Updates the loading state in the UI, adjusting the main button
     * and the container layout based on the provided parameters.
     */
    fun setLoading(
        show: Boolean,
        mainButton: WebelMainButton? = this.mainButton,
        type: FillMode = FillMode.EMPTY,
        containerId: Int = android.R.id.content,
        delay: Long? = null,
        onFinish: (() -> Unit)? = null
    ) {
        // The button passed in becomes the default for later calls, so a hide call without a
        // button restores the same one that was set to loading.
        this.mainButton = mainButton

        mainButton?.let { button ->
            val binding = button.binding

            // Actualiza la vista del botón según el estado de carga
            if (show) {
                // Estado de carga: oculta texto y muestra loader
                binding.txtText.text = ""
                binding.loading.visible()
                binding.loading.playAnimation()
                binding.parent.isClickable = false
                binding.parent.isEnabled = false
            } else {
                // Estado normal: detiene loader y reactiva el botón
                binding.loading.pauseAnimation()
                binding.loading.gone()
                binding.parent.isClickable = true
                binding.parent.isEnabled = true
                button.refreshText() // Refresca el texto del botón
            }
        }

        // Showing returns early; only hiding accepts a timeout and a callback.
        if (show) {
            runOnUiThread(ShowLoadingRunnable(this, type, containerId))
            return
        }
        val hideCallback = ActionCallback(onFinish, 12)
        runOnUiThread(HideLoadingRunnable(delay, this, hideCallback))
    }

    /** Shows or hides the loading dialog on the UI thread, without touching the main button */
    fun setLoadingOnUi(
        setLoading: Boolean,
        type: FillMode = FillMode.NORMAL,
        containerLayoutId: Int = android.R.id.content,
        hideAfterMillis: Long? = null,
        callback: ClickListenerAdapter? = null
    ) {
        if (setLoading) {
            runOnUiThread(ShowLoadingRunnable(this, type, containerLayoutId))
        } else {
            val hideCallback = ActionCallback(callback, 11)
            runOnUiThread(HideLoadingRunnable(hideAfterMillis, this, hideCallback))
        }
    }

    /**
     * super.onCreate is not called here but inside initActivity, after the theme is set, because a
     * theme applied after super.onCreate does not affect the inflated views.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        initActivity(savedInstanceState)
    }

    override fun onDestroy() {
        if (this::class.java != SplashActivity::class.java) {
            AppLogger.getInstance().logWarning("BaseActivity:${this::class.java.name} onDestroy cancelAllCalls")
        }
        // Only jobs started through launchCoroutine are cancelled; the list is never pruned, so
        // finished jobs stay until destruction.
        activeJobs.forEach {
            if (it.isActive) {
                it.cancel()
            }
        }

        super.onDestroy()
    }

    override fun onPause() {
        // Runs before super.onPause so the exit animation is set while the activity is leaving.
        applyTransition(false)
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        (application as WebelApp).currentActivity = this
    }

    /**
     * User, badges and funnel id are saved only for a logged user; the base model is always saved
     * and restored in initActivity.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        AppLogger.getInstance().logWarning("LostData: $localClassName")

        // Si tenemos user logeado, cacheamos
        if (UserSingleton.user.isUserLogged()) {
            outState.putSerializable("userInstance", UserSingleton.user)
            outState.putSerializable("badgesInstance", BadgesSingleton.badges)
            outState.putSerializable("hiringDataLoggerFunnelIdInstance", HiringDataLogger.instance.funnelId)
        }
        outState.putSerializable("baseModel", getBaseModel())
    }

    fun hasDialog() : Boolean {
        return dialog != null
    }

    fun isSessionValid(): Boolean {
        return (application as WebelApp).webSocketClient?.isConnected() == true
    }

    fun launchCoroutine(block: suspend CoroutineScope.() -> Unit): Job {
        val coroutineInstance = Dispatchers.IO
        // Runs on the IO dispatcher in its own scope, not lifecycleScope, so callers must switch
        // to the main thread for UI work; cancellation depends on onDestroy.
        val job = CoroutineScope(coroutineInstance).launch(coroutineInstance, CoroutineStart.DEFAULT, block)
        activeJobs.add(job) // Agregar el Job a la lista
        return job
    }

    /**
     * Inicializa la actividad base.
     * Maneja restauración de sesión, preferencias, animaciones y configuración común.
     */
    fun initActivity(savedInstanceState: Bundle?, applyTheme: Boolean = true) {
        (application as WebelApp).currentActivity = this
        // 1. Si hay estado guardado, restaurar los datos al reconstruir la Activity
        savedInstanceState?.let {
            AppLogger.getInstance().logWarning("BaseActivity savedInstanceState")
            // Recuperar caché de categorías, formularios y ciudades
            CategorySingleton.hydrateParentCategories(
                Category.hydrateCategoryArrayList(CacheStore.getCacheData(this).schema.parseJsonOrEmpty())
            )
            // Singletons may be empty after process death, so they are refilled from the
            // persistent caches before the serialized instances are read.
            FormsSingleton.hydrateFormsFromCacheDataList(FormCache.getForms(this))
            CitiesSingleton.hydrateCities(CityCache.getCities(this))

            // Restaurar instancia de usuario / insignias / logs de embudo / base model
            getSerializableSafe(it, "userInstance", User::class.java)?.let { user ->
                UserSingleton.user.hydrateUserFromUser(user)
            }
            // A copy of the current badges is taken before overwriting so the logger can compare
            // old and new values.
            getSerializableSafe(it, "badgesInstance", Badges::class.java)?.let { badgesInstance ->
                val prevBadges = Badges()
                prevBadges.hydrateFromBadges(BadgesSingleton.badges)
                BadgesSingleton.badges.hydrateFromBadges(badgesInstance)
                BadgesLogger.instance.syncBadges(prevBadges)
            }
            getSerializableSafe(it, "hiringDataLoggerFunnelIdInstance", String::class.java)?.let { funnelId ->
                HiringDataLogger.instance.setFunnelIdLoggerInstance(applicationContext, funnelId)
            }
            // Unchecked cast: a saved model of another subclass would fail only when
            // restoreBaseModel uses it.
            getSerializableSafe(it, "baseModel", BaseDataModel::class.java)?.let { baseModel ->
                restoreBaseModel(baseModel)
            }
        }

        // 2. Manejo de cambio de modo (cliente/profesional) si viene en Intent
        if (intent.hasExtra("appMode")) {
            // appMode may arrive as a RegisterSource enum or as its numeric value in a String such
            // as "1"; each form is tried in turn and a failure of both only logs and yields null.
            val mode = try {
                getSerializableExtraSafe(intent,"appMode", User.RegisterSource::class.java)
            } catch (e: Exception) {
                try {
                    (getSerializableExtraSafe(intent, "appMode", String::class.java) as String?)?.toInt()
                        ?.let { User.getRegisterSource(it) }
                } catch (e: Exception) {
                    getSerializableExtraSafe(intent, "appMode", String::class.java)
                    AppLogger.logClassCastException(
                        getSerializableExtraSafe(intent, "appMode", String::class.java) ?: "", e
                    )
                    null
                }
            }

            mode?.let {
                // Guardamos el modo de usuario en SharedPreferences
                getSharedPreferences("userPreferences", Context.MODE_PRIVATE)
                    .edit().putInt("userRegisterSource", it.value).apply()
            }
        }

        // 3. Aplicar tema según tipo de usuario
        if (applyTheme) {
            // A blank user id is treated like a client and gets the client theme.
            if (AppPreferences.isClientUser(this) || StringUtils.isBlank(UserSingleton.user.id))
                setTheme(R.style.ThemeClient)
            else
                setTheme(R.style.ThemeProfessional)
        }

        // 4. Transición inicial de entrada
        applyTransition(true)

        // Called after setTheme and the transition, as setTheme must precede super.onCreate.
        super.onCreate(savedInstanceState)

        // 5. Configuración de ventana y color de status bar
        applyTransparentStatusBar(this, window, R.color.white)

        // 6. Registro de actividad en logger
        AppLogger.getInstance().logWarning("Activity: $localClassName - ${hashCode()}") // Nombre y hash para debug

        // 7. Configurar comportamiento del botón "atrás"
        onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                // Every back press goes through exitActivity, so subclasses change back behaviour
                // by overriding it.
                override fun handleOnBackPressed() {
                    exitActivity()
                }
            }
        )

        // 8. Actualizar el modelo con información de usuario
        updateLoggerUserInfo()
    }

    /** Applies entry or exit transition based on the intent transition type */
    private fun applyTransition(
        enter: Boolean
    ) {
        // With no transitionType extra DEFAULT applies and the method returns without overriding
        // the system animation.
        val (resEnter, resExit) = when (
            getSerializableExtraSafe(intent, "transitionType", ScrollDirection::class.java)
                ?: ScrollDirection.DEFAULT
        ) {
            ScrollDirection.VERTICAL ->
                // Animación vertical (BottomToTop / TopToBottom)
                if (enter) R.anim.enter_bottom_to_top to R.anim.exit_bottom_to_top else R.anim.enter_top_to_bottom to R.anim.exit_top_to_bottom
            ScrollDirection.HORIZONTAL ->
                // Animación horizontal (RightToLeft / LeftToRight)
                if (enter) R.anim.enter_right_to_left to R.anim.exit_right_to_left else R.anim.enter_left_to_right to R.anim.exit_left_to_right
            ScrollDirection.DEFAULT ->
                // Sin animación personalizada
                return
            else -> 0 to 0
        }
        // From API 34 overrideActivityTransition is used and the open/close type follows enter;
        // older versions use the deprecated overridePendingTransition.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            overrideActivityTransition(if (enter) OVERRIDE_TRANSITION_OPEN else OVERRIDE_TRANSITION_CLOSE, resEnter, resExit)
        } else {
            @Suppress("DEPRECATION")
            overridePendingTransition(resEnter, resExit)
        }
    }
}
