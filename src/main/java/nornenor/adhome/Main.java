/*
 * Saves a player's position under a per-player or a global path in the store held by dbfile, and
 * later reads it back to teleport there. onEnable must run before any command, because it loads
 * prefix from the plugin config, and nearly every reply is built from that prefix plus a message
 * key. onCommand routes on the command name and the argument count. Help and the version banner
 * work for any sender, while every branch after the Player check needs a player. Each change to
 * the store is followed by dbfile.saveConfig(), and every path returns true.
 */
package nornenor.adhome;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {

	/**
	 * Created with the plugin instance at construction, before onEnable runs; the home store is
	 * read through its getConfig() and written out by its saveConfig() after each change.
	 */
	DBReader dbfile = new DBReader(this);
	/**
	 * Set in onEnable from the Prefix key and put before replies passed to
	 * translateAlternateColorCodes, so & colour codes in it take effect there.
	 */
	String prefix;
	/**
	 * Shown in the version banner sent by /adhome with no arguments and by the final fallback
	 * branch.
	 */
	String ver = "0.6b";

	@Override
	public void onDisable() {
		super.onDisable();
	}

	@Override
	public void onEnable() {
		this.getLogger().info("Hello! Thank you for using this plugin!!");
		// Writes the bundled default config only when none exists yet, so the Prefix read below
		// and the message keys read by onCommand have values on a first start.
		this.saveDefaultConfig();
		prefix = this.getConfig().getString("Prefix");
	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		// Help and the banner are tested before the player check, so the console can use them;
		// because help is matched first, a global home named help can be stored but /adhome help
		// never teleports to it.
		if(cmd.getName().equalsIgnoreCase("adhome") && args.length == 1 && (args[0].equalsIgnoreCase("help"))) {
			sender.sendMessage("§7[§AAdHome§7] Commands");
			sender.sendMessage("§2> §7/sethome §e<HOMENAME>  §6/ §f\u73fe\u5728\u4f4d\u7f6e\u3092\u767b\u9332\u3057\u307e\u3059\u3002");
			sender.sendMessage("§2> §7/home §e<HOMENAME>  §6/ §f\u6307\u5b9a\u30db\u30fc\u30e0\u306b\u30c6\u30ec\u30dd\u30fc\u30c8\u3057\u307e\u3059\u3002");
			sender.sendMessage("§2> §7/delhome §e<HOMENAME>  §6/ §f\u6307\u5b9a\u30db\u30fc\u30e0\u3092\u524a\u9664\u3057\u307e\u3059\u3002");
			sender.sendMessage("§2> §7/listhome §e<HOMENAME>  §6/ §f\u767b\u9332\u6e08\u307f\u30db\u30fc\u30e0\u3092\u8868\u793a\u3057\u307e\u3059\u3002");
			sender.sendMessage("§2> §7/adhome set §e<HOMENAME>  §6/ §f\u30b0\u30ed\u30fc\u30d0\u30eb\u30db\u30fc\u30e0\u3068\u3057\u3066\u767b\u9332\u3057\u307e\u3059\u3002");
			sender.sendMessage("§2> §7/adhome del §e<HOMENAME>  §6/ §f\u30b0\u30ed\u30fc\u30d0\u30eb\u30db\u30fc\u30e0\u3092\u524a\u9664\u3057\u307e\u3059\u3002");
			sender.sendMessage("§2> §7/adhome §e<HOMENAME>  §6/ §f\u767b\u9332\u6e08\u307f\u30b0\u30ed\u30fc\u30d0\u30eb\u30db\u30fc\u30e0\u306b\u30c6\u30ec\u30dd\u30fc\u30c8\u3057\u307e\u3059\u3002");
			return true;

		}else if(cmd.getName().equalsIgnoreCase("adhome") && args.length == 0) {
			sender.sendMessage("§7[§AAdHome§7] Version " + ver + " §6/ §7created by ExampleAuthor\n" + "§2> §7/adhome help");
			return true;
		}else if((sender instanceof Player) == false) {
			sender.sendMessage("§C\u30d7\u30ec\u30a4\u30e4\u30fc\u306e\u307f\u5b9f\u884c\u3067\u304d\u307e\u3059\u3002");
			return true;
		}

		// Every branch below needs the player's location or UUID, which is why non-players were
		// turned away just above.
		Player player = (Player) sender;

		// Two arguments are the admin form; a first word other than set or del matches neither
		// inner branch, so nothing is sent and the method still returns true.
		if(cmd.getName().equalsIgnoreCase("adhome") && args.length == 2) {
			if (!sender.hasPermission("adhome.admin")){
				sender.sendMessage(ChatColor.translateAlternateColorCodes('&', prefix + this.getConfig().getString("NoPerms")));
				return true;
			}

			if(args[0].equalsIgnoreCase("set")) {

				Location loc = player.getLocation();
				// Each field goes under global.<name> with the name joined as typed, so a dot in
				// it adds a path level; setting an existing name overwrites it without the check
				// that /sethome makes.
				dbfile.getConfig().set("global."+args[1]+".World", loc.getWorld().getName());
				dbfile.getConfig().set("global."+args[1]+".X", loc.getX());
				dbfile.getConfig().set("global."+args[1]+".Y", loc.getY());
				dbfile.getConfig().set("global."+args[1]+".Z", loc.getZ());
				dbfile.getConfig().set("global."+args[1]+".Yaw", loc.getYaw());
				dbfile.getConfig().set("global."+args[1]+".Pitch", loc.getPitch());
				dbfile.getConfig().set("global."+args[1]+".Active", false);
				// Hide starts as true, so a new global home's teleport reply uses TpNameHide and
				// does not show the name.
				dbfile.getConfig().set("global."+args[1]+".Hide", true);
				dbfile.saveConfig();
				sender.sendMessage(ChatColor.translateAlternateColorCodes('&', prefix + this.getConfig().getString("GlobalHome.Set")));

			}else if(args[0].equalsIgnoreCase("del")) {

				// Setting the section to null removes every field of the home at once; an unknown
				// name still gets the Del reply.
				dbfile.getConfig().set("global."+args[1], null );
				dbfile.saveConfig();
				sender.sendMessage(ChatColor.translateAlternateColorCodes('&', prefix + this.getConfig().getString("GlobalHome.Del")));

			}
		}else if(cmd.getName().equalsIgnoreCase("adhome") && args.length == 1){
			if (!sender.hasPermission("adhome.global.home")){
				sender.sendMessage(ChatColor.translateAlternateColorCodes('&', prefix + this.getConfig().getString("NoPerms")));
				return true;
			}

			// Only World, X, Y and Z must be present; Yaw and Pitch are read with getDouble, which
			// gives 0 when they are absent, and are then cast to float.
			if(dbfile.getConfig().isSet("global."+args[0]+".World") &&
				dbfile.getConfig().isSet("global."+args[0]+".X") &&
				dbfile.getConfig().isSet("global."+args[0]+".Y") &&
				dbfile.getConfig().isSet("global."+args[0]+".Z")) {

				// As in /home, a home whose world is no longer loaded gets a message instead of a teleport.
				if(Bukkit.getWorld(dbfile.getConfig().getString("global."+args[0]+".World")) == null){
					sender.sendMessage(ChatColor.translateAlternateColorCodes('&', prefix + "&c\u30ef\u30fc\u30eb\u30c9\u304c\u5b58\u5728\u3057\u307e\u305b\u3093\u3002"));
					return true;
				}

				Location loc = new Location(
						Bukkit.getServer().getWorld(dbfile.getConfig().getString("global."+args[0]+".World")),
						dbfile.getConfig().getDouble("global."+args[0]+".X"),
						dbfile.getConfig().getDouble("global."+args[0]+".Y"),
						dbfile.getConfig().getDouble("global."+args[0]+".Z"));
					loc.setYaw((float)dbfile.getConfig().getDouble("global."+args[0]+".Yaw"));
					loc.setPitch((float)dbfile.getConfig().getDouble("global."+args[0]+".Pitch"));

					player.teleport(loc);

				// With Hide false, {home} in TpName is replaced by the typed name, so /adhome
				// spawn puts spawn into the reply.
				if(dbfile.getConfig().getBoolean("global."+args[0]+".Hide")) {
					sender.sendMessage(ChatColor.translateAlternateColorCodes('&',
						prefix + this.getConfig().getString("GlobalHome.TpNameHide")));

				}else{
					sender.sendMessage(ChatColor.translateAlternateColorCodes('&',
						prefix + this.getConfig().getString("GlobalHome.TpName").replace("{home}", args[0])));

				}

			}else{
				sender.sendMessage(ChatColor.translateAlternateColorCodes('&',
						prefix + this.getConfig().getString("GlobalHome.InvalidName")));

			}

		}else if  (cmd.getName().equalsIgnoreCase("sethome")) {
			if (!sender.hasPermission("adhome.myhome.sethome")){
				sender.sendMessage(ChatColor.translateAlternateColorCodes('&', prefix + this.getConfig().getString("NoPerms")));
				return true;
			}

			// Without a name the player's unnamed default home is used
			String keys = "users."+player.getUniqueId()+".noname";

			if(args.length == 1) {

				// A named home may not be overwritten: if users.<uuid>.home.base already has
				// World, X, Y and Z, /sethome base only sends SetExists, whereas the unnamed home
				// is rewritten on every call.
				keys = "users."+player.getUniqueId()+".home."+args[0];

				if(dbfile.getConfig().isSet(keys+".World") &&
					dbfile.getConfig().isSet(keys+".X") &&
					dbfile.getConfig().isSet(keys+".Y") &&
					dbfile.getConfig().isSet(keys+".Z")) {

					sender.sendMessage(ChatColor.translateAlternateColorCodes('&',
						prefix + this.getConfig().getString("Sethome.SetExists").replace("{home}", args[0])));
						return true;
				}

			}else if(args.length > 1){
				// More than one argument gets InvalidName and nothing is saved.
				sender.sendMessage(ChatColor.translateAlternateColorCodes('&', prefix + this.getConfig().getString("Sethome.InvalidName")));
				return true;

			}

			// The named and unnamed forms share these writes; yaw and pitch are kept so that /home
			// restores the direction the player faced.
			Location loc = player.getLocation();
			dbfile.getConfig().set(keys+".World", loc.getWorld().getName());
			dbfile.getConfig().set(keys+".X", loc.getX());
			dbfile.getConfig().set(keys+".Y", loc.getY());
			dbfile.getConfig().set(keys+".Z", loc.getZ());
			dbfile.getConfig().set(keys+".Yaw", loc.getYaw());
			dbfile.getConfig().set(keys+".Pitch", loc.getPitch());
			dbfile.saveConfig();

			if(args.length == 1) {
				sender.sendMessage(ChatColor.translateAlternateColorCodes('&',
						prefix + this.getConfig().getString("Sethome.SetName").replace("{home}", args[0])));

			}else{
				sender.sendMessage(ChatColor.translateAlternateColorCodes('&',
						prefix + this.getConfig().getString("Sethome.SetNoName")));

			}

		}else if(cmd.getName().equalsIgnoreCase("home")) {
			if (!sender.hasPermission("adhome.myhome.home")){
				sender.sendMessage(ChatColor.translateAlternateColorCodes('&', prefix + this.getConfig().getString("NoPerms")));
				return true;
			}

			String keys = "users."+player.getUniqueId()+".noname";

			// One argument picks a named home; two or more are refused, as in /sethome.
			if(args.length == 1) {
				keys = "users."+player.getUniqueId()+".home."+args[0];

			}else if(args.length > 1){
				sender.sendMessage(ChatColor.translateAlternateColorCodes('&', prefix + this.getConfig().getString("Sethome.InvalidName")));
				return true;

			}

			if(dbfile.getConfig().isSet(keys+".World") &&
				dbfile.getConfig().isSet(keys+".X") &&
				dbfile.getConfig().isSet(keys+".Y") &&
				dbfile.getConfig().isSet(keys+".Z")) {

				// The world is looked up by its stored name before the Location is built, so a
				// world that is not loaded gets a message instead of a teleport.
				if(Bukkit.getWorld(dbfile.getConfig().getString(keys+".World")) != null){
					Location loc = new Location(
							Bukkit.getServer().getWorld(dbfile.getConfig().getString(keys+".World")),
							dbfile.getConfig().getDouble(keys+".X"),
							dbfile.getConfig().getDouble(keys+".Y"),
							dbfile.getConfig().getDouble(keys+".Z"));
					    loc.setYaw((float)dbfile.getConfig().getDouble(keys+".Yaw"));
					    loc.setPitch((float)dbfile.getConfig().getDouble(keys+".Pitch"));

					player.teleport(loc);
					// The reply follows the argument count, so only the named form fills {home}.
					if(args.length == 1) {
						sender.sendMessage(ChatColor.translateAlternateColorCodes('&',
							prefix + this.getConfig().getString("Home.HomeName").replace("{home}", args[0])));

					}else{
						sender.sendMessage(ChatColor.translateAlternateColorCodes('&',
							prefix + this.getConfig().getString("Home.HomeNoName")));

					}
				}else{
					sender.sendMessage(ChatColor.translateAlternateColorCodes('&', 
							prefix + "&c\u30ef\u30fc\u30eb\u30c9\u304c\u5b58\u5728\u3057\u307e\u305b\u3093\u3002"));
				}

			}else {
				// A missing home gets a reply matching the form used, naming the home only when
				// one was given.
				if(args.length == 1) {
					sender.sendMessage(ChatColor.translateAlternateColorCodes('&',
						prefix + this.getConfig().getString("Home.InvalidName").replace("{home}", args[0])));

				}else{
					sender.sendMessage(ChatColor.translateAlternateColorCodes('&',
						prefix + this.getConfig().getString("Home.InvalidNoName")));

				}

			}

		}else if(cmd.getName().equalsIgnoreCase("delhome")) {
			if (!sender.hasPermission("adhome.myhome.delhome")){
				sender.sendMessage(ChatColor.translateAlternateColorCodes('&', prefix + this.getConfig().getString("NoPerms")));
				return true;
			}

			String keys = "users."+player.getUniqueId()+".noname";

			// As in /home, two or more arguments are refused.
			if(args.length == 1) {
				keys = "users."+player.getUniqueId()+".home."+args[0];

			}else if(args.length > 1){
				sender.sendMessage(ChatColor.translateAlternateColorCodes('&', prefix + this.getConfig().getString("Sethome.InvalidName")));
				return true;

			}

			if(dbfile.getConfig().isSet(keys+".World") && 
				dbfile.getConfig().isSet(keys+".X") &&
				dbfile.getConfig().isSet(keys+".Y") &&
				dbfile.getConfig().isSet(keys+".Z")) {

				// Nulling the path drops Yaw and Pitch along with the coordinates; for a named
				// home, the other names under home stay in place.
				dbfile.getConfig().set(keys, null);
				dbfile.saveConfig();

				if(args.length == 1) {
					sender.sendMessage(ChatColor.translateAlternateColorCodes('&',
						prefix + this.getConfig().getString("DelHome.DelName").replace("{home}", args[0])));

				}else{
					sender.sendMessage(ChatColor.translateAlternateColorCodes('&',
						prefix + this.getConfig().getString("DelHome.DelNoName")));

				}
			}else if(args.length == 1) {
				sender.sendMessage(ChatColor.translateAlternateColorCodes('&',
						prefix + this.getConfig().getString("DelHome.InvalidName").replace("{home}", args[0])));

			}else{
				sender.sendMessage(ChatColor.translateAlternateColorCodes('&',
						prefix + this.getConfig().getString("DelHome.InvalidNoName")));

			}

		}else if(cmd.getName().equalsIgnoreCase("listhome")) {
			if (!sender.hasPermission("adhome.myhome.listhome")){
				sender.sendMessage(ChatColor.translateAlternateColorCodes('&', prefix + this.getConfig().getString("NoPerms")));
				return true;
			}

			String ent = "";

			// Only names under home are listed, so the unnamed home at noname never appears;
			// getKeys(false) returns just the top-level names, not their fields.
			if(dbfile.getConfig().isSet("users."+player.getUniqueId()+".home")) {
				for(String key : dbfile.getConfig().getConfigurationSection("users."+player.getUniqueId()+".home").getKeys(false)) {
					// Each name is followed by a separator, so homes a and b give §ba§7, §bb§7,
					// with a trailing comma; with none, ent stays empty and only the heading and
					// the marker are sent.
					ent = ent + ("§b" + key) + "§7, ";

				}

			}

			sender.sendMessage(ChatColor.translateAlternateColorCodes('&', prefix + "§6\u767b\u9332\u6e08\u307f:"));
			// Sent without translation, so only the § codes already in the text take effect.
			sender.sendMessage("§6> §b"+ent);

		}else{
			// Reached by /adhome with three or more arguments and by any other command name sent
			// to this plugin.
			sender.sendMessage("§7[§AAdHome§7] Version " + ver + " §6/ §7created by ExampleAuthor\n" + "§2> §7/adhome help");
		}

		// Returning true on every path keeps Bukkit from printing the command's usage text.
		return true;
	}

}
