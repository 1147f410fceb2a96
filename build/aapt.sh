#!/usr/bin/env bash
# Run by the build at generate-sources (pom.xml): unpacks each AAR that Maven copied to target/aar,
# puts its classes on the class path (target/classes; test-only AARs in target/test-classes), and
# makes R and the resource package (target/app.ap_, read by Robolectric) with Debian's aapt from
# src/main/res and each AAR's res.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
TEST_ONLY='^(monitor|espresso-idling-resource)-'
# android.support libraries only supply classes that SmartRefreshLayout links against; their
# resources clash with androidx core's
CLASSES_ONLY='^(support-compat|support-core-ui|support-fragment|recyclerview-v7|design|viewmodel)-|^(viewpager|coordinatorlayout)-28'
mkdir -p "$T/classes" "$T/test-classes" "$T/generated-sources/r" "$T/aar-x"
res_args=() packages=(common com.yalantis.ucrop)
for aar in "$T"/aar/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$T/aar-x/$name"
  if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
    rm -rf "$dir" && mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
    if [ -d "$dir/res" ]; then
      # aapt 1 reads no <id name=".."/> in values, nor attributes the Android 10 framework lacks
      find "$dir/res" -path '*/values*/*.xml' -exec sed -i -E \
        -e 's#<id name="([^"]+)" */>#<item type="id" name="\1"/>#g' \
        -e '/<attr name="android:lStar" *\/>/d' \
        -e '/<item name="android:lStar">[^<]*<\/item>/d' \
        -e 's#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g' {} +
      # a layout may name an id before the line that declares it
      find "$dir/res" -path '*/layout*/*.xml' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
    fi
  fi
  out="$T/classes"
  [[ "$name" =~ $TEST_ONLY ]] && out="$T/test-classes"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$out"
  done
  [[ "$name" =~ $TEST_ONLY ]] && continue
  [[ "$name" =~ $CLASSES_ONLY ]] && continue
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then res_args+=(-S "$dir/res"); fi
  pkg=$(sed -n -E 's/.*package="([^"]+)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && [ -f "$dir/R.txt" ] && [ -s "$dir/R.txt" ] && packages+=("$pkg")
done
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -S src/main/res -A src/main/assets "${res_args[@]}" \
  -I "$FRAMEWORK" -J "$T/generated-sources/r" -F "$T/app.ap_" \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" 2> >(grep -v '^nothing matches overlay file' >&2)
