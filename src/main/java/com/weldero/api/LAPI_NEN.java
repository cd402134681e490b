/*
 * Exposes server-side NEN functions as Java methods over the one LLConnect held in fConnect. Every
 * method runs the same fixed sequence on it. The sequence is initCall with the function name, then
 * marshall() with no arguments, then one marshall(key, value) per input. After that come execute,
 * a read of any named output with unMarshall(key), a closing unMarshall(), and getStatus(), whose
 * int is returned unchanged. Only getLLIdByAxId and ping hand data back, by setting it into a
 * caller-supplied LLValue. LivelinkImpl treats a status of 0 as success and anything else as
 * failure.
 */
package com.weldero.api;

public class LAPI_NEN {

	/**
	 * Shared by all methods; each one starts a fresh call on it with initCall and reads the result
	 * status back from it with getStatus.
	 */
	protected LLConnect fConnect;
	public LAPI_NEN(LLConnect lConnect)	{
		fConnect = lConnect;
	}

	/**
	 * Looks up the id stored for axId under the given mapping type and copies the server's
	 * "userID" output into userID, which must not be null because setValue is called on it. For
	 * example, deleteCostCenter passes type "GROUP" and reads the id back with toInteger.
	 */
	public int getLLIdByAxId(String axId, String type, LLValue userID) {
		fConnect.initCall("NEN_GetIdByAxId");
		fConnect.marshall();
		// axId goes out as a plain String here, as it does in setAxId and removeAxId. The
		// committee, member and cost-center calls wrap it in an LLValue first.
		fConnect.marshall("axId", axId);
		fConnect.marshall("type", type);
		fConnect.execute(fConnect);
		// Named outputs are read before the closing unMarshall(); ping keeps the same order.
		userID.setValue( fConnect.unMarshall("userID"));
		fConnect.unMarshall();
		return fConnect.getStatus();
	}

	/**
	 * Stores axId against the numeric id userID; createCostCenter calls this with the id of the
	 * group it has just created.
	 */
	public int setAxId(String axId, int userID) {
		fConnect.initCall("NEN_setAxId");
		fConnect.marshall();
		fConnect.marshall("axId", axId);
		fConnect.marshall("userId", userID);
		fConnect.execute(fConnect);
		fConnect.unMarshall();
		return fConnect.getStatus();
	}

	/**
	 * Deletes the mapping for axId; deleteCostCenter calls this only after the group itself was
	 * deleted.
	 */
	public int removeAxId(String axId) {
		fConnect.initCall("NEN_removeAxId");
		fConnect.marshall();
		fConnect.marshall("axId", axId);
		fConnect.execute(fConnect);
		fConnect.unMarshall();
		return fConnect.getStatus();
	}

	/**
	 * Sends no inputs; the server's "sysTime" output lands in retVal, which LivelinkImpl.ping
	 * turns into its long result.
	 */
	public int ping(LLValue retVal) {
		fConnect.initCall("NEN_Ping");
		fConnect.marshall();
		fConnect.execute(fConnect);
		retVal.setValue( fConnect.unMarshall("sysTime"));
		fConnect.unMarshall();
		return(fConnect.getStatus());
	}

	public int addToCommittee(String axId, String committeeId, String role) {
		// axId is wrapped in an LLValue before marshalling, the pattern followed by every
		// committee, member and cost-center call below.
		LLValue lAxId = new LLValue(axId);
		fConnect.initCall("NEN_addToCommittee");
		fConnect.marshall();
		fConnect.marshall("axId", lAxId);
		fConnect.marshall("committeeId", committeeId);
		// The key here is "Role" with a capital R; keys are passed exactly as written, so changing
		// their case changes what the server receives.
		fConnect.marshall("Role", role);
		fConnect.execute(fConnect);
		fConnect.unMarshall();
		return fConnect.getStatus();
	}

