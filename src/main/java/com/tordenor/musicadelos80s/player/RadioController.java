/*
 * Singleton that connects the UI to RadioService. It starts and binds the service on demand, then
 * forwards play requests to it. Until the service arrives, the requested station waits in
 * pendingStation and the SeekBar in seekBar. ServiceConnectionImpl then hands both over in
 * onServiceConnected. Once connected, calls go straight to the service.
 */
package com.tordenor.musicadelos80s.player;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.widget.SeekBar;

import androidx.core.content.ContextCompat;

import events.EventHub;

import models.Station;

public final class RadioController {

    public static RadioController instance;
    /**
     * Static, so every caller shares it. It stays null until the first onServiceConnected, and
     * getCurrentStation, playStation and bindToService branch on it.
     */
    public static RadioService connectedService;
    public final ServiceConnection connection = new ServiceConnectionImpl();
    public final Context context;
    public Station pendingStation;
    public SeekBar seekBar;


    public RadioController(Context context) {
        this.context = context;
    }


    /**
     * The context from the first call is kept for the life of the process; contexts passed later
     * are ignored.
     */
    public static RadioController getInstance(Context context) {
        if (instance == null) {
            instance = new RadioController(context);
        }
        return instance;
    }


    public final Station getCurrentStation() {
        if (connectedService != null) {
            return connectedService.currentStation;
        }
        else {
            return null;
        }
    }


    public final void playStation(Station station, SeekBar seekBar) {
        this.seekBar = seekBar;
        if (connectedService == null) {
            this.pendingStation = station;
            bindToService();
        }
        else {
            connectedService.playOrToggle(station, seekBar);
        }
    }


    public final void seekTo(int position) {
        // The position is a percentage. With player.z() at 240000 and position 25, 240000 * 25 /
        // 100 = 60000 is passed to player.s. Multiplying before dividing keeps the whole-number
        // result from losing precision.
        long newSeekPosition = (connectedService.player.z()) * position / 100;
        connectedService.player.s(newSeekPosition);
    }


    public final void bindToService() {
        Intent playerService = new Intent(context, RadioService.class);
        if (connectedService == null) {
            // The service is started as a foreground service only while not yet connected, so it
            // runs as a started service as well as a bound one.
            ContextCompat.startForegroundService(context, playerService);
        }
        context.bindService(playerService, connection, Context.BIND_AUTO_CREATE);
        if (connectedService != null){
            // When already connected, this reposts the service's current status so EventHub
            // listeners can refresh without waiting for a change.
            EventHub.getDefault().post(connectedService.playbackStatus);
        }
    }


    private final class ServiceConnectionImpl implements ServiceConnection {

        @Override
        public final void onServiceConnected(ComponentName name, IBinder service) {
            connectedService = ((RadioService.LocalBinder) service).getService();
            if (connectedService.currentStation != null) {
                connectedService.playOrToggle(connectedService.currentStation, seekBar);
            }
            else {
                connectedService.playOrToggle(pendingStation, seekBar);
                pendingStation = null; // clear any pending station;
            }
        }

        @Override
        public final void onServiceDisconnected(ComponentName name) {
            pendingStation = null; // clear any pending station;
        }

    }

}
