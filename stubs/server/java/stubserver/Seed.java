// Stand-in for the backend's database contents: reads the seed data of the backend stand-in
// (stubs/server/data/seed.txt and the files it names) from the test class path.
package stubserver;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Format, one record a line: {@code kind|id|key=value|key=value...}. The second field, when it
 * has no '=', is the record's "id". Blank lines and lines starting with '#' are skipped. A line
 * {@code include|file=other.txt} reads that data file too (so an area may keep its own file).
 */
public final class Seed {

    private final List<Map<String, String>> records = new ArrayList<>();

    private Seed() {
    }

    public static Seed load() {
        Seed seed = new Seed();
        seed.read("seed.txt");
        return seed;
    }

    /** Every record of this kind in file order; each map is a fresh copy (keys: "id" and the record's keys). */
    public List<Map<String, String>> records(String kind) {
        List<Map<String, String>> list = new ArrayList<>();
        for (Map<String, String> r : records) {
            if (kind.equals(r.get("kind"))) {
                Map<String, String> copy = new LinkedHashMap<>(r);
                copy.remove("kind");
                list.add(copy);
            }
        }
        return list;
    }

    /** Bytes of a data file, path relative to stubs/server/data (e.g. "ads/ad1.png"). */
    public byte[] file(String path) {
        try (InputStream in = open(path)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException("seed file " + path + ": " + e.getMessage(), e);
        }
    }

    private void read(String path) {
        String text = new String(file(path), StandardCharsets.UTF_8);
        int lineNo = 0;
        for (String line : text.split("\r?\n")) {
            lineNo++;
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            String[] fields = line.split("\\|", -1);
            Map<String, String> r = new LinkedHashMap<>();
            r.put("kind", fields[0]);
            for (int i = 1; i < fields.length; i++) {
                int eq = fields[i].indexOf('=');
                if (eq > 0) {
                    r.put(fields[i].substring(0, eq), fields[i].substring(eq + 1));
                } else if (i == 1) {
                    r.put("id", fields[i]);
                } else {
                    throw new IllegalStateException(path + ":" + lineNo + ": field without '=': " + fields[i]);
                }
            }
            if ("include".equals(fields[0])) {
                read(r.get("file"));
            } else {
                records.add(r);
            }
        }
    }

    private static InputStream open(String path) throws IOException {
        InputStream in = Seed.class.getResourceAsStream("/" + path);
        if (in == null) {
            throw new FileNotFoundException(path);
        }
        return in;
    }
}
