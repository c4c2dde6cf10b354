package app.driver;

/**
 * Runs on the owner's handler. Each run uses one tick and then reposts itself after
 * 1000/ticksPerSecond ms, for example 250 ms at 4 per second.
 */
final class TickerTask implements Runnable {

    private CircularTimerView owner;

    TickerTask(CircularTimerView owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {

        // Blinking
        if (this.owner.blinkThreshold > 0) {
            if (this.owner.maxProgress <= this.owner.blinkThreshold) {
                ++this.owner.progress;
                if (!this.owner.finished && this.owner.callback != null) {
                    this.owner.finished = true;
                }

                // The blink flips every ticksPerStep runs once the count is at or below
                // blinkThreshold. A threshold of 0 turns blinking off.
                if (this.owner.progress % this.owner.ticksPerStep == 0) {
                    this.owner.blinking = !this.owner.blinking;
                }
            } else {
                this.owner.blinking = false;
            }
        } else {
            this.owner.blinking = false;
        }

        // Count-down
        if (this.owner.maxProgress >= 0) {
            --this.owner.elapsedTicks;
            // The count drops once every ticksPerSecond ticks. A ticksPerSecond of 0 throws
            // ArithmeticException.
            if (this.owner.elapsedTicks % this.owner.ticksPerSecond == 0) {
                --this.owner.maxProgress;
                if (this.owner.callback != null) {
                    this.owner.callback.onProgress(this.owner.maxProgress);
                }

                if (this.owner.maxProgress == 0 && this.owner.callback != null) {
                    this.owner.blinking = false;
                    this.owner.callback.onFinished();
                }
            }

            // Reposting stops at 0, so startTicker is needed to run the ticker again.
            if (this.owner.maxProgress > 0) {
                this.owner.handler.postDelayed(this, (long)(1000 / this.owner.ticksPerSecond));
            }
        }

        this.owner.invalidate();
    }
}
