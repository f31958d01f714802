#!/bin/sh
# Android steps of the build (run by Maven in generate-sources):
# Jetifier over support-library AARs, AARs unpacked into classes/, aapt writes R and app.ap_.
set -e
B=$1
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$B/classes" "$B/aar" "$B/jetified" "$B/generated-sources/r"

# 1. Jetifier: every library not published as androidx/Google code (done once per build folder).
if [ ! -f "$B/jetified/.done" ]; then
  set --
  for f in "$B"/aars/*; do
    case "$(basename "$f")" in androidx.*|com.google.*) ;; *) set -- "$@" "$f" "$B/jetified/$(basename "$f")";; esac
  done
  java -cp "$(echo "$B"/jetifier/*.jar | tr ' ' ':')" tools/Jetify.java "$@"
  touch "$B/jetified/.done"
fi

# 2. Unpack each AAR (and the jetified jars) into aar/<name>/ and its classes into classes/.
if [ ! -f "$B/aar/.done" ]; then
  for f in "$B"/aars/*; do
    n=$(basename "$f"); [ -f "$B/jetified/$n" ] && f="$B/jetified/$n"; n=${n%.*}
    case "$f" in
      *.jar) unzip -qqo "$f" -x 'META-INF/*' 2>/dev/null -d "$B/classes" ;;
      *.aar)
        rm -rf "$B/aar/$n"; unzip -qqo "$f" -d "$B/aar/$n"
        for j in "$B/aar/$n/classes.jar" "$B"/aar/"$n"/libs/*.jar; do
          [ -f "$j" ] && { unzip -qqo "$j" -x 'META-INF/*' 2>/dev/null -d "$B/classes" || [ $? = 11 ]; }
        done
        if [ -d "$B/aar/$n/res" ]; then
          # aapt 1 cannot read these forms: write them the old way.
          find "$B/aar/$n/res" -path '*/values*' -name '*.xml' -exec sed -i -E 's#<id name="([^"]*)"( */)>#<item type="id" name="\1"\2>#g; s#<id name="([^"]*)"></id>#<item type="id" name="\1"/>#g' {} +
          find "$B/aar/$n/res" -path '*/layout*' -name '*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +
          # android:lStar is newer than the framework that aapt links against.
          find "$B/aar/$n/res" -name '*.xml' -exec sed -i -E 's# (android|app):lStar="[^"]*"##g; s#<attr name="android:lStar" */>##g' {} +
        fi ;;
    esac
  done
  touch "$B/aar/.done"
fi

# 3. aapt: R for the app and every library package, and the resource package Robolectric loads,
# with the libraries' assets and the app's in one folder (aapt 1 takes one -A).
set -- -S src/main/res
pk=
rm -rf "$B/assets"; mkdir -p "$B/assets"
for d in "$B"/aar/*/; do
  [ -d "$d/res" ] && set -- "$@" -S "$d/res"
  [ -d "$d/assets" ] && cp -r "$d/assets/." "$B/assets"
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && pk="$pk:$p"
done
[ -d src/main/assets ] && cp -r src/main/assets/. "$B/assets"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "$@" -A "$B/assets" -I "$FRAMEWORK" \
  -J "$B/generated-sources/r" -F "$B/app.ap_" --extra-packages "${pk#:}"
python3 tools/lstar.py "$B/generated-sources/r"
