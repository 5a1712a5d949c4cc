package app.game;

/**
 * Основа интерфейса проигрывания медиа данных.
 */
public class MediaPlayer {

    /** Плеер остановлен */
    public static final int STATE_STOPPED = 0;

    /** Плеер воспроизводит */
    public static final int STATE_PLAYING = 1;

    /** Плеер приостановлен */
    public static final int STATE_PAUSED = 2;
    
    /**
     * Воспроизведение WAV;
     */
    public static final String MIME_WAV = "audio/x-wav";

    /**
     * Воспроизведение audio/basic;
     */
    public static final String MIME_BASIC = "audio/basic";

    /**
     * Воспроизведение сжатых форматов MP3;
     */
    public static final String MIME_MPEG = "audio/mpeg";

    /**
     * Воспроизведение мелодий MIDI;
     */
    public static final String MIME_MIDI = "audio/midi";

    /**
     * Воспроизведение тоновых последовательностей;
     */
    public static final String MIME_TONE_SEQ = "audio/x-tone-seq";
             
    /**
     * contentType takes one of the MIME_ constants above.
     */
    public MediaPlayer(String locator, String contentType, boolean loop) {
	}

	/**
	 * play, stop, pause and rewind are synchronized on this player, so calls from different
	 * threads run one at a time.
	 */
	public synchronized void play() {
	}

	public synchronized void stop() {
	}
	
	public synchronized void pause() {
	}

	public synchronized void rewind() {
	}

	private void openPlayer() {

	}

	private void closePlayer() {

	}
}
