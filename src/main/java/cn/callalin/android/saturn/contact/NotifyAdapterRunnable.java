/*
 * Delayed step of FollowStatusReceiver that reaches the fragment through the receiver and has its
 * adapter redraw rows from the updated scanResult.
 */
package cn.callalin.android.saturn.contact;

class NotifyAdapterRunnable implements Runnable {
    final FollowStatusReceiver receiver;

    NotifyAdapterRunnable(FollowStatusReceiver followStatusReceiver) {
        this.receiver = followStatusReceiver;
    }

    @Override
    public void run() {
        receiver.fragment.adapter.notifyDataSetChanged();
    }
}
