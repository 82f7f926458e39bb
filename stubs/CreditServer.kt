// Stand-in for the credit server: each win adds one credit to its user, and the answer is that user's credit.
package stubs

import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress

object CreditServer {
    val credits = HashMap<String, Int>()
    fun start(port: Int): HttpServer = HttpServer.create(InetSocketAddress("localhost", port), 0).apply {
        createContext("/win") { e ->
            val user = e.requestURI.query.split("&").first { it.startsWith("user=") }.substring(5)
            val body = credits.merge(user, 1, Int::plus).toString().toByteArray()
            e.sendResponseHeaders(200, body.size.toLong())
            e.responseBody.use { it.write(body) }
        }
        start()
    }
}
