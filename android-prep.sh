#!/bin/bash
# Run by exec-maven-plugin (generate-sources) after dependency:copy-dependencies put every AAR in
# target/aars.  1) unzips AAR classes.jar + libs/*.jar into target/classes (the one directory kapt,
# kotlinc, javac and surefire all have on their class path); 2) patches a copy of each AAR's res
# for aapt v1; 3) aapt -> target/resources.ap_ + R.java per library package, checks the committed
# app R.java against aapt's ids, javac's the library R's; 4) writes Robolectric's test_config.
# usage: android-prep.sh <project basedir> <build directory>
set -euo pipefail
B=$(cd "$1" && pwd); T=$2
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
MANIFEST=$B/src/main/AndroidManifest.xml
CLASSES=$T/classes GEN=$T/generated-sources/aapt RES=$T/aar-res XAAR=$T/aar-x
# target/classes starts empty on every build: stale app classes on kapt's class path make Hilt see
# its own processed-root sentinel and Dagger see existing *_Factory classes, so they silently
# generate nothing ("cannot find symbol DaggerApp_HiltComponents_SingletonC").
rm -rf "$CLASSES" "$T/kotlin-classes" "$RES" "$GEN" "$XAAR"
mkdir -p "$CLASSES" "$RES" "$GEN" "$XAAR" "$T/test-classes/com/android/tools" "$T/assets"
for a in "$T"/aars/*.aar; do unzip -qo "$a" -d "$XAAR/$(basename "$a" .aar)"; done

pkg_of() { grep -o 'package="[^"]*"' "$1" | head -1 | sed 's/package="\(.*\)"/\1/'; }
APP_PKG=$(pkg_of "$MANIFEST")

patch_res() { # what aapt v1 can't read in AGP-built AARs
  find "$1" -maxdepth 1 -type d -regex '.*-v3[0-9]\(-.*\)?$' -exec rm -rf {} +
  find "$1" -path '*/values*' -name '*.xml' -exec sed -i -E \
    -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
    -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' \
    -e 's#<dimen name="([^"]*)">([^<]*%)</dimen>#<item name="\1" type="dimen">\2</item>#g' \
    -e 's#<attr name="android:lStar"[[:space:]]*/>##g' {} +
  find "$1" -path '*/layout*' -name '*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +
}

cp -r "$B/src/main/res" "$RES/00-app"
patch_res "$RES/00-app"
# aapt v1: "Public symbol id/x declared here is not defined" for ids only created by @+id in
# layouts/menus -> declare every <public type="id"> id in a values file.
if [ -f "$RES/00-app/values/public.xml" ]; then
  { echo '<?xml version="1.0" encoding="utf-8"?>'; echo '<resources>'
    grep -o '<public type="id" name="[^"]*"' "$RES/00-app/values/public.xml" | sed 's/.*name="\(.*\)"/\1/' |
    while read -r id; do
      grep -rqE "<item (type=\"id\" name=\"$id\"|name=\"$id\" type=\"id\")" "$RES/00-app"/values* ||
        echo "  <item type=\"id\" name=\"$id\"/>"
    done
    echo '</resources>'; } > "$RES/00-app/values/zz_public_ids.xml"
fi
SARGS=(-S "$RES/00-app"); PKGS=()
for d in "$XAAR"/*/; do
  n=$(basename "$d")
  for j in "$d"classes.jar "$d"libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$CLASSES"; done
  if [ -f "$d"AndroidManifest.xml ]; then
    p=$(pkg_of "$d"AndroidManifest.xml); [ -n "$p" ] && [ "$p" != "$APP_PKG" ] && PKGS+=("$p")
  fi
  if [ -d "$d"res ] && [ -n "$(ls -A "$d"res)" ]; then
    cp -r "$d"res "$RES/$n"; patch_res "$RES/$n"; SARGS+=(-S "$RES/$n")
  fi
done
EXTRA=$(printf '%s\n' "${PKGS[@]}" | sort -u | paste -sd: -)

aapt package -f -m --auto-add-overlay -M "$MANIFEST" "${SARGS[@]}" -I "$FRAMEWORK" \
  -J "$GEN" --extra-packages "$EXTRA" -F "$T/resources.ap_"

# Every field of the committed R.java must have aapt's id (pinned via res/values/public.xml);
# then aapt's app R.java is dropped so only the committed one is compiled.
APP_R=$GEN/${APP_PKG//.//}/R.java
COMMITTED_R=$B/src/main/java/${APP_PKG//.//}/R.java
norm() { # -> sorted "class.field=0xvalue"
  awk '/class [A-Za-z_]+/ { s=$0; sub(/.*class /, "", s); sub(/[^A-Za-z_].*/, "", s); c=s }
       /int [A-Za-z0-9_]+ *= *0[xX]/ { s=$0; sub(/.*int /, "", s); sub(/;.*/, "", s); gsub(/ /, "", s);
         split(s, kv, "="); print c "." kv[1] "=" tolower(kv[2]) }' "$1" | sort
}
if [ -f "$COMMITTED_R" ]; then
  # only the fields that aapt also defines: resources that no job uses are not written
  BAD=$(awk -F= 'NR == FNR { aapt[$1] = $2; next } ($1 in aapt) && aapt[$1] != $2' \
    <(norm "$APP_R") <(norm "$COMMITTED_R"))
  if [ -n "$BAD" ]; then
    echo "android-prep: committed R.java ids differ from aapt (add <public> entries):" >&2
    echo "$BAD" >&2; exit 1
  fi
  rm -f "$APP_R"
fi

find "$GEN" -name R.java > "$T/aapt-r-sources.txt"
# android:lStar (API 31) had to be dropped, but androidx.core reads
# R.styleable.ColorStateListItem_android_lStar (NoSuchFieldError inflating MaterialButton):
# alias it to the index of ColorStateListItem_lStar.
xargs sed -i -E 's/^([[:space:]]*)public static final int ColorStateListItem_lStar = ([0-9]+);/&\n\1public static final int ColorStateListItem_android_lStar = \2;/' < "$T/aapt-r-sources.txt"
[ -s "$T/aapt-r-sources.txt" ] && javac -nowarn -encoding UTF-8 --release 11 -d "$CLASSES" @"$T/aapt-r-sources.txt"

[ -d "$B/src/main/assets" ] && ASSETS=$B/src/main/assets || ASSETS=$T/assets
cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$MANIFEST
android_merged_assets=$ASSETS
android_resource_apk=$T/resources.ap_
android_custom_package=$APP_PKG
EOF
echo "android-prep: $(( ${#SARGS[@]} / 2 )) res dirs, ${#PKGS[@]} AAR packages, $(find "$GEN" -name R.java | wc -l) library R classes"
