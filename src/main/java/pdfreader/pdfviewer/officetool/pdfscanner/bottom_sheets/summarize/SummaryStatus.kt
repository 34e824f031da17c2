/*
 * Turns network responses for a summary request into the states the summarizing sheet renders. The
 * mapper below never produces SignIn or ErrorResponse.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.bottom_sheets.summarize

import com.network.NetworkResponse
import com.network.ResponseStatus
import com.network.SummaryResponse

/**
 * One step of a summary request as the summarizing sheet shows it.
 */
sealed class SummaryStatus {
    data object Loading : SummaryStatus()
    data class Success(val summary: SummaryResponse) : SummaryStatus()
    data class Error(val message: String?) : SummaryStatus()
    data class ErrorResponse(val error: ErrorDetail) : SummaryStatus()
    data class Progress(val progress: String) : SummaryStatus()
    data object SignIn : SummaryStatus()

    /** The server's reason for refusing a request. */
    data class ErrorDetail(val detail: String)
}

/**
 * The repository's response as a sheet status; an upload carries its percentage as the message.
 */
fun NetworkResponse<SummaryResponse>.toSummaryStatus(): SummaryStatus = when (status) {
    // The when has no else branch, so every ResponseStatus constant must be listed; adding a new
    // constant stops the build.
    ResponseStatus.LOADING -> SummaryStatus.Loading
    ResponseStatus.UPLOADING -> SummaryStatus.Progress(message ?: "0")
    // A success without data is reported as an Error carrying the response message.
    ResponseStatus.SUCCESS -> data?.let { SummaryStatus.Success(it) } ?: SummaryStatus.Error(message)
    ResponseStatus.ERROR -> SummaryStatus.Error(message)
}
