// Stand-in for the Cloudinary upload API (a remote server that cannot be had here): a small HTTP
// server on 127.0.0.1 that takes the multipart upload the Cloudinary SDK posts, keeps the file in
// a temporary folder and answers with its public id and a local secure_url that serves it back.
// Point the SDK at it with the upload prefix that start() returns (Cloudinary's "upload_prefix").
package com.example.stubs

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.nio.file.Files
import java.nio.file.Path
import java.security.SecureRandom
import java.time.Instant
import java.time.temporal.ChronoUnit
import java.util.Base64
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class CloudinaryUploadStandIn {

    private class StoredFile(val path: Path, val format: String)

    private class Part(val name: String, val fileName: String?, val content: ByteArray)

    private var server: HttpServer? = null
    private var executor: ExecutorService? = null
    @Volatile
    private var folder: Path? = null
    @Volatile
    private var prefix: String? = null
    private val files = ConcurrentHashMap<String, StoredFile>()
    private val random = SecureRandom()

    /**
     * Starts listening on a free loopback port and returns the upload prefix,
     * e.g. "http://127.0.0.1:41234"; a second call returns the running server's prefix.
     */
    @Synchronized
    fun start(): String {
        prefix?.let { return it }
        val dir = Files.createTempDirectory("cloudinary-stand-in")
        val http = HttpServer.create(InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0)
        val pool = Executors.newCachedThreadPool { task -> Thread(task, "cloudinary-stand-in").apply { isDaemon = true } }
        http.executor = pool
        http.createContext("/v1_1/") { exchange -> respondSafely(exchange) { handleUpload(it) } }
        http.createContext("/files/") { exchange -> respondSafely(exchange) { handleDownload(it) } }
        server = http
        executor = pool
        folder = dir
        prefix = "http://127.0.0.1:${http.address.port}"
        http.start()
        return prefix!!
    }

    /** The prefix start() returned, or null while stopped. */
    val uploadPrefix: String? @Synchronized get() = prefix

    /** Stops the server and deletes the stored files. */
    @Synchronized
    fun stop() {
        server?.stop(0)
        executor?.shutdownNow()
        folder?.let { dir -> Files.walk(dir).use { paths -> paths.sorted(Comparator.reverseOrder()).forEach(Files::deleteIfExists) } }
        server = null
        executor = null
        folder = null
        prefix = null
        files.clear()
    }

    /** Every file uploaded since start(), by public id. */
    fun storedFiles(): Map<String, ByteArray> = files.mapValues { Files.readAllBytes(it.value.path) }

    // POST /v1_1/{cloud_name}/{resource_type}/upload or /v1_1/{cloud_name}/upload
    private fun handleUpload(exchange: HttpExchange) {
        val segments = exchange.requestURI.path.trim('/').split('/')
        if (segments.size !in 3..4 || segments.last() != "upload") {
            return sendError(exchange, 404, "Unknown API path ${exchange.requestURI.path}")
        }
        if (exchange.requestMethod != "POST") return sendError(exchange, 405, "Use POST to upload")
        val contentType = exchange.requestHeaders.getFirst("Content-Type").orEmpty()
        val boundary = contentType.split(';').map { it.trim() }
            .firstOrNull { it.startsWith("boundary=", ignoreCase = true) }
            ?.substringAfter('=')?.trim('"')
        if (!contentType.startsWith("multipart/form-data", ignoreCase = true) || boundary.isNullOrEmpty()) {
            return sendError(exchange, 400, "Expected a multipart/form-data body with a boundary")
        }
        val parts = parseMultipart(exchange.requestBody.readBytes(), boundary)
            ?: return sendError(exchange, 400, "Malformed multipart body")
        // Only public_id and folder are read from the fields, and no api_key, signature or upload
        // preset is checked. The Cloudinary upload API refuses an upload that is neither signed
        // nor made with an unsigned upload preset.
        val fields = parts.filter { it.fileName == null }.associate { it.name to String(it.content, Charsets.UTF_8) }
        val filePart = parts.firstOrNull { it.name == "file" } ?: return sendError(exchange, 400, "Missing required parameter - file")
        val bytes = if (filePart.fileName != null) filePart.content else {
            val text = String(filePart.content, Charsets.UTF_8).trim()
            // A remote http or https URL given as the file is refused here, while Cloudinary
            // fetches and stores it.
            if (!text.startsWith("data:") || !text.contains(";base64,")) {
                return sendError(exchange, 400, "The local stand-in takes uploaded files and data URIs, not remote URLs")
            }
            try {
                Base64.getDecoder().decode(text.substringAfter(";base64,"))
            } catch (e: IllegalArgumentException) {
                return sendError(exchange, 400, "Invalid base64 data URI")
            }
        }

        val publicId = publicIdFor(fields)
        val format = formatOf(bytes, filePart.fileName)
        // segments: v1_1, cloud name, [resource type,] upload
        val resourceType = segments[2].takeIf { segments.size == 4 && it != "auto" }
            ?: if (format in IMAGE_TYPES) "image" else "raw"
        val dir = folder ?: return sendError(exchange, 503, "The stand-in is stopped")
        val path = Files.write(dir.resolve("${files.size}-${randomId(8)}.$format"), bytes)
        files[publicId] = StoredFile(path, format)

        val url = "$prefix/files/$publicId"
        val json = buildString {
            append('{')
            append("\"asset_id\":").append(quote(randomId(32))).append(',')
            append("\"public_id\":").append(quote(publicId)).append(',')
            append("\"version\":").append(System.currentTimeMillis() / 1000).append(',')
            append("\"format\":").append(quote(format)).append(',')
            append("\"resource_type\":").append(quote(resourceType)).append(',')
            append("\"type\":\"upload\",")
            append("\"created_at\":").append(quote(Instant.now().truncatedTo(ChronoUnit.SECONDS).toString())).append(',')
            append("\"bytes\":").append(bytes.size).append(',')
            append("\"original_filename\":").append(quote(filePart.fileName?.substringBeforeLast('.') ?: "file")).append(',')
            append("\"url\":").append(quote(url)).append(',')
            // secure_url repeats the plain-http loopback url, whereas Cloudinary's secure_url is
            // an https address.
            append("\"secure_url\":").append(quote(url))
            append('}')
        }
        send(exchange, 200, "application/json; charset=utf-8", json.toByteArray(Charsets.UTF_8))
    }

    // GET /files/{public_id}
    private fun handleDownload(exchange: HttpExchange) {
        if (exchange.requestMethod != "GET" && exchange.requestMethod != "HEAD") {
            return sendError(exchange, 405, "Use GET")
        }
        val id = URLDecoder.decode(exchange.requestURI.rawPath.removePrefix("/files/"), "UTF-8")
        val file = files[id] ?: return sendError(exchange, 404, "Resource not found - $id")
        val type = IMAGE_TYPES[file.format] ?: "application/octet-stream"
        send(exchange, 200, type, if (exchange.requestMethod == "HEAD") ByteArray(0) else Files.readAllBytes(file.path))
    }

    private fun publicIdFor(fields: Map<String, String>): String {
        val valid = Regex("[A-Za-z0-9_\\-]+(/[A-Za-z0-9_\\-]+)*")
        val given = fields["public_id"]?.takeIf { valid.matches(it) } ?: randomId(20)
        val folderName = fields["folder"]?.trim('/')?.takeIf { valid.matches(it) }
        return if (folderName != null) "$folderName/$given" else given
    }

    private fun randomId(length: Int): String {
        val chars = "abcdefghijklmnopqrstuvwxyz0123456789"
        return buildString { repeat(length) { append(chars[random.nextInt(chars.length)]) } }
    }

    /** The parts between "--boundary" lines, each with its headers' name and filename. */
    private fun parseMultipart(body: ByteArray, boundary: String): List<Part>? {
        val delimiter = "--$boundary".toByteArray(Charsets.ISO_8859_1)
        val parts = ArrayList<Part>()
        var pos = indexOf(body, delimiter, 0).takeIf { it >= 0 } ?: return null
        while (true) {
            pos += delimiter.size
            if (startsWith(body, pos, "--")) return parts // closing delimiter
            if (!startsWith(body, pos, "\r\n")) return null
            pos += 2
            val headersEnd = indexOf(body, "\r\n\r\n".toByteArray(Charsets.ISO_8859_1), pos).takeIf { it >= 0 } ?: return null
            val headers = String(body, pos, headersEnd - pos, Charsets.UTF_8).split("\r\n")
            val contentStart = headersEnd + 4
            val next = indexOf(body, "\r\n".toByteArray(Charsets.ISO_8859_1) + delimiter, contentStart - 2)
                .takeIf { it >= 0 } ?: return null
            val contentEnd = maxOf(next, contentStart)
            val disposition = headers.firstOrNull { it.startsWith("Content-Disposition:", ignoreCase = true) } ?: return null
            val name = dispositionParam(disposition, "name") ?: return null
            parts.add(Part(name, dispositionParam(disposition, "filename"), body.copyOfRange(contentStart, contentEnd)))
            pos = next + 2
        }
    }

    private fun dispositionParam(header: String, key: String): String? =
        Regex(";\\s*$key=(\"([^\"]*)\"|[^;\\s]+)", RegexOption.IGNORE_CASE).find(header)
            ?.let { it.groups[2]?.value ?: it.groups[1]?.value }

    private fun indexOf(data: ByteArray, pattern: ByteArray, from: Int): Int {
        outer@ for (i in maxOf(from, 0)..data.size - pattern.size) {
            for (j in pattern.indices) if (data[i + j] != pattern[j]) continue@outer
            return i
        }
        return -1
    }

    private fun startsWith(data: ByteArray, at: Int, text: String): Boolean =
        at + text.length <= data.size && text.indices.all { data[at + it] == text[it].code.toByte() }

    private fun formatOf(bytes: ByteArray, fileName: String?): String {
        fun at(i: Int) = bytes.getOrNull(i)?.toInt()?.and(0xFF) ?: -1
        return when {
            at(0) == 0x89 && at(1) == 'P'.code && at(2) == 'N'.code && at(3) == 'G'.code -> "png"
            at(0) == 0xFF && at(1) == 0xD8 && at(2) == 0xFF -> "jpg"
            startsWith(bytes, 0, "GIF8") -> "gif"
            startsWith(bytes, 0, "RIFF") && startsWith(bytes, 8, "WEBP") -> "webp"
            else -> fileName?.substringAfterLast('.', "")?.lowercase()?.takeIf { it.matches(Regex("[a-z0-9]{1,5}")) } ?: "bin"
        }
    }

    private fun respondSafely(exchange: HttpExchange, handle: (HttpExchange) -> Unit) {
        try {
            handle(exchange)
        } catch (e: Exception) {
            runCatching { sendError(exchange, 500, e.toString()) }
        } finally {
            exchange.close()
        }
    }

    private fun sendError(exchange: HttpExchange, status: Int, message: String) {
        val json = "{\"error\":{\"message\":${quote(message)}}}"
        send(exchange, status, "application/json; charset=utf-8", json.toByteArray(Charsets.UTF_8))
    }

    private fun send(exchange: HttpExchange, status: Int, contentType: String, body: ByteArray) {
        exchange.responseHeaders.set("Content-Type", contentType)
        exchange.sendResponseHeaders(status, if (body.isEmpty()) -1 else body.size.toLong())
        if (body.isNotEmpty()) exchange.responseBody.use { it.write(body) }
    }

    private fun quote(text: String): String = buildString {
        append('"')
        for (c in text) {
            when {
                c == '"' -> append("\\\"")
                c == '\\' -> append("\\\\")
                c < ' ' -> append(String.format("\\u%04x", c.code))
                else -> append(c)
            }
        }
        append('"')
    }

    private companion object {
        val IMAGE_TYPES = mapOf("png" to "image/png", "jpg" to "image/jpeg", "gif" to "image/gif", "webp" to "image/webp")
    }
}
