package es.zalvivo.webel.domain.platform.address.zoneNotAvailableInfo

import android.os.Bundle
import es.zalvivo.webel.components.WebelExpandableText
import es.zalvivo.webel.core.bases.activities.BaseActivity
import es.zalvivo.webel.core.singletons.CitiesSingleton
import es.zalvivo.webel.databinding.ActivityZoneNotAvailableInfoBinding
import es.zalvivo.webel.models.internal.bases.BaseDataModel
import es.zalvivo.webel.models.internal.city.City
import app.model2.EmptyDataModel
import app.model.ActivityNavigator
import app.model.IntentHelper

@Suppress("NAME_SHADOWING")
/**
 * Activity que informa de que la zona no está disponible y muestra las ciudades visibles.
 */
class ZoneNotAvailableInfoActivity: BaseActivity<EmptyDataModel>() {

    // Encapsulamos los objetos visuales.
    private lateinit var binding: ActivityZoneNotAvailableInfoBinding

    // Modelo de datos de la activity.
    private var model = EmptyDataModel()

    // SERVER CONNECTION METHODS
    override fun getBaseModel(): BaseDataModel {
        return model
    }

    // ACTIVITY CYCLE
    override fun onCreate(savedInstanceState: Bundle?) {
        // initActivity runs with the saved state before the layout is inflated and set as the
        // content view.
        super.initActivity(savedInstanceState = savedInstanceState, true)
        binding = ActivityZoneNotAvailableInfoBinding.inflate(this.layoutInflater)
        setContentView(binding.root)

        with(binding) {
            // Al pulsar el botón de solicitar apertura.
            wbtnRequestOpening.setSafeOnClickListener ({
                // Elegir otra dirección.
                ActivityNavigator(this@ZoneNotAvailableInfoActivity).searchAddressIntent(isEditable = true)
            })

            // Borramos todo el layaout y lo añadimos posteriormente.
            llExpandables.removeAllViews()

            // Recorremos las ciudades visibles y añadimos una vista por cada una.
            CitiesSingleton.getVisibleCities()?.forEachIndexed { _: Int, city: City ->
                // Generamos el componente y lo añadimos al layout.
                val exText = WebelExpandableText(this@ZoneNotAvailableInfoActivity)
                exText.setText(city.name)
                // The bottom separator is hidden on every city row.
                exText.setBotSeparatorVisibility(false)
                exText.setOnExpandListener {
                    // Expanding a city row opens the map at that city's coordinates, labelled with
                    // its name.
                    IntentHelper.openMap(
                        city.latitude,
                        city.longitude,
                        city.name,
                        null,
                        this@ZoneNotAvailableInfoActivity
                    )

                }
                // Rows are added in the order getVisibleCities returns them. If it returns null,
                // the container is left empty, since all views were removed above.
                llExpandables.addView(exText)
            }

            // Al pulsar el botón hacia atrás.
            upperBar.setOnSafeBackClickListener {
                finish()
            }

        } // with del binding.

    } // onCreate.

    override fun restoreBaseModel(baseModel: BaseDataModel) {
        // The restored model must be an EmptyDataModel, or this cast throws ClassCastException.
        model = baseModel as EmptyDataModel
    }

    companion object {

        const val INITIAL_INDEX = 0

    } // Companion.

} // Class.
