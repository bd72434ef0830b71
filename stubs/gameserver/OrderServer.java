// Stand-in for the game's order server on 127.0.0.1:8081: a form carrying acc, serid and money gets
// {"status":0,"orderId":...} with a new id, any other form status 1.
package gameserver;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicInteger;

public class OrderServer {
	public static volatile Map<String, String> lastForm;
	private static final AtomicInteger nextOrder = new AtomicInteger(1);

	public static HttpServer start() throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 8081), 0);
		server.createContext("/gameuser-1.0/action/uc/createOrder", exchange -> {
			Map<String, String> form = new TreeMap<String, String>();
			for (String pair : new String(exchange.getRequestBody().readAllBytes(), "UTF-8").split("&")) {
				String[] field = pair.split("=", 2);
				form.put(URLDecoder.decode(field[0], "UTF-8"), field.length > 1 ? URLDecoder.decode(field[1], "UTF-8") : "");
			}
			lastForm = form;
			boolean complete = !form.getOrDefault("acc", "").isEmpty() && !form.getOrDefault("serid", "").isEmpty()
					&& !form.getOrDefault("money", "").isEmpty();
			byte[] body = (complete ? "{\"status\":0,\"orderId\":\"order" + nextOrder.getAndIncrement() + "\"}" : "{\"status\":1}").getBytes("UTF-8");
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		return server;
	}
}
