#!/usr/bin/env bash
# Run by exec-maven-plugin in generate-sources, after maven-dependency-plugin:copy-dependencies
# has copied every AAR dependency (compile scope -> target/aar-files/main, test scope ->
# target/aar-files/test); the dependency plugin cannot unpack type aar itself.
#  1. unpacks each AAR to target/aar/<groupId.artifactId>/ (target/aar-test/ for test scope)
#     and puts its classes.jar (and libs/*.jar) on the class path by extracting them into
#     target/classes (test-scope AARs into target/test-classes);
#  2. compiles src/main/res + every AAR's res/ with Debian's aapt against
#     framework-res.apk: R.java for the app and for each library package, plus
#     target/resources.ap_;
#  3. writes com/android/tools/test_config.properties so Robolectric loads that .ap_.
#  The manifest's package ("ru") is the namespace of R; Android needs an application id with a
#  dot, so, as a manifest merger would, the built manifest gets <application.id> as its package.
# Usage: aar-res.sh <project.basedir> <project.build.directory> <application.id>
set -euo pipefail
base=$1
target=$2
app_id=$3
FW=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
AAPT=${AAPT:-aapt}
manifest=$base/src/main/AndroidManifest.xml
gen=$target/generated-sources/r
classes=$target/classes
testclasses=$target/test-classes

command -v "$AAPT" >/dev/null || { echo "aar-res.sh: $AAPT not found (apt-get install aapt android-framework-res)" >&2; exit 1; }
[ -f "$FW" ] || { echo "aar-res.sh: $FW not found (apt-get install android-framework-res)" >&2; exit 1; }
mkdir -p "$gen" "$classes" "$testclasses"

extract_jar() { # jar destdir
  # META-INF comes along (services files matter); the jar plugin writes its own MANIFEST.MF
  if command -v unzip >/dev/null; then unzip -qo "$1" -d "$2"
  else (cd "$2" && jar xf "$1"); fi
}

unpack_aars() { # dir-of-.aar-files destdir
  rm -rf "$2"; mkdir -p "$2"
  [ -d "$1" ] || return 0
  for a in "$1"/*.aar; do
    [ -f "$a" ] || continue
    d="$2/$(basename "$a" .aar)"; mkdir -p "$d"
    if command -v unzip >/dev/null; then unzip -qo "$a" -d "$d"; else (cd "$d" && jar xf "$a"); fi
  done
}
unpack_aars "$target/aar-files/main" "$target/aar"
unpack_aars "$target/aar-files/test" "$target/aar-test"

# AAR roots = directories holding an AndroidManifest.xml, sorted for a stable order
aar_roots() { [ -d "$1" ] && find "$1" -mindepth 2 -maxdepth 2 -name AndroidManifest.xml -printf '%h\n' | sort; true; }

for root in $(aar_roots "$target/aar"); do
  for j in "$root"/classes.jar "$root"/libs/*.jar; do [ -f "$j" ] && extract_jar "$j" "$classes"; done
done
for root in $(aar_roots "$target/aar-test"); do
  for j in "$root"/classes.jar "$root"/libs/*.jar; do [ -f "$j" ] && extract_jar "$j" "$testclasses"; done
done

app_pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$manifest" | head -1)
res_args=()
[ -d "$base/src/main/res" ] && res_args+=(-S "$base/src/main/res")
asset_args=()
[ -d "$base/src/main/assets" ] && asset_args+=(-A "$base/src/main/assets")
pkgs=()
for root in $(aar_roots "$target/aar"); do
  [ -d "$root/res" ] && [ -n "$(ls -A "$root/res")" ] && res_args+=(-S "$root/res")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$root/AndroidManifest.xml" | head -1)
  # only libraries that have resources need an R class of their own
  if [ -n "$p" ] && [ "$p" != "$app_pkg" ] && [ -s "$root/R.txt" ]; then pkgs+=("$p"); fi
done
extra=$(IFS=:; echo "${pkgs[*]:-}")

merged=$target/AndroidManifest.xml
sed "s/package=\"$app_pkg\"/package=\"$app_id\"/" "$manifest" > "$merged"

rm -rf "$gen" && mkdir -p "$gen"
"$AAPT" package -f -m --auto-add-overlay \
  -M "$merged" -I "$FW" "${res_args[@]}" "${asset_args[@]}" \
  --custom-package "$app_pkg" ${extra:+--extra-packages "$extra"} \
  -J "$gen" -F "$target/resources.ap_"

mkdir -p "$testclasses/com/android/tools"
cat > "$testclasses/com/android/tools/test_config.properties" <<P
android_merged_manifest=$merged
android_resource_apk=$target/resources.ap_
android_custom_package=$app_pkg
P
echo "aar-res.sh: $(( ${#res_args[@]} / 2 )) res dirs, $(find "$gen" -name R.java | wc -l) R.java, $target/resources.ap_"
