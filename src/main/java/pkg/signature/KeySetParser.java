package pkg.signature;

import android.content.pm.PackageParser;

import java.io.File;
import java.util.Map;
import java.util.Set;

/** Reads the signing key sets that an APK's manifest declares, and which of them may sign its upgrades. */
public final class KeySetParser {

    public static final class KeySetInfo {
        /** Key-set name to its public keys (an ArraySet of PublicKey). */
        public Map keySetMapping;
        /** The names of the key sets that may sign an upgrade. */
        public Set upgradeKeySets;
    }

    private KeySetParser() {
    }

    /** An APK that can't be parsed declares no key sets. */
    public static KeySetInfo parse(File apk) {
        KeySetInfo info = new KeySetInfo();
        try {
            PackageParser.Package pkg = new PackageParser().parsePackage(apk, 0);
            info.keySetMapping = pkg.mKeySetMapping;
            info.upgradeKeySets = pkg.mUpgradeKeySets;
        } catch (PackageParser.PackageParserException | RuntimeException e) {
            // nothing declared
        }
        return info;
    }
}
