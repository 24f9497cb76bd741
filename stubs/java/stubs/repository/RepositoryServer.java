package stubs.repository;

import com.ez.mainframe.projects.info.ProjectsSettings;

import java.nio.file.Path;

import org.h2.tools.Server;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Stands in for the SQL Server that holds the projects' repository databases in production: makes
 * the databases of the projects settings under target/db when they are missing ({@link RepositoryLoader},
 * with the sample workspace's rows), then serves them as an H2 TCP server on localhost, on the
 * port of the setting db.port. Started by run.sh from the project's root folder.
 */
public final class RepositoryServer {

	private static final Logger L = LoggerFactory.getLogger(RepositoryServer.class);

	private RepositoryServer() {
	}

	public static void main(String[] args) throws Exception {
		Path root = Path.of("").toAbsolutePath();
		Path dbDir = root.resolve("target/db");
		RepositoryLoader.fillAll(root,
				url -> "jdbc:h2:" + dbDir.resolve(RepositoryLoader.databaseName(url)) + ";MODE=MSSQLServer");
		Server server = Server.createTcpServer("-tcpPort", ProjectsSettings.get("db.port"), "-baseDir", dbDir.toString())
				.start();
		L.info(server.getStatus());
	}
}
