#!/usr/bin/env bash
# Compile the app's and all AARs' resources with Debian's aapt (v1) against the API 29
# framework-res.apk; write R.java for the app package and every library package, the
# resource APK and Robolectric's test_config.properties.
# usage: aapt.sh <project dir> <build dir> <app package>
set -euo pipefail
BASE=$1 OUT=$2 PKG=$3
FW=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null && [ -f "$FW" ] || {
  echo "aapt.sh: needs 'apt-get install aapt android-framework-res'" >&2; exit 1; }
WORK=$OUT/aapt
GEN=$OUT/generated-sources/aapt
CFG=$OUT/generated-test-resources/aapt/com/android/tools
# Nothing to do when the app's resources, the manifest and the dependency list are as last time.
STAMP=$( (cd "$BASE" && find src/main/res src/main/assets src/main/AndroidManifest.xml -type f -printf '%p %s %T@\n' 2>/dev/null | sort; md5sum pom.xml) | md5sum)
if [ -f "$WORK/stamp" ] && [ "$(cat "$WORK/stamp")" = "$STAMP" ] && [ -f "$WORK/resources.ap_" ] && [ -d "$GEN" ]; then
  echo "aapt.sh: resources unchanged"; exit 0
fi
rm -rf "$GEN" "$WORK/android-ext"; mkdir -p "$WORK" "$GEN" "$CFG"
# New resources renumber R, whose ids the compiled classes hold inlined: compile everything anew.
rm -rf "$OUT/classes" "$OUT/test-classes" "$OUT/kotlin-ic" "$OUT/maven-status"

# 1. API 29 lacks android:attr/lStar (API 31), which androidx.core >= 1.7 declares in its
#    ColorStateListItem styleable (its code reads R.styleable.ColorStateListItem_android_lStar).
#    Give aapt a second, tiny 'android' package holding just that attribute with its real
#    id (android.R.attr.lStar = 0x01010647), included beside framework-res.apk.
EXT=$WORK/android-ext
mkdir -p "$EXT/res/values"
cat > "$EXT/AndroidManifest.xml" <<'X'
<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>
X
cat > "$EXT/res/values/attrs.xml" <<'X'
<resources>
  <attr name="lStar" format="float"/>
  <public type="attr" name="lStar" id="0x01010647"/>
</resources>
X
aapt package -f -x -M "$EXT/AndroidManifest.xml" -S "$EXT/res" -F "$WORK/android-ext.apk"

# 2. Library res folders, already rewritten for aapt v1 by scripts/aar-res-filter.groovy.
RES_ARGS=(-S "$BASE/src/main/res")
PKGS=()
while read -r pkg res; do
  [ -n "$pkg" ] || continue
  PKGS+=("$pkg")
  [ "$res" = "-" ] || RES_ARGS+=(-S "$res")
done < "$OUT/aapt/libres.txt"
# com.pelvovik (the video-editing module) reads its own R from the app's resources.
EXTRA=$(printf '%s\n' "${PKGS[@]}" com.pelvovik | grep -vx "$PKG" | sort -u | paste -sd: -)

# 3. Link. --auto-add-overlay: later -S folders may add resources; the app's folder comes first and wins.
#    The assets go into the resource APK too (Robolectric reads them from it).
ASSET_ARGS=()
[ -d "$BASE/src/main/assets" ] && ASSET_ARGS=(-A "$BASE/src/main/assets")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$BASE/src/main/AndroidManifest.xml" "${RES_ARGS[@]}" "${ASSET_ARGS[@]}" \
  -I "$FW" -I "$WORK/android-ext.apk" \
  --extra-packages "$EXTRA" \
  -J "$GEN" -F "$WORK/resources.ap_" 2>&1 | { grep -v 'entry index(1607) is beyond type entryCount' || true; }

# 4. Robolectric (binary resources mode) reads this from the test class path.
cat > "$CFG/test_config.properties" <<X
android_resource_apk=$WORK/resources.ap_
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_merged_assets=$BASE/src/main/assets
android_custom_package=$PKG
X
echo "aapt.sh: R for $PKG + $(echo "$EXTRA" | tr ':' '\n' | wc -l) library packages, $((${#RES_ARGS[@]} / 2 - 1)) library res folders"
echo "$STAMP" > "$WORK/stamp"
