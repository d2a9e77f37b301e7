#!/usr/bin/env bash
# Called by the build (pom.xml, generate-sources) from the project root, with the framework's
# resource APK as its argument. Unpacks each AAR that Maven copied to target/aars: its classes.jar
# into target/classes (androidx.test's monitor into target/test-classes), its res/ for aapt. Then
# Debian's aapt links the app's resources with the libraries', writes R for the app and for each
# library package, and builds the resource APK (assets included) that Robolectric loads.
set -e
t=target
mkdir -p $t/classes $t/test-classes $t/generated-sources/r $t/test-classes/com/android/tools
res=()
pkgs=""
for a in $t/aars/*.aar; do
    d=${a%.aar}
    out=$t/classes
    case $a in *.monitor-*|*.espresso-*) out=$t/test-classes ;; esac
    if [ ! -f "$d/unpacked" ]; then
        mkdir -p "$d"
        (cd "$d" && jar xf "../$(basename "$a")" classes.jar AndroidManifest.xml res)
        if [ -f "$d/classes.jar" ]; then (cd $out && jar xf "$OLDPWD/$d/classes.jar"); fi
        touch "$d/unpacked"
    fi
    if [ -d "$d/res" ]; then res+=(-S "$d/res"); fi
    case $a in
        *.monitor-*|*.espresso-*) ;;
        *) pkgs="$pkgs:$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | cut -d'"' -f2)" ;;
    esac
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -A src/main/assets -I "$1" -J $t/generated-sources/r --extra-packages "${pkgs#:}" -F $t/resources.ap_
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=sylanix.textonphoto\n' \
    "$PWD/src/main/AndroidManifest.xml" "$PWD/$t/resources.ap_" > $t/test-classes/com/android/tools/test_config.properties
