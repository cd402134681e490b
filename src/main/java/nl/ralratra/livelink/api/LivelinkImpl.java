/*
 * Implements the Livelink operations by turning each one into a call on LAPI_NEN, plus LAPI_USERS
 * for cost centers, and converting a non-zero status into an IllegalArgumentException. The
 * constructor reads host, port, database, credentials and an optional CGI URL from Configuration.
 * It opens one LLSession with them and hands that same session to every API wrapper, so error text
 * is read from the session after a failed call. Each operation logs at info level, makes its call
 * and checks the status. The cost-center operations chain several calls, each running only while
 * every earlier status was 0.
 */
package nl.ralratra.livelink.api;

import com.weldero.api.LAPI_DOCUMENTS;
import com.weldero.api.LAPI_NEN;
import com.weldero.api.LAPI_USERS;
import com.weldero.api.LLSession;
import com.weldero.api.LLValue;

import nl.knowledgeplaza.util.Log4jUtil;
import nl.knowledgeplaza.util.configuration.Configuration;

import org.apache.log4j.Logger;

/**
 * Implementation of {@link Livelink} on top of the Livelink API.
 */
public class LivelinkImpl implements Livelink {

	private static final long		serialVersionUID		= 1L;
	public static final String	SOURCECODE_VERSION	= "$Revision: 1.10 $";
	/**
	 * One logger for all instances; each operation checks isInfoEnabled first, so message strings
	 * are built only when info logging is on.
	 */
	private static Logger log4j = Log4jUtil.createLogger();

	/**
	 * Assigned once in the constructor and never replaced, so it is not null afterwards. Every
	 * "session instanceof LLSession" test below is therefore true, and a non-zero status always
	 * ends in an exception.
	 */
	private LLSession session 	= null;
	private LAPI_NEN apiNen		= null;
	private LAPI_USERS apiUser	= null;
	private LAPI_DOCUMENTS apiLib = null;
	/**
	 * Defaults that the constructor overwrites with Configuration values; port keeps 0 only when
	 * LivelinkPort is not configured.
	 */
	private String host	 	= "";

	private String user 	= "";
	private String pwd	 	= "";
	private String dbconn 	= "";
	private int port 		= 0;
	/**
	 * Session options, started as an assoc value so that add can store named entries; all entries
	 * are added before the session is created.
	 */
	LLValue sessParam 		= new LLValue().setAssocNotSet();

	private static final String MAPPING_TYPE_COMMITTEE = "COMM";
	private static final String MAPPING_TYPE_USER = "USER";
	/**
	 * Passed as the mapping type to getLLIdByAxId when deleteCostCenter looks up a cost center's
	 * group.
	 */
	private static final String MAPPING_TYPE_GROUP = "GROUP";

	/** Default constructor. */
	public LivelinkImpl() {
		String lPort = null;
		host 	= Configuration.get().get(this, "LivelinkHost");
		lPort 	= Configuration.get().get(this, "LivelinkPort");
		// The port is parsed only when configured. A value such as "2099" becomes 2099, while a
		// non-numeric value makes Integer.parseInt throw NumberFormatException, so the constructor
		// fails.
		if( lPort != null) {
			 port = Integer.parseInt(lPort);
		}
		dbconn	= Configuration.get().get(this, "LivelinkDatabase");
		user 	= Configuration.get().get(this, "LivelinkUser");
		pwd		= Configuration.get().get(this, "LivelinkPassword");
		String url = Configuration.get().get(this, "LivelinkUrl");

		// Set the session parameters
		if (url != null) {
			// LivelinkCGI and HTTPS 0 are added only when LivelinkUrl is configured; otherwise the
			// session gets just EnableSessionTimeOut.
			sessParam.add("LivelinkCGI", url);
			sessParam.add("HTTPS", 0);
		}
		sessParam.add("EnableSessionTimeOut", 1);

		// Create the session
		session 	= new LLSession(host, port, dbconn, user, pwd, sessParam);
		// The wrappers take the session as their connection, so they can only be built after it
		// exists, and all of them share it.
		apiNen		= new LAPI_NEN(session);
		apiUser 	= new LAPI_USERS(session);
		apiLib 		= new LAPI_DOCUMENTS(session);
	}