	/**
	 * Sends the same three keys as addToCommittee; only the function name given to initCall
	 * differs.
	 */
	public int modifyInCommittee(String axId, String committeeId, String role) {
		LLValue lAxId = new LLValue(axId);
		fConnect.initCall("NEN_modifyInCommittee");
		fConnect.marshall();
		fConnect.marshall("axId", lAxId);
		fConnect.marshall("committeeId", committeeId);
		fConnect.marshall("Role", role);
		fConnect.execute(fConnect);
		fConnect.unMarshall();
		return fConnect.getStatus();
	}

	/**
	 * The role is sent on removal too, with the same three keys as addToCommittee.
	 */
	public int removeFromCommittee(String axId, String committeeId, String role) {
		LLValue lAxId = new LLValue(axId);
		fConnect.initCall("NEN_removeFromCommittee");
		fConnect.marshall();
		fConnect.marshall("axId", lAxId);
		fConnect.marshall("committeeId", committeeId);
		fConnect.marshall("Role", role);
		fConnect.execute(fConnect);
		fConnect.unMarshall();
		return fConnect.getStatus();
	}

	/**
	 * Sends axId and the cost center's name; removeFromCostCenter sends the identical pair under
	 * another function name.
	 */
	public int addToCostCenter(String axId, String costCenter) {
		LLValue lAxId = new LLValue(axId);
		fConnect.initCall("NEN_addToCostCenter");
		fConnect.marshall();
		fConnect.marshall("axId", lAxId);
		fConnect.marshall("costCenter", costCenter);
		fConnect.execute(fConnect);
		fConnect.unMarshall();
		return fConnect.getStatus();
	}

	public int removeFromCostCenter(String axId, String costCenter) {
		LLValue lAxId = new LLValue(axId);
		fConnect.initCall("NEN_removeFromCostCenter");
		fConnect.marshall();
		fConnect.marshall("axId", lAxId);
		fConnect.marshall("costCenter", costCenter);
		fConnect.execute(fConnect);
		fConnect.unMarshall();
		return fConnect.getStatus();
	}

	/**
	 * Sends all nine arguments under their own keys. modifyCommittee sends the identical key set,
	 * so the two differ only in the function name passed to initCall.
	 */
	public int createCommittee(String axId, String name, String organisation, String primaryStructure, String mainStructure, String subStructure, String externalCommittee, String costCenter, String Type) {
		LLValue lAxId = new LLValue(axId);
		fConnect.initCall("NEN_createCommittee");
		fConnect.marshall();
		fConnect.marshall("axId", lAxId);
		fConnect.marshall("name", name);
		fConnect.marshall("organisation", organisation);
		fConnect.marshall("primaryStructure", primaryStructure);
		fConnect.marshall("mainStructure", mainStructure);
		fConnect.marshall("subStructure", subStructure);
		fConnect.marshall("externalCommittee", externalCommittee);
		fConnect.marshall("costCenter", costCenter);
		fConnect.marshall("Type", Type);
		fConnect.execute(fConnect);
		fConnect.unMarshall();
		return fConnect.getStatus();
	}

	public int modifyCommittee(String axId, String name, String organisation, String primaryStructure, String mainStructure, String subStructure, String externalCommittee, String costCenter, String Type) {
		LLValue lAxId = new LLValue(axId);
		fConnect.initCall("NEN_modifyCommittee");
		fConnect.marshall();
		fConnect.marshall("axId", lAxId);
		fConnect.marshall("name", name);
		fConnect.marshall("organisation", organisation);
		fConnect.marshall("primaryStructure", primaryStructure);
		fConnect.marshall("mainStructure", mainStructure);
		fConnect.marshall("subStructure", subStructure);
		fConnect.marshall("externalCommittee", externalCommittee);
		fConnect.marshall("costCenter", costCenter);
		fConnect.marshall("Type", Type);
		fConnect.execute(fConnect);
		fConnect.unMarshall();
		return fConnect.getStatus();
	}

	/**
	 * Sends axId alone, exactly like deleteCommittee; which of the two server functions runs is
	 * decided only by the name given to initCall.
	 */
	public int archiveCommittee(String axId) {
		LLValue lAxId = new LLValue(axId);
		fConnect.initCall("NEN_archiveCommittee");
		fConnect.marshall();
		fConnect.marshall("axId", lAxId);
		fConnect.execute(fConnect);
		fConnect.unMarshall();
		return fConnect.getStatus();
	}

