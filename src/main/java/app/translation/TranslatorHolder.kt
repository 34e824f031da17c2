/*
 * Wraps a read-only list of f0_2 objects in the public translators property.
 */
package app.translation

import kotlin.reflect.jvm.internal.impl.types.f0_2

class TranslatorHolder(val translators: List<f0_2>)
