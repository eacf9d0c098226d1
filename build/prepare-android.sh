#!/usr/bin/env bash
# Run by exec-maven-plugin in generate-sources:  prepare-android.sh <basedir> <build dir> <local repo>
# Reads  target/aar-main.txt, target/aar-test.txt  (':'-separated .aar paths from dependency:build-classpath,
#        in Maven resolution order, which becomes the resource priority order after the app's own res).
# Writes AAR classes.jar + libs/*.jar unzipped into target/classes (main) or target/test-classes (test-only AARs),
#        R.java for the app and for every AAR package that has resources -> target/generated-sources/r,
#        binary resources + assets -> target/resources.ap_  (what Robolectric loads).
set -euo pipefail
BASE=$1; OUT=$2; REPO=${3%/}
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
AARS=$OUT/aars
rm -rf "$AARS" "$OUT/generated-sources/r"
mkdir -p "$AARS" "$OUT/classes" "$OUT/test-classes" "$OUT/generated-sources/r"

RES_ARGS=()
PKGS=()
explode() { # $1 list file, $2 classes dir, $3 "res" = also collect res dir + package
  local list aar rel dir jar
  IFS=: read -r -a list < "$1" || true
  for aar in "${list[@]}"; do
    [ -n "$aar" ] || continue
    rel=${aar#"$REPO"/}; rel=${rel%/*}   # group/artifact/version path: unique (artifactId-version is not:
    dir=$AARS/${rel//\//_}               #  android.arch.core:runtime vs android.arch.lifecycle:runtime)
    mkdir -p "$dir"
    unzip -qqo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$jar" ] || continue
      unzip -qqo "$jar" -d "$2"
    done
    [ "$3" = res ] || continue
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then RES_ARGS+=(-S "$dir/res"); fi
    if [ -s "$dir/R.txt" ]; then
      PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n1)")
    fi
  done
}
explode "$OUT/aar-main.txt" "$OUT/classes" res
explode "$OUT/aar-test.txt" "$OUT/test-classes" nores

ASSETS=()
[ -d "$BASE/src/main/assets" ] && ASSETS=(-A "$BASE/src/main/assets")
EXTRA=$(printf '%s\n' "${PKGS[@]}" | sort -u | paste -sd: -)

set -x
aapt package -f -m --auto-add-overlay \
  -M "$BASE/src/main/AndroidManifest.xml" \
  -I "$FRAMEWORK_RES" \
  -S "$BASE/src/main/res" "${RES_ARGS[@]}" \
  "${ASSETS[@]}" \
  --extra-packages "$EXTRA" \
  -J "$OUT/generated-sources/r" \
  -F "$OUT/resources.ap_"

# The native `signature` stand-in (stubs/native) -> target/native/libsignature.so, on surefire's java.library.path.
JDK_HOME=$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")
mkdir -p "$OUT/native"
gcc -shared -fPIC -O2 -I "$JDK_HOME/include" -I "$JDK_HOME/include/linux" \
  -o "$OUT/native/libsignature.so" "$BASE/stubs/native/signature.c"
