/*
 * Drives each Livelink job through LivelinkImpl against a LivelinkServer that listens on a free
 * loopback port, with a new server for every test that is closed after it. Each check reads the
 * server's tables directly through server.get, so it tests what was actually sent and stored
 * rather than what LivelinkImpl reports. The port reaches LivelinkImpl through the LivelinkPort
 * system property. A refused call has to surface as an IllegalArgumentException, whose message the
 * checks inspect.
 */
package nl.ralratra.livelink.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Map;

import livelink.standin.LivelinkServer;
import nl.ralratra.livelink.api.Livelink.MemberType;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.function.ThrowingRunnable;

/**
 * The jobs, through new LivelinkImpl() against a stand-in server on a free port, checked by what
 * the server holds afterwards under the keys sent.
 */
public class LivelinkImplTest {

	private LivelinkServer server;
	private Livelink livelink;

	@Before
	public void start() throws Exception {
		server = new LivelinkServer(0);
		// Configuration.get(owner, key) prefers a system property over livelink.properties, so
		// this points LivelinkImpl at this test's server; it is set before LivelinkImpl is built.
		System.setProperty("LivelinkPort", String.valueOf(server.getPort()));
		livelink = new LivelinkImpl();
	}

	@After
	public void stop() throws Exception {
		server.close();
	}

	@Test
	public void ping() throws Exception {
		// The server answers NEN_Ping with the current epoch seconds as sysTime, so up to 2
		// seconds of drift between its answer and this line is accepted.
		assertTrue(Math.abs(livelink.ping() - System.currentTimeMillis() / 1000) <= 2);
		server.close();
		// With the socket closed, LLConnect.execute catches the IOException and sets status -1
		// with the "cannot be reached" status message.
		assertTrue(refused(() -> livelink.ping()).contains("cannot be reached"));
	}

	@Test
	public void committees() {
		livelink.createCommittee("C1", "Bouw", "NEN", "P", "M", "S", "E", "4711", "NORM");
		// The server stores the sent arguments map as the record, so keys are the argument names
		// exactly as LivelinkImpl marshalls them.
		assertEquals("NORM", held("committee", "C1").get("Type"));
		livelink.modifyCommittee("C1", "Bouw 2", "NEN", "P", "M", "S", "E", "4711", "NORM");
		assertEquals("Bouw 2", held("committee", "C1").get("name"));
		livelink.archiveCommittee("C1");
		// NEN_archiveCommittee puts the Integer 1 into the stored record, hence 1 and not "1".
		assertEquals(1, held("committee", "C1").get("archived"));
		livelink.deleteCommittee("C1");
		assertNull(server.get("committee", "C1"));
	}

	@Test
	public void members() {
		livelink.createMember("M1", "jan", "Jan", "Jansen", MemberType.COMMITTEEMEMBER);
		assertEquals("COMMITTEEMEMBER", held("member", "M1").get("type"));
		assertEquals("jan", held("member", "M1").get("loginname"));
		livelink.modifyMember("M1", "jjansen", "Jan", "Janssen");
		// Modify replaces the whole stored map, so this reads the key that the modify call sends.
		assertEquals("jjansen", held("member", "M1").get("loginName"));
		livelink.deleteMember("M1");
		assertNull(server.get("member", "M1"));
	}

	@Test
	public void committeeMembership() {
		createCommitteeAndMember();
		livelink.addMemberToCommittee("M1", "C1", "chair");
		// A membership is keyed by the list [committeeId, axId] and holds only the Role.
		assertEquals("chair", server.get("membership", Arrays.asList("C1", "M1")));
		livelink.modifyMemberInCommittee("M1", "C1", "secretary");
		assertEquals("secretary", server.get("membership", Arrays.asList("C1", "M1")));
		livelink.removeMemberFromCommittee("M1", "C1", "secretary");
		assertNull(server.get("membership", Arrays.asList("C1", "M1")));
	}

