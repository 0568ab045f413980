package tv.danmaku.ijk.media.player;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.URL;
import java.net.URLConnection;

/**
 * Stand-in for ijkplayer's player, an Android-only native decoder that can't run here. It decodes
 * nothing: it reads the stream over HTTP on a worker thread and walks the player's states and
 * callbacks on the main thread (prepared, video size, buffering info, completion, error). A stream
 * plays at a constant BYTES_PER_SECOND, so its length in bytes is its duration. An ".m3u8" address
 * is live: once the bytes read so far are played it reads the address again, with buffering
 * start/end around the wait, and it ends when a read brings no bytes. A file path is read as a
 * file. An address that can't be read answers onError.
 */
public class IjkMediaPlayer implements IMediaPlayer {

    private static final int BYTES_PER_SECOND = 1000;

    private static final int TICK_MS = 200;

    private static final int WIDTH = 640;

    private static final int HEIGHT = 360;

    private final Handler handler = new Handler(Looper.getMainLooper());

    private String url;

    private boolean live;

    private String ipAddress;

    /** Milliseconds of stream read so far. */
    private long buffered;

    private boolean ended;

    private boolean prepared;

    private boolean playing;

    private boolean buffering;

    private boolean released;

    private long position;

    private long tickAt;

    private OnPreparedListener preparedListener;

    private OnCompletionListener completionListener;

    private OnErrorListener errorListener;

    private OnInfoListener infoListener;

    private OnVideoSizeChangedListener sizeListener;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            advance();
        }
    };

    @Override
    public void setDataSource(String path) {
        url = path.startsWith("/") ? "file://" + path : path;
        live = path.split("\\?")[0].endsWith(".m3u8");
    }

    @Override
    public void prepareAsync() {
        read();
    }

    /** Reads the whole address on a worker thread; -1 bytes is a failed read. */
    private void read() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                int bytes = -1;
                try {
                    URL address = new URL(url);
                    ipAddress = InetAddress.getByName(address.getHost()).getHostAddress();
                    URLConnection connection = address.openConnection();
                    if (!(connection instanceof HttpURLConnection) || ((HttpURLConnection) connection).getResponseCode() < 400) {
                        InputStream in = connection.getInputStream();
                        byte[] buffer = new byte[4096];
                        bytes = 0;
                        for (int n; (n = in.read(buffer)) > 0; ) {
                            bytes += n;
                        }
                        in.close();
                    }
                    if (connection instanceof HttpURLConnection) {
                        ((HttpURLConnection) connection).disconnect();
                    }
                } catch (IOException e) {
                    bytes = -1;
                }
                final int read = bytes;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        onRead(read);
                    }
                });
            }
        }, "ijk-stand-in").start();
    }

    private void onRead(int bytes) {
        if (released) {
            return;
        }
        if (bytes < 0) {
            playing = false;
            handler.removeCallbacks(tick);
            if (errorListener != null) {
                errorListener.onError(this, MEDIA_ERROR_UNKNOWN, 0);
            }
            return;
        }
        buffered += bytes * 1000L / BYTES_PER_SECOND;
        ended = !live || bytes == 0;
        if (!prepared) {
            prepared = true;
            if (sizeListener != null) {
                sizeListener.onVideoSizeChanged(this, WIDTH, HEIGHT, 1, 1);
            }
            if (preparedListener != null) {
                preparedListener.onPrepared(this);
            }
        } else if (buffering) {
            buffering = false;
            tickAt = SystemClock.uptimeMillis();
            if (infoListener != null) {
                infoListener.onInfo(this, MEDIA_INFO_BUFFERING_END, 0);
            }
        }
    }

    /** Moves the position on by the time passed; at the end of what was read it completes or buffers. */
    private void advance() {
        handler.removeCallbacks(tick);
        if (!playing) {
            return;
        }
        long now = SystemClock.uptimeMillis();
        if (!buffering) {
            position = Math.min(buffered, position + now - tickAt);
        }
        tickAt = now;
        if (position >= buffered && !buffering) {
            if (ended) {
                playing = false;
                if (completionListener != null) {
                    completionListener.onCompletion(this);
                }
                return;
            }
            buffering = true;
            if (infoListener != null) {
                infoListener.onInfo(this, MEDIA_INFO_BUFFERING_START, 0);
            }
            read();
        }
        handler.postDelayed(tick, TICK_MS);
    }

    @Override
    public void start() {
        if (prepared && !released && !playing) {
            playing = true;
            tickAt = SystemClock.uptimeMillis();
            handler.postDelayed(tick, TICK_MS);
        }
    }

    @Override
    public void pause() {
        advance();
        playing = false;
        handler.removeCallbacks(tick);
    }

    @Override
    public void seekTo(long msec) {
        position = Math.max(0, Math.min(msec, buffered));
        tickAt = SystemClock.uptimeMillis();
    }

    @Override
    public void release() {
        released = true;
        playing = false;
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public boolean isPlaying() {
        return playing;
    }

    @Override
    public long getCurrentPosition() {
        return position;
    }

    @Override
    public int getVideoWidth() {
        return prepared ? WIDTH : 0;
    }

    @Override
    public int getVideoHeight() {
        return prepared ? HEIGHT : 0;
    }

    /** The address the stream was read from. */
    public String getVideoIpAddress() {
        return ipAddress;
    }

    @Override
    public void setOnPreparedListener(OnPreparedListener listener) {
        preparedListener = listener;
    }

    @Override
    public void setOnCompletionListener(OnCompletionListener listener) {
        completionListener = listener;
    }

    @Override
    public void setOnErrorListener(OnErrorListener listener) {
        errorListener = listener;
    }

    @Override
    public void setOnInfoListener(OnInfoListener listener) {
        infoListener = listener;
    }

    @Override
    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
        sizeListener = listener;
    }
}
