/*
 * Runs the AdHome plug-in end to end by feeding Server console-style lines. Before each test the
 * plug-in folder is deleted, and a new Server loads and enables the plug-in, then places bob in
 * world. run sends a line as the sender its first word names, then returns and clears what that
 * sender received; at reads a player's place as one string. Tests that call restart check what a
 * fresh instance reads back from config.yml and data.yml.
 */
package nornenor.adhome;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

// The stand-in server loads the plug-in from target/classes, as a server loads its jar.
class MainTest {

	Path dir = Path.of("plugins", "AdHome");
	Path data = dir.resolve("data.yml");
	Server s;

	@BeforeEach
	void start() throws Exception {
		// Reverse order deletes files before their directories, so every test starts with no
		// config.yml or data.yml.
		if(Files.exists(dir)) Files.walk(dir).sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
		restart();
	}

	void restart() throws Exception {
		// The old instance is disabled before the new Server is enabled and reads the files.
		if(s != null) s.plugin.onDisable();
		s = new Server(getClass().getClassLoader());
		s.line("move bob world 1.5 64 -3 93.6 12.2");
	}

	// What the sender of the line got from it.
	String run(String line) {
		s.line(line);
		// A first word that is neither console nor a player created by move or op leaves c null,
		// so reading c.got throws.
		String who = line.split(" ")[0];
		CommandSender c = who.equals("console") ? s.console : s.players.get(who);
		String out = String.join("\n", c.got);
		c.got.clear();
		return out;
	}

	String at(String who) {
		Location l = s.players.get(who).getLocation();
		// Coordinates are doubles, so 64 prints as 64.0 and -3 as -3.0; yaw 93.6 is a float and
		// prints unchanged.
		return l.getWorld().getName() + " " + l.getX() + " " + l.getY() + " " + l.getZ() + " " + l.getYaw() + " " + l.getPitch();
	}

	@Test
	void startWritesConfigWhosePrefixIsUsed() throws Exception {
		assertTrue(run("bob sethome").startsWith("§7[§aAdHome§7] §a"));
		Path c = dir.resolve("config.yml");
		// The copied config.yml holds &aAdHome, which shows as §aAdHome in replies; editing it and
		// restarting shows the prefix is read from the file.
		Files.writeString(c, Files.readString(c).replace("&aAdHome", "&aMine"));
		restart();
		assertTrue(run("bob home").startsWith("§7[§aMine§7] §a"));
	}

	@Test
	void bannerAndHelp() {
		assertTrue(run("console adhome").contains("Version 0.6b"));
		assertTrue(run("console adhome help").contains("/adhome set"));
		assertTrue(run("bob adhome a b c").contains("Version 0.6b"));
	}

	@Test
	void consoleCannotUsePlayerCommands() {
		assertTrue(run("console sethome").contains("\u30d7\u30ec\u30a4\u30e4\u30fc"));
		assertFalse(Files.exists(data));
	}

	@Test
	void sethomeSavesOnceAndTakesOneName() throws Exception {
		assertTrue(run("bob sethome").endsWith("§aホームを登録しました。"));
		assertTrue(run("bob sethome h1").endsWith("ホーム h1 を登録しました。"));
		s.line("move bob nether 0 0 0 0 0");
		// Setting h1 again from nether is refused, and the next checks prove h1 still points at
		// the first spot in world.
		assertTrue(run("bob sethome h1").endsWith("ホーム h1 は登録済みです。"));
		assertTrue(run("bob sethome a b").endsWith("一つだけ指定してください。"));
		assertTrue(run("bob home h1").contains("h1 にテレポート"));
		assertEquals("world 1.5 64.0 -3.0 93.6 12.2", at("bob"));
	}

	@Test
	void homeTeleportsBack() {
		assertTrue(run("bob home").endsWith("ホームが登録されていません。"));
		run("bob sethome");
		s.line("move bob nether 0 0 0 0 0");
		assertTrue(run("bob home").endsWith("§aホームにテレポートしました。"));
		assertEquals("world 1.5 64.0 -3.0 93.6 12.2", at("bob"));
		assertTrue(run("bob home nope").endsWith("ホーム nope はありません。"));
		s.line("move bob nether 0 0 0 0 0");
		assertTrue(run("bob home a b").endsWith("一つだけ指定してください。"));
		assertEquals("nether 0.0 0.0 0.0 0.0 0.0", at("bob"));
		s.line("move bob nether 0 0 0 0 0");
		s.line("unload world");
		// With world unloaded, Bukkit.getWorld gives null for the saved home's world; only a fixed
		// substring of the reply is checked, and bob must not move.
		assertTrue(run("bob home").contains("\u30ef\u30fc\u30eb\u30c9"));
		assertEquals("nether 0.0 0.0 0.0 0.0 0.0", at("bob"));
	}

	@Test
	void delhomeRemoves() {
		run("bob sethome");
		run("bob sethome h1");
		assertTrue(run("bob delhome h1").endsWith("ホーム h1 を削除しました。"));
		assertTrue(run("bob delhome h1").endsWith("ホーム h1 はありません。"));
		assertTrue(run("bob delhome a b").endsWith("一つだけ指定してください。"));
		assertTrue(run("bob delhome").endsWith("§aホームを削除しました。"));
		assertTrue(run("bob delhome").endsWith("ホームが登録されていません。"));
	}

	@Test
	void listhomeShowsNamedHomes() {
		run("bob sethome");
		run("bob sethome h1");
		run("bob sethome h2");
		// The unnamed home is left out, and every name, the last one included, is followed by §7,
		// and a space.
		assertTrue(run("bob listhome").endsWith("\n§6> §b§bh1§7, §bh2§7, "));
	}

	@Test
	void homesOutliveARestart() throws Exception {
		run("bob sethome h1");
		restart();
		s.line("move bob nether 0 0 0 0 0");
		assertTrue(run("bob listhome").contains("h1"));
		assertTrue(run("bob home h1").contains("h1 にテレポート"));
		assertEquals("world 1.5 64.0 -3.0 93.6 12.2", at("bob"));
	}

	@Test
	void adminSetsAndDeletesGlobalHomes() throws Exception {
		assertTrue(run("bob adhome set g1").endsWith("権限がありません。"));
		s.line("op bob");
		assertTrue(run("bob adhome set g1").endsWith("グローバルホームを登録しました。"));
		assertTrue(Files.readString(data).contains("g1:\n    World: world\n    X: 1.5\n    Y: 64.0\n    Z: -3.0\n    Yaw: 93.6\n    Pitch: 12.2\n    Active: false\n    Hide: true"));
		assertTrue(run("bob adhome del g1").endsWith("グローバルホームを削除しました。"));
		assertFalse(Files.readString(data).contains("g1"));
	}

	@Test
	void anyPlayerGoesToGlobalHome() throws Exception {
		s.line("op bob");
		run("bob adhome set g1");
		s.line("move amy nether 0 0 0 0 0");
		assertTrue(run("amy adhome g1").endsWith("§aグローバルホームにテレポートしました。"));
		assertEquals("world 1.5 64.0 -3.0 93.6 12.2", at("amy"));
		// Switching Hide to false on disk and restarting changes the success reply to name the
		// home, as the next check shows.
		Files.writeString(data, Files.readString(data).replace("Hide: true", "Hide: false"));
		restart();
		assertTrue(run("bob adhome g1").endsWith("§ag1 にテレポートしました。"));
		assertTrue(run("bob adhome nope").endsWith("そのグローバルホームはありません。"));
		s.line("unload world");
		assertTrue(run("bob adhome g1").contains("\u30ef\u30fc\u30eb\u30c9"));
	}
}
