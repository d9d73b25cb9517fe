/*
 * Downloads the body of an OkHttp response for a suspended caller and resumes its coroutine
 * exactly once, either with a RequestComplete or with an exception. A successful response with a
 * Cache-Control header lacking "no-cache" is appended to the given file, with percentage progress
 * logged on the client's IO dispatcher. Any other successful response is read into an in-memory
 * buffer. Failed calls, non-success status codes and read errors resume the continuation with an
 * IOException.
 */
package com.unity3d.services.core.network.core

import com.safedk.android.internal.partials.UnityCoreNetworkBridge
import com.unity3d.services.core.log.DeviceLog
import com.unity3d.services.core.network.model.HttpRequest
import java.io.File
import java.io.IOException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import okio.Buffer
import okio.appendingSink
import okio.buffer

internal class RequestCallback(
    private val continuation: CancellableContinuation<OkHttp3Client.RequestComplete>,
    private val client: OkHttp3Client,
    private val file: File,
    private val request: HttpRequest,
) : Callback {

    /**
     * Connection errors, timeouts and cancellations reach the suspended caller as this exception.
     */
    override fun onFailure(call: Call, e: IOException) {
        continuation.resumeWithException(e)
    }

    override fun onResponse(call: Call, response: Response) {
        // Closing the response releases its connection before failing; a 404, for example, becomes
        // "Network request failed with code 404".
        if (!response.isSuccessful) {
            response.close()
            continuation.resumeWithException(IOException("Network request failed with code ${response.code}"))
            return
        }

        try {
            val body = UnityCoreNetworkBridge.okhttp3Response_body(response)
            // With no body there is nothing to read, so the result carries only the response.
            if (body == null) {
                continuation.resume(OkHttp3Client.RequestComplete(response))
                return
            }

            val contentLength = body.contentLength()

            val buffer = Buffer()
            val cacheControl = response.header("Cache-Control")

            // Cacheable responses are streamed into the file, others are kept in memory
            val sink = if (cacheControl != null && !cacheControl.contains("no-cache")) {
                // The sink appends, so any bytes already in the file stay ahead of the new ones.
                if (!file.exists()) {
                    file.createNewFile()
                }
                file.appendingSink().buffer()
            } else {
                null
            }

            // Progress is tracked only when streaming to the file.
            val progressFlow = sink?.run { MutableStateFlow(0L) }
            // Zero is skipped; with contentLength 2000 and 500 bytes read, the log shows 25%.
            val progressLog = progressFlow?.run {
                this.asStateFlow()
                    .filter { it > 0 }
                    .map { (it.toDouble() / contentLength * 100).toInt() }
                    .onEach { progress ->
                        DeviceLog.debug("Downloaded $progress% of ${request.baseURL}")
                    }.launchIn(
                        CoroutineScope(client.dispatchers.io)
                    )
            }

            val stream = UnityCoreNetworkBridge.retrofitExceptionCatchingRequestBody_source(body)
            val sinkBuffer = sink?.buffer() ?: buffer.buffer()

            var totalBytes = 0L

            try {
                // Reads up to 8192 bytes per pass until read returns -1 at end of stream.
                generateSequence { stream.read(sinkBuffer, 8192L) }
                    .takeWhile { it != -1L }
                    .forEach { chunkTotal ->
                        totalBytes += chunkTotal

                        sink?.emitCompleteSegments()
                        progressFlow?.value = totalBytes
                    }
            } catch (e: IOException) {
                // Stops progress logging, closes the file sink while ignoring close errors, then
                // rethrows to the outer catch.
                progressLog?.cancel()
                runCatching { sink?.close() }
                body.close()
                throw e
            }

            buffer.close()
            sink?.close()
            progressLog?.cancel()

            stream.close()
            body.close()
            sinkBuffer.close()

            // For cached downloads the result is the File itself; otherwise it is the buffered
            // bytes.
            val responseBodyBytes = if (sink != null) file else buffer.readByteArray()
            continuation.resume(OkHttp3Client.RequestComplete(response, responseBodyBytes))
        } catch (e: IOException) {
            // Also catches the rethrown read error, so the caller is resumed on every IOException
            // path.
            continuation.resumeWithException(e)
        }
    }
}
