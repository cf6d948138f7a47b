/*
 * Part of the backend stand-in (see StubServer): the made-up solution that the SDK's content sync downloads, read from
 * <data folder>/<solutionId>/<document>.json (solution, appconfig, venues, buildings, categories, appuserroles,
 * locations, graph, dataset, gateway). Venue content is written once for every language: a JSON object whose keys all
 * start with "@" ({"@en": "Canteen", "@da": "Kantine"}) stands for the text in the asked language (the "lr"
 * parameter), or in the solution's default language when the solution doesn't offer the asked one.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.Set;

final class VenueData {
    private final File folder;

    VenueData(File folder) {
        this.folder = folder;
    }

    boolean has(String solution) {
        return solution.matches("[a-z0-9_-]+") && new File(folder, solution).isDirectory();
    }

    long lastModified(String solution, String name) {
        return file(solution, name).lastModified();
    }

    /** The document in the language, or null when the solution or the document doesn't exist. */
    JsonElement document(String solution, String name, String language) {
        JsonElement document = read(solution, name);
        return document == null ? null : localise(document, language(solution, language));
    }

    /** The asked language when the solution offers it, else the solution's default. */
    private String language(String solution, String language) {
        JsonObject settings = read(solution, "solution").getAsJsonObject();
        for (JsonElement offered : settings.getAsJsonArray("availableLanguages")) {
            if (offered.getAsString().equals(language)) {
                return language;
            }
        }
        return settings.get("defaultLanguage").getAsString();
    }

    private JsonElement read(String solution, String name) {
        File file = file(solution, name);
        if (!has(solution) || !name.matches("[a-z]+") || !file.isFile()) {
            return null;
        }
        try (Reader reader = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader);
        } catch (IOException error) {
            throw new IllegalStateException(error);
        }
    }

    private File file(String solution, String name) {
        return new File(new File(folder, solution), name + ".json");
    }

    private static JsonElement localise(JsonElement element, String language) {
        if (element.isJsonArray()) {
            JsonArray array = element.getAsJsonArray();
            for (int index = 0; index < array.size(); index++) {
                array.set(index, localise(array.get(index), language));
            }
        } else if (element.isJsonObject()) {
            JsonObject object = element.getAsJsonObject();
            if (object.size() > 0 && object.keySet().stream().allMatch(key -> key.startsWith("@"))) {
                return object.has("@" + language) ? object.get("@" + language) : object.entrySet().iterator().next().getValue();
            }
            for (Map.Entry<String, JsonElement> member : object.entrySet()) {
                member.setValue(localise(member.getValue(), language));
            }
        }
        return element;
    }

    /** The locations that the app user roles may see: those without restrictions, and those restricted to one of the roles. */
    static JsonArray visibleTo(JsonArray locations, Set<String> roles) {
        JsonArray visible = new JsonArray();
        for (JsonElement location : locations) {
            JsonArray restrictions = location.getAsJsonObject().getAsJsonArray("restrictions");
            boolean allowed = restrictions == null || restrictions.size() == 0;
            for (int index = 0; !allowed && index < restrictions.size(); index++) {
                allowed = roles.contains(restrictions.get(index).getAsString());
            }
            if (allowed) {
                visible.add(location);
            }
        }
        return visible;
    }
}
