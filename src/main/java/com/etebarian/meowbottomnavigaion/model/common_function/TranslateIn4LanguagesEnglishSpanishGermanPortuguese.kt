package com.etebarian.meowbottomnavigaion.model.common_function

/**
 * Credit counts are Strings here; parse them before doing any arithmetic.
 */
data class TranslateIn4LanguagesEnglishSpanishGermanPortuguese(
    val FeatureId: String,
    val FeatureName: String,
    val ID: String,
    val MembershipId: String,
    val RemainingCredits: String,
    val ToUse: String,
    val TotalFeatureCredits: String
)
