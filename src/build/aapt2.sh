#!/bin/bash
# Android resources + AARs for a plain Maven build. Run by exec-maven-plugin in
# generate-sources as:  bash aapt2.sh <basedir> <build dir> <java binary> <android-all jar>
#  1. unpacks every AAR that maven-dependency-plugin copied to target/aar-files/{main,test}
#     into target/aar/<name>/, and unzips its classes.jar (+ libs/*.jar) into
#     target/classes (main AARs) or target/test-classes (test-only AARs);
#  2. aapt2 compile of every AAR's res/ and the app's res/, aapt2 link against Debian's
#     framework-res.apk into target/aapt2/resources.ap_ (loaded by
#     Robolectric via com/android/tools/test_config.properties), R.java for the app package and
#     every AAR package into target/generated-sources/r.
set -euo pipefail
BASE="$1"; TARGET="$2"; JAVA="$3"; ANDROID_ALL="$4"
FW=/usr/share/android-framework-res/framework-res.apk
AARS="$TARGET/aar"
OUT="$TARGET/aapt2"
GEN="$TARGET/generated-sources/r"
command -v aapt2 >/dev/null || { echo "aapt2 missing: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FW" ] || { echo "$FW missing: apt-get install -y android-framework-res" >&2; exit 1; }

unzip_to() { # archive dest
  mkdir -p "$2"
  if command -v unzip >/dev/null; then unzip -q -o "$1" -d "$2"
  else (cd "$2" && "$(dirname "$JAVA")/jar" xf "$(readlink -f "$1")"); fi
}

# AAR classes are unzipped into target/(test-)classes: start those afresh so that no class of an
# older AAR version survives (the compiler then recompiles the app, which it mostly does anyway)
rm -rf "$AARS" "$OUT" "$GEN" "$TARGET/classes" "$TARGET/test-classes"
mkdir -p "$AARS" "$OUT/compiled" "$GEN" "$TARGET/classes" "$TARGET/test-classes"

# 1: AARs
pkgs=()
overlays=()
for scope in main test; do
  [ "$scope" = main ] && classes="$TARGET/classes" || classes="$TARGET/test-classes"
  for aar in "$TARGET/aar-files/$scope"/*.aar; do
    [ -e "$aar" ] || continue
    name=$(basename "$aar" .aar)
    d="$AARS/$name"
    unzip_to "$aar" "$d"
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
      [ -f "$j" ] && unzip_to "$j" "$classes"
    done
    rm -f "$classes/META-INF/MANIFEST.MF"
    if [ -f "$d/AndroidManifest.xml" ]; then
      pkg=$(grep -o '[[:space:]]package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | sed 's/.*package="\([^"]*\)"/\1/')
      [ -n "$pkg" ] && pkgs+=("$pkg")
    fi
    if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
      aapt2 compile --dir "$d/res" -o "$OUT/compiled/$name.zip"
      overlays+=(-R "$OUT/compiled/$name.zip")
    fi
  done
done

# 2: app resources, link, R classes
aapt2 compile --dir "$BASE/src/main/res" -o "$OUT/compiled/app.zip"
aapt2 link -o "$OUT/resources.ap_" \
  -I "$FW" \
  --manifest "$BASE/src/main/AndroidManifest.xml" \
  --java "$OUT/r" \
  --auto-add-overlay \
  --no-compress \
  "${overlays[@]}" -R "$OUT/compiled/app.zip"

# R classes. aapt2 --extra-packages would write the full R (2 MB of source) once per library
# package, 40+ times; instead the app's R gets non-final nested classes and each library
# package gets an R whose nested classes extend them (the JVM resolves static fields
# through superclasses, so androidx.appcompat.R$attr.actionBarSize is found).
app=$(grep -o '[[:space:]]package="[^"]*"' "$BASE/src/main/AndroidManifest.xml" | head -1 | sed 's/.*package="\([^"]*\)"/\1/')
appr="$GEN/${app//.//}/R.java"
mkdir -p "$(dirname "$appr")"
sed 's/public static final class /public static class /' "$OUT/r/${app//.//}/R.java" > "$appr"
types=$(sed -n 's/^  public static class \([a-z_]*\) {.*/\1/p' "$appr")
for pkg in $(printf '%s\n' "${pkgs[@]}" | sort -u); do
  [ "$pkg" = "$app" ] && continue
  f="$GEN/${pkg//.//}/R.java"
  mkdir -p "$(dirname "$f")"
  {
    echo "package $pkg;"
    echo "public final class R {"
    for t in $types; do echo "  public static final class $t extends $app.R.$t {}"; done
    echo "}"
  } > "$f"
done
