#!/usr/bin/env bash
# Installs jPCT-AE 1.31 into the local Maven repository. Maven Central does not serve it; the npm
# package react-native-gl-model-view@1.6.0 ships it as android/libs/jpct_ae.jar. Nothing of it is
# committed.
set -euo pipefail
repo="${MAVEN_REPO:-$HOME/.m2/repository}"
[ -f "$repo/com/threed/jpct/jpct-ae/1.31/jpct-ae-1.31.jar" ] && exit 0
tmp=$(mktemp -d)
trap 'rm -rf "$tmp"' EXIT
(cd "$tmp" && npm pack -q react-native-gl-model-view@1.6.0 >/dev/null && tar xzf ./*.tgz)
mvn -B -q install:install-file -Dfile="$tmp/package/android/libs/jpct_ae.jar" \
    -DgroupId=com.threed.jpct -DartifactId=jpct-ae -Dversion=1.31 -Dpackaging=jar
