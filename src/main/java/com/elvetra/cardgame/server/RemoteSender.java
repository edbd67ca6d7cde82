/*
 * Opens a socket to a server and hands reading to a ReceiverTask on a single-thread executor,
 * which shares the package fields connection, connected and lastPing. Send logs failures and
 * swallows them.
 */
package com.elvetra.cardgame.server;

import com.elvetra.cardgame.common.log.Log2;
import com.elvetra.cardgame.net.SocketConnection;

import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RemoteSender
{

  private ExecutorService executor = Executors.newSingleThreadExecutor();

  SocketConnection connection;
  volatile boolean connected;

  long lastPing;

  public void send(String message)
  {
    try {
      Log2.info("RemoteSender", "Sending Message: " + message);
      connection.send(message);
    }
    catch (Exception e) {
      Log2.errorTrace("RemoteSender", "Problem sending message", e);
    }
  }

  public boolean connect(String server, int port)
  {
    try {
      InetSocketAddress addr = new InetSocketAddress(server, port);
      Socket socket = new Socket();
      // Waits up to 10000 ms to connect; any failure is logged and connect returns false.
      socket.connect(addr, 10000);
      connection = new SocketConnection(socket);
      startReceiver();
      return true;
    }
    catch (Exception e) {
      Log2.errorTrace("RemoteSender", "Cannot connect", e);
    }
    return false;
  }

  public void disconnect()
  {
    stopLoop();
    if (connection != null) {
      connection.close();
    }
  }

  final void stopLoop()
  {
    connected = false;
  }

  public boolean isConnected()
  {
    return connected;
  }

  private void startReceiver()
  {
    // Set before submitting, so the task's loop sees true; with one worker thread, a later
    // receiver waits until the current one exits.
    connected = true;
    executor.submit(new ReceiverTask(this));
  }
}
