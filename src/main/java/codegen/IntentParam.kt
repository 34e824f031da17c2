/*
 * Value holder for one parameter: name, KotlinPoet type, nullability, default text.
 */
package codegen

import com.squareup.kotlinpoet.TypeName

data class IntentParam (
    val name: String,
    val type: TypeName,
    val isNullable: Boolean,
    val defaultValue: String
)
