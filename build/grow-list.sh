#!/usr/bin/env bash
# Adds to build/compiled-files.txt every first-commit file that now compiles: a whole-tree build
# names the files without errors, then builds with them drop those that fail until none does.
# Usage: bash build/grow-list.sh   (from the repo root; logs in target/grow-*.log)
set -eu
cd "$(dirname "$0")/.."
list=build/compiled-files.txt; mkdir -p target
errors() { sed -nE 's#^\[ERROR\] (file://)?(/[^ ]+\.(kt|java))(:[0-9]+:[0-9]+|:\[[0-9]+,[0-9]+\]) .*$#\2#p' "$1" | sed -E 's#^.*/src/main/java/##' | sort -u; }
first=$(git rev-list --max-parents=0 HEAD | tail -n 1)
git ls-tree -r --name-only "$first" -- src/main/java | sed 's#^src/main/java/##' | sort > target/grow-first
sort -u "$list" -o "$list"; cp "$list" target/grow-before
mvn -B -o compile -Dwhole=true > target/grow-whole.log 2>&1 || true
errors target/grow-whole.log | comm -23 target/grow-first - | sort -u - "$list" > target/grow-try
for i in $(seq 1 20); do
  cp target/grow-try "$list"
  if mvn -B -o compile > target/grow-step.log 2>&1; then break; fi
  errors target/grow-step.log > target/grow-failed
  if [ ! -s target/grow-failed ]; then cp target/grow-before "$list"; echo "build fails outside the sources: target/grow-step.log"; exit 1; fi
  if comm -12 target/grow-before target/grow-failed | grep -q .; then
    cp target/grow-before "$list"; echo "listed files fail (see target/grow-step.log):"; comm -12 target/grow-before target/grow-failed; exit 1
  fi
  comm -23 target/grow-try target/grow-failed > target/grow-next; mv target/grow-next target/grow-try
done
echo "compiled-files.txt: $(wc -l < target/grow-before) -> $(wc -l < "$list") files"
