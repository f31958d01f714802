"""Puts android:lStar back into the ColorStateListItem styleable of each generated R.java.

aapt links against Debian's framework-res.apk (Android 10), which has no android:lStar, so the
AARs' declarations of it are dropped before aapt runs (tools/android.sh). androidx.core reads the
attribute by index on Android 12 and later: give the styleable its id (android.R.attr.lStar) and
the index field again, with the other indices moved to match."""
import pathlib, re, sys

LSTAR = 0x01010647
for path in pathlib.Path(sys.argv[1]).rglob('R.java'):
    src = path.read_text()
    m = re.search(r'(public static final int\[\] ColorStateListItem = \{)([^}]*)(\};)', src)
    if not m or 'ColorStateListItem_android_lStar' in src:
        continue
    ids = [int(x, 16) for x in re.findall(r'0x[0-9a-fA-F]+', m.group(2))]
    old = {i: v for i, v in enumerate(ids)}
    ids = sorted(ids + [LSTAR])
    src = src[:m.start(2)] + '\n            ' + ', '.join('0x%08x' % v for v in ids) + '\n        ' + src[m.end(2):]
    def renumber(f):
        return '%s%d;' % (f.group(1), ids.index(old[int(f.group(2))]))
    src = re.sub(r'(public static final int ColorStateListItem_\w+ = )(\d+);', renumber, src)
    src = src.replace('public static final int ColorStateListItem_android_alpha',
                      'public static final int ColorStateListItem_android_lStar = %d;\n        '
                      'public static final int ColorStateListItem_android_alpha' % ids.index(LSTAR), 1)
    path.write_text(src)
