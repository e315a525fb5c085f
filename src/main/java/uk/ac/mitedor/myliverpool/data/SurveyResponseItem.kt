/*
 * Gson model pairing a survey's name with its link, using lowercase JSON keys.
 */
package uk.ac.mitedor.myliverpool.data

import com.google.gson.annotations.SerializedName

data class SurveyResponseItem(
    @SerializedName("surveyLink") val surveyLink: String,
    @SerializedName("surveyName") val surveyName: String
)
