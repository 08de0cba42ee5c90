#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks the AARs that Maven copied to target/aars, puts their
# classes on the class path, makes their resources readable by Debian's aapt (v1, API 29 framework), and
# compiles the app's and their resources into target/resources.apk and R classes for every package.
set -euo pipefail
T=target W=target/aar G=target/generated-sources/r
rm -rf "$W" "$G" && mkdir -p "$W" "$G" "$T/classes" "$T/test-classes/com/android/tools"
res=() pkgs=()
for aar in "$T"/aars/*/*.aar; do
  scope=$(basename "$(dirname "$aar")") d="$W/$(basename "$aar" .aar)" out="$T/classes"
  [ "$scope" = test ] && out="$T/test-classes"
  unzip -qo "$aar" -d "$d"
  for jar in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$jar" ] && unzip -qo "$jar" -d "$out"; done
  [ "$scope" = test ] && continue
  [ -d "$d/res" ] && res+=(-S "$d/res")
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)")
done
# What aapt2 would make of resources that aapt1 cannot read: API 30+ folders go, macros are inlined.
find "$W" -type d -regextype egrep -regex '.*/res/[^/]*-v(3[0-9]|[4-9][0-9])' -prune -exec rm -rf {} +
find "$W" -path '*/res/*' -name '*.xml' | perl -e '
  chomp(my @files = <STDIN>); my %macro;
  sub slurp { local $/; open my $f, "<", $_[0] or die; <$f> }
  for (grep m{/values[^/]*/}, @files) { my $s = slurp($_); $macro{$1} = $2 while $s =~ m{<macro name="([^"]+)">([^<]*)</macro>}g }
  for my $file (@files) {
    my $s = slurp($file); my $old = $s;
    $s =~ s{\@macro/([\w.]+)}{$macro{$1}}g for 1 .. 3;
    $s =~ s{\s*<macro name="[^"]+">[^<]*</macro>}{}g;
    if ($file =~ m{/values[^/]*/}) {
      $s =~ s{<id name="([^"]+)"\s*/>}{<item type="id" name="$1"/>}g;
      $s =~ s{<dimen name="([^"]+)">([^<]*%)</dimen>}{<item name="$1" type="dimen">$2</item>}g;
      $s =~ s{<attr format="[^"]*" (name="android:[^"]+")}{<attr $1}g;
      $s =~ s{<attr (name="android:[^"]+") format="[^"]*"}{<attr $1}g;
      $s =~ s{\s*<attr name="android:lStar"\s*/>}{}g;
    } else {
      $s =~ s{"\@id/}{"\@+id/}g;
    }
    if ($s ne $old) { open my $f, ">", $file or die; print $f $s }
  }'
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" "${assets[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$G" -F "$T/resources.apk" --extra-packages dev.ralvirex.frames
# Nested R classes are left open so that each library's R can extend the app's; androidx.core reads
# ColorStateListItem_android_lStar, whose attribute the API 29 framework lacks.
for r in "$G"/dev/ralvirex/*/*/R.java "$G"/dev/ralvirex/*/R.java; do
  [ -f "$r" ] || continue
  perl -pi -e 's/public static final class/public static class/; s/^(\s*public static final int ColorStateListItem_)lStar(\s*=\s*\d+;)/$&\n$1android_lStar$2/' "$r"
done
types=$(sed -n 's/^ *public static class \([a-z]*\) {.*/\1/p' "$G/dev/ralvirex/kuper/app/R.java")
for p in $(printf '%s\n' "${pkgs[@]}" | sort -u); do
  dir="$G/${p//.//}" && mkdir -p "$dir"
  { echo "package $p;"; echo "public final class R {"
    for t in $types; do echo "    public static class $t extends dev.ralvirex.kuper.app.R.$t {}"; done
    echo "}"; } > "$dir/R.java"
done
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=dev.ralvirex.kuper.app\n' \
  "$PWD/src/main/AndroidManifest.xml" "$PWD/$T/resources.apk" > "$T/test-classes/com/android/tools/test_config.properties"
