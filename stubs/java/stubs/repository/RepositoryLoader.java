package stubs.repository;

import static com.ez.mainframe.projects.info.ProjectsSettings.PASSWORD;
import static com.ez.mainframe.projects.info.ProjectsSettings.URL;
import static com.ez.mainframe.projects.info.ProjectsSettings.USER;

import com.ez.mainframe.model.ProjectInfo;
import com.ez.mainframe.projects.info.ProjectsSettings;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.function.UnaryOperator;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Stands in for the making of the repository databases that SQL Server holds in production: fills
 * an empty H2 database (MODE=MSSQLServer) from the files of stubs/db (a project database gets every
 * file but annotations.sql, in name order; the annotation database gets annotations.sql) and then
 * from its sample rows, src/test/resources/db/NAME.sql and NAME-*.sql, in name order. The server
 * start and the tests build their databases with it.
 */
public final class RepositoryLoader {

	private static final Logger L = LoggerFactory.getLogger(RepositoryLoader.class);

	private static final String ANNOTATIONS_SCHEMA = "annotations.sql";

	private RepositoryLoader() {
	}

	/**
	 * Fills each database of the projects settings, the projects' and the annotation database,
	 * that holds no table yet.
	 * 
	 * @param root the project's root folder, which holds stubs/ and src/
	 * @param localUrl turns the URL of the settings into the URL to fill the database through
	 */
	public static void fillAll(Path root, UnaryOperator<String> localUrl) throws IOException, SQLException {
		for (ProjectInfo project : ProjectsSettings.getProjects()) {
			Map<String, Object> info = project.getInfo();
			fill(root, localUrl.apply((String) info.get(URL)), (String) info.get(USER), (String) info.get(PASSWORD), false);
		}
		fill(root, localUrl.apply(ProjectsSettings.get("annotations.url")), ProjectsSettings.get("annotations.user"),
				ProjectsSettings.get("annotations.password"), true);
	}

	/**
	 * @return the database name of an H2 URL: SAMPLE1 for jdbc:h2:tcp://localhost:9092/./SAMPLE1;MODE=MSSQLServer
	 *         as for jdbc:h2:mem:SAMPLE1
	 */
	public static String databaseName(String url) {
		String path = url.split(";")[0];
		return path.substring(Math.max(path.lastIndexOf('/'), path.lastIndexOf(':')) + 1);
	}

	private static void fill(Path root, String url, String user, String password, boolean annotations)
			throws IOException, SQLException {
		try (Connection conn = ProjectsSettings.connect(url, user, password); Statement st = conn.createStatement()) {
			try (ResultSet tables = st.executeQuery("select count(*) from INFORMATION_SCHEMA.TABLES where TABLE_SCHEMA = 'PUBLIC'")) {
				if (tables.next() && tables.getInt(1) > 0) {
					return;
				}
			}
			List<Path> scripts;
			try (Stream<Path> files = Files.list(root.resolve("stubs/db"))) {
				scripts = files.filter(f -> f.toString().endsWith(".sql")
						&& annotations == f.getFileName().toString().equals(ANNOTATIONS_SCHEMA)).sorted()
						.collect(Collectors.toList());
			}
			String name = databaseName(url);
			try (Stream<Path> files = Files.list(root.resolve("src/test/resources/db"))) {
				files.filter(f -> f.getFileName().toString().matches(Pattern.quote(name) + "(-.*)?\\.sql"))
						.sorted(Comparator.comparing(f -> f.getFileName().toString().replace(".sql", "")))
						.forEach(scripts::add);
			}
			for (Path script : scripts) {
				st.execute("RUNSCRIPT FROM '" + script.toAbsolutePath() + "' CHARSET 'UTF-8'");
			}
			L.info("filled {} from {}", url, scripts);
		}
	}
}
