/*
 * Stand-in for the weldero API client's LLConnect, which no registry serves. Only what this project
 * calls. It speaks to the stand-in server of stubs/livelink/standin over a socket.
 */
package com.weldero.api;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.Socket;
import java.util.HashMap;

/**
 * A connection to the Livelink server that carries one call at a time: initCall names the server
 * function, marshall adds its named arguments, execute sends it, unMarshall reads its named results.
 */
public class LLConnect {

	private final String host;
	private final int port;
	private String function = null;
	private HashMap<String, Object> arguments = new HashMap<String, Object>();
	private HashMap<String, Object> results = new HashMap<String, Object>();
	private int status = 0;
	/** The status message of the last call, empty when it succeeded. */
	protected String statusMessage = "";
	/** The error message of the last call, empty when it succeeded. */
	protected String errMsg = "";

	/**
	 * @param host the server's host
	 * @param port the server's port
	 */
	public LLConnect(String host, int port) {
		this.host = host;
		this.port = port;
	}

	/**
	 * @param function the name of the server function that the next call runs
	 */
	public void initCall(String function) {
		this.function = function;
	}

	/** Starts the call's list of named arguments. */
	public void marshall() {
		arguments = new HashMap<String, Object>();
	}

	/**
	 * @param key the argument's name, sent as it is
	 * @param value its value
	 */
	public void marshall(String key, String value) {
		arguments.put(key, value);
	}

	/**
	 * @param key the argument's name, sent as it is
	 * @param value its value
	 */
	public void marshall(String key, LLValue value) {
		arguments.put(key, value.value);
	}

	/**
	 * @param key the argument's name, sent as it is
	 * @param value its value
	 */
	public void marshall(String key, int value) {
		arguments.put(key, value);
	}

	/**
	 * Sends the call that was set up on the given connection to the server, and keeps the status,
	 * the messages and the named results of its answer there. When the server can't be reached
	 * the status is -1 and the messages say why.
	 * @param call the connection whose call is sent
	 */
	public void execute(LLConnect call) {
		try (Socket socket = new Socket(host, port)) {
			ObjectOutputStream out = new ObjectOutputStream(socket.getOutputStream());
			out.writeObject(call.function);
			out.writeObject(call.arguments);
			out.flush();
			Object[] answer = (Object[]) new ObjectInputStream(socket.getInputStream()).readObject();
			call.status = (Integer) answer[0];
			call.statusMessage = (String) answer[1];
			call.errMsg = (String) answer[2];
			call.results = cast(answer[3]);
		} catch (IOException | ClassNotFoundException e) {
			call.status = -1;
			call.statusMessage = "The Livelink server at " + host + ":" + port + " cannot be reached";
			call.errMsg = e.toString();
			call.results = new HashMap<String, Object>();
		}
	}

	/**
	 * @param key the name of a result of the last call
	 * @return that result, undefined when the answer has none
	 */
	public LLValue unMarshall(String key) {
		LLValue result = new LLValue();
		result.value = results.get(key);
		return result;
	}

	/** Ends the call: its named results are dropped, its status and messages stay. */
	public void unMarshall() {
		results = new HashMap<String, Object>();
	}

	/**
	 * @return the status of the last call, 0 when it succeeded
	 */
	public int getStatus() {
		return status;
	}

	@SuppressWarnings("unchecked")
	private static HashMap<String, Object> cast(Object map) {
		return (HashMap<String, Object>) map;
	}
}
