#!/bin/bash
# Android resource step of the Maven build (no Gradle, no Android SDK).
#  - inputs : target/aar-main.txt / target/aar-test.txt (':'-separated AAR paths written by
#             maven-dependency-plugin:build-classpath), src/main/res, src/main/AndroidManifest.xml
#  - unpacks each AAR once into target/aar/{main,test}/<artifact>-<version>/ and extracts its
#    classes.jar (+ libs/*.jar) into target/classes (main) or target/test-classes (test-only AARs)
#  - runs aapt (v1, Debian package "aapt") once over the app's res + every library's res:
#    target/generated-sources/r (R.java for the app and each library package), target/aapt/resources.ap_
#    (binary resources for Robolectric), target/aapt/R.txt
# needs: apt-get install aapt android-framework-res unzip
set -euo pipefail
BASE=${1:-$(pwd)}
T="$BASE/target"
APP_PKG=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$BASE/src/main/AndroidManifest.xml" | head -1)
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
command -v aapt >/dev/null || { echo "aapt not found: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "$FRAMEWORK missing: apt-get install android-framework-res" >&2; exit 1; }

unz() { # unz ZIP DESTDIR
  if [ -z "${AAR_NO_UNZIP:-}" ] && command -v unzip >/dev/null; then unzip -qqo "$1" -d "$2"
  else mkdir -p "$2" && (cd "$2" && jar xf "$1"); fi
}

for scope in main test; do
  out="$T/classes"; [ $scope = test ] && out="$T/test-classes"
  mkdir -p "$T/aar/$scope" "$out"
  list="$T/aar-$scope.txt"; [ -f "$list" ] || : > "$list"
  keep=" "
  for f in $(tr ':' ' ' < "$list"); do
    case "$f" in *.aar) ;; *) continue ;; esac
    name=$(basename "$f" .aar); keep="$keep$name "
    d="$T/aar/$scope/$name"
    if [ ! -f "$d/.done" ] || [ "$f" -nt "$d/.done" ] || [ ! -f "$out/.aar-$name" ]; then
      rm -rf "$d"; mkdir -p "$d"; unz "$f" "$d"
      for j in "$d/classes.jar" "$d"/libs/*.jar; do
        if [ -f "$j" ]; then unz "$j" "$out"; fi
      done
      touch "$d/.done" "$out/.aar-$name"
    fi
  done
  # drop unpacked AARs that are no longer dependencies (their classes stay until mvn clean)
  for d in "$T/aar/$scope"/*/; do
    [ -d "$d" ] || continue; n=$(basename "$d")
    case "$keep" in *" $n "*) ;; *) rm -rf "$d" ;; esac
  done
done

args=(-S "$BASE/src/main/res")
pkgs=()
for d in "$T/aar/main"/*/; do
  d=${d%/}
  [ -d "$d/res" ] && args+=(-S "$d/res")
  # a library gets its own R class if it has resource symbols
  if [ -s "$d/R.txt" ] || [ -d "$d/res" ]; then
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ -n "$p" ] && [ "$p" != "$APP_PKG" ] && pkgs+=("$p")
  fi
done
# the app's own second R package, used by com.bravono.dittxt (DitText, FontListAdapter)
pkgs+=("com.bravono.dittxt")
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)

# skip aapt when nothing changed (keeps R.java untouched, so javac need not recompile it)
sig=$( { printf '%s\n' "${args[@]}" "$extra"; md5sum "$0" "$BASE/src/main/AndroidManifest.xml";
         { find "$BASE/src/main/res" "$BASE/src/main/assets" 2>/dev/null || true; } | sort; } | md5sum)
if [ -f "$T/aapt/resources.ap_" ] && [ -f "$T/aapt/inputs.md5" ] && [ "$(cat "$T/aapt/inputs.md5")" = "$sig" ] \
   && [ -d "$T/generated-sources/r" ] && [ -z "$(find "$BASE/src/main/res" "$BASE/src/main/assets" -newer "$T/aapt/resources.ap_" 2>/dev/null | head -1)" ]; then
  echo "aapt: resources up to date"; exit 0
fi

rm -rf "$T/generated-sources/r" "$T/aapt"
mkdir -p "$T/generated-sources/r" "$T/aapt/assets"
ASSETS="$T/aapt/assets"   # = android_merged_assets in test_config.properties
[ -d "$BASE/src/main/assets" ] && cp -r "$BASE/src/main/assets/." "$ASSETS/"
set -x
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$BASE/src/main/AndroidManifest.xml" \
  -I "$FRAMEWORK" \
  "${args[@]}" \
  -A "$ASSETS" \
  --extra-packages "$extra" \
  -J "$T/generated-sources/r" \
  --output-text-symbols "$T/aapt" \
  -F "$T/aapt/resources.ap_"
{ set +x; } 2>/dev/null
echo "$sig" > "$T/aapt/inputs.md5"