	public int deleteCommittee(String axId) {
		LLValue lAxId = new LLValue(axId);
		fConnect.initCall("NEN_deleteCommittee");
		fConnect.marshall();
		fConnect.marshall("axId", lAxId);
		fConnect.execute(fConnect);
		fConnect.unMarshall();
		return fConnect.getStatus();
	}

	/**
	 * Sends axId alone, as deleteCommittee does.
	 */
	public int removeInfoCommittee(String axId) {
		LLValue lAxId = new LLValue(axId);
		fConnect.initCall("NEN_removeInfoCommittee");
		fConnect.marshall();
		fConnect.marshall("axId", lAxId);
		fConnect.execute(fConnect);
		fConnect.unMarshall();
		return fConnect.getStatus();
	}

	/**
	 * When called from LivelinkImpl.createMember, type holds the group string derived from
	 * MemberType, either "EMPLOYEE" or "COMMITTEEMEMBER".
	 */
	public int createMember(String axId, String loginName, String firstName, String lastName, String type) {
		LLValue lAxId = new LLValue(axId);
		fConnect.initCall("NEN_createMember");
		fConnect.marshall();
		fConnect.marshall("axId", lAxId);
		// The login name goes under "loginname" here, whereas modifyMember uses "loginName"; each
		// key must keep its own spelling.
		fConnect.marshall("loginname", loginName);
		fConnect.marshall("firstName", firstName);
		fConnect.marshall("lastName", lastName);
		fConnect.marshall("type", type);
		fConnect.execute(fConnect);
		fConnect.unMarshall();
		return fConnect.getStatus();
	}

	public int deleteMember(String axId) {
		LLValue lAxId = new LLValue(axId);
		fConnect.initCall("NEN_deleteMember");
		fConnect.marshall();
		fConnect.marshall("axId", lAxId);
		fConnect.execute(fConnect);
		fConnect.unMarshall();
		return fConnect.getStatus();
	}
	/**
	 * Sends four values; the parameter InfoCommittee goes out under the lower-case key
	 * "infoCommittee", and modifyInfoCommittee uses the same keys.
	 */
	public int createInfoCommittee(String committeeName, String axId, String InfoCommittee, String normComitteeAxId) {
		LLValue lAxId = new LLValue(axId);
		fConnect.initCall("NEN_createInfoCommittee");
		fConnect.marshall();
		fConnect.marshall("committeeName", committeeName);
		fConnect.marshall("axId", lAxId);
		fConnect.marshall("infoCommittee", InfoCommittee);
		fConnect.marshall("normComitteeAxId", normComitteeAxId);
		fConnect.execute(fConnect);
		fConnect.unMarshall();
		return fConnect.getStatus();
	}

	public int modifyInfoCommittee(String committeeName, String axId, String InfoCommittee, String normComitteeAxId) {
		LLValue lAxId = new LLValue(axId);
		fConnect.initCall("NEN_modifyInfoCommittee");
		fConnect.marshall();
		fConnect.marshall("committeeName", committeeName);
		fConnect.marshall("axId", lAxId);
		fConnect.marshall("infoCommittee", InfoCommittee);
		fConnect.marshall("normComitteeAxId", normComitteeAxId);
		fConnect.execute(fConnect);
		fConnect.unMarshall();
		return fConnect.getStatus();
	}

	/**
	 * Takes no type, unlike createMember, so a member's type is not changed through this call.
	 */
	public int modifyMember(String axId, String loginName, String firstName, String lastName) {
		LLValue lAxId = new LLValue(axId);
		fConnect.initCall("NEN_modifyMember");
		fConnect.marshall();
		fConnect.marshall("loginName", loginName);
		fConnect.marshall("axId", lAxId);
		fConnect.marshall("firstName", firstName);
		fConnect.marshall("lastName", lastName);
		fConnect.execute(fConnect);
		fConnect.unMarshall();
		return fConnect.getStatus();
	}

}
