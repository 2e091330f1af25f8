/*
 * Holds one package's cached record: its name, the source file's modification time when it was
 * read, and a holder for the list of encoded keys. PackageSignatureCache compares lastModified
 * with the file to detect a stale entry, and leaves signatures null when no keys were found.
 */
package pkg.signature;

import java.util.List;

public class PackageCacheEntry {
    public String packageName;
    public SignatureHolder signatures;
    public long lastModified;

    public static class SignatureHolder {
        public List certificates;

        public List getCertificates() {
            return this.certificates;
        }

        public void setCertificates(List list) {
            this.certificates = list;
        }
    }

    public SignatureHolder getSignatures() {
        return this.signatures;
    }

    public void setLastModified(long lastModified) {
        this.lastModified = lastModified;
    }

    public void setSignatures(SignatureHolder signatureHolder) {
        this.signatures = signatureHolder;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public long getLastModified() {
        return this.lastModified;
    }

    public String getPackageName() {
        return this.packageName;
    }
}
