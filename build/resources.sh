#!/usr/bin/env bash
# Unpacks the AARs that Maven copied into target/aar (classes into target/classes, test AARs
# into target/test-classes), runs Debian's aapt over the app's and the libraries' resources, and
# writes R for the app and for each library package. Called by Maven in generate-sources.
set -euo pipefail
T=target
mkdir -p $T/classes $T/test-classes $T/generated-sources/r $T/aapt $T/aar-x
res_args=()
unpack() { # aar, classes dir
    local dir=$T/aar-x/$(basename "$1" .aar)
    if [ ! -d "$dir" ]; then
        unzip -q -o "$1" -d "$dir"
        [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$2" -x 'META-INF/*'
        for jar in "$dir"/libs/*.jar; do [ -f "$jar" ] && unzip -q -o "$jar" -d "$2" -x 'META-INF/*'; done
        if [ -d "$dir/res" ]; then
            find "$dir/res" -name '*.xml' -exec sed -i -E \
                -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
                -e 's#(<attr name="android:[^"]*")[[:space:]]+format="[^"]*"#\1#g' \
                -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
                -e 's#<dimen name="([^"]*)">([0-9.]+%)</dimen>#<item type="dimen" format="fraction" name="\1">\2</item>#g' {} +
            find "$dir/res" -path '*/layout*' -name '*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +
        fi
    fi
    [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
    return 0
}
for aar in $T/aar/*.aar; do unpack "$aar" $T/classes; done
for aar in $T/test-aar/*.aar; do unpack "$aar" $T/test-classes; done
aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" -A src/main/assets \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J $T/generated-sources/r --output-text-symbols $T/aapt -F $T/aapt/resources.ap_
python3 build/library_r.py $T/aapt/R.txt $T/generated-sources/r $T/aar-x/*/AndroidManifest.xml \
    build/shimmer/AndroidManifest.xml
# Robolectric reads these from the test class path
mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$PWD/$T/aapt/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=livechat.videochat.dream_girl
PROPS
