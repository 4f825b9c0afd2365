// Stand-in for the Places SDK's autocomplete response, which can't be had here (the stand-in
// client never answers with one).
package com.google.android.libraries.places.api.net

import com.google.android.libraries.places.api.model.AutocompletePrediction

class FindAutocompletePredictionsResponse private constructor(val autocompletePredictions: List<AutocompletePrediction>)
