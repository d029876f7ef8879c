package com.ralveza.caiwoapp.common.connection;

/**
 * The state of a connection that a ConnectionListener follows; EXIT until it connects.
 */
public enum ConnectionState {
    EXIT
}
