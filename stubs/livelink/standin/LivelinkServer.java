/*
 * Stand-in for the Livelink server, not the real one: a plain program that keeps in memory what the
 * calls create and answers each function from that state. It listens on loopback only and checks no
 * sign-in. Start it with: java -cp target/classes livelink.standin.LivelinkServer [port]
 */
package livelink.standin;

import java.io.Closeable;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Answers the calls of com.weldero.api.LLConnect, one call a connection. State is kept in tables
 * by key: "committee", "member" and "info committee" (by axId, the arguments sent), "membership"
 * ([committeeId, axId], the Role), "group" (by name, a record with ID and Name), "axId mapping"
 * (by axId, the id) and "cost center employee" ([group name, axId], the axId).
 */
public class LivelinkServer implements Closeable {

	private final Map<String, Map<Object, Object>> tables = new HashMap<String, Map<Object, Object>>();
	private int nextId = 1000;
	private final ServerSocket serverSocket;

	/**
	 * Starts to listen on loopback.
	 * @param port the port, or 0 for a free one
	 * @throws IOException when the port can't be had
	 */
	public LivelinkServer(int port) throws IOException {
		serverSocket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
		Thread thread = new Thread(this::serve, "livelink-standin");
		thread.setDaemon(true);
		thread.start();
	}

	/**
	 * Starts the stand-in and keeps it running.
	 * @param args the port, 2099 when none is given
	 * @throws Exception when it can't start
	 */
	public static void main(String[] args) throws Exception {
		LivelinkServer server = new LivelinkServer(args.length > 0 ? Integer.parseInt(args[0]) : 2099);
		System.out.println("Livelink stand-in listening on localhost:" + server.getPort());
		Thread.currentThread().join();
	}

	/**
	 * @return the port it listens on
	 */
	public int getPort() {
		return serverSocket.getLocalPort();
	}

	/**
	 * @param table the name of a table
	 * @param key a key in it
	 * @return what the table holds under that key, or null
	 */
	public synchronized Object get(String table, Object key) {
		return table(table).get(key);
	}

	/** Stops listening. */
	public void close() throws IOException {
		serverSocket.close();
	}

	private void serve() {
		while (!serverSocket.isClosed()) {
			try (Socket socket = serverSocket.accept()) {
				ObjectInputStream in = new ObjectInputStream(socket.getInputStream());
				String function = (String) in.readObject();
				HashMap<String, Object> arguments = cast(in.readObject());
				ObjectOutputStream out = new ObjectOutputStream(socket.getOutputStream());
				out.writeObject(answer(function, arguments));
				out.flush();
			} catch (IOException | ClassNotFoundException e) {
				// A closed server socket ends the loop; a broken call is dropped.
			}
		}
	}

	/**
	 * @return status, status message, error message and the named results
	 */
	private synchronized Object[] answer(String function, HashMap<String, Object> arguments) {
		HashMap<String, Object> results = new HashMap<String, Object>();
		try {
			run(function, arguments, results);
			return new Object[] {0, "", "", results};
		} catch (IllegalArgumentException e) {
			return new Object[] {-1, function + " failed: " + e.getMessage(), e.getMessage(), results};
		}
	}

	private void run(String function, HashMap<String, Object> arguments, HashMap<String, Object> results) {
		String axId = (String) arguments.get("axId");
		List<Object> membership = Arrays.asList(arguments.get("committeeId"), axId);
		String costCenter = "Kostenplaats_" + arguments.get("costCenter");
		String name = (String) arguments.get("name");
		switch (function) {
			case "NEN_Ping":
				results.put("sysTime", (int) (System.currentTimeMillis() / 1000));
				break;
			case "NEN_createCommittee":
				create("committee", axId, arguments);
				break;
			case "NEN_modifyCommittee":
				replace("committee", axId, arguments);
				break;
			case "NEN_archiveCommittee":
				cast(find("committee", axId)).put("archived", 1);
				break;
			case "NEN_deleteCommittee":
				remove("committee", axId);
				dropWhere("membership", 0, axId);
				break;
			case "NEN_createMember":
				create("member", axId, arguments);
				break;
			case "NEN_modifyMember":
				replace("member", axId, arguments);
				break;
			case "NEN_deleteMember":
				remove("member", axId);
				dropWhere("membership", 1, axId);
				dropWhere("cost center employee", 1, axId);
				break;
			case "NEN_addToCommittee":
				find("member", axId);
				find("committee", membership.get(0));
				create("membership", membership, arguments.get("Role"));
				break;
			case "NEN_modifyInCommittee":
				replace("membership", membership, arguments.get("Role"));
				break;
			case "NEN_removeFromCommittee":
				remove("membership", membership);
				break;
			case "NEN_addToCostCenter":
				find("member", axId);
				find("group", costCenter);
				create("cost center employee", Arrays.asList(costCenter, axId), axId);
				break;
			case "NEN_removeFromCostCenter":
				remove("cost center employee", Arrays.asList(costCenter, axId));
				break;
			case "NEN_createInfoCommittee":
				find("committee", arguments.get("normComitteeAxId"));
				create("info committee", axId, arguments);
				break;
			case "NEN_modifyInfoCommittee":
				find("committee", arguments.get("normComitteeAxId"));
				replace("info committee", axId, arguments);
				break;
			case "NEN_removeInfoCommittee":
				remove("info committee", axId);
				break;
			case "CreateGroup":
				HashMap<String, Object> record = new HashMap<String, Object>();
				record.put("ID", nextId);
				record.put("Name", name);
				create("group", name, record);
				results.put("id", nextId++);
				break;
			case "GetUserOrGroupByID":
				results.put("record", groupById(arguments.get("id")));
				break;
			case "DeleteGroup":
				remove("group", name);
				dropWhere("cost center employee", 0, name);
				break;
			case "NEN_setAxId":
				groupById(arguments.get("userId"));
				create("axId mapping", axId, arguments.get("userId"));
				break;
			case "NEN_GetIdByAxId":
				results.put("userID", find("axId mapping", axId));
				break;
			case "NEN_removeAxId":
				remove("axId mapping", axId);
				break;
			default:
				throw new IllegalArgumentException("unknown function " + function);
		}
	}

	private Map<Object, Object> table(String table) {
		return tables.computeIfAbsent(table, t -> new HashMap<Object, Object>());
	}

	private Object find(String table, Object key) {
		Object value = table(table).get(key);
		if (value == null) {
			throw new IllegalArgumentException(table + " " + key + " does not exist");
		}
		return value;
	}

	private void create(String table, Object key, Object value) {
		if (table(table).putIfAbsent(key, value) != null) {
			throw new IllegalArgumentException(table + " " + key + " already exists");
		}
	}

	private void replace(String table, Object key, Object value) {
		find(table, key);
		table(table).put(key, value);
	}

	private void remove(String table, Object key) {
		find(table, key);
		table(table).remove(key);
	}

	/** Drops the entries of a table keyed by a list whose element at index is value. */
	private void dropWhere(String table, int index, Object value) {
		table(table).keySet().removeIf(key -> value.equals(((List<?>) key).get(index)));
	}

	private HashMap<String, Object> groupById(Object id) {
		for (Object record : table("group").values()) {
			if (cast(record).get("ID").equals(id)) {
				return cast(record);
			}
		}
		throw new IllegalArgumentException("group " + id + " does not exist");
	}

	@SuppressWarnings("unchecked")
	private static HashMap<String, Object> cast(Object map) {
		return (HashMap<String, Object>) map;
	}
}
