/*
 * Recorder that ignores every record call and says it needs no source positions.
 */
package app.source

object NoOpRecorder : SourceRecorder {

    override val requiresPosition: Boolean
        get() = false

    override fun record(
        filePath: String,
        position: Position,
        scopeFqName: String,
        scopeKind: ScopeKind,
        name: String
    ) {
        // Do nothing
    }
}
