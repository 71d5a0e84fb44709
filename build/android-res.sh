#!/usr/bin/env bash
# Unpacks the library AARs that Maven copied into target/aar (main) and target/aar-test (tests),
# puts their classes on the class paths, links the app's and the libraries' resources with
# Debian's aapt in one run, writes one R.java per package and Robolectric's test_config.properties.
# Called by pom.xml (antrun, generate-sources):  android-res.sh TARGET RES MANIFEST ASSETS PACKAGE
set -euo pipefail
T=$1 RES=$2 MANIFEST=$3 ASSETS=$4 PKG=$5
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null && [ -f "$FRAMEWORK" ] ||
  { echo "android-res.sh: needs Debian's aapt and android-framework-res (apt-get install -y aapt android-framework-res)" >&2; exit 1; }
[ -f "$MANIFEST" ] || { echo "android-res.sh: no manifest at $MANIFEST" >&2; exit 1; }
X=$T/aar-x GEN=$T/generated-sources/aapt OUT=$T/aapt
# classes are rebuilt on every run (no stale classes from removed or excluded sources)
rm -rf "$X" "$GEN" "$OUT" "$T/classes" "$T/test-classes"; mkdir -p "$X" "$GEN" "$OUT/r" "$T/classes" "$T/test-classes/com/android/tools"

libres=() pkgs=()
for aar in "$T"/aar/*.aar "$T"/aar-test/*.aar; do
  [ -f "$aar" ] || continue
  d=$X/$(basename "$aar" .aar); mkdir -p "$d"; unzip -qo "$aar" -d "$d"
  case $aar in */aar-test/*) cls=$T/test-classes ;; *) cls=$T/classes ;; esac
  for jar in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$jar" ] && unzip -qo "$jar" -d "$cls"; done
  [ "$cls" = "$T/classes" ] && [ -d "$d/res" ] || continue
  # aapt (API 29) reads <item type="id"/> only, and rejects a format on android: attrs of a styleable
  find "$d/res" -path '*/values*/*.xml' -exec perl -0777 -pi -e '
    s{<id\s+name="([^"]+)"\s*/>}{<item type="id" name="$1"/>}g;
    s{(<declare-styleable\b.*?</declare-styleable>)}{my $b = $1;
      $b =~ s{(<attr\b[^>]*>)}{my $t = $1; $t =~ s/\s+format="[^"]*"// if $t =~ /name="android:/; $t}ge; $b}gse' {} +
  libres+=(-S "$d/res")
  [ -s "$d/R.txt" ] && pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
pkgs=($(printf '%s\n' "${pkgs[@]}" | sort -u | grep -vxF "$PKG" || true))

[ -d "$ASSETS" ] || { ASSETS=$OUT/assets; mkdir -p "$ASSETS"; }
appres=(); [ -d "$RES" ] && appres=(-S "$RES")
aapt package -f -M "$MANIFEST" -I "$FRAMEWORK" "${appres[@]}" "${libres[@]}" --auto-add-overlay \
  -A "$ASSETS" -F "$OUT/resources.ap_" -J "$OUT/r" --non-constant-id \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")"

# Debian's aapt writes every package's R.java to the same file: keep one, copy it per package
r=$(find "$OUT/r" -name R.java | head -1)
for p in "$PKG" "${pkgs[@]}"; do
  mkdir -p "$GEN/${p//.//}"; sed "s/^package .*;/package $p;/" "$r" > "$GEN/${p//.//}/R.java"
done

cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$OUT/resources.ap_
android_merged_manifest=$MANIFEST
android_merged_assets=$ASSETS
android_custom_package=$PKG
PROPS
