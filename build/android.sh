#!/usr/bin/env bash
# The Android part of the Maven build (run by exec-maven-plugin at generate-sources):
# unpacks the AARs that maven-dependency-plugin copied into target/aar, puts their classes on the class path,
# links the app's and the libraries' resources with Debian's aapt (R sources and target/resources.ap_),
# and relinks the Kotlin Android Extensions compiler plugin.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
A=$T/aar
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
CP="$A/tools/jarjar-1.7.2.jar:$A/tools/asm-7.0.jar:$A/tools/asm-commons-7.0.jar:$A/tools/asm-tree-7.0.jar:$A/tools/asm-analysis-7.0.jar"
jarjar() { # rules-file in out
  java -cp "$CP" org.pantsbuild.jarjar.Main process "$1" "$2" "$3"
}

mkdir -p $T/classes $A/x
for aar in $A/main/*.aar $A/test/*.aar; do
  d=$A/x/$(basename "$aar" .aar)
  mkdir -p "$d" && unzip -q -o "$aar" -d "$d"
done

# aapt v1 rejects format= on android: attributes inside declare-styleable.
for f in $A/x/androidx.constraintlayout.constraintlayout-*/res/values/values.xml; do
  sed -i -E 's/<attr format="[^"]*" name="android:/<attr name="android:/g' "$f"
done

# SwipeLayout is built on the support library: move its references to AndroidX.
swipe=$(ls -d $A/x/com.daimajia.swipelayout.library-*)
cat > $A/swipe.rules <<'EOF'
rule android.support.v7.widget.RecyclerView** androidx.recyclerview.widget.RecyclerView@1
rule android.support.v4.widget.ViewDragHelper** androidx.customview.widget.ViewDragHelper@1
rule android.support.v4.view.ViewCompat androidx.core.view.ViewCompat
rule android.support.v4.view.GravityCompat androidx.core.view.GravityCompat
rule android.support.v4.widget.CursorAdapter androidx.cursoradapter.widget.CursorAdapter
rule android.support.v4.widget.SimpleCursorAdapter androidx.cursoradapter.widget.SimpleCursorAdapter
EOF
jarjar $A/swipe.rules "$swipe/classes.jar" "$swipe/classes-androidx.jar"
mv "$swipe/classes-androidx.jar" "$swipe/classes.jar"

# Every AAR's classes onto the class path (the first one of a class wins).
for d in $A/x/*/; do
  for j in "$d"classes.jar "$d"libs/*.jar; do
    if [ -f "$j" ]; then
      unzip -qq -n "$j" -x 'META-INF/*' -d $T/classes 2>&1 | grep -v 'caution: excluded' || true
      # kotlinc finds a library's top-level functions through its module file.
      unzip -qq -n "$j" 'META-INF/*.kotlin_module' -d $T/classes >/dev/null 2>&1 || true
    fi
  done
done

# The synthetic-views compiler plugin is built for the embeddable compiler: relink it for the plain one.
echo 'rule org.jetbrains.kotlin.com.intellij.** com.intellij.@1' > $A/ext.rules
jarjar $A/ext.rules $A/tools/kotlin-android-extensions-*.jar $A/tools/android-extensions.jar

# Resources: the app's first, then each library's; R for the app and for every library package that has resources.
res=(-S src/main/res)
pkgs=()
for d in $(ls -d $A/x/*/ | sort); do
  [ -d "$d"res ] && res+=(-S "$d"res)
  if [ -s "$d"R.txt ]; then
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d"AndroidManifest.xml | head -1)")
  fi
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
rm -rf $T/generated-sources/r && mkdir -p $T/generated-sources/r
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I $FRAMEWORK "${res[@]}" \
  -J $T/generated-sources/r --extra-packages "$extra" -F $T/resources.ap_