	/** @see nl.ralratra.livelink.api.Livelink#ping() */
	public long ping() {
		if (log4j.isInfoEnabled()) {
			log4j.info("Operation ping called.");
		}
		LLValue retVal = new LLValue();
		// retVal receives the server's "sysTime" output.
		int status = apiNen.ping( retVal );
		// Treat errors
		if (status != 0) {
			if (session instanceof LLSession) {
				String errorMessage = session.getStatusMessage();
				String errMsg = session.getErrMsg();
				// The message joins the session's status message and its error message with a
				// newline, the pattern most operations below repeat.
				throw new IllegalArgumentException( errorMessage + "\n" + errMsg);
			}
		}
		// toInteger yields an int, which is widened to the long return type.
		return retVal.toInteger();
	}

	/** @see nl.ralratra.livelink.api.Livelink#createCommittee( java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String) */
	public void createCommittee(String axId, String name, String organisation, String primaryStructure, String mainStructure, String subStructure, String externalCommittee, String costCenter, String Type) {
		if (log4j.isInfoEnabled()) {
			log4j.info("Operation createCommittee called. axId:" + axId);
		}
		// Forwards all nine values in interface order; modifyCommittee below does the same with
		// the modify function.
		int status = apiNen.createCommittee(axId, name, organisation, primaryStructure, mainStructure, subStructure, externalCommittee, costCenter, Type);
		// Treat errors
		if (status != 0) {
			if (session instanceof LLSession) {
				String errorMessage = session.getStatusMessage();
				String errMsg = session.getErrMsg();
				throw new IllegalArgumentException( errorMessage + "\n" + errMsg);
			}
		}
	}

	/** @see nl.ralratra.livelink.api.Livelink#modifyCommittee(java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String ) */
	public void modifyCommittee(String axId, String name, String organisation, String primaryStructure, String mainStructure, String subStructure, String externalCommittee, String costCenter, String Type) {
		if (log4j.isInfoEnabled()) {
			log4j.info("Operation modifyCommittee called. axId:" + axId);
		}
		int status = apiNen.modifyCommittee(axId, name, organisation, primaryStructure, mainStructure, subStructure, externalCommittee, costCenter, Type);
		// Treat errors
		if (status != 0) {
			if (session instanceof LLSession) {
				String errorMessage = session.getStatusMessage();
				String errMsg = session.getErrMsg();
				throw new IllegalArgumentException( errorMessage + "\n" + errMsg);
			}
		}
	}

	/** @see nl.ralratra.livelink.api.Livelink#deleteCommittee(java.lang.String) */
	public void deleteCommittee(String axId) {
		if (log4j.isInfoEnabled()) {
			log4j.info("Operation deleteCommittee called. axId:" + axId);
		}
		int status = apiNen.deleteCommittee(axId);
		// Treat errors
		if (status != 0) {
			if (session instanceof LLSession) {
				String errorMessage = session.getStatusMessage();
				String errMsg = session.getErrMsg();
				throw new IllegalArgumentException( errorMessage + "\n" + errMsg);
			}
		}
	}

	/** @see nl.ralratra.livelink.api.Livelink#archiveCommittee(java.lang.String) */
	public void archiveCommittee(String axId) {
		if (log4j.isInfoEnabled()) {
			log4j.info("Operation archiveCommittee called. axId:" + axId);
		}
		// Sends only axId, like deleteCommittee; both fail the same way on a non-zero status.
		int status = apiNen.archiveCommittee(axId);
		// Treat errors
		if (status != 0) {
			if (session instanceof LLSession) {
				String errorMessage = session.getStatusMessage();
				String errMsg = session.getErrMsg();
				throw new IllegalArgumentException( errorMessage + "\n" + errMsg);
			}
		}

	}

