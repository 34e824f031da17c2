/*
 * Builds this module's SymbolProcessor from the KSP environment, handing it the environment's code
 * generator and logger.
 */
package codegen

import com.google.devtools.ksp.processing.SymbolProcessor as Processor
import com.google.devtools.ksp.processing.SymbolProcessorEnvironment as ProcessorEnvironment
import com.google.devtools.ksp.processing.SymbolProcessorProvider as ProcessorProvider

class SymbolProcessorProvider() : ProcessorProvider {
    override fun create(
        environment: ProcessorEnvironment): Processor {

        // Logged as a warning each time KSP creates a processor.
        environment.logger.warn("✅ ProcessorProvider invoked")

        return SymbolProcessor(
            environment.codeGenerator,
            environment.logger
        )
    }
}
