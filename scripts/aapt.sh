#!/bin/bash
set -euo pipefail
BASEDIR=$1; TARGET=$2; PKG=$3; FRAMEWORK=$4
AAPT=${AAPT:-aapt}
command -v "$AAPT" >/dev/null || { echo "aapt not found: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "missing $FRAMEWORK: apt-get install android-framework-res" >&2; exit 1; }

MAIN_AARS=$TARGET/aar/main; TEST_AARS=$TARGET/aar/test
fix_aapt2_only_syntax() {
  local vals
  vals=$(ls "$1"/res/values*/*.xml 2>/dev/null || true)
  [ -n "$vals" ] || return 0
  sed -i -E \
    -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
    -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
    -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' \
    $vals
}

for kind in main test; do
  mkdir -p "$TARGET/aar/$kind"
  for f in "$TARGET/aar/$kind-files"/*.aar; do
    [ -f "$f" ] || continue
    d="$TARGET/aar/$kind/$(basename "$f" .aar)"
    if [ ! -d "$d" ] || [ "$f" -nt "$d" ]; then
      rm -rf "$d"; mkdir -p "$d"; unzip -qo "$f" -d "$d"
      fix_aapt2_only_syntax "$d"
    fi
  done
done
mkdir -p "$TARGET/classes" "$TARGET/test-classes" "$TARGET/generated-sources/r" "$TARGET/generated-test-resources/robolectric/com/android/tools"

unpack_classes() { # $1 aar dir, $2 dest
  local d=$1 dest=$2 j
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    [ -f "$j" ] || continue
    unzip -qo "$j" -x 'META-INF/*' -d "$dest" || [ $? -eq 11 ]  # 11: exclude pattern matched nothing
  done
}

RES_ARGS=(); ASSET_ARGS=(); EXTRA_PKGS=()
[ -d "$BASEDIR/src/main/res" ] && RES_ARGS+=(-S "$BASEDIR/src/main/res")
[ -d "$BASEDIR/src/main/assets" ] && ASSET_ARGS+=(-A "$BASEDIR/src/main/assets")

lib_package() { sed -n 's/.*package="\([^"]*\)".*/\1/p' "$1/AndroidManifest.xml" | head -1; }

for f in $(ls "$TARGET/aar/main-files"/*.aar 2>/dev/null | sort); do
  d="$MAIN_AARS/$(basename "$f" .aar)"
  unpack_classes "$d" "$TARGET/classes"
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res" 2>/dev/null)" ]; then
    RES_ARGS+=(-S "$d/res")
  fi
  if [ -d "$d/assets" ] && [ -n "$(ls -A "$d/assets" 2>/dev/null)" ]; then
    ASSET_ARGS+=(-A "$d/assets")
  fi
  p=$(lib_package "$d")
  # every library package gets its own R class (library bytecode references <libpkg>.R.*)
  if [ -n "$p" ] && [ "$p" != "$PKG" ] && [ -s "$d/R.txt" -o -d "$d/res" ]; then EXTRA_PKGS+=("$p"); fi
done
for f in $(ls "$TARGET/aar/test-files"/*.aar 2>/dev/null | sort); do
  d="$TEST_AARS/$(basename "$f" .aar)"
  # skip AARs that are also main dependencies
  [ -f "$TARGET/aar/main-files/$(basename "$f")" ] && continue
  unpack_classes "$d" "$TARGET/test-classes"
done

IDS_RES=$TARGET/aar/generated-ids/res
mkdir -p "$IDS_RES/values"
{
  echo '<?xml version="1.0" encoding="utf-8"?>'
  echo '<resources>'
  for ((i=1; i<${#RES_ARGS[@]}; i+=2)); do grep -rhoE '@\+?id/[A-Za-z0-9_]+' "${RES_ARGS[$i]}" || true; done \
    | sed -E 's#@\+?id/##' | sort -u | sed 's#.*#  <item type="id" name="&"/>#'
  echo '</resources>'
} > "$IDS_RES/values/generated_ids.xml"
RES_ARGS+=(-S "$IDS_RES")

EXTRA=$(printf '%s\n' "${EXTRA_PKGS[@]}" | sort -u | paste -sd: -)
APK=$TARGET/resources.ap_
set -x
"$AAPT" package -f -m --auto-add-overlay --no-version-vectors \
  -M "$BASEDIR/src/main/AndroidManifest.xml" \
  -I "$FRAMEWORK" \
  "${RES_ARGS[@]}" "${ASSET_ARGS[@]}" \
  -J "$TARGET/generated-sources/r" \
  --custom-package "$PKG" \
  ${EXTRA:+--extra-packages "$EXTRA"} \
  -F "$APK"
{ set +x; } 2>/dev/null

cat > "$TARGET/generated-test-resources/robolectric/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$BASEDIR/src/main/AndroidManifest.xml
android_merged_assets=$BASEDIR/src/main/assets
android_resource_apk=$APK
android_custom_package=$PKG
PROPS
echo "aapt: $(echo "${RES_ARGS[@]}" | grep -o -- '-S' | wc -l) res dirs, extra packages: $EXTRA"