	/** @see nl.ralratra.livelink.api.Livelink#createMember(java.lang.String,java.lang.String,java.lang.String,java.lang.String,nl.ralratra.livelink.api.Livelink.MemberType) */
	public void createMember(String axId, String loginName, String firstName, String lastName, Livelink.MemberType type) {
		String defaultGroup	= "";
		int status = 0;
		String errField = "";

		if (log4j.isInfoEnabled()) {
			log4j.info("Operation createMember called. axId:" + axId);
		}
		// Maps the enum to the group string sent as "type": EMPLOYEE gives "EMPLOYEE" and
		// COMMITTEEMEMBER gives "COMMITTEEMEMBER". A null type makes the switch throw
		// NullPointerException before any call is made.
		switch(type) {
			case EMPLOYEE:
				defaultGroup = "EMPLOYEE"; break;
			case COMMITTEEMEMBER:
				defaultGroup = "COMMITTEEMEMBER"; break;
		}
		status = apiNen.createMember(axId, loginName, firstName, lastName, defaultGroup);
		// Treat errors
		if (status != 0) {
			if (session instanceof LLSession) {
				String errorMessage = session.getStatusMessage();
				if ( ! errField.equals("")) {
					errorMessage = errorMessage + " " + errField;
				}
				// errField is still empty at this point, so the exception carries only the status
				// message; getErrMsg is not added here.
				throw new IllegalArgumentException( errorMessage );
			}
		}
	}

	/** @see nl.ralratra.livelink.api.Livelink#modifyMember(java.lang.String,java.lang.String,java.lang.String,java.lang.String) */
	public void modifyMember(String axId, String loginName, String firstName, String lastName) {
		if (log4j.isInfoEnabled()) {
			log4j.info("Operation modifyMember called. axId:" + axId);
		}
		// Passes axId first; LAPI_NEN.modifyMember marshals loginName before axId.
		int status = apiNen.modifyMember( axId, loginName, firstName, lastName );
		// Treat errors
		if (status != 0) {
			if (session instanceof LLSession) {
				String errorMessage = session.getStatusMessage();
				String errMsg = session.getErrMsg();
				throw new IllegalArgumentException( errorMessage + "\n" + errMsg);
			}
		}
	}

	/** @see nl.ralratra.livelink.api.Livelink#addMemberToCommittee(java.lang.String,java.lang.String,java.lang.String) */
	public void addMemberToCommittee(String axId, String committeeNumber, String role) {
		if (log4j.isInfoEnabled()) {
			log4j.info("Operation addMemberToCommittee called. axId:" + axId + ", CommitteeID: " + committeeNumber + ", Role:" + role);
		}
		int status = 0;
		status = apiNen.addToCommittee(axId, committeeNumber, role);
		if (status != 0) {
			if (session instanceof LLSession) {
				String errorMessage = session.getStatusMessage();
				// Failures in the membership and cost-center operations report the status message
				// alone, without getErrMsg.
				throw new IllegalArgumentException(errorMessage);
			}
		}
	}

	/**
	 * Same flow as addMemberToCommittee, but calls the modify function with the same three values.
	 */
	public void modifyMemberInCommittee(String axId, String committeeNumber, String role) {
		if (log4j.isInfoEnabled()) {
			log4j.info("Operation modifyMemberInCommittee called. axId:" + axId + ", CommitteeID: " + committeeNumber + ", Role:" + role);
		}
		int status = 0;
		status = apiNen.modifyInCommittee(axId, committeeNumber, role);
		if (status != 0) {
			if (session instanceof LLSession) {
				String errorMessage = session.getStatusMessage();
				throw new IllegalArgumentException(errorMessage);
			}
		}
	}

	/** @see nl.ralratra.livelink.api.Livelink#removeMemberFromCommittee(java.lang.String,java.lang.String,java.lang.String) */
	public void removeMemberFromCommittee(String axId, String committeeNumber, String role) {
		int status = 0;
		if (log4j.isInfoEnabled()) {
			log4j.info("Operation removeMemberFromCommittee called. axId:" + axId);
		}
		// The log line above records only axId, while committeeNumber and role are still sent.
		status = apiNen.removeFromCommittee(axId, committeeNumber, role);
		if (status != 0) {
			if (session instanceof LLSession) {
				String errorMessage = session.getStatusMessage();
				throw new IllegalArgumentException(errorMessage);
			}
		}
	}

