#!/usr/bin/env bash
# Called by app/pom.xml: lays out the sources that the build compiles as links in OUT.
# They are the first-commit files listed in build/compiled-files.txt and every file added to
# src/main/java since, but those named in build/waiting-files.txt (added files that wait for
# first-commit files still out of the build); with WHOLE=true, every file of the tree but the
# first-commit files named in build/left-out.txt, which can't compile (README says why).
set -eu
out=$1; whole=${2:-false}
root=$(cd "$(dirname "$0")/.." && pwd)
src=$root/src/main/java
rm -rf "$out"; mkdir -p "$out"
first=$(git -C "$root" rev-list --max-parents=0 HEAD | tail -n 1)
tmp=$(mktemp -d)
git -C "$root" ls-tree -r --name-only "$first" -- src/main/java | sed 's#^src/main/java/##' | sort > "$tmp/first"
grep -v '^[[:space:]]*\(#\|$\)' "$root/build/compiled-files.txt" | sort > "$tmp/listed"
grep -v '^[[:space:]]*\(#\|$\)' "$root/build/waiting-files.txt" | sort > "$tmp/waiting"
grep -v '^[[:space:]]*\(#\|$\)' "$root/build/left-out.txt" | sort > "$tmp/out"
(cd "$src" && find . -type f \( -name '*.kt' -o -name '*.java' \) | sed 's#^\./##' | sort) > "$tmp/all"
if [ "$whole" = true ]; then comm -23 "$tmp/all" "$tmp/out" > "$tmp/take"
else { comm -23 "$tmp/all" "$tmp/first" | comm -23 - "$tmp/waiting"; comm -12 "$tmp/all" "$tmp/listed"; } | sort > "$tmp/take"
fi
while read -r f; do
  mkdir -p "$out/$(dirname "$f")"
  ln -s "$src/$f" "$out/$f"
done < "$tmp/take"
echo "sources.sh: $(wc -l < "$tmp/take") source files ($(comm -12 "$tmp/take" "$tmp/first" | wc -l) of the first commit's $(wc -l < "$tmp/first"))"
rm -rf "$tmp"
