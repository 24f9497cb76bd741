/*
 * Builds a fresh Eclipse runtime directory from a directory of jars. Jars whose manifest names a
 * Bundle-SymbolicName are copied into plugins. Unbundled batik, xmlgraphics-commons and
 * xml-apis-ext jars are packed into one wrapper bundle, and the project bundle is added last. main
 * visits the jars in sorted order and collects reference:file: entries through append. It then
 * writes config.ini and osgi.jar, a one-line file holding the file name of the org.eclipse.osgi
 * jar.
 */
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.jar.*;
import java.util.stream.*;

/**
 * Lays out the Eclipse runtime under target/eclipse: plugins/ (every resolved jar that is an OSGi
 * bundle, the batik wrapper bundle and the project's bundle) and configuration/config.ini.
 * Run by `mvn package`: java build/EclipseLayout.java runtimeJarsDir projectBundleJar eclipseDir
 */
public class EclipseLayout {

	private static final Map<String, String> START = Map.of("org.apache.felix.scr", "@2:start",
			"org.eclipse.equinox.common", "@2:start", "org.eclipse.equinox.event", "@2:start",
			"org.eclipse.core.runtime", "@start");

	public static void main(String[] args) throws IOException {
		Path jars = Paths.get(args[0]);
		Path bundle = Paths.get(args[1]);
		Path eclipse = Paths.get(args[2]);
		Path plugins = eclipse.resolve("plugins");
		Path config = eclipse.resolve("configuration");
		// Files.copy without options fails on an existing target, so the old layout must go before
		// any jar is copied.
		deleteTree(eclipse);
		Files.createDirectories(plugins);
		Files.createDirectories(config);
		List<Path> batik = new ArrayList<>();
		StringBuilder bundles = new StringBuilder();
		String osgiJar = null;
		for (Path jar : list(jars)) {
			String name = jar.getFileName().toString();
			String bsn = symbolicName(jar);
			// A jar without a symbolic name is no bundle; only the batik-related ones are kept,
			// for the wrapper, and the rest are dropped.
			if (bsn == null) {
				if (name.startsWith("batik-") || name.startsWith("xmlgraphics-commons") || name.startsWith("xml-apis-ext")) {
					batik.add(jar);
				}
				continue;
			}
			Files.copy(jar, plugins.resolve(name));
			// The framework jar lands in plugins but stays out of osgi.bundles; its name goes to
			// osgi.jar instead.
			if (bsn.equals("org.eclipse.osgi")) {
				osgiJar = name;
				continue;
			}
			append(bundles, plugins.resolve(name), START.getOrDefault(bsn, ""));
		}
		// Written after the loop, once every batik jar has been collected.
		Path wrapper = plugins.resolve("org.apache.batik.css_1.17.0.jar");
		writeBatikWrapper(batik, wrapper);
		append(bundles, wrapper, "");
		Path own = plugins.resolve(bundle.getFileName());
		Files.copy(bundle, own);
		append(bundles, own, "@start");
		// osgi.bundles.defaultStartLevel=4 applies to every entry that carries no level of its
		// own.
		Files.writeString(config.resolve("config.ini"), "osgi.bundles=" + bundles + "\n"
				+ "osgi.bundles.defaultStartLevel=4\n" + "eclipse.application=org.eclipse.ui.ide.workbench\n");
		Files.writeString(eclipse.resolve("osgi.jar"), osgiJar + "\n");
	}

	/**
	 * Joins entries with commas, e.g.
	 * "reference:file:/abs/plugins/a.jar,reference:file:/abs/plugins/own.jar@start".
	 */
	private static void append(StringBuilder bundles, Path jar, String start) {
		if (bundles.length() > 0) {
			bundles.append(',');
		}
		bundles.append("reference:file:").append(jar.toAbsolutePath()).append(start);
	}

	private static List<Path> list(Path dir) throws IOException {
		try (Stream<Path> s = Files.list(dir)) {
			return s.filter(p -> p.toString().endsWith(".jar")).sorted().collect(Collectors.toList());
		}
	}

	private static String symbolicName(Path jar) throws IOException {
		try (JarFile jf = new JarFile(jar.toFile())) {
			Manifest mf = jf.getManifest();
			String bsn = mf == null ? null : mf.getMainAttributes().getValue("Bundle-SymbolicName");
			// Drops directives, e.g. "org.eclipse.core.runtime; singleton:=true" becomes
			// "org.eclipse.core.runtime"; null when there is no manifest or no header.
			return bsn == null ? null : bsn.split(";")[0].trim();
		}
	}

	/** org.e4.ui.css.core requires the bundle org.apache.batik.css: one bundle holding the batik jars. */
	private static void writeBatikWrapper(List<Path> jars, Path target) throws IOException {
		// A TreeSet drops packages repeated across jars and sorts the export list.
		Set<String> packages = new TreeSet<>();
		// E.g. ".,lib/a.jar,lib/b.jar", matching the lib/ entries written below.
		StringBuilder classPath = new StringBuilder(".");
		for (Path jar : jars) {
			classPath.append(",lib/").append(jar.getFileName());
			try (JarFile jf = new JarFile(jar.toFile())) {
				// "org/apache/batik/css/X.class" gives "org.apache.batik.css"; classes at the jar
				// root have no package and are skipped.
				jf.stream().map(JarEntry::getName).filter(n -> n.endsWith(".class") && n.indexOf('/') > 0)
						.forEach(n -> packages.add(n.substring(0, n.lastIndexOf('/')).replace('/', '.')));
			}
		}
		String exports = packages.stream()
				.map(p -> p + ";version=\"" + (p.startsWith("org.w3c.css.sac") ? "1.3.0" : "1.17.0") + "\"")
				.collect(Collectors.joining(","));
		Manifest mf = new Manifest();
		Attributes a = mf.getMainAttributes();
		a.put(Attributes.Name.MANIFEST_VERSION, "1.0");
		a.putValue("Bundle-ManifestVersion", "2");
		a.putValue("Bundle-SymbolicName", "org.apache.batik.css");
		a.putValue("Bundle-Version", "1.17.0");
		a.putValue("Bundle-ClassPath", classPath.toString());
		a.putValue("Export-Package", exports);
		// Each jar is stored whole under lib/, so Bundle-ClassPath can find it inside the wrapper.
		try (JarOutputStream out = new JarOutputStream(Files.newOutputStream(target), mf)) {
			for (Path jar : jars) {
				out.putNextEntry(new JarEntry("lib/" + jar.getFileName()));
				Files.copy(jar, out);
				out.closeEntry();
			}
		}
	}

	private static void deleteTree(Path dir) throws IOException {
		if (Files.exists(dir)) {
			try (Stream<Path> s = Files.walk(dir)) {
				// Reverse path order puts children before their parent, so each directory is empty
				// when deleted.
				for (Path p : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) {
					Files.delete(p);
				}
			}
		}
	}
}
