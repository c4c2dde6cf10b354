package app.driver;

final class RepeatingTask implements Runnable {
    private PollingController owner;

    RepeatingTask(PollingController owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.poll();
        // Reschedules only while state is 1, so any other state ends the cycle after this poll.
        if (owner.state == 1) {
            long interval = owner.getInterval();
            ((PollingController) owner).handler.postDelayed(this, interval);
        }
    }
}
