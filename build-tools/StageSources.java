// Single-file build helper (run with the JDK's source launcher, from Maven's generate-sources phase).
// kotlin-maven-plugin has no excludes, so the build compiles a staged copy of src/main/java: every file but
// those on the two lists below. Usage: java build-tools/StageSources.java <src> <out> <list> [<list> ...]
// A list holds one path per line, relative to <src>; text after '#' is a comment (the reason).
import java.io.IOException;
import java.nio.file.*;
import java.util.*;
import java.util.stream.*;

public class StageSources {
    public static void main(String[] args) throws IOException {
        Path src = Paths.get(args[0]), out = Paths.get(args[1]);
        Set<String> left = new HashSet<>();
        for (int i = 2; i < args.length; i++)
            for (String l : Files.readAllLines(Paths.get(args[i]))) {
                String p = l.replaceAll("#.*", "").trim();
                if (p.isEmpty()) continue;
                if (!Files.exists(src.resolve(p))) throw new IllegalStateException(args[i] + ": no such file " + p);
                left.add(p);
            }
        Set<String> kept = new HashSet<>();
        try (Stream<Path> s = Files.walk(src)) {
            for (Path f : s.filter(Files::isRegularFile).collect(Collectors.toList())) {
                String rel = src.relativize(f).toString().replace('\\', '/');
                if (left.contains(rel)) continue;
                kept.add(rel);
                Path t = out.resolve(rel);
                if (Files.exists(t) && Files.getLastModifiedTime(t).equals(Files.getLastModifiedTime(f)) && Files.size(t) == Files.size(f)) continue;
                Files.createDirectories(t.getParent());
                Files.copy(f, t, StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.COPY_ATTRIBUTES);
            }
        }
        if (Files.isDirectory(out))
            try (Stream<Path> s = Files.walk(out)) {
                for (Path f : s.filter(Files::isRegularFile).collect(Collectors.toList()))
                    if (!kept.contains(out.relativize(f).toString().replace('\\', '/'))) Files.delete(f);
            }
        System.out.println("[StageSources] " + kept.size() + " files staged, " + left.size() + " left out");
    }
}
