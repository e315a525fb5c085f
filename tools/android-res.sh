#!/usr/bin/env bash
# Runs in Maven's initialize phase, after maven-dependency-plugin has copied every AAR file into
# target/aar-files/{main,test}/ .  Does three things:
#  1. puts each AAR's classes.jar (+ libs/*.jar) on the class path by extracting it into
#     target/classes (main AARs) or target/test-classes (test-only AARs);
#  2. links app + library resources with Debian's aapt (v1) against framework-res.apk (API 29):
#     -> target/generated-sources/r/**/R.java (app package + every library package that has an R)
#     -> target/resources.ap_ (binary resources + manifest, what Robolectric loads);
#  3. writes Robolectric's com/android/tools/test_config.properties.
set -euo pipefail
target=$1 pkg=$2 framework=$3
base=$(cd "$target/.." && pwd)
for t in aapt unzip; do command -v $t >/dev/null || { echo "$t missing: apt-get install aapt android-framework-res unzip" >&2; exit 1; }; done

# 1. unpack the AAR files copied by maven-dependency-plugin to target/aar-files/{main,test}, then
#    extract classes.jar + libs/*.jar (re-done only when an AAR is newer than the last run)
stamp="$target/aar/.extracted"
if [ ! -f "$stamp" ] || [ -n "$(find "$target/aar-files" -name '*.aar' -newer "$stamp" -print -quit)" ]; then
  rm -rf "$target/aar"
  for scope in main test; do
    out="$target/classes"; [ "$scope" = test ] && out="$target/test-classes"
    mkdir -p "$out"
    for aar in "$target"/aar-files/$scope/*.aar; do
      [ -f "$aar" ] || continue
      d="$target/aar/$scope/$(basename "$aar" .aar)"
      mkdir -p "$d"; unzip -qo "$aar" 'classes.jar' 'libs/*' 'res/*' 'assets/*' 'AndroidManifest.xml' 'R.txt' -d "$d" 2>/dev/null || true
      for jar in "$d"/classes.jar "$d"/libs/*.jar; do
        if [ -f "$jar" ]; then unzip -qo "$jar" -d "$out" -x 'META-INF/MANIFEST.MF' 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/*.DSA' 2>/dev/null || true; fi
      done
    done
  done
  # make the AARs' res (written by AGP for aapt2) acceptable to aapt v1:
  #  - res dirs qualified for API > 29 (values-v31 with android:lStar, ...) can't link against the
  #    API-29 framework-res: drop them (the unqualified fallbacks stay)
  find "$target/aar/main" -mindepth 3 -maxdepth 3 -type d -path '*/res/*' -regextype posix-extended \
       -regex '.*-v(3[0-9]|[4-9][0-9])$' -exec rm -rf {} +
  vals=$(find "$target/aar/main" -path '*/res/values*' -name '*.xml')
  #  - <id name="x"/> is aapt2 shorthand for <item type="id" name="x"/>
  sed -i -E 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g; s#<id name="([^"]+)"[[:space:]]*>[[:space:]]*</id>#<item type="id" name="\1"/>#g' $vals
  #  - a percentage <dimen> is a fraction to aapt v1
  sed -i -E 's#<dimen name="([^"]+)">([0-9.]+%)</dimen>#<item format="fraction" name="\1" type="dimen">\2</item>#g' $vals
  #  - a format on an android: attr inside a declare-styleable reads as a redefinition to aapt v1
  sed -i -E 's#<attr format="[^"]*" name="android:#<attr name="android:#g; s#<attr name="(android:[^"]+)" format="[^"]*"#<attr name="\1"#g' $vals
  #  - aapt v1 does not create ids on forward references (@id/x before @+id/x): write @+id/ outside values/
  find "$target/aar/main" -path '*/res/*' -name '*.xml' -not -path '*/res/values*' -print0 | xargs -0 -r grep -lZ '"@id/' | xargs -0 -r sed -i 's#"@id/#"@+id/#g'
  #  - android: attrs that API 29 does not have (android:lStar in core's ColorStateListItem, ...):
  #    drop those one-line <attr>/<item> entries
  aapt dump resources "$framework" | sed -n 's#.*spec resource 0x[0-9a-f]* android:attr/\([A-Za-z0-9_]*\).*#\1#p' > "$target/aar/framework-attrs.txt"
  for f in $vals; do
    awk 'NR==FNR{ok[$1]=1; next} match($0,/name="android:[A-Za-z0-9_]+"/){a=substr($0,RSTART+14,RLENGTH-15); if(!(a in ok) && ($0 ~ /\/>|<\/item>/)) next} 1' "$target/aar/framework-attrs.txt" "$f" > "$f.tmp" && mv "$f.tmp" "$f"
  done
  #  - an attr listed twice in one declare-styleable (constraintlayout) is an error in aapt v1
  for f in $(grep -l '<declare-styleable' $vals); do
    awk '/<declare-styleable/{delete seen} match($0,/<attr name="[^"]+"/){k=substr($0,RSTART,RLENGTH); if(/\/>/ && (k in seen)) next; seen[k]=1} 1' "$f" > "$f.tmp" && mv "$f.tmp" "$f"
  done
  #  - <macro name="m">value</macro> (material 1.8+) is aapt2-only: substitute @macro/m everywhere
  macros=$(grep -ho '<macro name="[^"]*">[^<]*</macro>' $vals || true)
  if [ -n "$macros" ]; then
    echo "$macros" | sed -E 's#<macro name="([^"]*)">([^<]*)</macro>#s|@macro/\1\\b|\2|g#' > "$target/aar/macros.sed"
    users=$(grep -rl '@macro/' "$target/aar/main" --include='*.xml')
    for i in 1 2 3; do sed -i -f "$target/aar/macros.sed" $users; done
    sed -i '/<macro name=/d' $vals
  fi
  mkdir -p "$target/aar"; touch "$stamp"
