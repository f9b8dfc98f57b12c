// Stand-in for the SDK's server at sdk_host: a JDK HttpServer on localhost that answers every call.
package stubs

import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.URLDecoder

object SdkServer {
    private val accounts = HashSet<String>()

    fun start() = HttpServer.create(InetSocketAddress("localhost", 8123), 0).apply {
        createContext("/") { exchange ->
            val account = URLDecoder.decode(exchange.requestURI.rawQuery.orEmpty().substringAfter("account=", "").substringBefore("&"), "UTF-8")
            if (account != "") exchange.responseHeaders.add("X-Token", "token-$account")
            val body = """{"code":200,"data":{"um_key":"key-$account","uid":"u-$account","is_register":${if (accounts.add(account)) 1 else 0},"age_status":${if (account.startsWith("minor")) 0 else 1},"bind_phone":1,"mobile":""}}""".toByteArray()
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        start()
    }
}
