package cydavo;

/**
 * Opens a decrypted RMS file in place of the iDesk document viewer; set through
 * CydaVoUtils.setOpenRMSFileTools.
 */
public interface OpenRMSFileTools {
    void openFile(String path);
}
