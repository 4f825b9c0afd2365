/*
 * Maps caseValue to a single call on BookingPaymentPresenter, so one class can serve as many
 * no-argument actions. Several codes share a target: 5 and 14 add a payment method, 6 to 8
 * register, and 9 and 10 check the address and pay. Codes 2, 15 and 16 reload the payment step,
 * while 12 and any unlisted value refresh addresses in the area with true.
 */
package app.booking3

import android.content.Intent
import app.ui.helpers.BaseListActivity as HostActivity
import app.util.AppUtils
import app.webel.util.ProfileRepository
import java.util.Calendar
import java.util.Locale

class CalendarDialogAction(
    private val param: BookingPaymentPresenter, private val caseValue: Int
) : () ->
Unit {
    override fun invoke() {
        when (caseValue) {
            0 -> {
                param.openAddressEditor(null)
            }
            1 -> {
                param.onEditClicked()
            }
            2 -> {
                param.reloadPaymentStep()
            }
            3 -> {
                // The result intent carries directRefresh=true, which tells the caller this exit
                // apart from the empty result that case 4 sends.
                param.finishWithResult(Intent().apply { putExtra("directRefresh", true) })
            }
            4 -> {
                AppUtils.finishWithEmptyResult(param)
            }
            5 -> {
                param.onAddPaymentMethod()
            }
            6 -> {
                param.register()
            }
            7 -> {
                param.register()
            }
            8 -> {
                param.register()
            }
            9 -> {
                param.checkAddressAndPay()
            }
            10 -> {
                param.checkAddressAndPay()
            }
            11 -> {
                // The dialog opens only when the presenter has a context. That context is cast to
                // BaseListActivity, and any other context type throws ClassCastException.
                param.getContext()?.let {
                    ProfileRepository.showStartDateCalendarDialog(
                        it as HostActivity,
                        param.stateData.earliestStartDate,
                        Calendar.getInstance(Locale.ENGLISH).apply {
                            firstDayOfWeek = Calendar.MONDAY
                            time = param.stateData.earliestStartDate.time
                            set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY)
                            add(Calendar.WEEK_OF_YEAR, 2)
                        },
                        param.stateData.bookingData.serviceData.getArrayDaysFromSchedule(),
                        false,
                        ServiceUpdateHandler(param, 0)
                    )
                }
            }
            12 -> {
                param.updateAddressesInArea(true)
            }
            13 -> {
                param.updateAddressesInArea(false)
            }
            14 -> {
                param.onAddPaymentMethod()
            }
            15 -> {
                param.reloadPaymentStep()
            }
            16 -> {
                param.reloadPaymentStep()
            }
            else -> {
                param.updateAddressesInArea(true)
            }
        }
    }

}