	@Test
	public void costCenters() {
		livelink.createCostCenter("K1", "4711");
		// CreateGroup gives the group the next id, starting at 1000, and NEN_setAxId maps K1 to
		// that same id, so the record's ID and the mapping must match.
		assertEquals(held("group", "Kostenplaats_4711").get("ID"), server.get("axId mapping", "K1"));
		livelink.deleteCostCenter("K1");
		assertNull(server.get("group", "Kostenplaats_4711"));
		assertNull(server.get("axId mapping", "K1"));
	}

	@Test
	public void employeesInCostCenter() {
		createCommitteeAndMember();
		livelink.createCostCenter("K1", "4711");
		livelink.addEmployeeToCostCenter("M1", "4711");
		// The key is ["Kostenplaats_" + cost center, axId], here ["Kostenplaats_4711", "M1"].
		assertEquals("M1", server.get("cost center employee", Arrays.asList("Kostenplaats_4711", "M1")));
		livelink.removeEmployeeFromCostCenter("M1", "4711");
		assertNull(server.get("cost center employee", Arrays.asList("Kostenplaats_4711", "M1")));
	}

	@Test
	public void infoCommittees() {
		createCommitteeAndMember();
		livelink.createInfoCommittee("Info", "I1", "about C1", "C1");
		assertEquals("about C1", held("info committee", "I1").get("infoCommittee"));
		livelink.modifyInfoCommittee("Info 2", "I1", "about C1", "C1");
		assertEquals("Info 2", held("info committee", "I1").get("committeeName"));
		livelink.removeInfoCommittee("I1");
		assertNull(server.get("info committee", "I1"));
	}

	/** The status message, then the error message where LivelinkImpl adds it. */
	@Test
	public void refusedCallsThrowTheServersMessages() {
		createCommitteeAndMember();
		// A second C1 committee is rejected with "already exists", and no info committee C1
		// exists, so both messages name C1.
		for (ThrowingRunnable call : new ThrowingRunnable[] {
				() -> livelink.createCommittee("C1", "Bouw", "NEN", "P", "M", "S", "E", "4711", "NORM"),
				() -> livelink.removeInfoCommittee("C1") }) {
			String[] lines = refused(call).split("\n");
			assertEquals(2, lines.length);
			assertTrue(lines[0].contains("C1") && lines[1].contains("C1"));
		}
		String message = refused(() -> livelink.addMemberToCommittee("M9", "C1", "chair"));
		// The unknown member M9 fails the server's lookup, and the message comes back as one line.
		assertTrue(message.contains("M9"));
		assertFalse(message.contains("\n"));
	}

	@Test
	public void costCenterFailures() {
		livelink.createCostCenter("K1", "4711");
		// The group Kostenplaats_4711 already exists, so CreateGroup refuses it.
		assertTrue(refused(() -> livelink.createCostCenter("K2", "4711")).contains("name=4711"));
		// The mapping fails after the group is made: the group stays.
		assertTrue(refused(() -> livelink.createCostCenter("K1", "4712")).contains("axID=K1"));
		assertNotNull(server.get("group", "Kostenplaats_4712"));
		// No mapping: the lookup fails and nothing is deleted.
		assertTrue(refused(() -> livelink.deleteCostCenter("K9")).contains("axId=K9"));
		assertNotNull(server.get("group", "Kostenplaats_4711"));
		assertNotNull(server.get("axId mapping", "K1"));
	}

	@Test
	public void unreachableServerFailsTheCall() throws Exception {
		server.close();
		// Any job, not just ping, has to turn an unreachable server into an exception.
		assertTrue(refused(() -> livelink.deleteMember("M1")).contains("cannot be reached"));
	}

	private void createCommitteeAndMember() {
		livelink.createCommittee("C1", "Bouw", "NEN", "P", "M", "S", "E", "4711", "NORM");
		livelink.createMember("M1", "jan", "Jan", "Jansen", MemberType.EMPLOYEE);
	}

	/**
	 * Committee, member and info committee records are the argument maps as sent, so they are read
	 * as maps.
	 */
	private Map<?, ?> held(String table, Object key) {
		return (Map<?, ?>) server.get(table, key);
	}

	/**
	 * Fails the test unless the call throws an IllegalArgumentException, and returns that
	 * exception's message.
	 */
	private static String refused(ThrowingRunnable call) {
		return assertThrows(IllegalArgumentException.class, call).getMessage();
	}
}
