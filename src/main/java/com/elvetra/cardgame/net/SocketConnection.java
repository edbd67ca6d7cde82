/*
 * Wraps a socket as a text channel of newline-ended UTF-8 lines. readLine fills a 4096-byte buffer
 * and builds lines under a read lock, returning null when no full line arrives within the short
 * socket timeout. send writes one message plus a newline under a separate write lock, waiting at
 * most 50 ms for that lock. Incoming "ping" lines are dropped and do not count as activity. If
 * five minutes pass with no other line, readLine closes the socket.
 */
package com.elvetra.cardgame.net;

import com.elvetra.cardgame.common.Time;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

import lombok.SneakyThrows;

public class SocketConnection {

    /**
     * The line feed character, the same '\n' that readLine splits on.
     */
    final static private String NEWLINE = String.valueOf((char) 10);
    /**
     * Bytes of a line still waiting for its newline, kept across readLine calls so that a line
     * split over several reads is joined.
     */
    private ByteArrayOutputStream line = new ByteArrayOutputStream();

    private byte[] buffer = new byte[4096];
    /**
     * readPos is the next unread index in buffer and bytesRead is the count of valid bytes; when
     * they are equal, the buffer is empty.
     */
    private int readPos;
    private int bytesRead;
    private Object readLock = new Object();
    private ReentrantLock writeLock = new ReentrantLock();
    /**
     * Time of the last non-ping line, or of construction; the idle check in readLine uses it.
     */
    private long lastActivity = 0;
    private Socket socket;

    public SocketConnection(Socket socket) throws SocketException {
        this.socket = socket;
        socket.setSendBufferSize(4096);
        socket.setReceiveBufferSize(4096);
        // The 10 ms read timeout makes readLine poll: a read that waits too long throws
        // SocketTimeoutException, which becomes a null return.
        socket.setSoTimeout(10);
        lastActivity = Time.now();
    }

    public String readLine() throws IOException {
        if (!socket.isConnected())
            throw new RuntimeException("Not connected");

        synchronized (readLock) {
            try {
                // Consider idle connections closed
                if (Time.now() - lastActivity > 300000L) {
                    close();
                    throw new RuntimeException("Idle");
                }
                while (true) {
                    // Check buffer first
                    if (readPos < bytesRead) {
                        // A line's bytes are gathered and read as UTF-8 once its newline arrives.
                        final byte b = buffer[readPos++];
                        // Only '\n' ends a line, so a '\r' just before it stays in the returned
                        // text.
                        if (b == '\n') {
                            final String result = new String(line.toByteArray(), StandardCharsets.UTF_8);
                            line.reset();
                            // A ping clears the line and the loop goes on without refreshing
                            // lastActivity.
                            if (!"ping".equals(result)) {
                                lastActivity = Time.now();
                                return result;
                            }
                        } else {
                            line.write(b);
                        }
                    } else {
                        // These are reset before the read so that, if the read times out, the next
                        // call sees an empty buffer.
                        readPos = 0;
                        bytesRead = 0;
                        bytesRead = socket.getInputStream().read(buffer);
                        if (bytesRead == -1) {
                            throw new RuntimeException("End of stream");
                        }
                        if (bytesRead <= 0) {
                            break;
                        }
                    }
                }
            } catch (SocketTimeoutException e) {
                // Ignore: nothing to do
            }
            // null means there is no complete line yet; partial bytes stay in line for the next
            // call.
            return null;
        }
    }

    @SneakyThrows
    public boolean send(String message) {
        boolean isLocked = false;
        try {
            // Waits at most 50 ms for another sender to finish; on timeout nothing is written and
            // false is returned.
            isLocked = writeLock.tryLock(50L, TimeUnit.MILLISECONDS);

            if (isLocked) {
                try {
                    if (!socket.isConnected()) {
                        throw new RuntimeException("Not connected");
                    }
                    // Example: send("hello") writes the UTF-8 bytes of "hello" followed by one
                    // line feed.
                    final String s = message + NEWLINE;
                    socket.getOutputStream().write(s.getBytes(StandardCharsets.UTF_8));
                    socket.getOutputStream().flush();
                }  catch (Exception e) {
                    throw e;
                }
            }
        } finally {
            if (isLocked) {
                writeLock.unlock();
            }
        }

        // true means the message was written and flushed.
        return isLocked;
    }

    /**
     * Errors while closing are printed, not thrown.
     */
    public void close() {
        try {
            socket.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
