package me.Jalvano;

import static me.Jalvano.ProxyTest.count;
import static me.Jalvano.ProxyTest.has;
import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.yaml.snakeyaml.Yaml;

import stubs.BukkitServer;

/**
 * The report plug-in, over three starts of the stand-in server in one folder.
 */
public class BukkitTest {
	/**
	 * Joins Admin with the five permission names; it is put at the head of every session so that
	 * staff is online and receives notices in each run.
	 */
	static final String STAFF = "join Admin report.notify reports.list report.spec report.delete report.deleteallreports\n";
	static String[] out = new String[3];
	static Object[] saved = new Object[3];

	@BeforeClass
	public static void sessions() throws Exception {
		File file = new File("plugins/report/reports.yml");
		// The first run must start with no saved reports; the later runs depend on what the
		// earlier ones left.
		file.delete();
		String[] sessions = { STAFF + "join Bob\nBob /report Eve\nBob /report Carl\nBob /report Dan\nBob /report\nBob /report Eve Carl\n",
				STAFF + "join Bob\njoin Cid\njoin Dee\nAdmin /reports\nBob /reports\nCONSOLE /reports\njoin Eve\nAdmin /spec Eve\n"
						+ "Admin /spec Carl\nAdmin /spec Zed\nAdmin /spec\nCid /spec Dan\nAdmin /delreport Carl\nAdmin /delrep\nDee /delrep Dan\n",
				STAFF + "join Dee\nAdmin /delrepall\nDee /delreportall x\nAdmin /delreportall x\n" };
		for (int i = 0; i < 3; i++) {
			// The report prefix is removed so that the expected strings below can leave it out.
			out[i] = ProxyTest.run(BukkitServer.class, sessions[i], "../003_Jalvano/target/003_Jalvano-1.0.jar").replace("§8[§4Report§8] ", "");
			// Read right after run i, so saved[i] is the list as that run left it on disk.
			saved[i] = new Yaml().<Map<String, Object>>load(new String(Files.readAllBytes(file.toPath()), "UTF-8")).get("reported");
		}
	}

	@Test
	public void reportIsSentToStaffAndSaved() {
		has(out[0], "[Admin] §3Newest Report!\n[Admin] §3Reported user: §cEve\n[Admin] §3Reported by: §aBob\n");
		has(out[0], "[Bob] §3You have reported: §cEve §3a team member will take care of it!\n");
		// Only "/report Eve", "/report Carl" and "/report Dan" succeed, giving three notices; the
		// bare "/report" and the two-name "/report Eve Carl" each get the usage line instead,
		// hence the count of 2 below.
		assertEquals(3, count(out[0], "Newest Report!"));
		// The saved list keeps the order in which the reports were made.
		assertEquals(Arrays.asList("Eve", "Carl", "Dan"), saved[0]);
		assertEquals(2, count(out[0], "[Bob] §cUsage: /report <name>"));
	}

	@Test
	public void reportsListSurvivesRestart() {
		has(out[1], "[Admin] §cName§7| §6Eve §7[/spec <Eve>]\n[Admin] §cName§7| §6Carl §7[/spec <Carl>]\n"
				+ "[Admin] §cName§7| §6Dan §7[/spec <Dan>]\n[Bob] §cNo permission!\n[CONSOLE] You're not a player!\n");
	}

	@Test
	public void joinNotices() {
		// The file was deleted before this run, so there are no reports when Admin joins.
		has(out[0], "[Admin] §6§lNo new reports!");
		assertEquals(7, count(out[1], "[Admin] §c§lIt's still remaining reports!"));
		assertEquals(5, count(out[1], "§3§lDer Spieler §aEve §3§List gejoint and still reportet!"));
	}

	@Test
	public void specTakesTheReport() {
		// Because the lines must appear together and in this order, the reply to each /spec call
		// (Eve, Carl, Zed, no argument, then Cid without permission) is checked in its place.
		has(out[1], "[Admin] teleported to Eve\n[Admin] game mode SPECTATOR\n[Admin] §3You have accepted the report from §cEve\n"
				+ "[Admin] sound LEVEL_UP\n[Admin] §cThe player you specified isn't online!\n[Admin] §cThe player was sucsessfully reported!\n"
				+ "[Admin] §cUsage: /spec <name>\n[Cid] §cNo permission!\n");
		// After Eve's report is taken by /spec and Carl's is removed by /delreport, only Dan's
		// report is left.
		assertEquals(Arrays.asList("Dan"), saved[1]);
	}

	@Test
	public void deleteReports() {
		has(out[1], "[Admin] §3You deleted the report from §6Carl §asucsessfully!\n[Admin] §cUsage: /delreport <name>\n[Dee] §cNo permission!\n");
		has(out[2], "[Admin] §cUsage: /delreportall <CODE>\n[Dee] §cNo Permission!\n[Admin] §4You have deleted all reports!\n");
		assertEquals(Arrays.asList("Dan"), saved[1]);
		// The third run ends with "/delreportall x", which leaves the saved list empty rather than
		// absent.
		assertEquals(Collections.emptyList(), saved[2]);
	}
}
