package me.Jalvano;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.regex.Pattern;

import org.junit.BeforeClass;
import org.junit.Test;

import stubs.BungeeProxy;

/**
 * ReportSystem and AlertPlugin, loaded from their jars by one run of the stand-in proxy.
 */
public class ProxyTest {
	static String out;

	@BeforeClass
	public static void session() throws Exception {
		// Alice has the notify and broadcast permissions, Bob has none, Carl has Report.ignore,
		// and Dave is on another server. The session uses both /broadcast and its alias /br.
		out = run(BungeeProxy.class, "join Alice lobby Report.notify bungeecord.command.broadcast\njoin Bob lobby\n"
				+ "join Carl lobby Report.ignore\njoin Dave survival\nBob /report Alice spam and fly\nBob /report Alice\n"
				+ "Bob /report Carl cheats\nBob /report Dave cheats\nBob /report Zed cheats\nAlice /broadcast &ahello all\n"
				+ "Alice /br bye\nAlice /broadcast\nCONSOLE /broadcast hi\nBob /broadcast nope\n", "../001_Jalvano/target", "../002_Jalvano/target")
				.replace("§cReportSystem §8> §b", "");
	}

	/**
	 * Runs a stand-in host on the session given as its standard input and returns what it printed.
	 */
	static String run(Class<?> host, String session, String... args) throws Exception {
		PrintStream stdout = System.out;
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		// The input is replaced on each call and never restored, so each run reads only its own
		// session.
		System.setIn(new ByteArrayInputStream(session.getBytes(StandardCharsets.UTF_8)));
		System.setOut(new PrintStream(bytes, true, "UTF-8"));
		try {
			// The cast to Object passes the array as main's single argument instead of spreading
			// it out as varargs.
			host.getMethod("main", String[].class).invoke(null, (Object) args);
		} finally {
			// Restored in a finally block so that an exception thrown by main does not leave later
			// output captured.
			System.setOut(stdout);
		}
		return bytes.toString("UTF-8");
	}

	static void has(String out, String lines) {
		// The whole output is the failure message, so a failed check shows what was actually
		// printed.
		assertTrue(out, out.contains(lines));
	}

	static int count(String out, String text) {
		// A limit of -1 keeps trailing empty pieces, so a match at the very end still counts. For
		// example, "abab" split on "b" gives ["a", "a", ""], and 3 - 1 = 2; without -1 the last
		// piece would be dropped and the result would be 1.
		return out.split(Pattern.quote(text), -1).length - 1;
	}

	@Test
	public void reportNotifiesStaff() {
		has(out, "[Alice] §8>> §aReporter: §eBob\n[Alice] §8>> §aReported: §eAlice\n[Alice] §8>> §cReason: §espam and fly\n"
				+ "[Alice] §8>> §aServer: §elobby\n[Alice] §f§8>> §cClick here to jump to server! (click: /server lobby)\n");
		// Exactly one report notice appears in the whole run; the other four /report lines are
		// refused.
		assertEquals(1, count(out, "Reporter: "));
	}

	@Test
	public void reportRefusals() {
		has(out, "[Bob] §7/report <Player> <Reason>\n[Bob] You can't report this player!\n[Bob] §cThe player isn't online!\n"
				+ "[Bob] §cThe player isn't online!\n");
	}

	@Test
	public void broadcastReachesEveryone() {
		has(out, "Enabling AlertPlugin Version 2.0!");
		has(out, "[Dave] §7| §a§l BROADCAST§7 | §b§ahello all \n");
		assertEquals(4, count(out, "BROADCAST§7 | §b§ahello all "));
		assertEquals(4, count(out, "BROADCAST§7 | §bbye "));
		// Plug-ins are disabled only after standard input runs out, so the disable message is the
		// last thing printed.
		assertTrue(out.endsWith("Disabling AlertPlugin Version 2.0!\n"));
	}

	@Test
	public void broadcastRefusals() {
		has(out, "[Alice] §cUse: /broadcast [message]\n[CONSOLE] §cYou need to be a player!\n"
				+ "[Bob] §cYou do not have permission to execute this command!\n");
		// 4 + 4 from the two successful broadcasts. The empty, console and unpermitted broadcasts
		// add none.
		assertEquals(8, count(out, "BROADCAST"));
	}
}
