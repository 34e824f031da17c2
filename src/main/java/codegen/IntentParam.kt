package codegen

import com.squareup.kotlinpoet.U_2

/**
 * defaultValue is a String, not a typed value, and stays a String even when isNullable is true.
 */
data class IntentParam (
    val name: String,
    val type: U_2,
    val isNullable: Boolean,
    val defaultValue: String
)
