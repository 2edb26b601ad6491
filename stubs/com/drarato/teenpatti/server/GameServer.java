// Stand-in for the game's own server (the casino*.php pages, the players' pictures) and for the
// Facebook picture address. A small HTTP server on 127.0.0.1 holding accounts in memory; the
// player list is topped up from players.txt beside this class. Pictures are blank placeholders.
// Start: GameServer [port] (default 8080). The game reaches GET /<id>/picture when started with
// -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=<port>.
package com.drarato.teenpatti.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import javax.imageio.ImageIO;

import org.json.JSONObject;

public class GameServer implements HttpHandler {

	private static final long STARTING_BALANCE = 50000;
	// Table entry in the lobby waits for 10, 25, 50, then 75 players' pictures, one step per entry; a
	// shorter list leaves a later entry waiting for ever.
	private static final int MIN_PLAYERS = 75;
	private static final String[] STATISTICS = { "points", "blackjack_played", "poker_played", "roulette_played",
			"slots_played", "blackjack_won", "poker_won", "roulette_won", "slots_won", "blackjack_total_earning",
			"poker_total_earning", "roulette_total_earning", "slots_total_earning", "blackjack_highest_win",
			"poker_highest_win", "roulette_highest_win", "slots_highest_win", "blackjacks", "blackjack_busts",
			"blackjack_streak", "poker_streak", "sit_n_go_won", "allin_won", "royal_flush", "straight_flush",
			"four_of_a_kind", "full_house", "flush", "straight" };

	private static class Account
	{
		String uid, id, name;
		long balance = STARTING_BALANCE;
		Map<String, String> statistics = new HashMap<String, String>();

		long sum(String suffix)
		{
			long total = 0;
			for (String game : new String[] { "blackjack", "poker", "roulette", "slots" })
				total += number(statistics.get(game + suffix));
			return total;
		}
	}

	private HttpServer server;
	private Map<String, Account> accountsById = new LinkedHashMap<String, Account>();
	private Map<String, Account> accountsByUid = new HashMap<String, Account>();
	private List<String[]> seedPlayers = new ArrayList<String[]>();
	private byte[] picture;

	public static void main(String[] args) throws IOException
	{
		HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println("GameServer listening on http://127.0.0.1:" + server.getAddress().getPort() + "/");
	}

	/**
	 * Starts the server on 127.0.0.1 (port 0 picks a free one) and returns it, running.
	 */
	public static HttpServer start(int port) throws IOException
	{
		GameServer game = new GameServer();
		game.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		game.server.createContext("/", game);
		game.server.start();
		return game.server;
	}