	/** @see nl.ralratra.livelink.api.Livelink#deleteMember(java.lang.String) */
	public void deleteMember(String axId) {
		if (log4j.isInfoEnabled()) {
			log4j.info("Operation deleteMember called. axId:" + axId);
		}
		int status = apiNen.deleteMember(axId);
		// Treat errors
		if (status != 0) {
			if (session instanceof LLSession) {
				String errorMessage = session.getStatusMessage();
				String errMsg = session.getErrMsg();
				throw new IllegalArgumentException( errorMessage + "\n" + errMsg);
			}
		}
	}

	/** @see nl.ralratra.livelink.api.Livelink#addEmployeeToCostCenter(java.lang.String,java.lang.String) */
	public void addEmployeeToCostCenter(String axId, String costCenter) {
		int status = 0;
		if (log4j.isInfoEnabled()) {
			log4j.info("Operation addEmployeeToCostCenter called. axId:" + axId + ", costCenter: " + costCenter);
		}
		// The costCenter name is passed straight through; no group lookup happens here, unlike
		// deleteCostCenter.
		status = apiNen.addToCostCenter(axId, costCenter);
		if (status != 0 ) {
			if (session instanceof LLSession) {
				String errorMessage = session.getStatusMessage();
				throw new IllegalArgumentException(errorMessage);
			}
		}
	}

	/** @see nl.ralratra.livelink.api.Livelink#removeEmployeeFromCostCenter(java.lang.String,java.lang.String) */
	public void removeEmployeeFromCostCenter(String axId, String costCenter) {
		int status = 0;
		if (log4j.isInfoEnabled()) {
			log4j.info("Operation removeEmployeeFromCostCenter called. axId:" + axId);
		}
		status = apiNen.removeFromCostCenter(axId, costCenter);
		if (status != 0) {
			if (session instanceof LLSession) {
				String errorMessage = session.getStatusMessage();
				throw new IllegalArgumentException( errorMessage );
			}
		}
	}

	/** @see nl.ralratra.livelink.api.Livelink#createInfoCommittee(java.lang.String,java.lang.String,java.lang.String,java.lang.String) */
	public void createInfoCommittee( String committeeName, String axId, String InfoCommittee, String normComitteeAxId) {
		if (log4j.isInfoEnabled()) {
			log4j.info("Operation createInfoCommittee called. axId:" + axId);
		}
		// Arguments keep the interface's order: name, axId, info text, then the axId of the
		// covered committee.
		int status = apiNen.createInfoCommittee(committeeName, axId, InfoCommittee,normComitteeAxId);
		// Treat errors
		if (status != 0) {
			if (session instanceof LLSession) {
				String errorMessage = session.getStatusMessage();
				String errMsg = session.getErrMsg();
				throw new IllegalArgumentException( errorMessage + "\n" + errMsg);
			}
		}
	}

	public void modifyInfoCommittee( String committeeName, String axId, String InfoCommittee, String normComitteeAxId) {
		if (log4j.isInfoEnabled()) {
			log4j.info("Operation modifyInfoCommittee called. axId:" + axId);
		}
		int status = apiNen.modifyInfoCommittee(committeeName, axId, InfoCommittee,normComitteeAxId);
		// Treat errors
		if (status != 0) {
			if (session instanceof LLSession) {
				String errorMessage = session.getStatusMessage();
				String errMsg = session.getErrMsg();
				throw new IllegalArgumentException( errorMessage + "\n" + errMsg);
			}
		}
	}

	/** @see nl.ralratra.livelink.api.Livelink#removeInfoCommittee(java.lang.String) */
	public void removeInfoCommittee(String axId) {
		if (log4j.isInfoEnabled()) {
			log4j.info("Operation removeInfoCommittee called. axId:" + axId);
		}
		// Sends axId alone; on failure the message includes getErrMsg, as in the committee
		// operations.
		int status = apiNen.removeInfoCommittee(axId);
		// Treat errors
		if (status != 0) {
			if (session instanceof LLSession) {
				String errorMessage = session.getStatusMessage();
				String errMsg = session.getErrMsg();
				throw new IllegalArgumentException( errorMessage + "\n" + errMsg);
			}
		}
	}

