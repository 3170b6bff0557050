/*
 * Implements API over HttpURLConnection, building each URL from the base URL given to init plus
 * workspace and path. JSON calls go through sendRequest and inputAsString, and files go through
 * getFile and postFile. A non-200 status is turned into an APIException, and a 401 also posts
 * Logic.onUnauthorizedReceived to the main thread. HTTPS connections share one SSLContext, which
 * initSSL can re-initialise to trust a single CA, and the token travels as a session cookie.
 */
package com.belnovo.org.storage

import android.os.Handler
import android.os.Looper
import android.util.Log

import com.belnovo.org.data.Auth
import com.belnovo.org.data.BackendMessage
import com.belnovo.org.data.LoginData
import com.belnovo.org.data.LoginToWorkspaceData
import com.belnovo.org.data.LoginToken
import com.belnovo.org.data.Workspace
import com.belnovo.org.logic.Logic

import java.io.ByteArrayInputStream
import java.io.File
import java.io.InputStream
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.net.HttpURLConnection
import java.net.URL
import java.security.KeyStore
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate

import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManagerFactory

import org.json.JSONObject

class APINative : API {
    val COOKIE_NAME = "session"

    /**
     * Null until init runs; a string template renders null as "null", so a URL built before init
     * has no protocol and the URL constructor throws.
     */
    var baseUrl: String? = null
    private val TAG = "myapp.APINative"
    /**
     * Starts with the platform's default trust managers; initSSL re-initialises this same
     * instance, and openConnection takes its socket factory for every HTTPS connection.
     */
    val sslContext: SSLContext = SSLContext.getInstance("TLS").apply { init(null, null, null) }

    /**
     * Only https URLs get the shared SSL factory. Timeouts are 15 s to connect and 60 s per read.
     */
    internal fun openConnection(method: String, url: URL): HttpURLConnection {
        val conn: HttpURLConnection = if (url.protocol == "https") {
            val connection = url.openConnection() as HttpsURLConnection
            connection.sslSocketFactory = sslContext.socketFactory
            connection
        } else {
            url.openConnection() as HttpURLConnection
        }
        conn.requestMethod = method
        // 1 minute
        conn.readTimeout = 60000
        conn.connectTimeout = 15000
        return conn
    }

    private fun inputAsString(conn: HttpURLConnection): String {
        // A 200 reply is read from inputStream and anything else from errorStream; errorStream can
        // be null when there is no body, and that case reads as an empty string.
        val stream = if (conn.responseCode == 200) conn.inputStream else conn.errorStream
        val reader = InputStreamReader(stream ?: ByteArrayInputStream(ByteArray(0)), "UTF-8")
        var read = 0
        val buffer = CharArray(1000)

        val builder: StringBuilder = StringBuilder()
        do {
            read = reader.read(buffer)
            if (read > 0) {
                builder.append(buffer, 0, read)
            }
        } while (read > 0)

        val output = builder.toString()
        stream?.close()
        conn.disconnect()
        // A non-200 reply always ends in an exception. An empty body gives APIException with an
        // empty message; otherwise the body is parsed as JSON and BackendMessage supplies the
        // message, e.g. 403 with a JSON body gives APIException(403, message). A non-JSON body
        // makes JSONObject throw its own exception instead.
        if (conn.responseCode!=200) {
            if (output.isEmpty()) throwAPIException(conn.responseCode, "")
            val json = JSONObject(output)
            val errorMessage = BackendMessage(json)
            throwAPIException(conn.responseCode,errorMessage.message ?: "")
        }
        return output
    }
    /**
     * Always throws. For a 401 it first posts Logic.onUnauthorizedReceived to the main looper, so
     * that call runs later on the UI thread while the exception unwinds on the calling thread.
     */
    private fun throwAPIException(responseCode:Int,message:String){
        if (responseCode==401) {
            Handler(Looper.getMainLooper()).post {
                Logic.onUnauthorizedReceived()
            }
        }
           throw(APIException(responseCode,message))
    }

    /**
     * Request properties must be set before connect, because HttpURLConnection rejects them once
     * connected. The body is written only when data is non-null, which also sets doOutput.
     * inputAsString reads the reply, checks the status and disconnects.
     */
    private fun sendRequest(method: String, url: URL, token: String?, data: String?): String {
        val conn: HttpURLConnection = openConnection(method, url)
        conn.doOutput = data != null
        conn.doInput = true


        if (token != null)
            conn.setRequestProperty("cookie", COOKIE_NAME + "=" + token)

        conn.connect()

        if (data != null) {
            val writer = OutputStreamWriter(conn.outputStream)
            writer.write(data)
            writer.flush()
        }
        return inputAsString(conn)
    }

    /**
     * The target file is opened, and so created or truncated, before the request. On failure,
     * finally still closes the file, input and connection, and a partial or empty file is left
     * behind.
     */
    private fun getFile(url: URL, token: String?, file: File) {
        val outputStream = file.outputStream()
        var input: InputStream? = null
        var conn:HttpURLConnection? = null
        try {
            conn = openConnection("GET", url)
            conn.doOutput = false
            conn.doInput = true

            if (token != null)
                conn.setRequestProperty("cookie", COOKIE_NAME + "=" + token)

            conn.connect()
            // Checked before reading, so an error reply is never written into the file.
            if (conn.responseCode!=200) {
                Log.e(TAG, "getFile: Error getting file "+conn.responseCode +" aa "+conn.errorStream )
                throwAPIException(conn.responseCode,"receiving file "+file.name)
            }
            input = conn.inputStream
            val buffer = ByteArray(10000)

            do {
                val len = input.read(buffer)
                if (len > 0) {
                    outputStream.write(buffer, 0, len)
                }
            } while (len > 0)

        } finally {
            input?.close()
            outputStream.close()
            conn?.disconnect()
        }
    }

