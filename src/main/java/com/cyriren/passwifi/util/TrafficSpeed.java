/*
 * Shows receive and send speeds by sampling the system's total byte counters on the main looper.
 * start records a baseline, shows zero and posts run 1000 ms later. Each run shows the difference
 * from the last sample, moves the baseline forward and posts itself again. Because samples are
 * about a second apart, each difference reads as bytes per second; stop removes the pending run,
 * which ends the loop.
 */
package com.cyriren.passwifi.util;

import android.net.TrafficStats;
import android.os.Handler;
import android.os.Looper;
import android.text.format.Formatter;
import android.widget.TextView;

import com.vmb.wifipass.showpass2017.R;

/**
 * Shows the device's download and upload speed in a text view, read from the total traffic
 * counters once a second while started.
 */
public class TrafficSpeed implements Runnable {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final TextView tvSpeed;
    private long lastRx;
    private long lastTx;

    public TrafficSpeed(TextView tvSpeed) {
        this.tvSpeed = tvSpeed;
    }

    public void start() {
        lastRx = TrafficStats.getTotalRxBytes();
        lastTx = TrafficStats.getTotalTxBytes();
        show(0, 0);
        handler.postDelayed(this, 1000);
    }

    public void stop() {
        handler.removeCallbacks(this);
    }

    @Override
    public void run() {
        long rx = TrafficStats.getTotalRxBytes();
        long tx = TrafficStats.getTotalTxBytes();
        // Example: with the received counter moving from 1000 to 5000, this shows 4000 bytes for
        // that second.
        show(rx - lastRx, tx - lastTx);
        lastRx = rx;
        lastTx = tx;
        handler.postDelayed(this, 1000);
    }

    private void show(long download, long upload) {
        tvSpeed.setText(tvSpeed.getContext().getString(R.string.speed,
                Formatter.formatShortFileSize(tvSpeed.getContext(), download),
                Formatter.formatShortFileSize(tvSpeed.getContext(), upload)));
    }
}
