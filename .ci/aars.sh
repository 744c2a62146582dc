#!/bin/bash
# Unpacks each AAR that `mvn initialize` copied into the given folder: its classes.jar, res/ and
# AndroidManifest.xml go to <folder>/<name>/.
set -e
for aar in "$1"/*.aar; do
    out="${aar%.aar}"
    if [ ! -f "$out/.unpacked" ] || [ "$aar" -nt "$out/.unpacked" ]; then
        rm -rf "$out"
        mkdir -p "$out"
        unzip -q -o "$aar" 'classes.jar' 'res/*' 'AndroidManifest.xml' -d "$out" 2>/dev/null || true
        touch "$out/.unpacked"
    fi
done
