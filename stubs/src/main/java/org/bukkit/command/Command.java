/* Stand-in for the Bukkit API: only what BridaRix calls. */
package org.bukkit.command;

import java.util.List;
import java.util.Map;

/** A command declared in plugin.yml, with its usage text and aliases. */
public class Command {

    private final String name;
    private final String usage;
    private List<String> aliases;
    private CommandExecutor executor;

    @SuppressWarnings("unchecked")
    public Command(String name, Map<String, Object> declared) {
        this.name = name;
        this.usage = (String) declared.get("usage");
        this.aliases = (List<String>) declared.getOrDefault("aliases", List.of());
    }

    public String getName() {
        return name;
    }

    public boolean isNamed(String label) {
        return name.equalsIgnoreCase(label) || aliases.stream().anyMatch(label::equalsIgnoreCase);
    }

    public void setAliases(List<String> aliases) {
        this.aliases = aliases;
    }

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }

    /** Sends the usage text, if any, when the executor returns false. */
    public void execute(CommandSender sender, String label, String[] args) {
        if (!executor.onCommand(sender, this, label, args) && usage != null) sender.sendMessage(usage);
    }
}
