/*
 * Runnable that sets the owner's zip flag to true and exports the project under the given name. It
 * stores the resulting file as the owner's archiveFile.
 */
package com.synezo.usernote;

class ZipAndSaveTask implements Runnable {
    final UsernoteTransfer owner;
    private final String path;

    ZipAndSaveTask(UsernoteTransfer usernoteTransfer, String archivePath) {
        owner = usernoteTransfer;
        path = archivePath;
    }
    public void run() {
        UsernoteTransfer.getVpModel(owner).setZip(true);
        // Zip the project
        UsernoteTransfer.setArchiveFile(owner, owner.exportProject(UsernoteTransfer.getVpModel(owner), path));
    }
}
