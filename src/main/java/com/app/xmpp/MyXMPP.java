/*
 * Keeps a single XMPP connection for the app, built from the service name, host, user and password
 * given to the first getInstance call. connect starts a background thread. On first use that
 * thread builds the connection and attaches a listener that keeps the static connected flag in
 * step with login and closing. It then connects and logs in, each step only if still needed.
 * Failures are logged with the caller's name and are not rethrown, so the flag keeps its last
 * value.
 */
package com.app.xmpp;

import android.content.Context;
import android.util.Log;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.ConnectionListener;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;

/**
 * The driver's XMPP connection. One instance is kept for the app.
 */
public class MyXMPP {

    private static final String TAG = "MyXMPP";

    /**
     * True only while the connection is logged in.
     */
    public static boolean connected = false;

    /**
     * Created by the first getInstance call and never replaced.
     */
    private static MyXMPP instance;
    private String serviceName;
    private String hostAddress;
    private String user;
    private String password;
    /**
     * Built once inside connect and reused by every later call, so the listener is added once.
     */
    private XMPPTCPConnection connection;

    private MyXMPP(String serviceName, String hostAddress, String user, String password) {
        this.serviceName = serviceName;
        this.hostAddress = hostAddress;
        this.user = user;
        this.password = password;
    }

    /**
     * Only the arguments of the first call are stored; the credentials and host passed to later
     * calls are ignored.
     */
    public static synchronized MyXMPP getInstance(Context context, String serviceName, String hostAddress, String user, String password) {
        if (instance == null) {
            instance = new MyXMPP(serviceName, hostAddress, user, password);
        }
        return instance;
    }

    /**
     * Connects and logs in off the main thread; caller only names who asked, for the log.
     */
    public void connect(final String caller) {
        // Connecting and logging in are network operations, so they run on a fresh thread, one per
        // call.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (connection == null) {
                        XMPPTCPConnectionConfiguration config = XMPPTCPConnectionConfiguration.builder()
                                .setXmppDomain(serviceName)
                                .setHost(hostAddress)
                                .setUsernameAndPassword(user, password)
                                .setSecurityMode(ConnectionConfiguration.SecurityMode.ifpossible)
                                .build();
                        connection = new XMPPTCPConnection(config);
                        connection.addConnectionListener(new ConnectionListener() {
                            @Override
                            public void authenticated(XMPPConnection connection, boolean resumed) {
                                // Set from the connection's own callback, so it turns true only
                                // after login succeeds, not when connect returns.
                                connected = true;
                            }

                            @Override
                            public void connectionClosed() {
                                connected = false;
                            }

                            @Override
                            public void connectionClosedOnError(Exception e) {
                                connected = false;
                            }
                        });
                    }
                    // Each step is guarded, so a repeat call on a live, logged-in connection does
                    // nothing, and one after a drop reconnects and logs in again.
                    if (!connection.isConnected()) {
                        connection.connect();
                    }
                    if (!connection.isAuthenticated()) {
                        connection.login();
                    }
                } catch (Exception e) {
                    // Any failure in building, connecting or logging in ends here; nothing reaches
                    // the caller, and the caller string shows in the log.
                    Log.e(TAG, caller + ": " + e);
                }
            }
        }).start();
    }
}
