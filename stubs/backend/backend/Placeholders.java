/*
 * Part of the backend stand-in (see StubServer): the image host. No art is fetched or shipped: icons are drawn as one
 * filled circle in a colour picked by the icon's name (/<solutionId>/icons/<name>.png), and map tiles
 * (/<solutionId>/tiles/<style>/<floor>/<z>/<x>/<y>.png, Web Mercator) draw the footprint of each of the solution's
 * buildings that has the floor, filled in that floor's colour; tiles beside the buildings come out blank.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.Path2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.List;

import javax.imageio.ImageIO;

final class Placeholders {
    private static final Color[] ICON_COLOURS = {new Color(0x1E88E5), new Color(0x43A047), new Color(0xE53935),
            new Color(0xFB8C00), new Color(0x8E24AA), new Color(0x00897B), new Color(0x6D4C41), new Color(0x3949AB)};
    private static final Color[] FLOOR_COLOURS = {new Color(0x90CAF9), new Color(0xA5D6A7), new Color(0xFFE082),
            new Color(0xF48FB1)};
    private static final int ICON_SIZE = 48, TILE_SIZE = 256;

    static StubServer.Reply serve(StubServer.Request request, VenueData data) {
        List<String> path = request.segments;
        if (path.size() == 3 && path.get(1).equals("icons") && data.has(request.solution())) {
            return png(icon(path.get(2)));
        }
        JsonElement buildings = data.document(request.solution(), "buildings", null);
        if (path.size() == 7 && path.get(1).equals("tiles") && buildings != null) {
            int floor = Integer.parseInt(path.get(3)), z = Integer.parseInt(path.get(4)), x = Integer.parseInt(path.get(5));
            return png(tile(buildings, floor, z, x, Integer.parseInt(path.get(6).replace(".png", ""))));
        }
        return StubServer.Reply.error(404, "No image at " + request.path);
    }

    private static BufferedImage icon(String name) {
        BufferedImage image = new BufferedImage(ICON_SIZE, ICON_SIZE, BufferedImage.TYPE_INT_ARGB);
        Graphics2D graphics = image.createGraphics();
        graphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        graphics.setColor(ICON_COLOURS[Math.floorMod(name.hashCode(), ICON_COLOURS.length)]);
        graphics.fillOval(2, 2, ICON_SIZE - 4, ICON_SIZE - 4);
        graphics.dispose();
        return image;
    }

    private static BufferedImage tile(JsonElement buildings, int floor, int z, int x, int y) {
        BufferedImage image = new BufferedImage(TILE_SIZE, TILE_SIZE, BufferedImage.TYPE_INT_ARGB);
        Graphics2D graphics = image.createGraphics();
        graphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        double scale = TILE_SIZE * Math.pow(2, z);
        for (JsonElement element : buildings.getAsJsonArray()) {
            JsonObject building = element.getAsJsonObject();
            if (!building.getAsJsonObject("floors").has(String.valueOf(floor))) {
                continue;
            }
            double[][] ring = new Gson().fromJson(building.getAsJsonObject("geometry").getAsJsonArray("coordinates").get(0), double[][].class);
            Path2D.Double outline = new Path2D.Double();
            for (double[] corner : ring) {
                double latitude = Math.toRadians(corner[1]);
                double px = (corner[0] + 180) / 360 * scale - x * TILE_SIZE;
                double py = (1 - Math.log(Math.tan(latitude) + 1 / Math.cos(latitude)) / Math.PI) / 2 * scale - y * TILE_SIZE;
                if (outline.getCurrentPoint() == null) outline.moveTo(px, py); else outline.lineTo(px, py);
            }
            outline.closePath();
            graphics.setColor(FLOOR_COLOURS[Math.floorMod(floor, FLOOR_COLOURS.length)]);
            graphics.fill(outline);
        }
        graphics.dispose();
        return image;
    }

    private static StubServer.Reply png(BufferedImage image) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ImageIO.write(image, "png", bytes);
            return new StubServer.Reply(200, "image/png", bytes.toByteArray());
        } catch (IOException error) {
            throw new UncheckedIOException(error);
        }
    }
}
