#!/bin/sh
# Called by Maven (exec-maven-plugin, phase generate-sources):  sh aapt.sh ${project.basedir} ${project.build.directory}
# Input: every AAR of the build (main + test scope, transitive) copied flat to $T/aars/ by
#        maven-dependency-plugin:copy-dependencies (includeTypes=aar). Needs: unzip, sed, Debian's aapt.
#  1. unzips each AAR to $T/aar/<artifactId>-<version>/ and rewrites the aapt2-only syntax aapt v1 rejects
#  2. extracts every classes.jar (+ libs/*.jar) into $T/classes, which javac, kotlinc and surefire all have
#     on their class path; META-INF/services files are concatenated, not overwritten (ACRA's plugins need it)
#  3. aapt: app res + every AAR res and assets -> $T/app.ap_ (resources.arsc + binary manifest + assets: what Robolectric
#     loads) and R.java in $T/generated-sources/r for the app and for each AAR package whose code reads its R
set -e
B=$1; T=$2
FW=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
pkg_of() { tr '\n' ' ' < "$1" | sed -n 's/.*package="\([^"]*\)".*/\1/p'; }
APP_PKG=$(pkg_of "$B/src/main/AndroidManifest.xml")
# $T/aars is refilled by copy-dependencies on every build, so a changed version leaves nothing stale behind
trap 'rm -rf "$T/aars"' EXIT
rm -rf "$T/aar" "$T/classes" "$T/generated-sources/r"
mkdir -p "$T/classes/META-INF" "$T/generated-sources/r"

RES=""; PKGS=""; ASSETS=""
for a in "$T"/aars/*.aar; do
  d="$T/aar/$(basename "$a" .aar)"
  mkdir -p "$d"; unzip -qo "$a" -d "$d"
  if [ -d "$d/res" ]; then
    #   <id name="x"/>                              -> <item type="id" name="x"/>
    #   <attr format="float" name="android:alpha"/> -> <attr name="android:alpha"/>   (in declare-styleable)
    find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i \
      -e 's#<id name="\([^"]*\)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="\(android:[^"]*\)"#<attr name="\1"#g' \
      -e 's#<attr name="\(android:[^"]*\)" format="[^"]*"#<attr name="\1"#g' {} +
    #   "@id/x" used before the "@+id/x" that declares it (material layouts) -> "@+id/x"
    find "$d/res" -name '*.xml' ! -path '*/values*' -exec sed -i 's#"@id/#"@+id/#g' {} +
    [ -n "$(ls -A "$d/res")" ] && RES="$RES -S $d/res"
  fi
  [ -d "$d/assets" ] && ASSETS="$ASSETS -A $d/assets"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] || continue
    unzip -qo "$j" -x 'META-INF/services/*' -d "$T/classes" 2>/dev/null || [ $? -eq 11 ]
    for s in $(unzip -Z1 "$j" 'META-INF/services/*' 2>/dev/null | grep -v '/$'); do
      mkdir -p "$T/classes/META-INF/services"; unzip -p "$j" "$s" >> "$T/classes/$s"; echo >> "$T/classes/$s"
    done
  done
  p=$(pkg_of "$d/AndroidManifest.xml")
  # R.java only for library packages whose bytecode references <pkg>/R$...
  if [ -s "$d/R.txt" ] && [ -f "$d/classes.jar" ] && unzip -p "$d/classes.jar" | grep -aq "$(echo "$p" | tr . /)/R\\$"; then
    PKGS="$PKGS $p"
  fi
done
# the app's own service registrations join the libraries' (the resources plugin leaves META-INF/services out)
for s in "$B"/src/main/resources/META-INF/services/*; do
  [ -f "$s" ] && cat "$s" >> "$T/classes/META-INF/services/$(basename "$s")"
done
rm -f "$T"/classes/META-INF/MANIFEST.MF "$T"/classes/META-INF/*.SF "$T"/classes/META-INF/*.RSA "$T"/classes/META-INF/*.DSA
EXTRA=$(echo $PKGS | tr ' ' '\n' | sort -u | grep -vx "$APP_PKG" | tr '\n' ':' | sed 's/:$//')

# -S order = precedence: app first. --auto-add-overlay: later -S dirs may add new resources.
# shellcheck disable=SC2086
aapt package -f -m --auto-add-overlay \
  -M "$B/src/main/AndroidManifest.xml" \
  -S "$B/src/main/res" $RES \
  -A "$B/src/main/assets" $ASSETS \
  -I "$FW" \
  -J "$T/generated-sources/r" \
  --extra-packages "$EXTRA" \
  -F "$T/app.ap_"