	/** @see nl.ralratra.livelink.api.Livelink#createCostCenter(java.lang.String,java.lang.String) */
	public void createCostCenter(String axId, String name) {
		int status = 0;
		int groupId = 0;
		String errField = null;

		// Cost-center groups are named by prefixing the name, so name "4100" yields the group
		// "Kostenplaats_4100".
		String groupName = "Kostenplaats_" + name;
		// Receives the new group's id from CreateGroup; it starts at 0.
		LLValue llGroupId = new LLValue().setInteger(0);

		if (log4j.isInfoEnabled()) {
			log4j.info("Operation createCostCenter called. axId:" + axId);
		}
		// The group is created first because setAxId needs the id this call returns.
		status = apiUser.CreateGroup(1, groupName, 0, new LLValue().setUndefined(), llGroupId);
		// errField names the step that failed: "name=..." while only CreateGroup has run,
		// "axID=..." once setAxId has been called.
		errField = "name=" + name;
		if (status == 0) {
			// For example, CreateGroup returns id 5123 and setAxId("AX1", 5123) returns non-zero.
			// The exception then reads the status message, " axID=AX1", a newline and the error
			// message.
			groupId = llGroupId.toInteger();
			status = apiNen.setAxId(axId, groupId);
			errField = "axID=" + axId;
		}
		if (status != 0) {
			if (session instanceof LLSession) {
				String errorMessage = session.getStatusMessage();
				String errMsg = session.getErrMsg();
				// errField is set on every path before this point, so the label is always
				// appended.
				if ( ! errField.equals("")) {
					errorMessage = errorMessage + " " + errField;
				}
				throw new IllegalArgumentException(errorMessage + "\n" + errMsg);
			}
		}
	}

	/** @see nl.ralratra.livelink.api.Livelink#modifyCostCenter(java.lang.String,int) */
	public void modifyCostCenter(String axId, int name) {

	}

	/** @see nl.ralratra.livelink.api.Livelink#deleteCostCenter(java.lang.String) */
	public void deleteCostCenter(String axId) {
		int status = 0;
		int groupId = 0;
		if (log4j.isInfoEnabled()) {
			log4j.info("Operation deleteCostCenter called. axId:" + axId);
		}

		// Initialise variables
		String errField = null;
		// Filled by GetUserOrGroupByID with the group's fields; only "Name" is read from it.
		LLValue retVal = new LLValue().setAssocNotSet();
		LLValue llGroupId = new LLValue().setInteger(0);
		String groupName = null;

		// Resolves the cost center's axId to its group id through the GROUP mapping.
		status = apiNen.getLLIdByAxId(axId, MAPPING_TYPE_GROUP, llGroupId);
		// Every step below reports this same label, so the message alone does not show which step
		// failed.
		errField = "axId=" + axId;
		if (status == 0) {
			groupId = llGroupId.toInteger();
			// Fetches the group record because DeleteGroup takes a name, not an id.
			status = apiUser.GetUserOrGroupByID(groupId, retVal);
		}
		// Delete the group
		if (status == 0) {
			groupName = retVal.toString("Name");
			status = apiUser.DeleteGroup(1, groupName);
		}
		// Delete the ax id
		if (status == 0) {
			// The mapping is removed last, so if deleting the group fails the mapping is kept and
			// the group can still be found by axId.
			status = apiNen.removeAxId(axId);
		}
		if (status != 0) {
			if (session instanceof LLSession) {
				String errorMessage = session.getStatusMessage();
				if ( ! errField.equals("")) {
					errorMessage = errorMessage + " " + errField;
				}
				// Only the status message and the axId label are thrown; getErrMsg is not included
				// here.
				throw new IllegalArgumentException( errorMessage );
			}
		}
	}

}