	private GameServer() throws IOException
	{
		InputStream in = GameServer.class.getResourceAsStream("players.txt");
		BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
		for (String line = reader.readLine(); line != null; line = reader.readLine()) {
			if (line.trim().length() > 0 && !line.startsWith("#"))
				seedPlayers.add(line.trim().split(","));
		}
		reader.close();

		BufferedImage image = new BufferedImage(128, 128, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = image.createGraphics();
		g.setColor(new Color(0xDD, 0xDD, 0xDD));
		g.fillRect(0, 0, 128, 128);
		g.dispose();
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(image, "png", png);
		picture = png.toByteArray();
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException
	{
		// A proxied request names an absolute URI; getPath() is the path in both forms.
		String path = exchange.getRequestURI().getPath();
		try {
			if (path.equals("/casinoregister.php")) {
				register(exchange, body(exchange));
			} else if (path.equals("/casinogetplayers.php")) {
				getPlayers(exchange, body(exchange));
			} else if (path.equals("/casinoupdate.php")) {
				update(exchange, body(exchange));
			} else if (path.equals("/casinobalance.php")) {
				balance(exchange, body(exchange));
			} else if (path.startsWith("/pic/")) {
				exchange.getResponseHeaders().set("Content-Type", "image/png");
				send(exchange, 200, picture);
			} else if (path.matches("/[^/]+/picture")) {
				// The Facebook picture address answers with a redirect to the picture itself.
				String id = path.substring(1, path.indexOf("/picture"));
				exchange.getResponseHeaders().set("Location", base() + "pic/" + id);
				send(exchange, 302, new byte[0]);
			} else {
				send(exchange, 404, "not found".getBytes("UTF-8"));
			}
		} finally {
			exchange.close();
		}
	}

	/**
	 * Request keys: id, name (and uid, gmail). A known id gets its account back; a new one starts
	 * with STARTING_BALANCE and zero statistics.
	 */
	private void register(HttpExchange exchange, JSONObject request) throws IOException
	{
		String id = request.optString("id", "");
		if (id.length() == 0) {
			answer(exchange, 400, new JSONObject().put("error", "no id"));
			return;
		}
		Account account = accountsById.get(id);
		if (account == null) {
			account = new Account();
			account.uid = "" + (accountsByUid.size() + 1);
			account.id = id;
			accountsById.put(id, account);
			accountsByUid.put(account.uid, account);
		}
		account.name = request.optString("name", "player");
		JSONObject reply = new JSONObject();
		reply.put("uid", account.uid);
		reply.put("bal", "" + account.balance);
		// Answered as posted: points are a decimal ("12.5").
		for (String key : STATISTICS)
			reply.put(key, stored(account.statistics.get(key)));
		answer(exchange, 200, reply);
	}

	/**
	 * Every account but the asker's, topped up from the seed list to MIN_PLAYERS. Keys: c (count),
	 * l (picture address prefix; the picture is l + id), and for each i p{i}i (id), p{i}n (name),
	 * p{i}p (points), p{i}pp (games played), p{i}pw (games won).
	 */
	private void getPlayers(HttpExchange exchange, JSONObject request) throws IOException
	{
		String uid = request.optString("u", "");
		List<String[]> players = new ArrayList<String[]>();
		for (Account account : accountsById.values()) {
			if (!account.uid.equals(uid))
				players.add(new String[] { account.id, account.name, stored(account.statistics.get("points")),
						"" + account.sum("_played"), "" + account.sum("_won") });
		}
		for (int i = 0; i < seedPlayers.size() && players.size() < MIN_PLAYERS; i++)
			players.add(seedPlayers.get(i));
		JSONObject reply = new JSONObject();
		reply.put("c", "" + players.size());
		reply.put("l", base() + "pic/");
		for (int i = 0; i < players.size(); i++) {
			String[] player = players.get(i);
			reply.put("p" + i + "i", player[0]);
			reply.put("p" + i + "n", player[1]);
			reply.put("p" + i + "p", player[2]);
			reply.put("p" + i + "pp", player[3]);
			reply.put("p" + i + "pw", player[4]);
		}
		answer(exchange, 200, reply);
	}

	/**
	 * Stores the posted statistics and balance (bal) of that uid.
	 */
	private void update(HttpExchange exchange, JSONObject request) throws IOException
	{
		Account account = accountsByUid.get(request.optString("uid", ""));
		if (account == null) {
			answer(exchange, 404, new JSONObject().put("error", "unknown uid"));
			return;
		}
		if (request.has("bal"))
			account.balance = number(request.optString("bal"));
		for (String key : STATISTICS) {
			if (request.has(key))
				account.statistics.put(key, request.optString(key));
		}
		answer(exchange, 200, new JSONObject().put("result", "ok"));
	}

	/**
	 * Adds amount to that uid's balance and answers the new balance (bal).
	 */
	private void balance(HttpExchange exchange, JSONObject request) throws IOException
	{
		Account account = accountsByUid.get(request.optString("uid", ""));
		if (account == null) {
			answer(exchange, 404, new JSONObject().put("error", "unknown uid"));
			return;
		}
		account.balance += number(request.optString("amount", "0"));
		answer(exchange, 200, new JSONObject().put("bal", "" + account.balance));
	}

	private String base()
	{
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
	}

	private static long number(String text)
	{
		try {
			return Long.parseLong(text);
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	private static String stored(String value)
	{
		return value == null ? "0" : value;
	}

	private static JSONObject body(HttpExchange exchange)
	{
		Scanner scanner = new Scanner(exchange.getRequestBody(), "UTF-8").useDelimiter("\\A");
		String text = scanner.hasNext() ? scanner.next() : "";
		return text.trim().length() == 0 ? new JSONObject() : new JSONObject(text);
	}

	private static void answer(HttpExchange exchange, int status, JSONObject reply) throws IOException
	{
		exchange.getResponseHeaders().set("Content-Type", "application/json");
		send(exchange, status, reply.toString().getBytes("UTF-8"));
	}

	private static void send(HttpExchange exchange, int status, byte[] body) throws IOException
	{
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}
}
