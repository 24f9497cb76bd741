#!/usr/bin/env bash
# Starts the program: the Eclipse IDE workbench with the bundle com.ez.mainframe.gui, laid out
# by `mvn -B package` under target/eclipse, with its workspace under target/workspace.
# Without a DISPLAY it runs under xvfb-run. It downloads nothing.
set -euo pipefail
cd "$(dirname "$0")"
RT="$PWD/target/eclipse"
if [ ! -f "$RT/osgi.jar" ]; then
  echo "target/eclipse is missing: build it first with 'mvn -B package' (or 'mvn -B verify')" >&2
  exit 1
fi
# the framework caches its resolution there: drop it so that a rebuilt bundle set is read anew
rm -rf "$RT/configuration/org.eclipse.osgi"
CMD=(java -Dosgi.configuration.area="$RT/configuration" -Dosgi.install.area="$RT"
     -cp "$RT/plugins/$(cat "$RT/osgi.jar")" org.eclipse.core.runtime.adaptor.EclipseStarter
     -data "$PWD/target/workspace" -consoleLog -application org.eclipse.ui.ide.workbench "$@")
if [ -z "${DISPLAY:-}" ]; then
  exec xvfb-run -a -s "-screen 0 1280x900x24" "${CMD[@]}"
fi
exec "${CMD[@]}"
