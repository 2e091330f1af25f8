#!/usr/bin/env python3
"""Build step: readies the AAR libraries' resources for Debian's aapt (version 1).

AARs are built for aapt2; aapt reads their res/ once the aapt2-only spellings are rewritten:
`<id name="x"/>` in values, a format given to a framework attr, an attr listed twice in one declare-styleable, and `@id/x` that names
an id defined further on. Usage: aar-res.py AAR_DIR OUT_DIR, and after aapt: aar-res.py --fix-r R_DIR OUT_DIR/newer-attrs.txt. Writes OUT_DIR/<aar>/ for each
unpacked AAR (AAR_DIR/*.aar.d/res), OUT_DIR/args.txt with aapt's `-S` options, and
OUT_DIR/packages.txt with the AARs' packages, which get an R class each.
"""
import os
import re
import shutil
import sys

# framework attrs newer than Debian's framework-res (API 29), with their ids in the android-all jar that the
# tests run on: aapt can't see them, so they leave the styleables here and fix_r puts them back into R
NEWER = {'lStar': 0x01010647}


def fix_r(r_dir):
    """Puts each NEWER attr back into the styleables that list it, as aapt2 with a newer framework would."""
    for folder, _, files in os.walk(r_dir):
        for file in files:
            if file != 'R.java':
                continue
            path = os.path.join(folder, file)
            text = open(path, encoding='utf-8').read()
            for styleable in NEEDS:
                found = re.search(r'(public static final int\[\] %s = \{)([^}]*)\}' % styleable, text)
                if not found:
                    continue
                old = [int(v, 16) for v in re.findall(r'0x[0-9a-fA-F]+', found.group(2))]
                ids = sorted(old + [NEWER[attr] for attr in NEEDS[styleable]])
                text = text[:found.start(2)] + ', '.join('0x%08x' % v for v in ids) + text[found.end(2):]
                text = re.sub(r'(public static final int %s_\w+ *= *)(\d+);' % styleable,
                              lambda field: '%s%d;' % (field.group(1), ids.index(old[int(field.group(2))])), text)
                for attr in NEEDS[styleable]:
                    text = text.replace('public static final int %s_' % styleable,
                                        'public static final int %s_android_%s = %d;\n        public static final int %s_'
                                        % (styleable, attr, ids.index(NEWER[attr]), styleable), 1)
            open(path, 'w', encoding='utf-8').write(text)


if sys.argv[1] == '--fix-r':
    NEEDS = dict((line.split()[0], line.split()[1:]) for line in open(sys.argv[3]) if line.strip())
    fix_r(sys.argv[2])
    sys.exit(0)

aar_dir, out_dir = sys.argv[1], sys.argv[2]
needs = {}
# the old support library (28.0.0) defines the same names as AndroidX with other formats;
# the app's code is written against AndroidX
SKIP = re.compile(r'-(2[0-8])\.\d+\.\d+$')

shutil.rmtree(out_dir, ignore_errors=True)
os.makedirs(out_dir)
args, packages = [], []
for entry in sorted(os.listdir(aar_dir)):
    if not entry.endswith('.aar.d'):
        continue
    name = entry[:-len('.aar.d')]
    res = os.path.join(aar_dir, entry, 'res')
    if SKIP.search(name) or not os.path.isdir(res):
        continue
    manifest = os.path.join(aar_dir, entry, 'AndroidManifest.xml')
    if os.path.exists(manifest):
        found = re.search(r'package="([^"]+)"', open(manifest, encoding='utf-8').read())
        if found:
            packages.append(found.group(1))
    target = os.path.join(out_dir, name)
    shutil.copytree(res, target)
    for folder, _, files in os.walk(target):
        for file in files:
            if not file.endswith('.xml'):
                continue
            path = os.path.join(folder, file)
            text = open(path, encoding='utf-8').read()
            if os.path.basename(folder).startswith('values'):
                for styleable in re.finditer(r'<declare-styleable name="([^"]+)"(.*?)</declare-styleable>', text, re.S):
                    for attr in NEWER:
                        if '"android:%s"' % attr in styleable.group(2):
                            needs.setdefault(styleable.group(1), set()).add(attr)
                text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
                text = re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"', r'<attr name="\1"', text)
                text = re.sub(r'<attr name="android:(%s)"\s*/>' % '|'.join(NEWER), '', text)

                def one_each(styleable):
                    seen = set()

                    def keep(attr):
                        if attr.group(1) in seen:
                            return ''
                        seen.add(attr.group(1))
                        return attr.group(0)
                    return re.sub(r'<attr name="([^"]+)"[^>]*/>', keep, styleable.group(0))
                text = re.sub(r'<declare-styleable.*?</declare-styleable>', one_each, text, flags=re.S)
            else:
                text = text.replace('"@id/', '"@+id/')
            open(path, 'w', encoding='utf-8').write(text)
    args.append('-S ' + target)

open(os.path.join(out_dir, 'args.txt'), 'w').write(' '.join(args))
open(os.path.join(out_dir, 'newer-attrs.txt'), 'w').write(
    ''.join('%s %s\n' % (styleable, ' '.join(sorted(attrs))) for styleable, attrs in needs.items()))
open(os.path.join(out_dir, 'packages.txt'), 'w').write(':'.join(sorted(set(packages))))
