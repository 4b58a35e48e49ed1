#!/usr/bin/env python3
# Build step run by Maven at generate-sources (there is no Android Gradle plugin here):
# unpacks the AARs that maven-dependency-plugin copied to target/aars (classes into
# target/classes, res/ folders kept), turns ViewPagerIndicator's apklib into AndroidX sources,
# and links all resources with Debian's aapt into R classes and target/resources.ap_.
import glob, os, re, shutil, subprocess, sys, zipfile

T = 'target'
AARS, UNPACK = f'{T}/aars', f'{T}/aar'
R_DIR, VPI_DIR, CLASSES = f'{T}/generated-sources/r', f'{T}/generated-sources/vpi', f'{T}/classes'
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'


def fix_res(res):
    # aapt v1 refuses three things that aapt2-era AAR resources contain.
    for path in glob.glob(f'{res}/**/*.xml', recursive=True):
        text = open(path, encoding='utf-8').read()
        new = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
        new = re.sub(r'(<attr) format="[^"]*" (name="android:[^"]+")', r'\1 \2', new)
        new = re.sub(r'(<attr name="android:[^"]+") format="[^"]*"', r'\1', new)
        if '/layout' in path:
            new = re.sub(r'"@id/', '"@+id/', new)
        if new != text:
            open(path, 'w', encoding='utf-8').write(new)


def main():
    shutil.rmtree(UNPACK, ignore_errors=True)
    os.makedirs(CLASSES, exist_ok=True)
    res_dirs, packages = [], []
    for aar in sorted(glob.glob(f'{AARS}/*.aar')):
        out = f'{UNPACK}/{os.path.basename(aar)[:-4]}'
        zipfile.ZipFile(aar).extractall(out)
        for jar in [f'{out}/classes.jar'] + glob.glob(f'{out}/libs/*.jar'):
            if os.path.exists(jar):
                zipfile.ZipFile(jar).extractall(CLASSES)
        manifest = open(f'{out}/AndroidManifest.xml', encoding='utf-8').read()
        packages.append(re.search(r'package="([^"]+)"', manifest).group(1))
        if glob.glob(f'{out}/res/*/*'):
            fix_res(f'{out}/res')
            res_dirs.append(f'{out}/res')

    shutil.rmtree(VPI_DIR, ignore_errors=True)
    for apklib in glob.glob(f'{AARS}/*.apklib'):
        out = f'{UNPACK}/{os.path.basename(apklib)[:-7]}'
        zipfile.ZipFile(apklib).extractall(out)
        for src in glob.glob(f'{out}/src/**/*.java', recursive=True):
            text = open(src, encoding='utf-8').read()
            text = re.sub(r'android\.support\.v4\.view\.(PagerAdapter|ViewPager)\b',
                          r'androidx.viewpager.widget.\1', text)
            text = text.replace('android.support.v4.view.', 'androidx.core.view.')
            text = text.replace('private boolean hasDividerBeforeChildAt',
                                'protected boolean hasDividerBeforeChildAt')
            dest = f'{VPI_DIR}/{os.path.relpath(src, out + "/src")}'
            os.makedirs(os.path.dirname(dest), exist_ok=True)
            open(dest, 'w', encoding='utf-8').write(text)
        fix_res(f'{out}/res')
        res_dirs.append(f'{out}/res')
        packages.append('com.viewpagerindicator')

    shutil.rmtree(R_DIR, ignore_errors=True)
    os.makedirs(R_DIR)
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
           '-M', 'src/main/AndroidManifest.xml', '-S', 'src/main/res']
    for res in res_dirs:
        cmd += ['-S', res]
    if os.path.isdir('src/main/assets'):
        cmd += ['-A', 'src/main/assets']
    cmd += ['-I', FRAMEWORK, '-J', R_DIR, '--extra-packages', ':'.join(sorted(set(packages))),
            '-F', f'{T}/resources.ap_']
    sys.exit(subprocess.call(cmd))


if __name__ == '__main__':
    main()
