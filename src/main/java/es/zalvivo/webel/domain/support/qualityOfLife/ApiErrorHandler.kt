package es.zalvivo.webel.domain.support.qualityOfLife

/** The text of an error shown at the bottom of the screen, and the colour resource it is shown in. */
class ApiErrorHandler {
    var text: String = ""
    var textColor: Int = 0
}