    /**
     * Sends the raw file bytes as application/octet-stream in 10000-byte chunks. inputAsString
     * then checks the status and disconnects, while finally closes only the file stream.
     */
    private fun postFile(url: URL, token: String?, file: File): String {
        val inputStream = file.inputStream()
        try {
            val conn = openConnection("POST", url)
            conn.setRequestProperty("Content-Type", "application/octet-stream")
            conn.doOutput = true
            conn.doInput = true

            if (token != null)
                conn.setRequestProperty("cookie", COOKIE_NAME + "=" + token)

            conn.connect()
            val outputStream = conn.outputStream

            val buffer = ByteArray(10000)
            var len: Int = 0
            Log.d(TAG, "start loop")
            do {
                len = inputStream.read(buffer)
                Log.d(TAG, "len=" + len)
                if (len > 0) {
                    outputStream.write(buffer, 0, len)
                }
            } while (len > 0)

            Log.d(TAG, "out loop")

            outputStream.flush()
            Log.d(TAG, "outputStream flushed")

            return inputAsString(conn)
        } finally {
            inputStream.close()
        }

    }

    override fun init(baseUrl: String) {
        this.baseUrl = baseUrl
    }

    override fun requestWorkspaceInfo(workspace: String): Workspace {
        // For baseUrl B and workspace w this is GET B/w with no token.
        val result = sendRequest("GET", URL("$baseUrl/$workspace"), null, null)
        return Workspace(JSONObject(result))
    }

    override fun requestWorkspaceLogo(workspace: String, file: File) {
        getFile(URL("$baseUrl/$workspace/logo/logo_svg"), null, file)
    }

    override fun loadUserInfo(workspace: String, token: String): Auth {
        val result = sendRequest("GET", URL("$baseUrl/$workspace/auth/info"), token, null)
        return Auth(JSONObject(result))
    }

    override fun login(workspace: String, data: LoginData): LoginToken {
        // Posts to B/auth/login, outside any workspace, with no cookie.
        val result = sendRequest("POST", URL("$baseUrl/auth/login"), null, data.toJSON().toString())
        return LoginToken(JSONObject(result))
    }

    override fun loginToWorkspace(workspace: String, data: LoginToWorkspaceData): Auth {
        val result = sendRequest(
            "POST", URL("$baseUrl/$workspace/auth/login"), null,
            data.toJSON().toString()
        )
        return Auth(JSONObject(result))
    }

    override fun logout(workspace: String, token: String): JSONObject {
        val result = sendRequest("GET", URL("$baseUrl/$workspace/auth/logout"), token, null)
        return JSONObject(result)
    }

    override fun request(
        workspace: String,
        path: String,
        token: String,
        data: JSONObject
    ): JSONObject {
        // path is appended right after the workspace, so it must start with a slash: /items gives
        // B/w/items.
        val result = sendRequest("POST", URL("$baseUrl/$workspace$path"), token, data.toString())
        return JSONObject(result)
    }

    override fun sendFile(workspace: String, token: String, path: String, file: File) {
        // The URL ends with the file's own name: path docs and file a.png give B/w/docs/a.png.
        // receiveFile builds its URL the same way.
        postFile(URL("$baseUrl/$workspace/$path/${file.name}"), token, file)
    }

    override fun receiveFile(workspace: String, token: String, path: String, file: File) {
        getFile(URL("$baseUrl/$workspace/$path/${file.name}"), token, file)
    }

    override fun getAppCurrentVersion(): String {
        // Fetches the base URL itself and expects clientVersions.app in the reply; if a key is
        // missing, getJSONObject or getString throws.
        val result = sendRequest("GET", URL(baseUrl.toString()), null, null)
        Log.d(TAG, "getAppCurrentVersion: "+result)
        val version = JSONObject(result).getJSONObject("clientVersions").getString("app")
        return version
    }

    /**
     * Reads one X.509 certificate and stores it under alias ca in an empty key store. It then
     * re-initialises the shared sslContext with trust managers built from that store, so HTTPS
     * connections opened afterwards validate against that CA. Any exception is only logged.
     */
    internal fun initSSL(caInput:InputStream){
        try {
            // Load CAs from an InputStream
            // (could be from a resource or ByteArrayInputStream or ...)
            val cf = CertificateFactory.getInstance("X.509")

            val ca: X509Certificate = caInput.use {
                cf.generateCertificate(it) as X509Certificate
            }
            println("ca=" + ca.subjectDN)

            // Create a KeyStore containing our trusted CAs
            val keyStoreType = KeyStore.getDefaultType()
            val keyStore = KeyStore.getInstance(keyStoreType).apply {
                load(null, null)
                setCertificateEntry("ca", ca)
            }

            // Create a TrustManager that trusts the CAs in our KeyStore
            val tmfAlgorithm: String = TrustManagerFactory.getDefaultAlgorithm()
            val tmf: TrustManagerFactory = TrustManagerFactory.getInstance(tmfAlgorithm).apply {
                init(keyStore)
            }

            // Create an SSLContext that uses our TrustManager
            sslContext.init(null, tmf.trustManagers, null)

        }catch (e: Exception){
            Log.e(TAG, "initSSL: "+e.message )
        }
    }

    /**
     * Only builds the jpg logo URL, without a request; requestWorkspaceLogo downloads logo_svg
     * instead.
     */
    override fun getImageUrlForWorkSpace(workspace: String): String {
        return "$baseUrl/$workspace/logo/logo_jpg"
    }

}
