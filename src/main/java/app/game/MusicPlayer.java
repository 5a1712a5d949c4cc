package app.game;

import java.io.IOException;

import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;

/**
 *  Music player class for loading and playing music.
 */
public class MusicPlayer implements Runnable {

    /** The Player object for playing the music */
    public Player player;
    /** Boolean determining whether the music loops or not */
    public boolean looping = false;
    /** Indicates whether the loop count still needs to be set */
    public boolean needsLoopSetup = true;

    /**
     * These content types are passed straight to Manager.createPlayer.
     */
    public final static String WAV_TYPE = "audio/x-wav";
    public final static String MIDI_TYPE = "audio/midi";
    Thread playThread;

    /** Creates a <code>MusicPlayer</code> with the given file and type.
     *  Sample file may be "/music.mid" and the type would be <code>MusicPlayer.MIDI_TYPE</code>*/
    public MusicPlayer(String file, String type) {
        // Create the player
        player = createPlayer(file, type);
    }

    /** Returns a Player tied to the given file with the given player type */
    private Player createPlayer(String file, String type) {
        Player p = null;
        try {
            // Create the player and realize it
            p = Manager.createPlayer(getClass().getResourceAsStream(file), type);
            p.realize();
        } catch (MediaException e) {
        } catch (IOException e) {
        } catch (IllegalArgumentException e) {
        }
        // Any media or IO failure, or a missing file, returns null. Every method checks for this.
        return p;
    }

    /** Starts playback, setting endless looping the first time it is requested */
    private void startPlayback(boolean repeat) {
        // Make sure player isn't null
        if (player == null) {
            return;
        }
        // Start playing the music
        try {
            // Set looping if the music should be looped for the first time
            if (repeat && needsLoopSetup) {
                // - Set looping indefinitely
                player.setLoopCount(-1);
                // The loop count is set only once. A later play(false) keeps looping indefinitely.
                needsLoopSetup = false;
            }
            player.start();
        } catch (MediaException e) {
        }
    }

    /** Run method for playing music on a separate thread */
    public void run() {
        // This reads looping on the new thread, using the value play set just before starting it.
        startPlayback(looping);
    }

    /** Plays the music, if and only if, there's music to play */
    public void play(boolean repeat) {
        // Play using a separate thread
        looping = repeat;
        // Each call starts a new thread, and playThread keeps only the latest one.
        playThread = new Thread(this);
        playThread.start();
    }

    /** Stops the music and rewinds it to the start */
    public void stop() {
        if (player == null) {
            // nothing to stop without a player
            return;
        }
        try {
            // Stop the player
            player.stop();
            // Rewinding here makes the next play start from the beginning instead of resuming.
            player.setMediaTime(0);
        } catch (MediaException e) {
        }
    }

    /** Releases and closes the player */
    public void close() {
        if (player == null) {
            return;
        }
        // The player cannot be used after this.
        player.deallocate();
        player.close();
    }
}
