#!/usr/bin/env bash
# Starts the program: the repository-database stand-in (stubs.repository.RepositoryServer, an H2
# TCP server on the port db.port of the settings) when nothing answers on that port, then the Eclipse
# IDE workbench with the bundle com.ez.mainframe.gui, laid out by `mvn -B package` under
# target/eclipse, with its workspace under target/workspace. The settings file is
# $EZ_PROJECTS_CONFIG when set, else the bundle's projects.properties.
# Without a DISPLAY it runs under xvfb-run. It downloads nothing.
set -euo pipefail
cd "$(dirname "$0")"
RT="$PWD/target/eclipse"
if [ ! -f "$RT/osgi.jar" ]; then
  echo "target/eclipse is missing: build it first with 'mvn -B package' (or 'mvn -B verify')" >&2
  exit 1
fi
CONF=target/classes/projects.properties
JOPTS=()
if [ -n "${EZ_PROJECTS_CONFIG:-}" ]; then
  CONF=$(realpath "$EZ_PROJECTS_CONFIG")
  JOPTS=(-Dez.projects.config="$CONF")
fi
PORT=$(sed -n 's/^db\.port[[:space:]]*=[[:space:]]*//p' "$CONF")
answers() { (exec 3<>"/dev/tcp/127.0.0.1/$PORT") 2>/dev/null; }
if ! answers; then
  # it makes the databases under target/db with the sample workspace when they are missing
  mkdir -p target/db
  L=target/classes/lib
  nohup java "${JOPTS[@]}" -cp "target/classes:$L/h2.jar:$L/slf4j-api.jar:$L/slf4j-simple.jar" \
    stubs.repository.RepositoryServer >target/db/server.log 2>&1 &
  echo $! >target/db/server.pid
  for _ in $(seq 1 120); do
    answers && break
    kill -0 "$(cat target/db/server.pid)" 2>/dev/null || break
    sleep 0.5
  done
  answers || { echo "the database stand-in did not start:" >&2; cat target/db/server.log >&2; exit 1; }
fi
CMD=(java "${JOPTS[@]}" -Dosgi.configuration.area="$RT/configuration" -Dosgi.install.area="$RT"
     -cp "$RT/plugins/$(cat "$RT/osgi.jar")" org.eclipse.core.runtime.adaptor.EclipseStarter
     -data "$PWD/target/workspace" -consoleLog -application org.eclipse.ui.ide.workbench "$@")
if [ -z "${DISPLAY:-}" ]; then
  exec xvfb-run -a -s "-screen 0 1280x900x24" "${CMD[@]}"
fi
exec "${CMD[@]}"
