/*
 * Stand-in for the video server (web.videoserver.example:12250) and the update host
 * (www.update.example:80) that ServerApi and ApkDownloader call; stubs/hosts points both names at
 * this machine. It serves the files of its root folder:
 *   version                      the app version the server offers
 *   <camera code>/*.jpg, *.mp3   a camera's frames and sound clips
 *   download/KingFlyVideo.apk    the update (any file under the root is served by its path)
 */
package videoserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

public class VideoServer {
    static final String ADDRESS_URL = "http://web.videoserver.example:12250/jxyvideodealB.asp";
    /** Frames sent in one reply: about what a camera takes between two polls. */
    static final int FRAMES_PER_REPLY = 12;

    private final File root;
    private HttpServer video;
    private HttpServer update;

    public VideoServer(File root) {
        this.root = root;
    }

    public void start() throws IOException {
        video = HttpServer.create(new InetSocketAddress("127.0.0.1", 12250), 0);
        video.createContext("/imnewusers.asp", exchange -> reply(exchange, lookup(query(exchange))));
        video.createContext("/jxyvideodealB.asp", exchange -> reply(exchange, picdata(query(exchange).get("picdata"))));
        video.start();
        update = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        update.createContext("/", this::serveFile);
        update.start();
    }

    public void stop() {
        video.stop(0);
        update.stop(0);
    }

    /** type=getip&zhanghao=CODE: the address of the camera's video service. */
    String lookup(Map<String, String> query) {
        String code = query.get("zhanghao");
        if ("getip".equals(query.get("type")) && code != null && new File(root, code).isDirectory()) {
            return "OK|" + ADDRESS_URL;
        }
        return "ERROR|no such camera";
    }

    /** picdata=CODE-COMMAND--APPID-DATANUM-AUDIONUM */
    String picdata(String picdata) throws IOException {
        String[] fields = picdata.split("-", -1);
        if (fields.length == 6 && fields[1].equals("getversion")) {
            return "OK|" + new String(Files.readAllBytes(new File(root, "version").toPath()), "UTF-8").trim();
        }
        if (fields.length == 6 && fields[1].equals("download") && new File(root, fields[0]).isDirectory()) {
            return download(new File(root, fields[0]), number(fields[4]), number(fields[5]));
        }
        return "ERROR|" + picdata;
    }

    /**
     * The frames after dataNum (base64 of the gzip of each JPEG, each ended by "~~") and the
     * sound clip after audioNum; a camera with few files repeats them, as a live one keeps sending.
     */
    private String download(File camera, int dataNum, int audioNum) throws IOException {
        File[] frames = list(camera, ".jpg");
        File[] clips = list(camera, ".mp3");
        if (frames.length == 0) {
            return "NODATA|" + dataNum + "||" + audioNum + "|";
        }
        StringBuilder data = new StringBuilder();
        for (int i = 0; i < FRAMES_PER_REPLY; i++) {
            ByteArrayOutputStream zipped = new ByteArrayOutputStream();
            try (GZIPOutputStream out = new GZIPOutputStream(zipped)) {
                out.write(Files.readAllBytes(frames[(dataNum + i) % frames.length].toPath()));
            }
            data.append(Base64.getEncoder().encodeToString(zipped.toByteArray())).append("~~");
        }
        String clip = "";
        if (clips.length > 0) {
            clip = Base64.getEncoder().encodeToString(Files.readAllBytes(clips[audioNum % clips.length].toPath()));
            audioNum++;
        }
        return "OK|" + (dataNum + FRAMES_PER_REPLY) + "||" + audioNum + "||" + data + "||" + clip;
    }

    private static File[] list(File dir, String suffix) {
        File[] files = dir.listFiles((d, name) -> name.endsWith(suffix));
        Arrays.sort(files);
        return files;
    }

    private static int number(String text) {
        return text.matches("\\d+") ? Integer.parseInt(text) : 0;
    }

    private void serveFile(HttpExchange exchange) throws IOException {
        File file = new File(root, exchange.getRequestURI().getPath());
        if (!file.isFile()) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        exchange.sendResponseHeaders(200, file.length());
        try (OutputStream out = exchange.getResponseBody()) {
            Files.copy(file.toPath(), out);
        }
    }

    private static Map<String, String> query(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return query;
    }

    private static void reply(HttpExchange exchange, String text) throws IOException {
        byte[] body = text.getBytes("UTF-8");
        exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=UTF-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
