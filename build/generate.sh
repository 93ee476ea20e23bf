#!/usr/bin/env bash
# Android steps that Maven has no plugin for here (see ../shared/BUILD.md):
# unpack the AARs, run aidl and aapt (R.java and the resource package for Robolectric),
# and build the native engine's stand-in (stubs/engine) with gcc for this machine.
set -euo pipefail
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/aar $T/classes $T/test-libs $T/generated-sources/r $T/generated-sources/aidl $T/native

# 1. AARs: classes into target/classes (androidx.test ones onto the test class path), res to aapt.
res_args=() packages=()
for aar in $T/aars/*.aar; do
    name=$(basename "$aar" .aar)
    dir=$T/aar/$name
    [ -d "$dir" ] || unzip -q -o "$aar" -d "$dir"
    case "$name" in
        androidx.test*) jar="$T/test-libs/$(echo "$name" | sed -E 's/^androidx\.test(\.espresso)?\.//; s/-[0-9.]+$//').jar"
                        cp "$dir/classes.jar" "$jar" ;;
        *) [ -f "$dir/classes.jar" ] && { unzip -q -o "$dir/classes.jar" -d $T/classes || [ $? -eq 11 ]; }
           if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
               res_args+=(-S "$dir/res")
               packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
           fi ;;
    esac
done

# 2. AIDL.
if [ -d src/main/aidl ]; then
    mkdir -p $T/aidl-include/android/os
    echo 'package android.os; parcelable Bundle;' > $T/aidl-include/android/os/Bundle.aidl
    find src/main/aidl -name '*.aidl' | while read -r f; do
        grep -qE '^\s*(oneway\s+)?interface\b' "$f" || continue
        aidl --lang=java -I src/main/aidl -I $T/aidl-include -o $T/generated-sources/aidl "$f"
    done
fi

# 3. aapt: R.java for the app and each AAR package, and the resource package Robolectric reads.
if [ -f src/main/AndroidManifest.xml ]; then
    assets=()
    [ -d src/main/assets ] && assets=(-A src/main/assets)
    extra=$(IFS=:; echo "${packages[*]}")
    aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
        "${assets[@]}" -I $FRAMEWORK ${extra:+--extra-packages "$extra"} \
        -J $T/generated-sources/r -F $T/resources.ap_
    mkdir -p $T/classes/com/android/tools
    cat > $T/classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.galnefen.vchannel
PROPS
fi

# 4. The native engine's stand-in and the empty libraries GalnefenConnEvtJni loads before it.
if [ -d stubs/engine ]; then
    jh=${JAVA_HOME:-$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")}
    gcc -shared -fPIC -O1 -I"$jh/include" -I"$jh/include/linux" -o $T/native/libgalnefenConnEvt.so stubs/engine/*.c -lpthread
    for lib in ffmpegvoip ffmp4record RDx264; do
        echo '' | gcc -shared -fPIC -x c -o $T/native/lib$lib.so -
    done
fi
