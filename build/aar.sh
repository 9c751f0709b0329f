#!/bin/bash
# Run by the build (generate-sources): unpacks each AAR that Maven copied into target/aars,
# puts its classes.jar into target/classes, and lets aapt make R for the manifest's package,
# every AAR's package and every R package that the code imports.
set -e
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/aar-unpacked $T/classes $T/generated-sources/r $T/classes/com/android/tools

RES_ARGS=()
PACKAGES=()
for aar in $T/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$T/aar-unpacked/$name
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    if [ -f "$dir/classes.jar" ]; then
      unzip -q -o "$dir/classes.jar" -d $T/classes -x 'META-INF/*'
    fi
  fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    RES_ARGS+=(-S "$dir/res")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    [ -n "$pkg" ] && PACKAGES+=("$pkg")
  fi
done

MANIFEST=src/main/AndroidManifest.xml
MAIN_PKG=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $MANIFEST | head -1)
# R packages that the code imports, less the manifest's own and those the first commit holds as files.
for p in $(grep -rhoE '^import [a-zA-Z0-9_.]+\.R;' src/main/java stubs 2>/dev/null | sed -E 's/^import (.*)\.R;/\1/' | sort -u); do
  [ "$p" = "$MAIN_PKG" ] && continue
  [ -f "src/main/java/${p//.//}/R.java" ] && continue
  PACKAGES+=("$p")
done
# Packages whose classes read R of their own package without importing one.
for p in $(grep -rlE '(^|[^.A-Za-z0-9_])R\.(id|layout|string|drawable|color|dimen|style|raw|anim|array|attr|mipmap|xml|styleable|integer|bool)\.' src/main/java stubs \
    | xargs grep -L -E '^import [a-zA-Z0-9_.]+\.R;' | xargs grep -h -m1 '^package ' | sed -E 's/package ([a-zA-Z0-9_.]+);.*/\1/' | sort -u); do
  [ "$p" = "$MAIN_PKG" ] && continue
  [ -f "src/main/java/${p//.//}/R.java" ] && continue
  PACKAGES+=("$p")
done
EXTRA=$(printf '%s\n' "${PACKAGES[@]}" | sort -u | paste -sd: -)

aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M $MANIFEST -S src/main/res "${RES_ARGS[@]}" \
  $( [ -d src/main/assets ] && echo -A src/main/assets ) \
  -I $FRAMEWORK \
  -J $T/generated-sources/r \
  -F $T/resources.ap_ \
  --extra-packages "$EXTRA"

cat > $T/classes/com/android/tools/test_config.properties <<EOF
android_resource_apk=$(pwd)/$T/resources.ap_
android_merged_manifest=$(pwd)/$MANIFEST
android_custom_package=$MAIN_PKG
EOF
