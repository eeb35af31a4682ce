/*
 * Queued job for changed-feature uploads that runs an UploadCommitTask through the instance's
 * persistentStore gate instead of uploading directly.
 */
package cn.callalin.android.jupiter;

class UploadChangedTask implements Runnable {
    final JupiterInstance owner;
    final String authToken;

    UploadChangedTask(JupiterInstance owner, String authToken) {
        this.owner = owner;
        this.authToken = authToken;
    }

    @Override
    public void run() {
        owner.persistentStore.run(new UploadCommitTask(this));
    }
}