fi

# 2. resources
# aapt v1 predates the "navigation" resource type: stage the app's res with res/navigation/*.xml
# moved to res/xml/ and @navigation/ references rewritten to @xml/ (R.navigation is added back below)
stage="$target/app-res"; rm -rf "$stage"; cp -r "$base/src/main/res" "$stage"
if [ -d "$stage/navigation" ]; then mkdir -p "$stage/xml"; mv "$stage"/navigation/* "$stage/xml/"; rmdir "$stage/navigation"; fi
grep -rl '@navigation/' "$stage" | xargs -r sed -i 's#@navigation/#@xml/#g' || true
find "$stage" -name '*.xml' -not -path '*/values*' -print0 | xargs -0 -r grep -lZ '"@id/' | xargs -0 -r sed -i 's#"@id/#"@+id/#g'
resargs=(-S "$stage")
libs=()
for d in "$target"/aar/main/*/; do
  if [ -d "$d/res" ]; then resargs+=(-S "$d/res"); fi
  # a library needs its own R class when it ships an R.txt with symbols (AARs carry no R.class)
  if [ -s "$d/R.txt" ]; then libs+=("$d"); fi
done
rm -f "$target/resources.ap_"; rm -rf "$target/generated-sources/r"; mkdir -p "$target/generated-sources/r"
assets=(); [ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" "${resargs[@]}" "${assets[@]}" \
  -I "$framework" -J "$target/generated-sources/r" -F "$target/resources.ap_" \
  --custom-package "$pkg" --output-text-symbols "$target" 2>&1 | grep -v '^warning: string .* has no default translation' >&2 || true
[ -f "$target/resources.ap_" ] || { echo "aapt failed" >&2; exit 1; }
rj="$target/generated-sources/r/${pkg//.//}/R.java"
if [ -d "$base/src/main/res/navigation" ]; then   # R.navigation.<graph> = the same id as R.xml.<graph>
  navs=$(ls "$base/src/main/res/navigation" | sed -n 's/\.xml$//p' | paste -sd'|' -)
  body=$(awk '/public static final class xml /{x=1} x&&/^    }/{x=0} x' "$rj" | grep -E " ($navs)=0x")
  sed -i '$d' "$rj"; printf '    public static final class navigation {\n%s\n    }\n}\n' "$body" >> "$rj"
fi

# library R classes: only the symbols each AAR's R.txt names, with the ids aapt gave them (as AGP
# does); far smaller than aapt's --extra-packages, which copies the whole app R into every package
for d in "${libs[@]}"; do
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && [ "$p" != "$pkg" ] || continue
  out="$target/generated-sources/r/${p//.//}/R.java"
  [ -f "$out" ] && continue                                   # two AARs, one package
  mkdir -p "$(dirname "$out")"
  awk -v pkg="$p" '
    NR==FNR { v=$0; sub(/^[^ ]+ [^ ]+ [^ ]+ /, "", v); val[$2" "$3]=v; next }
    { k=$2" "$3; n++; cls[n]=$2; name[n]=$3; arr[n]=($1=="int[]")
      if (k in val) { v=val[k] }
      else if ($1=="int[]") { v="{ }" }
      else if ($2=="styleable") {
        # index of an attr this build dropped (android:lStar needs API 31): give it a new slot at the
        # end of the array with an id no resource has, so hasValue() is false instead of NoSuchFieldError
        s=$3; while (s ~ /_/ && !(("styleable " s) in val)) sub(/_[^_]*$/, "", s)
        a=val["styleable " s]; cnt=gsub(/0x/, "0x", a); extra[s]++
        v=cnt; sub(/ *}$/, (cnt ? ", " : " ") sprintf("0x7fff%04x }", extra[s]), a); val["styleable " s]=a
      } else { v="0" }
      vals[n]=v }
    END { print "package " pkg ";\npublic final class R {"
      for (i=1; i<=n; i++) { if (arr[i]) vals[i]=val["styleable " name[i]]
        decl[cls[i]]=decl[cls[i]] "        public static final int" (arr[i] ? "[] " : " ") name[i] "=" vals[i] ";\n" }
      for (c in decl) printf "    public static final class %s {\n%s    }\n", c, decl[c]; print "}" }
  ' "$target/R.txt" "$d/R.txt" > "$out"
done
# the app's code imports R from the 15 packages of its former modules: each gets every app symbol, the
# way a library R class is written above (the one res set, the app's ids)
for p in uk.ac.mitedor.myliverpool{,.absence,.checklists,.events,.faqs,.favourites,.googleweb,.library,.livechat,.maps,.notifications,.profile,.studentcard,.support,.theming}; do
  out="$target/generated-sources/r/${p//.//}/R.java"; mkdir -p "$(dirname "$out")"
  sed "s/^package .*;/package $p;/" "$rj" > "$out"
done
nlibs=$(find "$target/generated-sources/r" -name R.java | wc -l)

# 3. Robolectric: where the binary resources, manifest and assets are
cfg="$target/test-classes/com/android/tools"; mkdir -p "$cfg"
{
  echo "android_merged_manifest=$base/src/main/AndroidManifest.xml"
  echo "android_resource_apk=$target/resources.ap_"
  echo "android_merged_assets=$base/src/main/assets"
  echo "android_custom_package=$pkg"
} > "$cfg/test_config.properties"
echo "android-res: $(ls -d "$target"/aar/main/*/ | wc -l) main AARs, $((nlibs-1)) library R classes"
