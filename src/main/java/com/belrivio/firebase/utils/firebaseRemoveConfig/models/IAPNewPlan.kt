package com.belrivio.firebase.utils.firebaseRemoveConfig.models

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

// Premium plan configuration for each screen that can show the paywall
@Keep
data class IAPNewPlan(
    @SerializedName("fo_splash") val foSplash: PremiumPlan = PremiumPlan(1, show = false),

    @SerializedName("splash") val splash: PremiumPlan = PremiumPlan(1),

    @SerializedName("onboarding") val onboarding: PremiumPlan = PremiumPlan(3),

    @SerializedName("lock") val lock: PremiumPlan = PremiumPlan(2),

    @SerializedName("reader") val reader: PremiumPlan = PremiumPlan(2, timer = 6),

    @SerializedName("convert_pdf") val convertPdf: PremiumPlan = PremiumPlan(2, timer = 6),

    @SerializedName("choose_file") val chooseFile: PremiumPlan = PremiumPlan(2),

    @SerializedName("pdf_selection") val pdfSelection: PremiumPlan = PremiumPlan(2, timer = 6),

    @SerializedName("chat_ai") val chatAi: PremiumPlan = PremiumPlan(2),

    @SerializedName("home") val home: PremiumPlan = PremiumPlan(2)
)
